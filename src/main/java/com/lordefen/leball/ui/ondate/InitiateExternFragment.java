package com.lordefen.leball.ui.ondate;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 值班发起第二页
 */
@EFragment(R.layout.fragment_initiate_extern)
public class InitiateExternFragment extends BaseFragment implements BaseInferface {

    /**
     * Its trimmed text is URL-encoded and sent as pay_way.
     */
    @ViewById(R.id.zhifu_type)
    TextView zhifuType;
    /**
     * The list order follows the annotation ids, and bindData reads the fields by index: 0
     * contact, 1 id number, 2 phone, 3 cost.
     */
    @ViewsById({
            R.id.connector, R.id.id_no, R.id.tel, R.id.cost
    })
    List<EditText> detailList;

    /**
     * Query string from the previous page; submit appends the fields from this page to it.
     */
    @FragmentArg
    String param;

    XTHttp xtHttp = new XTHttp();
    PublicData publicData;
    String url = "";
    String fields = "";

    //键盘收回
    @AfterViews
    @Override
    public void updateView() {
        // Only the cost field, index 3, hides the keyboard on its editor action; returning false
        // keeps the default action handling.
        detailList.get(3).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyboardTakeBack(v);
                return false;
            }
        });
    }

    //返回 / 下一步
    @Click({R.id.back, R.id.ondute_next})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.ondute_next:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Builds this page's fields as "&key=value" pairs into fields, which submit appends to param,
     * so param must already hold the earlier query text.
     */
    private void bindData() {
        try {
            // The cost is typed in yuan and sent in cents, so "50" is sent as "5000" and "12.5" as
            // "1250"; an empty field is sent as "0".
            String cost = detailList.get(3).getText().toString().trim();
            String fee = new BigDecimal(cost.equals("") ? "0" : cost).movePointRight(2).toBigInteger().toString();
            // Only contact_person and pay_way go through URLEncoder; the id number and phone are
            // appended as typed.
            // param itself is left as it came, so tapping again sends each field once.
            fields =
                    "&contact_person=" + URLEncoder.encode(detailList.get(0).getText().toString().trim(), "utf-8") +
                    "&idcard=" + detailList.get(1).getText().toString().trim() +
                    "&mobile=" + detailList.get(2).getText().toString().trim() +
                    "&fee=" + fee +
                    "&pay_way=" + URLEncoder.encode(zhifuType.getText().toString().trim(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * bindData must run first, because the URL is built from the fields it sets.
     */
    private void submit() {

        bindData();

        url = RequestAddr.onDute + param + fields;
        Log.i("curry", "ondute url:" + url);

        // The response goes to dealData only on success; on failure a toast is shown and nothing
        // else changes.
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * If parsing fails, publicData keeps its earlier value, which may be null, and the null check
     * below covers that case.
     */
    private void dealData(Object o) {

        ObjectMapper mapper = new ObjectMapper();

        try {
            publicData = mapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (publicData != null && publicData.isFlag()) {
            Toast.makeText(MainActivity.getInstace(), "发布成功", Toast.LENGTH_SHORT).show();
            // The back stack is popped twice to leave both this page and the one before it after a
            // successful publish.
            MainActivity.getInstace().getSupportFragmentManager().popBackStack();
            MainActivity.getInstace().getSupportFragmentManager().popBackStack();
        }
    }
}
