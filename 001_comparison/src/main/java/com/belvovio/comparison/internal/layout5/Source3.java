/*
 * Builds an EntryData from an argument list. Each name after the first is looked up in
 * argumentTypes, and its position there picks which EntryData setter receives the finder's value
 * at the same index. Six positions are mapped, four read as integers and two as text.
 */
package com.belvovio.comparison.internal.layout5;

final class Source3 implements BindingSource {
    private final String[] arguments;
    private static final com.belvovio.comparison.internal.shared.engine.core.system.BitOps.FieldLookup argumentTypes = new com.belvovio.comparison.internal.shared.engine.core.system.BitOps.FieldLookup(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));

    Source3(String[] arguments) {
        this.arguments = arguments;
    }

    @Override
    public Object createBinding(StringValueReader finder) {
        return this.bind(finder);
    }

    public final EntryData bind(StringValueReader finder) {
        EntryData key = new EntryData();

        // Index 0 is skipped, and the same i indexes the finder, so names and finder values must
        // line up. For example, a name at position 2 that the lookup maps to 1 sets the column
        // index from getIntAt(2).
        for (int i = 1; i < this.arguments.length; ++i) {
            switch (argumentTypes.indexOf(this.arguments[i])) {
                case 0:
                    key.setIndex(finder.getIntAt(i));
                    break;
                case 1:
                    key.setColumnIndex(finder.getIntAt(i));
                    break;
                case 2:
                    key.setSpanCount(finder.getIntAt(i));
                    break;
                case 3:
                    key.setName(finder.getTextAt(i));
                    break;
                case 4:
                    key.setRowIndex(finder.getIntAt(i));
                    break;
                case 5:
                    key.setLabel(finder.getTextAt(i));
                    break;
                // Names the lookup does not map to 0 through 5 are ignored, leaving those
                // EntryData fields at their defaults.
                default:
                    break;
            }
        }

        return key;
    }
}
