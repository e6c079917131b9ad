/*
 * Contract for a disposable document object that is also a service registry, exposing a security
 * value, a parent document, an HTML document context, settings and an error handler.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.markup.html.http2.AccessorAnnotation;
import com.belvovio.comparison.internal.jsmap.ServiceRegistry;
import com.belvovio.comparison.internal.links.LinkContainer;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.Disposable;

public interface Document2 extends Disposable, ServiceRegistry {
    int getSecurity();

    Document2 getParentDocument();

    HtmlDocument getDocumentContext();

    LinkContainer getSettings();

    AccessorAnnotation getErrorHandler();
}
