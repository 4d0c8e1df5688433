/*
 * Wires LeagueAndActivityFragment to its my_team_activity view and reads no arguments. onCreate
 * swaps in this instance's notifier so init_ can register the fragment, then restores the old
 * notifier after super.onCreate. When the view is created, onViewChanged stores the RecyclerView
 * in mlist, sends back taps to onClick(View) and calls updateView, which therefore runs once per
 * created view.
 */
package com.lordefen.leball.ui.team;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds LeagueAndActivityFragment's list and back.
 */
public final class LeagueAndActivityFragment_
        extends LeagueAndActivityFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Set by onCreateView and cleared by onDestroyView; findViewById reads it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, which is why this one is
        // installed first and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Returns null when no view is held, that is, before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates my_team_activity only if the base class returns no view; the fragment manager
        // does the attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.my_team_activity, container, false);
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
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super and for every new view, so binding and updateView repeat whenever the
        // view is rebuilt.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LeagueAndActivityFragment_.FragmentBuilder_ builder() {
        return new LeagueAndActivityFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // mlist stays null if the layout lacks the id; only the back listener is guarded.
        mlist = ((RecyclerView) hasViews.findViewById(R.id.list));
        {
            View view = hasViews.findViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LeagueAndActivityFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Runs after binding, so mlist is set when updateView uses it.
        updateView();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<LeagueAndActivityFragment_.FragmentBuilder_, LeagueAndActivityFragment>
    {


        @Override
        public LeagueAndActivityFragment build() {
            // Arguments from the builder are attached even though this class reads none.
            LeagueAndActivityFragment_ fragment_ = new LeagueAndActivityFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
