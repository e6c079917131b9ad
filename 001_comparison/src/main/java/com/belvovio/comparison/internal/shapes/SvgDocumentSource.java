/*
 * Adapts an SvgDocument to ContentSource: writeContent delegates to the document's saveTo, so the
 * document field must be set before any write.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.content.ContentSource;
import com.belvovio.comparison.internal.shapes.core.io.ImageResource;

class SvgDocumentSource extends ContentSource
{
    SvgDocument document;

    @Override
    public void writeContent(ImageResource stream)
    {
        document.saveTo(stream);
    }
}
