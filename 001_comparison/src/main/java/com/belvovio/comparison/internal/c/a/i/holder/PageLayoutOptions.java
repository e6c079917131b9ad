/*
 * Holds page layout settings for rendering: page size, borders, centering, background and draw
 * colors, smoothing and text-rendering modes, positioning and an optional text replacement map.
 * Subclasses add their own fields in their copy constructors and copyTo overrides. deepClone goes
 * through the overridable memberwiseClone, so a subclass instance clones as its own type.
 * createCopy builds an instance of a requested subclass by reflection and fills it with copyTo.
 * computeFitSize completes a partly given target size from a source size.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.SizeF;
import com.belvovio.comparison.internal.core.media.imaging.internal.Exceptions.ArgumentOutOfRangeException;

import java.util.HashMap;

public class PageLayoutOptions {
    private float borderX;
    private float borderY;
    private boolean centerDrawing;
    private float pageHeight;
    private float pageWidth;
    private int textRenderingHint;
    private int positioning;
    private int smoothingMode;
    /**
     * Each instance owns its color objects. The setters, copyTo and the copy constructor all write
     * into these objects and never replace the references, so the fields keep their identity.
     */
    private ArgbColor backgroundColor = ArgbColor.ofKnownIndex164();
    /**
     * Null unless set. The copy constructor clones this map, while copyTo hands the same map
     * instance to the target.
     */
    private HashMap<String, String> replaceTextMapping;

    private ArgbColor drawColor = ArgbColor.ofKnownIndex35();

    public PageLayoutOptions() {
        this.textRenderingHint = 0;
        this.positioning = 1;
        this.smoothingMode = 0;
    }

    public PageLayoutOptions(PageLayoutOptions pageLayoutOptions) {
        this.textRenderingHint = 0;
        this.positioning = 1;
        this.smoothingMode = 0;
        this.borderX = pageLayoutOptions.borderX;
        this.borderY = pageLayoutOptions.borderY;
        this.centerDrawing = pageLayoutOptions.centerDrawing;
        this.pageHeight = pageLayoutOptions.pageHeight;
        this.pageWidth = pageLayoutOptions.pageWidth;
        // Copies the source colors into this instance's own color objects, which come from the
        // field initializers. The copy therefore does not hold the source's color instances.
        pageLayoutOptions.backgroundColor.copyTo(this.backgroundColor);
        pageLayoutOptions.drawColor.copyTo(this.drawColor);
        this.smoothingMode = pageLayoutOptions.smoothingMode;
        this.textRenderingHint = pageLayoutOptions.textRenderingHint;
        this.positioning = pageLayoutOptions.positioning;
        if (pageLayoutOptions.replaceTextMapping != null) {
            // HashMap.clone makes a shallow copy, so later puts on either map leave the other
            // alone. The String keys and values are shared, but Strings cannot change.
            this.replaceTextMapping = (HashMap) pageLayoutOptions.replaceTextMapping.clone();
        }
    }

    // Fills in a zero width or height of the target from the source's aspect ratio.
    public static SizeF computeFitSize(SizeF targetSize, SizeF sourceSize) {
        // Both source dimensions must be strictly positive, because the source's width and height
        // are used as divisors below.
        if (sourceSize.getWidth() <= 0.0f || sourceSize.getHeight() <= 0.0f) {
            throw new ArgumentOutOfRangeException("sourceSize", "Size is empty or negative.");
        }
        SizeF result = targetSize.copy();
        float width = targetSize.getWidth();
        float height = targetSize.getHeight();
        // Written as negations so that a NaN dimension also takes this branch. Any negative or NaN
        // target dimension falls back to the whole source size.
        if (!(width >= 0.0f) || !(height >= 0.0f)) {
            sourceSize.copyTo(result);
        } else if (targetSize.isEmpty()) {
            sourceSize.copyTo(result);
        } else if (width == 0.0f || height == 0.0f) {
            if (width > height) {
                // Example: a 200 x 0 target with a 400 x 300 source gives 200 x (200/400*300) =
                // 200 x 150.
                result = new SizeF(width, (width / sourceSize.getWidth()) * sourceSize.getHeight());
            } else {
                // Example: a 0 x 120 target with a 400 x 300 source gives (120/300*400) x 120 =
                // 160 x 120.
                result = new SizeF((height / sourceSize.getHeight()) * sourceSize.getWidth(), height);
            }
        }

        return result;
    }

    /**
     * The class needs an accessible no-argument constructor. Reflection failures are rethrown as
     * UnsupportedOperationException. With a null source, the new instance keeps its defaults.
     */
    public static <T extends PageLayoutOptions> T createCopy(Class<T> type, PageLayoutOptions pageLayoutOptions) {
        try {
            Object newInstance = type.newInstance();
            if (pageLayoutOptions != null) {
                // copyTo is overridable, so the source's runtime class decides which extra fields
                // reach the new instance.
                pageLayoutOptions.copyTo((PageLayoutOptions) newInstance);
            }
            return (T) newInstance;
        } catch (InstantiationException|IllegalAccessException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    public final int getSmoothingMode() {
        return this.smoothingMode;
    }

    public final void setSmoothingMode(int smoothingMode) {
        this.smoothingMode = smoothingMode;
    }

    public float getBorderX() {
        return this.borderX;
    }

    public void setBorderX(float borderX) {
        this.borderX = borderX;
    }

    public float getBorderY() {
        return this.borderY;
    }

    public void setBorderY(float borderY) {
        this.borderY = borderY;
    }

    public boolean getCenterDrawing() {
        return this.centerDrawing;
    }

    public void setCenterDrawing(boolean centerDrawing) {
        this.centerDrawing = centerDrawing;
    }

    public float getPageHeight() {
        return this.pageHeight;
    }

    public void setPageHeight(float pageHeight) {
        this.pageHeight = pageHeight;
    }

    public SizeF getPageSize() {
        return new SizeF(this.pageWidth, this.pageHeight);
    }

    public void setPageSize(SizeF sizeF) {
        this.pageHeight = sizeF.getHeight();
        this.pageWidth = sizeF.getWidth();
    }

    public float getPageWidth() {
        return this.pageWidth;
    }

    public void setPageWidth(float pageWidth) {
        this.pageWidth = pageWidth;
    }

    public ArgbColor getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(ArgbColor argbColor) {
        argbColor.copyTo(this.backgroundColor);
    }

    public ArgbColor getDrawColor() {
        return this.drawColor;
    }

    public void setDrawColor(ArgbColor argbColor) {
        argbColor.copyTo(this.drawColor);
    }

    public final int getTextRenderingHint() {
        return this.textRenderingHint;
    }

    public final void setTextRenderingHint(int textRenderingHint) {
        this.textRenderingHint = textRenderingHint;
    }

    public final int getPositioning() {
        return this.positioning;
    }

    public final void setPositioning(int positioning) {
        this.positioning = positioning;
    }

    public final HashMap<String, String> getReplaceTextMapping() {
        return this.replaceTextMapping;
    }

    public final void setReplaceTextMapping(HashMap<String, String> hashMap) {
        this.replaceTextMapping = hashMap;
    }

    public void copyTo(PageLayoutOptions pageLayoutOptions) {
        pageLayoutOptions.setPageSize(getPageSize());
        pageLayoutOptions.smoothingMode = this.smoothingMode;
        pageLayoutOptions.textRenderingHint = this.textRenderingHint;
        // The color setters copy into the target's own color objects instead of handing over this
        // instance's objects.
        pageLayoutOptions.setBackgroundColor(this.backgroundColor);
        pageLayoutOptions.borderX = this.borderX;
        pageLayoutOptions.borderY = this.borderY;
        pageLayoutOptions.centerDrawing = this.centerDrawing;
        pageLayoutOptions.setDrawColor(this.drawColor);
        pageLayoutOptions.positioning = this.positioning;
        // Unlike the copy constructor, this shares the map reference, so changes made to it show
        // up in both objects.
        pageLayoutOptions.replaceTextMapping = this.replaceTextMapping;
    }

    protected Object memberwiseClone() {
        return new PageLayoutOptions(this);
    }

    /**
     * Dispatches through memberwiseClone, which each subclass overrides, so the result has the
     * runtime type of this object.
     */
    public PageLayoutOptions deepClone() {
        return (PageLayoutOptions) memberwiseClone();
    }
}
