/*
 * Collects a table and writes it as a pipe table when the element closes. On entry it resets the
 * shared list state, saves the span state and pushes state 16, and nested header, row and cell
 * rules then fill headers and rows. On exit the saved span state is restored and the column count
 * and widths are computed from headers and rows. It then writes the header line, a dash separator
 * line and one line per row, padding every cell to its column width.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.shared.core.html.conversion.system.reflection.TypeUtils;
import com.belvovio.comparison.internal.shared.core.html.conversion.system.runtime.Disposable;
import com.belvovio.comparison.internal.shared.core.html.conversion.system.runtime.FloatFormatter;
import com.belvovio.comparison.internal.shared.core.html.conversion.system.runtime.StringUtils;
import com.belvovio.comparison.internal.shared.core.html.conversion.system.runtime.collections.generic.ElementList;
import com.belvovio.comparison.internal.shared.core.html.conversion.system.runtime.text.CssStringBuilder;
import com.belvovio.comparison.internal.dom.XmlElement2;

import java.util.Iterator;

public class TableRule extends NodeHandler {
	/**
	 * Span state captured in enterElement and restored at the start of exitElement.
	 */
	private CssStringBuilder savedState;
	
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.getListState().reset();
		this.savedState = context.getSpan().saveState();
		
		context.pushState(16);
		context.getSpan().append(context, StringUtils.EMPTY);
		
		return false;
	}
	
	@Override
	public boolean exitElement(XmlElement2 node, ParseContext context) {
		context.getSpan().restoreState(savedState);
		// The column count is the larger of the header count and the longest row. For example, 2
		// headers and rows of 3 and 1 cells give 3 columns.
		int columns = context.getListState().headers.size();
		Iterator rowIterator = context.getListState().rows.getEnumerator();
		try {
			while (rowIterator.hasNext()) {
				columns = FloatFormatter.max(columns, ((ElementList<CssStringBuilder>) rowIterator.next()).size());
			}
		} finally {
			if (TypeUtils.isInstanceOf(rowIterator, Disposable.class)) {
				((Disposable) rowIterator).dispose();
			}
		}
		
		int[] widths = new int[columns];
		// Every width starts at 1, so a column whose cells are all empty is still one character
		// wide and its separator at least three dashes.
		for (int i = 0; i < widths.length; i++) {
			widths[i] = 1;
		}
		
		for (int i = 0; i < context.getListState().headers.size(); i++) {
			widths[i] = FloatFormatter.max(widths[i], context.getListState().headers.get_Item(i).getLength());
		}
		
		Iterator widthIterator = context.getListState().rows.getEnumerator();
		try {
			while (widthIterator.hasNext()) {
				ElementList<CssStringBuilder> row = (ElementList<CssStringBuilder>) widthIterator.next();
				// A row may have fewer cells than there are columns; only the cells it has can
				// widen the widths.
				for (int i = 0; i < row.size(); i++) {
					widths[i] = FloatFormatter.max(widths[i], row.get_Item(i).getLength());
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(widthIterator, Disposable.class)) {
				((Disposable) widthIterator).dispose();
			}
		}
		
		// markdown table header
		for (int i = 0; i < columns; i++) {
			// Missing header cells are filled with widths[i] spaces. For example, width 5 and
			// header "Name" give "| Name  ": one padding space plus the trailing space.
			context.getSpan().append(context, "| ");
			if (context.getListState().headers.size() > i) {
				context.getSpan().append(context, context.getListState().headers.get_Item(i).toString());
				writeSpaces(context, widths[i] - context.getListState().headers.get_Item(i).toString().length());
			} else {
				writeSpaces(context, widths[i]);
			}
			context.getSpan().append(context, " ");
		}
		
		context.getSpan().append(context, "|");
		
		context.setClosed(true);
		// The line break is written with the next context's high-water value, then the context's
		// own value is restored, so only the break uses the borrowed value.
		int highWater = context.getHighWater();
		context.setHighWater(context.getNext().getHighWater());
		context.getSpan().append(context, "\r\n");
		context.setHighWater(highWater);
		
		// separator row
		for (int i = 0; i < columns; i++) {
			context.getSpan().append(context, "|");
			// Each separator segment is widths[i] + 2 dashes, covering the space before and after
			// each padded cell. For example, width 4 gives "|------".
			context.getSpan().append(context, StringUtils.repeat('-', widths[i] + 2));
		}
		
		context.getSpan().append(context, "|");
		
		Iterator outputIterator = context.getListState().rows.getEnumerator();
		try {
			while (outputIterator.hasNext()) {
				ElementList<CssStringBuilder> row = (ElementList<CssStringBuilder>) outputIterator.next();
				highWater = context.getHighWater();
				context.setHighWater(context.getNext().getHighWater());
				context.getSpan().append(context, "\r\n");
				context.setHighWater(highWater);
				
				// Rows shorter than the column count are padded with blank cells of full width, so
				// every line has columns + 1 pipes.
				for (int i = 0; i < columns; i++) {
					context.getSpan().append(context, "| ");
					if (row.size() > i) {
						context.getSpan().append(context, row.get_Item(i).toString());
						writeSpaces(context, widths[i] - row.get_Item(i).toString().length());
						context.getSpan().append(context, " ");
					} else {
						writeSpaces(context, widths[i]);
						context.getSpan().append(context, " ");
					}
					
				}
				
				context.getSpan().append(context, "|");
			}
		} finally {
			if (TypeUtils.isInstanceOf(outputIterator, Disposable.class)) {
				((Disposable) outputIterator).dispose();
			}
		}
		
		context.popState();
		return false;
	}
	
	private void writeSpaces(ParseContext context, int count) {
		context.getSpan().append(context, StringUtils.repeat(' ', count));
	}
	
	@Override
	public int getPrefixWidth(ParseContext context) {
		if (context.getPrevious() != null && (context.getPrevious().getCurrentRule().isBlock()
				|| (context.getPrevious().getCurrentRule().getFlags() & 0x2000) == 0x2000)) {
			return 3;
		}
		
		return 2;
	}
	
	@Override
	public int getPriority(ParseContext previous, ParseContext current) {
		return 2;
	}
	
	@Override
	public int getFlags() {
		return 0x2000;
	}
	
	@Override
	public int getBlankLines() {
		return 2;
	}
	
	@Override
	public int getOuterPriority(ParseContext current, ParseContext next) {
		return (next.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 3 : 0;
	}
	
	@Override
	public int getInnerPriority(ParseContext current, ParseContext next) {
		return (next.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 2 : 0;
	}
	
}
