/*
 * Shape of kind 11 that carries a depth, layout settings and an attribute map. Its fill and
 * outline are fixed: the setters ignore their arguments, the create methods build fresh defaults
 * on each call, and it has no shadow.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.HashMap;

final class StyleDefinition extends AbstractShape implements ParagraphNode {
   private int depth;
   private com.belvovio.comparison.internal.datetime.LayoutSettings layout;
   private HashMap attributeMap = new HashMap();

   @Override
   final AbstractShape copyShape(boolean deep, CloneContext context) throws Exception {
      StyleDefinition copy = (StyleDefinition)super.copyShape(deep, context);
      // The layout is deep-cloned so the copy doesn't share it with the original; a null layout
      // throws NullPointerException here.
      com.belvovio.comparison.internal.datetime.LayoutSettings layoutCopy = this.layout.deepClone();
      copy.layout = layoutCopy;
      return copy;
   }

   @Override
   public final ContentKind createFill() {
      // Each call returns a new object, so changes to a returned fill are not kept.
      return new DefaultContentKind();
   }

   @Override
   public final void setFill(ContentKind fill) {
   }

   @Override
   public final LineFormat2 createOutline() {
      return new LineFormat2();
   }

   @Override
   public final void setOutline(LineFormat2 outline) {
   }

   @Override
   public final ShadowFormat getShadow() {
      return null;
   }

   final int getDepth() {
      return this.depth;
   }

   final void setDepth(int depth) {
      this.depth = depth;
   }

   final com.belvovio.comparison.internal.datetime.LayoutSettings getLayout() {
      return this.layout;
   }

   final void setLayout(com.belvovio.comparison.internal.datetime.LayoutSettings layout) {
      this.layout = layout;
   }

   @Override
   final int getShapeKind() {
      return 11;
   }

   final HashMap getAttributeMap() {
      return this.attributeMap;
   }
}
