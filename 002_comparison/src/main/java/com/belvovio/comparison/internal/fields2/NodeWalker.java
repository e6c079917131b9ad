package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ObjectStack;

/**
 * A stateful helper class which tracks the current position inside a table and generates missing 
 * pad cells.
 
 */
abstract class NodeWalker
{
    protected abstract void onNodeBegin(Table table) throws Exception;

    protected abstract void onRunBegin(TableRow row) throws Exception;

    protected abstract void onRowBegin(TableRow row) throws Exception;

    protected abstract void onNodeEnd(Table table) throws Exception;

    protected abstract void onPadSkip() throws Exception;

    protected abstract void onPadWrite() throws Exception;

    /**
     * Stack of NodeCursor objects, one per table being walked; the top is the innermost table.
     */
    private ObjectStack scopes;
    private boolean trackPadding;

    /**
     * Initializes a new instance of the {@link NodeWalker} class.
     
     * @param trackPadding Whether a new table scope is pushed for rows and cells of another table.
     */
    protected NodeWalker(boolean trackPadding)
    {
        this.trackPadding = trackPadding;
        scopes = new ObjectStack();
    }

    /**
     * Registers the beginning of the {@link Table} node.
     
     * @param table The table node.
     */
    final void enter(Table table) throws Exception
    {
        // Each enter must be paired with an exit, which pops this scope; an unpaired call leaves
        // the wrong cursor on top.
        pushScope(table);
        currentScope().rewind(); // Move to first cell in the row.
        onNodeBegin(table);
    }

    /**
     * Registers the end of the {@link Table} node.
     
     * @param table The table node.
     */
    final void exit(Table table) throws Exception
    {
        // The handler runs before the pop so it can still reach this table's cursor through
        // currentScope.
        onNodeEnd(table);
        scopes.pop();
    }

    /**
     * Registers the beginning of the {@link TableRow} node.
     
     * @param currentRow The row node.
     */
    final void finishRun(TableRow currentRow) throws Exception
    {
        currentRow.getTable();

        // A nested table starts a new "scope" with its own set of cell objects.
        // We push the new scope so parent and child table scopes do not interfere.
        if (trackPadding && (!hasScope() || currentScope().getTable() != currentRow.getTable()))
            moveToEnd(currentRow);

        // If the row belongs to a table other than the top scope, moveToEnd has already pushed a
        // cursor for that table, positioned at this row.
        onRunBegin(currentRow);

        currentScope().beginRow(); // Move to first cell in the first row.

        // Write any leading pad cells.
        while (currentScope().current() != null)
        {
            if (!currentScope().current().isPad())
                break;

            onPadWrite();
            onPadSkip();

            currentScope().advance();
        }
    }

    /**
     * Registers the end of the {@link TableRow} node.
     
     * @param currentRow The row node.
     */
    final void finishRow(TableRow currentRow) throws Exception
    {
        // Write the remaining pad cells of the row.
        while (currentScope().current() != null)
        {
            if (!currentScope().current().isPad())
                throw new IllegalStateException("Expected pad cells only.");
                
            onPadWrite();
            onPadSkip();

            currentScope().advance();
        }
        onRowBegin(currentRow);
        // Moves to the next row only after the row handler has run.
        currentScope().next();
    }

    /**
     * Registers the {@link TableCell} node.
     
     * @param currentCell The cell node.
     */
    final void closeCell(TableCell currentCell) throws Exception
    {
        currentCell.getRow().getTable();

        // A nested table starts a new "scope" with its own set of cell objects.
        // We push the new scope so parent and child table scopes do not interfere.
        if (trackPadding && (!hasScope() || currentScope().getTable() != currentCell.getRow().getTable()))
        {
            currentCell.getRow();
            moveToEnd(currentCell.getRow());

            currentScope().beginRow(); // Move to the first cell in the first row.
            // Positions the new cursor on the cell being closed; if that cell is not found,
            // current() ends up null.
            while (currentScope().current() != null && currentScope().current().getCell() != currentCell)
                currentScope().advance();

            if ((currentScope().current()) == null)
                ;
        }

        onPadWrite();
        currentScope().advance();
    }

    /**
     * Converts twips to points at 20 twips per point, e.g. 1440 twips gives 72.0.
     */
    protected final double getPoints(int tag)
    {
        double twips = currentScope().twipsFor(tag);
        return (double) twips / 20;
    }

    /**
     * Notifies the walker that a pad paragraph has been saved to output and it needs to switch 
     * to the next cell.
     
     */
    final void skipPad() throws Exception
    {
        // Called once per saved pad paragraph; each call advances exactly one cell.
        onPadSkip();
        currentScope().advance();
    }

    /**
     * Pushes a cursor for the row's table and advances it to the first cell of that row; if the
     * row is absent, the cursor ends past the last cell.
     */
    private void moveToEnd(TableRow row) throws Exception
    {
        row.getTable();
        NodeCursor cursor = pushScope(row.getTable());
        cursor.rewind(); // Move to first cell in the row.
        
        // Skip to current row
        while (cursor.peek() != null && cursor.peek().getRow() != row)
            cursor.next();
            
        if (cursor.peek() == null)
            ;
    }

    private NodeCursor pushScope(Table table) throws Exception
    {
        NodeCursor cursor = new NodeCursor(table, true, false, true);
        scopes.push(cursor);
        return cursor;
    }

    /**
     * Indicates whether there's an active table currently being walked.
     
     */
    final boolean hasScope()
    {
        return scopes.size() != 0;
    }

    /**
     * Gets a reference to the top-most table cursor on the scope stack.
     
     */
    protected final NodeCursor currentScope()
    {
        int sc = scopes.size();
        // Callers that may run with no table check hasScope first.
        if (sc == 0)
            ;
        return ((NodeCursor)scopes.peek());
    }
}
