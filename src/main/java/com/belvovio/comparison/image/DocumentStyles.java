/*
 * Turns per-page comparison results into output by recoloring each visible page's pixel rows from
 * its change grid and writing them into images, which are saved as numbered .jpg files, placed one
 * per page into a PDF, or streamed. getChanges numbers page, row and column changes in one
 * sequence and keeps that list. applyChanges matches caller actions to it by id, then accepts or
 * rejects each by skipping pages, changing change types, or recording a MergeSide for rows and
 * columns in rowStates and columnStates. Rendering reads those states, so actions must be applied
 * before saving for them to show. When applyChanges asks to keep the original state, save restores
 * the recorded change types after writing.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.image.contracts.ChangeMarker;
import com.belvovio.comparison.image.contracts.ChangeRegion;
import com.belvovio.comparison.image.contracts.ChangedPage;
import com.belvovio.comparison.image.contracts.ComparableDocument;
import com.belvovio.comparison.image.contracts.SummaryDocument;
import com.belvovio.comparison.internal.runtime.G;
import com.belvovio.comparison.internal.runtime.Int32Helper;
import com.belvovio.comparison.internal.runtime.au;
import com.belvovio.comparison.internal.runtime.MathHelper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.runtime.bh;
import com.belvovio.comparison.internal.c.a.b.a.geometry.b_2;
import com.belvovio.comparison.internal.io.F;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.imaging2.ImageColor;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.cO;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.c.a.pd.options.Y;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PageSize;
import com.belvovio.comparison.options.enums.PaperSize;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.result.Rectangle;
import com.belvovio.comparison.utils.ByteArrayBuffer;
import com.belvovio.comparison.utils.ColorValue2;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Represent comparison result presented as a document with changes as a different styles.
 */

public class DocumentStyles extends DisposableObject {

    /**
     * One entry per compared page; a list index i is page number i + 1, and rowStates,
     * columnStates and skippedPages use the same 0-based index.
     */
    private final List<ChangedPage> changedPages;
    private final CompareOptions compareOptions;
    private final ComparableDocument firstSource;
    private final ComparableDocument secondSource;
    /**
     * Fallback sizes consulted by resolvePageSize only when the paper size has no entry in
     * pageSizes; here that means A7 and A8.
     */
    private final Map<PaperSize, PageSize> pageDimensions;
    /**
     * Page sizes for A0 to A6, looked up first by resolvePageSize when a non-default paper size is
     * chosen.
     */
    private final Map<PaperSize, com.belvovio.comparison.internal.vendor.core.pd.PageSize> pageSizes;
    /**
     * 0-based page indexes that collectVisiblePages leaves out. An index is added when a deleted
     * page is accepted or an inserted page is rejected.
     */
    private List<Integer> skippedPages;
    /**
     * Per page, a map from pixel row index to the side chosen for that row by an accept or reject;
     * rows with no entry are rendered from the change grid alone.
     */
    private List<SortedMap<Integer, MergeSide>> rowStates;
    /**
     * Per page, a map from byte offset within a pixel row to the chosen side. The mark methods
     * step these offsets by 4, one pixel of four bytes.
     */
    private List<SortedMap<Integer, MergeSide>> columnStates;
    /**
     * Last PDF built by save or writePdf; close releases it.
     */
    private SummaryDocument summaryPage;
    /**
     * Id for the next ChangeDetails; getChanges resets it to 0 so ids restart on every call.
     */
    private int nextId;
    /**
     * Changes matched by id in matchChanges. getChanges replaces it, and applyActions narrows it
     * to the changes that matched.
     */
    private List<ChangeDetails> changeList;
    /**
     * Stays null unless applyChanges is asked to save original state; then it maps each altered
     * marker to its change type before the first alteration.
     */
    private Map<ChangeMarker, ChangeType> originalStates = null;

    /**
     * Initializes a new instance of the {@link DocumentStyles} class.
     *
     * @param changedPages  The changed pages enumeration.
     * @param options       The comparison options.
     * @param firstSource   The first source document.
     * @param secondSource  The second source document.
     */
    public DocumentStyles(List<ChangedPage> changedPages, CompareOptions options,
                          ComparableDocument firstSource, ComparableDocument secondSource) {
        this.pageSizes = new HashMap<>();
        pageSizes.put(PaperSize.A0, com.belvovio.comparison.internal.vendor.core.pd.PageSize.getA0());
        pageSizes.put(PaperSize.A1, com.belvovio.comparison.internal.vendor.core.pd.PageSize.getA1());
        pageSizes.put(PaperSize.A2, com.belvovio.comparison.internal.vendor.core.pd.PageSize.getA2());
        pageSizes.put(PaperSize.A3, com.belvovio.comparison.internal.vendor.core.pd.PageSize.getA3());
        pageSizes.put(PaperSize.A4, com.belvovio.comparison.internal.vendor.core.pd.PageSize.getA4());
        pageSizes.put(PaperSize.A5, com.belvovio.comparison.internal.vendor.core.pd.PageSize.getA5());
        pageSizes.put(PaperSize.A6, com.belvovio.comparison.internal.vendor.core.pd.PageSize.getA6());

        this.pageDimensions = new HashMap<>();
        pageDimensions.put(PaperSize.A0, new PageSize(3370, 2384));
        pageDimensions.put(PaperSize.A1, new PageSize(2384, 1684));
        pageDimensions.put(PaperSize.A2, new PageSize(1684, 1191));
        pageDimensions.put(PaperSize.A3, new PageSize(1191, 842));
        pageDimensions.put(PaperSize.A4, new PageSize(842, 595));
        pageDimensions.put(PaperSize.A5, new PageSize(595, 420));
        pageDimensions.put(PaperSize.A6, new PageSize(420, 298));
        pageDimensions.put(PaperSize.A7, new PageSize(298, 210));
        pageDimensions.put(PaperSize.A8, new PageSize(210, 147));

        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.changedPages = changedPages;
        this.compareOptions = options;
        nextId = 0;

        // Adds one empty row map and one column map per page, so the lookups by page index in the
        // pixel tests never go out of range.
        for (int i = 0; i < this.changedPages.size(); i++) {
            getColumnStates().add(new TreeMap<>());
            getRowStates().add(new TreeMap<>());
        }
    }

