/*
 * Builds an XSL-FO node tree that TreeProcessor later walks. The constructor looks up the element
 * factories in the context's configuration, builds the root element, and gives it a FoRegistry
 * holding a DefaultHandler and a visitor from the renderer factory. createElement and createText
 * then make nodes through the same factory lookup, keyed by namespace URI and local name. dispose
 * only clears the context reference, so TreeProcessor.process, which reads getContext, must run
 * before dispose.
 */
package com.belvovio.comparison.internal.vendor.rendering.markup.fo.builder;

import com.belvovio.comparison.internal.dom.DocumentTypeNode;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.pages.RootElement;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.context.ContextFactory;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.tree.Node2;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.tree.TreeBuilder;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.nodes.handlers.DefaultHandler;
import com.belvovio.comparison.internal.html.engine.xml.SourceLocation;
import com.belvovio.comparison.internal.svg.DocumentElement;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.nodes.ElementBase;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.nodes.ElementFactory;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.nodes.FontFolderOptions;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.nodes.FoRegistry;
import com.belvovio.comparison.internal.svg.FoVisitor;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.nodes.TextNode;

public class FoTreeBuilder implements TreeBuilder
{

	/**
	 * Returned by getContext for TreeProcessor; set to null by dispose(true).
	 */
	private ContextFactory context;
	private FontFolderOptions elementFactory;
	private RootElement root;
	private FoRegistry tree;

    // Initializes a new instance of the FoTreeBuilder class.
	public FoTreeBuilder(ContextFactory context)
	{
		this.context = context;

		// This must be assigned before the root is built on the next line, because
		// createElementBuilder reads this field.
		elementFactory = context.getConfiguration().getElementFactories();
		// The root is built with a null parent; the cast requires the builder registered for this
		// namespace and the name "root" to produce a RootElement.
		root = (RootElement)createElementBuilder("http://www.w3.org/1999/XSL/Format", "root").build(null);
		tree = new FoRegistry();
		tree.addHandler(new DefaultHandler());
		// The renderer writes into a new ByteArrayStream that no field here keeps; the visitor is
		// stored on the root, where TreeProcessor fetches it with getVisitor.
		FoVisitor visitor = context.getRendererFactory().createRenderer(context, "application/X-fop-ex-aps", new ByteArrayStream());
		root.setRegistry(tree);
		root.setVisitor(visitor);
	}

	@Override
	public Node2 getRoot()
	{
		return root;
	}

	private DocumentTypeNode handler;

	@Override
	public DocumentTypeNode getHandler()
	{
		return handler;
	}

	@Override
	public void setHandler(DocumentTypeNode value)
	{
		handler = value;
	}

	@Override
	public Node2 createElement(String localName, String namespaceUri, Node2 parent, XmlElement2 location, String prefix)
	{
		// The parent is cast to DocumentElement before the build, so a non-null parent of another
		// Node2 type fails with ClassCastException.
		DocumentElement element = createElementBuilder(namespaceUri, localName).build((DocumentElement)parent);
		element.setLocation(location);
		element.setPrefix(prefix);
		// The back-reference ties every created element to this builder.
		element.setBuilder(this);
		// Elements that TypeUtils.as cannot view as ElementBase come back as null and keep no
		// local name set here.
		ElementBase elementBase = TypeUtils.as(element, ElementBase.class);
		if (null != elementBase)
		{
			elementBase.setLocalName(localName);
		}
		return element;
	}

	@Override
	public Node2 createText(String text)
	{
		// Text nodes are constructed against the root, not against a parent, since createText
		// takes no parent argument.
		TextNode textNode = new TextNode(root);
		textNode.setText(text);
		return textNode;
	}

	private ElementFactory.ElementBuilder createElementBuilder(String namespaceUri, String localName)
	{
		// Each lookup passes a fresh SourceLocation, so no location data carries over between
		// builds.
		return elementFactory.getBuilder(namespaceUri, localName, new SourceLocation());
	}

	@Override
	public void dispose()
	{
		dispose(true);
	}

	/**
	 * Only the context is released; root, registry and factories stay referenced.
	 */
	protected void dispose(boolean disposing)
	{
		if (disposing)
		{
			context = null;
		}
	}

	public ContextFactory getContext()
	{
		return context;
	}

}
