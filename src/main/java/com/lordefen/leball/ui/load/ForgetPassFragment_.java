/*
 * Extends ForgetPassFragment: it inflates the fragment_forget_pass layout when the parent gives no
 * view, stores three text fields, and routes four buttons' clicks to ForgetPassFragment's onClick.
 * The notifier set up in onCreate is fired from onViewCreated, and onViewChanged then assigns the
 * fields, attaches the listeners and calls updateView. findViewById works only while the content
 * view from onCreateView is held.
 */
package com.lordefen.leball.ui.load;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds ForgetPassFragment's views and clicks.
 */
public final class ForgetPassFragment_
    extends ForgetPassFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on the current static notifier, so this instance's notifier is made
        // current for that call and the earlier one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Returns null when no view is held, so the lookups in onViewChanged then leave fields
        // null and skip listeners.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only if the parent returned no view; attachToRoot is false
        // because the container gets the view from the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_forget_pass, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after the hierarchy exists, so the lookups below can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so later lookups return null.
        contentView_ = null;
        super.onDestroyView();
    }

    public static ForgetPassFragment_.FragmentBuilder_ builder() {
        return new ForgetPassFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned before any listener is attached, and a missing id leaves its
        // field null. login_get_code is both stored here and given a click listener below.
        validateCode = ((TextView) hasViews.findViewById(R.id.login_get_code));
        account = ((TextView) hasViews.findViewById(R.id.login_username));
        code = ((TextView) hasViews.findViewById(R.id.login_pass));
        {
            // Every button block skips an id absent from the layout; all four pass the view to
            // ForgetPassFragment.onClick, which branches on it.
            View view = hasViews.findViewById(R.id.login_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ForgetPassFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.register_next);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ForgetPassFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.login_get_code);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ForgetPassFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.login_clear);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ForgetPassFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Called after fields and listeners are set, so updateView sees the bound views.
        updateView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ForgetPassFragment_.FragmentBuilder_, ForgetPassFragment>
    {


        @Override
        public ForgetPassFragment build() {
            // Builds this subclass, which does the binding, and hands over the builder's argument
            // bundle.
            ForgetPassFragment_ fragment_ = new ForgetPassFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
