/*
 * Reads a VBA project object and links it into the drawing. read takes the object handle, extended
 * data, reactor count, storage flag and byte count, and then e collects handle references. a(ir)
 * later uses those handles to pick a soft owner, and a(aB) adds the project to the collection from
 * bAR.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.aB;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVbaProject;

import java.util.Iterator;

public class hn extends ib {
   private final CadVbaProject hvi;
   /**
    * Handle references gathered by e and used by a(ir); the list starts empty in the constructor.
    */
   private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gd.f> b;

   public hn(CadVbaProject project, int id, com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
      super(project, id, context);
      this.hvi = project;
      this.aF(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>());
   }

   @Override
   public void read() {
      this.hvi.setObjectHandle(com.belvovio.comparison.internal.c.a.cd.f.p.ax.a(this.E(), "X"));
      this.readExtendedObjectData(this.hvi.getXdataContainer());
      // The reactor count is read between bEW().c() and bEW().d(), and the storage flag then comes
      // from bEW().b().
      this.bEW().c();
      this.hvi.setNumreactors(this.readBitLong());
      this.bEW().d();
      this.hvi.setStorageFlag(this.bEW().b());
      this.hvi.setBytesNumber(this.readBitLong());
      this.e();
   }

   @Override
   public void a(ir collection) {
      Iterator iterator = this.bEE().iterator();

      try {
         while (iterator.hasNext()) {
            com.belvovio.comparison.internal.c.a.cd.f.gd.f handle = (com.belvovio.comparison.internal.c.a.cd.f.gd.f) iterator.next();
            ib obj = collection.aQ(this.d(handle));
            // the first resolved handle becomes the soft owner
            if (obj != null && !this.hvi.isSoftOwnerSet()) {
               this.hvi.setSoftOwner(com.belvovio.comparison.internal.c.a.cd.f.p.ax.a(obj.E(), "X"));
               break;
            }
         }
      } finally {
         if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
            ((com.belvovio.comparison.internal.c.a.cd.f.p.ar)iterator).dispose();
         }
      }
   }

   @Override
   public void a(aB documentContext) {
      documentContext.bAR().addItem(this.hvi);
   }

   protected final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gd.f> bEE() {
      return this.b;
   }

   protected final void aF(com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gd.f> value) {
      this.b = value;
   }

   @Override
   protected void e() {
      // Collection stops once the offset reaches 24 less than bBl(); with bBl() at 1000, no handle
      // read starts at or after offset 976.
      while(this.getOffset() < this.getBitArray().bBl() - 24L) {
         this.bEE().addItem(this.readHandleReference());
      }

   }
}
