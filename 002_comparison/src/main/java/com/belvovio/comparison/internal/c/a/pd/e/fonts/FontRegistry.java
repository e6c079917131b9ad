/*
 * Keeps static tables that map font names, sizes and styles to loaded fonts, and measures text
 * with them. On first use, initialize reads the custom font XML into fontFiles, which holds
 * properties per font file. It then lists the bundled font files, loads each one and stores it in
 * fontCache under a hash of family, size and style; parsed faces are also kept in nativeFonts,
 * keyed by file, size and style. getNativeFont walks a chain of ever looser matches and ends with
 * a plain NativeFont built from the name. All state is static and shared.
 */
package com.belvovio.comparison.internal.c.a.pd.e.fonts;

import com.belvovio.comparison.internal.lib.core.pd.engine.drawing.FontMetrics2;
import com.belvovio.comparison.internal.lib.core.pd.engine.drawing.GlyphMetrics;
import com.belvovio.comparison.internal.lib.core.pd.engine.drawing.NativeFont;
import com.belvovio.comparison.internal.lib.core.pd.engine.drawing.NativeFontFace;
import com.belvovio.comparison.internal.lib.core.pd.engine.fontfile.FontByteSource;
import com.belvovio.comparison.internal.lib.core.pd.engine.fontfile.FontParser;
import com.belvovio.comparison.internal.lib.core.pd.engine.fontfile.FontProgram;
import com.belvovio.comparison.internal.lib.core.pd.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.lib.core.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.lib.core.pd.engine.io.FileUtils;
import com.belvovio.comparison.internal.lib.core.pd.engine.io.FontNotFoundException;
import com.belvovio.comparison.internal.lib.core.pd.engine.lookup.FontStyleSet;
import com.belvovio.comparison.internal.pdf.model.Bounds;
import com.belvovio.comparison.internal.pdf.model.Font2;
import com.belvovio.comparison.internal.lib.core.pd.engine.platform.lang.AnnotationException;
import com.belvovio.comparison.internal.lib.core.pd.engine.platform.lang.CharUtils;
import com.belvovio.comparison.internal.lib.core.pd.engine.platform.lang.CssParser;
import com.belvovio.comparison.internal.lib.core.pd.engine.platform.lang.StringUtils;
import com.belvovio.comparison.internal.lib.core.pd.engine.render.FontEngine;
import com.belvovio.comparison.internal.lib.core.pd.engine.render.FontEngineKind;
import com.belvovio.comparison.internal.lib.core.pd.engine.render.FontSpec;
import com.belvovio.comparison.internal.lib.core.pd.engine.render.Rasterizer;
import com.belvovio.comparison.internal.lib.core.pd.engine.resources.FontCache;
import com.belvovio.comparison.internal.lib.core.pd.engine.resources.FontResources;
import com.belvovio.comparison.internal.lib.core.pd.engine.systemfonts.FontFaceLoader;
import com.belvovio.comparison.internal.lib.core.pd.engine.text.layout.LayoutEngine;
import com.belvovio.comparison.internal.lib.core.pd.engine.text.layout.TextLayout2;
import com.belvovio.comparison.internal.lib.core.pd.engine.util.StreamUtils;
import com.belvovio.comparison.internal.lib.core.pd.engine.xml.XmlDocument;
import com.belvovio.comparison.internal.lib.core.pd.engine.xml.XmlElement;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class FontRegistry
{
    private static boolean initialized;
    /**
     * Keyed by computeCacheKey(family, size, style); each value holds FONT_FILE_NAME_KEY (the
     * dotted resource path) and NATIVE_FONT_KEY (the font loaded from it, which is null when
     * loading failed).
     */
    private static final Map<Integer, HashMap<String, Object>> fontCache;
    /**
     * Keyed by the file name given in the custom font XML; each value holds FONT_FAMILY_KEY and,
     * when the XML gives them, FONT_SIZE, FONT_STYLE and FONT_NAME_KEY.
     */
    private static final Map<String, HashMap<String, Object>> fontFiles;
    /**
     * Built on the first resolveFamily call from the system faces plus the faces of the registered
     * bundled fonts; null until then.
     */
    private static List<NativeFontFace> availableFonts;
    /**
     * Guards initialize so that the XML is read and the bundled fonts are loaded only once.
     */
    private static boolean cacheLoaded;
    /**
     * Faces parsed from font files, keyed by computeCacheKey(file name, size, style) so that each
     * file is parsed once per size and style; created by initialize.
     */
    private static Map<Integer, NativeFontFace> nativeFonts;
    private static FontEngine fontEngine;
    private static Rasterizer rasterizer;
    private static LayoutEngine layoutEngine;
    private static final FontCache fontLoader;
    private static final FontStyleSet fontStyleNames;

    private static void initialize()
    {
        if (!FontRegistry.cacheLoaded)
        {
            // nativeFonts must exist before registerFonts runs, because registerFonts loads every
            // file through loadNativeFont, which reads and fills this map.
            FontRegistry.nativeFonts = new HashMap<Integer, NativeFontFace>();
            // fontFiles must be filled before collectFontFiles runs, because it looks up each
            // bundled file's properties there.
            loadCustomFonts();
            registerFonts(collectFontFiles());
            FontRegistry.cacheLoaded = true;
            FontRegistry.initialized = false;
        }
    }

    /**
     * Returns the font registered for exactly this name, size and style, or null; it only looks in
     * fontCache and never loads anything.
     */
    static NativeFont findCachedFont(final String name, final int size, final int style)
    {
        initialize();
        NativeFont result = null;
        final int fontKey = computeCacheKey(name, size, style);
        if (FontRegistry.fontCache.containsKey(fontKey))
        {
            result = (NativeFont)FontRegistry.fontCache.get(fontKey).get("NATIVE_FONT_KEY");
        }
        return result;
    }

    static String resolveFamily(final String name, final int style)
    {
        initialize();
        // The face list is built once; this is enough because fonts are registered only inside
        // initialize, which has already run at this point.
        if (FontRegistry.availableFonts == null)
        {
            FontRegistry.availableFonts = listAvailableFonts();
            for (HashMap<String, Object> fontInfo : FontRegistry.fontCache.values())
            {
                final NativeFont nativeFont = (NativeFont)fontInfo.get("NATIVE_FONT_KEY");
                FontRegistry.availableFonts.add(nativeFont.getFace());
            }
        }
        final String result = name;
        final String trimmedName = trimTrailingWhitespace(name);
        // Example: name "LMRoman" followed by spaces, with style 1, gives the key "LMRoman1". The
        // first face, in list order, whose name StringUtils.matchesName accepts against that key
        // is returned; otherwise the untrimmed name comes back.
        final String key = trimmedName + style;
        for (final NativeFontFace font : FontRegistry.availableFonts)
        {
            if (StringUtils.matchesName(font.getName(), key))
            {
                return font.getName();
            }
        }
        return result;
    }

    /**
     * Copies the system faces into a LinkedList so that resolveFamily can append the registered
     * faces to it.
     */
    private static List<NativeFontFace> listAvailableFonts()
    {
        final NativeFontFace[] faces = new FontFaceLoader().loadAll();
        final List<NativeFontFace> list = new LinkedList<NativeFontFace>();
        NativeFontFace[] array;
        for (int length = (array = faces).length, i = 0; i < length; ++i)
        {
            final NativeFontFace face = array[i];
            list.add(face);
        }
        return list;
    }

    private static String trimTrailingWhitespace(final String str)
    {
        // Scans back from the end to the last non-whitespace character and keeps everything up to
        // it, so "Arial" followed by spaces becomes "Arial". An empty string, or one made only of
        // whitespace, comes back unchanged because trimmed starts as str.
        final int length = str.length();
        int i = length - 1;
        String trimmed = str;
        while (i >= 0)
        {
            if (!CharUtils.isWhitespace(str.charAt(i)))
            {
                trimmed = StringUtils.substring(str, 0, i + 1 - 0);
                break;
            }
            --i;
        }
        return trimmed;
    }

    /**
     * Chooses flag 0 (full text layout) when the font has layout metrics, and flag 1 (metrics from
     * the face for this text) otherwise.
     */
    static Bounds createFontInfo(final String text, final Font2 font)
    {
        return createFontInfo(text, font, font.hasLayoutMetrics() ? 0 : 1);
    }

    static Bounds createFontInfo(final String text, final Font2 font, final int flags)
    {
        initialize();
        float width = 0.0f;
        float height = -1.0f;
        // Any flag other than 0 or 1 skips both branches and yields width 0 and height -1.
        if (flags == 1)
        {
            final FontMetrics2 metrics = font.getFace(text).getMetrics();
            width = metrics.getWidth();
            height = metrics.getHeight();
        }
        else if (flags == 0)
        {
            // Layout uses the shared fontEngine and the rasterizer options from the static block,
            // so every call measures with the same engine settings.
            final TextLayout2 layout = TextLayout2.create(text, font.getSpec(), FontRegistry.fontEngine, FontRegistry.rasterizer.getOptions());
            final GlyphMetrics metrics2 = FontRegistry.layoutEngine.layout(layout);
            width = metrics2.getWidth();
            height = metrics2.getHeight();
        }
        return new Bounds(0.0f, 0.0f, width, height);
    }

    /**
     * Each family element supplies a family name, and each of its font elements becomes one
     * property map carrying that name under FONT_FAMILY_KEY.
     */
    private static void loadCustomFonts()
    {
        final XmlDocument xDoc = new XmlDocument();
        xDoc.load(FontResources.open(FontUtils.getLatexResourcePath("dependencies.custom_fonts_parameters.xml")));
        if (xDoc.getRoot() != null)
        {
            for (final XmlElement eFamily : xDoc.getRoot().getChildren())
            {
                if ("family".equals(eFamily.getName()))
                {
                    final String fontFamilyName = eFamily.getAttributes().get("name").getValue();
                    for (final XmlElement eFont : eFamily.getChildren())
                    {
                        if ("font".equals(eFont.getName()))
                        {
                            final HashMap<String, Object> fontInfo = new HashMap<String, Object>();
                            fontInfo.put("FONT_FAMILY_KEY", fontFamilyName);
                            for (final XmlElement eParam : eFont.getChildren())
                            {
                                // A parameter's value is the text of its first child element.
                                final String value = eParam.getChildren().get(0).getText();
                                if ("file".equals(eParam.getName()))
                                {
                                    // The map is stored under the file name as soon as the file
                                    // parameter is seen. Size, style and name parameters that
                                    // follow still land in it, because the same map object is
                                    // shared. A font with no file parameter is never stored.
                                    FontRegistry.fontFiles.put(value, fontInfo);
                                }
                                else if ("size".equals(eParam.getName()))
                                {
                                    fontInfo.put("FONT_SIZE", CssParser.parseFontSize(value));
                                }
                                else if ("style".equals(eParam.getName()))
                                {
                                    // An unknown style name throws from parseFontStyle and stops
                                    // the whole load; cacheLoaded then stays false, so the next
                                    // call to initialize starts over.
                                    fontInfo.put("FONT_STYLE", parseFontStyle(value));
                                }
                                else
                                {
                                    // Parameters other than file, size, style and name are
                                    // skipped.
                                    if (!"name".equals(eParam.getName()))
                                    {
                                        continue;
                                    }
                                    fontInfo.put("FONT_NAME_KEY", value);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static int parseFontStyle(final String fontStyle)
    {
        // Cases 0 to 4 follow the order of the five names given to fontStyleNames in the static
        // block; cases 3 and 4 both return 3, and any other index throws AnnotationException.
        switch (FontRegistry.fontStyleNames.indexOf(fontStyle))
        {
            case 0:
            {
                return 0;
            }
            case 1:
            {
                return 1;
            }
            case 2:
            {
                return 2;
            }
            case 3:
            case 4:
            {
                return 3;
            }
            default:
            {
                throw new AnnotationException(StringUtils.concat("Specified fonts style '", fontStyle, "' can not be interpreted as FontStyle object"));
            }
        }
    }

    private static Map<String, HashMap<String, Object>> collectFontFiles()
    {
        final Map<String, HashMap<String, Object>> result = new HashMap<String, HashMap<String, Object>>();
        // Pairs each bundled file with its XML properties under the dotted resource path, so
        // cmr10.ttf becomes dependencies.fonts.cmr10.ttf. The lookup uses the bare file name, and
        // a file with no XML entry maps to null.
        for (final String resource : FontUtils.listFontFiles("dependencies.fonts."))
        {
            final HashMap<String, Object> properties = FontRegistry.fontFiles.get(resource);
            result.put("dependencies.fonts." + resource, properties);
        }
        return result;
    }

    private static void registerFonts(final Map<String, HashMap<String, Object>> fonts)
    {
        for (final String key : fonts.keySet())
        {
            final Map<String, Object> fontProperties = fonts.get(key);
            // The (int) unboxing throws NullPointerException when the entry, or its FONT_SIZE or
            // FONT_STYLE, is missing, so every bundled file needs an XML entry that has both.
            final int fontSize = (int) fontProperties.get("FONT_SIZE");
            final int fontStyle = (int) fontProperties.get("FONT_STYLE");
            final String fontFamily = (String)fontProperties.get("FONT_FAMILY_KEY");
            // The file is loaded at the size and style from its XML entry, but the cache key uses
            // the family name, so a request by family, size and style finds it.
            final NativeFont loadedFont = loadNativeFont(key, fontSize, fontStyle);
            final int fontKey = computeCacheKey(fontFamily, fontSize, fontStyle);
            final HashMap<String, Object> fontInfo = new HashMap<String, Object>();
            fontInfo.put("FONT_FILE_NAME_KEY", key);
            fontInfo.put("NATIVE_FONT_KEY", loadedFont);
            // Two files with the same family, size and style share one key, and the one visited
            // last in the map's iteration order wins.
            FontRegistry.fontCache.put(fontKey, fontInfo);
        }
    }

    /**
     * Tries, in order: an exact cache hit on the given name; a hit on the name returned by
     * resolveFamily; the family found through findFamilyName; the size-10 entry of that family;
     * and finally a NativeFont built from the resolved name alone. Because of that last step, the
     * result is never null.
     */
    static NativeFont getNativeFont(final String name, final int size, final int style)
    {
        initialize();
        NativeFont nativeFont = findCachedFont(name, size, style);
        if (nativeFont == null)
        {
            final String fontName = resolveFamily(name, size);
            nativeFont = findCachedFont(fontName, size, style);
            if (nativeFont == null)
            {
                nativeFont = findFontByFamily(fontName, size, style);
                if (nativeFont == null)
                {
                    nativeFont = findFontFallback(fontName, size, style);
                    if (nativeFont == null)
                    {
                        nativeFont = new NativeFont(fontName, size, style, 3);
                    }
                }
            }
        }
        return nativeFont;
    }

    /**
     * Loosens the match in three passes over fontFiles: name, size and style; then name and style
     * at any size; then name with style 0. If none match, name itself is returned. For example, a
     * name listed only at size 10, style 0, requested at size 12, style 1, misses the first two
     * passes and is found by the third. When a pass has several matches, the map's iteration order
     * picks one. It reads fontFiles without calling initialize.
     */
    static String findFamilyName(final String name, final int size, final int style)
    {
        String fontFamily = null;
        for (final HashMap<String, Object> fontProperties : FontRegistry.fontFiles.values())
        {
            if (fontProperties.get("FONT_NAME_KEY").equals(name) && (int)fontProperties.get("FONT_SIZE") == size && (int)fontProperties.get("FONT_STYLE") == style)
            {
                fontFamily = (String)fontProperties.get("FONT_FAMILY_KEY");
                break;
            }
        }
        if (fontFamily == null)
        {
            for (final HashMap<String, Object> fontProperties : FontRegistry.fontFiles.values())
            {
                if (fontProperties.get("FONT_NAME_KEY").equals(name) && (int)fontProperties.get("FONT_STYLE") == style)
                {
                    fontFamily = (String)fontProperties.get("FONT_FAMILY_KEY");
                    break;
                }
            }
        }
        if (fontFamily == null)
        {
            for (final HashMap<String, Object> fontProperties : FontRegistry.fontFiles.values())
            {
                if (fontProperties.get("FONT_NAME_KEY").equals(name) && (int)fontProperties.get("FONT_STYLE") == 0)
                {
                    fontFamily = (String)fontProperties.get("FONT_FAMILY_KEY");
                    break;
                }
            }
        }
        if (fontFamily == null)
        {
            fontFamily = name;
        }
        return fontFamily;
    }

    /**
     * Maps the name to its family, then reloads the registered file at the requested size and
     * style instead of returning the cached font. loadNativeFont reuses an already parsed face
     * when that file, size and style were loaded before.
     */
    private static NativeFont findFontByFamily(final String name, final int size, final int style)
    {
        NativeFont result = null;
        final String familyName = findFamilyName(name, size, style);
        final int key = computeCacheKey(familyName, size, style);
        if (FontRegistry.fontCache.containsKey(key))
        {
            result = loadNativeFont((String)FontRegistry.fontCache.get(key).get("FONT_FILE_NAME_KEY"), size, style);
        }
        return result;
    }

    // Looks up the size-10 entry of the family, first in the requested style, then in style 0.
    private static NativeFont findFontFallback(final String name, final int size, final int style)
    {
        int key = computeCacheKey(name, 10, style);
        if (!FontRegistry.fontCache.containsKey(key))
        {
            key = computeCacheKey(name, 10, 0);
        }
        NativeFont result = null;
        if (FontRegistry.fontCache.containsKey(key))
        {
            // The file is loaded at the requested size and style, not at size 10.
            result = loadNativeFont((String)FontRegistry.fontCache.get(key).get("FONT_FILE_NAME_KEY"), size, style);
        }
        return result;
    }

    /**
     * Returns the fontFiles key (the file name from the XML) of a matching entry, or null.
     * findFontKeyByMetrics is tried with the given arguments, then with the second argument as 0,
     * then with the third as 10, then with both 0 and 10; the first non-null result wins.
     */
    static String findFontKey(final String name, final int size, final float style)
    {
        initialize();
        String resultKey = findFontKeyByMetrics(name, size, style);
        if (resultKey == null)
        {
            resultKey = findFontKeyByMetrics(name, 0, style);
            if (resultKey == null)
            {
                resultKey = findFontKeyByMetrics(name, size, 10.0f);
                if (resultKey == null)
                {
                    resultKey = findFontKeyByMetrics(name, 0, 10.0f);
                }
            }
        }
        return resultKey;
    }

    /**
     * Returns the first key, in the map's iteration order, that passes the test below. Every entry
     * visited must have FONT_SIZE and FONT_STYLE, since both are unboxed before the family test.
     */
    private static String findFontKeyByMetrics(final String name, final int size, final float style)
    {
        String resultKey = null;
        for (final Map.Entry<String, HashMap<String, Object>> entry : FontRegistry.fontFiles.entrySet())
        {
            final Map<String, Object> fontProperties = entry.getValue();
            final int fontSize = (int)fontProperties.get("FONT_SIZE");
            final int fontStyle = (int)fontProperties.get("FONT_STYLE");
            if (fontProperties.get("FONT_FAMILY_KEY").equals(name) && fontStyle == size && style == fontSize)
            {
                resultKey = entry.getKey();
                break;
            }
        }
        return resultKey;
    }

    /**
     * Reads the whole bundled resource into memory and parses it under its resource name. It does
     * not touch the registry tables, so it works before initialize has run.
     */
    static FontProgram loadFontProgram(final String resourceName)
    {
        final FileSpec stream = FontResources.open(FontUtils.getLatexResourcePath("dependencies.fonts." + resourceName));
        try
        {
            final FontByteSource byteSource = new FontByteSource(StreamUtils.readBytes(stream));
            return new FontParser().parse(byteSource, resourceName);
        }
        finally
        {
            if (stream != null)
            {
                // Runs even when reading or parsing throws, so the stream is always disposed.
                stream.dispose();
            }
        }
    }

    /**
     * Returns a new NativeFont around a face parsed from the given resource, or null when the
     * resource cannot be opened, is not a .ttf file, or its face fails to load. nativeFonts must
     * already exist; initialize creates it before registering fonts.
     */
    static NativeFont loadNativeFont(final String fontFileName, final float fontSize, final int fontStyle)
    {
        NativeFont nativeFont = null;
        // The size is truncated to int for the key, so requests for 10.0 and 10.7 share one cached
        // face.
        final int familyKey = computeCacheKey(fontFileName, (int)fontSize, fontStyle);
        NativeFontFace nativeFontFace = FontRegistry.nativeFonts.get(familyKey);
        if (null == nativeFontFace)
        {
            FileSpec stream = null;
            try
            {
                stream = FontResources.open(FontUtils.getLatexResourcePath(fontFileName));
            }
            catch (FontNotFoundException e)
            {
                // A missing resource is handled like any other load failure and ends in a null
                // result.
                stream = null;
            }
            if (null != stream)
            {
                FontProgram metrics = null;
                final ByteBuffer2 buffer = StreamUtils.toBuffer(stream);
                try
                {
                    final FontByteSource data = new FontByteSource(buffer.getBytes());
                    // The extension is lower-cased before it is compared with ".ttf", so an
                    // upper-case extension also matches; any other extension leaves metrics null.
                    final String fontFileExt = FileUtils.getExtension(fontFileName).toLowerCase();
                    final FontParser fontParser = new FontParser();
                    if (fontFileExt.equals(".ttf"))
                    {
                        metrics = fontParser.parse(data, "");
                    }
                }
                finally
                {
                    if (buffer != null)
                    {
                        // The buffer is released even when parsing throws; only the parsed
                        // FontProgram is kept.
                        buffer.dispose();
                    }
                }
                if (metrics != null)
                {
                    final FontSpec spec = new FontSpec(fontSize, fontStyle, metrics);
                    try
                    {
                        // Only a non-null face is cached. An exception from loading the face is
                        // swallowed and gives a null result, and the next call with the same key
                        // tries again.
                        nativeFontFace = FontRegistry.fontLoader.loadFace(spec);
                        if (nativeFontFace != null)
                        {
                            FontRegistry.nativeFonts.put(familyKey, nativeFontFace);
                        }
                    }
                    catch (Exception ex)
                    {}
                }
            }
        }
        if (nativeFontFace != null)
        {
            // Each call wraps the shared face in a fresh NativeFont with the requested size and
            // style.
            nativeFont = new NativeFont(nativeFontFace, fontSize, fontStyle, 3);
        }
        return nativeFont;
    }

    // Combines name, size and style into a single map key.
    static int computeCacheKey(final String fontName, final int fontSize, final int fontStyle)
    {
        // Uses the usual 17/37 pattern, 37 * (37 * (629 + name hash) + size hash) + style hash,
        // where int overflow simply wraps. fontName must not be null, since its hashCode is
        // called.
        return 37 * (37 * (37 * 17 + fontName.hashCode()) + CssParser.hashOf(fontSize)) + CssParser.hashOf(fontStyle);
    }

    static
    {
        FontRegistry.initialized = false;
        fontCache = new HashMap();
        fontFiles = new HashMap<String, HashMap<String, Object>>();
        FontRegistry.availableFonts = null;
        FontRegistry.cacheLoaded = false;
        FontRegistry.nativeFonts = null;
        FontRegistry.fontEngine = new FontEngine(FontEngineKind.DEFAULT);
        // rasterizer is built from fontEngine, so fontEngine has to be created first.
        FontRegistry.rasterizer = new Rasterizer(FontRegistry.fontEngine, 0.5f);
        FontRegistry.layoutEngine = new LayoutEngine();
        fontLoader = new FontCache();
        // The order of these names fixes the numbers parseFontStyle returns.
        fontStyleNames = new FontStyleSet(new String[] { "Regular", "Bold", "Italic", "Bold|Italic", "Italic|Bold" });
    }
}
