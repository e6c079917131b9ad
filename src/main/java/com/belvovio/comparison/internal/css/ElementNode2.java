/*
 * A node of type 27 holding an element name, a URI and a bG attribute collection; the constructor
 * sets the name and URI to empty strings, not null. swapFieldsWith exchanges all three values
 * between two nodes, and the a(deep, context) override gives the copy its own collection from
 * vvs(). The visitor entry points forward to d, visitor.a and visitor.b, and oP.ax decides whether
 * a child is accepted.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.zzZkt;

public class ElementNode2 extends bh<Node> implements SW
{
    private String elementName;
    private String uri;
    private bG attributes;

    public ElementNode2(Document3 doc)
    {
        super(doc);
        elementName = "";
        uri = "";
        attributes = new bG();
    }

    @Override
    public int getNodeType()
    {
        return 27;
    }

    /**
     * Swaps references in place without copying, so each node ends up owning the other's former
     * attribute collection.
     */
    final void swapFieldsWith(ElementNode2 node)
    {
        String strTemp = this.elementName;
        this.elementName = node.elementName;
        node.elementName = strTemp;

        strTemp = this.uri;
        this.uri = node.uri;
        node.uri = strTemp;

        bG attrCollectionTemp = this.attributes;
        this.attributes = node.attributes;
        node.attributes = attrCollectionTemp;
    }

    @Override
    final Node a(boolean deep, akO context)
    {
        ElementNode2 el = (ElementNode2)super.a(deep, context);

        el.attributes = this.attributes.vvs();

        return el;
    }

    @Override
    public boolean a(cj visitor) throws Exception {
        return d(visitor);
    }

    @Override
    public int b(cj visitor) throws Exception {
        return visitor.a(this);
    }

    @Override
    public int c(cj visitor) throws Exception {
        return visitor.b(this);
    }

    @Override
    final boolean a(Node child)
    {
        return oP.ax(child);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public int wcp()
    {
        return 1;
    }

    public String getElementName()
    {
        return elementName;
    }
    /**
     * Each setter passes the value and a label to zzZkt.zzZ8r before storing it; if that call
     * throws, the field keeps its old value.
     */
    public void setElementName(String value)
    {
        zzZkt.zzZ8r(value, "Element");
        elementName = value;
    }

    public String getUri()
    {
        return uri;
    }
    public void setUri(String value)
    {
        zzZkt.zzZ8r(value, "Uri");
        uri = value;
    }

    public bG getAttributes()
    {
        return attributes;
    }
}
