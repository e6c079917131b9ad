/*
 * Checks whether an object element's data resource can be fetched and, if so, writes an object tag
 * pointing at its resolved URL. The data value is resolved against the document's base URI and a
 * request is sent. Missing data, or a response that is not successful, makes canEnter return true
 * with nothing written. On success it writes the object and returns false, and leave writes
 * nothing.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.css.value.UrlValue;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.ObjectElement;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;

public class ObjectDataHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 element) {
        ObjectElement objectElement = (ObjectElement) element;

        if (objectElement.getData() == null) {
            return true;
        }

        ResourceKey resourceKey = getContext().getServices().getService(MetadataProvider.class).getMetadata().resolveUri(getContext().getServices().getDocumentLocation().getBaseURI(), objectElement.getData());
        HttpRequest request = new HttpRequest(resourceKey);
        // The nested finally blocks dispose the response, if one was received, and then the
        // request on every exit, including the early return and an exception thrown by send.
        try {
            HttpResponse response = getContext().getServices().getHttpClient().send(request);
            try {
                if (!response.isSuccessful()) {
                    return true;
                }
            } finally {
                if (response != null) {
                    response.dispose();
                }
            }
        } finally {
            if (request != null) {
                request.dispose();
            }
        }

        AttributeList attributes = new AttributeList();
        attributes.setSource(new UrlValue(resourceKey.getHref()));
        getContext().getWriter().openObject(element).withAttributes(attributes).closeTag();

        return false;
    }

    @Override
    public void leave(XmlElement2 element) {
    }
}
