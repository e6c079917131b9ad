package com.belvovio.comparison.image;

import com.belvovio.comparison.EvaluationRetry;
import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.image.ImageLoadFailedException;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.OcrOptions;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.OcrChangeInfo;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Image and SVG jobs through Comparer and Document: the result saved with the changed region
 * marked, the changes kept in memory and listed, rejected changes left out,
 * document information, previews, two SVG files, and comparison by recognised text.
 */
class ImageJobsTest {
    @TempDir
    Path dir;

    /** A 120 x 80 picture with a blue box, and a red box at (60, 40) in the changed one. */
    private Path picture(String name, boolean changed) throws IOException {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 120, 80);
        graphics.setColor(Color.BLUE);
        graphics.fillRect(10, 10, 30, 20);
        if (changed) {
            graphics.setColor(Color.RED);
            graphics.fillRect(60, 40, 30, 20);
        }
        graphics.dispose();
        Path path = dir.resolve(name);
        ImageIO.write(image, name.endsWith(".jpg") ? "jpeg" : name.substring(name.lastIndexOf('.') + 1), path.toFile());
        return path;
    }

    private Comparer comparer(String extension) throws IOException {
        Comparer comparer = new Comparer(picture("source." + extension, false).toString());
        comparer.add(picture("target." + extension, true).toString());
        return comparer;
    }

    /** The average color of the red box's area on the first page of a saved result. */
    private static Color boxArea(Path pdf) throws IOException {
        try (PDDocument document = Loader.loadPDF(pdf.toFile())) {
            BufferedImage page = new PDFRenderer(document).renderImage(0);
            long red = 0;
            long green = 0;
            long blue = 0;
            for (int y = 42; y < 58; y++) {
                for (int x = 62; x < 88; x++) {
                    Color color = new Color(page.getRGB(x, y));
                    red += color.getRed();
                    green += color.getGreen();
                    blue += color.getBlue();
                }
            }
            int count = 16 * 26;
            return new Color((int) (red / count), (int) (green / count), (int) (blue / count));
        }
    }

    @Test
    void compareSavesTheTargetWithTheChangedRegionMarked() throws Exception {
        Path result = dir.resolve("result.pdf");
        try (Comparer comparer = comparer("png")) {
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
        }
        Color area = boxArea(result);
        // Half the box's pixels take the changed items' green, the others stay red.
        assertTrue(area.getGreen() > 30 && area.getRed() > 60 && area.getBlue() < 60, area.toString());
    }

    @Test
    void changesListTheRowsOfTheChangedRegion() throws Exception {
        try (Comparer comparer = comparer("jpg")) {
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            ChangeInfo[] changes = comparer.getChanges();
            assertTrue(changes.length >= 20, Arrays.toString(changes));
            for (ChangeInfo change : changes) {
                int row = ((ChangeDetails) change).getFirstInfo().getRow();
                // JPEG blocks may spread the change over the 16-row blocks around the box.
                assertTrue(row >= 32 && row < 64 && change.getType() == ChangeType.STYLE_CHANGED, row + " " + change.getType());
            }
        }
    }

    @Test
    void smallerSourceAtTheTopLeftIsComparedInsideTheOverlap() throws Exception {
        BufferedImage small = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = small.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 60, 40);
        graphics.setColor(Color.BLUE);
        graphics.fillRect(5, 5, 20, 10);
        graphics.setColor(Color.BLACK);
        graphics.drawLine(0, 0, 59, 39);
        graphics.dispose();
        BufferedImage large = ImageIO.read(picture("target.png", false).toFile());
        graphics = large.createGraphics();
        graphics.drawImage(small, 0, 0, null);
        graphics.setColor(Color.RED);
        graphics.fillRect(30, 20, 10, 8);
        graphics.dispose();
        ImageIO.write(small, "png", dir.resolve("source.png").toFile());
        ImageIO.write(large, "png", dir.resolve("target.png").toFile());
        try (Comparer comparer = new Comparer(dir.resolve("source.png").toString())) {
            comparer.add(dir.resolve("target.png").toString());
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            List<Integer> rows = new ArrayList<Integer>();
            for (ChangeInfo change : comparer.getChanges()) {
                int row = ((ChangeDetails) change).getFirstInfo().getRow();
                if (row >= 20 && row < 28 && change.getType() == ChangeType.STYLE_CHANGED) {
                    rows.add(row);
                }
            }
            assertEquals(8, rows.size(), rows.toString());
        }
    }

    @Test
    void rejectedChangesLeaveTheSourceInTheSavedResult() throws Exception {
        Path result = dir.resolve("applied.pdf");
        try (Comparer comparer = comparer("bmp")) {
            EvaluationRetry.untilSaved(dir.resolve("result.pdf"), () -> comparer.compare(dir.resolve("result.pdf").toString()));
            ChangeInfo[] changes = comparer.getChanges();
            for (ChangeInfo change : changes) {
                change.setComparisonAction(ComparisonAction.REJECT);
            }
            comparer.applyChanges(result.toString(), new ApplyChangeOptions(changes));
        }
        Color area = boxArea(result);
        assertTrue(area.getRed() > 240 && area.getGreen() > 240 && area.getBlue() > 240, area.toString());
    }

    @Test
    void documentInfoGivesTypeSizeAndPageSize() throws Exception {
        Path source = picture("info.png", false);
        try (Document document = new Document(source.toString())) {
            IDocumentInfo info = document.getDocumentInfo();
            assertEquals(FileType.PNG, info.getFileType());
            assertEquals(1, info.getPageCount());
            assertEquals(Files.size(source), info.getSize());
            assertEquals(120f, info.getPagesInfo().get(0).getWidth());
            assertEquals(80f, info.getPagesInfo().get(0).getHeight());
        }
    }

    @Test
    void previewWritesTheImagePage() throws Exception {
        List<ByteArrayOutputStream> pages = new ArrayList<>();
        try (Document document = new Document(picture("preview.png", true).toString())) {
            document.generatePreview(new PreviewOptions(pageNumber -> {
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                pages.add(page);
                return page;
            }));
        }
        assertEquals(1, pages.size());
        BufferedImage page = ImageIO.read(new ByteArrayInputStream(pages.get(0).toByteArray()));
        assertEquals(120, page.getWidth());
        assertEquals(Color.RED.getRGB(), page.getRGB(70, 50));
    }

    @Test
    void twoSvgFilesAreComparedByTheirRenderedImages() throws Exception {
        String frame = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100\" height=\"60\">"
                + "<rect width=\"100\" height=\"60\" fill=\"white\"/><rect x=\"10\" y=\"10\" width=\"30\" height=\"20\" fill=\"blue\"/>";
        Path source = Files.write(dir.resolve("source.svg"), (frame + "</svg>").getBytes(StandardCharsets.UTF_8));
        Path target = Files.write(dir.resolve("target.svg"),
                (frame + "<circle cx=\"70\" cy=\"40\" r=\"10\" fill=\"red\"/></svg>").getBytes(StandardCharsets.UTF_8));
        Path result = dir.resolve("svg.pdf");
        try (Comparer comparer = new Comparer(source.toString())) {
            comparer.add(target.toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
            assertTrue(comparer.getChanges().length > 0);
        }
        assertTrue(Files.size(result) > 0);
    }

    @Test
    void undecodableImageFailsToLoad() throws Exception {
        byte[] png = Files.readAllBytes(picture("whole.png", true));
        Path cut = Files.write(dir.resolve("cut.png"), Arrays.copyOf(png, 60));
        try (Document document = new Document(cut.toString())) {
            assertThrows(ImageLoadFailedException.class, document::getDocumentInfo);
        }
    }

    /** A white image with one line of text in a 48-point sans-serif font. */
    private Path line(String name, String text) throws IOException {
        BufferedImage image = new BufferedImage(600, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 600, 120);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
        graphics.drawString(text, 30, 80);
        graphics.dispose();
        Path path = dir.resolve(name);
        ImageIO.write(image, "png", path.toFile());
        return path;
    }

    @Test
    void recognisedTextIsComparedWordByWord() throws Exception {
        CompareOptions options = new CompareOptions();
        OcrOptions ocr = new OcrOptions();
        ocr.setEnabled(true);
        options.setOcr(ocr);
        try (Comparer comparer = new Comparer(line("a.png", "Total 12 EUR").toString())) {
            comparer.add(line("b.png", "Total 15 EUR").toString());
            ChangeInfo[] changes = EvaluationRetry.untilCompared(comparer, () -> comparer.compare(options));
            assertEquals(1, changes.length, Arrays.toString(changes));
            OcrChangeInfo change = (OcrChangeInfo) changes[0];
            assertEquals(ChangeType.MODIFIED, change.getType());
            assertEquals("12", change.getSourceText());
            assertEquals("15", change.getTargetText());
        }
    }

    @Test
    void recognisedTextResultIsSavedInTheFormatOfItsFileName() throws Exception {
        CompareOptions options = new CompareOptions();
        OcrOptions ocr = new OcrOptions();
        ocr.setEnabled(true);
        options.setOcr(ocr);
        Path result = dir.resolve("ocr.gif");
        try (Comparer comparer = new Comparer(line("c.png", "Total 12 EUR").toString())) {
            comparer.add(line("d.png", "Total 15 EUR").toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString(), options));
        }
        assertEquals("GIF8", new String(Arrays.copyOf(Files.readAllBytes(result), 4), StandardCharsets.US_ASCII));
        assertTrue(ImageIO.read(result.toFile()).getWidth() > 0);
    }
}
