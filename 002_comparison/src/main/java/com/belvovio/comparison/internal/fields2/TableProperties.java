/*
 * Stores table row properties as an id-keyed attribute set with typed getters and setters, falling
 * back to a shared static defaults instance for ids not set on the object. The static block fills
 * those defaults and maps six side indexes to the border attribute ids. Several position and
 * alignment checks treat a value as present only when it is explicitly set and differs from its
 * default, and isFloating combines them. The RowAttrSource methods delegate directly to the set's
 * own get, set, default lookup and clear. A format revision can carry a second, revised set, which
 * resolveTableProperties prefers and clearMergeInfo also updates.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.IntMap;

final class TableProperties extends CellAttrs implements RowAttrSource {
    /**
     * The values getValueOrDefault returns for unset ids, also returned by newInstance.
     */
    private static TableProperties defaults = new TableProperties();
    /**
     * Side index to border id: 0 bottom (4070), 1 left (4060), 2 right (4080), 3 top (4050), 4
     * inside horizontal (4090), 5 inside vertical (4100).
     */
    static IntMap cellIndexMap = new IntMap<>();

    static {
        defaults.add(4050, new LineFormat());
        defaults.add(4060, new LineFormat());
        defaults.add(4070, new LineFormat());
        defaults.add(4080, new LineFormat());
        defaults.add(4090, new LineFormat());
        defaults.add(4100, new LineFormat());
        defaults.add(4330, new Shading());
        defaults.add(4005, 11);
        defaults.add(4140, 672);
        defaults.add(4230, RtfSizePair.DEFAULT);
        defaults.add(4240, false);
        defaults.add(4340, 0);
        defaults.add(4250, 0);
        defaults.add(4251, 0);
        defaults.add(4260, 0);
        defaults.add(4010, 0);
        defaults.add(4380, false);
        defaults.add(4300, 0);
        defaults.add(4310, 0);
        defaults.add(4020, 0);
        defaults.add(4320, 0);
        defaults.add(4290, 0);
        // Both getHeight and getHeightRule read this one 4120 object, each through its own
        // accessor.
        defaults.add(4120, new RtfColor(2, 0));
        defaults.add(4360, true);
        defaults.add(4040, false);
        defaults.add(4350, true);
        defaults.add(4220, 0);
        defaults.add(4280, 0);
        defaults.add(4210, 0);
        defaults.add(4270, 0);
        // The default 2 for 4150 is the value hasHorizontalPositioning treats as no positioning,
        // just as 0 is for 4160, 4180 and 4200.
        defaults.add(4150, 2);
        defaults.add(4160, 0);
        defaults.add(4170, 0);
        defaults.add(4190, 0);
        defaults.add(4180, 0);
        defaults.add(4200, 0);
        defaults.add(4500, 0);
        defaults.add(4510, 0);
        defaults.add(5000, "");
        defaults.add(5010, "");
        defaults.add(4520, false);
        defaults.add(5015, 0);
        defaults.add(5104, 0);
        defaults.add(5105, 0);
        defaults.add(5102, 0);
        cellIndexMap.put(3, 4050);
        cellIndexMap.put(1, 4060);
        cellIndexMap.put(0, 4070);
        cellIndexMap.put(2, 4080);
        cellIndexMap.put(4, 4090);
        cellIndexMap.put(5, 4100);
    }

    static TableProperties createDefault() {
        TableProperties attrs;
        (attrs = new TableProperties()).setLeftIndent(108);
        attrs.setRightIndent(108);
        attrs.setAllowAutoFit(true);
        attrs.set(4230, RtfSizePair.fromPercent(100.0));

        // Every border attribute gets a single line by default.
        for (Integer key : (Iterable<Integer>) cellIndexMap.getValues()) {
            attrs.set(key, new LineFormat(1, 4, ColorValue.EMPTY));
        }

        return attrs;
    }

    final int getPreferredWidth() {
        return (Integer)this.getValueOrDefault(4005);
    }

    final void setPreferredWidth(int value) {
        this.set(4005, value);
    }

    final int getLeftMargin() {
        return (Integer)this.getValueOrDefault(4500);
    }

    final int getRightMargin() {
        return (Integer)this.getValueOrDefault(4510);
    }

    /**
     * Swaps 0 and 2 and returns any other value unchanged, so 1 stays 1.
     */
    static int mirrorAlignment(int value) {
        switch(value) {
        case 0:
            return 2;
        case 2:
            return 0;
        default:
            return value;
        }
    }

    final LineFormat getTopBorder() {
        return (LineFormat)this.get(4050);
    }

    final LineFormat getLeftBorder() {
        return (LineFormat)this.get(4060);
    }

    final LineFormat getBottomBorder() {
        return (LineFormat)this.get(4070);
    }

    final LineFormat getRightBorder() {
        return (LineFormat)this.get(4080);
    }

    final LineFormat getInsideHBorder() {
        return (LineFormat)this.get(4090);
    }

    final LineFormat getInsideVBorder() {
        return (LineFormat)this.get(4100);
    }

    final Shading getBorderAttrs() {
        return (Shading)this.get(4330);
    }

    final int getStyleOptions() {
        return (Integer)this.getValueOrDefault(4140);
    }

    final RtfSizePair getWidthValue() {
        return (RtfSizePair)this.getValueOrDefault(4230);
    }

    final boolean getAllowAutoFit() {
        return (Boolean)this.getValueOrDefault(4240);
    }

    final void setAllowAutoFit(boolean value) {
        this.set(4240, value);
    }

    final int getAlignment() {
        return (Integer)this.getValueOrDefault(4010);
    }

    final void setAlignment(int value) {
        this.set(4010, value);
    }

    final boolean getBidi() {
        return (Boolean)this.getValueOrDefault(4380);
    }

    final void setLeftPadding(int value) {
        this.set(4300, value);
    }

    final void setRightPadding(int value) {
        this.set(4310, value);
    }

    final int getLeftIndent() {
        return (Integer)this.getValueOrDefault(4020);
    }

    final void setLeftIndent(int value) {
        this.set(4020, value);
    }

    final int getRightIndent() {
        return (Integer)this.getValueOrDefault(4320);
    }

    final void setRightIndent(int value) {
        this.set(4320, value);
    }

    final int getCellSpacing() {
        return (Integer)this.getValueOrDefault(4290);
    }

    final int getHeightRule() {
        return ((RtfColor)this.getValueOrDefault(4120)).getRule();
    }

    final void setHeightRule(int value) throws Exception {
        ((RtfColor)this.getOrCreateAttr(4120)).setRule(value);
    }

    final int getHeight() {
        return ((RtfColor)this.getValueOrDefault(4120)).getValue();
    }

    final void setHeight(int value) throws Exception {
        ((RtfColor)this.getOrCreateAttr(4120)).setValue(value);
    }

    final boolean getAllowBreakAcrossPages() {
        return (Boolean)this.getValueOrDefault(4360);
    }

    final boolean getHeadingFormat() {
        return (Boolean)this.getValueOrDefault(4040);
    }

    final boolean getAllowOverlap() {
        return (Boolean)this.getValueOrDefault(4350);
    }

    /**
     * True only when 4150 is set on this object and differs from 2. For example, an explicit 2
     * still counts as no horizontal positioning.
     */
    final boolean hasHorizontalPositioning() {
        return this.hasExplicitAttr(4150) && this.getRelativeHorizontalPosition() != 2;
    }

    final int getRelativeHorizontalPosition() {
        return (Integer)this.getValueOrDefault(4150);
    }

    final boolean hasVerticalPositioning() {
        return this.hasExplicitAttr(4160) && this.getRelativeVerticalPosition() != 0;
    }

    final int getRelativeVerticalPosition() {
        return (Integer)this.getValueOrDefault(4160);
    }

    final int getDistanceFromText() {
        return (Integer)this.getValueOrDefault(4190);
    }

    final boolean hasVerticalAlignment() {
        return this.hasExplicitAttr(4200) && this.getVerticalAlignment() != 0;
    }

    final int getVerticalAlignment() {
        return (Integer)this.getValueOrDefault(4200);
    }

    final int getLeftFromText() {
        return (Integer)this.getValueOrDefault(4170);
    }

    final boolean hasHorizontalAlignment() {
        return this.hasExplicitAttr(4180) && this.getHorizontalAlignment() != 0;
    }

    final int getHorizontalAlignment() {
        return (Integer)this.getValueOrDefault(4180);
    }

    /**
     * Any positioning or alignment check, or an explicit 4170 or 4190 distance even when its value
     * is 0, marks the table as floating.
     */
    final boolean isFloating() {
        return this.hasHorizontalPositioning() || this.hasVerticalPositioning() || this.hasHorizontalAlignment() || this.hasVerticalAlignment() || this.hasExplicitAttr(4170) || this.hasExplicitAttr(4190);
    }

    final int getCellSpacingType() {
        return (Integer)this.getValueOrDefault(4340);
    }

    final void setCellSpacingType(int value) {
        this.set(4340, value);
    }

    final FrameAttrs getFrameAttrs() {
        return (FrameAttrs)this.get(5106);
    }

    final void setFrameAttrs(FrameAttrs value) {
        this.set(5106, value);
    }

    final int getTopPadding() {
        return this.getIntOrDefault(5104, 0);
    }

    final int getBottomPadding() {
        return this.getIntOrDefault(5105, 0);
    }

    final int getRowOverlap() {
        return (Integer)this.getValueOrDefault(4250);
    }

    final void setRowOverlap(int value) {
        this.set(4250, value);
    }

    final int getRowSpacing() {
        return (Integer)this.getValueOrDefault(4260);
    }

    final void setRowSpacing(int value) {
        this.set(4260, value);
    }

    final boolean getHidden() {
        return (Boolean)this.getValueOrDefault(4520);
    }

    /**
     * For the first cell the result is minus half the border width, so a 20-twip border gives -10.
     */
    final int getCellWidthContribution(CellProperties cellAttrs, boolean isFirstCellInRow) {
        if (isFirstCellInRow) {
            return -this.getCellBorderWidth(cellAttrs) / 2;
        } else {
            com.belvovio.comparison.internal.fields2.AttributeSet cellAttrs1;
            // The cell's own 3090 value wins; otherwise the table's left indent is used.
            int spaceBeforeToLeft = (Integer)(cellAttrs1 = cellAttrs).get(3090) != null ? (Integer)cellAttrs1.get(3090) : this.getLeftIndent();
            int spacing = this.getCellSpacing() << 1;
            // The border counts unless there is space before and no positive spacing. For example,
            // space 0, spacing 0 and a 20-twip border give 0 + 0 + 10 = 10, while space 108 with
            // spacing 0 gives 108.
            int borderWidth = spaceBeforeToLeft != 0 && spacing <= 0 ? 0 : this.getCellBorderWidth(cellAttrs);
            if (spacing == 0) {
                borderWidth /= 2;
            }

            return spaceBeforeToLeft + spacing + borderWidth;
        }
    }

    /**
     * Uses the cell's left border, falling back to the table's, and returns 0 when neither exists.
     */
    private int getCellBorderWidth(CellProperties cellAttrs) {
        LineFormat border;
        if ((border = cellAttrs.getLeftBorder()) == null) {
            border = this.getLeftBorder();
        }

        return border != null ? CharUtil.lineWidthToTwips(border.getRawWidth()) : 0;
    }

    final RowList getMergeInfo() {
        return (RowList)this.get(5100);
    }

    /**
     * Removing 5100 from the revised attributes as well keeps the revision from bringing the merge
     * info back.
     */
    final void clearMergeInfo() {
        this.remove(5100);
        AuthorInfo revision;
        if ((revision = this.getFormatRevision()) != null) {
            revision.getRevisedAttrs().remove(5100);
        }

    }

    /**
     * Returns the revised attributes when a format revision exists, otherwise this object.
     */
    final TableProperties resolveTableProperties() {
        return this.hasFormatRevision() ? (TableProperties)this.getFormatRevision().getRevisedAttrs() : this;
    }

    /**
     * Returns the shared defaults object itself, not a new one.
     */
    @Override
    protected final com.belvovio.comparison.internal.fields2.AttributeSet newInstance() {
        return defaults;
    }

    static Object getDefaultAttr(int id) {
        return defaults.getValueOrDefault(id);
    }

    @Override
    public final Object getDirectRowAttr(int id) {
        return this.get(id);
    }

    /**
     * Returns the stored value or the shared default, while fetchInheritedRowAttr below returns
     * only the default.
     */
    @Override
    public final Object fetchRowAttr(int id) {
        return super.getValueOrDefault(id);
    }

    @Override
    public final Object fetchInheritedRowAttr(int id) {
        return super.getDefaultValue(id);
    }

    @Override
    public final void setRowAttr(int id, Object value) {
        this.set(id, value);
    }

    @Override
    public final void clearRowAttrs() {
        this.clear();
    }

    /**
     * Clearing every stored id leaves each getter returning its shared default.
     */
    @Override
    public final void resetToDefaultAttrs() {
        this.clearRowAttrs();
    }
}
