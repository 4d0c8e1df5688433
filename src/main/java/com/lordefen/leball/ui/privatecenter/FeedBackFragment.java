/*
 * Sends user feedback. The form has content, contact and title fields, and the submit button
 * checks that all three are non-blank. It then builds a query that includes the user's nick from
 * GlobalData, sends it with XTHttp to RequestAddr.feedback, and parses the reply as PublicData. A
 * true flag thanks the user and pops MainActivity's back stack; otherwise the reply's message is
 * shown and the form stays open.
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
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_feed_back)
public class FeedBackFragment extends BaseFragment implements BaseInferface {
	@ViewById(R.id.content)
	EditText submitContent;

	@ViewById(R.id.content_connect_type)
	EditText connectType;
	@ViewById(R.id.content_title)
	EditText title;
	/**
	 * Holds the most recently parsed reply and is overwritten on each successful parse.
	 */
	PublicData publicData;

	@AfterViews
	@Override
	public void updateView() {

	}

	@Click({ R.id.login_back, R.id.submit })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			MainActivity.getInstace().getSupportFragmentManager()
					.popBackStack();
			break;
		case R.id.submit:
			submitFeedback();
			break;
		}

	}

	XTHttp xtHttp = new XTHttp();
	String url = "";
	String parm = "";

	private void submitFeedback() {
		// Each field is trimmed first, so text such as "   " counts as empty. If any one of the
		// three is empty, nothing is sent.
		if (submitContent.getText().toString().trim().equals("")
				|| connectType.getText().toString().trim().equals("")
				|| title.getText().toString().trim().equals("")) {

			Toast.makeText(getActivity(), "请完善信息哦", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Values are URL-encoded; the nick comes from GlobalData.userInfo, which must be set.
		try {
			// The contact field's text is sent as the mobile parameter.
			parm = "content=" + URLEncoder.encode(submitContent.getText().toString().trim(), "UTF-8")
					+ "&name=" + URLEncoder.encode(GlobalData.userInfo.getData().getNick(), "UTF-8") + "&mobile="
					+ URLEncoder.encode(connectType.getText().toString().trim(), "UTF-8") + "&title="
					+ URLEncoder.encode(title.getText().toString().trim(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		url = RequestAddr.feedback + parm;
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

		try {
			// If parsing fails, the method returns without any message to the user, and the form
			// stays as it was.
			publicData = mapper.readValue(json.toString(), PublicData.class);

		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		if (publicData.isFlag()) {

			Toast.makeText(getActivity(), "感谢您的意见", Toast.LENGTH_SHORT).show();
			MainActivity.getInstace().getSupportFragmentManager()
					.popBackStack();
		} else {
			// Shows the server's own message rather than a fixed text, so the user sees why the
			// submit was refused.
			Toast.makeText(getActivity(), publicData.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
