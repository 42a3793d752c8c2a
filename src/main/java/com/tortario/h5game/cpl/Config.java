/*
 * Holds app-wide constants: the game page address, the app display name and the SDK-level
 * threshold.
 */
package com.tortario.h5game.cpl;

public class Config {
    public static final String gameUrl = "http://h5.game-portal.example/game/play/?id=415&c=sw2-sjdd-sh220331&extends=";
    public static final String appName = "傲天嗜魂";
    public static int SDK_LIMIT = 29; // 设备获取sdk版本阀值
}
