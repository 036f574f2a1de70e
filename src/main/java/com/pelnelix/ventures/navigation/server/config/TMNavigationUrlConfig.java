/*
 * These paths start with a slash, so Retrofit resolves them from the host root of the base URL.
 */
package com.pelnelix.ventures.navigation.server.config;

public class TMNavigationUrlConfig {

    public static final String GET_CONFIG = "/api/Appconf/getConfig";

    public static final String GET_NAV_CONFIG = "/tenma01bo_settings/app/getNavConf";

}
