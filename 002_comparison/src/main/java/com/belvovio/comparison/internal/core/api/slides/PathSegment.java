/*
 * Holds the text body of a shape, table cell, group or SmartArt shape: its paragraphs, its
 * TextFrame and the line layout built from them. getCells builds a nine-level array of paragraph
 * styles by layering presentation, theme, style-reference, child and own frame formats, and caches
 * the result against the frame's tabs-listener version. layoutWithOffsets computes the text
 * rectangle and margins, then updateLayout rebuilds the LineLayout in fitState; for autofit type 1
 * it also searches for a font scale and spacing reduction that fit the height. transformShape
 * turns bounds, margins, vertical type and rotation into StyleOptions for drawing, and layoutPara
 * draws through fitState, so a layout must be built before drawing or measuring.
 */
package com.belvovio.comparison.internal.core.api.slides;

import com.belvovio.comparison.internal.core.api.slides.base.runtime.BitOps;
import com.belvovio.comparison.internal.core.api.slides.base.system.ArgumentValueException;
import com.belvovio.comparison.internal.core.api.slides.base.system.BoundsChecker;
import com.belvovio.comparison.internal.core.api.slides.base.system.DoubleUtil;
import com.belvovio.comparison.internal.core.api.slides.base.system.MathHelper;
import com.belvovio.comparison.internal.core.api.slides.base.system.NullArgumentException;
import com.belvovio.comparison.internal.core.api.slides.base.system.ObjectUtils;
import com.belvovio.comparison.internal.core.api.slides.base.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.vba.BiMap;
import com.belvovio.comparison.internal.core.api.slides.common.Paint;
import com.belvovio.comparison.internal.core.api.slides.common.Trial;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;

public final class PathSegment implements ICellFormat, Nestable
{
    /**
     * Owning component, set once by setParent, which rejects null and any type other than
     * AutoFitShape, TableCell, ShapeGroup or SmartArtShape.
     */
    private Nestable parent = null;
    /**
     * Loaded on first use by getBodyProperties; it stays null when the loader finds nothing, and
     * the load is retried on the next call.
     */
    private FontHost bodyProperties;
    /**
     * Loaded lazily in the same way as bodyProperties; getOwnerStyle and getCellTable both read
     * through it, so they return null when it cannot be loaded.
     */
    private ShapeContainer paragraphStyle;
    
    /**
     * Frame formatting: taken from the parent's existing frame when linkParentFrame finds one,
     * otherwise a new TextFrame owned by this segment.
     */
    TextFrame frameFormat;
    /**
     * Current LineLayout, built by updateLayout or resetAutofit and read directly by the extent
     * methods and layoutPara, so one of the builders must run first.
     */
    private LineLayout fitState;
    private ParagraphList paragraphs;
    /**
     * Cached nine paragraph levels from getCells; valid while cachedVersion matches the frame's
     * tabs-listener version.
     */
    private Paragraph[] cells;
    /**
     * Starts at -1 so that the first comparison differs; getCells also recomputes whenever cells
     * is still null.
     */
    private int cachedVersion = -1;
    /**
     * Paint reported by the last style computation through its one-element out array, such as the
     * font style reference's paint or the resolved cell line-style colour; each computing method
     * clears it first.
     */
    Paint sharedState;
    private boolean wrapEnabled;
    
    /**
     * Maps a placeholder type byte to a kind: in computeCells, kind 1 selects style list A and
     * kind 2 selects list B, and in updateLayout kind 1 also chooses the fixed 0.9 scale step.
     */
    static final BiMap<Byte, Integer> typeKindMap = new BiMap<Byte, Integer>();
    
    static {
        // Sixteen entries cover types 0 to 15: 0 and 2 map to kind 1, 1, 3 and 8 to 15 map to kind
        // 2, and 4 to 7 map to kind 0.
        typeKindMap.put((byte)0, 1);
        typeKindMap.put((byte)2, 1);
        typeKindMap.put((byte)1, 2);
        typeKindMap.put((byte)3, 2);
        typeKindMap.put((byte)8, 2);
        typeKindMap.put((byte)9, 2);
        typeKindMap.put((byte)10, 2);
        typeKindMap.put((byte)11, 2);
        typeKindMap.put((byte)12, 2);
        typeKindMap.put((byte)13, 2);
        typeKindMap.put((byte)14, 2);
        typeKindMap.put((byte)15, 2);
        typeKindMap.put((byte)4, 0);
        typeKindMap.put((byte)5, 0);
        typeKindMap.put((byte)6, 0);
        typeKindMap.put((byte)7, 0);
    }
    
    /**
     * Builds a segment with wrapping disabled; setParent applies the parent rules.
     */
    PathSegment(final Nestable parent) {
        this.setParent(parent, false);
    }
    
    PathSegment(final Nestable parent, final boolean wrapEnabled) {
        this.setParent(parent, wrapEnabled);
    }
    
    /**
     * Both constructors go through here, so every instance has a checked parent, a frame chosen by
     * linkParentFrame and its own empty paragraph list.
     */
    private void setParent(final Nestable parent, final boolean wrapEnabled) {
        if (parent == null) {
            throw new NullArgumentException();
        }
        // Only these four parent kinds are accepted; any other fails, and the message carries the
        // parent's class name.
        if (!BitOps.isInstance(parent, AutoFitShape.class) && !BitOps.isInstance(parent, TableCell.class) && !BitOps.isInstance(parent, ShapeGroup.class) && !BitOps.isInstance(parent, SmartArtShape.class)) {
            throw new ArgumentValueException(StringUtil.concat("Incorrect type of parent ISlideComponent: ", ObjectUtils.getType(parent).getName()));
        }
        this.parent = parent;
        // Reusing the parent's frame means this segment and its parent work on the same formatting
        // object; a new TextFrame is made only when none is found.
        if (!this.linkParentFrame(parent)) {
            this.frameFormat = new TextFrame(this);
        }
        this.paragraphs = new ParagraphList(this);
        this.wrapEnabled = wrapEnabled;
    }
    
    /**
     * Tries AutoFitShape, TableCell and SmartArtShape in that order and takes the frame format
     * from the first one that has a text frame, format or layout; returns false when none of the
     * three supplies one.
     */
    private boolean linkParentFrame(final Nestable nestable) {
        final AutoFitShape autoFitShape = BitOps.<AutoFitShape>cast(nestable, AutoFitShape.class);
        if (autoFitShape != null && autoFitShape.getTextFrame() != null) {
            this.frameFormat = BitOps.<TextFrame>cast(autoFitShape.getTextFrame().getFrameFormat(), TextFrame.class);
            return true;
        }
        final TableCell tableCell = BitOps.<TableCell>cast(nestable, TableCell.class);
        if (tableCell != null && tableCell.getFormat() != null) {
            this.frameFormat = BitOps.<TextFrame>cast(tableCell.getFormat().getFrameFormat(), TextFrame.class);
            return true;
        }
        final SmartArtShape smartArtShape = BitOps.<SmartArtShape>cast(nestable, SmartArtShape.class);
        if (smartArtShape != null && smartArtShape.getLayout() != null) {
            this.frameFormat = BitOps.<TextFrame>cast(smartArtShape.getLayout().getFrameFormat(), TextFrame.class);
            return true;
        }
        return false;
    }
    
