/*
 * Keeps a process-wide, lazily loaded index of fonts in three maps: aliases, names and families.
 * getInstance triggers ensureLoaded, which under loadLock first registers the bundled standard AFM
 * fonts and one TrueType font as aliases. It then either pattern-scans the configured paths for
 * system fonts or recursively scans local font directories into the name and family maps. findFont
 * consults aliases first, then names and families, retries with style words stripped, and can
 * trigger a local rescan on a miss. A fonts-changed event from the provider clears all maps and
 * flags, so the next getInstance reloads everything.
 */
package com.belvovio.comparison.internal.core.api.pd.engine.fonts;

import com.belvovio.comparison.internal.core.api.pd.FontConfiguration;
import com.belvovio.comparison.internal.core.api.pd.SystemFontSource;
import com.belvovio.comparison.internal.core.api.pd.engine.lookup.StringKeyMap;
import com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.EventArgs;
import com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.EventHandler;
import com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils;
import com.belvovio.comparison.internal.core.api.pd.engine.truetype.ByteArraySource;
import com.belvovio.comparison.internal.core.api.pd.engine.truetype.FontDefinition;
import com.belvovio.comparison.internal.core.api.pd.engine.truetype.FontDirectoryScanner;
import com.belvovio.comparison.internal.core.api.pd.engine.truetype.FontPatternScanner;
import com.belvovio.comparison.internal.core.api.pd.engine.truetype.TableCell;
import com.belvovio.comparison.internal.core.api.pd.fontconfig.FontProvider;
import com.belvovio.comparison.internal.core.api.pd.fontconfig.ResourceStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

/**
 * Manager for fonts
 */
public class FontManager {

    private final static java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger(FontManager.class.getName());

    static {
        // Log records from this class are not forwarded to parent handlers.
        LOGGER.setUseParentHandlers(false);
    }

    /**
     * Registered on fontProvider.fontsChanged in the constructor, so any provider change empties
     * the cache through clearCache.
     */
    private EventHandler fontChangeListener = new EventHandler() {

        @Override
        public void invoke(Object sender, EventArgs args) {
            onFontsChanged(sender, args);
        }
    };
    /**
     * FontManager instance
     */
    private static FontManager instance = new FontManager();
    /**
     * True if local fonts are already initialized
     */
    private boolean localFontsLoaded = false;

    /**
     * Chooses between the pattern-based system scan and the recursive local directory scan in
     * loadOnce; it starts false.
     */
    private static boolean useSystemFonts = false;

    /**
     * Map of fonts by their normalized name
     */
    private com.belvovio.comparison.internal.core.api.pd.engine.lookup.StringKeyMap<String, FontDefinition> fontsByName =
            new com.belvovio.comparison.internal.core.api.pd.engine.lookup.StringKeyMap<String, FontDefinition>();
    /**
     * Map of fonts by their normalized family name
     */
    private com.belvovio.comparison.internal.core.api.pd.engine.lookup.StringKeyMap<String, FontDefinition> fontsByFamily =
            new com.belvovio.comparison.internal.core.api.pd.engine.lookup.StringKeyMap<String, FontDefinition>();
    /**
     * Map of alias fonts by their normalized name
     */
    private com.belvovio.comparison.internal.core.api.pd.engine.lookup.StringKeyMap<String, FontDefinition> fontsByAlias =
            new com.belvovio.comparison.internal.core.api.pd.engine.lookup.StringKeyMap<String, FontDefinition>();

    /**
     * Volatile because ensureLoaded reads it without holding loadLock, before loadOnce re-checks
     * it inside the lock.
     */
    private volatile boolean loaded = false;
    /**
     * Guards both loading and clearCache, so a clear cannot interleave with a load in progress.
     */
    private Object loadLock = new Object();

    private ResourceStore resourceStore = new ResourceStore();
    /**
     * Holds a SystemFontSource; its fontsChanged event is what invalidates this cache.
     */
    private FontProvider fontProvider = new FontProvider();

    public ResourceStore getResourceStore() {
        return resourceStore;
    }

    /**
     * Private so instances come only from getInstance; it also wires the change listener.
     */
    private FontManager() {
        this.fontProvider.add(new SystemFontSource());
        this.fontProvider.fontsChanged.add(fontChangeListener);
    }


    /**
     * Return singleton instance
     * 
     */
    public static FontManager getInstance() {
        // The field is created eagerly, so this branch only matters if it were null; every call
        // still runs ensureLoaded, which reloads after a clearCache.
        if (instance == null) {
            instance = new FontManager();
        }
        instance.ensureLoaded();
        return instance;
    }

