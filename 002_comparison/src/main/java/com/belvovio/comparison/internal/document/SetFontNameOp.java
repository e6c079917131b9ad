package com.belvovio.comparison.internal.document;

/**
 * Annotation with an annotation type, a default color and a default size.
 */
public class SetFontNameOp extends Annotation {
    /**
     * Defaults to 1. ArrowAnnotation replaces it with 2 after this constructor has run.
     */
    private int annotationType = 1;

    /**
     * Creates an annotation with the default color and an 18 by 18 size.
     */
    public SetFontNameOp() {
        this.getColor().setColorSpaceType(2);
        this.getColor().setColor(com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr().cpF());
        // Every instance starts at 18 by 18. Subclasses keep this size unless they change width or
        // height.
        this.width = 18.0F;
        this.height = 18.0F;
    }

    /**
     * Gets the type of annotation.
     *
     * @return annotationType
     */
    public int getAnnotationType() {
        return annotationType;
    }

    /**
     * Sets the type of annotation.
     *
     * @param annotationType the annotation type
     */
    public void setAnnotationType(int annotationType) {
        this.annotationType = annotationType;
    }
}
