package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberValue;

public class Revision {
	private int type;
	private RevisionData info;
	private DocNode parentNode;
	private ParentLink parentStyle;
	private boolean insertion;
	private RevisionCollection owner;

	Revision(int revisionType, RevisionData revisionInfo, DocNode parentNode, RevisionCollection coll) {
		this(revisionType, revisionInfo, coll);

		this.parentNode = parentNode;
		// The revision is marked as an insertion only when the parent node is a StyleSource.
		this.insertion = parentNode instanceof StyleSource ? true : false;
	}

	Revision(int type, RevisionData info, ParentLink parentStyle, RevisionCollection coll) {
		// Style revisions always take type 3, whatever type is passed in.
		this(3, info, coll);

		this.parentStyle = parentStyle;
	}

	private Revision(int type, RevisionData info, RevisionCollection coll) {
		this.owner = coll;
		this.type = type;
		this.info = info;
	}

	public void accept() throws Exception {
		// Accept and reject both remove this revision from its collection afterwards.
		applyRevision(true, new RevisionAction(true, getType()));
	}

	public void reject() throws Exception {
		applyRevision(true, new RevisionAction(false, getType()));
	}

	final void applyRevision(boolean removeRevisionMark, RevisionAction operation) throws Exception {

		// remember the owner's modification count
		int modificationCount = getOwnerDocument().getModificationCount();

		// Node revisions act on the parent node. A style revision has no parent node and works on
		// parentStyle.
		if (parentNode != null) {
			NodeComparerHelper.apply(parentNode, operation);
		} else {
			// this revision is a style revision
			if (operation.isAccept()) {
				// Both attribute sets are changed together so they stay in step.
				parentStyle.getPrimaryAttributes().commitRevision();
				parentStyle.getSecondaryAttributes().commitRevision();
			} else {
				parentStyle.getPrimaryAttributes().remove(10010);
				parentStyle.getSecondaryAttributes().remove(10010);
			}
		}

		// notify the owner if the count did not change
		if (getOwnerDocument().getModificationCount() == modificationCount) {
			// This ensures the owner is notified at least once, even when applying the change left
			// the count unchanged.
			getOwnerDocument().notifyModified();
		}

		// The revision leaves its collection only after the change has been applied.
		if (removeRevisionMark) {
			owner.removeRevision(this);
		}
	}

	public String getAuthor() {
		return info.getAuthor();
	}

	final NumberValue getRevisionRange() {
		return info.getRange();
	}

	public int getType() {
		return this.type;
	}

	public DocNode getParentNode() {
		if (parentNode == null) {
			throw new IllegalStateException("Can not access ParentNode for a style revision. Use ParentStyle instead.");
		}

		return this.parentNode;
	}

	public ParentLink getParentStyle() {
		if (parentStyle == null) {
			throw new IllegalStateException("Can not access ParentStyle for a node revision. Use ParentNode instead.");
		}

		return parentStyle;
	}

	public RevisionInfo getRevisionGroup() {
		// Style revisions belong to no revision group.
		if (getType() == 3) {
			return null;
		} else {
			return owner.getView().getRevisionInfo(info);
		}
	}

	final boolean isInsertion() {
		// Style revisions are never insertions, whatever the insertion flag says.
		if (getType() == 3 || !insertion) {
			return false;
		}

		return true;
	}

	private Document3 getOwnerDocument() {
		if (parentNode != null) {
			// The owner document comes from whichever parent this revision has.
			return parentNode.getOwnerDocument();
		}
		// style revision
		return parentStyle.getOwnerDocument();
	}
}
