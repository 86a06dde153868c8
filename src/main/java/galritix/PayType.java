package galritix;

/**
 * A plug-in pay type the TV pay app offers (read from its pay-type provider).
 */
public class PayType {
    private final String payType;
    private final String name;
    private final String packageName;
    private final String className;
    private final String action;

    public PayType(String payType, String name, String packageName, String className, String action) {
        this.payType = payType;
        this.name = name;
        this.packageName = packageName;
        this.className = className;
        this.action = action;
    }
}
