/*
 * Builds vector outlines for a CAD text entity from SHX fonts. buildTextShape resolves the text
 * style and font file names, then picks a primary and a big font out of the renderer's loaded
 * fonts through findFontPair. If neither font is found, or a glyph cannot be produced, it hands
 * the entity to a CadTextOutliner instead. Otherwise layoutText walks the string: resolveGlyph
 * maps each character or %% sequence to a GlyphLayout, and drawGlyphAt transforms its vertices and
 * appends one polyline per shape to a shared CadSettingsObject. buildTextShape then rotates and
 * mirrors that object through its transforms and returns it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.cache.TextNormalizer;
import com.belvovio.comparison.internal.c.a.cd.f.matrices.Matrix2;
import com.belvovio.comparison.internal.cad.textoutline.CadTextOutliner;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.u3d.transform.Point3Transforms;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.shx.GlyphLayout;
import com.belvovio.comparison.internal.c.a.cd.f.shx.ShxFont;
import com.belvovio.comparison.internal.c.a.cd.f.shx.ShxFontParser;
import com.belvovio.comparison.internal.c.a.cd.f.shx.ShxShape;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.imaging.CodePages;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Iterator;

/**
 * Holds one CadTextOutliner that every instance reuses for the fallback path; all other members
 * are static and keep no state between calls.
 */
public class PropertyWriter {

    /* ── Shared fallback builder for when no SHX resolves ── */
    private final CadTextOutliner fallbackBuilder = new CadTextOutliner();

