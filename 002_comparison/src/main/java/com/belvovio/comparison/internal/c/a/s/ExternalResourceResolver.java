/*
 * Resolves and fetches external resources through an XmlUrlResolver, turning some failures into
 * null results instead of exceptions.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.streams.DataStream;
import com.belvovio.comparison.internal.c.a.s.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml.XmlUrlResolver;

import java.io.InputStream;

public class ExternalResourceResolver implements IExternalResourceResolver {

    private final XmlUrlResolver m_xmlUrlResolver = new XmlUrlResolver();

    @Override
    public String resolveUri(String baseUri, String relativeUri) {
        // Any runtime exception from parsing or resolving yields null.
        try {
            return this.m_xmlUrlResolver.resolve(new Uri(baseUri), relativeUri).toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public InputStream getEntity(String absoluteUri) {
        DataStream entity = this.getEntityInternal(absoluteUri);
        // A null stream from the internal lookup passes through as null.
        return entity == null ? null : entity.toInputStream();
    }

    DataStream getEntityInternal(String absoluteUri) {
        try {
            // The entity is requested as a DataStream; only UnsupportedOperationException is
            // turned into null, while other exceptions reach the caller.
            return com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.castTo(this.m_xmlUrlResolver.getEntity(new Uri(absoluteUri), "",
                    com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.getClassHandle(DataStream.class)), DataStream.class);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
