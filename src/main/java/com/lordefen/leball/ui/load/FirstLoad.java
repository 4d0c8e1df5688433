/*
 * Runs the entry screen of the login flow: the register and login buttons swap this fragment for
 * the matching one inside LoginActivity, and the social buttons record a login type. Only the QQ
 * button goes further: it opens QQ sign-in, BaseUiListener turns its completion into loginServer,
 * and response stores the parsed UserInfo in GlobalData before moving to MainActivity. The
 * ShareSDK path (authorize and the PlatformActionListener callbacks) reports each stage by posting
 * a message code through UIHandler, and handleMessage turns every code into a toast.
 */
package com.lordefen.leball.ui.load;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.mob.tools.utils.UIHandler;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

@EFragment(R.layout.fragment_first_load)
public class FirstLoad extends BaseFragment implements BaseInferface, Handler.Callback, PlatformActionListener {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Message codes posted through UIHandler and dispatched in handleMessage; each value must stay
     * distinct because the switch picks the toast by it.
     */
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_COMPLETE = 5;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_USERID_FOUND = 1;
    private IWXAPI api;
    /**
     * Set only in onClick, so it holds the last social button pressed; loginServer sends it as the
     * type parameter.
     */
    int loginType;// 2:QQ,3:微信,4:微博登陆
    /**
     * Inner-class listener, so its QQ callbacks can call this fragment's loginServer directly.
     */
    BaseUiListener mListener = new BaseUiListener();
    Tencent mTencent;
    Wechat wechat;
    XTHttp xtHttp = new XTHttp();
    String url = "";

    @Override
    @AfterViews
    public void updateView() {
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
    }

    @Override
    @Click({R.id.load_register_btn,R.id.load_login_btn,R.id.login_wechart,R.id.login_qq,R.id.login_weibo})
    public void onClick(View view) {
        // The register and login buttons replace this fragment through
        // LoginActivity.switchFragment; the social buttons first set loginType.
        switch (view.getId()){
            case R.id.load_register_btn:
                LoginActivity.getInstace().switchFragment(this, new Register_());

                break;
            case R.id.load_login_btn:
                LoginActivity.getInstace().switchFragment(this, new Login_());
                break;
            case R.id.login_wechart:
                loginType=3;
                // WeChat only records its type and shows an "opening soon" toast; no sign-in is
                // started.
                Toast.makeText(LoginActivity.getInstace(),"即将开放",Toast.LENGTH_SHORT).show();
                break;
            case R.id.login_qq:
                loginType=2;
                // QQ is the one social button that starts a real sign-in, through the no-argument
                // login().
                login();
                break;
            case R.id.login_weibo:
                loginType=4;
                Toast.makeText(LoginActivity.getInstace(),"即将开放",Toast.LENGTH_SHORT).show();
                break;

        }
    }
    /**
     * If the platform already holds valid credentials with a non-empty user id, the remote step is
     * skipped: MSG_USERID_FOUND is posted and login is called with null user info. Otherwise
     * showUser asks the platform for the user's data, and the outcome arrives in onComplete,
     * onError or onCancel.
     */
    private void authorize(Platform plat) {
        if(plat.isValid()){
            String userId=plat.getDb().getUserId();
            if(!TextUtils.isEmpty(userId)){
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND,this);
                login(plat.getName(),userId,null);
                return;
            }
        }
        // The listener must be set before showUser, or the result callbacks would not reach this
        // fragment.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }
    /**
     * 登陆授权
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        // Only posts MSG_LOGIN with the platform name as obj, so handleMessage can show which
        // account is in use; no request is sent from here.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(getActivity(), "用户信息已存在,正在跳转登录操作…", Toast.LENGTH_SHORT)
                        .show();
            }
            break;
            case MSG_LOGIN: {
                // For example, obj "QQ" gives the text "使用QQ帐号登录中…".
                String text = "使用" + msg.obj + "帐号登录中…";
                Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                System.out.println("---------------");
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(getActivity(),R.string.auth_cancel,Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(getActivity(),R.string.auth_error,Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(getActivity(),R.string.auth_complete,Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
            }
        }
        return false;
    }
    private void regiser() {
        try {
            EMChatManager.getInstance().createAccountOnServer("demo_user", "YOUR_PASSWORD");
        } catch (EaseMobException e) {
            int errorCode = e.getErrorCode();
            if (errorCode == -1001) {
                Toast.makeText(getActivity(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
            } else if (errorCode == -1015) {
                Toast.makeText(getActivity(), "用户已存在！", Toast.LENGTH_SHORT).show();
            } else if (errorCode == -1021) {
                Toast.makeText(getActivity(), "注册失败，无权限！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "注册失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.i("curry", "注册失败: " + e.getMessage());
            }
        }
    }

    public void login() {
        // A new Tencent instance is created on every QQ click; when its session is already valid
        // nothing more happens, so neither the listener nor loginServer runs.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", mListener);
        }
    }
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only ACTION_USER_INFOR, the action started by showUser, posts MSG_AUTH_COMPLETE and
        // calls login; the printing below runs for any action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(platform.getName(), platform.getDb().getUserId(), res);
        }
        System.out.println(res);
        System.out.println("------User Name ---------" + platform.getDb().getUserName());
        System.out.println("------User ID ---------" + platform.getDb().getUserId());
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Errors from other actions are printed but raise no toast.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }

    }

    /**
     * Connects the QQ login result to the server login: a completed QQ login ends in loginServer,
     * while errors and cancels only show a toast.
     */
    private class BaseUiListener implements IUiListener {


        protected void doComplete(JSONObject values) {
            loginServer();
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(getActivity(), "doComplete:" + response, Toast.LENGTH_SHORT).show();
            // The response is cast to JSONObject, which throws ClassCastException if QQ hands back
            // another type; doComplete then ignores the values and calls loginServer.
            doComplete((JSONObject) response);
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(getActivity(), "onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(getActivity(), "onCancel", Toast.LENGTH_SHORT).show();
        }
    }
    private void loginServer() {
        if(checkValidate()){
            // The query carries the current latitude and longitude from GlobalData and loginType,
            // which is 2 after a QQ sign-in.
            url =RequestAddr.login+"access_code="+""+"&lat="+ GlobalData.latitude+"&lng="+GlobalData.longitude+"&type="+loginType;
            xtHttp.get(url, new AjaxCallBack<Object>() {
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
                    // The body is passed on unchanged; response parses it and decides whether to
                    // leave the login screen.
                    FirstLoad.this.response(o);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {

                    // A failed request only shows a network toast and the user stays on this
                    // screen.
                    Toast.makeText(LoginActivity.getInstace(),"网络不稳定，请稍后再试",Toast.LENGTH_SHORT).show();
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }
    }

    private void response(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Parses the body's text as JSON into UserInfo; if parsing throws, the assignment
            // never happens, so GlobalData.userInfo keeps its earlier value and the method returns
            // after a toast.
            GlobalData.userInfo=mapper.readValue(o.toString(), UserInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a result whose flag is set leaves the screen: MainActivity is started and
        // LoginActivity is finished, so Back does not return here. A false flag shows nothing.
        if(GlobalData.userInfo.isFlag()){
            Intent intent = new Intent();
            intent.setClass(LoginActivity.getInstace(), MainActivity.class);
            LoginActivity.getInstace().startActivity(intent);
            LoginActivity.getInstace().finish();
        }
    }

    private boolean checkValidate(){
        return true;
}
}
