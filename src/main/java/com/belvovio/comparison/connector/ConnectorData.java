/*
 * Holds one cell-to-cell link between two sheets, with a cell name, part number and sheet id for
 * each end. It is built either empty or by copying a binary Connect record, and getConnection
 * turns it back into a new Connect. Equality is exact on all six fields and matches the hash.
 */
package com.belvovio.comparison.connector;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.c.a.b.d.e;
import com.belvovio.comparison.internal.binary.records.Connect;
import com.belvovio.comparison.model.elements.CellLink;

import java.util.Objects;

public class ConnectorData implements CellLink {
    private String fromCell;
    private String toCell;
    private int fromPart;
    private int toPart;
    private long fromSheet;
    private long toSheet;

    public ConnectorData() {
        setFromCell((String) e.defaultValue(String.class));
        // Parts start at Integer.MIN_VALUE rather than 0, which keeps an unset part distinct from
        // part 0.
        setFromPart(Integer.MIN_VALUE);
        // The sheet value is cast to int and then widened to long by setFromSheet.
        setFromSheet((int) e.defaultValue(int.class));
        setToCell((String) e.defaultValue(String.class));
        setToPart(Integer.MIN_VALUE);
        setToSheet((int) e.defaultValue(int.class));
    }

    public ConnectorData(Connect connect) {
        setFromCell(connect.getFromCell());
        setFromPart(connect.getFromPart());
        setFromSheet(connect.getFromSheet());
        setToCell(connect.getToCell());
        setToPart(connect.getToPart());
        setToSheet(connect.getToSheet());
    }

    @Override
    public final String getFromCell() {
        return fromCell;
    }

    public final void setFromCell(String fromCell) {
        this.fromCell = fromCell;
    }

    @Override
    public final String getToCell() {
        return toCell;
    }

    public final void setToCell(String toCell) {
        this.toCell = toCell;
    }

    @Override
    public final int getFromPart() {
        return fromPart;
    }

    public final void setFromPart(int fromPart) {
        this.fromPart = fromPart;
    }

    @Override
    public final int getToPart() {
        return toPart;
    }

    public final void setToPart(int toPart) {
        this.toPart = toPart;
    }

    @Override
    public final long getFromSheet() {
        return fromSheet;
    }

    public final void setFromSheet(long fromSheet) {
        this.fromSheet = fromSheet;
    }

    @Override
    public final long getToSheet() {
        return toSheet;
    }

    public final void setToSheet(long toSheet) {
        this.toSheet = toSheet;
    }

    @Override
    public final Connect getConnection() {
        // Each call builds a new Connect from the six current values; later setter calls here do
        // not change a record already returned.
        Connect connect = new Connect();
        connect.setFromCell(getFromCell());
        connect.setFromPart(getFromPart());
        connect.setFromSheet(getFromSheet());
        connect.setToCell(getToCell());
        connect.setToPart(getToPart());
        connect.setToSheet(getToSheet());
        return connect;
    }

	@Override
	public boolean equals(Object obj)
	{
		// instanceof also returns false for null and accepts subclasses of ConnectorData. After
		// this check the other side is read only through the CellLink getters.
		if (!(obj instanceof ConnectorData)) return false;
		CellLink other = (CellLink)obj;
		// Cells are compared with Objects.equals, so two null cells count as equal, and the
		// numeric fields are compared with ==. Since nothing is compared loosely, hashing all six
		// fields keeps equal objects on equal hashes.
		return BoolUtils.allTrue(Objects.equals(getFromCell(), other.getFromCell()),
			getFromPart() == other.getFromPart(),
			getFromSheet() == other.getFromSheet(),
			Objects.equals(getToCell(), other.getToCell()),
			getToPart() == other.getToPart(),
			getToSheet() == other.getToSheet());
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(fromCell, toCell, fromPart, toPart, fromSheet, toSheet);
	}
}
