/*
 * Connects LeagueAndClub to its layout. onCreate creates itemList and registers the fragment on
 * its own notifier. onCreateView keeps the root, and onViewCreated fires the notifier so
 * onViewChanged binds the list and pager, refills itemList with the two tab images and wires three
 * clicks to the inherited onClick. Each rebuild of the view repeats that binding on the same
 * itemList, which the fragment keeps for its whole life.
 */
package com.lordefen.leball.ui.privatecenter.league;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lordefen.leball.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds LeagueAndClub's list, pager, the two tab images and their clicks.
 */
public final class LeagueAndClub_
    extends LeagueAndClub
    implements HasViews, OnViewChangedListener
{

    /**
     * Root from onCreateView, cleared in onDestroyView; findViewById returns null outside that
     * window.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier while init_ registers the listener, then restores it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
            // Only when the superclass supplies no view; attachToRoot false leaves attaching to
            // the fragment manager.
            contentView_ = inflater.inflate(R.layout.fragment_league_and_club, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Set to null before super.onDestroyView, so later lookups return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Created once per onCreate, before any view exists, so onViewChanged can always clear and
        // refill it.
        itemList = new ArrayList<ImageView>();
        // Registers on the notifier that onCreate installed just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView stored contentView_, so lookups see the new tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LeagueAndClub_.FragmentBuilder_ builder() {
        return new LeagueAndClub_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Cleared first so a recreated view does not add the tabs twice; index 0 is the league
        // tab, index 1 the club tab.
        itemList.clear();
        // An absent id leaves the field null; a view of the wrong type throws ClassCastException.
        listView = ((ListView) hasViews.findViewById(R.id.listview));
        myViewPager = ((ViewPager) hasViews.findViewById(R.id.myviewpager));
        View view_league_league = hasViews.findViewById(R.id.league_league);
        if (view_league_league != null) {
            // A non-ImageView under league_league throws ClassCastException. If league_league is
            // absent, the club tab ends up at index 0 and the list holds one item.
            itemList.add(((ImageView) view_league_league));
        }
        View view_league_club = hasViews.findViewById(R.id.league_club);
        if (view_league_club != null) {
            // Added after the league tab, so with both present the list has exactly two entries in
            // that order.
            itemList.add(((ImageView) view_league_club));
        }
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    LeagueAndClub_.this.onClick(view);
                }

            }
            );
        }
        // Reuses the lookups above; the two tabs, like back, forward clicks to the inherited
        // onClick.
        if (view_league_league != null) {
            view_league_league.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    // The tapped view reaches onClick, which can tell the tabs apart by id.
                    LeagueAndClub_.this.onClick(view);
                }

            }
            );
        }
        if (view_league_club != null) {
            view_league_club.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    LeagueAndClub_.this.onClick(view);
                }

            }
            );
        }
        // Runs after itemList is refilled and every listener is set, so updateView sees both tabs.
        updateView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LeagueAndClub_.FragmentBuilder_, LeagueAndClub>
    {


        @Override
        public LeagueAndClub build() {
            LeagueAndClub_ fragment_ = new LeagueAndClub_();
            // Arguments are set before the fragment is attached.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
