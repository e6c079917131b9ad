/*
 * Resolves per-culture string tables and looks up single strings in them. getLocalizedStrings
 * checks the shared cache first; on a miss it tries a local XML file when localRoot is set, then
 * the resource store, and caches the table it obtains. Both sources use the name
 * LocalizedStrings-<culture>.xml, and parsing is left to LocalizedStrings.
 */
package com.belvovio.comparison.internal.localization;

import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.Dictionary;
import com.belvovio.comparison.internal.c.a.ms.a.d.CultureInfo;
import com.belvovio.comparison.internal.c.a.ms.a.e.File;
import com.belvovio.comparison.internal.c.a.ms.a.e.FileStream;
import com.belvovio.comparison.internal.c.a.ms.a.e.Path;
import com.belvovio.comparison.internal.c.a.ms.a.e.Stream;
import com.belvovio.comparison.internal.c.a.ms.a.f.b;

/**
 * Loads per-culture string tables. A file under localRoot is preferred over the resource store.
 * Tables are shared by every instance through a static cache keyed by resource root and culture
 * name.
 */
public class LocalizedStringLoader {

    private final CultureInfo defaultCulture = CultureInfo.hQ("en-US");

    private final String resourceRoot;

    private String localRoot;

    private final b resourceStore;


    /**
     * Static and keyed by resource root and culture name, so loaders with different resource roots
     * keep separate tables.
     */
    private static volatile Dictionary<String, LocalizedStrings> cache;

    /**
     * Double-checked creation: the unlocked check skips locking once the dictionary exists, and
     * the volatile field makes the built dictionary visible to other threads.
     */
    private static Dictionary<String, LocalizedStrings> getCache() {
        if (cache == null) {
            synchronized (cacheCreationLock) {
                if (cache == null) {
                    cache = new Dictionary<String, LocalizedStrings>();
                }
            }
        }
        return cache;
    }

    private static final Object cacheCreationLock = new Object();
    private static final Object cacheLock = new Object();

    public LocalizedStringLoader(String resourceRoot, b resourceStore) {
        this.resourceRoot = resourceRoot;
        this.resourceStore = resourceStore;
    }

    /**
     * Returns null only when no table exists for the culture; a table without the key makes
     * getString throw instead.
     */
    public String getLocalizedString(String key, CultureInfo culture) {
        LocalizedStrings strings = this.getLocalizedStrings(culture);
        return strings == null ? null : strings.getString(key);
    }

    public LocalizedStrings getLocalizedStrings(CultureInfo culture) {
        LocalizedStrings result = null;
        LocalizedStrings strings = null;
        // For root "res" and culture "de-DE" the key is "res/de-DE".
        String name = resourceRoot + "/" + culture.getName();
        boolean shouldLoad;
        synchronized (cacheLock) {
            shouldLoad = !(getCache().containsKey(name));
        }
        // Lookup and store take cacheLock separately, so loading runs outside the lock and two
        // callers missing the same name can each load a table.
        boolean isInCache = !shouldLoad;
        if (isInCache) {
            synchronized (cacheLock) {
                result = getCache().get_Item(name);
            }
            strings = result;
        } else {
            // a local file takes precedence over the embedded resource
            if (localRoot != null) {
                result = loadFromLocalFile(culture);
            }
            if (result == null) {
                result = loadFromResource(culture);
            }
            strings = result;
            // A null table is not cached, so a culture with neither file nor resource is searched
            // again on every call.
            if (result != null) {
                synchronized (cacheLock) {
                    getCache().set_Item(name, result);
                }
            }
        }

        return strings;
    }

    String getLocalFilePath(CultureInfo culture) {
        // For culture "de-DE" the name is "LocalizedStrings-de-DE.xml", which Path.ai receives
        // together with localRoot.
        String name = am.format("LocalizedStrings-{0}.xml", culture.getName());

        return Path.ai(localRoot, name);
    }

    String getResourcePath(CultureInfo culture) {
        // For root "res" and culture "de-DE" this gives "res/LocalizedStrings-de-DE.xml".
        return am.format("{0}/LocalizedStrings-{1}.xml", resourceRoot, culture.getName());
    }

    private LocalizedStrings loadFromLocalFile(CultureInfo culture) {
        String filePath = getLocalFilePath(culture);
        LocalizedStrings result;
        // A missing file yields null, which sends getLocalizedStrings on to the resource store.
        if (!File.exists(filePath)) {
            return null;
        }
        // mode 3: open an existing file
        FileStream s = new FileStream(filePath, 3);
        try {
            result = new LocalizedStrings(s);
        } finally {
            if (s != null) s.dispose();
        }
        return result;
    }

    private LocalizedStrings loadFromResource(CultureInfo culture) {
        LocalizedStrings result;
        String resourcePath = getResourcePath(culture);
        Stream s = resourceStore.it(resourcePath);
        try {
            // A null stream from the store yields a null table instead of an exception.
            result = s == null ? null : new LocalizedStrings(s);
        } finally {
            if (s != null) s.dispose();
        }
        return result;
    }

}
