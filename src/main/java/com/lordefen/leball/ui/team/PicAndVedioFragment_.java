/*
 * Connects PicAndVedioFragment to pic_vedio_layout and supplies its teamNo argument. In onCreate
 * this instance's notifier is made current while init_ registers the fragment and copies teamNo,
 * all before PicAndVedioFragment.onCreate; the previous notifier is then restored. onViewCreated
 * fires onViewChanged, which stores the ExpandableStickyListHeadersListView in mListView, forwards
 * back taps to onClick(View) and calls updateView.
 */
package com.lordefen.leball.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordefen.leball.R;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds PicAndVedioFragment's sticky list and its teamNo argument.
 */
public final class PicAndVedioFragment_
        extends PicAndVedioFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Key written by the builder's teamNo setter and read in injectFragmentArguments_.
     */
    public final static String TEAM_NO_ARG = "teamNo";
    private View contentView_;
    /**
     * Per-instance notifier; onViewCreated fires it to bind the view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in first so the static registration in init_ lands on this notifier. Swapping
        // back afterwards restores the caller's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // teamNo is copied here, before super.onCreate, so the base class can use it from onCreate
        // on.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Null whenever no view is held: before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates pic_vedio_layout only if the base class returned null; attaching is left to the
        // fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.pic_vedio_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view triggers a fresh bind and another updateView call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PicAndVedioFragment_.FragmentBuilder_ builder() {
        return new PicAndVedioFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Cast to the sticky-header list type, so the view under the list id must be of that type.
        mListView = ((ExpandableStickyListHeadersListView) hasViews.findViewById(R.id.list));
        {
            View view = hasViews.findViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PicAndVedioFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        updateView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the key, teamNo keeps its initial value.
            if (args_.containsKey(TEAM_NO_ARG)) {
                teamNo = args_.getString(TEAM_NO_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<PicAndVedioFragment_.FragmentBuilder_, PicAndVedioFragment>
    {


        @Override
        public PicAndVedioFragment build() {
            // Returns the subclass so the argument is injected, for example
            // builder().teamNo(t).build().
            PicAndVedioFragment_ fragment_ = new PicAndVedioFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PicAndVedioFragment_.FragmentBuilder_ teamNo(String teamNo) {
            args.putString(TEAM_NO_ARG, teamNo);
            return this;
        }

    }

}
