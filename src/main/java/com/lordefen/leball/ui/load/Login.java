/*
 * Runs the account login screen: it fills the account from the "leball" shared preferences, checks
 * that both fields are non-empty, and posts the password to the login endpoint with the account,
 * the location and a type taken from the account's format. A progress dialog covers the request
 * and is dismissed on success or failure. response stores the parsed UserInfo in GlobalData; on
 * success it saves the account name, keeps the typed password in the user data, registers a JPush
 * alias and replaces LoginActivity with MainActivity.
 */
package com.lordefen.leball.ui.load;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.load.model.UserInfo;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.Util;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_login)
public class Login extends BaseFragment implements BaseInferface {
    /**
     * Filled from the fragment arguments when the fragment is built through the generated builder.
     */
    @FragmentArg
    String accessCode = "";
    @FragmentArg
    String password = "";
    //账户名
    @ViewById(R.id.login_username)
    EditText account;
    //密码
    @ViewById(R.id.login_pass)
    EditText userPass;
    //用户名
    String username;
    //shared修改器
    SharedPreferences.Editor editor;

    XTHttp xtHttp = new XTHttp();
    String url = "";
    int loginType = 0;// ”0“为邮箱登陆，"1"为手机登陆
    /**
     * Set to true when the dialog opens and to false when the user cancels it.
     */
    private boolean progressShow;

    @Override
    @AfterViews
    public void updateView() {
        //获取用户名
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("leball", Context.MODE_PRIVATE);
        // The "userName" key is written by response after a successful login, so the last account
        // that logged in is filled in here.
        account.setText(sharedPreferences.getString("userName", ""));
        editor = sharedPreferences.edit();

    }

    @Override
    @Click({R.id.login_back, R.id.login_clear, R.id.login_forgetpass, R.id.login_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                LoginActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.login_clear:
                account.setText("");
                break;
            case R.id.login_forgetpass:
                LoginActivity.getInstace().switchFragment(this, new ForgetPassFragment_());
                break;
            case R.id.login_btn:
                loginServer();
                break;
        }
    }

    /**
     * 使用网络请求登陆服务器
     */
    private void loginServer() {

        if (checkValidate()) {
            progressShow = true;
            final ProgressDialog pd = new ProgressDialog(LoginActivity.getInstace());
            // Tapping outside does not close the dialog; a cancel only clears progressShow, and
            // the request keeps running.
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });
            pd.setMessage(getString(R.string.Is_landing));
            pd.show();

            System.currentTimeMillis();
            // An email account gives type 0 and a phone number type 1; if neither pattern matches,
            // loginType keeps its earlier value, which is 0 before any attempt. For example,
            // "13812345678" gives 1.
            if (Util.isEmail(account.getText().toString().trim())) {
                loginType = 0;
            }
            if (Util.isMobileNO(account.getText().toString().toLowerCase())) {
                loginType = 1;
            }
            // The account goes into the query and the password into the POST body as pwd, both
            // URL-encoded.
            url = RequestAddr.login + "access_code=" + URLEncoder.encode(account.getText().toString()) + "&lat=" + GlobalData.latitude + "&lng=" + GlobalData.longitude + "&type=" + loginType;
            xtHttp.post(url, "pwd=" + URLEncoder.encode(userPass.getText().toString()), new AjaxCallBack<Object>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onLoading(long count, long current) {
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    // The dialog is dismissed before response, which may start MainActivity and
                    // finish LoginActivity.
                    pd.dismiss();
                    Login.this.response(o);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    pd.dismiss();
                    Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }
    }

    private void response(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // If parsing throws, the method returns after a toast and GlobalData.userInfo keeps
            // its earlier value.
            GlobalData.userInfo = mapper.readValue(o.toString(), UserInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // On success the account name is committed to preferences, the typed password is stored in
        // the user data, the push alias is registered, and then MainActivity replaces
        // LoginActivity.
        if (GlobalData.userInfo.isFlag()) {
            editor.putString("userName", account.getText().toString());
            editor.commit();
            GlobalData.userInfo.getData().setPwd(userPass.getText().toString());
            Intent intent = new Intent();
            registerAlisePush();
            intent.setClass(LoginActivity.getInstace(), MainActivity.class);
            LoginActivity.getInstace().startActivity(intent);
            LoginActivity.getInstace().finish();
        }
        // The server's message is shown both on success and on failure.
        Toast.makeText(getActivity(), GlobalData.userInfo.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 注册别名推送
     */
    public void registerAlisePush() {
        // The account is turned into a string with + "" for the alias; the callback only logs the
        // result code, treating 0 as success and 6002 as a timeout.
        JPushInterface.setAlias(LoginActivity.getInstace(), (GlobalData.userInfo.getData().getAccount() + ""), new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                String TAG = "curry";
                switch (code) {
                    case 0:
                        String logs = "Set tag and alias success";
                        Log.i(TAG, logs);
                        break;

                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        Log.i(TAG, logs);
                        break;

                    default:
                        logs = "Failed with errorCode = " + code;
                        Log.i(TAG, logs);
                }
            }
        });
    }

    /**
     * 检查输入信息
     */
    private boolean checkValidate() {
        // Returns true only when both the trimmed account and the trimmed password are non-empty;
        // either empty field gives the same toast.
        boolean result = false;

        if (!account.getText().toString().trim().equals("")) {
            if (!userPass.getText().toString().trim().equals("")) {
                result = true;
            } else {
                result = false;
                Toast.makeText(getActivity(), "用户名或者密码不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            result = false;
            Toast.makeText(getActivity(), "用户名或者密码不能为空", Toast.LENGTH_SHORT).show();
        }

        return result;
    }
}
