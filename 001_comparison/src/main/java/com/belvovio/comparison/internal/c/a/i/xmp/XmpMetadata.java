package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.parsing.XmpPacketParser;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.text.EncodingProvider;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.text.PropertyWriter;
import com.belvovio.comparison.internal.shaded.vendor.lib.packets.MetadataPacket;

import java.util.Iterator;

/**
 * Xmp metadata packet implementation
 */
public class XmpMetadata implements XmpSerializable, MetadataPacket {
    /**
     * The header, wrapper and trailer are optional and skipped on output when null. getXmlValue
     * dereferences rdfHeader without a check.
     */
    private XmpHeader header;
    private XmpMeta wrapper;
    private XmpTrailer trailer;
    private XmpRdfHeader rdfHeader;
    private XmpSchemaCollection schemaCollection;

    /**
     * Initializes a new instance of the XmpMetadata class
     *
     * @param header      Optional packet header, typically similar to
     *                    &lt;?xpacket begin="" id="W5M0MpCehiHzreSzNTczkc9d"&gt;
     * @param trailer     Packet trailer, typically similar to
     *                    &lt;?xpacket end="w"?&gt;
     * @param wrapper     The wrapping 'xmpmeta' class represented in the form
     *                    &lt;x:xmpmeta xmlns:x="adobe:ns:meta/"&gt;
     *                    %content%
     *                    &lt;/x:xmpmeta&gt;
     */
    public XmpMetadata(XmpHeader header, XmpTrailer trailer, XmpMeta wrapper) {
        this.header = header;
        this.trailer = trailer;
        this.wrapper = wrapper;
        this.rdfHeader = new XmpRdfHeader();
        this.schemaCollection = new XmpSchemaCollection();
    }

    /**
     * Initializes a new instance of the XmpMetadata class
     */
    public XmpMetadata() {
        // The default packet has a header, a read-only trailer ('r') and no x:xmpmeta wrapper.
        this(new XmpHeader(), new XmpTrailer(), null);
    }

    /**
     * Sets the packet's header
     *
     * @param header header
     */
    public void setHeader(XmpHeader header) {
        this.header = header;
    }

    /**
     * Sets the packet's wrapper
     *
     * @param wrapper The 'x:xmpmeta' wrapper of the rdf:RDF tag
     */
    public void setWrapper(XmpMeta wrapper) {
        this.wrapper = wrapper;
    }


    /**
     * Sets the packet's trailer
     *
     * @param trailer trailer
     */
    public void setTrailer(XmpTrailer trailer) {
        this.trailer = trailer;
    }

    /**
     * Gets all xmp schemas
     *
     * @return the array of schemas or empty array
     */
    public XmpSchema[] getSchemas() {
        return schemaCollection.getAll();
    }

    /**
     * Sets XML header that is represented as rdf:RDF tag including the nested namespaces
     *
     * @param value value
     */
    public void setRdfHeader(XmpRdfHeader value) {
        rdfHeader = value;
    }

    /**
     * Adds a new schema to the XMP packet
     *
     * @param schema schema to add
     */
    public void addSchema(XmpSchema schema) {
        if (schema == null) {
            throw new ArgumentNullException("package");
        }
        // Because duplicates are rejected here, addOrMerge always appends when called from this
        // method. A null or empty namespace URI fails with ArgumentNullException.
        if (containsSchema(schema.getNamespaceUri())) {
            throw new ArgumentException("Package is already exist. Use GetPackage method before", "package");
        }

        schemaCollection.addOrMerge(schema);
    }

    /**
     * Finds a namespace schema by namespace URI
     *
     * @param namespaceUri Namespace URI
     * @return schema or null if doesnt exist
     */
    public XmpSchema findSchema(String namespaceUri) {
        // Null or empty is rejected instead of returning null.
        if (StringHelper.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentNullException("namespaceUri");
        }

        return schemaCollection.getByNamespaceUri(namespaceUri);
    }

    /**
     * Determines whether the xmp values contain specific schema (namespace)
     *
     * @param namespaceUri Namespace URI
     * @return true if schemas contain namespace specified
     */
    public boolean containsSchema(String namespaceUri) {
        if (StringHelper.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentNullException("namespaceUri");
        }

        return findSchema(namespaceUri) != null;
    }

    /**
     * Gets valid XML representation of XMP packet
     *
     * @return value
     */
    @Override
    public String getXmlValue() {
        PropertyWriter sb = new PropertyWriter();

        // write top part if available (header doesnot influence on adding namespaces)
        if (header != null) {
            sb.append(header.getXmlValue());
            sb.appendChar('\n');
        }

        // rdf:RDF tag should enclose rdf:Description
        String rdf = rdfHeader.getXmlValue();

        // try to wrap the Descriptions into x:xmpmeta tag
        if (wrapper != null) {
            // The rdf:RDF text still carries its "{0}" placeholder. Wrapping first and inserting
            // the descriptions last passes property text as a format argument, so braces in values
            // are never parsed as placeholders.
            rdf = StringHelper.format(wrapper.getXmlValue(), new Object[]{rdf});
        }

        PropertyWriter sbd = new PropertyWriter();
        Iterator<XmpSchema> iterator0 = schemaCollection.iterator();
        while (iterator0.hasNext()) {
            XmpSchema schema = iterator0.next();
            // Each schema gets its own rdf:Description, carrying its own xmlns declaration and its
            // complex type namespaces.
            sbd.appendFormat("<{0} {1}{2}>", new Object[]{"rdf:Description", schema.getXmlNamespace(), schema.getComplexTypesNamespaces()});
            sbd.append(schema.getXmlValue());
            sbd.appendFormat("</{0}>", new Object[]{"rdf:Description"});
            sbd.appendChar('\n');
        }

        // insert rdf:Descriptions
        sb.appendFormat(rdf, new Object[]{sbd});

        // write bottom part if available
        if (trailer != null) {
            sb.appendChar('\n');
            sb.append(trailer.getXmlValue());
        }

        return sb.toString();
    }

    @Override
    public String toString() {
        return this.getXmlValue();
    }

    /**
     * Loads packet (content) from the specified data stream and creates new instance of XmpMetadata
     *
     * @param data Data stream that contains packet data
     * @return The loaded instance or null if the packet could not be loaded
     */
    public static XmpMetadata load(DataStream data) {
        // Null input and any parse failure both return null, so callers must check for null and
        // cannot see the cause.
        if (data == null) {
            return null;
        }

        try {
            return new XmpPacketParser(data).parse();
        } catch (Exception ex) {
            return null;
        }
    }


    public final byte[] toBytes() {
        // The whole packet text is encoded with the encoding returned by EncodingProvider.
        return EncodingProvider.getEncoding().getBytes(this.getXmlValue());
    }


    /**
     * Creates a new instance of XmpMetadata with deep copy
     *
     * @return Copy of this instance
     */
    public final XmpMetadata cloneMetadata() {
        // The defaults set by this constructor are all overwritten below. A null part in the
        // source stays null in the copy, and schemas are deep-copied.
        XmpMetadata instance = new XmpMetadata();

        instance.header = this.header != null ? this.header.copy() : null;
        instance.trailer = this.trailer != null ? this.trailer.cloneTrailer() : null;
        instance.wrapper = this.wrapper != null ? (XmpMeta) this.wrapper.deepClone() : null;
        instance.rdfHeader = this.rdfHeader != null ? (XmpRdfHeader) this.rdfHeader.deepClone() : null;
        instance.schemaCollection = this.schemaCollection != null ? this.schemaCollection.cloneCollection() : null;

        return instance;
    }
}
