/*
 * Part of the backend stand-in (see Backend.java): the endpoints of the app's 我的 (private
 * centre) area — a user's profile with follow and fan counts, their dynamics and friends, my
 * matches (created and joined) and deleting one, removing a friend, the customer-service phone
 * (seed.json "servicePhone"), feedback, wallet recharge orders with the charge the payment
 * activity is given, the order list, and the about page.
 *
 * Tables: users, follows {follower, followed}, friends {a, b}, dynamics, matches (DiscoverApi),
 * orders {order_id, account, fighting_id, title, money_amount, ...} (match payments, DiscoverApi),
 * recharges {id, order_no, user_account, amount (cents), channel, status 0 unpaid / 1 paid,
 * type 1, target_no, remarks, create_time}, feedback {id, title, content, name, mobile,
 * create_time}.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrivateApi {

	/** The keys of UserInfoDetail.DataEntity / UserDetailInfo.DataEntity (the same set). */
	static final String[] DETAIL_KEYS = {"id", "appid_huanxing", "account", "mobile", "nick", "gender", "birthday", "age", "heigh",
			"weight", "region", "personal_sign", "back_email", "labels", "icon", "email", "attention_count", "beattention_count"};

	/** The keys of FriendsData. */
	static final String[] FRIEND_KEYS = {"age", "appid_huanxing", "gender", "labels", "icon", "friend_account", "nick",
			"personal_sign", "region"};

	/** The keys of RechargeInfo. */
	static final String[] ORDER_KEYS = {"id", "target_no", "amount", "user_account", "status", "create_time", "remarks", "type",
			"order_no"};

	static void register() {
		// 用户资料：关注数、粉丝数按关注关系数出
		Backend.route("finalapi/user/userpage/user_detail", new Backend.Api() {
			public Object handle(Backend.Req r) {
				Map<String, Object> u = Backend.user(r.p("account"));
				if (u == null) {
					return Backend.answer(false, "用户不存在", null);
				}
				Map<String, Object> d = Backend.pick(u, DETAIL_KEYS);
				d.put("id", (int) HomeApi.num(u.get("id")));
				d.put("appid_huanxing", huanxin(u));
				d.put("attention_count", DiscoverApi.countFollows("follower", HomeApi.str(u.get("account"))));
				d.put("beattention_count", DiscoverApi.countFollows("followed", HomeApi.str(u.get("account"))));
				return Backend.answer(true, "", d);
			}
		});
		// 某人的动态，最新的在前，每页 10 条
		Backend.route("finalapi/user/userpage/user_dynamic_list", new Backend.Api() {
			public Object handle(Backend.Req r) {
				List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> d : HomeApi.newestFirst()) {
					if (HomeApi.same(d.get("account"), r.p("account"))) {
						mine.add(d);
					}
				}
				return HomeApi.dynamicPage(mine, r.i("pageNumber", 1));
			}
		});
		// 好友列表
		Backend.route("finalapi/user/userpage/user_friends", new Backend.Api() {
			public Object handle(Backend.Req r) {
				String me = r.p("account");
				if (Backend.user(me) == null) {
					return Backend.answer(false, "用户不存在", null);
				}
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> f : Backend.table("friends")) {
					Object other = HomeApi.same(f.get("a"), me) ? f.get("b") : HomeApi.same(f.get("b"), me) ? f.get("a") : null;
					Map<String, Object> u = other == null ? null : Backend.user(HomeApi.str(other));
					if (u != null) {
						Map<String, Object> row = Backend.pick(u, FRIEND_KEYS);
						row.put("friend_account", u.get("account"));
						row.put("appid_huanxing", huanxin(u));
						list.add(row);
					}
				}
				return Backend.answer(true, "", list);
			}
		});
		// 删除好友
		Backend.route("finalapi/user/mobilecontact/delFriends", new Backend.Api() {
			public Object handle(Backend.Req r) {
				String a = r.p("user_account");
				String b = r.p("friend_account");
				boolean removed = false;
				Iterator<Map<String, Object>> it = Backend.table("friends").iterator();
				while (it.hasNext()) {
					Map<String, Object> f = it.next();
					if ((HomeApi.same(f.get("a"), a) && HomeApi.same(f.get("b"), b))
							|| (HomeApi.same(f.get("a"), b) && HomeApi.same(f.get("b"), a))) {
						it.remove();
						removed = true;
					}
				}
				return removed ? Backend.answer(true, "删除好友成功", "") : Backend.answer(false, "你们还不是好友", "");
			}
		});
		// 我的约战：type 2 我发起的（join_mode 1），type 1 我参加的（join_mode 2），最新的在前，每页 10 条
		Backend.route(DiscoverApi.FIGHTING + "my_fighting_list", new Backend.Api() {
			public Object handle(Backend.Req r) {
				String me = r.p("user_account");
				boolean created = r.i("type", 2) == 2;
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> m : Backend.table("matches")) {
					boolean mine = HomeApi.same(m.get("create_account"), me);
					if (created ? mine : !mine && DiscoverApi.joined(m).contains(me)) {
						list.add(m);
					}
				}
				Collections.sort(list, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						return Double.compare(HomeApi.num(b.get("fighting_id")), HomeApi.num(a.get("fighting_id")));
					}
				});
				List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> m : Backend.page(list, r.i("pageNumber", 1))) {
					Map<String, Object> row = DiscoverApi.match(m);
					row.put("join_mode", created ? 1 : 2);
					page.add(row);
				}
				return Backend.answer(true, "", page);
			}
		});
		// 删除约战：只有发起人可以删除
		Backend.route(DiscoverApi.FIGHTING + "delete_fighting", new Backend.Api() {
			public Object handle(Backend.Req r) {
				Map<String, Object> m = Backend.find("matches", "fighting_id", r.p("fighting_id"));
				if (m == null) {
					return Backend.answer(false, "约战不存在", "");
				}
				if (!HomeApi.same(m.get("create_account"), r.p("user_account"))) {
					return Backend.answer(false, "只有发起人可以删除约战", "");
				}
				Backend.table("matches").remove(m);
				return Backend.answer(true, "删除成功", "");
			}
		});
		// 客服电话
		Backend.route("finalapi/campaign/campaign/getMerchantContact", new Backend.Api() {
			public Object handle(Backend.Req r) throws Exception {
				String phone = HomeApi.str(Backend.seed("servicePhone"));
				if (phone.length() == 0) {
					return Backend.answer(false, "暂无客服电话", null);
				}
				return Backend.answer(true, "", Backend.row("contact_mobile", phone));
			}
		});
		// 意见反馈
		Backend.route("finalapi/feedback/feedback/feedback", new Backend.Api() {
			public Object handle(Backend.Req r) {
				if (HomeApi.str(r.p("content")).trim().length() == 0 || HomeApi.str(r.p("title")).trim().length() == 0) {
					return Backend.answer(false, "请填写标题和内容", "");
				}
				Backend.table("feedback").add(Backend.row("id", Backend.nextId(), "title", r.p("title"), "content", r.p("content"),
						"name", HomeApi.str(r.p("name")), "mobile", HomeApi.str(r.p("mobile")), "create_time", HomeApi.now()));
				return Backend.answer(true, "提交成功", "");
			}
		});
		// 充值：记下一张未支付的充值单，答支付页要的 charge
		Backend.route("finalapi/user/orders/recharge", new Backend.Api() {
			public Object handle(Backend.Req r) {
				Map<String, Object> u = Backend.user(r.p("account"));
				if (u == null) {
					return Backend.answer(false, "用户不存在", null);
				}
				int amount = r.i("money_amount", 0);
				if (amount <= 0) {
					return Backend.answer(false, "请输入正确的金额", null);
				}
				String channel = HomeApi.str(r.p("channel"));
				if (!channel.equals("alipay") && !channel.equals("wx") && !channel.equals("upacp")) {
					return Backend.answer(false, "不支持的支付方式", null);
				}
				int id = Backend.nextId();
				String orderNo = "R" + System.currentTimeMillis() + id;
				Backend.table("recharges").add(Backend.row("id", id, "order_no", orderNo, "user_account", u.get("account"),
						"amount", amount, "channel", channel, "status", 0, "type", 1, "target_no", "", "remarks", "钱包充值",
						"create_time", HomeApi.now()));
				return Backend.answer(true, "", Backend.row("id", "ch_" + orderNo, "object", "charge", "order_no", orderNo,
						"amount", amount, "channel", channel, "currency", "cny", "subject", "乐球钱包充值", "body", "钱包充值",
						"paid", false, "created", System.currentTimeMillis() / 1000));
			}
		});
		// 我的订单：充值单和约战付款，最新的在前，每页 10 条
		Backend.route("finalapi/user/orders/getOrderList", new Backend.Api() {
			public Object handle(Backend.Req r) {
				String me = r.p("account");
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> o : Backend.table("recharges")) {
					if (HomeApi.same(o.get("user_account"), me)) {
						list.add(Backend.pick(o, ORDER_KEYS));
					}
				}
				for (Map<String, Object> o : Backend.table("orders")) {
					if (HomeApi.same(o.get("account"), me)) {
						list.add(Backend.row("id", o.get("order_id"), "target_no", HomeApi.str(o.get("fighting_id")),
								"amount", (int) HomeApi.num(o.get("money_amount")), "user_account", me, "status", 1,
								"create_time", HomeApi.str(o.get("create_time")), "remarks", HomeApi.str(o.get("title")),
								"type", 2, "order_no", "F" + o.get("order_id")));
					}
				}
				Collections.sort(list, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						return Double.compare(HomeApi.num(b.get("id")), HomeApi.num(a.get("id")));
					}
				});
				return Backend.answer(true, "", Backend.page(list, r.i("pageNumber", 1)));
			}
		});
		// 关于乐球
		Backend.route("happyballs/upload/html/about.html", new Backend.Api() {
			public Object handle(Backend.Req r) {
				return "<html><head><meta charset=\"utf-8\"><title>关于乐球</title></head><body>"
						+ "<h1>关于乐球</h1><p>乐球是一个约球、组队、参加联赛的运动社交应用。</p></body></html>";
			}
		});
	}

	/** The user's Easemob (环信) id: its appid_huanxing, else the account. */
	static String huanxin(Map<String, Object> u) {
		String id = HomeApi.str(u.get("appid_huanxing"));
		return id.length() > 0 ? id : HomeApi.str(u.get("account"));
	}
}
