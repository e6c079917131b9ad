/*
 * Walks an FO tree depth-first from the builder's root and returns the layout results held by the
 * context. Three fields are shared across the recursion: the context, the root's visitor, and the
 * current RenderState. processNode pushes a state when an element's createState returns one and
 * pops it with getParent after endElement. Each element is started, prepared, registered with its
 * parent container by type, then descended into (page content, list items, held node or children)
 * and ended. Text nodes take a separate early-return path that also drives their following
 * sibling.
 */
package com.belvovio.comparison.internal.vendor.rendering.markup.fo.builder;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.Disposable;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.platform.system.collections.generic.Pair;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.documents.DocumentRoot;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.documents.NodeHolder;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.blocks.BlockContainer;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.blocks.BlockElement;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.blocks.BlockGroup;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.blocks.ContainerHandler;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.blocks.GroupContainer;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.blocks.LineSegment;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.blocks.ListElement;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.blocks.RowElement;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.blocks.TableElement;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.pages.ListContainer;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.pages.PageElement;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.pages.RootElement;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.layout.LayoutResult;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.state.RenderState;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.context.ContextFactory;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.tree.Node2;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.tree.NodeIterator;
import com.belvovio.comparison.internal.html.engine.xml.SourceLocation;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.nodes.ContentElement;
import com.belvovio.comparison.internal.svg.DocumentElement;
import com.belvovio.comparison.internal.svg.FoVisitor;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.nodes.TextNode;

import java.util.Iterator;

public class TreeProcessor
{

	/**
	 * This starts as null, so top-level elements get a null parent state in createState.
	 */
	private RenderState state = null;

	private FoVisitor layout;

	private ContextFactory context;


	/**
	 * The builder must not be disposed yet, since its context is read here and used during the
	 * walk.
	 */
	public ElementList<LayoutResult> process(FoTreeBuilder builder)
	{
		context = builder.getContext();
		layout = ((RootElement)builder.getRoot()).getVisitor();
		processNode(builder.getRoot());
		// The visitor is reset only after the whole tree has been walked.
		layout.reset();
		// The result is whatever context.layoutResults holds after the walk, viewed as an
		// ElementList.
		return TypeUtils.as(context.layoutResults, ElementList.class);
	}

	private void processNode(Node2 node)
	{
		// Every node reaching here must be a DocumentElement, including text nodes, or the cast
		// throws.
		DocumentElement element = (DocumentElement)node;
		element.setSourceLocation(new SourceLocation());

		// Nodes reporting type 1 are treated as text. The node becomes a TextNode and its parent a
		// ContentElement.
		if (node.getNodeType() == 1)
		{
			DocumentElement parentElement = (DocumentElement)node.getParent();
			TextNode textNode = (TextNode)element;
			textNode.setState(state);

			// Only parents whose element kind is 3 are handed to the text node as its
			// DocumentRoot.
			if (parentElement.getElementKind() == 3)
			{
				textNode.setDocumentRoot((DocumentRoot)parentElement);
			}
			ContentElement contentElement = (ContentElement)parentElement;
			// The parent's currentText points at this text while its next sibling is processed
			// through processChild, and is cleared afterwards; with no next sibling, it stays set
			// to this text node.
			contentElement.currentText = textNode;
			if (node.getNextSibling() != null)
			{
				ContentElement.processChild(contentElement,
						(DocumentElement)node.getNextSibling());
				contentElement.currentText = null;
			}

			// Text nodes end here with no startElement, state change or child walk.
			textNode.endElement();
			return;
		}

		ContentElement contentElement = TypeUtils.as(node, ContentElement.class);
		if (null != contentElement)
		{
			if (TypeUtils.is(node.getPreviousSibling(), TextNode.class))
			{
                // Do nothing, text node will take care of processing
			}
			else
			{
				// With no preceding text, the previous sibling (possibly null) goes through
				// processChild with currentText cleared, then the saved value is restored. The
				// parent's pending text is therefore untouched by this call.
				contentElement.setState(state);
				DocumentElement savedText = contentElement.currentText;
				contentElement.currentText = null;
				ContentElement.processChild(contentElement,
						(DocumentElement)node.getPreviousSibling());
				contentElement.currentText = savedText;
			}
		}

        // Switch to the element's state, if it has one.
		RenderState renderState = null;
		// A null result means the element keeps running under the enclosing state.
		renderState = element.createState(state, layout);

		// The root element skips the namespace declaration; every other element declares its
		// namespace URI under its element name.
		if (!TypeUtils.is(element, RootElement.class))
		{
			element.getNamespaceManager().declare(new SourceLocation(), element.getNamespaceURI(),
					element.getElementName());
		}

		// startElement receives the new state before it becomes current, and prepare runs before
		// it is pushed.
		element.startElement(node.getLocalName(), null, renderState);

		element.prepare();
		if (null != renderState)
		{
			state = renderState;
		}

		// The first matching type wins, so a node that is both a BlockElement and a BlockGroup is
		// only added as a block. Each branch casts the parent and requires it to be the matching
		// container type.
		if (TypeUtils.is(node, BlockElement.class))
		{
			((BlockGroup)node.getParent())
					.addBlock((DocumentElement)node);
		}
		else if (TypeUtils.is(node, BlockGroup.class))
		{
			((GroupContainer)node.getParent())
					.addGroup((DocumentElement)node);
		}
		else if (TypeUtils.is(node, LineSegment.class))
		{
			((BlockContainer)node.getParent())
					.addLine((LineSegment)node);
		}
		else if (TypeUtils.is(node, TableElement.class)
				|| TypeUtils.is(node, RowElement.class)
				|| TypeUtils.is(node, ListElement.class))
		{
			BlockContainer container = TypeUtils.as(node.getParent(),
					BlockContainer.class);
			// The handler is attached only when the container is active and has none, so later
			// tables, rows or lists under the same container reuse the first one.
			if (container.isActive() && container.getContainerHandler() == null)
			{
				container.setContainerHandler(new ContainerHandler(container));
			}
		}

		if (TypeUtils.is(node, PageElement.class))
		{
			// Per-page counters are reset before the page body is walked; a page's content
			// replaces its ordinary children in the walk.
			context.currentPage = (PageElement)node;
			context.currentPage.getLayoutContext().getCounters().reset();
			processNode(context.currentPage.getContent());
		}
		else if (TypeUtils.is(node, ListContainer.class))
		{
			// List items are stored as pairs, and only each pair's value is walked, in the
			// enumerator's order.
			Iterator iterator = ((ListContainer)node).getItems().getEnumerator();
			try
			{
				while (iterator.hasNext() == true)
				{
					processNode((Node2)((Pair)iterator.next()).getValue());
				}
			}
			finally
			{
				// The finally block disposes the enumerator even when processing an item throws.
				if (TypeUtils.is(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}
			}
		}
		else
		{
			NodeHolder holder = TypeUtils.as(node, NodeHolder.class);
			// A held node is walked before the node's own children.
			if (null != holder && null != holder.getHeldNode())
			{
				processNode(holder.getHeldNode());
			}

			NodeIterator children = node.getChildren();
			if (null != children)
			{
				while (children.hasNext())
				{
					processNode(children.next());
				}

			}
		}

		// The element ends only after all descendants. The state is popped only if this call
		// pushed one, which keeps pushes and pops balanced.
		element.endElement();
		if (null != renderState)
		{
			state = state.getParent();
		}
	}
}
