/*
 * Presents a page tree as a 1-based page collection. The pages list caches Page2 wrappers by
 * zero-based slot (page number minus one), and loadPage or getOrCreatePage fill empty or disposed
 * slots from tree nodes on demand. The size is cached and re-read from the tree after
 * invalidateSize, which insert, append and remove all call. Those edits change the tree first,
 * then the wrapper list, then register the new page's form fields with the document's forms. When
 * the document is dirty, initPages saves each cached wrapper's clip content and page size into
 * pageCache, and the next load of that slot restores them.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NodeEnumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.tree.TreeBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.pages.LinearizedPageTree;
import com.belvovio.comparison.words.layout.node.PageNode;
import com.belvovio.comparison.internal.pdf.PageResources;
import com.belvovio.comparison.internal.c.a.pd.internal.pages.PageTree;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.contents.PageContents;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.iterators.ResettableIterator;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DisposedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IndexOutOfRangeException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemEnumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemIterable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 Collection of Page objects.
 <p>
 This page collection is an adapter for PDF Page tree. It provides access to PDF Pages
 via an array like interface.
 <p>
 Pages could be accessed by 1 based index, e.g. the first page of the document has index 1.
 Iterator over Page collection starts from the first page also.
 */
public final class PageCollection implements ResourceOwner, Iterable<Page2> {
    private static final Logger logger = Log.getLogger(PageCollection.class.getName());

    private Object lock = new Object();
    /**
     * Set to null by dispose3.
     */
    PdfDocumentBase document;
    PageTree pageTree;
    /**
     * Keyed by zero-based slot and created only by initPages when the document is dirty; each
     * entry is restored into the wrapper and removed the next time that slot is loaded.
     */
    private Dictionary2<Integer, PageCacheEntry> pageCache = null;
    /**
     * Slot i holds the wrapper for page i+1; null or disposed slots are rebuilt on access.
     */
    private ItemList<Page2> pages;
    /**
     * Copy of the most frequent media box, applied to new empty pages by initPageAttributes.
     */
    private DoubleRectangle defaultResources;
    /**
     * Only ever set to true here, so the default media box is computed once and not updated when
     * pages change later.
     */
    private boolean defaultsComputed;
    /**
     * Set when an appended page's dictionary has a parent reference.
     */
    private boolean hasXObjects = false;
    /**
     * While true, resetPageFlagsFrom returns without clearing cached page indices.
     */
    private boolean sizeLocked = false;
    /**
     * Created lazily by getPagesEnumerable and reused afterwards.
     */
    private PageIterable pageIterable = null;

    boolean hasXObjects() {
        return hasXObjects;
    }

    private boolean disposed = false;

    private int cachedSize = 0;
    /**
     * Starts true so the first size() call reads the count from the tree.
     */
    private boolean sizeDirty = true;

    private void invalidateSize() {
        this.sizeDirty = true;
    }

    /**
     * Recomputes only while the size is marked dirty. A linearized tree reports 1; otherwise the
     * page tree root's Count is used. The result is reused until invalidateSize marks it dirty
     * again.
     */
    public int size() {
        checkNotDisposed();
        if (sizeDirty) {
            LinearizedPageTree ltree = TypeHelper.cast(this.pageTree, LinearizedPageTree.class);
            if (ltree != null && ltree.isLinearized()) {
                this.cachedSize = 1;
            } else {
                this.cachedSize = pageTree.getRoot().getCount();
            }
            this.sizeDirty = false;
        }
        return this.cachedSize;
    }

    public boolean isEmpty() {
        return size() <= 0;
    }

    PageCollection(PdfDocument document) {
        // pageTree must be assigned before initPages, because initPages calls size(), which reads
        // the tree.
        this.pageTree = document.getStreamProvider().getPageTree();
        this.document = (PdfDocumentBase) document;
        this.initPages();
    }

