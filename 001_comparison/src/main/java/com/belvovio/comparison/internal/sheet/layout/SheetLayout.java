/*
 * Builds the per-sheet layout state that a renderer walks row by row: used cell bounds, column
 * layout runs, merged-cell spans, hyperlinks, named ranges, pictures and autofilter shapes. The
 * constructor does all the work in a fixed order. It first settles the bounds, either from a fixed
 * range or by scanning cells, merges and drawings. It then saves pictures and sparklines and
 * builds the sorted lists that later lookups consume. createRenderPage creates a renderer for one
 * row and hands it the entries for that row, removing entries it uses or has passed, so rows must
 * be requested in ascending order.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.engine.layout.imaging.codec.WriteContext2;
import com.belvovio.comparison.internal.sheet.engine.layout.common.util.Disposable;
import com.belvovio.comparison.internal.sheet.engine.layout.common.util.AdjustmentScaler;
import com.belvovio.comparison.internal.sheet.engine.layout.common.util.StringComparer;
import com.belvovio.comparison.internal.sheet.engine.layout.common.util.TypeCasts;
import com.belvovio.comparison.internal.sheet.engine.layout.common.util.collections.ContinuationWriter;
import com.belvovio.comparison.internal.sheet.engine.layout.common.util.drawing.Size;
import com.belvovio.comparison.internal.sheet.engine.layout.common.util.io.BytesInput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements Disposable; dispose drops the collections built here but keeps the sheet and context
 * references.
 */
class SheetLayout implements Disposable
{
	RenderContext context = null;
	int firstColumn = 0;
	private long sequence;
	int firstRow = 0;

	/**
	 * Rectangle being laid out; the constructor assigns it in both branches, from
	 * resolveFixedRange or from the computed bounds.
	 */
	private Box fixedRegion;

	private Worksheet sheet = null;
	private boolean rangeFixed = false;

	private int sheetIndex = 0;

	private int startIndex = 0;
	private int lastColumn = -1;
	private int lastRow = 0;
	int currentRow = -1;
	int rowTotal;
	/**
	 * Maps a key from NumberConverter.cellKey to the CommentRef of the comment at that cell;
	 * filled by buildCellMap.
	 */
	HashMap cellMap = null;
	int offset = 0;
	int[] rowMarks;
	private ArrayList<Box> namedRanges = null;
	ArrayList pendingItems;

	/**
	 * Style indexes already found equal to the default style by isValidCell; only matches are
	 * stored.
	 */
	private HashMap styleCache = new HashMap();
	FormulaTokens cellCache = new FormulaTokens();

	SheetLayout( RenderContext ctx, Worksheet sheet, RenderOptions options ) throws Exception
	{
		this.sheet = sheet;

		shapes = new ArrayList<>();
		sheetIndex = sheet.getIndex();
		context = ctx;

		pendingItems = new ArrayList<>();
		columnFlags = new HashMap<>();
		headers = new ArrayList<>();

		// Saved state for this sheet is looked up by sheet name and then removed from the context,
		// so it is consumed by this layout only.
		savedState = (HashMap)ctx.getSavedStates().get( getSheet().getName() );

		detailLevel = options.getDetailLevel();

		if( savedState != null )
			ctx.getSavedStates().remove( sheet.getName() );

		// Style count before layout; the closing loop copies any styles the workbook gains during
		// construction into the context's style table.
		int oldLen = sheet.getSheetBook().getSheets().getStyles().count();
		rangeFixed = resolveFixedRange( options );
		buildCellMap();

		finalizeDrawings( this.sheet );
		removeHiddenDrawings( options );

		if( rangeFixed )
		{
			lastColumn = fixedRegion.lastColumn;
			lastRow = fixedRegion.lastRow;
			firstColumn = fixedRegion.firstColumn;
			firstRow = fixedRegion.firstRow;
		}
		else
		{
			// Unfixed bounds: the scans give a first estimate, and each adjust method may then
			// push it out toward the used range.
			lastRow = computeLastRow();
			CellRange ur = this.sheet.getContext().getUsedRange();
			adjustLastRow( ur );
			lastColumn = computeLastColumn();
			adjustLastColumn( ur );
			// When the trailing getRowInfos entry is hidden and its index is above 1, lastColumn
			// is pulled in to just before it, overriding the scan; a hidden trailing entry at
			// index 30 gives lastColumn 29.
			RowInfo tmp = this.sheet.getContext().getRowInfos().trailingHidden();

			if( tmp != null && tmp.isHidden() && tmp.getIndex() > 1 )
				lastColumn = tmp.getIndex() - 1;

	    	if( options.getMode() == 1 )
	    	{
	    		// last marks the end of the unbroken hidden run starting at index 0; with entries
	    		// 0 and 1 hidden and 2 shown, last ends at 1 and firstColumn becomes 2, while a
	    		// shown entry 0 leaves firstColumn untouched.
	    		int last = -1;

				// skip the run of hidden columns at the start of the sheet
				for( int i = 0; i < lastColumn; i++ )
				{
					if( !this.sheet.getContext().getRowInfos().get( i ).isHidden() ||
						( i - last ) != 1 )
						break;
					last = i;
				}

				if( last > -1 )
					firstColumn = last + 1;
	    	}

			// fixedRegion is filled here too, so later code such as collectPictures and
			// buildRowLayout can read the bounds from one place.
			fixedRegion = Box.of( firstRow, firstColumn, lastRow, lastColumn );
		}

		// Pictures and sparklines are collected only with a shared context object or in-memory
		// output; otherwise pictures stays null and rows receive none.
		if( this.context.shared != null || this.context.options.isInMemory() )
		{
			String prefix = IndexFormatter.format( this.sheet.getIndex() );
			collectPictures( prefix );
			collectSparklines( prefix );
		}

		// These steps need the final bounds: limitDetailLevel compares them with the limits and
		// buildRowLayout walks columns up to lastColumn.
		limitDetailLevel( options );
		buildSpans();
		buildHyperlinks();
		buildNamedRanges();
		buildRowLayout();
		addOptionalShape();

		// Starts at the old count, so only styles appended during construction are copied.
		for( int i = oldLen; i < sheet.getSheetBook().getSheets().getStyles().count(); i++ )
			this.context.styleTable.add( sheet.getSheetBook().getSheets().getStyles().getStyle( i ) );
	}

	/**
	 * Only the sheet's single autofilter, if any, goes into shapes; collectShapesFor later hands
	 * it to the row where its box starts.
	 */
	private void addOptionalShape()
	{
		if( sheet.hasAutoFilter() )
			shapes.add( sheet.getAutoFilter() );
	}

	/**
	 * Returns a list holding the given box, with insertAt then called on the widened hidden-row
	 * region from widenRegion at position 0 of that list; buildSpans links the first and last
	 * pieces.
	 */
	private ArrayList<Box> splitRegions( Box boxes )
	{
		Box box = widenRegion( boxes );
		ArrayList<Box> result = new ArrayList<Box>();
		ContinuationWriter.add( result, boxes );
		box.insertAt( 0, result );
		return result;
	}

