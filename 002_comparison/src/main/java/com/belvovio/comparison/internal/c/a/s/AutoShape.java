/*
 * Models a slide shape that can carry a text frame and extends the geometric base shape with
 * text-driven layout, rendering and scaling. The reset method performs autofit: it measures
 * margins, lays the text out inside them, and resizes the frame to the text size plus margins. It
 * then moves the frame so the anchored text point stays where it was. Rendering wraps the base
 * geometry pass with placeholder tags, an optional font-substitution frame override, and a text
 * pass that can fall back to a substitute fill. onUpdate stores the combined update count in noId,
 * and reset skips autofit while that count is unchanged, so a resize happens again only after the
 * shape or its text format changes.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.PointF2;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.RectF;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.SizeF2;
import com.belvovio.comparison.internal.c.a.s.internal.render.RenderParameters;
import com.belvovio.comparison.internal.c.a.s.internal.utils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Represents an autoshape on the slide.
 */
public class AutoShape extends GeometryShape implements IAutoShape {
    /**
     * When true, resolveFill draws this shape with the base slide's background over the slide-size
     * frame instead of with the shape's own fill source and frame.
     */
    private boolean useBackgroundFill = false;
    /**
     * Set while the autofit block of reset runs; any reset call made while it is true skips the
     * block.
     */
    private boolean textAutofitApplied = false;
    /**
     * Null until addTextFrame or setTextFrame supplies one.
     */
    private TextFrame textFrame;
    /**
     * Secondary shape built by createHelperShape; renderWithFallback copies its fill when no
     * picture fill is needed.
     */
    private AutoShape helperShape;

    /**
     * Initializes a new instance of the <see cref="AutoShape" /> class.
     *
     * @param parentImmediate The parent object.
     */
    AutoShape(ShapeParent parentImmediate) {
        // The data must be an AutoShapeData and the lock an AutoShapeLock, because
        // getAutoShapeData, getShapeLock and getAutoShapeLock cast to those types.
        super(parentImmediate, new AutoShapeData());
        super.setShapeLock(new AutoShapeLock());
    }

    /**
     * @return autoshape lock
     */
    @Override
    public final IAutoShapeLock getShapeLock() {
        return (IAutoShapeLock) super.getShapeLock();
    }

    /**
     * @return autoshape lock
     */
    @Override
    public final IAutoShapeLock getAutoShapeLock() {
        return (IAutoShapeLock) super.getShapeLock();
    }

    /**
     * @return property values for shapedata object
     */
    final AutoShapeData getAutoShapeData() {
        return (AutoShapeData) super.getShapeData();
    }

    @Override
    public final ITextFrame getTextFrame() {
        return this.textFrame;
    }

    final TextFrame getTextFrameInternal() {
        return this.textFrame;
    }

    final void setTextFrame(TextFrame getvalue) {
        this.textFrame = getvalue;
    }

    /**
     * True only when the first paragraph's first portion holds a field; a missing frame, no
     * paragraphs or no portions give false.
     */
    final boolean hasFirstPortionField() {
        if (this.getTextFrameInternal() != null && this.getTextFrameInternal().getParagraphs()
                                                                                        .getCount() > 0) {
            IParagraph paragraph = this.getTextFrameInternal().getParagraphs()
                                                                  .get_Item(0);
            return paragraph.getPortions()
                                .getCount() > 0 && paragraph.getPortions()
                                                                .get_Item(0)
                                                                .getField() != null;
        }
        return false;
    }

    /**
     * True when a text frame exists and reports itself initialized; renderWithFallback uses this
     * to choose the picture-fill path.
     */
    final boolean needsAutofit() {
        return this.getTextFrameInternal() != null && this.getTextFrameInternal().isInitialized();
    }

    final AutoShape getHelperShape() {
        return this.helperShape;
    }

    final void setHelperShape(AutoShape value) {
        this.helperShape = value;
    }

    /**
     * Null until createHelperShape has run, which makes renderWithFallback skip its helper-fill
     * branch.
     */
    final IFillFormat getHelperFillFormat() {
        if (this.getHelperShape() == null)
            return null;
        return this.getHelperShape().getFillFormat();
    }

