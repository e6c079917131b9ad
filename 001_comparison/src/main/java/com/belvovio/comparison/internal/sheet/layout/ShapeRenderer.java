/*
 * Turns a spreadsheet drawing part into a ShapeModel and then uses that model to measure the part,
 * draw it into a document stream, or render it as an image. The core is populateState. It copies
 * padding insets, position and size, and then the properties for the part's kind: text runs,
 * rotation, borders, check state, list selection, linked cell strings, tables and paragraph
 * format. After that it applies fill, line and flip, and finally moves the part's update and
 * redraw flags into the model. Group parts of kind 5 skip the model and are handled by their own
 * GroupContent. Container parts of kind 0 recurse into their children in z-order, and each child
 * model is linked to its parent model. The private map helpers turn the part's numeric codes into
 * the codes the model expects.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringComparer;
import com.belvovio.comparison.internal.sheet.layout.platform.system.collections.ContinuationWriter;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.Size;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.TextStyle;
import com.belvovio.comparison.internal.sheet.layout.platform.system.io.DocumentStream;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every member is static and the class holds no fields, so calls share no state beyond the parts
 * and models passed in.
 */
class ShapeRenderer {

    /**
     * Returns the drawing-space bounds of a part. For a group it reads position and size straight
     * from the group content's part. For any other part it builds, finishes and builds out a fresh
     * model. Unlike renderNode, this path keeps the model's sheet position, so the bounds are not
     * moved to the origin.
     */
    static com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.Bounds getBounds(BasePart part) throws Exception {
        if (part.getKind() == 5) {
            GroupContent content = ((GroupShape) part).getContent();
            return new com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.Bounds(content.getPart().getLeft(), content.getPart().getTop(), content.getPart().getWidth(), content.getPart().getHeight());
        }
        // The model type comes from mapNodeType, so an unmapped kind yields a model of type -1.
        ShapeModel shapeModel = new ShapeModel(mapNodeType(part.getKind()));
        populateState(part, shapeModel);
        shapeModel.finish();
        return shapeModel.build();
    }

    /**
     * Draws a part into the given stream. A group delegates to its content with the same settings
     * and stream. Any other part gets a model, moved to the origin unless it is a child, and
     * skipped when not valid. It is then drawn through the canvas made by createRenderTask.
     */
    static void renderNode(DocumentStream memoryStream, SaveSettings saveOptions, BasePart part) throws Exception {
        if (part.getKind() == 5) {
            ((GroupShape) part).getContent().render(memoryStream, saveOptions);
            return;
        }
        ShapeModel shapeModel = new ShapeModel(mapNodeType(part.getKind()));
        populateState(part, shapeModel);
        // A freshly built top-level model is drawn on a canvas sized to its own render bounds, so
        // its sheet position is dropped and it starts at 0,0.
        if (!shapeModel.isChild) {
            shapeModel.setX(0.0f);
            shapeModel.setY(0.0f);
        }
        if (!shapeModel.isValid()) {
            return;
        }
        // createRenderTask may return null; in that case nothing is written to the stream.
        Canvas2 canvas = createRenderTask(part, shapeModel, memoryStream, saveOptions.getResolution(), saveOptions);
        if (canvas != null) {
            canvas.run();
        }
    }

    /**
     * Renders a part to an ImageResult. For a group, only the image settings are copied into a new
     * SaveSettings before delegating to the group content. Otherwise the model comes from the
     * part's parent shape. An invalid model returns an empty ImageResult rather than failing.
     */
    static com.belvovio.comparison.internal.sheet.layout.imaging.rendering.ImageResult renderImage(BasePart part, boolean applyUpdate, SaveSettings saveOptions) throws Exception {
        if (part.getKind() == 5) {
            GroupContent content = ((GroupShape) part).getContent();
            SaveSettings settings = new SaveSettings();
            settings.setImageSettings(saveOptions.getImageSettings());
            return content.toImage(applyUpdate, settings);
        }
        // The model is built from what getParentShape returns, not from part itself, so the image
        // reflects that shape and its owner's default font.
        BasePart parent = part.getParentShape();
        ShapeModel groupModel = new ShapeModel(mapNodeType(parent.getKind()));
        populateState(parent, groupModel);
        if (!groupModel.isChild) {
            groupModel.setX(0.0f);
            groupModel.setY(0.0f);
        }
        if (!groupModel.isValid()) {
            return new com.belvovio.comparison.internal.sheet.layout.imaging.rendering.ImageResult();
        }
        Size size = groupModel.getRenderBounds().getSize();
        // The canvas uses mode 2 and the default DPI, with no save settings or stream. Render size
        // is rounded up, so 100.2 by 50.0 becomes a 101 by 50 canvas.
        return ((RenderResult) RenderFactory.create(2, (int) Math.ceil(size.getWidth()), (int) Math.ceil(size.getHeight()), RenderDefaults.getDefaultDpi(), null, null, groupModel, saveOptions.resolveFont(parent.getOwner().getWorkbook().getStyles().getDefaultFont().getName()))).toImageResult();
    }

    /**
     * Sizes the canvas by rounding the model's render size up, and converts the resolution to DPI
     * through DpiHelper. It passes the settings and stream so the task writes to the stream. The
     * font is resolved from the workbook's default font name through the save settings.
     */
    private static Canvas2 createRenderTask(BasePart part, ShapeModel groupModel, DocumentStream memoryStream, int resolution, SaveSettings saveOptions) throws Exception {
        int mode = 2;
        Size size = groupModel.getRenderBounds().getSize();
        return RenderFactory.create(mode, (int) Math.ceil(size.getWidth()), (int) Math.ceil(size.getHeight()), DpiHelper.toDpi(resolution), saveOptions, memoryStream, groupModel, saveOptions.resolveFont(part.getOwner().getWorkbook().getStyles().getDefaultFont().getName()));
    }

