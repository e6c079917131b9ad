/*
 * Reads parts of an OPC package opened from a path string or a DataStream, and follows part
 * relationships to resolve target URIs. Lookups return null or an empty result when the named part
 * is absent. collectEmbeddedData walks a relationship recursively to pair embedded objects with
 * their preview images, in a map keyed by relationship id.
 */
package com.belvovio.comparison.internal.markup;

import com.belvovio.comparison.internal.markup.packaging.opc.OpcPackage;
import com.belvovio.comparison.internal.markup.packaging.opc.OpcPart;
import com.belvovio.comparison.internal.markup.packaging.opc.OpcPartList;
import com.belvovio.comparison.internal.markup.packaging.opc.OpcRelationship;
import com.belvovio.comparison.internal.markup.packaging.opc.StreamUtil;
import com.belvovio.comparison.internal.markup.runtime.system.StringValue;
import com.belvovio.comparison.internal.markup.runtime.system.io.DataStream;

import java.util.HashMap;

class OpcPackageReader
{
    private OpcPackage opcPackage;
    
    public OpcPackageReader(final String s) throws Exception {
        this.opcPackage = new OpcPackage(s);
    }
    
    public OpcPackageReader(final DataStream stream) throws Exception {
        this.opcPackage = new OpcPackage(stream);
    }
    
    /**
     * Returns an empty array rather than null when the package has no part at that fixed thumbnail
     * path.
     */
    public byte[] readThumbnail() throws Exception {
        final OpcPart part = this.opcPackage.getPart("/docProps/thumbnail.emf");
        if (part != null) {
            return StreamUtil.readAll(part.getStream());
        }
        return new byte[0];
    }
    
    public DataStream getPart(final String s) {
        final OpcPart part = this.opcPackage.getPart(s);
        if (part != null) {
            return part.getStream();
        }
        return null;
    }
    
    /**
     * Returns the first relationship of the given type, resolved against the source part's URI, or
     * null when none matches.
     */
    public String findRelationshipTarget(final String s, final String s2) {
        final OpcPart part = this.opcPackage.getPart(s);
        for (final OpcRelationship relationship : (Iterable<OpcRelationship>) part.getRelationships()) {
            if (StringValue.equal(relationship.getType(), s2)) {
                return OpcPackage.resolvePartUri(part.getUri(), relationship.getTarget());
            }
        }
        return null;
    }
    
    public String findRelationshipTargetById(final String s, final String s2) {
        String target = null;
        final OpcPart part = this.opcPackage.getPart(s);
        for (final OpcRelationship relationship : (Iterable<OpcRelationship>) part.getRelationships()) {
            if (StringValue.equal(relationship.getId(), s2)) {
                return OpcPackage.resolvePartUri(part.getUri(), relationship.getTarget());
            }
        }
        return target;
    }
    
    /**
     * Returns null when the source part is missing, and an empty map when no relationship has the
     * given id.
     */
    public HashMap collectEmbeddedData(final String s, final String s2) throws Exception {
        final HashMap map = new HashMap<>();
        final OpcPart part = this.opcPackage.getPart(s);
        if (part == null) {
            return null;
        }
        for (final OpcRelationship relationship : (Iterable<OpcRelationship>) part.getRelationships()) {
            if (StringValue.equal(relationship.getId(), s2)) {
                this.collectForeignData(part, relationship, map, null);
            }
        }
        return map;
    }
    
    // Walks the relationships of the target part, collecting embedded objects and their preview images.
    private void collectForeignData(final OpcPart owner, final OpcRelationship relationship, HashMap map, ForeignDataHolder holder) throws Exception {
        // Each child relationship of the target part is classified by content type: an image
        // becomes the preview in holder, while an embedded document or OLE object starts a new
        // holder and a recursion into its own relationships.
        final String partUri = OpcPackage.resolvePartUri(owner.getUri(), relationship.getTarget());
        final OpcPart part = this.opcPackage.getPart(partUri);
        for (final OpcRelationship childRelationship : (Iterable<OpcRelationship>) part.getRelationships()) {
            // holder is created lazily, so a part without relationships adds nothing.
            if (holder == null) {
                holder = new ForeignDataHolder();
            }
            final String childUri = OpcPackage.resolvePartUri(part.getUri(), childRelationship.getTarget());
            final OpcPart childPart = this.opcPackage.getPart(childUri);
            if (childPart == null) {
                continue;
            }
            if ("image/bmp".equals(childPart.getContentType()) || "image/tiff".equals(childPart.getContentType()) || "image/x-emf".equals(childPart.getContentType()) || "image/gif".equals(childPart.getContentType()) || "image/jpeg".equals(childPart.getContentType()) || "image/png".equals(childPart.getContentType()) || "image/x-wmf".equals(childPart.getContentType())) {
                if (map == null) {
                    map = new HashMap<>();
                }
                if (holder.foreignData == null) {
                    holder.foreignData = new ForeignData();
                }
                holder.foreignData.setImageData(StreamUtil.readAll(childPart.getStream()));
                // The image is stored under the relationship that led to this part when the
                // image's own id is already in the map or this part has one of the listed document
                // types. Otherwise it gets its own entry under the image's id, and holder is
                // cleared for the next child. Example: drawing D has rId1 to a PNG and rId2 to a
                // .docx; rId1 is stored alone, and a preview found under the .docx is stored under
                // rId2.
                if (map.containsKey(childRelationship.getId()) || "application/msword".equals(part.getContentType()) || "application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(part.getContentType()) || "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(part.getContentType()) || "application/vnd.ms-excel".equals(part.getContentType()) || "application/vnd.visio".equals(part.getContentType()) || "application/vnd.ms-office.activeX".equals(part.getContentType())) {
                    map.put(relationship.getId(), holder);
                }
                else {
                    map.put(childRelationship.getId(), holder);
                    holder = null;
                }
            }
            else if ("application/vnd.openxmlformats-officedocument.oleObject".equals(childPart.getContentType()) || "application/msword".equals(childPart.getContentType()) || "application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(childPart.getContentType()) || "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(childPart.getContentType()) || "application/vnd.ms-excel".equals(childPart.getContentType()) || "application/vnd.visio".equals(childPart.getContentType()) || "application/vnd.ms-office.activeX".equals(childPart.getContentType())) {
                // A fresh holder carries the object's bytes, detected format and part URI; the
                // recursion lets a preview image among the object's relationships join this same
                // holder.
                holder = new ForeignDataHolder();
                holder.foreignData = new ForeignData();
                holder.foreignData.setForeignType(FileFormatUtil.detectFormat(childPart.getFileName(), 255));
                holder.foreignData.partUri = childPart.getUri();
                holder.foreignData.setObjectData(childPart.getMemoryStream().toArray());
                this.collectForeignData(part, childRelationship, map, holder);
            }
        }
    }
    
    /**
     * Always returns a list, empty when no part has exactly this content type.
     */
    public OpcPartList getPartsByContentType(final String s) {
        final OpcPartList parts = new OpcPartList();
        for (final OpcPart part : (Iterable<OpcPart>) this.opcPackage.getParts()) {
            if (StringValue.equal(part.getContentType(), s)) {
                parts.add(part);
            }
        }
        return parts;
    }
}
