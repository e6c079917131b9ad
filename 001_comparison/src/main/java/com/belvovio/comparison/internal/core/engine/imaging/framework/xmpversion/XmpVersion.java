/*
 * XMP property under the stVer prefix that records one version entry: a version string, a version
 * kind, an author, a date and notes. The constructor creates a fresh DateTime and VersionKind.
 * serialize converts the date to a DateValue and writes five tagged elements, one per line, in a
 * fixed order.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.xmpversion;

import com.belvovio.comparison.internal.c.a.cd.f.xmptypes.DateValue;
import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.xmpkinds.VersionKind;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.xmp.XmpProperty;
import com.belvovio.comparison.internal.core.engine.imaging.framework.versiontags.XmpVersionTags;

public final class XmpVersion extends XmpProperty {

    private String version;
    private VersionKind versionType;
    private String author;
    private DateTime rootNode;
    private String notes;

    public XmpVersion() {
        super("stVer", "http://ns.adobe.com/xap/1.0/sType/Version#");

        // Both are created here so that serialize can call copy and asString on them even if
        // nothing else has been set.
        this.rootNode = new DateTime();
        this.versionType = new VersionKind();
    }

    DateTime getRootNode() {
        return this.rootNode.copy();
    }

    @Override
    public String serialize() {
        TextBuilder textBuilder = new TextBuilder();
        // The date is converted through DateValue.fromDateTime, so it is written in DateValue's
        // string form rather than DateTime's.
        DateValue date = DateValue.fromDateTime(this.getRootNode());

        // Output order is version, type, author, date, notes; the String fields go to appendFormat
        // as they are, including when one of them is null.
        textBuilder.appendFormat("<{0}>{1}</{0}>{2}", XmpVersionTags.VERSION, this.version, (char) 10);
        textBuilder.appendFormat("<{0}>{1}</{0}>{2}", XmpVersionTags.VERSION_TYPE, this.versionType.asString(), (char) 10);
        textBuilder.appendFormat("<{0}>{1}</{0}>{2}", XmpVersionTags.AUTHOR, this.author, (char) 10);
        textBuilder.appendFormat("<{0}>{1}</{0}>{2}", XmpVersionTags.DATE, date.asString(), (char) 10);
        textBuilder.appendFormat("<{0}>{1}</{0}>{2}", XmpVersionTags.NOTES, this.notes, (char) 10);

        return textBuilder.toString();
    }
}
