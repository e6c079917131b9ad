/*
 * Gathers copies of segments into a single list registered with the base class. Code 0 keeps a
 * trimmed selection, and code-1 segments are placed in the middle of it.
 */
package com.belvovio.comparison.internal.fields2;

final class SegmentCollector extends CollectorBase
{
    private com.belvovio.comparison.internal.datetime.ObjectList segments;
    /**
     * Counts every collectSegment call, whatever its code, and is never reset.
     */
    private int index;
    
    SegmentCollector() {
        this.segments = new com.belvovio.comparison.internal.datetime.ObjectList();
        this.getPrimaryLists().add(this.segments);
    }
    
    @Override
    final void collectSegment(final int n, final com.belvovio.comparison.internal.datetime.Segment segment, final int n2) {
        switch (n) {
            case 0: {
                // keeps only the first two and the last three segments
                if (this.index < 2 || this.index >= n2 - 1 - 2) {
                    // With n2 of 10 the kept indexes are 0, 1, 7, 8 and 9; with n2 of 5 or less,
                    // every segment is kept.
                    this.segments.add(segment.copy());
                    break;
                }
                break;
            }
            case 1: {
                // Inserts at count/2. After five kept segments that is position 2, between the
                // leading two and the trailing three.
                this.segments.insert(this.segments.getCount() / 2, segment.copy());
                break;
            }
        }
        ++this.index;
    }
}