    /**
     * Returns the filled CadSettingsObject, or the fallback builder's shape when no SHX font
     * matches or layoutText reports -1. fontFileName is the primary font file, with ".shx" added
     * when it is missing.
     */
    final PathElement buildTextShape(String fontFileName, CadText cadText,
                                      CadImageRenderer renderer, DimensionParams dimParams,
                                      Cad3DPoint point) {
        // Collects every glyph polyline added by drawGlyphAt, and later carries the transform used
        // for rotation and mirroring.
        CadSettingsObject settings = new CadSettingsObject();

        // Resolve style and font names
        CadStyleTableObject style = CadTextLayout.findStyle(
                renderer.getCadImage(), cadText.getStyleType(), null);

        // For example, "txt" becomes "txt.shx", while a name already ending in ".shx" is left
        // unchanged.
        if (!StringUtils.endsWith(fontFileName, ".shx"))
            fontFileName = StringUtils.appendSuffix(fontFileName, ".shx");

        // Both names are normalized before the search because findFontPair normalizes the primary
        // name itself but compares the big name exactly as it is passed.
        String bigFontFileName = resolveBigFontName(style);

        // Find font pair from pre-loaded ShxFont array
        ShxFont[] fonts = findFontPair(renderer.fontFiles,
                StringUtils.normalizeName(fontFileName),
                StringUtils.normalizeName(bigFontFileName));

        ShxFont primaryFont = fonts[0];
        ShxFont bigFont = fonts[1];
        // Either font alone is enough to take the SHX path; only when both are null does the
        // outliner take over.
        boolean hasShxFont = primaryFont != null || bigFont != null;

        // No SHX available — delegate to CadTextOutliner
        if (!hasShxFont)
            return fallbackBuilder.buildShape(cadText, renderer, dimParams, point);

        // Prefer the big font when one was found
        ShxFont activeFont = bigFont != null ? bigFont : primaryFont;

        double textHeight = cadText.getTextHeight();
        // The entity's default value is normalized before layout; the index arithmetic in
        // resolveGlyph runs on this normalized string.
        String toRender = TextNormalizer.normalizeText(cadText.getDefaultValue());

        // ── Phase 1: Layout + render glyphs ──
        double totalLength = layoutText(toRender, textHeight, renderer,
                new ShxFont[]{primaryFont, bigFont, activeFont}, dimParams,
                point, cadText.getScaleX(), settings);

        // The value -1 marks a character with no glyph in any font. Polylines already added to
        // settings are dropped because settings is not returned.
        if (totalLength == -1)
            return fallbackBuilder.buildShape(cadText, renderer, dimParams, point);

        // ── Phase 2: Measure bounds ──
        settings.setTransform(new Matrix2());
        // The bounds start at the largest float value and its negative, the usual seeds for a
        // min/max search. The one-element arrays let settings.transform hand back the updated
        // vectors.
        Vector3D min = new Vector3D(3.4028234663852886E38, 3.4028234663852886E38);
        Vector3D max = new Vector3D(-3.4028234663852886E38, -3.4028234663852886E38);
        Vector3D[] minArr = {min};
        Vector3D[] maxArr = {max};
        settings.transform(minArr, maxArr, settings.getTransform(), false);
        min = minArr[0];
        max = maxArr[0];

        // ── Phase rotation ──
        if (MathUtils.abs(cadText.getTextRotation()) > 1.0E-4f) {
            // Rotations of 1.0E-4 or less are skipped. Inside an insert, each path gets its own
            // fresh transform rotated about the text point, shifted by the translation column
            // (entries [0..2][3]) of the renderer's current transform. Outside an insert, the
            // shared transform rotates about the bounds minimum instead.
            if (renderer.getCurrentInsert() != null) {
                for (int i = 0; i < settings.size(); ++i) {
                    // The cast requires every element of settings to be a CompositePath.
                    CompositePath path = (CompositePath) settings.get(i);
                    path.setTransform(new Matrix2());
                    path.getTransform().rotate(cadText.getTextRotation(),
                            new Vector3D(
                                    point.getX() + renderer.computeTransform().getMatrix()[0][3],
                                    point.getY() + renderer.computeTransform().getMatrix()[1][3],
                                    point.getZ() + renderer.computeTransform().getMatrix()[2][3]));
                }
            } else {
                settings.getTransform().rotate(cadText.getTextRotation(), new Vector3D(min.getX(), min.getY()));
            }
        }

        // Mirror Y
        if (cadText.getGenerationFlag() == 4 || cadText.getGenerationFlag() == 6) {
            // Generation flag 4 or 6 mirrors vertically. Flag 6 also enters the horizontal block
            // below, so both mirrors apply. The translation is read before any change so that both
            // translate calls use the original offsets.
            double offsetX = settings.getTransform().getTranslateX();
            double offsetY = settings.getTransform().getTranslateY();
            settings.getTransform().translate(offsetX, offsetY);
            settings.getTransform().scale(1.0D, -1.0D);
            settings.getTransform().translate(-offsetX, 0.0D);
        }

        // Mirror X
        if (cadText.getGenerationFlag() == 2 || cadText.getGenerationFlag() == 6) {
            // Generation flag 2 or 6 mirrors horizontally, using the same pattern with the axes
            // swapped.
            double offsetX = settings.getTransform().getTranslateX();
            double offsetY = settings.getTransform().getTranslateY();
            settings.getTransform().translate(offsetX, offsetY);
            settings.getTransform().scale(-1.0D, 1.0D);
            settings.getTransform().translate(0.0D, -offsetY);
        }

        return settings;
    }

