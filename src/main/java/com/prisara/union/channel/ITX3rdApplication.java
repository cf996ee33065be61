/*
 * Application entry that adds nothing to BaseApplication; the int constructor ignores its argument
 * and passes 0.
 */
package com.prisara.union.channel;

import com.netease.yofun.external.BaseApplication;

public class ITX3rdApplication extends BaseApplication {
	
	public ITX3rdApplication() {
	}
	
	public ITX3rdApplication(int i) {
	    super(0);
	}
}
