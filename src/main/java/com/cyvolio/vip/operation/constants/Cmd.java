/*
 * Maps each operation to the command name that toString writes into the request's cmd parameter.
 */
package com.cyvolio.vip.operation.constants;

public enum Cmd {
	
	FREEZE("vip_lock_user_vas"),UNFREEZE("vip_unlock_user_vas"),REMOVE("vip_adjust_order"),OPEN("vip_add_user_vas");
	
	private String name;

	private Cmd(String name) {
		this.name = name;
	}
	
	public String toString(){
		return name;
	}
}
