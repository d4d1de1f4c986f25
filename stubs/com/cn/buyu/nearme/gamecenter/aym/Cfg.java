// Stand-in for the ad SDK's settings.
package com.cn.buyu.nearme.gamecenter.aym;

public class Cfg {
	public String mChannelID;
}
