/*
 * Collects the geometry, line style, line colour and shape kind of a legacy drawing-object group
 * into a ShapeNode. Most settings are applied as control words arrive, but placement and colour
 * wait until the group closes. onControlWord stores positions, sizes and RGB components in fields,
 * and writes line style, width and shape kind straight into the shape's GraphicProperties. One of
 * the three shape-kind keywords sets hasShapeType. onGroupEnd turns the stored values into top,
 * left, height, width, flip and colour; when a type-101 node closes, it pops the shape stack and
 * discards the shape if no kind was seen.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;

final class DrawingObjectHandler extends DrawingHandler
{
    private ShapeNode shape;
    private boolean hasShapeType;
    /**
     * Position and size fields hold the raw control-word value divided by 20, and stay 0 if their
     * keyword never appears in the group.
     */
    private double leftTwips;
    private double topTwips;
    private double leftOffset;
    private double topOffset;
    /**
     * Colour components are buffered because their three keywords may arrive in any order; a
     * component that never arrives stays 0.
     */
    private int colorRed;
    private int colorGreen;
    private int colorBlue;
    /**
     * onControlWord switches on each name's position in this list, so reordering entries changes
     * which case handles them.
     */
    private static final com.belvovio.comparison.internal.datetime.AttributeIndex KEYWORDS = new com.belvovio.comparison.internal.datetime.AttributeIndex("\\dpx", "\\dpy", "\\dpxsize", "\\dpysize", "\\dodhgt", "\\dplinesolid", "\\dplinedado", "\\dplinedadodo", "\\dplinedash", "\\dplinedot", "\\dplinecor", "\\dplinecog", "\\dplinecob", "\\dplinew", "\\dpline", "\\dprect", "\\dpellipse");

    public DrawingObjectHandler(RtfParserContext parserContext, ShapeNode shape)
    {
        super(parserContext);
        this.hasShapeType = false;
        this.shape = shape;
    }

    @Override
    final void onGroupStart(RtfControlWord controlWord)
    {
    }

    @Override
    final void onGroupEnd() throws Exception
    {
        // Geometry and colour are written only for a top-level shape whose kind was seen;
        // otherwise the stored values are dropped.
        if (this.shape.isTopLevel() && this.hasShapeType)
        {
            GraphicProperties attrs;
            // Negative sizes are stored as positive sizes with a flip flag.
            if (this.topOffset < 0.0D)
            {
                // Example: \dpy400 with \dpysize-100 gives topTwips 20 and topOffset -5, so the
                // top becomes 15, the height 5, and property 4096 is set to 2.
                this.shape.setTop(this.topTwips + this.topOffset);
                this.shape.setHeightRaw(-this.topOffset);
                attrs = this.shape.getAttrs();
                Integer flipValue = 2;
                int propertyId = 4096;
                attrs.set(propertyId, flipValue);
            }
            else
            {
                this.shape.setTop(this.topTwips);
                this.shape.setHeightRaw(this.topOffset);
            }

            if (this.leftOffset < 0.0D)
            {
                this.shape.setLeft(this.leftTwips + this.leftOffset);
                this.shape.setWidthRaw(-this.leftOffset);
                attrs = this.shape.getAttrs();
                Integer flipValue = 1;
                int propertyId = 4096;
                attrs.set(propertyId, flipValue);
            }
            else
            {
                this.shape.setLeft(this.leftTwips);
                this.shape.setWidthRaw(this.leftOffset);
            }

            // When both offsets are negative, this third write replaces the 2 and the 1 written
            // above with 3, so these three blocks must stay in this order.
            if (this.leftOffset < 0.0D && this.topOffset < 0.0D)
            {
                attrs = this.shape.getAttrs();
                Integer flipValue = 3;
                int propertyId = 4096;
                attrs.set(propertyId, flipValue);
            }

            attrs = this.shape.getAttrs();
            // Uses the buffered components, so a group with only \dplinecor255 yields red 255,
            // green 0 and blue 0.
            ColorValue lineColor = com.belvovio.comparison.internal.datetime.ColorValue.fromRgb(this.colorRed, this.colorGreen, this.colorBlue);
            int colorPropertyId = 448;
            attrs.set(colorPropertyId, lineColor);
        }

        switch (this.currentNode().getType())
        {
        case 101:
            // The shape stack is popped only at the type-101 node. If no \dpline, \dprect or
            // \dpellipse arrived, the shape is removed from its parent and a warning is raised
            // instead of keeping a shape with no kind.
            this.getShapeStack().pop();
            if (!this.hasShapeType)
            {
                this.shape.remove();
                this.parserContext.warn(1, "Legacy drawing object is not supported.");
            }
            break;
        default:
            // Other node types fall back to the base handler's group-end handling.
            super.onGroupEnd();
            break;
        }

    }

    @Override
    final void onControlWord(RtfControlWord controlWord) throws Exception
    {
        int value;
        int verticalPosition;
        GraphicProperties attrs;
        Integer propertyValue;
        int propertyId;
        switch (KEYWORDS.indexOf(controlWord.getName()))
        {
        case 0:
            // Example: \dpx1440 stores 72.0.
            value = controlWord.getIntValue();
            this.leftTwips = (double) value / 20.0D;
            break;
        case 1:
            value = controlWord.getIntValue();
            this.topTwips = (double) value / 20.0D;
            break;
        case 2:
            value = controlWord.getIntValue();
            this.leftOffset = (double) value / 20.0D;
            break;
        case 3:
            value = controlWord.getIntValue();
            this.topOffset = (double) value / 20.0D;
            break;
        case 4:
            this.shape.setZOrder(controlWord.getIntValue());
            break;
        case 5:
            // Cases 5 to 9 map each line-style keyword to a different value of property 462; a
            // later keyword in the same group overwrites an earlier one.
            attrs = this.shape.getAttrs();
            propertyValue = 0;
            propertyId = 462;
            attrs.set(propertyId, propertyValue);
            break;
        case 6:
            attrs = this.shape.getAttrs();
            propertyValue = 3;
            propertyId = 462;
            attrs.set(propertyId, propertyValue);
            break;
        case 7:
            attrs = this.shape.getAttrs();
            propertyValue = 4;
            propertyId = 462;
            attrs.set(propertyId, propertyValue);
            break;
        case 8:
            attrs = this.shape.getAttrs();
            propertyValue = 1;
            propertyId = 462;
            attrs.set(propertyId, propertyValue);
            break;
        case 9:
            attrs = this.shape.getAttrs();
            propertyValue = 5;
            propertyId = 462;
            attrs.set(propertyId, propertyValue);
            break;
        case 10:
            this.colorRed = controlWord.getIntValue();
            break;
        case 11:
            this.colorGreen = controlWord.getIntValue();
            break;
        case 12:
            this.colorBlue = controlWord.getIntValue();
            break;
        case 13:
            attrs = this.shape.getAttrs();
            // The raw width goes through CharUtil.toLineWidth before it is stored in property 459.
            propertyValue = com.belvovio.comparison.internal.datetime.CharUtil.toLineWidth(controlWord.getIntValue());
            int widthPropertyId = 459;
            attrs.set(widthPropertyId, propertyValue);
            break;
        case 14:
            // Cases 14 to 16 store the shape kind (20, 1 or 3) in property 4155 and set
            // hasShapeType, which decides at group end whether the shape is kept.
            attrs = this.shape.getAttrs();
            propertyValue = 20;
            propertyId = 4155;
            attrs.set(propertyId, propertyValue);
            this.hasShapeType = true;
            break;
        case 15:
            attrs = this.shape.getAttrs();
            propertyValue = 1;
            propertyId = 4155;
            attrs.set(propertyId, propertyValue);
            this.hasShapeType = true;
            break;
        case 16:
            attrs = this.shape.getAttrs();
            propertyValue = 3;
            propertyId = 4155;
            attrs.set(propertyId, propertyValue);
            this.hasShapeType = true;
            break;
        default:
            int horizontalPosition;
            // Unlisted words are tried as horizontal and then as vertical position keywords;
            // Integer.MIN_VALUE from either parser means no match. A word that matches neither is
            // ignored without a warning.
            if ((horizontalPosition = ShapePositionKeywords.parseHorizontalPos(controlWord.getName())) != -2147483648)
            {
                this.shape.setRelativeHorizontalPosition(horizontalPosition);
            }
            else if ((verticalPosition = ShapePositionKeywords.parseVerticalPos(controlWord.getName())) != -2147483648)
            {
                this.shape.setRelativeVerticalPosition(verticalPosition);
            }
        }

    }
}
