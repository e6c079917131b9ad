/*
 * Mirrors a parsed HTML node tree as linked XmlNode objects that know their parent, children and
 * attributes, and answers DOM-style navigation and text queries. Loading is recursive from the
 * root constructor. Each node records its parent, builds its attributes, resolves its own name,
 * creates its children and finally sets its node type. Only the root holds the HtmlDocument2;
 * other nodes reach it, and its namespace object, by walking parent links. The link must therefore
 * exist before any name is resolved.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.ag;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.j;
import com.belvovio.comparison.internal.c.a.pd.e.hB.n;
import com.belvovio.comparison.internal.c.a.pd.e.hP.r;
import com.belvovio.comparison.internal.c.a.pd.e.hq.d;
import com.belvovio.comparison.internal.c.a.pd.e.jX.g;

public final class XmlNode implements ElementContext
{
    /**
     * These codes match the DOM node type numbers for element, text, comment and document.
     */
    private static final byte ELEMENT_NODE = 1;
    private static final byte TEXT_NODE = 3;
    private static final byte COMMENT_NODE = 8;
    private static final byte DOCUMENT_NODE = 9;
    private XmlNode parent;
    private HtmlDocument2 document;

    public byte nodeType;
    private String text;
    private String localName;
    private String prefix;
    private String namespaceUri;
    private AttributeCollection attributes;

    /**
     * The cost grows with depth, and loading calls this several times per node.
     */
    public final HtmlDocument2 getDocument()
    {
        XmlNode root;
        for (root = this; root.parent != null; root = root.parent)
        {
            // walk up to the root node
        }

        return root.document;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.hq.i<XmlNode> children;

    private XmlNode(ParsedNode node, XmlNode parent)
    {
        this.children = new com.belvovio.comparison.internal.c.a.pd.e.hq.i<XmlNode>();
        // This must come before loadFrom, whose name resolution reaches the document through this
        // link.
        this.parent = parent;

        loadFrom(node);
    }

    public XmlNode(ParsedNode node, HtmlDocument2 document)
    {
        this.children = new com.belvovio.comparison.internal.c.a.pd.e.hq.i<XmlNode>();
        // Nodes built this way store the document directly and become the end point of every
        // getDocument walk.
        this.document = document;

        loadFrom(node);
    }

    public XmlNode(String localName, HtmlDocument2 document)
    {
        // Builds a detached element with no parent, children or prefix, in the namespace that m1()
        // returns.
        this(localName, document.getNamespaces().m1(), document);
    }

    private XmlNode(String localName, String defaultNamespace, HtmlDocument2 document)
    {
        this.document = document;
        this.nodeType = ELEMENT_NODE;
        this.localName = localName;
        this.namespaceUri = defaultNamespace;

        this.children = new com.belvovio.comparison.internal.c.a.pd.e.hq.i<XmlNode>();
        attributes = new AttributeCollection(this);
    }

    private void loadFrom(ParsedNode node)
    {
        // Attributes are handled in source order, so a namespace declaration is registered before
        // the element's own name is resolved below. An attribute listed ahead of a declaration is
        // resolved without it.
        this.attributes = new AttributeCollection(this);
        for (Object item : node.getAttributes())
        {
            ParsedAttribute attribute = (ParsedAttribute) item;
            if (NamespaceAttribute.isNamespaceDeclaration(attribute))
            {
                this.attributes.addAttribute(new NamespaceAttribute(attribute, this.attributes));
            }
            else
            {
                this.attributes.addAttribute(new XmlAttribute(attribute, this.attributes));
            }
        }

        QualifiedName qname = new QualifiedName(node.getName(), this.getDocument().getNamespaces());
        this.localName = qname.localName;
        this.prefix = qname.prefix;
        this.namespaceUri = qname.namespaceUri;

        for (int i = 0; i < node.getChildNodes().items.size(); i++)
        {
            ParsedNode child = node.getChildNodes().get(i);
            // The m4 and m3 calls bracket the build of exactly one child subtree; keep them paired
            // around the constructor call.
            this.getDocument().getNamespaces().m4();
            this.children.addItem(new XmlNode(child, this));
            this.getDocument().getNamespaces().m3();
        }

        // This runs after the children exist, so nodeType is still 0 while they load. Parsed codes
        // map 0 to 9, 1 to 1, 2 to 8, and 3 to 3 together with its text; any other code throws.
        switch (node.nodeType)
        {
            case 0:
                this.nodeType = DOCUMENT_NODE;
                break;
            case 1:
                this.nodeType = ELEMENT_NODE;
                break;
            case 2:
                this.nodeType = COMMENT_NODE;
                break;
            case 3:
                this.nodeType = TEXT_NODE;
                this.text = node.getText();
                break;
            default:
                throw new j(A.a(n.crg(),
                        "The NodeType is out of range: {0}", new Object[] { node.nodeType }));
        }
    }

    @Override
    public final String getInnerText()
    {
        // Text nodes return their own text; other nodes join the markup that toOuterXml gives for
        // each child.
        if (this.nodeType == TEXT_NODE)
        {
            return text;
        }

        r sb = new r();

        for (int i = 0; i < this.getChildNodes().size(); i++)
        {
            sb.pV(((XmlNode) this.getChildNodes().get_Item(i)).toOuterXml());
        }

        return sb.toString();
    }

    /**
     * Writes "<" and the qualified name, then each attribute's own rendering, then " />" when
     * there are no children, or ">", the inner text and a closing tag. The recursion goes through
     * getInnerText.
     */
    private String toOuterXml()
    {
        if (this.nodeType == TEXT_NODE)
        {
            return text;
        }

        r sb = new r();
        sb.g("<{0}", getQualifiedName());
        if (this.getAttributes().getCount() != 0)
        {
            for (ChildElement attr : (Iterable<ChildElement>) this.getAttributes())
            {
                sb.g(" {0}", attr);
            }
        }
        if (this.getChildNodes().size() == 0)
        {
            sb.pV(" />");
        }
        else
        {
            sb.pV(">");
            sb.pV(this.getInnerText());
            sb.g("</{0}>", getQualifiedName());
        }

        return sb.toString();
    }

    @Override
    public final String getText()
    {
        return text;
    }

    /**
     * Each call passes the children through this cast again, and the sibling methods call it up to
     * three times per lookup.
     */
    @Override
    public final d<Element2> getChildNodes()
    {
        return this.children.a(new ag()
        {
            @Override
            public final Object invoke(Object arg)
            {
                return (XmlNode) arg;
            }
        });
    }

    @Override
    public final Element2 getFirstChild()
    {
        if (this.children.size() != 0)
        {
            return children.get_Item(0);
        }

        return null;
    }

    @Override
    public final Element2 getLastChild()
    {
        if (this.children.size() != 0)
        {
            return children.get_Item(this.children.size() - 1);
        }

        return null;
    }

    @Override
    public final Element2 getPreviousSibling()
    {
        if (this.parent == null)
        {
            return null;
        }

        // The node is found by its position among the parent's children; the first child has no
        // previous sibling.
        int indexOfItem = this.parent.getChildNodes().indexOfItem(this);
        if (indexOfItem != 0)
        {
            return (Element2) this.parent.getChildNodes().get_Item(indexOfItem - 1);
        }

        return null;
    }

    @Override
    public final Element2 getNextSibling()
    {
        if (this.parent == null)
        {
            return null;
        }

        int indexOfItem = this.parent.getChildNodes().indexOfItem(this);
        // The last child, at size - 1, has no next sibling.
        if (indexOfItem != this.parent.getChildNodes().size() - 1)
        {
            return (Element2) this.parent.getChildNodes().get_Item(indexOfItem + 1);
        }

        return null;
    }

    @Override
    public final IAttributeContainer getAttributes()
    {
        return attributes;
    }

    @Override
    public final String getQualifiedName()
    {
        // prefix stays null for nodes made from a plain name and for prefixes QualifiedName could
        // not resolve.
        if (A.m2(this.prefix))
        {
            return this.localName;
        }

        return A.m1("{0}:{1}", new Object[] { this.prefix, this.localName });
    }

    @Override
    public final String getLocalName()
    {
        return localName;
    }

    @Override
    public final String getNamespaceUri()
    {
        return namespaceUri;
    }

    @Override
    public final byte getNodeType()
    {
        return this.nodeType;
    }

    @Override
    public final Element2 getParentNode()
    {
        return parent;
    }

    @Override
    public final ElementContext getLastElementChild()
    {
        Element2 lastChild = this.getLastChild();

        // Walks back from the last child through previous siblings, skipping non-element nodes,
        // until it meets an element or runs out.
        while (lastChild != null)
        {
            if (lastChild.getNodeType() == ELEMENT_NODE)
            {
                return g.m1(lastChild, ElementContext.class);
            }
            lastChild = lastChild.getPreviousSibling();
        }

        return null;
    }

    @Override
    public final ElementContext getPreviousElementSibling()
    {
        Element2 previousSibling = this.getPreviousSibling();

        // This is the same backward walk as getLastElementChild, starting from this node's
        // previous sibling.
        while (previousSibling != null)
        {
            if (previousSibling.getNodeType() == ELEMENT_NODE)
            {
                return g.m1(previousSibling, ElementContext.class);
            }

            previousSibling = previousSibling.getPreviousSibling();
        }

        return null;
    }
}
