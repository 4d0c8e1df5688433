/*
 * Extends ReleaseScheduleFragment with argument injection, view lookup and click wiring. During
 * onCreate, init_ creates the releaseDetail list, registers this fragment on its own notifier and
 * copies the teamNo argument. onCreateView keeps the root view in contentView_, and the
 * findViewById override searches only inside it. When onViewCreated fires the notifier,
 * onViewChanged collects the form EditTexts, routes two buttons to onClick and then calls
 * updateView. The nested builder is the way to create an instance that carries teamNo.
 */
package com.lordefen.leball.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordefen.leball.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReleaseScheduleFragment_
    extends ReleaseScheduleFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder writes teamNo under this key and injectFragmentArguments_ reads it back, so both
     * sides must use the same key.
     */
    public final static String TEAM_NO_ARG = "teamNo";
    /**
     * Holds a view only between onCreateView and onDestroyView; outside that span findViewById
     * returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the static register call inside init_ attach
        // to it; restoring the previous one after super.onCreate keeps later registrations
        // elsewhere off this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass is used as is; only a null result falls back to
        // inflating the layout, with attachToRoot false because the fragment manager adds the view
        // to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_release_schedule, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so that lookups after the view is gone return null
        // and do not reach a stale hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // A fresh list on each onCreate; it stays empty until onViewChanged fills it.
        releaseDetail = new ArrayList<EditText>();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read in onCreate, before any view exists, so teamNo is already set when
        // updateView runs.
        injectFragmentArguments_();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the notifier calls onViewChanged with this fragment
        // as the HasViews source once the view is in place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReleaseScheduleFragment_.FragmentBuilder_ builder() {
        return new ReleaseScheduleFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Clearing first stops a recreated view from appending a second set. Entries go in this
        // order, and any missing view is skipped: if addr_info is absent, beginTime_info lands at
        // index 1 rather than 2.
        releaseDetail.clear();
        {
            // The cast fails with ClassCastException if this id belongs to a view that is not an
            // EditText.
            EditText view = ((EditText) hasViews.findViewById(R.id.activity_name));
            if (view!= null) {
                releaseDetail.add(view);
            }
        }
        {
            EditText view = ((EditText) hasViews.findViewById(R.id.addr_info));
            if (view!= null) {
                releaseDetail.add(view);
            }
        }
        {
            EditText view = ((EditText) hasViews.findViewById(R.id.beginTime_info));
            if (view!= null) {
                releaseDetail.add(view);
            }
        }
        {
            EditText view = ((EditText) hasViews.findViewById(R.id.duration_info));
            if (view!= null) {
                releaseDetail.add(view);
            }
        }
        {
            EditText view = ((EditText) hasViews.findViewById(R.id.apply_info));
            if (view!= null) {
                releaseDetail.add(view);
            }
        }
        {
            EditText view = ((EditText) hasViews.findViewById(R.id.detail_info));
            if (view!= null) {
                releaseDetail.add(view);
            }
        }
        {
            // Both buttons hand the clicked view to the inherited onClick, which tells them apart
            // by id.
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ReleaseScheduleFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ondute_next);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ReleaseScheduleFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Called last, so updateView sees the filled releaseDetail list and the bound listeners.
        updateView();
    }

    private void injectFragmentArguments_() {
        // A fragment created without the builder may have no arguments; teamNo then keeps its
        // field default.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(TEAM_NO_ARG)) {
                teamNo = args_.getString(TEAM_NO_ARG);
            }
        }
    }

    /**
     * Collects teamNo into the args bundle, and build attaches that bundle to a new fragment
     * instance.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ReleaseScheduleFragment_.FragmentBuilder_, ReleaseScheduleFragment>
    {


        @Override
        public ReleaseScheduleFragment build() {
            ReleaseScheduleFragment_ fragment_ = new ReleaseScheduleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReleaseScheduleFragment_.FragmentBuilder_ teamNo(String teamNo) {
            args.putString(TEAM_NO_ARG, teamNo);
            return this;
        }

    }

}
