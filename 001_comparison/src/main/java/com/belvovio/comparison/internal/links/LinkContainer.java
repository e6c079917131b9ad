/*
 * Interface combining event target, node provider, disposable and content source behaviour. It
 * exposes the container holding this link and its hyperlink entry, both marked for exposure while
 * the type itself is hidden.
 */
package com.belvovio.comparison.internal.links;

import com.belvovio.comparison.internal.core.libs.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.libs.html.dom.annotations.Hidden;
import com.belvovio.comparison.internal.core.libs.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.libs.html.dom.dispatch.EventTarget;
import com.belvovio.comparison.internal.c.a.h.c.nodes.NodeProvider;
import com.belvovio.comparison.internal.core.libs.html.foundation.system.lifecycle.HtmlDisposable;

/**
 * Provides access to a hyperlink entry and its link container.
 */
@Internal @Hidden
public interface LinkContainer extends EventTarget, NodeProvider, HtmlDisposable, ContentSource
{
	@Exposed
	LinkContainer getLinkContainer();
	@Exposed
	HyperlinkEntry getHyperlink();
}
