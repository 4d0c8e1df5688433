/*
 * Connects SelectGoodFriends to its layout and three arguments. onCreate registers the fragment on
 * its own notifier and copies leagueDetail, editInfo and fieldEntityList from the arguments.
 * onCreateView keeps the root, and onViewCreated fires the notifier so onViewChanged binds the
 * dialog text, search field, side bar and list, wires back and bathAdd to the inherited onClick
 * and calls updateView. Each FragmentBuilder_ setter writes under the key that
 * injectFragmentArguments_ reads.
 */
package com.lordefen.leball.ui.privatecenter.league;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.privatecenter.league.model.FieldEntityList;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueDetail;
import com.lordefen.leball.ui.privatecenter.view.ClearEditText;
import com.lordefen.leball.ui.privatecenter.view.SideBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds SelectGoodFriends' list, letter bar and search box, its clicks and the
 * leagueDetail, editInfo and fieldEntityList arguments.
 */
public final class SelectGoodFriends_
    extends SelectGoodFriends
    implements HasViews, OnViewChangedListener
{

    /**
     * The three keys are shared by the builder setters and injectFragmentArguments_; renaming one
     * on a single side would drop that argument.
     */
    public final static String LEAGUE_DETAIL_ARG = "leagueDetail";
    public final static String EDIT_INFO_ARG = "editInfo";
    public final static String FIELD_ENTITY_LIST_ARG = "fieldEntityList";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fills the argument fields before super.onCreate, so they are set before any view binding
        // or updateView.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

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
            // Used only when the superclass supplies no view; attachToRoot false leaves attaching
            // to the fragment manager.
            contentView_ = inflater.inflate(R.layout.fragment_connect, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView, so findViewById returns null afterwards.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read once per onCreate; a recreated view reuses these values.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is set by now, so every lookup below searches the new tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SelectGoodFriends_.FragmentBuilder_ builder() {
        return new SelectGoodFriends_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the id holds another view type; an absent id
        // leaves the field null.
        dialog = ((TextView) hasViews.findViewById(R.id.dialog));
        mClearEditText = ((ClearEditText) hasViews.findViewById(R.id.filter_edit));
        sideBar = ((SideBar) hasViews.findViewById(R.id.sidrbar));
        // The list is looked up under the id country_lvcountry and stored in sortListView.
        sortListView = ((ListView) hasViews.findViewById(R.id.country_lvcountry));
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SelectGoodFriends_.this.onClick(view);
                }

            }
            );
        }
        // back and bathAdd both forward to the inherited onClick, which receives the tapped view.
        View view_bathAdd = hasViews.findViewById(R.id.bathAdd);
        if (view_bathAdd != null) {
            view_bathAdd.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SelectGoodFriends_.this.onClick(view);
                }

            }
            );
        }
        // Runs after all four views and both listeners are bound.
        updateView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Each key is copied only if present. For example, builder().editInfo("x").build() sets
        // editInfo and leaves leagueDetail and fieldEntityList at their previous values.
        if (args_ != null) {
            if (args_.containsKey(LEAGUE_DETAIL_ARG)) {
                leagueDetail = ((LeagueDetail) args_.getSerializable(LEAGUE_DETAIL_ARG));
            }
            if (args_.containsKey(EDIT_INFO_ARG)) {
                // getString returns the stored String, or null if the key was stored with null.
                editInfo = args_.getString(EDIT_INFO_ARG);
            }
            if (args_.containsKey(FIELD_ENTITY_LIST_ARG)) {
                // Throws ClassCastException if the stored Serializable is not a FieldEntityList.
                fieldEntityList = ((FieldEntityList) args_.getSerializable(FIELD_ENTITY_LIST_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SelectGoodFriends_.FragmentBuilder_, SelectGoodFriends>
    {


        @Override
        public SelectGoodFriends build() {
            SelectGoodFriends_ fragment_ = new SelectGoodFriends_();
            // Arguments are set before the fragment is attached, as Android requires.
            fragment_.setArguments(args);
            return fragment_;
        }

        public SelectGoodFriends_.FragmentBuilder_ leagueDetail(LeagueDetail leagueDetail) {
            args.putSerializable(LEAGUE_DETAIL_ARG, leagueDetail);
            return this;
        }

        public SelectGoodFriends_.FragmentBuilder_ editInfo(String editInfo) {
            // Like the other setters, returns the builder so calls chain before build.
            args.putString(EDIT_INFO_ARG, editInfo);
            return this;
        }

        public SelectGoodFriends_.FragmentBuilder_ fieldEntityList(FieldEntityList fieldEntityList) {
            args.putSerializable(FIELD_ENTITY_LIST_ARG, fieldEntityList);
            return this;
        }

    }

}
