/*
 * AndroidAnnotations subclass that does the view wiring for PrivateHomeFragment. onCreate
 * registers it with its own OnViewChangedNotifier, and onCreateView inflates fragment_private_home
 * unless the parent already returned a view. onViewCreated fires the notifier, which calls
 * onViewChanged. That method fills the annotated fields from the inflated view, attaches click
 * listeners routed to onClick, and calls updateView last, so every field is set before it runs.
 * Instances come from the constructor or from builder(), which also attaches the arguments bundle.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.utils.CircleImageView;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivateHomeFragment_
    extends PrivateHomeFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Notifier owned by this instance; onViewChanged is reached only through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this instance's own only while init_ registers the
        // listener, then the previous one is restored, so other registrations keep their notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookups go against the inflated layout and return null before onCreateView or after
     * onDestroyView.
     */
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent wins; the layout is inflated only when that is null, with
        // attachToRoot false so it is not added to the container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_private_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so findViewById returns null once the view is gone instead of searching the
        // destroyed tree.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The list is created once per instance and refilled on each onViewChanged.
        detailList = new ArrayList<TextView>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Cleared first so a recreated view does not append a second set of seven views after the
        // old ones.
        detailList.clear();
        privateHeadimg = ((CircleImageView) hasViews.findViewById(R.id.private_headimg));
        {
            // Views are added in the same order as the ids in the parent's annotation; a null
            // lookup is skipped, so later entries move down one index.
            TextView view = ((TextView) hasViews.findViewById(R.id.private_username));
            if (view!= null) {
                detailList.add(view);
            }
            view = ((TextView) hasViews.findViewById(R.id.private_focus));
            if (view!= null) {
                detailList.add(view);
            }
            view = ((TextView) hasViews.findViewById(R.id.fans));
            if (view!= null) {
                detailList.add(view);
            }
            view = ((TextView) hasViews.findViewById(R.id.signature));
            if (view!= null) {
                detailList.add(view);
            }
            view = ((TextView) hasViews.findViewById(R.id.region));
            if (view!= null) {
                detailList.add(view);
            }
            view = ((TextView) hasViews.findViewById(R.id.email));
            if (view!= null) {
                detailList.add(view);
            }
            view = ((TextView) hasViews.findViewById(R.id.mobile));
            if (view!= null) {
                detailList.add(view);
            }
        }
        {
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                // Both listeners forward to the parent's onClick, which branches on the view id.
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PrivateHomeFragment_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.edit_myinfo);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PrivateHomeFragment_.this.onClick(view);
                    }
                });
            }
        }
        // updateView runs only after all fields and listeners are in place.
        updateView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, PrivateHomeFragment>
    {


        @Override
        public PrivateHomeFragment build() {
            // The builder always returns this subclass so the wiring above applies, with the
            // arguments gathered by FragmentBuilder.
            PrivateHomeFragment_ fragment_ = new PrivateHomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