    // Sums the offsets of the shape within each enclosing group up to the top-level shape.
    private static float[] computeGroupOffset(BasePart part) {
        // x and y build up while the loop climbs from the part through its containing groups.
        float x = 0.0f;
        float y = 0.0f;
        BasePart current = part;
        // Each step adds the current node's scale factor times the next parent's size. For
        // example, scaleFactor(true) of 0.25 inside a parent 400 wide adds 100 to x. The loop ends
        // at the first node that is neither in a group nor a group container.
        while (true) {
            BasePart parent = current;
            if (parent.isInGroup() || parent.isGroupContainer()) {
                // A group container sitting directly in a GroupHolder continues from the holder
                // content's part instead of its direct parent.
                if (parent.isGroupContainer() && parent.isGroup() && (parent.getParent() instanceof GroupHolder)) {
                    parent = ((GroupContent) ((GroupHolder) parent.getParent()).getContent()).getPart();
                } else {
                    parent = (BasePart) parent.getParent();
                }
                // A vertical parent swaps the roles of its width and height for the offsets.
                if (parent.isVertical()) {
                    x += (float) current.scaleFactor(true) * parent.getHeight();
                    y += (float) current.scaleFactor(false) * parent.getWidth();
                } else {
                    x += (float) current.scaleFactor(true) * parent.getWidth();
                    y += (float) current.scaleFactor(false) * parent.getHeight();
                }
                current = parent;
            } else {
                // After the climb, a negative y for an in-group part of type 32 is moved by half
                // the gap between the scaled group height and the part height. With scale 2000 and
                // group height 400, the scaled height is 2000×400/4000 = 200; a part 100 high gets
                // y += (200 − 100) / 2 = 50.
                if (y < 0.0f && part.isInGroup() && part.getType() == 32) {
                    BasePart groupShape = (BasePart) part.getParent();
                    y += (part.getEffects().getScaleEffect().getScale() * groupShape.getHeight() / 4000.0F - part.getHeight()) / 2.0F;
                }
                return new float[]{x, y};
            }
        }
    }

    /**
     * Recentres vertical parts that are in a group, or that have one of the listed types, by
     * moving X and Y by half the width–height difference in opposite directions. With w = 100 and
     * h = 60, delta is 40: X gains 20 and Y loses 20. An upright part, or one with w equal to h,
     * is left unchanged.
     */
    private static void adjustForAspect(BasePart txt, ShapeModel bounds) {
        boolean specialAdjust = false;
        if (txt.isInGroup()) {
            specialAdjust = true;
        } else {
            if (txt.getType() == 20 || txt.getType() == 32 || txt.getType() == 13 || txt.getType() == 87 || txt.getType() == 136) {
                specialAdjust = true;
            }
            if (txt.isGroupContainer() && (txt.getType() == 202 || txt.getType() == 1)) {
                specialAdjust = true;
            }
        }
        if (specialAdjust) {
            int w = txt.getWidth();
            int h = txt.getHeight();
            // The halving below is integer division, so an odd delta of 41 moves each coordinate
            // by 20.
            int delta = Math.abs(w - h);
            if (w > h) {
                if (txt.isVertical()) {
                    bounds.setX(bounds.getX() + (delta / 2));
                    bounds.setY(bounds.getY() - (delta / 2));
                }
            } else if (txt.isVertical()) {
                bounds.setX(bounds.getX() - (delta / 2));
                bounds.setY(bounds.getY() + (delta / 2));
            }
        }
    }

