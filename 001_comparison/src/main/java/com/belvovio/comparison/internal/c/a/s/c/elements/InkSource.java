/*
 * Models an ink input device description: six string attributes plus child elements for trace
 * format, sample rate, latency, active area, any number of source properties, and channel
 * properties. The reading constructor sets each attribute through its setter and builds an object
 * for each recognised child, storing single children in fields and appending each sourceProperty
 * to a list. writeElement emits the attributes, then the children in a fixed order under the
 * "inkml" prefix, skipping null fields. An instance built without a reader has every field null
 * except the empty source property list, which nothing in this class can fill afterwards.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

/// 
/// 
/// The inkSource element describes an ink input device. 
/// 
public class InkSource extends OdfElementBase {
    /**
     * The string attributes stay null until set, and null ones are left out of the output, except
     * id, which writeElement passes to the writer on every call.
     */
    private String id;
    private String manufacturer;
    private String model;
    private String serialNo;
    private String specificationRef;
    private String description;
    /**
     * These children hold one value each: if the input has the same child twice, the later one
     * replaces the earlier through the setter.
     */
    private ChannelList traceFormat;
    private UniformValue sampleRate;
    private ValueElement12 latency;
    private ElementSize activeArea;
    /**
     * The only list-valued child. initCollections creates it in both constructors, so it is never
     * null, and only the reading constructor adds to it, since no setter or add method is offered.
     */
    private ItemList<NamedProperty> sourceProperties;
    private InkChannelList channelProperties;
    private static final NameIndex names = new NameIndex(
            "xml:id", "manufacturer", "model", "serialNo", "specificationRef", "description", "traceFormat", "sampleRate",
            "latency", "activeArea", "sourceProperty", "channelProperties");
    /// 
    /// Gets or sets the identifier of the source, written as "xml:id".
    /// 
    public final String getId() {
        return id;
    }
    public final void setId(String value) {
        id = value;
    }
    /// 
    /// Gets or sets the manufacturer of the device.
    /// 
    public final String getManufacturer() {
        return manufacturer;
    }
    public final void setManufacturer(String value) {
        manufacturer = value;
    }
    /// 
    /// Gets or sets the model of the device.
    /// 
    public final String getModel() {
        return model;
    }
    public final void setModel(String value) {
        model = value;
    }
    /// 
    /// Gets or sets the serial number of the device.
    /// 
    public final String getSerialNo() {
        return serialNo;
    }
    public final void setSerialNo(String value) {
        serialNo = value;
    }
    /// 
    /// Gets or sets the specification reference.
    /// 
    public final String getSpecificationRef() {
        return specificationRef;
    }
    public final void setSpecificationRef(String value) {
        specificationRef = value;
    }
    /// 
    /// Gets or sets the textual description of the device.
    /// 
    public final String getDescription() {
        return description;
    }
    public final void setDescription(String value) {
        description = value;
    }

    /// 
    /// Gets or sets the trace format.
    /// 
    public final ChannelList getTraceFormat() {
        return traceFormat;
    }
    public final void setTraceFormat(ChannelList value) {
        traceFormat = value;
    }
    /// 
    /// Gets or sets the sample rate.
    /// 
    public final UniformValue getSampleRate() {
        return sampleRate;
    }
    public final void setSampleRate(UniformValue value) {
        sampleRate = value;
    }
    /// 
    /// Gets or sets the latency of the source.
    /// 
    public final ValueElement12 getLatency() {
        return latency;
    }
    public final void setLatency(ValueElement12 value) {
        latency = value;
    }
    /// 
    /// Gets or sets the active area of the device.
    /// 
    public final ElementSize getActiveArea() {
        return activeArea;
    }
    public final void setActiveArea(ElementSize value) {
        activeArea = value;
    }
    /// 
    /// Gets the source properties as an array.
    /// 
    public final NamedProperty[] getSourceProperties() {
        // Builds an array from the list's current contents; when no sourceProperty children were
        // read, the array has length zero.
        return sourceProperties.toArray(new NamedProperty[0]);
    }

    /// 
    /// Gets or sets the channel properties.
    /// 
    public final InkChannelList getChannelProperties() {
        return channelProperties;
    }
    public final void setChannelProperties(InkChannelList value) {
        channelProperties = value;
    }
    /// 
    /// Initializes an instance by reading attributes and children from the
    /// XML reader.
    /// 
    public InkSource(XmlReader reader) {
        // The list must exist before parseChildren runs, because case 10 appends to it.
        initCollections();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attribute values go through the public setters, so any logic added to a setter
                // also applies while reading.
                switch (names.indexOf(name)) {
                    case 0:
                        InkSource.this.setId(value);
                        break;
                    case 1:
                        InkSource.this.setManufacturer(value);
                        break;
                    case 2:
                        InkSource.this.setModel(value);
                        break;
                    case 3:
                        InkSource.this.setSerialNo(value);
                        break;
                    case 4:
                        InkSource.this.setSpecificationRef(value);
                        break;
                    case 5:
                        InkSource.this.setDescription(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Children are matched by local name: positions 6 to 11 of names are element
                // names, and positions 0 to 5 are attribute names.
                switch (names.indexOf(reader.getLocalName())) {
                    case 6:
                        InkSource.this.setTraceFormat(new ChannelList(reader));
                        break;
                    case 7:
                        InkSource.this.setSampleRate(new UniformValue(reader));
                        break;
                    case 8:
                        InkSource.this.setLatency(new ValueElement12(reader));
                        break;
                    case 9:
                        InkSource.this.setActiveArea(new ElementSize(reader));
                        break;
                    case 10:
                        // Each sourceProperty child adds a new entry, keeping document order.
                        NamedProperty value = new NamedProperty(reader);
                        InkSource.this.sourceProperties.addItem(value);
                        break;
                    case 11:
                        InkSource.this.setChannelProperties(new InkChannelList(reader));
                        break;
                    // Unrecognised children return false, and nothing is stored for them.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /// 
    /// Allocates Collections.
    /// 
    public InkSource() {
        initCollections();
    }

    private void initCollections() {
        this.sourceProperties = new ItemList<NamedProperty>();
    }

    /// 
    /// Writes the element, its attributes, and children to the XML writer.
    /// 
    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // xml:id is written with no null test, unlike the attributes that follow.
        writer.writeAttribute("xml:id", this.id);
        if (this.manufacturer != null) {
            writer.writeAttribute("manufacturer", this.manufacturer);
        }
        if (this.model != null) {
            writer.writeAttribute("model", this.model);
        }
        if (this.serialNo != null) {
            writer.writeAttribute("serialNo", this.serialNo);
        }
        if (this.specificationRef != null) {
            writer.writeAttribute("specificationRef", this.specificationRef);
        }
        if (this.description != null) {
            writer.writeAttribute("description", this.description);
        }
        // Children are written in this fixed order whatever order they were read in; for example,
        // channelProperties read before traceFormat is written after it.
        if (this.traceFormat != null) {
            this.traceFormat.writeElement("inkml", writer, "traceFormat");
        }
        if (this.sampleRate != null) {
            this.sampleRate.writeElement("inkml", writer, "sampleRate");
        }
        if (this.latency != null) {
            this.latency.writeElement("inkml", writer, "latency");
        }
        if (this.activeArea != null) {
            this.activeArea.writeElement("inkml", writer, "activeArea");
        }
        {
            // Each stored property is written as a sourceProperty element in list order;
            // afterwards the iterator is disposed when it implements Disposable, even if a write
            // throws.
            Iterator<NamedProperty> propertyEnum = this.sourceProperties.getItemIterator();
            try {
                while (propertyEnum.hasNext()) {
                    propertyEnum.next().writeElement("inkml", writer, "sourceProperty");
                }
            } finally {
                if (TypeChecks.isInstanceOf(propertyEnum, Disposable.class)) {
                    ((Disposable) propertyEnum).dispose();
                }
            }
        }
        if (this.channelProperties != null) {
            this.channelProperties.writeElement("inkml", writer, "channelProperties");
        }
        writer.writeEndElement();
    }
}
