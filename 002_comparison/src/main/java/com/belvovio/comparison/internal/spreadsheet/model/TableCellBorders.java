package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.lang.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.core.lang.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.core.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlWriter;

/**
 * Represents the borders of a table cell.
 * <p>
 * The TableCellBorders class encapsulates the formatting for all borders
 * of a table cell, including borders on individual sides (left, right, top, bottom),
 * internal borders (horizontal and vertical), and diagonal borders (tl2br and tr2bl),
 * as well as an extension list.
 */
public class TableCellBorders extends FormElementBase
{
	/**
	 * The handler for border elements.
	 */
	public static abstract class Handler extends ElementBase
	{

	}
	/**
	 * The factory for creating instances of table cell borders.
	 */
	public static abstract class Factory extends ElementBase
	{
		/**
		 * Creates a new instance of {@link TableCellBorders}.
		 *
		 * @return a new empty {@link TableCellBorders} instance
		 */
		public abstract TableCellBorders create();
	}

	private LineStyle2 left;
	private LineStyle2 right;
	private LineStyle2 top;
	private LineStyle2 bottom;
	private LineStyle2 insideH;
	private LineStyle2 insideV;
	private LineStyle2 tl2br;
	private LineStyle2 tr2bl;
	private ExtensionList3 extLst;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider leftFactory;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase leftHandler;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider rightFactory;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase rightHandler;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider topFactory;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase topHandler;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider bottomFactory;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase bottomHandler;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider insideHFactory;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase insideHHandler;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider insideVFactory;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase insideVHandler;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider tl2brFactory;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase tl2brHandler;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider tr2blFactory;
	private com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase tr2blHandler;
	private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer.EffectContainerFactory extLstFactory;
	private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer.EffectContainerBase extLstHandler;

	/**
	 * The position of each name is the case number used in readContent, so reordering or inserting
	 * names changes which field a child element is stored in.
	 */
	private static final NameIndex BORDER_NAMES = new NameIndex("left","right","top","bottom","insideH","insideV","tl2br","tr2bl","extLst");

	@Override
	protected void readContent( XmlReader xmlReader )
	{
		// The name is captured before attributes are visited, so the loop can recognise the
		// closing node of this same element.
		String elementName = xmlReader.getLocalName();
		int level = 0;
		// No attributes are read here, so any attributes on the element are ignored.
		readAttributes( xmlReader );
		if ( xmlReader.isEmptyElement() )
			return;
		// after a skip the reader already stands on the next node, so it is not read again
		while ( ( level != 0 && !xmlReader.isEof() ) || xmlReader.read() )
		{
			// The reset means only a skip on this pass lets the next pass go ahead without calling
			// read().
			level = 0;
			// A type-15 node with this element's own name ends the loop. Only type-1 nodes are
			// dispatched to a child reader.
			if ( xmlReader.getNodeType() == 15 && StringUtil.areEqual( xmlReader.getLocalName(), elementName ) )
				break;
			else if ( xmlReader.getNodeType() == 1 )
			{
				// A repeated child while reading replaces the earlier one without error. Only the
				// create* factory path rejects duplicates.
				switch ( BORDER_NAMES.indexOf( xmlReader.getLocalName() ) )
				{
					case 0:
						left = new LineStyle2( xmlReader ); break;
					case 1:
						right = new LineStyle2( xmlReader ); break;
					case 2:
						top = new LineStyle2( xmlReader ); break;
					case 3:
						bottom = new LineStyle2( xmlReader ); break;
					case 4:
						insideH = new LineStyle2( xmlReader ); break;
					case 5:
						insideV = new LineStyle2( xmlReader ); break;
					case 6:
						tl2br = new LineStyle2( xmlReader ); break;
					case 7:
						tr2bl = new LineStyle2( xmlReader ); break;
					case 8:
						extLst = new ExtensionList3( xmlReader ); break;
					// Unknown children are skipped whole, and level = 1 keeps the loop from
					// reading past the node the skip left the reader on.
					default:
						xmlReader.skip();
						level = 1;
						break;
				}
			}
		}
	}
	/**
	 * Kept so the read flow matches the sibling elements; it reads nothing.
	 */
	private void readAttributes( XmlReader xmlReader )
	{

	}

	public TableCellBorders( XmlReader xmlReader )
	{
		readElement( xmlReader );
	}

	/**
	 * The border fields and extLst are only assigned in this class, and none of the setup hooks
	 * touch them, so a new instance has every side null.
	 */
	public TableCellBorders()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{

	}

