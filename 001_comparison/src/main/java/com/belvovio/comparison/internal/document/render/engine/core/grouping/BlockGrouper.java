/*
 * Groups the text blocks of a container into text groups and appends them, singly or as groups, to
 * the layout. Before grouping it removes duplicated text, marks overlapping text, marks text
 * crossed by thin lines, and gives blocks the type of the graphic box that encloses them. The
 * nested GroupBuilder visitor walks a root container with stacks of elements, matrices and clip
 * frames. For each styled node or text line it adds a style entry to the grouper's records, and
 * for each visible node it adds a Cluster to its groups. The constructor that takes a Container
 * receives such cluster and entry lists and queries them through spatial indexes.
 */
package com.belvovio.comparison.internal.document.render.engine.core.grouping;

import com.belvovio.comparison.internal.document.render.engine.core.util.FloatMath;
import com.belvovio.comparison.internal.document.render.engine.core.util.NumberParser;
import com.belvovio.comparison.internal.document.render.engine.core.util.FloatUtils;
import com.belvovio.comparison.internal.document.render.engine.core.util.StringHelper;
import com.belvovio.comparison.internal.document.render.engine.core.geometry.Offset;
import com.belvovio.comparison.internal.document.render.engine.core.geometry.Rect;
import com.belvovio.comparison.internal.document.render.engine.core.geometry.Frame;
import com.belvovio.comparison.internal.document.render.engine.core.geometry.Size2;
import com.belvovio.comparison.internal.document.render.engine.core.algebra.Matrix;
import com.belvovio.comparison.internal.document.render.engine.core.model.MatrixTracker;
import com.belvovio.comparison.internal.document.render.engine.core.model.Container;
import com.belvovio.comparison.internal.document.render.engine.core.model.Visitor;
import com.belvovio.comparison.internal.document.render.engine.core.model.TextElement;
import com.belvovio.comparison.internal.document.render.engine.core.model.Page;
import com.belvovio.comparison.internal.document.render.engine.core.model.TextLine;
import com.belvovio.comparison.internal.document.render.engine.core.model.Element;
import com.belvovio.comparison.internal.document.render.engine.core.model.RootContainer;
import com.belvovio.comparison.internal.document.render.engine.core.model.Node;
import com.belvovio.comparison.internal.document.render.engine.core.model.Leaf;
import com.belvovio.comparison.internal.document.render.engine.core.typing.Cast;
import com.belvovio.comparison.internal.document.render.engine.core.runtime.RenderRuntime;
import com.belvovio.comparison.internal.document.render.engine.core.metrics.Metrics;
import com.belvovio.comparison.internal.document.render.engine.core.graphics.ElementType;
import com.belvovio.comparison.internal.document.render.engine.core.graphics.TypedStyle;
import com.belvovio.comparison.internal.document.render.engine.core.graphics.GraphicStyle;
import com.belvovio.comparison.internal.document.render.engine.core.graphics.TextStyle;
import com.belvovio.comparison.internal.document.render.engine.core.graphics.AffineTransform;
import com.belvovio.comparison.internal.document.render.engine.core.affine.AffineHelper;
import com.belvovio.comparison.internal.document.render.engine.core.measure.Measurer;
import com.belvovio.comparison.internal.document.render.engine.core.settings.Settings;
import com.belvovio.comparison.internal.document.render.engine.system.collections.ArrayList;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.Stack;

import java.util.Comparator;
import java.util.Iterator;

/// <summary>
/// Groups text blocks
/// </summary>
public class BlockGrouper extends GroupContainer {
    /**
     * A query hit of this type makes isNewGroupStart answer false at once.
     */
    public static class Marker {
    }

    /**
     * A measured node with its transformed bounds and element type; addLeaf creates one for each
     * visible node, applyLineDecorations handles those at most 5 high as lines and mergeContainers
     * handles the taller ones as boxes.
     */
    public static class Cluster {
        private Node element;
        private Rect rect = new Rect();
        private ElementType type;

        public ElementType getType() {
            return type;
        }

        public Cluster(Node element, Rect rect, ElementType type) {
            this.element = element;
            // The values of the given rect are copied into the cluster's own Rect instance rather
            // than keeping the caller's object.
            rect.copyTo(this.rect);
            this.type = type;
        }

        public Node getElement() {
            return element;
        }

        public Rect getRect() {
            return rect;
        }
    }

    /**
     * Clusters from GroupBuilder; the filling constructor replaces this list with the one it is
     * given, so both refer to the same list.
     */
    private List<Cluster> groups = new List<Cluster>();
    /**
     * Style entries; package-visible so GroupBuilder appends to it directly while visiting.
     */
    List<DocumentStyles.Entry> records = new List<DocumentStyles.Entry>();

    /// <summary>
    /// Initializes a new instance of the BlockGrouper class.
    /// </summary>
    public BlockGrouper() {
    }