    /**
     * Linear lookup by identity; an unknown paper size yields the default PageSize made by the
     * factory registered in the static block.
     */
    private static PageSize findPageSize(Map<PaperSize, PageSize> pageDimensions, PaperSize paperSize) {
        for (Map.Entry<PaperSize, PageSize> entry : pageDimensions.entrySet()) {
            if (entry.getKey() == paperSize) {
                return entry.getValue();
            }
        }
        return (PageSize) com.belvovio.comparison.internal.c.a.b.d.e.defaultValue(PageSize.class);
    }

    private static void fitPage(com.belvovio.comparison.internal.vendor.core.pd.PageSize pageSize, Document2 pdfDocument, b_2 bmp, Page2 pagePdf) {
        // The check runs before the converter is created, so a null page throws
        // IllegalArgumentException without opening anything.
        if (pagePdf == null) {
            throw new IllegalArgumentException("pagePdf must not be null");
        }

        Y imageToPdfConverter = new Y();
        Throwable primaryError = null;

        try {
            // The converter is bound to the document and target size first, then detached with
            // null after lFV(), so it no longer refers to the document when closed.
            imageToPdfConverter.u(pdfDocument);
            imageToPdfConverter.a(pageSize);

            // Scale the bitmap size by the ratio of the target size to the document page size
            pagePdf.lka().kb(bmp.getHeight() * (pageSize.getHeight() / pdfDocument.lka().getHeight()));
            // For example, an image 1000 wide, a target width of 842 and a document page width of
            // 421 give a ratio of 2 and a page width of 2000; the height just above is scaled the
            // same way.
            pagePdf.lka().setWidth(bmp.getWidth() * (pageSize.getWidth() / pdfDocument.lka().getWidth()));
            imageToPdfConverter.lFV();
            imageToPdfConverter.u((Document2) null);
        } catch (Throwable e) {
            primaryError = e;
            throw e;
        } finally {
            // Mirrors try-with-resources: if the body already failed, a failure from close is
            // attached as suppressed so the first error is the one that propagates.
            if (imageToPdfConverter != null) {
                if (primaryError != null) {
                    try {
                        imageToPdfConverter.close();
                    } catch (Throwable suppressed) {
                        primaryError.addSuppressed(suppressed);
                    }
                } else {
                    imageToPdfConverter.close();
                }
            }

        }

    }

    /**
     * Builds one whole-page change per page whose type is DELETED or INSERTED, and only while the
     * matching show option is on. Ids continue from nextId, and each change's box covers the full
     * page.
     */
    private List<ChangeDetails> collectPageChanges(GetChangeOptions getChangeOptions) {
        List<ChangeDetails> changes = new ArrayList<ChangeDetails>();

        for (int i = 0; i < this.changedPages.size(); i++) {

            ChangedPage changedPage = this.changedPages.get(i);
            if (changedPage == null) {
                continue;
            }

            // Skips the page when a filter is set (not NONE) and differs from the page type, or
            // when the page is neither a shown deletion nor a shown insertion. For example, a
            // MODIFIED page is always skipped here, and its changes come from the row and column
            // collectors instead.
            if (BoolUtils.allTrue(getChangeOptions.getFilter() != ChangeType.NONE,
                    getChangeOptions.getFilter() != changedPage.getChangeType())
                    || !BoolUtils.anyTrue(
                    changedPage.getChangeType() == ChangeType.DELETED && this.compareOptions.isShowDeletedContent(),
                    changedPage.getChangeType() == ChangeType.INSERTED && this.compareOptions.isShowInsertedContent())) {
                continue;
            }

            ChangedPage groupedPage = this.changedPages.get(i);
            ChangeDetails styleChange = new ChangeDetails();
            styleChange.setComponentType(changedPage.getTypeName());
            styleChange.setType(groupedPage.getChangeType());
            styleChange.setText(StringHelper.v(groupedPage, " ", groupedPage.getChangeType().toString(), " ",
                    Int32Helper.toString(this.nextId)));
            styleChange.setComparisonAction(ComparisonAction.NONE);
            styleChange.setStyleChanges(null);
            styleChange.setId(this.nextId);
            int width = changedPage.getWidth();
            int height = changedPage.getHeight();
            // Page numbers in PageInfo are 1-based; applyActions subtracts 1 to find the page
            // again.
            styleChange.setPageInfo(new PageInfo(i + 1, width, height));
            styleChange.setBox(new Rectangle(0, 0, width, height));
            styleChange.setAuthors(new ArrayList<String>());
            changes.add(styleChange);
            this.nextId++;
        }

        return changes;
    }

    private ChangeInfo[] getChangeInfos(GetChangeOptions options) {
        return this.getChanges(options);
    }

    /**
     * Unlike the page collector, this passes through any change type except a hidden deletion or
     * insertion, so style changes are listed too.
     */
    private List<ChangeDetails> collectColumnChanges(GetChangeOptions getChangeOptions) {
        List<ChangeDetails> changes = new ArrayList<ChangeDetails>();
        for (int i = 0; i < this.changedPages.size(); i++) {

            ChangedPage changedPage = this.changedPages.get(i);
            for (ChangeRegion columnChange : changedPage.getChangeGrid().getChanges().values()) {

                if (BoolUtils.allTrue(getChangeOptions.getFilter() != ChangeType.NONE,
                        getChangeOptions.getFilter() != columnChange.getChangeType())
                        || columnChange.getChangeType() == ChangeType.DELETED && !this.compareOptions.isShowDeletedContent()
                        || columnChange.getChangeType() == ChangeType.INSERTED && !this.compareOptions.isShowInsertedContent()) {
                    continue;
                }

                // createChangeItem stores the column's position in firstInfo; moving it to
                // secondInfo lets the mark*Columns methods treat it as a column range while the
                // mark*Rows methods, which read firstInfo, ignore it.
                ChangeDetails columnItem = createChangeItem(columnChange, i, changedPage.getHeight(), changedPage.getWidth());
                columnItem.setSecondInfo(columnItem.getFirstInfo());
                columnItem.setFirstInfo(null);
                changes.add(columnItem);
            }
        }

        return changes;
    }

