/*
 * Reads and writes the viewport in a row layout. read and write override the base entry points and
 * take every field directly, in an order unlike hj.b. write sends the fields in exactly the order
 * read takes them.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;

public class hl extends hj {
   public hl(CadVportTableObject vport, int id, com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
      super(vport, id, context);
   }

   @Override
   public void read() {
      this.bEP();
      // The name is taken from the inherited field b after bEP runs.
      this.bEz().setName(this.b);
      this.readRowDouble2(this.bEz().getLowerLeft());
      this.readRowDouble2(this.bEz().getUpperRight());
      this.readRowDouble3(this.bEz().getViewTargetPoint());
      this.readRowDouble3(this.bEz().getViewDirection());
      // Twist angles pass through ca.a when read and ca.b when written, and the snap rotation
      // angle is handled the same way.
      this.bEz().setViewTwistAngle(com.belvovio.comparison.internal.c.a.cd.f.gc.ca.a(this.readRowDouble()));
      this.bEz().setViewHeight(this.readRowDouble());
      this.readRowDouble2(this.bEz().getCenterPoint());
      // The aspect ratio is stored directly here, not derived from a width as in hj.b.
      this.bEz().setViewAspectRatio(this.readRowDouble());
      this.bEz().setLensLength(this.readRowDouble());
      this.bEz().setFrontClipping(this.readRowDouble());
      this.bEz().setBackClipping(this.readRowDouble());
      // View mode and UCS icon are read as whole shorts, so every bit is kept, not only the bits
      // hj packs.
      this.bEz().setViewMode(this.readRowShort());
      this.bEz().setCircleSides(this.readRowShort());
      this.bEz().setFastZoom(this.readRowShort());
      this.bEz().setUcsIcon(this.readRowShort());
      this.bEz().setSnapOnOff(this.readRowShort());
      this.bEz().setGridOnOff(this.readRowShort());
      this.bEz().setSnapStyle(this.readRowShort());
      this.bEz().setSnapIsopair(this.readRowShort());
      this.bEz().setSnapRotationAngle(com.belvovio.comparison.internal.c.a.cd.f.gc.ca.a(this.readRowDouble()));
      this.readRowDouble2(this.bEz().getSnapPoint());
      this.readRowDouble2(this.bEz().getSnapSpacing());
      this.readRowDouble2(this.bEz().getGridSpacing());
   }

   @Override
   public void write(N bitStream) {
      // Keep this order identical to read, or every later field will be misaligned on the next
      // read.
      this.bEQ();
      Writer.f(this.bEz().getLowerLeft());
      Writer.f(this.bEz().getUpperRight());
      Writer.x(this.bEz().getViewTargetPoint());
      Writer.x(this.bEz().getViewDirection());
      Writer.dH(com.belvovio.comparison.internal.c.a.cd.f.gc.ca.b(this.bEz().getViewTwistAngle()));
      Writer.dH(this.bEz().getViewHeight());
      Writer.f(this.bEz().getCenterPoint());
      Writer.dH(this.bEz().getViewAspectRatio());
      Writer.dH(this.bEz().getLensLength());
      Writer.dH(this.bEz().getFrontClipping());
      Writer.dH(this.bEz().getBackClipping());
      Writer.f(this.bEz().getViewMode());
      Writer.f(this.bEz().getCircleSides());
      Writer.f(this.bEz().getFastZoom());
      Writer.f(this.bEz().getUcsIcon());
      Writer.f(this.bEz().getSnapOnOff());
      Writer.f(this.bEz().getGridOnOff());
      Writer.f(this.bEz().getSnapStyle());
      Writer.f(this.bEz().getSnapIsopair());
      Writer.dH(com.belvovio.comparison.internal.c.a.cd.f.gc.ca.b(this.bEz().getSnapRotationAngle()));
      Writer.f(this.bEz().getSnapPoint());
      Writer.f(this.bEz().getSnapSpacing());
      Writer.f(this.bEz().getGridSpacing());
   }
}