	// Region covering the leading hidden rows of the given box
	private Box widenRegion( Box boxes)
	{
		// hiddenRows starts one below firstRow and grows by one per consecutive hidden stored row,
		// so the result runs from firstRow to the end of that run; with firstRow 10, rows 10 and
		// 11 hidden and 12 shown, it ends at row 11.
		int lastRow = boxes.firstRow, hiddenRows = boxes.firstRow - 1;

		RowCollection rows = sheet.getContext().getRowData();

		// Reached only through buildSpans after isRegionHidden found a stored row in the box, so i
		// is not -1 here.
		int i = rows.indexOfRange( boxes.firstRow, boxes.lastRow );

		int rowCount = rows.getCount();

		while( i < rowCount )
		{
			RowData row = rows.getRow( i );

			if( row.getIndex() > boxes.lastRow || !row.isHidden() )
				break;

			if( row.isHidden() )
			{
				hiddenRows++;
			}

			i++;
		}

		return Box.of( lastRow, boxes.firstColumn, hiddenRows, boxes.lastColumn );
	}

	/**
	 * Only the first stored row inside the box decides; a box whose first stored row is shown
	 * counts as not hidden even if later rows are hidden, and a box with no stored rows counts as
	 * shown.
	 */
	private boolean isRegionHidden( Box boxes )
	{
		RowCollection rows = sheet.getContext().getRowData();

		int j = rows.indexOfRange( boxes.firstRow, boxes.lastRow );

		if( j == -1 )
			return false;

		if( rows.getRow( j ).isHidden() )
			return true;

		return false;
	}

	private void limitDetailLevel(RenderOptions options)
	{
		// Beyond MAX_COLS or MAX_ROWS the detail level is forced to 2 whatever the options asked
		// for.
		if( lastColumn > MAX_COLS || lastRow > MAX_ROWS )
				detailLevel = 2;
	}

	private void adjustLastColumn(CellRange ur)
	{
		// With no used range uc is 1. uc is clamped to the last getRowInfos index, then adopted
		// only when at most 20 beyond lastColumn: lastColumn 10 with used range ending at 25 gives
		// 25, ending at 40 leaves 10.
		int uc = ur == null ? 1 : ur.box.lastColumn;
		RowInfoList infos = sheet.getContext().getRowInfos();

		if( infos.getCount() > 0 )
		{
			int v = infos.getAt( infos.getCount() - 1 ).getIndex();
			uc = Math.min( uc, v );
		}

		if( uc > lastColumn &&
			uc - lastColumn <= 20 )
			lastColumn = uc;
	}

	private void adjustLastRow(CellRange ur)
	{
		// Same rule for rows with a margin of 1000: lastRow 500 and used range ending at 1400
		// gives 1400, ending at 2000 leaves 500.
		int ui = ur == null ? 1 : ur.box.lastRow;

		if( ui > lastRow &&
			ui - lastRow <= 1000 )
			lastRow = ui;
	}

	boolean isFixed()
	{
		return rangeFixed;
	}

	Box getFixedRegion()
	{
		return fixedRegion;
	}

	private boolean resolveFixedRange(RenderOptions options)
	{
		// Options that name this sheet win; otherwise, in fixed mode, a sheet of type 1 uses its
		// one range from the range holder. A true result means fixedRegion was assigned.
		if( options.isFixedFor( sheet ) )
		{
			fixedRegion = options.getFixedRange();
			return true;
		}
		else if( options.isFixedMode() && sheet.getType() == 1 )
		{
			CellRange[] range = sheet.getRangeHolder().getRanges( false );

			// A null or empty result, or more than one range, leaves the sheet unfixed.
			if( range == null || range.length != 1 )
				return false;
			else
				fixedRegion = range[0].getArea();

			return true;
		}

		return false;
	}

	private void buildCellMap()
	{
		// Created before the early return, so cellMap is never null after construction; a second
		// comment with the same cell key replaces the first in the map.
		cellMap = new HashMap();

		if( sheet.comments == null || sheet.comments.getCount() == 0 )
			return;

		sheet.getContext();
		int count = sheet.comments.getCount();

		for( int i = 0; i < count; i++ )
		{
			Comment cmt = sheet.comments.getComment( i );

			// The last CommentRef argument is the comment's 1-based position in the sheet's
			// comment list.
			cellMap.put( NumberConverter.cellKey( cmt.getRow(), cmt.getColumn() ),
						 new CommentRef( cmt, sheetIndex, i + 1 ) );
		}

	}

	/**
	 * Walks getRowInfos in stored order over entries whose index lies in the note box's column
	 * range; the first shown entry gives false. Indexes without an entry count as hidden: over
	 * 3..5, entries 3 hidden and 4 shown give false, only 3 hidden with the next entry at 9 gives
	 * true. The early true past the box relies on ascending index order.
	 */
	private boolean isSpanHidden(NoteObject note)
	{
		Box box = note.getBox();
		RowInfoList infos = sheet.getContext().getRowInfos();
		int len = infos.getCount();

		for( int i = 0; i < len; i++ )
		{
			RowInfo info = infos.getAt( i );

			if( info.getIndex() >= box.firstColumn )
			{
				if( info.getIndex() > box.lastColumn )
					return true;
				else if( !info.isHidden() )
					return false;
			}
		}

		return true;
	}

	private void removeHiddenDrawings(RenderOptions options)
	{
		// Acts only in mode 1; notes are walked from the end, so removeAt never shifts an index
		// still to be visited.
		if( sheet.hasNotes() && options != null )
		{
			sheet.notes.getCount();

			if( options.getMode() == 1 )
			{
				if( sheet.hasNotes() )
				{
					for( int i = sheet.notes.getCount() - 1; i >= 0; i-- )
					{
						if( isSpanHidden(sheet.notes.getNote( i )) )
							sheet.notes.removeAt( i );
					}
				}
			}
		}

	}

	private void finalizeDrawings(Worksheet sheet)
	{
		// Notes of a hidden sheet are left as they are; finish runs at most once per note, guarded
		// by its finalized flag.
		if( !sheet.isVisible() || !sheet.hasNotes() )
			return;

		for( Iterator itr = sheet.notes.iterator(); itr.hasNext(); )
		{
			NoteObject note = (NoteObject)itr.next();

			if( !note.finalized )
				note.finish();
		}

	}

	Worksheet getSheet()
	{
		return sheet;
	}

	int getLastColumn()
	{
		return lastColumn;
	}

	int getLastRow()
	{
		return lastRow;
	}

