/*
 * Builds a drawable text box for a representation item. It reads the anchor point from a two- or
 * three-coordinate placement, places the box around that point by a named alignment, and sizes it
 * from the item's reference min/max pair. It then gathers text strings and fonts from the first
 * entity's nested select items. applyAlignment must run after the alignment string is set, because
 * it reads that string back from the box and derives the four corners from the resulting origin;
 * every early exit returns a ShapeResult over an empty list rather than null.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.shaded.modules.cad.core.types.KeyIndex;
import com.belvovio.comparison.internal.shaded.modules.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.modules.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.modules.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.ifc.entities.Described;
import com.belvovio.comparison.internal.ifc.entities.FontHolder;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcPointPair;
import com.belvovio.comparison.internal.ifc.entities.IfcSelectCollection;
import com.belvovio.comparison.internal.ifc.entities.Locator;
import com.belvovio.comparison.internal.ifc.entities.Member;
import com.belvovio.comparison.internal.ifc.entities.Placement2;
import com.belvovio.comparison.internal.shaded.modules.cad.core.entities.SelectEntry;
import com.belvovio.comparison.internal.shaded.modules.cad.core.shapes.ShapeResult;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.AlignedBox;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.Drawable;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.Vector3d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Represents {@link ItemBuilder} which builds an aligned text box for a representation item.
 * 
 */

public class BoxAlignmentBuilder implements ItemBuilder
{
    /**
     * Nine accepted alignment strings. applyAlignment switches on the index this KeyIndex returns
     * for the box's alignment, only indexes 0 to 8 have a case, and any other index throws
     * ParseException2.
     */
    private final static KeyIndex alignmentNames = new KeyIndex("top-left", "top-middle", "top-right", "middle-left", "center", "middle-right", "bottom-left", "bottom-middle", "bottom-right");

    /**
     * Casts the item to Described without a check, so any other GroupMember type throws
     * ClassCastException.
     */
    @Override
    public final ShapeResult build(GroupMember item)
    {
        Described representation = (Described)item;

        ItemList<Drawable> g = new ItemList<Drawable>();
        AlignedBox box = new AlignedBox();
        Vector3d vec = null;
        if (TypeUtils.isInstance(representation.getPlacementSelect().getValue(), Locator.class))
        {
            // A Locator placement gives the anchor from its first two weight values; each is
            // unboxed from Double, so a null entry would throw NullPointerException.
            IfcCollection values = ((Locator)representation.getPlacementSelect().getValue()).getWeight().getValues();

            vec = new Vector3d((Double)values.get_Item(0), (Double)values.get_Item(1));
        }
        else if (TypeUtils.isInstance(representation.getPlacementSelect().getValue(), Placement2.class))
        {
            IfcCollection values = ((Placement2)representation.getPlacementSelect().getValue()).getWeight().getValues();

            // Placement2 supplies x, y and z from its first three weight values.
            vec = new Vector3d((Double)values.get_Item(0), (Double)values.get_Item(1), (Double)values.get_Item(2));
        }
        else
        {
            return new ShapeResult(g);
        }

        // Without a reference there are no sizes, so the box is never added and the result stays
        // empty.
        if (representation.getReference() != null)
        {
            // In applyAlignment, sizes[0] (the reference min) acts as the box width and sizes[1]
            // (the reference max) as its height.
            double[] sizes = new double[] { representation.getReference().getMin(), representation.getReference().getMax() };
            // This default applies when the item has no description; a description replaces it and
            // must resolve to an index from 0 to 8 in alignmentNames, or applyAlignment throws.
            box.setAlignment("top-left");
            if (representation.getDescription() != null)
            {
                box.setAlignment(representation.getDescription());
            }

            // Runs before the label check, so a bad alignment string throws even for items that
            // would end up with no text.
            applyAlignment(box, vec, sizes, representation.getReference());

            if (representation.getLabel() != null)
            {
                box.setLabel(representation.getLabel());
            }


            // An item with no label text gives an empty result, and the box is dropped even though
            // its origin and corners were already computed.
            if (StringUtils.isNullOrEmpty(box.getLabelText()))
            {
                return new ShapeResult(g);
            }


            // Only the first entity is read, through an unchecked cast to Member; when
            // firstOrDefault yields null, text collection is skipped but the box is still added.
            Member aggregateKnot = (Member)representation.getEntities().firstOrDefault();
            if (aggregateKnot != null)
            {
                Iterator<IfcSelectCollection> tempVar =aggregateKnot.getSubEntities().iterator();
                try
                {
                    while (tempVar.hasNext())
                    {
                        IfcSelectCollection item1 = tempVar.next();
                        {
                            Iterator<IfcSelect> text = item1.getSelectItems().iterator();
                            try
                            {
                                while (text.hasNext())
                                {
                                    IfcSelect item2 = text.next();
                                    {
                                        // Select values that are not a SelectEntry are skipped.
                                        // Each SelectEntry adds its selection as a text string,
                                        // and adds a font only when its own select value is a
                                        // FontHolder.
                                        SelectEntry font = TypeUtils.cast(item2.getValue(), SelectEntry.class);
                                        if (font == null)
                                        {
                                            continue;
                                        }

                                        box.addText(font.getSelection());
                                        if (TypeUtils.isInstance(font.getSelect().getValue(), FontHolder.class))
                                        {
                                            box.addFont((FontHolder)font.getSelect().getValue());
                                        }
                                    }
                                }
                            }
                            finally
                            {
                                // Iterators are disposed in finally blocks, and only when they
                                // implement Disposable, so an exception thrown mid-loop still
                                // releases them.
                                if (TypeUtils.isOfType(text, Disposable.class))
                                {
                                    ((Disposable)text).dispose();
                                }
                            }
                        }
                    }
                }
                finally
                {
                    if (TypeUtils.isOfType(tempVar, Disposable.class))
                    {
                        ((Disposable)tempVar).dispose();
                    }
                }
            }

            g.addItem(box);
        }

        return new ShapeResult(g);
    }

