/*
 * Builds element objects by tag name, and also builds HTML documents and script-backed event
 * listeners, all for the DomDocument the factory was given. The element method upper-cases the
 * local name, finds its position in a fixed keyword list and switches on that index, so the list
 * order and the case numbers must stay in step; names outside the list get HtmlUnknownElement.
 * Both document-creating methods wrap the stored document in a fresh HtmlDocumentImpl. The
 * listener method finds the owning DomDocument from either a Node2 or a BrowserWindow before
 * wrapping the script value.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.html.AnchorElement;
import com.belvovio.comparison.internal.html.AppletElementNode;
import com.belvovio.comparison.internal.html.AreaElement;
import com.belvovio.comparison.internal.html.AreaElementNode;
import com.belvovio.comparison.internal.html.BodyElement;
import com.belvovio.comparison.internal.html.BrElement;
import com.belvovio.comparison.internal.html.CanvasElement;
import com.belvovio.comparison.internal.html.DirectoryElement2;
import com.belvovio.comparison.internal.html.DivElement;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.FontElement;
import com.belvovio.comparison.internal.html.HTMLTableColElement;
import com.belvovio.comparison.internal.html.HTMLTableRowElement2;
import com.belvovio.comparison.internal.core.engine.html.HtmlAddressElement;
import com.belvovio.comparison.internal.html.HtmlAnchorElement;
import com.belvovio.comparison.internal.core.engine.html.HtmlAudioElement;
import com.belvovio.comparison.internal.html.HtmlDimensionElement;
import com.belvovio.comparison.internal.core.engine.html.HtmlDocumentImpl;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.html.HtmlEmbedElement;
import com.belvovio.comparison.internal.html.HtmlFontElement;
import com.belvovio.comparison.internal.html.HtmlFormElement;
import com.belvovio.comparison.internal.html.HtmlFormOwnedElement;
import com.belvovio.comparison.internal.html.HtmlFrameElement;
import com.belvovio.comparison.internal.html.HtmlHRElement;
import com.belvovio.comparison.internal.html.HtmlHeadElement;
import com.belvovio.comparison.internal.html.HtmlHtmlElement;
import com.belvovio.comparison.internal.html.HtmlIFrameElement;
import com.belvovio.comparison.internal.html.HtmlImageElement;
import com.belvovio.comparison.internal.html.HtmlInputElement;
import com.belvovio.comparison.internal.html.HtmlLabelElement;
import com.belvovio.comparison.internal.html.HtmlLegendElement;
import com.belvovio.comparison.internal.html.HtmlLegendElement2;
import com.belvovio.comparison.internal.html.HtmlLiElement;
import com.belvovio.comparison.internal.html.HtmlParagraphElement;
import com.belvovio.comparison.internal.html.HtmlParamElement;
import com.belvovio.comparison.internal.html.HtmlQuoteElement;
import com.belvovio.comparison.internal.html.HtmlScriptElement;
import com.belvovio.comparison.internal.html.HtmlSelectElement;
import com.belvovio.comparison.internal.html.HtmlStyleElement;
import com.belvovio.comparison.internal.html.HtmlTableCellElement;
import com.belvovio.comparison.internal.core.engine.html.HtmlTableElement;
import com.belvovio.comparison.internal.core.engine.html.HtmlTableSectionElement;
import com.belvovio.comparison.internal.core.engine.html.HtmlTemplateElement;
import com.belvovio.comparison.internal.html.HtmlTextAreaElement;
import com.belvovio.comparison.internal.core.engine.html.HtmlTitleElement;
import com.belvovio.comparison.internal.core.engine.html.HtmlUnknownElement;
import com.belvovio.comparison.internal.core.engine.html.HtmlVideoElement;
import com.belvovio.comparison.internal.html.InputElement;
import com.belvovio.comparison.internal.html.LinkElement;
import com.belvovio.comparison.internal.core.engine.html.MarkupNode;
import com.belvovio.comparison.internal.html.MenuElement;
import com.belvovio.comparison.internal.html.MetaElement;
import com.belvovio.comparison.internal.html.ModElement;
import com.belvovio.comparison.internal.core.engine.html.NoScriptElement;
import com.belvovio.comparison.internal.html.OListElement;
import com.belvovio.comparison.internal.html.ObjectElement;
import com.belvovio.comparison.internal.html.OptGroupElement;
import com.belvovio.comparison.internal.html.OptionElement;
import com.belvovio.comparison.internal.core.engine.html.ParagraphElement;
import com.belvovio.comparison.internal.html.SelectElement;
import com.belvovio.comparison.internal.html.TextAreaElementModel;
import com.belvovio.comparison.internal.html.UListElementModel;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.dom.dispatch.DomEventListener;
import com.belvovio.comparison.internal.core.engine.html.runtime.events.ScriptEventListener;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.engine.html.runtime.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.runtime.system.util.KeywordList;
import com.belvovio.comparison.internal.core.engine.html.runtime.system.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.browser.BrowserWindow;

/**
 * Factory for creating DOM nodes based on HTML 5.
 */
