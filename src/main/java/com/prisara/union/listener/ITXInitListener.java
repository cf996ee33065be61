/*
 * The callback a channel's mainInit uses to report that its setup has finished.
 */
package com.prisara.union.listener;

public interface ITXInitListener {

    void initSuccess();
}
