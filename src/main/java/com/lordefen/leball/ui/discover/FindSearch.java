/*
 * Runs a search screen that finds users or teams matching the keyword in the search box and shows
 * the results in one ListView. The fragment arguments currentPage and content pick the starting
 * tab and pre-fill the box. updateView runs the first search once the views are bound, and the
 * keyboard action or a tab click runs it again. getUserData and getTeamData build a query from the
 * logged-in account and the trimmed, URL-encoded keyword. Their success callbacks pass the raw
 * reply to dealUserData or dealTeamData, which parse it with Jackson and put a new adapter on the
 * shared list.
 */
package com.lordefen.leball.ui.discover;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.discover.adpter.DiscoverAdapter;
import com.lordefen.leball.ui.discover.adpter.DiscoverTeamAdapter;
import com.lordefen.leball.ui.discover.model.FindTeam;
import com.lordefen.leball.ui.discover.model.FindUser;
import com.lordefen.leball.ui.privatecenter.PrivateOtherHomeFragment;
import com.lordefen.leball.ui.privatecenter.PrivateOtherHomeFragment_;
import com.lordefen.leball.utils.GlobalData;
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

@EFragment(R.layout.fragment_find_search)
public class FindSearch extends BaseFragment implements BaseInferface {

    /**
     * Selects the starting tab. 1 searches users and marks the type tab, 2 searches teams, and any
     * other value searches users and marks the recent tab. Tab clicks overwrite it.
     */
    @FragmentArg
    int currentPage = 1;
    /**
     * Starting keyword. When it is non-empty it is copied into the search box before the first
     * request, so that request is filtered by it.
     */
    @FragmentArg
    String content = "";

    @ViewById(R.id.listview)
    ListView listView;
    @ViewById(R.id.search_content)
    EditText searchItem;
    @ViewById(R.id.onduty_type)
    ImageView itemType;
    @ViewById(R.id.onduty_team)
    ImageView itemTeam;
    @ViewById(R.id.onduty_recent)
    ImageView itemRecent;

    public DiscoverAdapter discoverAdapter;
    DiscoverTeamAdapter discoverTeamAdapter;
    XTHttp xtHttp = new XTHttp();
    /**
     * url and parm are rebuilt on each request, so they hold only the latest query.
     */
    String url = "";
    String parm = "";
    public FindUser findUser;
    FindTeam findTeam;
    /**
     * Holds this fragment so the anonymous listeners can pass it to the adapter and to
     * switchFragment.
     */
    FindSearch findSearch;


