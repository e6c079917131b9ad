/*
 * A StreamWriter over an OutputStream that acts as its own writer and passes itself and the flag
 * to each visitable's visitor.
 */
package com.belvovio.comparison.internal.crypto.internal;

import java.io.IOException;
import java.io.OutputStream;

final class VisitingOutputStream extends StreamWriter
{
	@Override
	final void visit(Visitable visitable, boolean flag) throws IOException
	{
		visitable.getVisitor().visit(this, flag);
	}

	@Override
	final StreamWriter getWriter()
	{
		return this;
	}

	VisitingOutputStream(OutputStream stream)
	{
		super(stream);
	}
}
