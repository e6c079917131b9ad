/*
 * Models an ink group element with three optional string attributes and five repeatable child
 * kinds, including nested groups of the same type. The reader constructor first reads the
 * attributes, then dispatches each child by local name into its own list. writeElement emits the
 * attributes and then each list in a fixed order. The add methods append to the same lists the
 * parser fills, and the getters return their current contents as arrays.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.formats.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.formats.common.system.array.io.XmlReader;

import java.util.Iterator;

public class InkGroup extends OdfElementBase {
    /**
     * Null when the attribute is absent; writeElement then omits it, as it does for contextRef and
     * brushRef.
     */
    private String xmlId;
    private String contextRef;
    private String brushRef;
    private ItemList<ExternalReference> annotationXmls;
    private ItemList<EncodedDataElement> annotations;
    private ItemList<InkTraceView> traceViews;
    /**
     * Nested traceGroup children are parsed as InkGroup instances, so the tree can nest to any
     * depth, and writing recurses the same way.
     */
    private ItemList<InkGroup> traceGroups;
    private ItemList<TraceElement2> traces;
    /**
     * One table serves both handlers: indexes 0 to 2 are attribute names and 3 to 7 child element
     * names, so the order of the strings must match the case numbers below.
     */
    private static final NameIndex attributeNames = new NameIndex("xml:id", "contextRef", "brushRef", "annotationXML", "annotation", "traceView", "traceGroup", "trace");

    public InkGroup(XmlReader reader) {
        // The lists are created before parsing because the child handler adds to them directly.
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // Child names such as "traceView" also sit in this table, but an attribute with
                // such a name falls to default and is rejected here.
                switch (InkGroup.attributeNames.indexOf(localName)) {
                    case 0:
                        InkGroup.this.xmlId = value;
                        return true;
                    case 1:
                        InkGroup.this.contextRef = value;
                        return true;
                    case 2:
                        InkGroup.this.brushRef = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader2) {
                // Names at indexes 0 to 2 fall to default here, so a child named like an attribute
                // is not stored.
                switch (InkGroup.attributeNames.indexOf(reader.getLocalName())) {
                    case 3:
                        InkGroup.this.annotationXmls.addItem(new ExternalReference(reader));
                        return true;
                    case 4:
                        InkGroup.this.annotations.addItem(new EncodedDataElement(reader));
                        return true;
                    case 5:
                        InkGroup.this.traceViews.addItem(new InkTraceView(reader));
                        return true;
                    case 6:
                        InkGroup.this.traceGroups.addItem(new InkGroup(reader));
                        return true;
                    case 7:
                        InkGroup.this.traces.addItem(new TraceElement2(reader));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public InkGroup() {
        this.resetDefaults();
    }

    /**
     * The three string attributes are not touched here; they start null until parsed or set.
     */
    private void resetDefaults() {
        this.annotationXmls = new ItemList<>();
        this.annotations = new ItemList<>();
        this.traceViews = new ItemList<>();
        this.traceGroups = new ItemList<>();
        this.traces = new ItemList<>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        // Attributes are written right after the start tag, before any child, since they must
        // precede child content.
        writer.writeStartElement(ns, name, null);
        if (this.xmlId != null) {
            writer.writeAttribute("xml:id", this.xmlId);
        }
        if (this.contextRef != null) {
            writer.writeAttribute("contextRef", this.contextRef);
        }
        if (this.brushRef != null) {
            writer.writeAttribute("brushRef", this.brushRef);
        }
        // Children are written grouped by kind, not in parse order: input trace, traceGroup, trace
        // comes out as traceGroup, trace, trace. Every child is passed "inkml" as its namespace
        // argument.
        Iterator annotationXmlIterator = this.annotationXmls.iterator();
        try {
            while (annotationXmlIterator.hasNext()) {
                ExternalReference item = (ExternalReference) annotationXmlIterator.next();
                item.writeElement("inkml", writer, "annotationXML");
            }
        } finally {
            // Each loop releases its iterator in finally, so a failure while writing one child
            // still disposes it before the exception leaves.
            if (TypeChecks.isInstanceOf(annotationXmlIterator, Disposable.class)) {
                ((Disposable) annotationXmlIterator).dispose();
            }
        }
        Iterator annotationIterator = this.annotations.iterator();
        try {
            while (annotationIterator.hasNext()) {
                EncodedDataElement item2 = (EncodedDataElement) annotationIterator.next();
                item2.writeElement("inkml", writer, "annotation");
            }
        } finally {
            if (TypeChecks.isInstanceOf(annotationIterator, Disposable.class)) {
                ((Disposable) annotationIterator).dispose();
            }
        }
        Iterator traceViewIterator = this.traceViews.iterator();
        try {
            while (traceViewIterator.hasNext()) {
                InkTraceView item3 = (InkTraceView) traceViewIterator.next();
                item3.writeElement("inkml", writer, "traceView");
            }
        } finally {
            if (TypeChecks.isInstanceOf(traceViewIterator, Disposable.class)) {
                ((Disposable) traceViewIterator).dispose();
            }
        }
        Iterator traceGroupIterator = this.traceGroups.iterator();
        try {
            while (traceGroupIterator.hasNext()) {
                // Recursive call: a nested group writes its own attributes and children inside
                // this one.
                InkGroup item4 = (InkGroup) traceGroupIterator.next();
                item4.writeElement("inkml", writer, "traceGroup");
            }
        } finally {
            if (TypeChecks.isInstanceOf(traceGroupIterator, Disposable.class)) {
                ((Disposable) traceGroupIterator).dispose();
            }
        }
        Iterator traceIterator = this.traces.iterator();
        try {
            while (traceIterator.hasNext()) {
                TraceElement2 item5 = (TraceElement2) traceIterator.next();
                item5.writeElement("inkml", writer, "trace");
            }
        } finally {
            if (TypeChecks.isInstanceOf(traceIterator, Disposable.class)) {
                ((Disposable) traceIterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends after any children read from the document, so added items are written after parsed
     * ones of the same kind.
     */
    public final void addAnnotationXml(ExternalReference annotationXml) {
        this.annotationXmls.addItem(annotationXml);
    }

    public final void addAnnotation(EncodedDataElement annotation) {
        this.annotations.addItem(annotation);
    }

    public final void addTraceView(InkTraceView traceView) {
        this.traceViews.addItem(traceView);
    }

    public final void addTraceGroup(InkGroup traceGroup) {
        this.traceGroups.addItem(traceGroup);
    }

    public final void addTrace(TraceElement2 trace) {
        this.traces.addItem(trace);
    }

    public final String getXmlId() {
        return this.xmlId;
    }

    public final void setXmlId(String value) {
        this.xmlId = value;
    }

    public final String getContextRef() {
        return this.contextRef;
    }

    public final void setContextRef(String value) {
        this.contextRef = value;
    }

    public final String getBrushRef() {
        return this.brushRef;
    }

    public final void setBrushRef(String value) {
        this.brushRef = value;
    }

    /**
     * Arrays follow insertion order, parsed items first, then added ones.
     */
    public final ExternalReference[] getAnnotationXmls() {
        return this.annotationXmls.toArray(new ExternalReference[0]);
    }

    public final EncodedDataElement[] getAnnotations() {
        return this.annotations.toArray(new EncodedDataElement[0]);
    }

    public final InkTraceView[] getTraceViews() {
        return this.traceViews.toArray(new InkTraceView[0]);
    }

    public final InkGroup[] getTraceGroups() {
        return this.traceGroups.toArray(new InkGroup[0]);
    }

    public final TraceElement2[] getTraces() {
        return this.traces.toArray(new TraceElement2[0]);
    }
}
