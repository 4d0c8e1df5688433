package com.lordefen.leball.discover;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.TestSupport;
import com.lordefen.leball.utils.GlobalData;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Helpers of the discover / 约战 / publishing tests: a signed-in user on MainActivity, a tab
 * fragment, the screen pushed over it, and waiting for XTHttp's answers.
 */
public class DiscoverTestBase {
	MainActivity main;
	String me;

	void startMain(String nick) throws Exception {
		TestSupport.backend();
		main = TestSupport.startMain(nick);
		me = GlobalData.userInfo.getData().getAccount();
		settle();
	}

	/**
	 * The tab of this type, opened by its button in the bottom bar; put in the tab container here
	 * when MainActivity has no such tab.
	 */
	@SuppressWarnings("unchecked")
	<T extends Fragment> T tab(Class<T> type, Fragment make, int button) {
		main.findViewById(button).performClick();
		settle();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.isVisible()) {
				return (T) f;
			}
		}
		main.getSupportFragmentManager().beginTransaction().add(R.id.main_content, make).commitNow();
		settle();
		return (T) make;
	}

	/** The screen pushed over the tabs. */
	Fragment top() {
		settle();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_none_bottom);
	}

	void push(Fragment f) {
		main.getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom, f).addToBackStack(null).commit();
		settle();
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	static void waitFor(Callable<Boolean> c) throws Exception {
		TestSupport.waitUntil(c, 5000);
	}

	/** Waits until the adapter view shows at least n items. */
	static void waitItems(final AdapterView<?> v, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return v.getAdapter() != null && v.getAdapter().getCount() >= n;
			}
		});
	}

	/** The row view of item i, laid out so that its child views can be clicked. */
	static View row(AdapterView<?> v, int i) {
		return v.getAdapter().getView(i, null, v);
	}

	static void itemClick(AdapterView<?> v, int i) {
		v.performItemClick(row(v, i), i, i);
		settle();
	}

	/** Presses Enter in the screen's search box (the key going down; the code searches on it). */
	static void enter(View screen) {
		screen.findViewById(R.id.search_content).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	static String user(String nick) throws Exception {
		return TestSupport.newUser(nick, "123456");
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}
}
