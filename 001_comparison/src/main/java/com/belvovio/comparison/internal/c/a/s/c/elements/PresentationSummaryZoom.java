/*
 * Reads and writes a summary zoom container, which holds any number of zoom objects, one optional
 * layout of two possible kinds and an optional extension list. Parsing adds each zoom object to a
 * list and stores the layout as a NamedObject that pairs the element name with the parsed object.
 * writeElement uses that name to cast the value back and re-emit it under the same name. One
 * NameIndex serves child dispatch, layout writing and initLayout checks. Instances built in code
 * add zooms through addSummaryZoom and set the layout once through initLayout.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.office.engine.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.StringExtensions;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// The PresentationSummaryZoom class specifies summary zoom containers that reference which slides to
/// include in a summary zoom. Each summary zoom container corresponds to a summary zoom.
/// </summary>
public class PresentationSummaryZoom extends OdfElementBase {
    /**
     * Created by initList in both constructors, so it is never null, though it may be empty.
     */
    private ItemList<OleObjectData> summaryZooms; // 0..*
    private NamedObject layout;
    private ParagraphContainer extLst;

    /**
     * Index 0 is the zoom object, 1 and 2 are the two layout kinds, and 3 is the extension list;
     * only layout ids that resolve to 1 or 2 are written.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("summaryZmObj", "gridLayout", "fixedLayout", "extLst");

    /// <summary>
    /// Initializes a new instance of the <see cref="PresentationSummaryZoom" /> class.
    /// </summary>
    public PresentationSummaryZoom() {
        super();
        initList();
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="PresentationSummaryZoom" /> class
    /// by reading data from XML.
    /// </summary>
    /// <param name="node">XML reader to import PresentationSummaryZoom element.</param>
    public PresentationSummaryZoom(XmlReader node) {
        super();
        initList();
        parseChildren(node, child ->
        {
            switch (ATTRIBUTES.lookup(node.getLocalName())) {
                case 0:
                    OleObjectData zoom = new OleObjectData(node);
                    summaryZooms.addItem(zoom);
                    break;
                case 1:
                    // If both layout children appear, the later one overwrites the earlier, so at
                    // most one layout is kept.
                    layout = new NamedObject("gridLayout", new EmptyContainer(node));
                    break;
                case 2:
                    layout = new NamedObject("fixedLayout", new EmptyElement3(node));
                    break;
                case 3:
                    extLst = new ParagraphContainer(node);
                    break;
                default:
                    return false;
            }
            return true;
        });
    }

    private void initList() {
        this.summaryZooms = new ItemList<>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The prefix argument is ignored: the element is always written as psuz, bound to the
        // summary zoom namespace.
        writer.writeStartElement("psuz", name, "http://schemas.microsoft.com/office/powerpoint/2016/summaryzoom");
        // Each namespace is declared here only when the writer has no prefix in scope for it, so
        // declarations already made by an enclosing element are not repeated.
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2016/6/main") == null)
            writer.writeQualifiedAttribute("xmlns", "p166", null, "http://schemas.microsoft.com/office/powerpoint/2016/6/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeQualifiedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
            writer.writeQualifiedAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // The finally block disposes the iterator if it implements Disposable, even when writing a
        // zoom throws.
        Iterator<OleObjectData> iterator = this.summaryZooms.createIterator();
        try {
            while (iterator.hasNext())
                iterator.next().writeElement("psuz", writer, "summaryZmObj");
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        if (this.layout != null) {
            // The id decides the cast: the constructor and initLayout pair gridLayout with an
            // EmptyContainer and fixedLayout with an EmptyElement3.
            switch (ATTRIBUTES.lookup(this.layout.getId())) {
                case 1:
                    ((EmptyContainer) this.layout.getValue()).writeElement("psuz", writer, this.layout.getId());
                    break;
                case 2:
                    ((EmptyElement3) this.layout.getValue()).writeElement("psuz", writer, this.layout.getId());
                    break;
            }
        }
        if (this.extLst != null)
            this.extLst.writeElement("psuz", writer, "extLst");
        writer.writeEndElement();
    }

    /// <summary>
    /// Creates new <see cref="OleObjectData" /> object.
    /// </summary>
    public final OleObjectData addSummaryZoom() {
        OleObjectData zoom = new OleObjectData();
        this.summaryZooms.addItem(zoom);
        return zoom;
    }

    /// <summary>
    /// Creates the layout for summary zoom.</summary>
    /// <param name="layoutName">Possible values are: gridLayout, fixedLayout</param>
    public final NamedObject initLayout(String layoutName) {
        // The layout can be set only once; a second call throws, whether the existing layout came
        // from parsing or from an earlier call.
        if (this.layout != null)
            throw new DuplicateElementException("SummaryZoom already is initialized.");

        switch (ATTRIBUTES.lookup(layoutName)) {
            case 1:
                this.layout = new NamedObject("gridLayout", new EmptyContainer());
                break;
            case 2:
                this.layout = new NamedObject("fixedLayout", new EmptyElement3());
                break;
            // Any other name throws, including index names that are not layouts: "extLst" looks up
            // to 3 and lands here.
            default:
                throw new DuplicateElementException(StringExtensions.concat("Wrong element: ", layoutName));
        }
        return this.layout;
    }

    /// <summary>
    /// Gets the array of summary zoom containers that reference the slides in the summary zoom.</summary>
    public final OleObjectData[] getSummaryZooms() {
        return this.summaryZooms.toArray(new OleObjectData[0]);
    }

    /// <summary>
    /// Gets the layout of the summary zoom.</summary>
    public final NamedObject getLayout() {
        return layout;
    }
}
