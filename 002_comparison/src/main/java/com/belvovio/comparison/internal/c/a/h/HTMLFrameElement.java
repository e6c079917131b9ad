/*
 * Represents a frame element whose presentation settings are plain string or boolean accessors
 * over its attributes, while getContentDocument turns the src attribute into a loaded
 * HTMLDocument. Loading resolves src against the owner document's base URI with the context's
 * INetworkService URL resolver, sends a RequestMessage over the context's network, and passes a
 * successful response to the browsing context's document loader. The loaded result is kept in the
 * document field, the only state the class holds beyond its attributes.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.h.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLFrameElement extends HTMLElement
{
	/**
	 * Cache for getContentDocument. It stays null until a load succeeds and is assigned only
	 * inside that method.
	 */
	private HTMLDocument document;

	public HTMLFrameElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	@DOMNameAttribute
	public String getFrameBorder()
	{
		return getAttributeOrDefault("frameborder", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setFrameBorder(String value)
	{
		setAttribute("frameborder", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getLongDesc()
	{
		return getAttributeOrDefault("longdesc", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setLongDesc(String value)
	{
		setAttribute("longdesc", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getMarginHeight()
	{
		return getAttributeOrDefault("marginheight", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setMarginHeight(String value)
	{
		setAttribute("marginheight", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getMarginWidth()
	{
		return getAttributeOrDefault("marginwidth", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setMarginWidth(String value)
	{
		setAttribute("marginwidth", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getName()
	{
		return getAttributeOrDefault("name", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setName(String value)
	{
		setAttribute("name", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public boolean getNoResize()
	{
		// The getter checks only that noresize exists, not its value. The setter adds or removes
		// it through toggleAttribute.
		return hasAttribute("noresize"); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setNoResize(boolean value)
	{
		toggleAttribute("noresize", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getScrolling()
	{
		return getAttributeOrDefault("scrolling", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setScrolling(String value)
	{
		setAttribute("scrolling", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getSrc()
	{
		return getAttributeOrDefault("src", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setSrc(String value)
	{
		setAttribute("src", value); //$NON-NLS-1$
	}

	// Fetches the document named by src once and caches it; null when src is empty.
	@DOMNameAttribute
	public HTMLDocument getContentDocument()
	{
		if (document == null)
		{
			// Returning before anything is cached means a later src assignment is still picked up
			// on the next call. Once a document is cached, changes to src are no longer read.
			if (StringExtensions.isNullOrEmpty(getSrc()))
			{
				return null;
			}
			Url url = getOwnerDocument().getContext().getService(INetworkService.class).getUrlResolver().resolve(
			    getOwnerDocument().getBaseURI(), getSrc());
			RequestMessage message = new RequestMessage(url);
			try
			{
				ResponseMessage message1 = getOwnerDocument().getContext().getNetwork().send(message);
				try
				{
					// A failed response leaves document null, so each later call sends the request
					// again.
					if (message1.isSuccess())
					{
						// The loader's result is narrowed to HTMLDocument through Operators.as
						// before it is stored.
						document = Operators.as(getOwnerDocument().getBrowsingContext().getDocumentLoader().loadDocument(message1),  HTMLDocument.class);
					}
				}
				finally
				{
					// The response is disposed here and the request in the outer finally, so both
					// are released even when loading throws. If send itself throws, only the
					// request is disposed.
					if (message1 != null)
						message1.dispose();
				}
			}
			finally
			{
				if (message != null)
					message.dispose();
			}
		}
		return document;
	}
}
