package com.belvovio.comparison.internal.codec.options;

/**
 * An object that can be enabled or disabled.
 */
public interface IEnableable {
    /**
     * @return true if enabled
     */
    boolean isEnabled();
}
