/*
 * Payment types whose toString gives the numeric code sent as pay_id, with a readable description
 * kept in desc.
 */
package com.cyvolio.vip.operation.constants;

/**
 * 支付类型
 *
 */
public enum PayId {
	
	THUNDERPAY("1","雷点"),KONGPAY("3","手机支付"),BANKPAY("4","银行直连"),TENPAY("16","财付通支付"),XLYTPAY("19","迅雷银通支付"),FJVNET("20","福建电信支付"),MMPAY("21","移动MM支付"),SHVNET("22","上海电信支付"),PAYPAL("26","海外支付");
	
	private PayId(String value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	private String value;
	private String desc;
	
	
	public String toString(){
		return value;
	}


	public String getDesc() {
		return desc;
	}
	
	/**
	 * Maps a payment-type letter code to a PayId. Both A1 and A give THUNDERPAY, and null or any
	 * unlisted code, such as B, falls through to BANKPAY. No code maps to FJVNET.
	 */
	public static PayId getVasType(String payType) {
		
		if ("A1".equals(payType) || "A".equals(payType)) {
			
			return THUNDERPAY;
			
		} else if ("F".equals(payType)) {
			
			return KONGPAY;
			
		} else if ("E2".equals(payType)) {
			
			return TENPAY;
			
		} else if ("X1".equals(payType)) {
			
			return XLYTPAY;
			
		} else if ("U1".equals(payType)) {
			
			return MMPAY;
			
		} else if ("V1".equals(payType)) {
			
			return SHVNET;
			
		} else if ("PP".equals(payType)) {
			
			return PAYPAL;
			
		} else {
			
			return BANKPAY;
		}
		
	}


	
}
