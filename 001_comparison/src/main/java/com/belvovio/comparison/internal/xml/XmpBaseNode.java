package com.belvovio.comparison.internal.xml;

import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.XmlQualifiedName;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.dom.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.pd.internal.dom.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpInvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpNotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.pdf.XmpValue;

/**
 * Base class for all the nodes
 *
 */
abstract class XmpBaseNode implements XmpNode
{

	private XmlQualifiedName qName;

	@Override
	public String toString()
	{
		return StringFormatter.concat(new String[]
		{ this.getNode().getName(), " ", this.getNode().getValue().toString() });
	}

	/**
	 * Gets an object that can be used to synchronize access to the node.
	 * 
	 * @return An object that can be used to synchronize access to the node.
	 */
	protected Object getSyncRoot()
	{
		return this.syncRoot;
	}

	private final Object syncRoot = new Object();

	/**
	 * Initializes a new instance of the <see cref="XmpBaseNode"/> class.
	 * 
	 * @param qualifiedName
	 *            The node.
	 * @param namespaceProvider
	 *            The namespace provider.
	 * @param allowNullNamespaceContainer
	 *            Allow null namespace provider.
	 */

	protected XmpBaseNode(XmlQualifiedName qualifiedName, XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory, boolean allowNullNamespaceContainer)
	{
		// Registers the node's prefix only if the provider does not already map it, so an existing
		// prefix mapping is never replaced.
		this(namespaceProvider, nodeFactory, allowNullNamespaceContainer);
		if (getContainer().getNamespaceUri(qualifiedName.getPrefix()) == null)
			getContainer().addNamespace(qualifiedName.getPrefix(), qualifiedName.getNamespaceUri());
		this.qName = qualifiedName;
	}

	protected XmpBaseNode(XmlQualifiedName qualifiedName, XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory)
	{
		this(qualifiedName, namespaceProvider, nodeFactory, false);
	}

	protected XmpBaseNode(XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory, boolean allowNullNamespaceContainer)
	{
		if (namespaceProvider == null && !allowNullNamespaceContainer)
			throw new ArgumentException2("namespaceProvider");

		this.qName = XmlQualifiedName.getEmpty();

		// link namespace provider
		if (namespaceProvider != null)
			this.namespaceProvider = namespaceProvider;

		else
			this.namespaceProvider = (XmpNamespaceProvider) this;
		// The factory is stored per thread. A thread other than the constructing one gets a fresh
		// XmpDocument from getNodeFactory, so its elements come from a different document.
		this.nodeFactory.set(nodeFactory);
	}

	protected XmpBaseNode(XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory)
	{
		this(namespaceProvider, nodeFactory, false);
	}

	protected XmpBaseNode(XmlNode node, XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory, boolean allowNullNamespaceContainer)
	{
		this(namespaceProvider, nodeFactory, allowNullNamespaceContainer);
		// parseXmlNode runs inside the base constructor, before subclass field initializers.
		// Subclass parsing must not depend on them, and values it sets in fields with initializers
		// would be overwritten.
		parseXmlNode(node);
	}

	protected XmpBaseNode(XmlNode node, XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory)
	{
		this(node, namespaceProvider, nodeFactory, false);
	}

	/**
	 * Serialize current node into XmlNode.
	 * 
	 * @return The new XmlNode.
	 */
	@Override
	public abstract XmlNode serialize();

	/**
	 * Parse the XmlNode.
	 * 
	 * @param n
	 *            The node to parse.
	 */
	@Override
	public abstract void parseXmlNode(XmlNode n);

	@Override
	public abstract boolean isArrayNode(XmlNode n);

	/**
	 * Gets the namespace provider.
	 * 
	 * @return The namespace provider.
	 */
	@Override
	public XmpNamespaceProvider getContainer()
	{
		return namespaceProvider;
	}

	private XmpNamespaceProvider namespaceProvider;

	@Override
	public abstract int getIndex();

	@Override
	public XmlQualifiedName getNode()
	{
		return qName;
	}

	protected void setQName(XmlQualifiedName qName)
	{
		this.qName = qName;
	}

	private ItemList<XmlQualifiedName> qualifiers = new ItemList<XmlQualifiedName>();

	/**
	 * Gets an array of qualifier nodes (such as xml:lang).
	 * 
	 * @return An array of qualifier nodes.
	 */
	@Override
	public XmlQualifiedName[] getNodes()
	{
		return qualifiers.toArray(new XmlQualifiedName[0]);
	}

	@Override
	public boolean isEditable()
	{
		// A node counts as editable exactly when it has at least one qualifier.
		return qualifiers.size() > 0;
	}

