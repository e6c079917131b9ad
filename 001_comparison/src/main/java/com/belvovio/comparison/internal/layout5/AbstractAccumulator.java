/*
 * Folds the values of a tree node's children into one value and stores it on that node. accumulate
 * starts from createInitial, which instantiates the class passed to the constructor through
 * Iterables.newInstance. It then hands each child's entry for the context's type name, with the
 * running value, to the subclass's combine. The final value is written into the node's own entry
 * under the same name and also returned.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.as.Iterables;
import com.belvovio.comparison.internal.c.a.t.b.fA.Disposable;
import java.util.Iterator;

abstract class AbstractAccumulator<T> implements TreeReducer {

	private Class<T> type;
	protected final Element2 context;

	protected AbstractAccumulator(Class<T> tType, Element2 context) {
		this.type = tType;
		this.context = context;
	}

	@Override
	public final Object accumulate(TreeNode2 node) {
		Object result = createInitial();
		Iterator iterator = node.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				result = this.combine(((TreeNode2) iterator.next()).getBounds().getEntry(context.getTypeName()),
						(T) result);
			}
		} finally {
			// The iterator is closed even when combine throws, but only when it is Disposable.
			if (Iterables.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).close();
			}
		}
		node.getBounds().getEntry(this.context.getTypeName()).set(result);
		return result;
	}

	protected T createInitial() {
		return (T) Iterables.newInstance(type);
	}

	protected abstract T combine(CellTarget entry, T current);
}
