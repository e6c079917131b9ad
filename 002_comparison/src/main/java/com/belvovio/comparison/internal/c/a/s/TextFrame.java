/*
 * Holds a shape's or table cell's paragraphs and frame formatting, works out the effective
 * paragraph formats, and turns them into a sized, scaled and positioned text layout for rendering.
 * The type of the immediate parent decides where formats come from: master and shape styles for
 * geometry shapes, the master slide for slides, a cell style for table cells, or presentation
 * defaults. getParagraphFormats caches that result against the paragraph-format version.
 * measureShape resolves bounds and insets, calls updateLayout (which can run fitText to shrink the
 * text), and reports whether the frame height still matches the text. computeFrameLayout then
 * builds the rotation and translation matrix, and frames with math portions are laid out and drawn
 * by the math renderer instead.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NullReferenceException;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.PointF2;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.RectF;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.SizeF;
import com.belvovio.comparison.internal.c.a.s.internal.util.Newlines;
import com.belvovio.comparison.internal.c.a.s.internal.util.ValueDictionary;
import com.belvovio.comparison.internal.c.a.s.ms.System.DoubleUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/**
 * Text container owned by one parent; layout state (layout, textLayout, cached formats) is rebuilt
 * on demand and is cleared by invalidateLayout.
 */
public final class TextFrame implements ITextFrame, IShapeParent {
    /**
     * Assigned once in the constructor and checked non-null there; layout and measuring methods
     * cast it to GeometryShape, and getParagraphFormats branches on its concrete type.
     */
    private IShapeParent parentImmediate = null;
    /**
     * Resolved lazily by getPresentationComponent; stays null when resolution finds nothing, so
     * the lookup is repeated on the next call.
     */
    private IPresentationComponent presentationComponent;
    /**
     * Resolved lazily by getSlideComponent and used by getSlide and getPresentation; a failed
     * lookup is retried on each call.
     */
    private ISlideComponent slideComponent;
    /**
     * Package-visible so other frames can read it directly, as computeParagraphFormats does for
     * child frames and copyFormatFrom does for the source frame.
     */
    TextFrameFormat format;
    /**
     * Null until updateLayout, fitText or layoutSimple builds it, and reset to null by
     * invalidateLayout; getLeadingOffset, getTrailingOffset and renderPortions dereference it, so
     * one of those builders must run first.
     */
    private TextLayout layout;
    private ParagraphCollection paragraphs;
    /**
     * Cached nine-level result of getParagraphFormats, valid while cachedVersion equals the frame
     * format's paragraph-format version.
     */
    private IParagraphFormat[] paragraphFormats;
    /**
     * Starts at -1 and is updated on every recompute in getParagraphFormats; a mismatch with the
     * current version forces a rebuild even when paragraphFormats is non-null.
     */
    private int cachedVersion = -1;
    /**
     * Colour output of the last format computation; each builder resets it to null before it sets
     * any value, and the default branches leave it unchanged.
     */
    SlideRenderContext cachedColor;
    /**
     * Set only by layoutShape when the frame holds a math portion; the plain text path uses layout
     * instead.
     */
    private TextLayoutTask textLayout;
    private boolean initialized;

    // Maps a placeholder type to the master text style it inherits from (1 = title, 2 = body, 0 = none).
    static final ValueDictionary<Byte, Integer> placeholderLevels = new ValueDictionary<>();

    static {
        placeholderLevels.put((byte) 0, 1);
        placeholderLevels.put((byte) 2, 1);
        placeholderLevels.put((byte) 1, 2);
        placeholderLevels.put((byte) 3, 2);
        placeholderLevels.put((byte) 8, 2);
        placeholderLevels.put((byte) 9, 2);
        placeholderLevels.put((byte) 10, 2);
        placeholderLevels.put((byte) 11, 2);
        placeholderLevels.put((byte) 12, 2);
        placeholderLevels.put((byte) 13, 2);
        placeholderLevels.put((byte) 14, 2);
        placeholderLevels.put((byte) 15, 2);
        // Types 4 through 7 map to 0, so computeParagraphFormats keeps the presentation default
        // text style for them, and fitText does not treat them as title placeholders.
        placeholderLevels.put((byte) 4, 0);
        placeholderLevels.put((byte) 5, 0);
        placeholderLevels.put((byte) 6, 0);
        placeholderLevels.put((byte) 7, 0);
    }

    /**
     * Rejects a null parent and any parent that is not an AutoShape, Cell, IOverridableText or
     * SmartArtShape, naming the runtime class in the exception message; the format and paragraph
     * collection are then created with this frame as owner.
     */
    TextFrame(IShapeParent parentImmediate) {
        if (parentImmediate == null) {
            throw new ArgumentNullException();
        }

        if (!TypeChecks.isInstance(parentImmediate, AutoShape.class)
                && !TypeChecks.isInstance(parentImmediate, Cell.class)
                && !TypeChecks.isInstance(parentImmediate, IOverridableText.class)
                && !TypeChecks.isInstance(parentImmediate, SmartArtShape.class)) {
            throw new ArgumentException(StringUtil.concat("Incorrect type of parent ISlideComponent: ", ObjectEquals.getType(parentImmediate).getName()));
        }

        this.parentImmediate = parentImmediate;
        this.format = new TextFrameFormat(this);
        this.paragraphs = new ParagraphCollection(this);
        this.setInitialized(true);
    }

    /**
     * Copies the frame format first and then the paragraphs; a source that is not a TextFrame
     * leaves this frame unchanged.
     */
    final void copyFrom2(ITextFrame source) {
        TextFrame sourceFrame = TypeChecks.cast(source, TextFrame.class);
        if (sourceFrame == null) {
            return;
        }
        copyFormatFrom(sourceFrame);
        copyParagraphsFrom(sourceFrame);
    }

    final void copyFormatFrom(TextFrame source) {
        // Delegates the property merge to TextFrameFormat.applyFormat, so which source values win
        // is decided there.
        format.applyFormat(source.format);
    }

