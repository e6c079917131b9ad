/*
 * Exposes a text frame's layout settings (four margins, wrapping, anchoring, centering,
 * orientation, autofit, columns, rotation) and their inherited counterparts. Each value is read
 * from override data resolved through the parent reference when an override exists, and from the
 * shared static defaults otherwise. Setters first record the change against the default, then
 * write to the data only when an override is present. The margin, autofit and column setters also
 * bump a version counter and notify a change listener. Component getters force initialization
 * before returning the objects built in createComponents, while an effective-format cache, a
 * placeholder-following orientation resolver and a combined 32-bit version tie this format to its
 * shape and paragraph defaults.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.math.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.DoubleUtils;

/// <summary>
/// Provides access to formatting properties and format of the text frame.
/// </summary>
public class TextFrameFormat extends PVIObject implements IChartTextBlockFormat, ITextFrameFormat {
    /**
     * Listener attached to this frame's own text style paragraph holder in createComponents; its
     * only overridden behaviour is returning a fixed identifier string.
     */
    private final ParagraphFormat.ParagraphFormatBase parentPropertiesChangedDelegate = new ParagraphFormat.ParagraphFormatBase() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Paragraph.TextPropertiesVersion.ParentPropertiesChanded(Aspose.Slides.ParagraphFormat)" ;
        }
    };
    /**
     * Counterpart listener attached to the presentation's default text style holder, identified by
     * its own fixed string.
     */
    private final ParagraphFormat.ParagraphFormatBase defaultParentPropertiesChangedDelegate = new ParagraphFormat.ParagraphFormatBase() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Paragraph.TextPropertiesVersion.defParentPropertiesChanded(Aspose.Slides.ParagraphFormat)" ;
        }
    };

    /**
     * Notified by incrementVersion after each version bump; when it is null, no notification
     * happens.
     */
    ChangeListener changeListener;
    /**
     * Own change counter, raised only by incrementVersion and combined with the shape and
     * paragraph counters in computeVersion.
     */
    long version = 0;

    /**
     * Created in createComponents and handed out by getParagraphFormat; its counter feeds
     * computeVersion.
     */
    private Paragraph.FormatDefaults paragraphChangedListener;

    private TextStyle textStyle;
    private TextBodyFormat textBody;
    private BodyProperties bodyProperties;
    private AutoFitProperties autoFitProperties;

    /**
     * Cached effective view, created lazily by getOrCreateEffectiveFormat and dropped by
     * invalidateEffectiveFormat.
     */
    private EffectiveTextFrameFormat effectiveFormat;

    /**
     * Shared, ownerless effective format built once when the class loads; hasUniqueMargins
     * compares against its margins rounded to one decimal.
     */
    private static EffectiveTextFrameFormat defaultFormat = new EffectiveTextFrameFormat(null).initialize();

    /**
     * Callback type for version changes; onUpdate runs synchronously inside incrementVersion after
     * the counter has risen.
     */
    abstract static class ChangeListener extends com.belvovio.comparison.internal.c.a.s.ms.System.Delegate
    {
        public abstract void onUpdate();
    }

    /**
     * Owned form: the given element becomes the immediate parent used by getValue and by the
     * placeholder lookup in resolveTextVerticalType.
     */
    TextFrameFormat(ParentElement parentImmediate)
    {
        super(parentImmediate);
    }

    /**
     * Initializes a new instance of the <see cref="TextFrameFormat"/> class.
     */
    public TextFrameFormat()
    {
        super(null);
    }

    /**
     * Builds the four owned components with this object as owner, then attaches the two listeners
     * only when a parent component and its presentation both exist. The components must be created
     * first, because the listener step reads textStyle. The presentation is cast to Presentation,
     * and its default text style to TextStyle.
     */
    @Override
    void createComponents()
    {
        textStyle = new TextStyle(this);
        textBody = new TextBodyFormat(this);
        bodyProperties = new BodyProperties(this);
        autoFitProperties = new AutoFitProperties(this);

        paragraphChangedListener = new Paragraph.FormatDefaults();
        if (getParent_IPresentationComponent() != null && (getParent_IPresentationComponent().getPresentation()) != null)
        {
            textStyle.paragraphFormatHolder.addListener(parentPropertiesChangedDelegate);
            ((TextStyle)(((Presentation)(getParent_IPresentationComponent().getPresentation())).getDefaultTextStyle())).paragraphFormatHolder.addListener(defaultParentPropertiesChangedDelegate);
        }
    }

    /**
     * Supplies a new data object tying the immediate parent to the current components; getData
     * later obtains the data by resolving the parent reference.
     */
    @Override
    Object getValue()
    {
        return new TextFrameFormatData(getParent_Immediate(), textStyle, textBody, bodyProperties, autoFitProperties);
    }

    /**
     * Resolves the parent reference and casts the result; every caller in this class reaches it
     * after a hasOverride check or an ensureWritable call.
     */
    final TextFrameFormatData getData()
    {
        return (TextFrameFormatData)getParentReference().resolve();
    }

    /**
     * Gets the TextStyle for the text contained in the shape.
     */
    @Override
    public final ITextStyle getTextStyle()
    {
        return getOwnTextStyle();
    }

    /**
     * Gets the distance between the inside-left edge of the text frame and the text contained within the frame.
     */
    @Override
    public final double getMarginLeft()
    {
        // Override data wins when present; otherwise the static defaults answer. Every plain
        // getter below follows this same two-way pattern.
        if (getParentReference().hasOverride())
        {
            return getData().getMarginLeft();
        }
        else
        {
            return TextFrameFormatData.defaults.getMarginLeft();
        }
    }

    /**
     * Sets the distance between the inside-left edge of the text frame and the text contained within the frame.
     */
    @Override
    public final void setMarginLeft(double value)
    {
        // The change is recorded against the default before the override check runs. If no
        // override exists afterwards, the value is not written to data and the version stays
        // unchanged. The remaining setters repeat this order.
        getParentReference().recordChange(TextFrameFormatData.defaults.getMarginLeft(), value);

        if (getParentReference().hasOverride())
        {
            getData().setMarginLeft(value);
            // Only writes that reach the data raise the version and notify the listener.
            incrementVersion();
        }
    }

    /**
     * Gets the distance between the inside-right edge of the text frame and the text contained within the frame.
     */
    @Override
    public final double getMarginRight()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getMarginRight();
        }
        else
        {
            return TextFrameFormatData.defaults.getMarginRight();
        }
    }

    /**
     * Sets the distance between the inside-right edge of the text frame and the text contained within the frame.
     */
    @Override
    public final void setMarginRight(double value)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getMarginRight(), value);

        if (getParentReference().hasOverride())
        {
            getData().setMarginRight(value);
            incrementVersion();
        }
    }

    /**
     * Gets the distance between the inside-top edge of the text frame and the text contained within the frame.
     */
    @Override
    public final double getMarginTop()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getMarginTop();
        }
        else
        {
            return TextFrameFormatData.defaults.getMarginTop();
        }
    }

    /**
     * Sets the distance between the inside-top edge of the text frame and the text contained within the frame.
     */
    @Override
    public final void setMarginTop(double value)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getMarginTop(), value);

        if (getParentReference().hasOverride())
        {
            getData().setMarginTop(value);
            incrementVersion();
        }
    }

    /**
     * Gets the distance between the inside-bottom edge of the text frame and the text contained within the frame.
     */
    @Override
    public final double getMarginBottom()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getMarginBottom();
        }
        else
        {
            return TextFrameFormatData.defaults.getMarginBottom();
        }
    }

    /**
     * Sets the distance between the inside-bottom edge of the text frame and the text contained within the frame.
     */
    @Override
    public final void setMarginBottom(double value)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getMarginBottom(), value);

        if (getParentReference().hasOverride())
        {
            getData().setMarginBottom(value);
            incrementVersion();
        }
    }

    /**
     * Gets the value indicating whether text is wrapped at margins.
     */
    @Override
    public final byte getWrapText()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getWrapText();
        }
        else
        {
            return TextFrameFormatData.defaults.getWrapText();
        }
    }

    /**
     * Sets the value indicating whether text is wrapped at margins.
     */
    @Override
    public final void setWrapText(byte value)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getWrapText(), value);

        // Unlike the margin setters, this writes without calling incrementVersion, so
        // computeVersion does not reflect the change; the anchoring, centering, orientation and
        // rotation setters behave the same.
        if (getParentReference().hasOverride())
        {
            getData().setWrapText(value);
        }
    }

    /**
     * Gets the alignment of the text within the text frame.
     */
    @Override
    public final byte getAnchoringType()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getAnchoringType();
        }
        else
        {
            return TextFrameFormatData.defaults.getAnchoringType();
        }
    }

    /**
     * Sets the alignment of the text within the text frame.
     */
    @Override
    public final void setAnchoringType(byte value)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getAnchoringType(), value);

        if (getParentReference().hasOverride())
        {
            getData().setAnchoringType(value);
        }
    }

    /**
     * Gets a value indicating whether the text is centered within the text frame horizontally.
     */
    @Override
    public final byte getCenterText()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getCenterText();
        }
        else
        {
            return TextFrameFormatData.defaults.getCenterText();
        }
    }

    /**
     * Sets a value indicating whether the text is centered within the text frame horizontally.
     */
    @Override
    public final void setCenterText(byte value)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getCenterText(), value);

        if (getParentReference().hasOverride())
        {
            getData().setCenterText(value);
        }
    }

    /**
     * Gets a value indicating the text orientation within the text frame.
     */
    @Override
    public final byte getTextVerticalType()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getTextVerticalType();
        }
        else
        {
            return TextFrameFormatData.defaults.getTextVerticalType();
        }
    }

    /**
     * Sets a value indicating the text orientation within the text frame.
     */
    @Override
    public final void setTextVerticalType(byte value)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getTextVerticalType(), value);

        if (getParentReference().hasOverride())
        {
            getData().setTextVerticalType(value);
        }
    }

    /**
     * Gets the value indicating whether and how the text box shall be automatically resized to fit its
     * contents when text in this shape is edited.
     */
    @Override
    public final byte getAutofitType()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getAutofitType();
        }
        else
        {
            return TextFrameFormatData.defaults.getAutofitType();
        }
    }

    /**
     * Sets the value indicating whether and how the text box shall be automatically resized to fit its
     * contents when text in this shape is edited.
     */
    @Override
    public final void setAutofitType(byte value)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getAutofitType(), value);

        if (getParentReference().hasOverride())
        {
            getData().setAutofitType(value);
            // Autofit changes count toward the version, as margin changes do.
            incrementVersion();
        }
    }

    /**
     * Gets the number of columns.
     */
    @Override
    public final int getColumnCount()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getColumnCount();
        }
        else
        {
            return TextFrameFormatData.defaults.getColumnCount();
        }
    }

    /**
     * Sets the number of columns. Negative values are treated as zero.
     */
    public final void setColumnCount(int value)
    {
        // Clamps before recording, so both the record and the data see the clamped value: -3
        // becomes 0.
        if (value < 0)
        {
            value = 0;
        }

        getParentReference().recordChange(TextFrameFormatData.defaults.getColumnCount(), value);

        if (getParentReference().hasOverride())
        {
            getData().setColumnCount(value);
            incrementVersion();
        }
    }

    /**
     * Gets the spacing between columns.
     */
    @Override
    public final double getColumnSpacing()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getColumnSpacing();
        }
        else
        {
            return TextFrameFormatData.defaults.getColumnSpacing();
        }
    }

    /**
     * Sets the spacing between columns. Negative values are treated as zero.
     */
    public final void setColumnSpacing(double value)
    {
        // Same clamping as the column count, for example -0.5 becomes 0.0; a NaN value fails the
        // comparison and is kept as is.
        if (value < 0)
        {
            value = 0;
        }

        getParentReference().recordChange(TextFrameFormatData.defaults.getColumnSpacing(), value);

        if (getParentReference().hasOverride())
        {
            getData().setColumnSpacing(value);
            incrementVersion();
        }
    }

    /**
     * Gets the angle of rotation for the text in the text frame.
     */
    @Override
    public final float getRotationAngle()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getRotationAngle();
        }
        else
        {
            return TextFrameFormatData.defaults.getRotationAngle();
        }
    }

    /**
     * Sets the angle of rotation for the text in the text frame.
     */
    @Override
    public final void setRotationAngle(float value)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getRotationAngle(), value);

        if (getParentReference().hasOverride())
        {
            getData().setRotationAngle(value);
        }
    }

    /**
     * Get effective (rendered) properties.
     */
    @Override
    public final ITextFrameFormatEffectiveData getEffective()
    {
        // The result may be a refreshed cached format or one found elsewhere; see
        // getOrCreateEffectiveFormat.
        return getOrCreateEffectiveFormat();
    }

    final BodyProperties getBodyProperties()
    {
        // Runs initialization on the parent reference before handing out the component; the three
        // sibling component getters do the same.
        getParentReference().ensureInitialized();
        return bodyProperties;
    }

    final AutoFitProperties getAutoFitProperties()
    {
        getParentReference().ensureInitialized();
        return autoFitProperties;
    }

    final TextStyle getOwnTextStyle()
    {
        getParentReference().ensureInitialized();
        return textStyle;
    }

    final TextBodyFormat getTextBody()
    {
        getParentReference().ensureInitialized();
        return textBody;
    }

    /**
     * Inherited values use the same record-then-write order as the public setters, but none of
     * their setters change the version or notify the listener.
     */
    final void setInheritedAnchoringType(byte b)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getInheritedAnchoringType(), b);

        if (getParentReference().hasOverride())
        {
            getData().setInheritedAnchoringType(b);
        }
    }

    final byte getInheritedCenterText()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getInheritedCenterText();
        }
        else
        {
            return TextFrameFormatData.defaults.getInheritedCenterText();
        }
    }

    final void setInheritedCenterText(byte b)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getInheritedCenterText(), b);

        if (getParentReference().hasOverride())
        {
            getData().setInheritedCenterText(b);
        }
    }

    final byte getInheritedTextVerticalType()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getInheritedTextVerticalType();
        }
        else
        {
            return TextFrameFormatData.defaults.getInheritedTextVerticalType();
        }
    }

    final void setInheritedTextVerticalType(byte b)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getInheritedTextVerticalType(), b);

        if (getParentReference().hasOverride())
        {
            getData().setInheritedTextVerticalType(b);
        }
    }

    final float getInheritedColumnSpacing()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getInheritedColumnSpacing();
        }
        else
        {
            return TextFrameFormatData.defaults.getInheritedColumnSpacing();
        }
    }

    final void setInheritedColumnSpacing(float f)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getInheritedColumnSpacing(), f);

        if (getParentReference().hasOverride())
        {
            getData().setInheritedColumnSpacing(f);
        }
    }

    final float getInheritedRotationAngle()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getInheritedRotationAngle();
        }
        else
        {
            return TextFrameFormatData.defaults.getInheritedRotationAngle();
        }
    }

    final void setInheritedRotationAngle(float f)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getInheritedRotationAngle(), f);

        if (getParentReference().hasOverride())
        {
            getData().setInheritedRotationAngle(f);
        }
    }

    final byte getInheritedAutofitType()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getInheritedAutofitType();
        }
        else
        {
            return TextFrameFormatData.defaults.getInheritedAutofitType();
        }
    }

    final void setInheritedAutofitType(byte b)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getInheritedAutofitType(), b);

        if (getParentReference().hasOverride())
        {
            getData().setInheritedAutofitType(b);
        }
    }

    final byte getInheritedBulletType()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getInheritedBulletType();
        }
        else
        {
            return TextFrameFormatData.defaults.getInheritedBulletType();
        }
    }

    final void setInheritedBulletType(byte b)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getInheritedBulletType(), b);

        if (getParentReference().hasOverride())
        {
            getData().setInheritedBulletType(b);
        }
    }

    final byte getInheritedColumnCountFlag()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getInheritedColumnCountFlag();
        }
        else
        {
            return TextFrameFormatData.defaults.getInheritedColumnCountFlag();
        }
    }

    final void setInheritedColumnCountFlag(byte b)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getInheritedColumnCountFlag(), b);

        if (getParentReference().hasOverride())
        {
            getData().setInheritedColumnCountFlag(b);
        }
    }

    final byte getInheritedTextDirection()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getInheritedTextDirection();
        }
        else
        {
            return TextFrameFormatData.defaults.getInheritedTextDirection();
        }
    }

    final void setInheritedTextDirection(byte b)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getInheritedTextDirection(), b);

        if (getParentReference().hasOverride())
        {
            getData().setInheritedTextDirection(b);
        }
    }

    final boolean getInheritedBoldFlag()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getInheritedBoldFlag();
        }
        else
        {
            return TextFrameFormatData.defaults.getInheritedBoldFlag();
        }
    }

    final void setInheritedBoldFlag(boolean z)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getInheritedBoldFlag(), z);

        if (getParentReference().hasOverride())
        {
            getData().setInheritedBoldFlag(z);
        }
    }

    final byte getInheritedItalicFlag()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getInheritedItalicFlag();
        }
        else
        {
            return TextFrameFormatData.defaults.getInheritedItalicFlag();
        }
    }

    final void setInheritedItalicFlag(byte b)
    {
        getParentReference().recordChange(TextFrameFormatData.defaults.getInheritedItalicFlag(), b);

        if (getParentReference().hasOverride())
        {
            getData().setInheritedItalicFlag(b);
        }
    }

    final boolean getInheritedUnderlineFlag()
    {
        if (getParentReference().hasOverride())
        {
            return getData().getInheritedUnderlineFlag();
        }
        else
        {
            return TextFrameFormatData.defaults.getInheritedUnderlineFlag();
        }
    }


    /**
     * Copies from another format only when either side carries override data; if neither does,
     * both read the same defaults and nothing is written. The argument must be a PVIObject, or the
     * cast throws. ensureWritable runs before getData, so the copy lands in writable data.
     */
    final void applyFormat(ITextFrameFormat format)
    {
        if (getParentReference().hasOverride() || ((PVIObject)format).getParentReference().hasOverride())
        {
            getParentReference().ensureWritable();
            getData().applyFormat(format);
        }
    }

    final boolean isSameFormat(IChartTextBlockFormat format)
    {
        // Reports true without comparing when neither side has override data; otherwise this side
        // is made writable before the data comparison runs.
        if (getParentReference().hasOverride() || ((PVIObject)format).getParentReference().hasOverride())
        {
            getParentReference().ensureWritable();
            return getData().isSameFormat(format);
        }
        return true;
    }

    final void validate()
    {
        // Obtains writable data before validating it.
        getParentReference().ensureWritable();
        getData().validate();
    }

    final Paragraph.FormatDefaults getParagraphFormat()
    {
        // Initializes before returning the paragraph-defaults object whose counter computeVersion
        // reads.
        getParentReference().ensureInitialized();
        return paragraphChangedListener;
    }

    // When the type is not defined, it is taken from the first placeholder shape of the slide.
    final byte resolveTextVerticalType()
    {
        // The fallback needs all of the following: a slide, a Shape that owns this frame's
        // TextFrame parent, a placeholder on that shape, and a first matching placeholder shape
        // that is an AutoShape with a text frame. If any link is missing, this frame's own value,
        // -1, is returned. The recursive call lets a chain of placeholders be followed until one
        // of them defines a value.
        if (getTextVerticalType() == -1)
        {
            ISlideComponent component = TypeChecks.as(getParent_IPresentationComponent(), ISlideComponent.class);

            BaseSlide slide = component != null ? (BaseSlide)component.getSlide() : null;

            ParentElement parentFrame = (TextFrame) TypeChecks.as(getParent_Immediate(), TextFrame.class);
            Shape shape = parentFrame != null ? TypeChecks.as(parentFrame.getParent_Immediate(), Shape.class) : null;

            if (slide != null && shape != null && shape.getPlaceholder() != null)
            {
                Shape[] shapes = slide.getPlaceholderShapes(shape.getPlaceholder());
                if (shapes.length > 0)
                {
                    AutoShape autoShape = TypeChecks.as(shapes[0], AutoShape.class);

                    if (autoShape != null && autoShape.getTextFrame() != null)
                    {
                        return ((TextFrameFormat)autoShape.getTextFrame().getTextFrameFormat()).resolveTextVerticalType();
                    }
                }
            }
        }
        return getTextVerticalType();
    }

    /**
     * Returns false when all four margins equal the shared default margins rounded to one decimal.
     * Otherwise, the first format whose margins are all finite decides the result: true if this
     * frame's margins differ from it. If no such format exists, including for an empty array, the
     * result is true.
     */
    final boolean hasUniqueMargins(ITextFrameFormat[] formats)
    {
        // The default side comes from the static defaultFormat rounded to one decimal, and this
        // frame's getters supply the other side, so a frame without override data compares the
        // per-field defaults.
        if (!((EqualityHelper.areEqual(getMarginLeft(), com.belvovio.comparison.internal.c.a.s.ms.System.MathF.round(defaultFormat.getMarginLeft(), 1)) &&
                EqualityHelper.areEqual(getMarginRight(), com.belvovio.comparison.internal.c.a.s.ms.System.MathF.round(defaultFormat.getMarginRight(), 1)) &&
                EqualityHelper.areEqual(getMarginTop(), com.belvovio.comparison.internal.c.a.s.ms.System.MathF.round(defaultFormat.getMarginTop(), 1))
        ) &&
                EqualityHelper.areEqual(getMarginBottom(), com.belvovio.comparison.internal.c.a.s.ms.System.MathF.round(defaultFormat.getMarginBottom(), 1))))
        {

            for (ITextFrameFormat format : formats)
            {
                if (format == null)
                    continue;
                // Example: this frame has margins 1, 2, 3, 4 and the array is [null, a format with
                // a NaN left margin, a format with 1, 2, 3, 4]. The null entry is skipped, the NaN
                // one is skipped as not finite, and the third matches exactly, so the method
                // returns false.
                if (DoubleUtils.isFinite(format.getMarginLeft()) && DoubleUtils.isFinite(format.getMarginRight()) &&
                        DoubleUtils.isFinite(format.getMarginTop()) && DoubleUtils.isFinite(format.getMarginBottom()))
                {
                    return !(EqualityHelper.areEqual(getMarginLeft(), format.getMarginLeft()) &&
                            EqualityHelper.areEqual(getMarginRight(), format.getMarginRight()) &&
                            EqualityHelper.areEqual(getMarginTop(), format.getMarginTop()) &&
                            EqualityHelper.areEqual(getMarginBottom(), format.getMarginBottom()));
                }
            }
            return true;
        }
        return false;
    }

    final void scaleMargins(float f)
    {
        // Goes through each setter, so every margin is recorded and, when override data exists,
        // the version rises up to four times. For example, margins of 7.2 with f 0.5 become 3.6;
        // the float factor widens to double.
        setMarginLeft(getMarginLeft() * f);
        setMarginRight(getMarginRight() * f);
        setMarginTop(getMarginTop() * f);
        setMarginBottom(getMarginBottom() * f);
    }

    final EffectiveTextFrameFormat getOrCreateEffectiveFormat()
    {
        // On a cache miss, a format returned by find is handed back as is, neither cached nor
        // refreshed. Only a newly created one is stored, and it is refreshed on this call and on
        // every later call.
        if (effectiveFormat == null)
        {
            EffectiveTextFrameFormat found = EffectiveTextFrameFormat.find(this);
            if (found != null)
            {
                return found;
            }

            effectiveFormat = new EffectiveTextFrameFormat(this);
        }
        effectiveFormat.refresh();
        return effectiveFormat;
    }

    final void invalidateEffectiveFormat()
    {
        effectiveFormat = null;
        // The null check covers calls made before createComponents has set textStyle.
        if (textStyle != null)
        {
            textStyle.clearEffectiveCache();
        }
    }

    // Sum of the own, shape and paragraph counters, kept within 32 bits.
    final long computeVersion()
    {
        // Example: version 0xFFFFFFFF, shape updateCount 2 and paragraph counter 3 give 0xFFFFFFFF
        // + 2, masked to 1, then 1 + 3 = 4. A parent that is not a Shape contributes 0, and
        // getParagraphFormat forces initialization along the way.
        return ((version & (0xFFFFFFFFL)) + (((getParent_IPresentationComponent() != null &&
                TypeChecks.isInstance(getParent_IPresentationComponent(), Shape.class)) ?
                ((Shape)getParent_IPresentationComponent()).updateCount : 0L) & (0xFFFFFFFFL)) & (0xFFFFFFFFL))
                + (getParagraphFormat().counter & (0xFFFFFFFFL)) & (0xFFFFFFFFL);
    }

    final void incrementVersion()
    {
        // The counter rises before notification, so a listener that reads computeVersion sees the
        // new count.
        version++;
        if (changeListener != null)
        {
            changeListener.onUpdate();
        }
    }
}
