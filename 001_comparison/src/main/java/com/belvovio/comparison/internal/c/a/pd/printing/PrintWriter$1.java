/*
 * Visitor that passes each visited resource to PrintWriter.writeContent, so its bytes go into the
 * shared output stream.
 */
package com.belvovio.comparison.internal.c.a.pd.printing;

import com.belvovio.comparison.internal.pdf.ResourceList;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;

import java.io.IOException;

class PrintWriter$1 extends ResourceList.Visitor
{
	@Override
	public void visit(ResourceList.Resource resource)
	{
		try 
		{
			PrintWriter.writeContent(resource);
			return;
		}
		catch (IOException ex)
		{
			Log.error(ex);
			// The IOException is logged first, then rethrown wrapped in a RuntimeException so the
			// failure leaves visit unchecked.
			throw new RuntimeException(ex);
		}
	}
}