    /**
     * Runs after the views are injected, so searchItem and the tab images are non-null here. It
     * wires the keyboard search action first and then starts the first search for currentPage.
     */
    @Override
    @AfterViews
    public void updateView() {

        findSearch = this;
        //      监听输入法回车键进行搜索，然后进行请求接口操作
        searchItem.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME_NULL action id starts a search. Any other action returns false, so
                // the default editor handling still applies.
                if (actionId == EditorInfo.IME_NULL) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before the request, so the result list is not
                    // covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Uses the same tab choice as the first load: 1 for users, 2 for teams, and
                    // any other value for users with the recent tab. Only the matching tab is set
                    // selected; the other tabs keep their current state.
                    if (currentPage == 1) {
                        getUserData();
                        itemType.setSelected(true);
                    } else if (currentPage == 2) {
                        getTeamData();
                        itemTeam.setSelected(true);
                    } else {
                        getUserData();
                        itemRecent.setSelected(true);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Fills the box before searching, because both request builders read the keyword from the
        // box and not from content.
        if (!content.equals("")) {
            searchItem.setText(content);
        }

        if (currentPage == 1) {
            getUserData();
            itemType.setSelected(true);
        } else if (currentPage == 2) {
            getTeamData();
            itemTeam.setSelected(true);
        } else {
            getUserData();
            itemRecent.setSelected(true);
        }
    }

    /**
     * Handles the back button and the three tabs. Each tab click selects its own tab, clears the
     * other two, records the page and runs the search again with the current box text. The recent
     * tab records page 1, so a later keyboard search from it takes the users branch and marks the
     * type tab.
     */
    @Override
    @Click({R.id.search_invitate_btn, R.id.onduty_type, R.id.onduty_team, R.id.onduty_recent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_invitate_btn:
                // Pops the top entry of the activity's fragment back stack to leave this screen.
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.onduty_type:
                itemType.setSelected(true);
                itemTeam.setSelected(false);
                itemRecent.setSelected(false);
                currentPage = 1;
                getUserData();
                break;
            case R.id.onduty_team:
                itemType.setSelected(false);
                itemTeam.setSelected(true);
                itemRecent.setSelected(false);
                getTeamData();
                // Storing 2 makes a later keyboard search go to teams.
                currentPage = 2;
                break;
            case R.id.onduty_recent:
                itemType.setSelected(false);
                itemTeam.setSelected(false);
                itemRecent.setSelected(true);
                currentPage = 1;
                getUserData();
                break;
            default:
                break;
        }
    }

    //  模糊搜索用户信息
    private void getUserData() {
        // The keyword is trimmed and URL-encoded, and the page is always 1, so only the first
        // page of results is requested.
        try {
            // If encoding throws, the exception is only printed and the assignment is skipped.
            // parm then keeps its previous value, and the request reuses the last query string.
            parm = "account=" + GlobalData.userInfo.getData().getAccount()
                    + "&key_words=" + URLEncoder.encode(searchItem.getText().toString().trim(), "UTF-8")
                    + "&pageNumber=" + 1;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The query string is appended directly to the base address, with no separator added here.
        url = RequestAddr.discoverFindUser + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Passes the raw reply on; parsing and the list update happen in dealUserData.
                dealUserData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure a fixed toast is shown and the list keeps whatever it showed before.
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });

    }

    //  模糊搜索球队数据
    private void getTeamData() {
        try {
            // Builds the same query as getUserData; only the base address differs.
            parm = "account=" + GlobalData.userInfo.getData().getAccount()
                    + "&key_words=" + URLEncoder.encode(searchItem.getText().toString().trim(), "UTF-8")
                    + "&pageNumber=" + 1;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = RequestAddr.discoverFindTeam + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealTeamData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    //  处理用户数据
    private void dealUserData(Object o) {
        // An IOException from readValue is only printed, which leaves answer null, so the list is
        // not touched.
        ObjectMapper mapper = new ObjectMapper();
        FindUser answer = null;
        try {
            answer = mapper.readValue(o.toString(), FindUser.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (answer != null) {
            // A parse failure or a false flag leaves findUser and the list shown from it untouched.
            if (answer.isFlag()) {
                findUser = answer;
                // A new adapter is built on each successful search instead of updating the old
                // one. It reads findUser directly, so its rows come from this result.
                discoverAdapter = new DiscoverAdapter(findSearch, findUser);
                listView.setAdapter(discoverAdapter);

                //   设置列表的监听事件
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                        // Opens the tapped user's home page, passing true as isFriend only when
                        // the row's status is 1. The position indexes findUser.getData(). For
                        // example, tapping row 2 uses the account at index 2.
                        PrivateOtherHomeFragment myFragment = PrivateOtherHomeFragment_.builder()
                                .account(findUser.getData().get(position).getAccount())
                                .isFriend(findUser.getData().get(position).getStatus() == 1)
                                .build();
                        MainActivity.getInstace().switchFragment(findSearch, myFragment);

                    }
                });

                discoverAdapter.notifyDataSetChanged();
            }
        }
    }

    //  处理球队数据
    private void dealTeamData(Object o) {
        // Unlike dealUserData, a parse failure here shows a toast and returns early, so findTeam
        // keeps its previous value.
        ObjectMapper mapper = new ObjectMapper();
        try {
            findTeam = mapper.readValue(o.toString(), FindTeam.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // A false flag leaves the current adapter and rows in place.
        if (findTeam != null) {
            if (findTeam.isFlag()) {
                discoverTeamAdapter = new DiscoverTeamAdapter(this, findTeam);
                listView.setAdapter(discoverTeamAdapter);

                //   球队列表不响应点击
                listView.setOnItemClickListener(null);

                discoverTeamAdapter.notifyDataSetChanged();
            }
        }
    }
}