    /**
     * On the first call pages is still null, so nothing is saved to the cache. On later calls for
     * a dirty document, each non-null wrapper's settings are stashed by slot before the list is
     * replaced with size() empty slots, which forces every page to be rebuilt on its next access.
     */
    private void initPages() {
        if (this.document.isDirty()) {
            if (this.pageCache == null) {
                this.pageCache = new Dictionary2<>();
            }
            if (this.pages != null) {
                for (int index = 0; index < this.size(); index++) {
                    if (this.pages.get_Item(index) != null) {
                        this.pageCache.addItem(index, new PageCacheEntry(this.pages.get_Item(index)));
                    }
                }
            }
        }
        int pageCount = this.size();
        this.pages = new ItemList<>(ArrayUtils.wrap(new Page2[pageCount]));
    }

    /**
     Appends provided page into document.
     @param page Page to be appended; null appends an empty page.
     @return The page object corresponding to the appended page.
     */
    public Page2 addPage(Page2 page) {
        checkNotDisposed();
        // Uses the document's page labels when copying content; a null page appends an empty page.
        return appendPage(page, this.document.getPageLabels());
    }

    /**
     Removes the page at the specified index from the Pages collection of the document.
     @param pageNumber The index of the page to remove from document (1 based).
     */
    public void removePage(int pageNumber) {
        // Pages after the removed one shift down by one, so their cached indices are cleared
        // first. For example, removing page 2 of 5 clears pages 3 to 5. getPage throws for numbers
        // outside 1..size.
        checkNotDisposed();
        this.resetPageFlagsFrom(pageNumber + 1);
        Page2 instanceToDelete = this.getPage(pageNumber);
        if (instanceToDelete != null) {
            // The page's own index is set before the tree node is removed.
            instanceToDelete.setCachedPageIndex(pageNumber);
            instanceToDelete.autoCommit = true;
            pageTree.removeNode(pageNumber);
            if (this.pages.get_Item(pageNumber - 1) != null) {
                this.pages.get_Item(pageNumber - 1).setCachedPageIndex(-1);
            }
            // Drops the slot so that later wrappers line up with their new page numbers.
            this.pages.removeAt(pageNumber - 1);
        }
        // If loadPage returned null, nothing is removed, but the size is still re-read on the next
        // call.
        this.invalidateSize();
    }

    private Page2 getPageChecked(int pageNumber) {
        // Valid numbers are 1..size(); with 5 pages, both 0 and 6 throw.
        if ((pageNumber < 1) || (pageNumber > size())) {
            throw new IndexOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the pages count.");
        }

        PdfDocumentBase.isPastEnd(this.document, pageNumber);
        return loadPage(pageNumber);
    }

    /**
     * Has the same range check as getPageChecked, but builds the page from a node supplied by the
     * caller instead of looking it up by number.
     */
    private Page2 getPageWithTemplate(LinearizedPageTree template, int pageNumber) {
        if ((pageNumber < 1) || (pageNumber > size())) {
            throw new IndexOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the pages count.");
        }

        PdfDocumentBase.isPastEnd(this.document, pageNumber);
        return getOrCreatePage(template, pageNumber);
    }

    final Page2 getOrCreatePage(LinearizedPageTree template, int pageNumber) {
        // Locks on the document, so concurrent loads of a slot do not create two wrappers.
        synchronized (this.document) {
            Page2 page = this.pages.get_Item(pageNumber - 1);
            if ((page == null) || page.isDisposed()) {
                LinearizedPageTree ltree = TypeHelper.cast(pageTree, LinearizedPageTree.class);
                // For a linearized tree the tree object itself, cast to PageNode, backs the page.
                if (ltree != null && ltree.isLinearized()) {
                    page = new Page2(TypeHelper.cast(pageTree, PageNode.class));
                } else {
                    // With no template, null is returned and the slot stays empty.
                    if (template == null) {
                        return null;
                    }

                    page = new Page2(template);
                }
                this.pages.set_Item(pageNumber - 1, page);

                // Restore page properties.
                if (this.pageCache != null && this.pageCache.containsKey(pageNumber - 1)) {
                    this.pageCache.get_Item(pageNumber - 1).restore(page);
                    this.pageCache.removeItemByKey(pageNumber - 1);
                }
            }

            // Always update document.
            page.document = this.document;

            // These properties are reset on every call, including when the wrapper was already
            // cached.
            page.setCachedPageIndex(pageNumber);
            page.autoCommit = false;
            page.setPageCollection(this);
            return page;
        }
    }

