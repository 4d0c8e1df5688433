/*
 * Part of the backend stand-in (see Backend.java): the endpoints of the app's League area.
 * Leagues, their sign-up fields and sign-up documents are operator content from seed.json
 * ("leagues"); sign-ups go to the table "signups", sent documents to "docs".
 */
package backend;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class LeagueApi {

	/** The keys of the app's LeagueInfo (list rows); the league's id goes out as leagu_id. */
	static final String[] INFO_KEYS = {"links", "descs", "mobile", "league_location", "charge", "league_rule", "league_time", "icon", "title"};
	/** The keys of the app's LeagueDetail.DataEntity, besides id and reg_num. */
	static final String[] DETAIL_KEYS = {"descs", "mid_table_name", "icon", "title", "links", "league_location", "league_time", "head_rows_num", "mobile", "head_table_name", "league_rule", "mid_rows_num", "charge"};
	/** The keys of the app's FieldsEntity. */
	static final String[] FIELD_KEYS = {"field_name", "field_desc", "field_order", "field_type", "field_value"};

	static void register() {
		Backend.route("finalapi/league/league/league_list", new Backend.Api() {
			public Object handle(Backend.Req r) throws Exception {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> l : Backend.page(leagues(), r.i("pageNumber", 1))) {
					storeIcon(l);
					Map<String, Object> row = Backend.pick(l, INFO_KEYS);
					row.put("leagu_id", l.get("id"));
					rows.add(row);
				}
				return Backend.answer(true, "success", rows);
			}
		});
		Backend.route("finalapi/league/league/league_detail", new Backend.Api() {
			public Object handle(Backend.Req r) throws Exception {
				Map<String, Object> l = league(r.p("id"));
				if (l == null) {
					return Backend.answer(false, "联赛不存在", null);
				}
				Map<String, Object> data = Backend.pick(l, DETAIL_KEYS);
				data.put("id", l.get("id"));
				data.put("reg_num", signups(l.get("id")));
				return Backend.answer(true, "success", data);
			}
		});
		Backend.route("finalapi/league/league/get_registration_info", new Backend.Api() {
			public Object handle(Backend.Req r) throws Exception {
				Map<String, Object> l = league(r.p("id"));
				if (l == null) {
					return Backend.answer(false, "联赛不存在", null);
				}
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> f : fields(l)) {
					rows.add(Backend.pick(f, FIELD_KEYS));
				}
				return Backend.answer(true, "success", rows);
			}
		});
		Backend.route("finalapi/league/league/registration_league", new Backend.Api() {
			public Object handle(Backend.Req r) throws Exception {
				Map<String, Object> l = league(r.p("id"));
				if (l == null) {
					return Backend.answer(false, "联赛不存在", null);
				}
				String accounts = r.p("accounts");
				if (accounts == null || accounts.trim().length() == 0) {
					return Backend.answer(false, "请选择参赛队员", null);
				}
				List<String> players = new ArrayList<String>();
				for (String a : accounts.split(",")) {
					if (Backend.user(a.trim()) == null) {
						return Backend.answer(false, "队员不存在：" + a, null);
					}
					players.add(a.trim());
				}
				Map<String, Object> values = Backend.row();
				for (Map<String, Object> f : fields(l)) {
					String name = String.valueOf(f.get("field_name"));
					String v = r.p(name);
					if (v == null || v.length() == 0) {
						return Backend.answer(false, "请填写" + f.get("field_desc"), null);
					}
					values.put(name, v);
				}
				int id = Backend.nextId();
				Backend.table("signups").add(Backend.row("id", id, "league_id", l.get("id"), "accounts", players, "fields", values));
				return Backend.answer(true, "报名成功", String.valueOf(id));
			}
		});
		Backend.route("finalapi/user/user/sendDoc", new Backend.Api() {
			public Object handle(Backend.Req r) throws Exception {
				String email = r.p("email");
				if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
					return Backend.answer(false, "邮箱地址不正确", null);
				}
				Backend.table("docs").add(Backend.row("email", email, "time", System.currentTimeMillis()));
				return Backend.answer(true, "报名表已发送到" + email, null);
			}
		});
		// The sign-up document at RequestAddr.docUrl + links: the league's form with its fields.
		Backend.route("happyballs/upload/doc/", new Backend.Api() {
			public Object handle(Backend.Req r) throws Exception {
				String links = r.path.substring("happyballs/upload/doc/".length());
				for (Map<String, Object> l : leagues()) {
					if (links.equals(l.get("links"))) {
						StringBuilder b = new StringBuilder();
						b.append("<html><head><meta charset=\"utf-8\"><title>").append(l.get("title")).append("报名表</title></head><body>");
						b.append("<h2>").append(l.get("title")).append(" 报名表</h2><table border=\"1\">");
						for (Map<String, Object> f : fields(l)) {
							b.append("<tr><td>").append(f.get("field_desc")).append("</td><td>");
							if (Integer.valueOf(3).equals(f.get("field_type"))) {
								b.append(f.get("field_value"));
							}
							b.append("</td></tr>");
						}
						b.append("<tr><td>参赛队员</td><td></td></tr></table>");
						b.append("<p>联系电话：").append(l.get("mobile")).append("</p></body></html>");
						return b.toString();
					}
				}
				return "<html><body>没有这份报名表</body></html>";
			}
		});
		// The page at RequestAddr.voluntary.
		Backend.route("happyballs/upload/html/responsibility_guarantee.html", new Backend.Api() {
			public Object handle(Backend.Req r) throws Exception {
				return "<html><head><meta charset=\"utf-8\"><title>自愿参赛责任保证书</title></head><body>"
						+ "<h2>自愿参赛责任保证书</h2>"
						+ "<p>本人自愿报名参加本次联赛，已全面了解并同意遵守大会所制订的各项竞赛规程、规则及要求。</p>"
						+ "<p>本人身体健康，适合参加比赛；比赛中如发生伤病或意外，本人自行承担相应责任。</p>"
						+ "<p>本人同意赛事组委会使用本人的姓名、肖像用于赛事宣传。</p>"
						+ "</body></html>";
			}
		});
	}

	/** The league's icon, a picture in one colour, among the stored images the image address serves. */
	static void storeIcon(Map<String, Object> league) throws Exception {
		String name = String.valueOf(league.get("icon"));
		if (Backend.find("images", "name", name) == null) {
			BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			g.setColor(new Color(Color.HSBtoRGB(name.hashCode() % 360 / 360f, 0.6f, 0.9f)));
			g.fillRect(0, 0, 48, 48);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			Backend.table("images").add(Backend.row("name", name, "account", "", "data", out.toByteArray(), "create_time", ""));
		}
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> leagues() throws Exception {
		return (List<Map<String, Object>>) Backend.seed("leagues");
	}

	static Map<String, Object> league(String id) throws Exception {
		for (Map<String, Object> l : leagues()) {
			if (id != null && id.equals(String.valueOf(l.get("id")))) {
				return l;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> fields(Map<String, Object> league) {
		return (List<Map<String, Object>>) league.get("fields");
	}

	static int signups(Object leagueId) {
		int n = 0;
		for (Map<String, Object> s : Backend.table("signups")) {
			if (String.valueOf(leagueId).equals(String.valueOf(s.get("league_id")))) {
				n++;
			}
		}
		return n;
	}
}