	/**
	 * Records the picture under its workbook index in the context's picture map, then writes the
	 * bytes through context.writer; in memory only the resolved name is recorded. An unknown
	 * format falls back to a .jpg name and format 5. Format 6 bytes go through WriteContext2
	 * first, and a null result or any exception keeps the original bytes. After writing, the map
	 * entry is replaced by the path the writer reports.
	 */
	@SuppressWarnings("unchecked")
	private void saveImage(ImageData data, int index, RenderOptions options) throws Exception
	{
		int fmt = data.getFormatId();
		String ext = ImageFormats.extensionFor( fmt );
		String name;

		if( ext == null )
		{
			ext = ".jpg";
			fmt = 5;
		}

		name = "image" + LayoutHelper.padNumber( index, 3 ) + ext;

		String path = context.resolveName( name );
		context.getPictureMap().put( index, path );

		if( context.options.isInMemory() )
			return;

		byte[] arr = data.getBytes();

		if( fmt == 6 )
		{
			try
			{
				WriteContext2 compressor = new WriteContext2();
				compressor.setInput( new BytesInput( arr ) );
				byte[] newArr = compressor.getResult();

				if( newArr != null )
				{
					arr = newArr;
					fmt = 66;
				}
			}
			catch( Exception e )
			{
			}
		}

		UrlRequest req = new UrlRequest();
		req.writing = true;
		req.path = path;

		context.writer.begin( req );
		req.outputStream.write( arr, 0, arr.length );

		context.getPictureMap().put( index, context.toPath( req ) );
		context.writer.end( req );
	}

	/**
	 * A part is dropped when grouped or hidden, when not HTML-visible in HTML output, or when both
	 * its own width and height, or both bounds dimensions, are zero or less; one positive
	 * dimension keeps it. With skipEmptyText on, kinds 2 and 6 are dropped when their text is
	 * blank and they have neither line nor fill.
	 */
	private boolean isVisible(BasePart part) throws Exception
	{
		if( part.isInGroup() || part.isHidden() )
			return false;

		if( context.options.isHtml() && !part.isHtmlVisible() )
			return false;

		if( part.getWidth() <= 0 && part.getHeight() <= 0 )
			return false;

		Size size = part.getBounds();

		if( size.getWidth() <= 0.0f && size.getHeight() <= 0.0f )
			return false;

		if( context.options.skipEmptyText() )
		{
			int type = part.getKind();

			switch( type )
			{
				case 2:
				case 6:
					String str = part.getText();

					if( StringComparer.isBlank( str ) && !part.hasLine() && !part.isFilled() )
						return false;

					break;
			}
		}

		return true;
	}

	/**
	 * Sorted by PictureEntry.compareTo through insertPicture; collectPicturesFor consumes entries
	 * row by row and sets it to null once empty.
	 */
	ArrayList<PictureEntry> pictures = null;
	/**
	 * Cache of saved entries, created only for sheets with more than 4096 drawings, that lets a
	 * drawing with a matching key reuse a written path; it never grows past 65 entries.
	 */
	ArrayList<PictureEntry> recentPictures;

	// keeps pictures sorted by position
	private void insertPicture(PictureEntry entry, int index)
	{
		// Appends when the list is new or the entry compares greater than or equal to the last
		// element, keeping equal entries in arrival order and making in-order input cheap.
		if( pictures == null )
		{
			pictures = new ArrayList<PictureEntry>();
			ContinuationWriter.add( pictures, entry );
			return;
		}

		int l = pictures.size() - 1;

		if( l < 0 )
		{
			ContinuationWriter.add( pictures, entry );
			return;
		}

		PictureEntry other = (PictureEntry)pictures.get( l );
		int resultStatus = entry.compareTo( other );

		if( resultStatus >= 0 )
		{
			ContinuationWriter.add( pictures, entry );
			return;
		}

		// Otherwise binary search runs over all but the last element; on an exact match the entry
		// goes in front of the matching one.
		int lowerBound = 0,
			upperBound = l - 1,
			cursor = 0;

		while( lowerBound <= upperBound )
		{
			cursor = ( lowerBound + upperBound ) / 2;
			other = (PictureEntry)pictures.get( cursor );
			resultStatus = entry.compareTo( other );

			if( resultStatus == 0 )
			{
				pictures.add( cursor, entry );
				return;
			}
			else if( resultStatus > 0 )
				lowerBound = cursor + 1;
			else
				upperBound = cursor - 1;

		}

		// With no match, cursor is the last probe and the entry goes after it when that element is
		// smaller. For list 1,3,5 and entry 4, the probes hit 1 then 3, cursor stays at index 1, 3
		// < 4 moves it to 2, giving 1,3,4,5.
		other = (PictureEntry)pictures.get( cursor );
		resultStatus = other.compareTo( entry );

		if( resultStatus < 0 )
			cursor++;

		pictures.add( cursor, entry );
	}

