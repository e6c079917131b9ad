/*
 * Pairs a Descriptor with a text label. Both are fixed once the constructor runs, since the
 * setters are private, and only the descriptor has a getter.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.support.rendering.core.model.Descriptor;

final class LabeledDescriptor
{
    private Descriptor descriptor;
    private String label;
    
    public final Descriptor getDescriptor() {
        return this.descriptor;
    }
    
    private void setDescriptor(final Descriptor descriptor) {
        this.descriptor = descriptor;
    }
    
    public LabeledDescriptor(final Descriptor descriptor, final String label) {
        this.setDescriptor(descriptor);
        this.setLabel(label);
    }
    
    private void setLabel(final String label) {
        this.label = label;
    }
}
