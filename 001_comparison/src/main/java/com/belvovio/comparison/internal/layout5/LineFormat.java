/*
 * Pairs a LayoutNode with an index and a VarianceAccumulator that collects DateTime tick values.
 * It reports their mean as a DateTime and their variance as a FormattedNumber. toString renders
 * the node with the index's LineFormatKind name, then the mean, then the variance, on separate
 * lines.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.defaults.EnumNames;
import com.belvovio.comparison.internal.layout5.runtime.text.util.builder.TextBuilder;

public class LineFormat {
    private final int index;
    private final VarianceAccumulator wrapper;
    private final LayoutNode node;

    /**
     * The accumulator receives the owning map's count as it is at creation; the int is passed by
     * value, so later changes to that count do not reach this entry.
     */
    LineFormat(LayoutNode value, int count, EntryMap map) {
        node = value;
        index = count;
        wrapper = new VarianceAccumulator(value.getContext(), map.getCount());
    }

    /**
     * Only the tick count of the DateTime reaches the accumulator.
     */
    final void applyState(DateTime state) {
        wrapper.add(state.getTicks());
    }

    DateTime getState() {
        return wrapper.getMean();
    }

    public final FormattedNumber getWrapped() {
        return wrapper.getVariance();
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        builder.append(EmptyValues.format(node, StringDecoder.decode(new byte[]{}), EnumNames.getName(LineFormatKind.class, index)));
        builder.appendLine();
        builder.append(StringDecoder.decode(new byte[]{}));
        builder.appendLine(getState().format(StringDecoder.decode(new byte[]{})));
        builder.append(StringDecoder.decode(new byte[]{}));
        builder.appendLine(getWrapped().toString());
        return builder.toString();
    }
}