	/**
	 * Turns each eligible drawing into a PictureEntry carrying a link that the row renderer
	 * receives. With XML options, the link comes only from the resolver and nothing is saved.
	 * Otherwise the link is one of these: an external target, a cached earlier entry, a workbook
	 * picture found by findImageIndex, or a rendered shape image with the slot picture as
	 * fallback. A drawing left without a link gets no entry.
	 */
	@SuppressWarnings("unchecked")
	private void collectPictures(String prefix) throws Exception
	{
		if( !sheet.hasDrawings() )
			return;

		RenderOptions options = context.options;

		PdfXmlDocumentOptions resolver = context.options.getXmlOptions();

		int count = sheet.drawings.getCount();

		if( count > 4096 )
			recentPictures = new ArrayList<PictureEntry>();

		for( int i = 0; i < count; i++ )
		{
			BasePart part = sheet.drawings.getDrawing( i );

			// Kind 25 parts are the ones computeLastRow casts to CommentShape; they are skipped
			// here.
			if( part.getKind() == 25 )
				continue;

			if( isFixed() && !LayoutHelper.isInside( part, fixedRegion ) )
				continue;

			if( !isVisible( part ) )
				continue;

			String link = null;
			String descr = null;
			int picIndex = -1;
			boolean include = true;

			if( resolver != null )
			{
				String val = null;
				Object obj = resolver.resolve( new ValueHolder( part ) );

				// A non-string resolver result leaves link null, so the drawing gets no entry.
				if( obj != null && obj instanceof String )
					val = (String)obj;

				link = val;
			}
			else
			{
				ControlObject obj = TypeCasts.cast( part, ControlObject.class );

				if( obj != null )
				{
					// An external control whose slot lies outside 1 to the workbook picture count
					// links straight to its non-blank target.
					if( obj.isExternal() &&
						( obj.getSlot() < 1 ||
						  obj.getSlot() > sheet.workbook.getResources().getPictures().getCount() ) &&
						!StringComparer.isBlank( obj.getTarget() ) )
						link = obj.getTarget();
					else if( recentPictures != null && recentPictures.size() < 64 && !options.isInMemory() )
					{
						// The first cached entry whose key the control matches supplies its path,
						// and include false keeps this drawing out of the cache.
						for( int k = 0; k < recentPictures.size(); k++ )
						{
							PictureEntry imgEntryTemp = recentPictures.get( k );

							if( obj.matchesKey( imgEntryTemp.getKey() ) )
							{
								include = false;
								link = imgEntryTemp.getPath();
								break;
							}

						}
					}

					descr = obj.getTitle();
				}
				else if( count > 1024 && recentPictures != null && recentPictures.size() < 256 && !options .isInMemory() )
				{
					// Non-control drawings check the same cache, here under a size limit of 256
					// instead of 64.
					for( int k = 0; k < recentPictures.size(); k++ )
					{
						PictureEntry imgEntryTemp = recentPictures.get( k );

						if( part.matchesKey( imgEntryTemp.getKey() ) )
						{
							include = false;
							link = imgEntryTemp.getPath();
							break;
						}

					}
				}

				if( link == null )
				{
					// findImageIndex gives a workbook picture index for the part, or -1, in which
					// case the part is rendered to its own file.
					picIndex = LayoutHelper.findImageIndex( part, options.getImageFormat() );

					if( picIndex == -1 )
					{
						String name;

						// The name is the kind's prefix, the sheet prefix, an underscore, the
						// drawing's formatted index and a dot, then the image format's extension,
						// all passed through sanitizeName.
						name= new StringBuilder()
								  .append( LayoutHelper.prefixFor( part.getKind() ) )
								  .append( prefix )
								  .append( '_' )
								  .append( IndexFormatter.format( i ) )
								  .append( '.' ).toString();

						name = new StringBuilder().append( name ).append( LayoutHelper.extensionFor( options .getImageFormat() ) ).toString();

						link = LayoutHelper.sanitizeName( name );

						try
						{
							link = saveShapeImage( part, link );
						}
						catch( Exception e )
						{
							// fall back to the workbook picture behind the shape
							switch( part.getKind() )
							{
								// Kinds 8 and 24 turn their 1-based slot into a 0-based picture
								// index; for other kinds picIndex stays -1 and the sanitized name
								// set above remains the link.
								case 8:
									picIndex = ((ControlObject)part).getSlot() - 1;
									break;
								case 24:
									picIndex = ((ButtonObject)part).getSlot() - 1;
									break;
							}
						}
					}

					if( picIndex != -1 )
					{
						// The picture map is keyed by workbook index, so each picture is saved
						// once per context and later drawings sharing it reuse the stored path.
						if( context.getPictureMap().get( picIndex ) == null )
						{
							ImageData data = ImageData
													.fromPicture( sheet.workbook.getResources().getPictures().getPictureAt( picIndex ) );

							saveImage( data, picIndex, options );
						}

						link = (String)context.getPictureMap().get( picIndex );
					}
				}
			}

			if( link != null )
			{

				PictureEntry entry = new PictureEntry( part, i, link );
				entry.title = descr;

				insertPicture( entry, i );

				// Only new entries are cached, and only for on-disk output while the cache holds
				// fewer than 65.
				if( include && !options.isInMemory() && recentPictures != null && recentPictures.size() < 65 )
					recentPictures.add( entry );
			}
		}
	}

	/**
	 * sheetName receives the formatted sheet index from the constructor and becomes part of each
	 * file name. Every sparkline of every group is saved and added as a PictureEntry placed at its
	 * row and column, in the same sorted list as drawings.
	 */
	@SuppressWarnings("unchecked")
	private void collectSparklines(String sheetName) throws Exception
	{
		if( sheet.sparklineGroups == null || sheet.sparklineGroups.getCount() == 0 )
			return;

		Sparkline spark;
		String link;

		for( int i = 0; i < sheet.sparklineGroups.getCount(); i++ )
		{
			SparklineGroup grp = sheet.sparklineGroups.getGroup( i );

			for( int k = 0; k < grp.getSparklines().getCount(); k++ )
			{
				spark = grp.getSparklines().getSparkline( k );
				link = saveSparklineImage( spark, sheetName, i, k );

				PictureEntry entry = new PictureEntry( k, link );
				entry.setBounds( spark.getRow(), spark.getColumn(), getSheet().getContext(), spark );

				insertPicture( entry, k );
			}

		}

	}

	/**
	 * Writes the part through context.writer under the resolved name and returns the path the
	 * writer reports; in memory nothing is written and the resolved name is returned.
	 */
	private String saveShapeImage( BasePart part, String fname ) throws Exception
	{
		RenderOptions options = context.options;

		String path = context.resolveName( fname );

		if( !options.isInMemory() )
		{
			UrlRequest req = new UrlRequest();
			req.writing = true;
			req.path = path;

			context.writer.begin( req );
			part.saveTo( req.getOutputStream(), options.getImageFormat() );
			context.writer.end( req );

			return context.toPath( req );
		}

		return path;
	}

	/**
	 * On disk the name joins Sparkline, stem, group index and sparkline index with underscores,
	 * adds the format extension, and the writer's path is returned. In memory the image goes into
	 * a pooled BytesInput whose written bytes AdjustmentScaler.fromBytes turns into the result;
	 * the buffer is closed even when saving fails.
	 */
	private String saveSparklineImage(Sparkline part, String stem, int nesting, int current) throws Exception
	{
		RenderOptions options = context.options;

		if( !options.isInMemory() )
		{
			String name;

			name = new StringBuilder().
							 append( "Sparkline" ).
							 append( '_' ).
							 append( stem ).
							 append( '_' ).
							 append( IndexFormatter.format( nesting ) ).
							 append( '_' ).
							 append( IndexFormatter.format( current ) ).
							 append( '.' ).toString();

			name = new StringBuilder().append( name ).append( LayoutHelper.extensionFor( options.getImageFormat() ) ).toString();

			String path = context.resolveName( name );

			UrlRequest req = new UrlRequest();
			req.writing = true;
			req.path = path;

			context.writer.begin( req );
			part.saveTo( req.getOutputStream(), options.getImageFormat() );
			context.writer.end( req );

			return context.toPath( req );
		}

		// in memory: the image is returned as an encoded string
		BytesInput bytes = NumberConverter.getPool().acquire();

		try
		{
			part.saveTo( bytes, options.getImageFormat() );
			return AdjustmentScaler.fromBytes( bytes.getBuffer(), 0, (int)bytes.size() );
		}
		finally
		{
			if( bytes != null )
				bytes.close();
		}

	}

