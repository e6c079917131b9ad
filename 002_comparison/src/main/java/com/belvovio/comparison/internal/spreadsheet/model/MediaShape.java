/*
 * Reads and writes a media shape element made of two boolean attributes, isPhoto and userDrawn,
 * and up to four children. The children are an optional placeholder (ph), one media child, a
 * custom data list and an extension list. The media child is one of five element kinds: audioCd,
 * wavAudioFile, audioFile, videoFile or quickTimeFile. The reader constructor fills these fields
 * through readContent, and the factories built in initChildren let a caller add each child by
 * hand. write emits the attributes, then ph, media, custDataLst and extLst in that fixed order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.presentation.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.presentation.base.common.InvalidElementException;
import com.belvovio.comparison.internal.core.office.presentation.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.presentation.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.presentation.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.presentation.base.common.xml.XmlWriter;

public class MediaShape extends FormElementBase {
    private boolean isPhoto;
    private boolean userDrawn;
    private PlaceholderInfo ph;
    /**
     * Holds whichever of the five media kinds was read or created; the stored element name decides
     * which content class write casts to.
     */
    private ChildElement media;
    private CustomDataList custDataLst;
    private ExtLst extLst;

    /**
     * The factory and handler fields below are assigned only in initChildren, so their getters
     * return null until that method has run.
     */
    private PlaceholderInfo.PlaceholderFactory phFactory;
    private PlaceholderInfo.PlaceholderCallback phHandler;
    private ChildElement.ActionFactory mediaFactory;
    private CustomDataList.CustomDataListFactory custDataFactory;
    private CustomDataList.CustomDataListHandler custDataHandler;
    private EffectContainer.EffectContainerFactory extLstFactory;
    private EffectContainer.EffectContainerBase extLstHandler;

    /**
     * One list serves child elements (positions 0 to 7) and attributes (8 and 9). The switches in
     * readContent, readAttributes, write and createMedia all key on these positions, so the order
     * must not change.
     */
    private final static NameIndex MEDIA_ATTRIBUTES = new NameIndex(
            "ph", "audioCd", "wavAudioFile", "audioFile", "videoFile",
            "quickTimeFile", "custDataLst", "extLst", "isPhoto", "userDrawn");

    @Override
    protected void readContent(XmlReader reader) {
        String localName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipElement so that the next loop test also consults hasNext, and cleared at
        // the start of each pass; the loop stops at the end tag named localName.
        boolean skipRead = false;
        // node type 15 is an end element, 1 is an element
        while ((skipRead && !reader.hasNext() || reader.hasMoreContent())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getName(), localName))) {
            skipRead = false;

            if (reader.getNodeType() == 1) {
                // A repeated child replaces the field set by the earlier one; for example, an
                // audioFile after a wavAudioFile leaves media holding only the AudioFile. The
                // create methods throw instead.
                switch (MEDIA_ATTRIBUTES.indexOf(reader.getName())) {
                    case 0:
                        ph = new PlaceholderInfo(reader);
                        break;

                    case 1:
                        media = ChildElement.create("audioCd", new AnimationTimeRange(reader));
                        break;

                    case 2:
                        media = ChildElement.create("wavAudioFile", new SoundMedia(reader));
                        break;

                    case 3:
                        media = ChildElement.create("audioFile", new AudioFile(reader));
                        break;

                    case 4:
                        // The videoFile element is parsed into a Hyperlink2, and write casts it
                        // back to Hyperlink2 under the same name.
                        media = ChildElement.create("videoFile", new Hyperlink2(reader));
                        break;

                    case 5:
                        media = ChildElement.create("quickTimeFile", new QuickTimeFile(reader));
                        break;

                    case 6:
                        custDataLst = new CustomDataList(reader);
                        break;

                    case 7:
                        extLst = new ExtLst(reader);
                        break;

                    default:
                        // Unknown children, and children named isPhoto or userDrawn, are skipped
                        // whole.
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Reads only the isPhoto and userDrawn attributes through ValueConverter.parseBoolean; xmlns
     * declarations and any other attribute are ignored.
     */
    private void readAttributes(XmlReader reader) {
        for (; reader.hasNextAttribute(); ) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            {
                switch (MEDIA_ATTRIBUTES.indexOf(getAttributeName(reader))) {
                    case 8:
                        isPhoto = ValueConverter.parseBoolean(reader.getAttributeValue());
                        break;

                    case 9:
                        userDrawn = ValueConverter.parseBoolean(reader.getAttributeValue());
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance of this class for deserialization.
     */
    public MediaShape(XmlReader reader) {
        super();
        readElement(reader);
    }

    /**
     * Initializes a new instance of this class for further configuration.
     */
    public MediaShape() {
        init();
    }

    /**
     * Restores default values of this element.
     */
    @Override
    protected void resetDefaults() {
        // Only the two flags have defaults; the child fields are left as they are.
        isPhoto = false;
        userDrawn = false;

    }

    /**
     * Initializes inner child-node descendants.
     */
    @Override
    protected void initChildren() {
        phFactory = new PlaceholderInfo.PlaceholderFactory() {
            @Override
            public PlaceholderInfo createPlaceholder() {
                return createPh();
            }
        };

        phHandler = new PlaceholderInfo.PlaceholderCallback() {

        };

        mediaFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement createMedia(String localName) {
                return MediaShape.this.createMedia(localName);
            }
        };

        custDataFactory = new CustomDataList.CustomDataListFactory() {
            @Override
            public CustomDataList createCustomDataList() {
                return createCustData();
            }
        };

        custDataHandler = new CustomDataList.CustomDataListHandler() {

        };

        extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return createExtLst();
            }
        };

        // Lets a caller swap in a whole extension list through copyFrom, which goes to setExtLst
        // and bypasses the one-only check in createExtLst.
        extLstHandler = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer value) {
                setExtLst(value);
            }
        };
    }

    /**
     * Initializes cross-linked dependencies.
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Serializes this element to XML format.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Both flags are written only when true, so a false flag leaves no attribute.
        if (isPhoto) {
            writer.writeAttribute("isPhoto", isPhoto ? "1" : "0");
        }

        if (userDrawn) {
            writer.writeAttribute("userDrawn", userDrawn ? "1" : "0");
        }

        if (ph != null) {
            // ph, custDataLst and extLst are written with the "p" prefix, while the media child
            // below uses "a".
            ph.write("p", writer, "ph");
        }

        if (media != null) {
            // A media value whose element name is not one of the five kinds is not written; its
            // content must be the class named in the matching case, or the cast throws
            // ClassCastException.
            switch (MEDIA_ATTRIBUTES.indexOf(media.getElementName())) {
                case 1:
                    ((AnimationTimeRange) media.getContent()).write("a", writer, media.getElementName());
                    break;

                case 2:
                    ((SoundMedia) media.getContent()).write("a", writer, media.getElementName());
                    break;

                case 3:
                    ((AudioFile) media.getContent()).write("a", writer, media.getElementName());
                    break;

                case 4:
                    ((Hyperlink2) media.getContent()).write("a", writer, media.getElementName());
                    break;

                case 5:
                    ((QuickTimeFile) media.getContent()).write("a", writer, media.getElementName());
                    break;
            }
        }

        if (custDataLst != null) {
            custDataLst.write("p", writer, "custDataLst");
        }

        if (extLst != null) {
            extLst.write("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Gets the placeholder element factory.
     */
    public PlaceholderInfo.PlaceholderFactory getPhFactory() {
        return phFactory;
    }

    /**
     * Runs through phFactory; throws when a placeholder already exists, whether it was parsed or
     * created earlier.
     */
    private PlaceholderInfo createPh() {
        if (ph != null) {
            throw new InvalidElementException("Only one <ph> element can be added.");
        }

        ph = new PlaceholderInfo();
        return ph;
    }

    /**
     * Gets the custom data list element factory.
     */
    public CustomDataList.CustomDataListFactory getCustDataFactory() {
        return custDataFactory;
    }

    /**
     * Runs through custDataFactory; allows only one custom data list, with the same rule as
     * createPh.
     */
    private CustomDataList createCustData() {
        if (custDataLst != null) {
            throw new InvalidElementException("Only one <custDataLst> element can be added.");
        }

        custDataLst = new CustomDataList();
        return custDataLst;
    }

    /**
     * Gets the extension list element factory.
     */
    public EffectContainer.EffectContainerFactory getExtLstFactory() {
        return extLstFactory;
    }

    /**
     * Gets the extension list element handler.
     */
    public EffectContainer.EffectContainerBase getExtLstHandler() {
        return extLstHandler;
    }

    private EffectContainer createExtLst() {
        if (extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }

        extLst = new ExtLst();
        return extLst;
    }

    /**
     * The value must be an ExtLst or the cast throws ClassCastException; any list already held is
     * replaced without a check.
     */
    private void setExtLst(EffectContainer value) {
        extLst = (ExtLst) value;
    }

    /**
     * Gets the media element factory.
     */
    public ChildElement.ActionFactory getMediaFactory() {
        return mediaFactory;
    }

    /**
     * Throws when any media child already exists, and throws for a name outside positions 1 to 5,
     * including ph or custDataLst. For example, "audioFile" (position 3) yields a ChildElement
     * named audioFile that wraps a new AudioFile.
     */
    private ChildElement createMedia(String localName) {
        if (media != null) {
            throw new InvalidElementException("Media already is initialized.");
        }

        switch (MEDIA_ATTRIBUTES.indexOf(localName)) {
            case 1:
                media = ChildElement.create("audioCd", new AnimationTimeRange());
                break;

            case 2:
                media = ChildElement.create("wavAudioFile", new SoundMedia());
                break;

            case 3:
                media = ChildElement.create("audioFile", new AudioFile());
                break;

            case 4:
                media = ChildElement.create("videoFile", new Hyperlink2());
                break;

            case 5:
                media = ChildElement.create("quickTimeFile", new QuickTimeFile());
                break;

            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", localName));
        }
        return media;
    }

    /**
     * Gets or sets the isPhoto attribute.
     */
    public boolean isPhoto() {
        return isPhoto;
    }

    public void setPhoto(boolean value) {
        isPhoto = value;
    }

    /**
     * Gets or sets the userDrawn attribute.
     */
    public boolean isUserDrawn() {
        return userDrawn;
    }

    public void setUserDrawn(boolean value) {
        userDrawn = value;
    }

    /**
     * Gets the ph child element.
     */
    public PlaceholderInfo getPh() {
        return ph;
    }

    /**
     * Gets or sets the media child element.
     */
    public ChildElement getMedia() {
        return media;
    }

    /**
     * Unlike createMedia, this replaces the current media without checks; write only emits it when
     * its name and content match one of the five cases.
     */
    public void setMedia(ChildElement value) {
        media = value;
    }

    /**
     * Gets the custDataLst child element.
     */
    public CustomDataList getCustDataLst() {
        return custDataLst;
    }

    /**
     * Gets the extLst child element.
     */
    public EffectContainer getExtLst() {
        return extLst;
    }
}
