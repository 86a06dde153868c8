/*
 * Handler that can hold back messages. While paused, incoming messages are stored instead of being
 * passed to processMessage, and resume re-sends them in arrival order. Subclasses implement only
 * processMessage.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.Vector;

public abstract class PausableHandler extends Handler {
    private boolean paused;
    /**
     * Copies of held messages in arrival order, with at most one per what value.
     */
    Vector<Message> pendingMessages = new Vector();

    protected abstract void processMessage(Message message);

    public final void pause() {
        this.paused = true;
    }

    public final void resume() {
        this.paused = false;
        while (this.pendingMessages.size() > 0) {
            Message message = (Message) this.pendingMessages.elementAt(0);
            this.pendingMessages.removeElementAt(0);
            // Re-sent messages pass through handleMessage again, so a pause() before they are
            // dispatched holds them again.
            sendMessage(message);
        }
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.paused) {
            // while paused, keep at most one queued copy per message type
            boolean alreadyQueued = false;
            Iterator it = this.pendingMessages.iterator();
            while (it.hasNext()) {
                if (((Message) it.next()).what == message.what) {
                    alreadyQueued = true;
                    break;
                }
            }
            if (!alreadyQueued) {
                // A copy is stored because the Looper recycles the original message after
                // handleMessage returns.
                Message message2 = new Message();
                message2.copyFrom(message);
                this.pendingMessages.add(message2);
            }
            return;
        }
        processMessage(message);
    }
}
