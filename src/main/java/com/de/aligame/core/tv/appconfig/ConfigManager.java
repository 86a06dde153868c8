/*
 * Keeps one lazily created manager that requests app configuration and holds the parsed result.
 * refresh resets the static status to 0 and passes a ConfigCallback to the accessor, which later
 * fills configData and loaded.
 */
package com.de.aligame.core.tv.appconfig;

import com.de.aligame.core.tv.top.TopServiceAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * for fetch configs from TOP.
 */
public class ConfigManager {

  private volatile static ConfigManager instance;
  boolean loaded = false;
  ConfigData configData;
  static int status = 0;
  private List<String> allowedKeys = new ArrayList<String>();

  private ConfigManager() {

  }

  /**
   * This is double-checked locking; because instance is volatile, other threads see the fully
   * constructed object.
   */
  public static ConfigManager getInstance() {
    if (instance == null) {
      synchronized (ConfigManager.class) {
        if (instance == null) {
          instance = new ConfigManager();
        }
      }
    }
    return instance;
  }

  public static int getStatus() {
    return status;
  }

  public void refresh(boolean force) {
    status = 0;
    TopServiceAccessor.getInstance().getConfigInfo(new ConfigCallback(this));
  }


  public boolean isAllowed(String key) {
    return allowedKeys.contains(key);
  }

  public boolean isLoaded() {
    return loaded;
  }

  public class ConfigData {

  }

}
