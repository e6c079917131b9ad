/*
 * Renders a container shape node into a group of drawing items. It pushes the container's
 * transform, then adds a header, an optional background rectangle for canvases and each child's
 * rendered result. Finally it applies the container's effects to the whole group. Each child's
 * result is also stored in the session's document state, keyed by the child node.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Iterator;

final class NodeRenderer implements ElementRenderer {
   private ContainerNode root;
   private ShapeNode node;

   NodeRenderer(ShapeNode node) {
      this.node = node;
      // The anchor must be a ContainerNode; any other anchor throws ClassCastException here.
      this.root = (ContainerNode)node.getAnchor();
   }

   @Override
   public final com.belvovio.comparison.internal.datetime.ReferenceValue render(RenderContext context) throws Exception {
      // Children render while this transform is on the stack. The finally block pops it even when
      // a child or an effect throws, which keeps the stack balanced.
      context.getTransformStack().push(this.root.getTransform());

      try {
         com.belvovio.comparison.internal.datetime.ItemGroup group = new com.belvovio.comparison.internal.datetime.ItemGroup();
         com.belvovio.comparison.internal.datetime.ItemCollection items = group;
         group.add(new com.belvovio.comparison.internal.datetime.GroupHeader());
         // A canvas draws its own background fill and outline before its children.
         if (this.root.getShapeKind() == 10) {
            ContentKind fill = this.root.createFill();
            LineFormat2 outline = ((CanvasShape)this.root).createOutline();
            // A rectangle is added unless the fill has kind 6 and there is no outline. A fill of
            // kind 6 leaves the brush null, and a missing outline leaves the pen null.
            if (fill.getKind() != 6 || outline != null) {
               com.belvovio.comparison.internal.datetime.Rect padded;
               // Source nodes of type 18 use the transform's bounds; all others use the node's
               // padded bounds converted to float.
               com.belvovio.comparison.internal.datetime.Rect bounds = this.node.getSourceNode().getNodeType() == 18 ? this.root.getTransform().getBounds() : com.belvovio.comparison.internal.datetime.Rect.create(com.belvovio.comparison.internal.datetime.CharUtil.toFloat((padded = this.node.getPaddedBounds()).getX()), com.belvovio.comparison.internal.datetime.CharUtil.toFloat(padded.getY()), com.belvovio.comparison.internal.datetime.CharUtil.toFloat(padded.getWidth()), com.belvovio.comparison.internal.datetime.CharUtil.toFloat(padded.getHeight()));
               LayoutInput input = new LayoutInput(this.root, context.getSession(), new ShadowFormat());
               input.setBounds(bounds);
               input.setFontSettings(context.getFontSettings());
               input.setImageSettings(context.getImageSettings());
               input.setColorMode(context.getColorMode());
               com.belvovio.comparison.internal.datetime.ShapeItem item = com.belvovio.comparison.internal.datetime.ShapeItem.fromRectangle(bounds);
               item.setBrush(fill.getKind() != 6 ? fill.createBrush(input) : null);
               item.setPen(outline != null ? outline.createPen(input) : null);
               items.add(item);
            }
         }

         // Children render in list order after the header and any background item, so those two
         // always come first in the group.
         Iterator children = this.node.getChildren().iterator();

         while(children.hasNext()) {
            ShapeNode child = (ShapeNode)children.next();
            ElementRenderer renderer = BorderWriter.createRenderer(child);
            com.belvovio.comparison.internal.datetime.ReferenceValue result = renderer.render(context);
            items.add(result);
            context.getSession().getDocumentState().getNodeItems().put(child, result);
         }

         EffectList effects = this.root.getEffects();
         RenderSession session = context.getSession();
         // Visibility comes from ContainerNode.hasVisibleContent, which also checks the child
         // shapes.
         boolean visible = this.root.hasVisibleContent();
         return EffectApplier.applyEffectsStyled(effects, (com.belvovio.comparison.internal.datetime.ItemGroup)items, session, (EffectList)null, visible);
      } finally {
         context.getTransformStack().pop();
      }
   }
}
