// Stand-in for the yofun channel SDK's game event, made by its builder.
package com.netease.yofun.external;

public class GameEventInfo {

    private final GameEventInfoBuilder fields;

    private GameEventInfo(GameEventInfoBuilder fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        GameEventInfoBuilder f = fields;
        return "GameEventInfo{eventType=" + f.eventType + ", roleId=" + f.roleId
            + ", roleName=" + f.roleName + ", roleLevel=" + f.roleLevel + ", serverId=" + f.serverId
            + ", serverName=" + f.serverName + ", roleType=" + f.roleType + ", partyName="
            + f.partyName + ", powerNum=" + f.powerNum + ", gameVipLevel=" + f.gameVipLevel
            + ", gameMoney=" + f.gameMoney + "}";
    }

    public static class GameEventInfoBuilder {

        private GameEventType eventType;
        private String roleId;
        private String roleName;
        private long roleLevel;
        private String serverId;
        private String serverName;
        private String roleType;
        private String partyName;
        private long powerNum;
        private long gameVipLevel;
        private long gameMoney;

        public GameEventInfoBuilder eventType(GameEventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public GameEventInfoBuilder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public GameEventInfoBuilder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public GameEventInfoBuilder roleLevel(long roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public GameEventInfoBuilder serverId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public GameEventInfoBuilder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public GameEventInfoBuilder roleType(String roleType) {
            this.roleType = roleType;
            return this;
        }

        public GameEventInfoBuilder partyName(String partyName) {
            this.partyName = partyName;
            return this;
        }

        public GameEventInfoBuilder powerNum(long powerNum) {
            this.powerNum = powerNum;
            return this;
        }

        public GameEventInfoBuilder gameVipLevel(long gameVipLevel) {
            this.gameVipLevel = gameVipLevel;
            return this;
        }

        public GameEventInfoBuilder gameMoney(long gameMoney) {
            this.gameMoney = gameMoney;
            return this;
        }

        public GameEventInfo build() {
            return new GameEventInfo(this);
        }
    }
}
