package com.prisara.union.listener;

/** Given to ITXApi.exit; this channel's quit dialog ends the game itself. */
public interface ITXExitGameListener {
}
