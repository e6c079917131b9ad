package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

/// <summary>
/// Root element of the styles part.
/// </summary>
public class StyleSheet extends OdfElementBase
{
	// A list of number formats inside a styleSheet. 
	private NumberFormatList numFmts;
	// List of font definitions. 
	private FontCollection fonts;
	// List of fill definitions.
	private FillList fills;
	// List of border definitions.
	private Columns2 borders;
	// List of master formattings for named styles.
	private CountedItemListElement cellStyleXfs;
	// List of cell formats.
	private CellFormatList cellXfs;
	// List of cell styles.
	private CellStyles cellStyles;
	// List of differential formats.
	private DxfStyles dxfs;
	// Table styles.
	private TableStyles tableStyles;
	// Color set. 
	private ColorList4 colors;
	// Extension list.
	private ExtensionList3 extLst;
	// Help on keys of collection.
	private static final NameIndex styleSheetKeys = new NameIndex("numFmts", "fonts", "fills", "borders", "cellStyleXfs", "cellXfs", "cellStyles", "dxfs", "tableStyles", "colors", "extLst");
	/// <summary>
	/// Reads a style sheet from the XmlReader.
	/// </summary>
	public StyleSheet(XmlReader reader)
	{
		// Only child elements are read. Attributes on the root are not parsed. A repeated child
		// replaces the earlier one, so the last occurrence wins.
		parseChildren(reader, new ElementHandler() {@Override public boolean handleElement(XmlReader element) { switch (styleSheetKeys.indexOf(reader.getLocalName()))
		{
			// Case numbers must stay in step with the order of styleSheetKeys. Inserting a key
			// shifts every later case.
			case 0:
			{
				numFmts = new NumberFormatList(reader);
				break;
			}
			case 1:
			{
				fonts = new FontCollection(reader);
				break;
			}
			case 2:
			{
				fills = new FillList(reader);
				break;
			}
			case 3:
			{
				borders = new Columns2(reader);
				break;
			}
			case 4:
			{
				cellStyleXfs = new CountedItemListElement(reader);
				break;
			}
			case 5:
			{
				cellXfs = new CellFormatList(reader);
				break;
			}
			case 6:
			{
				cellStyles = new CellStyles(reader);
				break;
			}
			case 7:
			{
				dxfs = new DxfStyles(reader);
				break;
			}
			case 8:
			{
				tableStyles = new TableStyles(reader);
				break;
			}
			case 9:
			{
				colors = new ColorList4(reader);
				break;
			}
			case 10:
			{
				extLst = new ExtensionList3(reader);
				break;
			}
			default:
				// Returning false reports an unknown child as not handled by this class.
				return false;
		}

		return true;}});
	}

	/// <summary>
	/// Initializes a new instance of the StyleSheet class.
	/// </summary>
	public StyleSheet()
	{
	}

