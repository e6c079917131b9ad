// Stand-in support: reads and writes OpenDocument text files (ODT, and OTT templates) with the
// JDK's zip and XML parsers. Reading takes the body of content.xml: paragraphs and headings (also
// inside lists and sections) made of runs whose character formatting (font, size, bold, italic,
// underline, strikethrough, color, background) comes from the paragraph and text styles of
// content.xml and styles.xml, and tables as rows of cells. Notes, annotations, frames, fields and
// tracked changes are not read. Writing puts the body's paragraphs and tables with the runs'
// character formatting in a new package; runs marked as deleted are left out.
package com.belvovio.comparison.internal.css;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

final class OdtFile {
    static final String TEXT = "application/vnd.oasis.opendocument.text";
    static final String TEMPLATE = "application/vnd.oasis.opendocument.text-template";
    private static final String NS_OFFICE = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";
    private static final String NS_STYLE = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
    private static final String NS_TEXT = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
    private static final String NS_TABLE = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";
    private static final String NS_FO = "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0";

    private final Document3<?> doc;
    /** Styles by name: their text properties and parent style. */
    private final Map<String, Element> styles = new HashMap<>();

    private OdtFile(Document3<?> doc) {
        this.doc = doc;
    }

    /** The zip entries of a package, or null when the bytes are no zip. */
    private static Map<String, byte[]> entries(byte[] bytes) {
        Map<String, byte[]> result = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                result.put(entry.getName(), zip.readAllBytes());
            }
        } catch (Exception ex) {
            return null;
        }
        return result;
    }

    /** The OpenDocument text mime type of a package, or null when it is no OpenDocument text. */
    static String mimeType(byte[] bytes) {
        Map<String, byte[]> entries = entries(bytes);
        if (entries == null || !entries.containsKey("mimetype")) {
            return null;
        }
        String type = new String(entries.get("mimetype"), StandardCharsets.US_ASCII).trim();
        return TEXT.equals(type) || TEMPLATE.equals(type) ? type : null;
    }

    static void read(Document3<?> doc, byte[] bytes) throws Exception {
        Map<String, byte[]> entries = entries(bytes);
        if (entries == null || !entries.containsKey("content.xml")) {
            throw new ne("Unsupported file format: an OpenDocument package without content.");
        }
        String type = new String(entries.get("mimetype"), StandardCharsets.US_ASCII).trim();
        OdtFile reader = new OdtFile(doc);
        if (entries.containsKey("styles.xml")) {
            reader.collectStyles(parse(entries.get("styles.xml")));
        }
        Element content = parse(entries.get("content.xml"));
        reader.collectStyles(content);
        ll section = doc.appendChild(new ll(doc));
        E body = section.appendChild(new E(doc));
        Element text = child(child(content, NS_OFFICE, "body"), NS_OFFICE, "text");
        if (text != null) {
            reader.blocks(body, text);
        }
        if (!body.hasChildNodes()) {
            body.appendChild(new jE(doc));
        }
        doc.loadFormat = TEMPLATE.equals(type) ? 61 : 60;
    }

    private static Element parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
    }

    private static Element child(Element parent, String ns, String name) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ns.equals(n.getNamespaceURI()) && name.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent) {
        List<Element> result = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                result.add((Element) n);
            }
        }
        return result;
    }

    private void collectStyles(Element root) {
        for (String container : new String[]{"styles", "automatic-styles"}) {
            Element list = child(root, NS_OFFICE, container);
            if (list == null) {
                continue;
            }
            for (Element style : children(list)) {
                if (NS_STYLE.equals(style.getNamespaceURI()) && "style".equals(style.getLocalName())) {
                    styles.put(style.getAttributeNS(NS_STYLE, "name"), style);
                }
            }
        }
    }

    /** Applies a named style (its parents first) to a font. */
    private void applyStyle(String name, TextStyle font, int depth) {
        Element style = name == null || name.isEmpty() ? null : styles.get(name);
        if (style == null || depth > 10) {
            return;
        }
        applyStyle(style.getAttributeNS(NS_STYLE, "parent-style-name"), font, depth + 1);
        Element p = child(style, NS_STYLE, "text-properties");
        if (p == null) {
            return;
        }
        String v;
        if (!(v = p.getAttributeNS(NS_FO, "font-weight")).isEmpty()) {
            font.bold = "bold".equals(v) || v.matches("[6-9]00");
        }
        if (!(v = p.getAttributeNS(NS_FO, "font-style")).isEmpty()) {
            font.italic = "italic".equals(v) || "oblique".equals(v);
        }
        if (!(v = p.getAttributeNS(NS_STYLE, "text-underline-style")).isEmpty()) {
            font.underline = "none".equals(v) ? 0 : 1;
        }
        if (!(v = p.getAttributeNS(NS_STYLE, "text-line-through-style")).isEmpty()) {
            font.strikeThrough = !"none".equals(v);
        }
        if (!(v = p.getAttributeNS(NS_FO, "color")).isEmpty() && v.startsWith("#")) {
            font.color = Color.decode(v);
        }
        if (!(v = p.getAttributeNS(NS_FO, "background-color")).isEmpty() && v.startsWith("#")) {
            font.highlightColor = Color.decode(v);
        }
        if (!(v = p.getAttributeNS(NS_FO, "font-size")).isEmpty() && v.endsWith("pt")) {
            try {
                font.size = Double.parseDouble(v.substring(0, v.length() - 2));
            } catch (NumberFormatException ignored) {
                // a relative size keeps the inherited one
            }
        }
        if (!(v = p.getAttributeNS(NS_STYLE, "font-name")).isEmpty()) {
            font.name = v;
        }
    }

    private void blocks(CompositeNode<?> parent, Element container) {
        for (Element e : children(container)) {
            String ns = e.getNamespaceURI();
            String name = e.getLocalName();
            if (NS_TEXT.equals(ns) && ("p".equals(name) || "h".equals(name))) {
                parent.appendChild(paragraph(e));
            } else if (NS_TEXT.equals(ns) && ("list".equals(name) || "list-item".equals(name) || "list-header".equals(name)
                    || "section".equals(name))) {
                blocks(parent, e);
            } else if (NS_TABLE.equals(ns) && "table".equals(name)) {
                parent.appendChild(table(e));
            }
        }
    }

    private ml table(Element e) {
        ml table = new ml(doc);
        rows(table, e);
        return table;
    }

    private void rows(ml table, Element container) {
        for (Element r : children(container)) {
            if (!NS_TABLE.equals(r.getNamespaceURI())) {
                continue;
            }
            if ("table-header-rows".equals(r.getLocalName()) || "table-rows".equals(r.getLocalName())
                    || "table-row-group".equals(r.getLocalName())) {
                rows(table, r);
            } else if ("table-row".equals(r.getLocalName())) {
                kU row = table.appendChild(new kU(doc));
                for (Element c : children(r)) {
                    if (NS_TABLE.equals(c.getNamespaceURI()) && ("table-cell".equals(c.getLocalName()) || "covered-table-cell".equals(c.getLocalName()))) {
                        X cell = row.appendChild(new X(doc));
                        blocks(cell, c);
                        if (!cell.hasChildNodes()) {
                            cell.appendChild(new jE(doc));
                        }
                    }
                }
            }
        }
    }

    private jE paragraph(Element e) {
        jE paragraph = new jE(doc);
        TextStyle base = new TextStyle();
        applyStyle(e.getAttributeNS(NS_TEXT, "style-name"), base, 0);
        paragraph.markFont.copyFrom(base);
        inline(paragraph, e, base);
        return paragraph;
    }

    private void inline(jE paragraph, Element parent, TextStyle font) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                addText(paragraph, n.getNodeValue().replaceAll("[\\r\\n\\t ]+", " "), font);
            } else if (n instanceof Element) {
                Element e = (Element) n;
                String ns = e.getNamespaceURI();
                String name = e.getLocalName();
                if (NS_TEXT.equals(ns) && "span".equals(name)) {
                    TextStyle spanFont = new TextStyle();
                    spanFont.copyFrom(font);
                    applyStyle(e.getAttributeNS(NS_TEXT, "style-name"), spanFont, 0);
                    inline(paragraph, e, spanFont);
                } else if (NS_TEXT.equals(ns) && "s".equals(name)) {
                    int count = 1;
                    try {
                        count = Math.max(1, Integer.parseInt(e.getAttributeNS(NS_TEXT, "c")));
                    } catch (NumberFormatException ignored) {
                        // one space
                    }
                    addText(paragraph, " ".repeat(count), font);
                } else if (NS_TEXT.equals(ns) && "tab".equals(name)) {
                    addText(paragraph, "\t", font);
                } else if (NS_TEXT.equals(ns) && "line-break".equals(name)) {
                    addText(paragraph, "\u000b", font);
                } else if (NS_TEXT.equals(ns) && ("a".equals(name) || "meta".equals(name) || "ruby-base".equals(name))) {
                    inline(paragraph, e, font);
                }
                // notes, annotations, frames, fields and change marks are not read
            }
        }
    }

    private void addText(jE paragraph, String text, TextStyle font) {
        if (text.isEmpty()) {
            return;
        }
        RunNode run = paragraph.appendChild(new RunNode(doc, text));
        run.font.copyFrom(font);
    }

    // ---- writing

    static void write(Document3<?> doc, OutputStream out, boolean template) throws Exception {
        Map<String, String> textStyles = new LinkedHashMap<>();
        StringBuilder body = new StringBuilder();
        for (DocNode node : doc.children) {
            if (node instanceof Section && ((Section) node).getBody() != null) {
                writeBlocks(((Section) node).getBody(), body, textStyles);
            }
        }
        StringBuilder content = new StringBuilder();
        content.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<office:document-content")
                .append(" xmlns:office=\"").append(NS_OFFICE).append('"')
                .append(" xmlns:style=\"").append(NS_STYLE).append('"')
                .append(" xmlns:text=\"").append(NS_TEXT).append('"')
                .append(" xmlns:table=\"").append(NS_TABLE).append('"')
                .append(" xmlns:fo=\"").append(NS_FO).append('"')
                .append(" office:version=\"1.2\"><office:automatic-styles>");
        for (Map.Entry<String, String> style : textStyles.entrySet()) {
            content.append("<style:style style:name=\"").append(style.getValue()).append("\" style:family=\"text\">")
                    .append(style.getKey()).append("</style:style>");
        }
        content.append("</office:automatic-styles><office:body><office:text>").append(body)
                .append("</office:text></office:body></office:document-content>");
        String mime = template ? TEMPLATE : TEXT;
        String manifest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<manifest:manifest xmlns:manifest=\"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0\" manifest:version=\"1.2\">"
                + "<manifest:file-entry manifest:full-path=\"/\" manifest:media-type=\"" + mime + "\"/>"
                + "<manifest:file-entry manifest:full-path=\"content.xml\" manifest:media-type=\"text/xml\"/>"
                + "<manifest:file-entry manifest:full-path=\"styles.xml\" manifest:media-type=\"text/xml\"/>"
                + "</manifest:manifest>";
        String stylesXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<office:document-styles xmlns:office=\"" + NS_OFFICE
                + "\" xmlns:style=\"" + NS_STYLE + "\" xmlns:fo=\"" + NS_FO + "\" office:version=\"1.2\"><office:styles/>"
                + "</office:document-styles>";
        ZipOutputStream zip = new ZipOutputStream(out);
        byte[] mimeBytes = mime.getBytes(StandardCharsets.US_ASCII);
        ZipEntry mimeEntry = new ZipEntry("mimetype");
        mimeEntry.setMethod(ZipEntry.STORED);
        mimeEntry.setSize(mimeBytes.length);
        CRC32 crc = new CRC32();
        crc.update(mimeBytes);
        mimeEntry.setCrc(crc.getValue());
        zip.putNextEntry(mimeEntry);
        zip.write(mimeBytes);
        zip.closeEntry();
        put(zip, "content.xml", content.toString());
        put(zip, "styles.xml", stylesXml);
        put(zip, "META-INF/manifest.xml", manifest);
        zip.finish();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static void writeBlocks(CompositeNode<?> story, StringBuilder out, Map<String, String> textStyles) {
        for (DocNode block : story.children) {
            if (block instanceof BlockNode2) {
                writeParagraph((BlockNode2) block, out, textStyles);
            } else if (block instanceof FieldNode) {
                int columns = 0;
                for (DocNode row : ((FieldNode) block).children) {
                    columns = Math.max(columns, ((CompositeNode<?>) row).children.size());
                }
                out.append("<table:table><table:table-column table:number-columns-repeated=\"").append(Math.max(1, columns)).append("\"/>");
                for (DocNode row : ((FieldNode) block).children) {
                    out.append("<table:table-row>");
                    for (DocNode cell : ((CompositeNode<?>) row).children) {
                        out.append("<table:table-cell office:value-type=\"string\">");
                        writeBlocks((CompositeNode<?>) cell, out, textStyles);
                        out.append("</table:table-cell>");
                    }
                    out.append("</table:table-row>");
                }
                out.append("</table:table>");
            } else if (block instanceof CompositeNode) {
                writeBlocks((CompositeNode<?>) block, out, textStyles);
            }
        }
    }

    private static void writeParagraph(BlockNode2 paragraph, StringBuilder out, Map<String, String> textStyles) {
        List<HwpfWriter.Piece> pieces = new ArrayList<>();
        HwpfWriter.inline(paragraph, pieces);
        out.append("<text:p>");
        for (HwpfWriter.Piece piece : pieces) {
            String text = piece.text.replace("\u0013", "").replace("\u0014", "").replace("\u0015", "");
            if (text.isEmpty()) {
                continue;
            }
            String properties = properties(piece.font);
            String name = textStyles.computeIfAbsent(properties, k -> "T" + (textStyles.size() + 1));
            out.append("<text:span text:style-name=\"").append(name).append("\">");
            appendText(text, out);
            out.append("</text:span>");
        }
        out.append("</text:p>");
    }

    private static void appendText(String text, StringBuilder out) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\t': out.append("<text:tab/>"); break;
                case '\u000b': out.append("<text:line-break/>"); break;
                case ' ':
                    if (i == 0 || text.charAt(i - 1) == ' ' || i == text.length() - 1) {
                        out.append("<text:s/>");
                    } else {
                        out.append(' ');
                    }
                    break;
                default:
                    if (c >= 0x20 || c == '\n') {
                        out.append(c);
                    }
            }
        }
    }

    private static String hex(Color c) {
        return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }

    private static String properties(TextStyle font) {
        StringBuilder p = new StringBuilder("<style:text-properties");
        if (font.name != null) {
            p.append(" style:font-name=\"").append(font.name.replace("\"", "")).append('"')
                    .append(" fo:font-family=\"").append(font.name.replace("\"", "")).append('"');
        }
        if (font.size > 0) {
            p.append(" fo:font-size=\"").append(font.size).append("pt\"");
        }
        p.append(" fo:font-weight=\"").append(font.bold ? "bold" : "normal").append('"');
        p.append(" fo:font-style=\"").append(font.italic ? "italic" : "normal").append('"');
        if (font.underline != 0) {
            p.append(" style:text-underline-style=\"solid\" style:text-underline-width=\"auto\" style:text-underline-color=\"font-color\"");
        }
        if (font.strikeThrough || font.doubleStrikeThrough) {
            p.append(" style:text-line-through-style=\"solid\"");
        }
        if (font.color != null && font.color.getAlpha() != 0) {
            p.append(" fo:color=\"").append(hex(font.color)).append('"');
        }
        if (font.highlightColor != null && font.highlightColor.getAlpha() != 0) {
            p.append(" fo:background-color=\"").append(hex(font.highlightColor)).append('"');
        }
        return p.append("/>").toString();
    }
}
