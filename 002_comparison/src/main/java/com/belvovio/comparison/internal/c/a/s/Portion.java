/*
 * Holds a run of paragraph text with its PortionFormat and an optional Field, and links back to
 * the PortionCollection that owns it. Raw text is stored as set. Display text is recomputed from
 * the field when one exists and the portion sits on a slide or notes slide, and that recomputation
 * also overwrites the stored text. Presentation and slide components are resolved lazily through
 * the owning collection and cached until the portion moves to another collection. Coordinates come
 * from the parent text frame's layout, or from the table cell when the frame belongs to a cell.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NullReferenceException;
import com.belvovio.comparison.internal.c.a.s.internal.culture.InvariantCulture;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.EZRect;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF2;
import com.belvovio.comparison.internal.c.a.s.internal.StringUtils;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntFormatter;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.awt.geom.Point2D;

/** 
 Represents a portion of text in a paragraph.
*/
public class Portion implements IPortion, ParentElement
{
    /**
     * Starts empty rather than null, but Portion(String) may still store null, which isNonEmpty
     * treats as empty.
     */
    private String text = "";

    PortionFormat portionFormat = new PortionFormat(this);

    /**
     * Null means no field; addField replaces any existing field and removeField clears it.
     */
    private Field field;

    @Override
    public final IPortionFormat getPortionFormat() {
        return getFormat();
    }

    final PortionFormat getFormat() {
        return portionFormat;
    }

    private Portion parentPortion;

    /**
     * Returns the display text trimmed on the right only when StringUtils is enabled, the
     * extracted encoding is neither ANSI nor UNICODE, and the LanguageUtils direction is not 1. In
     * every other case the display text is returned unchanged.
     */
    @Override
    public final String getText() {
        String s = null;
        boolean flag = false;
        PresentationImpl presentationObject = (getPresentationComponent() == null || getPresentationComponent().getPresentation() == null) ? null : (PresentationImpl) ((Presentation) getPresentationComponent().getPresentation()).getPresentationImpl();
        byte[][] holder = {null};

        int encoding = Presentation.extractRawBytes(presentationObject, holder);
        byte[] val = holder[0];

        String[] strArray = StringUtils.getDefaultLines();
        if ((encoding == EncodingType.UNICODE) && ((val != null) && (val.length > 0)))
        {
            strArray = StringUtil.split(Presentation.decodeText(val), new String[] {"\r\n", "\n", "\r", "\n\r"}, 0);
        }
        if ((StringUtils.isEnabled() && (encoding != EncodingType.ANSI)) && (LanguageUtils.getDirection() != 1))
        {
            flag = true;
        }
        s = StringUtil.join(" ", strArray);
        if (!flag || (encoding == EncodingType.UNICODE))
        {
            return getDisplayText();
        }
        else
        {
            return StringUtils.trimRight(getDisplayText());
        }
    }

    @Override
    public final void setText(String value) {
        setTextValue(value);
    }

    final boolean hasField() {
        return field != null;
    }

    @Override
    public final IField getField() {
        return field;
    }

    @Override
    public final void addField(IFieldType type) {
        // The interface argument is cast to FieldType, so only FieldType instances are accepted
        // here.
        field = new Field(this, (FieldType) type);
    }

    @Override
    public final void addField(String type) {
        field = new Field(this, new FieldType(type));
    }

    @Override
    public final void removeField() {
        field = null;
    }

    /**
     * Measures this portion in its text frame's coordinates. A null paragraph throws
     * NullReferenceException, and a frame whose immediate parent is a Cell is measured by the cell
     * instead. Otherwise the paragraph must be attached and layout is ensured before measuring.
     * The layout rectangle is then shifted by the frame's effective left and top margins, keeping
     * its width and height. Example: a rect at (10, 5) with margins 7.2 and 3.6 becomes (17.2,
     * 8.6).
     */
    private EZRect computeRect(boolean checkRtl) {
        if (getParagraph() == null) {
            throw new NullReferenceException("Parent paragraph couldn't be empty.");
        }
        if (TypeChecks.isInstance(TypeChecks.as(getParagraph().getPresentationComponent().getParent(), ParentElement.class).getParent_Immediate(), Cell.class)) {
            return TypeChecks.as(TypeChecks.as(getParagraph().getPresentationComponent().getParent(), ParentElement.class).getParent_Immediate(), Cell.class).measurePortion(this);
        }

        validateParagraph();
        getParagraph().getPresentationComponent().getParent().ensureLayout();
        TextFrame textFrame = getParagraph().getPresentationComponent().getParent();
        EZRect rect = textFrame.getLayout().measureLayout(this, checkRtl).getRect();

        ITextFrameFormatEffectiveData textFrameFormatEffectiveData = textFrame.getTextFrameFormat().getEffective();
        float x = (float) textFrameFormatEffectiveData.getMarginLeft() + rect.getX();
        float y = (float) textFrameFormatEffectiveData.getMarginTop() + rect.getY();
        return new EZRect(x, y, rect.getWidth(), rect.getHeight());
    }

