/*
 * Renders EPUB-style containers read from binary streams. For each stream it builds an empty host
 * HtmlDocument on a shared ServiceContainer and parses the container into it. Every spine item of
 * every package becomes a decorator: XHTML items become layout decorators and SVG items become
 * root decorators. When a package has a navigation item, that document is loaded and its root
 * element is embedded in a template inside the last collected part. The container's
 * RenderingService then draws all parts as one sequence, after which the context is flushed and
 * every part and host document is disposed.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.lib.system.RenderOptions;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.lib.html.HtmlDocument;
import com.belvovio.comparison.internal.core.lib.html.MarkerE;
import com.belvovio.comparison.internal.core.lib.html.ServiceContainer;
import com.belvovio.comparison.internal.core.lib.html.dom.Document;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.dom.constants.Namespaces;
import com.belvovio.comparison.internal.core.lib.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.core.lib.html.impl.common.system.Disposable;
import com.belvovio.comparison.internal.core.lib.html.impl.common.system.StringUtils;
import com.belvovio.comparison.internal.core.lib.html.impl.common.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.core.lib.html.impl.common.system.text.Record;
import com.belvovio.comparison.internal.core.lib.html.impl.common.helpers.KeywordList;
import com.belvovio.comparison.internal.core.lib.html.impl.common.helpers.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.decorators.AddItemDecorator;
import com.belvovio.comparison.internal.c.a.h.f.decorators.Decorator;
import com.belvovio.comparison.internal.c.a.h.f.decorators.LayoutDecorator;
import com.belvovio.comparison.internal.c.a.h.f.decorators.RemoveItemDecorator;
import com.belvovio.comparison.internal.c.a.h.f.decorators.RootDecorator;
import com.belvovio.comparison.internal.epub.ContainerParser;
import com.belvovio.comparison.internal.epub.PackageDocument;
import com.belvovio.comparison.internal.epub.PackageDocument.ManifestItem;
import com.belvovio.comparison.internal.core.lib.html.impl.layout.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.h.f.registry.RefRegistry;
import com.belvovio.comparison.internal.core.lib.html.impl.rendering.DocumentLayoutRenderer;
import com.belvovio.comparison.internal.http2.HttpHandler;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;
import com.belvovio.comparison.internal.jsmap.RenderingService;

import java.util.Iterator;

public class HtmlPageRenderer extends DocumentRenderer<BinaryWriter> {
	@Override
	public void renderAll(GraphicsContext graphics, RenderOptions options, BinaryWriter... documents) {
		// Each call gets a new ServiceContainer, and rendering works on a copy of the caller's
		// options.
		renderPages(graphics, new ServiceContainer(), options.copy(), documents);
	}

	private void renderPages(GraphicsContext graphics, ServiceContainer serviceContainer, RenderOptions options,
			BinaryWriter... documents) {
		if (documents.length == 0)
			return;
		validatePageSettings(graphics.getRenderState().getLineStyle());

		// parts collects decorators from all streams in order, so the rendering service sees one
		// flat sequence. htmlDocuments keeps the host documents so they can be disposed after the
		// decorators built from them.
		ElementList<Decorator> parts = new ElementList<Decorator>();
		Document[] htmlDocuments = new Document[documents.length];

		try {
			for (int i = 0; i < documents.length; i++) {
				// The host starts with empty content and base; its engine's error handler is what
				// sends the HTTP requests for every item of this stream.
				htmlDocuments[i] = new HtmlDocument(StringUtils.EMPTY, StringUtils.EMPTY, serviceContainer);
				DomDocument document = htmlDocuments[i].getEngine();
				BinaryWriter stream = documents[i];
				ContainerParser container = new ContainerParser();
				EpubResourceHandler resourceHandler = new EpubResourceHandler(container);
				// The handler stays registered through the parse, the loading of every spine item
				// and the navigation document, and is removed at the end of this iteration.
				document.getService(MetadataProvider.class).getProperties().addItem(resourceHandler);
				container.parse(stream, document);
				collectParts(document, container, parts, resourceHandler, options.copy());
				ManifestItem navigationDocument = findPrimaryPart(container);
				if (navigationDocument != null) {
					HttpResponse response = document.getErrorHandler().send(new HttpRequest(navigationDocument.getHref()));
					try {
						Document item = document.copy().loadDocument(response);
						try {
							if (item.getDocumentElement() != null) {
								// This is the last entry in parts across all streams processed so
								// far, so if this stream added no part it is a part from an
								// earlier stream.
								Document pageToRenderDocument = parts.get_Item(parts.size() - 1).getContext();
								XmlElement2 head = pageToRenderDocument.getElementById("head");
								// An element with id "head" is used if found; otherwise a new head
								// element is appended to the document element.
								if (head == null) {
									head = pageToRenderDocument.createElementNS(Namespaces.HTML_NAMESPACE, "head");
									pageToRenderDocument.getDocumentElement().appendChild(head);
								}
								MarkerE template = (MarkerE) pageToRenderDocument.createElementNS(Namespaces.HTML_NAMESPACE, "template");
								// The navigation document's root element is moved into the
								// template's content, and its base URI is kept in the BaseUrl
								// attribute.
								template.getContent().appendChild(item.getDocumentElement());
								template.setAttribute("BaseUrl", item.getBaseURI());
								head.appendChild(template);
							}
						} finally {
							// item is disposed only after its root element has been moved into the
							// template.
							if (item != null)
								item.dispose();
						}
					} finally {
						if (response != null)
							response.dispose();
					}
				}
				document.getService(MetadataProvider.class).getProperties().removeItem(resourceHandler);
			}

			RenderingService pagerRunner = serviceContainer.getService(RenderingService.class);
			options = options.copy();
			pagerRunner.render(this, parts.toArray(new Decorator[0]), graphics, options);
		} finally {
			graphics.flush();
			// The iterator is disposed if it implements Disposable, even when a decorator's
			// dispose throws.
			Iterator iterator = parts.getItemIterator();
			try {
				while (iterator.hasNext())
					((Decorator) iterator.next()).dispose();
			} finally {
				if (TypeUtils.isInstanceOf(iterator, Disposable.class))
					((Disposable) iterator).dispose();
			}
			// Slots for streams the loop never reached are null.
			for (Document document : htmlDocuments)
				if (document != null)
					document.dispose();
		}
	}

	/**
	 * Scans the packages in order and returns the first non-null navigation item, or null if no
	 * package has one.
	 */
	private ManifestItem findPrimaryPart(ContainerParser container) {
		ManifestItem navigationDocument = null;
		Iterator iterator = container.getPackages().getItemIterator();
		try {
			while (iterator.hasNext()) {
				navigationDocument = ((PackageDocument) iterator.next()).getNavItem();
				if (navigationDocument != null)
					break;
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
		return navigationDocument;
	}

	private void collectParts(DomDocument document, ContainerParser container, ElementList<Decorator> parts,
			HttpHandler resourceHandler, RenderOptions options) {
		ElementList<Decorator> rendering = new ElementList<Decorator>();
		Iterator iterator = container.getPackages().getItemIterator();
		try {
			while (iterator.hasNext())
				for (ManifestItem item : ((PackageDocument) iterator.next()).getSpineItems()) {
					// Items with no media type fall back to Record.defaultType(). The position in
					// markupMediaTypes picks the part kind, and a type that matches neither case
					// adds no part.
					String mediaType = StringUtils.defaultString(item.getMediaType(), Record.defaultType());
					switch (markupMediaTypes.indexOf(mediaType)) {
					case 0:
						rendering.addItem(createHtmlPart(item, document, options.copy()));
						break;
					case 1:
						rendering.addItem(createDocumentPart(item, document));
						break;
					}
				}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
		// The first part of this stream gets the add-item wrapper and the last part gets the
		// remove-item wrapper, both with this stream's handler. For example, [A, B, C] becomes
		// [Add(A), B, Remove(C)]; a single part A becomes Remove(Add(A)).
		if (rendering.size() != 0) {
			rendering.set_Item(0, new AddItemDecorator(rendering.get_Item(0), resourceHandler));
			rendering.set_Item(rendering.size() - 1, new RemoveItemDecorator(rendering.get_Item(rendering.size() - 1), resourceHandler));
		}
		parts.addAll(rendering);
	}

	/**
	 * Loads the SVG item through the host's error handler and casts the loaded document to
	 * SvgElement. It then registers the result in RefRegistry under the entry looked up for this
	 * renderer and wraps it in a RootDecorator.
	 */
	private Decorator createDocumentPart(ManifestItem item, DomDocument document) {
		HttpResponse response = document.getErrorHandler().send(new HttpRequest(item.getHref()));
		SvgElement svg = (SvgElement) document.copy().loadDocument(response);
		RefRegistry.getInstance().register(RefRegistry.getInstance().lookup(this), svg);
		RootDecorator rootDecorator = new RootDecorator(svg);
		return rootDecorator;
	}

	/**
	 * Loads the XHTML item as its own HtmlDocument and installs a DocumentLayoutRenderer on it
	 * before wrapping it; the decorator gets a further copy of the options.
	 */
	private Decorator createHtmlPart(ManifestItem item, DomDocument document, RenderOptions options) {
		HttpResponse response = document.getErrorHandler().send(new HttpRequest(item.getHref()));
		HtmlDocument subDocument = (HtmlDocument) document.copy().loadDocument(response);
		subDocument.getEnvironment().setService(new DocumentLayoutRenderer((DomDocument) subDocument.getEnvironment()),
				LayoutRenderer.class);
		Decorator htmlDecorator = new LayoutDecorator(subDocument, options.copy());
		return htmlDecorator;
	}

	/**
	 * The order of these types matters, because collectParts maps index 0 to an HTML part and
	 * index 1 to an SVG part.
	 */
	private static final KeywordList markupMediaTypes = new KeywordList("application/xhtml+xml", "image/svg+xml");
}
