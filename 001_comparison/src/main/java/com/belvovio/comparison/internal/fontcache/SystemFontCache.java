/*
 * Builds a font cache that resolves names against fonts installed on the host. Construction lets
 * the base class set up its alias map, then registers each standard font folder that exists, then
 * adds fallback aliases for Java's logical font names. A lookup builds an AWT font for the name
 * and retries with Font.decode. It accepts the result only when its name, or its family name in a
 * Chinese, Japanese or Korean locale, matches the request.
 */
package com.belvovio.comparison.internal.fontcache;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.helpers.StreamHolder;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.lang.Predicate2;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.lang.StringHelper;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.families.FontFamilyRef;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.families.GenericFamily;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.families.PlatformFonts;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fontdata.SystemFontRegistry;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.globalization.Lcid;
import com.belvovio.comparison.internal.document.render.engine.support.SystemPaths;

import java.awt.Font;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/// <summary>
/// Prepares and maintains dynamic font cache loaded from standard
/// OS paths.
/// </summary>
class SystemFontCache extends AbstractFontCache {

    /**
     * Localized family names in these locales are also compared, so a font asked for by its CJK
     * name still matches.
     */
    private static final Iterable<Locale> cjkLocales =
        Arrays.asList(
            Lcid.toLocale(Lcid.forName("zh-CN")),
            Lcid.toLocale(Lcid.forName("ja-JP")),
            Lcid.toLocale(Lcid.forName("ko-KR")));

    /**
     * Creates the cache without a primary font, registers the existing
     * standard font folders and the default font family aliases.
     */
    protected SystemFontCache() {
        // No primary font is loaded, so the default font starts as null and getFont skips its
        // default-name shortcut until one is set.
        super((Font) null);
        scanSystemFonts();
        // The super call has already created the alias map that addAlias writes into here.
        registerDefaultAliases();
    }

    protected SystemFontCache(InputStream stream) {
        super(stream);
        scanSystemFonts();
        registerDefaultAliases();
    }

    @Override
    protected Font findFont(String fontName) {
        if (StringHelper.isNullOrEmpty(fontName)) {
            return null;
        }

        Font font;
        try {
            font = new Font(fontName, Font.PLAIN, 12);
            if (StreamHolder.isUnresolved(font.getFamily())) {
                // When the plain constructor leaves the family unresolved, Font.decode gets a
                // second try; it also accepts names with style and size suffixes such as
                // "Arial-BOLD-12".
                font = Font.decode(fontName);
            }
            if (StreamHolder.isUnresolved(font.getFamily())) {
                // getFont records this null under the name, so later requests for that name go
                // straight to the default font.
                return null;
            }

            // A resolved font that matches neither directly nor in a CJK locale is rejected rather
            // than returned as a substitute.
            return matchesFont(font, fontName) ? font : null;
        } catch (Exception ignore) {
            // On failure the name is aliased to the current default font's name, so the next
            // resolveAlias call redirects it before findFont runs again.
            addAlias(fontName, getDefaultFont().getName());
            return getDefaultFont();
        }
    }

    private static boolean matchesFont(final Font font, final String fontName) {
        if (StringHelper.matchesName(font.getName(), fontName, (short) 3)) {
            return true;
        }

        // find yields a non-null item only when some CJK locale's family name matches.
        return ArrayUtil.find(cjkLocales, new Predicate2() {
            public boolean matchesLocale(Locale locale) {
                return StringHelper.matchesName(font.getFamily(locale), fontName, (short) 3);
            }

            @Override
            public boolean matches(Object item) {
                return matchesLocale((Locale) item);
            }
        }) != null;
    }

    private void addAlias(String aliasName, String family, String defaultFamily) {
        // With no existing alias, resolveAlias("Serif") gives "serif", which equals the name
        // ignoring case, so the hard-coded default family is stored; otherwise the given family
        // name is.
        addAlias(aliasName, resolveAlias(aliasName).equalsIgnoreCase(aliasName) ? defaultFamily : family);
    }

    private void addAlias(String aliasName, GenericFamily family, String defaultFamily) {
        String fallBackName;
        try {
            // If the generic family cannot report its name, the hard-coded default family is used
            // instead.
            fallBackName = family.familyName();
        } catch (Exception ignored) {
            fallBackName = defaultFamily;
        }

        addAlias(aliasName, fallBackName, defaultFamily);
    }

    private void addAlias(String aliasName, FontFamilyRef family, String defaultFamily) {
        // Unlike the GenericFamily overload, an exception from familyName is not caught here and
        // reaches the constructor.
        addAlias(aliasName, family.familyName(), defaultFamily);
    }

    private void registerDefaultAliases() {
        // Common fallbacks for system default fonts (without any particular order).
        addAlias(Font.MONOSPACED, GenericFamily.monospace(), "Courier New");
        addAlias(Font.SERIF, GenericFamily.serif(), "Times New Roman");
        addAlias(Font.SANS_SERIF, GenericFamily.sansSerif(), "Microsoft Sans Serif");
        addAlias(Font.DIALOG, PlatformFonts.dialog(), "Tahoma");
        addAlias(Font.DIALOG_INPUT, PlatformFonts.dialog(), "Tahoma");
        // The base two-argument addAlias stores this mapping unconditionally.
        addAlias("Cambria Math", "Cambria");
    }

    /// <summary>
    /// Registers those of the standard OS font folders that exist.
    /// </summary>
    private static void scanSystemFonts() {
        // The set keeps one entry for folders that reach the same absolute path.
        HashSet<String> fontsPaths = new HashSet<String>();
        String[] possibleFontPaths = new String[] {
            SystemPaths.primaryFontDirectory(),
            "/Library/Fonts",
            "/System/Library/Fonts/",
            "/usr/share/fonts",
            "/usr/local/share/fonts",
            "/usr/share/X11/fonts/",
            "/usr/X11R6/lib/X11/fonts",
            System.getProperty("user.home") + "/.fonts",
            System.getProperty("user.home") + "/.local/share/fonts"
        };
        for (String path : possibleFontPaths) {
            Path checkPath = Paths.get(path);
            if (Files.isDirectory(checkPath) && Files.exists(checkPath)) {
                fontsPaths.add(checkPath.toAbsolutePath().toString());
            }
        }

        // Registration is static and runs on every construction, using the folders that exist at
        // that moment.
        SystemFontRegistry.instance().register(fontsPaths.toArray(new String[fontsPaths.size()]), true);
    }
}
