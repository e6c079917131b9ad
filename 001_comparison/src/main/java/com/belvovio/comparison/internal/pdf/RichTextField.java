/*
 * Represents a form text field whose value is kept twice: as XHTML-style markup under the RV key
 * and as plain text through the parent's value. setValue turns any input into a body document,
 * repairing <br> tags and escaping text that is not XML, and takes the plain text from it. When
 * the appearance is rebuilt, buildContents parses RV and walks the nodes with appendNode and its
 * helpers. These carry a CSS style down the tree and feed text runs into the shared writer, whose
 * operators are then wrapped with the border operators. prepareDictionary marks the field with the
 * rich-text flag.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.xml.XmpDocument;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.pdf.internal.markup.MarkupEscaper;
import com.belvovio.comparison.internal.pdf.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.pdf.internal.xml.XmlException;
import com.belvovio.comparison.internal.pdf.internal.xml.XmlNode;
import com.belvovio.comparison.internal.pdf.internal.xml.XmlNodeList;
import com.belvovio.comparison.internal.pdf.internal.text.Encoding;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.PdfOperatorC;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represent RichText field.
 */
public final class RichTextField extends TextWidget {
    private static final Logger logger19 = Log.getLogger(RichTextField.class.getName());
    /**
     * Collects the styled text runs. buildContents creates a new one on each call, and the append
     * helpers write into it, so they may only run after that assignment.
     */
    private TextLayout2 writer;

    /**
     * Gets the field style.
     *
     * @return Field style.
     */
    public String getStyle() {
        // DS holds CSS declarations. When it is non-null, buildContents uses it as the base style
        // and ignores the default appearance.
        return DateFormatter.getString(getEngineDict(), "DS");
    }

    /**
     * Rewrites each HTML-style <br> as the self-closing <br/> so such input can parse as XML, e.g.
     * a<br>b becomes a<br/>b. The loop ends because <br/> does not contain the substring <br>.
     */
    private String containsSpace(String str) {
        int i = 0;
        while ((i = StringFormatter.indexOf(str, "<br>")) != -1) {
            str = StringFormatter.replace(str, "<br>", "<br/>");
        }
        return str;
    }

