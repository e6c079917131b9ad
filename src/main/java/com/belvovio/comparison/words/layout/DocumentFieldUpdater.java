/*
 * Walks a laid-out document as a node visitor and changes it to match page boundaries, using the
 * shared PageIndex to read and update each node's start page, end page and span. On the way in, a
 * list item whose level last appeared on another page gets a copied list that restarts at stored
 * label values. Spacing is reset where a block starts on a different page from the block before
 * it, and sections continue page numbering and inherit missing headers and footers. On the way
 * out, element, list, render context, show setting, field, block and section nodes spanning more
 * than one page are cut at each child that starts a later page, and the copies are inserted after
 * the node with their page ranges updated. The document's fields are refreshed at the end, and
 * three lazily created maps keep per-level list state across the whole traversal.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.engine.core.system.interop.ColorConverter;
import com.belvovio.comparison.internal.css.RenderContext;
import com.belvovio.comparison.internal.css.Document2;
import com.belvovio.comparison.internal.css.CompositeNode;
import com.belvovio.comparison.internal.engine.core.css.EmailEntry;
import com.belvovio.comparison.internal.engine.core.css.FieldItem;
import com.belvovio.comparison.internal.engine.core.css.TextXForm;
import com.belvovio.comparison.internal.css.FieldEntry;
import com.belvovio.comparison.internal.css.CssTermNode;
import com.belvovio.comparison.internal.css.ChildNode;
import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.internal.css.NodeCollection;
import com.belvovio.comparison.internal.css.BlockNode2;
import com.belvovio.comparison.internal.engine.core.css.ShowSetting;
import com.belvovio.comparison.internal.css.TextRun3;
import com.belvovio.comparison.internal.css.ElementNode2;
import com.belvovio.comparison.internal.css.ListElement;
import com.belvovio.comparison.internal.css.Section;
import com.belvovio.comparison.internal.css.FieldNode;
import com.belvovio.comparison.internal.css.FieldCollection;
import com.belvovio.comparison.internal.css.NodeVisitor2;
import com.belvovio.comparison.internal.engine.core.system.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.engine.core.system.runtime.collections.ObjectMap;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Stack;

/**
 * Handles fields update in the document and splits composite nodes by page
 * boundaries.
 */
public class DocumentFieldUpdater extends NodeVisitor2 {
    /**
     * Per list level, the last label value seen, or the level's start value after a reset; a list
     * copy reads these values so it continues from them.
     */
    private ObjectMap valueMap;
    /**
     * Maps an original list to the copy that replaces it for later items; a later copy of the same
     * list overwrites the entry.
     */
    private ObjectMap replacementMap;
    /**
     * Per list level, the start page of the last list item seen at that level; a different page
     * for the next item at that level triggers a list copy.
     */
    private ObjectMap indexMap;
    private final PageIndex context;
    /**
     * Incremented once in each visitSectionStart, so it counts the sections visited so far and is
     * written into fields of type 65.
     */
    private int pageNumber;

    public DocumentFieldUpdater(PageIndex context) {
        this.context = context;
    }

