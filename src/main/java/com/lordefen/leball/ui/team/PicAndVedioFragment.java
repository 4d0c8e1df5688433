/*
 * Loads a team's pictures and videos for `teamNo`, page 1, into an expandable sticky-header list.
 * Tapping a header collapses or expands its group. `AnimationExecutor` animates each item view's
 * height between 0 and a remembered original height over 200 ms. Original heights are cached per
 * view in a `WeakHashMap`, so entries go away once a view is no longer strongly referenced.
 */
package com.lordefen.leball.ui.team;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.team.adapter.PicVedioAdapter;
import com.lordefen.leball.ui.team.data.PicVedioDatas;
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

/**
 * 文件  com.lordefen.leball.ui.team
 * 业务描述  球队的图片和视频
 */
@EFragment(value = R.layout.pic_vedio_layout)
public class PicAndVedioFragment extends BaseFragment implements BaseInferface {

    /**
     * The first height seen for each view; later animations reuse it as the full height, so a view
     * is always restored to that size.
     */
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<View, Integer>();
    /**
     * Starts as a new instance, so `dealPicData` never sees null. If parsing fails, the earlier
     * value is used again.
     */
    private PicVedioDatas picVedioDatas = new PicVedioDatas();
    @ViewById(R.id.list)
    ExpandableStickyListHeadersListView mListView;
    XTHttp xtHttp = new XTHttp();
    PicVedioAdapter picVedioAdapter;
    @FragmentArg
    String teamNo;
    String url = "";
    String parm = "";
    @AfterViews
    @Override
    public void updateView() {
        mListView.setAnimExecutor(new AnimationExecutor());
        // Each header tap flips that header's group between collapsed and expanded.
        mListView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                if (mListView.isHeaderCollapsed(headerId)) {
                    mListView.expand(headerId);
                } else {
                    mListView.collapse(headerId);
                }
            }
        });
        getPicData();
    }
   private void getPicData(){
       // `teamNo` is concatenated without URL encoding.
       parm="team_no=" + teamNo + "&pageNumber=1";
       url = RequestAddr.picAndVedio+parm;
       Log.i("PicAndVedioFragment","url"+url);
       xtHttp.get(url, new AjaxCallBack<Object>() {
           @Override
           public void onStart() {
               super.onStart();
           }

           @Override
           public void onSuccess(Object o) {
               super.onSuccess(o);
               dealPicData(o);
           }

           @Override
           public void onFailure(Throwable t, int errorNo, String strMsg) {
               Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
               super.onFailure(t, errorNo, strMsg);
           }
       });
   }


    /**
     * The adapter is always built from the parsed data, but it is attached only when `flag` is
     * true; otherwise the list keeps whatever it showed before.
     */
    private void dealPicData(Object o){
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            picVedioDatas = objectMapper.readValue(o.toString(), PicVedioDatas.class);
            Log.i("PicAndVedioFragment","pic"+o.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(null!=picVedioDatas){
            picVedioAdapter = new PicVedioAdapter(MainActivity.getInstace(), picVedioDatas);
            if (picVedioDatas.isFlag()){
                mListView.setAdapter(picVedioAdapter);
                picVedioAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @Click({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
        }
    }


    /**
     * Called by the list for each item view it hides or shows. It animates the layout height and
     * sets visibility, and leaves all other properties alone.
     */
    class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {
        @Override
        public void executeAnim(final View target, final int animType) {
            // An expand on an already visible view, or a collapse on a hidden one, returns at once
            // with no animation.
            if (ExpandableStickyListHeadersListView.ANIMATION_EXPAND == animType && target.getVisibility() == View.VISIBLE) {
                return;
            }
            if (ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE == animType && target.getVisibility() != View.VISIBLE) {
                return;
            }
            // Stores whatever `getHeight` returns the first time a view is animated, and that
            // value is reused for every later animation of that view.
            if (mOriginalViewHeightPool.get(target) == null) {
                // 保存view的原始高度  
                mOriginalViewHeightPool.put(target, target.getHeight());
            }
            final int viewHeight = mOriginalViewHeightPool.get(target);
            // Direction picks the range. With a stored height of 120, expand runs 0 to 120 and
            // collapse runs 120 to 0.
            float animStartY = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? 0f : viewHeight;
            float animEndY = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? viewHeight : 0f;
            final ViewGroup.LayoutParams lp = target.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(animStartY, animEndY);
            animator.setDuration(200);
            // Made visible before starting so an expanding view is drawn while it grows; a
            // collapsing view is already visible.
            target.setVisibility(View.VISIBLE);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After a collapse the view becomes `GONE`. In both cases its height is set
                    // back to the stored value, so a `GONE` view takes no space yet keeps its full
                    // height for the next expand.
                    if (animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND) {
                        target.setVisibility(View.VISIBLE);
                    } else {
                        target.setVisibility(View.GONE);
                    }
                    target.getLayoutParams().height = viewHeight;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            // 为动画添加更新事件  
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 当前动画值即view的高度
                    lp.height = ((Float) animation.getAnimatedValue()).intValue();
                    target.setLayoutParams(lp);
                    target.requestLayout();
                }
            });
            animator.start();
        }
    }
}
