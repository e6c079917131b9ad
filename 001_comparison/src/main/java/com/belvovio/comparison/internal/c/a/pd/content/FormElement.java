/*
 * Models one invocation of a form XObject as a content node whose only element is the invocation
 * operator, and keeps the child nodes drawn inside the form as its resources. Its graphics state
 * is the context's state combined with the form's own matrix when the form has one, and its
 * drawable area is the form's bounding box mapped through that state. Builder assembles a node,
 * optionally re-parenting cloned child nodes to it, and fills in empty resources and operators
 * before handing it out; applyToPage writes the renamed invocation to a page through
 * ResourceRewriter.
 */
package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Content node for the invocation of a form XObject.
 */
public final class FormElement extends ContentNode {
    private ContentNodeCollection resources;
    private FormXObject source;
    private ItemList<PdfObject> operators;

    private FormElement(FormXObject source, XObjectInvocation invocation,
            ResourceContext rs, ContentCollection contents, Page2 p) {
        // Wrapping the invocation as the single element is what lets getFormObject read it back at
        // index 0.
        super(ItemList.fromJava(new ArrayList<>(Arrays.asList(invocation))), rs, contents, p);
        this.source = source;

        // With no form matrix the context's state is used as it is; otherwise the form matrix is
        // combined with it, so getDrawable maps the bounding box through both.
        graphicsState = getSource().getMatrix() != null
				? PdfBridge.concatenate(rs.getGraphicsState(), getSource().getMatrix())
				: rs.getGraphicsState();
    }

    public final FormXObject getSource() {
        return source;
    }

    public final ContentNodeCollection getResources() {
        return resources;
    }

    final void setResources(ContentNodeCollection resources) {
        this.resources = resources;
    }

    final ItemList<PdfObject> getOperators() {
        return operators;
    }

    private void setOperators(ItemList<PdfObject> operators) {
        this.operators = operators;
    }

    /**
     * Gets the first element (an invocation operator targeted at this form XObject).
     */
    final XObjectInvocation getFormObject() {
        return TypeHelper.cast(elements.get(0), XObjectInvocation.class);
    }

    @Override
    public DoubleRectangle getDrawable() {
        return graphicsState.transform(getSource().getBBox());
    }

    @Override
    ContentNode createChild(FormElement p) {
        // The new node reuses this node's source, invocation and context, and shares its resources
        // collection rather than cloning it; its operator list is not set here, unlike nodes made
        // through build().
        FormElement n = new FormElement(getSource(), this.getFormObject(), resourceContext, contents, page);
        n.setParent(p);
        n.setResources(this.resources);
        return n;
    }

    @Override
    public void applyToPage(Page2 page) {
        ItemList<PdfObject> operators = new ItemList<>();
        // The name is allocated without a name map, so each call produces a new invocation; the
        // page argument, not the page field, receives the result.
        operators.add(ResourceRewriter.renameXObject(page, getFormObject(), resourceContext));

        // Passing the parent as the stop point makes the enclosing forms' matrices and state
        // operators come before the invocation.
        ResourceRewriter.applyResources(page, resourceContext, getParent(), operators);
    }

    static Builder newBuilder(FormXObject source, XObjectInvocation invocation,
            ResourceContext rs, ContentCollection contents, Page2 page) {
        return new Builder(source, invocation, rs, contents, page);
    }

    /**
     * A builder for form XObject content node.
     */
    static class Builder {
        private final FormElement element;

        Builder(FormXObject source, XObjectInvocation invocation,
                ResourceContext rs, ContentCollection contents, Page2 page) {
            this.element = new FormElement(source, invocation, rs, contents, page);
        }

        final Builder chain(FormElement p) {
            element.setParent(p);
            return this;
        }

        final Builder withResources(ContentNodeCollection resources, boolean isCopy) {
            if (isCopy) {
                // Each cloned child is created with this builder's element as its parent, so the
                // copies hang under the new form instead of the old one.
                element.setResources(cloneResources(resources, element));
            } else {
                element.setResources(resources);
            }

            return this;
        }

        final Builder withOperators(ItemList<PdfObject> operators) {
            this.element.setOperators(operators);
            return this;
        }

        final FormElement build() {
            // build fills in only what the chained calls left unset, so a builder used without
            // withResources or withOperators still yields empty, non-null collections.
            if (this.element.getResources() == null) {
                this.element.setResources(new ContentNodeCollection());
            }

            if (this.element.getOperators() == null) {
                this.element.setOperators(new ItemList<PdfObject>());
            }

            return this.element;
        }

        private static ContentNodeCollection cloneResources(ContentNodeCollection source, FormElement parent) {
            // A null source passes through as null; build then replaces it with an empty
            // collection.
            if (source == null) {
                return null;
            }

            ItemList nodes = source.getNodes();
            ItemList cloned = new ItemList<>(nodes.size());
            for (int i = 0; i < nodes.size(); i++) {
                cloned.addItem(((ContentNode) nodes.get_Item(i)).createChild(parent));
            }

            return new ContentNodeCollection(cloned);
        }
    }
}
