/*
 * Reads and writes a 2D polyline vertex. b decodes flags, position, widths, bulge and tangent
 * direction, and d(N) encodes them in the same order. The empty hooks d and f sit between the
 * bulge and the tangent direction so subclasses can add a field there. b(CadPolylineBase) adds the
 * vertex to the polyline's list from l().
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolylineBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;

public class hp extends id {
   private Cad2DVertex hvj;

   protected final Cad2DVertex bEF() {
      return this.hvj;
   }

   protected final void a(Cad2DVertex value) {
      this.hvj = value;
   }

   public hp(Cad2DVertex vertex, int id, com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
      super(vertex, id, context);
      this.a(vertex);
   }

   @Override
   public boolean b() {
      this.bEF().setFlags((short)(this.readRowChar() & 255));
      // Three values are read, but only X and Y are stored; the third is discarded.
      com.belvovio.comparison.internal.c.a.cd.f.gd.h point = this.readBitDouble3();
      this.bEF().getLocationPoint().setX(point.a());
      this.bEF().getLocationPoint().setY(point.b());
      double w = this.readBitDouble();
      // a negative width stands for equal starting and ending widths
      if (w >= 0.0D) {
         this.bEF().setStartingWidth(w);
         this.bEF().setEndingWidth(this.readBitDouble());
      } else {
         this.bEF().setStartingWidth(com.belvovio.comparison.internal.c.a.cd.f.p.aG.a(w));
         this.bEF().setEndingWidth(com.belvovio.comparison.internal.c.a.cd.f.p.aG.a(w));
      }

      this.bEF().setBugle(this.readBitDouble());
      this.d();
      this.bEF().setCurveFitTangentDirection(this.readBitDouble());
      return true;
   }

   @Override
   protected boolean d(N stream) {
      Writer.O((byte)com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.bEF().getFlags(), (short)0).shortValue());
      Writer.w(this.bEF().getLocationPoint());
      double w;
      // A single negative width is written only when both widths are equal and positive: 2.5 and
      // 2.5 write -2.5, which b turns back into both widths through aG.a. Zero widths take the
      // two-value branch, because -0.0 >= 0.0 in Java and b would then expect a second width.
      if (this.bEF().getStartingWidth() > 0.0D && this.bEF().getStartingWidth() == this.bEF().getEndingWidth()) {
         w = -this.bEF().getStartingWidth();
         Writer.dG(w);
      } else {
         w = this.bEF().getStartingWidth();
         Writer.dG(w);
         Writer.dG(this.bEF().getEndingWidth());
      }

      Writer.dG(this.bEF().getBugle());
      this.f();
      Writer.dG(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.bEF().getCurveFitTangentDirection(), 0.0D).doubleValue());
      return true;
   }

   @Override
   public void b(CadPolylineBase sender) {
      sender.l().addItem(this.bEF());
      this.jd(false);
   }

   @Override
   public String readText() {
      return this.V();
   }

   @Override
   public void writeText(String text) {
      this.pL(text);
   }

   protected void d() {
   }

   protected void f() {
   }
}
