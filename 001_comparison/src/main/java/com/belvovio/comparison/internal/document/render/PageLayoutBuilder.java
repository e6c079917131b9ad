/*
 * Lays out a window of pages into a new LayoutDocument. Starting at the options' page index, it
 * takes at most page-count pages and stops early at the end of the list. Each page is measured by
 * visiting it with an ElementRenderer over a MeasureContext that holds a new Size, and the
 * renderer then lays the page out at that size.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutDocument;
import com.belvovio.comparison.internal.document.render.base.geometry.Size;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericList;

class PageLayoutBuilder {

	private final PageLayoutBase renderer;

	protected final ImageSaveOptions settings;

	public PageLayoutBuilder(ImageSaveOptions settings, PageLayoutBase renderer) {
		this.settings = settings;
		this.renderer = renderer;
	}

	public LayoutDocument layoutItems(IGenericList<PageSetup> pages) {
		LayoutDocument layout = new LayoutDocument();
		// Example: index 2, count 3 and four pages visit pages 2 and 3 only; an index at or past
		// the end yields an empty document.
		for (int i = settings.getPageIndex(); (i - settings.getPageIndex()) < settings.getPageCount() && i < pages.size(); i++) {
			layoutItem(layout, pages.get_Item(i));
		}

		return layout;
	}

	private void layoutItem(LayoutDocument parent, PageSetup page) {
		Size pageSize = measure(page);
		renderer.layoutPage(parent, page, pageSize);
	}

	protected Size measure(PageSetup page) {
		Size res = new Size(0.0F, 0.0F);
		MeasureContext context = new MeasureContext(res, page.getRootStyle());
		page.getMaxSize();
		page.accept(new ElementRenderer(context));
		// The returned Size is the same instance given to the MeasureContext before the visit,
		// created as 0 by 0.
		return res;
	}
}
