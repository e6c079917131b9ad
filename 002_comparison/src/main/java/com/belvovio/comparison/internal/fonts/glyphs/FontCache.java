/*
 * Resolves a font name plus bold and italic flags to a FontFace through one shared cache. Fonts
 * come from providers wrapped as FontSource objects and from FontFace objects registered directly.
 * findFont searches the sources first, then the registered fonts, then looks for "Arial" in the
 * sources. When no source exists, it first tries to add a default font directory.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.vendor.office.core.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.vendor.office.core.runtime.system.Environment;
import com.belvovio.comparison.internal.vendor.office.core.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.vendor.office.core.runtime.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.core.runtime.system.io.Directory;
import com.belvovio.comparison.internal.vendor.office.core.runtime.system.io.Path;
import com.belvovio.comparison.internal.vendor.office.core.util.collections.ItemList;
import com.belvovio.comparison.internal.vendor.office.fonts.FileFontProgram;
import com.belvovio.comparison.internal.vendor.office.fonts.FontFace;
import com.belvovio.comparison.internal.c.a.opentype.FontProgramsProvider;

public final class FontCache  {

    private static FontCache instance;

    private static final Object lock = new Object();

    /**
     * The second null check inside the lock means threads that race on the first call still
     * construct only one cache.
     */
    public static FontCache getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new FontCache();
                }
            }
        }

        return instance;
    }

    private ItemList<FontSource> sources;

    private ItemList<FontFace> fonts;

    private FontCache() {
        sources = new ItemList<FontSource>();
        fonts = new ItemList<FontFace>();
    }

    /**
     * A missing directory is reported through ChecksumFormat.fail and nothing is added; if fail
     * returns, the source list is unchanged.
     */
    public void addSourceDirectory(String directoryPath) {
        if (!Directory.exists(directoryPath)) {
            ChecksumFormat.fail(new ArgumentValueException(StringUtil.concat("Source directory must exist: ", directoryPath)));
            return;
        }

        addSource(new FileFontProgram(directoryPath));
    }

    public void addSource(FontProgramsProvider source) {
        if (source == null) {
            throw new NullArgumentException("source");
        }

        sources.addItem(new FontSource(source));
    }

    public void addFont(FontFace font) {
        if (font == null) {
            throw new NullArgumentException("font");
        }

        this.fonts.addItem(font);
    }

    /**
     * After clearing, the next findFont call sees no sources and tries the default directory
     * again.
     */
    public void clear() {
        this.sources.clear();
        this.fonts.clear();
    }

    public final boolean hasSources() {
        return sources.size() > 0;
    }

    public final boolean hasFonts() {
        return fonts.size() > 0;
    }

    FontFace findFont(String name, boolean isBold, boolean isItalic) {

        if (this.sources.size() == 0) {
            // Runs only while there are no sources, so adding any source beforehand skips the
            // default directory; if that directory is missing, the list stays empty and every
            // later call repeats the attempt.
            addSourceDirectory(Path.combine(Directory.getParent(Environment.getFolderPath(37)).getFullName(), "Fonts"));
        }

        // "Times" with bold and italic becomes "Times Bold Italic"; with italic only it becomes
        // "Times Italic".
        String fullName = StringUtil.format("{0}{1}{2}", name, isBold ? " Bold" : StringUtil.EMPTY,
                isItalic ? " Italic" : StringUtil.EMPTY);

        FontFace font = null;

        // Sources are tried in the order they were added, and the first hit wins.
        for (FontSource source : sources) {
            font = source.findFont(fullName);
            if (font != null) {
                break;
            }
        }

        if (font == null) {
            for (FontFace candidate : fonts) {
                // Both names are lowered before the case-insensitive comparison, so "times italic"
                // matches "Times Italic".
                if (StringUtil.equalsIgnoreCase(StringUtil.toLower(candidate.getName()), StringUtil.toLower(fullName))) {
                    return candidate;
                }
            }
        }

        // The fallback searches only the sources, not the registered fonts, and the result is
        // still null when no source has "Arial".
        if (font == null) {
            for (FontSource source : sources) {
                font = source.findFont("Arial");
                if (font != null) {
                    break;
                }
            }
        }
        return font;
    }
}
