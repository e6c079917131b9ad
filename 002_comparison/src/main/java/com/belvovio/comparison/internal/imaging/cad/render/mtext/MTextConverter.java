/*
 * Turns an MText entity into a group of positioned SHX glyph entities. It falls back to a text
 * builder when no SHX font, glyph or layout result is usable. convert drives everything: it builds
 * a text layout and walks its runs, laying each run out with layoutText and wrapping over-long
 * runs with wrapLine. It then merges pieces that share a row, places glyphs with attachment-point
 * offsets and rotates the group about its bounds. layoutText records break opportunities in the
 * breakWidths and breakIndices fields, which convert and wrapLine read right after, so for any run
 * those calls must stay in that order. lineGap, glyphAdvance and glyphSpacing keep spacing
 * consistent across the font alignment modes 0, 1 and 2.
 */
package com.belvovio.comparison.internal.imaging.cad.render.mtext;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.imaging.cad.render.textlayout.TextFallbackBuilder;
import com.belvovio.comparison.internal.imaging.cad.render.textlayout.TextLayoutBuilder;
import com.belvovio.comparison.internal.imaging.cad.render.textlayout.TextLayout;
import com.belvovio.comparison.internal.imaging.cad.render.textlayout.TextRun;
import com.belvovio.comparison.internal.imaging.cad.render.textlayout.TextMetrics;
import com.belvovio.comparison.internal.imaging.cad.render.textstyle.TextStyleUtils;
import com.belvovio.comparison.internal.imaging.cad.render.textstyle.FontMetricsUtils;
import com.belvovio.comparison.internal.imaging.cad.render.cadmatch.DrawContext;
import com.belvovio.comparison.internal.imaging.cad.render.fonts.FontDefinition;
import com.belvovio.comparison.internal.imaging.cad.render.graphics.TextStyleDef;
import com.belvovio.comparison.internal.imaging.cad.render.graphics.ColorValue;
import com.belvovio.comparison.internal.imaging.cad.render.graphics.CadStyleFilter;
import com.belvovio.comparison.internal.imaging.cad.render.graphics.StrokeStyle;
import com.belvovio.comparison.internal.imaging.cad.render.graphics.PathData;
import com.belvovio.comparison.internal.imaging.cad.render.transform.TransformMatrix;
import com.belvovio.comparison.internal.imaging.cad.render.glyphs.GlyphBounds;
import com.belvovio.comparison.internal.imaging.cad.render.colors.ColorIndex;
import com.belvovio.comparison.internal.imaging.cad.render.shx.ShxFont;
import com.belvovio.comparison.internal.imaging.cad.render.shx.GlyphRun;
import com.belvovio.comparison.internal.imaging.cad.render.entities.CadEntity;
import com.belvovio.comparison.internal.imaging.cad.render.entities.GroupCadEntity;
import com.belvovio.comparison.internal.imaging.cad.render.entities.MoveSegment;
import com.belvovio.comparison.internal.imaging.cad.render.common.HandleUtils;
import com.belvovio.comparison.internal.imaging.cad.render.common.MathUtils;
import com.belvovio.comparison.internal.imaging.cad.render.common.Disposable;
import com.belvovio.comparison.internal.imaging.cad.render.common.ArrayUtils;
import com.belvovio.comparison.internal.imaging.cad.render.common.CharUtils;
import com.belvovio.comparison.internal.imaging.cad.render.runtime.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.lib.collections.generic.GenericMap;
import com.belvovio.comparison.internal.imaging.cad.lib.collections.generic.GenericList;
import com.belvovio.comparison.internal.imaging.cad.lib.collections.generic.MapEntry;
import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadtables.CadStyleTableObject;

import java.util.Iterator;

/**
 * Keeps per-call wrapping state in fields, so convert calls on one instance must not overlap.
 */
public class MTextConverter {

    /**
     * Builds the non-SHX result that convert returns whenever it gives up on SHX glyphs: no font
     * found, a glyph unreadable, a fraction with no run before it on the line, or nothing left to
     * place.
     */
    private final TextFallbackBuilder fallbackBuilder = new TextFallbackBuilder();
    /**
     * Maps a character index to the x position reached at a break opportunity (after a space or
     * after a non-ASCII glyph); layoutText replaces it on every call, and convert adds an
     * end-of-text entry before wrapLine reads it.
     */
    private GenericMap<Integer, Double> breakWidths;
    /**
     * Maps the same character indices to how many glyphs the run held at that point, so wrapLine
     * can cut the glyph list exactly where it cuts the text.
     */
    private GenericMap<Integer, Integer> breakIndices;

