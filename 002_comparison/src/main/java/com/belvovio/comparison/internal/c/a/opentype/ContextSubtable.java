/*
 * Keeps font rules grouped by a string key built from a start and end offset pair, and moves them
 * between that map and binary font data. The root constructor seeds three fixed rules, while
 * parseTable fills the map from a rule-set header and typed bodies when the table is not direct.
 * readBytes encodes every rule in key order when direct, writing a header, one fixed-size record
 * per rule pointing into a body area, then the bodies. getRules and selectFirstRule call
 * ensureLoaded before reading the map, and selectFirstRule caches its first non-null answer.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import java.util.Iterator;

import com.belvovio.comparison.internal.core.engine.system.collections.Hashtable;
import com.belvovio.comparison.internal.core.engine.system.collections.ObjectList;
import com.belvovio.comparison.internal.core.engine.system.collections.SortedList;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.Disposable;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.io.BinaryReader;
import com.belvovio.comparison.internal.core.engine.system.runtime.util.BitOps;

/** 
 Collection of rules.
*/
public class ContextSubtable extends FontTable
{
	/**
	 * One stored rule: its offset pair, a lookup index (the parsed type when read from data), the
	 * rule object, and the buffer and length from its last encoding.
	 */
	private static class RuleEntry
	{
		public int startOffset;
		public int endOffset;
		public int lookupIndex;
		public byte[] encodedBytes;
		public long encodedLength;
		public CmapSubtable rule;
		public RuleEntry(int startOffset, int endOffset, int lookupIndex, ContextSubtable owner)
		{
			this.startOffset = startOffset;
			this.endOffset = endOffset;
			this.lookupIndex = lookupIndex;
			this.rule = new PairAdjustRule(startOffset, endOffset, owner);
		}
		/**
		 * Wraps the fields in one-element arrays because readBytes hands back its results through
		 * array out-parameters; readBytes later relies on encodedLength to place the next rule
		 * body.
		 */
		public final void encodeRule()
		{
			byte[][] tmpBytes = new byte[][] { this.encodedBytes };
			long[] tmpLen = new long[] { this.encodedLength };

			this.rule.readBytes(tmpBytes, tmpLen);

			this.encodedBytes = tmpBytes[0];
			this.encodedLength = tmpLen[0];
		}
	}
	/**
	 * Several entries may share a key; addRule and parseTable create the list on first use and
	 * append, so a repeated pair adds a second entry instead of replacing the first.
	 */
	private Hashtable rulesByKey; // Dictionary<string, List<RuleEntry>>
	/**
	 * For example, offsets 3 and 1 give the key "3_1".
	 */
	private String keyPattern = "{0}_{1}";
	/** 
	 Creates new instance of ContextSubtable class.
	 
	 @param root Root
	 @param parent Parent
	*/
	ContextSubtable(OpenTypeFont2 root, OpenTypeFont parent)
	{
		super(root, parent);

		// Seeds the pairs (0,3), (1,0) and (3,1), all with lookup index 4; these are the same
		// pairs adjustOffsets acts on.
		rulesByKey = new Hashtable();
		addRule(0, 3, 4);
		addRule(1, 0, 4);
		addRule(3, 1, 4);
	}

	/** 
	 Adds new rule.
	 
	 @param startOffset Start offset
	 @param endOffset End offset
	 @param lookupIndex Lookup index
	*/
	public final void addRule(int startOffset, int endOffset, int lookupIndex)
	{
		// The converted offsets feed both the entry and the key, so lookups by getRules must use
		// the same values.
		RuleEntry item = new RuleEntry(
			BitOps.toInt(startOffset, 9),
			BitOps.toInt(endOffset, 9),
			lookupIndex, this);


		String key = makeKey(
			BitOps.toInt(startOffset, 9),
			BitOps.toInt(endOffset, 9));
		if (!this.rulesByKey.containsKey(key))
		{
			this.rulesByKey.set_Item(key, new ObjectList());
		}

		((ObjectList) this.rulesByKey.get_Item(key)).addItem(item);
	}

	/** 
	 Creates new instance of ContextSubtable class.
	 
	 @param context Context
	 @param offset Offset
	 @param length Length
	 @param checksum Checksum
	*/
	ContextSubtable(FontContext2 context, long offset, long length, long checksum)
	{
		// This constructor leaves the map empty; entries arrive only when parseTable runs.
		super(context, offset, length, checksum);
		rulesByKey = new Hashtable();
	}

