/*
 * Runs a calculation pass over revision nodes in stages that must run in order. applyChange gives
 * each scheduled node its coordinates, the root is propagated, and a CalculationContext runs over
 * the same schedule ids. resolveDependencies then rebuilds resolvedNodes and reassigns
 * abProperty12 and abProperty13 on selected nodes. The schedule is refreshed and the root
 * propagated again before the root's abProperty13 becomes the model's finishPoint.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.core.CellAnchor;
import com.belvovio.comparison.internal.fields.runtime.core.Coordinate;

import java.util.Iterator;

class MergeProcessor extends CellCalculator {

    @Override
    protected void execute() {
        applyInitialStates();
        
        CalculationContext context = new CalculationContext();
        context.setModel(model);
        // The context runs only after applyInitialStates, so it works from the coordinates and
        // propagation written there.
        context.setIds(new ObjectList<Integer>(schedule.getIds()));
        context.run();
        
        resolveDependencies();
        schedule.refresh();
        
        propagate(model.getRootNode(), false, false);
        model.set(MarkKeys.finishPoint, model.getRootNode().get(AttrKeys.abProperty13).copy());
    }

    private void applyInitialStates() {
        visitNodes(new ObjectList<Integer>(schedule.getIds()), new CellCalculator.NodeVisitor() {
            @Override
            public void visit(RevisionNode node) {
                applyChange(node);
            }
        });
        
        propagate(model.getRootNode(), true, false);
    }

    private void resolveDependencies() {
        // Cleared so that entries from an earlier run cannot lock nodes during this pass.
        resolvedNodes.clear();
        
        ObjectList all = new ObjectList<>(nodes);
        for (Iterator iterator = ValueFormatter.filterList(all, new RevisionNode.CountEmptyNodeFilter()).iterator(); iterator.hasNext(); ) {
            RevisionNode node = (RevisionNode) iterator.next();
            
            // A node with integerProperty50 above zero is marked resolved as it is, keeping its
            // current abProperty12 and abProperty13.
            if (node.get(AttrKeys.integerProperty50).intValue() > 0) {
                resolvedNodes.put(node.get(AttrKeys.integerProperty0), node);
                continue;
            }

            // Otherwise the node takes its abProperty38 and abProperty39 values when any deleted
            // child passes PendingItemFilter or when the node's own integerProperty70 equals 1.
            if (ValueFormatter.filterList(node.getDeletedChildren(), new PendingItemFilter()).size() > 0 ||
                    node.get(AttrKeys.integerProperty70).intValue() == 1) {
                node.set(AttrKeys.abProperty12, node.get(AttrKeys.abProperty38).copy());
                node.set(AttrKeys.abProperty13, node.get(AttrKeys.abProperty39).copy());
                resolvedNodes.put(node.get(AttrKeys.integerProperty0), node);
            }
        }

        for (Iterator iterator = ValueFormatter.filterList(ValueFormatter.filterList(all, new PendingItemFilter()), new RevisionNode.NoChangesNodeFilter()).iterator(); iterator.hasNext(); ) {
            RevisionNode node = (RevisionNode) iterator.next();
            // Nodes that pass both filters are always marked resolved. Only those with
            // integerProperty50 of zero have their pair replaced from abProperty38 and
            // abProperty39.
            if (node.get(AttrKeys.integerProperty50).intValue() == 0) {
                node.set(AttrKeys.abProperty12, node.get(AttrKeys.abProperty38).copy());
                node.set(AttrKeys.abProperty13, node.get(AttrKeys.abProperty39).copy());
            }
            resolvedNodes.put(node.get(AttrKeys.integerProperty0), node);
        }
        
        // Runs last so that resolveItem sees every node marked by the two loops above. Nodes
        // resolved earlier in this visit can also make later nodes pass hasLockedDependency.
        visitNodes(new ObjectList<Integer>(schedule.getIds()), new CellCalculator.NodeVisitor() {
            @Override
            public void visit(RevisionNode node) {
                resolveItem(node);
            }
        });
    }

    private void applyChange(RevisionNode node) {
        // A node whose abProperty54 is UNSET only has its state reset and gets no coordinates.
        if (Coordinate.areEqual(node.get(AttrKeys.abProperty54), Coordinate.UNSET)) {
            node.resetState();
            return;
        }
        
        if (CellAnchor.areEqual(node.get(AttrKeys.oProperty14).getAmount(), CellAnchor.NONE) && !node.get(AttrKeys.rProperty25).getValue()) {
            node.normalizeState();
        }

        // Without deleted children, the start is the summary's abProperty12 mapped to the node's
        // left edge and shifted by the oProperty76 offset, and the end is solved from that start.
        // With deleted children, resolveExtent supplies both ends with the same shift.
        if (node.hasNoDeletedChildren()) {
            Coordinate startPoint = ExtentCalculator.mapLeftEdge(node, summary.get(AttrKeys.abProperty12).copy())
                    .add(node.get(AttrKeys.oProperty76).getAmount().toOffset()).copy();
            
            WorkCalendar calendar = summary.getRevisionOptions();
            // Move the start into working time when it falls outside of it
            if (calendar.isNextWorkingTime(startPoint.copy())) {
                // The rounded value is written back into startPoint, so the end solved below
                // starts from the working-time start.
                calendar.roundUpToWorkingStart(startPoint.copy()).copyTo(startPoint);
            }

            Coordinate endPoint = ExtentCalculator.mapRightEdge(node, 
                    CoordinateSolver.solveBackwardMax(node, startPoint.copy()).copy().copy()).copy();

            // abProperty36 and abProperty37 receive the computed pair, and abProperty12 and
            // abProperty13 get copies of it, so both pairs hold equal values when this method
            // ends.
            node.set(AttrKeys.abProperty36, startPoint.copy());
            node.set(AttrKeys.abProperty12, node.get(AttrKeys.abProperty36).copy());
            node.set(AttrKeys.abProperty37, endPoint.copy());
            node.set(AttrKeys.abProperty13, node.get(AttrKeys.abProperty37).copy());
        } else {
            ExtentCalculator.ExtentPair extent = ExtentCalculator.resolveExtent(node);
            
            node.set(AttrKeys.abProperty36, extent.getStart().add(node.get(AttrKeys.oProperty76).getAmount().toOffset()).copy());
            node.set(AttrKeys.abProperty12, node.get(AttrKeys.abProperty36).copy());
            node.set(AttrKeys.abProperty37, extent.getEnd().add(node.get(AttrKeys.oProperty76).getAmount().toOffset()).copy());
            node.set(AttrKeys.abProperty13, node.get(AttrKeys.abProperty37).copy());
        }
    }

    private void resolveItem(RevisionNode node) {
        // Nodes that are already resolved, and nodes with an UNSET abProperty54, are left
        // untouched.
        if (isLocked(node)) {
            return;
        }

        // With no pending deleted child, a node is skipped unless integerProperty70 is 1 or one of
        // its deleted-item links comes from a resolved node. With integerProperty70 of 1, it takes
        // abProperty38 and abProperty39 directly.
        if (ValueFormatter.filterList(node.getDeletedChildren(), new PendingItemFilter()).size() == 0) {
            if (node.get(AttrKeys.integerProperty70).intValue() != 1 && !hasLockedDependency(node)) {
                return;
            }
            
            if (node.get(AttrKeys.integerProperty70).intValue() == 1) {
                node.set(AttrKeys.abProperty12, node.get(AttrKeys.abProperty38).copy());
                node.set(AttrKeys.abProperty13, node.get(AttrKeys.abProperty39).copy());
                resolvedNodes.put(node.get(AttrKeys.integerProperty0), node);
                return;
            }
        }
        
        // Only abProperty12 and abProperty13 are written here; abProperty36 and abProperty37 are
        // not changed.
        ExtentCalculator.ExtentPair extent = ExtentCalculator.resolveExtent(node);
        node.set(AttrKeys.abProperty12, extent.getStart().add(node.get(AttrKeys.oProperty76).getAmount().toOffset()).copy());
        node.set(AttrKeys.abProperty13, extent.getEnd().add(node.get(AttrKeys.oProperty76).getAmount().toOffset()).copy());
        resolvedNodes.put(node.get(AttrKeys.integerProperty0), node);
    }

    private boolean isLocked(RevisionNode node) {
        return resolvedNodes.containsKey(node.get(AttrKeys.integerProperty0)) ||
                Coordinate.areEqual(node.get(AttrKeys.abProperty54), Coordinate.UNSET);
    }

    private boolean hasLockedDependency(RevisionNode node) {
        // Returns true as soon as any link from collectDeletedItems starts at a node already in
        // resolvedNodes, and false when there is no such link.
        for (Iterator iterator = node.collectDeletedItems().iterator(); iterator.hasNext(); ) {
            Link link = (Link) iterator.next();
            if (resolvedNodes.containsKey(link.getFrom().get(AttrKeys.integerProperty0))) {
                return true;
            }
        }
        return false;
    }

    // Accepts nodes whose rProperty108 flag is set and whose integerProperty70 equals 1
    private static class PendingItemFilter implements Predicate {
        public boolean matches(RevisionNode node) {
            if (!node.get(AttrKeys.rProperty108).getValue()) {
                return false;
            }
            return node.get(AttrKeys.integerProperty70).intValue() == 1;
        }

        @Override
        public boolean check(Object o1) {
            return matches((RevisionNode) o1);
        }
    }
}
