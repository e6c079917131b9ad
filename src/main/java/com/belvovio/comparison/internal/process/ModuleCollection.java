/*
 * Holds an array of ProcessModule that starts empty rather than null.
 */
package com.belvovio.comparison.internal.process;

public class ModuleCollection {

    ProcessModule[] modules = new ProcessModule[0];
}
