/*
 * Shows a three-page ViewPager and three ImageView tabs whose selected state follows the current
 * page, plus a button that opens InitiateFragment_. updateView inflates the three pages and
 * attaches the adapter and the page listener. onPageSelected maps the page index to a tab. Tab
 * clicks change only the selected states, and for the type tab the search hint; they never move
 * the pager.
 */
package com.lordefen.leball.ui.ondate;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.discover.adpter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/*******************************************
* 值班页面
*/

@EFragment(R.layout.fragment_ondate)
public class Ondate extends BaseFragment implements BaseInferface {

    @ViewById(R.id.search_content)
    EditText searchItem;
    @ViewById(R.id.onduty_type)
    ImageView itemType;
    @ViewById(R.id.onduty_team)
    ImageView itemTeam;
    @ViewById(R.id.onduty_recent)
    ImageView itemRecent;
    @ViewById(R.id.myviewpager)
    ViewPager myViewPager;

    /**
     * Pages are rebuilt each time updateView runs, so a second view creation holds the same three
     * pages.
     */
    private List<View> listViews = new ArrayList<View>();
    
    @AfterViews
    @Override
    public void updateView() {

        // Marks the first tab as selected so it matches page 0, the first page shown by the new
        // adapter.
        itemType.setSelected(true);
        // The pages are inflated with a null parent, so the layout parameters on each page's root
        // element are not applied.
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        listViews.clear();

        listViews.add(mInflater.inflate(R.layout.ondute_type_layout, null));//添加类型页
        listViews.add(mInflater.inflate(R.layout.ondute_team_layout, null));//添加球队页
        listViews.add(mInflater.inflate(R.layout.ondute_recent_layout, null));//添加最近页

        myViewPager.setAdapter(new MyPagerAdapter(listViews));
        myViewPager.setOnPageChangeListener(new MySetOnPageChangeListener());
    }


    @Click({R.id.onduty_type, R.id.onduty_team, R.id.onduty_recent, R.id.search_invitate_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_invitate_btn:
                // Each tap passes switchFragment this fragment and a new InitiateFragment_, so
                // every tap creates a fresh instance.
                MainActivity.getInstace().switchFragment(this, new InitiateFragment_());
                break;
            case R.id.onduty_type:
                itemType.setSelected(true);
                itemTeam.setSelected(false);
                itemRecent.setSelected(false);
                // Only the type tab sets a hint. After choosing team or recent, the search field
                // keeps whatever hint it already had.
                searchItem.setHint(R.string.ondute_type_search_info);
                break;
            case R.id.onduty_team:
                itemType.setSelected(false);
                itemTeam.setSelected(true);
                itemRecent.setSelected(false);
                break;
            case R.id.onduty_recent:
                itemType.setSelected(false);
                itemTeam.setSelected(false);
                itemRecent.setSelected(true);
                break;
            default:
                break;

        }
    }

    class MySetOnPageChangeListener implements ViewPager.OnPageChangeListener{

        /**
         * Left empty because only the page that finally gets selected affects the tab state.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // 按页码切换顶部选中状态
        @Override
        public void onPageSelected(int position) {
            // position%3 maps 0, 1 and 2 to type, team and recent. With three pages the modulo
            // leaves the index unchanged; for example, position 2 gives 2 and selects recent.
            if(position%3==0){
                itemType.setSelected(true);
                itemTeam.setSelected(false);
                itemRecent.setSelected(false);
            }else if(1==position%3){
                itemType.setSelected(false);
                itemTeam.setSelected(true);
                itemRecent.setSelected(false);
            }else{
                // Reached for a remainder of 2, which with three pages means only position 2.
                itemType.setSelected(false);
                itemTeam.setSelected(false);
                itemRecent.setSelected(true);
            }

        }

    }

}
