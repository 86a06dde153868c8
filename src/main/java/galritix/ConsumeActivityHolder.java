/*
 * Wraps a ConsumeActivity as a ConsumeMarker and adds no behavior of its own.
 */
package galritix;

import com.de.aligame.core.ui.common.ConsumeActivity;

public class ConsumeActivityHolder implements ConsumeMarker {
	final ConsumeActivity activity;

	public ConsumeActivityHolder(ConsumeActivity consumeactivity) {
		this.activity = consumeactivity;
	}
}
