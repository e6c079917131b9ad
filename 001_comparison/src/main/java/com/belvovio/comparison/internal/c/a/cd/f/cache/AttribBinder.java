/*
 * Works out which ATTRIB entities belong to which ATTDEF definitions and caches the result per
 * insert. bindEntities is called with the current renderer context. It gathers visible attributes
 * from the context's inserts and their blocks, matches each definition in the given entities
 * against them, and stores the attrib-to-definition map under the current insert, or under a
 * private sentinel insert when there is none. findAttribs and extractAttribs then read that map by
 * definition id, with extractAttribs also consuming the hits, and removeInsert drops an insert's
 * map. The drawing-wide attribute list is filled once and reused by later calls.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

/**
 * Links ATTRIB entities found inside block or insert entities with their ATTDEF definitions.
 */
public class AttribBinder {
    /**
     * Visible ATTRIB entities of the whole drawing, used when the attributes of an insert
     * do not match a definition.
     */
    private ItemList<CadAttrib> blockAttribs;

    /**
     * Stays null until the first bindEntities call, because collectBlockAttribs fills it lazily
     * and never refreshes it.
     */
    public final ItemList<CadAttrib> getBlockAttribs() {
        return blockAttribs;
    }

    private void setBlockAttribs(ItemList<CadAttrib> value) {
        blockAttribs = value;
    }

    // insert => (attrib => owner definition)
    private Dictionary2<CadInsertObject, Dictionary2<CadAttrib, CadAttDef>> attribsByInsert = new Dictionary2<CadInsertObject, Dictionary2<CadAttrib, CadAttDef>>();
    // key used for standalone (root-level) attributes
    private final CadInsertObject nullKeyInsert = new CadInsertObject();
    // attributes whose owner could not be inferred
    private ItemList<CadAttrib> unmatched;

    /**
     * Returns and removes the attributes of the specified insert that are bound to a definition
     * with the same id as the specified definition.
     */
    public final ItemList<CadAttrib> extractAttribs(CadAttDef def, CadInsertObject insert) {
        ItemList<CadAttrib> attribs = new ItemList<CadAttrib>();
        Dictionary2<CadAttrib, CadAttDef>[] holder = new Dictionary2[]{null};
        // A null insert maps to the sentinel key, the same one bindEntities uses when the context
        // has no current insert.
        CadInsertObject ins = insert != null ? insert : nullKeyInsert;
        boolean hasMatchedAttributes = attribsByInsert.tryGetValue(ins, holder);
        Dictionary2<CadAttrib, CadAttDef> matchedAttributes = holder[0];
        if (hasMatchedAttributes) {
            Iterator<KeyValuePair2<CadAttrib, CadAttDef>> pairs = matchedAttributes.iterator();
            try {
                while (pairs.hasNext()) {
                    KeyValuePair2<CadAttrib, CadAttDef> pair = pairs.next();
                    // Several attributes may be bound to definitions with the same id, so all of
                    // them are collected, not just the first.
                    if (StringUtils.areEqual(pair.getValue().getId(), def.getId())) {
                        attribs.addItem(pair.getKey());
                    }
                }
            } finally {
                if (pairs instanceof Disposable) {
                    ((Disposable) pairs).dispose();
                }
            }

            // Removal runs as a second pass over the collected list, so the dictionary is not
            // changed while its own iterator is still walking it. A second call with the same
            // definition then returns an empty list.
            Iterator<CadAttrib> ids = attribs.iterator();
            try {
                while (ids.hasNext()) {
                    CadAttrib id = ids.next();
                    matchedAttributes.removeItemByKey(id);
                }
            } finally {
                if (ids instanceof Disposable) {
                    ((Disposable) ids).dispose();
                }
            }
        }
        return attribs;
    }

    /**
     * Returns the attributes of the specified insert that are bound to a definition with the same
     * id as the specified definition, without removing them from the insert's cache.
     */
    public final ItemList<CadAttrib> findAttribs(CadAttDef def, CadInsertObject insert) {
        // Same lookup as extractAttribs but leaves the map untouched, so repeated calls return the
        // same attributes.
        ItemList<CadAttrib> attribs = new ItemList<CadAttrib>();
        Dictionary2<CadAttrib, CadAttDef>[] holder = new Dictionary2[]{null};
        CadInsertObject ins = insert != null ? insert : nullKeyInsert;
        boolean hasMatchedAttributes = attribsByInsert.tryGetValue(ins, holder);
        Dictionary2<CadAttrib, CadAttDef> matchedAttributes = holder[0];
        if (hasMatchedAttributes) {
            Iterator<KeyValuePair2<CadAttrib, CadAttDef>> pairs = matchedAttributes.iterator();
            try {
                while (pairs.hasNext()) {
                    KeyValuePair2<CadAttrib, CadAttDef> pair = pairs.next();
                    if (StringUtils.areEqual(pair.getValue().getId(), def.getId())) {
                        attribs.addItem(pair.getKey());
                    }
                }
            } finally {
                if (pairs instanceof Disposable) {
                    ((Disposable) pairs).dispose();
                }
            }
        }
        return attribs;
    }

