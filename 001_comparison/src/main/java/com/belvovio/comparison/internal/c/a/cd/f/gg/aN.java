/*
 * Handles a block-name entity under type number 5; its b() passes no fields and reports success,
 * and text goes through pO.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;

public class aN extends gW
{
    protected CadBlockNameEntity hsB;

    public aN(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadBlockNameEntity CadBlockNameEntity, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        super(CadBitStream, CadBlockNameEntity, 5, ObjectContext);
        this.hsB = CadBlockNameEntity;
    }

    @Override
    protected boolean b() {
        // Returns true without passing any values, so only the inherited steps contribute.
        return true;
    }

    @Override
    public void a(final String s) {
        this.pO(s);
    }
}