    /**
     Builds or retrieves the existing Page object corresponding to specified page number.
     @param pageNumber The page number.
     @return The Page object corresponding to page number.
     */
    public Page2 loadPage(int pageNumber) {
        // Returns the cached wrapper, or builds one from the tree node for this number. Returns
        // null, and caches nothing, when the node is missing or its type is 3. Unlike getPage, it
        // performs no range or disposal check.
        synchronized (this.document) {
            Page2 page = this.pages.get_Item(pageNumber - 1);
            if ((page == null) || page.isDisposed()) {
                LinearizedPageTree ltree = TypeHelper.cast(pageTree, LinearizedPageTree.class);
                if (ltree != null && ltree.isLinearized()) {
                    page = new Page2(TypeHelper.cast(pageTree, PageNode.class));
                } else {
                    PageNode node = this.pageTree.getNode(pageNumber);
                    if ((node == null) || (node.getType() == 3)) {
                        return null;
                    }

                    page = new Page2(node);
                }
                this.pages.set_Item(pageNumber - 1, page);

                // Restore page properties.
                if (this.pageCache != null && this.pageCache.containsKey(pageNumber - 1)) {
                    this.pageCache.get_Item(pageNumber - 1).restore(page);
                    this.pageCache.removeItemByKey(pageNumber - 1);
                }
            }

            // Always update document.
            page.document = this.document;

            page.setCachedPageIndex(pageNumber);
            page.autoCommit = false;
            return page;
        }
    }

    void setSizeLocked(boolean value) {
        this.sizeLocked = value;
    }

    private void resetPageFlagsFrom(int pageNumber) {
        if (this.sizeLocked) {
            return;
        }

        // Numbers below 1 are clamped to 1.
        if (pageNumber < 1) {
            pageNumber = 1;
        }

        // Each page in the range is loaded through getPage, so this also builds any wrappers that
        // were not yet cached.
        for (int index = pageNumber; index <= size(); index++) {
            getPage(index).setCachedPageIndex(-1);
        }
    }

    /**
     Returns an iterator over the Pages in this document in proper sequence.
     @return An iterator over the Pages in this document in proper sequence.
     */
    @Override
    public Iterator<Page2> iterator() {
        checkNotDisposed();
        return new PageIterator(this);
    }

    /**
     Inserts a new empty Page into document.
     @param pageNumber Page number to be inserted.
     @return The page object representing inserted page.
     */
    public Page2 insertNewPage(int pageNumber) {
        // Appends when pageNumber is one past the last page and inserts otherwise; with 4 pages, 5
        // appends and 2 inserts before the current page 2.
        checkNotDisposed();
        Page2 page = null;
        this.invalidateSize();
        if (pageNumber == (size() + 1)) {
            page = this.addNewPage();
        } else {
            page = this.insertPage(pageNumber, (Page2) null);
        }
        page.setPageCollection(this);
        return page;
    }

    /**
     Adds the new page to the end of the pages collection.
     @return The page object corresponding to newly created Page.
     */
    public Page2 addNewPage() {
        checkNotDisposed();
        // Appends an empty page, then fetches it as the last page through the normal loading path.
        this.addPage(TypeHelper.<Page2>cast(null, Page2.class));
        return this.getPage(this.size());
    }

