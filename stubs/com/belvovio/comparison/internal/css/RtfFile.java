// Stand-in support: reads and writes RTF documents through the JDK's Swing RTF kit
// (javax.swing.text.rtf.RTFEditorKit). Reading gives one section of paragraphs made of runs with
// their font name, size, bold, italic, underline, strikethrough and color; the kit reads no tables
// (each row is read as a paragraph with its cells separated by tabs), pictures, fields, headers,
// footers or revisions. Writing
// puts the body's paragraphs with the same character formatting; tables are written as paragraphs
// whose cells are separated by tabs, and runs marked as deleted are left out.
package com.belvovio.comparison.internal.css;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

final class RtfFile {
    private RtfFile() {
    }

    static boolean isRtf(byte[] bytes) {
        String head = new String(bytes, 0, Math.min(bytes.length, 16), java.nio.charset.StandardCharsets.ISO_8859_1);
        return head.startsWith("{\\rtf");
    }

    static void read(Document3<?> doc, byte[] bytes) throws Exception {
        DefaultStyledDocument styled = new DefaultStyledDocument();
        boolean tables = new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).contains("\\cell");
        try {
            // The kit knows no tables: a cell end becomes a tab and a row end a paragraph end, so
            // that each table row is read as one paragraph with its cells separated by tabs.
            String text = new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1)
                    .replaceAll("\\\\(nest)?cell(?![a-zA-Z])", "\\\\tab")
                    .replaceAll("\\\\(nest)?row(?![a-zA-Z])", "\\\\par");
            new RTFEditorKit().read(new ByteArrayInputStream(text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)), styled, 0);
        } catch (Exception ex) {
            throw new ne("The RTF file could not be read: " + ex.getMessage(), ex);
        }
        ll section = doc.appendChild(new ll(doc));
        E body = section.appendChild(new E(doc));
        Element root = styled.getDefaultRootElement();
        for (int i = 0; i < root.getElementCount(); i++) {
            Element paragraphElement = root.getElement(i);
            jE paragraph = body.appendChild(new jE(doc));
            for (int j = 0; j < paragraphElement.getElementCount(); j++) {
                Element leaf = paragraphElement.getElement(j);
                String text = styled.getText(leaf.getStartOffset(), leaf.getEndOffset() - leaf.getStartOffset());
                text = text.replace("\n", "");
                if (text.isEmpty()) {
                    continue;
                }
                RunNode run = paragraph.appendChild(new RunNode(doc, text));
                apply(leaf.getAttributes(), run.font);
            }
            // The tab put for the last cell of a row is dropped.
            if (tables && paragraph.children.size() > 0 && paragraph.children.get(paragraph.children.size() - 1) instanceof RunNode) {
                RunNode last = (RunNode) paragraph.children.get(paragraph.children.size() - 1);
                if (last.text.endsWith("\t")) {
                    last.text = last.text.substring(0, last.text.length() - 1);
                }
            }
            if (paragraphElement.getElementCount() > 0) {
                apply(paragraphElement.getElement(paragraphElement.getElementCount() - 1).getAttributes(), paragraph.markFont);
            }
        }
        // The kit ends the text with a paragraph mark of its own, which gives one empty paragraph
        // too many.
        if (body.children.size() > 1 && body.children.get(body.children.size() - 1).getText().trim().isEmpty()) {
            body.removeChild(body.children.get(body.children.size() - 1));
        }
        doc.loadFormat = 30;
        doc.sourceBytes = bytes;
    }

    private static void apply(AttributeSet attributes, TextStyle font) {
        font.bold = StyleConstants.isBold(attributes);
        font.italic = StyleConstants.isItalic(attributes);
        font.underline = StyleConstants.isUnderline(attributes) ? 1 : 0;
        font.strikeThrough = StyleConstants.isStrikeThrough(attributes);
        if (attributes.isDefined(StyleConstants.FontFamily)) {
            font.name = StyleConstants.getFontFamily(attributes);
        }
        if (attributes.isDefined(StyleConstants.FontSize)) {
            font.size = StyleConstants.getFontSize(attributes);
        }
        if (attributes.isDefined(StyleConstants.Foreground)) {
            font.color = StyleConstants.getForeground(attributes);
        }
    }

    static void write(Document3<?> doc, OutputStream out) throws Exception {
        List<HwpfWriter.Piece> pieces = new ArrayList<>();
        for (DocNode node : doc.children) {
            if (node instanceof Section && ((Section) node).getBody() != null) {
                HwpfWriter.collect(((Section) node).getBody(), pieces);
            }
        }
        if (!pieces.isEmpty() && pieces.get(pieces.size() - 1).text.equals("\r")) {
            pieces.remove(pieces.size() - 1);
        }
        DefaultStyledDocument styled = new DefaultStyledDocument();
        for (HwpfWriter.Piece piece : pieces) {
            String text = piece.text.equals("\r") ? "\n" : piece.text.replace('\u000b', '\n')
                    .replace("\u0013", "").replace("\u0014", "").replace("\u0015", "");
            if (text.isEmpty()) {
                continue;
            }
            styled.insertString(styled.getLength(), text, attributes(piece.font));
        }
        new RTFEditorKit().write(out, styled, 0, styled.getLength());
    }

    private static SimpleAttributeSet attributes(TextStyle font) {
        SimpleAttributeSet set = new SimpleAttributeSet();
        StyleConstants.setBold(set, font.bold);
        StyleConstants.setItalic(set, font.italic);
        StyleConstants.setUnderline(set, font.underline != 0);
        StyleConstants.setStrikeThrough(set, font.strikeThrough || font.doubleStrikeThrough);
        if (font.name != null) {
            StyleConstants.setFontFamily(set, font.name);
        }
        if (font.size > 0) {
            StyleConstants.setFontSize(set, (int) Math.round(font.size));
        }
        Color color = font.color;
        if (color != null && color.getAlpha() != 0) {
            StyleConstants.setForeground(set, new Color(color.getRGB()));
        }
        if (font.highlightColor != null && font.highlightColor.getAlpha() != 0) {
            StyleConstants.setBackground(set, new Color(font.highlightColor.getRGB()));
        }
        return set;
    }
}
