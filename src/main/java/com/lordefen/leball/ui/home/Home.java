/*
 * Feed screen that pages through a Dynamic list of two kinds, chosen by the hot and focus buttons.
 * getFocus builds a GET from the user's account, currentPage and type; dealfocusData parses the
 * reply and either rebuilds the adapter for page 1 or appends to the shared dynamic object.
 * pageNum is the last page that loaded with success and currentPage the page asked for, so each
 * failure copies pageNum back into currentPage. Pull down reloads page 1, pull up asks for the
 * next page, and every reply stops both spinners.
 */
package com.lordefen.leball.ui.home;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.home.adpter.DynamicViewAdapter;
import com.lordefen.leball.ui.home.model.Back;
import com.lordefen.leball.ui.home.model.Dynamic;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.view.SwipeRefreshLayout;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.home_fragment)
public class Home extends BaseFragment implements BaseInferface, SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshLayout.OnLoadListener {
    @ViewById(R.id.listview)
    ListView listView;
    @ViewById(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.home_hot)
    ImageView hotItem;
    @ViewById(R.id.home_focus)
    ImageView focusItem;
    //消息的标识
    @ViewById(R.id.mes_noticy_icon)
    ImageView noticyIcon;

    DynamicViewAdapter dynamicViewAdapter;
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String param = "";

    int pageNum = 1;
    int currentPage = 1;
    int type = 2;//动态类型：1-我的关注；2-热门动态

    /**
     * Holds every row shown; later pages are added to its data list, and the click handlers index
     * it by list position.
     */
    Dynamic dynamic;
    Back back;

