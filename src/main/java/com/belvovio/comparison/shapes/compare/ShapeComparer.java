/*
 * Compares two ordered lists of slide shapes and returns the target-side nodes, each marked with a
 * change type. compareSlides wraps compareShapeLists. That method first flattens group children
 * inside slide nodes, then aligns the lists with ShapeAligner unless a TextBoxNode2 is present,
 * then walks both lists by index. At each index, a null on one side gives an inserted or deleted
 * entry. Pairs of the same class get a style comparison through StyleComparer and a content
 * comparison, which recurses back into compareSlides through compareNodeContent and
 * compareChildren. Nodes are changed in place: change types, levels, replies and style changes are
 * all set on the objects passed in.
 */
package com.belvovio.comparison.shapes.compare;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.exceptions.DocumentComparisonException;
import com.belvovio.comparison.elements2.DataPoint;
import com.belvovio.comparison.elements2.SlideNode;
import com.belvovio.comparison.elements2.model.ComparisonContext;
import com.belvovio.comparison.elements2.model.nodes.AutoShape;
import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.ChangeItem;
import com.belvovio.comparison.elements2.model.nodes.ChartNode;
import com.belvovio.comparison.elements2.model.nodes.ChartShape;
import com.belvovio.comparison.elements2.model.nodes.ChildNode;
import com.belvovio.comparison.elements2.model.nodes.GroupNode;
import com.belvovio.comparison.elements2.model.nodes.GroupShape;
import com.belvovio.comparison.elements2.model.nodes.ParagraphNode;
import com.belvovio.comparison.elements2.model.nodes.PictureShape;
import com.belvovio.comparison.elements2.model.nodes.TextBoxNode2;
import com.belvovio.comparison.elements2.model.nodes.TextFrameNode;
import com.belvovio.comparison.elements2.model.nodes.CellNode;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.shapes.dK;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements shape comparison logic.
 */
public class ShapeComparer {

    /**
     * compareShapeLists skips ShapeAligner when this returns true, so lists holding a TextBoxNode2
     * are compared in their incoming index order.
     */
    private static boolean containsGroupChange(List<ChangeGroup> items1, List<ChangeGroup> items2) {
        // True if either list contains a TextBoxNode2 item
        for (ChangeGroup item : items1) {
            if (item instanceof TextBoxNode2)
            {
                return true;
            }
        }
        for (ChangeGroup item : items2) {
            if (item instanceof TextBoxNode2)
            {
                return true;
            }
        }
        return false;
    }

    // Lifts the children of group shapes into the slide's shape list
    private List<List<ChildNode>> liftGroupChildren(List<ChangeGroup> nodes1) {

        // Holds one entry per input node, in input order. Null or non-SlideNode entries get an
        // empty list, so index i of the result always matches index i of nodes1. compareShapeLists
        // discards this value and relies only on the in-place change to each slide's shapes.
        List<List<ChildNode>> result = new ArrayList<List<ChildNode>>();

        /*
        * As Group shape can contain another group of shapes it can be hierarchical.
        */
        for (int i = 0; i < nodes1.size(); i++) {
            // Group nodes are collected here and removed only after the child loop, so the slide's
            // shape list does not shrink while indexes into it are still in use.
            List<ChildNode> liftedNodes = new ArrayList<ChildNode>();
            List<ChildNode> toRemove = new ArrayList<ChildNode>();

            // The check is an exact class match, so subclasses of SlideNode are not flattened.
            if (nodes1.get(i) != null && nodes1.get(i).getClass() == SlideNode.class) {

                for (int j = 0; j < ((SlideNode) nodes1.get(i)).getChildren().size(); j++) {
                    ComparisonLogger.trace("Here can be a bug with getting superclass");
                    // Only children whose direct superclass is ChildNode qualify; deeper
                    // subclasses are skipped.
                    if (((SlideNode) nodes1.get(i)).getChildren().get(j).getClass().getSuperclass() == ChildNode.class) {
                        // Check if this children have own children
                        if (((SlideNode) nodes1.get(i)).getChildren().get(j).getSource().getClass() == dK.class && !((SlideNode) nodes1.get(i)).getChildren().get(j).getChildren().isEmpty()) {
                            // Lift up and check every child
                            liftedNodes.add(((SlideNode) nodes1.get(i)).getShapes().get(j));
                            toRemove.add(((SlideNode) nodes1.get(i)).getShapes().get(j));

                            // Add all children to the slide shapes
                            for (int k = 0; k < ((SlideNode) nodes1.get(i)).getChildren().get(j).getChildren().size(); k++) {
                                // Grandchildren that are not ChildNode instances are not lifted.
                                // Lifted ones are appended at the end of the slide's shape list.
                                if (((SlideNode) nodes1.get(i)).getChildren().get(j).getChildren().get(k) instanceof ChildNode) {
                                    ((SlideNode) nodes1.get(i)).getShapes().add((ChildNode) ((SlideNode) nodes1.get(i)).getChildren().get(j).getChildren().get(k));
                                }
                            }
                        }
                    }
                }
                // Removing the group nodes after their children were appended leaves the slide
                // holding those children in place of each group, at the end of its list.
                for (ChildNode x : liftedNodes) {
                    ((SlideNode) nodes1.get(i)).getShapes().remove(x);
                }
            }
            result.add(liftedNodes);
        }

        return result;
    }

