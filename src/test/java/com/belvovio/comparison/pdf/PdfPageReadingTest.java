package com.belvovio.comparison.pdf;

import com.belvovio.comparison.elements.ComponentFactory;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.gZ;
import com.belvovio.comparison.layout.PageLayout;
import com.belvovio.comparison.merge.paragraphs.ParagraphComparator;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.render.model.page.PageSettings;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.tables.PageAnalyzer;
import com.belvovio.comparison.tables.TableDetector;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A PDF page read through the PDF engine stand-in: its text lines become paragraphs, a ruled grid
 * becomes one table, and the paragraphs of two pages compare word by word.
 */
class PdfPageReadingTest {

    /** One A4 page with the lines from the top and, when asked, a ruled table of 3 rows and 2 columns. */
    private static byte[] page(boolean table, String... lines) throws Exception {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                float y = 780;
                for (String line : lines) {
                    text(stream, font, 72, y, line);
                    y -= 15;
                }
                if (table) {
                    for (int r = 0; r <= 3; r++) {
                        stream.moveTo(72, 700 - r * 20);
                        stream.lineTo(372, 700 - r * 20);
                    }
                    for (int c = 0; c <= 2; c++) {
                        stream.moveTo(72 + c * 150, 700);
                        stream.lineTo(72 + c * 150, 640);
                    }
                    stream.stroke();
                    String[] cells = {"Name", "Value", "Alpha", "10", "Beta", "20"};
                    for (int i = 0; i < cells.length; i++) {
                        text(stream, font, 77 + (i % 2) * 150, 686 - (i / 2) * 20, cells[i]);
                    }
                }
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    private static void text(PDPageContentStream stream, PDType1Font font, float x, float y, String text) throws Exception {
        stream.beginText();
        stream.setFont(font, 12);
        stream.newLineAtOffset(x, y);
        stream.showText(text);
        stream.endText();
    }

    private static List<Block> paragraphs(Document2 document) {
        Page2 page = document.getPageCollection().getPage(1);
        PageAnalyzer analyzer = new PageAnalyzer();
        analyzer.updateLayout(page, new PageLayout(page), null);
        return analyzer.getTextRuns();
    }

    @Test
    void ruledGridIsReadAsOneTable() throws Exception {
        try (Document2 document = new Document2(new ByteArrayInputStream(page(true, "Prices")))) {
            Page2 page = document.getPageCollection().getPage(1);
            gZ tableAbsorber = new gZ();
            tableAbsorber.g(page);
            TableDetector detector = new TableDetector(tableAbsorber);
            detector.extractTables(page);
            List<ComplexChange> tables = detector.getTables();
            assertEquals(1, tables.size());
            assertEquals(3, tables.get(0).getRows().size());
            assertEquals(2, tables.get(0).getColumns().size());
        }
    }

    @Test
    void linesBecomeParagraphsThatCompareWordByWord() throws Exception {
        try (Document2 source = new Document2(new ByteArrayInputStream(page(false, "The quick brown fox jumps.")));
             Document2 target = new Document2(new ByteArrayInputStream(page(false, "The quick red fox jumps.")))) {
            List<Block> a = paragraphs(source);
            List<Block> b = paragraphs(target);
            assertEquals(1, a.size());
            assertEquals("The quick brown fox jumps.", a.get(0).getText().trim());

            List<PageSettings> pages = new ArrayList<>(Collections.singletonList(new PageLayout(target.getPageCollection().getPage(1))));
            List<Block> compared = new ParagraphComparator().compareParagraphs(a, b, new CompareOptions(), new ComponentFactory(), pages);
            List<String> changes = new ArrayList<>();
            for (Block block : compared) {
                for (ChangeDetail run : block.getRuns()) {
                    if (run.getChangeType() == ChangeType.INSERTED || run.getChangeType() == ChangeType.DELETED) {
                        changes.add(run.getChangeType() + ":" + run.getText());
                    }
                }
            }
            assertTrue(changes.contains("Deleted:brown") && changes.contains("Inserted:red"), changes.toString());
            assertEquals(2, changes.size(), changes.toString());
        }
    }

    @Test
    void columnIsAsWideAsItsWidestLine() throws Exception {
        try (Document2 document = new Document2(new ByteArrayInputStream(page(false, "Alpha", "Beta gamma delta epsilon", "Zeta")))) {
            Page2 page = document.getPageCollection().getPage(1);
            PageAnalyzer analyzer = new PageAnalyzer();
            analyzer.updateLayout(page, new PageLayout(page), null);
            List<Bounds> columns = analyzer.getBlocks();
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            assertEquals(1, columns.size());
            assertEquals(font.getStringWidth("Beta gamma delta epsilon") / 1000 * 12, columns.get(0).getWidth(), 1);
        }
    }
}
