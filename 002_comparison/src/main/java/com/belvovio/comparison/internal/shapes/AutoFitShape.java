package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.platform.numbers.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.platform.runtime.BoundsChecker;
import com.belvovio.comparison.internal.core.office.shapes.platform.runtime.DoubleUtil;
import com.belvovio.comparison.internal.core.office.shapes.platform.runtime.LicenseException;
import com.belvovio.comparison.internal.core.office.shapes.platform.runtime.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;

/**
 * {@code AutoFitShape} is a shape which owns text content and can fit its
 * size to that text.
 */
public class AutoFitShape extends ShapeBase implements TextHolder {
    /**
     * Whether background fill is used.
     */
    private boolean useBackgroundFill = false;
    /**
     * Whether currently under autofit-processing.
     */
    private boolean autofitting = false;
    /**
     * The text body of the shape, or {@code null}.
     */
    private ShapeTextBody textBody;

    /**
     * Constructs an {@code AutoFitShape}.
     *
     * @param parent The parent element.
     */
    AutoFitShape(Nestable parent) {
        super(parent, new TextStyles());
        super.setDefaults(new ShapeDefaults());
    }

    /**
     * Gets the fill format node.
     *
     * @return The fill format node.
     */
    @Override
    public LockableConnector getShapeFill() {
        return (LockableConnector) super.getFillNode();
    }

    /**
     * Gets the text style container.
     *
     * @return The text style container.
     */
    TextStyles getTextContainer() {
        return (TextStyles) super.getParagraphStyles();
    }

    /**
     * Gets the text frame.
     *
     * @return The text frame.
     */
    @Override
    public ICellFormat getTextFrame() {
        return textBody;
    }

    /**
     * Gets the text body.
     *
     * @return The text body.
     */
    ShapeTextBody getTextBody() {
        return textBody;
    }

    /**
     * Sets the text body.
     *
     * @param value The text body.
     */
    void setTextBody(ShapeTextBody value) {
        textBody = value;
    }

    /**
     * Updates the shape's state.
     */
    @Override
    void updateState() {
        versionHash = computeVersionHash();
    }

