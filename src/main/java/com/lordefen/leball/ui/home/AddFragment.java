/*
 * Searches users by keyword and opens the chosen user's home page. The enter key in the search box
 * calls getUserData, which sends a GET through XTHttp; dealUserData parses the reply and sets a
 * new SearchAdapter and a row click handler that reads findUser, so rows and clicks come from the
 * same reply. The back button pops the back stack, and the other two buttons switch to
 * PhoneConnect_ and AddNear_.
 */
package com.lordefen.leball.ui.home;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.discover.model.FindUser;
import com.lordefen.leball.ui.home.addfriends.AddNear_;
import com.lordefen.leball.ui.home.adpter.AddFriAdapter;
import com.lordefen.leball.ui.home.adpter.SearchAdapter;
import com.lordefen.leball.ui.home.connect.PhoneConnect_;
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
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * AndroidAnnotations generates the AddFragment_ subclass from this annotation; it inflates
 * fragment_add and fills the ViewById fields before updateView runs.
 */
@EFragment(R.layout.fragment_add)
public class AddFragment extends BaseFragment implements BaseInferface {
    @ViewById(R.id.search_item)
    EditText searchItem;
    @ViewById(R.id.listview)
    ListView listView;

    private AddFriAdapter addFriAdapter;
    SearchAdapter searchAdapter;
    /**
     * Set to this in updateView so the anonymous listeners can hand this fragment to SearchAdapter
     * and switchFragment.
     */
    AddFragment addFragment;
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String parm = "";
    /**
     * Latest reply whose flag was true; the row click handler indexes its data list, so it must
     * match the rows the adapter shows.
     */
    public FindUser findUser;

    @AfterViews
    public void updateView() {
        addFragment = this;
        searchItem.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id the editor reports for the enter key, so only that key
                // starts a search; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_NULL) {

                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);  //强制隐藏键盘
                    }
                    //按下回车后开始搜索
                    getUserData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取查找用户的数据
     */
    private void getUserData() {
        // Always asks for page 1; the keyword is trimmed and URL-encoded, and an empty keyword is
        // still sent. Requires GlobalData.userInfo to be non-null.
        try {
            // For example, a search for a b by account 100 gives
            // account=100&key_words=a+b&pageNumber=1, since URLEncoder turns a space into a plus.
            this.parm = "account=" + GlobalData.userInfo.getData().getAccount() + "&key_words=" + URLEncoder.encode(searchItem.getText().toString().trim(), "UTF-8") + "&pageNumber=" + 1;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch is not expected to
            // run; if it did, parm would keep the previous search's value.
            e.printStackTrace();
        }
        this.url = RequestAddr.discoverFindUser + this.parm;

        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Any reply XTHttp reports as a success goes to parsing; a false flag is handled
                // there.
                dealUserData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Parses the response; only an answer with a true flag replaces findUser and the list shown
     * from it.
     */
    private void dealUserData(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        FindUser answer = null;
        try {
            answer = mapper.readValue(o.toString(), FindUser.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            // After a parse failure, findUser and the list shown stay as they were.
            return;
        }

        if (answer != null) {
            if (answer.isFlag()) {
                findUser = answer;
                // A new adapter is built for each successful search rather than refreshing the old
                // one, so earlier results are dropped.
                searchAdapter = new SearchAdapter(addFragment, findUser);
                listView.setAdapter(searchAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Opens the chosen user's home page by account; a status of 1 is passed as
                        // isFriend true, any other value as false. The row index goes straight
                        // into findUser, which matches the adapter built from it.
                        PrivateOtherHomeFragment myFragment = PrivateOtherHomeFragment_.builder().account(findUser.getData().get(position).getAccount()).isFriend(findUser.getData().get(position).getStatus() == 1).build();
                        MainActivity.getInstace().switchFragment(addFragment, myFragment);
                    }
                });
                searchAdapter.notifyDataSetChanged();

            } else {
                // A false flag keeps the previous results on screen and only shows a toast.
                Toast.makeText(LoginActivity.getInstace(), "没有符合条件的记录", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 为每个子控件设置事件，点击后跳转到相应的Fragment
     */
    @Click({R.id.back, R.id.add_add_phone_connect, R.id.add_search_near})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                //关闭当前
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.add_add_phone_connect:
                MainActivity.getInstace().switchFragment(this, new PhoneConnect_());
                break;
            case R.id.add_search_near:
                //显示附近的人
                MainActivity.getInstace().switchFragment(this, new AddNear_());
                break;
        }
    }
}