	/** 
	 Gets collection of rules.
	 
	 @param startOffset Start offset
	 @param endOffset End offset
	 @return Rules
	*/
	public final CmapSubtable[] getRules(int startOffset, int endOffset)
	{
		// Loading first makes sure rules parsed from data are in the map before the lookup; an
		// unknown pair yields an empty array, not null.
		ensureLoaded();

		ObjectList rules = new ObjectList();

		String key = makeKey(startOffset, endOffset);
		if (!rulesByKey.containsKey(key))
		{
			return new CmapSubtable[0];
		}

		// Copies the group into a fresh array, so the returned array does not share storage with
		// the stored list.
		RuleEntry[] entries = BitOps.toTypedArray(((ObjectList) rulesByKey.get_Item(key)).toArray(BitOps.typeToken(RuleEntry.class)), RuleEntry[].class);
		for (RuleEntry e : entries)
		{
			rules.addItem(e.rule);
		}

		return BitOps.toTypedArray(rules.toArray(BitOps.typeToken(CmapSubtable.class)), CmapSubtable[].class);
	}
    /**
     * Stays null until a call finds a qualifying rule; once set it is returned without rescanning,
     * even if rules are added later.
     */
    private CmapSubtable cachedFirstRule = null;
	/** 
	 Selects first rule prioritizing preferred sub-tables.
	 
	 @return First rule
	*/
	public final CmapSubtable selectFirstRule()
	{
		ensureLoaded();
		if (cachedFirstRule != null)
			return cachedFirstRule;

		// Set when a rule ends the search; it breaks out of both the inner and outer loops.
		boolean finished = false;
		ObjectList priorizedRules = new ObjectList();

		Iterator keys = rulesByKey.getKeys().iterator();
		try
		{
			while (keys.hasNext())
			{
				String key = (String) keys.next();
				Iterator entries = ((ObjectList) rulesByKey.get_Item(key)).iterator();
				try
				{
					while (entries.hasNext())
					{
						CmapSubtable r = ((RuleEntry) entries.next()).rule;
						// Platform 0 with encoding 4, and platform 3 with encoding 0 or 10, are
						// put at the front; other platform 0 encodings, platform 2, and platform 3
						// encodings 1 and 4 are appended; anything else is skipped. Only a front
						// insert for platform 3 stops the scan. Example: rules (3,1) then (0,4)
						// give [(0,4),(3,1)], so (0,4) is chosen.
						switch (r.getPlatformId())
						{
							case 0:
								switch (r.getEncodingId())
								{
									case 4:
										priorizedRules.insertItem(0, r);
										break;
									default:
										priorizedRules.addItem(r);

										break;
								}
								break;
							case 2:
								priorizedRules.addItem(r);

								break;
							case 3:
								if (BitOps.toInt(Integer.valueOf(r.getEncodingId()), 8) == 0)
								{
									priorizedRules.insertItem(0, r);
									finished = true;
								}
								else if (BitOps.toInt(Integer.valueOf(r.getEncodingId()), 8) == 1)
								{
									priorizedRules.addItem(r);
								}
								else if (BitOps.toInt(Integer.valueOf(r.getEncodingId()), 8) == 10)
								{
									priorizedRules.insertItem(0, r);
									finished = true;
								}
								else if (BitOps.toInt(Integer.valueOf(r.getEncodingId()), 8) == 4)
								{
									priorizedRules.addItem(r);
								}
								break;
							default:
								break;
						}
						if (finished)
						{
							break;
						}
					}
				}
				finally
				{
					// Runs in finally so the iterator is disposed even if a rule accessor throws.
					if (BitOps.isInstance(entries, Disposable.class))
					{
						((Disposable) entries).dispose();
					}
				}
				if (finished)
				{
					break;
				}
			}
		}
		finally
		{
			if (BitOps.isInstance(keys, Disposable.class))
			{
				((Disposable) keys).dispose();
			}
		}

		// With no qualifying rule the method returns null and leaves the cache empty, so the next
		// call scans again.
		if (priorizedRules.size() > 0)
		{
			cachedFirstRule = (CmapSubtable) priorizedRules.get_Item(0);
		}

		return cachedFirstRule;
	}

