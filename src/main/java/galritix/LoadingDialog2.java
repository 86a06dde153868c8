/*
 * Progress dialog showing a looping frame animation and an optional title. At creation the layout
 * and view ids are looked up by name through ResourceHelper, and the animation starts each time
 * the dialog starts.
 */
package galritix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog2 extends Dialog {

    private String title = null;

    public void setTitle(String title) {
        this.title = title;

        // Only a non-empty title changes the view. A null or empty title leaves the visibility and
        // text that the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    protected LoadingDialog2() {
        super(null);
    }

    public LoadingDialog2(Context context, String title) {
        super(context);
        // The title is only stored here; onCreate applies it through setTitle once the views
        // exist.
        this.title = title;
    }

    private ImageView animationView;

    private TextView titleView;

    private AnimationDrawable animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(ResourceHelper.getLayoutId(getContext(), "ali_de_bd_progress_dialog"));

        animationView = (ImageView) findViewById(ResourceHelper.getId(getContext(), "ali_de_bd_progress_animation"));
        titleView = (TextView) findViewById(ResourceHelper.getId(getContext(), "ali_de_bd_progress_title"));

        setTitle(title);

        // The ImageView's background in the layout must be an AnimationDrawable, or this cast
        // fails. setOneShot(false) makes the frames loop instead of stopping on the last one.
        animation = (AnimationDrawable) animationView.getBackground();
        animation.setOneShot(false);
    }

    @Override
    protected void onStart() {
        // Starting the animation before super.onStart means it is already running when the dialog
        // appears, and it restarts on every show.
        if (animation != null) {
            animation.start();
        }

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }
}
