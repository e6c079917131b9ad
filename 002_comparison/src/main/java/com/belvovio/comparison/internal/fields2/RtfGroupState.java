/*
 * Holds the state of one group, linked to its parent so groups form a chain up to the root created
 * for \rtf. A child takes the parent's style index. It takes either its own control, with the
 * handler the parent's handler returns for it, or the parent's control and handler. Character,
 * paragraph and frame properties are created lazily: the first get copies the nearest ancestor's
 * set, so edits in a group never reach its parent. The merge and build methods combine these with
 * stylesheet styles into new copies.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class RtfGroupState implements HasShapeProperties {
   private RtfParserContext context;
   private RtfGroupState parent;
   private RtfNode control;
   private ControlHandler handler;
   private RunProperties charProps;
   private CharacterProps paraProps;
   private PropertyBag frameProps;
   private TextBuffer textBuffer = new TextBuffer();
   private int styleIndex = -1;

   RtfGroupState(RtfParserContext context) {
      this.context = context;
      this.control = NodeFactory.create("\\rtf");
      this.handler = new RtfDocumentHandler(context);
   }

   RtfGroupState(RtfParserContext context, RtfGroupState parent, RtfNode control) throws Exception {
      this.context = context;
      this.parent = parent;
      this.styleIndex = parent.styleIndex;

      // Without a control, or with control types 109 and 110, the group keeps the parent's control and handler.
      boolean ownControl;
      if (control == null) {
         ownControl = false;
      } else {
         switch(control.getType()) {
         case 109:
         case 110:
            ownControl = false;
            break;
         default:
            ownControl = true;
            break;
         }
      }

      if (ownControl) {
         this.control = control;
         // acceptToken may return null when the parent's handler does not take this node type, and
         // that null becomes this group's handler.
         this.handler = this.parent.handler.acceptToken(this.control);
      } else {
         this.control = this.parent.control;
         this.handler = this.parent.handler;
      }

   }

   final void assignStyleName() throws Exception {
      // Each call consumes one index from the shared style state.
      this.styleIndex = this.context.getStyleState().nextStyleIndex();
      this.getCharProps().setName(this.context.getStyleName(this.styleIndex));
   }

   final void clearStyleIndex() {
      this.styleIndex = -1;
   }

   final RunProperties mergeCharProps() throws Exception {
      RunProperties merged = (RunProperties)this.getCharProps().deepCopy();
      RunProperties styleProps = new RunProperties();
      Style2 paraStyle = this.context.getDocument().getStyleSheet().getStyle(this.getParaProps().getStyleIndex(), 0);
      paraStyle.getRunProps().copyTo(styleProps);
      Style2 charStyle = this.context.getDocument().getStyleSheet().getStyle(this.getCharProps().getIndentLevel(), 10);
      // A character style of type 2 adds its run properties unless its index is 10; a style of any
      // other type instead drops key 50 from the copy.
      if (charStyle.getType() == 2) {
         if (charStyle.getStyleIndex() != 10) {
            charStyle.getRunProps().copyTo(styleProps);
         }
      } else {
         merged.remove(50);
      }

      // Key 50 is excluded from the merge, so the result keeps only the group's own value for it.
      merged.mergeExcept(styleProps, 50);
      return merged;
   }

   final CharacterProps buildParagraphProps(boolean includeCellProps) throws Exception {
      Style2 paraStyle = this.context.getDocument().getStyleSheet().getStyle(this.getParaProps().getStyleIndex(), 0);
      // applyDefaults changes the group's own paragraph properties before the copy, so the
      // defaults remain in this group.
      StyleHelper.applyDefaults(this.getParaProps());
      CharacterProps merged = (CharacterProps)this.getParaProps().deepCopy();
      CharacterProps styleProps = new CharacterProps();
      if (includeCellProps) {
         // The current cell style's paragraph properties are copied before the paragraph style's;
         // an entry that is missing or not an RtfCellSink is skipped.
         int cellStyleIndex = this.context.getTableState().getProperties().getIndentLevel();
         RtfCellSink cellSink = CharUtil.castTo(this.context.getDocument().getStyleSheet().getStyleEntry(cellStyleIndex, false), RtfCellSink.class);
         if (cellSink != null) {
            cellSink.getParaProps().copyTo(styleProps);
         }
      }

      paraStyle.getParaProps().copyTo(styleProps);
      this.context.getDocument().getCopier().copyProps(merged, styleProps);
      merged.mergeExcept(styleProps, 1000);
      // Keys 1610, 1620 and 1630 are removed from the result only, not from the group's own
      // properties.
      merged.remove(1620);
      merged.remove(1630);
      merged.remove(1610);
      return merged;
   }

   private RunProperties findInheritedCharProps() {
      if (this.charProps != null) {
         return this.charProps;
      } else {
         return this.parent != null ? this.parent.findInheritedCharProps() : null;
      }
   }

   private CharacterProps findInheritedParaProps() {
      if (this.paraProps != null) {
         return this.paraProps;
      } else {
         return this.parent != null ? this.parent.findInheritedParaProps() : null;
      }
   }

   private PropertyBag findInheritedFrameProps() {
      if (this.frameProps != null) {
         return this.frameProps;
      } else {
         return this.parent != null ? this.parent.findInheritedFrameProps() : null;
      }
   }

   final RtfNode getControl() {
      return this.control;
   }

   final ControlHandler getHandler() {
      return this.handler;
   }

   @Override
   public final RunProperties getCharProps() throws Exception {
      if (this.charProps == null) {
         RunProperties inherited;
         if ((inherited = this.findInheritedCharProps()) != null) {
            this.charProps = (RunProperties)inherited.deepCopy();
            // Key 265 is removed from the inherited copy, so it never passes from a parent group
            // to a child.
            this.charProps.remove(265);
         } else {
            this.charProps = new RunProperties();
            // Keys 190 and 350 start at 24 only when no group up the chain has character
            // properties to copy.
            this.charProps.set(190, 24);
            this.charProps.set(350, 24);
         }
      }

      return this.charProps;
   }

   @Override
   public final CharacterProps getParaProps() throws Exception {
      if (this.paraProps == null) {
         CharacterProps inherited;
         if ((inherited = this.findInheritedParaProps()) != null) {
            this.paraProps = (CharacterProps)inherited.deepCopy();
         } else {
            this.paraProps = new CharacterProps();
            ControlWordValues.setDefaults(this.paraProps);
         }
      }

      return this.paraProps;
   }

   final PropertyBag getFrameProps() throws Exception {
      if (this.frameProps == null) {
         PropertyBag inherited;
         if ((inherited = this.findInheritedFrameProps()) != null) {
            this.frameProps = (PropertyBag)inherited.deepCopy();
         } else {
            this.frameProps = new PropertyBag();
         }
      }

      return this.frameProps;
   }

   final boolean hasChanged() {
      // True for the root and for any group whose control or handler differs from the parent's; a
      // group without a control, or of type 109 or 110, reports false.
      return this.parent == null || this.control != this.parent.control || this.handler != this.parent.handler;
   }

   final TextBuffer getTextBuffer() {
      return this.textBuffer;
   }

   final int getStyleIndex() {
      return this.styleIndex;
   }

   final void setStyleIndex(int styleIndex) {
      this.styleIndex = styleIndex;
   }

   final RtfGroupState getParent() {
      return this.parent;
   }

   private boolean flagged;

   final boolean isFlagged() {
      return this.flagged;
   }

   final void setFlagged(boolean value) {
      this.flagged = value;
   }
}
