package com.belvovio.comparison.internal.sheet.layout;

import java.util.Iterator;

import com.belvovio.comparison.internal.sheet.core.layout.common.util.NumberFormatter;
import com.belvovio.comparison.internal.sheet.core.layout.runtime.lang.StringComparer;
import com.belvovio.comparison.internal.sheet.core.layout.runtime.lang.collections.ContinuationWriter;

/**
 * Connections of one workbook, kept in insertion order. Every lookup is a linear scan.
 */
public class ConnectionList extends BaseList
{
	/// <summary>
	/// Source workbook.
	/// </summary>
	Workbook source;

	@Override
	public Object get(int index)
	{
	    return getConnection(index);
	}

	boolean initialized;

	/// <summary>
	/// Initializes a new instance of the ConnectionList class.
	/// </summary>
	/// <param name="wb">Source workbook</param>
	ConnectionList(Workbook wb) {
		this.source = wb;
	}

	/// <summary>
	/// Gets the connection at the specified index.
	/// </summary>
	/// <param name="index">Index of the connection to retrieve </param>
	/// <returns>The connection at the specified index</returns>
	public Connection2 getConnection(int index) {
		return items.get(index);
	}

	/// <summary>
	/// Adds the connection to the list.
	/// </summary>
	/// <param name="c">Connection to add to the list</param>
	/// <returns>Position of this connection in the list</returns>
	int addConnection(Connection2 c) {
		ContinuationWriter.add(items, c);

		// The connection was appended, so its 0-based position is the new count minus one.
		return getCount() - 1;
	}

	/**
	 * Here typeCode is used as a count: only the first typeCode entries are searched. A match
	 * needs the raw type extendedCode and a String payload equal to connectionString.
	 * established[0] is false when an existing connection is returned and true when one is added.
	 */
	Connection2 findOrAddConnection(int typeCode, int extendedCode,
			Workbook book, String connectionString, boolean[] established) {
		established[0] = true;

		for (int j = 0; j < typeCode; j++) {
			Connection2 con = getConnection(j);

			if (con.typeCode == extendedCode && con.payload != null
					&& con.payload instanceof String) {
				if (StringComparer.areEqual((String) con.payload, connectionString)) {
					established[0] = false;
					return con;
				}
			}
		}

		Connection2 c = createConnection(extendedCode, book);
		ContinuationWriter.add(items, c);
		// The id is the new count, so an entry added after 3 others gets id 4.
		c.connectionId = getCount();

		return c;
	}

	/**
	 * Code 4 gives a CellItem, 6 a ChartItem, and any other code an OleDbConnection. The raw code
	 * is stored. The name number is the properties count plus one.
	 */
	static Connection2 createConnection(int typeCode, Workbook book) {
		Connection2 c = null;
		switch (typeCode) {
		case 4:
			c = new CellItem(book.getProperties());
			break;
		case 6:
			c = new ChartItem(book.getProperties());
			break;
		default:
			c = new OleDbConnection(book.getProperties());
			break;
		}
		c.typeCode = typeCode;
		c.name = "Connection" + NumberFormatter.format(book.getProperties().getCount() + 1);

		return c;
	}

	/**
	 * Looks the connection up by id, not by position. Only a connection of mapped type 4 that uses
	 * connection text is changed. Its connection text is replaced, not its name.
	 */
	boolean renameConnection(int index, String name) {
		Connection2 sourceCon = findById(index);
		if (sourceCon != null && sourceCon.getTypeCode() == 4) {
			CellItem objCon = (CellItem) sourceCon;
			if (objCon.usesConnectionText()) {
				objCon.setConnectionText(name);
				return true;
			}
		}

		return false;
	}

	/// <summary>
	/// Adds a new connection for the specified connection string.
	/// </summary>
	/// <param name="connectionString">The connection string</param>
	/// <returns>The index of the added connection</returns>
	int indexOf(String connectionString) {
		// Passes false, so a new connection is always appended.
		return indexOf(connectionString, false);
	}

	/// <summary>
	/// Returns the index of a connection for the specified connection string, adding a new one when needed.
	/// </summary>
	/// <param name="connectionString">The connection string</param>
	/// <param name="create">Whether to look for an existing connection with this string first.</param>
	/// <returns>The index of the connection</returns>
	int indexOf(String connectionString, boolean create) {
		// With create set, the first CellItem whose connection text equals connectionString is
		// reused. Otherwise, or when none matches, a new CellItem is appended.
		if (create) {
			for (int ii = 0; ii < getCount(); ii++) {
				Connection2 con0 = getConnection(ii);
				if (con0 instanceof CellItem) {
					CellItem objCon = (CellItem) con0;
					if (objCon.usesConnectionText()) {
						if (StringComparer
								.areEqual(objCon.getConnectionText(), connectionString)) {
							return ii;
						}
					}
				}
			}
		}

		CellItem con = new CellItem(this);
		// The id is the count plus one before adding. With 2 existing entries the id is 3, and the
		// name uses the same number.
		con.connectionId = getCount() + 1;
		con.setConnectionText(connectionString);
		con.setUsesConnectionText(true);

		con.name = "Connection" + NumberFormatter.format(con.connectionId);
		ContinuationWriter.add(items, con);

		// Returns the 0-based index, which is one less than the id given above.
		return getCount() - 1;
	}

