/*
 * Rewraps a LayoutBox's children into a LayoutGroup of line boxes, with each line's width checked
 * against pageHeight. splitBlock makes a new splitter per call. layoutBlock runs beginBlock,
 * processChildren, finishLine and scaleBlock in that order, then replaces the block's children
 * with the group. Items wait in pendingItems, or as the held lastItem, until commitPending moves
 * them onto currentLine and adds their width to lineWidth. New lines start at separatorWidth. When
 * a line already exceeds the limit, startNewPage clears canSplit and lays out the whole block once
 * more without that check.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.DataReader;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.css.internal.SplitOptions;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

// Breaks a block's children into lines that fit within the given limit, honoring explicit break markers.
final class PageSplitter {
   /**
    * Limit that line widths are compared against; a NaN value makes needsLayout refuse any layout.
    */
   private float pageHeight;
   /**
    * Items waiting for the current line; pendingWidth is their summed width and is reset whenever
    * commitPending adds them to the line.
    */
   private ArrayList<LayoutBox> pendingItems = new ArrayList();
   /**
    * A single held floating item kept apart from pendingItems; commitPending puts it in front of
    * them, and lastItemWidth is its width.
    */
   private LayoutBox lastItem;
   private float lastItemWidth;
   private float pendingWidth;
   private LayoutBox currentLine;
   private LayoutBox sourceBlock;
   private float lineWidth = 0.0F;
   private LayoutGroup outputBlock;
   /**
    * Width at which each continuation line starts; 60 only until computeMargins replaces it, and
    * startNewPage sets it to 0.
    */
   private float separatorWidth = 60.0F;
   private float marginWidth = 0.0F;
   /**
    * Cleared once by startNewPage; after that, loops run with checkSplit stop, and placeItem no
    * longer restarts the layout.
    */
   private boolean canSplit = true;

   private PageSplitter(float pageHeight) {
      this.pageHeight = pageHeight;
   }

   /**
    * A block holding any PageBreakMarker child is cut at the markers first; otherwise it is
    * wrapped as one piece, and only if needsLayout agrees.
    */
   static void splitBlock(LayoutBox block, float pageHeight) throws Exception {
      PageSplitter splitter = new PageSplitter(pageHeight);
      if (hasPageBreak(block)) {
         splitter.splitAtBreaks(block);
      } else {
         splitter.layoutBlock(block);
      }
   }

   /**
    * The same splitter serves every part, so field state such as canSplit carries from one part to
    * the next. The markers themselves are dropped: children [a, marker, b] become a group holding
    * part(a) and part(b).
    */
   private void splitAtBreaks(LayoutBox block) throws Exception {
      LayoutProperties properties = block.getProperties();
      LayoutContext2 context = block.getContext();
      LayoutGroup group = new LayoutGroup(context, properties);
      LayoutBox part = new LayoutBox(context, properties);
      group.addChild(part);

      for (LayoutBox child : block.getChildren()) {
         if (child instanceof PageBreakMarker) {
            this.layoutBlock(part);
            part = new LayoutBox(context, properties);
            group.addChild(part);
         } else {
            part.addChild(child);
         }
      }

      this.layoutBlock(part);
      // The block ends up with one child, the group, whatever number of parts it holds.
      block.getChildren().clear();
      block.getChildren().add(group);
   }

   private void layoutBlock(LayoutBox block) throws Exception {
      if (this.needsLayout(block)) {
         this.sourceBlock = block;
         this.beginBlock(block, block.getContext());
         this.processChildren(block, true);
         this.finishLine(this.outputBlock);
         // scaleBlock must run before the children are cleared, because it measures the block's
         // original first child.
         this.scaleBlock(block);
         block.getChildren().clear();
         block.getChildren().add(this.outputBlock);
      }
   }

   private void beginBlock(LayoutBox block, LayoutContext2 context) throws Exception {
      LayoutProperties properties = block.getProperties();
      this.outputBlock = new LayoutGroup(context, properties);
      this.lineWidth = 0.0F;
      LayoutBox firstLine = new LayoutBox(context, properties);
      // computeMargins must run before the indent is set, since the indent uses the separatorWidth
      // it computes; negative values are clamped to 0.
      this.computeMargins(block);
      firstLine.setIndent(Math.max(this.separatorWidth, 0.0F));
      this.outputBlock.addChild(firstLine);
   }

   private void processChildren(LayoutBox block, boolean checkSplit) throws Exception {
      for (int i = 0; i < block.getChildren().size(); i++) {
         // Once startNewPage has relaid the whole block with checkSplit off, this outer loop stops
         // so that children are not placed twice.
         if (checkSplit && !this.canSplit) {
            return;
         }

         ((LayoutBox)block.getChildren().get(i)).layout();

         // Each child is laid out, then cut at the comma-and-spaces delimiter; every piece goes
         // through layoutItem in order.
         for (LayoutBox piece : splitByDelimiter((LayoutBox)block.getChildren().get(i), block.getContext())) {
            this.layoutItem(piece, checkSplit);
         }
      }
   }

   /**
    * Non-TextRun4 boxes, and runs without the delimiter, come back unchanged as a one-element
    * array. Otherwise each piece becomes a new, laid-out TextRun4 with the source's format.
    */
   private static LayoutBox[] splitByDelimiter(LayoutBox box, LayoutContext2 context) throws Exception {
      TextRun4 run = TypeCast.safeCast(box, TextRun4.class);
      if (run != null && run.getText().contains(",         ")) {
         String[] parts = StringFormatter.split(run.getText(), new String[]{",         "}, SplitOptions.NONE);
         ArrayList pieces = new ArrayList();
         boolean previousEmpty = false;

         // Puts a delimiter back between pieces: parts a, b give a, delimiter, b. Parts a, "", b
         // give a, delimiter, delimiter, b, because an empty part adds a delimiter and suppresses
         // the next separator. A trailing empty part adds only the delimiter before it.
         for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            boolean empty = StringFormatter.isNullOrEmpty(part);
            if (i > 0 && !previousEmpty) {
               ListUtil.add(pieces, ",         ");
            }

            if (i != parts.length - 1 || !empty) {
               ListUtil.add(pieces, empty ? ",         " : part);
            }

            previousEmpty = empty;
         }

         LayoutBox[] boxes = new LayoutBox[pieces.size()];

         for (int i = 0; i < pieces.size(); i++) {
            boxes[i] = createTextRun((String)pieces.get(i), box, context);
         }

         return boxes;
      } else {
         return new LayoutBox[]{box};
      }
   }

   private void scaleBlock(LayoutBox block) throws Exception {
      this.alignChildren(block);
      StyleSink style = block.getDocument().getStyles().getStyleAt(1);
      double fontSize = style.getFontSize();
      // With a fontSize of 480, 480 / 20 / 12 - 1 gives 1, so the offset is the scaled first-child
      // width; a fontSize of 240 gives 0 and no offset.
      float scale = (float)(fontSize / 20.0) / 12.0F - 1.0F;
      this.outputBlock.setOffset(LayoutUtil.scaleOf(((LayoutBox)block.getChildren().get(0)).getMetrics().getWidth()) * scale);
      this.applyMarginToBlocks();
   }

   /**
    * Shifts lines that start with a word character (and not '/') left by marginWidth, narrowing
    * their bounds and clip to match. For example, x 10 and width 100 with a margin of 5 become x
    * 15 and width 95.
    */
   private void applyMarginToBlocks() {
      for (int i = 0; i < this.outputBlock.getChildren().size(); i++) {
         LayoutBox line = this.outputBlock.getChild(i);
         if (line.getChildren().size() != 0) {
            TextRun4 run = TypeCast.safeCast(line.getChildren().get(0), TextRun4.class);
            if (run != null && !StringFormatter.isNullOrEmpty(run.getText()) && run.getText().charAt(0) != '/' && CharClassifier.isWordChar(run.getText().charAt(0))) {
               ByteSource bounds = new ByteSource(
                  run.getBounds().getX() + this.marginWidth, run.getBounds().getY(), run.getBounds().getWidth() - this.marginWidth, run.getBounds().getHeight()
               );
               // Every qualifying run gets a transform here, even when the condition below leaves
               // it unused.
               if (run.getPaint().getTransform() == null) {
                  run.getPaint().setTransform(new Matrix3());
               }

               // Both tests read block-level state left after layout, so every qualifying line
               // gets the same result.
               if (this.separatorWidth < 0.0F || this.lineWidth > this.pageHeight) {
                  run.getPaint().getTransform().translate(-this.marginWidth, 0.0F, 0);
                  run.getPaint().setClipRegion(DataReader.toRegion(bounds));
                  run.setBounds(bounds);
               }
            }
         }
      }
   }

   private void alignChildren(LayoutBox block) throws Exception {
      LayoutBox first = (LayoutBox)block.getChildren().get(0);
      float leading = first.getLeading();
      // With leading 4 and span 10, the offsets are 8 and 9; for an indented block the first
      // child's indent is added to both.
      float firstOffset = leading * 2.0F;
      float secondOffset = leading + first.getSpan() / 2.0F;
      if (block.isIndented()) {
         float indent = LayoutUtil.indentOf(first);
         firstOffset += indent;
         secondOffset += indent;
      }

      for (int i = 0; i < this.outputBlock.getChildren().size(); i++) {
         LayoutBox line = this.outputBlock.getChild(i);
         LayoutUtil.offsetBy(line, firstOffset, secondOffset);
      }
   }

   /**
    * marginWidth is 1.1 times the width of the first child, or of the block itself when it has no
    * children. separatorWidth is the page height in twips divided by 20, minus that margin: 2000
    * twips and a margin of 10 give 90. The result can be negative.
    */
   private void computeMargins(LayoutBox block) throws Exception {
      LayoutBox measured = block.getChildren().size() > 0 ? (LayoutBox)block.getChildren().get(0) : block;
      this.marginWidth = 1.1F * CharClassifier.measureWidth(measured);
      int heightTwips = block.getContext().getDocument().getSectionSettings().pageSettings.getHeightTwips();
      this.separatorWidth = (float)(heightTwips / 20.0) - this.marginWidth;
   }

   private void finishLine(LayoutGroup group) throws Exception {
      // With a held item and an overflowing line, the pending items are first moved to a fresh
      // line, but only if the current line already has content.
      if (this.hasPendingItem() && this.lineWidth + this.currentWidth() >= this.pageHeight) {
         float extra = 0.0F;
         if (LayoutUtil.isBreakBox(this.lastItem)) {
            extra += this.marginWidth;
         }

         if (this.currentWidth() + this.separatorWidth > this.pageHeight || this.lineWidth + extra > this.pageHeight) {
            LayoutGroup target = group;
            group.getChild(0).setIndent(0.0F);
         }

         if (group.getCurrent().getChildren().size() > 0) {
            this.startNewLine(group);
         }
      }

      boolean lastIsBreak = LayoutUtil.isBreakBox(this.lastItem);
      boolean lineEndsWithBreak = false;
      int lastIndex;
      // The last child counts only when the line has at least two children; a line holding a
      // single break box does not trigger a new line.
      if ((lastIndex = this.currentLine.getChildren().size() - 1) > 0 && LayoutUtil.isBreakBox((LayoutBox)this.currentLine.getChildren().get(lastIndex))) {
         lineEndsWithBreak = true;
      }

      if (lastIsBreak && lineEndsWithBreak && group.getCurrent().getChildren().size() > 0) {
         this.startNewLine(group);
      }

      // Pending and held items are committed before the line is checked for rebalancing and
      // merging, so those checks see the final contents.
      this.commitPending();
      boolean startsWithSplittable = false;
      if (this.currentLine.getChildren().size() > 0 && isSplittableRun((LayoutBox)this.currentLine.getChildren().get(0))) {
         startsWithSplittable = true;
      }

      // A line that starts with a word run and has grown past its start width is moved back onto
      // the previous line if the two fit together.
      if (startsWithSplittable && this.lineWidth > this.separatorWidth) {
         this.rebalanceLastLine();
      }

      this.mergeTrailingPart();
   }

   /**
    * Places one item or piece. A marker carrying a section format always starts a new line. An
    * item that does not fit and allows a break is committed after any pending items, and if it
    * still does not fit it is flattened and its children are placed one by one; otherwise it goes
    * to placeItem.
    */
   private void layoutItem(LayoutBox item, boolean checkSplit) throws Exception {
      if (checkSplit && !this.canSplit) {
         return;
      }

      // Re-reads the current line, because startNewPage and moveLineInto can swap it between
      // calls.
      this.currentLine = this.outputBlock.getCurrent();
      if (item.getFormat().getSection() != null) {
         if (!DoubleUtils.isZero(this.currentWidth())) {
            this.commitPending();
         }

         this.startNewLine(item);
      }

      if (!this.fitsOnLine(item) && item.allowsBreakAfter()) {
         if (this.hasPendingItem() && !isSplittableRun(this.lastItem)) {
            PageSplitter splitter = this;
            this.startNewLine(null);
         }

         if (!DoubleUtils.isZero(this.currentWidth())) {
            this.commitPending();
         }

         LayoutBox flattened = flattenGroup(item);
         // The fit is checked again after commitPending has grown lineWidth. If the item still
         // overflows, its children, or the flattened children, are placed recursively.
         if (flattened.getChildren().size() != 0 && !this.fitsOnLine(item)) {
            for (LayoutBox child : flattened.getChildren()) {
               this.layoutItem(child, checkSplit);
            }

            return;
         }

         this.placeItem(flattened);
      } else {
         this.placeItem(item);
      }
   }

   /**
    * The comparison is strict: a lineWidth of 50, 20 pending and an item of 30 against a limit of
    * 100 sum to exactly 100, which does not fit.
    */
   private boolean fitsOnLine(LayoutBox item) {
      if (this.lineWidth + this.currentWidth() + item.getBounds().getWidth() < this.pageHeight) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Only a kind-6 box whose parent is not kind 6 is flattened. It must have at least three
    * children, and the second must have a child: [open, [[x, y]], close] becomes [open, x, y,
    * close].
    */
   private static LayoutBox flattenGroup(LayoutBox item) {
      if (item.getKind() == 6 && (item.getParent() == null || item.getParent().getKind() != 6) && item.getChildren().size() != 0) {
         LayoutBox flattened = new LayoutBox(item.getContext(), item.getProperties());
         flattened.addChild((LayoutBox)item.getChildren().get(0));

         for (LayoutBox child : ((LayoutBox)((LayoutBox)item.getChildren().get(1)).getChildren().get(0)).getChildren()) {
            flattened.addChild(child);
         }

         flattened.addChild((LayoutBox)item.getChildren().get(2));
         return flattened;
      } else {
         return item;
      }
   }

   private void placeItem(LayoutBox item) throws Exception {
      if (isSeparatorRun(item)) {
         this.placeSeparator(item);
      } else if (item.isFloating()) {
         this.placeSeparatedItem(item);
      } else if (this.lineWidth > this.pageHeight && this.canSplit) {
         this.startNewPage();
      } else {
         ListUtil.add(this.pendingItems, item);
         this.pendingWidth = this.pendingWidth + item.getBounds().getWidth();
      }
   }

   /**
    * Rebuilds the output from scratch. separatorWidth is zeroed after beginBlock recomputes it, so
    * continuation lines start at 0. Children are reprocessed with checkSplit off, which prevents a
    * second restart.
    */
   private void startNewPage() throws Exception {
      this.canSplit = false;
      this.beginBlock(this.sourceBlock, this.sourceBlock.getContext());
      this.separatorWidth = 0.0F;
      this.lastItem = null;
      this.lastItemWidth = 0.0F;
      LayoutGroup group = this.outputBlock;
      group.getChild(0).setIndent(0.0F);
      this.lineWidth = 0.0F;
      this.processChildren(this.sourceBlock, false);
   }

   private void placeSeparatedItem(LayoutBox item) throws Exception {
      boolean lastIsBreak = LayoutUtil.isBreakBox(this.lastItem);
      boolean itemIsBreak = LayoutUtil.isBreakBox(item);
      // Two break boxes in a row, with nothing pending and more than one line: the previous one is
      // committed and this one held only if separatorWidth, the widths in the last line's first
      // child and the held width together stay under the limit.
      if (lastIsBreak && itemIsBreak && this.outputBlock.getChildren().size() > 1 && this.pendingWidth == 0.0F) {
         LayoutBox lastLine = (LayoutBox)((LayoutBox)this.outputBlock.getChildren().get(this.outputBlock.getChildren().size() - 1)).getChildren().get(0);
         float width = this.outputBlock.getChildren().size() == 1 ? 0.0F : this.separatorWidth;
         width += sumWidths(lastLine.getChildren());
         width += this.lastItemWidth;
         if (width < this.pageHeight) {
            this.commitPending();
            this.lastItem = item;
            this.lastItemWidth = item.getBounds().getWidth();
         }
      } else {
         this.flushPending();
         this.breakIfSplittable(item);
         this.lastItem = item;
         this.lastItemWidth = item.getBounds().getWidth();
      }
   }

   /**
    * A word run starts a new line unless the current line holds nothing beyond its start width;
    * before that, the current line may be merged back into the previous one.
    */
   private void breakIfSplittable(LayoutBox item) throws Exception {
      if (isSplittableRun(item) && !(this.lineWidth <= this.separatorWidth)) {
         this.rebalanceLastLine();
         PageSplitter splitter = this;
         this.startNewLine(null);
      }
   }

   /**
    * No break is made while the held item is a word run and splitting is still allowed; otherwise
    * an overflowing held item forces a new line before the commit.
    */
   private void flushPending() throws Exception {
      boolean mayBreak = true;
      if (isSplittableRun(this.lastItem) && this.canSplit) {
         mayBreak = false;
      }

      if (this.hasPendingItem() && this.lineWidth + this.currentWidth() >= this.pageHeight && mayBreak) {
         PageSplitter splitter = this;
         this.startNewLine(null);
      }

      this.commitPending();
   }

   private void commitPending() {
      if (this.hasPendingItem()) {
         this.pendingWidth = this.pendingWidth + this.lastItemWidth;
         // The held item goes first: with held h (10) and pending a (5) and b (5), the line gets
         // h, a, b and lineWidth grows by 20.
         this.pendingItems.add(0, this.lastItem);
         this.lastItem = null;
         this.lastItemWidth = 0.0F;
      }

      for (LayoutBox pending : this.pendingItems) {
         this.currentLine.addChild(pending);
      }

      this.lineWidth += this.pendingWidth;
      this.pendingItems.clear();
      this.pendingWidth = 0.0F;
   }

   /**
    * Turns a delimiter piece into a plain "," that ends the current line, after merging the line
    * back if possible; a new line follows.
    */
   private void placeSeparator(LayoutBox item) throws Exception {
      this.flushPending();
      this.lastItem = null;
      this.lastItemWidth = 0.0F;
      this.mergeTrailingPart();
      TextRun4 separator = createTextRun(",", item, this.outputBlock.getContext());
      this.currentLine.addChild(separator);
      PageSplitter splitter = this;
      this.startNewLine(null);
   }

   /**
    * When the previous line ends in a comma run and the combined width plus a delimiter run stays
    * under the limit, the comma is replaced by the delimiter and the current line is merged back
    * onto it.
    */
   private void mergeTrailingPart() throws Exception {
      TextRun4 lastRun = lastTextRun(this.outputBlock);
      if (lastRun != null && lastRun.getText().contains(",")) {
         LayoutBox previousLine = (LayoutBox)((LayoutBox)this.outputBlock.getChildren().get(this.outputBlock.getChildren().size() - 2)).getChildren().get(0);
         float width = this.measureLine(previousLine, this.outputBlock.getChildren().size());
         LayoutBox replacement = createTextRun(",         ", lastRun, this.outputBlock.getContext());
         if (width + replacement.getLayoutWidth() < this.pageHeight) {
            previousLine.getChildren().set(previousLine.getChildren().size() - 1, replacement);
            this.moveLineInto(previousLine, width);
         }
      }
   }

   /**
    * Returns null when the group has fewer than two lines, or when the previous line's first child
    * is empty or its last child is not a TextRun4.
    */
   private static TextRun4 lastTextRun(LayoutGroup group) {
      int size = group.getChildren().size();
      if (size < 2) {
         return null;
      } else {
         LayoutBox previousLine = (LayoutBox)((LayoutBox)group.getChildren().get(size - 2)).getChildren().get(0);
         LayoutBox lastChild = null;
         if (previousLine.getChildren().size() > 0) {
            lastChild = (LayoutBox)previousLine.getChildren().get(previousLine.getChildren().size() - 1);
         }

         TextRun4 run = TypeCast.safeCast(lastChild, TextRun4.class);
         return run;
      }
   }

   private static TextRun4 createTextRun(String text, LayoutBox source, LayoutContext2 context) throws Exception {
      TextRun4 run = new TextRun4(context, text, source.getFormat());
      run.layout();
      return run;
   }

   /**
    * Needs at least two lines and a non-empty current line, since it reads the current line's
    * first child.
    */
   private void rebalanceLastLine() {
      int size = this.outputBlock.getChildren().size();
      if (size >= 2) {
         boolean splitAllowed = this.canSplit;
         LayoutBox previousLine = (LayoutBox)((LayoutBox)this.outputBlock.getChildren().get(size - 2)).getChildren().get(0);
         LayoutBox firstItem = (LayoutBox)this.currentLine.getChildren().get(0);
         float width = this.measureLine(previousLine, size);
         if (isSplittableRun(firstItem) && width < this.pageHeight) {
            this.moveLineInto(previousLine, width);
         }
      }
   }

   /**
    * The current line must be the group's last line, because that is the one removed; lineWidth
    * becomes the measured combined width.
    */
   private void moveLineInto(LayoutBox target, float width) {
      for (LayoutBox child : this.currentLine.getChildren()) {
         target.addChild(child);
      }

      this.currentLine.getChildren().clear();
      this.outputBlock.getChildren().remove(this.outputBlock.getChildren().size() - 1);
      this.lineWidth = width;
      this.currentLine = target;
   }

   /**
    * A new line starts at separatorWidth. A marker with a section format instead starts it at its
    * measured height, and is shifted by height minus separatorWidth: with 90 and 120, the shift is
    * 30 and lineWidth is 120. The marker is not added to the line here.
    */
   private void startNewLine(LayoutBox marker) throws Exception {
      LayoutProperties properties = this.outputBlock.getProperties();
      LayoutContext2 context = this.outputBlock.getContext();
      LayoutBox line = new LayoutBox(context, properties);
      line.setIndent(0.0F);
      float startWidth = this.separatorWidth;
      if (marker != null && marker.getFormat().getSection() != null) {
         HeightMeasurer measurer = new HeightMeasurer(marker);
         float height = measurer.measure(marker);
         marker.layout();
         float shift = height - this.separatorWidth;
         startWidth = height;
         LayoutUtil.shiftBy(marker, shift);
      }

      this.outputBlock.addChild(line);
      this.currentLine = line;
      this.lineWidth = startWidth;
   }

   /**
    * The separator width is left out when only two lines exist. With three or more lines, a
    * separator of 90, a previous line of 100 and a current line of 40 measure 230.
    */
   private float measureLine(LayoutBox line, int lineCount) {
      float width = lineCount == 2 ? 0.0F : this.separatorWidth;
      width += sumWidths(line.getChildren());
      return width + sumWidths(this.currentLine.getChildren());
   }

   private static float sumWidths(ArrayList<LayoutBox> boxes) {
      float total = 0.0F;

      for (LayoutBox box : boxes) {
         total += box.getLayoutWidth();
      }

      return total;
   }

   /**
    * A word-text TextRun4 without a section format; null and other box types are not splittable.
    */
   private static boolean isSplittableRun(LayoutBox box) {
      if (box == null) {
         return false;
      } else if (box.getFormat().getSection() != null) {
         return false;
      } else {
         TextRun4 run = TypeCast.safeCast(box, TextRun4.class);
         return run != null && CharClassifier.isWordText(run.getText());
      }
   }

   /**
    * Only the standalone delimiter pieces from splitByDelimiter reach this check with the
    * delimiter; the "," run created by placeSeparator does not match it.
    */
   private static boolean isSeparatorRun(LayoutBox box) {
      TextRun4 run = TypeCast.safeCast(box, TextRun4.class);
      return run != null && run.getText().contains(",         ");
   }

   /**
    * Page breaks or any descendant with a section format force layout. Otherwise a block with at
    * most one child is left alone, and a larger one is laid out only when its children's widths
    * sum strictly past the limit, e.g. 40 + 70 = 110 against 100. Each child is laid out here as a
    * side effect.
    */
   private boolean needsLayout(LayoutBox block) throws Exception {
      if (Float.isNaN(this.pageHeight)) {
         return false;
      } else if (hasPageBreak(block) || hasNestedMarkers(block)) {
         return true;
      } else if (block.getChildren().size() <= 1) {
         return false;
      } else {
         float total = 0.0F;

         for (LayoutBox child : block.getChildren()) {
            child.layout();
            total += child.getBounds().getWidth();
         }

         if (total > this.pageHeight) {
            return true;
         } else {
            return false;
         }
      }
   }

   private static boolean hasPageBreak(LayoutBox block) {
      for (LayoutBox child : block.getChildren()) {
         if (child instanceof PageBreakMarker) {
            return true;
         }
      }

      return false;
   }

   private static boolean hasNestedMarkers(LayoutBox block) {
      int count = countMarkers(block, 0);
      if (count > 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Counts every descendant, but not the box itself, whose format has a section, by depth-first
    * recursion.
    */
   private static int countMarkers(LayoutBox box, int count) {
      for (LayoutBox child : box.getChildren()) {
         if (child.getFormat().getSection() != null) {
            count++;
         }

         count = countMarkers(child, count);
      }

      return count;
   }

   private float currentWidth() {
      return this.pendingWidth + this.lastItemWidth;
   }

   private boolean hasPendingItem() {
      if (this.lastItem != null) {
         return true;
      } else {
         return false;
      }
   }
}
