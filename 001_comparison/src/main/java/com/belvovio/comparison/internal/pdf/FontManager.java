package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.exceptions.FontNotFoundException;
import com.belvovio.comparison.internal.c.a.pd.fonts.ContextFactory;
import com.belvovio.comparison.internal.c.a.pd.fonts.FontType;
import com.belvovio.comparison.internal.c.a.pd.internal.accessors.ValueAccessor;
import com.belvovio.comparison.internal.c.a.pd.internal.eps.postscript.PostScriptFonts;
import com.belvovio.comparison.internal.c.a.pd.internal.fontconversion.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontData;
import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontDefinition;
import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontFace;
import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontParser;
import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.InternalFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fontindex.FontFolderIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.fontregistry.FontDirectoryRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.fontrepository.FontRepository;
import com.belvovio.comparison.internal.c.a.pd.internal.lookup.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamReader;

import java.io.File;
import java.io.InputStream;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Looks up, loads and manages fonts and system font folders.
 */
public final class FontManager {
    private static final Logger log = Log.getLogger(FontManager.class.getName());

    private static final NameIndex fontExtensions = new NameIndex("ttf", "ttc", "otf", "pfb", "pfa");
    private static boolean initialized = false;
    // Holder of the scanned font folders; holds no list until the first scan.
    private static ValueAccessor<List<String>> folderHolder = new ValueAccessor() {
        public List<String> getValue() {
            return null;
        }

        public void setValue(List<String> value) {
        }

        @Override
        public Object getRawValue() {
            return getValue();
        }

        @Override
        public void setRawValue(Object object) {
            setValue((List<String>) object);
        }
    };

    /**
     * Returns the font configuration of the current font repository.
     * 
     * @return The object itself.
     */
    public static ContextFactory getFontConfig() {
        return FontRepository.instance().getConfig();
    }

    /**
     * Searches for a font by name in current font repository.
     * 
     * @param name A name of the font.
     * @return A {@code FontInfo} object representing the font.
     * @throw FontNotFoundException when font is not found.
     */
    public static FontInfo getFont(String name) {
        FontDefinition fontDef = FontRepository.instance().find(name);
        if (fontDef == null)
            throw new FontNotFoundException(StringFormatter.format("Font {0} was not found", name));
        InternalFont internalFont = Flags.convert(fontDef);
        return new FontInfo(internalFont);
    }

    /**
     * Searches for a font by name in current font repository.
     * 
     * @param name A name of the font.
     * @param enableFontAdjustment A flag that enables font adjustment during the lookup.
     * @return A {@code FontInfo} object representing the font.
     * @throw FontNotFoundException when font is not found.
     */
    public static FontInfo getFont(String name, boolean enableFontAdjustment) {
        FontDefinition fontDef = FontRepository.instance().find(name, false, enableFontAdjustment);
        if (fontDef == null)
            throw new FontNotFoundException(StringFormatter.format("Font {0} was not found", name));
        InternalFont internalFont = Flags.convert(fontDef);
        return new FontInfo(internalFont);
    }

    /**
     * Searches for a font by name and style in current font repository.
     * 
     * @param name A name of the font.
     * @param style A {@code FontStyle} value.
     * @return A {@code FontInfo} object representing the font.
     * @throw ArgumentException2 when font is not found.
     */
    public static FontInfo getFontWithStyle(String name, int style) {
        return resolveFontWithStyle(name, style, false);
    }

