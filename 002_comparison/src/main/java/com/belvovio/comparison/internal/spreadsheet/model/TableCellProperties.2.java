package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.lang.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.core.lang.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.core.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlWriter;

/**
 * Represents the properties of a table cell.
 * <p>
 * The TableCellProperties class manages the formatting attributes of a table cell,
 * such as borders, fill, and 3D effects. It reads and writes these properties
 * to XML elements using the following child elements:
 * <ul>
 *     <li><b>tcBdr:</b> Defines the borders of the table cell.</li>
 *     <li><b>fill / fillRef:</b> Specifies the fill of the cell.</li>
 *     <li><b>cell3D:</b> Contains 3D effects applied to the cell.</li>
 * </ul>
 * The class also provides factories and handlers for its child elements.
 */
public class TableCellProperties extends FormElementBase
{
	/**
	 * The handler for properties of the table cell object.
	 * <p>
	 * This abstract class serves as a base class for handling elements related to the table cell properties.
	 */
	public static abstract class Handler extends ElementBase
	{
	}

	/**
	 * Abstract class for creating instances of {@code TableCellProperties}.
	 * <p>
	 * This class defines a method to create a new {@code TableCellProperties} object.
	 */
	public static abstract class Factory extends ElementBase
	{
		/**
		 * Creates a new instance of {@code TableCellProperties}.
		 *
		 * @return A new {@code TableCellProperties} object.
		 */
		public abstract TableCellProperties create();
	}
	/**
	 * The borders of the table cell.
	 */
	private TableCellBorders tcBorders;

	/**
	 * The fill of the table cell.
	 */
	private ChildElement fill;

	/**
	 * The 3D effects applied to the table cell.
	 */
	private AxisElement cell3D;

	private com.belvovio.comparison.internal.spreadsheet.model.TableCellBorders.Factory tcBordersFactory;

	private com.belvovio.comparison.internal.spreadsheet.model.TableCellBorders.Handler tcBordersHandler;

	private com.belvovio.comparison.internal.spreadsheet.model.ChildElement.ActionFactory fillFactory;

	private com.belvovio.comparison.internal.spreadsheet.model.ChartAxisBase.ChartAxisFactory cell3DFactory;

	private com.belvovio.comparison.internal.spreadsheet.model.ChartAxisBase.ChartAxisHandler cell3DHandler;
	/**
	 * Index 1 ("fill") and index 2 ("fillRef") are shared by readContent, write and createFill, so
	 * the order must stay fixed. tcBdr and cell3D are indices 0 and 3.
	 */
	private static final NameIndex PROPERTY_NAMES = new NameIndex( "tcBdr", "fill", "fillRef", "cell3D" );

	/**
	 * Reads the table cell properties from the provided {@link XmlReader}.
	 *
	 * @param xmlReader the XML reader to read from
	 */
	@Override
	protected void readContent( XmlReader xmlReader )
	{
		String elementName = xmlReader.getLocalName();
		int level = 0;
		readAttributes( xmlReader );
		if ( xmlReader.isEmptyElement() )
			return;
		// after a skip the reader already stands on the next node, so it is not read again
		while ( ( level != 0 && !xmlReader.isEof() ) || xmlReader.read() )
		{
			level = 0;
			if ( xmlReader.getNodeType() == 15 && StringUtil.areEqual( xmlReader.getLocalName(), elementName ) )
				break;
			// Text, whitespace and other non-element nodes are passed over.
			if ( xmlReader.getNodeType() != 1 )
				continue;
			switch ( PROPERTY_NAMES.indexOf( xmlReader.getLocalName() ) )
			{
				case 0:
					tcBorders = new TableCellBorders( xmlReader );
					break;
				case 1:
					// fill and fillRef share one slot. If both appear while reading, the later one
					// replaces the earlier.
					fill = ChildElement.of( "fill", new FillProperties( xmlReader ) );
					break;
				case 2:
					fill = ChildElement.of( "fillRef", new StyleColor( xmlReader ) );
					break;
				case 3:
					cell3D = new AxisElement( xmlReader );
					// Like a skip, this makes the next pass look at the current node without
					// calling read() first.
					level = 1;
					break;
				default:
					xmlReader.skip();
					level = 1;
					break;
			}
		}
	}

	private void readAttributes( XmlReader xmlReader )
	{
	}

	/**
	 * Creates a new TableCellProperties and reads its properties using the specified {@code XmlReader}.
	 *
	 * @param xmlReader The {@code XmlReader} used to read the properties.
	 */
	public TableCellProperties( XmlReader xmlReader )
	{
		readElement( xmlReader );
	}

	/**
	 * Creates a new TableCellProperties with default properties.
	 */
	public TableCellProperties()
	{
		init();
	}

	/**
	 * Resets the properties of the table cell to their default values.
	 */
	@Override
	protected void resetDefaults()
	{
	}

