/*
 * Exposes some package-private structure-tree operations of StructTreeHelper as public static
 * calls; each method only forwards its arguments, and the private constructor keeps the class from
 * being instantiated.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.tagging;

import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.TaskResult;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

public class StructTreeFacade {
    private StructTreeFacade() {
    }

    public static void removeStructNode(PdfIndirectObject node) {
        StructTreeHelper.removeStructTree(node);
    }

    /**
     * Uses the same recursive removal as removeStructNode, starting from a dictionary instead of
     * an indirect object.
     */
    public static void removeDictionary(ArtifactFactory dict) {
        StructTreeHelper.removeStructTree(dict);
    }

    /**
     * The Integer type is auto-unboxed into the helper's int index, so passing null throws
     * NullPointerException.
     */
    public static ArtifactFactory getPageResource(PdfDocument document, TaskResult pageInfo, Integer type) {
        return StructTreeHelper.getPageResourceAt(document, pageInfo, type);
    }

    public static ItemList<Integer> findMcids(Page2 page, String name) {
        return StructTreeHelper.findMcidsByTag(page, name);
    }

    public static void tagContentAt(String name, Page2 page, int mcid) {
        StructTreeHelper.tagContent(name, page, mcid);
    }
}
