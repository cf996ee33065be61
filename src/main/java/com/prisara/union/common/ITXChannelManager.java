package com.prisara.union.common;

import com.prisara.union.channel.ITX3rdChannel;

/** Holds the channel that this build of the game runs on. */
public final class ITXChannelManager {

    private static final ITXChannelManager INSTANCE = new ITXChannelManager();

    /**
     * There is one channel per process: every Channel() call returns this same ITX3rdChannel.
     */
    private final ITXApi channel = new ITX3rdChannel();

    public static ITXChannelManager getInstance() {
        return INSTANCE;
    }

    public ITXApi Channel() {
        return channel;
    }
}
