/*
 * Loads a shape font from a path or stream and builds glyph layouts from it. parse reads the text
 * signature up to eofMarker and splits it into font name, type word and big-font name. It then
 * picks a ShxFontBase subclass by the type word and lets it read the rest. Glyphs are decoded
 * through ShxFontParser.decodeGlyphAt the first time a code is requested, and each request scales
 * a new layout by size / 12. readFontNames must run before GlyphLayout.updateRotation or
 * applyAlignment can see the big-font file name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

import com.belvovio.comparison.internal.core.imaging.cad.engine.cache.FontNameResolver;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.imaging.cad.engine.files.FileNameHelper;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.imaging.cad.engine.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.imaging.cad.engine.helpers.KeyIndex;
import com.belvovio.comparison.internal.core.imaging.cad.engine.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.imaging.cad.engine.geometry.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.streams.InputSource1;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public final class ShxFont  implements  Disposable {
    /**
     * Three-byte marker that ends the text signature at the start of the file.
     */
    private static byte[] eofMarker = new byte[] { 0x0D, 0x0A, 0x1A };

    public String getFileName() {
        return this.fileName;
    }
    private String fileName;

    private String fontName;

    public int getType() {
        return type;
    }
    private int type;

    public ShxFontBase getData() {
        return data;
    }

    private ShxFontBase data;

    public static ShxFont openFile(String path) {
        // The stream is disposed in finally whether parsing succeeds or not; a null stream makes
        // parse throw internally and return null.
        InputSource1 stream = FileOperations.openReadWriteStream(path);
        try {
            return parse(stream, FileNameHelper.getFileName(path));
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    public static ShxFont load(String fileName, InputSource2 stream) {
        return parse(stream, fileName);
    }

    public static ShxFont parse(InputSource2 stream, String fileName) {
        ShxFont font = new ShxFont();
        try {
            font.fileName = fileName;

            stream.setPosition(0L);
            ByteStreamReader reader = new ByteStreamReader(stream);

            byte[] signature = ShxFontParser.readBytesUntil(reader, eofMarker);

            String signatureText = AsciiDecoder.getInstance().decodeAll(signature);
            // split[0] becomes the font name, split[1] selects the type and split[2] becomes the
            // big-font name. Fewer than three parts throws, and the catch below returns null.
            String[] split = StringUtils.split(signatureText);
            font.fontName = split[0];
            font.bigFontName = split[2];

            ShxFontBase fontData = (ShxFontBase) TypeUtils.defaultValue(ShxFontBase.class);
            // Positions in typeLookup (0 for shapes, 1 for bigfont, 2 for unifont) are also the
            // ShxFontType codes stored in type.
            switch (typeLookup.indexOf(split[1])) {
                case 0:
                    font.type = 0;
                    fontData = new ShapesFontData();
                    break;
                case 1:
                    font.type = 1;
                    fontData = new BigFontData();
                    break;
                case 2:
                    font.type = 2;
                    fontData = new UnifontData();
                    break;
            }

            // An unrecognised type word runs no case and leaves fontData at its default value;
            // when that value is null, no font is returned.
            if (fontData == null) {
                return null;
            }

            fontData.parse(reader);
            font.data = fontData;
            return font;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private ShxFont() {
    }

    /**
     * Clears the parsed maps and drops data, so the font must not be used, or disposed again,
     * afterwards.
     */
    @Override
    public void dispose() {
        this.data.dispose();
        this.data = null;
    }

    public GlyphLayout layoutText(String text, double size) {
        return layoutTextScaled(text, size, 1);
    }

    public GlyphLayout layoutTextScaled(String text, double size, double scale) {
        if (StringUtils.isNullOrEmpty(text)) {
            return null;
        }

        if (glyphNames == null) {
            glyphNames = ShxFontParser.getGlyphNames(this);
        }

        long glyphCode = 0;
        Iterator iterator = glyphNames.iterator();
        try {
            // Compares text by exact string match against each name; if nothing matches, glyphCode
            // stays 0 and buildGlyph returns null.
            while (iterator.hasNext()) {
                KeyValuePair2<Long, String> item = (KeyValuePair2<Long, String>) iterator.next();
                if (StringUtils.areEqual(text, item.getValue())) {
                    glyphCode = item.getKey();
                    break;
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return buildGlyph(glyphCode, size, scale);
    }

    public GlyphLayout layoutGlyph(long code, double size) {
        return buildGlyph(code, size, 1);
    }

    private Dictionary2<Long, String> glyphNames;

    GlyphLayout buildGlyph(long code, double size, double xScale) {
        // Code 0 is rejected because ShapesFontData and BigFontData read shape 0 as the font
        // header.
        if ((code & 0xFFFFFFFFL) == 0) {
            return null;
        }

        // Decodes only on the first request; the second containsKey check covers a decode that
        // stored nothing.
        if (!this.data.glyphLayouts.containsKey(code)) {
            if (!this.data.shapeBytes.containsKey(code)) {
                return null;
            }
            ShxFontParser.decodeGlyphAt(this, code);
        }

        if (this.data.glyphLayouts.containsKey(code)) {
            GlyphLayout layout = this.data.glyphLayouts.get_Item(code);

            // Layouts are defined at size 12, so size 24 gives ratio 2, or 1.4 for a font whose
            // header matched the signature.
            double ratio = (size / 12);
            if (getData().hasValidHeader) {
                ratio *= 0.7;
            }
            Transform2 transform = new Transform2();
            transform.setMatrix(new double[][]{
                    new double[] {xScale * ratio, 0, 0, 0},
                    new double[] {0, ratio, 0, 0},
                    new double[] {0, 0, 1, 0},
                    new double[] {0, 0, 0, 1},
            });

            if (getData().hasValidHeader) {
                layout = layout.translate(new Vector3D(-1.5, 0));
            }

            // Read before transform, because the returned layout starts with isMirrored false.
            boolean isMirrored = layout.isMirrored;
            layout = layout.transform(transform);

            // For big fonts, the transformed origin Y holds the negated ascent. When the glyph is
            // mirrored that ascent moves to shift, and origin Y is reset to 0; for example, origin
            // Y -14 gives shift Y 14.
            if (getData().getType() == 1) {
                double ascent = -layout.getOrigin().getY();
                layout.getOrigin().setY(0);
                if (isMirrored) {
                    layout.shift.setY(ascent);
                }
            }

            return layout;
        }

        return null;
    }

    /**
     * Builds the glyph and then moves it by offset, returning null if the glyph is missing.
     * translate gives a fresh shift, so any shift set by buildGlyph is not carried over.
     */
    GlyphLayout buildGlyphAt(long code, double size, Vector3D offset, double xScale) {
        GlyphLayout layout = buildGlyph(code, size, xScale);
        if (layout == null) {
            return null;
        }

        return layout.translate(offset);
    }

    /**
     * Works like buildGlyph without X scaling, then lifts the glyph by descent / ascent * size,
     * reading both bytes as unsigned. Descent 2, ascent 8 and size 12 give a lift of 3; an ascent
     * of 0 gives Infinity or NaN, because the division is done in double.
     */
    public GlyphLayout buildGlyphWithBaseline(long code, double size) {
        if ((code & 0xFFFFFFFFL) == 0) {
            return null;
        }

        if (!this.data.glyphLayouts.containsKey(code)) {
            if (!this.data.shapeBytes.containsKey(code)) {
                return null;
            }
            ShxFontParser.decodeGlyphAt(this, code);
        }

        if (this.data.glyphLayouts.containsKey(code)) {
            GlyphLayout layout = this.data.glyphLayouts.get_Item(code);

            double ratio = size / 12;
            if (getData().hasValidHeader) {
                ratio *= 0.7;
            }
            Transform2 transform = new Transform2();
            transform.setMatrix(new double[][]{
                    new double[] {ratio, 0, 0, 0},
                    new double[] {0, ratio, 0, 0},
                    new double[] {0, 0, 1, 0},
                    new double[] {0, 0, 0, 1},
            });

            if (getData().hasValidHeader) {
                layout = layout.translate(new Vector3D(-1.5, 0));
            }

            boolean isMirrored = layout.isMirrored;
            layout = layout.transform(transform);

            double ascent = -layout.getOrigin().getY();

            if (getData().getType() == 1) {
                layout.getOrigin().setY(0);
            }

            layout = layout.translate(new Vector3D(0, (getData().getDescent() & 0xFF) / (double)(getData().getAscent() & 0xFF) * size));
            // Set after the final translate, which would otherwise replace shift with a fresh one.
            if (isMirrored && getData().getType() == 1) {
                layout.shift.setY(ascent);
            }

            return layout;
        }

        return null;
    }

    private String bigFontName;

    /**
     * Acts only when the parser kept raw bytes, as BigFontData does. The first extracted name
     * becomes the shape file name and the second becomes the big-font file name.
     */
    public void readFontNames() {
        if (getData().getFontData() != null) {
            String[] fontNames = FontNameResolver.extractFileNames(getData().getFontData());
            if (fontNames != null) {
                getData().setShapeFileName(fontNames[0]);
                getData().setBigFontFileName(fontNames[1]);
            }
        }
    }

    private static final KeyIndex typeLookup = new KeyIndex(
            "shapes", "bigfont", "unifont");
}
