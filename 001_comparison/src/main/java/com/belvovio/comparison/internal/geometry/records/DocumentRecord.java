/*
 * Reads a document record from a ByteStreamReader in a fixed order. The order is a header and a
 * shape descriptor, then version, layout, page count, resolution, palette and margin values, and
 * finally an array of trailing records read through RecordArrayReader using the header. The header
 * and descriptor stay private and pass in or out only as copies, so callers of getHeader and
 * getBody cannot change this record through what they receive. copy, clone and CloneTo all go
 * through copyTo, and equals compares every field through isSameAs.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;

public class DocumentRecord extends com.belvovio.comparison.internal.core.engine.geometry.format.base.DataObject implements IBodyHolder, Cloneable
{
	public long version;
	public LongRecord3 layout;
	public long pageCount;
	public long dpiX;
	public long dpiY;
	public LongRecord4 palette;
	public long marginLeft;
	public long marginTop;
	public long marginRight;
	public long marginBottom;
	public com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord[] tiles;
	/**
	 * Replaced only through setHeaderInfo, which stores a copy, so no outside reference to this
	 * object exists except through copyTo targets.
	 */
	private ObjectHeader headerInfo;
	private ShapeDescriptor footerInfo;

	public DocumentRecord()
	{
		this.headerInfo = new ObjectHeader();
		this.footerInfo = new ShapeDescriptor();
		this.layout = new LongRecord3();
		this.palette = new LongRecord4();
	}

	/**
	 * Returns a fresh copy on every call, so modifying the result has no effect on this record.
	 */
	@Override
	public final ObjectHeader getHeader()
	{
		return this.headerInfo.copy();
	}

	private void setHeaderInfo(ObjectHeader headerInfo)
	{
		this.headerInfo = headerInfo.copy();
	}

	@Override
	public final ShapeDescriptor getBody()
	{
		return this.footerInfo.copy();
	}

	private void setFooterInfo(ShapeDescriptor footerInfo)
	{
		this.footerInfo = footerInfo.copy();
	}

	public final DocumentRecord readFrom(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader)
	{
		// The header has to be read before everything else: every later field is positioned after
		// it and the descriptor, and readRecords at the end receives it.
		this.setHeaderInfo(new ObjectHeader().read(reader).copy());
		this.setFooterInfo(new ShapeDescriptor().readFrom(reader).copy());

		// Eight longs and two sub-records follow in a fixed sequence. Reordering these statements
		// would misread all later fields, including the trailing records.
		this.version = reader.readLong();
		new LongRecord3().readFrom(reader).copyTo(this.layout);
		this.pageCount = reader.readLong();
		this.dpiX = reader.readLong();
		this.dpiY = reader.readLong();
		new LongRecord4().readFrom(reader).copyTo(this.palette);
		this.marginLeft = reader.readLong();
		this.marginTop = reader.readLong();
		this.marginRight = reader.readLong();
		this.marginBottom = reader.readLong();
		// The trailing records are read as described by the header.
		this.tiles = RecordArrayReader.readRecords(reader, this.getHeader().copy());

		return this;
	}

	/**
	 * Writes into the target's existing header, descriptor, layout and palette objects, so those
	 * must be allocated, as the constructor does. tiles is passed by reference and ends up shared.
	 */
	public void copyTo(DocumentRecord target)
	{
		target.version = this.version;
		this.layout.copyTo(target.layout);
		target.pageCount = this.pageCount;
		target.dpiX = this.dpiX;
		target.dpiY = this.dpiY;
		this.palette.copyTo(target.palette);
		target.marginLeft = this.marginLeft;
		target.marginTop = this.marginTop;
		target.marginRight = this.marginRight;
		target.marginBottom = this.marginBottom;
		target.tiles = this.tiles;
		this.headerInfo.copyTo(target.headerInfo);
		this.footerInfo.copyTo(target.footerInfo);
	}

	public DocumentRecord copy()
	{
		DocumentRecord result = new DocumentRecord();
		this.copyTo(result);

		return result;
	}

    @Override
    public Object clone()
    {
        return this.copy();
    }

    /**
     * Includes the private header and descriptor as well as all public fields, so two records with
     * identical page data but different headers are unequal.
     */
    private boolean isSameAs(DocumentRecord another)
	{
		return another.version == this.version &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.layout, this.layout) &&
			another.pageCount == this.pageCount &&
			another.dpiX == this.dpiX &&
			another.dpiY == this.dpiY &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.palette, this.palette) &&
			another.marginLeft == this.marginLeft &&
			another.marginTop == this.marginTop &&
			another.marginRight == this.marginRight &&
			another.marginBottom == this.marginBottom &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.tiles, this.tiles) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.headerInfo, this.headerInfo) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.footerInfo, this.footerInfo);
	}

	@Override
	public boolean equals(Object another)
	{
		if (this == another)
		{
			return true;
		}
		if (!(another instanceof DocumentRecord))
		{
			return false;
		}
		return isSameAs((DocumentRecord)another);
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

    /**
     * Casts without a type check; any argument other than a DocumentRecord throws
     * ClassCastException.
     */
    @Override
    public void CloneTo(Object target)
    {
        this.copyTo((DocumentRecord)target);
    }
}
