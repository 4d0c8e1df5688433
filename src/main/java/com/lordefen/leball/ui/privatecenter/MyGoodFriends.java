/*
 * Shows the user's friends sorted by the first pinyin letter of their nickname. A side letter bar
 * jumps to a letter, and a text box filters the list. The flow is updateView, then getList for the
 * server request, then dealData, which stores the parsed Friends in GlobalData.friends, then
 * initViews, which builds SortModels, sorts them, and installs the adapter and listeners. Because
 * the filter watcher and side-bar listener are attached only in initViews, adapter and
 * SourceDateList exist before they are used. Tapping a friend does one of three things, chosen by
 * the from argument: open a chat, send a fight invitation, or hand the pick back to team creation.
 */
package com.lordefen.leball.ui.privatecenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.chart.chatuidemo.activity.ChatActivity;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.privatecenter.model.Friends;
import com.lordefen.leball.ui.privatecenter.model.FriendsData;
import com.lordefen.leball.ui.privatecenter.view.CharacterParser;
import com.lordefen.leball.ui.privatecenter.view.ClearEditText;
import com.lordefen.leball.ui.privatecenter.view.PinyinComparator;
import com.lordefen.leball.ui.privatecenter.view.SideBar;
import com.lordefen.leball.ui.privatecenter.view.SortAdapter;
import com.lordefen.leball.ui.privatecenter.view.SortModel;
import com.lordefen.leball.ui.team.CreatTeamFragment_;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_my_good_friends)
public class MyGoodFriends extends BaseFragment implements BaseInferface{

    @ViewById (R.id.country_lvcountry)  ListView sortListView;
    @ViewById (R.id.dialog)    TextView dialog;
    @ViewById (R.id.sidrbar)   SideBar sideBar;
    @ViewById (R.id.filter_edit)  ClearEditText mClearEditText;
    SortAdapter adapter;
    private CharacterParser characterParser;
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    MyGoodFriends myGoodFriends;
    /**
     * fighting_id and fighting_name are read only by invite, so the invitation path needs both to
     * be set.
     */
    @FragmentArg int fighting_id;
    @FragmentArg String fighting_name;
    /**
     * With the default empty value, a tap opens a chat. "OnduteDetailFragment" sends an
     * invitation, and "CreatTeamFragment" returns the pick. Any other value makes a tap do
     * nothing.
     */
    @FragmentArg String from = "";
    String param = "";
    XTHttp xtHttp = new XTHttp();
    String url = "";
    /**
     * Holds the invitation query string, while param holds the friend-list query.
     */
    String parm = "";
    PublicData publicData;


    @AfterViews
    @Override
    public void updateView() {
        myGoodFriends = this;
        getList();
    }



