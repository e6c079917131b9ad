package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.lib.imaging.cad.core.collections.CadStack;
import com.belvovio.comparison.internal.lib.imaging.cad.core.colors.PaletteColor;
import com.belvovio.comparison.internal.lib.imaging.cad.core.conversion.TypeUtils;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Plot properties.
 */
public class PlotPlotProperties extends PltPlotProperties {
    private CadStack<PlotPen> penList = new CadStack<PlotPen>();
    private ItemList<PlotSettings> labels = new ItemList<PlotSettings>();
    private Vector2 brush = new Vector2();
    private float scale;
    private float offset;
    private int pages;
    private int rows;
    private int columns;
    private int penLimit;
    private int penAngle;
    private int penDepth;
    private int penSpread;
    private int startPen;
    private int stepX;
    private int stepY;
    private int stepZ;
    private int penWidth;
    private boolean showLabels;
    private boolean enabled;
    private boolean hidden;
    private boolean closed;

    /**
     * Initializes a new instance of the PlotPlotProperties class.
     */
    PlotPlotProperties() {
        // The brush starts with x set to the window width taken from the superclass and y set to
        // 0.
        Vector2 b = new Vector2(getWindowProperties().getSize().getWidth().getValue(), 0f);
        setBrush(b);
        setStartPen(-1);
        setStepX(0);
        setStepY(0);
        setStepZ(0);
        setPages(0);
        setPenAngle(0);
        setRows(0);
        // This must run after setRows(0), because setPenCount does nothing when rows is 2 or 3. A
        // value of 3 gives 2^3 = 8 pens.
        setPenCount(3);
        setColumns(0);
        setPenLimit(-1);
        // This runs after the pen count is set, so any wrapping uses the final count. A value of
        // -1 is never wrapped, since it is not above the count.
        setPenWidth(-1);

        setEnabled(true);
        setHidden(false);

        setPenDepth(0);
        setPenSpread(0);
        setScale(0f);
        setOffset(0f);
        setClosed(false);
    }

    /**
     * Initializes a new instance of the PlotPlotProperties class.
     *
     * @param plotPlotProperties the {@link PlotPlotProperties} object to copy.
     */
    public PlotPlotProperties(PlotPlotProperties plotPlotProperties) {
        // The superclass copies its own state first, and the fields here are then copied one by
        // one.
        super(plotPlotProperties);

        this.setBrush(plotPlotProperties.getBrush2().copy());
        this.setStartPen(plotPlotProperties.getStartPen());
        this.setShowLabels(plotPlotProperties.isShowLabels());
        this.setStepX(plotPlotProperties.getStepX());
        this.setStepY(plotPlotProperties.getStepY());
        this.setStepZ(plotPlotProperties.getStepZ());
        this.setPages(plotPlotProperties.getPages());
        this.setPenAngle(plotPlotProperties.getPenAngle());
        this.setRows(plotPlotProperties.getRows());
        this.setColumns(plotPlotProperties.getColumns());
        this.setPenLimit(plotPlotProperties.getPenLimit());

        // Wrapping here uses this object's current pen count, not the source object's.
        this.setPenWidth(plotPlotProperties.getPenWidth());

        this.setEnabled(plotPlotProperties.isEnabled());
        this.setHidden(plotPlotProperties.isHidden());

        this.setPenDepth(plotPlotProperties.getPenDepth());
        this.setPenSpread(plotPlotProperties.getPenSpread());
        this.setScale(plotPlotProperties.getScale());
        this.setOffset(plotPlotProperties.getOffset());
        this.setClosed(plotPlotProperties.isClosed());
        // The labels list is still empty at this point, so appending leaves this object with the
        // same labels as the source.
        this.setLabels(plotPlotProperties.getLabels());
    }

    /**
     * Gets a copy of the brush.
     *
     * @return the brush2.
     */
    public final Vector2 getBrush2() {
        return brush.copy();
    }

    /**
     * Sets the brush to a copy of the value.
     *
     * @param value the value to set.
     */
    public final void setBrush(Vector2 value) {
        brush = value.copy();
    }

    /**
     * Gets list of labels for the item.
     *
     * @return the labels.
     */
    public final CadCollection<PlotSettings> getLabels() {
        // The result is built from an array of the current labels.
        return ArrayUtils.toCollection(labels.toArray(new PlotSettings[0]));
    }

