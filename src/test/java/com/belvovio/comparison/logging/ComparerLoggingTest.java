package com.belvovio.comparison.logging;

import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.ComparerSettings;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

class ComparerLoggingTest {

    @TempDir
    Path folder;

    @AfterEach
    void restoreLogger() {
        ComparisonLogger.setLogger(NullLogger.INSTANCE);
    }

    /**
     * Compares two short texts with the given settings. Without a licence the evaluation limits
     * skip a share of the comparisons at random (the result file then stays empty), so it compares
     * again until one has run.
     */
    private void compareTexts(ComparerSettings settings) throws Exception {
        Path source = Files.writeString(folder.resolve("source.txt"), "one two three");
        Path target = Files.writeString(folder.resolve("target.txt"), "one 2 three");
        Path result = folder.resolve("result.txt");
        try (Comparer comparer = new Comparer(source.toString(), settings)) {
            comparer.add(target.toString());
            for (int attempt = 0; attempt < 40 && (!Files.exists(result) || Files.size(result) == 0); attempt++) {
                comparer.compare(result.toString());
            }
        }
    }

    @Test
    void comparisonIsLoggedToTheSettingsFileLogger() throws Exception {
        Path log = folder.resolve("comparison.log");
        ComparerSettings settings = new ComparerSettings();
        settings.setLogger(new FileLogger(log.toString()));

        compareTexts(settings);

        assertTrue(Files.readString(log).contains("[TRACE]"));
    }

    @Test
    void comparisonIsPrintedByTheSettingsConsoleLogger() throws Exception {
        ComparerSettings settings = new ComparerSettings();
        settings.setLogger(new ConsoleLogger(true));
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            compareTexts(settings);
        } finally {
            System.setOut(console);
        }

        String output = printed.toString(StandardCharsets.UTF_8);
        assertTrue(output.contains("[TRACE] ") && output.contains("Source document type is detected as "), output);
    }
}
