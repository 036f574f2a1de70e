/* Stand-in for Getui's GS statistics SDK (an outside service, not served):
   com.getui.gs.ias.core.GsConfig. The app only looks the class up by name to learn that the SDK
   is there before it posts its statistics events; no member is called. */
package com.getui.gs.ias.core;

public final class GsConfig {

    private GsConfig() {
    }
}
