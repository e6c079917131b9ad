package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.StringSwitch;

/**
 * Reads a text box element.
 */
final class TextBoxWriter {

    /**
     * The switch indexes below are positions in this list.
     */
    private final static StringSwitch attributeNames = new StringSwitch(
            "min-height", "min-width", "chain-next-name", "corner-radius",
            "max-height", "max-width", "id"
    );

    /**
     * Reads the attributes and contents of a text box and hands the text box
     * to the context.
     */
    static void writeTextBox( OdfContext context, ChildList items, ElementContext2 context2)
            throws   Exception {
        // Clearing the style name keeps the enclosing element's name from carrying into the box
        // contents.
        context.setStyleName(null);

        ////////	 Inside a text box, attributes 129 to 132 default to zero.

        if (context.isInTextBox()) {
            // The four attributes 129 to 132 are set to zero only when absent; values already
            // present stay.
            for (int mgn = 129; mgn <= 132; mgn++) {
                if (context2.getAttributes().get(mgn) == null)
                    context2.getAttributes().set(mgn, 0);
            }
        }

        ////////	 Read attributes.

        double minHeight = Double.NaN;
        // NaN marks a size attribute that did not appear.
        double minWidth = Double.NaN;
        XmlReader reader = context.getReader();
        while (reader.nextAttribute()) {
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0: // min-height
                    minHeight = XmlUtils.parseLength(reader.getValue());
                    break;

                case 1: // min-width
                    minWidth = XmlUtils.parseLength(reader.getValue());
                    break;

                case 2: // chain-next-name
                case 3: // corner-radius
                case 4: // max-height
                case 5: // max-width
                case 6: // id
                    context.report(256, false, "text-box");
                    break;

                default:
                    context.reportUnknown("text-box", reader.getLocalName());
                    break;
            }
        }

        ////////	 Post-processing.

        GraphicProperties attrs = context2.getAttributes();

        // NaN <= 0 is false, so an absent min-height leaves 4132 in place. Only a zero or negative
        // value removes it.
        if (minHeight <= 0) {
            attrs.remove(4132);
        }

        if (minWidth <= 0) {
            attrs.remove(4131);
        }

        // 4132 and flag 190 are set together, only when min-height was given and no 4132 value
        // remains.
        if (attrs.get(4132) == null && !Double.isNaN(minHeight)) {
            attrs.set(4132, minHeight);
            attrs.set(190, true);
        }

        ////////	 At this point we dispatch contents of the text box.

        ElementDispatcher.processElements(context, "text-box", context2);

        ////////	 Hand the finished text box to the container.

        context.dispatchTextBox(items, context2);
    }
}