    /**
     * 将好友数据转换为带首字母分组的列表
     */
    private List<SortModel> filledData(String[] date, List<FriendsData> friendsData) {
        // date[i] must pair with friendsData.get(i); initViews builds date from those same nicks
        // in the same order. The name set from date[i] is then overwritten with the identical
        // nick.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            // A pinyin of "zhang" gives "Z". A name whose pinyin starts with a digit or symbol
            // fails the [A-Z] test and is grouped under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // Both branches copy the same friend fields; they differ only in the section
                // letter.
                sortModel.setSortLetters(sortString.toUpperCase());
                sortModel.setRegion(friendsData.get(i).getRegion());
                sortModel.setName(friendsData.get(i).getNick());
                sortModel.setAge(friendsData.get(i).getAge());
                sortModel.setAppid_huanxing(friendsData.get(i).getAppid_huanxing());
                sortModel.setFriend_account(friendsData.get(i).getFriend_account());
                sortModel.setGender(friendsData.get(i).getGender());
                sortModel.setIcon(friendsData.get(i).getIcon());
                sortModel.setLabels(friendsData.get(i).getLabels());
                sortModel.setPersonal_sign(friendsData.get(i).getPersonal_sign());
            } else {
                sortModel.setSortLetters("#");
                sortModel.setRegion(friendsData.get(i).getRegion());
                sortModel.setName(friendsData.get(i).getNick());
                sortModel.setAge(friendsData.get(i).getAge());
                sortModel.setAppid_huanxing(friendsData.get(i).getAppid_huanxing());
                sortModel.setFriend_account(friendsData.get(i).getFriend_account());
                sortModel.setGender(friendsData.get(i).getGender());
                sortModel.setIcon(friendsData.get(i).getIcon());
                sortModel.setLabels(friendsData.get(i).getLabels());
                sortModel.setPersonal_sign(friendsData.get(i).getPersonal_sign());
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // Empty text restores the full SourceDateList itself, not a copy, so the sort below runs
        // on the source list.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A friend matches if the name contains the text, or if its pinyin starts with it.
                // For example, "li" matches a name whose pinyin begins "li", even when the name
                // holds no Latin letters.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter keeps working from SourceDateList, because the filter always starts again
        // from the full source. Deleting characters therefore widens the results again.
        adapter.updateListView(filterDateList);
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

    private void getList() {
        // Requires GlobalData.userInfo to hold the logged-in user; the account is appended
        // unencoded.
        param = "account=" + GlobalData.userInfo.getData().getAccount();
        url = RequestAddr.friendsList + param;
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

    private void dealData(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // GlobalData.friends is shared app-wide state. A parse failure leaves its earlier
            // value in place, so initViews may then show a previously loaded list.
            GlobalData.friends = mapper.readValue(o.toString(), Friends.class);
        }catch(IOException e){
            e.printStackTrace();
        }
        if(GlobalData.friends!=null){
            initViews();
        }

    }

    private void initViews() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no friend falls under that letter, so the list position is left as it
                // is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });


        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("curry","from:"+from);
                if (from.equals("")) {
                    // Passes the friend's appid_huanxing as userName, along with the nick and
                    // icon, to ChatActivity.
                    startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userName", ((SortModel) adapter.getItem(position)).getAppid_huanxing()).putExtra("nick", ((SortModel) adapter.getItem(position)).getNick()).putExtra("head",((SortModel) adapter.getItem(position)).getIcon()));
                } else if(from.equals("OnduteDetailFragment")){
                    invite(((SortModel) adapter.getItem(position)).getFriend_account());
                }else if(from.equals("CreatTeamFragment")){
                    // This list and the create screen that opened it give way to one create screen holding the pick.
                    MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                    MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                    // The new create screen receives the friend's icon, and their account as
                    // targetId. It goes into R.id.content_none_bottom and is pushed onto the back
                    // stack.
                    MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom, CreatTeamFragment_.builder().icon(((SortModel) adapter.getItem(position)).getIcon()).targetId(((SortModel) adapter.getItem(position)).getFriend_account()).build()).addToBackStack(null).commit();
                }
            }
        });

        // Nicks are taken in the same order as friends.getData(), which keeps the index pairing
        // that filledData relies on.
        String[] friList = new String [GlobalData.friends.getData().size()];
        for(int i =0;i<GlobalData.friends.getData().size();i++){
            friList[i] = GlobalData.friends.getData().get(i).getNick();
        }
        // 根据a-z进行排序源数据
        SourceDateList = filledData(friList, GlobalData.friends.getData());
        Collections.sort(SourceDateList, pinyinComparator);
        // The adapter starts on the sorted source list. Later filters swap lists through
        // updateListView instead of building a new adapter.
        adapter = new SortAdapter(getActivity(), SourceDateList);
        sortListView.setAdapter(adapter);


        mClearEditText.addTextChangedListener(new TextWatcher() {

            // Each keystroke filters again from the full source list, so an emptied box shows
            // every friend.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    private void invite(String account_target) {
        try {
            // For example, fighting_id 7 gives "fighting_id=7&account_from=...". Only the user's
            // nick and fighting_name are URL-encoded as UTF-8, while the account values are
            // appended raw.
            parm = "fighting_id="+ fighting_id +"&account_from=" + GlobalData.userInfo.getData().getAccount()+"&account_name=" + URLEncoder.encode(GlobalData.userInfo.getData().getNick(), "UTF-8") +"&fighting_name="+URLEncoder.encode(fighting_name, "UTF-8")+"&account_target="+account_target;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding fails, no request is sent and nothing is shown to the user.
            return;
        }
        url = RequestAddr.invite + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);

                dealInviteData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(),"网络不稳定，请稍后再试",Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);

            }
        });
    }

    /**
     * Parses the invitation reply and shows the server's msg text. It then pops this list,
     * returning to the screen that opened it.
     */
    private void dealInviteData(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            publicData = mapper.readValue(o.toString(), PublicData.class);
        }catch(IOException e){
            e.printStackTrace();
        }
        // publicData is a field, so after a parse failure it keeps any earlier reply. On the first
        // attempt it stays null, and nothing is shown or popped.
        if(publicData!=null){
            Toast.makeText(getActivity(),publicData.getMsg(),Toast.LENGTH_SHORT).show();
            MainActivity.getInstace().getSupportFragmentManager().popBackStack();
        }

    }
}