    /// <summary>
    /// Checks whether two blocks match in style and position
    /// </summary>
    public boolean isSameStyle(Block block1, Block block2) {
        // check if the same fonts, styles
        return BlockGeometry.hasSameStyle(block1.getStyle(), block2.getStyle())
                && BlockGeometry.isNear(block1.getBounds().copy(), block2.getBounds().copy(), block1.getStyle());
    }

    /// <summary>
    /// Bounds of the block moved up by the rise of its style
    /// </summary>
    private Rect shiftedBounds(Block block) {
        // The Y coordinate is lowered by the rise and the size is kept, e.g. Y 100 with rise 3
        // gives a rect at Y 97 of the same width and height.
        float rise = block.getStyle().getRise();
        return new Rect(block.getBounds().getX(), block.getBounds().getY() - rise, block.getBounds().getWidth(),
                block.getBounds().getHeight());
    }

    /// <summary>
    /// Builds groups from the text elements of a container
    /// </summary>
    public BlockGrouper(Container paragraphs, int sort, List<Cluster> clusters,
                        List<DocumentStyles.Entry> entries, boolean groupLike, boolean mergeable) {

        // The given lists are stored by reference, so clearing a cluster's node below changes the
        // caller's data too.
        groups = clusters;
        records = entries;

        List<Block> blocks = new List<Block>();
        SpatialIndex grid = new SpatialIndex();
        List<SpatialIndex.PageContext> items = new List<SpatialIndex.PageContext>();
        Group container = null;
        SpatialIndex spatialIndex = null;
        // Only TextElements that pass hasText become blocks; any other item is skipped.
        for (int i = 0; i < paragraphs.getCount(); i++) {
            TextElement element = Cast.tryCast(paragraphs.getItem(i), TextElement.class);
            if (element == null)
                continue;
            if (!hasText(element))
                continue;

            Block block = new Block(element);
            // In layout mode 1 the index holds rise-shifted bounds, while later queries in this
            // constructor still use the unshifted block bounds.
            Rect o = RenderRuntime.getInstance().getOptions().getLayoutMode() == 1 ?
                    shiftedBounds(block) : block.getBounds().copy();
            // Each index entry pairs a rect copy with its block, so later queries hand back Block
            // objects that the loops cast directly.
            items.addItem(new SpatialIndex.PageContext(o.copy(), block));
            blocks.addItem(block);
        }

        // The index is built once here and then shared by style application, line decoration,
        // container merging and the duplicate check below.
        grid.build(items);

        if (!RenderRuntime.getInstance().getOptions().isTextOnly())
            DocumentStyles.applyStyles(grid, this.records);

        // Line decorations run before container merging: they clear the node of each matched line
        // cluster, and the second pass of mergeContainers skips clusters whose node is empty.
        if (!RenderRuntime.getInstance().getOptions().isLayoutAnalysisDisabled() && groupLike)
            applyLineDecorations(grid);

        if (!RenderRuntime.getInstance().getOptions().isLayoutAnalysisDisabled() && mergeable)
            mergeContainers(grid);

        // Blocks are handled in the order the container listed them, which is also the order
        // groups are formed in.
        for (Block block : blocks) {
            if (block.getText().length() == 0)
                continue;

            // duplicated or overlapping text
            if (StringHelper.trim(block.getText(), new char[]{}).length() > 0) {
                ArrayList tagIndexes = new ArrayList();

                // The query uses the block's own bounds, so a block normally finds itself among
                // the hits; that is why one hit is not enough to test.
                grid.query(Rect.fromLTRB(
                        block.getBounds().getLeft(),
                        block.getBounds().getTop(),
                        block.getBounds().getRight(),
                        block.getBounds().getBottom()
                ).copy(), tagIndexes);

                // With at most one hit there is no other block to compare against.
                if (tagIndexes.size() > 1) {
                    for (Object tagObject : tagIndexes) {
                        Block tag = (Block) tagObject;

                        String st1 = StringHelper.trim(block.getText(), new char[]{});
                        String st2 = StringHelper.trim(tag.getText(), new char[]{});

                        if (st1.length() == 0 || st2.length() == 0)
                            continue;

                        if (block == tag)
                            continue;

                        // the same text drawn twice: keep one copy
                        if (isSameStyle(block, tag) && StringHelper.indexOf(st1, st2) != -1) {
                            if (NumberParser.parse(block.getElement().getId()) > NumberParser.parse(tag.getElement().getId())) {
                                tag.remove();
                            } else {
                                block.remove();
                            }
                            continue;
                        }

                        // Overlap is measured on glyph bounds and must exceed 20% of the block's
                        // glyph width and height, e.g. 15 of 50 wide (0.3) and 6 of 10 high (0.6)
                        // marks both blocks.
                        Rect s = Rect.intersect(tag.getGlyphBounds().copy(), block.getGlyphBounds().copy()).copy();
                        if (s.getWidth() > 0 && s.getHeight() > 0) {
                            // mark noticeably overlapping text
                            if (s.getWidth() / block.getGlyphBounds().getWidth() > 0.2f &&
                                    s.getHeight() / block.getGlyphBounds().getHeight() > 0.2f) {
                                block.setOverlapped(true);
                                tag.setOverlapped(true);
                            }
                        }
                    }
                }
            }

            // group from block to text groups
            if (sort == 0) {
                if (!RenderRuntime.getInstance().getOptions().isGroupingEnabled()) {
                    // With grouping disabled, no group is formed; the block is appended on its own
                    // only when isNewGroupStart reports false.
                    SpatialIndex[] indexRef = {spatialIndex};
                    boolean startContainer = !isNewGroupStart(indexRef, block);
                    spatialIndex = indexRef[0];
                    if (startContainer)
                        layout.append(block, true);
                } else {
                    // Mode 0 requires an overlap above 0.55, stricter than the 0.48 used by mode
                    // 1.
                    float overlapK = 0.55f;
                    Group[] groupRef = {container};
                    SpatialIndex[] indexRef = {spatialIndex};
                    assignToGroup(groupRef, block, indexRef, overlapK);
                    container = groupRef[0];
                    spatialIndex = indexRef[0];
                    // Mode 0 closes the open group when the current block is the last entry of the
                    // block list.
                    if (blocks.indexOfItem(block) + 1 == blocks.size() &&
                            container != null)
                        flushGroup(container);
                }
            }

            // Mode 1 uses the default overlap factor and closes its last group after the loop
            // ends.
            if (sort == 1) {
                Group[] groupRef = {container};
                SpatialIndex[] indexRef = {spatialIndex};
                assignToGroup(groupRef, block, indexRef);
                container = groupRef[0];
                spatialIndex = indexRef[0];
            }

            // Blocks made only of whitespace are also stored as markers; blocks with empty text
            // never reach here because of the check at the top of the loop.
            if (StringHelper.isNullOrWhiteSpace(block.getText())) {
                // store marker
                layout.appendMarker(block);
            }
        }

        // close group
        if (sort == 1 && container != null)
            flushGroup(container);
    }

