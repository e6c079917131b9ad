/*
 * Holds one RenderFormat reference that can be read or replaced after construction.
 */
package com.belvovio.comparison.internal.css;

final class TargetHolder {
    private RenderFormat target;

    TargetHolder(RenderFormat target) {
        this.target = target;
    }

    final RenderFormat getTarget() {
        return target;
    }

    final void setTarget(RenderFormat value) {
        target = value;
    }
}
