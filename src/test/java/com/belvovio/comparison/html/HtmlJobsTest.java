package com.belvovio.comparison.html;

import com.belvovio.comparison.EvaluationRetry;
import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.FileType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * HTML jobs through Comparer and Document: compare and save, compare in memory, list the
 * changes, reject one change and save again, document information and previews.
 */
class HtmlJobsTest {
    private static final String SOURCE = "<html><head><title>Doc</title></head><body>"
            + "<p>Hello world</p><p style=\"color: red\">Styled</p></body></html>";
    private static final String TARGET = "<html><head><title>Doc</title></head><body>"
            + "<p>Hello brave world</p><p style=\"color: blue\">Styled</p><div>New block</div></body></html>";

    @TempDir
    Path dir;

    private Comparer comparer() throws Exception {
        Path source = dir.resolve("source.html");
        Path target = dir.resolve("target.html");
        Files.writeString(source, SOURCE);
        Files.writeString(target, TARGET);
        Comparer comparer = new Comparer(source.toString());
        comparer.add(target.toString());
        return comparer;
    }

    private static CompareOptions withStyles() {
        CompareOptions options = new CompareOptions();
        options.setDetectStyleChanges(true);
        return options;
    }

    private static List<String> describe(ChangeInfo[] changes) {
        List<String> result = new ArrayList<>();
        for (ChangeInfo change : changes) {
            result.add(change.getType() + " " + change.getComponentType() + " " + change.getText());
        }
        return result;
    }

    @Test
    void compareSavesTheResultWithTheChangesMarked() throws Exception {
        Path result = dir.resolve("result.html");
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString(), withStyles()));
        }
        String html = Files.readString(result);
        assertTrue(html.contains("Hello <span style=\"color: #0000FF;\">brave </span>world"), html);
        assertTrue(html.contains("<div style=\"color: #0000FF;\">New block</div>"), html);
        assertTrue(html.contains("<title>Doc</title>"), html);
    }

    @Test
    void compareInMemoryKeepsTheChanges() throws Exception {
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare(withStyles()));
            assertEquals(3, comparer.getChanges().length);
        }
    }

    @Test
    void getChangesListsTextElementAndStyleChanges() throws Exception {
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(dir.resolve("result.html"), () -> comparer.compare(dir.resolve("result.html").toString(), withStyles()));
            assertEquals(List.of("Inserted SPAN brave ", "StyleChanged P Styled", "Inserted DIV New block"), describe(comparer.getChanges()));
            GetChangeOptions inserted = new GetChangeOptions();
            inserted.setFilter(ChangeType.INSERTED);
            assertEquals(2, comparer.getChanges(inserted).length);
        }
    }

    @Test
    void applyChangesSavesWithoutARejectedChange() throws Exception {
        Path applied = dir.resolve("applied.html");
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(dir.resolve("result.html"), () -> comparer.compare(dir.resolve("result.html").toString(), withStyles()));
            ChangeInfo[] changes = comparer.getChanges();
            for (ChangeInfo change : changes) {
                change.setComparisonAction("DIV".equals(change.getComponentType()) ? ComparisonAction.REJECT : ComparisonAction.ACCEPT);
            }
            comparer.applyChanges(applied.toString(), new ApplyChangeOptions(changes));
        }
        String html = Files.readString(applied);
        assertFalse(html.contains("New block"), html);
        assertTrue(html.contains("<p>Hello brave world</p>"), html);
    }

    @Test
    void aResultSavedToAStreamGetsTheTitleThatItsInputsLack() throws Exception {
        Path source = dir.resolve("untitled1.html");
        Path target = dir.resolve("untitled2.html");
        Files.writeString(source, "<html><body><p>Hello world</p></body></html>");
        Files.writeString(target, "<html><body><p>Hello brave world</p></body></html>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Comparer comparer = new Comparer(source.toString())) {
            comparer.add(target.toString());
            for (int attempt = 0; attempt < 40 && out.size() == 0; attempt++) {
                comparer.compare(out);
            }
        }
        String html = out.toString("UTF-8");
        assertTrue(html.contains("<title>Result file</title>") && html.contains("brave"), html);
    }

    @Test
    void anAttributeNameTheDomRefusesIsLeftOutOfTheResult() throws Exception {
        Path source = dir.resolve("plain.html");
        Path target = dir.resolve("scripted.html");
        Path result = dir.resolve("result.html");
        Files.writeString(source, "<html><body><p>Hello</p></body></html>");
        Files.writeString(target, "<html><body><p>Hello</p><div @click=\"go\">New</div></body></html>");
        try (Comparer comparer = new Comparer(source.toString())) {
            comparer.add(target.toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
        }
        String html = Files.readString(result);
        assertTrue(html.contains("\">New</div>"), html);
        assertFalse(html.contains("@click"), html);
    }

    @Test
    void documentInfoGivesTypePagesAndSize() throws Exception {
        try (Comparer comparer = comparer()) {
            IDocumentInfo info = comparer.getSource().getDocumentInfo();
            assertEquals(FileType.HTML, info.getFileType());
            assertEquals(1, info.getPageCount());
            assertEquals(SOURCE.length(), info.getSize());
        }
    }

    @Test
    void previewWritesAPngPage() throws Exception {
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (Comparer comparer = comparer()) {
            PreviewOptions options = new PreviewOptions(pageNumber -> page);
            options.setPageNumbers(new int[] {1});
            comparer.getSource().generatePreview(options);
        }
        byte[] signature = new byte[] {(byte) 0x89, 'P', 'N', 'G'};
        byte[] head = new byte[4];
        System.arraycopy(page.toByteArray(), 0, head, 0, 4);
        assertArrayEquals(signature, head);
    }
}
