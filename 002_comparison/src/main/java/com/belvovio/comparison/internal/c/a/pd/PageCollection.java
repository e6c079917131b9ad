/*
 * Keeps a document's list of pages, building a Page wrapper for a page-tree node only when that
 * page is first requested and caching it in a list. The list is indexed from zero, while every
 * public method takes page numbers starting at 1. Reads pass through get_Item, then getPageOrThrow
 * for the range and restriction checks, then getUnrestricted, which builds, caches, numbers and
 * hashes the wrapper. Adding or inserting creates a tree node, can copy a source page's entries,
 * inherited resources and media box into it, caches the wrapper and registers form fields found on
 * its annotations. The document, the tree and the cache are shared state, and once release clears
 * them the methods that call checkNotDisposed throw.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.iterators.ObjectIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineStringArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfContent;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfContentStream;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pagetree.PageAttributes;
import com.belvovio.comparison.internal.c.a.pd.internal.pagetree.PageObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pagetree.PageTree;
import com.belvovio.comparison.internal.c.a.pd.internal.pagetree.PageTreeRoot;
import com.belvovio.comparison.internal.binary.records.PageProperties;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Iterating the collection yields pages in order from number 1 and stops before the first page
 * number the document restricts.
 */
public final class PageCollection implements PageContainer, Iterable<Page> {
    private static final Logger logger = Logger.getLogger(PageCollection.class.getName());

    private Object lock = new Object();
    ADocument document;
    /**
     * Keyed by one-based page number; holds the hashCode of the first wrapper returned for that
     * number, and later fetches never overwrite it.
     */
    Dictionary<Integer, Integer> pageHashes =
            new Dictionary<Integer, Integer>();
    /**
     * Zero-based index to saved paragraphs and page info, filled by initPages only when the
     * document's paragraphs are processable; each entry is consumed once, when that page is
     * rebuilt.
     */
    private Dictionary<Integer, PageSnapshot> pageSnapshots = null;

    private boolean disposed = false;
    PageTree pageTree;
    /**
     * Slot i holds the wrapper for page number i + 1, or null until that page is first fetched.
     */
    private ErrorList<Page> pages;
    /**
     * Set only by appendPage when an appended page has marked content, and never reset.
     */
    private boolean markedContentFound = false;

    static {
        // The iterator logs swallowed exceptions at INFO; with parent handlers off, those records
        // reach only handlers attached to this logger itself.
        logger.setUseParentHandlers(false);
    }

    boolean hasMarkedContent() {
        return markedContentFound;
    }

    public int size() {
        checkNotDisposed();
        // A single-page root reports one page without consulting the root node's count.
        if (pageTree instanceof PageTreeRoot && TypeHelper
                 .as(pageTree, PageTreeRoot.class).isSinglePage()) {
            return 1;
        }

        return pageTree.getRoot().getCount();
    }

    public boolean isEmpty() {
        return size() <= 0;
    }

    /**
     * The tree is read before the cast, and the cast requires an ADocument. initPages runs while
     * pages is still null, so no snapshots are taken and the cache starts as size() empty slots.
     */
    PageCollection(IDocument document) {
        this.pageTree = document.getEngineDoc().getPageTree();
        this.document = (ADocument)document;
        this.initPages();
    }

    private void initPages() {
        // Snapshots are taken before the cache is replaced, so the paragraphs and page info of
        // already built pages survive freeMemory and come back in getUnrestricted.
        if (document.isParagraphsProcessable()) {
            if (pageSnapshots == null) {
                pageSnapshots = new Dictionary<Integer, PageSnapshot>();
            }

            for (int i = 0; pages != null && i < size(); i++) {
                if (pages.get_Item(i) != null) {
                    pageSnapshots.addItem(i, new PageSnapshot(pages.get_Item(i)));
                }
            }
        }
        // Replaces the cache with size() null slots, dropping every wrapper built so far.
        pages = new ErrorList<Page>(
                ArrayUtil.toEnumerable(new Page[size()]));
    }

    public Page add(Page arg) {
        checkNotDisposed();
        return appendPage(arg, document.getDefaultCopier());
    }

    /**
     * The tree deletes the page first. The old wrapper then gets number -1, and removing its slot
     * shifts later cached pages down. For example, deleting page 2 of 3 moves the cached page 3
     * into slot 1, and it is renumbered 2 the next time getUnrestricted returns it.
     */
    public void delete(int pageNumber) {
        checkNotDisposed();
        this.pageTree.deletePage(pageNumber);
        if (pages.get_Item(pageNumber - 1) != null && pages.get_Item(pageNumber - 1) instanceof Page) {
            TypeHelper
                .as(pages.get_Item(pageNumber - 1), Page.class).setNumber(-1);

        }
        pages.removeAt(pageNumber - 1);
    }