    /**
     * Both ends of the GridPosition are the change's own position, so the mark methods iterate a
     * one-element range. For example, a row change at row 12 gives rows 12 through 12.
     */
    private ChangeDetails createChangeItem(
            ChangeRegion startPosition, int pageIndex, int height, int width) {
        ChangeDetails newItem = new ChangeDetails();
        newItem.setComponentType(startPosition.getTypeName());
        newItem.setType(startPosition.getChangeType());
        newItem.setText(StringHelper.v(startPosition, "    ", startPosition.getChangeType().toString()));
        newItem.setComparisonAction(ComparisonAction.NONE);
        newItem.setStyleChanges(null);
        newItem.setFirstInfo(new GridPosition(startPosition.getPosition(), startPosition.getPosition()));
        newItem.setId(nextId);
        newItem.setPageInfo(new PageInfo(pageIndex + 1, width, height));
        newItem.setBox(new Rectangle(0, 0, width, height));
        newItem.setAuthors(new ArrayList<String>());
        nextId++;
        return newItem;
    }

    /**
     * Row changes keep their position in firstInfo, which markSourceRows and markTargetRows read
     * as the row range.
     */
    private List<ChangeDetails> collectRowChanges(GetChangeOptions getChangeOptions) {
        List<ChangeDetails> changes = new ArrayList<ChangeDetails>();
        for (int i = 0; i < this.changedPages.size(); i++) {

            ChangedPage changedPage = this.changedPages.get(i);
            for (ChangeRegion rowChange : changedPage.getChangeGrid().getRowChanges().values()) {

                if (BoolUtils.allTrue(getChangeOptions.getFilter() != ChangeType.NONE,
                        getChangeOptions.getFilter() != rowChange.getChangeType())
                        || rowChange.getChangeType() == ChangeType.DELETED && !this.compareOptions.isShowDeletedContent()
                        || rowChange.getChangeType() == ChangeType.INSERTED && !this.compareOptions.isShowInsertedContent()) {
                    continue;
                }


                changes.add(createChangeItem(rowChange, i, changedPage.getHeight(), changedPage.getWidth()));
            }

        }

        return changes;
    }

    /**
     * Saves the comparison result document to the stream with specified compare options.
     *
     * @param stream           The stream.
     * @param firstDocument    The first document to compare.
     * @param secondDocument   The second document to compare.
     * @param saveOptions The save options.
     */
    @Override
    public void save(OutputStream stream, Document firstDocument, Document secondDocument, SaveOptions saveOptions) {
       try {
          // A null stream skips PDF output but still allows images to be written to a folder.
          if (stream != null) {
            // Both branches build the PDF through createSummaryPdf and save it to the stream;
            // writePdf additionally renders and disposes a set of images first.
            if (compareOptions.getGenerateSummaryPage()) {
                summaryPage = createSummaryPdf();
                summaryPage.save(stream);
            } else {
                writePdf(stream);
            }
          }

          if (saveOptions.getFolderPath() != null) {
              // This renders the pages again, so the .jpg files reflect the same row and column
              // states as the PDF.
              saveImages(saveOptions.getFolderPath());
          }

          if (originalStates != null) {
              // Runs only after output is written, so the saved result shows the applied actions.
              // Only change types are restored; skipped pages and row and column states remain.
              restoreOriginalStates();
          }

       } catch (Exception e) {
           // Every failure, including one from restoring states, is logged with this code and
           // rethrown wrapped in ComparisonException.
           ComparisonLogger.error(e, "ab4799c9e8f8");
           throw new ComparisonException(e);
       }
    }

    /**
     * Save images to folder path.
     *
     * @param folderPath The folder path.
     */
    public void saveImages(String folderPath) {
        // A '/' separator is added when the path lacks a trailing '/' or '\'. An empty path is
        // left as is, so files land in the working directory. Files are named from 1 upward, for
        // example "out" gives "out/1result.jpg".
        String path = folderPath;
        if (path.length() > 0 && path.charAt(path.length() - 1) != '\\'
                && path.charAt(path.length() - 1) != '/') {
            path = path + '/';
        }

        // Each image is saved with the format from jVH() and disposed right after, so only one is
        // held open at a time after rendering.
        List<b_2> images = renderPages();

        for (int i = 0; i < images.size(); i++) {
            b_2 img = images.get(i);
            img.a(path + (i + 1) + "result" + ".jpg", com.belvovio.comparison.internal.c.a.b.a.e.c.v.jVH());
            img.dispose();
        }
    }

    /**
     * Write images to pdf stream.
     *
     * @param stream The stream.
     */
    public void writePdf(OutputStream stream) {
        // These images are only disposed; createSummaryPdf renders its own set to fill the PDF.
        List<b_2> images = renderPages();

        this.summaryPage = createSummaryPdf();
        this.summaryPage.save(stream);
        for (b_2 r : images) {
            r.dispose();
        }
    }

    /**
     * Return result stream contains a document comparison result presented as a document with changes as a different styles.
     */
    @Override
    public InputStream getStream() {
        SeekableStream ms = new SeekableStream();
        List<b_2> images = renderPages();

        // Only the first rendered image is written, with the format from jVH... rather jVJ();
        // later pages and any summary image are only disposed.
        images.get(0).a(ms, com.belvovio.comparison.internal.c.a.b.a.e.c.v.jVJ());

        for (b_2 r : images) {
            r.dispose();
        }
        // Rewinds so the returned stream is read from the beginning rather than from the end of
        // what was just written.
        ms.setPosition(0);
        return ms.toInputStream();
    }


    /**
     * Gets the changes list in changed document.
     *
     * @param changeOptions Getting changes options.
     * @return Get the changes list in changed document.
     */
    @Override
    public ChangeInfo[] getChanges(GetChangeOptions changeOptions) {
        // Order is fixed: page changes, then row changes, then column changes. For example, two
        // page changes take ids 0 and 1, three row changes take ids 2 to 4, and column changes
        // start at 5.
        List<ChangeDetails> changes = new ArrayList<>();
        nextId = 0;

        List<ChangeDetails> pageChanges = collectPageChanges(changeOptions);
        List<ChangeDetails> rowChanges = collectRowChanges(changeOptions);
        List<ChangeDetails> columnChanges = collectColumnChanges(changeOptions);

        changes.addAll(pageChanges);
        changes.addAll(rowChanges);
        changes.addAll(columnChanges);

        // Kept so a later applyChanges can match caller ids against these exact objects.
        changeList = changes;

        return changes.toArray(new ChangeInfo[0]);
    }


