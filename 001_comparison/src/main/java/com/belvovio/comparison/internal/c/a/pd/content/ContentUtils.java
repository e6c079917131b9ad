package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

/**
 * Gives access to some internal functions of this package.
 */
public class ContentUtils
{
    /**
     * Static access only; this class is not instantiated.
     */
    private ContentUtils()
    {
    }

    /**
     * Return true if the string is a group operator.
     */
    public static boolean isGroupOperatorName(String operatorName)
    {
        // Same test as the processor: true for the nine path-painting operators, and false for
        // anything else, including names not in the table.
        return ContentProcessor.isGroupOperator(operatorName);
    }

    /**
     * Gets the resource context.
     */
    public static ResourceContext getResourceContext(ContentNode contentNode)
    {
        return contentNode.getResourceContext();
    }

    /**
     * Returns all operators of the resource context.
     */
    public static ItemList<PdfObject> getAllElements(ResourceContext resourceContext)
    {
        // Returns the context's own list, including pending operators.
        return resourceContext.getAllElements();
    }
}
