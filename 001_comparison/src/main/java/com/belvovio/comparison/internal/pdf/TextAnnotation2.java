package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.pdf.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.pdf.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.pdf.internal.xml.XfdfWriter;
import com.belvovio.comparison.internal.pdf.operators.Matrix2;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.Scale2;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.pdf.operators.SetStrokingRgbColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents the <b>text annotation</b> in PDF-document.
 */
public final class TextAnnotation2 extends MarkupAnnotation {
    /**
     * The order is fixed because getState switches on these positions: 0 Marked, 1 Review, 2
     * Unmarked, 3 Accepted, 4 Rejected, 5 Cancelled, 6 Completed, 7 None. Inserting or reordering
     * a name shifts every case below.
     */
    private static final NameIndex STATE_NAMES =
            new NameIndex("Marked", "Review", "Unmarked", "Accepted", "Rejected", "Cancelled", "Completed", "None");

    /**
     * Returns the index of an icon image that represents the annotation.
     *
     * @return The index of an icon image.
     */
    public int getIconIndex() {
        // The icon is read from the Name entry of the annotation dictionary.
        return AnnotationIconConverter.parseIcon(DateFormatter.getName(getEngineDict(), "Name"));
    }

    /**
     * Sets index of an icon image that represents the annotation.
     *
     * @param value The index of icon image.
     */
    public void setIconIndex(int value) {
        getEngineDict().set("Name", new PdfName(AnnotationIconConverter.toString(value)));
    }

    /**
     * Without a StateModel entry the result is always Undefined, even when a State entry exists.
     * With a model but no State, the model supplies a default state. Otherwise the State name
     * decides, and any name outside the table gives Undefined.
     */
    ReviewStatus getState() {
        String stateModel = DateFormatter.getString(getEngineDict(), "StateModel");
        if (stateModel != null) {
            String State = DateFormatter.getString(getEngineDict(), "State");
            if (State == null) {
                // Only the model names Marked and Review yield a default: Marked gives Unmarked
                // and Review gives None.
                switch (STATE_NAMES.indexOf(stateModel)) {
                    case 0:
                        return ReviewStatus.Unmarked;
                    case 1:
                        return ReviewStatus.None;
                    default:
                        return ReviewStatus.Undefined;
                }
            } else {
                // Index 1 ("Review") has no case here, so a State of "Review" reads back as
                // Undefined.
                switch (STATE_NAMES.indexOf(State)) {
                    case 0:
                        return ReviewStatus.Marked;
                    case 2:
                        return ReviewStatus.Unmarked;
                    case 3:
                        return ReviewStatus.Accepted;
                    case 4:
                        return ReviewStatus.Rejected;
                    case 5:
                        return ReviewStatus.Cancelled;
                    case 6:
                        return ReviewStatus.Completed;
                    case 7:
                        return ReviewStatus.None;
                    default:
                        return ReviewStatus.Undefined;
                }
            }
        } else {
            return ReviewStatus.Undefined;
        }
    }

    /**
     * Only the State entry is written. getState keeps returning Undefined until a StateModel entry
     * is also present.
     */
    void setState(ReviewStatus value) {
        String sState = ShowSetting.toName(value);
        getEngineDict().set("State", new PdfTextLiteral(getEngineDict(), sState));
    }

