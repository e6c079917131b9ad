/*
 * Element type that records a namespace URI given at construction and creates its properties
 * lazily. Both attachTo and characters call initProperties first when properties is still null.
 * The nested Factory is an element builder that makes these elements for one fixed URI.
 */
package com.belvovio.comparison.internal.vendor.rendering.markup.fo.naming;

import com.belvovio.comparison.internal.vendor.rendering.markup.fo.state.RenderState;
import com.belvovio.comparison.internal.html.engine.xml.SourceLocator;
import com.belvovio.comparison.internal.svg.DocumentElement;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.nodes.ElementBase;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.nodes.ElementFactory;

public class NamespacedElement extends ElementBase
{
	private String namespaceUri;

	protected NamespacedElement(DocumentElement document, String namespaceUri)
	{      
		super(document);
		this.namespaceUri = namespaceUri;
	}

	@Override
	public String getNamespaceURI()
	{
		return namespaceUri;
	}

	/** Attaches to. */
	@Override
	public void attachTo(DocumentElement parent)
	{
		// The properties are initialized only while still null, so repeated attach or characters
		// calls keep the existing set.
		if (this.properties == null)
		{
			initProperties();
		}

		super.attachTo(parent);
	}

	/**
	 * Characters method.
	 */
	@Override
	public void characters(char[] characters, int start, int length, RenderState currentState,
			SourceLocator sourceLocator)
	{
		if (properties == null)
		{
			initProperties();
		}

		super.characters(characters, start, length, currentState, sourceLocator);
	}

	public static class Factory extends ElementFactory.ElementBuilder
	{
		private String namespaceUri;

		/**
		 * One factory serves one namespace URI for all elements it builds.
		 */
		public Factory(String namespaceUri)
		{
			this.namespaceUri = namespaceUri;
		}

		@Override
		public DocumentElement build(DocumentElement parent)
		{
			// Each call creates a new element bound to the given parent, sharing this factory's
			// URI.
			return new NamespacedElement(parent, namespaceUri);
		}
	}
}