	/**
	 * Starts from the context's maximum used row and only raises it, from trailing stored rows,
	 * the last merged box and drawings; the result is capped at 1048575.
	 */
	private int computeLastRow()
	{
		ContextHost h = sheet.getContext();
		boolean[] hRows;
		int last = h.getMaxUsedRow();
		// hRows marks hidden getRowInfos entries by index, sized one past the last entry's index;
		// below, these indexes are compared with cell columns.
		int l = h.getRowInfos().getCount() > 0 ? h.getRowInfos().getAt( h.getRowInfos().getCount() - 1 ).getIndex() + 1 : 1;
		hRows = new boolean[ l ];

		int hidden = 0;

		for( Iterator itr = h.getRowInfos().iterator(); itr.hasNext(); )
		{
			RowInfo rInfo = (RowInfo)itr.next();

			if( rInfo.isHidden() )
			{
				hRows[ rInfo.getIndex() ] = true;
				hidden++;
			}
		}

		// Stored rows are scanned from the end, stopping at the first row at or below last, so
		// only rows past the used row count and the first qualifying one wins.
		for( int i = h.getRowData().getCount() - 1; i >= 0; i-- )
		{
			RowData row = h.getRowData().getRow( i );

			if( row.getIndex() <= last )
				break;

			// A row whose isDefined is false moves last to it, unless the mode-1 test below passes
			// over it and the scan goes on.
			if( !row.isDefined() )
			{
				// a far row whose cells all sit in hidden columns does not count
				if( row.getIndex() > 4096 && context.options.getMode() == 1 && row.getCellCount() < hidden )
				{
					// lastHidden stays true only when each cell's column is inside hRows and
					// marked; a column past hRows counts as shown. With entries 2 and 3 hidden, a
					// row with cells at 2 and 3 is passed over, while a cell at 7 keeps it.
					boolean lastHidden = true;

					for( CellData cell : (Iterable<CellData>)row )
					{
						int index = cell.getColumn();

						if( index >= hRows.length || !hRows[ index ] )
						{
							lastHidden = false;
							break;
						}
					}

					if( lastHidden )
						continue;
				}

				last = row.getIndex();
				break;
			}

			// Other rows count only when their index is below last + 32 and hasVisibleDrawing
			// finds a styled cell passing isValidCell.
			if( row.getIndex() < last + 32 && hasVisibleDrawing( row ) )
			{
				last = row.getIndex();
				break;
			}
		}

		// Only the last merged box in the collection is checked, and only when its end row is
		// within the context's row limit.
		if( h.mergedBoxes != null && h.mergedBoxes.getCount() > 0 )
		{
			BoxCollection boxes = h.mergedBoxes;
			Box b = boxes.getBox( boxes.getCount() - 1 );

			if( last < b.lastRow &&
				b.lastRow <= h.getRowLimit() )
				last = b.lastRow;

		}

		if( sheet.hasDrawings() )
		{
			Iterator itr = sheet.drawings.iterator();

			while( itr.hasNext() )
			{
				BasePart part = (BasePart)itr.next();

				if( part.isInGroup() )
					continue;

				int v = 0;

				// Kind 25 parts contribute their owner comment's row, other parts their bottom
				// row; grouped parts are skipped.
				switch( part.getKind() )
				{
					case 25:
						v = ((CommentShape)part).getOwnerComment().getRow();
						break;
					default:
						v = part.getBottomRow();
						break;
				}

				if( v > last )
					last = v;
			}

		}

		return last > 1048575 ? 1048575 : last;
	}

	private boolean hasVisibleDrawing(RowData row)
	{
		for( CellData cell : (Iterable<CellData>)row )
		{
			if( !cell.isStyled() ||
				!isValidCell( cell.getColumn(), cell.getStyleIndex(), sheet.workbook.getDefaultStyle() ) )
				continue;

			return true;
		}


		return false;
	}

	/**
	 * Scans each stored row's cells from the last back and keeps the furthest column found, then
	 * widens for merged boxes and drawings, capping at 16383.
	 */
	private int computeLastColumn() throws Exception
	{
		ContextHost host = sheet.getContext();
		RowData row;
		CellData cell;
		int lastColumn = 0;

		for( int i = 0; i < host.getRowData().getCount(); i++ )
		{
			row = host.getRowData().getRow( i );
			int lastCell = -1;

			for( int j = row.getCellCount() - 1; j >= 0; j-- )
			{
				cell = row.getCell( j );

				if( lastCell == -1 )
					lastCell = cell.getColumn();

				// A cell whose type is not 1, when widths are not fixed, gives the row's candidate
				// column, possibly pushed right by text overflow, and ends that row's scan; with
				// fixed widths such cells are passed over.
				if( cell.getType() != 1 )
				{
					if( !context.options.isFixedWidth() )
					{
						int curColumn;
						curColumn = cell.getColumn();

						CellStyle cellStyle = cell.getStyle();

						// Overflow is measured only for cells of type 8 with a non-plain style:
						// rich runs add their widths, multi-line text takes its widest line, and
						// other text is measured once.
						if( !cellStyle.isPlain() && cell.getType() == 8 )
						{
							String value = cell.getStringValue();
							int width = 0;

							if( cell.hasRichParts() )
							{
								ArrayList parts = cell.getRichParts();

								for( int k = 0; k < parts.size(); k++ )
								{
									RichPart part = (RichPart)parts.get( k );
									// Each run's measured width is also stored back on the
									// RichPart.
									part.width = context.getMeasurer().measureRun( part.fontId, part.text );
									width += part.width;
								}
							}
							else if( value.indexOf( '\n' ) != -1 )
							{
								String[] lines = StringComparer.split( value, '\n' );

								for( int k = 0; k < lines.length; k++ )
								{
									int lineWidth = context.getMeasurer().measureText( cellStyle, lines[k] );

									if( lineWidth > width )
										width = lineWidth;
								}

							}
							else
								width = context.getMeasurer().measureText( cellStyle, value );

							// getHeightAt for the cell's column serves as the available width;
							// zero turns off the overflow check.
							int cellWidth = getHeightAt( curColumn );

							// text wider than its column spills into the following columns
							if( ( cellWidth != 0 && width > cellWidth ) && !row.isHidden() && lastColumn < curColumn + 128 )
							{
								// change starts as the next column, 0 and the excess width (halved
								// for format code 1802); after widthRule.apply, change[0] is read
								// back as the furthest column reached.
								int[] change = new int[3];
								change[0] = curColumn + 1;
								change[1] = 0;
								change[2] = width - cellWidth;

								if( cellStyle.getFormatCode() == 1802 )
									change[2] /= 2;

								cell.autoFit.widthRule.apply( change );

								// A moved change[0] is capped at 128 columns past the cell.
								// Otherwise, in mode 1, it drops by one per hidden entry with
								// positive width between the cell and change[0], bounded by the
								// last entry index. Cell at 5, change[0] 9, entries 7 and 8
								// hidden: the candidate becomes 7.
								if( change[0] > curColumn )
								{
									if( change[0] > curColumn + 128 )
										change[0] = curColumn + 128;
									else if( context.options.getMode() == 1 )
									{
										int len = Math.min( change[0], host.getRowInfos().getCount() - 1 );

										for( int k = curColumn + 1; k <= len; k++ )
										{
											if( host.getRowInfos().get( k ).isHidden() && host.getRowInfos().get( k ).getWidth() > 0.0f )
												change[0]--;
										}

									}

									curColumn = change[0];
								}

							}

						}

						if( lastColumn < curColumn )
							lastColumn = curColumn;

						// Ends the backward scan of this row after its last qualifying cell.
						break;
					}
				}
				else if( lastColumn < cell.getColumn() &&
						 isValidCell( cell.getColumn(), cell.getFormatIndex(), context.getDefaultStyle() ) )
				{
					// Type 1 cells count only when further right and their format index passes
					// isValidCell against the context's default style.
					lastColumn = cell.getColumn();
					break;
				}
			}

		}

		// A merged box extends the result to its last column when the style at its last cell
		// passes isValidCell.
		if( host.mergedBoxes != null )
		{

			for( int i = 0; i < host.mergedBoxes.getCount(); i++ )
			{
				Box b = host.mergedBoxes.getBox( i );

				if( lastColumn < b.lastColumn &&
					lastColumn <= sheet.getSheetBook().getMaxRow() )
				{
					if( hasDrawingIn( b ) )
						lastColumn = b.lastColumn;
				}

			}

		}

		// Drawings other than comment shapes, with non-zero bounds and not grouped, extend the
		// result to their right column, capped at 16383.
		if( sheet.hasDrawings() )
		{
			for( int i = 0; i < sheet.drawings.getCount(); i++ )
			{
				BasePart part = sheet.drawings.getDrawing( i );

				if( part instanceof CommentShape )
					continue;

				if( part.getBounds().getWidth() == 0.0f || part.getBounds().getHeight() == 0.0f )
					continue;
				else if( part.isInGroup() )
					continue;

				int maxColumn = part.getRightColumn();

				if( maxColumn > lastColumn )
					lastColumn = maxColumn > 16383 ? 16383 : maxColumn;

			}

		}

		return lastColumn > 16383 ? 16383 : lastColumn;
	}

