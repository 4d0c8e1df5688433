/*
 * Adds view and argument plumbing for AddNear, a screen with a pull-to-refresh list.
 * builder().from(..) puts the from string in the argument Bundle, and init_ copies it into the
 * from field during onCreate, ahead of the parent's onCreate. After the view is created, the
 * notifier calls onViewChanged. onViewChanged binds the project's own SwipeRefreshLayout and the
 * ListView, sends back clicks to onClick, and calls updateView.
 */
package com.lordefen.leball.ui.home.addfriends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import com.lordefen.leball.utils.view.SwipeRefreshLayout;

import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddNear_
        extends AddNear
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key used by both from(String) and injectFragmentArguments_, so it must not differ between
     * the two.
     */
    public final static String FROM_ARG = "from";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current while init_ and super.onCreate run, so init_
        // registers here. The old notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Null when no content view is held, so bindings done outside the view's lifetime come out
     * null.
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
            // fragment_my_near_friends is inflated only when the parent supplied no view.
            // attachToRoot is false because the framework attaches the result.
            contentView_ = inflater.inflate(R.layout.fragment_my_near_friends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups after destruction return null.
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AddNear_.FragmentBuilder_ builder() {
        return new AddNear_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast targets the project's SwipeRefreshLayout class, so the layout's view under this
        // id must be that class or a subclass, or the cast throws.
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swiperefresh));
        listView = ((ListView) hasViews.findViewById(R.id.listview));
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    AddNear_.this.onClick(view);
                }

            }
            );
        }
        {
            // Runs once swipeRefreshLayout, listView and the back listener are in place.
            updateView();
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the key, from keeps its prior value. With the key set to null, from becomes
            // null.
            if (args_.containsKey(FROM_ARG)) {
                from = args_.getString(FROM_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<AddNear_.FragmentBuilder_, AddNear>
    {


        @Override
        public AddNear build() {
            AddNear_ fragment_ = new AddNear_();
            // The from value set on the builder reaches the fragment through this Bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

        public AddNear_.FragmentBuilder_ from(String from) {
            args.putString(FROM_ARG, from);
            return this;
        }

    }

}
