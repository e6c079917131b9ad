/*
 * Task whose invoke builds an HttpRequest from key, sends it through owner's request handler and
 * loads the response as owner's document.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.lang.Task;

class DomDocument$1 extends Task {
    DomDocument owner;
    ResourceKey key;

    @Override
    public void invoke(Object state) {
        owner.loadDocument(owner.getErrorHandler().send(new HttpRequest(key)));
    }
}
