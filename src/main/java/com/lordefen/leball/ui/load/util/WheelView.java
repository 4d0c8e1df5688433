/*
 * A TextView that moves through a WheelAdapter's items, one item per tap, and shows the current
 * item followed by the label. Listeners added with addScrollingListener get a start call before
 * each step and a finish call after it.
 */
package com.lordefen.leball.ui.load.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line picker over a WheelAdapter: it shows the current item with its label, and each tap
 * moves to the next item (back to the first one when cyclic), telling the scrolling listeners.
 */
public class WheelView extends TextView {
	private WheelAdapter adapter;
	private String label = "";
	private boolean cyclic;
	private int currentItem;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(WheelView.this);
				}
				int next = currentItem + 1;
				// On the last item a tap wraps to 0 when cyclic. Otherwise next is out of range,
				// setCurrentItem ignores it and the item stays the same, but the listeners are
				// still called.
				setCurrentItem(next >= adapter.getItemsCount() && cyclic ? 0 : next);
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(WheelView.this);
				}
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Keeps the current index when the new adapter has enough items and otherwise moves to its
		// last item. An empty adapter gives -1, which setCurrentItem ignores.
		setCurrentItem(Math.min(currentItem, adapter.getItemsCount() - 1));
	}

	public void setLabel(String label) {
		this.label = label;
		// Re-applies the current item so the text picks up the new label. Before an adapter is set
		// this does nothing.
		setCurrentItem(currentItem);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// An out-of-range index, or a call made before setAdapter, leaves both the index and the
		// text unchanged.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		currentItem = index;
		setText(adapter.getItem(index) + label);
	}
}
