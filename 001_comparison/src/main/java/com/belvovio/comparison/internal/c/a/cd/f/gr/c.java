/*
 * Lazily computes and caches the bounds of one page of a PltImage. The first call to blF() or
 * blG() runs e(), which asks the page for its minimum and maximum and then sets flag d, so later
 * calls return the cached values. e() also records in c whether all six bound coordinates passed
 * the validity test. d() and a(int) do nothing, and a(double) tests whether a value lies near plus
 * or minus 1E20.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gr;

import com.belvovio.comparison.internal.c.a.cd.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.ec.z;
import com.belvovio.comparison.internal.c.a.cd.f.p.U;
import com.belvovio.comparison.internal.c.a.cd.f.p.aG;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.PltImage;

public class c implements z {

    private c_2 a;

    @Override
    public final c_2 blF() {
        // Computes the bounds only on the first call; the cached minimum is returned afterwards.
        if (!d) {
            e();
            d = true;
        }
        return a;
    }

    private void a(c_2 value) {
        a = value;
    }

    private c_2 hgd;

    @Override
    public final c_2 blG() {
        if (!d) {
            e();
            d = true;
        }
        return hgd;
    }

    private void b(c_2 value) {
        hgd = value;
    }
    private PltImage hAu;
    private int f = 0;

    public c(PltImage image, int pageIndex) {
        this();
        this.hAu = image;
        this.f = pageIndex;
    }

    /**
     * Starts both bounds at c_2.auxx() with d false; the public constructor chains here before
     * setting the image and page index.
     */
    private c() {
        d = false;
        a(c_2.auxx());
        b(c_2.auxx());
    }

    private boolean c;
    private boolean d;

    /**
     * A value is rejected if U.b or U.c accepts it, or if it equals plus or minus Float.MAX_VALUE.
     */
    private boolean a(float x) {
        return !U.b(x) && !U.c(x) && x != -Float.MAX_VALUE && x != Float.MAX_VALUE;
    }

    private void e() {
        if (d)
            return;

        // One-element arrays act as out parameters; the page writes the bounds into slot 0 of
        // each.
        c_2[] tempVar = {a};
        c_2[] tempVar2 = {hgd};
        hAu.getPages()[f].a(tempVar, tempVar2, null, false);
        a = tempVar[0];
        hgd = tempVar2[0];

        // ensure all bound coordinates of path are valid
        c = a((float) a.auy()) && a((float) a.auz()) && a((float) a.getZ()) && a((float) hgd.auy()) && a((float) hgd.auz()) && a((float) hgd.getZ());
    }

    @Override
    public final void d() {

    }

    @Override
    public final void a(int componentIndex) {

    }

    @Override
    public final boolean a(double value) {
        // True when the value is within 9.999999747378752e-05 of 1E20 or of -1E20. For example,
        // -1E20 gives a sum of 0 and returns true, while 5 returns false.
        return aG.a(value + 1E20) < 9.999999747378752e-05 || aG.a(value - 1E20) < 9.999999747378752e-05;
    }
}
