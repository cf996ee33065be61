/*
 * A plain mutable holder for reported role data: a numeric event type plus role and server fields,
 * all kept as strings, level included. Nothing is checked here. In ChannelTest, types 1, 2 and 7
 * are uploaded and type 11 is not.
 */
package com.prisara.union.entity;

/** Role data that the game reports; dataType 1 is role creation and 2 a level-up. */
public class ITXDataEntity {

    /**
     * Stays 0 if never set.
     */
    private int dataType;
    private String roleId;
    private String roleName;
    /**
     * Kept as text, for example "12".
     */
    private String roleLevel;
    private String serverId;
    private String serverName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
