// Stand-in for the engine's run under its other name (TextRun3).
package com.belvovio.comparison.internal.css;

public class RunNode extends TextRun3 {
    public RunNode(Document3<?> doc) {
        super(doc);
    }

    public RunNode(Document3<?> doc, String text) {
        super(doc, text);
    }
}
