/*
 * Merges the logical-structure data of a source page into a target document and points that page's
 * marked content at a given form XObject. mergeParentTree makes sure the target has a structure
 * tree root and rebuilds the structure elements that the page's parent-tree entry points to. It
 * stores them under a new parent-tree key, which the form's StructParents then names. It copies
 * the matching element subtrees under a target Document element and finally turns numeric
 * marked-content ids into MCR references to the form stream. A map from source object numbers to
 * target objects is seeded first and grows as elements are rebuilt; every later step reads it to
 * decide what gets copied.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.FieldCopier;
import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.trees.NumberTreeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.catalog.PdfCatalog;
import com.belvovio.comparison.internal.c.a.pd.internal.catalog.TreeEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.catalog.TreeNode;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.StructDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.TaskResult;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.PathList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.HashSet;
import java.util.Iterator;

class StructTreeMerger {
    /**
     * Shared zero-length result that collectPathToPage returns when a walk up the P chain fails.
     */
    private static final PdfIndirectObject[] EMPTY_KIDS = new PdfIndirectObject[0];
    /**
     * Key order fixes the switch cases in copyStructEntries and cloneStructDict: 0 K, 1
     * ParentTree, 2 ParentTreeNextKey, 3 IDTree, 4 P, 5 Pg.
     */
    private static final NameIndex STRUCT_KEY_TABLE = new NameIndex("K", "ParentTree", "ParentTreeNextKey", "IDTree", "P", "Pg");

    /**
     * The steps below must keep this order, because each later step reads what the earlier ones
     * put into the target root.
     */
    static void mergeParentTree(Page2 source, Page2 target, FormXObject form) {
        PdfDocument sourceDoc = source.getDocument();
        PdfDocument targetDoc = target.getDocument();

        // A source without a structure tree root, or whose root lacks ParentTree or K, leaves the
        // target untouched.
        if (sourceDoc.getStreamProvider().getCatalog().getStructTreeRoot() == null) {
            return;
        }

        ArtifactFactory srcRoot = sourceDoc.getStreamProvider().getCatalog().getStructTreeRoot().getDictionary();
        if (!srcRoot.hasKey("ParentTree") || !srcRoot.hasKey("K")) {
            return;
        }

        // Must run before tgtRoot is read below: it creates the root, ParentTree,
        // ParentTreeNextKey and an array K when absent, so the later get calls find values.
        ensureStructTreeRoot((Document2) targetDoc);

        // Source parent tree read into a map keyed by StructParents value; collectMcrKids looks up
        // the source page's entry in it.
        SchemaMap<Integer, PdfObject> srcTree = NumberTreeReader.read(srcRoot.get("ParentTree"));

        ArtifactFactory tgtRoot = targetDoc.getStreamProvider().getCatalog().getStructTreeRoot().getDictionary();
        // Example: if ParentTreeNextKey is 3, the page's elements go under key 3, the form gets
        // StructParents 3, and 4 is written back as the new next key.
        tgtRoot.put("ParentTreeNextKey",
                Flags.createNumber(appendParentEntries(source, target, form, srcTree, loadParentTreeRoot(tgtRoot),
                        tgtRoot.get("ParentTreeNextKey").getNumber().intValue())));

        // Runs last, so the keys rebuilt above are already in the target root and only the
        // remaining source root entries are added.
        copyStructEntries((Document2) targetDoc, srcRoot, tgtRoot);
    }

    /**
     * Copies source root entries other than the four rebuilt keys into the target root without
     * overwriting, then marks the target catalog as tagged through MarkInfo.
     */
    private static void copyStructEntries(PdfDocument d, ArtifactFactory srcRoot, ArtifactFactory tgtRoot) {
        {
            Iterator<String> keyIter = srcRoot.keys().iterator();
            try {
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    switch (STRUCT_KEY_TABLE.indexOf(key)) {
                        // K, ParentTree, ParentTreeNextKey and IDTree are rebuilt, not copied
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            break;
                        default:
                            // A key the target root already has keeps its value; P and Pg are not
                            // skipped by the switch, so they are copied like any other key.
                            if (!tgtRoot.hasKey(key)) {
                                tgtRoot.put(key, d.getPageLabels().copyValue(srcRoot.get(key)));
                            }
                            break;
                    }
                }
            } finally {
                // The iterator is disposed in finally when it implements Disposable, even if
                // copying throws; the same pattern recurs in the loops below.
                if (TypeHelper.isInstance(keyIter, Disposable.class)) {
                    ((Disposable) keyIter).dispose();
                }
            }
        }

        // MarkInfo with Marked true is added only when the catalog has none; an existing MarkInfo
        // is left as it is.
        ArtifactFactory catalogDict = d.getStreamProvider().getCatalog().getDictionary();
        if (!catalogDict.hasKey("MarkInfo")) {
            ArtifactFactory markInfo = Flags.createDictionary(d.getStreamProvider().getCatalog());
            markInfo.put("Marked", Flags.createBoolean(true));
            catalogDict.put("MarkInfo", markInfo);
        }
    }

    /**
     * Does the per-page work and returns the next free parent-tree key: map the source top-level
     * elements and the page, rebuild the page's elements, store them in the parent tree, tag the
     * form, copy subtrees, then relink MCIDs.
     */
    private static int appendParentEntries(Page2 source, Page2 target,
                                           FormXObject form, SchemaMap<Integer, PdfObject> srcTree,
                                           TreeNode tgtTreeNode, int startKey) {
        PdfCatalog targetCatalog = target.getDocument().getStreamProvider().getCatalog();
        PdfIndirectObject srcStructRoot = source.getDocument().getStreamProvider().getCatalog().getStructTreeRoot();
        PdfIndirectObject tgtStructRoot = target.getDocument().getStreamProvider().getCatalog().getStructTreeRoot();

        // Every top-level kid of the source root maps to the target's Document element, so upward
        // walks in collectPathToPage stop there and rebuilt chains hang under it.
        Dictionary2<Integer, PdfIndirectObject> pageMap =
                buildPageMap(srcStructRoot,
                        findOrCreateDocElem(tgtStructRoot, (PdfDictionaryType) targetCatalog));
        // Mapping the source page object to the target page lets the page-keyed lookups in
        // copyMcrKid and collectKidsToCopy resolve to the target page.
        pageMap.addItem(Integer.valueOf(source.getPageObject().getObjectNumber()), target.getPageObject());

        // Rebuilt target elements in the order of the source page's parent-tree array; building
        // them also adds every rebuilt element to pageMap.
        ArrayObject kids = collectMcrKids(source, target, srcTree, pageMap);

        // Stores those elements under startKey in the target parent tree, appending to an array
        // entry already there.
        int nextKey = mergeKidsByMcid(tgtTreeNode, startKey, (PdfDictionaryType) targetCatalog, kids);

        // The form takes the key just used as its StructParents, tying its marked content to that
        // parent-tree entry; the key is then advanced for the next caller.
        TaskResult numberObj = Flags.createNumber(nextKey);
        form.getEngineObj().getDictionary().set("StructParents", numberObj);
        nextKey++;

        // Runs after collectMcrKids because it only copies kids whose source objects are in
        // pageMap, and before relinkMcrKids so K arrays it fills are relinked too.
        copyStructChildren(pageMap, srcStructRoot, tgtStructRoot, (PdfDictionaryType) targetCatalog,
                target.getDocument().getPageLabels());

        // Rewrites the numeric K values of the collected elements into marked-content references
        // to the form stream.
        relinkMcrKids(target, form, (PdfDictionaryType) targetCatalog, kids);

        return nextKey;
    }

    /**
     * For each collected element, a numeric K becomes one MCR dictionary and a K array has its
     * numbers replaced; a K that is neither is kept.
     */
    private static void relinkMcrKids(Page2 page, FormXObject form,
                                      PdfDictionaryType parent, ArrayObject kids) {
        Iterator<PdfObject> k = kids.iterator();
        try {
            while (k.hasNext()) {
                ArtifactFactory kidDict = k.next().getDictionary();
                // Null placeholders from collectMcrKids and elements without K are skipped.
                if (kidDict == null || !kidDict.hasKey("K")) {
                    continue;
                }

                // A number gives an MCR directly; only when that returns null is K tried as an
                // array.
                PdfObject rel = createMcrRef(page, form, parent, kidDict.get("K"));
                if (rel == null) {
                    rel = remapKidRefs(page, form, parent, kidDict.get("K"));
                }

                if (rel != null) {
                    kidDict.set("K", rel);
                    // Pg is dropped from the element once K is rewritten, as each new MCR already
                    // carries Pg.
                    kidDict.remove("Pg");
                }
            }
        } finally {
            if (TypeHelper.isInstance(k, Disposable.class)) {
                ((Disposable) k).dispose();
            }
        }
    }

    /**
     * Returns null when K is not an array, so the caller leaves it alone; otherwise builds a new
     * array of the same length.
     */
    private static PdfObject remapKidRefs(Page2 page, FormXObject form,
                                          PdfDictionaryType parent, PdfObject kid) {
        if (kid.getArray() == null) {
            return null;
        }

        ArrayObject result = Flags.createArray(parent);

        {
            Iterator<PdfObject> kidIter = kid.getArray().iterator();
            try {
                while (kidIter.hasNext()) {
                    PdfObject child = kidIter.next();

                    // Numbers become MCR dictionaries and anything else, such as a reference to a
                    // child element, stays at its position; for example [0, ref, 2] turns into
                    // [MCR 0, ref, MCR 2].
                    PdfObject mcr = createMcrRef(page, form, parent, child);
                    if (mcr != null) {
                        result.add(mcr);
                    } else {
                        result.add(child);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(kidIter, Disposable.class)) {
                    ((Disposable) kidIter).dispose();
                }
            }
        }
        return result;
    }

    /**
     * Builds an MCR dictionary for a numeric kid, or returns null for any other value so callers
     * can tell the cases apart.
     */
    private static PdfObject createMcrRef(Page2 page, FormXObject form,
                                          PdfDictionaryType parent, PdfObject kid) {
        if (kid.getNumber() == null) {
            return null;
        }

        TaskResult mcid = kid.getNumber();

        // marked-content reference dictionary
        ArtifactFactory ref = Flags.createDictionary(parent);
        ref.put("MCID", mcid);
        // Stm names the form's stream, so the MCID refers to marked content inside the form rather
        // than in the page's own content.
        ref.put("Stm", form.getEngineObj());
        ref.put("Pg", page.getPageObject());
        ref.put("Type", Flags.createString("MCR"));
        return ref;
    }

    /**
     * Adds kids to the parent-tree node under key startKey and returns startKey unchanged; the
     * caller advances the key itself.
     */
    private static int mergeKidsByMcid(TreeNode treeNode, int startKey,
                                       PdfDictionaryType parent, ArrayObject kids) {
        PdfObject existing = null;
        // Only entries with a numeric key are compared, and the first match wins.
        for (TreeEntry entry : treeNode.entries()) {
            if (entry.getKey().getNumber() != null && entry.getKey().getNumber().intValue() == startKey) {
                existing = entry.getValue();
                break;
            }
        }

        // An existing array entry is extended in place, so the new kids follow its current items.
        if (existing != null && existing.getArray() != null) {
            ArrayObject existingKids = existing.getArray();
            Iterator<PdfObject> k = kids.iterator();
            try {
                while (k.hasNext()) {
                    existingKids.add(k.next());
                }
            } finally {
                if (TypeHelper.isInstance(k, Disposable.class)) {
                    ((Disposable) k).dispose();
                }
            }
        } else {
            // Otherwise a new entry holding kids as a fresh indirect object is added under
            // startKey.
            treeNode.add(Flags.createNumber(startKey),
                    Flags.createIndirect(parent, parent.getIdAllocator().nextId(), 0, kids));
        }

        return startKey;
    }


    /**
     * Seeds the source-to-target map: the object number of each top-level source element maps to
     * tgtDocElem. K may be an array or a single reference; a K that is neither leaves the map
     * empty.
     */
    private static Dictionary2<Integer, PdfIndirectObject> buildPageMap(PdfIndirectObject srcRoot,
                                                                       PdfIndirectObject tgtDocElem) {
        Dictionary2<Integer, PdfIndirectObject> map = new Dictionary2<Integer, PdfIndirectObject>();
        ArtifactFactory rootDict = srcRoot.getDictionary();
        if (rootDict.get("K").getArray() != null) {
            Iterator<PdfObject> kidIter = rootDict.get("K").getArray().iterator();
            try {
                while (kidIter.hasNext()) {
                    map.addItem(Integer.valueOf(kidIter.next().getReference().getObjectNumber()), tgtDocElem);
                }
            } finally {
                if (TypeHelper.isInstance(kidIter, Disposable.class)) {
                    ((Disposable) kidIter).dispose();
                }
            }
        } else {
            PdfIndirectObject kidRef = rootDict.get("K").getReference();
            if (kidRef != null) {
                map.addItem(Integer.valueOf(kidRef.getObjectNumber()), tgtDocElem);
            }
        }

        return map;
    }

    /**
     * Picks the tree node that receives new entries: the root itself when it has no kids, its only
     * kid when there is exactly one, otherwise the node made by flatten.
     */
    private static TreeNode loadParentTreeRoot(ArtifactFactory dict) {
        TreeNode root = Flags.toTreeNode(dict.get("ParentTree").getReference());
        if (root.kids() == null) {
            return root;
        }

        TreeNode result;
        if (root.kids().length == 1) {
            result = root.kids()[0];
        } else {
            result = root.flatten();
        }
        return result;
    }

    /**
     * Turns the source page's parent-tree array into target elements. Returns an empty array when
     * the page has no numeric StructParents, no entry under that key, or an entry that is not an
     * array.
     */
    private static ArrayObject collectMcrKids(Page2 source, Page2 target,
                                              SchemaMap<Integer, PdfObject> srcTree,
                                              Dictionary2<Integer, PdfIndirectObject> pageMap) {
        ArrayObject kids = Flags.createArray((PdfDictionaryType) source.getDocument().getStreamProvider().getCatalog());
        if (source.getPageObject().getPageInfo().getStructParents() == null
                || source.getPageObject().getPageInfo().getStructParents().getNumber() == null) {
            return kids;
        }

        // Example: StructParents 7 reads srcTree[7], whose array index n holds the element that
        // owns MCID n.
        int key = source.getPageObject().getPageInfo().getStructParents().getNumber().intValue();
        PdfObject[] found = {null};
        boolean missing = !srcTree.tryGetValue(Integer.valueOf(key), found);
        PdfObject parentEntry = found[0];

        if (missing) {
            return kids;
        }

        ArrayObject parentKids = parentEntry.getArray();
        if (parentKids == null) {
            return kids;
        }

        {
            Iterator<PdfObject> itemIter = parentKids.items().iterator();
            try {
                while (itemIter.hasNext()) {
                    PdfObject item = itemIter.next();
                    // A null slot is kept as null so the items after it stay at the same index.
                    if (item.isNull()) {
                        kids.add(Flags.createNull());
                        continue;
                    }

                    PdfIndirectObject ref = item.getReference();
                    // Items without a reference are dropped.
                    if (ref == null) {
                        continue;
                    }

                    // A null result, when the P chain reaches no mapped object, drops the item; an
                    // element already rebuilt returns its existing clone, so an element with
                    // several MCIDs fills each slot with the same object.
                    PdfIndirectObject rebuilt = rebuildStructPath(target, ref, pageMap);

                    if (rebuilt != null) {
                        kids.add(rebuilt);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(itemIter, Disposable.class)) {
                    ((Disposable) itemIter).dispose();
                }
            }
        }
        return kids;
    }

    /**
     * Makes sure the catalog has a structure tree root with ParentTree, ParentTreeNextKey and an
     * array K. A missing root, or one without a dictionary, is replaced by a fresh indirect root
     * whose next key starts at 0.
     */
    private static void ensureStructTreeRoot(PdfDocument d) {
        PdfDictionaryType catalog = d.getStreamProvider().getCatalog();
        if (d.getStreamProvider().getCatalog().getStructTreeRoot() == null ||
                d.getStreamProvider().getCatalog().getStructTreeRoot().getDictionary() == null) {
            ArtifactFactory rootDict = Flags.createDictionary(catalog);
            rootDict.put("Type", new PdfName("StructTreeRoot"));
            rootDict.put("ParentTree", Flags.createNumberTree(catalog));
            rootDict.put("ParentTreeNextKey", Flags.createNumber(0));
            rootDict.put("K", Flags.createArray(catalog));

            PdfIndirectObject rootRef = Flags.createIndirect(catalog, catalog.getIdAllocator().nextId(), 0, rootDict);
            d.getStreamProvider().getCatalog().getDictionary().put("StructTreeRoot", rootRef);
        }

        ArtifactFactory treeRoot = d.getStreamProvider().getCatalog().getStructTreeRoot().getDictionary();
        if (!treeRoot.hasKey("ParentTree")) {
            treeRoot.put("ParentTree", Flags.createNumberTree(catalog));
        }
        if (!treeRoot.hasKey("ParentTreeNextKey")) {
            treeRoot.put("ParentTreeNextKey", Flags.createNumber(0));
        }
        // A K that is present but not an array is replaced by an empty array, so
        // findOrCreateDocElem has an array to search and append to.
        if (!treeRoot.hasKey("K") || treeRoot.get("K").getArray() == null) {
            treeRoot.put("K", Flags.createArray(catalog));
        }
    }

    /**
     * Creates a new indirect Document element under parentRef with an empty K array; its id comes
     * from doc's allocator.
     */
    private static PdfIndirectObject createStructElem(PdfIndirectObject parentRef, PdfDictionaryType doc) {
        ArtifactFactory elem = Flags.createDictionary(doc);
        elem.put("Type", Flags.createString("StructElem"));
        elem.put("S", Flags.createString("Document"));
        elem.put("P", parentRef);
        elem.put("K", Flags.createArray(doc));
        return Flags.createIndirect(doc, doc.getIdAllocator().nextId(), 0, elem);
    }

    /**
     * Returns the first root kid whose S reads Document, or creates one and appends it to root K.
     * Returns null when the root has no dictionary or its K is not an array.
     */
    private static PdfIndirectObject findOrCreateDocElem(PdfIndirectObject structRoot, PdfDictionaryType doc) {
        ArtifactFactory rootDict = structRoot.getDictionary();
        if (rootDict == null || !rootDict.hasKey("K") || rootDict.get("K").getArray() == null) {
            return null;
        }

        PdfIndirectObject docElem = null;
        ArrayObject kidsArr = rootDict.get("K").getArray();
        {
            Iterator<PdfObject> kidIter = kidsArr.iterator();
            try {
                while (kidIter.hasNext()) {
                    PdfObject kid = kidIter.next();
                    ArtifactFactory kidDict = kid.getDictionary();
                    // S is compared through its string form.
                    if (kidDict != null && kidDict.hasKey("S")
                            && "Document".equals(kidDict.get("S").toString())) {
                        docElem = kid.getReference();
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isInstance(kidIter, Disposable.class)) {
                    ((Disposable) kidIter).dispose();
                }
            }
        }

        if (docElem == null) {
            docElem = createStructElem(structRoot, doc);
            kidsArr.add(docElem);
        }

        return docElem;
    }

    /**
     * Copies, under the target Document element, the parts of each top-level source element's
     * subtree that pageMap already covers. K may be an array or a single reference; any other K
     * copies nothing.
     */
    private static void copyStructChildren(Dictionary2<Integer, PdfIndirectObject> pageMap,
                                           PdfIndirectObject srcNode, PdfIndirectObject tgtNode,
                                           PdfDictionaryType doc, FieldCopier copier) {
        ArtifactFactory srcDict = srcNode.getDictionary();
        if (srcDict == null || !srcDict.hasKey("K")) {
            return;
        }

        // The kids of every top-level source element are merged into this one target element.
        PdfIndirectObject docElem = findOrCreateDocElem(tgtNode, doc);

        if (srcDict.get("K").getArray() != null) {
            for (PdfObject kid : srcDict.get("K").getArray()) {
                PdfIndirectObject kidRef = kid.getReference();
                if (kidRef != null) {
                    copyStructNode(pageMap, kidRef, docElem, doc, copier);
                }
            }
        } else {
            PdfIndirectObject kidRef = srcDict.get("K").getReference();
            if (kidRef != null) {
                copyStructNode(pageMap, kidRef, docElem, doc, copier);
            }
        }
    }

    /**
     * If isStructElem accepts the source K, its kids are merged through copyKidsInto. If K is a
     * single reference, it is followed only when pageMap maps it: target K becomes the mapped
     * object and the walk recurses into that pair.
     */
    private static void copyStructNode(Dictionary2<Integer, PdfIndirectObject> pageMap,
                                       PdfIndirectObject srcNode, PdfIndirectObject tgtNode, PdfDictionaryType doc,
                                       FieldCopier copier) {
        ArtifactFactory srcDict = srcNode.getDictionary();
        ArtifactFactory tgtDict = tgtNode.getDictionary();
        if (srcDict == null || !srcDict.hasKey("K") || tgtDict == null) {
            return;
        }

        PdfObject kidEntry = srcDict.get("K");
        if (kidEntry.isStructElem()) {
            copyKidsInto(srcDict, tgtDict, pageMap, doc, copier);
        } else if (kidEntry.isReference()) {
            PdfIndirectObject kidRef = kidEntry.getReference();
            PdfIndirectObject[] mapped = {null};
            boolean found = pageMap.tryGetValue(kidRef.getObjectNumber(), mapped);
            PdfIndirectObject mappedRef = mapped[0];
            // An unmapped reference copies nothing and leaves target K as it was.
            if (found) {
                tgtDict.put("K", mappedRef);
                copyStructNode(pageMap, kidRef, mappedRef, doc, copier);
            }
        }
    }

    /**
     * Appends the copied kids to the target's K array, creating a new array when K is missing or
     * not an array; kids already in the target stay first.
     */
    private static void copyKidsInto(ArtifactFactory srcDict, ArtifactFactory tgtDict,
                                     Dictionary2<Integer, PdfIndirectObject> pageMap,
                                     PdfDictionaryType doc, FieldCopier copier) {
        ItemList<PdfObject> copied = collectKidsToCopy(srcDict, pageMap, doc, copier);

        ArrayObject targetKids;
        if (tgtDict.hasKey("K") && tgtDict.get("K").getArray() != null) {
            targetKids = tgtDict.get("K").getArray();
        } else {
            targetKids = Flags.createArray(doc);
            tgtDict.put("K", targetKids);
        }

        {
            Iterator<PdfObject> itemIter = copied.iterator();
            try {
                while (itemIter.hasNext()) {
                    targetKids.add(itemIter.next());
                }
            } finally {
                if (TypeHelper.isInstance(itemIter, Disposable.class)) {
                    ((Disposable) itemIter).dispose();
                }
            }
        }
    }

    /**
     * Picks which source kids reach the target. References found in pageMap are replaced by their
     * target objects, and MCR dictionaries whose Pg page is mapped are cloned. OBJR kids are kept
     * as they are when the parent element's Pg page is mapped, and any other kid is left out.
     */
    private static ItemList<PdfObject> collectKidsToCopy(ArtifactFactory srcDict,
                                                         Dictionary2<Integer, PdfIndirectObject> pageMap,
                                                         PdfDictionaryType doc, FieldCopier copier) {
        ItemList<PdfObject> result = new ItemList<PdfObject>();

        Iterator<PdfObject> kidIter = srcDict.get("K").getArray().iterator();
        try {
            while (kidIter.hasNext()) {
                PdfObject kid = kidIter.next();
                if (kid.isReference()) {
                    copyPageKid(pageMap, doc, copier, result, kid);
                } else if (kid.isMcr()) {
                    copyMcrKid(pageMap, doc, copier, result, kid);
                } else if (kid.isObjRef() && srcDict.hasKey("Pg")) {
                    PdfIndirectObject pageRef = srcDict.get("Pg").getReference();
                    if (pageRef != null && pageMap.containsKey(pageRef.getObjectNumber()))
                        result.addItem(kid);
                }
            }
        } finally {
            if (TypeHelper.isInstance(kidIter, Disposable.class)) {
                ((Disposable) kidIter).dispose();
            }
        }
        return result;
    }

    /**
     * Adds the target object for a mapped reference and recurses so its own kids are copied too;
     * unmapped references are dropped.
     */
    private static void copyPageKid(Dictionary2<Integer, PdfIndirectObject> pageMap,
                                    PdfDictionaryType doc, FieldCopier copier,
                                    ItemList<PdfObject> result, PdfObject kid) {
        PdfIndirectObject kidRef = kid.getReference();
        PdfIndirectObject[] mapped = {null};
        boolean found = pageMap.tryGetValue(kidRef.getObjectNumber(), mapped);
        PdfIndirectObject mappedRef = mapped[0];
        if (found) {
            result.addItem(mappedRef);
            copyStructNode(pageMap, kidRef, mappedRef, doc, copier);
        }
    }

    /**
     * Clones an MCR dictionary with Pg set to the mapped target page; P is omitted because no
     * parent is passed. MCRs without Pg or with an unmapped page are dropped.
     */
    private static void copyMcrKid(Dictionary2<Integer, PdfIndirectObject> pageMap, PdfDictionaryType doc,
                                   FieldCopier copier,
                                   ItemList<PdfObject> result, PdfObject kid) {
        ArtifactFactory kidDict = kid.getDictionary();
        if (kidDict.hasKey("Pg")) {
            PdfIndirectObject pageRef = kidDict.get("Pg").getReference();
            PdfIndirectObject[] mapped = {null};
            boolean found = pageRef != null &&
                    pageMap.tryGetValue(pageRef.getObjectNumber(), mapped);
            PdfIndirectObject mappedPage = mapped[0];
            if (found) {
                result.addItem(cloneStructDict(mappedPage, null, kidDict, doc, copier));
            }
        }
    }

    // walks up the P chain until an already mapped element is reached; empty on a cycle or a broken chain
    private static PdfIndirectObject[] collectPathToPage(PdfIndirectObject start,
                                                         Dictionary2<Integer, PdfIndirectObject> pageMap,
                                                         PdfIndirectObject[] parentOut) {
        // Holds the unmapped elements from start upward, with start first.
        PathList<PdfIndirectObject> path = new PathList<PdfIndirectObject>();
        HashSet<Integer> visited = new HashSet<Integer>();
        PdfIndirectObject cur = start;
        // tryGetValue fills parentOut with the target object once a mapped ancestor is found,
        // which ends the walk.
        while (!pageMap.tryGetValue(cur.getObjectNumber(), parentOut)) {
            // An object number seen twice means the P chain loops back on itself.
            if (!visited.add(cur.getObjectNumber())) {
                parentOut[0] = null;
                return EMPTY_KIDS;
            }
            path.add(cur);
            ArtifactFactory dict = cur.getDictionary();
            if (dict == null || !dict.hasKey("P") ||
                    dict.get("P").getReference() == null) {
                parentOut[0] = null;
                return EMPTY_KIDS;
            }
            cur = dict.get("P").getReference();
        }
        // If start is already mapped, the path is empty and parentOut holds its target object.
        return path.toArray(new PdfIndirectObject[0]);
    }

    /**
     * Clones each unmapped element between ref and its mapped ancestor and returns the clone of
     * ref. Example: E has P S, S has P T, and T maps to D; S' gets P D, E' gets P S', both are
     * added to pageMap, and E' is returned.
     */
    private static PdfIndirectObject rebuildStructPath(Page2 page, PdfIndirectObject ref,
                                                       Dictionary2<Integer, PdfIndirectObject> pageMap) {
        PdfIndirectObject[] holder = {null};
        PdfIndirectObject[] path = collectPathToPage(ref, pageMap, holder);
        PdfIndirectObject parentRef = holder[0];

        // Walks the path backwards so each parent clone exists before its child needs it as P.
        for (int i = path.length - 1; i >= 0; i--) {
            PdfIndirectObject element = path[i];
            ArtifactFactory elemDict = element.getDictionary();
            ArtifactFactory cloned = cloneStructDict(page.getPageObject(), parentRef, elemDict,
                    page.getPageObject(), page.getDocument().getPageLabels());
            int newId = page.getPageObject().getIdAllocator().nextId();
            PdfIndirectObject created = Flags.createIndirect(page.getPageObject(), newId, 0, cloned);
            // Recording the clone makes later walks through this element stop here instead of
            // cloning it again.
            pageMap.addItem(Integer.valueOf(element.getObjectNumber()), created);
            parentRef = created;
        }

        return parentRef;
    }

    /**
     * Copies a structure dictionary key by key into a new StructDictionary. A K is kept only when
     * numeric, since copyKidsInto fills K arrays from mapped kids. P becomes parentRef, or is
     * omitted when that is null; Pg, if present, becomes mappedPage; other keys go through copier.
     */
    private static ArtifactFactory cloneStructDict(PdfIndirectObject mappedPage,
                                                   PdfIndirectObject parentRef, ArtifactFactory srcDict, PdfDictionaryType doc,
                                                   FieldCopier copier) {
        ArtifactFactory clone = new StructDictionary(doc);
        for (String key : srcDict.keys()) {
            switch (STRUCT_KEY_TABLE.indexOf(key)) {
                // Case numbers follow STRUCT_KEY_TABLE order: 0 is K.
                case 0:
                    if (srcDict.get(key).getNumber() != null) {
                        clone.put(key, srcDict.get(key));
                    }
                    break;
                // 4 is P.
                case 4:
                    if (parentRef != null) {
                        clone.put("P", parentRef);
                    }
                    break;
                // 5 is Pg.
                case 5:
                    clone.put("Pg", mappedPage);
                    break;
                // ParentTree, ParentTreeNextKey and IDTree (1 to 3) also land here and are copied
                // like any other key.
                default:
                    clone.put(key, copier.copyValue(srcDict.get(key)));
                    break;
            }
        }
        return clone;
    }

}
