/*
 * Builds a tab with a fixed alignment and position from a SetFontNameOp, translating the op's
 * codes into the values this class and Tab keep. The constructor is private, so create and
 * cloneItem are the only ways to make one, and both set the leader after construction.
 */
package com.belvovio.comparison.internal.fields2;

final class AbsoluteTab extends Tab {

    private int alignment;

    private int position;

    static AbsoluteTab create(SetFontNameOp op) {
        int alignment;
        // Alignment codes 0, 1 and 2 pass through unchanged; any other code throws before an
        // object exists.
        switch (op.getAlignment()) {
            case 0:
                alignment = 0;
                break;
            case 1:
                alignment = 1;
                break;
            case 2:
                alignment = 2;
                break;
            default:
                throw new IllegalStateException("Unexpected alignment value.");
        }

        AbsoluteTab result = new AbsoluteTab(alignment, op.getPosition());
        int leaderChar;
        // Leader codes are remapped rather than copied: 0 becomes 1, 1 becomes 2, 2 becomes 5, 3
        // becomes 0 and 4 becomes 3. Any other code throws, so the tab already built is never
        // returned.
        switch (op.getLeaderChar()) {
            case 0:
                leaderChar = 1;
                break;
            case 1:
                leaderChar = 2;
                break;
            case 2:
                leaderChar = 5;
                break;
            case 3:
                leaderChar = 0;
                break;
            case 4:
                leaderChar = 3;
                break;
            default:
                throw new IllegalStateException("Unexpected leader character value.");
        }

        result.setLeader(leaderChar);
        return result;
    }

    private AbsoluteTab(int alignment, int position) {
        this.alignment = alignment;
        this.position = position;
    }

    @Override
    final boolean isAbsolute() {
        return true;
    }

    final int getAlignment() {
        return alignment;
    }

    final int getPosition() {
        return position;
    }

    @Override
    final LayoutItem cloneItem() throws Exception {
        // Rebuilds through the private constructor so alignment and position survive, then copies
        // the leader before copyTo transfers the remaining item state.
        AbsoluteTab result = new AbsoluteTab(alignment, position);
        result.setLeader(this.getLeader());
        copyTo(result);
        return result;
    }
}