    /**
     * Ignores sources that are not a PathSegment; otherwise copies the frame settings first, then
     * replaces all paragraphs.
     */
    void copyStateFrom(final ICellFormat iCellFormat) {
        final PathSegment pathSegment = BitOps.<PathSegment>cast(iCellFormat, PathSegment.class);
        if (pathSegment == null) {
            return;
        }
        this.mergeFrame(pathSegment);
        this.copyParagraphs(pathSegment);
    }
    
    /**
     * Copies into this segment's current frame object, which linkParentFrame may have taken from
     * the parent.
     */
    void mergeFrame(final PathSegment pathSegment) {
        this.frameFormat.copyFrom(pathSegment.frameFormat);
    }
    
    /**
     * Clears this list, then adds a new Paragraph2 built from each source item in order; every
     * source item must be a Paragraph2 for the cast to hold.
     */
    void copyParagraphs(final PathSegment pathSegment) {
        this.paragraphs.clear();
        for (final ParagraphItem paragraphItem : pathSegment.paragraphs) {
            this.paragraphs.add(new Paragraph2((Paragraph2)paragraphItem));
        }
    }
    
    @Override
    public Nestable getParent() {
        return this.parent;
    }
    
    /**
     * RelationshipLoader fills the one-element array from the parent; a null result is not cached,
     * so the loader runs again on the next call.
     */
    FontHost getBodyProperties() {
        if (this.bodyProperties == null) {
            final FontHost[] array = { this.bodyProperties };
            RelationshipLoader.loadInto(this.parent, array);
            this.bodyProperties = array[0];
        }
        return this.bodyProperties;
    }
    
    /**
     * Loaded the same way as getBodyProperties, from the same parent.
     */
    ShapeContainer getParagraphStyle() {
        if (this.paragraphStyle == null) {
            final ShapeContainer[] array = { this.paragraphStyle };
            RelationshipLoader.loadInto(this.parent, array);
            this.paragraphStyle = array[0];
        }
        return this.paragraphStyle;
    }
    
    LineLayout getFitState() {
        return this.fitState;
    }
    
    void setFitState(final LineLayout fitState) {
        this.fitState = fitState;
    }
    
    /**
     * Builds the nine paragraph levels for a shape or table-cell parent and returns null when no
     * style owner is found. Layers, lowest first: presentation layouts or a theme list chosen by
     * placeholder kind, the shape's style references, each child's frame format, this frame's
     * format, and finally presentation defaults for unset values. paints[0] receives the font
     * reference paint when one applies.
     */
    Paragraph[] computeCells(final Paint[] paints) {
        paints[0] = null;
        StyleOwner styleOwner = null;
        Placeholder placeholder = null;
        StyleReferences styleReferences = null;
        // Stays empty for a TableCell parent, so the child loop below does nothing for table
        // cells.
        AnimationContext[] children = new AnimationContext[0];
        if (BitOps.isInstance(this.parent, ShapeBase.class)) {
            final ShapeBase shapeBase = (ShapeBase)this.parent;
            styleOwner = (StyleOwner)((ShapeBase)this.parent).getOwnerStyle();
            placeholder = shapeBase.getPlaceholder();
            styleReferences = shapeBase.getStyleReferences();
            children = shapeBase.getChildren();
        }
        if (BitOps.isInstance(this.parent, TableCell.class)) {
            styleOwner = (StyleOwner)((TableCell)this.parent).getRow().getTable().getOwnerStyle();
        }
        // Neither parent kind yielded a style owner, so no styles can be resolved.
        if (styleOwner == null) {
            return null;
        }
        // Nine levels, which mergeLayout later writes into slots 1 to 9 of the target style list.
        final Paragraph[] styles = new ParagraphFormat[9];
        final Presentation presentation = (Presentation)this.getCellTable();
        final ThemeStyles resolveTextSettings = resolveTextSettings(styleOwner);
        IStyleList iStyleList = presentation.layouts;
        // Kind from typeKindMap: placeholder type 0 gives 1 and list A, type 3 gives 2 and list B,
        // and types 4 to 7 give 0, which matches no case and keeps the presentation layouts.
        if (resolveTextSettings != null && placeholder != null) {
            final int intValue = typeKindMap.getRight(placeholder.getType()).intValue();
            switch (intValue) {
                case 1: {
                    iStyleList = resolveTextSettings.getStyleListA();
                    break;
                }
                case 2: {
                    iStyleList = resolveTextSettings.getStyleListB();
                    break;
                }
                case 3: {
                    iStyleList = resolveTextSettings.getStyleListC();
                    break;
                }
            }
        }
        for (int i = 0; i < styles.length; ++i) {
            styles[i] = iStyleList.getStyleAt(i);
        }
        // Base format used at the end for any level that is still null.
        ParagraphFormat paragraphFormat = new ParagraphFormat(iStyleList.getOwner(), this);
        if (styleReferences != null) {
            this.applyFillAndFont(styleReferences, styleOwner, paragraphFormat, iStyleList, styles, paints);
        }
        // Children are visited from last to first, so earlier children are applied later and win
        // where they overlap; this segment's own frame format is applied after all of them.
        for (int j = children.length - 1; j >= 0; --j) {
            final ShapeBase shapeBase2 = BitOps.<ShapeBase>cast(children[j], ShapeBase.class);
            if (shapeBase2 != null) {
                PathSegment pathSegment = null;
                // Only AutoFitShape and SmartArtShape children carry a text body that can
                // contribute formats.
                if (BitOps.isInstance(shapeBase2, AutoFitShape.class)) {
                    pathSegment = ((AutoFitShape)shapeBase2).getTextBody();
                }
                else if (BitOps.isInstance(shapeBase2, SmartArtShape.class)) {
                    pathSegment = ((SmartArtShape)shapeBase2).getLayout();
                }
                if (pathSegment != null) {
                    if (shapeBase2.getStyleReferences() != null) {
                        this.applyFillAndFont(shapeBase2.getStyleReferences(), styleOwner, paragraphFormat, iStyleList, styles, paints);
                    }
                    for (int k = 0; k < styles.length; ++k) {
                        styles[k] = pathSegment.frameFormat.getParagraphFormat().applyAt(k, styles[k]);
                    }
                    paragraphFormat = (ParagraphFormat)pathSegment.frameFormat.getParagraphFormat().applyTo(paragraphFormat);
                }
            }
        }
        // This segment's own paragraph formats are applied last, over the theme, style-reference
        // and child layers.
        for (int l = 0; l < styles.length; ++l) {
            styles[l] = this.frameFormat.getParagraphFormat().applyAt(l, styles[l]);
        }
        // The fallback takes this frame's base format, and presentation defaults then fill its
        // unset values.
        final ParagraphFormat paragraphFormat2 = (ParagraphFormat)((ParagraphFormat)this.frameFormat.getParagraphFormat().applyTo(paragraphFormat)).withDefaults(Presentation.defaultParagraphStyle);
        for (int n = 0; n < styles.length; ++n) {
            // Each null level takes the fallback; every other level gets presentation defaults for
            // its unset values.
            styles[n] = ((styles[n] == null) ? paragraphFormat2 : ((ParagraphFormat)styles[n]).withDefaults(Presentation.defaultParagraphStyle));
        }
        return styles;
    }
    
