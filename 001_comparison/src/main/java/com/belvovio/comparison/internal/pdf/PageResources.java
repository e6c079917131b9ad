/*
 * Wraps one PDF resource dictionary (the dictionary field) and builds XObject, image and font
 * collections from it on demand. Each of those collections is guarded by its own lock and kept
 * until a flag says it must be rebuilt. The static factories locate the resource dictionary of a
 * page, the AcroForm DR entry, a form XObject or another resource holder. When that dictionary is
 * reached through an indirect reference, the factories reuse the instance the document has cached
 * under the reference, or else build a new one and store it there. reset and release remove those
 * cache entries. isShared counts the pages whose Resources point at the same object id and
 * remembers the answer.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.l107if.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.l1f.PageDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.l2f.ResourceEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.l2f.ResourceHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.l2f.ResourceRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.l2y.PatternPaint;
import com.belvovio.comparison.internal.c.a.pd.internal.l2y.ResourceHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.l7v.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class PageResources implements ResourceOwner {

    private static final Logger log = Log.getLogger(PageResources.class.getName());
    /**
     * The three collections below are filled only by their getters and stay null until first
     * requested.
     */
    private ImageCollection imageResources;
    private FontCollection fontResources;
    private AnnotationCollection2 xObjectResources;
    /**
     * Each flag says whether the matching collection is current. getXObjects and getImages build
     * only while it is false, and resetXObjects, resetImages and getFontCreating clear it again.
     */
    private boolean fontCached = false;
    private boolean imageCached = false;
    private boolean xObjectCached = false;
    /**
     * Separate locks let XObject, image and font lookups on one instance run without blocking each
     * other.
     */
    private final Object xObjectLock = new Object();

    private final Object imageLock = new Object();

    private final Object fontLock = new Object();

    /**
     * sharedState holds one of these three values; it stays UNDETERMINED until isShared computes
     * it or setShared assigns it.
     */
    private final int UNSHARED = -1;
    private final int SHARED = 1;

    private final int UNDETERMINED = 0;
    private int sharedState = UNDETERMINED;

    private PdfDocument document;

    /**
     * The indirect object that isShared compares, by object id, against each page's Resources
     * reference; it is set only through setResourceContents, and while it is null isShared answers
     * false.
     */
    private PdfIndirectObject resourceContents;

    /**
     * Separate from sharedState: when true and no Font entry exists, getFonts inserts an empty
     * Font dictionary instead of returning the current value.
     */
    boolean shared = false;

    /**
     * The resource dictionary that every lookup reads and writes; the constructor replaces a null
     * argument with a new dictionary.
     */
    ArtifactFactory dictionary = null;

    private ResourceHandle resourceHandle;

    public ResourceHandle getResourceHandle() {
        return resourceHandle;
    }

    ContentCollection contents = null;

    ArtifactFactory getDictionary() {
        return dictionary;
    }

    ContentCollection getContents() {
        return contents;
    }

    void setContents(ContentCollection value) {
        contents = value;
    }

    public static class Holder {
    }

    /**
     * The items of the old collection are disposed before the reference is dropped, so the next
     * getXObjects call builds a fresh collection over the XObject entry.
     */
    void resetXObjects() {
        xObjectCached = false;
        if (xObjectResources != null) {
            xObjectResources.disposeItems();
            xObjectResources = null;
        }
    }

    /**
     * Unlike resetXObjects, this drops the reference without disposing anything.
     */
    public final void resetImages() {
        imageCached = false;
        imageResources = null;
    }

    void clearCaches() {
        resetXObjects();
    }

    @Override
    public AnnotationCollection2 getXObjects() {
        // An empty XObject dictionary is inserted when the entry is missing, so the collection
        // wraps either the existing entry or the new one.
        synchronized (xObjectLock) {
            if (!xObjectCached) {
                xObjectCached = true;
                if (!getDictionary().containsKey("XObject")) {
                    getDictionary().put("XObject", new PdfDictionary(TypeHelper.cast(getDictionary(), PdfDictionaryType.class)));
                }
                if (getDictionary().containsKey("XObject")) {
                    ArtifactFactory value = getDictionary().get("XObject").asDictionary();
                    xObjectResources = new AnnotationCollection2(this, value);
                }
            }
        }
        return xObjectResources;
    }

    /**
     * Reads the same XObject entry as getXObjects, and may insert it in the same way, but wraps it
     * in an ImageCollection with its own flag and lock.
     */
    public ImageCollection getImages() {
        synchronized (imageLock) {
            if (!imageCached) {
                imageCached = true;
                if (!getDictionary().containsKey("XObject")) {
                    getDictionary().put("XObject", new PdfDictionary(TypeHelper.cast(getDictionary(), PdfDictionaryType.class)));
                }
                if (getDictionary().containsKey("XObject")) {
                    ArtifactFactory value = getDictionary().get("XObject").asDictionary();
                    imageResources = new ImageCollection(this, value);

                }
            }
        }
        return imageResources;
    }

    /**
     * With shouldCreate true and no Font entry, an empty Font dictionary is added and fontCached
     * is cleared so getFonts rebuilds. With shouldCreate false this only delegates to getFonts.
     */
    public FontCollection getFontCreating(boolean shouldCreate) {
        if (!getDictionary().containsKey("Font") && shouldCreate) {
            PdfDictionary dict = new PdfDictionary(TypeHelper.cast(getDictionary(), PdfDictionaryType.class));
            getDictionary().put("Font", dict);
            fontCached = false;
        }
        return getFonts();
    }

    /**
     * The cached collection is returned only when it is non-null and fontCached is set. A
     * RuntimeException while building is logged at INFO and passed to DateFormatter.handleError,
     * which leaves the previous value in place. Without a Font entry and with shared false, the
     * current value is returned, possibly null.
     */
    public FontCollection getFonts() {
        synchronized (fontLock) {
            if (fontResources != null && fontCached) {
                return fontResources;
            }
            if (dictionary.containsKey("Font")) {
                try {
                    new Log.Scope();
                    fontResources = new FontCollection(getResourceHandle());
                    fontCached = true;
                } catch (RuntimeException e) {
                    log.log(Level.INFO, "Exception occur.", e);
                    DateFormatter.handleError(e);
                }
            } else if (shared) {
                PdfDictionary dict = new PdfDictionary(TypeHelper.cast(getDictionary(), PdfDictionaryType.class));
                getDictionary().put("Font", dict);
                fontResources = new FontCollection(getResourceHandle());
                fontCached = false;
            }
        }
        return fontResources;
    }

    PdfDocument getDocument() {
        return document;
    }

    /**
     * With a null dictionary the constructor builds one from the document's catalog and returns
     * early, so document and resourceHandle stay null; document must be non-null in that case.
     */
    private PageResources(PdfDocument document, ArtifactFactory dictionary) {
        this.dictionary = dictionary;
        if (dictionary == null) {
            this.dictionary = new PdfDictionary(document.getStreamProvider().getCatalog());
            return;
        }
        setResourceHandle(Flags.of(dictionary));
        this.document = document;
    }

    /**
     * Locking on the page's document makes the cache lookup and the later insert one step per
     * document. The method returns null when the page has no Resources entry.
     */
    static PageResources forPage(Page2 page) {
        synchronized (page.document) {
            PageResources pageResources = null;
            PdfObject pageObject = null;
            pageObject = TypeHelper.cast(page.getPageObject().getPageDictionary(), PageDictionary.class).get("Resources");
            if (pageObject == null) {
                return null;
            }
            PdfIndirectObject iref = pageObject.getIndirect();
            //IN case Resource dictionary use indirect reference to the resources contents.
            PdfObject contents = pageObject;
            if (contents.isIndirect()) {
                iref = contents.getIndirect();
            }
            // The Resources object's indirect reference is the cache key. When no reference is
            // found, nothing is looked up or stored, and each call builds a new instance.
            if (iref != null) {
                pageResources = page.document.findCached(iref);
                if (pageResources != null) {
                    return pageResources;
                }
            }
            pageResources = new PageResources(page.document, contents.asDictionary());
            pageResources.setContents(page.getContents());
            if (iref != null) {
                // Only a referenced dictionary is cached, and it is also registered as a
                // ResourceEntry with the page's resource manager.
                page.document.putCached(iref, pageResources);
                TypeHelper.cast(page.getPageObject().getResourceManager(), ResourceRegistry.class).register(new ResourceEntry(contents.asDictionary()));
            }
            return pageResources;
        }
    }

    /**
     * The key starts as the page object's own reference and is overridden by the Resources entry's
     * reference when that has one; for example, a direct Resources dictionary in a referenced page
     * uses the page's reference. Nothing happens when the page has no Resources entry.
     */
    static void reset(Page2 page) {
        PdfObject pageObject = TypeHelper.cast(page.getPageObject(), PdfObject.class);
        if (pageObject.asDictionary().containsKey("Resources")) {
            PdfObject resourceObject = pageObject.asDictionary().get("Resources");
            PdfIndirectObject iref = null;
            if (pageObject.getIndirect() != null) {
                iref = pageObject.getIndirect();
            }
            if (resourceObject.getIndirect() != null) {
                iref = resourceObject.getIndirect();
            }
            if (page.document != null) {
                page.document.removeCached(iref);
            }
            page.clearResources();
        }
    }

    /**
     * The handle is passed straight to the constructor as the dictionary to wrap.
     */
    public static PageResources create(PdfDocument _document, ResourceHandle _holder) {
        return new PageResources(_document, _holder);
    }

    /**
     * Uses the AcroForm's DR entry and returns null when there is no AcroForm or no DR. Only a DR
     * reached through an indirect reference is looked up in, and stored into, the document cache.
     */
    public static PageResources forAnnotation(FormFieldCollection field) {
        PageResources pageResources = null;
        PdfObject pageObject = null;
        if (field.document.getStreamProvider().getCatalog().getAcroForm() != null) {
            pageObject = field.document.getStreamProvider().getCatalog().getAcroForm().get("DR");
        }
        if (pageObject != null && pageObject.isIndirect() == true) {
            pageResources = ((PdfDocumentBase) field.document).findCached(pageObject.getIndirect());
            if (pageResources != null) {
                return pageResources;
            }
        }
        if (pageObject != null) {
            pageResources = new PageResources(field.document, pageObject.asDictionary());
            if (pageObject.isIndirect()) {
                ((PdfDocumentBase) field.document).putCached(pageObject.getIndirect(), pageResources);
            }
        }
        return pageResources;
    }

    /**
     * A missing Resources entry is created with empty XObject and Font subdictionaries. Caching
     * happens only when the entry is indirect and the form has a page, and that page object serves
     * as the cache owner.
     */
    static PageResources forForm(FormXObject xObject) {
        PdfObject pageObject = xObject.engineObj.getDict().get("Resources");
        if (pageObject == null) {
            pageObject = createResources(xObject);
        }
        if (pageObject.isIndirect() && xObject.page != null) {
            PageResources cached = ((Document2) xObject.page).findCached(pageObject.getIndirect());
            if (cached != null) {
                return cached;
            }
        }
        ArtifactFactory resourceDict = pageObject.asDictionary();
        // The entry exists but does not resolve to a dictionary. A referenced entry has its target
        // replaced by a new dictionary, while a direct one is replaced in the form dictionary by
        // createResources.
        if (resourceDict == null) {
            if (pageObject.isIndirect()) {
                pageObject.getIndirect().setValue(createResources(xObject));
            } else {
                pageObject = createResources(xObject);
            }
            resourceDict = pageObject.asDictionary();
        }
        PageResources resources = new PageResources(xObject.page, resourceDict);
        resources.setContents(xObject.getContents());
        if (pageObject.isIndirect() && xObject.page != null) {
            ((Document2) xObject.page).putCached(pageObject.getIndirect(), resources);
        }
        return resources;
    }

    /**
     * Overwrites any existing Resources entry in the form's dictionary and returns the new direct
     * dictionary.
     */
    private static PdfObject createResources(FormXObject xObject) {
        PdfObject resourceDict = new PdfDictionary(TypeHelper.cast(xObject.engineObj, PdfDictionaryType.class));
        xObject.engineObj.getDict().put("Resources", resourceDict);
        PdfDictionary xObjectDict = new PdfDictionary(TypeHelper.cast(xObject.engineObj, PdfDictionaryType.class));
        PdfDictionary fontDict = new PdfDictionary(TypeHelper.cast(xObject.engineObj, PdfDictionaryType.class));
        resourceDict.asDictionary().put("XObject", xObjectDict);
        resourceDict.asDictionary().put("Font", fontDict);
        return resourceDict;
    }

    /**
     * The cache entry is removed only for a referenced Resources entry on a form with a page, but
     * releaseResources always runs.
     */
    static void release(FormXObject xObject) {
        PdfObject pageObject = xObject.engineObj.getDict().get("Resources");
        if (pageObject != null && pageObject.getIndirect() != null) {
            if (xObject.page != null) {
                ((PdfDocumentBase) xObject.page).removeCached(pageObject.getIndirect());
            }
        }
        xObject.releaseResources();
    }

    /**
     * The Resources entry serves only as the cache key. The new instance wraps getFallbackDict(),
     * and caching needs both a referenced entry and an owner with a document.
     */
    static PageResources forXObject(ResourceHolder xObject) {
        PdfObject pageObject = xObject.getDict().get("Resources");
        boolean isCached = pageObject != null && pageObject.isIndirect();
        boolean hasDocument = xObject.getOwner() != null && xObject.getOwner().getDocument() != null;
        if (isCached && hasDocument) {
            PageResources cached = ((PdfDocumentBase) xObject.getOwner().getDocument()).findCached(pageObject.getIndirect());
            if (cached != null) {
                return cached;
            }
        }
        PageResources resources = null;
        if (xObject.getOwner() != null) {
            resources = new PageResources(xObject.getOwner().getDocument(), xObject.getFallbackDict());
        } else {
            resources = new PageResources(null, xObject.getFallbackDict());
        }
        resources.setContents(xObject.getContents());
        if (isCached && hasDocument) {
            ((PdfDocumentBase) xObject.getOwner().getDocument()).putCached(pageObject.getIndirect(), resources);
        }

        return resources;
    }

    /**
     * Check if resources are shared across other pages
     */
    public boolean isShared() {
        // A null resourceContents answers false without storing a state, so later calls check
        // again. The loop walks document.getSecurity() as pages and stops at the second match. For
        // example, with three pages pointing at the same object id, the count reaches 2 on the
        // second page and the result is SHARED; with one match it is UNSHARED. Either result is
        // then returned without rescanning.
        if (sharedState == UNDETERMINED) {
            if (getResourceContents() == null) {
                return false;
            }
            int sharedCount = 0;
            for (Page2 p : document.getSecurity()) {
                ArtifactFactory pageDict = TypeHelper.cast(p.getPageObject(), PdfObject.class).asDictionary();
                if (pageDict == null || !pageDict.containsKey("Resources")) {
                    continue;
                }
                PdfIndirectObject iref = pageDict.get("Resources").getIndirect();
                if (iref != null && iref.getObjectId() == getResourceContents().getObjectId()) {
                    sharedCount++;
                    if (sharedCount > 1) {
                        break;
                    }
                }
            }
            if (sharedCount > 1) {
                sharedState = SHARED;
            } else {
                sharedState = UNSHARED;
            }
        }
        return sharedState == SHARED;
    }

    /**
     * Overrides any remembered or future result of isShared.
     */
    void setShared(boolean value) {
        sharedState = (value ? SHARED : UNSHARED);
    }

    PdfIndirectObject getResourceContents() {
        return resourceContents;
    }

    void setResourceContents(PdfIndirectObject value) {
        resourceContents = value;
    }

    public void setResourceHandle(ResourceHandle resourceHandle1) {
        resourceHandle = resourceHandle1;
    }

    /**
     * Only an already built collection is disposed, so this never inserts an XObject entry.
     */
    public final void disposeXObjects() {
        if (xObjectCached) {
            getXObjects().disposeItems();
        }
    }

    /**
     * A null or empty name, a missing or non-dictionary Pattern entry, or an unknown name gives
     * null; otherwise the entry's indirect reference is converted with Flags.toPattern.
     */
    final PatternPaint getPattern(String patternName) {
        if (StringFormatter.isNullOrEmpty(patternName)) {
            return null;
        }
        if (getDictionary().containsKey("Pattern")) {
            ArtifactFactory pattern = getDictionary().get("Pattern").asDictionary();
            if (pattern != null && pattern.containsKey(patternName)) {
                    return Flags.toPattern(pattern.get(patternName).getIndirect());
            }
        }
        return null;
    }
}
