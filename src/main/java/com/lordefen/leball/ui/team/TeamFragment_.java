/*
 * Subclass of TeamFragment that supplies the fragment_team layout for a team's home screen. It
 * reads six team values from the fragment arguments, binds the header views and routes taps on
 * back, edit and each hub entry to the base onClick. onCreate injects the arguments and registers
 * for view callbacks before the base class runs. onCreateView keeps the root, and onViewCreated
 * triggers onViewChanged, which binds fields through that root, attaches listeners and finally
 * calls updateView. Callers create the fragment through the nested builder, whose chained setters
 * fill the same Bundle keys the injection step reads.
 */
package com.lordefen.leball.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.utils.CircleImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds TeamFragment's header views, hub buttons and the team arguments.
 */
public final class TeamFragment_
        extends TeamFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys written by the builder and read by injectFragmentArguments_; both sides must use
     * the same constant for a value to arrive.
     */
    public final static String TEAM_NAME_ARG = "teamName";
    public final static String TEAM_NO_ARG = "teamNo";
    public final static String CREATE_TIME_ARG = "createTime";
    public final static String ICON_ARG = "icon";
    public final static String COUNT_ARG = "count";
    public final static String IS_OWNER_ARG = "isOwner";
    /**
     * Root of the current view hierarchy; null before onCreateView and after onDestroyView, which
     * is what findViewById checks.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers the listener, then restores
        // the previous one after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so all six argument fields are already filled when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null while no view exists, so every lookup in onViewChanged yields null instead of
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
        // The base class may supply its own view; only a null result makes this inflate
        // fragment_team, unattached, leaving the add to the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_team, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root releases the old hierarchy and makes later lookups return null.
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
        // Binding happens after the base onViewCreated, when contentView_ is already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TeamFragment_.FragmentBuilder_ builder() {
        return new TeamFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These five views are kept in fields the base class uses; the hub entries below are only
        // looked up to attach listeners.
        teamHeadimg = ((CircleImageView) hasViews.findViewById(R.id.team_headimg));
        teamTeamName = ((TextView) hasViews.findViewById(R.id.team_team_name));
        // The member count label is bound from the textView2 id.
        memberCount = ((TextView) hasViews.findViewById(R.id.textView2));
        creatTimeTextview = ((TextView) hasViews.findViewById(R.id.creat_time_textview));
        releaseTeam = ((TextView) hasViews.findViewById(R.id.release_team));
        {
            // Each block below finds one view by id and, when it exists, routes its tap to the
            // base onClick, which receives the tapped view to tell the entries apart.
            View view = hasViews.findViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // A missing id in the layout only skips that entry's listener; the other entries are
            // still wired.
            View view = hasViews.findViewById(R.id.edit_team_info);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.team_team_instroduce);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.team_team_date);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.team_team_member_info);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.team_team_resource);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.team_team_league_activity);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.team_team_share_pic);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.team_team_share_release);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        // releaseTeam is wired through its field, bound above, rather than a fresh lookup.
        if (releaseTeam != null) {
            releaseTeam.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TeamFragment_.this.onClick(view);
                }

            }
            );
        }
        // Runs after all fields and listeners are set, so updateView sees the bound views.
        updateView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each value is copied only when its key is present; otherwise the field keeps the
            // value the base class gave it.
            if (args_.containsKey(TEAM_NAME_ARG)) {
                teamName = args_.getString(TEAM_NAME_ARG);
            }
            if (args_.containsKey(TEAM_NO_ARG)) {
                teamNo = args_.getString(TEAM_NO_ARG);
            }
            if (args_.containsKey(CREATE_TIME_ARG)) {
                createTime = args_.getString(CREATE_TIME_ARG);
            }
            if (args_.containsKey(ICON_ARG)) {
                icon = args_.getString(ICON_ARG);
            }
            if (args_.containsKey(COUNT_ARG)) {
                // count and isOwner are read with getInt to match the putInt calls in the builder.
                count = args_.getInt(COUNT_ARG);
            }
            if (args_.containsKey(IS_OWNER_ARG)) {
                isOwner = args_.getInt(IS_OWNER_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<TeamFragment_.FragmentBuilder_, TeamFragment>
    {


        @Override
        public TeamFragment build() {
            TeamFragment_ fragment_ = new TeamFragment_();
            // For example builder().teamName("A").count(3).build() gives a fragment whose
            // arguments hold only teamName "A" and count 3, so only those two fields are
            // overwritten at onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter writes one key and returns this for chaining; calling it again replaces the
         * earlier value.
         */
        public TeamFragment_.FragmentBuilder_ teamName(String teamName) {
            args.putString(TEAM_NAME_ARG, teamName);
            return this;
        }

        public TeamFragment_.FragmentBuilder_ teamNo(String teamNo) {
            args.putString(TEAM_NO_ARG, teamNo);
            return this;
        }

        public TeamFragment_.FragmentBuilder_ createTime(String createTime) {
            args.putString(CREATE_TIME_ARG, createTime);
            return this;
        }

        public TeamFragment_.FragmentBuilder_ icon(String icon) {
            args.putString(ICON_ARG, icon);
            return this;
        }

        public TeamFragment_.FragmentBuilder_ count(int count) {
            args.putInt(COUNT_ARG, count);
            return this;
        }

        public TeamFragment_.FragmentBuilder_ isOwner(int isOwner) {
            args.putInt(IS_OWNER_ARG, isOwner);
            return this;
        }

    }

}
