package com.belvovio.comparison.internal.c.a.cd.f.collada;

import com.belvovio.comparison.internal.bundled.graphics.cad.core.xml.AttributeEventArgs;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.xml.NodeEventArgs;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.xml.UnknownAttributeHandler;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.xml.UnknownNodeHandler;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.xml.XmlAttribute;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.xml.XmlSerializer;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.lang.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.xml.LayoutProcessor;

/**
 * A collada file reader
 */
public class ColladaReader {
    /**
     * An array of nodes, which were not handled by the XML serializer
     */
    private ItemList<String> nodeLog;
    /**
     * An array of attributes, which were not handled by the XML serializer
     */
    private ItemList<String> attributeLog = new ItemList<>();
    /**
     * The Collada element
     */
    private Collada collada;

    public ColladaReader() {
        this.nodeLog = new ItemList<>();
    }


    /**
     * Returns the current loaded Collada document
     *
     * @return the collada document object.
     */
    public final Collada getCollada() {
        return collada;
    }

    /**
     * Parses the specified xml serialization stream and builds a collada object model.
     *
     * @param stream Xml serialization stream
     * @return Returns true if parsing was successful.
     */
    public final boolean parse(InputSource2 stream) {
        boolean flag = false;
        try {
            LayoutProcessor xmlLayout = new LayoutProcessor(stream);
            xmlLayout.setOption(false);
            XmlSerializer xmlSerializer = new XmlSerializer(TypeUtils.typeOf(Collada.class));
            // Unknown nodes are logged instead of stopping deserialization.
            xmlSerializer.unknownNodeEvents.addHandler(new UnknownNodeHandler() {
                @Override
                public String getDelegateId() {
                    // The identity hash makes each handler instance's id distinct, even though the
                    // name part is fixed.
                    return System.identityHashCode(this) + "Aspose.CAD.FileFormats.Collada.FileParser.ColladaFileParser.SerializerUnknownNode(System.Object,System.Xml.Serialization.XmlNodeEventArgs)";
                }

                @Override
                public void handle(Object sender, NodeEventArgs unknownNode) {
                    ColladaReader.this.onUnknownNode(sender, unknownNode);
                }
            });
            // Unknown attributes are likewise logged rather than treated as errors.
            xmlSerializer.unknownAttributeEvents.addHandler(new UnknownAttributeHandler() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(this) + "Aspose.CAD.FileFormats.Collada.FileParser.ColladaFileParser.SerializerUnknownAttribute(System.Object,System.Xml.Serialization.XmlAttributeEventArgs)";
                }

                @Override
                public void handle(Object sender, AttributeEventArgs unknownAttribute) {
                    ColladaReader.this.onUnknownAttribute(sender, unknownAttribute);
                }
            });
            // Returns false without deserializing when the serializer rejects the input.
            if (!xmlSerializer.canDeserialize(xmlLayout)) {
                return flag;
            }
            // Overwrites any earlier result. A result that is not a Collada leaves collada null,
            // and parse returns false.
            this.collada = TypeUtils.safeCast(xmlSerializer.deserialize(xmlLayout), Collada.class);
            if (this.collada != null) {
                flag = true;
            }
        } catch (RuntimeException ex) {
            // A runtime exception makes parse return false. collada keeps whatever was assigned
            // before the throw.
            flag = false;
        }
        return flag;
    }

    /**
     * Hadles Unknown Nodes, encountered by XmlSerializer.
     *
     * @param sender      Sender object
     * @param unknownNode Event data of the unknown node
     */
    private void onUnknownNode(Object sender, NodeEventArgs unknownNode) {
        // Entry format is "Node:" + name + tab + text. The logs are never cleared between parse
        // calls.
        this.nodeLog.addItem(StringUtils.concat(new String[]{"Node:", unknownNode.getName(), "\t", unknownNode.getText()}));
    }

    /**
     * Hadles Unknown Attribute, encountered by XmlSerializer.
     *
     * @param sender           Sender object
     * @param unknownAttribute Event data of the unknown attribute
     */
    private void onUnknownAttribute(Object sender, AttributeEventArgs unknownAttribute) {
        XmlAttribute attr = unknownAttribute.getAttribute();
        // Entry format is Attribute name='value'.
        this.attributeLog.addItem(StringUtils.concat(new String[]{"Attribute ", attr.getName(), "=\'", attr.getValue(), "\'"}));
    }
}