    /* ================================================================
     *  Character encoding dispatch
     * ================================================================ */
    static boolean resolveGlyph(String text, int index,
                                 double height, CodePage codePage,
                                 ShxFont primaryFont, ShxFont bigFont,
                                 GlyphLayout[] glyphHolder,
                                 int[] indexHolder) {
        // Reports its results through the holders: glyphHolder[0] receives the glyph, or null, and
        // indexHolder[0] receives the last index consumed. It returns false only for a skipped %%
        // control code, and true in every other case, even when no glyph was found.
        char ch = text.charAt(index);
        ShxFont font = bigFont != null ? bigFont : primaryFont;
        glyphHolder[0] = null;
        // The default leaves the index unchanged, so the caller's loop increment moves past
        // exactly one character.
        indexHolder[0] = index;

        // %% sequences: a three-character code, a literal percent sign, or a skipped control code
        if (ch == '%' && index < text.length() - 2 && text.charAt(index + 1) == '%') {
            long code = 0L;

            // A hex escape needs three hex digits after "%%", which means at least five characters
            // starting at index. Example: "%%123" at index 0 parses hex 123, and indexHolder
            // becomes 4, so the caller's i++ lands on 5, just past the escape.
            if (index < text.length() - 4 &&
                    (CharClassifier.isHexDigit(text.charAt(index + 2)) && CharClassifier.isHexDigit(text.charAt(index + 3))
                            && CharClassifier.isHexDigit(text.charAt(index + 4)))) {

                String hexText = StringUtils.substring(text, index + 2, 3);
                long[] hexBox = {0L};
                boolean parsed = Comparators.tryParseHex(hexText, hexBox);
                long hexCode = hexBox[0];

                if (parsed) {
                    // The big font, or the primary font when there is no big font, tries the code
                    // first. The primary font's layoutGlyph is the second choice.
                    glyphHolder[0] = font.buildGlyphWithBaseline(hexCode, height);

                    if (glyphHolder[0] == null && primaryFont != null)
                        glyphHolder[0] = primaryFont.layoutGlyph(hexCode, height);

                    indexHolder[0] = (index += 4);
                } else {
                    glyphHolder[0] = font.buildGlyphWithBaseline(ch, height);
                }
            } else if (text.charAt(index + 2) != '%') {
                indexHolder[0] = index + 2;
                return false;
            } else {
                // For "%%%", the glyph drawn is ch, the first percent sign, and the index is not
                // advanced past the sequence.
                glyphHolder[0] = font.buildGlyphWithBaseline(ch, height);

                if (glyphHolder[0] != null)
                    glyphHolder[0].updateRotation(font.getType(), bigFont);

                if (glyphHolder[0] == null && primaryFont != null)
                    glyphHolder[0] = primaryFont.layoutGlyph(ch, height);
            }
        }
        // Regular character: apply code-page encoding for Big fonts
        else if (font.getType() == 1) {
            // The big font's own encoding name is used unless it is empty or null. In that case
            // the charset of the drawing's code page is used.
            String encodingName = !"".equals(bigFont.getData().getEncodingName())
                    && bigFont.getData().getEncodingName() != null
                    ? bigFont.getData().getEncodingName()
                    : CodePages.getCharsetName(codePage);

            char nextChar = index < text.length() - 1 ? text.charAt(index + 1) : '\0';
            int unusedIndex = 0;
            boolean[] consumedFlags = {false};

            // encodeCharacter may combine ch with the following character into one code. When it
            // sets consumedFlags[0], the extra index increment makes the caller skip that second
            // character.
            long codeValue = ShxFontParser.encodeCharacter(bigFont.getType(), ch, nextChar, consumedFlags,
                    AsciiDecoder.forName(encodingName));

            if (consumedFlags[0])
                ++indexHolder[0];

            glyphHolder[0] = bigFont.buildGlyphWithBaseline(codeValue, height);

            if (glyphHolder[0] != null) {
                // Only a glyph produced by the big font is scaled and re-rotated here. The primary
                // font's fallback below goes through layoutGlyph instead.
                glyphHolder[0].scale(font, bigFont, height);
                glyphHolder[0].updateRotation(font.getType(), bigFont);
            }

            if (glyphHolder[0] == null && primaryFont != null)
                glyphHolder[0] = primaryFont.layoutGlyph(ch, height);
        }
        // Default: direct character mapping
        else {
            glyphHolder[0] = font.layoutGlyph(ch, height);
        }

        // Fallback to '?' if glyph is missing
        if (glyphHolder[0] == null) {
            // A missing glyph is replaced by '?', code 63. The big font tries it first, through
            // the same encoding choice as above; if that gives nothing, the primary font tries it.
            final int questionMark = 63;

            if (bigFont != null && bigFont.getData() != null) {
                String encodingName = !"".equals(bigFont.getData().getEncodingName())
                        && bigFont.getData().getEncodingName() != null
                        ? bigFont.getData().getEncodingName()
                        : CodePages.getCharsetName(codePage);

                int unusedIndex2 = 0;
                boolean[] consumedFlags2 = {false};

                long fallbackCode = ShxFontParser.encodeCharacter(bigFont.getType(), (char) questionMark, '\0',
                        consumedFlags2, AsciiDecoder.forName(encodingName));

                boolean consumedFallback = consumedFlags2[0];
                glyphHolder[0] = bigFont.buildGlyphWithBaseline(fallbackCode, height);
            }

            // At this point a non-null glyph can only have come from the big font, so only that
            // result gets updateRotation.
            if (glyphHolder[0] != null)
                glyphHolder[0].updateRotation(font.getType(), bigFont);

            if (glyphHolder[0] == null && primaryFont != null)
                glyphHolder[0] = primaryFont.layoutGlyph(63L, height);
        }

        // The caller, not this method, treats a null glyph as failure.
        return true;
    }

