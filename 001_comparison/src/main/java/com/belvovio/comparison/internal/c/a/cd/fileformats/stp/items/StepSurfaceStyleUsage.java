/*
 * Models a STEP surface style usage: which side of a surface a side style applies to, plus a
 * reference to that style. The side is stored as an enumeration and mapped to and from the names
 * POSITIVE, NEGATIVE and BOTH through shared constants, so a written name parses back to the same
 * side. Reading expects two attributes, side then style, and writing emits them in that order
 * without any base class values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.common.Callback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReadContext;
import com.belvovio.comparison.internal.c.a.cd.core.parser.StepReader;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.StringValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

public class StepSurfaceStyleUsage extends StepFoundedItem {
    private static final String POSITIVE_NAME = "POSITIVE";
    private static final String NEGATIVE_NAME = "NEGATIVE";
    private static final String BOTH_NAME = "BOTH";
    private StepSurfaceSide side;
    private StepSurfaceSideStyle style;

    /**
     * Passes the name through StringUtils.language and looks it up in sideLookup; the case numbers
     * follow its build order, so NEGATIVE gives 1 and maps to Negative, and any other name throws
     * a RuntimeException.
     */
    private static StepSurfaceSide parseSurfaceSide(String value) {
        switch (sideLookup.indexOf(StringUtils.language(value))) {
            case 0:
                return StepSurfaceSide.Positive;
            case 1:
                return StepSurfaceSide.Negative;
            case 2:
                return StepSurfaceSide.Both;
            default:
                throw new RuntimeException("Unknown surface side.");
        }
    }

    /**
     * Inverse of parseSurfaceSide; a null side throws NullPointerException from the switch, and a
     * constant other than the three throws CadFormatException.
     */
    private static String formatSurfaceSide(StepSurfaceSide value) {
        switch (value) {
            case Positive:
                return POSITIVE_NAME;
            case Negative:
                return NEGATIVE_NAME;
            case Both:
                return BOTH_NAME;
            default:
                throw new CadFormatException();
        }
    }

    /**
     * Its key order must match the case numbers in parseSurfaceSide.
     */
    private static final KeyIndex sideLookup = new KeyIndex(POSITIVE_NAME, NEGATIVE_NAME, BOTH_NAME);

    @Override
    public StepItemType getItemType() {
        return StepItemType.SurfaceStyleUsage;
    }

    public StepSurfaceStyleUsage() {
    }

    public StepSurfaceStyleUsage(StepSurfaceSide side, StepSurfaceSideStyle style) {
        setSide(side);
        setStyle(style);
    }

    public final StepSurfaceSide getSide() {
        return this.side;
    }

    public final void setSide(StepSurfaceSide value) {
        this.side = value;
    }

    public final StepSurfaceSideStyle getStyle() {
        return this.style;
    }

    public final void setStyle(StepSurfaceSideStyle value) {
        this.style = value;
    }

    /**
     * Only the style is reported; the side is an enumeration value, not a referenced item.
     */
    @Override
    public List<StepRepresentationItem> getReferencedItems() {
        List<StepRepresentationItem> referecedItems = new ItemList<>();
        referecedItems.add(getStyle());
        return referecedItems;
    }

    @Override
    public List<Value> collectPartItems(final StepFileWriter writer) {
        List<Value> partItems = new ItemList<>();
        // Side first as a string value, then the style reference, matching attributes 0 and 1 on
        // reading; a null side fails here.
        partItems.add(new StringValue(formatSurfaceSide(getSide())));
        partItems.add(writer.toReference(getStyle()));
        return partItems;
    }

    static StepSurfaceStyleUsage createFromSyntaxList_internalized(StepReader reader, ListValue values) {
        final StepSurfaceStyleUsage[] result = new StepSurfaceStyleUsage[]{new StepSurfaceStyleUsage()};
        ValueConverter.checkListSize(values, 2);
        // The side is parsed at once, so an unknown name throws before the style reference is
        // registered.
        result[0].setSide(parseSurfaceSide(ValueConverter.asEnumeration(values.getItems().get_Item(0))));
        reader.readReference(values.getItems().get_Item(1), new Callback<StepReadContext>() {
            @Override
            public void accept(StepReadContext context) {
                result[0].setStyle(context.getAs(StepSurfaceSideStyle.class));
            }
        });
        return result[0];
    }
}
