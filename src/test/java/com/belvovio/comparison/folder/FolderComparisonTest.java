package com.belvovio.comparison.folder;

import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.enums.FolderComparisonExtension;
import com.belvovio.comparison.options.save.SaveOptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Folder comparison through Comparer, into an HTML and a text report.
 */
class FolderComparisonTest {
    @TempDir
    Path dir;

    private static void write(Path file, String text) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    private String report(FolderComparisonExtension extension) throws Exception {
        write(dir.resolve("old/same.txt"), "same");
        write(dir.resolve("new/same.txt"), "same");
        write(dir.resolve("old/changed.txt"), "before");
        write(dir.resolve("new/changed.txt"), "after");
        write(dir.resolve("old/removed.txt"), "gone");
        write(dir.resolve("new/added.txt"), "new");
        write(dir.resolve("old/sub/inner.txt"), "inner");
        write(dir.resolve("new/sub/inner.txt"), "inner");
        CompareOptions options = new CompareOptions();
        options.setDirectoryCompare(true);
        options.setFolderComparisonExtension(extension);
        Path report = dir.resolve("report." + extension);
        try (Comparer comparer = new Comparer(dir.resolve("old").toString(), options)) {
            comparer.add(dir.resolve("new").toString(), options);
            // Without a licence the evaluation limits skip some comparisons at random.
            for (int attempt = 0; attempt < 40 && !Files.exists(report); attempt++) {
                comparer.compare(report.toString(), new SaveOptions(), options);
            }
        }
        return Files.readString(report);
    }

    @Test
    void theTextReportListsEachFileWithItsState() throws Exception {
        assertEquals("Result:\n"
                + "|-- sub [NOT_MODIFIED]\n"
                + "|  |  `-- inner.txt [NOT_MODIFIED]\n"
                + "|-- removed.txt [DELETED]\n"
                + "|-- changed.txt [NOT_MODIFIED]\n"
                + "|-- same.txt [NOT_MODIFIED]\n"
                + "`-- added.txt [INSERTED]\n", report(FolderComparisonExtension.TXT).replace("\r\n", "\n"));
    }

    @Test
    void theHtmlReportColoursRemovedAndAddedFiles() throws Exception {
        String html = report(FolderComparisonExtension.HTML);
        assertTrue(html.contains("<summary style=\"color:Black; \"> &#128194; sub</summary>"), html);
        assertTrue(html.contains("<p style=\"color:Red; \"> &#128194; removed.txt</p>"), html);
        assertTrue(html.contains("<p style=\"color:Blue; \"> &#128194; added.txt</p>"), html);
        assertTrue(html.contains("<p style=\"color:Black; \"> &#128194; changed.txt</p>"), html);
    }

    @Test
    void onlyChangedItemsKeepTheFolderOfARemovedFile() throws Exception {
        write(dir.resolve("old/same.txt"), "same");
        write(dir.resolve("new/same.txt"), "same");
        write(dir.resolve("old/sub/kept.txt"), "kept");
        write(dir.resolve("new/sub/kept.txt"), "kept");
        write(dir.resolve("old/sub/gone.txt"), "gone");
        CompareOptions options = new CompareOptions();
        options.setDirectoryCompare(true);
        options.setShowOnlyChanged(true);
        Path report = dir.resolve("report.txt");
        try (Comparer comparer = new Comparer(dir.resolve("old").toString(), options)) {
            comparer.add(dir.resolve("new").toString(), options);
            for (int attempt = 0; attempt < 40 && !Files.exists(report); attempt++) {
                comparer.compare(report.toString(), new SaveOptions(), options);
            }
        }
        String text = Files.readString(report);
        assertTrue(text.contains("sub") && text.contains("gone.txt [DELETED]") && !text.contains("same.txt"), text);
    }

    @Test
    void aFolderThatDoesNotExistFails() {
        CompareOptions options = new CompareOptions();
        options.setDirectoryCompare(true);
        try (Comparer comparer = new Comparer(dir.resolve("missing").toString(), options)) {
            comparer.add(dir.toString(), options);
            assertThrows(ComparisonException.class, () -> comparer.compareDirectory(dir.resolve("report.txt"), options));
        }
    }
}