    /**
     * Lays out the runs in local units starting at x 0, y 0, with y moving down by one line gap
     * per line, then offsets each glyph for the attachment point and hands it to
     * GlyphLayout.placeGlyph at the layout position. A run whose style names another loaded SHX
     * font switches fonts for that run only; a run with no matching SHX font is drawn as regular
     * text.
     */
    final CadEntity convert(String fontFile, CadMText mtext, DrawContext context, StyleScale style) {
        TextLayoutBuilder layoutBuilder = new TextLayoutBuilder();
        CadStyleTableObject textStyle = TextStyleUtils.findStyle(context.getStyleTable(), mtext.getTextStyleName(), null);
        TextLayout layout = layoutBuilder.build(context, mtext, true);
        GroupCadEntity entity = new GroupCadEntity();
        // With the normalize-scale option the incoming scale is replaced by a fixed value while
        // the style color is kept.
        if (context.getDrawSettings().getOptions().isNormalizeScale()) {
            style = new StyleScale(style.getStyle(), 0.000001F);
        }

        // Font lookups compare names ending in .shx, so a bare name gets the suffix before lookup.
        if (!HandleUtils.hasSuffix(fontFile, ".shx")) {
            fontFile = HandleUtils.addSuffix(fontFile, ".shx");
        }

        String styleFontFile = GlyphLayout.resolveFontFileName(textStyle);

        // Returns two font slots, either of which may be null.
        ShxFont[] shxFonts = GlyphLayout.findFonts(context.shxFonts, HandleUtils.normalize(fontFile), HandleUtils.normalize(styleFontFile));

        ShxFont shxFont = shxFonts[0];
        ShxFont altShxFont = shxFonts[1];

        // The second slot wins as the font that drives alignment and line spacing; the first is
        // used only when the second is missing.
        ShxFont currentFont = altShxFont == null ? shxFont : altShxFont;

        if (shxFont == null && altShxFont == null) {
            return fallbackBuilder.build(mtext, context, style, null);
        }

        // Starts from the entity's initial height; each non-fraction run overwrites it below, so a
        // fraction run keeps the height of the run before it.
        double textHeight = mtext.getInitialTextHeight();
        Cad3DPoint location = new Cad3DPoint(layout.getPosition().getX(), layout.getPosition().getY(),
                layout.getPosition().getZ());
        double yPos = 0;
        // Line gap multiplier applied to text height, about 1.667; with text height 3 and spacing
        // factor 1 a line moves down by 5 before any alignment-specific extra.
        float lineSpaceFactor = 5 / 3f;
        double expectedWidth = 0;
        // Glyphs per laid-out run across the whole text; a wrapped run's entry is replaced by its
        // pieces, and fraction glyphs are appended to the entry of the run before the fraction.
        GenericMap<TextRun, GenericList<GlyphRun>> m = new GenericMap<>();
        double xPos = 0;
        double totalHeight = 0;
        int drawOperations = 0;
        // Runs already placed on the current line only; reset at each new line and used to find
        // the previous run's last glyph and width.
        GenericList<TextRun> runs = new GenericList<>();
        TransformMatrix transform = context.getTransform();
        // Snapshot of the three font slots so a per-run font switch can be undone when the next
        // run starts.
        ShxFont[] shxfontsbbackup = new ShxFont[]{currentFont, shxFont, altShxFont};
        boolean needToReturnFontTobackup = false;
        // Drawing direction 3 stacks characters with no extra leading, so the multiplier becomes
        // 1.
        if (mtext.getDrawingDirection() == 3) {
            lineSpaceFactor = 1;
        }

        if (mtext.getDrawingDirection() == 3) {
            // split every run into one run per character
            GenericList<TextRun> rruns = new GenericList<>();
            for (int i = 0; i < layout.getRuns().size(); i++) {
                TextRun r = layout.getRuns().get_Item(i);
                for (int j = 0; j < r.getText().length(); j++) {
                    TextRun textRun = r.copy();
                    textRun.setChar(CharUtils.normalize(r.getText().charAt(j)));
                    textRun.setText(textRun.getText());
                    textRun.setReplaced(true);
                    rruns.addItem(textRun);
                }
            }
            // Copied over explicitly because the layout is rebuilt from the per-character runs
            // alone.
            int backupAttachpoiont = layout.getAttachmentPoint();
            layout = new TextLayout(rruns);
            layout.setAttachmentPoint(backupAttachpoiont);
        }
        for (int i = 0; i < layout.getRuns().size(); i++) {

            if (layout.getRuns().get_Item(i).getFraction() == null) {
                textHeight = layout.getRuns().get_Item(i).getTextHeight();
            }

            // restore the fonts replaced for the previous run
            if (needToReturnFontTobackup) {
                currentFont = shxfontsbbackup[0];
                shxFont = shxfontsbbackup[1];
                altShxFont = shxfontsbbackup[2];
                needToReturnFontTobackup = false;
            }

            TextRun run = layout.getRuns().get_Item(i);
            // A paragraph break starts a new line: x returns to 0, the line's run list is cleared,
            // and y drops by the same amount lineGap computes for the current font's alignment.
            if (run.isNewLine()) {
                double toRollback = yPos;
                runs = new GenericList<>();
                xPos = 0;
                if (currentFont.getAlignment() == 0) {
                    // For alignment 0 the gap adds baseline height minus text height; with text
                    // height 2.5, units byte 8 and spacing factor 1 that is 2.5 × 5/3 + (3.75 −
                    // 2.5) ≈ 5.42.
                    double baseLineMeasure = textHeight * 12.0 / (currentFont.getFontData().getUnits() & 0xFF);
                    yPos -= textHeight * lineSpaceFactor * mtext.getSpacingFactor() + (baseLineMeasure - textHeight);
                }
                if (currentFont.getAlignment() == 1) {

                    yPos -= textHeight * lineSpaceFactor * mtext.getSpacingFactor();

                }

                if (currentFont.getAlignment() == 2) {

                    yPos -= textHeight * lineSpaceFactor * mtext.getSpacingFactor();

                }

                // The layout cursor moves down by exactly the amount just subtracted from y,
                // keeping it in step with the glyph rows.
                layout.getCursor().setY(layout.getCursor().getY() - (toRollback - yPos));
                layout.getCursor().setX(0);
            }
            // Empty runs are skipped unless they carry a fraction, whose text lives in the
            // numerator and denominator instead.
            if (!"".equals(run.getRawText()) || run.getFraction() != null) {
                boolean fontNotFound = false;
                String runStyleName = HandleUtils.normalize(run.getStyleName());
                // The style name may list several fonts separated by commas; the first one that
                // resolves decides how this run is drawn.
                String[] shxFonts2 = HandleUtils.splitOn(runStyleName, ',');
                for (String s : shxFonts2) {
                    // A name matching the style's font or the requested font keeps the fonts
                    // already resolved, so nothing needs restoring later.
                    if (HandleUtils.equalsNormalized(s, HandleUtils.replaceSuffix(HandleUtils.normalize(styleFontFile), ".shx", "")) || HandleUtils.equalsNormalized(s, HandleUtils.replaceSuffix(HandleUtils.normalize(fontFile), ".shx", ""))) {
                        fontNotFound = false;
                        break;
                    } else {
                        // Otherwise the loaded SHX fonts are searched by base file name, compared
                        // against the whole run style name rather than the single list entry.
                        for (ShxFont shxFont1 : context.shxFonts) {
                            if (HandleUtils.equalsNormalized(HandleUtils.normalize(HandleUtils.replaceSuffix(shxFont1.getFileName(), ".shx", "")), HandleUtils.normalize(run.getStyleName()))) {
                                shxFont = shxFont1;
                                altShxFont = null;
                                currentFont = shxFont1;
                                // Before switching, x moves past the previous run's last glyph by
                                // glyphAdvance for the new font's alignment.
                                if (runs.size() > 0) {
                                    TextRun last = runs.get_Item(runs.size() - 1);
                                    if (m.get_Item(last).size() > 0) {
                                        GlyphRun lastg = m.get_Item(last).get_Item(m.get_Item(last).size() - 1);
                                        xPos += glyphAdvance(lastg, run.getScaleFactor(), shxFont1.getAlignment());
                                    }
                                }
                                // Marks the switch so the backup fonts are restored at the top of
                                // the next iteration.
                                needToReturnFontTobackup = true;
                                break;
                            }
                        }
                        // No loaded font matched this entry, so the next name is tried; if none
                        // match, the run is drawn as regular text.
                        if (!needToReturnFontTobackup) {
                            fontNotFound = true;
                            continue;
                        }
                        fontNotFound = false;
                        break;
                    }

                }
                if (fontNotFound) {
                    // no SHX font for this run, draw it with the default font
                    TextStyleDef runStyle = createTextStyle(run, context.getStyleTable().getDefaultFont());
                    ColorValue runColor = resolveColor(context, style.getStyle(), run);
                    StyleScale runStyleScale = new StyleScale(runColor, style.getScale());
                    FontDefinition fontDef = TextStyleUtils.resolveFontDefinition(runStyle.getFontDefinition(),
                            context.getStyleTable().getDefaultFont(), run.getText());
                    TextStyleDef sizedStyle = new TextStyleDef((float) textHeight, runStyle.getWidthFactor(), fontDef);
                    // The text starts after the previous run's last glyph: current x plus that
                    // glyph's extent, less its bounds x; with no earlier glyph on the line it
                    // starts at 0.
                    double startX = 0;
                    if (m.size() > 0 && runs.size() > 0
                            && m.get_Item(runs.get_Item(runs.size() - 1)).size() > 0) {
                        GlyphRun lastGlyph = m.get_Item(runs.get_Item(runs.size() - 1))
                                .get_Item(m.get_Item(runs.get_Item(runs.size() - 1)).size() - 1);
                        startX = xPos + lastGlyph.extent.getX() - lastGlyph.getGlyphBounds().getX();
                    }
                    TransformMatrix runTransform = TextMetrics.createRunTransform(layout, run.getScaleFactor(),
                            run.getObliqueAngle(), (float) startX, 0.0F);
                    // The measured advance moves both the cursor and x, so SHX runs that follow
                    // continue from its end.
                    float advance;
                    // The monotxt style is measured with the monospace routine; every other name
                    // uses proportional measurement.
                    if ("monotxt".equals(run.getStyleName())) {
                        advance = TextStyleUtils.measureMonoText(context, runStyle, sizedStyle, run.getText(), run.getTextHeight());
                    } else {
                        advance = TextStyleUtils.measureText(context, runStyle, sizedStyle, run.getText(), run.getTextHeight(), true);
                    }
                    layout.getCursor().setX(layout.getCursor().getX() + advance);
                    xPos += (double) advance;
                    entity.add(TextStyleUtils.drawText(context, runStyleScale, runStyle.getFontDefinition(), run.getText(),
                            run.getTextHeight(), runTransform, !layout.isUpsideDown() && !layout.isBackward(), true));
                    entity.add(TextStyleUtils.drawText(context, runStyleScale, runStyle.getFontDefinition(), run.getText(),
                            run.getTextHeight(), runTransform, !layout.isUpsideDown() && !layout.isBackward(), true));
                    drawOperations++;
                } else {
                    String rawText = run.getRawText();

                    CadPoint pos1 = new CadPoint(0, yPos);
                    // A fraction is stacked at the end of the line: earlier non-fraction runs on
                    // this line are lowered by 0.55 of the text height, then numerator and
                    // denominator are laid out after the current x.
                    if (run.getFraction() != null) {

                        double typoff = textHeight * 0.55;

                        Iterator<TextRun> iterator = runs.iterator();
                        try {
                            while (iterator.hasNext()) {
                                TextRun textRun = iterator.next();
                                if (textRun.getFraction() != null) {
                                    continue;
                                }
                                for (int j = 0; j < m.get_Item(textRun).size(); j++) {
                                    GlyphRun currentG = m.get_Item(textRun).get_Item(j);
                                    currentG.position.setY(currentG.position.getY() - typoff);
                                }
                            }
                        } finally {
                            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }

                        // With text height 2.5: earlier runs drop by 1.375, the numerator sits
                        // 2.25 above the lowered y, the denominator 0.00125 below it, and the bar
                        // 1.0 above it, all indented by 0.25.
                        double firstOff = textHeight * 0.1;
                        double startXoff = xPos + firstOff;
                        pos1.setX(firstOff);

                        yPos -= typoff;
                        pos1.setY(yPos + textHeight * 0.9);// writing top aligment
                        GlyphRun g = null;
                        int gi = 0;
                        // Fraction glyphs are stored under the previous run on the line, so with
                        // no such run the whole MText falls back.
                        if (runs.size() == 0) {
                            return fallbackBuilder.build(mtext, context, style, null);
                        }
                        // Both parts start at the same x and share the previous run's glyph list;
                        // each call returns the x it ended at and resets the break maps, which
                        // afterwards describe the denominator.
                        double nxPos = layoutText(run.getFraction().getNumerator(), m, context, run.getTextHeight(), shxFont, altShxFont, currentFont, pos1, startXoff, runs.get_Item(runs.size() - 1));

                        pos1.setY(yPos - textHeight * 0.0005);// writing bottom aligment

                        double dxPos = layoutText(run.getFraction().getDenominator(), m, context, run.getTextHeight(), shxFont, altShxFont, currentFont, pos1, startXoff, runs.get_Item(runs.size() - 1));

                        // Only a slash separator draws a bar, using the font's hyphen glyph
                        // stretched by the wider part's span over the hyphen's scaled ink width;
                        // parts ending 3 past the start with ink width 1.5 give a factor of 2.
                        if (run.getFraction().getSeparator() == '/') {

                            pos1.setY(yPos + textHeight * 0.4);
                            GlyphRun[] sbs = new GlyphRun[1];
                            int[] ir = new int[1];

                            // readGlyph returns its glyph and index through the one-element
                            // arrays.
                            GlyphLayout.readGlyph("-", 0, textHeight, context.getStyleTable().getSpecifiedEncoding(), shxFont, altShxFont, sbs, ir);

                            g = sbs[0];
                            gi = ir[0];

                            if (g != null) {
                                g.position = new CadPoint(startXoff + pos1.getX(), pos1.getY());
                                double symSize = run.getScaleFactor() * (g.extent.getX() - g.origin.getX());
                                g = GlyphRun.withScale(g, (MathUtils.max(nxPos, dxPos) - startXoff) / symSize);
                                m.get_Item(runs.get_Item(runs.size() - 1)).addItem(g);
                            }
                        }

                        // x continues from whichever part ended further right, and that becomes
                        // the width of the run holding the fraction glyphs.
                        xPos = nxPos >= dxPos ? nxPos : dxPos;
                        runs.get_Item(runs.size() - 1).setWidth((float) xPos);
                    } else {
                        // An empty glyph list is registered first because layoutText appends to
                        // this run's entry in the map.
                        m.addItem(run, new GenericList<GlyphRun>());
                        xPos = layoutText(rawText, m, context, textHeight, shxFont, altShxFont, currentFont, pos1, xPos, run);
                    }
                    // layoutText returns -1 when a glyph cannot be read, which abandons SHX output
                    // for the whole entity.
                    if (xPos == -1) {
                        return fallbackBuilder.build(mtext, context, style, null);
                    }

                    // A run wraps only once x exceeds the line width by more than 5 percent.
                    if (xPos > layout.getLineWidth() * 1.05) {
                        // With no break opportunity the whole run moves to the next line: its
                        // glyphs get the new y and are shifted left by the width of the line's
                        // last run.
                        if (breakWidths.size() == 0) {
                            if (runs.size() > 0) {
                                yPos -= lineGap(currentFont, textHeight, lineSpaceFactor, mtext.getSpacingFactor());
                                for (int j = 0; j < m.get_Item(run).size(); j++) {
                                    GlyphRun glyph = m.get_Item(run).get_Item(j);
                                    glyph.position.setY(yPos);
                                    if (runs.size() > 0) {
                                        glyph.position.setX(glyph.position.getX() - runs.get_Item(runs.size() - 1).getWidth());
                                    }
                                }
                            }
                            if (xPos > expectedWidth) {
                                expectedWidth = xPos;
                            }
                            drawOperations += 1;
                            runs.addItem(run);
                            // Widths are kept scaled by the x entry of the context transform,
                            // because justification later compares them with line width times the
                            // same entry.
                            run.setWidth(run.getWidth() * (float) transform.getValues()[0][0]);
                        } else {
                            // Adds an end-of-text break at the text length so wrapLine can also
                            // split before the final stretch.
                            breakWidths.addItem(rawText.length(), xPos);
                            double[] wrapy = new double[]{yPos};
                            // y goes in a one-element array so wrapLine can lower it once per
                            // wrapped line.
                            GenericMap<TextRun, GenericList<GlyphRun>> t = wrapLine(run, layout.getLineWidth(), expectedWidth, m.get_Item(run), rawText, currentFont, textHeight, lineSpaceFactor, mtext.getSpacingFactor(), wrapy);
                            yPos = wrapy[0];
                            // The run's entry is replaced by one entry per wrapped line, and each
                            // piece joins the line's runs.
                            if (t.size() > 0) {
                                m.removeItemByKey(run);// remove original wrapping text
                                double lineLength = 0;
                                Iterator<MapEntry<TextRun, GenericList<GlyphRun>>> iterator = t.iterator();
                                try {
                                    while (iterator.hasNext()) {
                                        MapEntry<TextRun, GenericList<GlyphRun>> leaf = iterator.next();
                                        m.addItem(leaf.getKey(), leaf.getValue());
                                        runs.addItem(leaf.getKey());
                                        leaf.getKey().setWidth(leaf.getKey().getWidth() * (float) transform.getValues()[0][0]);
                                        GlyphRun gr = leaf.getValue().get_Item(leaf.getValue().size() - 1);

                                        // Only the last piece's value survives the loop: the final
                                        // advance of that piece's last glyph.
                                        lineLength = glyphSpacing(gr, altShxFont, currentFont, leaf.getKey().getScaleFactor());

                                    }
                                } finally {
                                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                                        ((Disposable) iterator).dispose();
                                    }
                                }
                                // Layout continues from the right end of the last wrapped line:
                                // its width, which is its last glyph's x, plus that glyph's
                                // advance.
                                xPos = runs.get_Item(runs.size() - 1).getWidth() + lineLength;
                                drawOperations += t.size();
                            } else {
                                // When wrapLine produced nothing, the run moves down whole, as in
                                // the no-break case.
                                if (runs.size() > 0) {
                                    yPos -= lineGap(currentFont, textHeight, lineSpaceFactor, mtext.getSpacingFactor());
                                    for (int j = 0; j < m.get_Item(run).size(); j++) {
                                        GlyphRun glyph = m.get_Item(run).get_Item(j);
                                        glyph.position.setY(yPos);
                                        if (runs.size() > 0) {
                                            glyph.position.setX(glyph.position.getX() - runs.get_Item(runs.size() - 1).getWidth());
                                        }
                                    }
                                }
                                if (xPos > expectedWidth) {
                                    expectedWidth = xPos;
                                }
                                drawOperations += 1;
                                runs.addItem(run);
                                run.setWidth(run.getWidth() * (float) transform.getValues()[0][0]);
                            }
                        }
                    } else {
                        // The run fits, so it just joins the line.
                        if (xPos > expectedWidth) {
                            expectedWidth = xPos;
                        }
                        drawOperations += 1;
                        runs.addItem(run);
                        run.setWidth(run.getWidth() * (float) transform.getValues()[0][0]);

                    }
                }
            }
        }

