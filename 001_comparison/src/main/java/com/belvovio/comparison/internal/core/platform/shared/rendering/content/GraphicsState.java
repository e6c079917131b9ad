/*
 * Holds the drawing parameters of one graphics state: fill and stroke colors and color spaces,
 * line and dash settings, alpha, blending, overprint and mask options, and fill and stroke
 * geometry references. Each field has a setter. The setters for colorState, fillRef and strokeRef
 * store a copy, while the rest keep the reference they are given. The constructor assigns a
 * default to every field except font, which stays null, and fillRef and strokeRef, which keep the
 * fresh instances from their initializers.
 */
package com.belvovio.comparison.internal.core.platform.shared.rendering.content;

import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.core.platform.shared.rendering.transforms.MatrixTransform2;

public class GraphicsState {
    private MatrixTransform2 font;
    /**
     * Stores the matrix reference as given. The constructor never calls this, so font stays null
     * until a caller such as StateHolder sets it.
     */
    public final void setFont(MatrixTransform2 value) {
        font = value;
    }
    private com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorValue fillColor;
    public final void setFillColor(com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorValue value) {
        fillColor = value;
    }
    private com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorValue strokeColor;
    public final void setStrokeColor(com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorValue value) {
        strokeColor = value;
    }
    private com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorSpace fillSpace;
    public final void setFillSpace(com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorSpace value) {
        fillSpace = value;
    }
    private com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorSpace strokeSpace;
    public final void setStrokeSpace(com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorSpace value) {
        strokeSpace = value;
    }
    /**
     * The field starts as a new ColorState from its initializer, which the constructor then
     * replaces with a copy of another new ColorState. Because the setter always copies, the caller
     * can change its object afterwards without affecting this state. value must not be null, since
     * copy() is called on it.
     */
    private ColorState colorState = new ColorState();
    public final void setColorState(ColorState value) {
        colorState = value.copy();
    }
    private float lineWidth;
    public final void setLineWidth(float value) {
        lineWidth = value;
    }
    private float miterLimit;
    public final void setMiterLimit(float value) {
        miterLimit = value;
    }
    private com.belvovio.comparison.internal.core.platform.shared.rendering.dashes.DashPattern dashPattern;
    public final void setDashPattern(com.belvovio.comparison.internal.core.platform.shared.rendering.dashes.DashPattern value) {
        dashPattern = value;
    }
    private boolean fillOverprint;
    public final void setFillOverprint(boolean value) {
        fillOverprint = value;
    }
    private com.belvovio.comparison.internal.core.platform.shared.rendering.blending.BlendMode blendMode;
    public final void setBlendMode(com.belvovio.comparison.internal.core.platform.shared.rendering.blending.BlendMode value) {
        blendMode = value;
    }
    private float strokeAlpha;
    public final void setStrokeAlpha(float value) {
        strokeAlpha = value;
    }
    private float fillAlpha;
    public final void setFillAlpha(float value) {
        fillAlpha = value;
    }
    private com.belvovio.comparison.internal.core.platform.shared.rendering.masks.SoftMask softMask;
    public final void setSoftMask(com.belvovio.comparison.internal.core.platform.shared.rendering.masks.SoftMask value) {
        softMask = value;
    }
    private boolean knockout;
    public final void setKnockout(boolean value) {
        knockout = value;
    }
    private boolean strokeOverprint;
    public final void setStrokeOverprint(boolean value) {
        strokeOverprint = value;
    }
    private boolean overprintMode;
    public final void setOverprintMode(boolean value) {
        overprintMode = value;
    }
    private double flatness;
    public final void setFlatness(double value) {
        flatness = value;
    }
    private PdfObject transfer;
    public final void setTransfer(PdfObject value) {
        transfer = value;
    }
    private double ratio;
    public final void setRatio(double value) {
        ratio = value;
    }
    private double offset;
    public final void setOffset(double value) {
        offset = value;
    }
    /**
     * Field initializers run before the constructor body, and the body never touches fillRef or
     * strokeRef, so these fresh instances are their defaults.
     */
    private com.belvovio.comparison.internal.core.platform.shared.rendering.geometry.GeometryRef fillRef = new com.belvovio.comparison.internal.core.platform.shared.rendering.geometry.GeometryRef();
    /**
     * Copies the argument, as setColorState does. A null value fails at the copy() call.
     */
    public final void setFillRef(com.belvovio.comparison.internal.core.platform.shared.rendering.geometry.GeometryRef value) {
        fillRef = value.copy();
    }
    private com.belvovio.comparison.internal.core.platform.shared.rendering.geometry.GeometryRef strokeRef = new com.belvovio.comparison.internal.core.platform.shared.rendering.geometry.GeometryRef();
    public final void setStrokeRef(com.belvovio.comparison.internal.core.platform.shared.rendering.geometry.GeometryRef value) {
        strokeRef = value.copy();
    }
    
    public GraphicsState() {
        // Each new state gets its own ColorValue and DashPattern objects, so states share none of
        // these at creation. The color spaces and the blend mode come from static DEFAULT members.
        setFillColor(new com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorValue());
        setStrokeColor(new com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorValue());
        setFillSpace(com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorSpaces.DEFAULT);
        setStrokeSpace(com.belvovio.comparison.internal.core.platform.shared.rendering.colors.ColorSpaces.DEFAULT);
        setColorState(new ColorState());
        setLineWidth(1f);
        setMiterLimit(10f);
        setDashPattern(new com.belvovio.comparison.internal.core.platform.shared.rendering.dashes.DashPattern());
        setFillOverprint(false);
        setBlendMode(com.belvovio.comparison.internal.core.platform.shared.rendering.blending.BlendMode.DEFAULT);
        setStrokeAlpha(255f);
        setFillAlpha(255f);
        setKnockout(false);
        setStrokeOverprint(false);
        setOverprintMode(false);
        // The soft mask and transfer start as null. The casts only give the null argument a
        // parameter type.
        setSoftMask((com.belvovio.comparison.internal.core.platform.shared.rendering.masks.SoftMask) null);
        setFlatness(0.0);
        setTransfer((PdfObject) null);
        setRatio(1.0);
        setOffset(0.0);
    }
}
