/*
 * Flags overallocation in a project model once it has been received: accept stores the model, and
 * finish runs two passes over it. The first pass sets or clears overflowFlag on each active
 * assignment's Calculation by comparing the assignment's own amount with the units available. The
 * second walks every node of the task tree, adds up the amounts of other overlapping items, and
 * raises flags on both node and Calculation when the total exceeds what is available. finish must
 * follow accept, since both passes read the stored model.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.lang.Coordinate;
import java.util.Iterator;

class LayoutChecker implements Sink<ProjectModel> {
    private ProjectModel document;

    @Override
    public void accept(ProjectModel dom) {
        // Only the reference is stored; nothing is checked until finish.
        this.document = dom;
    }


    @Override
    public void finish() {
        // The order matters: the first pass may clear a Calculation's flag, while the second only
        // ever sets it to true, so an overlap found later can't be undone.
        checkStackedRows();
        checkTotalSpans();
    }


    private void checkStackedRows() {
        for (ResourceAssignment assn : document.getLinkList()) {
            Calculation detach = assn.getCachedValue(TypeCodeTable.pageKindCode3);
            // Inactive assignments, and those whose validationMode is not 1, keep whatever flag
            // they already had.
            if (!assn.isActive() || detach.load(PropKeys.validationMode).intValue() != 1) {
                continue;
            }


            // The flag is recomputed only when neither value equals 100; otherwise it is left
            // unchanged.
            if (assn.getCachedValue(TypeCodeTable.docKindCode2).getProperty(AttrKeys.integerProperty50).intValue() != 100 &&
                assn.getCachedValue(TypeCodeTable.integerCode4).intValue() != 100) {
                // Example: an amount of 3.0 against 2.5 available units stores true; 2.5 against
                // 2.5 stores false, since the test is strictly greater.
                if (assn.getCachedValue(TypeCodeTable.numberCode47).doubleValue() >
                    detach.getAvailableUnits(assn.getCachedValue(TypeCodeTable.leafKindCode41))) {
                    detach.store(PropKeys.overflowFlag, new BoolFlag(true));

                } else {
                    detach.store(PropKeys.overflowFlag, new BoolFlag(false));
                }
            }
        }
    }


    private void checkTotalSpans() {
        // flatten yields every node under the root, so each task at any depth is checked once.
        for (Iterator<RevisionNode> it = RevisionNode.flatten(
            document.getRootTask()).iterator(); it.hasNext(); ) {
            RevisionNode t = it.next();
            if (t.getProperty(AttrKeys.integerProperty50).intValue() != 100 &&
                t.getProperty(AttrKeys.integerProperty51).intValue() != 100) {
                for (ResourceAssignment asn : t.getAllRevisions()) {
                    double overlap = 0;
                    Calculation detach = asn.getCachedValue(TypeCodeTable.pageKindCode3);

                    // Add up the other items whose ranges overlap this assignment
                    for (ResourceAssignment other : detach.getItems()) {

                        // An item counts as overlapping only if it is not this assignment and its
                        // range neither starts after this one's end nor ends before this one's
                        // start.
                        if (other.isEquivalentTo(asn) ||
                            Coordinate.startsAfter(
                                other.getCachedValue(TypeCodeTable.leafKindCode18), asn.getCachedValue(
                                    TypeCodeTable.leafKindCode41)) ||
                            Coordinate.endsBefore(
                                other.getCachedValue(TypeCodeTable.leafKindCode41), asn.getCachedValue(
                                    TypeCodeTable.leafKindCode18)))

                            continue;


                        overlap += other.getCachedValue(TypeCodeTable.numberCode47).doubleValue();
                    }

                    // When integerCode4 is 100, this assignment's own amount is left out of the
                    // total.
                    double factor = (asn.getCachedValue(TypeCodeTable.integerCode4).intValue() == 100) ? 0
                        : asn.getCachedValue(TypeCodeTable.numberCode47).doubleValue();
                    // Example: overlapping items of 1.0 and 0.5 plus an own amount of 1.0 give
                    // 2.5, which is more than 2.0 available, so both flags are set.
                    if (overlap + factor >
                        detach.getAvailableUnits(asn.getCachedValue(TypeCodeTable.leafKindCode41))) {
                        t.setProperty(AttrKeys.overflowFlag, new BoolFlag(true));

                        detach.store(PropKeys.overflowFlag, new BoolFlag(true));
                    }
                }
                continue;
            }


            // Only nodes where either property equals 100 get an explicit false here; the other
            // nodes are never cleared by this pass.
            t.setProperty(AttrKeys.overflowFlag, new BoolFlag(false));
        }
    }
}
