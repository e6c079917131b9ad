/*
 * Block grip subtype that sets its type id to 15 when constructed and sends visitors to the visit
 * overload for CadBlockXYGrip.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.common.visitors.CadObjectVisitor;

public class  CadBlockXYGrip
    extends CadBlockGrip
{
    public CadBlockXYGrip()
    {
        setTypeId(15);
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
