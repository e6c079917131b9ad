/*
 * Holds the format settings of a chart shape, backed by a font that is built lazily from the
 * chart's font settings. Creating that font also copies the chart's font color into the theme
 * color. Size and autoSize are tied together: while autoSize is on, the stored size is hidden.
 * getScale measures the font through the chart's render context. dispose frees the font once and
 * stops later finalization.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.office.engine.spreadsheet.platform.system.GarbageCollector;
import com.belvovio.comparison.internal.office.engine.spreadsheet.platform.system.drawing.Font;

class ShapeFormat implements FillFormat {
    private ChartShape owner;
    private Font color;

    /**
     * Starts as an empty value. The first getColor that creates the font replaces it with the
     * chart's font color.
     */
    private ColorValue themeColor;
    private String name;
    private boolean visible = true;
    private int width;
    private boolean autoSize = true;
    private int size;
    private boolean hidden;
    private int order = 0;
    private boolean dashed = false;
    private int opacity = 0;
    private boolean disposed = false;

    ShapeFormat(ChartShape owner) {
        this.owner = owner;

        this.themeColor = ColorValue.empty();
        this.name = "";
        this.width = 100;
        this.size = 0;
    }

    ChartShape getOwner() {
        return this.owner;
    }

    @Override
    public Font getColor() {
        // The font is built only on first use. If setColor supplied one earlier, no font is built
        // and the theme color is not overwritten.
        if (this.color == null) {
            this.color = GeometryUtil.createFont(getOwner().getChart().getFontSettings());
            this.setThemeColor(owner.getChart().getFontColor());
        }

        return this.color;
    }

    @Override
    public void setColor(Font color) {
        this.color = color;
    }

    public ColorValue getThemeColor() {
        return this.themeColor;
    }

    @Override
    public void setThemeColor(ColorValue themeColor) {
        this.themeColor = themeColor;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void setWidth(int w) {
        this.width = w;
    }

    @Override
    public int getSize() {
        // While autoSize is on, size reads as 0 whatever is stored. setSize turns autoSize off, so
        // setSize(12) makes this return 12.
        return (this.autoSize) ? 0 : this.size;
    }

    @Override
    public void setSize(int s) {
        this.size = s;
        this.autoSize = false;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isAutoSize() {
        return this.autoSize;
    }

    /**
     * Turning autoSize back on also clears the stored size. A later setAutoSize(false) then reads
     * 0 until setSize is called.
     */
    public void setAutoSize(boolean value) {
        this.autoSize = value;
        if (autoSize) {
            this.size = 0;
        }
    }

    @Override
    public void setDashed(boolean value) {
        this.dashed = value;
    }

    @Override
    public int getOpacity() {
        return this.opacity;
    }

    @Override
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    int getOrder() {
        return this.order;
    }

    void setOrder(int value) {
        this.order = value;
    }

    float getScale() {
        // Creates the font if needed, measures it with the chart's render context metrics, and
        // converts the result to points through GeometryUtil.
        return GeometryUtil.toPoints((double) owner.getChart().getRenderContext().getMetrics().measure(getColor()));
    }

    @Override
    protected void finalize() throws Exception {
        // The finalizer path passes false, so the font is not disposed here; only the disposed
        // flag is set.
        release(false);

    }

    public void dispose() {
        release(true);
        // Releases with disposing true, including the font, then tells GarbageCollector to skip
        // this object's finalizer.
        GarbageCollector.suppressFinalize(this);
    }

    protected void release(boolean disposing) {
        // The disposed flag makes release act once, so a second dispose or a later finalize does
        // nothing.
        if (!this.disposed) {
            if (disposing) {
                if (this.color != null) {
                    this.color.dispose();
                }
            }

            this.disposed = true;
        }
    }
}
