/*
 * Produces a Bates-style page stamp: the text is an optional prefix, a zero-padded counter and an
 * optional suffix. The public constructor places the stamp at the bottom right, with side margins
 * of 72 and top and bottom margins of 36. applyValue turns a page number into the stamp text by
 * running it through alignedNumber, which counts only the pages selected by getParity and shifts
 * the result so the first counted page shows startNumber. The digit count is clamped to 3 through
 * 15 and the start number is kept at 1 or above.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.artifacts.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;

public class BatesNumbering extends AbstractPageElement {
    private int digits = 6;
    private int startNumber = 1;
    private String prefix;
    private String suffix;

    public BatesNumbering() {
        super(PageStamp.StampCategory.Pagination, PageStamp.StampKind.BatesN);
        verticalAlign = VerticalAlignment.Bottom;
        horizontalAlign = TextAlignment2.Right;
        marginRight = 72.0D;
        marginLeft = 72.0D;
        marginTop = 36.0D;
        marginBottom = 36.0D;
    }

    /**
     * This constructor keeps the field defaults of 6 digits and start 1, and sets no alignment or
     * margins here.
     */
    BatesNumbering(ArtifactCollection attachments, PageStamp.StampDescriptor descriptor, ItemList<PdfObject> content, ArtifactFactory artifactFactory) {
        super(attachments, descriptor, content, artifactFactory);
    }

    @Override
    PageStamp copy() {
        return new BatesNumbering();
    }

    public final int getDigits() {
        return digits;
    }

    public final void setDigits(int value) {
        // Out-of-range widths are clamped rather than rejected; for example, 2 becomes 3 and 20
        // becomes 15.
        if (value < 3) {
            digits = 3;
        } else if (value > 15) {
            digits = 15;
        } else {
            digits = value;
        }

    }

    public final int getStartNumber() {
        return startNumber;
    }

    public final void setStartNumber(int value) {
        // Zero and negative values become 1.
        if (value < 1) {
            startNumber = 1;
        } else {
            startNumber = value;
        }

    }

    public final String getPrefix() {
        return prefix;
    }

    public final void setPrefix(String value) {
        prefix = value;
    }

    public final String getSuffix() {
        return suffix;
    }

    public final void setSuffix(String value) {
        suffix = value;
    }

    @Override
    void prepareForm(StyleContainer form) {
        // Stores the compound field built for the "BatesN" key under the form dictionary's
        // "PieceInfo" entry.
        form.engineObj.getDictionary().put("PieceInfo", buildCompoundField(form, "BatesN"));
    }

    @Override
    void applyValue(int pageNumber) {
        // The pattern is rebuilt on every call with the current digit count inside the slot-1 D
        // specifier. Slot 0 is the prefix, slot 1 the aligned number and slot 2 the suffix.
        setText(StringFormatter.format(StringFormatter.concat(new String[]{"{0}{1:D", Base64Converter.toString(getDigits()), "}{2}"}),
                new Object[]{getPrefix(), alignedNumber(pageNumber), getSuffix()}));
    }

    @Override
    PageStamp duplicate() {
        // The cast requires super.duplicate to return a BatesNumbering. The four Bates settings
        // are then copied on top of the base state.
        BatesNumbering result = (BatesNumbering) super.duplicate();
        result.setDigits(getDigits());
        result.setStartNumber(getStartNumber());
        result.setPrefix(getPrefix());
        result.setSuffix(getSuffix());
        return result;
    }

    // Position of the page among the numbered pages, shifted to start at the start number.
    private int alignedNumber(int pageNumber) {
        int num;
        switch (getParity()) {
            case 1:
                // Integer division counts every second page. For example, with min 2, pages 2, 4
                // and 6 give 1, 2 and 3.
                num = pageNumber / 2 - (getMinValue() - 1) / 2;
                break;
            case 2:
                // With min 1, pages 1, 3 and 5 give (2/2)-0=1, 2 and 3.
                num = (pageNumber + 1) / 2 - getMinValue() / 2;
                break;
            default:
                // Every page counts. For example, with min 3, page 5 gives 3.
                num = pageNumber - getMinValue() + 1;
        }

        // Turns the 1-based position into the shown number. For example, with start 100 and
        // position 3, the result is 102.
        return getStartNumber() + num - 1;
    }
}
