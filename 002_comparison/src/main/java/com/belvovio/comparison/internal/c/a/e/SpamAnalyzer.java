/*
 * Rejects a null stream, then passes the stream to the engine that each analyzer creates and
 * reuses for all of its analyze calls.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

public class SpamAnalyzer
{
	private final SpamEngine engine = new SpamEngine();

	void analyze(Stream dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException(zbla.a(new byte[]{}));
		}
		this.engine.process(dataStream);
	}
}
