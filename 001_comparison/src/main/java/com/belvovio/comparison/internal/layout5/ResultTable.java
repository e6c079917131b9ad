/*
 * Turns a list of text runs into string rows for a table record. prepare builds one row per run,
 * sized to the column count. It fills fixed column positions from run properties, the label tables
 * and a computed ratio. toString gives the base rendering only when there is at least one run.
 */
package com.belvovio.comparison.internal.layout5;

class ResultTable extends BaseRecord {

    private com.belvovio.comparison.internal.c.a.t.b.bc.ObjectList<TextRun> items;

    @Override
    protected void prepare() {
        int rowCount = items.size();
        setRows(new String[rowCount][]);
        // Row width comes from getColumns(), so every index written below, up to 27, must fit
        // within that length. Columns 1 and 3 to 6 are never written and stay null.
        for (int i = 0; i < rowCount; i++) {
            TextRun w = items.getItem(i);

            getRows()[i] = new String[getColumns().length];
            getRows()[i][0] = com.belvovio.comparison.internal.c.a.t.b.fA.IntHelper
                    .toString(w.getProperty(Integer.class, PropertyKeys.ID.copy()));
            CalendarRule session = w.getProperty(CalendarRule.class, PropertyKeys.RULE.copy());
            // Column 2 holds the linked rule's id, or empty text when the run has no rule.
            getRows()[i][2] = session != null ? com.belvovio.comparison.internal.c.a.t.b.fA.IntHelper
                    .toString(session.getId()) : com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.EMPTY;
            getRows()[i][7] = LabelTables
                    .toLabel(new com.belvovio.comparison.internal.c.a.t.b.fA.TextBuffer(w.getProperty(String.class, PropertyKeys.TEXT.copy())));
            getRows()[i][8] = com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.EMPTY;
            getRows()[i][9] = decode(w
                    .getProperty(String.class, PropertyKeys.NAME.copy()));
            getRows()[i][10] = com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.EMPTY;

            getRows()[i][11] = com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.EMPTY;
            getRows()[i][12] = com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.EMPTY;
            // The decoded value is shared by columns 13 and 15.
            String str = decode(w.getProperty(String.class, PropertyKeys.VALUE.copy()));
            getRows()[i][13] = str;
            // Column 14 joins the run id with its caption formatted through a fixed pattern.
            getRows()[i][14] = com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.concat(
                    new String[]{com.belvovio.comparison.internal.c.a.t.b.fA.IntHelper.toString(w.getProperty(Integer.class, PropertyKeys.ID.copy())),
                            com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.format(StringDecoder.decode(new byte[]{}), w
                                    .getProperty(String.class, PropertyKeys.CAPTION.copy()))});
            getRows()[i][15] = str;
            // The measure here and the ratio in column 18 are both formatted with the default
            // culture.
            getRows()[i][16] = com.belvovio.comparison.internal.c.a.t.b.fA.DoubleHelper.toString(w.getProperty(Double.class, PropertyKeys.MEASURE.copy()),
                    com.belvovio.comparison.internal.c.a.t.b.aj.Culture.getDefault());
            // The type label is looked up only when the type is present in the map; otherwise the
            // column is empty.
            getRows()[i][17] = LabelTables.getTypeLabels().containsKey(w.getProperty(Integer.class, PropertyKeys.TYPE.copy()))
                    ? (String) LabelTables.getTypeLabels().get_Item(w.getProperty(Integer.class, PropertyKeys.TYPE.copy()))
                    : com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.EMPTY;
            getRows()[i][18] = computeFlags(w).
                    toString(com.belvovio.comparison.internal.c.a.t.b.aj.Culture.getDefault());
            getRows()[i][19] = LabelTables.boolLabel(true);
            getRows()[i][20] = LabelTables.boolLabel(true);
            getRows()[i][21] = LabelTables.boolLabel(true);
            getRows()[i][22] = LabelTables.boolLabel(true);

            getRows()[i][23] = StringDecoder.decode(new byte[]{});
            getRows()[i][24] = com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.EMPTY;

            getRows()[i][25] = (String) LabelTables.getAlignLabels()
                    .get_Item(w.getProperty(Integer.class, PropertyKeys.ALIGNMENT.copy()));
            getRows()[i][26] = com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.EMPTY;
            getRows()[i][27] = LabelTables.normalizeText(w);
        }
    }

    /**
     * Returns amount divided by total, or zero when total is zero, so no division by zero happens.
     * For example, amount 3 and total 4 give 0.75, and total 0 gives 0.
     */
    private com.belvovio.comparison.internal.c.a.t.b.fA.DecimalValue computeFlags(TextRun w) {
        return com.belvovio.comparison.internal.c.a.t.b.fA.DecimalValue.notEquals(w.
                        getStructProperty(com.belvovio.comparison.internal.c.a.t.b.fA.DecimalValue.class, PropertyKeys.TOTAL.copy()),
                com.belvovio.comparison.internal.c.a.t.b.as.Operators.convertTo(0, 9)) ?
                com.belvovio.comparison.internal.c.a.t.b.fA.DecimalValue.divide(w.getStructProperty(com.belvovio.comparison.internal.c.a.t
                                .b.fA.DecimalValue.class, PropertyKeys.AMOUNT.copy()),
                        w.getStructProperty(com.belvovio.comparison.internal.c.a.t.b.fA.DecimalValue.class, PropertyKeys.TOTAL.copy())) :
                com.belvovio.comparison.internal.c.a.t.b.as.Operators.convertTo(0, 9);
    }

    @Override
    public String toString() {
        // With no runs the table renders as empty text instead of the base output.
        return items.size() > 0 ? super.toString() : com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.EMPTY;
    }
}
