/*
 * Looks up fonts through the FontManager singleton and keeps a list of local font directories. The
 * findFont methods turn a name, and optionally a style bit set, into one or more candidate names.
 * They ask FontManager for a FontDefinition and wrap the hit in a Font built from a
 * PdfObjectFactory font source. Directory handling starts in loadLocalFontPaths, which resets the
 * cached list and picks directories by platform code. It passes through addFontDirectory, which
 * validates and appends each path, and ends at FontFolderSettings and FontDirectoryCache, which
 * receive the whole list with trailing separators removed.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.FontNotFoundException;
import com.belvovio.comparison.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.fontcache.FontDirectoryCache;
import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontDataSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontDefinition;
import com.belvovio.comparison.internal.c.a.pd.internal.fontfolders.FontFolderSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontManager;
import com.belvovio.comparison.internal.c.a.pd.internal.holders.ValueHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Path;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameList;
import com.belvovio.comparison.internal.c.a.pd.text.FontSourceCollection;

import java.io.File;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public final class FontRepository
    {
        private static final Logger LOGGER = Logger.getLogger(FontRepository.class.getName());

        static
        {
            // Records from this logger are not forwarded to parent handlers, so nothing it logs
            // reaches the root console handler unless a handler is attached to this logger
            // directly.
            LOGGER.setUseParentHandlers(false);
        }

        /**
         * The list of font extensions.
         */
        private static final NameList fontExtensions = new NameList("ttf", "ttc", "otf", "pfb", "pfa");

        private static boolean replaceNotFoundFonts = false;

            /**
             * Returns the source collection held by the FontManager singleton.
             */
            public static FontSourceCollection getSources()
            {
                return FontManager.getInstance().getSources();
            }

        /**
         * Finds the font, based on the specified name.
         *
         * @param fontName The font name.
         * @return A {@link Font} with the specified name.
         */
            public static Font findFont(String fontName)
            {
                // A null result is the only miss signal checked; it becomes a
                // FontNotFoundException naming the requested font, and no style parsing or
                // alternative names are tried here.
                FontDefinition fontStreamSource = FontManager.getInstance().findFont(fontName);

                if (fontStreamSource == null)
                {
                    throw new FontNotFoundException(StringHelper.format("Font {0} was not found", new Object[]{fontName}));
                }

                FontDataSource fontSource = PdfObjectFactory.createFontSource(fontStreamSource);
                return new Font(fontSource);
            }

        /**
         * Finds the font, based on the specified name and style.
         *
         * @param fontFamilyName The font family name.
         * @param stl           The font style.
         * @return A {@link Font} with the specified name and style.
         */
            public static Font findFont(String fontFamilyName, int stl)
            {
                // Case-sensitive lookup, the same as calling the three-argument overload with
                // ignoreCase false.
                return findFont(fontFamilyName, stl, false);
            }

        /**
         * Finds the font, based on the specified name and style.
         *
         * @param fontFamilyName The font family name.
         * @param stl           The font style.
         * @param ignoreCase     Specifies whether the font name is matched ignoring case.
         * @return A {@link Font} with the specified name and style.
         */
            public static Font findFont(String fontFamilyName, int stl, boolean ignoreCase)
            {
                // f starts from the caller's style and gains bit 1 for Bold and bit 2 for Italic
                // or Oblique found in the family name, the same values FontStyles registers. Each
                // word found is removed from fontName so it is not repeated in the candidates; for
                // example "ArialBold" with stl 0 gives f 1 and fontName "Arial".
                int f = stl;
                String fontName = fontFamilyName, font = StringHelper.Empty;
                ErrorList<String> possibleFonts = new ErrorList<String>();

                if (StringHelper.indexOf(fontFamilyName, "Bold") != -1)
                {
                    f |= 1;
                    fontName = StringHelper.replace(fontName, "Bold", StringHelper.Empty);
                }

                if (StringHelper.indexOf(fontFamilyName, "Italic") != -1)
                {
                    f |= 2;
                    fontName = StringHelper.replace(fontName, "Italic", StringHelper.Empty);
                }

                if (StringHelper.indexOf(fontFamilyName, "Oblique") != -1)
                {
                    f |= 2;
                    fontName = StringHelper.replace(fontName, "Oblique", StringHelper.Empty);
                }

                // font holds the bold suffix, or stays empty when bit 1 is clear.
                if ((f & 1) != 0)
                {
                    font = "Bold";
                }

                // With the italic bit set, four candidates cover both suffix orders and both
                // Italic and Oblique; for "Arial" with stl 3 they are ArialBoldItalic,
                // ArialItalicBold, ArialBoldOblique, ArialObliqueBold. Without bold, font is
                // empty, so candidates coincide in pairs, such as ArialItalic twice.
                if ((f & 2) != 0)
                {
                    possibleFonts.addItem(StringHelper.concat(new String[]{fontName, font, "Italic"}));
                    possibleFonts.addItem(StringHelper.concat(new String[]{fontName, "Italic", font}));
                    possibleFonts.addItem(StringHelper.concat(new String[]{fontName, font, "Oblique"}));
                    possibleFonts.addItem(StringHelper.concat(new String[]{fontName, "Oblique", font}));
                }
                else
                {
                    // Without italic there is one styled candidate, the name plus an optional
                    // Bold; a plain request with f 0 also tries the Regular suffix, so "Arial"
                    // yields Arial then ArialRegular. Bits other than 1 and 2 keep f non-zero and
                    // so drop the Regular candidate.
                    possibleFonts.addItem(StringHelper.concat(new String[]{fontName, font}));

                    if (f == 0)
                    {
                        possibleFonts.addItem(StringHelper.concat(new String[]{fontName, "Regular"}));
                    }
                }

                // Candidates are tried in the order they were added, and the first match wins.
                FontDefinition fontInfo = findFontDefinition(possibleFonts, ignoreCase);
                if (fontInfo == null)
                {
                    // Unlike the single-argument overload, a miss here throws PdfException; when
                    // any style bit is set, the message names the style through FontStyles.
                    if (f != 0)
                    {
                        throw new PdfException(StringHelper.format("Font {0} with style {1} was not found", new Object[]{fontFamilyName, EnumHelper.getName(FontStyles.class, f)}));
                    }

                    throw new PdfException(StringHelper.format("Font {0} was not found", new Object[]{fontFamilyName}));
                }

                FontDataSource fontSource = PdfObjectFactory.createFontSource(fontInfo);

                return new Font(fontSource);
            }

        /**
         * Finds the font definition.
         *
         * @param fonts      The collections of possible fonts.
         * @param ignoreCase A value indicating whether the font name is matched ignoring case.
         * @return The font definition.
         */
        private static FontDefinition findFontDefinition(ErrorList<String> fonts, boolean ignoreCase)
        {
            // Walks the candidates in list order and returns the first definition FontManager
            // reports; an empty list or no match returns null, which the caller turns into an
            // exception.
            Iterator iterator = fonts.iterator();
            while (iterator.hasNext())
            {
                String possibleFont = (String) iterator.next();
                FontDefinition fontStreamSource = FontManager.getInstance().lookupFont(possibleFont, false, ignoreCase);

                if (fontStreamSource != null)
                {
                    return fontStreamSource;
                }
            }

            return null;
        }

            /**
             * Only obtains the FontManager singleton and discards it, so whatever getInstance does
             * on first use happens at this call rather than at the first lookup.
             */
            public static void loadFonts()
            {
                FontManager.getInstance();
            }

        public static boolean isReplaceNotFoundFonts()
        {
            return replaceNotFoundFonts;
        }

        private static ValueHolder<List<String>> localFontPathsHolder = new ValueHolder()
        {
            public List<String> getPaths()
            {
                return null;
            }

            public void setPaths(List<String> value)
            {

            }

            @Override
            public Object readValue()
            {
                return getPaths();
            }

            @Override
            public void writeValue(Object value)
            {
                setPaths((List) value);
            }
        };

        /**
         * Access to the holder is synchronized on the FontRepository class, so a get and a set
         * never run at the same time.
         */
        private static synchronized List<String> getCachedLocalFontPaths()
        {
            return localFontPathsHolder.get();
        }

        private static synchronized void setCachedLocalFontPaths(List<String> value)
        {
            localFontPathsHolder.set(value);
        }

            /**
             * A null cached value triggers a full platform scan with ignoreLockedFonts false, so
             * this path never asks FontManager to reload; the list is then read from the cache
             * again.
             */
            public static List<String> getLocalFontPaths()
            {
                if (getCachedLocalFontPaths() == null)
                {
                    loadLocalFontPaths(false);
                }
                return getCachedLocalFontPaths();
            }

        /**
         * Returns true only when the path passed every check and was new to the list.
         */
        static boolean addFontDirectory(String directoryPath)
        {
            try
            {
                // Empty paths and the bare root are refused, as are paths that do not exist or are
                // not directories; each case returns false without touching the list.
                if (directoryPath.isEmpty() || "/".equals(directoryPath)) return false;

                File dir = new File(directoryPath);
                if (!dir.exists()) return false;
                if (!dir.isDirectory()) return false;
                // Appending a slash makes "/usr/share/fonts" and "/usr/share/fonts/" the same
                // entry for the duplicate check below, and guarantees that every stored path ends
                // in one separator character.
                if (!(directoryPath.endsWith("/") || directoryPath.endsWith("\\")))
                    directoryPath += "/";

                // Duplicates are found by exact string equality, so the case and separator style
                // of a path matter.
                boolean exists = false;
                for (String strIter : FontRepository.getLocalFontPaths())
                    if (strIter.equals(directoryPath))
                        exists = true;

                if (exists)
                    return false;

                // The cached list is changed in place through getLocalFontPaths and then copied to
                // an array.
                FontRepository.getLocalFontPaths().add(directoryPath);
                String[] out = new String[FontRepository.getLocalFontPaths().size()];
                out = FontRepository.getLocalFontPaths().toArray(out);
                // strip the trailing separator
                for (int i = 0; i < out.length; i++) out[i] = out[i].substring(0, out[i].length() - 1);
                // Both receive the whole list, not only the new path, so each added directory
                // resends all earlier ones; "/usr/share/fonts/" arrives as "/usr/share/fonts".
                FontFolderSettings.getInstance().setFontFolders(out, true);
                FontDirectoryCache.getInstance().setFontFolders(out, true);
                return true;
            }
            catch (AccessControlException rse)
            {
                return false;
            }
        }

        private static synchronized String getWindowsFontDirectory()
        {
            // Reads the WINDIR environment variable, which the Windows branch combines with
            // "Fonts/".
            return StringConstants.getEnvironmentVariable("WINDIR");
        }

        static void loadLocalFontPaths(boolean ignoreLockedFonts)
        {
            int opSys = StringConstants.getOSVersion().getPlatform();
            // The list is replaced with a new empty one before any addFontDirectory call, because
            // each of those reads the list through getLocalFontPaths, which calls back into this
            // method whenever the cached value is null.
            setCachedLocalFontPaths(new ArrayList<String>());
            // The platform code chooses the candidate directories: codes 0 to 3 take the Windows
            // branch, 6 the macOS branch, and every other value the Unix list. Entries absent on
            // the machine are rejected by addFontDirectory and leave nothing in the list.
            switch (opSys)
            {
                // Windows platforms
                case 0:
                case 1:
                case 2:
                case 3: {
                    addFontDirectory(Path.combine(getWindowsFontDirectory(), "Fonts/"));
                    break;
                }
                case 6:
                {
                    addFontDirectory("/Library/Fonts/"); // font directories for MacOS X
                    addFontDirectory("~/Library/Fonts/");
                    addFontDirectory("/Network/Library/Fonts/");
                    addFontDirectory("/System/Library/Fonts/");
                    break;
                }
                default: // gather all fonts folder for Unix and the others systems
                {
                    addFontDirectory("/usr/openwin/lib/X11/fonts/TrueType/"); // SUN openwin
                    addFontDirectory("/usr/local/share/fonts/");
                    addFontDirectory("$home/.fonts/");
                    addFontDirectory("/usr/X11R6/lib/X11/fonts/ttfonts/"); // Original XFree86 location
                    addFontDirectory("~/.fonts/");
                    addFontDirectory("/usr/share/fonts/");
                    addFontDirectory("/usr/share/X11/fonts/TTF/");
                    addFontDirectory("/system/fonts/");
                    addFontDirectory("/QIBM/UserData/OS400/Fonts/"); // IBM AS400
                    // The home-directory entry is skipped when user.home is the literal "$home",
                    // the same prefix already tried above.
                    if (!System.getProperty("user.home").equals("$home")) {
                        addFontDirectory(System.getProperty("user.home") + "/.fonts/");
                    }
                    break;
                }
            }

            // After the switch, the cached list is pushed to FontFolderSettings once more, with
            // the last character removed from each path as in addFontDirectory. This happens even
            // when no directory was accepted, in which case an empty array is passed;
            // FontDirectoryCache is not updated here.
            String[] out = new String[getCachedLocalFontPaths().size()];
            out = getCachedLocalFontPaths().toArray(out);
            for (int i = 0; i < out.length; i++) out[i] = out[i].substring(0, out[i].length() - 1);
            FontFolderSettings.getInstance().setFontFolders(out, true);

            // Only with ignoreLockedFonts true does this method ask FontManager to reload its
            // fonts; getLocalFontPaths always passes false.
            if (ignoreLockedFonts)
            {
                FontManager.getInstance().reloadFonts();
            }
        }
    }
