/*
 * Wraps a resources dictionary for a page, an XForm or a form's default resources. It lazily
 * builds the font, image and XForm collections from the Font and XObject entries. The static
 * factories look up the owning document's cache by the dictionary's indirect reference and store
 * new instances there, so callers sharing a referenced dictionary share one Resources.
 * getPageResources and getFormResources also attach content operators, while the clear and release
 * methods drop cache entries so the next lookup rebuilds. Each collection has its own lock and
 * loaded flag.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.errors.DocumentIdentifier;
import com.belvovio.comparison.internal.c.a.pd.internal.errors.ExceptionScope;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.binary.records.PageProperties;
import com.belvovio.comparison.internal.c.a.pd.internal.model.ResourceDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.model.ResourceDictionaryAdapter;
import com.belvovio.comparison.internal.c.a.pd.internal.pagetree.PageAttributes;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 Represents resources for Page, XForm and Form.
 */
public final class Resources
{
    private static final Logger logger;

    /**
     * Parent handlers are turned off, so font-loading exceptions logged here reach only handlers
     * attached directly to this logger.
     */
    static
    {
        logger = Logger.getLogger(Resources.class.getName());
        logger.setUseParentHandlers(false);
    }

    private XImageCollection images;
    private FontCollection fonts;
    private XFormCollection forms;

    private boolean fontsLoaded = false;
    private boolean imagesLoaded = false;
    private boolean formsLoaded = false;

    private final Object formsLock = new Object();

    private final Object imagesLock = new Object();

    private final Object fontsLock = new Object();

    /**
     * Values taken by state: -1 after setState(false), 1 after setState(true), and 0 until
     * setState is first called.
     */
    private final int unsetState = -1;
    private final int enabledState = 1;
    private final int neutralState = 0;

    private int state = neutralState;

    private IDocument document;

    private EngineAnnotation contentStream;

    /**
     Engine dictionary of resources.
     */
    PdfDictionary engineDict = null;

    /**
     Internal resource dictionary
     */
    public ResourceDictionary _ResourceDictionary;

    ResourceDictionary getResourceDictionary()
    {
        return this._ResourceDictionary;
    }

    public PdfDictionary getEngineDict()
    {
        return this.engineDict;
    }

    /**
     Operators of the content.
     */
    OperatorCollection operators = null;

    OperatorCollection getOperators()
    {
        return this.operators;
    }

    void setOperators(OperatorCollection value)
    {
        this.operators = value;
    }

    /**
     * Clears the XForm collection and its loaded flag, so the next getForms builds a fresh
     * collection from the current XObject entry. resetFormsCache does exactly the same.
     */
    void resetForms()
    {
        formsLoaded = false;
        forms = null;
    }

    void resetFormsCache()
    {
        formsLoaded = false;
        forms = null;
    }

    /**
     Gets all XForms on the page.
     */
    public XFormCollection getForms()
    {
        // The loaded flag is set before the lock is taken. An empty XObject dictionary is added
        // when none exists, so the collection is always built over one. Later calls return the
        // stored collection until a reset.
        if (!formsLoaded)
        {
            formsLoaded = true;

            synchronized (formsLock)
            {
                // Ensure that XObject dictionary exists
                if (!this.getEngineDict().containsKey("XObject"))
                {
                    this.getEngineDict().add("XObject",
                            new PdfActionDictionary(TypeHelper.cast(this.getEngineDict(),PdfDocument.class)));
                }

                if (this.getEngineDict().containsKey("XObject"))
                {
                    PdfDictionary xObjectDict = this.getEngineDict().get("XObject").toDictionary();
                    forms = new XFormCollection(this, xObjectDict);
                }
            }
        }
        return forms;
    }

    /**
     Gets all images on the page.
     */
    public XImageCollection getImages()
    {
        // Follows the same pattern as getForms over the same XObject dictionary. imagesLoaded is a
        // separate flag, so resetting the forms does not rebuild the images.
        if (!imagesLoaded)
        {
            imagesLoaded = true;

            synchronized (imagesLock)
            {
                // Ensure that XObject dictionary exists
                if (!this.getEngineDict().containsKey("XObject"))
                    this.getEngineDict().add("XObject",
                            new PdfActionDictionary(TypeHelper.cast(this.getEngineDict(),PdfDocument.class)));

                if (this.getEngineDict().containsKey("XObject"))
                {
                    PdfDictionary xObjectDict = this.getEngineDict().get("XObject").toDictionary();
                    images = new XImageCollection(this, xObjectDict);
                }
            }
        }
        return images;
    }

