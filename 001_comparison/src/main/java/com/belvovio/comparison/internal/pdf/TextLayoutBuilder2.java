/*
 * Produces lists of PDF text operators that place text inside a rectangle of an appearance stream.
 * buildLinePositions takes the operators from an HtmlTextExtractor and inserts a rotation and
 * start position after the first one. buildTextAppearance resolves a font, places the block for
 * the rotation, wraps each input line greedily to the usable width and emits a move and a show
 * operator per wrapped line between BeginText and EndText. Both use fixed matrices for 0, 90, 180
 * and 270 degrees and a computed rotation about the centre for other angles.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.FontEncoding;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontDescriptor;
import com.belvovio.comparison.internal.c.a.pd.internal.fontengine.FontLookupOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.fontengine.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.resolving.FontResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.lookup.DefaultFontLookup;
import com.belvovio.comparison.internal.c.a.pd.internal.lookup.FamilyFontLookup;
import com.belvovio.comparison.internal.c.a.pd.internal.lookup.FontLookup;
import com.belvovio.comparison.internal.c.a.pd.internal.lookup.NameFontLookup;
import com.belvovio.comparison.internal.c.a.pd.internal.options.FontMode;
import com.belvovio.comparison.internal.c.a.pd.internal.model.FontResource;
import com.belvovio.comparison.internal.c.a.pd.internal.model.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.model.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.defaults.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.operands.FontOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CharFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pd.operators.Matrix2;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;

import java.util.Iterator;
import java.util.List;

/**
 * Builds the text content operators of annotation appearance streams.
 */
public class TextLayoutBuilder2 {

    /**
     * Extracts the text elements and inserts the rotation and position operators
     * after the first element.
     *
     * @param text      Text to layout
     * @param fontName  Font name
     * @param rect      Rectangle used for the text position
     * @param box       Rectangle passed to the extractor
     * @param rotation  Rotation angle
     * @param bbox      Rectangle whose size is used for arbitrary rotation angles
     * @param fontXref  Font encoding
     * @param align     Rectangle passed to the extractor
     * @param dictXref  Dictionary
     * @return List of operators
     */
    public final List<Operator> buildLinePositions(
            String text,
            String fontName,
            DoubleRectangle rect,
            DoubleRectangle box,
            double rotation,
            DoubleRectangle bbox,
            FontEncoding fontXref,
            DoubleRectangle align,
            PdfDictionaryType dictXref) {
        // The extractor lays out the text itself from box, align, rotation and encoding; this
        // method only adds the placement step.
        HtmlTextExtractor extractor = new HtmlTextExtractor(
                dictXref, box, true, fontXref, align, rotation);
        extractor.extractText(text, fontName);

        List<Operator> objs = extractor.getElements();

        // All three offsets stay zero, so the start positions below come straight from rect.
        double offsetX = 0;
        double offsetY = 0;
        double extraOffsetY = 0;

        ItemList<Operator> ops2 = new ItemList<Operator>();
        // The cast truncates toward zero, so 90.7 takes the 90 case while -90 falls to the general
        // rotation rather than matching 270.
        switch ((int) rotation) {
            case 0:
                ops2.addItem(new MoveTextPosition(rect.getLlx() + offsetX, rect.getLly() + offsetY));
                break;
            case 90:
                ops2.addItem(new Matrix2(0, 1, -1, 0, 0, 0));
                // After the 90-degree matrix the start is given in rotated space: llx 10, lly 20
                // and height 30 give a move to (20, -40).
                ops2.addItem(new MoveTextPosition(rect.getLly() + offsetX, -rect.getLlx() - rect.getHeight()));
                break;
            case 180:
                ops2.addItem(new Matrix2(-1, 0, 0, -1, 0, 0));
                // Rotating by 180 negates both axes, so the upper-right corner becomes the start:
                // urx 110 and ury 70 give (-110, -70).
                ops2.addItem(new MoveTextPosition(-rect.getUrx() + offsetX, -rect.getUry() + offsetY + extraOffsetY));
                break;
            case 270:
                ops2.addItem(new Matrix2(0, -1, 1, 0, 0, 0));
                // This case offsets by ury and urx, like the 270 case of
                // buildTextAppearance.
                ops2.addItem(new MoveTextPosition(-rect.getUry() + offsetX, rect.getUrx() - rect.getHeight()));
                break;
            default:
                // Other angles get a full rotation whose translation starts at the centre of rect
                // and steps back by the bbox size divided by 2.1 along the rotated axis; at 45
                // degrees with bbox width 42, x shifts by 42 / 2.1 × 0.707 ≈ 14.1.
                double angleRad = NumberRounder.normalizeAngle(rotation) * Math.PI / 180;
                double cos = NumberRounder.cos(angleRad);
                double sin = NumberRounder.sin(angleRad);
                Point2 center = rect.getCenter();
                Matrix transformMatrix = new Matrix(cos, sin, -sin, cos,
                        center.getX() - bbox.getWidth() / 2.1 * cos,
                        center.getY() - bbox.getHeight() / 2.1 * sin);
                ops2.addItem(new Matrix2(transformMatrix));
                break;
        }

        // Inserting at index 1 keeps the first extracted operator ahead of the placement
        // operators, so the extracted list must hold at least one element or addAll throws.
        objs.addAll(1, ops2);

        return objs;
    }

