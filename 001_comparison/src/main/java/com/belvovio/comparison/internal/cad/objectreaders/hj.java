/*
 * Decodes and encodes a viewport table record held in a CadVportTableObject. b reads the fields
 * from the stream in a fixed order, and bBx hands the same fields to Writer in the matching order.
 * Paired hooks let subclasses add fields at the same spot on both sides: k and t, p and v, n and
 * u, and q and w, all empty here. bEA with bEC, and bEB with bED, pack and unpack the view mode
 * and UCS icon bits. a(ir) later resolves reactor handles, and a(aB) registers the viewport.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.aB;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;

import java.util.Iterator;

public class hj extends hL {
   private CadVportTableObject hve;

   protected final CadVportTableObject bEz() {
      return this.hve;
   }

   protected final void a(CadVportTableObject value) {
      this.hve = value;
   }

   public hj(CadVportTableObject obj, int id, com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
      super(obj, id, context);
      this.a(obj);
   }

   @Override
   public boolean b() {
      this.bEz().setName(this.bEN());
      this.bEz().setViewHeight(this.readBitDouble());
      // the stream holds the view width; the aspect ratio is derived from it
      double width = this.readBitDouble();
      // Example: a width of 20 over a height of 10 gives a ratio of 2.0. With a zero height this
      // double division gives Infinity, or NaN when the width is zero too, rather than throwing.
      this.bEz().setViewAspectRatio(width / this.bEz().getViewHeight());
      this.bEz().setUseAspectRatio(false);
      this.readRowDouble2(this.bEz().getCenterPoint());
      this.readBitDouble3(this.bEz().getViewTargetPoint());
      this.readBitDouble3(this.bEz().getViewDirection());
      this.bEz().setViewTwistAngle(this.readBitDouble());
      this.bEz().setLensLength(this.readBitDouble());
      this.bEz().setFrontClipping(this.readBitDouble());
      this.bEz().setBackClipping(this.readBitDouble());
      // bEA replaces the whole view mode, so it has to run before the later read that ORs bit 3
      // into it; swapping them would lose that bit.
      this.bEA();
      this.k();
      this.p();
      this.readRowDouble2(this.bEz().getLowerLeft());
      this.readRowDouble2(this.bEz().getUpperRight());
      // This fifth view mode bit lands in position 3, between the positions 0, 1, 2 and 4 filled
      // by bEA.
      this.bEz().setViewMode((short)(this.bEz().getViewMode() | (short)(com.belvovio.comparison.internal.c.a.cd.f.p.i.g(Boolean.valueOf(this.readBit())) << 3)));
      this.bEz().setCircleSides(this.readBitShort());
      this.bEz().setFastZoom(com.belvovio.comparison.internal.c.a.cd.f.p.i.e(Boolean.valueOf(this.readBit())));
      this.bEB();
      this.bEz().setGridOnOff(com.belvovio.comparison.internal.c.a.cd.f.p.i.e(Boolean.valueOf(this.readBit())));
      this.readRowDouble2(this.bEz().getGridSpacing());
      this.bEz().setSnapOnOff(com.belvovio.comparison.internal.c.a.cd.f.p.i.e(Boolean.valueOf(this.readBit())));
      this.bEz().setSnapStyle(com.belvovio.comparison.internal.c.a.cd.f.p.i.e(Boolean.valueOf(this.readBit())));
      this.bEz().setSnapIsopair(this.readBitShort());
      this.bEz().setSnapRotationAngle(this.readBitDouble());
      this.readRowDouble2(this.bEz().getSnapPoint());
      this.readRowDouble2(this.bEz().getSnapSpacing());
      this.n();
      this.q();
      return true;
   }

   @Override
   public boolean bBx() {
      Writer.dG(this.bEz().getViewHeight());
      // Reverses the division in b: a ratio of 2.0 times a height of 10 writes a width of 20.
      double width = this.bEz().getViewAspectRatio() * this.bEz().getViewHeight();
      Writer.dG(width);
      Writer.f(this.bEz().getCenterPoint());
      Writer.w(this.bEz().getViewTargetPoint());
      Writer.w(this.bEz().getViewDirection());
      Writer.dG(this.bEz().getViewTwistAngle());
      Writer.dG(this.bEz().getLensLength());
      Writer.dG(this.bEz().getFrontClipping());
      Writer.dG(this.bEz().getBackClipping());
      this.bEC();
      this.t();
      this.v();
      Writer.f(this.bEz().getLowerLeft());
      Writer.f(this.bEz().getUpperRight());
      // Isolates bit 3: a view mode of 26 (binary 11010) masks to 8 and shifts to 1, so true is
      // written.
      int b = (this.bEz().getViewMode() & 8) >> 3;
      Writer.jC(b > 0);
      Writer.bs(this.bEz().getCircleSides());
      Writer.jC(this.bEz().getFastZoom() > 0);
      this.bED();
      Writer.jC(this.bEz().getGridOnOff() > 0);
      Writer.f(this.bEz().getGridSpacing());
      Writer.jC(this.bEz().getSnapOnOff() > 0);
      Writer.jC(this.bEz().getSnapStyle() > 0);
      Writer.bs(this.bEz().getSnapIsopair());
      Writer.dG(this.bEz().getSnapRotationAngle());
      Writer.f(this.bEz().getSnapPoint());
      Writer.f(this.bEz().getSnapSpacing());
      this.u();
      this.w();
      return true;
   }

   @Override
   public void a(aB documentContext) {
      // When Y.b returns true for the name, the viewport is not registered; otherwise it is added
      // to the collection from bAT.
      if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(this.bEz().getName())) {
         return;
      }

      documentContext.bAT().addItem(this.bEz());
   }

   @Override
   public void a(ir collection) {
      super.a(collection);
      Iterator iterator = this.bEM().iterator();

      try {
         while (iterator.hasNext()) {
            com.belvovio.comparison.internal.c.a.cd.f.gd.f reactor = (com.belvovio.comparison.internal.c.a.cd.f.gd.f) iterator.next();
            // Code 4 reactors set the soft owner from the resolved gY and code 5 reactors set the
            // visual style handle from a gU. A null lookup changes nothing, and later matches
            // overwrite earlier ones because the loop never stops early.
            if (reactor.a() == 4) {
               gY entityList = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(collection.aQ(reactor.c()), gY.class);
               if (entityList != null) {
                  this.bEz().setSoftOwner(entityList.bEu().getObjectHandle());
               }
            }

            if (reactor.a() == 5) {
               gU visualStyle = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(collection.aQ(reactor.c()), gU.class);
               if (visualStyle != null) {
                  this.bEz().setVisualStyleHandle(visualStyle.bEs().getObjectHandle());
               }
            }
         }
      } finally {
         // Runs even when a lookup throws, and disposes the iterator when it passes the ar check.
         if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
            ((com.belvovio.comparison.internal.c.a.cd.f.p.ar)iterator).dispose();
         }
      }
   }

   @Override
   public String readText() {
      return this.V();
   }

   @Override
   public void writeText(String text) {
      this.pL(text);
   }

   @Override
   protected String d() {
      return this.bEz().getName();
   }

   @Override
   protected boolean f() {
      return false;
   }

   @Override
   protected boolean g() {
      return false;
   }

   /**
    * Reads four bits in order into view mode positions 0, 1, 2 and 4, and replaces any earlier
    * view mode.
    */
   protected final void bEA() {
      this.bEz().setViewMode((short)(com.belvovio.comparison.internal.c.a.cd.f.p.i.g(Boolean.valueOf(this.readBit())) | com.belvovio.comparison.internal.c.a.cd.f.p.i.g(Boolean.valueOf(this.readBit())) << 1 | com.belvovio.comparison.internal.c.a.cd.f.p.i.g(Boolean.valueOf(this.readBit())) << 2 | com.belvovio.comparison.internal.c.a.cd.f.p.i.g(Boolean.valueOf(this.readBit())) << 4));
   }

   /**
    * The first bit sets the icon to 1 and the second adds 2, so both bits give 3. If the first bit
    * is clear, the second adds 2 to whatever value the viewport already held.
    */
   protected final void bEB() {
      if (this.readBit()) {
         this.bEz().setUcsIcon((short)1);
      }

      if (this.readBit()) {
         this.bEz().setUcsIcon((short)(this.bEz().getUcsIcon() + 2));
      }

   }

   /**
    * Empty read hook after bEA; hm reads the render mode here through o.
    */
   protected void k() {
   }

   protected void n() {
   }

   protected byte o() {
      return this.readRowChar();
   }

   /**
    * Empty read hook after k; hk reads its lighting fields here.
    */
   protected void p() {
   }

   protected void q() {
   }

   protected final void bEC() {
      short vpmode = this.bEz().getViewMode();
      Writer.jC((vpmode & 1) > 0);
      Writer.jC((vpmode & 2) > 0);
      Writer.jC((vpmode & 4) > 0);
      Writer.jC((vpmode & 16) > 0);
   }

   /**
    * Mirrors bEB: 3 writes two true bits, and any value other than 1, 2 or 3 writes two false
    * bits.
    */
   protected final void bED() {
      short uIcon = this.bEz().getUcsIcon();
      boolean b1 = uIcon == 1 || uIcon == 3;
      boolean b2 = uIcon == 2 || uIcon == 3;
      Writer.jC(b1);
      Writer.jC(b2);
   }

   protected void t() {
   }

   protected void u() {
   }

   protected void a(byte value) {
      Writer.O(value);
   }

   protected void v() {
   }

   protected void w() {
   }
}
