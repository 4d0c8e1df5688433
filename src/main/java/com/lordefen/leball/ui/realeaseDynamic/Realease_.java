/*
 * Adds view binding and argument loading to Realease. onCreate installs this instance's notifier
 * while init_ registers the fragment and copies the from, teamNo and isOwner arguments into the
 * base fields, so they are set before Realease.onCreate runs. After the view exists, onViewCreated
 * fires onViewChanged, which looks up the text box and the grid, sends back and release_btn taps
 * to onClick(View), sends grid taps to gridItemClick(position) and then calls updateView. Callers
 * get instances from builder(), whose Bundle keys match the ones read back here.
 */
package com.lordefen.leball.ui.realeaseDynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds Realease's views, clicks, the grid's item click and the from / teamNo /
 * isOwner arguments.
 */
public final class Realease_
    extends Realease
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder setters and injectFragmentArguments_; if one side is
     * changed alone, the argument is silently missing.
     */
    public final static String FROM_ARG = "from";
    public final static String TEAM_NO_ARG = "teamNo";
    public final static String IS_OWNER_ARG = "isOwner";
    private View contentView_;
    /**
     * Per-instance notifier that this fragment listens on; it fires once for each created view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one, so the static registration in init_ attaches to it.
        // The previous notifier is restored after super.onCreate, which leaves the global notifier
        // as the caller had it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are copied before super.onCreate, so the base class already sees from, teamNo
        // and isOwner there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and again after onDestroyView, so lookups never reach a
        // discarded view.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class wins. Only when it gives null is fragment_realease
        // inflated, unattached, because the fragment manager adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_realease, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super, so the base class's own onViewCreated work is done before fields are
        // bound and updateView runs. This repeats for every new view, for example on return from
        // the back stack.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Entry point for creating the fragment with arguments, for example
     * builder().teamNo(t).isOwner(1).build().
     */
    public static Realease_.FragmentBuilder_ builder() {
        return new Realease_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        content = ((EditText) hasViews.findViewById(R.id.release_content));
        gridView = ((GridView) hasViews.findViewById(R.id.gridView));
        {
            View view = hasViews.findViewById(R.id.back);
            // A view missing from the layout is skipped instead of failing. Both buttons forward
            // the clicked view to the single onClick.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Realease_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.release_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Realease_.this.onClick(view);
                    }

                }
                );
            }
        }
        if (gridView!= null) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the row position reaches gridItemClick; the id argument is dropped.
                    Realease_.this.gridItemClick(position);
                }

            }
            );
        }
        // Runs last, so updateView can use content and gridView.
        updateView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A key that is not present leaves its field at its initial value.
        if (args_!= null) {
            if (args_.containsKey(FROM_ARG)) {
                from = args_.getString(FROM_ARG);
            }
            if (args_.containsKey(TEAM_NO_ARG)) {
                teamNo = args_.getString(TEAM_NO_ARG);
            }
            if (args_.containsKey(IS_OWNER_ARG)) {
                isOwner = args_.getInt(IS_OWNER_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<Realease_.FragmentBuilder_, Realease>
    {


        @Override
        public Realease build() {
            // Returns the binding subclass. A Realease created directly skips this view binding
            // and argument copying.
            Realease_ fragment_ = new Realease_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public Realease_.FragmentBuilder_ from(String from) {
            args.putString(FROM_ARG, from);
            return this;
        }

        public Realease_.FragmentBuilder_ teamNo(String teamNo) {
            args.putString(TEAM_NO_ARG, teamNo);
            return this;
        }

        public Realease_.FragmentBuilder_ isOwner(int isOwner) {
            args.putInt(IS_OWNER_ARG, isOwner);
            return this;
        }

    }

}
