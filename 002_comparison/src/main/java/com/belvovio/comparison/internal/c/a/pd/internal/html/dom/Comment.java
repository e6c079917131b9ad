package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;

/**
 * Represents the content of a comment, i.e., all the characters between the starting '<!--' and ending '-->'.
 */
@DOMNameAttribute(name = "Comment")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@l1k
@l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "T:Aspose.Html.Dom.Comment")
public class Comment extends CharacterData {
    /**
     * Flag. This flag indicates whether this is a bogus comment.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1p
    @l7u(lf = "P:Aspose.Html.Dom.Comment.Bogus")
    public final boolean getBogus() {
        return this.auto_Bogus;
    }

    /**
     * Flag. This flag indicates whether this is a bogus comment.
     *
     * @param value Flag. This flag indicates whether this is a bogus comment.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1p
    @l7u(lf = "P:Aspose.Html.Dom.Comment.Bogus")
    public final void setBogus(boolean value) {
        this.auto_Bogus = value;
    }

    /**
     * The field defaults to false, so a comment is not bogus until setBogus(true) is called.
     * Nothing in this class sets it.
     */
    private boolean auto_Bogus;

    /**
     * Returns the name of this node.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Comment.NodeName")
    public String getNodeName() {
        // The name string comes from the owning document rather than a literal, so nodeDocument
        // must be set before this is called.
        return nodeDocument.strCommentName;
    }

    /**
     * A numeric code that represents the type of the underlying object.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Comment.NodeType")
    public int getNodeType() {
        // 8 is the DOM node type code for a comment, and callers comparing against it rely on this
        // fixed value.
        return 8;
    }

    /**
     * The value of this node, depending on its type.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Comment.NodeValue")
    public String getNodeValue() {
        return getData();
    }

    /**
     * The value of this node, depending on its type.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Comment.NodeValue")
    public void setNodeValue(String value) {
        String str = value;
        if (str == null) {
            // A null value is swapped for l10l.lI, so replaceData never receives null.
            str = l10l.lI;
        }
        // Offset 0 with the current length covers the whole data, so the new text replaces all of
        // it instead of inserting. NodeValue and TextContent both map to the data, so both setters
        // behave identically.
        replaceData(0, getLength(), str);
    }

    /**
     * Gets or sets the textual content of the comment.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Comment.TextContent")
    public String getTextContent() {
        return getData();
    }

    /**
     * Gets or sets the textual content of the comment.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Comment.TextContent")
    public void setTextContent(String value) {
        String str = value;
        if (str == null) {
            // This uses the same null handling as setNodeValue. Keep the two setters in step,
            // since both write the same data.
            str = l10l.lI;
        }
        replaceData(0, getLength(), str);
    }

    /**
     * Initializes a new instance of the Comment class.
     */
    @l1p
    @l7u(lf = "M:Aspose.Html.Dom.Comment.#ctor(string,Document)")
    Comment(String data, lh doc) {
        super(data, doc);
    }
}
