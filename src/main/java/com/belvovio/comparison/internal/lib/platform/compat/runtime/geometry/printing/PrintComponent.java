/*
 * Abstract base with a protected constructor, so only subclasses create instances.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

public abstract class PrintComponent {
    protected PrintComponent() {
    }
}
