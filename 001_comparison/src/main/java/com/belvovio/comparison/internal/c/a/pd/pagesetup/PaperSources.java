/*
 * Lists fixed paper-source constants, each a PaperSource built once at class initialization from a
 * display name and an integer id. Callers share these instances. Because PaperSource compares by
 * identity, a source rebuilt with the same name and id is not equal to its constant.
 */
package com.belvovio.comparison.internal.c.a.pd.pagesetup;

public class PaperSources {
    public static final PaperSource UPPER_BIN = new PaperSource("Upper Bin", 1);
    public static final PaperSource LOWER_BIN = new PaperSource("Lower Bin", 2);
    public static final PaperSource MIDDLE_BIN = new PaperSource("Middle Bin", 3);
    public static final PaperSource MANUAL_FEED_PAPER = new PaperSource("Manual Feed Paper", 4);
    public static final PaperSource ENVELOPE_BIN = new PaperSource("Envelope Bin", 5);
    public static final PaperSource MANUAL_FEED_ENVELOPE = new PaperSource("Manual Feed Envelope", 6);
    public static final PaperSource AUTOMATIC_FEED_PAPER = new PaperSource("Automatic Feed Paper", 7);
    public static final PaperSource TRACTOR_FEED_PAPER = new PaperSource("Tractor Feed Paper", 8);
    public static final PaperSource SMALL_FORMAT_PAPER = new PaperSource("Small Format Paper", 9);
    public static final PaperSource LARGE_FORMAT_PAPER = new PaperSource("Large Format Paper", 10);
    public static final PaperSource LARGE_CAPACITY_BIN = new PaperSource("Large Capacity Bin", 11);
    /**
     * Ids skip from 11 to 14, so 12 and 13 belong to no constant here.
     */
    public static final PaperSource PAPER_CASSETTE = new PaperSource("Paper Cassette", 14);
    public static final PaperSource DEFAULT_PAPER_BIN = new PaperSource("Default Paper Bin", 15);
}
