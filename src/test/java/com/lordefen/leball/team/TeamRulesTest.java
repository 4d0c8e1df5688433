package com.lordefen.leball.team;

import static com.lordefen.leball.TestSupport.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Backend;

import com.lordefen.leball.AppTestRunner;
import com.lordefen.leball.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

/**
 * The backend rules the team jobs rest on.
 */
@RunWith(AppTestRunner.class)
public class TeamRulesTest {
	private static final String F = "finalapi/finder/finder/";
	private String owner;
	private String other;
	private String no;

	@Before
	public void setUp() throws Exception {
		owner = TestSupport.newUser("队长", "123456");
		other = TestSupport.newUser("路人", "123456");
		no = TeamScreens.team(owner, "规则队");
	}

	private static boolean ok(Map<String, Object> answer) {
		return Boolean.TRUE.equals(answer.get("flag"));
	}

	@Test
	public void onlyTheOwnerEditsDissolvesAndPublishes() throws Exception {
		TeamScreens.join(other, no);
		assertFalse(ok(api(F + "update_team?account=" + other + "&team_no=" + no + "&team_name=x")));
		assertFalse(ok(api(F + "delete_team?account=" + other + "&team_no=" + no)));
		assertFalse(ok(api("finalapi/team/team/schedule_publish?account=" + other + "&team_no=" + no + "&title=t&consuming=60")));
		// the owner cannot leave, only dissolve; a member can leave once
		assertFalse(ok(api(F + "delete_user_from_team?account=" + owner + "&team_no=" + no)));
		assertTrue(ok(api(F + "delete_user_from_team?account=" + other + "&team_no=" + no)));
		assertFalse(ok(api(F + "delete_user_from_team?account=" + other + "&team_no=" + no)));
		assertFalse(ok(api(F + "update_team?account=" + owner + "&team_no=" + no + "&team_name=")));
		assertTrue(ok(api(F + "delete_team?account=" + owner + "&team_no=" + no)));
		assertFalse(ok(api(F + "team_detail?team_no=" + no)));
		assertFalse(TeamScreens.member(no, owner));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void applicationsAndJoiningAreOncePerPerson() throws Exception {
		assertTrue(ok(api(F + "apply_for_jointeam?account=" + other + "&targets=" + owner + "&team_no=" + no)));
		assertFalse(ok(api(F + "apply_for_jointeam?account=" + other + "&targets=" + owner + "&team_no=" + no)));
		assertFalse(ok(api(F + "apply_for_jointeam?account=" + owner + "&targets=" + owner + "&team_no=" + no)));
		Map<String, Object> found = (Map<String, Object>) ((List<Object>) api(F + "searchTeam?account=" + other
				+ "&key_words=%E8%A7%84%E5%88%99&pageNumber=1").get("data")).get(0);
		assertEquals(no, found.get("team_no"));
		assertEquals(2, found.get("status"));
		assertTrue(ok(api(F + "joinTeam?account=" + other + "&team_no=" + no)));
		assertFalse(ok(api(F + "joinTeam?account=" + other + "&team_no=" + no)));
		assertEquals(2, ((List<Object>) api(F + "merbers_list?team_no=" + no).get("data")).size());
	}

	@Test
	public void invitationsGoToEachTarget() throws Exception {
		String third = TestSupport.newUser("第三人", "123456");
		int before = Backend.table("invitations").size();
		assertTrue(ok(api(F + "push_message?account=" + owner + "&account_name=a&targets=" + other + "," + third
				+ "&team_name=t&team_no=" + no)));
		List<Map<String, Object>> invitations = Backend.table("invitations");
		assertEquals(before + 2, invitations.size());
		assertEquals(other, invitations.get(before).get("target"));
		assertEquals(third, invitations.get(before + 1).get("target"));
		assertEquals(no, invitations.get(before + 1).get("extra"));
		api(F + "push_message?account=" + owner + "&account_name=a&targets=&team_name=t&team_no=" + no);
		assertEquals(before + 2, invitations.size());
	}
}