    /**
     * Existing paragraphs are cleared first, so the target ends with exactly the source's
     * paragraph count, each a new Paragraph constructed from the matching source paragraph, in
     * source order.
     */
    final void copyParagraphsFrom(TextFrame source) {
        paragraphs.clear();
        Iterator enumerator = source.paragraphs.iterator();
        try {
            while (enumerator.hasNext()) {
                Paragraph para = (Paragraph) enumerator.next();
                paragraphs.add(new Paragraph(para));
            }
        } finally {
            // Runs even when a paragraph copy throws, so a disposable iterator is always released.
            if (TypeChecks.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        return parentImmediate;
    }

    /**
     * ComponentResolver fills a one-element array used as an out parameter; the current cached
     * value goes in and the resolved value is read back and cached.
     */
    final IPresentationComponent getPresentationComponent() {
        if (presentationComponent == null) {
            IPresentationComponent[] tempVar = new IPresentationComponent[]{presentationComponent};
            ComponentResolver.resolveComponent(IPresentationComponent.class, parentImmediate, tempVar);
            presentationComponent = tempVar[0];
        }
        return presentationComponent;
    }

    /**
     * Same lazy out-parameter lookup as getPresentationComponent, for the slide component behind
     * getSlide and getPresentation.
     */
    final ISlideComponent getSlideComponent() {
        if (slideComponent == null) {
            ISlideComponent[] tempVar = new ISlideComponent[]{slideComponent};
            ComponentResolver.resolveComponent(ISlideComponent.class, parentImmediate, tempVar);
            slideComponent = tempVar[0];
        }
        return slideComponent;
    }

    final TextLayout getLayout() {
        return layout;
    }

    final void setLayout(TextLayout value) {
        layout = value;
    }

    final TextLayoutTask getTextLayout() {
        return textLayout;
    }

    final void setTextLayout(TextLayoutTask value) {
        textLayout = value;
    }

    /**
     * Builds the nine level formats for a shape or cell frame by cascading: the presentation
     * default or a master title/body style, then the parent's shape style, then each child shape's
     * style and own text style from last to first, then this frame's own text style. Gaps are
     * finally filled from a default merged with Presentation.defaultFormat. color[0] comes out
     * null unless a shape style with a font colour sets it.
     */
    final IParagraphFormat[] computeParagraphFormats(SlideRenderContext[] color) {
        color[0] = null;
        BaseSlide slide = null;
        IPlaceholder placeholder = null;
        IShapeStyle shapeStyle = null;
        // An empty array so the child loop below does nothing for Cell parents.
        Shape[] children = new Shape[0];

        if (TypeChecks.isInstance(this.parentImmediate, GeometryShape.class)) {
            GeometryShape autoShape = (GeometryShape) this.parentImmediate;
            slide = (BaseSlide) ((GeometryShape) this.parentImmediate).getSlide();
            placeholder = autoShape.getPlaceholder();
            shapeStyle = autoShape.getShapeStyle();
            children = autoShape.getChildShapes();
        }

        if (TypeChecks.isInstance(this.parentImmediate, Cell.class)) {
            slide = (BaseSlide) ((Cell) this.parentImmediate).getRow().getTable().getSlide();
        }

        // Only GeometryShape and Cell parents yield a slide; any other parent returns null instead
        // of formats, which getParagraphFormats then caches as null.
        if (slide == null) {
            return null;
        }

        IParagraphFormat[] formats = new ParagraphFormat[9];
        Presentation presentation = (Presentation) getPresentation();
        // Master lookup happens before the presentation check, so a missing presentation still
        // fails with the NullReferenceException below.
        IMasterSlide master = getMasterSlide(slide);

        if (presentation == null) {
            throw new NullReferenceException("Presentation couldn't be empty.");
        }

        // Kept whenever there is no master or no placeholder, and also when the placeholder level
        // is 0.
        ITextStyle style = presentation.defaultTextStyle;

        if (master != null && placeholder != null) {
            // Looks up the level from placeholderLevels: 1 picks the master title style, 2 the
            // body style, 3 the other style; any other value keeps the default style.
            switch (placeholderLevels.get(placeholder.getType()).intValue()) {
                case 1:
                    style = master.getTitleStyle();
                    break;
                case 2:
                    style = master.getBodyStyle();
                    break;
                case 3:
                    style = master.getOtherStyle();
                    break;
                default:
                    break;
            }
        }

        // Index i of the array is level i of the chosen style; entries may be null here and are
        // replaced at the end.
        for (int i = 0; i < formats.length; i++) {
            formats[i] = style.getLevel(i);
        }

        // Running default paragraph format; each later stage resolves its overrides onto it, and
        // the final value becomes the fallback for null levels.
        ParagraphFormat cascadedFormat = new ParagraphFormat(style.getDefaultParagraphFormat(), this);

        if (shapeStyle != null) {
            applyShapeStyle(shapeStyle, slide, cascadedFormat, style, formats, color);
        }

        // Apply the text styles of the child shapes, from the last one to the first one.
        for (int i = children.length - 1; i >= 0; i--) {
            // Children that are not geometry shapes, or have no AutoShape or SmartArtShape text
            // frame, contribute nothing to the cascade.
            GeometryShape child = TypeChecks.cast(children[i], GeometryShape.class);
            if (child != null) {
                TextFrame frame = null;

                if (TypeChecks.isInstance(child, AutoShape.class)) {
                    frame = ((AutoShape) child).getTextFrameInternal();
                } else if (TypeChecks.isInstance(child, SmartArtShape.class)) {
                    frame = ((SmartArtShape) child).getTextFrameInternal();
                }

                if (frame != null) {
                    // A child's shape style is applied before its own text style, so the child's
                    // text style acts on formats that already carry the shape colour and fonts.
                    if (child.getShapeStyle() != null) {
                        applyShapeStyle(child.getShapeStyle(), slide, cascadedFormat, style, formats, color);
                    }

                    // Each level is replaced by what the child's own text style returns for that
                    // level when given the current entry.
                    for (int j = 0; j < formats.length; j++) {
                        formats[j] = frame.format.getOwnTextStyle().getOrSetLevel(j, formats[j]);
                    }

                    cascadedFormat = (ParagraphFormat) frame.format.getOwnTextStyle().resolveFormat(cascadedFormat);
                }
            }
        }

        // This frame's own text style runs after every child, using the same per-level call as the
        // child loop.
        for (int i = 0; i < formats.length; i++) {
            formats[i] = format.getOwnTextStyle().getOrSetLevel(i, formats[i]);
        }

        // The shared fallback: this frame's own style resolved onto the cascade, then cloned with
        // Presentation.defaultFormat.
        ParagraphFormat defaultFormat = ((ParagraphFormat) format.getOwnTextStyle().resolveFormat(cascadedFormat)).cloneWith(Presentation.defaultFormat);

        // Null levels all receive the same defaultFormat instance; non-null levels each get their
        // own clone with Presentation.defaultFormat.
        for (int i = 0; i < formats.length; i++) {
            formats[i] = formats[i] == null ? defaultFormat : ((ParagraphFormat) formats[i]).cloneWith(Presentation.defaultFormat);
        }

        return formats;
    }

    /**
     * Pushes a shape style into the cascade in two independent steps: font colour (when its colour
     * type is not -1) into the default portion fill of format and of every non-null level, and
     * theme fonts chosen by the font collection index. Non-null levels are rebuilt from
     * style.getLevel(i) before the fill is set, which replaces whatever an earlier stage left at
     * that level.
     */
    private void applyShapeStyle(IShapeStyle shapeStyle, BaseSlide slide, IParagraphFormat format, ITextStyle style, IParagraphFormat[] formats, SlideRenderContext[] color) {
        if (shapeStyle.getFontColor().getColorType() != -1) {
            IFillFormat fill = format.getDefaultPortionFormat().getFillFormat();
            // The HSL value reaches the caller through color[0] and ends up in cachedColor via
            // getParagraphFormats.
            color[0] = ((ColorFormat) shapeStyle.getFontColor()).getHslValue();
            // Sets fill type 1 and copies the style font colour into the solid fill colour of the
            // cascaded format's default portion.
            fill.setFillType((byte) 1);
            fill.getSolidFillColor().copyFrom(shapeStyle.getFontColor());

            for (int i = 0; i < formats.length; i++) {
                if (formats[i] != null) {
                    formats[i] = new ParagraphFormat(style.getLevel(i), this);
                    fill = formats[i].getDefaultPortionFormat().getFillFormat();
                    fill.setFillType((byte) 1);
                    fill.getSolidFillColor().copyFrom(shapeStyle.getFontColor());
                }
            }
        }

        IFontsEffectiveData fonts = null;
        // Index 1 takes the minor fonts from the theme manager's effective theme, index 2 the
        // major fonts from the slide's effective theme; other values leave fonts untouched.
        switch (shapeStyle.getFontCollectionIndex()) {
            case 1:
                fonts = slide.getThemeManager2().createThemeEffective().getFontScheme().getMinor();
                break;
            case 2:
                fonts = slide.createThemeEffective().getFontScheme().getMajor();
                break;
            default:
                break;
        }

        // Latin, East Asian and complex-script fonts are set together on the cascaded format and
        // on every non-null level.
        if (fonts != null) {
            format.getDefaultPortionFormat().setLatinFont(fonts.getLatinFont());
            format.getDefaultPortionFormat().setEastAsianFont(fonts.getEastAsianFont());
            format.getDefaultPortionFormat().setComplexScriptFont(fonts.getComplexScriptFont());

            for (int i = 0; i < formats.length; i++) {
                if (formats[i] != null) {
                    formats[i].getDefaultPortionFormat().setLatinFont(fonts.getLatinFont());
                    formats[i].getDefaultPortionFormat().setEastAsianFont(fonts.getEastAsianFont());
                    formats[i].getDefaultPortionFormat().setComplexScriptFont(fonts.getComplexScriptFont());
                }
            }
        }
    }

    /**
     * Rebuilds the layout only when none exists, the shape's update count differs from the one
     * stored in the layout, or the effective slide number changed. The slide number is 0 without a
     * context or when the current slide is not a Slide. Autofit type 1 routes through fitText
     * unless the update count equals the shape's noId.
     */
    final void updateLayout(float width, float height, IShapeStyle shapeStyle, RenderContext context) {
        GeometryShape shape = (GeometryShape) this.parentImmediate;
        Slide slide = context != null ? TypeChecks.cast(context.getCurrentSlide(), Slide.class) : null;
        int slideNumber = slide == null ? 0 : slide.getEffectiveSlideNumber();

        // Masking with 0xFFFFFFFFL compares both counts as unsigned 32-bit values; for example -1
        // becomes 4294967295 on both sides and still matches.
        if (layout == null || (shape.getUpdateCount() & 0xFFFFFFFFL) != (layout.shapeVersion & 0xFFFFFFFFL) || layout.slideNumber != slideNumber) {
            byte verticalType = format.resolveTextVerticalType();

            // Vertical text swaps the available width and height.
            if (verticalType == 1 || verticalType == 2 || verticalType == 4 || verticalType == 5
                    || verticalType == 3 || verticalType == 6) {
                float temp = width;
                width = height;
                height = temp;
            }

            if (((TextFrameFormat) getTextFrameFormat()).getEffective().getAutofitType() == 1) {
                // When the update count equals noId, the text is laid out without the fit search.
                if ((shape.getUpdateCount() & 0xFFFFFFFFL) != (shape.noId & 0xFFFFFFFFL)) {
                    fitText(width, height, shape, context);
                } else {
                    layout = new TextLayout(this, width, height, getSlide(), context);
                }
            } else {
                layout = new TextLayout(this, width, height, getSlide(), context);
            }

            // Stamping the version after building lets the next call with the same shape state and
            // slide number skip the rebuild.
            layout.shapeVersion = shape.getUpdateCount();
        }
    }

    /**
     * Shrinks text to fit the available height and stores the chosen font scale via
     * setInheritedColumnSpacing and the chosen second setScale value via
     * setInheritedRotationAngle. A previously stored fit is kept if growing it by one 0.025 step
     * would overflow. Otherwise it starts from 1.0 and 0: title placeholders get a fixed 0.9, and
     * other text gets a binary search followed by a fine step-down search.
     */
    private void fitText(float width, float height, GeometryShape shape, RenderContext context) {
        float fontScale = format.getFontScale();
        float rotation = format.getInheritedRotationAngle();
        float currentHeight;

        layout = new TextLayout(this, width, height, getSlide(), context);

        // A stored scale below 1 or a positive stored rotation means an earlier fit exists; it is
        // checked one step larger before the search starts again.
        if (fontScale < 1.0 || rotation > 0) {
            // Height of the freshly built layout, taken before setScale changes it.
            currentHeight = getTrailingOffset().getHeight();
            if (fontScale < 1.0) {
                fontScale += 0.025f;
            }

            layout.setScale(fontScale, 0);
            // Overflow one step up while the current layout fits means the stored pair is still
            // the best answer, so it is reapplied and kept.
            if (getTrailingOffset().getHeight() > height && currentHeight < height) {
                layout.setScale(format.getFontScale(), format.getInheritedRotationAngle());
                return;
            }

            // The stored fit is abandoned and the search restarts from full size with no rotation.
            fontScale = 1.0f;
            rotation = 0;
        }

        // Text that already fits at the current scale skips all shrinking and goes straight to
        // storing the current values.
        if (getTrailingOffset().getHeight() > height) {
            boolean titleLevel = false;

            if (shape.getPlaceholder() != null) {
                // Title placeholders (level 1) do not search and take a fixed scale of 0.9.
                titleLevel = placeholderLevels.get(Byte.valueOf(shape.getPlaceholder().getType())).intValue() == 1;
            }

            if (titleLevel) {
                fontScale = 0.9f;
                layout.setScale(fontScale, rotation);
            } else {
                float step = 0.025f;
                float min = 0.25f;
                float max = 1.0f;
                // A fit is accepted when height divided by text height exceeds 1.05, that is, when
                // the text uses less than about 95% of the height.
                float threshold = 1.05f;

                // Binary search for the largest font scale that still fits the height.
                while (max - min > 0.0251f) {
                    // Midpoints snap to multiples of step from min; for min 0.25 and max 1.0: 0.75
                    // / 0.025 / 2 = 15, so test = 0.25 + 15 x 0.025 = 0.625.
                    float test = (float) (min + MathF.round((max - min) / step / 2.0f) * (double) step);
                    // The search measures at a second argument of 0.2, and overflow moves max down
                    // while a fit moves min up.
                    layout.setScale(test, 0.2f);

                    if (getTrailingOffset().getHeight() > height) {
                        max = test;
                    } else {
                        min = test;
                    }
                }

                // The fine search starts at max and steps down toward min.
                fontScale = max;
                layout.setScale(fontScale, 0);

                while (fontScale >= min) {
                    // At each scale, the rotation value is tried at 0.1 increments up to 0.2 using
                    // fitTo, and the first one whose ratio passes the threshold is stored.
                    for (; rotation <= 0.2f; rotation += 0.1f) {
                        layout.fitTo(height, rotation);
                        float err = height / getTrailingOffset().getHeight();
                        if (err > threshold) {
                            float oldScale = fontScale;
                            float oldRot = rotation;

                            // Only at the top value 0.2 does it try smaller scales, in 0.025 steps
                            // within 0.075 of the passing scale, with a second argument of 0.1; a
                            // smaller scale is kept only if it improves on the ratio and still
                            // passes, otherwise the original pair is restored.
                            if (rotation == 0.2f) {
                                float positiveRotation = 0.1f;
                                while (fontScale >= oldScale - 0.075f) {
                                    fontScale -= step;
                                    layout.setScale(fontScale, positiveRotation);
                                    float newErr = height / getTrailingOffset().getHeight();

                                    if (!(newErr < err)) {
                                        continue;
                                    }

                                    if (newErr > threshold) {
                                        format.setInheritedColumnSpacing(fontScale);
                                        format.setInheritedRotationAngle(positiveRotation);
                                        return;
                                    }
                                    break;
                                }

                                fontScale = oldScale;
                                rotation = oldRot;
                            }

                            format.setInheritedColumnSpacing(fontScale);
                            format.setInheritedRotationAngle(rotation);
                            // A single-line layout always stores 0.2 as the rotation value,
                            // whichever value passed.
                            if (layout.getLines().length == 1) {
                                format.setInheritedRotationAngle(0.2f);
                            }
                            return;
                        }
                    }

                    // No rotation value passed at this scale, so it drops one step and retries
                    // from 0.
                    rotation = 0;
                    fontScale -= step;
                    layout.setScale(fontScale, rotation);
                }

                // Reached when every scale down to min failed; the remaining scale is stored with
                // 0.2 by the lines below.
                rotation = 0.2f;
            }
        }

        // Also the store path for text that fit from the start and for title placeholders.
        format.setInheritedColumnSpacing(fontScale);
        format.setInheritedRotationAngle(rotation);
    }

    /**
     * Writes this frame's effective frame properties into targetFrame's format and copies this
     * frame's nine paragraph formats into the target's text style. Column count 0, NaN spacing and
     * -1 wrap, anchoring or centring count as unset and are filled from the first source frame, in
     * array order, that has a value.
     */
    final void mergeFrameFormat(TextFrame[] sourceFormats, TextFrame targetFrame) {
        GeometryShape shape = (GeometryShape) this.parentImmediate;
        TextFrameFormat targetFormat = (TextFrameFormat) targetFrame.getTextFrameFormat();

        // The vertical type is always taken from this frame, with no fallback to the sources.
        targetFormat.setTextVerticalType(format.resolveTextVerticalType());
        int columnCount = this.format.getColumnCount();
        double columnSpacing = this.format.getColumnSpacing();
        byte wrapText = this.format.getWrapText();
        byte anchoringType = this.format.getAnchoringType();
        byte centerText = this.format.getCenterText();

        // With no sources, unset values are written to the target as they are.
        if (sourceFormats != null) {
            for (int i = 0; i < sourceFormats.length; i++) {
                if (columnCount == 0) {
                    columnCount = sourceFormats[i].format.getColumnCount();
                }

                if (DoubleUtils.isNaN(columnSpacing)) {
                    columnSpacing = sourceFormats[i].format.getColumnSpacing();
                }

                if (wrapText == -1) {
                    wrapText = sourceFormats[i].format.getWrapText();
                }

                if (anchoringType == -1) {
                    anchoringType = sourceFormats[i].format.getAnchoringType();
                }

                if (centerText == -1) {
                    centerText = sourceFormats[i].format.getCenterText();
                }
            }
        }

        targetFormat.setColumnCount(columnCount);
        targetFormat.setColumnSpacing(columnSpacing);
        targetFormat.setWrapText(wrapText);
        targetFormat.setAnchoringType(anchoringType);
        targetFormat.setCenterText(centerText);
        IParagraphFormat[] formats = getParagraphFormats();

        // Target text-style levels are one-based: formats[0] goes to level 1 and formats[8] to
        // level 9.
        for (int i = 0; i < formats.length; i++) {
            ((TextStyle) targetFrame.getTextFrameFormat().getTextStyle()).setLevelFormat(i + 1, (ParagraphFormat) formats[i]);
        }
    }

    /**
     * Any math portion sends layout to a TextLayoutTask; only plain text builds a TextLayout
     * through layoutSimple.
     */
    final void layoutShape(float width, float height, ParagraphStyle position, RenderContext context) {
        if (containsMathPortion()) {
            setTextLayout(new TextLayoutTask(this, width, height, context));
        } else {
            layoutSimple(width, height, position, context);
        }
    }

    /**
     * Resets the stored font scale to 1 and rotation to 0 before constructing the layout,
     * discarding any values an earlier fitText stored, so the text is laid out unscaled.
     */
    final void layoutSimple(float width, float height, ParagraphStyle position, RenderContext context) {
        BaseSlide slide = (BaseSlide) getSlide();
        float fontScale = 1.0f;
        float inheritedRotationAngle = 0;

        format.setInheritedColumnSpacing(fontScale);
        format.setInheritedRotationAngle(inheritedRotationAngle);
        layout = new TextLayout(this, width, height, slide, context);
    }

    /**
     * Returns the layout's size in frame orientation: the extent is the vertical or horizontal
     * extent according to layout.isVertical, and for vertical types 1 through 6 it pairs with the
     * layout height on swapped axes. For example, horizontal text with extent 120 and layout
     * height 40 gives 120 x 40, and vertical text gives 40 x 120.
     */
    final SizeF getLeadingOffset() {
        SizeF size = new SizeF(0, 0);
        float extension = layout.isVertical() ? layout.getVerticalExtent() : layout.getHorizontalExtent();
        byte verticalType = format.resolveTextVerticalType();

        if (verticalType == 1 || verticalType == 2 || verticalType == 4 || verticalType == 5
                || verticalType == 3 || verticalType == 6) {
            size.setWidth(size.getWidth() + layout.getHeight());
            size.setHeight(size.getHeight() + extension);
        } else {
            size.setWidth(size.getWidth() + extension);
            size.setHeight(size.getHeight() + layout.getHeight());
        }

        return size;
    }

    /**
     * Like getLeadingOffset but pairs the extent with layout.getWidth; fitText and its searches
     * compare the resulting height against the available height after each scale change.
     */
    final SizeF getTrailingOffset() {
        SizeF size = new SizeF(0, 0);
        float width = layout.isVertical() ? layout.getVerticalExtent() : layout.getHorizontalExtent();
        byte verticalType = format.resolveTextVerticalType();

        if (verticalType == 1 || verticalType == 2 || verticalType == 4 || verticalType == 5
                || verticalType == 3 || verticalType == 6) {
            size.setWidth(size.getWidth() + layout.getWidth());
            size.setHeight(size.getHeight() + width);
        } else {
            size.setWidth(size.getWidth() + width);
            size.setHeight(size.getHeight() + layout.getWidth());
        }

        return size;
    }

    /**
     * Recomputes only when the cache is empty or the paragraph-format version moved. Shape parents
     * cascade through computeParagraphFormats, slide parents use the master, cell parents use the
     * table cell style, and anything else falls back to presentation defaults. cachedColor is
     * seeded into each builder's out array and read back afterwards.
     */
    final IParagraphFormat[] getParagraphFormats() {
        if (paragraphFormats == null || cachedVersion != format.getParagraphFormat().version) {
            if (parentImmediate != null) {
                if (TypeChecks.isInstance(parentImmediate, AutoShape.class)
                        || TypeChecks.isInstance(parentImmediate, SmartArtShape.class)) {
                    SlideRenderContext[] tempVar = new SlideRenderContext[]{cachedColor};
                    // A null result, as for shapes without a slide, is cached too, so the null
                    // check makes the next call recompute it.
                    paragraphFormats = computeParagraphFormats(tempVar);
                    cachedColor = tempVar[0];
                    cachedVersion = format.getParagraphFormat().version;
                } else if (TypeChecks.isInstance(parentImmediate, BaseSlide.class)) {
                    BaseSlide slide = TypeChecks.cast(parentImmediate, BaseSlide.class);
                    SlideRenderContext[] tempVar2 = new SlideRenderContext[]{cachedColor};
                    paragraphFormats = createFormatsFromMaster(slide, tempVar2);
                    cachedColor = tempVar2[0];
                    cachedVersion = format.getParagraphFormat().version;
                } else if (TypeChecks.isInstance(parentImmediate, Cell.class)) {
                    Cell cell = TypeChecks.cast(parentImmediate, Cell.class);
                    BaseSlide slide = (BaseSlide) getSlide();
                    MasterSlide master = getMasterSlide(slide);
                    SlideRenderContext[] color = new SlideRenderContext[]{cachedColor};
                    paragraphFormats = createFormatsFromCell(slide, master, cell.getRectangle().getParagraphStyle(), color);
                    cachedColor = color[0];
                    cachedVersion = format.getParagraphFormat().version;
                } else {
                    // The default branches update only the version and formats; cachedColor keeps
                    // its previous value.
                    cachedVersion = format.getParagraphFormat().version;
                    paragraphFormats = createDefaultParagraphFormats();
                }
            } else {
                cachedVersion = format.getParagraphFormat().version;
                paragraphFormats = createDefaultParagraphFormats();
            }
        }

        return paragraphFormats;
    }

    /**
     * True only when a text body exists and its type is none of -1, 41 and 0.
     */
    final boolean hasTextBody() {
        TextBodyFormat body = format.getTextBody();
        boolean result = false;

        if (body != null) {
            result = body.getType() != -1 && body.getType() != 41 && body.getType() != 0;
        }

        return result;
    }

    /**
     * A Slide resolves its master, a LayoutSlide returns its master, and a MasterSlide is returned
     * as itself; any other slide type yields the cast result of that slide as a MasterSlide.
     */
    private static MasterSlide getMasterSlide(BaseSlide slide) {
        MasterSlide result;
        Slide slide2 = TypeChecks.cast(slide, Slide.class);
        if (slide2 != null) {
            result = (MasterSlide) slide2.resolveMasterSlide();
        } else {
            LayoutSlide layout = TypeChecks.cast(slide, LayoutSlide.class);
            if (layout != null) {
                result = (MasterSlide) layout.getMasterSlide();
            } else {
                result = TypeChecks.cast(slide, MasterSlide.class);
            }
        }
        return result;
    }

    /**
     * With a presentation, the nine entries are its default text style levels; without one, every
     * entry is the same Presentation.defaultFormat instance.
     */
    private ParagraphFormat[] createDefaultParagraphFormats() {
        ParagraphFormat[] paragraphFormats = new ParagraphFormat[9];

        if (getPresentation() != null) {
            TextStyle defaultStyles = ((Presentation) getPresentation()).defaultTextStyle;
            for (int i = 0; i < paragraphFormats.length; i++) {
                paragraphFormats[i] = (ParagraphFormat) defaultStyles.getLevel(i);
            }
        } else {
            for (int i = 0; i < paragraphFormats.length; i++) {
                paragraphFormats[i] = (ParagraphFormat) Presentation.defaultFormat;
            }
        }

        return paragraphFormats;
    }

    /**
     * Builds slide-level formats from the presentation default text style, filling null levels
     * from a fallback merged with the master body style's default paragraph format when a master
     * exists. Non-null levels are cloned with Presentation.defaultFormat. color[0] is always left
     * null.
     */
    private ParagraphFormat[] createFormatsFromMaster(BaseSlide slide, SlideRenderContext[] color) {
        ParagraphFormat[] formats = new ParagraphFormat[9];
        color[0] = null;
        MasterSlide master = getMasterSlide(slide);

        if (getPresentation() == null) {
            throw new NullReferenceException("Presentation couldn't be empty.");
        }

        TextStyle style = ((Presentation) getPresentation()).defaultTextStyle;

        for (int i = 0; i < formats.length; i++) {
            formats[i] = (ParagraphFormat) style.getLevel(i);
        }

        // The fallback starts from the owner returned by the default paragraph format's
        // getParent_Immediate, not from this frame.
        ParagraphFormat defaultFormat = new ParagraphFormat(((IShapeParent) style.getDefaultParagraphFormat()).getParent_Immediate());

        if (master != null) {
            defaultFormat = defaultFormat.cloneWith(master.getBodyStyle().getDefaultParagraphFormat());
        }

        for (int i = 0; i < formats.length; i++) {
            formats[i] = formats[i] == null ? defaultFormat : formats[i].cloneWith(Presentation.defaultFormat);
        }

        return formats;
    }

    /**
     * Builds cell formats from the master's other style, or from the presentation default style
     * when there is no master. With a cell paragraph style, levels are cloned from that style and
     * then get bold, italic and, when a colour resolves, a scheme fill. Without one, every level
     * is a fresh default format owned by this frame. The frame's own text style is applied last.
     */
    private IParagraphFormat[] createFormatsFromCell(BaseSlide slide, IMasterSlide master, ParagraphStyle position, SlideRenderContext[] color) {
        IParagraphFormat[] formats = new ParagraphFormat[9];
        color[0] = null;
        TextStyle style = ((Presentation) slide.getPresentation()).defaultTextStyle;

        if (master != null) {
            style = (TextStyle) master.getOtherStyle();
        }

        if (position != null) {
            for (int i = 0; i < formats.length; i++) {
                formats[i] = style.getLevel(i);
                // Missing levels become new default formats owned by this frame, so all nine
                // entries are non-null before bold and italic are applied.
                if (formats[i] == null) {
                    formats[i] = new ParagraphFormat(Presentation.defaultFormat, this);
                } else {
                    formats[i] = ((ParagraphFormat) formats[i]).cloneWith(Presentation.defaultFormat);
                }
            }
        } else {
            for (int i = 0; i < formats.length; i++) {
                formats[i] = new ParagraphFormat(Presentation.defaultFormat, this);
            }
        }

        if (position != null) {
            // The colour is resolved against the slide, and a non-null result both reaches
            // cachedColor and turns on the scheme fill below.
            color[0] = ((ColorFormat) position.getFontColor()).applyHsl(slide, null);

            for (int i = 0; i < formats.length; i++) {
                formats[i].getDefaultPortionFormat().setFontBold(position.isBold());
                formats[i].getDefaultPortionFormat().setFontItalic(position.isItalic());

                if (color[0] != null) {
                    formats[i].getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
                    // Sets fill type 1 with scheme colour 12, not the resolved HSL value; the
                    // resolved value is only reported through color[0].
                    formats[i].getDefaultPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(12);
                }
            }
        }

        // Skipped when the frame has no own text style, unlike computeParagraphFormats, which
        // calls it unconditionally.
        if (format.getOwnTextStyle() != null) {
            for (int i = 0; i < formats.length; i++) {
                formats[i] = format.getOwnTextStyle().getOrSetLevel(i, formats[i]);
            }
        }

        return formats;
    }

    /**
     * Returns false only on the math path when renderMathParagraphs declines. Plain text draws
     * through the existing layout and returns true, so a layout must already exist.
     */
    final boolean renderPortions(Graphics2 graphics, RenderContext context) {
        if (containsMathPortion()) {
            return renderMathParagraphs(graphics, context);
        }

        layout.render(graphics, context);
        return true;
    }

    /**
     * Fails when any math portion has an invalid block, or when math and non-math portions are
     * mixed. A frame with no portions, or only text portions, passes; for example, one paragraph
     * of plain runs yields hasMath false and hasNonMath true, which returns true.
     */
    final boolean isMathOnly() {
        boolean hasMath = false;
        boolean hasNonMath = false;
        Iterator paraIter = getParagraphs().iterator();
        try {
            while (paraIter.hasNext()) {
                IParagraph para = (IParagraph) paraIter.next();
                Iterator portionIter = para.getPortions().iterator();
                try {
                    while (portionIter.hasNext()) {
                        IPortion portion = (IPortion) portionIter.next();
                        MathPortion mathPortion = TypeChecks.cast(portion, MathPortion.class);
                        if (mathPortion != null) {
                            hasMath = true;

                            // Returns immediately, so later paragraphs are not scanned once an
                            // invalid math block is found.
                            if (!((MathParagraph) mathPortion.getMathParagraph()).allBlocksValid()) {
                                return false;
                            }
                        } else {
                            hasNonMath = true;
                        }
                    }
                } finally {
                    if (TypeChecks.isInstanceOf(portionIter, IDisposable.class)) {
                        ((IDisposable) portionIter).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(paraIter, IDisposable.class)) {
                ((IDisposable) paraIter).dispose();
            }
        }

        if (hasMath && hasNonMath) {
            return false;
        }
        return true;
    }

    final boolean isInitialized() {
        return initialized;
    }

    final void setInitialized(boolean value) {
        initialized = value;
    }

    /**
     * Draws each math portion separately with a new MathParagraphRender and MathRenderer. Because
     * isMathOnly also accepts text-only frames, the per-portion check still returns false at the
     * first non-math portion.
     */
    private boolean renderMathParagraphs(Graphics2 graphics, RenderContext context) {
        if (!isMathOnly()) {
            return false;
        }

        Iterator paraIter = paragraphs.iterator();
        try {
            while (paraIter.hasNext()) {
                IParagraph para = (IParagraph) paraIter.next();
                Iterator portionIter = para.getPortions().iterator();

                try {
                    while (portionIter.hasNext()) {
                        IPortion portion = (IPortion) portionIter.next();
                        if (!TypeChecks.isInstance(portion, MathPortion.class)) {
                            // Stops drawing midway, so math portions before it in the same frame
                            // have already been rendered.
                            return false;
                        }

                        MathParagraph mathPara = (MathParagraph) TypeChecks.cast(portion, MathPortion.class).getMathParagraph();
                        MathParagraphRender render = new MathParagraphRender(this, mathPara, graphics, context);
                        new MathRenderer(render).render();
                    }
                } finally {
                    if (TypeChecks.isInstanceOf(portionIter, IDisposable.class)) {
                        ((IDisposable) portionIter).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(paraIter, IDisposable.class)) {
                ((IDisposable) paraIter).dispose();
            }
        }

        return true;
    }

    @Override
    public final IParagraphCollection getParagraphs() {
        return paragraphs;
    }

    /**
     * Reads and writes go straight to the paragraph collection, which splits or joins the text
     * there.
     */
    final String getRawText() {
        return paragraphs.getText();
    }

    final void setRawText(String value) {
        paragraphs.setText(value);
    }

    /**
     * Returns the raw paragraph text unless the Newlines option is enabled, the resolved encoding
     * is neither ANSI nor UNICODE, and the runtime mode is not 1; only in that case are line
     * breaks normalized. The text store comes from the presentation when one resolves, otherwise
     * null is passed on.
     */
    @Override
    public final String getText() {
        TextStore store = null;

        if (getPresentationComponent() != null && getPresentationComponent().getPresentation() != null) {
            store = (TextStore) ((Presentation) getPresentationComponent().getPresentation()).getTextStore();
        }

        String[] result = new String[]{null};
        int[] encoding = new int[]{0};
        String[][] computedLines = new String[1][];
        byte[][] stringRawBytes = new byte[1][];

        // resolveText reports the encoding kind and hands the raw bytes back through the
        // one-element array.
        encoding[0] = Presentation.resolveText(store, stringRawBytes);
        byte[] bytes = stringRawBytes[0];
        computedLines[0] = Newlines.emptyArray();

        if (encoding[0] == TextEncodingKind.UNICODE && bytes != null && bytes.length > 0) {
            computedLines[0] = StringUtil.split(Presentation.decodeBytes(bytes), new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
        }

        boolean allowAnsiiText = !Newlines.isEnabled() || encoding[0] == TextEncodingKind.ANSI || RuntimeSettings.getMode() == 1;
        result[0] = StringUtil.join(" ", computedLines[0]);
        boolean keepRawText = allowAnsiiText || encoding[0] == TextEncodingKind.UNICODE;

        return keepRawText ? getRawText() : Newlines.normalizeLineBreaks(getRawText());
    }

    @Override
    public final void setText(String value) {
        setRawText(value);
    }

    @Override
    public final ITextFrameFormat getTextFrameFormat() {
        return format;
    }

    final TextFrameFormat getFormat() {
        return format;
    }

    /**
     * Runs measureShape without a render context to build or refresh the layout; the measured
     * frame, bounds and insets stay in locals.
     */
    final void measureLayout() {
        float marginLeft = 0;
        float marginTop = 0;
        float marginBottom = 0;
        float marginRight = 0;
        ShapeFrame frame = null;
        RectF bounds = new RectF();
        ShapeFrame[] frames = new ShapeFrame[]{frame};
        RectF[] boundsRef = new RectF[]{bounds};
        measureShape(frames, boundsRef, new float[]{marginLeft}, new float[]{marginTop}, new float[]{marginRight}, new float[]{marginBottom}, null);
        boundsRef[0].copyTo(bounds);
    }

    /**
     * The measured shape frame is returned to the caller through frame[0], and the result says
     * whether the laid-out height stayed within the 0.8 to 1.25 band of the inner height.
     */
    final boolean measureFrames(ShapeFrame[] frame, RenderContext context) {
        float marginLeft = 0;
        float marginTop = 0;
        float marginBottom = 0;
        float marginRight = 0;
        RectF bounds = new RectF();
        RectF[] boundsRef = new RectF[]{bounds};
        boolean fits = measureShape(frame, boundsRef, new float[]{marginLeft}, new float[]{marginTop}, new float[]{marginRight}, new float[]{marginBottom}, context);
        boundsRef[0].copyTo(bounds);
        return fits;
    }

    /**
     * Measures the shape, then builds the text transform from the measured frame, bounds and
     * insets using this frame's vertical type, rotation angle, wrap setting and column-count flag.
     */
    final Matrix2 computeFrameLayout(RenderContext context) {
        float marginLeft = 0;
        float marginTop = 0;
        float marginBottom = 0;
        float marginRight = 0;
        ShapeFrame frame = null;
        RectF bounds = new RectF();
        ShapeFrame[] frames = new ShapeFrame[]{frame};
        RectF[] boundsRef = new RectF[]{bounds};
        float[] lefts = new float[]{marginLeft};
        float[] tops = new float[]{marginTop};
        float[] rights = new float[]{marginRight};
        float[] bottoms = new float[]{marginBottom};

        measureShape(frames, boundsRef, lefts, tops, rights, bottoms, context);
        ShapeFrame measuredFrame = frames[0];
        boundsRef[0].copyTo(bounds);
        getLayout().getLines();
        // The bounds are passed as a copy because buildTransform moves them with setLocation.
        return buildTransform(measuredFrame, bounds.copy(), lefts[0], tops[0], rights[0], bottoms[0], format.resolveTextVerticalType(), format.getRotationAngle(), format.getWrapText(), format.getInheritedColumnCountFlag());
    }

    /**
     * Measures the text area and lays the text out inside it. It takes bounds and insets from
     * computeFrameBounds, replaces the frame with one rebuilt from the shape data transform when
     * present, and optionally switches to rotated geometry bounds. Then it runs updateLayout on
     * the inner size and compares the layout height with that size. It returns false after
     * resizing the frame height to the text for autofit type 2 horizontal, unrotated text.
     */
    final boolean measureShape(ShapeFrame[] shapeFrame, RectF[] transform2D, float[] leftInset, float[] topInset, float[] rightInset, float[] bottomInset, RenderContext context) {
        GeometryShape shape = (GeometryShape) this.parentImmediate;
        Shape[] childShapes = shape.getChildShapes();
        TextFrame[] childFrames = null;
        shapeFrame[0] = shape.getShapeFrame();
        TextFrame[][] childFrameRef = new TextFrame[][]{childFrames};
        computeFrameBounds(shapeFrame[0], childShapes, leftInset, topInset, rightInset, bottomInset, childFrameRef).copyTo(transform2D[0]);
        childFrames = childFrameRef[0];
        AutoShapeData shapeData = TypeChecks.cast(shape.getShapeData(), AutoShapeData.class);

        if (shapeData != null && shapeData.getTransform() != null) {
            ChangeArgs transforms = new ChangeArgs();
            Transform2DPPTXSerialization.applyTransformTo(transforms, shapeData.getTransform());

            if (!DoubleUtils.isNaN(shape.getTransformOffset().getRotation())) {
                // A NaN transform rotation counts as 0 before the shape's transform offset
                // rotation is added; for example NaN plus 30 gives 30.
                transforms.setRotation((DoubleUtils.isNaN(transforms.getRotation()) ? 0 : transforms.getRotation()) + shape.getTransformOffset().getRotation());
            }

            // A flip value of -1 is treated as 0 so the rebuilt frame always carries 0 or 1.
            transforms.setFlipH(transforms.getFlipH() == -1 ? (byte) 0 : transforms.getFlipH());
            transforms.setFlipV(transforms.getFlipV() == -1 ? (byte) 0 : transforms.getFlipV());
            shapeFrame[0] = shape.adjustFrame(new ShapeFrame(transforms.getX(), transforms.getY(), transforms.getWidth(), transforms.getHeight(), transforms.getFlipH(), transforms.getFlipV(), transforms.getRotation()));
            transform2D[0] = new RectF(shapeFrame[0].getX(), shapeFrame[0].getY(), shapeFrame[0].getWidth(), shapeFrame[0].getHeight());
        }

        // With this flag set, the bounds become the rotated geometry bounds and the frame's
        // rotation is cleared to 0, so the rotation is not applied a second time.
        if (format.getInheritedBoldFlag()) {
            computeRotatedBounds(shape, shapeFrame[0]).copyTo(transform2D[0]);
            shapeFrame[0] = new ShapeFrame(shapeFrame[0].getX(), shapeFrame[0].getY(), shapeFrame[0].getWidth(), shapeFrame[0].getHeight(), shapeFrame[0].getFlipH(), shapeFrame[0].getFlipV(), 0);
        }

        updateLayout(transform2D[0].getWidth() - leftInset[0] - rightInset[0], transform2D[0].getHeight() - topInset[0] - bottomInset[0], shape.getShapeStyle(), context);
        // Ratio of laid-out height to inner height; for example, a layout of 130 in an inner
        // height of 100 gives 1.3, outside the 0.8 to 1.25 band.
        float fitFactor = layout.getHeight() / (transform2D[0].getHeight() - topInset[0] - bottomInset[0]);

        if (fitFactor > 1.25f || fitFactor < 0.8f) {
            EffectiveTextFrameFormat effectiveFormatInternal = format.getOrCreateEffectiveFormat();

            // Shapes that resize to fit horizontal, unrotated text take the height of the laid-out text.
            if (effectiveFormatInternal.getAutofitType() == 2 && effectiveFormatInternal.getTextVerticalType() == 0
                    && effectiveFormatInternal.getBodyFormat().getRotationDegrees() == 0) {
                if (TypeChecks.isInstance(shape.getParentGroupShape().getSlideComponent(), IChartComponent.class)) {
                    // Inside a chart component's group, the group's raw frame offsets are
                    // subtracted from x and y; the new height is layout height plus top and bottom
                    // insets, for example 130 + 3.6 + 3.6 = 137.2.
                    shapeFrame[0] = new ShapeFrame(shapeFrame[0].getX() - shape.getParentGroupShape().loadRawFrame().getOffsetX(), shapeFrame[0].getY() - shape.getParentGroupShape().loadRawFrame().getOffsetY(), shapeFrame[0].getWidth(), layout.getHeight() + topInset[0] + bottomInset[0], shapeFrame[0].getFlipH(), shapeFrame[0].getFlipV(), shapeFrame[0].getRotation());
                } else {
                    shapeFrame[0] = new ShapeFrame(shapeFrame[0].getX(), shapeFrame[0].getY(), shapeFrame[0].getWidth(), layout.getHeight() + topInset[0] + bottomInset[0], shapeFrame[0].getFlipH(), shapeFrame[0].getFlipV(), shapeFrame[0].getRotation());
                }

                return false;
            }
        }

        return true;
    }

    /**
     * Places the shape geometry's bounds, measured at the frame size, around the geometry centre
     * rotated about the frame centre. A vertical flip shifts that centre down by the frame height
     * minus the geometry height. For example, geometry 100 x 40 rotated 90 degrees yields a 40 x
     * 100 box.
     */
    private static RectF computeRotatedBounds(GeometryShape shape, ShapeFrame frame) {
        float value = frame.getRotation();
        value = FloatUtil.isNaN(value) ? 0 : value;
        float rotation = value % 360;
        RectF geometryBounds = shape.getGeometry().computeBounds(shape, 0, 0, frame.getWidth(), frame.getHeight()).copy();
        Matrix2 rotationMatrix = new Matrix2();
        rotationMatrix.rotate(rotation, new PointF2(frame.getX() + frame.getWidth() / 2.0f, frame.getY() + frame.getHeight() / 2.0f).copy());
        float yOffsetFlip = frame.getFlipV() == 1 ? frame.getHeight() - geometryBounds.getHeight() : 0;
        PointF2 resultCenter = rotationMatrix.transform(new PointF2(frame.getX() + geometryBounds.getLeft() + geometryBounds.getWidth() / 2.0f, frame.getY() + geometryBounds.getTop() + geometryBounds.getHeight() / 2.0f + yOffsetFlip)).copy();
        float resHeight = geometryBounds.getHeight() / 2.0f;
        float resWidth = geometryBounds.getWidth() / 2.0f;

        // Near-vertical rotations swap the width and height of the bounds.
        if (rotation > 45 && rotation < 135) {
            resWidth = geometryBounds.getHeight() / 2.0f;
            resHeight = geometryBounds.getWidth() / 2.0f;
        } else if (rotation > 225 && rotation < 315) {
            resWidth = geometryBounds.getHeight() / 2.0f;
            resHeight = geometryBounds.getWidth() / 2.0f;
        }

        return new RectF(resultCenter.getX() - resWidth, resultCenter.getY() - resHeight, resWidth * 2, resHeight * 2);
    }

    /**
     * Feeds the frame's position and size to computeFrameMargins and returns a copy of the bounds.
     */
    final RectF computeFrameBounds(ShapeFrame frame, Shape[] shapes, float[] outLeft, float[] outTop, float[] outRight, float[] outBottom, TextFrame[][] outFrames) {
        return computeFrameMargins(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), shapes, outLeft, outTop, outRight, outBottom, outFrames).copy();
    }

    /**
     * Resolves the four insets and the bounding geometry. Margins come from this frame's effective
     * format, then each NaN is taken from the child text frames in order, then from defaults.
     * outFrames is null when there are no child shapes, otherwise one slot per child, left null
     * for children without a text frame.
     */
    final RectF computeFrameMargins(float x, float y, float cx, float cy, Shape[] shapes, float[] outLeft, float[] outTop, float[] outRight, float[] outBottom, TextFrame[][] outFrames) {
        ITextFrameFormatEffectiveData frameFormat = getTextFrameFormat().getEffective();
        outLeft[0] = (float) frameFormat.getMarginLeft();
        outTop[0] = (float) frameFormat.getMarginTop();
        outRight[0] = (float) frameFormat.getMarginRight();
        outBottom[0] = (float) frameFormat.getMarginBottom();
        outFrames[0] = shapes.length == 0 ? null : new TextFrame[shapes.length];

        for (int i = 0; i < shapes.length; i++) {
            GeometryShape shape = TypeChecks.cast(shapes[i], GeometryShape.class);
            if (shape != null) {
                TextFrame shapeFrame = null;

                if (TypeChecks.isInstance(shape, AutoShape.class)) {
                    shapeFrame = ((AutoShape) shape).getTextFrameInternal();
                } else if (TypeChecks.isInstance(shape, SmartArtShape.class)) {
                    shapeFrame = ((SmartArtShape) shape).getTextFrameInternal();
                }

                if (shapeFrame != null) {
                    outFrames[0][i] = shapeFrame;

                    if (FloatUtil.isNaN(outLeft[0])) {
                        outLeft[0] = (float) shapeFrame.getTextFrameFormat().getMarginLeft();
                    }

                    if (FloatUtil.isNaN(outTop[0])) {
                        outTop[0] = (float) shapeFrame.getTextFrameFormat().getMarginTop();
                    }

                    if (FloatUtil.isNaN(outRight[0])) {
                        outRight[0] = (float) shapeFrame.getTextFrameFormat().getMarginRight();
                    }

                    if (FloatUtil.isNaN(outBottom[0])) {
                        outBottom[0] = (float) shapeFrame.getTextFrameFormat().getMarginBottom();
                    }
                }
            }
        }

        // Fall back to the default insets for margins that are still undefined.
        if (FloatUtil.isNaN(outLeft[0] + outTop[0] + outRight[0] + outBottom[0])) {
            if (FloatUtil.isNaN(outLeft[0])) {
                outLeft[0] = 7.2f;
            }

            if (FloatUtil.isNaN(outTop[0])) {
                outTop[0] = 3.6f;
            }

            if (FloatUtil.isNaN(outRight[0])) {
                outRight[0] = 7.2f;
            }

            if (FloatUtil.isNaN(outBottom[0])) {
                outBottom[0] = 3.6f;
            }
        }

        GeometryShape autoShape = (GeometryShape) this.parentImmediate;
        ShapeGeometry geometry = autoShape.getGeometry();

        // A parent geometry of type -1 is replaced by the first child geometry whose type is not
        // -1, and stays if no child qualifies.
        if (geometry.getGeometryType() == -1) {
            for (int i = 0; i < shapes.length; i++) {
                GeometryShape shape = TypeChecks.cast(shapes[i], GeometryShape.class);
                if (shape != null && shape.getGeometry().getGeometryType() != -1) {
                    geometry = shape.getGeometry();
                    break;
                }
            }
        }

        return geometry.computeBounds(autoShape, x, y, cx, cy);
    }

    /**
     * Same as buildTransform with this frame's own vertical type, rotation angle, wrap and
     * column-count flag; the bounds are copied so the caller's rectangle is not moved.
     */
    final Matrix2 computeTransform(ShapeFrame frame, RectF bounds, float marginLeft, float marginTop, float marginRight, float marginBottom) {
        return buildTransform(frame, bounds.copy(), marginLeft, marginTop, marginRight, marginBottom, format.resolveTextVerticalType(), format.getRotationAngle(), format.getWrapText(), format.getInheritedColumnCountFlag());
    }

    /**
     * Builds the text transform: it combines the frame rotation (NaN as 0) with rotationAngle,
     * repositions the given bounds for flips and vertical text, derives an offset from bounds,
     * frame centre and one pair of margins, then rotates about the frame centre and translates. A
     * vertical flip adds 180 degrees to the rotation.
     */
    final Matrix2 buildTransform(ShapeFrame frame, RectF bounds, float marginLeft, float marginTop, float marginRight, float marginBottom, byte verticalType, float rotationAngle, byte wrapText, byte centering) {
        float rotation = frame.getRotation();
        rotation = FloatUtil.isNaN(rotation) ? 0 : rotation;

        if (!FloatUtil.isNaN(rotationAngle)) {
            rotation += rotationAngle;
        }

        // Normalized into 0 to 360 for the range test, for example -170 becomes 190.
        float additionalRotationAngle = rotationAngle % 360;

        if (additionalRotationAngle < 0) {
            additionalRotationAngle += 360;
        }

        // For angles from 135 up to 225, the bounds move to ((centreX - left) x 2 - width,
        // (centreY - top) x 2 - height); for example centre 100, left 60, width 30 gives x 50.
        if (additionalRotationAngle >= 135 && additionalRotationAngle < 225) {
            bounds.setLocation((frame.getCenterX() - bounds.getLeft()) * 2 - bounds.getWidth(), (frame.getCenterY() - bounds.getTop()) * 2 - bounds.getHeight());
        }

        float offsetX = 0;
        float offsetY = 0;

        // Vertical types 1, 3, 4, 5 and 6 add 90 degrees except when wrapText is 0 and the
        // centring flag is 1, and take their offset from the top and right margins.
        if (verticalType == 1 || verticalType == 4 || verticalType == 5 || verticalType == 3 || verticalType == 6) {
            if (wrapText != 0 || centering != 1) {
                rotation += 90;
            }

            if (frame.getFlipH() == 0) {
                // With neither flip set, the bounds location becomes (0, 0); a vertical flip alone
                // uses the repositioning formula for x with y 0.
                bounds.setLocation(frame.getFlipV() == 1 ? (frame.getCenterX() - bounds.getLeft()) * 2 - bounds.getWidth() : 0, 0);
            } else if (frame.getFlipV() == 0) {
                bounds.setLocation((frame.getCenterX() - bounds.getLeft()) * 2 - bounds.getWidth(), 0);
            }

            offsetX = bounds.getTop() - frame.getCenterY() + marginTop;
            offsetY = frame.getCenterX() - bounds.getRight() + marginRight;
        } else {
            // Type 2 turns the other way (minus 90) and takes its offset from the bottom and left
            // margins.
            if (verticalType == 2) {
                rotation -= 90;
                if (frame.getFlipH() == 0) {
                    bounds.setLocation(frame.getFlipV() == 1 ? (frame.getCenterX() - bounds.getLeft()) * 2 - bounds.getWidth() : 0, 0);
                } else if (frame.getFlipV() == 0) {
                    bounds.setLocation((frame.getCenterX() - bounds.getLeft()) * 2 - bounds.getWidth(), 0);
                }

                offsetX = frame.getCenterY() - bounds.getBottom() + marginBottom;
                offsetY = bounds.getLeft() - frame.getCenterX() + marginLeft;
            } else {
                // Horizontal text is repositioned only when exactly one flip is set, and its
                // offset is measured from the left and top margins.
                if (frame.getFlipV() == 0 && frame.getFlipH() == 1 || frame.getFlipV() == 1 && frame.getFlipH() == 0) {
                    bounds.setLocation((frame.getCenterX() - bounds.getLeft()) * 2 - bounds.getWidth(), 0);
                }

                offsetX = bounds.getLeft() - frame.getCenterX() + marginLeft;
                offsetY = bounds.getTop() - frame.getCenterY() + marginTop;
            }
        }

        Matrix2 transform = new Matrix2();
        // The rotation is applied first, about the frame centre, and the translation to centre
        // plus offset second.
        transform.rotateAt(frame.getFlipV() == 1 ? rotation + 180 : rotation, new PointF2(frame.getCenterX(), frame.getCenterY()), 0);
        transform.translate(frame.getCenterX() + offsetX, frame.getCenterY() + offsetY, 0);
        return transform;
    }

    /**
     * Clears the cached effective format, the layout and each paragraph's state, so the next
     * updateLayout sees a null layout and rebuilds unconditionally.
     */
    final void invalidateLayout() {
        if (format != null) {
            format.invalidateEffectiveFormat();
        }

        layout = null;
        Iterator paraEnum = paragraphs.iterator();
        try {
            while (paraEnum.hasNext()) {
                ((Paragraph) paraEnum.next()).resetState();
            }
        } finally {
            if (TypeChecks.isInstanceOf(paraEnum, IDisposable.class)) {
                ((IDisposable) paraEnum).dispose();
            }
        }
    }

    /**
     * True when the format is the same as the chart's, when any paragraph has real content, or
     * when two paragraphs at the same raw depth have different left margins. Two NaN margins count
     * as equal; for example depths 0, 0 with margins 10 and 12 give true. A frame with no
     * paragraphs returns false.
     */
    final boolean hasInconsistentIndent() {
        if (format.isSameAsChart()) {
            return true;
        }

        Dictionary<Short, Float> offsets = new Dictionary<Short, Float>();
        Iterator enumerator = getParagraphs().iterator();
        try {
            while (enumerator.hasNext()) {
                Paragraph para = (Paragraph) enumerator.next();

                if (para.hasRealContent()) {
                    return true;
                }

                // Out parameter for tryGetValue; its initial 0 is read only when the key is
                // present and the dictionary has overwritten it.
                Float[] oldOffset = new Float[]{0f};
                boolean containsKey = offsets.tryGetValue(para.paragraphFormatInternal().getRawDepth(), oldOffset);
                float offset = oldOffset[0];

                if (containsKey) {
                    if ((FloatUtil.isNaN(offset) && FloatUtil.isNaN(para.paragraphFormatInternal().getMarginLeft()))
                            || para.paragraphFormatInternal().getMarginLeft() == offset) {
                        continue;
                    }
                    return true;
                } else {
                    // The first paragraph seen at each depth sets the reference margin that later
                    // paragraphs at that depth must match.
                    offsets.addItem(Short.valueOf(para.paragraphFormatInternal().getRawDepth()), Float.valueOf(para.paragraphFormatInternal().getMarginLeft()));
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

        return false;
    }

    /**
     * Stops at the first MathPortion; an empty frame returns false.
     */
    final boolean containsMathPortion() {
        Iterator paraIter = getParagraphs().iterator();
        try {
            while (paraIter.hasNext()) {
                IParagraph para = (IParagraph) paraIter.next();
                Iterator portionIter = para.getPortions().iterator();
                try {
                    while (portionIter.hasNext()) {
                        IPortion portion = (IPortion) portionIter.next();
                        if (TypeChecks.isInstance(portion, MathPortion.class)) {
                            return true;
                        }
                    }
                } finally {
                    if (TypeChecks.isInstanceOf(portionIter, IDisposable.class)) {
                        ((IDisposable) portionIter).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(paraIter, IDisposable.class)) {
                ((IDisposable) paraIter).dispose();
            }
        }

        return false;
    }

    /**
     * Both lookups go through the lazily cached slide component and return null when it cannot be
     * resolved.
     */
    @Override
    public final IBaseSlide getSlide() {
        return getSlideComponent() != null ? getSlideComponent().getSlide() : null;
    }

    @Override
    public final IPresentation getPresentation() {
        return getSlideComponent() != null ? getSlideComponent().getPresentation() : null;
    }
}
