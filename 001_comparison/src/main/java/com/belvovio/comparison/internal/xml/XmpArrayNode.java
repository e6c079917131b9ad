/*
 * Models an RDF array property (rdf:Bag, rdf:Seq or rdf:Alt) as a container of child XMP nodes,
 * built either from a qualified name that carries a value tree or from a parsed XML element. The
 * qualified-name constructor turns each item, entry or field of the value into a child node
 * through XmpBaseNode.createNode. parseXmlNode walks the container element's children and turns
 * text and element items into XmpSimpleItem or factory-built nodes. The array kind is held as 0
 * for Seq, 1 for Bag and 2 for Alt, and serialize maps it back to the container element name,
 * wrapping children in rdf:li where needed. getNode rebuilds the node's value from the current
 * children under the sync root on every call, and both serialize and getItems go through it.
 */
package com.belvovio.comparison.internal.xml;

import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.XmlQualifiedName;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.dom.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.pd.internal.dom.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpInvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpNotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.pdf.XmpValue;

import java.util.Iterator;

public class XmpArrayNode extends XmpContainer implements XmpArrayProperty {

    /**
     * Array kind code: 0 is Seq, 1 is Bag, 2 is Alt. It is read and written through getSize and
     * setSize despite those names.
     */
    private int arrayKind;
    /**
     * Set only by setSize; it has no initializer, so a value stored while the super constructor
     * runs is not overwritten afterwards.
     */
    private boolean kindAssigned;
    // container element names, mapped to the array kind in parseXmlNode
    private static final NameIndex containerTypes = new NameIndex("Bag",
            "Seq", "Alt");

    public XmpArrayNode(final XmlQualifiedName qName, final XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory) {
        super(qName, namespaceProvider, nodeFactory);

        // Java runs field initializers after the super constructor returns, and these fields have
        // none, so a kind set by setSize during super construction survives; otherwise the kind
        // defaults to 1, a Bag.
        if (!kindAssigned)
            arrayKind = 1;

        // Only kinds 0 and 1 are accepted, the two kinds that createNode maps to XmpArray and
        // XmpArrayNode.
        if ((qName.getKind() != 1) && (qName.getKind() != 0))
        	throw new InvalidUnitException("field should be array");

        XmpValue[] items = qName.getValue().getItems();
        XmlQualifiedName[] children = PdfBridge.getChildren(qName.getValue());
        KeyValuePair2[] fields  = qName.getValue().getFieldArray();
        // Only the first non-null source among items, children and the field array is used; the
        // others are ignored.
        if(items != null)
        {
        for (XmpValue value : items) {
            if (value.hasNode()) {
                addNode(createNode(PdfBridge.getParent(value), namespaceProvider, nodeFactory));
            } else if (value.hasEntry()) {
            	// Entry keys are expected as "prefix:local"; for example "dc:creator" splits into
            	// "dc" and "creator", and the namespace URI for "dc" is looked up in the
            	// container.
            	KeyValuePair2 entry = value.getEntry().copy();
                String[] qualifiedName = StringFormatter.split((String) entry.getKey(), ':');
                addNode(createNode(PdfBridge.createNode(qualifiedName[0],
                                qualifiedName[1], getContainer().getNamespaceUri(qualifiedName[0]), (XmpValue) entry.getValue()),
                        getContainer(), nodeFactory));
            } else if (value.hasFields()) {
                // A value with fields becomes one structured item: each field becomes a named
                // child, and all of them are grouped under a single rdf:li node.
                XmlQualifiedName[] chN = new XmlQualifiedName[value.getFields().size()];
                int idx = 0;

                for (Object field : value.getFields()) {
                    KeyValuePair2 j = (KeyValuePair2) field;
                    String[] qualifiedName = StringFormatter.split(((String) j.getKey()).toString(), ':');
                    XmlQualifiedName ch = PdfBridge.createNode(qualifiedName[0],
                            qualifiedName[1], getContainer().getNamespaceUri(qualifiedName[0]), (XmpValue) j.getValue());
                    chN[idx++] = ch;
                }
                addNode(createNode(PdfBridge.createNodeList("rdf", "li",
                                "http://www.w3.org/1999/02/22-rdf-syntax-ns#", chN),
                        getContainer(), getNodeFactory()));
            } else {
                // A plain value is turned into text by valueToString and appended as a new rdf:li
                // simple item.
                setLabel(valueToString(value));
            }
        }}
        else if(children !=null)
        {
        	for (XmlQualifiedName child : children) {
                   addNode(createNode(child, namespaceProvider, nodeFactory));
               }
        }
        else if(fields != null)
        {
        	for(KeyValuePair2 field : fields)
        	{
        		KeyValuePair2 kvp = field.copy();
        		String[] qualifiedName = StringFormatter.split((String) kvp.getKey(), ':');
                // TypeHelper.toValue converts the raw field value to an XmpValue before the child
                // node is built.
                addNode(createNode(PdfBridge.createNode(qualifiedName[0],
                                qualifiedName[1], getContainer().getNamespaceUri(qualifiedName[0]), TypeHelper.toValue(kvp.getValue())),
                        getContainer(), nodeFactory));
        	}
        	
        }	
    }

