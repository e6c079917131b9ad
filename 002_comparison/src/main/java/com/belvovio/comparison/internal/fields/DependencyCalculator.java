/*
 * Recomputes the start and end extents of a project's revision nodes in two passes. The first pass
 * computes each cell from its own extents in reverse index order, then a CalculationContext runs
 * over the model indices. The second pass resolves dependent cells in forward index order, after
 * which the model is refreshed and the tree reprocessed. nodesById holds every node whose extent
 * is settled, and the second pass uses it to decide which dependent cells can be computed yet.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.core.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.engine.core.fields.runtime.common.CellAnchor;
import com.belvovio.comparison.internal.engine.core.fields.runtime.common.Coordinate;

import java.util.Iterator;

class DependencyCalculator extends CellCalculator {

	@Override
	protected void calculate() {
		// Order matters: orderCells reads the extents written by prepareCells and by the context
		// run, and ROOT_START is captured only after the final processTree.
		prepareCells();
		CalculationContext calculationContext = new CalculationContext();
		calculationContext.setProject(project);
		calculationContext.setIndices(new ObjectList<Integer>(model.getIndices()));
		calculationContext.run();
		orderCells();
		model.refresh();
		processTree(project.getRootNode(), false, false);
		project.set(MarkKeys.ROOT_START, project.getRootNode().get(AttrKeys.START).copy());
	}

	private void prepareCells() {
		ObjectList<Integer> objectList = new ObjectList<Integer>(model.getIndices());
		// Reversed, so the highest index is computed first.
		objectList.reverse();

		visitCells(objectList, new CellVisitor() {
			@Override
			public void visit(RevisionNode cell) {
				calculateCell(cell);
			}
		});

		processTree(project.getRootNode(), false, true);
	}

	// Registers nodes by id, then resolves the extents of the cells that depend on them.
	private void orderCells() {
		// Cleared so that registrations from an earlier calculate run do not count as resolved.
		nodesById.clear();
		ObjectList objectList1 = new ObjectList<>(nodes);

		for (Iterator iterator = ValueFormatter.filterList(objectList1, new RevisionNode.NoChangesNodeFilter()).iterator(); iterator.hasNext();) {
			RevisionNode node = (RevisionNode) iterator.next();
			// prepareCells skips nodes positioned beyond the default, so they are registered with
			// their extents untouched.
			if (Coordinate.greaterThan(node.get(AttrKeys.POSITION), Coordinate.DEFAULT_VALUE)) {
				nodesById.put(node.get(AttrKeys.ID), node);
				continue;
			}
			// Otherwise the node returns to its base extents if it has an enabled zero-count
			// inserted child or its own COUNT is zero.
			if (ValueFormatter.filterList(node.getInsertedChildren(), new CellFilter()).size() > 0 || node.get(AttrKeys.COUNT).intValue() == 0) {
				node.set(AttrKeys.START, node.get(AttrKeys.BASE_START).copy());
				node.set(AttrKeys.END, node.get(AttrKeys.BASE_END).copy());
				nodesById.put(node.get(AttrKeys.ID), node);
			}
		}
		// This loop scans all nodes, not only those passing NoChangesNodeFilter. It registers
		// enabled zero-count nodes missed above, restoring base extents only where the position
		// relates to the default.
		for (Iterator iterator1 = ValueFormatter.filterList(ValueFormatter.filterList(objectList1, new CellFilter()), new RevisionNode.CountEmptyNodeFilter()).iterator(); iterator1.hasNext();) {
			RevisionNode node = (RevisionNode) iterator1.next();
			if (!nodesById.containsKey(node.get(AttrKeys.ID))) {
				if (Coordinate.relates(node.get(AttrKeys.POSITION), Coordinate.DEFAULT_VALUE)) {
					node.set(AttrKeys.START, node.get(AttrKeys.BASE_START).copy());
					node.set(AttrKeys.END, node.get(AttrKeys.BASE_END).copy());
				}
				nodesById.put(node.get(AttrKeys.ID), node);
			}
		}

		ObjectList<Integer> objectList2 = new ObjectList<Integer>(model.getIndices());

		// In forward order, a dependent cell resolves only if a link points to a node registered
		// above or earlier in this visit.
		visitCells(objectList2, new CellVisitor() {
			@Override
			public void visit(RevisionNode cell) {
				calculateDependentCell(cell);
			}
		});
	}

	/**
	 * A leaf cell's end is the computed end plus its offset span, and its start is derived from
	 * the coordinate solved for that end. A cell with inserted children takes both ends from
	 * resolveExtentAlt, each shifted by the offset span.
	 */
	private void calculateCell(RevisionNode cell) {
		if (Coordinate.greaterThan(cell.get(AttrKeys.POSITION), Coordinate.DEFAULT_VALUE)) {
			return;
		}

		// Only unlocked cells at the default anchor are invalidated before recomputation.
		if (CellAnchor.matches(cell.get(AttrKeys.ANCHOR).copy(), CellAnchor.DEFAULT_VALUE) && !cell.get(AttrKeys.LOCKED).getValue()) {
			cell.invalidate();
		}

		if (cell.hasNoInsertedChildren()) {
			Coordinate extent = ExtentCalculator.computeEnd(cell, root.get(AttrKeys.END).copy());

			extent = extent.plus(cell.get(AttrKeys.OFFSET).copy().getSpan()).copy();

			Coordinate coordinate = CoordinateSolver.solve(cell, extent.copy()).copy();
			cell.set(AttrKeys.CALCULATED_END, extent.copy());
			cell.set(AttrKeys.END, cell.get(AttrKeys.CALCULATED_END).copy());
			cell.set(AttrKeys.CALCULATED_START, ExtentCalculator.computeStart(cell, coordinate.copy()).copy());
			cell.set(AttrKeys.START, cell.get(AttrKeys.CALCULATED_START).copy());

		} else {
			ExtentCalculator.ExtentPair extentPair = ExtentCalculator.resolveExtentAlt(cell);

			cell.set(AttrKeys.CALCULATED_START, extentPair.getStart().plus(cell.get(AttrKeys.OFFSET).copy().getSpan()).copy());
			cell.set(AttrKeys.START, cell.get(AttrKeys.CALCULATED_START).copy());
			cell.set(AttrKeys.CALCULATED_END, extentPair.getEnd().plus(cell.get(AttrKeys.OFFSET).copy().getSpan()).copy());
			cell.set(AttrKeys.END, cell.get(AttrKeys.CALCULATED_END).copy());
		}
	}

	private void calculateDependentCell(RevisionNode cell) {
		if (!nodesById.containsKey(cell.get(AttrKeys.ID))) {
			if (cell.get(AttrKeys.COUNT).intValue() != 0) {
				if (ValueFormatter.filterList(cell.getInsertedChildren(), new CellFilter()).size() == 0) {
					if (cell.get(AttrKeys.COUNT).intValue() != 0) {
						// Without an enabled zero-count child, the cell waits for at least one
						// registered link target. Returning here leaves it unregistered and
						// unchanged.
						if (!hasResolvedDependency(cell)) {
							return;
						}
					}
					if (cell.get(AttrKeys.COUNT).intValue() == 0) {
						cell.set(AttrKeys.START, cell.get(AttrKeys.BASE_START).copy());
						cell.set(AttrKeys.END, cell.get(AttrKeys.BASE_END).copy());
						nodesById.put(cell.get(AttrKeys.ID), cell);
						return;
					}
				}

				ExtentCalculator.ExtentPair extentPair = ExtentCalculator.resolveExtentAlt(cell);

				cell.set(AttrKeys.START, extentPair.getStart().plus(cell.get(AttrKeys.OFFSET).copy().getSpan()).copy());
				cell.set(AttrKeys.END, extentPair.getEnd().plus(cell.get(AttrKeys.OFFSET).copy().getSpan()).copy());

				// Registering here lets cells later in the visit treat this one as a resolved
				// dependency.
				nodesById.put(cell.get(AttrKeys.ID), cell);
			}
		}
	}

	/**
	 * Returns true as soon as any inserted link leads to a registered node; an empty item list
	 * gives false.
	 */
	private boolean hasResolvedDependency(RevisionNode cell) {
		for (Iterator iterator = cell.collectInsertedItems().iterator(); iterator.hasNext();) {
			Link dependency = (Link) iterator.next();
			if (nodesById.containsKey(dependency.getTo().get(AttrKeys.ID))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Accepts enabled nodes whose COUNT is zero. check casts its argument, so every element it
	 * sees must be a RevisionNode.
	 */
	private static class CellFilter implements Predicate {
		public boolean acceptsCell(RevisionNode node) {
			if (!node.get(AttrKeys.ENABLED).getValue()) {
				return false;
			}

			return node.get(AttrKeys.COUNT).intValue() == 0;
		}

		@Override
		public boolean check(Object element) {
			return acceptsCell((RevisionNode) element);
		}
	}

}
