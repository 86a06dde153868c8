/*
 * Carries a ConsumeActivity reference under the ConsumeMarker interface and has no behavior of its
 * own.
 */
package galritix;

import com.de.aligame.core.ui.common.ConsumeActivity;

public class ConsumeActivityHolder2 implements ConsumeMarker {
    final ConsumeActivity activity;

    public ConsumeActivityHolder2(ConsumeActivity activity) {
        this.activity = activity;
    }
}
