/*
 * Loads a diagram file into a comparison model and compares it with other documents. The stream
 * constructor copies the input into a TempStreamFile and parses it into an N record. It then wraps
 * each page record in a PageItem and records one PageInfo per page. The Document constructor also
 * sets the file type from a detected format code. compare and compareAll first report consumption
 * when licensing is metered, then run ItemComparer over the pages of a copy rebuilt by getRoot;
 * compareAll also merges the per-target results with ResultMerger, and close releases the temp
 * stream and the parsed diagram.
 */
package com.belvovio.comparison.changes;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.InvalidFileFormatException;
import com.belvovio.comparison.diagram.ItemComparer;
import com.belvovio.comparison.diagram.ResultMerger;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Document2;
import com.belvovio.comparison.model.elements.Page2;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.c.a.b.d.e;
import com.belvovio.comparison.internal.binary.records.N;
import com.belvovio.comparison.internal.binary.records.DiagramPage;
import com.belvovio.comparison.internal.c.b.a.a.b;
import com.belvovio.comparison.internal.c.g.f.l.a.b.f;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.TempStreamFile;
import com.belvovio.comparison.utils.streams.ReadOnlyStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiagramDocument implements Document2, IDocumentInfo {
    //region --- private fields ---
    private final long fileSize;
    /**
     * Parsed once in the constructor from the temp stream; its page list drives both pages and
     * pagesInfo, and close disposes it.
     */
    private final N diagram;
    /**
     * Holds a copy of the input so it can be reopened: once for parsing here and again by each
     * getRoot call.
     */
    private final TempStreamFile streamProvider;
    private int index;
    private String tag;
    private ComparisonItem original;
    private ComparisonItem revised;
    private List<Page2> pages;
    private ChangeType changeType = ChangeType.NONE;
    private List<StyleChangeInfo> styleChanges;
    private FileType format;
    private int pageCount;
    private long size;
    private List<PageInfo> pagesInfo;
    //endregion
    //region --- c'tor ---

    /**
     * Initializes a new instance of the {@link DiagramDocument} class.
     *
     * @param source The document source.
     */
    public DiagramDocument(Document source) {
        // The stream constructor runs first and parses the document; the format is detected
        // afterwards from source itself, so a failed detection leaves the type UNKNOWN instead of
        // aborting construction.
        this(source.openStream());
        setFileType(toFileType(measureLength(source)));
    }

    /**
     * Initializes a new instance of the {@link DiagramDocument} class.
     *
     * @param source The source stream of the binary document.
     */
    public DiagramDocument(InputStream source) {
        try {
            // The length is read from this copy, not from the caller's stream, and the same value
            // feeds getSize2, setSize and the metering in compare.
            streamProvider = TempStreamFile.fromStream(source, true);
            this.fileSize = streamProvider.getLength();
            // Any failure here, including the InvalidFileFormatException thrown by openDocument,
            // is caught below and rethrown wrapped in a ComparisonException.
            this.diagram = openDocument("e84e56adf5b6");
            setPages(new ArrayList<>());
            setPagesInfo(new ArrayList<>());

            setStyleChanges(new ArrayList<>(0));
            setOriginal(null);
            // setParent stores into revised, so getParent still returns original, which
            // setOriginal has just cleared.
            setParent(null);
            setTitle("");

            // Each page record is cast to DiagramPage and wrapped in a PageItem whose parent is
            // this document, in the order of diagram.ebk().
            for (Iterator<?> iterator = diagram.ebk().iterator(); iterator.hasNext(); ) {
                DiagramPage page = (DiagramPage) iterator.next();
                getPages().add(new PageItem(page, this));
            }

            setPageCount(getPages().size());
            setSize(fileSize);
            // Page dimensions are multiplied by this factor and truncated by the int cast: a value
            // of 8.5 gives 816, and 11 gives 1056.
            int dpi = 96;

            //populate PagesInfo
            for (int i = 0; i < getPages().size(); i++) {
                // The loop bound is the size of pages, which was built from the same diagram.ebk()
                // list, so pagesInfo entries line up with pages index for index.
                DiagramPage page = (DiagramPage) diagram.ebk().get(i);

                // The first argument is the same total count for every page; width comes from egr
                // and height from egs, matching the values PageItem uses for its own width and
                // height.
                getPagesInfo().add(new PageInfo(diagram.ebk().getCount(),
                        (int) (page.efe().egH().egr().getValue() * dpi),
                        (int) (page.efe().egH().egs().getValue() * dpi)));
            }
        } catch (Exception e) {
            // Construction either completes fully or fails with this wrapped exception after
            // logging under the fixed id.
            ComparisonLogger.error(e, "cddaa6c96401");
            throw new ComparisonException(e);
        }
    }

//endregion

    private N openDocument(String errorId) {
        // A fresh stream is opened for each parse and closed by try-with-resources once N is
        // built; on failure the cause is logged under the caller's id but not attached to the
        // thrown exception.
        try (InputStream stream = streamProvider.openStream()) {
            return new N(stream);
        } catch (Exception e) {
            ComparisonLogger.error(e, errorId);
            throw new InvalidFileFormatException();
        }
    }


    //region --- public fields ---
    @Override
    public String getLabel() {
        return "Diagram";
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(int value) {
        index = value;
    }

    @Override
    public final String getTitle() {
        return tag;
    }

    @Override
    public final void setTitle(String value) {
        tag = value;
    }

    @Override
    public final ComparisonItem getParent() {
        return original;
    }

    public final void setOriginal(ComparisonItem value) {
        original = value;
    }

    @Override
    public final void setParent(ComparisonItem value) {
        revised = value;
    }
    //endregion

    //region --- public methods ---

    /**
     * Compares two documents.
     *
     * @param target   Target document.
     * @param settings Settings of comparing.
     * @return Result of document comparison.
     */
    public final ComparisonResult compare(Document2 target, CompareOptions settings) {
        if (License.isMetered()) {
            // Combined byte size of both documents in units of 1048576 bytes; for example, 3145728
            // plus 1048576 bytes gives 4.0.
            double consumedQuantity = (double) (this.fileSize + target.getSize2()) / 1048576.0d;
            Metered.setConsumedQuantity(consumedQuantity);
            Metered.reportConsumptionBlocks(consumedQuantity);
            f.Byj().Byn();
        }

        ComparisonLogger.trace("Start comparing documents.");

        ItemComparer comparer = new ItemComparer();
        // getRoot reparses the temp stream into a new DiagramDocument, so the comparison runs on a
        // fresh copy of the pages. Only that copy is closed in the finally block, and this
        // instance stays open.
        DiagramDocument root = (DiagramDocument) getRoot();
        List<ComparisonItem> changes;
        try {
            // Both page lists are copied into new ArrayLists before they are handed to the
            // comparer.
            changes = comparer.compare(new ArrayList<>(root.getPages()), new ArrayList<>(target.getPages()), settings);
        } finally {
            root.close();
        }

        ComparisonLogger.trace("End comparing documents.");

        return new ComparisonResultDocument(settings, changes);
    }

    /**
     * Compares this document (the original) with each document of the list and merges the results.
     *
     * @param list    Documents to compare with.
     * @param options Settings of comparing.
     * @return Merged result of the comparisons.
     */
    public final ComparisonResult compareAll(List<Document2> list, CompareOptions options) {
        if (License.isMetered()) {
            double fullSize = 0;
            for (Document2 item : list) {
                fullSize += item.getSize2();
            }
            // Here the quantity covers this document plus every document in list; with this file
            // at 1048576 bytes and targets of 1048576 and 2097152, it gives 4.0.
            double consumedQuantity = (double) (this.fileSize + fullSize) / 1048576.0d;
            Metered.setConsumedQuantity(consumedQuantity);
            Metered.reportConsumptionBlocks(consumedQuantity);
            f.Byj().Byn();
        }
        List<ComparisonResultDocument> results = new ArrayList<>();
        for (Document2 item : list) {
            // Each target goes through compare, so this document is reparsed once per target and
            // the metering block inside compare also runs for each pair.
            results.add(e.j(compare(item, options), ComparisonResultDocument.class));
        }
        List<List<ComparisonItem>> changes = new ArrayList<>();
        for (ComparisonResultDocument item : results) {
            // Change lists are collected in the same order as list, so the merger receives one
            // array slot per target.
            changes.add(item.getCollectedItems());
        }

        ComparisonLogger.trace("comparing {} documents", list.size());
        ResultMerger merger = new ResultMerger();
        // The caller's options object is modified here, and the same instance is stored in the
        // returned result.
        options.setMultipleComparison2(true);
        List<ComparisonItem> info = merger.merge(changes.toArray(new ArrayList[0]));

        return new ComparisonResultDocument(options, info);
    }
    //endregion

    //region --- IComparable implementation ---
    @Override
    public final long getSize2() {
        // Returns the length captured at construction; unlike getSize, it cannot be changed
        // through setSize.
        return fileSize;
    }
    //endregion

    //region --- ITreeViewItem implementation ---
    @Override
    public final List<Page2> getPages() {
        return pages;
    }

    public final void setPages(List<Page2> pages) {
        this.pages = pages;
    }

    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public final void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> styleChanges) {
        this.styleChanges = styleChanges;
    }

    @Override
    public final FileType getFileType() {
        return format;
    }

    @Override
    public final void setFileType(FileType value) {
        format = value;
    }

    @Override
    public final int getPageCount() {
        return pageCount;
    }

    @Override
    public final void setPageCount(int value) {
        pageCount = value;
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final void setSize(long value) {
        size = value;
    }

    @Override
    public final ComparisonItem getRoot() {
        // Builds an independent copy by reparsing the temp file through the stream constructor.
        // The copy's file type therefore stays unset, and its title, parents and change state
        // start from their defaults.
        try (InputStream stream = streamProvider.openStream()) {
            return new DiagramDocument(stream);
        } catch (IOException e) {
            ComparisonLogger.error(e, "2b14487bad36 - An error occurred while cloning a document. Cause");
            throw new ComparisonException(e);
        }
    }
    //endregion

    //region --- private methods ---
    private long measureLength(Document source) {
        b detector = new b();

        try {
            // The returned value is used only as a format code by toFileType; the caller's stream
            // is passed in a ReadOnlyStream together with the document password.
            return detector.a(new ReadOnlyStream(source.getStream()), source.getPassword());
        } catch (Exception cause) {
            ComparisonLogger.error(cause, "0f473efbb5c7");
            // -1 matches no case in toFileType, so a failed detection yields FileType.UNKNOWN.
            return -1;
        }
    }

    private FileType toFileType(long fileType) {
        // The long is narrowed to int before switching; the five listed codes each map to one
        // type, and any other value falls through to UNKNOWN.
        switch ((int) fileType) {
            case 47:
                return FileType.VSDX;
            case 46:
                return FileType.VSD;
            case 48:
                return FileType.VSS;
            case 49:
                return FileType.VST;
            case 53:
                return FileType.VDX;
        }

        return FileType.UNKNOWN;
    }
    //endregion

    @Override
    public List<PageInfo> getPagesInfo() {
        return this.pagesInfo;
    }

    @Override
    public void setPagesInfo(List<PageInfo> mPagesInfo) {
        this.pagesInfo = mPagesInfo;
    }

    @Override
    public void close() {
        // Closes the temp copy, then disposes the parsed diagram and drops both parent references.
        streamProvider.close();

        if (diagram != null) {
            diagram.dispose();
        }

        original = null;
        revised = null;
    }
}