	/// <summary>
	/// Gets the connection with the given name.
	/// </summary>
	/// <param name="name">Name of the connection to retrieve</param>
	/// <returns>The connection with the given name. If the connection does not exist, returns null.</returns>
	public Connection2 findByName(String name) {
		for (int i = 0; i < getCount(); i++) {
			Connection2 con = (Connection2) items.get(i);
			if (StringComparer.areEqual(con.getName(), name))
				return con;
		}

		return null;
	}

	/// <summary>
	/// Gets the connection whose reference has the given name.
	/// </summary>
	/// <param name="name">Name of the reference</param>
	/// <returns>The matching connection. If the connection does not exist, returns null.</returns>
	Connection2 findByReference(String name) {
		for (int i = 0; i < getCount(); i++) {
			Connection2 con = (Connection2) items.get(i);
			if (con.reference != null
					&& StringComparer.areEqual(con.reference.name, name))
				return con;
		}

		return null;
	}

	/// <summary>
	/// Get the connection with the given id.
	/// </summary>
	/// <param name="id">Id of the connection to retrieve</param>
	/// <returns>The connection with the given id. If the connection does not exist, returns null.</returns>
	public Connection2 findById(int id) {
		Connection2 ll = null;
		for (int i = 0; i < getCount(); i++) {
			Connection2 con = (Connection2) items.get(i);
			if (con.connectionId == id) {
				ll = con;
				break;
			}
		}

		return ll;
	}

	/**
	 * Returns the first entry that is the same instance or sameAs con, and null if there is none.
	 */
	Connection2 findEqual(Connection2 con) {
		Connection2 ll = null;
		for (int i = 0; i < getCount(); i++) {
			Connection2 scon = (Connection2) items.get(i);
			if (scon == con || scon.sameAs(con))
				return scon;
		}

		return ll;
	}

	/**
	 * Returns 0 for an empty list.
	 */
	private int maxId() {
		int id = 0;
		for (int i = 0; i < getCount(); i++) {
			Connection2 con = (Connection2) items.get(i);
			if (con.connectionId > id) {
				id = con.connectionId;
			}
		}

		return id;
	}

	void copyFrom(ConnectionList objCons, CopyOptions l) {
		for (int i = 0; i < objCons.getCount(); i++) {
			Connection2 copyCon = objCons.getConnection(i);
			copyConnection(copyCon, l);

		}
	}

	/**
	 * Only OleDbConnection, ChartItem and CellItem sources are copied. Any other source adds
	 * nothing and returns -1.
	 */
	int copyConnection(Connection2 copyCon, CopyOptions l) {
		Connection2 con = null;
		if (copyCon instanceof OleDbConnection) {
			con = new OleDbConnection(this);
			con.copyFrom(copyCon, l);
		} else if (copyCon instanceof ChartItem) {
			con = new ChartItem(this);
			con.copyFrom(copyCon, l);
		} else if (copyCon instanceof CellItem) {
			con = new CellItem(this);
			con.copyFrom(copyCon, l);
		}

		// With null options, or when ids are preserved, the source id is kept even if this list
		// already uses it.
		if (l != null && l.preservesIds() == false) {
			con.connectionId = (maxId() + 1);
			if (!StringComparer.isNullOrEmpty(con.name)) {
				// Appends the new id until the name is unused, so "Connection1" with id 5 becomes
				// "Connection15", then "Connection155". A null or empty name is kept and may
				// repeat.
				while (findByName(con.name) != null) {
					con.name += NumberFormatter.format(con.connectionId);
				}
			}
		}

		if (null != con) {
			addConnection(con);
			return con.connectionId;
		}

		return -1;
	}

	/// <summary>
	/// Completes the note objects of all sheets, once.
	/// </summary>
	void finish() {
		if (initialized == true)
			return;

		// The flag is set before the loop, so a repeated or nested call never completes the notes
		// twice.
		initialized = true;
		for (Iterator sheets = source.getSheets().iterator(); sheets.hasNext();) {
			Worksheet sheet = (Worksheet) sheets.next();
			if (false == sheet.hasNotes()) {
				continue;
			}

			Iterator itor = sheet.notes.iterator();
			while (itor.hasNext()) {
				NoteObject co = (NoteObject) itor.next();
				co.complete();
			}
		}
	}

}
