/*
 * Walks the element tree of a DgnImage to produce either drawing bounds or shapes for a page.
 * Container elements (cell headers, compounds, multi-text and shared cells) are expanded
 * recursively through a(elem, calculateBounds). Every other element goes to a drawer among the
 * five registered whose type list holds its type. The bounds pass a(pageNumber, min, max) resets
 * the shared hbi/hbj corners, selects the view and walks k with calculateBounds true, and v()
 * widens those corners from point lists. wn and wm walk the same list with calculateBounds false
 * and return the shapes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eT;

import com.belvovio.comparison.internal.imaging.cad.aL;
import com.belvovio.comparison.internal.imaging.cad.ad;
import com.belvovio.comparison.internal.imaging.cad.b_2;
import com.belvovio.comparison.internal.c.a.cd.e.H;
import com.belvovio.comparison.internal.c.a.cd.e.X;
import com.belvovio.comparison.internal.c.a.cd.f.eU.d;
import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.B;
import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.k;
import com.belvovio.comparison.internal.c.a.cd.f.fz.R;
import com.belvovio.comparison.internal.c.a.cd.f.oT.S;
import com.belvovio.comparison.internal.c.a.cd.f.p.M;
import com.belvovio.comparison.internal.c.a.cd.f.p.Y;
import com.belvovio.comparison.internal.c.a.cd.f.p.aG;
import com.belvovio.comparison.internal.c.a.cd.f.p.ab;
import com.belvovio.comparison.internal.c.a.cd.f.p.ar;
import com.belvovio.comparison.internal.c.a.cd.f.p.aw;
import com.belvovio.comparison.internal.c.a.cd.f.r.g;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnCellHeaderElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnCompoundElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDrawableEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnMultiTextElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnSharedCellElement;
import com.belvovio.comparison.internal.c.a.cd.l.b.a.i;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class c extends com.belvovio.comparison.internal.c.a.cd.f.gy.a {
    /**
     * The running corners are null until a(pageNumber, min, max) sets them, so v() must not run
     * before that.
     */
    private b_2 hbi;
    private b_2 hbj;
    /**
     * Holds the view data for the current page; only the bounds pass sets it, from
     * getViews()[pageNumber - 1].
     */
    public com.belvovio.comparison.internal.c.a.cd.f.fB.a a;
    /**
     * a() calls dis.b before descending into a shared cell definition and dis.c after it, so these
     * calls bracket that descent.
     */
    public g<DgnSharedCellElement> dis;
    /**
     * Drawers for leaf element types, filled once in the constructor and searched by element type
     * in a().
     */
    private final i<com.belvovio.comparison.internal.c.a.cd.f.eU.a> hbk;

    @Override
    public boolean bmN() {
        return true;
    }

    private DgnImage bmO() {
        // Assumes the image given to the constructor is a DgnImage; any other type fails here with
        // ClassCastException.
        return (DgnImage) bFx();
    }

    public c(ad image, int pageIndex) {
        super(image, pageIndex);

        dis = new g<DgnSharedCellElement>();
        hbk = new i<com.belvovio.comparison.internal.c.a.cd.f.eU.a>();

        hbk.addItem(new R());
        hbk.addItem(new com.belvovio.comparison.internal.c.a.cd.f.eU.b());
        hbk.addItem(new com.belvovio.comparison.internal.c.a.cd.f.eU.c());
        hbk.addItem(new d());
        hbk.addItem(new com.belvovio.comparison.internal.c.a.cd.f.eU.e());
    }

    /**
     * Builds one k entry per requested layout. With no avr() list only layout 1, named "1", is
     * produced; otherwise each string is parsed and must give 1 to 9, so "3" yields k(3, …, "3")
     * while "0", "10" or "x" throws. Repeated entries are not merged; each one adds its own k.
     */
    @Override
    public i<k> a(com.belvovio.comparison.internal.c.a.cd.e.d settings) {
        i<k> ret = new i<>();

        if ((settings.avr() == null)) {
            ret.addItem(new k(1, a(bmO(), settings, 1).auE(), "1"));
        } else {
            for (int q = 0; q < settings.avr().length; q++) {
                int[] out = new int[]{0};
                boolean flag = aw.a(settings.avr()[q], out);
                if (!flag || out[0] < 1 || out[0] > 9) {
                    throw new com.belvovio.comparison.internal.c.a.cd.b.b.b("Layouts item value should be between \"1\" and \"9\"");
                }

                ret.addItem(new k(out[0], a(bmO(), settings, out[0]).auE(), aw.b(out[0])));
            }
        }

        return ret;
    }

    /**
     * A size stored in the page setup under the page number as text, such as key "2" for page 2,
     * takes precedence over the inherited choice.
     */
    @Override
    public aL a(ad image, X pageSetup, int pageNumber) {
        Map pageSizes = pageSetup.axr();
        if (pageSizes.containsKey(aw.b(pageNumber))) {
            return (aL) pageSizes.get(aw.b(pageNumber));
        }

        return super.a(image, pageSetup, pageNumber);
    }

    /**
     * Bounds pass: it rejects pages outside 1 to 9, picks that view and collects extremes over the
     * elements of k. The result comes back through min[0] and max[0], and the method always
     * returns true.
     */
    @Override
    protected boolean a(int pageNumber, b_2[] min, b_2[] max) {
        if (pageNumber < 1 || pageNumber > 9) {
            throw new IndexOutOfBoundsException(Y.a(new String[]{"pageNumber param has value of", aw.b(pageNumber), " should have value of at least 1 and at most 9"}));
        }

        a = bmO().getViews()[pageNumber - 1].a();

        // Starting from +MAX and -MAX lets any first real point replace both corners;
        // -Double.MAX_VALUE is needed because Double.MIN_VALUE is the smallest positive double.
        // With an empty k the inverted pair is returned unchanged.
        hbi = new b_2(Double.MAX_VALUE, Double.MAX_VALUE);
        hbj = new b_2(-Double.MAX_VALUE, -Double.MAX_VALUE);
        if (bmO().k.size() > 0) {
            e(bmO().k, true);
        }

        min[0] = hbi;
        max[0] = hbj;

        return true;
    }

    /**
     * Both shape methods ignore layout and always walk all of k with calculateBounds false.
     */
    @Override
    public List<com.belvovio.comparison.internal.c.a.cd.f.oT.g> wn(int layout) {
        return d(bmO().k, false);
    }

    @Override
    protected S wm(int layout) {
        return e(bmO().k, false);
    }

    /**
     * Converts each element with a(), keeping any null results in the list; the iterator is
     * disposed in finally only when it is an ar.
     */
    private List<com.belvovio.comparison.internal.c.a.cd.f.oT.g> d(List<DgnDrawableEntityBase> collection, boolean calculateBounds) {
        i<com.belvovio.comparison.internal.c.a.cd.f.oT.g> shapes = new i<>();
        Iterator<DgnDrawableEntityBase> enumerator = collection.iterator();
        try {
            while (enumerator.hasNext()) {
                DgnDrawableEntityBase elem = enumerator.next();
                shapes.add(a(elem, calculateBounds));
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(enumerator, ar.class))
                ((ar) enumerator).dispose();
        }


        return shapes;
    }

    private final S e(List<DgnDrawableEntityBase> collection, boolean calculateBounds) {
        S entity = new S();
        // The whole list is converted before anything is added, so in a bounds pass all the
        // element work still runs even though null is returned.
        List<com.belvovio.comparison.internal.c.a.cd.f.oT.g> items = d(collection, calculateBounds);

        Iterator<com.belvovio.comparison.internal.c.a.cd.f.oT.g> enumerator = items.iterator();
        try {
            while (enumerator.hasNext()) {
                com.belvovio.comparison.internal.c.a.cd.f.oT.g e = enumerator.next();
                entity.t(e);
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(enumerator, ar.class))
                ((ar) enumerator).dispose();
        }

        // while only bounds are collected no entity is returned
        return calculateBounds ? null : entity;
    }

    /**
     * When bFE() is present it gets aPk() once for every element visited, nested children
     * included, because the recursion comes back through here.
     */
    final com.belvovio.comparison.internal.c.a.cd.f.oT.g a(DgnDrawableEntityBase elem, boolean calculateBounds) {
        if (bFE() != null) bFE().aPk();
        com.belvovio.comparison.internal.c.a.cd.f.oT.g shape;
        // container elements are drawn through their child elements
        switch (elem.getMetadata().getType()) {
            case 2: {
                DgnCellHeaderElement elemHeader = (DgnCellHeaderElement) elem;
                List items = (List) elemHeader.a();
                shape = e(items, calculateBounds);
                break;
            }

            case 12:
            case 14:
            case 19: {
                DgnCompoundElement elemCompound = (DgnCompoundElement) elem;
                shape = e(elemCompound.getElements(), calculateBounds);
            }
            break;

            case 7: {
                DgnMultiTextElement elemMultiText = (DgnMultiTextElement) elem;
                shape = e(elemMultiText.b(), calculateBounds);
            }
            break;
            case 35: {
                DgnSharedCellElement elemShared = (DgnSharedCellElement) elem;
                // dis.c runs whether or not a definition exists, which keeps dis.b and dis.c
                // paired on this path.
                dis.b(elemShared);
                if (elemShared.getDefinition() == null)
                    shape = null;
                else
                    shape = e((List) elemShared.getDefinition().a(), calculateBounds);
                dis.c();
                break;
            }
            default: {
                // isDeleted is checked only in this branch; the container types above are expanded
                // without that check.
                if (elem.getMetadata().isDeleted())
                    shape = null;
                else {

                    // A drawer matches when its a() list contains the element's type number; if no
                    // drawer matches, the element yields no shape.
                    com.belvovio.comparison.internal.c.a.cd.f.eU.a drawer = hbk.find(new M<com.belvovio.comparison.internal.c.a.cd.f.eU.a>() {
                        @Override
                        public boolean a(com.belvovio.comparison.internal.c.a.cd.f.eU.a f) {
                            return f.a().containsItem(elem.getMetadata().getType());
                        }
                    });

                    if (drawer != null) {
                        shape = drawer.a(elem, this, calculateBounds);
                    } else {
                        shape = null;
                    }
                }
                break;
            }
        }

        return shape;
    }

    /**
     * Widens the corners: hbi takes aG.d and hbj takes aG.c of each coordinate. A point for which
     * ab.c holds on either coordinate is skipped entirely.
     */
    public final void v(i<b_2> points) {
        Iterator<b_2> enumerator = points.iterator();
        try {
            while (enumerator.hasNext()) {
                b_2 point = enumerator.next();

                if (ab.c(point.atu()) || ab.c(point.atv())) {
                    continue;
                }

                hbi.cc(aG.d(hbi.atu(), point.atu()));
                hbi.cd(aG.d(hbi.atv(), point.atv()));

                hbj.cc(aG.c(hbj.atu(), point.atu()));
                hbj.cd(aG.c(hbj.atv(), point.atv()));
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(enumerator, ar.class))
                ((ar) enumerator).dispose();
        }
    }

    @Override
    public void a(H state) {
        B.a(state);
    }

}