    @Override
    public int visitBlockNodeStart(BlockNode2 block) {
        if (block.isListItem()) {
            CssTermNode list = block.getListFormat().getList();
            ChildNode level = block.getListFormat().getListLevel();
            
            // Reset stored values of the levels below the current one
            int levelNumber = block.getListFormat().getListLevelNumber();
            // Levels deeper than the current one have their stored value set back to their start
            // value when their restart-after level is at or above the current level number. For
            // example, entering level 0 resets level 1 if its restart-after level is 0 or more.
            for (int i = levelNumber + 1; i < list.getLevels().getCount(); i++) {
                restoreValue(levelNumber, list.getLevels().get(i));
            }
            
            // When this level was last seen on another page, a copy of the list is made that
            // starts each level at its stored value, and that copy replaces the list from here on.
            if (isRowChanged(block)) {
                copyRowState(block, list, level);
            }

            // The block is moved to the replacement list, if there is one, and keeps its level
            // number; the maps below stay keyed by the level taken from the original list before
            // the swap.
            if (getReplacementMap().containsKey(list)) {
                block.getListFormat().setList((CssTermNode) getReplacementMap().get(list));
                block.getListFormat().setListLevelNumber(block.getListFormat().getListLevelNumber() + 0);
            }
            
            // Records where and with what label this level last appeared, for the next item's page
            // check and for later copies.
            getIndexMap().set_Item(level, context.getStartPage(block));
            getValueMap().set_Item(level, block.getListLabel().getLabelValue());
        }
        
        // The preceding block is the previous sibling when that sibling is a block; otherwise,
        // only for the first child of a body, it is the last block of the previous section's body.
        Section previousSection = (Section) block.getParentSection().getPreviousSibling();
        
        DocNode previous = block.getPreviousSibling();
        BlockNode2 previousBlock = previous instanceof BlockNode2 ? (BlockNode2) previous : null;
        
        BlockNode2 sectionLastBlock = previousSection != null 
            ? (block == block.getParentSection().getBody().getFirstChild() ? previousSection.getBody().getLastBlockNode() : null)
            : null;
        
        BlockNode2 precedingBlock = previousBlock != null ? previousBlock : sectionLastBlock;

        // Remove empty blocks that end a section
        if (block.isEndOfSection() && !block.hasChildNodes()) {
            block.remove();
        }
        
        // Normalize spacing on page boundary
        if (precedingBlock != null && context.getStartPage(block) != context.getEndPage(precedingBlock)) {
            // Runs only when the block starts on a different page from the one the preceding block
            // ends on; the removal above does not skip this step.
            adjustSpacing(block, precedingBlock, previousSection);
        }
        
        return 0;
    }
    
    /**
     * Resets a deeper level's stored value to its start value when that level restarts after the
     * given level number or any higher one.
     */
    private void restoreValue(int levelNumber, ChildNode level) {
        if (level.getRestartAfterLevel() >= levelNumber) {
            getValueMap().set_Item(level, level.getStartAt());
        }
    }
    
    /**
     * Across a page boundary, a list item that follows a list item in the same section only
     * removes the space after the earlier item.
     */
    private void adjustSpacing(BlockNode2 block, BlockNode2 previousBlock, Section previousSection) {
        if (block.isListItem() && previousBlock.isListItem() && !previousBlock.isEndOfSection()) {
            // List item after list item
            previousBlock.getFormat().setSpaceAfter(0);
        } else {
            double spacing = 0;

            boolean shouldAdjust = (!StringUtil.areEqual(
                previousBlock.getFormat().getStyleName(), 
                block.getFormat().getStyleName()) || !block.getFormat().getNoSpaceBetweenSameStyle()) && block.getFormat().getSpaceBeforeAuto();
            boolean notInSingleColumn = previousBlock.isEndOfSection() && previousSection != null && previousSection.getPageSetup().getColumnCount() != 1;

            // Any other block keeps only the part of its space before that exceeds the previous
            // block's space after, and keeps none at all unless auto spacing applies, or the
            // previous block ends a section whose column count is not 1. For example, space before
            // 12 and space after 8 give 4, and space after 16 gives 0.
            if (BoolUtils.anyTrue(shouldAdjust, notInSingleColumn)) {
                spacing = MathUtils.max(block.getFormat().getSpaceBefore() - previousBlock.getFormat().getSpaceAfter(), 0);
            }

            block.getFormat().setSpaceBefore(spacing);
        }
    }

    /**
     * Appends a copy of the list to the document's lists and stores the block's own label for its
     * level. It then sets each level of the copy to start at the stored value of the matching
     * original level; levels with no stored value keep the copied start.
     */
    private void copyRowState(BlockNode2 block, CssTermNode list, ChildNode level) {
        CssTermNode listCopy = block.getDocument().getLists().addCopy(list);
        getValueMap().set_Item(level, block.getListLabel().getLabelValue());
        
        for (int i = 0; i < list.getLevels().getCount(); i++) {
            ChildNode sourceLevel = list.getLevels().get(i);
            if (getValueMap().containsKey(sourceLevel)) {
                listCopy.getLevels().get(i).setStartAt((int)ColorConverter.unbox(getValueMap().get(sourceLevel), int.class));
            }
        }
        
        getReplacementMap().set_Item(list, listCopy);
    }

