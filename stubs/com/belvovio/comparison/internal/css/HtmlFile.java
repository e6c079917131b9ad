// Stand-in support: reads and writes HTML and MHTML documents. Reading parses the HTML (for MHTML
// the first text/html part of the MIME message, through jakarta.mail) with jsoup: block elements
// become paragraphs, tables rows of cells, and the runs take bold, italic, underline,
// strikethrough, font, size, color and background from the tags and their inline styles; line
// breaks become line breaks; pictures, scripts, styles sheets and forms are not read. Writing puts
// the body's paragraphs and tables as HTML with inline styles (MHTML: that HTML as the one part of a
// multipart/related message); runs marked as deleted are left out.
package com.belvovio.comparison.internal.css;

import jakarta.mail.BodyPart;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

final class HtmlFile {
    private static final Set<String> BLOCKS = Set.of("p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "blockquote", "pre",
            "address", "dt", "dd", "section", "article", "header", "footer", "center", "ul", "ol", "dl", "body", "main",
            "nav", "aside", "figure", "figcaption", "hr", "form", "fieldset");
    private static final Set<String> SKIPPED = Set.of("script", "style", "head", "title", "img", "object", "embed", "iframe",
            "noscript", "select", "option", "textarea", "svg", "map");

    private final Document3<?> doc;
    private jE paragraph;

    private HtmlFile(Document3<?> doc) {
        this.doc = doc;
    }

    /** Whether the bytes look like HTML (a markup start) or MHTML (a MIME header). */
    static boolean looksLikeHtml(byte[] bytes) {
        String head = new String(bytes, 0, Math.min(bytes.length, 2048), StandardCharsets.ISO_8859_1).replace("\uFEFF", "")
                .replace("\u00EF\u00BB\u00BF", "").trim().toLowerCase(Locale.ROOT);
        return head.startsWith("<") && (head.contains("<html") || head.contains("<body") || head.contains("<p") || head.contains("<!doctype"))
                || isMhtml(head);
    }

    private static boolean isMhtml(String lowerHead) {
        return lowerHead.contains("mime-version") && (lowerHead.contains("multipart/related") || lowerHead.contains("text/html"));
    }

    static void read(Document3<?> doc, byte[] bytes) throws Exception {
        String lower = new String(bytes, 0, Math.min(bytes.length, 2048), StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
        String html;
        if (isMhtml(lower)) {
            MimeMessage message = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(bytes));
            html = htmlPart(message);
            if (html == null) {
                throw new ne("Unsupported file format: an MHTML file without an HTML part.");
            }
            doc.loadFormat = 51;
        } else {
            html = null;
            doc.loadFormat = 50;
        }
        org.jsoup.nodes.Document parsed = html != null ? Jsoup.parse(html)
                : Jsoup.parse(new ByteArrayInputStream(bytes), null, "");
        HtmlFile reader = new HtmlFile(doc);
        ll section = doc.appendChild(new ll(doc));
        E body = section.appendChild(new E(doc));
        reader.blocks(body, parsed.body(), new TextStyle());
        if (!body.hasChildNodes()) {
            body.appendChild(new jE(doc));
        }
    }

    private static String htmlPart(Part part) throws Exception {
        if (part.isMimeType("text/html")) {
            Object content = part.getContent();
            return content instanceof String ? (String) content : new String(part.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                BodyPart child = multipart.getBodyPart(i);
                String html = htmlPart(child);
                if (html != null) {
                    return html;
                }
            }
        }
        return null;
    }

    private void blocks(CompositeNode<?> parent, Element container, TextStyle font) {
        for (Node node : container.childNodes()) {
            if (node instanceof TextNode) {
                String text = ((TextNode) node).text();
                if (!text.trim().isEmpty() || paragraph != null) {
                    addText(parent, text, font);
                }
            } else if (node instanceof Element) {
                Element e = (Element) node;
                String tag = e.normalName();
                if (SKIPPED.contains(tag)) {
                    continue;
                }
                TextStyle inner = style(e, font);
                if ("table".equals(tag)) {
                    paragraph = null;
                    parent.appendChild(table(e, inner));
                } else if ("br".equals(tag)) {
                    addText(parent, "\u000b", inner);
                } else if (BLOCKS.contains(tag)) {
                    paragraph = null;
                    blocks(parent, e, inner);
                    paragraph = null;
                } else {
                    blocks(parent, e, inner);
                }
            }
        }
    }