    /**
     * Caps how many index positions compareShapeLists walks. Without a valid license, when
     * position 0 holds a GroupShape and the list is longer than two, only two positions are
     * compared; for example, five items give 2. Otherwise the full size is returned.
     */
    private static int comparableCount(List<ChangeGroup> items) {
        // Limited compare on lack of License
        if (!License.isValidLicense()) {
            if (items.get(0) instanceof GroupShape && items.size() > 2) {
                return 2;
            }
        }
        return items.size();
    }

    /*
     * Recursively marks all children with the node's change type
     */
    private static void markNestedChildren(ChangeGroup node) {
        // Works depth-first. Each child takes the node's current change type and is appended to
        // that node's replies before its own children are visited, so a grandchild lands in the
        // child's replies, not in the top node's.
        for (ChangeGroup child : node.getChildren()) {
            child.setChangeType(node.getChangeType());
            node.getReplies().add(child);
            markNestedChildren(child);
        }
    }

    // Just add changes to list
    private static void addInsertedAndDeleted(
            ChangeGroup item1,
            ChangeGroup item2,
            List<ChangeGroup> outList,
            int concurrentPos,
            CompareOptions comparisonOptions) {
        // item2 is the target-side node and becomes INSERTED; item1 is the original-side node and
        // becomes DELETED. When both are non-null, both are emitted, the inserted one first.
        if (item2 != null) {
            item2.setChangeType(ChangeType.INSERTED);
            // With nested marking on, every descendant inherits INSERTED and is linked as a reply
            // of its parent.
            if (comparisonOptions.getMarkNestedContent()) {
                markNestedChildren(item2);
            }
            outList.add(item2);
            ComparisonLogger.trace("{} was added as {} with position {}.", item2.getChangeType(), item2.getChangeType(), concurrentPos);
        }
        if (item1 != null) {
            item1.setChangeType(ChangeType.DELETED);
            if (comparisonOptions.getMarkNestedContent()) {
                markNestedChildren(item1);
            }
            outList.add(item1);
            ComparisonLogger.trace("{} was added as {} with position {}.", item1.getChangeType(), item1.getChangeType(), concurrentPos);
        }
    }

    // Marks all original items as deleted and all target items as inserted
    private static void addAllChanged(List<ChangeGroup> originalItems, List<ChangeGroup> targetItems, List<ChangeGroup> outList) {
        // Unlike addInsertedAndDeleted, this marks no nested children, whatever CompareOptions
        // says. Deleted items are emitted before inserted ones.
        if (!originalItems.isEmpty()) {
            for (ChangeGroup item1 : originalItems) {
                item1.setChangeType(ChangeType.DELETED);
                outList.add(item1);
                ComparisonLogger.trace("{} was added as {}.", item1.getChangeType(), item1.getChangeType());
            }
        }
        if (!targetItems.isEmpty()) {
            for (ChangeGroup item2 : targetItems) {
                item2.setChangeType(ChangeType.INSERTED);
                outList.add(item2);
                ComparisonLogger.trace("{} was added as {}.", item2.getChangeType(), item2.getChangeType());
            }
        }
    }

