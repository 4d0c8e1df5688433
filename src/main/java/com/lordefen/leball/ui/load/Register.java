/*
 * Runs the first registration step: the user types a phone number or email address, asks for a
 * verification code, and moves on to the next screen once a code has been sent. A tap on the code
 * button builds a GET request, and the JSON reply is parsed into codeData, which later gates the
 * next button. The same tap starts a countdown driven by a Handler that posts itself a message
 * every second and relabels the code button. The fields remainTime and timerOver are shared by the
 * click handler, the Handler callback and the response parser; they stop a second code request
 * until the countdown has run out.
 */
package com.lordefen.leball.ui.load;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.load.model.CodeData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.Util;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_register)
public class Register extends BaseFragment implements BaseInferface {
    public static final int AMITION = 3;
    public static final int DELAY_MIL = 1000;
    @ViewById(R.id.login_username)
    TextView account;
    @ViewById(R.id.login_pass)
    TextView code;
    @ViewById(R.id.login_get_code)
    TextView validateCode;
    private static final int CODE_SUC = 1;
    private static final int CODE_FAIL = 2;
    private static final int REG_SUC = 5;
    private static final int REG_FAIL = 6;

    public int remainTime = 60;// 动画剩余时间,单位s
    private boolean timerOver = true;
    XTHttp xtHttp = new XTHttp();
    String url = "";
    private CodeData codeData;
    
    /**
     * Each AMITION message lowers remainTime by one and posts the next tick DELAY_MIL ms later, so
     * starting from 60 the label reads 59s, 58s and so on. On the 60th tick, at zero, it resets
     * the counter, sets timerOver again and restores the button's look. CODE_SUC starts a
     * countdown only when remainTime is still at its full value of 60, meaning no countdown is
     * running.
     */
    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case AMITION:
                remainTime--;
                validateCode.setText(remainTime + "s 后重新获取");
                if (remainTime != 0) {
                    sendMessageDeLay(AMITION, DELAY_MIL);
                } else {
                    remainTime = 60;
                    timerOver = true;
                    validateCode.setText("重新获取");

                    // These colours come from LoginActivity's resources, not getActivity(), so
                    // this step does not depend on the fragment still being attached.
                    validateCode.setTextColor(LoginActivity.getInstace().getResources().getColor(R.color.white));
                    validateCode.setBackgroundDrawable(LoginActivity.getInstace().getResources()
                            .getDrawable(R.drawable.circle_login_bg));
                }
                break;
            case CODE_SUC:
                if (remainTime == 60) {
                    initCode();
                }
                break;
            default:
                break;
            }
            return false;
        }
    };
    static String username;
    @AfterViews
    public void updateView() {

    }

    @Click({ R.id.register_next, R.id.login_get_code, R.id.login_clear,  R.id.login_back })
    public void onClick(View v) {
        switch (v.getId()) {
        // 发送验证码
        case R.id.login_get_code:
            // While a countdown runs, timerOver is false, so taps on the code button are ignored
            // until the callback sets it back at zero.
            if (timerOver) {
                
                if (Util.isMobileNO(account.getText().toString())) {
                    // 向电话发送验证码
                        getValidateCode(true);
                        // This branch is only entered when timerOver is true, so the toggle always
                        // sets it to false here and locks the button.
                        timerOver = timerOver? false:true;
                    initCode();
                } else if (Util.isEmail(account.getText().toString())) {
                    // 向邮箱发送验证码
                    getValidateCode(false);
                    timerOver = timerOver? false:true;
                    initCode();
                }else {
                    Toast.makeText(getActivity(), "输入格式不对哦", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case R.id.register_next:  //下一步，执行注册的操作。
            // If no code reply has been parsed yet, codeData is null and the tap does nothing,
            // with no message shown.
            if(codeData!=null){
                // 验证码由注册请求交给服务器核对
                if(codeData.isFlag()){
                    keyboardTakeBack(getView());
                    // The trimmed account and the typed code are handed to the next fragment,
                    // which is expected to submit them with the registration.
                    RegisterBaseInfo myFragment = // 注册时设置聊球吧用户名和密码。
                                    RegisterBaseInfo_.builder().accessCode(account.getText().toString().trim())
                                            .code(code.getText().toString().trim()).build();
                            LoginActivity.getInstace().switchFragment(this, myFragment);
                }else{
                    Toast.makeText(getActivity(), "请先获取验证码", Toast.LENGTH_SHORT).show();
                }
            }
          
            break;
        case R.id.login_back:  //返回
            LoginActivity.getInstace().getSupportFragmentManager().popBackStack();
            break;
        case R.id.login_clear:  //清除输入
            account.setText("");
           
            break;
        }
    }

    /**
     * Greys the button and schedules the first tick one second later; every later tick is
     * rescheduled by the callback itself.
     */
    private void initCode() {
        validateCode.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.circle_gray_bg));
        sendMessageDeLay(AMITION, DELAY_MIL);
    }

    private void sendMessageDeLay(int what, int time) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessageDelayed(msg, time);
    }

    /**
     * Field initialisers run in the order they are written, and callback is declared above this
     * line. So callback is already set when the Handler is built; moving this line above callback
     * would give the Handler a null callback.
     */
    Handler handler = new Handler(callback);

    private void getValidateCode(boolean isPhone){
        if (isPhone) {
            // The phone number goes into the URL as typed, because it has already passed the
            // mobile-number check. The email address is URL-encoded, since characters such as @ or
            // + are not valid raw in a query string.
            url = RequestAddr.shotMsgCode+"mobile="+account.getText().toString()+"&type=0";
        } else {
            try {
                url = RequestAddr.emailCode+"email="+URLEncoder.encode(account.getText().toString(), "UTF-8")+"&type=0";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
        }
        xtHttp.get(url, new AjaxCallBack<Object>() {
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                response(o);
            };

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
    /**
     * If the reply does not parse, codeData keeps its earlier value and only a network toast is
     * shown.
     */
    private void response(Object o){
        ObjectMapper mapper = new ObjectMapper();
        try {
            codeData = mapper.readValue(o.toString(), CodeData.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if(codeData.isFlag()){
            Toast.makeText(getActivity(), "验证码已经发出", Toast.LENGTH_SHORT).show();
        }else{
            // When the server refuses to send a code, the counter goes back to 60 before the
            // server's message is shown.
            remainTime = 60;
            Toast.makeText(getActivity(), "验证码发送失败："+codeData.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
    
    
}
