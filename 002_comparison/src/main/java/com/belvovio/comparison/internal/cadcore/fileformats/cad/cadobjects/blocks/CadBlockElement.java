/*
 * Abstract base that extends CadDbEvalExpr with one string attribute (code 300) and two optional
 * ints (codes 98 and 99) under the AcDbBlockElement marker. The ints use Integer.MIN_VALUE as the
 * absent value, set in the initializer. The final getters and setters map that value to and from
 * null, so subclasses cannot change the mapping. CadBlock1PtParameters, CadBlock2PtParameters,
 * CadBlockAction and CadBlockGrip extend it directly.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.cadcore.base.common.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbEvalExpr;

public abstract class CadBlockElement extends CadDbEvalExpr {

    @CadStringAttribute(code = 300, kind = 1, subclass = SUBCLASS_MARKER)
    @MemberAlias(name = "getAttribute300")
    public final String getAttribute300() {
        // No sentinel for strings: the stored reference is returned as is.
        return attribute300;
    }

    @CadStringAttribute(code = 300, kind = 1, subclass = SUBCLASS_MARKER)
    @MemberAlias(name = "setAttribute300")
    public final void setAttribute300(String value) {
        attribute300 = value;
    }

    @CadIntAttribute(code = 98, kind = 1, subclass = SUBCLASS_MARKER)
    @MemberAlias(name = "getAttribute098")
    public final Integer getAttribute098() {
        // A stored Integer.MIN_VALUE reads back as null; any other value is boxed and returned.
        if (Integer.MIN_VALUE == attribute098)
            return null;
        return (Integer) attribute098;
    }

    @CadIntAttribute(code = 98, kind = 1, subclass = SUBCLASS_MARKER)
    @MemberAlias(name = "setAttribute098")
    public final void setAttribute098(Integer value) {
        // Null is stored as Integer.MIN_VALUE. Passing Integer.MIN_VALUE itself therefore also
        // reads back as null.
        attribute098 = (value == null) ? Integer.MIN_VALUE : value;
    }

    @CadIntAttribute(code = 99, kind = 1, subclass = SUBCLASS_MARKER)
    @MemberAlias(name = "getAttribute099")
    public final Integer getAttribute099() {
        if (Integer.MIN_VALUE == attribute099)
            return null;
        return (Integer) attribute099;
    }

    @CadIntAttribute(code = 99, kind = 1, subclass = SUBCLASS_MARKER)
    @MemberAlias(name = "setAttribute099")
    public final void setAttribute099(Integer value) {
        // Follows the same null-to-sentinel rule as setAttribute098.
        attribute099 = (value == null) ? Integer.MIN_VALUE : value;
    }


    /**
     * Subclass marker
     */
    private static final String SUBCLASS_MARKER = "AcDbBlockElement";
    private String attribute300;
    private int attribute098;
    private int attribute099;

    {
        // The order of these two lines does not matter. Each replaces the default 0, which would
        // otherwise read back as 0 instead of null.
        attribute099 = Integer.MIN_VALUE;
        attribute098 = Integer.MIN_VALUE;
    }
}
