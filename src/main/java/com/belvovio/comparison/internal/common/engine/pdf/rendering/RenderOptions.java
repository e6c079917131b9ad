package com.belvovio.comparison.internal.common.engine.pdf.rendering;

/**
 Rendering options
 */
public class RenderOptions {
    /**
     Whether hidden rendering is enabled
     @return enabled
     */
    public final boolean isHidden() {
        return hidden;
    }
    /**
     * No constructor or setter assigns readOnly, so it reads as false.
     */
    public final boolean isReadOnly() {
        return this.readOnly;
    }
    private boolean readOnly;
    
    private boolean fillEnabled;
    
    /**
     Whether fill painting is enabled
     @return enabled
     */
    public final boolean isFillEnabled() {
        return fillEnabled;
    }
    
    /**
     Whether fill painting is enabled
     @param value enabled
     */
    public final void setFillEnabled(boolean value) {
        fillEnabled = value;
    }
    
    /**
     Whether annotation painting is enabled
     @return enabled
     */
    public final boolean isAnnotationEnabled() {
        return annotationEnabled;
    }
    
    private boolean strokeEnabled;
    
    /**
     Whether stroke painting is enabled
     @return enabled
     */
    public final boolean isStrokeEnabled() {
        return strokeEnabled;
    }
    
    /**
     Whether stroke painting is enabled
     @param value enabled
     */
    public final void setStrokeEnabled(boolean value) {
        strokeEnabled = value;
    }
    private boolean textEnabled;
    
    /**
     Whether text painting is enabled
     @return enabled
     */
    public final boolean isTextEnabled() {
        return textEnabled;
    }
    
    /**
     Whether text painting is enabled
     @param value enabled
     */
    public final void setTextEnabled(boolean value) {
        textEnabled = value;
    }
    
    /**
     Rendering limits.
     */
    public final RenderLimits getLimits() {
        return limits;
    }
    
       /**
        * Package-private, so other classes in this package can replace the limits object.
        */
       RenderLimits limits;
    
     /**
     Timeout (ms.) taken from the rendering limits.
     */
    public final int getCacheTimeout() {
        // Reads through the current limits, so it is 6000 with the defaults. A null limits field
        // throws NullPointerException.
        return getLimits().getTimeoutMs();
    }
    
    private boolean imageEnabled;
    
    /**
     Whether image painting is enabled
     */
    public final boolean isImageEnabled() {
        // Only the constructor assigns this field, so it is false.
        return imageEnabled;
    }
    
    private boolean shapeEnabled;
    
    /**
     Whether shape painting is enabled
     */
    public final boolean isShapeEnabled() {
        return shapeEnabled;
    }
    
    private boolean formEnabled;
    
    /**
     Whether form painting is enabled
     */
    public final boolean isFormEnabled() {
        return formEnabled;
    }
    
    private boolean annotationEnabled;
    
    private boolean hidden;
        
    /**
     Create default rendering options
     */
    public static RenderOptions createDefault() {
        // Switches on fill, text and stroke only. Images, shapes, forms, annotations and hidden
        // rendering stay off.
        RenderOptions op = new RenderOptions();
        op.setFillEnabled(true);
        op.setTextEnabled(true);
        op.setStrokeEnabled(true);
        return op;
    }
    
    /**
     * Everything starts off. Each instance gets its own RenderLimits, so limits are never shared
     * between options objects.
     */
    public RenderOptions() {
        fillEnabled = false;
        strokeEnabled = false;
        textEnabled = false;
        imageEnabled = false;
        shapeEnabled = false;
        annotationEnabled = false;
        formEnabled = false;
        // Must be set here; getCacheTimeout would fail without it.
        limits = new RenderLimits();
        hidden = false;
    }    
}
