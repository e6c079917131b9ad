/*
 * Extends the basic multileader layout with one trailing bit holding the leader's extended-to-text
 * flag, which is written after the three attachment direction shorts.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;

public class CadMLeaderWriterExtended  extends CadMLeaderWriterBasic{

    public CadMLeaderWriterExtended(CadBitStream bitWriterStream, CadMLeader leader, ObjectContext objectContext) {
        super(bitWriterStream, leader, objectContext);
    }

    @Override
    protected void writeExtendedFlags()
    {
        // The last field of this layout, since writeExtendedFlags runs after writeExtraFields.
        writeBit(leader.getLeaderExtendedToText());
    }
}