    private Page getPageOrThrow(int key) {
        // [1..n], n - is a pageCount
        if ((key > 0) && (key <= this.size())) {
            Document.checkPageRestriction(document, key);
            return getUnrestricted(key);
        }

        throw new ArgumentOutOfRangeException(
                "Invalid index: " + "index should be in the range [1..n]"+ " where n equals to the pages count.");
    }

    /**
     * Does no range or restriction check and locks on the document while it fills the cache. The
     * document and number are reset on every call, so a page that shifted after a delete or insert
     * reports its current number.
     */
    public Page getUnrestricted(int key) {
        synchronized (document) {
            Page page = (pages.size() == 0) ? null : TypeHelper.as(pages.get_Item(key - 1), Page.class);
            if (page == null) {
                // For a single-page root, the tree object itself is the page node; otherwise the
                // tree resolves the number, and a missing node yields null without caching
                // anything.
                if (pageTree instanceof PageTreeRoot
                        && TypeHelper
                                .as(pageTree, PageTreeRoot.class).isSinglePage()) {
                    page = new Page(TypeHelper
                            .as(pageTree, PageObject.class));
                } else {
                    PageObject p = pageTree.getPage(key);
                    if (p == null)
                        return null;

                    page = new Page(p);
                }
                this.pages.set_Item(key - 1, page);

                // A snapshot saved by freeMemory is applied to the rebuilt wrapper and then
                // removed, so it is restored only once.
                if (pageSnapshots != null && pageSnapshots.containsKey(key - 1)) {
                    pageSnapshots.get_Item(key - 1).restore(page);
                    pageSnapshots.removeItemByKey(key - 1);
                }
            }
            page.document = document;
            if (!this.pageHashes.containsKey(key)) {
                this.pageHashes.set_Item(key, page.hashCode());
            }
            page.setNumber(key);
            return page;
        }
    }

    @Override
    public Iterator<Page> iterator() {
        checkNotDisposed();
        return new PageIterator(this);
    }

    /**
     * A number one past the end appends; any other number inserts a blank page at that position,
     * shifting later pages. For example, with 3 pages, insert(4) appends and insert(2) puts the
     * new page before the old page 2.
     */
    public Page insert(int pageNumber) {
        checkNotDisposed();
        Page newPage = null;
        if (pageNumber == this.size() + 1) {
            newPage = this.add();
        } else {
            this.insert(pageNumber, (Page) null);
            // Fetches the wrapper that insert cached at this slot, which also passes the range and
            // restriction checks and sets its number.
            newPage = this.get_Item(pageNumber);
        }
        newPage.setPageCollection(this);
        return newPage;
    }

    /**
     * Appends through add(Page) and then returns the cached wrapper for the new last page number.
     */
    public Page add() {
        checkNotDisposed();
        add(TypeHelper.as(null, Page.class));
        return get_Item(size());
    }

    public Page insert(int index, Page page) {
        checkNotDisposed();
        return insertPage(index, page, document.getDefaultCopier());
    }

    public Page get_Item(int pageNumber) {
        checkNotDisposed();
        return getPageOrThrow(pageNumber);
    }

    public void accept(TextFragmentAbsorber visitor) {
        checkNotDisposed();
        // The text cache is enabled only for this pass over the pages and released after the last
        // visited page.
        document.getEngineDoc().getEngine().getTextEngine().getState().getTextCache().enable(true);
        if (size() > 0) {
            for (Page page : this) {
                page.accept(visitor);
            }
        }
        document.getEngineDoc().getEngine().getTextEngine().getState().getTextCache().release();
    }

    /**
     * The index is one-based; the tree inserts the node there, and the wrapper goes into slot
     * index - 1, pushing later cached pages up one slot.
     */
    Page insertPage(int index, Page sourcePage, Copier defaultCopier) {
        checkNotDisposed();
        PageObject pdfPage = pageTree.insertPage(index);
        if (sourcePage != null) {
            copyPageContents(sourcePage, TypeHelper.as(
                            pdfPage, EngineAnnotation.class).toIndirectObject(),
                            defaultCopier);
            // Runs after the copy, so the attribute update and both apply calls see the entries
            // just written into the page dictionary.
            TypeHelper.as(pdfPage.getAttributes(),
                            PageAttributes.class).update();

            TypeHelper
                             .as(pdfPage.getProperties(), PageProperties.class)
                             .apply(pdfPage.getAttributes().getResources());
           TypeHelper
                            .as(pdfPage.getProperties(), PageProperties.class)
                            .apply(pdfPage.getAttributes().getGeometry());
        }
        Page pageForInit = new Page(pdfPage);
        pageForInit.document = document;
        pages.insertItem(index - 1, pageForInit);

        // do the fields update
        addAnnotationFieldsToForm(get_Item(index));
        return pageForInit;
    }

