/*
 * Loads a Word document and records its format code, byte length, page count, page layouts and
 * four lists of change-tracked items, then compares it as the source against one or several
 * targets. compare runs the node comparer on the two text trees, stamps authors on changed nodes,
 * and attaches merged item lists to the result. compareAll runs compare once per target and merges
 * the per-pair node lists. Every target is cast to WordDocumentInfo, so another DocumentRoot type
 * fails with ClassCastException.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.runtime.Predicate;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.css.F;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.cc;
import com.belvovio.comparison.internal.css.hB;
import com.belvovio.comparison.internal.css.iN;
import com.belvovio.comparison.internal.css.jv;
import com.belvovio.comparison.internal.css.lb;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.FileAuthorMetadata;
import com.belvovio.comparison.options.WordCompareOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.utils.common.CollectionUtils;
import com.belvovio.comparison.utils.streams.ReadOnlyStream;
import com.belvovio.comparison.words.DefaultNodeFactory;
import com.belvovio.comparison.words.DocumentLoader;
import com.belvovio.comparison.words.WordComparisonResult;
import com.belvovio.comparison.words.align.NodeListComparer;
import com.belvovio.comparison.words.comparing.MultiDocumentComparer;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.api.nodes.ChangeTracked;
import com.belvovio.comparison.words.api.nodes.DocumentRoot;
import com.belvovio.comparison.words.api.nodes.FormattableNode;
import com.belvovio.comparison.words.layout.NodeLists;
import com.belvovio.comparison.words.layout.PageSelector;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Through ChangeNodeList, the instance also serves as the root of its own text tree, which compare
 * hands to the node comparer as the source.
 */
public class WordDocumentInfo extends ChangeNodeList implements IDocumentInfo, DocumentRoot {

    /**
     * The getters create these lists lazily and the load methods fill them once. Comparison sets
     * change types on these same item objects, so a result shares its items with the documents.
     */
    private List<ChangeTracked> bookmarks;
    private List<ChangeTracked> properties;
    private List<ChangeTracked> headers;
    private List<ChangeTracked> footers;
    /**
     * Numeric code from detectFormat, mapped to a FileType by getFileTypeFromFormat and also
     * passed to every WordComparisonResult.
     */
    private int saveFormat;
    private WordDocument wrappedDocument;
    /**
     * Content length of the source Document. getTimestamp returns it, and metering uses it as this
     * document's share of consumption.
     */
    private long byteSize;
    private FileType fileType;
    private int pageCount;
    private long size;
    private List<PageInfo> pagesInfo;

    /**
     * Stores the loaded document and treats a null document as a failed load.
     */
    WordDocumentInfo(WordDocument document) {
        super(document);
        try {
            wrappedDocument = document;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "1d0e9e49d88f");
            throw ex;
        }

