/*
 * Holds the payload of a graphic data element, selected by its uri attribute: for five known
 * namespace values it parses the child kinds tbl, chart, relIds, oleObj and legacyDrawing into
 * typed fields, and for any other uri it stores the whole inner XML as a raw fragment. Attributes
 * are read first because uri decides which parse path runs. For building content in code, public
 * factory fields set up in initChildren call private create methods that allow one child of a kind
 * and clear every other slot first. Write emits the uri attribute, then whichever typed children
 * are set, then the fallback fragment.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.system.lang.Debug;
import com.belvovio.comparison.internal.spreadsheet.system.lang.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.system.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.FallbackFactory;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.XmlFragment;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.XmlWriter;

public class GraphicalObjectData extends FormElementBase {

    /**
     * Factories exposed to callers for adding a child; initChildren fills each one in so it
     * forwards to the matching private create method below.
     */
    public Table.TableFactory tableFactory;
    public Chart.ChartFactory chartFactory;
    public SmartArtRelIds.SmartArtRelIdsFactory smartArtRelIdsFactory;
    public OleObject2.OleObjectFactory oleObjectFactory;
    public ShapeIdElement.ShapeIdElementBuilder legacyDrawingFactory;

    /**
     * Its value selects typed parsing or raw capture in deserialize and is written back as an
     * attribute.
     */
    private String uri;
    /**
     * Set during parsing only when uri is not one of the five known namespaces, holding the
     * element's inner XML unparsed.
     */
    private XmlFragment fallbackContent;
    private Table table;
    private Chart chart;
    private SmartArtRelIds smartArtRelIds;
    private OleObject2 oleObject;
    private ShapeIdElement legacyDrawing;

    /**
     * One index serves three lookups: positions 0 to 4 are the accepted uri values, 5 to 9 the
     * child element names, and 10 the only accepted attribute. For example, a uri equal to the
     * chart namespace gives 1, so the typed branch runs, and a child named chart then gives 6.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "http://schemas.openxmlformats.org/drawingml/2006/table",
            "http://schemas.openxmlformats.org/drawingml/2006/chart",
            "http://schemas.openxmlformats.org/drawingml/2006/diagram",
            "http://schemas.openxmlformats.org/presentationml/2006/ole",
            "http://schemas.openxmlformats.org/drawingml/2006/compatibility",
            "tbl",
            "chart",
            "relIds",
            "oleObj",
            "legacyDrawing",
            "uri");

    @Override
    protected void deserialize(XmlReader reader) {
        String elementName = reader.getLocalName();

        parseAttributes(reader);

        // An empty element has no content to parse or capture, so neither branch runs and neither
        // a typed child nor a fallback is set.
        if (reader.isEmptyElement()) {
            return;
        }

        // known content types are parsed, anything else is kept as raw XML
        switch (attributeNames.indexOf(uri)) {
            // Children are matched by local name only, so for example a tbl child is accepted
            // whichever of the five namespaces uri names.
            case 0:case 1:case 2:case 3:case 4:
            boolean __toSkipChild = false;
                // Nothing in this loop sets the flag, so every pass calls read to advance.
                while (((__toSkipChild) && (!reader.isEof())) || reader.read()) {
                    if ((reader.getNodeType() == 15) && StringUtil.areEqual(reader.getLocalName(),elementName)) {
                        break;
                    }
                    if (__toSkipChild) {
                        __toSkipChild = false;
                    }

                    if (reader.getNodeType() == 1) {
                        switch (attributeNames.indexOf(reader.getLocalName())) {
                            case 5:
                                // A repeated child of one kind replaces the earlier one, and
                                // children of different kinds can all be kept here, whereas the
                                // create methods keep just one.
                                table = new Table(reader);
                                break;
                            case 6:
                                chart = new Chart(reader);
                                break;
                            case 7:
                                smartArtRelIds = new SmartArtRelIds(reader);
                                break;
                            case 8:
                                oleObject = new OleObject2(reader);
                                break;
                            case 9:
                                legacyDrawing = new ShapeIdElement(reader);
                                break;
                            default:
                                // Any other child element aborts parsing with an exception.
                                throw new InvalidElementException(StringUtil.concat("Unknown element \"",reader.getLocalName(),"\""));
                        }
                    }


                }
                break;
            default:
                // Any uri outside positions 0 to 4 takes this path; the inner XML is copied as
                // text so write can emit it again through writeTo.
                fallbackContent = new  FallbackFactory().createFragment();
                fallbackContent.setInnerXml(reader.readInnerXml());
                break;
        }
    }

    private void parseAttributes(XmlReader reader){
        // Namespace of the element itself, used to decide whether an attribute's prefix counts as
        // local.
        String uriStSpPr = reader.getNamespaceUri();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // An attribute whose prefix resolves to the element's namespace is looked up by its
            // local name; any other is looked up by its full qualified name, so a foreign-prefixed
            // x:uri gets no match and throws.
            switch (attributeNames.indexOf(StringUtil.areEqual(reader.lookupNamespace(reader.getPrefix()),uriStSpPr) ? reader.getLocalName() :reader.getName())) {
                case 10:
                    uri = reader.getValue();
                    break;
                default:
                    // Unlike the effect elements, unknown attributes are rejected rather than
                    // ignored.
                    throw new InvalidElementException(StringUtil.concat("Unknown attribute \"",reader.getName(),"\""));
            }
        }
        // Returns the reader from the last attribute to the element, so the isEmptyElement check
        // in deserialize sees the element node.
        reader.moveToElement();
    }
    GraphicalObjectData(XmlReader reader) {
        readElement(reader);
    }
     GraphicalObjectData() {
        init();
    }
    @Override
    protected void resetDefaults() {
        uri = "";
    }

    @Override
    protected void initChildren() {
        // Each factory pairs a fixed identifier string with a create call on the enclosing
        // instance, so children it creates land in this object's fields.
        tableFactory = new Table.TableFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectDataElementData.AddTableInternal()";
            }

            @Override
            public Table createTable() {
                return GraphicalObjectData.this.createTable();
            }
        };

        chartFactory = new Chart.ChartFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectDataElementData.AddChartRefInternal()";
            }

            @Override
            public Chart createChart() {
                return GraphicalObjectData.this.createChart();
            }
        };


        smartArtRelIdsFactory = new SmartArtRelIds.SmartArtRelIdsFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectDataElementData.AddSmartArtRelIdsInternal()";
            }

            @Override
            public SmartArtRelIds createSmartArtRelIds() {
                return GraphicalObjectData.this.createSmartArtRelIds();
            }
        };



        oleObjectFactory = new OleObject2.OleObjectFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectDataElementData.AddOleObjInternal()";
            }

            @Override
            public OleObject2 createOleObject() {
                return GraphicalObjectData.this.createOleObject();
            }
        };

        legacyDrawingFactory = new ShapeIdElement.ShapeIdElementBuilder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectDataElementData.AddLegacyDiagramCompatInternal()";
            }

            @Override
            public ShapeIdElement build() {
                return GraphicalObjectData.this.createLegacyDrawing();
            }
        };
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // The attribute goes out before any child element is written.
        if (uri != null) {
            writer.writeAttributeString("uri",uri);
        }

        // Chart is written before table regardless of the order they were read; each typed child
        // asserts that uri names its own namespace, so a child set while uri names another one
        // fails the debug check.
        if (chart != null) {
            Debug.Check.assertTrue("http://schemas.openxmlformats.org/drawingml/2006/chart".equals(uri));
            chart.write("c", writer, "chart");
        }
        if (table != null) {
            Debug.Check.assertTrue("http://schemas.openxmlformats.org/drawingml/2006/table".equals(uri));
            table.write("a", writer, "tbl");
        }
        if (smartArtRelIds != null) {
            Debug.Check.assertTrue("http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(uri));
            smartArtRelIds.write("dgm", writer, "relIds");
        }
        if (oleObject != null) {
            Debug.Check.assertTrue("http://schemas.openxmlformats.org/presentationml/2006/ole".equals(uri));
            oleObject.write("p", writer, "oleObj");
        }
        if (legacyDrawing != null) {
            Debug.Check.assertTrue("http://schemas.openxmlformats.org/drawingml/2006/compatibility".equals(uri));
            legacyDrawing.write("com", writer, "legacyDrawing");
        }



        // The fallback fragment follows any typed children; after parsing, only one of the two
        // kinds of content is present.
        if (fallbackContent != null) {
            fallbackContent.writeTo(writer);
        }


        writer.writeEndElement();

    }
    /**
     * Rejects a second table, then clears every slot including the fallback, so the new table
     * becomes the only content; the other create methods follow the same rule for their own kind.
     */
    private Table createTable(){
        if (table != null) {
            throw new InvalidElementException("Only one <table> element can be added.");
        }
        clearChildren();
        table = new Table();
        return table;
    }

    private Chart createChart(){
        if (chart != null) {
            throw new InvalidElementException("Only one <chart> element can be added.");
        }
        clearChildren();
        chart = new Chart();
        return chart;
    }

    private SmartArtRelIds createSmartArtRelIds(){
        if (smartArtRelIds != null) {
            throw new InvalidElementException("Only one <smartArtRelId> element can be added.");
        }
        clearChildren();
        smartArtRelIds = new SmartArtRelIds();
        return smartArtRelIds;
    }

    private OleObject2 createOleObject(){
        if (oleObject != null) {
            throw new InvalidElementException("Only one <oleObj> element can be added.");
        }
        clearChildren();
        oleObject = new OleObject2();
        return oleObject;
    }

    private ShapeIdElement createLegacyDrawing(){
        if (legacyDrawing != null) {
            throw new InvalidElementException("Only one <legacyDrawing> element can be added.");
        }
        clearChildren();
        legacyDrawing = new ShapeIdElement();
        return legacyDrawing;
    }

    /**
     * Empties all typed children and the fallback but leaves uri unchanged, so switching the child
     * kind in code also needs setUri to keep the write-time checks satisfied.
     */
    private void clearChildren(){
        fallbackContent = null;
        table = null;
        chart = null;
        smartArtRelIds = null;
        oleObject = null;
        legacyDrawing = null;
    }

    public final XmlFragment getFallbackContent() {
        return this.fallbackContent;
    }

    public final void setFallbackContent(XmlFragment value) {
        fallbackContent = value;
        table = null;
        chart = null;
    }

    public final String getUri() {
        return this.uri;
    }

    public final void setUri(String value) {
        uri = value;
    }

    public final Table getTable() {
        return this.table;
    }


    public final Chart getChart() {
        return this.chart;
    }



    public final SmartArtRelIds getSmartArtRelIds() {
        return this.smartArtRelIds;
    }



    public final OleObject2 getOleObject() {
        return this.oleObject;
    }



    public final ShapeIdElement getLegacyDrawing() {
        return this.legacyDrawing;
    }
}
