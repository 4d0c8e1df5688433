/*
 * Extends Ondute to supply its layout and to bind a category row of three images, a search field,
 * a list, an empty-data text and a swipe-refresh container. Taps on the images and on the search
 * button go to Ondute's onClick. onCreate makes this instance's notifier current while init_
 * registers the listener and the base onCreate runs, then restores the previous notifier.
 * onViewCreated then fires that notifier, which calls onViewChanged and finally updateView. The
 * builder passes on its bundle, and this class reads no arguments.
 */
package com.lordefen.leball.ui.ondate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.utils.view.SwipeRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the 约战 tab's views and clicks, then runs updateView.
 */
public final class Ondute_
    extends Ondute
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the current view, and null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Attaches to the notifier made current just before, that is, this instance's own
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // With no root view every lookup returns null instead of searching another hierarchy.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class takes priority over the layout inflated below.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the same fragment_ondate layout that Ondate_ uses, without attaching it,
            // because the framework adds it to container.
            contentView_ = inflater.inflate(R.layout.fragment_ondate, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the hierarchy exists, so onViewChanged can look up views through
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups made during teardown return null.
        contentView_ = null;
        super.onDestroyView();
    }

    public static Ondute_.FragmentBuilder_ builder() {
        return new Ondute_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is assigned even when its view is absent, so any of them may be null, and the
        // checks below skip the listeners for views that are missing.
        itemType = ((ImageView) hasViews.findViewById(R.id.onduty_type));
        itemTeam = ((ImageView) hasViews.findViewById(R.id.onduty_team));
        itemRecent = ((ImageView) hasViews.findViewById(R.id.onduty_recent));
        searchItem = ((EditText) hasViews.findViewById(R.id.search_content));
        listView = ((ListView) hasViews.findViewById(R.id.listview));
        dataEmpty = ((TextView) hasViews.findViewById(R.id.nodata_info));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swiperefresh));
        // The three images all route to one onClick, which must tell them apart by view id.
        if (itemType!= null) {
            itemType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Ondute_.this.onClick(view);
                }

            }
            );
        }
        if (itemTeam!= null) {
            itemTeam.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Ondute_.this.onClick(view);
                }

            }
            );
        }
        if (itemRecent!= null) {
            itemRecent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Ondute_.this.onClick(view);
                }

            }
            );
        }
        {
            // The search button is not stored in a field, and only its click is wired.
            View view = hasViews.findViewById(R.id.search_invitate_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Ondute_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Runs after all seven fields and the listeners are set, so updateView can use them.
        updateView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<Ondute_.FragmentBuilder_, Ondute>
    {


        @Override
        public Ondute build() {
            Ondute_ fragment_ = new Ondute_();
            // The builder's bundle becomes the fragment's arguments before the fragment is
            // attached.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
