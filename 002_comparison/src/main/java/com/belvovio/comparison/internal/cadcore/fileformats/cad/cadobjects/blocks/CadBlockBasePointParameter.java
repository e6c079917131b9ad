/*
 * Concrete one-point parameter with object type code 32 that adds nothing to the two inherited
 * lists and passes itself to the visitor overload for its own type.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.visitors.CadObjectVisitor;

public class CadBlockBasePointParameter extends CadBlock1PtParameters {
    public CadBlockBasePointParameter() {
        setObjectTypeCode(32);
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
