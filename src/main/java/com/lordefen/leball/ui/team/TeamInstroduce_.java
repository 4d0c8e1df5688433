/*
 * Subclass of TeamInstroduce that supplies the fragment_team_instroduce layout, reads a serialized
 * TeamDetail from the fragment arguments, binds the picture, name, kouhao and detail views, and
 * sends taps on back to the base onClick. onCreate injects the argument and registers for view
 * callbacks before the base class runs. onViewCreated then fires onViewChanged, which binds the
 * fields through the stored root and ends with updateView.
 */
package com.lordefen.leball.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.team.data.TeamDetail;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds TeamInstroduce's views and its teamDetail argument.
 */
public final class TeamInstroduce_
        extends TeamInstroduce
        implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key written by the builder's teamDetail setter and read back in
     * injectFragmentArguments_.
     */
    public final static String TEAM_DETAIL_ARG = "teamDetail";
    /**
     * Root of the current view hierarchy; null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers, then restores the previous
        // one after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so teamDetail is already set when the base class's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null while no view exists, so lookups in onViewChanged give null rather than
     * throwing.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the base class supplies no view; attachToRoot is false because
            // the fragment manager adds it.
            contentView_ = inflater.inflate(R.layout.fragment_team_instroduce, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After this, findViewById returns null until the next onCreateView.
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
        // Runs after the base onViewCreated, once contentView_ holds the new root.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TeamInstroduce_.FragmentBuilder_ builder() {
        return new TeamInstroduce_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headImg = ((ImageView) hasViews.findViewById(R.id.team_headimg));
        teamName = ((TextView) hasViews.findViewById(R.id.team_name));
        kouhao = ((TextView) hasViews.findViewById(R.id.kouhao));
        detail = ((TextView) hasViews.findViewById(R.id.detail));
        {
            View view = hasViews.findViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TeamInstroduce_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Called last, so updateView can fill the four bound views.
        updateView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the key teamDetail keeps the value the base class gave it.
            if (args_.containsKey(TEAM_DETAIL_ARG)) {
                // The cast relies on the builder having stored a TeamDetail under this key with
                // putSerializable.
                teamDetail = ((TeamDetail) args_.getSerializable(TEAM_DETAIL_ARG));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<TeamInstroduce_.FragmentBuilder_, TeamInstroduce>
    {


        @Override
        public TeamInstroduce build() {
            TeamInstroduce_ fragment_ = new TeamInstroduce_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public TeamInstroduce_.FragmentBuilder_ teamDetail(TeamDetail teamDetail) {
            // Stores the object as Serializable, so TeamDetail must implement Serializable;
            // calling again replaces the earlier value.
            args.putSerializable(TEAM_DETAIL_ARG, teamDetail);
            return this;
        }

    }

}