    public XmpArrayNode(XmlQualifiedName qName, XmpNamespaceProvider namespaceProvider, int arrayKind, XmpDocument nodeFactory) {
        this(qName, namespaceProvider, nodeFactory);
        // The explicit kind replaces the default of 1 set by the delegated constructor.
        this.setSize(arrayKind);
    }

    /**
     * Initializes a new instance of XmpArrayNode class
     *
     * @param namespaceProvider
     */
    public XmpArrayNode(XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory) {
        super(namespaceProvider,  nodeFactory);
        if (!kindAssigned)
            arrayKind = 1;
    }

    /**
     * Initializes a new instance of XmpArrayNode class
     *
     * @param namespaceProvider
     */
    public XmpArrayNode(XmlNode node, XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory) {
        super(node, namespaceProvider,  nodeFactory);
        if (!kindAssigned)
            arrayKind = 1;
    }

   /**
    * Any attribute whose local name is not "lang" counts, so an element carrying only xml:lang
    * gives false and one carrying rdf:about gives true.
    */
   private boolean hasNonLangAttributes(XmlNode e)
    {
        int count = 0;
        if (e.getAttributes() != null)
        {
            for (XmlAttribute2 a : (Iterable<XmlAttribute2>) e.getAttributes())
            {
                if (!"lang".equals(a.getLocalName()))
                {
                    count++;
                }
            }
        }

        return count > 0;
    }

    @Override
    public XmlNode serialize() {
        XmlElement2 e;
        XmlElement2 arrayNode;

        // getNode also rebuilds the value from the children, so serialization reflects the
        // children as they are now.
        XmlQualifiedName qn = getNode();

        if (XmlQualifiedName.areEqual(qn, XmlQualifiedName.getEmpty()))
            throw new XmpInvalidOperationException("Element is not initialized.");

        e = getNodeFactory().createElement(qn.getPrefix(), qn.getLocalName(), qn.getNamespaceUri());
        // addQualifiers returns e itself when there are no qualifiers or only xml:lang; otherwise
        // it returns an rdf:value element nested in an rdf:Description under e. The container is
        // appended to whichever element comes back.
        XmlElement2 current = addQualifiers(e);

        switch (getSize())
        {
            case 0:
                arrayNode = getNodeFactory().createElement(getContainer().getRdfPrefix(), "Seq", getContainer().getRdfNamespaceUri());
                break;
            case 1:
                arrayNode = getNodeFactory().createElement(getContainer().getRdfPrefix(), "Bag", getContainer().getRdfNamespaceUri());
                break;
            case 2:
                arrayNode = getNodeFactory().createElement(getContainer().getRdfPrefix(), "Alt", getContainer().getRdfNamespaceUri());
                break;
            default:
                throw new XmpNotSupportedException();
        }

        for (XmpNode i : getChildren())
        {
            XmlQualifiedName q = i.getNode();

            // A child with index 2 whose name is the prefixed li name (for example "rdf:li" when
            // the rdf prefix is "rdf") is appended without an extra wrapper.
            if (i.getIndex() == 2 && StringFormatter.equals(q.getName() , StringFormatter.concat(new String[] {getContainer().getRdfPrefix(), ":li"})))
            {
                arrayNode.appendChild(i.serialize());
            }
            else if (XmlQualifiedName.areNotEqual(q,XmlQualifiedName.getEmpty()))
            {
            	XmlNode ni = (XmlNode)i.serialize();

                if ("li".equals(ni.getLocalName()))
                {
                    arrayNode.appendChild(ni);
                }
                else
                {
                    XmlElement2 liNode = getNodeFactory().createElement(getContainer().getRdfPrefix(), "li", getContainer().getRdfNamespaceUri());
                    liNode.appendChild(i.serialize());
                    arrayNode.appendChild((XmlNode) liNode);
                }
            }
        }

        current.appendChild((XmlNode) arrayNode);

        return (XmlNode) e;
    }