    /**
     Inserts specified page at the insertIndex position.
     @param insertIndex Index position into which the page should be inserted.
     @param pageToInsert Page to be inserted; null inserts an empty page.
     @return Inserted page.
     */
    public Page2 insertPage(int insertIndex, Page2 pageToInsert) {
        checkNotDisposed();
        // Pages from insertIndex on move up by one, so their cached indices are cleared before the
        // insert.
        this.resetPageFlagsFrom(insertIndex);
        return this.insertPageInternal(insertIndex, pageToInsert, this.document.getPageLabels());
    }

    /**
     Builds or retrieves the existing {@code Page2}.
     @param pageNumber Page number in document.
     @return Retrieved {@code Page2}.
     */
    public Page2 getPage(int pageNumber) {
        checkNotDisposed();
        return getPageChecked(pageNumber);
    }

    /**
     Accepts a content visitor.
     @param visitor The visitor.
     */
    public void acceptVisitor(TextPortion2 visitor) {
        checkNotDisposed();
        // The tracker stays active for the whole walk over the pages, and the finally block
        // releases it even if a visitor throws.
        this.document.getStreamProvider().getFactory().getContext().getScope().getTracker().setActive(true);
        try {
            if (size() > 0) {
                for (Page2 page : this) {
                    page.acceptVisitor(visitor);
                }
            }
        } finally {
            this.document.getStreamProvider().getFactory().getContext().getScope().getTracker().release();
        }
    }

    private Page2 insertPageInternal(int pageNumber, Page2 pageToInsert, Layer pageLabels) {
        checkNotDisposed();
        this.invalidateSize();
        // The tree is changed first; the wrapper list is kept in step below.
        PageNode kid = this.pageTree.insertNode(pageNumber);
        if (pageToInsert != null) {
            copyPageContent(pageToInsert, TypeHelper.<PdfIndirectObject>cast(kid, PdfIndirectObject.class).getIndirectObject(),
                    pageLabels);
            // When a page is copied in, its resources are finished before the contents receive the
            // resources and the crop box.
            TypeHelper.cast(kid.getAttributes(), PageResources.class).finish();
            TypeHelper.cast(kid.getContents(), PageContents.class).setValue(kid.getAttributes().getResources());
            TypeHelper.cast(kid.getContents(), PageContents.class).setValue(kid.getAttributes().getCropBox());
        } else {
            // This test runs after insertNode, with the size marked dirty, so it reads the tree's
            // count after the insertion; the default media box is applied only when other pages
            // exist to take it from.
            if (size() > 1) {
                this.initPageAttributes(kid);
            }
        }

        Page2 loFxPage = new Page2(kid);
        loFxPage.autoCommit = false;
        loFxPage.document = this.document;
        // Inserting at slot pageNumber-1 shifts later wrappers up one slot, which matches the
        // tree.
        this.pages.insertItem(pageNumber - 1, loFxPage);
        // getPage reloads the slot that was just filled, so fields are registered against that
        // page.
        this.fixAcroFormFields(this.getPage(pageNumber));
        return loFxPage;
    }

    private void copyPageContent(Page2 page, PdfIndirectObject pageObject, Layer pageLabels) {
        TreeBuilder.copy(TypeHelper.cast(page.getPageObject(), LinearizedPageTree.class), pageObject, pageLabels,
                page.getMediaBoxEntry(), TypeHelper.<PdfDictionaryType>cast(this.pageTree, PdfDictionaryType.class));
    }

