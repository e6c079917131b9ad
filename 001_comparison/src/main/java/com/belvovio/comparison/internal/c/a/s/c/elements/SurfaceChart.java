/*
 * Models a surface chart body: an optional wireframe flag, any number of series, optional band
 * formats, any number of axis ids and an optional extension list. The reading constructor walks
 * the child elements itself instead of using ParseChildren. Through the interface methods,
 * getOutline, getChild and getPlan create and attach new children, while getShadow, getChildren,
 * getDrawingFrame, getParts and getAttributes return the stored ones. writeElement emits the
 * children in a fixed order, whatever order they were read in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.formats.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

import java.util.Iterator;

public class SurfaceChart extends ElementNode implements PlanProvider, ElementVisitor {

    private BooleanValue5 wireframe;

    private ItemList<ChartSeries8> series;

    private DrawingElement bandFormats;

    private ItemList<ValueElement11> axIds;

    private ExtensionListElement extensionList;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("wireframe", "ser", "bandFmts", "axId", "extLst");

    public SurfaceChart(XmlReader reader) {
        // The collections are created before the empty-element return, so an empty element still
        // yields empty lists rather than nulls.
        InitCollections();
        if (reader.isEmptyElement()) {
            return;
        }
        // The element's own name is kept so the loop can recognize its end event and stop there.
        String name = reader.getLocalName();
        // Set when the reader already stands on the next node after a child, so the loop must not
        // advance again.
        boolean skipMoveNext = false;
        // event types: 1 is a start element, 15 an end element
        while ((skipMoveNext && !reader.isEof() || reader.moveNext()) && !(reader.getEventType() == 15 && StringUtil.isSameName(reader.getLocalName(), name))) {
            skipMoveNext = false;
            // Only start elements are dispatched; text and other events are passed over.
            if (reader.getEventType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    wireframe = new BooleanValue5(reader);
                    break;
                case 1:
                    ChartSeries8 item = new ChartSeries8(reader);
                    series.addItem(item);
                    break;
                case 2:
                    bandFormats = new DrawingElement(reader);
                    // After band formats the reader is treated as already advanced, so the next
                    // pass does not call moveNext.
                    skipMoveNext = true;
                    break;
                case 3:
                    ValueElement11 item2 = new ValueElement11(reader);
                    axIds.addItem(item2);
                    break;
                case 4:
                    extensionList = new ExtensionListElement(reader);
                    break;
                default:
                    // Unknown children go to skipElement, and the next pass does not call
                    // moveNext.
                    reader.skipElement();
                    skipMoveNext = true;
                    break;
                }
            }
        }
    }

    public SurfaceChart() {
        InitCollections();
    }

    private void InitCollections() {
        series = new ItemList<ChartSeries8>();
        axIds = new ItemList<ValueElement11>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // Output order is wireframe, ser, bandFmts, axId, extLst, each in the c namespace.
        if (wireframe != null) {
            wireframe.writeElement("c", writer, "wireframe");
        }

        {
            Iterator<ChartSeries8> iterator = series.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().writeElement("c", writer, "ser");
                }
            }
            finally {
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        if (bandFormats != null) {
            bandFormats.writeElement("c", writer, "bandFmts");
        }

        {
            Iterator<ValueElement11> iterator2 = axIds.getEnumerator();
            try {
                while (iterator2.hasNext()) {
                    iterator2.next().writeElement("c", writer, "axId");
                }
            }
            finally {
                if (TypeChecks.isInstance(iterator2, Disposable.class)) {
                    ((Disposable) iterator2).dispose();
                }
            }
        }
        if (extensionList != null) {
            extensionList.writeElement("c", writer, "extLst");
        }
        writer.endElement();
    }

    @Override
    public BooleanValue5 getOutline() {
        // This adds a new wireframe child rather than reading one, and throws if one already
        // exists; getShadow returns the stored wireframe.
        if (wireframe != null) {
            throw new DuplicateElementException("Only one <wireframe> element can be added.");
        }
        wireframe = new BooleanValue5();
        return wireframe;
    }

    @Override
    public ChartElementBase getChild() {
        // Each call appends a new empty series and returns it.
        ChartSeries8 item = new ChartSeries8();
        series.addItem(item);
        return item;
    }

    @Override
    public final void setDrawingFrame(NamespaceDeclarations value) {
        // The cast throws ClassCastException when value is not a DrawingElement; null removes
        // bandFmts from the output.
        bandFormats = (DrawingElement) value;
    }

    @Override
    public final ValueElement11 getPlan() {
        // Each call appends a new empty axis id and returns it.
        ValueElement11 item = new ValueElement11();
        axIds.addItem(item);
        return item;
    }

    @Override
    public void setAttributes(ChildContainerElement value) {
        // The cast throws ClassCastException when value is not an ExtensionListElement; null
        // removes extLst from the output.
        extensionList = (ExtensionListElement) value;
    }

    @Override
    public BooleanValue5 getShadow() {
        return wireframe;
    }

    @Override
    public ChartElementBase[] getChildren() {
        return series.toArray(new ChartSeries8[0]);
    }

    @Override
    public DrawingElement getDrawingFrame() {
        return bandFormats;
    }

    @Override
    public ValueElement11[] getParts() {
        return axIds.toArray(new ValueElement11[0]);
    }

    @Override
    public ChildContainerElement getAttributes() {
        return extensionList;
    }
}
