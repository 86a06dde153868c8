package galritix;

/**
 * A plug-in pay type as CorePayActivity reads it from the TV pay app's pay-type provider.
 */
public class PayType extends PluginPayInfo {

    /**
     * Adds nothing to PluginPayInfo. The arguments are passed on in the same order.
     */
    public PayType(String payType, String name, String packageName, String className, String action) {
        super(payType, name, packageName, className, action);
    }
}
