/*
 * Extracts a display colour for styled STEP items and stores it as a StepStyle in
 * collections.getStyles(), keyed by the styled geometry item. process follows only the first entry
 * at each level: the first style assignment, then its first style, then either a curve style's
 * colour or a chain of surface style objects that ends in a fill area colour. That colour becomes
 * an RGBA Vertex, built from explicit RGB values or from a predefined name looked up in
 * ColorNameTable. A missing link or an unexpected type ends processing with no change.
 */
package com.belvovio.comparison.internal.vendor.imaging.cad.core.stephandlers;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.drawing.Color2;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.geometry.Vertex;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.stp.helpers.StepCollections;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.stp.helpers.StepStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepColour;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepColourRGB;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCurveStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepDraughtingPreDefinedColour;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFillAreaStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFillAreaStyleColour;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepPresentationStyleAssignment;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepStyledItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepSurfaceSideStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepSurfaceStyleFillArea;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepSurfaceStyleUsage;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.colors.ColorNameTable;

public class StyledItemHandler extends StepItemHandler {
    public StyledItemHandler(StepCollections collections) {
        super(collections);
    }

    @Override
    public ItemList<StepItemType> getTypes() {
        ItemList<StepItemType> itemList = new ItemList<StepItemType>();
        itemList.addItem(StepItemType.StyledItem);
        return itemList;
    }

    @Override
    public void process(StepRepresentationItem topItem) {
        if (!TypeUtils.isOfType(topItem, StepStyledItem.class))
            return;

        StepStyledItem styledItem = TypeUtils.cast(topItem, StepStyledItem.class);
        if (styledItem.getItem() == null)
            return;

        // Only the first style is examined and it must be a presentation style assignment; any
        // further styles are ignored.
        if (styledItem.getStyles().size() <= 0 ||
                !TypeUtils.isOfType(styledItem.getStyles().get(0), StepPresentationStyleAssignment.class))
            return;

        StepPresentationStyleAssignment assignment = TypeUtils.cast(styledItem.getStyles().get(0),
                StepPresentationStyleAssignment.class);

        // The first style inside the assignment must be non-null, and its type picks the curve
        // branch or the surface branch below.
        if (assignment.getStyles().size() <= 0 || assignment.getStyles().get(0) == null)
            return;

        StepColour color = null;
        if (assignment.getStyles().size() > 0 && TypeUtils.isOfType(assignment.getStyles().get(0),
                StepCurveStyle.class))
            color = ((StepCurveStyle) assignment.getStyles().get(0)).getCurveColour();
        else if (assignment.getStyles().size() > 0 && TypeUtils.isOfType(assignment.getStyles().get(0),
                StepSurfaceStyleUsage.class)) {
            // The surface branch walks from the usage to the side style, its first element as a
            // fill area, the fill area style, and its first fill style as a colour. It returns at
            // the first link of the wrong type or the first empty list.
            StepSurfaceStyleUsage surfaceUsage = TypeUtils.cast(assignment.getStyles().get(0),
                    StepSurfaceStyleUsage.class);
            if (!TypeUtils.isOfType(surfaceUsage.getStyle(), StepSurfaceSideStyle.class))
                return;

            StepSurfaceSideStyle surfaceSide = TypeUtils.cast(surfaceUsage.getStyle(), StepSurfaceSideStyle.class);
            if (surfaceSide.getStyleElements().size() <= 0 || !TypeUtils.isOfType(surfaceSide.getStyleElements().get(0),
                    StepSurfaceStyleFillArea.class))
                return;

            StepSurfaceStyleFillArea fillArea = TypeUtils.cast(surfaceSide.getStyleElements().get(0),
                    StepSurfaceStyleFillArea.class);
            if (!TypeUtils.isOfType(fillArea.getFillArea(), StepFillAreaStyle.class))
                return;

            StepFillAreaStyle fillStyle = TypeUtils.cast(fillArea.getFillArea(), StepFillAreaStyle.class);
            if (fillStyle.getFillStyles().size() <= 0 || !TypeUtils.isOfType(fillStyle.getFillStyles().get(0),
                    StepFillAreaStyleColour.class))
                return;

            StepFillAreaStyleColour fillStyleColour = TypeUtils.cast(fillStyle.getFillStyles().get(0),
                    StepFillAreaStyleColour.class);
            color = fillStyleColour.getColour();
        } else
            return;

        // Styles other than curve style or surface style usage have already returned, so color
        // comes from one of the two branches.
        Vertex c;
        if (TypeUtils.isOfType(color, StepColourRGB.class)) {
            StepColourRGB rgb = (StepColourRGB) color;
            // RGB components are cast to float as given, with no scaling, and alpha is fixed at
            // 1.0f.
            c = new Vertex((float) rgb.getRed(), (float) rgb.getGreen(),
                    (float) rgb.getBlue(), 1.0f);
        } else {
            Integer[] value = new Integer[] { 0 };
            // A colour that is neither RGB nor a predefined name found in the table, such as an
            // unknown name, ends processing.
            if (!(TypeUtils.isOfType(color, StepDraughtingPreDefinedColour.class) &&
                    ColorNameTable.tryGetColor(((StepDraughtingPreDefinedColour) color).getName(), value)))
                return;
            Color2 systemColor = new Color2(value[0]);
            // Channels from Color2 are divided by 255.0f: a channel of 255 gives 1.0f, 128 gives
            // about 0.502f and 0 gives 0.0f.
            c = new Vertex(systemColor.getRed() / 255.0f,
                    systemColor.getGreen() / 255.0f,
                    systemColor.getBlue() / 255.0f, 1.0f);
        }

        // The first style recorded for a geometry item wins; a later style for the same item is
        // dropped, not used to overwrite it.
        if (!collections.getStyles().containsKey(styledItem.getItem())) {
            StepStyle style = new StepStyle();
            style.setColour(c.toColor());
            collections.getStyles().addItem(styledItem.getItem(), style);
        }
    }
}
