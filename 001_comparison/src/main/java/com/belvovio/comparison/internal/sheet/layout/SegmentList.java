/*
 * Holds RunSequence objects in a raw list and scans them in order. findRunByStart, applyToRuns and
 * processAllRuns remove sequences that are or become empty as they go, stepping the index back so
 * the next element is not skipped. tryEachRun stops at the first sequence whose matchesAt returns
 * true.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.ArrayList;

class SegmentList extends ArrayList {
    RunSequence findRunByStart(int start) {
        for (int i = 0; i < size(); i++) {
            RunSequence run = (RunSequence) get(i);
            // Only empty sequences ahead of the match are pruned, and a match compares the start
            // of the first entry alone.
            if (run.size() == 0) {
                remove(i--);
            } else if (((RunEntry) run.get(0)).start == start) {
                return run;
            }
        }
        return null;
    }

    void applyToRuns(int offset, Cursor subject) {
        for (int i = 0; i < size(); i++) {
            RunSequence run = (RunSequence) get(i);
            if (run.size() == 0) {
                remove(i--);
            } else {
                run.containsMatch(subject, offset);
                // The scan ends early once containsMatch leaves row at offset + 1 and column equal
                // to row.
                if (subject.row == offset + 1 && subject.column == subject.row) {
                    return;
                }
            }
        }
    }

    void tryEachRun(int start, int count, Options options) {
        for (int i = 0; i < size(); i++) {
            if (((RunSequence) get(i)).matchesAt(start, count, options)) {
                return;
            }
        }
    }

    void processAllRuns(Cursor cursor, Options options) {
        for (int i = 0; i < size(); i++) {
            RunSequence run = (RunSequence) get(i);
            run.removeMatched(cursor, options);
            if (run.size() == 0) {
                remove(i--);
            }
        }
    }
}
