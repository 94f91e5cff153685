/*
 * Service ids whose toString yields the numeric code sent as vas_id.
 */
package com.cyvolio.vip.operation.constants;

/***
 * VAS ID	增值服务ID
 *
 */
public enum VasId {

	VIP("2"),JIASUQI("12"),FJVNET("14"),GDVNET("15"),GJWYJSQ("16");
	
	private String value;
	
	private VasId(String value) {
		this.value = value;
	}
	
	public String toString(){
		return value;
	}
	
	/**
	 * Reverse of toString, so 12 gives JIASUQI. Null or an unknown code returns null, which every
	 * command method rejects by returning false.
	 */
	public static VasId getVasId(String value){
	
		if("2".equals(value)){
			return VIP;
		}else if("12".equals(value)){
			return JIASUQI;
		}else if("14".equals(value)){
			return FJVNET;
		}else if("15".equals(value)){
			return GDVNET;
		}else if("16".equals(value)){
			return GJWYJSQ;
		}else{
			return null;
		}
	}
}
