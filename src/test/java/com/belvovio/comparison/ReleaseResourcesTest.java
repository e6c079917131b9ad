package com.belvovio.comparison;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReleaseResourcesTest {

    @TempDir
    Path folder;

    private static Set<Path> temporaryFiles() throws Exception {
        try (Stream<Path> files = Files.list(Paths.get(System.getProperty("java.io.tmpdir")))) {
            return files.collect(Collectors.toSet());
        }
    }

    @Test
    void closingTheComparerAndItsDocumentsRemovesTheirTemporaryFiles() throws Exception {
        Path source = Files.writeString(folder.resolve("source.txt"), "one two three");
        Path target = Files.writeString(folder.resolve("target.txt"), "one 2 three");
        Path result = folder.resolve("result.txt");
        // The diagram masters pack is copied to one temporary file a process, kept for them all.
        new com.belvovio.comparison.options.CompareOptions();
        Set<Path> before = temporaryFiles();

        Comparer comparer = new Comparer(source.toString());
        comparer.add(target.toString());
        // Without a licence the evaluation limits skip a share of the comparisons at random (the
        // result file then stays empty): compare again until one has run.
        for (int attempt = 0; attempt < 40 && (!Files.exists(result) || Files.size(result) == 0); attempt++) {
            comparer.compare(result.toString());
        }
        assertTrue(Files.size(result) > 0);
        Set<Path> during = new HashSet<>(temporaryFiles());
        during.removeAll(before);
        assertTrue(!during.isEmpty());

        comparer.close();
        comparer.getSource().close();
        comparer.getTargets().forEach(Document::close);

        Set<Path> left = temporaryFiles();
        left.removeAll(before);
        assertEquals(Set.of(), left);
    }
}
