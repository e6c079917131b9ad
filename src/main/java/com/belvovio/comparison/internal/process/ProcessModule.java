/*
 * Holds a module name, which toString returns directly, so both yield null while the name is
 * unset.
 */
package com.belvovio.comparison.internal.process;

public class ProcessModule {

    private String moduleName;

    public String getModuleName(){
        return moduleName;
    }
    @Override
    public String toString(){
        return getModuleName();
    }
}
