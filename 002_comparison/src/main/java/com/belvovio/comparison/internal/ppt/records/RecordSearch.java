package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.helpers.BitOps;

/// <summary>
/// Represents a container of type 4014 holding pair atoms, each followed by the record it refers to.
/// </summary>
public class RecordSearch extends RecordContainer {
    /// <summary>
    /// Initializes a new instance of the <see cref="RecordSearch"/> class.
    /// </summary>
    public RecordSearch() {
        getHeader().setType(BitOps.castInt(4014, 9));
    }

    /// <summary>
    /// Finds the record that follows the matching PairAtom in this container.
    /// </summary>
    /// <param name="offset">Value matched against the first value of a pair atom.</param>
    /// <param name="instance">Value whose bits 4-15 are matched against the instance of a pair atom.</param>
    /// <returns>Found BulletList, or null.</returns>
    public BulletList findEntry(long offset, short instance) {
        // Bits 4-15 of the argument are taken out with the same shift RecordHeader.read uses. For
        // example, 0x0050 gives instance 5.
        short actualInstance = (short)((instance & 0xFFF0) >> 0x4);
        for (int index = 0; index < getChildren().size(); index++) {
            Object child = getChildren().get_Item(index);
            PairAtom pairAtom = child instanceof PairAtom ? (PairAtom) child : null;
            if (pairAtom != null) {
                // A matching pair atom that is the last child has no follower, so it is passed
                // over.
                if (pairAtom.getFirstValue() == offset && pairAtom.getHeader().getInstance() == actualInstance && index < getChildren().size() - 1) {
                    child = getChildren().get_Item(index + 1);
                    BulletList bulletList = child instanceof BulletList ? (BulletList) child : null;
                    // If the follower is not a BulletList, null is returned at once and the search
                    // does not go on.
                    return bulletList;
                }
                // skip the record that follows the pair atom
                index++;
            }
        }

        return null;
    }
}
