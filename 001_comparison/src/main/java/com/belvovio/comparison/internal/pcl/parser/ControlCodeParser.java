/*
 * Dispatches single control-code characters to command tokens. parseControlCode accepts code
 * values of 15 or below and the value 32, turns the code into a one-character key, and hands any
 * matching token to processCommand. Codes without a registered command are added to the shared
 * unknownCommands list. Commands are registered under the emptyText constants of nine operator
 * classes, and any runtime error during dispatch is rethrown wrapped in a PclException.
 */
package com.belvovio.comparison.internal.pcl.parser;

import com.belvovio.comparison.internal.core.api.pcl.format.errors.ArgumentException2;
import com.belvovio.comparison.internal.core.api.pcl.format.errors.PclException;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.c.a.cd.f.operators.ApplyOp;
import com.belvovio.comparison.internal.c.a.cd.f.operators.CloseOp;
import com.belvovio.comparison.internal.c.a.cd.f.operators.EndOp;
import com.belvovio.comparison.internal.c.a.cd.f.operators.FinishOp;
import com.belvovio.comparison.internal.c.a.cd.f.operators.FlushOp;
import com.belvovio.comparison.internal.c.a.cd.f.operators.IgnoreOp;
import com.belvovio.comparison.internal.c.a.cd.f.operators.NoopOp;
import com.belvovio.comparison.internal.c.a.cd.f.operators.ResetOp;
import com.belvovio.comparison.internal.c.a.cd.f.operators.StartOp;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.core.api.pcl.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.api.pcl.runtime.io.InputSource;

public class ControlCodeParser extends BaseParser {
	public ControlCodeParser() {
		initialize();
	}

	private void initialize() {
	}

	public ControlCodeParser(PclParser hostParser) {
		super(hostParser);
		initialize();
	}

	public boolean parseControlCode(int code, InputSource input) {
		// Every other value, such as 16 or 33, throws ArgumentException2.
		if (code <= 15 || code == 32) {

			try {
				dispatchControlCode(code, input);
				return true;
			} catch (RuntimeException exc) {
				throw new PclException("Catched exception: ", exc);
			}
		}

		throw new ArgumentException2("Control code character must be from range 10-15, 32.");
	}

	private void dispatchControlCode(int code, InputSource input) {
		String commandKey = CharClassifier.charToString((char) code);
		Token command = lookupCommand(commandKey);

		if (command != null) {
			processCommand(command, commandKey, input);
		} else {
			// Remember the control code that has no registered command
			synchronized (lock)
			{
				unknownCommands.addItem(StringUtils.fromChars(new char[]{(char) code}));
			}
		}
	}

	@Override
	void registerCommands() {
		commandFactories.addItem(StartOp.emptyText, TypeUtils.createInstance(StartOp.class));
		commandFactories.addItem(ApplyOp.emptyText, TypeUtils.createInstance(ApplyOp.class));
		commandFactories.addItem(ResetOp.emptyText, TypeUtils.createInstance(ResetOp.class));
		commandFactories.addItem(IgnoreOp.emptyText, TypeUtils.createInstance(IgnoreOp.class));
		commandFactories.addItem(EndOp.emptyText, TypeUtils.createInstance(EndOp.class));
		commandFactories.addItem(FinishOp.emptyText, TypeUtils.createInstance(FinishOp.class));
		commandFactories.addItem(CloseOp.emptyText, TypeUtils.createInstance(CloseOp.class));
		commandFactories.addItem(FlushOp.emptyText, TypeUtils.createInstance(FlushOp.class));
		commandFactories.addItem(NoopOp.emptyText, TypeUtils.createInstance(NoopOp.class));
	}
}
