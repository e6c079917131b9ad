// Stand-in for the engine's revisions of a document, read live from the runs that carry a
// tracked change, in document order.
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;
import java.util.List;

public class kM {
    final Document3<?> document;

    kM(Document3<?> document) {
        this.document = document;
    }

    List<kL> current() {
        List<kL> result = new ArrayList<>();
        for (DocNode n : document.descendants()) {
            if (n instanceof TextRun3 && ((TextRun3) n).revision != null) {
                result.add(new kL((TextRun3) n));
            }
        }
        return result;
    }

    public int getCount() {
        return current().size();
    }

    public kL cvf(int index) {
        return current().get(index);
    }

    /** Accepts every revision. */
    public void vVJ() {
        for (kL revision : current()) {
            revision.vVC();
        }
    }

    /** Rejects every revision. */
    public void vVK() {
        for (kL revision : current()) {
            revision.htU();
        }
    }
}
