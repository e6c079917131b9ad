/*
 * Hands a dimension entity's fields, in a fixed order, to the inherited dG, dH, O, w and related
 * calls, and adjusts the handle list d_3 against the table given to a(hj). b() fixes that order.
 * The nested a, b, d and c classes fill three hook points that b() reaches through hwE, so one
 * sequence yields several variants. htf and the field a hold an X, Y, Z triple: v() fills it from
 * a point, u() copies it out, and b() passes it on.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.external.drawing.cad.core.exporting.f;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;

import java.util.Iterator;

public class aE extends gW {
    /**
     * The dimension being processed; every getter in b() and a(hj) reads from it.
     */
    protected CadDimensionBase hte;
    /**
     * Z of the triple whose X and Y live in htf; only v() sets it, and b() passes it right after
     * the middle text X and Y.
     */
    private double a;
    protected int c;
    /**
     * Holds the X and Y that b() passes last and u() copies out; v() replaces each only with a
     * nonzero value.
     */
    private com.belvovio.comparison.internal.c.a.cd.f.gd.h htf;
    /**
     * Variant strategy chosen once in the constructor; b() calls its d(), c() and b() hooks at
     * fixed points.
     */
    private final a hwE;

    public aE(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, CadDimensionBase CadDimensionBase, com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext, int typeNum) {
        super(CadBitStream, CadDimensionBase, typeNum, ObjectContext);
        this.htf = new com.belvovio.comparison.internal.c.a.cd.f.gd.h();
        this.hte = CadDimensionBase;
        // The call f.so(...).b(this) receives this instance, which the nested strategy classes
        // reach back to through bFZ().
        this.hwE = f.so(ObjectContext.bVh()).b(this);
    }

    /**
     * Empty hook run first in b(); an override puts its values ahead of everything else.
     */
    protected void c() {
    }

    @Override
    protected boolean b() {
        // The order is: c() hook, the strategy's d(), extrusion, text X, Y and Z, flag, text, two
        // angles, four constants, the strategy's c() then b(), and htf X and Y; moving a step
        // moves its values in the sequence.
        this.c();
        this.d();
        this.w(this.hte.getExtrusionDirection());
        this.dH(this.hte.getMiddleTextLocation().getX());
        this.dH(this.hte.getMiddleTextLocation().getY());
        this.dG(this.a);
        this.O(this.hte.getFlag1());
        this.a(this.hte.getText());
        // The rotation angle goes through fJ.d.b before it is passed, not as read.
        this.dG(com.belvovio.comparison.internal.c.a.cd.f.fJ.d.b(this.hte.getTextRotationAngle()));
        // The horizontal direction goes through ec.aL.a with 0.0 as fallback before being
        // unwrapped.
        this.dG(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.hte.getHorizontalDirection(), 0.0).doubleValue());
        // Three 1.0 values and then a 0.0 are passed whatever the dimension holds.
        final double scaleFactor = 1.0;
        this.dG(scaleFactor);
        this.dG(scaleFactor);
        this.dG(scaleFactor);
        this.dG(0.0);
        // The strategy's c() runs before its b(); for variant d that puts the four values from
        // b.c() ahead of the three jC(false) calls.
        this.g();
        this.f();
        this.dH(this.htf.a());
        this.dH(this.htf.b());
        return true;
    }

    /**
     * With variant d this hook passes a zero byte before the extrusion direction.
     */
    protected void d() {
        this.hwE.d();
    }

    protected void f() {
        this.hwE.b();
    }

    protected void g() {
        this.hwE.c();
    }

    /**
     * After the base step, d_3 is adjusted in four stages: associativity handle, style, block,
     * soft owner; the last can remove what the first added.
     */
    @Override
    public void a(final hj LayerAndLineTypeTable) {
        super.a(LayerAndLineTypeTable);
        // Runs only when Y.b is false for the associativity handle, which is parsed in base 16, so
        // "2A" gives handle 42.
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(this.hte.getDimAssocHandle())) {
            // Kept in a one-element array that the anonymous matcher reads.
            final long[] dimAssocHandle = { com.belvovio.comparison.internal.c.a.cd.f.p.i.g(this.hte.getDimAssocHandle(), 16) };
            final gV entity = LayerAndLineTypeTable.aU(dimAssocHandle[0]);
            final com.belvovio.comparison.internal.c.a.cd.f.gd.f cadHandleInfo = this.d_3.find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M<com.belvovio.comparison.internal.c.a.cd.f.gd.f>() {
                @Override
                public boolean a(final com.belvovio.comparison.internal.c.a.cd.f.gd.f CadHandleInfo) {
                    return CadHandleInfo.a() == 4 && CadHandleInfo.c() == dimAssocHandle[0];
                }
            });
            // Added only if the handle resolves in the table and no type-4 entry for it exists, so
            // repeated calls do not duplicate it.
            if (entity != null && cadHandleInfo == null) {
                final com.belvovio.comparison.internal.c.a.cd.f.gd.f CadHandleInfo2 = new com.belvovio.comparison.internal.c.a.cd.f.gd.f();
                CadHandleInfo2.a(4);
                CadHandleInfo2.b(this.aT(dimAssocHandle[0]));
                CadHandleInfo2.a(dimAssocHandle[0]);
                // Inserted at index 0, ahead of existing entries, unlike the style and block
                // entries appended below.
                this.d_3.insertItem(0, CadHandleInfo2);
            }
        }
        // Finds the first bh entry whose style name Y.e reports equal to this one and appends a
        // type-5 entry for its r() handle.
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(this.hte.getStyleName())) {
            final Iterator iterator = LayerAndLineTypeTable.s(bh.class).iterator();
            try {
                while (iterator.hasNext()) {
                    final bh wrapperi = (bh) iterator.next();
                    if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(wrapperi.bGe().getStyleName(), this.hte.getStyleName())) {
                        final com.belvovio.comparison.internal.c.a.cd.f.gd.f CadHandleInfo3 = new com.belvovio.comparison.internal.c.a.cd.f.gd.f();
                        CadHandleInfo3.a(5);
                        CadHandleInfo3.b(this.aT(wrapperi.r()));
                        CadHandleInfo3.a(wrapperi.r());
                        this.d_3.addItem(CadHandleInfo3);
                        // Stops at the first match, so at most one style entry is added per call.
                        break;
                    }
                }
            } finally {
                // Whether the loop ends or throws, the iterator is disposed when it is a p.ar.
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                        com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                    ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
                }
            }
        }
        // Same scan over ag entries by block name, again appending at most one type-5 entry.
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(this.hte.getBlockName())) {
            final Iterator iterator2 = LayerAndLineTypeTable.s(ag.class).iterator();
            try {
                while (iterator2.hasNext()) {
                    final ag entity2 = (ag) iterator2.next();
                    if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(entity2.bFT().getBlockName(), this.hte.getBlockName())) {
                        final com.belvovio.comparison.internal.c.a.cd.f.gd.f CadHandleInfo4 = new com.belvovio.comparison.internal.c.a.cd.f.gd.f();
                        CadHandleInfo4.a(5);
                        CadHandleInfo4.b(this.aT(entity2.r()));
                        CadHandleInfo4.a(entity2.r());
                        this.d_3.addItem(CadHandleInfo4);
                        break;
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator2,
                        com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                    ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator2).dispose();
                }
            }
        }
        if (this.hte.isSoftOwnerSet()) {
            final long[] softOwnerHandle = { com.belvovio.comparison.internal.c.a.cd.f.p.i.g(this.hte.getSoftOwner(), 16) };
            final com.belvovio.comparison.internal.c.a.cd.f.gd.f cadHandleInfo2 = this.d_3.find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M<com.belvovio.comparison.internal.c.a.cd.f.gd.f>() {
                @Override
                public boolean a(final com.belvovio.comparison.internal.c.a.cd.f.gd.f CadHandleInfo) {
                    return CadHandleInfo.a() == 4 && CadHandleInfo.c() == softOwnerHandle[0];
                }
            });
            final ag blockRecord = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(LayerAndLineTypeTable.aU(softOwnerHandle[0]), ag.class);
            // The type-4 entry for the soft owner is dropped only when it exists and the owner
            // handle resolves to an ag.
            if (cadHandleInfo2 != null && blockRecord != null) {
                this.d_3.removeItem(cadHandleInfo2);
            }
        }
    }

    /**
     * Sets every xdata entry's name to null; a missing or empty container is left alone.
     */
    @Override
    public void b(final hj LayerAndLineTypeTable) {
        if (this.hte.getXdataContainer() != null && this.hte.getXdataContainer().a().size() > 0) {
            final Iterator iterator = this.hte.getXdataContainer().a().iterator();
            try {
                while (iterator.hasNext()) {
                    ((CadXdata) iterator.next()).setName(null);
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                        com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                    ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
                }
            }
        }
    }

    @Override
    public void a(final String s) {
        this.pO(s);
    }

    /**
     * Overwrites all three coordinates of the given point with the stored triple.
     */
    protected final void u(final Cad3DPoint Cad3DPoint) {
        Cad3DPoint.setX(this.htf.a());
        Cad3DPoint.setY(this.htf.b());
        Cad3DPoint.setZ(this.a);
    }

    /**
     * Only nonzero coordinates are copied, so zero keeps the old value: with X at 3, passing (0,
     * 5, 2) leaves X at 3 and sets Y to 5 and a to 2.
     */
    protected final void v(final Cad3DPoint Cad3DPoint) {
        if (Cad3DPoint.getX() != 0.0) {
            this.htf.a(Cad3DPoint.getX());
        }
        if (Cad3DPoint.getY() != 0.0) {
            this.htf.b(Cad3DPoint.getY());
        }
        if (Cad3DPoint.getZ() != 0.0) {
            this.a = Cad3DPoint.getZ();
        }
    }

    /**
     * Base strategy whose hooks do nothing, so b() passes only its own fixed sequence.
     */
    public static class a
    {
        private aE hwF;

        protected final aE bFZ() {
            return this.hwF;
        }

        protected final void a(final aE owner) {
            this.hwF = owner;
        }

        public a(final aE owner) {
            this.a(owner);
        }

        public void b() {
        }

        public void c() {
        }

        public void d() {
        }
    }

    /**
     * At the g() point, adds attachment type, line spacing, spacing factor and actual measurement;
     * the two spacing values fall back to 0 through ec.aL.a.
     */
    public static class b extends a
    {
        public b(final aE dimensionEntity) {
            super(dimensionEntity);
        }

        @Override
        public void c() {
            this.bFZ().bs(this.bFZ().hte.getAttachmentType());
            this.bFZ().bs(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.bFZ().hte.getTextLineSpacing(), (short)0).shortValue());
            this.bFZ().dG(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.bFZ().hte.getDimensionTextLineSpacingFactor(), 0.0).doubleValue());
            this.bFZ().dG(this.bFZ().hte.getActualMeasurement());
        }
    }

    /**
     * Extends b with a zero byte at the d() point and three jC(false) calls at the f() point.
     */
    public static class d extends b
    {
        public d(final aE dimensionEntity) {
            super(dimensionEntity);
        }

        @Override
        public void b() {
            for (int i = 0; i < 3; ++i) {
                this.bFZ().jC(false);
            }
        }

        @Override
        public void d() {
            this.bFZ().O((byte) 0);
        }
    }

    /**
     * Like d, but with the d() hook emptied again, so no zero byte comes before the extrusion.
     */
    public static class c extends d
    {
        public c(final aE dimensionEntity) {
            super(dimensionEntity);
        }

        @Override
        public void d() {
        }
    }
}
