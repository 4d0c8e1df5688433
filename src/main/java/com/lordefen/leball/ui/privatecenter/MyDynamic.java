/*
 * Loads the signed-in user's posts from the server and shows them in a list. After the views are
 * bound, getDynamic sends one GET request for page pageNum, which starts at 1. A successful
 * response goes to dealDynamicData, which parses the JSON text with Jackson into a Dynamic and
 * binds it through a new DynamicViewAdapter. A failed request only shows a "network unstable, try
 * again later" toast. The back button pops the fragment.
 */
package com.lordefen.leball.ui.privatecenter;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.home.adpter.DynamicViewAdapter;
import com.lordefen.leball.ui.home.model.Dynamic;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.mydynamic_fragment)
public class MyDynamic extends BaseFragment implements BaseInferface{
    /**
     * Reused for every request this fragment sends.
     */
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String param = "";
    int pageNum = 1;
    DynamicViewAdapter dynamicViewAdapter;
    @ViewById(R.id.recyclerView) ListView mRecyclerView;
    Dynamic dynamic;

    @AfterViews
    @Override
    public void updateView() {
        getDynamic();
    }

    private void getDynamic() {
        // GlobalData.userInfo must already hold the logged-in user. For example, account "abc" on
        // page 1 gives "account=abc&pageNumber=1". That string is appended as-is to
        // RequestAddr.myDynamic, so that address must already end where query parameters can
        // follow.
        param = "account=" + GlobalData.userInfo.getData().getAccount()+"&pageNumber="+pageNum;
        url = RequestAddr.myDynamic + param;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object json) {
                super.onSuccess(json);
                // The response's toString() is the text that dealDynamicData parses as JSON.
                dealDynamicData(json);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);

            }
        });
    }

    private void dealDynamicData(Object json) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // If parsing throws, the exception is only printed and dynamic keeps its previous
            // value, which is null on first load, so the list is left unchanged.
            this.dynamic = mapper.readValue(json.toString(), Dynamic.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(this.dynamic!=null){
            // Each successful response builds a fresh adapter, which replaces whatever the list
            // showed before.
            dynamicViewAdapter = new DynamicViewAdapter(this,this.dynamic,"1");
            mRecyclerView.setAdapter(dynamicViewAdapter);
            dynamicViewAdapter.notifyDataSetChanged();
        }
    }



    @Click(R.id.back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();

                break;
            default:
                break;
        }
    }
}
