/*
 * Runs a two-player match flow between a remote key/value service and a web page. start queries
 * the "pvp" key, and replies go to the callback objects held in fields, each built with this
 * manager. topBusy allows one service request at a time and webBusy tracks the web page. Most
 * steps run only in the READY state. Each onWeb* event resets webBusy, sets the state and posts a
 * notification task to the main thread. The static methods that take the manager as a parameter
 * give outside code access to its private fields and steps.
 */
package com.de.aligame.mc.pvp;

import galritix.OpenDetailTask;
import galritix.PlayerInfoCallback;
import galritix.NotifyPvpExitTask;
import galritix.NotifyPvpFinishTask;
import galritix.OnPvpActionListener;
import galritix.PvpQueryCallback;
import galritix.PvpStoreCallback;
import galritix.PvpStoreCallbackAlt;
import galritix.SendPlayerOneTask;
import galritix.SendPlayerTwoTask;
import galritix.WebViewListener;

import android.os.Handler;
import android.os.Looper;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.tv.top.TopServiceAccessor.QueryValueCallback;
import com.de.aligame.core.tv.top.TopServiceAccessor.StoreValueCallback;
import com.de.aligame.mc.web.WebViewActivity;
import com.taobao.api.internal.util.LogUtil;

import java.util.HashMap;

/**
 * 双人对抗管理类
 */
@Deprecated
public class McPvpManager {
	/**
	 * Listener set by start; showPlayer1Start calls onError on it, so start must run first.
	 */
	private OnPvpActionListener callback;
	private static McPvpManager instance;
	private String resultUrl = "";
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Reply handlers for the two queries and the two stores; each is built with this manager.
	 */
	private QueryValueCallback stateCallback = new PvpQueryCallback(this);
	private QueryValueCallback playersCallback = new PlayerInfoCallback(this);
	private StoreValueCallback pvpFlagCallback = new PvpStoreCallback(this);
	private StoreValueCallback resultCallback = new PvpStoreCallbackAlt(this);
	
	/**
	 * The state code ("1", "2" or "3") is sent as the "state" value in the web map and in the
	 * stored result.
	 */
	private PvpState state = PvpState.PVP_ST_READY;
	/**
	 * Set true before each service request. Within this class only setTopBusy clears it, so a
	 * reply handler must reset it, or every guarded method returns early.
	 */
	private boolean topBusy = false;
	private boolean webBusy = false;
	private Player player1;
	private Player player2;
	
	enum PvpState {
		PVP_ST_READY("1", "Ready"),
		PVP_ST_PLAYER_1_PLAYING("2", "P1_Playing"),
		PVP_ST_PLAYER_2_PLAYING("3", "P2_Playing");
		
		private String code;
		private String label;
		
		private PvpState(String code, String label) {
			this.code = code;
			this.label = label;
		}
		
		public String getCode() {
			return code;
		}
		
		public String getLabel() {
			return label;
		}
	}
	
	public class Player {
		private String name = "";
		private int score = 0;
		
		public Player(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public int getScore() {
			return score;
		}
	}
	
	/**
	 * Lazily creates the single shared manager, checking under the class lock so that two racing
	 * callers get the same instance.
	 */
	public static McPvpManager getInstance() {
		if (instance == null) {
			synchronized (McPvpManager.class) {
				if (instance == null) {
					instance = new McPvpManager();
				}
			}
		}

		return instance;
	}
	
	private McPvpManager() {
	}
	
	/**
	 * 清除对战标识
	 */
	private void clearPvpFlag() {
		if (topBusy) {
			LogUtil.warn("McPvpManager", "top is proccessing");
			return;
		}

		if (state != PvpState.PVP_ST_READY) {
			LogUtil.warn("McPvpManager", "Pvp stage error, expect=Ready, actually=" + state.getLabel());
			return;
		}

		LogUtil.info("McPvpManager", "clear pvp flag");
		topBusy = true;
		TopServiceAccessor.getInstance().storeValueByKey("pvp", "false", pvpFlagCallback);
	}
	
	/**
	 * Builds a query-style string; players "A" and "B" with scores 0 give
	 * "player=A_B&state=1&result=0_0". The state is always READY here, so the code is "1".
	 */
	private void storePvpResult() {
		if (topBusy) {
			LogUtil.warn("McPvpManager", "top is proccessing");
			return;
		}
		
		if (state != PvpState.PVP_ST_READY) {
			LogUtil.warn("McPvpManager", "Pvp stage error, expect=Ready, actually=" + state.getLabel());
			return;
		}
		
		String result = "player=" + buildPlayerString()
				      + "&state=" + state.getCode()
				      + "&result=" + buildResult();
		LogUtil.info("McPvpManager", "store pvp result for winner action, result={" + result + "}");
		topBusy = true;
		TopServiceAccessor.getInstance().storeValueByKey("result", result, resultCallback);
	}
	
	/**
	 * 获取双方信息
	 */
	private void fetchPlayers() {
		if (topBusy) {
			LogUtil.warn("McPvpManager", "top is proccessing");
			return;
		}

		if (state != PvpState.PVP_ST_READY) {
			LogUtil.warn("McPvpManager", "Pvp stage error, expect=Ready, actually=" + state.getLabel());
			return;
		}

		LogUtil.info("McPvpManager", "fetch players' info");
		topBusy = true;
		TopServiceAccessor.getInstance().queryValueByKey("players", playersCallback);
	}
	
