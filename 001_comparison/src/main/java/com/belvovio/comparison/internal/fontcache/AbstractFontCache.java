package com.belvovio.comparison.internal.fontcache;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StyleRegistry;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fontdata.ByteFontTable;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fontdata.FontFamilyInfo;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fontdata.FontTable;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fontdata.FontTableEntry;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fontdata.FontTableParser;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fontdata.FontTableRecord;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.lang.KeyComparers;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.lang.StringHelper;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.streams.ByteSource;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.binary.StreamBytes;
import com.belvovio.comparison.internal.shaded.engine.core.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.shaded.engine.core.system.collections.Generic.KeyNotFoundException;
import com.belvovio.comparison.internal.shaded.engine.core.system.exceptions.IO.InvalidDataException;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Provides functions for loading font(s) from TTF stream and mapping them to the
 * system fonts (in most cases) basis on font family alias.
 */
public abstract class AbstractFontCache implements FontLookup {
    private final Dictionary<String, Font> fontsByFamily = new Dictionary<String, Font>(KeyComparers.stringComparer());
    private final Dictionary<String, Font> fontsByName = new Dictionary<String, Font>(KeyComparers.stringComparer());
    private final FontTableParser fontTableParser = new FontTableParser();
    private final Dictionary<String, FontFamilyInfo> fontEntries = new Dictionary<String, FontFamilyInfo>(KeyComparers.stringComparer());
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private Map<String, String> aliases;

    private Font defaultFont;

    /**
     * Initializes cache with font TrueType font stream as primary font.
     * Optionally allows associate auxiliary fonts with primary font.
     * 
     * @param stream Primary TrueType font stream.
     * @param aliases Associated font name to be added as font alias to. Optional, can be null.
     */
    protected AbstractFontCache(InputStream stream, Map<String, String> aliases) {
        super();
        initialize(registerFont(stream), aliases);
    }

    /**
     * Initializes cache with font TrueType font stream as primary font.
     * 
     * @param stream Primary TrueType font stream.
     */
    protected AbstractFontCache(InputStream stream) {
        this(stream, null);
    }

    AbstractFontCache(Font defaultFont, Map<String, String> aliases) {
        super();
        loadAliases(aliases);
        this.defaultFont = defaultFont;
    }

    AbstractFontCache(Font defaultFont) {
        this(defaultFont, null);
    }

    protected AbstractFontCache() {
        this(getSystemDefaultFont());
    }