    /**
     * Applies a style reference's font colour and theme font to the base paragraph and to each
     * non-null level. A colour type of -1 applies no colour; font collection index 1 selects the
     * major font, 2 the minor font, and any other value none.
     */
    private void applyFillAndFont(final StyleReferences styleReferences, final StyleOwner styleOwner, final Paragraph paragraph, final IStyleList list, final Paragraph[] styles, final Paint[] paints) {
        if (styleReferences.getFontStyleRef().getColorType() != -1) {
            final IFill fill = paragraph.getTextStyle().getFill();
            paints[0] = (((ColorFormat)styleReferences.getFontStyleRef()).getPaint());
            fill.setFillType((byte)1);
            fill.getColorFormat().copyFrom(styleReferences.getFontStyleRef());
            // Each non-null level is rebuilt from the list's own style at that index before fill
            // type 1 and the colour are set, so earlier adjustments to that level are replaced.
            for (int i = 0; i < styles.length; ++i) {
                if (styles[i] != null) {
                    styles[i] = new ParagraphFormat(list.getStyleAt(i), this);
                    final IFill fill2 = styles[i].getTextStyle().getFill();
                    fill2.setFillType((byte)1);
                    fill2.getColorFormat().copyFrom(styleReferences.getFontStyleRef());
                }
            }
        }
        ThemeFont themeFont = null;
        switch (styleReferences.getFontCollectionIndex()) {
            case 1: {
                themeFont = styleOwner.getFontSource().getFontScheme().getMajorFont();
                break;
            }
            case 2: {
                themeFont = styleOwner.getFontSource().getFontScheme().getMinorFont();
                break;
            }
        }
        // Latin, East Asian and complex-script fonts are set together from the same theme font on
        // the base paragraph and every non-null level.
        if (themeFont != null) {
            paragraph.getTextStyle().setLatinFont(themeFont.getLatin());
            paragraph.getTextStyle().setEastAsiaFont(themeFont.getEastAsia());
            paragraph.getTextStyle().setComplexFont(themeFont.getComplex());
            for (int j = 0; j < styles.length; ++j) {
                if (styles[j] != null) {
                    styles[j].getTextStyle().setLatinFont(themeFont.getLatin());
                    styles[j].getTextStyle().setEastAsiaFont(themeFont.getEastAsia());
                    styles[j].getTextStyle().setComplexFont(themeFont.getComplex());
                }
            }
        }
    }
    
    /**
     * Rebuilds fitState only when it is missing, when the shape version and the stored textOffset
     * differ modulo 10, or when the slide number has changed. For example, version 23 with a
     * stored 13 keeps the layout, while 24 rebuilds it. A null renderState counts as slide 0.
     */
    final void updateLayout(float width, float height, final StyleReferences styleReferences, final RenderState renderState) {
        final ShapeBase shapeBase = (ShapeBase)this.parent;
        final Slide2 slide2 = (renderState != null) ? BitOps.<Slide2>cast(renderState.getSlide(), Slide2.class) : null;
        final int slideNumber = (slide2 == null) ? 0 : slide2.getSlideNumber();
        if (this.fitState == null || BitOps.mod(Long.valueOf(shapeBase.getVersion()), 10) != BitOps.mod(Long.valueOf(this.fitState.textOffset), 10) || this.fitState.slideNumber != slideNumber) {
            final byte resolvedVerticalType = this.frameFormat.getResolvedVerticalType();
            if (resolvedVerticalType == 1 || resolvedVerticalType == 2 || resolvedVerticalType == 4 || resolvedVerticalType == 5 || resolvedVerticalType == 3 || resolvedVerticalType == 6) {
                // vertical text is laid out with width and height exchanged
                final float swap = width;
                width = height;
                height = swap;
            }
            // Autofit type 1 re-fits only when the version differs from the shape's lastVersion
            // modulo 10; otherwise a plain layout at the current scale is built.
            if (this.getFrameFormat().getAutofitType() == 1) {
                if (BitOps.mod(Long.valueOf(shapeBase.getVersion()), 10) != BitOps.mod(Long.valueOf(shapeBase.lastVersion), 10)) {
                    // Scale and spacing are reset to 1 and 0 before measuring, so the first layout
                    // shows the unscaled height.
                    float fontScale = 1.0f;
                    float spacingReduction = 0.0f;
                    this.frameFormat.setFontScale(fontScale);
                    this.frameFormat.setSpacingReduction(spacingReduction);
                    this.fitState = new LineLayout(this, width, height, this.getOwnerStyle(), renderState);
                    // Shrinking starts only if the unscaled text is taller than the available
                    // height.
                    if (this.getTextExtentMax().getHeight() > height) {
                        int isTitle = 0;
                        if (shapeBase.getPlaceholder() != null) {
                            isTitle = ((typeKindMap.getRight(Byte.valueOf(shapeBase.getPlaceholder().getType())).intValue() == 1) ? 1 : 0);
                        }
                        // Kind-1 placeholders take one fixed step to scale 0.9 with no spacing
                        // change.
                        if (isTitle != 0) {
                            fontScale = 0.9f;
                            this.fitState.relayout(fontScale, spacingReduction);
                        }
                        else {
                            // Other text first tries spacing reduction 0.2, then binary-searches
                            // the scale on a 0.025 grid between 0.25 and 1.
                            this.fitState.layoutLines(height, 0.2f);
                            float low = 0.25f;
                            float high = 1.0f;
                            // The loop stops once low and high are one grid step apart (about
                            // 0.0251). On the first pass (1.0 - 0.25) / 0.025 / 2 = 15, so the
                            // scale tried is 0.25 + 15 * 0.025 = 0.625; if that fits, low becomes
                            // 0.625, otherwise high does.
                            while (high - low > 0.02510000037252903) {
                                fontScale = (float)(low + MathHelper.roundToInt((high - low) / 0.025f / 2.0f) * 0.02500000037252903);
                                this.fitState.relayout(fontScale, 0.2f);
                                if (this.getTextExtentMax().getHeight() > height) {
                                    high = fontScale;
                                }
                                else {
                                    low = fontScale;
                                }
                            }
                            // The last probe may be one that did not fit, so the scale steps down
                            // 0.05 once unless it is already at the 0.25 floor.
                            if (this.getTextExtentMax().getHeight() > height && fontScale > 0.25f) {
                                fontScale -= 0.05f;
                                this.fitState.relayout(fontScale, 0.2f);
                            }
                            // When the text fits with room to spare, spacing is relaxed to 0.1 and
                            // then to 0.0. If 0.0 overflows, the result settles on 0.1; otherwise
                            // one grid step larger at 0.1 is tried and kept if it fits, and if it
                            // does not, the current scale with no reduction is used.
                            if (this.getTextExtentMax().getHeight() < height) {
                                this.fitState.layoutLines(height, 0.1f);
                                if (this.getTextExtentMax().getHeight() < height) {
                                    this.fitState.layoutLines(height, 0.0f);
                                    if (this.getTextExtentMax().getHeight() > height) {
                                        spacingReduction = 0.1f;
                                        this.fitState.layoutLines(height, spacingReduction);
                                    }
                                    else {
                                        this.fitState.relayout(fontScale + 0.025f, 0.1f);
                                        if (this.getTextExtentMax().getHeight() < height) {
                                            fontScale += 0.025f;
                                            spacingReduction = 0.1f;
                                        }
                                        else {
                                            this.fitState.relayout(fontScale, 0.0f);
                                            spacingReduction = 0.0f;
                                        }
                                    }
                                }
                                else {
                                    // Spacing 0.1 overflowed, so a scale 0.05 smaller at 0.1 is
                                    // tried and kept if it fits; otherwise the layout returns to
                                    // spacing 0.2 at the current scale.
                                    this.fitState.relayout(fontScale - 0.05f, 0.1f);
                                    if (this.getTextExtentMax().getHeight() < height) {
                                        fontScale -= 0.05f;
                                        spacingReduction = 0.1f;
                                    }
                                    else {
                                        this.fitState.relayout(fontScale, 0.2f);
                                        spacingReduction = 0.2f;
                                    }
                                }
                            }
                        }
                    }
                    // Stores the chosen scale and spacing reduction on the frame.
                    this.frameFormat.setFontScale(fontScale);
                    this.frameFormat.setSpacingReduction(spacingReduction);
                }
                else {
                    this.fitState = new LineLayout(this, width, height, this.getOwnerStyle(), renderState);
                }
            }
            else {
                this.fitState = new LineLayout(this, width, height, this.getOwnerStyle(), renderState);
            }
            // Records the version so that the next call can tell whether the shape has changed.
            this.fitState.textOffset = shapeBase.getVersion();
        }
    }
    
