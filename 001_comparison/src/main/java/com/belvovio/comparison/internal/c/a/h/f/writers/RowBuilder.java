package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.external.engine.html.markdown.elements.MarkdownTokenBlock;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.external.engine.html.markdown.inline.Token.StringToken;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.external.engine.html.markdown.tokens.Token;

/**
 * Splits a line's tokens into cells at '|' borders. Each cell becomes an element of elementType
 * wrapping a token block.
 */
class RowBuilder {

	public RowBuilder() {
		this(MarkdownElement.TD_TYPE);
	}
	
	public RowBuilder(HtmlElementName elementType) {
		setElementType(elementType);
	}
	
	private MarkdownTokenBlock currentRow;
	private int cellCount;
	
	private HtmlElementName elementType;
	public final HtmlElementName getElementType() {
		return elementType;
	}
	public final void setElementType(HtmlElementName value) {
		elementType = value;
	}
	
	public final void writeAll(ContentBuilder builder) {
		writeRows(builder, -1);
	}
	
	/**
	 * With columns set to -1 the row takes every cell. Otherwise the row ends at the border after
	 * that many cells and is padded up to that count. The line terminator is never consumed.
	 */
	public final void writeRows(ContentBuilder builder, int columns) {
		currentRow = null;
		cellCount = 0;

		builder.getContext().pushElement(MarkdownElement.TR_TYPE);

		// The states are 0 (row start), 1 (inside a cell) and 2 (after a border, waiting for
		// non-whitespace).
		int cellState = 0; // the default state is 'start from beginning'
		boolean done = false;

		InlineState state = builder.getState();

		while (!done && !TokenUtil.isTerminator(state.getCurrent())) {
			Token token = state.next();

			switch (cellState) {
			// when we enter this state we're at the start of a new cell
			case 0:
				switch (token.getType()) {
				// string token
				case 3:
					// In state 0 only string and punctuation tokens are considered. Leading
					// whitespace and other tokens are ignored.
					cellState = 1;
					addCell(token, builder);
					break;
					
				// punctuation token
				case 4:
					cellState = 1;
					// A leading '|' border switches to state 1 without opening a cell.
					if (token.getValue().charAt(0) != '|') {
						// we do not want to include the border characters in the
						// cell tokens
						addCell(token, builder);
					}
					break;
					
				default:
					break;
				}
				break;
				
			// this state indicates we've started looking at a cell
			case 1:
				switch (token.getType()) {
				// string token
				case 3:
					StringToken temp = (StringToken) token;
					// An escaped "\|" arrives as a quoted string token and stays inside the cell
					// instead of splitting it.
					if (temp.isQuoted() && "|".equals(token.getValue())) {
						// by configuring this here, we allow a downstream rule to tokenize this character
						temp.setQuoted(false);
					}
					addCell(token, builder);
					break;
					
				// punctuation token
				case 4:
					if (token.getValue().charAt(0) == '|') {
						// The remainder of the line is discarded once the expected number of cells
						// has been written.
						if (columns != -1 && columns == cellCount) {
							// we've output the expected number of columns... time to get out
							done = true;
							
							while (!TokenUtil.isTerminator(state.getCurrent())) {
								// skip everything until the end of line
								state.next();
							}
						}
						else {
							// when we get a border character we start looking for the
							// start of a new cell...
							currentRow = null;
							// Clearing currentRow makes the next addCell open a fresh cell.
							cellState = 2;
						}
					}
					else {
						addCell(token, builder);
					}
					break;
					
				default:
					addCell(token, builder);
					break;
				}
				break;

			// this state indicates we're looking for the start of a cell;
			// shift back to state 1 if we spot something other than whitespace
			case 2:
				if (!TokenUtil.isWhitespace(token)) {
					addCell(token, builder);
					cellState = 1;
				}
				break;
			}
		}

		// output any missing columns to ensure the table is valid
		while (columns > cellCount) {
			// With columns set to -1 this loop never runs.
			cellCount++;
			builder.getContext().addElement(getElementType());
		}
	}

	/**
	 * Opens a cell lazily on the first token after a border. cellCount counts cells opened, not
	 * tokens.
	 */
	private void addCell(Token token, ContentBuilder write) {
		if (currentRow == null) {
			cellCount++;
			currentRow = (MarkdownTokenBlock) write.getContext().createElement(MarkdownElement.TOKEN_TYPE.getName());
			MarkdownElement cellElement = write.getContext().createElement(getElementType().getName());
			cellElement.appendChild(currentRow);

			write.getContext().appendNode(cellElement);
		}

		currentRow.getTokens().addItem(token);
	}

}