	/** 
	 Writes table info.
	 
	 @param data Data
	*/
	@Override
	void writeTable(FontDataReader data)
	{
		super.writeTable(data);
	}

	/** 
	 Read table info.
	 
	 @param data Data
	*/
	@Override
	void parseTable(FontDataReader data)
	{
		super.parseTable(data);
		// In direct mode rules are built on demand instead of parsed here.
		if (!isDirect())
		{
			// If its not direct access from binary data to rules then parsing is
			// required.
			data.seek(BitOps.toLong(getOffset(), 10));

			// skip
			data.readUShort();
			// The first ushort is skipped; this one is the rule-set count. Each record is ushort
			// start, ushort end and a uint32 body offset relative to the table start.
			int ruleSetCount = data.readUShort();

			for (int i = 0; i < BitOps.toInt(ruleSetCount, 8); i++)
			{
				int startOffset = data.readUShort();
				int endOffset = data.readUShort();

				long ruleOffset = data.readUInt32();
				// Remembers the position after the record so the loop can return here after
				// jumping to the body.
				long ruleStart = data.getPosition();

				data.seek(BitOps.toLong(BitOps.widen(getOffset(), 10) + BitOps.widen(ruleOffset, 10), 10));

				int type = data.readUShort();

				// Types above 6 carry one more ushort before the body, which is read and dropped.
				if (BitOps.toInt(type, 8) > 6)
				{
					data.readUShort();
				}

				CmapSubtable tmpSubtable = null;

				// Details of rules depends on its type
				switch (type)
				{
					// Types not listed leave tmpSubtable null, so that record is skipped without
					// error.
					case 0:
						tmpSubtable = new ByteCmapTable(startOffset, endOffset, this);
						break;
					case 2:
						tmpSubtable = new SingleAdjustRule(startOffset, endOffset,
							this);
						break;
					case 4:
						tmpSubtable = new PairAdjustRule(startOffset, endOffset, this);
						break;
					case 6:
						tmpSubtable = new MarkBaseRule(startOffset, endOffset, this);
						break;
					case 8:
						tmpSubtable = new MarkLigatureRule(startOffset, endOffset, this);
						break;
					case 10:
						tmpSubtable = new ArrayCmapTable(startOffset, endOffset, this);
						break;
					case 12:
						tmpSubtable = new RangeCmapTable(startOffset, endOffset, this);
						break;
				}

				if (tmpSubtable != null)
				{
					tmpSubtable.readBody(data);
					// The parsed type is stored as the lookup index, and the placeholder rule
					// built by the constructor is replaced by the parsed one.
					RuleEntry e = new RuleEntry(startOffset, endOffset,
						BitOps.toCount(type, 8), this);
					e.rule = tmpSubtable;
					String key = makeKey(startOffset, endOffset);
					if (!this.rulesByKey.containsKey(key))
					{
						this.rulesByKey.set_Item(key, new ObjectList());
					}
					((ObjectList) this.rulesByKey.get_Item(key)).addItem(e);
				}

				// Returns to the next record; without this the following record would be read from
				// inside a rule body.
				data.seek(ruleStart);
			}
		}
	}

	/** 
	 Adjusts offsets for rules.
	 
	 @param start Start
	 @param diff Diff
	*/
	public final void adjustOffsets(int start, int diff)
	{
		Iterator keys = this.rulesByKey.getKeys().iterator();
		try
		{
			while (keys.hasNext())
			{
				String key = (String) keys.next();
				Iterator entries = ((ObjectList) this.rulesByKey.get_Item(key)).iterator();
				try
				{
					while (entries.hasNext())
					{
						RuleEntry e = (RuleEntry) entries.next();
						// Only entries with offset pairs (0,3), (1,0) or (3,1) forward the shift
						// to their rule; all others keep their offsets.
						if (BitOps.toInt(Integer.valueOf(e.startOffset), 8) == 0 && BitOps.toInt(Integer.valueOf(e.endOffset), 8) == 3 || BitOps.toInt(Integer.valueOf(e.startOffset), 8) == 1 && BitOps.toInt(Integer.valueOf(e.endOffset), 8) == 0 || BitOps.toInt(Integer.valueOf(e.startOffset), 8) == 3 && BitOps.toInt(Integer.valueOf(e.endOffset), 8) == 1)
						{
							e.rule.adjustOffsets(start, diff);
						}
					}
				}
				finally
				{
					if (BitOps.isInstance(entries, Disposable.class))
					{
						((Disposable) entries).dispose();
					}
				}
			}
		}
		finally
		{
			if (BitOps.isInstance(keys, Disposable.class))
			{
				((Disposable) keys).dispose();
			}
		}
	}