    /**
     * Writes this segment's resolved frame settings and styles into target's frame. For each
     * setting left unset here (column count 0, spacing NaN, the others -1), the inherited segments
     * are scanned in order and the first set value wins. For example, own wrap -1 with inherited
     * values -1 then 1 gives 1. inherited may be null.
     */
    void mergeLayout(final PathSegment[] inherited, final PathSegment target) {
        final ShapeBase shapeBase = (ShapeBase)this.parent;
        final TextFrame textFrame = (TextFrame)target.getFrameFormat();
        textFrame.setTextVerticalType(this.frameFormat.getResolvedVerticalType());
        int columnNumber = this.frameFormat.getColumnNumber();
        double columnSpacing = this.frameFormat.getColumnSpacing();
        byte wrapText = this.frameFormat.getWrapText();
        byte anchoringType = this.frameFormat.getAnchoringType();
        byte centerText = this.frameFormat.getCenterText();
        if (inherited != null) {
            for (int i = 0; i < inherited.length; ++i) {
                if (columnNumber == 0) {
                    columnNumber = inherited[i].frameFormat.getColumnNumber();
                }
                if (DoubleUtil.isNaN(columnSpacing)) {
                    columnSpacing = inherited[i].frameFormat.getColumnSpacing();
                }
                if (wrapText == -1) {
                    wrapText = inherited[i].frameFormat.getWrapText();
                }
                if (anchoringType == -1) {
                    anchoringType = inherited[i].frameFormat.getAnchoringType();
                }
                if (centerText == -1) {
                    centerText = inherited[i].frameFormat.getCenterText();
                }
            }
        }
        textFrame.setColumnNumber(columnNumber);
        textFrame.setColumnSpacing(columnSpacing);
        textFrame.setWrapText(wrapText);
        textFrame.setAnchoringType(anchoringType);
        textFrame.setCenterText(centerText);
        // Cell level j goes to target style slot j + 1, so the nine levels fill slots 1 to 9.
        final Paragraph[] cells = this.getCells();
        for (int j = 0; j < cells.length; ++j) {
            ((StyleList)target.getFrameFormat().getStyleList()).setStyleAt(j + 1, (ParagraphFormat)cells[j]);
        }
    }
    
    /**
     * Always rebuilds fitState at scale 1 with no spacing reduction, without the version check or
     * the fitting search that updateLayout performs.
     */
    final void resetAutofit(final float width, final float height, final CellFormat cellFormat, final RenderState renderState) {
        final StyleOwner styleOwner = (StyleOwner)this.getOwnerStyle();
        float fontScale = 1.0f;
        float spacingReduction = 0.0f;
        this.frameFormat.setFontScale(fontScale);
        this.frameFormat.setSpacingReduction(spacingReduction);
        this.fitState = new LineLayout(this, width, height, styleOwner, renderState);
    }
    
    /**
     * Measures the laid-out text in fitState. One axis is the available width when wrapping,
     * otherwise the maximum line height; the other axis is the maximum line width. For vertical
     * types 1 to 6 the first measure goes to height, otherwise to width.
     */
    final SizeF getTextExtentMin() {
        final SizeF sizeF = new SizeF(0.0f, 0.0f);
        float extent;
        if (this.fitState.isWrapEnabled()) {
            extent = this.fitState.getAvailableWidth();
        }
        else {
            extent = this.fitState.getMaxLineHeight();
        }
        final byte resolvedVerticalType = this.frameFormat.getResolvedVerticalType();
        if (resolvedVerticalType == 1 || resolvedVerticalType == 2 || resolvedVerticalType == 4 || resolvedVerticalType == 5 || resolvedVerticalType == 3 || resolvedVerticalType == 6) {
            sizeF.setWidth(sizeF.getWidth() + this.fitState.getMaxLineWidth());
            sizeF.setHeight(sizeF.getHeight() + extent);
        }
        else {
            sizeF.setWidth(sizeF.getWidth() + extent);
            sizeF.setHeight(sizeF.getHeight() + this.fitState.getMaxLineWidth());
        }
        return sizeF;
    }
    
