// Stand-in for the engine's word-processing document under its other name (Document3); the
// class the product loads and creates.
package com.belvovio.comparison.internal.css;

import java.io.InputStream;

public class WordDocument extends Document2 {
    public WordDocument() {
        super();
    }

    public WordDocument(String path, LoadOptions loadOptions) throws Exception {
        super(path, loadOptions);
    }

    public WordDocument(InputStream stream, LoadOptions loadOptions) throws Exception {
        super(stream, loadOptions);
    }
}
