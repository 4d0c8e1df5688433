/*
 * Adds the view plumbing for MessageFragment. When the parent class supplies no view, it inflates
 * fragment_message2. Once the view exists, it binds the list field and calls updateView. In
 * onCreate it registers itself with its own OnViewChangedNotifier, and onViewCreated fires that
 * notifier, which calls back onViewChanged. Lookups in onViewChanged go through findViewById and
 * the content view kept from onCreateView. Instances come from builder(), which puts the builder's
 * argument Bundle on a new MessageFragment_.
 */
package com.lordefen.leball.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageFragment_
        extends MessageFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own while init_ and super.onCreate
        // run, so the registration in init_ lands on this instance. The previous notifier is
        // restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because no content view is held
     * outside that window.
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
            // Reached only when the parent returns null. attachToRoot is false because the
            // framework adds the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_message2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MessageFragment_.FragmentBuilder_ builder() {
        return new MessageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast throws if the view with this id is not a ListView, and an absent id leaves
        // listView null.
        listView = ((ListView) hasViews.findViewById(R.id.list));
        {
            // Runs after the bind, so updateView sees listView already set.
            updateView();
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MessageFragment_.FragmentBuilder_, MessageFragment>
    {


        @Override
        public MessageFragment build() {
            MessageFragment_ fragment_ = new MessageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
