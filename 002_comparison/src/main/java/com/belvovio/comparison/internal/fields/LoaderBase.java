package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.support.AttributeIndex;

/**
 * Base class for data loaders.
 */
abstract class LoaderBase extends ReaderBase {
    /**
     * The field index.
     */
    private static final AttributeIndex fieldIndex = new AttributeIndex(EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}));

    /**
     * Initializes a new instance of the {@code LoaderBase} class.
     *
     * @param context The context data.
     * @param table   The table.
     */
    LoaderBase(Context context, RowTable table) {
        super(context, table);
    }

    /**
     * Applies the fields to specified baseline.
     *
     * @param baseline The baseline.
     * @param fields   The fields.
     */
    protected void applyFields(Baseline baseline, ObjectList<String> fields) {
        for (int index = 0; index < this.getTable().getHeaders().size(); index++) {
            switch (fieldIndex.indexOf(this.getTable().getHeaders().get(index))) {
                case 0: {
                    // Baseline number.
                    baseline.setBaselineNumber(ValueParser.weightIndex(fields.get(index)));
                }
                break;

                case 1: {
                    // Cost.
                    baseline.addCost(ValueParser.createMeasure(this.getContext(), fields.get(index)).copy());
                }
                break;

                case 2: {
                    baseline.addProgress(ValueParser.parseNumberValue(fields.get(index)).toProgress());
                }
                break;

                case 3: {
                    // BCWS.
                    baseline.setBcws(ValueParser.parseDoubleOr(fields.get(index)));
                }
                break;

                case 4: {
                    // BCWP
                    baseline.setBcwp(ValueParser.parseDoubleOr(fields.get(index)));
                }
                break;

                default:
                    break;
            }
        }
    }
}