    private void addText(CompositeNode<?> parent, String text, TextStyle font) {
        if (text.isEmpty()) {
            return;
        }
        if (paragraph == null) {
            paragraph = parent.appendChild(new jE(doc));
            paragraph.markFont.copyFrom(font);
            text = text.replaceAll("^\\s+", "");
            if (text.isEmpty()) {
                return;
            }
        }
        RunNode run = paragraph.appendChild(new RunNode(doc, text));
        run.font.copyFrom(font);
    }

    private ml table(Element e, TextStyle font) {
        ml table = new ml(doc);
        for (Element tr : e.select("tr")) {
            if (tr.closest("table") != e) {
                continue;
            }
            kU row = table.appendChild(new kU(doc));
            for (Element td : tr.children()) {
                if (!"td".equals(td.normalName()) && !"th".equals(td.normalName())) {
                    continue;
                }
                X cell = row.appendChild(new X(doc));
                paragraph = null;
                TextStyle cellFont = style(td, font);
                if ("th".equals(td.normalName())) {
                    cellFont.bold = true;
                }
                blocks(cell, td, cellFont);
                paragraph = null;
                if (!cell.hasChildNodes()) {
                    cell.appendChild(new jE(doc));
                }
            }
        }
        return table;
    }

    /** The font of an element: its parent's, changed by its tag and its inline style. */
    private static TextStyle style(Element e, TextStyle parent) {
        TextStyle font = new TextStyle();
        font.copyFrom(parent);
        switch (e.normalName()) {
            case "b": case "strong": case "th": case "h1": case "h2": case "h3": case "h4": case "h5": case "h6":
                font.bold = true;
                break;
            case "i": case "em": case "cite": case "var": case "dfn":
                font.italic = true;
                break;
            case "u": case "ins":
                font.underline = 1;
                break;
            case "s": case "strike": case "del":
                font.strikeThrough = true;
                break;
            case "font":
                if (e.hasAttr("color")) {
                    Color c = color(e.attr("color"));
                    if (c != null) {
                        font.color = c;
                    }
                }
                if (e.hasAttr("face")) {
                    font.name = e.attr("face").split(",")[0].trim();
                }
                break;
            default:
                break;
        }
        for (String declaration : e.attr("style").split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = declaration.substring(colon + 1).trim().toLowerCase(Locale.ROOT);
            switch (name) {
                case "font-weight":
                    font.bold = value.equals("bold") || value.equals("bolder") || value.matches("[6-9]00");
                    break;
                case "font-style":
                    font.italic = value.equals("italic") || value.equals("oblique");
                    break;
                case "text-decoration":
                case "text-decoration-line":
                    font.underline = value.contains("underline") ? 1 : 0;
                    font.strikeThrough = value.contains("line-through");
                    break;
                case "color": {
                    Color c = color(value);
                    if (c != null) {
                        font.color = c;
                    }
                    break;
                }
                case "background-color":
                case "background": {
                    Color c = color(value);
                    if (c != null) {
                        font.highlightColor = c;
                    }
                    break;
                }
                case "font-family":
                    font.name = declaration.substring(colon + 1).split(",")[0].trim().replace("'", "").replace("\"", "");
                    break;
                case "font-size":
                    if (value.endsWith("pt")) {
                        try {
                            font.size = Double.parseDouble(value.substring(0, value.length() - 2));
                        } catch (NumberFormatException ignored) {
                            // keeps the inherited size
                        }
                    } else if (value.endsWith("px")) {
                        try {
                            font.size = Double.parseDouble(value.substring(0, value.length() - 2)) * 0.75;
                        } catch (NumberFormatException ignored) {
                            // keeps the inherited size
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return font;
    }

    private static Color color(String value) {
        String v = value.trim().toLowerCase(Locale.ROOT);
        try {
            if (v.matches("#[0-9a-f]{6}")) {
                return Color.decode(v);
            }
            if (v.matches("#[0-9a-f]{3}")) {
                return new Color(Integer.parseInt(v.substring(1, 2).repeat(2), 16), Integer.parseInt(v.substring(2, 3).repeat(2), 16),
                        Integer.parseInt(v.substring(3, 4).repeat(2), 16));
            }
            if (v.startsWith("rgb(")) {
                String[] parts = v.substring(4, v.indexOf(')')).split(",");
                return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
            switch (v) {
                case "black": return Color.BLACK;
                case "white": return Color.WHITE;
                case "red": return Color.RED;
                case "green": return new Color(0, 128, 0);
                case "blue": return Color.BLUE;
                case "yellow": return Color.YELLOW;
                case "gray": case "grey": return Color.GRAY;
                default: return null;
            }
        } catch (RuntimeException ex) {
            return null;
        }
    }

    // ---- writing

    static void write(Document3<?> doc, OutputStream out, boolean mhtml) throws Exception {
        StringBuilder body = new StringBuilder();
        for (DocNode node : doc.children) {
            if (node instanceof Section && ((Section) node).getBody() != null) {
                writeBlocks(((Section) node).getBody(), body);
            }
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body>\n" + body + "</body></html>\n";
        if (!mhtml) {
            out.write(html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String boundary = "----=_NextPart_" + Long.toHexString(System.nanoTime());
        StringBuilder message = new StringBuilder();
        message.append("MIME-Version: 1.0\r\n")
                .append("Content-Type: multipart/related; type=\"text/html\"; boundary=\"").append(boundary).append("\"\r\n\r\n")
                .append("--").append(boundary).append("\r\n")
                .append("Content-Type: text/html; charset=\"utf-8\"\r\n")
                .append("Content-Transfer-Encoding: base64\r\n")
                .append("Content-Location: document.html\r\n\r\n");
        String encoded = Base64.getMimeEncoder(76, "\r\n".getBytes(StandardCharsets.US_ASCII))
                .encodeToString(html.getBytes(StandardCharsets.UTF_8));
        message.append(encoded).append("\r\n\r\n--").append(boundary).append("--\r\n");
        out.write(message.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeBlocks(CompositeNode<?> story, StringBuilder out) {
        for (DocNode block : story.children) {
            if (block instanceof BlockNode2) {
                List<HwpfWriter.Piece> pieces = new ArrayList<>();
                HwpfWriter.inline((BlockNode2) block, pieces);
                out.append("<p>");
                for (HwpfWriter.Piece piece : pieces) {
                    String text = piece.text.replace("\u0013", "").replace("\u0014", "").replace("\u0015", "");
                    if (text.isEmpty()) {
                        continue;
                    }
                    out.append("<span style=\"").append(css(piece.font)).append("\">");
                    escape(text, out);
                    out.append("</span>");
                }
                out.append("</p>\n");
            } else if (block instanceof FieldNode) {
                out.append("<table border=\"1\" style=\"border-collapse:collapse\">\n");
                for (DocNode row : ((FieldNode) block).children) {
                    out.append("<tr>");
                    for (DocNode cell : ((CompositeNode<?>) row).children) {
                        out.append("<td>");
                        writeBlocks((CompositeNode<?>) cell, out);
                        out.append("</td>");
                    }
                    out.append("</tr>\n");
                }
                out.append("</table>\n");
            } else if (block instanceof CompositeNode) {
                writeBlocks((CompositeNode<?>) block, out);
            }
        }
    }

    private static void escape(String text, StringBuilder out) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '\u000b': out.append("<br>"); break;
                case '\t': out.append("&emsp;"); break;
                default:
                    if (c >= 0x20) {
                        out.append(c);
                    }
            }
        }
    }

    private static String hex(Color c) {
        return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }

    private static String css(TextStyle font) {
        StringBuilder css = new StringBuilder();
        if (font.name != null) {
            css.append("font-family:'").append(font.name.replace("'", "").replace("\"", "")).append("';");
        }
        if (font.size > 0) {
            css.append("font-size:").append(font.size).append("pt;");
        }
        if (font.bold) {
            css.append("font-weight:bold;");
        }
        if (font.italic) {
            css.append("font-style:italic;");
        }
        if (font.underline != 0 || font.strikeThrough || font.doubleStrikeThrough) {
            css.append("text-decoration:").append(font.underline != 0 ? "underline " : "")
                    .append(font.strikeThrough || font.doubleStrikeThrough ? "line-through" : "").append(';');
        }
        if (font.color != null && font.color.getAlpha() != 0) {
            css.append("color:").append(hex(font.color)).append(';');
        }
        if (font.highlightColor != null && font.highlightColor.getAlpha() != 0) {
            css.append("background-color:").append(hex(font.highlightColor)).append(';');
        }
        return css.toString();
    }
}
