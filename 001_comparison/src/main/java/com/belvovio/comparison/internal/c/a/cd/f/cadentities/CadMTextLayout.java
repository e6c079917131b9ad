/*
 * Lays out an MText entity as SHX glyph outlines and returns the resulting shape. The entity is
 * first broken into a block of text segments, and an SHX font pair is picked from the style. Each
 * segment's glyphs are then placed along an X cursor, with a Y cursor that moves down at each
 * line. Stacked fractions are handled, and a line is wrapped when it runs past the block's
 * reference width. Finished lines are grouped by baseline, shifted for the attachment point,
 * drawn, and rotated about the attachment corner of the bounds. Segments in a font that is neither
 * a style font nor a loaded SHX file become outline text paths. Several dead ends return the
 * CadTextOutliner result for the whole entity instead: when no SHX font is found, when a glyph
 * resolves to null, or when no line is grouped.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Font2;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadColorResolver;
import com.belvovio.comparison.internal.c.a.cd.f.cache.FontMetrics2;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadColorIndex;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.shx.GlyphLayout;
import com.belvovio.comparison.internal.c.a.cd.f.shx.ShxFont;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.fonts.FontDescriptor;
import com.belvovio.comparison.internal.cad.textoutline.CadTextOutliner;
import com.belvovio.comparison.internal.cad.textoutline.TextBlock;
import com.belvovio.comparison.internal.cad.textoutline.TextLayoutBuilder;
import com.belvovio.comparison.internal.cad.textoutline.TextSegment;
import com.belvovio.comparison.internal.c.a.cd.f.textoutline.TextTransformBuilder;
import com.belvovio.comparison.internal.u3d.transform.Point3Transforms;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

/**
 * Instances hold mutable state in two maps between layoutCharacters and wrapSegmentLines. The maps
 * are rebuilt on every layoutCharacters call, so wrapSegmentLines must run right after the
 * layoutCharacters call for the same segment.
 */
public class CadMTextLayout {

    /**
     * Builds the whole entity as outline text whenever SHX layout cannot proceed.
     */
    private final CadTextOutliner fallbackBuilder = new CadTextOutliner();
    private Dictionary2<Integer, Double> charOffsets;
    /**
     * Same keys as charOffsets. Each value is the number of glyphs already in the segment's list
     * at that char, which lets wrapSegmentLines cut the glyph list at a break.
     */
    private Dictionary2<Integer, Integer> charEntityCounts;

