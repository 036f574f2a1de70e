package com.quavovik.tm_own_find.server.config;

/**
 * Paths of the discover module's endpoints, relative to TMServerConfig.BASE_URL.
 */
public class DiscoverUrlConfig {

    /** GET, query pageID: {"code":200,"data":{"id","type","param":"[AdvancedStyleData...]"}}. */
    public static final String GET_ADVANCED_LAYOUT_INFO = "/api/Discover/getAdvancedLayoutInfo";
}
