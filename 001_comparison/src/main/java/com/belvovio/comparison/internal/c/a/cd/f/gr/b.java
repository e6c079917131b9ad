/*
 * Renderer for PLT pages. a(d) builds the list of q layout entries, each holding the page index,
 * its size and a name made by aw.b from the index. a(int, ...) fills a page's bounds through
 * one-element out arrays. wQ(index) copies a page by writing it through the g serializer into a
 * memory stream, reading it back, and moving its children into a new S.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gr;

import com.belvovio.comparison.internal.c.a.cd.ag;
import com.belvovio.comparison.internal.c.a.cd.c_2;
import com.belvovio.comparison.internal.c.a.cd.e.K;
import com.belvovio.comparison.internal.c.a.cd.e.d;
import com.belvovio.comparison.internal.c.a.cd.f.f.n;
import com.belvovio.comparison.internal.c.a.cd.f.fx.J;
import com.belvovio.comparison.internal.c.a.cd.f.fx.q;
import com.belvovio.comparison.internal.c.a.cd.f.i.g;
import com.belvovio.comparison.internal.c.a.cd.f.oT.S;
import com.belvovio.comparison.internal.c.a.cd.f.oT.k;
import com.belvovio.comparison.internal.c.a.cd.f.p.Y;
import com.belvovio.comparison.internal.c.a.cd.f.p.aw;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.PltImage;
import com.belvovio.comparison.internal.c.a.cd.l.b.a.i;
import com.belvovio.comparison.internal.c.a.cd.l.c.e;

/**
 * Renders the pages of a PLT image.
 */
public class b extends com.belvovio.comparison.internal.c.a.cd.f.gE.a {

    /**
     * Create new instance of the renderer.
     *
     * @param drawing      Input data.
     */
    public b(ag drawing, int orientation) {
        super(drawing, orientation);
    }

    private PltImage bHE() {
        return (PltImage) bHY();
    }

    @Override
    public i<q> a(d options) {
        i<q> res = new i<q>();
        // With no awC() list, every page is listed in order, named by aw.b of its index.
        if (options.awC() == null) {
            int numPages = bHE().getPages().length;
            for (int k = 0; k < numPages; k++)
                res.addItem(new q(k, a(bHE(), options, k).avC(), aw.b(k)));
        } else {
            // Builds the name of each page so that the requested names can be turned back into
            // page indexes.
            i<String> list = new i<String>();
            for (int m = 0; m < bHE().getPages().length; m++)
                list.addItem(aw.b(m));

            // Entries follow the order of awC(), so a name given twice yields two entries.
            for (int i = 0; i < options.awC().length; i++) {
                int pageIndex = list.indexOf(options.awC()[i]);
                res.addItem(new q(pageIndex, a(bHE(), options, pageIndex).avC(), aw.b(pageIndex)));
                // res starts empty and gains one item per step, so get_Item(i) is the entry just
                // added. Its name is aw.b(pageIndex), the page index.
                if (((q) res.get_Item(i)).bry() == -1)
                    throw new n(Y.a(new String[]{"Layer ", options.awC()[i], " not exists"}));
            }
        }
        return res;
    }

    @Override
    protected boolean a(int index, c_2[] minimum, c_2[] maximum) {
        // Seeds the bounds with an inverted range, minimum at +MAX and maximum at -MAX, before the
        // page fills them in. This method always returns true.
        minimum[0] = new c_2(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        maximum[0] = new c_2(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        bHE().getPages()[index].a(minimum, maximum, null, false);
        return true;
    }

    @Override
    protected S wQ(int index) {
        S sourceLayer = new S();

        k paperPage = bHE().getPages()[index];


        k baseLayer;
        e ms = new e();
        try {

            // Serialize base layer
            g serializer = new g();
            // Plain serialization unless the draw mode is UseDrawColor. In that case the page is
            // written with a color built from the ayR() channels plus ayV().
            if (bId().awE() != CadDrawTypeMode.UseDrawColor) {
                serializer.a(ms, paperPage);
            } else {
                // Each channel is masked with 0xff to give 0 to 255; for example, a byte -1
                // becomes 255.
                serializer.a(ms, paperPage, com.belvovio.comparison.internal.c.a.cd.f.dH.e.al(bId().ayR().getA() & 0xff, bId().ayR().getR() & 0xff, (bId().ayR().getG() & 0xff), (bId().ayR().getB() & 0xff)), bId().ayV());

            }
            // Rewinds the stream so that deserialization reads from the start of the serialized
            // data.
            ms.seek(0L, 0);
            // Deserialize to base layer
            baseLayer = (k) serializer.n(ms);
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }


        // Copy Paths and nested objects
        for (int i = baseLayer.d() - 1; i >= 0; i--) {
            if (bIg() != null)
                bIg().aRh();

            sourceLayer.v(baseLayer.Jf(i));
        }
        return sourceLayer;
    }

    @Override
    protected int V_() {
        return 1;
    }

    @Override
    public void a(K tempVar) {
        J.a(tempVar);
    }
}
