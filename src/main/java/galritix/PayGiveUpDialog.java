/*
 * A styled dialog that asks whether to continue or give up a payment. The constructors only store
 * the texts, the context and the layout choice. onCreate picks the Alipay or non-Alipay layout,
 * then initViews binds the title, subtitle and two buttons and applies any supplied text over the
 * layout defaults. Clicks on either button go to the OnDialogButtonListener with this dialog and
 * the clicked view's id, so the listener tells the buttons apart by resource id.
 */
package galritix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.de.aligame.core.ui.view.ViewFocusFrame;

import java.util.ArrayList;
import java.util.List;

public class PayGiveUpDialog extends Dialog implements View.OnClickListener {
	private List<View> focusableViews;
	private List<View> buttons;
	private ViewFocusFrame focusFrame;
	
	private TextView titleView;
	/**
	 * A null or empty title keeps the title text from the layout.
	 */
	private String title = null;
	
	private TextView subTitleView;
	/**
	 * A null or empty subtitle hides the subtitle view.
	 */
	private String subTitle;
	
	private Button continueButton;
	/**
	 * Null keeps the layout's button text; an empty string keeps it too but also hides the
	 * continue button, leaving only give-up.
	 */
	private String continueText = null;
	
	private Button giveUpButton;
	private String giveUpText = null;
	
	private Context context;

	private static final String TAG = PayGiveUpDialog.class.getSimpleName();

	private OnDialogButtonListener listener;

	/**
	 * Selects the Alipay layout; otherwise the non-Alipay layout is used.
	 */
	private boolean isAlipay;

	/**
	 * Supplies only a subtitle and uses the Alipay layout, so the title and button texts come from
	 * the layout.
	 */
	public PayGiveUpDialog(Context context, String subTitle) {
		super(context, ResourceHelper.getStyleId(context, "baodianPayDialog"));
		this.focusableViews = new ArrayList<View>();
		this.buttons = new ArrayList<View>();
		this.isAlipay = true;
		this.subTitle = subTitle;
		this.context = context;
	}

	public PayGiveUpDialog(Context context, final String title, final String subTitle, final String continueText, final String giveUpText) {
		super(context, ResourceHelper.getStyleId(context, "baodianPayDialog"));
		this.focusableViews = new ArrayList<View>();
		this.buttons = new ArrayList<View>();
		this.isAlipay = true;
		this.title = title;
		this.subTitle = subTitle;
		this.continueText = continueText;
		this.giveUpText = giveUpText;
		this.context = context;
	}

	/**
	 * Same as the five-text constructor, but lets the caller choose the non-Alipay layout.
	 */
	public PayGiveUpDialog(Context context, final String title, final String subTitle, final String continueText, final String giveUpText, final boolean isAlipay) {
		super(context, ResourceHelper.getStyleId(context, "baodianPayDialog"));
		this.focusableViews = new ArrayList<View>();
		this.buttons = new ArrayList<View>();
		this.isAlipay = true;
		this.title = title;
		this.subTitle = subTitle;
		this.continueText = continueText;
		this.giveUpText = giveUpText;
		this.context = context;
		this.isAlipay = isAlipay;
	}
	
	/**
	 * Must run after setContentView, because each findViewById looks in the chosen layout; a
	 * layout that lacks the focus frame, title or button ids makes the calls below throw.
	 */
	private void initViews() {
		// 初始化焦点控件
		this.focusFrame = (ViewFocusFrame) this.findViewById(ResourceHelper.getId(context, "ali_de_bd_giveup_focus"));
		this.focusFrame.setFocusVisible(false);
		
		this.titleView = (TextView) this.findViewById(ResourceHelper.getId(context, "ali_de_bd_string_consume_exit_title"));
		if(!TextUtils.isEmpty(title)){
			this.titleView.setText(title);
		}
		
		this.subTitleView = (TextView) this.findViewById(ResourceHelper.getId(context, "ali_de_bd_string_consume_exit_sub_title"));
		if(TextUtils.isEmpty(subTitle)){
			this.subTitleView.setVisibility(View.GONE);
		}else{
			this.subTitleView.setVisibility(View.VISIBLE);
			this.subTitleView.setText(subTitle);
		}
		
		this.continueButton = (Button) this.findViewById(ResourceHelper.getId(context, "ali_de_bd_consume_exit_continue"));
		if(!TextUtils.isEmpty(continueText)){
			this.continueButton.setText(continueText);
		}

		// Unlike null, an empty string hides the continue button; setText above was already
		// skipped for it.
		if(continueText != null && "".equals(continueText)){
			this.continueButton.setVisibility(View.GONE);
		}
		
		this.giveUpButton = (Button) this.findViewById(ResourceHelper.getId(context, "ali_de_bd_consume_exit_giveup"));
		if(!TextUtils.isEmpty(giveUpText)){
			this.giveUpButton.setText(giveUpText);
		}
		
		this.continueButton.setOnClickListener(this);
		this.giveUpButton.setOnClickListener(this);
		
		this.focusableViews.add(titleView);
		this.focusableViews.add(subTitleView);
		
		this.buttons.add(continueButton);
		this.buttons.add(giveUpButton);
		
		// The focus frame is hidden completely, and focus changes on the two buttons go to
		// ButtonFocusListener instead.
		focusFrame.setVisibility(View.GONE);
		continueButton.setOnFocusChangeListener(new ButtonFocusListener(continueButton, getContext()));
		giveUpButton.setOnFocusChangeListener(new ButtonFocusListener(giveUpButton, getContext()));
	}

	public void setDialogListener(final OnDialogButtonListener listener) {
		this.listener = listener;
	}

	/**
	 * Both buttons share this handler. With no listener set, a click does nothing, and the dialog
	 * stays open unless the listener dismisses it.
	 */
	@Override
	public void onClick(final View v) {
		if (this.listener != null) {
			this.listener.onButtonClick(this, v.getId());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		if (this.isAlipay) {
			this.setContentView(ResourceHelper.getLayoutId(context, "ali_de_bd_giveup_pay_dialog"));
		} else {
			this.setContentView(ResourceHelper.getLayoutId(context, "ali_de_bd_giveup_pay_dialog_nonalipay"));
		}
		initViews();
	}

	/**
	 * Callback for a button press, where id is the clicked view's resource id, for example the id
	 * named ali_de_bd_consume_exit_giveup.
	 */
	public interface OnDialogButtonListener {
		void onButtonClick(Dialog dialog, int id);
	}
}