    @Override
    public int visitSectionStart(Section section) {
        pageNumber++;
        
        // Continue page numbering and inherit headers/footers from the previous section
        Section previousSection = section.getPreviousSibling() instanceof Section ? (Section)section.getPreviousSibling() : null;
        
        // Without its own restart, a section continues from the previous one at that section's
        // start number plus its page span; for example, 3 plus 2 pages gives 5. Header and footer
        // types missing here are deep-cloned from the previous section.
        if (previousSection != null) {
            if (!section.getPageSetup().getRestartPageNumbering()) {
                section.getPageSetup().setRestartPageNumbering(true);
                section.getPageSetup().setPageStartingNumber(previousSection.getPageSetup().getPageStartingNumber() + context.getPageSpan(previousSection));
            }
            
            for (FieldEntry entry : previousSection.getHeadersFooters()) {
                if (section.getHeadersFooters().getByType(entry.getEntryType()) == null) {
                    FieldEntry copy = (FieldEntry)previousSection.getHeadersFooters().getByType(entry.getEntryType()).cloneNode(true);
                    section.getHeadersFooters().add(copy);
                }
            }
        }

        // Fields of type 65 get the section count and fields of type 66 get this section's page
        // span; any other field is left alone. Failures are logged and rethrown as
        // ComparisonException.
        for (FieldEntry entry : section.getHeadersFooters()) {
            FieldCollection fields;
            try {
                fields = entry.getRange().getFields();
            } catch (Exception e) {
                ComparisonLogger.error(e,"3f7c1ab920e4 - can't get header/footer fields");
                throw new ComparisonException(e);
            }
            
            for (FieldItem field : fields) {
                if (field.getType() != 65 && field.getType() != 66) {
                    continue;
                }

                try {
                    field.setResult(field.getType() == 65
                        ? Int32Utils.toString(pageNumber) 
                        : Int32Utils.toString(context.getPageSpan(section)));
                    ComparisonLogger.debug("e598c2fe4f37 - Locking is not implemented in the library that is used here");
                } catch (Exception e) {
                    ComparisonLogger.error(e,"8a97735a0a84");
                    throw new ComparisonException("Can't set result");
                }
            }
        }

        ComparisonLogger.debug("ad5a741cc62d - Locking is not implemented in the library that is used here");        
        return 0;
    }

    @Override
    public int visitDocumentEnd(Document2 document) {
        // Asks the document to update its fields after all sections are visited; a failure is
        // logged and wrapped.
        try {
            document.updateFields();
        } catch (Exception e) {
            ComparisonLogger.error(e,"e156af06df58 - can't update fields");
            throw new ComparisonException(e);
        }

        ComparisonLogger.debug("8cf8c20549f5 - Locking is not implemented in the library that is used here");
        return 0;
    }

    @Override
    public int visitElementNodeEnd(ElementNode2 node) {
        // A node spanning more than one page is split at each child that starts a later page, and
        // each part is inserted after the original.
        if (hasMultipleSiblings(node)) {
            splitNodes(node);
        }
        return 0;
    }

    @Override
    public int visitListElementEnd(ListElement node) {
        if (hasMultipleSiblings(node)) {
            splitNodes((node));
        }
        return 0;
    }

    @Override
    public int visitRenderContextEnd(RenderContext node) {
        if (hasMultipleSiblings(node)) {
            splitNodes(node);
        }
        return 0;
    }

    @Override
    public int visitShowSettingEnd(ShowSetting node) {
        if (hasMultipleSiblings(node)) {
            splitNodes(node);
        }
        return 0;
    }

    @Override
    public int visitFieldNodeEnd(FieldNode node) {
        if (hasMultipleSiblings(node)) {
            // The show settings are captured before splitting, so that each new part gets deep
            // clones of the repeatable ones.
            Stack stack = new Stack();
            stack.addAll(Arrays.asList(node.getShowSettings().toShowSettingArray()));
            
            Iterator iterator = splitNodes(node).getIterator();
            while (iterator.hasNext()) {
                FieldNode part = (FieldNode)iterator.next();
                Iterator settingIterator = stack.iterator();
                while (settingIterator.hasNext()) {
                    ShowSetting setting = (ShowSetting)settingIterator.next();
                    if (setting.getSettingFormat().isRepeatable()) {
                        part.addShowSetting(setting.cloneNode(true));
                    }
                }
            }
        }
        return 0;
    }
    
