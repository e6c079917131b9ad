/*
 * Reads and writes a picture element with two boolean attributes and up to four kinds of child: a
 * placeholder, one media element chosen from five kinds, a custom data list and an extension list.
 * The reading constructor fills these from the input, while the empty constructor leaves them
 * unset for the add, create and set methods to fill. Media is held as a NamedObject whose id is
 * the child's element name, and writeTo maps that id back through the same NameIndex to choose the
 * cast. writeTo emits the children in the fixed order placeholder, media, custom data, extension
 * list, whatever order they were read or added in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlValueConverter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;

public class PictureElement extends OdfElementBase
{
    /// <summary>
    /// Whether the picture is a photograph or a computer-drawn image.
    /// </summary>
    private boolean photo;

    /// <summary>
    /// Either user drawn or computer drawn.
    /// </summary>
    private boolean userDrawn;

    /// <summary>
    /// Placeholder shape
    /// </summary>
    private PlaceholderShape placeholder;

    /// <summary>
    /// One media element
    /// </summary>
    private NamedObject media;

    /// <summary>
    /// Custom data list element
    /// </summary>
    private CustomDataList customData;

    /// <summary>
    /// Extenstion list element
    /// </summary>
    private ParagraphContainer extensionList;

    public PictureElement(XmlReader reader)
    {
        // Both booleans start false, so an absent isPhoto or userDrawn attribute reads as false.
        reset();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @SuppressWarnings("synthetic-access")
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Indexes 0 and 1 of attributeNames are attribute names; 2 to 9 are child element
                // names, which the child handler below matches.
                switch (attributeNames.indexOf(name))
                {
                    case 0/*isPhoto*/:
                        photo = XmlValueConverter.parseBoolean(value);
                        return true;
                    case 1/*userDrawn*/:
                        userDrawn = XmlValueConverter.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @SuppressWarnings("synthetic-access")
            @Override
            public boolean handleElement(XmlReader child)
            {
                // Repeated children are not rejected while reading: a later ph, custDataLst or
                // extLst replaces the earlier one, and a second media child of any of the five
                // kinds replaces the first.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 2/*ph*/:
                        placeholder = new PlaceholderShape(reader);
                        break;
                    case 3/*audioCd*/:
                        media = new NamedObject("audioCd", new ElementRange(reader));
                        break;
                    case 4/*wavAudioFile*/:
                        media = new NamedObject("wavAudioFile", new EmbedRelation(reader));
                        break;
                    case 5/*audioFile*/:
                        media = new NamedObject("audioFile", new Hyperlink2(reader));
                        break;
                    case 6/*videoFile*/:
                        media = new NamedObject("videoFile", new HyperlinkRef(reader));
                        break;
                    case 7/*quickTimeFile*/:
                        media = new NamedObject("quickTimeFile", new RelationshipLink2(reader));
                        break;
                    case 8/*custDataLst*/:
                        customData = new CustomDataList(reader);
                        break;
                    case 9/*extLst*/:
                        extensionList = new ParagraphContainer(reader);
                        break;
                    // A child named isPhoto or userDrawn also lands here, since only indexes 2 to
                    // 9 have cases.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Leaves every child null, so writeTo emits only the start and end tags until children are
     * added.
     */
    public PictureElement()
    {
        reset();
    }

    private void reset()
    {
        photo = false;
        userDrawn = false;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // Each boolean is written only when true, as "1"; a false value is omitted, and reading
        // the output back gives false again through reset.
        if (photo)
        {
            writer.writeAttribute("isPhoto", photo ? "1" : "0");
        }

        if (userDrawn)
        {
            writer.writeAttribute("userDrawn", userDrawn ? "1" : "0");
        }

        if (placeholder != null)
        {
            placeholder.writeTo("p", writer, "ph");
        }

        // Media is written with the prefix a, while the other children use p.
        if (media != null)
        {
            // A media object whose id is outside indexes 3 to 7, which setMedia allows, matches no
            // case and is not written.
            switch (attributeNames.indexOf(media.getId()))
            {
                case 3/*audioCd*/:
                    ((ElementRange)media.getValue()).writeTo("a", writer, media.getId());
                    break;
                case 4/*wavAudioFile*/:
                    ((EmbedRelation)media.getValue()).writeTo("a", writer, media.getId());
                    break;
                case 5/*audioFile*/:
                    ((Hyperlink2)media.getValue()).writeTo("a", writer, media.getId());
                    break;
                case 6/*videoFile*/:
                    ((HyperlinkRef)media.getValue()).writeTo("a", writer, media.getId());
                    break;
                case 7/*quickTimeFile*/:
                    ((RelationshipLink2)media.getValue()).writeTo("a", writer, media.getId());
                    break;
            }
        }

        if (customData != null)
        {
            customData.writeTo("p", writer, "custDataLst");
        }

        if (extensionList != null)
        {
            extensionList.writeTo("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Add placeholder shape
    /// </summary>
    /// <returns>Placeholder shape.</returns>
    public final PlaceholderShape addPlaceholder()
    {
        // A placeholder read from input counts as present, so after parsing this call throws just
        // as it does on a second add; the same holds for addCustomData.
        if (placeholder != null)
        {
            throw new DuplicateElementException("Only one <ph> element can be added.");
        }

        // The new placeholder is returned so the caller can fill it in place.
        placeholder = new PlaceholderShape();
        return placeholder;
    }

    /// <summary>
    /// Add <see cref="CustomDataList"/>
    /// </summary>
    /// <returns>Custom data list.</returns>
    public final CustomDataList addCustomData()
    {
        if (customData != null)
        {
            throw new DuplicateElementException("Only one <custDataLst> element can be added.");
        }

        customData = new CustomDataList();
        return customData;
    }

    /// <summary>
    /// Set <code>Extension list</code> Element
    /// </summary>
    /// <param name="oc">extension list</param>
    public final void setExtensionList(ChildContainerElement oc)
    {
        // The argument must be a ParagraphContainer because it is cast before it is stored, and
        // other ChildContainerElement types throw ClassCastException; null clears the list, and
        // writeTo then omits extLst.
        extensionList = (ParagraphContainer)oc;
    }

    /// <summary>
    /// Create one audio/video element
    /// </summary>
    /// <param name="name">name of one audio/video element</param>
    /// <returns>Media object</returns>
    public final NamedObject createMedia(String name)
    {
        // Only one media element may exist, and this check runs before the name is looked up, so a
        // call with an unknown name after media is set reports the duplicate.
        if (media != null)
        {
            throw new DuplicateElementException("Media already is initialized.");
        }
        switch (attributeNames.indexOf(name))
        {
            case 3/*audioCd*/:
                media = new NamedObject("audioCd", new ElementRange());
                break;
            case 4/*wavAudioFile*/:
                media = new NamedObject("wavAudioFile", new EmbedRelation());
                break;
            case 5/*audioFile*/:
                media = new NamedObject("audioFile", new Hyperlink2());
                break;
            case 6/*videoFile*/:
                media = new NamedObject("videoFile", new HyperlinkRef());
                break;
            case 7/*quickTimeFile*/:
                media = new NamedObject("quickTimeFile", new RelationshipLink2());
                break;
            // Names outside indexes 3 to 7, including ph or isPhoto, throw with the name in the
            // message.
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        // The returned NamedObject is the stored one, so the caller fills its value in place, and
        // its id is the name that writeTo's switch expects.
        return media;
    }

    /// <summary>
    /// Gets or sets whether the picture is a photograph or a computer-drawn image.
    /// </summary>
    /// <value>true, when 1; otherwise, false.</value>
    public final boolean isPhoto()
    {
        return photo;
    }

    public final void setPhoto(boolean value)
    {
        this.photo = value;
    }

    /// <summary>
    /// Gets or sets userDrawn's value 
    /// </summary>
    public final boolean isUserDrawn()
    {
        return userDrawn;
    }

    public final void setUserDrawn(boolean value)
    {
        this.userDrawn = value;
    }

    /// <summary>
    /// Gets placeholder shape
    /// </summary>
    public final PlaceholderShape getPlaceholder()
    {
        return placeholder;
    }

    /// <summary>
    /// Get media element
    /// </summary>
    public final NamedObject getMedia()
    {
        return media;
    }

    /**
     * Unlike createMedia, this setter replaces any existing media without a check, and null
     * removes it.
     */
    public final void setMedia(NamedObject value)
    {
        this.media = value;
    }

    /// <summary>
    /// Get custom data list
    /// </summary>
    public final CustomDataList getCustomData()
    {
        return customData;
    }

    /// <summary>
    /// Get extension list
    /// </summary>
    public final ChildContainerElement getExtensionList()
    {
        return extensionList;
    }

    ///#region Names
    private static final NameIndex attributeNames = new NameIndex(
        "isPhoto", // 0
        "userDrawn", // 1
        "ph", // 2
        "audioCd", // 3
        "wavAudioFile", // 4
        "audioFile", // 5
        "videoFile", // 6
        "quickTimeFile", // 7
        "custDataLst", // 8
        "extLst"); // 9
	///#endregion
}
