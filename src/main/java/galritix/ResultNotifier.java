/*
 * Visitor for CallbackRegistry entries. For each key and AwardListener it is given, it passes its
 * stored code and message to onAuthError and skips null listeners; the key is not used.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;

final class ResultNotifier
  implements CallbackRegistry.EntryVisitor<String, PayCallbacks.AwardListener>
{
  final int code;
  final String message;
  
  ResultNotifier(int paramInt, String paramString)
  {
    this.code = paramInt;
    this.message = paramString;
  }
  
  @Override
  public void accept(String paramString, PayCallbacks.AwardListener paramAwardListener)
  {
    if (paramAwardListener != null) {
      paramAwardListener.onAuthError(this.code, this.message);
    }
  }
}