    /**
     * Same as findFont(name, false, false): a full search with case-sensitive key matching.
     */
    public FontDefinition getFont(String name) {
        return getFont(name, false);
    }

    public FontDefinition getFont(String name, boolean tryExistingOnly) {
        return findFont(name, tryExistingOnly, false);
    }

    /**
     * Normalizes the name, then returns an alias if one matches; with tryExistingOnly set, nothing
     * else is searched. Otherwise it tries names then families, then the base name without style
     * words, and finally loads local fonts once and repeats both lookups. Example:
     * "Arial-BoldItalic" normalizes to "ArialBoldItalic"; if that key is missing, "Arial" is
     * tried. Returns null when every step misses.
     */
    public FontDefinition findFont(String preferredFontFamily, boolean tryExistingOnly, boolean ignoreCase) {
        String normalizedPreferredFontName = normalizeFontName(preferredFontFamily);
        FontDefinition alias = null;
        String baseFontName = null;

        alias = findInMap(fontsByAlias, normalizedPreferredFontName, ignoreCase);
        if (alias != null) {
            return alias;
        }

        if (!tryExistingOnly) {
            alias = findFontInAll(normalizedPreferredFontName, ignoreCase);

            if (alias == null) {
                baseFontName = toBaseFontName(normalizedPreferredFontName);
                alias = findFontInAll(baseFontName, ignoreCase);
            }

            // baseFontName is always set by this point, because the first full search must have
            // missed for alias to still be null here.
            if (alias == null && !localFontsLoaded) {
                // This clears fontsByName before rescanning, so name entries from an earlier
                // system-font load are replaced.
                loadLocalFonts();

                alias = findFontInAll(normalizedPreferredFontName, ignoreCase);
                if (alias == null) {
                    alias = findFontInAll(baseFontName, ignoreCase);
                }
            }
        }

        return alias;
    }

    /**
     * A non-empty name is indexed in fontsByName and a non-empty family in fontsByFamily, so one
     * font can be found under either key. Unlike addAlias, there is no containsKey check before
     * set.
     */
    private void indexFont(FontDefinition f) {
        String name = null;

        if (f.getName() != null && !com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.areEqual(
            f.getName(), com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.EMPTY)) {
            name = normalizeFontName(f.getName());
            fontsByName.set(name, f);
        }

        if (f.getFamily() != null && !com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.areEqual(
            f.getFamily(), com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.EMPTY)) {
            name = normalizeFontName(f.getFamily());
            fontsByFamily.set(name, f);
        }
    }

    /**
     * Only the name is indexed, never the family. Because findFont checks aliases before anything
     * else, these entries take precedence over scanned fonts with the same normalized name.
     */
    private void addAlias(FontDefinition f) {
        if (f.getName() != null && !com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.areEqual(
            f.getName(), com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.EMPTY)) {
            String name = normalizeFontName(f.getName());
            // The first font registered under a name is kept.
            if (!fontsByAlias.containsKey(name)) {
                fontsByAlias.addItem(name, f);
            }
        }
    }

    /**
     * Fast path: when loaded is already true, no lock is taken.
     */
    private void ensureLoaded() {
        if (!loaded) {
            long start = 0L;
            loadOnce();
        }
    }

    private void onFontsChanged(Object sender, EventArgs args) {
        clearCache();
    }

    /**
     * Double-checked under loadLock so concurrent first callers load only once. Standard fonts go
     * first so aliases exist whichever scan follows.
     */
    private void loadOnce() {
        synchronized (loadLock) {
            if (!loaded) {
                loadStandardFonts();
                if (useSystemFonts) {
                    loadSystemFonts();
                } else {
                    loadLocalFonts();
                }

                loaded = true;
            }
        }
    }

    /**
     * Resets both flags as well as the maps, so the next ensureLoaded reloads the standard fonts
     * and findFont may rescan local fonts.
     */
    public void clearCache() {
        synchronized (loadLock) {
            fontsByAlias.clear();
            fontsByName.clear();
            fontsByFamily.clear();

            loaded = false;
            localFontsLoaded = false;
        }
    }

