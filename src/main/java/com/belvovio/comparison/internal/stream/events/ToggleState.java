/*
 * Read-only on/off flag, supplied per thread by ThreadLocalToggle.
 */
package com.belvovio.comparison.internal.stream.events;

public interface ToggleState {
    boolean isEnabled();
}
