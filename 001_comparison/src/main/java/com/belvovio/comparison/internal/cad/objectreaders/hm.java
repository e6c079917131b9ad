/*
 * Fills two of hj's hooks: k and t carry the render mode, and n and u carry a UCS block of origin,
 * X and Y axes, elevation and UCS type.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;

public class hm extends hj {
   public hm(CadVportTableObject vport, int id, com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
      super(vport, id, context);
   }

   @Override
   protected void k() {
      this.bEz().setRenderMode((short)(this.o() & 255));
   }

   @Override
   protected void n() {
      // These two leading bits are read and dropped; u writes false for both to keep the layout in
      // step.
      this.readBit();
      this.readBit();
      this.readBitDouble3(this.bEz().getUcsOrigin());
      this.readBitDouble3(this.bEz().getUcsXaxis());
      this.readBitDouble3(this.bEz().getUcsYaxis());
      double elevation = this.readBitDouble();
      this.bEz().setElevation(elevation);
      short type = this.readBitShort();
      this.bEz().setUcsType(type);
   }

   @Override
   protected void t() {
      this.a((byte)this.bEz().getRenderMode());
   }

   @Override
   protected void u() {
      Writer.jC(false);
      Writer.jC(false);
      Writer.w(this.bEz().getUcsOrigin());
      Writer.w(this.bEz().getUcsXaxis());
      Writer.w(this.bEz().getUcsYaxis());
      Writer.dG(this.bEz().getElevation());
      Writer.bs(this.bEz().getUcsType());
   }
}