        // For alignments 1 and 2 lineGap equals text height × multiplier × spacing, so this is
        // just the final y; for alignment 0 it is y lowered further by baseline height minus text
        // height.
        double textBlockHeight = yPos - lineGap(currentFont, textHeight, lineSpaceFactor, mtext.getSpacingFactor()) + textHeight * lineSpaceFactor * mtext.getSpacingFactor();
        double truetextHeight = textHeight;
        // Alignment 0 fonts derive height from the font's units byte: height × 12 / units, e.g.
        // 2.5 × 12 / 8 = 3.75.
        if (currentFont.getAlignment() == 0) {
            truetextHeight = textHeight * 12.0 / (currentFont.getFontData().getUnits() & 0xFF);
        }
        // Scaled by the negated y entry of the context transform.
        totalHeight = truetextHeight * -transform.getValues()[1][1];
        GenericMap<TextRun, GenericList<GlyphRun>> m2 = new GenericMap<>();
        // Keys are taken in m's key order, and the merge below only looks at adjacent pairs.
        GenericList<TextRun> mKeys = new GenericList<>(m.getKeys());
        // copy glyphs which was wrapepd after words
        if (mKeys.size() == 1)
            m2.addItem(mKeys.get_Item(0), m.get_Item(mKeys.get_Item(0)));
        else {
            for (int i = 0; i < mKeys.size() - 1; i++) {
                GenericList<GlyphRun> leading = m.get_Item(mKeys.get_Item(i));

                GenericList<GlyphRun> continueing = m.get_Item(mKeys.get_Item(i + 1));
                // Pieces whose first glyphs share a row within 0.001 are merged into the earlier
                // key, which takes the later key's width; the later list is cleared, and an
                // emptied list is not merged onward.
                if (leading.size() > 0 && continueing.size() > 0 && MathUtils.abs(continueing.get_Item(0).position.getY() - leading.get_Item(0).position.getY()) < 0.001) {
                    leading.addRange(continueing);
                    mKeys.get_Item(i).setWidth(mKeys.get_Item(i + 1).getWidth());
                    continueing.clear();
                }
                m2.addItem(mKeys.get_Item(i), leading);
            }
            // The last key is kept only if it still has glyphs.
            if (mKeys.size() > 0) {
                GenericList<GlyphRun> last1 = m.get_Item(mKeys.get_Item(mKeys.size() - 1));
                if (last1.size() > 0)
                    m2.addItem(mKeys.get_Item(mKeys.size() - 1), last1);

            }
        }

