package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.core.arrays.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.core.parser.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.RealValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * STEP rational B-spline surface item.
 */
public class StepRationalBSplineSurface extends StepBSplineSurface {
    /**
     * One double[] per row of weights. Rows keep the order of the nested list they were parsed
     * from.
     */
    private ItemList<double[]> weights = new ItemList<double[]>();

    @Override
    public StepItemType getItemType() {
        return StepItemType.RationalBSplineSurface;
    }

    /**
     * Gets the weights data.
     */
    public final java.util.List<double[]> getWeightsData() {
        return ItemList.toJava(this.getWeightItems());
    }

    /**
     * Gets the weights.
     */
    public final ItemList<double[]> getWeightItems() {
        return weights;
    }

    /**
     * Get referenced items.
     *
     * @return List of <code>StepRepresentationItem</code> items.
     */
    @Override
    public java.util.List<StepRepresentationItem> getReferencedItems() {
        // Returns a new empty list on every call.
        return (java.util.List<StepRepresentationItem>) new ItemList<StepRepresentationItem>();
    }

    /**
     * Returns the item values list for future step file representation.
     *
     * @param writer Step file writer item.
     * @return List of item values.
     */
    @Override
    public java.util.List<Value> toValues(final StepFileWriter writer) {
        java.util.List<Value> result = new ItemList<Value>();
        // Weights are written as a list of rows, each row a list of reals, the one attribute that
        // createFromSyntaxList_internalized reads back. For example, ((1.0,0.5),(0.5,1.0)).
        Value[] values = new Value[this.getWeightItems().size()];
        for (int i = 0; i < this.getWeightItems().size(); i++) {
            // Rows may differ in length, because each is sized from its own array.
            double[] row = this.getWeightItems().get_Item(i);
            Value[] points = new Value[row.length];
            for (int j = 0; j < row.length; j++) {
                points[j] = new RealValue(row[j], writer.getQuality());
            }

            values[i] = new ListValue(points);
        }
        result.add(new ListValue(values));
        return result;
    }


    // 
    // <summary>
    // Creates the specified surface from syntax list.
    // </summary>
    // <param name="parser">The parser.</param>
    // <param name="list">The list.</param>
    // <returns><see cref="StepRationalBSplineSurface"/> entity instance.</returns>
    // 
    static StepRationalBSplineSurface createFromSyntaxList_internalized(LayoutRenderer parser, ListValue list) {
        StepRationalBSplineSurface item = new StepRationalBSplineSurface();
        // The first attribute is a nested list, and each inner list becomes one weight row. For
        // example, ((1.0,0.5),(0.5,1.0)) yields two arrays of length 2. Row lengths are not
        // checked against each other.
        ListValue surfaces = ValueConverter.asList(list.getItems().get_Item(0));
        // Clearing first means parsing replaces any existing weights instead of appending to them.
        item.getWeightItems().clear();
        for (int i = 0; i < surfaces.getItems().size(); i++) {
            ListValue sections = ValueConverter.asList(surfaces.getItems().get_Item(i));
            ItemList<Double> values = new ItemList<Double>();
            for (int j = 0; j < sections.getItems().size(); j++) {
                values.addItem(ValueConverter.asReal(sections.getItems().get_Item(j)));
            }

            item.getWeightItems().addItem(ArrayConverter.toArray(values));
        }
        return item;
    }

}
