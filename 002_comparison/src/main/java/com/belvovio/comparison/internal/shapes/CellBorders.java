/*
 * Keeps the fill and six line links of one table cell, and keeps the shared edges of adjacent
 * cells in step. initLinks creates the links and subscribes one handler to the left, top, right
 * and bottom links. createData packs those same instances into a CellBordersData snapshot. When
 * one of the four outer links changes, onElementChanged copies it onto the facing edge of each
 * neighbouring cell. detachListeners and attachListeners switch that propagation off and back on.
 */
package com.belvovio.comparison.internal.shapes;

class CellBorders extends ChangeNotifier implements VersionedSource<Object>, SlideParts
{
	/**
	 * One handler instance serves all four outer links, so the add and remove calls in initLinks,
	 * detachListeners and attachListeners all act on the same object.
	 */
	private final ElementChangeListener listener = new ElementChangeListener()
	{
		@Override
		public void onElementChanged(ElementListener sender)
		{
			CellBorders.this.onElementChanged(sender);
		}
	};

	private NodeListener fill;
	private ElementListener left;
	private ElementListener top;
	private ElementListener right;
	private ElementListener bottom;
	private ElementListener diagonalDown;
	private ElementListener diagonalUp;
	
	private TableCell cell;

	CellBorders(Nestable parent)
	{
		super(parent);
		// The parent must be a TableCell; the cast throws otherwise, and every later neighbour
		// lookup goes through this field.
		cell = (TableCell)parent;
	}
	
	@Override
	void initLinks()
	{
		this.fill = new NodeListener(this);
		this.left = new ElementListener(this);
		this.top = new ElementListener(this);
		this.right = new ElementListener(this);
		this.bottom = new ElementListener(this);
		this.diagonalDown = new ElementListener(this);
		this.diagonalUp = new ElementListener(this);

		
		// Only the four outer edges are subscribed, so the fill and the two diagonals never cause
		// propagation.
		this.left.changed.add(listener);
		this.top.changed.add(listener);
		this.right.changed.add(listener);
		this.bottom.changed.add(listener);
	}

	@Override
	Object createData()
	{
		// The snapshot gets these very link objects, not copies, so edits made through either view
		// reach the same links.
		return new CellBordersData(getParent(), fill, left, top, right, bottom, diagonalDown, diagonalUp);
	}

	final CellBordersData getData()
	{
		return (CellBordersData)getDataSource().getData();
	}

	/**
	 * Each accessor validates the data source, then returns the field set in initLinks:
	 * getSlideMaster, getNotesMaster, getHandoutMaster and getLayout return left, top, right and
	 * bottom, and getTheme and getNotesTheme return the two diagonals.
	 */
	@Override
	public final IFill getPresentation()
	{
		getDataSource().ensureValid();
		return fill;
	}

	@Override
	public final LineFormat3 getSlideMaster()
	{
		getDataSource().ensureValid();
		return left;
	}

	@Override
	public final LineFormat3 getNotesMaster()
	{
		getDataSource().ensureValid();
		return top;
	}

	@Override
	public final LineFormat3 getHandoutMaster()
	{
		getDataSource().ensureValid();
		return right;
	}

	@Override
	public final LineFormat3 getLayout()
	{
		getDataSource().ensureValid();
		return bottom;
	}

	@Override
	public final LineFormat3 getTheme()
	{
		getDataSource().ensureValid();
		return diagonalDown;
	}

	@Override
	public final LineFormat3 getNotesTheme()
	{
		getDataSource().ensureValid();
		return diagonalUp;
	}
	
	final CellFormat getCellFormat()
	{
	    // Unlike the accessors, this calls ensureUpToDate, then reads the format through the
	    // CellBordersData snapshot.
	    getDataSource().ensureUpToDate();
	    return getData().getFormat();
	}
	
