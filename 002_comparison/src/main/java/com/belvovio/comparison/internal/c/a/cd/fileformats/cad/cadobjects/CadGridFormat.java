/*
 * Holds a grid format object as a set of optional numbered values plus a free list of code/value
 * pairs. Each scalar lives in a primitive field with a sentinel (Integer.MIN_VALUE,
 * Short.MIN_VALUE or NaN) meaning unset: the setters turn null into the sentinel, and the getters
 * turn the sentinel back into null. The boxed API thus exposes absence while storage stays
 * primitive. Each pair is annotated with its group code and an empty subclass, and accept
 * dispatches to the visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.lib.drawing.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.CadIntAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.CadShortAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.CadStringAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.common.LocalizedFormat;
import com.belvovio.comparison.internal.lib.drawing.cad.core.common.MemberAlias;
import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.lib.drawing.cad.system.collections.generic.ItemList;

/**
 * This class represents GridFormat object
 */
public class CadGridFormat extends CadBaseObject {
    // Unset optional values are stored as NaN / MIN_VALUE and reported as null
    private double attribute040 = Double.NaN;
    private int attribute093 = Integer.MIN_VALUE;
    private short attribute062 = Short.MIN_VALUE;
    private int attribute092 = Integer.MIN_VALUE;
    private int attribute091 = Integer.MIN_VALUE;
    private int attribute090 = Integer.MIN_VALUE;
    private String attribute340;
    private ItemList<CadCodeValue> values;

    public CadGridFormat() {
        // Type code 90; only the values list is created here, while the scalar fields keep their
        // sentinel initializers and so start out reading as null.
        setObjectTypeCode(90);
        setValueData(new ItemList<CadCodeValue>());
    }

    @MemberAlias("getAttribute090")
    @CadIntAttribute(code = 90, parameterType = 1, subclass = "")
    public Integer getAttribute090() {
        // Example: after setAttribute090(null) the field holds Integer.MIN_VALUE and this returns
        // null; a real value of Integer.MIN_VALUE also reads back as null, since it cannot be told
        // apart from the sentinel.
        if (Integer.MIN_VALUE == attribute090) {
            return null;
        }

        return attribute090;
    }

    @MemberAlias("setAttribute090")
    @CadIntAttribute(code = 90, parameterType = 1, subclass = "")
    public void setAttribute090(Integer value) {
        // The conditional has type int, so value is unboxed only in the non-null branch, and a
        // null argument never throws.
        attribute090 = (value == null) ? (int) Integer.MIN_VALUE : value;
    }


    @MemberAlias("getAttribute091")
    @CadIntAttribute(code = 91, parameterType = 1, subclass = "")
    public Integer getAttribute091() {
        if (Integer.MIN_VALUE == attribute091) {
            return null;
        }

        return attribute091;
    }

    @MemberAlias("setAttribute091")
    @CadIntAttribute(code = 91, parameterType = 1, subclass = "")
    public void setAttribute091(Integer value) {
        attribute091 = (value == null) ? (int) Integer.MIN_VALUE : value;
    }


    @MemberAlias("getAttribute092")
    @CadIntAttribute(code = 92, parameterType = 1, subclass = "")
    public Integer getAttribute092() {
        if (Integer.MIN_VALUE == attribute092) {
            return null;
        }

        return attribute092;
    }

    @MemberAlias("setAttribute092")
    @CadIntAttribute(code = 92, parameterType = 1, subclass = "")
    public void setAttribute092(Integer value) {
        attribute092 = (value == null) ? (int) Integer.MIN_VALUE : value;
    }


    @MemberAlias("getAttribute062")
    @CadShortAttribute(code = 62, parameterType = 1, subclass = "")
    public Short getAttribute062() {
        // Same scheme with Short.MIN_VALUE, -32768, as the marker; a stored -32768 reads back as
        // null.
        if (Short.MIN_VALUE == attribute062) {
            return null;
        }

        return attribute062;
    }

    @MemberAlias("setAttribute062")
    @CadShortAttribute(code = 62, parameterType = 1, subclass = "")
    public void setAttribute062(Short value) {
        // Here the conditional has type short, so a non-null Short is unboxed without widening.
        attribute062 = (value == null) ? (short) Short.MIN_VALUE : value;
    }


    @MemberAlias("getAttribute340")
    @CadStringAttribute(code = 340, parameterType = 1, subclass = "")
    public String getAttribute340() {
        // No sentinel is needed for this String: null itself means unset.
        return attribute340;
    }

    @MemberAlias("setAttribute340")
    @CadStringAttribute(code = 340, parameterType = 1, subclass = "")
    public void setAttribute340(String value) {
        attribute340 = value;
    }


    @MemberAlias("getAttribute093")
    @CadIntAttribute(code = 93, parameterType = 1, subclass = "")
    public Integer getAttribute093() {
        if (Integer.MIN_VALUE == attribute093) {
            return null;
        }

        return attribute093;
    }

    @MemberAlias("setAttribute093")
    @CadIntAttribute(code = 93, parameterType = 1, subclass = "")
    public void setAttribute093(Integer value) {
        attribute093 = (value == null) ? (int) Integer.MIN_VALUE : value;
    }


    @MemberAlias("getAttribute040")
    @CadDoubleAttribute(code = 40, parameterType = 1, subclass = "")
    public Double getAttribute040() {
        // Passes the stored double to LocalizedFormat.isNaN; on a true result it reports null,
        // which covers the NaN stored by the field initializer and by setAttribute040(null).
        if (LocalizedFormat.isNaN(attribute040)) {
            return null;
        }

        return attribute040;
    }

    @MemberAlias("setAttribute040")
    @CadDoubleAttribute(code = 40, parameterType = 1, subclass = "")
    public void setAttribute040(Double value) {
        // Null maps to Double.NaN; any other value, including a NaN passed in boxed form, is
        // stored as is.
        attribute040 = (value == null) ? Double.NaN : value;
    }

    public final java.util.List<CadCodeValue> getValues() {
        // The code/value pairs have no group-code annotation and are reached only through these
        // accessors, which all go through the ItemList field.
        return ItemList.toJava(getValueData());
    }

    public final ItemList<CadCodeValue> getValueData() {
        return values;
    }

    public final void setValues(java.util.List<CadCodeValue> value) {
        setValueData(ItemList.fromJava(value));
    }

    public final void setValueData(ItemList<CadCodeValue> value) {
        values = value;
    }


    @Override
    public void accept(CadObjectVisitor handler) {
        // Hands this object to the visitor overload for CadGridFormat.
        handler.visit(this);
    }
}
