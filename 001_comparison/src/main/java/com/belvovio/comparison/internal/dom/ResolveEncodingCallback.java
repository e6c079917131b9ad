/*
 * Scheduled step of an HTTP load that resolves the text encoding from the document and response.
 * It stores the resulting writer back in the shared source slot and starts interactive parsing
 * with the outer load task.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.core.engine.html.support.writers.TextStreamWriter;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.ButtonRecordData;

class ResolveEncodingCallback extends ButtonRecordData
{
    final HttpLoadCallback outer;
	final TextStreamWriter[] source;
	final HttpResponse[] response;
	ResolveEncodingCallback(HttpLoadCallback outer, TextStreamWriter[] source, HttpResponse[] response)
	{
		  this.outer = outer;
		  this.source = source;
		  this.response = response;

	}
	
	@Override
	public void invoke(Object sender)
	{
		 	// Writing into source[0] rather than into a local variable keeps the array shared with
		 	// HttpLoadCallback pointing at the resolved writer.
		 	source[0] = HtmlDocument.EncodingResolver.resolveEncoding(source[0], outer.document, response[0]);
            outer.document.xpathProcessor.beginInteractive( source[0], outer.task);
		
	}
}
