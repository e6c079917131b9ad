package com.belvovio.comparison.examples;

import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.result.ChangeInfo;

/**
 * Compares two files, saves the result and prints the changes:
 * {@code CompareFiles source target result}.
 */
public final class CompareFiles {

    private CompareFiles() {
    }

    public static void main(String[] args) {
        try (Comparer comparer = new Comparer(args[0])) {
            comparer.add(args[1]);
            // Without a licence the evaluation limits skip some comparisons at random: compare
            // again until one has run.
            for (int attempt = 0; attempt < 20; attempt++) {
                comparer.compare(args[2]);
                try {
                    for (ChangeInfo change : comparer.getChanges()) {
                        System.out.println(change.getType() + ": " + String.valueOf(change.getText()).trim());
                    }
                    System.out.println("Result saved to " + args[2]);
                    return;
                } catch (ComparisonException skipped) {
                    System.out.println("Comparison skipped by the evaluation limits, trying again");
                }
            }
        }
    }
}
