/*
 * Maps an iframe element's attributes to string properties and loads the frame's own document the
 * first time it is asked for. Each getter returns the attribute value, or an empty string when the
 * attribute is missing, and each setter writes the value back unchanged. getContentDocument
 * resolves src against the owner document's base URI and sends a request through the handler the
 * environment supplies. On a successful response it loads a document with a copy of the owner's
 * engine and keeps the result in contentDocument.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.shaded.libs.html.dom.Document;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.shaded.libs.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.shaded.libs.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.shaded.libs.html.platform.system.lang.StringUtils;
import com.belvovio.comparison.internal.shaded.libs.html.platform.system.types.TypeUtils;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;

@Internal
@Exposed
public	class HtmlIFrameElement extends HtmlElement
{
	/**
	 * Set only after a successful load and never cleared here, so a later change to src does not
	 * replace it; while it is null, each getContentDocument call tries the load again.
	 */
	private HtmlDocument contentDocument;

	public HtmlIFrameElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	@Exposed
	public String getAlign()
	{
		return getAttributeOrDefault("align", StringUtils.EMPTY);
	}

	@Exposed
	public void setAlign(String value)
	{
		setAttribute("align", value);
	}

	@Exposed
	public String getFrameBorder()
	{
		return getAttributeOrDefault("frameborder", StringUtils.EMPTY);
	}

	@Exposed
	public void setFrameBorder(String value)
	{
		setAttribute("frameborder", value);
	}

	@Exposed
	public String getHeight()
	{
		return getAttributeOrDefault("height", StringUtils.EMPTY);
	}

	@Exposed
	public void setHeight(String value)
	{
		setAttribute("height", value);
	}

	@Exposed
	public String getLongDesc()
	{
		return getAttributeOrDefault("longdesc", StringUtils.EMPTY);
	}

	@Exposed
	public void setLongDesc(String value)
	{
		setAttribute("longdesc", value);
	}

	@Exposed
	public String getMarginHeight()
	{
		return getAttributeOrDefault("marginheight", StringUtils.EMPTY);
	}

	@Exposed
	public void setMarginHeight(String value)
	{
		setAttribute("marginheight", value);
	}

	@Exposed
	public String getMarginWidth()
	{
		return getAttributeOrDefault("marginwidth", StringUtils.EMPTY);
	}

	@Exposed
	public void setMarginWidth(String value)
	{
		setAttribute("marginwidth", value);
	}

	@Exposed
	public String getName()
	{
		return getAttributeOrDefault("name", StringUtils.EMPTY);
	}

	@Exposed
	public void setName(String value)
	{
		setAttribute("name", value);
	}

	@Exposed
	public String getScrolling()
	{
		return getAttributeOrDefault("scrolling", StringUtils.EMPTY);
	}

	@Exposed
	public void setScrolling(String value)
	{
		setAttribute("scrolling", value);
	}

	@Exposed
	public String getSrc()
	{
		return getAttributeOrDefault("src", StringUtils.EMPTY);
	}

	@Exposed
	public void setSrc(String value)
	{
		setAttribute("src", value);
	}

	@Exposed
	public String getWidth()
	{
		return getAttributeOrDefault("width", StringUtils.EMPTY);
	}

	@Exposed
	public void setWidth(String value)
	{
		setAttribute("width", value);
	}

	@Exposed
	public HtmlDocument getContentDocument()
	{
		if (contentDocument == null)
		{
			// Without a src no request is made and the frame has no document.
			if (StringUtils.isNullOrEmpty(getSrc()))
			{
				return null;
			}

			// Load the frame's document from its resolved source address
			ResourceKey url = getOwnerDocument().getEnvironment().getService(MetadataProvider.class).getMetadata().resolve(getOwnerDocument().getBaseURI(), getSrc());
			HttpRequest request = new HttpRequest(url);
			try
			{
				// An exception from send or from loading passes to the caller; the finally blocks
				// still dispose whatever response and request were created, response first.
				HttpResponse response = getOwnerDocument().getEnvironment().getErrorHandler().send(request);
				try
				{
					// An unsuccessful response leaves contentDocument null, so this call returns
					// null and the next call fetches again.
					if (response.isSuccessful())
					{
						contentDocument = TypeUtils.cast(getOwnerDocument().getEngine().copy().loadDocument(response), HtmlDocument.class);
					}
				}
				finally
				{
					if (response != null) response.dispose();
				}
			}
			finally
			{
				if (request != null) request.dispose();
			}
		}

		return contentDocument;
	}
}
