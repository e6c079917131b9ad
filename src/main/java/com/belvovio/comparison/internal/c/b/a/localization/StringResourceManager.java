/*
 * Resolves localized strings for a culture. It loads a LocalizedStrings table once per base name
 * and culture and keeps it in a static cache shared by all instances. getResourceFor checks the
 * cache under a lock, tries an XML file in the configured directory, then falls back to an
 * embedded resource read through the loader, and caches only a successful load. getString returns
 * null when neither source gives a table; otherwise it delegates to LocalizedStrings, which throws
 * for an unknown key.
 */
package com.belvovio.comparison.internal.c.b.a.localization;

import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;
import com.belvovio.comparison.internal.engine.ported.net.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.io.File2;
import com.belvovio.comparison.internal.io.FileStream;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.reflection.metadata.MsRuntimeAssembly;
import com.belvovio.comparison.logging.LoggerFacade;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.internal.io.Path2;

/**
 * Resource manager for localized strings, loaded from a directory or from
 * embedded resources and cached per culture.
 */
public class StringResourceManager implements LayoutRenderer {
    private final String baseResourceName;
    private final MsRuntimeAssembly resourceLoader;
    /**
     * When this is null, getResourceFor skips the file lookup and goes straight to embedded
     * resources.
     */
    private String directory;
    private final CultureInfo fallbackCulture = new CultureInfo("en", "US");

    /**
     * Shared by all instances and keyed by base name and culture name, so managers with different
     * base names keep separate entries.
     */
    private static volatile Dictionary<String, LocalizedStrings> cache;
    private static final Object cacheLock = new Object();
    private static final Object lock = new Object();

    /**
     * Lazy creation with a double check: the volatile field lets the unlocked first check see a
     * fully built dictionary, and the second check under cacheLock stops two threads from each
     * creating one.
     */
    private static Dictionary<String, LocalizedStrings> getCache() {
        if (cache == null) {
            synchronized (cacheLock) {
                if (cache == null) {
                    cache = new Dictionary<>();
                }
            }
        }
        return cache;
    }

    public StringResourceManager(String baseName, MsRuntimeAssembly loader) {
        baseResourceName = baseName;
        resourceLoader = loader;
    }

    public String getString(String name, CultureInfo culture) {
        LocalizedStrings resources = getResourceFor(culture);
        if (null == resources) {
            return null;
        }

        return resources.getString(name);
    }

    private LocalizedStrings getResourceFor(CultureInfo culture) {
        LocalizedStrings resources = null;
        // Example: base name "Strings" and culture name "de-DE" give the key "Strings/de-DE".
        String key = baseResourceName + "/" + culture.getName();

        boolean mustLoad;
        // Only the lookup and the store are locked, so file parsing runs outside the lock and does
        // not block lookups of other keys.
        synchronized (lock) {
            mustLoad = !getCache().containsKey(key);
        }

        if (mustLoad) {
            if (null != directory) {
                resources = loadFromDirectory(culture);
            }

            if (null == resources) {
                resources = loadFromEmbedded(culture);
            }

            // A failed load is not cached, so every later call for that culture tries both sources
            // again.
            if (null != resources) {
                synchronized (lock) {
                    getCache().set_Item(key, resources);
                }
            }
        } else {
            synchronized (lock) {
                resources = getCache().get_Item(key);
            }
        }

        return resources;
    }

    /**
     * Example: directory "res" and culture name "fr-FR" give Path2.combine("res",
     * "LocalizedStrings-fr-FR.xml"); unlike buildResourcePath, underscores in the name are kept.
     */
    String buildLocalPath(CultureInfo culture) {
        String name = StringUtils.format("LocalizedStrings-{0}.xml", new Object[] {culture.getName()
        });
        return Path2.combine(directory, name);
    }

    String buildResourcePath(CultureInfo culture) {
        String name = culture.getName();
        // Underscores become hyphens, so base "Strings" with culture name "en_US" gives
        // "Strings/LocalizedStrings-en-US.xml"; a null name is passed to the format unchanged.
        if (null != name) {
            name = name.replace('_', '-');
        }

        return StringUtils.format("{0}/LocalizedStrings-{1}.xml", new Object[] {baseResourceName,
                                                                                name});
    }

    private LocalizedStrings loadFromDirectory(CultureInfo culture) {
        String fileName = buildLocalPath(culture);

        // A missing file yields null, which makes getResourceFor fall back to embedded resources.
        if (!File2.fileExists(fileName)) {
            return null;
        }

        FileStream stream = new FileStream(fileName, 3);
        try {
            return new LocalizedStrings(stream);
        } finally {
            // The stream is disposed whether or not parsing succeeds; by then the constructor has
            // already read every entry.
            stream.dispose();
        }
    }

    private LocalizedStrings loadFromEmbedded(CultureInfo culture) {
        String resourceName = buildResourcePath(culture);
        LoggerFacade.debug("5b9febc0571b - ResourceName = " + resourceName);
        // A null stream means no embedded resource exists under that name, which leads to a null
        // result and no cache entry.
        Stream2 stream = resourceLoader.loadAssembly(resourceName);
        try {
            if (null == stream) {
                return null;
            } else {
                return new LocalizedStrings(stream);
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }
}
