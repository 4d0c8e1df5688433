/*
 * Adds view binding and argument loading to CreatTeamFragment. onCreate puts this instance's
 * notifier in place while init_ registers the fragment and copies the icon and targetId arguments,
 * all before CreatTeamFragment.onCreate. Once the view is created, onViewChanged stores the three
 * CircleImageView slots and the two TextViews. It then sends taps on back, the three slots,
 * join_btn, add_phone and near_person to the one onClick(View), and calls updateView. builder() is
 * how callers pass icon and targetId, using the same keys that are read back.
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
 * Binds CreatTeamFragment's three invite slots, its buttons and the friend picked in MyGoodFriends.
 */
public final class CreatTeamFragment_
        extends CreatTeamFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Keys written by the builder and read by injectFragmentArguments_; both sides must stay
     * identical.
     */
    public final static String ICON_ARG = "icon";
    public final static String TARGET_ID_ARG = "targetId";
    private View contentView_;
    /**
     * Notifier owned by this instance; init_ registers the fragment on it and onViewCreated fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier first makes the static registration in init_ land here.
        // Restoring the previous one afterwards keeps the global notifier as callers left it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are copied before super.onCreate, so icon and targetId are ready there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView no view exists and lookups give null, which
        // the null checks in onViewChanged absorb.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's own view when it returns one. Otherwise it inflates
        // creat_team_layout without attaching, because the fragment manager adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.creat_team_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference keeps findViewById from reaching a destroyed view until the next
        // onCreateView.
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
        // Fires after super.onViewCreated and for every new view, so fields are rebound and
        // updateView reruns whenever the fragment's view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CreatTeamFragment_.FragmentBuilder_ builder() {
        return new CreatTeamFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when a lookup gives null; only the listener wiring is guarded.
        addOne = ((CircleImageView) hasViews.findViewById(R.id.add_one));
        addTwo = ((CircleImageView) hasViews.findViewById(R.id.add_two));
        addThree = ((CircleImageView) hasViews.findViewById(R.id.add_three));
        creatBtn = ((TextView) hasViews.findViewById(R.id.creat_btn));
        joinTo = ((TextView) hasViews.findViewById(R.id.join_to));
        {
            View view = hasViews.findViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CreatTeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Each slot gets its own listener, but all of them call onClick with the tapped view, so
        // that view is what separates them.
        if (addOne != null) {
            addOne.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CreatTeamFragment_.this.onClick(view);
                }

            }
            );
        }
        if (addTwo != null) {
            addTwo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CreatTeamFragment_.this.onClick(view);
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.join_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CreatTeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        if (addThree != null) {
            addThree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CreatTeamFragment_.this.onClick(view);
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.add_phone);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CreatTeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.near_person);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CreatTeamFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Called after all fields and listeners are set, so updateView can rely on them.
        updateView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Only keys that are present are copied; otherwise icon and targetId keep their
            // initial values.
            if (args_.containsKey(ICON_ARG)) {
                icon = args_.getString(ICON_ARG);
            }
            if (args_.containsKey(TARGET_ID_ARG)) {
                targetId = args_.getString(TARGET_ID_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<CreatTeamFragment_.FragmentBuilder_, CreatTeamFragment>
    {


        @Override
        public CreatTeamFragment build() {
            // Builds the subclass so the binding above takes effect. For example,
            // builder().icon(a).targetId(b).build() yields a fragment whose Bundle holds both
            // keys.
            CreatTeamFragment_ fragment_ = new CreatTeamFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CreatTeamFragment_.FragmentBuilder_ icon(String icon) {
            args.putString(ICON_ARG, icon);
            return this;
        }

        public CreatTeamFragment_.FragmentBuilder_ targetId(String targetId) {
            args.putString(TARGET_ID_ARG, targetId);
            return this;
        }

    }

}