    /**
     * Sets list of labels for the item; null clears the list, otherwise the values are appended.
     *
     * @param value the value to set.
     */
    public final void setLabels(CadCollection<PlotSettings> value) {
        if (value == null) {
            labels = new ItemList<PlotSettings>();
            return;
        }

        // A non-null value adds to the existing labels. To replace them, pass null first.
        labels.addRange(value);
    }

    /**
     * Gets pen width.
     *
     * @return the penWidth.
     */
    final int getPenWidth() {
        return penWidth;
    }

    /**
     * Sets pen width, wrapped to the pen count.
     *
     * @param value the value to set.
     */
    public final void setPenWidth(int value) {
        // Values above the pen count are reduced modulo the count, so the loop runs at most once,
        // e.g. a count of 8 turns 11 into 3. A value equal to the count, zero, or a negative value
        // is kept as given. A positive value needs a pen count above zero.
        penWidth = value;
        while (penWidth > getPen().getCount()) penWidth %= getPen().getCount();
    }

    /**
     * Gets scale.
     *
     * @return the scale.
     */
    public final float getScale() {
        return scale;
    }

    /**
     * Sets scale.
     *
     * @param value the value to set.
     */
    public final void setScale(float value) {
        scale = value;
    }

    /**
     * Gets offset.
     *
     * @return the offset.
     */
    public final float getOffset() {
        return offset;
    }

    /**
     * Sets offset.
     *
     * @param value the value to set.
     */
    public final void setOffset(float value) {
        offset = value;
    }

    /**
     * Gets pages - max value is 8.
     *
     * @return the pages.
     */
    public final int getPages() {
        return pages;
    }

    /**
     * Sets pages - max value is 8.
     *
     * @param value the value to set.
     */
    public final void setPages(int value) {
        // Out-of-range values reset pages to 0, e.g. 9 gives 0. Rows and columns keep their old
        // value instead.
        pages = value >= 0 && value <= 8 ? value : 0;
    }

    /**
     * Gets rows - max value is 4.
     *
     * @return the rows.
     */
    public final int getRows() {
        return rows;
    }

    /**
     * Sets rows - max value is 4.
     *
     * @param value the value to set.
     */
    public final void setRows(int value) {
        // Out-of-range values are ignored and the previous rows value stays.
        if (value < 0 || value > 4) return;
        rows = value;
    }

    /**
     * Gets columns - max value is 4.
     *
     * @return the columns.
     */
    public final int getColumns() {
        return columns;
    }

    /**
     * Sets columns - max value is 4.
     *
     * @param value the value to set.
     */
    public final void setColumns(int value) {
        // Out-of-range values are ignored and the previous columns value stays.
        if (value < 0 || value > 4) return;
        columns = value;
    }

    /**
     * Gets pen limit.
     *
     * @return the penLimit.
     */
    public final int getPenLimit() {
        return penLimit;
    }

    /**
     * Sets pen limit.
     *
     * @param value the value to set.
     */
    public final void setPenLimit(int value) {
        penLimit = value;
    }

    /**
     * Gets angle of pen.
     *
     * @return the penAngle.
     */
    final int getPenAngle() {
        return penAngle;
    }

    /**
     * Sets angle of pen.
     *
     * @param value the value to set.
     */
    public final void setPenAngle(int value) {
        penAngle = value;
    }

    /**
     * Gets pen depth.
     *
     * @return the penDepth.
     */
    public final int getPenDepth() {
        return penDepth;
    }

    /**
     * Sets pen depth.
     *
     * @param value the value to set.
     */
    public final void setPenDepth(int value) {
        penDepth = value;
    }

    /**
     * Gets pen spread.
     *
     * @return the penSpread.
     */
    public final int getPenSpread() {
        return penSpread;
    }

    /**
     * Sets pen spread.
     *
     * @param value the value to set.
     */
    public final void setPenSpread(int value) {
        penSpread = value;
    }

    /**
     * Gets a value indicating whether closed.
     *
     * @return a value indicating whether closed.
     */
    final boolean isClosed() {
        return closed;
    }

    /**
     * Sets a value indicating whether closed.
     *
     * @param value the value to set.
     */
    public final void setClosed(boolean value) {
        closed = value;
    }

