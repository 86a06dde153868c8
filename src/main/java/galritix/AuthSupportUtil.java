/*
 * Finds which of several platform service packages are installed and decides whether login
 * authorization can be used on this device. Each package getter resolves one type through
 * findInstalledPackage, which tries a fixed two-name candidate list and keeps the first name with
 * a positive version code, then caches it in a static field. An empty result is not cached, so the
 * search repeats on the next call. isAuthSupported and isAuthVersionOk combine those packages with
 * a service query and minimum version codes.
 */
package galritix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.de.aligame.core.mc.runtime.AppState;
import com.taobao.api.internal.util.a_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AuthSupportUtil {
    private static String payServicePackage = null;
    static String ampSeparator = "&";
    static String starSeparator = "*";
    static String tag = AuthSupportUtil.class.getSimpleName();
    private static String paymentPackage = null;
    private static String accountPackage = null;
    private static String tyidPackage = null;

    /**
     * Reads Android system properties by reflection on android.os.SystemProperties; the class and
     * its get(String) method are resolved once and kept in static fields.
     */
    static class SystemPropertyReader {
        private static Class<?> clazz = null;
        private static Method getMethod = null;

        private static void ensureMethod() {
            if (clazz == null) {
                try {
                    clazz = Class.forName("android.os.SystemProperties");
                    getMethod = clazz.getDeclaredMethod("get", new Class[]{String.class});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public static String getProperty(String key) {
            ensureMethod();
            try {
                // get is static, so the receiver given to invoke is ignored; if the reflective
                // lookup failed, getMethod is null and the exception caught here becomes a null
                // result.
                return (String) getMethod.invoke(clazz, new Object[]{key});
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Version code of pkgName, or 0 when the package is not installed or the lookup throws;
     * callers treat any positive value as installed.
     */
    private static int getVersionCode(Context context, String pkgName) {
        int version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            if (info != null) {
                version = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return version;
    }

    public static String findInstalledPackage(Context context, int packageType) {
        // The first candidate in the list wins when both are installed; an unknown packageType
        // gives an empty list and therefore null.
        for (String pkg : getPackageCandidates(packageType)) {
            if (getVersionCode(context, pkg) > 0) {
                return pkg;
            }
        }
        return null;
    }

    /**
     * Types 1 to 4 are those used by findPaymentPackage, getPayServicePackage, getAccountPackage
     * and getTyidPackage in that order; any other value matches no case.
     */
    private static List<String> getPackageCandidates(int packageType) {
        List<String> candidates = new ArrayList();
        switch (packageType) {
            case 1:
                candidates.add("com.yunos.tv.payment");
                candidates.add("com.tmalltv.tv.payment");
                break;
            case 2:
                candidates.add("com.yunos.tv.alitvpayservice");
                candidates.add("com.tmalltv.tv.alitvpayservice");
                break;
            case 3:
                candidates.add("com.yunos.account");
                candidates.add("com.tmalltv.account");
                break;
            case 4:
                candidates.add("com.aliyun.ams.tyid");
                candidates.add("com.tmalltv.ams.tyid");
                break;
        }
        return candidates;
    }

    /**
     * Fills all four caches up front so later getters answer from the static fields.
     */
    public static void initPackages(Context appContext) {
        findPaymentPackage(appContext);
        getPayServicePackage(appContext);
        getAccountPackage(appContext);
        getTyidPackage(appContext);
    }

    /**
     * Reads Java system properties, not Android build properties: true when the VM name contains
     * "lemur" in any letter case or ro.yunos.version is set.
     */
    static boolean isYunosDevice() {
        return (System.getProperty("java.vm.name") != null && System.getProperty("java.vm.name").toLowerCase(Locale.getDefault()).contains("lemur")) || System.getProperty("ro.yunos.version") != null;
    }

    public static String getUuid(Context context) {
        String devID = DeviceInfo.getDeviceIdOrDefault();
        a_2.b(tag, "UUID1 : " + devID);
        return devID;
    }

    /**
     * A failed reflective read returns null, which TextUtils.isEmpty counts as empty, giving
     * false.
     */
    static boolean hasYunosChip() {
        return !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.yunos.product.chip"));
    }

    public static boolean isYunosEnv() {
        return hasYunosChip() || isYunosDevice();
    }

    /**
     * True only with an installed account package, a resolvable AuthorizeService component under
     * that package's ".gamebox.authorize" path, and a type-4 package version code strictly above
     * 2100270002; the version checked belongs to the type-4 package, not the account package.
     * Example: service found and version 2100270002 gives false, 2100270003 gives true.
     */
    @SuppressLint({"DefaultLocale"})
    public static boolean isAuthSupported(Context appContext) {
        boolean isSupportAuth = false;
        String pkgName = getAccountPackage(appContext);
        if (!TextUtils.isEmpty(pkgName)) {
            boolean hasService = ServiceChecker.isServiceAvailable(appContext, pkgName, pkgName + ".gamebox.authorize.AuthorizeService");
            int versionCode = getTyidVersionCode(appContext);
            if (hasService && versionCode > 2100270002) {
                isSupportAuth = true;
            }
            a_2.b(String.format("isSupportAuth = %s (%s, %d)", new Object[]{Boolean.valueOf(isSupportAuth), Boolean.valueOf(hasService), Integer.valueOf(versionCode)}));
        }
        return isSupportAuth;
    }

    /**
     * Uses AppState's context instead of a parameter; when that context is null and nothing is
     * cached, the cached value, possibly null, is returned as is.
     */
    public static String getPaymentPackage() {
        Context appContext = AppState.getContext();
        if (TextUtils.isEmpty(paymentPackage) && appContext != null) {
            paymentPackage = findPaymentPackage(appContext);
        }
        return paymentPackage;
    }

    public static boolean isAlwaysSupported(Context context) {
        return true;
    }

    public static boolean isSupported(Context appContext) {
        return isAlwaysSupported(appContext);
    }

    /**
     * Adds a floor on the payment package: its version code must be at least 2100500000, so
     * 2100499999 fails. The payment lookup runs even when isAuthSupported will fail.
     */
    public static boolean isAuthVersionOk(Context appContext) {
        int paymentCode = getVersionCode(appContext, findPaymentPackage(appContext));
        return isAuthSupported(appContext) && paymentCode >= 2100500000;
    }

    /**
     * Version codes are read again rather than trusted from the cache, so a cached package removed
     * since then reports 0 and makes the result false; the first unresolved type stops the checks.
     */
    public static boolean isAllPackagesPresent(Context appContext) {
        boolean allExist = false;
        String payServicePkg = getPayServicePackage(appContext);
        if (!TextUtils.isEmpty(payServicePkg)) {
            int payServiceCode = getVersionCode(appContext, payServicePkg);
            String paymentPkg = findPaymentPackage(appContext);
            if (!TextUtils.isEmpty(paymentPkg)) {
                int paymentCode = getVersionCode(appContext, paymentPkg);
                String accountPkg = getAccountPackage(appContext);
                if (!TextUtils.isEmpty(accountPkg)) {
                    int accountCode = getVersionCode(appContext, accountPkg);
                    String tyidPkg = getTyidPackage(appContext);
                    if (!TextUtils.isEmpty(tyidPkg)) {
                        int tyidCode = getVersionCode(appContext, tyidPkg);
                        if (payServiceCode > 0 && paymentCode > 0 && accountCode > 0 && tyidCode > 0) {
                            allExist = true;
                        }
                    }
                }
            }
        }
        return allExist;
    }

    public static String getPayServicePackage(Context appContext) {
        if (TextUtils.isEmpty(payServicePackage)) {
            payServicePackage = findInstalledPackage(appContext, 2);
        }
        return payServicePackage;
    }

    public static String findPaymentPackage(Context appContext) {
        if (TextUtils.isEmpty(paymentPackage)) {
            paymentPackage = findInstalledPackage(appContext, 1);
        }
        return paymentPackage;
    }

    public static String getAccountPackage(Context appContext) {
        if (TextUtils.isEmpty(accountPackage)) {
            accountPackage = findInstalledPackage(appContext, 3);
        }
        return accountPackage;
    }

    public static String getTyidPackage(Context appContext) {
        if (TextUtils.isEmpty(tyidPackage)) {
            tyidPackage = findInstalledPackage(appContext, 4);
        }
        return tyidPackage;
    }

    private static int getTyidVersionCode(Context context) {
        int version = 0;
        try {
            String pkg = getTyidPackage(context);
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            if (info != null) {
                version = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return version;
    }
}
