package com.belvovio.comparison.pdf;

import com.belvovio.comparison.EvaluationRetry;
import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PdfCompareOptions;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.enums.PreviewFormats;
import com.belvovio.comparison.options.load.LoadOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.FileType;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * PDF jobs through Comparer and Document: compare and save, compare in memory, list and
 * filter changes, reject a change, document information, previews and
 * passwords.
 */
class PdfJobsTest {
    @TempDir
    Path dir;

    /** Writes an A4 PDF, one page per entry, each line of an entry at 15 points below the last. */
    private Path pdf(String name, String password, String... pages) throws Exception {
        Path path = dir.resolve(name);
        try (PDDocument document = new PDDocument()) {
            for (String page : pages) {
                PDPage pdPage = new PDPage(PDRectangle.A4);
                document.addPage(pdPage);
                try (PDPageContentStream stream = new PDPageContentStream(document, pdPage)) {
                    float y = 780;
                    for (String line : page.split("\n")) {
                        stream.beginText();
                        stream.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                        stream.newLineAtOffset(72, y);
                        stream.showText(line);
                        stream.endText();
                        y -= 15;
                    }
                }
            }
            if (password != null) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                document.protect(policy);
            }
            document.save(path.toFile());
        }
        return path;
    }

    private Comparer comparer() throws Exception {
        Comparer comparer = new Comparer(pdf("source.pdf", null, "The quick brown fox jumps.").toString());
        comparer.add(pdf("target.pdf", null, "The quick red fox jumps.").toString());
        return comparer;
    }

    private static String text(Path path, String password) throws Exception {
        try (PDDocument document = password == null ? Loader.loadPDF(path.toFile()) : Loader.loadPDF(path.toFile(), password)) {
            return new PDFTextStripper().getText(document);
        }
    }

    @Test
    void compareSavesResultWithDeletedAndInsertedText() throws Exception {
        Path result = dir.resolve("result.pdf");
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
        }
        String text = text(result, null);
        assertTrue(text.contains("brown") && text.contains("red") && text.contains("fox"), text);
    }

    @Test
    void compareInMemoryGivesTheChanges() throws Exception {
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            List<String> texts = new ArrayList<>();
            for (ChangeInfo change : comparer.getChanges()) {
                texts.add(change.getType() + ":" + change.getText());
            }
            assertTrue(texts.contains("Deleted:brown") && texts.contains("Inserted:red"), texts.toString());
        }
    }

    @Test
    void sideBySideResultHighlightsTheChangedLine() throws Exception {
        Path result = dir.resolve("side.pdf");
        try (Comparer comparer = new Comparer(pdf("s.pdf", null, "We leave early today.").toString())) {
            comparer.add(pdf("t.pdf", null, "We leave late today.\nBicycles ride free").toString());
            PdfCompareOptions options = new PdfCompareOptions();
            options.setDisplayMode(PdfCompareOptions.ComparisonDisplayMode.SIDE_BY_SIDE);
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString(), options));
        }
        BufferedImage page;
        try (PDDocument document = Loader.loadPDF(result.toFile())) {
            page = new PDFRenderer(document).renderImage(0);
        }
        int coloured = 0;
        for (int x = 595 + 60; x < 595 + 250; x++) {
            for (int y = 842 - 800; y < 842 - 770; y++) {
                int rgb = page.getRGB(x, y);
                int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
                coloured += Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 60 ? 1 : 0;
            }
        }
        assertTrue(coloured > 20, "coloured pixels in the changed line: " + coloured);
    }

    @Test
    void resultOfTwoTargetsHoldsTheLineWithAWordChange() throws Exception {
        Path result = dir.resolve("multi.pdf");
        try (Comparer comparer = new Comparer(pdf("s.pdf", null, "We leave early today.").toString())) {
            comparer.add(pdf("t1.pdf", null, "We leave late today.").toString(),
                    pdf("t2.pdf", null, "We leave early today.\nBicycles ride free").toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
        }
        String text = text(result, null);
        assertTrue(text.contains("We leave") && text.contains("late") && text.contains("Bicycles ride free"), text);
    }

    @Test
    void changesFilteredByTypeAreOnlyOfThatType() throws Exception {
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(dir.resolve("r.pdf"), () -> comparer.compare(dir.resolve("r.pdf").toString()));
            GetChangeOptions options = new GetChangeOptions();
            options.setFilter(ChangeType.INSERTED);
            ChangeInfo[] inserted = comparer.getChanges(options);
            assertTrue(inserted.length > 0);
            for (ChangeInfo change : inserted) {
                assertEquals(ChangeType.INSERTED, change.getType());
                assertEquals(1, change.getPageInfo().getId());
            }
        }
    }

    @Test
    void rejectedInsertionIsLeftOutOfTheSavedResult() throws Exception {
        Path result = dir.resolve("applied.pdf");
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(dir.resolve("r.pdf"), () -> comparer.compare(dir.resolve("r.pdf").toString()));
            ChangeInfo[] changes = comparer.getChanges();
            for (ChangeInfo change : changes) {
                if ("red".equals(change.getText())) {
                    change.setComparisonAction(ComparisonAction.REJECT);
                }
            }
            comparer.applyChanges(result.toString(), new ApplyChangeOptions(changes));
        }
        String text = text(result, null);
        assertFalse(text.contains("red"), text);
        assertTrue(text.contains("brown"), text);
    }

    @Test
    void documentInfoGivesTypePagesAndSizes() throws Exception {
        Path file = pdf("info.pdf", null, "First page.", "Second page.");
        try (Comparer comparer = new Comparer(file.toString())) {
            IDocumentInfo info = comparer.getSource().getDocumentInfo();
            assertEquals(FileType.PDF, info.getFileType());
            assertEquals(2, info.getPageCount());
            assertEquals(file.toFile().length(), info.getSize());
            assertEquals(595, (int) info.getPagesInfo().get(0).getWidth());
            assertEquals(841, (int) info.getPagesInfo().get(0).getHeight());
        }
    }

    @Test
    void previewWritesTheChosenPagesInTheChosenFormat() throws Exception {
        Path file = pdf("preview.pdf", null, "First page.", "Second page.");
        List<ByteArrayOutputStream> pages = new ArrayList<>();
        try (Comparer comparer = new Comparer(file.toString())) {
            PreviewOptions options = new PreviewOptions(pageNumber -> {
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                pages.add(page);
                return page;
            });
            options.setPageNumbers(new int[]{2});
            options.setPreviewFormat(PreviewFormats.JPEG);
            options.setWidth(300);
            options.setHeight(400);
            comparer.getSource().generatePreview(options);
        }
        assertEquals(1, pages.size());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(pages.get(0).toByteArray()));
        assertNotNull(image);
        assertEquals(300, image.getWidth());
        assertEquals(400, image.getHeight());
    }

    @Test
    void previewWithoutSizeOrPagesGivesEveryPageAtItsOwnSize() throws Exception {
        Path file = pdf("preview.pdf", null, "First page.", "Second page.");
        List<ByteArrayOutputStream> pages = new ArrayList<>();
        try (Comparer comparer = new Comparer(file.toString())) {
            PreviewOptions options = new PreviewOptions(pageNumber -> {
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                pages.add(page);
                return page;
            });
            options.setPreviewFormat(PreviewFormats.BMP);
            comparer.getSource().generatePreview(options);
        }
        assertEquals(2, pages.size());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(pages.get(1).toByteArray()));
        assertEquals(595, image.getWidth());
        assertEquals(842, image.getHeight());
        boolean textDrawn = false;
        for (int x = 72; x < 150; x++) {
            for (int y = 50; y < 66; y++) {
                textDrawn |= (image.getRGB(x, y) & 0xFF) < 128;
            }
        }
        assertTrue(textDrawn);
    }

    @Test
    void previewThrowsWhenThePageStreamCannotBeWritten() throws Exception {
        Path file = pdf("preview.pdf", null, "First page.");
        try (Comparer comparer = new Comparer(file.toString())) {
            PreviewOptions options = new PreviewOptions(pageNumber -> new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    throw new IOException("No space left on device");
                }
            });
            options.setPreviewFormat(PreviewFormats.PNG);
            assertThrows(RuntimeException.class, () -> comparer.getSource().generatePreview(options));
        }
    }

    @Test
    void protectedSourceOpensWithItsPasswordAndTheResultGetsOne() throws Exception {
        Path source = pdf("locked.pdf", "secret", "The quick brown fox jumps.");
        Path result = dir.resolve("locked-result.pdf");
        try (Comparer comparer = new Comparer(source.toString(), new LoadOptions("secret"))) {
            comparer.add(pdf("target.pdf", null, "The quick red fox jumps.").toString());
            CompareOptions compareOptions = new CompareOptions();
            compareOptions.setPasswordSaveOption(PasswordSaveOption.USER);
            SaveOptions saveOptions = new SaveOptions();
            saveOptions.setPassword("result");
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString(), saveOptions, compareOptions));
        }
        assertThrows(InvalidPasswordException.class, () -> text(result, null));
        assertTrue(text(result, "result").contains("red"));
    }
}
