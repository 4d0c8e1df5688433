/*
 * Hosts a two-tab message screen: a ViewPager whose page 0 is MessageFragment_ and page 1 is
 * ChartFragment, with two TextView tabs above it. updateView builds the page list and hands it to
 * MyFragmentPagerAdapter on the child fragment manager. It then starts on page 0 with the message
 * tab highlighted. Clicking a tab swaps the selected state and the text colors (white and
 * title_font) between the two tabs and moves the pager to the matching index. The back button pops
 * the activity's fragment back stack.
 */
package com.lordefen.leball.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_home_message)
public class MessageHomeFragment extends BaseFragment implements BaseInferface {
    @ViewById(R.id.message_message_item)
    TextView messageItem;
    @ViewById(R.id.message_chart_item)
    TextView chartItme;
    @ViewById(R.id.pager)
    ViewPager myViewPage;

    View mView;
    MyFragmentPagerAdapter myFragmentPagerAdapter;
    private ArrayList<Fragment> fragmentList;

    @Override
    @AfterViews
    public void updateView() {
        messageItem.setSelected(true);
        messageItem.setTextColor(getActivity().getResources().getColor(R.color.white));
        // List order fixes the page indexes used by onClick: index 0 must stay the message page
        // and index 1 the chart page.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new MessageFragment_());
        fragmentList.add(new ChartFragment());
        //绑定适配器
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        myViewPage.setAdapter(myFragmentPagerAdapter);
        myFragmentPagerAdapter.notifyDataSetChanged();
        myViewPage.setCurrentItem(0);
        //绑定监听
        myViewPage.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    @Click({R.id.back, R.id.message_message_item, R.id.message_chart_item})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back pops MainActivity's back stack, reached through its static instance, rather
                // than finishing anything.
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.message_message_item:
                messageItem.setSelected(true);
                chartItme.setSelected(false);
                messageItem.setTextColor(getActivity().getResources().getColor(R.color.white));
                chartItme.setTextColor(getActivity().getResources().getColor(R.color.title_font));
                myViewPage.setCurrentItem(0);
                break;
            case R.id.message_chart_item:
                messageItem.setSelected(false);
                chartItme.setSelected(true);
                messageItem.setTextColor(getActivity().getResources().getColor(R.color.title_font));
                chartItme.setTextColor(getActivity().getResources().getColor(R.color.white));
                myViewPage.setCurrentItem(1);
                break;
        }
    }




    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Re-selects the page the pager has just moved to; swiping does not change the tab
         * highlight, which only onClick updates.
         */
        @Override
        public void onPageSelected(int position) {
            myViewPage.setCurrentItem(position);
        }

    }

    /**
     * Serves pages straight from the shared list by index, so getCount is the list size and
     * getItem returns the same instance each time a position is asked for.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> list) {
            super(fragmentManager);
            // Keeps the caller's list reference, not a copy, so later changes to fragmentList show
            // up here after notifyDataSetChanged.
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }
}
