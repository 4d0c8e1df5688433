package com.lordefen.leball.team;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import backend.Backend;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.TestSupport;
import com.lordefen.leball.ui.team.TeamListFragment;
import com.lordefen.leball.utils.GlobalData;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * What the team tests share: the screen on top of content_none_bottom, and teams set up in the
 * backend.
 */
abstract class TeamScreens {
	MainActivity act;
	String me;

	void start(String nick) throws Exception {
		act = TestSupport.startMain(nick);
		me = GlobalData.userInfo.getData().getAccount();
	}

	/** Opens a screen the way the app pushes one. */
	void open(Fragment f) {
		act.getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom, f).addToBackStack(null).commit();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 我的 tab, then its 我的球队 row. */
	void openMyTeams() throws Exception {
		TestSupport.click(act.getWindow().getDecorView(), R.id.tab_private);
		TestSupport.click(act.getWindow().getDecorView(), R.id.setting_myteam_layout);
		waitFor(TeamListFragment.class);
	}

	Fragment shown() {
		return act.getSupportFragmentManager().findFragmentById(R.id.content_none_bottom);
	}

	View screen() {
		return shown().getView();
	}

	<T> T waitFor(final Class<T> type) throws Exception {
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(shown()) && shown().getView() != null;
			}
		}, 5000);
		return type.cast(shown());
	}

	void until(Callable<Boolean> c) throws Exception {
		TestSupport.waitUntil(c, 5000);
	}

	/** A field of a screen, read the way the test cannot otherwise (package-private). */
	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** A team owned by the account, made through the backend; answers its team_no. */
	@SuppressWarnings("unchecked")
	static String team(String owner, String name) throws Exception {
		Map<String, Object> a = TestSupport.api("finalapi/finder/finder/createTeam?account=" + owner + "&user_id=1&team_name=" + java.net.URLEncoder.encode(name, "UTF-8"));
		return (String) ((Map<String, Object>) a.get("data")).get("team_no");
	}

	static void join(String account, String teamNo) throws Exception {
		TestSupport.api("finalapi/finder/finder/joinTeam?account=" + account + "&team_no=" + teamNo);
	}

	static boolean member(String teamNo, String account) {
		for (Map<String, Object> m : Backend.table("teamMembers")) {
			if (teamNo.equals(m.get("team_no")) && account.equals(m.get("account"))) {
				return true;
			}
		}
		return false;
	}

	static Map<String, Object> row(String table, String column, Object value) {
		return Backend.find(table, column, value);
	}
}
