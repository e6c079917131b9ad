/*
 * Reads and writes a point-like shape entity. The field order is a raw short kept as a code 5
 * handle info, the insertion point XY, a raw short shape index, then an optional extrusion and an
 * optional Z. collectEntityFlags derives the mode bits, elevation and thickness from the shape
 * before a write. writeEntityData then uses those bits to repeat the same layout.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * This class describes point object.
 * 
 */
class CadPointEntityReader extends ShapeObjectReader {

	// ---< Methods >------------------------------------------------

	@Override
	public void read() {
		readObject();
	}

	@Override
	public void write(CadBitStream writer) {
		writeObject(writer);
	}

	// ---< Utils >---------------------------------------------------

	@Override
	protected boolean readEntityData(byte flag, short mode, double elevation, double thickness) {
		CadHandleInfo elementCountInfo = new CadHandleInfo();
		elementCountInfo.setCode(5);
		// The count is packed into slot 2. writeEntityData unpacks slot 2 of the first code 5
		// info, so both sides must keep the same slot.
		elementCountInfo.setValue((long) valuePacker.pack(readRowShort(), 2));
		getHandleInfos().addItem(elementCountInfo);
		readRowDouble2(getShape().getInsertionPoint());
		// Z defaults to the elevation argument and is replaced below only when mode bit 0x0002 is
		// set.
		getShape().getInsertionPoint().setZ(elevation);
		setShapeIndex(readRowShort());
		if ((mode & 0x0001) > 0) {
			readRowDouble3(getShape().getExtrusionDirection());
		}
		if ((mode & 0x0002) > 0) {
			getShape().getInsertionPoint().setZ(readRowDouble());
		}
		getShape().setThickness(thickness);
		return true;
	}

	@Override
	protected void collectEntityFlags(byte[] elevationMode, short[] mode, ValueHolder<Double>[] elevation,
			ValueHolder<Double>[] thickness) {
		// Any nonzero component sets bit 0x0001, so (0,0,1) is written while an all-zero extrusion
		// is left out of the stream.
		if (getShape().getExtrusionDirection().getX() != 0 || getShape().getExtrusionDirection().getY() != 0
				|| getShape().getExtrusionDirection().getZ() != 0) {
			mode[0] |= 0x0001;
		}
		// A nonzero Z sets bit 0x0002 and is also reported as elevation. Thickness is reported in
		// every case.
		if (getShape().getInsertionPoint().getZ() != 0) {
			mode[0] |= 0x0002;
			elevation[0] = new ValueHolder<>(getShape().getInsertionPoint().getZ());
		}
		thickness[0] = new ValueHolder<>(getShape().getThickness());
	}

	@Override
	protected boolean writeEntityData(CadBitStream writer, byte elevationMode, short mode, double elevation,
			double thickness) {
		ItemList cadHandleInfoItemList = getHandleInfos().findAll(new Predicate2<CadHandleInfo>() {
			@Override
			public boolean test(CadHandleInfo cadHandleInfo) {
				return cadHandleInfo.getCode() == 5;
			}
		});
		// Only the first code 5 info is used. Normally this is the one added during read.
		int elementCount = valuePacker.unpack(((CadHandleInfo) cadHandleInfoItemList.get_Item(0)).getValue(), 2);
		// The unpacked int is narrowed to a short, so values outside the short range wrap.
		Writer.writeRawShort((short) elementCount);
		Writer.writeRawDouble2(getShape().getInsertionPoint());
		Writer.writeRawShort((short) getShapeIndex());
		// The optional blocks follow the same bit tests as readEntityData, which keeps the written
		// order identical to the read order.
		if ((mode & 0x0001) > 0) {
			Writer.write3DPointCoords(getShape().getExtrusionDirection());
		}
		if ((mode & 0x0002) > 0) {
			Writer.writeBitDouble(getShape().getInsertionPoint().getZ());
		}
		return true;
	}

}