    /**
     * Applies autofit.
     */
    @Override
    void applyAutofit() {
        // Prevent recursion.
        if (textBody == null || textBody.getParagraphs().getCount() == 0
                || (textBody.getFrameFormat().getAutofitType()) != 2 || autofitting
                || BitOps
                .mod(Long.valueOf(versionHash), 10) == BitOps.mod(Long.valueOf(computeVersionHash()), 10)
                || Connector.validShapeTypes.containsKey(getShapeType()) || ((Presentation) getPresentation())
                .isPublicLoading()) {
            // Skips autofit without text, without paragraphs, for autofit types other than 2,
            // while already autofitting, for shape types in Connector.validShapeTypes, or while
            // the presentation is loading. It also skips when the stored 0..9 version hash equals
            // the current one, so a change that moves the hash sum by a multiple of 10 counts as
            // unchanged.
            return;
        }
        // Set before fitToText and applyBounds, which change the geometry, so a nested
        // applyAutofit returns at once. Both exits below reset it.
        autofitting = true;

        // Compute text alignment ratio.
        float ratioX = 0;
        float ratioY = 0;
        // Fraction of the render box where the anchor point sits: 0 for unlisted values, 0.5 for
        // alignment 1, 3 or 4 and anchoring 1 or 4, and 1 for alignment 2 and anchoring 2.
        switch (textBody.getParagraphs().get_Item(0).getParagraphFormat().getAlignment()) {
            case 1:
            case 3:
            case 4:
                ratioX = 0.5f;
                break;
            case 2:
                ratioX = 1f;
                break;
        }
        switch (textBody.getFrameFormat().getAnchoringType()) {
            case 2:
                ratioY = 1f;
                break;
            case 1:
            case 4:
                ratioY = 0.5f;
                break;
        }
        ShapeBounds bounds = getBounds();
        // Safety check.
        if (BoundsChecker.isInvalid(bounds.getCenterX() + bounds.getCenterY())) {
            // The flag must be cleared on this early exit, or every later autofit would return at
            // once.
            autofitting = false;
            return;
        }
        // Do auto-fit.
        float leftInset = 0;
        float rightInset = 0;
        float topInset = 0;
        float bottomInset = 0;
        AnimationContext[] levelStyles = getStyles();
        ShapeTextBody[] paragraphs = null;
        // Single-element arrays act as out parameters; computeBounds writes the insets into them.
        float[] leftInsetRef = {leftInset};
        float[] topInsetRef = {topInset};
        float[] rightInsetRef = {rightInset};
        float[] bottomInsetRef = {bottomInset};
        ShapeTextBody[][] paragraphsRef = {paragraphs};
        Rect renderBounds = textBody
                .computeBounds(bounds, levelStyles, leftInsetRef, topInsetRef,
                        rightInsetRef, bottomInsetRef, paragraphsRef)
                .copy();
        leftInset = leftInsetRef[0];
        topInset = topInsetRef[0];
        rightInset = rightInsetRef[0];
        bottomInset = bottomInsetRef[0];
        StyleOptions transformState1 = textBody.transformShape(bounds, renderBounds.copy(), leftInset, topInset, rightInset,
                bottomInset, (byte) 0, 0f);
        // Anchor position inside the render box before the resize; for example, ratioX 0.5 and a
        // width of 200 give 100.
        FloatPoint[] textOffset1 = {new FloatPoint(ratioX * renderBounds.getWidth(), ratioY * renderBounds.getHeight())};
        transformState1.setOffsets(textOffset1);
        // Copied because textOffset2 below shares this same FloatPoint and overwrites it; this
        // copy keeps the offset from before the resize.
        FloatPoint initialOffset = textOffset1[0].copy();
        // Autofit gets the inner area, which is the render size minus the insets.
        textBody.autofit(renderBounds.getWidth() - leftInset - rightInset,
                renderBounds.getHeight() - topInset - bottomInset, getAutofitOptions(), null);
        // Measure and apply resized.
        SizeF size = textBody.getTextExtentMin().copy();
        // The insets are added back so the fitted size covers the whole shape, not just the text.
        fitToText(levelStyles, size.getWidth() + leftInset + rightInset, size.getHeight() + topInset + bottomInset);
        // Re-read because fitToText replaced the geometry.
        bounds = getBounds();
        StyleOptions transformState2 = textBody
                .transformShape(bounds, renderBounds.copy(), leftInset, topInset, rightInset, bottomInset, (byte) 0, 0f);
        textBody
                .computeBounds(bounds, levelStyles, leftInsetRef, topInsetRef,
                        rightInsetRef, bottomInsetRef, paragraphsRef)
                .copyTo(renderBounds);
        // Compute text offset.
        FloatPoint[] textOffset2 = {textOffset1[0]};
        textOffset2[0].setWidth(ratioX * renderBounds.getWidth());
        textOffset2[0].setHeight(ratioY * renderBounds.getHeight());
        // Example: with ratioX 0.5, a render width of 200 gives an initial offset of 100; if the
        // width becomes 160, the offset is 80 and the shape moves right by 20, so the text's
        // anchor point stays in place.
        transformState2.setOffsets(textOffset2);
        // Move the shape so that the anchored text point stays in place.
        applyBounds(new ShapeBounds(bounds.getX() + initialOffset.getX() - textOffset2[0].getX(),
                bounds.getY() + initialOffset.getY() - textOffset2[0].getY(), bounds.getWidth(), bounds.getHeight(),
                bounds.getFlipH(), bounds.getFlipV(), bounds.getRotation()));
        textBody.setFitState(null);
        autofitting = false;
        // Stores the new hash, so later calls return early until the revision or the text version
        // changes.
        updateState();
    }

