// Stand-in support: builds the node tree of a DOC or DOT file opened with Apache POI (HWPF):
// sections with page setup, paragraphs and tables with their runs and character formatting, field
// marks (the 0x13, 0x14 and 0x15 characters), tracked insertions and deletions, and the document
// properties.
package com.belvovio.comparison.internal.css;

import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.hwpf.usermodel.TableCell;
import org.apache.poi.hwpf.usermodel.TableRow;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

final class HwpfReader {
    private final Document3<?> doc;
    private final HWPFDocument h;
    private final Map<Integer, hL> lists = new HashMap<>();
    private kO lastRevision;

    HwpfReader(Document3<?> doc, HWPFDocument h) {
        this.doc = doc;
        this.h = h;
    }

    void read() {
        Range range = h.getRange();
        for (int s = 0; s < range.numSections(); s++) {
            org.apache.poi.hwpf.usermodel.Section source = range.getSection(s);
            ll section = doc.appendChild(new ll(doc));
            section.pageSetup.pageWidth = source.getPageWidth() / 20.0;
            section.pageSetup.pageHeight = source.getPageHeight() / 20.0;
            section.pageSetup.leftMargin = source.getMarginLeft() / 20.0;
            section.pageSetup.rightMargin = source.getMarginRight() / 20.0;
            section.pageSetup.topMargin = source.getMarginTop() / 20.0;
            section.pageSetup.bottomMargin = source.getMarginBottom() / 20.0;
            section.pageSetup.orientation = section.pageSetup.pageWidth > section.pageSetup.pageHeight ? 2 : 1;
            E body = section.appendChild(new E(doc));
            for (int i = 0; i < source.numParagraphs(); i++) {
                org.apache.poi.hwpf.usermodel.Paragraph p = source.getParagraph(i);
                if (p.isInTable()) {
                    Table table = source.getTable(p);
                    body.appendChild(table(table));
                    i += table.numParagraphs() - 1;
                } else {
                    body.appendChild(paragraph(p));
                }
            }
            if (!body.hasChildNodes()) {
                body.appendChild(new jE(doc));
            }
        }
        DocxReader.resolveFields(doc);
        readProperties();
    }

    private ml table(Table source) {
        ml table = new ml(doc);
        for (int r = 0; r < source.numRows(); r++) {
            TableRow sourceRow = source.getRow(r);
            kU row = table.appendChild(new kU(doc));
            row.getFormat().setHeight(Math.abs(sourceRow.getRowHeight()) / 20.0);
            for (int c = 0; c < sourceRow.numCells(); c++) {
                TableCell sourceCell = sourceRow.getCell(c);
                X cell = row.appendChild(new X(doc));
                cell.format.width = sourceCell.getWidth() / 20.0;
                for (int i = 0; i < sourceCell.numParagraphs(); i++) {
                    cell.appendChild(paragraph(sourceCell.getParagraph(i)));
                }
            }
        }
        return table;
    }

