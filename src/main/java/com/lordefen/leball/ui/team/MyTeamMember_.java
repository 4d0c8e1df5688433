/*
 * Binds MyTeamMember to my_team_member and feeds it its teamNo and isOwner arguments. onCreate
 * makes this instance's notifier current so init_ registers the fragment and copies the arguments
 * before MyTeamMember.onCreate, then restores the earlier notifier. After the view is created,
 * onViewChanged stores the ListView, routes back taps to onClick(View) and row taps to
 * onItemClick(position), and then calls updateView, which starts the member request. builder()
 * writes the two arguments under the keys read back here.
 */
package com.lordefen.leball.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds MyTeamMember's list, its row taps and the team arguments.
 */
public final class MyTeamMember_
        extends MyTeamMember
        implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys for the builder setters and injectFragmentArguments_; both sides must use the
     * same text.
     */
    public final static String TEAM_NO_ARG = "teamNo";
    public final static String IS_OWNER_ARG = "isOwner";
    private View contentView_;
    /**
     * Notifier owned by this fragment; onViewCreated fires it to run onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before init_ so the static registration attaches this fragment to it. It is
        // restored afterwards so the caller's notifier is current again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // No view is held before onCreateView or after onDestroyView, so lookups give null then.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is used if it returns one; otherwise my_team_member is inflated
        // without attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.my_team_member, container, false);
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
        // Fires after super and for every new view, so the member list is fetched again each time
        // the view is rebuilt.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyTeamMember_.FragmentBuilder_ builder() {
        return new MyTeamMember_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.listview));
        {
            View view = hasViews.findViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MyTeamMember_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // Looks up the same listview id again, this time as an AdapterView. Only the row
            // position goes to onItemClick, which uses it to index the loaded member list.
            AdapterView<?> view = ((AdapterView<?>) hasViews.findViewById(R.id.listview));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MyTeamMember_.this.onItemClick(position);
                    }

                }
                );
            }
        }
        // Runs after listView is assigned, which dealMemberData needs when the response arrives.
        updateView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // An absent key leaves teamNo null or isOwner 0. For example,
            // builder().teamNo(t).build() gives isOwner 0.
            if (args_.containsKey(TEAM_NO_ARG)) {
                teamNo = args_.getString(TEAM_NO_ARG);
            }
            if (args_.containsKey(IS_OWNER_ARG)) {
                isOwner = args_.getInt(IS_OWNER_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MyTeamMember_.FragmentBuilder_, MyTeamMember>
    {


        @Override
        public MyTeamMember build() {
            // Returns the subclass so arguments and bindings are applied; a MyTeamMember made
            // directly gets neither.
            MyTeamMember_ fragment_ = new MyTeamMember_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MyTeamMember_.FragmentBuilder_ teamNo(String teamNo) {
            args.putString(TEAM_NO_ARG, teamNo);
            return this;
        }

        public MyTeamMember_.FragmentBuilder_ isOwner(int isOwner) {
            args.putInt(IS_OWNER_ARG, isOwner);
            return this;
        }

    }

}
