package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.lang.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.core.lang.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.core.lang.MathHelper;
import com.belvovio.comparison.internal.spreadsheet.core.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.spreadsheet.common.collections.ItemList;

import java.util.Iterator;

/**
 * Represents a row in a table.
 * <p>
 * This class manages the row's height, a list of cells within the row,
 * and an extension list. It reads row dimensions and individual cell elements
 * from XML and writes the row's properties back to an XML output.
 */
public class TableRow extends FormElementBase
{
	
	/**
	 * The handler for the table row element.
	 */
	public static abstract class Handler extends ElementBase
	{

	}
	/**
	 * Creates instances of the table row element.
	 */
	public static abstract class Factory extends ElementBase
	{
		/**
		 * Creates a new instance of the table row element.
		 *
		 * @return a new instance of {@link TableRow}
		 */
		public abstract TableRow create();
	}

	/**
	 * Height of the row in points.
	 */
	private double height;

	/**
	 * List of cells within the row.
	 */
	private ItemList<TableCell2> cells;

	/**
	 * Extension list for the row.
	 */
	private ExtensionList3 extLst;

	/**
	 * Factory for creating cell elements.
	 */
	private com.belvovio.comparison.internal.spreadsheet.model.TableCell2.Factory cellFactory;

	/**
	 * Handler for cell elements.
	 */
	private com.belvovio.comparison.internal.spreadsheet.model.TableCell2.Handler cellHandler;

	/**
	 * Factory for creating extension list elements.
	 */
	private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer.EffectContainerFactory extLstFactory;

	/**
	 * Handler for extension list elements.
	 */
	private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer.EffectContainerBase extLstHandler;

	/**
	 * "tc" and "extLst" are child names and "h" is an attribute name; they share one index. A
	 * child element named h gets index 2, falls to default and is skipped.
	 */
	private static final NameIndex ROW_NAMES = new NameIndex( "tc", "extLst", "h" );

