/*
 * Shows a team's schedule in a list with sticky headers that collapse and expand. updateView hides
 * the release button for non-owners, requests the first page of schedules, installs a height
 * animator for collapsing, and toggles a header's group when it is clicked. The parsed response is
 * kept in scheduDatas, which the adapter and the item click handler share, and a row's position is
 * used as the index into its data list. A row click opens its detail screen; the release button
 * opens ReleaseScheduleFragment_ for the same teamNo.
 */
package com.lordefen.leball.ui.team;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.team.adapter.ScheduAdapter;
import com.lordefen.leball.ui.team.data.ScheduDatas;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.util.WeakHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@EFragment(R.layout.schedule)
public class ScheduleFragment extends BaseFragment implements BaseInferface {

    @ViewById(R.id.list)
    ExpandableStickyListHeadersListView mListView;
    @FragmentArg
    String teamNo;
    ScheduAdapter scheduAdapter;
    /**
     * Stores each view's full height the first time it is animated, so later expands grow back to
     * that height even though a collapsed view measures 0. Weak keys let views that are no longer
     * referenced be dropped.
     */
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<View, Integer>();
    @ViewById(R.id.update_btn)
    TextView release;
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String param = "";
    /**
     * Nothing in this class changes it, so only the first page is ever requested.
     */
    int pageNum = 1;
    @FragmentArg
    int isOwner;//1是球队所有者，0，普通成员
    ScheduDatas scheduDatas;

    @Override
    @AfterViews
    public void updateView() {
        // Any value other than 1 hides the button, including the default 0 when the argument is
        // missing.
        if (isOwner != 1) {
            release.setVisibility(View.GONE);
        }
        getData();
        mListView.setAnimExecutor(new AnimationExecutor());
        mListView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // A header click toggles its group: a collapsed group expands and an open group
                // collapses.
                if (mListView.isHeaderCollapsed(headerId)) {
                    mListView.expand(headerId);
                } else {
                    mListView.collapse(headerId);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes scheduDatas.getData() directly. For example, tapping
                // the third row reads getData().get(2).getId() and passes it, together with
                // isOwner, to the detail fragment, which replaces this one on the back stack.
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom, ActivityDetailFragment_.builder().scheduleId(scheduDatas.getData().get(position).getId()).isOwner(isOwner).build()).addToBackStack(null).commit();
            }
        });

    }

    private void getData() {
        // With teamNo "T1", param becomes "team_no=T1&pageNumber=1", which is appended to the
        // scheduleList address.
        param = "team_no=" + teamNo + "&pageNumber=" + pageNum;
        url = RequestAddr.scheduleList + param;

        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();


            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealScheduleData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });


    }

    private void dealScheduleData(Object o) {
        ObjectMapper mapper = new ObjectMapper();
        // Pre-filled so that if readValue throws, scheduDatas is an empty object rather than null
        // and the isFlag check below can still run.
        scheduDatas = new ScheduDatas();
        try {
            scheduDatas = mapper.readValue(o.toString(), ScheduDatas.class);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // On success a new adapter is built around the new data. Otherwise the list inside the
        // newly parsed response is cleared and any existing adapter is told to refresh.
        if (scheduDatas.isFlag()) {
            scheduAdapter = new ScheduAdapter(MainActivity.getInstace(), scheduDatas);
            mListView.setAdapter(scheduAdapter);
            scheduAdapter.notifyDataSetChanged();

        } else if (scheduDatas.getData() != null) {
            scheduDatas.getData().clear();
            // no adapter exists yet if the first response already failed
            if (scheduAdapter != null) {
                scheduAdapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    @Click({R.id.back, R.id.update_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.update_btn:
                // Replaces this fragment in content_none_bottom and adds the change to the back
                // stack, so pressing back returns to the schedule.
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom, ReleaseScheduleFragment_.builder().teamNo(teamNo).build()).addToBackStack(null).commit();
        }
    }

    /**
     * Animates a row's height between 0 and its recorded full height, and sets it to VISIBLE or
     * GONE when the animation ends.
     */
    class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {

        @Override
        public void executeAnim(final View target, final int animType) {

            // Nothing to animate when the row is already in the target state: an expand on a
            // visible row, or a collapse on a row that is not visible.
            if ((ExpandableStickyListHeadersListView.ANIMATION_EXPAND == animType && target.getVisibility() == View.VISIBLE) || (ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE == animType && target.getVisibility() != View.VISIBLE)) {
                return;
            }
            // Only the first animation of a view records its height. For example, a first collapse
            // of a visible 120px row stores 120, and a later expand animates from 0 up to 120.
            if (mOriginalViewHeightPool.get(target) == null) {
                mOriginalViewHeightPool.put(target, target.getHeight());
            }
            final int viewHeight = mOriginalViewHeightPool.get(target);
            // An expand grows from 0 to the full height; a collapse shrinks from the full height
            // to 0.
            float animStartY = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? 0f : viewHeight;
            float animEndY = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? viewHeight : 0f;
            final ViewGroup.LayoutParams lp = target.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(animStartY, animEndY);
            animator.setDuration(200);
            // The row is made visible before the animation starts so a collapse can be seen
            // shrinking; it is hidden only when the animation ends.
            target.setVisibility(View.VISIBLE);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND) {
                        target.setVisibility(View.VISIBLE);
                    } else {
                        target.setVisibility(View.GONE);
                    }
                    // After a collapse the full height is put back into the layout params while
                    // the row is GONE, so a later show does not leave it at height 0.
                    target.getLayoutParams().height = viewHeight;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Float value = (Float) valueAnimator.getAnimatedValue();
                    // Each frame truncates the animated float to whole pixels and asks for a new
                    // layout.
                    lp.height = value.intValue();
                    target.setLayoutParams(lp);
                    target.requestLayout();
                }
            });
            animator.start();
        }
    }
}
