/*
 * Pairs a PDF image with the number of the page it belongs to. The page number starts at 0 until
 * it is set through the constructor or setNumberPage.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.pdf.annotation2.PdfImage;
import com.belvovio.comparison.pdf.contracts.IComparisonXImage;

/**
 * Description of the image.
 */
public class PageImage implements IComparisonXImage {
    /**
     * The image.
     */
    private PdfImage image;

    public PageImage() {
    }

    public PageImage(final PdfImage image) {
        this();
        this.image = image;
    }

    private int numberPage;

    @Override
    public int getNumberPage() {
        return numberPage;
    }

    @Override
    public void setNumberPage(final int value) {
        numberPage = value;
    }
}
