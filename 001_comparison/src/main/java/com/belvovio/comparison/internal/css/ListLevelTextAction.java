/*
 * Emits a list level's text as one text item in the render context's output, carrying the
 * context's current formatting.
 */
package com.belvovio.comparison.internal.css;

final class ListLevelTextAction extends ChartElementBase {
	@Override
	protected final void appendLevelText(ListRenderContext context, int level) {
		String text = context.getListLevels().getLevelText(level);
		context.getOutput().add(new TextItem(context.getFormatting(), text));
	}
}
