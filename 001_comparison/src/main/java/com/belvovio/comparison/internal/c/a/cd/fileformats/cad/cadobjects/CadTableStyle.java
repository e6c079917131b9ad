package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.b.gd.h;
import com.belvovio.comparison.internal.c.a.cd.b.gq.P;
import com.belvovio.comparison.internal.c.a.cd.b.gq.n;
import com.belvovio.comparison.internal.c.a.cd.b.q.E;
import com.belvovio.comparison.internal.c.a.cd.b.q.ab;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.tablestyle.TableStyleCellContent;
import com.belvovio.comparison.internal.c.a.cd.j.b.a.i;

import java.util.List;

/**
 * Table style object. Both margins use NaN to mean unset and report it as null. The cell list and
 * root cell content are created in the constructor, so they start non-null.
 */
public class CadTableStyle extends CadBaseObject {
    /**
     * Subclass marker
     */
    private static final String SUBCLASS_MARKER = "AcDbTableStyle";
    /**
     * Style version
     */
    private short versionNumber;
    /**
     * Style description
     */
    private String description;
    /**
     * Flow direction
     */
    private short flowDirection;
    /**
     * Flags
     */
    private short flags;
    /**
     * Flag for whether title is suppressed
     */
    private short titleSuppressed;
    /**
     * Flag for whether column heading is suppressed
     */
    private short columnHeadingSuppressed;
    /**
     * Horizontal cell margin
     */
    private double horizontalCellMargin = Double.NaN;
    /**
     * Vertical cell margin
     */
    private double verticalCellMargin = Double.NaN;
    /**
     * Unknown byte value
     */
    private byte unknown1;
    /**
     * Unknown int32 value
     */
    private int unknown2;
    /**
     * Unknown int32 value
     */
    private int unknown3;
    /**
     * Unknown handle ObjectBase owner
     */
    private String unknownHardOwner;
    /**
     * Table style cell list
     */
    private i<CadTableStyleCell> tableStyleCellList;
    /**
     * Table style cell content
     */
    private TableStyleCellContent tableStyleContent;

    public CadTableStyle() {
        // The value passed here is separate from getObjectType, which is overridden below to
        // return a constant.
        this.setObjectType(75);
        // Non-null defaults. If null is later stored through these setters,
        // getTableStyleCellListRef and getTableStyleContent return null.
        this.setTableStyleCellListRef(new i<CadTableStyleCell>());
        this.setTableStyleContent(new TableStyleCellContent());
    }

    /**
     * Table style cell list
     *
     * @return Returns table style cell array
     */
    public final List<CadTableStyleCell> getTableStyleCellList() {
        return i.toJava(this.getTableStyleCellListRef());
    }

    /**
     * Table style cell list
     *
     * @return Returns table style cell array
     */
    public final i<CadTableStyleCell> getTableStyleCellListRef() {
        return tableStyleCellList;
    }

    /**
     * Table style cell list
     *
     * @param value Table style cell array
     */
    public final void setTableStyleCellList(List<CadTableStyleCell> value) {
        // Converts with i.fromJava and replaces the stored list reference; the old list is no
        // longer held.
        setTableStyleCellListRef(i.fromJava(value));
    }

    /**
     * Table style cell list
     *
     * @param value Table style cell array
     */
    public final void setTableStyleCellListRef(i<CadTableStyleCell> value) {
        tableStyleCellList = value;
    }

    /**
     * Style version
     *
     * @return Returns version value
     */
    public final short getVersionNumber() {
        return versionNumber;
    }

    /**
     * Style version
     *
     * @param value Version value to set
     */
    public final void setVersionNumber(short value) {
        versionNumber = value;
    }

    /**
     * 3 group code 0 for CadTableStyle
     *
     * @return Style description
     */
    @n(a = 3, b = 0, c = SUBCLASS_MARKER)
    @E(a = "getDescription")
    public final String getDescription() {
        return description;
    }

    /**
     * 3 group code 0 for CadTableStyle
     *
     * @param value Style description
     */
    @n(a = 3, b = 0, c = SUBCLASS_MARKER)
    @E(a = "setDescription")
    public final void setDescription(String value) {
        description = value;
    }

