package com.belvovio.comparison.common;

import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RegexTokenDifferTest {

    private static List<String> diff(String left, String right, CompareOptions options) {
        List<String> chunks = new ArrayList<>();
        for (DiffChunk chunk : new RegexTokenDiffer().compare(left, right, options)) {
            chunks.add(chunk.getType() + ":" + chunk.getValue());
        }
        return chunks;
    }

    @Test
    void wordDiffMarksReplacedWords() {
        assertEquals(List.of("NotModified:The ", "Deleted:quick", "Inserted:slow", "NotModified: brown ",
                        "Deleted:fox", "Inserted:dog"),
                diff("The quick brown fox", "The slow brown dog", new CompareOptions()));
    }

    @Test
    void onlyHighDetailTellsLetterCase() {
        CompareOptions options = new CompareOptions();
        assertEquals(List.of("NotModified:Hello world"), diff("Hello world", "hello world", options));
        options.setDetalisationLevel(DetalisationLevel.HIGH);
        assertEquals(List.of("Deleted:Hello", "Inserted:hello", "NotModified: world"),
                diff("Hello world", "hello world", options));
    }
}
