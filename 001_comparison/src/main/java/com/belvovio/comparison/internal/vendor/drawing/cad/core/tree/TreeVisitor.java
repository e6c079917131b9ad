/*
 * Callback interface with one method per item class, invoked by each item's accept.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

public interface TreeVisitor
{
    void visitProperty(PropertyItem value);

    void visitObject(ObjectItem value);

    void visitReference(ReferenceItem value);

    void visitInstance(InstanceItem value);
}
