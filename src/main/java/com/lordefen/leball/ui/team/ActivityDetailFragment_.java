/*
 * Wires up ActivityDetailFragment. onCreate reads scheduleId and isOwner from the arguments Bundle
 * and registers this object for view-change notices. onCreateView inflates the layout when the
 * parent returns none. onViewCreated then fires onViewChanged, which looks up views by id, fills
 * activityDetail, attaches click listeners that forward to onClick, and finally calls updateView.
 * FragmentBuilder_ puts arguments into a bundle and creates the instance.
 */
package com.lordefen.leball.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.utils.CircleImageView;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 日程详情
 */
public final class ActivityDetailFragment_ extends ActivityDetailFragment
		implements HasViews, OnViewChangedListener {

	/**
	 * These keys are shared by the builder's setters and injectFragmentArguments_, so both sides
	 * must use the same strings.
	 */
	public static final String SCHEDULE_ID_ARG = "scheduleId";
	public static final String IS_OWNER_ARG = "isOwner";

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The shared notifier is swapped for this instance's during init_, so that the
		// registration there lands on this fragment's notifier; the previous one is restored
		// afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Lookups run only against the stored content view, so they return null before
		// onCreateView and after onDestroyView.
		return (contentView_ == null) ? null : contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		if (contentView_ == null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			contentView_ = inflater.inflate(R.layout.activity_detail_layout,
					container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// The view reference is dropped so that later findViewById calls return null instead of
		// reaching a destroyed hierarchy.
		contentView_ = null;
		super.onDestroyView();
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The list is created before the views exist; onViewChanged fills it later.
		activityDetail = new ArrayList<TextView>();
		injectFragmentArguments_();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		headImg = (CircleImageView) hasViews.findViewById(R.id.head_img);
		deleteSchdul = (TextView) hasViews.findViewById(R.id.release_team);
		// The list is cleared so a recreated view does not duplicate entries. Views that are
		// missing are skipped, which shifts later indices: if time is absent, space lands at index
		// 1.
		activityDetail.clear();
		TextView view = (TextView) hasViews.findViewById(R.id.name);

		if (view != null) {
			activityDetail.add(view);
		}
		view = (TextView) hasViews.findViewById(R.id.time);
		if (view != null) {
			activityDetail.add(view);
		}
		view = (TextView) hasViews.findViewById(R.id.space);
		if (view != null) {
			activityDetail.add(view);
		}
		view = (TextView) hasViews.findViewById(R.id.activity_des);
		if (view != null) {
			activityDetail.add(view);
		}
		view = (TextView) hasViews.findViewById(R.id.activity_time);
		if (view != null) {
			activityDetail.add(view);
		}
		view = (TextView) hasViews.findViewById(R.id.activity_space);
		if (view != null) {
			activityDetail.add(view);
		}
		view = (TextView) hasViews.findViewById(R.id.activity_sche);
		if (view != null) {
			activityDetail.add(view);
		}
		View view_back = hasViews.findViewById(R.id.back);
		if (view_back != null) {
			view_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ActivityDetailFragment_.this.onClick(view);
				}
			});
		}
		if (deleteSchdul != null) {
			deleteSchdul.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ActivityDetailFragment_.this.onClick(view);
				}
			});
		}
		// updateView runs last because it reads deleteSchdul and starts the network load, both of
		// which need the bound views.
		this.updateView();
	}

	private void injectFragmentArguments_() {
		Bundle args_ = getArguments();
		if (args_ != null) {
			// Checking containsKey keeps the field's default of 0 when an argument was never set.
			if (args_.containsKey(SCHEDULE_ID_ARG)) {
				scheduleId = args_.getInt(SCHEDULE_ID_ARG);
			}
			if (args_.containsKey(IS_OWNER_ARG)) {
				isOwner = args_.getInt(IS_OWNER_ARG);
			}
		}
	}

	public static class FragmentBuilder_
			extends
			FragmentBuilder<ActivityDetailFragment_.FragmentBuilder_, ActivityDetailFragment> {

		@Override
		public ActivityDetailFragment build() {
			ActivityDetailFragment_ fragment_ = new ActivityDetailFragment_();
			// args is the bundle kept by the FragmentBuilder base class, filled by the setters
			// below.
			fragment_.setArguments(args);
			return fragment_;
		}

		/**
		 * Calls chain, e.g. builder().scheduleId(7).isOwner(1).build() yields a fragment whose
		 * arguments carry both values.
		 */
		public ActivityDetailFragment_.FragmentBuilder_ scheduleId(int scheduleId) {
			args.putInt(SCHEDULE_ID_ARG, scheduleId);
			return this;
		}

		public ActivityDetailFragment_.FragmentBuilder_ isOwner(int isOwner) {
			args.putInt(IS_OWNER_ARG, isOwner);
			return this;
		}
	}
}
