/*
 * Holds the mutable drawing state used while rendering: stroke and fill brushes, font and text
 * settings, line geometry, dash settings, a transformation matrix, and links to the element being
 * drawn and its CSS box. Callers read and set each value through plain accessors that store
 * exactly what they are given, with no validation or copying. The constructor always creates a
 * TextInfo, so that field is non-null from the start. deepClone starts from a field-by-field
 * Object.clone and then gives the copy its own matrix and TextInfo, while transform folds a new
 * matrix into the one already held. The nested helper lets other code reach the private current
 * element and the package-private line dash cap.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.ITrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing2d.Matrix;

/**
 * Graphic context.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
@ApiMarker
@DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "T:Aspose.Html.Rendering.GraphicContext")
public class GraphicContext implements com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ICloneable, Cloneable {
    /**
     * Character Spacing.
     */
    private float characterSpacing;

    /**
     * Provides reference to an element CSS box for access element info.
     */
    private ElementCssBox elementCssBox;

    /**
     * Fill brush.
     */
    private IBrush fillBrush;

    /**
     * Text font.
     */
    private ITrueTypeFont font;

    /**
     * Font size.
     */
    private float fontSize;

    /**
     * Font style.
     */
    private int fontStyle;

    /**
     * Line cap.
     */
    private int lineCap;

    /**
     * Line dash cap.
     */
    private int lineDashCap;

    /**
     * Line dash offset.
     */
    private float lineDashOffset;

    /**
     * Line dash pattern.
     */
    private float[] lineDashPattern;

    /**
     * Line dash style.
     */
    private int lineDashStyle;

    /**
     * Line join.
     */
    private int lineJoin;

    /**
     * Line width.
     */
    private float lineWidth;

    /**
     * Miter limit.
     */
    private float miterLimit;

    /**
     * Stroke brush.
     */
    private IBrush strokeBrush;

    /**
     * Text info.
     */
    private TextInfo textInfo;

    /**
     * Transformation matrix.
     */
    private Matrix transformationMatrix;

    /**
     * Character Spacing.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.CharacterSpacing")
    public float getCharacterSpacing() {
        // Returns the float default 0 until set; the value is stored as given, so negative spacing
        // is kept too.
        return characterSpacing;
    }
    /**
     * Character Spacing.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.CharacterSpacing")
    public void setCharacterSpacing(float value) {
        // Stores the value without range checks; a deepClone taken earlier keeps its own primitive
        // copy and is not affected.
        characterSpacing = value;
    }


    /**
     * Provides reference to an element CSS box for access element info.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(id = "P:Aspose.Html.Rendering.GraphicContext.ElementCssBox")
    public final ElementCssBox getElementCssBox() {
        // Returns null until a CSS box is set here or through
        // GraphicContextHelper.setElementCssBox; a clone shares the same box object with its
        // source.
        return elementCssBox;
    }

    /**
     * Provides reference to an element CSS box for access element info.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(id = "P:Aspose.Html.Rendering.GraphicContext.ElementCssBox")
    public final void setElementCssBox(ElementCssBox value) {
        // The helper's setElementCssBox also calls this setter, so both paths write the same
        // field.
        elementCssBox = value;
    }


    /**
     * Fill brush.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.FillBrush")
    public IBrush getFillBrush() {
        // Returns the stored brush object itself, null before any set; a deepClone shares this
        // brush, so changes made through it show in both contexts.
        return fillBrush;
    }
    /**
     * Fill brush.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.FillBrush")
    public void setFillBrush(IBrush value) {
        // Accepts null; no check is made, so code that draws with this context must handle a
        // missing brush.
        fillBrush = value;
    }


    /**
     * Text font.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.Font")
    public ITrueTypeFont getFont() {
        // Null until set; clones share the same font object with the context they were cloned
        // from.
        return font;
    }
    /**
     * Text font.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.Font")
    public void setFont(ITrueTypeFont value) {
        // Stores the reference as given, with no check that it agrees with the separately held
        // font size or style.
        font = value;
    }


    /**
     * Font size.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.FontSize")
    public float getFontSize() {
        // Defaults to 0 before any set; the size is kept apart from the font object, so setting a
        // new font leaves it unchanged.
        return fontSize;
    }
    /**
     * Font size.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.FontSize")
    public void setFontSize(float value) {
        // No range check: zero or negative sizes are stored as they are.
        fontSize = value;
    }


    /**
     * Font style.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.FontStyle")
    public int getFontStyle() {
        // Stored as a plain int, 0 by default; what each value means is decided by the code that
        // reads it.
        return fontStyle;
    }
    /**
     * Font style.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.FontStyle")
    public void setFontStyle(int value) {
        // Any int is accepted; nothing here limits it to a set of known style codes.
        fontStyle = value;
    }


    /**
     * Line cap.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineCap")
    public int getLineCap() {
        // Int code, 0 by default, copied by value when the context is cloned.
        return lineCap;
    }
    /**
     * Line cap.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineCap")
    public void setLineCap(int value) {
        // Stores the code with no check against a defined set of caps.
        lineCap = value;
    }


    /**
     * Line dash cap.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @Overridable
    @DocReferenceAttribute(id = "P:Aspose.Html.Rendering.GraphicContext.LineDashCap")
    int getLineDashCap() {
        // Package-private, so code in other packages reaches it only through
        // GraphicContextHelper.getLineDashCap; defaults to 0.
        return lineDashCap;
    }

    /**
     * Line dash cap.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @Overridable
    @DocReferenceAttribute(id = "P:Aspose.Html.Rendering.GraphicContext.LineDashCap")
    void setLineDashCap(int value) {
        // Package-private as well; GraphicContextHelper.setLineDashCap forwards to this setter.
        lineDashCap = value;
    }


    /**
     * Line dash offset.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineDashOffset")
    public float getLineDashOffset() {
        // Defaults to 0; kept separately from the dash pattern and style, and no check ties them
        // together.
        return lineDashOffset;
    }
    /**
     * Line dash offset.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineDashOffset")
    public void setLineDashOffset(float value) {
        // Any float is stored, including negative offsets.
        lineDashOffset = value;
    }


    /**
     * Line dash pattern.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineDashPattern")
    public float[] getLineDashPattern() {
        // Returns the held array itself, not a copy, so writing to its elements changes this
        // context and every clone that shares it; null until set.
        return lineDashPattern;
    }
    /**
     * Line dash pattern.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineDashPattern")
    public void setLineDashPattern(float[] value) {
        // Keeps the caller's array reference, so later edits to that array by the caller show up
        // here; passing null clears the pattern.
        lineDashPattern = value;
    }


    /**
     * Line dash style.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineDashStyle")
    public int getLineDashStyle() {
        // Int code, 0 by default; nothing here keeps it consistent with lineDashPattern.
        return lineDashStyle;
    }
    /**
     * Line dash style.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineDashStyle")
    public void setLineDashStyle(int value) {
        // Stores any int without checking it.
        lineDashStyle = value;
    }


    /**
     * Line join type.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineJoin")
    public int getLineJoin() {
        // Int code, 0 by default, copied by value in deepClone.
        return lineJoin;
    }
    /**
     * Line join type.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineJoin")
    public void setLineJoin(int value) {
        // No validation; the value is stored as given.
        lineJoin = value;
    }


    /**
     * Line width.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineWidth")
    public float getLineWidth() {
        // Defaults to 0 until set; a zero or negative width is returned as stored.
        return lineWidth;
    }
    /**
     * Line width.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.LineWidth")
    public void setLineWidth(float value) {
        // No range check on the width.
        lineWidth = value;
    }


    /**
     * Miter limit.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.MiterLimit")
    public float getMiterLimit() {
        // Defaults to 0; stored separately from lineJoin and not checked against it.
        return miterLimit;
    }
    /**
     * Miter limit.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.MiterLimit")
    public void setMiterLimit(float value) {
        // Stores any float as given.
        miterLimit = value;
    }


    /**
     * Stroke brush.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.StrokeBrush")
    public IBrush getStrokeBrush() {
        // Same sharing rule as the fill brush: the reference is returned directly and shared with
        // clones.
        return strokeBrush;
    }
    /**
     * Stroke brush.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.StrokeBrush")
    public void setStrokeBrush(IBrush value) {
        // Accepts null; fill and stroke are independent fields, so one brush object may be set for
        // both.
        strokeBrush = value;
    }


    /**
     * Text info.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.TextInfo")
    public TextInfo getTextInfo() {
        // Never null after construction, because the constructor sets a new TextInfo and deepClone
        // gives each copy its own; callers can change the returned object in place.
        return textInfo;
    }
    /**
     * Text info.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.TextInfo")
    private void setTextInfo(TextInfo value) {
        // Private, so only the constructor and deepClone can replace the TextInfo, which keeps
        // outside code from setting it to null.
        textInfo = value;
    }


    /**
     * Transformation matrix.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.TransformationMatrix")
    public Matrix getTransformationMatrix() {
        // Null until a matrix is set or transform is first called; the returned object is the live
        // matrix that transform multiplies in place.
        return transformationMatrix;
    }
    /**
     * Transformation matrix.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "origin", alias = "", aliasShort = "", shortId = "", longId = "", id = "P:Aspose.Html.Rendering.GraphicContext.TransformationMatrix")
    public void setTransformationMatrix(Matrix value) {
        // Stores the caller's matrix itself, so a later transform call multiplies that same object
        // and the caller sees the change; transform copies instead only when it starts from null.
        transformationMatrix = value;
    }


    /**
     * Initializes a new instance of the object.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @ApiMarker
    @DocReferenceAttribute(found = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", aliasShort = "", shortId = "M:Aspose.Html.Rendering.GraphicContext.#ctor", longId = "M:Aspose.Html.Rendering.GraphicContext.#ctor", id = "M:Aspose.Html.Rendering.GraphicContext.#ctor()")
    public GraphicContext() {
        // Uses the private setter so textInfo starts non-null, which deepClone relies on when it
        // calls copy without a null check.
        setTextInfo(new TextInfo());
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", aliasShort = "", shortId = "M:Aspose.Html.Rendering.GraphicContext.Clone", longId = "M:Aspose.Html.Rendering.GraphicContext.Clone", id = "M:Aspose.Html.Rendering.GraphicContext.Clone()")
    public GraphicContext deepClone() {
        // Object.clone copies every field as it stands: primitives by value, and brushes, font,
        // dash array, CSS box and current element as shared references; no constructor runs.
        GraphicContext value = (GraphicContext) this.memberwiseClone();
        // The matrix may still be null, so it is copied only when present; otherwise the clone
        // keeps null like its source.
        if (this.getTransformationMatrix() != null) {
            // Without this copy both contexts would hold the same matrix, and transform on one
            // would change the other through its in-place multiply.
            value.setTransformationMatrix(this.getTransformationMatrix().copy());
        }
        // The shallow clone still points at this TextInfo, so it is swapped for a copy; no null
        // check is needed because the constructor always sets it.
        value.setTextInfo(this.getTextInfo().copy());
        // The returned clone has its own matrix and TextInfo, while every other reference field is
        // still shared with this context.
        return value;
    }

    /**
     * Transform the graphic context.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @ApiMarker
    @Overridable
    @DocReferenceAttribute(found = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", aliasShort = "M:Aspose.Html.Rendering.GraphicContext.Transform(#1)", shortId = "M:Aspose.Html.Rendering.GraphicContext.Transform", longId = "M:Aspose.Html.Rendering.GraphicContext.Transform(Matrix)", id = "M:Aspose.Html.Rendering.GraphicContext.Transform(Matrix)")
    public void transform(Matrix matrix) {
        // Two cases: with a matrix already held, the new one is combined into it; with none, a
        // copy of the argument becomes the starting matrix.
        if (this.getTransformationMatrix() != null) {
            // The result of multiply is not assigned, so the held matrix object itself is the one
            // changed; this is why deepClone gives each copy its own matrix.
            this.getTransformationMatrix().multiply(matrix);
        } else {
            // A copy is stored rather than the argument, so later in-place multiplies never change
            // the caller's matrix; a null argument here throws NullPointerException when copy is
            // called.
            this.setTransformationMatrix(matrix.copy());
        }
    }

    /**
     * Current displayed element.
     */
    @FieldAttribute
    @DocReferenceAttribute(id = "F:Aspose.Html.Rendering.GraphicContext.currentElement")
    private Element currentElement;

    /**
     * Helper which provides access to non-public members of the graphic context.
     */
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(id = "T:Aspose.Html.Rendering.GraphicContext.GraphicContextHelper")
    public static class GraphicContextHelper {
        //
        // Helper which provide access to fields and properties.
        //

        /**
         * Gets element.
         *
         * @param instance Instance.
         * @return Current element.
         */
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(id = "M:Aspose.Html.Rendering.GraphicContext.GraphicContextHelper.GetCurrentElement(GraphicContext)")
        public static Element getCurrentElement(GraphicContext instance) {
            // Reads the private field directly, since GraphicContext has no accessor for it; a
            // null instance throws NullPointerException.
            return instance.currentElement;
        }

        /**
         * Gets element CSS box.
         *
         * @param instance Instance.
         * @return Element CSS box.
         */
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(id = "M:Aspose.Html.Rendering.GraphicContext.GraphicContextHelper.GetElementCssBox(GraphicContext)")
        public static ElementCssBox getElementCssBox(GraphicContext instance) {
            // Forwards to the public getter, giving the same result as calling
            // instance.getElementCssBox().
            return instance.getElementCssBox();
        }

        /**
         * Gets Line dash cap.
         *
         * @param instance Instance.
         * @return Line dash cap.
         */
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(id = "M:Aspose.Html.Rendering.GraphicContext.GraphicContextHelper.GetLineDashCap(GraphicContext)")
        public static int getLineDashCap(GraphicContext instance) {
            // Public route to the package-private getter, so code outside this package can read
            // the dash cap.
            return instance.getLineDashCap();
        }

        /**
         * Sets element.
         *
         * @param instance Instance.
         * @param value    Current element.
         */
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(id = "M:Aspose.Html.Rendering.GraphicContext.GraphicContextHelper.SetCurrentElement(GraphicContext,Element)")
        public static void setCurrentElement(GraphicContext instance, Element value) {
            // Writes the private field directly; deepClone copies this reference as it stands, so
            // a clone starts on the same element.
            instance.currentElement = value;
        }

        /**
         * Sets element CSS box.
         *
         * @param instance Instance.
         * @param value    Element CSS box.
         */
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(id = "M:Aspose.Html.Rendering.GraphicContext.GraphicContextHelper.SetElementCssBox(GraphicContext,IElementCssBox)")
        public static void setElementCssBox(GraphicContext instance, ElementCssBox value) {
            // Forwards to the public setter; both paths store the same reference.
            instance.setElementCssBox(value);
        }

        /**
         * Sets Line dash cap.
         *
         * @param instance Instance.
         * @param value    Line dash cap.
         */
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(id = "M:Aspose.Html.Rendering.GraphicContext.GraphicContextHelper.SetLineDashCap(GraphicContext,DashCap)")
        public static void setLineDashCap(GraphicContext instance, int value) {
            // Public route to the package-private setter; the value is stored without checks.
            instance.setLineDashCap(value);
        }
    }

    /**
     * Used by deepClone; it wraps Object.clone and turns the checked exception into an unchecked
     * one, so deepClone need not declare it.
     */
    protected Object memberwiseClone() {
        try {
            // The class implements Cloneable, so Object.clone does not throw
            // CloneNotSupportedException here; the result is a shallow field copy of the runtime
            // class.
            return clone();
        } catch (CloneNotSupportedException exception) {
            // This should never happen
            throw new IllegalStateException(exception);
        }
    }
}