    /**
     * Applies comparison actions to comparison result document.
     *
     * @param saveOptions        Resulted document save options.
     * @param applyChangeOptions Applying comparison actions options.
     */
    @Override
    public void applyChanges(SaveOptions saveOptions, ApplyChangeOptions applyChangeOptions) {
        // A fresh map per call means each save restores only the states changed since the last
        // applyChanges that asked for this.
        if (applyChangeOptions.isSaveOriginalState()) {
            originalStates = new HashMap<>();
        }

        ComparisonLogger.trace("Start updating changes.");
        // Only marks pages and states; nothing is rendered until save, writePdf, saveImages or
        // getStream.
        this.applyActions(applyChangeOptions);
        ComparisonLogger.trace("End updating changes.");
    }

    /**
     * Renders the visible pages, and the summary page if enabled, as bitmaps.
     *
     * @return The rendered page images.
     */
    public final List<b_2> renderPages() {
        // Holds only visible pages; pageIndex maps each one back to its position in changedPages,
        // which the state maps use.
        List<ChangedPage> perPageItems = new ArrayList<>();
        collectVisiblePages(perPageItems);
        List<b_2> images = new ArrayList<>();
        // Collects one page's output bytes pixel by pixel, in row order; it is cleared after each
        // page is written.
        List<Byte> colParamsBytes = new ArrayList<>();
        for (int k = 0; k < perPageItems.size(); k++) {
            b_2 img = new b_2(perPageItems.get(k).getWidth(), perPageItems.get(k).getHeight());
            int pageIndex = this.changedPages.indexOf(perPageItems.get(k));

            for (int i = 0; i < perPageItems.get(k).getHeight(); i++) {
                List<Byte> rowBytes = ImageBytes.extractRow(perPageItems.get(k).getPixelData(),
                        perPageItems.get(k).getStride(), i);

                int j = 0;
                // colParam is the byte offset of a pixel within the row and j its pixel index.
                // With 32 bits per pixel the step is 4, so pixel j = 3 starts at offset 12.
                for (int colParam = 0; colParam < rowBytes.size(); colParam += perPageItems.get(k).getBitsPerPixel() / 8) {
                    fillPixel(this.changedPages, colParamsBytes, pageIndex, i, rowBytes, j, colParam);
                    j++;
                }
            }

            writePixels(img, colParamsBytes);
            colParamsBytes.clear();
            images.add(img);
        }

        List<b_2> summaryPageImage = new ArrayList<>();
        // The summary page is only added with a valid license; otherwise, with show-only-summary
        // on, the method returns an empty list.
        if (BoolUtils.allTrue(License.isValidLicense(), compareOptions.getGenerateSummaryPage())) {
            Document2 doc = new Document2();
            doc.De(true);
            ComparisonLogger.trace("Adding summary page.");
            // This call also replaces changeList and resets ids, so a later applyChanges matches
            // against the unfiltered list built here.
            SummaryReport.appendChangeCounts(doc, getChanges(new GetChangeOptions()), compareOptions);
            ComparisonLogger.trace("Summary page was added.");
            ByteArrayBuffer ms = new ByteArrayBuffer();
            try {
                doc.save(ms);
            } finally {
                ms.disposeAfterRead();
            }
            final ByteArrayBuffer stream = new ByteArrayBuffer();
            try {
                com.belvovio.comparison.internal.c.a.pd.devices.JpegDevice resolution = new com.belvovio.comparison.internal.c.a.pd.devices.JpegDevice(
                        new com.belvovio.comparison.internal.c.a.pd.devices.Resolution(300), 100);
                Page2 p = doc.lko().aWy(1);
                resolution.save(p, stream);
                // The summary image is appended after the page images, so it comes last in the PDF
                // and the image files.
                images.add(new b_2(F.am(stream.createReadStreamWithAutoClose())));
            } finally {
                doc.dispose();
                stream.disposeAfterRead();
            }


            // A second image decoded from the same stream fills the list returned when only the
            // summary page is wanted.
            summaryPageImage.add((b_2) com.belvovio.comparison.internal.c.a.b.a.e.t.c(
                    F.am(stream.createReadStreamWithAutoClose())));
        }

        return compareOptions.getGenerateSummaryPage() && compareOptions.isShowOnlySummaryPage()
                ? summaryPageImage
                : images;
    }

    /**
     * Appends exactly one pixel's bytes. Checks run in a fixed order, so a deleted coloring wins
     * over inserted, which wins over a style change, then a TARGET state, then a NONE state;
     * otherwise the source bytes are copied unchanged.
     */
    private void fillPixel(List<ChangedPage> perPageItems, List<Byte> colParamsBytes, int k, int i, List<Byte> rowBytes, int j, int colParam) {
        if (isDeletedPixel(perPageItems.get(k), colParam, i, k, j)) {
            colParamsBytes.addAll(
                    Utils.toByteList(
                            ColorValue2.fromAwtColor(compareOptions.getDeletedItemStyle().getFontColor())
                                    .toInternalRgba()
                                    .toArgb()));
        } else if (isInsertedPixel(perPageItems.get(k), colParam, i, k, j)) {
            colParamsBytes.addAll(
                    Utils.toByteList(
                            ColorValue2.fromAwtColor(compareOptions.getInsertedItemStyle().getFontColor()).toInternalRgba()
                                    .toArgb()));
        } else if (isStyleChangedPixel(perPageItems.get(k), colParam, i, k, j)) {
            colParamsBytes.addAll(
                    Utils.toByteList(
                            ColorValue2.fromAwtColor(compareOptions.getChangedItemStyle().getFontColor()).toInternalRgba()
                                    .toArgb()));
        } else if (isTargetPixel(colParam, i, k)) {
            // An unmodified row change is preferred over a style-changed one; its stored pixel
            // colors, keyed by byte offset, replace the source bytes when present.
            ChangeRegion rowChange = perPageItems.get(k).getChangeGrid().findChange("Row", i, ChangeType.NOT_MODIFIED);
            if (rowChange == null) {
                rowChange = perPageItems.get(k).getChangeGrid().findChange("Row", i, ChangeType.STYLE_CHANGED);
            }

            // With no row change or no stored color at this offset, the four source bytes are
            // kept.
            if (rowChange == null || !rowChange.getPixelColors().containsKey(colParam)) {
                colParamsBytes.add(rowBytes.get(colParam));
                colParamsBytes.add(rowBytes.get(colParam + 1));
                colParamsBytes.add(rowBytes.get(colParam + 2));
                colParamsBytes.add(rowBytes.get(colParam + 3));
            } else {
                colParamsBytes.addAll(
                        Utils.toByteList(
                                rowChange.getPixelColors().get(colParam).toArgb()));
            }
        } else if (isNonePixel(colParam, i, k)) {
            // Pixels whose row or column was marked NONE are all painted with the single color
            // from ImageColor.jop().
            colParamsBytes.addAll(
                    Utils.toByteList(
                            ImageColor.jop().toArgb()));
        } else {
            colParamsBytes.add(rowBytes.get(colParam));
            colParamsBytes.add(rowBytes.get(colParam + 1));
            colParamsBytes.add(rowBytes.get(colParam + 2));
            colParamsBytes.add(rowBytes.get(colParam + 3));
        }
    }