@Internal
@Exposed
public class HtmlElementFactory extends BaseNodeFactory {

    // Known tag names; the index selects the element class
    private static final KeywordList htmlElementNames = new KeywordList(
            "A",
            "ADDRESS",
            "APPLET",
            "AREA",
            "BASE",
            "BASEFONT",
            "BODY",
            "BR",
            "BUTTON",
            "CANVAS",
            "DATALIST",
            "DIR",
            "DIV",
            "DL",
            "FIELDSET",
            "FONT",
            "FORM",
            "FRAME",
            "FRAMESET",
            "HEAD",
            "H1",
            "H2",
            "H3",
            "H4",
            "H5",
            "H6",
            "HR",
            "HTML",
            "IFRAME",
            "IMG",
            "INPUT",
            "LABEL",
            "LEGEND",
            "LI",
            "LINK",
            "MAP",
            "META",
            "INS",
            "DEL",
            "OBJECT",
            "OL",
            "OPTGROUP",
            "OPTION",
            "P",
            "PARAM",
            "PRE",
            "Q",
            "SCRIPT",
            "NOSCRIPT",
            "SELECT",
            "STYLE",
            "CAPTION",
            "TH",
            "TD",
            "COL",
            "TABLE",
            "TR",
            "TBODY",
            "THEAD",
            "TFOOT",
            "TEXTAREA",
            "UL",
            "EMBED",
            "TITLE",
            "TEMPLATE",
            "ARTICLE",
            "SECTION",
            "NAV",
            "ASIDE",
            "HEADER",
            "FOOTER",
            "EM",
            "STRONG",
            "DFN",
            "CODE",
            "SAMP",
            "KBD",
            "VAR",
            "CITE",
            "ABBR",
            "ACRONYM",
            "WBR",
            "DD",
            "DT",
            "NOFRAMESET",
            "SPAN",
            "B",
            "I",
            "U",
            "BLOCKQUOTE",
            "TIME",
            "AUDIO",
            "VIDEO"
    );

    /**
     * Initializes a new instance of the HtmlElementFactory class.
     *
     * @param document The document to use.
     */
    public HtmlElementFactory(DomDocument document) {
        // BaseNodeFactory keeps the document, and getDocument reads it back. Both
        // document-creating methods below bind their result to it.
        super(document);
    }

    /**
     * Creates a new HTML document, appending the given document type node if present.
     *
     * @param namespaceUri    The namespace.
     * @param documentTypeStr The document type text.
     * @param documentType    The document type node.
     * @return The newly created document.
     */
    @Override
    public HtmlDocument createFragment(String namespaceUri, String documentTypeStr, DocumentTypeNode documentType) {
        // A new HtmlDocumentImpl is built from the factory's stored document on every call, so
        // repeated calls never return the same object.
        HtmlDocument result = new HtmlDocumentImpl(getDocument());
        // The document type node is appended as a child of the new document only when one is
        // passed; with null the document is returned without it.
        if (documentType != null) {
            result.appendChild(documentType);
        }
        return result;
    }

