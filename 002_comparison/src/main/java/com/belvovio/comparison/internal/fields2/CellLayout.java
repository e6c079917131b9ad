/*
 * Lays out a table built from row groups and rows as one block: it finds where the rows sit, how
 * tall the block may grow, and whether it overflows the column or cell that holds it. createFor
 * builds a layout from a row and a previous row, and placeRows binds every row from the first node
 * up to the last node to this layout. computeBounds derives x from alignment, borders and indent,
 * and y and height through adjustHeight. adjustHeight sets the shared overflowed flag and may move
 * the last node back through fitsWithin. reset clears that flag, and propagateLayouts queues other
 * row layouts and walks out into enclosing cell layouts.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class CellLayout extends LayoutBase {
   /**
    * Shared by all instances: set once in the static initializer from 19.0 converted to layout
    * units, and returned unchanged by getMinSpacing.
    */
   private static int minSpacing;
   /**
    * Written by computeBounds and adjustHeight, cleared by reset, and read through isOverflowed.
    */
   private boolean overflowed;

   /**
    * Returns null when BorderWriter reports a non-negative start index; otherwise the item is cast
    * to RowNode, so any other node type with a negative index fails with a ClassCastException.
    */
   static CellLayout createFor(LayoutNode item) {
      if (BorderWriter.getStartIndex(item) >= 0) {
         return null;
      }

      final RowNode row = (RowNode) item;

      final TableNode table = (TableNode) ((RowGroupNode) row.getParentNode()).getParentNode();
      // True when the row's table is the grandparent of the owner's last leaf; that leaf then
      // becomes the previous row, otherwise the last part of the table's last row group is used.
      final boolean isFirstRow = table == row.getOwner().getLastLeaf().getParentNode().getParentNode();
      final RowNode prevRow = isFirstRow
            ? (RowNode) row.getOwner().getLastLeaf()
            : ((RowGroupNode) ((TableNode) ((RowGroupNode) row.getParentNode()).getParentNode()).getLastChild()).getLastPart();

      final RowGroupNode rowGroup1 = (RowGroupNode) row.getParentNode();
      return new CellLayout(
            (TableNode) rowGroup1.getParentNode(),
            row,
            prevRow
      );
   }

   @Override
   final void placeRows() throws Exception {
      // Walks the flow chain from the first node, giving each row the first node's owner and this
      // layout, and stops after the last node or when the chain runs out.
      FlowNode row = (FlowNode) getFirstNode();

      while (row != null) {
         row.setOwner(getFirstNode().getOwner());
         final RowNode row1 = (RowNode) row;
         row1.setLayout(this);
         BorderWriter.updateRow(row1);

         if (getFirstNode().isActive()) {
            getFirstNode().getOwner();
         }
         // An inactive last node is replaced by the last leaf of the table's last row group, so
         // the stopping point can move while the walk is running.
         if (!getLastNode().isActive()) {
            setLastNode(((RowGroupNode) ((TableNode) getTableNode()).getLastChild()).getLastLeaf());
         }

         if (row == getLastNode()) {
            break;
         }

         row = row.getNextFlowNode();
      }

      // Runs once after every row in the range is bound, starting from the first row.
      BorderWriter.finishRows((RowNode) getFirstNode());
   }

   @Override
   final int getLayoutId() {
      return 21595;
   }

   @Override
   final int getContentHeight() throws Exception {
      final RowNode row = (RowNode) getFirstNode();
      // Returns zero when either the first row or its parent has not been positioned yet.
      if (!row.isPositioned() || !row.getParentNode().isPositioned()) {
         return 0;
      }

      // the high 32 bits hold the vertical offset
      final int y = isNested()
            ? 0
            : (int) (getFirstNode().getOwner().getPackedOffsets() >> 32);
      // Uses the first following item that BorderWriter does not skip: its y plus step height plus
      // the offset, e.g. 100 + 20 + 5 = 125. If no such item exists, the owner's start Y plus the
      // offset is used.
      LayoutNode item = getFirstNode().getFollowing();
      while (item != null) {
         if (!BorderWriter.isSkippable(item)) {
            return item.getY() + item.getStepHeight() + y;
         }
         item = item.getFollowing();
      }

      return getFirstNode().getOwner().getStartY() + y;
   }

   @Override
   final int getMinSpacing() {
      return minSpacing;
   }

   /**
    * Returns false when the wrapped-table compatibility option is set or the story cannot break.
    * Otherwise it returns true unless the section has more than one column and this layout is not
    * nested.
    */
   final boolean isBreakBlocked() {
      if (getContainer().getCompatibilityOptions().getDoNotBreakWrappedTables()) {
         return false;
      }
      if (!getFirstNode().getStory().isBreakable()) {
         return false;
      }
      final SectionNode section = (SectionNode) getFirstNode().getParentNode().getSection();
      return !(((SectionFormat) section.getFormat()).getColumnsCount() > 1
            && !isNested());
   }

   @Override
   protected final boolean isSplitAllowed() {
      // Outside the main story a split is always allowed; inside it, a split is allowed only when
      // the wrap type is not 2.
      return !isMainStory()
            || getPositioning().getWrapType() != 2;
   }

   private boolean isMainStory() {
      // Story type 1 counts as the main story here.
      return ((TableNode) getTableNode()).getStory().getStoryType() == 1;
   }

   @Override
   protected final int computeMinHeight() throws Exception {
      // The base result is kept unless the layout is outside the main story, the 97-2003 option is
      // set, the wrap type is 2 and the story is not exempt. In that case the text column's origin
      // Y plus the section's top offset replaces it.
      int minHeight = super.computeMinHeight();

      final TableNode cell = (TableNode) getTableNode();
      final boolean fooEnabled = !isMainStory();
      final boolean ui2003 = cell.getCompatibilityOptions().getUICompat97To2003()
            && getPositioning().getWrapType() == 2;

      if (fooEnabled && ui2003) {
         final StoryNode cellFee = (StoryNode) cell.getStory();
         if (!cellFee.isCompatExempt()) {
            final ColumnNode text = getTextColumn();
            final SectionNode section = (SectionNode) text.getParentNode();
            minHeight = text.getOrigin().getY()
                  + ((SectionFormat) section.getFormat()).getTopOffset();
         }
      }

      return minHeight;
   }

   final void addClipRect() throws Exception {
      // The clip keeps the current x, y and width, and spans from the first node's top to the last
      // node's bottom.
      if (!isClipped()) {
         return;
      }

      setClip(new LayoutRect(
            getBounds().getX(),
            getBounds().getY(),
            getBounds().getWidth(),
            getLastNode().getBottom() - getFirstNode().getY()
      ));
   }

   @Override
   final void reset() {
      super.reset();
      // Clears the flag so that an overflow found in an earlier pass does not carry into the next
      // one.
      overflowed = false;
   }

   @Override
   protected final LayoutRect computeBounds() throws Exception {
      int y;
      int h;
      final TableNode cell = (TableNode) getTableNode();
      final int w = BorderWriter.getTableWidth(cell);

      int x = getAlignedX(w);
      if (!isNested()) {
         // For anchor 1 with alignment 1 or 3, the first cell's start border is removed and the
         // end border of the last cell's linked box is added. Then distanceLeft is subtracted for
         // alignment 1, or distanceRight is added for alignment 3.
         if (getPositioning().getHorizontalAnchor() == 1
               && (getPositioning().getHorizontalAlignment() == 1
               || getPositioning().getHorizontalAlignment() == 3
         )) {
            x -= BorderWriter.getStartBorder((CellBox) ((RowGroupNode) cell.getFirstChild()).getFirstChild());
            x += BorderWriter.getEndBorder((CellBox) ((CellBox) ((RowGroupNode) cell.getFirstChild()).getLastChild()).getLinkedBox());

            x += getPositioning().getHorizontalAlignment() == 1
                  ? -getPositioning().getDistanceLeft()
                  : getPositioning().getDistanceRight();
         } else if (getPositioning().getHorizontalAlignment() == 3) {
            // The edge cell is the first cell when the table is reversed, otherwise the last
            // cell's linked box. Its start border is added when it is flipped, its end border when
            // it is not.
            final CellBox edge = cell.isReversed()
                  ? (CellBox) ((RowGroupNode) cell.getFirstChild()).getFirstChild()
                  : (CellBox) ((CellBox) ((RowGroupNode) cell.getFirstChild()).getLastChild()).getLinkedBox();
            x += edge.isFlipped()
                  ? BorderWriter.getStartBorder(edge)
                  : BorderWriter.getEndBorder(edge);
         } else if (getPositioning().getHorizontalAlignment() != 2
               && !cell.isReversed()) {
            // Alignments other than 2 on a non-reversed table pull x left by the first cell's
            // border: the end border if it is flipped, else the start border.
            x = x - (((CellBox) ((RowGroupNode) cell.getFirstChild()).getFirstChild()).isFlipped()
                  ? BorderWriter.getEndBorder((CellBox) ((RowGroupNode) cell.getFirstChild()).getFirstChild())
                  : BorderWriter.getStartBorder((CellBox) ((RowGroupNode) cell.getFirstChild()).getFirstChild()));
         }
      }

      if (cell.getCompatibilityOptions().suppressesIndent() || cell.isReversed()) {
         x += 0;
      } else {
         final int spacing = cell.getTableProperties().getIndent();
         // Indent mode 2 adds half the indent with integer division (15 gives 7), mode 3 adds
         // nothing, and any other mode adds the full indent.
         x += getIndentMode() == 2
               ? spacing / 2
               : getIndentMode() == 3
               ? 0
               : spacing;
      }

      // Height at this point runs from the first node's top to the last node's bottom.
      h = getLastNode().getBottom() - getFirstNode().getY();
      // Reset here because the adjustHeight call below may set the flag again; on the nested path
      // it stays false.
      overflowed = false;

      if (isNested()) {
         y = h;
      } else {
         // Reference top for adjustHeight. A row start uses the content height plus the vertical
         // offset for wrap type 2, with negative offsets counted as zero (-10 adds 0). Otherwise
         // it uses the container column's top Y.
         final int minHeight = isRowStart()
               ? getContentHeight() + (getPositioning().getWrapType() == 2
               ? Math.max(0, getPositioning().getVerticalOffset())
               : 0)
               : ((ColumnNode) getContainer()).getTopY(false);

         // This call matters for its effects, the overflowed flag and a possibly moved last node,
         // because y is reassigned just below.
         y = adjustHeight(h, minHeight);
      }

      // A row start uses the aligned y. Otherwise y is the column's top Y when the container has
      // node type 1, and the container's start Y for any other type.
      y = isRowStart()
            ? getAlignedY(y)
            : getContainer().getNodeType() == 1
            ? ((ColumnNode) getContainer()).getTopY(false)
            : getContainer().getStartY();

      // Recomputed because adjustHeight may have moved the last node through fitsWithin.
      h = getLastNode().getBottom() - getFirstNode().getY();

      final LayoutRect bounds = new LayoutRect(x, y, w, h);

      final LayoutRect clampedBounds = clampBounds(bounds);
      // When clamping moved the top, the height is refit against the new top, and the clamped
      // rectangle is rebuilt only if that height changed.
      if (bounds.getY() != clampedBounds.getY()) {
         final int fullHeight = h;
         h = adjustHeight(h, clampedBounds.getY());
         if (h != fullHeight) {
            return new LayoutRect(
                  clampedBounds.getX(),
                  clampedBounds.getY(),
                  clampedBounds.getWidth(),
                  h
            );
         }
      }

      return clampedBounds;
   }

   @Override
   final void propagateLayouts() throws Exception {
      // Tracks the last enqueued layout, so a row whose layout matches it is not queued a second
      // time.
      LayoutBase lastLayout = null;

      RowGroupNode rowGroup = (RowGroupNode) getFirstNode().getParentNode();
      while (rowGroup != null) {
         RowNode row = rowGroup.getFirstPart();
         while (row != null) {
            if (row.getLayout() != lastLayout
                  && row.getLayout() != null) {

               // A nested layout queues into its owning cell frame; any other layout queues into
               // the row's column.
               final LayoutQueue queue = row.getLayout().isNested()
                     ? ((CellFrame) row.getOwner()).getLayoutQueue()
                     : row.getColumn().getLayoutQueue();
               queue.enqueue(row.getLayout().getTableNode());
               lastLayout = row.getLayout();

               // walk outwards through enclosing cells until one has a layout
               ContainerNode al = row.getOwner();
               // Node type 16 is handled as a cell frame. The loop climbs from each frame to the
               // row that owns it, and the first such row with a layout is propagated recursively,
               // which ends the climb.
               while (al.getNodeType() == 16) {
                  final CellFrame fee = (CellFrame) al;
                  final RowNode outerRow = (RowNode) fee.getOwner();

                  if (outerRow.getLayout() != null) {
                     outerRow.getLayout().propagateLayouts();
                     break;
                  }
                  al = outerRow.getOwner();
               }
            }
            // Advances through the row's next field rather than getNextPart.
            row = (RowNode) row.next;
         }
         rowGroup = (RowGroupNode) rowGroup.getNextSibling();
      }
   }

   private boolean isRowStart() {
      return ((RowNode) getFirstNode()).isStart();
   }

   /**
    * Returns h unchanged when nested or not page-bound. Otherwise the limit is the column bottom,
    * used only when not blocked at a row start whose wrap type is not 2, or else the column's
    * limit Y. For example, limit 700 and top 600 give diff 100, and with h 150 the layout
    * overflows. The returned height runs to the last node's y plus its outer height.
    */
   private int adjustHeight(int h, int h1) throws Exception {
      if (isNested()) {
         return h;
      }

      if (!isPageBound()) {
         return h;
      }

      final ColumnNode text = (ColumnNode) getContainer();

      final boolean blocked = isBreakBlocked();
      final boolean start = isRowStart()
            && getPositioning().getWrapType() != 2;
      final int minHeight = !blocked && start
            ? text.getBottom()
            : text.getLimitY(false);

      final int diff = minHeight - h1;
      if (!blocked || diff < 0) {
         overflowed = diff < h;
      } else {
         // When breaking is blocked and there is room, fitsWithin may move the last node; the
         // layout then overflows only for wrap type 2 when no row fits.
         overflowed = fitsWithin(diff)
               ? false
               : getPositioning().getWrapType() == 2;
      }

      return getLastNode().getY() + getLastNode().getOuterHeight() - getFirstNode().getY();
   }

   /**
    * Adds row step heights from the first node, with a negative maxH treated as zero. When the
    * next row's outer height would pass maxH, trySplit is given the space left (maxH 50 after 30
    * used gives 20). A result other than 5 or 6 counts that row as fitted, and the last fitted row
    * becomes the last node. The last node is left alone when the walk reaches it without overflow.
    */
   final boolean fitsWithin(int maxH) throws Exception {
      int h = 0;
      RowNode row = (RowNode) getFirstNode();
      RowNode lastFittedRow = null;

      maxH = Math.max(maxH, 0);

      while (row != null) {
         if (h + row.getOuterHeight() > maxH) {
            int forceResult = BorderWriter.trySplit(
                     row, maxH - h, true);
            if (forceResult != 5
                  && forceResult != 6) {
               lastFittedRow = row;
            }

            if (lastFittedRow != null) {
               setLastNode(lastFittedRow);
            }

            break;
         }

         h += row.getStepHeight();
         lastFittedRow = row;

         if (row == getLastNode()) {
            break;
         }

         row = row.getNextPart();
      }

      return lastFittedRow != null;
   }

   @Override
   final boolean isOverflowed() {
      return overflowed;
   }

   @Override
   protected final LayoutRect applyMargins(LayoutRect bounds) {
      final TableNode cell = (TableNode) getTableNode();
      final CellBox leftAdjacent = (CellBox) ((RowGroupNode) cell.getFirstChild()).getFirstChild();
      final CellBox rightAdjacent = (CellBox) ((CellBox) ((RowGroupNode) cell.getFirstChild()).getLastChild()).getLinkedBox();
      final int left = getPositioning().getDistanceLeft() + BorderWriter.getBorderWidth(leftAdjacent, 1) / 2;
      final int top = getPositioning().getDistanceTop();

      return new LayoutRect(
            bounds.getX() - left,
            bounds.getY() - top,
            bounds.getWidth() + left
                  + BorderWriter.getBorderWidth(rightAdjacent, 2) / 2
                  + getPositioning().getDistanceRight(),
            bounds.getHeight() + top + getPositioning().getDistanceBottom()
      );
   }

   @Override
   protected final int clampHeight(int h, final int y) throws Exception {
      isNested();
      getContainer();
      final CellFrame txt = (CellFrame) getContainer();
      final RowNode row = (RowNode) txt.getOwner();
      final RowFormat rowFormat = ((RowGroupNode) row.getParentNode()).getRowFormat();

      final int h0 = getContainer().getStartY();
      if (rowFormat.getHeightRule() == 1
            && h + y > rowFormat.getHeight() + h0) {
         h = Math.max(getContainer().getStartY(),
               rowFormat.getHeight() + h0 - y
         );
      }

      return h;
   }

   @Override
   protected final int adjustWidth(final int w, final int x) throws Exception {
      int w0 = w;

      isNested();
      if (isNested()) {
         final CellFrame txt = (CellFrame) getContainer();

         int w1 = txt.getWidth();

         final CellBox frame = (CellBox) txt.getParentNode();
         final int aw = BorderWriter.getBorderWidth(frame, 2) / 2;
         w1 = w1 - aw;

         int x0 = x;
         final int left = Math.max(0,
               BorderWriter.getBorderWidth((CellBox) ((RowGroupNode) ((TableNode) ((RowGroupNode) getFirstNode().getParentNode()).getParentNode()).getFirstChild()).getFirstChild(), 1) / 2
         );
         int right = 0;

         RowGroupNode cell = (RowGroupNode) getFirstNode().getParentNode();
         while (cell != null) {
            final CellBox cs = (CellBox) ((CellBox) cell.getLastChild()).getLinkedBox();
            final int sw = BorderWriter.getBorderWidth(cs, 2) / 2;
            // Right extent is measured from x to the far edge of each group's last linked cell,
            // including half its border, and the largest one is kept.
            right = Math.max(right, cs.getX() + cs.getWidth() + sw - x0);

            cell = (RowGroupNode) cell.getNextSibling();
         }

         return fitWidth(w0, x0 + left + right, w1);
      }

      return w0;
   }

   /**
    * A null row falls back to the first leaf of the first row group, and a null previous row to
    * the last leaf of the last row group, before initialize runs on the built base.
    */
   private CellLayout(TableNode thn, RowNode row, RowNode prevRow) {
      super(
            thn, thn.getTableProperties().getStyleInfo(),
            row != null
                  ? row
                  : ((RowGroupNode) thn.getFirstChild()).getFirstLeaf(),
            prevRow != null
                  ? prevRow
                  : ((RowGroupNode) thn.getLastChild()).getLastLeaf()
      );

      initialize();
   }

   static {
      minSpacing = CharUtil.toLayoutUnits(19.0D);
   }
}
