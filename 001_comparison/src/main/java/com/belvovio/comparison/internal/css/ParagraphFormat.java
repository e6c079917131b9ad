/*
 * Holds paragraph formatting: numbering, indent, and shading, border and frame objects that are
 * created on first use. Shading is built against the owning attribute source. deepClone makes a
 * copy whose nested format objects are separate from this one's.
 */
package com.belvovio.comparison.internal.css;

final class ParagraphFormat extends ContentBase implements Cloneable {
    private DataLabel numbering;
    private int indent;
    private ShadingFormat shading;
    private AxisTick borders;
    private FrameFormat frame;
    private ShapeAttributeSource owner;

    ParagraphFormat(ShapeAttributeSource attributeSource) {
        this.owner = attributeSource;
    }

    /**
     * Starts from a shallow clone and then replaces each non-null nested object with its own copy,
     * so changes to those objects in the clone do not reach this instance. The owner reference
     * stays shared, and the attributes are passed on through setAttributes.
     */
    final ParagraphFormat deepClone() {
        ParagraphFormat copy = (ParagraphFormat) this.memberwiseClone();
        if (this.borders != null) {
            copy.borders = this.borders.copy();
        }

        if (this.numbering != null) {
            copy.numbering = this.numbering.copy();
        }

        if (this.shading != null) {
            copy.shading = this.shading.copy();
        }

        if (this.frame != null) {
            copy.frame = this.frame.copy();
        }

        copy.setAttributes(this.getAttributes());
        return copy;
    }

    final DataLabel getNumbering() {
        return this.numbering;
    }

    final void setNumbering(DataLabel numbering) {
        this.numbering = numbering;
    }

    final int getIndent() {
        return this.indent;
    }

    final void setIndent(int indent) {
        this.indent = indent;
    }

    /**
     * Shading, borders and frame are created on first access, so these getters never return null,
     * while getNumbering can.
     */
    final ShadingFormat getShading() {
        if (this.shading == null) {
            this.shading = new ShadingFormat(this.owner);
        }

        return this.shading;
    }

    final AxisTick getBorders() {
        if (this.borders == null) {
            this.borders = new AxisTick();
        }

        return this.borders;
    }

    final FrameFormat getFrame() {
        if (this.frame == null) {
            this.frame = new FrameFormat();
        }

        return this.frame;
    }

    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
