/*
 * Gathers drawing primitives for a surface model built from a list of shells. getDrawItems walks
 * the boundary list in order and looks at each shell's wrapped value. A closed shell or an open
 * shell adds its own draw items to one shared result list, and any other value adds nothing. The
 * iterator is disposed in a finally block once the loop ends.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.lifecycle.Disposable;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.checks.TypeChecks;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcShell;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.system.collections.Generic.List;

import java.util.Iterator;

/**
 * A shell based surface model is a list of shells, referred internally within IfcShell (void shell or enclosing shell).
 */
public class IfcShellBasedSurfaceModel extends IfcGeometricRepresentationItem
    implements IfcEntity
{
    /**
     * Identifies the shells that describe the object.
     * 
     * @return the list of IfcShell
     */
    @OrderAttribute(value = 1)
    public final List<IfcShell> getSbsmBoundary()
    {
        return this.boundary;
    }
    /**
     * Backing list for getSbsmBoundary. getDrawItems calls iterator() on it, so it must be
     * non-null before drawing or a NullPointerException results.
     */
    private List<IfcShell> boundary;
    
    /**
     * The logic to draw the Ifc Entity properties.
     * 
     * @return the collection of draw items
     */
    @Override
    @OrderAttribute(value = 0)
    public List<DrawItem> getDrawItems()
    {
        {
            List<DrawItem> drawItems = new List<DrawItem>();
            {
                // Typed as Object so the finally block can test it for Disposable whatever
                // iterator type the list returns.
                Object forMonitorobjList;
                forMonitorobjList = this.getSbsmBoundary().iterator();
                try
                {
                    // Wraps the already-obtained iterator in a one-shot Iterable so for-each can
                    // consume it. The same iterator is then the one disposed.
                    for (IfcShell item : new Iterable<IfcShell>(){ public Iterator<IfcShell> iterator() { return (Iterator<IfcShell>)forMonitorobjList; }})
                    {
                        // The closed-shell test comes first. A value matching neither type is
                        // skipped silently.
                        if (TypeChecks.isInstance(item.getValue(), IfcClosedShell.class))
                        {
                            drawItems.addRange(((IfcClosedShell) item.getValue()).getDrawItems());
                        }
                        else if (TypeChecks.isInstance(item.getValue(), IfcOpenShell.class))
                        {
                            drawItems.addRange(((IfcOpenShell) item.getValue()).getDrawItems());
                        }
                    }
                }
                finally
                {
                    // Runs even when a shell's getDrawItems throws, so the iterator is released on
                    // every exit path.
                    if (TypeChecks.implementsInterface(forMonitorobjList, Disposable.class)) { ((Disposable)forMonitorobjList).dispose(); }
                }
            }
            // An empty boundary yields an empty list, not null.
            return drawItems;
        }
    }
    
}
