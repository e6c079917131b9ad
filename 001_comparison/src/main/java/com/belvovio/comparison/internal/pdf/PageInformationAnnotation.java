/*
 * Draws an annotation that shows the document's file name, the page number and the current local
 * date and time in one row of 10-point Helvetica text. Before the appearance is rebuilt,
 * updateAppearance may move the rectangle into the blank band above or below the trim box,
 * whichever is nearer. buildContent hands the drawing to buildContents, which lays the three texts
 * out inside that rectangle.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginText;

import java.util.List;

public final class PageInformationAnnotation extends AbstractRectAnnotation {
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.PageInformation;
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    @Override
    void updateAppearances() {
        // Runs first so the rectangle has already been moved into a margin band when the base
        // class refreshes its appearances.
        updateAppearance();
        super.updateAppearances();
    }

    /**
     * Builds the operator list: a saved graphics state, one text block for each shown text, then
     * the restored state.
     */
    protected ItemList<PdfOperator> buildContents(PdfAnnotation.ChoiceItem indirect,
                                                  PdfAnnotation v1oldAnnot) {
        // The font is used only to measure text; the drawn operators name the "Helv" resource at
        // size 10, so every measurement here also uses size 10.
        final FontInfo font = FontRepository.getFont("Helvetica");
        final ItemList<PdfOperator> subOperators = new ItemList<PdfOperator>();

        subOperators.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.SaveState());

        // Line height at size 10 is ascent minus descent; an ascent of 7.2 and a descent of -2.1
        // give 9.3.
        double fontHeight = font.getDescriptor().getMetrics().getAscent(10) - font.getDescriptor().getMetrics().getDescent(10);
        final DoubleRectangle rect = this.getRect();
        // Baseline offset that centers that height in the rectangle, clamped at 0 when the
        // rectangle is shorter than the text; a height of 20 with a font height of 9.3 gives 5.35.
        double y = NumberRounder.max(0, (rect.getHeight() - fontHeight) / 2);

        // Only the name part of the path is shown, at the left edge; a null or empty name leaves
        // the left side blank.
        String v0FileName = document.getFileName();
        if (!StringFormatter.isNullOrEmpty(v0FileName)) {
            v0FileName = FileUtils.getName(v0FileName);
            addText(subOperators, v0FileName, 0, y);
        }

        // The page number starts after the file name plus four spaces, measured at size 10, or at
        // 0 when there is no name.
        final double pageNumberX =
                StringFormatter.isNullOrEmpty(v0FileName) ? 0 : font.measureString(StringFormatter.concat(new String[]{v0FileName, StringFormatter.repeat(' ', 4)}), 10);

        addText(subOperators, Base64Converter.toText(this.getPage().getPageNumber()), pageNumberX, y);

        // Date and time parts are joined by one space and taken in local time when the contents
        // are built, so each rebuild shows a new stamp.
        DateTime now = DateTime.now().toLocal();
        String currentDateTime = StringFormatter.concat(new String[]{now.getDatePart(), " ", now.getTimePart()});

        // Right-aligns the stamp: a 500-wide rectangle and 120-wide text put it at 380; text wider
        // than the rectangle is clamped to 0 and can overlap the earlier texts.
        double x = NumberRounder.max(0, rect.getWidth() - font.measureString(currentDateTime, 10));

        addText(subOperators, currentDateTime, x, y);

        subOperators.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState());

        return subOperators;
    }

    /**
     * Each text gets its own text block, so the move starts from the block origin and x, y act as
     * absolute positions within the appearance.
     */
    private static void addText(ItemList<PdfOperator> subOperators, String text, double x, double y) {
        subOperators.addItem(new BeginText());
        subOperators.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.SetFont("Helv", 10));
        subOperators.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition(x, y));
        subOperators.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineCap(1));
        subOperators.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2(text));
        subOperators.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.EndText());
    }

    @Override
    protected void updateAppearance() {
        // Nothing moves when isVisibleOnPage() reports true; otherwise the rectangle is placed in
        // a page margin.
        if (this.isVisibleOnPage())
            return;

        final DoubleRectangle sectionBox = this.getPage().getTrimBox();
        final DoubleRectangle mediaBox = this.getPage().getMediaBoxEntry();
        final DoubleRectangle rect = this.getRect();

        double rectCenterY = rect.getLly() + rect.getHeight() / 2;

        // Distance from the rectangle's center to the trim box bottom, compared with the distance
        // to its top; a tie goes to the bottom band.
        double dy = NumberRounder.abs(rectCenterY - sectionBox.getLly());
        if (NumberRounder.abs(sectionBox.getUry() - rectCenterY) < dy) {
            // Top band between the trim box top and the media box top; the height is cut to the
            // band and centered, so trim top 812, media top 842 and height 20 give 817 to 837.
            double whitespace = (mediaBox.getUry() - sectionBox.getUry());
            double height = NumberRounder.min(rect.getHeight(), whitespace);
            rect.setLly(sectionBox.getUry() + (whitespace - height) / 2);
            rect.setUry(rect.getLly() + height);
        } else {
            // Same for the bottom band between the media box bottom and the trim box bottom; when
            // the trim box reaches the media edge the band is 0, and so is the height.
            double whitespace = (sectionBox.getLly() - mediaBox.getLly());
            double height = NumberRounder.min(rect.getHeight(), whitespace);
            rect.setLly(mediaBox.getLly() + (whitespace - height) / 2);
            rect.setUry(rect.getLly() + height);
        }

        // Stores the adjusted rectangle so later drawing uses it.
        this.setRect(rect);
    }

    @Override
    protected List buildContent(PdfAnnotation.ChoiceItem indirect,
                                PdfAnnotation v1oldAnnot) {
        return buildContents(indirect, v1oldAnnot);
    }
}
