/*
 * Holds what LayoutBuilder gathers and turns it into a DocumentModel: text and table props, the
 * border context, the fit-to-width flag, and row lists keyed by node id. buildRenderTree seeds a
 * StateManager with the border context, has a LayoutVisitor write props and rows into it, then
 * asks the state for its reader.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.layout.DocumentModel;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

/**
 * Represents the root of the render document.
 */
public class LayoutDocument extends NodeBase<ObjectId>
{
    public LayoutDocument(){
        // The root uses element type 0 and the empty object id.
        super(0, ObjectId.EMPTY);
    }

    private TextRun textProps;

    public TextRun getTextProps()
{
	return textProps;
	}

	public void setTextProps(TextRun value)
	{
		textProps = value;
	}

	private ParagraphStyle tableProps;

	public ParagraphStyle getTableProps()
	{
		return tableProps;
	}

	public void setTableProps(ParagraphStyle value)
	{
		tableProps = value;
	}

	private Context borderProps;

	public Context getBorderProps()
	{
		return borderProps;
	}

	public void setBorderProps(Context value)
	{
		borderProps = value;
	}

	private boolean fitToWidth;

	public final boolean isFitToWidth()
	{
		return fitToWidth;
	}

	public final void setFitToWidth(boolean value)
	{
		fitToWidth = value;
	}

	private final KeyedList<ObjectId, IGenericList<RowData>> rowsByNode = new KeyedList<ObjectId, IGenericList<RowData>>();

	public KeyedList<ObjectId, IGenericList<RowData>> getRowsByNode()
	{
		return rowsByNode;
	}

	public void addRows(ObjectId dbid, IGenericList<RowData> rows)
	{
		rowsByNode.add(dbid, rows);
	}

	/**
	 * Creates the render model from the entire document.
	 * 
	 * @return DocumentModel object.
	 */
	public DocumentModel buildRenderTree()
	{
		StateManager state = new StateManager(getBorderProps());
		// The visit has to finish before createReader, because the reader is built from whatever
		// the visitor wrote into the state.
		new LayoutVisitor(state).visit(this);

		return state.createReader();
	}
}
