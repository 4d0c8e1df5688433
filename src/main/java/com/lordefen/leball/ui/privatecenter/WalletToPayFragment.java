/*
 * Loads the logged-in user's order list from the server and shows it in a list, with a back button
 * that leaves the screen. When the view is ready, updateView calls getMoneyList, which builds the
 * query from the account and page number and sends an asynchronous GET. A successful response goes
 * to dealData, which parses the JSON into a RechargeList and attaches a new adapter to the list. A
 * failed request only shows a toast.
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
import com.lordefen.leball.ui.privatecenter.model.RechargeList;
import com.lordefen.leball.ui.privatecenter.model.RechargeListAdapter;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_wallet_to_pay)
public class WalletToPayFragment extends BaseFragment implements BaseInferface {

    XTHttp xtHttp = new XTHttp();
    String url = "";
    String param = "";
    @ViewById(R.id.listview)
    ListView listView;
    RechargeListAdapter rechargeListAdapter;
    RechargeList rechargeList;
    /**
     * Page to request; it starts at 1 and nothing in this class changes it, so each request asks
     * for the first page.
     */
    int PageNum = 1;

    @AfterViews
    @Override
    public void updateView() {
        getMoneyList();
    }

    private void getMoneyList() {
        // Requires GlobalData.userInfo to be filled in already, since the account is read from it;
        // the account is not URL-encoded.
        param = "account=" + GlobalData.userInfo.getData().getAccount() + "&pageNumber=" + PageNum;
        url = RequestAddr.orderList + param;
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
                // The toast is shown with LoginActivity's instance as its context rather than this
                // fragment's activity.
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void dealData(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // If parsing throws, rechargeList keeps its earlier value, which is null on the first
            // load, and the list is left unchanged.
            rechargeList = objectMapper.readValue(o.toString(), RechargeList.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (rechargeList != null) {
            // Each successful response replaces the adapter, so the list shows only the latest
            // page.
            rechargeListAdapter = new RechargeListAdapter(this, rechargeList.getData());
            listView.setAdapter(rechargeListAdapter);
            rechargeListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns by popping the top entry off MainActivity's fragment back stack.
     */
    @Click(R.id.login_back)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
        }

    }
}
