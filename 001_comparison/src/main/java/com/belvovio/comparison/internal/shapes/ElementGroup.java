/*
 * Wraps a list of formula nodes together with array layout options. The constructor stores the
 * nodes in a ReadOnlyNodeList and builds one ArrayOptions object. The alignment, spacing,
 * distribution and bounds getters all read from that single object.
 */
package com.belvovio.comparison.internal.shapes;

public final class ElementGroup extends ElementNode implements ElementHolder2
{
	private NodeList2 elements;

    public final NodeList2 getElements()
    {
    	return elements;
    }
    private void setElements(NodeList2 value)
    {
    	this.elements = value;
    }

    private ArrayOptions properties;

    public final int getAlignment()
    {
        return properties.getAlignment();
    }

    public final boolean isDistributed()
    {
        return properties.isDistributed();
    }

    public final boolean isObjectDistributed()
    {
        return properties.isObjectDistributed();
    }

    public final int getSpacingRule()
    {
        return properties.getSpacingRule();
    }

    public final long getSpacing()
    {
        return properties.getSpacing();
    }

    final BoundsBox getExtra()
    {
        return properties.getBounds();
    }

    ElementGroup(com.belvovio.comparison.internal.shapes.collections.generic.GenericCollection<Node2> elements, ArrayProperties properties)
    {
        // A null node collection is rejected at once, while null properties are allowed and fall
        // back to a default ArrayOptions.
        if (elements == null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2("elements");
        }

        // getElements returns this wrapper, not the collection the caller passed in.
        setElements(new ReadOnlyNodeList(elements));
        this.properties = properties != null ? new ArrayOptions(properties) : new ArrayOptions();
    }

    @Override
    public final Node2[] getChildren()
    {
        // An empty group returns EMPTY_NODES. Otherwise copyTo fills a new array sized to the
        // count, so a caller can change the returned array without affecting the group.
        if (getElements().getCount() == 0)
        {
            return EMPTY_NODES;
        }
        Node2[] elements = new Node2[getElements().getCount()];
        getElements().copyTo(elements, 0);
        return elements;
    }

    final boolean hasCustomProperties()
    {
        return this.properties.hasCustomProperties();
    }

    @Override
    void accept(FormulaVisitor visitor)
    {
        visitor.visit(this);
    }
}
