/*
 * Keeps the relationships of one package part, keyed by id, and moves them between XML and memory.
 * readRelationships parses Relationship elements and turns relative internal targets into absolute
 * part names. writeRelationships reverses this, making each name relative to the part and skipping
 * excluded types and targets the context cannot resolve. findOrCreateWithMode reuses a matching
 * entry or adds one under a fresh rId id. Reading, lookup and creation lock on the entries map,
 * while writing, dirty marking and hasExternalTargets do not.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.model.collections.ItemIterator;
import com.belvovio.comparison.internal.core.office.model.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.office.model.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.office.model.collections.generic.ElementIterator;
import com.belvovio.comparison.internal.core.office.model.collections.generic.IElementList;
import com.belvovio.comparison.internal.core.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.model.collections.generic.MapEntry;
import com.belvovio.comparison.internal.core.office.model.platform.helpers.BitOps;
import com.belvovio.comparison.internal.core.office.model.platform.helpers.NameIndex;
import com.belvovio.comparison.internal.core.office.model.platform.system.Disposable;
import com.belvovio.comparison.internal.core.office.model.platform.system.HexFormatter;
import com.belvovio.comparison.internal.core.office.model.platform.system.MathHelper;
import com.belvovio.comparison.internal.core.office.model.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.office.model.platform.system.io.InputOutputStream;
import com.belvovio.comparison.internal.core.office.model.platform.system.text.Encoding;
import com.belvovio.comparison.internal.core.office.model.platform.system.text.PathBuilder;
import com.belvovio.comparison.internal.core.office.model.platform.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.model.platform.system.xml.XmlWriter;

import java.util.Iterator;

public class RelationshipCollection implements IElementList<Relationship> {
    /**
     * Relationships keyed by Id. readRelationships adds to it with addItem, findOrCreateWithMode
     * with set_Item.
     */
    Dictionary2<String, Relationship> entries = new Dictionary2<>();
    /**
     * The relationship findOrCreateWithMode last returned. It is checked first, so repeated
     * requests for the same type, target and mode skip the scan.
     */
    private Relationship lastFound;
    /**
     * Counter that nextRelId turns into candidate ids. It grows with each candidate and goes back
     * to 1 only in findOrCreateWithMode.
     */
    private int nextId = 1;
    private int generation = 0;
    /**
     * Types stored as keys here are left out of writing unless the relationship is external.
     * setDirty and the iterator also consult it. It starts as the shared empty NoExclusions map.
     */
    private Dictionary<String, String> excludedTypes = NoExclusions;
    private static final Dictionary<String, String> NoExclusions = new Dictionary<>(0);
    private static final char[] SlashChars = new char[]{'/'};
    /**
     * Attribute names matched by position: TargetMode 0, Target 1, Type 2 and Id 3, the same
     * numbers the switch in readRelationships uses.
     */
    private static final NameIndex RelationshipAttributes = new NameIndex("TargetMode", "Target", "Type", "Id");


    /**
     * Walks the reader until getReadState returns 3 and adds each Relationship element in the
     * package relationships namespace that has Id, Type and Target. Elements missing any of the
     * three are skipped. partName is the base path for resolving relative targets.
     */
    void readRelationships(XmlReader reader, String partName) {
        synchronized (entries) {
            reader.moveToContent();

            while (reader.getReadState() != 3) {
                if (reader.getNodeType() == 1 && "http://schemas.openxmlformats.org/package/2006/relationships".equals(reader.getNamespaceURI()) && "Relationship".equals(reader.getLocalName())) {
                    String id = null;
                    String type = null;
                    String target = null;
                    // Stays -1 when TargetMode is absent or is neither External nor Internal. The
                    // -1 is stored and later makes writeRelationships omit the attribute.
                    int targetMode = -1;
                    if (reader.moveToFirstAttribute()) {
                        while (true) {
                            // Attribute names outside the four known ones match no case and are
                            // ignored.
                            switch (RelationshipAttributes.indexOf(reader.getLocalName())) {
                                case 0:
                                    if ("External".equals(reader.getValue())) {
                                        targetMode = 1;
                                    } else if ("Internal".equals(reader.getValue())) {
                                        targetMode = 0;
                                    }
                                    break;
                                case 1:
                                    target = reader.getValue();
                                    break;
                                case 2:
                                    type = reader.getValue();
                                    break;
                                case 3:
                                    id = reader.getValue();
                            }

                            // After the last attribute, the relationship is built if complete, and
                            // the reader goes back to its element before the attribute loop ends.
                            if (!reader.moveToNextAttribute()) {
                                if (id != null && type != null && target != null) {
                                    // Only targets that are not external, not empty, not already
                                    // absolute (leading '/') and not URL-like (containing ://) are
                                    // resolved against partName.
                                    if (targetMode != 1 && target.length() > 0 && target.charAt(0) != '/' && StringUtil.indexOf(target, "://") < 0) {
                                        // Resolve the relative target against the part name, dropping ".." segments
                                        String[] segments = StringUtil.split(StringUtil.concatAll(partName, BitOps.boxChar('/'), target), SlashChars);

                                        for (int i = 0; i < segments.length; ++i) {
                                            // Each .. blanks itself and the nearest earlier
                                            // segment not yet blanked. For example, partName
                                            // /xl/worksheets with target ../media/a.png splits
                                            // into xl, worksheets, .., media and a.png. Here ..
                                            // removes worksheets, giving /xl/media/a.png.
                                            if ("..".equals(segments[i])) {
                                                segments[i] = null;
                                                int up = i - 1;

                                                while (up > 0 && segments[up] == null) {
                                                    --up;
                                                }

                                                segments[up] = null;
                                            }
                                        }

                                        // Rebuilds the path from the remaining non-empty segments,
                                        // each prefixed with '/', so any non-empty result is
                                        // absolute.
                                        target = "";

                                        for (String segment : segments) {
                                            if (segment != null && segment.length() > 0) {
                                                target = StringUtil.append(target, StringUtil.concat("/", segment));
                                            }
                                        }
                                    }

                                    this.entries.addItem(id, new Relationship(id, type, target, (byte) targetMode));
                                }
                                reader.moveToElement();
                                break;
                            }
                        }

                    }
                }

                // Advances to the next node whether or not the current one was a Relationship.
                reader.read();
            }

        }
    }


    /**
     * Writes the entries as a Relationships document to output. context maps each stored target
     * back to a part name, and partName is the base the written targets are made relative to. The
     * writer is flushed and closed when done.
     */
    public void writeRelationships(PartContext context, InputOutputStream output, String partName) {
        XmlWriter writer = new XmlWriter(output, Encoding.getDefault());
        writer.setNamespaces(true);
        writer.setFormatting(context.standalone ? 1 : 0);
        writer.writeStartDocument(true);
        writer.writeStartElement("Relationships");
        writer.writeAttributeString("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        Iterator iterator = this.entries.getEnumerator();
        try {
            while (iterator.hasNext()) {
                Relationship rel = (Relationship) ((MapEntry) iterator.next()).getValue();
                // Internal relationships of excluded types are not written; external ones are
                // written whatever their type.
                if (!rel.isExternal() && this.excludedTypes.containsKey(rel.getType())) {
                    continue;
                }
                String target = rel.getTarget();
                // External and URL-like targets are written unchanged. Any other target is
                // resolved through the context, and one that resolves to null is left out of the
                // output.
                if (rel.getTargetMode() != 1 && StringUtil.indexOf(rel.getTarget(), "://") < 0) {
                    String targetPartName = context.resolveTarget(target);
                    if (targetPartName == null) {
                        continue;
                    }

                    // Find the last '/' of the common prefix of both part names
                    int minLength = MathHelper.min(partName.length(), targetPartName.length());
                    int lastSlash = 0;
                    // Tracks the last '/' inside the shared prefix. For partName
                    // /xl/worksheets/sheet1.xml and target /xl/media/a.png, the prefix /xl/ gives
                    // lastSlash 3.
                    for (int i = 0; i < minLength && partName.charAt(i) == targetPartName.charAt(i); ++i) {
                        if (partName.charAt(i) == '/') {
                            lastSlash = i;
                        }
                    }

                    // Adds one ../ for each '/' in partName after lastSlash. The scan starts one
                    // character before the end, so the last character is never checked. In the
                    // example only the '/' after worksheets is found, giving one ../.
                    int pos = partName.length() - 2;
                    PathBuilder path = new PathBuilder();
                    while (pos > lastSlash) {
                        if (partName.charAt(pos--) == '/') {
                            path.append("../");
                        }
                    }

                    // Appends the target part name after the shared prefix, producing
                    // ../media/a.png in the example.
                    path.appendRange(targetPartName, lastSlash + 1, targetPartName.length() - lastSlash - 1);
                    target = path.toString();
                }

                writer.writeStartElement("Relationship");
                writer.writeAttributeString("Id", rel.getId());
                writer.writeAttributeString("Type", rel.getType());
                writer.writeAttributeString("Target", target);
                // TargetMode is written only when it was set, as External for 1 and Internal for
                // any other set value.
                if (rel.getTargetMode() != -1) {
                    writer.writeAttributeString("TargetMode", rel.getTargetMode() == 1 ? "External" : "Internal");
                }
                writer.writeEndElement();
            }
        } finally {
            // Disposes the iterator when it supports it, even if writing throws.
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
        writer.flush();
        writer.close();
    }


    /**
     * Uses target mode -1, so it matches only relationships stored without a TargetMode.
     */
    public Relationship findOrCreate(String type, String target) {
        return this.findOrCreateWithMode(type, target, (byte) -1);
    }


    /**
     * Returns the relationship with exactly this target, type and target mode, or adds a new one.
     * The same target with another mode or type gets its own entry and id. The result is cached in
     * lastFound either way.
     */
    public Relationship findOrCreateWithMode(String type, String target, byte targetMode) {
        synchronized (entries) {
            if (this.lastFound != null && StringUtil.areEqual(this.lastFound.getTarget(), target) && StringUtil.areEqual(this.lastFound.getType(), type) && this.lastFound.getTargetMode() == targetMode) {
                return this.lastFound;
            }

            Iterator iterator = this.entries.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    Relationship rel = (Relationship) ((MapEntry) iterator.next()).getValue();
                    if (StringUtil.areEqual(rel.getTarget(), target) && StringUtil.areEqual(rel.getType(), type) && rel.getTargetMode() == targetMode) {
                        this.lastFound = rel;
                        return rel;
                    }
                }
            } finally {
                if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // Once generation exceeds a fifth of the entry count, both counters restart. With 10
            // entries the limit is 2, so a generation of 3 resets them. nextRelId skips ids in
            // use, so restarting does not reuse a stored id.
            if (this.generation > this.entries.size() / 5) {
                this.generation = 0;
                this.nextId = 1;
            }

            String id = this.nextRelId();
            Relationship result = new Relationship(id, type, target, targetMode);
            this.lastFound = result;
            entries.set_Item(id, result);
            return result;
        }
    }


    public void resetDirty() {
        this.setDirty(false);
    }


    /**
     * Applies the flag only to relationships of excluded types; every other relationship is set
     * dirty. So setDirty(false) and resetDirty still leave non-excluded ones dirty.
     */
    public void setDirty(boolean dirty) {
        Iterator iterator = this.entries.getEnumerator();
        try {
            while (iterator.hasNext()) {
                MapEntry<String, Relationship> entry = (MapEntry) iterator.next();
                Relationship rel = entry.getValue();
                if (this.excludedTypes.containsKey(rel.getType())) {
                    rel.setDirty(dirty);
                } else {
                    rel.setDirty(true);
                }
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }


    /**
     * Builds rId plus nextId formatted by HexFormatter and repeats while that id is taken. nextId
     * ends one past the number behind the returned id.
     */
    private String nextRelId() {
        String id;
        do {
            id = StringUtil.concat("rId", HexFormatter.format(this.nextId++));
        } while (this.entries.containsKey(id));

        return id;
    }


    /**
     * Returns null when no relationship has this id. The one-element array is the slot tryGetValue
     * writes its result into.
     */
    public Relationship getById(String id) {
        synchronized (entries) {
            Relationship[] rel = new Relationship[]{null};
            this.entries.tryGetValue(id, rel);
            return rel[0];
        }
    }


    public Relationship[] findAll(String type) {
        synchronized (entries) {
            return this.findMatching(type).toArray(new Relationship[0]);
        }
    }


    /**
     * A type without '/' is matched against each relationship's getTypeName, and a type containing
     * '/' against the full getType value. So worksheet takes the first branch and a full type URI
     * the second.
     */
    private ItemList<Relationship> findMatching(String type) {
        ItemList<Relationship> results;
        synchronized (entries) {
            results = new ItemList<>();
            if (StringUtil.indexOfChar(type, '/') < 0) {
                for (Relationship rel : this.entries.getValues()) {
                    if (StringUtil.areEqual(rel.getTypeName(), type)) {
                        results.addItem(rel);
                    }
                }
            } else {
                for (Relationship rel : this.entries.getValues()) {
                    if (StringUtil.areEqual(rel.getType(), type)) {
                        results.addItem(rel);
                    }
                }
            }
        }

        return results;
    }


    /**
     * Returns true at the first external relationship and false when there is none, including when
     * the collection is empty. excludedTypes plays no part here.
     */
    public boolean hasExternalTargets() {
        Iterator iterator = this.entries.getValues().iterator();

        Relationship rel;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            rel = (Relationship) iterator.next();
        } while (!rel.isExternal());

        return true;
    }


    /**
     * Returns a new RelationshipIterator over the entries' values on each call; getItemEnumerator
     * and iterator return the same kind.
     */
    @Override
    public ElementIterator<Relationship> getEnumerator() {
        return new RelationshipIterator(this);
    }


    @Override
    public ItemIterator getItemEnumerator() {
        return this.getEnumerator();
    }


    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }

    /**
     * Wraps an iterator over the owner's values and reads the owner's excludedTypes in hasNext.
     * dispose does nothing, and remove throws UnsupportedOperationException.
     */
    static class RelationshipIterator implements ElementIterator {
        private ElementIterator<Relationship> inner;
        private RelationshipCollection owner;

        public RelationshipIterator(RelationshipCollection owner) {
            this.owner = owner;
            inner = owner.entries.getValues().getEnumerator();
        }


        public Relationship nextEntry() {
            return inner.next();
        }

        @Override
        public boolean hasNext() {
            while (inner.hasNext()) {
                Relationship rel = inner.next();
                if (rel.isExternal() || !owner.excludedTypes.containsKey(rel.getType())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void dispose() {

        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return nextEntry();
        }
    }


}
