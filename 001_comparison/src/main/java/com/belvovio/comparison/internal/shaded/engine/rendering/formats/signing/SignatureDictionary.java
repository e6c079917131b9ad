/*
 * A PDF object that collects the entries of a signature dictionary through setters and serializes
 * them in write. Values are stored as given and formatted only when written: filter and subFilter
 * become names, contents is wrapped in angle brackets, and hashMethod is written as the /M date.
 * PdfSigner later finds this object by number and patches its /ByteRange and /Contents bytes in
 * place, so its fixed offsets depend on the entry order and padding used here.
 */
package com.belvovio.comparison.internal.shaded.engine.rendering.formats.signing;

import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.AssociatedPerson;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.StringUtils;
import com.belvovio.comparison.internal.shaded.engine.rendering.imaging.pdf.PdfDocument;
import com.belvovio.comparison.internal.shaded.engine.rendering.imaging.pdf.PdfObject;
import com.belvovio.comparison.internal.shaded.engine.rendering.imaging.pdf.PdfWriter;

public class SignatureDictionary extends PdfObject {
    private String filter;
    private String subFilter;
    private String byteRange;
    private String contactInfo;
    private String location;
    private String reason;
    private String name;
    /**
     * Written as the /M date entry. copyHashMethodTo fills this instance, and the field reference
     * is never replaced.
     */
    private AssociatedPerson hashMethod = AssociatedPerson.EMPTY.copy();
    private String contents;

    /**
     * @param parent PdfDocument
     */
    public SignatureDictionary(PdfDocument parent) {
        super(parent);
    }

    /**
     * @param filter String
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * @param subFilter String
     */
    public void setSubFilter(String subFilter) {
        this.subFilter = subFilter;
    }

    /**
     * @param byteRange String
     */
    public void setByteRange(String byteRange) {
        this.byteRange = byteRange;
    }

    /**
     * @param contactInfo String
     */
    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * @param location String
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @param reason String
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param hashMethod AssociatedPerson
     */
    public void copyHashMethodTo(AssociatedPerson hashMethod) {
        hashMethod.copyTo(this.hashMethod);
    }

    /**
     * @param contents String
     */
    public void setContents(String contents) {
        this.contents = contents;
    }

    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(getObjectId());
        writer.setCurrentObject(this);
        writer.beginDictionary();
        // /ByteRange must come first, padded to 30 characters. PdfSigner skips exactly 13 + 30 + 1
        // bytes after the object header to reach the Contents key, then overwrites these 30 bytes
        // with the real range.
        writer.writeEntry("/ByteRange", StringUtils.padRight(byteRange, 30));
        // /Contents must follow directly, because PdfSigner counts its 32000-byte hex slot from
        // this key and writes over the value given here.
        writer.writeEntry("/Contents", StringUtils.format("<{0}>", new Object[]{contents}));
        writer.writeEntry("/Type", "/Sig");
        writer.writeEntry("/Filter", StringUtils.format("/{0}", new Object[]{filter}));
        writer.writeEntry("/SubFilter", StringUtils.format("/{0}", new Object[]{subFilter}));
        writer.writeStringEntry("/ContactInfo", contactInfo);
        writer.writeStringEntry("/Location", location);
        writer.writeStringEntry("/Reason", reason);
        writer.writeStringEntry("/Name", name);
        writer.writeDateEntry("/M", hashMethod.copy());
        writer.endDictionary();
        writer.endObject();
    }
}
