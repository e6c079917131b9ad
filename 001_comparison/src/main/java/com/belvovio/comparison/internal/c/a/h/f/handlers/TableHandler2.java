/*
 * Lays the frame's nodes out as a table, one per cell, in a grid sized by the element's
 * comma-separated rows and cols attributes. canEnter runs the parent block handling, opens the
 * table, then fills cells row by row. Each cell renders through a context cloned on the same
 * frame, and the frame advances after each cell. Finally the frame is closed and false is
 * returned. leave closes the table before the parent's leave.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.core.engine.html.rendering.util.lang.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.rendering.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.css.value.ColorValue2;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class TableHandler2 extends BlockHandler {
	/**
	 * Maps a track entry to a size: "*" or an empty entry becomes "auto", anything else is
	 * returned as is; index must lie within values.
	 */
	private static String autoIfEmpty(String[] values, int index) {
		String defaultValue = "auto";
		String value = values[index];
		return !"*".equals(value) && value.length() > 0 ? value : defaultValue;
	}

	@Override
	public boolean canEnter(XmlElement2 xmlNode) {
		super.canEnter(xmlNode);
		AttributeList attributes = new AttributeList();
		attributes.setWidth(CssValues.Constants.hundredLength2);
		attributes.setHeight(CssValues.Constants.hundredLength2);
		attributes.setTableLayout(CssValues.Constants.auto);
		this.getContext().getRecorder().openTable().applyAttributes(attributes).finishTableStart();
		String[] cols;
		if (xmlNode.hasAttribute("cols") && !StringUtils.isBlank(xmlNode.getAttribute("cols"))) {
			cols = StringUtils.split(xmlNode.getAttribute("cols"), ',');
		} else {
			// Without a usable cols attribute the grid has a single auto-sized column; rows below
			// default the same way.
			cols = new String[] { "auto" };
		}

		String[] rows;
		if (xmlNode.hasAttribute("rows") && !StringUtils.isBlank(xmlNode.getAttribute("rows"))) {
			rows = StringUtils.split(xmlNode.getAttribute("rows"), ',');
		} else {
			rows = new String[] { "auto" };
		}

		for (int i = 0; i < cols.length; ++i) {
			cols[i] = StringUtils.trim(cols[i]);
		}

		for (int i = 0; i < rows.length; ++i) {
			rows[i] = StringUtils.trim(rows[i]);
		}

		// With no current node, no rows are written, and false is returned without closing the
		// frame.
		Node2 content = this.getContext().getFrame().getCurrentNode();
		if (content == null) {
			return false;
		} else {
			// Each remaining node of the frame is rendered into its own cell of the rows x cols grid
			for (int i = 0; i < rows.length; ++i) {
				AttributeList rowAttributes = new AttributeList();
				rowAttributes.setHeight(StringValue.createIdentifier(autoIfEmpty(rows, i)));
				this.getContext().getRecorder().openRow().applyAttributes(rowAttributes);

				// Example: rows="50,*" and cols="*,*" with three nodes give row heights "50" and
				// "auto". Two cells are filled in the first row and one in the second, then the
				// loops stop. Nodes beyond rows times cols cells are not rendered here.
				for (int ii = 0; ii < cols.length; ++ii) {
					AttributeList style = new AttributeList();
					style.setWidth(StringValue.createIdentifier(autoIfEmpty(cols, ii)));
					style.setBorderColor(ColorValue2.createRgb(204.0F, 204.0F, 204.0F));
					style.setBorderWidth(LengthValue.create(1.0F, 9));
					style.setBorderStyle(CssValues.Constants.solid);
					style.setPaddingLeft(CssValues.Constants.oneLength1);
					style.setPaddingRight(CssValues.Constants.oneLength1);
					this.getContext().getRecorder().openCell().applyAttributes(style).finishStartTag();
					ProcessingContext cloned = this.getContext().withFrame(this.getContext().getFrame());
					cloned.createWriter().render(cloned);
					this.getContext().getRecorder().endElement().endElement();
					// nextNode advances the frame shared with each clone, so the next cell's clone
					// starts from the advanced frame; a null result ends both loops.
					content = this.getContext().getFrame().nextNode();
					if (content == null) {
						break;
					}
				}

				this.getContext().getRecorder().endElement();
				if (content == null) {
					break;
				}
			}

			this.getContext().getFrame().close();
			return false;
		}
	}

	@Override
	public void leave(XmlElement2 xmlNode) {
		this.getContext().getRecorder().endElement().endElement();
		super.leave(xmlNode);
	}
}
