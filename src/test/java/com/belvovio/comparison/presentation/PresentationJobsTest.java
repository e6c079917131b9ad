package com.belvovio.comparison.presentation;

import com.belvovio.comparison.EvaluationRetry;
import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.FileType;
import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Presentation jobs through Comparer and Document: compare and save for pptx and ppt,
 * compare in memory and list changes, reject changes, document information,
 * previews and a password on the result. The target changes a slide's text, adds a
 * shape and adds a third slide, which the unlicensed library leaves out of the comparison.
 */
class PresentationJobsTest {
    @TempDir
    Path dir;

    @SuppressWarnings({"rawtypes", "unchecked"})
    private Path presentation(String name, boolean target) throws Exception {
        try (SlideShow show = name.endsWith(".ppt") ? new HSLFSlideShow() : new XMLSlideShow()) {
            show.setPageSize(new Dimension(720, 540));
            for (String text : target ? new String[]{"Hello brave new world", "Second slide", "Added slide"}
                    : new String[]{"Hello old world", "Second slide"}) {
                Slide slide = show.createSlide();
                TextShape box = slide.createTextBox();
                box.setAnchor(new Rectangle2D.Double(50, 50, 400, 60));
                box.setText(text);
                if (target && text.startsWith("Hello")) {
                    org.apache.poi.sl.usermodel.AutoShape circle = slide.createAutoShape();
                    circle.setShapeType(ShapeType.ELLIPSE);
                    circle.setAnchor(new Rectangle2D.Double(300, 200, 100, 100));
                    circle.setFillColor(Color.RED);
                }
            }
            Path path = dir.resolve(name);
            try (OutputStream out = Files.newOutputStream(path)) {
                show.write(out);
            }
            return path;
        }
    }

    /** The texts of the text shapes of each slide, and the number of shapes, slide by slide. */
    private static List<String> slides(SlideShow<?, ?> show) {
        List<String> slides = new ArrayList<String>();
        for (Slide<?, ?> slide : show.getSlides()) {
            StringBuilder text = new StringBuilder();
            for (Shape<?, ?> shape : slide.getShapes()) {
                text.append(shape instanceof TextShape ? ((TextShape<?, ?>) shape).getText() : "").append('|');
            }
            slides.add(text.toString());
        }
        return slides;
    }

    private void compareAndSave(String extension) throws Exception {
        Path result = dir.resolve("result" + extension);
        try (Comparer comparer = new Comparer(presentation("source" + extension, false).toString())) {
            comparer.add(presentation("target" + extension, true).toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
        }
        try (SlideShow<?, ?> show = SlideShowFactory.create(result.toFile())) {
            List<String> slides = slides(show);
            assertEquals(2, slides.size());
            assertTrue(slides.get(0).contains("brave") && slides.get(0).contains("old"), slides.get(0));
            assertEquals(2, show.getSlides().get(0).getShapes().size());
        }
    }

    @Test
    void comparesPptxAndSavesTheMarkedResult() throws Exception {
        compareAndSave(".pptx");
    }

    @Test
    void comparesPptAndSavesTheMarkedResult() throws Exception {
        compareAndSave(".ppt");
    }

    @Test
    void listsAndRejectsChanges() throws Exception {
        Path result = dir.resolve("applied.pptx");
        try (Comparer comparer = new Comparer(presentation("source.pptx", false).toString())) {
            comparer.add(presentation("target.pptx", true).toString());
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            ChangeInfo[] changes = comparer.getChanges();
            List<String> texts = new ArrayList<String>();
            for (ChangeInfo change : changes) {
                texts.add(change.getType().name() + " " + change.getText());
                assertEquals(1, change.getPageInfo().getId());
                change.setComparisonAction(change.getType() == ChangeType.INSERTED ? ComparisonAction.REJECT : ComparisonAction.ACCEPT);
            }
            assertTrue(texts.contains("INSERTED brave") && texts.contains("DELETED old") && texts.contains("INSERTED Shape"), texts.toString());
            GetChangeOptions deleted = new GetChangeOptions();
            deleted.setFilter(ChangeType.DELETED);
            assertEquals(1, comparer.getChanges(deleted).length);
            comparer.applyChanges(result.toString(), new ApplyChangeOptions(changes));
        }
        try (SlideShow<?, ?> show = SlideShowFactory.create(result.toFile())) {
            assertEquals("Hello  world|", slides(show).get(0).replaceAll("\\|+", "|"));
        }
    }

    @Test
    void givesInformationAndPreviews() throws Exception {
        try (Comparer comparer = new Comparer(presentation("target.pptx", true).toString())) {
            IDocumentInfo info = comparer.getSource().getDocumentInfo();
            assertEquals(FileType.PPTX, info.getFileType());
            assertEquals(3, info.getPageCount());
            assertEquals(720, info.getPagesInfo().get(0).getWidth(), 0.5);
            List<ByteArrayOutputStream> pages = new ArrayList<ByteArrayOutputStream>();
            PreviewOptions options = new PreviewOptions(page -> {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                pages.add(stream);
                return stream;
            });
            options.setPageNumbers(new int[]{1, 3});
            comparer.getSource().generatePreview(options);
            assertEquals(2, pages.size());
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(pages.get(1).toByteArray(), 4));
        }
    }

    @Test
    void savesTheResultWithThePasswordAsked() throws Exception {
        Path result = dir.resolve("locked.pptx");
        CompareOptions options = new CompareOptions();
        options.setPasswordSaveOption(PasswordSaveOption.USER);
        SaveOptions save = new SaveOptions();
        save.setPassword("secret");
        try (Comparer comparer = new Comparer(presentation("source.pptx", false).toString())) {
            comparer.add(presentation("target.pptx", true).toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString(), save, options));
        }
        assertThrows(EncryptedDocumentException.class, () -> SlideShowFactory.create(result.toFile()));
        try (SlideShow<?, ?> show = SlideShowFactory.create(result.toFile(), "secret")) {
            assertFalse(show.getSlides().isEmpty());
        }
    }
}
