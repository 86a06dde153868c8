/*
 * Adapts PayTask so that the trade id and gateway URL it asks for are the two strings given to the
 * constructor. The two constructors differ only in which parent constructor gets the order id,
 * item count and listener.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.mc.pay.PayTask;

public class AccessTokenPayTask extends PayTask {
    private String accessToken;
    private String secretKey;


    public AccessTokenPayTask(String orderId, int itemCount, String accessToken, String secretKey, int extra, PayCallbacks.PayResultListener callbacks) {
        super(orderId, itemCount, callbacks, extra, accessToken);
        this.accessToken = accessToken;
        this.secretKey = secretKey;
    }

    public AccessTokenPayTask(String orderId, int itemCount, String accessToken, String secretKey, PayCallbacks.PayResultListener callbacks) {
        super(orderId, itemCount, callbacks);
        this.accessToken = accessToken;
        this.secretKey = secretKey;
    }

    /**
     * Returns the stored accessToken as it is, so every trade id of one task is the same string.
     */
    @Override
    protected String generateTradeId() {
        return accessToken;
    }

    @Override
    protected String getGatewayUrl() {
        return secretKey;
    }
}
