/*
 * Wraps a native shape (jo) as a text box node; the constructor builds its text body from the
 * shape's HZ() result and its style from the shape itself. Child nodes and text come from that
 * body's paragraphs, which are rebuilt on each getParagraphs call. When the first paragraph has no
 * text, getText instead serializes the shape with the ej.Ep() option and reports up to its first
 * 20 bytes in a "Formula " string. getGetBytes serializes the shape the same way but with the
 * ej.Er() option.
 */
package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonParagraphBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonTextBodyBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonTextBoxBase;
import com.belvovio.comparison.cells.contracts.style.NodeStyleBase;
import com.belvovio.comparison.cells.style.NodeStyle;
import com.belvovio.comparison.internal.c.a.c.ej;
import com.belvovio.comparison.internal.c.a.c.jo;
import com.belvovio.comparison.internal.c.a.m.System.Array;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.f.n;
import com.belvovio.comparison.internal.c.a.m.System.k.r;
import com.belvovio.comparison.internal.c.a.m.System.k.y;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

/**
 * Represents a text box.
 *
 */
@Deprecated
public class ComparisonTextBox extends ComparisonTextBoxBase {
    private final jo nativeShape;
    private NodeStyleBase style;
    private ComparisonTextBodyBase textBody;

    @Public
    public ComparisonTextBox(jo nativeTextBox) {
        this.nativeShape = nativeTextBox;
        // The body is built once here, but it rebuilds its paragraph wrappers on every
        // getParagraphs call, so getText and getChildNodes each get new objects.
        this.setTextBody(new ComparisonTextBody(nativeTextBox.HZ()));
        this.setStyle(new NodeStyle(nativeTextBox));
    }

    @Override
    @Public
    public byte[] getGetBytes() throws Exception {
        n stream = new n();
        // Serializes the native shape into an in-memory stream using the option from ej.Er(). The
        // written bytes are read before the stream is disposed.
        this.nativeShape.a(stream.toOutputStream(), ej.Er());
        byte[] bytes = stream.toArray();
        stream.dispose();
        return bytes;
    }

    /**
     * Gets node as aspose object.
     * @return Returns jo object.
     */
    @Override
    public Object getAsposeObject() {
        return this.nativeShape;
    }

    /**
     * Gets all child nodes of the current node
     */
    @Override
    @Public
    public List<ComparisonNodeBase> getChildNodes() throws Exception {
        return com.belvovio.comparison.internal.c.a.m.System.a.a.n.e(buildNodeList());
    }

    com.belvovio.comparison.internal.c.a.m.System.a.a.n<ComparisonNodeBase> buildNodeList() throws Exception {
        com.belvovio.comparison.internal.c.a.m.System.a.a.n<ComparisonNodeBase> list = new com.belvovio.comparison.internal.c.a.m.System.a.a.n<ComparisonNodeBase>();

        for (ComparisonParagraphBase item : getTextBody().getParagraphs()) {
            list.addItem(item);
        }
        // A box with a single paragraph whose text is empty counts as having no children, so an
        // empty text box reports an empty child list rather than one blank paragraph.
        if (list.size() == 1 && "".equals(list.get_Item(0).getText())) {
            return new com.belvovio.comparison.internal.c.a.m.System.a.a.n<ComparisonNodeBase>();
        }
        return list;
    }

    /**
     * Gets a shape style.
     */
    @Override
    @Public
    public NodeStyleBase getStyle() {
        return this.style;
    }

    /**
     * Sets a shape style.
     */
    @Override
    @Public
    public void setStyle(NodeStyleBase value) {
        this.style = value;
    }

    /**
     * Gets the text body of the text box node.
     */
    @Override
    @Public
    public ComparisonTextBodyBase getTextBody() {
        return this.textBody;
    }

    /**
     * Sets the text body of the text box node.
     */
    @Override
    @Public
    public void setTextBody(ComparisonTextBodyBase value) {
        this.textBody = value;
    }

    @Override
    @Public
    public String getTypeString() {
        return this.nativeShape.getType() + "";
    }

    @Override
    @Public
    public String getText() throws Exception {
        ComparisonParagraphBase[] par = getTextBody().getParagraphs();
        // The paragraph path is taken only when the first paragraph has text; if the first
        // paragraph is empty, the serialized-bytes path is used even when later paragraphs have
        // text.
        if (par != null && par.length > 0 && par[0].getText().length() > 0) {
            // The result starts with the shape type, then each paragraph's text followed by one
            // space, with no separator after the type; for example, type "T" with paragraphs "A"
            // and "B" gives "TA B ".
            y shapeText = new y(this.nativeShape.getType() + "");
            for (ComparisonParagraphBase item : par) {
                shapeText.mT(StringExtensions.X(item.getText(), " "));
            }
            return shapeText.toString();
        } else {
            n stream = new n();
            // This uses the ej.Ep() option, not the ej.Er() option that getGetBytes uses, so the
            // bytes summarised here can differ from those returned by getGetBytes.
            this.nativeShape.a(stream.toOutputStream(), ej.Ep());
            byte[] bytes = stream.toArray();
            stream.dispose();
            // This default is kept when the output has 20 bytes or fewer, because the test below
            // needs strictly more than 20.
            String hex = "few bytes";
            if (bytes != null && bytes.length > 20) {
                byte[] toHex = new byte[20];
                // Only the first 20 bytes are copied, so shapes whose serialized output begins the
                // same way produce the same string.
                Array.a(Array.bm(bytes), Array.bm(toHex), 20);
                hex = r.bzX().bF(toHex);
            }
            // The result is "Formula " followed either by the string made from those 20 bytes or
            // by "few bytes".
            return StringExtensions.X("Formula ", hex);
        }
    }

    void setText(String value) throws Exception {
        throw new Exception("（╯°□°）╯︵┻━┻");
    }
}
