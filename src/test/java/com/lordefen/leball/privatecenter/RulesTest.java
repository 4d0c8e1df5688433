package com.lordefen.leball.privatecenter;

import static com.lordefen.leball.TestSupport.api;
import static com.lordefen.leball.TestSupport.click;
import static com.lordefen.leball.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import backend.Backend;

import com.lordefen.leball.AppTestRunner;
import com.lordefen.leball.R;
import com.lordefen.leball.TestSupport;
import com.lordefen.leball.ui.privatecenter.MyGoodFriends_;
import com.lordefen.leball.ui.privatecenter.PrivateCenter;
import com.lordefen.leball.ui.privatecenter.view.SortAdapter;
import com.lordefen.leball.ui.privatecenter.view.SortModel;
import com.lordefen.leball.ui.team.CreatTeamFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The rules the 我的 jobs rest on: backend refusals and order lists, row selection, picking a friend. */
@RunWith(AppTestRunner.class)
public class RulesTest extends PcBase {

	@Test
	@SuppressWarnings("unchecked")
	public void backendRefusalsCountsAndOrders() throws Exception {
		TestSupport.backend();
		String a = user("甲");
		String b = user("乙");
		api("finalapi/fighting/fighting/publish_fighting?account=" + a + "&title=rule&fee=300&join_mode=1");
		String id = String.valueOf(Backend.find("matches", "title", "rule").get("fighting_id"));

		// only the creator deletes a match; a stranger is no friend to delete
		assertEquals(false, api("finalapi/fighting/fighting/delete_fighting?user_account=" + b + "&fighting_id=" + id).get("flag"));
		assertEquals(false, api("finalapi/user/mobilecontact/delFriends?user_account=" + a + "&friend_account=" + b).get("flag"));
		// a recharge needs a positive amount and a known channel
		assertEquals(false, api("finalapi/user/orders/recharge?account=" + b + "&channel=alipay&money_amount=0").get("flag"));
		assertEquals(false, api("finalapi/user/orders/recharge?account=" + b + "&channel=bank&money_amount=100").get("flag"));
		assertEquals(false, api("finalapi/user/userpage/user_detail?account=nobody").get("flag"));

		// friends are listed from either side of the friendship
		Backend.table("friends").add(Backend.row("a", a, "b", b));
		List<Map<String, Object>> friends = (List<Map<String, Object>>) api("finalapi/user/userpage/user_friends?account=" + b).get("data");
		assertEquals(a, friends.get(0).get("friend_account"));

		// my orders: the recharge and the match payment, newest first
		api("finalapi/user/orders/recharge?account=" + b + "&channel=alipay&money_amount=500");
		Backend.user(b).put("amount_money", 1000);
		api("finalapi/user/orders/order_pay?user_account=" + b + "&fighting_id=" + id);
		List<Map<String, Object>> orders = (List<Map<String, Object>>) api("finalapi/user/orders/getOrderList?account=" + b + "&pageNumber=1").get("data");
		assertEquals(2, orders.size());
		assertEquals(2, orders.get(0).get("type"));
		assertEquals(300, orders.get(0).get("amount"));
		assertEquals(1, orders.get(0).get("status"));
		assertEquals(1, orders.get(1).get("type"));
		assertEquals(0, orders.get(1).get("status"));

		// joined, not created: the match is in b's type-1 list with join_mode 2
		List<Map<String, Object>> joined = (List<Map<String, Object>>) api("finalapi/fighting/fighting/my_fighting_list?user_account=" + b + "&pageNumber=1&type=1").get("data");
		assertEquals(1, joined.size());
		assertEquals(2, joined.get(0).get("join_mode"));
		assertEquals(0, ((List<Object>) api("finalapi/fighting/fighting/my_fighting_list?user_account=" + b + "&pageNumber=1&type=2").get("data")).size());
	}

	/** Rows of a selectable list toggle their selection; plain rows leave the tap to the list. */
	@Test
	public void sortAdapterSelection() {
		List<SortModel> list = new ArrayList<SortModel>();
		SortModel m = new SortModel();
		m.setName("王五");
		m.setSortLetters("W");
		m.setMobile("13900001111");
		list.add(m);
		SortAdapter selectable = new SortAdapter(RuntimeEnvironment.getApplication(), list) {
			@Override
			protected boolean isSelectable() {
				return true;
			}
		};
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		View row = selectable.getView(0, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.sort_select).getVisibility());
		assertEquals("13900001111", TestSupport.text(row, R.id.sort_detail));
		row.performClick();
		assertTrue(m.isSelect());
		assertTrue(row.findViewById(R.id.sort_select).isSelected());
		row.performClick();
		assertFalse(m.isSelect());

		View plain = new SortAdapter(RuntimeEnvironment.getApplication(), list).getView(0, null, parent);
		assertEquals(View.GONE, plain.findViewById(R.id.sort_select).getVisibility());
		assertFalse(plain.isClickable());
		assertEquals("王五", m.getNick());
	}

	/** Picking a friend for a new team goes back to the team form with that friend. */
	@Test
	public void pickFriendForNewTeam() throws Exception {
		start("队长");
		final String mate = user("队员");
		Backend.table("friends").add(Backend.row("a", me, "b", mate));
		PrivateCenter pc = openMe();
		main.switchFragment(pc, MyGoodFriends_.builder().from("CreatTeamFragment").build());
		final View screen = waitTop(MyGoodFriends_.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView l = (ListView) screen.findViewById(R.id.country_lvcountry);
				return l.getAdapter() != null && l.getAdapter().getCount() == 1;
			}
		});
		((ListView) screen.findViewById(R.id.country_lvcountry)).performItemClick(null, 0, 0);
		waitTop(CreatTeamFragment_.class);
		assertEquals(mate, top().getArguments().getString("targetId"));
	}

	/** The payment activity's other answers: failure, and a missing UnionPay plugin. */
	@Test
	public void paymentFailureAndMissingPlugin() throws Exception {
		start("付款");
		click(openMe().getView(), R.id.setting_wallet_layout);
		View wallet = waitTop(com.lordefen.leball.ui.privatecenter.WalletFragment_.class);
		TestSupport.type(wallet, R.id.add_count, "5");
		SettingsWalletTest helper = new SettingsWalletTest();
		helper.main = main;
		try {
			org.robolectric.util.ReflectionHelpers.setStaticField(com.lordefen.leball.wxapi.WXPayEntryActivity.class, "answer", "fail");
			helper.answer(helper.recharge(wallet, true));
			waitToast("支付失败");
			org.robolectric.util.ReflectionHelpers.setStaticField(com.lordefen.leball.wxapi.WXPayEntryActivity.class, "answer", "invalid");
			helper.answer(helper.recharge(wallet, true));
			waitToast("没有可安装的银联支付控件");
		} finally {
			org.robolectric.util.ReflectionHelpers.setStaticField(com.lordefen.leball.wxapi.WXPayEntryActivity.class, "answer", "cancel");
		}
		assertEquals("0.00", TestSupport.text(wallet, R.id.amount_money));
	}
}
