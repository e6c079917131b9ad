/*
 * Holds one shared marker instance; the private constructor prevents creating any other.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();

    private Sentinel() {
    }
}
