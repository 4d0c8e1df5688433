/*
 * Connects the password-reset screen's layout and its accessCode argument to the base class. In
 * onCreate, the fragment registers with its own notifier and copies accessCode from the argument
 * bundle before the base onCreate runs. onCreateView keeps the root view, and onViewCreated fires
 * the notifier. onViewChanged then binds the two password fields and the back and next clicks, and
 * calls updateView. The builder's accessCode setter writes the key that injectFragmentArguments_
 * reads.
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
 * Subclass that binds ResetPasswordFragment's views, its clicks and arguments, then calls updateView.
 */
public final class ResetPasswordFragment_
        extends ResetPasswordFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout; findViewById searches within it and gets null once
     * onDestroyView clears it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key shared by the builder's accessCode setter and injectFragmentArguments_, so writer and
     * reader always use the same key.
     */
    public final static String ACCESS_CODE_ARG = "accessCode";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers the listener, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers the listener and copies accessCode before super.onCreate, so the base onCreate
        // can already read the field.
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
            // Used only when super.onCreateView returns null; attachToRoot is false because the
            // fragment manager attaches the view.
            contentView_ = inflater.inflate(R.layout.fragment_reset_pass, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so findViewById returns null during and after super.onDestroyView.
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
        // Fired after super, with contentView_ already set, so the lookups in onViewChanged
        // succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ResetPasswordFragment_.FragmentBuilder_ builder() {
        return new ResetPasswordFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // userPass is bound to the view with id login_username and userSurePass to login_pass; the
        // base class reaches them only through these field names.
        userPass = ((EditText) hasViews.findViewById(R.id.login_username));
        userSurePass = ((EditText) hasViews.findViewById(R.id.login_pass));
        View view_login_back = hasViews.findViewById(R.id.login_back);
        if (view_login_back!= null) {
            view_login_back.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    ResetPasswordFragment_.this.onClick(view);
                }

            }
            );
        }
        // Back and register_next both forward to the same base onClick, which distinguishes them
        // by the view it receives.
        View view_register_next = hasViews.findViewById(R.id.register_next);
        if (view_register_next!= null) {
            view_register_next.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    ResetPasswordFragment_.this.onClick(view);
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
     * A null bundle or a missing key leaves accessCode unchanged; a key present with a null value
     * sets accessCode to null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(ACCESS_CODE_ARG)) {
                accessCode = args_.getString(ACCESS_CODE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ResetPasswordFragment_.FragmentBuilder_, ResetPasswordFragment>
    {


        @Override
        public ResetPasswordFragment build() {
            // Creates the subclass so that argument injection and binding happen; args carries any
            // accessCode set on this builder.
            ResetPasswordFragment_ fragment_ = new ResetPasswordFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Puts the code into args under ACCESS_CODE_ARG and returns this for chaining; a second
         * call replaces the first value.
         */
        public ResetPasswordFragment_.FragmentBuilder_ accessCode(String accessCode) {
            args.putString(ACCESS_CODE_ARG, accessCode);
            return this;
        }

    }

}
