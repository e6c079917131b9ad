/*
 * Extends the hn VBA project reader: it calls bFe before the base read, takes text from bFb, and
 * calls bFc before the handles are collected.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVbaProject;

public class ho extends hn {
   public ho(CadVbaProject project, int id, com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
      super(project, id, context);
   }

   @Override
   public void read() {
      this.bFe();
      super.read();
   }

   @Override
   public String readText() {
      return this.bFb();
   }

   @Override
   protected void e() {
      this.bFc();
      super.e();
   }
}
