/*
 * Holds a module name and returns it from toString, so printing a module shows just that name.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

public class ProcessModule  {

    private String moduleName;

    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String toString() {
        return getModuleName();
    }
}