    @Override
    public void parseXmlNode( XmlNode n) {
        if (!isArrayNode(n)) {
            throw new InvalidUnitException("Wrong format of array");
        }

        // unwrapNode turns rdf:Description attributes and sibling elements, or a plain xml:lang,
        // into qualifiers. It returns the element that holds the container.
        XmlNode arrayNode = unwrapNode(n);

        // Use the first element child as the container element,
        // falling back to the first child.
        XmlNode firstChild = arrayNode.getFirstChild();

        // Choosing the first element child stops a leading whitespace text node from being taken
        // as the container.
        for (XmlNode node : (Iterable<XmlNode>) arrayNode.getChildNodes())
        {
            // element node
            if (node.getNodeType() == 1)
            {
                firstChild = node;
                break;
            }
        }

        // Each child of the container becomes one item, added in document order.
        for (XmlNode arrayItem : (Iterable<XmlNode>) firstChild.getChildNodes()) {
            // text node
            if (arrayItem.getNodeType() == 3)
            {
                // A text child becomes a simple item named after the container element itself, and
                // it takes xml:lang from the container.
                XmlQualifiedName q = PdfBridge.createNode(firstChild.getPrefix(), firstChild.getLocalName(), firstChild.getNamespaceUri(), XmpValue.of(arrayItem.getInnerText()));
                XmpSimpleItem li = new XmpSimpleItem(q, getContainer(), getNodeFactory());
                XmlAttribute2 xmlLang = firstChild.getAttributes().getNamedItem(XmlQualifiedName.getXmlLang().getName());

                if (xmlLang != null)
                    ((XmpBaseNode)li).setNode(PdfBridge.createNode(XmlQualifiedName.getXmlLang(), new XmpValue(xmlLang.getValue())));

                addNode(li);
            }
            // element node
            else if (arrayItem.getNodeType() == 1)
            {
                // parse simple items.
                if (arrayItem.getFirstChild() != null && arrayItem.getFirstChild().getNodeType() == 3)
                {
                	// An item whose first child is text becomes a simple item with the item's own
                	// name and inner text, and it takes xml:lang from the item.
                	XmlQualifiedName q = PdfBridge.createNode(arrayItem.getPrefix(), arrayItem.getLocalName(), arrayItem.getNamespaceUri(), XmpValue.of(arrayItem.getInnerText()));
                    XmpSimpleItem li = new XmpSimpleItem(q, getContainer(), getNodeFactory());
                    XmlAttribute2 xmlLang = arrayItem.getAttributes().getNamedItem(XmlQualifiedName.getXmlLang().getName());

                    if (xmlLang != null)
                        ((XmpBaseNode)li).setNode(PdfBridge.createNode(XmlQualifiedName.getXmlLang(), new XmpValue(xmlLang.getValue())));

                    addNode(li);
                }
                else
                {
                    //a single child that is not an rdf:Description element is parsed as the item
                    if (arrayItem.getChildNodes().getCount() == 1 && !("Description".equals(arrayItem.getFirstChild().getLocalName())))
                    {
                    	// With a single child that is not a Description, that child is parsed
                    	// instead of the li, and createNode's type resolver picks the node class.
                    	XmlNode node = arrayItem.getFirstChild();
                        addNode(createNode(node, getContainer(), getNodeFactory()));
                    }
                    else if (arrayItem.getChildNodes().getCount() > 0 || hasNonLangAttributes(arrayItem))
                    {
                        // Otherwise the item element itself is parsed, but only when it has
                        // children or attributes other than lang.
                        addNode(createNode(arrayItem, getContainer(), getNodeFactory()));
                    }
                    //an item without children and without attributes other than lang is not added
                }
            }
        }

            // The kind is set only after the items are added. For example, "Seq" is at index 1 and
            // gives kind 0, which serialize writes back as Seq. An unknown container name throws
            // after the children have already been added.
            switch (containerTypes.indexOf(firstChild.getLocalName()))
            {
                case 0:
                    this.setSize(1);
                    break;
                case 1:
                    this.setSize(0);
                    break;
                case 2:
                    this.setSize(2);
                    break;
                default:
                    throw new InvalidUnitException("Wrong format of XML");
            }

            // The name comes from the outer element n, not the unwrapped one. The value is left
            // empty because getNode fills it from the children.
            this.setQName(PdfBridge.createNode(n.getPrefix(), n.getLocalName(), n.getNamespaceUri(), new XmpValue(new XmpValue[0])));
        }

