/*
 * Models a frame element whose attributes are plain strings, except noresize, which is a presence
 * flag. The page named by src is loaded into a separate HtmlDocument the first time it is asked
 * for and then kept.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.framework.base.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.markup.html.dom.Document;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;

@Internal
@Exposed
public class HtmlFrameElement extends HtmlElement
{
	/**
	 * Cached result of the first successful load; stays null until then.
	 */
	private HtmlDocument contentDocument;
	public HtmlFrameElement(QualifiedName name, Document owner)
	{
		super(name, owner);
	}
	@Exposed
	public String getFrameBorder() {
		return getAttributeOrDefault("frameborder", StringUtils.EMPTY);
	}
	@Exposed
	public void setFrameBorder(String value) {
		setAttribute("frameborder", value);
	}
	@Exposed
	public String getLongDesc() {
		return getAttributeOrDefault("longdesc", StringUtils.EMPTY);
	}
	@Exposed
	public void setLongDesc(String value) {
		setAttribute("longdesc", value);
	}
	@Exposed
	public String getMarginHeight() {
		return getAttributeOrDefault("marginheight", StringUtils.EMPTY);
	}
	@Exposed
	public void setMarginHeight(String value) {
		setAttribute("marginheight", value);
	}
	@Exposed
	public String getMarginWidth() {
		return getAttributeOrDefault("marginwidth", StringUtils.EMPTY);
	}
	@Exposed
	public void setMarginWidth(String value) {
		setAttribute("marginwidth", value);
	}
	@Exposed
	public String getName() {
		return getAttributeOrDefault("name", StringUtils.EMPTY);
	}
	@Exposed
	public void setName(String value) {
		setAttribute("name", value);
	}
	@Exposed
	public boolean isNoResize() {
		// True whenever the attribute is present, whatever its value, even an empty one.
		return hasAttribute("noresize");
	}
	@Exposed
	public void setNoResize(boolean value) {
		setBooleanAttribute("noresize", value);
	}
	@Exposed
	public String getScrolling() {
		return getAttributeOrDefault("scrolling", StringUtils.EMPTY);
	}
	@Exposed
	public void setScrolling(String value) {
		setAttribute("scrolling", value);
	}
	@Exposed
	public String getSrc() {
		return getAttributeOrDefault("src", StringUtils.EMPTY);
	}
	@Exposed
	public void setSrc(String value) {
		setAttribute("src", value);
	}
	@Exposed
	public HtmlDocument getContentDocument()
	{
		if (contentDocument == null)
		{
			// With no src, or an empty one, there is nothing to load and null is returned without
			// caching anything.
			if (StringUtils.isEmpty(getSrc()))
				return null;
			// src is resolved against the owner document's base URI through the MetadataProvider
			// service before a request is built.
			ResourceKey uriReference = getOwnerDocument().getEnvironment().getService(MetadataProvider.class)
					.getMetadata().resolve(getOwnerDocument().getBaseURI(), getSrc());
			HttpRequest request = new HttpRequest(uriReference);
			try {
				HttpResponse response = getOwnerDocument().getEnvironment().getErrorHandler().fetch(request);
				try {
					// Only a successful response is parsed, by a copy of the owner's engine, and
					// cast to HtmlDocument; a failed one leaves the cache null so the next call
					// fetches again.
					if (response.isSuccessful())
					{
						contentDocument = TypeUtils.castTo(getOwnerDocument().getEngine().copy().deserialize(response),HtmlDocument.class);
					}
				} finally {
					// The response and the request are each disposed once obtained, even when a
					// later step throws.
					if (response != null) {
						response.dispose();
					}
				}
			} finally {
				if (request != null) {
					request.dispose();
				}
			}
		}
		// Once cached, the document is returned as is, even if src has changed since.
		return contentDocument;
	}
}
