/*
 * Grants a user a value-added service by building one GET request to the operation host and
 * returning whether the reply reports success. The request carries the service, payment type,
 * service type, order id, month count and auto-deduct flag. Enum arguments are written through
 * their toString, so their wire codes, not the constant names, appear in the URL.
 */
package com.cyvolio.vip.operation.cmd;

import com.cyvolio.vip.operation.constants.Cmd;
import com.cyvolio.vip.operation.constants.Constants;
import com.cyvolio.vip.operation.constants.PayId;
import com.cyvolio.vip.operation.constants.VasId;
import com.cyvolio.vip.operation.constants.VasType;
import com.cyvolio.vip.operation.util.HttpGetterAndSender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenVipCmd {
	
	private static final Logger log = LoggerFactory.getLogger(OpenVipCmd.class);
	
	public static boolean open(VasId vasId,PayId payId,VasType vasType,String userId,String orderId,int month,String auto_deduct){
		// Only vasId and userId are required. A null payId, vasType, orderId or auto_deduct is
		// appended as the text null.
		if(vasId==null||userId==null){
			return false;
		}
		StringBuffer reqSb = new StringBuffer(Constants.vipoperationhost);
		reqSb.append("?cmd=").append(Cmd.OPEN);
		reqSb.append("&b_id=").append(Constants.b_id);
		reqSb.append("&b_passwd=").append(Constants.b_passwd);
		reqSb.append("&user_id=").append(userId);
		reqSb.append("&vas_id=").append(vasId);
		reqSb.append("&pay_id=").append(payId);
		reqSb.append("&order_id=").append(orderId);
		reqSb.append("&month_count=").append(month);
		reqSb.append("&auto_deduct=").append(auto_deduct);
		reqSb.append("&vas_type=").append(vasType);
		// revip, desc and phone_no are always sent with fixed values: 0 and two empty strings.
		reqSb.append("&revip=").append("0");
		reqSb.append("&desc=").append("");
		reqSb.append("&phone_no=").append("");
		
		String url = reqSb.toString();
		log.info("openvip url:{}",url.replace("&b_passwd=" + Constants.b_passwd, "&b_passwd=***"));
		try {
			String resp = HttpGetterAndSender.sendGet(url);
			log.info("openvip resp:{}",resp);
			// A reply containing either ret=0 or ret=207 is treated as success. Any other reply,
			// or an exception from the request, yields false.
			if(!resp.contains("ret=0")&&!resp.contains("ret=207")){
				return false;
			}
		} catch (Exception e) {
			log.error("",e);
			return false;
		}
		return true;
	}
}
