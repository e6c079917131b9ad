/*
 * Keeps a process-wide registry of fonts added at run time. Whole folders read by FontFileReader
 * go into fontFamilies, keyed by the reader's family keys with their FontInfo lists. Single font
 * files go into fontData as raw bytes keyed by family name. Every change and the family search run
 * under one static lock, and each successful addition also updates FontCache. Lookups search the
 * folder families first, then fall back to the single-file bytes.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.common.CommonHelper;
import com.belvovio.comparison.internal.c.a.s.internal.fontloading.FontFileReader;
import com.belvovio.comparison.internal.c.a.s.internal.fontloading.FontFolderSettings;
import com.belvovio.comparison.internal.c.a.s.internal.fonts.FontInfo;
import com.belvovio.comparison.internal.c.a.s.internal.io.Directory;
import com.belvovio.comparison.internal.c.a.s.internal.opentype.OpenTypeConverter;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.text.Encoding;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

public final class FontsLoader implements IFontsLoader {
    /**
     * Guards both dictionaries; assigned in the static block before any method can run.
     */
    private static Object lock;
    private static final Dictionary<String, List<FontInfo>> fontFamilies;
    private static final Dictionary<String, byte[]> fontData;

    private FontsLoader() {
    }

    public static void loadExternalFonts(String[] directories) {
        if (directories == null) {
            return;
        }
        loadFontDirectories(directories);
    }

    public static void loadExternalFont(byte[] data) {
        if (data == null) {
            return;
        }
        // Fonts with the OpenType "OTTO" signature are converted before they are added
        if (!"OTTO".equals(Encoding.getAscii().getString(data, 0, 4))) {
            addFontData(data);
            return;
        }
        addFontData(OpenTypeConverter.toTrueType(data));
    }

    public static String[] getFontFolders() {
        return FontFolderSettings.getInstance().getFolders();
    }

    private static void loadFontDirectories(String[] paths) {
        // The configured folders are normalized first so the new paths can be compared against
        // them in the same normalized form.
        synchronized (lock) {
            Dictionary<String, String> existingFolders = new Dictionary();
            List<String> newFolders = new List();
            for (String existingFolder : getFontFolders()) {
                String str = CommonHelper.normalizePath(existingFolder);
                existingFolders.set_Item(str, str);
            }
            for (String d : paths) {
                String path = CommonHelper.normalizePath(d);
                // A path is skipped if the raw string is not an existing directory or its
                // normalized form is already configured. Paths in one call are not checked against
                // each other, so a repeated path is read again and listed again in newFolders.
                if (!(!Directory.exists(d) || existingFolders.containsKey(path))) {
                    Dictionary<String, List<FontInfo>> d2 = FontFileReader.readFolder(path, true);
                    Iterator keyIterator = d2.getKeys().iterator();
                    try {
                        while (keyIterator.hasNext()) {
                            String current = (String) keyIterator.next();
                            // The first list stored for a family key wins; later folders with the
                            // same key add nothing.
                            if (!fontFamilies.containsKey(current)) {
                                fontFamilies.addItem(current, d2.get_Item(current));
                            }
                        }
                    } finally {
                        if (TypeChecks.isInstanceOf(keyIterator, IDisposable.class)) {
                            ((IDisposable) keyIterator).dispose();
                        }
                    }
                    newFolders.addItem(path);
                }
            }
            // Only the folders added by this call are passed on.
            FontFolderSettings.getInstance().setFolders((String[]) newFolders.toArray(new String[0]), true);
        }
        // The cache refresh runs after the lock is released.
        FontCache.refresh();
    }

    private static void addFontData(byte[] bytes) {
        synchronized (lock) {
            try {
                // Unreadable data gives null and is dropped; a family already present keeps its
                // first bytes, and FontCache receives only the bytes that were stored.
                FontInfo f = FontFileReader.readFont(bytes);
                if (f != null) {
                    if (!fontData.containsKey(f.getFamilyName())) {
                        fontData.addItem(f.getFamilyName(), bytes);
                        FontCache.addFont(bytes);
                    }
                }
            } catch (Exception exception) {
                // Any exception from reading or storing is handed to CommonHelper and not rethrown
                // from this method.
                CommonHelper.handleException(exception);
            }
        }
    }

    static boolean containsFontFamily(String fontFamily) {
        String array[] = new String[]{null};
        // True when either a folder-loaded font reports this family name or single-file bytes
        // exist under it; the canonical name that is found goes unused.
        boolean result = FontsLoader.findFontFamily(fontFamily, array) || fontData.containsKey(fontFamily);
        String bstr = array[0];
        return result;
    }

    static Dictionary<String, byte[]> copyFontData() {
        // New String keys and cloned arrays mean the caller's later changes to the copy do not
        // reach the registry, and the reverse.
        Dictionary<String, byte[]> copy = new Dictionary(fontData.size());
        synchronized (lock) {
            Iterator iterator = fontData.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<String, byte[]> kv = (KeyValuePair) iterator.next();
                    copy.addItem(new String((String) kv.getKey()), ((byte[]) kv.getValue()).clone());
                }
            } finally {
                if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return copy;
    }

    /**
     * Both arrays must have at least one element. A folder match sets canonicalFontFamily[0] to
     * the folder key and returns true without filling outPair, which stays null. fontData is
     * looked up for the bytes only when no folder font matches.
     */
    static boolean tryGetFontData(String fontFamily, String[] canonicalFontFamily, byte[][] outPair) {
        canonicalFontFamily[0] = null;
        outPair[0] = null;
        return FontsLoader.findFontFamily(fontFamily, canonicalFontFamily) || fontData.tryGetValue(fontFamily, outPair);
    }

    /**
     * Scans every key and every FontInfo under it, comparing FontInfo family names rather than
     * keys with StringUtil.areEqual; the first match in iteration order returns its key. With no
     * match the output is cleared and false is returned.
     */
    static boolean findFontFamily(String fontFamily, String[] canonicalFontFamily) {
        synchronized (lock) {
            Iterator iterator = fontFamilies.getKeys().iterator();
            try {
                while (iterator.hasNext()) {
                    String current = (String) iterator.next();
                    Iterator iterator2 = fontFamilies.get_Item(current).iterator();
                    try {
                        while (iterator2.hasNext()) {
                            if (StringUtil.areEqual(((FontInfo) iterator2.next()).getFamilyName(), fontFamily)) {
                                canonicalFontFamily[0] = current;
                                return true;
                            }
                        }
                    } finally {
                        if (TypeChecks.isInstanceOf(iterator2, IDisposable.class)) {
                            ((IDisposable) iterator2).dispose();
                        }
                    }
                }
            } finally {
                if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        canonicalFontFamily[0] = null;
        return false;
    }

    static {
        lock = new Object();
        fontFamilies = new Dictionary();
        fontData = new Dictionary();
    }
}
