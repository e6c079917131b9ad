/*
 * A one-shot action that registers one element in a document container's element registry. Any
 * later perform call does nothing, and the action's type key is the element's runtime class.
 */
package com.belvovio.comparison.internal.fields2;

final class ElementRegistrar implements Action
{
    private DocumentContainer container;
    private Element element;
    private boolean done;

    ElementRegistrar(DocumentContainer documentContainer, Element element)
    {
        container = documentContainer;
        this.element = element;
    }

    @Override
    public final void perform()
    {
        if (done)
            return;

        container.getElementRegistry().register(element);
        // The flag is set only after register returns, so a failed registration can be attempted
        // again.
        done = true;
    }

    @Override
    public final Object getTypeKey()
    {
        return element.getClass();
    }
}
