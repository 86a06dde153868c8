/*
 * Describes a gateway environment by its name, gateway URL and token URL, and offers three
 * predefined instances. fromContext reads the app's manifest metadata to choose one of them. Any
 * missing, empty or unrecognised setting falls back to ONLINE, and the choice is logged together
 * with the SDK version.
 */
package galritix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taobao.api.internal.util.a_2;

/**
 * TOP参数<br/>
 * <p/>
 * 一个上架版本只需要一个TopEnv的实例，通过{@link #fromContext(Context)}返回<br/>
 */
public class TopEnv {

	/**
	 * The ONLINE gateway URL can be replaced through the system property named here, which is read
	 * once when the class is initialized.
	 */
	public static final TopEnv ONLINE = new TopEnv("top_online",
			System.getProperty("taobao.top.gateway", "http://gw.api.taobao.com/router/rest"),
			"https://oauth.taobao.com/token");// 线上环境
	public static final TopEnv PRE = new TopEnv("top_pre",
			"http://203.0.113.10/router/rest",
			"https://oauth.taobao.com/token");// 预发布环境
	public static final TopEnv DAILY = new TopEnv("top_daily",
			"http://api.staging.example/router/rest",
			"https://oauth.staging.example/token");// 日常环境
	// 保留字段用来区分运行环境
	private String name;
	private String gatewayUrl;
	private String tokenUrl;

	public TopEnv(String name, String gatewayUrl, String tokenUrl) {
		this.name = name;
		this.gatewayUrl = gatewayUrl;
		this.tokenUrl = tokenUrl;
	}

	/**
	 * 通过上下文(侵入式) 取 top配置环境
	 * 读取meta-data中的ali_de_game_ISDEBUG区分环境，缺省为online即线上环境
	 */
	public static TopEnv fromContext(Context context) {
		TopEnv topEnv = TopEnv.ONLINE;
		String envflag="online";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				// getString returns null when the key is absent; the empty check below turns both
				// null and "" into "online". A null metaData or a lookup failure also leaves the
				// value as "online".
				envflag = appInfo.metaData.getString("ali_de_game_ISDEBUG");
				if (TextUtils.isEmpty(envflag)) {
					envflag = "online";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Matching is exact and case-sensitive, so a value such as "Pre" or "true" selects ONLINE.
		if (envflag.equals("pre")) {
			topEnv = TopEnv.PRE;
		} else if (envflag.equals("daily")) {
			topEnv = TopEnv.DAILY;
		} else {
			topEnv = TopEnv.ONLINE;
		}

		a_2.a(new StringBuilder("init sdk env = ").append(topEnv.getName())
				.append(", ver = ").append(DeviceInfo.getSdkVersion())
				.toString());

		return topEnv;
	}


	public String getName() {
		return name;
	}

	public String getGatewayUrl() {
		return gatewayUrl;
	}

}
