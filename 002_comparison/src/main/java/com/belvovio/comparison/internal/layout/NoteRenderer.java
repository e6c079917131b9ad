/*
 * Reads a Note XML element into an InlineItem attached to a shape, and draws such an item onto a
 * Canvas. applyNoteAttributes seeds the note's text style from the section, lets each non-blank
 * attribute override one style field or the position, then collects the element's text into the
 * content. drawNote pushes that style into the canvas text state and places the text relative to
 * the parent shape's origin. It then prints the whole string, or hands off to drawRotatedNoteText
 * for letter-by-letter output. Width offset, text angle, horizontal scale and leading are changed
 * only for the note and reset after drawing.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.InlineItem;
import com.belvovio.comparison.internal.document.NoteCollection;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.thirdparty.toolkit.pd.runtime.drawing.Point2;
import com.belvovio.comparison.internal.thirdparty.toolkit.pd.runtime.globalization.Culture;
import com.belvovio.comparison.internal.thirdparty.toolkit.pd.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.thirdparty.toolkit.pd.runtime.system.core.ArrayHelper;
import com.belvovio.comparison.internal.thirdparty.toolkit.pd.runtime.system.core.CharUtils;
import com.belvovio.comparison.internal.thirdparty.toolkit.pd.runtime.system.core.FloatHelper;
import com.belvovio.comparison.internal.thirdparty.toolkit.pd.runtime.system.core.MathUtil;
import com.belvovio.comparison.internal.thirdparty.toolkit.pd.runtime.system.core.StringUtils;
import com.belvovio.comparison.internal.thirdparty.toolkit.pd.runtime.xml.XmlReader;

final class NoteRenderer {

    /**
     * Shared by every case-insensitive comparison in this class instead of being created per call.
     */
    private static Culture emptyString = new Culture("");

    /**
     * Creates a note, appends it to the parent's note list (creating the list on first use), and
     * fills it from the reader, which must be on the Note element so its attributes and children
     * can be walked. Throws IllegalStateException for an unknown attribute name or an unrecognised
     * Alignment or RenderingMode value.
     */
    static void applyNoteAttributes(Section2 section, Shape2 parent, XmlReader reader) {
        // The space set splits the Position attribute; the others split text content at LF, then
        // strip leading spaces and tabs and trailing CR and LF from each piece.
        char[] space = {' '};
        char[] wsSeps = {'\n'};
        char[] wsTrims1 = {' ', '\t'};
        char[] wsTrims2 = {'\n', '\r'};

        InlineItem note = new InlineItem();

        // The note is attached before any parsing, so it stays in the collection even if a later
        // attribute throws.
        if (parent.getNotes() == null) {
            parent.setNotes(new NoteCollection());
        }
        parent.getNotes().add(note);

        {
            // Starts from a copy of the section's text style so attributes only need to name what
            // differs; FontAfmFile, FontPfmFile, FontOutlineFile and FontEncodingFile are not
            // copied here and get values only from attributes.
            TextStyle s = note.getStyle();
            TextStyle src = section.getStyle();
            s.setCharSpace(src.getCharSpace());
            s.setFontEncoding(src.getFontEncoding());
            s.isFontEmbedded(src.isFontEmbedded());
            s.setFontName(src.getFontName());
            s.setTruetypeFontFileName(src.getTruetypeFontFileName());
            s.isUnicode(src.isUnicode());
            s.isTrueTypeFontBold(src.isTrueTypeFontBold());
            s.isTrueTypeFontItalic(src.isTrueTypeFontItalic());
            s.setFontSize(src.getFontSize());
            s.isOverline(src.isOverline());
            s.setAlignment(src.getAlignment());
            s.setRenderingMode(src.getRenderingMode());
            s.isStrikeOut(src.isStrikeOut());
            s.isUnderline(src.isUnderline());
            s.setWordSpace(src.getWordSpace());
            s.setSubscript(src.isSubscript());
            s.setSuperscript(src.isSuperscript());

            ColorHelper.copyColor(s, src);
        }

        // Numbers are parsed with en-US rules, so a value like "12.5" means twelve and a half
        // whatever the machine's locale.
        CultureInfo usCulture = new Culture("en-US", false).getCultureInfo();

        boolean moveOK = reader.moveToFirstAttribute();

        while (moveOK) {
            String not = reader.getName();
            String what = reader.getValue();

            // attributes without a value are ignored
            if (what == null || StringUtils.trim(what).length() == 0) {
                moveOK = reader.moveToNextAttribute();
                continue;
            }

            // Names match case-insensitively, so fontsize and FONTSIZE both reach this branch;
            // because blank values were skipped above, an unknown attribute with an empty value
            // never reaches the final throw.
            if (StringUtils.compareIgnoreCase(not, "FontSize", true, emptyString) == 0) {
                note.getStyle().setFontSize((float) FloatHelper.parseFloat(what, usCulture));
            } else if (StringUtils.compareIgnoreCase(not, "FontName", true, emptyString) == 0) {
                note.getStyle().setFontName(what);
            } else if (StringUtils.compareIgnoreCase(not, "TruetypeFontFileName", true, emptyString) == 0) {
                note.getStyle().setTruetypeFontFileName(what);
            } else if (StringUtils.compareIgnoreCase(not, "IsUnicode", true, emptyString) == 0) {
                note.getStyle().isUnicode(FloatHelper.parseBoolean(what));
            } else if (StringUtils.compareIgnoreCase(not, "FontAfmFile", true, emptyString) == 0) {
                note.getStyle().setFontAfmFile(what);
            } else if (StringUtils.compareIgnoreCase(not, "FontPfmFile", true, emptyString) == 0) {
                note.getStyle().setFontPfmFile(what);
            } else if (StringUtils.compareIgnoreCase(not, "FontOutlineFile", true, emptyString) == 0) {
                note.getStyle().setFontOutlineFile(what);
            } else if (StringUtils.compareIgnoreCase(not, "FontEncodingFile", true, emptyString) == 0) {
                note.getStyle().setFontEncodingFile(what);
            } else if (StringUtils.compareIgnoreCase(not, "IsTrueTypeFontBold", true, emptyString) == 0) {
                note.getStyle().isTrueTypeFontBold(FloatHelper.parseBoolean(what));
            } else if (StringUtils.compareIgnoreCase(not, "IsTrueTypeFontItalic", true, emptyString) == 0) {
                note.getStyle().isTrueTypeFontItalic(FloatHelper.parseBoolean(what));
            } else if (StringUtils.compareIgnoreCase(not, "FontEncoding", true, emptyString) == 0) {
                note.getStyle().setFontEncoding(what);
            } else if (StringUtils.compareIgnoreCase(not, "IsFontEmbedded", true, emptyString) == 0) {
                note.getStyle().isFontEmbedded(FloatHelper.parseBoolean(what));
            } else if (StringUtils.compareIgnoreCase(not, "Alignment", true, emptyString) == 0) {
                // Maps left to 0, center to 1 and right to 2, ignoring case; any other text stops
                // parsing with the value in the message.
                if (StringUtils.compareIgnoreCase(what, "left", true, emptyString) == 0) {
                    note.getStyle().setAlignment(0);
                } else if (StringUtils.compareIgnoreCase(what, "center", true, emptyString) == 0) {
                    note.getStyle().setAlignment(1);
                } else if (StringUtils.compareIgnoreCase(what, "right", true, emptyString) == 0) {
                    note.getStyle().setAlignment(2);
                } else {
                    throw new IllegalStateException(
                            (StringUtils.concat(new String[]{"Invalid alignment value: ", what})));
                }
            } else if (StringUtils.compareIgnoreCase(not, "IsUnderline", true, emptyString) == 0) {
                note.getStyle().isUnderline(FloatHelper.parseBoolean(what));
            } else if (StringUtils.compareIgnoreCase(not, "IsOverline", true, emptyString) == 0) {
                note.getStyle().isOverline(FloatHelper.parseBoolean(what));
            } else if (StringUtils.compareIgnoreCase(not, "IsStrikeOut", true, emptyString) == 0) {
                note.getStyle().isStrikeOut(FloatHelper.parseBoolean(what));
            } else if (StringUtils.compareIgnoreCase(not, "CharSpace", true, emptyString) == 0) {
                note.getStyle().setCharSpace((float) FloatHelper.parseFloat(what, usCulture));
            } else if (StringUtils.compareIgnoreCase(not, "WordSpace", true, emptyString) == 0) {
                note.getStyle().setWordSpace((float) FloatHelper.parseFloat(what, usCulture));
            } else if (StringUtils.compareIgnoreCase(not, "RenderingMode", true, emptyString) == 0) {
                // Maps FillText to 0, StrokeText to 1, FillStrokeText to 2 and InvisibleText to 3;
                // drawNote relies on codes 1 and 2 to choose stroke colors.
                if (StringUtils.compareIgnoreCase(what, "FillText", true, emptyString) == 0) {
                    note.getStyle().setRenderingMode(0);
                } else if (StringUtils.compareIgnoreCase(what, "StrokeText", true, emptyString) == 0) {
                    note.getStyle().setRenderingMode(1);
                } else if (StringUtils.compareIgnoreCase(what, "FillStrokeText", true, emptyString) == 0) {
                    note.getStyle().setRenderingMode(2);
                } else if (StringUtils.compareIgnoreCase(what, "InvisibleText", true, emptyString) == 0) {
                    note.getStyle().setRenderingMode(3);
                } else {
                    // The parent's ID is added to the message only when it has one, e.g. "Invalid
                    // text rendering mode: Bold in graph g1".
                    String idPart = (parent.getID() == null) ? "" :
                            StringUtils.concat(new String[]{" in graph ", parent.getID()});
                    throw new IllegalStateException(
                            StringUtils.concat(new String[]{"Invalid text rendering mode: ", what, idPart}));
                }
            } else if (StringUtils.compareIgnoreCase(not, "Color", true, emptyString) == 0) {
                note.getStyle().setColor(ColorHelper.parseColor(what));
            } else if (StringUtils.compareIgnoreCase(not, "Position", true, emptyString) == 0) {
                // Expects space-separated tokens, x first and y second, each converted by
                // ElementMover.parse; e.g. "10 20" passes "10" for x and "20" for y.
                String[] values = StringUtils.split(what, space);
                note.setPositionX(ElementMover.parse(values[0]));
                note.setPositionY(ElementMover.parse(values[1]));
            } else {
                throw new IllegalStateException(StringUtils.concat(new String[]{
                        "Unknown attribute in Note element. The attribute name is ", not, "."}));
            }

            moveOK = reader.moveToNextAttribute();
        }

        // Returns from the attribute list to the element itself so isEmptyElement reports on Note;
        // a self-closing Note gets no content.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Every node other than a comment, up to the closing Note, is appended to the content.
        String s = null;
        while (reader.read()) {
            // skip comment nodes
            if (reader.getNodeType() == 8) {
                continue;
            }
            // stop at the closing Note element
            if (reader.getNodeType() == 15 && StringUtils.compareIgnoreCase(
                    reader.getName(), "Note", true, emptyString) == 0) {
                break;
            }

            // Each node's value is split at LF and the trimmed pieces are joined with no
            // separator; e.g. "  Hello\r\n\tWorld" becomes "Hello" and "World", then "HelloWorld".
            // Trimming CR at the end matters because the split leaves it on the first piece.
            String noteString = reader.getValue();
            String[] lines = StringUtils.split(noteString, wsSeps);

            for (int i = 0; i < ArrayHelper.wrap(lines).length(); i++) {
                lines[i] = StringUtils.trimStart(lines[i], wsTrims1);
                lines[i] = StringUtils.trimEnd(lines[i], wsTrims2);
            }

            for (int i = 0; i < ArrayHelper.wrap(lines).length(); i++) {
                // s carries across nodes, so text from later nodes is appended to earlier text and
                // setContent receives the running total each time.
                s = StringUtils.concat(s, lines[i]);
            }
            note.setContent(s);
        }
    }

    /**
     * Sets the canvas text state from the note's style, writes the content at the note's place
     * inside the parent shape, then resets the state it changed.
     */
    static void drawNote(Canvas writer, Shape2 parent, InlineItem note) {
        PageAttributes pa = writer.getPageAttributes();

        // graphicsLevel is saved here and written back through setLeadingValue at the end.
        int currentLeading = pa.graphicsLevel;
        // The font index is resolved from the whole style and then used together with the style's
        // font size.
        int mj = writer.resolveFontIndex(note.getStyle());

        if (note.getStyle().prefix.length() > 0) {
            Canvas.emptyHookA();
        }
        if (note.getStyle().suffix.length() > 0) {
            Canvas.emptyHookB();
        }

        writer.setFont(mj, note.getStyle().getFontSize());

        // A stroke color with mode 2 (FillStrokeText) sets fill and stroke separately; a stroke
        // color with mode 1 (StrokeText) sets only the stroke; every other case, including a null
        // stroke color, uses the fill color for both.
        if (note.getStyle().getStrokeColor() == null || note.getStyle().getRenderingMode() != 2) {
            if (note.getStyle().getStrokeColor() == null || note.getStyle().getRenderingMode() != 1) {
                ColorHelper.applyColor(writer, note.getStyle().getFillColor(), "both");
            } else {
                ColorHelper.applyColor(writer, note.getStyle().getStrokeColor(), "stroke");
            }
        } else {
            ColorHelper.applyColor(writer, note.getStyle().getFillColor(), "fill");
            ColorHelper.applyColor(writer, note.getStyle().getStrokeColor(), "stroke");
        }

        // A zero or negative stroke width falls back to 1.0.
        if (note.getStyle().getStrokeWidth() > 0.0f) {
            writer.setLineWidth(note.getStyle().getStrokeWidth());
        } else {
            writer.setLineWidth(1.0f);
        }

        writer.setCharSpace(note.getStyle().getCharSpace());
        writer.setFillFlag(note.getStyle().isOverline());
        writer.setRenderingMode(note.getStyle().getRenderingMode());
        writer.setStrokeFlag(note.getStyle().isStrikeOut());
        writer.setUnderlineEnabled(note.getStyle().isUnderline());
        writer.setWordSpace(note.getStyle().getWordSpace());
        writer.setRenderingMode(note.getStyle().getRenderingMode());

        // Saved so the superscript or subscript shift below lasts only for this note.
        float wOffset = writer.getWidthOffset();

        // The shift is half the font size, e.g. 12 gives -6 for superscript and +6 for subscript;
        // if both flags are set, the subscript value, written last, wins.
        if (note.getStyle().isSuperscript()) {
            writer.setWidthOffset(-(note.getStyle().getFontSize() / 2.0f));
        }
        if (note.getStyle().isSubscript()) {
            writer.setWidthOffset(note.getStyle().getFontSize() / 2.0f);
        }
        CanvasBase textState = writer;
        // Rotation and horizontal scaling are applied only when they differ from 0 and 100, and
        // the same tests undo them after drawing.
        if (note.getRotationAngle() != 0.0f) {
            textState.textAngle = textState.textAngle + note.getRotationAngle();
        }
        if (note.getHorizontalScaling() != 100.0f) {
            textState.setHorizontalScale(note.getHorizontalScaling());
        }

        // Kinds 3 and 1 are drawn one character at a time along the rotated direction instead of
        // as one string.
        boolean rotateLetters = note.kind == 3 || note.kind == 1;

        // The position is relative to the parent's top-left plus its origin offset; e.g. left 50,
        // origin X 5 and note X 10 give x 65.
        float xx = parent.left
                + parent.getOrigin().getNewOriginX()
                + note.getPositionX();
        float yy = parent.top + parent.getOrigin().getNewOriginY()
                + note.getPositionY();

        if (rotateLetters) {
            drawRotatedNoteText(writer, note, new Point2(xx, yy));
        } else {
            writer.showOnPosition(
                    note.getStyle(), note.getContent(), xx, yy, 0);
        }

        // The scale goes back to 100 and the note's rotation is subtracted from the angle,
        // mirroring the setup above.
        if (note.getHorizontalScaling() != 100.0f) {
            textState.setHorizontalScale(100.0f);
        }
        if (note.getRotationAngle() != 0.0f) {
            textState.textAngle = textState.textAngle - note.getRotationAngle();
        }

        writer.setWidthOffset(wOffset);
        writer.setLeadingValue(currentLeading);
    }

    // Draws the content character by character, stepping along the rotated direction.
    private static void drawRotatedNoteText(Canvas writer, InlineItem note, Point2 pos) {
        float fontSize = note.getStyle().getFontSize();
        // Each step is 0.735 of the font size, e.g. a size of 10 gives 7.35 units between letter
        // positions.
        float letterDistance = fontSize * 0.735f;
        // 90 degrees is added, so with no rotation the step runs along the y axis only (cos 90 =
        // 0, sin 90 = 1).
        float angle = note.getRotationAngle() + 90;

        char[] text = StringUtils.toCharArray(note.getContent());

        for (int i = 0; i < ArrayHelper.wrap(text).length(); i++) {
            // pos is moved in place after each character; drawNote passes a fresh Point2, so its
            // own coordinates are untouched.
            writer.showOnPosition(
                    note.getStyle(), CharUtils.toString(text[i]), pos.getX(), pos.getY(), 0);

            // Direction 1 with long-side alignment 0, or direction 3 with alignment 2, walks
            // backwards by subtracting the step; all other combinations walk forwards.
            if ((note.getDirection() == 1
                            && note.getLongSideAlignment() == 0)
                    || (note.getDirection() == 3
                            && note.getLongSideAlignment() == 2)) {
                pos.setX(pos.getX() - ((float)
                        (letterDistance * MathUtil.cos(angle * Math.PI / 180))));
                pos.setY(pos.getY() - ((float)
                        (letterDistance * MathUtil.sin(angle * Math.PI / 180))));
            } else {
                pos.setX(pos.getX() + ((float)
                        (letterDistance * MathUtil.cos(angle * Math.PI / 180))));
                pos.setY(pos.getY() + ((float)
                        (letterDistance * MathUtil.sin(angle * Math.PI / 180))));
            }
            pos.copyFrom(pos);
        }
    }
}
