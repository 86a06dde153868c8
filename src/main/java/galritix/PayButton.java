/*
 * Binds one pay item to its button view: title and optional subtitle text, a reward image and
 * focus and click listeners.
 */
package galritix;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PayButton {
	ActivityFinisher item;
	View rootView;
	ActivityFinisher.DialogButtonListener payListener;
	private Context context;

	public PayButton(Context context, View rootView, ActivityFinisher item) {
		this.context = context;
		this.rootView = rootView;
		this.item = item;
	}

	public void bind() {
		final String str1 = this.item.title;
		final String str2 = this.item.subtitle;
		// With an empty title no text, focus listener or reward image is set, but the click
		// listener still is.
		if (!TextUtils.isEmpty(str1)) {
			TextView _textview = (TextView)rootView.findViewById(ResourceHelper.getIdRes(context,
			        "ali_de_bd_baodian_consume_button_text"));
			rootView.setOnFocusChangeListener(new PayButtonFocusListener(this, _textview));
			if (TextUtils.isEmpty(str2)) {
				_textview.setText(str1);
			} else {
				// Title and subtitle are combined into one text by
				// CommonUtils.buildTitleWithSubtitle.
				_textview.setText(CommonUtils.buildTitleWithSubtitle(str1, str2));
			}
			
			// The reward image is only shown here, never hidden, so a reused view keeps it
			// visible.
			if(item.reward) {
				ImageView rewardView = (ImageView)rootView.findViewById(ResourceHelper.getIdRes(context,
				        "ali_de_bd_btn_reward_pic"));
				rewardView.setVisibility(View.VISIBLE);
			}
		
		}
		rootView.setOnClickListener(new PayButtonClickListener(this));
	}
}
