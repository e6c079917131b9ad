/*
 * Decodes one fixed-order record: an object header, a long run of integers, doubles and nested
 * records, and finally a variable-length array of raw records whose reading depends on that
 * header. read must consume the fields in exactly this order, since each value starts where the
 * previous one ended and nothing is located by offset. Nested records are parsed into temporary
 * instances and then copied into the instances this object owns, so those field objects keep their
 * identity across reads and copies. The header stays private and is handed out only as copies. The
 * raw data array is shared by reference between copies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.engine.core.drawing.formats.objects.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ShapeProperties extends DataObject implements Cloneable
{
	/**
	 * Object Header
	 */
	private ObjectHeader __header = new ObjectHeader();
	public int __kind;
	public int __layer;
	public long __timeA;
	public long __timeB;
	public long __timeC;
	public long __timeD;
	/**
	 * Nested record fields are allocated once here and afterwards only written into, by read and
	 * copyTo.
	 */
	public TimeStamp2 __stamp = new TimeStamp2();
	public LongValue2 __marker = new LongValue2();
	public long __serial;
	public BitFieldRecord __bitsA = new BitFieldRecord();
	public LongValue __refA = new LongValue();
	public BitFieldRecord __bitsB = new BitFieldRecord();
	public BitFieldRecord __bitsC = new BitFieldRecord();
	public double __scaleX;
	public double __scaleY;
	public double __offsetX;
	public double __offsetY;
	public Point3D __boundsA = new Point3D();
	public double __angle;
	public SixLongRecord __sixA = new SixLongRecord();
	public long __idA;
	public long __idB;
	public long __idC;
	public long __idD;
	public double __posX;
	public double __posY;
	public double __posZ;
	public double __extra;
	public long __count;
	public Point3D __boundsB = new Point3D();
	public MatrixRecord3x3 __matrix = new MatrixRecord3x3();
	public double __weightA;
	public double __weightB;
	public double __weightC;
	public DoublePoint __pointA = new DoublePoint();
	public Point3D __boundsC = new Point3D();
	public double __spanA;
	public double __spanB;
	public double __spanC;
	public ColorRecord __colorA = new ColorRecord();
	/**
	 * __mode and __index have no accessors; read, copyTo and isSame are their only users.
	 */
	private byte __mode;
	private int __index;
	public double __valueA;
	public double __valueB;
	public double __valueC;
	public double __valueD;
	public double __valueE;
	public RawDataRecord[] __rawData;

	/**
	 * Returns a new copy on every call, so changing the returned header never alters this object.
	 */
	public final ObjectHeader getHeader()
	{
		return this.__header.copy();
	}

	/**
	 * Stores its own copy, so the caller's object stays detached from this instance.
	 */
	private void setHeader(ObjectHeader value)
	{
		this.__header = value.copy();
	}

	public final ShapeProperties read(ByteStreamReader reader)
	{
		// The header is read first because the raw record array at the end is read with it. It is
		// copied twice on the way in, once explicitly and once by setHeader.
		this.setHeader(new ObjectHeader().read(reader).copy());
		this.__kind = reader.readUInt16();
		this.__layer = reader.readUInt16();
		this.__timeA = reader.readUInt32();
		this.__timeB = reader.readUInt32();
		this.__timeC = reader.readUInt32();
		this.__timeD = reader.readUInt32();
		// This is the pattern for every nested record: parse into a throwaway instance, then copy
		// into the owned field, so the field's reference never changes.
		new TimeStamp2().readFrom(reader).copyTo(this.__stamp);
		new LongValue2().read(reader).copyTo(this.__marker);
		this.__serial = reader.readUInt32();
		new BitFieldRecord().readFrom(reader).copyTo(this.__bitsA);
		new LongValue().read(reader).copyTo(this.__refA);
		new BitFieldRecord().readFrom(reader).copyTo(this.__bitsB);
		new BitFieldRecord().readFrom(reader).copyTo(this.__bitsC);
		// Four doubles, 32 bytes, read back to back.
		this.__scaleX = reader.readDouble();
		this.__scaleY = reader.readDouble();
		this.__offsetX = reader.readDouble();
		this.__offsetY = reader.readDouble();
		new Point3D().readFrom(reader).copyTo(this.__boundsA);
		this.__angle = reader.readDouble();
		new SixLongRecord().read(reader).copyTo(this.__sixA);
		// From here through __count the stream holds four 64-bit ids, four doubles and a 64-bit
		// count, 72 bytes in all.
		this.__idA = reader.readInt64();
		this.__idB = reader.readInt64();
		this.__idC = reader.readInt64();
		this.__idD = reader.readInt64();
		this.__posX = reader.readDouble();
		this.__posY = reader.readDouble();
		this.__posZ = reader.readDouble();
		this.__extra = reader.readDouble();
		this.__count = reader.readUInt64();
		new Point3D().readFrom(reader).copyTo(this.__boundsB);
		new MatrixRecord3x3().readFrom(reader).copyTo(this.__matrix);
		this.__weightA = reader.readDouble();
		this.__weightB = reader.readDouble();
		this.__weightC = reader.readDouble();
		new DoublePoint().readFrom(reader).copyTo(this.__pointA);
		new Point3D().readFrom(reader).copyTo(this.__boundsC);
		this.__spanA = reader.readDouble();
		this.__spanB = reader.readDouble();
		this.__spanC = reader.readDouble();
		new ColorRecord().readFrom(reader).copyTo(this.__colorA);
		// A single byte, followed directly by the 4-byte index with no gap.
		this.__mode = reader.readByte();
		this.__index = reader.readInt32();
		this.__valueA = reader.readDouble();
		this.__valueB = reader.readDouble();
		this.__valueC = reader.readDouble();
		this.__valueD = reader.readDouble();
		this.__valueE = reader.readDouble();
		// Reads the trailing variable-length array. getHeader already returns a copy and this line
		// copies it again, so whatever RecordArrayReader does with its argument leaves the stored
		// header untouched.
		this.__rawData = RecordArrayReader.readRecords(reader, this.getHeader().copy());
		return this;
	}

	/**
	 * Copies fields in declaration order but the header last. The header goes into the target's
	 * own instance, so copies never share it, while __rawData is shared.
	 */
	public void copyTo(ShapeProperties target)
	{
		target.__kind = this.__kind;
		target.__layer = this.__layer;
		target.__timeA = this.__timeA;
		target.__timeB = this.__timeB;
		target.__timeC = this.__timeC;
		target.__timeD = this.__timeD;
		this.__stamp.copyTo(target.__stamp);
		this.__marker.copyTo(target.__marker);
		target.__serial = this.__serial;
		this.__bitsA.copyTo(target.__bitsA);
		this.__refA.copyTo(target.__refA);
		this.__bitsB.copyTo(target.__bitsB);
		this.__bitsC.copyTo(target.__bitsC);
		target.__scaleX = this.__scaleX;
		target.__scaleY = this.__scaleY;
		target.__offsetX = this.__offsetX;
		target.__offsetY = this.__offsetY;
		this.__boundsA.copyTo(target.__boundsA);
		target.__angle = this.__angle;
		this.__sixA.copyTo(target.__sixA);
		target.__idA = this.__idA;
		target.__idB = this.__idB;
		target.__idC = this.__idC;
		target.__idD = this.__idD;
		target.__posX = this.__posX;
		target.__posY = this.__posY;
		target.__posZ = this.__posZ;
		target.__extra = this.__extra;
		target.__count = this.__count;
		this.__boundsB.copyTo(target.__boundsB);
		this.__matrix.copyTo(target.__matrix);
		target.__weightA = this.__weightA;
		target.__weightB = this.__weightB;
		target.__weightC = this.__weightC;
		this.__pointA.copyTo(target.__pointA);
		this.__boundsC.copyTo(target.__boundsC);
		target.__spanA = this.__spanA;
		target.__spanB = this.__spanB;
		target.__spanC = this.__spanC;
		this.__colorA.copyTo(target.__colorA);
		target.__mode = this.__mode;
		target.__index = this.__index;
		target.__valueA = this.__valueA;
		target.__valueB = this.__valueB;
		target.__valueC = this.__valueC;
		target.__valueD = this.__valueD;
		target.__valueE = this.__valueE;
		target.__rawData = this.__rawData;
		this.__header.copyTo(target.__header);
	}

	public ShapeProperties copy()
	{
		ShapeProperties __copy = new ShapeProperties();
		this.copyTo(__copy);
		return __copy;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean isSame(ShapeProperties another)
	{
		// Every field takes part, including the header and the private mode and index. Doubles are
		// compared with ==, so any NaN field makes an instance differ from its own copy.
		return (another.__kind == this.__kind) && (another.__layer == this.__layer) && (another.__timeA == this.__timeA) && (another.__timeB == this.__timeB) && (another.__timeC == this.__timeC) && (another.__timeD == this.__timeD) && (ObjectUtils.areEqual(another.__stamp, this.__stamp)) && (ObjectUtils.areEqual(another.__marker, this.__marker)) && (another.__serial == this.__serial) && (ObjectUtils.areEqual(another.__bitsA, this.__bitsA)) && (ObjectUtils.areEqual(another.__refA, this.__refA)) && (ObjectUtils.areEqual(another.__bitsB, this.__bitsB)) && (ObjectUtils.areEqual(another.__bitsC, this.__bitsC)) && (another.__scaleX == this.__scaleX) && (another.__scaleY == this.__scaleY) && (another.__offsetX == this.__offsetX) && (another.__offsetY == this.__offsetY) && (ObjectUtils.areEqual(another.__boundsA, this.__boundsA)) && (another.__angle == this.__angle) && (ObjectUtils.areEqual(another.__sixA, this.__sixA)) && (another.__idA == this.__idA) && (another.__idB == this.__idB) && (another.__idC == this.__idC) && (another.__idD == this.__idD) && (another.__posX == this.__posX) && (another.__posY == this.__posY) && (another.__posZ == this.__posZ) && (another.__extra == this.__extra) && (another.__count == this.__count) && (ObjectUtils.areEqual(another.__boundsB, this.__boundsB)) && (ObjectUtils.areEqual(another.__matrix, this.__matrix)) && (another.__weightA == this.__weightA) && (another.__weightB == this.__weightB) && (another.__weightC == this.__weightC) && (ObjectUtils.areEqual(another.__pointA, this.__pointA)) && (ObjectUtils.areEqual(another.__boundsC, this.__boundsC)) && (another.__spanA == this.__spanA) && (another.__spanB == this.__spanB) && (another.__spanC == this.__spanC) && (ObjectUtils.areEqual(another.__colorA, this.__colorA)) && (another.__mode == this.__mode) && (another.__index == this.__index) && (another.__valueA == this.__valueA) && (another.__valueB == this.__valueB) && (another.__valueC == this.__valueC) && (another.__valueD == this.__valueD) && (another.__valueE == this.__valueE) && (ObjectUtils.areEqual(another.__rawData, this.__rawData)) && (ObjectUtils.areEqual(another.__header, this.__header));
	}

	@Override
	public boolean equals(Object another)
	{
		if (this == another) return true;
		if (!(another instanceof ShapeProperties)) return false;
		return this.isSame(((ShapeProperties) another));
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		// The cast throws ClassCastException for a target of any other type.
		copyTo((ShapeProperties) target);
	}
}
