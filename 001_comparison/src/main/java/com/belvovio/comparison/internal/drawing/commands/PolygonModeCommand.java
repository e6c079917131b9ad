/*
 * Reads a single-digit mode after "PM" and maps 0, 1 and 2 to entering, closing or exiting a
 * polygon on the canvas. toString writes the digit back when one was parsed. The nested enum
 * registers names for the same three values.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public class PolygonModeCommand extends Value {
	@Override
	public String getCommandName() {
		return "PM";
	}

	/**
	 * The constructor sets mode to 0, so a bare "PM;" enters a polygon when executed.
	 */
	int mode;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public PolygonModeCommand() {
		mode = 0;
	}

	@Override
	public int parse(String source) {
		if (source.length() > 2) {
			// Only the character at index 2 is read, so "PM12" gives mode 1 and the rest is
			// ignored.
			mode = NumberParser.parseInt(CharClassifier.asString(source.charAt(2)));
			isTerminal = true;
		}

		return 0;
	}

	@Override
	public void execute(Context cxt) {
		// Any other value leaves the canvas unchanged.
		if (mode == 0) {
			cxt.getCanvas().enterPolygon();
		} else if (mode == 1) {
			cxt.getCanvas().closePolygon();
		} else if (mode == 2) {
			cxt.getCanvas().exitPolygon();
		}
	}

	@Override 
	public String toString() {
		if (isTerminal) {
			return StringUtils.concat(new String[]{"PM", NumberParser.format(mode), ";" });
		}

		return StringUtils.concat(new String[]{"PM", ";" });
	}

	/**
	 * Enum registered in a static initializer with the constants Enter = 0, CloseCurrentPolygon =
	 * 1 and Exit = 2, matching the values execute tests.
	 */
	final static class PolygonMode extends EnumBase {
		static {
			register(new PolygonModeValues());
		}
		private PolygonMode() {
			super();
		}
		private final static class PolygonModeValues extends EnumDefinition {
			PolygonModeValues() {
				super(PolygonMode.class, Integer.class);
				addConstant("Enter", 0L);
				addConstant("CloseCurrentPolygon", 1L);
				addConstant("Exit", 2L);
			}
		}
	}
}
