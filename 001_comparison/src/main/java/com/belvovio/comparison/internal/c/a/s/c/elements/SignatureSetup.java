/*
 * Holds signature setup details as an optional xmlns attribute plus sixteen optional text
 * children, reading them from XML and writing them back. The reading constructor first takes the
 * attribute through parseAttributes. It then hands each child element to a handler that maps the
 * element's name to a field by its position in ATTRIBUTE_NAMES. writeElement emits the attribute
 * and each non-null field as a text child in a fixed order, so a field left null, whether never
 * read or set to null, produces no output. Setters fill the same fields on an instance built with
 * the no-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.external.office.core.system.array.xml.XmlReader;

/// <summary>
/// The signature setup element with the signature text, image and environment details.
/// </summary>
public class SignatureSetup extends OdfElementBase {
    /**
     * Value of the xmlns attribute, written back unchanged. It is null when none was read or set.
     */
    private String namespace;
    /**
     * This field and the fifteen below each hold the text of the child element with the matching
     * name, and each stays null until it is read or set.
     */
    private String setupId;
    private String signatureText;
    private String signatureImage;
    private String signatureComments;
    private String windowsVersion;
    private String officeVersion;
    private String applicationVersion;
    private String monitors;
    private String horizontalResolution;
    private String verticalResolution;
    private String colorDepth;
    private String signatureProviderId;
    private String signatureProviderUrl;
    private String signatureProviderDetails;
    private String signatureType;
    private String manifestHashAlgorithm;
    /**
     * One lookup serves both the attribute and the children. Index 0 is matched only as an
     * attribute, and indices 1 to 16 only as child element names. The positions must stay in step
     * with the case labels below, because reordering the names would route text into the wrong
     * field.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("xmlns",
            "SetupID",
            "SignatureText",
            "SignatureImage",
            "SignatureComments",
            "WindowsVersion",
            "OfficeVersion",
            "ApplicationVersion",
            "Monitors",
            "HorizontalResolution",
            "VerticalResolution",
            "ColorDepth",
            "SignatureProviderId",
            "SignatureProviderUrl",
            "SignatureProviderDetails",
            "SignatureType",
            "ManifestHashAlgorithm");

    /// <summary>
    /// Initializes a new instance of the {@link SignatureSetup} class.
    /// </summary>
    /// <param name="reader">XML reader.</param>
    public SignatureSetup(final XmlReader reader) {

        // Only xmlns is claimed here. Returning false for any other attribute leaves it to
        // parseAttributes.
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        namespace = value;
                        return true;
                    default:
                        return false;
                }

            }
        });

        // The handler reads from the constructor's reader, not from its element argument, and
        // looks up the name returned by getName.
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // A child named xmlns maps to 0 and has no case, so it falls to default along with
                // unknown names.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    // Each case follows one pattern. It takes the first text with readString and
                    // stops there for a self-closing element. Otherwise it keeps reading and
                    // appending until the reader sits on node type 15. For example, if readString
                    // first yields "ab" and the next pass yields "cd", setupId ends up as the two
                    // joined through StringUtil.concat.
                    case 1: {
                        setupId = reader.readString();

                        // This is checked after readString. When it is true, the loop below is
                        // skipped and the case breaks to return true.
                        if (reader.isEmptyElement()) {
                            break;
                        }

                        // Each pass moves one node before reading, so the loop exits only once the
                        // reader lands on node type 15.
                        while (reader.getNodeType() != 15) {
                            reader.read();

                            setupId = StringUtil.concat(setupId, reader.readString());
                        }
                    }
                    // This break leaves only the switch, so control reaches the final return true.
                    break;

                    // Index 2 uses the same read-and-append pattern to fill signatureText.
                    case 2: {
                        signatureText = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            signatureText = StringUtil.concat(signatureText, reader.readString());
                        }
                    }
                    break;

                    // Index 3 keeps the SignatureImage text as a plain string. Nothing here
                    // decodes or checks it.
                    case 3: {
                        signatureImage = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            signatureImage = StringUtil.concat(signatureImage, reader.readString());
                        }
                    }
                    break;

                    // Index 4 collects SignatureComments, the one field that also has a getter.
                    case 4: {
                        signatureComments = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            signatureComments = StringUtil.concat(signatureComments, reader.readString());
                        }
                    }
                    break;

                    // Index 5 fills windowsVersion. Its text is stored as read, with no parsing.
                    case 5: {
                        windowsVersion = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            windowsVersion = StringUtil.concat(windowsVersion, reader.readString());
                        }
                    }
                    break;

                    // Index 6 fills officeVersion in the same way.
                    case 6: {
                        officeVersion = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            officeVersion = StringUtil.concat(officeVersion, reader.readString());
                        }
                    }
                    break;

                    // Index 7 fills applicationVersion.
                    case 7: {
                        applicationVersion = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            applicationVersion = StringUtil.concat(applicationVersion, reader.readString());
                        }
                    }
                    break;

                    // Index 8 keeps Monitors as text, so any count it holds is never turned into a
                    // number.
                    case 8: {
                        monitors = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            monitors = StringUtil.concat(monitors, reader.readString());
                        }
                    }
                    break;

                    // Index 9 keeps HorizontalResolution as text. It is not parsed as a number
                    // here.
                    case 9: {
                        horizontalResolution = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            horizontalResolution = StringUtil.concat(horizontalResolution, reader.readString());
                        }
                    }
                    break;

                    // Index 10 keeps VerticalResolution as text, like index 9.
                    case 10: {
                        verticalResolution = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            verticalResolution = StringUtil.concat(verticalResolution, reader.readString());
                        }
                    }
                    break;

                    // Index 11 keeps ColorDepth as text.
                    case 11: {
                        colorDepth = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            colorDepth = StringUtil.concat(colorDepth, reader.readString());
                        }
                    }
                    break;

                    // Index 12 fills signatureProviderId.
                    case 12: {
                        signatureProviderId = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            signatureProviderId = StringUtil.concat(signatureProviderId, reader.readString());
                        }
                    }
                    break;

                    // Index 13 keeps SignatureProviderUrl as text, without validating it.
                    case 13: {
                        signatureProviderUrl = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            signatureProviderUrl = StringUtil.concat(signatureProviderUrl, reader.readString());
                        }
                    }
                    break;

                    // Index 14 fills signatureProviderDetails.
                    case 14: {
                        signatureProviderDetails = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            signatureProviderDetails = StringUtil.concat(signatureProviderDetails, reader.readString());
                        }
                    }
                    break;

                    // Index 15 fills signatureType, which is stored as text rather than mapped to
                    // a value.
                    case 15: {
                        signatureType = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            signatureType = StringUtil.concat(signatureType, reader.readString());
                        }
                    }
                    break;

                    // Index 16 is the last entry in ATTRIBUTE_NAMES. A new child needs a new name
                    // at the end of the list and a matching case here.
                    case 16: {
                        manifestHashAlgorithm = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            manifestHashAlgorithm = StringUtil.concat(manifestHashAlgorithm, reader.readString());
                        }
                    }
                    break;

                    // Unmatched children return false, which leaves them to parseChildren. Every
                    // matched case ends at return true.
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Leaves every field null, so writeElement alone yields an element with no attribute and no
     * children until setters fill it.
     */
    public SignatureSetup() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // The xmlns value is written as an ordinary attribute, so it has to come before the first
        // child element is started.
        if (namespace != null) {
            writer.writeAttributeString("xmlns", namespace);
        }

        // Children are written with an empty prefix in ATTRIBUTE_NAMES order, so the output order
        // is fixed whatever order the input had. Only null is tested, so an empty string still
        // produces a child.
        if (setupId != null) {
            writeText("", writer, "SetupID", setupId, false);
        }

        if (signatureText != null) {
            writeText("", writer, "SignatureText", signatureText, false);
        }

        if (signatureImage != null) {
            writeText("", writer, "SignatureImage", signatureImage, false);
        }

        if (signatureComments != null) {
            writeText("", writer, "SignatureComments", signatureComments, false);
        }

        if (windowsVersion != null) {
            writeText("", writer, "WindowsVersion", windowsVersion, false);
        }

        if (officeVersion != null) {
            writeText("", writer, "OfficeVersion", officeVersion, false);
        }

        if (applicationVersion != null) {
            writeText("", writer, "ApplicationVersion", applicationVersion, false);
        }

        if (monitors != null) {
            writeText("", writer, "Monitors", monitors, false);
        }

        if (horizontalResolution != null) {
            writeText("", writer, "HorizontalResolution", horizontalResolution, false);
        }

        if (verticalResolution != null) {
            writeText("", writer, "VerticalResolution", verticalResolution, false);
        }

        if (colorDepth != null) {
            writeText("", writer, "ColorDepth", colorDepth, false);
        }

        if (signatureProviderId != null) {
            writeText("", writer, "SignatureProviderId", signatureProviderId, false);
        }

        if (signatureProviderUrl != null) {
            writeText("", writer, "SignatureProviderUrl", signatureProviderUrl, false);
        }

        if (signatureProviderDetails != null) {
            writeText("", writer, "SignatureProviderDetails", signatureProviderDetails, false);
        }

        if (signatureType != null) {
            writeText("", writer, "SignatureType", signatureType, false);
        }

        // This is the last optional child, and it always follows SignatureType.
        if (manifestHashAlgorithm != null) {
            writeText("", writer, "ManifestHashAlgorithm", manifestHashAlgorithm, false);
        }

        // Closes the element opened at the start of writeElement, after all the children.
        writer.writeEndElement();
    }

    /**
     * Passing null drops the xmlns attribute from the output.
     */
    public final void setNamespace(String value) {
        namespace = value;
    }

    /**
     * Passing null removes SetupID from the output. An empty string still writes the child.
     */
    public final void setSetupId(String value) {
        setupId = value;
    }

    public final void setSignatureText(String value) {
        signatureText = value;
    }

    public final void setSignatureImage(String value) {
        signatureImage = value;
    }

    /**
     * This is the only getter in the class, so the other fields can be set but not read back
     * through it.
     */
    public final String getSignatureComments() {
        return signatureComments;
    }

    public final void setSignatureComments(String value) {
        signatureComments = value;
    }

    /**
     * Takes any string. No format is checked on set or on write.
     */
    public final void setWindowsVersion(String value) {
        windowsVersion = value;
    }

    public final void setOfficeVersion(String value) {
        officeVersion = value;
    }

    public final void setApplicationVersion(String value) {
        applicationVersion = value;
    }

    public final void setMonitors(String value) {
        monitors = value;
    }

    /**
     * The resolution and depth setters take text, matching how the constructor stores these
     * children.
     */
    public final void setHorizontalResolution(String value) {
        horizontalResolution = value;
    }

    public final void setVerticalResolution(String value) {
        verticalResolution = value;
    }

    public final void setColorDepth(String value) {
        colorDepth = value;
    }

    public final void setSignatureProviderId(String value) {
        signatureProviderId = value;
    }

    public final void setSignatureProviderUrl(String value) {
        signatureProviderUrl = value;
    }

    public final void setSignatureProviderDetails(String value) {
        signatureProviderDetails = value;
    }

    public final void setSignatureType(String value) {
        signatureType = value;
    }

    /**
     * Like every setter, this overwrites whatever the constructor read.
     */
    public final void setManifestHashAlgorithm(String value) {
        manifestHashAlgorithm = value;
    }
}
