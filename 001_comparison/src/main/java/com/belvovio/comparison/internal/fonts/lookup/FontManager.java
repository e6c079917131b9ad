/*
 * Looks up font faces and renderers by family name across font sources loaded once from the
 * providers given to the constructor. Each source exposes (index, name) pairs; findFontInSource
 * matches a name against them and builds a face for the matching index. Faces are gathered per
 * name into FontFamily objects in familiesByName, and wrapped as CachedRenderer lists in
 * typefacesByName, both filled lazily with a double-checked lock so a name is normally scanned
 * once. findFontByName, findDefaultFont and findAnyFont offer progressively looser lookups over
 * loadFont.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontMapper;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.Pair;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.files.FileInfo;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.runtime.KeywordList;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.engine.html.core.impl.fontfaces.CachedRenderer;
import com.belvovio.comparison.internal.engine.html.core.impl.fontfaces.CharacterRenderer;
import com.belvovio.comparison.internal.core.engine.html.framework.imaging.CollectionFactory;
import com.belvovio.comparison.internal.core.engine.html.framework.imaging.TextComparer;

import java.util.Iterator;

public class FontManager {

    private static final KeywordList fallbackNames = new KeywordList("Helvetica", "Khmer", "Lao", "Meiryo", "Segoe");
    /**
     * Families by requested name; written under familyLock and read without it on the fast path.
     */
    private final Dictionary<String, FontFamily> familiesByName;
    /**
     * Renderer lists by requested name; an empty list is cached too, so an unknown name is not
     * rescanned.
     */
    private final Dictionary<String, ElementList<CharacterRenderer>> typefacesByName;
    /**
     * Name tables from every provider that loaded; each lookup below scans them in load order.
     */
    private final ElementList<NameTable> sources;
    private final Object familyLock = new Object();
    private final Object cacheLock = new Object();

    public FontManager(FontProvider[] providers) {
        sources = loadSources(providers);
        familiesByName = CollectionFactory.createMap();
        typefacesByName = CollectionFactory.createMap();
    }

    /**
     * One FontLoader serves all providers; a null result adds nothing, and sources from different
     * providers are concatenated in provider order.
     */
    private static ElementList<NameTable> loadSources(FontProvider[] providers) {
        ElementList<NameTable> result = new ElementList<NameTable>();
        FontLoader loader = new FontLoader();
        for (FontProvider fontProvider : providers) {
            try {
                NameTable[] sources = loader.load(fontProvider);
                if (sources != null) {
                    result.addRange(ArrayHelper.asList(sources));
                }
            } catch (RuntimeException ex) {
                // Providers that fail to load are skipped.
            }
        }
        return result;
    }

    /**
     * Tries the name as given, then the name FontMapper maps it to, then, if that is empty, a name
     * taken from a FileInfo built on the input; the second load runs only when one of those yields
     * a non-empty name. Example: if "X" loads nothing and FontMapper maps it to "Y", the result is
     * loadFont("Y", style).
     */
    public FontFace findFontByName(String name, int style) {
        FontFace font = loadFont(name, style);
        String fontName = null;
        if (font == null) {
            fontName = FontMapper.getFontName(name);
            if (StringUtils.isNullOrEmpty(fontName)) {
                // tryGetFontName answers through a one-element array; on failure it stores null,
                // which skips the second load.
                String[] fontNameRef = new String[]{fontName};
                tryGetFontName(name, fontNameRef);
                fontName = fontNameRef[0];
            }
            if (BinaryUtils.hasLength(fontName)) {
                font = loadFont(fontName, style);
            }
        }
        return font;
    }

    /**
     * Always tries only the family "Times New Roman"; null when no source carries it.
     */
    public FontFace findDefaultFont(int style) {
        FontFace font = loadFont("Times New Roman", style);
        return font;
    }

    /**
     * Returns the first face that loads at style 0 while walking each source's names in order;
     * every name tried is cached in familiesByName along the way.
     */
    public FontFace findAnyFont() {
        Iterator sourceIterator = sources.itemIterator();
        try {
            while (sourceIterator.hasNext()) {
                NameTable item = (NameTable) sourceIterator.next();
                Iterator nameIterator = item.getFallbackNames().getEnumerator();
                try {
                    while (nameIterator.hasNext()) {
                        Pair<Integer, String> name = (Pair<Integer, String>) nameIterator.next();
                        FontFace font = loadFont(name.getValue(), 0);
                        if (font != null) {
                            return font;
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(nameIterator, Disposable.class)) {
                        ((Disposable) nameIterator).dispose();
                    }
                }
            }
            return null;
        } finally {
            if (TypeUtils.isInstanceOf(sourceIterator, Disposable.class)) {
                ((Disposable) sourceIterator).dispose();
            }
        }
    }

    public ElementList<NameTable> getSources() {
        return sources;
    }

    /**
     * Returns the first source listing the name, matched with StringUtils.areEqual rather than the
     * TextComparer call findFontInSource uses; null or empty input returns null without scanning.
     */
    public NameTable findSourceByName(String fontName) {
        if (StringUtils.isNullOrEmpty(fontName)) {
            return null;
        }
        Iterator sourceIterator = sources.itemIterator();
        try {
            while (sourceIterator.hasNext()) {
                NameTable file = (NameTable) sourceIterator.next();
                Iterator nameIterator = file.getFallbackNames().getEnumerator();
                try {
                    while (nameIterator.hasNext()) {
                        Pair<Integer, String> name = (Pair<Integer, String>) nameIterator.next();
                        if (StringUtils.areEqual(name.getValue(), fontName)) {
                            return file;
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(nameIterator, Disposable.class)) {
                        ((Disposable) nameIterator).dispose();
                    }
                }
            }
            return null;
        } finally {
            if (TypeUtils.isInstanceOf(sourceIterator, Disposable.class)) {
                ((Disposable) sourceIterator).dispose();
            }
        }
    }

    /**
     * Returns one CachedRenderer per source that lists the name. The first lookup runs without the
     * lock; on a miss the cache is checked again under cacheLock, so two threads cannot both build
     * and add the same name.
     */
    public ElementList<CharacterRenderer> getTypefaces(String fontName) {
        ElementList<CharacterRenderer>[] typefacesRef = new ElementList[]{null};
        boolean found = typefacesByName.tryGetValue(fontName, typefacesRef);
        ElementList<CharacterRenderer> typefaces = typefacesRef[0];
        if (found) {
            return typefaces;
        }

        synchronized (cacheLock) {
            typefacesRef[0] = typefaces;
            found = typefacesByName.tryGetValue(fontName, typefacesRef);
            typefaces = typefacesRef[0];
            if (found) {
                return typefaces;
            }

            // Built even when no source matches, so the empty list is cached and returned on later
            // calls.
            typefaces = new ElementList<CharacterRenderer>();
            Iterator sourceIterator = sources.itemIterator();
            try {
                while (sourceIterator.hasNext()) {
                    FontFace typeface = findFontInSource((NameTable) sourceIterator.next(), fontName);
                    if (typeface != null) {
                        typefaces.addItem(new CachedRenderer(typeface));
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(sourceIterator, Disposable.class)) {
                    ((Disposable) sourceIterator).dispose();
                }
            }
            typefacesByName.addItem(fontName, typefaces);
            return typefaces;
        }
    }

    /**
     * Returns the first renderer of the first name, in source order, whose list is non-empty; each
     * getTypefaces call fills typefacesByName as a side effect.
     */
    public CharacterRenderer findAnyTypeface() {
        Iterator sourceIterator = sources.itemIterator();
        try {
            while (sourceIterator.hasNext()) {
                NameTable i = (NameTable) sourceIterator.next();
                Iterator nameIterator = i.getFallbackNames().getEnumerator();
                try {
                    while (nameIterator.hasNext()) {
                        Pair<Integer, String> name = (Pair<Integer, String>) nameIterator.next();
                        ElementList<CharacterRenderer> typefaces = getTypefaces(name.getValue());
                        if (typefaces.size() != 0) {
                            return (CharacterRenderer) typefaces.get_Item(0);
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(nameIterator, Disposable.class)) {
                        ((Disposable) nameIterator).dispose();
                    }
                }
            }
            return null;
        } finally {
            if (TypeUtils.isInstanceOf(sourceIterator, Disposable.class)) {
                ((Disposable) sourceIterator).dispose();
            }
        }
    }

    /**
     * Takes the name from a FileInfo built on the alias; any RuntimeException from FileInfo yields
     * null and false. The caller reads only the array slot.
     */
    private boolean tryGetFontName(String alias, String[] resolvedName) {
        try {
            FileInfo file = new FileInfo(alias);
            resolvedName[0] = file.getName();
            return true;
        } catch (RuntimeException ex) {
            resolvedName[0] = null;
            return false;
        }
    }

    /**
     * A miss re-reads the cache under familyLock before building. If buildFamily throws, null is
     * returned and nothing is cached, so the next call tries again; a family is cached even when
     * no source added a face to it.
     */
    private FontFace loadFont(String fontName, int style) {
        FontFamily family = familiesByName.containsKey(fontName) ? familiesByName.get_Item(fontName) : null;
        if (family == null) {
            synchronized (familyLock) {
                family = familiesByName.containsKey(fontName) ? familiesByName.get_Item(fontName) : null;
                if (family == null) {
                    try {
                        family = buildFamily(fontName);
                        familiesByName.addItem(fontName, family);
                    } catch (RuntimeException e) {
                        return null;
                    }
                }
            }
        }
        return family.findFont(style, false);
    }

    /**
     * Adds one face per source that lists the name, in source order.
     */
    private FontFamily buildFamily(String fontName) {
        FontFamily family = new FontFamily(fontName);
        Iterator sourceIterator = sources.itemIterator();
        try {
            while (sourceIterator.hasNext()) {
                FontFace typeFace = findFontInSource((NameTable) sourceIterator.next(), fontName);
                if (typeFace != null) {
                    family.addFont(typeFace);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(sourceIterator, Disposable.class)) {
                ((Disposable) sourceIterator).dispose();
            }
        }
        return family;
    }

    /**
     * Scans the source's (index, name) pairs for the first match by TextComparer.equalsIgnoreCase
     * and builds a face from the source's encoding and the name record at that index; null when no
     * pair matches.
     */
    private FontFace findFontInSource(NameTable source, String fontName) {
        boolean found = false;
        // index is read only when found is true, so the default 0 never stands for a miss.
        int index = 0;
        Iterator iterator = source.getFallbackNames().getEnumerator();
        try {
            while (iterator.hasNext()) {
                Pair<Integer, String> item = (Pair<Integer, String>) iterator.next();
                if (TextComparer.equalsIgnoreCase(fontName, item.getValue())) {
                    index = item.getKey();
                    found = true;
                    break;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (!found) {
            return null;
        }
        FontLoader loader = new FontLoader();
        return loader.createFace(source.getEncoding(), source.lookupName(index));
    }
}
