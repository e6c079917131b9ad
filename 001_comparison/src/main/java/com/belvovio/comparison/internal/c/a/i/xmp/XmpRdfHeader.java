package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.shaded.vendor.lib.system.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.naming.XmlName;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.text.PropertyWriter;

import java.util.Iterator;

/**
 * Final class represents the RDF section with rdf namespace URI
 * and rdf prefix in the form "rdf:RDF" tag
 */
public final class XmpRdfHeader extends XmpElement implements XmpSerializable {
    /**
     * Initializes a new instance of the XmpRdfHeader class
     */
    public XmpRdfHeader() {
        // add rdf namespace
        addRdfNamespace("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
    }

    /**
     * Adds a namespace to RDF header section
     *
     * @param prefix       Schema prefix
     * @param namespaceUri Namespace URI associated with schema prefix
     */
    public void addRdfNamespace(String prefix, String namespaceUri) {
        // Both the prefix and the namespace URI are required.
        if (StringHelper.isNullOrEmpty(prefix)) {
            throw new ArgumentNullException("prefix", "Prefix is not provided");
        }
        if (StringHelper.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentNullException("prefix", "Prefix is not provided");
        }

        super.setAttribute(XmlName.of(prefix), namespaceUri);
    }

    /**
     * Gets the namespace URI associated with the prefix
     *
     * @param prefix Schema prefix
     * @return Namespace URI
     */
    public String getNamespace(String prefix) {
        if (StringHelper.isNullOrEmpty(prefix)) {
            throw new ArgumentNullException("prefix", "Prefix is not provided");
        }
        return super.getAttribute(XmlName.of(prefix));
    }

    /**
     * Gets a XML representation of "rdf:RDF" tag. The schema (Namespace) components are not included in the result;
     * descendants should populate this part manually
     */
    @Override
    public String getXmlValue() {
        PropertyWriter sb = new PropertyWriter();

        // The output starts with a newline.
        sb.appendChar('\n');
        sb.appendFormat("<{0}", new Object[]{"rdf:RDF"});

        // Every stored attribute is written as an xmlns declaration on rdf:RDF.
        Iterator<?> node0 = attributes.iterator();
        while (node0.hasNext()) {
            KeyValuePair<?, ?> node = (KeyValuePair<?, ?>) node0.next();
            sb.appendFormat(" xmlns:{0}=\"{1}\"", new Object[]{node.getKey(), node.getValue()});
        }
        sb.append(" >");
        sb.appendChar('\n');
        // The literal "{0}" placeholder is filled with the rdf:Description elements by
        // XmpMetadata.getXmlValue. The whole string is then used as a format string, so braces in
        // namespace values would be read as format syntax.
        sb.appendLine("{0}");
        sb.appendFormat("</{0}>", new Object[]{"rdf:RDF"});

        return sb.toString();
    }
}
