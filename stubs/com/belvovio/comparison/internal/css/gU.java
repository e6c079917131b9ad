// Stand-in for the engine's callback asked before an external resource is loaded.
package com.belvovio.comparison.internal.css;

public interface gU {
    /** Returns 0 to load the resource and 1 to skip it. */
    int a(kI args);
}
