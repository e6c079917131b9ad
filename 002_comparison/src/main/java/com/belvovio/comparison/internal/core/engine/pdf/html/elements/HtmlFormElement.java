/*
 * Models a form whose controls are selected by tag name through FilteredNodeList, using one
 * shared, read-only list of control tag names built once for the class. getElements and getLength
 * each build a fresh filtered list over this element, so they reflect the tree at call time. The
 * other accessors read and write plain string attributes and return the empty string when one is
 * absent. acceptVisitor always uses the container callbacks around the children, without the
 * presentation-rule checks of the base class.
 */
package com.belvovio.comparison.internal.core.engine.pdf.html.elements;

import com.belvovio.comparison.internal.core.engine.pdf.html.api.FormElement;
import com.belvovio.comparison.internal.core.engine.pdf.html.api.HtmlCollection;
import com.belvovio.comparison.internal.c.a.pd.e.html.DocumentImpl;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.ElementOwner;
import com.belvovio.comparison.internal.core.engine.pdf.html.generic.ArrayList2;
import com.belvovio.comparison.internal.core.engine.pdf.html.generic.IterableCollection;
import com.belvovio.comparison.internal.core.engine.pdf.html.readonly.ReadOnlyCollection;
import com.belvovio.comparison.internal.c.a.pd.e.tableborders.ElementVisitor;

/**
 * Form element
 */
public class HtmlFormElement extends HtmlElement implements FormElement {
    /**
     * Monitor that guards the one-time construction of formControlTags.
     */
    private static final Object tagLock = new Object();

    /**
     * Volatile, so a thread that sees a non-null value in the unsynchronized first check also sees
     * the fully built list.
     */
    private static volatile ReadOnlyCollection<String> formControlTags;

    private static IterableCollection<String> getFormControlTags() {
        // Double-checked locking: the outer check avoids taking the lock once the list exists, and
        // the inner check stops a thread that waited on the lock from building the list a second
        // time.
        if (formControlTags == null) {
            synchronized (tagLock) {
                if (formControlTags == null) {
                    // The capacity of 8 matches the eight tag names added below, all stored in
                    // upper case.
                    ArrayList2<String> types = new ArrayList2<String>(8);
                    types.addItem("BUTTON");
                    types.addItem("FIELDSET");
                    types.addItem("KEYGEN");
                    types.addItem("OUTPUT");
                    types.addItem("SELECT");
                    types.addItem("TEXTAREA");
                    types.addItem("INPUT");
                    types.addItem("OBJECT");

                    // Wrapped read-only because this single instance is shared by every form.
                    formControlTags = new ReadOnlyCollection<String>(types);
                }
            }
        }

        return formControlTags;
    }

    /**
     * Initializes a new instance of the HtmlFormElement class
     */
    public HtmlFormElement(ElementOwner owner, DocumentImpl ownerDoc) {
        super(owner, ownerDoc);
    }

    /**
     * Gets the form controls dynamically
     */
    public HtmlCollection getElements() {
        // Each call wraps a new filtered list, so two calls return distinct objects over the same
        // tree.
        return new StartOp(createFilteredList(getFormControlTags()));
    }

    /**
     * Gets the length
     */
    public int getLength() {
        // Builds a throwaway filtered list only to count it, so the count is taken at call time.
        return createFilteredList(getFormControlTags()).getLength();
    }

    /**
     * Gets the name property
     */
    public String getName() {
        return getAttribute("name", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the name property
     */
    public void setName(String value) {
        setAttribute("name", value);
    }

    /**
     * Gets the character set
     */
    public String getAcceptCharset() {
        return getAttribute("accept-charset", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the character set
     */
    public void setAcceptCharset(String value) {
        setAttribute("accept-charset", value);
    }

    /**
     * Gets the action property
     */
    public String getAction() {
        return getAttribute("action", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the action property
     */
    public void setAction(String value) {
        setAttribute("action", value);
    }

    /**
     * Gets the enctype property
     */
    public String getEnctype() {
        return getAttribute("enctype", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the enctype property
     */
    public void setEnctype(String value) {
        setAttribute("enctype", value);
    }

    /**
     * Gets the method property
     */
    public String getMethod() {
        return getAttribute("method", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the method property
     */
    public void setMethod(String value) {
        setAttribute("method", value);
    }

    /**
     * Gets the target property
     */
    public String getTarget() {
        return getAttribute("target", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the target property
     */
    public void setTarget(String value) {
        setAttribute("target", value);
    }

    @Override
    public void acceptVisitor(ElementVisitor visitor) {
        // Unlike HtmlElement.acceptVisitor, there is no presentation-rule check here, so a form's
        // callbacks fire even when its style value is NONE; visitChildren still applies its own
        // rule to the children.
        visitor.visitContainer(this);
        visitChildren(visitor);
        visitor.endVisitContainer(this);
    }
}