    /**
     * The helper copies this shape's owner context and frame and gets one-space text; its own fill
     * type and its first portion's fill type are both set to 0 before it is stored.
     */
    final void createHelperShape() {
        AutoShape shape = new AutoShape(this);
        shape.setOwnerContext(this.getOwnerContext());
        shape.setFrame(this.getFrame());
        shape.getFillFormat().setFillType((byte) 0);
        shape.addTextFrame(" ");
        shape.getTextFrame()
                .getParagraphs()
                .get_Item(0)
                .getPortions()
                .get_Item(0)
                .getPortionFormat()
                .getFillFormat()
                .setFillType((byte) 0);
        this.setHelperShape(shape);
    }

    @Override
    void onUpdate() {
        // Records the current combined count; reset compares noId with getUpdateCount and skips
        // autofit while the two match.
        this.noId = this.getUpdateCount();
    }

    @Override
    void reset() {
        if (this.textFrame == null)
            return;
        EffectiveTextFrameFormat effective = ((TextFrameFormat) this.textFrame.getTextFrameFormat()).getOrCreateEffectiveFormat();
        // Autofit runs only when all of these hold: at least one paragraph, effective autofit type
        // 2, not already inside this block, the update count changed since the last onUpdate, the
        // shape type is not a connector type, autofit is not disabled on the presentation, and the
        // shape is not locked.
        if ((this.textFrame.getParagraphs()
                                .getCount() != 0) && (effective.getAutofitType() == 2) &&
                                (this.textAutofitApplied == false) &&
                                (!(this.noId == this.getUpdateCount())) &&
                                (!(Connector.CONNECTOR_SHAPE_TYPES.containsKey(this.getShapeType()))) && (!(
                        (Presentation) this.getPresentation())
                                                                                                              .isAutofitDisabled()) &&
                                (!(this.isLocked()))) {
            // Set before any layout work, so a reset reached during the resize below skips the
            // block.
            this.textAutofitApplied = true;
            float horizontalScale = 0F;
            float verticalScale = 0F;
            // The first paragraph's effective alignment picks the horizontal fraction of the
            // padded rectangle used as the anchor. Value 2 gives 1, values 1, 3 and 4 give 0.5,
            // and any other value keeps 0. For a padded width of 200 and alignment 1, the anchor x
            // is 100 before transformation.
            switch (this.textFrame.getParagraphs()
                                           .get_Item(0)
                                           .getParagraphFormat()
                                           .getEffective()
                                           .getAlignment()) {
                case 2:
                    horizontalScale = 1F;
                    break;

                case 1:
                case 3:
                case 4:
                    horizontalScale = 0.5F;
                    break;
            }

            // The anchoring type picks the vertical fraction in the same way: 2 gives 1, 1 and 4
            // give 0.5, and any other value keeps 0.
            switch (effective.getAnchoringType()) {
                case 2:
                    verticalScale = 1F;
                    break;

                case 1:
                case 4:
                    verticalScale = 0.5F;
                    break;
            }

            ShapeFrame shapeFrame = this.getLayoutFrame();
            // The sum is NaN when either center coordinate is NaN; the flag is cleared before
            // returning so a later reset can try again.
            if (FloatUtil.isNaN(shapeFrame.getCenterX() + shapeFrame.getCenterY())) {
                this.textAutofitApplied = false;
                return;
            }

            // One-element arrays serve as out parameters that computeMargins fills with the four
            // margins and the text pieces.
            float[] marginLeft = {0};
            float[] marginTop = {0};
            float[] marginRight = {0};
            float[] marginBottom = {0};
            TextFrame[][] pieces = {null};
            byte autofitHeight = (byte) (effective.getWrapText() ? 1 : 0);
            byte textShapeWrapped = (byte) (effective.isTextShapeWrapped() ? 1 : 0);
            final Shape[] shapes = this.getRelatedShapes();
            RectF originalPadding = this.textFrame.computeMargins(shapeFrame, shapes, marginLeft, marginTop, marginRight, marginBottom, pieces)
                                                                    .getRect();
            float originalLeft = marginLeft[0];
            float originalTop = marginTop[0];
            float originalRight = marginRight[0];
            float originalBottom = marginBottom[0];

            // Transform for the frame before resizing; mapping the anchor fractions through it
            // gives the anchor's original position, which is kept in position.
            Matrix2 transformOriginal =
                    this.textFrame.computeTextTransform(shapeFrame, originalPadding.toRectangle(), originalLeft, originalTop, originalRight, originalBottom, (byte) 0, 0F, autofitHeight, textShapeWrapped);

            PointF2[] positionPoints = {new PointF2(horizontalScale * originalPadding.getWidth(), verticalScale * originalPadding.getHeight())};
            transformOriginal.transformPoints(positionPoints);
            PointF2 position = positionPoints[0].copy();

            // Text is laid out in the padded size minus the margins, so a padded width of 200 with
            // left and right margins of 10 leaves 180.
            this.textFrame.layout(originalPadding.getWidth() - originalLeft - originalRight,
                    originalPadding.getHeight() - originalTop - originalBottom, this.getShapeStyle(), null);
            SizeF2 textSize = this.textFrame.getTextLayout()
                                                                    .getTextSize();
            // The new frame is the text size plus the margins. For example, text of 150 by 40 with
            // left, right, top and bottom margins of 10, 10, 5 and 5 gives a frame of 170 by 50.
            this.setFrameSize(shapes, textSize.getWidth() + originalLeft + originalRight, textSize.getHeight() + originalTop + originalBottom);

            // Reread after setFrameSize so the final transform and margins use the resized frame.
            shapeFrame = this.getLayoutFrame();

            // Built while originalPadding still holds the original rectangle; the next
            // computeMargins call overwrites originalPadding through copyTo.
            Matrix2 transformFinal =
                    this.textFrame.computeTextTransform(shapeFrame, originalPadding.toRectangle(), originalLeft, originalTop, originalRight, originalBottom, (byte) 0, 0F, autofitHeight, textShapeWrapped);

            this.textFrame.computeMargins(shapeFrame, shapes, marginLeft, marginTop, marginRight, marginBottom, pieces)
                                               .copyTo(originalPadding);
            float newLeft = marginLeft[0];
            float newTop = marginTop[0];
            float newRight = marginRight[0];
            float newBottom = marginBottom[0];
            TextFrame[] newPieces = pieces[0];
            // The same fractions, applied to the new padded size and mapped through the final
            // transform, give where the anchor now lands.
            positionPoints[0].setX(horizontalScale * originalPadding.getWidth());
            positionPoints[0].setY(verticalScale * originalPadding.getHeight());
            // If the anchor was at (300, 100) and now lands at (310, 100), the frame moves by -10
            // on x and by 0 on y.
            transformFinal.transformPoints(positionPoints);

            // shift the resized frame so the anchored text point stays where it was
            this.applyFrame(
                    new ShapeFrame(shapeFrame.getX() + position.getX() - positionPoints[0].getX(), shapeFrame.getY() + position
                                                                                                                              .getY() - positionPoints[0].getY(),
                            shapeFrame.getWidth(), shapeFrame.getHeight(), shapeFrame.getFlipH(), shapeFrame.getFlipV(), shapeFrame.getRotation()));

            // Dropping the cached layout, clearing the flag and then calling onUpdate stores the
            // post-resize count, so the next reset skips autofit until something changes again.
            this.textFrame.setCachedLayout(null);
            this.textAutofitApplied = false;
            this.onUpdate();
        }
    }

