package galritix;

/**
 * The gateway address and app credentials the TOP client was set up with.
 */
public final class TopAppConfig {

	private static final TopAppConfig instance = new TopAppConfig();

	private String gatewayUrl;
	private String appKey;
	private String appSecret;

	private TopAppConfig() {
	}

	public static TopAppConfig getInstance() {
		return instance;
	}

	/**
	 * Synchronized, so a reader that also synchronizes sees all three values from the same call.
	 */
	public synchronized void init(String gatewayUrl, String appKey, String appSecret) {
		this.gatewayUrl = gatewayUrl;
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

}
