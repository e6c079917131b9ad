/*
 * Parses an ICC header and tag table from a stream, then parses each tag only when it is first
 * requested and caches it. load must run before getTag. release drops the reader, so getTag for a
 * tag not yet parsed needs to happen before release. LUT tags read from the six A-to-B and B-to-A
 * signatures are told the header's color space and PCS in the order their direction needs.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.engine.core.shared.collections.TagEntryList;
import com.belvovio.comparison.internal.engine.core.shared.runtime.lang.BitOps;
import com.belvovio.comparison.internal.engine.core.shared.runtime.system.io.InputOutputStream;

/** 
  Profile class
*/
public class IccProfile
{
	private IccDataReader reader;
	private IccHeader header = new IccHeader();
	private TagEntryList tagEntries;
	
	/** 
	 Initializes empty profile
	*/
	public IccProfile()
	{
		reader = null;
		header = new IccHeader();
		tagEntries = new TagEntryList();
	}
	
	/** 
	 Loads profile from the stream
	 
	 @param stream Stream to load
	*/
	public void load(InputOutputStream stream)
	{
		// The reader rewinds the stream to 0, so the header is read from the start and tag offsets
		// are absolute stream positions.
		reader = new IccDataReader(stream);
		readProfile();
	}
	
	/** 
	 Release the stream
	*/
	public void release()
	{
		reader = null;
	}
	
	private void readProfile()
	{
		header.size = reader.readLong();
		header.preferredCmm = reader.readLong();
		header.version = reader.readLong();
		header.deviceClass = BitOps.toInt(reader.readLong(), 10);
		header.colorSpace = BitOps.toInt(reader.readLong(), 10);
		header.pcs = BitOps.toInt(reader.readLong(), 10);
		header.creationDate.year = reader.readInt();
		header.creationDate.month = reader.readInt();
		header.creationDate.day = reader.readInt();
		header.creationDate.hour = reader.readInt();
		header.creationDate.minute = reader.readInt();
		header.creationDate.second = reader.readInt();
		header.fileSignature = reader.readLong();
		header.platform = BitOps.toLong(reader.readLong(), 10);
		header.flags = BitOps.toLong(reader.readLong(), 10);
		header.manufacturer = reader.readLong();
		header.model = reader.readLong();
		// This field is read only to move past it; its value is discarded.
		reader.readUInt32();
		header.attributes = reader.readUInt32();
		header.renderingIntent = BitOps.toInt(reader.readLong(), 10);
		// Fixed 16.16 values are divided by 65536; for example 0x0000F6D6 gives 63190/65536 ≈
		// 0.9642.
		header.illuminant.x = BitOps.toUnsigned(reader.readLong(), 10) / 65536.0f;
		header.illuminant.y = BitOps.toUnsigned(reader.readLong(), 10) / 65536.0f;
		header.illuminant.z = BitOps.toUnsigned(reader.readLong(), 10) / 65536.0f;
		header.creator = reader.readLong();
		// The 16 and 28 bytes end the 128-byte header, so the tag count is read at position 128.
		header.profileId = reader.readBytes(16);
		header.reserved = reader.readBytes(28);
		// 'acsp' file signature
		if (BitOps.toLong(Long.valueOf(header.fileSignature), 10) != BitOps.toLong(Long.valueOf(0x61637370L), 10))
		{
			throw new NullValueNode();
		}
		// Clearing first lets a second load replace the entries instead of appending to them.
		tagEntries.clear();
		// One scratch record is reused for every entry; each TagEntry is built from copyEntry's
		// result, not from the record itself.
		TagEntry2 tagRecord = new TagEntry2();
		long tagTableSize = reader.readLong();
		// Each table entry is 12 bytes: signature, offset and size.
		for (int i = 0; i < BitOps.toLong(tagTableSize, 10); i++)
		{
			tagRecord.signature = BitOps.toInt(reader.readLong(), 10);
			tagRecord.offset = reader.readLong();
			tagRecord.size = reader.readLong();
			tagEntries.addItem(new TagEntry(tagRecord.copyEntry()));
		}
	}
	
	/** 
	 Gets tag
	 
	 @param tagSignature Tag signature
	 @return Tag if found, or null if not found
	*/
	public IccTag getTag(int tagSignature)
	{
		TagEntry result = null;
		// Linear search; if a signature appears twice, the first entry wins.
		for (TagEntry entry : (Iterable<TagEntry>) tagEntries)
		{
			if (entry.getTagData().signature == tagSignature)
			{
				result = entry;
				break;
			}
		}
		if (result == null)
		{
			return null;
		}
		if (result.getParsedTag() == null)
		{
			readTagData(result);
		}
		return result.getParsedTag();
	}
	
	private void readTagData(TagEntry tagEntry)
	{
		// Seeks once to peek the type signature that selects the class, then seeks back so read
		// sees the type field that its checkType verifies.
		reader.setPosition2(BitOps.toInt(tagEntry.getTagData().offset, 10));
		IccTag tag = IccTag.create(BitOps.toInt(reader.readLong(), 10));
		reader.setPosition2(BitOps.toInt(tagEntry.getTagData().offset, 10));
		tag.read(reader);
		// The first three signatures pass color space then PCS to setMode, the last three pass
		// them reversed; other tags, or non-LUT tags in these slots, get no mode.
		switch (tagEntry.getTagData().signature)
		{
			case 0x41324230:
			case 0x41324231:
			case 0x41324232:
				if (BitOps.isInstance(tag, LutTagBase.class))
				{
					((LutTagBase) tag).setMode(getHeader().colorSpace, getHeader().pcs);
				}
				
				break;
			case 0x42324130:
			case 0x42324131:
			case 0x42324132:
				if (BitOps.isInstance(tag, LutTagBase.class))
				{
					((LutTagBase) tag).setMode(getHeader().pcs, getHeader().colorSpace);
				}
				break;
		}
		
		tagEntry.setParsedTag(tag);
	}
	
	public IccHeader getHeader()
	{
		return header;
	}
}
