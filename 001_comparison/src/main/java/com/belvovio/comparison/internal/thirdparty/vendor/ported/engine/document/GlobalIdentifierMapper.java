package com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.types.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;

import java.util.HashMap;

/**
 * Global Identifier mapper to resolve object references
 */
public class GlobalIdentifierMapper implements RenderingSettings
{
	// represent the content of each Global Identifier Table as a sequence of index mappings
	private final HashMap<ObjectId, HashMap<Long, ExtendedGuid>> mapsByTable = new HashMap<ObjectId, HashMap<Long, ExtendedGuid>>();

	/**
	 * Receives new mappings. It is created on demand by selectTables.
	 */
	private HashMap<Long, ExtendedGuid> currentTable;
	/**
	 * Only read by mapReference. It stays null when the referenced id has no table yet.
	 */
	private HashMap<Long, ExtendedGuid> referencedTable;

	/**
	 * initializes Global Identifier mapper with context identifiers
	 */
	public final void selectTables(ObjectId current, ObjectId referenced)
	{
		currentTable = mapsByTable.get(current);
		if (currentTable == null)
		{
			currentTable = new HashMap<Long, ExtendedGuid>();
			mapsByTable.put(current, currentTable);
		}

		referencedTable = mapsByTable.get(referenced);
	}

	/**
	 * saves the reference to the object identified by guid
	 */
	public final void mapIndex(long index, ExtendedGuid guid)
	{
		if (currentTable == null)
			throw ExceptionFactory.createFormatException("Unable to retrieve Global Identifier Table.");

		// A repeated index overwrites the earlier guid.
		currentTable.put(index, guid);
	}

	/**
	 * maps the reference to previously mapped item
	 * the referenced object must be obtained from the GlobalIdentifierTable with referenced context id and index
	 */
	public final void mapReference(long referencedIndex, long index)
	{
		if (currentTable == null)
			throw ExceptionFactory.createFormatException("Unable to retrieve Global Identifier Table.");
		if (referencedTable == null)
			throw ExceptionFactory.createFormatException("Unable to retrieve referenced Global Identifier Table.");

		ExtendedGuid guid = referencedTable.get(referencedIndex);
		if (guid == null)
			throw ExceptionFactory.createFormatException("Unable to retrieve mapped index from referenced Global Identifier Table.");

		currentTable.put(index, guid);
	}

	/**
	 * maps a range of references to previously mapped items
	 */
	public final void mapRange(long referencedIndex, long count, long index)
	{
		// Indices and count are unsigned 32-bit values that wrap. With referencedIndex 0xFFFFFFFF
		// and count 2, it reads 0xFFFFFFFF and then 0. A count of 0 maps nothing, and a failure
		// partway keeps the mappings already made.
		for (long offset = 0; (offset & 0xFFFFFFFFL) < (count & 0xFFFFFFFFL); ++(offset))
			mapReference((referencedIndex & 0xFFFFFFFFL) + (offset & 0xFFFFFFFFL) & 0xFFFFFFFFL, (index & 0xFFFFFFFFL) + (offset & 0xFFFFFFFFL) & 0xFFFFFFFFL);
	}

	@Override
	public final ObjectId resolve(HeaderData oidReference)
	{
		if (currentTable == null)
			throw ExceptionFactory.createFormatException("Unable to retrieve Global Identifier Table.");

		ExtendedGuid targetGuid = currentTable.get(oidReference.guidIndex);
		if (targetGuid == null)
			throw ExceptionFactory.createFormatException("Unable to retrieve index from Global Identifier Table.");

		// Only the low 8 bits of number are kept, so 0x1FF becomes 0xFF.
		return new ObjectId(targetGuid, oidReference.number & 0xFF);
	}
}
