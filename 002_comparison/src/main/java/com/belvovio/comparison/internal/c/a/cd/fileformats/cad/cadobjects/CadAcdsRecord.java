/*
 * Represents an ACDSRECORD item of the CadBaseAcds family: it only reports that type name and
 * sends itself to the visitor's overload for this class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.internal.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadAcdsTypeName;

public class CadAcdsRecord extends CadBaseAcds {

    @Override
    public CadAcdsTypeName getTypeName() {
        return CadAcdsTypeName.ACDSRECORD;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
