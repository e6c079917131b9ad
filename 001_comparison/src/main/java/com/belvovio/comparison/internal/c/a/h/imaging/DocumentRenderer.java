/*
 * Base for renderers that draw documents of type TDocument; the single-document overloads put the
 * document in a one-element array and pass it to renderAll, and a copy of the default options is
 * used when none are given.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.lib.system.RenderOptions;
import com.belvovio.comparison.internal.delegates.Reflection;

public abstract class DocumentRenderer<TDocument> extends PageSizeValidator {
	public void render(GraphicsContext graphics, TDocument document) {
		this.render(graphics, document, RenderOptions.DEFAULT.copy());
	}

	public void render(GraphicsContext graphics, TDocument document, RenderOptions options) {
		@SuppressWarnings("unchecked")
		TDocument[] array = (TDocument[]) Reflection.createArray(document.getClass(), 1);
		array[0] = document;
		// The lock is on the class, so single-document renders are serialised across all renderer
		// instances; calling renderAll directly takes no lock.
		synchronized (DocumentRenderer.class) {
			this.renderAll(graphics, options, array);
		}
	}

	public abstract void renderAll(GraphicsContext graphics, RenderOptions options, TDocument[] documents);
}
