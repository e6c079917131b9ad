/*
 * Gathers geometry from a list of select values. Each value that is a geometry entity is built by
 * the shape builder, and the items of every non-null result are appended in list order. Values of
 * any other type contribute nothing, so a list without geometry yields an empty, non-null result.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcGeometryBase;
import com.belvovio.comparison.internal.ifc.entities.IfcSelectList;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.core.util.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;

import java.util.Iterator;

public class SelectConverter implements ItemBuilder
{
    @Override
    public final ShapeResult build(GroupMember element)
    {
        IfcSelectList selectList = (IfcSelectList) element;
        ItemList items = new ItemList();

        // Each entry must be an IIfcSelect, because the cast below throws for anything else.
        Iterator iterator = selectList.getSelects().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // as() yields null for values of any other type, and those are skipped. For values
                // that are geometry, a null result of forMember is skipped as well.
                final IfcGeometryBase geometryEntity = TypeUtils.as(((IIfcSelect) iterator.next()).getValue(), IfcGeometryBase.class);
                if (geometryEntity != null)
                {
                    ShapeResult result = ShapeBuilder.create().forMember(geometryEntity);
                    if (result != null)
                    {
                        items.addRange(result.getItems());
                    }
                }
            }
        }
        finally
        {
            // Disposal runs even when a cast or a build throws partway through the list.
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        return new ShapeResult(items);
    }

}