    /**
     * 70 group code 0 for CadTableStyle
     *
     * @return Flow direction
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 70, b = 0, c = SUBCLASS_MARKER)
    @E(a = "getFlowDirection")
    public final short getFlowDirection() {
        return flowDirection;
    }

    /**
     * 70 group code 0 for CadTableStyle
     *
     * @param value Flow direction
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 70, b = 0, c = SUBCLASS_MARKER)
    @E(a = "setFlowDirection")
    public final void setFlowDirection(short value) {
        flowDirection = value;
    }

    /**
     * 71 group code 0 for CadTableStyle
     *
     * @return Flags
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 71, b = 0, c = SUBCLASS_MARKER)
    @E(a = "getFlags")
    public final short getFlags() {
        return flags;
    }

    /**
     * 71 group code 0 for CadTableStyle
     *
     * @param value Flags
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 71, b = 0, c = SUBCLASS_MARKER)
    @E(a = "setFlags")
    public final void setFlags(short value) {
        flags = value;
    }

    /**
     * 40 group code 1 for CadTableStyle
     *
     * @return Horizontal cell margin
     */
    @P(a = 40, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getHorizontalCellMargin")
    public final Double getHorizontalCellMargin() {
        // NaN is the initial value. When ab.c holds for the stored value, the getter reports null.
        return ab.c(horizontalCellMargin) ? null : horizontalCellMargin;
    }

    /**
     * 40 group code 1 for CadTableStyle
     *
     * @param value Horizontal cell margin
     */
    @P(a = 40, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setHorizontalCellMargin")
    public final void setHorizontalCellMargin(Double value) {
        // null is stored as NaN, the same value the field starts with.
        horizontalCellMargin = value == null ? Double.NaN : value;
    }

    /**
     * 41 group code 1 for CadTableStyle
     *
     * @return Vertical cell margin
     */
    @P(a = 41, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getVerticalCellMargin")
    public final Double getVerticalCellMargin() {
        return ab.c(verticalCellMargin) ? null : verticalCellMargin;
    }

    /**
     * 41 group code 1 for CadTableStyle
     *
     * @param value Vertical cell margin
     */
    @P(a = 41, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setVerticalCellMargin")
    public final void setVerticalCellMargin(Double value) {
        // null is stored as NaN, the same value the field starts with.
        verticalCellMargin = value == null ? Double.NaN : value;
    }

    /**
     * 280 group code 0 for CadTableStyle
     *
     * @return Flag for whether title is suppressed
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 280, b = 0, c = SUBCLASS_MARKER)
    @E(a = "getFlagForWhetherTitleIsSuppressed")
    public final short getFlagForWhetherTitleIsSuppressed() {
        return titleSuppressed;
    }

    /**
     * 280 group code 0 for CadTableStyle
     *
     * @param value Flag for whether title is suppressed
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 280, b = 0, c = SUBCLASS_MARKER)
    @E(a = "setFlagForWhetherTitleIsSuppressed")
    public final void setFlagForWhetherTitleIsSuppressed(short value) {
        titleSuppressed = value;
    }

    /**
     * 281 group code 0 for CadTableStyle
     *
     * @return Flag for whether column heading is suppressed
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 281, b = 0, c = SUBCLASS_MARKER)
    @E(a = "getFlagForWhetherColumnHeadingIsSuppressed")
    public final short getFlagForWhetherColumnHeadingIsSuppressed() {
        return columnHeadingSuppressed;
    }

    /**
     * 281 group code 0 for CadTableStyle
     *
     * @param value Flag for whether column heading is suppressed
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 281, b = 0, c = SUBCLASS_MARKER)
    @E(a = "setFlagForWhetherColumnHeadingIsSuppressed")
    public final void setFlagForWhetherColumnHeadingIsSuppressed(short value) {
        columnHeadingSuppressed = value;
    }

    /**
     * Unknown byte value
     *
     * @return Returns unknownbyte value
     */
    public final byte getUnknown1() {
        return unknown1;
    }

    /**
     * Unknown byte value
     *
     * @param value Unknown byte value to set
     */
    public final void setUnknown1(byte value) {
        unknown1 = value;
    }


    /**
     * Unknown int32 value
     *
     * @return Returns unknownint value
     */
    public final int getUnknown2() {
        return unknown2;
    }

    /**
     * Unknown int32 value
     *
     * @param value unknownint value to set
     */
    public final void setUnknown2(int value) {
        unknown2 = value;
    }

    /**
     * Unknown int32 value
     *
     * @return Returns unknown2int value
     */
    public final int getUnknown3() {
        return unknown3;
    }

    /**
     * Unknown int32 value
     *
     * @param value unknown2int value to set
     */
    public final void setUnknown3(int value) {
        unknown3 = value;
    }


    /**
     * unknown ObjectBase owner
     *
     * @return Returns unknownhardowner value
     */
    public final String getUnknownHardOwner() {
        return unknownHardOwner;
    }

    /**
     * unknown ObjectBase owner
     *
     * @param value unknownhardowner value to set
     */
    public final void setUnknownHardOwner(String value) {
        unknownHardOwner = value;
    }


    /**
     * Root table cell content
     *
     * @return Returns root table cell content
     */
    public final TableStyleCellContent getTableStyleContent() {
        return tableStyleContent;
    }

    /**
     * Root table cell content
     *
     * @param value Root table cell content
     */
    public final void setTableStyleContent(TableStyleCellContent value) {
        tableStyleContent = value;
    }


    @Override
    public int getObjectType() {
        // Returns 112 on every call and reads no field.
        return 112;
    }

    @Override
    public void accept(h visitor) {
        // Passing this with static type CadTableStyle selects the visitor overload for this class.
        visitor.a(this);
    }
}
