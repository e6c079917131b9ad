/*
 * Wraps hp the same way hq does, and adds a vertex id through the d and f hooks. The id is read as
 * a bit long after the bulge and before the tangent direction.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;

public class hr extends hp {
   public hr(Cad2DVertex vertex, int id, com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
      super(vertex, id, context);
   }

   @Override
   public void read() {
      this.bFe();
      super.read();
   }

   @Override
   public void write(N bitStream) {
      this.bFg();
      super.write(bitStream);
      this.bFh();
   }

   @Override
   public String readText() {
      return this.bFb();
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
   protected void d() {
      this.bEF().setVertexId(this.readBitLong());
   }

   @Override
   protected void f() {
      // The id passes through aL.a with a default of 0 before it is written as an int, matching
      // the bit long read in d.
      Writer.d(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.bEF().getVertexId(), Integer.valueOf(0)).intValue());
   }
}