    /*
     * Compares two shape lists; failures are wrapped in DocumentComparisonException.
     *
     * @param originalShapes The original shape list.
     * @param targetShapes   The modified shape list.
     * @return The list of changed shape list.
     */
    public final List<ChangeGroup> compareSlides(List<ChangeGroup> originalShapes,
                                                 List<ChangeGroup> targetShapes,
                                                 CompareOptions comparisonOptions,
                                                 ComparisonContext comparisonContext) {
        // Every exception is logged and rethrown as DocumentComparisonException. Recursive calls
        // through compareChildren come back in here, so a nested failure is wrapped again at each
        // level of recursion.
        try {
            return compareShapeLists(originalShapes, targetShapes, comparisonOptions, comparisonContext);
        } catch (Exception e) {
            ComparisonLogger.error(e, "1d5fa6dc5869 - {}", ObjectHelper.mL(this).getName());
            throw new DocumentComparisonException("Error occurred in comparing Slides documents", e);
        }
    }

    /**
     * Compare two shape list.
     */
    public final List<ChangeGroup> compareShapeLists(List<ChangeGroup> originalShapes,
                                                     List<ChangeGroup> targetShapes,
                                                     CompareOptions comparisonOptions,
                                                     ComparisonContext comparisonContext) {
        // Lift children of group shapes into their slides
        liftGroupChildren(originalShapes);
        // Flattening changes the slide nodes of both lists before alignment; the per-node lists it
        // returns are not kept.
        liftGroupChildren(targetShapes);

        // The changed shapes.
        List<ChangeGroup> targetShapeList = new ArrayList<ChangeGroup>();

        // Some parts are empty and comparison is useless.
        if (BoolUtils.allTrue(!originalShapes.isEmpty(), targetShapes.size() > 0)) {
            // Align shapes unless a group change is present.
            if (!containsGroupChange(originalShapes, targetShapes)) {
                // The aligned pair replaces both inputs, so every later index lookup follows the
                // aligner's order; the loop below treats a null at an index as a missing
                // counterpart.
                ShapeAligner aligner = new ShapeAligner();
                ComparisonLogger.trace("Start aligning subcomponents.");
                List[] shapesListLst = aligner.alignShapes(originalShapes, targetShapes, comparisonOptions, null, null);
                originalShapes = (List<ChangeGroup>) shapesListLst[0];
                targetShapes = (List<ChangeGroup>) shapesListLst[1];
            }
            ComparisonLogger.trace("End aligning subcomponents.");
            // Limited compare on lack of License
            int minItems = comparableCount(originalShapes);
            // Walks by index up to the original list's length, which may be capped; target items
            // beyond that length are not visited.
            for (int i = 0; i < minItems; i++) {
                if (targetShapes.get(i) == null || originalShapes.get(i) == null) {
                    // One of them is missing, add the other as inserted or deleted
                    addInsertedAndDeleted(originalShapes.get(i), targetShapes.get(i), targetShapeList, i, comparisonOptions);
                } else if (targetShapes.get(i).getChangeType() == ChangeType.ADDED) {
                    // Already added items go to output as is
                    targetShapeList.add(targetShapes.get(i));
                    ComparisonLogger.trace("Add {} as {} with position {}.", targetShapes.get(i).getChangeType(), targetShapes.get(i).getChangeType(), i);
                } else {
                    // Both elements exist
                    if (targetShapes.get(i).getClass().equals(originalShapes.get(i).getClass())) {
                        // Style changes are stored on the target node and do not change its type
                        // here. compareChildren and compareParagraphs do treat a non-empty style
                        // list on a child as a modification of the parent.
                        if (comparisonOptions.isDetectStyleChanges()) {
                            ComparisonLogger.trace("Start comparing style of {} with position {}.", targetShapes.get(i).getChangeType(), i);
                            targetShapes.get(i).setStyleChanges(StyleComparer.compareStyles(originalShapes.get(i), targetShapes.get(i), comparisonOptions));
                            ComparisonLogger.trace("End comparing style of {} with position {}.", targetShapes.get(i).getChangeType(), i);
                        }
                        // The type is set to NOT_MODIFIED before the content comparison, because
                        // that comparison may raise it to MODIFIED when any nested item differs;
                        // setting it afterwards would erase that result.
                        targetShapes.get(i).setChangeType(ChangeType.NOT_MODIFIED);
                        if (targetShapes.get(i) instanceof ParagraphNode) {
                            // Paragraphs are compared by the table comparer.
                            targetShapes.get(i).setReplies(compareParagraphs(originalShapes.get(i), targetShapes.get(i), comparisonContext, comparisonOptions));
                        } else {
                            // Content comparison recurses into compareSlides for the children and
                            // returns them as the target node's replies.
                            targetShapes.get(i).setReplies(compareNodeContent(originalShapes.get(i), targetShapes.get(i), comparisonOptions,
                                    comparisonContext, i));
                        }
                        // Pairs whose classes differ reach no branch and are left out of the
                        // result.
                        targetShapeList.add(targetShapes.get(i));
                        ComparisonLogger.trace("Add {} ({}) as {} with position {}.", targetShapes.get(i).getChangeType(),
                                targetShapes.get(i).getDisplayName().substring(0, Math.min(targetShapes.get(i).getDisplayName().length(), 30)),
                                targetShapes.get(i).getChangeType(),
                                i);
                    }
                }
            }
        } else {
            // One of the lists is empty so add all items as Deleted or Inserted.
            addAllChanged(originalShapes, targetShapes, targetShapeList);
        }
        // Holds matched and added target nodes, inserted target nodes and deleted original nodes;
        // matched original nodes are not returned.
        return targetShapeList;
    }

