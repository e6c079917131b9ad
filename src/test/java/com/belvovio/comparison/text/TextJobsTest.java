package com.belvovio.comparison.text;

import com.belvovio.comparison.EvaluationRetry;
import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.options.load.LoadOptions;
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
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Text jobs through Comparer and Document: compare text and source files and save, compare in
 * memory, list the changes, reject one change and save again, compare texts given as
 * strings, document information and previews.
 */
class TextJobsTest {
    private static final String SOURCE = "alpha\r\nbeta gamma\r\nomega line to remove\r\ndelta\r\n";
    private static final String TARGET = "alpha\r\nbeta epsilon gamma\r\ndelta\r\nzeta\r\n";
    private static final String MERGED = "alpha\r\nbeta epsilon gamma\r\nomega line to remove\r\ndelta\r\nzeta\r\n";

    @TempDir
    Path dir;

    private Comparer comparer(String extension, String source, String target) throws Exception {
        Path sourcePath = dir.resolve("source." + extension);
        Path targetPath = dir.resolve("target." + extension);
        Files.writeString(sourcePath, source);
        Files.writeString(targetPath, target);
        Comparer comparer = new Comparer(sourcePath.toString());
        comparer.add(targetPath.toString());
        return comparer;
    }

    private static List<String> describe(ChangeInfo[] changes) {
        List<String> result = new ArrayList<>();
        for (ChangeInfo change : changes) {
            result.add(change.getType() + " " + change.getComponentType() + " " + change.getText().trim());
        }
        return result;
    }

    @Test
    void compareSavesTheMergedTextAndAMarkedPage() throws Exception {
        try (Comparer comparer = comparer("txt", SOURCE, TARGET)) {
            EvaluationRetry.untilSaved(dir.resolve("result.txt"), () -> comparer.compare(dir.resolve("result.txt").toString()));
        }
        assertEquals(MERGED, Files.readString(dir.resolve("result.txt")));
        String html = Files.readString(dir.resolve("result.html"));
        assertTrue(html.contains("beta <span style=\"color: #0000FF;\">epsilon </span>gamma"), html);
        assertTrue(html.contains("<span style=\"color: #FF0000;\">omega line to remove"), html);
    }

    @Test
    void compareMarksTheChangesOfSourceFiles() throws Exception {
        try (Comparer comparer = comparer("java", "class A {\n    int x = 1;\n}\n", "class A {\n    int x = 2;\n    int y;\n}\n")) {
            EvaluationRetry.untilSaved(dir.resolve("result.java"), () -> comparer.compare(dir.resolve("result.java").toString()));
            assertEquals(List.of("Inserted Run 2", "Deleted Run 1", "Inserted Paragraph int y;"), describe(comparer.getChanges()));
        }
        String html = Files.readString(dir.resolve("result.html"));
        assertTrue(html.contains("<span style=\"color: #0000FF;\">    int y;"), html);
    }

    @Test
    void compareInMemoryKeepsTheChanges() throws Exception {
        try (Comparer comparer = comparer("txt", SOURCE, TARGET)) {
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            assertEquals(3, comparer.getChanges().length);
        }
    }

    @Test
    void getChangesListsTheChangedTextWithItsLines() throws Exception {
        try (Comparer comparer = comparer("txt", SOURCE, TARGET)) {
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            ChangeInfo[] changes = comparer.getChanges();
            assertEquals(List.of("Inserted Run epsilon", "Deleted Paragraph omega line to remove", "Inserted Paragraph zeta"), describe(changes));
            assertEquals("beta gamma\r\n", changes[0].getSourceText());
            assertEquals("beta epsilon gamma\r\n", changes[0].getTargetText());
            GetChangeOptions deleted = new GetChangeOptions();
            deleted.setFilter(ChangeType.DELETED);
            assertEquals(List.of("Deleted Paragraph omega line to remove"), describe(comparer.getChanges(deleted)));
        }
    }

    @Test
    void applyChangesSavesWithoutARejectedChange() throws Exception {
        Path applied = dir.resolve("applied.txt");
        try (Comparer comparer = comparer("txt", SOURCE, TARGET)) {
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            ChangeInfo[] changes = comparer.getChanges();
            for (ChangeInfo change : changes) {
                change.setComparisonAction(change.getText().startsWith("epsilon") ? ComparisonAction.REJECT : ComparisonAction.ACCEPT);
            }
            comparer.applyChanges(applied.toString(), new ApplyChangeOptions(changes));
        }
        assertEquals("alpha\r\nbeta gamma\r\ndelta\r\nzeta\r\n", Files.readString(applied));
    }

    @Test
    void textsGivenAsStringsGiveTheMergedText() {
        try (Comparer comparer = new Comparer("The quick brown fox\njumps\n", new LoadOptions(true))) {
            comparer.add("The quick fox\njumps high\n", new LoadOptions(true));
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            assertEquals("The quick brown fox\njumps high\n", comparer.getResultString());
        }
    }

    @Test
    void documentInfoGivesTypePagesAndSize() throws Exception {
        try (Comparer comparer = comparer("txt", SOURCE, TARGET)) {
            IDocumentInfo info = comparer.getSource().getDocumentInfo();
            assertEquals(FileType.TXT, info.getFileType());
            assertEquals(1, info.getPageCount());
            assertEquals(SOURCE.length(), info.getSize());
        }
    }

    @Test
    void previewWritesAPngPage() throws Exception {
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (Comparer comparer = comparer("java", "class A {\n}\n", "class B {\n}\n")) {
            PreviewOptions options = new PreviewOptions(pageNumber -> page);
            options.setPageNumbers(new int[] {1});
            comparer.getSource().generatePreview(options);
        }
        byte[] head = new byte[4];
        System.arraycopy(page.toByteArray(), 0, head, 0, 4);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
    }
}