        Iterator<TextRun> iterator = m2.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                TextRun key = iterator.next();
                double off = 0;
                // Kind 5 spreads leftover line width across glyphs: with line width 20, x scale 1,
                // run width 14 and 4 glyphs, off is 1.5, and the glyphs shift by 0, 1.5, 3 and
                // 4.5.
                if (key.getKind() == 5) {
                    off = (layout.getLineWidth() * transform.getValues()[0][0] - key.getWidth()) / m.get_Item(key).size();
                }
                for (int i = 0; i < m.get_Item(key).size(); i++) {
                    GlyphRun g = m.get_Item(key).get_Item(i);
                    g.position.setX(g.position.getX() + i * off / transform.getValues()[0][0]);
                    // The anchor offset depends only on the key's width and the block sizes, so
                    // every glyph of a key gets the same shift.
                    CadPoint gset = offsetForAnchor(layout.getAttachmentPoint(), key.getWidth(), totalHeight, textBlockHeight);
                    if (currentFont.getAlignment() == 1 || currentFont.getAlignment() == 0)
                        GlyphLayout.placeGlyph(g, location, key.getScaleFactor(), g.position.getX(), g.position.getY(), entity, context, style, currentFont.getAlignment(), gset);
                    // Alignment 2 subtracts the glyph origin, undoing the origin that layoutText
                    // added to those glyph positions.
                    if (currentFont.getAlignment() == 2)
                        GlyphLayout.placeGlyph(g, location, key.getScaleFactor(), g.position.getX() - g.origin.getX(), g.position.getY(), entity, context, style, currentFont.getAlignment(), gset);
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // With no keys left to place, the glyphs already added are discarded in favour of the
        // fallback.
        if (m2.getKeys().size() == 0) {
            return fallbackBuilder.build(mtext, context, style, null);
        }
        entity.applyFilter(new CadStyleFilter());
        // Bounds start inverted at the float extremes so the first point bounded sets both
        // corners; computeBounds writes its results back through the arrays.
        CadPoint min = new CadPoint(Float.MAX_VALUE, Float.MAX_VALUE);
        CadPoint max = new CadPoint(-Float.MAX_VALUE, -Float.MAX_VALUE);
        CadPoint[] minRef = new CadPoint[]{min};
        CadPoint[] maxRef = new CadPoint[]{max};
        entity.computeBounds(minRef, maxRef, entity.getTransform(), false);
        min = minRef[0];
        max = maxRef[0];
        // Rotation is applied about the bounds point matching the attachment point, so that
        // anchored corner or edge stays fixed.
        entity.getTransform().rotateAbout(-layout.getRotation(), anchorPoint(layout.getAttachmentPoint(), min, max));

        // Underline mode 1 adds a band built from the final bounds, inserted ahead of the glyph
        // entities in the group.
        if (layout.getUnderlineMode() == 1) {
            MoveSegment underline = createUnderline(layout, context, style, min, max);
            if (underline != null) {
                entity.insert(0, underline);
            }
        }
        return entity;

    }

