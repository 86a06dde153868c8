/*
 * Keeps one process-wide SdkConfig that holds the environment name and the token, created lazily
 * on the first getInstance call. init and initWithOptions record the name of the given TopEnv and
 * replace the token; setToken changes only the token.
 */
package galritix;

import android.text.TextUtils;

/**
 * SDK配置，单例模式<br/>
 * <p/>
 * 变量的初始化通过{@link #init(String, String, TopEnv,String)} 或者 {@link #initWithOptions(String, String, boolean, TopEnv,String)}完成<br/>
 * <p/>
 * 获取实例：{@link #getInstance()}, 类内部使用双重锁检查<br/>
 *
 */
public final class SdkConfig {

	private String token;
	private String envName;

	private static SdkConfig instance;

	/**
	 * 获取类唯一实例<br/>
	 */
	public static SdkConfig getInstance() {
		if(instance == null) {
			synchronized(SdkConfig.class) {
				if(instance == null) {
					instance = new SdkConfig();
				}
			}
		}
		return instance;
	}

	/**
	 * 构造方法<br/>
	 */
	private SdkConfig() {
	}

	public void setToken(String token){
		this.token = token;
	}

	/**
	 * 初始化 默认：开启签名开关
	 */
	public void init(String appKey, String appSecret, TopEnv topEnv,String token) {

		initWithOptions(appKey, appSecret, true, topEnv, token);
	}

	/**
	 * 初始化<br/>
	 */
	public void initWithOptions(String appKey, String appSecret, boolean enableSignature, TopEnv topEnv,String token) {
		// topEnv must not be null, or this line throws a NullPointerException.
		envName = topEnv.getName();
		this.token = token;
	}

	public String getEnvName() {
		return envName;
	}

	public String getToken() {
		return this.token;
	}

	/**
	 * Returns false for both a null token and an empty one.
	 */
	public boolean hasToken() {
		return !TextUtils.isEmpty(token);
	}

}