    /**
     * Uses the same axis rules as getTextExtentMin but takes the maximum fragment width;
     * updateLayout compares its height against the available height while fitting.
     */
    final SizeF getTextExtentMax() {
        final SizeF sizeF = new SizeF(0.0f, 0.0f);
        float extent;
        if (this.fitState.isWrapEnabled()) {
            extent = this.fitState.getAvailableWidth();
        }
        else {
            extent = this.fitState.getMaxLineHeight();
        }
        final byte resolvedVerticalType = this.frameFormat.getResolvedVerticalType();
        if (resolvedVerticalType == 1 || resolvedVerticalType == 2 || resolvedVerticalType == 4 || resolvedVerticalType == 5 || resolvedVerticalType == 3 || resolvedVerticalType == 6) {
            sizeF.setWidth(sizeF.getWidth() + this.fitState.getMaxFragmentWidth());
            sizeF.setHeight(sizeF.getHeight() + extent);
        }
        else {
            sizeF.setWidth(sizeF.getWidth() + extent);
            sizeF.setHeight(sizeF.getHeight() + this.fitState.getMaxFragmentWidth());
        }
        return sizeF;
    }
    
    /**
     * Returns the cached levels until the frame's tabs-listener version changes. How they are
     * recomputed depends on the parent: AutoFitShape and SmartArtShape use computeCells, a
     * StyleOwner uses computeCellsFor, a TableCell uses computeCellsWithFont, and anything else or
     * a null parent uses defaultCells.
     */
    Paragraph[] getCells() {
        if (this.cells == null || this.cachedVersion != this.frameFormat.getTabsListener().version) {
            if (this.parent != null) {
                if (BitOps.isInstance(this.parent, AutoFitShape.class) || BitOps.isInstance(this.parent, SmartArtShape.class)) {
                    // The one-element array acts as an out parameter: the computing method sets
                    // its paint, which is then kept in sharedState.
                    final Paint[] paints = { this.sharedState };
                    this.cells = this.computeCells(paints);
                    this.sharedState = paints[0];
                    this.cachedVersion = this.frameFormat.getTabsListener().version;
                }
                else {
                    final StyleOwner styleOwner = BitOps.<StyleOwner>cast(this.parent, StyleOwner.class);
                    if (styleOwner != null) {
                        final Paint[] paints = { this.sharedState };
                        this.cells = this.computeCellsFor(styleOwner, paints);
                        this.sharedState = paints[0];
                        this.cachedVersion = this.frameFormat.getTabsListener().version;
                    }
                    else {
                        final TableCell tableCell = BitOps.<TableCell>cast(this.parent, TableCell.class);
                        if (tableCell != null) {
                            final StyleOwner styleOwner2 = (StyleOwner)this.getOwnerStyle();
                            final SlideItem resolveTextSettings = resolveTextSettings(styleOwner2);
                            // The global flag chooses whether the cell's border info or its
                            // position is the format that supplies bold, italic and colour.
                            if (LayoutFlags.useCellBorders) {
                                final Paint[] paints = { this.sharedState };
                                this.cells = this.computeCellsWithFont(styleOwner2, resolveTextSettings, ((CellBorders)tableCell.getBorders()).getBorderInfo(), paints);
                                this.sharedState = paints[0];
                            }
                            else {
                                final Paint[] paints = { this.sharedState };
                                this.cells = this.computeCellsWithFont(styleOwner2, resolveTextSettings, tableCell.getCellPosition().getPosition(), paints);
                                this.sharedState = paints[0];
                            }
                            this.cachedVersion = this.frameFormat.getTabsListener().version;
                        }
                        else {
                            // Fallback levels are cached under the current version as well;
                            // sharedState is left as it was.
                            this.cachedVersion = this.frameFormat.getTabsListener().version;
                            this.cells = this.defaultCells();
                        }
                    }
                }
            }
            else {
                this.cachedVersion = this.frameFormat.getTabsListener().version;
                this.cells = this.defaultCells();
            }
        }
        return this.cells;
    }
    
    /**
     * True only when a text effect exists and its type is none of -1, 0 and 41.
     */
    boolean hasEffectiveType() {
        final TextEffect textEffect = this.frameFormat.getTextEffect();
        boolean result = false;
        if (textEffect != null) {
            result = textEffect.getEffectType() != -1 && textEffect.getEffectType() != 41 && textEffect.getEffectType() != 0;
        }
        return result;
    }
    
    /**
     * Finds the SlideItem that supplies the style lists for an owner: a Slide2's layout item, a
     * StyleHolder's layout target, or the owner itself when it is a SlideItem; otherwise null.
     */
    private static SlideItem resolveTextSettings(final StyleOwner styleOwner) {
        SlideItem slideItem = null;
        final Slide2 slide = BitOps.<Slide2>cast(styleOwner, Slide2.class);
        if (slide != null) {
            slideItem = (SlideItem)slide.getLayoutItem();
        }
        else {
            final StyleHolder styleHolder = BitOps.<StyleHolder>cast(styleOwner, StyleHolder.class);
            if (styleHolder != null) {
                slideItem = (SlideItem)styleHolder.getLayoutTarget();
            }
            else {
                slideItem = BitOps.<SlideItem>cast(styleOwner, SlideItem.class);
            }
        }
        return slideItem;
    }
    
    /**
     * Without a presentation, all nine levels point to the single shared default paragraph style.
     */
    private ParagraphFormat[] defaultCells() {
        final ParagraphFormat[] styles = new ParagraphFormat[9];
        if (this.getCellTable() != null) {
            final StyleList layouts = ((Presentation)this.getCellTable()).layouts;
            for (int i = 0; i < styles.length; ++i) {
                styles[i] = (ParagraphFormat)layouts.getStyleAt(i);
            }
        }
        else {
            for (int j = 0; j < styles.length; ++j) {
                styles[j] = (ParagraphFormat)Presentation.defaultParagraphStyle;
            }
        }
        return styles;
    }
    
