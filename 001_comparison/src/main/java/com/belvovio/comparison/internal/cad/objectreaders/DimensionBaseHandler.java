/*
 * Reads and writes the body fields that all dimension entities share, and resolves their dimension
 * style, association and block references. readBody and writeBody walk the same field order, and
 * subclasses call them first and then handle their own fields after them. The version-dependent
 * pieces (a header byte, the attachment fields and three trailer bits) go through a FieldCodec
 * chosen by the object factory for the reader context, so one body routine serves several layouts.
 * State kept from a read is reused by subclasses: flags feed the dimension type, and elevation
 * with the plane origin positions points through applyOrigin or applyOriginIfSet.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.lib.core.cad.impl.lang.CadAttribute;
import com.belvovio.comparison.internal.lib.core.cad.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadScaledRecord;
import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionBase;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.cad.dwg.reader.ObjectFactory;

import java.util.Iterator;

public class DimensionBaseHandler extends CadEntity {

    /**
     * Bit set built while reading and rebuilt by loadFlags before writing; 128 marks a flag byte
     * with bit 0 clear and 32 one with bit 1 set. Reads only OR bits in, and subclasses add their
     * own bits and turn the result into the dimension type.
     */
    protected int flags;
	protected CadDimensionBase dimension;

	/**
	 * Read from the body; it becomes the Z of the text middle point and of any point set through
	 * applyOrigin.
	 */
	private double elevation;
	final protected double getElevation() {
		return elevation;
	}

	/**
	 * X and Y are the last values readBody reads, so they stay zero until a body has been read.
	 */
	private final CadScaledRecord planeOrigin;
	/**
	 * Created once per handler by the factory for the reader context; it decides which optional
	 * fields readBody and writeBody touch.
	 */
	private final FieldCodec fieldCodec;

	public DimensionBaseHandler(CadDimensionBase dimension, int objectId, ObjectContext dwgObjectReader) {
		super(dimension, objectId, dwgObjectReader);
		this.dimension = dimension;
		planeOrigin = new CadScaledRecord();
		fieldCodec = ObjectFactory.forContext(dwgObjectReader).createFieldCodec(this);
	}

	/**
	 * Overwrites all three coordinates, so it gives the stream values only after readBody has
	 * filled the plane origin and elevation.
	 */
	final protected void applyOrigin(Cad3DPoint pt) {
		pt.setX(planeOrigin.getX());
		pt.setY(planeOrigin.getY());
		pt.setZ(elevation);
	}

	/**
	 * Copies only non-zero components and keeps the point's own value for the rest; with origin
	 * (0, 5) and elevation 0 only Y becomes 5.
	 */
	final protected void applyOriginIfSet(Cad3DPoint pt) {
		if (planeOrigin.getX() != 0) {
			pt.setX(planeOrigin.getX());
		}
		if (planeOrigin.getY() != 0) {
			pt.setY(planeOrigin.getY());
		}
		if (elevation != 0) {
			pt.setZ(elevation);
		}
	}

	@Override
	public String readText() {
		return readVersionedText();
	}

	@Override
	public void writeText(String value) {
		writeVersionedText(value);
	}

	protected void readHeader() {
		fieldCodec.readByte();
	}

	protected void readTrailerBits() {
		fieldCodec.readBits();
	}

	protected void readAttachment() {
		fieldCodec.readAttachmentFields();
	}

	protected void writeHeader() {
		fieldCodec.writeByte();
	}

	protected void writeTrailerBits() {
		fieldCodec.writeBits();
	}
	
	protected void writeAttachment() {
		fieldCodec.writeAttachmentFields();
	}

	/**
	 * Subclasses override this to rebuild flags from the model's dimension type; writeBody calls
	 * it before composing the flag byte.
	 */
	protected void loadFlags() {
		// by default nothing to do here
	}

	/**
	 * Makes two passes over the handle list. The first takes the style name from the first code 5
	 * handle that resolves to a dimension style, and records an association handle for code 4
	 * handles that resolve to an EmailType; the second takes the block name from the first code 5
	 * handle that resolves to a block. Because the first pass stops at the style match, code 4
	 * handles listed after it are not examined.
	 */
	@Override
	public void resolveReferences(CadObjectCollection objectCollection) {
		super.resolveReferences(objectCollection);

		// getting associated dim style
		Iterator iterator = getHandleInfos().iterator();
		try {
			while (iterator.hasNext()) {
				CadHandleInfo handle = (CadHandleInfo) iterator.next();
				if (handle.getCode() == 5) {
					DimStyleHandlerBase dimStyle = TypeUtils.cast(objectCollection.findByHandle(handle.getValue()), DimStyleHandlerBase.class);
					if (dimStyle != null)
					{
						dimension.setStyleName(dimStyle.getDimStyle().getStyleName());
						break;
					}
				} else if (handle.getCode() == 4) {
					// Code 4 handles go through resolveHandle before the lookup, while code 5
					// handles are looked up by their raw value.
					ObjectReaderBase objBase = objectCollection.findByHandle(resolveHandle(handle));
					if (TypeUtils.isInstance(objBase, EmailType.class)) {
						EmailType email = (EmailType) objBase;
						dimension.setDimAssocHandle(CadHandleUtils.createHandle(email.getHandle(), "X"));
					}
				}
			}
		} finally {
			// An iterator that implements Disposable is released even when a lookup throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		Iterator blockIterator = getHandleInfos().iterator();
		try {
			while (blockIterator.hasNext()) {
				CadHandleInfo handle = (CadHandleInfo) blockIterator.next();
				if (handle.getCode() == 5) {
					BlockEntityBase blockBase = TypeUtils.cast(objectCollection.findByHandle(handle.getValue()), BlockEntityBase.class);
					if (blockBase != null) {
						dimension.setBlockName(blockBase.getBlockTableObject().getBlockName());
						// Returning ends the method at the first block match; the finally block
						// still disposes the iterator.
						return;
					}
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(blockIterator, Disposable.class))
				((Disposable) blockIterator).dispose();
		}
	}
	
	/**
	 * The field order here must match writeBody step for step, because subclasses continue reading
	 * right after the plane origin.
	 */
	@Override
	public boolean readBody() {
		readHeader();
		readBitDouble3(dimension.getExtrusionDirection());
		// Middle of dimension text (2D)
		dimension.getMiddleTextLocation().setX(readRowDouble());
		dimension.getMiddleTextLocation().setY(readRowDouble());
		// Elevation has to be read before it is used as the Z of the text middle point.
		elevation = readBitDouble();

		dimension.getMiddleTextLocation().setZ(getElevation());

		// Flag 1
		byte flag = readRowChar();
		// Bit 0 clear adds 128 and bit 1 set adds 32: a flag byte of 0x02 gives flags 160, and
		// writeBody turns 160 back into 0x02.
		if ((((flag & 0xFF) & 1) == 0))
			flags = flags | 128;

		if (((flag & 0xFF) & 2) != 0)
			flags = flags | 32;

		dimension.setFlag1(flag);
		dimension.setText(readText());

		// Dimension text rotation
		double angle = readBitDouble();
		// Kept in degrees in the model; writeBody converts it back to radians.
		dimension.setTextRotationAngle(AngleConversion.radiansToDegrees(angle));

		// Horizontal direction
		dimension.setHorizontalDirection(readBitDouble());

		// Four values that are read and not kept
		readBitDouble();

		readBitDouble();

		readBitDouble();

		readBitDouble();

		readAttachment();
		readTrailerBits();

		// Plane origin
		planeOrigin.setX(readRowDouble());
		// The plane origin comes last, so subclasses can call applyOrigin right after this method
		// returns.
		planeOrigin.setY(readRowDouble());
		return true;
	}

	@Override
	protected boolean writeBody(CadBitStream bitWriter) {
		// Must run first: subclasses reset flags from the dimension type here, and the flag byte
		// below is built from flags.
		loadFlags();

		writeHeader();
		Writer.writeBitDouble3(dimension.getExtrusionDirection());
		Writer.writeRowDouble(dimension.getMiddleTextLocation().getX());
		Writer.writeRowDouble(dimension.getMiddleTextLocation().getY());

		Writer.writeBitDouble(elevation);

		byte flag = 0;
		// Inverse of the read mapping: no 128 sets bit 0, and 32 present sets bit 1.
		if ((flags & 128) == 0)
			flag = (byte) ((flag & 0xFF) | 1);

		if ((flags & 32) > 0)
			flag = (byte) ((flag & 0xFF) | 2);
		Writer.writeRowChar(flag);
		writeText(dimension.getText());

		// Dimension text rotation
		Writer.writeBitDouble(AngleCalculator.toRadians(dimension.getTextRotationAngle()));

		// Horizontal direction
		Writer.writeBitDouble(dimension.getHorizontalDirection() == null ? 0.0 : dimension.getHorizontalDirection().doubleValue());

		// Four fixed values
		Writer.writeBitDouble(1.0);

		// These constants and the 0.0 after them fill the four slots that readBody reads and
		// discards, so nothing from the model goes there.
		Writer.writeBitDouble(1.0);

		Writer.writeBitDouble(1.0);

		Writer.writeBitDouble(0.0);

		writeAttachment();
		writeTrailerBits();

		// Plane origin
		Writer.writeRowDouble(planeOrigin.getX());
		Writer.writeRowDouble(planeOrigin.getY());
		return true;
	}

    /**
     * Base codec whose steps all do nothing, so a handler using it neither reads nor writes the
     * header byte, attachment fields or trailer bits.
     */
    public static class FieldCodec {
    	private DimensionBaseHandler owner;
		@CadAttribute(value = "Reader")
		final protected DimensionBaseHandler getOwner() {
			return this.owner;
		}
		@CadAttribute(value = "Reader")
		final protected void setOwner(DimensionBaseHandler value) {
			this.owner = value;
		}

        public FieldCodec(DimensionBaseHandler reader) {
            setOwner(reader);
        }

        public void readByte() {
        }

        public void readBits() {
        }

        public void readAttachmentFields() {
        }

        public void writeByte() {
        }

        public void writeBits() {
        }

        public void writeAttachmentFields() {
        }
    }

    /**
     * Keeps the trailer bits and attachment fields of DefaultFieldCodec but drops its header byte
     * on both read and write.
     */
    public static class EmptyFieldCodec extends DefaultFieldCodec {
        public EmptyFieldCodec(DimensionBaseHandler reader) {
            super(reader);
        }

        @Override
        public void readByte() {
        }

        @Override
        public void writeByte() {
        }
    }

    /**
     * Adds to the attachment fields a header byte, read and discarded or written as 0, and three
     * trailer bits, read and discarded or written as false.
     */
    public static class DefaultFieldCodec extends AttachmentFieldCodec {
        public DefaultFieldCodec(DimensionBaseHandler reader) {
            super(reader);
        }

        @Override
        public void readBits() {
            for (int i = 0; i < 3; i++) {
                getOwner().readBit();
            }
        }

        @Override
        public void writeBits() {
            for (int i = 0; i < 3; i++) {
                getOwner().Writer.writeBit(false);
            }
        }

        @Override
        public void readByte() {
            getOwner().readRowChar();
        }

        @Override
        public void writeByte() {
            getOwner().Writer.writeRowChar((byte) 0);
        }
    }

    /**
     * Reads and writes the four attachment fields in order: two bit shorts for attachment type and
     * line spacing, then two bit doubles for spacing factor and actual measurement.
     */
    public static class AttachmentFieldCodec extends FieldCodec {
        public AttachmentFieldCodec(DimensionBaseHandler reader) {
            super(reader);
        }

        @Override
        public void readAttachmentFields() {
            getOwner().dimension.setAttachmentType(getOwner().readBitShort());

            getOwner().dimension.setTextLineSpacing(getOwner().readBitShort());

            getOwner().dimension.setDimensionTextLineSpacingFactor(getOwner().readBitDouble());

            getOwner().dimension.setActualMeasurement(getOwner().readBitDouble());
        }

        @Override
        public void writeAttachmentFields() {
            getOwner().Writer.writeBitShort(getOwner().dimension.getAttachmentType());

            // A null line spacing or spacing factor is written as 0, so the stream always gets a
            // value in these slots.
            getOwner().Writer.writeBitShort(NullCoalescer.coalesce(getOwner().dimension.getTextLineSpacing(), (short) 0).shortValue());

            getOwner().Writer.writeBitDouble(NullCoalescer.coalesce(getOwner().dimension.getDimensionTextLineSpacingFactor(), 0.0).doubleValue());

            getOwner().Writer.writeBitDouble(getOwner().dimension.getActualMeasurement());
        }
    }
}
