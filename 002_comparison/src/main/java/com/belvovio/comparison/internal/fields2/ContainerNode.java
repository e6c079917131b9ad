/*
 * Base for drawing shapes that hold child shapes. Visibility falls back to the children of the
 * owning shape node. The inherited transform defaults to a BoundedShape, which getCharLayout
 * returns.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Iterator;

abstract class ContainerNode extends DrawingShape {
   private GroupSettings settings;

   @Override
   protected final void initDefaults() {
      this.transform = new BoundedShape();
   }

   @Override
   public final boolean hasVisibleContent() throws Exception {
      if (super.hasVisibleContent()) {
         return true;
      } else {
         Iterator children = this.getShapeNode().getChildren().iterator();

         ShapeNode child;
         DrawingShape shape;
         // Visible as soon as any child shape has visible content.
         do {
            if (!children.hasNext()) {
               return false;
            }

            // Children whose anchor is not a DrawingShape are skipped. Nested containers recurse
            // through this same method, and an empty child list yields false.
            child = (ShapeNode)children.next();
         } while((shape = (DrawingShape)com.belvovio.comparison.internal.datetime.CharUtil.safeCast(child.getAnchor(), DrawingShape.class)) == null || !shape.hasVisibleContent());

         return true;
      }
   }

   final GroupSettings getSettings() {
      return this.settings;
   }

   final void setSettings(GroupSettings settings) {
      this.settings = settings;
   }

   final Shape2 getCharLayout() {
      return this.transform;
   }
}