	/**
	 * Adds a qualifier node.
	 * 
	 * @param qualifierNode
	 *            The qualifier node to add.
	 */
	@Override
	public void setNode(XmlQualifiedName qualifierNode)
	{
		synchronized (syncRoot)
		{
			// Order matters here. An empty qualifier and a duplicate are rejected. xml:lang may
			// only be added when no qualifiers exist. Once xml:lang is the only qualifier, nothing
			// else may be added.
			if (!this.isQualifierAllowed(qualifierNode))
			{
				throw new XmpInvalidOperationException("Qualifier couldn't be added due to some restrictions");
			}

			// the qualifier must not be empty
			if (qualifierNode.isEmpty())
			{
				throw new InvalidUnitException("qualifier is empty");
			}

			// if qualifier already exists then exception is thrown
			if (qualifiers.indexOf(qualifierNode) >= 0)
			{
				throw new InvalidUnitException("Qualifier already exists");
			}
			
			if (XmlQualifiedName.areEqual(qualifierNode, XmlQualifiedName.getXmlLang()) && qualifiers.size() > 0)
			{
				throw new InvalidUnitException("Can't add such qualifier.");
			}

			if (qualifiers.size() == 1 && XmlQualifiedName.areEqual(qualifiers.get_Item(0), XmlQualifiedName.getXmlLang()))
			{
				throw new XmpInvalidOperationException("You can't add qualifier when xml:lang already exists. Remove xml:lang and try again.");
			}
			// if qualifier of that type already exists then exception is thrown
			if (qualifiers.containsItem(qualifierNode))
			{
				throw new InvalidUnitException("Such qualifier already exists");
			}

			qualifiers.addItem(qualifierNode);
		}
	}

	@Override
	public void setValue(String name)
	{
		synchronized (syncRoot)
		{
			// Removes only the first qualifier whose full name matches. An unknown name leaves the
			// qualifiers unchanged.
			for (XmlQualifiedName n : this.getNodes())
			{
				if (StringFormatter.equals(n.getName(), name))
				{
					qualifiers.removeItem(n);
					break;
				}
			}
		}
	}

	/**
	 * Checks the XmlNode if it is a wrapped value node.
	 * 
	 * @param n
	 *            The node to check.
	 * @return true if the node has a description child holding an rdf:value
	 *         child, or has a parse type of <code>Resource</code> and an
	 *         rdf:value child; false otherwise.
	 */
	protected boolean isWrappedValueNode(XmlNode n)
	{

		if (n != null && n.hasChildNodes() && findChild(n, getContainer().getDescriptionName()) != null
				&& findChild(findChild(n, getContainer().getDescriptionName()), getContainer().getValueName()) != null)
		{

			return true;
		}

		else if (n != null && n.getAttributes() != null && n.getAttributes().getNamedItem(getContainer().getParseTypeName()) != null
				&& "Resource".equals(n.getAttributes().getNamedItem(getContainer().getParseTypeName()).getValue()) && findChild(n, getContainer().getValueName()) != null)
		{

			return true;
		}

		return false;

	}

	/**
	 * Checks the parent node for a child with the requested name.
	 * 
	 * @param parent
	 *            The parent node.
	 * @param name
	 *            The name of the child.
	 * @return Return the requested child node. Null if the requested child does
	 *         not exist.
	 */
	protected static XmlNode findChild(XmlNode parent, String name)
	{

		// The parent must not be null. Matching is on the full prefixed name, and the first match
		// wins.
		if (parent.hasChildNodes())
		{

			for (XmlNode child : (Iterable<XmlNode>) parent.getChildNodes())
			{

				if (StringFormatter.equals(child.getName(), name))
				{

					return child;
				}
			}
		}

		return null;
	}

	private ThreadLocal<XmpDocument> nodeFactory = new ThreadLocal<XmpDocument>();

	protected XmpDocument getNodeFactory()
	{
		if (nodeFactory.get() == null)
		{
			nodeFactory.set(new XmpDocument());
		}

		return nodeFactory.get();

	}

	protected XmlNode unwrapNode(XmlNode node)
	{
		XmlNode resultNode = node;

		if (this.isWrappedValueNode(node))
		{

			// attributes of the description element become qualifiers
			XmlNode wrapNode = findChild(node, getContainer().getDescriptionName());

			// Namespace declarations (the xmlns prefix) are skipped. Every other attribute on
			// rdf:Description becomes a qualifier.
			for (XmlAttribute2 attr : (Iterable<XmlAttribute2>) wrapNode.getAttributes())
			{

				if (!"xmlns".equals(attr.getPrefix()))
				{
					this.setNode(PdfBridge.createNode(attr.getPrefix(), attr.getLocalName(), attr.getNamespaceUri(), XmpValue.of(attr.getValue())));
				}
			}

			for (XmlNode child : (Iterable<XmlNode>) wrapNode.getChildNodes())
			{

				// element node holding the value
				if (child.getNodeType() == 1
						&& StringFormatter.equals(child.getName(), getContainer().getValueName()))
				{
					resultNode = child;
				}
				else
				{
					// Children of the wrapper other than rdf:value are stored as qualifiers, not
					// as content.
					XmpNode newChildNode = XmpBaseNode.createNode(child, getContainer(),getNodeFactory());
					if(newChildNode != null)
					this.setNode(newChildNode.getNode());
				}

			}

			// A wrapper without an rdf:value element child is rejected.
			if (resultNode == node)
			{
				throw new InvalidUnitException("Wrong format of XmlNode");
			}

		}
		else
		{
			// Simple case, parse the xml:lang attribute to a qualifier
			XmlAttribute2 langAtt = node.getAttributes().getNamedItem(XmlQualifiedName.getXmlLang().getName());

			if (langAtt != null)
				this.setNode(PdfBridge.createNode(XmlQualifiedName.getXmlLang(), new XmpValue(langAtt.getValue())));

		}

		return resultNode;

	}