    /**
     Gets all fonts on the page.
     */

    public FontCollection getFonts(boolean createIfAbsent)
    {

        // When createIfAbsent is true and there is no Font entry, adds an empty one and clears
        // fontsLoaded. That makes the no-argument getFonts build a collection instead of returning
        // the earlier cached result.
        if (!this.getEngineDict().containsKey("Font") && createIfAbsent)
        {
            PdfActionDictionary fontDict = new PdfActionDictionary(
                    TypeHelper.cast(this.getEngineDict(), PdfDocument.class));
            this.getEngineDict().add("Font", fontDict);
            fontsLoaded = false;
        }
        return getFonts();
    }

    public FontCollection getFonts()
    {
        synchronized (fontsLock)
        {
            // The cached collection is returned only when it exists and is also flagged as loaded.
            if (fonts != null && fontsLoaded)
            {
                return fonts;
            }

            // Builds from _ResourceDictionary, not engineDict. Without a Font entry, fonts keeps
            // its previous value (null on a fresh instance), yet fontsLoaded is still set, so the
            // same result comes back next time.
            if (this.engineDict.containsKey("Font"))
            {
                try
                {
                    new ExceptionScope.Marker();
                    fonts = new FontCollection(this._ResourceDictionary);
                }
                catch (RuntimeException e)
                {
                    // A construction failure is logged and handed to
                    // DocumentIdentifier.handleException. If that call returns, fonts keeps its
                    // old value.
                    logger.log(Level.INFO, "Exception occur", e);
                    DocumentIdentifier.handleException(e);
                }
            }
            fontsLoaded = true;
            return fonts;
        }
    }

    IDocument getDocument()
    {
        return this.document;
    }

    /**
     * engineDict is stored first. With a null dictionary the constructor returns early, leaving
     * _ResourceDictionary and document null.
     */
    private Resources(IDocument document, PdfDictionary resources)
    {
        this.engineDict = resources;
        if (resources == null) return;
        this._ResourceDictionary = PdfObjectFactory
                .create(resources);
        this.document = document;
    }

    /**
     Loads Resources for a Page.
     */
    static Resources getPageResources(Page page)
    {
        // Locks on the page's document, so lookup and insertion into that document's cache do not
        // interleave with other callers locking the same document.
        synchronized (page.document)
        {
            Object pdfObj = null;

            PageAttributes pageTreeNode = TypeHelper
                    .cast(page.EnginePage.getPageNode(),
                            PageAttributes.class);
            // findAttributeOwner returns the page-tree node that holds Resources, which may be an
            // ancestor when the page inherits the entry. That node's reference is the default
            // cache key.
            PdfObject pdfObject = pageTreeNode
                    .findAttributeOwner("Resources");
            EngineAnnotation resourceRef = pdfObject
                    .getReference();

            PdfObject resources = pdfObject.toDictionary()
                    .get("Resources");
            // A referenced resources dictionary is cached under its own reference
            if (resources.isReference())
                resourceRef = resources.getReference();

            Resources data = null;

            if (resourceRef != null)
            {
                data = page.document.getCachedResources(resourceRef);

                // A cache hit is returned with its operators set to this page's content.
                if (data != null)
                {
                    data.setOperators(page.getContents());
                    return data;
                }
            }

            // On a cache miss a new instance is built. Only when a key exists is it cached and the
            // page model's resources replaced with an adapter over the same dictionary.
            data = new Resources(page.document, resources.toDictionary());
            data.setOperators(page.getContents());

            if (resourceRef != null)
            {
                page.document.cacheResources(resourceRef, data);
                TypeHelper
                        .cast(page.EnginePage.getPageModel(),
                                PageProperties.class)
                        .setResources(new ResourceDictionaryAdapter(resources
                                .toDictionary()));
            }
            return data;
        }
    }