    @Override
    public int visitBlockNodeEnd(BlockNode2 block) {
        if (hasMultipleSiblings(block)) {
            // For list items, each part drops its numbering and is indented to the level's number
            // position. Every part loses its space before and the original loses its space after.
            Iterator iterator = splitNodes(block).getIterator();
            while (iterator.hasNext()) {
                BlockNode2 part = (BlockNode2)iterator.next();
                if (block.isListItem()) {
                    double numberPosition = part.getListFormat().getListLevel().getNumberPosition();
                    part.getListFormat().removeNumbers();
                    part.getFormat().setLeftIndent(numberPosition);
                }
                part.getFormat().setSpaceBefore(0);
                block.getFormat().setSpaceAfter(0);
            }
        }
        return 0;
    }

    @Override
    public int visitSectionEnd(Section section) {
        // Runs of type 21 between the start and the separator of each field of type 13 lose their
        // font formatting before the section is split.
        if (hasMultipleSiblings(section)) {
            // Clear the formatting of the runs inside fields of type 13
            Iterator startIterator = section.getChildNodes(22, true).iterator();
            while (startIterator.hasNext()) {
                TextXForm start = (TextXForm)startIterator.next();
                if (start.getFieldType() == 13) {
                    FieldItem field = start.getField();
                    for (DocNode node = field.getStart().nextPreOrder(section); node != field.getSeparator(); node = node.nextPreOrder(section)) {
                        if (node.getNodeType() == 21) {
                            ((TextRun3)node).getFont().clearFormatting();
                        }
                    }
                }
            }
            
            // Each part gets section start 2 and restarts numbering at the original start plus its
            // page offset, with no different first page. For example, start 1 with the section at
            // page index 4 and the part at 6 gives 3.
            Iterator iterator = splitNodes(section).getIterator();
            while (iterator.hasNext()) {
                Section part = (Section)iterator.next();
                part.getPageSetup().setSectionStart(2);
                part.getPageSetup().setRestartPageNumbering(true);
                part.getPageSetup().setPageStartingNumber(section.getPageSetup().getPageStartingNumber() 
                    + (section.getDocument().getPageIndex(part) - section.getDocument().getPageIndex(section)));
                part.getPageSetup().setDifferentFirstPage(false);
                // Break characters are stripped from the last block of every part, and then from
                // the original's last block.
                normalizeRunText(part.getBody().getLastBlockNode());
            }
            
            normalizeRunText(section.getBody().getLastBlockNode());
            // The body is given the section's page range, which the splits have already reduced.
            this.context.setPageRange(section.getBody(), 
                this.context.getStartPage(section), 
                this.context.getEndPage(section));
        }
        return 0;
    }

    private boolean hasMultipleSiblings(CompositeNode node) {
        return context.getPageSpan(node) > 1;
    }

    /**
     * True only when this level has been seen before and its recorded start page differs from the
     * block's start page, so the first item of a level never counts.
     */
    private boolean isRowChanged(BlockNode2 block) {
        return getIndexMap().containsKey(block.getListFormat().getListLevel()) 
            && ColorConverter.unbox(getIndexMap().get(block.getListFormat().getListLevel()), 
            int.class)!= context.getStartPage(block);
    }

    /**
     * Removes break characters from the runs of the given block.
     */
    private static void normalizeRunText(BlockNode2 block) {
        // A body without blocks gives null, and that case is skipped.
        if (block != null) {
            Iterator iterator = block.getRuns().iterator();
            while (iterator.hasNext()) {
                TextRun3 run = (TextRun3)iterator.next();
                run.setText((StringUtil.replace(run.getText(), EmailEntry.BREAK_CHAR, StringUtil.EMPTY)));
            }
        }
    }
    
    /**
     * Split points arrive last page first, so each split removes the tail of what remains, and its
     * copy, inserted right after the node, lands before the copies made earlier. The returned
     * parts are therefore in reverse page order.
     */
    private ObjectList splitNodes(CompositeNode node) {
        final ObjectList parts = new ObjectList();

        final Iterator iterator = collectSplitPoints(node).getIterator();
        while (iterator.hasNext()) {
            final DocNode splitPoint = (DocNode)iterator.next();
            parts.addItem(splitAt(node, splitPoint));
        }

        return parts;
    }
    
