package com.belvovio.comparison.internal.c.a.c;

/// <summary>
/// Represents a single connection parameter.
///</summary>
public class ConnectionParameter
{
	/**
	 * The name of the parameter.
	 */
	String name;

	/**
	 * The type of the parameter
	 */
	int type;

	/**
	 * Additional parameter flag.
	 */
	boolean flag;

	/**
	 * Whether changing this parameter refreshes the connection's data.
	 */
	boolean refreshOnChange;

	/**
	 * The type of sql parameter.
	 */
	int sqlType;

	/**
	 * The parameter's value: a prompt, a constant or an encoded cell reference.
	 */
	Object value;

	/**
	 * The external connection which owns this parameter
	 */
	ExternalConnection connection;

	/// <summary>
	/// Creates an instance of the parameter.
	///</summary>
	/// <param name="connection">The connection that owns the parameter.</param>
	ConnectionParameter(ExternalConnection connection)
	{
		// New parameters default to type 1, so getPrompt applies until a cell reference is set.
		this.connection = connection;

		refreshOnChange = false;
		type = 1;
		sqlType = 0;
	}

	/// <summary>
	/// The type of the SQL parameter.
	///</summary>
	public int getSqlType()
	{
		return sqlType;
	}

	/// <summary>
	/// The type of the SQL parameter.
	///</summary>
	public void setSqlType(int value)
	{
		sqlType = value;
	}

	/// <summary>
	/// When this parameter is changed will it refresh the data in the ODBC connection?
	///</summary>
	public boolean getRefreshOnChange()
	{
		return refreshOnChange;
	}

	/// <summary>
	/// When this parameter is changed will it refresh the data in the ODBC connection?
	///</summary>
	public void setRefreshOnChange(boolean value)
	{
		refreshOnChange = value;
	}

	/// <summary>
	/// The Prompt used to query the user for the parameter value.
	///</summary>
	public String getPrompt()
	{
		// A non-String value, or any type other than 1, gives null.
		if (type == 1 && value instanceof String)
		{
			return ((String)value);
		}
		else
		{
			return null;
		}
	}

	/// <summary>
	/// The type of parameter this is
	///</summary>
	public int getType()
	{
		return type;
	}

	/// <summary>
	/// The type of parameter this is
	///</summary>
	public void setType(int value)
	{
		type = value;
	}

	/// <summary>
	/// The name of the parameter this is.
	///</summary>
	public String getName()
	{
		return name;
	}

	/// <summary>
	/// The cell reference the parameter is bound to.
	///</summary>
	public String getCellReference()
	{
		// Under type 0 the value must be a byte array, because it is cast without a check.
		if (type == 0 && value != null)
		{
			byte[] rgb = (byte[])(byte[])value;
			String formula = connection.collection.workbook.getWorksheets().getFormulaRenderer().render(-1, -1, rgb, 0, 0, true, false, -1);
			if (formula != null)
				return formula.substring(1);
		}

		return null;
	}

	/// <summary>
	/// The cell reference the parameter is bound to.
	///</summary>
	public void setCellReference(String cellReference)
	{
		// Switching to type 0 replaces the value, so any prompt or constant is lost.
		type = 0;
		value = connection.collection.workbook.getWorksheets().getFormulaParser().parse(-1, cellReference, 0, 0, 0, 32, false, true, true);
	}

	/// <summary>
	/// A constant value for this parameter.  This may be used in addition to other settings.
	///</summary>
	public Object getValue()
	{
		return value;
	}

	/// <summary>
	/// A constant value for this parameter.  This may be used in addition to other settings.
	///</summary>
	public void setValue(Object value)
	{
		this.value = value;
	}

	void copyFrom(ConnectionParameter rhs)
	{
		// The value is assigned by reference, so an encoded byte array is shared by both
		// parameters; this parameter keeps its own connection.
		value = rhs.value;
		name = rhs.getName();
		type = rhs.getType();
		refreshOnChange = rhs.getRefreshOnChange();
		sqlType = rhs.getSqlType();
	}
}
