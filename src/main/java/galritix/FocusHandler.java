package galritix;

import android.os.Handler;
import android.os.Looper;

import com.de.aligame.core.ui.view.ViewFocusFrame;

/**
 * The focus frame's handler on the main thread.
 */
public class FocusHandler extends Handler {
	final ViewFocusFrame frame;

	public FocusHandler(ViewFocusFrame frame) {
		// Bound to the main looper, so its messages run on the UI thread whichever thread builds
		// it.
		super(Looper.getMainLooper());
		this.frame = frame;
	}
}
