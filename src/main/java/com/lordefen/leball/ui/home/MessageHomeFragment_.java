/*
 * Adds the view plumbing for MessageHomeFragment, whose layout holds two text items and a
 * ViewPager. onCreate registers the fragment on its own OnViewChangedNotifier, and after the view
 * is created that notifier calls onViewChanged. onViewChanged looks up views through findViewById,
 * which is backed by the content view kept from onCreateView. It fills the fields, routes clicks
 * on back and on both text items to the inherited onClick(View), and finally calls updateView.
 * builder() creates a fresh instance carrying the builder's argument Bundle.
 */
package com.lordefen.leball.ui.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

public final class MessageHomeFragment_
        extends MessageHomeFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration inside init_ goes to whichever notifier is current, so this swap must
        // happen before init_ and be undone only after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null while no view exists, so any binding done outside the created-view window
     * yields null fields.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view. fragment_home_message is inflated only when the
        // parent returns null, and it is not attached to the container because the framework
        // attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home_message, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so findViewById stops searching the old view tree once it is torn
        // down.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so onViewChanged binds against a fully created
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MessageHomeFragment_.FragmentBuilder_ builder() {
        return new MessageHomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        messageItem = ((TextView) hasViews.findViewById(R.id.message_message_item));
        chartItme = ((TextView) hasViews.findViewById(R.id.message_chart_item));
        myViewPage = ((ViewPager) hasViews.findViewById(R.id.pager));
        // Each click target is wired only if present in the layout. All three listeners forward to
        // the same onClick, which receives the clicked view and can branch on its id.
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    MessageHomeFragment_.this.onClick(view);
                }

            }
            );
        }
        // The same view already stored in messageItem is looked up again here to attach its
        // listener.
        View view_message_message_item = hasViews.findViewById(R.id.message_message_item);
        if (view_message_message_item != null) {
            view_message_message_item.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    MessageHomeFragment_.this.onClick(view);
                }

            }
            );
        }
        View view_message_chart_item = hasViews.findViewById(R.id.message_chart_item);
        if (view_message_chart_item != null) {
            view_message_chart_item.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    MessageHomeFragment_.this.onClick(view);
                }

            }
            );
        }
        {
            // Called last, after fields and listeners are set, so updateView can use messageItem,
            // chartItme and myViewPage.
            updateView();
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MessageHomeFragment_.FragmentBuilder_, MessageHomeFragment>
    {


        @Override
        public MessageHomeFragment build() {
            // Each build call creates a new instance carrying the builder's argument Bundle.
            MessageHomeFragment_ fragment_ = new MessageHomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