    /**
     * Builds a style for runs drawn without SHX: the font comes from the run's style, text,
     * weight, italic flag and charset, falling back to the given default, and the height is
     * measured for that font.
     */
    private TextStyleDef createTextStyle(TextRun run, String fallbackFont) {

        FontDefinition fontDef = TextStyleUtils.createFontDefinition(
            run.getStyleName(), fallbackFont, run.getText(), run.getWeight(), run.getItalic(), run.getCharset());

        float height = FontMetricsUtils.measureHeight(fontDef, run.getTextHeight(), true);
        return new TextStyleDef(height, fontDef.getWidthFactor(), fontDef);
    }

    /**
     * Uses the run's own color only in object-color mode and only when the run yields one;
     * otherwise returns the caller's color.
     */
    private ColorValue resolveColor(DrawContext context, ColorValue fallbackColor, TextRun run) {
        ColorValue color = null;
        if (context.getDrawSettings() != null
            && context.getDrawSettings().getDrawTypeMode() == CadDrawTypeMode.UseObjectColor) {
            color = run.getColor(context.getObjectColor(), context.getColorPalette());
        }
        return color != null ? color : fallbackColor;
    }

    /**
     * Appends one glyph per non-space character to the run's entry in m, each at pos.y and at x
     * starting from xPos plus pos.x, and returns the x reached; spaces only advance. It resets
     * breakWidths and breakIndices, records breaks after spaces and non-ASCII glyphs, and updates
     * the run's width after each character. Returns -1 when a glyph cannot be read.
     */
    private double layoutText(String text, GenericMap<TextRun, GenericList<GlyphRun>> m, DrawContext context, double textHeight, ShxFont shxFont, ShxFont altShxFont, ShxFont currentFont, CadPoint pos, double xPos, TextRun run) {
        breakWidths = new GenericMap<>();
        breakIndices = new GenericMap<>();

        GlyphRun currentGlyph = null;
        int glyphIndex = 0;
        for (int charIndex = 0; charIndex < text.length(); charIndex++) {

            char c = text.charAt(charIndex);
            currentGlyph = null;
            glyphIndex = charIndex;
            GlyphRun[] gBox = new GlyphRun[]{currentGlyph};
            int[] gidxBox = new int[]{glyphIndex};
            // readGlyph may consume more than one char; the index it returns becomes the loop
            // index.
            GlyphLayout.readGlyph(text, charIndex, textHeight, context.getStyleTable().getSpecifiedEncoding(), shxFont, altShxFont, gBox, gidxBox);
            currentGlyph = gBox[0];
            glyphIndex = gidxBox[0];
            if (glyphIndex - charIndex == 2) {
                charIndex = glyphIndex; // skip a character read as a UTF-16 surrogate pair
                continue;
            }

            charIndex = glyphIndex;
            if (currentGlyph == null) {
                return -1;
            }

            CadPoint glyphSize = GlyphBounds.measure(currentGlyph.getGlyphBounds());

            // A space advances by a share of its glyph box: 0.88 with hztxt.shx as the alternate
            // font, else 0.6, so a box width of 1 adds 0.6.
            if (c == ' ') {
                if (altShxFont != null && "hztxt.shx".equals(altShxFont.getFileName()))
                    xPos += glyphSize.getX() * 0.88d;
                else
                    xPos += glyphSize.getX() * 0.6d;
                // Keyed by the space's index: the x reached after it, and the glyph count so far,
                // which leaves out the space since it adds no glyph.
                breakWidths.addItem(charIndex, xPos);
                breakIndices.addItem(charIndex, m.get_Item(run).size());// number of previous glyphs on line
            } else {
                m.get_Item(run).addItem(currentGlyph);
                currentGlyph.position = new CadPoint(xPos + pos.getX(), pos.getY());

                // Alignment 0 advances by ink width plus right bearing (box width minus extent),
                // but only by ink for the last character; origin 0.1, extent 0.9 and box 1.2 give
                // 1.1 mid-text and 0.8 at the end.
                if (currentFont.getAlignment() == 0) {
                    if (charIndex == text.length() - 1) {
                        xPos += currentGlyph.extent.getX() - currentGlyph.origin.getX();
                    } else
                        xPos += (currentGlyph.extent.getX() - currentGlyph.origin.getX()
                            + (glyphSize.getX() - currentGlyph.extent.getX()));
                }
                // Alignment 2 scales by the run factor and moves the glyph right by its origin;
                // the first character skips the origin in both advance and position, and the last
                // skips the right bearing.
                if (currentFont.getAlignment() == 2) {

                    double firstIndent = run.getScaleFactor() * (currentGlyph.extent.getX() - currentGlyph.origin.getX());
                    double secondIndent = run.getScaleFactor() * currentGlyph.origin.getX();
                    double thirdIndent = run.getScaleFactor() * (glyphSize.getX() - currentGlyph.extent.getX());
                    if (charIndex == text.length() - 1) {
                        xPos += secondIndent + firstIndent;
                        currentGlyph.position.setX(currentGlyph.position.getX() + currentGlyph.origin.getX());
                    } else if (charIndex == 0) {
                        xPos += firstIndent + thirdIndent;
                    } else {
                        xPos += secondIndent + firstIndent + thirdIndent;
                        currentGlyph.position.setX(currentGlyph.position.getX() + currentGlyph.origin.getX());
                    }
                }
                // Alignment 1 advances by the scaled box width mid-text, by the scaled ink at the
                // end, and by extent plus origin for mirrored glyphs.
                if (currentFont.getAlignment() == 1) {// for vertical fonts one
                    if (currentGlyph.mirrored) {// mirrored glyphs
                        xPos += run.getScaleFactor() * (currentGlyph.extent.getX() + currentGlyph.origin.getX());
                    } else if (charIndex == text.length() - 1) {
                        xPos += run.getScaleFactor() * (currentGlyph.extent.getX() - currentGlyph.origin.getX());
                    } else
                        xPos += run.getScaleFactor() * glyphSize.getX();
                }


                // Recorded after the glyph is added, so the glyph count includes it.
                if (c > 0x80) {// non-ASCII characters allow line breaking
                    breakWidths.addItem(charIndex, xPos);
                    breakIndices.addItem(charIndex, m.get_Item(run).size());
                }
            }

            run.setWidth((float) xPos);
        }

        return xPos;
    }