    /// <summary>
    /// Add item to group or close group
    /// </summary>
    private void assignToGroup(Group[] container,
                               Block block,
                               SpatialIndex[] spatialIndex) {
        // Default overlap factor used by mode 1.
        assignToGroup(container, block, spatialIndex, 0.48f);
    }

    /// <summary>
    /// assignToGroup
    /// </summary>
    /// <param name="overlapK">overlap koefficient. Set lower value to make more text grouped</param>
    private void assignToGroup(Group[] container,
                               Block block,
                               SpatialIndex[] spatialIndex,
                               float overlapK) {
        // The first block always opens a group.
        if (container[0] == null)
            container[0] = new Group(block);
        else {
            // The current index is passed in a new one-element holder array.
            boolean startContainer = isNewGroupStart(
                    new SpatialIndex[]{spatialIndex[0]}, block);
            if (startContainer) {
                flushGroup(container[0]);
                container[0] = (new Group(block));
            } else { // same group?
                // A block joins the open group only if the overlap ratio of the two bounds exceeds
                // overlapK and the group's left edge is strictly left of the block's, e.g. ratio
                // 0.6 with factor 0.55, group left 10 and block left 40 joins; otherwise the group
                // is flushed and the block starts a new one.
                if (
                        Metrics.overlapRatio(
                                container[0].getBounds().copy(),
                                block.getBounds().copy()) > overlapK &&
                                // the group starts left of the block
                                container[0].getBounds().getLeft() <
                                        block.getBounds().getLeft()
                        )
                    container[0].add(block);
                else {
                    flushGroup(container[0]);
                    container[0] = (new Group(block));
                }
            }
        }
    }

    /// <summary>
    /// Flush current group
    /// </summary>
    private void flushGroup(Group container) {
        // several blocks
        if (container.getCount() > 1)
            layout.appendGroup(container, true);

            // group is a single text element
        else
            layout.append(container.getLayer(0), true);
    }

