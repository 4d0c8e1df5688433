/*
 * Wires MyOnduteDetailFragment to its arguments, layout and clicks. The builder stores
 * onduteDataInfo and type in a Bundle. onCreate calls init_, which registers this fragment for
 * view callbacks and copies the arguments back into fields. onCreateView inflates the layout, and
 * onViewCreated fires onViewChanged, which binds the fields, fills detailList, attaches click
 * listeners and finally calls updateView.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.ondate.model.OnduteDataInfo;
import com.lordefen.leball.utils.CircleImageView;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyOnduteDetailFragment_
    extends MyOnduteDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys match the string literals used by FragmentBuilder_ and injectFragmentArguments_.
     */
    public final static String ONDUTE_DATA_INFO_ARG = "onduteDataInfo";
    public final static String TYPE_ARG = "type";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current for the duration of init_, so the listener
        // registration lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used if there is one; otherwise the layout is inflated without
        // being attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_myondute_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById cannot reach a destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created here because onViewChanged clears and refills it each time the view is built.
        detailList = new ArrayList<TextView>();
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate, so updateView always sees the injected arguments.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyOnduteDetailFragment_.FragmentBuilder_ builder() {
        return new MyOnduteDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Clearing first keeps the list at one entry per view when the view is rebuilt after a
        // return from the back stack.
        detailList.clear();
        inviteLayout = ((TextView) hasViews.findViewById(R.id.invite));
        headImg = ((CircleImageView) hasViews.findViewById(R.id.headImg));
        deleteOndute = ((TextView) hasViews.findViewById(R.id.delete_ondute));
        // Views are appended in the same order as the @ViewsById list; a missing one is skipped.
        TextView tmp_titleView = ((TextView) hasViews.findViewById(R.id.title));
        if (tmp_titleView!= null) {
            detailList.add(tmp_titleView);
        }
        TextView tmp_typeView = ((TextView) hasViews.findViewById(R.id.type));
        if (tmp_typeView!= null) {
            detailList.add(tmp_typeView);
        }
        TextView tmp_addr_contentView = ((TextView) hasViews.findViewById(R.id.addr_content));
        if (tmp_addr_contentView!= null) {
            detailList.add(tmp_addr_contentView);
        }
        TextView tmp_time_contentView = ((TextView) hasViews.findViewById(R.id.time_content));
        if (tmp_time_contentView!= null) {
            detailList.add(tmp_time_contentView);
        }
        TextView tmp_connect_contentView = ((TextView) hasViews.findViewById(R.id.connect_content));
        if (tmp_connect_contentView!= null) {
            detailList.add(tmp_connect_contentView);
        }
        TextView tmp_tel_contentView = ((TextView) hasViews.findViewById(R.id.tel_content));
        if (tmp_tel_contentView!= null) {
            detailList.add(tmp_tel_contentView);
        }
        TextView tmp_cost_contentView = ((TextView) hasViews.findViewById(R.id.cost_content));
        if (tmp_cost_contentView!= null) {
            detailList.add(tmp_cost_contentView);
        }
        TextView tmp_detail_contentView = ((TextView) hasViews.findViewById(R.id.detail_content));
        if (tmp_detail_contentView!= null) {
            detailList.add(tmp_detail_contentView);
        }
        // All three clickable views route to the single onClick, which dispatches on the view id.
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyOnduteDetailFragment_.this.onClick(view);
                }

            }
            );
        }
        if (inviteLayout!= null) {
            inviteLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyOnduteDetailFragment_.this.onClick(view);
                }

            }
            );
        }
        if (deleteOndute!= null) {
            deleteOndute.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyOnduteDetailFragment_.this.onClick(view);
                }

            }
            );
        }
        // Called last, once every field it reads is bound.
        updateView();
    }

    private void injectFragmentArguments_() {
        // Without a Bundle or a key, the fields keep their current values.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("onduteDataInfo")) {
                onduteDataInfo = ((OnduteDataInfo) args_.getSerializable("onduteDataInfo"));
            }
            if (args_.containsKey("type")) {
                type = args_.getString("type");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyOnduteDetailFragment_.FragmentBuilder_, MyOnduteDetailFragment>
    {


        @Override
        public MyOnduteDetailFragment build() {
            // The new fragment takes the arguments accumulated through the chained setter calls.
            MyOnduteDetailFragment_ fragment_ = new MyOnduteDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MyOnduteDetailFragment_.FragmentBuilder_ onduteDataInfo(OnduteDataInfo onduteDataInfo) {
            // putSerializable requires OnduteDataInfo to be Serializable.
            args.putSerializable("onduteDataInfo", onduteDataInfo);
            return this;
        }

        public MyOnduteDetailFragment_.FragmentBuilder_ type(String type) {
            args.putString("type", type);
            return this;
        }

    }

}
