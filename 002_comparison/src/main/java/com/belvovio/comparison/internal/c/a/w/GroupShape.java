/*
 * A shape node that holds other shape nodes: it reports node type 17, sends visitors through
 * acceptCore using the group start and end callbacks, and uses canInsert to decide which children
 * it accepts. Acceptance first requires a ShapeBase child with the same markup language. After
 * that it checks the node type or, outside markup language 1, the shape type ids. The public
 * constructor defaults the markup language to 1.
 */
package com.belvovio.comparison.internal.c.a.w;

public class GroupShape extends ShapeBase
{
	public GroupShape(DocumentBase doc)
	{
		this(doc, (byte)1);
	}

	GroupShape(DocumentBase doc, byte markupLanguage)
	{
		super(doc, markupLanguage);
		setShapeTypeInternal(-1);
	}

	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception
	{
		return acceptCore(visitor);
	}

	@Override
	final int acceptStart(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitGroupShapeStart(this);
	}

	@Override
	final int acceptEnd(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitGroupShapeEnd(this);
	}

	@Override
	final boolean canInsert(Node node)
	{
		ShapeBase shape;
		// A node that is not a ShapeBase is rejected with false before any markup language check,
		// because tryCast yields null for it.
		if ((shape = com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.tryCast(node, ShapeBase.class)) == null)
			return false;

		// A mismatch in markup language throws instead of returning false, so callers get an
		// exception rather than a silent refusal.
		if (getMarkupLanguage() != shape.getMarkupLanguage())
			throw new IllegalArgumentException("Cannot insert a Shape into a GroupShape with a different markup language");

		// Under markup language 1 the type id rules below are skipped and only the node type
		// matters.
		if (getMarkupLanguage() == 1)
			return isGroupChildType(node);

		int parentTypeId = getShapeInfo().getTypeId();
		int childTypeId = shape.getShapeInfo().getTypeId();

		// Shapes of type 12 are only allowed in specific parent/child combinations.
		if (parentTypeId == 12 || childTypeId == 12)
		{
			// For example, a child with type id 12 under a parent with id 9 is accepted, but under
			// a parent with id 7 it is rejected.
			if (childTypeId == 12)
				return (parentTypeId == 9 || parentTypeId == 3 || parentTypeId == 5 || parentTypeId == 6 || parentTypeId == 13);

			// Here the parent has type id 12, so only children with ids 6, 13 or 7 are allowed,
			// whatever their node type.
			return (childTypeId == 6 || childTypeId == 13 || childTypeId == 7);
		}

		return isGroupChildType(node);
	}

	private static boolean isGroupChildType(Node node)
	{
		// Accepts node type 17, which is what getNodeType returns for a group, so groups can nest,
		// and node type 18.
		switch (node.getNodeType())
		{
			case 17:
			case 18:
				return true;
			default:
				return false;
		}
	}

	@Override
	public int getNodeType()
	{
		return 17;
	}

	final int getShapeFlags()
	{
		return (Integer)fetchShapeAttr(1280);
	}

	final void resetShapeFlags(int flags)
	{
		setShapeAttr(1280, 0);
	}

	@Override
	final boolean isInlineHtml()
	{
		// True only for inline shapes whose markup language is not 1.
		if (isInline() && getMarkupLanguage() != 1)
			return true;

		return false;
	}
}
