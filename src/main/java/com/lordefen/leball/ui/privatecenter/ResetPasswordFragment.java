/*
 * Screen for setting a new password on the account identified by accessCode. After the views bind,
 * updateView fills an empty accessCode from the logged-in user's email, mobile or backup email.
 * The confirm button checks that the two entries match, and modifyPass posts the new password.
 * dealData parses the reply and shows its message. On success it opens the login screen prefilled
 * with the account and the new password; if the login activity is finishing, it pops the main back
 * stack instead.
 */
package com.lordefen.leball.ui.privatecenter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.load.Login;
import com.lordefen.leball.ui.load.Login_;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_reset_pass)
public class ResetPasswordFragment extends BaseFragment implements BaseInferface {

	/**
	 * Despite the ids, the first field holds the new password and the second holds its
	 * confirmation.
	 */
	@ViewById(R.id.login_username)
	EditText userPass;
	@ViewById(R.id.login_pass)
	EditText userSurePass;
	/**
	 * Defaults to "" so that the equals check in updateView works when no argument is passed.
	 */
	@FragmentArg
	String accessCode = "";

	XTHttp xtHttp = new XTHttp();
	String url = "";
	String parm = "";
	PublicData publicData;

	@AfterViews
	@Override
	public void updateView() {
		// Only an empty code is replaced. The first non-empty value wins, in the order email,
		// mobile, backup email: for example, an empty email and a set mobile gives the mobile. If
		// all three are empty, the code stays "".
		if (accessCode.equals("")) {
			if (!GlobalData.userInfo.getData().getEmail().equals("")) {
				accessCode = GlobalData.userInfo.getData().getEmail();
			} else if (!GlobalData.userInfo.getData().getMobile().equals("")) {
				accessCode = GlobalData.userInfo.getData().getMobile();
			} else if (!GlobalData.userInfo.getData().getBack_email()
					.equals("")) {
				accessCode = GlobalData.userInfo.getData().getBack_email();
			}
		}
	}

	@Click({ R.id.login_back, R.id.register_next })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			MainActivity.getInstace().getSupportFragmentManager()
					.popBackStack();
			break;
		case R.id.register_next:
			// Both entries are trimmed before comparing and before sending, so leading and
			// trailing spaces are ignored. A mismatch shows a toast and sends nothing.
			if (!userPass.getText().toString().trim()
					.equals(userSurePass.getText().toString().trim())) {
				Toast.makeText(getActivity(), "两次输入密码不一致，请重新输入",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					modifyPass();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	private void modifyPass() throws UnsupportedEncodingException {
		// access_code goes in the URL query while the password goes in the form body. URLEncoder
		// with UTF-8 escapes characters such as & and = so they stay inside the pwd value.
		parm = "access_code=" + accessCode;
		url = RequestAddr.modifyPass + parm;
		xtHttp.post(url, "pwd=" + URLEncoder.encode(userPass.getText().toString().trim(), "UTF-8"), new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				dealData(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
						Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	private void dealData(Object t) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			// The reply text is mapped to PublicData. If parsing fails, the network toast is shown
			// and the method stops before reading publicData.
			publicData = mapper.readValue(t.toString(), PublicData.class);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(getActivity(), publicData.getMsg(), Toast.LENGTH_SHORT)
				.show();
		// The server message is shown whatever flag says; navigation depends on whether the login
		// activity is still running.
		if (!LoginActivity.getInstace().isFinishing()) {
			if (publicData.isFlag()){
				// The Login fragment receives the same trimmed password that was just sent, so it
				// can sign in with the new password.
				Login login = Login_.builder().accessCode(accessCode)
						.password(userPass.getText().toString().trim()).build();
				LoginActivity.getInstace().switchFragment(this, login);
			}
		} else {
			MainActivity.getInstace().getSupportFragmentManager()
					.popBackStack();
		}
	}


}