    /// <summary>
    /// Check is new group start
    /// </summary>
    private boolean isNewGroupStart(SpatialIndex[] spatialIndex,
                                    Block block) {
        // Only layout mode 0 and blocks of NORMAL type can trigger a new group; everything else
        // answers false.
        if (RenderRuntime.getInstance().getOptions().getLayoutMode() != 0)
            return false;

        if (!ElementType.areEqual(block.getType(),
                ElementType.NORMAL)
        ) return false;

        // The style index is built lazily from all records, one entry per rect of each frame taken
        // under an identity matrix.
        if (spatialIndex[0] == null) {
            spatialIndex[0] = new SpatialIndex();
            List<SpatialIndex.PageContext> data =
                    new List<SpatialIndex.PageContext>();
            for (DocumentStyles.Entry o : records) {
                for (Rect rect : o.getFrame().getRects(new Matrix())) {
                    data.addItem(new SpatialIndex.PageContext(rect.copy(), o));
                }
            }
            spatialIndex[0].build(data);
        }

        ArrayList items = new ArrayList();
        SpatialIndex grid = spatialIndex[0];
        // styles at the block center
        grid.query(block.getCenterBounds().copy(), items);

        // A block with no style under its centre starts a new group.
        if (items.size() == 0)
            return true;

        boolean allExists = true;

        for (Object o : items) {
            DocumentStyles.Entry style = Cast.tryCast(o, DocumentStyles.Entry.class);
            if (style != null) {
                // A style entry whose index is greater than the block's order ends the check with
                // false.
                if (block.getOrder() < style.getIndex())
                    return false;

                // Each entry with a frame must have a fill that is a TypedStyle of NORMAL type;
                // one failing entry makes the final answer false, while entries without a frame
                // have no effect.
                if (style.getFrame() != null) {
                    // all styles must be plain typed styles
                    allExists &= !(style.getNode().getFill() == null ||
                            !Cast.isInstance(style.getNode().getFill(), TypedStyle.class) ||
                            !ElementType.areEqual(
                                    ((TypedStyle) style.getNode().getFill()).getType(),
                                    ElementType.NORMAL));
                }
                continue;
            }

            if (o instanceof Marker) {
                return false;
            }
        }

        // True only if every framed style at the centre was a plain NORMAL typed fill and no
        // earlier rule returned.
        return allExists;
    }

    /// <summary>
    /// Applies the type of enclosing graphic containers to the blocks inside them
    /// </summary>
    private void mergeContainers(SpatialIndex grid) {
        // Container types are not applied in layout mode 1.
        if (RenderRuntime.getInstance().getOptions().getLayoutMode() == 1)
            return;

        // First pass: boxes taller than 5 that have both a left-aligned and a right-aligned block
        // inside get their type forced onto all contained blocks.
        for (Cluster item : getGroups()) {
            if (item.getRect().getHeight() <= 5)
                continue;

            ArrayList list = new ArrayList();

            grid.query(item.getRect(), list);

            // Sorting by X ascending makes the forward loop look from the left edge and the
            // reverse loop from the right edge.
            list.sort(new BlockComparator());

            if (list.size() == 0)
                continue;

            boolean lefted = false;
            for (Object i : list) {
                Block tag = (Block) i;
                Rect intr = Rect.intersect(tag.getBounds(), item.getRect());

                // group text has lower priority
                if (ElementType.areEqual(item.getType(), tag.getType()))
                    continue;

                // A block fits when at least 95% of its width lies in the box and the common
                // height is at least 75% of both heights. The box must not be NORMAL and the left
                // edges must be within 1 unit: box left 0, height 20, and a block at left 0.5, 40
                // wide and 18 high gives 1.0, 0.9 and 1.0 and matches.
                if (
                        intr.getWidth() / tag.getBounds().getWidth() >= 0.95f &&
                                (intr.getHeight() / item.getRect().getHeight() >= 0.75f &&
                                        intr.getHeight() / tag.getBounds().getHeight() >= 0.75f) &&
                                // not for plain containers
                                item.getType() != ElementType.NORMAL &&
                                // left edges match
                                Math.abs(tag.getBounds().getLeft() -
                                        item.getRect().getLeft()) <= 1) {

                    lefted = true;
                    break;
                }
            }

            // center
            if (lefted) {
                // enum from end
                boolean centered = false;
                for (int j = list.size() - 1; j >= 0; j--) {
                    Object i = list.get_Item(j);
                    Block tag = (Block) i;
                    Rect intr = Rect.intersect(tag.getBounds(), item.getRect());

                    // group text has lower priority
                    if (item.getType() == tag.getType())
                        continue;

                    if (
                            intr.getWidth() / tag.getBounds().getWidth() >= 0.95f &&
                                    (intr.getHeight() / item.getRect().getHeight() >= 0.75f &&
                                            intr.getHeight() / tag.getBounds().getHeight() >= 0.75f) &&
                                    // not for plain containers
                                    item.getType() != ElementType.NORMAL &&
                                    // right edges match
                                    Math.abs(tag.getBounds().getRight() -
                                            item.getRect().getRight()) <= 1) {
                        centered = true;
                        break;
                    }
                }

                // Without a right-aligned block the box is treated as not framing its text and
                // nothing is changed.
                if (!centered)
                    continue;

                // Every block inside the box whose type differs takes the box type, and the box
                // node is cleared so the second pass skips it.
                for (Object w : list) {
                    Block tag = (Block) w;
                    Rect intr = Rect.intersect(tag.getBounds(), item.getRect());

                    // group text has lower priority
                    if (item.getType() != tag.getType() &&
                            intr.getWidth() / tag.getBounds().getWidth() >= 0.95f &&
                            intr.getHeight() / item.getRect().getHeight() >= 0.75f &&
                            intr.getHeight() / tag.getBounds().getHeight() >= 0.75f) {
                        // force container type
                        if (!ElementType.areEqual(item.getType(), ElementType.NORMAL)) {
                            tag.setType(item.getType());
                        }

                        // mark as like left or center
                        item.getElement().clear();
                    }
                }
            }
        }

        // like right
        for (Cluster item : getGroups()) {
            if (item.getElement().getCount() == 0)
                continue;

            if (item.getRect().getHeight() <= 5)
                continue;

            Rect rc = new Rect(
                    item.getRect().getX() - 2,
                    item.getRect().getY(),
                    item.getRect().getWidth() + 4,
                    item.getRect().getHeight()
            );

            ArrayList list = new ArrayList();

            grid.query(rc, list);

            boolean righted = false;
            for (Object i : list) {
                Block tag = (Block) i;
                Rect intr = Rect.intersect(tag.getBounds(), rc);

                // A block that covers at least 75% of the box height and 75% of its own height
                // clears the box if the box is NORMAL or the block's parent type equals the box
                // type.
                if (intr.getHeight() / item.getRect().getHeight() >= 0.75f &&
                        intr.getHeight() / tag.getBounds().getHeight() >= 0.75f) {
                    if (ElementType.areEqual(item.getType(), ElementType.NORMAL) ||
                            (tag.getParentType() != null && ElementType.areEqual(tag.getParentType(), item.getType()))) {
                        righted = true;
                        break;
                    }
                }
            }

            // right
            if (righted)
                item.getElement().clear();
        }
    }

