/*
 * Browser window that also acts as a link resolver. Resolving returns the element's child node
 * view, or only the child nodes matching a given name, each typed as a style declaration.
 * Construction passes the given document straight to the base window.
 */
package com.belvovio.comparison.internal.links;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.libs.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.libs.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.core.libs.html.dom.events.LinkResolver;
import com.belvovio.comparison.internal.c.a.h.f.browser.BrowserWindow;

@Internal
@Exposed
public class LinkHandler extends BrowserWindow implements LinkResolver 
{

	public LinkHandler(DomDocument window) {
		super(window);
	}

	@Override
	public CssStyleDeclaration resolveLink(XmlElement2 element2) 
	{
		return element2.getChildNodesView();
	}

    public CssStyleDeclaration resolveLinkByName(XmlElement2 element2, String name) 
	{
		return element2.getChildNodesByName(name);
    }
}
