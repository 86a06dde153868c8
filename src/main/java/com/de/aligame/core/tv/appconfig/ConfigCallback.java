/*
 * Receives the reply to the app-info request that ConfigManager.refresh starts. It parses the JSON
 * config properties with Gson into the manager's configData and records the outcome in the shared
 * static ConfigManager.status: 1 after parsing, -1 on failure.
 */
package com.de.aligame.core.tv.appconfig;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.google.gson.Gson;
import com.taobao.api.internal.util.a_2;
import com.taobao.api.response.TvpayAppinfoGetResponse;

class ConfigCallback implements TopServiceAccessor.AppInfoCallback {

  final ConfigManager manager;

  ConfigCallback(ConfigManager manager) {
    this.manager = manager;
  }

  @Override
  public void onAppInfo(TvpayAppinfoGetResponse.GetAppInfoResultDo appInfo) {
    // A missing response, app config or props string returns without touching status, so it stays
    // at the 0 that refresh set.
    if (appInfo == null) {
      return;
    }
    if (appInfo.getAppConfig() == null) {
      return;
    }
    if (appInfo.getAppConfig().getConfigProps() == null) {
      return;
    }
    String configProps = appInfo.getAppConfig().getConfigProps();
    Gson gson = new Gson();
    manager.configData = gson.fromJson(configProps,
        new ConfigTypeToken(this).getType());
    manager.loaded = true;
    ConfigManager.status = 1;
  }

  @Override
  public void onFailure(String errCode, String errMsg) {
    a_2.d("getConfigInfo error:", "errCode:" + errCode + " errMsg:" + errMsg);
    ConfigManager.status = -1;
  }

  @Override
  public void onFinish() {

  }
}