	/** 
	 Gets bytes of context table.
	 
	 @param data Data
	 @param length Length
	 @param crc Crc
	*/
	@Override
	void readBytes(byte[][] data, long[] length, long[] crc)
	{
		if (isDirect())
		{
			BinaryReader src = new BinaryReader();
			try
			{
				FontDataWriter myWriter = new FontDataWriter(src, true);
				try
				{
					ObjectList sortedRules = new ObjectList();
					// Regroups entries by key in a SortedList so groups are written in key order,
					// while entries sharing a key keep their insertion order.
					SortedList rules = new SortedList();
					Iterator keys = this.rulesByKey.getKeys().iterator();
					try
					{
						while (keys.hasNext())
						{
							String key = (String) keys.next();
							rules.addItem(key, new ObjectList());
							Iterator entries = ((ObjectList) this.rulesByKey.get_Item(key)).iterator();
							try
							{
								while (entries.hasNext())
								{
									((ObjectList) rules.get_Item(key)).addItem((RuleEntry) entries.next());
								}
							}
							finally
							{
								if (BitOps.isInstance(entries, Disposable.class))
								{
									((Disposable) entries).dispose();
								}
							}
						}
					}
					finally
					{
						if (BitOps.isInstance(keys, Disposable.class))
						{
							((Disposable) keys).dispose();
						}
					}

					Iterator sortedKeys = rules.getKeys().iterator();
					try
					{
						while (sortedKeys.hasNext())
						{
							ObjectList group = (ObjectList) rules.get_Item((String) sortedKeys.next());
							for (int g = 0; g < group.size(); g++)
							{
								sortedRules.addItem((RuleEntry) group.get_Item(g));
							}
						}
					}
					finally
					{
						if (BitOps.isInstance(sortedKeys, Disposable.class))
						{
							((Disposable) sortedKeys).dispose();
						}
					}

					RuleEntry[] list = BitOps.toTypedArray(sortedRules.toArray(BitOps.typeToken(RuleEntry.class)), RuleEntry[].class);

					// Format 0 matches the ushort parseTable skips; the header is 4 bytes, then 8
					// bytes per record.
					myWriter.writeUShort(0); // fmt
					myWriter.writeUShort(BitOps.toInt(list.length, 9)); // rule
																		// sets
																		// count

					// Offsets of the encoded rule bodies
					int entryOffset = 0;

					// Each offset is 4 + count*8 plus the lengths of earlier bodies. Example:
					// three rules with body lengths 10, 20 and 5 give offsets 28, 38 and 58.
					for (int a = 0; a < list.length; a++)
					{
						// Encoding must happen before entryOffset is advanced, since the next
						// offset depends on this rule's encodedLength.
						list[a].encodeRule();
						myWriter.writeUShort(list[a].startOffset);
						myWriter.writeUShort(list[a].endOffset);
						myWriter.writeUInt32(BitOps.widen(4 + list.length * 8 + entryOffset, 9));
						entryOffset += BitOps.toCount(list[a].encodedLength, 10);
					}

					// Write the encoded rule bodies.
					for (int a = 0; a < list.length; a++)
					{
						// Bodies follow the records in the same order, so each stored offset
						// points at its own body.
						myWriter.writeBytes(list[a].encodedBytes);
					}
					// Turns the writer's output into the data, length and checksum out-parameters.
					readContents(myWriter, src, data, length, crc);
				}
				finally
				{
					if (myWriter != null)
					{
						myWriter.dispose();
					}
				}
			}
			finally
			{
				if (src != null)
				{
					src.dispose();
				}
			}
		}
		else
		{
			// Non-direct tables are written by the base class.
			super.readBytes(data, length, crc);
		}
	}

	private String makeKey(int lowOffset, int highOffset)
	{
		return StringUtil.format(keyPattern, lowOffset, highOffset);
	}
}
