/*
 * Adds a string table and lighting, flags and grid line fields to the hm viewport layout. read
 * loads the table through x before the base reading, and readText then hands out its entries one
 * at a time. write, e and c wrap the base steps with bFg, bFh, bFc and bFd.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;

public class hk extends hm {
   public hk(CadVportTableObject vport, int id, com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
      super(vport, id, context);
   }

   @Override
   public void read() {
      this.x();
      super.read();
   }

   @Override
   public void write(N stream) {
      this.bFg();
      super.write(stream);
      this.bFh();
   }

   @Override
   public String readText() {
      // Returns the entry at the current index and then advances it, so strings come back in the
      // order they are asked for; x resets the index to 0.
      String s = this.getSArr().a(this.getStrIndex());
      this.setStrIndex(this.getStrIndex() + 1);
      return s;
   }

   @Override
   public void writeText(String text) {
      this.pK(text);
   }

   @Override
   protected void e() {
      this.bFc();
      super.e();
   }

   @Override
   protected void c(N stream) {
      this.bFd();
      super.c(stream);
   }

   @Override
   protected short D() {
      return 0;
   }

   @Override
   protected void b(short value) {
   }

   @Override
   protected void p() {
      this.bEz().setDefaultLights(this.readBit());
      // Masking keeps the value in 0..255, so a raw byte of -1 is stored as 255; v casts it back
      // to the byte -1.
      this.bEz().setDefaultLightType((short)(this.readRowChar() & 255));
      this.bEz().setTableBrightness(this.readBitDouble());
      this.bEz().setTableContrast(this.readBitDouble());
      this.bEz().setAmbientColor1(this.readCmColor());
   }

   @Override
   protected void q() {
      this.bEz().setFlags(this.readBitShort());
      this.bEz().setMajorGridLines(this.readBitShort());
   }

   @Override
   protected void v() {
      Writer.jC(this.bEz().getDefaultLights());
      Writer.O((byte)this.bEz().getDefaultLightType());
      Writer.dG(this.bEz().getTableBrightness());
      Writer.dG(this.bEz().getTableContrast());
      Writer.zA(this.bEz().getAmbientColor1());
   }

   @Override
   protected void w() {
      Writer.bs(this.bEz().getFlags());
      Writer.bs(this.bEz().getMajorGridLines());
   }

   // loads the string table that precedes the object's handle data
   private void x() {
      this.setSArr(new com.belvovio.comparison.internal.c.a.cd.f.gc.cc());
      this.setStrIndex(0);
      // Checks the position one before F(); when aI rejects it, the new table stays unloaded.
      long arrHandle = this.F() - 1L;
      if (this.getBitArray().aI(arrHandle)) {
         this.getSArr().a(this.getBitArray(), arrHandle, this.getVersion());
         this.getSArr().d();
      }

   }
}
