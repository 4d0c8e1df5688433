/*
 * Lists nearby users in a pull-to-refresh ListView, paging through RequestAddr.nearFriends by the
 * logged-in account and GlobalData's latitude and longitude. Two counters drive paging:
 * currentPage is the page being requested and pageNum the last page that loaded. onRefresh resets
 * both to 1, onLoad advances currentPage, and getList fetches that page. dealData either rebuilds
 * the adapter for page 1 or appends later pages, while a failure or a false flag rolls currentPage
 * back to pageNum.
 */
package com.lordefen.leball.ui.home.addfriends;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.home.addfriends.adpter.NearSortAdapter;
import com.lordefen.leball.ui.home.addfriends.model.NearList;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.view.SwipeRefreshLayout;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_my_near_friends)
public class AddNear extends BaseFragment implements BaseInferface, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    @ViewById(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.listview)
    ListView listView;
    NearSortAdapter adapter;
    @FragmentArg
    String from = "";
    int pageNum = 1;
    int currentPage = 1;
    XTHttp xtHttp = new XTHttp();
    NearList nearList;
    String url = "";
    String param = "";
    /**
     * Reference to this fragment, handed to NearSortAdapter when page 1 is shown.
     */
    AddNear addNear;
    @Override
    @AfterViews
    public void updateView() {
        addNear = this;
        //设置触发load监听
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setLoadNoFull(false);
        getList();
    }
    private void getList() {
        // The query is built from currentPage at call time, so the counter must be set before
        // getList runs; GlobalData.userInfo must already hold the logged-in user's data.
        param = "account=" + GlobalData.userInfo.getData().getAccount() + "&lat=" + GlobalData.latitude + "&lng=" + GlobalData.longitude + "&pageNumber=" + currentPage;
        url = RequestAddr.nearFriends + param;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Both the load-more and refresh indicators stop before parsing, whichever one
                // started this request.
                swipeRefreshLayout.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
                dealData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request undoes onLoad's increment. Example: with pageNum 2, onLoad asks
                // for page 3; on failure currentPage returns to 2, so the next onLoad asks for 3
                // again.
                currentPage = pageNum;
                swipeRefreshLayout.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void dealData(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        NearList page;
        try {
            page = mapper.readValue(o.toString(), NearList.class);
        } catch (IOException e) {
            currentPage = pageNum;
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null page changes neither counter, unlike a parse error or a false flag.
        if (page != null) {
            if (page.isFlag()) {
                pageNum = currentPage;
                // Page 1 replaces the whole adapter; a later page is appended to the rows shown.
                if (pageNum > 1) {
                    // Appending needs nearList and adapter from an earlier page-1 load; only the
                    // new rows are added and the existing adapter is told to redraw.
                    nearList.getData().addAll(page.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    nearList = page;
                    adapter = new NearSortAdapter(addNear,nearList);
                    listView.setAdapter(adapter);
                }
            } else {
                currentPage = pageNum;
            }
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
    @Override
    public void onLoad() {
        currentPage++;
        getList();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1, so the response replaces the adapter instead of appending.
        pageNum = 1;
        currentPage = pageNum;
        getList();
    }
}
