/*
 * Base node for the HTML DOM tree: it keeps a short bit field of state flags and a single parent
 * reference that holds either the containing node or, while detached, the owning DocumentImpl,
 * with FLAG_SECOND telling which. getDocument follows parent through attached nodes, and name,
 * namespace, feature and event calls are forwarded to that document. The child-handling defaults
 * report no children and throw DomException(9) on mutation, so container subclasses override them.
 * Text content, user data and qualified-name splitting are built here on top of those overridable
 * child accessors.
 */
package com.belvovio.comparison.internal.c.a.pd.e.html;

import com.belvovio.comparison.internal.core.lib.pd.engine.platform.system.AnnotationException;
import com.belvovio.comparison.internal.core.lib.pd.engine.platform.system.StringUtils;

public abstract class AbstractNode extends com.belvovio.comparison.internal.core.lib.pd.engine.eventing.EventSource
	implements com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node, com.belvovio.comparison.internal.core.lib.pd.engine.events.EventTarget
{
	/**
	 * Lazily created by getUserDataMap; holds one entry per key, searched linearly by
	 * findUserDataIndex.
	 */
	private com.belvovio.comparison.internal.core.lib.pd.engine.generic.ArrayList2<UserDataEntry> userDataMap;
	/**
	 * Guards only the lazy creation of userDataMap.
	 */
	private final Object itemsLock = new Object();
    private final Object syncLock = new Object();

	/**
	 * Bit field read and written through the flag accessors; bits 0x02, 0x04 and 0x08 are used,
	 * and other classes in this package set the first two as a node is linked or unlinked.
	 */
	protected short flags;
	/**
	 * Holds the containing node while FLAG_SECOND is set and the owning document otherwise;
	 * getDocument and setDocument depend on this dual use.
	 */
	protected AbstractNode parent;
	
	/**
	 * Set on the node that is currently the first child of a ContainerNode.
	 */
	private final short FLAG_FIRST = 0x02;
	/**
	 * Set while the node is attached under a ContainerNode or a NodeWrapper owner, so parent
	 * refers to that owner rather than to the document.
	 */
	private final short FLAG_SECOND = 0x04;
	/**
	 * When set and the document is read-only, ContainerNode rejects inserts and removals with
	 * DomException(7).
	 */
	private final short FLAG_THIRD = 0x08;

	/**
	 * Starts detached: the document goes into parent, and a null document throws
	 * AnnotationException.
	 */
	public AbstractNode(DocumentImpl document)
	{
		this();
		if (document==null) throw new AnnotationException();
		this.parent = document;
    }

	public AbstractNode()
	{
    }

	protected boolean isFlagFirst() { return (flags&FLAG_FIRST)!=0;	}

	protected void setFlagFirst(boolean value){
	    // Sets or clears the bit on the int result and narrows it back through Casts.castToShort;
	    // with flags 0x04, true gives 0x06 and false leaves 0x04.
	    flags = com.belvovio.comparison.internal.core.lib.pd.engine.runtime.Casts.castToShort(Integer.valueOf(value ? (flags | FLAG_FIRST) : (flags & (~FLAG_FIRST))), 9);
	}
	protected boolean isFlagSecond() { return (flags&FLAG_SECOND)!=0;	}
	
	protected void setFlagSecond(boolean value){
	    flags = com.belvovio.comparison.internal.core.lib.pd.engine.runtime.Casts.castToShort(Integer.valueOf(value ? (flags | FLAG_SECOND) : (flags & (~FLAG_SECOND))), 9);

	}
	protected boolean isFlagThird() { return (flags&FLAG_THIRD)!=0;	}

	public abstract String getName(); 
	public String getValue() { return null; }
	public void setValue(String value) { }
	
	public abstract byte getKind();

	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node getPreviousSibling() { return null; }
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node getNextSibling() { return null; }
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node getParent() { return null; }

	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.NodeList asList() { return null; }
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node getFirstChild() { return null; }
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node getLastChild() { return null; }
	public boolean hasChildren() { return false; }

	/**
	 * Recursive: the chain ends at a detached node or at a subclass that answers from its own
	 * field, such as ContainerNode.
	 */
	public DocumentImpl getDocument()
	{
        // while attached to a parent node the document is looked up through it
        if (isFlagSecond())
            return parent.getDocument();
		// A detached node keeps the document itself in parent, so the cast returns it directly.
		return  (DocumentImpl)parent;
	}
	
	/**
	 * Only detached nodes store the new document; attached nodes keep their parent link and go on
	 * resolving the document through it.
	 */
	public void setDocument(DocumentImpl document)
	{
        if (!isFlagSecond())
            parent= document;
	}

	/**
	 * Leaf default: inserting, replacing, removing and appending here each throw DomException(9);
	 * container subclasses such as ContainerNode override them.
	 */
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node insertChild(com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node newChild, com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node refChild) { throw new com.belvovio.comparison.internal.core.lib.pd.engine.dom.DomException(9);

	}
	
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node replaceChild(com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node newChild, com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node oldChild) { throw new com.belvovio.comparison.internal.core.lib.pd.engine.dom.DomException(9);

	}
	
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node removeChild(com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node oldChild) { throw new com.belvovio.comparison.internal.core.lib.pd.engine.dom.DomException(9);

	}
	
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node appendChild(com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node newChild) { throw new com.belvovio.comparison.internal.core.lib.pd.engine.dom.DomException(9);

	}
	
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.NamedNodeMap getMetadata() { return null; }
	
	public abstract com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node cloneNode(boolean deep);

	public void unsupported() { throw new com.belvovio.comparison.internal.core.lib.pd.engine.platform.system.UnsupportedFeatureException(); }

	/**
	 * Name matching follows the owning document's rules.
	 */
	public boolean matchesName(String name, String namespaceUri)
	{
		return getDocument().matchesName(name, namespaceUri);
	}
	
	public String getNamespaceUri() { return null; }
	public String getBaseUri() { return null; }
	public void setPrefix(String prefix) { }
	public String getLocalName() { return null; }
	
	/**
	 * The base getMetadata returns null, so this is false unless a subclass supplies a map with at
	 * least one entry.
	 */
	public boolean hasMetadata()
	{
		return this.getMetadata() != null && this.getMetadata().getLength() != 0;
	}
	
	public String getDocumentName()
	{
		return getDocument().getDocumentName();
	}
	
	public short compareDocumentPosition(com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node other) { throw new com.belvovio.comparison.internal.core.lib.pd.engine.platform.system.UnsupportedFeatureException(); }
	
	public String getTextContent()
	{
		// Kinds 8 and 7 return their own value, kinds 9, 10 and 12 return null, and any other kind
		// falls through to gathering its children's text.
		if (getKind()==8 || getKind()==7)
		{
			return this.getValue();
		}
		else if (getKind()==9 || 
				 getKind()==10 || getKind()==12)
		{
			return null;
		}

        // Only direct children of kinds 4, 3 and 1 contribute, each through its own
        // getTextContent, so nested text is gathered recursively; with children "a", a child of
        // another kind, and "b", the result is "ab".
        com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node node = this.getFirstChild();
		// A node with no children yields the empty string rather than null.
		if (node == null)
		{
			return StringUtils.EMPTY;
		}

		com.belvovio.comparison.internal.core.lib.pd.engine.text.StringBuilder buffer = new com.belvovio.comparison.internal.core.lib.pd.engine.text.StringBuilder();
		while (node != null)
		{
			if (node.getKind()==4 || 
				node.getKind()==3 || 
				node.getKind()==1)
			{
				buffer.append(node.getTextContent());
			}
			node = node.getNextSibling();
		}
		return buffer.toString();
	}

	/**
	 * A single child of kind 3 is updated in place; any other shape, including no children or
	 * several, is cleared and replaced by one new text node created by the document.
	 */
	public void setTextContent(String textContent)
	{
        com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node child = this.getFirstChild();
		if (child != null && child.getNextSibling() == null && child.getKind()==3)
		{
			child.setTextContent(textContent);
		}
		else
		{
			removeAllChildren();
			// On a node that keeps the base child methods, getFirstChild is null, so this
			// appendChild call throws DomException(9).
			this.appendChild(this.getDocument().createTextNode(textContent));
		}
	}
	
	public boolean isSameNode(com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node other)
	{
		return com.belvovio.comparison.internal.core.lib.pd.engine.platform.system.ObjectHelper.referenceEquals(this, other);
	}
	
	public String lookupNamespace(String prefix)
	{
		return this.getDocument().getNameTableHandle().lookupNamespace(prefix);
	}
	
	public boolean isDefaultNamespace(String namespaceUri)
	{
		return StringUtils.areEqual(this.getDocument().getNameTableHandle().getDefaultNamespace(), namespaceUri);
	}
	
	public String lookupNamespaceUri(String prefix)
	{
		return this.getDocument().getNameTableHandle().lookupNamespaceUri(prefix);
	}
	
	/**
	 * Equality here is identity, the same test as isSameNode.
	 */
	public boolean isEqualNode(com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node other)
	{
		return this.isSameNode(other);
	}
	
	public Object getFeature(String feature, String version)
	{
		return this.getDocument().getFeature(feature, version);
	}
	
	/**
	 * For a known key the entry is swapped for a new one and the previous value returned; for a
	 * new key an entry is appended and null returned. The handler is stored with the entry.
	 */
	public Object setUserData(String key, Object value, com.belvovio.comparison.internal.core.lib.pd.engine.dom.UserDataHandler handler)
	{
        int index = this.findUserDataIndex(key);
        if (index==-1)
        {
            this.getUserDataMap().addItem(new UserDataEntry(key, value, handler));
            return null;
        }

        UserDataEntry entry = this.getUserDataMap().get_Item(index);
	    this.getUserDataMap().set_Item(index, new UserDataEntry(key, value, handler));
        return entry.getUserValue(); 
	}
	
	/**
	 * Returns null both for an absent key and for a key stored with a null value.
	 */
	public Object getUserData(String key)
	{
        int index = this.findUserDataIndex(key);
	    if (index != -1)
	    {
	        return this.getUserDataMap().get_Item(index).getUserValue();
	    }

		return null;
	}
	
	/**
	 * Each next sibling is read before removeChild, because ContainerNode clears the removed
	 * node's links, which would end the loop after the first child.
	 */
	public void removeAllChildren()
	{
        com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node next;
        for (com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node item = this.getFirstChild(); item != null; item = next)
        {
	        next = item.getNextSibling();
	        this.removeChild(item);
	    }
	}

	protected com.belvovio.comparison.internal.core.lib.pd.engine.generic.ArrayList2<UserDataEntry> getUserDataMap()
	{ 
	    // Double-checked creation: the outer test skips the lock once the list exists, and the
	    // inner test inside the lock keeps two threads from each creating a list.
	    if (userDataMap == null)
	    {
            synchronized (itemsLock) {
                if (userDataMap == null) {
                    userDataMap = new com.belvovio.comparison.internal.core.lib.pd.engine.generic.ArrayList2<UserDataEntry>();
                }            
            }
	    }

	    return userDataMap;
	}
	
	private int findUserDataIndex (final String key)
	{
        // Linear search comparing keys with StringUtils.areEqual; invoke adapts the untyped
        // predicate call to matches. Returns -1 when no key matches.
        return this.getUserDataMap().findIndex(new com.belvovio.comparison.internal.core.lib.pd.engine.platform.system.MatchPredicate() {
        public boolean matches(UserDataEntry item)
	    {
            return StringUtils.areEqual(item.getKey(), key);
	    }

        @Override
        public boolean invoke(Object item) {
            return matches((UserDataEntry) item);
        }

	});
	}
	
	/**
	 * Splits at the first colon into single-element out arrays: "svg:rect" gives prefix "svg" and
	 * local name "rect", and "a:b:c" gives "a" and "b:c". A missing, leading or trailing colon
	 * gives an empty prefix and the whole string, so ":a" stays ":a".
	 */
	static void splitQualifiedName(String qualifiedName, String[] prefix, String[] localName)
	{
        int colon = StringUtils.indexOf(qualifiedName, ':');
        if (-1 == colon || colon == 0 || (qualifiedName.length() - 1) == colon)
        {
            prefix[0] = StringUtils.EMPTY;
            localName[0] = qualifiedName;
        }
        else
        {
            prefix[0] = StringUtils.substring(qualifiedName, 0,colon);
            localName[0] = StringUtils.substringFrom(qualifiedName, colon + 1);
        }
	}

	/**
	 * Events raised through this node are not handled per node; they go to the event dispatcher of
	 * its document's context.
	 */
	@Override
    protected void fireEvent(com.belvovio.comparison.internal.core.lib.pd.engine.events.EventType eventType, com.belvovio.comparison.internal.core.lib.pd.engine.events.EventArgs eventArgs)
    {
	    this.getDocument().getContext().getEventDispatcher().dispatch(eventType, eventArgs);
    }
    
    @Override
    public String toString() {
		return StringUtils.format("{0}, Value=\"{1}\"", new Object[] { this.getName(), this.getValue() });
    }
    
    /**
     * Resolves through getDocument like the other document lookups, then widens DocumentImpl to
     * the Document interface.
     */
    public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Document getOwnerDocument()
	{
		return (com.belvovio.comparison.internal.core.lib.pd.engine.dom.Document)this.getDocument();
	}

    /**
     * setUserData replaces entries instead of changing them; only the key and the value have
     * getters.
     */
    protected static class UserDataEntry
    {
        public UserDataEntry(String key, Object value, com.belvovio.comparison.internal.core.lib.pd.engine.dom.UserDataHandler handler)
        {
            this.key = key;
            this.value = value;
            this.handler = handler;
        }

        private final String key;
        private Object value;
        private com.belvovio.comparison.internal.core.lib.pd.engine.dom.UserDataHandler handler;

        public String getKey()
        {
            return this.key;
        }

        public Object getUserValue()
        {
            return this.value;
        }
    }
}