    /**
     * Registers the specified parsed entities of the current insert and infers which
     * ATTRIB belongs to which ATTDEF.
     */
    public final void bindEntities(CadCollection<CadEntityBase> entities, CadImageRenderer context) {
        // A fresh map per call; it is stored at the end only if the insert has no map yet.
        Dictionary2<CadAttrib, CadAttDef> ownerResolved = new Dictionary2<CadAttrib, CadAttDef>();
        ItemList<CadAttrib> blockFilteredAttribs = collectBlockAttribs(context);
        Iterator<CadAttDef> defs = collectDefs(entities).iterator();
        try {
            while (defs.hasNext()) {
                CadAttDef def = defs.next();
                // Attributes of the current inserts and their blocks are tried first; only when
                // none of them match is the drawing-wide list searched. Matches from either list
                // land in the same map, so definitions processed later cannot claim them.
                if (!matchDefinition(blockFilteredAttribs, ownerResolved, def)) {
                    matchDefinition(getBlockAttribs(), ownerResolved, def);
                }
            }
        } finally {
            if (defs instanceof Disposable) {
                ((Disposable) defs).dispose();
            }
        }
        // Rebuilt on every call, and only from the insert and block attributes, so drawing-wide
        // attributes are never counted as unmatched.
        unmatched = new ItemList<CadAttrib>();
        Iterator<CadAttrib> atts = blockFilteredAttribs.iterator();
        try {
            while (atts.hasNext()) {
                CadAttrib att = atts.next();
                if (!ownerResolved.containsKey(att)) {
                    unmatched.addItem(att);
                }
            }
        } finally {
            if (atts instanceof Disposable) {
                ((Disposable) atts).dispose();
            }
        }
        // bindings of standalone attributes are replaced by the new ones
        if (context.getCurrentInsert() == null && attribsByInsert.containsKey(nullKeyInsert)) {
            attribsByInsert.removeItemByKey(nullKeyInsert);
        }

        CadInsertObject ins = context.getCurrentInsert() != null ? context.getCurrentInsert() : nullKeyInsert;
        if (!attribsByInsert.containsKey(ins)) {
            attribsByInsert.addItem(ins, ownerResolved);
        }
    }

    /**
     * Binds every still-free candidate whose tag fits the definition id and reports whether any
     * was bound. For example, with definition id "NAME", a candidate tagged "NAME" matches
     * directly, and one tagged "NAME_2" matches because "2" parses as an integer and removing "_2"
     * leaves "NAME".
     */
    private static boolean matchDefinition(ItemList<CadAttrib> blockFilteredAttribs, Dictionary2<CadAttrib, CadAttDef> ownerResolved, CadAttDef def) {
        boolean attribMatched = false;
        Iterator<CadAttrib> candidates = blockFilteredAttribs.iterator();
        try {
            while (candidates.hasNext()) {
                CadAttrib candidate = candidates.next();
                // Already-claimed attributes are skipped so each attribute is bound to at most one
                // definition.
                if (ownerResolved.containsKey(candidate)) {
                    continue;
                }
                String tag = candidate.getDefinitionTagString();
                String[] tagNumArr = StringUtils.split(tag, new String[]{"_"}, 1);
                String tagNum = StringUtils.EMPTY;
                boolean isNumber = false;
                if (tagNumArr.length > 1) {
                    tagNum = tagNumArr[tagNumArr.length - 1];
                    int num = 0;
                    // Only the success flag is used; the parsed integer is not read back.
                    isNumber = NumberParser.tryParse(tagNum, new int[]{num});
                    // Every "_<suffix>" occurrence is removed from the tag, leaving the base name
                    // to compare with the definition id.
                    tagNum = StringUtils.replace(tag, StringUtils.concat(new String[]{"_", tagNum}), "");
                }

                String value = tag;
                if ((StringUtils.areEqual(def.getId(), tagNum) && isNumber && !StringUtils.isNullOrEmpty(tagNum))
                        || StringUtils.areEqual(def.getId(), value)) {
                    ownerResolved.addItem(candidate, def);
                    attribMatched = true;
                }
            }
        } finally {
            if (candidates instanceof Disposable) {
                ((Disposable) candidates).dispose();
            }
        }

        // The default-text pass runs only when the tag pass bound nothing. For example, default
        // text "DOOR-01" yields "DOOR", which matches a definition with id "DOOR".
        if (!attribMatched) {
            Iterator<CadAttrib> rest = blockFilteredAttribs.iterator();
            try {
                while (rest.hasNext()) {
                    CadAttrib candidate = rest.next();
                    if (ownerResolved.containsKey(candidate)) {
                        continue;
                    }
                    // fall back to matching by the default text
                    String value = tagStringFromDefaultText(candidate);
                    String byDefaultTag = value;
                    // An empty prefix never matches, even against an empty definition id.
                    if (!StringUtils.isNullOrEmpty(byDefaultTag) && StringUtils.areEqual(byDefaultTag, def.getId())) {
                        ownerResolved.addItem(candidate, def);
                        attribMatched = true;
                    }
                }
            } finally {
                if (rest instanceof Disposable) {
                    ((Disposable) rest).dispose();
                }
            }
        }
        return attribMatched;
    }

