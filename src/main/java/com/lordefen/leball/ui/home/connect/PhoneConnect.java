/*
 * Shows the phone contacts from GlobalData.connectList as a list grouped by the first letter of
 * each name's pinyin string, with a letter side bar to jump through it, a text box to filter it,
 * and a batch mode for sending chosen contacts to the server. initViews runs once after view
 * injection and builds SourceDateList and the adapter, which the side bar, filter and click
 * handlers all read later. The batch button works as a toggle: the first press opens selection,
 * and the second press closes it and calls addConnectList, whose reply goes to dealData to be
 * shown as a toast.
 */
package com.lordefen.leball.ui.home.connect;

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
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.home.connect.adapter.ConnectSortAdapter;
import com.lordefen.leball.ui.home.connect.model.ConnectInfo;
import com.lordefen.leball.ui.privatecenter.view.CharacterParser;
import com.lordefen.leball.ui.privatecenter.view.ClearEditText;
import com.lordefen.leball.ui.privatecenter.view.PinyinComparator;
import com.lordefen.leball.ui.privatecenter.view.SideBar;
import com.lordefen.leball.ui.privatecenter.view.SortModel;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_connect)
public class PhoneConnect extends BaseFragment implements BaseInferface {
    @ViewById(R.id.country_lvcountry)
    ListView sortListView;
    @ViewById(R.id.sidrbar)
    SideBar sideBar;
    @ViewById(R.id.dialog)
    TextView dialog;
    private CharacterParser characterParser;
    /**
     * Holds every row built from the loaded contacts. Filtering shows a subset but never removes
     * rows from this list, and the select flags on its SortModel items decide what addConnectList
     * sends.
     */
    private List<SortModel> SourceDateList;

    @ViewById(R.id.filter_edit)
    ClearEditText mClearEditText;
    private PinyinComparator pinyinComparator;
    ConnectSortAdapter adapter;
    @ViewById(R.id.bathAdd)
    TextView bathAdd;
    /**
     * True between the first and second press of the batch button.
     */
    public boolean batchAddOpen = false;
    @FragmentArg()
    String from = "";
    /**
     * Starts as an empty list, so initViews can still build an empty adapter when no contacts were
     * loaded. Otherwise it is replaced by GlobalData.connectList itself.
     */
    List<ConnectInfo> addConnectList = new ArrayList<>();
    @Override
    @AfterViews
    public void updateView() {
        initViews();
    }
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String param = "";
    /**
     * Puts each selected row into a JSON array of mobile/name objects, URL-encodes the array as
     * UTF-8 into the contacts value next to the user's account, and sends it as a GET to
     * RequestAddr.bathAdd. A row whose JSON put throws is left out. With nothing selected the
     * request still goes out, carrying an empty array that encodes as %5B%5D.
     */
    public void addConnectList(){
        JSONArray addArry = new JSONArray();
        for(int i = 0; i < SourceDateList.size(); i++){
            if(SourceDateList.get(i).isSelect()){
                JSONObject addObject = new JSONObject();
                try {
                    addObject.put("mobile",SourceDateList.get(i).getMobile());
                    Log.i("curry","add name:"+SourceDateList.get(i).getName());
                    addObject.put("name",SourceDateList.get(i).getName());
                    addArry.put(addObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        try {
            param = "account="+ GlobalData.userInfo.getData().getAccount()+"&contacts="+ URLEncoder.encode(addArry.toString(),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = RequestAddr.bathAdd + param;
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
    PublicData publicData;
    /**
     * Parses the response as PublicData and toasts its message. If parsing fails it says the
     * network is unstable.
     */
    private void dealData(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            publicData = mapper.readValue(o.toString(),PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if(publicData != null){
            Toast.makeText(LoginActivity.getInstace(), publicData.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The back button pops the top entry of MainActivity's fragment back stack. For the batch
     * button, the label is reset before addConnectList starts the request, and in both modes the
     * adapter is invalidated so its rows redraw for the new mode.
     */
    @Override
    @Click({R.id.back, R.id.bathAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.bathAdd:
                if(batchAddOpen){
                    batchAddOpen = false;
                    bathAdd.setText("批量添加");
                    addConnectList();
                } else {
                    batchAddOpen = true;
                    bathAdd.setText("完成");
                }
                adapter.notifyDataSetInvalidated();
                break;
        }
    }

    /**
     * The parser and the comparator must exist before filledData and the sort use them. The
     * listeners are attached before the adapter is built, but they only use it once the user
     * touches the side bar or types.
     */
    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialog);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the touched letter to the first row of that section. A result
                // of -1 means no row has that letter, so the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // With no contacts loaded the empty addConnectList is shown, so the adapter and
        // SourceDateList exist for later clicks and filtering.
        if(GlobalData.connectList == null ){
            Toast.makeText(getActivity(), "读取联系人失败", Toast.LENGTH_SHORT).show();
        } else {
            addConnectList = GlobalData.connectList;
        }
        // Builds the names in the same order as addConnectList, so index i in both refers to the
        // same contact, which filledData relies on.
        String[] friList = new String[addConnectList.size()];
        for(int i = 0;i < addConnectList.size(); i++){
            friList[i] = addConnectList.get(i).getName();
        }
        SourceDateList = filledData(friList,addConnectList);

        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new ConnectSortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Makes one unselected SortModel per contact, holding its name, its phone number and a section
     * letter. The letter is the first character of the getSelling result, upper-cased: "zhang"
     * gives Z, while "3abc" or "" gives #. date and connectInfoList must match in length and
     * order.
     */
    private List<SortModel> filledData(String[] date, List<ConnectInfo> connectInfoList) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            String pinyin = characterParser.getSelling(date[i]);
            // An empty name gives an empty pinyin string, which goes under "#".
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

            // Only a single letter from A to Z counts as a section; digits and symbols fall into
            // #.
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                sortModel.setName(connectInfoList.get(i).getName());
                sortModel.setMobile(connectInfoList.get(i).getPhoneNum());
                sortModel.setSelect(false);
            } else {
                sortModel.setSortLetters("#");
                sortModel.setName(connectInfoList.get(i).getName());
                sortModel.setMobile(connectInfoList.get(i).getPhoneNum());
                sortModel.setSelect(false);
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * Keeps the rows whose name contains filterStr or whose getSelling result starts with it, and
     * both tests are case-sensitive. For example, the filter "zh" keeps a row whose getSelling
     * result is "zhangsan", even if the name itself has no "zh".
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty box reuses SourceDateList itself, so the sort below reorders that shared
            // list in place.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }
}
