/*
 * Groups per-comparison bookkeeping: six pending string lists, and matched lists and segment
 * address lists for the left and right sides. It also holds four run lists and six last-index
 * fields. Only the package-private constructor exists, so instances are created within this
 * package.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList;

public final class DiffState {
    private final StringList pendingInserts = new StringList();
    private final StringList pendingDeletes = new StringList();
    private final StringList pendingMoves   = new StringList();
    private final StringList pendingFormats = new StringList();
    private final StringList pendingStyles  = new StringList();
    private final StringList pendingTables  = new StringList();
    private AddressList leftSegments  = new AddressList();
    private AddressList rightSegments = new AddressList();
    private final StringList matchedLeft  = new StringList();
    private final StringList matchedRight = new StringList();
    /**
     * All six start at -1, a value no zero-based list index can take, so it marks that no position
     * has been recorded.
     */
    private int lastInsertIndex = -1, lastDeleteIndex = -1, lastMoveIndex = -1,
                lastFormatIndex = -1, lastStyleIndex = -1, lastTableIndex = -1;
    private final StringList insertedRuns  = new StringList();
    private final StringList deletedRuns   = new StringList();
    private final StringList movedRuns     = new StringList();
    private final StringList formattedRuns = new StringList();
    
    DiffState() {
    }
}
