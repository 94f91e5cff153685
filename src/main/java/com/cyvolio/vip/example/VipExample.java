/*
 * Runs the open, query, freeze, unfreeze, remove and query calls once each, in that order, for one
 * user and one order, and prints each result. The second query shows the state after the removal.
 */
package com.cyvolio.vip.example;

import com.cyvolio.vip.operation.cmd.FreezeVipCmd;
import com.cyvolio.vip.operation.cmd.OpenVipCmd;
import com.cyvolio.vip.operation.cmd.RemoveVipCmd;
import com.cyvolio.vip.operation.cmd.UnFreezeVipCmd;
import com.cyvolio.vip.operation.constants.PayId;
import com.cyvolio.vip.operation.constants.VasId;
import com.cyvolio.vip.operation.constants.VasType;
import com.cyvolio.vip.query.cmd.QueryVipCmd;

/**
 * Runs each call once against the service that vipoperation.properties names.
 * Arguments: a user id and an order id.
 */
public class VipExample {

	public static void main(String[] args) {
		// Both arguments are required; if either is missing, the array index throws before any
		// request is sent.
		String userId = args[0];
		String orderId = args[1];
		// Opens one month with auto-deduct "0". The order id given here is the one that
		// removeOrder on the last call takes away again.
		System.out.println("open:" + OpenVipCmd.open(VasId.VIP, PayId.getVasType("A1"), VasType.VIP, userId, orderId, 1, "0"));
		System.out.println("query:" + QueryVipCmd.query(userId, "", ""));
		System.out.println("freeze:" + FreezeVipCmd.freeze(VasId.VIP, userId, ""));
		System.out.println("unfreeze:" + UnFreezeVipCmd.unfreeze(VasId.VIP, userId));
		System.out.println("remove:" + RemoveVipCmd.removeOrder(VasId.VIP, userId, orderId));
		System.out.println("query:" + QueryVipCmd.query(userId, "", ""));
	}
}
