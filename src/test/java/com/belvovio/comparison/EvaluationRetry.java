package com.belvovio.comparison;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.result.ChangeInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Without a licence, Comparer's evaluation limits skip a share of the comparisons at random: the
 * result then stays unset and a result file empty. These run a comparison again until one has run.
 */
public final class EvaluationRetry {

    private static final int ATTEMPTS = 40;

    private EvaluationRetry() {
    }

    /** Runs the comparison until the result file holds a result. */
    public static void untilSaved(Path result, Runnable compare) {
        try {
            for (int attempt = 0; attempt < ATTEMPTS && (!Files.exists(result) || Files.size(result) == 0); attempt++) {
                compare.run();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the comparison until the comparer holds its changes, and gives them. */
    public static ChangeInfo[] untilCompared(Comparer comparer, Runnable compare) {
        for (int attempt = 1; ; attempt++) {
            compare.run();
            try {
                return comparer.getChanges();
            } catch (ComparisonException skipped) {
                if (attempt == ATTEMPTS) {
                    throw skipped;
                }
            }
        }
    }
}
