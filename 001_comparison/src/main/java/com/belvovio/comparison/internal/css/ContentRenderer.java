/*
 * Renders a Document2 into a zip package held in a byte buffer. The static block wires one set of
 * registries, handlers and renderers when the class loads. Every render call reuses those renderer
 * instances and the single ResourceTable, so any state kept in them is shared between calls.
 * render opens a root package part and a document part under it, then passes both, with the
 * writer, to a DocumentRenderer that RenderWriter drives.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.PartDescriptor;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.ZipPackageWriter;

final class ContentRenderer
{
	private static TextRenderer textRenderer;
	private static ImageRenderer imageRenderer;
	private static PathRenderer pathRenderer;
	private static ResourceTable resources = new ResourceTable();

	static
	{
		ValueRegistry propMap = new ValueRegistry();
		ElementRegistry attrMap = new ElementRegistry();
		ValueFormatter valueSink = new ValueFormatter();
		ChangeDispatcher evtBridge = new ChangeDispatcher(attrMap, valueSink);
		RevisionPropertyHandler revision = new RevisionPropertyHandler(propMap, resources);
		StylePropertyApplier styleSink = new StylePropertyApplier(propMap, revision);

		// The change handler is registered on evtBridge only after both exist, because the handler
		// takes the bridge itself as an argument.
		evtBridge.register(new ChangeHandler(styleSink, evtBridge, resources));

		CompositeHandler compSink = new CompositeHandler(revision, evtBridge);

		textRenderer = new TextRenderer(compSink);
		ShapeFactory shapeSvc = new ShapeFactory();
		imageRenderer = new ImageRenderer(revision, propMap);
		pathRenderer = new PathRenderer(revision, propMap, shapeSvc);
	}

	static void render(com.belvovio.comparison.internal.css.Document2 document, byte[] buffer) throws Exception
	{
		ZipPackageWriter writer = new ZipPackageWriter(new ByteStream(buffer));
		// The root part has a null parent and the document part is opened under it, so the root
		// part must be opened first.
		PartDescriptor packagePart = writer.openPart(null, PartQuery.of(0, false));
		PartDescriptor documentPart = writer.openPart(packagePart, PartQuery.of(10, false));
		DocumentRenderer renderer = createRenderer(document, writer, documentPart);

		RenderWriter.write(renderer);
	}

	private static DocumentRenderer createRenderer(com.belvovio.comparison.internal.css.Document2 document, ZipPackageWriter writer, PartDescriptor documentPart) throws Exception
	{
		return new DocumentRenderer(document, writer, documentPart, imageRenderer, textRenderer, pathRenderer, resources);
	}
}
