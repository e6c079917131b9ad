/*
 * Keeps the current rectangle at the end of the figure list; accept does nothing, so visiting this
 * figure has no effect.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.shapes.Figure;
import com.belvovio.comparison.internal.layout5.base.shapes.FigureList;
import com.belvovio.comparison.internal.layout5.base.shapes.FigureVisitor;
import com.belvovio.comparison.internal.layout5.base.shapes.RectangleFigure;
import com.belvovio.comparison.internal.layout5.base.system.ObjUtil;

final class ListAppender extends Figure {
	
	private FigureList itemList;
	
	private RectangleFigure currentItem;
	
	private boolean appendEnabled;
	
	@Override
	public void accept(FigureVisitor visitor) {
	}	
	
	public final void appendCurrent() {
		if (this.appendEnabled && this.itemList.size() > 0) {
			Figure last = this.itemList.get(this.itemList.size() - 1);
			// Uses reference comparison: only when the current item isn't already the last element
			// is it removed and added again, which moves it to the end. An empty list or disabled
			// appending leaves the list as it is.
			if (!ObjUtil.referenceEquals(this.currentItem, last)) {
				this.itemList.remove(this.currentItem);
				this.itemList.add((Figure) this.currentItem);
			}
		}
	}
}