    /**
     * An annotation counts as a field when it has both T and FT, or when its Parent has both, in
     * which case the parent becomes the field. A known field only gets a widget for this page,
     * unless the page is already among its kids. A new field is first climbed up through parents
     * that differ by object number and carry T, and the topmost one is added.
     */
    private void fixAcroFormFields(Page2 page) {
        for (AnnotationBase annotation : page.getAnnotations()) {
            FormField field = null;

            if (annotation.getEngineDict().hasKey("T") && annotation.getEngineDict().hasKey("FT")) {
                field = TypeHelper
                        .cast(FormField.create(annotation.getEngineObj(), this.document), FormField.class);
            } else if (annotation.getEngineDict().getItem("Parent") != null) {
                // Current annotation doesn't contain T,FT so it's child with name in Parent

                PdfIndirectObject parent = TypeHelper.cast(annotation.getEngineDict().getItem("Parent"),
                        PdfIndirectObject.class);
                if (parent != null) {
                    ArtifactFactory parentDict = TypeHelper.cast(parent.getValue(), PdfObject.class)
                            .asDictionary();
                    if ((parentDict != null) && parentDict.hasKey("T") && parentDict.hasKey("FT")) {
                        field = TypeHelper.cast(FormField.create(parent, this.document), FormField.class);
                    }
                }
            }

            if (field == null) {
                // Skip this annotation - it's not form field
            } else if (this.document.getForms().contains(field)) {
                // field already exist so just add reference from this page
                if (!this.isKidOfPage(page, field)) {
                    FormField wField = TypeHelper
                            .cast(this.document.getForms().get_Item(field.getFullName()), FormField.class);
                    this.document.getForms().addWidget(wField, page.getPageNumber(), annotation.getRect());
                }
            } else {
                // Push up to find a real parent field
                while ((field.getParent() != null) && (field.getEngineObj().getObjectNumber() != field
                        .getParent().getEngineObj().getObjectNumber())
                        && field.getParent().getEngineDict().hasKey("T")) {
                    field = field.getParent();
                }

                // Add a new field
                this.document.getForms().addField(field);
            }
        }
    }

    /**
     * Returns true only if some Kids entry has both Parent and P and its P points to this page's
     * object number; missing or empty Kids gives false.
     */
    private boolean isKidOfPage(Page2 page, WidgetAnnotation field) {
        if (!field.getEngineDict().hasKey("Kids")) {
            return false;
        }
        ArrayObject kids = field.getEngineDict().getItem("Kids").asArray();
        if ((kids == null) || (kids.size() == 0)) {
            return false;
        }

        for (PdfObject kidObj : kids) {
            ArtifactFactory kid = kidObj.asDictionary();
            PdfObject kidParent = kid.getItem("Parent");
            PdfObject kidPg = kid.getItem("P");
            if ((kidParent == null) || (kidPg == null)) {
                continue;
            }
            if (kidPg.getIndirectObject().getObjectNumber() == page.getPageObject().getObjectNumber()) {
                return true;
            }
        }

        return false;
    }

    Page2 appendPage(Page2 pageToAppend, Layer pageLabels) {
        checkNotDisposed();
        // Taken before the size is invalidated, so with 3 pages the new page is number 4.
        int pageNumber = size() + 1;
        this.invalidateSize();
        PageNode kid = this.pageTree.appendNode();
        if (pageToAppend != null) {
            copyPageContent(pageToAppend, TypeHelper.<PdfIndirectObject>cast(kid, PdfIndirectObject.class).getIndirectObject(),
                    pageLabels);
            TypeHelper.cast(kid.getAttributes(), PageResources.class).finish();
            TypeHelper.cast(kid.getContents(), PageContents.class).setValue(kid.getAttributes().getResources());
            TypeHelper.cast(kid.getContents(), PageContents.class).setValue(kid.getAttributes().getCropBox());
        } else {
            // As in insertPageInternal, size() now counts the appended node, so a first page gets
            // no default media box.
            if (size() > 1) {
                this.initPageAttributes(kid);
            }
        }

        return this.createPageNode(kid, pageNumber, pageToAppend);
    }

    private void initPageAttributes(PageNode kid) {
        this.computeDefaultResources();
        // Copies all four media box coordinates from the most common media box of the existing
        // pages.
        kid.getAttributes().getMediaBox().setLlx(this.defaultResources.getLlx());
        kid.getAttributes().getMediaBox().setLly(this.defaultResources.getLly());
        kid.getAttributes().getMediaBox().setUrx(this.defaultResources.getUrx());
        kid.getAttributes().getMediaBox().setUry(this.defaultResources.getUry());
    }

