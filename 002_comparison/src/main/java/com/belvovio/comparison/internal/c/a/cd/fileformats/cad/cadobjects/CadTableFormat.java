/*
 * Holds the formatting data of a CAD table object (type code 87) and lets a CadDataAdapter visit
 * it. Each optional integer or short attribute is kept in a primitive field and uses its type's
 * MIN_VALUE to mean "absent". The nullable getters and setters translate between that value and
 * null. The @CadIntAttribute and @CadShortAttribute annotations on each accessor pair record its
 * group code and whether it is optional. The grid formats are stored as an ItemList and are also
 * exposed as a java.util.List through ItemList conversion.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.engine.core.cadengine.common.adapters.CadDataAdapter;
import com.belvovio.comparison.internal.engine.core.cadengine.common.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.engine.core.cadengine.common.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.engine.core.cadengine.common.reflection.MemberAlias;
import com.belvovio.comparison.internal.engine.core.cadengine.runtime.collections.generic.ItemList;

import java.util.List;

public class CadTableFormat extends CadBaseObject {
    /**
     * Backing field for code 94, declared apart from its accessors; it starts at the sentinel, so
     * getAttribute094 returns null until a value is set.
     */
    private int attribute094 = Integer.MIN_VALUE;

    public CadTableFormat() {

        // Type code 87 is set here, and an empty grid list is installed so that getGridFormatsRaw
        // has a list before any setter runs.
        setTypeName(87);
        setGridFormatsRaw(new ItemList<CadGridFormat>());
    }

    @MemberAlias(name = "getAttribute090")
    @CadIntAttribute(code = 90, optional = 1, subclass = "")
    public final Integer getAttribute090() {

        // For example, a stored 12 is returned as 12, while a stored Integer.MIN_VALUE (the
        // initial value) is returned as null.
        return (((Integer.MIN_VALUE) == this.attribute090) ? (null) : ((int) this.attribute090));

    }

    @MemberAlias(name = "setAttribute090")
    @CadIntAttribute(code = 90, optional = 1, subclass = "")
    public final void setAttribute090(Integer value) {
        // Null is stored as Integer.MIN_VALUE, so a caller who sets Integer.MIN_VALUE itself gets
        // null back from the getter.
        this.attribute090 = ((value) == null) ? Integer.MIN_VALUE : value.intValue();
    }

    private int attribute090 = Integer.MIN_VALUE;

    /**
     * Code 170 is not optional, so it uses a plain short with no sentinel and no null; an unset
     * value reads as the Java default of 0.
     */
    @MemberAlias(name = "getAttribute170")
    @CadShortAttribute(code = 170, optional = 0, subclass = "")
    public final short getAttribute170() {
        return this.attribute170;
    }

    @MemberAlias(name = "setAttribute170")
    @CadShortAttribute(code = 170, optional = 0, subclass = "")
    public final void setAttribute170(short value) {
        this.attribute170 = value;
    }

    private short attribute170;

    @MemberAlias(name = "getAttribute091")
    @CadIntAttribute(code = 91, optional = 1, subclass = "")
    public final Integer getAttribute091() {
        return (((Integer.MIN_VALUE) == this.attribute091) ? (null) : ((int) this.attribute091));
    }

    @MemberAlias(name = "setAttribute091")
    @CadIntAttribute(code = 91, optional = 1, subclass = "")
    public final void setAttribute091(Integer value) {
        this.attribute091 = ((value) == null) ? Integer.MIN_VALUE : value.intValue();
    }

    private int attribute091 = Integer.MIN_VALUE;

    @MemberAlias(name = "getAttribute092")
    @CadIntAttribute(code = 92, optional = 1, subclass = "")
    public final Integer getAttribute092() {
        return (((Integer.MIN_VALUE) == this.attribute092) ? (null) : ((int) this.attribute092));
    }

    @MemberAlias(name = "setAttribute092")
    @CadIntAttribute(code = 92, optional = 1, subclass = "")
    public final void setAttribute092(Integer value) {
        this.attribute092 = ((value) == null) ? Integer.MIN_VALUE : value.intValue();
    }

    private int attribute092 = Integer.MIN_VALUE;

    @MemberAlias(name = "getAttribute062")
    @CadShortAttribute(code = 62, optional = 1, subclass = "")
    public final Short getAttribute062() {
        // Same scheme as the integer attributes, but with Short.MIN_VALUE (-32768) as the "absent"
        // marker.
        return (((Short.MIN_VALUE) == this.attribute062) ? (null) : ((short) this.attribute062));
    }

    @MemberAlias(name = "setAttribute062")
    @CadShortAttribute(code = 62, optional = 1, subclass = "")
    public final void setAttribute062(Short value) {
        // Null becomes Short.MIN_VALUE; setting -32768 explicitly therefore reads back as null.
        this.attribute062 = ((value) == null) ? Short.MIN_VALUE : value.shortValue();
    }

    private short attribute062 = Short.MIN_VALUE;

    @MemberAlias(name = "getAttribute093")
    @CadIntAttribute(code = 93, optional = 1, subclass = "")
    public final Integer getAttribute093() {
        return (((Integer.MIN_VALUE) == this.attribute093) ? (null) : ((int) this.attribute093));
    }

    @MemberAlias(name = "setAttribute093")
    @CadIntAttribute(code = 93, optional = 1, subclass = "")
    public final void setAttribute093(Integer value) {
        this.attribute093 = ((value) == null) ? Integer.MIN_VALUE : value.intValue();
    }

    private int attribute093 = Integer.MIN_VALUE;

    @MemberAlias(name = "getAttribute171")
    @CadShortAttribute(code = 171, optional = 1, subclass = "")
    public final Short getAttribute171() {
        // Code 171 follows the optional short scheme, unlike code 170 above, which is required.
        return (((Short.MIN_VALUE) == this.attribute171) ? (null) : ((short) this.attribute171));
    }

    @MemberAlias(name = "setAttribute171")
    @CadShortAttribute(code = 171, optional = 1, subclass = "")
    public final void setAttribute171(Short value) {
        this.attribute171 = ((value) == null) ? Short.MIN_VALUE : value.shortValue();
    }

    private short attribute171 = Short.MIN_VALUE;

    @MemberAlias(name = "getAttribute094")
    @CadIntAttribute(code = 94, optional = 1, subclass = "")
    public final Integer getAttribute094() {
        return (((Integer.MIN_VALUE) == this.attribute094) ? (null) : ((int) this.attribute094));
    }

    @MemberAlias(name = "setAttribute094")
    @CadIntAttribute(code = 94, optional = 1, subclass = "")
    public final void setAttribute094(Integer value) {
        this.attribute094 = ((value) == null) ? Integer.MIN_VALUE : value.intValue();
    }

    private CadContentFormat contentFormat;

    public final CadContentFormat getContentFormat() {
        return this.contentFormat;
    }

    public final void setContentFormat(CadContentFormat value) {
        this.contentFormat = value;
    }

    private CadCellMargin cellMargin;

    public final CadCellMargin getCellMargin() {
        return this.cellMargin;
    }

    public final void setCellMargin(CadCellMargin value) {
        this.cellMargin = value;
    }

    private ItemList<CadGridFormat> gridFormats;

    /**
     * Built on each call by converting the stored ItemList with ItemList.toJava; getGridFormatsRaw
     * returns the stored ItemList itself.
     */
    public final List<CadGridFormat> getGridFormats() {
        return ItemList.toJava(getGridFormatsRaw());
    }

    public final ItemList<CadGridFormat> getGridFormatsRaw() {
        return this.gridFormats;
    }

    /**
     * Converts the given list with ItemList.fromJava and stores the result through
     * setGridFormatsRaw, which replaces the whole current list.
     */
    public final void setGridFormats(List<CadGridFormat> value) {
        setGridFormatsRaw(ItemList.fromJava(value));
    }

    public final void setGridFormatsRaw(ItemList<CadGridFormat> value) {
        this.gridFormats = value;
    }

    /**
     * Double dispatch: dataAdapter.visit receives this object typed as CadTableFormat, so the
     * adapter's overload for table formats is the one chosen.
     */
    @Override
    public void accept(CadDataAdapter dataAdapter) {

        dataAdapter.visit(this);
    }
}