    /* ================================================================
     *  Font resolution helpers
     * ================================================================ */

    /**
     * Checks whether the named text style uses a non-TrueType font
     * (no font text in its extended data and a primary font name not ending in ".ttf").
     */
    static boolean isNonTrueTypeFont(CadImage image, String fontName, String[] fontNameOut) {
        // fontNameOut always receives a value: empty when no style matches, otherwise the style's
        // primary font name.
        fontNameOut[0] = StringUtils.EMPTY;

        CadStyleTableObject style = CadTextLayout.findStyle(image, fontName, null);
        if (style != null) {
            fontNameOut[0] = style.getPrimaryFontName();
            // The result is true only when the style exists, its extended data holds no text, and
            // the primary name does not end in ".ttf".
            if (StringUtils.isBlank(CadTextLayout.readXdataText(style.getXdataContainer().getAcadData())))
                return !StringUtils.endsWith(fontNameOut[0], ".ttf");
            return false;
        }
        return false;
    }

    /**
     * Resolves the big-font file name from the style table, defaulting to ".shx" suffix.
     */
    static String resolveBigFontName(CadStyleTableObject style) {
        // With no style, or a blank big font name, the result is the empty name with ".shx"
        // appended; otherwise, for example, "big" becomes "big.shx".
        String name = StringUtils.EMPTY;
        if (style != null && !StringUtils.isBlank(style.getBigFontName()))
            name = style.getBigFontName();

        if (!StringUtils.endsWith(name, ".shx"))
            name = StringUtils.appendSuffix(name, ".shx");

        return name;
    }

    /**
     * Scans the pre-loaded fonts array for a matching primary
     * and big font by name. Returns [primaryFont, bigFont] with
     * null for any that wasn't found.
     */
    public static ShxFont[] findFontPair(ShxFont[] fonts, String primaryName, String bigName) {
        // A null fonts array yields {null, null}, which sends buildTextShape to the fallback
        // builder.
        ShxFont primary = null;
        ShxFont big = null;

        if (fonts != null) {
            for (ShxFont font : fonts) {
                // A non-type-1 font whose normalized file name matches, ignoring case, becomes the
                // primary font.
                if (font.getType() != 1 &&
                        StringUtils.equalsIgnoreCase(
                                StringUtils.normalizeName(font.getFileName()),
                                StringUtils.normalizeName(primaryName)))
                    primary = font;

                // A type 1 font becomes the big font only when a big name was requested. The name
                // is compared without normalizing it, so the caller must pass it already
                // normalized.
                if (font.getType() == 1 && !StringUtils.isBlank(bigName) &&
                        StringUtils.equalsIgnoreCase(
                                StringUtils.normalizeName(font.getFileName()),
                                bigName))
                    big = font;

                // The scan stops once a primary font is found and the big font is found or not
                // wanted. Until then, a later font with a matching name replaces an earlier match.
                if (primary != null && (big != null || StringUtils.isBlank(bigName)))
                    break;
            }
        }

        return new ShxFont[]{primary, big};
    }

