package com.belvovio.comparison.internal.c.a.h.rendering;

import com.belvovio.comparison.internal.c.a.h.drawing.IBrush;
import com.belvovio.comparison.internal.c.a.h.drawing.ITrueTypeFont;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ICloneable;

/**
 * The graphic context, used by various rendering methods to pass style
 * information.
 *
 */
public class GraphicContext implements ICloneable, Cloneable {
    /**
     * Plain style state with no validation: setters accept any value, and deepClone copies every
     * field by reference except the transformation matrix.
     */
    private int lineCap;

    /**
     * Gets the line cap style.
     * 
     * @return
     */

    public int getLineCap() {
        return this.lineCap;
    }

    /**
     * Sets the line cap style.
     * 
     * @param value
     */
    public void setLineCap(int value) {
        this.lineCap = value;
    }

    private float lineDashOffset;

    /**
     * Gets the line dash offset. This value specifies an offset into the
     * pattern at which the line begins. It is scaled in the same way as the
     * pattern.
     * 
     * @return
     */

    public float getLineDashOffset() {
        return this.lineDashOffset;
    }

    /**
     * Sets the line dash offset. This value specifies an offset into the
     * pattern at which the line begins. It is scaled in the same way as the
     * pattern.
     * 
     * @param value
     */
    public void setLineDashOffset(float value) {
        this.lineDashOffset = value;
    }

    /**
     * Stored and returned as the same array, with no copy in either direction. A deep clone shares
     * it too, so changing an element changes every context holding it.
     */
    private float[] lineDashPattern;

    /**
     * Gets the line dash pattern. It is scaled by the line width when
     * stroking. .
     * 
     * @return
     */
    public float[] getLineDashPattern() {
        return this.lineDashPattern;
    }

    /**
     * Sets the line dash pattern. It is scaled by the line width when
     * stroking. .
     * 
     * @param value
     */
    public void setLineDashPattern(float[] value) {
        this.lineDashPattern = value;
    }

    private int lineDashStyle;

    /**
     * Gets the line dash style.
     * 
     * @return
     */

    public int getLineDashStyle() {
        return this.lineDashStyle;
    }

    /**
     * Sets the line dash style.
     * 
     * @param value
     */
    public void setLineDashStyle(int value) {
        this.lineDashStyle = value;
    }

    private int lineJoin;

    /**
     * Gets the default value for the join style of the context. It is used
     * unless a different value is set to join style in a path object.
     * 
     * @return
     */

    public int getLineJoin() {
        return this.lineJoin;
    }

    /**
     * Sets the default value for the join style of the context. It is used
     * unless a different value is set to join style in a path object.
     * 
     * @param value
     */
    public void setLineJoin(int value) {
        this.lineJoin = value;
    }

    private float lineWidth;

    /**
     * Gets the current value of the line width, used to stroke paths.
     * 
     * @return
     */

    public float getLineWidth() {
        return this.lineWidth;
    }

    /**
     * Sets the current value of the line width, used to stroke paths.
     * 
     * @param value
     */
    public void setLineWidth(float value) {
        this.lineWidth = value;
    }

    private float miterLimit;

    /**
     * Gets the maximum value for miter limit ratio.
     * 
     * @return
     */

    public float getMiterLimit() {
        return this.miterLimit;
    }

    /**
     * Sets the maximum value for miter limit ratio.
     * 
     * @param value
     */
    public void setMiterLimit(float value) {
        this.miterLimit = value;
    }

    /**
     * The brushes and the font are held by reference and stay shared between a context and its
     * deep clones.
     */
    private IBrush fillBrush;

    /**
     * Gets the current brush used to fill paths or text.
     * 
     * @return
     */

    public IBrush getFillBrush() {
        return this.fillBrush;
    }

    /**
     * Sets the current brush used to fill paths or text.
     * 
     * @param value
     */
    public void setFillBrush(IBrush value) {
        this.fillBrush = value;
    }

    private IBrush strokeBrush;

    /**
     * Gets the current brush used to draw paths or text contours.
     * 
     * @return
     */

    public IBrush getStrokeBrush() {
        return this.strokeBrush;
    }

    /**
     * Sets the current brush used to draw paths or text contours.
     * 
     * @param value
     */
    public void setStrokeBrush(IBrush value) {
        this.strokeBrush = value;
    }

    private ITrueTypeFont font;

    /**
     * Gets the current font used to show text.
     * 
     * @return
     */

    public ITrueTypeFont getFont() {
        return this.font;
    }

    /**
     * Sets the current font used to show text.
     * 
     * @param value
     */
    public void setFont(ITrueTypeFont value) {
        this.font = value;
    }

    private float fontSize;

    /**
     * Gets the current size of the font.
     * 
     * @return
     */

    public float getFontSize() {
        return this.fontSize;
    }

    /**
     * Sets the current size of the font.
     * 
     * @param value
     */
    public void setFontSize(float value) {
        this.fontSize = value;
    }

    private int fontStyle;

    /**
     * Gets the current style of the font.
     * 
     * @return
     */

    public int getFontStyle() {
        return this.fontStyle;
    }

    /**
     * 
     * Sets the current style of the font.
     * 
     * @param value
     */
    public void setFontStyle(int value) {
        this.fontStyle = value;
    }

    private float characterSpacing;

    /**
     * Gets the current character spacing.
     * 
     * @return
     */

    public float getCharacterSpacing() {
        return this.characterSpacing;
    }

    /**
     * Sets the current character spacing.
     * 
     * @param value
     */
    public void setCharacterSpacing(float value) {
        this.characterSpacing = value;
    }

    /**
     * Null until it is set or until transform is first called, so getTransformationMatrix can
     * return null.
     */
    private Matrix transformationMatrix;

    /**
     * Gets the current transformation matrix.
     * 
     * @return
     */

    public Matrix getTransformationMatrix() {
        return this.transformationMatrix;
    }

    /**
     * Sets the current transformation matrix.
     * 
     * @param value
     */
    public void setTransformationMatrix(Matrix value) {
        this.transformationMatrix = value;
    }

    private int lineDashCap;

    /**
     * Gets the line dash Cap.
     * 
     * @return
     */

    public int getLineDashCap() {
        return this.lineDashCap;
    }

    /**
     * Sets the line dash Cap.
     * 
     * @param value
     */
    public void setLineDashCap(int value) {
        this.lineDashCap = value;
    }

    /**
     * Add additional transformation to the matrix.
     * 
     * @param matrix
     */
    public void transform(Matrix matrix) {
        // When a matrix exists, multiply changes it in place. A matrix handed to
        // setTransformationMatrix, and anyone else holding it, sees the change.
        if (getTransformationMatrix() != null) {
            getTransformationMatrix().multiply(matrix);
        } else {
            // With no matrix yet, a deep copy of the argument is stored, so later transforms never
            // alter the caller's matrix. A null argument throws here.
            this.setTransformationMatrix(matrix.deepClone());
        }
    }

    /**
     * Creates a copy that has its own copy of the transformation matrix.
     * 
     * @return
     */

    @Override
    public GraphicContext deepClone() {
        // Shallow copy first, then only the matrix is replaced with its own copy. The dash array,
        // brushes and font remain shared with this context.
        GraphicContext value = (GraphicContext) this.memberwiseClone();
        {
            if (this.getTransformationMatrix() != null) {
                value.setTransformationMatrix(this.getTransformationMatrix()
                        .deepClone());
            }
        }
        return value;
    }

    /**
     * The class implements Cloneable, so clone is not expected to throw. The checked exception is
     * rethrown unchecked so callers need not declare it.
     */
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
