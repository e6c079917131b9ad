/*
 * Reacts to changes in the document tree. Each callback first increments the owner document's
 * revision, then acts on element nodes by tag. Scripts run when they are in the document, not
 * parser-inserted and not ready. Style elements get a new StyleSheetLoader on insert or attach and
 * release it on removal. Link and img elements follow their rel and src attributes and are cleared
 * with null on removal. The adopt and document-change callbacks do nothing.
 */
package com.belvovio.comparison.internal.c.a.h.f.stylesheet;

import com.belvovio.comparison.internal.c.a.h.c.events.TimeSource;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.engine.markup.html.dom.LineReader;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.HtmlImageElement;
import com.belvovio.comparison.internal.html.LinkElement;

/// Principal element to handle changes over document tree.
public class StyleSheetListener implements LineReader {

    /// Called when child/text is removed.
    @Override
    public void onNodeRemoved(Node2 child, Node2 parent) {
        // The revision is incremented before the type check, so removing a text node also changes
        // it.
        child.ownerDocument.revision++;
        // The mask reads the node type as an unsigned 16-bit value. Type 1 is the DOM element
        // node, so text and other nodes stop here.
        if ((child.getNodeType() & 0xFFFF) != 1) {
            return;
        }

        XmlElement2 element = (XmlElement2) child;

        if (CssConstants.Tags.STYLE.matches(element.tagNameKey)) {
            // release disposes the loader kept in the element's user data and clears that entry.
            StyleSheetLoader.release((TimeSource) element);
        } else if (CssConstants.Tags.LINK.matches(element.tagNameKey)) {
            ((LinkElement) element).updateLink(null);
        } else if (CssConstants.Tags.IMG.matches(element.tagNameKey)) {
            ((HtmlImageElement) element).updateImageData(null);
        }
    }

    @Override
    public void onNodeAdopted(Node2 child, Node2 parent, HtmlDocument oldDocument, boolean isAttached) {
    }

    /// Called when child/text is inserted.
    @Override
    public void onNodeInserted(Node2 child) {
        child.ownerDocument.revision++;

        if ((child.getNodeType() & 0xFFFF) != 1) {
            return;
        }

        XmlElement2 element = (XmlElement2) child;

        if (CssConstants.Tags.SCRIPT.matches(element.tagNameKey)) {
            // All three conditions must hold: the element is in the document, it was not inserted
            // by the parser, and it is not already marked ready.
            if (element.flags.get(Node2.NodeFlags.IN_DOCUMENT)
                    && !element.flags.get(ScriptLoader.ScriptFlags.PARSER_INSERTED)
                    && !element.flags.get(ScriptLoader.ScriptFlags.SCRIPT_IS_READY)) {
                ScriptLoader.execute((ScriptHolder) child);
            }
        } else if (CssConstants.Tags.STYLE.matches(element.tagNameKey)) {
            // attach disposes any earlier loader before creating a new one. Unlike onNodeAttached,
            // this path does not check IN_DOCUMENT.
            StyleSheetLoader.attach((TimeSource) element);
        } else if (CssConstants.Tags.LINK.matches(element.tagNameKey)) {
            ((LinkElement) element).updateLink(element.getAttribute("rel"));
        } else if (CssConstants.Tags.IMG.matches(element.tagNameKey)) {
            ((HtmlImageElement) element).updateImageData(element.getAttribute("src"));
        }
    }

    @Override
    public void onDocumentChanged(Node2 owner, HtmlDocument oldDocument) {
    }

    /// Called when an attribute of an element is changed.
    @Override
    public void onAttributeChanged(XmlElement2 element, String localName, String name, String newValue, String oldValue) {
        // Changing an attribute on any element increments the revision, whatever its tag.
        element.ownerDocument.revision++;

        if (CssConstants.Tags.SCRIPT.matches(element.tagNameKey)) {
            if (element.flags.get(Node2.NodeFlags.IN_DOCUMENT)) {
                // For scripts, only a change to src leads to execution, and the same
                // parser-inserted and ready checks apply as on insertion.
                if (!element.flags.get(ScriptLoader.ScriptFlags.PARSER_INSERTED)
                        && "src".equals(localName)
                        && !element.flags.get(ScriptLoader.ScriptFlags.SCRIPT_IS_READY)) {
                    ScriptLoader.execute((ScriptHolder) element);
                }
            }
        } else if (CssConstants.Tags.LINK.matches(element.tagNameKey)) {
            // For links, only a change to rel is passed on.
            if ("rel".equals(localName)) {
                ((LinkElement) element).updateLink(newValue);
            }
        } else if (CssConstants.Tags.IMG.matches(element.tagNameKey)) {
            // For images, only a change to src reloads the image data.
            if ("src".equals(localName)) {
                ((HtmlImageElement) element).updateImageData(newValue);
            }
        }
    }

    /// Called when child/text is inserted into the document.
    @Override
    public void onNodeAttached(Node2 child) {
        // Attaching a node increments the revision before the type check, just as insertion does.
        child.ownerDocument.revision++;

        if ((child.getNodeType() & 0xFFFF) != 1) {
            return;
        }

        XmlElement2 element = (XmlElement2) child;

        // Insertion and attachment can both reach ScriptLoader.execute; each path checks the
        // SCRIPT_IS_READY flag before running.
        if (CssConstants.Tags.SCRIPT.matches(element.tagNameKey)) {
            if (element.flags.get(Node2.NodeFlags.IN_DOCUMENT)) {
                if (!element.flags.get(ScriptLoader.ScriptFlags.PARSER_INSERTED)
                        && !element.flags.get(ScriptLoader.ScriptFlags.SCRIPT_IS_READY)) {
                    ScriptLoader.execute((ScriptHolder) element);
                }
            }
        } else if (CssConstants.Tags.STYLE.matches(element.tagNameKey)) {
            // Unlike onNodeInserted, a style element is loaded here only when it is in the
            // document.
            if (element.flags.get(Node2.NodeFlags.IN_DOCUMENT)) {
                StyleSheetLoader.attach((TimeSource) element);
            }
        }
    }
}