	/**
	 * Takes a style index from getSpanBetween at the box's last row and column and tests it with
	 * isValidCell against the workbook default style.
	 */
	private boolean hasDrawingIn( Box b )
	{
    	int cell = sheet.getContext().getSpanBetween( b.lastRow, b.lastColumn );
		CellStyle def = sheet.workbook.getDefaultStyle();

    	return isValidCell( b.lastColumn, cell, def );
    }

	/**
	 * True only for columns below 5000 with a non-negative style index whose style in the context
	 * table equals def under LayoutHelper.sameStyle. Only true results are cached, keyed by style
	 * index, so a cached index returns true without consulting def again; misses are evaluated on
	 * every call.
	 */
	@SuppressWarnings("unchecked")
	boolean isValidCell( int column, int styleIndex, CellStyle def )
	{
    	if( column < 5000 && styleIndex >= 0 )
    	{
    		Object obj = styleCache.get( styleIndex );

			if( obj != null )
				return true;

    		CellStyle style = context.styleTable.getStyle( styleIndex );

    		if( style == null )
    			return false;
    		else
    		{
				boolean result = LayoutHelper.sameStyle( style, def );

    			if( result )
    				styleCache.put( styleIndex, FeatureFlags.MATCHED );

    			return result;
    		}

    	}

		return false;

    }

	/**
	 * Copies index, outline level and point height and takes the height from getHeightAt; a hidden
	 * entry gets height 0. defaultRow is set when the level is 15 and the height equals the
	 * context default.
	 */
	private ColumnLayout buildRowInfo(RowInfo info)
	{
		ColumnLayout item = new ColumnLayout();
		item.index = info.getIndex();
		item.level = info.getOutlineLevel();
		item.pointHeight = info.getPointHeight();
		item.height = getHeightAt( info.getIndex() );

		if( info.isHidden() )
		{
			item.hidden = true;
			item.height = 0;
		}

		if( info.getOutlineLevel() == 15 &&
			item.height == sheet.getContext().getDefaultHeight() )
			item.defaultRow = true;

		return item;
	}

	/**
	 * Layout for an index with no stored entry: level 15, the default sizes, marked as defaultRow.
	 */
	private ColumnLayout createDefaultRowInfo(int index)
	{
		ColumnLayout item = new ColumnLayout();
		item.index = index;
		item.level = 15;
		item.pointHeight = sheet.getDefaults().getDefaultRowHeight();
		item.height = sheet.getContext().getDefaultHeight();
		item.defaultRow = true;

		return item;
	}

	/**
	 * findIndex gives a negative value for an index with no stored entry, which then gets the
	 * default layout.
	 */
	private ColumnLayout getRowInfo(int index)
	{
		int i = sheet.getContext().getRowInfos().findIndex( index );

		if( i < 0 )
			return createDefaultRowInfo( index );
		else
			return buildRowInfo( sheet.getContext().getRowInfos().getAt( i ) );
	}

	// groups neighbouring columns with equal layout into spans
	private void buildRowLayout()
	{
		// Adjacent items that canMerge are folded into the first by raising its span, each
		// finished run is appended to cellRanges, and the final run after the loop. In mode 1
		// hidden items are skipped, so runs can join across hidden indexes.
		ColumnLayout item = null, span = null;
		int sz = 0;
		int start = 0;

		if( isFixed() )
			start = getFixedRegion().firstColumn;

	    ColumnLayout maxLayout = null;

		for( int i = start; i <= lastColumn; i++ )
		{
			item = getRowInfo( i );

			if( item.hidden && context.options.getMode() == 1 )
				continue;

			if( span != null && span.canMerge( item ) )
				span.span++;
	    	else
	        {
	             if( span != null )
	        	     ContinuationWriter.add( cellRanges, span );

		         span = item;
	          }

			// columnFlags records an item's index when it ends beyond the last shown item seen
			// with a span above 1.
			if( maxLayout != null && !maxLayout.hidden )
			{
				if( maxLayout.index + maxLayout.span < item.index + item.span)
					columnFlags.put( item.index, true );
			}

			if( item.span > 1 )
				maxLayout = item;
	     }

	     if( span != null )
	     {
         		ContinuationWriter.add( cellRanges, span );
	     }
	}

	long getSequence()
	{
		return sequence;
	}

	@SuppressWarnings("unchecked")
	ArrayList getCellRanges()
	{
		return cellRanges;
	}

	/**
	 * Column runs from buildRowLayout, returned as they are by getCellRanges.
	 */
	private ArrayList<ColumnLayout> cellRanges = new ArrayList<>();


	HashMap savedState;
	int detailLevel;
	/**
	 * Autofilters waiting for the row where their box starts.
	 */
	ArrayList<AutoFilter> shapes;
	/**
	 * Keyed by column index; set by buildRowLayout.
	 */
	HashMap columnFlags;
	ArrayList headers;


	/**
	 * Appends the entry unless one with a matching key is already present, so the first entry
	 * added for a key is kept.
	 */
	static void addUnique(PdfFormat entry, ArrayList entries)
	{
		boolean update = false;

		for( int i = entries.size() - 1; i >= 0; i-- )
		{
			PdfFormat other = (PdfFormat)entries.get( i );

			if( other.key.matches( entry.key ) )
			{
				update = true;
				break;
			}
		}

		if( !update )
			ContinuationWriter.add( entries, entry );
	}

