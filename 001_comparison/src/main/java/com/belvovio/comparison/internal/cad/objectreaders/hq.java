/*
 * Wraps the hp vertex codec. bFe runs before read, bFg and bFh bracket write, bFc comes before e
 * and bFd before c. Text goes through bFb and pK instead of V and pL.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;

public class hq extends hp {
   public hq(Cad2DVertex vertex, int id, com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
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
}