    /// <summary>
    /// Marks text crossed by thin graphic lines
    /// </summary>
    private void applyLineDecorations(SpatialIndex grid) {
        // Only clusters at most 5 high are taken as lines.
        for (Cluster item : getGroups()) {
            // only thin lines
            if (item.getRect().getHeight() > 5)
                continue;

            ArrayList list = new ArrayList();
            grid.query(item.getRect().copy(), list);

            if (list.size() == 0)
                continue;

            // Span and average width are gathered from blocks of the same type as the line with at
            // least 86% of their width over it; left is taken from the first match and then
            // minimised, right starts at 0 and is maximised.
            float right = 0;
            float left = 0;
            float widthSum = 0;
            ArrayList lineBlocks = new ArrayList();
            int count = 0;
            for (Object i : list) {
                Block tag = (Block) i;
                Rect bounds = RenderRuntime.getInstance().getOptions().getLayoutMode() == 1 ?
                        shiftedBounds(tag) : tag.getBounds().copy();
                if (Rect.intersect(bounds.copy(), item.getRect().copy()).getWidth() / tag.getBounds().getWidth() >= 0.86
                        && ElementType.areEqual(tag.getType(), item.getType())) {
                    lineBlocks.addItem(tag);
                    left = count++ == 0 ? tag.getBounds().getLeft() : FloatMath.min(left, tag.getBounds().getLeft());
                    right = FloatMath.max(right, tag.getBounds().getRight());
                    widthSum += tag.getBounds().getWidth();
                }
            }

            if (count == 0)
                continue;

            float averageWidth = widthSum / count;
            float span = right - left;
            float ratio = FloatMath.max(span, item.getRect().getWidth()) / FloatMath.min(span, item.getRect().getWidth());
            // the line spans the covered text
            if (RenderRuntime.getInstance().getOptions().getLayoutMode() == 1
                    && item.getRect().getLeft() >= left - averageWidth
                    && item.getRect().getLeft() <= left + 3
                    && item.getRect().getRight() <= right + averageWidth
                    && item.getRect().getRight() >= right - 3
                    || RenderRuntime.getInstance().getOptions().getLayoutMode() != 1 && ratio <= 1.2f) {
                boolean clear = true;
                for (Object i : lineBlocks) {
                    Block tag = (Block) i;
                    Rect bounds = RenderRuntime.getInstance().getOptions().getLayoutMode() == 1 ?
                            shiftedBounds(tag) : tag.getBounds().copy();
                    // A line touching the bottom 3 units of the block counts as underline, one
                    // missing the top 2 units as strike-through; one that touches only the top
                    // band adds no flag.
                    boolean bottom = !Rect.intersect(Rect.fromLTRB(bounds.getLeft(), bounds.getBottom() - 3,
                            bounds.getRight(), bounds.getBottom()).copy().copy(), item.getRect().copy()).isEmpty();
                    boolean top = !Rect.intersect(Rect.fromLTRB(bounds.getLeft(), bounds.getTop(),
                            bounds.getRight(), bounds.getTop() + 2).copy().copy(), item.getRect().copy()).isEmpty();
                    short flags = (short) tag.getStyle().getFlags();
                    if (tag.getStyle() != null) {
                        if (bottom) {
                            // Bit 4 marks an underline and adds the line to the block's bottom
                            // lines.
                            flags |= 4;
                            clear = true;
                            tag.getBottomLines().add(item);
                        } else if (!top) {
                            // Bit 8 marks a middle line and adds the line to the block's middle
                            // lines.
                            flags |= 8;
                            clear = true;
                            tag.getMiddleLines().add(item);
                        } else {
                            clear = false;
                        }

                        // When effect bit 8 is set, bit 8 is traded for 0x10, e.g. flags 8 become
                        // 0x10 and flags 4 become 0x14.
                        if ((tag.getStyle().getEffectFlags() & 8) != 0) {
                            flags = (short) ((short) (flags & ~8) | 0x10);
                        }

                        // replace the element by a copy with the new flags
                        TextStyle style = new TextStyle(tag.getStyle().getFont(), tag.getStyle().getFlags(),
                                tag.getStyle().getSize());
                        style.setFlags(flags);
                        TextElement element = tag.getElement();
                        TextElement copy = new TextElement(style, element.getKind(), element.getColor(),
                                element.getBrush().copy(), element.getText(), element.getFontInfo().copy(),
                                element.getBaseline());
                        copy.setId(element.getId());
                        copy.setLink(element.getLink());
                        tag.setElement(copy);
                        tag.setCluster(item);
                    }
                }

                // The flag is overwritten for each block, so it reflects the last block; clearing
                // the line node keeps mergeContainers from using it as a box.
                if (clear)
                    item.getElement().clear();
            }
        }
    }