    @SuppressLint("ResourceAsColor")
    @AfterViews
    public void updateView() {
        // The marker follows GlobalData.newMessage when the views are bound; onHiddenChanged
        // repeats this when the screen is shown again.
        if (GlobalData.newMessage) {
            noticyIcon.setVisibility(View.VISIBLE);
        } else {
            noticyIcon.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColor(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setLoadNoFull(false);
        hotItem.setSelected(true);
        // The first fetch is page 1 of the hot feed, since currentPage and type start at 1 and 2.
        getFocus();
    }

    /**
     * 获取当前类型的动态列表
     */
    private void getFocus() {
        // Without a signed-in user no request is made and neither callback runs.
        if (GlobalData.userInfo != null) {
            // For example, account 100 asking page 3 of the focus feed sends
            // account=100&pageNumber=3&type=1.
            this.param = "account=" + GlobalData.userInfo.getData().getAccount() + "&pageNumber=" + currentPage + "&type=" + type;
            this.url = RequestAddr.homeDynamic + this.param;

            xtHttp.get(url, new AjaxCallBack<Object>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    // Parsing comes before stopping the spinners, so the list is already updated
                    // when the load ends.
                    dealfocusData(o);
                    swipeRefreshLayout.setLoading(false);
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                    // A failed request rolls back the page counter; after a failed pull-up from
                    // page 1, currentPage returns to 1 and the next pull-up asks for page 2 again.
                    currentPage = pageNum;
                    swipeRefreshLayout.setLoading(false);
                    swipeRefreshLayout.setRefreshing(false);
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }
    }

    /**
     * 处理动态列表的内容
     */
    private void dealfocusData(Object o) {
        // A parse failure rolls the page back and keeps the list shown.
        ObjectMapper mapper = new ObjectMapper();
        Dynamic page;
        try {
            page = mapper.readValue(o.toString(), Dynamic.class);
        } catch (IOException e) {
            currentPage = pageNum;
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (page != null) {
            if (page.isFlag()) {
                // The page is committed only on success. Page 1 rebuilds the adapter; a later page
                // is appended to the list shown.
                pageNum = currentPage;
                if (pageNum > 1) {
                    // Appending relies on dynamic still holding the feed from page 1; a tab switch
                    // replaces dynamic with an empty Dynamic and resets both counters, so the next
                    // reply is page 1 and rebuilds it.
                    dynamic.getData().addAll(page.getData());
                    dynamicViewAdapter.notifyDataSetChanged();
                } else {
                    dynamic = page;
                    dynamicViewAdapter = new DynamicViewAdapter(this, dynamic, "0");
                    listView.setAdapter(dynamicViewAdapter);
                }
            } else {
                // A false flag undoes the increment made by onLoad, so the next pull-up asks for
                // the same page.
                currentPage = pageNum;
            }
        }
    }


    /**
     * 根据dynanicid获取评论内容
     */
    private void getComments(int dynanicid, final int position) {
        // Always fetches the first page of comments for one dynamic id; position is carried
        // through so the text lands on the matching row.
        this.param = "dynamic_id=" + dynanicid + "&pageNumber=1";
        this.url = RequestAddr.comments + this.param;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealCommentsData(o, position);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 处理评论内容，拼接后写入对应位置的动态
     */
    private void dealCommentsData(Object o, int position) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            back = mapper.readValue(o.toString(), Back.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (back != null) {
            if (back.isFlag()) {
                String commentText = "";
                // Joins the rows as nick : content with a newline between rows and none after the
                // last; for two rows A/hi and B/ok the text is A : hi, a newline, then B : ok.
                for (int i = 0; i < back.getData().size(); i++) {
                    if (i == back.getData().size() - 1) {
                        commentText = commentText + back.getData().get(i).getNick() + " : " + back.getData().get(i).getContent();
                    } else {
                        commentText = commentText + back.getData().get(i).getNick() + " : " + back.getData().get(i).getContent() + "\n";
                    }
                }
                // position must still index dynamic's data list; the joined text replaces any
                // comment already stored on that row.
                dynamic.getData().get(position).setComment(commentText);
                Log.i("curry", "dyna:" + position + ":" + commentText);
                dynamicViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 监听点击事件
     */
    @Click({R.id.add_friends, R.id.home_hot, R.id.home_focus, R.id.home_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_friends:
                MainActivity.getInstace().switchFragment(this, new AddFragment_());
                break;
            case R.id.home_hot:
                hotItem.setSelected(true);
                focusItem.setSelected(false);
                // Clears the old feed and starts the new tab from its first page.
                dynamic = new Dynamic();
                // Setting type and both counters before getFocus makes the reply take the page 1
                // branch, which replaces the empty Dynamic and the adapter.
                type = 2;
                pageNum = 1;
                currentPage = pageNum;
                getFocus();
                break;
            case R.id.home_focus:
                focusItem.setSelected(true);
                hotItem.setSelected(false);
                this.type = 1;
                dynamic = new Dynamic();
                pageNum = 1;
                currentPage = pageNum;
                getFocus();
                break;
            case R.id.home_message:
                // Clearing the flag here keeps the marker hidden when this screen is shown again.
                GlobalData.newMessage = false;
                MainActivity.getInstace().switchFragment(this, new MessageHomeFragment_());
                break;
        }

    }

    @ItemClick(R.id.listview)
    void onItemClick(int position) {
        // Hides this fragment rather than removing it and adds the change to the back stack, so
        // going back shows the same list; the detail screen gets the row's dynamic id, and its
        // nick as the title.
        MainActivity.getInstace().getSupportFragmentManager().beginTransaction().hide(this).replace(R.id.content_none_bottom, WebHomeFragment_.builder().dynamic_id(dynamic.getData().get(position).getDynamic_id()).titleStr(dynamic.getData().get(position).getNick()).build()).addToBackStack(null).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Coming back to this tab or screen shows the marker again if a push arrived meanwhile.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && noticyIcon != null) {
            noticyIcon.setVisibility(GlobalData.newMessage ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 实现上拉加载
     */
    @Override
    public void onLoad() {
        // Asks for the page after the one requested last; the failure paths roll the counter back.
        currentPage++;
        getFocus();
    }

    /**
     * 实现下拉刷新
     */
    @Override
    public void onRefresh() {
        // Keeps the current type and reloads page 1, whose reply rebuilds the adapter instead of
        // appending.
        pageNum = 1;
        currentPage = pageNum;
        getFocus();
    }
}