    /**
     * Extra advance added before a run switches fonts; it reduces to bounds x − extent for
     * alignment 0, bounds x − extent + origin for 2, and scale × (bounds x − (extent − origin))
     * for 1; other alignments add nothing.
     */
    private double glyphAdvance(GlyphRun g, float scalef, int alignment) {
        if (alignment == 0)
            return g.extent.getX() - g.origin.getX() + (g.getGlyphBounds().getX() - g.extent.getX())
                - (g.extent.getX() - g.origin.getX());
        if (alignment == 2)
            return g.extent.getX() + (g.getGlyphBounds().getX() - g.extent.getX())
                - (g.extent.getX() - g.origin.getX());
        if (alignment == 1) {
            return scalef * g.getGlyphBounds().getX() - scalef * (g.extent.getX() - g.origin.getX());
        }
        return 0;

    }

    /**
     * Advance of a final glyph, matching layoutText's last-character rule for each alignment: ink
     * width for 0, scale × extent for 2, and scaled extent plus or minus origin for 1; other
     * alignments give 0.
     */
    private double glyphSpacing(GlyphRun g, ShxFont shxFont, ShxFont currentFont, float scalef) {
        CadPoint symbolWidth = GlyphBounds.measure(g.getGlyphBounds());
        if (currentFont.getAlignment() == 0) {
            return g.extent.getX() - g.origin.getX();
        }
        if (currentFont.getAlignment() == 2) {
            double firstIndent = scalef * (g.extent.getX() - g.origin.getX());
            double secondIndent = scalef * g.origin.getX();
            double thirdIndent = scalef * (symbolWidth.getX() - g.extent.getX());

            return secondIndent + firstIndent;
        }
        if (currentFont.getAlignment() == 1) {// for vertical fonts one
            if (g.mirrored) {// mirrored glyphs
                return scalef * (g.extent.getX() + g.origin.getX());

            } else {
                return scalef * (g.extent.getX() - g.origin.getX());
            }
        }
        return 0;

    }


