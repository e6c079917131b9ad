/*
 * An element with next and previous neighbors that takes part in visitor traversal through accept.
 */
package com.belvovio.comparison.internal.document.render;

public interface VisualElement {

    VisualElement getNext();

    VisualElement getPrevious();

    void accept(ElementVisitor visitor);
}
