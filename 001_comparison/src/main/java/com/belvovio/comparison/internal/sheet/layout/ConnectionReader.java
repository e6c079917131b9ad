/*
 * Holds one extern sheet entry handed over by ConnectionIterable. SheetVisitor scans formula bytes
 * and sets handled on the first match, which makes applyBlocks stop.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class ConnectionReader
{
	ConnectionReader(ConnectionIterable connection)
	{
		connections = connection;
	}

	private ConnectionIterable connections;
	private ExternSheetEntry sheet;

	void setSheet(ExternSheetEntry value)
	{
		sheet = value;
	}

	private class SheetVisitor extends TokenHandler
	{
		private boolean extra;
		private TokenReader reader;
		private TokenMatcher parser;
		private boolean handled;

		@Override
		public boolean acceptsType(int sid)
		{
			// Type 2 records are accepted only when extra is set; all other types are always
			// accepted.
			return extra || sid != 2;
		}
		
		@Override
		public boolean isFinished()
		{
			return handled;
		}
		
		@Override
		public boolean processData(byte[] data, int offset, int len)
		{
			reader.load(data, offset, len);
			parser.reset();

			if (!reader.scan(parser))
			{
				if (parser.isMatched())
					handled = true;
			}

			return false;
		}
	}
}
