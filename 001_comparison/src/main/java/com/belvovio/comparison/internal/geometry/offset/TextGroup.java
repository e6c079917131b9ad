/*
 * Reads a counted list of 12-field text records, turns each into a TextItem that keeps a back
 * reference to this group, and draws the group by concatenating every item's drawables. Each
 * TextItem asks getPlanarSurface for the first child that is a RationalSurface. When one exists,
 * the item draws at that surface's getKnotVector point and getRationalWeight scale instead of its
 * own position and height. readSize must run before readData because it stores the record count.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.ControlPoint;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.RationalSurface;
import com.belvovio.comparison.internal.imaging.iges.entities.RuledSurface;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.shared.engine.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * The Class TextGroup.
 */
public class TextGroup extends AbstractEntity implements RuledSurface {
   
   /** The count. */
   private int count;
   
   /** The texts. */
   private ControlPoint[] texts2;
   
   /* (non-Javadoc)
    * @see com.belvovio.comparison.internal.imaging.iges.entities.RuledSurface#getControlPoints()
    */
   @Override
   public final ControlPoint[] getControlPoints() {
      return this.texts2;
   }
   
   /* (non-Javadoc)
    * @see com.belvovio.comparison.internal.imaging.iges.entities.RuledSurface#getPlanarSurface()
    */
   @Override
   public final RationalSurface getPlanarSurface() {
      return this.findOwner();
   }
   
   /**
    * Finds the first child that is a rational surface.
    *
    * @return the rational surface, or null if there is none
    */
   private RationalSurface findOwner() {
      // Walks the inherited children in order and stops at the first RationalSurface. Each child
      // is cast to Curve2 before the type check, so every child visited must be a Curve2.
      Iterator iterator = this.children.iterator();
      try {
         while (iterator.hasNext()) {
            Curve2 parent = (Curve2) iterator.next();
            if (TypeUtils.isInstance(parent, RationalSurface.class)) {
               return (RationalSurface) parent;
            }
         }
      } finally {
         // The finally block disposes a Disposable iterator on every exit, including the early
         // return on a match and any exception from the cast.
         if (TypeUtils.canCast(iterator, Disposable.class)) {
            ((Disposable) iterator).dispose();
         }
      }
      // No rational-surface child was found, so TextItem falls back to its own position and
      // height.
      return null;
   }
   
   /* (non-Javadoc)
    * @see com.belvovio.comparison.internal.imaging.iges.entities.RuledSurface#createDrawables(com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties)
    */
   @Override
   public final IIgesDrawable[] createDrawables(IDrawableProperties properties) {
      ItemList<IIgesDrawable> items = new ItemList<IIgesDrawable>();
      for (ControlPoint text : this.texts2) {
         // Drawables are appended in record order, each item contributing whatever its own
         // createDrawables returns.
         items.addRange(ArrayUtils.asIterable(text.createDrawables(properties)));
      }
      return items.toArray(new IIgesDrawable[] {});
   }
   
   /* (non-Javadoc)
    * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readSize(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm, com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder)
    */
   @Override
   protected int readSize(IntermediateForm form, FieldDecoder decoder) {
      this.count = Math.max(0, decoder.getIntField(form, 1));
      // Field 1 holds the record count, clamped at 0; each record spans 12 fields, so 2 records
      // give size 25.
      return 1 + 12 * this.count;
   }
   
   /* (non-Javadoc)
    * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readData(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm)
    */
   @Override
   protected void readData(IntermediateForm form) {
      this.texts2 = new ControlPoint[this.count];
      for (int i = 0; i < this.count; i++) {
         // Record i starts after field 1 at offset 12i. Within it, offset 12 is the text, 9 to 11
         // the position, 6 the height, 2 the width and 3 the angle. For record 0 these are fields
         // 13, 10 to 12, 7, 3 and 4.
         String text = this.reader.getStringField(form, 1 + 12 * i + 12);
         double x = this.reader.getRealField(form, 1 + 12 * i + 9);
         double y = this.reader.getRealField(form, 1 + 12 * i + 10);
         double z = this.reader.getRealField(form, 1 + 12 * i + 11);
         double height = this.reader.getRealField(form, 1 + 12 * i + 6);
         double width = this.reader.getRealField(form, 1 + 12 * i + 2);
         double angle = this.reader.getRealField(form, 1 + 12 * i + 3);
         this.texts2[i] = new TextItem(this, text, new HomogeneousPoint(x, y, z), height, width, angle);
      }
   }
}