    /**
     * Used when the parent itself is a StyleOwner: the levels start from the presentation layouts,
     * and paints[0] is always left null.
     */
    private ParagraphFormat[] computeCellsFor(final StyleOwner styleOwner, final Paint[] paints) {
        final ParagraphFormat[] styles = new ParagraphFormat[9];
        paints[0] = null;
        final SlideItem resolveTextSettings = resolveTextSettings(styleOwner);
        final StyleList layouts = ((Presentation)this.getCellTable()).layouts;
        for (int i = 0; i < styles.length; ++i) {
            styles[i] = (ParagraphFormat)layouts.getStyleAt(i);
        }
        // The fallback format belongs to the parent of the layouts' owner; when a SlideItem is
        // found, the owner of its list B supplies the fallback's defaults.
        ParagraphFormat paragraphFormat = new ParagraphFormat(((Nestable)layouts.getOwner()).getParent());
        if (resolveTextSettings != null) {
            paragraphFormat = paragraphFormat.withDefaults(resolveTextSettings.getStyleListB().getOwner());
        }
        for (int j = 0; j < styles.length; ++j) {
            // Null levels take the fallback; the other levels get presentation defaults for their
            // unset values.
            styles[j] = ((styles[j] == null) ? paragraphFormat : styles[j].withDefaults(Presentation.defaultParagraphStyle));
        }
        return styles;
    }
    
    /**
     * Builds levels for a table cell: list C of the theme styles when they are given, otherwise
     * the presentation layouts, then cell-format overrides and this frame's paragraph format.
     */
    private Paragraph[] computeCellsWithFont(final StyleOwner styleOwner, final ThemeStyles themeStyles, final CellFormat cellFormat, final Paint[] paints) {
        final Paragraph[] styles = new ParagraphFormat[9];
        paints[0] = null;
        StyleList list = ((Presentation)styleOwner.getCellTable()).layouts;
        if (themeStyles != null) {
            list = (StyleList)themeStyles.getStyleListC();
        }
        // Without a cell format every level is a new default; with one, each level comes from the
        // list and falls back to a new default where the list has none.
        if (cellFormat != null) {
            for (int i = 0; i < styles.length; ++i) {
                styles[i] = list.getStyleAt(i);
                if (styles[i] == null) {
                    styles[i] = new ParagraphFormat(Presentation.defaultParagraphStyle, this);
                }
                else {
                    styles[i] = ((ParagraphFormat)styles[i]).withDefaults(Presentation.defaultParagraphStyle);
                }
            }
        }
        else {
            for (int j = 0; j < styles.length; ++j) {
                styles[j] = new ParagraphFormat(Presentation.defaultParagraphStyle, this);
            }
        }
        if (cellFormat != null) {
            // The line style colour is resolved against the owner and reported through paints[0];
            // bold and italic are set from getAlignHorizontal and getAlignVertical as they stand.
            paints[0] = ((ColorFormat)cellFormat.getLineStyle()).resolveMapping(styleOwner, null);
            for (int k = 0; k < styles.length; ++k) {
                styles[k].getTextStyle().setFontBold(cellFormat.getAlignHorizontal());
                styles[k].getTextStyle().setFontItalic(cellFormat.getAlignVertical());
                // Fill type 1 and scheme colour 12 are set only when a paint was resolved.
                if (paints[0] != null) {
                    styles[k].getTextStyle().getFill().setFillType((byte)1);
                    styles[k].getTextStyle().getFill().getColorFormat().setSchemeColor(12);
                }
            }
        }
        // This frame's paragraph format is applied last, so its settings override the cell format
        // at every level.
        if (this.frameFormat.getParagraphFormat() != null) {
            for (int l = 0; l < styles.length; ++l) {
                styles[l] = this.frameFormat.getParagraphFormat().applyAt(l, styles[l]);
            }
        }
        return styles;
    }
    
    /**
     * Draws through fitState, so updateLayout or resetAutofit must have run first.
     */
    final void layoutPara(final BaseRenderer baseRenderer, final RenderState renderState) {
        this.fitState.draw(baseRenderer, renderState);
    }
    
    @Override
    public IParagraphList getParagraphs() {
        return this.paragraphs;
    }
    
    String getRawText() {
        return this.paragraphs.getText();
    }
    
    void setRawText(final String text) {
        this.paragraphs.setText(text);
    }
    
    /**
     * Without body properties or their presentation, the raw text is returned through
     * Trial.truncateForEvaluation. Otherwise the presentation's tag is read: any status other than
     * AxisPositionConstants.POSITION_LOW returns the full raw text, and POSITION_LOW returns the
     * truncated form.
     */
    @Override
    public String getText() {
        if (this.getBodyProperties() == null || this.getBodyProperties().getCellTable() == null) {
            return Trial.truncateForEvaluation(this.getRawText());
        }
        byte[] decoded = null;
        final Presentation presentation = (Presentation)this.getBodyProperties().getCellTable();
        final byte[][] decodedHolder = { decoded };
        final int status = Presentation.readDecodedBytes((ValueRecord)presentation.getTag(), decodedHolder);
        final byte[] decodedBytes = decodedHolder[0];
        if (status != AxisPositionConstants.POSITION_LOW) {
            return this.getRawText();
        }
        return Trial.truncateForEvaluation(this.getRawText());
    }
    
    /**
     * Writes straight through to the paragraph list; no truncation applies on the way in.
     */
    @Override
    public void setText(final String rawText) {
        this.setRawText(rawText);
    }
    
    @Override
    public IFrameFormat getFrameFormat() {
        return this.frameFormat;
    }
    
    boolean isWrapEnabled() {
        return this.wrapEnabled;
    }
    
    /**
     * Runs the layout pass with no render state, which updateLayout treats as slide 0, so fitState
     * is rebuilt or kept by the same version rules as during rendering.
     */
    void layoutDefault() {
        float marginLeft = 0.0f;
        float marginTop = 0.0f;
        float marginBottom = 0.0f;
        float marginRight = 0.0f;
        ShapeBounds shapeBounds = null;
        final Rect rect = new Rect();
        // The holder arrays carry the outputs of layoutWithOffsets back to this method.
        final ShapeBounds[] boundsHolder = { shapeBounds };
        final Rect[] rectHolder = { rect };
        final float[] leftHolder = { marginLeft };
        final float[] topHolder = { marginTop };
        final float[] rightHolder = { marginRight };
        final float[] bottomHolder = { marginBottom };
        this.layoutWithOffsets(boundsHolder, rectHolder, leftHolder, topHolder, rightHolder, bottomHolder, null);
        shapeBounds = boundsHolder[0];
        rectHolder[0].copyTo(rect);
        marginLeft = leftHolder[0];
        marginTop = topHolder[0];
        marginRight = rightHolder[0];
        marginBottom = bottomHolder[0];
    }
    
