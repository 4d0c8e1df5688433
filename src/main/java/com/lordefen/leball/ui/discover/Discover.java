/*
 * Shows a two-page discover screen: a recommend page with event tiles and suggested accounts to
 * follow, and a type page of shortcuts into search and nearby views. updateView runs once
 * AndroidAnnotations has bound the injected views; it inflates both pages, wires the pager and tab
 * icons, then starts the recommend requests. Each request goes through the shared XTHttp client,
 * with the url and parm fields rebuilt just before the call. Jackson maps each JSON reply into a
 * model object, and when that object's flag is set it feeds a grid adapter. Taps navigate by
 * asking MainActivity to switch or replace fragments.
 */
package com.lordefen.leball.ui.discover;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.discover.adpter.FocusGridViewAdapter;
import com.lordefen.leball.ui.discover.adpter.ImageGridViewAdapter;
import com.lordefen.leball.ui.discover.adpter.MyPagerAdapter;
import com.lordefen.leball.ui.discover.model.EventData;
import com.lordefen.leball.ui.discover.model.FindImages;
import com.lordefen.leball.ui.discover.model.RecFri;
import com.lordefen.leball.ui.home.WebFragment_;
import com.lordefen.leball.ui.home.addfriends.AddNear_;
import com.lordefen.leball.ui.privatecenter.PrivateOtherHomeFragment_;
import com.lordefen.leball.ui.privatecenter.league.LeagueAndClub_;
import com.lordefen.leball.utils.Gjfun;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_discover)
public class Discover extends BaseFragment implements BaseInferface{

    @ViewById(R.id.find_recomend)
    ImageView findRecommend;
    @ViewById(R.id.find_type)
    ImageView findType;
    @ViewById(R.id.myviewpager)
    ViewPager myViewPager;

    /**
     * Holds the two pager pages in order: index 0 is the recommend page and index 1 the type page.
     * initRecommend and initType find views by these indexes, so the order of the adds in
     * updateView matters.
     */
    private List<View> listViews = new ArrayList<>();
    private GridView gridView;
    private GridView focusGridView;
    private static int gridviewHeight = 0;
    private static int focusGridviewHeight = 0;
    private static boolean isFirst = true;
    private List<FindImages> findImagesList = new ArrayList<>();
    private ImageGridViewAdapter imageGridViewAdapter;
    private FocusGridViewAdapter focusGridViewAdapter;

    /**
     * Four local drawable ids, which initRecommend copies into findImagesList.
     */
    private int[] ImageUrl = new int[]{R.drawable.find_recommend1, R.drawable.find_recommend2, R.drawable.find_recommend3, R.drawable.find_recommend4};

    /**
     * Set to this in updateView so the anonymous listeners can pass the fragment to
     * switchFragment.
     */
    Discover discover;

    XTHttp xtHttp = new XTHttp();
    /**
     * Scratch fields that each request method rewrites just before its get call; every url is an
     * endpoint prefix from RequestAddr with the query string appended.
     */
    String url = "", parm = "";

    /**
     * Last parsed recommendation reply. addFocus reads the tapped account from it by grid
     * position, so it must be the reply that filled the focus grid.
     */
    RecFri recFri;
    /**
     * Starts as an empty instance, so if the first event reply fails to parse, dealEventData sees
     * this object rather than null.
     */
    EventData eventData = new EventData();
    PublicData publicData;

    @AfterViews
    @Override
    public void updateView() {
        discover = this;
        findRecommend.setSelected(true);

        LayoutInflater mInflater=getActivity().getLayoutInflater();
        listViews.add(mInflater.inflate(R.layout.find_recommend_layout,null));
        listViews.add(mInflater.inflate(R.layout.find_type_layout, null));

        myViewPager.setAdapter(new MyPagerAdapter(listViews));
        // Keeps the tab icons in step when the user swipes between pages instead of tapping a tab.
        myViewPager.setOnPageChangeListener(new MySetOnPageChangeListener());

        initRecommend();
        initType();

    }

