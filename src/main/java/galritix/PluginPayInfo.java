package galritix;

/**
 * A plug-in pay type the TV pay app offers: its id, name, and the page (package, class, action)
 * that pays with it.
 */
public class PluginPayInfo {
    private final String payType;
    private final String name;
    private final String packageName;
    private final String className;
    private final String action;

    /**
     * Each field is set once, and nothing here checks for null.
     */
    public PluginPayInfo(String payType, String name, String packageName, String className, String action) {
        this.payType = payType;
        this.name = name;
        this.packageName = packageName;
        this.className = className;
        this.action = action;
    }

    public String getPayType() {
        return payType;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public String toString() {
        // The format is PluginPayInfo{payType, name, package/class, action}. Null fields print as
        // "null" through string concatenation.
        return "PluginPayInfo{" + payType + ", " + name + ", " + packageName + "/" + className + ", " + action + "}";
    }
}