    public Font getDefaultFont() {
        lock.readLock().lock();
        try {
            return defaultFont;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Sets the default font overriding previous default.
     * Existing default will be overridden.
     *
     * @param value The new default font.
     *
     * @see #getDefaultFont()
     */
    protected final void setDefaultFont(Font value) {
        lock.writeLock().lock();
        try {
            if (value != null) {
                // A registered font under the same name replaces the given instance, so getFont
                // returns the registered object when the default matches.
                Font cachedFont = getCachedFont(value.getName());
                defaultFont = cachedFont != null ? cachedFont : value;
            } else {
                defaultFont = null;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Adds new font alias to cache.
     * This helps to resolve different font names.
     * 
     * @param source Source font family name.
     * @param target Target font family name.
     */
    public final void addAlias(String source, String target) {
        lock.writeLock().lock();
        try {
            // Only the key is lower-cased here; the target keeps its case, unlike aliases loaded
            // through the constructor.
            aliases.put(source.toLowerCase(), target);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public Font getFont(String fontName) {
        lock.readLock().lock();
        try {
            String name = resolveAlias(fontName);
            Font defaultFont = getDefaultFont();
            // The alias-resolved name is compared with the default font first, so a name aliased
            // to the default skips both caches.
            if (defaultFont != null && StringHelper.matchesName(defaultFont.getName(), name, (short) 3)) {
                return defaultFont;
            }

            Font font = getCachedFont(name);
            if (font != null) {
                return font;
            }

            Font[] fonts = new Font[]{null};
            Font retrievedFont;
            // A stored null is a remembered miss: it ends in the default font without calling
            // findFont again. Null or empty names are never stored, so they reach findFont on
            // every call.
            if (!(StringHelper.isNullOrEmpty(name) || !fontsByName.tryGetValue(name, fonts))) {
                retrievedFont = fonts[0];
            } else {
                retrievedFont = findFont(name);

                if (!StringHelper.isNullOrEmpty(name)) {
                    // Switch to the write lock to remember the lookup result, then return to the read lock.
                    lock.readLock().unlock();
                    lock.writeLock().lock();
                    try {
                        // No lock is held between releasing the read lock and taking the write
                        // lock, so another thread may have stored this name meanwhile; only the
                        // first stored result is kept.
                        if (!fontsByName.containsKey(name)) {
                            fontsByName.addItem(name, retrievedFont);
                        }
                    } finally {
                        lock.writeLock().unlock();
                        lock.readLock().lock();
                    }
                }
            }

            if (retrievedFont == null) {
                return defaultFont;
            }

            // A registered font stored under the found font's name takes precedence over the found
            // instance.
            font = getCachedFont(retrievedFont.getName());
            return font != null ? font : retrievedFont;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Resolves alias for given alias.
     * 
     * @param name The user specified font name.
     * @return The lower-cased name with its alias chain followed.
     *     A null or empty name is returned as is.
     */
    protected final String resolveAlias(String name) {
        // Keys are lower-case, so the first hop ignores case. The chain is followed until a name
        // has no entry or repeats; with a→b and b→c, "A" resolves to "c".
        if (!StringHelper.isNullOrEmpty(name)) {
            String alias = name.toLowerCase();
            Set<String> seen = new HashSet<String>();
            while (seen.add(alias)) {
                String next = aliases.get(alias);
                if (next == null) {
                    break;
                }
                alias = next;
            }

            name = alias;
        }
        return name;
    }

    /**
     * Looks for provided font name. Specific font search implementation used by underlying cache.
     * 
     * @param fontName Font to be located.
     * @return Font for given name. May return null if no matching font is found.
     */
    protected abstract Font findFont(String fontName);

    /**
     * Gets cached font with provided name or null if either there is no such font
     * in family or no font has been registered.
     * 
     * @param fontName Font to be located.
     * @return Registered font for provided name.
     */
    protected final Font getCachedFont(String fontName) {
        // Null is a miss rather than an error; a missing key is also reported as null.
        if (fontName == null) {
            return null;
        }

        try {
            return fontsByFamily.get_Item(fontName);
        } catch (KeyNotFoundException ignore) {
            return null;
        }
    }

    private String registerFont(InputStream stream) {
        if (stream == null) {
            throw new NullPointerException("stream");
        }

        try {
            // The bytes are buffered because they are read twice: once by AWT to create the font,
            // once to parse the name table.
            byte[] bytes = StreamBytes.toBytes(ByteSource.readAll(stream));
            Font newFont;

            ByteArrayInputStream fontStream = new ByteArrayInputStream(bytes);
            try {
                newFont = Font.createFont(Font.TRUETYPE_FONT, fontStream);
            } finally {
                fontStream.close();
            }

            lock.writeLock().lock();
            try {
                // Registered under the AWT family name; initialize later looks the default up by
                // the table's family name, so the two must agree or construction fails.
                fontsByFamily.addItem(newFont.getFamily(), newFont);
                return readFamilyName(new ByteFontTable(bytes));
            } finally {
                lock.writeLock().unlock();
            }
        } catch (Exception e) {
            // Any failure after the null check surfaces as InvalidDataException; a null stream
            // still throws NullPointerException.
            throw new InvalidDataException("It seems stream contains non TrueType font.", e);
        }
    }

    protected static Font getSystemDefaultFont() {
        return StyleRegistry.getPrimaryFactory().getDefaultFont();
    }

    /**
     * Adds every name-table entry to fontEntries under its family, creating the family record the
     * first time it is seen. Returns the family of the last entry, or null when there are no
     * records.
     */
    String readFamilyName(FontTable table) {
        final FontTableRecord[] records = fontTableParser.records(table);
        String family = null;

        final FontTableEntry[] entries = new FontTableEntry[records.length];
        for (int i = 0; i < entries.length; i++) {
            FontTableEntry entry = fontTableParser.readEntry(table, records[i].id());

            FontFamilyInfo family_ = null;
            try {
                family_ = fontEntries.get_Item(entry.getFamilyName());
            } catch (KeyNotFoundException knfe) {
                family_ = new FontFamilyInfo(entry.getFamilyName());
                fontEntries.addItem(entry.getFamilyName(), family_);
            }

            family = entry.getFamilyName();
            family_.addEntry(entry);
        }
        return family;
    }

    private void initialize(String fontFamily, Map<String, String> aliases) {
        loadAliases(aliases);
        defaultFont = getCachedFont(fontFamily);
        if (defaultFont == null) {
            throw new IllegalArgumentException("Unable to set provided font as default");
        }
    }

    private void loadAliases(Map<String, String> aliases) {
        // The map is always replaced, so a null argument leaves an empty alias map that addAlias
        // can still write to. Loaded keys and targets are both lower-cased.
        this.aliases = new HashMap<String, String>();
        if (aliases != null) {
            for (Map.Entry<String, String> alias : aliases.entrySet()) {
                this.aliases.put(alias.getKey().toLowerCase(), alias.getValue().toLowerCase());
            }
        }
    }

}
