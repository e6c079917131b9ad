package com.belvovio.comparison.internal.layout.breaking;

/**
 * Walks the recorded break offsets relative to the consumed text position.
 */
public class BreakOffsetScanner {

    /**
     * The offsets are read as ascending. cursor only moves forward, so passed offsets are never
     * revisited.
     */
    private int[] breakOffsets;
    private int consumedOffset;
    private int cursor;

    /**
     * Returns remaining length of the stretch of text until the next break offset, or {@code -1} if there is
     * no break recorded within the remaining text.
     * 
     * @return Current break location for the remaining text.
     */
    public int nextOffsetDelta() {
        while (this.cursor < this.breakOffsets.length) {
            // Offsets at or before the consumed position are skipped permanently.
            if (this.breakOffsets[this.cursor] <= this.consumedOffset) {
                this.cursor++;
            } else {
                // With offsets {5, 12} and 7 consumed, this returns 5.
                return this.breakOffsets[this.cursor] - this.consumedOffset;
            }
        }

        return -1;
    }

    /**
     * Checks whether remaining text has a potential break location.
     *
     * @return {@code true} if there is at least one break offset location.
     */
    public boolean hasNextBreak() {
        while (this.cursor < this.breakOffsets.length) {
            if (this.breakOffsets[this.cursor] <= this.consumedOffset) {
                this.cursor++;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Shifts current position by the passed value.
     * 
     * @param skipNum length to skip forward
     */
    public void advanceBy(int skipNum) {
        // There is no bounds check. A negative skip moves the position back, but the cursor does
        // not rewind.
        this.consumedOffset += skipNum;
    }
}