    /**
     * True when the row, the column or the whole page is deleted, neither the column nor the row
     * has a recorded state, and the pixel index is even. Only every other pixel is colored, so odd
     * pixels fall through to the later checks. For example, in a deleted row pixel 4 is colored
     * and pixel 5 is not.
     */
    private boolean isDeletedPixel(ChangedPage page, int n, int i, int k, int j) {
        boolean rowDeleted = page.getChangeGrid().hasChange("Row", i, ChangeType.DELETED);
        boolean colDeleted = page.getChangeGrid().hasChange("Column", n, ChangeType.DELETED);
        return BoolUtils.allTrue(BoolUtils.anyTrue(rowDeleted, colDeleted,
                page.getChangeType() == ChangeType.DELETED), !this.getColumnStates().get(k).containsKey(n),
                !this.getRowStates().get(k).containsKey(i), j % 2 == 0);
    }

    /**
     * Same rule as isDeletedPixel for INSERTED, which is the type both grid lookups query despite
     * the local names.
     */
    private boolean isInsertedPixel(ChangedPage page, int n, int i, int k, int j) {
        boolean rowDeleted = page.getChangeGrid().hasChange("Row", i, ChangeType.INSERTED);
        boolean colDeleted = page.getChangeGrid().hasChange("Column", n, ChangeType.INSERTED);
        return BoolUtils.allTrue(BoolUtils.anyTrue(rowDeleted, colDeleted,
                page.getChangeType() == ChangeType.INSERTED), !this.getColumnStates().get(k).containsKey(n),
                !this.getRowStates().get(k).containsKey(i), j % 2 == 0);
    }

    /**
     * Needs a style change on the row, column or page and a stored color entry for this pixel. The
     * column change's entry, keyed by row, overrides the row change's entry, keyed by byte offset,
     * when the column has a color map. Coloring is suppressed only when both the column and the
     * row have a state.
     */
    private boolean isStyleChangedPixel(ChangedPage page, int n, int i, int k, int j) {
        ChangeRegion rowChange = page.getChangeGrid().findChange("Row", i, ChangeType.STYLE_CHANGED);
        ChangeRegion colChange = page.getChangeGrid().findChange("Column", n, ChangeType.STYLE_CHANGED);
        boolean contains = false;

        if (rowChange != null) {
            contains = rowChange.getPixelColors().containsKey(n);
        }

        if (colChange != null) {
            contains = colChange.getPixelColors() != null
                    ? colChange.getPixelColors().containsKey(i)
                    : contains;
        }

        return BoolUtils.allTrue(BoolUtils.anyTrue(rowChange != null, colChange != null,
                page.getChangeType() == ChangeType.STYLE_CHANGED), contains,
                !this.getColumnStates().get(k).containsKey(n)
                        || !this.getRowStates().get(k).containsKey(i), j % 2 == 0);
    }

    /**
     * A column state is checked before a row state, so a column marked NONE overrides a row marked
     * TARGET at the same pixel.
     */
    private boolean isTargetPixel(int n, int i, int k) {
        if (this.getColumnStates().get(k).containsKey(n)) {
            return this.getColumnStates().get(k).get(n) == MergeSide.TARGET;
        }

        if (this.getRowStates().get(k).containsKey(i)) {
            return this.getRowStates().get(k).get(i) == MergeSide.TARGET;
        }

        return false;
    }

    /**
     * Uses the same column-first order as isTargetPixel.
     */
    private boolean isNonePixel(int n, int i, int k) {
        if (this.getColumnStates().get(k).containsKey(n)) {
            return this.getColumnStates().get(k).get(n) == MergeSide.NONE;
        }

        if (this.getRowStates().get(k).containsKey(i)) {
            return this.getRowStates().get(k).get(i) == MergeSide.NONE;

        }

        return false;
    }

    private void writePixels(b_2 img, List<Byte> colParamsBytes) {
        // Lock the whole bitmap and copy all collected pixel bytes into it at once
        com.belvovio.comparison.internal.c.a.b.a.e.c.a data
                = img.a((com.belvovio.comparison.internal.c.a.b.a.geometry.F) new com.belvovio.comparison.internal.c.a.b.a.geometry.F(
                0, 0, img.getWidth(), img.getHeight()).clone(),
                3, img.getPixelFormat());

        au imgBuffer = data.jVt();
        // The expected byte count is the row length derived from the locked data times the height;
        // a list of any other size throws bh and writes nothing.
        int totalBytes = MathHelper.aop(data.jF()) * img.getHeight();

        if (colParamsBytes.size() == totalBytes) {
            com.belvovio.comparison.internal.c.a.b.a.j.c.e.a(
                    com.belvovio.comparison.internal.a.a.a.c.b_2.e(colParamsBytes.toArray(new Byte[0])), 0, imgBuffer,
                    totalBytes);
        } else {
            throw new bh();
        }

        // Writing the data back after the copy puts the collected pixels into the image.
        img.a(data);
    }

