/*
 * Connects ExportFragment to its layout and arguments. onCreate registers the fragment on its own
 * notifier and copies a LeagueDetail from the arguments into leagueDetail. onCreateView keeps the
 * root, and onViewCreated fires the notifier so onViewChanged binds the two relative-layout rows,
 * attaches one shared click listener to five ids and calls updateView.
 * FragmentBuilder_.leagueDetail writes the value under the same key that injectFragmentArguments_
 * reads.
 */
package com.lordefen.leball.ui.privatecenter.league;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueDetail;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds ExportFragment's two choice rows, its clicks and the leagueDetail argument.
 */
public final class ExportFragment_
    extends ExportFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by FragmentBuilder_.leagueDetail and injectFragmentArguments_; both must
     * use the same string for the value to arrive.
     */
    public final static String LEAGUE_DETAIL_ARG = "leagueDetail";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so leagueDetail is already filled when the superclass's
        // onCreate and, later, updateView run.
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
            // Inflated only when the superclass returned no view; attachToRoot false leaves
            // attaching to the fragment manager.
            contentView_ = inflater.inflate(R.layout.export_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulled before super.onDestroyView so findViewById returns null after this.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read in onCreate, before any view exists, so updateView can use
        // leagueDetail.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is set by now, so every lookup in onViewChanged searches the new tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExportFragment_.FragmentBuilder_ builder() {
        return new ExportFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // send_relative and see_relative are both stored in fields and listed among the click ids
        // below, so the fields and onClick refer to the same rows.
        sendEmail = ((RelativeLayout) hasViews.findViewById(R.id.send_relative));
        copy = ((RelativeLayout) hasViews.findViewById(R.id.see_relative));
        // Every clickable id goes to the one onClick, which tells them apart by id.
        int[] clickIds = new int[] {R.id.back, R.id.send_relative, R.id.see_relative, R.id.register_base_over, R.id.write_info};
        // Ids missing from the layout are skipped; each id found gets its own listener object.
        for (int i = 0; i < clickIds.length; i++) {
            View view = hasViews.findViewById(clickIds[i]);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        // Passes the tapped view to the inherited onClick.
                        ExportFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Called after every listener is attached.
        updateView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or no leagueDetail key, the field keeps its previous value; a key
        // stored with null assigns null.
        if (args_ != null) {
            if (args_.containsKey(LEAGUE_DETAIL_ARG)) {
                // The stored value must be a LeagueDetail, or this cast throws ClassCastException.
                leagueDetail = ((LeagueDetail) args_.getSerializable(LEAGUE_DETAIL_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ExportFragment_.FragmentBuilder_, ExportFragment>
    {


        @Override
        public ExportFragment build() {
            ExportFragment_ fragment_ = new ExportFragment_();
            // setArguments runs before the fragment is attached, as Android requires.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ExportFragment_.FragmentBuilder_ leagueDetail(LeagueDetail leagueDetail) {
            // Returns the builder itself so calls chain, for example
            // builder().leagueDetail(d).build().
            args.putSerializable(LEAGUE_DETAIL_ARG, leagueDetail);
            return this;
        }

    }

}
