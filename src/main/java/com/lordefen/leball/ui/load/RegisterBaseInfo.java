/*
 * Runs the registration step in which the account from the earlier step gets a user name and
 * password, sent together with the code. Tapping next checks both inputs, builds a register
 * request and posts it. The reply is parsed into the shared GlobalData.userInfo, and only a reply
 * whose flag is true moves on. The back button returns to the previous fragment on LoginActivity's
 * back stack.
 */
package com.lordefen.leball.ui.load;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.load.model.UserInfo;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * 注册时设置聊球吧用户名和密码: the account from the code step gets a user name and a
 * password, sent with the typed code for the server to check; the registered user goes on to the
 * extra fields.
 */
@EFragment(R.layout.register_base_info)
public class RegisterBaseInfo extends BaseFragment implements BaseInferface {
    /**
     * Set from the fragment arguments before onCreate; stays "" when none is passed.
     */
    @FragmentArg
    String accessCode = "";
    /**
     * Sent as the code parameter of the register request.
     */
    @FragmentArg
    String code = "";
    @ViewById(R.id.register_account)
    TextView account;
    @ViewById(R.id.register_nick)
    EditText nick;
    @ViewById(R.id.register_pwd)
    EditText pwd;
    /**
     * One client reused for every submit tap.
     */
    XTHttp xtHttp = new XTHttp();
    String url = "";

    /**
     * Runs after the views are bound; account only shows the access code.
     */
    @AfterViews
    public void updateView() {
        account.setText(accessCode);
    }

    @Click({R.id.register_next, R.id.login_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                // Pops LoginActivity's back stack, returning to whatever step was added before.
                LoginActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.register_next:
                // Both inputs are trimmed first, so whitespace-only counts as empty and no request
                // is sent.
                if (nick.getText().toString().trim().equals("") || pwd.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "用户名或者密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // accessCode, the trimmed nick and code are URL-encoded and appended straight
                // after RequestAddr.register, e.g. a nick of "a b" goes out as "a+b".
                url = RequestAddr.register + "access_code=" + URLEncoder.encode(accessCode) + "&nick=" + URLEncoder.encode(nick.getText().toString().trim()) + "&code=" + URLEncoder.encode(code);
                // The password goes in the POST body, untrimmed unlike nick, so surrounding spaces
                // are kept.
                xtHttp.post(url, "pwd=" + URLEncoder.encode(pwd.getText().toString()), new AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        response(o);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                        super.onFailure(t, errorNo, strMsg);
                    }
                });
                break;
        }
    }

    private void response(Object o) {
        try {
            // Replaces the app-wide user info on every parsed reply, even when its flag is false.
            GlobalData.userInfo = new ObjectMapper().readValue(o.toString(), UserInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
            // On a parse failure GlobalData.userInfo keeps its earlier value and the flow stops
            // here.
            Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The server's message is shown whether or not the registration succeeded.
        Toast.makeText(getActivity(), GlobalData.userInfo.getMsg(), Toast.LENGTH_SHORT).show();
        if (GlobalData.userInfo.isFlag()) {
            // The next step receives only accessCode; code and password are not passed on.
            LoginActivity.getInstace().switchFragment(this, RegisterExternInfo_.builder().accessCode(accessCode).build());
        }
    }
}
