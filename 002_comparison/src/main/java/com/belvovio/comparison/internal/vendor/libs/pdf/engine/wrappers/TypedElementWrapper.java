/*
 * Wraps a TypedNode as a FieldRecord whose property step simply calls apply on the node the record
 * holds.
 */
package com.belvovio.comparison.internal.vendor.libs.pdf.engine.wrappers;

import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.TypedNode;

public class TypedElementWrapper extends FieldRecord
{
    public TypedElementWrapper(TypedNode element)
    {
        super(element);
    }

    @Override
    protected void applyProperties()
    {
        getNode().apply();
    }
}
