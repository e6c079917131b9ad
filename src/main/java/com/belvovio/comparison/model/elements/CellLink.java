/*
 * Exposes the two ends of a link, each given by cell, part and sheet, plus its Connect record.
 */
package com.belvovio.comparison.model.elements;

import com.belvovio.comparison.internal.binary.records.Connect;

public interface CellLink
{

    String getFromCell();

    String getToCell();

    int getFromPart();

    int getToPart();

    long getFromSheet();

    long getToSheet();

    Connect getConnection();
}
