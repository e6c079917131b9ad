/*
 * Renders a date-time as text. The date part is written unless it is the epoch date, and the time
 * part is appended after a single space when it is needed.
 */
package com.belvovio.comparison.internal.layout5;

class CellTextFormatter extends AbstractFormatter {
    @Override
    String formatText(com.belvovio.comparison.internal.layout5.base.Defaults.DateTime value) {
        com.belvovio.comparison.internal.layout5.base.text.builder.impl.TextBuilder s = new com.belvovio.comparison.internal.layout5.base.text.builder.impl.TextBuilder();
        boolean bMinValue = ValueHelper.isEpochDate(value.getDate().copy());
        if (!bMinValue) {
            s.append(TextTransform.formatDate(value.getDate().copy(), 21, StringDecoder.decode(new byte[]{-111})));
        }
        com.belvovio.comparison.internal.layout5.base.Defaults.Bound vb = value.getTimeOfDay();
        // The time part is only written when there is no date or the time of day is not zero.
        if (bMinValue || !com.belvovio.comparison.internal.layout5.base.Defaults.Bound.equal(vb, com.belvovio.comparison.internal.layout5.base.Defaults.Bound.ZERO)) {
            // The space is added only when a date was already written, so a time-only result has
            // no leading blank.
            if (s.length() > 0) {
                s.appendChar(' ');
            }
            s.append(value.formatTime());
        }
        return s.toString();
    }
}
