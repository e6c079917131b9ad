// Stand-in for the note engine's document (internal.document.render.n; Document and Notebook in the
// tree's engine under internal.c.a.n, which need a whole missing engine to compile): a notebook of
// pages (Page). No served package reads or writes OneNote .one files, so this plain stand-in keeps a
// notebook in its own plain XML form:
//   <notebook><page author width height><title><text .../></title>
//     <outline x y width height><element><text alignment spacing [style]><run [style]>text</run></text>
//       <table borders><column/><row><cell background><element>...</element></cell></row></table>
//       <image name x y width height alignment title description>base64</image></element></outline>
//     <image .../></page></notebook>
// where [style] is the attributes of a text style (font, size, color, highlight, bold, italic,
// underline, strikeout, subscript, superscript, hidden, math, hyperlink, href). Saved with a password,
// the XML is encrypted (AES-GCM, key from PBKDF2) behind the "NOTEENC1" signature.
// Limit: a real OneNote .one file is refused as an unsupported format (bp).
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.note.NoteDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.crypto.SecretKeyFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.awt.Color;
import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

public class n extends NoteDocument {

    private static final byte[] ENCRYPTED = "NOTEENC1".getBytes(StandardCharsets.US_ASCII);
    /** The file type GUID that a OneNote section file starts with. */
    private static final byte[] ONE_FILE_TYPE = {(byte) 0xE4, 0x52, 0x5C, 0x7B, (byte) 0x8C, (byte) 0xD8, (byte) 0xA7, 0x4D,
            (byte) 0xAE, (byte) 0xB1, 0x53, 0x78, (byte) 0xD0, 0x29, (byte) 0x96, (byte) 0xD3};

    public n() {
    }

    /** Loads a notebook; the options carry the password of an encrypted one. */
    public n(InputStream stream, ai options) throws IOException {
        byte[] content = stream.readAllBytes();
        if (startsWith(content, ONE_FILE_TYPE)) {
            throw new bp("OneNote .one files are not read by the note engine stand-in.", null);
        }
        if (startsWith(content, ENCRYPTED)) {
            content = decrypt(content, options.getPassword());
        }
        Element root;
        try {
            DocumentBuilder builder = newBuilderFactory().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            root = builder.parse(new ByteArrayInputStream(content)).getDocumentElement();
        } catch (SAXException | ParserConfigurationException e) {
            throw new bp("The content is not a notebook of the note engine stand-in.", e);
        }
        if (!"notebook".equals(root.getTagName())) {
            throw new bp("The content is not a notebook of the note engine stand-in.", null);
        }
        for (Element page : elements(root)) {
            c(readPage(page));
        }
    }

    public void c(Page page) {
        add(page);
    }

    /** The last page, or null when there is none. */
    public Page kuI() {
        return children.isEmpty() ? null : (Page) children.get(children.size() - 1);
    }

    public void save(OutputStream stream) throws IOException {
        a(stream, new aD());
    }

    /** Saves the notebook, encrypted when the options carry a password. */
    public void a(OutputStream stream, aD options) throws IOException {
        try {
            Document xml = newBuilderFactory().newDocumentBuilder().newDocument();
            Element root = xml.createElement("notebook");
            xml.appendChild(root);
            for (ao page : children) {
                root.appendChild(writePage(xml, (Page) page));
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(xml), new StreamResult(content));
            String password = options.getPassword();
            stream.write(password == null || password.isEmpty() ? content.toByteArray() : encrypt(content.toByteArray(), password));
        } catch (ParserConfigurationException | TransformerException e) {
            throw new IOException(e);
        }
    }

