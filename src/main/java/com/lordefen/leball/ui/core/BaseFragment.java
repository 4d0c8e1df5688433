package com.lordefen.leball.ui.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of every screen fragment. It returns no view of its own, so each Foo_ inflates its layout.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Hides the soft keyboard that the given view's window shows.
	 */
	public void keyboardTakeBack(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