    private void initRecommend(){
        getEvent();
        getFocus();
        // Cleared first, so repeated calls leave exactly one entry per drawable, four in all.
        findImagesList.clear();
        for(int i=0;i<ImageUrl.length;i++){
            FindImages findImages = new FindImages();
            findImages.setImageUrl(ImageUrl[i]);
            findImagesList.add(findImages);
        }

        gridView = (GridView)listViews.get(0).findViewById(R.id.gridview);
        focusGridView = (GridView)listViews.get(0).findViewById(R.id.focus_gridview);

            // Opens another user's home page on tap. Once a recommendation reply with its flag set
            // arrives, dealFocuData installs a new item listener that follows the tapped account
            // instead, because a GridView keeps only one item listener.
            focusGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MainActivity.getInstace().switchFragment(discover,  new PrivateOtherHomeFragment_());
                }
            });

            listViews.get(0).findViewById(R.id.to_league_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.getInstace().switchFragment(discover, new LeagueAndClub_());
                }
            });

    }

    private void getEvent(){
        // Asks for four events, so the query string is count=4.
        parm = "count=" + 4;
        url = RequestAddr.event + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealEventData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void getFocus(){
        // For a signed-in account abc the query becomes count=6&account=abc; this needs
        // GlobalData.userInfo and its data to be set before the request is built.
        parm = "count=" + 6 + "&account=" + GlobalData.userInfo.getData().getAccount();
        url = RequestAddr.recommendFri + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealFocuData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 活动信息本地化并显示
     * @param o
     */
    private void dealEventData(Object o){
        ObjectMapper mapper = new ObjectMapper();
        try {
            eventData = mapper.readValue(o.toString(), EventData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If parsing throws, eventData keeps its earlier value, so this check only catches a reply
        // that maps to null. A reply with its flag cleared leaves the grid without a new adapter.
        if(eventData == null){
            Log.i("curry", "eventData is empty");
        } else if (eventData.isFlag()){
            imageGridViewAdapter = new ImageGridViewAdapter(getActivity(), eventData);
            gridView.setAdapter(imageGridViewAdapter);
            // Each tile opens its event's url in a WebFragment_ titled with the event title. The
            // position indexes eventData's data list directly, so the adapter must show items in
            // that same order.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                                    MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
                                                            .replace(R.id.content_none_bottom, WebFragment_.builder()
                                                                    .webUrl(eventData.getData().get(position).getUrl())
                                                                    .titleStr(eventData.getData().get(position).getTitle()).build())
                                                            .addToBackStack(null)
                                                            .commit();
                                                }
                                            }
            );
            imageGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加关注
     * @param position
     */
    private void addFocus(int position){
        // The position is the tapped grid cell and indexes recFri's data list, which must be the
        // list the focus adapter was built from.
        parm = "account=" + GlobalData.userInfo.getData().getAccount() + "&attention_account=" + recFri.getData().get(position).getAccount();
        url = RequestAddr.addFocus + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealFocus(o, position);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 推荐关注信息并显示
     * @param o
     */
    private void dealFocuData(Object o){
        ObjectMapper mapper = new ObjectMapper();
        try {
            // recFri starts null, so a parse failure on the first reply leaves it null and only
            // the log line runs.
            recFri = mapper.readValue(o.toString(), RecFri.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(recFri == null){
            Log.i("curry", "eventData is empty");
        } else {
            if (recFri.isFlag()){
                focusGridViewAdapter = new FocusGridViewAdapter(this, recFri);
                focusGridView.setAdapter(focusGridViewAdapter);
                focusGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        addFocus(position);
                    }
                });
                focusGridViewAdapter.notifyDataSetChanged();
            }

            if (isFirst){
                isFirst = false;
            }
            Log.i("curry", "focusGridView:" + Gjfun.px2dip(getActivity(), focusGridView.getLayoutParams().height));
            // Triples the focus grid's pixel height when the value Gjfun.px2dip reports for it is
            // 260 or less. A later reply grows it again only if the reported value is still at or
            // below that limit.
            if (Gjfun.px2dip(getActivity(), focusGridView.getLayoutParams().height) <= 260){
                focusGridView.getLayoutParams().height =  focusGridView.getLayoutParams().height * 3;
            }
            // The event grid is resized here as well, doubling while its reported height is 125 or
            // less. This check runs only when a recommendation reply arrives, not in
            // dealEventData.
            if (Gjfun.px2dip(getActivity(), gridView.getLayoutParams().height) <= 125){
                gridView.getLayoutParams().height =  gridView.getLayoutParams().height * 2;
            }
        }
    }

    /**
     * 处理关注
     * @param o
     */
    private void dealFocus(Object o, int pos){
        ObjectMapper mapper = new ObjectMapper();
        try {
            publicData = mapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
            // A reply that fails to parse ends here with the network toast, so publicData is not
            // inspected.
            Toast.makeText(getActivity(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if(publicData == null) {
            Log.i("curry", "eventData is empty");
        } else if (publicData.isFlag()) {
            Toast.makeText(getActivity(), publicData.getMsg(), Toast.LENGTH_SHORT).show();
            focusGridViewAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "已关注", Toast.LENGTH_SHORT).show();
        }
    }

    private void initType(){
        MyClickListener myClickListener = new MyClickListener();
        // All five type-page entries share one listener, which switches on the view id.
        listViews.get(1).findViewById(R.id.find_type_tag).setOnClickListener(myClickListener);
        listViews.get(1).findViewById(R.id.find_type_near).setOnClickListener(myClickListener);
        listViews.get(1).findViewById(R.id.find_type_team).setOnClickListener(myClickListener);
        listViews.get(1).findViewById(R.id.item1).setOnClickListener(myClickListener);
        listViews.get(1).findViewById(R.id.item2).setOnClickListener(myClickListener);

    }

    /**
     * Bound by AndroidAnnotations to the search button and both tab icons. Each tab tap selects
     * its own icon and moves the pager to its page, matching what MySetOnPageChangeListener does
     * on a swipe.
     */
    @Click({R.id.find_search, R.id.find_recomend, R.id.find_type})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.find_search:
                MainActivity.getInstace().switchFragment(this, new FindSearch_());
                break;
            case R.id.find_recomend:
                findRecommend.setSelected(true);
                findType.setSelected(false);
                myViewPager.setCurrentItem(0);
                break;
            case R.id.find_type:
                findRecommend.setSelected(false);
                findType.setSelected(true);
                myViewPager.setCurrentItem(1);
                break;
        }
    }

    class MySetOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With two pages, page 0 selects the recommend tab and page 1 selects the type tab.
            if(position % 2 == 0){
                findRecommend.setSelected(true);
                findType.setSelected(false);
            } else {
                findRecommend.setSelected(false);
                findType.setSelected(true);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Handles type-page taps. Tag, team and the two preset items open FindSearch_ on pages 3, 2
     * and 1, and the two items also prefill the search text. The nearby entry goes through
     * switchFragment instead.
     */
    public class MyClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.find_type_tag:
                    // Replacing the full-screen container and calling addToBackStack(null) lets
                    // the back button return to this fragment.
                    MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_none_bottom, FindSearch_.builder()
                                    .currentPage(3).build())
                            .addToBackStack(null)
                            .commit();
                    break;
                case R.id.find_type_team:
                    MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_none_bottom, FindSearch_.builder()
                                    .currentPage(2).build())
                            .addToBackStack(null)
                            .commit();
                    break;
                case R.id.find_type_near:
                    MainActivity.getInstace().switchFragment(discover, new AddNear_());
                    break;
                // Opens search page 1 prefilled with a fixed product keyword; item2 below does the
                // same with a different keyword.
                case R.id.item1:
                    MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_none_bottom, FindSearch_.builder()
                                    .currentPage(1).content("溜冰鞋").build())
                            .addToBackStack(null)
                            .commit();
                    break;
                case R.id.item2:
                    MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_none_bottom, FindSearch_.builder()
                                    .currentPage(1).content("斯伯丁篮球").build())
                            .addToBackStack(null)
                            .commit();
                    break;

            }
        }
    }

}
