/*
 * Settings screen. When the views bind, it fetches the customer-service number and shows it in
 * customerNo. The click handler sends each row to a fragment inside MainActivity, to a web page,
 * to a call dialog or to logout. alertTel reads the number back from customerNo, so it dials
 * whatever text that view holds when OK is pressed.
 */
package com.lordefen.leball.ui.privatecenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.home.WebFragment_;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_set)
public class SetFragment extends BaseFragment implements BaseInferface {
	@ViewById(R.id.customer_no)
	TextView customerNo;

	/**
	 * Kept in a field so that the button listeners created in alertTel can dismiss it.
	 */
	private AlertDialog alertDialog;

	XTHttp xtHttp = new XTHttp();
	String url = "";

	@AfterViews
	@Override
	public void updateView() {
		connectPhone();
	}

	/**
	 * Runs on every view bind, so coming back to this screen fetches the number again.
	 */
	private void connectPhone() {
		url = RequestAddr.connectPhone;
		xtHttp.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				dealConnectPhone(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
						Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	private void dealConnectPhone(Object object) {
		try {
			// The number is shown only when flag is true; a false flag leaves the view unchanged.
			// A missing key or malformed JSON is caught and printed.
			JSONObject jsonObject = new JSONObject(object.toString());
			boolean flag = jsonObject.getBoolean("flag");
			if (flag) {
				JSONObject data = jsonObject.getJSONObject("data");
				customerNo.setText(data.getString("contact_mobile"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Click({ R.id.back, R.id.set_edit_userinfo, R.id.set_message_info,
			R.id.set_password_reset,
			R.id.set_customer_service, R.id.set_customer_service,
			R.id.set_feedback, R.id.set_about, R.id.set_login_loginout_btn,
			R.id.set_message_info })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MainActivity.getInstace().getSupportFragmentManager()
					.popBackStack();
			break;
		case R.id.set_edit_userinfo:
			MainActivity.getInstace().switchFragment(this, new EditUserInfo_());
			break;
		case R.id.set_message_info:
			// Clears the global new-message marker before the message list opens.
			GlobalData.newMessage = false;
			MainActivity.getInstace().switchFragment(this, new MessageFragment_());
			break;
		case R.id.set_password_reset:
			MainActivity.getInstace().switchFragment(this, new ResetPasswordFragment_());
			break;
		case R.id.set_customer_service:
			alertTel();
			break;
		case R.id.set_feedback:
			MainActivity
					.getInstace()
					.switchFragment(this, new FeedBackFragment_());
			break;
		case R.id.set_about:
			// Uses replace on content_none_bottom with addToBackStack rather than switchFragment,
			// so Back returns here. The page URL is baseUrl plus a fixed path.
			MainActivity
					.getInstace()
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(
							R.id.content_none_bottom,
							WebFragment_
									.builder()
									.webUrl(RequestAddr.baseUrl + "happyballs/upload/html/about.html")
									.titleStr("关于乐球").build()).addToBackStack(null)
					.commit();
			break;
		case R.id.set_login_loginout_btn:
			// Logout starts LoginActivity and finishes MainActivity; this branch does not clear
			// GlobalData.
			Intent intent = new Intent();
			intent.setClass(MainActivity.getInstace(), LoginActivity.class);
			MainActivity.getInstace().startActivity(intent);
			MainActivity.getInstace().finish();
			break;
		default:
			break;
		}
	}

	public void alertTel() {
		alertDialog = new AlertDialog.Builder(MainActivity.getInstace())
				.create();
		// The dialog is shown first, and then its window content is replaced with
		// alert_info_dialog. Clearing FLAG_ALT_FOCUSABLE_IM lets views in the custom layout take
		// keyboard focus.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.alert_info_dialog);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		TextView alertMessage = (TextView) window
				.findViewById(R.id.alert_message);
		alertMessage.setText("拨打客服电话?");
		ImageView closeWin = (ImageView) window.findViewById(R.id.close);
		Button OkBtn = (Button) window.findViewById(R.id.sure_btn);
		OkBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// ACTION_CALL places the call directly rather than opening the dialer, which
				// requires the CALL_PHONE permission. If customerNo shows 4001234567, the URI is
				// tel:4001234567.
				Intent myIntentDial = new Intent(
						Intent.ACTION_CALL, Uri
								.parse("tel:" + customerNo.getText().toString()));
				startActivity(myIntentDial);
			}

		});
		closeWin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}
}
