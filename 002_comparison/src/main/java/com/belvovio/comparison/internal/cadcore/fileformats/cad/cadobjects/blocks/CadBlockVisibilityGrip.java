/*
 * Block grip subtype that sets its type id to 12 when constructed and sends visitors to the visit
 * overload for CadBlockVisibilityGrip.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.common.visitors.CadObjectVisitor;

public class  CadBlockVisibilityGrip
    extends CadBlockGrip
{
    public CadBlockVisibilityGrip()
    {
        setTypeId(12);
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
