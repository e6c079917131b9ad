/*
 * Holds the per-presentation containers that serialization needs: a slide shape collection group,
 * a master shape collection and a paragraph collection. Both shape collections are built with this
 * object as their owner. The parent link goes back to the presentation given at construction.
 */
package com.belvovio.comparison.internal.shapes;

public class SerializationContext implements BinaryDataSource, Nestable
{
    private final BaseSlide presentation;

    /**
     * These fields are package-private, so other code in the package can replace the collections
     * the getters return.
     */
    ShapeCollectionGroup slideContext;

    ShapeCollection3 masterContext;

    ParagraphCollection formatState = new ParagraphCollection();

    @Override
    public PixelPacker getSlideContext()
    {
        return slideContext;
    }

    @Override
    public IShapeCollection3 getMasterContext()
    {
        return masterContext;
    }

    @Override
    public IParagraphCollection getFormatState()
    {
        return formatState;
    }

    SerializationContext(BaseSlide presentation)
    {
        this.presentation = presentation;

        this.slideContext = new ShapeCollectionGroup(this);

        this.masterContext = new ShapeCollection3(this);
        // The master collection's format kind is set to 3 right after creation, before anything
        // else can use the collection.
        this.masterContext.getFormat().setKind((byte) 3);
    }

    @Override
    public Nestable getParent()
    {
        return this.presentation;
    }
}