    private void computeDefaultResources() {
        if (this.defaultsComputed) {
            return;
        }

        // Counts how many pages share each media box, keyed by its string form.
        Dictionary2<String, Integer> mediaBoxInfo = new Dictionary2<>();
        int maxCount = 0;
        // Iterating over this collection loads every page; pages that load as null are skipped. If
        // none load, defaultResources keeps its previous value, but the flag is still set.
        for (Page2 page : this) {
            if (page == null) {
                continue;
            }
            String mediaBox = page.getMediaBoxEntry().toString();
            if (mediaBoxInfo.containsKey(mediaBox)) {
                mediaBoxInfo.set_Item(mediaBox, mediaBoxInfo.get_Item(mediaBox) + 1);
            } else {
                mediaBoxInfo.addItem(mediaBox, 1);
            }

            // The strict comparison makes ties keep the earlier winner. With boxes A, B, B, A: A
            // leads at 1, B takes over at 2, and A's second count only ties, so B is used.
            if (mediaBoxInfo.get_Item(mediaBox) > maxCount) {
                maxCount = mediaBoxInfo.get_Item(mediaBox);
                this.defaultResources = page.getMediaBoxEntry().copy();
            }
        }

        this.defaultsComputed = true;
    }

    private Page2 createPageNode(PageNode kid, int pageNumber, Page2 pageToAppend) {
        return this.createPageNodeInternal(kid, pageNumber, pageToAppend, false);
    }

    /**
     * Appends the wrapper at the end of the list, copies the source page's clip content into it,
     * registers its form fields, records whether it has a parent reference, and passes it to the
     * document tracer.
     */
    private Page2 createPageNodeInternal(PageNode kid, int pageNumber, Page2 pageToAppend,
                                         boolean isDestructor) {
        this.invalidateSize();
        Page2 loFxPage = new Page2(kid);
        loFxPage.document = this.document;
        loFxPage.autoCommit = false;
        if (pageToAppend != null) {
            for (BaseElement pageContent : pageToAppend.getClipContent()) {
                loFxPage.getClipContent().add(pageContent);
            }
        }

        this.pages.addItem(loFxPage);
        // When isDestructor is true the new wrapper is used directly; otherwise
        // getPage(pageNumber) reloads it from the slot just appended.
        this.fixAcroFormFields((isDestructor) ? loFxPage : this.getPage(pageNumber));
        loFxPage.setCachedPageIndex(pageNumber);
        if (loFxPage.getPageObject().getDictionary().getParentRef() != null) {
            this.hasXObjects = true;
        }

        if (this.document != null) {
            loFxPage.acceptVisitor(this.document.getTracer());
        }

        return loFxPage;
    }

    /**
     * Guards the public operations that call it; they throw once dispose3 has run.
     */
    private void checkNotDisposed() {
        if (this.disposed) {
            throw new DisposedException("PageCollection");
        }
    }

    void dispose3() {
        // Runs only once; later calls do nothing. It drops references to the document, the tree
        // and the wrappers.
        if (!this.disposed) {
            this.document = null;
            this.pageTree = null;
            this.pages = null;
            this.disposed = true;
        }
    }

    /**
     Reset pages collection.
     */
    public void resetPages() {
        // Rebuilds the wrapper list as initPages does, keeping page settings through pageCache
        // when the document is dirty.
        this.initPages();
    }

    final PageIterable getPagesEnumerable() {
        // Every caller shares one instance per collection.
        if (pageIterable == null) {
            pageIterable = new PageIterable(this);
        }
        return pageIterable;
    }

    /**
     * Scans pages in order from page 1, loading each one, and returns the first whose page object
     * has the given object number, or null after the last page.
     */
    final Page2 findPageByObjectNumber(int objectNumber) {
        int pageNumber = 1;
        while (pageNumber <= size()) {
            Page2 page = loadPage(pageNumber);

            if (TypeHelper.<PdfIndirectObject>cast(page.getPageObject(), PdfIndirectObject.class)
                    .getObjectNumber() == objectNumber) {
                return page;
            } else {
                pageNumber++;
            }
        }

        return null;
    }

