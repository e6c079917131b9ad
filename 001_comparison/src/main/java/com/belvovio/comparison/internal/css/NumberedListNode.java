package com.belvovio.comparison.internal.css;

/**
 * List item node composed from fields.
 */
class NumberedListNode extends ListNodeBase
{
    /**
     Initializes a new instance of the NumberedListNode class.
     */
    NumberedListNode(ParentNode container, int attrSrcIdx)
    {
        super(container, attrSrcIdx);
    }

    /**
     Tests if this list item can be extended with currentField.

     @param currentField Field to validate composition.
     @return true if currentField can be added to collected nodes for this list item.
     */
    @Override
    final boolean canAppend(FieldNode currentField)
    {
        // Only type 8 fields extend this item, and never while this node is nested.
        if (currentField.getType() != 8)
            return false;

        if (isNested())
            return false;

        return ListItemMarker.canExtend(this, currentField);
    }

    @Override
    final int getType()
    {
        return 11;
    }

    @Override
    final MarkdownItem createMarker()
    {
        return new ListItemMarker();
    }

    final FieldEndNode getParentField()
    {
        FieldNode parent;
        // Returns the parent only when it is not nested, is of type 7 and this node is its last
        // child; otherwise null. A parent that is not a FieldNode makes the cast throw.
        if ((parent = (FieldNode)getParentNode()) == null || parent.isNested())
            return null;

        if (parent.getType() != 7)
            return null;

        if ((parent.getChildCount() - 1) != getIndex())
            return null; // only the last child composes with its parent

        return (FieldEndNode)parent;
    }

    @Override
    protected final boolean allowsImplicitNesting()
    {
        return false;
    }
}
