/*
 * Resolves resource ids by name and type through Resources.getIdentifier against the host app's
 * package. This lets the SDK find layouts, drawables, colours and strings that were merged into
 * that app. Each public pair, such as getId and getIdRes, returns the same result through the same
 * private lookup. getText adds a guard so that a missing string yields text rather than an
 * exception.
 */
package galritix;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the app's package (the SDK ships no R class).
 * Each returns 0 when there is no such resource, except getText, which returns "".
 */
public class ResourceHelper {

    private static int get(Context context, String name, String type) {
        // The package comes from the given context, so a name missing from that package yields 0
        // for every type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getIdRes(Context context, String name) {
        return getId(context, name);
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getLayoutId(Context context, String name) {
        return getLayout(context, name);
    }

    public static int getDrawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getDrawableId(Context context, String name) {
        return getDrawable(context, name);
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getColorRes(Context context, String name) {
        return getColorId(context, name);
    }

    public static int getStyle(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getStyleId(Context context, String name) {
        return getStyle(context, name);
    }

    public static int getString(Context context, String name) {
        return get(context, name, "string");
    }

    public static String getText(Context context, String name) {
        int id = getString(context, name);
        // Checking for 0 first avoids context.getString(0), which would throw
        // Resources.NotFoundException.
        return id == 0 ? "" : context.getString(id);
    }
}
