#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# (classes into the class output, resources beside them), then runs Debian's aapt to make R.java for
# com.garrevio.songtv and the AARs' packages and the resource APK that Robolectric loads.
set -euo pipefail
out="$1"; root="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$out/classes" "$out/aar-unpacked" "$out/generated-sources/r" "$out/test-config/com/android/tools"
res_args=(-S "$root/src/main/res"); pkgs=()
for aar in "$out"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir="$out/aar-unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*' >/dev/null 2>&1 || true; }
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -f "$out/resources.ap_"
aapt package -f -m --auto-add-overlay \
  -J "$out/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk "${extra[@]}" -F "$out/resources.ap_" 2>&1 \
  | grep -v -e '^warning' -e 'Warning' || true
[ -f "$out/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.garrevio.songtv
PROPS
