/*
 * Configures the WebView's settings, clears its cache, then loads the requested page, with the
 * back button popping MainActivity's back stack; webUrl must be non-null because its prefix is
 * tested before loading.
 */
package com.lordefen.leball.ui.home;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.utils.RequestAddr;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the page at the webUrl argument (absolute, or a path under RequestAddr.webUrl), under the
 * titleStr heading.
 */
@EFragment(R.layout.fragment_web)
public class WebFragment extends BaseFragment implements BaseInferface{
    /**
     * Suffix appended to the app's internal files directory, giving the folder used for both the
     * WebView database and the app cache.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.webView)
    WebView webView;
    @FragmentArg
    String webUrl;
    @FragmentArg
    String titleStr;
    @Override
    @AfterViews
    public void updateView() {
        String cacheDirPath = MainActivity.getInstace().getFilesDir().getAbsolutePath()
                + APP_CACAHE_DIRNAME;
        title.setText(titleStr);
        WebSettings ws = webView.getSettings();
        ws.setDefaultTextEncodingName("utf-8");
        ws.setJavaScriptEnabled(true);
        // Several settings here are set twice; the later call wins, so the cache mode in effect is
        // LOAD_CACHE_ELSE_NETWORK from further down.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setUseWideViewPort(false);
        ws.setTextSize(WebSettings.TextSize.LARGEST);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setUseWideViewPort(false);
        ws.setAllowFileAccess(true); // 允许访问文件
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setDatabasePath(cacheDirPath);
        // Passing true clears the WebView cache including disk files, so each opening of this
        // screen starts from an empty cache before loading.
        webView.clearCache(true);
        ws.setAppCachePath(cacheDirPath);
        ws.setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // An absolute address (http...) loads as given; anything else is a path under
        // RequestAddr.webUrl, appended with no separator.
        if (webUrl.startsWith("http")) {
            webView.loadUrl(webUrl);
        } else {
            webView.loadUrl(RequestAddr.webUrl+webUrl);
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