	/**
	 * 展示玩家1开始对抗的选项
	 */
	private void showPlayer1Start() {
		if (webBusy) {
			LogUtil.warn("McPvpManager", "web is proccessing");
			return;
		}

		if (state != PvpState.PVP_ST_READY) {
			LogUtil.warn("McPvpManager", "Pvp stage error, expect=Ready, actually=" + state.getLabel());
			return;
		}

		LogUtil.info("McPvpManager", "show player1 start");
		// The page address comes from the system property "aligame.pvp.url", or its default. If
		// the page fails to open, webBusy is cleared and the listener gets an error.
		if (!WebViewActivity.open(new WebViewListener(this), System.getProperty("aligame.pvp.url", "http://www.game-portal.example/market/pvp/pk.php"), buildInfoMap())) {
			webBusy = false;
			callback.onError("Launch webview fail");
		}
	}
	
	/**
	 * Uses the same guards, but sends no service request; it posts OpenDetailTask to the main
	 * thread.
	 */
	private void postPvpAction() {
      if (topBusy) {
          LogUtil.warn("McPvpManager", "top is proccessing");
          return;
      }

      if (state != PvpState.PVP_ST_READY) {
          LogUtil.warn("McPvpManager", "Pvp stage error, expect=Ready, actually=" + state.getLabel());
          return;
      }
      OpenDetailTask task = new OpenDetailTask(this);
      mainHandler.post(task);
	}
	
	/**
	 * Both players must be set, because the result and player strings read them directly;
	 * onWebExit clears both.
	 */
	private HashMap<String, String> buildInfoMap() {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("timestamp", Long.toString(System.currentTimeMillis()));
		data.put("state", state.getCode());
		data.put("player", buildPlayerString());
		data.put("result", buildResult());
		return data;
	}
	
	private String buildResult() {
		return player1.getScore() + "_" + player2.getScore();
	}
	
	private String buildPlayerString() {
		return player1.getName() + "_" + player2.getName();
	}
	
	/**
	 * The state goes back to READY before storePvpResult, which refuses any other state. resultUrl
	 * is saved first so it is available to later steps through getResultUrl. strategyPkg is only
	 * logged.
	 */
	public void onWebWinnerAction(String strategyPkg, String resultUrl) {
	    LogUtil.info("McPvpManager", "On web winner action, pkgName=" + strategyPkg + ", url=" + resultUrl);
	    state = PvpState.PVP_ST_READY;
	    webBusy = false;
	    SendPlayerTwoTask task = new SendPlayerTwoTask(this);
	    mainHandler.post(task);
	    this.resultUrl = resultUrl;
	    storePvpResult();
	}
	
	public void onWebPlayer1Start() {
	    LogUtil.info("McPvpManager", "On web player1 start pvp");
	    state = PvpState.PVP_ST_PLAYER_1_PLAYING;
	    webBusy = false;
	    SendPlayerOneTask task = new SendPlayerOneTask(this);
	    mainHandler.post(task);
	}
	
	public void onWebPlayer2Start() {
	    LogUtil.info("McPvpManager", "On web player2 start pvp");
	    state = PvpState.PVP_ST_PLAYER_2_PLAYING;
	    webBusy = false;
	    SendPlayerTwoTask task = new SendPlayerTwoTask(this);
	    mainHandler.post(task);
	}
	
	/**
	 * Returns to READY first so that fetchPlayers passes its state check and reloads both players.
	 */
	public void onWebRestart() {
	    LogUtil.info("McPvpManager", "On web restart pvp");
	    state = PvpState.PVP_ST_READY;
	    webBusy = false;
	    NotifyPvpFinishTask task = new NotifyPvpFinishTask(this);
	    mainHandler.post(task);
	    fetchPlayers();
	}
	
	/**
	 * Clears both players, so buildInfoMap and the result builders cannot run until they are set
	 * again.
	 */
	public void onWebExit() {
	    LogUtil.info("McPvpManager", "On web exit pvp");
	    state = PvpState.PVP_ST_READY;
	    webBusy = false;
	    player1 = null;
	    player2 = null;
	    NotifyPvpExitTask task = new NotifyPvpExitTask(this);
	    mainHandler.post(task);
	}

	/**
	 * Starts a PvP round for the listener: reads the "pvp" flag; when it is set the flag is
	 * cleared, the players are fetched and player 1's start page opens, otherwise the game runs
	 * in normal mode.
	 */
	public void start(OnPvpActionListener listener) {
		// The busy check comes before the listener is assigned, so a call during a pending request
		// keeps the old listener.
		if (topBusy) {
			LogUtil.warn("McPvpManager", "top is proccessing");
			return;
		}
		callback = listener;
		topBusy = true;
		TopServiceAccessor.getInstance().queryValueByKey("pvp", stateCallback);
	}

	public static OnPvpActionListener getCallback(McPvpManager m) {
		return m.callback;
	}

	public static void setTopBusy(McPvpManager m, boolean busy) {
		m.topBusy = busy;
	}

	public static void setWebBusy(McPvpManager m, boolean busy) {
		m.webBusy = busy;
	}

	public static HashMap<String, String> getPvpInfoMap(McPvpManager m) {
		return m.buildInfoMap();
	}

	public static Player getPlayer1(McPvpManager m) {
		return m.player1;
	}

	public static void setPlayer1(McPvpManager m, Player player) {
		m.player1 = player;
	}

	public static Player getPlayer2(McPvpManager m) {
		return m.player2;
	}

	public static void setPlayer2(McPvpManager m, Player player) {
		m.player2 = player;
	}

	public static void invokeShowPlayer1Start(McPvpManager m) {
		m.showPlayer1Start();
	}

	public static void invokeClearPvpFlag(McPvpManager m) {
		m.clearPvpFlag();
	}

	public static void invokeFetchPlayers(McPvpManager m) {
		m.fetchPlayers();
	}

	public static void invokePostPvpAction(McPvpManager m) {
		m.postPvpAction();
	}

	public static String getResultUrl(McPvpManager m) {
		return m.resultUrl;
	}
}