    /**
     * Creates a new HTML document to add content to.
     *
     * @param localName The qualified name.
     * @return The resulting document.
     */
    @Override
    public HtmlDocument createElement(String localName) {
        // This returns a fresh HtmlDocumentImpl bound to the stored document, like createFragment,
        // but no document type node is appended. The result is a whole document, not an element.
        return new HtmlDocumentImpl(this.getDocument());
    }

    /**
     * Creates a new event listener based on an existing DOM node and a script function that
     * will be executed.
     *
     * @param node  The DOM node.
     * @param value The script function.
     * @return The resulting event listener.
     */
    @Override
    public DomEventListener createListener(EventNode node, ScriptValue value) {
        // The script listener needs the DomDocument that owns the target, and that document is
        // reached differently for a DOM node and for a browser window.
        DomDocument win;
        // For a Node2 target the DomDocument comes from the node's owner document through
        // getEngine.
        if (TypeUtils.isInstanceOf(node, Node2.class)) {
            win = ((Node2) node).ownerDocument.getEngine();
        } else {
            // Any other target is cast to BrowserWindow and its frame is used. An EventNode of
            // some other class would throw ClassCastException at this cast.
            win = ((BrowserWindow) node).getFrame();
        }

        // The ScriptEventListener carries the resolved document, the target and the script value.
        // It replaces the inherited BaseNodeFactory listener, which ignores every event.
        return new ScriptEventListener(win, node, value);
    }