	/// <summary>
	/// Writes the style sheet to XmlWriter.
	/// </summary>
	@Override
	public void writeElement(String name, XmlWriter writer, String prefix)
	{
		// Positioning.
		writer.writeStartElement("ssml", prefix, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		// Write custom formats.
		if (this.numFmts != null)
			this.numFmts.writeElement("ssml", writer, "numFmts");

		// Write font list.
		if (this.fonts != null)
			this.fonts.writeElement("ssml", writer, "fonts");

		// Write fills collection.
		if (this.fills != null)
			this.fills.writeElement("ssml", writer, "fills");

		// Write borders.
		if (this.borders != null)
			this.borders.writeElement("ssml", writer, "borders");

		// Write cell style masters.
		if (this.cellStyleXfs != null)
			this.cellStyleXfs.writeElement("ssml", writer, "cellStyleXfs");

		// Write cell formatting XF collections.
		if (this.cellXfs != null)
			this.cellXfs.writeElement("ssml", writer, "cellXfs");

		// Write cell styles.
		if (this.cellStyles != null)
			this.cellStyles.writeElement("ssml", writer, "cellStyles");

		// Write differential styles (formatting collection).
		if (this.dxfs != null)
			this.dxfs.writeElement("ssml", writer, "dxfs");

		// Write table styles.
		if (this.tableStyles != null)
			this.tableStyles.writeElement("ssml", writer, "tableStyles");

		// Write colors.
		if (this.colors != null)
			this.colors.writeElement("ssml", writer, "colors");

		// Write extension list.
		if (this.extLst != null)
			this.extLst.writeElement("ssml", writer, "extLst");

		// The root is always started as "ssml" in the spreadsheetml namespace, whatever name is
		// passed. Children are written in the fixed order above, regardless of read order, and
		// null ones are skipped.
		writer.writeEndElement();
	}

	/// <summary>
	/// Initializes a list with custom number formats and adds it to collection.
	/// </summary>
	/// <returns>
	/// Returns an initialized list with custom number formats.
	/// </returns>
	public final NumberFormatList createNumFmts()
	{
		// Check.
		if (this.numFmts != null)
			throw new DuplicateElementException("Only one <numFmts> element can be added.");

		// Instantiates object.
		this.numFmts = new NumberFormatList();
		// Result.
		return this.numFmts;
	}

	/// <summary>
	/// Sets a list of font definitions.
	/// </summary>
	/// <param r="value">
	/// A list of font definitions.
	/// </param>
	public final void setFonts(FontCollection value)
	{
		// Unlike createNumFmts and createCellXfs, setters replace an existing list without a
		// check. Passing null drops that child from the output.
		this.fonts = value;
	}

	/// <summary>
	/// Sets a list of fill definitions.
	/// </summary>
	/// <param r="value">
	/// A list of fill definitions.
	/// </param>
	public final void setFills(FillList value)
	{
		this.fills = value;
	}

	/// <summary>
	/// Sets a lit of border definitions.
	/// </summary>
	/// <param r="value">
	/// A lit of border definitions.
	/// </param>
	public final void setBorders(Columns2 value)
	{
		this.borders = value;
	}

	/// <summary>
	/// Sets a list of master formattings for named styles.
	/// </summary>
	/// <param r="value">
	/// A list of master styles.
	/// </param>
	public final void setCellStyleXfs(CountedItemListElement value)
	{
		this.cellStyleXfs = value;
	}

	/// <summary>
	/// Initializes a list of cell formats that comprise cellXfs records.
	/// </summary>
	/// <returns>
	/// Returns an initialized list of cell formats.
	/// </returns>
	public final CellFormatList createCellXfs()
	{
		// Check.
		if (this.cellXfs != null)
			throw new DuplicateElementException("Only one <cellXfs> element can be added.");

		// Instantiates the object.
		this.cellXfs = new CellFormatList();
		// createNumFmts and createCellXfs throw if the list already exists, including one read
		// from XML. This class has no setter for either, so once present they cannot be replaced
		// here.
		return this.cellXfs;
	}

	/// <summary>
	/// Sets a list of cell styles that specifies style records.
	/// </summary>
	/// <param r="value">
	/// A list of cell styles that specifies style records.
	/// </param>
	public final void setCellStyles(CellStyles value)
	{
		this.cellStyles = value;
	}

	/// <summary>
	/// Sets a list of differential formats.
	/// </summary>
	/// <param r="value">
	/// A list of differential formats.
	/// </param>
	public final void setDxfs(DxfStyles value)
	{
		this.dxfs = value;
	}

	/// <summary>
	/// Sets a set of table styles.
	/// </summary>
	/// <param r="value">
	/// A set of table styles.
	/// </param>
	public final void setTableStyles(TableStyles value)
	{
		this.tableStyles = value;
	}

	/// <summary>
	/// Sets a color set.
	/// </summary>
	/// <param r="value">
	/// A color set.
	/// </param>
	public final void setColors(ColorList4 value)
	{
		this.colors = value;
	}

	/// <summary>
	/// Sets a list of extensions.
	/// </summary>
	/// <param r="value">
	/// A list of extensions.
	/// </param>
	public final void setExtLst(ExtensionList3 value)
	{
		this.extLst = value;
	}

	/// <summary>
	/// Gets a list with custom number formats.
	/// </summary>
	public final NumberFormatList getNumFmts()
	{
		// Getters return the held instance, or null when the child was never read, set or created.
		return this.numFmts;
	}

	/// <summary>
	/// Gets a list of font definitions.
	/// </summary>
	public final FontCollection getFonts()
	{
		return this.fonts;
	}

	/// <summary>
	/// Gets a list of fill definitions.
	/// </summary>
	public final FillList getFills()
	{
		return this.fills;
	}

	/// <summary>
	/// Gets a list of border definitions.
	/// </summary>
	public final Columns2 getBorders()
	{
		return this.borders;
	}

	/// <summary>
	/// Gets a list of master formattings for named styles.
	/// </summary>
	public final CountedItemListElement getCellStyleXfs()
	{
		return this.cellStyleXfs;
	}

	/// <summary>
	/// Gets a list of cell formats that comprise cellXfs records.
	/// </summary>
	public final CellFormatList getCellXfs()
	{
		return this.cellXfs;
	}

	/// <summary>
	/// Gets a list of cell styles that specifies style records.
	/// </summary>
	public final CellStyles getCellStyles()
	{
		return this.cellStyles;
	}

	/// <summary>
	/// Gets a list of differential formats.
	/// </summary>
	public final DxfStyles getDxfs()
	{
		return this.dxfs;
	}

	/// <summary>
	/// Gets a list of table styles.
	/// </summary>
	public final TableStyles getTableStyles()
	{
		return this.tableStyles;
	}

	/// <summary>
	/// Gets a list of colors.
	/// </summary>
	public final ColorList4 getColors()
	{
		return this.colors;
	}

	/// <summary>
	/// Gets a lit of extensions.
	/// </summary>
	public final ExtensionList3 getExtLst()
	{
		return this.extLst;
	}

}
