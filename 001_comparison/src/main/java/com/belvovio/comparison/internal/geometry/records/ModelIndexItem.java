/*
 * Parses one variable-length index entry from a stream. The entry has a fixed 32-byte head, then a
 * name and a description whose byte sizes come from the head, then optional trailing fields read
 * only while the declared record size is not used up. readFrom then rewinds to the entry's start
 * and stores the full raw record in the ResourceStore, keyed by the latest model's id, this
 * entry's modelId and its name. It leaves the stream exactly at the declared end, so consecutive
 * entries stay aligned even when fewer bytes are parsed than the record holds. copyTo, isSame and
 * the clone methods cover all fields, with strings shared by reference.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.DgnDocumentReader;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.ResourceStore;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.engine.core.drawing.formats.files.ValueFormatter;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.DrawingSpaceType;
import com.belvovio.comparison.internal.engine.core.drawing.formats.objects.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class ModelIndexItem extends DataObject implements Cloneable
{
	public int spaceTypeCode;
	public int classCode;
	public int modelId;
	public double scale;
	public DrawingSpaceType spaceType;
	public int options;
	public String name;
	public String description;
	public int recordSize;
	public int nameSize;
	public int descriptionSize;
	public int auxWord1;
	public int auxWord2;
	public int optionWord;
	public long baseValue;
	public long extendedValue1;
	public long extendedValue2;
	public int extendedWord;
	public int trailingWord;

	public final void readFrom(ByteStreamReader reader, ResourceStore context)
	{
		// Start of the record; both size checks and both seeks are measured from here.
		long position = reader.getBaseStream().getPosition();

		this.spaceTypeCode = reader.readUInt16();
		// The code indexes the enum's constants directly, so a value at or beyond their count
		// throws ArrayIndexOutOfBoundsException and the rest of the entry is not read.
		this.spaceType = DrawingSpaceType.values()[this.spaceTypeCode & 0xffff];
		this.classCode = reader.readUInt16();
		this.modelId = reader.readInt32();
		this.scale = reader.readDouble();
		// Total record length in bytes, counted from position; it drives the optional-field checks
		// and the final seek.
		this.recordSize = reader.readUInt16();
		this.nameSize = reader.readUInt16();
		this.descriptionSize = reader.readUInt16();
		this.auxWord1 = reader.readUInt16();
		this.auxWord2 = reader.readUInt16();
		this.optionWord = reader.readUInt16();
		// options ends up with the same 16-bit value as optionWord.
		this.options = this.optionWord & 0xffff;	
		this.baseValue = reader.readUInt32();
		// The sizes are byte counts and each char is taken as two bytes, so a nameSize of 20 asks
		// for 10 chars, and an odd size drops the last byte from the count.
		this.name = StringUtils.newString(reader.readChars((this.nameSize & 0xffff)/2));
		this.description = StringUtils.newString(reader.readChars((this.descriptionSize & 0xffff)/2));

		// the trailing fields are read only while the record still has bytes left
		if (position + (this.recordSize & 0xffff) > reader.getBaseStream().getPosition())	
		{			
			this.extendedValue1 = reader.readUInt32();
			this.extendedValue2 = reader.readUInt32();
			this.extendedWord = reader.readUInt16();
		}

		// Both checks only test that some byte remains, not how many. Worked case: if exactly 10
		// bytes remained before the first check, the two UInt32 values and the UInt16 use them
		// all. This check then finds none left, and trailingWord keeps its default 0.
		if (position + (this.recordSize & 0xffff) > reader.getBaseStream().getPosition())	
		{			
			this.trailingWord = reader.readUInt16();
		}

		// the whole raw record is stored in the context, then reading continues after it
		reader.getBaseStream().seek(position, 0);
		// Re-reads the whole record, head included, as raw bytes no matter how much of it was
		// parsed above.
		byte[] data = reader.readBytes(this.recordSize & 0xffff);
		// The key uses the last entry of DgnDocumentReader.modelData.models, so at least one model
		// must already be registered there; with a count of 0 the index is -1 and the lookup
		// throws.
		context.put(ValueFormatter.format(DgnDocumentReader.modelData.models[DgnDocumentReader.modelData.count - 1].id) + "_" + this.modelId + "_" + this.name + ".modelIndexItem", data);
		// Puts the stream at the declared end of the record, which is where the next entry in
		// TransformInfo's loop begins.
		reader.getBaseStream().seek(position + (this.recordSize & 0xffff),0);
	}

	/**
	 * Copies every field, spaceType included, so a copy equals its original under isSame unless
	 * scale is NaN, which never compares equal.
	 */
	public void copyTo(ModelIndexItem target)
	{
		target.spaceTypeCode = this.spaceTypeCode;
		target.classCode = this.classCode;
		target.modelId = this.modelId;
		target.scale = this.scale;
		target.spaceType = this.spaceType;
		target.options = this.options;
		target.name = this.name;
		target.description = this.description;
		target.recordSize = this.recordSize;
		target.nameSize = this.nameSize;
		target.descriptionSize = this.descriptionSize;
		target.auxWord1 = this.auxWord1;
		target.auxWord2 = this.auxWord2;
		target.optionWord = this.optionWord;
		target.baseValue = this.baseValue;
		target.extendedValue1 = this.extendedValue1;
		target.extendedValue2 = this.extendedValue2;
		target.extendedWord = this.extendedWord;
		target.trailingWord = this.trailingWord;		
	}

	public ModelIndexItem copy()
	{
		ModelIndexItem __copy = new ModelIndexItem();
		this.copyTo(__copy);
		return __copy;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean isSame(ModelIndexItem another)
	{
		return (another.spaceTypeCode == this.spaceTypeCode) && (another.classCode == this.classCode) && (another.modelId == this.modelId) && (another.scale == this.scale) && (another.spaceType == this.spaceType) && (another.options == this.options) && (ObjectUtils.areEqual(another.name, this.name)) && (ObjectUtils.areEqual(another.description, this.description)) && (another.recordSize == this.recordSize) && (another.nameSize == this.nameSize) && (another.descriptionSize == this.descriptionSize) && (another.auxWord1 == this.auxWord1) && (another.auxWord2 == this.auxWord2) && (another.optionWord == this.optionWord) && (another.baseValue == this.baseValue) && (another.extendedValue1 == this.extendedValue1) && (another.extendedValue2 == this.extendedValue2) && (another.extendedWord == this.extendedWord) && (another.trailingWord == this.trailingWord);
	}

	@Override
	public boolean equals(Object another)
	{
		if (this == another) return true;
		if (!(another instanceof ModelIndexItem)) return false;
		return this.isSame(((ModelIndexItem) another));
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
		copyTo((ModelIndexItem) target);
	}
}