    /**
     * Resolves the font resource, falling back to the default font.
     */
    private FontResource resolveFont(PdfIndirectObject stateObj, PdfIndirectRef fontRef, String fontName,
                                     FontResource currentResource) {
        // The resolver is consulted only when a reference exists and nothing has been found yet;
        // its result comes back through the one-element array.
        if (fontRef != null && currentResource == null) {
            FontResource[] template = new FontResource[]{currentResource};
            FontResolver.resolve(fontRef, fontName,
                    new FontLookupOptions(true), template);
            currentResource = template[0];
        }
        // A resource still missing after lookup falls back to the default font for the state
        // object.
        if (currentResource == null) {
            currentResource = Flags.defaultFont(StringFormatter.DEFAULT_FONT_NAME, stateObj);
        }
        return currentResource;
    }

    /** Token wrapper for word/character-level text embedding. */
    private static class TextToken {
        private String text;
        private boolean spaceAfter;

        public TextToken(String t, boolean space) {
            text = t;
            spaceAfter = space;
        }

        public final String getText() {
            return text;
        }

        public final boolean isSpaceAfter() {
            return spaceAfter;
        }
    }

    /**
     * borderStyle picks the horizontal start of the whole block, while justification moves a line
     * only when wrapping leaves exactly one line.
     */
    public final ItemList<Operator> buildTextAppearance(
            String content,
            DoubleRectangle text,
            String fontName,
            double fontSize,
            TextAlignment2 borderStyle,
            Justification justification,
            AnnotationBorder borderWidth,
            DoubleRectangle bbox,
            FontEncoding encoding,
            PdfIndirectObject stateObj,
            double rotate,
            boolean fontMode) {
        ItemList<Operator> list = new ItemList<Operator>();

        list.addItem(new BeginText());

        // Each line split on CR or LF is wrapped separately, so explicit breaks always start a new
        // output line.
        String[] lines = StringFormatter.splitLines(content,
                '\r', '\n');

        FontResource fontResource = null;
        PdfIndirectRef fontRef = null;
        String fontAlias = null;

        FontResource[] resultBox = new FontResource[]{fontResource};
        PdfIndirectRef[] refBox = new PdfIndirectRef[]{fontRef};
        String[] aliasBox = new String[]{fontAlias};
        // Lookups are tried by exact name, then by family, then the default, and the three results
        // return through the one-element arrays.
        FontResolver.resolve(new FontLookup[]{new NameFontLookup(fontName), new FamilyFontLookup(fontName),
                        new DefaultFontLookup()},
                DateFormatter.normalizeName(content),
                encoding, FontMode.UseStandardFont,
                true, PdfAnnotation.isUseFontSubset(),
                resultBox, refBox, aliasBox);
        fontResource = resultBox[0];
        fontRef = refBox[0];
        fontAlias = aliasBox[0];

        fontResource = resolveFont(stateObj, fontRef, DateFormatter.normalizeName(content), fontResource);

        list.addItem(new SetFont(fontAlias, fontSize));

        // The width of the whole content is used only to place the block start for borderStyle
        // below.
        double textWidth = fontRef.measure(fontResource, fontSize);
        double llX = 0;
        double llY = 0;
        double padding = 2;
        // The origin sits at the top of the rectangle less the border width: height 40 and border
        // 1 give 39, and each line then moves down from there.
        double borderFactor = borderWidth != null ? borderWidth.getWidth() : 0;
        double baseY = -borderFactor + text.getHeight();
        // With width 100, textWidth 40 and padding 2, Right gives llX 58 and Center gives 2 + 30 =
        // 32; other values leave 0.
        switch (borderStyle) {
            case Left:
                llX = padding;
                break;
            case Right:
                llX = text.getWidth() - padding - textWidth;
                break;
            case Center:
                llX = padding + (text.getWidth() - textWidth) / 2;
                break;
            default:
                break;
        }

        // Lines wrap against the width, but at 90 and 270 degrees they run along the height less
        // padding on both sides, so height 50 gives 46.
        double effectiveWidth = text.getWidth();
        switch ((int) rotate) {
            case 0:
                list.addItem(new MoveTextPosition(text.getLlx() + llX,
                        text.getLly() + baseY));
                break;
            case 90:
                list.addItem(new Matrix2(0, 1, -1, 0, 0, 0));
                list.addItem(new MoveTextPosition(text.getLly() + llX, -text.getLlx()));
                effectiveWidth = text.getHeight() - 2 * padding;
                break;
            case 180:
                list.addItem(new Matrix2(-1, 0, 0, -1, 0, 0));
                list.addItem(new MoveTextPosition(-text.getUrx() + llX,
                        -text.getUry() + baseY + padding));
                break;
            case 270:
                list.addItem(new Matrix2(0, -1, 1, 0, 0, 0));
                list.addItem(new MoveTextPosition(-text.getUry() + llX, text.getUrx()));
                effectiveWidth = text.getHeight() - 2 * padding;
                break;
            default:
                final DoubleRectangle boundsRect = bbox;
                final double angleRad = NumberRounder.normalizeAngle(rotate) * Math.PI / 180;
                final double cos = NumberRounder.cos(angleRad);
                final double sin = NumberRounder.sin(angleRad);
                final Point2 center = boundsRect.getCenter();
                final Matrix transformMatrix =
                        new Matrix(cos, sin, -sin, cos,
                                center.getX() - bbox.getWidth() / 2.1 * cos,
                                center.getY() - bbox.getHeight() / 2.1 * sin);
                list.addItem(new Matrix2(transformMatrix));
                break;
        }

        ItemList<String> justifiedLines = new ItemList<String>();

        for (String line : lines) {
            String[] words = StringFormatter.split(line, ' ');
            ItemList<TextToken> tokens = new ItemList<TextToken>();

            for (String word : words) {
                // Words wider than the available width are broken into single characters
                if (fontRef.measure(word, fontSize) + padding * 2 > effectiveWidth) {
                    for (int i = 0; i < word.length(); i++) {
                        tokens.addItem(new TextToken(
                                CharFormatter.charToString(word.charAt(i)),
                                i == word.length() - 1));
                    }
                } else {
                    tokens.addItem(new TextToken(word, true));
                }
            }

            TextBuilder currentLine = new TextBuilder();

            Iterator<TextToken> iteratorP = tokens.iterator();
            try {
                while (iteratorP.hasNext()) {
                    TextToken token = iteratorP.next();
                    // Greedy wrapping: when the current line plus the next token would exceed the
                    // usable width, the current line is flushed trimmed and the token opens the
                    // next line; the trailing space counts toward the measure.
                    if (fontRef.measure(StringFormatter.concat(new Object[]{currentLine, token.getText()}), fontSize)
                            + padding * 2 > effectiveWidth) {
                        justifiedLines.addItem(StringFormatter.trim(currentLine.toString(), new char[0]));
                        currentLine.clear();
                    }

                    currentLine.append(token.getText());
                    if (token.isSpaceAfter()) {
                        currentLine.append(" ");
                    }
                }
            } finally {
                // The iterator is disposed however the loop ends and must implement Disposable for
                // the cast.
                if (iteratorP != null) {
                    ((Disposable) iteratorP).dispose();
                }
            }

            if (currentLine.length() > 0) {
                justifiedLines.addItem(StringFormatter.trim(currentLine.toString(), new char[0]));
            }
        }

        int i = 0;
        double currentTxtPosX = 0;
        Iterator<String> iteratorP1 = justifiedLines.iterator();
        try {
            while (iteratorP1.hasNext()) {
                String line = iteratorP1.next();

                // The first line drops one font size from the origin and later ones a further
                // 2.38: at size 12 that is -12, then -14.38 per line.
                double advanceY = -fontSize;
                if (i > 0) {
                    advanceY = advanceY - 1.19 * 2;
                }

                FontResource[] fontBox = new FontResource[]{fontResource};
                // The font is resolved again for each line's own characters, with the same default
                // fallback.
                fontRef.resolveInto(line, fontBox);
                fontResource = fontBox[0];
                fontResource = resolveFont(stateObj, fontRef, DateFormatter.normalizeName(content), fontResource);

                double x = padding;
                double lineTextWidth = fontRef.measure(line, fontSize);
                if (justifiedLines.size() == 1) {
                    switch (justification) {
                        case Right:
                            x = effectiveWidth - padding - lineTextWidth;
                            break;
                        case Center:
                            x = (effectiveWidth - lineTextWidth) / 2;
                            break;
                        default:
                            break;
                    }
                }

                // MoveTextPosition is relative to the previous line start, so only the change in x
                // is emitted: one Right-justified line of width 40 in width 100 moves by 58, and
                // later lines of a wrapped block move by 0.
                double dx = x - currentTxtPosX;
                currentTxtPosX += dx;
                list.addItem(new MoveTextPosition(dx, advanceY));
                // The font operand uses the resolved resource's name, encoding and flags, with
                // ascent and descent left empty when it has no descriptor.
                list.addItem(new ShowText2(-1, new FontOperand(new FontDescriptor(
                        fontResource.getFontName(), fontResource.getEncoding(), fontResource.getFlags(),
                        ((fontResource.getDescriptor() != null)
                                ? new Nullable2<Integer>(fontResource.getDescriptor().getAscent())
                                : new Nullable2<Integer>()).copy(),
                        ((fontResource.getDescriptor() != null)
                                ? new Nullable2<Integer>(fontResource.getDescriptor().getDescent())
                                : new Nullable2<Integer>()).copy()))));
                i++;
            }
        } finally {
            if (iteratorP1 != null) {
                ((Disposable) iteratorP1).dispose();
            }
        }

        list.addItem(new EndText());

        return list;
    }
}