    /**
     * Load standard fonts
     */
    private void loadStandardFonts() {
        FontDefinition f;

        // Classpath folder holding the AFM metric files. Each definition below gets an empty
        // family, a numeric argument of 1 for AFM and 0 for TTF, and a TableCell tagged with the
        // data format.
        String folderName = "/com/belvovio/comparison/internal/c/a/pd/engine/commondata/text/fonts/StandartFonts";

        f = new FontDefinition("Courier", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Courier.afm"))));
        addAlias(f);

        f = new FontDefinition("Courier-Bold", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Courier-Bold.afm"))));
        addAlias(f);

        f = new FontDefinition("Courier-BoldOblique", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Courier-BoldOblique.afm"))));
        addAlias(f);

        f = new FontDefinition("Courier-Oblique", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Courier-Oblique.afm"))));
        addAlias(f);

        f = new FontDefinition("Helvetica", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Helvetica.afm"))));
        addAlias(f);

        f = new FontDefinition("Helvetica-Bold", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Helvetica-Bold.afm"))));
        addAlias(f);

        f = new FontDefinition("Helvetica-BoldOblique", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Helvetica-BoldOblique.afm"))));
        addAlias(f);

        f = new FontDefinition("Helvetica-Oblique", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Helvetica-Oblique.afm"))));
        addAlias(f);

        // The Times-Roman bytes are read once and shared by two aliases, "Times-Roman" and
        // "Times".
        byte[] bytes = readResourceBytes(folderName + "/Times-Roman.afm");
        f = new FontDefinition("Times-Roman", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(bytes)));
        addAlias(f);

        f = new FontDefinition("Times", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(bytes)));
        addAlias(f);

        f = new FontDefinition("Times-Bold", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Times-Bold.afm"))));
        addAlias(f);

        f = new FontDefinition("Times-BoldItalic", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Times-BoldItalic.afm"))));
        addAlias(f);

        f = new FontDefinition("Times-Italic", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Times-Italic.afm"))));
        addAlias(f);

        f = new FontDefinition("Symbol", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/Symbol.afm"))));
        addAlias(f);

        f = new FontDefinition("ZapfDingbats", StringUtils.EMPTY, 1, new TableCell("afm", new ByteArraySource(readResourceBytes(folderName + "/ZapfDingbats.afm"))));
        addAlias(f);

        // The only TrueType entry among the aliases; it is read from a different classpath folder.
        f = new FontDefinition("BPGArial", StringUtils.EMPTY, 0, new TableCell("ttf", new ByteArraySource(readResourceBytes("/com/belvovio/comparison/internal/c/a/pd/internal/foundation/geo_1.ttf"))));
        addAlias(f);
    }

    /**
     * The {0} placeholder receives folderName plus "/", so the resource path is the standard fonts
     * folder followed by djVuDingbats.ttf. It is indexed through indexFont, so it is found by
     * name, not as an alias.
     */
    private void loadDingbatFonts() {
        String folderName = "/com/belvovio/comparison/internal/c/a/pd/engine/commondata/text/fonts/StandartFonts";
        FontDefinition f = new FontDefinition("DjVuDingbats", StringUtils.EMPTY, 0, new TableCell("ttf",
            new ByteArraySource(readResourceBytes(StringUtils.format("{0}djVuDingbats.ttf",
            new Object[] { folderName + "/" })))));
        indexFont(f);

    }

    /**
     * Only fontsByName is emptied first; fontsByFamily keeps earlier entries. Each configured path
     * is scanned recursively, and the dingbat font is added last so it is present after every
     * local load.
     */
    private void loadLocalFonts() {
        if (fontsByName.size() != 0) {
            fontsByName.clear();
        }

        for (String path : FontConfiguration.getLocalFontPaths()) {
            scanFontDirectory(path);
        }
        loadDingbatFonts();

        localFontsLoaded = true;
    }

    /**
     * Builds the patterns "Arial*" and "times*" and indexes every match found in each configured
     * path. localFontsLoaded stays false, so a later findFont miss still triggers loadLocalFonts.
     */
    private void loadSystemFonts() {
        String[] systemFontPrefixes = new String[] {
            StringUtils.concatStrings(new String[] { "Arial", "*" }),
            StringUtils.concatStrings(new String[] { "times", "*" }) };

        FontPatternScanner finder;
        List<FontDefinition> fonts = new ArrayList<FontDefinition>();

        for (String path : FontConfiguration.getLocalFontPaths()) {
            finder = new FontPatternScanner(path, systemFontPrefixes);
            fonts.addAll(Arrays.asList(finder.findFonts()));
        }

        for (FontDefinition font : fonts) {
            indexFont(font);
        }
    }

    /**
     * Reads all bytes of the specified classpath resource.
     * 
     */
    public static byte[] readResourceBytes(String filename) {
        // Copies the resource in 1024-byte chunks. Failures are logged at INFO rather than thrown.
        // A missing resource makes getResourceAsStream return null, so both the read and the close
        // fail and are logged, and an empty array is returned; a failure part-way returns the
        // bytes read so far.
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            inputStream = FontManager.class.getResourceAsStream(filename);
            int read = 0;
            byte[] bytes = new byte[1024];

            // read returns -1 at end of stream, which ends the loop.
            while ((read = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, read);
            }

        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Exception occur", ex);;
        } finally {
            try {
                inputStream.close();
            } catch (Exception ex) {
                LOGGER.log(Level.INFO, "Exception occur", ex);;
            }
        }
        return outputStream.toByteArray();

    }

    /**
     * Removes hyphens, spaces and commas but keeps case. Then it strips a subset-style tag:
     * "ABCDEF+Times-Roman" becomes "ABCDEF+TimesRoman" and then "TimesRoman", while "AbCDEF+X"
     * keeps its prefix because 'b' is lower case.
     */
    public static String normalizeFontName(String preferredFontName) {
        String normalizedFontName =
                com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.replace(
                com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.replace(
                com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.replace(preferredFontName, "-", com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.EMPTY),
                " ", com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.EMPTY),
                ",", com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.EMPTY);

        // Drops a prefix of six upper-case letters followed by '+'.
        if ((normalizedFontName.length() > 6) && (normalizedFontName.charAt(6) == '+')) {
            boolean allUpper = true;
            for (int i = 0; i < 6; i++) {
                if (!Character.isUpperCase(normalizedFontName.charAt(i))) {
                    allUpper = false;
                    break;
                }
            }

            if (allUpper) {
                // Seven characters go: the six letters and the '+' at index 6.
                normalizedFontName = StringUtils.remove(normalizedFontName, 0, 7);
            }
        }
        return normalizedFontName;
    }

    static private String toBaseFontName(String fontName) {
        return removeStyleWords(fontName);
    }

    /**
     * Removes every occurrence of Bold, Italic and Oblique, then trims; for example,
     * "ArialBoldItalic" yields "Arial". Trimming only changes the result for names that still
     * contain spaces, since normalized names have none.
     */
    static public String removeStyleWords(String fontName) {
        return StringUtils.trim(StringUtils.replace(StringUtils.replace(StringUtils.replace(fontName,
            "Bold", StringUtils.EMPTY), "Italic", StringUtils.EMPTY), "Oblique", StringUtils.EMPTY));
    }

    /**
     * Scans the specified folder and its subfolders and indexes the fonts found.
     */
    private void scanFontDirectory(String directory) {
        // Indexes the fonts in this folder, logging any scanner exception and continuing, then
        // recurses into each subdirectory. listFiles returns null for a missing path or a
        // non-directory, which ends the recursion there.
        File folder = new File(directory);

        FontDefinition[] fontAliases;
        if (folder.exists() && folder.isDirectory()) {
            try {
                FontDirectoryScanner finder = new FontDirectoryScanner(directory);
                fontAliases = finder.findFonts();
                for (FontDefinition font : fontAliases) {
                    indexFont(font);
                }

            } catch (Exception ex) {
                LOGGER.log(Level.INFO, "Exception occur", ex);;
            }
        }

        File[] currentFolders = folder.listFiles();
        if (currentFolders != null && currentFolders.length > 0) {
            for (File childDir : currentFolders) {
                if (childDir.isDirectory()) {
                    scanFontDirectory(childDir.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Tries an exact key lookup first, then a linear scan using compare with ignoreCase. When
     * ignoreCase is false, the scan only repeats the exact match; otherwise the first key equal
     * ignoring case, in key iteration order, wins.
     */
    private FontDefinition findInMap(StringKeyMap<String, FontDefinition> map, String name, boolean ignoreCase) {
        FontDefinition font = map.get(name);
        if (font != null) {
            return font;
        }

        for (String key : map.getKeys()) {
            if (com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils.compare(key, name, ignoreCase) == 0) {
                return map.get(key);
            }
        }
        return null;
    }

    /**
     * The name map takes precedence over the family map, so a font whose name matches beats one
     * whose family matches.
     */
    private FontDefinition findFontInAll(String name, boolean ignoreCase) {
        FontDefinition font = null;
        font = findInMap(fontsByName, name, ignoreCase);

        if (font == null) {
            font = findInMap(fontsByFamily, name, ignoreCase);
        }

        return font;
    }

}
