/*
 * Renders already-loaded Document objects. While it runs, each document's LayoutRenderer service
 * is replaced by a DocumentLayoutRenderer and the document is wrapped in a LayoutDecorator. The
 * first document's RenderingService draws the whole set. Afterwards the original layout services
 * are put back and the context is flushed.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.lib.system.RenderOptions;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.lib.html.dom.Document;
import com.belvovio.comparison.internal.c.a.h.f.decorators.Decorator;
import com.belvovio.comparison.internal.c.a.h.f.decorators.LayoutDecorator;
import com.belvovio.comparison.internal.core.lib.html.impl.layout.LayoutRenderer;
import com.belvovio.comparison.internal.core.lib.html.impl.rendering.DocumentLayoutRenderer;
import com.belvovio.comparison.internal.jsmap.RenderingService;

public class DocumentSetRenderer extends DocumentRenderer<Document> {
	@Override
	public void renderAll(GraphicsContext graphics, RenderOptions options, Document[] documents) {
		if (documents.length == 0)
			return;
		validatePageSettings(graphics.getRenderState().getLineStyle());

		LayoutRenderer[] oldLayoutServices = new LayoutRenderer[documents.length];
		Decorator[] decorators = new Decorator[documents.length];
		try {

			for (int i = 0; i < documents.length; i++) {
				Document document = documents[i];
				// The previous service is saved before it is replaced, so the finally block can
				// restore it.
				oldLayoutServices[i] = document.getEnvironment().getService(LayoutRenderer.class);
				document.getEnvironment().setService(new DocumentLayoutRenderer((DomDocument) document.getEnvironment()),
						LayoutRenderer.class);
				decorators[i] = new LayoutDecorator(document, options.copy());
			}
			// Only the first document's RenderingService is used, and it draws every decorator in
			// the array.
			RenderingService pagerRunner = documents[0].getEnvironment().getService(RenderingService.class);
			options = options.copy();
			pagerRunner.render(this, decorators, graphics, options);
		} finally {
			// Restoring runs for every index, and the context is flushed only afterwards.
			for (int i = 0; i < documents.length; i++) {
				documents[i].getEnvironment().setService(oldLayoutServices[i], LayoutRenderer.class);
			}
			graphics.flush();
		}
	}
}
