/*
 * Publishes a team activity from a six-field form. The Next button parses the duration,
 * URL-encodes the text fields, and sends them with the account and `teamNo` to the release
 * endpoint. `dealData` shows the server message and leaves the screen only when the reply's `flag`
 * is true.
 */
package com.lordefen.leball.ui.team;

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
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewsById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 文件  com.lordefen.leball.ui.team
 * 业务描述  活动发布
 */
@EFragment(R.layout.fragment_release_schedule)
public class ReleaseScheduleFragment extends BaseFragment implements BaseInferface {

    @FragmentArg
    String teamNo;
    /**
     * List order follows this id order: 0 name, 1 address, 2 begin time, 3 duration, 4 apply info,
     * 5 details. `release` reads by index, so reordering the ids sends fields under the wrong
     * keys.
     */
    @ViewsById({R.id.activity_name, R.id.addr_info, R.id.beginTime_info, R.id.duration_info, R.id.apply_info, R.id.detail_info})
    List<EditText> releaseDetail;
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String param = "";
    /**
     * Kept between requests; a reply that fails to parse leaves the earlier one in place.
     */
    PublicData publicData;
    @AfterViews
    @Override
    public void updateView() {
    }

    @Override
    @Click({R.id.back, R.id.ondute_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();

                break;
            case R.id.ondute_next:
                release();
                break;
        }
    }

    /**
     * Field 0 goes as `title`, 1 as `adress`, 2 as `start_time`, 4 as `steps` and 5 as `content`.
     * Account and team number go in unencoded.
     */
    private void release() {
        String consumingStr = releaseDetail.get(3).getText().toString().trim();
        // Empty or non-numeric input asks for the duration again, before any request is sent.
        Float consuminFloat;
        try {
            consuminFloat = Float.parseFloat(consumingStr);
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "请输入活动时长", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Duration is sent once under "consuming", as the value times 60, for example "1.5"
            // as 90.0.
            param = "account=" + GlobalData.userInfo.getData().getAccount() + "&team_no=" +
                    teamNo + "&adress=" +
                    URLEncoder.encode(releaseDetail.get(1).getText().toString().trim(), "utf-8") + "&consuming=" + consuminFloat * 60 +
                    "&content=" + URLEncoder.encode(releaseDetail.get(5).getText().toString().trim(), "utf-8") +
                    "&start_time=" + URLEncoder.encode(releaseDetail.get(2).getText().toString().trim(), "utf-8") +
                    "&steps=" + URLEncoder.encode(releaseDetail.get(4).getText().toString().trim(), "utf-8") +
                    "&title=" + URLEncoder.encode(releaseDetail.get(0).getText().toString().trim(), "utf-8");

        } catch (UnsupportedEncodingException e) {
            // If encoding throws, `param` keeps its previous value and the request is still sent
            // with it.
            e.printStackTrace();
        }
        url = RequestAddr.release + param;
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
     * Any parsed reply shows its message, success or not; only `flag` true pops this screen off
     * the back stack.
     */
    private void dealData(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();

        try {
            publicData = objectMapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null != publicData) {
            Toast.makeText(MainActivity.getInstace(),publicData.getMsg(),Toast.LENGTH_SHORT).show();
            if(publicData.isFlag()){
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
            }

        }

    }

}