    static Page copy(Page page) {
        try {
            Document xml = newBuilderFactory().newDocumentBuilder().newDocument();
            return readPage(writePage(xml, page));
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static DocumentBuilderFactory newBuilderFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        return factory;
    }

    private static Element writePage(Document xml, Page page) {
        Element element = xml.createElement("page");
        setAttribute(element, "author", page.getAuthor());
        element.setAttribute("width", String.valueOf((int) page.kwG().getWidth()));
        element.setAttribute("height", String.valueOf((int) page.kwG().getHeight()));
        for (ao child : page) {
            if (child instanceof PageTitle) {
                Element title = xml.createElement("title");
                writeChildren(xml, title, child);
                element.appendChild(title);
            } else {
                element.appendChild(writeNode(xml, child));
            }
        }
        return element;
    }

    private static Page readPage(Element element) {
        Page page = new Page();
        page.setAuthor(attribute(element, "author"));
        page.b(new Dimension(Integer.parseInt(element.getAttribute("width")), Integer.parseInt(element.getAttribute("height"))));
        for (Element child : elements(element)) {
            if ("title".equals(child.getTagName())) {
                PageTitle title = new PageTitle();
                for (Element text : elements(child)) {
                    title.e((RichText) readNode(text));
                }
                page.c(title);
            } else {
                page.c((N) readNode(child));
            }
        }
        // Every page has a title paragraph, empty when the notebook gives none.
        if (page.kwB() == null) {
            page.setHeader(new PageTitle());
        }
        if (page.kwB().kyh() == null) {
            page.kwB().e(new RichText());
        }
        return page;
    }

    private static void writeChildren(Document xml, Element element, ao parent) {
        for (ao child : parent) {
            element.appendChild(writeNode(xml, child));
        }
    }

    private static Element writeNode(Document xml, ao node) {
        Element element;
        if (node instanceof Outline) {
            Outline outline = (Outline) node;
            element = xml.createElement("outline");
            element.setAttribute("x", String.valueOf(outline.kuv()));
            element.setAttribute("y", String.valueOf(outline.kuw()));
            element.setAttribute("width", String.valueOf(outline.kuq()));
            element.setAttribute("height", String.valueOf(outline.kur()));
        } else if (node instanceof RichText) {
            RichText text = (RichText) node;
            element = xml.createElement("text");
            element.setAttribute("alignment", String.valueOf(text.getAlignment()));
            element.setAttribute("spacing", String.valueOf(text.kxm()));
            writeStyle(element, text.kxj());
            for (bk run : text.runs) {
                Element runElement = xml.createElement("run");
                if (run.kxW() != null) {
                    runElement.setAttribute("styled", "true");
                    writeStyle(runElement, run.kxW());
                }
                runElement.setTextContent(run.kxV());
                element.appendChild(runElement);
            }
            return element;
        } else if (node instanceof NoteTable) {
            element = xml.createElement("table");
            element.setAttribute("borders", String.valueOf(((NoteTable) node).kxQ()));
            for (int i = 0; i < ((NoteTable) node).kxR().size(); i++) {
                element.appendChild(xml.createElement("column"));
            }
        } else if (node instanceof NoteTableCell) {
            element = xml.createElement("cell");
            setAttribute(element, "background", colorToString(((NoteTableCell) node).getBackgroundColor()));
        } else if (node instanceof Image) {
            Image image = (Image) node;
            element = xml.createElement("image");
            setAttribute(element, "name", image.getFileName());
            element.setAttribute("x", String.valueOf(image.kuv()));
            element.setAttribute("y", String.valueOf(image.kuw()));
            element.setAttribute("width", String.valueOf(image.getWidth()));
            element.setAttribute("height", String.valueOf(image.getHeight()));
            element.setAttribute("alignment", String.valueOf(image.getAlignment()));
            setAttribute(element, "title", image.kvr());
            setAttribute(element, "description", image.kvs());
            element.setTextContent(Base64.getEncoder().encodeToString(image.getBytes()));
            return element;
        } else {
            element = xml.createElement(node instanceof NoteTableRow ? "row" : "element");
        }
        writeChildren(xml, element, node);
        return element;
    }

    private static ao readNode(Element element) {
        switch (element.getTagName()) {
            case "outline": {
                Outline outline = new Outline();
                outline.iL(Float.parseFloat(element.getAttribute("x")));
                outline.iM(Float.parseFloat(element.getAttribute("y")));
                outline.iJ(Float.parseFloat(element.getAttribute("width")));
                outline.iK(Float.parseFloat(element.getAttribute("height")));
                return readChildren(element, outline);
            }
            case "text": {
                RichText text = new RichText();
                text.setAlignment(Integer.parseInt(element.getAttribute("alignment")));
                text.T(Float.parseFloat(element.getAttribute("spacing")));
                aO paragraphStyle = new aO();
                readStyle(element, paragraphStyle);
                text.b(paragraphStyle);
                for (Element run : elements(element)) {
                    bl style = null;
                    if (run.hasAttribute("styled")) {
                        style = new bl();
                        readStyle(run, style);
                    }
                    text.a(run.getTextContent(), style);
                }
                return text;
            }
            case "table": {
                NoteTable table = new NoteTable();
                table.AY(Boolean.parseBoolean(element.getAttribute("borders")));
                return readChildren(element, table);
            }
            case "column": {
                return null;
            }
            case "row":
                return readChildren(element, new NoteTableRow());
            case "cell": {
                NoteTableCell cell = new NoteTableCell();
                cell.setBackgroundColor(colorOf(attribute(element, "background")));
                return readChildren(element, cell);
            }
            case "image": {
                Image image = new Image(attribute(element, "name"), new ByteArrayInputStream(Base64.getDecoder().decode(element.getTextContent().trim())));
                image.iL(Float.parseFloat(element.getAttribute("x")));
                image.iM(Float.parseFloat(element.getAttribute("y")));
                image.setWidth(Float.parseFloat(element.getAttribute("width")));
                image.setHeight(Float.parseFloat(element.getAttribute("height")));
                image.setAlignment(Integer.parseInt(element.getAttribute("alignment")));
                image.ahU(attribute(element, "title"));
                image.ahV(attribute(element, "description"));
                return image;
            }
            case "element":
                return readChildren(element, new OutlineElement());
            default:
                throw new bp("Unknown notebook element <" + element.getTagName() + ">.", null);
        }
    }

    private static ao readChildren(Element element, ao parent) {
        for (Element child : elements(element)) {
            if ("column".equals(child.getTagName())) {
                ((NoteTable) parent).kxR().addItem(new bg());
            } else {
                parent.add(readNode(child));
            }
        }
        return parent;
    }

    private static void writeStyle(Element element, bl style) {
        setAttribute(element, "font", style.kxH());
        setAttribute(element, "size", style.kxI() == null ? null : style.kxI().toString());
        setAttribute(element, "color", colorToString(style.kxL()));
        setAttribute(element, "highlight", colorToString(style.kxM()));
        setAttribute(element, "href", style.kyd());
        String[] names = {"bold", "italic", "underline", "strikeout", "subscript", "superscript", "hidden", "math", "hyperlink"};
        boolean[] values = {style.kxB(), style.kxC(), style.kxD(), style.kxE(), style.kxF(), style.kxG(), style.isHidden(), style.kyb(), style.kyc()};
        for (int i = 0; i < names.length; i++) {
            if (values[i]) {
                element.setAttribute(names[i], "true");
            }
        }
    }

    private static void readStyle(Element element, bl style) {
        style.aig(attribute(element, "font"));
        style.bv(element.hasAttribute("size") ? Integer.valueOf(element.getAttribute("size")) : null);
        style.G(colorOf(attribute(element, "color")));
        style.H(colorOf(attribute(element, "highlight")));
        style.aii(attribute(element, "href"));
        style.AS(element.hasAttribute("bold"));
        style.AT(element.hasAttribute("italic"));
        style.AU(element.hasAttribute("underline"));
        style.AV(element.hasAttribute("strikeout"));
        style.AW(element.hasAttribute("subscript"));
        style.AX(element.hasAttribute("superscript"));
        style.Bc(element.hasAttribute("hidden"));
        style.Ba(element.hasAttribute("math"));
        style.Bb(element.hasAttribute("hyperlink"));
    }

    private static Iterable<Element> elements(Element parent) {
        java.util.List<Element> result = new java.util.ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                result.add((Element) child);
            }
        }
        return result;
    }

    private static String attribute(Element element, String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static void setAttribute(Element element, String name, String value) {
        if (value != null) {
            element.setAttribute(name, value);
        }
    }

    private static String colorToString(Color color) {
        return color == null ? null : String.format("#%08x", color.getRGB());
    }

    private static Color colorOf(String value) {
        return value == null ? null : new Color((int) Long.parseLong(value.substring(1), 16), true);
    }

    private static boolean startsWith(byte[] content, byte[] prefix) {
        return content.length >= prefix.length && Arrays.equals(Arrays.copyOf(content, prefix.length), prefix);
    }

    private static byte[] encrypt(byte[] content, String password) {
        try {
            byte[] salt = new byte[16];
            byte[] iv = new byte[12];
            SecureRandom random = new SecureRandom();
            random.nextBytes(salt);
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(password, salt), new GCMParameterSpec(128, iv));
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            result.write(ENCRYPTED);
            result.write(salt);
            result.write(iv);
            result.write(cipher.doFinal(content));
            return result.toByteArray();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] decrypt(byte[] content, String password) {
        if (password == null) {
            throw new W("The notebook is encrypted and no password was given.");
        }
        int offset = ENCRYPTED.length;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(password, Arrays.copyOfRange(content, offset, offset + 16)),
                    new GCMParameterSpec(128, Arrays.copyOfRange(content, offset + 16, offset + 28)));
            return cipher.doFinal(content, offset + 28, content.length - offset - 28);
        } catch (GeneralSecurityException e) {
            throw new W("The password of the notebook is wrong.");
        }
    }

    private static SecretKeySpec key(String password, byte[] salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 65536, 256);
        return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(), "AES");
    }
}
