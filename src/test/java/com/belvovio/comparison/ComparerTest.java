package com.belvovio.comparison;

import com.belvovio.comparison.common.exceptions.DocumentNotFoundException;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The start: a caller compares two files through Comparer, saves the result and reads the
 * changes; a source file that does not exist is refused.
 */
class ComparerTest {
    @TempDir
    Path dir;

    @Test
    void comparingTwoFilesSavesTheResultAndListsTheChanges() throws Exception {
        Path source = Files.writeString(dir.resolve("source.txt"), "one\ntwo\nthree\n");
        Path target = Files.writeString(dir.resolve("target.txt"), "one\nthree\nfour\n");
        Path result = dir.resolve("result.txt");
        List<String> changes = new ArrayList<>();
        try (Comparer comparer = new Comparer(source.toString())) {
            comparer.add(target.toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
            for (ChangeInfo change : comparer.getChanges()) {
                changes.add(change.getType() + " " + change.getText().trim());
            }
        }
        assertEquals(List.of(ChangeType.DELETED + " two", ChangeType.INSERTED + " four"), changes);
        assertEquals("one\ntwo\nthree\nfour\n", Files.readString(result));
    }

    @Test
    void aSourceFileThatDoesNotExistIsRefused() {
        assertThrows(DocumentNotFoundException.class, () -> new Comparer(dir.resolve("missing.txt").toString()));
    }
}