    /* ================================================================
     *  Layout + draw
     * ================================================================ */

    /**
     * Lays out a text string glyph by glyph, adding each glyph's outline
     * to the settings. Returns the accumulated advance, or -1 when a glyph
     * cannot be resolved.
     */
    public static double layoutText(String text, double textHeight,
                                     CadImageRenderer renderer, ShxFont[] fonts,
                                     DimensionParams dimParams, Cad3DPoint point,
                                     double scaleX, CadSettingsObject settings) {
        // In high-precision mode, the parameters are rebuilt with the same dim style and 1.0E-6 as
        // the second value. That value then reaches every polyline through drawGlyphAt.
        if (renderer.getPageSettings().getOptions().isHighPrecision())
            dimParams = new DimensionParams(dimParams.getDimStyle(), 1.0E-6F);

        ShxFont primaryFont = fonts[0];
        ShxFont bigFont = fonts[1];
        // fonts[2] is the active font chosen by buildTextShape. It decides the space factor and
        // the anchor type used for advances.
        ShxFont combinedFont = fonts[2];
        double advance = 0.0D;
        // The space factor is 1.0 when the font data format contains the token "TXT", and 0.6
        // otherwise. Example: a space whose origin x is 10 advances 10 in the first case and 6 in
        // the second.
        double spaceFactor = StringUtils.containsToken(combinedFont.getData().format, "TXT") ? 1.0D : 0.6D;

        // Holds the running vertical shift. The first glyph seeds it with its own shift; each
        // later glyph is raised by the running total, which then grows. Example: with shifts 2 and
        // 3, the second glyph is raised by 2 and the total becomes 5.
        Vector3D lastOrigin = null;

        for (int i = 0; i < text.length(); i++) {
            GlyphLayout glyph = null;
            char ch = text.charAt(i);

            // One-element arrays act as out parameters for resolveGlyph.
            GlyphLayout[] glyphHolder = {glyph};
            int[] indexHolder = {i};
            boolean resolved = resolveGlyph(text, indexHolder[0], textHeight,
                    renderer.getCadImage().getSpecifiedEncoding(),
                    primaryFont, bigFont,
                    glyphHolder, indexHolder);

            glyph = glyphHolder[0];
            // The loop adopts the index that resolveGlyph consumed, so its i++ skips the rest of a
            // multi-character sequence or a double-byte pair.
            i = indexHolder[0];

            if (!resolved) continue;

            if (glyph == null)
                return -1.0D;

            // The origin is copied before the y adjustment and before drawing, so a space advances
            // by its unscaled origin x times spaceFactor. scaleX is not applied to spaces.
            Vector3D originCopy = Point3Transforms.copyPoint(glyph.getOrigin());

            if (lastOrigin == null) {
                lastOrigin = new Vector3D(0.0D, glyph.shift.getY());
            } else {
                glyph.getOrigin().setY(glyph.getOrigin().getY() + lastOrigin.getY());
                lastOrigin.setY(lastOrigin.getY() + glyph.shift.getY());
            }

            // The alignment passed is the primary font's type, or the big font's type when there
            // is no primary font.
            drawGlyph(glyph, point, scaleX, advance, 0.0D,
                    settings, renderer, dimParams,
                    primaryFont == null ? bigFont.getType() : primaryFont.getType());

            if (ch == ' ') {
                advance += originCopy.getX() * spaceFactor;
            } else {
                // ch is the character read before resolveGlyph ran, so a "%%" sequence is advanced
                // as a normal glyph, through the combined font's anchor scaled by scaleX.
                advance += scaleX * glyph.getAnchorX(combinedFont.getType());
            }
        }

        return advance;
    }

    protected static void drawGlyph(GlyphLayout glyph, Cad3DPoint point,
                                     double scale, double offsetX, double offsetY,
                                     CadSettingsObject settings,
                                     CadImageRenderer renderer,
                                     DimensionParams dimParams, int alignment) {
        // Draws with no extra offset; drawGlyphAt then uses a zero vector.
        PropertyWriter.drawGlyphAt(glyph, point, scale, offsetX, offsetY, settings,
                renderer, dimParams, alignment, null);
    }

