/*
 * Runs the searchable, paged list of "约得" entries: each query is an HTTP GET built from the search
 * box text, a page number and a category code, and each answer is parsed into a cached OnduteData
 * and shown through a new adapter. Typing, the Enter key, the three category buttons and
 * pull-to-refresh all restart at page 1, while pull-up loading asks for the next page and appends
 * it. The fields pageNum, type, onLoad and onduteData are shared between the request code and the
 * response handler, so they must be set before getData() is called. Tapping a row opens its detail
 * fragment over this one.
 */
package com.lordefen.leball.ui.ondate;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.lordefen.leball.ui.ondate.adpter.OnduteAdapter;
import com.lordefen.leball.ui.ondate.model.OnduteData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.view.SwipeRefreshLayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 约得模块，分类搜索和 全文检索
 */
@EFragment(R.layout.fragment_ondate)
public class Ondute extends BaseFragment implements BaseInferface,SwipeRefreshLayout.OnLoadListener,SwipeRefreshLayout.OnRefreshListener{

	/**
	 * Category code sent as the type parameter: the first button sets 1, the third sets 2 and the
	 * second sets 3.
	 */
	int type=1;
    @ViewById(R.id.onduty_type)
    ImageView itemType;
    @ViewById(R.id.onduty_team)
    ImageView itemTeam;
    @ViewById(R.id.onduty_recent)
    ImageView itemRecent;
    @ViewById(R.id.search_content)
    EditText searchItem;
    @ViewById(R.id.listview)
    ListView listView;

    @ViewById(R.id.nodata_info)                             //没有数据时的显示
    TextView dataEmpty;

