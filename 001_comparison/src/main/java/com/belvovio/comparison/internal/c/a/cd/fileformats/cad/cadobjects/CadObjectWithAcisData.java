package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.sat.loader.n;
import com.belvovio.comparison.internal.sat.loader.u;
import com.belvovio.comparison.internal.cad.brep.topology.r;
import com.belvovio.comparison.internal.c.a.cd.f.gk.d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.T;
import com.belvovio.comparison.internal.c.a.cd.f.p.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.collections3.a;
import com.belvovio.comparison.internal.collections3.h;
import com.belvovio.comparison.internal.collections3.i;
import com.belvovio.comparison.internal.collections3.k;

import java.util.Iterator;

/// <summary>
/// Base class for all Acis Data Object types
/// </summary>
@T
public abstract class CadObjectWithAcisData extends CadEntityBase
{
	/**
	 * The ACIS content is held either as raw bytes in acisData, which may be compressed, or as
	 * text in proprietaryData with its code/value list. The two are kept in step only by the
	 * methods below.
	 */
	private String proprietaryData;
	private i<h<Integer, String>> proprietaryDataParameterList;
	public i<d> entities = new i<d>();
	public i<d> relatedEntities = new i<d>();
	private boolean compressed;
	private byte[] acisData;

	/// <summary>
	/// Initializes a new instance of the <see cref="CadObjectWithAcisData"/> class.
	/// </summary>
	public CadObjectWithAcisData()
	{
		proprietaryDataParameterList = new i<h<Integer, String>>();
	}

	/// <summary>
	/// Gets or sets the proprietary data parameter list.
	/// </summary>
	/// <value>
	/// The proprietary data parameter list.
	/// </value>
	public final java.util.List<h<Integer, String>> getProprietaryDataParameterList()
	{
            return i.toJava(proprietaryDataItems());
	}
	/**
	 * Parses lazily while proprietaryData is null. Without acisData the parse does nothing, so it
	 * is tried again on every call.
	 */
	public final i<h<Integer, String>> proprietaryDataItems()
	{
		if (proprietaryData == null)
		{
			parseProprietaryData();
		}
		return proprietaryDataParameterList;
	}
	public final void setProprietaryDataParameterList(java.util.List<h<Integer, String>> value)
	{
            setProprietaryDataItems(i.fromJava(value));
	}
	public final void setProprietaryDataItems(i<h<Integer, String>> value)
	{
		proprietaryDataParameterList = value;
	}

	/// <summary>
	/// Gets the proprietary data.
	/// </summary>
	/// <value>
	/// The proprietary data.
	/// </value>
	public final String getProprietaryData()
	{
		// Stays null when neither acisData nor prior initProprietaryData calls have supplied text.
		if (proprietaryData == null) parseProprietaryData();
		return proprietaryData;
	}

	/// <summary>
	/// Gets a value indicating whether the acis data is compressed.
	/// </summary>
	/// <value>
	///   <c>true</c> if the acis data is compressed; otherwise, <c>false</c>.
	/// </value>
	public final boolean isCompressed()
	{
		return compressed;
	}
	public final void setCompressed(boolean value)
	{
		compressed = value;
	}

	/// <summary>
	/// Gets or sets the acis data.
	/// </summary>
	/// <value>
	/// The acis data.
	/// </value>
	public final byte[] getAcisData()
	{
		return acisData;
	}
	public final void setAcisData(byte[] value)
	{
		acisData = value;
	}

	/// <summary>
	/// Initializes the proprietary data.
	/// </summary>
	/// <param name="code">The code.</param>
	/// <param name="value">The value.</param>
	public final void initProprietaryData(int code, String value)
	{
		// Appends to both the list and the text, and never replaces them.
		proprietaryDataParameterList.addItem(new h<Integer, String>(code, value));
		proprietaryData = Y.a(proprietaryData, Y.a(new String[]{value, "\n"}));
	}


	/// <summary>
	/// Gets the sat records.
	/// </summary>
	/// <returns>Dictionary of integer-indexed SAT records.</returns>
	public final a<Integer, r> getAcisRecords()
	{
		// acisData takes priority over proprietaryData. The result is null if neither is present
		// or if a RuntimeException occurs during decoding.
		a<Integer, r> records = null;
		try
		{
			if (getAcisData() != null)
			{
				records = decodeAcisRecords();
			}
			else if (proprietaryData != null)
			{
				records = n.oA(proprietaryData);
			}
		}
		catch (RuntimeException e)
		{
		}
		return records;
	}

	private a<Integer, r> decodeAcisRecords()
	{
		// The compressed flag must match the bytes, because it chooses which decoder reads them.
		return isCompressed() ? n.oA(com.belvovio.comparison.internal.c.a.cd.f.F.n.aGa().c(getAcisData())) : u.bj(getAcisData());
	}

	/// <summary>
	/// Parses the proprietary data.
	/// </summary>
	public final void parseProprietaryData()
	{
		// This does nothing without acisData. It does not clear earlier entries, so a second call
		// appends every line again.
		if (getAcisData() == null)
		{
			return;
		}

		k recordList = new k<>(decodeAcisRecords());
		i<String> strings = new i<String>();

		Iterator<r> itr = recordList.dZk().iterator();
		try
		{
			while (itr.hasNext())
			{
				r record = itr.next();

				strings.addRange(record.b());
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(itr, ar.class))
			{
				((ar) itr).dispose();
			}
		}

		Iterator<String> strItr = strings.iterator();
		try
		{
			while (strItr.hasNext())
			{
				String str = strItr.next();
				// Strings of at most 254 characters get code 1; longer ones get code 3. For
				// example, a 254-character string gets 1 and a 255-character string gets 3.
				initProprietaryData(str.length() < 255 ? 1 : 3, n.f(str));
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(strItr, ar.class))
			{
				((ar) strItr).dispose();
			}
		}
	}

	/// <summary>
	/// Sets the acis records.
	/// </summary>
	/// <param name="acisRecords">The sat records.</param>
	public final void setAcisRecords(a<Integer, r> acisRecords)
	{
		// Clearing first makes this replace the content instead of appending to it. Unlike
		// parseProprietaryData, every line gets code 1 whatever its length.
		proprietaryDataParameterList.clear();
		proprietaryData = Y.a;

		// acisData is cleared, so getAcisRecords reads the records back from this text.
		acisData = null;
		k recordList = new k<>(acisRecords);
		i<String> strings = new i<String>();

		Iterator<r> itr = recordList.dZk().iterator();
		try
		{
			while (itr.hasNext())
			{
				r record = itr.next();

				strings.addRange(record.b());
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(itr, ar.class))
			{
				((ar) itr).dispose();
			}
		}

		Iterator<String> strItr = strings.iterator();
		try
		{
			while (strItr.hasNext())
			{
				String str = strItr.next();
				initProprietaryData(1, n.f(str));
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(strItr, ar.class))
			{
				((ar) strItr).dispose();
			}
		}
	}

}
