/*
 * A polyline reader whose text goes through a string table. read loads the table before the base
 * read; write initializes it first and flushes it after the base write, so text added during the
 * record is written out at its end. Before the extra fields, a read seeks to the owner handle and
 * a write marks the written offset.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.libs.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.libs.cad.fileformats.cad.cadobjects.polylines.CadPolyline;

public class PolylineWithVertices extends PolylineEntity {

	public PolylineWithVertices(CadPolyline polylineEntity, int offset, ObjectContext objectContext) {
		super(polylineEntity, offset, objectContext);
	}

	@Override
	public void read() {
		this.loadStringTable();
		super.read();
	}

	@Override
	public void write(CadBitStream os) {
		this.initWriteStringTable();
		super.write(os);
		this.flushStringTable();
	}

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    public void writeText(String value) {
        this.addStringToTable(value);
    }

    @Override
    protected void readExtraFields() {
        this.seekToOwnerHandle();
        super.readExtraFields();
    }

    @Override
    protected void writeExtraFields(CadBitStream obs) {
        this.markWrittenOffset();
        super.writeExtraFields(obs);
    }
}
