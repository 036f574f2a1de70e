/*
 * Holds the profile-completion reward amounts, one int per bound account, plus an int switch that
 * is read as a boolean.
 */
package com.pelnelix.ventures.usercenter.server.bean;

/**
 * The points a member earns once for completing the profile (member info "point_config"):
 * binding a mobile, WeChat, QQ or Weibo, while the reward switch is on.
 */
public class PointConfig {

    private int perfect_information_switch;
    private int mobile;
    private int wx;
    private int qq;
    private int wb;

    public boolean isPerfectInformationSwitch() {
        // Only 1 means on. A value of 0, a value of 2, or a missing key (which leaves 0) all read
        // as off.
        return perfect_information_switch == 1;
    }

    public int getMobile() {
        return mobile;
    }

    public int getWx() {
        return wx;
    }

    public int getQq() {
        return qq;
    }

    public int getWb() {
        return wb;
    }
}