    /**
     * Downward step between lines, the same as the newline step in convert; alignments other than
     * 0, 1 and 2 give 0, which leaves wrapped lines on the same y.
     */
    private double lineGap(ShxFont currentFont, double textHeight, float lineSpaceFactor, double spacingFactor) {
        if (currentFont.getAlignment() == 0) {
            double offset = textHeight * lineSpaceFactor * spacingFactor;
            double baseLineMeasure = textHeight * 12.0 / (currentFont.getFontData().getUnits() & 0xFF);
            offset += baseLineMeasure - textHeight;
            return offset;
        } else if (currentFont.getAlignment() == 2) {
            return textHeight * lineSpaceFactor * spacingFactor;
        } else if (currentFont.getAlignment() == 1) {
            return textHeight * lineSpaceFactor * spacingFactor;
        }
        return 0;

    }

    /**
     * Splits an over-long run at recorded breaks so each line stays within maxWidther, returning a
     * run copy and glyph list per line. Later lines move left by their start width and down one
     * gap each, with yPos updated in place. Example: line width 10, breaks at 3 (x 4), 8 (x 9), 12
     * (x 13) and end 15 (x 16): only 13 − 0 exceeds 10, so it splits at 8, and the tail drops one
     * gap and shifts left by 9.
     */
    private GenericMap<TextRun, GenericList<GlyphRun>> wrapLine(TextRun runFrom, double maxWidther, double MaxWidth, GenericList<GlyphRun> glyphs, String textSymbols, ShxFont offset, double fontHeight, float lineSpaceFactor, double spacingFactor, double[] yPos) {
        GenericList<Integer> splitMarks = new GenericList<>();
        GenericList<Double> totalWidth = new GenericList<>();
        // Starts from the first recorded break, so a jump past maxWidther before any later break
        // splits there.
        int previousSplitMarks = (breakWidths.size() > 0) ? (new GenericList<Integer>(breakWidths.getKeys())).get_Item(0) : 0;
        double previousWidth = 0;
        Iterator<MapEntry<Integer, Double>> iterator = breakWidths.iterator();
        try {
            while (iterator.hasNext()) { /*iterator through indexes and position to split text*/
                MapEntry<Integer, Double> w = iterator.next();
                if ((w.getValue() - previousWidth) > maxWidther) {/*if possible split symbol positoin is too far so start splitting from prev position*/
                    splitMarks.addItem(previousSplitMarks);
                    totalWidth.addItem(breakWidths.get_Item(previousSplitMarks));
                    previousWidth = (breakWidths.get_Item(previousSplitMarks));
                }
                previousSplitMarks = w.getKey();
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        GenericMap<TextRun, GenericList<GlyphRun>> wrappedText = new GenericMap<>();
        for (int i = 0; i < splitMarks.size(); i++) { /*produce Glyphs group for each wrapped text*/
            if (totalWidth.get_Item(i) > MaxWidth) {
                MaxWidth = totalWidth.get_Item(i);
            }
            int beginCharIndex = i == 0 ? 0 : splitMarks.get_Item(i - 1);
            TextRun r = runFrom.copy();
            r.setText(HandleUtils.trim(HandleUtils.substring(textSymbols, beginCharIndex, splitMarks.get_Item(i) - beginCharIndex)));
            if (HandleUtils.isEmpty(r.getRawText())) {
                continue;
            }
            // Glyph ranges come from breakIndices, so the glyph cut matches the text cut even
            // though spaces have no glyph.
            int beginSymbolIndex = i == 0 ? 0 : breakIndices.get_Item(splitMarks.get_Item(i - 1));
            int endSymbolIndex = breakIndices.get_Item(splitMarks.get_Item(i));
            GenericList<GlyphRun> glist = new GenericList<>();
            // Only pieces after the first move down and left; the first stays on the original row.
            if (i > 0) {
                yPos[0] -= lineGap(offset, fontHeight, lineSpaceFactor, spacingFactor);// move down one line
            }
            for (int j = beginSymbolIndex; j < endSymbolIndex; j++) { /*assemble glyphs according to the text index*/

                if (i > 0) {
                    glyphs.get_Item(j).position.setX(glyphs.get_Item(j).position.getX() - totalWidth.get_Item(i - 1));
                    glyphs.get_Item(j).position.setY(yPos[0]);
                }
                glist.addItem(glyphs.get_Item(j));
            }
            // Piece width is the x of its last glyph, not its right edge; convert adds
            // glyphSpacing to reach the edge.
            r.setWidth((float) glist.get_Item(glist.size() - 1).position.getX());
            wrappedText.addItem(r, glist);
        }

        // The text after the last split mark becomes the final line.
        if (splitMarks.size() > 0) {
            int i = splitMarks.size() - 1;
            TextRun r = runFrom.copy();
            r.setText(HandleUtils.trim(HandleUtils.substring(textSymbols, splitMarks.get_Item(i), textSymbols.length() - splitMarks.get_Item(i))));
            if (HandleUtils.isEmpty(r.getRawText())) {
                return wrappedText;
            }
            int startSymbolIndex = breakIndices.get_Item(splitMarks.get_Item(i));
            int endSymbolIndex = glyphs.size();
            GenericList<GlyphRun> glist = new GenericList<>();
            yPos[0] -= lineGap(offset, fontHeight, lineSpaceFactor, spacingFactor);// move down one line
            for (int z = startSymbolIndex; z < endSymbolIndex; z++) { /*assemble glyphs according to the text index*/
                glyphs.get_Item(z).position.setX(glyphs.get_Item(z).position.getX() - totalWidth.get_Item(i));
                glyphs.get_Item(z).position.setY(yPos[0]);
                glist.addItem(glyphs.get_Item(z));
            }
            // If the tail has no glyphs, the line gap just taken is given back.
            if (glist.size() > 0) {
                r.setWidth((float) glist.get_Item(glist.size() - 1).position.getX());
                wrappedText.addItem(r, glist);
            } else
                yPos[0] += lineGap(offset, fontHeight, lineSpaceFactor, spacingFactor);
        }
        return wrappedText;

    }


    // attachment points 1..9: top, middle, bottom rows, each left, center, right
    private CadPoint anchorPoint(int anchor, CadPoint p1, CadPoint p2) {
        // p1 is the bounds minimum and p2 the maximum, so anchors 1 to 3 use the top (max y) and 7
        // to 9 the bottom (min y); values outside 1 to 9 return null.
        if (anchor == 1)
            return new CadPoint(p1.getX(), p2.getY());
        if (anchor == 2)
            return new CadPoint(p1.getX() + (p2.getX() - p1.getX()) / 2, p2.getY());
        if (anchor == 3)
            return new CadPoint(p2.getX(), p2.getY());

        if (anchor == 4)
            return new CadPoint(p1.getX(), p1.getY() + (p2.getY() - p1.getY()) / 2);
        if (anchor == 5)
            return new CadPoint(p1.getX() + (p2.getX() - p1.getX()) / 2, p1.getY() + (p2.getY() - p1.getY()) / 2);
        if (anchor == 6)
            return new CadPoint(p2.getX(), p1.getY() + (p2.getY() - p1.getY()) / 2);

        if (anchor == 7)
            return new CadPoint(p1.getX(), p1.getY());

        if (anchor == 8)
            return new CadPoint(p1.getX() + (p2.getX() - p1.getX()) / 2, p1.getY());
        if (anchor == 9)
            return new CadPoint(p2.getX(), p1.getY());

        return null;

    }

    /**
     * Shift for the attachment point, where width is the key's width, height the scaled text
     * height and textHeight the block height from convert, which drops as lines are added; anchor
     * 5 with width 10, height 2 and block −8 gives (−5, 3). Values outside 1 to 9 return null.
     */
    private CadPoint offsetForAnchor(int anchor, double width, double height, double textHeight) {
        if (anchor == 5)
            return new CadPoint(-width / 2, -textHeight / 2 - height / 2);
        if (anchor == 4)
            return new CadPoint(0, -height / 2 - textHeight / 2);
        if (anchor == 6)
            return new CadPoint(-width, -height / 2 - textHeight / 2);

        if (anchor == 9)
            return new CadPoint(-width, -textHeight);
        if (anchor == 7)
            return new CadPoint(0, -textHeight);
        if (anchor == 8)
            return new CadPoint(-width / 2, -textHeight);

        if (anchor == 1)
            return new CadPoint(0, -height);
        if (anchor == 2)
            return new CadPoint(-width / 2, -height);
        if (anchor == 3)
            return new CadPoint(-width, -height);

        return null;

    }

    /**
     * Returns a segment only when the underline color index is non-zero, its palette color differs
     * from the object color and the draw mode is object color; otherwise null.
     */
    private MoveSegment createUnderline(TextLayout layout, DrawContext context, StyleScale style, CadPoint min, CadPoint max) {
        short sIndex = layout.getUnderlineColor();
        ColorValue underlineColor = ColorValue.fromPacked(new ColorIndex(sIndex, context.getColorPalette()).getPalette().toPacked());
        if (sIndex != 0 && !ColorValue.matches(underlineColor, context.getObjectColor())) {
            if (context.getDrawSettings().getDrawTypeMode() == CadDrawTypeMode.UseObjectColor) {
                // Both end points sit at mid-height of the bounds and reach 0.3 past each side,
                // and a stroke 1.3 times the bounds height covers the whole text height.
                double dcaclTextHeight = max.getY() - min.getY();
                CadPoint[] points = new CadPoint[]{
                        new CadPoint(min.getX() - 0.3, max.getY() - dcaclTextHeight / 2),
                        new CadPoint(max.getX() + 0.3, min.getY() + dcaclTextHeight / 2)};

                MoveSegment rpath = PathBuilder.build(style, new GenericList<CadPoint>(ArrayUtils.asList(points)), null, 0.0);
                // The path data carries the underline color resolved from the palette.
                rpath.setPathData(new PathData(underlineColor));
                rpath.setStroke(new StrokeStyle(rpath.getStrokeColor(), (float) (dcaclTextHeight * 1.3)));

                return rpath;
            }
        }
        return null;
    }


}
