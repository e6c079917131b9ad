/*
 * Keeps RDF namespace prefixes and their URIs in the inherited NamespaceRegistry and serializes
 * them as an rdf:RDF element. The constructor registers "rdf" first. addNamespace and getNamespace
 * convert each prefix to a key with RdfKeys.toKey. serialize writes one xmlns attribute for each
 * registered pair and leaves a "{0}" line as the element body.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.xmp;

import com.belvovio.comparison.internal.core.imaging.cad.platform.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.rdfkeys.RdfKeys;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.text.TextBuilder;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.util.TypeUtils;

import java.util.Iterator;

public final class RdfContainer extends NamespaceRegistry implements XmpSerializable {
    public RdfContainer() {
        // The rdf prefix is registered on construction, so every serialized container declares it.
        this.addNamespace("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
    }

    public void addNamespace(String prefix, String uri) {
        if (StringUtils.isNullOrEmpty(prefix)) {
            throw new ArgumentNullException2("prefix", "Prefix is not provided");
        }
        if (StringUtils.isNullOrEmpty(uri)) {
            throw new ArgumentNullException2("prefix", "Prefix is not provided");
        }
        // The prefix is converted with RdfKeys.toKey before it is stored, and getNamespace has to
        // use the same conversion for lookups to find it.
        super.put(RdfKeys.toKey(prefix), uri);
    }

    public String getNamespace(String prefix) {
        if (StringUtils.isNullOrEmpty(prefix)) {
            throw new ArgumentNullException2("prefix", "Prefix is not provided");
        }
        // Lookup goes through the same key conversion as addNamespace.
        return super.get(RdfKeys.toKey(prefix));
    }

    @Override
    public String serialize() {
        TextBuilder tb = new TextBuilder();
        tb.appendChar('\n');
        tb.appendFormat("<{0}", "rdf:RDF");
        // The pairs come from the inherited namespaces collection in its iteration order, and each
        // one becomes xmlns:key="value".
        Iterator it = this.namespaces.iterator();
        try {
            while (it.hasNext()) {
                KeyValuePair nsPair = (KeyValuePair) it.next();
                tb.appendFormat(" xmlns:{0}=\"{1}\"", nsPair.getKey(), nsPair.getValue());
            }
        } finally {
            // If the iterator implements Disposable, it is disposed even when appending throws.
            if (TypeUtils.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        tb.append(" >");
        tb.appendChar('\n');
        // The body is the literal "{0}" line, so the result is a template with one slot between
        // <rdf:RDF ...> and </rdf:RDF>.
        tb.appendLine("{0}");
        tb.appendFormat("</{0}>", "rdf:RDF");
        return tb.toString();
    }
}
