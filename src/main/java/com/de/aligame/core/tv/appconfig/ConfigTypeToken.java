/*
 * Gson type token for `ConfigManager.ConfigData`, which also carries the `ConfigCallback` it was
 * created for.
 */
package com.de.aligame.core.tv.appconfig;

import com.google.gson.reflect.TypeToken;

  class ConfigTypeToken extends TypeToken<ConfigManager.ConfigData> {

    final ConfigCallback owner;

    ConfigTypeToken(ConfigCallback callback) {
      owner = callback;
    }
  }