	protected boolean isQualifierAllowed(XmlQualifiedName qualifier)
	{
		return true;
	}

	/**
	 * this method is used to fetch a string value from the offered XmpValue
	 * independently of the value type.
	 * 
	 * @param value
	 *            - the xmp value to fetch the string from.
	 * @return the string value.
	 * @throws ArgumentException2
	 *             if value == null.
	 */
	protected static String valueToString(XmpValue value)
	{
		if (value == null)
		{
			throw new ArgumentException2("value");
		}

		if (value.isString())
		{
			return value.toString();
		}
		else if (value.isInteger())
		{
			// Numbers are formatted with the invariant culture, so the text does not depend on the
			// default locale.
			return Base64Converter.format(value.toInteger(), InvariantCulture.getInstance());
		}
		else if (value.isDouble())
		{
			return DoubleFormatter.format(value.toDouble(), InvariantCulture.getInstance());
		}
		else if (value.isDate())
		{
			return DateFormatter.format(value.toDate());
		}

		return value.toString();
	}

	public static XmpNode createNode(XmlNode node, XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory)
	{
		// The resolver's result picks the node class. Results 3 and above 4 are unsupported and
		// throw.
		switch (namespaceProvider.getNodeTypeResolver().resolve(node))
		{
		case 0:
			return new XmpArray(node, namespaceProvider, nodeFactory);
		case 1:
			return new XmpArrayNode(node, namespaceProvider, nodeFactory);
		case 2:
			return new XmpSimpleItem(node, namespaceProvider, nodeFactory);
		case 4:
			return new XmpLeafNode(node, namespaceProvider, nodeFactory, false);
		default:
			throw new XmpNotSupportedException("Unknown/unsupported node type");
		}
	}

	public static XmpNode createNode(XmlQualifiedName qualifiedName, XmpNamespaceProvider namespaceProvider, XmpDocument nodeFactory)
	{
		switch (qualifiedName.getKind())
		{
		case 0:
			return new XmpArray(qualifiedName, namespaceProvider, nodeFactory);
		case 1:
			return new XmpArrayNode(qualifiedName, namespaceProvider, nodeFactory);
		case 2:
			return new XmpSimpleItem(qualifiedName, namespaceProvider, nodeFactory);
		// Kind 4 yields no node, so callers of this overload must handle a null result.
		case 4:
			return null;
		default:
			throw new XmpNotSupportedException("field");
		}
	}

	protected XmlElement2 addQualifiers(XmlElement2 e)
	{
		// start with the given element as the current one
		XmlElement2 current = e;

		if (!this.isEditable())
			return current;

		// A lone xml:lang qualifier is written as an attribute on e, and e stays the current
		// element.
		if (getNodes().length == 1 && XmlQualifiedName.areEqual(getNodes()[0], XmlQualifiedName.getXmlLang()))
		{
			XmlQualifiedName q = getNodes()[0];
			XmlAttribute2 attr = getNodeFactory().createAttribute(q.getPrefix(), q.getLocalName(), q.getNamespaceUri());
			attr.setValue(q.getValue().toString());
			current.getAttributes().append(attr);

		}
		else
		{
			// Any other qualifier set is written as rdf:Description holding each qualifier
			// followed by rdf:value. For example, one qualifier q gives e/Description/(q, value),
			// and the caller then writes the content into value.
			XmlElement2 descElement = getNodeFactory().createElement(getContainer().getRdfPrefix(), "Description", getContainer().getRdfNamespaceUri());
			// add qualifiers to the element
			for (XmlQualifiedName q : getNodes())
			{
				XmpNode qualifierNode = XmpBaseNode.createNode(q, this.getContainer(),this.getNodeFactory());
				if (qualifierNode != null)
					descElement.appendChild(qualifierNode.serialize());
			}

			current.appendChild((XmlNode) descElement);

			XmlElement2 valueElement = getNodeFactory().createElement(this.getContainer().getRdfPrefix(), "value", getContainer().getRdfNamespaceUri());
			descElement.appendChild((XmlNode) valueElement);

			// the value element is set as current
			current = valueElement;
		}
		return current;

	}
}
