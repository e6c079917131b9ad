package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.DestinationList;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.EmbeddableFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontResourceFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.LoadedFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.PdfFontObject;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.ResolvedFont;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.ResourceDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;

import java.util.Iterator;

/**
 * Represents fonts collection of the document.
 */
public final class FontCollection implements Iterable<Font> {
    /**
     * Gets count of fonts in document.
     */
    public int size() {
        // Counts every entry in the index list, including fonts added while the collection was not
        // initialized and so absent from the name map.
        return fontList.size();
    }

    /**
     * PDF resources dictionary that fully describes object
     */
    private ResourceDictionary resources = null;

    ResourceDictionary getResources() {
        return resources;
    }

    private PdfDictionary fontDictionary = null;

    /**
     * Gets the font dictionary of the resources.
     */
    PdfDictionary getFontDictionary() {
        return fontDictionary;
    }

    /**
     * Fonts list
     */
    private ErrorList<Font> fontList = new ErrorList<Font>();

    private final Object syncRoot = new Object();

    /**
     * Returns an enumerator that iterates through the collection.
     *
     * @return An enumerator that can be used to iterate through the collection.
     */
    @Override
    public Iterator<Font> iterator() {
        // The document is passed so the iterator can apply the same document index limit that
        // get_Item(int) checks.
        return new FontIterator(fontList, document);
    }

    /**
     * Fonts hash
     */
    private DestinationList<String, Font> fontsByName = new DestinationList<String, Font>();

    /**
     * Document
     */
    private ADocument document = null;

    /**
     * Initializes a new instance of the {@link FontCollection} class.
     *
     * @param resourceDictionary Resource Dictionary.
     */
    FontCollection(ResourceDictionary resourceDictionary) {
        // Must run before anything else: it guarantees a Font dictionary exists and fills the list
        // and name map from it. The owning file's document must be a Document, or the cast below
        // fails.
        initialize(resourceDictionary);
        Document document = (Document) resourceDictionary.getFile().getDocument();
        this.document = document;
    }

    /**
     * Defines if object has been initialized
     */
    private boolean initialized = false;

    /**
     * Set only after the fonts are loaded, so a second initialize call does nothing, even with a
     * different resource dictionary.
     */
    private boolean loaded = false;

    /**
     * Adds the specified new font.
     *
     * @param newFont The new font.
     * @param resName The name of the font resource.
     */
    public void add(Font newFont, String[] resName) {
        // Out-parameter. It stays null when the collection is not initialized; otherwise
        // createFont fills in the resource name it chose.
        resName[0] = null;
        if (initialized) {
            EmbeddableFont fontDescriptor = FontResourceFactory.getInstance(getFontDictionary()).createFont(resources, newFont.getIFont(), newFont.isSubset(), resName);
            // The new font's embedding flag wins over whatever the factory chose for the
            // descriptor.
            if (newFont.isEmbedded() != fontDescriptor.isEmbedded()) {
                fontDescriptor.setEmbedded(newFont.isEmbedded());
            }
            newFont.bindToResources(resources, fontDescriptor);

            // Keyed by the name createFont chose, not by any name of the font itself.
            fontsByName.setItem(resName[0], newFont);
        }

        // Runs even when not initialized. The font is then reachable only by index, not by name.
        add(newFont);
    }

    /**
     * Adds the specified font.
     *
     * @param resName      The name of font resource.
     * @param baseFontName The base font name.
     */
    public void add(String resName, String baseFontName) {
        if (initialized) {
            // Builds a minimal Type1 font dictionary whose Name entry equals the resource name it
            // is registered under.
            PdfDictionary f =
                    new PdfActionDictionary((PdfDocument) TypeHelper.cast(getFontDictionary(), PdfDocument.class));
            f.put("Type", new PdfString("Font"));
            f.put("Subtype", new PdfString("Type1"));
            f.put("BaseFont", new PdfString(baseFontName));
            f.put("Name", new PdfString(resName));

            // The indirect object goes through the EngineAnnotation overload, which adds the
            // dictionary entry, the name map entry and the list entry.
            add(resName, PdfObjectFactory.createIndirectObject(getFontDictionary(), getFontDictionary().getFile().getRegistrar(), 0, f));
        }
    }