    /**
     * Compare two paragraph.
     *
     * @param item1 The original shape.
     * @param item2 The modified shape.
     */
    private List<ChangeGroup> compareParagraphs(ChangeGroup item1,
                                                ChangeGroup item2,
                                                ComparisonContext comparisonContext,
                                                CompareOptions comparisonOptions) {
        // Store brand new list for compare
        List<ChangeGroup> shapeList = new ArrayList<ChangeGroup>();

        // Paragraph nodes go to TableComparer. Each returned item is copied into a fresh list,
        // which becomes the replies.
        TableComparer comparer = new TableComparer();
        List<ChangeItem> comparedParagraphs = comparer.compareTable((ParagraphNode) item1, (ParagraphNode) item2,
                comparisonOptions, comparisonContext);
        for (ChangeItem nestedItem : comparedParagraphs) {
            // Mark the parent modified if a nested item changed
            if (nestedItem.getChangeType() != ChangeType.NOT_MODIFIED || !nestedItem.getStyleChanges().isEmpty()) {
                // One differing item is enough; later unchanged items never lower the type back.
                item2.setChangeType(ChangeType.MODIFIED);
            }
            shapeList.add(nestedItem);
        }

        return shapeList;

    }

    /**
     * Compare content of two items.
     */
    private List<ChangeGroup> compareNodeContent(ChangeGroup item1,
                                                 ChangeGroup item2,
                                                 CompareOptions comparisonOptions,
                                                 ComparisonContext comparisonContext,
                                                 int i) {
        ComparisonLogger.trace("Start comparing {} ({}) with position {}.", item2.getChangeType(), item2.getDisplayName().substring(0, Math.min(item2.getDisplayName().length(), 30)), i);
        // Both lists stay empty when no branch matches. compareChildren then runs compareSlides on
        // two empty lists, which falls to addAllChanged and yields no replies.
        List<ChangeGroup> originalGroupShapes = new ArrayList<ChangeGroup>();
        List<ChangeGroup> targetGroupShapes = new ArrayList<ChangeGroup>();
        // Compare related nodes, then the contained shapes.
        if (BoolUtils.allTrue(item1 instanceof GroupShape, item2 instanceof GroupShape)) {
            // The comments of both groups are compared and the result is written onto the target
            // group. The group shapes are copied into new lists before the recursion.
            TextComparer textComparer = new TextComparer();
            textComparer.compareText(((GroupShape) item1).getComments(), ((GroupShape) item2).getComments(), (GroupShape) item2, comparisonOptions);
            originalGroupShapes = new ArrayList<ChangeGroup>(((GroupShape) item1).getShapes());
            targetGroupShapes = new ArrayList<ChangeGroup>(((GroupShape) item2).getShapes());
            // Children get the target item's level, and the recursion repeats this, so every
            // descendant ends up with the same level as the item that started the subtree.
            applyPosition(originalGroupShapes, targetGroupShapes, item2.getLevel());
        } // Compare the children of items of the same kind.
        else if (BoolUtils.anyTrue(BoolUtils.allTrue(item1 instanceof AutoShape, item2 instanceof AutoShape),
                BoolUtils.allTrue(item1 instanceof PictureShape, item2 instanceof PictureShape),
                BoolUtils.allTrue(item1 instanceof ChartShape, item2 instanceof ChartShape),
                BoolUtils.allTrue(item1 instanceof CellNode, item2 instanceof CellNode),
                BoolUtils.allTrue(item1 instanceof DataPoint, item2 instanceof DataPoint),
                item2 instanceof GroupNode)) {
            // Unlike the group branch, these are the nodes' own child lists, not copies.
            originalGroupShapes = item1.getChildren();
            targetGroupShapes = item2.getChildren();
            applyPosition(originalGroupShapes, targetGroupShapes, item2.getLevel());
        } // Compare the paragraphs of two text frames.
        else if (BoolUtils.allTrue(item1 instanceof TextFrameNode, item2 instanceof TextFrameNode)) {
            TextFrameNode txNode1 = (TextFrameNode) item1;
            TextFrameNode txNode2 = (TextFrameNode) item2;
            // Paragraphs detected.
            if (BoolUtils.allTrue(txNode1.getTextBody() != null, txNode2.getTextBody() != null)
                    && BoolUtils.allTrue(!txNode1.getTextBody().getParagraphs().isEmpty(), txNode2.getTextBody().getParagraphs() != null)) {
                // This needs both text bodies, a non-empty list of original paragraphs and a
                // non-null list of target paragraphs; otherwise no paragraphs are compared.
                originalGroupShapes = new ArrayList<ChangeGroup>(txNode1.getTextBody().getParagraphs());
                targetGroupShapes = new ArrayList<ChangeGroup>(txNode2.getTextBody().getParagraphs());
                applyPosition(originalGroupShapes, targetGroupShapes, item2.getLevel());
            }
        } else if (item2 instanceof ChartNode) {
            // Chart content comparison returns a two-element array: the original-side list first,
            // the target-side list second. Both are copied before recursing.
            ContentComparer comparer = new ContentComparer();
            List[] contentLst = comparer.compareContent((ChartNode) item1, (ChartNode) item2, comparisonOptions, comparisonContext);
            originalGroupShapes = new ArrayList<ChangeGroup>((List<ChangeGroup>) contentLst[0]);
            targetGroupShapes = new ArrayList<ChangeGroup>((List<ChangeGroup>) contentLst[1]);
            applyPosition(originalGroupShapes, targetGroupShapes, item2.getLevel());
        }

        ComparisonLogger.trace("End comparing {} ({}) with position {}.", item2.getChangeType(), item2.getDisplayName().substring(0, Math.min(item2.getDisplayName().length(), 30)), i);
        // Every branch, and the no-match case, recurses through here.
        return compareChildren(originalGroupShapes, targetGroupShapes, item2, comparisonOptions, comparisonContext);
    }

