/*
 * Parses drawing parts and swaps relationship scopes around reading and writing. During parsing,
 * the drawing state's current relationships are replaced by the package part's own, and markDirty
 * puts them back. beginWrite and endWrite do the same with the slide state's active relationships.
 * The single savedDrawingState field holds the value replaced by either pair, so each pair must
 * finish before the other starts.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public abstract class DrawingPartBase extends PartParser
{
    private ContextFactory savedDrawingState;

    /**
     * Casts the inherited owner tree and assumes it is a LayoutItem; any other type throws
     * ClassCastException, and getSlideState makes the same kind of assumption.
     */
    protected LayoutItem getDrawingPart()
    {
        return (LayoutItem) super.getOwnerTree();
    }

    protected StringAlignment getSlideState()
    {
        return (StringAlignment) super.getOwnerRoot();
    }

    protected final PackagePart2 getOwnerPart()
    {
        return (PackagePart2) super.getPackage();
    }

    protected DrawingPartBase(PackagePart2 drawingPart, LayoutItem drawingState)
    {
        super(drawingPart, drawingState);
    }

    protected DrawingPartBase(PackagePart2 drawingPart, StringAlignment slideState)
    {
        super(drawingPart, slideState);
    }

    @Override
    protected void parseContent(String... livedProviderName)
    {
        SchemaAwarePart part = (SchemaAwarePart) getOwnerPart().getPartType();
        // The schema set, locations, content type and schema flag all come from the part's type
        // cast to SchemaAwarePart; the last argument is true only for the VML drawing content
        // type.
        super.parse(((SchemaAwarePart) getOwnerPart().getPartType()).getSchemaSet(), part.getSchemaLocations(),
                part.getContentType(), part.hasSchemas(),
                "application/vnd.openxmlformats-officedocument.vmlDrawing".equals(getOwnerPart().getPartType()
                        .getContentType()));

        // The swap happens after super.parse has returned, so the owner part's relationships
        // become current only once the content is parsed.
        savedDrawingState = getDrawingPart().getCurrentRelationships();
        getDrawingPart().setCurrentRelationships(getOwnerPart().getRelationships());
    }

    @Override
    protected void markDirty()
    {
        super.markDirty();

        getDrawingPart().setCurrentRelationships(savedDrawingState);
    }

    @Override
    protected void beginWrite()
    {
        super.beginWrite();

        savedDrawingState = getSlideState().getActiveRelationships();
        getSlideState().setActiveRelationships(getOwnerPart().getRelationships());
    }

    @Override
    protected void endWrite()
    {
        super.endWrite();

        getSlideState().setActiveRelationships(savedDrawingState);
    }

    @Override
    protected PartNode getPackage()
    {
        return getOwnerPart();
    }

    @Override
    protected PageSetup getOwnerRoot()
    {
        return getSlideState();
    }

    @Override
    protected ReadStateBase getOwnerTree()
    {
        return getDrawingPart();
    }
}
