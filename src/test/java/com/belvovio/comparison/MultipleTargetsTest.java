package com.belvovio.comparison;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.document.render.Outline;
import com.belvovio.comparison.internal.document.render.OutlineElement;
import com.belvovio.comparison.internal.document.render.Page;
import com.belvovio.comparison.internal.document.render.RichText;
import com.belvovio.comparison.internal.document.render.bk;
import com.belvovio.comparison.internal.document.render.n;
import com.belvovio.comparison.result.ChangeInfo;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * One source against several targets: the result marks the changes of every
 * target; a type without a multi-target path is refused.
 */
class MultipleTargetsTest {
    @TempDir
    Path dir;

    private Path docx(String name, String... paragraphs) throws Exception {
        Path path = dir.resolve(name);
        try (XWPFDocument document = new XWPFDocument(); OutputStream out = Files.newOutputStream(path)) {
            for (String paragraph : paragraphs) {
                document.createParagraph().createRun().setText(paragraph);
            }
            document.write(out);
        }
        return path;
    }

    private static List<String> describe(ChangeInfo[] changes) {
        List<String> result = new ArrayList<>();
        for (ChangeInfo change : changes) {
            result.add(change.getType() + " " + change.getText().trim());
        }
        return result;
    }

    @Test
    void aWordSourceAgainstTwoTargetsMarksTheChangesOfBoth() throws Exception {
        Path result = dir.resolve("result.docx");
        List<String> changes;
        try (Comparer comparer = new Comparer(docx("source.docx", "The quick brown fox.", "This stays.").toString())) {
            comparer.add(docx("first.docx", "The quick red fox.", "This stays.").toString(),
                    docx("second.docx", "The quick brown fox.", "This stays.", "Added by the second.").toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
            changes = describe(comparer.getChanges());
        }
        assertEquals(List.of("Inserted red", "Deleted brown", "Inserted Added by the second."), changes);
        List<String> paragraphs = new ArrayList<>();
        try (InputStream in = Files.newInputStream(result); XWPFDocument document = new XWPFDocument(in)) {
            for (XWPFParagraph paragraph : document.getParagraphs()) {
                paragraphs.add(paragraph.getText());
            }
        }
        assertEquals(List.of("The quick redbrown fox.", "This stays.", "Added by the second."), paragraphs);
    }

    @Test
    void aTextSourceAgainstTwoTargetsMarksTheChangesOfBoth() throws Exception {
        Path source = Files.writeString(dir.resolve("source.txt"), "one\ntwo\nthree\n");
        Path first = Files.writeString(dir.resolve("first.txt"), "one\n2\nthree\n");
        Path second = Files.writeString(dir.resolve("second.txt"), "one\ntwo\nthree\nfour\n");
        Path result = dir.resolve("result.txt");
        List<String> changes;
        try (Comparer comparer = new Comparer(source)) {
            comparer.add(first, second);
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
            changes = describe(comparer.getChanges());
        }
        assertEquals(List.of("Deleted two", "Inserted 2", "Inserted four"), changes);
        assertEquals("one\ntwo\n2\nthree\nfour\n", Files.readString(result));
    }

    /** A notebook in the note stand-in's form, one page a title and its paragraph. */
    private Path notebook(String name, String... titlesAndTexts) throws Exception {
        n notebook = new n();
        for (int i = 0; i < titlesAndTexts.length; i += 2) {
            Page page = new Page();
            for (String text : new String[]{titlesAndTexts[i], titlesAndTexts[i + 1]}) {
                Outline outline = new Outline();
                OutlineElement element = new OutlineElement();
                RichText paragraph = new RichText();
                paragraph.aic(text);
                element.c(paragraph);
                outline.c(element);
                page.c(outline);
            }
            notebook.c(page);
        }
        Path path = dir.resolve(name);
        try (OutputStream out = Files.newOutputStream(path)) {
            notebook.save(out);
        }
        return path;
    }

    @Test
    void aNoteSourceAgainstTwoTargetsMarksTheChangesOfBoth() throws Exception {
        Path result = dir.resolve("result.one");
        List<String> changes;
        try (Comparer comparer = new Comparer(notebook("source.one", "Meeting", "The quick brown fox.").toString())) {
            comparer.add(notebook("first.one", "Meeting", "The quick red fox.").toString(),
                    notebook("second.one", "Meeting", "The quick brown fox.", "Ideas", "Added by the second.").toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
            changes = describe(comparer.getChanges());
        }
        assertEquals(List.of("Inserted red", "Deleted brown", "Inserted Ideas Added by the second."), changes);
        List<String> pages = new ArrayList<>();
        try (InputStream in = Files.newInputStream(result)) {
            for (Page page : new n(in, null).aP(Page.class)) {
                StringBuilder text = new StringBuilder();
                for (RichText paragraph : page.aP(RichText.class)) {
                    for (bk run : paragraph.kxn()) {
                        text.append(run.kxV());
                    }
                    text.append('|');
                }
                pages.add(text.toString());
            }
        }
        assertEquals(List.of("|Meeting|The quick redbrown fox.|", "[Page: INSERTED] |Ideas|Added by the second.|"), pages);
    }

    @Test
    void imagesHaveNoMultiTargetComparison() throws Exception {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        for (String name : new String[]{"source.png", "first.png", "second.png"}) {
            ImageIO.write(image, "png", dir.resolve(name).toFile());
        }
        try (Comparer comparer = new Comparer(dir.resolve("source.png").toString())) {
            comparer.add(dir.resolve("first.png").toString(), dir.resolve("second.png").toString());
            ComparisonException refused = assertThrows(ComparisonException.class, () -> EvaluationRetry.untilCompared(comparer, comparer::compare));
            assertEquals("Unknown type of comparison.", refused.getMessage());
        }
    }
}
