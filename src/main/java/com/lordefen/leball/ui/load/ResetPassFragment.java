/*
 * Sets a new password for an account: the user types the new password twice, and it is posted
 * together with an access code and a verification code. accessCode and code arrive as fragment
 * arguments. If no accessCode was passed, it falls back to the logged-in user's email, then mobile
 * number, then backup email. The server's reply is parsed into PublicData and its message is
 * shown. What happens next depends on whether LoginActivity is finishing: either a successful
 * reset switches to the Login fragment with the new credentials, or MainActivity's back stack is
 * popped.
 */
package com.lordefen.leball.ui.load;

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
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_reset_pass)
public class ResetPassFragment extends BaseFragment implements BaseInferface {
    @FragmentArg
    String accessCode = "";
    @FragmentArg
    String code = "";

    @ViewById(R.id.login_username)
    EditText userPass;
    @ViewById(R.id.login_pass)
    EditText userSurePass;
    
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String parm = "";
    
    PublicData publicData;
    @AfterViews
    public void updateView() {
        // The first non-empty value wins. For example, with an empty email and a set mobile
        // number, the mobile number is used. If all three are empty, accessCode stays as the empty
        // string.
        if(accessCode.equals("")){
            if(!GlobalData.userInfo.getData().getEmail().equals("")){
                accessCode = GlobalData.userInfo.getData().getEmail();
            }else if(!GlobalData.userInfo.getData().getMobile().equals("")){
                accessCode = GlobalData.userInfo.getData().getMobile();
            }else if(!GlobalData.userInfo.getData().getBack_email().equals("")){
                accessCode = GlobalData.userInfo.getData().getBack_email();
            }
        }
    }

    @Click({ R.id.register_next, R.id.login_back })
    public void onClick(View v) {
        switch (v.getId()) {
        // 提交新密码
        case R.id.register_next:
            // Both entries are compared after trimming, so surrounding spaces do not matter; two
            // empty entries also match and go on to the request.
            if (!userPass.getText().toString().trim().equals(userSurePass.getText().toString().trim())) {
                Toast.makeText(getActivity(), "两次输入密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
            } else {
                modifyPass();
            }
            break;
        case R.id.login_back:
            LoginActivity.getInstace().getSupportFragmentManager().popBackStack();
            break;

        }
    }

    /**
     * access_code and code travel in the URL query, while the new password is sent as the form
     * body of the POST. Each value is URL-encoded on its own, and an encoding failure stops the
     * request before anything is sent.
     */
    private void modifyPass(){
        String form;
        try {
            parm = "access_code="+URLEncoder.encode(accessCode, "UTF-8")+"&code="+URLEncoder.encode(code, "UTF-8");
            form = "pwd="+URLEncoder.encode(userPass.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        url = RequestAddr.modifyPass+parm;
        xtHttp.post(url, form, new AjaxCallBack<Object>() {
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealData(o);
            };

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void dealData(Object o){
        ObjectMapper mapper = new ObjectMapper();
        try {
            publicData = mapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getActivity(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
        // While LoginActivity is not finishing, a successful reset switches to Login, pre-filled
        // with the account and the new password; a failed reset leaves the user on this screen
        // after the toast.
        if(!LoginActivity.getInstace().isFinishing()){  //登陆界面
            if(publicData.isFlag()){
                Login myFragment = Login_.builder().accessCode(accessCode).password(userPass.getText().toString().trim()).build();
                LoginActivity.getInstace().switchFragment(this, myFragment);
            }
            
        }else{
            // In this branch the back stack is popped whether or not the server reported success.
            MainActivity.getInstace().getSupportFragmentManager().popBackStack();
        }
    }
    
    
}
