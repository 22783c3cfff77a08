/*
 * Lets callers launch an IntentSender with a request code, fill-in intent, flags and options
 * through any implementing component.
 */
package app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public interface IntentSenderStarter {
  void startIntentSender(IntentSender intent, int codeRequest, Intent fillInIntent, int flagsMask,
      int flagsValue, int extraFlags, Bundle options) throws IntentSender.SendIntentException;
}
