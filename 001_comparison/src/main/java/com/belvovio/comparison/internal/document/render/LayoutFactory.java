/*
 * Produces page layout builders that share one set of save options and one PageLayoutBase
 * renderer. create returns a plain PageLayoutBuilder, and createFor returns a FileLayoutBuilder
 * bound to the given EvaluationPageTemplate; every call builds a new instance.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.EvaluationPageTemplate;
import com.belvovio.comparison.internal.document.render.base.agileencryption.Factory;

class LayoutFactory
	implements Factory {

	private final PageLayoutBase renderer;
	private final ImageSaveOptions settings;

	public LayoutFactory(ImageSaveOptions settings, PageLayoutBase renderer) {
		this.settings = settings;
		this.renderer = renderer;
	}

	public PageLayoutBuilder createLayoutFor(EvaluationPageTemplate template) {
		return new FileLayoutBuilder(settings, renderer, template);
	}

	public PageLayoutBuilder createLayout() {
		return new PageLayoutBuilder(settings, renderer);
	}

	@Override
	public Object create() {
		return createLayout();
	}

	@Override
	public Object createFor(EvaluationPageTemplate template) {
		return createLayoutFor(template);
	}

}
