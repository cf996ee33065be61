// Stand-in for the yofun channel SDK's game event types.
package com.netease.yofun.external;

public enum GameEventType {
    LOGIN_SUCCESS, ROLE_CREATE_SUCCESS, ROLE_UPGRADE
}