    /**
     * Adds the specified font.
     *
     * @param resName The name of font resource.
     * @param newFont The new font.
     */
    public void add(String resName, EngineAnnotation newFont) {
        if (initialized) {
            PdfFontObject pdfFont = PdfObjectFactory.createFont(newFont);
            Font fragmentFont = new Font(getFontDictionary(), pdfFont);

            // An existing dictionary entry under this name is kept. The name map and the list
            // still get the new font, so repeating a name adds another list entry.
            if (!getFontDictionary().containsKey(resName)) {
                getFontDictionary().put(resName, newFont);
            }
            fontsByName.setItem(resName, fragmentFont);
            add(fragmentFont);
        }
    }

    /**
     * Adds the specified font
     */
    public void add(Font fragment) {
        // No duplicate check and no name map entry, so a font added only here cannot be found by
        // name.
        fontList.addItem(fragment);
    }

    /**
     * Removes font by specified index
     *
     * @param index The index of the font, starting from 1.
     */
    void removeFontAt(int index) {
        // Index is 1-based like get_Item(int); 1 removes list slot 0.
        fontList.removeAt(index - 1);
    }

    /**
     * Removes the specified font by name
     *
     * @param fontName The name of the font resource.
     */
    void removeFontByName(String fontName) {
        if (!initialized) {
            return;
        }
        // An unknown name throws from get_Item instead of returning.
        Font font = get_Item(fontName);
        if (font == null) {
            return;
        }
        fontsByName.removeItemByKey(fontName);
        // Also drops the entry from the resources' Font dictionary, so contains() will not reload
        // it.
        resources.getFonts().remove(fontName);
        // A font with no PDF font object leaves its list entry in place; only the map and
        // dictionary entries go.
        if (font.getIPdfFont() == null) {
            return;
        }
        // Matches by PDF object id and removes only the first match.
        for (int i = 0; i < fontList.size(); i++) {
            if (fontList.get_Item(i).getIPdfFont() != null && fontList.get_Item(i).getIPdfFont().getObjectId() == font.getIPdfFont().getObjectId()) {
                fontList.removeAt(i);
                return;
            }
        }
    }

    /**
     * Initializes the container; in case if initialized - does nothing.
     *
     * @param resourceDictionary The resource dictionary
     */
    void initialize(ResourceDictionary resourceDictionary) {
        // Makes the call idempotent once loading has finished.
        if (loaded) {
            return;
        }
        // Creates an empty Font dictionary so the rest of the class can assume getFonts() is
        // non-null.
        if (resourceDictionary.getFonts() == null) {
            resourceDictionary.put("Font", PdfObjectFactory.createDictionary((PdfDocument) resourceDictionary));
        }
        resources = resourceDictionary;
        fontDictionary = resourceDictionary.getFonts();
        // Set before loading, because add and lookups check this flag.
        initialized = true;

        loadFontsFromResources();

        loaded = true;
    }