    /**
     * Gets the field rich value.
     *
     * @return Field rich value.
     */
    public String getRichValue() {
        // RV may be stored as a text string or as a stream, and a stream's bytes are decoded with
        // the default encoding. A missing RV gives null, and buildContents then emits no content.
        if (getEngineDict().hasKey("RV")) {
            if (!(DateFormatter.getObject(getEngineDict(), "RV") instanceof MemoryStream)) {
                return DateFormatter.getString(getEngineDict(), "RV");
            } else {
                final MemoryStream str = (MemoryStream) DateFormatter.getObject(getEngineDict(), "RV");

                if (str != null) {
                    return Encoding.getDefaultEncoding().getString(str.toArray());
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null instead of throwing when the string is not well-formed XML, so callers can test
     * whether it parses with a null check.
     */
    private XmlDocument parseDocument(String documentContent) {
        try {
            XmpDocument document = new XmpDocument();
            document.loadXml(documentContent);
            return document;
        } catch (XmlException exception) {
            logger19.log(Level.INFO, "Exception occur.", exception);
            return null;
        }
    }

    /**
     * Implements setValue. If value already parses with exactly one body element, it is stored in
     * RV unchanged and its extracted text becomes the plain value.
     */
    private void matchesEncoding(String value) {
        String plainText = hasLineBreak(value);
        String richValue = value;

        // Otherwise value is treated as a fragment or plain text and is wrapped in a body element
        // below.
        if (plainText == null) {
            XmlDocument document = parseDocument(value);
            if (document == null) {
                // Retries after turning <br> into <br/>. The repaired string replaces value only
                // if it then parses.
                String preprocessed = containsSpace(value);
                document = parseDocument(preprocessed);
                if (document != null) {
                    value = preprocessed;
                }
            }
            if (document != null) {
                plainText = extractText(document);
            } else {
                // Input that will not parse becomes the plain value as it stands, e.g. A & B stays
                // A & B.
                plainText = value;
            }

            String preparedValue = value;
            // Text that still is not XML is escaped so it can sit inside the body element as
            // character data.
            if (parseDocument(preparedValue) == null) {
                preparedValue = MarkupEscaper.escape(value);
            }

            // Wraps the content in a body element with the XHTML default namespace and the XFA
            // namespace, behind an XML declaration; e.g. Hello becomes <?xml ...?><body
            // ...>Hello</body>.
            richValue = StringFormatter.format(
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body xfa:APIVersion=\"Acroform:2.7.0.0\" xfa:spec=\"2.1\" xmlns=\"{0}\" xmlns:xfa=\"{1}\">{2}</body>",
                    new Object[]{"http://www.w3.org/1999/xhtml", "http://www.xfa.org/schema/xfa-data/1.0/", preparedValue});
        }

        // Both entries are written on every call, so the markup and the plain value stay in step.
        getEngineDict().put("RV", new PdfTextLiteral(getEngineObj(), richValue));
        super.setValue(plainText);
    }

    /**
     * Gets the field value
     * When the value contains rich text, value would contain non formatted plain text
     *
     * @return Field value.
     */
    @Override
    public String getValue() {
        // Returns the plain text that setValue derived from the markup; getRichValue returns the
        // markup itself.
        return super.getValue();
    }

    /**
     * When the value contains rich text, value would contain non formatted plain text
     *
     * @param value Field value.
     */
    @Override
    public void setValue(String value) {
        matchesEncoding(value);
    }

    /**
     * Joins text-node values in document order and recurses into every other child. A br element
     * adds a newline ahead of its own children. For example, <p>a<br/>b</p> yields a, then \n,
     * then b, giving a\nb.
     */
    private String extractText(XmlNode node) {
        String result = StringFormatter.EMPTY;
        if (node.getNodeType() == 1 && "br".equals(node.getName())) {
            result = "\n";
        }
        for (XmlNode child : (Iterable<XmlNode>) node.getChildNodes()) {
            if (child.getNodeType() == 3) {
                result = StringFormatter.concat(new String[]{result, child.getValue()});
            } else {
                result = StringFormatter.concat(new String[]{result, this.extractText(child)});
            }
        }
        return result;
    }

    /**
     * Returns the text only when value parses and has exactly one body element. Zero or several
     * bodies, or a parse failure, leave null, which matchesEncoding reads as input that needs
     * wrapping.
     */
    private String hasLineBreak(String value) {
        String result = null;
        try {
            XmpDocument document = new XmpDocument();
            document.loadXml(value);
            final XmlNodeList node = document.getElementsByTagName("body");
            if (node.getCount() == 1) {
                result = extractText(node.item(0));
            }
        } catch (RuntimeException ex) {
            logger19.log(Level.INFO, "Exception occur.", ex);
            DateFormatter.handleException(ex);
        }
        return result;
    }

    /**
     * Dispatches on node type. Text nodes are written with the current style, and known elements
     * adjust the style for their subtree. Unknown elements pass the unchanged style to their
     * children. Node types other than element and text are skipped.
     */
    private void appendNode(XmlNode node, TextLayout2.CssStyle style) {
        if (node.getNodeType() == 3) {
            this.appendText(node.getInnerText(), style);
        } else if (node.getNodeType() == 1) {
            if ("p".equals(node.getName())) {
                this.applyParagraph(node, style);
            } else if ("span".equals(node.getName())) {
                this.appendSpan(node, style);
            } else if ("body".equals(node.getName())) {
                this.appendBody(node, style);
            } else if ("i".equals(node.getName())) {
                // The deep clone keeps the italic setting from reaching siblings that share the
                // parent's style; the bold branch below does the same.
                TextLayout2.CssStyle newStyle = (TextLayout2.CssStyle) style.deepClone();
                newStyle.setItalic(true);
                this.appendSpan(node, newStyle);
            } else if ("b".equals(node.getName())) {
                TextLayout2.CssStyle newStyle = (TextLayout2.CssStyle) style.deepClone();
                newStyle.setBold(true);
                this.appendSpan(node, newStyle);
            } else if ("br".equals(node.getName())) {
                this.appendText("\n", style);
            } else {
                Iterator<XmlNode> iter = node.iterator();
                while (iter.hasNext()) {
                    appendNode(iter.next(), style);
                }
            }
        }
    }

    /**
     * Batches characters into runs. Carriage returns are dropped. In a multiline field a line feed
     * flushes the batch and emits its own newline run. Any other control character, and a line
     * feed in a single-line field, becomes a space. Example: a\r\nb gives the runs a, \n, b when
     * multiline, and the single run a b otherwise.
     */
    private void appendText(String value, TextLayout2.CssStyle style) {
        // Add text
        String text = StringFormatter.EMPTY;
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == 13) {
                // carriage returns are dropped
            } else if (ch == 10 && getMultiline()) {
                if (!StringFormatter.areEqual(text, StringFormatter.EMPTY)) {
                    writer.appendText(text, style);
                }
                writer.appendText("\n", style);
                text = StringFormatter.EMPTY;
            } else {
                if (ch < 32) {
                    text = StringFormatter.appendChar(text, ' ');
                } else {
                    text = StringFormatter.appendChar(text, ch);
                }
            }
        }
        // Flushes the last run; an empty batch adds nothing.
        if (!StringFormatter.areEqual(text, StringFormatter.EMPTY)) {
            writer.appendText(text, style);
        }
    }

    /**
     * Only this method's style reference is reassigned, so an inline style attribute reaches this
     * element's descendants and not its siblings.
     */
    private void appendBody(XmlNode node, TextLayout2.CssStyle style) {
        if (node.getAttributes().getNamedItem("style") != null) {
            style = style.withDeclarations(node.getAttributes().getNamedItem("style").getInnerText());
        }
        Iterator<XmlNode> iter = node.getChildNodes().iterator();
        while (iter.hasNext()) {
            appendNode(iter.next(), style);
        }
    }

    /**
     * A p element is handled like body. No line break is added around it, so lines come only from
     * br elements and newline characters.
     */
    private void applyParagraph(XmlNode node, TextLayout2.CssStyle style) {
        String text = StringFormatter.EMPTY;
        if (node.getAttributes().getNamedItem("style") != null) {
            style = style.withDeclarations(node.getAttributes().getNamedItem("style").getInnerText());
        }
        Iterator<XmlNode> iter = node.getChildNodes().iterator();
        while (iter.hasNext()) {
            appendNode(iter.next(), style);
        }
    }

    /**
     * Also serves i and b elements once their flag has been set on the cloned style.
     */
    private void appendSpan(XmlNode node, TextLayout2.CssStyle style) {
        String text = StringFormatter.EMPTY;
        if (node.getAttributes().getNamedItem("style") != null) {
            style = style.withDeclarations(node.getAttributes().getNamedItem("style").getInnerText());
        }
        Iterator<XmlNode> iter = node.getChildNodes().iterator();
        while (iter.hasNext()) {
            appendNode(iter.next(), style);
        }
    }

    @Override
    boolean needsAppearance() {
        return true;
    }

    @Override
    protected List<PdfObject> buildContents(AnnotationBase.ChoiceItem val, AnnotationBase borderDrawSource) {
        ArtifactFactory acroFontResources = null;
        ArtifactFactory pageFontResources = null;

        if (SharedResources.getInstance().getDocument().getAcroForm() != null && SharedResources.getInstance().getDocument().getAcroForm().hasKey("DR")) {
            ArtifactFactory drObj = SharedResources.getInstance().getDocument().getAcroForm().get("DR").toDictionary();
            if (drObj.hasKey("Font")) {
                acroFontResources = drObj.get("Font").toDictionary();
            }
        }

        if (getAppearance().get("N").getEngineObj().toDictionary().hasKey("Resources")) {
            ArtifactFactory resources = getAppearance().get("N").engineObj.toDictionary().get("Resources").toDictionary();
            if (resources != null && resources.hasKey("Font")) {
                pageFontResources = resources.get("Font").toDictionary();
            }
        }

        List<PdfObject> ops = new ArrayList<PdfObject>();
        if (getRichValue() == null) {
            // Without a rich value the appearance gets no content at all.
            return ops;
        }

        FormXObject old = getAppearance().get(val.value);
        // The writer must exist before appendNode runs, because every text run goes into it.
        writer = new TextLayout2(borderDrawSource.getEngineDict(), borderDrawSource.getRect(),
                getMultiline(), old.getResources().getResourcesDictionary(), old.getBBox(), 0.0);

        XmpDocument document = new XmpDocument();
        document.loadXml(getRichValue());
        // Only the first body element is laid out.
        XmlNode root = document.getElementsByTagName("body").item(0);
        TextLayout2.CssStyle style = new TextLayout2.CssStyle();
        // The default appearance is used only when DS is absent. It supplies the font name if
        // non-empty, the size if positive, and the colour.
        if (getStyle() != null) {
            style = style.withDeclarations(getStyle());
        } else if (getDefaultAppearance() != null) {
            if (!StringFormatter.areEqual(getDefaultAppearance().getFontName(), StringFormatter.EMPTY) && getDefaultAppearance().getFontName() != null) {
                style.setFontFamily(getDefaultAppearance().getFontName());
            }
            if (getDefaultAppearance().getFontSize() > 0.0) {
                style.setFontSize(getDefaultAppearance().getFontSize());
            }
            style.setColor(getDefaultAppearance().getTextColor());
        }
        // Justification is set after the base style, so it replaces any text-align that came from
        // DS.
        if (isJustified()) {
            final String property = "text-align";
            final String propertyValue = "justify";

            style.properties.put(property, propertyValue);
        }
        appendNode(root, style);

        ops.add(new PdfOperatorC("Tx"));
        ops.add(new SaveState());
        // The border operators come before the text, so the text is painted over the border.
        ops.addAll(super.buildBorderOperators(val, borderDrawSource));
        ops.addAll(writer.buildOperations());
        ops.add(new EndMarkedContent());
        ops.add(new RestoreState());

        return ops;
    }

    @Override
    void prepareDictionary(PdfDictionaryType dict) {
        super.prepareDictionary(dict);
        // 33554432 is 1<<25, the PDF field-flag bit at position 26 that marks a text field as rich
        // text. It is stored as the whole Ff value.
        getEngineDict().put("Ff", new PdfNumber(33554432.0));
    }

    RichTextField(PdfIndirectObject engineObj, PdfDocument engineDoc) {
        super(engineObj, engineDoc);
    }
}
