package com.lordefen.leball.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import cn.jpush.android.api.JPushInterface;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.TestSupport;
import com.lordefen.leball.ui.home.Home;
import com.lordefen.leball.utils.GlobalData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Helpers of the home area's tests: users and dynamics set up through the backend's endpoints,
 * the home tab, the screen pushed over it, and the rows of a list.
 */
public class HomeTestBase {
	MainActivity main;
	String me;

	void startMain(String nick) throws Exception {
		TestSupport.backend();
		main = TestSupport.startMain(nick);
		me = GlobalData.userInfo.getData().getAccount();
		settle();
	}

	/** A new user, signed in (GlobalData.userInfo) but with the app not yet on screen. */
	void signUp(String nick) throws Exception {
		me = user(nick);
		TestSupport.signIn(me, "123456");
	}

	/** The app after login, as TestSupport.startMain opens it, for the user signUp made. */
	void launch() {
		Robolectric.buildActivity(LoginActivity.class).setup();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
	}

	/** Delivers a JPush custom message the way the push service does. */
	static void push(String content, String account, String type, String extra) {
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		intent.putExtra(JPushInterface.EXTRA_MESSAGE, content);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"account\":\"" + account + "\",\"type\":\"" + type + "\",\"extra\":\"" + extra + "\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		settle();
	}

	static String user(String nick) throws Exception {
		return TestSupport.newUser(nick, "123456");
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	static Map<String, Object> api(String pathAndQuery) throws Exception {
		return TestSupport.api(pathAndQuery);
	}

	/** Publishes a dynamic for the account and answers its id. */
	static Object publish(String account, String text, String image) throws Exception {
		api("finalapi/user/userpage/publish_dynamic?account=" + account + "&text1=" + enc(text) + "&image1=" + image);
		Map<String, Object> last = Backend.table("dynamics").get(Backend.table("dynamics").size() - 1);
		return last.get("dynamic_id");
	}

	/** Runs the main looper with the clock moving, so layout passes and animations happen. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	static void waitFor(Callable<Boolean> c) throws Exception {
		TestSupport.waitUntil(c, 5000);
	}

	/** The home tab, MainActivity's first. */
	Home home() {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof Home) {
				return (Home) f;
			}
		}
		return null;
	}

	/** The screen pushed into content_none_bottom. */
	Fragment pushed() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_none_bottom);
	}

	/** Row i of the list, as its adapter makes it. */
	static View row(ListView list, int i) {
		ListAdapter a = list.getAdapter();
		return a.getView(i, null, list);
	}

	/** The row of the list on screen at this position, after a layout pass. */
	static View shown(ListView list, int position) {
		settle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
