package com.belvovio.comparison.formats;

import com.belvovio.comparison.common.exceptions.FileFormatException;
import com.belvovio.comparison.common.exceptions.UnsupportedFileFormatException;
import com.belvovio.comparison.options.enums.ComparisonType;
import com.belvovio.comparison.result.FileType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class FileFormatDetectorTest {

    @Test
    void comparisonTypeFollowsTheExtensions() {
        assertEquals(ComparisonType.WORDS, FileFormatDetector.resolveComparisonType("a.DOCX", "b.doc"));
        assertEquals(ComparisonType.DIFFERENT, FileFormatDetector.resolveComparisonType("a.png", "b.pdf"));
        assertEquals(ComparisonType.CELLS, FileFormatDetector.resolveComparisonType("a.unknown", "b.xlsx"));
        assertEquals(ComparisonType.TEXT, FileFormatDetector.getTypeByFileType(FileType.fromFileNameOrExtension("src/Main.java")));
    }

    @Test
    void mismatchedOrUnknownTypesAreRejected() {
        assertThrows(FileFormatException.class, () -> FileFormatDetector.resolveComparisonType("a.docx", "b.xlsx"));
        assertThrows(UnsupportedFileFormatException.class, () -> FileFormatDetector.resolveComparisonType("a.x1", "b.x2"));
    }
}