        // The failure is reported as the localized INCORRECT.PASSWORD message in the current
        // thread's culture, or in en-US when that culture is not supported.
        if (wrappedDocument == null) {
            CultureInfo props = new CultureInfo(com.belvovio.comparison.internal.c.a.b.a.f.Culture.b(
                    com.belvovio.comparison.internal.c.a.b.a.thread.t.kaF().jXC()));
            if (!SupportedLocales.isLocaleSupported(props)) {
                String defaultCulture = "en-US";
                ComparisonLogger.warning("Culture " + props.getName() + " is not supported, set default culture");
                props = new CultureInfo(defaultCulture);
            }

            LocalizationResources localizer = new LocalizationResources();
            throw new ComparisonException(localizer.getString("INCORRECT.PASSWORD", props));
        }
    }

    /**
     * Loads the document first, and the delegated constructor rejects a null result. It then opens
     * the stream again to detect the format. Any failure in the steps below, including a
     * ComparisonException, is logged and wrapped in a new ComparisonException, and the stream is
     * closed by try-with-resources.
     */
    public WordDocumentInfo(Document document) {
        this(DocumentLoader.load(document));
        try (InputStream compactedStream = document.openStream()) {
            saveFormat = detectFormat(compactedStream, document.getPassword());
            byteSize = document.getContentLength();
            // Page count has to be set before loadPagesInfo, which loops up to getPageCount.
            // setPagesInfo also has to come first, because loadPagesInfo appends to that list.
            setPageCount(wrappedDocument.getPageCount());
            setFileType(getFileTypeFromFormat());
            setSize(byteSize);
            setPagesInfo(new ArrayList<>());
            loadBookmarks();
            loadProperties();
            loadHeaders();
            loadFooters();
            loadPagesInfo();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "27b09b63c264");
            throw new ComparisonException(ex);
        }
    }

    /**
     * An inserted node gets the author directly. A deleted node, or any node with style changes,
     * gets a fresh keyword list that holds only the author and replaces any earlier keywords.
     * Other nodes are left unchanged. The casts require the comparer's nodes to be
     * AbstractChangeNode instances.
     */
    private static void applyAuthor(ChangeNode node, String author) {
        if (node.getChangeType() == ChangeType.INSERTED) {
            ((AbstractChangeNode) node).setAuthor(author);
        } else if (node.getChangeType() == ChangeType.DELETED || node.getStyleChanges().length > 0) {
            ((AbstractChangeNode) node).setKeywords(new ArrayList<String>());
            ((AbstractChangeNode) node).getKeywords().add(author);
        }
    }

    /**
     * Reads the file format from the raw stream, using the password for protected files, and
     * upper-cases the format's name. TXT is rewritten as TEXT before lb.bqJ turns the name into
     * the numeric code.
     */
    private static int detectFormat(InputStream inputStream, String password) {
        final com.belvovio.comparison.internal.c.b.a.a.b fmt = new com.belvovio.comparison.internal.c.b.a.a.b();
        try {
            final String saveFormatName = com.belvovio.comparison.internal.c.g.f.domain.FileType.getName(
                    fmt.a(new ReadOnlyStream(inputStream), password)).toUpperCase();
            return lb.bqJ("TXT".equals(saveFormatName) ? "TEXT" : saveFormatName);
        } catch (Exception ex) {
            // Only this exact message falls back to code 10, which getFileTypeFromFormat reports
            // as DOC. Every other exception is logged and rethrown wrapped.
            if (ex.getMessage() != null && "Unknown SaveFormat name.".equals(ex.getMessage())) {
                ComparisonLogger.debug("2b24f5e45c72 - save format was changed to DOC");
                return 10;
            }
            ComparisonLogger.error(ex, "6af4a93bc7f8");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Builds one PageInfo per page with 1-based numbers, so a 3-page document yields entries 1, 2
     * and 3. The two layout values are cast to int, which drops any fraction.
     */
    private void loadPagesInfo() throws Exception {
        for (int pageIndex = 0; pageIndex < getPageCount(); pageIndex++) {
            jv pageLayout = wrappedDocument.cqN(pageIndex);
            PageInfo info = new PageInfo(pageIndex + 1, (int) pageLayout.vSo(), (int) pageLayout.vSp());
            getPagesInfo().add(info);
        }
    }

    /**
     * Load bookmarks collection
     */
    private void loadBookmarks() {
        // The bookmark named _GoBack is skipped, so it never takes part in bookmark comparison.
        for (F bookmark : wrappedDocument.vQn().vVt()) {
            if (!"_GoBack".equals(bookmark.getName())) {
                getBookmarks().add(new BookmarkItem(bookmark));
            }
        }
    }

    /**
     * Load the key/value entries of the document
     */
    private void loadProperties() {
        // Each key/value entry is wrapped as a MapEntryItem so it can be matched and marked like
        // the other item kinds.
        for (Map.Entry entry : wrappedDocument.vww()) {
            getProperties().add(new MapEntryItem(entry));
        }
    }

    /**
     * Load built-in document properties
     */
    private void loadHeaders() {
        for (cc property : wrappedDocument.vvU()) {
            getHeaders().add(new PropertyChange(property));
        }
    }

    /**
     * Fills the footers list from the second property collection, vvW, in the same way loadHeaders
     * fills headers from vvU.
     */
    private void loadFooters() {
        for (cc property : wrappedDocument.vvW()) {
            getFooters().add(new PropertyChange(property));
        }
    }

    /**
     * Builds a new metadata object on each call from the same property collection that feeds the
     * headers list. applyMetadata uses it when source or target metadata is to be cloned.
     */
    @Override
    public final FileAuthorMetadata getAuthorMetadata() {
        FileAuthorMetadata fileAuthor = new FileAuthorMetadata();
        fileAuthor.setAuthor(wrappedDocument.vvU().getAuthor());
        fileAuthor.setLastSaveBy(wrappedDocument.vvU().getLastSavedBy());
        fileAuthor.setCompany(wrappedDocument.vvU().mt());
        fileAuthor.setCreatedTime2(wrappedDocument.vvU().maT());
        fileAuthor.setLastSaveTime2(wrappedDocument.vvU().mdm());
        fileAuthor.setLastPrintTime2(wrappedDocument.vvU().mdo());
        return fileAuthor;
    }

    /**
     * When the document has more than two pages, this replaces the wrapped document with one
     * holding only pages 1 and 2. If the result has more than one section, the second section's
     * nodes are appended to the first and the second section is removed. compare calls this on
     * both documents when the license is not valid.
     */
    public final void trimPages() {
        try {
            if (wrappedDocument.getPageCount() > 2) {
                hB options = new hB(wrappedDocument);
                wrappedDocument.vxh();

                // The returned document replaces the wrapped one, so getText, getSections and
                // later comparison see only the selected pages.
                wrappedDocument = (WordDocument) new PageSelector(options).selectPages(1, 2);
                // move the nodes of the second section into the first one and drop the second
                if (wrappedDocument.vvZ().getCount() > 1) {
                    iN collection = wrappedDocument.vvZ().cvt(1).
                            vXF().bL(0, false);
                    for (int toNode = 0; toNode < collection.getCount(); toNode++) {
                        wrappedDocument.vvZ().cvt(0).vXF().c(
                                collection.coL(toNode).agx(true));
                    }
                    wrappedDocument.vvZ().cvt(1).remove();
                }
            }
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "e920752814fc");
            throw new ComparisonException(ex);
        }
    }


    /**
     * Returns the content length captured at load, not a time value. compare and compareAll add it
     * to the source length for metering.
     */
    @Override
    public final long getTimestamp() {
        return this.byteSize;
    }

	/**
	 * Steps run in a fixed order. Trimming and metering come before any comparison. Ignore
	 * characters and metadata are set on options before the node comparer reads them. Authors are
	 * stamped before the result is wrapped. Bookmark lists are attached before property and
	 * header/footer lists, because the bookmark step installs a fresh NodeLists that the later
	 * steps fill.
	 */
	public final ComparisonResult compare(DocumentRoot root, CompareOptions options, SaveOptions typedOptions) {
        if (!License.isValidLicense()) {
            trimPages();
            ((WordDocumentInfo) root).trimPages();
        }

        if (License.isMetered()) {
            // Combined byte lengths are divided by 1048576 to give megabytes. A 3145728-byte
            // source plus a 1048576-byte target reports 4.0.
            double consumedQuantity = (byteSize + root.getTimestamp()) / 1048576d;
            Metered.setConsumedQuantity(consumedQuantity);
            Metered.reportConsumptionBlocks(consumedQuantity);
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }
        // The characters to ignore are derived from the texts of both documents, read after any
        // trimming above.
        options.setIgnoreCharacters(StringHelper.ae(getText(), root.getText()));
        applyMetadata(options, typedOptions, root);
        ComparisonLogger.trace("Start comparing documents.");
        // The comparer gets each document as a one-element list, and its returned list is the
        // merged change tree stored in the result.
        List<ChangeNode> resultNodes = new NodeListComparer()
                .compare(new ArrayList<>(Collections.singletonList(this)), new ArrayList<>(Collections.singletonList(root)), options,
                        new DefaultNodeFactory());
        ComparisonLogger.trace("End comparing documents.");
        // Changed nodes are credited to the target's last-saved-by name, or to the placeholder
        // text when the target has none.
        applyAuthorRecursive(resultNodes, root.getFileName());
        WordComparisonResult result = new WordComparisonResult(options, resultNodes, saveFormat);
        // When bookmark comparison is on, this step creates the NodeLists. The later steps reuse
        // it if it exists, or create their own.
        if (WordCompareOptions.compareBookmarksOf(options)) {
            NodeLists layoutOptions = new NodeLists();
            layoutOptions.setPrimaryNodes(mergeChanges(getBookmarks(), ((WordDocumentInfo) root).getBookmarks()));

            result.setLayoutContext(layoutOptions);
        }

        applyPropertyChanges((WordDocumentInfo) root, options, result);
        applyHeaderFooterChanges((WordDocumentInfo) root, options, result);

        return result;
    }

    /**
     * Fills the secondary list with merged key/value entries when variable-property comparison is
     * on. A NodeLists is created only if the bookmark step did not create one.
     */
    private void applyPropertyChanges(WordDocumentInfo target, CompareOptions options, WordComparisonResult result) {
        if (WordCompareOptions.compareVariablePropertyOf(options)) {
            if (result.getLayoutContext() == null) {
                result.setLayoutContext(new NodeLists());
            }
            result.getLayoutContext().setSecondaryNodes(mergeChanges(getProperties(), target.getProperties()));
        }
    }

    /**
     * Headers and footers here are the two property lists loaded at construction. Under the
     * document-property option they are merged into the tertiary and quaternary lists.
     */
    private void applyHeaderFooterChanges(WordDocumentInfo target, CompareOptions options, WordComparisonResult result) {
        if (WordCompareOptions.compareDocumentPropertyOf(options)) {

            if (result.getLayoutContext() == null) {
                result.setLayoutContext(new NodeLists());
            }
            result.getLayoutContext().setTertiaryNodes(mergeChanges(getHeaders(), target.getHeaders()));
            result.getLayoutContext().setQuaternaryNodes(mergeChanges(getFooters(), target.getFooters()));
        }
    }

    /**
     * Metering charges the source length plus every target length once, up front. Each target is
     * then compared pairwise through compare, which also runs its own trimming and metering steps.
     * MultiDocumentComparer merges the resulting node lists. Metadata is taken relative to the
     * first target, so an empty roots list throws IndexOutOfBoundsException.
     */
    public final ComparisonResult compareAll(List<DocumentRoot> roots, CompareOptions options,
                                             SaveOptions typedOptions) {
        if (License.isMetered()) {
            double possibleRootSize = 0;
            for (DocumentRoot root : roots) {
                possibleRootSize += root.getTimestamp();
            }

            // A 2097152-byte source with two 1048576-byte targets sums to 4194304 bytes and
            // reports 4.0.
            double consumedQuantity = (byteSize + possibleRootSize) / 1048576d;
            Metered.setConsumedQuantity(consumedQuantity);
            Metered.reportConsumptionBlocks(consumedQuantity);
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }
        applyMetadata(options, typedOptions, roots.get(0));
        List<List<ChangeNode>> result = new ArrayList<>();
        collectComparisons(roots, options, typedOptions, result);

        ComparisonLogger.trace("comparing {} documents", roots.size());
        MultiDocumentComparer comparer = new MultiDocumentComparer();
        // The multiple-comparison flag is set only after collectComparisons has run, so the
        // pairwise comparisons used the flag's earlier value.
        options.setMultipleComparison2(true);
        // One node list per target, in roots order, is passed to the merger as an array.
        List<ChangeNode> nodes = comparer.merge(result.toArray(new ArrayList[0]));
        WordComparisonResult wordComparisonResult = new WordComparisonResult(options, nodes, saveFormat);
        // Bookmark results come first because that step replaces the NodeLists outright. The
        // property and header/footer steps then add to it, or create one when bookmark comparison
        // is off.
        applyBookmarkResults(roots, options, wordComparisonResult);
        applyPropertyResults(roots, options, wordComparisonResult);
        applyHeaderFooterResults(roots, options, wordComparisonResult);

        ComparisonLogger.trace("documents were compared.");
        return wordComparisonResult;
    }

    /**
     * Collects each target's headers and footers in roots order, then merges each group against
     * this document's lists with mergeChangesMulti.
     */
    private void applyHeaderFooterResults(List<DocumentRoot> roots, CompareOptions options, WordComparisonResult result) {
        if (WordCompareOptions.compareDocumentPropertyOf(options)) {
            if (result.getLayoutContext() == null) {
                result.setLayoutContext(new NodeLists());
            }

            List<List<ChangeTracked>> headerItems = new ArrayList<>();
            for (DocumentRoot root : roots) {
                headerItems.add(((WordDocumentInfo) root).getHeaders());
            }

            List<List<ChangeTracked>> footerItems = new ArrayList<>();
            for (DocumentRoot root : roots) {
                footerItems.add(((WordDocumentInfo) root).getFooters());
            }
            result.getLayoutContext().setTertiaryNodes(mergeChangesMulti(getHeaders(), headerItems));
            result.getLayoutContext().setQuaternaryNodes(mergeChangesMulti(getFooters(), footerItems));
        }
    }

    /**
     * Walks the whole result tree depth-first. A node is stamped when its change type is not
     * NOT_MODIFIED or it has style changes, and its children are visited whether or not the node
     * itself was stamped.
     */
    private void applyAuthorRecursive(List<ChangeNode> resultNodes, String fileName) {
        for (ChangeNode node : resultNodes) {
            if (node.getChangeType() != ChangeType.NOT_MODIFIED || node.getStyleChanges().length > 0) {
                applyAuthor(node, fileName);
            }

            if (!((AbstractChangeNode) node).getChildren().isEmpty()) {
                applyAuthorRecursive(((AbstractChangeNode) node).getChildren(), fileName);
            }
        }
    }

    private void applyPropertyResults(List<DocumentRoot> roots, CompareOptions options, WordComparisonResult result) {
        if (WordCompareOptions.compareVariablePropertyOf(options)) {
            if (result.getLayoutContext() == null) {
                result.setLayoutContext(new NodeLists());
            }
            List<List<ChangeTracked>> propertyItems = new ArrayList<>();
            for (DocumentRoot root : roots) {
                propertyItems.add(((WordDocumentInfo) root).getProperties());
            }
            result.getLayoutContext().setSecondaryNodes(mergeChangesMulti(getProperties(), propertyItems));
        }
    }

    private void applyBookmarkResults(List<DocumentRoot> roots, CompareOptions options, WordComparisonResult result) {
        if (WordCompareOptions.compareBookmarksOf(options)) {
            List<List<ChangeTracked>> bookmarkItems = new ArrayList<>();
            for (DocumentRoot root : roots) {
                bookmarkItems.add(((WordDocumentInfo) root).getBookmarks());
            }
            NodeLists layoutOptions = new NodeLists();
            layoutOptions.setPrimaryNodes(mergeChangesMulti(getBookmarks(), bookmarkItems));

            result.setLayoutContext(layoutOptions);
        }
    }

    /**
     * Chooses the metadata the saved result carries. SOURCE copies this document's, TARGET copies
     * the given target's, and any other setting uses the metadata from the save options.
     */
    private void applyMetadata(CompareOptions options, SaveOptions typedOptions, DocumentRoot target) {
        switch (typedOptions.getCloneMetadataType()) {
            case SOURCE:
                options.setSavedMetaData2(getAuthorMetadata());
                break;
            case TARGET:
                options.setSavedMetaData2(target.getAuthorMetadata());
                break;
            default:
                options.setSavedMetaData2(typedOptions.getFileAuthorMetadata());
                break;
        }
    }

    /**
     * Runs compare for each target in order and keeps that result's root node list. Each
     * WordComparisonResult is closed by try-with-resources right after its root nodes are taken.
     */
    private void collectComparisons(List<DocumentRoot> roots, CompareOptions options, SaveOptions typedOptions,
                                    List<List<ChangeNode>> result) {
        for (DocumentRoot root : roots) {
            options.setIgnoreCharacters(StringHelper.ae(this.getText(), root.getText()));
            try (WordComparisonResult comparison = (WordComparisonResult) compare(root, options, typedOptions)) {
                result.add(comparison.getRootNodes());
            }
        }
    }

    /**
     * Two-way merge of item lists. Every target item is kept and marked NOT_MODIFIED when its
     * matching source item is equal, MODIFIED when the match differs, and INSERTED when nothing
     * matches. Each source item with no match in the target is then marked DELETED and appended.
     * For source {A, B} and target {A2, C}, where A2 matches A but is not equal to it, the result
     * is [A2 MODIFIED, C INSERTED, B DELETED].
     */
    private List<ChangeTracked> mergeChanges(List<ChangeTracked> source, List<ChangeTracked> targeted) {
        List<ChangeTracked> mergingItems = new ArrayList<>();
        // added or changed result
        for (ChangeTracked newItem : targeted) {
            // matches decides which items correspond, and Objects.equals then decides whether the
            // content changed.
            ChangeTracked oldItem = CollectionUtils.findFirst(source, new Predicate() {
                public boolean test(ChangeTracked n) {
                    return n.matches(newItem);
                }

                @Override
                public boolean invoke(Object o) {
                    return test((ChangeTracked) o);
                }
            });
            if (oldItem != null) {
                newItem.setChangeType(Objects.equals(newItem, oldItem) ? ChangeType.NOT_MODIFIED : ChangeType.MODIFIED);
            } else {
                newItem.setChangeType(ChangeType.INSERTED);
            }
            mergingItems.add(newItem);
        }

        // deleted result
        for (ChangeTracked oldItem : source) {
            if (!com.belvovio.comparison.internal.c.a.b.a.a.a.n.bg(targeted).a(new Predicate() {

                public boolean test(ChangeTracked n) {
                    return n.matches(oldItem);
                }

                @Override
                public boolean invoke(Object o) {
                    return test((ChangeTracked) o);
                }
            })) {
                oldItem.setChangeType(ChangeType.DELETED);
                mergingItems.add(oldItem);
            }
        }
        return mergingItems;
    }

    /**
     * Auxiliary method that initializes resulting nodes lists for all kinds of node info
     *
     * @param source the source nodes
     * @param targeted all nodes info
     * @return the initialized resulting nodes collection
     */
    private List<ChangeTracked> mergeChangesMulti(List<ChangeTracked> source, List<List<ChangeTracked>> targeted) {
        // Uses the same marking as mergeChanges for every item of every target list in order. An
        // item present in several targets therefore appears once per target in the result, and its
        // last marking wins.
        List<ChangeTracked> mergingItems = new ArrayList<>();
        // added or changed result
        for (List<ChangeTracked> list : targeted) {
            for (ChangeTracked newItem : list) {
                ChangeTracked oldItem = CollectionUtils.findFirst(source, new Predicate() {

                    public boolean test(ChangeTracked n) {
                        return n.matches(newItem);
                    }

                    @Override
                    public boolean invoke(Object o) {
                        return test((ChangeTracked) o);
                    }
                });
                if (oldItem != null) {
                    newItem.setChangeType(Objects.equals(newItem, oldItem) ? ChangeType.NOT_MODIFIED : ChangeType.MODIFIED);
                } else {
                    newItem.setChangeType(ChangeType.INSERTED);
                }
                mergingItems.add(newItem);
            }
        }

        // deleted result
        for (ChangeTracked oldItem : source) {
            // The outer predicate holds for a target list that has no item matching oldItem.
            // containsMatch applies it across the target lists to decide whether the source item
            // is added as DELETED.
            if (CollectionUtils.containsMatch(targeted, new Predicate() {
                public boolean isAbsentFrom(List<ChangeTracked> list) {
                    return !CollectionUtils.containsMatch(list, new Predicate() {
                        public boolean test(ChangeTracked n) {
                            return n.matches(oldItem);
                        }

                        @Override
                        public boolean invoke(Object o) {
                            return test((ChangeTracked) o);
                        }
                    });
                }

                @Override
                public boolean invoke(Object o) {
                    return isAbsentFrom((List) o);
                }
            })) {
                oldItem.setChangeType(ChangeType.DELETED);
                mergingItems.add(oldItem);
            }
        }
        return mergingItems;
    }

    /**
     * Returns the name of the last user who saved the document.
     *
     * @return the last saved by value, or a placeholder text when it is absent
     */
    @Override
    public final String getFileName() {
        // The last-saved-by value also serves as the author name stamped on changes. The fixed
        // placeholder is returned when that value is null.
        if (wrappedDocument.vvU().getLastSavedBy() == null) {
            return "Authors does not exist.";
        } else {
            return wrappedDocument.vvU().getLastSavedBy();
        }
    }

    /**
     * Returns document sections
     *
     * @return the document sections
     */
    @Override
    public final List<FormattableNode> getSections() {
        // Builds a new list on each call, wrapping each section of the current wrapped document,
        // so after trimPages it reflects the trimmed sections.
        List<FormattableNode> nodes = new ArrayList<>();

        for (int idx = 0; idx < wrappedDocument.vvZ().getCount(); idx++) {
            nodes.add(new ParagraphNode(wrappedDocument.vvZ().cvt(idx)));
        }
        return nodes;
    }


    /**
     * Returns the file type according to its save format.
     *
     * @return the file type
     */
    private FileType getFileTypeFromFormat() {
        // Maps the numeric codes produced by detectFormat, and any code not listed yields UNKNOWN.
        // The fallback code 10 from detectFormat lands on DOC.
        switch (saveFormat) {
            case 20:
                return FileType.DOCX;
            case 21:
                return FileType.DOCM;
            case 11:
                return FileType.DOT;
            case 10:
                return FileType.DOC;
            case 22:
                return FileType.DOTX;
            case 23:
                return FileType.DOTM;
            default:
                return FileType.UNKNOWN;
        }
    }

    @Override
    public final FileType getFileType() {
        return this.fileType;
    }

    @Override
    public final void setFileType(FileType value) {
        this.fileType = value;
    }

    /**
     * Returns the number of pages in the document.
     *
     * @return the number of pages
     */
    @Override
    public final int getPageCount() {
        return this.pageCount;
    }

    @Override
    public final void setPageCount(int value) {
        this.pageCount = value;
    }

    /**
     * Returns the document size.
     *
     * @return the document size
     */
    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final void setSize(long value) {
        this.size = value;
    }

    @Override
    public List<PageInfo> getPagesInfo() {
        return this.pagesInfo;
    }

    @Override
    public void setPagesInfo(List<PageInfo> mPagesInfo) {
        this.pagesInfo = mPagesInfo;
    }

    /**
     * Bookmarks changes
     *
     * @return the value
     */
    private List<ChangeTracked> getBookmarks() {
        // Lazy creation lets the load and merge methods call the getter without null checks. The
        // field is assigned only here, so the list is never replaced afterwards.
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        return bookmarks;
    }

    /**
     * Changes of the document's key/value entries
     *
     * @return the value
     */
    private List<ChangeTracked> getProperties() {
        if (properties == null) {
            properties = new ArrayList<>();
        }
        return properties;
    }

    /**
     * Built-in document property changes
     *
     * @return the value
     */
    private List<ChangeTracked> getHeaders() {
        if (headers == null) {
            headers = new ArrayList<>();
        }
        return headers;
    }

    /**
     * Document property changes of the second property collection
     *
     * @return the value
     */
    private List<ChangeTracked> getFooters() {
        if (footers == null) {
            footers = new ArrayList<>();
        }
        return footers;
    }

    @Override
    public void close() {
        // Closing releases only the reference to the wrapped document. The loaded item lists, page
        // info and sizes are kept.
        if (wrappedDocument != null) {
            wrappedDocument = null;
        }
    }
}
