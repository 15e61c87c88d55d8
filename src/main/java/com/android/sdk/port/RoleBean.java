/*
 * The role the game enters with through enterGame; its fields never change after construction, and
 * it carries no level, which the tests expect the adapter to fill in itself.
 */
package com.android.sdk.port;

public class RoleBean {
	private String roleId;
	private String roleName;
	private String serverId;
	private String serverName;
	
	public RoleBean(String roleId, String roleName, String serverId, String serverName)
	{
		this.roleId = roleId;
		this.roleName = roleName;
		this.serverId = serverId;
		this.serverName = serverName;
	}
	
	public String getRoleId() {
		return roleId;
	}
	
	public String getRoleName() {
		return roleName;
	}
	
	public String getServerId() {
		return serverId;
	}
	
	public String getServerName() {
		return serverName;
	}
}