    private jE paragraph(org.apache.poi.hwpf.usermodel.Paragraph p) {
        jE paragraph = new jE(doc);
        ParagraphFormatting f = paragraph.format;
        int j = p.getJustification();
        f.alignment = j == 1 ? 1 : j == 2 ? 2 : j == 3 ? 3 : 0;
        f.spaceBefore = p.getSpacingBefore() / 20.0;
        f.spaceAfter = p.getSpacingAfter() / 20.0;
        f.leftIndent = p.getIndentFromLeft() / 20.0;
        f.rightIndent = p.getIndentFromRight() / 20.0;
        f.firstLineIndent = p.getFirstLineIndent() / 20.0;
        try {
            f.styleName = h.getStyleSheet().getStyleDescription(p.getStyleIndex()).getName();
        } catch (RuntimeException ex) {
            f.styleName = "Normal";
        }
        if (p.isInList()) {
            paragraph.listFormat.list = lists.computeIfAbsent(p.getIlfo(), id -> doc.lists.add());
            paragraph.listFormat.levelNumber = p.getIlvl();
        }
        for (int r = 0; r < p.numCharacterRuns(); r++) {
            CharacterRun source = p.getCharacterRun(r);
            String text = source.text();
            eX font = new eX();
            font.name = source.getFontName();
            font.size = source.getFontSize() / 2.0;
            font.bold = source.isBold();
            font.italic = source.isItalic();
            font.underline = source.getUnderlineCode();
            font.strikeThrough = source.isStrikeThrough();
            font.doubleStrikeThrough = source.isDoubleStrikeThrough();
            font.smallCaps = source.isSmallCaps();
            font.allCaps = source.isCapitalized();
            font.hidden = source.isVanished();
            font.subscript = source.getSubSuperScriptIndex() == 2;
            font.superscript = source.getSubSuperScriptIndex() == 1;
            int rgb = source.getIco24();
            if (rgb != -1 && rgb != 0xFF000000) {
                font.color = new Color(rgb & 0xFF, (rgb >> 8) & 0xFF, (rgb >> 16) & 0xFF);
            }
            if (source.isHighlighted()) {
                font.highlightColor = highlight(source.getHighlightedColor());
            }
            kO revision = null;
            if (source.isMarkedInserted() || source.isMarkedDeleted()) {
                int type = source.isMarkedInserted() ? 0 : 1;
                String author = "";
                try {
                    author = h.getRevisionMarkAuthorTable().getAuthor(h.getRevisionMarkAuthorTable().getSize() > 1 ? 1 : 0);
                } catch (RuntimeException ex) {
                    author = "";
                }
                // Consecutive runs of one author and kind form one revision.
                revision = lastRevision != null && lastRevision.type == type && lastRevision.author.equals(author)
                        ? lastRevision : new kO(doc, type, author, null);
            }
            lastRevision = revision;
            addText(paragraph, text, font, revision);
        }
        // The paragraph mark ends the last run; it is not content.
        DocNode last = paragraph.getLastChild();
        if (last instanceof TextRun3) {
            TextRun3 run = (TextRun3) last;
            run.text = run.text.replaceAll("[\\r\\u0007]+$", "");
            if (run.text.isEmpty()) {
                run.remove();
            }
        }
        return paragraph;
    }

    /** Splits text at field characters into runs and field marks. */
    private void addText(CompositeNode<?> parent, String text, eX font, kO revision) {
        StringBuilder part = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == 0x13 || c == 0x14 || c == 0x15) {
                DocxReader.flush(doc, parent, part, font, revision);
                cS mark = c == 0x13 ? new es(doc, 0) : c == 0x14 ? new en(doc, 0) : new dl(doc, 0);
                mark.font.copyFrom(font);
                parent.appendChild(mark);
            } else if (c == 0x0C) {
                part.append('\f');
            } else if (c == 0x0B) {
                part.append('\u000b');
            } else if (c == 0x01 || c == 0x08) {
                DocxReader.flush(doc, parent, part, font, revision);
            } else {
                part.append(c);
            }
        }
        DocxReader.flush(doc, parent, part, font, revision);
    }

    private static Color highlight(byte code) {
        Color[] colors = {null, Color.BLACK, Color.BLUE, Color.CYAN, Color.GREEN, Color.MAGENTA, Color.RED, Color.YELLOW,
                Color.WHITE, new Color(0, 0, 128), new Color(0, 128, 128), new Color(0, 128, 0), new Color(128, 0, 128),
                new Color(128, 0, 0), new Color(128, 128, 0), Color.GRAY, Color.LIGHT_GRAY};
        return code > 0 && code < colors.length ? colors[code] : new Color(0, 0, 0, 0);
    }

    private void readProperties() {
        SummaryInformation summary = h.getSummaryInformation();
        if (summary != null) {
            set("Author", summary.getAuthor());
            set("LastSavedBy", summary.getLastAuthor());
            set("Title", summary.getTitle());
            set("CreatedTime", summary.getCreateDateTime());
            set("LastSavedTime", summary.getLastSaveDateTime());
            set("LastPrinted", summary.getLastPrinted());
        }
        DocumentSummaryInformation document = h.getDocumentSummaryInformation();
        if (document != null) {
            set("Company", document.getCompany());
            if (document.getCustomProperties() != null) {
                for (Map.Entry<String, Object> e : document.getCustomProperties().entrySet()) {
                    if (e.getValue() != null) {
                        doc.custom.set(e.getKey(), e.getValue());
                    }
                }
            }
        }
    }

    private void set(String name, Object value) {
        if (value != null) {
            doc.builtIn.set(name, value);
        }
    }
}
