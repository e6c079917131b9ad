/*
 * Reads and writes an ink context with an optional id, a name, a reference id and an ordered list
 * that mixes trace and traceView children. Attributes are parsed first, then children, and both
 * are matched against the one attributeNames table. Each child is wrapped in a NamedObject
 * carrying its element name, so writeTo can restore its type. On output, attributes that equal
 * their defaults are left out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.doc.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.doc.core.model.media.XmlOutputWriter;
import com.belvovio.comparison.internal.vendor.doc.core.model.util.TypeCheck;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.doc.core.platform.runtime.xml.XmlInput;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class InkContext extends OdfElementBase {
    private String id;
    private String name;
    private String refId;
    private ItemList<NamedObject> traces;
    /**
     * One table serves both passes: positions 0 to 2 are attribute names and positions 3 and 4 are
     * child element names. So an attribute called trace is not accepted, and neither is a child
     * element called name.
     */
    private static final NameIndex attributeNames = new NameIndex(new String[]{"xml:id", "name", "refId", "trace", "traceView"});

    public InkContext(final XmlInput r) {
        // Defaults must be set before parsing, so attributes present in the input overwrite them
        // and absent ones keep them; this call also creates the trace list that the child handler
        // adds to.
        this.initDefaults();
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (InkContext.attributeNames.indexOf(name)) {
                    case 0:
                        InkContext.this.id = value;
                        return true;
                    case 1:
                        InkContext.this.name = value;
                        return true;
                    case 2:
                        InkContext.this.refId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(r, new ElementHandler() {
            @Override
            public boolean handleElement(XmlInput reader) {
                switch (InkContext.attributeNames.indexOf(r.getLocalName())) {
                    case 3:
                        TraceElement2 trace = new TraceElement2(r);
                        InkContext.this.traces.addItem(new NamedObject("trace", trace));
                        break;
                    case 4:
                        InkTraceView traceView = new InkTraceView(r);
                        InkContext.this.traces.addItem(new NamedObject("traceView", traceView));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public InkContext() {
        this.initDefaults();
    }

    /**
     * These defaults are the same values writeTo leaves out, so a parsed element with name stroke
     * and an empty refId writes neither attribute back.
     */
    private void initDefaults() {
        this.name = "stroke";
        this.refId = "";
        this.traces = new ItemList<>();
    }

    @Override
    public void writeTo(String prefix, XmlOutputWriter writer, String childElementName) {
        writer.writeStartElement(prefix, childElementName, null);
        // id has no default and stays null unless it is read or set, and then no xml:id is
        // written.
        if (this.id != null) {
            writer.writeAttribute("xml:id", this.id);
        }

        if (!"stroke".equals(this.name)) {
            writer.writeAttribute("name", this.name);
        }

        if (!"".equals(this.refId)) {
            writer.writeAttribute("refId", this.refId);
        }

        Iterator iterator = this.traces.getIterator();

        try {
            while(iterator.hasNext()) {
                NamedObject trace = (NamedObject)iterator.next();
                // Dispatch uses the id stored with each entry, so an entry added through addTrace
                // whose id is neither trace nor traceView is skipped without output.
                switch (attributeNames.indexOf(trace.getId())) {
                    case 3:
                        ((TraceElement2)trace.getValue()).writeTo("inkml", writer, trace.getId());
                        break;
                    case 4:
                        ((InkTraceView)trace.getValue()).writeTo("inkml", writer, trace.getId());
                }
            }
        } finally {
            // The iterator may hold resources that have to be released.
            if (TypeCheck.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * The entry's id decides how writeTo treats it, so it should be trace or traceView.
     */
    public final void addTrace(NamedObject trace) {
        this.traces.addItem(trace);
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String value) {
        this.id = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getRefId() {
        return this.refId;
    }

    public final void setRefId(String value) {
        this.refId = value;
    }

    public final ItemList<NamedObject> getTraces() {
        return this.traces;
    }
}
