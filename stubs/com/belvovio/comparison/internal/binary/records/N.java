// Stand-in for the diagram engine's document (internal.binary.records.N, the class the tree holds
// as internal.binary.records.VisioDocument, which needs the engine's missing core to compile).
// Reading hands on to Apache POI's VSDX reader (XDGF): pages, page sheets, shapes with their cells
// (taken from the shape, its master shape or its styles), text, character, hyperlink and
// connection rows, masters and connects. Masters are looked up in stencils (.vssx) the same way.
// Writing a diagram is done by no served package: save writes the plainest VSDX that holds the
// pages, the shapes with their cells, text and sections, and the connects; shapes get a plain
// rectangle (or, for 1-D shapes, line) geometry, and masters are not written. Binary Visio files
// (vsd, vss, vst) and the XML drawing format (vdx) are not read.
package com.belvovio.comparison.internal.binary.records;

import com.microsoft.schemas.office.visio.x2012.main.MasterType;
import com.microsoft.schemas.office.visio.x2012.main.MastersDocument;
import com.microsoft.schemas.office.visio.x2012.main.PageType;
import com.microsoft.schemas.office.visio.x2012.main.PagesDocument;
import com.microsoft.schemas.office.visio.x2012.main.RowType;
import com.microsoft.schemas.office.visio.x2012.main.SectionType;
import com.microsoft.schemas.office.visio.x2012.main.ShapeSheetType;
import com.microsoft.schemas.office.visio.x2012.main.TextType;
import com.microsoft.schemas.office.visio.x2012.main.CellType;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.xdgf.usermodel.XDGFCell;
import org.apache.poi.xdgf.usermodel.XDGFConnection;
import org.apache.poi.xdgf.usermodel.XDGFPage;
import org.apache.poi.xdgf.usermodel.XDGFShape;
import org.apache.poi.xdgf.usermodel.XDGFSheet;
import org.apache.poi.xdgf.usermodel.XmlVisioDocument;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class N {

    private static final String MASTERS_TYPE = "application/vnd.ms-visio.masters+xml";
    private static final String PAGES_TYPE = "application/vnd.ms-visio.pages+xml";
    private static final String NS = "http://schemas.microsoft.com/office/visio/2012/main";
    private static final String REL_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String VISIO_REL = "http://schemas.microsoft.com/visio/2010/relationships/";

    private final cv pages = new cv();
    private final Masters masters = new Masters();
    private final List<XDGFPage> sourcePages = new ArrayList<>();
    private XmlVisioDocument source;

    /** An empty diagram. */
    public N() {
    }

    /** Reads a VSDX (or VSSX, VSTX, VSDM ...) diagram. */
    public N(InputStream stream) throws IOException {
        source = new XmlVisioDocument(stream);
        OPCPackage opc = source.getPackage();
        Map<Long, Master> masterById = readMasters(opc);
        masters.addAll(masterById.values());
        Map<Long, PageType> pageTypes = new HashMap<>();
        for (PackagePart part : opc.getPartsByContentType(PAGES_TYPE)) {
            try (InputStream in = part.getInputStream()) {
                for (PageType pageType : PagesDocument.Factory.parse(in).getPages().getPageArray()) {
                    pageTypes.put(pageType.getID(), pageType);
                }
            } catch (org.apache.xmlbeans.XmlException e) {
                throw new IOException(e);
            }
        }
        Map<Long, DiagramPage> pageById = new HashMap<>();
        for (XDGFPage xdgfPage : source.getPages()) {
            DiagramPage page = readPage(xdgfPage, pageTypes.get(xdgfPage.getID()), masterById);
            pages.add(page);
            sourcePages.add(xdgfPage);
            pageById.put(xdgfPage.getID(), page);
        }
        for (Map.Entry<Long, DiagramPage> entry : pageById.entrySet()) {
            PageType pageType = pageTypes.get(entry.getKey());
            if (pageType != null && pageType.isSetBackPage()) {
                entry.getValue().a(pageById.get(pageType.getBackPage()));
            }
        }
    }

    /** The pages. */
    public cv ebk() {
        return pages;
    }

    /** The masters. */
    public Masters ebj() {
        return masters;
    }

    /**
     * Adds the master with the given name (or universal name) from the stencil or drawing at the
     * path to this diagram's masters, and returns its id. Fails when the file has no such master.
     */
    public int aQ(String path, String masterName) throws Exception {
        OPCPackage stencil = OPCPackage.open(path, PackageAccess.READ);
        try {
            for (Master master : readMasters(stencil).values()) {
                if (master.getName().equals(masterName) || master.getNameU().equals(masterName)) {
                    masters.b(master);
                    return (int) master.getID();
                }
            }
        } finally {
            stencil.revert();
        }
        throw new IllegalArgumentException("Master '" + masterName + "' is not in " + path);
    }

    /**
     * Adds an instance of the named master to the page with the index and returns its id. A 2-D
     * master is placed with its pin at (x, y) and the given width and height; a 1-D master runs
     * from (x, y) to (width, height).
     */
    public long a(double x, double y, double width, double height, String masterName, int pageIndex) throws Exception {
        Shape shape = new Shape();
        Master master = findMaster(masterName);
        shape.setOneD(master.isOneD());
        if (master.isOneD()) {
            shape.getXForm1D().elb().setValue(x);
            shape.getXForm1D().elc().setValue(y);
            shape.getXForm1D().eld().setValue(width);
            shape.getXForm1D().ele().setValue(height);
            shape.placeBetweenEnds();
        } else {
            shape.moveTo(x, y);
            shape.setWidth(width);
            shape.setHeight(height);
            shape.getXForm().ekV().setValue(width / 2);
            shape.getXForm().ekW().setValue(height / 2);
        }
        return a(shape, masterName, pageIndex);
    }

    /** Adds the shape, as an instance of the named master, to the page with the index. */
    public long a(Shape shape, String masterName, int pageIndex) throws Exception {
        if (pageIndex < 0 || pageIndex >= pages.size()) {
            throw new IndexOutOfBoundsException("Page index " + pageIndex + " is out of range");
        }
        Master master = findMaster(masterName);
        DiagramPage page = pages.get(pageIndex);
        long id = 0;
        for (Shape existing : page.getShapes()) {
            for (Shape candidate : existing.flatten(new ArrayList<>())) {
                id = Math.max(id, candidate.getID());
            }
        }
        shape.setID(id + 1);
        shape.setMaster(master);
        shape.setName(masterName);
        shape.setNameU(masterName);
        page.getShapes().add(shape);
        return shape.getID();
    }

    private Master findMaster(String masterName) {
        bW master = masters.xr(masterName);
        if (master == null) {
            throw new IllegalArgumentException("Master '" + masterName + "' is not in the diagram");
        }
        return master instanceof Master ? (Master) master : new Master(master.getID(), master.getName(), master.getNameU());
    }

    /** Saves the diagram; only the VSDX format is written. */
    public void save(OutputStream stream, int saveFormat) throws Exception {
        if (saveFormat != SaveFileFormat.VSDX) {
            throw new UnsupportedOperationException("Save format " + saveFormat + " is not supported");
        }
        writeVsdx(stream);
    }

    public void dispose() {
        if (source != null) {
            source.getPackage().revert();
            source = null;
        }
    }

    /** The page as POI read it, for rendering; null for a diagram that was not read. */
    XDGFPage sourcePage(int index) {
        return index < sourcePages.size() ? sourcePages.get(index) : null;
    }

    // ---- reading ----

    private static Map<Long, Master> readMasters(OPCPackage opc) throws IOException {
        Map<Long, Master> result = new LinkedHashMap<>();
        try {
            for (PackagePart part : opc.getPartsByContentType(MASTERS_TYPE)) {
                MasterType[] masterTypes;
                try (InputStream in = part.getInputStream()) {
                    masterTypes = MastersDocument.Factory.parse(in).getMasters().getMasterArray();
                }
                for (MasterType masterType : masterTypes) {
                    Master master = new Master(masterType.getID(), masterType.getName(), masterType.isSetNameU() ? masterType.getNameU() : null);
                    if (masterType.getRel() != null) {
                        PackagePart contents = part.getRelatedPart(part.getRelationship(masterType.getRel().getId()));
                        try (InputStream in = contents.getInputStream()) {
                            master.setOneD(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("N=\"BeginX\""));
                        }
                    }
                    result.put(masterType.getID(), master);
                }
            }
        } catch (org.apache.xmlbeans.XmlException | org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
            throw new IOException(e);
        }
        return result;
    }

    private static DiagramPage readPage(XDGFPage xdgfPage, PageType pageType, Map<Long, Master> masters) {
        DiagramPage page = new DiagramPage();
        page.setID((int) xdgfPage.getID());
        page.setName(xdgfPage.getName());
        page.setNameU(pageType != null && pageType.isSetNameU() ? pageType.getNameU() : xdgfPage.getName());
        if (pageType != null && pageType.isSetBackground()) {
            page.SM(pageType.getBackground() ? 2 : 1);
        }
        if (pageType != null && pageType.isSetReviewerID()) {
            page.aL((int) pageType.getReviewerID());
        }
        XDGFSheet sheet = xdgfPage.getPageSheet();
        page.efe().load(name -> {
            XDGFCell cell = sheet == null ? null : sheet.getCell(name);
            return cell == null ? null : cell.getValue();
        });
        for (XDGFShape xdgfShape : xdgfPage.getContent().getTopLevelShapes()) {
            page.getShapes().add(readShape(xdgfShape, masters));
        }
        for (XDGFConnection connection : xdgfPage.getContent().getConnections()) {
            Connect connect = new Connect();
            connect.setFromSheet(connection.getFromShape().getID());
            connect.setFromCell(connection.getFromCellName() == null ? "" : connection.getFromCellName());
            connect.setFromPart(connection.getFromPart() == null ? Integer.MIN_VALUE : connection.getFromPart());
            connect.setToSheet(connection.getToShape().getID());
            connect.setToCell(connection.getToCellName() == null ? "" : connection.getToCellName());
            connect.setToPart(connection.getToPart() == null ? Integer.MIN_VALUE : connection.getToPart());
            page.efc().add(connect);
        }
        return page;
    }

    private static Shape readShape(XDGFShape xdgfShape, Map<Long, Master> masters) {
        ShapeSheetType xml = xdgfShape.getXmlObject();
        Shape shape = new Shape();
        shape.setID(xdgfShape.getID());
        String name = xml.isSetName() ? xml.getName() : xml.isSetNameU() ? xml.getNameU() : "Sheet." + xdgfShape.getID();
        shape.setName(name);
        shape.setNameU(xml.isSetNameU() ? xml.getNameU() : name);
        String type = xml.isSetType() ? xml.getType() : xdgfShape.hasShapes() ? "Group" : "Shape";
        shape.setType(Math.max(0, Arrays.asList(Shape.TYPE_NAMES).indexOf(type)));
        shape.setOneD(xdgfShape.isShape1D());
        if (xml.isSetMaster()) {
            shape.setMaster(masters.get(xml.getMaster()));
        }
        Function<String, String> cells = cellName -> cellValue(xdgfShape, cellName);
        shape.getXForm().load(cells);
        shape.getXForm1D().load(cells);
        shape.getFill().load(cells);
        shape.getLine().load(cells);
        shape.getTextBlock().load(cells);
        for (RowType row : rows(xdgfShape, "Character")) {
            Char character = new Char();
            character.setIX((int) row.getIX());
            character.load(cellName -> rowValue(row, cellName));
            shape.getChars().add(character);
        }
        for (RowType row : rows(xdgfShape, "Hyperlink")) {
            Hyperlink hyperlink = new Hyperlink();
            hyperlink.setName(row.getN() == null ? "" : row.getN());
            hyperlink.load(cellName -> rowValue(row, cellName));
            shape.getHyperlinks().add(hyperlink);
        }
        for (RowType row : rows(xdgfShape, "Connection")) {
            Connection connection = new Connection();
            connection.setIX((int) row.getIX());
            connection.setID((int) row.getIX());
            connection.setName(row.getN() == null ? "" : row.getN());
            connection.setNameU(connection.getName());
            readNumber(rowValue(row, "X"), connection.getX()::setValue);
            readNumber(rowValue(row, "Y"), connection.getY()::setValue);
            readNumber(rowValue(row, "DirX"), connection.getDirX()::setValue);
            readNumber(rowValue(row, "DirY"), connection.getDirY()::setValue);
            readNumber(rowValue(row, "AutoGen"), value -> connection.getAutoGen().setValue((int) value));
            if (rowValue(row, "Prompt") != null) {
                connection.getPrompt().setValue(rowValue(row, "Prompt"));
            }
            shape.getConnections().add(connection);
        }
        readText(xdgfShape, shape.getText().ejx());
        if (xdgfShape.hasShapes()) {
            for (XDGFShape child : xdgfShape.getShapes()) {
                shape.getShapes().add(readShape(child, masters));
            }
        }
        return shape;
    }

    /** The shape's own value of the cell, else its master shape's, else its styles'. */
    private static String cellValue(XDGFShape xdgfShape, String cellName) {
        for (XDGFShape shape = xdgfShape; shape != null; shape = shape.hasMasterShape() ? shape.getMasterShape() : null) {
            XDGFCell cell = shape.getCell(cellName);
            if (cell != null) {
                return cell.getValue();
            }
        }
        for (XDGFSheet style : Arrays.asList(xdgfShape.getLineStyle(), xdgfShape.getFillStyle(), xdgfShape.getTextStyle())) {
            XDGFCell cell = style == null ? null : style.getCell(cellName);
            if (cell != null) {
                return cell.getValue();
            }
        }
        return null;
    }

    /** The rows of the shape's section with the name, else of its master shape's, else of its text style's. */
    private static List<RowType> rows(XDGFShape xdgfShape, String sectionName) {
        List<com.microsoft.schemas.office.visio.x2012.main.SheetType> sheets = new ArrayList<>();
        for (XDGFShape shape = xdgfShape; shape != null; shape = shape.hasMasterShape() ? shape.getMasterShape() : null) {
            sheets.add(shape.getXmlObject());
        }
        if ("Character".equals(sectionName)) {
            XDGFSheet style = null;
            for (XDGFShape shape = xdgfShape; shape != null && style == null; shape = shape.hasMasterShape() ? shape.getMasterShape() : null) {
                style = shape.getTextStyle();
            }
            style = style == null ? xdgfShape.getDocument().getDefaultTextStyle() : style;
            if (style != null) {
                sheets.add(((org.apache.poi.xdgf.usermodel.XDGFStyleSheet) style).getXmlObject());
            }
        }
        for (com.microsoft.schemas.office.visio.x2012.main.SheetType sheet : sheets) {
            for (SectionType section : sheet.getSectionArray()) {
                if (sectionName.equals(section.getN())) {
                    List<RowType> rows = new ArrayList<>();
                    for (RowType row : section.getRowArray()) {
                        if (!row.getDel()) {
                            rows.add(row);
                        }
                    }
                    return rows;
                }
            }
        }
        return new ArrayList<>();
    }

    /** Sets a number cell from its text; an empty, themed or formula-only value leaves it unset. */
    private static void readNumber(String value, java.util.function.DoubleConsumer cell) {
        try {
            if (value != null && !value.isEmpty()) {
                cell.accept(Double.parseDouble(value));
            }
        } catch (NumberFormatException notANumber) {
            // The cell keeps its unset value.
        }
    }

    private static String rowValue(RowType row, String cellName) {
        for (CellType cell : row.getCellArray()) {
            if (cellName.equals(cell.getN())) {
                return cell.getV();
            }
        }
        return null;
    }

    /** Text runs become ez entries and character markers Cp entries, in document order. */
    private static void readText(XDGFShape xdgfShape, List<Object> entries) {
        TextType text = null;
        for (XDGFShape shape = xdgfShape; shape != null && text == null; shape = shape.hasMasterShape() ? shape.getMasterShape() : null) {
            text = shape.getXmlObject().isSetText() ? shape.getXmlObject().getText() : null;
        }
        if (text == null) {
            return;
        }
        for (Node node = text.getDomNode().getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                if (!node.getNodeValue().isEmpty()) {
                    entries.add(new ez(node.getNodeValue()));
                }
            } else if (node.getNodeType() == Node.ELEMENT_NODE) {
                if ("cp".equals(node.getLocalName())) {
                    String ix = ((Element) node).getAttribute("IX");
                    entries.add(new Cp(ix.isEmpty() ? 0 : Integer.parseInt(ix)));
                } else if ("fld".equals(node.getLocalName())) {
                    entries.add(new ez(node.getTextContent()));
                }
            }
        }
    }

    // ---- writing ----

    private void writeVsdx(OutputStream stream) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(stream);
        StringBuilder types = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + "<Override PartName=\"/visio/document.xml\" ContentType=\"application/vnd.ms-visio.drawing.main+xml\"/>"
                + "<Override PartName=\"/visio/pages/pages.xml\" ContentType=\"" + PAGES_TYPE + "\"/>");
        StringBuilder pagesXml = new StringBuilder(header("Pages"));
        StringBuilder pageRels = new StringBuilder(relationshipsHeader());
        for (int i = 0; i < pages.size(); i++) {
            DiagramPage page = pages.get(i);
            types.append("<Override PartName=\"/visio/pages/page").append(i + 1)
                    .append(".xml\" ContentType=\"application/vnd.ms-visio.page+xml\"/>");
            pageRels.append(relationship(i + 1, "page", "page" + (i + 1) + ".xml"));
            pagesXml.append("<Page ID=\"").append(i).append("\" NameU=\"").append(Xml.escape(page.getNameU()))
                    .append("\" Name=\"").append(Xml.escape(page.getName())).append('"');
            if (page.efG() != 0) {
                pagesXml.append(" Background=\"").append(page.efG() == 2 ? 1 : 0).append('"');
            }
            if (page.efH() != null && pages.contains(page.efH())) {
                pagesXml.append(" BackPage=\"").append(pages.indexOf(page.efH())).append('"');
            }
            pagesXml.append("><PageSheet LineStyle=\"0\" FillStyle=\"0\" TextStyle=\"0\">");
            page.efe().write(pagesXml);
            pagesXml.append("</PageSheet><Rel r:id=\"rId").append(i + 1).append("\"/></Page>");
        }
        types.append("</Types>");
        pagesXml.append("</Pages>");
        pageRels.append("</Relationships>");
        entry(zip, "[Content_Types].xml", types.toString());
        entry(zip, "_rels/.rels", relationshipsHeader() + "<Relationship Id=\"rId1\" Type=\"" + VISIO_REL
                + "document\" Target=\"visio/document.xml\"/></Relationships>");
        entry(zip, "visio/document.xml", header("VisioDocument")
                + "<DocumentSettings DefaultTextStyle=\"0\" DefaultLineStyle=\"0\" DefaultFillStyle=\"0\" DefaultGuideStyle=\"0\"/>"
                + "<StyleSheets><StyleSheet ID=\"0\" NameU=\"No Style\" Name=\"No Style\">"
                + "<Cell N=\"LineWeight\" V=\"0.01041666666666667\"/><Cell N=\"LineColor\" V=\"#000000\"/>"
                + "<Cell N=\"LinePattern\" V=\"1\"/><Cell N=\"LineCap\" V=\"0\"/><Cell N=\"FillForegnd\" V=\"#FFFFFF\"/>"
                + "<Cell N=\"FillBkgnd\" V=\"#000000\"/><Cell N=\"FillPattern\" V=\"1\"/>"
                + "<Section N=\"Character\"><Row IX=\"0\"><Cell N=\"Font\" V=\"Calibri\"/><Cell N=\"Color\" V=\"#000000\"/>"
                + "<Cell N=\"Size\" V=\"0.1666666666666667\"/></Row></Section></StyleSheet></StyleSheets></VisioDocument>");
        entry(zip, "visio/_rels/document.xml.rels", relationshipsHeader() + relationship(1, "pages", "pages/pages.xml")
                + "</Relationships>");
        entry(zip, "visio/pages/pages.xml", pagesXml.toString());
        entry(zip, "visio/pages/_rels/pages.xml.rels", pageRels.toString());
        for (int i = 0; i < pages.size(); i++) {
            entry(zip, "visio/pages/page" + (i + 1) + ".xml", pageContents(pages.get(i)));
        }
        zip.finish();
        zip.flush();
    }

    private static String pageContents(DiagramPage page) {
        // Ids are kept where they are unique on the page; a repeated or missing id gets a new one.
        Map<Shape, Long> ids = new LinkedHashMap<>();
        Map<Long, Long> firstIds = new HashMap<>();
        List<Shape> all = new ArrayList<>();
        for (Shape shape : page.getShapes()) {
            shape.flatten(all);
        }
        long next = 0;
        for (Shape shape : all) {
            next = Math.max(next, shape.getID());
        }
        for (Shape shape : all) {
            if (shape.getID() > 0 && !firstIds.containsKey(shape.getID())) {
                firstIds.put(shape.getID(), shape.getID());
                ids.put(shape, shape.getID());
            } else {
                ids.put(shape, ++next);
            }
        }
        StringBuilder xml = new StringBuilder(header("PageContents")).append("<Shapes>");
        for (Shape shape : page.getShapes()) {
            writeShape(shape, ids, xml);
        }
        xml.append("</Shapes>");
        StringBuilder connects = new StringBuilder();
        for (Connect connect : page.efc()) {
            if (firstIds.containsKey(connect.getFromSheet()) && firstIds.containsKey(connect.getToSheet())) {
                connects.append("<Connect FromSheet=\"").append(connect.getFromSheet())
                        .append("\" FromCell=\"").append(Xml.escape(connect.getFromCell()))
                        .append("\" ToSheet=\"").append(connect.getToSheet())
                        .append("\" ToCell=\"").append(Xml.escape(connect.getToCell())).append('"');
                if (connect.getFromPart() != Integer.MIN_VALUE) {
                    connects.append(" FromPart=\"").append(connect.getFromPart()).append('"');
                }
                if (connect.getToPart() != Integer.MIN_VALUE) {
                    connects.append(" ToPart=\"").append(connect.getToPart()).append('"');
                }
                connects.append("/>");
            }
        }
        if (connects.length() > 0) {
            xml.append("<Connects>").append(connects).append("</Connects>");
        }
        return xml.append("</PageContents>").toString();
    }

    /** A cell of a connection point, when it is set. */
    private static void writeCell(StringBuilder xml, String name, Object value) {
        if (value != null) {
            xml.append("<Cell N=\"").append(name).append("\" V=\"").append(Xml.escape(String.valueOf(value))).append("\"/>");
        }
    }

    private static void writeShape(Shape shape, Map<Shape, Long> ids, StringBuilder xml) {
        xml.append("<Shape ID=\"").append(ids.get(shape)).append("\" NameU=\"").append(Xml.escape(shape.getNameU()))
                .append("\" Name=\"").append(Xml.escape(shape.getName())).append("\" Type=\"")
                .append(shape.getType() == 0 ? "Group" : shape.getType() == 2 ? "Guide" : "Shape")
                .append("\" LineStyle=\"0\" FillStyle=\"0\" TextStyle=\"0\">");
        for (CellBlock section : shape.sections()) {
            section.write(xml);
        }
        // Character rows are numbered from 0 in the file, and the text's markers follow them.
        Map<Integer, Integer> rowOf = new HashMap<>();
        if (!shape.getChars().isEmpty()) {
            xml.append("<Section N=\"Character\">");
            for (int i = 0; i < shape.getChars().size(); i++) {
                rowOf.putIfAbsent(shape.getChars().get(i).getIX(), i);
                xml.append("<Row IX=\"").append(i).append("\">");
                shape.getChars().get(i).write(xml);
                xml.append("</Row>");
            }
            xml.append("</Section>");
        }
        if (shape.getConnections().getCount() > 0) {
            xml.append("<Section N=\"Connection\">");
            for (int i = 0; i < shape.getConnections().getCount(); i++) {
                Connection connection = shape.getConnections().get(i);
                xml.append("<Row IX=\"").append(i).append("\">");
                writeCell(xml, "X", connection.getX().isUndefined() ? null : connection.getX().getValue());
                writeCell(xml, "Y", connection.getY().isUndefined() ? null : connection.getY().getValue());
                writeCell(xml, "DirX", connection.getDirX().isUndefined() ? null : connection.getDirX().getValue());
                writeCell(xml, "DirY", connection.getDirY().isUndefined() ? null : connection.getDirY().getValue());
                writeCell(xml, "AutoGen", connection.getAutoGen().isUndefined() ? null : connection.getAutoGen().getValue());
                writeCell(xml, "Prompt", connection.getPrompt().isUndefined() ? null : connection.getPrompt().getValue());
                xml.append("</Row>");
            }
            xml.append("</Section>");
        }
        if (!shape.getHyperlinks().isEmpty()) {
            xml.append("<Section N=\"Hyperlink\">");
            for (int i = 0; i < shape.getHyperlinks().size(); i++) {
                String name = shape.getHyperlinks().get(i).getName();
                xml.append("<Row N=\"").append(Xml.escape(name == null || name.isEmpty() ? "Row_" + (i + 1) : name)).append("\">");
                shape.getHyperlinks().get(i).write(xml);
                xml.append("</Row>");
            }
            xml.append("</Section>");
        }
        if (shape.getType() != 0) {
            xml.append("<Section N=\"Geometry\" IX=\"0\">");
            double[][] points = shape.getOneD()
                    ? new double[][]{{0, 0.5}, {1, 0.5}}
                    : new double[][]{{0, 0}, {1, 0}, {1, 1}, {0, 1}, {0, 0}};
            if (shape.getOneD()) {
                xml.append("<Cell N=\"NoFill\" V=\"1\"/>");
            }
            for (int i = 0; i < points.length; i++) {
                xml.append("<Row T=\"").append(i == 0 ? "RelMoveTo" : "RelLineTo").append("\" IX=\"").append(i + 1)
                        .append("\"><Cell N=\"X\" V=\"").append(points[i][0]).append("\"/><Cell N=\"Y\" V=\"")
                        .append(points[i][1]).append("\"/></Row>");
            }
            xml.append("</Section>");
        }
        if (!shape.getText().ejx().isEmpty()) {
            xml.append("<Text>");
            for (Object entry : shape.getText().ejx()) {
                if (entry instanceof Cp) {
                    xml.append("<cp IX=\"").append(rowOf.getOrDefault(((Cp) entry).getIX(), 0)).append("\"/>");
                } else if (entry instanceof ez && ((ez) entry).getText() != null) {
                    xml.append(Xml.escape(((ez) entry).getText()));
                }
            }
            xml.append("</Text>");
        }
        if (!shape.getShapes().isEmpty()) {
            xml.append("<Shapes>");
            for (Shape child : shape.getShapes()) {
                writeShape(child, ids, xml);
            }
            xml.append("</Shapes>");
        }
        xml.append("</Shape>");
    }

    private static String header(String root) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><" + root + " xmlns=\"" + NS
                + "\" xmlns:r=\"" + REL_NS + "\" xml:space=\"preserve\">";
    }

    private static String relationshipsHeader() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">";
    }

    private static String relationship(int id, String type, String target) {
        return "<Relationship Id=\"rId" + id + "\" Type=\"" + VISIO_REL + type + "\" Target=\"" + target + "\"/>";
    }

    private static void entry(ZipOutputStream zip, String name, String content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** The masters of a diagram. */
    public static class Masters extends RecordList<bW> {

        /** The master with the name or universal name, or null. */
        public bW xr(String name) {
            for (bW master : this) {
                if (master.getName().equals(name) || master.getNameU().equals(name)) {
                    return master;
                }
            }
            return null;
        }

        /** Adds the master unless one of that name is there already. */
        public void b(bW master) {
            if (master != null && xr(master.getName()) == null) {
                add(master);
            }
        }
    }
}
