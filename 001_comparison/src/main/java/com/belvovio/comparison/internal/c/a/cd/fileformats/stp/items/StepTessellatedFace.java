/*
 * Abstract tessellated face type; only forwards its name upward.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

public abstract class StepTessellatedFace extends StepTessellatedStructuredItem {
    public StepTessellatedFace(String name) {
        super(name);
    }
}
