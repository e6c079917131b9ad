/*
 * Concrete two-point parameter with object type code 37, built on CadBlock2PtParameters with its
 * attributes 280 and 281 and its parameter list. On top of those it adds one optional int (code
 * 96) and five string attributes (codes 305 to 309) under the AcDbBlockFlipParameter marker. The
 * int keeps Integer.MIN_VALUE as its absent value. The strings are plain references that start as
 * null. The accessors do nothing beyond the sentinel mapping, and accept passes the object to the
 * visitor's overload for this class.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.cadcore.base.common.MemberAlias;
import com.belvovio.comparison.internal.cadcore.base.visitors.CadObjectVisitor;

public class CadBlockFlipParameter extends CadBlock2PtParameters {

    public CadBlockFlipParameter() {
        setObjectTypeCode(37);
    }

    @CadIntAttribute(code = 96, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "getAttribute96_internalized")
    public final Integer getAttribute96() {
        // Integer.MIN_VALUE marks absent, so that value is reported as null.
        if (Integer.MIN_VALUE == attribute96)
            return null;
        return (Integer) attribute96;
    }

    @CadIntAttribute(code = 96, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "setAttribute96_internalized")
    public final void setAttribute96(Integer value) {
        // After setAttribute96(null), getAttribute96() returns null; the same happens after
        // setAttribute96(Integer.MIN_VALUE).
        attribute96 = (value == null) ? Integer.MIN_VALUE : value;
    }

    @CadStringAttribute(code = 309, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "getAttribute309")
    public final String getAttribute309() {
        // Strings need no sentinel; null is stored and returned unchanged.
        return attribute309;
    }

    @CadStringAttribute(code = 309, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "setAttribute309")
    public final void setAttribute309(String value) {
        // Each of codes 305 to 309 has its own field and pair of accessors. Setting one has no
        // effect on the others.
        attribute309 = value;
    }

    @CadStringAttribute(code = 308, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "getAttribute308")
    public final String getAttribute308() {
        return attribute308;
    }

    @CadStringAttribute(code = 308, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "setAttribute308")
    public final void setAttribute308(String value) {
        attribute308 = value;
    }

    @CadStringAttribute(code = 307, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "getAttribute307")
    public final String getAttribute307() {
        return attribute307;
    }

    @CadStringAttribute(code = 307, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "setAttribute307")
    public final void setAttribute307(String value) {
        attribute307 = value;
    }

    @CadStringAttribute(code = 306, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "getAttribute306")
    public final String getAttribute306() {
        return attribute306;
    }

    @CadStringAttribute(code = 306, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "setAttribute306")
    public final void setAttribute306(String value) {
        attribute306 = value;
    }

    @CadStringAttribute(code = 305, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "getAttribute305")
    public final String getAttribute305() {
        return attribute305;
    }

    @CadStringAttribute(code = 305, kind = 1, subclass = SUBCLASS_MARKER5)
    @MemberAlias(name = "setAttribute305")
    public final void setAttribute305(String value) {
        attribute305 = value;
    }


    /**
     * Subclass marker
     */
    private static final String SUBCLASS_MARKER5 = "AcDbBlockFlipParameter";
    /**
     * Starts at the absent sentinel through the initializer below.
     */
    private int attribute96;
    private String attribute309;
    private String attribute308;
    private String attribute307;
    private String attribute306;
    private String attribute305;

    {
        // Only the int needs a starting value; the five string fields are null by Java default.
        attribute96 = Integer.MIN_VALUE;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
