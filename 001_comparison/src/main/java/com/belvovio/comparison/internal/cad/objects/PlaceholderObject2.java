/*
 * Defines a placeholder object with no fields: the constructor sets its type name to
 * ACDBPLACEHOLDER, and accept passes the object to a CadObjectVisitor.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

/**
 * The PlaceholderObject2 class represents a placeholder object.
 */
public class PlaceholderObject2 extends CadBaseObject {
    /// <summary>
    /// Initializes a new instance of the <see cref="PlaceholderObject2"/> class.
    /// </summary>
    public PlaceholderObject2() {
        // Set the type name of the object.
        setTypeName(CadObjectTypeName.ACDBPLACEHOLDER);
    }

    /**
     * Every instance reports the same fixed id, 80, regardless of state.
     */
    @Override
    public int getTypeId() {
        return 80;
    }

    /// \param visitor The visitor to accept.
    @Override
    public void accept(CadVisitor visitor) {
        // Accept the visitor.
        ((CadObjectVisitor) (visitor)).visit(this);
    }
}
