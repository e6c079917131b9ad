/*
 * Wraps a loaded DWF package as a drawing that exposes pages, layers, metadata, text and embedded
 * fonts. The constructor turns each page element of the package manager into a page object and
 * gathers them into one page set, which answers all size, unit, layer and drawing-element queries.
 * Metadata reads and writes go straight to the section collections held by the package manager.
 * prepareForSave loads embedded fonts from the manifest's global elements once and records
 * file-name-to-font-name pairs that findFont later uses. Saving is not supported and throws.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.LoadOptions2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.callbacks.DeferredFontLoader;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.delegates.VertexTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.dwfpages.DwfPageImage;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.dwfreader.DwfDefinitionReader;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.dwfwhip.DwfDefinition;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.dwfwhip.DwfHandler;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.dwfwhip.DwfPackageManager;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSection;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.dwfwhip.WhipSectionCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.DwfTextCollector;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.embeddedfonts.EmbeddedOpenTypeFont;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.files.PathInfo;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.files.WriteContext2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.fonts.FontMatch;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.fonts.FontSearcher;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.fonts.Palette;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.Base64Codec;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.tree.DwfFontResource;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfModelHandler;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfPlotHandler;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfSecurePlotHandler;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.errors.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.DwfPageEPlotXps;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.emodelinterface.DwfPageEModel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.eplotinterface.DwfPageEPlot;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.platform.collections.generic.GenericDictionary;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.platform.collections.generic.GenericList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.codec.options.UnitType;

import java.io.OutputStream;
import java.util.Iterator;

public final class DwfImage extends Drawing {
    /**
     * Holds every page built by loadPages; size, depth, unit, layer and element calls all delegate
     * to it.
     */
    private DwfPageImage pageSet;
    private DwfPackageManager packageManager;
    /**
     * Maps a font resource's file base name to the font name it declares; filled by prepareForSave
     * and read by findFont.
     */
    private GenericDictionary<String, String> fontNames = new GenericDictionary<String, String>();
    /**
     * Set once prepareForSave has found global elements and started loading fonts, so later calls
     * return at once.
     */
    private boolean fontsLoaded;

    DwfImage(DwfPackageManager dwfPackageManager, LoadOptions2 loadOptions) {
        // loadOptions must be assigned before loadPages runs, because each page is created with
        // these options.
        this.loadOptions = loadOptions;
        if (dwfPackageManager == null) {
            throw new ArgumentNullException2("dwfPackageManager");
        }

        packageManager = dwfPackageManager;
        pageSet = loadPages();
        if (pageSet == null) {
            throw new AccessorAnnotation("Can't creates dwf image.");
        }

        // With no pages the unit type is left as the base class set it; otherwise the first page
        // decides it.
        if (pageSet.getPages().length > 0) {
            unitType = pageSet.getPages()[0].getUnitType();
        }
    }

    public static DwfImage create(DwfPackageManager dwfPackageManager, LoadOptions2 loadOptions) {
        return new DwfImage(dwfPackageManager, loadOptions);
    }

    public DwfPage[] getPages() {
        return pageSet.getPages();
    }

    @Override
    public UnitType getUnitType() {
        return pageSet.getUnitType();
    }

    /**
     * Collects editable metadata in two passes: manifest sections labelled "Manifest", then
     * per-page handler sections labelled by handler type. Returns null only when there is no
     * package manager.
     */
    public DwfMetadata[] getMetadata() {
        if (packageManager == null) {
            return null;
        }

        GenericList<DwfMetadata> metadataEntries = new GenericList<DwfMetadata>();

        // Both the manifest and its metadata collections may be absent; the manifest pass is then
        // skipped and only page sections are read.
        if (packageManager.getManifest() != null && packageManager.getManifest().getMetadataCollections() != null) {
            Iterator collectionIterator = packageManager.getManifest().getMetadataCollections().iterator();
            try {
                while (collectionIterator.hasNext()) {
                    Iterator sectionIterator = ((WhipSectionCollection) collectionIterator.next()).iterator();
                    try {
                        while (sectionIterator.hasNext()) {
                            WhipSection section = (WhipSection) sectionIterator.next();
                            // Sections in the "hidden" category and sections with a null or empty
                            // name are never reported; setMetadata skips the same sections.
                            if ("hidden".equals(section.getCategory())) {
                                continue;
                            }

                            if (StringUtils.isNullOrEmpty(section.getName())) {
                                continue;
                            }

                            DwfMetadata entry = new DwfMetadata();
                            entry.setSource("Manifest");
                            entry.setCategory(section.getCategory());
                            entry.setName(section.getName());
                            entry.setValue(section.getValue());

                            metadataEntries.addItem(entry);
                        }
                    } finally {
                        if (TypeUtils.canCast(sectionIterator, Disposable.class)) {
                            ((Disposable) sectionIterator).dispose();
                        }
                    }
                }
            } finally {
                // Iterators are disposed in finally blocks only when they implement Disposable, so
                // an exception inside the loop still releases them.
                if (TypeUtils.canCast(collectionIterator, Disposable.class)) {
                    ((Disposable) collectionIterator).dispose();
                }
            }
        }

        if (packageManager.getPageElements() != null) {
            for (WhipElement info : packageManager.getPageElements()) {
                if (info.getHandler() == null || info.getHandler().getSectionCollections() == null) {
                    continue;
                }

                final String source;
                // The secure plot check runs first, so a handler matching it is labelled "Global"
                // even if it would also match the plot check. Plot and model handlers get "Page: "
                // plus the title, e.g. title "Sheet1" gives "Page: Sheet1"; other handlers are
                // skipped.
                if (TypeUtils.is(info.getHandler(), DwfSecurePlotHandler.class)) {
                    source = "Global";
                } else if (TypeUtils.is(info.getHandler(), DwfPlotHandler.class)) {
                    source = StringUtils.concat(new String[]{"Page: ",
                            ((DwfPlotHandler) info.getHandler()).getDelegate().getTitle()});
                } else if (TypeUtils.is(info.getHandler(), DwfModelHandler.class)) {
                    source = StringUtils.concat(new String[]{"Page: ",
                            ((DwfModelHandler) info.getHandler()).getDelegate().getTitle()});
                } else {
                    continue;
                }

                Iterator collectionIterator = info.getHandler().getSectionCollections().iterator();
                try {
                    while (collectionIterator.hasNext()) {
                        Iterator sectionIterator = ((WhipSectionCollection) collectionIterator.next()).iterator();
                        try {
                            while (sectionIterator.hasNext()) {
                                WhipSection section_inner = (WhipSection) sectionIterator.next();
                                if ("hidden".equals(section_inner.getCategory())) {
                                    continue;
                                }

                                if (StringUtils.isNullOrEmpty(section_inner.getName())) {
                                    continue;
                                }

                                DwfMetadata entry = new DwfMetadata();
                                entry.setSource(source);
                                entry.setCategory(section_inner.getCategory());
                                entry.setName(section_inner.getName());
                                entry.setValue(section_inner.getValue());

                                metadataEntries.addItem(entry);
                            }
                        } finally {
                            if (TypeUtils.canCast(sectionIterator, Disposable.class)) {
                                ((Disposable) sectionIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeUtils.canCast(collectionIterator, Disposable.class)) {
                        ((Disposable) collectionIterator).dispose();
                    }
                }
            }
        }

        // Manifest entries come first, then page entries in page-element order.
        return (DwfMetadata[]) metadataEntries.toArray(new DwfMetadata[0]);
    }

    /**
     * Writes values back into existing sections; nothing is added or removed. Each non-hidden,
     * named section takes the value of the first entry in value with the same source, category and
     * name, and keeps its value when no entry matches. The manifest pass matches only entries whose
     * source is "Manifest". The page pass
     * matches the per-handler label built the same way as in getMetadata.
     */
    public void setMetadata(final DwfMetadata[] value) {
        if (packageManager == null) {
            return;
        }

        if (packageManager.getManifest() != null && packageManager.getManifest().getMetadataCollections() != null) {
            Iterator collectionIterator = packageManager.getManifest().getMetadataCollections().iterator();
            try {
                while (collectionIterator.hasNext()) {
                    Iterator sectionIterator = ((WhipSectionCollection) collectionIterator.next()).iterator();
                    try {
                        while (sectionIterator.hasNext()) {
                            final WhipSection section = (WhipSection) sectionIterator.next();
                            if ("hidden".equals(section.getCategory())) {
                                continue;
                            }

                            if (StringUtils.isNullOrEmpty(section.getName())) {
                                continue;
                            }

                            // The query is rebuilt for every section; only the first matching
                            // entry is used, so later duplicates in value are ignored.
                            EntityQuery entryQuery = new EntityQuery(DwfMetadata.class, ArrayUtils.asList(value));
                            DwfMetadata entry = (DwfMetadata) entryQuery.findFirst(new VertexTransformer.Converter<DwfMetadata, Boolean>() {
                                @Override
                                public Boolean invoke(DwfMetadata dwfMetadata) {
                                    return "Manifest".equals(dwfMetadata.getSource())
                                            && StringUtils.areEqual(dwfMetadata.getCategory(), section.getCategory())
                                            && StringUtils.areEqual(dwfMetadata.getName(), section.getName());
                                }
                            });

                            if (entry != null) {
                                section.setValue(entry.getValue());
                            }
                        }
                    } finally {
                        if (TypeUtils.canCast(sectionIterator, Disposable.class)) {
                            ((Disposable) sectionIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.canCast(collectionIterator, Disposable.class)) {
                    ((Disposable) collectionIterator).dispose();
                }
            }
        }

        if (packageManager.getPageElements() != null) {
            for (WhipElement info : packageManager.getPageElements()) {
                if (info.getHandler() == null || info.getHandler().getSectionCollections() == null) {
                    continue;
                }

                // The label is held in a one-element array so the anonymous predicate below can
                // read a value that is chosen per handler.
                final String[] source = new String[1];
                if (TypeUtils.is(info.getHandler(), DwfSecurePlotHandler.class)) {
                    source[0] = "Global";
                } else if (TypeUtils.is(info.getHandler(), DwfPlotHandler.class)) {
                    source[0] = StringUtils.concat(new String[]{"Page: ",
                            ((DwfPlotHandler) info.getHandler()).getDelegate().getTitle()});
                } else if (TypeUtils.is(info.getHandler(), DwfModelHandler.class)) {
                    source[0] = StringUtils.concat(new String[]{"Page: ",
                            ((DwfModelHandler) info.getHandler()).getDelegate().getTitle()});
                } else {
                    continue;
                }

                Iterator collectionIterator = info.getHandler().getSectionCollections().iterator();
                try {
                    while (collectionIterator.hasNext()) {
                        Iterator sectionIterator = ((WhipSectionCollection) collectionIterator.next()).iterator();
                        try {
                            while (sectionIterator.hasNext()) {
                                final WhipSection sectionInner = (WhipSection) sectionIterator.next();
                                if ("hidden".equals(sectionInner.getCategory())) {
                                    continue;
                                }

                                if (StringUtils.isNullOrEmpty(sectionInner.getName())) {
                                    continue;
                                }

                                EntityQuery entryQuery = new EntityQuery(DwfMetadata.class, ArrayUtils.asList(value));
                                DwfMetadata entry = (DwfMetadata) entryQuery.findFirst(new VertexTransformer.Converter<DwfMetadata, Boolean>() {
                                    @Override
                                    public Boolean invoke(DwfMetadata dwfMetadata) {
                                        return StringUtils.areEqual(dwfMetadata.getSource(), source[0])
                                                && StringUtils.areEqual(dwfMetadata.getCategory(), sectionInner.getCategory())
                                                && StringUtils.areEqual(dwfMetadata.getName(), sectionInner.getName());
                                    }
                                });

                                if (entry != null) {
                                    sectionInner.setValue(entry.getValue());
                                }
                            }
                        } finally {
                            if (TypeUtils.canCast(sectionIterator, Disposable.class)) {
                                ((Disposable) sectionIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeUtils.canCast(collectionIterator, Disposable.class)) {
                        ((Disposable) collectionIterator).dispose();
                    }
                }
            }
        }
    }

    /**
     * Because isRasterized always returns true, font loading is attempted before layers are
     * returned.
     */
    public DwfLayersList getLayers() {
        if (isRasterized()) {
            prepareForSave();
        }

        return pageSet.getLayers();
    }

    @Override
    public boolean isCached() {
        return pageSet.isCached();
    }

    /**
     * Size getters lock on this image, the same monitor prepareForSave and releaseManagedResources
     * hold.
     */
    @Override
    public int getWidth() {
        synchronized (this) {
            return pageSet.getWidth();
        }
    }

    @Override
    public int getHeight() {
        synchronized (this) {
            return pageSet.getHeight();
        }
    }

    @Override
    public int getDepth() {
        synchronized (this) {
            return pageSet.getDepth();
        }
    }

    /**
     * The bounds map to the page set's box width, height and depth, not to the raster width,
     * height and depth above.
     */
    public int getBoundsX() {
        synchronized (this) {
            return pageSet.getBoxWidth();
        }
    }

    public int getBoundsY() {
        synchronized (this) {
            return pageSet.getBoxHeight();
        }
    }

    public int getBoundsZ() {
        synchronized (this) {
            return pageSet.getBoxDepth();
        }
    }

    public DwfPackageManager getPackageManager() {
        return packageManager;
    }

    /**
     * Always true here, so every method guarded by this check calls prepareForSave; the
     * fontsLoaded flag keeps repeat calls cheap.
     */
    @Override
    public boolean isRasterized() {
        return true;
    }

    /**
     * The page number and element are passed unchanged to the page set, which decides how they are
     * checked and stored.
     */
    public void addElement(int pageNumber, DwfWhipDrawable element) {
        if (isRasterized()) {
            prepareForSave();
        }

        pageSet.addDrawable(pageNumber, element);
    }

    public void removeElement(int pageNumber, int layerIndex) {
        if (isRasterized()) {
            prepareForSave();
        }

        pageSet.setPageLayer(pageNumber, layerIndex);
    }

    public int getElementCount(int pageNumber) {
        if (isRasterized()) {
            prepareForSave();
        }

        return pageSet.getPageLayer(pageNumber);
    }

    @Override
    public void cacheData() {
        pageSet.cacheData();
    }

    /**
     * Invalidates the page set with true so its cached size is recomputed on next use.
     */
    public void updateSize() {
        pageSet.invalidate(true);
    }

    @Override
    public String[] getStrings() {
        if (isRasterized()) {
            prepareForSave();
        }

        // Starts from the base drawing's strings; the collector then appends text from every
        // drawable on every page, in page order.
        GenericList<String> textValues = new GenericList<String>(ArrayUtils.asList(super.getStrings()));
        DwfTextCollector collector = new DwfTextCollector(textValues);

        for (DwfPage page : getPages()) {
            for (DwfWhipDrawable drawable : page.getEntities()) {
                drawable.collectStrings(collector);
            }
        }

        return (String[]) textValues.toArray(new String[0]);
    }

    @Override
    public FontMatch findFont(String fontName, String text, int fontStyle, String charset) {
        // Font names registered from embedded font files are replaced by the font name each
        // resource declares, so a lookup by file base name finds the embedded font.
        if (fontNames.containsKey(fontName)) {
            fontName = fontNames.get_Item(fontName);
        }

        // A searcher is created only if prepareForSave has not already set one up with embedded
        // fonts.
        if (textSearcher == null) {
            textSearcher = new FontSearcher();
        }

        return super.findFont(fontName, text, fontStyle, charset);
    }

    @Override
    public void prepareForSave() {
        // Each early return leaves fontsLoaded false, so a later call tries again once the package
        // manager, manifest and global elements are all present.
        synchronized (this) {
            if (fontsLoaded) {
                return;
            }

            if (getPackageManager() == null) {
                return;
            }

            if (getPackageManager().getManifest() == null) {
                return;
            }

            if (getPackageManager().getManifest().getGlobalElements() == null) {
                return;
            }

            // The flag is set before the work, so a failure part way through is not retried.
            fontsLoaded = true;

            DwfDefinitionReader definitionReader = new DwfDefinitionReader();
            for (WhipElement info : getPackageManager().getManifest().getGlobalElements()) {
                // The definition is read and attached even for elements that then have no handler
                // or shape collections.
                DwfDefinition definition = definitionReader.read(info.getPath(), getPackageManager().getArchive());
                if (definition != null) {
                    info.setDefinition(definition);
                }

                GenericList<DwfFontResource> fonts = new GenericList<DwfFontResource>();
                if (info.getHandler() == null || info.getHandler().getShapeCollections() == null) {
                    continue;
                }

                Iterator collectionIterator = info.getHandler().getShapeCollections().iterator();
                try {
                    while (collectionIterator.hasNext()) {
                        Iterator itemIterator = ((WhipShapeCollection) collectionIterator.next()).iterator();
                        try {
                            while (itemIterator.hasNext()) {
                                WhipShape collectionItem = (WhipShape) itemIterator.next();
                                DwfFontResource font = TypeUtils.as(collectionItem, DwfFontResource.class);
                                if (font == null) {
                                    continue;
                                }

                                if (collectionItem.getStream() == null) {
                                    continue;
                                }

                                // The key is the file name without its directory; when two
                                // resources share a base name the first one's font name is kept.
                                String fontName = new PathInfo(font.getFileName()).getName();
                                if (!StringUtils.isNullOrEmpty(fontName) && !fontNames.containsKey(fontName)) {
                                    fontNames.addItem(fontName, font.getFontName());
                                }

                                // Only resources that are DwfFontResource and have a stream reach
                                // this list, matching the checks loadFontData repeats.
                                fonts.addItem(font);
                            }
                        } finally {
                            if (TypeUtils.canCast(itemIterator, Disposable.class)) {
                                ((Disposable) itemIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeUtils.canCast(collectionIterator, Disposable.class)) {
                        ((Disposable) collectionIterator).dispose();
                    }
                }

                // Each global element that yields fonts gets a fresh searcher whose deferred
                // loader receives only that element's fonts; font data is decoded by loadFontData
                // when the loader runs.
                if (fonts.size() > 0) {
                    textSearcher = new FontSearcher();
                    textSearcher.addLoader(
                            new DeferredFontLoader(
                                    new DeferredFontLoader.Loader() {
                                        @Override
                                        public String getDelegateId() {
                                            return System.identityHashCode(this) + "Aspose.CAD.FileFormats.Dwf.DwfImage.LoadFontdata(System.Object[])";
                                        }

                                        @Override
                                        public Palette[] load(Object... x) {
                                            return loadFontData(x);
                                        }
                                    }, fonts.toArray(new DwfFontResource[0])
                            )
                    );
                }
            }
        }
    }

    @Override
    protected void saveData(OutputStream stream) {
        // Wraps the stream and forwards to saveTo, which always throws, so saving a DWF image is
        // not supported.
        saveTo(InputSource2.fromStream(stream));
    }

    @Override
    protected void saveTo(InputSource2 source) {
        throw new CadFormatException();
    }

    @Override
    protected void releaseManagedResources() {
        synchronized (this) {
            // Base resources are released first, then the package manager if it is Disposable,
            // then the page set.
            super.releaseManagedResources();

            Disposable disposable = TypeUtils.as(getPackageManager(), Disposable.class);
            if (disposable != null) {
                disposable.dispose();
            }
            if (pageSet != null) {
                pageSet.dispose();
            }
        }
    }

    /**
     * Builds one page per page element: model handlers give model pages, plot handlers give plot
     * pages in plain or XPS form. Elements without a handler or delegate, and other handler types,
     * are skipped.
     */
    private DwfPageImage loadPages() {
        if (packageManager == null) {
            return null;
        }

        GenericList<DwfPage> images = new GenericList<DwfPage>();

        // Unlike the metadata methods, this loop does not check getPageElements for null.
        for (WhipElement pageInfo : packageManager.getPageElements()) {
            DwfHandler handler = pageInfo.getHandler();
            DwfPage newPage = null;

            if (handler == null) {
                continue;
            }

            // One encrypted handler aborts the whole load with an exception, even if other pages
            // are readable.
            if (handler.isEncrypted()) {
                throw new AccessorAnnotation("The DWF file is encrypted by Autodesk security toolkit.");
            }

            if (TypeUtils.is(handler, DwfModelHandler.class)) {
                DwfModelHandler dwfModelHandler = TypeUtils.as(pageInfo.getHandler(), DwfModelHandler.class);
                if (dwfModelHandler == null) {
                    continue;
                }

                if (dwfModelHandler.getDelegate() != null) {
                    newPage = DwfPageEModel.create(dwfModelHandler.getDelegate(), loadOptions);
                }
            } else if (TypeUtils.is(handler, DwfPlotHandler.class)) {
                DwfPlotHandler dwfPlotHandler = TypeUtils.as(pageInfo.getHandler(), DwfPlotHandler.class);
                if (dwfPlotHandler == null) {
                    continue;
                }

                if (dwfPlotHandler.getDelegate() != null) {
                    // The package manager's XPS flag picks the page class for every plot page in
                    // the package.
                    if (!packageManager.isXps()) {
                        newPage = DwfPageEPlot.create(dwfPlotHandler.getDelegate(), loadOptions);
                    } else {
                        newPage = DwfPageEPlotXps.create(dwfPlotHandler.getDelegate(), loadOptions);
                    }
                }
            }

            if (newPage != null) {
                images.addItem(newPage);
            }
        }

        // An empty list still yields a page set, so the constructor's null check only fails when
        // there is no package manager.
        return new DwfPageImage(images);
    }

    /**
     * Turns deferred font resources into palettes, choosing the decoding by file extension: raw
     * TrueType, XOR-masked ODTTF, or embedded OpenType converted to plain OpenType bytes.
     */
    private Palette[] loadFontData(Object... types) {
        GenericList<Palette> fontCollection = new GenericList<Palette>();

        final Object[] items = types;
        for (Object item : items) {
            DwfFontResource font = TypeUtils.as(item, DwfFontResource.class);
            if (font == null) {
                continue;
            }

            if (font.getStream() == null) {
                continue;
            }

            // Any runtime failure while decoding one font, such as ODTTF data shorter than 32
            // bytes, skips that font and continues with the rest.
            try {
                // The stream is rewound because prepareForSave or an earlier load may have left
                // its position elsewhere.
                font.getStream().seek(0L, 0);
                // Extension checks compare the file name as given, so ".TTF" in another case falls
                // through to the embedded OpenType path.
                if (StringUtils.endsWith(font.getFileName(), ".ttf")) {
                    byte[] data = Base64Codec.readAll(font.getStream());
                    fontCollection.addItem(new Palette(data));
                    continue;
                }

                if (StringUtils.endsWith(font.getFileName(), ".odttf")) {
                    byte[] data = Base64Codec.readAll(font.getStream());
                    // The key is the hex GUID of the file name, read in reverse byte order;
                    // it is XORed over the first 32 bytes of the font.
                    String keyString = StringUtils.replace(WriteContext2.getNameWithoutExtension(font.getFileName()), "-", StringUtils.EMPTY);
                    byte[] key = new byte[16];

                    for (int i = 0; i < key.length; i++) {
                        // Hex pairs fill the key from the end: pair 0 (characters 0 and 1) goes to
                        // key[15], pair 15 to key[0].
                        key[(key.length - 1) - i] = HandleParser.parseByte(StringUtils.substring(keyString, i * 2, 2), 16);
                    }

                    // Only the first 32 bytes are changed, so each of the 16 key bytes is used
                    // twice, e.g. data[17] is XORed with key[1].
                    for (int i = 0; i < 32; i++) {
                        data[i] = (byte) ((data[i] & 0xFF) ^ (key[i % key.length] & 0xFF));
                    }

                    fontCollection.addItem(new Palette(data));
                    continue;
                }

                byte[] data;
                {
                    // Any other extension is parsed as an embedded OpenType font and rewritten
                    // through a memory stream to get the plain font bytes.
                    EmbeddedOpenTypeFont signedEmbeddedOpenTypeFont = new EmbeddedOpenTypeFont(font.getStream());
                    MemoryStream openTypeMemoryStream = new MemoryStream();

                    try {
                        signedEmbeddedOpenTypeFont.writeTo(openTypeMemoryStream);
                        data = openTypeMemoryStream.toArray();
                    } finally {
                        if (openTypeMemoryStream != null) {
                            openTypeMemoryStream.dispose();
                        }
                    }
                }
                fontCollection.addItem(new Palette(data));
            } catch (RuntimeException ignored) {
                // Fonts that fail to load are skipped.
            }
        }

        return (Palette[]) fontCollection.toArray(new Palette[0]);
    }
}
