/*
 * Reads and writes the column-formatting attributes of one element: two width strings, a tri-state
 * optimal-width flag and two break settings. Any child elements are kept as Annotation objects.
 * readContent stores the attributes through parseAttributes, then collects every child element up
 * to the element's own end tag. write emits only the attributes that differ from their reset
 * values, followed by the annotations in order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlWriter;

import java.util.Iterator;

public class ColumnStyle extends FormElementBase {
    /**
     * Raw attribute text, null when absent. resetDefaults does not assign it, and write omits the
     * attribute while it is null; relColumnWidth behaves the same way.
     */
    private String columnWidth; // style:column-width
    private String relColumnWidth; // style:rel-column-width
    private byte useOptimalColumnWidth; // style:use-optimal-column-width, -1 when unset
    /**
     * Parsed with ColumnBreakStyle, while breakAfter uses ColumnBreakType. 0 is the reset value
     * for both.
     */
    private int breakBefore; // fo:break-before
    private int breakAfter; // fo:break-after
    /**
     * Created only in resetDefaults, which must therefore run before readContent or write uses the
     * list.
     */
    private ItemList<Annotation> items;
    // listeners for attached nodes
    private ChartAxisBase.ItemHandler styleListener;
    private Annotation.Listener itemListener;
    //
    private static final NameIndex columnAttributes;

    @Override
    protected void readContent(XmlReader reader) {
        String localTagName = reader.getName();
        parseAttributes( reader);// attribs
        if(!reader.isEmptyElement()) {
            // after a skip the reader already stands on the next node
            boolean expectNode = false;
            while((expectNode && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 /* end element */ || !StringUtil.areEqual(reader.getName(), localTagName))) {
                expectNode = false;
                if(reader.getNodeType() == 1 /* element */) {
                    // Only a default branch exists, so every child element, whatever its name,
                    // becomes an Annotation appended in document order.
                    int index = columnAttributes.indexOf(reader.getName());

                    switch (index) {
                        default: {// Annotation
                            Annotation item = new Annotation(reader);
                            //
                            items.addItem(item);
                            break;
                        }
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while(reader.moveToNextAttribute()) {
            if("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            String name = getAttributeName( reader);
            // Names not listed in columnAttributes fall through the switch and are ignored.
            int index = columnAttributes.indexOf(name);
            switch (index) {
                case 0:
                    // <style:column-width>
                     columnWidth  = reader.getValue();
                    break;
                case 1:
                    // <style:rel-column-width>
                     relColumnWidth  = reader.getValue();
                    break;
                case 2:
                    // <style:use-optimal-column-width>
                     useOptimalColumnWidth  = parseBoolean(reader.getValue());
                    break;
                case 3:
                    // <fo:break-before>
                     breakBefore  = ColumnBreakStyle.parseValue(reader.getValue());
                    break;
                case 4:
                    // <fo:break-after>
                     breakAfter  = ColumnBreakType.parseValue(reader.getValue());
                    break;
            }
        }
        // Returns the reader to the element, so readContent's isEmptyElement check and read start
        // from the element rather than from an attribute.
        reader.moveToElement();
    }

    public ColumnStyle(XmlReader reader) {
        this.readElement(reader);
    }

    // default constructor
    public ColumnStyle() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        useOptimalColumnWidth  = ((byte)-1);
        breakBefore  = 0;
        breakAfter  = 0;
        items  = new ItemList<Annotation>();
    }

    @Override
    protected void initChildren() {
        styleListener = new ChartAxisBase.ItemHandler() {
        };
        itemListener = new Annotation.Listener() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String root) {
        // Write prefix and name
        writer.writeStartElement(prefix, root, null);
        // write attributes
        if(columnWidth != null) writer.writeAttribute("style:column-width", columnWidth);;
        if(relColumnWidth != null) writer.writeAttribute("style:rel-column-width", relColumnWidth);;
        // A stored 1 writes "true" and any other non-default value writes "false". The reset value
        // -1 writes nothing.
        if(useOptimalColumnWidth != -1 /*default*/) writer.writeAttribute("style:use-optimal-column-width", useOptimalColumnWidth == 1 ? "true" : "false");;
        // Each break is formatted by the same converter type that parsed it.
        if(breakBefore != 0) writer.writeAttribute("fo:break-before", ColumnBreakStyle.formatValue(breakBefore));;
        if(breakAfter != 0) writer.writeAttribute("fo:break-after", ColumnBreakType.formatValue(breakAfter));;
        // write children
        for(Iterator iter = items.iterator(); iter.hasNext();) {
            Annotation child = (Annotation)iter.next();
            child.write("", writer, "");
        }; // for
        writer.writeEndElement();
    }

    public String getColumnWidth() {
        return this.columnWidth;
    }

    /**
     * Passing null removes style:column-width from the next write.
     */
    public void setColumnWidth(String param) {
        this.columnWidth = param;
    }

    // attributes related
    static {
        // An entry's position here is its case number in parseAttributes, from style:column-width
        // at 0 to fo:break-after at 4.
        columnAttributes = new NameIndex(new String[] {"style:column-width", "style:rel-column-width", "style:use-optimal-column-width", "fo:break-before", "fo:break-after",});;
    }
}
