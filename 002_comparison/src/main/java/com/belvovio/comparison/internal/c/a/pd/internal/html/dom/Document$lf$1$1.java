/*
 * Parses the loaded response once the scheduled task runs. The task replaces the stream in
 * streams[0] with the result of Document.lf.lf over that stream, the document and messages[0],
 * then passes that stream and the source to the document's parser.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.html.net.ResponseMessage;

class Document$lf$1$1 extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lf {
    final com.belvovio.comparison.internal.c.a.pd.internal.l40u.lf[] streams;
    final ResponseMessage[] messages;
    final Document$lf$1 outer;

    Document$lf$1$1(final Document$lf$1 outer, final com.belvovio.comparison.internal.c.a.pd.internal.l40u.lf[] streams, final ResponseMessage[] messages) {
        this.outer = outer;
        this.streams = streams;
        this.messages = messages;
    }

    @Override
    public void lI(final Object param) {
        this.streams[0] = Document.lf.lf(this.streams[0], this.outer.document, this.messages[0]);
        this.outer.document.lsParser.lI(this.streams[0], this.outer.source);
    }
}