    /**
     * Adds the entries of source that target lacks; nested dictionaries present in both are merged.
     */
    private void mergeDictionaries(PdfDictionary source,
                                   PdfDictionary target) {
        for (String key : source.getKeys()) {
            PdfObject value = source.get(key);

            if (target.containsKey(key)) {
                PdfObject subtarget = target.get(key);
                if (value.isDictionary() && subtarget.isDictionary()) {
                    mergeDictionaries(TypeHelper
                            .as(value, PdfDictionary.class),
                            TypeHelper
                            .as(subtarget, PdfDictionary.class));
                }
            } else {
                target.add(key, value);
            }
        }
    }

    /**
     * Resolves the entry through its indirect reference to the referenced dictionary; returns null
     * when the entry is absent.
     */
    private PdfDictionary getDictionaryEntry(PdfDictionary dict,
                                             String entryName) {
        PdfObject entry = dict.get(entryName);
        if (entry == null) {
            return null;
        }
        return TypeHelper
                .as(entry.toIndirectObject().getTarget(), PdfDictionary.class);
    }

    /*
     * Copies the Resources inherited from an ancestor of the source page into the target page dictionary,
     * merging them with the Resources the target already has.
     */
    private void copyInheritedResources(Page destinationSamplePage,
                                        PdfDictionary dictionary,
                                        Copier defaultCopier) {
        PdfDictionary parent = TypeHelper
                .as(destinationSamplePage.EnginePage,
                        EngineAnnotation.class)
                .toDictionary();

        // Applies only when the source page has no Resources of its own. It walks the Parent chain
        // to the nearest ancestor that has Resources, duplicates them, and merges them into the
        // target, where the target's entries win.
        if (!parent.containsKey("Resources")) {
            PdfObject pdfResources = null;
            while ((parent = getDictionaryEntry(parent, "Parent")) != null) {
                if (parent.containsKey("Resources")) {
                    pdfResources = defaultCopier.duplicate(parent.get("Resources"), true);
                    break;
                }
            }

            if (pdfResources != null) {
                if (dictionary.containsKey("Resources")) {
                    mergeDictionaries(pdfResources.toDictionary(),
                            dictionary.get("Resources").toDictionary());
                } else {
                    dictionary.add("Resources",
                            pdfResources);
                }
            }
        }
    }