	/**
	 * Both sources are read from their last element to their first, sheet formats before the
	 * parsed formats for this sheet index, so on a key clash the sheet's later entry survives. The
	 * result is sorted by FormatComparator; collectHyperlinksFor stops at the first link starting
	 * below the row and depends on this order.
	 */
	@SuppressWarnings("unchecked")
	private void buildHyperlinks()
	{
		PdfOptions sheetFormats = sheet.formats;
		PdfOptions parsedFormats = context.formatsBySheet[sheetIndex];

		int a = sheetFormats.getCount();
		int b = parsedFormats == null ? 0 : parsedFormats.getCount();

		// With both sources empty hyperlinks stays null and createRenderPage skips the lookup.
		if( a + b == 0 )
		{
			hyperlinks = null;
			return;
		}


		ArrayList totalFormats = new ArrayList();

		for( int i = a - 1; i >= 0; i-- )
			addUnique( sheetFormats.getFormat( i ), totalFormats );

		if( parsedFormats != null )
			for( int i = parsedFormats.getCount() - 1; i >= 0; i-- )
				addUnique( parsedFormats.getFormat( i ), totalFormats );

		Collections.sort( totalFormats, new FormatComparator() );
		hyperlinks = new ArrayList<PdfFormat>( totalFormats.size() );

		for( int i = 0; i < totalFormats.size(); i++ )
			ContinuationWriter.add( hyperlinks, totalFormats.get( i ) );
	}

	/**
	 * Resolves each entry of the context's format list to a sheet name and box through
	 * single-element arrays used as out parameters. It keeps the boxes whose name equals this
	 * sheet's and sorts them with BoxComparator(0). When none match, namedRanges keeps its
	 * previous value.
	 */
	@SuppressWarnings("unchecked")
	private void buildNamedRanges()
	{
		ArrayList list = context.getFormatList();
		int c = list.size();
		if( c == 0 )
		{
			namedRanges = null;
			return;
		}

		int i = 0;
		Box[] boxes = new Box[c];
		int index = 0;

		for( i = 0; i < c; i++ )
		{
			String ns = null;
			Box range = null;
			PdfFormat entry = (PdfFormat)list.get( i );
			String[] sar = new String[] { ns };
			Box[] bar = new Box[] { range };
			boolean bResult = LayoutHelper.resolveFormatName( context.bookModel.getSheets(), entry, sar, bar );
			ns = (String)sar[ 0 ];
			range = (Box)bar[ 0 ];

			if( bResult &&
				StringComparer.equalsName( ns, sheet.getName() ) )
			{
				boxes[index] = range;
				index++;
			}

		}

		if( index == 0 )
			return;

		Arrays.sort( boxes, 0, index, new BoxComparator( 0 ) );
		namedRanges = new ArrayList<Box>( index );

		for( i = 0; i < index; i++ )
			ContinuationWriter.add( namedRanges, boxes[i] );

	}

	/**
	 * Merged boxes become Span objects in a list kept sorted by BoxComparator(1). A box whose
	 * first stored row is hidden is split by splitRegions, and with several pieces the last
	 * piece's head is set to the first.
	 */
	@SuppressWarnings("unchecked")
	private void buildSpans()
	{
		BoxCollection boxes = sheet.getContext().mergedBoxes;

		BoxComparator comparer;
		comparer = new BoxComparator( 1 );

		int endIndex = boxes.getCount();

		if( endIndex == 0 )
		{
			spans = null;
			return;
		}

		spans = new ArrayList<Span>();

		for( int i = 0; i < endIndex; i++ )
		{
			Box box = boxes.getBox( i );

			if( isRegionHidden( box ) )
			{
				Box copy = Box.copyOf( box );

				ArrayList<Box> tmp = splitRegions( copy);
				int lenBox = tmp.size();
				Span firstSpan = null;

				for( int j = 0; j < lenBox; j++ )
				{
					Box tmpBox = tmp.get( j );
					Span span = new Span(tmpBox);
					insertSpan(span, comparer);

					if( j == 0 )
						firstSpan = span;
					else if( j == lenBox - 1 && lenBox > 1 )
						span.head = firstSpan;

				}

			}
			else
			{
				Span span = new Span(box);
				insertSpan( span, comparer );
			}
		}

	}

	/**
	 * The list must already be sorted by comparer. A span equal to one present is dropped;
	 * otherwise it goes in at -(result) - 1, keeping the order. A result of -3 inserts at index 2.
	 */
	@SuppressWarnings("unchecked")
	private void insertSpan(Span span, Comparator comparer)
	{
		int test = Collections.binarySearch( spans, span, comparer );

		if( test > -1 )
			return;

		spans.add(-test - 1, span);
	}

	/**
	 * Sorted merged-cell spans, trimmed by each createRenderPage call and null when none remain.
	 */
	ArrayList<Span> spans;

	/**
	 * Gives the renderer every span covering its row. Single-row spans are removed once used, and
	 * spans ending above the row are removed. The scan stops at the first span starting below the
	 * row. spanEnd becomes the furthest last row among covering spans, or the row itself.
	 */
	@SuppressWarnings("unchecked")
	private void collectSpansFor(RowRenderer render)
	{
		int row = render.rowIndex;
		Box box;

		int end = row;
		int spanEnd = -1;

		render.spans = new ArrayList<>( spans.size() );

		for( int i = 0; i < spans.size(); i++ )
		{
			Span span = (Span)spans.get( i );
			box = span.box;

			if( ( row >= box.firstRow && row <= box.lastRow ) )
			{
				// A span starting left of the last appended span's end column goes in front of the
				// first collected span with a greater first column, keeping render.spans ordered
				// by column.
				if( box.firstColumn < spanEnd )
				{
					for( int j = 0; j < render.spans.size(); j++ )
					{
						if( ( (Span)render.spans.get( j ) ).box.firstColumn > box.firstColumn )
						{
							render.spans.add( j, span );
							break;
						}

					}

				}
				else
				{
					render.spans.add( span );
					spanEnd = box.lastColumn;
				}

				if( box.firstRow == box.lastRow )
					spans.remove( i-- );
				else if( box.lastRow > end )
					end = box.lastRow;
			}
			else if( row < box.firstRow )
				 break;
			else if( row > box.lastRow )
				spans.remove( i-- );

		}

		render.spanEnd = end;


		if( spans.size() == 0 )
			spans = null;
	}



	/**
	 * A named range goes only to the first row it covers and is then removed; ranges ending above
	 * the row are dropped too.
	 */
	@SuppressWarnings("unchecked")
	private void collectRangesFor(RowRenderer render)
	{
		int row = render.rowIndex;
		Box range;

		render.namedRanges = new ArrayList<>( namedRanges.size() );

		for( int i = 0; i < namedRanges.size(); i++ )
		{
			range = (Box)namedRanges.get( i );

			if( row >= range.firstRow && row <= range.lastRow )
			{
				ContinuationWriter.add( render.namedRanges, range );
				namedRanges.remove( i-- );
			}
			else if( row < range.firstRow )
				break;
			else if( row > range.lastRow )
				namedRanges.remove( i-- );

		}

		if( namedRanges.size() == 0 )
			namedRanges = null;
	}

	/**
	 * Moves at most one autofilter per call, the first whose box starts on this row.
	 */
	@SuppressWarnings("unchecked")
	private void collectShapesFor(RowRenderer render)
	{
		int row = render.rowIndex;
		AutoFilter autoFilter;

		for( int i = 0; i < shapes.size(); i++ )
		{
			autoFilter = (AutoFilter)shapes.get( i );

			if( autoFilter.box.firstRow == row )
			{
				if( render.autoFilters == null )
					render.autoFilters = new ArrayList<>();

				render.autoFilters.add( autoFilter );
				shapes.remove( i );
				break;
			}
		}

	}