	/**
	 * Reads the table row element from the provided {@link XmlReader}.
	 *
	 * @param xmlReader the XML reader to read from
	 */
	@Override
	protected void readContent(XmlReader xmlReader)
	{
		String elementName = xmlReader.getLocalName();
		int level = 0;
		readAttributes(xmlReader);

		// Checked after readAttributes, which ends with moveToElement, so the test applies to the
		// element and not to its last attribute.
		if (xmlReader.isEmptyElement())
			return;

		// after a skip the reader already stands on the next node, so it is not read again
		while ((level != 0 && !xmlReader.isEof()) || xmlReader.read())
		{
			level = 0;
			if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getLocalName(), elementName))
				break;
			else if (xmlReader.getNodeType() == 1)
			{
				switch (ROW_NAMES.indexOf(xmlReader.getLocalName()))
				{
					case 0:
						TableCell2 cell = new TableCell2(xmlReader);
						// Cells are appended in document order, and write emits them in that same
						// order.
						cells.addItem(cell);
						break;
					case 1:
						extLst = new ExtensionList3(xmlReader);
						break;
					default:
						xmlReader.skip();
						level = 1;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader xmlReader)
	{
		while ( xmlReader.moveToNextAttribute() )
		{
			// Namespace declarations are not row attributes and are passed over.
			if ("xmlns".equals(xmlReader.getPrefix()))
				continue;
			switch (ROW_NAMES.indexOf(getAttributeName( xmlReader )))
			{
				case 2:
					// the attribute holds EMUs, 12700 per point
					height = ValueConverter.parseLong(xmlReader.getValue()) / 12700.0;
					break;
			}
		}
		// This returns the reader from the last attribute to the element, which the empty-element
		// check and content loop depend on.
		xmlReader.moveToElement();
	}

	/**
	 * Constructor that initializes the TableRow with XML data.
	 *
	 * @param xmlReader an instance of XmlReader to read from
	 */
	public TableRow( XmlReader xmlReader )
	{
		readElement( xmlReader );
	}

	/**
	 * Default constructor for empty initialization.
	 */
	public TableRow()
	{
		init();
	}

	@Override
	/**
	 * Resets default values for the row properties.
	 */
	protected void resetDefaults()
	{
		// NaN marks a height that was never read or set. write still emits the h attribute
		// unconditionally.
		height = Double.NaN;
		// The cells list has to exist before any cell is added, either while reading or through
		// createCell.
		cells = new ItemList<TableCell2>();
	}

	@Override
	/**
	 * Initializes child elements for cells and extension list handlers.
	 */
	protected void initChildren()
	{
		cellFactory = new com.belvovio.comparison.internal.spreadsheet.model.TableCell2.Factory()
		{
			@Override
			public TableCell2 create()
			{
				return createCell();
			}
		};

		cellHandler = new com.belvovio.comparison.internal.spreadsheet.model.TableCell2.Handler()
		{

		};

		extLstFactory = new com.belvovio.comparison.internal.spreadsheet.model.EffectContainer.EffectContainerFactory()
		{
			@Override
			public EffectContainer create()
			{
				return createExtLst();
			}
		};

		extLstHandler = new com.belvovio.comparison.internal.spreadsheet.model.EffectContainer.EffectContainerBase()
		{
			@Override
			public void copyFrom( com.belvovio.comparison.internal.spreadsheet.model.EffectContainer container )
			{
				setExtLst( container );
			}
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	/**
	 * Writes the row data to an XML output using the provided {@link XmlWriter}.
	 *
	 * @param prefix the namespace prefix of this row element
	 * @param xmlPullSerializer the XML writer for serialization
	 * @param name  the name for this row element
	 */
	public void write( String prefix, XmlWriter xmlPullSerializer, String name )
	{
		xmlPullSerializer.writeStartElement( prefix, name, null );
		// This converts points back to EMUs, so 30.0 points is written as h="381000".
		xmlPullSerializer.writeAttribute( "h", ValueConverter.formatLong( BitOps.toLong( MathHelper.round( height * 12700.0 ), 14 ) ) );
		Iterator iterator = cells.iterator();
		while ( iterator.hasNext() )
			( (TableCell2) iterator.next() ).write( "a", xmlPullSerializer, "tc" );
		if ( null != extLst )
			extLst.write( "a", xmlPullSerializer, "extLst" );
		xmlPullSerializer.writeEndElement();
	}

	/**
	 * Gets the factory for creating cell elements.
	 *
	 * @return the cell factory
	 */
	public TableCell2.Factory getCellFactory()
	{
		return cellFactory;
	}

	private TableCell2 createCell()
	{
		// Unlike extLst, any number of cells may be added, and each new cell goes to the end of
		// the row.
		TableCell2 cell = new TableCell2();
		cells.addItem(cell);
		return cell;
	}

	/**
	 * Gets the handler for the extension list.
	 *
	 * @return the extension list handler
	 */
	public EffectContainer.EffectContainerBase getExtLstHandler()
	{
		return extLstHandler;
	}

	private EffectContainer createExtLst()
	{
		if (extLst != null)
			throw new InvalidElementException("Only one <extLst> element can be added.");
		extLst = new ExtensionList3();
		return extLst;
	}

	/**
	 * Replaces extLst without the duplicate check. A container that is not an ExtensionList3 makes
	 * the cast throw.
	 */
	private void setExtLst( com.belvovio.comparison.internal.spreadsheet.model.EffectContainer container )
	{
		extLst = (com.belvovio.comparison.internal.spreadsheet.model.ExtensionList3) container;
	}

	/**
	 * Gets the height of the row in points.
	 *
	 * @return the row height
	 */
	public double getHeight()
	{
		return height;
	}

	/**
	 * Sets the height of the row in points.
	 *
	 * @param height the row height
	 */
	public void setHeight( double height )
	{
		// The value is taken as points and is not validated. NaN or a negative value is written
		// as-is by write.
		this.height = height;
	}

	/**
	 * Gets the array of cells within the row.
	 *
	 * @return an array of {@link TableCell2} instances
	 */
	public TableCell2[] getCells()
	{
		return cells.toArray( new TableCell2[ 0 ] );
	}

	/**
	 * Gets the extension list for the row.
	 *
	 * @return the extension list
	 */
	public EffectContainer getExtLst()
	{
		return extLst;
	}
}
