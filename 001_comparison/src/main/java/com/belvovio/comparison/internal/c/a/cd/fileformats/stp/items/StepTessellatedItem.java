/*
 * Abstract base for tessellated geometric items; forwards the name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

public abstract class StepTessellatedItem extends StepGeometricRepresentationItem {
    public StepTessellatedItem(String name) {
        super(name);
    }
}
