// Stand-in for the engine's word-processing document under its other name (Document3).
package com.belvovio.comparison.internal.css;

import java.io.InputStream;

public class Document2 extends Document3<Node> {
    public Document2() {
        super();
    }

    public Document2(String path, LoadOptions loadOptions) throws Exception {
        super(path, loadOptions);
    }

    public Document2(InputStream stream, LoadOptions loadOptions) throws Exception {
        super(stream, loadOptions);
    }

    @Override
    public Document2 getDocument() {
        return this;
    }
}
