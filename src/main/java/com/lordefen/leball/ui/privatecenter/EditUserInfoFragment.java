/*
 * Lets the signed-in user edit their profile. Once the views are injected, it fills seven
 * EditTexts from GlobalData.userInfo. On submit, it builds a query from their text, sends it with
 * XTHttp to RequestAddr.editUserinfo, and parses the reply as UserInfo. The back button and a
 * successful update both pop MainActivity's fragment back stack. Every list index used here
 * assumes detail holds all seven views in the order of @ViewsById.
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
import com.lordefen.leball.ui.load.model.UserInfo;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewsById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_edit_user_info)
public class EditUserInfoFragment extends BaseFragment implements BaseInferface {
	/**
	 * Index order is 0 nick, 1 gender, 2 sign, 3 birthday, 4 region, 5 qq, 6 email. updateView and
	 * compeletInfo both use these positions, so reordering the ids means changing both.
	 */
	@ViewsById({ R.id.userinfo_nick, R.id.userinfo_sex, R.id.userinfo_sign,
			R.id.userinfo_birthday, R.id.userinfo_area, R.id.userinfo_qq,
			R.id.userinfo_email })
	List<EditText> detail;
	@AfterViews
	@Override
	public void updateView() {
		// Requires GlobalData.userInfo and its getData() to be non-null before this screen is
		// shown.
		detail.get(0).setText(GlobalData.userInfo.getData().getNick());
		detail.get(1).setText(GlobalData.userInfo.getData().getGender());
		detail.get(2).setText(
				GlobalData.userInfo.getData().getPersonal_sign());
		detail.get(3).setText(GlobalData.userInfo.getData().getBirthday());
		detail.get(4).setText(GlobalData.userInfo.getData().getRegion());
		detail.get(5).setText(GlobalData.userInfo.getData().getQq());
		detail.get(6).setText(GlobalData.userInfo.getData().getBack_email());
	}

	@Click({ R.id.login_back, R.id.register_over })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			MainActivity.getInstace().getSupportFragmentManager()
					.popBackStack();
			break;
		case R.id.register_over:
			compeletInfo();
			break;
		}

	}

	/**
	 * param and url are reused across submits and overwritten each time.
	 */
	XTHttp xtHttp = new XTHttp();
	String param;
	String url = "";

	private void compeletInfo() {
		// Values are URL-encoded, so an '&', '=' or space typed into a field stays in its value.
		// Only the email is not trimmed.
		try {
			// With a nick typed as "a b", the query carries "nick=a+b", because URLEncoder turns a
			// space into '+'.
			param = "account="
					+ GlobalData.userInfo.getData().getAccount()
					+ "&back_email="
					+ URLEncoder.encode(detail.get(6).getText().toString(), "UTF-8")
					+ "&birthday="
					+ URLEncoder.encode(detail.get(3).getText().toString().trim(), "UTF-8")
					+ "&gender="
					+ URLEncoder.encode(detail.get(1).getText().toString().trim(), "UTF-8")
					+ "&nick="
					+ URLEncoder.encode(detail.get(0).getText().toString().trim(), "UTF-8")
					+ "&qq="
					+ URLEncoder.encode(detail.get(5).getText().toString().trim(), "UTF-8")
					+ "&region="
					+ URLEncoder.encode(detail.get(4).getText().toString().trim(), "UTF-8")
					+ "&personal_sign="
					+ URLEncoder.encode(detail.get(2).getText().toString().trim(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// On this path nothing is sent. In practice it is unreachable, since Java always
			// supports UTF-8.
			return;
		}
		// The query is appended straight to RequestAddr.editUserinfo; no separator is added here.
		url = RequestAddr.editUserinfo + param;
		xtHttp.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object json) {
				super.onSuccess(json);
				dealData(json);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// The failure toast uses LoginActivity's instance as its context, not this
				// fragment's activity.
				Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
						Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	private void dealData(Object json) {

		ObjectMapper mapper = new ObjectMapper();
		UserInfo userInfo;

		try {
			// If parsing fails, the method returns quietly, leaving the global data and the screen
			// unchanged.
			userInfo = mapper.readValue(json.toString(), UserInfo.class);

		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		if (userInfo.isFlag()) {
			// Only a successful reply replaces the global user info.
			GlobalData.userInfo = userInfo;
			Toast.makeText(getActivity(), "更新成功", Toast.LENGTH_SHORT).show();
			MainActivity.getInstace().getSupportFragmentManager()
					.popBackStack();
		} else {
			// The fragment stays open on a failed flag, so the user can edit and submit again.
			Toast.makeText(getActivity(), "网络不稳定，请稍后再试...", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
