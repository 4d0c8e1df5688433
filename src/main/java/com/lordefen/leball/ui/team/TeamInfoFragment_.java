/*
 * Binds TeamInfoFragment to its layout, arguments and views. The builder stores isOwner,
 * teamDetail and teamData in a Bundle. onCreate runs init_, which copies them back into the
 * parent's fields before super.onCreate. onCreateView inflates team_info_layout when the parent
 * supplies no view. After onViewCreated, the notifier calls onViewChanged, which binds views,
 * collects the EditTexts into detail, routes clicks to the parent's onClick and finally calls
 * updateView.
 */
package com.lordefen.leball.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.team.data.TeamData;
import com.lordefen.leball.ui.team.data.TeamDetail;
import com.lordefen.leball.utils.CircleImageView;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeamInfoFragment_
        extends TeamInfoFragment
        implements HasViews, OnViewChangedListener {

    /**
     * The builder writes these keys and injectFragmentArguments_ reads them; both sides must use
     * the same strings.
     */
    public static final String TEAM_DETAIL_ARG = "teamDetail";
    public static final String TEAM_DATA_ARG = "teamData";
    public static final String IS_OWNER_ARG = "isOwner";
    /**
     * The root returned by onCreateView. findViewById searches only this view, so it returns null
     * before the view exists and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ runs, this fragment's notifier is the current one, so
        // registerOnViewChangedListener attaches to onViewChangedNotifier_. The previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the argument fields are already filled when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins if it returns one. Otherwise the layout is inflated with
        // attachToRoot false, because the fragment framework attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.team_info_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so lookups made after the view is destroyed return null rather
        // than reaching stale views.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        detail = new ArrayList<EditText>();
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after super.onViewCreated, when contentView_ is set and the lookups can
        // succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Cleared so a recreated view does not add its EditTexts a second time. With every field
        // present the order is nickname, pass, ensure_pass, region, lable at indexes 0 to 4. If
        // user_pass is absent, region moves to index 2.
        detail.clear();
        submitBtn = ((TextView) hasViews.findViewById(R.id.submit_team_info));
        headImg = ((CircleImageView) hasViews.findViewById(R.id.register_up_headimg));
        {
            View view = hasViews.findViewById(R.id.user_nickname);
            // Each id is checked for null, so a layout without that field is skipped rather than
            // failing the cast.
            if (view != null) {
                detail.add(((EditText) view));
            }
        }
        {
            View view = hasViews.findViewById(R.id.user_pass);
            if (view != null) {
                detail.add(((EditText) view));
            }
        }
        {
            View view = hasViews.findViewById(R.id.user_ensure_pass);
            if (view != null) {
                detail.add(((EditText) view));
                // user_ensure_pass and region are also clickable, and their taps go to the same
                // onClick as the buttons.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TeamInfoFragment_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.region);
            if (view != null) {
                detail.add(((EditText) view));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TeamInfoFragment_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.lable);
            if (view != null) {
                detail.add(((EditText) view));
            }
        }
        {
            View view = hasViews.findViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TeamInfoFragment_.this.onClick(view);
                    }
                });
            }
        }
        if (submitBtn != null) {
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TeamInfoFragment_.this.onClick(view);
                }
            });
        }
        if (headImg != null) {
            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TeamInfoFragment_.this.onClick(view);
                }
            });
        }
        // Called only after every view is bound and every listener is set, so updateView can rely
        // on them.
        updateView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // containsKey guards each read, so an absent key leaves the field at its default: 0
            // for isOwner, null for the objects.
            if (args_.containsKey(IS_OWNER_ARG)) {
                isOwner = (args_.getInt(IS_OWNER_ARG));
            }
            if (args_.containsKey(TEAM_DETAIL_ARG)) {
                // Stored with putSerializable by the builder. A null teamDetail passed to the
                // builder still creates the key, so the field becomes null.
                teamDetail = ((TeamDetail) args_.getSerializable(TEAM_DETAIL_ARG));
            }
            if (args_.containsKey(TEAM_DATA_ARG)) {
                teamData = ((TeamData) args_.getSerializable(TEAM_DATA_ARG));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, TeamInfoFragment> {


        @Override
        public TeamInfoFragment build() {
            TeamInfoFragment_ fragment_ = new TeamInfoFragment_();
            // args holds whatever the setter calls put in; a builder with no setter calls produces
            // empty arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ isOwner(int isOwner) {
            args.putInt(IS_OWNER_ARG, isOwner);
            return this;
        }

        public FragmentBuilder_ teamDetail(TeamDetail teamDetail) {
            args.putSerializable(TEAM_DETAIL_ARG, teamDetail);
            return this;
        }

        public FragmentBuilder_ teamData(TeamData teamData) {
            args.putSerializable(TEAM_DATA_ARG, teamData);
            return this;
        }

    }

}
