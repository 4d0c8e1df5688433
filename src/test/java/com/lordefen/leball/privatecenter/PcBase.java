package com.lordefen.leball.privatecenter;

import static com.lordefen.leball.TestSupport.click;
import static com.lordefen.leball.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.TestSupport;
import com.lordefen.leball.ui.privatecenter.PrivateCenter;
import com.lordefen.leball.utils.GlobalData;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A signed-in user on MainActivity, as after login (LoginActivity finished), and helpers to reach
 * the 我的 tab and the screen pushed on top.
 */
public abstract class PcBase {
	MainActivity main;
	String me;
	/** Accounts this test made; their rows leave the shared backend tables afterwards. */
	final List<String> accounts = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	@After
	public void cleanUp() {
		String[] tables = {"users", "follows", "friends", "friendRequests", "dynamics", "praises", "comments", "matches",
				"orders", "invitations", "images", "feedback", "recharges", "codes"};
		for (String t : tables) {
			Iterator<Map<String, Object>> it = Backend.table(t).iterator();
			while (it.hasNext()) {
				Map<String, Object> row = it.next();
				for (Object v : row.values()) {
					if (accounts.contains(String.valueOf(v))) {
						it.remove();
						break;
					}
				}
			}
		}
	}

	/** A new user with password 123456. */
	String user(String nick) throws Exception {
		String account = TestSupport.newUser(nick, "123456");
		accounts.add(account);
		return account;
	}

	/** A new user signed in with MainActivity shown. */
	void start(String nick) throws Exception {
		me = user(nick);
		signInAndShow();
	}

	void signInAndShow() throws Exception {
		TestSupport.signIn(me, "123456");
		GlobalData.userInfoDetail = null;
		Robolectric.buildActivity(LoginActivity.class).setup().get().finish();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the 我的 tab and waits for its header to come from the backend. */
	PrivateCenter openMe() throws Exception {
		click(root(), R.id.tab_private);
		final PrivateCenter pc = find(PrivateCenter.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return GlobalData.userInfoDetail != null && TestSupport.text(pc.getView(), R.id.nick).length() > 0;
			}
		}, 5000);
		return pc;
	}

	View root() {
		return main.getWindow().getDecorView();
	}

	@SuppressWarnings("unchecked")
	<T> T find(Class<T> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (T) f;
			}
		}
		return null;
	}

	/** The screen pushed over the tabs. */
	Fragment top() {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_none_bottom);
	}

	/** Waits until the pushed screen is of this type; answers its view. */
	View waitTop(final Class<?> type) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(top()) && top().getView() != null;
			}
		}, 5000);
		return top().getView();
	}

	/** Lets the screen's requests answer before leaving it (they write into its views). */
	void settle() throws Exception {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	void back() {
		main.getSupportFragmentManager().popBackStack();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the backend table holds a row with these two column values. */
	static boolean has(String table, String c1, Object v1, String c2, Object v2) {
		for (Map<String, Object> row : Backend.table(table)) {
			if (String.valueOf(v1).equals(String.valueOf(row.get(c1))) && String.valueOf(v2).equals(String.valueOf(row.get(c2)))) {
				return true;
			}
		}
		return false;
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		waitUntil(condition, 5000);
	}
}