	// Copies a changed outer border onto the facing border of the neighbouring cells.
	final void onElementChanged(ElementListener source)
	{ 
	    // A merged cell never propagates its edges.
	    if (cell.isMerged())
	        return;
	    
	    // Fill type 0 or -1 stops here, so the -1 writes made below end at this check if they
	    // raise a change in another cell.
	    if (source.getFillFormat().getFillType() == 0 || source.getFillFormat().getFillType() == -1)
	        return;

        // source is one of four distinct fields, so at most one branch below runs, and each early
        // return skips only its own branch.
        if (source == left)
        {
            // A cell in column 0 has no left neighbour.
            if (cell.getFirstColumnIndex() < 1)
                return;
            
            // Walks each row the cell spans. Example: a cell at column 2, row 3 with row span 2
            // visits neighbours (1,3) and (1,4). For i = 1 it first sets the left edge of (2,4) to
            // fill type -1.
            for (int i = 0; i < cell.getRowSpan(); i++)
            {
                if (i > 0)
                    cell.getTable().getCell(cell.getColumn().getIndex(), cell.getRow().getIndex() + i).getBorders().getSlideMaster().getFillFormat().setFillType((byte)-1);
                
                TableCell x = cell.getTable().getCell(cell.getColumn().getIndex() - 1, cell.getRow().getIndex() + i);
                if (x != null)
                {
                    // If the neighbour's merge root lies in this same row, the copy goes to the
                    // root's right edge; otherwise it goes to the neighbour's own right edge.
                    if (x.getMergeRoot().getRow().getIndex() == cell.getRow().getIndex() + i)
                        ((ElementListener)x.getMergeRoot().getBorders().getHandoutMaster()).copyFrom(source);
                    else
                        ((ElementListener)x.getBorders().getHandoutMaster()).copyFrom(source);
                }
            }
        }
        
        if (source == top)
        {
            // A cell in row 0 has nothing above it.
            if (cell.getFirstRowIndex() < 1)
                return;
            
            // Same pattern as the left branch, but it steps along the spanned columns and copies
            // onto the bottom edge of the cell above, choosing the merge root when its column
            // matches.
            for (int i = 0; i < cell.getColSpan(); i++)
            {
                if (i > 0)
                    cell.getTable().getCell(cell.getColumn().getIndex() + i, cell.getRow().getIndex()).getBorders().getNotesMaster().getFillFormat().setFillType((byte)-1);
                
                TableCell x = cell.getTable().getCell(cell.getColumn().getIndex() + i, cell.getRow().getIndex() - 1);
                if (x != null)
                {
                    if (x.getMergeRoot().getColumn().getIndex() == cell.getColumn().getIndex() + i)
                        ((ElementListener)x.getMergeRoot().getBorders().getLayout()).copyFrom(source);
                    else
                        ((ElementListener)x.getBorders().getLayout()).copyFrom(source);
                }
            }
        }
        
        if (source == right)
        {
            // A cell whose first column is the table's last column has no right neighbour.
            if (cell.getFirstColumnIndex() >= cell.getTable().getColumns().size() - 1)
                return;
            
            for (int i = 0; i < cell.getRowSpan(); i++)
            {
                if (cell.getColSpan() > 1)
                    cell.getTable().getCell(cell.getColumn().getIndex() + cell.getColSpan() - 1, cell.getRow().getIndex() + i).getBorderTop().getFillFormat().setFillType((byte)-1);
 
                // The neighbour sits just past the span, at column index plus column span, and is
                // looked up only while that stays inside the table. Example: a cell at column 1
                // spanning 2 columns in a 4-column table copies onto the left edge of the cell in
                // column 3.
                if (cell.getColumn().getIndex() + cell.getColSpan() < cell.getTable().getColumns().size()) 
                {
                    TableCell x = cell.getTable().getCell(cell.getColumn().getIndex() + cell.getColSpan(), cell.getRow().getIndex() + i);
                    if (x != null)
                        ((ElementListener)x.getBorders().getSlideMaster()).copyFrom(source);
                }
            }
        }
        
        if (source == bottom)
        {
            // Mirrors the right branch for rows: nothing happens below the last row, and the cell
            // at row index plus row span receives the change on its top edge.
            if (cell.getFirstRowIndex() >= cell.getTable().getRows().size() - 1)
                return;
            
            for (int i = 0; i < cell.getColSpan(); i++)
            {
                if (cell.getRowSpan() > 1)
                    cell.getTable().getCell(cell.getColumn().getIndex() + i, cell.getRow().getIndex() + cell.getRowSpan() - 1).getBorderBottom().getFillFormat().setFillType((byte)-1);
 
                if (cell.getRow().getIndex() + cell.getRowSpan() < cell.getTable().getRows().size()) 
                {
                    TableCell x = cell.getTable().getCell(cell.getColumn().getIndex() + i, cell.getRow().getIndex() + cell.getRowSpan());
                    if (x != null)
                        ((ElementListener)x.getBorders().getNotesMaster()).copyFrom(source);
                }
            }
        }
	}
	
	/**
	 * Removes the shared handler from the four outer links so later edits to them stay local; pair
	 * each call with attachListeners, which adds the handler back.
	 */
	final void detachListeners()
	{
		getDataSource().ensureValid();

		
		this.left.changed.remove(listener);
		this.top.changed.remove(listener);
		this.right.changed.remove(listener);
		this.bottom.changed.remove(listener);
	}
	
	final void attachListeners()
	{
		getDataSource().ensureValid();
		
		this.left.changed.add(listener);
		this.top.changed.add(listener);
		this.right.changed.add(listener);
		this.bottom.changed.add(listener);
	}
}
