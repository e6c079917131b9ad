package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.generic.ComparerBase;
import com.belvovio.comparison.internal.core.engine.system.collections.generic.SortedDictionary;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.ArgumentValueException;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.HexFormatter;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.system.runtime.util.BitOps;

/** 
 Base class for coverage tables which map glyph ids to indices. The contents
 are read by the format 1 or the format 2 reader.
*/
public abstract class CoverageTable extends TableBase
{
	/** 
	 Format identifier.
	*/
	protected int format;

	/** 
	 Map of glyph ids to indices.
	*/
	protected SortedDictionary<EqualityBase, Integer> glyphIndexMap;

	/** 
	 Reader used with the coverage table of format 1.
	*/
	private ClassDefinition format1Table;

	/** 
	 Reader used with the coverage table of format 2.
	*/
	private AnchorTable format2Table;

	/** 
	 if lenient = true, duplicate glyphs are ignored.
	*/
	private boolean lenient;


	/// <summary>
	/// Gets a value indicating whether reading mode is lenient.
	/// </summary>
	final boolean isLenient()
	{
		return lenient;
	}
	final void setLenient(boolean value)
	{
		lenient = value;
	}

	/** 
	 Initializes the glyph map.
	*/
	private void initGlyphMap()
	{
		// The map is ordered by GlyphIdComparer, which accepts only IntValue keys. Reading starts
		// strict, so duplicates throw until setLenient(true) is called.
		glyphIndexMap = new SortedDictionary<EqualityBase, Integer>(new GlyphIdComparer(this.getFormatName()));
		this.setLenient(false);
	}

	/** 
	 Creates new instance of coverage table.
	*/
	CoverageTable(long offset, long limit)
	{
		super(offset, limit);
		initGlyphMap();
	}

	/** 
	 Creates new instance of coverage table.
	 
	 @param offset Offset
	*/
	CoverageTable(long offset)
	{
		super(offset);
		initGlyphMap();
	}

	/** 
	 Gets the format name.
	 
	 @return String value
	*/
	protected abstract String getFormatName();

	/** 
	 Adds new glyph entry to the glyph map.
	 
	 @param glyphId GlyphID
	 @param index Index
	*/
	protected final void addGlyph(EqualityBase glyphId, int index)
	{
		// The map raises ArgumentValueException for a duplicate glyph or a key the comparer
		// rejects.
		try
		{
			glyphIndexMap.addItem(glyphId, index);
		}
		catch (ArgumentValueException exp)
		{
			// Strict mode wraps the failure with the glyph and the format name. Lenient mode drops
			// the entry and continues.
			if (!isLenient())
			{
				throw new GlyphEntryException(glyphId, getFormatName(), exp);
			}
		}
	}

	/** 
	 Reads information of the Coverage table.
	 
	 @param data Data
	*/
	@Override
	void read(FontDataReader data, Class<? extends Object> tables)
	{
		data.seek(BitOps.toLong(offset, 10));

		// Format 1 or 2 is passed to its reader. If that reader is not set, the body is skipped
		// and the map is left as it is. Any other format throws FormatException.
		format = BitOps.toCount(data.readUShort(), 8);

		if (this.format == 1)
		{
			if (getFormat1() != null)
			{
				getFormat1().readBody(data);
			}
		}
		else if (this.format == 2)
		{
			if (getFormat2() != null)
			{
				getFormat2().readBody(data);
			}
		}
		else
		{
			throw new FormatException(StringUtil.format(
					"Incorrect format number({0}) for table of type {1}",
					this.format, this.getFormatName()));
		}
	}

	/** 
	 Gets the CoverageTable format 1 instance if set
	 
	 @return Format1
	*/
	final ClassDefinition getFormat1()
	{
		return format1Table;
	}
	final void setFormat1(ClassDefinition value) 
	{
		format1Table = value;
	}

	/** 
	 Gets the CoverageTable format 2 instance if set
	 
	 @return Format2
	*/
	final AnchorTable getFormat2()
	{
		return format2Table;
	}
	final void setFormat2(AnchorTable value) 
	{
		format2Table = value;
	}

	/** 
	 Comparer of glyph ids.
	*/
	protected static class GlyphIdComparer extends ComparerBase
	{
		private String formatName;
		public GlyphIdComparer(String formatName)
		{
			this.formatName = formatName;
		}

		/** 
		 Compares two glyph id instances.
		 
		 @param g1 G1
		 @param g2 G2
		 @return Comparison result
		*/
		public int compareGlyphs(EqualityBase g1, EqualityBase g2)
		{
			IntValue gid1;
			IntValue gid2 = null;
			if ((gid1 = BitOps.tryCast(g1, IntValue.class)) != null
					&& (gid2 = BitOps.tryCast(g2, IntValue.class)) != null)
			{
				// Glyphs are ordered by their integer values.
				return HexFormatter.compare(gid1.getValue(), gid2.getValue());
			}
			else
			{
				// Thrown while adding to the map, which is why addGlyph catches this type.
				throw new ArgumentValueException(
						StringUtil.format("Incorrect GlyphID instance in {0} list!",
								this.formatName));
			}
		}

		@Override
		public int compare(Object g1, Object g2)
		{
			// A key that is not an EqualityBase fails on this cast instead of reaching the check
			// above.
			return compareGlyphs((EqualityBase) g1,(EqualityBase) g2);
		}
	}

	/** 
	 Reader of the format 2 contents.
	*/
	abstract static class AnchorTable extends ElementBase
	{
		/** 
		 Reads the format contents by use of data reader.
		 
		 @param data Data
		*/
		public abstract void readBody(FontDataReader data);
	}

	/** 
	 Reader of the format 1 contents.
	*/
	abstract static class ClassDefinition extends ElementBase
	{
		/** 
		 Reads the format contents by use of data reader.
		 
		 @param data Data
		*/
		public abstract void readBody(FontDataReader data);
	}
}
