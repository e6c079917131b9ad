/*
 * Holds the alignment settings of a cell format: horizontal and vertical alignment names, a
 * distributed-justify switch, rotation, wrap, indent, shrink-to-fit and text direction.
 * fromCellFormat captures them from a CellFormat, sameAs compares two captures, and applyTo writes
 * a capture onto another CellFormat. Each of the five int and boolean setters also sets a bit in a
 * private flags byte. applyTo writes one of those properties only when its bit is set, so its
 * setter must have run first.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.platform.system.ObjectUtil;

class AlignmentFormat
{
    String horizontalName = null;

    boolean justifyDistributed;

    String verticalName = null;

    private int rotation = 0;
    private boolean wrapText = false;
    private int indent = 0;
    private boolean shrinkToFit = false;

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
        setFlag(28);
    }

    public boolean isWrapText() {
        return wrapText;
    }

    public void setWrapText(boolean wrapText) {
        this.wrapText = wrapText;
        setFlag(29);
    }

    public int getIndent() {
        return indent;
    }

    public void setIndent(int indent) {
        this.indent = indent;
        setFlag(27);
    }

    public boolean isShrinkToFit() {
        return shrinkToFit;
    }

    public void setShrinkToFit(boolean shrinkToFit) {
        this.shrinkToFit = shrinkToFit;
        setFlag(30);
    }

    private int textDirection;

    public int getTextDirection() {
        return textDirection;
    }

    public void setTextDirection(int textDirection) {
        this.textDirection = textDirection;
        setFlag(31);
    }

    // records which of the properties above were set explicitly
    private byte flags;

    /**
     * Maps a property id to its bit: 29 wrap 0x01, 27 indent 0x02, 28 rotation 0x04, 30 shrink
     * 0x08, 31 text direction 0x10, and any other id reads as unset. The 0xff mask removes the
     * sign extension of the byte.
     */
    private boolean isFlagSet(int prop)
    {
        switch (prop)
        {
            case 29:
                return (flags & 0xff & 0x01) != 0;
            case 27:
                return (flags & 0xff & 0x02) != 0;
            case 28:
                return (flags & 0xff & 0x04) != 0;
            case 30:
                return (flags & 0xff & 0x08) != 0;
            case 31:
                return (flags & 0xff & 0x10) != 0;
            default:
                return false;
        }
    }

    /**
     * Uses the same id-to-bit mapping as isFlagSet, and bits are only added. A property stays
     * marked even if it is later set back to its default.
     */
    private void setFlag(int prop)
    {
        switch (prop)
        {
            case 29:
                this.flags |= 0x01;
                break;
            case 27:
                this.flags |= 0x02;
                break;
            case 28:
                this.flags |= 0x04;
                break;
            case 30:
                this.flags |= 0x08;
                break;
            case 31:
                this.flags |= 0x10;
                break;
        }
    }

    /**
     * Two captures are equal when both alignment names match, with nulls handled by ObjectUtil,
     * and wrap, shrink, rotation and text direction are equal. The flags byte takes no part.
     */
    boolean sameAs(AlignmentFormat other)
    {
        return
            ObjectUtil.areEqual(horizontalName, other.horizontalName) &&
            ObjectUtil.areEqual(verticalName, other.verticalName) &&
            (
                isWrapText() == other.isWrapText() &&
                    isShrinkToFit() == other.isShrinkToFit() &&
                    getRotation() == other.getRotation() &&
                    getTextDirection() == other.getTextDirection()
            );
    }

    /**
     * Raw alignment values copied by fromCellFormat alongside the names. applyTo reads only the
     * names.
     */
    int horizontal;
    int vertical;

    /**
     * Names are parsed through AlignmentMapper only when non-null. directIndent chooses
     * setIndentLevelDirect over setIndentLevel, and an indent of 0 is never written.
     */
    void applyTo(CellFormat cf, boolean directIndent)
    {
        if (horizontalName != null)
            cf.setHorizontalAlignment(AlignmentMapper.parseHorizontal(horizontalName));
        if (justifyDistributed)
            cf.setJustifyDistributed(true);
        if (verticalName != null)
            cf.setVerticalAlignment(AlignmentMapper.parseVertical(verticalName));
        if (isFlagSet(27))
        {
            if (getIndent() != 0)
            {
                if (directIndent)
                    cf.setIndentLevelDirect(getIndent());
                else
                    cf.setIndentLevel(getIndent());
            }
        }
        if (isFlagSet(29))
            cf.setTextWrapped(isWrapText());
        if (isFlagSet(30))
            cf.setShrinkToFit(isShrinkToFit());
        // Reverses the storage form used by fromCellFormat. 255 and values up to 90 pass through
        // unchanged, and larger values become 90 minus the value, so a stored 120 is written as
        // -30.
        if (isFlagSet(28))
        {
            if (getRotation() == 255 || getRotation() <= 90)
            {
                cf.setRotationAngle(getRotation());
            }
            else
            {
                cf.setRotationAngle(90 - getRotation());
            }
        }
        if (isFlagSet(31))
            cf.setTextDirection(getTextDirection());
    }

    /**
     * Returns null unless the format has alignment, or its parent style has it when the parent
     * index lies strictly between 0 and the style count. Names are filled only for properties
     * marked modified (ids 25 and 26), but every setter is called, so all five flags end up set.
     */
    static AlignmentFormat fromCellFormat(CellFormat format)
    {
        boolean aligned = format.hasAlignment();
        if (!aligned && format.getParentStyleIndex() > 0 && format.getParentStyleIndex() < format.getWorkbook().getStyles().getCount())
            aligned = format.getWorkbook().getStyles().get(format.getParentStyleIndex()).hasAlignment();
        if (aligned)
        {
            AlignmentFormat aa = new AlignmentFormat();
            if (format.isModified(25))
                aa.horizontalName = AlignmentMapper.horizontalToString(format.getHorizontalAlignment());
            if (format.isJustifyDistributed())
                aa.justifyDistributed = true;
            if (format.isModified(26))
                aa.verticalName = AlignmentMapper.verticalToString(format.getVerticalAlignment());
            // Negative angles are stored as 90 minus the angle, so -30 becomes 120, a value above
            // 90 that applyTo maps back.
            int rotation = format.getRotationAngle();
            if (rotation >= 0)
                aa.setRotation(rotation);
            else
                aa.setRotation(90 - rotation);
            aa.setWrapText(format.isTextWrapped());
            aa.setIndent(format.getIndentLevel());
            aa.setShrinkToFit(format.getShrinkToFit());
            aa.setTextDirection(format.getTextDirection());
            aa.horizontal = format.getHorizontalAlignment();
            aa.vertical = format.getVerticalAlignment();
            return aa;
        }
        else
            return null;
    }
}
