/*
 * Shows the detail page for the dynamic_id argument in a zoomable WebView under the titleStr
 * heading, loading RequestAddr.dynamicDetail plus "dynamic_id=<id>" directly in updateView.
 * getWebUrl requests that same address through XTHttp and hands the reply to dealData, which
 * parses it with Jackson into publicData; a failed request shows a toast. The back button pops
 * MainActivity's back stack.
 */
package com.lordefen.leball.ui.home;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_web)
public class WebHomeFragment extends BaseFragment implements BaseInferface{
    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.webView)
    WebView webView;
    String webUrl;
    @FragmentArg
    String titleStr;
    @FragmentArg
    int dynamic_id;
    XTHttp xtHttp=new XTHttp();
    /**
     * url and parm are rebuilt from dynamic_id by both updateView and getWebUrl, so whichever runs
     * last leaves its values here.
     */
    String url = "";
    String parm = "";
    PublicData publicData;
    @Override
    @AfterViews
    public void updateView() {
        title.setText(titleStr);
        WebSettings ws = webView.getSettings();
        ws.setDefaultTextEncodingName("utf-8");
        ws.setJavaScriptEnabled(true);
        // Wide viewport together with zoom support and zoom controls lets the page be laid out at
        // its own width and pinch-zoomed.
        ws.setUseWideViewPort(true); // 关键点
        ws.setDisplayZoomControls(true);
        ws.setSupportZoom(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Example: dynamic_id 42 gives "dynamic_id=42", appended to RequestAddr.dynamicDetail with
        // no separator added.
        parm = "dynamic_id=" + dynamic_id;
        url = RequestAddr.dynamicDetail + parm;
        webView.loadUrl(url);
    }

    private void getWebUrl(){
        parm = "dynamic_id=" + dynamic_id;
        url = RequestAddr.dynamicDetail + parm;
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
                // The toast context is LoginActivity's static instance, not this fragment's
                // activity.
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
    private void dealData(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // If parsing throws, the stack trace is printed and publicData keeps its previous
            // value, null when nothing has parsed yet.
            publicData = mapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (publicData == null) {

        }
    }
    @Override
    @Click({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
