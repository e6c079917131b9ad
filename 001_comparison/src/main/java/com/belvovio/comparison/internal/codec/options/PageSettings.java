package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.codec.imaging.graphics.FloatPoint;
import com.belvovio.comparison.internal.codec.imaging.graphics.FloatSize;

import java.util.HashMap;
import java.util.Map;

/**
 * The base class for page settings.
 */
public abstract class PageSettings {
    /**
     * The scale, borderScale, margin and zoom defaults of 1 leave sizes unchanged when multiplied.
     */
    private float scale = 1;
    private UnitType unitType = UnitType.Unitless;
    private float borderX;
    private float borderY;
    private FloatSize pageSize = new FloatSize();
    /**
     * Each instance takes copy() of the default rather than holding the default object itself.
     */
    private CadColor transformA = CadColor.getPrimaryDefault().copy();
    /**
     * Pages start locked and unrotated.
     */
    private boolean locked = true;
    private CadColor transformB = CadColor.getSecondaryDefault().copy();
    private boolean rotated = false;
    private GraphicsHints style = new GraphicsHints();
    /**
     * Starts empty and is never null here. getPageSizes returns this map itself, so callers' edits
     * change this instance.
     */
    private Map<String, FloatSize> pageSizes = new HashMap<>();
    private float borderScale = 1;
    private float margin = 1;
    private FloatPoint offset = new FloatPoint(0, 0);
    private Margins defaultPage;
    private double zoom = 1.0;

    /**
     * Gets a value to specify an offset for image translation in the x coordinate.
     */
    @Deprecated
    public float getBorderX() {
        return borderX;
    }

    /**
     * Gets the default page.
     */
    public final Margins getDefaultPage() {
        return defaultPage;
    }

    /**
     * Gets a value to specify an offset for image translation in the y coordinate.
     */
    @Deprecated
    public float getBorderY() {
        return borderY;
    }

    /**
     * Gets the default page height.
     */
    public float getPageHeight() {
        // Width, height and depth all read and write the single pageSize object.
        return pageSize.getHeight();
    }
    /**
     * Sets the default page height.
     */
    public void setPageHeight(float value) {
        pageSize.setHeight(value);
    }

    /**
     * Copies the page size.
     * @param result The page size.
     */
    public void copyPageSizeTo(FloatSize result) {
        // result must not be null, since copyFrom is called on it.
        result.copyFrom(this.pageSize);
    }

    /**
     * Gets the default page width.
     */
    public float getPageWidth() {
        return pageSize.getWidth();
    }

    /**
     * Sets the default page width.
     */
    public void setPageWidth(float value) {
        pageSize.setWidth(value);
    }

    /**
     * Gets the default page depth.
     */
    public final float getPageDepth() {
        return pageSize.getDepth();
    }

    /**
     * Sets the default page depth.
     */
    public final void setPageDepth(float value) {
        pageSize.setDepth(value);
    }

    /**
     * Gets the transform coordinate A.
     */
    public CadColor getTransformA() {
        // Returns the field itself, so a caller's changes alter this instance's transform.
        return this.transformA;
    }

    /**
     * Gets a value indicating whether the page is locked.
     */
    public final boolean isLocked() {
        return locked;
    }

    /**
     * Gets the transform coordinate B.
     */
    public CadColor getTransformB() {
        return this.transformB;
    }

    /**
     * Gets the unit type.
     */
    public UnitType getUnitType() {
        return unitType;
    }

    /**
     * Sets the unit type.
     */
    public void setUnitType(UnitType value) {
        unitType = value;
    }

    /**
     * Gets a value indicating whether the page is rotated.
     */
    public boolean isRotated() {
        return this.rotated;
    }

    /**
     * Gets the graphics hints.
     */
    public GraphicsHints getStyle() {
        return this.style;
    }

    /**
     * Gets the list of page sizes.
     */
    public final Map<String, FloatSize> getPageSizes() {
        return pageSizes;
    }

    /**
     * Gets the scale factor.
     */
    public final float getScale() {
        return scale;
    }

    /**
     * Gets a value for border scaling.
     */
    public final float getBorderScale() {
        return borderScale;
    }

    /**
     * Sets a value for border scaling.
     */
    public final void setBorderScale(float value) {
        borderScale = value;
    }

    /**
     * Gets a value for image translation in x and y coordinate.
     */
    public final FloatPoint getOffset() {
        // Returns the field itself; use copyOffsetTo to get a separate value.
        return offset;
    }

    /**
     * Copies the offset.
     * @param result The offset.
     */
    public final void copyOffsetTo(FloatPoint result) {
        // result must not be null, since copyFrom is called on it.
        result.copyFrom(this.offset);
    }

    /**
     * Gets a value to specify an image magnification.
     */
    public final double getZoom() {
        return zoom;
    }

    /**
     * Sets a value to specify an image magnification.
     */
    public final void setZoom(double value) {
        zoom = value;
    }
}
