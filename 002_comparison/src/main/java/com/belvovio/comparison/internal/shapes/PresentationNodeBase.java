/*
 * Base for presentation part readers; it narrows the base node's context accessors to this
 * package's types. getFactory and getPartContext both return the layout context, while
 * getBaseContext and getRootContext both return the writer context. The two getters cast whatever
 * object the superclass holds.
 */
package com.belvovio.comparison.internal.shapes;

abstract class PresentationNodeBase extends com.belvovio.comparison.internal.core.office.shapes.opc.NodeBase
{
    /**
     * Casts the superclass's base context and throws ClassCastException if that object is not a
     * ChartFormatSettings.
     */
    protected ChartFormatSettings getWriterContext()
    {
        return (ChartFormatSettings) super.getBaseContext();
    }
    protected PresentationExportContext getLayoutContext()
    {
        return (PresentationExportContext) super.getFactory();
    }
    PresentationNodeBase(com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 part, ChartFormatSettings settings) { super(part, settings); }
    PresentationNodeBase(com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 part, PresentationExportContext context) { super(part, context); }

    @Override
    protected com.belvovio.comparison.internal.opc.contenttypes.PartFactoryBase getFactory()
    {
        return getLayoutContext();
    }

    @Override
    protected com.belvovio.comparison.internal.core.office.shapes.opc.BaseContext getBaseContext()
    {
        return getWriterContext();
    }

    @Override
    protected com.belvovio.comparison.internal.opc.contenttypes.PartContext getPartContext()
    {
        return getLayoutContext();
    }

    @Override
    protected com.belvovio.comparison.internal.opc.contenttypes.RootContext getRootContext()
    {
        return getWriterContext();
    }
}
