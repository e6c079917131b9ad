/*
 * Holds eighteen BitMaskPattern values taken from an IndexedRecordMap when the object is built.
 * The constructor looks each one up by a fixed key, through getEntryChecked or getEntry depending
 * on the key. It stores each one through a private setter that keeps a copy(). Outside code reads
 * only pattern7 and pattern9, and their getters return copy() of the stored field rather than the
 * field itself.
 */
package com.belvovio.comparison.internal.layout5;

final class RecordPatternSet {
    /**
     * Each field starts as a new BitMaskPattern, but the constructor replaces all eighteen, so
     * these initial values never reach a getter.
     */
    private BitMaskPattern pattern1 = new BitMaskPattern();
    private BitMaskPattern pattern2 = new BitMaskPattern();
    private BitMaskPattern pattern3 = new BitMaskPattern();
    private BitMaskPattern pattern4 = new BitMaskPattern();
    private BitMaskPattern pattern5 = new BitMaskPattern();
    private BitMaskPattern pattern6 = new BitMaskPattern();
    private BitMaskPattern pattern7 = new BitMaskPattern();
    private BitMaskPattern pattern8 = new BitMaskPattern();
    private BitMaskPattern pattern9 = new BitMaskPattern();
    private BitMaskPattern pattern10 = new BitMaskPattern();
    private BitMaskPattern pattern11 = new BitMaskPattern();
    private BitMaskPattern pattern12 = new BitMaskPattern();
    private BitMaskPattern pattern13 = new BitMaskPattern();
    private BitMaskPattern pattern14 = new BitMaskPattern();
    private BitMaskPattern pattern15 = new BitMaskPattern();
    private BitMaskPattern pattern16 = new BitMaskPattern();
    private BitMaskPattern pattern17 = new BitMaskPattern();
    private BitMaskPattern pattern18 = new BitMaskPattern();

    public RecordPatternSet(IndexedRecordMap records) {
        // The lookups are not in pattern order. Each key is paired with its own pattern number and
        // lookup method, so moving a line must keep the key, method and setter together. Eight
        // keys go through getEntryChecked and ten through getEntry.
        this.setPattern5(records.getEntryChecked(188743879).copy());
        this.setPattern15(records.getEntry(188743695).copy());
        this.setPattern4(records.getEntryChecked(188743911).copy());
        this.setPattern6(records.getEntry(188743895).copy());
        this.setPattern17(records.getEntry(188743696).copy());
        this.setPattern18(records.getEntryChecked(188744077).copy());
        this.setPattern14(records.getEntry(188743694).copy());
        this.setPattern1(records.getEntry(188743792).copy());
        this.setPattern12(records.getEntry(188743700).copy());
        this.setPattern13(records.getEntryChecked(188743858).copy());
        this.setPattern7(records.getEntry(188743912).copy());
        this.setPattern2(records.getEntryChecked(188743935).copy());
        this.setPattern3(records.getEntryChecked(188743922).copy());
        this.setPattern9(records.getEntry(188743762).copy());
        this.setPattern11(records.getEntry(188743772).copy());
        this.setPattern10(records.getEntryChecked(188744057).copy());
        this.setPattern16(records.getEntryChecked(188743883).copy());
        this.setPattern8(records.getEntry(188743809).copy());
    }

    /**
     * The private setters are called only from the constructor. Each one applies copy() to an
     * argument that the constructor has already copied.
     */
    private void setPattern1(BitMaskPattern pattern) {
        this.pattern1 = pattern.copy();
    }

    private void setPattern2(BitMaskPattern pattern) {
        this.pattern2 = pattern.copy();
    }

    private void setPattern3(BitMaskPattern pattern) {
        this.pattern3 = pattern.copy();
    }

    private void setPattern6(BitMaskPattern pattern) {
        this.pattern6 = pattern.copy();
    }

    private void setPattern12(BitMaskPattern pattern) {
        this.pattern12 = pattern.copy();
    }

    private void setPattern13(BitMaskPattern pattern) {
        this.pattern13 = pattern.copy();
    }

    private void setPattern14(BitMaskPattern pattern) {
        this.pattern14 = pattern.copy();
    }

    private void setPattern15(BitMaskPattern pattern) {
        this.pattern15 = pattern.copy();
    }

    private void setPattern16(BitMaskPattern pattern) {
        this.pattern16 = pattern.copy();
    }

    private void setPattern17(BitMaskPattern pattern) {
        this.pattern17 = pattern.copy();
    }

    private void setPattern18(BitMaskPattern pattern) {
        this.pattern18 = pattern.copy();
    }

    /**
     * Returns copy() of the stored pattern instead of the field itself; pattern9 is read the same
     * way.
     */
    public final BitMaskPattern getPattern7() {
        return this.pattern7.copy();
    }

    public final BitMaskPattern getPattern9() {
        return this.pattern9.copy();
    }

    private void setPattern7(BitMaskPattern pattern) {
        this.pattern7 = pattern.copy();
    }

    private void setPattern4(BitMaskPattern pattern) {
        this.pattern4 = pattern.copy();
    }

    private void setPattern5(BitMaskPattern pattern) {
        this.pattern5 = pattern.copy();
    }

    private void setPattern8(BitMaskPattern pattern) {
        this.pattern8 = pattern.copy();
    }

    private void setPattern9(BitMaskPattern pattern) {
        this.pattern9 = pattern.copy();
    }

    private void setPattern10(BitMaskPattern pattern) {
        this.pattern10 = pattern.copy();
    }

    private void setPattern11(BitMaskPattern pattern) {
        this.pattern11 = pattern.copy();
    }
}
