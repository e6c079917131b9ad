package com.belvovio.comparison.internal.fields2;

/**
 * contains the text path for a Shape.
 */
public class TextPathFormat {
    /**
     * Read-only view over the shape's text path attributes; there are no setters here. The boolean
     * and int getters unbox the attribute value, so a null value throws NullPointerException.
     */
    private ShapeAttrSource shape;

    TextPathFormat(ShapeAttrSource shape) {
        this.shape = shape;
    }

    /**
     * Gets the text path.
     * @return Read/write Boolean.
     */
    public boolean getOn() {
        return (boolean) this.getShapeAttr(241);
    }

    /**
     * Gets whether the text string is expanded or contracted so it
     * conforms to the shape.
     * @return Read/write Boolean.
     */
    public boolean getFitShape() {
        return (boolean) this.getShapeAttr(245);
    }

    /**
     * Gets the font that is used to display the text path.
     * @return Read/write String.
     */
    public String getFontFamily() {
        return (String) this.getShapeAttr(197);
    }

    /**
     * Gets the font size for the text path.
     * @return Read/write double.
     */
    public double getSize() {
        // Size is stored as 16.16 fixed point, 65536 per point, so 786432 reads as 12.0.
        return (int) this.getShapeAttr(195) / 65536.0;
    }

    /**
     * Gets whether the text is displayed as bold.
     * @return Read/write Boolean.
     */
    public boolean getBold() {
        return (boolean) this.getShapeAttr(250);
    }

    /**
     * Gets whether the text is displayed as italic.
     * @return Read/write Boolean.
     */
    public boolean getItalic() {
        return (boolean) this.getShapeAttr(251);
    }

    /**
     * Gets whether the letters of the text are rotated.
     * @return Read/write Boolean.
     */
    public boolean getRotateLetters() {
        return (boolean) this.getShapeAttr(242);
    }

    /**
     * Gets whether the text path is trimmed.
     * @return Read/write Boolean.
     */
    public boolean getTrim() {
        return (boolean) this.getShapeAttr(246);
    }

    /**
     * Gets whether the text is underlined.
     * @return Read/write Boolean.
     */
    public boolean getUnderline() {
        return (boolean) this.getShapeAttr(252);
    }

    /**
     * Gets the string of text used for the text path.
     * @return Read/write String.
     */
    public String getText() {
        return (String) this.getShapeAttr(192);
    }

    /**
     * Gets a value that specifies the alignment of the text on
     * the text path.
     * @return Read/write int.
     */
    public int getTextPathAlignment() {
        return (int) this.getShapeAttr(194);
    }

    /**
     * Gets a value that specifies the amount of spacing between the letters in the text
     * string.
     * @return Read/write double.
     */
    public double getSpacing() {
        // Same fixed-point scale as getSize, so 32768 reads as 0.5.
        return (int) this.getShapeAttr(196) / 65536.0;
    }

    private Object getShapeAttr(int attrType) {
        return this.shape.fetchShapeAttr(attrType);
    }
}
