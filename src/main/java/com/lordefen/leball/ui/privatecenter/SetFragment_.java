/*
 * Connects SetFragment to its layout and click handling. FragmentBuilder_ creates the instance and
 * attaches an argument Bundle. onCreate registers the fragment on its own OnViewChangedNotifier,
 * and onCreateView stores the root view in contentView_. onViewCreated then fires the notifier, so
 * onViewChanged looks up the customer number text and eight clickable rows through findViewById
 * and finishes with updateView. contentView_ is the shared state: set in onCreateView, cleared in
 * onDestroyView and read by findViewById.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds SetFragment's views, its clicks, then calls updateView.
 */
public final class SetFragment_
        extends SetFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; findViewById searches only inside it, so lookups succeed
     * only between onCreateView and onDestroyView.
     */
    private View contentView_;
    /**
     * Per-instance notifier; onCreate installs it while this fragment registers, so
     * notifyViewChanged in onViewCreated reaches this fragment's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers the listener, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while onViewChangedNotifier_ is installed; registering after the restore below
        // would attach this fragment to whatever notifier was current before.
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
        // The superclass may supply the root view itself; only when it returns null is the layout
        // inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the container only lends layout parameters and the
            // fragment manager adds the returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_set, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so findViewById returns null from now on instead of
        // searching a detached tree.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Runs once per onCreate, while onViewChanged runs again for every new view, so a
        // recreated view is bound without registering twice.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now onCreateView has stored contentView_, so every lookup in onViewChanged searches
        // the new view tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Callers obtain the fragment as builder().build(), which yields a SetFragment_ typed as
     * SetFragment.
     */
    public static SetFragment_.FragmentBuilder_ builder() {
        return new SetFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the layout lacks customer_no; a view of another type under that id throws
        // ClassCastException.
        customerNo = ((TextView) hasViews.findViewById(R.id.customer_no));
        View view_back = hasViews.findViewById(R.id.back);
        // A missing id only skips its listener, so a layout without one of these rows still binds
        // the rest.
        if (view_back!= null) {
            view_back.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    // Each row forwards the tapped view to the single inherited onClick, which can
                    // tell rows apart by view.getId().
                    SetFragment_.this.onClick(view);
                }

            }
            );
        }
        View view_set_edit_userinfo = hasViews.findViewById(R.id.set_edit_userinfo);
        if (view_set_edit_userinfo!= null) {
            view_set_edit_userinfo.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    SetFragment_.this.onClick(view);
                }

            }
            );
        }
        View view_set_message_info = hasViews.findViewById(R.id.set_message_info);
        if (view_set_message_info!= null) {
            view_set_message_info.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    SetFragment_.this.onClick(view);
                }

            }
            );
        }
        View view_set_password_reset = hasViews.findViewById(R.id.set_password_reset);
        if (view_set_password_reset!= null) {
            view_set_password_reset.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    SetFragment_.this.onClick(view);
                }

            }
            );
        }
        View view_set_customer_service = hasViews.findViewById(R.id.set_customer_service);
        if (view_set_customer_service!= null) {
            view_set_customer_service.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    SetFragment_.this.onClick(view);
                }

            }
            );
        }
        View view_set_feedback = hasViews.findViewById(R.id.set_feedback);
        if (view_set_feedback!= null) {
            view_set_feedback.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    SetFragment_.this.onClick(view);
                }

            }
            );
        }
        View view_set_about = hasViews.findViewById(R.id.set_about);
        if (view_set_about!= null) {
            view_set_about.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    SetFragment_.this.onClick(view);
                }

            }
            );
        }
        View view_set_login_loginout_btn = hasViews.findViewById(R.id.set_login_loginout_btn);
        if (view_set_login_loginout_btn!= null) {
            view_set_login_loginout_btn.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    SetFragment_.this.onClick(view);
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
            extends FragmentBuilder<SetFragment_.FragmentBuilder_, SetFragment>
    {


        @Override
        public SetFragment build() {
            SetFragment_ fragment_ = new SetFragment_();
            // Arguments are set before the fragment is added to any manager, which Android
            // requires for setArguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
