/*
 * Carries no stream data of its own, since read and write are empty. a(id) instead copies widths,
 * bulge, flags, tangent direction and location from the given entity when the lookup through d.a
 * yields a non-null eG.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;

public class hs extends hp implements hK {
   public hs(Cad2DVertex vertex, int id, com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
      super(vertex, id, context);
   }

   @Override
   public void read() {
   }

   @Override
   public void write(N bitStream) {
   }

   @Override
   public final void a(id entity) {
      eG point3D = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(entity, eG.class);
      if (point3D != null) {
         this.bEF().setStartingWidth(point3D.bDl());
         this.bEF().setEndingWidth(point3D.bDm());
         this.bEF().setBugle(point3D.bDn());
         // Flags are masked to 0..255 before the short cast, as hp.b does with its raw char.
         this.bEF().setFlags((short)(point3D.bDo() & 255));
         this.bEF().setCurveFitTangentDirection(point3D.bDp());
         this.bEF().setLocationPoint(point3D.bDk());
      }

   }
}