    /**
     * Computes the fitted size.
     *
     * @param styles       The styles.
     * @param availWidth   The available width.
     * @param availHeight  The available height.
     * @return The fitted size.
     */
    private SizeF computeFittedSize(AnimationContext[] styles, float availWidth, float availHeight) {
        // Searches for a layout box whose rendered text has the aspect ratio
        // availWidth/availHeight. It throws if the scale factor stops being a usable number.
        float leftInset = 0;
        float rightInset = 0;
        float topInset = 0;
        float bottomInset = 0;
        ShapeTextBody[] paragraphs = null;
        // Both sizes are clamped to at least 1, so targetScale stays finite.
        if (availWidth < 1) {
            availWidth = 1;
        }
        if (availHeight < 1) {
            availHeight = 1;
        }
        float[] leftInsetRef = {leftInset};
        float[] topInsetRef = {topInset};
        float[] rightInsetRef = {rightInset};
        float[] bottomInsetRef = {bottomInset};
        ShapeTextBody[][] paragraphsRef = {paragraphs};
        Rect renderBounds = textBody
                .computeBounds(0f, 0f, availWidth, availHeight, styles, leftInsetRef, topInsetRef,
                        rightInsetRef, bottomInsetRef, paragraphsRef).copy();
        // Clamped to 1 so the width/height ratio never divides by zero.
        if (renderBounds.getWidth() < 1) {
            renderBounds.setWidth(1);
        }
        if (renderBounds.getHeight() < 1) {
            renderBounds.setHeight(1);
        }
        // Example: an available size of 300 by 100 gives a target ratio of 3.
        double targetScale = (double) availWidth / availHeight;
        double scaleW = 1d;
        double lastScale = (double) renderBounds.getWidth() / renderBounds.getHeight();
        double ratio = targetScale / lastScale;
        // Scaling the width by s and the height by 1/s changes the box ratio by s², hence the
        // squared initial step.
        double delta = ratio * ratio;
        // Widen and flatten the layout box until the text's aspect ratio matches the target one.
        do {
            // The width is multiplied and the height divided by the same factor, so the box area
            // stays availWidth * availHeight.
            float outerWidth = (float) (availWidth * scaleW);
            float outerHeight = (float) (availHeight / scaleW);
            textBody
                    .computeBounds(0f, 0f, outerWidth, outerHeight, styles, leftInsetRef, topInsetRef,
                            rightInsetRef, bottomInsetRef, paragraphsRef).copyTo(renderBounds);
            if (renderBounds.getWidth() < 1) {
                renderBounds.setWidth(1);
            }
            if (renderBounds.getHeight() < 1) {
                renderBounds.setHeight(1);
            }
            double currScale = (double) renderBounds.getWidth() / renderBounds.getHeight();
            if (MathHelper.abs(currScale - targetScale) < 0.001 || delta == 1) {
                // Scales the box so the text width equals availWidth, plus 0.001 of slack; for
                // example, 300 / 150 gives 2.001.
                float scaleH = (availWidth / renderBounds.getWidth()) + 0.001f;
                return new SizeF(outerWidth * scaleH, outerHeight * scaleH);
            }
            // When the ratio crosses the target, delta becomes 1/sqrt(delta). This reverses the
            // direction and halves the step on a log scale; for example, delta 4 becomes 0.5, then
            // 0.5 becomes about 1.414.
            if ((currScale < targetScale && lastScale > targetScale) || (currScale > targetScale
                    && lastScale < targetScale)) {
                delta = 1.0 / MathHelper.squareRoot(delta);
            }
            lastScale = currScale;
            scaleW *= delta;
        } while (!DoubleUtil.isInvalid(scaleW) && scaleW != 0);
        // Reached only when scaleW becomes invalid or 0.
        throw new LicenseException("Unexpected error calculating shape size. Please contact Example Corp.");
    }

    /**
     * Fits shape to text bounds.
     */
    void fitToText(AnimationContext[] styles, float availW, float availH) {
        // Without a text body the geometry is left untouched.
        if (textBody == null) {
            return;
        }

        SizeF size = computeFittedSize(styles, availW, availH).copy();
        // Only the size is replaced; position, flips and rotation are kept.
        ShapeBounds bounds = (ShapeBounds) getGeometry();
        setGeometry(new ShapeBounds(bounds.getX(), bounds.getY(), size.getWidth(), size.getHeight(),
                bounds.getFlipH(), bounds.getFlipV(), bounds.getRotation()));
    }

    /**
     * Computes the shape's version hash.
     *
     * @return The shape's version hash.
     */
    @Override
    long computeVersionHash() {
        // The result is always in 0..9; for example, revision 17 and text version 5 give (7 + 5)
        // mod 10 = 2.
        return BitOps.mod(BitOps.mod(revision, 10)
                + BitOps.mod((textBody != null) ? textBody.changeTracker.getVersion() : 0L, 10), 10);
    }

    /**
     * Renders the shape to the renderer.
     *
     * @param renderer    The renderer.
     * @param renderState The render state.
     */
    @Override
    void render(BaseRenderer renderer, RenderState renderState) {
        // The outer finally always clears the render node, even if rendering throws.
        try {
            renderState.setNode(getShapeNode());
            super.render(renderer, renderState);
            // Hidden shapes, and shapes without a text body, draw only the base shape.
            if (!getHidden() && textBody != null) {
                StyleOptions transform = textBody.buildRenderedShape(renderState);
                try {
                    if (textBody.hasEffectiveType()) {
                        ShapeRenderer worker = new ShapeRenderer(null);
                        try {
                            worker.render(renderer, renderState, this, textBody, transform);
                        } finally {
                            if (worker != null) {
                                worker.dispose();
                            }
                        }
                    } else {
                        renderer.beginArtifact(transform);
                        textBody.layoutPara(renderer, renderState);

                    }
                } finally {
                    // endArtifact pairs only with the beginArtifact call made when the text body
                    // has no effective type.
                    if (!textBody.hasEffectiveType()) {
                        renderer.endArtifact();
                    }
                    // The node is cleared before endMarkedContent, so the marked content is closed
                    // at most once.
                    if (renderState.getNode() != null) {
                        renderState.setNode(null);
                        renderer.endMarkedContent();
                    }
                }
            }
        } finally {
            renderState.setNode(null);
        }
    }

