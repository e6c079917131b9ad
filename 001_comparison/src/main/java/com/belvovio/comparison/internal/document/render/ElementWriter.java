/*
 * Renders a label node's label as text with the context's renderer and saves the result directly
 * to the given output stream.
 */
package com.belvovio.comparison.internal.document.render;

import java.io.IOException;
import java.io.OutputStream;

class ElementWriter extends AbstractDocumentWriter<LabelNode> {
    public ElementWriter(Context context, OutputStream stream, LabelNode source) {
        super(context, stream, source);
    }

    @Override
    public void write() throws IOException {
        createRenderer(getContext()).getTextRenderer().render(getSource().getLabel()).saveTo(getStream());
    }
}