    private void collectVisiblePages(List<ChangedPage> perPageItems) {
        for (int i = 0; i < this.changedPages.size(); i++) {
            // A page is shown unless it is skipped, or it is a deletion with deleted content
            // hidden, or an insertion with inserted content hidden. For example, an INSERTED page
            // is dropped when isShowInsertedContent is false.
            if (!BoolUtils.anyTrue(this.getSkippedPages().contains(i),
                    BoolUtils.allTrue(!this.compareOptions.isShowDeletedContent(),
                            this.changedPages.get(i).getChangeType() == ChangeType.DELETED))
                    && !BoolUtils.anyTrue(this.getSkippedPages().contains(i),
                    BoolUtils.allTrue(!this.compareOptions.isShowInsertedContent(),
                            this.changedPages.get(i).getChangeType() == ChangeType.INSERTED))) {
                perPageItems.add(this.changedPages.get(i));
            }
        }
    }

    private void applyActions(ApplyChangeOptions applyChangeOptions) {
        // Only changes whose ids match an entry in changeList take part, each carrying the action
        // copied from the caller's change.
        List<ChangeDetails> matchedChanged = new ArrayList<>(matchChanges(applyChangeOptions.getChanges()));
        for (ChangeDetails changed : matchedChanged) {
            if (changed != null) {
                // The 1-based page number stored when the change was built selects the page again.
                ChangedPage desiredPage = this.changedPages.get(changed.getPageInfo().getPageNumber() - 1);

                // Actions other than ACCEPT and REJECT leave the page unchanged.
                if (changed.getComparisonAction() == ComparisonAction.ACCEPT) {
                    acceptChange(desiredPage, changed);
                } else if (changed.getComparisonAction() == ComparisonAction.REJECT) {
                    revertChange(desiredPage, changed);
                }
            }

        }

        // Later matching sees only these changes, so ids that did not match here cannot match in a
        // later applyChanges.
        changeList = matchedChanged;
    }

