/*
 * Handles elements with index 130, 256, 257 or 258. resolveHandler returns this handler for them,
 * and visit logs a level-1 warning naming what is not allowed or not supported. All other indices
 * go to the base class. Because finish, beginElement and endElement do nothing, these elements
 * produce only the warning.
 */
package com.belvovio.comparison.internal.css;

/*
 Handles unsupported node types.
 */
final class UnsupportedElementHandler extends ElementHandlerBase
{
    UnsupportedElementHandler(ReaderContext o)
    {
        super(o);
    }

    /**
     * Reports a warning for unsupported node types.
     */
    @Override
    final void visit(ParsedElement node) throws Exception 
    {
        // Switches on the parser's current element index rather than on the node argument. This
        // works because resolveHandler picked this handler for that same element.
        switch (getCurrentNodeType())
        {
            case 130:
                context.warn(1, "Nested TOC entries are not allowed.");

                break;

            case 256:
                context.warn(1, "Theme Data is not supported.");
                break;

            case 257:
                context.warn(1, "Colors Schema Mapping is not supported.");
                break;

            case 258:
                context.warn(1, "Data store is not supported.");
                break;

            default:
                super.visit(node);
                break;
        }
    }

    @Override
    final void finish()
    {
    }

    @Override
    final void beginElement(ParsedElement property)
    {
    }

    @Override
    final void endElement(ParsedElement element)
    {
    }

    @Override
    final ElementHandler resolveHandler(NamedIndex element) throws Exception 
    {
        // Claims the four indices that visit warns about. Keep both switches in step, or claimed
        // elements would fall through to the base visit without a warning.
        switch (element.getIndex())
        {
            case 130:
            case 256:
            case 257:
            case 258:
                return this;

            default:
                return super.resolveHandler(element);
        }
    }

    private int getCurrentNodeType()
    {
        return context.getParser()
                .getState()
                .getElement()
                .getIndex();
    }
}