    @ViewById(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    XTHttp xtHttp=new XTHttp();
    OnduteAdapter onduteAdapter;
    /**
     * Each category switch and each Enter search replaces this with an empty object before the
     * request goes out.
     */
    OnduteData onduteData;                                  //列表数据的缓存

    String url="";
    String parm="";
    /**
     * Page requested next, starting at 1; onLoad() raises it and a failed load-more lowers it
     * again.
     */
    int pageNum=1;
    OnduteData onduteDataTemp;
    Ondute ondute;
    /**
     * Set by onLoad() and not cleared anywhere in this class, so after the first load-more,
     * pageNum > 1 alone decides whether a response is appended or replaces the list.
     */
    boolean onLoad=false;
    @AfterViews
    @Override
    public void updateView() {
        // Keeps a reference to this fragment so the item-click listener created in dealData can
        // hide it.
        ondute=this;
        itemType.setSelected(true);
        searchItem.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean isSearched=false;
                // Only IME_NULL (the hardware Enter key) starts a search, and it resets the cache
                // and the page first. Other editor actions return false so default handling still runs.
                if(actionId==android.view.inputmethod.EditorInfo.IME_NULL){                         //判断是否是回车键
                    InputMethodManager imm= (InputMethodManager)textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(),0);
                    }
                    onduteData=new OnduteData();
                    pageNum=1;
                    getData();
                    isSearched=true;
                }
                return isSearched;
            }
        });
        // The watcher is attached before the first getData() call, so setting up the view fires no
        // extra request from the watcher.
        searchItem.addTextChangedListener(textWatcher);
        // Initial load of page 1 of category 1 with the empty keyword.
        getData();
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright,android.R.color.holo_green_light,
		                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoadNoFull(false);
    }

    private TextWatcher textWatcher=new TextWatcher() {                                     //监听输入框，可以让搜索框在没点搜索时候自动搜索
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Each keystroke sends a new page-1 request, and the response replaces the list
            // because pageNum is 1.
            pageNum=1;
            getData();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * 获取数据
     */
    private void getData(){
        // The query is built by plain concatenation; the trimmed keyword is URL-encoded, so spaces
        // or '&' in the search box reach the server as typed.
        try {
            // Example: keyword " ball ", page 2, type 3 gives
            // "key_words=ball&pageNumber=2&type=3". If encoding throws, parm keeps its previous
            // value and that older query is sent again.
            parm="key_words="+URLEncoder.encode(searchItem.getText().toString().trim(), "UTF-8")+"&pageNumber="+pageNum+"&type="+type;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The query string is appended directly to the base address, so that address has to end
        // where parameters can begin.
        url= RequestAddr.onduteSerarch+parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // The response is handled before the spinners stop, so the list is filled by the
                // time the indicators go away.
                dealData(t);
                swipeRefreshLayout.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Both spinners are cleared on failure too, so a failed request never leaves the
                // refresh or load indicator running; a failed load-more gives its page back.
                if(pageNum>1&&onLoad)
                    pageNum-=1;
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 处理数据
     */
    private void dealData(Object o){
        ObjectMapper mapper=new ObjectMapper();
        Log.i("curry","pageNum:"+pageNum+",onload:"+onLoad);
        // Append path, used only for a load-more of page 2 or later. Example: after page 1 is
        // shown, onLoad() sets pageNum 2, and the 2nd page's items are added after the 1st page's
        // items.
        if(pageNum>1&&onLoad){
            try {
                // On a parse failure the method returns without undoing the page increment, so the
                // next load-more skips to the following page.
                onduteDataTemp=mapper.readValue(o.toString(), OnduteData.class);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",Toast.LENGTH_SHORT).show();
                return;
            }
            // Nothing is appended when there is no cached first page to add to.
            if(onduteData==null)
                return;
            if(onduteDataTemp!=null){
                // Items are copied one by one into the cached list, which the adapter below then
                // shows.
                for(int i=0;i<onduteDataTemp.getData().size();i++){
                    onduteData.getData().add(onduteDataTemp.getData().get(i));
                }
            }
        }else{
            try {
                // Replace path: if parsing throws, onduteData keeps its previous value and that
                // older list is redrawn below.
                onduteData=mapper.readValue(o.toString(), OnduteData.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(onduteData==null)
                return;
        }
        // The empty-data text is shown only when the resulting list has no items.
        if(onduteData.getData().size()!=0)
            dataEmpty.setVisibility(View.GONE);
        else
            dataEmpty.setVisibility(View.VISIBLE);
        // A new adapter is built and attached on every response, and this also serves as the
        // refresh for appended data.
        onduteAdapter=new OnduteAdapter(this,onduteData);
        listView.setAdapter(onduteAdapter);
        // The click listener reads onduteData when it fires, so a row always opens the item from
        // the newest list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row position indexes the cached list, which matches the adapter's order because both
                // read the same onduteData.
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_none_bottom, OnduteDetailFragment_.builder().onduteDataInfo
                    (onduteData.getData().get(position)).build()).hide(ondute).addToBackStack(null).commit();
            }
        });
        onduteAdapter.notifyDataSetChanged();
    }
    
    @Click({R.id.onduty_type,R.id.onduty_team,R.id.onduty_recent,R.id.search_invitate_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only this button changes the search hint; the other two keep whatever hint was last
            // set.
            case R.id.onduty_type:
                itemType.setSelected(true);
                itemTeam.setSelected(false);
                itemRecent.setSelected(false);
                searchItem.setHint(R.string.ondute_type_search_info);
                onduteData=new OnduteData();
                type=1;
                pageNum=1;
                getData();
                break;
            case R.id.onduty_team:
                itemType.setSelected(false);
                itemTeam.setSelected(true);
                itemRecent.setSelected(false);
                onduteData=new OnduteData();
                pageNum=1;
                type=3;
                getData();
                break;
            case R.id.onduty_recent:
                itemType.setSelected(false);
                itemTeam.setSelected(false);
                itemRecent.setSelected(true);
                onduteData=new OnduteData();
                pageNum=1;
                type=2;
                getData();
                break;
            // Opens the screen for starting a new entry, handing over this fragment to
            // MainActivity's switchFragment.
            case R.id.search_invitate_btn:
                MainActivity.getInstace().switchFragment(this,new InitiateFragment_());
                break;
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        // Both fields are set before getData() so that the request asks for the new page and
        // dealData takes the append path.
        pageNum+=1;
        onLoad=true;
        getData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Only the page is reset; the keyword and category stay, and the page-1 response replaces
        // the cached list.
        pageNum=1;
        getData();
    }
}