    private void loadFontsFromResources() {
        // The name map is built from the dictionary keys on the first load; the reload triggered
        // by contains() keeps mapped fonts and adds only the names the map lacks.
        if (!loaded) {
            fontsByName.clear();
        }
        Iterator iterator = getResources().getFonts().getKeys().iterator();
        while (iterator.hasNext()) {
            String resName1 = (String) iterator.next();
            if (fontsByName.getItem(resName1) != null) {
                continue;
            }
            PdfObject obj = fontDictionary.get(resName1);
            PdfFontObject pdfFont;
            // Three cases: an indirect object that is already a font object, another indirect
            // object, or a direct dictionary that is first wrapped as an indirect object.
            if (obj.isIndirect()) {
                if (TypeHelper.isInstanceOf(obj, EmbeddableFont.class)
                        || TypeHelper.isInstanceOf(obj, ResolvedFont.class)) {
                    // the object is already a font
                    pdfFont = TypeHelper.cast(obj, LoadedFont.class);
                } else {
                    pdfFont = PdfObjectFactory.createFont(obj.toIndirectObject());
                }
            } else {
                // create the font from the dictionary entry
                pdfFont = PdfObjectFactory.createFont(PdfObjectFactory
                        .createIndirectObject(getFontDictionary(), getFontDictionary().getFile().getRegistrar(), 0, obj));
            }

            // Entries the factory cannot turn into a font are skipped and cannot be found by name.
            if (pdfFont == null) {
                continue;
            }

            Font fragmentFont = new Font(getFontDictionary(), pdfFont);
            add(fragmentFont);
            fontsByName.setItem(resName1, fragmentFont);
        }
    }

    /**
     * Gets font with the selected index by index which begined from 1;
     *
     * @param index The index.
     */
    public Font get_Item(int index) {
        // The document-level limit is checked before the range check.
        Document.checkIndexLimit(document, index);

        // 1-based: with 3 fonts, valid indexes are 1..3, and index 3 reads list slot 2.
        if (index > 0 && index <= fontList.size()) {
            return fontList.get_Item(index - 1);
        }

        throw new IndexOutOfRangeException(
                "Invalid index: index should be in the range [1..n] where n equals to the fonts count.");
    }

    /**
     * Gets font with the selected index by certain name;
     *
     * @param name Font name
     */
    public Font get_Item(String name) {
        // Returns null only when not initialized. When initialized, an unknown name throws
        // instead.
        if (initialized) {
            if (contains(name)) {
                return TypeHelper.cast(fontsByName.getItem(name), Font.class);
            }

            throw new ArgumentException2("Invalid font name");
        }
        return null;
    }

    /**
     * Checks while the specified object that represents font is in collection.
     *
     * @param name Font name
     * @return The <c>true</c> if collection contains certain {@link Font}; otherwise, <c>false</c>.
     */
    public boolean contains(String name) {
        if (initialized) {
            // Reloads lazily when the dictionary holds a name the map lacks, for example an entry
            // put into the dictionary after loading.
            if (fontsByName.getItem(name) == null && getFontDictionary().containsKey(name)) {
                loadFontsFromResources();
            }

            return fontsByName.getItem(name) != null;
        }
        return false;
    }

    /**
     * Returns a map of font names and fonts
     */
    public DestinationList<String, Font> getHash() {
        // This is the live map, not a copy. Changes made through it affect name lookups.
        return fontsByName;
    }

    /**
     * Iterator implementation.
     */
    private static class FontIterator extends ErrorList.ListEnumerator {
        private ErrorList.ListEnumerator<Font> fontIterator;

        private int index = 0;

        /**
         * Document instance
         */
        private ADocument document = null;

        public FontIterator(ErrorList<Font> fontCollection, ADocument document) {
            if (fontIterator == null) {
                fontIterator = new ErrorList.ListEnumerator<Font>();
            }

            fontCollection.iterator().copyTo(fontIterator);
            this.document = document;
        }

        @Override
        public boolean hasNext() {
            // hasNext moves the index forward on every call, so call it exactly once before each
            // next.
            if (Document.isIndexOutOfRange(document, index + 1)) {
                return false;
            }
            index++;
            return fontIterator.hasNext();
        }

        /**
         * Set the iterator to its initial position,
         * which is before the first element in the collection.
         */
        @Override
        public void reset() {
            fontIterator.reset();
            index = 0;
        }

        /**
         * Advances the underlying enumerator. next() delegates here.
         */
        public Font getCurrent() {
            Document.checkIndexLimit(document, index);
            return TypeHelper.cast(fontIterator.next(), Font.class);
        }

        @Override
        public void dispose() {
        }

        @Override
        public void remove() {
            // Removal through the iterator is not allowed; use removeFontAt or removeFontByName.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return this.getCurrent();
        }
    }
}
