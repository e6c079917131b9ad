/*
 * Loads the formulas of each connection row's three cells. Flags come from byte 28 of the record
 * data, and each previous formula comes from the row with the same IX in the previous model, when
 * there is one.
 */
package com.belvovio.comparison.internal.binary.records;

/// <summary>
/// This class represents reader for ConnectionFormula visio section.
/// </summary>
class ConnectionFormulaSection extends FormulaSectionReader {

    public ConnectionFormulaSection(final SectionRecord section, final TabModel result,
                                    final Record parentSection) throws Exception {
        super(section, result, parentSection, 29);
    }


    @Override
    protected void readCells() throws Exception {
        // With no rows nothing is read, not even the flag byte.
        if (this.getItems().getCount() == 0) {
            return;
        }

        // formula flags, three bits per row
        int bitmask = (this.getRecordData()[28] & 0xFF) >> 1;

        final TabModel prev = this.getPreviousModel();
        for (int i = 0; i < this.getItems().getCount(); i++) {
            // current row and the matching row of the previous model
            final TextRun item = (TextRun) this.getItems().get(i);

            final TextRun prevItem = prev == null ? null : prev.findByIX(item.getIX());

            // Row i shifts the flags right by 3*i. The second cell uses index 2+3i with 1, the
            // first uses 1+3i with 2, and the third uses 3+3i with 4, so row 1 uses indices 5, 4
            // and 6 with the flags shifted by 3.
            loadCellFormula(item.getSecondCell().getUfe(), prevItem == null ? null : prevItem.getSecondCell().getUfe(), 2 + (i * 3), bitmask >> (i * 3),
                    1);
            loadCellFormula(item.getFirstCell().getUfe(), prevItem == null ? null : prevItem.getFirstCell().getUfe(), 1 + (i * 3), bitmask >> (i * 3),
                    2);
            loadCellFormula(item.getThirdCell().getUfe(), prevItem == null ? null : prevItem.getThirdCell().getUfe(), 3 + (i * 3), bitmask >> (i * 3),
                    4);
        }
    }
}