    /*IPortion*/
    @Override
    public final Point2D.Float getCoordinates() {
        return PointF2.toFloat(getPointCoordinates());
    }

    /**
     * Always measures with right-to-left checking enabled and keeps only the top-left corner.
     */
    PointF2 getPointCoordinates() {
        EZRect rect = computeRect(true).getRect();
        return new PointF2(rect.getX(), rect.getY());
    }

    /**
     * Copies formatting, plus a new Field bound to this portion only when the source has a field.
     * Text is not copied, and an existing field here is kept when the source has none.
     */
    final void assignFrom(Portion otherPortion) {
        getFormat().copyFrom(otherPortion.getFormat());
        if (otherPortion.hasField()) {
            field = new Field(this, otherPortion.field);
        }
    }

    /**
     * Starts with empty text and a copy of the given format; the portion stays detached until
     * added to a collection.
     */
    Portion(PortionFormat props) {
        setRawText(StringUtil.EMPTY);
        portionFormat.copyFrom(props);
    }

    /**
     * For a field on a Slide, fills the field using that slide's internal number; on a NotesSlide
     * it uses the parent slide's number. Both pass true as the preview flag, so slide-number and
     * date-time fields get real text. Without a field, without a resolved slide component, or on
     * another kind of slide, the stored raw text is returned.
     */
    final String getDisplayText() {
        if (hasField() && (getSlideComponent() != null)) {
            if (TypeChecks.isInstance(getSlideComponent().getSlide(), Slide.class)) {
                return computeFieldText((Presentation) getPresentationComponent().getPresentation(), true, ((Slide) getSlideComponent().getSlide()).getSlideNumberInternal());
            }
            if (TypeChecks.isInstance(getSlideComponent().getSlide(), NotesSlide.class)) {
                return computeFieldText((Presentation) getPresentationComponent().getPresentation(), true, ((NotesSlide) getSlideComponent().getSlide()).getParentSlide().getSlideNumber());
            }
        }
        return getRawText();
    }

    private String getRawText() {
        return text;
    }

    private void setRawText(String value) {
        text = value;
    }

    /**
     * Rejects any string containing a character from ParagraphCollection.newLineChars, since a
     * paragraph break cannot live inside a portion. Paragraph observers are notified only when the
     * stored text actually changes, so setting the same string twice notifies once.
     */
    final void setTextValue(String value) {
        if (StringUtil.indexOf(value, ParagraphCollection.newLineChars) != -1) {
            throw new PptxException("Can't assign string which contains paragraph break character");
        }

        String oldText = getRawText();
        setRawText(value);
        if (!StringUtil.equals(getRawText(), oldText)) {
            notifyParagraphChanged();
        }
    }

    /**
     * True when a field exists, even with empty text, or when the text is non-null and not empty.
     */
    final boolean isNonEmpty() {
        return ((field != null) || ((getRawText() != null) && !StringUtil.equals(getRawText(), StringUtil.EMPTY)));
    }

    public Portion() {
    }

    public Portion(String text) {
        setRawText(text);
    }

    /**
     * Copies the format, the text and a fresh Field bound to the new portion, but not the
     * collection. The copy therefore starts detached and can be added to a collection, whose add
     * rejects portions that already have a parent.
     */
    public Portion(Portion portion) {
        portionFormat.copyFrom(portion.portionFormat);
        setRawText(portion.getRawText());
        if (portion.hasField()) {
            field = new Field(this, portion.field);
        }
    }