    /**
     * Returns the first '-' separated part of the default text, or the whole text when it has no '-'.
     */
    private static String tagStringFromDefaultText(CadAttrib candidate) {
        String defaulttext = candidate.getDefaultText();
        String trimmedDefaultTagString = StringUtils.EMPTY;
        if (StringUtils.contains(defaulttext, "-")) {
            String[] trimmedArray = StringUtils.split(defaulttext, new String[]{"-"}, 1);
            // The length check covers a split that yields no parts, which leaves the empty result.
            if (trimmedArray.length > 0) {
                trimmedDefaultTagString = trimmedArray[0];
            }
        } else {
            trimmedDefaultTagString = defaulttext;
        }
        return trimmedDefaultTagString;
    }

    /**
     * Releases all cached bindings of the specified insert.
     */
    public final void removeInsert(CadInsertObject insert) {
        // Also clears the unmatched list, since it belonged to the last bind.
        attribsByInsert.removeItemByKey(insert);
        unmatched = new ItemList<CadAttrib>();
    }

    /**
     * For each insert in the context, collects the qualifying attributes from the entities
     * returned by insert.l() and from the block entity found in q() under the insert's name. The
     * drawing-wide list is read from the image's m collection on the first call only.
     */
    private ItemList<CadAttrib> collectBlockAttribs(CadImageRenderer context) {
        CadInsertObject[] insertion = context.getInsertObjects();
        ItemList<CadAttrib> attribs = new ItemList<CadAttrib>();
        for (final CadInsertObject insert : insertion) {
            attribs.addRange(filterVisible(ArrayUtils.toCollection(insert.l().toArray(new CadEntityBase[0]))));
            attribs.addRange(filterVisible(((CadBlockEntity) context.getCadImage().q().get_Item(insert.getName())).a()));
        }
        if (getBlockAttribs() == null) {
            setBlockAttribs(filterVisible(context.getCadImage().m));
        }

        return attribs;
    }

    private static ItemList<CadAttrib> filterVisible(CadCollection<CadEntityBase> source) {
        ItemList<CadAttrib> target = new ItemList<CadAttrib>();
        Iterator<CadEntityBase> entities = source.iterator();
        try {
            while (entities.hasNext()) {
                CadEntityBase entity = entities.next();
                // Keeps only CadAttrib entities whose getVisible() returns 0; every other entity
                // type is dropped.
                if (entity instanceof CadAttrib && ((CadAttrib) entity).getVisible() == 0) {
                    target.addItem((CadAttrib) entity);
                }
            }
        } finally {
            if (entities instanceof Disposable) {
                ((Disposable) entities).dispose();
            }
        }
        return target;
    }

    /**
     * Keeps definitions in source order, which is the order bindEntities tries them, so an earlier
     * definition claims a shared attribute first.
     */
    private static ItemList<CadAttDef> collectDefs(CadCollection<CadEntityBase> source) {
        ItemList<CadAttDef> defs = new ItemList<CadAttDef>();
        Iterator<CadEntityBase> entities = source.iterator();
        try {
            while (entities.hasNext()) {
                CadEntityBase entity = entities.next();
                if (entity instanceof CadAttDef) {
                    defs.addItem((CadAttDef) entity);
                }
            }
        } finally {
            if (entities instanceof Disposable) {
                ((Disposable) entities).dispose();
            }
        }
        return defs;
    }
}
