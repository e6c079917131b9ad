/*
 * Holds the format settings of a chart text element. Its theme color falls back to a style-based
 * default until one is set explicitly. The font is created lazily from the chart's text font
 * settings on first getColor. Creating it also sets the theme color from the chart's text style,
 * which ends the default. The offset, step, width and spacing helpers all read the font through
 * getColor, so any of them can trigger its creation. dispose frees the font once and suppresses
 * finalization.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.office.engine.spreadsheet.platform.system.GarbageCollector;
import com.belvovio.comparison.internal.office.engine.spreadsheet.platform.system.drawing.Font;

class TextFormat implements FillFormat {
    private ChartText owner;
    private Font color;
    /**
     * While true, getThemeColor ignores themeColor and picks dk1 or lt1 by chart style number. Any
     * setThemeColor call clears this flag for good.
     */
    private boolean useDefault;
    private ColorValue themeColor;
    private String name;
    private boolean visible = true;
    private int width;
    private boolean autoSize = true;
    private int size;
    private boolean hidden;
    private float offset = 0;
    private boolean dashed = false;
    private int opacity = 0;
    private boolean disposed = false;

    TextFormat(ChartText owner) {
        this.owner = owner;
        this.useDefault = true;

        this.themeColor = owner.getChart().getThemeHolder().getTheme().getByName("dk1");
        this.name = "";
        this.width = 100;
        this.size = 0;
    }

    ChartText getOwner() {
        return owner;
    }

    @Override
    public Font getColor() {
        // Built only once. The setThemeColor call here switches off the style-based default theme
        // color.
        if (this.color == null) {
            this.color = GeometryUtil.createFont(getOwner().getChart().getTextFontSettings());
            this.setThemeColor(owner.getChart().getTextStyle().getFontColor());
        }

        return this.color;
    }

    @Override
    public void setColor(Font color) {
        this.color = color;
    }

    public ColorValue getThemeColor() {
        if (this.useDefault) {
            // Style numbers above 40 take lt1, and others, 40 included, take dk1. For example,
            // style 41 gives lt1 and style 40 gives dk1.
            if (owner.getChart().getStyleNumber() > 40) {
                return owner.getChart().getThemeHolder().getTheme().getByName("lt1");
            }
            else {
                return owner.getChart().getThemeHolder().getTheme().getByName("dk1");
            }
        }
        else {
            return this.themeColor;
        }
    }

    @Override
    public void setThemeColor(ColorValue themeColor) {
        useDefault = false;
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
        // Reads 0 while autoSize is on. This class has no way to turn autoSize back on, so after
        // any setSize the stored size is returned.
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

    float getOffsetTotal() {
        // Adds the offset stored by setOffset to the font-size-based offset. Font size 12 with
        // offset 1.5 gives 5 + 1.5 = 6.5.
        return getBaseOffset() + offset;
    }

    float getBaseOffset() {
        // Sizes up to 7 map step-wise to whole offsets: 1 or less gives -3, 4 falls in (3, 5] and
        // gives 0, and 6.5 gives 2.
        float h = getColor().getSize();

        if (h <= 1f) {
            return -3;
        }
        if (h <= 2f) {
            return -2;
        }
        if (h <= 3f) {
            return -1;
        }
        if (h <= 5f) {
            return 0;
        }
        if (h <= 6f) {
            return 1;
        }
        if (h <= 7f) {
            return 2;
        }

        // Above 7, the offset is a third of the size plus its whole tens. Size 30 gives 10 + 3 =
        // 13, and size 12 gives 4 + 1 = 5.
        return h / 3f + (int) (h / 10f);
    }

    float getScaledWidth() {
        // Treats width as a percentage of the minimum step. The default width of 100 with font
        // height 20 gives 5 * 100 / 100 = 5, and width 50 gives 2.5.
        return getMinStep() * this.getWidth() / 100;
    }

    void setOffset(float offset) {
        this.offset = offset;
    }

    private float getMinStep() {
        // Reads the font through getColor, which creates it when needed. The step is a quarter of
        // the font height, never below 3: height 20 gives 5, height 8 gives 3.
        float step = getColor().getHeight() / 4f;
        if (step < 3f) {
            return 3f;
        }
        return step;
    }

    float getSpacing() {
        // Unlike ShapeFormat, measures through the chart's layout context rather than its render
        // context, then converts the result to points.
        return GeometryUtil.toPoints((double) owner.getChart().getLayoutContext().getMetrics().measure(getColor()));
    }

    @Override
    protected void finalize() throws Exception {
        // The finalizer path passes false, so only the disposed flag is set and the font is left
        // alone.
        release(false);
    }

    public void dispose() {
        release(true);
        GarbageCollector.suppressFinalize(this);
    }

    protected void release(boolean disposing) {
        // The disposed flag makes release act once. The font is disposed only on the dispose path
        // and only if it was ever created.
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
