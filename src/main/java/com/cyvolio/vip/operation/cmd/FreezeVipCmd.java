/*
 * Freezes one user's value-added service by sending a single HTTP GET to the configured operation
 * host, and reports the outcome as a boolean. The query string carries the command name, the
 * business id and password from Constants, the user, the service id and a phone number. The reply
 * is judged by a substring match on its text.
 */
package com.cyvolio.vip.operation.cmd;

import com.cyvolio.vip.operation.constants.Cmd;
import com.cyvolio.vip.operation.constants.Constants;
import com.cyvolio.vip.operation.constants.VasId;
import com.cyvolio.vip.operation.util.HttpGetterAndSender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreezeVipCmd {
	
	private static final Logger log = LoggerFactory.getLogger(FreezeVipCmd.class);
	
	public static boolean freeze(VasId vasId,String userId,String phoneNo){
		// phoneNo is not checked, so a null phone number is appended as the text null.
		if(vasId==null||userId==null){
			return false;
		}
		StringBuffer reqSb = new StringBuffer(Constants.vipoperationhost);
		reqSb.append("?cmd=").append(Cmd.FREEZE);
		reqSb.append("&b_id=").append(Constants.b_id);
		reqSb.append("&b_passwd=").append(Constants.b_passwd);
		reqSb.append("&user_id=").append(userId);
		reqSb.append("&vas_id=").append(vasId);
		reqSb.append("&phone_no=").append(phoneNo);
		
		String url = reqSb.toString();
		log.info("freeze url:{}",url.replace("&b_passwd=" + Constants.b_passwd, "&b_passwd=***"));
		try {
			String resp = HttpGetterAndSender.sendGet(url);
			log.info("freeze resp:{}",resp);
			// Any reply containing ret=0 counts as success. A null reply throws inside the try,
			// and the catch then returns false.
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
		freeze(VasId.VIP, "69551120", "");
	}
}