    /// <summary>
    /// GetGroups
    /// </summary>
    public List<Cluster> getGroups() {
        return groups;
    }

    /// <summary>
    /// Gets the records.
    /// </summary>
    /// <value>The records.</value>
    public List<DocumentStyles.Entry> getRecords() {
        return records;
    }

    /// <summary>
    /// Structure builder for measurement
    /// </summary>
    /// <param name="paragraphs"></param>
    /// <param name="maxWordGap"></param>
    public static GroupBuilder build(Container paragraphs, float maxWordGap,
                                     Settings settings,
                                     boolean useSpeedOptimization) {
        // Returns the visitor, whose grouper holds the collected clusters and records and whose
        // state tracker holds the roots.
        GroupBuilder visitor = new GroupBuilder();

        // create a root container
        if (!(paragraphs instanceof RootContainer)) {
            // A non-root container is wrapped so the visit starts with beginRoot and pushes the
            // base element, matrix and clip frame.
            RootContainer root = new RootContainer(1000, maxWordGap);
            root.add(paragraphs);

            paragraphs = root;
        }

        paragraphs.accept(visitor);

        // Root styles are merged only when the option is on and speed optimisation was asked for.
        if (RenderRuntime.getInstance().getOptions().isStyleMergeEnabled() &&
                useSpeedOptimization)
            DocumentStyles.applyRootStyles(visitor.getStateTracker()
                    .getRoots(), visitor.getGrouper().getRecords());

        return visitor;
    }

    /// <summary>
    /// Adds all layers of another grouper
    /// </summary>
    public void addLayers(BlockGrouper grouper) {
        // Layers are added section by section, in their stored order.
        for (int i = 0; i < grouper.getSectionCount(); i++) {
            for (int j = 0; j < grouper.getSection(i).getLayerCount(); j++) {
                addLayer(grouper.getSection(i).getLayer(j));
            }
        }
    }

    /// <summary>
    /// Check if text is visible and not empty
    /// </summary>
    private static boolean hasText(TextElement element) {
        // Text with a font size equal to zero under FloatUtils.areEqual is invisible; empty text
        // and a single tab are skipped as well.
        return !FloatUtils.areEqual(element.getFontInfo().getSize(), 0.0f) &&
                !"".equals(element.getText()) &&
                !"\t".equals(element.getText());
    }

    /**
     * Orders blocks by the X of their bounds, ascending; equal X or any non-Block value compares
     * as 0.
     */
    private static class BlockComparator implements Comparator {
        @Override
        public int compare(Object x, Object y) {
            Block blockX = Cast.tryCast(x, Block.class);
            Block blockY = Cast.tryCast(y, Block.class);

            if (blockX == null || blockY == null)
                return 0;

            return (blockX.getBounds().getX() <
                    blockY.getBounds().getX()) ? -1 :
                    blockX.getBounds().getX() >
                            blockY.getBounds().getX() ? 1 : 0;
        }
    }

    /// <summary>
    /// Grouping visitor
    /// </summary>
    public static class GroupBuilder extends Visitor {
        private BlockGrouper grouper;
        /**
         * One counter numbers both page layers and registered nodes, so ids keep rising across
         * both, e.g. 1, 2, 3 for a layer followed by two nodes.
         */
        private int idCounter;
        private StateTracker stateTracker;

        /**
         * The bottom element is the root element; only elements and nodes visited while it is the
         * sole entry are attached to it.
         */
        private Stack<Element> elementStack;
        /// <summary>
        /// Affine transforms of the open elements
        /// </summary>
        private Stack<AffineTransform> styleStack;

