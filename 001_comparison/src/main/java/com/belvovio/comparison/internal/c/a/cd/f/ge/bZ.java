/*
 * Reactor reader variant that calls bFe before the inherited read, reads text through bFb, and
 * calls bFc before collecting handle references.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ge;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDefReactor;

public class bZ extends bY {
    public bZ(CadRasterImageDefReactor reactor, int i, com.belvovio.comparison.internal.c.a.cd.f.ht.s s) {
        super(reactor, i, s);
    }

    @Override
    public void read() {
        bFe();
        super.read();
    }

    @Override
    public String readText() {
        return bFb();
    }

    @Override
    protected void e() {
        bFc();
        super.e();
    }
}
