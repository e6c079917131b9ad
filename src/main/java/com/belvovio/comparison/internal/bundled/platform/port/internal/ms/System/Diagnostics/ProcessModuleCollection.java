package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

/**
 * Provides access to a list of ProcessModule components.
 */
public class ProcessModuleCollection {

    /**
     * Starts as an empty array rather than null.
     */
    ProcessModule[] modules = new ProcessModule[0];

}