    static void drawGlyphAt(GlyphLayout glyph, Cad3DPoint point,
                             double scale, double offsetX, double offsetY,
                             CadSettingsObject settings,
                             CadImageRenderer renderer,
                             DimensionParams dimParams, int alignment,
                             Vector3D offset) {
        if (offset == null) offset = new Vector3D();
        // When scale differs from 1 by more than 1.0E-4, it multiplies each vertex's x in place,
        // which changes the glyph's own point lists. The iterators are disposed when they
        // implement Disposable.
        if (MathUtils.abs(scale - 1.0D) > 1.0E-4f) {
            Iterator shapes = glyph.getGlyphs().iterator();
            try {
                while (shapes.hasNext()) {
                    Iterator vertices = ((ShxShape) shapes.next()).getPoints().iterator();
                    try {
                        while (vertices.hasNext()) {
                            Vector3D vertex = (Vector3D) vertices.next();
                            vertex.setX(vertex.getX() * scale);
                        }
                    } finally {
                        if (TypeUtils.isInstanceOf(vertices, Disposable.class)) {
                            ((Disposable) vertices).dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(shapes, Disposable.class)) {
                    ((Disposable) shapes).dispose();
                }
            }
        }

        Vector3D glyphOrigin = Point3Transforms.copyPoint(glyph.getOrigin());

        // Alignment 0 moves the glyph's minimum x to point.x + offsetX. Example: minBound x 0.5,
        // point x 10 and offsetX 4 give a shift of 13.5, so the left edge lands at 14.
        if (alignment == 0)
            glyph = glyph.translate(new Vector3D(
                    -glyph.minBound.getX() + point.getX() + offsetX,
                    point.getY() - glyphOrigin.getY() + offsetY));

        // Alignments 1 and 2 shift by the same amounts, without the minimum-bound term. Every
        // alignment subtracts the origin y, and any other alignment value leaves the glyph where
        // it is.
        if (alignment == 2)
            glyph = glyph.translate(new Vector3D(
                    point.getX() + offsetX,
                    point.getY() - glyphOrigin.getY() + offsetY));

        if (alignment == 1)
            glyph = glyph.translate(new Vector3D(
                    point.getX() + offsetX,
                    point.getY() - glyphOrigin.getY() + offsetY));

        // Iterates the translated glyph returned by translate, not the one passed in.
        Iterator shapes = glyph.getGlyphs().iterator();
        try {
            while (shapes.hasNext()) {
                ShxShape shape = (ShxShape) shapes.next();
                ItemList shapePoints = new ItemList<>();

                Iterator vertices = shape.getPoints().iterator();
                try {
                    while (vertices.hasNext()) {
                        Vector3D vertex = (Vector3D) vertices.next();

                        // Each vertex goes through the renderer's current transform at its detail
                        // level. Then only x and y receive the offset, and z is left as the
                        // transform gives it.
                        Vector3D transformed = TextEntityHandler.transformPoint(
                                new HomogeneousPoint(vertex.getX(), vertex.getY(), vertex.getZ()),
                                renderer.computeTransform(), renderer.getDetailLevel());

                        transformed.setX(transformed.getX() + offset.getX());
                        transformed.setY(transformed.getY() + offset.getY());

                        shapePoints.addItem(transformed);
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(vertices, Disposable.class)) {
                        ((Disposable) vertices).dispose();
                    }
                }

                // Each shape becomes one polyline in settings, built with the dimension parameters
                // chosen by layoutText.
                settings.add(PolylineConverter.createPolyline(dimParams, shapePoints, null, 0.0D));
            }
        } finally {
            if (TypeUtils.isInstanceOf(shapes, Disposable.class)) {
                ((Disposable) shapes).dispose();
            }
        }
    }
}