    /**
     * A child becomes a split point when it starts on a later page than the last one seen. For
     * example, children on pages 1, 1, 2, 2, 3 give points at the first page-2 child and the first
     * page-3 child. Sections are scanned through their body.
     */
    private ObjectList collectSplitPoints(CompositeNode node){
        final ObjectList splitPoints = new ObjectList();
        int page = context.getStartPage(node);

        final DocNode[] array = (node.getNodeType() == 2) 
            ? ((Section)node).getBody().getChildNodes(0, false).toArray()
            : node.getChildNodes(0, false).toArray();

        for (Object item : array) {
            DocNode child = (DocNode)item;
            int childPage = context.getStartPage(child);
            if (childPage > page) {
                splitPoints.addItem(child);
                page = childPage;
            }
            // A child that still spans pages is clamped to its start page.
            if (context.getPageSpan(child) > 1) {
                context.setPageRange(child, childPage, childPage);
            }
        }
        splitPoints.reverse();
        return splitPoints;
    }

    /**
     * Splits the specified composite node at the given node and returns a new
     * composite node.
     */
    private CompositeNode splitAt(CompositeNode node, DocNode splitPoint){
        // The shallow clone receives the moved children; sections instead use a deep clone with an
        // emptied body, so the copy keeps the section's other content.
        CompositeNode copy = (CompositeNode)node.cloneNode(false);
        
        DocNode current = splitPoint;
        int startPage = context.getStartPage(node);
        
        if (node.getNodeType() != 6) {
            CompositeNode target = copy;
            if (node.getNodeType() == 2) {
                copy = (CompositeNode)node.cloneNode(true);
                final Section sectionCopy = (Section)copy;
                sectionCopy.getBody().removeAllChildren();
                target = sectionCopy.getBody();
            }
            
            // Move the split point and all following siblings into the copy
            while (current != null) {
                // The next sibling is read before the move, because appending takes the node out
                // of its current sibling list.
                final DocNode next = current.getNextSibling();
                target.appendChild(current);
                current = next;
            }
        } else {
            // For type 6, a child on the split page is moved into the copy in place of the copy's
            // current last child. A child on the node's start page gets a shallow clone in the
            // copy, which holds a shallow clone of its first child unless the clone is of type 7.
            final int splitPage = context.getStartPage(splitPoint);
            final DocNode[] children = node.getChildNodes(0, false).toArray();
            
            for (final DocNode child : children) {
                final int childPage = context.getStartPage(child);
                if (childPage == splitPage) {
                    copy.getLastChild().remove();
                    copy.appendChild(child);
                } else if (childPage == startPage) {
                    copy.appendChild(((DocNode)child.cloneNode(false)));
                    if (copy.getLastChild().getNodeType() != 7) {
                        ((CompositeNode)copy.getLastChild()).appendChild(((CompositeNode)child).getFirstChild().cloneNode(false));
                    }
                }
            }
        }
        
        node.getParentNode().insertAfter(copy, node);
        
        // The node gives up its last page to the copy: a node on pages 4 to 6 becomes 4 to 5,
        // while the copy and all its descendants get page 6.
        final int endPage = context.getEndPage(node);
        context.setPageRange(node, startPage, endPage - 1);
        context.setPageRange(copy, endPage, endPage);
        
        for (final DocNode descendant : (NodeCollection<DocNode>) copy.getChildNodes(0, true)) {
            context.setPageRange(descendant, endPage, endPage);
        }
        
        return copy;
    }

    /**
     * Each map is created on first use and kept for the whole traversal.
     */
    private ObjectMap getValueMap() {
        if (this.valueMap == null) {
            this.valueMap = new ObjectMap();
        }
        return this.valueMap;
    }
    
    private ObjectMap getReplacementMap() {
        if (this.replacementMap == null) {
            this.replacementMap = new ObjectMap();
        }
        return this.replacementMap;
    }
    
    private ObjectMap getIndexMap() {
        if (this.indexMap == null) {
            this.indexMap = new ObjectMap();
        }
        return this.indexMap;
    }
}
