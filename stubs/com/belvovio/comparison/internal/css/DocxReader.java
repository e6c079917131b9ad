// Stand-in support: builds the node tree of a document from a DOCX package opened with Apache POI
// (XWPF). It walks the WordprocessingML elements: sections, paragraphs, runs with their character
// formatting, tables, headers and footers, fields and hyperlinks (as field marks), bookmarks,
// comments, footnotes, pictures, content controls and tracked insertions, deletions and
// formatting changes; and it reads the document properties.
package com.belvovio.comparison.internal.css;

import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.xwpf.usermodel.XWPFComment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFFootnote;
import org.apache.poi.xwpf.usermodel.XWPFHeaderFooter;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class DocxReader {
    private final Document3<?> doc;
    private final XWPFDocument x;
    private final Map<String, hL> lists = new HashMap<>();
    private POIXMLDocumentPart part;

    DocxReader(Document3<?> doc, XWPFDocument x) {
        this.doc = doc;
        this.x = x;
        this.part = x;
    }

    void read() throws Exception {
        ll section = doc.appendChild(new ll(doc));
        E body = section.appendChild(new E(doc));
        Element bodyElement = child((Element) x.getDocument().getDomNode(), "body");
        for (Element e : children(bodyElement)) {
            switch (e.getLocalName()) {
                case "p":
                    body.appendChild(paragraph(e));
                    Element sectPr = child(child(e, "pPr"), "sectPr");
                    if (sectPr != null) {
                        readSection(section, sectPr);
                        section = doc.appendChild(new ll(doc));
                        body = section.appendChild(new E(doc));
                    }
                    break;
                case "sectPr":
                    readSection(section, e);
                    break;
                default:
                    block(body, e);
                    break;
            }
        }
        if (!body.hasChildNodes()) {
            body.appendChild(new jE(doc));
        }
        readProperties();
    }

    // ---- blocks

    private void blocks(CompositeNode<?> parent, Element container) throws Exception {
        for (Element e : children(container)) {
            if ("p".equals(e.getLocalName())) {
                parent.appendChild(paragraph(e));
            } else {
                block(parent, e);
            }
        }
    }

    private void block(CompositeNode<?> parent, Element e) throws Exception {
        switch (e.getLocalName()) {
            case "tbl":
                parent.appendChild(table(e));
                break;
            case "sdt":
                lS tag = parent.appendChild(new lS(doc));
                blocks(tag, child(e, "sdtContent"));
                break;
            case "customXml":
                blocks(parent, e);
                break;
            default:
                break;
        }
    }

    private ml table(Element e) throws Exception {
        ml table = new ml(doc);
        Element tblPr = child(e, "tblPr");
        Element jc = child(tblPr, "jc");
        if (jc != null) {
            String v = attr(jc, "val");
            table.alignment = "center".equals(v) ? 1 : "right".equals(v) || "end".equals(v) ? 2 : 0;
        }
        for (Element tr : children(e)) {
            if (!"tr".equals(tr.getLocalName())) {
                continue;
            }
            kU row = table.appendChild(new kU(doc));
            Element height = child(child(tr, "trPr"), "trHeight");
            if (height != null) {
                row.getFormat().setHeight(twips(attr(height, "val")));
            }
            row.getFormat().setRepeatable(child(child(tr, "trPr"), "tblHeader") != null);
            for (Element tc : children(tr)) {
                if (!"tc".equals(tc.getLocalName())) {
                    continue;
                }
                X cell = row.appendChild(new X(doc));
                Element tcPr = child(tc, "tcPr");
                Element width = child(tcPr, "tcW");
                if (width != null && !"pct".equals(attr(width, "type"))) {
                    cell.format.width = twips(attr(width, "w"));
                }
                Element span = child(tcPr, "gridSpan");
                if (span != null) {
                    cell.format.span = Integer.parseInt(attr(span, "val"));
                }
                Element vMerge = child(tcPr, "vMerge");
                if (vMerge != null) {
                    cell.format.verticalMerge = "restart".equals(attr(vMerge, "val")) ? 1 : 2;
                }
                blocks(cell, tc);
                if (!cell.hasChildNodes()) {
                    cell.appendChild(new jE(doc));
                }
            }
        }
        return table;
    }

    // ---- paragraphs

    private jE paragraph(Element p) throws Exception {
        jE paragraph = new jE(doc);
        Element pPr = child(p, "pPr");
        if (pPr != null) {
            Element style = child(pPr, "pStyle");
            if (style != null) {
                XWPFStyle s = x.getStyles() == null ? null : x.getStyles().getStyle(attr(style, "val"));
                paragraph.format.styleName = s != null && s.getName() != null ? s.getName() : attr(style, "val");
            }
            Element jc = child(pPr, "jc");
            if (jc != null) {
                String v = attr(jc, "val");
                paragraph.format.alignment = "center".equals(v) ? 1 : "right".equals(v) || "end".equals(v) ? 2
                        : "both".equals(v) ? 3 : "distribute".equals(v) ? 4 : 0;
            }
            Element spacing = child(pPr, "spacing");
            if (spacing != null) {
                paragraph.format.spaceBefore = twips(attr(spacing, "before"));
                paragraph.format.spaceAfter = twips(attr(spacing, "after"));
                paragraph.format.spaceBeforeAuto = "1".equals(attr(spacing, "beforeAutospacing")) || "true".equals(attr(spacing, "beforeAutospacing"));
            }
            Element ind = child(pPr, "ind");
            if (ind != null) {
                paragraph.format.leftIndent = twips(first(attr(ind, "left"), attr(ind, "start")));
                paragraph.format.rightIndent = twips(first(attr(ind, "right"), attr(ind, "end")));
                paragraph.format.firstLineIndent = attr(ind, "hanging") != null ? -twips(attr(ind, "hanging")) : twips(attr(ind, "firstLine"));
            }
            Element numPr = child(pPr, "numPr");
            if (numPr != null && child(numPr, "numId") != null) {
                String numId = attr(child(numPr, "numId"), "val");
                if (!"0".equals(numId)) {
                    paragraph.listFormat.list = lists.computeIfAbsent(numId, id -> doc.lists.add());
                    Element ilvl = child(numPr, "ilvl");
                    paragraph.listFormat.levelNumber = ilvl == null ? 0 : Integer.parseInt(attr(ilvl, "val"));
                }
            }
            font(paragraph.markFont, child(pPr, "rPr"));
        }
        inlines(paragraph, p, null);
        resolveFields(paragraph);
        return paragraph;
    }

    /** Reads the inline content of a paragraph (or of a hyperlink, tag or revision inside it). */
    private void inlines(CompositeNode<?> parent, Element container, kO revision) throws Exception {
        for (Element e : children(container)) {
            switch (e.getLocalName()) {
                case "r":
                    run(parent, e, revision);
                    break;
                case "ins":
                case "del":
                case "moveTo":
                case "moveFrom":
                    kO group = new kO(doc, e.getLocalName().startsWith("move") ? 4 : "ins".equals(e.getLocalName()) ? 0 : 1,
                            attr(e, "author"), date(attr(e, "date")));
                    inlines(parent, e, group);
                    break;
                case "hyperlink":
                    String target = attr(e, "anchor");
                    String id = attrNs(e, "id");
                    if (id != null) {
                        PackageRelationship rel = part.getPackagePart().getRelationship(id);
                        if (rel != null) {
                            target = rel.getTargetURI().toString();
                        }
                    }
                    String code = " HYPERLINK \"" + (target == null ? "" : target) + "\" ";
                    parent.appendChild(new es(doc, 88));
                    parent.appendChild(new RunNode(doc, code));
                    parent.appendChild(new en(doc, 88));
                    inlines(parent, e, revision);
                    parent.appendChild(new dl(doc, 88));
                    break;
                case "fldSimple":
                    parent.appendChild(new es(doc, 0));
                    parent.appendChild(new RunNode(doc, " " + attr(e, "instr").trim() + " "));
                    parent.appendChild(new en(doc, 0));
                    inlines(parent, e, revision);
                    parent.appendChild(new dl(doc, 0));
                    break;
                case "bookmarkStart":
                    parent.appendChild(new I(doc, attr(e, "name")));
                    bookmarkNames.put(attr(e, "id"), attr(e, "name"));
                    break;
                case "bookmarkEnd":
                    String name = bookmarkNames.get(attr(e, "id"));
                    if (name != null) {
                        parent.appendChild(new H(doc, name));
                    }
                    break;
                case "commentRangeStart":
                    parent.appendChild(new aY(doc, Integer.parseInt(attr(e, "id"))));
                    break;
                case "commentRangeEnd":
                    parent.appendChild(new aX(doc, Integer.parseInt(attr(e, "id"))));
                    break;
                case "sdt":
                    lS tag = parent.appendChild(new lS(doc));
                    inlines(tag, child(e, "sdtContent"), revision);
                    break;
                case "smartTag":
                case "customXml":
                    lF smartTag = parent.appendChild(new lF(doc));
                    inlines(smartTag, e, revision);
                    break;
                case "oMath":
                case "oMathPara":
                    je math = parent.appendChild(new je(doc));
                    RunNode mathText = math.appendChild(new RunNode(doc, text(e)));
                    mathText.revision = revision;
                    break;
                default:
                    break;
            }
        }
    }

    private final Map<String, String> bookmarkNames = new HashMap<>();

    private void run(CompositeNode<?> parent, Element r, kO revision) throws Exception {
        eX font = new eX();
        Element rPr = child(r, "rPr");
        font(font, rPr);
        kO group = revision;
        Element change = child(rPr, "rPrChange");
        if (change != null && group == null) {
            group = new kO(doc, 2, attr(change, "author"), date(attr(change, "date")));
            group.oldFont = new TextStyle();
            font(group.oldFont, child(change, "rPr"));
        }
        StringBuilder text = new StringBuilder();
        for (Element e : children(r)) {
            switch (e.getLocalName()) {
                case "t":
                case "delText":
                case "instrText":
                case "delInstrText":
                    text.append(text(e));
                    break;
                case "tab":
                case "ptab":
                    text.append('\t');
                    break;
                case "br":
                    text.append("page".equals(attr(e, "type")) ? '\f' : '\u000b');
                    break;
                case "cr":
                    text.append('\u000b');
                    break;
                case "noBreakHyphen":
                    text.append('\u2011');
                    break;
                case "sym":
                    text.append((char) Integer.parseInt(attr(e, "char"), 16));
                    break;
                case "fldChar":
                    flush(doc, parent, text, font, group);
                    String type = attr(e, "fldCharType");
                    cS mark = "begin".equals(type) ? new es(doc, 0) : "separate".equals(type) ? new en(doc, 0) : new dl(doc, 0);
                    mark.font.copyFrom(font);
                    parent.appendChild(mark);
                    break;
                case "drawing":
                case "pict":
                case "object":
                    flush(doc, parent, text, font, group);
                    parent.appendChild(picture(e));
                    break;
                case "footnoteReference":
                case "endnoteReference":
                    flush(doc, parent, text, font, group);
                    parent.appendChild(footnote(e));
                    break;
                case "commentReference":
                    flush(doc, parent, text, font, group);
                    aU comment = comment(attr(e, "id"));
                    if (comment != null) {
                        parent.appendChild(comment);
                    }
                    break;
                default:
                    break;
            }
        }
        flush(doc, parent, text, font, group);
    }

    /** Ends the text gathered so far as one run of the font and revision (DocxReader and HwpfReader). */
    static void flush(Document3<?> doc, CompositeNode<?> parent, StringBuilder text, eX font, kO revision) {
        if (text.length() > 0) {
            RunNode run = parent.appendChild(new RunNode(doc, text.toString()));
            run.font.copyFrom(font);
            run.revision = revision;
            text.setLength(0);
        }
    }

    /** Gives field marks the type named by the first word of their code (DocxReader and HwpfReader). */
    static void resolveFields(CompositeNode<?> paragraph) {
        List<cS> open = new ArrayList<>();
        List<StringBuilder> codes = new ArrayList<>();
        for (DocNode node : paragraph.descendants()) {
            if (node instanceof es) {
                open.add((cS) node);
                codes.add(new StringBuilder());
            } else if (node instanceof en || node instanceof dl) {
                if (open.isEmpty()) {
                    continue;
                }
                cS start = open.get(open.size() - 1);
                if (start.fieldType == 0) {
                    String code = codes.get(codes.size() - 1).toString().trim();
                    String keyword = code.isEmpty() ? "" : code.split("\\s+")[0].toUpperCase();
                    start.fieldType = NameCodes.FIELD_TYPES.code(keyword.isEmpty() ? "NONE" : keyword, "");
                }
                ((cS) node).fieldType = start.fieldType;
                if (node instanceof dl) {
                    open.remove(open.size() - 1);
                    codes.remove(codes.size() - 1);
                } else {
                    codes.set(codes.size() - 1, new StringBuilder("\u0000"));
                }
            } else if (node instanceof RunNode && !codes.isEmpty() && (codes.get(codes.size() - 1).length() == 0
                    || codes.get(codes.size() - 1).charAt(0) != '\u0000')) {
                codes.get(codes.size() - 1).append(node.getText());
            }
        }
    }

    private lt picture(Element e) throws Exception {
        lt shape = new lt(doc);
        shape.shapeOrigin = "drawing".equals(e.getLocalName()) ? 0 : 1;
        Element extent = descendant(e, "extent");
        if (extent != null) {
            shape.width = Long.parseLong(attr(extent, "cx")) / 12700.0;
            shape.height = Long.parseLong(attr(extent, "cy")) / 12700.0;
        }
        Element docPr = descendant(e, "docPr");
        if (docPr != null) {
            shape.name = first(attr(docPr, "name"), "");
            shape.alternativeText = first(attr(docPr, "descr"), "");
            shape.title = first(attr(docPr, "title"), "");
        }
        Element blip = descendant(e, "blip");
        String id = blip != null ? attrNs(blip, "embed") : null;
        if (id == null) {
            Element imageData = descendant(e, "imagedata");
            id = imageData != null ? attrNs(imageData, "id") : null;
        }
        if (id != null) {
            POIXMLDocumentPart data = part.getRelationById(id);
            if (data instanceof XWPFPictureData) {
                shape.imageBytes = ((XWPFPictureData) data).getData();
                shape.shapeType = 75;
            }
        }
        if ("object".equals(e.getLocalName())) {
            shape.oleFormat.ole = true;
            Element ole = descendant(e, "OLEObject");
            shape.oleFormat.progId = ole == null ? "" : first(attr(ole, "ProgID"), "");
        }
        return shape;
    }

    private Footnote footnote(Element reference) throws Exception {
        Footnote note = new Footnote(doc);
        note.footnoteType = "endnoteReference".equals(reference.getLocalName()) ? 1 : 0;
        if (note.footnoteType == 0) {
            XWPFFootnote content = x.getFootnoteByID(Integer.parseInt(attr(reference, "id")));
            if (content != null) {
                POIXMLDocumentPart previous = part;
                blocks(note, (Element) content.getCTFtnEdn().getDomNode());
                part = previous;
            }
        }
        return note;
    }

    private aU comment(String id) throws Exception {
        XWPFComment source = x.getCommentByID(id);
        if (source == null) {
            return null;
        }
        aU comment = new aU(doc);
        comment.id = Integer.parseInt(id);
        comment.author = first(source.getAuthor(), "");
        comment.initial = first(source.getInitials(), "");
        blocks(comment, (Element) source.getCtComment().getDomNode());
        return comment;
    }

    // ---- sections

    private void readSection(ll section, Element sectPr) throws Exception {
        jB setup = section.pageSetup;
        Element size = child(sectPr, "pgSz");
        if (size != null) {
            setup.pageWidth = twips(attr(size, "w"));
            setup.pageHeight = twips(attr(size, "h"));
            setup.orientation = "landscape".equals(attr(size, "orient")) ? 2 : 1;
        }
        Element margins = child(sectPr, "pgMar");
        if (margins != null) {
            setup.leftMargin = twips(attr(margins, "left"));
            setup.rightMargin = twips(attr(margins, "right"));
            setup.topMargin = twips(attr(margins, "top"));
            setup.bottomMargin = twips(attr(margins, "bottom"));
            setup.headerDistance = twips(attr(margins, "header"));
            setup.footerDistance = twips(attr(margins, "footer"));
        }
        Element cols = child(sectPr, "cols");
        if (cols != null && attr(cols, "num") != null) {
            setup.columnCount = Integer.parseInt(attr(cols, "num"));
        }
        Element pgNum = child(sectPr, "pgNumType");
        if (pgNum != null && attr(pgNum, "start") != null) {
            setup.restartPageNumbering = true;
            setup.pageStartingNumber = Integer.parseInt(attr(pgNum, "start"));
        }
        setup.differentFirstPage = child(sectPr, "titlePg") != null;
        for (Element e : children(sectPr)) {
            boolean header = "headerReference".equals(e.getLocalName());
            if (!header && !"footerReference".equals(e.getLocalName())) {
                continue;
            }
            String type = attr(e, "type");
            int kind = "even".equals(type) ? 0 : "first".equals(type) ? 4 : 1;
            if (!header) {
                kind = kind == 4 ? 5 : kind + 2;
            }
            POIXMLDocumentPart content = x.getRelationById(attrNs(e, "id"));
            if (content instanceof XWPFHeaderFooter) {
                fV entry = new fV(doc, kind);
                POIXMLDocumentPart previous = part;
                part = content;
                blocks(entry, (Element) ((XWPFHeaderFooter) content)._getHdrFtr().getDomNode());
                part = previous;
                section.appendChild(entry);
            }
        }
    }

    // ---- properties

    private void readProperties() {
        try {
            org.apache.poi.ooxml.POIXMLProperties props = x.getProperties();
            org.apache.poi.ooxml.POIXMLProperties.CoreProperties core = props.getCoreProperties();
            set(doc.builtIn, "Author", core.getCreator());
            set(doc.builtIn, "LastSavedBy", core.getLastModifiedByUser());
            set(doc.builtIn, "Title", core.getTitle());
            set(doc.builtIn, "Subject", core.getSubject());
            set(doc.builtIn, "Keywords", core.getKeywords());
            set(doc.builtIn, "CreatedTime", core.getCreated());
            set(doc.builtIn, "LastSavedTime", core.getModified());
            set(doc.builtIn, "LastPrinted", core.getLastPrinted());
            if (props.getExtendedProperties().getUnderlyingProperties().isSetCompany()) {
                set(doc.builtIn, "Company", props.getExtendedProperties().getUnderlyingProperties().getCompany());
            }
            for (org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty p
                    : props.getCustomProperties().getUnderlyingProperties().getPropertyList()) {
                Object value = p.isSetLpwstr() ? p.getLpwstr() : p.isSetBool() ? (Object) p.getBool()
                        : p.isSetI4() ? (Object) p.getI4() : p.isSetR8() ? (Object) p.getR8()
                        : p.isSetFiletime() ? p.getFiletime().getTime() : p.isSetLpstr() ? p.getLpstr() : null;
                set(doc.custom, p.getName(), value);
            }
        } catch (RuntimeException ex) {
            // Properties a package lacks stay unset.
        }
    }

    private static void set(Properties props, String name, Object value) {
        if (value != null) {
            props.set(name, value);
        }
    }

    // ---- character formatting

    static void font(TextStyle font, Element rPr) {
        if (rPr == null) {
            return;
        }
        for (Element e : children(rPr)) {
            String val = attr(e, "val");
            boolean on = val == null || !("0".equals(val) || "false".equals(val) || "off".equals(val));
            switch (e.getLocalName()) {
                case "b": font.bold = on; break;
                case "i": font.italic = on; break;
                case "strike": font.strikeThrough = on; break;
                case "dstrike": font.doubleStrikeThrough = on; break;
                case "smallCaps": font.smallCaps = on; break;
                case "caps": font.allCaps = on; break;
                case "vanish": font.hidden = on; break;
                case "u":
                    font.underline = underline(val);
                    String uc = attr(e, "color");
                    if (uc != null && !"auto".equals(uc)) {
                        font.underlineColor = hex(uc);
                    }
                    break;
                case "color":
                    if (val != null && !"auto".equals(val)) {
                        font.color = hex(val);
                    }
                    break;
                case "sz":
                    font.size = Integer.parseInt(val) / 2.0;
                    break;
                case "rFonts":
                    String name = first(attr(e, "ascii"), attr(e, "hAnsi"));
                    if (name != null) {
                        font.name = name;
                    }
                    break;
                case "vertAlign":
                    font.subscript = "subscript".equals(val);
                    font.superscript = "superscript".equals(val);
                    break;
                case "highlight":
                    font.highlightColor = highlight(val);
                    break;
                case "shd":
                    String fill = attr(e, "fill");
                    if (fill != null && !"auto".equals(fill)) {
                        font.shading.backgroundPatternColor = hex(fill);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    static final String[] UNDERLINES = {"none", "single", "words", "double", "dotted", null, "thick", "dash", null,
            "dotDash", "dotDotDash", "wave"};

    private static int underline(String value) {
        if (value == null) {
            return 1;
        }
        for (int i = 0; i < UNDERLINES.length; i++) {
            if (value.equals(UNDERLINES[i])) {
                return i;
            }
        }
        return 1;
    }

    static final String[] HIGHLIGHTS = {"black", "blue", "cyan", "green", "magenta", "red", "yellow", "white",
            "darkBlue", "darkCyan", "darkGreen", "darkMagenta", "darkRed", "darkYellow", "darkGray", "lightGray"};
    static final Color[] HIGHLIGHT_COLORS = {Color.BLACK, Color.BLUE, Color.CYAN, Color.GREEN, Color.MAGENTA, Color.RED,
            Color.YELLOW, Color.WHITE, new Color(0, 0, 128), new Color(0, 128, 128), new Color(0, 128, 0),
            new Color(128, 0, 128), new Color(128, 0, 0), new Color(128, 128, 0), Color.GRAY, Color.LIGHT_GRAY};

    private static Color highlight(String value) {
        for (int i = 0; i < HIGHLIGHTS.length; i++) {
            if (HIGHLIGHTS[i].equals(value)) {
                return HIGHLIGHT_COLORS[i];
            }
        }
        return new Color(0, 0, 0, 0);
    }

    private static Color hex(String value) {
        try {
            return new Color(Integer.parseInt(value, 16));
        } catch (NumberFormatException ex) {
            return new Color(0, 0, 0, 0);
        }
    }

    // ---- DOM helpers

    static List<Element> children(Element parent) {
        List<Element> result = new ArrayList<>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    result.add((Element) n);
                }
            }
        }
        return result;
    }

    /** The text of the element's descendants (DOM level 3 is not offered by the XML beans). */
    static String text(Node node) {
        StringBuilder sb = new StringBuilder();
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb.append(n.getNodeValue());
            } else {
                sb.append(text(n));
            }
        }
        return sb.toString();
    }

    static Element child(Element parent, String localName) {
        for (Element e : children(parent)) {
            if (localName.equals(e.getLocalName())) {
                return e;
            }
        }
        return null;
    }

    static Element descendant(Element parent, String localName) {
        for (Element e : children(parent)) {
            if (localName.equals(e.getLocalName())) {
                return e;
            }
            Element found = descendant(e, localName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The attribute of that local name in the element's (WordprocessingML) namespace. */
    static String attr(Element e, String localName) {
        if (e == null) {
            return null;
        }
        String value = e.getAttributeNS("http://schemas.openxmlformats.org/wordprocessingml/2006/main", localName);
        if (value == null || value.isEmpty()) {
            value = e.getAttribute(localName);
        }
        return value == null || value.isEmpty() ? null : value;
    }

    /** A relationship attribute (r:id, r:embed). */
    static String attrNs(Element e, String localName) {
        String value = e.getAttributeNS("http://schemas.openxmlformats.org/officeDocument/2006/relationships", localName);
        return value == null || value.isEmpty() ? null : value;
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static double twips(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value) / 20.0;
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static Date date(String value) {
        if (value == null) {
            return new Date();
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(value);
        } catch (java.text.ParseException ex) {
            return new Date();
        }
    }
}