    /**
     * Searches for a font by name and style in current font repository.
     * 
     * @param name A name of the font.
     * @param fontStyle A {@code FontStyle} value.
     * @param enableFontAdjustment A flag that enables font adjustment during the lookup.
     * @return A {@code FontInfo} object representing the font.
     * @throw ArgumentException2 when font is not found.
     */
    public static FontInfo resolveFontWithStyle(String name, int fontStyle, boolean enableFontAdjustment) {
        // Style words found in the name are merged into the style bits and removed from the family
        // name, and the candidate names are then rebuilt. For example, "ArialBoldItalic" with
        // style 0 gives style 3, family "Arial", and the candidates "ArialBoldItalic",
        // "ArialItalicBold", "ArialBoldOblique" and "ArialObliqueBold".
        int style = fontStyle;
        String fontFamilyName = name;
        String bold = StringFormatter.Empty;
        // The HashSet drops duplicate candidates, but its iteration order is not insertion order.
        // The order in which selectFont tries the names is therefore unspecified.
        HashSet<String> fontNames = new HashSet<String>();
        // style bits: 1 = bold, 2 = italic
        if (StringFormatter.indexOf(name, "Bold") != -1) {
            style |= 1;
            fontFamilyName = StringFormatter.replace(fontFamilyName, "Bold", StringFormatter.Empty);
        }

        // Italic and Oblique both set bit 2, so either word in the name asks for the slanted
        // style.
        if (StringFormatter.indexOf(name, "Italic") != -1) {
            style |= 2;
            fontFamilyName = StringFormatter.replace(fontFamilyName, "Italic", StringFormatter.Empty);
        }

        if (StringFormatter.indexOf(name, "Oblique") != -1) {
            style |= 2;
            fontFamilyName = StringFormatter.replace(fontFamilyName, "Oblique", StringFormatter.Empty);
        }

        if ((style & 1) != 0)
            bold = "Bold";

        if ((style & 2) != 0) {
            fontNames.add(StringFormatter.concat(fontFamilyName, bold, "Italic"));
            fontNames.add(StringFormatter.concat(fontFamilyName, "Italic", bold));
            fontNames.add(StringFormatter.concat(fontFamilyName, bold, "Oblique"));
            fontNames.add(StringFormatter.concat(fontFamilyName, "Oblique", bold));
        } else {
            fontNames.add(StringFormatter.concat(fontFamilyName, bold));
            // Only a fully plain request also tries "<family>Regular". Style 1 tries just
            // "<family>Bold".
            if (style == 0)
                fontNames.add(StringFormatter.concat(fontFamilyName, "Regular"));
        }

        FontDefinition fontDef = selectFont(fontNames, enableFontAdjustment);
        // The style appears in the message whenever any bit is set, including bits taken from the
        // name rather than from fontStyle.
        if (fontDef == null) {
            if (style != 0)
                throw new ArgumentException2(StringFormatter.format("Font {0} with style {1} was not found",
                        name, EnumFormatter.formatEnum(FontStyle.class, style)));
            throw new ArgumentException2(StringFormatter.format("Font {0} was not found", name));
        }
        InternalFont internalFont = Flags.convert(fontDef);
        return new FontInfo(internalFont);
    }

    /**
     * An exact match is returned at once. A match that needed adjustment (adjustedFontName set) is
     * kept aside and used only if no candidate matches exactly. The one-element array is an
     * out-parameter for the adjusted name, and its previous value is passed in again on each
     * iteration.
     */
    private static FontDefinition selectFont(HashSet<String> fontNames, boolean enableFontAdjustment) {
        String adjustedFontName = null;
        Dictionary2<String, FontDefinition> fonts = new Dictionary2<String, FontDefinition>();
        for (String name : fontNames) {
            String[] tmp = { adjustedFontName };
            FontDefinition fontDef = FontRepository.instance().find(name, false, enableFontAdjustment, tmp);
            adjustedFontName = tmp[0];
            if (fontDef != null) {
                if (adjustedFontName == null)
                    return fontDef;
                fonts.addItem(name, fontDef);
            }
        }

        // This falls back to the first adjusted match in the dictionary's key order. The result is
        // null only when no candidate matched at all.
        if (fonts.size() > 0) {
            Iterator<String> keys = fonts.getKeys().iterator();
            if (keys.hasNext())
                return fonts.get_Item(keys.next());
        }
        return null;
    }

    /**
     * Loads a font from specified stream.
     * 
     * @param stream An input stream.
     * @param fontType A {@code FontType} value.
     * @return A {@code FontInfo} object representing the font, or null if the font could not be parsed.
     * @throw IllegalStateException Font type is not supported.
     */
    public static FontInfo loadFont(InputStream stream, int fontType) {
        return loadFontFromStream(Stream.fromJava(stream), fontType);
    }

    /**
     * Unsupported types throw before the stream is touched. Parse failures, by contrast, come back
     * as null.
     */
    static FontInfo loadFontFromStream(Stream stream, int fontType) {
        // font types: 0 = TrueType, 1 = OpenType
        if (fontType != 0
                && fontType != 1)
            throw new IllegalStateException(StringFormatter.format("font type {0} is not supported",
                    EnumFormatter.formatEnum(FontType.class, fontType)));

        FontFormat fontFormat = fontType == 0
                ? FontFormat.TTF
                : FontFormat.OTF;

        StreamReader streamReader = new StreamReader(stream);
        byte[] bytes;
        try {
            // The whole stream is buffered in memory in one read sized by its length. The reader
            // is disposed even when the read throws.
            bytes = streamReader.readBytes((int) stream.getLength());
        } finally {
            if (streamReader != null)
                streamReader.dispose();
        }

        // Any parse failure is logged at INFO and turned into a null result rather than an
        // exception.
        try {
            return new FontInfo(FontParser.parse((new FontDefinition(fontFormat, new FontFace[] { new FontFace(new FontData(bytes)) }))));
        } catch (Exception e) {
            log.log(Level.INFO, "Exception occur.", e);
        }
        return null;
    }

    /**
     * Makes sure that font index in memory are created and system fonts are indexed.
     */
    public static void initialize() {
        // Calling instance() creates the repository and indexes system fonts; the returned object
        // is not needed here.
        FontRepository.instance();
    }

