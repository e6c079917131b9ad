/*
 * Holds a block stretch action record with type id 17: a list of CadBlockStretchActionElement
 * items plus optional integer, short, double and string values, each tagged with a group code and
 * the AcDbBlockStretchAction subclass. Numeric values sit in primitive fields that use a sentinel
 * for absence (Integer.MIN_VALUE, -32768 or NaN), and the boxed getters and setters translate
 * between that sentinel and null. The element list lives in one ItemList field that can be read or
 * replaced directly or through java.util.List adapters, and accept sends visitors to this type's
 * visit overload.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.common.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.cadcore.common.dxf.CadDoubleAttribute;
import com.belvovio.comparison.internal.cadcore.common.dxf.CadIntAttribute;
import com.belvovio.comparison.internal.cadcore.common.dxf.CadShortAttribute;
import com.belvovio.comparison.internal.cadcore.common.dxf.CadStringAttribute;
import com.belvovio.comparison.internal.cadcore.common.util.DoubleUtils;
import com.belvovio.comparison.internal.cadcore.common.util.MemberAlias;
import com.belvovio.comparison.internal.cadcore.system.collections.generic.ItemList;

import java.util.List;

public class  CadBlockStretchAction
    extends CadBlockAction
{
    public CadBlockStretchAction()
    {
        setTypeId(17);
        // Installs an empty list so getRawElements does not start out null.
        setRawElements(new ItemList<CadBlockStretchActionElement>());
    }

    private ItemList<CadBlockStretchActionElement> rawElements;

    /**
     * Converts the rawElements field through ItemList.toJava on each call;
     * setBlockStretchActionElements goes the other way with ItemList.fromJava and replaces the
     * field.
     */
    public final List<CadBlockStretchActionElement> getBlockStretchActionElements() {
        return ItemList.toJava(getRawElements());
    }

    public final ItemList<CadBlockStretchActionElement> getRawElements() {
        return this.rawElements;
    }

    public final void setBlockStretchActionElements(List<CadBlockStretchActionElement> value) {
        setRawElements(ItemList.fromJava(value));
    }

    public final void setRawElements(ItemList<CadBlockStretchActionElement> value) {
        this.rawElements = value;
    }

    private static final String subclassName = "AcDbBlockStretchAction";


    /**
     * Integer.MIN_VALUE marks the value as unset, so a field never given a value reads back as
     * null.
     */
    private int attribute92 = Integer.MIN_VALUE;

    @MemberAlias("getAttribute92")
    @CadIntAttribute(code = 92, order = 1, subclass = subclassName)
    public final Integer getAttribute92() {
        // Returns null for the sentinel, so a stored value of exactly Integer.MIN_VALUE cannot be
        // told apart from an unset one.
        if (Integer.MIN_VALUE == this.attribute92) {
            return null;
        }
        return this.attribute92;
    }

    @MemberAlias("setAttribute92")
    @CadIntAttribute(code = 92, order = 1, subclass = subclassName)
    public final void setAttribute92(Integer value) {
        // Null maps back to the sentinel: setAttribute92(null) then getAttribute92() yields null,
        // while setAttribute92(5) yields 5.
        this.attribute92 = value == null ? Integer.MIN_VALUE : value;
    }

    private String attribute301;

    @MemberAlias("getAttribute301")
    @CadStringAttribute(code = 301, order = 1, subclass = subclassName)
    public final String getAttribute301() {
        return this.attribute301;
    }

    @MemberAlias("setAttribute301")
    @CadStringAttribute(code = 301, order = 1, subclass = subclassName)
    public final void setAttribute301(String value) {
        this.attribute301 = value;
    }

    /**
     * Same sentinel scheme as attribute92, for group code 93.
     */
    private int attribute93 = Integer.MIN_VALUE;

    @MemberAlias("getAttribute93")
    @CadIntAttribute(code = 93, order = 1, subclass = subclassName)
    public final Integer getAttribute93() {
        if (Integer.MIN_VALUE == this.attribute93) {
            return null;
        }
        return this.attribute93;
    }

    @MemberAlias("setAttribute93")
    @CadIntAttribute(code = 93, order = 1, subclass = subclassName)
    public final void setAttribute93(Integer value) {
        this.attribute93 = value == null ? Integer.MIN_VALUE : value;
    }

    private String attribute302;

    @MemberAlias("getAttribute302")
    @CadStringAttribute(code = 302, order = 1, subclass = subclassName)
    public final String getAttribute302() {
        return this.attribute302;
    }

    @MemberAlias("setAttribute302")
    @CadStringAttribute(code = 302, order = 1, subclass = subclassName)
    public final void setAttribute302(String value) {
        this.attribute302 = value;
    }

    /**
     * -32768 is Short.MIN_VALUE and marks the short as unset; setting null stores it and the
     * getter turns it back into null.
     */
    private short attribute72 = (short) -32768;

    @MemberAlias("getAttribute72")
    @CadShortAttribute(code = 72, order = 1, subclass = subclassName)
    public final Short getAttribute72() {
        if ((short) -32768 == this.attribute72) {
            return null;
        }
        return this.attribute72;
    }

    @MemberAlias("setAttribute72")
    @CadShortAttribute(code = 72, order = 1, subclass = subclassName)
    public final void setAttribute72(Short value) {
        this.attribute72 = value == null ? (short) -32768 : value;
    }

    /**
     * Same short sentinel scheme as attribute72, for group code 73.
     */
    private short attribute73 = (short) -32768;

    @MemberAlias("getAttribute73")
    @CadShortAttribute(code = 73, order = 1, subclass = subclassName)
    public final Short getAttribute73() {
        if ((short) -32768 == this.attribute73) {
            return null;
        }
        return this.attribute73;
    }

    @MemberAlias("setAttribute73")
    @CadShortAttribute(code = 73, order = 1, subclass = subclassName)
    public final void setAttribute73(Short value) {
        this.attribute73 = value == null ? (short) -32768 : value;
    }

    /**
     * NaN marks the double as unset, so a NaN passed to the setter also reads back as null.
     */
    private double attribute141 = Double.NaN;

    @MemberAlias("getAttribute141")
    @CadDoubleAttribute(code = 141, order = 1, subclass = subclassName)
    public final Double getAttribute141() {
        // NaN is never equal to itself, so the unset check goes through DoubleUtils.isNaN instead
        // of comparing with ==.
        if (DoubleUtils.isNaN(this.attribute141)) {
            return null;
        }
        return this.attribute141;
    }

    @MemberAlias("setAttribute141")
    @CadDoubleAttribute(code = 141, order = 1, subclass = subclassName)
    public final void setAttribute141(Double value) {
        this.attribute141 = value == null ? Double.NaN : value;
    }

    /**
     * Same NaN scheme as attribute141, for group code 140.
     */
    private double attribute140 = Double.NaN;

    @MemberAlias("getAttribute140")
    @CadDoubleAttribute(code = 140, order = 1, subclass = subclassName)
    public final Double getAttribute140() {
        if (DoubleUtils.isNaN(this.attribute140)) {
            return null;
        }
        return this.attribute140;
    }

    @MemberAlias("setAttribute140")
    @CadDoubleAttribute(code = 140, order = 1, subclass = subclassName)
    public final void setAttribute140(Double value) {
        this.attribute140 = value == null ? Double.NaN : value;
    }

    /**
     * Group code 280 is held as a short with the same -32768 sentinel as attribute72.
     */
    private short attribute280 = (short) -32768;

    @MemberAlias("getAttribute280")
    @CadShortAttribute(code = 280, order = 1, subclass = subclassName)
    public final Short getAttribute280() {
        if ((short) -32768 == this.attribute280) {
            return null;
        }
        return this.attribute280;
    }

    @MemberAlias("setAttribute280")
    @CadShortAttribute(code = 280, order = 1, subclass = subclassName)
    public final void setAttribute280(Short value) {
        this.attribute280 = value == null ? (short) -32768 : value;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        // Calls the visit overload chosen at compile time for CadBlockStretchAction.
        visitor.visit(this);
    }
}
