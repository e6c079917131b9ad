/*
 * Maps command keys to registered factories, turns a matched key into a Token, reads that token's
 * payload from the input and pushes the token onto the host parser's pipeline. Subclasses fill
 * commandFactories in registerCommands, which each constructor runs through initialize once the
 * map exists. lookupCommand and processCommand are used in that order: the token returned by the
 * first is passed to the second. A static lock guards lookups and the static list of unmatched
 * keys across all instances.
 */
package com.belvovio.comparison.internal.pcl.parser;

import com.belvovio.comparison.internal.core.api.pcl.format.errors.ArgumentException2;
import com.belvovio.comparison.internal.core.api.pcl.format.errors.ParseException2;
import com.belvovio.comparison.internal.core.api.pcl.format.errors.PclException;
import com.belvovio.comparison.internal.core.api.pcl.format.errors.ProcessingException;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ScriptInvoker;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.api.pcl.runtime.io.InputSource;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;

abstract class BaseParser implements Parser {
	public BaseParser() {
		initialize();
	}

	private void initialize() {
		commandFactories = new Dictionary2<String, GeometryHandle>();
		unknownCommands = new ItemList<String>();
		registerCommands();
	}

	/**
	 * Static, so one monitor is shared by every parser instance of every subclass.
	 */
	protected static Object lock = new Object();
	protected Dictionary2<String, GeometryHandle> commandFactories;

	Token currentCommand;

	protected PclParser context;

	public BaseParser(PclParser context) {
		this.context = context;
		initialize();
	}

	abstract void registerCommands();

	/**
	 * Static but replaced in initialize, so constructing any parser gives all instances a new
	 * empty list.
	 */
	protected static ItemList<String> unknownCommands;

	/**
	 * Returns null for an unregistered key after adding that key to unknownCommands; otherwise it
	 * calls the stored factory with no arguments.
	 */
	public Token lookupCommand(String commandKey) {
		synchronized (lock)
		{
			if (!commandFactories.containsKey(commandKey)) {
				unknownCommands.addItem(commandKey);

				return null;
			}

			// Creates a new command instance from the registered factory
			return (Token) ScriptInvoker.invoke(commandFactories.get_Item(commandKey), new Object[0]);
		}
	}

	/**
	 * The token's lookup gives the payload length, and a positive length reads that many bytes
	 * into the token. If readPayload throws ArgumentException2, the exception is swallowed here,
	 * the token is not pushed, and the positive length is still returned.
	 */
	public int processCommand(Token command, String commandKey, InputSource input) {
		int length = 0;

		try {
			length = command.lookup(commandKey);

			if (length > 0) {
				currentCommand = command;
				readPayload(input, length);
			}

			context.getPipeline().push(command);
		} catch (ThreadInterruptedError e) {
			throw new PclException("Exception catched: ", e);
		} catch (ProcessingException ex) {
			// ignored
		} catch (ArgumentException2 ex) {
			// ignored
		}

		return length;
	}

	/**
	 * Example: with 50 unread bytes, a length of 60 throws before any read, while a length of 40
	 * reads 40 bytes.
	 */
	void readPayload(InputSource input, int length) {

		if (length > remainingBytes(input)) {
			throw new ArgumentException2("Payload length exceeds the remaining data.");
		}

		byte payloadBuffer[] = new byte[length];
		input.read(payloadBuffer, 0, length);
		byte[] payloadArr = new byte[payloadBuffer.length];
		ArrayUtils.copy(payloadBuffer, 0, payloadArr, 0, payloadBuffer.length);
		currentCommand.setData(payloadArr);
		// This is cleared only after setData, so an exception above leaves currentCommand pointing
		// at this token.
		currentCommand = null;

	}

	/**
	 * The result is the position after seek(0, 2) minus the saved position, and readPayload uses
	 * it as the count of unread bytes.
	 */
	private static long remainingBytes(InputSource input) {
		long position = input.getPosition();
		input.seek(0L, 2);
		long end = input.getPosition();
		input.seek(position, 0);
		return end - position;
	}

	/**
	 * Always throws, so callers never continue past this call.
	 */
	void handleError(ParseException2 ex) {
		throw new PclException("Catched exception: ", ex);
	}
}