	@Override
	protected void initChildren()
	{
		// Each factory is bound to this instance and goes through the matching create* method,
		// which allows one element per side. A second create() for the same side throws.
		leftFactory = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider()
		{
			@Override
			public LineStyle2 create()
			{
				return createLeft();
			}
		};
		leftHandler = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase()
		{

		};
		rightFactory = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider()
		{
			@Override
			public LineStyle2 create()
			{
				return createRight();
			}
		};
		rightHandler = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase()
		{

		};
		topFactory = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider()
		{
			@Override
			public LineStyle2 create()
			{
				return createTop();
			}
		};
		topHandler = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase()
		{

		};
		bottomFactory = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider()
		{

			@Override
			public LineStyle2 create()
			{
				return createBottom();
			}
		};
		bottomHandler = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase()
		{

		};
		insideHFactory = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider()
		{
			@Override
			public LineStyle2 create()
			{
				return createInsideH();
			}
		};
		insideHHandler = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase()
		{

		};
		insideVFactory = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider()
		{
			@Override
			public LineStyle2 create()
			{
				return createInsideV();
			}
		};
		insideVHandler = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase()
		{

		};
		tl2brFactory = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider()
		{
			@Override
			public LineStyle2 create()
			{
				return createTl2br();
			}
		};
		tl2brHandler = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase()
		{

		};
		tr2blFactory = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider()
		{
			@Override
			public LineStyle2 create()
			{
				return createTr2bl();
			}
		};
		tr2blHandler = new com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleBase()
		{

		};
		// This factory goes through createExtLst and its duplicate check. The handler below
		// replaces extLst directly, with no check.
		extLstFactory = new com.belvovio.comparison.internal.spreadsheet.model.EffectContainer.EffectContainerFactory()
		{
			@Override
			public EffectContainer create()
			{
				return createExtLst();
			}
		};
		// copyFrom overwrites any existing extLst. The container must be an ExtensionList3, or the
		// cast in setExtLst throws ClassCastException.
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

	/**
	 * Writes the table cell borders data to a specified XML element.
	 *
	 * @param prefix The namespace prefix of the element.
	 * @param xmlPullSerializer The {@link XmlWriter} to use for writing.
	 * @param name   The XML element name.
	 */
	@Override
	public void write( String prefix, XmlWriter xmlPullSerializer, String name )
	{
		// Children are written in a fixed order, and any side that is null is left out. With
		// nothing set, an empty element is still written. Children always use the "a" prefix,
		// whatever prefix is passed in.
		xmlPullSerializer.writeStartElement( prefix, name, null );
		if ( null != left )
			left.write( "a", xmlPullSerializer, "left" );
		if ( null != right )
			right.write( "a", xmlPullSerializer, "right" );
		if ( null != top )
			top.write( "a", xmlPullSerializer, "top" );
		if ( null != bottom )
			bottom.write( "a", xmlPullSerializer, "bottom" );
		if ( null != insideH )
			insideH.write( "a", xmlPullSerializer, "insideH" );
		if ( null != insideV )
			insideV.write( "a", xmlPullSerializer, "insideV" );
		if ( null != tl2br )
			tl2br.write( "a", xmlPullSerializer, "tl2br" );
		if ( null != tr2bl )
			tr2bl.write( "a", xmlPullSerializer, "tr2bl" );
		if ( null != extLst )
			extLst.write( "a", xmlPullSerializer, "extLst" );
		xmlPullSerializer.writeEndElement();
	}

	/**
	 * Gets the factory for creating left border style instances.
	 *
	 * @return the {@link LineStyleProvider} for left borders
	 */
	public com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider getLeftFactory()
	{
		return leftFactory;
	}
	private LineStyle2 createLeft()
	{
		// This throws whether the existing left border came from reading or from an earlier
		// create(), so reading and then adding the same side fails.
		if ( left != null )
			throw new InvalidElementException( "Only one <left> element can be added." );
		left = new LineStyle2();
		return left;
	}

	/**
	 * Gets the factory for creating right border style instances.
	 *
	 * @return the {@link LineStyleProvider} for right borders
	 */
	public com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider getRightFactory()
	{
		return rightFactory;
	}
	private LineStyle2 createRight()
	{
		if ( right != null )
			throw new InvalidElementException( "Only one <right> element can be added." );
		right = new LineStyle2();
		return right;
	}

	/**
	 * Gets the factory for creating top border style instances.
	 *
	 * @return the {@link LineStyleProvider} for top borders
	 */
	public com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider getTopFactory()
	{
		return topFactory;
	}
	private LineStyle2 createTop()
	{
		if ( top != null )
			throw new InvalidElementException( "Only one <top> element can be added." );
		top = new LineStyle2();
		return top;
	}

	/**
	 * Gets the factory for creating bottom border style instances.
	 *
	 * @return the {@link LineStyleProvider} for bottom borders
	 */
	public com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider getBottomFactory()
	{
		return bottomFactory;
	}
	private LineStyle2 createBottom()
	{
		if ( bottom != null )
			throw new InvalidElementException( "Only one <bottom> element can be added." );
		bottom = new LineStyle2();
		return bottom;
	}

	/**
	 * Gets the factory for creating horizontal internal border style instances.
	 *
	 * @return the {@link LineStyleProvider} for insideH borders
	 */
	public com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider getInsideHFactory()
	{
		return insideHFactory;
	}
	private LineStyle2 createInsideH()
	{
		if ( insideH != null )
			throw new InvalidElementException( "Only one <insideH> element can be added." );
		insideH = new LineStyle2();
		return insideH;
	}

	/**
	 * Gets the factory for creating vertical internal border style instances.
	 *
	 * @return the {@link LineStyleProvider} for insideV borders
	 */
	public com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider getInsideVFactory()
	{
		return insideVFactory;
	}
	private LineStyle2 createInsideV()
	{
		if ( insideV != null )
			throw new InvalidElementException( "Only one <insideV> element can be added." );
		insideV = new LineStyle2();
		return insideV;
	}

	/**
	 * Gets the factory for creating top-left to bottom-right diagonal border style instances.
	 *
	 * @return the {@link LineStyleProvider} for tl2br borders
	 */
	public com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider getTl2brFactory()
	{
		return tl2brFactory;
	}
	private LineStyle2 createTl2br()
	{
		if ( tl2br != null )
			throw new InvalidElementException( "Only one <tl2br> element can be added." );
		tl2br = new LineStyle2();
		return tl2br;
	}

	/**
	 * Gets the factory for creating top-right to bottom-left diagonal border style instances.
	 *
	 * @return the {@link LineStyleProvider} for tr2bl borders
	 */
	public com.belvovio.comparison.internal.spreadsheet.model.LineStyle2.LineStyleProvider getTr2blFactory()
	{
		return tr2blFactory;
	}
	private LineStyle2 createTr2bl()
	{
		if ( tr2bl != null )
			throw new InvalidElementException( "Only one <tr2bl> element can be added." );
		tr2bl = new LineStyle2();
		return tr2bl;
	}

	/**
	 * Gets the handler for extension list elements.
	 *
	 * @return the {@link EffectContainerBase} for the extension list
	 */
	public com.belvovio.comparison.internal.spreadsheet.model.EffectContainer.EffectContainerBase getExtLstHandler()
	{
		return extLstHandler;
	}
	private EffectContainer createExtLst()
	{
		if ( extLst != null )
			throw new InvalidElementException( "Only one <extLst> element can be added." );
		extLst = new ExtensionList3();
		return extLst;
	}
	/**
	 * Skips the duplicate check that createExtLst applies. A non-ExtensionList3 container fails
	 * the cast here.
	 */
	private void setExtLst( com.belvovio.comparison.internal.spreadsheet.model.EffectContainer container )
	{
		extLst = (ExtensionList3) container;
	}

	/**
	 * Gets the left border line style.
	 *
	 * @return the {@link LineStyle2} for the left border
	 */
	public LineStyle2 getLeft()
	{
		return left;
	}

	/**
	 * Gets the right border line style.
	 *
	 * @return the {@link LineStyle2} for the right border
	 */
	public LineStyle2 getRight()
	{
		return right;
	}

	/**
	 * Gets the top border line style.
	 *
	 * @return the {@link LineStyle2} for the top border
	 */
	public LineStyle2 getTop()
	{
		return top;
	}

	/**
	 * Gets the bottom border line style.
	 *
	 * @return the {@link LineStyle2} for the bottom border
	 */
	public LineStyle2 getBottom()
	{
		return bottom;
	}

	/**
	 * Gets the horizontal internal border line style.
	 *
	 * @return the {@link LineStyle2} for the insideH border
	 */
	public LineStyle2 getInsideH()
	{
		return insideH;
	}

	/**
	 * Gets the vertical internal border line style.
	 *
	 * @return the {@link LineStyle2} for the insideV border
	 */
	public LineStyle2 getInsideV()
	{
		return insideV;
	}

	/**
	 * Gets the top-left to bottom-right diagonal border line style.
	 *
	 * @return the {@link LineStyle2} for the tl2br border
	 */
	public LineStyle2 getTl2br()
	{
		return tl2br;
	}

	/**
	 * Gets the top-right to bottom-left diagonal border line style.
	 *
	 * @return the {@link LineStyle2} for the tr2bl border
	 */
	public LineStyle2 getTr2bl()
	{
		return tr2bl;
	}

	/**
	 * Gets the extension list associated with the borders.
	 *
	 * @return the {@link EffectContainer} containing border extensions
	 */
	public EffectContainer getExtLst()
	{
		return extLst;
	}
}
