/*
 * Computes on-page rectangles for document nodes using the layout held in layoutDocument, which
 * the document constructor creates. calculateBounds is the entry point. It wraps computeBounds,
 * which picks a strategy from the node's ancestry and runtime class and reads either shape
 * geometry or the bounds of the layout nodes that layoutDocument maps to the node. Text runs take
 * the longest path: computeTextRunBounds finds the run's character offset within its block,
 * collectMatchedRects locates the matching layout fragments, and fillResultBounds merges them into
 * one rectangle. Page lookups driven by a ChangeNode treat its index as one-based and fall back to
 * the first page.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.css.BlockNode2;
import com.belvovio.comparison.internal.css.Comment;
import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.internal.css.Document2;
import com.belvovio.comparison.internal.css.FieldBoundaryNode;
import com.belvovio.comparison.internal.css.FieldNode;
import com.belvovio.comparison.internal.css.GroupShape;
import com.belvovio.comparison.internal.css.LayoutProperties;
import com.belvovio.comparison.internal.lib.platform.words.LineFormat;
import com.belvovio.comparison.internal.css.ParagraphFormatting;
import com.belvovio.comparison.internal.lib.platform.words.PropertiesLayoutBuilder;
import com.belvovio.comparison.internal.css.RenderContext;
import com.belvovio.comparison.internal.css.Section;
import com.belvovio.comparison.internal.css.Shape2;
import com.belvovio.comparison.internal.css.ShapeLayoutBuilder;
import com.belvovio.comparison.internal.css.TextRun3;
import com.belvovio.comparison.internal.lib.platform.words.TextXForm;
import com.belvovio.comparison.internal.lib.support.lang.text.regex.RegexMatcher;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.LineBoxes;
import com.belvovio.comparison.utils.BoundingBox;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.layout.node.LayoutDocument;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class LayoutBoundsCalculator {
    /**
     * Every bounds and page query below reads this field; it stays null when the no-argument
     * constructor is used.
     */
    private LayoutDocument layoutDocument;

    /**
     * Creates a calculator backed by the layout of the given document
     *
     * @param document - source document
     */
    public LayoutBoundsCalculator(Document2 document) {
        layoutDocument = new LayoutDocument(document);
    }

    /**
     * Leaves layoutDocument null, so every method that reads it fails; getLayoutIndex,
     * getPageRectangle and calculateBounds catch that and return their fallback values.
     */
    public LayoutBoundsCalculator() {
    }

    /**
     * Walks up the parent chain; true if a parent of type 3 (or a node of type 2) is met before a parent of type 2
     */
    private static boolean isPreviousTextVaild(DocNode block) {
        // A false result sends computeBounds to its run-based path at the end of the method; a
        // node with no parent yields false.
        DocNode previousNode = block;
        while (previousNode.getParentNode() != null) {
            if (previousNode.getParentNode().getNodeType() == 3 || previousNode.getNodeType() == 2) {
                return true;
            }
            if (previousNode.getParentNode().getNodeType() == 2) {
                return false;
            }
            previousNode = previousNode.getParentNode();
        }
        return false;
    }

    /**
     * Walks up the parent chain; true if a shape parent (type 17 or 18) is met before a parent of type 2
     */
    private static boolean isPreviousShapeValid(DocNode block) {
        // computeBounds uses this to decide whether the node is measured by the geometry of its
        // enclosing shape instead of its own layout.
        DocNode previousNode = block;
        while (previousNode.getParentNode() != null) {
            if (previousNode.getParentNode().getNodeType() == 18 || previousNode.getParentNode().getNodeType() == 17) {
                return true;
            }
            if (previousNode.getParentNode().getNodeType() == 2) {
                return false;
            }
            previousNode = previousNode.getParentNode();
        }
        return false;
    }

    /**
     * Returns the nearest shape ancestor (type 17 or 18), or null
     */
    private static DocNode getPreviousShape(DocNode block) {
        // Unlike isPreviousShapeValid this does not stop at a type 2 parent, but computeBounds
        // calls it only after that check passed, so it returns that same nearest shape.
        DocNode previousNode = block;
        while (previousNode.getParentNode() != null) {
            if (previousNode.getParentNode().getNodeType() == 18 || previousNode.getParentNode().getNodeType() == 17) {
                return previousNode.getParentNode();
            }
            previousNode = previousNode.getParentNode();
        }
        return null;
    }

    /**
     * Returns the nearest ancestor of type 4 or 20, or null
     */
    private static DocNode getPreviousRun(DocNode block) {
        // Searches the whole parent chain with no stopping type and returns null when nothing
        // matches.
        DocNode previousNode = block;
        while (previousNode.getParentNode() != null) {
            if (previousNode.getParentNode().getNodeType() == 4 || previousNode.getParentNode().getNodeType() == 20) {
                return previousNode.getParentNode();
            }
            previousNode = previousNode.getParentNode();
        }
        return null;
    }

    /**
     * Returns 0 both for a real first index and when the lookup throws, after logging the error.
     */
    public int getLayoutIndex(DocNode block) {
        try {
            return layoutDocument.getNodeIndex(block);
        } catch (Exception ex) {
            ComparisonLogger.error("b21cd2490335 - {}", ex);
        }
        return 0;
    }

    /**
     * get page rectangle
     */
    public Rectangle2D.Float getPageRectangle(ChangeNode direction) {
        try {
            // The ChangeNode index is one-based: index 3 reads page node 2, and an index of 0 or
            // below reads the first page.
            if (direction.getIndex() > 0) {
                return layoutDocument.getPageNodes().get(direction.getIndex() - 1).getBounds();
            } else {
                return layoutDocument.getPageNodes().get(0).getBounds();
            }
        } catch (Exception ex) {
            ComparisonLogger.warning("48ba12ce5b63 - Can't get page rectangle from document");
            // Any failure, including an empty page list, yields this 1x1 rectangle at (1,1)
            // instead of an exception.
            return new Rectangle2D.Float(1, 1, 1, 1);
        }
    }

    /**
     * Gets page box by index
     */
    public com.belvovio.comparison.internal.css.jB getPageBox(int pageNumber) {
        try {
            // pageNumber is used as a zero-based index here, unlike the one-based ChangeNode index
            // in getPageRectangle.
            return layoutDocument.getPageNodes().get(pageNumber).getSectionFormat().getParagraphFormatting();
        } catch (ArgumentOutOfRangeException2 | ArrayIndexOutOfBoundsException e) {
            // Out-of-range page numbers fall back to the first page; other exceptions propagate to
            // the caller.
            return layoutDocument.getPageNodes().get(0).getSectionFormat().getParagraphFormatting();
        }
    }

    /**
     * Calculates bounding box for given node
     */
    public final FloatRectangle calculateBounds(DocNode node, ChangeNode direction) {
        try {
            // Every exception from computeBounds, including the ComparisonException rethrown for
            // LayoutProperties, is logged and turned into the 1x1 rectangle at (1,1) below.
            return computeBounds(node, direction);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "6b5528b59ccb");
        }
        return new FloatRectangle(1, 1, 1, 1);
    }

    /**
     * Calculates bounding box for given node
     */
    private FloatRectangle computeBounds(DocNode node, ChangeNode direction) {
        // Nodes that pass this ancestry test are measured by type below; all others take the
        // run-based path after this block.
        if (isPreviousTextVaild(node)) {

            // Inside a shape, the node gets the bounds of its nearest enclosing shape or group
            // rather than its own.
            if (isPreviousShapeValid(node)) {
                DocNode shape = getPreviousShape(node);
                try {
                    if (shape == null) {
                        throw new IllegalStateException("shape is null");
                    }
                    ShapeLayoutBuilder shapeLayoutBuilder;
                    // Type 17 is handled as GroupShape and 18 as Shape2, the same two types
                    // getPreviousShape accepts, so the default branch is not reached for a shape
                    // it returned.
                    switch (shape.getNodeType()) {
                        case 17:
                            shapeLayoutBuilder = new ShapeLayoutBuilder(((GroupShape) shape));
                            break;
                        case 18:
                            shapeLayoutBuilder = new ShapeLayoutBuilder(((Shape2) shape));
                            break;
                        default:
                            return new FloatRectangle(1, 1, 1, 1);
                    }
                    return BoundingBox.ofRectangle(shapeLayoutBuilder.getBoundingRectangle()).toRect();
                } catch (Exception ex) {
                    // A failure here is logged, and control then falls past the type checks to the
                    // zero rectangle at the end of this block.
                    ComparisonLogger.error(ex, "10e9b42f5007");
                }
            } else if (node instanceof TextRun3) {
                // Runs are measured against the layout fragments of their parent block.
                return computeTextRunBounds(node, (TextRun3) node);
            } else if (node instanceof GroupShape) {
                // A group outside any shape takes its own shape bounds.
                return BoundingBox.of(
                        ((GroupShape) node).getShapeBounds().getX(),
                        ((GroupShape) node).getShapeBounds().getY(),
                        ((GroupShape) node).getShapeBounds().getWidth(),
                        ((GroupShape) node).getShapeBounds().getHeight()
                ).toRect();
            } else if (node instanceof Shape2) {
                // A shape directly inside a group takes the group's bounds through a recursive
                // calculateBounds call, so a failure there yields the 1x1 placeholder, not an
                // exception.
                FloatRectangle pageFloatRectangle = new FloatRectangle();
                if (node.getParentNode() instanceof GroupShape) {
                    calculateBounds(node.getParentNode(), direction).copyTo(pageFloatRectangle);
                } else {
                    // Otherwise only the first layout node is used, so a shape spread over several
                    // layout nodes is measured by its first piece.
                    List<LayoutNode> nodes = layoutDocument.getNodesOf(node);
                    pageFloatRectangle = BoundingBox.of(
                            nodes.get(0).getBounds().getX(),
                            nodes.get(0).getBounds().getY(),
                            nodes.get(0).getBounds().getWidth(),
                            nodes.get(0).getBounds().getHeight()
                    ).toRect();
                }
                return pageFloatRectangle;
            } else if (node instanceof FieldNode) {
                List<LayoutNode> nodes = layoutDocument.getNodesOf(node);
                // Fields take x, y and width from their first layout node but sum the heights of
                // all of them; for example, two fragments of height 14 give a height of 28.
                float totalHeight = 0;
                for (LayoutNode layoutNode : nodes) {
                    totalHeight += layoutNode.getBounds().getHeight();
                }
                return BoundingBox.of(
                        nodes.get(0).getBounds().getX(),
                        nodes.get(0).getBounds().getY(),
                        nodes.get(0).getBounds().getWidth(),
                        totalHeight).toRect();
            } else if (node instanceof RenderContext) {
                // Like the section and comment branches below, only the first layout node counts
                // here.
                List<LayoutNode> nodes = layoutDocument.getNodesOf(node);
                return BoundingBox.of(
                        nodes.get(0).getBounds().getX(),
                        nodes.get(0).getBounds().getY(),
                        nodes.get(0).getBounds().getWidth(),
                        nodes.get(0).getBounds().getHeight()).toRect();
            } else if (node instanceof BlockNode2) {
                // A block whose parent is a shape or group takes that container's absolute bounds;
                // other blocks are measured from their child layout content.
                if (node.getParentNode().getNodeType() == 18) {
                    return BoundingBox.ofRectangle(((Shape2) node.getParentNode()).getAbsoluteBounds()).toRect();
                } else if (node.getParentNode().getNodeType() == 17) {
                    return BoundingBox.ofRectangle(((GroupShape) node.getParentNode()).getAbsoluteBounds()).toRect();
                } else {
                    return computeChildrenBounds((BlockNode2) node);
                }
            } else if (node instanceof Section) {
                List<LayoutNode> nodes = layoutDocument.getNodesOf(node);
                return BoundingBox.of(
                        nodes.get(0).getBounds().getX(),
                        nodes.get(0).getBounds().getY(),
                        nodes.get(0).getBounds().getWidth(),
                        nodes.get(0).getBounds().getHeight()).toRect();

            } else if (node instanceof Comment) {
                List<LayoutNode> nodes = layoutDocument.getNodesOf(node);
                return BoundingBox.of(
                        nodes.get(0).getBounds().getX(),
                        nodes.get(0).getBounds().getY(),
                        nodes.get(0).getBounds().getWidth(),
                        nodes.get(0).getBounds().getHeight()).toRect();
            } else if (node instanceof LayoutProperties) {
                PropertiesLayoutBuilder propertiesBuilder = null;
                try {
                    propertiesBuilder = new PropertiesLayoutBuilder(((LayoutProperties) node));
                    return BoundingBox.of(
                            propertiesBuilder.getBoundingRectangle().getX(),
                            propertiesBuilder.getBoundingRectangle().getY(),
                            propertiesBuilder.getBoundingRectangle().getWidth(),
                            propertiesBuilder.getBoundingRectangle().getHeight()).toRect();
                } catch (Exception ex) {
                    // Unlike the other branches, this failure is rethrown as ComparisonException,
                    // and calculateBounds then converts it to its placeholder.
                    ComparisonLogger.error(ex, "c9a4bc945fde");
                    throw new ComparisonException(ex);
                }
            } else if (node instanceof TextXForm || node instanceof FieldBoundaryNode || node instanceof LineFormat) {
                //return rectangle bounds
                return BoundingBox.ofRectangle((Rectangle2D.Float) layoutDocument.getNodesOf(node).get(0).getBounds().clone()).toRect();
            } else if (node.getParentNode().getParentNode().getNodeType() == 18 || node.getParentNode().getNodeType() == 18) {
                if (node.getParentNode().getNodeType() == 18) {
                    return BoundingBox.ofRectangle((((Shape2) node.getParentNode()).getAbsoluteBounds())).toRect();
                } else if (node.getParentNode().getParentNode().getNodeType() == 18) {
                    return BoundingBox.ofRectangle((((Shape2) node.getParentNode().getParentNode()).getAbsoluteBounds())).toRect();
                }
            }
            // Reached when no branch matched, or after a shape lookup failed above.
            return new FloatRectangle(0, 0, 0, 0);
        }

        // In the run-based path, the node is used itself if it is type 4; otherwise its nearest
        // type 4 or 20 ancestor is used.
        DocNode inlineFieldVaild = (node.getNodeType() == 4) ? node : getPreviousRun(node);

        // Only the first layout node's bounds are used; with a page height of 842 and a y of 100,
        // the flip below stores a y of 742.
        FloatRectangle pageFloatRectangle = BoundingBox.ofRectangle(layoutDocument.getNodesOf(inlineFieldVaild).get(0).getBounds()).toRect();

        // Y is flipped relative to the page height
        pageFloatRectangle.setY((float) ((layoutDocument.getPageNodes().get(direction.getIndex() > 0 ? direction.getIndex() - 1 : 0).getBounds().getHeight() - pageFloatRectangle.getY())));
        return pageFloatRectangle;
    }

    /**
     * computes the rectangle bound for given Block
     */
    private FloatRectangle computeChildrenBounds(BlockNode2 node) {
        // Each layout node of the block becomes one rectangle at its own x and y, with the tallest
        // type-64 child as its height and the children's widths summed as its width.
        List<LayoutNode> blockNodes = layoutDocument.getNodesOf(node);
        List<Rectangle2D.Float> rectangleList = new ArrayList<Rectangle2D.Float>();
        // The merge starts at (1,1,1,1), so the width is never below 1 and line heights are added
        // on top of the initial 1; lines of height 12 and 14 give 27.
        FloatRectangle pageFloatRectangle = new FloatRectangle(1, 1, 1, 1);
        // for every layout node of document
        for (LayoutNode blockNode : blockNodes) {
            Rectangle2D.Float rectangle = new Rectangle2D.Float(0, 0, 0, 0);
            rectangle.x = (float) blockNode.getBounds().getX();
            rectangle.y = (float) blockNode.getBounds().getY();
            List<LayoutNode> children = blockNode.getChildrenByFlags(64, false);

            for (LayoutNode layoutNode : children) {
                if (layoutNode.getBounds().getHeight() > rectangle.getHeight()) {
                    rectangle.height = (float) layoutNode.getBounds().getHeight();
                }
                rectangle.width = (float) (rectangle.getWidth() + layoutNode.getBounds().getWidth());
            }
            rectangleList.add(rectangle);
        }


        // x becomes the smallest x, y stays the first rectangle's y, and width becomes the largest
        // width; with no layout nodes the (1,1,1,1) start is returned.
        if (rectangleList.size() >= 1) {
            pageFloatRectangle.setX((float) rectangleList.get(0).getX());
            pageFloatRectangle.setY((float) rectangleList.get(0).getY());
            for (Rectangle2D.Float rectangle : rectangleList) {
                if (pageFloatRectangle.getX() > rectangle.getX()) {
                    pageFloatRectangle.setX((float) rectangle.getX());
                }
                if (pageFloatRectangle.getWidth() < rectangle.getWidth()) {
                    pageFloatRectangle.setWidth((float) rectangle.getWidth());
                }
                pageFloatRectangle.setHeight((float) (pageFloatRectangle.getHeight() + rectangle.getHeight()));
            }
        }
        return pageFloatRectangle;
    }

    /**
     * computes the rectangle bound for given Run
     */
    private FloatRectangle computeTextRunBounds(DocNode text_run, TextRun3 run) {
        // A run inside a comment takes the bounds of the comment's first layout node.
        if (run.getParentBlock().getParentNode() instanceof Comment) {
            List<LayoutNode> nodes = layoutDocument.getNodesOf(run.getParentBlock().getParentNode());
            return new FloatRectangle((float) nodes.get(0).getBounds().getX(),
                    (float) nodes.get(0).getBounds().getY(),
                    (float) nodes.get(0).getBounds().getWidth(),
                    (float) nodes.get(0).getBounds().getHeight());

        }
        LineBoxes lineInformation = new LineBoxes();
        ArrayList<Rectangle2D.Float> rectangleList = new ArrayList<Rectangle2D.Float>();
        int offset = 0;
        int totalLenghtOfRun = text_run.getText().length();
        boolean isBlockFound = false;
        StringBuilder previousRunText = new StringBuilder();
        BlockNode2 parentBlock = ((TextRun3) text_run).getParentBlock();
        // offset ends as the character count of the runs before this one in the block; for
        // example, runs "Hello " then "world" give an offset of 6 for "world". Runs linked to a
        // type 22 node are left out of both offset and previousText.
        for (TextRun3 child : parentBlock.getRuns()) {

            if (child.getLinkedNode() != null) {
                if (child.getLinkedNode().getNodeType() == 22) {
                    continue;
                }
            }
            if (child == text_run) {
                break;
            }
            previousRunText.append(child.getText());
            offset += child.getText().length();
        }

        String previousText = previousRunText.toString();
        List<LayoutNode> blockNodes = layoutDocument.getNodesOf(parentBlock);

        // Initialize rectangle
        FloatRectangle pageFloatRectangle = new FloatRectangle(0, 0, 0, 0);
        String previousTextMargin;

        // A run that opens with one of . , ! ? : ; or | followed by a space and more text has
        // those two characters moved into previousText; for example, ", and so" is searched as
        // "and so", with offset raised by 2 and the length to cover lowered by 2.
        String regex = "^[.|,|!|?|:|;] .+";
        ComparisonLogger.trace("f563a4817ff3 - [REGEX] pattern: '{}', value: '{}'", regex, run.getText());
        if (RegexMatcher.matches(run.getText(), regex)) {
            previousText += run.getText().substring(0, 2);
            totalLenghtOfRun -= 2;
            offset += 2;
            previousTextMargin = run.getText().substring(2);
        } else {
            previousTextMargin = run.getText();
        }

        //collect rectangles for match
        collectMatchedRects(lineInformation, rectangleList, offset, totalLenghtOfRun, isBlockFound, previousText, blockNodes, previousTextMargin);

        //fill result rectangles
        fillResultBounds(lineInformation, rectangleList, blockNodes, pageFloatRectangle);

        return pageFloatRectangle;
    }

    //fill calculated data to Float rectangle
    private void fillResultBounds(LineBoxes lineData, List<Rectangle2D.Float> rectList, List<LayoutNode> blockNodes, FloatRectangle pageFloatRectangle) {
        // With no collected rectangles, the caller's (0,0,0,0) rectangle is left unchanged.
        if (rectList.size() >= 1) {
            pageFloatRectangle.setX((float) rectList.get(0).getX());
            pageFloatRectangle.setY((float) rectList.get(0).getY());

            // The width of the block's first layout node limits how far single-line widths keep
            // being summed.
            double pageWidth = blockNodes.get(0).getBounds().getWidth();

            for (Rectangle2D.Float rectangle : rectList) {
                // if multi line
                if (lineData.isMultiline()) {
                    if (pageFloatRectangle.getX() > rectangle.getX()) {
                        pageFloatRectangle.setX((float) rectangle.getX());
                    }
                    pageFloatRectangle.setHeight(lineData.getTotalHeight());
                    pageFloatRectangle.setWidth(lineData.getMaxWidth());
                } else {
                    if (pageFloatRectangle.getHeight() < rectangle.getHeight()) {
                        pageFloatRectangle.setHeight((float) rectangle.getHeight());
                    }
                    // Widths are added only while the running total is below the block width, so
                    // the total can pass it once: widths 30 and 40 with a block width of 50 give
                    // 70, and a third rectangle is not added.
                    if (pageFloatRectangle.getWidth() < pageWidth) {
                        pageFloatRectangle.setWidth((float) (pageFloatRectangle.getWidth() + (rectangle.getWidth())));
                    }
                }
            }
        }
    }

    //collect rectangles for match
    private void collectMatchedRects(LineBoxes lineData, List<Rectangle2D.Float> rectList, int offset, int totalLenghtOfRun, boolean isBlockFound, String previousText, List<LayoutNode> blockNodes, String previousTextMargin) {
        // for every layout node of document
        try {
            // previousTextMargin is the run text still to be found, offset counts the preceding
            // characters not yet passed, and totalLenghtOfRun is the number of characters left to
            // cover.
            for (LayoutNode blockNode : blockNodes) {
                // A break on a finished match only leaves the child loop; this check then ends the
                // outer loop.
                if (totalLenghtOfRun <= 0) {
                    break;
                }
                // Only type-64 children are compared, and createChild builds those as
                // SpecialCharNode.
                List<LayoutNode> children = blockNode.getChildrenByFlags(64, false);
                for (LayoutNode layoutNode : children) {
                    // At offset 0, a fragment that contains the sought text, or is contained in
                    // it, starts the match; once it has started, each following fragment is taken
                    // until the run's length is used up.
                    if (((layoutNode.getText().contains(previousTextMargin) || previousTextMargin.contains(layoutNode.getText())) && offset == 0) || isBlockFound) {
                        rectList.add((Rectangle2D.Float) layoutNode.getBounds().clone());
                        isBlockFound = true;
                        totalLenghtOfRun = totalLenghtOfRun - layoutNode.getText().length();
                        if (totalLenghtOfRun <= 0) {
                            isBlockFound = false;
                            break;
                        }
                        // Each fragment that does not finish the run records the bounds of its
                        // block layout node in lineData.
                        lineData.addBox(blockNode.getBounds());
                    } else if (layoutNode.getText().length() > offset) {
                        // Here the match may start inside this fragment: with offset 6 and
                        // fragment "Hello world", the text after index 6 is "world", so a run
                        // "world" is found and its remaining length drops by 11 - 6 = 5, to 0.
                        String nodeText = layoutNode.getText();
                        if (offset < 0 || nodeText.length() <= offset) {
                            continue;
                        }
                        if (nodeText.substring(offset).contains(previousTextMargin)) {
                            rectList.add(layoutNode.getBounds());
                            isBlockFound = true;
                            totalLenghtOfRun = totalLenghtOfRun - (layoutNode.getText().length() - offset);
                            // The part of the run covered by this fragment is cut from the sought
                            // text, and matching then continues at offset 0 in the next fragment.
                            previousTextMargin = previousTextMargin.substring(layoutNode.getText().length() - offset);
                            if (totalLenghtOfRun <= 0) {
                                isBlockFound = false;
                                break;
                            }
                            offset = 0;
                            lineData.addBox(blockNode.getBounds());
                            continue;
                        }
                    }
                    // Consume the offset for text belonging to preceding runs
                    if (previousText.contains(layoutNode.getText())) {
                        // A fragment that lies within the preceding text moves offset past it; for
                        // example, offset 10 and a fragment "Hello " leave an offset of 4.
                        offset = offset - layoutNode.getText().length();
                    }
                }
            }
        } catch (Exception e) {
            // A failure before any rectangle was found propagates to calculateBounds; after a
            // partial match, the rectangles found so far are kept.
            if (rectList.size() == 0) {
                throw e;
            }
            ComparisonLogger.debug(e, "76da0f980693 - Ignoring exception");
        }
    }
}
