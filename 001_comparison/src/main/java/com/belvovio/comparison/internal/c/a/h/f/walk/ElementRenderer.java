/*
 * Renders CSS generated content for the before and after pseudo-elements of an element, around the
 * walk of its children. For each one it checks the content and display properties and builds an
 * artificial pseudo node that holds the element's matching children. It then applies counter
 * resets and increments in a new processing context and turns each content value into text, quote
 * marks, counter output or an embedded object. Finally it writes that context. Subclasses supply
 * entering and leaving of the element itself.
 */
package com.belvovio.comparison.internal.c.a.h.f.walk;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.engine.core.html.rendering.runtime.base.Disposable;
import com.belvovio.comparison.internal.engine.core.html.rendering.runtime.base.StringUtils;
import com.belvovio.comparison.internal.engine.core.html.rendering.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.fo.ArtificialNode;
import com.belvovio.comparison.internal.engine.core.html.rendering.context.ProcessingContext;
import com.belvovio.comparison.internal.engine.core.html.rendering.properties.PropertyAccessor;
import com.belvovio.comparison.internal.engine.core.html.rendering.keys.PropertyKind;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.html.ObjectElement;

import java.util.Iterator;

public abstract class ElementRenderer
        extends NodeWalker {
    // Methods
    @Override
    public void beforeChildren(XmlElement2 element) {
        // This runs before the children are written, so the before content comes ahead of them.
        emitPseudo(element, "before");
    }

    @Override
    public void afterChildren(XmlElement2 element) {
        // This runs after the children have been written, so the after content follows them.
        emitPseudo(element, "after");
    }

    // Builds the generated content of the named pseudo-element and renders it
    private void emitPseudo(XmlElement2 element, String pseudoName) {
        // Nothing is generated when either content or display resolves to none; both are looked up
        // on the element together with the pseudo name.
        if (CssValue.isNotEqual(
                PropertyAccessor.getProperty(element, pseudoName, PropertyKind.content),
                CssValues.Keywords.none)
                && CssValue.isNotEqual(
                PropertyAccessor.getProperty(
                        element, pseudoName, PropertyKind.display),
                CssValues.Keywords.none)) {
            // A new node named pseudo, owned by the element's document, carries the generated
            // content, and the element itself is passed to its constructor.
            HtmlElement pseudoElement = new ArtificialNode(
                    QualifiedName.create("pseudo", StringUtils.NAMESPACE,
                            null, element.getOwnerDocument()),
                    element.getOwnerDocument(), element);

            // The element's children whose name equals the pseudo name go into the new node first,
            // so all generated content is appended after them.
            pseudoElement.getChildNodesList()
                    .addAll(element.getChildNodesByName(pseudoName));

            // The pseudo node gets its own context, and the counters, the quotes and the final
            // write all go through it.
            ProcessingContext pseudoContext = getContext().enterNode(pseudoElement);
            pseudoContext.setName(pseudoName);

            // The reset list is pushed onto the counter stack before the increment list is
            // applied, which matches the CSS order where a reset on an element happens before its
            // increment.
            if (CssValue.isNotEqual(
                    PropertyAccessor.getProperty(pseudoElement,
                            PropertyKind.counterReset),
                    CssValues.Keywords.none)) {
                // This cast assumes a counter-reset that is not none is a value list; any other
                // type throws ClassCastException.
                pseudoContext.getStack().push((CssValueList) PropertyAccessor.getProperty(
                        pseudoElement, PropertyKind.counterReset));
            }

            if (CssValue.isNotEqual(
                    PropertyAccessor.getProperty(pseudoElement,
                            PropertyKind.counterIncrement),
                    CssValues.Keywords.none)) {
                pseudoContext.getStack().increase((CssValueList) PropertyAccessor.getProperty(
                        pseudoElement, PropertyKind.counterIncrement));
            }

            // Content is read from the element with the pseudo name, the same lookup as the check
            // above, while quotes are read from the pseudo node itself.
            CssValueList contentValues = ((CssValueList) (PropertyAccessor.getProperty(element, pseudoName, PropertyKind.content)));
            CssValue quotes = PropertyAccessor.getProperty(pseudoElement, PropertyKind.quotes);

            // The finally block disposes the iterator when it implements Disposable, even if a
            // cast or an append throws.
            Iterator iterator = contentValues.iterator();
            try {
                while (iterator.hasNext()) {
                    // Each item must be a CssUnitValue, and its unit type picks how it is
                    // rendered.
                    CssUnitValue value = (CssUnitValue) iterator.next();
                    switch (value.getUnitType()) {
                        case 23: {
                            // quote keywords
                            if (CssValue.isEqual(CssValues.Keywords.openQuote, value)) {
                                // Open and close quote text comes from the context's index
                                // tracker, using the quotes property. The no-quote keywords only
                                // update the tracker and add no text, and any other keyword of
                                // this unit type is dropped.
                                pseudoElement.appendChild(pseudoElement.getOwnerDocument().createTextNode(pseudoContext.getIndexTracker().getOpenQuote(quotes)));
                            } else if (CssValue.isEqual(CssValues.Keywords.closeQuote, value)) {
                                pseudoElement.appendChild(pseudoElement.getOwnerDocument().createTextNode(pseudoContext.getIndexTracker().getCloseQuote(quotes)));
                            } else if (CssValue.isEqual(CssValues.Keywords.noOpenQuote, value)) {
                                pseudoContext.getIndexTracker().pushNoOpenQuote();
                            } else if (CssValue.isEqual(CssValues.Keywords.noCloseQuote, value)) {
                                pseudoContext.getIndexTracker().pushNoCloseQuote();
                            }
                            break;
                        }
                        // The counter stack resolves the value with the host's settings options,
                        // and the result is appended as a text node.
                        case 25: {
                            // counter value
                            pseudoElement.appendChild(pseudoElement.getOwnerDocument()
                                    .createTextNode(pseudoContext.getStack()
                                            .resolveValue(value,
                                                    getContext()
                                                            .getHost()
                                                            .getSettings()
                                                            .getOptions())));
                            break;
                        }
                        // The string value becomes the data of a new object element, so it is
                        // appended as an element and not as text.
                        case 22: {
                            // value embedded through an object element
                            ObjectElement object = ((ObjectElement) (pseudoElement.getOwnerDocument().createElement("object")));
                            object.setData(value.getStringValue());
                            pseudoElement.appendChild(object);
                            break;
                        }
                        // Any other unit type is appended as its literal string value.
                        default:
                            pseudoElement.appendChild(element.getOwnerDocument().createTextNode(value.getStringValue()));
                            break;
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // The write happens only after all content has been appended, so the writer sees the
            // complete pseudo node.
            pseudoContext.createWriter().write(pseudoContext);
        }
    }
}
