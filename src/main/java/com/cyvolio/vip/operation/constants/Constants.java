/*
 * Loads the operation host, query host, business id, password and protocol version once, at class
 * initialization, from the vipoperation resource bundle.
 */
package com.cyvolio.vip.operation.constants;

import java.util.ResourceBundle;

/**
 * 常量类
 *
 */
public class Constants {

	public static final String vipoperationhost;
	public static final String b_id;
	public static final String b_passwd; 
	
	public static final String vipqueryhost; 
	public static final String protocol_version; 
	
	static{
		// A missing bundle or key throws during class initialization, and every later use of
		// Constants then fails.
		ResourceBundle rb = ResourceBundle.getBundle("com/cyvolio/vip/operation/conf/vipoperation");
		vipoperationhost = rb.getString("vipoperationhost");
		b_id = rb.getString("b_id");
		b_passwd = rb.getString("b_passwd");
		vipqueryhost = rb.getString("vipqueryhost");
		protocol_version = rb.getString("protocol_version");
	}

}