    @Override
    public boolean isArrayNode(XmlNode n) {
        if (n == null)
            return false;

        if (isWrappedValueNode(n))
        {
            // For a wrapped node, this recurses on the rdf:value child found under n's first
            // child, so an array inside an rdf:Description wrapper is recognized.
            return isArrayNode(XmpBaseNode.findChild(n.getFirstChild(), StringFormatter.concat(new String[] {getContainer().getRdfPrefix(), ":value"})));
        }
        else
            return (n.getNodeType() == 1)
                && ((findChild(n, getContainer().getBagName()) != null)
                    || (findChild(n, getContainer().getSeqName()) != null)
                    || (findChild(n, getContainer().getAltName()) != null));
    }

    @Override
    public int getIndex() {
        // Type code 1, the same code that createNode maps to XmpArrayNode.
        return 1;
    }

    @Override
    public XmlQualifiedName getNode() {
    	
        final Object syncRoot = super.getSyncRoot();
        synchronized (syncRoot) {
        	
        	// The array is sized by getChildCount and filled by the iterator, so both must report
        	// the same children.
        	XmpValue[] items = new XmpValue[getChildCount()];
        	int j = 0;
        	
        	Iterator iterator = iterator();
        	while (iterator.hasNext()) {
                XmlQualifiedName itemNode = ((XmpNode) iterator.next()).getNode();

                // Children named li, Alt or Description contribute their value directly. Any other
                // child is stored as a name/value pair, so its name is kept in the rebuilt value.
                if (StringFormatter.equals(itemNode.getName(), getContainer().getListItemName())
                        || StringFormatter.equals(itemNode.getName(), getContainer().getAltName())
                        || StringFormatter.equals(itemNode.getName(), getContainer().getDescriptionName()))
                {
                	items[j++] = itemNode.getValue();
                }
                else
                {
                	items[j++] = new XmpValue(new KeyValuePair2(itemNode.getName(), itemNode.getValue()));
                }
            }
            // The qualified name is replaced on every call, so the value always reflects the
            // children at call time.
            setQName(PdfBridge.createNode(super.getNode(), new XmpValue(items)));
            return super.getNode();
        }
    }

    @Override
    public int getSize()
    {
    	return arrayKind;
    }
    
    @Override
    public void setSize(int arrayKind)
    {
    	this.arrayKind = arrayKind;
    	// Marking the kind as assigned keeps the constructors from resetting it to the default
    	// Bag.
    	kindAssigned = true;
    }

    @Override
    public void setLabel(String label)
    {
    	// This appends a new rdf:li item rather than replacing an existing one, so each call adds
    	// one more child.
    	XmlQualifiedName itemName = XmpArrayNode.createItemName(this.getContainer(), label);
        addNode(new XmpSimpleItem(itemName, getContainer(), getNodeFactory()));
    }
    
    
    private static XmlQualifiedName createItemName(XmpNamespaceProvider container, String name) {
       return PdfBridge.createNode(container.getRdfPrefix(), "li", container.getRdfNamespaceUri(), new XmpValue(name));
    }



	@Override
	public XmpValue[] getItems() {
		// This goes through getNode, so the item array is rebuilt from the current children first.
		return getNode().getValue().getItems();
	}
}
