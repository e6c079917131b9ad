/*
 * Wraps one string, which toString returns unchanged.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.dynamicmedia;

public final class Identifier {
    private String identifier;

    @Override
    public String toString() {
        return this.identifier;
    }
}
