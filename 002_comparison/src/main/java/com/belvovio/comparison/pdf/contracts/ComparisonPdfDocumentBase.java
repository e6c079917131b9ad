package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.common.comparisonsettings.PdfComparisonSettings;
import com.belvovio.comparison.common.images.ComparisonPdfImageSettings;
import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.comparedresult.IPdfComparedResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Defines PDF document.
 */
@Deprecated
public abstract class ComparisonPdfDocumentBase implements IDisposable {

    /// #region public properties


    public abstract n<IComparisonImagePlacement> getImagePlacementItems();

    /**
     * Gets the document document pages.
     *
     * @return The pages.
     */
    @Public
    public abstract List<ComparisonPageBase> getPages();

    /**
     * Sets the document pages.
     *
     * @param value The pages.
     */
    @Public
    public abstract void setPages(List<ComparisonPageBase> value);

    /**
     * Gets width of the page in points.
     *
     * @return The width of the page in points.
     */
    @Public
    public abstract double getPageWidth();

    /**
     * Gets height of the page in points.
     *
     * @return The height of the page in points.
     */
    @Public
    public abstract double getPageHeight();

    /**
     * Gets a distance between left page edge and page content area in points.
     *
     * @return A distance between left page edge and page content area in
     * points.
     */
    @Public
    public abstract double getPageMarginLeft();

    /**
     * Gets a distance between right page edge and page content area in points.
     *
     * @return A distance between right page edge and page content area in
     * points.
     */
    @Public
    public abstract double getPageMarginRight();

    /**
     * Gets a distance between top page edge and page content area in points.
     *
     * @return A distance between top page edge and page content area in points.
     */
    @Public
    public abstract double getPageMarginTop();

    /**
     * Gets a distance between bottom page edge and page content area in points.
     *
     * @return A distance between bottom page edge and page content area in
     * points.
     */
    @Public
    public abstract double getPageMarginBottom();

    /// #endregion

    /// #region public methods

    /**
     * Compares current document with another document.
     *
     * @param targetDocument the document to compare current document with.
     * @param settings the comparison settings to use.
     * @return An {@link IPdfComparedResult} containing comparison
     * result.
     */
    @Public
    public abstract IPdfComparedResult compareWith(ComparisonPdfDocumentBase targetDocument,
                                                   PdfComparisonSettings settings) throws Exception;

    /**
     * Compares current document with another document.
     *
     * @param targetDocument the document to compare current document with.
     * @param settings the comparison settings to use.
     * @param isPdfSourceFile Source is pdf or not.
     * @return An {@link IPdfComparedResult} containing comparison
     * result.
     */
    @Public
    public abstract IPdfComparedResult compareWith(ComparisonPdfDocumentBase targetDocument,
                                                   PdfComparisonSettings settings, boolean isPdfSourceFile) throws Exception;




    /**
     * Declared as double, not long, so callers comparing this length with byte counts must
     * convert.
     */
    @Public
    public abstract double getDocumentStreamLength();

    /**
     * Saves document to the specified stream.
     *
     * @param stream the stream to save document to.
     * @return a <see cref="T:System.Boolean"/> value.
     */
    @Public
    public abstract boolean saveTo(OutputStream stream);

    /**
     * Saves a document to the specified file.
     *
     * @param outputFilePath output file path
     * @return a <see cref="T:System.Boolean"/> value.
     */
    @Public
    public abstract boolean saveTo(String outputFilePath);

    /**
     * No checked exception is declared, so an implementation can report a failure only through an
     * unchecked exception or by doing nothing.
     */
    @Public
    public abstract void saveAsImages(String pdfFileFolder, ComparisonPdfImageSettings comparisonPdfImageSettings);

    /**
     * Output goes into the caller's list of in-memory streams; this is the only image overload
     * that declares IOException.
     */
    @Public
    public abstract void saveAsImages(List<ByteArrayOutputStream> streams, ComparisonPdfImageSettings comparisonPdfImageSettings) throws IOException;

    /**
     * The page is selected by pageNumber; range checks are left to implementations, and no checked
     * exception is declared to reject a bad number.
     */
    @Public
    public abstract void savePageAsImage(String resultImagePath, ComparisonPdfImageSettings imageSettingArg, int pageNumber);

    /**
     * The stream belongs to the caller. Unlike saveTo(OutputStream), this returns no success flag.
     */
    @Public
    public abstract void savePageAsImage(OutputStream stream, ComparisonPdfImageSettings imageSettingArg, int pageNumber);

    /**
     * Disposes the object.
     */
    @Override
    @Public
    public abstract void dispose();
}
