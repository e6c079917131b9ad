/*
 * Concrete expression object with object type code 21. It extends CadDbEvalExpr directly rather
 * than CadBlockElement, so it declares its own string attribute 300 and optional int 91 under the
 * AcDbBlockGripExpr marker. The int uses Integer.MIN_VALUE for absent, set in the initializer. The
 * accept method passes the object to the visitor's overload for this class.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.cadcore.base.common.MemberAlias;
import com.belvovio.comparison.internal.cadcore.base.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbEvalExpr;

public class CadBlockGripLocationComponent extends CadDbEvalExpr {
    public CadBlockGripLocationComponent() {
        // A fixed object type code, different from those of the block element classes next to it.
        setObjectTypeCode(21);
    }

    @CadIntAttribute(code = 91, kind = 1, subclass = SUBCLASS_MARKER)
    @MemberAlias(name = "getAttribute091")
    public final Integer getAttribute091() {
        // A stored Integer.MIN_VALUE reads back as null.
        if (Integer.MIN_VALUE == attribute091)
            return null;
        return (Integer) attribute091;
    }

    @CadIntAttribute(code = 91, kind = 1, subclass = SUBCLASS_MARKER)
    @MemberAlias(name = "setAttribute091")
    public final void setAttribute091(Integer value) {
        // Null becomes Integer.MIN_VALUE; any other value is unboxed and stored.
        attribute091 = (value == null) ? Integer.MIN_VALUE : value;
    }

    @CadStringAttribute(code = 300, kind = 1, subclass = SUBCLASS_MARKER)
    @MemberAlias(name = "getAttribute300")
    public final String getAttribute300() {
        // A separate field from CadBlockElement's attribute300, tagged with this class's own
        // marker.
        return attribute300;
    }

    @CadStringAttribute(code = 300, kind = 1, subclass = SUBCLASS_MARKER)
    @MemberAlias(name = "setAttribute300")
    public final void setAttribute300(String value) {
        attribute300 = value;
    }


    /**
     * Subclass marker
     */
    private static final String SUBCLASS_MARKER = "AcDbBlockGripExpr";
    private int attribute091;
    private String attribute300;

    {
        // Replaces the default 0 so that a new object reports attribute 91 as absent.
        attribute091 = Integer.MIN_VALUE;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