    private void copyPageContents(Page pageSource,
                                  EngineAnnotation engineAnnotation,
                                  Copier defaultCopier) {

        // Without a supplied copier, a new one is built over the page tree viewed as a
        // PdfDocument.
        Copier pdfDefaultCopier = defaultCopier != null
                ? defaultCopier
                : new Copier(TypeHelper.as(pageTree, PdfDocument.class));

        EngineAnnotation enginePage = TypeHelper.as
                (pageSource.EnginePage, EngineAnnotation.class);
        // Read before copying and written last, so the new page always gets an explicit MediaBox
        // holding the source page's box, replacing any copied entry.
        Rectangle mediaBox = pageSource.getMediaBox();
        // Registers the source page object under its registrar, object number and generation
        // against the target before any entry is duplicated, so the registration is in place for
        // every duplicate call below.
        pdfDefaultCopier.registerCopy(
            enginePage.getRegistrar(),
            enginePage.getObjectNumber(),
            enginePage.getGeneration(),
            engineAnnotation
        );

        PdfDictionary pageDictionary = enginePage.toDictionary();
        for (String name : pageDictionary.getKeys()) {
            // The Parent and B entries are not copied to the new page.
            if ("Parent".equals(name) || "B".equals(name)) {
                continue;
            }

            // When page content may not be reused, Contents are copied stream by stream. A single
            // stream goes into the target's existing content stream if it has one, or else into a
            // new indirect stream numbered by the registrar. Each stream in an array gets its own
            // new indirect stream, and non-stream items are duplicated.
            if (!pdfDefaultCopier.getAllowReusePageContent() && "Contents".equals(name)) {
                if (pageDictionary.get(name).toContent() != null) {
                    PdfContent contentTarget = null;
                    if (engineAnnotation.toDictionary().containsKey(name) && engineAnnotation.toDictionary().get(name).toContent() != null) {
                        contentTarget = engineAnnotation.toDictionary().get(name).toContent();
                    } else {
                        contentTarget = new PdfContentStream(TypeHelper
                                                                 .as(engineAnnotation,
                                                                 PdfDocument.class));
                        EngineAnnotation mainObject = PdfObjectFactory
                                .createIndirectObject(TypeHelper.as(engineAnnotation,
                                                PdfDocument.class), TypeHelper.as(engineAnnotation,
                                                PdfDocument.class).getRegistrar()
                                                .nextNumber(), 0, contentTarget);
                        engineAnnotation.toDictionary().set(name, mainObject);
                    }
                    pdfDefaultCopier.copyContent(pageDictionary.get(name).toContent(), contentTarget);
                } else if (pageDictionary.get(name).toArray() != null) {
                    EngineArray pdfArray = new EngineStringArray(TypeHelper
                                                                     .as(engineAnnotation
                                                                     , PdfDocument.class));
                    for (PdfObject pdfObject : pageDictionary.get(name).toArray()) {
                        if (pdfObject.toContent() != null) {
                            PdfContent streamTarget = new PdfContentStream(TypeHelper
                                                                               .as(engineAnnotation,
                                                                               PdfDocument.class));
                            EngineAnnotation pdfStream = PdfObjectFactory
                                                             .createIndirectObject(TypeHelper
                                                             .as(engineAnnotation,
                                                             PdfDocument.class), TypeHelper
                                                             .as(engineAnnotation,
                                                             PdfDocument.class)
                                                             .getRegistrar().nextNumber(), 0, streamTarget);
                            pdfArray.add(pdfStream);
                            pdfDefaultCopier.copyContent(pdfObject.toContent(), pdfStream.toContent());
                        } else {
                            pdfArray.add(pdfDefaultCopier.duplicate(pdfObject));
                        }
                    }
                    engineAnnotation.toDictionary().set(name, pdfArray);
                } else {
                    engineAnnotation.toDictionary().set(name, pdfDefaultCopier.duplicate(pageDictionary.get(name)));
                }
            } else {
                // All other entries, and Contents when reuse is allowed, are duplicated; the
                // copier's second argument is true only for Resources and Contents.
                engineAnnotation.toDictionary().set(name,
                        pdfDefaultCopier.duplicate(pageDictionary.get(name), "Resources".equals(name) || "Contents".equals(name)));
            }
        }

        // Runs after the loop, so any Resources copied from the source page already sit in the
        // target for the merge.
        copyInheritedResources(pageSource, engineAnnotation.toDictionary(), pdfDefaultCopier);

        EngineArray newMediaBox = new EngineStringArray(TypeHelper
                                                            .as(engineAnnotation,
                                                            PdfDocument.class),
                                                        new PdfObject[]{
                                                                new EngineKerning(
                                                                        mediaBox.getLLX()),
                                                                new EngineKerning(
                                                                        mediaBox.getLLY()),
                                                                new EngineKerning(
                                                                        mediaBox.getURX()),
                                                                new EngineKerning(
                                                                        mediaBox.getURY())
                                                        });

        engineAnnotation.toDictionary().set("MediaBox", newMediaBox);
    }

    private void addAnnotationFieldsToForm(Page currentPage) {
        // An annotation counts as a field when it has both T and FT; otherwise its Parent is used
        // if that parent has both.
        for (Annotation annot : currentPage.getAnnotations()) {
            Field fld = null;
            if (annot.getEngineDict().containsKey("T") && annot.getEngineDict().containsKey("FT")) {
                fld = TypeHelper.as(
                    Field.create(annot.getEngineObj(), document), Field.class);
            } else if (annot.getEngineDict().get("Parent") != null) {
                EngineAnnotation parentAnot = TypeHelper
                        .as(annot.getEngineDict().get("Parent"),
                                EngineAnnotation.class);
                if (parentAnot != null) {
                    PdfDictionary parentDict = TypeHelper
                            .as(parentAnot.getTarget(), PdfObject.class).toDictionary();
                    if (parentDict != null && parentDict.containsKey("T") && parentDict.containsKey("FT")) {
                        fld = TypeHelper.as(
                            Field.create(parentAnot, document), Field.class);
                    }
                }
            }

            if (fld != null) {
                // Climbs to the highest ancestor that has T, so the root of the field hierarchy is
                // added. For example, a widget with T and FT whose parent and grandparent both
                // have T adds the grandparent.
                while(fld.getParent() != null && fld.getParent().getEngineDict().containsKey("T")) {
                    fld = fld.getParent();
                }
                document.getForm().addFieldToAcroForm(fld);
            }
        } // annot loop
    }

