package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.common.layout.runtime.collections.NodeSequence;

import java.util.Iterator;

/**
 * Wraps a DataPoint and forwards text, name, level and labels to it, while keeping its own date
 * and label. The private constructor tries to read the point's text as a number and, on success,
 * turns it into the stored date; wrapAll does this for every point of a NodeSequence. setDate
 * works the other way: it checks the range, stores the date and writes a number derived from the
 * date's bytes back into the point's text. setContent and setTitle write the same text field, so
 * whichever of these runs last wins.
 */
public class Revision2 {
    private final DataPoint point;
    /**
     * Both the constructor and setDate update date through copyTo rather than by assigning the
     * field.
     */
    private com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime date = new com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime();
    private String label;
    /**
     * Upper bound that setDate enforces together with minDate.
     */
    private static final com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime maxDate = new com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime(2149, 12, 31);
    private static final com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime minDate = new com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime(1984, 1, 1);

    public Revision2() {
        this(new DataPoint());
    }

    /**
     * If the text is null, the method returns at once and date keeps its default value. It also
     * keeps that value when readNumbers fails.
     */
    private Revision2(DataPoint dataPoint) {
        point = dataPoint;
        if (dataPoint.getText() == null) {
            return;
        } else {
            double amount = 0.0;
            // The one-element array acts as an output slot for readNumbers, and amount is read
            // back from it after the call.
            double[] amountTemp = new double[]{amount};
            boolean parsed = NumberParser2.readNumbers(dataPoint.getText(), amountTemp);
            amount = amountTemp[0];
            if (parsed) {
                // The parsed number is converted back into a date and copied into the stored date.
                BinaryValueConverter.readDateTime(BinaryValueConverter.intToBytes(com.belvovio.comparison.internal.core.common.layout.runtime.BitOps.Iterables.convert(Double.valueOf(amount), 14)), 0).copyTo(date);
            }
        }
    }

    /**
     * Makes one Revision2 per DataPoint, in enumeration order, each parsing its point's text as
     * above. The enumerator is disposed in finally when it is a CloseableIterator.
     */
    static com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Revision2> wrapAll(NodeSequence<DataPoint> dataPoints) {
        com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Revision2> revisions = new com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Revision2>();
        Iterator<DataPoint> iterator = dataPoints.enumerate();
        try {
            while (iterator.hasNext()) {
                DataPoint dataPoint = iterator.next();
                revisions.addItem(new Revision2(dataPoint));
            }
        } finally {
            if (com.belvovio.comparison.internal.core.common.layout.runtime.BitOps.Iterables.isInstance(iterator, com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.CloseableIterator.class))
                ((com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.CloseableIterator) iterator).dispose();
        }
        return revisions;
    }

    void setDate(com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime value) {

        // A value after maxDate or before minDate throws OutOfRangeException before date or the
        // point's text is changed.
        if (com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime.isAfter(value, maxDate) || com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.DateTime.isBefore(value, minDate)) {
            throw new com.belvovio.comparison.internal.core.common.layout.errors.OutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        value.copyTo(date);
        // The text becomes the formatted int read at offset 0 from the bytes of a copy of the
        // date. This replaces whatever setContent or setTitle wrote.
        getSettings().setText(com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.IntFormatter.format(BinaryValueConverter.readInt(BinaryValueConverter.toBytes(value.copy()), 0)));
    }

    public final void setName(String value) {
        getSettings().setName(value);
    }

    void setStyle(com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ItemList<FormattedNumber> value) {
        // The list is turned into an array and handed to the point.
        getSettings().setLabels(value.toArray());
    }

    public final int getLevel() {
        return getSettings().getLevel();
    }

    public final void setLevel(int value) {
        getSettings().setLevel(value);
    }

    void setOffset(com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.Measure value) {
        // Passes only value.getValue() on to the point's loadText.
        getSettings().loadText(value.getValue());
    }

    final DataPoint getSettings() {
        return point;
    }

    public final void setLabel(String value) {
        label = value;
    }

    public final void setContent(String value) {
        getSettings().setText(value);
    }

    public final String getValue() {
        return getSettings().getText();
    }

    public final void setTitle(String value) {
        getSettings().setText(value);
    }
}
