/*
 * Handles the first step of a password reset: the user enters a phone number or email, requests a
 * code, and Next hands the account and the typed code on to ResetPassFragment. getValidateCode
 * picks the SMS or email endpoint by which pattern the account matches, response parses the reply
 * into codeData, and codeData's flag then decides whether Next proceeds. A Handler runs a
 * 60-second countdown on the get-code button by posting AMITION to itself once a second, and
 * timerOver blocks new requests until the count reaches zero.
 */
package com.lordefen.leball.ui.load;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_forget_pass)
public class ForgetPassFragment extends BaseFragment implements BaseInferface {
    /**
     * Seconds left in the countdown; 60 means no countdown is running, and it is set back to 60
     * when one ends.
     */
    public int remainTime = 60;
    /**
     * AMITION is the countdown tick message and DELAY_MIL the spacing between ticks, in
     * milliseconds.
     */
    public static final int AMITION = 3;
    private static final int CODE_FAIL = 2;
    private static final int CODE_SUC = 1;
    public static final int DELAY_MIL = 1000;
    private static final int REG_FAIL = 6;
    private static final int REG_SUC = 5;
    @ViewById(R.id.login_get_code)
    TextView validateCode;
    @ViewById(R.id.login_username)
    TextView account;
    @ViewById(R.id.login_pass)
    TextView code;
    /**
     * Static, so it is shared by every instance and outlives this fragment; set from the untrimmed
     * account text when Next proceeds.
     */
    static String username;
    /**
     * Stays null until the first code response parses; while null, Next does nothing.
     */
    private CodeData codeData;
    /**
     * True when no countdown is running; get-code clicks are ignored while it is false.
     */
    private boolean timerOver = true;

    XTHttp xtHttp = new XTHttp();
    String url = "";

    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_SUC:
                    // 验证码获取成功就开始进入倒计时
                    if (remainTime == 60) {
                        // The remainTime == 60 guard keeps a second tick chain from starting while
                        // one is running, which would make the counter fall by two each second.
                        initCode();
                    }
                    break;
                case AMITION:
                    // Each tick lowers the count and shows it; the first tick, one second after
                    // the click, shows "59s 后重新获取", and the sixtieth reaches 0.
                    remainTime--;
                    validateCode.setText(remainTime
                            +"s 后重新获取");
                    // Above zero, the next tick is posted; at zero, posting stops, the counter and
                    // timerOver are reset, and the button gets its "重新获取" text, white colour and
                    // login background back.
                    if (remainTime != 0) {
                        sendMessageDeLay(AMITION, DELAY_MIL);
                    } else {
                        remainTime = 60;
                        timerOver = true;
                        validateCode.setText("重新获取");
                        validateCode.setTextColor(LoginActivity.getInstace().getResources().getColor(
                                R.color.white));
                        validateCode.setBackgroundDrawable(LoginActivity.getInstace().getResources()
                                .getDrawable(R.drawable.circle_login_bg));
                    }
                    break;
            }
            return false;
        }
    };
    Handler handler = new Handler(callback);

    @Override
    @AfterViews
    public void updateView() {

    }

    private void initCode() {
        // The gray background marks the button as waiting; the first tick follows one second
        // later.
        validateCode.setBackgroundDrawable(getActivity().getResources()
                .getDrawable(R.drawable.circle_gray_bg));
        sendMessageDeLay(AMITION, DELAY_MIL);
    }

    private void sendMessageDeLay(int what, int delay) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessageDelayed(msg, delay);
    }

    @Override
    @Click({R.id.login_back, R.id.register_next, R.id.login_get_code,R.id.login_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                LoginActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.register_next:
                // Without any code response, the click is silently ignored; with a failed one, the
                // user is asked to get a code first.
                if (codeData!=null){
                    // 验证码随修改密码的请求交给服务器核对
                    if (codeData.isFlag()) {
                        username=account.getText().toString();
                        // The builder gets the trimmed account and code, while username keeps the
                        // untrimmed account text.
                        ResetPassFragment myFragment=ResetPassFragment_.builder().accessCode(account.getText().toString().trim()).code(code.getText().toString().trim()).build();
                        LoginActivity.getInstace().switchFragment(this,myFragment);

                    } else {
                        Toast.makeText(getActivity(), "请先获取验证码", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.login_get_code:
                if (timerOver) {
                    // The phone pattern is tried before the email pattern; if neither matches, a
                    // format toast appears and the timer stays idle.
                    if (isMobileNO(account.getText().toString())){
                        getValidateCode(true);
                        // timerOver is always true inside this branch, so this sets it to false,
                        // and the countdown starts on the click whether or not the request later
                        // succeeds.
                        timerOver = timerOver ?false:true;
                        initCode();
                    }else if(isEmail(account.getText().toString())){
                        getValidateCode(false);
                        timerOver = timerOver ?false:true;
                        initCode();
                    }else{
                        Toast.makeText(getActivity(), "输入格式不对哦", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.login_clear:
                account.setText("");
                break;
        }
    }
    private void getValidateCode(boolean isMobile) {
        if(isMobile){
            // The account is URL-encoded into the query, and type=1 is sent for both the SMS and
            // the email endpoint.
            url = RequestAddr.shotMsgCode +"mobile="+ URLEncoder.encode(account.getText().toString())+"&type=1";

        }else{
            url = RequestAddr.emailCode +"email="+ URLEncoder.encode(account.getText().toString())+"&type=1";
        }
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                ForgetPassFragment.this.response(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(),"网络不稳定，请稍后再试",Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
    private void response(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // If parsing throws, codeData keeps its earlier value, so an older successful response
            // can still let Next proceed.
            codeData=mapper.readValue(o.toString(), CodeData.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a toast depends on the flag; the countdown that is already running carries on
        // either way.
        if(codeData.isFlag()){
            Toast.makeText(getActivity(), "验证码已经发出", Toast.LENGTH_SHORT)
                    .show();
        }else{
            Toast.makeText(getActivity(), "验证码发送失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * 判断输入邮箱
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }


    /**
     * 判断输入电话号码是否正确
     */
    public static boolean isMobileNO(String mobiles) {

        String telRegex = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // Null or empty input returns false before matching; otherwise the number must be exactly
        // 11 digits, so "13812345678" passes and "12812345678" fails on its second digit.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }
}
