/*
 * Wires up InitiateExternFragment at runtime: it reads the "param" argument, inflates the layout,
 * finds the views and routes clicks to the parent's onClick. onCreate registers this fragment with
 * a private notifier before the parent's onCreate runs. onViewCreated later fires that notifier,
 * which calls onViewChanged to fill zhifuType and detailList and then updateView. The builder
 * stores param in the arguments bundle, so a fragment made with builder().param(q).build() reads q
 * back during onCreate.
 */
package com.lordefen.leball.ui.ondate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordefen.leball.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InitiateExternFragment_
    extends InitiateExternFragment
    implements HasViews, OnViewChangedListener
{

    public static final String PARAM_ARG = "param";
    /**
     * Swapped in only for the length of onCreate, so the registration in init_ lands on this
     * fragment's own notifier. The previous notifier is put back afterwards.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups only succeed
        // while the layout exists.
        return (((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout when the parent supplies no view. attachToRoot is false because the
        // fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_initiate_extern, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent runs, so findViewById stops returning views from a destroyed
        // layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created once here. onViewChanged clears and refills it for each new view.
        detailList = new ArrayList<EditText>();
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InitiateExternFragment_.FragmentBuilder_ builder() {
        return new InitiateExternFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Without this clear, a second view creation would append four more views, and get(3)
        // would still point at the old cost field.
        detailList.clear();
        zhifuType = ((TextView) hasViews.findViewById(R.id.zhifu_type));
        {
            // The order of the adds matters because the parent reads index 0 as the contact
            // person, 1 as the id number, 2 as the phone and 3 as the cost. A view that is not
            // found shifts every later index down.
            EditText view = (EditText) hasViews.findViewById(R.id.connector);
            if (view != null) {
                detailList.add(view);
            }
        }
        {
            EditText view = (EditText) hasViews.findViewById(R.id.id_no);
            if (view != null) {
                detailList.add(view);
            }
        }
        {
            EditText view = (EditText) hasViews.findViewById(R.id.tel);
            if (view != null) {
                detailList.add(view);
            }
        }
        {
            EditText view = (EditText) hasViews.findViewById(R.id.cost);
            if (view != null) {
                detailList.add(view);
            }
        }
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InitiateExternFragment_.this.onClick(view);
                }

            });
        }
        View view_ondute_next = hasViews.findViewById(R.id.ondute_next);
        if (view_ondute_next!= null) {
            view_ondute_next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InitiateExternFragment_.this.onClick(view);
                }

            });
        }
        // Runs last, after all views and listeners are set, because updateView reads
        // detailList.get(3).
        updateView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // When the key is absent, param keeps its earlier value, which is null for a fresh
            // instance.
            if (args_.containsKey("param")) {
                param = args_.getString("param");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InitiateExternFragment_.FragmentBuilder_, InitiateExternFragment>
    {


        @Override
        public InitiateExternFragment build() {
            InitiateExternFragment_ fragment_ = new InitiateExternFragment_();
            // args is the builder's bundle. The fragment reads it back in injectFragmentArguments_
            // during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public InitiateExternFragment_.FragmentBuilder_ param(String param) {
            args.putString("param", param);
            return this;
        }

    }

}