    final Portion getParentPortion() {
        return parentPortion;
    }

    final void setParentPortion(Portion value) {
        parentPortion = value;
    }

    /**
     * True when the format flag is set. Otherwise scans the display text for any char strictly
     * between 128 and 1424, or strictly between 1535 and 12255. Example: a char of value 200
     * returns true, while 1500 or 65 falls outside both ranges.
     */
    final boolean containsRtlText() {
        if (getFormat().isFlagSet()) {
            return true;
        }

        for (int i = 0; i < getDisplayText().length(); i++) {
            char item = getDisplayText().charAt(i);
            if (((item > 128) && (item < 1424)) || ((item > 1535) && (item < 12255))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Given a presentation, overwrites the stored raw text for two kinds of field. A slidenum
     * field becomes the slide number in invariant culture, so 7 gives "7". A date-time field
     * becomes header-footer text for the format's language id. With isPreviewPane false, both
     * become empty. Other field types, a null presentation or no field leave the text as is, and
     * the raw text after any update is returned.
     */
    final String computeFieldText(Presentation baseObject, boolean isPreviewPane, int slideNumber) {
        if (hasField()) {
            IField field = getField();
            if (baseObject != null) {
                if ("slidenum".equals(field.getType().getInternalString())) {
                    setRawText(isPreviewPane ? IntFormatter.toString(slideNumber, InvariantCulture.getInstance()) : StringUtil.EMPTY);
                } else if (FieldType.getDateTimeTypes().containsItem((FieldType) field.getType())) {
                    if (isPreviewPane) {
                        setRawText(PresentationHeaderFooterManager.getText(field.getType().getInternalString(), (getPortionFormat() != null) ? getPortionFormat().getLanguageId() : null));
                    } else {
                        setRawText(StringUtil.EMPTY);
                    }
                }
            }
        }
        return getRawText();
    }

    /**
     * Does nothing while the portion is detached from a collection.
     */
    final void notifyParagraphChanged() {
        if (collection != null) {
            collection.getParagraph().notifyObservers();
        }
    }

    /**
     * Caches filled lazily by the getters below and cleared by setCollection.
     */
    private IPresentationComponent presentationComponent;
    private ISlideComponent slideComponent;

    /**
     Gets presentation slide.
    */
    @Override
    public final IBaseSlide getSlide() {
        return (getSlideComponent() != null) ? getSlideComponent().getSlide() : null;
    }

    /**
     Gets presentation.
    */
    @Override
    public final IPresentation getPresentation() {
        return (getSlideComponent() != null) ? getSlideComponent().getPresentation() : null;
    }

    /**
     Gets parent object.
    */
    @Override
    public final ParentElement getParent_Immediate() {
        return collection;
    }

    private PortionCollection collection;

    /**
     * Clearing both caches makes the next lookup resolve against the new owner, so a moved portion
     * does not report its old slide or presentation.
     */
    final void setCollection(PortionCollection value) {
        collection = value;
        presentationComponent = null;
        slideComponent = null;
    }

    /**
     * Resolves from the owning collection on first use. A null result is not cached, so resolution
     * is retried on the next call; getSlideComponent works the same way.
     */
    final IPresentationComponent getPresentationComponent() {
        if (presentationComponent == null) {
            IPresentationComponent[] refValue = {presentationComponent};
            ComponentResolver.resolve(IPresentationComponent.class, collection, refValue);
            presentationComponent = refValue[0];
        }
        return presentationComponent;
    }

    final ISlideComponent getSlideComponent() {
        if (slideComponent == null) {
            ISlideComponent[] refValue = {slideComponent};
            ComponentResolver.resolve(ISlideComponent.class, collection, refValue);
            slideComponent = refValue[0];
        }
        return slideComponent;
    }

    /**
     * Null while detached.
     */
    final Paragraph getParagraph() {
        return (collection != null) ? collection.getParagraph() : null;
    }

    final void resetFormatCache() {
        getFormat().clearEffectiveCache();
    }

    /**
     * Throws InvalidOperationException when detached, then delegates to the paragraph's own
     * attachment check.
     */
    private void validateParagraph() {
        if (getParagraph() == null) {
            throw new InvalidOperationException("Parent paragraph cannot be null");
        }

        getParagraph().checkAttached();
    }

}