    /**
     * Sets the box origin so the anchor point falls at the named position, then writes the four
     * corners. Example: point (10, 20, 0) with sizes {4, 6} gives origin (8, 17, 0) at index 4 and
     * (6, 14, 0) at index 2, while index 6 leaves the origin at the point.
     */
    private static void applyAlignment(AlignedBox box, Vector3d point, double[] sizes, IfcPointPair bounds)
    {
        // A sizes array with fewer than two entries is rejected with the same exception as a null
        // argument.
        if (box == null || point == null || sizes == null || sizes.length < 2)
        {
            throw new ArgumentNullException2();
        }

        switch (alignmentNames.indexOf(box.getAlignment()))
        {
            // Indexes 0 to 2 subtract the full height from y, 3 to 5 half of it, and 6 to 8
            // nothing; within each group x is shifted by nothing, half the width or the full
            // width.
            case 0:
                box.setOrigin(new Vector3d(point.getX(), point.getY() - sizes[1], point.getZ()));
                break;
            case 1:
                box.setOrigin(new Vector3d(point.getX() - sizes[0] / 2, point.getY() - sizes[1], point.getZ()));
                break;
            case 2:
                box.setOrigin(new Vector3d(point.getX() - sizes[0], point.getY() - sizes[1], point.getZ()));
                break;
            case 3:
                box.setOrigin(new Vector3d(point.getX(), point.getY() - sizes[1] / 2, point.getZ()));
                break;
            case 4:
                box.setOrigin(new Vector3d(point.getX() - sizes[0] / 2, point.getY() - sizes[1] / 2, point.getZ()));
                break;
            case 5:
                box.setOrigin(new Vector3d(point.getX() - sizes[0], point.getY() - sizes[1] / 2, point.getZ()));
                break;
            case 6:
                box.setOrigin(new Vector3d(point.getX(), point.getY(), point.getZ()));
                break;
            case 7:
                box.setOrigin(new Vector3d(point.getX() - sizes[0] / 2, point.getY(), point.getZ()));
                break;
            case 8:
                box.setOrigin(new Vector3d(point.getX() - sizes[0], point.getY(), point.getZ()));
                break;
            default:
                throw new ParseException2("Unknown box alignment.");

        }

        // The corners are origin, origin+(0,max), origin+(min,max) and origin+(min,0), read from
        // bounds rather than sizes. With origin (8, 17, 0), min 4 and max 6 they are (8,17),
        // (8,23), (12,23) and (12,17), all at the origin's z.
        box.setPoints(new Vector3d[] { new Vector3d(box.getOrigin().getX(), box.getOrigin().getY(), box.getOrigin().getZ()), new Vector3d(box.getOrigin().getX(), box.getOrigin().getY() + bounds.getMax(), box.getOrigin().getZ()), new Vector3d(box.getOrigin().getX() + bounds.getMin(), box.getOrigin().getY() + bounds.getMax(), box.getOrigin().getZ()), new Vector3d(box.getOrigin().getX() + bounds.getMin(), box.getOrigin().getY(), box.getOrigin().getZ()) });
    }
}
