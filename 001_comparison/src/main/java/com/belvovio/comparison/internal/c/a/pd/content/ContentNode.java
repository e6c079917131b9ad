package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.pdf.Appearance;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.Matrix2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.List;

/**
* Represents a content element on a PDF page.
*/
public abstract class ContentNode implements Disposable
{
    /**
     * The operator collection this element was read from. It is fixed at construction, and dispose
     * leaves it in place while releasing every other reference.
     */
    protected final ContentCollection contents;
    protected ItemList<PdfObject> elements;
    private boolean disposed;
    protected Page2 page;
    protected ResourceContext resourceContext;
    private FormElement parentNode;
    protected Matrix2 graphicsState;
    private PdfDictionaryType mappedContent;

    /**
     * Creates a content element.
     * @param operatorList - The operator list.
     * @param resourceContext - The resource context.
     * @param contents - The operator collection the element belongs to.
     * @param page - The page object.
     */
    ContentNode(ItemList<PdfObject> operatorList, ResourceContext resourceContext, ContentCollection contents, Page2 page)
    {
        // The bridge is called only when a collection is given. A null collection leaves this
        // null.
        mappedContent = contents == null ? null : PdfBridge.getPageIndex(contents);
        this.resourceContext = resourceContext;
        elements = operatorList;
        this.contents = contents;
        this.page = page;
    }

    /**
     * Gets the page the element is located on.
     */
    public final Page2 getPage()
    {
        return page;
    }

    public final Matrix2 getGraphicsState()
    {
        return graphicsState;
    }

    /**
     * Gets the drawable of the element.
     */
    public abstract Appearance getDrawable();

    /**
     * Applies the element to the given page.
     * @param targetPage - The page object.
     */
    public void applyToPage(Page2 targetPage)
    {
        // The parent form is passed along with the operators. It is null for elements at the top
        // level of the page.
        ResourceRewriter.applyResources(targetPage, resourceContext, getParent(), elements);
    }

    abstract ContentNode createChild(FormElement parent);

    /**
     * Gets the parent object.
     */
    public final FormElement getParent()
    {
        return parentNode;
    }

    protected final void setParent(FormElement value)
    {
        parentNode = value;
    }

    final ResourceContext getResourceContext()
    {
        return resourceContext;
    }

    /**
     * Returns a list of operators of the content element.
     */
    public final List<PdfObject> getElementList()
    {
        return ItemList.toJava(getElementCollection());
    }

    ItemList<PdfObject> getElementCollection()
    {
        return elements;
    }

    /**
     * The operator list, the context's pending list and the context's type map are emptied in
     * place before their references are dropped. Any other holder of those same list instances
     * therefore also sees them empty. The context's full element list is not cleared.
     */
    final void clearContent()
    {
        if (elements != null)
        {
            elements.clear();
            elements = null;
        }
        if (resourceContext != null)
        {
            if (resourceContext.getElements() != null)
            {
                resourceContext.getElements().clear();
            }
            if (resourceContext.getElementsByType() != null)
            {
                resourceContext.getElementsByType().clear();
            }
            resourceContext = null;
        }
    }

    @Override
    public final void dispose()
    {
        disposeInternal(true);
    }

    /**
     * Runs only once: later calls return at the first check. With disposing false, only the flag
     * is set and nothing is released.
     */
    protected void disposeInternal(boolean disposing)
    {
        if (disposed)
        {
            return;
        }
        if (disposing)
        {
            clearContent();
            setParent(null);
            page = null;
            graphicsState = null;
            mappedContent = null;
        }
        disposed = true;
    }
}
