/*
 * Keeps award listeners in one static map keyed by string, guarded by locking on the map itself.
 * Callers add and drop entries with put and remove. Each clear method hands a different visitor to
 * visitAndPurge, which shows every non-null listener to that visitor and then deletes one-shot and
 * null entries.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry {
  private static HashMap<String, PayCallbacks.AwardListener> callbacks =
      new HashMap<String, PayCallbacks.AwardListener>();

  interface EntryVisitor<K, V> {
    void accept(K key, V value);
  }

  public static void clearAll() {
    try {
      visitAndPurge(new CompletionNotifier());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void clearByType(int authType) {
    try {
      visitAndPurge(new AuthSuccessNotifier(authType));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void clearByTypeAndKey(int authType, String key) {
    try {
      visitAndPurge(new ResultNotifier(authType, key));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Keys are collected during the loop and removed afterwards, because removing from a HashMap
   * while iterating its entry set would throw ConcurrentModificationException.
   */
  private static void visitAndPurge(EntryVisitor<String, PayCallbacks.AwardListener> visitor) {
    synchronized (callbacks) {
      String key;
      PayCallbacks.AwardListener value;
      ArrayList<String> keysToBeRemoved = new ArrayList<String>();
      for (Map.Entry<String, PayCallbacks.AwardListener> entry : callbacks.entrySet()) {
        key = entry.getKey();
        value = entry.getValue();
        if (value != null && visitor != null) {
          visitor.accept(key, value);
        }

        // A listener stored with oneShoot true is visited once here and then dropped. Null values
        // are dropped without being visited, and any key containing the marker is treated as
        // one-shot.
        if (value == null || key.contains("_oneshoot_")) {
          keysToBeRemoved.add(key);
        } else {
          continue;
        }
      }

      for (String keytoBeRemoved : keysToBeRemoved) {
        callbacks.remove(keytoBeRemoved);
      }
    }
  }

  public static void put(String key, PayCallbacks.AwardListener listener, boolean oneShoot) {
    // add one_shoot flag
    if (oneShoot) {
      // remove must be called with the same flag: put("k", l, true) stores "_oneshoot_k", which
      // remove("k", false) will not find.
      key = "_oneshoot_" + key;
    }
    synchronized (callbacks) {
      callbacks.put(key, listener);
    }
  }

  public static void remove(String key, boolean oneShoot) {
    if (oneShoot) {
      key = "_oneshoot_" + key;
    }
    synchronized (callbacks) {
      callbacks.remove(key);
    }
  }

  public static void clearOneShot() {
    try {
      visitAndPurge(new CancelNotifier());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
