/*
 * Extends Ondate to supply the fragment_ondate layout. It binds a search field, three category
 * images and a view pager, and it sends taps on the images and the search button to Ondate's
 * onClick. onCreate makes this instance's notifier current while init_ registers the listener and
 * the base onCreate runs, then restores the previous notifier. onViewCreated fires that notifier,
 * which runs onViewChanged and finally updateView. The builder passes on its bundle, and this
 * class reads no arguments from it.
 */
package com.lordefen.leball.ui.ondate;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the views and clicks of Ondate, the older 约战 page that nothing opens.
 */
public final class Ondate_
    extends Ondate
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the current view. It is null outside the span from onCreateView to onDestroyView,
     * and findViewById then returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so it can be restored once
        // super.onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is this instance's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class takes priority, and fragment_ondate is inflated only when
        // that view is null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Not attached to container, because the framework adds the returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_ondate, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the hierarchy exists, so the lookups in onViewChanged can find their
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups made during teardown return null.
        contentView_ = null;
        super.onDestroyView();
    }

    public static Ondate_.FragmentBuilder_ builder() {
        return new Ondate_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when a view is missing, so they can be null, and the null
        // checks below skip wiring for missing views.
        searchItem = ((EditText) hasViews.findViewById(R.id.search_content));
        itemType = ((ImageView) hasViews.findViewById(R.id.onduty_type));
        itemTeam = ((ImageView) hasViews.findViewById(R.id.onduty_team));
        itemRecent = ((ImageView) hasViews.findViewById(R.id.onduty_recent));
        myViewPager = ((ViewPager) hasViews.findViewById(R.id.myviewpager));
        // The listeners go on the image fields just bound instead of new lookups, and all of them
        // call the same onClick, which must tell them apart by id.
        if (itemType!= null) {
            itemType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Ondate_.this.onClick(view);
                }

            }
            );
        }
        if (itemTeam!= null) {
            itemTeam.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Ondate_.this.onClick(view);
                }

            }
            );
        }
        if (itemRecent!= null) {
            itemRecent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Ondate_.this.onClick(view);
                }

            }
            );
        }
        {
            // The search button is not kept in a field, and only its click is wired.
            View view = hasViews.findViewById(R.id.search_invitate_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Ondate_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Runs last, when every field and listener above has been set.
        updateView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<Ondate_.FragmentBuilder_, Ondate>
    {


        @Override
        public Ondate build() {
            Ondate_ fragment_ = new Ondate_();
            // The builder's bundle becomes the fragment's arguments before the fragment is
            // attached.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
