/*
 * Fills the writer's font table with usable font data. loadFont fills the FontRef at index
 * encoding in one of two ways: from a stream registered in fontMap, which is read fully into
 * embedded bytes and wrapped in an Identity-H TrueTypeFont, or from a file path loaded as an
 * EncodingSource. openFontDescriptor finds a file for a face name, cuts any comma suffix with
 * isCollectionFile, and picks a face from a TTC collection when needed. FontStreamSource lets the
 * TrueType reader open a registered FileSpec.
 */
package com.belvovio.comparison.internal.layout;

import java.io.InputStream;

import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.platform.library.pd.engine.io.BinaryReader;
import com.belvovio.comparison.internal.platform.library.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.platform.library.pd.engine.io.PathHelper;
import com.belvovio.comparison.internal.platform.library.pd.engine.operators.CssUtils;
import com.belvovio.comparison.internal.platform.library.pd.engine.system.core.PlatformException;
import com.belvovio.comparison.internal.platform.library.pd.engine.system.core.StringUtils;
import com.belvovio.comparison.internal.platform.library.pd.engine.truetype.FontDefinition;
import com.belvovio.comparison.internal.platform.library.pd.engine.truetype.FontResource;
import com.belvovio.comparison.internal.platform.library.pd.engine.truetype.FontSource;
import com.belvovio.comparison.internal.platform.library.pd.engine.truetype.FontStreamProvider;
import com.belvovio.comparison.internal.platform.library.pd.engine.truetype.TrueTypeFontFile;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.TtcFontCollection;

final class FontLoader2 {

    /**
     * Cuts the name at its first NUL, so "Arial" followed by NUL and "xyz" becomes "Arial". Null
     * and empty names come back unchanged, and a NUL at index 0 leaves the string as it is.
     */
    static String trimAtNull(String name) {
        String result = name;
        if (StringUtils.isNullOrEmpty(name)) {
            return name;
        }
        int ix;
        if ((ix = StringUtils.indexOf(name, "\0")) > 0) {

            result = StringUtils.substring(result, 0, ix);
        }
        return result;
    }

    /**
     * name is a one-element in-out array: name[0] is cut at its first comma and the caller reads
     * it back. For example, "fonts/a.ttc,1" becomes "fonts/a.ttc" and returns true, because the
     * test is a case-sensitive "ttc" suffix.
     */
    static boolean isCollectionFile(String[] name) {
        int index;
        if ((index = StringUtils.indexOf(name[0], ",")) >= 0) {
            name[0] = StringUtils.substring(name[0], 0, index);
        }
        if (StringUtils.endsWith(name[0], "ttc")) {
            return true;
        }

        return false;
    }

    /**
     * Returns true once the FontRef at fonts[encoding] is filled. The stream branch runs only when
     * filePath is null and fontMap holds fontName. With neither a path nor a map entry, nothing
     * changes and false is returned.
     */
    static boolean loadFont(PdfTextWriter writer, String fontName, int encoding, String filePath) {

        if (filePath == null && writer.fontMap != null && writer.fontMap.containsKey(fontName)) {
            ImageResources ir = writer.getResources();
            FontRef font = ir.fonts[encoding];

            FontStreamSource source = new FontStreamSource((FileSpec) writer.fontMap.get(fontName));
            FontStreamProvider provider = new FontStreamProvider(source);
            TrueTypeFontFile fontFile = TrueTypeFontFile.open(new FontDefinition(0, provider));
            // Only the first face is used. Its stream is copied into a FileSpec whose length sets
            // how many bytes are read below.
            FileSpec fontStream = FileSpec.fromInputStream(fontFile.getFontData().getFaces()[0].getSource().getFontStream());

            BinaryReader reader = new BinaryReader(fontStream);
            reader.getBaseStream().setPosition(0L);
            font.fontBytes = reader.readBytes(CssUtils.castToInt(fontStream.getLength(), 11));

            font.embedded = true;

            font.name = fontName;
            font.kind = 1;

            // The ".ttf" suffix, Identity-H and the embedded flag are exactly what the
            // TrueTypeFont constructor checks before parsing these bytes.
            TrueTypeFont ttf = new TrueTypeFont(font.name + ".ttf", "Identity-H", true, font.fontBytes);
            font.encoder = new StringEncoder(ttf);

            writer.getResources().fonts[encoding] = font;
            return true;
        }

        if (filePath == null) {
            return false;
        }

        ImageResources ir = writer.getResources();
        FontRef font = ir.fonts[encoding];

        String path = filePath;

        String cmap = "Identity-H";
        EncodingSource src;
        // Loading tries Identity-H first. On a PlatformException it reports the error and retries
        // once with windows-1252; a second failure propagates.
        try {
            src = new EncodingSource().load(path, cmap, EncodingSource.defaultOptions);
        } catch (PlatformException se) {

            PdfDocument.ignoreError(se);

            cmap = "windows-1252";
            src = new EncodingSource().load(path, cmap, EncodingSource.defaultOptions);
        }

        if (src == null) {
            return false;
        }

        // This branch changes the table's FontRef in place and records the path instead of font
        // bytes. String.valueOf turns a null name into "null".
        font.encoder = new StringEncoder(src);
        font.embedded = true;
        font.path = path;
        font.name = String.valueOf(fontName);
        font.kind = 1;

        return true;
    }

    /**
     * If no file is given and findCustomFont finds none, this returns null, or throws when
     * settings flag 70 is set. For a TTC file, every face whose name equals name is opened and the
     * last match is kept, so no match gives null. Any other file is opened as face 0.
     */
    static FontResource openFontDescriptor(PdfTextWriter writer, String name, String filename) {
        String fontName = filename;
        if (fontName == null) {
            fontName = writer.findCustomFont(name);
        }
        if (fontName == null) {
            if (writer.getSettings().flags.has(70)) {
                throw new IllegalStateException(StringUtils.format("Couldn't open font file {0}for TrueType font.",
                        new Object[]{fontName}));
            }
            return null;
        }

        FontDefinition[] fonts = null;
        TrueTypeFontFile result = null;
        String[] data = new String[]{fontName};
        boolean isCollection = isCollectionFile(data);
        fontName = data[0];
        if (isCollection) {
            TtcFontCollection collection = new TtcFontCollection(fontName);
            fonts = collection.getFonts();
            for (FontDefinition font : fonts) {

                if (StringUtils.areEqual(font.getFontName(), name)) {
                    result = TrueTypeFontFile.open(font);
                }
            }
        } else {

            FontDefinition definition = new FontDefinition(0, new FontStreamProvider(new PathHelper(fontName)));
            result = TrueTypeFontFile.open(definition);
        }

        return result;
    }

    /**
     * Serves a registered FileSpec as a font source that callers need not close. deepClone wraps
     * the same FileSpec object again.
     */
    static final class FontStreamSource extends FontSource {

        private FileSpec fontData;

        public FontStreamSource(FileSpec fontData) {
            this.fontData = fontData;
        }

        @Override
        public final boolean mustCloseAfterUse() {
            return false;
        }

        @Override
        public final InputStream getFontStream() {
            return fontData.toInputStream();
        }

        @Override
        public final Object deepClone() {
            return new FontStreamSource(fontData);
        }

        @Override
        protected final FileSpec createStream() {
            return FileSpec.fromInputStream(this.getFontStream());
        }
    }
}