    /**
     * Gets start pen.
     *
     * @return the startPen.
     */
    public final int getStartPen() {
        return startPen;
    }

    /**
     * Sets start pen.
     *
     * @param value the value to set.
     */
    public final void setStartPen(int value) {
        startPen = value;
    }

    /**
     * Gets a value indicating whether show labels.
     *
     * @return a value indicating whether show labels.
     */
    public final boolean isShowLabels() {
        return showLabels;
    }

    /**
     * Sets a value indicating whether show labels.
     *
     * @param value the value to set.
     */
    public final void setShowLabels(boolean value) {
        showLabels = value;
    }

    /**
     * Gets a value indicating whether this instance is enabled.
     *
     * @return a value indicating whether this instance is enabled.
     */
    final boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets a value indicating whether this instance is enabled.
     *
     * @param value the value to set.
     */
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Gets a value indicating whether is hidden.
     *
     * @return a value indicating whether is hidden.
     */
    final boolean isHidden() {
        return hidden;
    }

    /**
     * Sets a value indicating whether is hidden.
     *
     * @param value the value to set.
     */
    public final void setHidden(boolean value) {
        hidden = value;
    }

    /**
     * Gets step X.
     *
     * @return the stepX.
     */
    final int getStepX() {
        return stepX;
    }

    /**
     * Sets step X.
     *
     * @param value the value to set.
     */
    public final void setStepX(int value) {
        stepX = value;
    }

    /**
     * Gets step Y.
     *
     * @return the stepY.
     */
    final int getStepY() {
        return stepY;
    }

    /**
     * Sets step Y.
     *
     * @param value the value to set.
     */
    public final void setStepY(int value) {
        stepY = value;
    }

    /**
     * Gets step Z.
     *
     * @return the stepZ.
     */
    final int getStepZ() {
        return stepZ;
    }

    /**
     * Sets step Z.
     *
     * @param value the value to set.
     */
    public final void setStepZ(int value) {
        stepZ = value;
    }

    /**
     * Gets maximum pens.
     *
     * @return the maximumPens.
     */
    public final int getMaxPens() {
        // This is the square of the pen count, e.g. 8 pens give 64.
        return TypeUtils.toInt(MathUtils.pow(getPen().getCount(), 2.0));
    }

    /**
     * Sets the pen count and fills the pen palette with default colors.
     *
     * @param value the value to set.
     */
    public final void setPenCount(int value) {
        // A fixed pen set is never resized or recolored.
        if (getPen().isFixed()) return;
        // With 2 or 3 rows, the pens are left unchanged.
        if (getRows() == 2 || getRows() == 3) return;
        // Values outside 0 to 8 are ignored, which caps the count at 2^8 = 256.
        if (value < 0 || value > 8) return;

        // Zero is treated as 1, so there are always at least 2 pens.
        if (value == 0) value = 1;
        // The count is 2 to the power of value, e.g. 1 gives 2, 3 gives 8 and 8 gives 256.
        final int count = TypeUtils.toInt(MathUtils.power(2.0, value));
        getPen().setCount(count);
        for (int i = 0; i < count; i++) {
            // color index taken for palette slot i
            int j = 0;
            // Value 1 maps slots 0 and 1 to indexes 0 and 1. Value 2 maps slots 0 to 3 to 1, 2, 3,
            // 0. Otherwise slots 0 to 6 take 1 to 7, slot 7 takes 0, and later slots take their
            // own index.
            if (value == 1) j = i;
            else if (value == 2) {
                j = i + 1;
                if (j == 4) j = 0;
            } else {
                if (i < 7) j = i + 1;
                else if (i == 7) j = 0;
                else j = i;
            }
            final PaletteColor color = PaletteColor.create(1, j);
            // Masking with 0xFF keeps each channel in 0 to 255, so a negative byte such as -1
            // becomes 255.
            getPen().setColor(i, color.getRed() & 0xFF, color.getGreen() & 0xFF, color.getBlue() & 0xFF);
        }
    }

    /**
     * Duplicates these properties.
     *
     * @return the copy.
     */
    @Override
    public PltPlotProperties duplicate() {
        // The copy constructor does the work, so any new field must be copied there too.
        return new PlotPlotProperties(this);
    }
}
