/*
 * Connects the onduty screen's layout to its base class. It binds two image views, two lists, a
 * swipe-refresh layout and an empty-data text, then routes three clicks to the base onClick.
 * onCreate registers the fragment with its own notifier, and onCreateView keeps the root view.
 * onViewCreated fires the notifier, and onViewChanged does the lookups against that root before
 * calling updateView. builder() returns a builder that creates this subclass.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
 * Subclass that binds MyOndute's views, its clicks, then calls updateView.
 */
public final class MyOndute_
        extends MyOndute
        implements HasViews, OnViewChangedListener
{

    /**
     * Root view searched by findViewById; valid from onCreateView until onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers the listener, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration happens while this instance's notifier is current; if it moved after the
        // restore, onViewChanged would never fire.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before the view is created or after it is destroyed.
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
            // fragment_myondate is inflated only when the base class returns null; the fragment
            // manager attaches it, so attachToRoot is false.
            contentView_ = inflater.inflate(R.layout.fragment_myondate, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulled first, so findViewById returns null during and after super.onDestroyView.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super, when contentView_ is already set, so every lookup below has a root
        // to search.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyOndute_.FragmentBuilder_ builder() {
        return new MyOndute_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // onduty_type and onduty_recent are stored as itemIng and itemEd and also get click
        // listeners below, so the same image views are both fields and click targets.
        itemIng = ((ImageView) hasViews.findViewById(R.id.onduty_type));
        itemEd = ((ImageView) hasViews.findViewById(R.id.onduty_recent));
        listView = ((ListView) hasViews.findViewById(R.id.listview));
        myJoinList = ((ListView) hasViews.findViewById(R.id.listview_join));
        // The cast is to the app's own SwipeRefreshLayout from utils.view, so the layout must use
        // that class at swiperefresh, or a ClassCastException is thrown.
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swiperefresh));
        dataEmpty = ((TextView) hasViews.findViewById(R.id.nodata_info));
        View view_back = hasViews.findViewById(R.id.back);
        // Each of the three listeners is attached only if its view exists.
        if (view_back!= null) {
            view_back.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    // Back, onduty_type and onduty_recent all call the same base onClick, which
                    // has to tell them apart from the view passed in.
                    MyOndute_.this.onClick(view);
                }

            }
            );
        }
        View view_onduty_type = hasViews.findViewById(R.id.onduty_type);
        if (view_onduty_type!= null) {
            view_onduty_type.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    MyOndute_.this.onClick(view);
                }

            }
            );
        }
        View view_onduty_recent = hasViews.findViewById(R.id.onduty_recent);
        if (view_onduty_recent!= null) {
            view_onduty_recent.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    MyOndute_.this.onClick(view);
                }

            }
            );
        }
        {
            // Runs last, once every view and listener is bound.
            updateView();
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MyOndute_.FragmentBuilder_, MyOndute>
    {


        @Override
        public MyOndute build() {
            // Creates the subclass so that this binding runs; the builder's bundle is set as the
            // arguments.
            MyOndute_ fragment_ = new MyOndute_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
