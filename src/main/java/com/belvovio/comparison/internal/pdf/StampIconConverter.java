/*
 * Translates between StampIcon constants and the PDF name strings for them, in both directions,
 * through two static methods that share no state beyond the fixed name list. fromName finds a
 * name's position in that list and maps the position to a constant. toName maps each constant
 * straight back to its string. The strings in both methods match, so any of the fourteen names
 * comes back unchanged after fromName then toName.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

/**
 * Converts between StampIcon constants and their PDF name strings.
 */
public class StampIconConverter {
    /**
     * A name's position in this list is the case number fromName switches on, so inserting or
     * reordering names means renumbering those cases to match.
     */
    private final static KeyIndex namesLookup = new KeyIndex("Draft", "Approved", "Experimental", "NotApproved",
            "AsIs", "Expired", "NotForPublicRelease", "Confidential", "Final", "Sold", "Departmental", "ForComment",
            "ForPublicRelease", "TopSecret");

    /**
     * The list index is mapped to a constant in declaration order. Any index outside 0–13 returns
     * Draft, so this never returns null.
     */
    public static StampIcon fromName(String name) {
        // For example, "Sold" sits at position 9, so case 9 returns StampIcon.Sold.
        switch (namesLookup.indexOf(name)) {
            case 0: {
                return StampIcon.Draft;
            }
            case 1: {
                return StampIcon.Approved;
            }
            case 2: {
                return StampIcon.Experimental;
            }
            case 3: {
                return StampIcon.NotApproved;
            }
            case 4: {
                return StampIcon.AsIs;
            }
            case 5: {
                return StampIcon.Expired;
            }
            case 6: {
                return StampIcon.NotForPublicRelease;
            }
            case 7: {
                return StampIcon.Confidential;
            }
            case 8: {
                return StampIcon.Final;
            }
            case 9: {
                return StampIcon.Sold;
            }
            case 10: {
                return StampIcon.Departmental;
            }
            case 11: {
                return StampIcon.ForComment;
            }
            case 12: {
                return StampIcon.ForPublicRelease;
            }
            case 13: {
                return StampIcon.TopSecret;
            }

            // Because unmatched names land here too, a return of Draft does not show whether the
            // input was really "Draft".
            default: {
                return StampIcon.Draft;
            }
        }
    }

    /**
     * Every current constant has a case here. The throw is reached only if a constant is added to
     * StampIcon without a matching case.
     */
    public static String toName(StampIcon value) {
        // A null value throws NullPointerException at this switch, as with any Java switch on an
        // enum, instead of reaching the throw below.
        switch (value) {
            case Draft:
                return "Draft";
            case Approved:
                return "Approved";
            case Experimental:
                return "Experimental";
            case NotApproved:
                return "NotApproved";
            case AsIs:
                return "AsIs";
            case Expired:
                return "Expired";
            case NotForPublicRelease:
                return "NotForPublicRelease";
            case Confidential:
                return "Confidential";
            case Final:
                return "Final";
            case Sold:
                return "Sold";
            case Departmental:
                return "Departmental";
            case ForComment:
                return "ForComment";
            case ForPublicRelease:
                return "ForPublicRelease";
            case TopSecret:
                return "TopSecret";
        }
        throw new UnsupportedOperationException("Unknown enum element");
    }
}
