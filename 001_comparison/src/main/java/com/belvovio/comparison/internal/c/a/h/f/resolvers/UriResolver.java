package com.belvovio.comparison.internal.c.a.h.f.resolvers;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.markup.html.support.colors.Brush;
import com.belvovio.comparison.internal.engine.markup.html.support.factories.GradientFactory;
import com.belvovio.comparison.internal.engine.markup.html.support.factories.LinearGradientFactory;
import com.belvovio.comparison.internal.engine.markup.html.support.factories.PathFactory;
import com.belvovio.comparison.internal.engine.markup.html.support.factories.RadialGradientFactory;
import com.belvovio.comparison.internal.svg.gradient.Gradient;
import com.belvovio.comparison.internal.engine.markup.html.support.keys.IUriResolver;
import com.belvovio.comparison.internal.engine.markup.html.support.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.engine.markup.html.support.runtime.lang.collections.generic.ItemMap;
import com.belvovio.comparison.internal.engine.markup.html.support.style.RenderStyle;

/**
 * Uri resolver implementation.
 */
public class UriResolver implements IUriResolver
{
	/**
	 * Keyed by URI plus document base URI. Only found gradients are stored, so a failed lookup is
	 * repeated on every call.
	 */
	private ItemMap<ResourceKey, Gradient> cache;
	private ItemMap<HtmlElementName, GradientFactory> handlers;

	/**
	 * Initializes a new instance of the UriResolver class.
	 */
	public UriResolver()
	{
		this.cache = new ItemMap<ResourceKey, Gradient>();
		this.handlers = new ItemMap<HtmlElementName, GradientFactory>();
		handlers.addItem(CssConstants.Elements.LinearGradient, new LinearGradientFactory());
		handlers.addItem(CssConstants.Elements.RadialGradient, new RadialGradientFactory());
		handlers.addItem(CssConstants.Elements.Path, new PathFactory());
	}

	/**
	 * Resolves the specified URI and creates the resulting brush.
	 *
	 * @param uri       The URI to use.
	 * @param style     The style to use.
	 * @param tolerance Value passed on to the brush creation.
	 * @return The brush or null.
	 */
	@Override
	public Brush resolve(String uri, RenderStyle style, float tolerance)
	{
		// The style must be non-null, since its document is read before any lookup.
		Gradient it = findLoader(uri, style.getDocument());
		if (it == null)
		{
			return null;
		}
		return it.createBrush(style, tolerance);
	}

	/**
	 * Finds the gradient for the element that the URI's fragment names in the document.
	 * Results are cached per URI.
	 *
	 * @param uri      The URI to resolve.
	 * @param document The document to use.
	 * @return The gradient or null.
	 */
	@Override
	public Gradient findLoader(String uri, HtmlDocument document)
	{
		if (StringUtils.isNullOrEmpty(uri))
		{
			return null;
		}
		// The base URI is part of the key, so the same relative URI in documents with different
		// bases gets separate entries.
		ResourceKey key = new ResourceKey(uri, document.getBaseURI());
		// A cache hit is returned before the location check below, so that check runs only on a
		// first lookup.
		if (cache.containsKey(key))
		{
			return cache.get_Item(key);
		}
		if (!document.getLocation().matches(key, true))
		{
			return null;
		}
		// A URI without a fragment cannot name an element.
		if (StringUtils.areEqual(key.getHash(), StringUtils.Empty))
		{
			return null;
		}
		// Drops the first character of the fragment, e.g. "#grad1" becomes "grad1".
		XmlElement2 element = document.getElementById3(StringUtils.substring(key.getHash(), 1));
		if (element == null)
		{
			return null;
		}
		GradientFactory handler;
		GradientFactory[] handler_out = new GradientFactory[1];
		boolean found;
		// The qualified name is tried first, then the local name, so an element with a namespace
		// prefix can still match.
		found = handlers.tryGetValue(HtmlElementName.valueOf(element.getQualifiedName()), handler_out) || handlers.tryGetValue(HtmlElementName.valueOf(element.getLocalName()), handler_out);
		handler = handler_out[0];
		if (found)
		{
			Gradient it = handler.create(element);
			this.cache.addItem(key, it);
			return it;
		}
		return null;
	}

	@Override
	public void dispose()
	{
		// After dispose both maps are null, so the resolver must not be used again.
		if (cache != null)
		{
			this.cache = null;
		}
		if (handlers != null)
		{
			this.handlers = null;
		}
	}
}
