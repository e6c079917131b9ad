/*
 * Block grip subtype that sets its type id to 22 when constructed and sends visitors to the visit
 * overload for CadBlockRotationGrip.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.common.visitors.CadObjectVisitor;

public class  CadBlockRotationGrip
    extends CadBlockGrip
{
    public CadBlockRotationGrip()
    {
        setTypeId(22);
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
