// Stand-in for the engine runtime's platform flags (internal.core.net.framework.runtime.Platform),
// which stand nowhere in the tree: whether the JVM runs on Windows.
package com.belvovio.comparison.internal.core.net.framework.runtime;

public final class Platform {

    public static final boolean isWindows = System.getProperty("os.name", "").startsWith("Windows");

    private Platform() {
    }
}