    public final Page2 findPage(PdfIndirectObject pageValue) {
        // A null reference yields null without scanning.
        if (pageValue != null) {
            return findPageByObjectNumber(pageValue.getObjectNumber());
        }

        return null;
    }

    static class PageIterable implements ItemIterable<Page2> {
        private PageCollection owner;

        public PageIterable(PageCollection owner) {
            this.owner = owner;
        }

        @Override
        public final ItemEnumerator<Page2> iterator() {
            // Each call starts a fresh enumeration from before the first page.
            return new PageEnumerator(owner);
        }
    }

    private static class PageEnumerator implements ItemEnumerator {
        private PageCollection owner;
        private int index = -1;

        public PageEnumerator(PageCollection owner) {
            this.owner = owner;
        }

        @Override
        public final boolean hasNext() {
            // hasNext advances the position itself, so it must be called exactly once before each
            // next; the first call moves index from -1 to 0, and next then loads page 1.
            this.index += 1;
            return this.index < owner.size();
        }

        @Override
        public final void reset() {
            this.index = -1;
        }

        @Override
        public final void dispose() {
        }

        public final Page2 nextPage() {
            Page2 page = null;
            try {
                // Any runtime exception from loadPage is caught, and null is returned for that
                // page.
                page = owner.loadPage(this.index + 1);
            } catch (RuntimeException e) {
            }

            return page;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return nextPage();
        }
    }

    private static class PageCacheEntry {
        /**
         * Keeps the page's own clip content and page size objects, which restore later hands to a
         * rebuilt wrapper.
         */
        private ZOrderedCollection resources;
        private PageSettings settings;

        public PageCacheEntry(Page2 page) {
            this.resources = page.getClipContent();
            this.settings = page.getPageSize();
        }

        public void restore(Page2 page) {
            page.setClipContent(this.resources);
            page.setPageSize(this.settings);
        }
    }

    /**
     An iterator over the pages collection.
     */
    private static class PageIterator implements ResettableIterator {
        private PageCollection owner;
        private int index = -1;
        /**
         * Walks the tree nodes in step with index and supplies each node as the template for
         * getPageWithTemplate.
         */
        private NodeEnumerator pageIterator;

        /**
         Creates a new iterator over the pages collection.
         @param owner Source Pages collection to be enumerated.
         */
        public PageIterator(PageCollection owner) {
            this.owner = owner;
            // The owner's pageTree must be a LinearizedPageTree, otherwise this cast throws
            // ClassCastException.
            this.pageIterator = new NodeEnumerator((LinearizedPageTree) owner.pageTree);
        }

        @Override
        public boolean hasNext() {
            // index+2 is the 1-based number of the page this call would move to; at index -1 that
            // is page 1. Iteration stops if the document reports that page as past its end.
            if (PdfDocumentBase.isPastEnd((PdfDocument) this.owner.document, this.index + 2)) {
                return false;
            }

            this.index += 1;
            // Like PageEnumerator, each call advances the position, and both the page count and
            // the node walker must still have a next item.
            if (this.index < this.owner.size()) {
                return this.pageIterator.hasNext();
            }

            return false;
        }

        @Override
        public void reset() {
            this.index = -1;
            // Rewinds the node walker too, so the templates line up with page numbers again.
            this.pageIterator.reset();
        }

        public Page2 nextPage() {
            Page2 page = null;
            try {
                // Failures are logged at INFO level, and null is returned for that position.
                page = this.owner.getPageWithTemplate(this.pageIterator.getCurrent(), this.index + 1);
            } catch (RuntimeException ex) {
                logger.log(Level.INFO, "Exception occur.", ex);
            }

            return page;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return nextPage();
        }
    }
}