    /**
     * Lays out for the given render state, then turns the resulting bounds, text rectangle and
     * margins into the drawing transform.
     */
    StyleOptions buildRenderedShape(final RenderState renderState) {
        float marginLeft = 0.0f;
        float marginTop = 0.0f;
        float marginBottom = 0.0f;
        float marginRight = 0.0f;
        ShapeBounds shapeBounds = null;
        final Rect rect = new Rect();
        final ShapeBounds[] boundsHolder = { shapeBounds };
        final Rect[] rectHolder = { rect };
        final float[] leftHolder = { marginLeft };
        final float[] topHolder = { marginTop };
        final float[] rightHolder = { marginRight };
        final float[] bottomHolder = { marginBottom };
        this.layoutWithOffsets(boundsHolder, rectHolder, leftHolder, topHolder, rightHolder, bottomHolder, renderState);
        shapeBounds = boundsHolder[0];
        // layoutWithOffsets may place a new Rect in the holder instead of filling the original, so
        // the holder's value is copied back.
        rectHolder[0].copyTo(rect);
        marginLeft = leftHolder[0];
        marginTop = topHolder[0];
        marginRight = rightHolder[0];
        marginBottom = bottomHolder[0];
        return this.transformShape(shapeBounds, rect.copyRect(), marginLeft, marginTop, marginRight, marginBottom, this.frameFormat.getResolvedVerticalType(), this.frameFormat.getRotationAngle());
    }
    
    /**
     * Starts from the shape bounds and lets computeBounds fill the margins and text rectangle.
     * When the shape's extension carries shape data, that data replaces both the bounds and the
     * rectangle. The text is then laid out in the rectangle minus the margins: a 200 by 100
     * rectangle with default margins 7.2, 3.6, 7.2, 3.6 gives 185.6 by 92.8.
     */
    private void layoutWithOffsets(final ShapeBounds[] boundsHolder, final Rect[] rectHolder, final float[] leftHolder, final float[] topHolder, final float[] rightHolder, final float[] bottomHolder, final RenderState renderState) {
        final ShapeBase shapeBase = (ShapeBase)this.parent;
        final AnimationContext[] children = shapeBase.getChildren();
        boundsHolder[0] = shapeBase.getBoundsRect();
        final PathSegment[][] segmentsHolder = { null };
        this.computeBounds(boundsHolder[0], children, leftHolder, topHolder, rightHolder, bottomHolder, segmentsHolder).copyTo(rectHolder[0]);
        final PathSegment[] segments = segmentsHolder[0];
        final TextBlockHolder textBlockHolder = BitOps.<TextBlockHolder>cast(shapeBase.getExtension(), TextBlockHolder.class);
        if (textBlockHolder != null && textBlockHolder.getShapeData() != null) {
            final ShapeCollection shapeCollection = new ShapeCollection();
            ShapeCopier.copyInto(shapeCollection, textBlockHolder.getShapeData());
            // The shape's own rotation is added on top of the data's rotation, with a NaN data
            // rotation counted as 0; flips of -1 become 0.
            if (!DoubleUtil.isNaN(shapeBase.getTransform().getRotation())) {
                shapeCollection.setRotation((DoubleUtil.isNaN(shapeCollection.getRotation()) ? 0.0f : shapeCollection.getRotation()) + shapeBase.getTransform().getRotation());
            }
            shapeCollection.setFlipH((shapeCollection.getFlipH() == -1) ? 0 : shapeCollection.getFlipH());
            shapeCollection.setFlipV((shapeCollection.getFlipV() == -1) ? 0 : shapeCollection.getFlipV());
            boundsHolder[0] = shapeBase.applyGeometry(new ShapeBounds(shapeCollection.getX(), shapeCollection.getY(), shapeCollection.getWidth(), shapeCollection.getHeight(), shapeCollection.getFlipH(), shapeCollection.getFlipV(), shapeCollection.getRotation()));
            rectHolder[0] = new Rect(boundsHolder[0].getX(), boundsHolder[0].getY(), boundsHolder[0].getWidth(), boundsHolder[0].getHeight());
        }
        this.updateLayout(rectHolder[0].getWidth() - leftHolder[0] - rightHolder[0], rectHolder[0].getHeight() - topHolder[0] - bottomHolder[0], shapeBase.getStyleReferences(), renderState);
    }
    
    /**
     * Unpacks the bounds into the coordinates and size that computeBoundsRect takes.
     */
    Rect computeBounds(final ShapeBounds shapeBounds, final AnimationContext[] children, final float[] leftHolder, final float[] topHolder, final float[] rightHolder, final float[] bottomHolder, final PathSegment[][] segmentsHolder) {
        return this.computeBoundsRect(shapeBounds.getX(), shapeBounds.getY(), shapeBounds.getWidth(), shapeBounds.getHeight(), children, leftHolder, topHolder, rightHolder, bottomHolder, segmentsHolder);
    }
    
    /**
     * Margins come from this frame; any that BoundsChecker reports as unset are taken from the
     * first child text body that has them set. segmentsHolder receives an array aligned with
     * children (null when there are none) that holds each child's segment. The rectangle comes
     * from this shape's geometry, or from the first child whose preset type is not -1 when this
     * shape's is -1.
     */
    Rect computeBoundsRect(final float x, final float y, final float width, final float height, final AnimationContext[] children, final float[] leftHolder, final float[] topHolder, final float[] rightHolder, final float[] bottomHolder, final PathSegment[][] segmentsHolder) {
        leftHolder[0] = (float)this.getFrameFormat().getMarginLeft();
        topHolder[0] = (float)this.getFrameFormat().getMarginTop();
        rightHolder[0] = (float)this.getFrameFormat().getMarginRight();
        bottomHolder[0] = (float)this.getFrameFormat().getMarginBottom();
        segmentsHolder[0] = ((children.length == 0) ? null : new PathSegment[children.length]);
        for (int i = 0; i < children.length; ++i) {
            final ShapeBase shapeBase = BitOps.<ShapeBase>cast(children[i], ShapeBase.class);
            if (shapeBase != null) {
                PathSegment pathSegment = null;
                if (BitOps.isInstance(shapeBase, AutoFitShape.class)) {
                    pathSegment = ((AutoFitShape)shapeBase).getTextBody();
                }
                else if (BitOps.isInstance(shapeBase, SmartArtShape.class)) {
                    pathSegment = ((SmartArtShape)shapeBase).getLayout();
                }
                if (pathSegment != null) {
                    segmentsHolder[0][i] = pathSegment;
                    if (BoundsChecker.isUnset(leftHolder[0])) {
                        leftHolder[0] = (float)pathSegment.getFrameFormat().getMarginLeft();
                    }
                    if (BoundsChecker.isUnset(topHolder[0])) {
                        topHolder[0] = (float)pathSegment.getFrameFormat().getMarginTop();
                    }
                    if (BoundsChecker.isUnset(rightHolder[0])) {
                        rightHolder[0] = (float)pathSegment.getFrameFormat().getMarginRight();
                    }
                    if (BoundsChecker.isUnset(bottomHolder[0])) {
                        bottomHolder[0] = (float)pathSegment.getFrameFormat().getMarginBottom();
                    }
                }
            }
        }
        // The defaults of 7.2 for left and right and 3.6 for top and bottom apply only when the
        // sum of the four margins counts as unset, and each default fills only a margin that is
        // itself unset.
        if (BoundsChecker.isUnset(leftHolder[0] + topHolder[0] + rightHolder[0] + bottomHolder[0])) {
            if (BoundsChecker.isUnset(leftHolder[0])) {
                leftHolder[0] = 7.2f;
            }
            if (BoundsChecker.isUnset(topHolder[0])) {
                topHolder[0] = 3.6f;
            }
            if (BoundsChecker.isUnset(rightHolder[0])) {
                rightHolder[0] = 7.2f;
            }
            if (BoundsChecker.isUnset(bottomHolder[0])) {
                bottomHolder[0] = 3.6f;
            }
        }
        final ShapeBase shapeBase2 = (ShapeBase)this.parent;
        ShapeGeometry shapeGeometry = shapeBase2.getGeometry();
        if (shapeGeometry.getPresetType() == -1) {
            for (int j = 0; j < children.length; ++j) {
                final ShapeBase shapeBase3 = BitOps.<ShapeBase>cast(children[j], ShapeBase.class);
                if (shapeBase3 != null && shapeBase3.getGeometry().getPresetType() != -1) {
                    shapeGeometry = shapeBase3.getGeometry();
                    break;
                }
            }
        }
        return shapeGeometry.computeRect(shapeBase2, x, y, width, height);
    }
    
