/*
 * Extends InitiateFragment to supply the fragment_initiate layout, fill detailList and
 * joinPersonal from the view, route the back and next buttons to the parent's onClick, and then
 * call updateView. onCreate makes this instance's notifier current while init_ registers the
 * listener and the base onCreate runs, then restores the previous notifier. onViewCreated later
 * fires that notifier, which calls onViewChanged. FragmentBuilder_ only creates the instance and
 * gives it the builder's bundle, and this class reads no arguments.
 */
package com.lordefen.leball.ui.ondate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lordefen.leball.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds InitiateFragment's fields and clicks, then runs updateView.
 */
public final class InitiateFragment_
    extends InitiateFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so only this fragment's onViewChanged runs when its view
     * is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_, because registerOnViewChangedListener attaches to
        // whichever notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the fragment's own root, so they return null while no view exists.
        return (((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching, since the framework adds the returned view to container.
            contentView_ = inflater.inflate(R.layout.fragment_initiate, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        // Cleared before super so later lookups return null rather than views from the destroyed
        // hierarchy.
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The list is created once per instance, and onViewChanged refills this same list each
        // time a view is built.
        detailList = new ArrayList<EditText>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InitiateFragment_.FragmentBuilder_ builder() {
        return new InitiateFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Clearing first keeps views from a destroyed hierarchy out of the list when the view is
        // recreated.
        detailList.clear();
        joinPersonal = ((RadioButton) hasViews.findViewById(R.id.join_personal));
        int[] ids = new int[] {R.id.ondute_title, R.id.ondute_type, R.id.ondute_addr, R.id.ondute_begin_time,
                R.id.ondute_time_consuming, R.id.ondute_member_count, R.id.ondute_target};
        // The order of ids gives the list positions 0 to 6 that bindData relies on. An id missing
        // from the layout is skipped, which would shift every later field down one position.
        for (int id : ids) {
            EditText view = (EditText) hasViews.findViewById(id);
            if (view != null) {
                detailList.add(view);
            }
        }
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InitiateFragment_.this.onClick(view);
                }

            });
        }
        View view_ondute_next = hasViews.findViewById(R.id.ondute_next);
        if (view_ondute_next!= null) {
            view_ondute_next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InitiateFragment_.this.onClick(view);
                }

            });
        }
        // Runs last, once joinPersonal and both listeners are in place.
        updateView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InitiateFragment_.FragmentBuilder_, InitiateFragment>
    {


        @Override
        public InitiateFragment build() {
            InitiateFragment_ fragment_ = new InitiateFragment_();
            // The bundle is set before the fragment is attached, as setArguments requires.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
