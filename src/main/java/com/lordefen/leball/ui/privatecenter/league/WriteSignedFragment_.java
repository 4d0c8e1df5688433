/*
 * Extends WriteSignedFragment so that its fields are filled from the fragment's argument Bundle
 * and from its inflated layout, using the AndroidAnnotations notifier API. In onCreate, init_ runs
 * while this instance's notifier is the current one. It registers this object as the listener,
 * creates detailList and copies the arguments into fields, all before the superclass onCreate
 * runs. onCreateView keeps the root view in contentView_, which findViewById searches, and
 * onViewCreated then triggers onViewChanged, which binds views, collects the text inputs, attaches
 * click listeners and calls updateView. FragmentBuilder_ writes values under the same keys that
 * injectFragmentArguments_ reads.
 */
package com.lordefen.leball.ui.privatecenter.league;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.privatecenter.league.model.FieldEntityList;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueDetail;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WriteSignedFragment_ extends WriteSignedFragment implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by FragmentBuilder_ and injectFragmentArguments_; if one side's string
     * changes without the other, that argument stays unset in the fragment.
     */
    public static final String EDIT_INFO_ARG = "editInfo";
    public static final String FIELD_ENTITY_LIST_ARG = "fieldEntityList1";
    public static final String ID_LIST_ARG = "idList";
    public static final String IMG_LIST_ARG = "imgList";
    public static final String LEAGUE_DETAIL_ARG = "leagueDetail";
    public static final String UUNUM_ARG = "uunum";
    /**
     * Root view returned by onCreateView; it is null before that call and after onDestroyView, and
     * findViewById returns null in both states.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this instance's notifier is swapped in first and the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the superclass already sees detailList and the argument
        // fields set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view supplied by the superclass takes precedence; only a null result makes
        // write_signed_new_layout get inflated, with attachToRoot false because the returned view
        // is added to the container by the fragment machinery.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.write_signed_new_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call, so lookups made during or after teardown return null
        // instead of reaching the old views.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        detailList = new ArrayList<EditText>();
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so code in the superclass's onViewCreated runs before
        // linearLayout, scaned, gridView and detailList are filled from this view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Emptied first because onViewChanged runs for every new view; without it a second view
        // creation would leave ten entries, five of them from the discarded view.
        detailList.clear();
        // Each lookup yields null when the id is absent from the layout, and a widget of a
        // different type would make the cast throw ClassCastException.
        linearLayout = ((LinearLayout) hasViews.findViewById(R.id.text_field));
        scaned = ((ImageView) hasViews.findViewById(R.id.join_select));
        gridView = ((GridView) hasViews.findViewById(R.id.gridView));
        {
            // Inputs are appended in the order team_name, captain, area, type, connect_mobile,
            // giving indexes 0 to 4 when all exist; if captain were missing, area would move to
            // index 1.
            EditText view = ((EditText) hasViews.findViewById(R.id.team_name));
            if (view != null) {
                detailList.add(view);
            }
        }
        {
            EditText view = ((EditText) hasViews.findViewById(R.id.captain));
            if (view != null) {
                detailList.add(view);
            }
        }
        {
            EditText view = ((EditText) hasViews.findViewById(R.id.area));
            if (view != null) {
                detailList.add(view);
            }
        }
        {
            EditText view = ((EditText) hasViews.findViewById(R.id.type));
            if (view != null) {
                detailList.add(view);
            }
        }
        {
            EditText view = ((EditText) hasViews.findViewById(R.id.connect_mobile));
            if (view != null) {
                detailList.add(view);
            }
        }
        {
            // Each of the six clickable views forwards to this fragment's single onClick(View),
            // passing the clicked view itself; a view missing from the layout gets no listener.
            View view = hasViews.findViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WriteSignedFragment_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.write_info);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WriteSignedFragment_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.submit_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WriteSignedFragment_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ondute_release_duration);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WriteSignedFragment_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.tip_relative);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WriteSignedFragment_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.scan_text);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WriteSignedFragment_.this.onClick(view);
                    }
                });
            }
        }
        // Called only after every field and listener above has been set.
        updateView();
    }

    private void injectFragmentArguments_() {
        // getArguments is null when no Bundle was set, and then every field keeps its prior value;
        // a key that is present but maps to null still overwrites its field with null, since only
        // containsKey is checked.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(ID_LIST_ARG)) {
                idList = args_.getString(ID_LIST_ARG);
            }
            if (args_.containsKey(FIELD_ENTITY_LIST_ARG)) {
                // The stored object must be a FieldEntityList, otherwise the cast throws
                // ClassCastException.
                fieldEntityList1 = ((FieldEntityList) args_.getSerializable(FIELD_ENTITY_LIST_ARG));
            }
            if (args_.containsKey(IMG_LIST_ARG)) {
                imgList = args_.getString(IMG_LIST_ARG);
            }
            if (args_.containsKey(UUNUM_ARG)) {
                uunum = args_.getString(UUNUM_ARG);
            }
            if (args_.containsKey(LEAGUE_DETAIL_ARG)) {
                leagueDetail = ((LeagueDetail) args_.getSerializable(LEAGUE_DETAIL_ARG));
            }
            if (args_.containsKey(EDIT_INFO_ARG)) {
                editInfo = args_.getString(EDIT_INFO_ARG);
            }
        }
    }

    /**
     * Each chained setter puts its value into args under its key and returns the builder, so
     * calling one twice keeps the last value; build creates a WriteSignedFragment_ but returns it
     * typed as WriteSignedFragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WriteSignedFragment> {

        @Override
        public WriteSignedFragment build() {
            WriteSignedFragment_ fragment_ = new WriteSignedFragment_();
            // Arguments are attached at construction, before the fragment is added, so
            // injectFragmentArguments_ finds them when onCreate runs.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ idList(String idList) {
            args.putString(ID_LIST_ARG, idList);
            return this;
        }

        public FragmentBuilder_ fieldEntityList1(FieldEntityList fieldEntityList1) {
            args.putSerializable(FIELD_ENTITY_LIST_ARG, fieldEntityList1);
            return this;
        }

        public FragmentBuilder_ imgList(String imgList) {
            args.putString(IMG_LIST_ARG, imgList);
            return this;
        }

        public FragmentBuilder_ uunum(String uunum) {
            args.putString(UUNUM_ARG, uunum);
            return this;
        }

        public FragmentBuilder_ leagueDetail(LeagueDetail leagueDetail) {
            args.putSerializable(LEAGUE_DETAIL_ARG, leagueDetail);
            return this;
        }

        public FragmentBuilder_ editInfo(String editInfo) {
            args.putString(EDIT_INFO_ARG, editInfo);
            return this;
        }

    }
}
