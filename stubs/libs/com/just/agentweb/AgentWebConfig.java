/* Stand-in for AgentWeb 4.x (not served): global switches. */
package com.just.agentweb;

public final class AgentWebConfig {

    /** When true, swallowed errors are printed. */
    public static boolean DEBUG = false;

    private AgentWebConfig() {
    }
}