    /**
     * Gets the type of an annotation contained within the page.
     *
     * @return The type of an annotation contained within the page.
     */
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Text;
    }

    /**
     * Accepts a specified visitor class and allows it to visit an object of this class.
     *
     * @param visitor Annotation visitor class.
     */
    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    /**
     * Initializes a new instance of the {@link TextAnnotation2} class.
     *
     * @param target The PDF indirect object.
     * @param page   The page of the document the annotation is located at.
     */
    TextAnnotation2(PdfIndirectObject target, PdfDocument page) {
        super(target, page);
    }

    /**
     * Initializes a new instance of the {@link TextAnnotation2} class.
     */
    public TextAnnotation2() {
    }

    ReviewMode getStateModel() {
        return WriteContext.parse(DateFormatter.getString(getEngineDict(), "StateModel"));
    }

    void setStateModel(ReviewMode value) {
        getEngineDict().set("StateModel", new PdfTextLiteral(getEngineDict(), value.toString()));
    }

    /**
     * Checks if a new appearance stream must be generated before saving the annotation.
     */
    @Override
    boolean needsAppearance() {
        // The appearance stream is regenerated only while the annotation is updating.
        return isUpdating();
    }

    /**
     * Creates a collection of PDF operators that represent the visual content of text annotation.
     */
    @Override
    protected List buildContent(PdfAnnotation.ChoiceItem appearance, PdfAnnotation annotation) {
        // SaveState is added first and RestoreState last, so the colours and the scaling below do
        // not leak into the surrounding page content.
        List operators = new ArrayList();
        SaveState slr = new SaveState();
        operators.add(slr);

        SetStrokingRgbColor strokingColor = new SetStrokingRgbColor(getColor().toRgb());
        operators.add(strokingColor);

        SetRgbColor nonStrokingColor = new SetRgbColor(getColor().toRgb());
        operators.add(nonStrokingColor);

        // The icon is laid out in a 20 by 20 unit box. If either side is smaller, both axes are
        // scaled to the rectangle. For example, a 10 by 30 rectangle gives xScale 0.5 and yScale
        // 1.5.
        if (annotation.getRect().getWidth() < 20 || annotation.getRect().getHeight() < 20) {
            double xScale = annotation.getRect().getWidth() / TypeHelper.castToDouble(20f, 13);
            double yScale = annotation.getRect().getHeight() / TypeHelper.castToDouble(20f, 13);

            Matrix2 mtx = new Matrix2(xScale, TypeHelper.castToDouble(Integer.valueOf(0), 9),
                    TypeHelper.castToDouble(Integer.valueOf(0), 9), yScale,
                    TypeHelper.castToDouble(Integer.valueOf(0), 9), TypeHelper.castToDouble(Integer.valueOf(0), 9));
            operators.add(mtx);
        }

        // When a C entry exists, the fill colour is set again from its raw components, after the
        // RGB fill above. Otherwise a Scale2(1.0) operator takes its place.
        if (getEngineDict().containsKey("C")) {
            SetRgbColor nsc = new SetRgbColor(getColor().getData().getComponents());
            operators.add(nsc);
        } else {
            Scale2 scale = new Scale2(1.0);
            operators.add(scale);
        }

        GlyphLibrary glyphs = new GlyphLibrary();

        // The glyph operators depend only on the icon index taken from the Name entry.
        List glyph = GlyphLibrary.getGlyphOperations(getIconIndex());
        operators.addAll(glyph);

        RestoreState rss = new RestoreState();
        operators.add(rss);

        return operators;
    }

    /**
     * Does nothing; a text annotation keeps its appearance after it was resized.
     *
     * @param transform The resize transformation.
     */
    @Override
    public void changeAfterResize(CellsFileInfo transform) {
    }

    /**
     * Writes markup annotation into <b>Xfdf</b> document.
     *
     * @param exportProvider The <b>Xfdf</b> content owner.
     */
    @Override
    void writeXfdfExtras(XfdfWriter exportProvider) {
        // The start element has to come first. The common attributes are written next, then the
        // text-specific ones, all before writeXfdfEntries adds any content inside the element.
        exportProvider.writeStartElement("text");
        writeXfdf(exportProvider);
        if (getEngineDict().containsKey("Name")) {
            exportProvider.writeAttribute("icon", AnnotationIconConverter.toString(getIconIndex()));
        }
        if (getEngineDict().containsKey("State")) {
            // The state goes through getState. Without a StateModel entry it is exported as the
            // name for Undefined, whatever the State entry holds.
            exportProvider.writeAttribute("state", ShowSetting.toName(getState()));
        }
        if (getEngineDict().containsKey("StateModel")) {
            exportProvider.writeAttribute("statemodel", getStateModel().toString());
        }
        writeXfdfEntries(exportProvider);
        exportProvider.writeEndElement();
    }

    /**
     * Reads the state of text annotation from <b>Xfdf</b> node.
     *
     * @param importProvider The <b>Xfdf</b> content owner.
     */
    @Override
    void readXfdfExtras(AttributeReader importProvider) {
        // Common markup data is read first. Each text-specific attribute is applied only when
        // present, so absent attributes leave existing dictionary entries untouched.
        readXfdf(importProvider);
        if (importProvider.hasAttribute("icon")) {
            setIconIndex(AnnotationIconConverter.parseIcon(importProvider.getAttribute("icon")));
        }
        if (importProvider.hasAttribute("state")) {
            setState(ShowSetting.parse(importProvider.getAttribute("state")));
        }
        if (importProvider.hasAttribute("statemodel")) {
            setStateModel(WriteContext.parse(importProvider.getAttribute("statemodel")));
        }
        addExtraAttributes(MarkupAnnotationReader.readMarkupProperties(importProvider));
    }
}
