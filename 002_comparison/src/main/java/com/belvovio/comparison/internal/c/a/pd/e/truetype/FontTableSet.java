/*
 * Read-only access to the parsed tables of an OpenType font: the header, the naming table, the
 * character-to-glyph accessor and the post table, plus visitor-based iteration over every table.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

interface FontTableSet {
	/// <summary>
	/// Gets header of OpenType fonts.
	/// </summary>
	FontHeader getHeader();

	/// <summary>
	/// Gets names table.
	/// </summary>
	NamingTable getNames();

	/// <summary>
	/// Gets character to glyph mapper (used in general for simple fonts).
	/// </summary>
	SyntaxException getCmap();

	/// <summary>
	/// Gets PostScript table providing general information.
	/// </summary>
	PostTable getPost();

	/// <summary>
	/// Iterates over the font tables.
	/// </summary>
	/// <param name="visitor">Table visitor <see cref="TableVisitor"/> implementation.</param>
	void visit(TableVisitor visitor);
}