    /**
     * Fills groupModel from part and recurses into container children. Insets are always set.
     * Position, size and all kind-specific state are set only when the model index is not -1 and
     * the part is visible and not hidden. The part's needsUpdate and needsRedraw flags are reset
     * to false only when the method runs to its end.
     */
    static void populateState(BasePart part, ShapeModel groupModel) throws Exception {
        TextPadding padding = part.getTextFrame().getPadding();
        Insets insets = new Insets();
        groupModel.part = part;
        if (!padding.isDefault()) {
            // Insets go from points to pixels with the DPI scale and are truncated. A 9-point
            // inset at a scale of 96 gives 9×96/72 = 12.
            insets.setLeft((int) ((padding.getLeftInset() * DpiScale.getScale()) / 72.0d));
            insets.setTop((int) ((padding.getTopInset() * DpiScale.getScale()) / 72.0d));
            insets.setRight((int) ((padding.getRightInset() * DpiScale.getScale()) / 72.0d));
            insets.setBottom((int) ((padding.getBottomInset() * DpiScale.getScale()) / 72.0d));
        } else {
            insets.setLeft(0.0d);
            insets.setTop(0.0d);
            insets.setRight(0.0d);
            insets.setBottom(0.0d);
        }
        groupModel.setInsets(insets);
        groupModel.setDefaultInsets(padding.isDefault());
        // A model index of -1 stops here, so the model keeps only its part, insets and
        // default-insets flag.
        if (groupModel.getIndex() == -1) {
            return;
        }
        if (!isVisibleNode(part) || part.isHidden()) {
            return;
        }
        // Only the width and height (entries 2 and 3) of the rotation-aware box are used. The
        // position comes from left and top, or from computeGroupOffset for parts in a group.
        float[] box = part.computeBounds(part.getRotation());
        if (!part.isInGroup()) {
            groupModel.setX((float) part.getLeft());
            groupModel.setY((float) part.getTop());
        } else {
            float[] offset = computeGroupOffset(part);
            groupModel.setX(offset[0]);
            groupModel.setY(offset[1]);
        }
        // Must follow the position assignment, because it offsets the X and Y just set.
        adjustForAspect(part, groupModel);
        groupModel.setWidth(box[2]);
        groupModel.setHeight(box[3]);
        groupModel.isGroupFlag = part.isGroupContainer();
        groupModel.setShapeType(part.getShapeType());
        // Read once and shared by the border steps of kinds 1, 9 and 30 and by applyLineFormat at
        // the end.
        BorderStyle borders = part.getLineStyle(2, false);
        switch (part.getKind()) {
            case 0:
                // Children are placed by insertion: each child goes before the first entry with a
                // higher z-order, or at the end. Equal z-orders therefore keep their source order.
                // For z-orders 3, 1, 3, the list becomes [3], then [1, 3], then [1, 3, 3].
                BlankObject blankTxt = (BlankObject) part;
                // children are kept in ascending z-order
                ArrayList<BasePart> list = new ArrayList<>();
                for (BasePart child : blankTxt.getChildren()) {
                    if (list.size() != 0) {
                        boolean inserted = false;
                        int i = 0;
                        while (true) {
                            if (i < list.size()) {
                                if (list.get(i).getZOrder() <= child.getZOrder()) {
                                    i++;
                                } else {
                                    list.add(i, child);
                                    inserted = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (!inserted) {
                            ContinuationWriter.add(list, child);
                        }
                    } else {
                        ContinuationWriter.add(list, child);
                    }
                }
                // The container's rotation is set before the children are populated.
                applyRotation(part, groupModel);
                for (int i2 = 0; i2 < list.size(); i2++) {
                    BasePart shp = list.get(i2);
                    // The child inherits the parent's redraw request. The parent's own flag is
                    // cleared only at the end of this call, after the loop.
                    shp.needsRedraw = part.needsRedraw;
                    ShapeModel sh = new ShapeModel(mapNodeType(shp.getKind()));
                    // Linking parentModel and setting isChild before recursing lets child models
                    // keep their group-relative position when drawn.
                    sh.parentModel = groupModel;
                    sh.isChild = true;
                    // Group children also carry their GroupContent, because their own recursion
                    // does not reach into it.
                    if (shp.getKind() == 5) {
                        sh.isGroupContent = true;
                        sh.groupContent = ((GroupShape) list.get(i2)).getContent();
                    }
                    // Recursion runs to any depth of nested containers; each child model is
                    // appended only after it has been fully populated.
                    populateState(shp, sh);
                    ContinuationWriter.add(groupModel.children, sh);
                }
                break;
            case 1:
                // Kind 1 gets border styles, flip mode and rotation, but no text.
                PlaceholderObject placeholderTxt = (PlaceholderObject) part;
                applyBorders(borders, groupModel);
                applyAnchorMode(part, groupModel);
                applyRotation(part, groupModel);
                break;
            case 2:
                applyTextRuns(((ButtonObject) part).getTextFrame(), groupModel);
                applyRotation(part, groupModel);
                break;
            case 3:
                applyTextRuns(((LinkedRowOptions) part).getTextFrame(), groupModel);
                break;
            case 4:
                // Kind 4 maps to model type 30 in mapNodeType, but here it takes a shorter set of
                // steps than kind 30: no borders, text body, paragraph format or table.
                applyAnchorMode(part, groupModel);
                applyTextRuns(part.getTextFrame(), groupModel);
                applyFlagAttributes(part, groupModel);
                applyRotation(part, groupModel);
                break;
            case 6:
                applyTextRuns(((ImageObject) part).getTextFrame(), groupModel);
                applyRotation(part, groupModel);
                break;
            case 7:
                applyTextRuns(((TextObject) part).getTextFrame(), groupModel);
                break;
            case 8:
            case 24:
                applyRotation(part, groupModel);
                break;
            case 9:
                // Kind 9 receives the fullest set of properties except paragraph format, which
                // only kind 30 adds.
                applyAnchorMode(part, groupModel);
                applyBorders(borders, groupModel);
                applyFlagAttributes(part, groupModel);
                applyTextRuns(part.getTextFrame(), groupModel);
                applyRotation(part, groupModel);
                applyTextBody(part, groupModel);
                applyTable(part, groupModel);
                break;
            case 11:
                RadioButtonObject radioTxt = (RadioButtonObject) part;
                applyTextRuns(radioTxt.getTextFrame(), groupModel);
                // The checked value passes through mapHorizontalAlign, so 0, 1 and 2 are kept and
                // any other value becomes 0.
                groupModel.setCheckState(mapHorizontalAlign(radioTxt.getCheckedValue()));
                break;
            case 12:
                CheckBoxObject checkTxtBox = (CheckBoxObject) part;
                applyTextRuns(checkTxtBox.getTextFrame(), groupModel);
                // The check state is binary here: 1 when checked, 0 otherwise.
                if (checkTxtBox.isChecked()) {
                    groupModel.setCheckState(1);
                    break;
                } else {
                    groupModel.setCheckState(0);
                    break;
                }
            case 14:
                applyTextRuns(((ShapeStyleElement) part).getTextFrame(), groupModel);
                break;
            case 15:
                applyTextRuns(((GroupObject) part).getTextFrame(), groupModel);
                applyRotation(part, groupModel);
                break;
            case 16:
                // Selection, minimum and maximum are copied for list boxes, and the same pattern
                // for combo boxes follows.
                ListBoxObject listTxt = (ListBoxObject) part;
                groupModel.setSelection(listTxt.getSelectedIndex());
                groupModel.setMin(listTxt.getMin());
                groupModel.setMax(listTxt.getMax());
                break;
            case 17:
                ComboBoxObject comboTxt = (ComboBoxObject) part;
                groupModel.setSelection(comboTxt.getSelectedIndex());
                groupModel.setMin(comboTxt.getMin());
                groupModel.setMax(comboTxt.getMax());
                break;
            case 18:
                ChartObject chart = (ChartObject) part;
                // Without a linked source, no strings or text are added. With a linked source and
                // a range, each row of the range's first column adds one string, and an empty
                // string stands for a missing cell. Rows 2 to 4 therefore always add exactly 3
                // entries.
                if (chart.linkedSource != null) {
                    CellRange rng = chart.getCellRange();
                    if (rng != null) {
                        for (int row = rng.getArea().firstRow; row <= rng.getArea().lastRow; row++) {
                            CellData cell = rng.cells.getCell(row, rng.getArea().firstColumn);
                            if (cell == null) {
                                groupModel.getStrings().add("");
                            } else {
                                groupModel.getStrings().add(cell.getStringValue());
                            }
                        }
                    }
                    if (chart.getSelectedText() != null) {
                        groupModel.setText(chart.getSelectedText());
                    }
                }
                break;
            case 19:
                applyTextRuns(((LineObject) part).getTextFrame(), groupModel);
                break;
            case 20:
                SharedStringRecord valueTxt = (SharedStringRecord) part;
                // Same linked-range reading as kind 18, except that the part's text goes to linked
                // text rather than display text.
                if (valueTxt.linkedSource != null) {
                    CellRange rng2 = valueTxt.getCellRange();
                    if (rng2 != null) {
                        for (int row2 = rng2.getArea().firstRow; row2 <= rng2.getArea().lastRow; row2++) {
                            CellData cell2 = rng2.cells.getCell(row2, rng2.getArea().firstColumn);
                            if (cell2 == null) {
                                groupModel.getStrings().add("");
                            } else {
                                groupModel.getStrings().add(cell2.getStringValue());
                            }
                        }
                    }
                    if (valueTxt.getText() != null) {
                        groupModel.setLinkedText(valueTxt.getText());
                    }
                }
                break;
            case 25:
                CommentShape commentTxt = (CommentShape) part;
                // Comment shapes take row, column and X/Y from their anchor, replacing the
                // position set earlier.
                applyPosition(commentTxt, groupModel);
                applyTextRuns(commentTxt.getComment().getTextContent(), groupModel);
                break;
            case 30:
                // Kind 30 runs the kind-9 steps, with paragraph format added before the table.
                applyAnchorMode(part, groupModel);
                applyBorders(borders, groupModel);
                applyFlagAttributes(part, groupModel);
                applyTextRuns(part.getTextFrame(), groupModel);
                applyRotation(part, groupModel);
                applyTextBody(part, groupModel);
                applyParagraphFormat(part, groupModel);
                applyTable(part, groupModel);
                break;
        }
        // Fill, line and flip are applied to every kind that gets past the early returns,
        // containers included.
        applyFill(part, groupModel);
        applyLineFormat(borders, groupModel);
        applyInsets(part, groupModel);
        // The flags are handed over and cleared. Populating the same part again reports false
        // unless something sets them anew.
        groupModel.setUpdated(part.needsUpdate);
        part.needsUpdate = false;
        groupModel.setRedraw(part.needsRedraw);
        part.needsRedraw = false;
    }

    /**
     * Despite its name, this copies the horizontal and vertical flip flags from the part's shadow
     * effect into the model.
     */
    private static void applyInsets(BasePart part, ShapeModel groupModel) {
        groupModel.setFlipV(part.getEffects().getShadowEffect().isFlipV());
        groupModel.setFlipH(part.getEffects().getShadowEffect().isFlipH());
    }

    /**
     * Shape types 0, 20, 32 and 34 may be zero in one dimension, but not both, and neither may be
     * negative. Every other type needs both dimensions positive. A 100 by 0 part is visible for
     * type 20 but hidden for type 1.
     */
    private static boolean isVisibleNode(BasePart part) {
        int width = part.getWidth();
        int height = part.getHeight();
        switch (part.getShapeType()) {
            case 0:
            case 20:
            case 32:
            case 34:
                if (width == 0 && height == 0) {
                    return false;
                }
                if (width < 0 || height < 0) {
                    return false;
                }
                break;
            default:
                if (width <= 0 || height <= 0) {
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * The first argument is a transparency from 0 to 1, and alpha is 255 times (1 − transparency),
     * truncated. A transparency of 0.25 gives 191, and 1 gives 0. Callers pass 1 − opacity, so
     * alpha ends up as 255 times the opacity.
     */
    private static ArgbColor withOpacity(double startColor, ArgbColor endColor) {
        double opacity = 1.0d - startColor;
        return ArgbColor.withAlpha((int) (255.0d * opacity), endColor);
    }

    /**
     * Unfilled parts leave the model's fill untouched. Otherwise a copy of the current fill style
     * is installed and then specialised by fill type: none, automatic, solid, gradient, picture or
     * pattern. The none and solid types clear the style again.
     */
    private static void applyFill(BasePart part, ShapeModel groupModel) {
        if (!part.isFilled()) {
            return;
        }
        FillProperties fillFormat = part.getShapeProperties().getFillProperties();
        FillStyle ufill = groupModel.getFill().copy();
        // Later changes to ufill are made on the same object passed to setStyle here.
        groupModel.getFill().setStyle(ufill);
        switch (fillFormat.getFillType()) {
            case 0:
                groupModel.getFill().setAutomatic(false);
                // A transparency of 1.0 gives alpha 0, so "no fill" becomes a fully transparent
                // solid colour.
                groupModel.getFill().setSolidColor(withOpacity(1.0d, ArgbColor.transparent()));
                groupModel.getFill().setStyle(null);
                return;
            case 1:
                groupModel.getFill().setAutomatic(true);
                return;
            case 2:
                groupModel.getFill().setAutomatic(false);
                // Opacity is turned into transparency for withOpacity. An opacity of 0.5 gives
                // alpha 127.
                groupModel.getFill().setSolidColor(withOpacity(1.0d - fillFormat.getSolidFill().getOpacity(), fillFormat.getSolidFill().getColor()));
                groupModel.getFill().setStyle(null);
                return;
            case 3:
                groupModel.getFill().setAutomatic(false);
                ufill.setMode(1);
                applyGradient(part, ufill.getGradientFill());
                return;
            case 4:
                // A picture fill with no image bytes falls back to automatic fill.
                if (fillFormat.getBlipFill().getImageData() == null) {
                    groupModel.getFill().setAutomatic(true);
                    return;
                }
                try {
                    groupModel.getFill().setAutomatic(false);
                    ufill.setMode(2);
                    copyEffectFormat(fillFormat.getBlipFill(), ufill.getSolidFill());
                    if (fillFormat.getBlipFill().getImageData() != null) {
                        byte[] data = fillFormat.getBlipFill().getImageData();
                        ufill.getSolidFill().setStreamBytes(data);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    groupModel.getFill().setAutomatic(true);
                    return;
                }
            case 5:
                groupModel.getFill().setAutomatic(false);
                ufill.setMode(3);
                GradientColors gc = fillFormat.getGradientFill();
                // Pattern colours with alpha 0 are made opaque, and the gradient shape code is
                // translated by mapPatternType.
                ufill.setPatternColors(opaqueColor(gc.getStartColor()), opaqueColor(gc.getEndColor()), mapPatternType(fillFormat.getGradientShape()));
                return;
            default:
                return;
        }
    }

    /**
     * Copies the outer-shadow fields when the source has an outer shadow; otherwise it copies the
     * inner-shadow fields. A null source leaves target unchanged.
     */
    private static void copyEffectFormat(EffectFormat source, SolidFill target) {
        if (source == null) {
            return;
        }
        target.setOuterShadow(source.isOuterShadow());
        if (source.isOuterShadow()) {
            target.setBlurRadius(source.getOuterShadow().getBlurRadius());
            target.setDistance(source.getOuterShadow().getDistance());
            target.setDirection(source.getOuterShadow().getDirection());
            target.setSizeX(source.getOuterShadow().getSizeX());
            target.setShadowColor(UnitConverter.toColor(source.getOuterShadow().getColor()));
            target.setAlignment(source.getOuterShadow().getAlignment());
            return;
        }
        target.setInnerType(source.getInnerShadow().getType());
        target.setLeftOffset(source.getInnerShadow().getLeftOffset());
        target.setRightOffset(source.getInnerShadow().getRightOffset());
        target.setTopOffset(source.getInnerShadow().getTopOffset());
        target.setBottomOffset(source.getInnerShadow().getBottomOffset());
        target.setScale(source.getInnerShadow().getScale());
    }

    /**
     * Without gradient data, nothing is changed. Otherwise the part's drawing state is reset, then
     * the angle, type and variant are copied, and each stop is added with its colour and position.
     */
    private static void applyGradient(BasePart part, GradientFill gf) {
        if (part.getFillHolder().getGradientData() == null) {
            return;
        }
        part.getDrawingState().reset();
        GradientData gradientData = part.getFillHolder().getGradientData();
        gf.setAngle(gradientData.getAngle());
        gf.setGradientType(gradientData.getGradientType());
        gf.setVariant(gradientData.getVariant());
        for (int i = 0; i < gradientData.getStopList().getCount(); i++) {
            GradientStop gs = gradientData.getStopList().get(i);
            // The masks keep each channel in 0 to 255 even if the colour getters return signed
            // bytes.
            int r = gs.getColorHolder().getColor().getR() & 0xff;
            int g = gs.getColorHolder().getColor().getG() & 0xff;
            int b = gs.getColorHolder().getColor().getB() & 0xff;
            // The alpha percent is scaled with integer division, so 50 gives 127 and 100 gives
            // 255.
            int alpha = (gs.getAlphaPercent() * 255) / 100;
            ArgbColor gstop = ArgbColor.of(alpha, r, g, b);
            gf.getStops().add(gstop, (float) gs.getOpacityValue());
        }
    }

    /**
     * Line type 1 means no line, and only the no-line flag is then set. Otherwise dash, cap, width
     * and colour are mapped.
     */
    private static void applyLineFormat(BorderStyle borders, ShapeModel groupModel) {
        boolean noLine = borders.getLineType() == 1;
        groupModel.getLine().setNoLine(noLine);
        if (noLine) {
            return;
        }
        groupModel.getLine().setDashStyle(mapDashStyle(borders.getDashStyle()));
        groupModel.getLine().setCapStyle(mapCapStyle(borders.getCapStyle()));
        // The width goes from points to pixels, rounded half up and then held at 1 or more. At a
        // scale of 96, 2 points gives 2.67 + 0.5, which is 3; 0.2 points gives 0, which is raised
        // to 1.
        groupModel.getLine().setLineWidth((float) ((int) (((borders.getWidth() * DpiScale.getScale()) / 72.0d) + 0.5d)));
        if (groupModel.getLine().getLineWidth() < 1.0f) {
            groupModel.getLine().setLineWidth(1.0f);
        }
        groupModel.getLine().setColor(withOpacity(1.0d - borders.getOpacity(), borders.getColor()));
    }

    /**
     * Each border code passes through a small map helper that keeps only its listed codes and
     * turns any other code into 0.
     */
    private static void applyBorders(BorderStyle borders, ShapeModel bounds) {
        bounds.getLine().setLeftStyle(mapArrowType(borders.getLeftStyle()));
        bounds.getLine().setRightStyle(mapTextAlign(borders.getRightStyle()));
        bounds.getLine().setTopStyle(mapVerticalAlign(borders.getTopStyle()));
        bounds.getLine().setBottomStyle(mapArrowType(borders.getBottomStyle()));
        bounds.getLine().setBottomWidth(mapTextAlign(borders.getBottomWidth()));
        bounds.getLine().setTopWidth(mapVerticalAlign(borders.getTopWidth()));
    }

    /**
     * Does nothing for null or empty text. Otherwise it sets the text, the shape-wide font and
     * colour, wrapping, offsets and alignment. When runs exist, a single run replaces the font.
     * Several runs each add a TextRunInfo, and the first run's font, colour and family become
     * shape-wide only if every run shares them and none has a baseline shift, underline or effect.
     */
    private static void applyTextRuns(TextContent textObject, ShapeModel clipObject) throws Exception {
        if (textObject.getText() == null || "".equals(textObject.getText())) {
            return;
        }
        String text = textObject.getText();
        clipObject.setText(text);
        TextPadding margins = textObject.getPadding();
        FontDescriptor style = textObject.getFont();
        if (style != null) {
            TextStyle st = UnitConverter.toTextStyle("", style, null, null);
            clipObject.setFont(st);
            clipObject.setColor(ArgbColor.withAlpha(255, style.getColor()));
        }
        FontDescriptor defaultStyle = textObject.getDefaultFont();
        clipObject.wrap = margins.isWrapped();
        int[] padding = TextMeasure.computeOffsets(margins.getAlignment(), textObject.getOrientation(), margins.getVerticalAlignment());
        clipObject.setHorizontalOffset(padding[0]);
        clipObject.setVerticalOffset(padding[1]);
        clipObject.setTextAlignment(margins.getAlignment());
        // Without runs, the shape-wide font and colour from above stay in place.
        if (textObject.hasRuns()) {
            ArrayList<TextRun> spans = textObject.getRuns(false, true);
            if (spans.size() == 1) {
                TextRun span1 = spans.get(0);
                text.substring(span1.getStart(), span1.getStart() + span1.getLength());
                TextStyle st2 = UnitConverter.toTextStyle("", span1.getFont(), null, null);
                clipObject.setFont(st2);
            } else {
                // the shape-wide font is used only while all runs share the same style
                boolean font = true;
                ArgbColor col = ArgbColor.defaultColor();
                TextStyle st1 = null;
                FontFamily familyName = clipObject.getFontFamily();
                for (int i = 0; i < spans.size(); i++) {
                    TextRun span2 = spans.get(i);
                    String part2 = text.substring(span2.getStart(), span2.getStart() + span2.getLength());
                    // Runs without an explicit font use the frame's default font, but only for the
                    // font family lookup.
                    FontDescriptor style2 = span2.getExplicitFont() == null ? defaultStyle : span2.getFont();
                    TextStyle st22 = UnitConverter.toTextStyle("", span2.getFont(), null, null);
                    // Set on every pass, so when runs differ the model keeps the last run's
                    // colour.
                    clipObject.setColor(ArgbColor.withAlpha(255, span2.getFont().getColor()));
                    FontFamily familyName2 = TextMeasure.getFontFamily(style2);
                    // The first run sets the reference style and colour that later runs are
                    // compared against.
                    if (i == 0) {
                        st1 = st22;
                        col = ArgbColor.withAlpha(255, span2.getFont().getColor());
                        familyName = familyName2;
                    } else if (font && (!sameTextStyle(st1, st22) || col.getR() != span2.getFont().getColor().getR() || col.getG() != span2.getFont().getColor().getG() || col.getB() != span2.getFont().getColor().getB())) {
                        font = false;
                    } else if (hasBaselineShift(span2.getFont())) {
                        font = false;
                    }
                    TextRunInfo dspan = new TextRunInfo(part2, st22, ArgbColor.withAlpha(255, span2.getFont().getColor()), familyName2, 2, TextMeasure.computeOffsets(clipObject.getRenderBoundsX(), span2.getOrientation(), span2.getVerticalAlignment())[0]);
                    ContinuationWriter.add(clipObject.getRuns(), dspan);
                }
                // Only when every run matched is the shape-wide font replaced by the first run's
                // style, colour and family.
                if (font && spans.size() > 1) {
                    clipObject.setFont(st1);
                    clipObject.setColor(col);
                    clipObject.setFontFamily(familyName);
                }
            }
        }
    }

    /**
     * Two styles match when the font name (through StringComparer.compare), size, character set,
     * bold, italic and underline all agree. Exactly one null style never matches.
     */
    private static boolean sameTextStyle(TextStyle style1, TextStyle style2) {
        if (style1 == null && style2 != null) {
            return false;
        }
        if (style2 == null && style1 != null) {
            return false;
        }
        if (!StringComparer.compare(style1.getFontName(), style2.getFontName())) {
            return false;
        }
        if (style1.getFontSize() != style2.getFontSize()) {
            return false;
        }
        if (style1.getCharSet() != style2.getCharSet()) {
            return false;
        }
        if (style1.isBold() != style2.isBold()) {
            return false;
        }
        if (style1.isItalic() != style2.isItalic()) {
            return false;
        }
        if (style1.isUnderlined() != style2.isUnderlined()) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for subscript or superscript with a nonzero baseline shift, for any underline
     * type other than 0, or when the font has effects.
     */
    private static boolean hasBaselineShift(FontDescriptor fontDescriptor) {
        if ((fontDescriptor.isSubscript() || fontDescriptor.isSuperscript()) && fontDescriptor.getBaselineShift() != 0.0d) {
            return true;
        }
        if (fontDescriptor.getUnderlineType() != 0) {
            return true;
        }
        return fontDescriptor.hasEffects();
    }

    /**
     * Takes the comment anchor's row and column and the comment's own X/Y, replacing any earlier
     * position.
     */
    private static void applyPosition(CommentShape commentAnnotation, ShapeModel bounds) {
        bounds.setCommentRow(commentAnnotation.getAnchor().getRow());
        bounds.setCommentCol(commentAnnotation.getAnchor().getColumn());
        bounds.setX(commentAnnotation.getX());
        bounds.setY(commentAnnotation.getY());
    }

    /**
     * flipMode is 1 with no flip, 2 when flipped horizontally only, 3 when flipped both ways, and
     * 4 when flipped vertically only.
     */
    private static void applyAnchorMode(BasePart shObj, ShapeModel bounds) {
        if (!shObj.getEffects().getShadowEffect().isFlipH() && !shObj.getEffects().getShadowEffect().isFlipV()) {
            bounds.flipMode = 1;
            return;
        }
        if (shObj.getEffects().getShadowEffect().isFlipH() && shObj.getEffects().getShadowEffect().isFlipV()) {
            bounds.flipMode = 3;
        } else if (shObj.getEffects().getShadowEffect().isFlipH() && !shObj.getEffects().getShadowEffect().isFlipV()) {
            bounds.flipMode = 2;
        } else {
            bounds.flipMode = 4;
        }
    }

    /**
     * An alpha of 0 is raised to 255 so pattern colours are drawn; any other alpha is kept.
     */
    private static ArgbColor opaqueColor(ArgbColor color) {
        if (color.getA() == 0) {
            return ArgbColor.withAlpha(255, color);
        }
        return color;
    }

    /**
     * Mostly an identity map over the handled kinds, except that 4 and 30 both become 30. Kinds
     * 10, 13, 21 to 23 and 26 to 28, negative values and values above 30 give -1.
     */
    static int mapNodeType(int nodeType) {
        switch (nodeType) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
            case 30:
                return 30;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 11:
                return 11;
            case 12:
                return 12;
            case 14:
                return 14;
            case 15:
                return 15;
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
            default:
                return -1;
        }
    }

    /**
     * Codes 2, 3 and 4 are permuted to 4, 2 and 3. Codes 0, 1 and 5 to 8 are kept, and any other
     * code becomes 6.
     */
    private static int mapDashStyle(int value) {
        switch (value) {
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
     * Cap codes 0 to 4 are kept; any other value becomes 0.
     */
    private static int mapCapStyle(int value) {
        switch (value) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Codes 1 to 5 are kept; 0 and any other value give 0.
     */
    private static int mapArrowType(int value) {
        switch (value) {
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
     * Codes 0 to 2 are kept; anything else becomes 0.
     */
    private static int mapTextAlign(int value) {
        switch (value) {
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
     * Codes 0 to 2 are kept; anything else becomes 0.
     */
    private static int mapVerticalAlign(int value) {
        switch (value) {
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
     * Codes 0 to 2 are kept; anything else becomes 0, and check state for kind 11 relies on this.
     */
    private static int mapHorizontalAlign(int value) {
        switch (value) {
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
     * Most pattern codes shift upward. 2 to 4 add 4, 5 to 12 add 5, 13 gives 9, and 14 to 27 and
     * 30 to 44 add 4. 28 and 29 give 33 and 32, 45 gives 4, 46 to 49 add 3, and 0, 1 and any
     * unknown code give 4.
     */
    private static int mapPatternType(int value) {
        switch (value) {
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

    /**
     * Replaces the model's flags with a fresh set. It then adds one adjustment for each flag id
     * from 327 through 336 that the part's flag set holds, in ascending id order. Ids outside that
     * range are ignored.
     */
    private static void applyFlagAttributes(BasePart txtBoxOptions, ShapeModel bounds) {
        bounds.setFlags(new ShapeFlags());
        FlagSet fs = txtBoxOptions.getFlagSet();
        for (int i = 327; i < 337; i++) {
            if (fs.hasFlag(i)) {
                int ival = fs.getFlag(i);
                ShapeAdjustment adj = new ShapeAdjustment();
                adj.setId(i);
                adj.setValue(ival);
                ContinuationWriter.add(bounds.getFlags().adjustments, adj);
            }
        }
    }

    /**
     * Rounds rotation half away from zero: 44.5 gives 45, −44.5 gives −45, and −44.4 gives −44.
     */
    private static void applyRotation(BasePart txtBoxOptions, ShapeModel bounds) {
        if (txtBoxOptions.getRotation() >= 0.0d) {
            bounds.setRotation((int) (txtBoxOptions.getRotation() + 0.5d));
        } else {
            bounds.setRotation((int) (txtBoxOptions.getRotation() - 0.5d));
        }
    }

    /**
     * Builds a font from the text options and resolves it through UnitConverter to obtain the font
     * name. The text, size, bold, italic, underline, language and mapped character set are taken
     * from the options directly.
     */
    private static void applyTextBody(BasePart part, ShapeModel bounds) throws Exception {
        TextOptions frameOptions = part.getTextOptions();
        String txt = frameOptions.getText();
        String farr = frameOptions.getFontName();
        boolean fbold = frameOptions.isBold();
        boolean fitalic = frameOptions.isItalic();
        int size = frameOptions.getFontSize();
        FontDescriptor tfont = new FontDescriptor(part.getOwner().getWorkbook().getStyles(), null, false);
        tfont.setName(farr);
        tfont.setBold(fbold);
        tfont.setItalic(fitalic);
        tfont.setSize(size);
        TextStyle st = UnitConverter.toTextStyle(txt, tfont, null, null);
        TextProperties tobj = new TextProperties();
        tobj.setText(txt);
        tobj.setFontName(st.getFontName());
        tobj.setFontSize(size);
        tobj.setBold(fbold);
        tobj.setItalic(fitalic);
        tobj.setUnderline(frameOptions.getUnderlineStyle());
        tobj.setLanguageId(frameOptions.getLanguageId());
        tobj.setCharSet(mapFrameType(frameOptions.getCharSetCode()));
        bounds.setTextProperties(tobj);
    }

    /**
     * Character-set codes 136 to 175 and 255 are kept, and any other code becomes 145.
     */
    private static int mapFrameType(int value) {
        switch (value) {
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
     * Copies each entry of the point list, in order, into a drawing Point; the part argument is
     * not read.
     */
    private static ArrayList collectPoints(BasePart part, PointList pointList) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < pointList.getCount(); i++) {
            PointData pc = pointList.get(i);
            ContinuationWriter.add(result, new com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.Point(pc.getX(), pc.getY()));
        }
        return result;
    }

    /**
     * Only frame-supported parts get a table, read from their style holder's rows. With zero rows
     * it returns before setTable, so the model keeps any table it had.
     */
    private static void applyTable(BasePart txtbox, ShapeModel bounds) {
        if (!txtbox.isFrameSupported()) {
            return;
        }
        RowCollection rows = ((BrushValue) txtbox.getStyleHolder()).getRows();
        TableData tab = new TableData();
        ArrayList rawRows = null;
        ArrayList<RowEntry> frows = new ArrayList<>();
        if (rows.getCount() == 0) {
            return;
        }
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            Row row = (Row) it.next();
            ArrayList<CellEntry> fcells = new ArrayList<>();
            if (fcells.size() > 0) {
                fcells.clear();
            }
            RowEntry frow = new RowEntry();
            frow.setStartIndex(row.startIndex);
            // A row counts as closed for every kind except 4.
            frow.setClosed(row.kind != 4);
            ArrayList tmpcells = null;
            Iterator it2 = row.getCells().iterator();
            while (it2.hasNext()) {
                CellItem ce = (CellItem) it2.next();
                CellEntry cen = new CellEntry();
                // Each cell's type goes through mapBorderStyle, and its point list is copied with
                // collectPoints.
                cen.setType(mapBorderStyle(ce.getType()));
                cen.setPoints(collectPoints(txtbox, ce.getValue()));
                ContinuationWriter.add(fcells, cen);
            }
            frow.setCells(fcells);
            frow.setSpacing(row.spacing);
            frow.setGroupIndex(row.groupIndex);
            ContinuationWriter.add(frows, frow);
        }
        tab.setRows(frows);
        bounds.setTable(tab);
    }

    /**
     * Copies each paragraph setting one to one into a new ParagraphFormat, with no mapping or
     * defaults.
     */
    private static void applyParagraphFormat(BasePart txtbox, ShapeModel bounds) {
        ParagraphStyle tab = txtbox.getParagraphStyle();
        ParagraphFormat fmt = new ParagraphFormat();
        fmt.setAlignment(tab.getAlignment());
        fmt.setFirstLineIndent(tab.getFirstLineIndent());
        fmt.setLeftIndent(tab.getLeftIndent());
        fmt.setRightToLeft(tab.getRightToLeft());
        fmt.setKeepTogether(tab.getKeepTogether());
        fmt.setLineSpacing(tab.getLineSpacing());
        fmt.setLineSpacingRule(tab.getLineSpacingRule());
        fmt.setSpaceBefore(tab.getSpaceBefore());
        fmt.setSpaceAfter(tab.getSpaceAfter());
        fmt.setTextDirection(tab.getTextDirection());
        fmt.setTabSize(tab.getTabSize());
        fmt.setHangingIndent(tab.getHangingIndent());
        fmt.setWordWrap(tab.getWordWrap());
        fmt.setBulletType(tab.getBulletType());
        fmt.setBulletSize(tab.getBulletSize());
        fmt.setBulletColor(tab.getBulletColor());
        fmt.setVerticalAlignment(tab.getVerticalAlignment());
        fmt.setAutoFit(tab.getAutoFit());
        fmt.setColumnCount(tab.getColumnCount());
        bounds.setParagraphFormat(fmt);
    }

    /**
     * Maps 0 to 2, 1 to 0, 3 to 1, 4 to 4 and 128 to 3; any other kind gives 6.
     */
    private static int mapBorderStyle(int kind) {
        switch (kind) {
            case 0:
                return 2;
            case 1:
                return 0;
            case 3:
                return 1;
            case 4:
                return 4;
            case 128:
                return 3;
            default:
                return 6;
        }
    }
}