	/**
	 * Sorted links not yet handed to a row; null when none remain.
	 */
	private ArrayList<PdfFormat> hyperlinks = null;

	/**
	 * Links with blank text are skipped but stay in the list. A covering link moves to the
	 * renderer on the first row it covers; when its key matches the previously added link, only
	 * its text is copied onto that one.
	 */
	@SuppressWarnings("unchecked")
	private void collectHyperlinksFor(RowRenderer render)
	{
		int row = render.rowIndex;
		PdfFormat link;

		render.hyperlinks = new ArrayList<>( hyperlinks.size() );

		for( int i = 0; i < hyperlinks.size(); i++ )
		{
			link = (PdfFormat)hyperlinks.get( i );

			if( StringComparer.isBlank( link.text ) )
				continue;

			Box range = link.getBox();

			if( row >= range.firstRow && row <= range.lastRow )
			{
				boolean bAdd = true;

				if( render.hyperlinks.size() > 0 )
				{
					PdfFormat last = (PdfFormat)render.hyperlinks.get( render.hyperlinks.size() - 1 );

					if( last.key.matches( link.key ) )
					{
						last.text = link.text;
						bAdd = false;
					}

				}

				if( bAdd )
					ContinuationWriter.add( render.hyperlinks, link );

				hyperlinks.remove( i-- );
			}
			else if( row < range.firstRow )
				break;
			else if( row > range.lastRow )
				hyperlinks.remove( i-- );

		}

		if( hyperlinks.size() == 0 )
			this.hyperlinks = null;
	}

	/**
	 * Pictures starting on this row move to the renderer, and pictures starting on earlier rows
	 * are dropped. A later picture moves here when one of this row's spans contains its start row
	 * and start column. The scan stops at the first later picture if spanEnd is less than its
	 * start or the row has no spans.
	 */
	@SuppressWarnings("unchecked")
	private void collectPicturesFor(RowRenderer render)
	{
		int row = render.rowIndex;

		render.pictures = new ArrayList<>();

		for( int i = 0; i < pictures.size(); i++ )
		{
	        PictureEntry pic = (PictureEntry)pictures.get( i );

	        if( row == pic.getRowStart() )
	        {
	        	pictures.remove( i-- );
	        	ContinuationWriter.add( render.pictures, pic );
	        }
	        else if ( row < pic.getRowStart() )
	        {
	        	// a later picture belongs here when a span of this row covers it
	        	if( render.spanEnd < pic.getRowStart() || render.spans == null)
	        		break;

	        	for( int spanIndex = 0; spanIndex < render.spans.size(); spanIndex++ )
	        	{
					Box range = ( (Span)render.spans.get( spanIndex ) ).box;

					if( range.firstRow <= pic.getRowStart() &&
						( range.lastRow >= pic.getRowEnd() ||
						  ( range.lastRow >= pic.getRowStart() && range.lastRow < pic.getRowEnd() ) ) &&
						range.firstColumn <= pic.getColumnStart() &&
						( range.lastColumn >= pic.getColumnEnd() ||
						  (range.lastColumn < pic.getColumnEnd() && range.lastColumn >= pic.getColumnStart()) ) )
					{
						pictures.remove( i-- );
		        		ContinuationWriter.add( render.pictures, pic );
					}

	        	}

	        }
	        else if ( row > pic.getRowStart() )
	        {
	        	pictures.remove( i-- );
	        }

		}

		if (pictures.size() == 0 )
			pictures = null;
	}


	/**
	 * HTML output gets a CellHtmlRenderer, other output a RowRenderer. Spans are collected before
	 * pictures because collectPicturesFor reads render.spans and render.spanEnd. Each collector
	 * runs only while its list is non-null, as collectors null a list once it empties.
	 */
	RowRenderer createRenderPage(RowData row, int colIndex, int render) throws Exception
	{
		RowRenderer pane = null;

	    if( context.options.isHtml() )
	        pane = new CellHtmlRenderer( context, this, row, colIndex, context.options, render );
	    else
	        pane = new RowRenderer(context, this, row, colIndex, context.options, render);

	    if (spans != null)
	        collectSpansFor( pane );

	    if (hyperlinks != null)
	        collectHyperlinksFor( pane );

	    if (namedRanges != null)
	        collectRangesFor( pane );

	    if (pictures != null)
	    	collectPicturesFor( pane );

	    if (shapes != null)
	    	collectShapesFor( pane );

	    return pane;
	}

	int getWidthBetween(int start, int stop)
	{
		int size = getSheet().getContext().getRowData().widthTable.sumBetween( start, stop );
	    return size;
	}

	int getHeightBetween(int start, int stop)
	{
		int size = sheet.getContext().heightTable.sumBetween( start, stop );
		return size;
	}

	/**
	 * The same heightTable lookup serves as the column width in computeLastColumn.
	 */
	int getHeightAt(int index)
	{
	    return sheet.getContext().heightTable.heightAt( index );
	}

	// counts leading undefined rows, stopping at the first one holding a picture
	int countVisibleRows(int start, int end)
	{
		// Counts rows from start while getRow returns null or a row with isDefined true; the first
		// other row ends the count. A stored row on which a picture starts returns the count
		// without it: with start 10 and a picture at row 12, rows 10 and 11 give 2. head remembers
		// where the ordered picture scan left off.
		int index, cnt = 0;
	    RowData row;
	    int head = 0;

	    for( index = start; index < end; index++ )
	    {
	        row = sheet.getContext().getRowData().getRow( index );

	        if( row == null || row.isDefined() )
	        {
	            if( pictures != null && row != null )
	            {
	                for (int picIndex = head; picIndex < pictures.size(); picIndex++ )
	                {
	                    PictureEntry pic = (PictureEntry)pictures.get( picIndex );

	                    if( pic.getRowStart() > row.getIndex() )
	                        break;

	                    head = picIndex;

	                    if( pic.getRowStart() == row.getIndex() )
	                        return cnt;
	                }

	            }

	            cnt++;
	        }
	        else
	            break;

	    }

	    return cnt;
	}

	/**
	 * Drops every collection built here; sheet and context stay referenced, and methods reading
	 * the cleared fields, such as isValidCell or createRenderPage, must not run afterwards.
	 */
	@Override
	public void dispose()
	{
		styleCache = null;
		cellCache = null;
		recentPictures = null;
		spans = null;
		hyperlinks = null;
		namedRanges = null;
		pictures = null;
		shapes = null;
		cellRanges = null;
		cellMap = null;
		savedState = null;
		pendingItems = null;
		columnFlags= null;
		headers = null;

	}



	/**
	 * Limits above which limitDetailLevel forces detail level 2.
	 */
	final static int MAX_ROWS = 100000, MAX_COLS = 2000;


}