    /**
     * Draws the shape.
     *
     * @param renderer    The renderer.
     * @param bounds      The shape bounds.
     * @param path        The path to draw.
     * @param fillHandler The fill handler.
     * @param outline     The outline.
     * @param fill        The fill definition.
     * @param styles      The styles.
     * @param renderState The render state.
     * @return The fill handler.
     */
    @Override
    ShapeFillHandler drawShape(BaseRenderer renderer, ShapeBounds bounds, Path2 path,
                               ShapeFillHandler[] fillHandler, byte outline, FillDefinition fill,
                               AnimationContext[] styles, RenderState renderState) {
        // With background fill, the bounds and fill come from the shape context; the passed bounds
        // and fill are ignored.
        if (useBackgroundFill) {
            return super.drawShape(renderer, getShapeContext().getBounds(), path, fillHandler, outline,
                    getShapeContext().getFillDefinition(), styles, renderState);
        } else {
            return super.drawShape(renderer, bounds, path, fillHandler, outline, fill, styles, renderState);
        }
    }

    /**
     * Gets whether background fill is used.
     *
     * @return {@code true} if background fill is used; otherwise, {@code false}.
     */
    @Override
    public boolean getUseBackgroundFill() {
        return useBackgroundFill;
    }

    /**
     * Sets whether background fill is used.
     *
     * @param value {@code true} if background fill is used; otherwise,
     *              {@code false}.
     */
    @Override
    public void setUseBackgroundFill(boolean value) {
        useBackgroundFill = value;
    }

    /**
     * Gets whether text is wrapped within the shape's bounding box.
     *
     * @return {@code true} if text is wrapped within bounds; otherwise,
     * {@code false}.
     */
    boolean hasWordWrap() {
        return getTextContainer().isWordWrap();
    }

    /**
     * Sets whether text is wrapped within the shape's bounding box.
     *
     * @param value {@code true} if text is wrapped within bounds; otherwise,
     *              {@code false}.
     */
    void setWordWrap(boolean value) {
        getTextContainer().setWordWrap(value);
    }

    /**
     * Applies margins to the paragraphs.
     *
     * @param paragraphs The paragraphs to apply the margins.
     */
    void applyMargins(ShapeTextBody paragraphs) {
        AnimationContext[] styles = getStyles();
        ShapeTextBody[] paragraphs1 = null;
        ShapeBounds bounds = getBounds();
        float _marginLeft = 0;
        float _marginTop = 0;
        float _marginRight = 0;
        float _marginBottom = 0;
        float[] marginLeftRef = {_marginLeft};
        float[] marginTopRef = {_marginTop};
        float[] marginRightRef = {_marginRight};
        float[] marginBottomRef = {_marginBottom};
        ShapeTextBody[][] paragraphsRef = {paragraphs1};
        // The returned rectangle is discarded; the call is made only for the insets and paragraphs
        // it writes to the arrays.
        textBody.computeBounds(bounds, styles, marginLeftRef, marginTopRef, marginRightRef,
                marginBottomRef, paragraphsRef).copy();
        _marginLeft = marginLeftRef[0];
        _marginTop = marginTopRef[0];
        _marginRight = marginRightRef[0];
        _marginBottom = marginBottomRef[0];
        paragraphs1 = paragraphsRef[0];
        paragraphs.getFrameFormat().setMarginLeft(_marginLeft);
        paragraphs.getFrameFormat().setMarginTop(_marginTop);
        paragraphs.getFrameFormat().setMarginRight(_marginRight);
        paragraphs.getFrameFormat().setMarginBottom(_marginBottom);
        textBody.copyParagraphs(paragraphs1, paragraphs);
    }

    /**
     * Sets the text and returns the text frame.
     *
     * @param value The new text.
     * @return The text frame.
     */
    @Override
    public ICellFormat setText(String value) {
        // The text body is created on the first setText call.
        if (textBody == null) {
            textBody = new ShapeTextBody(this);
        }
        ((TextParagraphs) textBody.getParagraphs()).setText(value);
        return getTextFrame();
    }

    @Override
    IShapeOwner getParagraphStyles() {
        return getTextContainer();
    }

    @Override
    ShapeTransferState getCharStyles() {
        return getTextContainer();
    }
}
