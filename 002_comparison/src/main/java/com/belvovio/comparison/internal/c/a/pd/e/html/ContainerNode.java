/*
 * Node that owns its children as a linked list: firstChild leads, nextNode runs forward with null
 * after the last child, and prevNode links back, so getLastChild and appends need no walk.
 * insertChild is the one linking routine, which appendChild and replaceChild build on. removeChild
 * unlinks a child and returns it to a detached state with parent set to the document. Both keep
 * FLAG_FIRST on the head child and FLAG_SECOND on each attached child.
 */
package com.belvovio.comparison.internal.c.a.pd.e.html;

abstract class ContainerNode extends LinkedNode
	implements com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node
{
	/**
	 * Kept here as well as in parent, so getDocument answers directly without walking up.
	 */
	protected DocumentImpl document;
	// the first child's prevNode points to the last child
	private LinkedNode firstChild;

	public ContainerNode(DocumentImpl document)
	{
		super(document);
		this.document = document;
	}

    public ContainerNode()
    {
    }

	@Override
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.NodeList asList()	{ return new ChildNodeList(this); }

	@Override
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node getFirstChild()	{ return this.firstChild; }
	@Override
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node getLastChild() { return firstChild != null ? firstChild.prevNode : null; }
	@Override
	public boolean hasChildren() {	return this.firstChild != null; }

	@Override
	public DocumentImpl getDocument() {	return this.document; }
	
	/**
	 * Pushes the new document down to each direct child; child containers repeat this for their
	 * own subtrees.
	 */
	@Override
	public void setDocument(DocumentImpl document)
	{
		this.document = document;
        LinkedNode child = this.firstChild;
	    while (child != null)
	    {
	        child.setDocument(document);
	        child = child.nextNode;
	    }
	}
	
	@Override
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node insertChild(com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node newChild, com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node refChild)
	{
	    // Inserting a node before itself becomes a remove followed by an insert before its old
	    // next sibling, which leaves it in place; with no next sibling it goes to the end.
	    if (newChild == refChild)
	    {
	        com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node next = refChild.getNextSibling();
	        this.removeChild(newChild);
	        this.insertChild(newChild, next);
	        return newChild;
	    }
	    
	    // These checks run only when the document reports read-only, and each failure throws a
	    // DomException with its own code.
	    if (this.document.isReadOnly())
	    {
	        if (this.document.adoptNode(newChild, this))    
	            throw new com.belvovio.comparison.internal.core.lib.pd.engine.dom.DomException(3);
	        else if (newChild.getOwnerDocument() != this.document)
	            throw new com.belvovio.comparison.internal.core.lib.pd.engine.dom.DomException(4);
	        else if (this.isFlagThird())
		        throw new com.belvovio.comparison.internal.core.lib.pd.engine.dom.DomException(7);
	        else if (refChild != null && refChild.getParent() != this)
	            throw new com.belvovio.comparison.internal.core.lib.pd.engine.dom.DomException(8);
	    }
	    
	    LinkedNode newNode = com.belvovio.comparison.internal.core.lib.pd.engine.runtime.Casts.tryCast(newChild, LinkedNode.class);
	    // A node still linked elsewhere is detached first, so it never sits in two child lists.
	    com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node oldParent = newNode.getParent();	    
	    if (oldParent != null)
	        oldParent.removeChild(newNode);

	    newNode.parent = this;
	    newNode.setFlagSecond(true);
	    LinkedNode refNode = com.belvovio.comparison.internal.core.lib.pd.engine.runtime.Casts.tryCast(refChild, LinkedNode.class);

	    // A null reference appends: a lone first child points its prevNode at itself; otherwise
	    // the node links after the old last child and becomes the new target of
	    // firstChild.prevNode.
	    if (refNode == null)
	    {
	        if (this.firstChild == null)
	        {
	            this.firstChild = newNode;
	            newNode.setFlagFirst(true);
                newNode.prevNode = newNode;
	        }
	        else
	        {
	            LinkedNode prev = this.firstChild.prevNode;
	            prev.nextNode = newNode;
	            newNode.prevNode = prev;
	            this.firstChild.prevNode = newNode;
	        }
	    }
	    else
	    {
	        // Before the head, the new node inherits the link to the last child and takes over
	        // FLAG_FIRST.
	        if (this.firstChild == refNode)
	        {
	            //add new node at the begin
                LinkedNode prev = this.firstChild.prevNode;
	            this.firstChild.setFlagFirst(false);				
	            newNode.nextNode = this.firstChild;
                newNode.prevNode = prev;
	            this.firstChild.prevNode = newNode;
                this.firstChild = newNode;
	            newNode.setFlagFirst(true);
	        }
	        else
	        {
		        // Middle insert: with children A, B and refChild B, prev is A and the order
		        // becomes A, new, B, while firstChild.prevNode still points to B.
		        LinkedNode prev = refNode.prevNode;
	            newNode.nextNode = refNode;
				prev.nextNode = newNode;				
	            refNode.prevNode = newNode;
                newNode.prevNode = prev;
	        }

	    }

	    return newChild;
	}
	
	@Override
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node replaceChild(com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node newChild, com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node oldChild)
	{
		// Returns oldChild; newChild lands in its place by being inserted before oldChild's former
		// next sibling, or at the end when oldChild was last.
		com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node next = oldChild.getNextSibling();
		this.removeChild(oldChild);
		this.insertChild(newChild, next);
        return oldChild;
	}
	
	@Override
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node removeChild(com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node oldChild)
	{
        if (this.document.isReadOnly())
            if (this.isFlagThird())
                throw new com.belvovio.comparison.internal.core.lib.pd.engine.dom.DomException(7);
		    else if (oldChild != null && oldChild.getParent() != this)
				throw new com.belvovio.comparison.internal.core.lib.pd.engine.dom.DomException(8);

		LinkedNode node = (LinkedNode)oldChild;

		// Removing the head passes FLAG_FIRST and the link to the last child on to the next node;
		// removing the only child leaves firstChild null.
		if (this.firstChild == node)
		{
			node.setFlagFirst(false);
			this.firstChild = node.nextNode;
            if (this.firstChild != null)
            {
                this.firstChild.setFlagFirst(true);
                this.firstChild.prevNode = node.prevNode;
            }
		}
		else
		{
			LinkedNode prev = node.prevNode;
            LinkedNode next = node.nextNode;
            prev.nextNode = next;
			// Removing the last child makes prev the new last, so the head's prevNode is moved to
			// it.
			if (next == null)				
				this.firstChild.prevNode = (prev);
		    else
		        next.prevNode = prev;
		}
		
		// The detached node goes back to holding the document in parent, and its links are cleared
		// so it can be inserted again.
		node.parent = document;
		node.setFlagSecond(false);
        node.nextNode = null;
        node.prevNode = null;

        return node;
	}
	
	@Override
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node appendChild(com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node newChild)
	{
		this.insertChild(newChild, null);
        return newChild;
	}

	@Override
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Document getOwnerDocument() { return this.getDocument(); }
}
