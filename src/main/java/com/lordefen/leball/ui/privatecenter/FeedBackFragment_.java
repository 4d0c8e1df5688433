/*
 * Connects the feedback screen's layout to its base class. Views are found by id and stored in the
 * base fields, and the back and submit clicks go to the base onClick. The lifecycle sets the
 * order: onCreate registers this fragment with its own notifier, and onCreateView keeps the root
 * view. onViewCreated then fires that notifier, so onViewChanged does every lookup against the
 * kept view. builder() returns a builder whose build() creates this subclass with the builder's
 * arguments.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds FeedBackFragment's views, its clicks, then calls updateView.
 */
public final class FeedBackFragment_
        extends FeedBackFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Root view kept from onCreateView so that the lookups in onViewChanged have a hierarchy to
     * search; onDestroyView sets it back to null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers the listener, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to fall between the two replaceNotifier calls. If it came after the
        // restore, it would land on the previous notifier and onViewChanged would never run.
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
            // Inflated only when the base class supplies no view. attachToRoot is false because
            // the fragment manager adds the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_feed_back, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so findViewById returns null from here on, including while
        // super.onDestroyView runs.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super, when contentView_ from onCreateView is already set, so onViewChanged
        // searches the live view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FeedBackFragment_.FragmentBuilder_ builder() {
        return new FeedBackFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and a view of another type throws
        // ClassCastException here.
        submitContent = ((EditText) hasViews.findViewById(R.id.content));
        connectType = ((EditText) hasViews.findViewById(R.id.content_connect_type));
        title = ((EditText) hasViews.findViewById(R.id.content_title));
        View view_login_back = hasViews.findViewById(R.id.login_back);
        if (view_login_back!= null) {
            view_login_back.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    // Back and submit both reach the same base onClick, which has to tell them
                    // apart from the view it receives.
                    FeedBackFragment_.this.onClick(view);
                }

            }
            );
        }
        View view_submit = hasViews.findViewById(R.id.submit);
        if (view_submit!= null) {
            view_submit.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    FeedBackFragment_.this.onClick(view);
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
            extends FragmentBuilder<FeedBackFragment_.FragmentBuilder_, FeedBackFragment>
    {


        @Override
        public FeedBackFragment build() {
            // Creating the subclass rather than the base class is what gives the fragment this
            // binding; args is the builder's bundle.
            FeedBackFragment_ fragment_ = new FeedBackFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
