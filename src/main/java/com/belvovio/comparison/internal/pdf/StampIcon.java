package com.belvovio.comparison.internal.pdf;

import java.util.HashMap;

/**
 * Stamp icon names. The codes 0–13 follow the same order as the names in StampIconConverter, so a
 * new constant needs an entry in both places.
 */
public enum StampIcon {

    /**
     * PDF: Draft.
     */
    Draft(0),

    /**
     * PDF: Approved.
     */
    Approved(1),

    /**
     * PDF: Experimental.
     */
    Experimental(2),

    /**
     * PDF: NotApproved.
     */
    NotApproved(3),

    /**
     * PDF: AsIs.
     */
    AsIs(4),

    /**
     * PDF: Expired.
     */
    Expired(5),

    /**
     * PDF: NotForPublicRelease.
     */
    NotForPublicRelease(6),

    /**
     * PDF: Confidential.
     */
    Confidential(7),

    /**
     * PDF: Final.
     */
    Final(8),

    /**
     * PDF: Sold.
     */
    Sold(9),

    /**
     * PDF: Departmental.
     */
    Departmental(10),

    /**
     * PDF: ForComment.
     */
    ForComment(11),

    /**
     * PDF: ForPublicRelease.
     */
    ForPublicRelease(12),

    /**
     * PDF: TopSecret.
     */
    TopSecret(13);

    /**
     * Maps each numeric code back to its constant. It is filled once when the class loads.
     */
    private final static HashMap<Integer, StampIcon> valuesByCode;

    static {
        valuesByCode = new HashMap<Integer, StampIcon>();
        for (StampIcon val : StampIcon.values()) {
            valuesByCode.put(val.value, val);
        }
    }

    private final int value;

    private StampIcon(int value) {
        this.value = value;
    }
}
