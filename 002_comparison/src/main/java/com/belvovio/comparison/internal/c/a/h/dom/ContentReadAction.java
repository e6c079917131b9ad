/*
 * Task body that prepares the response stream for the document and then parses it with the
 * document's lsParser, passing the outer load waiter to the parser.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Action;
import com.belvovio.comparison.internal.c.a.h.internal.parser.ContentStream;
import com.belvovio.comparison.internal.c.a.h.net.ResponseMessage;

class ContentReadAction extends Action
{
	final ContentStream[] streams;
	final ResponseMessage[] messages;
	final NavigationLoadAction outer;

	ContentReadAction(NavigationLoadAction outer, ContentStream[] streams, ResponseMessage[] messages)
	{
		this.outer = outer;
		this.streams = streams;
		this.messages = messages;
	}

    @Override
    public void invoke(Object arg1)
    {
        // Writes the prepared stream back into the shared one-element array, so the creator
        // holding that array sees the replacement.
        streams[0] = Document.NavigationTask.prepareStream(streams[0], outer.document, messages[0]);
        outer.document.lsParser.parse(streams[0], outer.loader);

    }

}
