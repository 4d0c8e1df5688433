package com.lordefen.leball.discover;

import static com.lordefen.leball.TestSupport.api;
import static com.lordefen.leball.TestSupport.click;
import static com.lordefen.leball.TestSupport.text;
import static com.lordefen.leball.TestSupport.type;
import static com.lordefen.leball.TestSupport.waitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import backend.Backend;

import com.lordefen.leball.AppTestRunner;
import com.lordefen.leball.R;
import com.lordefen.leball.TestSupport;
import com.lordefen.leball.ui.discover.Discover;
import com.lordefen.leball.ui.discover.Discover_;
import com.lordefen.leball.ui.discover.FindSearch;
import com.lordefen.leball.ui.discover.model.FindUserData;
import com.lordefen.leball.ui.ondate.InitiateFragment;
import com.lordefen.leball.ui.ondate.InitiateFragment_;
import com.lordefen.leball.ui.realeaseDynamic.Realease_;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The rules the discover, 约战 and publishing jobs rest on: the backend's match, follow and
 * publish rules, the search screen's arguments, and the failures the screens report.
 */
@RunWith(AppTestRunner.class)
public class DiscoverRulesTest extends DiscoverTestBase {

	static Map<String, Object> match(String title) {
		return Backend.find("matches", "title", title);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> search(String key, int type, int page) throws Exception {
		return (List<Map<String, Object>>) api("finalapi/fighting/fighting/fighting_search?key_words=" + enc(key) + "&pageNumber=" + page + "&type=" + type).get("data");
	}

	static Map<String, Object> pay(String param) throws Exception {
		return api("finalapi/user/orders/order_pay?" + param);
	}

	@Test
	public void matchSearchFiltersSortsAndPagesAndPayingFollowsBalanceAndLimit() throws Exception {
		TestSupport.backend();
		String owner = user("规则");
		String a = user("甲"), b = user("乙");
		String key = "规则赛" + TestSupport.newMobile().substring(4);
		api("finalapi/fighting/fighting/publish_fighting?account=" + owner + "&title=" + enc(key + "晚") + "&begin_time=" + enc("2027-01-01 10:00"));
		OnduteTest.publish(owner, key + "早", 1, 1, 1000);
		OnduteTest.publish(owner, key + "队", 2, 0, 0);
		assertEquals(key + "队", search(key, 1, 1).get(0).get("title"));
		assertEquals(key + "晚", search(key, 2, 1).get(0).get("title"));
		assertEquals(1, search(key, 3, 1).size());
		assertEquals(key + "队", search(key, 3, 1).get(0).get("title"));
		assertEquals(0, search(key, 1, 2).size());
		assertEquals(false, api("finalapi/fighting/fighting/fighting_search?key_words=" + enc(key + "无") + "&pageNumber=1&type=1").get("flag"));

		Object id = match(key + "早").get("fighting_id");
		Map<String, Object> low = pay("user_account=" + a + "&fighting_id=" + id);
		assertEquals("1001", low.get("data"));
		assertTrue(Backend.find("orders", "fighting_id", id) == null);
		Backend.user(a).put("amount_money", 1500);
		assertEquals(true, pay("user_account=" + a + "&fighting_id=" + id).get("flag"));
		assertEquals(500, Backend.user(a).get("amount_money"));
		assertEquals("您已加入该约战", pay("account=" + a + "&fighting_id=" + id).get("msg"));
		assertEquals("人数已满", pay("account=" + b + "&fighting_id=" + id).get("msg"));
		assertEquals(1, search(key + "早", 1, 1).get(0).get("is_full_join"));
		assertEquals("约战不存在", pay("account=" + b + "&fighting_id=1").get("msg"));
		assertEquals(false, api("finalapi/fighting/fighting/publish_fighting?account=" + owner + "&title=").get("flag"));
	}

	@Test
	public void followUploadAndPublishRulesAndServedPages() throws Exception {
		TestSupport.backend();
		String a = user("自己");
		assertEquals("已关注", api("finalapi/finder/finder/addAttention?account=" + a + "&attention_account=" + a).get("msg"));
		assertEquals(false, api("finalapi/user/user/upload_img?account=" + a).get("flag"));
		assertEquals("内容不能为空", api("finalapi/user/userpage/publish_dynamic?account=" + a + "&text1=").get("msg"));
		assertEquals(4, ((List<?>) api("finalapi/campaign/campaign/getCampaignList?count=4").get("data")).size());
		InputStream page = new URL("http://127.0.0.1:" + TestSupport.PORT + "/happyballs/upload/wap/event_2.html").openStream();
		assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("周末五人足球友谊赛"));
		page.close();
		Backend.table("images").add(Backend.row("name", "rule.png", "data", new byte[] {7, 8}));
		assertArrayEquals(new byte[] {7, 8}, fetch("happyballs/upload/image/rule.png"));
		byte[] eventPicture = fetch("happyballs/upload/image/event_1.png");
		assertEquals('P', eventPicture[1]);
	}

	static byte[] fetch(String path) throws Exception {
		InputStream in = new URL("http://127.0.0.1:" + TestSupport.PORT + "/" + path).openStream();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void searchScreenTakesItsArgumentsOnceAndGoesBack() throws Exception {
		String nick = "搜索词" + TestSupport.newMobile().substring(5);
		user(nick);
		startMain("搜索规则");
		View d = tab(Discover.class, new Discover_(), R.id.tab_discover).getView();
		click(d, R.id.find_type);
		click(d, R.id.item1);
		View s = top().getView();
		assertEquals("溜冰鞋", text(s, R.id.search_content));
		assertTrue(s.findViewById(R.id.onduty_type).isSelected());
		type(s, R.id.search_content, nick);
		enter(s);
		final ListView list = (ListView) s.findViewById(R.id.listview);
		waitItems(list, 1);
		assertEquals(nick, text(row(list, 0), R.id.nickname));
		assertEquals(nick, text(s, R.id.search_content));
		itemClick(list, 0);
		assertEquals("com.lordefen.leball.ui.privatecenter.PrivateOtherHomeFragment_", top().getClass().getName());
		main.getSupportFragmentManager().popBackStackImmediate();
		click(top().getView(), R.id.search_invitate_btn);
		assertNull(top());

		click(d, R.id.find_type_tag);
		assertTrue(top() instanceof FindSearch);
		assertTrue(top().getView().findViewById(R.id.onduty_recent).isSelected());
	}

	@Test
	public void publishingPagesRefuseNoTitleAndReportAFailedUpload() throws Exception {
		startMain("发布规则");
		push(new InitiateFragment_());
		click(top().getView(), R.id.ondute_next);
		waitToast("请填写标题");
		assertTrue(top() instanceof InitiateFragment);

		int dynamics = Backend.table("dynamics").size();
		push(Realease_.builder().from("").build());
		View screen = top().getView();
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		RealeaseTest.pick(main, grid, new byte[] {1});
		File picked = new File(java.net.URI.create(((com.lordefen.leball.ui.realeaseDynamic.model.ReleaseImageData) grid.getAdapter().getItem(0)).getImageUrl()));
		assertTrue(picked.delete());
		click(screen, R.id.release_btn);
		waitToast("图片上传失败，请稍后再试");
		assertEquals(dynamics, Backend.table("dynamics").size());
		assertFalse(top() == null);
	}
}
