/*
 * Starts an in-process HttpServer on a fixed local port before each test and stops it after. Each
 * test loads canned replies with answer, calls the static command methods, and checks both their
 * results and the raw query strings the handler recorded. The asserted substrings pin the exact
 * parameter names, values and order that the commands build.
 */
package com.cyvolio.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.vip.operation.cmd.FreezeVipCmd;
import com.cyvolio.vip.operation.cmd.OpenVipCmd;
import com.cyvolio.vip.operation.cmd.RemoveVipCmd;
import com.cyvolio.vip.operation.cmd.UnFreezeVipCmd;
import com.cyvolio.vip.operation.constants.PayId;
import com.cyvolio.vip.operation.constants.VasId;
import com.cyvolio.vip.operation.constants.VasType;
import com.cyvolio.vip.query.cmd.QueryVipCmd;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the command classes against a responder on the port that the test bundle names: it
 * records each query and answers the replies set by the test in turn, repeating the last one.
 */
public class VipCmdTest {

	/**
	 * One raw, undecoded query string per request, in arrival order. answer clears it, so index 0
	 * is always the first request after that call.
	 */
	private final List<String> queries = new ArrayList<String>();
	private final ArrayDeque<String> replies = new ArrayDeque<String>();
	private HttpServer server;

	@Before
	public void start() throws Exception {
		// Backlog 0 leaves the system default. The fixed port means create throws if the port is
		// already taken.
		server = HttpServer.create(new InetSocketAddress("localhost", 18089), 0);
		server.createContext("/", ex -> {
			queries.add(ex.getRequestURI().getRawQuery());
			// With more than one reply queued, it is polled; the last one is only peeked, so it
			// stays. If no reply was set, peek gives null and the handler fails, so every test
			// that sends a request calls answer first.
			byte[] body = (replies.size() > 1 ? replies.poll() : replies.peek()).getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private void answer(String... texts) {
		replies.clear();
		replies.addAll(Arrays.asList(texts));
		queries.clear();
	}

	@Test
	public void openSendsCodesAndAccepts0And207() {
		answer("ret=0");
		// JIASUQI, TENPAY and BJVIP come out as vas_id=12, pay_id=16 and vas_type=3 in the check
		// below.
		assertTrue(OpenVipCmd.open(VasId.JIASUQI, PayId.TENPAY, VasType.BJVIP, "u1", "o1", 3, "1"));
		String q = queries.get(0);
		assertTrue(q, q.startsWith("cmd=vip_add_user_vas&"));
		assertTrue(q, q.contains("&user_id=u1&vas_id=12&pay_id=16&order_id=o1&month_count=3&auto_deduct=1&vas_type=3&"));
		answer("ret=207");
		assertTrue(OpenVipCmd.open(VasId.VIP, PayId.THUNDERPAY, VasType.VIP, "u1", "o1", 1, "0"));
		answer("ret=1");
		assertFalse(OpenVipCmd.open(VasId.VIP, PayId.THUNDERPAY, VasType.VIP, "u1", "o1", 1, "0"));
		// A null user id gives false without a request, so the count stays at the one query from
		// the ret=1 call.
		assertFalse(OpenVipCmd.open(VasId.VIP, PayId.THUNDERPAY, VasType.VIP, null, "o1", 1, "0"));
		assertEquals(1, queries.size());
	}

	@Test
	public void freezeAndUnfreezeNeedRet0() {
		answer("ret=0");
		assertTrue(FreezeVipCmd.freeze(VasId.VIP, "u1", ""));
		// Both calls share the single ret=0 reply, so freeze is query 0 and unfreeze is query 1.
		assertTrue(UnFreezeVipCmd.unfreeze(VasId.VIP, "u1"));
		assertTrue(queries.get(0).startsWith("cmd=vip_lock_user_vas&"));
		assertTrue(queries.get(1).startsWith("cmd=vip_unlock_user_vas&"));
		answer("ret=605");
		assertFalse(FreezeVipCmd.freeze(VasId.VIP, "u1", ""));
		assertFalse(UnFreezeVipCmd.unfreeze(VasId.VIP, "u1"));
	}

	@Test
	public void removeOrderUnlocksFirst() {
		answer("ret=0");
		// The varargs order ids are joined with commas after an unlock request.
		assertTrue(RemoveVipCmd.removeOrder(VasId.VIP, "u1", "a", "b", "c"));
		assertTrue(queries.get(0).startsWith("cmd=vip_unlock_user_vas&"));
		assertTrue(queries.get(1), queries.get(1).startsWith("cmd=vip_adjust_order&"));
		assertTrue(queries.get(1), queries.get(1).endsWith("&vas_id=2&remove_orders=a,b,c"));
		answer("ret=605");
		// The unlock gets 605, so removeOrder returns false without sending the adjust request;
		// only one query is recorded.
		assertFalse(RemoveVipCmd.removeOrder(VasId.VIP, "u1", "a"));
		assertEquals(1, queries.size());
	}

	@Test
	public void removeOrderWithoutFreezeAccepts603And605() {
		answer("ret=603");
		// Here 603 and 605 count as success, while 604 does not.
		assertTrue(RemoveVipCmd.removeOrderWithoutFreeze(VasId.VIP, "u1", "a"));
		answer("ret=605");
		assertTrue(RemoveVipCmd.removeOrderWithoutFreeze(VasId.VIP, "u1", "a"));
		answer("ret=604");
		assertFalse(RemoveVipCmd.removeOrderWithoutFreeze(VasId.VIP, "u1", "a"));
		assertEquals(1, queries.size());
	}

	@Test
	public void serviceBundlesRemoveEachPart() {
		answer("ret=0");
		assertTrue(RemoveVipCmd.removeBjVipService("u1", "9"));
		assertTrue(RemoveVipCmd.removeWyJsService("u1", "9"));
		assertTrue(RemoveVipCmd.removeGjWyJsService("u1", "9"));
		assertTrue(RemoveVipCmd.removeNomalVipService("u1", "9"));
		// The four calls send eight requests in total, compared by suffix in order. The value 9
		// goes out plain or with the prefixes bjzsjsq_, jsqzsbj_ or inter_, depending on the
		// vas_id.
		String[] expected = { "vas_id=2&remove_orders=9", "vas_id=12&remove_orders=bjzsjsq_9",
				"vas_id=2&remove_orders=jsqzsbj_9", "vas_id=12&remove_orders=9",
				"vas_id=2&remove_orders=jsqzsbj_9", "vas_id=12&remove_orders=inter_9", "vas_id=16&remove_orders=9",
				"vas_id=2&remove_orders=9" };
		assertEquals(expected.length, queries.size());
		for (int i = 0; i < expected.length; i++) {
			assertTrue(queries.get(i), queries.get(i).endsWith("&" + expected[i]));
		}
		// The first two requests get ret=0, and the third and any later ones get ret=1. False with
		// exactly three queries shows the call sent three requests and failed on the third.
		answer("ret=0", "ret=0", "ret=1");
		assertFalse(RemoveVipCmd.removeGjWyJsService("u1", "9"));
		assertEquals(3, queries.size());
	}

	@Test
	public void queryParsesPairs() {
		// ret is kept as a pair too, so this reply parses into three entries.
		answer("ret=0&userid=u1&isvip=1");
		HashMap<String, String> map = QueryVipCmd.query("u1", "s", "x");
		assertEquals("u1", map.get("userid"));
		assertEquals("1", map.get("isvip"));
		assertEquals(3, map.size());
		assertTrue(queries.get(0), queries.get(0).startsWith("userid=u1&protocol_version=1.0&secure=s&sessionid=x"));
		// An empty userid value makes query return null instead of a map.
		answer("ret=0&userid=");
		assertNull(QueryVipCmd.query("u1", "", ""));
	}

	@Test
	public void codeFallbacks() {
		// "A" maps to THUNDERPAY. An unknown code or null falls back to BANKPAY, while an unknown
		// vas id gives null.
		assertEquals(PayId.THUNDERPAY, PayId.getVasType("A"));
		assertEquals(PayId.BANKPAY, PayId.getVasType("zz"));
		assertEquals(PayId.BANKPAY, PayId.getVasType(null));
		assertEquals(VasId.GJWYJSQ, VasId.getVasId("16"));
		assertNull(VasId.getVasId("99"));
	}

	@Test
	public void nothingListeningGivesFalse() {
		// With the server stopped the connection fails, and freeze reports false instead of
		// throwing.
		server.stop(0);
		assertFalse(FreezeVipCmd.freeze(VasId.VIP, "u1", ""));
	}
}
