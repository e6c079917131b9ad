/*
 * Keeps a process-wide list of DomDocument instances guarded by one shared lock. On class
 * initialization it adjusts the display size through DisplayInfo and then creates the list.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.engine.html.support.platform.system.FloatFormatter;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.display.DisplayInfo;

public class FormatException2 {
    /**
     * Public, so other code can synchronize on the same monitor that guards documents.
     */
    public static final Object lock;
    private static ElementList<DomDocument> documents;

    static {
        lock = new Object();
        // One-element arrays act as out-parameters: DisplayInfo fills them and the code reads them
        // back at index 0.
        int[] w = {0};
        int[] h ={0};
        DisplayInfo.getMaxSize(w, h);
        int maxW = FloatFormatter.max(w[0], 500);
        int maxH = FloatFormatter.max(h[0], 500);
        int[] oldW ={0};
        int[] oldH = {0};
        DisplayInfo.getSize(oldW, oldH);
        DisplayInfo.setSize(FloatFormatter.equal(maxW, oldW[0]), FloatFormatter.equal(maxH, oldH[0]));
        documents = new ElementList<DomDocument>();
    }

    public static void addDocument(DomDocument document) {
        synchronized (lock) {
            documents.addItem(document);
        }
    }

    public static void removeDocument(DomDocument document) {
        synchronized (lock) {
            documents.removeItem(document);
        }
    }
}
