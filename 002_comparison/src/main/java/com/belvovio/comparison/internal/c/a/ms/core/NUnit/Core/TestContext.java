/*
 * Keeps a stack of saved test-run settings: output and error writers, tracing, timeout and thread
 * cultures. Each save pushes a holder that copies the current one, and each restore pushes the
 * prior holder's values back to the console and the current thread, then pops. Constructing a
 * TestContext saves and disposing it restores, so instances must be disposed in reverse order of
 * creation. The stack lives in a static field with no locking.
 */
package com.belvovio.comparison.internal.c.a.ms.core.NUnit.Core;

import com.belvovio.comparison.internal.c.a.ms.System.Console;
import com.belvovio.comparison.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.comparison.internal.c.a.ms.System.InvalidOperationException;

/** 
 TestContext holds information that may be needed by
 an executing TestCase. It saves information about
 redirected output - TextWriters for the output and
 error labels - as well as the tracing writer, which
 is maintained and updated internally.
*/
public class TestContext implements IDisposable
{
	// #region Static fields

	static private ContextHolder current = new ContextHolder();

	// #endregion

	// #region Static Methods
	static public void save()
	{
		// The new holder links to the old one as prior, forming the chain that restore walks back.
		current = new ContextHolder(current);
	}

	static public void restore()
	{
		// Prior values are pushed out before the holder is dropped; swapping these two lines would
		// reverse the wrong holder.
		current.reverseChanges();
		current = current.prior;
	}
	// #endregion

	// #region Constructor

	public TestContext()
	{
		save();
	}

	// #endregion

	// #region IDisposable

	public void dispose()
	{
		restore();
	}

	// #endregion

	// #region ContextHolder

	private static class ContextHolder
	{
		// #region Fields
		public ContextHolder prior;
		private boolean tracing;
		private boolean logging;
		private TextWriter outWriter;
		private TextWriter errorWriter;
		private TextWriter traceWriter;

		private int testCaseTimeout;
		private CultureInfo currentCulture;
		private CultureInfo currentUICulture;

		// #endregion

		// #region Constructor

		public ContextHolder()
		{
			// The root holder starts from the console's current writers and the thread's cultures
			// and has no prior, so restoring it throws.
			this.prior = null;
			this.tracing = false;
			this.logging = false;
			this.outWriter = Console.getOut();
			this.errorWriter = Console.getError();
			this.traceWriter = null;
			this.testCaseTimeout = 0;
			this.currentCulture = CultureInfo.getCurrentCulture();
			this.currentUICulture = CultureInfo.getCurrentUICulture();
		}

		public ContextHolder(ContextHolder prior)
		{
			this.prior = prior;
			this.tracing = prior.tracing;
			this.logging = prior.logging;
			this.outWriter = prior.outWriter;
			this.errorWriter = prior.errorWriter;
			this.traceWriter = prior.traceWriter;
			this.testCaseTimeout = prior.testCaseTimeout;
			// Cultures are read fresh from the thread rather than copied from prior, unlike the
			// other fields.
			this.currentCulture = CultureInfo.getCurrentCulture();
			this.currentUICulture = CultureInfo.getCurrentUICulture();
		}

		// #endregion

		// #region Methods

		public void reverseChanges()
		{
			// Raised when restore is called on the root holder, meaning there have been more
			// restores than saves.
			if (prior == null)
				throw new InvalidOperationException("TestContext: too many Restores");

			this.setTracing(prior.getTracing());
			this.setOut(prior.getOut());
			this.setError(prior.getError());
			this.setCurrentCulture(prior.getCurrentCulture());
			this.setCurrentUICulture(prior.getCurrentUICulture());

			this.setTestCaseTimeout(prior.getTestCaseTimeout());
		}

		// #endregion

		// #region Properties

		public boolean getTracing()
		{
			return tracing;
		}

		public void setTracing(boolean value)
		{
			// Stops tracing before turning it off and starts it after turning it on; both steps
			// need a trace writer.
			if (this.tracing != value)
			{
				if (traceWriter != null && tracing)
					stopTracing();

				this.tracing = value;

				if (traceWriter != null && tracing)
					startTracing();
			}
		}

		public TextWriter getOut()
		{
			return outWriter;
		}

		public void setOut(TextWriter outWriter)
		{
			// Flushes the old console writer before the swap so buffered text reaches it, and
			// skips both steps when the writer is the same reference.
			if (this.outWriter != outWriter)
			{
				this.outWriter = outWriter;
				Console.getOut().flush();
				Console.setOut(this.outWriter);
			}
		}

		public TextWriter getError()
		{
			return errorWriter;
		}

		public void setError(TextWriter errorWriter)
		{
			if (this.errorWriter != errorWriter)
			{
				this.errorWriter = errorWriter;
				Console.getError().flush();
				Console.setError(this.errorWriter);
			}
		}

		private void stopTracing()
		{
			traceWriter.close();
		}

		private void startTracing()
		{
		}

		public CultureInfo getCurrentCulture()
		{
			return currentCulture;
		}

		public void setCurrentCulture(CultureInfo currentCulture)
		{
			this.currentCulture = currentCulture;
			// Also applies the culture to the current thread, which is how restore puts the thread
			// back.
			com.belvovio.comparison.internal.c.a.ms.System.Threading.Thread.getCurrentThread().setCurrentCulture(this.currentCulture);
		}

		public CultureInfo getCurrentUICulture()
		{
			return currentUICulture;
		}

		public void setCurrentUICulture(CultureInfo currentUICulture)
		{
			this.currentUICulture = currentUICulture;
			com.belvovio.comparison.internal.c.a.ms.System.Threading.Thread.getCurrentThread().setCurrentUICulture(this.currentUICulture);
		}

		public int getTestCaseTimeout()
		{
			return testCaseTimeout;
		}

		public void setTestCaseTimeout(int testCaseTimeout)
		{
			this.testCaseTimeout = testCaseTimeout;
		}

		// #endregion
	}
	// #endregion
}
