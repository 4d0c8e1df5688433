/*
 * Adds view and argument plumbing for PhoneConnect, a screen with a sortable list, a side index
 * bar, a dialog text, a clearable filter field and a batch-add button. builder().from(..) stores
 * the from string, and init_ injects it during onCreate before the parent's onCreate runs. After
 * the view is created, the notifier calls onViewChanged. onViewChanged binds those five views,
 * wires the back and bathAdd clicks to onClick, and calls updateView.
 */
package com.lordefen.leball.ui.home.connect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.lordefen.leball.ui.privatecenter.view.ClearEditText;
import com.lordefen.leball.ui.privatecenter.view.SideBar;

import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneConnect_
        extends PhoneConnect
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key shared by from(String) and injectFragmentArguments_, so renaming one side stops the
     * value from arriving.
     */
    public final static String FROM_ARG = "from";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this fragment on whatever notifier is current, so this fragment's
        // notifier is made current first and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView or after onDestroyView, when no content view is held.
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
            // Inflated only when the parent's onCreateView returns null, and not attached to the
            // container because the framework attaches it.
            contentView_ = inflater.inflate(R.layout.fragment_connect, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropped before super so lookups stop reaching the destroyed view.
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PhoneConnect_.FragmentBuilder_ builder() {
        return new PhoneConnect_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The sidrbar and filter_edit ids must hold the project's SideBar and ClearEditText views,
        // or those casts throw. Any missing id leaves its field null.
        sortListView = ((ListView) hasViews.findViewById(R.id.country_lvcountry));
        sideBar = ((SideBar) hasViews.findViewById(R.id.sidrbar));
        dialog = ((TextView) hasViews.findViewById(R.id.dialog));
        mClearEditText = ((ClearEditText) hasViews.findViewById(R.id.filter_edit));
        bathAdd = ((TextView) hasViews.findViewById(R.id.bathAdd));
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    PhoneConnect_.this.onClick(view);
                }

            }
            );
        }
        // The view already stored in bathAdd is looked up again to attach its click listener. Both
        // this view and back forward to the same onClick(View).
        View view_bathAdd = hasViews.findViewById(R.id.bathAdd);
        if (view_bathAdd != null) {
            view_bathAdd.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    PhoneConnect_.this.onClick(view);
                }

            }
            );
        }
        {
            // Runs after all five fields and both listeners are set.
            updateView();
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // A missing key leaves from unchanged, and a key set with from(null) makes it null.
            if (args_.containsKey(FROM_ARG)) {
                from = args_.getString(FROM_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<PhoneConnect_.FragmentBuilder_, PhoneConnect>
    {


        @Override
        public PhoneConnect build() {
            PhoneConnect_ fragment_ = new PhoneConnect_();
            // The builder's Bundle, including any from value, becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public PhoneConnect_.FragmentBuilder_ from(String from) {
            args.putString(FROM_ARG, from);
            return this;
        }

    }

}