    /**
     * Builds a rotate-then-translate transform around the shape centre. Rotation is the bounds
     * rotation (0 when unset) plus the frame's rotation angle when that is set; vertical types 1
     * and 3 to 6 add 90, type 2 subtracts 90, and a vertical flip adds 180.
     */
    StyleOptions transformShape(final ShapeBounds shapeBounds, final Rect rect, final float marginLeft, final float marginTop, final float marginRight, final float marginBottom, final byte verticalType, final float rotationAngle) {
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        final float boundsRotation = shapeBounds.getRotation();
        float rotation;
        if (BoundsChecker.isUnset(boundsRotation)) {
            rotation = 0.0f;
        }
        else {
            rotation = boundsRotation;
        }
        if (!BoundsChecker.isUnset(rotationAngle)) {
            rotation += rotationAngle;
        }
        float normalizedAngle;
        // Normalises the frame angle into the range 0 up to 360: -180 % 360 is -180, and adding
        // 360 gives 180.
        if ((normalizedAngle = rotationAngle % 360.0f) < 0.0f) {
            normalizedAngle += 360.0f;
        }
        // Angles from 135 up to 225 move the rectangle across the centre: with centre x 100, rect
        // x 80 and width 30, the new x is (100 - 80) * 2 - 30 = 10.
        if (normalizedAngle >= 135.0f && normalizedAngle < 225.0f) {
            rect.setLocation((shapeBounds.getCenterX() - rect.getX()) * 2.0f - rect.getWidth(), (shapeBounds.getCenterY() - rect.getY()) * 2.0f - rect.getHeight());
        }
        if (verticalType == 1 || verticalType == 4 || verticalType == 5 || verticalType == 3 || verticalType == 6) {
            rotation += 90.0f;
            if (shapeBounds.getFlipH() == 0) {
                rect.setLocation((shapeBounds.getFlipV() == 1) ? ((shapeBounds.getCenterX() - rect.getX()) * 2.0f - rect.getWidth()) : 0.0f, 0.0f);
            }
            else if (shapeBounds.getFlipV() == 0) {
                rect.setLocation((shapeBounds.getCenterX() - rect.getX()) * 2.0f - rect.getWidth(), 0.0f);
            }
            // In this rotated case the offsets swap roles: x comes from the rectangle's top edge
            // plus the top margin, and y from the right edge plus the right margin.
            offsetX = rect.getY() - shapeBounds.getCenterY() + marginTop;
            offsetY = shapeBounds.getCenterX() - rect.getRight() + marginRight;
        }
        else if (verticalType == 2) {
            rotation -= 90.0f;
            if (shapeBounds.getFlipH() == 0) {
                rect.setLocation((shapeBounds.getFlipV() == 1) ? ((shapeBounds.getCenterX() - rect.getX()) * 2.0f - rect.getWidth()) : 0.0f, 0.0f);
            }
            else if (shapeBounds.getFlipV() == 0) {
                rect.setLocation((shapeBounds.getCenterX() - rect.getX()) * 2.0f - rect.getWidth(), 0.0f);
            }
            // For type 2, x comes from the bottom edge plus the bottom margin, and y from the left
            // edge plus the left margin.
            offsetX = shapeBounds.getCenterY() - rect.getBottom() + marginBottom;
            offsetY = rect.getX() - shapeBounds.getCenterX() + marginLeft;
        }
        else {
            // Only a horizontal flip without a vertical flip moves the rectangle here; the offsets
            // are its top-left corner relative to the centre plus the left and top margins.
            if (shapeBounds.getFlipV() == 0 && shapeBounds.getFlipH() == 1) {
                rect.setLocation((shapeBounds.getCenterX() - rect.getX()) * 2.0f - rect.getWidth(), 0.0f);
            }
            offsetX = rect.getX() - shapeBounds.getCenterX() + marginLeft;
            offsetY = rect.getY() - shapeBounds.getCenterY() + marginTop;
        }
        final StyleOptions styleOptions = new StyleOptions();
        float finalRotation = rotation;
        if (shapeBounds.getFlipV() == 1) {
            finalRotation += 180.0f;
        }
        // Rotation is about the shape centre, and the translation then places the text at the
        // centre plus the computed offsets.
        styleOptions.rotate(finalRotation, new FloatPoint(shapeBounds.getCenterX(), shapeBounds.getCenterY()), 0);
        styleOptions.translate(shapeBounds.getCenterX() + offsetX, shapeBounds.getCenterY() + offsetY, 0);
        return styleOptions;
    }
    
    /**
     * Resolved through the lazily loaded paragraph style; null when that cannot be loaded.
     */
    @Override
    public IBaseSlide getOwnerStyle() {
        return (this.getParagraphStyle() != null) ? this.getParagraphStyle().getShapeTree() : null;
    }
    
    /**
     * Resolved through the lazily loaded paragraph style, like getOwnerStyle; null when that
     * cannot be loaded.
     */
    @Override
    public IPresentation getCellTable() {
        return (this.getParagraphStyle() != null) ? this.getParagraphStyle().getCellTable() : null;
    }
}