    /**
     * Walks the style region, columns in 4-byte steps from offsetX to offsetX + width and rows
     * from offsetY to offsetY + offsetZ. Deleted entries become NONE, and inserted or
     * style-changed entries become SOURCE.
     */
    private void markSourceSpans(ChangeDetails changedItem, ChangedPage desiredPage) {
        if (changedItem.getStyleInfo() != null) {
            for (int iCol = changedItem.getStyleInfo().getOffsetX(); iCol < changedItem.getStyleInfo().getOffsetX() + changedItem.getStyleInfo().getWidth(); iCol += 4) {
                if (desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.DELETED)) {
                    this.getColumnStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iCol, MergeSide.NONE);
                } else if (BoolUtils.anyTrue(desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.INSERTED),
                        desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.STYLE_CHANGED))) {
                    this.getColumnStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iCol, MergeSide.SOURCE);
                }
            }

            for (int iRow = changedItem.getStyleInfo().getOffsetY(); iRow < changedItem.getStyleInfo().getOffsetY() + changedItem.getStyleInfo().getOffsetZ(); iRow++) {
                if (desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.DELETED)) {
                    this.getRowStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iRow, MergeSide.NONE);
                } else if (BoolUtils.anyTrue(desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.INSERTED),
                        desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.STYLE_CHANGED))) {
                    this.getRowStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iRow, MergeSide.SOURCE);
                }
            }
        }
    }

    private void markSourceRows(ChangeDetails changedItem, ChangedPage desiredPage) {
        if (changedItem.getFirstInfo() != null) {
            // The range runs from getColumn() to getRow() inclusive; for row changes both hold the
            // same row, so one row is visited.
            for (int iRow = changedItem.getFirstInfo().getColumn(); iRow <= changedItem.getFirstInfo().getRow(); iRow++) {
                if (desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.DELETED)) {
                    this.getRowStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iRow, MergeSide.NONE);
                } else if (desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.INSERTED)) {
                    this.getRowStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iRow, MergeSide.SOURCE);
                } else if (desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.STYLE_CHANGED)) {
                    // A style-changed row is also set to NOT_MODIFIED, so later grid lookups for
                    // STYLE_CHANGED no longer find it; its type is recorded first so save can
                    // restore it.
                    this.getRowStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iRow, MergeSide.SOURCE);

                    recordOriginalState(desiredPage.getChangeGrid().getRowChanges().get(iRow));

                    desiredPage.getChangeGrid().getRowChanges().get(iRow).setChangeType(ChangeType.NOT_MODIFIED);
                }
            }
        }
    }

    private void markSourceColumns(ChangeDetails changedItem, ChangedPage desiredPage) {
        if (changedItem.getSecondInfo() != null) {
            // Steps by 4 bytes from getColumn() to getRow() inclusive; for column changes both
            // ends are the same offset, so one column is visited.
            for (int iCol = changedItem.getSecondInfo().getColumn(); iCol <= changedItem.getSecondInfo().getRow(); iCol += 4) {
                if (desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.DELETED)) {
                    this.getColumnStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iCol, MergeSide.NONE);
                } else if (desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.INSERTED)) {
                    this.getColumnStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iCol, MergeSide.SOURCE);
                } else if (desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.STYLE_CHANGED)) {
                    this.getColumnStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iCol, MergeSide.SOURCE);

                    recordOriginalState(desiredPage.getChangeGrid().getChanges().get(iCol));
                    desiredPage.getChangeGrid().getChanges().get(iCol).setChangeType(ChangeType.NOT_MODIFIED);
                }
            }
        }
    }

    /**
     * Columns are marked before rows; the two share no entries, so the order does not change the
     * outcome.
     */
    private void markSourceCells(ChangeDetails changedItem, ChangedPage desiredPage) {
        markSourceColumns(changedItem, desiredPage);
        markSourceRows(changedItem, desiredPage);
    }

    private void markSourceCellsAndSpans(ChangeDetails changedItem, ChangedPage desiredPage) {
        markSourceCells(changedItem, desiredPage);
        markSourceSpans(changedItem, desiredPage);
    }

    /**
     * The reverse of markSourceSpans: deleted entries become SOURCE, inserted ones NONE, and
     * style-changed ones TARGET, so rendering uses stored or source colors instead of the change
     * color.
     */
    private void markTargetSpans(ChangeDetails changedItem, ChangedPage desiredPage) {
        if (changedItem.getStyleInfo() != null) {
            for (int iCol = changedItem.getStyleInfo().getOffsetX(); iCol < changedItem.getStyleInfo().getOffsetX() + changedItem.getStyleInfo().getWidth(); iCol += 4) {
                if (desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.DELETED)) {
                    this.getColumnStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iCol, MergeSide.SOURCE);
                } else if (desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.INSERTED)) {
                    this.getColumnStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iCol, MergeSide.NONE);
                } else if (desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.STYLE_CHANGED)) {
                    this.getColumnStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iCol, MergeSide.TARGET);
                }
            }

            for (int iRow = changedItem.getStyleInfo().getOffsetY(); iRow < changedItem.getStyleInfo().getOffsetY() + changedItem.getStyleInfo().getOffsetZ(); iRow++) {
                if (desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.DELETED)) {
                    this.getRowStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iRow, MergeSide.SOURCE);
                } else if (desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.INSERTED)) {
                    this.getRowStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iRow, MergeSide.NONE);
                } else if (desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.STYLE_CHANGED)) {
                    this.getRowStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iRow, MergeSide.TARGET);
                }
            }
        }
    }

    /**
     * Rejecting keeps deleted rows as SOURCE, paints inserted rows NONE and sends style-changed
     * rows to TARGET before clearing their style change.
     */
    private void markTargetRows(ChangeDetails changedItem, ChangedPage desiredPage) {
        if (changedItem.getFirstInfo() != null) {
            for (int iRow = changedItem.getFirstInfo().getColumn(); iRow <= changedItem.getFirstInfo().getRow(); iRow++) {
                if (desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.DELETED)) {
                    this.getRowStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iRow, MergeSide.SOURCE);
                } else if (desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.INSERTED)) {
                    this.getRowStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iRow, MergeSide.NONE);
                } else if (desiredPage.getChangeGrid().hasChange("Row", iRow, ChangeType.STYLE_CHANGED)) {
                    this.getRowStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iRow, MergeSide.TARGET);
                    recordOriginalState(desiredPage.getChangeGrid().getRowChanges().get(iRow));
                    desiredPage.getChangeGrid().getRowChanges().get(iRow).setChangeType(ChangeType.NOT_MODIFIED);
                }
            }
        }
    }

    /**
     * Applies the same mapping as markTargetRows to columns in 4-byte steps over the secondInfo
     * range.
     */
    private void markTargetColumns(ChangeDetails changedItem, ChangedPage desiredPage) {
        if (changedItem.getSecondInfo() != null) {
            for (int iCol = changedItem.getSecondInfo().getColumn(); iCol <= changedItem.getSecondInfo().getRow(); iCol += 4) {
                if (desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.DELETED)) {
                    this.getColumnStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iCol, MergeSide.SOURCE);
                } else if (desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.INSERTED)) {
                    this.getColumnStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iCol, MergeSide.NONE);
                } else if (desiredPage.getChangeGrid().hasChange("Column", iCol, ChangeType.STYLE_CHANGED)) {
                    this.getColumnStates().get(changedItem.getPageInfo().getPageNumber() - 1).put(iCol, MergeSide.TARGET);
                    recordOriginalState(desiredPage.getChangeGrid().getChanges().get(iCol));
                    desiredPage.getChangeGrid().getChanges().get(iCol).setChangeType(ChangeType.NOT_MODIFIED);
                }
            }
        }
    }

    private void markTargetCells(ChangeDetails changedItem, ChangedPage desiredPage) {
        markTargetColumns(changedItem, desiredPage);
        markTargetRows(changedItem, desiredPage);
    }

    private void markTargetCellsAndSpans(ChangeDetails changedItem, ChangedPage desiredPage) {
        markTargetCells(changedItem, desiredPage);
        markTargetSpans(changedItem, desiredPage);
    }

    /**
     * Rejecting a deleted page restores it as unmodified; rejecting an inserted page sets it to
     * NONE and skips it. Only a MODIFIED page is handled cell by cell.
     */
    private void revertChange(ChangedPage desiredPage, ChangeDetails changedItem) {
        if (desiredPage.getChangeType() == ChangeType.DELETED) {
            recordOriginalState(desiredPage);
            desiredPage.setChangeType(ChangeType.NOT_MODIFIED);
        } else if (desiredPage.getChangeType() == ChangeType.MODIFIED) {
            markTargetCellsAndSpans(changedItem, desiredPage);
        } else if (desiredPage.getChangeType() == ChangeType.INSERTED) {
            recordOriginalState(desiredPage);
            desiredPage.setChangeType(ChangeType.NONE);
            getSkippedPages().add(changedItem.getPageInfo().getPageNumber() - 1);
        }
    }

    /**
     * Accepting a deleted page sets it to NONE and skips it; accepting an inserted page keeps it
     * as unmodified. Other page types apart from MODIFIED are left as they are.
     */
    private void acceptChange(ChangedPage desiredPage, ChangeDetails changedItem) {
        if (desiredPage.getChangeType() == ChangeType.DELETED) {
            recordOriginalState(desiredPage);
            desiredPage.setChangeType(ChangeType.NONE);
            getSkippedPages().add(changedItem.getPageInfo().getPageNumber() - 1);
        } else if (desiredPage.getChangeType() == ChangeType.MODIFIED) {
            markSourceCellsAndSpans(changedItem, desiredPage);
        } else if (desiredPage.getChangeType() == ChangeType.INSERTED) {
            recordOriginalState(desiredPage);
            desiredPage.setChangeType(ChangeType.NOT_MODIFIED);
        }
    }

    private List<ChangeDetails> matchChanges(ChangeInfo[] changesToMatch) {
        List<ChangeDetails> filteredChanges = new ArrayList<>();
        // Falls back to building the list with default options when getChanges has not run,
        // casting each returned ChangeInfo to ChangeDetails.
        List<ChangeDetails> con = this.changeList != null
                ? this.changeList
                : CollectionUtils.mapList(Arrays.asList(this.getChangeInfos(new GetChangeOptions())), new G() {
            public ChangeDetails toChangeDetails(ChangeInfo change) {
                return (ChangeDetails) change;
            }

            @Override
            public Object invoke(Object item) {
                return toChangeDetails((ChangeInfo) item);
            }
        });

        // The result keeps changeList order. Caller ids with no match are ignored, and when the
        // caller repeats an id, the first occurrence supplies the action.
        for (ChangeDetails item : con) {
            for (ChangeInfo ch : changesToMatch) {
                if (Int32Helper.equals(ch.getId(), item.getId())) {
                    item.setComparisonAction(ch.getComparisonAction());
                    filteredChanges.add(item);
                    break;
                }
            }
        }

        return filteredChanges;
    }

    private void recordOriginalState(ChangeMarker marker) {
        // Only the first recorded type per marker is kept, so several actions on one marker still
        // restore the type it had before any of them.
        if (originalStates != null && !originalStates.containsKey(marker)) {
            originalStates.put(marker, marker.getChangeType());

        }
    }

    private void restoreOriginalStates() {
        for (Map.Entry<ChangeMarker, ChangeType> originalState : originalStates.entrySet()) {
            originalState.getKey().setChangeType(originalState.getValue());
        }
        // Clearing the map means a later save restores nothing until applyChanges saves state
        // again.
        originalStates = null;
    }

    private SummaryDocument createSummaryPdf() {
        ComparisonLogger.trace("Start creating pdf file from pixels.");

        // Page images and the optional summary image come from renderPages, so the PDF gets one
        // page per rendered image, in the same order.
        List<b_2> images = renderPages();

        Document2 targetPdf = new Document2();
        targetPdf.De(true);

        for (b_2 image : images) {
            Page2 page = targetPdf.lko().luU();
            // All four margins are set to 0 so the image fills the page.
            page.lka().getMargin().bf(0);
            page.lka().getMargin().be(0);
            page.lka().getMargin().bd(0);
            page.lka().getMargin().bg(0);

            // With the default paper size each page takes the image's own dimensions; otherwise
            // the page is scaled to the chosen paper size by fitPage.
            if (compareOptions.getPaperSize() != PaperSize.DEFAULT) {
                fitPage(resolvePageSize(pageSizes), targetPdf, image, page);
            } else {
                page.lka().kb(image.getHeight());
                page.lka().setWidth(image.getWidth());
            }

            cO imgItem = new cO();
            imgItem.jK(100);
            page.lmw().a(imgItem);

            SeekableStream memStream = new SeekableStream();
            image.a(memStream, com.belvovio.comparison.internal.c.a.b.a.e.c.v.jVH());
            // Rewinds so the image item reads the encoded image from the start; the image is
            // disposed after it has been encoded.
            memStream.setPosition(0);
            imgItem.aw(memStream.toInputStream());
            image.dispose();
        }

        SummaryDocument result = new DocumentWrapper(targetPdf);
        ComparisonLogger.trace("End creating pdf file from pixels.");

        return result;
    }

    /**
     * Prefers the fixed sizes in pageSizes. For A7 or A8 it copies the size from pageDimensions
     * and converts its width and height to float; a paper size found in neither map gives the
     * default PageSize.
     */
    private com.belvovio.comparison.internal.vendor.core.pd.PageSize resolvePageSize(Map<PaperSize, com.belvovio.comparison.internal.vendor.core.pd.PageSize> pageSizes) {
        for (Map.Entry<PaperSize, com.belvovio.comparison.internal.vendor.core.pd.PageSize> entry : pageSizes.entrySet()) {
            if (entry.getKey() == compareOptions.getPaperSize()) {
                return entry.getValue();
            }
        }

        PageSize pageSize = new PageSize(findPageSize(pageDimensions, compareOptions.getPaperSize()));
        return new com.belvovio.comparison.internal.vendor.core.pd.PageSize((float) pageSize.getWidth(), (float) pageSize.getHeight());
    }

    /**
     * Gets the skipped pages in changed document.
     */
    public List<Integer> getSkippedPages() {
        // Created on first use, since the constructor and the action methods may reach it before
        // any page has been skipped.
        if (this.skippedPages == null) {
            this.skippedPages = new ArrayList<>();
        }
        return this.skippedPages;
    }

    /**
     * Gets the row states of changed document.
     */

    public List<SortedMap<Integer, MergeSide>> getRowStates() {
        // Created lazily because the constructor calls this before any assignment; the constructor
        // then adds one map per page.
        if (this.rowStates == null) {
            this.rowStates = new ArrayList<>();
        }
        return this.rowStates;
    }

    /**
     * Gets the column state of changed document.
     */
    public List<SortedMap<Integer, MergeSide>> getColumnStates() {
        if (this.columnStates == null) {
            this.columnStates = new ArrayList<>();
        }
        return this.columnStates;
    }

    @Override
    public void close() {
        // Each source and the summary document are closed if set; summaryPage is also cleared, so
        // a second close does not close it again.
        super.close();
        if (this.firstSource != null) {
            firstSource.close();
        }
        if (this.secondSource != null) {
            secondSource.close();
        }
        if (this.summaryPage != null) {
            this.summaryPage.close();
            this.summaryPage = null;
        }
    }

    // Registers the default-value factory for PageSize
    static {
        // findPageSize relies on this factory for the value it returns when a paper size is
        // missing from pageDimensions.
        com.belvovio.comparison.internal.c.a.b.d.e.a(PageSize.class, PageSize::new);
        com.belvovio.comparison.internal.c.a.b.d.e.a(PageSize.class, PageSize::new);
    }

    /**
     * Side chosen for a row or column by an accept or reject. TARGET renders stored or source
     * colors, and NONE paints one fixed color. SOURCE matches neither check, so the pixel keeps
     * its source bytes; like any recorded state, it also stops deleted and inserted coloring.
     */
    private enum MergeSide {
        NONE("None"),
        TARGET("Target"),
        SOURCE("Source");

        private final String stringValue;

        MergeSide(String stringValue) {
            this.stringValue = stringValue;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }
}
