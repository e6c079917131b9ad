/*
 * Task whose invoke sends an HttpRequest for uri through owner's request handler and passes the
 * response to owner.loadDocument.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.lang.Task;

class DomDocument$2 extends Task {
    DomDocument owner;
    String uri;

    @Override
    public void invoke(Object state) {
        owner.loadDocument(owner.getErrorHandler().send(new HttpRequest(uri)));
    }
}
