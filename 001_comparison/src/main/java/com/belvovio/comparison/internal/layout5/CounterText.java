/*
 * Holds a label set once at construction and an int counter that starts at zero and is raised by
 * increment or set directly. writeTo renders them in the order label, a decoded separator, the
 * number, then a decoded closing text.
 */
package com.belvovio.comparison.internal.layout5;

final class CounterText {
    private int counter;
    private String label;

    public CounterText(String label) {
        super();
        setLabel(label);
    }

    public final int getCounter() {
        return counter;
    }

    public final void setCounter(int value) {
        counter = value;
    }

    public final String getLabel() {
        return label;
    }

    private void setLabel(String value) {
        label = value;
    }

    public final void increment() {
        setCounter(getCounter() + 1);
    }

    public final void writeTo(com.belvovio.comparison.internal.layout5.base.io.text.writer.TextOutput output) {
        output.write(getLabel());
        output.write(StringDecoder.decode(new byte[]{-82}));
        output.writeNumber(getCounter());
        output.write(StringDecoder.decode(new byte[]{-88}));
    }
}
