/*
 * Subclass that does the wiring GameDetailFragment's annotations declare: it injects the
 * leagueInfo argument, collects the four detail views, attaches the click listeners and then runs
 * updateView. In onCreate it installs its own notifier, registers itself and reads the arguments.
 * When the view is created, the notifier calls onViewChanged, which looks views up through the
 * kept content view. So leagueInfo is always set before updateView, and through it getData, runs.
 * The nested builder creates instances and stores their arguments.
 */
package com.lordefen.leball.ui.privatecenter.league;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueInfo;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GameDetailFragment_
    extends GameDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key for the league argument; it must match the literal key the builder writes.
     */
    public final static String LEAGUE_INFO_ARG = "leagueInfo";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the span of init_ so that
        // registerOnViewChangedListener attaches this fragment to its own notifier. The previous
        // one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView has run or after onDestroyView, so view lookups then find
     * nothing.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    /**
     * Inflates com_detail_layout only if the superclass supplied no view, and keeps the result for
     * findViewById.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.com_detail_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference stops later lookups from reaching views of a destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // The list is created empty here, and onViewChanged fills it once the view exists.
        detailList = new ArrayList<TextView>();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, and so view binding and updateView, after every view
        // creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GameDetailFragment_.FragmentBuilder_ builder() {
        return new GameDetailFragment_.FragmentBuilder_();
    }

    /**
     * Clears and refills detailList so a recreated view does not keep stale entries. A missing
     * view is skipped, which shifts the indices of the ones after it.
     */
    public void onViewChanged(HasViews hasViews) {
        detailList.clear();
        TextView textView0 = ((TextView) hasViews.findViewById(R.id.title));
        if (textView0 != null) {
            detailList.add(textView0);
        }
        TextView textView1 = ((TextView) hasViews.findViewById(R.id.rule_detail));
        if (textView1 != null) {
            detailList.add(textView1);
        }
        TextView textView2 = ((TextView) hasViews.findViewById(R.id.time_info_detail));
        if (textView2 != null) {
            detailList.add(textView2);
        }
        TextView textView3 = ((TextView) hasViews.findViewById(R.id.addr_info_detail));
        if (textView3 != null) {
            detailList.add(textView3);
        }
        // Both clickable views forward to the superclass onClick, which switches on the view id.
        View view0 = hasViews.findViewById(R.id.back);
        if (view0 != null) {
            view0.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    GameDetailFragment_.this.onClick(view);
                }

            }
            );
        }
        View view1 = hasViews.findViewById(R.id.toTellBtn);
        if (view1 != null) {
            view1.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    GameDetailFragment_.this.onClick(view);
                }

            }
            );
        }
        // Runs last, so getData and the bolding of index 0 see the bound views.
        updateView();
    }

    /**
     * With no arguments or no key, leagueInfo stays null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(LEAGUE_INFO_ARG)) {
                leagueInfo = ((LeagueInfo) args_.getSerializable(LEAGUE_INFO_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GameDetailFragment_.FragmentBuilder_, GameDetailFragment>
    {


        /**
         * Builds the subclass, not the base class, because only it performs the injection, and
         * attaches the arguments collected so far.
         */
        @Override
        public GameDetailFragment build() {
            GameDetailFragment_ fragment_ = new GameDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the value under "leagueInfo", the same key injectFragmentArguments_ reads, as a
         * Serializable.
         */
        public GameDetailFragment_.FragmentBuilder_ leagueInfo(LeagueInfo leagueInfo) {
            args.putSerializable("leagueInfo", leagueInfo);
            return this;
        }

    }

}
