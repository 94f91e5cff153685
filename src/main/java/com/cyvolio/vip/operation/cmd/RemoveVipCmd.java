/*
 * Removes orders from a user's value-added services through the operation host's order-adjust
 * command. removeOrder first unfreezes the service through UnFreezeVipCmd and sends the removal
 * only when that succeeds. removeOrderWithoutFreeze sends the removal directly and accepts more
 * reply codes. The remaining helpers remove one order from several services at once, deriving each
 * service's order id from the caller's id with a fixed prefix. They report success only if every
 * removal succeeded.
 */
package com.cyvolio.vip.operation.cmd;

import com.cyvolio.vip.operation.constants.Cmd;
import com.cyvolio.vip.operation.constants.Constants;
import com.cyvolio.vip.operation.constants.VasId;
import com.cyvolio.vip.operation.util.HttpGetterAndSender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoveVipCmd {

	private static final Logger log = LoggerFactory.getLogger(RemoveVipCmd.class);

	public static boolean removeOrder(VasId vasId, String userId, String... removeOrders) {

		// At least one order id is required. A null or empty varargs array returns false before
		// any request is made, including the unfreeze.
		if (vasId == null || userId == null || removeOrders == null || removeOrders.length == 0) {
			return false;
		}

		// 1.解冻vip
		if (UnFreezeVipCmd.unfreeze(vasId, userId)) {
			StringBuffer reqSb = new StringBuffer(Constants.vipoperationhost);
			reqSb.append("?cmd=").append(Cmd.REMOVE);
			reqSb.append("&b_id=").append(Constants.b_id);
			reqSb.append("&b_passwd=").append(Constants.b_passwd);
			reqSb.append("&user_id=").append(userId);
			reqSb.append("&vas_id=").append(vasId);
			// Orders are joined with commas after the first, so removeOrders {"a","b","c"} gives
			// remove_orders=a,b,c.
			reqSb.append("&remove_orders=").append(removeOrders[0]);
			for (int i = 1; i < removeOrders.length; i++) {
				reqSb.append(",").append(removeOrders[i]);
			}

			String url = reqSb.toString();
			log.info("removeorder url:{}", url.replace("&b_passwd=" + Constants.b_passwd, "&b_passwd=***"));
			try {
				String resp = HttpGetterAndSender.sendGet(url);
				log.info("remove resp:{}", resp);
				// Only ret=0 is accepted here. If the unfreeze succeeded but the removal fails,
				// nothing in this method freezes the service again.
				if (!resp.contains("ret=0")) {
					return false;
				}
			} catch (Exception e) {
				log.error("", e);
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	/**
	 * 不先解冻，直接移除订单，多个order时用","分割
	 * 
	 * @param vasId
	 * @param userId
	 * @param removeOrders
	 * @return
	 */
	public static boolean removeOrderWithoutFreeze(VasId vasId, String userId, String... removeOrders) {
		if (vasId == null || userId == null || removeOrders == null || removeOrders.length == 0) {
			return false;
		}
		StringBuffer reqSb = new StringBuffer(Constants.vipoperationhost);
		reqSb.append("?cmd=").append(Cmd.REMOVE);
		reqSb.append("&b_id=").append(Constants.b_id);
		reqSb.append("&b_passwd=").append(Constants.b_passwd);
		reqSb.append("&user_id=").append(userId);
		reqSb.append("&vas_id=").append(vasId);
		reqSb.append("&remove_orders=").append(removeOrders[0]);
		for (int i = 1; i < removeOrders.length; i++) {
			reqSb.append(",").append(removeOrders[i]);
		}

		String url = reqSb.toString();
		log.info("removeorder url:{}", url.replace("&b_passwd=" + Constants.b_passwd, "&b_passwd=***"));
		try {
			String resp = HttpGetterAndSender.sendGet(url);
			log.info("remove resp:{}", resp);
			// Besides ret=0, replies containing ret=603 or ret=605 also count as success.
			if (!resp.contains("ret=0") && !resp.contains("ret=603") && !resp.contains("ret=605")) {
				return false;
			}
		} catch (Exception e) {
			log.error("", e);
			return false;
		}
		return true;
	}

	/**
	 * Removes removeOrder from VIP, and the same order with the bjzsjsq_ prefix from JIASUQI;
	 * order 1234 becomes bjzsjsq_1234. Both calls always run, even if the first fails, and the
	 * result is true only when both succeed.
	 */
	public static boolean removeBjVipService(String userId, String removeOrder) {
		boolean removeBJResult = removeOrderWithoutFreeze(VasId.VIP, userId,
				removeOrder);
		boolean removeJSQResult = removeOrderWithoutFreeze(VasId.JIASUQI, userId,
				"bjzsjsq_" + removeOrder);
		log.info("removeBjVipService:{} with removeBJResult:{},removeJSQResult:{}", removeOrder, removeBJResult,
				removeJSQResult);
		return removeBJResult && removeJSQResult;
	}

	/**
	 * The prefix sits on the VIP side here: jsqzsbj_ plus the order id goes to VIP, and the plain
	 * id goes to JIASUQI. Both calls run, and both must succeed.
	 */
	public static boolean removeWyJsService(String userId, String removeOrder) {
		boolean removeBJResult = removeOrderWithoutFreeze(VasId.VIP, userId,
				"jsqzsbj_" + removeOrder);
		boolean removeJSQResult = removeOrderWithoutFreeze(VasId.JIASUQI, userId,
				removeOrder);
		log.info("removeWyJsService:{} with removeBJResult:{},removeJSQResult:{}", removeOrder, removeBJResult,
				removeJSQResult);
		return removeBJResult && removeJSQResult;
	}

	/**
	 * Runs three independent removals, each regardless of the others: the jsqzsbj_ prefix on VIP,
	 * the inter_ prefix on JIASUQI and the plain id on GJWYJSQ. The result is true only if all
	 * three succeed.
	 */
	public static boolean removeGjWyJsService(String userId, String removeOrder) {
		boolean removeBJResult = removeOrderWithoutFreeze(VasId.VIP, userId,
				"jsqzsbj_" + removeOrder);
		boolean removeJSQResult = removeOrderWithoutFreeze(VasId.JIASUQI, userId,
				"inter_" + removeOrder);
		boolean removeGJJSQResult = removeOrderWithoutFreeze(VasId.GJWYJSQ, userId,
				removeOrder);
		log.info("removeGjWyJsService:{} with removeBJResult:{},removeJSQResult:{},removeGJJSQResult：{}", removeOrder,
				removeBJResult, removeJSQResult, removeGJJSQResult);
		return removeBJResult && removeJSQResult && removeGJJSQResult;
	}

	public static boolean removeNomalVipService(String userId, String removeOrder) {
		boolean removeResult = removeOrderWithoutFreeze(VasId.VIP, userId,
				removeOrder);
		log.info("removeNomalVipService:{} with removeResult:{}", removeOrder, removeResult);
		return removeResult;
	}

	/**
	 * Sends real removal requests with fixed arguments through removeBjVipService.
	 */
	public static void main(String[] args) {
		removeBjVipService("69551120", "1234");
	}
}
