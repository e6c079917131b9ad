/*
 * Holds fill properties plus line and shadow formats for a parent node. The line and shadow
 * objects are built with this instance as their parent, while getParent returns the node given at
 * construction.
 */
package com.belvovio.comparison.internal.shapes;

public class SheetComponents implements Canvas, ParentNode
{
	private FillPropertiesHolder stylesheet;

	private ElementListener cellFormats;
	private ShapeEffects cellStyles;
    @Override
    public Border2 getLineFormat() {
        return cellFormats;
    }
    @Override
    public EffectProperties getShadowFormat() {
        return cellStyles;
    }
	private ParentNode owner;
	SheetComponents(ParentNode owner) {
		this.owner = owner;
		stylesheet = new FillPropertiesHolder();
        cellFormats = new ElementListener(this);
        cellStyles = new ShapeEffects(this);
	}

	FillPropertiesHolder getStylesheet() {
		return stylesheet;
	}

    @Override
    public ParentNode getParent()
    {
        return owner;
    }

}