    /**
     * Returns a CadSettingsObject holding every drawn glyph and outline path, or the fallback
     * outliner's shape. The dimParams argument is replaced locally in hairline mode, which keeps
     * its color but uses a width of 1E-06.
     */
    final PathElement layoutMText(String fontName, CadMText textObj, CadImageRenderer renderer, DimensionParams dimParams) {
        final TextLayoutBuilder layoutEngine = new TextLayoutBuilder();
        final CadStyleTableObject style = CadTextLayout.findStyle(renderer.getCadImage(), textObj.getTextStyleName(), null);
        final String shxExtension = ".shx";
        // Layer name and transparency are stored on the block as code and ordinal.
        // resolveEntityColor later reads them back when it resolves object colors.
        TextBlock block = layoutEngine.layoutMTextWrapped(renderer, textObj, true);
        block.setCode(textObj.getLayerName());
        block.setOrdinal(textObj.getTransparency());
        final CadSettingsObject resultShape = new CadSettingsObject();
        if (renderer.getPageSettings().getLineOptions().isHairline()) {
            dimParams = new DimensionParams(dimParams.getColor(), 1E-06F);
        }
        // Gives the style font name the .shx suffix, so it can be compared with the big font name
        // and with loaded font file names.
        if (!StringUtils.endsWith(fontName, shxExtension)) {
            fontName = StringUtils.appendExtension(fontName, shxExtension);
        }
        final String fontBaseName = StringUtils.toLowerCase(fontName);
        final String bigFontBaseName = StringUtils.toLowerCase(TextShapeBuilder.resolveBigFontName(style));
        // fonts[0] is the primary font and fonts[1] the secondary one. The active font prefers the
        // secondary when present, and its type decides the advance, line spacing and draw rules
        // everywhere below.
        final ShxFont[] fonts = TextShapeBuilder.findFontPair(renderer.fontFiles, fontBaseName, bigFontBaseName);
        ShxFont primaryFont = fonts[0];
        ShxFont secondaryFont = fonts[1];
        ShxFont activeFont = (secondaryFont == null) ? primaryFont : secondaryFont;
        if (primaryFont == null && secondaryFont == null) {
            return fallbackBuilder.buildShape(textObj, renderer, dimParams, null);
        }
        double initialTextHeight = textObj.getInitialTextHeight();
        double cursorY = 0;
        // Multiplies the entity's spacing factor when computing line advance. For example, with
        // height 2.5, spacing factor 1 and a type 1 font, a line break moves the cursor down 2.5 ×
        // 5/3 ≈ 4.17.
        float spacingScale = 5.0F / 3.0F;
        // Keys are kept in insertion order, and groupByBaseline depends on that order to merge
        // neighbouring segments that sit on one baseline.
        final Dictionary2<TextSegment, ItemList<GlyphLayout>> wrappedSegments = new Dictionary2<>();
        final Cad3DPoint point = new Cad3DPoint(block.getDirection().getX(), block.getDirection().getY(), block.getDirection().getZ());
        double cursorX = 0;
        // Segments already placed on the current line. The list is reset at each line break, and
        // the scale factor of its last entry holds the X where the line currently ends.
        ItemList<TextSegment> segmentPositions = new ItemList<>();
        final Transform2 transform = renderer.computeTransform();
        // Snapshot of the fonts chosen from the style, used to undo a font switch made by a single
        // segment.
        final ShxFont[] fontCandidates = new ShxFont[] { activeFont, primaryFont, secondaryFont };
        boolean fontChanged = false;
        // Outline paths from wrapSegment, paired by index with the Y cursor at which each was laid
        // out. Later, a path only receives the X alignment offset of a glyph line whose first
        // glyph has that same Y.
        final ItemList<CompositePath> excludedPaths = new ItemList<>();
        final ItemList<Double> excludedOffsets = new ItemList<>();
        // In this mode every character becomes its own segment flagged as a line break, so the
        // text is stacked one character per line at normal spacing.
        if (textObj.getDrawingDirection() == 3) {
            spacingScale = 1.0F;
            final ItemList<TextSegment> splitSegments = new ItemList<>();
            for (int i = 0; i < block.getSegments().size(); i++) {
                final TextSegment currentSegment = block.getSegments().get_Item(i);
                for (int cIdx = 0; cIdx < currentSegment.getText().length(); cIdx++) {
                    final TextSegment copy = currentSegment.copy();
                    copy.setText(CharClassifier.toChar(currentSegment.getText().charAt(cIdx)));
                    copy.setLanguage(copy.getText());
                    copy.setLineBreak(true);
                    splitSegments.addItem(copy);
                }
            }
            // The attachment is carried over by hand because the rebuilt block starts from the
            // split segments alone.
            final int attachment = block.getAttachment();
            block = new TextBlock(splitSegments);
            block.setAttachment(attachment);
        }
        for (int segIndex = 0; segIndex < block.getSegments().size(); segIndex++) {
            // A segment without a stacked format resets the working text height to its own font
            // size, and later segments inherit that height.
            if (block.getSegments().get_Item(segIndex).getFormat() == null) {
                initialTextHeight = block.getSegments().get_Item(segIndex).getFontSize();
            }
            // A font switch therefore lasts for one segment only. The next segment starts again
            // from the style fonts.
            if (fontChanged) {
                activeFont = fontCandidates[0];
                primaryFont = fontCandidates[1];
                secondaryFont = fontCandidates[2];
                fontChanged = false;
            }
            final TextSegment segment = block.getSegments().get_Item(segIndex);
            // The break moves down before the segment's own text is placed, so that text starts
            // the new line at X 0.
            if (segment.isLineBreak()) {
                segmentPositions = new ItemList<>();
                final double advance = lineAdvance(activeFont, initialTextHeight, spacingScale * textObj.getSpacingFactor());
                cursorX = 0;
                cursorY -= advance;
                block.getOffset().setY(block.getOffset().getY() - advance);
                block.getOffset().setX(0);
            }
            // Segments with no displayable text and no stacked format are skipped, apart from any
            // line break they carry.
            if (!"".equals(segment.getLanguage()) || segment.getFormat() != null) {
                boolean needsFontSplit = false;
                final String[] names = StringUtils.split(StringUtils.toLowerCase(segment.getFontName()), ',');
                // A font name that is neither a style font nor a loaded SHX file is drawn as outline text
                for (final String name : names) {
                    // A name equal to the style font or big font, without .shx, keeps the current
                    // fonts. Any other name triggers a search of the loaded SHX files against the
                    // segment's whole font name. Only when every name fails does the segment go to
                    // outline text.
                    if (!StringUtils.equalsIgnoreCase(name, StringUtils.replace(bigFontBaseName, shxExtension, "")) && !StringUtils.equalsIgnoreCase(name, StringUtils.replace(fontBaseName, shxExtension, ""))) {
                        for (final ShxFont shxFont : renderer.fontFiles) {
                            if (StringUtils.equalsIgnoreCase(StringUtils.toLowerCase(StringUtils.replace(shxFont.getFileName(), shxExtension, "")), StringUtils.toLowerCase(segment.getFontName()))) {
                                primaryFont = shxFont;
                                secondaryFont = null;
                                activeFont = shxFont;
                                fontChanged = true;
                                break;
                            }
                        }
                        if (!fontChanged) {
                            needsFontSplit = true;
                            continue;
                        }
                    }
                    needsFontSplit = false;
                    break;
                }
                // Outline text advances the X cursor by its measured width, which comes back
                // through the one-element array.
                if (needsFontSplit) {
                    final double[] cursorXRef = { cursorX };
                    final CompositePath textPath = wrapSegment(renderer, segment, dimParams, block, wrappedSegments, segmentPositions, initialTextHeight, resultShape, cursorXRef);
                    cursorX = cursorXRef[0];
                    excludedPaths.add(textPath);
                    excludedOffsets.add(cursorY);
                } else {
                    String text = segment.getLanguage();
                    final Vector3D pos = new Vector3D(0.0, cursorY);
                    // A stacked format puts the numerator above the denominator. A '/' separator
                    // also draws a bar between the two parts.
                    if (segment.getFormat() != null) {
                        final boolean vertical = segment.getFormat().getSeparator() == '/';
                        double offsetY = 0.0;
                        // Without '/', the fraction drops by 0.55 × text height. For example,
                        // height 2.5 gives offsetY 1.375, and from a cursor Y of 0 the numerator
                        // sits at -1.375 + 2.25 = 0.875.
                        if (!vertical) {
                            offsetY = initialTextHeight * 0.55;
                        }
                        double baselineShift = -segment.getFontSize() * 0.235;
                        // True for attachments 2, 5 and 8, which alignmentPoint maps to the
                        // horizontal middle of the bounds.
                        final boolean alignedLeft = block.getAttachment() == 5 || block.getAttachment() == 2 || block.getAttachment() == 8;
                        TextSegment lastSegment2;
                        // Glyphs of plain segments already on this line are moved to fit around
                        // the fraction. Without '/' they shift down by offsetY. With '/' they
                        // shift up by 0.8 × height unless the attachment is 2, 5 or 8. In the '/'
                        // case the X cursor also advances past each such segment's last glyph.
                        // Each shift clears baselineShift.
                        Iterator iterator = segmentPositions.iterator();
                        try {
                            while (iterator.hasNext()) {
                                TextSegment seg = (TextSegment)iterator.next();
                                if (seg.getFormat() != null) {
                                    continue;
                                }
                                final ItemList<GlyphLayout> glyphs = wrappedSegments.get_Item(seg);
                                if (!vertical) {
                                    int i2 = 0;
                                    while (i2 < glyphs.size()) {
                                        glyphs.get_Item(i2).pivot.setY(glyphs.get_Item(i2).pivot.getY() + -offsetY);
                                        ++i2;
                                    }
                                    baselineShift = 0;
                                }
                                else {
                                    if (!alignedLeft) {
                                        int i2 = 0;
                                        while (i2 < glyphs.size()) {
                                            glyphs.get_Item(i2).pivot.setY(glyphs.get_Item(i2).pivot.getY() + initialTextHeight * 0.8);
                                            ++i2;
                                        }
                                        baselineShift = 0;
                                    }
                                    if (wrappedSegments.get_Item(seg).size() > 0) {
                                        final GlyphLayout last = glyphs.get_Item(glyphs.size() - 1);
                                        cursorX += segment.getHorizontalScale() * last.getDrawX(activeFont.getType());
                                    }
                                }
                            }
                        }
                        finally {
                            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                                ((Disposable)iterator).dispose();
                            }
                        }
                        // The first stacked segment of the layout or of a line gets its own empty
                        // list and no vertical offsets.
                        if (wrappedSegments.size() == 0 || segmentPositions.size() == 0) {
                            wrappedSegments.addItem(segment, new ItemList<>());
                            lastSegment2 = segment;
                            offsetY = 0.0;
                            baselineShift = 0.0;
                        }
                        else {
                            // Otherwise the fraction's glyphs are appended to the last segment on
                            // the line, so they move with that segment's glyphs when the line is
                            // grouped and aligned.
                            lastSegment2 = segmentPositions.get_Item(segmentPositions.size() - 1);
                        }
                        // This lowers the Y cursor for the rest of the layout, not just for the
                        // fraction.
                        cursorY -= offsetY;
                        if (!vertical) {
                            pos.setY(cursorY + initialTextHeight * 0.9);
                        }
                        else {
                            pos.setY(baselineShift + cursorY + segment.getFontSize() * 1.35);
                        }
                        // The index ranges mark which glyphs belong to the numerator and which to
                        // the denominator, so the narrower part can be centred afterwards.
                        final int leftStartIndex = wrappedSegments.get_Item(lastSegment2).size();
                        // The denominator restarts at the same X as the numerator.
                        final double ftmp = cursorX;
                        final double left = layoutCharacters(segment.getFormat().getNumerator(), wrappedSegments, renderer, segment.getFontSize(), primaryFont, secondaryFont, activeFont, pos, cursorX, lastSegment2);
                        final int leftEndIndex = wrappedSegments.get_Item(lastSegment2).size();
                        pos.setY(baselineShift + cursorY);
                        final int rightStartIndex = wrappedSegments.get_Item(lastSegment2).size();
                        final double right = layoutCharacters(segment.getFormat().getDenominator(), wrappedSegments, renderer, segment.getFontSize(), primaryFont, secondaryFont, activeFont, pos, ftmp, lastSegment2);
                        final int rightEndIndex = wrappedSegments.get_Item(lastSegment2).size();
                        // With '/', the bar is the '-' glyph placed 0.74 × font size above the
                        // baseline and scaled to run from the cursor to the wider part's end. The
                        // narrower part then moves right by half the difference. For example, with
                        // the numerator ending at 10, the denominator at 6 and the cursor at 2,
                        // the bar spans 8 and the denominator shifts 2.
                        if (vertical) {
                            pos.setY(baselineShift + cursorY + 0.74 * segment.getFontSize());
                            GlyphLayout slashGlyph = null;
                            int slashIndex2 = 0;
                            final GlyphLayout[] outGlyph = { slashGlyph };
                            final int[] outIndex = { 0 };
                            TextShapeBuilder.resolveGlyph("-", 0, segment.getFontSize(), renderer.getCadImage().getSpecifiedEncoding(), primaryFont, secondaryFont, outGlyph, outIndex);
                            slashGlyph = outGlyph[0];
                            slashIndex2 = outIndex[0];
                            if (slashGlyph != null) {
                                slashGlyph.pivot = new Vector3D(cursorX + pos.getX(), pos.getY());
                                final double sz = segment.getHorizontalScale() * (slashGlyph.maxBound.getX() - slashGlyph.minBound.getX());
                                slashGlyph = GlyphLayout.scale(slashGlyph, (MathUtils.max(left, right) - cursorX) / sz);
                                wrappedSegments.get_Item(lastSegment2).addItem(slashGlyph);
                                final boolean leftSmaller = left < right;
                                final double adj = leftSmaller ? (0.5 * (right - left)) : (0.5 * (left - right));
                                final int from = leftSmaller ? leftStartIndex : rightStartIndex;
                                final int to = leftSmaller ? leftEndIndex : rightEndIndex;
                                for (int k = from; k < to; k++) {
                                    final GlyphLayout glyphLayout = wrappedSegments.get_Item(lastSegment2).get_Item(k);
                                    glyphLayout.pivot.setX(glyphLayout.pivot.getX() + adj);
                                }
                            }
                        }
                        // The line continues after the wider of the two parts, and the owning
                        // segment records that end X.
                        cursorX = ((left >= right) ? left : right);
                        lastSegment2.setScaleFactor((float)cursorX);
                    }
                    else {
                        // A plain segment owns a fresh glyph list, which layoutCharacters fills.
                        wrappedSegments.addItem(segment, new ItemList<>());
                        cursorX = layoutCharacters(text, wrappedSegments, renderer, initialTextHeight, primaryFont, secondaryFont, activeFont, pos, cursorX, segment);
                    }
                    // layoutCharacters returns -1 when a resolved glyph is null, and that abandons
                    // the SHX layout entirely.
                    if (cursorX == -1.0) {
                        return fallbackBuilder.buildShape(textObj, renderer, dimParams, null);
                    }
                    // Only plain segments wrap, and only once they run more than 5% past the
                    // block's reference width.
                    if (cursorX > block.getReferenceWidth() * 1.05 && segment.getFormat() == null) {
                        // Adds the end of the text as the last break candidate, but only when at
                        // least one space or wide char was recorded.
                        if (charOffsets.size() != 0) {
                            charOffsets.addItem(text.length(), cursorX);
                        }
                        final double[] cursorYRef2 = { cursorY };
                        final Dictionary2<TextSegment, ItemList<GlyphLayout>> segmentDictionary = wrapSegmentLines(segment, block.getReferenceWidth(), wrappedSegments.get_Item(segment), activeFont, initialTextHeight, spacingScale * textObj.getSpacingFactor(), cursorYRef2);
                        cursorY = cursorYRef2[0];
                        // The split lines replace the original segment, in order, and each line is
                        // added to the current line list with its end X scaled by the transform's
                        // X element. The cursor then resumes after the last line. The loop skips
                        // the shared bookkeeping at the end because each line was already recorded
                        // here.
                        if (segmentDictionary.size() > 0) {
                            wrappedSegments.removeItemByKey(segment);
                            double offsetY = 0.0;
                            Iterator iterator2 = segmentDictionary.iterator();
                            try {
                                while (iterator2.hasNext()) {
                                    final KeyValuePair2<TextSegment, ItemList<GlyphLayout>> keyValue2 = (KeyValuePair2<TextSegment, ItemList<GlyphLayout>>)iterator2.next();
                                    wrappedSegments.addItem(keyValue2.getKey(), keyValue2.getValue());
                                    segmentPositions.addItem(keyValue2.getKey());
                                    keyValue2.getKey().setScaleFactor(keyValue2.getKey().getScaleFactor() * (float)transform.getElements()[0][0]);
                                    offsetY = keyValue2.getKey().getHorizontalScale() * keyValue2.getValue().get_Item(keyValue2.getValue().size() - 1).getDrawY(activeFont.getType());
                                }
                            }
                            finally {
                                if (TypeUtils.isInstanceOf(iterator2, Disposable.class)) {
                                    ((Disposable)iterator2).dispose();
                                }
                            }
                            cursorX = segmentPositions.get_Item(segmentPositions.size() - 1).getScaleFactor() + offsetY;
                            continue;
                        }
                        // No break point fitted, so the whole segment moves to a new line. Its
                        // glyphs drop one advance and shift left by the end X of the previous
                        // segment on the line.
                        if (segmentPositions.size() > 0) {
                            cursorY -= lineAdvance(activeFont, initialTextHeight, spacingScale * textObj.getSpacingFactor());
                            int j = 0;
                            while (j < wrappedSegments.get_Item(segment).size()) {
                                wrappedSegments.get_Item(segment).get_Item(j).pivot.setY(cursorY);
                                if (segmentPositions.size() > 0) {
                                    wrappedSegments.get_Item(segment).get_Item(j).pivot.setX(wrappedSegments.get_Item(segment).get_Item(j).pivot.getX() - segmentPositions.get_Item(segmentPositions.size() - 1).getScaleFactor());
                                }
                                ++j;
                            }
                        }
                        segmentPositions.addItem(segment);
                        // Converts the segment's end X to drawing units with the transform's X
                        // scale. offsetForAlignment and the grouped lines later use this value as
                        // the line width.
                        segment.setScaleFactor(segment.getScaleFactor() * (float)transform.getElements()[0][0]);
                        continue;
                    }
                    segmentPositions.addItem(segment);
                    segment.setScaleFactor(segment.getScaleFactor() * (float)transform.getElements()[0][0]);
                }
            }
        }
        // Reference Y for bottom and middle attachments. For type 1 and 2 fonts the two spacing
        // terms cancel, so it equals the final cursor Y. For type 0 it sits lower by the font's
        // extra height term.
        final double lastX = cursorY - lineAdvance(activeFont, initialTextHeight, spacingScale * textObj.getSpacingFactor()) + initialTextHeight * spacingScale * textObj.getSpacingFactor();
        double heightScale = initialTextHeight;
        // Type 0 fonts scale the height by 12 over the font's height byte. For example, height 2.5
        // with a byte of 8 gives 3.75.
        if (activeFont.getType() == 0) {
            heightScale = initialTextHeight * 12.0 / (activeFont.getData().getHeight() & 0xFF);
        }
        final double lineStep = heightScale * -transform.getElements()[1][1];
        // The merged lists are the same list objects held in wrappedSegments, which is why the
        // loop below can read glyphs from wrappedSegments by the grouped keys.
        final Dictionary2<TextSegment, ItemList<GlyphLayout>> groupedGlyphs = groupByBaseline(wrappedSegments);
        Iterator iterator = groupedGlyphs.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                final TextSegment glyph2 = (TextSegment)iterator.next();
                double glyphWidth = 0.0;
                // For segments with line count 5, the space left between the line's end and the
                // reference width is spread evenly over the gaps. Glyph k moves right by k times
                // that share.
                if (glyph2.getLineCount() == 5) {
                    glyphWidth = (block.getReferenceWidth() * transform.getElements()[0][0] - glyph2.getScaleFactor()) / wrappedSegments.get_Item(glyph2).size();
                }
                final Vector3D dvec = offsetForAlignment(block.getAttachment(), glyph2.getScaleFactor(), lineStep, lastX);
                if (wrappedSegments.get_Item(glyph2).size() > 0) {
                    final GlyphLayout smallestGlyph = wrappedSegments.get_Item(glyph2).get_Item(0);
                    // Outline paths whose recorded Y matches this line's first glyph within 0.0001
                    // get the line's X alignment offset. They are removed from the lists so that
                    // no later line moves them again.
                    for (int k = 0; k < excludedPaths.size(); k++) {
                        final CompositePath p = excludedPaths.get_Item(k);
                        if (!(MathUtils.abs(excludedOffsets.get_Item(k) - smallestGlyph.pivot.getY()) > 0.0001)) {
                            p.setTransform(new Matrix2());
                            p.getTransform().translate(dvec.getX(), 0.0);
                            excludedPaths.removeAt(k);
                            excludedOffsets.removeAt(k);
                            --k;
                        }
                    }
                }
                for (int k = 0; k < wrappedSegments.get_Item(glyph2).size(); ++k) {
                    final GlyphLayout glyphLayout2 = wrappedSegments.get_Item(glyph2).get_Item(k);
                    glyphLayout2.pivot.setX(glyphLayout2.pivot.getX() + k * glyphWidth / transform.getElements()[0][0]);
                    // Type 2 glyphs are drawn at their pivot minus the left bound, which undoes
                    // the left-bound shift applied in layoutCharacters.
                    if (activeFont.getType() == 1 || activeFont.getType() == 0) {
                        TextShapeBuilder.drawGlyphAt(glyphLayout2, point, glyph2.getHorizontalScale(), glyphLayout2.pivot.getX(), glyphLayout2.pivot.getY(), resultShape, renderer, dimParams, activeFont.getType(), dvec);
                    }
                    if (activeFont.getType() == 2) {
                        TextShapeBuilder.drawGlyphAt(glyphLayout2, point, glyph2.getHorizontalScale(), glyphLayout2.pivot.getX() - glyphLayout2.minBound.getX(), glyphLayout2.pivot.getY(), resultShape, renderer, dimParams, activeFont.getType(), dvec);
                    }
                }
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // Glyphs may already have been drawn into resultShape at this point, but that shape is
        // dropped in favour of the fallback.
        if (groupedGlyphs.getKeys().size() == 0) {
            return fallbackBuilder.buildShape(textObj, renderer, dimParams, null);
        }
        // Bounds are measured under an identity transform. The shape is then rotated by the
        // negated indent about the attachment corner of those bounds.
        resultShape.setTransform(new Matrix2());
        Vector3D minPoint = new Vector3D(Float.MAX_VALUE, Float.MAX_VALUE);
        Vector3D maxPoint = new Vector3D(-3.4028234663852886E38, -3.4028234663852886E38);
        final Vector3D[] minPointRef = { minPoint };
        final Vector3D[] maxPointRef = { maxPoint };
        resultShape.getBounds(minPointRef, maxPointRef, resultShape.getTransform(), false);
        minPoint = minPointRef[0];
        maxPoint = maxPointRef[0];
        resultShape.getTransform().rotateAt(-block.getIndent(), alignmentPoint(block.getAttachment(), minPoint, maxPoint));
        // Fill mode 1 adds a background band at index 0, so it is drawn beneath the text.
        if (block.getFillMode() == 1) {
            final CompositePath underlinePath = createUnderline(block, renderer, dimParams, minPoint, maxPoint);
            if (underlinePath != null) {
                resultShape.insert(0, underlinePath);
            }
        }
        return resultShape;
    }

    /**
     * Builds the outline font from the segment's own style flags. Its point size comes from
     * FontMetrics2 for the segment's font size.
     */
    private static Font2 buildTextFont(final TextSegment segment, final String fontName) {
        final FontDescriptor resolved = CadTextLayout.resolveFontDescriptor(segment.getFontName(), fontName, segment.getText(), segment.isItalic(), segment.isUnderline(), segment.isStrikethrough());
        final float sizeInPt = FontMetrics2.computeFontFactor(resolved, segment.getFontSize(), true);
        return new Font2(sizeInPt, resolved.getStyle(), resolved);
    }

    /**
     * An object color is resolved only in UseObjectColor mode and when the segment has a style id.
     * In every other case the default color is returned.
     */
    private static Color2 resolveEntityColor(final CadImageRenderer renderer, final TextBlock block, final Color2 defaultColor, final TextSegment segment) {
        Color2 nColor = null;
        final boolean hasIndivStyle = segment.getStyleId() != null;
        if (renderer.getPageSettings() != null && renderer.getPageSettings().getDrawType() == CadDrawTypeMode.UseObjectColor && hasIndivStyle && segment.getStyleId() != null) {
            Integer lineCount = segment.getLineSpacingOverride();
            if (lineCount != null) {
                // Swaps the lowest and third bytes of the override and drops the top byte. For
                // example, 0x112233 becomes 0x332211.
                final int blueColor = lineCount >> 16 & 0xFF;
                final int greenColor = lineCount >> 8 & 0xFF;
                final int redColor = lineCount & 0xFF;
                lineCount = (redColor << 16) + (greenColor << 8) + blueColor;
            }
            nColor = CadColorResolver.resolveColorForValues(segment.getStyleId().shortValue(), block.getOrdinal(), lineCount, block.getCode(), renderer, null);
        }
        final Color2 bColor = (nColor != null) ? nColor : defaultColor;
        return bColor;
    }

    /**
     * Appends one glyph per resolved non-space char to the segment's list, each at pivot (advance
     * + pos.x, pos.y). Returns the X advance after the last char, or -1 when a glyph cannot be
     * built. Starting from adv lets callers continue a line begun by earlier segments.
     */
    private double layoutCharacters(final String text, final Dictionary2<TextSegment, ItemList<GlyphLayout>> wrappedGlyphList, final CadImageRenderer renderer, final double fontSize, final ShxFont primaryFont, final ShxFont secondaryFont, final ShxFont activeFont, final Vector3D pos, double adv, final TextSegment segment) {
        this.charOffsets = new Dictionary2<>();
        this.charEntityCounts = new Dictionary2<>();
        GlyphLayout glyphVal = null;
        for (int i = 0; i < text.length(); ++i) {
            final char letter = text.charAt(i);
            int charIndex = 0;
            final GlyphLayout[] outGlyph = new GlyphLayout[1];
            final int[] outIndex = new int[1];
            outIndex[0] = i;
            // The index written back by resolveGlyph replaces i, so the loop resumes after the
            // position the resolver reports. charIndex is that position.
            final boolean converted = TextShapeBuilder.resolveGlyph(text, outIndex[0], fontSize, renderer.getCadImage().getSpecifiedEncoding(), primaryFont, secondaryFont, outGlyph, outIndex);
            glyphVal = outGlyph[0];
            charIndex = outIndex[0];
            i = charIndex;
            if (converted) {
                if (glyphVal == null) {
                    return -1.0;
                }
                final Vector3D pt = Point3Transforms.copyPoint(glyphVal.getOrigin());
                // A space adds no glyph. It advances by 0.6 of its origin X, or by 0.88 when the
                // secondary font is hztxt.shx, so an origin of 10 adds 6 or 8.8. The space is also
                // recorded as a possible line break.
                if (letter == ' ') {
                    if (secondaryFont != null && "hztxt.shx".equals(secondaryFont.getFileName())) {
                        adv += pt.getX() * 0.88;
                    }
                    else {
                        adv += pt.getX() * 0.6;
                    }
                    charOffsets.addItem(charIndex, adv);
                    charEntityCounts.addItem(charIndex, wrappedGlyphList.get_Item(segment).size());
                }
                else {
                    wrappedGlyphList.get_Item(segment).addItem(glyphVal);
                    glyphVal.pivot = new Vector3D(adv + pos.getX(), pos.getY());
                    // Type 0 fonts advance by the glyph width, plus the gap from the right bound
                    // to the origin on every char but the last.
                    if (activeFont.getType() == 0) {
                        if (charIndex == text.length() - 1) {
                            adv += glyphVal.maxBound.getX() - glyphVal.minBound.getX();
                        }
                        else {
                            adv += glyphVal.maxBound.getX() - glyphVal.minBound.getX() + (pt.getX() - glyphVal.maxBound.getX());
                        }
                    }
                    // Type 2 fonts scale widths by the horizontal scale and include the left
                    // bound, except on the first char. For example, with scale 1, bounds 1 to 5
                    // and origin 6, a middle char adds 1 + 4 + 1 = 6 and has its pivot shifted
                    // right by 1.
                    if (activeFont.getType() == 2) {
                        final double hScale = segment.getHorizontalScale();
                        final double gSegmentSize = hScale * (glyphVal.maxBound.getX() - glyphVal.minBound.getX());
                        final double gSegmentLeft = hScale * glyphVal.minBound.getX();
                        if (charIndex == text.length() - 1) {
                            adv += gSegmentLeft + gSegmentSize;
                            glyphVal.pivot.setX(glyphVal.pivot.getX() + glyphVal.minBound.getX());
                        }
                        else {
                            final double lgz = hScale * (pt.getX() - glyphVal.maxBound.getX());
                            if (charIndex == 0) {
                                adv += gSegmentSize + lgz;
                            }
                            else {
                                adv += gSegmentLeft + gSegmentSize + lgz;
                                glyphVal.pivot.setX(glyphVal.pivot.getX() + glyphVal.minBound.getX());
                            }
                        }
                    }
                    // Type 1 fonts advance by the origin X, or by the sum of the bounds for a
                    // rotated glyph, times the horizontal scale.
                    if (activeFont.getType() == 1) {
                        if (glyphVal.isRotated()) {
                            adv += segment.getHorizontalScale() * (glyphVal.maxBound.getX() + glyphVal.minBound.getX());
                        }
                        else {
                            adv += segment.getHorizontalScale() * pt.getX();
                        }
                    }
                    if (letter > '\u0080') {
                        charOffsets.addItem(charIndex, adv);
                        charEntityCounts.addItem(charIndex, wrappedGlyphList.get_Item(segment).size());
                    }
                }
                // Keeps the segment's running end X current after each converted char.
                segment.setScaleFactor((float)adv);
            }
        }
        return adv;
    }

    /**
     * Vertical distance between lines. Type 1 and 2 fonts use height × scale. Type 0 adds height ×
     * 12 / heightByte − height; for example, 2.5 × 5/3 with byte 6 gives 4.17 + 2.5 ≈ 6.67. Any
     * other type gives 0.
     */
    private static double lineAdvance(final ShxFont font, final double baseheight, final double scale) {
        switch (font.getType()) {
            case 1:
            case 2: {
                return baseheight * scale;
            }
            case 0: {
                return baseheight * scale + (baseheight * 12.0 / (font.getData().getHeight() & 0xFF) - baseheight);
            }
            default: {
                return 0.0;
            }
        }
    }

    /**
     * Splits an over-wide segment into line segments at recorded break points. Glyphs of every
     * line after the first are moved to X 0 and to a lower Y. The shared Y cursor is advanced
     * through cursorYRef. Returns an empty map when no break is needed, which the caller treats as
     * wrapping the whole segment.
     */
    private Dictionary2<TextSegment, ItemList<GlyphLayout>> wrapSegmentLines(final TextSegment segment, final double maxWidth, final ItemList<GlyphLayout> glyphs, final ShxFont font, final double baseheight, final double scale, final double[] cursorYRef) {
        final ItemList<Integer> lineBreakList = new ItemList<>();
        final ItemList<Double> lineBreakOffsetList = new ItemList<>();
        final String text = segment.getLanguage();
        int previousSpacePos = (charOffsets.size() > 0) ? new ItemList<>(charOffsets.getKeys()).get_Item(0) : 0;
        double recentOffset = 0.0;
        // Greedy pass over candidates in insertion order. When a candidate lies more than maxWidth
        // past the last break, the line breaks at the previous candidate. For example, with
        // maxWidth 10 and candidates at offsets 4, 9 and 14, the break goes at offset 9.
        Iterator iterator = charOffsets.iterator();
        try {
            while (iterator.hasNext()) {
                final KeyValuePair2<Integer, Double> keyValue = (KeyValuePair2<Integer, Double>)iterator.next();
                if (keyValue.getValue() - recentOffset > maxWidth) {
                    lineBreakList.addItem(previousSpacePos);
                    lineBreakOffsetList.addItem(charOffsets.get_Item(previousSpacePos));
                    recentOffset = charOffsets.get_Item(previousSpacePos);
                }
                previousSpacePos = keyValue.getKey();
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        final Dictionary2<TextSegment, ItemList<GlyphLayout>> results = new Dictionary2<>();
        for (int i = 0; i < lineBreakList.size(); ++i) {
            // Line i covers the text from the previous break to this one. StringUtils.substring is
            // called with a start and a length. Lines that are empty after trimming are skipped,
            // and they move neither glyphs nor the cursor.
            final int lastLineIndex = (i == 0) ? 0 : lineBreakList.get_Item(i - 1);
            final TextSegment line = segment.copy();
            line.setLanguage(StringUtils.trim(StringUtils.substring(text, lastLineIndex, lineBreakList.get_Item(i) - lastLineIndex)));
            if (!StringUtils.isEmpty(line.getLanguage())) {
                final int lastLineGlyphIndex = (i == 0) ? 0 : charEntityCounts.get_Item(lineBreakList.get_Item(i - 1));
                final int lineGlyphIndex = charEntityCounts.get_Item(lineBreakList.get_Item(i));
                final ItemList<GlyphLayout> lineGlyphs = new ItemList<>();
                if (i > 0) {
                    cursorYRef[0] -= lineAdvance(font, baseheight, scale);
                }
                for (int j = lastLineGlyphIndex; j < lineGlyphIndex; ++j) {
                    if (i > 0) {
                        final GlyphLayout glyphLayout = glyphs.get_Item(j);
                        glyphLayout.pivot.setX(glyphLayout.pivot.getX() - lineBreakOffsetList.get_Item(i - 1));
                        final GlyphLayout glyphLayout2 = glyphs.get_Item(j);
                        glyphLayout2.pivot.setY(cursorYRef[0]);
                    }
                    lineGlyphs.addItem(glyphs.get_Item(j));
                }
                // The line's end X is taken from the last glyph's pivot, which is where that glyph
                // starts.
                line.setScaleFactor((float)lineGlyphs.get_Item(lineGlyphs.size() - 1).pivot.getX());
                results.addItem(line, lineGlyphs);
            }
        }
        // The tail after the last break forms the final line. If the tail has no glyphs, its line
        // advance is undone.
        if (lineBreakList.size() > 0) {
            final int lastLineIndex = lineBreakList.size() - 1;
            final TextSegment line = segment.copy();
            line.setLanguage(StringUtils.trim(StringUtils.substring(text, lineBreakList.get_Item(lastLineIndex), text.length() - lineBreakList.get_Item(lastLineIndex))));
            if (!StringUtils.isEmpty(line.getLanguage())) {
                final int lastLineGlyphIndex = charEntityCounts.get_Item(lineBreakList.get_Item(lastLineIndex));
                final int size = glyphs.size();
                final ItemList<GlyphLayout> lineGlyphs = new ItemList<>();
                cursorYRef[0] -= lineAdvance(font, baseheight, scale);
                for (int j = lastLineGlyphIndex; j < size; ++j) {
                    final GlyphLayout glyphLayout = glyphs.get_Item(j);
                    glyphLayout.pivot.setX(glyphLayout.pivot.getX() - lineBreakOffsetList.get_Item(lastLineIndex));
                    final GlyphLayout glyphLayout2 = glyphs.get_Item(j);
                    glyphLayout2.pivot.setY(cursorYRef[0]);
                    lineGlyphs.addItem(glyphs.get_Item(j));
                }
                if (lineGlyphs.size() > 0) {
                    line.setScaleFactor((float)lineGlyphs.get_Item(lineGlyphs.size() - 1).pivot.getX());
                    results.addItem(line, lineGlyphs);
                }
                else {
                    cursorYRef[0] += lineAdvance(font, baseheight, scale);
                }
            }
        }
        return results;
    }

    /**
     * Band behind the text, drawn as a thick line through the vertical middle of the bounds. It
     * extends 0.3 past each side, and its pen is 1.3 × the bounds height. Returns null when the
     * fill color is 0, matches the foreground, or the page is not in UseObjectColor mode.
     */
    private static CompositePath createUnderline(final TextBlock block, final CadImageRenderer renderer, final DimensionParams dimParams, final Vector3D minPoint, final Vector3D maxPoint) {
        final short bgColor = block.getFillColor();
        final Color2 bgColor2 = Color2.fromValue(new CadColorIndex(bgColor, renderer.getSpaceState()).getColor().toArgb());
        if (bgColor != 0 && !Color2.isSameColor(bgColor2, renderer.getForegroundColor()) && renderer.getPageSettings().getDrawType() == CadDrawTypeMode.UseObjectColor) {
            final double lineHeight = maxPoint.getY() - minPoint.getY();
            final Vector3D[] points = { new Vector3D(minPoint.getX() - 0.3, maxPoint.getY() - lineHeight / 2.0), new Vector3D(maxPoint.getX() + 0.3, minPoint.getY() + lineHeight / 2.0) };
            final CompositePath p = PolylineConverter.createPolyline(dimParams, new ItemList<>(ArrayUtils.toList(points)), null, 0.0);
            p.setBrush(new ColorFill(bgColor2));
            p.setPen(new MaterialBinding(p.getBrush(), (float)(lineHeight * 1.3)));
            return p;
        }
        return null;
    }

    /**
     * Attachments 1 to 3 pick the left, middle and right of the top edge. Attachments 4 to 6 pick
     * the same points at half height, and 7 to 9 pick them on the bottom edge. Any other value
     * gives null.
     */
    private static Vector3D alignmentPoint(final int attachPoint, final Vector3D minPoint, final Vector3D maxPoint) {
        if (attachPoint == 1) {
            return new Vector3D(minPoint.getX(), maxPoint.getY());
        }
        if (attachPoint == 2) {
            return new Vector3D(minPoint.getX() + (maxPoint.getX() - minPoint.getX()) / 2.0, maxPoint.getY());
        }
        if (attachPoint == 3) {
            return new Vector3D(maxPoint.getX(), maxPoint.getY());
        }
        if (attachPoint == 4) {
            return new Vector3D(minPoint.getX(), minPoint.getY() + (maxPoint.getY() - minPoint.getY()) / 2.0);
        }
        if (attachPoint == 5) {
            return new Vector3D(minPoint.getX() + (maxPoint.getX() - minPoint.getX()) / 2.0, minPoint.getY() + (maxPoint.getY() - minPoint.getY()) / 2.0);
        }
        if (attachPoint == 6) {
            return new Vector3D(maxPoint.getX(), minPoint.getY() + (maxPoint.getY() - minPoint.getY()) / 2.0);
        }
        if (attachPoint == 7) {
            return new Vector3D(minPoint.getX(), minPoint.getY());
        }
        if (attachPoint == 8) {
            return new Vector3D(minPoint.getX() + (maxPoint.getX() - minPoint.getX()) / 2.0, minPoint.getY());
        }
        if (attachPoint == 9) {
            return new Vector3D(maxPoint.getX(), minPoint.getY());
        }
        return null;
    }

    /**
     * X is 0, −width/2 or −width for the left, middle and right columns. Y is −curY for the top
     * row, −lastX for the bottom row and their average for the middle row. For example, attachment
     * 5 with width 20, curY 3 and lastX −7 gives (−10, 2).
     */
    private static Vector3D offsetForAlignment(final int attachPoint, final double textWidth, final double curY, final double lastX) {
        if (attachPoint == 5) {
            return new Vector3D(-textWidth / 2.0, -lastX / 2.0 - curY / 2.0);
        }
        if (attachPoint == 4) {
            return new Vector3D(0.0, -curY / 2.0 - lastX / 2.0);
        }
        if (attachPoint == 6) {
            return new Vector3D(-textWidth, -curY / 2.0 - lastX / 2.0);
        }
        if (attachPoint == 9) {
            return new Vector3D(-textWidth, -lastX);
        }
        if (attachPoint == 7) {
            return new Vector3D(0.0, -lastX);
        }
        if (attachPoint == 8) {
            return new Vector3D(-textWidth / 2.0, -lastX);
        }
        if (attachPoint == 1) {
            return new Vector3D(0.0, -curY);
        }
        if (attachPoint == 2) {
            return new Vector3D(-textWidth / 2.0, -curY);
        }
        if (attachPoint == 3) {
            return new Vector3D(-textWidth, -curY);
        }
        return null;
    }

    /**
     * Merges each run of neighbouring segments whose first glyphs share a Y within 0.001 into the
     * first segment of the run. That segment takes the scale factor of the run's last member, and
     * the absorbed lists are cleared. A single segment passes through unchanged.
     */
    private static Dictionary2<TextSegment, ItemList<GlyphLayout>> groupByBaseline(final Dictionary2<TextSegment, ItemList<GlyphLayout>> segments) {
        final Dictionary2<TextSegment, ItemList<GlyphLayout>> result = new Dictionary2<>();
        final ItemList<TextSegment> segList = new ItemList<>(segments.getKeys());
        if (segList.size() == 1) {
            result.addItem(segList.get_Item(0), segments.get_Item(segList.get_Item(0)));
        }
        else {
            for (int i = 0; i < segList.size() - 1; ++i) {
                final int index = i;
                final ItemList<GlyphLayout> sourceList = segments.get_Item(segList.get_Item(i));
                float scaleFactor = segList.get_Item(i).getScaleFactor();
                ItemList<GlyphLayout> targetList;
                // Each pass moves the next segment's glyphs into the source list and advances i.
                // The loop stops at a Y mismatch, at an empty list, or at the final segment.
                for (targetList = segments.get_Item(segList.get_Item(i + 1)); sourceList.size() > 0 && targetList.size() > 0 && MathUtils.abs(targetList.get_Item(0).pivot.getY() - sourceList.get_Item(0).pivot.getY()) < 0.001; targetList = segments.get_Item(segList.get_Item(i + 1))) {
                    sourceList.addRange(targetList);
                    scaleFactor = segList.get_Item(i + 1).getScaleFactor();
                    targetList.clear();
                    ++i;
                    if (i == segList.size() - 1) {
                        break;
                    }
                }
                segList.get_Item(index).setScaleFactor(scaleFactor);
                result.addItem(segList.get_Item(index), sourceList);
            }
            // The final segment is added on its own only if it still has glyphs, that is, if no
            // run absorbed it.
            if (segList.size() > 0 && segments.get_Item(segList.get_Item(segList.size() - 1)).size() > 0) {
                result.addItem(segList.get_Item(segList.size() - 1), segments.get_Item(segList.get_Item(segList.size() - 1)));
            }
        }
        return result;
    }

    /**
     * Lays out a segment as outline text and adds it to metafile at once. The one-element array
     * cursorY carries the caller's X cursor, and this method advances it by the scaled line width.
     * curY supplies the outline font size.
     */
    private static CompositePath wrapSegment(final CadImageRenderer renderer, final TextSegment segment, final DimensionParams dimParams, final TextBlock block, final Dictionary2<TextSegment, ItemList<GlyphLayout>> segmentGlyphList, final ItemList<TextSegment> glyphList, final double curY, final CadSettingsObject metafile, final double[] cursorY) {
        final Font2 descriptor = buildTextFont(segment, renderer.getCadImage().getDefaultFont());
        final Color2 uColor = resolveEntityColor(renderer, block, dimParams.getColor(), segment);
        final DimensionParams localDimParams = new DimensionParams(uColor, dimParams.getScale());
        final FontDescriptor resolved = CadTextLayout.resolveFontDescriptor(descriptor.getFontName(), renderer.getCadImage().getDefaultFont(), segment.getText());
        final Font2 font = new Font2((float)curY, descriptor.getStyle(), resolved);
        double gdiOffsetX = 0.0;
        // When the line already has a segment with glyphs, the outline starts at the cursor plus
        // the scaled distance from that segment's last glyph origin to its right bound.
        if (segmentGlyphList.size() > 0 && glyphList.size() > 0 && segmentGlyphList.get_Item(glyphList.get_Item(glyphList.size() - 1)).size() > 0) {
            final TextSegment lastSegment = glyphList.get_Item(glyphList.size() - 1);
            final GlyphLayout lastGlyph = segmentGlyphList.get_Item(lastSegment).get_Item(segmentGlyphList.get_Item(lastSegment).size() - 1);
            gdiOffsetX = cursorY[0] + segment.getHorizontalScale() * MathUtils.abs(lastGlyph.maxBound.getX() - lastGlyph.getOrigin().getX());
        }
        final Transform2 gdiWrappedTransform = TextTransformBuilder.computeTransform(renderer, block, segment.getHorizontalScale(), segment.getPaddingBottom(), (float)gdiOffsetX, 0.0f);
        float rawLineWidth = 0.0f;
        // The font name "monotxt" is measured without the final flag that every other font passes.
        if ("monotxt".equals(segment.getFontName())) {
            rawLineWidth = CadTextLayout.measureTextWidth(renderer, descriptor, font, segment.getLanguage(), segment.getFontSize());
        }
        else {
            rawLineWidth = CadTextLayout.measureTextWidth(renderer, descriptor, font, segment.getLanguage(), segment.getFontSize(), true);
        }
        final float lineWidth = rawLineWidth * segment.getHorizontalScale();
        // The block offset and the caller's cursor advance by the same scaled width, so later
        // segments start after this text.
        block.getOffset().setX(block.getOffset().getX() + lineWidth);
        final double[] array = cursorY;
        final int n = 0;
        array[n] += lineWidth;
        // The flag passed to layoutText is true only when the block is neither auto-fit nor
        // extruded.
        final CompositePath textPath = CadTextLayout.layoutText(renderer, localDimParams, descriptor.getFontName(), segment.getLanguage(), segment.getFontSize(), gdiWrappedTransform, !block.isAutoFit() && !block.isExtruded(), true);
        metafile.add(textPath);
        return textPath;
    }
}
