/*
 * Turns a tree of sheet drawing parts into a tree of RenderState records, then uses that tree to
 * measure, paint or rasterize a part. The three entry points are getBounds, paintNode and
 * renderToImage. Each lets a kind-5 part be handled through its own ShapeRecord. Otherwise each
 * builds a root RenderState with mapNodeType, fills it through processTree, and either reads its
 * bounds or hands it to RasterFactory. processTree walks the parts depth-first with an explicit
 * stack, shares one HashMap cache across every frame of a walk, and copies geometry, insets,
 * fills, outlines, control values and chart paths into each state. Text goes through processText
 * and processRun, which cut it into RunItem entries by run, script and regex piece, and number
 * list bullets through a RenderRecordState that carries counters and level stacks across the runs
 * of one text body.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.ms.system.AdjustmentScaler;
import com.belvovio.comparison.internal.sheet.layout.ms.system.NumberParser;
import com.belvovio.comparison.internal.sheet.layout.ms.system.ObjectLookup;
import com.belvovio.comparison.internal.sheet.layout.ms.system.StringComparer;
import com.belvovio.comparison.internal.sheet.layout.ms.system.collections.ContinuationWriter;
import com.belvovio.comparison.internal.sheet.layout.ms.system.drawing.FontInfo;
import com.belvovio.comparison.internal.sheet.layout.ms.system.drawing.ListLevel;
import com.belvovio.comparison.internal.sheet.layout.ms.system.drawing.PointF;
import com.belvovio.comparison.internal.sheet.layout.ms.system.drawing.RectF;
import com.belvovio.comparison.internal.sheet.layout.ms.system.drawing.SizeF;
import com.belvovio.comparison.internal.sheet.layout.ms.system.io.DocumentStream;
import com.belvovio.comparison.internal.sheet.layout.ms.system.text.regex.MatchResult;
import com.belvovio.comparison.internal.sheet.layout.ms.system.text.regex.RegexMatcher;
import com.belvovio.comparison.internal.sheet.layout.render.format.Numerals;
import com.belvovio.comparison.internal.sheet.layout.render.imaging.ImageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

class RenderTreeBuilder {
    /**
     * A kind-5 part returns a copy of its ShapeRecord bounds and no render tree is built. Any
     * other part is walked itself, not through its parent as in paintNode and renderToImage, with
     * null options, so processTree creates default SaveSettings for the root frame. finish() is
     * called after the walk and before getResultBounds is read.
     */
    static RectF getBounds(BasePart part) throws Exception {
        if (part.getKind() == 5) {
            ShapeRecord shape = ((ShapeNode) part).getShape();
            return new RectF(shape.getBounds().getLeft(), shape.getBounds().getTop(),
                    shape.getBounds().getWidth(), shape.getBounds().getHeight());
        }
        // The state kind comes from mapNodeType, so a part of kind 36 gets a state of kind 26 and
        // unlisted kinds get 30.
        RenderState state = new RenderState(mapNodeType(part.getKind()));
        processTree(part, state, null);
        state.finish();
        return state.getResultBounds();
    }

    /**
     * Paints one part into the stream. A kind-5 part paints its own ShapeRecord with the given
     * settings. Any other part is rendered through its parent part, and a part without a parent
     * produces no output.
     */
    static void paintNode(DocumentStream stream, SaveSettings saveSettings, BasePart part) throws Exception {
        if (part.getKind() == 5) {
            ((ShapeNode) part).getShape().paint(stream, saveSettings);
            return;
        }
        BasePart parentPart = part.getParentPart();
        if (parentPart == null) {
            return;
        }
        // The tree is rooted at the parent part, so the whole parent subtree is built and
        // rendered, with the caller's SaveSettings passed to the root frame.
        RenderState state = new RenderState(mapNodeType(parentPart.getKind()));
        processTree(parentPart, state, saveSettings);
        // processTree sets hasWidth only on the states it creates for group members. When the root
        // state lacks it, its position is reset to 0,0 before the size check and the canvas build.
        if (!state.hasWidth) {
            state.setX(0.0F);
            state.setY(0.0F);
        }
        // Nothing is painted when the state reports no visible size, so the stream is left
        // untouched.
        if (!state.hasVisibleSize()) {
            return;
        }
        // The canvas resolution comes from the settings' zoom, and its size is clamped inside
        // createCanvas. A null canvas from the factory is skipped without painting.
        Canvas2 canvas = createCanvas(parentPart, state, stream, saveSettings.getZoom(), saveSettings);
        if (canvas != null) {
            canvas.render();
        }
    }

    /**
     * Rasterizes a part into an ImageResult. A kind-5 part renders itself through a fresh
     * SaveSettings that carries only the caller's image options. Other parts go through their
     * parent as in paintNode. A missing parent or an invisible result returns an empty ImageResult
     * rather than null.
     */
    static ImageResult renderToImage(BasePart part, boolean flag, SaveSettings settings) throws Exception {
        if (part.getKind() == 5) {
            ShapeRecord shape = ((ShapeNode) part).getShape();
            SaveSettings imageSettings = new SaveSettings();
            imageSettings.setImageOptions(settings.getImageOptions());
            return shape.toImage(flag, imageSettings);
        }
        BasePart parentPart = part.getParentPart();
        if (parentPart == null) {
            return new ImageResult();
        }
        RenderState state = new RenderState(mapNodeType(parentPart.getKind()));
        // Null settings mean the root frame builds default SaveSettings. The caller's settings are
        // used here only for the font lookup below.
        processTree(parentPart, state, null);
        if (!state.hasWidth) {
            state.setX(0.0F);
            state.setY(0.0F);
        }
        if (!state.hasVisibleSize()) {
            return new ImageResult();
        }
        // The pixel size is the state size rounded up, so 100.2 by 50.0 becomes 101 by 50, and
        // unlike createCanvas no clamping is applied. The raster uses the default resolution, no
        // settings or stream, and the font the settings resolve for the workbook's default font
        // name.
        SizeF size = state.getRecord().getSize();
        return ((RasterResult) RasterFactory.create(2, (int) Math.ceil(size.getWidth()), (int) Math.ceil(size.getHeight()),
                RenderDefaults.getDefaultResolution(), null, null, state,
                settings.resolveFont(parentPart.getWorkbook().getWorkbookData().getStyleContext().getDefaultFont().getName())))
                .toImageResult();
    }

    /**
     * Builds the raster canvas for paintNode, at a resolution derived from the zoom, from the size
     * of the state record after clamping.
     */
    private static Canvas2 createCanvas(BasePart part, RenderState state, DocumentStream stream, int zoom,
            SaveSettings saveSettings) throws Exception {
        int imageType = 2;
        float width = state.getRecord().getSize().getWidth();
        float height = state.getRecord().getSize().getHeight();
        // When both sides exceed 20000, each is set to 20000, so 30000 by 25000 becomes 20000 by
        // 20000. Otherwise only the width is capped, at 32000, so 40000 by 100 becomes 32000 by
        // 100 and 100 by 50000 is kept.
        if (width > 20000.0F && height > 20000.0F) {
            width = 20000.0F;
            height = 20000.0F;
        } else if (width > 32000.0F) {
            width = 32000.0F;
        }
        return RasterFactory.create(imageType, (int) Math.ceil(width), (int) Math.ceil(height), ResolutionUtil.fromZoom(zoom),
                saveSettings, stream, state,
                saveSettings.resolveFont(part.getWorkbook().getWorkbookData().getStyleContext().getDefaultFont().getName()));
    }

    /**
     * Sums the offset of a part inside its chain of group or nested containers. At each level, the
     * current part's scale factors multiply the container's width and height, which are swapped
     * when the container is vertical. A factor of 0.5 against a horizontal container 200 wide adds
     * 100 to offsetX. The climb stops when the current part is neither in a group nor nested, or
     * right after it reaches a ShapeNode.
     */
    private static float[] getGroupOffset(BasePart part) {
        float offsetX = 0.0F;
        float offsetY = 0.0F;
        BasePart current = part;
        while (current.isInGroup() || current.isNested()) {
            BasePart container;
            // A nested group held in a ShapeHolder is measured against the bounds of the
            // ShapeRecord the holder carries, not against the holder itself.
            if (current.isNested() && current.isGroup() && current.getContainer() instanceof ShapeHolder) {
                container = ((ShapeRecord) ((ShapeHolder) current.getContainer()).getItem()).getBounds();
            } else {
                container = (BasePart) current.getContainer();
            }
            if (container.isVertical()) {
                offsetX += (float) current.getScaleFactor(true) * container.getHeight();
                offsetY += (float) current.getScaleFactor(false) * container.getWidth();
            } else {
                offsetX += (float) current.getScaleFactor(true) * container.getWidth();
                offsetY += (float) current.getScaleFactor(false) * container.getHeight();
            }
            current = container;
            if (current instanceof ShapeNode) {
                break;
            }
        }
        // A type-32 part in a group that ends with a negative vertical offset gets half the gap
        // between the scaled container height and its own height added. With a relative scale of
        // 0.5, a container 100 high and a part 30 high, (50 - 30) / 2 = 10 is added.
        if (offsetY < 0.0F && part.isInGroup() && part.getType() == 32) {
            BasePart container = (BasePart) part.getContainer();
            offsetY += ((float) (part.getRelativeScale(false) * container.getHeight()) - part.getHeight()) / 2.0F;
        }
        return new float[]{offsetX, offsetY};
    }

    /**
     * Shifts a part that is not in a group and has one of the listed type codes, or is nested with
     * type 1, but only when it is vertical. The x and y move in opposite directions by half the
     * width-height difference, using integer division.
     */
    private static void centerSquareShape(BasePart parent, RenderState state) {
        boolean centerNeeded = false;
        if (!parent.isInGroup()) {
            if (parent.getType() == 20 || parent.getType() == 32 || parent.getType() == 2061 || parent.getType() == 2
                    || parent.getType() == 87 || parent.getType() == 13 || parent.getType() == 67
                    || parent.getType() == 66 || parent.getType() == 68) {
                centerNeeded = true;
            }
            if (parent.isNested() && parent.getType() == 1) {
                centerNeeded = true;
            }
        }
        if (centerNeeded) {
            int width = parent.getWidth();
            int height = parent.getHeight();
            // Width 100 and height 60 on a vertical part give diff 40, so x grows by 20 and y
            // shrinks by 20. Width 60 and height 100 swap the signs. An odd diff of 41 still moves
            // by 20.
            int diff = Math.abs(width - height);
            if (width > height) {
                if (parent.isVertical()) {
                    state.setX(state.getX() + diff / 2);
                    state.setY(state.getY() - diff / 2);
                }
            } else if (parent.isVertical()) {
                state.setX(state.getX() - diff / 2);
                state.setY(state.getY() + diff / 2);
            }
        }
    }

    /**
     * Fills state and the states below it, starting from root. Each TreeFrame holds a part, its
     * state, its settings, the shared cache and a phase. Member frames are pushed above their
     * group's frame, so every member is finished before the group's own phase 1 runs.
     */
    static void processTree(BasePart root, RenderState state, SaveSettings options) throws Exception {
        // This one map travels into every member frame as its cache. It is passed to
        // BoundsCalculator.computeBounds for every part that reaches the bounds step.
        HashMap sharedIds = new HashMap<>();
        Stack stack = new Stack<>();
        stack.push(new TreeFrame(root, state, options, sharedIds));
        // Depth-first walk: a frame is prepared in phase 0 and finished once its children have been processed
        while (stack.size() > 0) {
            TreeFrame frame = (TreeFrame) stack.peek();
            BasePart node = frame.node;
            RenderState renderState = frame.state;
            if (frame.phase == 0) {
                SaveSettings saveSettings = frame.settings;
                HashMap cache = frame.cache;
                // The phase is switched before any early continue. A frame skipped as hidden,
                // zero-sized or of kind -1 is therefore not prepared twice; it is finished and
                // popped on the next pass.
                frame.phase = 1;
                // A frame with no settings gets fresh defaults, and the copies handed to group
                // members are made from this object.
                if (saveSettings == null) {
                    saveSettings = new SaveSettings();
                }
                TextMetrics metrics = node.getStyle().getFontMetrics();
                Insets insets = new Insets();
                renderState.record = node;
                renderState.tag = node.source;
                // When the font metrics auto-size and the part is scaled, some insets use the font
                // size in pixels instead of the margins. Which sides depends on the shape type
                // codes tested below.
                if (metrics.isAutoSize() && node.isScaled()) {
                    float a = FontSizeUtil.toPixels((float) node.getFontSpec().getSize());
                    // Shape types other than 257 and 512, or render mode 3, go into this branch.
                    // Type 512 sets left, right and top; type 259 sets only right; the rest use
                    // the margins. Otherwise, for 257 or 512 outside render mode 3, only left and
                    // right get the font size.
                    if (node.getStyle().getShapeType() != 257 && node.getStyle().getShapeType() != 512
                            || node.getRenderMode() == 3) {
                        if (node.getStyle().getShapeType() == 512) {
                            insets.setLeft(a);
                            insets.setRight(a);
                            insets.setTop(a);
                        } else if (node.getStyle().getShapeType() == 259) {
                            insets.setRight(a);
                        } else {
                            insets.setLeft((int) (metrics.getMarginLeft() * PointUnits.getDpi() / 72.0));
                            insets.setTop((int) (metrics.getMarginTop() * PointUnits.getDpi() / 72.0));
                            insets.setRight((int) (metrics.getMarginRight() * PointUnits.getDpi() / 72.0));
                            insets.setBottom((int) (metrics.getMarginBottom() * PointUnits.getDpi() / 72.0));
                        }
                    } else {
                        insets.setLeft(a);
                        insets.setRight(a);
                    }
                } else {
                    // Margins are converted from points to pixels at the current DPI and
                    // truncated, so 7.2 pt at 96 DPI is 9.6 and is stored as 9.
                    insets.setLeft((int) (metrics.getMarginLeft() * PointUnits.getDpi() / 72.0));
                    insets.setTop((int) (metrics.getMarginTop() * PointUnits.getDpi() / 72.0));
                    insets.setRight((int) (metrics.getMarginRight() * PointUnits.getDpi() / 72.0));
                    insets.setBottom((int) (metrics.getMarginBottom() * PointUnits.getDpi() / 72.0));
                }
                renderState.setInsets(insets);
                // The style rectangle is converted with PointUnits.fromEmu into the state bounds.
                // A part in a group has its container's group offset added to x and y only; width
                // and height are converted unchanged.
                double[] rect = node.getStyle().rect;
                if (rect != null) {
                    float[] groupOffset = {0.0F, 0.0F};
                    if (node.isInGroup()) {
                        groupOffset = getGroupOffset((BasePart) node.getContainer());
                    }
                    renderState.setBounds(new RectF((float) PointUnits.fromEmu(rect[0]) + groupOffset[0],
                            (float) PointUnits.fromEmu(rect[1]) + groupOffset[1], (float) PointUnits.fromEmu(rect[2]),
                            (float) PointUnits.fromEmu(rect[3])));
                }
                // A state of kind -1 keeps only its insets and bounds and skips every later
                // setting.
                if (renderState.getKind() == -1) {
                    continue;
                }
                // Hidden parts are skipped unless they belong to a comment shape whose comment is
                // visible while the workbook view's display mode is 3.
                if (node.isHidden()) {
                    CommentShape comment = ObjectLookup.find(node, CommentShape.class);
                    if (comment == null || !comment.getComment().isVisible()
                            || node.getWorkbook().getViewSettings().getDisplayMode() != 3) {
                        continue;
                    }
                }
                if (1 != 0) {
                    // Position and size come from BoundsCalculator using the walk's shared cache.
                    // A part whose size fails hasDrawableSize keeps only the settings made so far.
                    RectF bounds = BoundsCalculator.computeBounds(node, cache);
                    if (!hasDrawableSize(node, bounds.getWidth(), bounds.getHeight())) {
                        continue;
                    }
                    renderState.setX(bounds.getX());
                    renderState.setY(bounds.getY());
                    renderState.setWidth(bounds.getWidth());
                    renderState.setHeight(bounds.getHeight());
                } else {
                    float[] boundsArray = node.getBoundsArray(node.getAngle());
                    if (!hasDrawableSize(node, boundsArray[4], boundsArray[5])) {
                        continue;
                    }
                    if (!node.isInGroup()) {
                        renderState.setX((float) node.getLeft());
                        renderState.setY((float) node.getTop());
                    } else {
                        float[] groupOffset = getGroupOffset(node);
                        renderState.setX(groupOffset[0]);
                        renderState.setY(groupOffset[1]);
                    }
                    centerSquareShape(node, renderState);
                    if (!node.isInGroup()) {
                        renderState.setWidth(boundsArray[2]);
                        renderState.setHeight(boundsArray[3]);
                    } else {
                        renderState.setWidth((float) node.getWidth());
                        renderState.setHeight((float) node.getHeight());
                    }
                }
                // The nested flag, rotation and flag are copied for every kind.
                renderState.nested = node.isNested();
                renderState.setRotation(node.getRotation());
                renderState.setFlag(node.getFlag());
                // The border is read once and serves both the arrow settings of several kinds
                // below and applyOutline after the switch.
                BorderStyle border = node.getBorder(2, false);
                switch (node.getKind()) {
                    case 0:
                        {
                            // Group members are collected through their parent parts and ordered
                            // by getOrder. Each is inserted before the first listed entry whose
                            // order is greater than the member's, or else appended; members
                            // without a parent part are dropped. With listed orders 1 and 3, a
                            // member of order 2 lands at index 1, and equal orders keep their
                            // arrival order.
                            RecordGroup group = (RecordGroup) node;
                            ArrayList parts = new ArrayList<>();
                            for (BasePart child : group.getChildren()) {
                                BasePart parentPart = child.getParentPart();
                                if (parentPart != null) {
                                    if (parts.size() != 0) {
                                        boolean inserted = false;
                                        for (int i = 0; i < parts.size(); i++) {
                                            if (((BasePart) parts.get(i)).getOrder() > child.getOrder()) {
                                                parts.add(i, parentPart);
                                                inserted = true;
                                                break;
                                            }
                                        }
                                        if (!inserted) {
                                            ContinuationWriter.append(parts, parentPart);
                                        }
                                        continue;
                                    }
                                    ContinuationWriter.append(parts, parentPart);
                                }
                            }
                            applyIndent(node, renderState);
                            ArrayList childStates = new ArrayList<>();
                            // Members get a copy of the settings with includeText false, which
                            // keeps the control block after the switch from running for them.
                            SaveSettings childSettings = saveSettings.copy();
                            childSettings.includeText = false;
                            // Frames are pushed from the last part to the first, so parts.get(0)
                            // ends up on top of the stack and is processed first.
                            for (int i = parts.size() - 1; i >= 0; i--) {
                                BasePart childPart = (BasePart) parts.get(i);
                                // The group's selection flag is copied onto the member before its
                                // frame runs, so applyFill on the member sees it.
                                childPart.isSelected = node.isSelected;
                                RenderState childState = new RenderState(mapNodeType(childPart.getKind()));
                                childState.parent = renderState;
                                // hasWidth is set only here, on member states. paintNode and
                                // renderToImage test it on the root to decide whether to reset the
                                // origin.
                                childState.hasWidth = true;
                                // A kind-5 member is marked with isShape and keeps its ShapeRecord
                                // on the state as parentShape.
                                if (childPart.getKind() == 5) {
                                    childState.isShape = true;
                                    childState.parentShape = ((ShapeNode) parts.get(i)).getShape();
                                }
                                ContinuationWriter.append(childStates, childState);
                                stack.push(new TreeFrame(childPart, childState, childSettings, cache));
                            }
                            // childStates was filled in reverse part order, so reading it
                            // backwards appends children in part order. Parts A, B, C give
                            // childStates C, B, A and children A, B, C.
                            for (int i = childStates.size() - 1; i >= 0; i--) {
                                ContinuationWriter.append(renderState.children, childStates.get(i));
                            }
                            break;
                        }
                    // Kind 1 gets only arrow settings and the rounded angle; its text is not read.
                    case 1:
                        {
                            FrameObject frameObject = (FrameObject) node;
                            applyBorderSpacing(border, renderState);
                            applyIndent(node, renderState);
                            break;
                        }
                    case 2:
                        {
                            OptionObject option = (OptionObject) node;
                            processText(option.getStyle(), option, renderState, saveSettings);
                            applyIndent(node, renderState);
                            break;
                        }
                    case 3:
                        {
                            LinkedRowOptions linked = (LinkedRowOptions) node;
                            processText(linked.getStyle(), linked, renderState, saveSettings);
                            applyIndent(node, renderState);
                            break;
                        }
                    // Kind 4 gets arrow settings, text, numeric "val" token values and the rounded
                    // angle, in that order.
                    case 4:
                        applyBorderSpacing(border, renderState);
                        processText(node.getStyle(), node, renderState, saveSettings);
                        applyValueParams(node, renderState);
                        applyIndent(node, renderState);
                        break;
                    // Kind 6 adds chart path geometry from applyTextColumns on top of text, angle
                    // and values.
                    case 6:
                        {
                            SpinObject spin = (SpinObject) node;
                            processText(spin.getStyle(), spin, renderState, saveSettings);
                            applyIndent(node, renderState);
                            applyValueParams(node, renderState);
                            applyTextColumns(node, renderState);
                            break;
                        }
                    // Kind 7 gets text but no rounded angle.
                    case 7:
                        {
                            ImageObject image = (ImageObject) node;
                            processText(image.getStyle(), image, renderState, saveSettings);
                            break;
                        }
                    // Kinds 8 and 24 get only the rounded angle before the common steps after the
                    // switch.
                    case 8:
                    case 24:
                        applyIndent(node, renderState);
                        break;
                    case 11:
                        {
                            RadioButtonObject radio = (RadioButtonObject) node;
                            processText(radio.getStyle(), radio, renderState, saveSettings);
                            // The group index goes through mapCheckState, so 0, 1 and 2 are kept
                            // and any other value becomes 0.
                            renderState.setFlagValue(mapCheckState(radio.getGroupIndex()));
                            break;
                        }
                    case 12:
                        {
                            CheckBoxObject checkBox = (CheckBoxObject) node;
                            processText(checkBox.getStyle(), checkBox, renderState, saveSettings);
                            // A checked box gives flag value 1 and an unchecked one 0.
                            if (checkBox.isChecked()) {
                                renderState.setFlagValue(1);
                                break;
                            }
                            renderState.setFlagValue(0);
                            break;
                        }
                    case 14:
                        {
                            ShapeStyleElement shape = (ShapeStyleElement) node;
                            processText(shape.getStyle(), shape, renderState, saveSettings);
                            break;
                        }
                    case 15:
                        processText(node.getStyle(), node, renderState, saveSettings);
                        applyIndent(node, renderState);
                        break;
                    case 16:
                        {
                            ListBoxObject listBoxObject = (ListBoxObject) node;
                            // Index, minimum and maximum are stored in the vertical alignment,
                            // horizontal alignment and text anchor slots of the state. The scroll
                            // control case below fills the same slots, with position in place of
                            // index.
                            renderState.setVerticalAlign(listBoxObject.getIndex());
                            renderState.setHorizontalAlign(listBoxObject.getMin());
                            renderState.setTextAnchor(listBoxObject.getMax());
                            break;
                        }
                    case 17:
                        {
                            ComboBoxObject comboBoxObject = (ComboBoxObject) node;
                            renderState.setVerticalAlign(comboBoxObject.getIndex());
                            renderState.setHorizontalAlign(comboBoxObject.getMin());
                            renderState.setTextAnchor(comboBoxObject.getMax());
                            break;
                        }
                    case 18:
                        {
                            ChartObject chartObject = (ChartObject) node;
                            // With a cell link, labels come from one column of the linked table
                            // range, one per row from firstRow to lastRow inclusive, with "" for a
                            // missing cell. Rows 2 to 4 with row 3 empty give the texts of rows 2
                            // and 4 around a "" label. The ListItemsSource is consulted only when
                            // there is no cell link.
                            if (chartObject.cellLink != null) {
                                CellRange tableRange = chartObject.getTableRange();
                                if (tableRange != null) {
                                    for (int row = tableRange.getArea().firstRow; row <= tableRange.getArea().lastRow; row++) {
                                        CellData cell = tableRange.cells.getCell(row, tableRange.getArea().column);
                                        if (cell == null) {
                                            renderState.getLabels().add("");
                                        } else {
                                            renderState.getLabels().add(cell.getDisplayText());
                                        }
                                    }
                                }
                                // Selected indices are copied only when the object has them;
                                // otherwise the state keeps what it held.
                                if (chartObject.getSelectedIndices() != null) {
                                    renderState.setSelectedIndices(chartObject.getSelectedIndices());
                                }
                                break;
                            }
                            ListItemsSource itemsSource = ObjectLookup.find(node.source, ListItemsSource.class);
                            if (itemsSource != null) {
                                // Without a link, each item's text becomes a label and the index
                                // of each selected item is recorded, so items x, y and z with y
                                // and z selected give selected 1 and 2.
                                for (int i = 0; i < itemsSource.items.size(); i++) {
                                    ListItem item = (ListItem) itemsSource.items.get(i);
                                    renderState.getLabels().add(item.text);
                                    if (item.selected) {
                                        renderState.getSelected().add(Integer.valueOf(i));
                                    }
                                }
                            }
                            break;
                        }
                    case 19:
                        {
                            LineObject line = (LineObject) node;
                            processText(line.getStyle(), line, renderState, saveSettings);
                            break;
                        }
                    case 20:
                        {
                            SharedStringRecord sharedStringRecord = (SharedStringRecord) node;
                            // Labels come from the linked column as in kind 18, and the object's
                            // value text, when present, becomes the state's value text.
                            if (sharedStringRecord.cellLink != null) {
                                CellRange tableRange = sharedStringRecord.getTableRange();
                                if (tableRange != null) {
                                    for (int row = tableRange.getArea().firstRow; row <= tableRange.getArea().lastRow; row++) {
                                        CellData cell = tableRange.cells.getCell(row, tableRange.getArea().column);
                                        if (cell == null) {
                                            renderState.getLabels().add("");
                                        } else {
                                            renderState.getLabels().add(cell.getDisplayText());
                                        }
                                    }
                                }
                                if (sharedStringRecord.getValueText() != null) {
                                    renderState.setValueText(sharedStringRecord.getValueText());
                                }
                                break;
                            }
                            // Without a cell link, the value text comes from a TextValueSource
                            // found on the source, if there is one.
                            TextValueSource valueSource = ObjectLookup.find(node.source, TextValueSource.class);
                            if (valueSource != null) {
                                renderState.setValueText(valueSource.text);
                            }
                            break;
                        }
                    case 25:
                        {
                            CommentShape comment = (CommentShape) node;
                            // Comment position, auto-fit and aspect lock are set first. The text
                            // is taken from the owning comment's style source rather than from the
                            // shape's own style.
                            applyCommentBounds(comment, renderState);
                            processText(comment.getOwnerComment().getStyleSource(), comment, renderState, saveSettings);
                            break;
                        }
                    case 29:
                        processText(node.getStyle(), node, renderState, saveSettings);
                        applyValueParams(node, renderState);
                        // applyShapeStyle adds arrow settings only when the part's source is
                        // ConnectorData.
                        applyShapeStyle(node, renderState);
                        applyIndent(node, renderState);
                        break;
                    case 30:
                        // Kind 30 collects the most settings: arrows, values, connector arrows,
                        // text, angle, chart paths, word art and object frame, in that order.
                        applyBorderSpacing(border, renderState);
                        applyValueParams(node, renderState);
                        applyShapeStyle(node, renderState);
                        processText(node.getStyle(), node, renderState, saveSettings);
                        applyIndent(node, renderState);
                        applyTextColumns(node, renderState);
                        applyParagraphFormat(node, renderState);
                        applyCellFormat(node, renderState);
                        break;
                    case 31:
                        {
                            ToggleObject toggle = (ToggleObject) node;
                            processText(toggle.getStyle(), toggle, renderState, saveSettings);
                            applyIndent(node, renderState);
                            break;
                        }
                    default:
                        break;
                }
                // These run for every kind after the switch. applyOffset comes last, so the
                // transform offsets replace the X and Y set from the computed bounds or by
                // applyCommentBounds.
                applyBoxSize(node, renderState);
                applyFill(node, renderState);
                applyOutline(border, renderState);
                applyOffset(node, renderState);
                // Control settings are added only when includeText is true, which excludes group
                // members because their settings copy has it false. Every case ends with continue,
                // so the frame is finished on the next pass.
                if (node.getControl() != null && saveSettings.includeText) {
                    renderState.isControl = true;
                    switch (node.getControl().getType()) {
                        case 1:
                            {
                                // Labels come from the linked column as in kind 18, and the
                                // control's own value, when present, sets the value text.
                                if (node.cellLink != null) {
                                    CellRange tableRange = node.getTableRange();
                                    if (tableRange != null) {
                                        for (int row = tableRange.getArea().firstRow; row <= tableRange.getArea().lastRow; row++) {
                                            CellData cell = tableRange.cells.getCell(row, tableRange.getArea().column);
                                            if (cell == null) {
                                                renderState.getLabels().add("");
                                            } else {
                                                renderState.getLabels().add(cell.getDisplayText());
                                            }
                                        }
                                    }
                                }
                                TextPropertyRecord textPropertyRecord = (TextPropertyRecord) node.getControl();
                                if (textPropertyRecord.getValue() != null) {
                                    renderState.setValueText(textPropertyRecord.getValue());
                                }
                                continue;
                            }
                        case 2:
                            {
                                // A radio control sets the caption as text. A non-empty back
                                // colour from Pair2.fromOleColor becomes the fill colour and
                                // clears any fill format. A control font replaces the state font,
                                // sets the text colour with full alpha and sets the text fill.
                                RadioRecord radioRecord = (RadioRecord) node.getControl();
                                renderState.setText(radioRecord.getCaption());
                                ArgbColor backColor = Pair2.fromOleColor(radioRecord.getBackOleColor());
                                if (!backColor.isEmpty()) {
                                    renderState.getFill().setNone(false);
                                    renderState.getFill().setColor(backColor);
                                    renderState.getFill().setFillFormat(null);
                                }
                                if (radioRecord.getFont() != null) {
                                    renderState.setFont(UnitConverter.createFont("", radioRecord.getFont(), saveSettings, null));
                                    renderState.setTextColor(ArgbColor.withAlpha(255, radioRecord.getFont().getColor()));
                                    ColorApplier.applyTextFill(radioRecord.getFont(), renderState.getBorderFill());
                                }
                                // The control value goes through mapCheckState, so 0, 1 and 2 are
                                // kept and other values become 0.
                                renderState.setFlagValue(mapCheckState(radioRecord.getValue()));
                                continue;
                            }
                        case 3:
                            {
                                // Each non-empty linked cell whose display text matches the
                                // control value by StringComparer.matches is selected by its label
                                // index. Empty cells get a "" label and are never selected, so
                                // value "B" with cells A, empty, B gives selected index 2. Without
                                // a cell link, no labels or selection are set.
                                ListRecord listRecord = (ListRecord) node.getControl();
                                ArrayList selected = new ArrayList<>();
                                if (node.cellLink != null) {
                                    CellRange tableRange = node.getTableRange();
                                    if (tableRange != null) {
                                        for (int row = tableRange.getArea().firstRow; row <= tableRange.getArea().lastRow; row++) {
                                            CellData cell = tableRange.cells.getCell(row, tableRange.getArea().column);
                                            if (cell == null) {
                                                renderState.getLabels().add("");
                                            } else {
                                                renderState.getLabels().add(cell.getDisplayText());
                                                if (listRecord.getValue() != null
                                                        && StringComparer.matches(cell.getDisplayText(), listRecord.getValue())) {
                                                    ContinuationWriter.append(selected,
                                                            Integer.valueOf(renderState.getLabels().size() - 1));
                                                }
                                            }
                                        }
                                    }
                                    renderState.setSelectedIndices(selected);
                                }
                                continue;
                            }
                        case 4:
                            // A text-field control gets its text. A fill that is still none
                            // becomes white, and an outline that is still none becomes colour 188,
                            // 188, 188 at full alpha with width 1.0.
                            renderState.setText(((TextFieldRecord) node.getControl()).getText());
                            if (true == renderState.getFill().isNone()) {
                                renderState.getFill().setNone(false);
                                renderState.getFill().setColor(ArgbColor.getWhite());
                            }
                            if (true == renderState.getOutline().isNone()) {
                                renderState.getOutline().setNone(false);
                                renderState.getOutline().setColor(ArgbColor.fromComponents(255, 188, 188, 188));
                                renderState.getOutline().setWidth(1.0F);
                            }
                            continue;
                        case 6:
                            {
                                CheckRecord checkRecord = (CheckRecord) node.getControl();
                                // A check control takes caption, back colour and font the same way
                                // as the radio control above.
                                renderState.setText(checkRecord.getCaption());
                                ArgbColor backColor = Pair2.fromOleColor(checkRecord.getBackOleColor());
                                if (!backColor.isEmpty()) {
                                    renderState.getFill().setNone(false);
                                    renderState.getFill().setColor(backColor);
                                    renderState.getFill().setFillFormat(null);
                                }
                                if (checkRecord.getFont() != null) {
                                    renderState.setFont(UnitConverter.createFont("", checkRecord.getFont(), saveSettings, null));
                                    renderState.setTextColor(ArgbColor.withAlpha(255, checkRecord.getFont().getColor()));
                                    ColorApplier.applyTextFill(checkRecord.getFont(), renderState.getBorderFill());
                                }
                                // Only a value of exactly 1 sets the flag to 1; every other value
                                // gives 0.
                                if (checkRecord.getValue() == 1) {
                                    renderState.setFlagValue(1);
                                    continue;
                                }
                                renderState.setFlagValue(0);
                                continue;
                            }
                        case 10:
                            {
                                ScrollRecord scrollRecord = (ScrollRecord) node.getControl();
                                // Maximum, minimum and position go into the text anchor,
                                // horizontal and vertical alignment slots, matching the slots
                                // filled for kinds 16 and 17.
                                renderState.setTextAnchor(scrollRecord.getMax());
                                renderState.setHorizontalAlign(scrollRecord.getMin());
                                renderState.setVerticalAlign(scrollRecord.getPosition());
                                continue;
                            }
                        default:
                            continue;
                    }
                }
                continue;
            }
            // Phase 1 moves the node's active and selected flags onto the state and clears them on
            // the node, then pops the frame.
            renderState.setActive(node.isActive);
            node.isActive = false;
            renderState.setSelected(node.isSelected);
            node.isSelected = false;
            stack.pop();
        }
        // After the walk, a root state whose part is in a group is offset by the negative of its
        // own position. A root at (40, 15) is offset by (-40, -15).
        if (state.parent == null && state.record.isInGroup()) {
            BoundsCalculator.offset(state, -state.getX(), -state.getY());
        }
    }

    /**
     * Sets Y, then X, straight from the transform offsets, discarding the previous position.
     */
    private static void applyOffset(BasePart shape, RenderState state) {
        state.setY(shape.getTransform().getOffsets().getOffsetY());
        state.setX(shape.getTransform().getOffsets().getOffsetX());
    }

    /**
     * Builds the points of one path segment. Each coordinate is the literal value unless its
     * formula expression is non-empty, in which case the axis source evaluates the expression.
     */
    private static ArrayList readPoints(BasePart part, PointTable pointTable, AxisSource axisSource, int pathType) {
        ArrayList points = new ArrayList<>();
        int count = pointTable.getCount();
        for (int i = 0; i < count; i++) {
            TaskResult point = pointTable.getPoint(i);
            double x1 = 0.0;
            double y1 = 0.0;
            double x;
            if (NumberFormatUtil.isEmpty(point.xFormula.expression)) {
                x = point.getX();
            } else {
                x = axisSource.evaluate(point.xFormula.expression);
            }
            double y;
            if (NumberFormatUtil.isEmpty(point.yFormula.expression)) {
                y = point.getY();
            } else {
                y = axisSource.evaluate(point.yFormula.expression);
            }
            // In a segment of mapped type 5 with exactly three points, the third point is divided
            // by 60000, so 5400000 becomes 90. Mapped type 5 comes from source type 6 in
            // mapPathType.
            if (count == 3 && i == 2 && pathType == 5) {
                x /= 60000.0;
                y /= 60000.0;
            }
            ContinuationWriter.append(points, new PointF((float) x, (float) y));
        }
        return points;
    }

    /**
     * Builds chart path geometry from the style list of the part's BrushValue brush source. Each
     * enabled series item gives one SeriesGroup with its stroke, its fill and one PathSegment per
     * series point; disabled items are skipped. A part without text columns, or an empty style
     * list, leaves the state geometry untouched.
     */
    private static void applyTextColumns(BasePart basePart, RenderState renderState) {
        if (!basePart.hasTextColumns()) {
            return;
        }
        ChartStyleList styleList = ((BrushValue) basePart.getBrushSource()).getStyleList();
        ChartStyles chartStyles = new ChartStyles();
        Object o = null;
        AxisSource axisSource = ((BrushValue) basePart.getBrushSource()).getAxisSource();
        ((BrushValue) basePart.getBrushSource()).getGuideValues();
        ArrayList groups = new ArrayList<>();
        if (styleList.getCount() == 0) {
            return;
        }
        for (Iterator iterator = styleList.iterator(); iterator.hasNext();) {
            SeriesItem seriesItem = (SeriesItem) iterator.next();
            if (seriesItem.enabled) {
                ArrayList segments = new ArrayList<>();
                if (segments.size() > 0) {
                    segments.clear();
                }
                SeriesGroup seriesGroup = new SeriesGroup();
                Object o1 = null;
                for (Iterator iterator1 = seriesItem.getSegments().iterator(); iterator1.hasNext();) {
                    SeriesPoint seriesPoint = (SeriesPoint) iterator1.next();
                    // The segment type is mapped before the points are read, because readPoints
                    // needs the mapped value to decide on the three-point division.
                    PathSegment segment = new PathSegment();
                    segment.setType(mapPathType(seriesPoint.getType()));
                    segment.setPoints(readPoints(basePart, seriesPoint.getPoints(), axisSource, segment.getType()));
                    ContinuationWriter.append(segments, segment);
                }
                seriesGroup.setSegments(segments);
                seriesGroup.setStroke(seriesItem.stroke);
                seriesGroup.setFill(seriesItem.fill);
                ContinuationWriter.append(groups, seriesGroup);
            }
        }
        chartStyles.setPaths(groups);
        renderState.setGeometry(chartStyles);
    }

    /**
     * Maps a source path type to a PathSegment type: 0 to 2, 1 to 0, 3 to 1, 4 to 4, 6 to 5, 128
     * to 3, and anything else, such as 2 or 5, to 6.
     */
    private static int mapPathType(int type) {
        switch (type) {
            case 0:
                return 2;
            case 1:
                return 0;
            case 3:
                return 1;
            case 4:
                return 4;
            case 6:
                return 5;
            case 128:
                return 3;
            default:
                return 6;
        }
    }

    /**
     * Collects numbers from text tokens whose lower-cased name starts with "val". The first four
     * characters are dropped and the rest is trimmed, so a token named "VAL 25" adds 25.0, and a
     * non-numeric remainder is ignored. The value list is created only on the first number found.
     */
    private static void applyValueParams(BasePart basePart, RenderState state) {
        TextSource source = basePart.getTextSource();
        if (source == null) {
            return;
        }
        Iterable tokens = source.getTokens();
        if (tokens != null) {
            for (TextToken textToken : (Iterable<TextToken>) tokens) {
                String lowerCase = textToken.getName().toLowerCase();
                if (lowerCase.startsWith("val")) {
                    String trim = lowerCase.substring(4).trim();
                    if (NumberFormatUtil.isNumeric(trim)) {
                        if (state.getValues() == null) {
                            state.setValues(new ValueList());
                        }
                        ContinuationWriter.append(state.getValues().values, Double.valueOf(NumberParser.parse(trim)));
                    }
                }
            }
        }
    }

    /**
     * Only parts whose source is ConnectorData get arrow settings here; a null source does
     * nothing.
     */
    private static void applyShapeStyle(BasePart part, RenderState state) {
        DataSource source = part.source;
        if (source == null) {
            return;
        }
        if (source instanceof ConnectorData) {
            applyBorderSpacing(part.getBorder(2, false), state);
        }
    }

    /**
     * Decides whether a part of the given size is drawn. Kinds 11 and 12 pass at any size. For
     * other kinds, the getRotation value picks the test. Values 0, 20, 32 and 34 reject only an
     * all-zero or negative size, so 0 by 50 passes. Values 12, 33 and 36 always pass. Any other
     * value needs both sides positive, so 0 by 50 fails.
     */
    private static boolean hasDrawableSize(BasePart basePart, float width, float height) {
        if (basePart.getKind() != 12 && basePart.getKind() != 11) {
            switch (basePart.getRotation()) {
                case 0:
                case 20:
                case 32:
                case 34:
                    if (width == 0.0F && height == 0.0F) {
                        return false;
                    }
                    if (!(width < 0.0F) && !(height < 0.0F)) {
                        break;
                    }
                    return false;
                case 12:
                    return true;
                case 33:
                case 36:
                    return true;
                default:
                    if (!(width <= 0.0F) && !(height <= 0.0F)) {
                        break;
                    }
                    return false;
            }
            return true;
        }
        return true;
    }

    /**
     * The alpha is (1 - transparency) × 255, truncated: 0 gives 255, 0.25 gives 191 and 1 gives 0.
     */
    static ArgbColor withTransparency(double transparency, ArgbColor argbColor) {
        return ArgbColor.withAlpha((int) ((1.0 - transparency) * 255.0), argbColor);
    }

    /**
     * Sets the state's fill from the part's fill data, by fill type. A selected part first gets
     * the workbook's selection colour as the fill's highlight colour.
     */
    private static void applyFill(BasePart part, RenderState state) {
        if (part.isSelected) {
            state.getFill().highlightColor = part.getWorkbook().getViewSettings().getSelectionColor();
        }
        FillData fillData = part.getFillData(2, false);
        FillFormat fillFormat = state.getFill().getFillFormat();
        state.getFill().setFillFormat(fillFormat);
        switch (fillData.getFillType()) {
            // Type 0 with no style reference is none unless the part is filled, and a filled part
            // is white. With a style reference whose fill reference index converts to non-zero,
            // the colour is resolved against the theme colour scheme, using the held ShapeRecord
            // for nested parts. Every type-0 path clears the fill format.
            case 0:
                state.getFill().setNone(false);
                if (part.getStyleReference() == null) {
                    state.getFill().setNone(!part.isFilled());
                    if (part.isFilled()) {
                        state.getFill().setColor(ArgbColor.getWhite());
                    }
                    state.getFill().setFillFormat(null);
                    break;
                }
                if (part.getStyleReference().fillReference != null
                        && AdjustmentScaler.toInt32(part.getStyleReference().fillReference.index) != 0) {
                    ShapeRecord shapeRecord = null;
                    if (part.isNested()) {
                        shapeRecord = (ShapeRecord) part.getShapeHolder().getItem();
                    }
                    state.getFill().setColor(withTransparency(0.0, part.getStyleReference().fillReference.color
                            .resolve(part.getThemeSource().getColorScheme(), shapeRecord)));
                }
                state.getFill().setFillFormat(null);
                break;
            // Solid fill: the colour with the fill's transparency applied through
            // withTransparency, and no fill format.
            case 2:
                state.getFill().setNone(false);
                state.getFill().setColor(withTransparency(fillData.getSolidFill().getTransparency(),
                        fillData.getSolidFill().getColor()));
                state.getFill().setFillFormat(null);
                break;
            // Gradient fill: the existing fill format object is changed in place to type 1 and
            // given the gradient built by setPatternColors.
            case 3:
                state.getFill().setNone(false);
                fillFormat.setFillType(1);
                setPatternColors(part, fillData, fillFormat.getGradient());
                break;
            case 4:
                {
                    // Picture fill: missing image data means no fill. An exception while copying
                    // the picture settings also leaves the fill as none, though format fields set
                    // before the failure remain.
                    byte[] imageData = fillData.getPictureFill().getImageData();
                    if (imageData == null) {
                        state.getFill().setNone(true);
                        break;
                    }
                    try {
                        state.getFill().setNone(false);
                        fillFormat.setFillType(2);
                        applyPictureFill(fillData, fillFormat.getPicture());
                        fillFormat.getPicture().setImageData(imageData);
                        break;
                    } catch (Exception e) {
                        state.getFill().setNone(true);
                        break;
                    }
                }
            // Pattern fill: type 3, with both colours made opaque and the pattern type translated
            // by mapLanguageCode.
            case 5:
                {
                    state.getFill().setNone(false);
                    fillFormat.setFillType(3);
                    PatternFill patternFill = fillData.getPatternFill();
                    fillFormat.setPattern(ensureOpaque(patternFill.getForeColor()), ensureOpaque(patternFill.getBackColor()),
                            mapLanguageCode(fillData.getPatternType()));
                    break;
                }
            // Type 6 repeats this method for the parent fill source, writing onto the same state.
            // With no parent source, the fill stays as it was.
            case 6:
                if (part.getParentFillSource() != null) {
                    applyFill(part.getParentFillSource(), state);
                }
                break;
            // Any other fill type, including 1, gives no fill.
            default:
                state.getFill().setNone(true);
                break;
        }
    }

    /**
     * Copies a gradient onto the render gradient: rotate-with-shape, angle, gradient type,
     * scaling, one stop per source stop in order, then the tile rectangle. Does nothing when the
     * fill data has no gradient.
     */
    private static void setPatternColors(BasePart part, FillData fillData, GradientFill gradientFill) {
        if (fillData.getGradientFill() == null) {
            return;
        }
        ColorScheme colorScheme = part.getThemeSource().getColorScheme();
        GradientSpec gradient = fillData.getGradientFill();
        gradientFill.setRotateWithShape(gradient.rotateWithShape);
        gradientFill.setAngle(gradient.getAngle());
        gradientFill.setGradientType(gradient.getGradientType());
        gradientFill.setScaled(gradient.isScaled());
        for (int i = 0; i < gradient.getStops().getCount(); i++) {
            GradientStop stop = gradient.getStops().get(i);
            ShapeRecord shapeRecord = null;
            if (part.isNested()) {
                shapeRecord = (ShapeRecord) part.getShapeHolder().getItem();
            }
            // Stop colours are resolved against the theme colour scheme, passing the held
            // ShapeRecord for nested parts.
            ArgbColor color = stop.color.resolve(colorScheme, shapeRecord);
            // The stop alpha is a percentage scaled to 0–255 with integer division, so 50 gives
            // 127 and 100 gives 255.
            ArgbColor stopColor = ArgbColor.withAlpha(stop.getAlpha() * 255 / 100, color);
            gradientFill.getStops().add(stopColor, (float) stop.getPosition());
        }
        gradientFill.setTileRect(gradient.getTileRect());
    }

    /**
     * Copies picture settings. A tiled picture takes offsets, scales, alignment and flip;
     * otherwise the stretch type, edges and scale are copied. A null picture fill leaves the
     * format unchanged.
     */
    static void applyPictureFill(FillData fillData, PictureFillFormat pictureFormat) {
        PictureFill pictureFill = fillData.getPictureFill();
        if (pictureFill == null) {
            return;
        }
        pictureFormat.sourceTag = pictureFill.sourceTag;
        pictureFormat.setTiled(pictureFill.isTiled());
        if (pictureFill.isTiled()) {
            pictureFormat.setTileOffsetX(pictureFill.getTile().getOffsetX());
            pictureFormat.setTileOffsetY(pictureFill.getTile().getOffsetY());
            pictureFormat.setTileScaleX(pictureFill.getTile().getScaleX());
            pictureFormat.setTileScaleY(pictureFill.getTile().getScaleY());
            pictureFormat.setTileAlignment(UnitConverter.toAlignment(pictureFill.getTile().getAlignment()));
            pictureFormat.setTileFlip(pictureFill.getTile().getFlip());
        } else {
            pictureFormat.setStretchType(pictureFill.getStretch().getType());
            pictureFormat.setStretchLeft(pictureFill.getStretch().getLeft());
            pictureFormat.setStretchRight(pictureFill.getStretch().getRight());
            pictureFormat.setStretchTop(pictureFill.getStretch().getTop());
            pictureFormat.setStretchBottom(pictureFill.getStretch().getBottom());
            pictureFormat.setStretchScale(pictureFill.getStretch().getScale());
        }
    }

    /**
     * An invisible border only sets the outline to none. A visible one gets the mapped dash style,
     * its dash pattern pairs appended to the outline's existing pattern, its join, cap and
     * compound style, and a width converted from points to pixels (0.75 pt at 96 DPI is 1.0).
     */
    private static void applyOutline(BorderStyle borderStyle, RenderState renderState) {
        boolean none = !borderStyle.isVisible();
        renderState.getOutline().setNone(none);
        if (!none) {
            renderState.getOutline().setDashStyle(mapDashStyle(borderStyle.getDashStyle()));
            for (int i = 0; i < borderStyle.getDashPattern().getCount(); i++) {
                DashSegment segment = borderStyle.getDashPattern().get(i);
                renderState.getOutline().getDashPattern().add(segment.dash, segment.space);
            }
            renderState.getOutline().setLineJoin(borderStyle.getLineJoin());
            renderState.getOutline().setCapStyle(borderStyle.getCapStyle());
            renderState.getOutline().setCompoundStyle(borderStyle.getCompoundStyle());
            renderState.getOutline().setWidth((float) (borderStyle.getWeight() * PointUnits.getDpi() / 72.0));
            renderState.getOutline().setColor(withTransparency(borderStyle.getTransparency(), borderStyle.getColor()));
        }
    }

    /**
     * Moves the text of textData into the state as text, font, colour and RunItem entries. Null or
     * empty text skips all of this, and only the math runs are added through applyCharacters.
     * Non-empty text takes one of two paths: plain text without math or list content, or the
     * per-run path that handles math runs and list bullets.
     */
    private static void processText(TextRecordData textData, BasePart part, RenderState state, SaveSettings settings)
            throws Exception {
        if (textData.getText() != null && !"".equals(textData.getText())) {
            SaveSettings runSettings = settings.copy();
            String text = textData.getText();
            // A part linked to a cell, without static text, shows the cell's string value instead,
            // and that value is also written back into textData.
            if (part.linkedCell != null && !part.hasStaticText()) {
                CellData cell = part.getLinkedCell(false);
                if (cell != null) {
                    text = cell.getStringValue();
                    textData.setText(text);
                }
            }
            state.setText(text);
            TextMetrics metrics = textData.getFontMetrics();
            state.anchor = metrics.anchor;
            TextStyle font = textData.getFont();
            TextEffect effect = null;
            // Text effects are created only when the font is a NumberRecord, and per-run effects
            // below are made only when this one exists.
            if (font != null && font instanceof NumberRecord) {
                effect = TextEffect.create(textData.getEffectSource(), part.getThemeSource().getColorScheme(), state);
            }
            state.effect = effect;
            if (font != null) {
                if (part.getTextOverride() != null) {
                    UnitConverter.normalizeText(textData);
                }
                state.setFont(UnitConverter.createFont(state.getText(), font, runSettings, part.getName()));
                runSettings.setFontResolver((FontResolver) null);
                state.setTextColor(ArgbColor.fromArgb(font.getColor().toArgb()));
                ColorApplier.applyTextFill(font, state.getBorderFill());
            }
            TextStyle defaultFont = textData.getDefaultFont();
            state.textDirection = metrics.getTextDirection();
            state.setVerticalAnchor(metrics.getVerticalAnchor());
            // Word wrap is copied unless flag 8192 is set on the text data.
            if (!textData.getFlags().has(8192)) {
                state.wordWrap = textData.getWordWrap();
            }
            state.setTextAlignment(textData.getAlignment());
            state.setColumnCount(metrics.getColumnCount());
            state.setColumnSpacing(metrics.getColumnSpacing());
            state.setVerticalOverflow(metrics.getVerticalOverflow());
            state.setTextRotation(metrics.getTextRotation());
            state.setAutoFit(metrics.isAutoFit());
            if (!textData.hasMathContent() && !textData.hasListContent()) {
                String s = state.getText();
                // Caps type 1 upper-cases and caps type 2 lower-cases the whole state text. The
                // per-run substrings below are still cut from the unconverted text.
                if (defaultFont.getCapsType() == 1) {
                    s = s.toUpperCase();
                } else if (defaultFont.getCapsType() == 2) {
                    s = s.toLowerCase();
                }
                state.setText(s);
                ArrayList runs = textData.getTextRuns(false, true);
                for (int i = 0; i < runs.size(); i++) {
                    TextRun run = (TextRun) runs.get(i);
                    s = "";
                    // A run that reaches past the end of the text contributes an empty string
                    // instead of a substring.
                    if (run.getStart() + run.getLength() <= text.length()) {
                        s = text.substring(run.getStart(), run.getStart() + run.getLength());
                    }
                    TextEffect runEffect = null;
                    if (effect != null) {
                        runEffect = TextEffect.create(run.getRunStyle(), part.getThemeSource().getColorScheme(), state);
                    }
                    TextStyle runFont = run.getFont() == null ? defaultFont : run.getEffectiveFont();
                    NumberRecord numberRecord = null;
                    if (runFont instanceof NumberRecord) {
                        numberRecord = (NumberRecord) runFont;
                    }
                    ArrayList scripts = ScriptSplitter.split(s);
                    // The class matches one or more characters from U+F020 to U+F0FF. Text made of
                    // these gets the symbol font name chosen for the run font.
                    RegexMatcher symbolMatcher = new RegexMatcher("([\\uF020-\\uF0FF]+)");
                    FontInfo runFontInfo = UnitConverter.createFont(s, runFont, runSettings, null);
                    ArgbColor color = ArgbColor.fromArgb(runFont.getColor().toArgb());
                    Fill2 fill = ColorApplier.getTextFill(runFont);
                    state.setTextColor(color);
                    // A single-script run with positive character spacing, whose first character
                    // is full width, a space or U+3000, becomes one RunItem of its own.
                    if (scripts.size() == 1 && run.getParagraph().getCharSpacing() > 0.0
                            && (CharUtil.isFullWidth(s.charAt(0)) || s.charAt(0) == ' ' || s.charAt(0) == '\u3000')) {
                        RunItem item = new RunItem(s, runFontInfo, color, fill, 2, run.getAlignment());
                        item.effect = runEffect;
                        applyRunStyle(item, run);
                        if (numberRecord != null) {
                            item.setLanguage(numberRecord.getLanguage());
                        }
                        ContinuationWriter.append(state.getRuns(), item);
                    } else if (scripts.size() == 1) {
                        boolean isSymbol = symbolMatcher.isMatch(s);
                        if (isSymbol) {
                            state.setFont(new FontInfo(UnitConverter.getSymbolFontName(runFont), runFontInfo.getSize(),
                                    runFontInfo.getStyle()));
                            state.setTextColor(color);
                            state.setTextFill(fill);
                        } else if (numberRecord != null && !isSymbol) {
                            FontList fontList = numberRecord.getFontList();
                            if (fontList.getCount() == 1 && fontList.getEntry(0).getType() == 3) {
                                String fontName = UnitConverter.findFontName(state.getWorkbookData().getFontSettings().fontMap,
                                        runFont);
                                if (fontName == null) {
                                    state.setFont(UnitConverter.createFont(s,
                                            copyTextStyle(state.getWorkbookData().getStyleContext(), runFont), runSettings, null));
                                } else {
                                    state.setFont(new FontInfo(fontName, runFontInfo.getSize(), runFontInfo.getStyle()));
                                }
                            }
                            state.setTextColor(color);
                            state.setTextFill(fill);
                        }
                    } else if (scripts.size() > 1) {
                        for (int j = 0; j < scripts.size(); j++) {
                            String part1 = (String) scripts.get(j);
                            boolean isSymbol = symbolMatcher.isMatch(part1);
                            FontInfo partFont = runFontInfo;
                            if (isSymbol) {
                                partFont = new FontInfo(UnitConverter.getSymbolFontName(runFont), runFontInfo.getSize(),
                                        runFontInfo.getStyle());
                            } else if (numberRecord != null && numberRecord.getFontList().getCount() > 0) {
                                String[] fontPair = UnitConverter.getFontPair(numberRecord.getFontList());
                                String fontName = fontPair[1];
                                String cultureFont = fontPair[0];
                                if ((cultureFont != null ? 1 : 0) != 0) {
                                    if (fontName == null) {
                                        String found = UnitConverter.findFontName(
                                                state.getWorkbookData().getFontSettings().fontMap, runFont);
                                        if (found == null) {
                                            partFont = UnitConverter.createFont(part1,
                                                    copyTextStyle(state.getWorkbookData().getStyleContext(), runFont),
                                                    runSettings, null);
                                        } else {
                                            partFont = new FontInfo(found, runFontInfo.getSize(), runFontInfo.getStyle());
                                        }
                                    } else if (!StringComparer.matches(fontName, cultureFont)) {
                                        TextStyle cloned = copyTextStyle(state.getWorkbookData().getStyleContext(), runFont);
                                        cloned.setName(fontName);
                                        partFont = UnitConverter.createFont(part1, cloned, runSettings, null);
                                    }
                                }
                            }
                            RunItem item = new RunItem(part1, partFont, color, fill, 2, run.getAlignment());
                            item.effect = runEffect;
                            applyRunStyle(item, run);
                            if (numberRecord != null) {
                                item.setLanguage(numberRecord.getLanguage());
                            }
                            ContinuationWriter.append(state.getRuns(), item);
                        }
                    }
                }
                // After the runs, the whole state text is split with the default font and laid out
                // with the state font, colour and fill. Each laid-out item becomes another RunItem
                // carrying the text-level effect.
                ArrayList boxes = UnitConverter.splitRuns(state.getText(), part.getLayoutContext(), defaultFont, false);
                TextLayout layout = new TextLayout();
                UnitConverter.layoutRuns(boxes, layout, state.getFont(), state.getTextColor(), state.getBorderFill());
                for (int i = 0; i < layout.getCount(); i++) {
                    RunItem item = new RunItem(layout.getItem(i).getText(), layout.getItem(i).getFont(),
                            layout.getItem(i).getColor(), layout.getItem(i).getFill(), 2, textData.getAlignment());
                    item.effect = effect;
                    ContinuationWriter.append(state.getRuns(), item);
                }
            } else {
                // Math and list path: all runs are fetched, math runs included.
                ArrayList runs = textData.getAllRuns(false, true, true);
                TextRun firstRun = null;
                if (runs.size() > 0) {
                    firstRun = (TextRun) runs.get(0);
                }
                TabKey bullet = firstRun.getBullet();
                // A single run without a bullet sets the state text, font, colour and fill
                // directly, with caps applied. It becomes a RunItem only when it has a shadow and
                // the part does not suppress shadows.
                if (runs.size() == 1 && (bullet == null || !bullet.hasBullet())) {
                    TextRun run = (TextRun) runs.get(0);
                    String s = "";
                    if (run.getStart() + run.getLength() <= text.length()) {
                        s = text.substring(run.getStart(), run.getStart() + run.getLength());
                    }
                    TextStyle runFont = run.getFont() == null ? defaultFont : run.getEffectiveFont();
                    if (runFont.getCapsType() == 1) {
                        s = s.toUpperCase();
                    } else if (runFont.getCapsType() == 2) {
                        s = s.toLowerCase();
                    }
                    state.setText(s);
                    state.setFont(UnitConverter.createFont("", runFont, runSettings, null));
                    state.setTextColor(ArgbColor.fromArgb(runFont.getColor().toArgb()));
                    ColorApplier.applyTextFill(runFont, state.getBorderFill());
                    TextEffectInfo shadow = run.getShadow();
                    if (!part.isShadowSuppressed() && shadow != null) {
                        RunItem item = new RunItem(s, state.getFont(), state.getTextColor(), state.getBorderFill(), 2,
                                run.getAlignment());
                        item.effect = state.effect;
                        applyRunStyle(item, run);
                        if (runFont instanceof NumberRecord) {
                            item.setLanguage(((NumberRecord) runFont).getLanguage());
                        }
                        ContinuationWriter.append(state.getRuns(), item);
                    }
                } else {
                    int sameStyle = 1;
                    ArgbColor firstColor = state.getTextColor();
                    FontInfo firstFont = state.getFont();
                    Fill2 firstFill = state.getBorderFill();
                    // Holds the list counter, level stacks and previous bullet across all runs of
                    // this text, so numbering continues from one bulleted paragraph to the next.
                    RenderRecordState listCtx = new RenderRecordState();
                    for (int i = 0; i < runs.size(); i++) {
                        TextRun run = (TextRun) runs.get(i);
                        // Runs of type 2 are math runs. The TabStop found on them is added as a
                        // math RunItem, and the run is not split further.
                        if (run.getType() == 2) {
                            TabStop mathRun = ObjectLookup.find(run, TabStop.class);
                            if (mathRun != null) {
                                applyCharacter(mathRun, state);
                            }
                        } else {
                            String s = "";
                            if (run.getStart() + run.getLength() <= text.length()) {
                                s = text.substring(run.getStart(), run.getStart() + run.getLength());
                            }
                            TextEffect runEffect = null;
                            if (effect != null) {
                                runEffect = TextEffect.create(run.getRunStyle(), part.getThemeSource().getColorScheme(), state);
                            }
                            TextStyle runFont = run.getFont() == null ? defaultFont : run.getEffectiveFont();
                            Object o = null;
                            if (runFont instanceof NumberRecord) {
                                NumberRecord numberRecord = (NumberRecord) runFont;
                            }
                            if (runFont.getCapsType() == 1) {
                                s = s.toUpperCase();
                            } else if (runFont.getCapsType() == 2) {
                                s = s.toLowerCase();
                            }
                            int handled = 0;
                            // When the run language maps to script 1 and its font list has no font
                            // for that script, the text is cut into ASCII letter and digit pieces.
                            // Marked pieces use a copy of the run font named after font-list entry
                            // 0, and the rest use the run font. If nothing matches or entry 0 is
                            // missing, the whole run goes through processRun once.
                            int script = ScriptDetector.detect(run.getRunStyle().getLanguageId());
                            if (script == 1 && run.getRunStyle().getFontList().findFont(script) == null) {
                                ArrayList pieces = splitByRegex(s, "([a-z]+)|([A-Z]+)|([0-9]+)");
                                if (pieces.size() > 0) {
                                    TextStyle baseFont = runFont;
                                    FontEntry fontEntry = run.getRunStyle().getFontList().findFont(0);
                                    if (fontEntry != null) {
                                        TextStyle latinFont = copyTextStyle(state.getWorkbookData().getStyleContext(), baseFont);
                                        latinFont.setName(fontEntry.name);
                                        String marker = "[-T-]";
                                        for (String piece : (ArrayList<String>) pieces) {
                                            if (piece.startsWith(marker)) {
                                                processRun(piece.substring(marker.length()), run, latinFont, runSettings, state,
                                                        part, runEffect, listCtx);
                                                continue;
                                            }
                                            processRun(piece, run, baseFont, runSettings, state, part, runEffect, listCtx);
                                        }
                                        handled = 1;
                                    }
                                }
                            }
                            if (handled == 0) {
                                processRun(s, run, runFont, runSettings, state, part, runEffect, listCtx);
                            }
                            // The state colour follows each non-math run, so after the loop it
                            // holds the colour of the last such run unless the same-style rule
                            // below replaces it.
                            FontInfo runFontInfo = UnitConverter.createFont(s, runFont, runSettings, null);
                            state.setTextColor(ArgbColor.fromArgb(runFont.getColor().toArgb()));
                            Fill2 runFill = ColorApplier.getTextFill(runFont);
                            // The first run fixes the reference font, colour and fill. A later run
                            // clears sameStyle when its font attributes or RGB differ from the
                            // reference, or when its effective font has a special format.
                            if (i == 0) {
                                firstFont = runFontInfo;
                                firstColor = ArgbColor.withAlpha(255, runFont.getColor());
                                firstFill = runFill;
                            } else if (sameStyle != 0 && (!sameTextStyle(firstFont, runFontInfo)
                                    || firstColor.getR() != run.getEffectiveFont().getColor().getR()
                                    || firstColor.getG() != run.getEffectiveFont().getColor().getG()
                                    || firstColor.getB() != run.getEffectiveFont().getColor().getB())
                                    || hasSpecialFormat(run.getEffectiveFont())) {
                                sameStyle = 0;
                            }
                        }
                    }
                    // The state takes the first run's font, colour and fill only when more than
                    // one run shares one style.
                    if (sameStyle != 0 && runs.size() > 1) {
                        state.setFont(firstFont);
                        state.setTextColor(firstColor);
                        state.setTextFill(firstFill);
                    }
                }
            }
            return;
        }
        applyCharacters(textData.getMathRuns(), state);
    }

    /**
     * The copy takes every attribute of style through copyFrom, then gets back the name the new
     * TextStyle was created with. It therefore carries the context's default name, not the source
     * name.
     */
    private static TextStyle copyTextStyle(SheetCollection doc, TextStyle style) {
        TextStyle newStyle = new TextStyle(doc, null, false);
        String oldName = newStyle.getName();
        newStyle.copyFrom(style, null);
        newStyle.setName(oldName);
        return newStyle;
    }

    /**
     * Builds the label for a list bullet. Type 1 returns the bullet's own text, type 3 computes a
     * number and formats it by numbering type, and any other type returns "".
     */
    private static String formatListLabel(RenderRecordState listCtx, TabKey bullet) {
        switch (bullet.getType()) {
            case 1:
                return bullet.getText();
            case 3:
                {
                    ListMarker prevMarker = null;
                    if (listCtx.previousBullet != null) {
                        prevMarker = ObjectLookup.find(listCtx.previousBullet.getMarker(), ListMarker.class);
                    }
                    int number = 0;
                    ListMarker marker = (ListMarker) bullet.getMarker();
                    // The number continues from listCtx.counter when the previous bullet's marker
                    // has the same start value. Otherwise it restarts at the marker's start value
                    // when that is 1 or more. For a lower start value it stays 0 and the counter
                    // is left unchanged.
                    if (prevMarker != null && prevMarker.getStartAt() == marker.getStartAt()) {
                        number = ++listCtx.counter;
                    } else if (marker.getStartAt() > 1) {
                        number = marker.getStartAt();
                        listCtx.counter = number;
                    } else if (marker.getStartAt() == 1) {
                        number = 1;
                        listCtx.counter = number;
                    }
                    // For number 3, type 3 gives "c.", type 4 gives "(C)", type 13 gives
                    // Numerals.format(3) followed by "." and type 33 gives "(III)". Unlisted
                    // numbering types give "".
                    switch (marker.getNumberingType()) {
                        case 1:
                            return "(" + toAlphabetic(number) + ")";
                        case 2:
                            return toAlphabetic(number) + ")";
                        case 3:
                            return toAlphabetic(number) + ".";
                        case 4:
                            return "(" + toAlphabetic(number).toUpperCase() + ")";
                        case 5:
                            return toAlphabetic(number).toUpperCase() + ")";
                        case 6:
                            return toAlphabetic(number).toUpperCase() + ".";
                        case 11:
                            return "(" + Numerals.format(number) + ")";
                        case 12:
                            return Numerals.format(number) + ")";
                        case 13:
                            return Numerals.format(number) + ".";
                        case 14:
                            return Numerals.format(number) + ",";
                        case 30:
                            return "(" + toRoman(number) + ")";
                        case 31:
                            return toRoman(number) + ")";
                        case 32:
                            return toRoman(number) + ".";
                        case 33:
                            return "(" + toRoman(number).toUpperCase() + ")";
                        case 34:
                            return toRoman(number).toUpperCase() + ")";
                        case 35:
                            return toRoman(number).toUpperCase() + ".";
                        default:
                            return "";
                    }
                }
            default:
                return "";
        }
    }

    /**
     * Repeats one lower-case letter. i modulo 26 picks the letter, with 0 standing for z, and i /
     * 27 + 1 gives the repeat count. So 3 gives "c", 26 gives "z" and 28 gives "bb".
     */
    private static String toAlphabetic(int i) {
        int charIndex = i % 26;
        if (charIndex == 0) {
            charIndex = 26;
        }
        int len = i / 27 + 1;
        String result = "";
        char c = (char) (96 + charIndex);
        for (int j = 0; j < len; j++) {
            result = result + Character.toString(c);
        }
        return result;
    }

    /**
     * Builds lower-case Roman numerals from the last digit plus a tens prefix chosen by range, so
     * 14 gives "xiv" and 44 gives "xliv". Numbers above 49 give "".
     */
    private static String toRoman(int i) {
        int digit = i % 10;
        String s = "";
        switch (digit) {
            case 1:
                s = "i";
                break;
            case 2:
                s = "ii";
                break;
            case 3:
                s = "iii";
                break;
            case 4:
                s = "iv";
                break;
            case 5:
                s = "v";
                break;
            case 6:
                s = "vi";
                break;
            case 7:
                s = "vii";
                break;
            case 8:
                s = "viii";
                break;
            case 9:
                s = "ix";
                break;
            case 10:
                s = "x";
                break;
            default:
                break;
        }
        if (i <= 10) {
            return s;
        }
        if (i <= 20) {
            return "x" + s;
        }
        if (i <= 30) {
            return "xx" + s;
        }
        if (i <= 39) {
            return "xxx" + s;
        }
        if (i <= 49) {
            return "xl" + s;
        }
        return "";
    }

    private static void applyCharacters(ArrayList characters, RenderState render) throws Exception {
        // Adds one math RunItem per entry, in list order.
        for (int i = 0; i < characters.size(); i++) {
            applyCharacter((TabStop) characters.get(i), render);
        }
    }

    /**
     * Appends a math RunItem with empty text that carries the TabStop, its font, opaque colour and
     * fill. Alignment starts at 1802 and becomes 257 for justification 2 or 259 for justification
     * 3.
     */
    private static void applyCharacter(TabStop mathRun, RenderState render) throws Exception {
        FontInfo fontInfo = UnitConverter.createFont("", mathRun.getFont(), null, null);
        render.setTextColor(ArgbColor.withAlpha(255, mathRun.getFont().getColor()));
        Fill2 fill = ColorApplier.getTextFill(mathRun.getFont());
        int alignment = 1802;
        if (mathRun.getJustification() == 2) {
            alignment = 257;
        } else if (mathRun.getJustification() == 3) {
            alignment = 259;
        }
        RunItem runItem = new RunItem("", fontInfo, ArgbColor.withAlpha(255, mathRun.getFont().getColor()), fill, 2,
                alignment);
        runItem.setMathRun(mathRun);
        ContinuationWriter.append(render.getRuns(), runItem);
        String text = "";
        // The run's span of the state text is checked, and a span past the end counts as empty. If
        // the span is a single newline, an extra newline item follows the math item, with a
        // FontInfo of size 1 and 0 where other items pass 2.
        if (mathRun.getStart() + mathRun.getLength() <= render.getText().length()) {
            text = render.getText().substring(mathRun.getStart(), mathRun.getStart() + mathRun.getLength());
        }
        if ("\n".equals(text)) {
            FontInfo newlineFont = new FontInfo("Cambria Math", 1.0F);
            RunItem newlineItem = new RunItem(text, newlineFont, ArgbColor.withAlpha(255, mathRun.getFont().getColor()), fill,
                    0, alignment);
            ContinuationWriter.append(render.getRuns(), newlineItem);
        }
    }

    /**
     * Copies per-run formatting onto a RunItem: text format, shadow, outline and glow effects when
     * present, strike settings, paragraph index, bidi and indent levels, space before, and a field
     * flag for FieldRun runs.
     */
    private static void applyRunStyle(RunItem runItem, TextRun run) {
        runItem.setTextFormat(run.getTextFormat(false));
        TextEffectInfo shadow = run.getShadow();
        if (shadow != null) {
            runItem.getShadow().copyFrom(shadow);
        }
        TextEffectInfo outlineEffect = run.getOutlineEffect();
        if (outlineEffect != null) {
            runItem.getOutlineEffect().copyFrom(outlineEffect);
        }
        TextEffectInfo glow = run.getGlow();
        if (glow != null) {
            runItem.getGlow().copyFrom(glow);
        }
        // Small caps: upper-case the text and shrink the font and the effects
        if (runItem.getShadow().size != 0 && runItem.getTextFormat().isSmallCaps()) {
            // For example, a 10 pt font becomes 8 pt and a shadow size of 7 becomes 5. An empty
            // glow then takes half the shadow size, 2, and the shadow colour.
            runItem.setText(runItem.getText().toUpperCase());
            runItem.setFont(new FontInfo(runItem.getFont().getFontFamilyName(), runItem.getFont().getSize() * 0.8F,
                    runItem.getFont().getStyle(), runItem.getFont().getUnit()));
            TextEffectInfo scaled = runItem.getShadow();
            scaled.size = (int) (scaled.size * 0.8F);
            runItem.getShadow().copyFrom(scaled);
            if (runItem.getGlow().size == 0) {
                TextEffectInfo glowInfo = runItem.getGlow();
                glowInfo.size = runItem.getShadow().size / 2;
                glowInfo.color = runItem.getShadow().color;
                runItem.getGlow().copyFrom(glowInfo);
            }
        }
        runItem.setStrikethrough(run.isStrikethrough());
        runItem.setDoubleStrikethrough(run.isDoubleStrikethrough());
        // Paragraph fields are set only when the run has a paragraph; otherwise the item keeps its
        // defaults.
        if (run.getParagraph() != null) {
            runItem.paragraphIndex = run.getParagraph().index;
            runItem.bidiLevel = run.getParagraph().getBidiLevel();
            runItem.indentLevel = run.getParagraph().getIndentLevel();
            runItem.spaceBefore = run.getParagraph().getSpaceBefore();
        }
        if (run instanceof FieldRun) {
            runItem.isField = true;
        }
    }

    /**
     * True when both fonts agree on name by StringComparer.matches, and on size, bold, italic,
     * underline and strikeout. One null font and one non-null font give false.
     */
    private static boolean sameTextStyle(FontInfo s1, FontInfo s2) {
        if (s1 == null && s2 != null || s2 == null && s1 != null) {
            return false;
        }
        if (!StringComparer.matches(s1.getName(), s2.getName())) {
            return false;
        }
        if (s1.getSize() != s2.getSize()) {
            return false;
        }
        if (s1.isBold() != s2.isBold()) {
            return false;
        }
        if (s1.isItalic() != s2.isItalic()) {
            return false;
        }
        if (s1.isUnderline() != s2.isUnderline()) {
            return false;
        }
        if (s1.isStrikeout() != s2.isStrikeout()) {
            return false;
        }
        return true;
    }

    private static boolean hasSpecialFormat(TextStyle textStyle) {
        // True for subscript or superscript with a non-zero escapement, for any caps type other
        // than 0, or for a font with effects. A subscript flag with escapement 0 and nothing else
        // does not count.
        if (!textStyle.isSubscript() && !textStyle.isSuperscript() || textStyle.getEscapement() == 0.0) {
            if (textStyle.getCapsType() != 0) {
                return true;
            }
            if (textStyle.hasEffects()) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Copies the comment's auto-fit and aspect lock and places the state at the comment's x and y.
     * applyOffset runs later in processTree and replaces that position.
     */
    private static void applyCommentBounds(CommentShape commentShape, RenderState renderState) {
        renderState.setAutoFit(commentShape.getComment().isAutoFit());
        renderState.setAspectLocked(commentShape.getComment().isAspectLocked());
        renderState.setX(commentShape.getCommentX());
        renderState.setY(commentShape.getCommentY());
    }

    private static void applyBoxSize(BasePart basePart, RenderState render) {
        // Every rotation value falls into the default branch, so the box size is built from the
        // transform offsets with the Y offset passed first.
        switch (basePart.getRotation()) {
            default:
                render.boxSize = SizeFactory.create(basePart.getTransform().getOffsets().getOffsetY(),
                        basePart.getTransform().getOffsets().getOffsetX());
                return;
        }
    }

    static ArgbColor ensureOpaque(ArgbColor argbColor) {
        // Only a fully transparent colour is changed, to alpha 255; alpha 128 stays 128.
        if (argbColor.getA() == 0) {
            return ArgbColor.withAlpha(255, argbColor);
        }
        return argbColor;
    }

    /**
     * Kinds 0–3, 5–8, 11, 12, 14, 16–20, 24, 25, 29 and 30 map to themselves. Kind 36 maps to 26,
     * and every other kind, such as 4, 15 or 31, maps to 30.
     */
    static int mapNodeType(int kind) {
        switch (kind) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 11:
                return 11;
            case 12:
                return 12;
            case 14:
                return 14;
            case 16:
                return 16;
            case 17:
                return 17;
            case 18:
                return 18;
            case 19:
                return 19;
            case 20:
                return 20;
            case 24:
                return 24;
            case 25:
                return 25;
            case 29:
                return 29;
            case 30:
                return 30;
            case 36:
                return 26;
            default:
                return 30;
        }
    }

    /**
     * Dash styles 2, 3 and 4 become 4, 2 and 3. Styles 0, 1 and 5–8 keep their value, and anything
     * else becomes 6.
     */
    static int mapDashStyle(int dashStyle) {
        switch (dashStyle) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            default:
                return 6;
        }
    }

    /**
     * Arrow head styles 1–5 are kept; 0 and unknown values become 0.
     */
    private static int mapArrowHeadStyle(int style) {
        switch (style) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Arrow widths 0, 1 and 2 pass through; other values become 0.
     */
    private static int mapArrowWidth(int width) {
        switch (width) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Arrow lengths 0, 1 and 2 pass through; other values become 0.
     */
    private static int mapArrowLength(int length) {
        switch (length) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * States 0, 1 and 2 pass through; any other state becomes 0, as for an unchecked box.
     */
    private static int mapCheckState(int state) {
        switch (state) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Translates a pattern type for the pattern fill. 2–4 map to 6–8, 5–12 to 10–17, 13 to 9,
     * 14–27 to 18–31, 28 and 29 to 33 and 32, 30–44 to 34–48, 45 to 4 and 46–49 to 49–52. Any
     * other value, such as 0 or 1, maps to 4.
     */
    static int mapLanguageCode(int i) {
        switch (i) {
            case 2:
                return 6;
            case 3:
                return 7;
            case 4:
                return 8;
            case 5:
                return 10;
            case 6:
                return 11;
            case 7:
                return 12;
            case 8:
                return 13;
            case 9:
                return 14;
            case 10:
                return 15;
            case 11:
                return 16;
            case 12:
                return 17;
            case 13:
                return 9;
            case 14:
                return 18;
            case 15:
                return 19;
            case 16:
                return 20;
            case 17:
                return 21;
            case 18:
                return 22;
            case 19:
                return 23;
            case 20:
                return 24;
            case 21:
                return 25;
            case 22:
                return 26;
            case 23:
                return 27;
            case 24:
                return 28;
            case 25:
                return 29;
            case 26:
                return 30;
            case 27:
                return 31;
            case 28:
                return 33;
            case 29:
                return 32;
            case 30:
                return 34;
            case 31:
                return 35;
            case 32:
                return 36;
            case 33:
                return 37;
            case 34:
                return 38;
            case 35:
                return 39;
            case 36:
                return 40;
            case 37:
                return 41;
            case 38:
                return 42;
            case 39:
                return 43;
            case 40:
                return 44;
            case 41:
                return 45;
            case 42:
                return 46;
            case 43:
                return 47;
            case 44:
                return 48;
            case 45:
                return 4;
            case 46:
                return 49;
            case 47:
                return 50;
            case 48:
                return 51;
            case 49:
                return 52;
            default:
                return 4;
        }
    }

    // Rounds the part's angle half away from zero
    private static void applyIndent(BasePart part, RenderState render) {
        // The int cast truncates toward zero, so after the 0.5 shift, 2.4 becomes 2, 2.5 becomes 3
        // and -2.5 becomes -3.
        if (part.getAngle() >= 0.0) {
            render.setAngle((int) (part.getAngle() + 0.5));
        } else {
            render.setAngle((int) (part.getAngle() - 0.5));
        }
    }

    /**
     * Sets start and end arrow style, width and length on the outline through the arrow mappers,
     * so unknown source codes become 0.
     */
    private static void applyBorderSpacing(BorderStyle border, RenderState render) {
        render.getOutline().setStartArrowStyle(mapArrowHeadStyle(border.getStartArrowStyle()));
        render.getOutline().setStartArrowWidth(mapArrowWidth(border.getStartArrowWidth()));
        render.getOutline().setStartArrowLength(mapArrowLength(border.getStartArrowLength()));
        render.getOutline().setEndArrowStyle(mapArrowHeadStyle(border.getEndArrowStyle()));
        render.getOutline().setEndArrowWidth(mapArrowWidth(border.getEndArrowWidth()));
        render.getOutline().setEndArrowLength(mapArrowLength(border.getEndArrowLength()));
    }

    /**
     * Copies the part's word-art text, font name, size, bold and italic flags, preset shape,
     * spacing and mapped charset into a new WordArtInfo on the state.
     */
    private static void applyParagraphFormat(BasePart part, RenderState render) {
        WordArtSource wordArt = part.getWordArt();
        WordArtInfo wordArtInfo = new WordArtInfo();
        wordArtInfo.setText(wordArt.getText());
        wordArtInfo.setFontName(wordArt.getFontName());
        wordArtInfo.setSize(wordArt.getSize());
        wordArtInfo.setBold(wordArt.isBold());
        wordArtInfo.setItalic(wordArt.isItalic());
        wordArtInfo.setPresetShape(wordArt.getPresetShape());
        wordArtInfo.setSpacing(wordArt.getSpacing());
        wordArtInfo.setCharset(mapCharset(wordArt.getCharset()));
        render.setWordArt(wordArtInfo);
    }

    /**
     * Charsets 136–175 and 255 are kept; any other value becomes 145.
     */
    private static int mapCharset(int charset) {
        switch (charset) {
            case 136:
                return 136;
            case 137:
                return 137;
            case 138:
                return 138;
            case 139:
                return 139;
            case 140:
                return 140;
            case 141:
                return 141;
            case 142:
                return 142;
            case 143:
                return 143;
            case 144:
                return 144;
            case 145:
                return 145;
            case 146:
                return 146;
            case 147:
                return 147;
            case 148:
                return 148;
            case 149:
                return 149;
            case 150:
                return 150;
            case 151:
                return 151;
            case 152:
                return 152;
            case 153:
                return 153;
            case 154:
                return 154;
            case 155:
                return 155;
            case 156:
                return 156;
            case 157:
                return 157;
            case 158:
                return 158;
            case 159:
                return 159;
            case 160:
                return 160;
            case 161:
                return 161;
            case 162:
                return 162;
            case 163:
                return 163;
            case 164:
                return 164;
            case 165:
                return 165;
            case 166:
                return 166;
            case 167:
                return 167;
            case 168:
                return 168;
            case 169:
                return 169;
            case 170:
                return 170;
            case 171:
                return 171;
            case 172:
                return 172;
            case 173:
                return 173;
            case 174:
                return 174;
            case 175:
                return 175;
            case 255:
                return 255;
            default:
                return 145;
        }
    }

    /**
     * Copies the object frame's settings field by field into a new ObjectFrameInfo and sets it on
     * the state.
     */
    private static void applyCellFormat(BasePart part, RenderState render) {
        ObjectFrameSource frameSource = part.getObjectFrame();
        ObjectFrameInfo frameInfo = new ObjectFrameInfo();
        frameInfo.setProgId(frameSource.getProgId());
        frameInfo.setColor(frameSource.getColor());
        frameInfo.setObjectName(frameSource.getObjectName());
        frameInfo.setOffsetX(frameSource.getOffsetX());
        frameInfo.setOffsetY(frameSource.getOffsetY());
        frameInfo.setLinked(frameSource.isLinked());
        frameInfo.setIcon(frameSource.isIcon());
        frameInfo.setScaleX(frameSource.getScaleX());
        frameInfo.setScaleY(frameSource.getScaleY());
        frameInfo.setImageData(frameSource.getImageData());
        frameInfo.setCropLeft(frameSource.getCropLeft());
        frameInfo.setCropTop(frameSource.getCropTop());
        frameInfo.setCropRight(frameSource.getCropRight());
        frameInfo.setCropBottom(frameSource.getCropBottom());
        frameInfo.setBrightness(frameSource.getBrightness());
        frameInfo.setContrast(frameSource.getContrast());
        frameInfo.setGrayscale(frameSource.isGrayscale());
        frameInfo.setBiLevel(frameSource.isBiLevel());
        frameInfo.setTransparentColor(frameSource.getTransparentColor());
        render.setObjectFrame(frameInfo);
    }

    /**
     * Turns one run, or one regex piece of a run, into RunItem entries on rs, with a list label
     * when the run has a bullet. Font, colour and fill come from style, and a NumberRecord style
     * first has its text split by script. Text of two or more scripts yields one item per piece
     * and returns early, without bullet handling.
     */
    public static void processRun(String text, TextRun run, TextStyle style, SaveSettings opts, RenderState rs,
            BasePart el, TextEffect effect, RenderRecordState listCtx) throws Exception {
        NumberRecord nfmt = null;
        if (style instanceof NumberRecord) {
            nfmt = (NumberRecord) style;
        }
        FontInfo fi = UnitConverter.createFont(text, style, opts, null);
        rs.setTextColor(ArgbColor.fromArgb(style.getColor().toArgb()));
        Fill2 fill = ColorApplier.getTextFill(style);
        if (nfmt != null) {
            ArrayList scripts = ScriptSplitter.split(text);
            RegexMatcher symbolMatcher = new RegexMatcher("([\\uF020-\\uF0FF]+)");
            // With one script, symbol-range text switches to the symbol font. A font list with one
            // entry of type 3 picks a mapped font name or a renamed copy of style. The run then
            // goes on to bullet handling and layout.
            if (scripts.size() == 1) {
                boolean isSymbol = symbolMatcher.isMatch(text);
                if (isSymbol) {
                    fi = new FontInfo(UnitConverter.getSymbolFontName(style), fi.getSize(), fi.getStyle());
                } else if (nfmt != null && !isSymbol) {
                    FontList fontList = nfmt.getFontList();
                    if (fontList.getCount() == 1 && fontList.getEntry(0).getType() == 3) {
                        String fontName = UnitConverter.findFontName(rs.getWorkbookData().getFontSettings().fontMap, style);
                        if (fontName == null) {
                            fi = UnitConverter.createFont(text, copyTextStyle(rs.getWorkbookData().getStyleContext(), style),
                                    opts, null);
                        } else {
                            fi = new FontInfo(fontName, fi.getSize(), fi.getStyle());
                        }
                    }
                }
            } else if (scripts.size() > 1) {
                for (int i = 0; i < scripts.size(); i++) {
                    String textBuffer = (String) scripts.get(i);
                    boolean isSymbol = symbolMatcher.isMatch(textBuffer);
                    FontInfo partFont = fi;
                    if (isSymbol) {
                        partFont = new FontInfo(UnitConverter.getSymbolFontName(style), fi.getSize(), fi.getStyle());
                    } else if (nfmt != null && nfmt.getFontList().getCount() > 0) {
                        String[] fontPair = UnitConverter.getFontPair(nfmt.getFontList());
                        String fontName = fontPair[1];
                        String cultureFont = fontPair[0];
                        if ((cultureFont != null ? 1 : 0) != 0) {
                            if (fontName == null) {
                                String found = UnitConverter.findFontName(rs.getWorkbookData().getFontSettings().fontMap, style);
                                if (found == null) {
                                    partFont = UnitConverter.createFont(textBuffer,
                                            copyTextStyle(rs.getWorkbookData().getStyleContext(), style), opts, null);
                                } else {
                                    partFont = new FontInfo(found, fi.getSize(), fi.getStyle());
                                }
                            } else if (!StringComparer.matches(fontName, cultureFont)) {
                                TextStyle cloned = copyTextStyle(rs.getWorkbookData().getStyleContext(), style);
                                cloned.setName(fontName);
                                partFont = UnitConverter.createFont(textBuffer, cloned, opts, null);
                            }
                        }
                    }
                    RunItem item = new RunItem(textBuffer, partFont, ArgbColor.withAlpha(255, style.getColor()), fill, 2,
                            run.getAlignment());
                    item.effect = effect;
                    applyRunStyle(item, run);
                    if (nfmt != null) {
                        item.setLanguage(nfmt.getLanguage());
                    }
                    ContinuationWriter.append(rs.getRuns(), item);
                }
                return;
            }
        }
        TabKey bullet = run.getBullet();
        if (bullet != null) {
            // Track nesting of list levels to keep numbering per level
            if (listCtx.currentLevel.getLevel() == run.getParagraph().getLevel()) {
                listCtx.currentLevel.setCount(listCtx.counter);
            } else if (listCtx.currentLevel.getLevel() < run.getParagraph().getLevel()) {
                listCtx.currentLevel.setCount(listCtx.counter);
                listCtx.levelStack.push(listCtx.currentLevel);
                listCtx.typeStack.push(listCtx.markerType);
                listCtx.bulletStack.push(listCtx.previousBullet);
                listCtx.currentLevel = new ListLevel(run.getParagraph().getLevel(), 0);
                listCtx.counter = listCtx.currentLevel.getCount();
                listCtx.markerType = 0;
                listCtx.previousBullet = null;
            } else {
                // A shallower level pops until the current level is no deeper than the run's level
                // or the stacks are empty.
                while (listCtx.currentLevel.getLevel() > run.getParagraph().getLevel() && listCtx.levelStack.size() > 0) {
                    listCtx.currentLevel = (ListLevel) listCtx.levelStack.pop();
                    listCtx.counter = listCtx.currentLevel.getCount();
                    listCtx.markerType = (Integer) listCtx.typeStack.pop();
                    listCtx.previousBullet = (TabKey) listCtx.bulletStack.pop();
                }
            }
            // For a numbered bullet, a zero counter adopts the marker's numbering type. A change
            // of numbering type resets the counter to 0, so the next label restarts from the
            // marker's start value.
            if (bullet.getType() == 3) {
                ListMarker marker = (ListMarker) bullet.getMarker();
                if (listCtx.counter == 0) {
                    listCtx.markerType = marker.getNumberingType();
                }
                if (marker.getNumberingType() != listCtx.markerType) {
                    listCtx.counter = 0;
                    listCtx.markerType = marker.getNumberingType();
                }
            }
        }
        // A label is made only for a visible bullet on text that is neither empty nor a single
        // newline. In that case previousBullet is updated even when the label turns out blank.
        if (bullet != null && bullet.hasBullet() && !"\n".equals(text) && !"".equals(text)) {
            bullet.getText();
            String listItemLabel = formatListLabel(listCtx, bullet);
            if (!StringComparer.isBlank(listItemLabel)) {
                FontInfo listFont = fi;
                // A bullet font name is resolved through the part's font map and keeps the run
                // font's size. For type-1 bullets, bit 2 of the style is cleared.
                if (bullet.getFontName() != null) {
                    int fontStyle = fi.getStyle();
                    if (bullet.getType() == 1) {
                        fontStyle &= ~2;
                    }
                    listFont = new FontInfo(UnitConverter.resolveBulletFont(bullet.getFontName(), el.getFontSettings().fontMap),
                            fi.getSize(), fontStyle);
                }
                ArgbColor listColor = ArgbColor.withAlpha(255, style.getColor());
                // The bullet colour is the run colour, unless the bullet's colour source is not
                // automatic; then it is resolved against the workbook data.
                if (!bullet.getColorSource().isAuto()) {
                    listColor = ArgbColor.withAlpha(255, bullet.getColorSource().resolve(rs.getWorkbookData()));
                }
                RunItem listItem = new RunItem(listItemLabel, listFont, listColor, fill, 2, run.getAlignment());
                listItem.effect = null;
                if (run.getBullet() != null) {
                    listItem.setHasBullet(true);
                    listItem.getBulletFormat().apply(run.getBullet(), null);
                }
                applyRunStyle(listItem, run);
                if (nfmt != null) {
                    listItem.setLanguage(nfmt.getLanguage());
                }
                ContinuationWriter.append(rs.getRuns(), listItem);
                // After a label, non-blank text gets a leading space so that it does not run into
                // the label.
                if (!StringComparer.isBlank(text)) {
                    text = " " + text;
                }
            }
            listCtx.previousBullet = bullet;
        }
        // The text is split with the run's effective font, not with style, and laid out with fi,
        // the opaque style colour and fill. Each laid-out item becomes a RunItem. When the split
        // yields no boxes, the whole text becomes a single item.
        ArrayList boxes = UnitConverter.splitRuns(text, el.getLayoutContext(), run.getEffectiveFont(), false);
        TextLayout layout = new TextLayout();
        UnitConverter.layoutRuns(boxes, layout, fi, ArgbColor.withAlpha(255, style.getColor()), fill);
        if (boxes.size() > 0) {
            for (int i = 0; i < boxes.size(); i++) {
                RunItem item = new RunItem(layout.getItem(i).getText(), layout.getItem(i).getFont(),
                        layout.getItem(i).getColor(), layout.getItem(i).getFill(), 2, run.getAlignment());
                item.effect = effect;
                applyRunStyle(item, run);
                if (nfmt != null) {
                    item.setLanguage(nfmt.getLanguage());
                }
                ContinuationWriter.append(rs.getRuns(), item);
            }
        } else {
            RunItem item = new RunItem(text, fi, ArgbColor.withAlpha(255, style.getColor()), fill, 2, run.getAlignment());
            item.effect = effect;
            applyRunStyle(item, run);
            if (nfmt != null) {
                item.setLanguage(nfmt.getLanguage());
            }
            ContinuationWriter.append(rs.getRuns(), item);
        }
    }

    // Splits the text into plain parts and regex matches; matches are prefixed with "[-T-]"
    public static ArrayList splitByRegex(String str, String regex) {
        // Each step looks for the next match at or after index. Text skipped before a match is
        // added unchanged, and the match is added with the marker, so "A1-b" gives "[-T-]A",
        // "[-T-]1", "-" and "[-T-]b".
        RegexMatcher pattern = new RegexMatcher(regex);
        ArrayList result = new ArrayList<>();
        int length = str.length();
        int index = 0;
        while (index < length) {
            MatchResult matchResult = pattern.match(str, index);
            if (matchResult.isSuccess()) {
                if (index != matchResult.getIndex()) {
                    ContinuationWriter.append(result, str.substring(index, index + (matchResult.getIndex() - index)));
                }
                ContinuationWriter.append(result, "[-T-]" + matchResult.getValue());
                index = matchResult.getIndex() + matchResult.getLength();
                continue;
            }
            // Text after the last match is kept only when at least one match was found. A string
            // with no match gives an empty list, which processText treats as not split.
            if (index > 0) {
                ContinuationWriter.append(result, str.substring(index));
            }
            break;
        }
        return result;
    }
}