    /**
     * Returns the initialization flag.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Clears all system fonts folder entries.
     */
    public static void clear() {
        folderHolder.clear();
    }

    /**
     * Both folder accessors lock on the FontManager class.
     */
    private static synchronized List<String> getFolderList() {
        return folderHolder.get();
    }

    private static synchronized void setFolderList(List<String> value) {
        folderHolder.set(value);
    }

    /**
     * Returns a list of scanned system font files folders.
     * 
     * @return A list of scanned system font files folders.
     */
    public static List<String> getFontFolders() {
        // The first call scans the system folders without reloading the font cache.
        if (getFolderList() == null)
            FontManager.scanSystemFonts(false);

        return getFolderList();
    }

    /**
     * Checks if system fonts are available in current environment.
     */
    public static boolean isSystemFontAvailable() {
        return FontRepository.isAvailable();
    }

    /**
     * Add font folder by a name of the folder.
     */
    static boolean addFontFolder(String folderName) {
        // Returns true only when a new, existing directory was added. Empty, "/", missing,
        // non-directory or already-listed names return false, and so does an access-control
        // denial.
        try {
            if (folderName.isEmpty() || "/".equals(folderName))
                return false;

            File fontFolder = new File(folderName);
            if (!fontFolder.exists())
                return false;

            if (!fontFolder.isDirectory())
                return false;

            // A trailing separator is added so entries compare equal. For example,
            // "/usr/share/fonts" becomes "/usr/share/fonts/" and matches an earlier entry with
            // that spelling.
            if (!folderName.endsWith("/") && !folderName.endsWith("\\"))
                folderName += '/';

            boolean found = false;
            for (String dir : getFontFolders())
                if (dir.equals(folderName))
                    found = true;

            if (found)
                return false;

            getFontFolders().add(folderName);
            // The whole list is registered again, not just the new folder. Every stored entry ends
            // with a separator, so dropping the last character removes exactly that:
            // "/usr/share/fonts/" becomes "/usr/share/fonts".
            String[] folders = getFontFolders().toArray(new String[getFontFolders().size()]);
            for (int i = 0; i < folders.length; i++)
                folders[i] = folders[i].substring(0, folders[i].length() - 1);
            FontFolderIndex.instance().register(folders, true);

            try {
                // The directory registry is used only when the runtime version string contains
                // none of "1.5", "1.6" or "1.7". A failure there is logged and does not stop the
                // PostScript registration below.
                String version = System.getProperty("java.version");
                if (!version.contains("1.5") && !version.contains("1.6") && !version.contains("1.7"))
                    FontDirectoryRegistry.instance().register(folders, true);
            } catch (Exception e) {
                Log.logException(e);
            }
            // The cache is cleared before re-registering so PostScript font lookups see the
            // updated folder list.
            PostScriptFonts.clearCache();
            PostScriptFonts.registerFolders(folders, true, new ArrayList());
            return true;
        } catch (AccessControlException e) {
            return false;
        }
    }

    private synchronized static String getWindowsDirectory() {
        return Environment.getEnvironmentVariable("WINDIR");
    }

    /**
     * The folder list is reset to empty first, so a rescan replaces the previous list rather than
     * extending it. Platform ids 0 to 3 take the Windows folders; every other id takes the
     * directories from DateFormatter.getSystemFontDirectories.
     */
    static void scanSystemFonts(boolean reloadFontCache) {
        int platformID = Environment.operatingSystem().platformId();
        setFolderList(new ArrayList<String>());
        switch (platformID) {
            // Windows platforms
            case 0:
            case 1:
            case 2:
            case 3:
                addFontFolder(FileUtils.combine(getWindowsDirectory(), "Fonts/"));
                addFontFolder(StringFormatter.joinObjects(
                        Environment.getSpecialFolderPath(28), FileUtils.DirectorySeparatorChar, "Microsoft",
                        FileUtils.DirectorySeparatorChar, "Windows", FileUtils.DirectorySeparatorChar, "Fonts"));
                break;

            default:
                List<String> dirs = DateFormatter.getSystemFontDirectories();
                for (String dir : dirs)
                    addFontFolder(dir);
                break;
        }
        // The final list is registered again after the scan, which also covers the case where no
        // folder was added. The trailing separator is stripped as in addFontFolder.
        String[] folders = getFolderList().toArray(new String[getFolderList().size()]);
        for (int i = 0; i < folders.length; i++)
            folders[i] = folders[i].substring(0, folders[i].length() - 1);
        FontFolderIndex.instance().register(folders, true);

        // The repository is reloaded only when the caller asks. getFontFolders scans without
        // reloading.
        if (reloadFontCache)
            FontRepository.instance().reload();
    }
}
