/*
 * Renders one or more binary MHTML streams onto a graphics context. Each stream is wrapped in an
 * MhtmlDocument. Its HTML content is parsed into an HtmlDocument that shares one ServiceContainer
 * with the others, gets a DocumentLayoutRenderer, and is wrapped in a chain of layout, add-item
 * and remove-item decorators. The RenderingService from that container then draws all the
 * decorators in one call. The context is flushed and every decorator that was built is disposed,
 * even when parsing or rendering throws.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.lib.system.RenderOptions;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.lib.html.HtmlDocument;
import com.belvovio.comparison.internal.core.lib.html.ServiceContainer;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.c.a.h.f.decorators.AddItemDecorator;
import com.belvovio.comparison.internal.c.a.h.f.decorators.Decorator;
import com.belvovio.comparison.internal.c.a.h.f.decorators.LayoutDecorator;
import com.belvovio.comparison.internal.c.a.h.f.decorators.RemoveItemDecorator;
import com.belvovio.comparison.internal.core.lib.html.impl.layout.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.h.f.mhtml.MhtmlDocument;
import com.belvovio.comparison.internal.core.lib.html.impl.rendering.DocumentLayoutRenderer;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;
import com.belvovio.comparison.internal.jsmap.RenderingService;

public class DocumentPageRenderer extends DocumentRenderer<BinaryWriter> {
	@Override
	public void renderAll(GraphicsContext graphics, RenderOptions options, BinaryWriter[] documents) {
		// A new ServiceContainer is made on each call, so streams parsed in one call share
		// services with each other but not with other calls; rendering works on a copy of the
		// caller's options.
		renderPages(graphics, new ServiceContainer(), options.copy(), documents);
	}

	private void renderPages(GraphicsContext graphics, ServiceContainer serviceContainer, RenderOptions options,
			BinaryWriter[] documents) {
		if (documents.length == 0)
			return;
		// Validation runs before any stream is parsed or any decorator is created.
		validatePageSettings(graphics.getRenderState().getLineStyle());

		Decorator[] decorators = new Decorator[documents.length];
		try {
			for (int i = 0; i < documents.length; i++) {
				BinaryWriter stream = documents[i];
				MhtmlDocument resourceHandler = new MhtmlDocument(stream, null);
				// The stream's resource handler is in the shared metadata provider's properties
				// only while its HtmlDocument is built; it is removed again at the end of the same
				// iteration.
				serviceContainer.getService(MetadataProvider.class).getProperties().addItem(resourceHandler);
				HtmlDocument document = new HtmlDocument(resourceHandler.htmlContent,
						MhtmlDocument.MHTML_SCHEME.toString(), serviceContainer);
				document.getEnvironment().setService(new DocumentLayoutRenderer((DomDocument) document.getEnvironment()),
						LayoutRenderer.class);
				// The chain is built from the inside out: layout first, then add-item, then
				// remove-item outermost, and the two outer wrappers share this stream's handler;
				// each document gets its own copy of the options.
				decorators[i] = new LayoutDecorator(document, options.copy());
				decorators[i] = new AddItemDecorator(decorators[i], resourceHandler);
				decorators[i] = new RemoveItemDecorator(decorators[i], resourceHandler);
				serviceContainer.getService(MetadataProvider.class).getProperties().removeItem(resourceHandler);
			}
			RenderingService pagerRunner = serviceContainer.getService(RenderingService.class);
			options = options.copy();
			pagerRunner.render(this, decorators, graphics, options);
		} finally {
			graphics.flush();

			// A slot stays null if the loop threw before reaching it, hence the null check.
			for (Decorator decorator : decorators)
				if (decorator != null)
					decorator.dispose();
		}
	}
}