    Page appendPage(Page sourcePage, Copier defaultCopier) {
        checkNotDisposed();
        // Computed before the tree adds the node, so it equals the new last page number; for
        // example, 4 when the document had 3 pages.
        int index = this.size() + 1;
        PageObject pdfPage = pageTree.addPage();
        if (sourcePage != null) {
            copyPageContents(sourcePage, TypeHelper.as(
                            pdfPage, EngineAnnotation.class).toIndirectObject(),
                            defaultCopier);
            TypeHelper.as(pdfPage.getAttributes(),
                            PageAttributes.class).update();

            TypeHelper
                             .as(pdfPage.getProperties(), PageProperties.class)
                             .apply(pdfPage.getAttributes().getResources());
           TypeHelper
                            .as(pdfPage.getProperties(), PageProperties.class)
                            .apply(pdfPage.getAttributes().getGeometry());
        }
        Page pageForAppending = new Page(pdfPage);
        pageForAppending.document = document;
        if (sourcePage != null) {
            // The source page's paragraphs are added to the new page's paragraph collection.
            for (BaseParagraph fragment : sourcePage.getParagraphs()) {
                pageForAppending.getParagraphs().add(fragment);
            }
        }
        pages.addItem(pageForAppending);
        // do the fields update
        addAnnotationFieldsToForm(get_Item(index));
        // Sets the number again after field registration, so the returned wrapper carries its
        // final position.
        pageForAppending.setNumber(index);
        if (pageForAppending.EnginePage.getAttributes().getMarkedContent() != null) {
            this.markedContentFound = true;
        }
        return pageForAppending;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new ObjectDisposedException(
                    "PageCollection");
        }
    }

    /**
     * Runs only once; later calls do nothing. After it, size, get_Item, add, insert, delete and
     * iterator throw ObjectDisposedException.
     */
    void release() {
        if (!disposed) {
            document = null;
            pageTree = null;
            pages = null;
            pageHashes.clear();
            pageHashes = null;
            disposed = true;
        }
    }

    /**
     * Drops every built wrapper, keeping paragraphs and page info as snapshots when the document's
     * paragraphs are processable, and rebuilds wrappers on demand.
     */
    public void freeMemory() {
        initPages();
    }


    /**
     * A linear scan that builds and caches each visited page. It returns the first page whose
     * object number matches, and null when none matches before iteration ends.
     */
    final Page findByObjectNumber(int objectNumber) {
        for (Page page : this) {
            if (TypeHelper
                    .as(page.EnginePage, EngineAnnotation.class)
                    .getObjectNumber() == objectNumber) {
                return page;
            }
        }
        return null;
    }

    public final Page findByPdfObject(EngineAnnotation pdfObject) {
        if (pdfObject != null)
            return findByObjectNumber(pdfObject.getObjectNumber());
        return null;
    }

    /**
     * Holds the paragraphs and page info objects that the page's getters return, and sets them
     * back on a rebuilt wrapper.
     */
    private static class PageSnapshot {
        private Paragraphs paragraphs;
        private PageInfo pageInfo;

        public PageSnapshot(Page page) {
            paragraphs = page.getParagraphs();
            pageInfo = page.getPageInfo();
        }

        public void restore(Page page) {
            page.setParagraphs(paragraphs);
            page.setPageInfo(pageInfo);
        }
    }

    /**
     * index is the zero-based position of the current page. hasNext itself advances it, so each
     * next must follow exactly one hasNext.
     */
    private static class PageIterator implements ObjectIterator {
        private PageCollection owner;

        public PageIterator(PageCollection pageCollection) {
            owner = pageCollection;
            index = -1;
        }

        @Override
        public boolean hasNext() {
            // index + 2 is the one-based number of the page about to be visited. For example, at
            // the start index is -1, so page 1 is checked and index becomes 0.
            if (Document.isPageRestricted(this.owner.document, this.index + 2))
                return false;
            index++;
            return index < owner.size();
        }

        @Override
        public void reset() {
            // Returns to the position before the first page, so the next hasNext checks page 1
            // again.
            index = -1;
        }

        private int index;

        public Page nextPage() {
            Page result = null;
            // The restriction check sits outside the try, so its failure propagates, while any
            // runtime failure from the fetch is logged and yields null.
            Document.checkPageRestriction(this.owner.document, index + 1);

            try {
                result = this.owner.getPageOrThrow(this.index + 1);//Starts from 1
            } catch (RuntimeException e) {
                logger.log(Level.INFO, "Exception occur", e);
            }
            return result;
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
