/*
 * Unfreezes one user's value-added service with a single GET to the operation host, and returns
 * true only when the reply contains ret=0. RemoveVipCmd.removeOrder calls it before removing
 * orders and goes on only on true.
 */
package com.cyvolio.vip.operation.cmd;

import com.cyvolio.vip.operation.constants.Cmd;
import com.cyvolio.vip.operation.constants.Constants;
import com.cyvolio.vip.operation.constants.VasId;
import com.cyvolio.vip.operation.util.HttpGetterAndSender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnFreezeVipCmd {
	
	private static final Logger log = LoggerFactory.getLogger(UnFreezeVipCmd.class);
	
	public static boolean unfreeze(VasId vasId,String userId){
		if(vasId==null||userId==null){
			return false;
		}
		StringBuffer reqSb = new StringBuffer(Constants.vipoperationhost);
		reqSb.append("?cmd=").append(Cmd.UNFREEZE);
		reqSb.append("&b_id=").append(Constants.b_id);
		reqSb.append("&b_passwd=").append(Constants.b_passwd);
		reqSb.append("&user_id=").append(userId);
		reqSb.append("&vas_id=").append(vasId);

		String url = reqSb.toString();
		// The logged URL has the password parameter replaced by asterisks, while the request
		// itself uses the full URL.
		log.info("unfreeze url:{}",url.replace("&b_passwd=" + Constants.b_passwd, "&b_passwd=***"));
		try {
			String resp = HttpGetterAndSender.sendGet(url);
			log.info("unfreeze resp:{}",resp);
			if(!resp.contains("ret=0")){
				return false;
			}
		} catch (Exception e) {
			log.error("",e);
			return false;
		}
		return true;
	}
	
	public static void main(String[] args) {
		unfreeze(VasId.VIP, "126254775");
	}
}
