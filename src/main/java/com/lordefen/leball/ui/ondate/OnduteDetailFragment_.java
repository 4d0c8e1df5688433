/*
 * Subclass of OnduteDetailFragment that wires up the fragment: it reads the argument, inflates the
 * layout, finds the views, attaches click handlers and then calls updateView(). onCreate registers
 * this instance with its own OnViewChangedNotifier and injects the argument before the parent's
 * onCreate runs. onViewCreated then triggers onViewChanged, which binds every field before
 * updateView() reads them. The nested builder is the only way shown to supply onduteDataInfo,
 * through the fragment's argument Bundle.
 */
package com.lordefen.leball.ui.ondate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public final class OnduteDetailFragment_
        extends OnduteDetailFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Private notifier for this instance, so that only this fragment's onViewChanged runs when its
     * view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bundle key used both when the builder stores the entry and when onCreate reads it back.
     */
    public final static String ONDUTE_DATA_INFO_ARG = "onduteDataInfo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this notifier in as the current one so that the registration done in init_ lands
        // on it, then puts the previous one back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; the layout is inflated only when the
        // parent gives null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment system adds the returned view to the
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_ondute_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent's teardown so lookups stop finding views from the destroyed
        // layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The list is created once here and refilled on every view creation.
        detailList = new ArrayList<TextView>();
        // Runs on each onCreate, including recreation, when the arguments set by the builder are
        // available again.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the lookups in onViewChanged can find every id.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OnduteDetailFragment_.FragmentBuilder_ builder() {
        return new OnduteDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Clearing first matters when the view is created again, for example on returning via
        // Back; without it the old views would stay at indexes 0–7 and updateView would write to
        // them.
        detailList.clear();
        headImg = ((CircleImageView) hasViews.findViewById(R.id.headImg));
        View view_title = hasViews.findViewById(R.id.title);
        if (view_title != null) {
            detailList.add(((TextView) view_title));
        }
        View view_type = hasViews.findViewById(R.id.type);
        if (view_type != null) {
            detailList.add(((TextView) view_type));
        }
        View view_addr_content = hasViews.findViewById(R.id.addr_content);
        if (view_addr_content != null) {
            detailList.add(((TextView) view_addr_content));
        }
        View view_time_content = hasViews.findViewById(R.id.time_content);
        if (view_time_content != null) {
            detailList.add(((TextView) view_time_content));
        }
        View view_connect_content = hasViews.findViewById(R.id.connect_content);
        if (view_connect_content != null) {
            detailList.add(((TextView) view_connect_content));
        }
        View view_tel_content = hasViews.findViewById(R.id.tel_content);
        if (view_tel_content != null) {
            detailList.add(((TextView) view_tel_content));
        }
        View view_cost_content = hasViews.findViewById(R.id.cost_content);
        if (view_cost_content != null) {
            detailList.add(((TextView) view_cost_content));
        }
        View view_detail_content = hasViews.findViewById(R.id.detail_content);
        if (view_detail_content != null) {
            detailList.add(((TextView) view_detail_content));
        }
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            // All three buttons go to the same onClick, which picks its branch from the view id.
            view_back.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    OnduteDetailFragment_.this.onClick(view);
                }

            }
            );
        }
        View view_join_btn = hasViews.findViewById(R.id.join_btn);
        if (view_join_btn!= null) {
            view_join_btn.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    OnduteDetailFragment_.this.onClick(view);
                }

            }
            );
        }
        View view_invite = hasViews.findViewById(R.id.invite);
        if (view_invite!= null) {
            view_invite.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    OnduteDetailFragment_.this.onClick(view);
                }

            }
            );
        }
        {
            // Called last, once every view field and click listener is in place.
            updateView();
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no entry under the key, onduteDataInfo keeps its current value.
        if (args_ != null) {
            if (args_.containsKey(ONDUTE_DATA_INFO_ARG)) {
                onduteDataInfo = ((OnduteDataInfo) args_.getSerializable(ONDUTE_DATA_INFO_ARG));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<OnduteDetailFragment_.FragmentBuilder_, OnduteDetailFragment>
    {


        @Override
        public OnduteDetailFragment build() {
            OnduteDetailFragment_ fragment_ = new OnduteDetailFragment_();
            // The arguments are attached before the fragment is handed out, as the fragment system
            // requires.
            fragment_.setArguments(args);
            return fragment_;
        }

        public OnduteDetailFragment_.FragmentBuilder_ onduteDataInfo(OnduteDataInfo onduteDataInfo) {
            // The entry is stored as Serializable, so OnduteDataInfo and its contents have to be
            // serializable.
            args.putSerializable(ONDUTE_DATA_INFO_ARG, onduteDataInfo);
            return this;
        }

    }

}