        /// <summary>
        /// Scale of the root container
        /// </summary>
        private float scale;

        /// <summary>
        /// Clip frames
        /// </summary>
        private Stack<Frame> stateStack;

        /// <summary>
        /// Affine transform
        /// </summary>
        private Stack<Matrix> matrixStack;
        /**
         * Measures the bounds of elements that hold a single text line.
         */
        private MatrixTracker matrixFactory;

        /// <summary>
        /// Initializes a new instance of the GroupBuilder class.
        /// </summary>
        public GroupBuilder() {
            this.grouper = new BlockGrouper();
            this.stateTracker = new StateTracker();
            this.idCounter = 0;
            this.elementStack = new Stack<Element>();
            this.scale = 0;
            this.styleStack =
                    new Stack<AffineTransform>();
            this.matrixStack = new Stack<Matrix>();
            this.matrixFactory =
                    new MatrixTracker();
            this.stateStack = new Stack<Frame>();
        }

        /// <summary>
        /// GetGrouper
        /// </summary>
        public BlockGrouper getGrouper() {
            return grouper;
        }

        /// <summary>
        /// getStateTracker
        /// </summary>
        public StateTracker getStateTracker() {
            return stateTracker;
        }

        /// <summary>
        /// Start RootContainer processing
        /// </summary>
        @Override
        public void beginRoot(RootContainer container) {
            // beginRoot and endRoot must pair: this pushes the root element, an identity matrix
            // and a clip frame covering the container from (0,0) to its width and height.
            Element elem = new Element();

            this.scale = container.getScale();

            // no transform
            elem.setTransform(new AffineTransform(1, 0, 0, 1, 0, 0));
            this.elementStack.push(elem);
            this.matrixStack.push(new Matrix(1, 0, 0, 1, 0, 0));
            Frame frame = new Frame(
                    new Rect(
                            new Offset(0, 0),
                            new Size2(container.getWidth(), container.getHeight())
                    )
            );
            this.stateStack.push(frame);
        }

        /// <summary>
        /// End RootContainer processing
        /// </summary>
        /// <param name="container"></param>
        @Override
        public void endRoot(RootContainer container) {
            // The finished root element goes to the state tracker, from which build reads the
            // roots.
            this.stateTracker.addRoot(elementStack.pop());
            this.stateStack.pop();
            this.matrixStack.pop();
        }

        /// <summary>
        /// Build state for measurement
        /// </summary>
        /// <param name="state"></param>
        private Frame buildState(Node state) {
            // The clip node's path is measured and combined with the current top matrix.
            Measurer measurer = new Measurer();
            state.accept(measurer);

            Frame frame = new Frame(measurer.getPath());
            frame.setTransform(matrixStack.peek());
            return frame;
        }

        /// <summary>
        /// Start element processing
        /// </summary>
        /// <param name="element"></param>
        @Override
        public void beginElement(Element element) {
            // The new clip is the current clip intersected with the element's clip, pushed on a
            // copy so outer frames stay unchanged.
            if (element.getClip() != null) {
                Frame frame = stateStack.peek().copy();

                // add container state
                frame.intersect(buildState(element.getClip()));
                stateStack.push(frame);
            }

            // has affine transform
            if (element.getTransform() != null) {
                // The element transform is multiplied onto a copy of the current matrix so nested
                // transforms compose.
                Matrix m = matrixStack.peek().copy();
                m.multiply(AffineHelper.toMatrix(element.getTransform()));
                matrixStack.push(m);
            }

            // stack
            if (elementStack.size() == 1)
                elementStack.peek().addElement(element);

            elementStack.push(element);

            styleStack.push(element.getTransform() != null ?
                    element.getTransform() : new AffineTransform());
        }

        @Override
        public void visitTextLine(TextLine textLine) {
            // Text lines are not recorded in text-only mode.
            if (RenderRuntime.getInstance().getOptions().isTextOnly())
                return;

            Element e = new Element();
            e.addTextLine(textLine);

            Measurer measurer = new Measurer();
            Node node = new Node();
            Leaf leaf = new Leaf();
            // The line's measured bounds become a single leaf, so the recorded frame is that
            // rectangle under the current matrix and clip.
            leaf.setBounds(matrixFactory.measure(e)
                    .copy());
            node.add(leaf);
            node.accept(measurer);

            Frame frame = new Frame(measurer.getPath());
            frame.setTransform(matrixStack.peek().copy());
            frame.intersect(stateStack.peek());

            int[] pg = new int[]{0};
            // The entry index is the parsed line id, e.g. "42" gives 42, and 0 when parsing fails.
            final boolean success = NumberParser.tryParse(textLine.getId(), pg);
            grouper.records.addItem(new DocumentStyles.Entry(success ? pg[0] : 0, frame, node));
        }