    /**
     * The cache key is the Resources entry's own reference if it has one, else the page object's
     * reference. The page's local resource cache is cleared whenever a Resources entry exists.
     */
    static void clearPageResources(final Page page)
    {
        PdfObject pdfObject = TypeHelper.cast(page.EnginePage, PdfObject.class);

        if (pdfObject.toDictionary().containsKey("Resources"))
        {
            PdfObject pdfObj = pdfObject.toDictionary().get("Resources");
            EngineAnnotation resourceRef = null;

            if (pdfObject.getReference() != null)
                resourceRef = pdfObject.getReference();

            if (pdfObj.getReference() != null)
                resourceRef = pdfObj.getReference();

            if (page.document != null)
                page.document.removeCachedResources(resourceRef);

            page.clearResourceCache();
        }
    }

    /**
     * Builds an uncached instance over the given dictionary, with no operators set.
     */
    static Resources create(IDocument document, ResourceDictionary resourceDictionary)
    {
        return new Resources(document, resourceDictionary);
    }

    /**
     Gets the default resources of the form.
     */
    public static Resources getResourcesFor(Form form)
    {
        // Looking for DR field
        PdfObject pdfObj = form.getDocument()
                .getEngineDoc().getRoot().getAcroForm().get("DR");

        Resources data = null;
        // Only a DR entry stored by reference is looked up and cached. A direct DR dictionary gets
        // a new instance on every call, and no operators are attached in either case.
        if (pdfObj.isReference())
        {
            data = ((Document) form.getDocument())
                    .getCachedResources(pdfObj.getReference());
            if (data != null)
                return data;
        }

        data = new Resources(form.document,
                pdfObj.toDictionary());
        if (pdfObj.isReference())
            ((Document) form.getDocument()).cacheResources(pdfObj.getReference(),
                    data);
        return data;
    }

    /**
     Loads Resources for an XForm, creating an empty resources dictionary when absent.
     */
    static Resources getFormResources(XForm form)
    {
        PdfObject pdfObj = form.engineStream.getDictionary()
                .get("Resources");
        // When the stream has no Resources, an empty dictionary with empty XObject and Font
        // subdictionaries is added to the stream, so later collection getters find both keys.
        if (pdfObj == null)
        {
            pdfObj = new PdfActionDictionary(TypeHelper.cast(form.engineStream, PdfDocument.class));
            form.engineStream.getDictionary().add("Resources", pdfObj);
            PdfActionDictionary xObj = new PdfActionDictionary(
                        TypeHelper.cast(form.engineStream, PdfDocument.class));
            PdfActionDictionary fontObj = new PdfActionDictionary(
                        TypeHelper.cast(form.engineStream, PdfDocument.class));
            pdfObj.toDictionary()
                    .add("XObject", xObj);
            pdfObj.toDictionary().add("Font",
                    fontObj);
        }

        Resources data = null;
        // The document cache is used only when the entry is a reference and the form has a
        // document. Otherwise every call returns a new instance.
        if (pdfObj.isReference() && form.document != null)
        {
            data = ((Document) form.document).getCachedResources(pdfObj
                    .getReference());
            if (data != null)
                return data;
        }

        data = new Resources(form.document, pdfObj.toDictionary());
        data.setOperators(form.getContents());

        if (pdfObj.isReference() && form.document != null)
            ((Document) form.document).cacheResources(pdfObj.getReference(), data);

        return data;
    }

    /**
     Releases the cached resources of an XForm.
     */
    static void releaseFormResources(XForm form)
    {
        PdfObject pdfObj = form.engineStream.getDictionary()
                .get("Resources");
        // The cache entry is removed only for a referenced Resources on a form with a document,
        // while resetResources on the form runs in every case.
        if (pdfObj != null && pdfObj.getReference() != null)
        {
            if (form.document != null)
                ((ADocument) form.document).removeCachedResources(pdfObj.getReference());
        }
        form.resetResources();
    }

    void setState(boolean value)
    {
        state = value ? enabledState : unsetState;
    }

    void setContentStream(EngineAnnotation value)
    {
        contentStream = value;
    }
}