	/**
	 * Initializes child elements for the table cell.
	 */
	@Override
	protected void initChildren()
	{
		tcBordersFactory = new com.belvovio.comparison.internal.spreadsheet.model.TableCellBorders.Factory()
		{
			/**
			 * Creates a new {@code TableCellBorders} object.
			 *
			 * @return A new {@code TableCellBorders} object.
			 */
			@Override
			public TableCellBorders create()
			{
				return createTcBorders();
			}
		};
		tcBordersHandler = new com.belvovio.comparison.internal.spreadsheet.model.TableCellBorders.Handler()
		{
		};
		fillFactory = new com.belvovio.comparison.internal.spreadsheet.model.ChildElement.ActionFactory()
		{
			/**
			 * Creates a new {@code ChildElement} object of the specified type.
			 *
			 * @param name The type of the child element to create.
			 * @return A new {@code ChildElement} object.
			 */
			@Override
			public ChildElement create( String name )
			{
				return createFill( name );
			}
		};
		cell3DFactory = new com.belvovio.comparison.internal.spreadsheet.model.ChartAxisBase.ChartAxisFactory()
		{

		};
		// The handler replaces cell3D without a duplicate check. The axis must be an AxisElement,
		// or the cast in setCell3D throws.
		cell3DHandler = new com.belvovio.comparison.internal.spreadsheet.model.ChartAxisBase.ChartAxisHandler()
		{
			@Override
			public void setCell3D( ChartAxisBase axis )
			{
				TableCellProperties.this.setCell3D( axis );
			}
		};
	}

	@Override
	/**
	 * Initializes links between elements in the table cell.
	 */
	protected void initLinks()
	{
	}

	/**
	 * Writes the table cell properties to the specified XML output.
	 *
	 * @param prefix                  The namespace prefix of the element.
	 * @param xmlPullSerializer       The {@code XmlWriter} used for serialization.
	 * @param name                    The name of the element.
	 */
	@Override
	public void write( String prefix, XmlWriter xmlPullSerializer, String name )
	{
		xmlPullSerializer.writeStartElement( prefix, name, null );
		// The write order is fixed: tcBdr, then the fill variant, then cell3D. Absent parts are
		// left out.
		if ( null != tcBorders )
			tcBorders.write( "a", xmlPullSerializer, "tcBdr" );
		if ( null != fill )
		{
			// The stored name picks the cast. A ChildElement built with any name other than fill
			// or fillRef writes nothing.
			switch ( PROPERTY_NAMES.indexOf( fill.getName() ) )
			{
				case 1:
					( (FillProperties) fill.getValue() ).write( "a", xmlPullSerializer, fill.getName() );
					break;
				case 2:
					( (StyleColor) fill.getValue() ).write( "a", xmlPullSerializer, fill.getName() );
					break;
			}
		}
		if ( null != cell3D )
			cell3D.write( "a", xmlPullSerializer, "cell3D" );
		xmlPullSerializer.writeEndElement();
	}

	/**
	 * Gets the factory for creating {@code TableCellBorders} objects.
	 *
	 * @return The factory for creating {@code TableCellBorders} objects.
	 */
	public TableCellBorders.Factory getTcBordersFactory()
	{
		return tcBordersFactory;
	}

	private TableCellBorders createTcBorders()
	{
		// This throws whether the borders came from reading or from an earlier create().
		if ( tcBorders != null )
			throw new InvalidElementException( "Only one <tcBdr> element can be added." );
		tcBorders = new TableCellBorders();
		return tcBorders;
	}

	/**
	 * Gets the handler for the {@code cell3D} element.
	 *
	 * @return The handler for the {@code cell3D} element.
	 */
	public ChartAxisBase.ChartAxisHandler getCell3DHandler()
	{
		return cell3DHandler;
	}

	private void setCell3D( ChartAxisBase axis )
	{
		cell3D = (AxisElement) axis;
	}

	/**
	 * Gets the factory for creating {@code fill} elements.
	 *
	 * @return The factory for creating {@code fill} elements.
	 */
	public ChildElement.ActionFactory getFillFactory()
	{
		return fillFactory;
	}

	private ChildElement createFill( String name )
	{
		// The duplicate check runs before the name check. On a cell that already has a fill, even
		// an invalid name reports "already is initialized".
		if ( fill != null )
			throw new InvalidElementException( "ThemeableFillStyle already is initialized." );
		switch ( PROPERTY_NAMES.indexOf( name ) )
		{
			case 1:
				fill = ChildElement.of( "fill", new FillProperties() );
				break;
			case 2:
				fill = ChildElement.of( "fillRef", new StyleColor() );
				break;
			// Only "fill" and "fillRef" are accepted. "tcBdr" and "cell3D" resolve to indices 0
			// and 3 and throw here too.
			default:
				throw new InvalidElementException( StringUtil.concat( "Wrong element: ", name ) );
		}
		return fill;
	}

	/**
	 * Gets the borders of the table cell.
	 *
	 * @return The borders of the table cell.
	 */
	public TableCellBorders getTcBorders()
	{
		return tcBorders;
	}

	/**
	 * Gets the fill of the table cell.
	 *
	 * @return The fill of the table cell.
	 */
	public ChildElement getFill()
	{
		return fill;
	}

	/**
	 * Gets the 3D effects applied to the table cell.
	 *
	 * @return The 3D effects applied to the table cell.
	 */
	public AxisElement getCell3D()
	{
		return cell3D;
	}

}
