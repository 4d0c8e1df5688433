/*
 * Connects the private-center screen's layout to its base class. It binds the head image and three
 * text views, and makes nine views call the base onClick: the head image plus eight setting rows.
 * The fragment registers with its own notifier in onCreate and keeps the root view from
 * onCreateView. onViewCreated fires the notifier, so onViewChanged binds against that root and
 * then calls updateView. builder() returns a builder that creates this subclass.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.utils.CircleImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds PrivateCenter's views, its clicks, then calls updateView.
 */
public final class PrivateCenter_
        extends PrivateCenter
        implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; findViewById searches only below it and finds nothing after
     * onDestroyView clears it.
     */
    private View contentView_;
    /**
     * Holds this fragment as a listener after onCreate and is fired once per onViewCreated, so the
     * binding is redone each time the view is recreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers the listener, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs while this notifier is installed; after the restore on the next line, registration
        // would attach to the previous notifier instead.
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
            // fragment_setting is inflated only when the base class supplies no view, with
            // attachToRoot false because the fragment manager adds the view.
            contentView_ = inflater.inflate(R.layout.fragment_setting, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so lookups during and after view teardown return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is already set from onCreateView, so the nine listener lookups below find
        // their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a new builder on each call.
     */
    public static PrivateCenter_.FragmentBuilder_ builder() {
        return new PrivateCenter_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The head image is stored as privateHeadimg here and is also given a click listener
        // further down.
        privateHeadimg = ((CircleImageView) hasViews.findViewById(R.id.private_headimg));
        nick = ((TextView) hasViews.findViewById(R.id.nick));
        focus = ((TextView) hasViews.findViewById(R.id.focus));
        fans = ((TextView) hasViews.findViewById(R.id.fans));
        // Every click target follows the same pattern: look up by id, attach a listener only if
        // the view exists, and forward to the base onClick.
        View view_setting_myteam_layout = hasViews.findViewById(R.id.setting_myteam_layout);
        if (view_setting_myteam_layout!= null) {
            view_setting_myteam_layout.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    // A single base onClick serves all nine targets and must tell them apart from
                    // the view it receives.
                    PrivateCenter_.this.onClick(view);
                }

            }
            );
        }
        View view_setting_mydynamic_layout = hasViews.findViewById(R.id.setting_mydynamic_layout);
        if (view_setting_mydynamic_layout!= null) {
            view_setting_mydynamic_layout.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    PrivateCenter_.this.onClick(view);
                }

            }
            );
        }
        View view_seting_myfriends_layout = hasViews.findViewById(R.id.seting_myfriends_layout);
        if (view_seting_myfriends_layout!= null) {
            view_seting_myfriends_layout.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    PrivateCenter_.this.onClick(view);
                }

            }
            );
        }
        // The same view as privateHeadimg above, looked up again by its id to attach the listener.
        View view_private_headimg = hasViews.findViewById(R.id.private_headimg);
        if (view_private_headimg!= null) {
            view_private_headimg.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    PrivateCenter_.this.onClick(view);
                }

            }
            );
        }
        // The ids seting_myfriends_layout and seting_myondute_layout are spelled this way in the
        // layout and must match it exactly.
        View view_seting_myondute_layout = hasViews.findViewById(R.id.seting_myondute_layout);
        if (view_seting_myondute_layout!= null) {
            view_seting_myondute_layout.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    PrivateCenter_.this.onClick(view);
                }

            }
            );
        }
        View view_setting_wallet_layout = hasViews.findViewById(R.id.setting_wallet_layout);
        if (view_setting_wallet_layout!= null) {
            view_setting_wallet_layout.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    PrivateCenter_.this.onClick(view);
                }

            }
            );
        }
        View view_setting_club_layout = hasViews.findViewById(R.id.setting_club_layout);
        if (view_setting_club_layout!= null) {
            view_setting_club_layout.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    PrivateCenter_.this.onClick(view);
                }

            }
            );
        }
        View view_setting_share_layout = hasViews.findViewById(R.id.setting_share_layout);
        if (view_setting_share_layout!= null) {
            view_setting_share_layout.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    PrivateCenter_.this.onClick(view);
                }

            }
            );
        }
        View view_setting_set_layout = hasViews.findViewById(R.id.setting_set_layout);
        if (view_setting_set_layout!= null) {
            view_setting_set_layout.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    // Last of the nine listeners; a layout missing any of these ids simply leaves
                    // that row without a handler.
                    PrivateCenter_.this.onClick(view);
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
            extends FragmentBuilder<PrivateCenter_.FragmentBuilder_, PrivateCenter>
    {


        @Override
        public PrivateCenter build() {
            // Creates the subclass so the binding applies; the builder's bundle becomes the
            // fragment's arguments.
            PrivateCenter_ fragment_ = new PrivateCenter_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