        /// <summary>
        /// Remove last element
        /// </summary>
        /// <param name="element"></param>
        @Override
        public void endElement(Element element) {
            // Pops mirror the pushes of beginElement, so clip and transform must be the same at
            // begin and end or the stacks go out of step.
            if (element.getTransform() != null) {
                matrixStack.pop();
            }

            if (element.getClip() != null)
                stateStack.pop();

            this.elementStack.pop();
            if (styleStack.size() > 0)
                styleStack.pop();
        }

        /// <summary>
        /// Append TextLine to pageIndex-Rect structure
        /// </summary>
        /// <param name="page">The page.</param>
        /// <returns>true</returns>
        @Override
        public boolean visitPage(Page page) {
            // Each TextLine child becomes a layer with the next id; other children are skipped.
            for (int i = 0; i < page.getCount(); i++) {
                TextLine line = Cast.tryCast(page.getItem(i), TextLine.class);
                if (line == null)
                    continue;

                // add a text line as a layer
                getGrouper()
                        .addLayer(new LayerSet(line, ++idCounter));
            }

            return true;
        }

        /// <summary>
        /// Get a list of leaves
        /// </summary>
        /// <param name="node"></param>
        private List<Leaf> leaves(Node node) {
            // leaves
            if (node.getCount() <= 1)
                return new List<Leaf>();

            List<Leaf> list = new List<Leaf>();
            for (int i = 0; i < node.getCount(); i++) {
                Leaf leaf = node.getItem(i) instanceof Leaf ?
                        (Leaf) node.getItem(i) : null;

                // add only leaves
                if (leaf != null)
                    list.add(leaf);
            }

            return list;
        }

        /// <summary>
        /// Append a single node by pieces
        /// </summary>
        /// <param name="node">The object to visit.</param>
        @Override
        public void visitNode(Node node) {
            // A node with fewer than two leaf children is added as one piece; otherwise each leaf
            // becomes its own node carrying the parent's fill, id and transform, e.g. three leaves
            // give three clusters and three ids.
            List<Leaf> list = leaves(node);

            // not a word or empty
            if (list.size() <= 1) {
                // do append
                addLeaf(node);
                return;
            }

            // append each leaf as a word
            for (Leaf leaf : list) {
                Node temp = new Node();
                temp.setFill(node.getFill());
                temp.setId(node.getId());
                temp.setTransform(node.getTransform());
                temp.add(leaf);

                // do append temp
                addLeaf(temp);
            }
        }

        /// <summary>
        /// AddLeaf
        /// </summary>
        /// <param name="node"></param>
        private void addLeaf(Node node) {
            // The frame gets the current matrix times the node transform and is clipped by the
            // current frame and the node's own clip; rect is the path bounds under that matrix.
            Measurer measurer = new Measurer();
            node.accept(measurer);

            Frame frame = new Frame(measurer.getPath());

            // register an affine from the top
            Matrix m = matrixStack.peek().copy();
            if (node.getTransform() != null) {
                m.multiply(AffineHelper.toMatrix(node.getTransform()));
            }
            frame.setTransform(m);

            Frame bbox = stateStack.peek().copy();

            // clip of the node
            if (node.getClip() != null) {
                bbox.intersect(buildState(node.getClip()));
            }

            frame.intersect(bbox);

            Rect rect = measurer.getPath()
                    .getTransformedBounds(m).copy();

            // register style record
            if (!RenderRuntime.getInstance()
                    .getOptions().isTextOnly() &&
                    node.getFill() != null &&
                    (node.getFill() instanceof TypedStyle ||
                            node.getFill() instanceof GraphicStyle) &&
                    !DocumentStyles.isIgnored(node.getFill())) {
                int[] pg = new int[1];
                final boolean success = NumberParser.tryParse(node.getId(), pg);
                grouper.records.addItem(new DocumentStyles.Entry(success ? pg[0] : 0, frame, node));
            }

            // get a style
            ElementType type = ElementType.NONE;

            // stroke style
            if (node.getStroke() != null &&
                    node.getStroke().getPaint() instanceof TypedStyle) {
                type = ((TypedStyle) node.getStroke().getPaint()).getType();
            }

            // fill style
            else if (node.getFill() != null &&
                    node.getFill() instanceof TypedStyle)
                type = ((TypedStyle) node.getFill()).getType();

            // Only visible frames become clusters, with height raised to at least 1, e.g. 0.2
            // becomes 1.
            if (frame.isVisible(new Matrix())) {
                rect.setHeight(Math.max(rect.getHeight(),
                        // at least 1 high
                        1f));
                grouper.getGroups()
                        .addItem(new Cluster(node, rect.copy(), type));
            }

            // stack
            if (elementStack.size() == 1)
                elementStack.peek().addNode(node);

            // Every node is registered with the next id, whether or not it produced a cluster or
            // style entry.
            getStateTracker().register(node, ++this.idCounter);
        }
    }
}