    /**
     * Replaces only the width and height and keeps position, flips and rotation; does nothing when
     * there is no text frame.
     */
    final void setFrameSize(Shape[] shapes, float width, float height) {
        if (this.textFrame == null)
            return;
        ShapeFrame frame = (ShapeFrame) this.getFrame();
        this.setFrame(new ShapeFrame(frame.getX(), frame.getY(), width, height, frame.getFlipH(), frame.getFlipV(), frame.getRotation()));
    }

    @Override
    long getUpdateCount() {
        // Adds the shape's own counter to the text format version and keeps the low 32 bits as an
        // unsigned value, so any change to either one changes the result. For example, a counter
        // of 0xFFFFFFFF plus a version of 2 gives 0x100000001, which the mask reduces to 1.
        return ((this.updateCount & 0xFFFFFFFFL) + (((this.textFrame != null ? this.textFrame.format.computeVersion() : 0L) & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
    }

    @Override
    void render(Graphics2 graphics, RenderContext context, InterruptionToken token) {
        try {
            // Placeholder type 6 opens a Footer tag and type 7 a Header tag; the outer finally
            // closes a tag for exactly these two types.
            if (this.getPlaceholder() != null) {
                if (this.getPlaceholder().getType() == 6)
                    graphics.beginTag("Footer");
                else if (this.getPlaceholder().getType() == 7)
                    graphics.beginTag("Header");
            }
            context.setHyperlink(this.getHyperlinkClick());
            ShapeFrame[] masterFrame = {null};
            ShapeFrame appliedMaster = null;
            // Substitution applies only when the text is not blank after trimming, the
            // presentation has at least one font substitution rule, and checkFontSubstitution
            // returns false after filling masterFrame.
            boolean isFindText = (this.textFrame != null) && (this.textFrame.getText() != null) && (!"".equals(StringUtil.trim(this.textFrame.getText()))) && (this.getParentSlide()
                                                                                                                               .getPresentation()
                                                                                                                               .getFontsManager()
                                                                                                                               .getFontSubstRuleList()
                                                                                                                               .size() != 0) && (
                        !(this.textFrame.checkFontSubstitution(masterFrame, context)));
            if (isFindText) {
                appliedMaster = this.getCurrentFrame();
                // The frame from checkFontSubstitution replaces the current one for the base
                // render; the frame saved in appliedMaster is put back right after.
                this.overrideFrame(masterFrame[0].toSnapshot());
            }

            super.render(graphics, context, token);

            if (appliedMaster != null)
                this.overrideFrame(appliedMaster.toSnapshot());

            if ((!(this.getHidden())) && this.textFrame != null) {
                EffectState effectState = null;
                // Effect mode 2 wraps the text pass in an effect state over the frame bounds.
                // begin can swap the graphics object through the one-element array, so graphics is
                // reread afterwards.
                if (TypeChecks.asType(this.textFrame.getTextFrameFormat(),
                        TextFrameFormat.class)
                                                  .getEffectMode() == 2) {
                    effectState = new EffectState();
                    Graphics2[] graphicsRef = {graphics};
                    effectState.begin(graphicsRef, ((ShapeFrame) this.getFrame()).toBounds()
                                                                                                   .toRectangle());
                    graphics = graphicsRef[0];
                }

                Matrix2 transform = this.textFrame.computeFrameLayout(context);
                try {
                    // tryRender returning true means the filter drew the text. Otherwise a text
                    // body goes through a scoped renderer, and anything else is drawn portion by
                    // portion.
                    if (!(RenderFilter.tryRender(graphics, context, this, this.textFrame))) {
                        if (this.textFrame.hasTextBody()) {
                            ScopedRenderer renderer = new ScopedRenderer(null);
                            try {
                                renderer.render(graphics, context, this, this.textFrame, transform);
                            } finally {
                                if (renderer != null)
                                    renderer.dispose();
                            }
                        } else {
                            boolean flag;
                            try {
                                graphics.pushTransform(transform);
                                // Portions are clipped to the shape's own width and height, in the
                                // coordinates set by the pushed text transform.
                                context.setClip(new RectF(0F, 0F, this.getWidth(), this.getHeight()));
                                flag = this.textFrame.renderPortions(graphics, context);
                            } finally {
                                graphics.popTransform();
                            }
                            // renderPortions returning false sends the shape through
                            // renderWithFallback, which draws the geometry again with a substitute
                            // fill.
                            if (!flag)

                                this.renderWithFallback(graphics, context, token);
                        }
                    }
                } finally {
                    // endHyperlink is called only when the context still holds a hyperlink, and
                    // the context is cleared before that call.
                    if (context.getHyperlink() != null) {
                        context.setHyperlink(null);
                        graphics.endHyperlink();
                    }

                    if (effectState != null) {
                        Graphics2[] graphicsRef = {graphics};
                        effectState.end(graphicsRef);
                        graphics = graphicsRef[0];
                    }
                }
            }
        } finally {
            // Runs even when rendering throws, so the context never keeps this shape's hyperlink
            // and a Header or Footer tag is always closed.
            context.setHyperlink(null);
            if (this.getPlaceholder() != null && (this.getPlaceholder().getType() == 6 || this.getPlaceholder().getType() == 7))
                graphics.endTag();
        }
        // Invalidates the text frame's layout after every completed render.
        this.updateTextLayout();
    }

    @Override
    BackgroundRenderer resolveFill(final Graphics2 graphics, final ShapeFrame frame, final RenderParameters parameters,
                                   BackgroundRenderer[] tag, byte paletteVariation, final IFillParamSource source, final Shape[] shapes,
                                   final RenderContext context) {
        // With background fill on, the slide's background is resolved over the slide-size frame
        // instead of the given source and frame; all other arguments pass through unchanged.
        if (this.useBackgroundFill) {
            return super.resolveFill(graphics, this.getBaseSlide().getSlideSizeFrame(), parameters, tag, paletteVariation, this.getBaseSlide().getBackground(),
                    shapes, context);
        }

        return super.resolveFill(graphics, frame, parameters, tag, paletteVariation, source, shapes, context);
    }

    @Override
    void scaleText(float scaleX, float scaleY, float centerOffset) {
        // Without a text frame only the base scaling runs.
        if (this.getTextFrame() == null) {
            super.scaleText(scaleX, scaleY, centerOffset);
            return;
        }

        final Shape[] shapes = this.getRelatedShapes();
        final TextFrameFormat format = (TextFrameFormat) this.getTextFrame().getTextFrameFormat();
        // Font sizes in the frame's own text style are scaled by centerOffset; scaleX and scaleY
        // are only passed on to the base class.
        format.getOwnTextStyle().scaleFontSizes(centerOffset);

        // Margins are scaled only on a Slide, and only when there are no related shapes or the
        // margins are unique among the related shapes' formats.
        if (TypeChecks.isInstanceOf(this.getSlide(), Slide.class) && (shapes.length == 0 || format.hasUniqueMargins(this.getTextFrameFormats(shapes))))
            format.scaleMargins(centerOffset);

        Iterator paragraphs = this.getTextFrame()
                                            .getParagraphs().iterator();
        try {
            while (paragraphs.hasNext()) {
                Paragraph paragr = (Paragraph) paragraphs.next();
                paragr.getParagraphFormatInternal()
                             .scaleSizes(centerOffset);

                if (paragr.getEndParagraphPortionFormat() != null)
                    ((PortionFormat) paragr.getEndParagraphPortionFormat()).scaleFonts(centerOffset);

                // Only a negative, non-NaN line spacing is scaled: -12 with an offset of 0.5
                // becomes -6, while positive values stay as they are.
                if (!FloatUtil.isNaN(paragr.getParagraphFormat()
                                                                          .getSpaceWithin())) {
                    if (paragr.getParagraphFormat()
                                          .getSpaceWithin() < 0F) {
                        paragr.getParagraphFormat()
                                .setSpaceWithin(paragr.getParagraphFormat()
                                                        .getSpaceWithin() * centerOffset);
                    }
                }

                Iterator portions = paragr.getPortions().iterator();
                try {
                    while (portions.hasNext()) {
                        Portion portion = (Portion) portions.next();
                        portion.getFormat()
                                .scaleFonts(centerOffset);

                        // On a Slide with no related shapes, a portion whose own font height is
                        // NaN gets its effective height written in, after its fonts were scaled.
                        if (TypeChecks.isInstanceOf(this.getSlide(), Slide.class) && FloatUtil.isNaN(portion.getFormat()
                                         .getFontHeight()) && shapes.length == 0) {
                            portion.getFormat()
                                    .setFontHeight(portion.getFormat()
                                                            .getEffective()
                                                            .getFontHeight());
                        }
                    }
                } finally {
                    // Iterators that implement IDisposable are disposed even when scaling throws.
                    if (TypeChecks.implementsType(portions, IDisposable.class)) {
                        ((IDisposable) portions).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.implementsType(paragraphs, IDisposable.class)) {
                ((IDisposable) paragraphs).dispose();
            }
        }

        // The base class scales last, after all text values have been changed.
        super.scaleText(scaleX, scaleY, centerOffset);
    }

    @Override
    public final boolean getUseBackgroundFill() {
        return this.useBackgroundFill;
    }

    @Override
    public final void setUseBackgroundFill(boolean getvalue) {
        this.useBackgroundFill = getvalue;
    }

    final boolean isFormatLocked() {
        return this.getAutoShapeData()
                       .isFormatLocked();
    }

    final void setFormatLocked(boolean value) {
        this.getAutoShapeData()
                .setFormatLocked(value);
    }

    /**
     * Expects this shape to have a text frame. It computes the margins from the layout frame and
     * the related shapes, writes the four values into the target frame's format, and then merges
     * the computed pieces into the target.
     */
    final void copyMarginsTo(TextFrame frame) {
        final Shape[] shapes = this.getRelatedShapes();
        ShapeFrame slideFrame = this.getLayoutFrame();
        float[] left = {0};
        float[] top = {0};
        float[] right = {0};
        float[] bottom = {0};
        TextFrame[][] pieces = {null};
        this.textFrame.computeMargins(slideFrame, shapes, left, top, right, bottom, pieces)
                .getRect();

        frame.getTextFrameFormat()
                .setMarginLeft(left[0]);
        frame.getTextFrameFormat()
                .setMarginTop(top[0]);
        frame.getTextFrameFormat()
                .setMarginRight(right[0]);
        frame.getTextFrameFormat()
                .setMarginBottom(bottom[0]);

        this.textFrame.mergeFrameFormat(pieces[0], frame);
    }

    final void updateTextLayout() {
        if (this.textFrame != null)
            this.textFrame.invalidateLayout();
    }

    @Override
    public ITextFrame addTextFrame(String text) {
        // The frame is created once and reused, and each call replaces the paragraphs' text with
        // the given text.
        if (this.textFrame == null)
            this.textFrame = new TextFrame(this);
        ((ParagraphCollection) this.textFrame.getParagraphs()).setText(text);
        return this.getTextFrame();
    }

    /**
     * The result is index-aligned with shapes; entries for shapes that are not AutoShapes, or have
     * no text frame, stay null.
     */
    private ITextFrameFormat[] getTextFrameFormats(final Shape[] shapes) {
        final ITextFrameFormat[] formats = new ITextFrameFormat[shapes.length];
        for (int i = 0; i < shapes.length; i++) {
            AutoShape shp = TypeChecks.asType(shapes[i], AutoShape.class);
            if (shp != null && shp.getTextFrame() != null)
                formats[i] = shp.getTextFrame()
                                    .getTextFrameFormat();
        }

        return formats;
    }

    @Override
    boolean hasVisibleContent() {
        if (super.hasVisibleContent())
            return true;

        if (this.getShapeStyle() != null)
            return true;

        // Placeholder type 2 counts as visible only when its index, read as unsigned, is 0.
        if (this.getPlaceholder() != null && this.getPlaceholder().getType() == 2 && (this.getPlaceholder().getIndex() & 0xFFFFFFFFL) == 0)
            return true;

        if (this.getTextFrameInternal() != null && this.getTextFrameInternal().hasInconsistentIndent())
            return true;

        return false;
    }

    /**
     * True only when a text frame exists and contains a math portion.
     */
    final boolean hasAutofitTextFrame() {
        if (this.textFrame == null)
            return false;
        return this.textFrame.containsMathPortion();
    }

    private void renderWithFallback(final Graphics2 graphics, RenderContext context, InterruptionToken token) {
        // An initialized text frame triggers a warning and a single render with a temporary
        // picture fill. Otherwise the helper's fill is borrowed, and with neither of these the
        // shape renders as it is.
        if (this.needsAutofit()) {
            TypeChecks.asType(this.getParentComponent()
                                                                         .getPresentation(), Presentation.class)
                    .getWarningDispatcher()
                    .warn("Rasterization of the current OMML content (mathematical data) is not supported", 1);
            // A clone of the current fill is taken first, so the finally block can restore it even
            // if rendering throws.
            final FillFormat currentFillFormat = (FillFormat) this.getFillFormat();
            final FillFormat formatSnapshot =
                    currentFillFormat.cloneFormat();

            try {
                this.getFillFormat()
                        .setFillType((byte) 4);
                this.getFillFormat()
                        .getPictureFillFormat()
                        .getPicture()
                        .setImage(((ImageCollection) this.getPresentation()
                                                               .getImages()).getNoImage());
                this.getFillFormat()
                        .getPictureFillFormat()
                        .setPictureFillMode(1);
                super.render(graphics, context, token);
            } finally {
                currentFillFormat.copyFrom(formatSnapshot);
            }
        } else if (this.getHelperFillFormat() != null) {
            final FillFormat currentFillFormat = (FillFormat) this.getFillFormat();
            final FillFormat formatSnapshot = currentFillFormat.cloneFormat();
            try {
                // The helper's fill is copied into this shape's own fill object and then restored
                // from the snapshot.
                currentFillFormat.copyFrom(this.getHelperFillFormat());
                super.render(graphics, context, token);
            } finally {
                currentFillFormat.copyFrom(formatSnapshot);
            }
        } else {
            super.render(graphics, context, token);
        }
    }

    /**
     * Both overrides return the AutoShapeData held by the base class, so the shape data and the
     * data view are the same object.
     */
    @Override
    ShapeBase getShapeData() {
        return this.getAutoShapeData();
    }

    @Override
    DataHolder getShapeDataView() {
        return this.getAutoShapeData();
    }
}
