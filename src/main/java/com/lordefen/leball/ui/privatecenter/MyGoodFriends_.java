/*
 * Connects the friends screen's layout and launch arguments to the base class. In onCreate, the
 * fragment registers with its own notifier and copies fighting_id, fighting_name and from from the
 * argument bundle into the base fields. Both steps happen before the base onCreate runs.
 * onCreateView keeps the root view, and onViewCreated fires the notifier; onViewChanged then binds
 * four views and the back click. The builder writes the same three keys that
 * injectFragmentArguments_ reads.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.privatecenter.view.ClearEditText;
import com.lordefen.leball.ui.privatecenter.view.SideBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds MyGoodFriends's views, its clicks and arguments, then calls updateView.
 */
public final class MyGoodFriends_
        extends MyGoodFriends
        implements HasViews, OnViewChangedListener
{

    /**
     * Root of the view hierarchy; findViewById searches within it and returns null once it is
     * cleared.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These key strings are shared by the builder setters that write them and
     * injectFragmentArguments_ that reads them, so the two sides use the same keys.
     */
    public final static String FIGHTING_ID_ARG = "fighting_id";
    public final static String FIGHTING_NAME_ARG = "fighting_name";
    public final static String FROM_ARG = "from";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers the listener, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers the listener and copies the arguments into fields before super.onCreate, so
        // the base onCreate already sees fighting_id, fighting_name and from.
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
            // Fallback inflation when the base class returns null; attachToRoot is false because
            // the fragment manager attaches the view.
            contentView_ = inflater.inflate(R.layout.fragment_my_good_friends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so lookups made during teardown return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Called after registration, inside the window where this notifier is current; the order
        // of these two calls does not affect each other.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is set by now, so the lookups in onViewChanged search the inflated layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyGoodFriends_.FragmentBuilder_ builder() {
        return new MyGoodFriends_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view type the layout declares at that id; a missing id leaves
        // its field null.
        sortListView = ((ListView) hasViews.findViewById(R.id.country_lvcountry));
        dialog = ((TextView) hasViews.findViewById(R.id.dialog));
        sideBar = ((SideBar) hasViews.findViewById(R.id.sidrbar));
        mClearEditText = ((ClearEditText) hasViews.findViewById(R.id.filter_edit));
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            // Attached only when a back view exists; the base onClick receives the clicked view.
            view_back.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    MyGoodFriends_.this.onClick(view);
                }

            }
            );
        }
        {
            // Runs last, once every view and listener is bound.
            updateView();
        }
    }

    /**
     * Only keys that are present are read. A null bundle or a missing key leaves the field at its
     * prior value. For example, builder().fighting_id(7).build() leads to fighting_id being set to
     * 7, while fighting_name and from are left untouched.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(FIGHTING_ID_ARG)) {
                // Guarded by containsKey, so an absent key never overwrites fighting_id with
                // getInt's default of 0.
                fighting_id = args_.getInt(FIGHTING_ID_ARG);
            }
            if (args_.containsKey(FIGHTING_NAME_ARG)) {
                fighting_name = args_.getString(FIGHTING_NAME_ARG);
            }
            if (args_.containsKey(FROM_ARG)) {
                from = args_.getString(FROM_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MyGoodFriends_.FragmentBuilder_, MyGoodFriends>
    {


        @Override
        public MyGoodFriends build() {
            // Builds the subclass so that argument injection and view binding take place; args
            // holds whatever the setters below put in.
            MyGoodFriends_ fragment_ = new MyGoodFriends_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter puts one key into args and returns this for chaining; calling a setter twice
         * keeps the last value, because a Bundle put replaces the earlier one.
         */
        public MyGoodFriends_.FragmentBuilder_ fighting_id(int fighting_id) {
            args.putInt(FIGHTING_ID_ARG, fighting_id);
            return this;
        }

        public MyGoodFriends_.FragmentBuilder_ fighting_name(String fighting_name) {
            args.putString(FIGHTING_NAME_ARG, fighting_name);
            return this;
        }

        public MyGoodFriends_.FragmentBuilder_ from(String from) {
            args.putString(FROM_ARG, from);
            return this;
        }

    }

}
