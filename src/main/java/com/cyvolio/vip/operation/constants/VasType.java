/*
 * Service types sent as vas_type. VIP, WYJSQ and GJWYJSQ all send 2, so only desc tells them
 * apart.
 */
package com.cyvolio.vip.operation.constants;

/***
 * VAS Type	增值服务类型
 *
 */
public enum VasType {
	VIP("2","普通会员"),
	BJVIP("3","白金会员"),
	DIAMONDVIP("4","钻石会员"),
	WYJSQ("2","开通网游加速器"),
	GJWYJSQ("2","开通高级网游加速器");
	private String value;
	private String desc;
	private VasType(String value, String desc) {
		this.value = value;
		this.desc = desc;
	}
	
   public String toString(){
		return value;
	}

	public String getDesc() {
		return desc;
	}
}