    /**
     * Compare children nodes.
     */
    private List<ChangeGroup> compareChildren(List<ChangeGroup> innerItems1,
                                              List<ChangeGroup> innerItems2,
                                              ChangeGroup item2,
                                              CompareOptions comparisonOptions,
                                              ComparisonContext comparisonContext) {
        List<ChangeGroup> reps = new ArrayList<ChangeGroup>();
        // This is the recursive entry back into compareSlides. Its result replaces innerItems2, so
        // only the returned nodes become replies.
        innerItems2 = compareSlides(innerItems1, innerItems2, comparisonOptions, comparisonContext);
        for (ChangeGroup innerItem2 : innerItems2) {
            // If shape is changed keep entry as changed
            if (innerItem2.getChangeType() != ChangeType.NOT_MODIFIED || !innerItem2.getStyleChanges().isEmpty()) {
                // A child that is inserted, deleted, modified or added, or that carries style
                // changes, marks the parent MODIFIED.
                item2.setChangeType(ChangeType.MODIFIED);
            }

            reps.add(innerItem2);
        }

        return reps;
    }

    /* Assigns the given level to every non-null item of both lists.
     */
    private void applyPosition(List<ChangeGroup> innerItems1, List<ChangeGroup> innerItems2, int pos) {
        // Null entries are skipped.
        for (ChangeGroup item : innerItems1) {
            if (item != null) {
                item.setLevel(pos);
            }
        }
        for (ChangeGroup item : innerItems2) {
            if (item != null) {
                item.setLevel(pos);
            }
        }
    }
}