    /**
     * Creates a new element with the given qualified name and
     * namespace.
     *
     * @param name          The qualified name of the element.
     * @param ownerDocument The document to create the element for.
     * @return The resulting element.
     */
    @Override
    public XmlElement2 createElement(QualifiedName name, HtmlDocument ownerDocument) {

        // The lookup uses the upper-cased local name because every keyword list entry is upper
        // case; for example "tbody" becomes "TBODY". The prefix and namespace of the qualified
        // name play no part in choosing the class.
        String localName = StringUtils.toUpperInvariant(name.getLocalName());

        // The switch value is the name's position in htmlElementNames, counting from 0, so each
        // case number is tied to list order. Inserting a name mid-list shifts every later index
        // and makes each later case build a different class than intended. For example, "TBODY"
        // sits at index 57 and reaches the shared table-section branch. Any value not covered by a
        // case falls to the default branch.
        switch (htmlElementNames.indexOf(localName)) {
            case 0:
                // Each branch passes the original qualified name, not the upper-cased copy, so
                // upper-casing only decides which class is chosen.
                return new HtmlAnchorElement(name, ownerDocument);
            case 1:
                return new HtmlAddressElement(name, ownerDocument);
            case 2:
                return new AppletElementNode(name, ownerDocument);
            case 3:
                return new AreaElementNode(name, ownerDocument);
            case 4:
                return new AnchorElement(name, ownerDocument);
            case 5:
                return new FontElement(name, ownerDocument);
            case 6:
                return new BodyElement(name, ownerDocument);
            case 7:
                return new BrElement(name, ownerDocument);
            case 8:
                return new InputElement(name, ownerDocument);
            case 9:
                return new CanvasElement(name, ownerDocument);
            case 10:
                return new SelectElement(name, ownerDocument);
            case 11:
                return new MenuElement(name, ownerDocument);
            case 12:
                return new DivElement(name, ownerDocument);
            case 13:
                return new DirectoryElement2(name, ownerDocument);
            case 14:
                return new HtmlFormOwnedElement(name, ownerDocument);
            case 15:
                return new HtmlFontElement(name, ownerDocument);
            case 16:
                return new HtmlFormElement(name, ownerDocument);
            case 17:
                return new HtmlFrameElement(name, ownerDocument);
            case 18:
                return new HtmlTextAreaElement(name, ownerDocument);
            case 19:
                return new HtmlHeadElement(name, ownerDocument);
            // Cases 20 to 25 are H1 to H6, and all six share one class; for example "h4"
            // upper-cases to "H4", which is index 23 and lands here.
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return new HtmlParagraphElement(name, ownerDocument);
            case 26:
                return new HtmlHRElement(name, ownerDocument);
            case 27:
                return new HtmlHtmlElement(name, ownerDocument);
            case 28:
                return new HtmlIFrameElement(name, ownerDocument);
            case 29:
                return new HtmlImageElement(name, ownerDocument);
            case 30:
                return new HtmlInputElement(name, ownerDocument);
            case 31:
                return new HtmlLabelElement(name, ownerDocument);
            case 32:
                return new HtmlLegendElement(name, ownerDocument);
            case 33:
                return new HtmlLiElement(name, ownerDocument);
            case 34:
                return new LinkElement(name, ownerDocument);
            case 35:
                return new AreaElement(name, ownerDocument);
            case 36:
                return new MetaElement(name, ownerDocument);
            // Cases 37 and 38 are INS and DEL, and both build ModElement.
            case 37:
            case 38:
                return new ModElement(name, ownerDocument);
            case 39:
                return new ObjectElement(name, ownerDocument);
            case 40:
                return new OListElement(name, ownerDocument);
            case 41:
                return new OptGroupElement(name, ownerDocument);
            case 42:
                return new OptionElement(name, ownerDocument);
            case 43:
                return new ParagraphElement(name, ownerDocument);
            case 44:
                return new HtmlParamElement(name, ownerDocument);
            case 45:
                return new HtmlDimensionElement(name, ownerDocument);
            case 46:
                return new HtmlQuoteElement(name, ownerDocument);
            case 47:
                return new HtmlScriptElement(name, ownerDocument);
            case 48:
                return new NoScriptElement(name, ownerDocument);
            case 49:
                return new HtmlSelectElement(name, ownerDocument);
            case 50:
                return new HtmlStyleElement(name, ownerDocument);
            case 51:
                return new HtmlLegendElement2(name, ownerDocument);
            // Cases 52 and 53 are TH and TD, and both build HtmlTableCellElement; COL at 54 and
            // TABLE at 55 follow.
            case 52:
            case 53:
                return new HtmlTableCellElement(name, ownerDocument);
            case 54:
                return new HTMLTableColElement(name, ownerDocument);
            case 55:
                return new HtmlTableElement(name, ownerDocument);
            case 56:
                return new HTMLTableRowElement2(name, ownerDocument);
            // Cases 57 to 59 are TBODY, THEAD and TFOOT, and all three share
            // HtmlTableSectionElement.
            case 57:
            case 58:
            case 59:
                return new HtmlTableSectionElement(name, ownerDocument);
            case 60:
                return new TextAreaElementModel(name, ownerDocument);
            case 61:
                return new UListElementModel(name, ownerDocument);
            case 62:
                return new HtmlEmbedElement(name, ownerDocument);
            case 63:
                return new HtmlTitleElement(name, ownerDocument);
            case 64:
                return new HtmlTemplateElement(name, ownerDocument);
            // Cases 65 to 89 run from ARTICLE to BLOCKQUOTE: 25 names that all get the plain
            // HtmlElement class. For example "span" is index 85. A name added inside this block
            // needs no new case, but it still shifts TIME, AUDIO and VIDEO below it.
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
                return new HtmlElement(name, ownerDocument);
            // Index 90 is TIME, the only name built as MarkupNode.
            case 90:
                return new MarkupNode(name, ownerDocument);
            // AUDIO at 91 and VIDEO at 92 are the last list entries. A name appended to the list
            // would take index 93 and would reach the default branch unless it gets its own case.
            case 91:
                return new HtmlAudioElement(name, ownerDocument);
            case 92:
                return new HtmlVideoElement(name, ownerDocument);
            // This branch is reached for any tag missing from the list, such as "marquee"; the
            // element still receives the unchanged qualified name.
            default:
                return new HtmlUnknownElement(name, ownerDocument);
        }
    }
}
