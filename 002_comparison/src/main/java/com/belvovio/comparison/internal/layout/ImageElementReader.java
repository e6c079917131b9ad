/*
 * Turns an Image XML element into an ImageElement, lays it out on the page, and later draws it
 * with its border, link annotation and inline text. parseImage attaches the new element to its
 * parent before reading anything. It then maps each non-empty attribute onto the element, its
 * ImageData or its link info, reads nested border, title, note and base64 data elements, and
 * checks size rules through validateImageSize. layoutImage runs after parsing: it registers colour
 * spaces, positions the image and updates the caller's FontState. drawImage runs at render time
 * and uses the coordinates that layout left in left and top. readImageData and applyColorSpaces
 * are helpers for the parse and draw steps.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.ContentItem;
import com.belvovio.comparison.internal.generator.document.Container;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.ImageData;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.InlineItem;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.generator.document.Section;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.Measures;
import com.belvovio.comparison.internal.pdf.annotation2.pd.system.core.common.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.system.core.common.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.system.core.common.ImageSizeException;
import com.belvovio.comparison.internal.pdf.annotation2.pd.system.core.common.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.pd.system.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.pd.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.pdf.annotation2.pd.system.io.ByteBuffer2;
import com.belvovio.comparison.internal.pdf.annotation2.pd.system.xml.XmlReader;
import com.belvovio.comparison.internal.pdf.annotation2.pd.system.drawing.DisplayMode;
import com.belvovio.comparison.internal.pdf.annotation2.pd.system.utils.CssUtils;

import java.util.Iterator;

public final class ImageElementReader
{
    /**
     * Culture passed to every case-insensitive name and keyword comparison in this class, so
     * attribute names, element names and enumerated values match whatever their letter case.
     */
    private static Culture culture = new Culture("");

    static
    {
        new Culture("en-US", false).getCultureInfo();
    }

    /** 
     Parses the image.
    
     @param document The document.
     @param section The section.
     @param parent The parent.
     @param cell The cell.
     @param isParentAttached type of parent: 0 - section; 1 - container; 2 - cell;
     @param reader The reader.
     @param parentBookmark Parent element for bookmark object
     @param parentTextRun Parent element for text run object
     @param contentItem Parent content item
     @return Created image element.
    */
    static ImageElement parseImage(PdfDocument document, Section section, Container parent, TableCell cell, int isParentAttached, XmlReader reader, BookmarkableElement parentBookmark, TextRun parentTextRun, ContentItem contentItem)
    {
        // The element is created and attached to its parent before any attribute is read, so the
        // parent already holds it if a later attribute makes parsing throw, or if the method
        // returns null for an empty element.
        ImageElement image = new ImageElement();
        // A text run, when given, takes precedence and isParentAttached is not consulted at all.
        if (parentTextRun != null)
        {
            parentTextRun.attachTo(image);
        }
        else
        {
            // Lists are created lazily on the section, container, cell or content item the first
            // time an image is added. Any isParentAttached value other than 0, 1, 2, 4 or 6 leaves
            // the image attached to nothing.
            if (isParentAttached == 0)
            {
                if (section.getElements() == null)
                    section.setElements(new ElementList());
                section.getElements().addElement(image);
            }
            else if (isParentAttached == 1)
            {
                if (parent.getElements() == null)
                    parent.setElements(new ElementList());
    
                parent.getElements().addElement(image);
            }
            else if (isParentAttached == 2)
            {
                if (cell.getElements() == null)
                    cell.setElements(new ElementList());
    
                cell.getElements().addElement(image);
            }
            else if (isParentAttached == 4)
            {
                // Value 4 hands the image to the bookmark element directly, with no list check.
                parentBookmark.add(image);
            }
            else if (isParentAttached == 6)
            {
                if (contentItem.getElements() == null)
                    contentItem.setElements(new ElementList());
    
                // The content item path calls add rather than addElement, unlike the section,
                // container and cell paths.
                contentItem.getElements().add(image);
            }
        }
        // A fixed en-US CultureInfo is passed to each double parse below (Opacity, RotatingAngle,
        // ImageScale), so those values do not depend on the default culture.
        CultureInfo ci = new Culture("en-US", false).getCultureInfo();
    
        //Start reading attributes.
        boolean firstAttributeFlag = reader.moveToFirstAttribute();
        // Walks the attributes in document order. When the same name appears twice, the later
        // value overwrites the earlier one.
        while (firstAttributeFlag)
        {
            String propertyName = reader.getName();
            String propertyValue;
            // Attributes whose value is null, empty or only whitespace are skipped entirely. They
            // keep the element's defaults and never reach the unknown-attribute check, even when
            // schema checking is on.
            if ((propertyValue = reader.getValue()) != null && StringUtils.trim(propertyValue).length() != 0)
            {
                // Each branch tests one attribute name. The first name that matches handles the
                // value, and at most one branch runs per attribute.
                if (StringUtils.compareIgnoreCase(propertyName, "IsInList", true, culture) == 0)
                {
                    image.isInList(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "UseTOCasTargetList", true, culture) == 0)
                {
                    image.isUseTOCasTargetList = FloatHelper.parseBoolean(propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "MarginLeft", true, culture) == 0)
                {
                    image.getMargin().setLeft(Measures.parseFloat(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "MarginRight", true, culture) == 0)
                {
                    image.getMargin().setRight(Measures.parseFloat(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "MarginBottom", true, culture) == 0)
                {
                    image.getMargin().setBottom(Measures.parseFloat(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "MarginTop", true, culture) == 0)
                {
                    image.getMargin().setTop(Measures.parseFloat(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "ZIndex", true, culture) == 0)
                {
                    image.setZIndex(FloatHelper.parseInt(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "Opacity", true, culture) == 0)
                {
                    // Opacity and RotatingAngle are parsed as double with the en-US culture and
                    // narrowed to float. Width, Height, margins and positions go through
                    // Measures.parseFloat instead.
                    image.setOpacity((float)FloatHelper.parseDouble(propertyValue, ci));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "RotatingAngle", true, culture) == 0)
                {
                    image.setRotatingAngle((float)FloatHelper.parseDouble(propertyValue, ci));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "IsDisabled", true, culture) == 0)
                {
                    image.isDisabled(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "Width", true, culture) == 0)
                {
                    // Width and Height are written straight to fields. validateImageSize later
                    // checks height and getBoxWidth to decide whether a size was given in the
                    // params.
                    image.width = Measures.parseFloat(propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "CcittImageWidth", true, culture) == 0)
                {
                    image.getImageData().setCcittImageWidth(Measures.parseFloat(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "CcittImageHeight", true, culture) == 0)
                {
                    image.getImageData().setCcittImageHeight(Measures.parseFloat(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "FixWidth", true, culture) == 0)
                {
                    // FixWidth and FixHeight also set a flag recording that the value came from
                    // the XML, which distinguishes an explicit fixed size from a default.
                    image.getImageData().setFixWidth(Measures.parseFloat(propertyValue));
                    image.getImageData().isFixImgWidthSettedInXML(true);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "FixHeight", true, culture) == 0)
                {
                    image.getImageData().setFixHeight(Measures.parseFloat(propertyValue));
                    image.getImageData().isFixImgHeightSettedInXML(true);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "Left", true, culture) == 0)
                {
                    image.setLeft(Measures.parseFloat(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "Top", true, culture) == 0)
                {
                    image.setTop(Measures.parseFloat(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "PositioningType", true, culture) == 0)
                {
                    // Maps the keyword to an int code: Auto 0, PageRelative 1, ColumnRelative 2,
                    // ParagraphRelative 3. layoutImage treats code 0 specially when it adjusts
                    // descent. Any other keyword throws, and the image stays attached to its
                    // parent.
                    if (StringUtils.compareIgnoreCase(propertyValue, "PageRelative", true, culture) == 0)
                        image.setPositioningType(1);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "ColumnRelative", true, culture) == 0)
                        image.setPositioningType(2);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "ParagraphRelative", true, culture) == 0)
                        image.setPositioningType(3);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "Auto", true, culture) == 0)
                        image.setPositioningType(0);
                    else
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid PositioningType: ", propertyValue}));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "ReferenceParagraphID", true, culture) == 0)
                {
                    image.setReferenceParagraphID(propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "Height", true, culture) == 0)
                {
                    image.height = Measures.parseFloat(propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "Alignment", true, culture) == 0)
                {
                    // Only center (1) and right (2) are recognised. Any other value, such as left,
                    // leaves the alignment unchanged and does not throw, unlike the other keyword
                    // attributes.
                    if (StringUtils.compareIgnoreCase(propertyValue, "center", true, culture) == 0)
                        image.getImageData().setAlignment(1);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "right", true, culture) == 0)
                        image.getImageData().setAlignment(2);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "IsFirstParagraph", true, culture) == 0)
                {
                    image.isFirstParagraph(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "IsFirstParagraphInColumn", true, culture) == 0)
                {
                    image.isFirstParagraphInColumn(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "IsKeptTogether", true, culture) == 0)
                {
                    image.isKeptTogether(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "IsKeptWithNext", true, culture) == 0)
                {
                    image.isKeptWithNext(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "IsOnOddPage", true, culture) == 0)
                {
                    image.isOnOddPage(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "IsImageFitToRowHeight", true, culture) == 0)
                {
                    image.isImageFitToRowHeight(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "IsBlackWhite", true, culture) == 0)
                {
                    image.getImageData().isBlackWhite(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "IsImageNotFoundErrorIgnored", true, culture) == 0)
                {
                    image.getImageData().isImageNotFoundErrorIgnored(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "ID", true, culture) == 0)
                {
                    image.setID(propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "File", true, culture) == 0)
                {
                    image.getImageData().setFile(propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "DefaultFile", true, culture) == 0)
                {
                    image.getImageData().setDefaultFile(propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "IsBlack1", true, culture) == 0)
                {
                    image.getImageData().isBlack1(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "ComponentNumber", true, culture) == 0)
                {
                    image.getImageData().setComponentNumber(FloatHelper.parseInt(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "TiffFrame", true, culture) == 0)
                {
                    image.getImageData().setTiffFrame(FloatHelper.parseInt(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "BitsPerComponent", true, culture) == 0)
                {
                    image.getImageData().setBitsPerComponent(FloatHelper.parseInt(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "OpenType", true, culture) == 0)
                {
                    // Only file (0) and url (2) are accepted here. Open type 1, which drawImage
                    // reads from memory data, cannot be set through this attribute.
                    if (StringUtils.compareIgnoreCase(propertyValue, "file", true, culture) == 0)
                        image.getImageData().setOpenType(0);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "url", true, culture) == 0)
                        image.getImageData().setOpenType(2);
                    else
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid image open type: ", propertyValue}));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "CcittSubFormat", true, culture) == 0)
                {
                    // Group31D maps to 0, Group32D to 1 and Group4 to -1. drawImage rejects a
                    // CCITT image whose subformat is still -2, so this attribute is effectively
                    // required for CCITT images.
                    if (StringUtils.compareIgnoreCase(propertyValue, "Group31D", true, culture) == 0)
                        image.getImageData().setCcittSubFormat(0);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "Group32D", true, culture) == 0)
                        image.getImageData().setCcittSubFormat(1);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "Group4", true, culture) == 0)
                        image.getImageData().setCcittSubFormat(-1);
                    else
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid CCITT subformat: ", propertyValue}));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "ImageScale", true, culture) == 0)
                {
                    // The value must parse to a number greater than zero, because drawImage
                    // divides the box width and height by the scale. For example, "0" or "-1.5"
                    // throws here, while "0.5" is stored as 0.5f.
                    if ((FloatHelper.parseDouble(propertyValue, ci) > 0))
                        image.setImageScale((float)FloatHelper.parseDouble(propertyValue, ci));
                    else
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid scale value (should be a float number greater than 0):", propertyValue}));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "Type", true, culture) == 0)
                {
                    // Maps the file type keyword to an int code. jpeg 2, gif 1 and png 3 are the
                    // types validateImageSize treats as carrying their own size, and ccitt 0
                    // selects the CCITT path in drawImage. Code 10, which drawImage handles for
                    // memory data, has no keyword here.
                    if (StringUtils.compareIgnoreCase(propertyValue, "jpeg", true, culture) == 0)
                        image.getImageData().setImageFileType(2);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "gif", true, culture) == 0)
                        image.getImageData().setImageFileType(1);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "png", true, culture) == 0)
                        image.getImageData().setImageFileType(3);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "tiff", true, culture) == 0)
                        image.getImageData().setImageFileType(4);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "ccitt", true, culture) == 0)
                        image.getImageData().setImageFileType(0);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "bmp", true, culture) == 0)
                        image.getImageData().setImageFileType(5);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "emf", true, culture) == 0)
                        image.getImageData().setImageFileType(6);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "exif", true, culture) == 0)
                        image.getImageData().setImageFileType(7);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "wmf", true, culture) == 0)
                        image.getImageData().setImageFileType(9);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "icon", true, culture) == 0)
                        image.getImageData().setImageFileType(8);
                    else
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid image file type: ", propertyValue}));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "LinkType", true, culture) == 0)
                {
                    // Maps local 1, file 0, pdf 2 and web 3, which are the cases drawImage's
                    // annotation switch handles. drawImage skips annotations when the link type is
                    // 4, and no keyword here produces 4.
                    if (StringUtils.compareIgnoreCase(propertyValue, "local", true, culture) == 0)
                        image.getLinkInfo().setLinkType(1);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "file", true, culture) == 0)
                        image.getLinkInfo().setLinkType(0);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "web", true, culture) == 0)
                        image.getLinkInfo().setLinkType(3);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "pdf", true, culture) == 0)
                        image.getLinkInfo().setLinkType(2);
                    else
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid link type : ", propertyValue}));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "TargetID", true, culture) == 0)
                {
                    image.getLinkInfo().setTargetID(propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "LinkFile", true, culture) == 0)
                {
                    image.getLinkInfo().setLinkFile(propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "LinkPageNumber", true, culture) == 0)
                {
                    image.getLinkInfo().setLinkPageNumber(FloatHelper.parseInt(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "Url", true, culture) == 0)
                {
                    image.getLinkInfo().setUrl(propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "IsNeedRepeating", true, culture) == 0)
                {
                    image.isNeedRepeating(FloatHelper.parseBoolean(propertyValue));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "DestinationType", true, culture) == 0)
                {
                    if (StringUtils.compareIgnoreCase(propertyValue, "retain", true, culture) == 0)
                        image.getLinkInfo().setDestinationType(0);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "fitpage", true, culture) == 0)
                        image.getLinkInfo().setDestinationType(1);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "fitwidth", true, culture) == 0)
                        image.getLinkInfo().setDestinationType(2);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "fitheight", true, culture) == 0)
                        image.getLinkInfo().setDestinationType(3);
                    else if (StringUtils.compareIgnoreCase(propertyValue, "fitbox", true, culture) == 0)
                        image.getLinkInfo().setDestinationType(4);
                    else
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid destination type : ", propertyValue}));
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "WebUrl", true, culture) == 0)
                {
                    // WebUrl, FileName and MenuItems are not stored directly. They are handed to
                    // MenuCommands together with the link info object, which those helpers update.
                    MenuCommands.addWebLink(image.getLinkInfo(), propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "FileName", true, culture) == 0)
                {
                    MenuCommands.addFileLink(image.getLinkInfo(), propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "MenuItems", true, culture) == 0)
                {
                    MenuCommands.dispatchMenuCommands(image.getLinkInfo(), propertyValue);
                }
                else if (StringUtils.compareIgnoreCase(propertyName, "xmlns", true, culture) == 0)
                {
                }
                else
                {
                    // Unrecognised attribute names are fatal only when the document asks for
                    // schema checking on bind. Otherwise they are ignored without notice.
                    if (document.isXmlSchemaCheckedOnBind())
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown attribute in Image element. The attribute name is ", propertyName , (image.getID() == null ? "" : image.getID()), "."}));
                }
            }
    
            // Advancing to the next attribute returns false after the last one, which ends the
            // loop.
            firstAttributeFlag = reader.moveToNextAttribute();
        }
    
        // A self-closing Image element has no children. Its size is still validated, but the
        // method returns null even though the element was already added to its parent above.
        if (reader.isEmpty())
        {
            validateImageSize(image, document.inconsistentXmlImageParamsHandlingType);  
            return null;
        }
        // moveToContent may move the reader onto a different node, so emptiness is checked again
        // on the node it lands on.
        reader.moveToContent();
    
        if (reader.isEmpty())
        {
            validateImageSize(image, document.inconsistentXmlImageParamsHandlingType);  
            return null;
        }
        //Read the nested elements of Image element.
        while (reader.read())
        {
            // Nodes of type 8 are skipped. Node type 15 named Image or ImageLabel ends the loop.
            // Node type 1 is treated as a child element and dispatched by name, and other node
            // types fall through without effect.
            if (reader.getNodeType() == 8)
            {
                continue;
            }
            else if (reader.getNodeType() == 15 && (StringUtils.compareIgnoreCase(reader.getName(), "Image", true, culture) == 0 || StringUtils.compareIgnoreCase(reader.getName(), "ImageLabel", true, culture) == 0))
            {
                //After we get the nested binary property, 
                //we need check whether it is at the end of Image element.
                break;
            }
            else if (reader.getNodeType() == 1)
            {
                // A fresh Border replaces any previous one before readBorders fills it, so a
                // second ImageBorder child discards the first.
                if (StringUtils.compareIgnoreCase(reader.getName(), "ImageBorder", true, culture) == 0)
                {
                    image.getImageData().setBorder(new Border());
                    TableColumnLayout.readBorders(image.getImageData().getBorder(), reader);
                }
                else if (StringUtils.compareIgnoreCase(reader.getName(), "Title", true, culture) == 0)
                {
                    // A Title child is read as font attributes applied to the image. The null
                    // argument stands in for the paragraph-like parent used in other callers.
                    FontAttributeReader.applyFontAttributes(document, section, null, image, reader, false);
                }
                else if (StringUtils.compareIgnoreCase(reader.getName(), "Note", true, culture) == 0)
                {
                    // A Note child is read as text properties attached to the image.
                    TextPropertyReader.readTextProperties(section, image, reader);
                }
                else if (StringUtils.compareIgnoreCase(reader.getName(), "ImageData", true, culture) == 0)
                {
                    // readImageData consumes the ImageData element through its closing node and
                    // decodes its text as base64. The bytes are wrapped in a new ByteBuffer2
                    // stored on the image data.
                    byte[] data = readImageData(reader);
                    ImageData imageData = image.getImageData();
                    imageData.buffer = new ByteBuffer2(data);
                }
                else
                {
                    // As with attributes, unknown child elements throw only under schema checking
                    // and are otherwise skipped.
                    if (document.isXmlSchemaCheckedOnBind())
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown sub element in Image element. The element name is ", reader.getName(), "."}));
                }
            }
        }
    
        // Both the empty and the non-empty path run the same size validation, so a jpeg, gif or
        // png with Width or Height can fail here regardless of whether it has children.
        validateImageSize(image, document.inconsistentXmlImageParamsHandlingType);  
        return image;
    }

    /** 
     Validate given image element size properties
     @param img The image element.
     @param inconsistentXmlImageParamsHandlingType How a size set both in the file and in the params is handled.
    */
    private static void validateImageSize(ImageElement img, int inconsistentXmlImageParamsHandlingType)
    {
        // Only jpeg, gif and png count as formats whose pixel size is known from the file itself.
        boolean withSize = img.getImageData().getImageFileType() == 2 || //jpeg
                img.getImageData().getImageFileType() == 1 || //gif
                img.getImageData().getImageFileType() == 3; //png

        // A size counts as defined when the height field or the box width is non-zero. A zero
        // value, which is also the default, counts as not set.
        boolean isSizeDefined = img.height != 0 || img.getBoxWidth() != 0;

        if (withSize && isSizeDefined)
        {
            // Handling type 3 is the only one that throws. Types 0, 1 and 2 accept the conflicting
            // size, and any other value falls through. Example: a png with Height 100 and handling
            // type 3 raises ImageSizeException, while a tiff with the same Height passes because
            // withSize is false.
            switch (inconsistentXmlImageParamsHandlingType)
            {
                case 0:
                    return;
                case 1:
                case 2:
                    return;
                case 3:
                    //Exception
                    throw new ImageSizeException("Image size and height for file format '" + img.getImageData().getImageFileType() + "' defined in file's binary content and should not be set in params Height or Width of image. Please use FixWidth or FixHeight instead if You want forcebly set size of image in result PDF-document!");
                default:
                    break;
            }
        }
    }

    /** 
     Layouts the image.
    
     @param document The document.
     @param section The section.
     @param parent The parent table.
     @param table The table.
     @param row The row.
     @param cell The cell.
     @param imgElement The image element.
     @param fontState The font state.
     @param verticalAlign the vertical align of image element.
    */
    static void layoutImage(PdfDocument document, Section section, Container parent, Table table, TableRow row, TableCell cell, ImageElement imgElement, FontState fontState, int verticalAlign, boolean preferredTableWidthSet)
    {
        // Floating images skip colour-space registration, inline positioning, spacing and the
        // title. They still go through positionElement and the absolute or relative font-state
        // update below.
        if (!imgElement.isFloating)
        {
            ImageData imageData = imgElement.getImageData();
            // Colour spaces of type 4 used by the image colour and by each inline item's text and
            // background colours are registered with the document. This is the layout-time
            // counterpart of applyColorSpaces, which paints them during drawing.
            if ((imageData.getColor() != null))
            {
                if (imageData.getColor().getColorSpaceType() == 4)
                {
                    document.metaDocument.registerColorSpace(document, imageData.getColor().getColorSpace());
                }
            }
    
            for (int i = 0; i < imgElement.getInlineItems().size(); i++)
            {
                InlineItem inlineItem = imgElement.getInlineItems().get(i);
                Color2 fontColor = inlineItem.getTextStyle().getColor();
                if ((fontColor != null))
                {
                    if (fontColor.getColorSpaceType() == 4)
                    {
                        document.metaDocument.registerColorSpace(document, fontColor.getColorSpace());
                    }
                }
    
                Color2 bgColor = inlineItem.getTextStyle().getBackgroundColor();
                if ((bgColor != null))
                {
                    if (bgColor.getColorSpaceType() == 4)
                    {
                        document.metaDocument.registerColorSpace(document, bgColor.getColorSpace());
                    }
                }
            }
    
            // When positionImage returns false, layout of this image stops before positionElement
            // runs, and fontState is left as it was.
            if (!ImageLoader.positionImage(document, section, table, row, cell, imgElement, fontState, verticalAlign))
            {
                return;
            }
    
            ElementLayout.applySpacing(section, parent, cell, imgElement, verticalAlign);
        }
        // positionElement writes the new metrics into the copy. fontState keeps the previous
        // values until the branches below decide which fields to take over.
        FontState newState = Measures.copyFontState(fontState);
    
        ElementLayout.positionElement(document, section, parent, table, cell, imgElement, fontState, newState, verticalAlign, preferredTableWidthSet);
    
        if (!imgElement.isFloating)
        {
            ImageLoader.addImageTitle(section, parent, cell, imgElement, fontState, verticalAlign);
        }
    
        // For absolute images, verticalAlign 0 places the image as a block, and 1 or 7 add it to
        // the page's z-order list and take over ascent and descent. Any other verticalAlign leaves
        // fontState untouched.
        if (imgElement.isAbsolute)
        {
            if (verticalAlign == 0)
            {
                ImageLoader.placeImageBlock(document, section, imgElement, fontState, newState, verticalAlign, preferredTableWidthSet);
            }
            else if (verticalAlign == 1 || verticalAlign == 7)
            {
                AnnotationZOrder.addToPage(parent, imgElement);
                fontState.ascent = newState.ascent;
                fontState.descent = newState.descent;
            }
        }
        else
        {
            // With Auto positioning (code 0), the image height is subtracted from the new descent.
            // Example: newState.descent 5 and height 40 give fontState.descent -35. Other
            // positioning types take the new descent unchanged.
            if (imgElement.getPositioningType() == 0)
            {
                fontState.descent = newState.descent - imgElement.height;
            }
            else
            {
                fontState.descent = newState.descent;
            }
            fontState.ascent = newState.ascent;
        }
    }

    /** 
     Draws the image.
    
     @param document The document.
     @param dc The canvas.
     @param imgElement The image element.
    */
    public static void drawImage(PdfDocument document, Canvas dc, ImageElement imgElement)
    {
        // Images with a non-zero z-index and disabled images are not drawn by this method, and
        // neither their link annotation nor their inline items are added.
        if (imgElement.getZIndex() != 0 || imgElement.isDisabled())
        {
            return;
        }
        //Save PDF operators. 
        PageAttributes pageAttributes = dc.getPageAttributes();
        // The restore-state count is captured before saveState, so restoreState(saveCount) unwinds
        // the graphics state to this depth on both the early-return path and the normal path.
        int saveCount = pageAttributes.restoreStateCount;
        dc.saveState();
    
        //Register the resource of Image element
        if (imgElement.resourceKey != null)
        {
            // A non-null resource key is registered with the canvas resources before anything is
            // drawn.
            dc.getResources().register(imgElement.resourceKey);
        }
    
        //Get the image index which has been added to PdfDocument
        int imageIndex = 0;
        // opacityName is only changed to "mask" for memory images flagged as a stencil mask.
        // Otherwise the empty name is passed to addImageFile.
        String opacityName = "";
    
        //Draw the border for image
        if (imgElement.getImageData().getBorder() != null)
        {
            // Each border side present is pushed outward by half its line width so the stroke sits
            // outside the image. Example: left 100, image width 50 and a 2-point left and right
            // border give a left edge of 99 and a right edge of 151.
            float left = imgElement.getImageData().getBorder().getLeftBorder() != null ? imgElement.left - imgElement.getImageData().getBorder().getLeftBorder().getLineWidth() / 2 : imgElement.left;
            float top = imgElement.getImageData().getBorder().getTopBorder() != null ? imgElement.top - imgElement.getImageData().getBorder().getTopBorder().getLineWidth() / 2 : imgElement.top;
            float right = imgElement.getImageData().getBorder().getRightBorder() != null ? imgElement.left + imgElement.getImageWidth() + imgElement.getImageData().getBorder().getRightBorder().getLineWidth() / 2 : imgElement.left + imgElement.getImageWidth();
            float bottom = imgElement.getImageData().getBorder().getBottomBorder() != null ? imgElement.top + imgElement.getImageHeight() + imgElement.getImageData().getBorder().getBottomBorder().getLineWidth() / 2 : imgElement.top + imgElement.getImageHeight();
            // drawBorderSides takes the edges in left, bottom, right, top order.
            TableColumnLayout.drawBorderSides(dc, imgElement.getImageData().getBorder(), left, bottom, right, top, 2);
        }
    
        // An imageIndex of -1 means the image has not yet been added to the canvas, so it is added
        // now by open type. Any other value is reused as is.
        if (imgElement.imageIndex == -1)
        {
            if (imgElement.getImageData().getOpenType() == 0)
            {
                if (imgElement.getImageData().getImageFileType() == 0)
                {
                    // CCITT data carries no usable size here, so both the box width and the height
                    // must be non-zero, or an exception is thrown.
                    if (imgElement.getBoxWidth() != 0 && imgElement.height != 0)
                    {
                        // -2 is treated as "subformat not specified".
                        if (imgElement.getImageData().getCcittSubFormat() == -2)
                            throw new IllegalStateException("CCITT subformat must be specified.");
                        // Add CCITT image file.
                        int boxWidth = (int)(imgElement.getBoxWidth() / imgElement.getImageScale());
                        // The box size in layout units is divided by the image scale and truncated
                        // to int. Example: box width 200 at scale 2 gives 100, and 101 at scale 2
                        // also gives 50.
                        int boxHeight = (int)(imgElement.height / imgElement.getImageScale());
    
                        imageIndex = dc.addCcittImageFile(imgElement.getImageData().getFile(), boxWidth, boxHeight, false, imgElement.getImageData().getCcittSubFormat(), imgElement.getImageData().isBlack1(), imgElement.getImageData().buffer);
                    }
                    else
                    {
                        throw new IllegalStateException("Width and height of CCITT image must be specified.");
                    }
                }
                else
                {
                    // Add other image file.
                    imageIndex = dc.addImageFile(imgElement, imgElement.getImageData().getImageFileType(), imgElement.getImageData().getFile(), imgElement.getImageData().getDefaultFile(), opacityName, 0, imgElement.getImageData().getTiffFrame(), imgElement.getImageData().isImageNotFoundErrorIgnored(), imgElement.getImageData().isBlackWhite(), imgElement.getImageData().getMemoryData(), imgElement.getImageData().buffer, null);
                }
            }
            else if (imgElement.getImageData().getOpenType() == 2)
            {
                // Add image by url
                int boxWidth = (int)(imgElement.getBoxWidth() / imgElement.getImageScale());
                // URL images are added with open type 2, the file string as location, the scaled
                // box size, component count and bits per component, and a default DisplayMode.
                int boxHeight = (int)(imgElement.height / imgElement.getImageScale());
    
                imageIndex = dc.addImage(imgElement.getImageData().getImageFileType(), 2, imgElement.getImageData().getFile(), null, boxWidth, boxHeight, imgElement.getImageData().isBlack1(), imgElement.getImageData().getComponentNumber(),
                        imgElement.getImageData().getBitsPerComponent(), null, new DisplayMode());
            }
            else if (imgElement.getImageData().getOpenType() == 1)
            {
                // Memory images must carry memory data. A stencil-mask flag switches the opacity
                // name passed on to "mask".
                if (imgElement.getImageData().isStencilMask())
                    opacityName = "mask";
                //Add image from memory data
                if (imgElement.getImageData().getMemoryData() == null)
                {
                    throw new IllegalStateException(StringUtils.concat(new String[]{"No memory data for image.", imgElement.getID() != null ? StringUtils.concat(new String[]{"The image ID is: ", imgElement.getID()}) : ""}));
                }
    
                // File type 10 goes through addImageFile, like file-based images. Every other type
                // is added as raw memory data with the scaled box size and a stream created by the
                // image data's encoder.
                if (imgElement.getImageData().getImageFileType() == 10)
                    imageIndex = dc.addImageFile(imgElement, imgElement.getImageData().getImageFileType(), imgElement.getImageData().getFile(), imgElement.getImageData().getDefaultFile(), opacityName, 0, imgElement.getImageData().getTiffFrame(), imgElement.getImageData().isImageNotFoundErrorIgnored(), imgElement.getImageData().isBlackWhite(), imgElement.getImageData().getMemoryData(), imgElement.getImageData().buffer, null);
                else {
                    int boxWidth = (int)(imgElement.getBoxWidth() / imgElement.getImageScale());
                    int boxHeight = (int)(imgElement.height / imgElement.getImageScale());
    
                    imageIndex = dc.addImage(imgElement.getImageData().getImageFileType(), 1, null, imgElement.getImageData().getMemoryData(), boxWidth, boxHeight, imgElement.getImageData().isBlack1(), imgElement.getImageData().getComponentNumber(),
                            imgElement.getImageData().getBitsPerComponent(), null, imgElement.getImageData().encoder.createStream());
                }
            }
        }
        else
        {
            // A previously assigned index lets the same image be placed again without re-adding
            // its data.
            imageIndex = imgElement.imageIndex;
        }
    
    
        // When adding failed (index -1) and not-found errors are ignored, the saved state is
        // restored and nothing is painted, including the link annotation and inline items. If
        // errors are not ignored, -1 goes on to placeImage.
        if (imageIndex == -1 && imgElement.getImageData().isImageNotFoundErrorIgnored())
        {
            dc.restoreState(saveCount);
            return;
        }
    
        //Paint Color Space.
        applyColorSpaces(imgElement, dc);
    
        //Paint Color for image
        if (imgElement.getImageData().getColor() != null)
        {
            // A fill colour, when set, is applied before placement, after the colour spaces have
            // been painted.
            ColorHelper.applyColor(dc, imgElement.getImageData().getColor(), "fill");
        }
        // The image is placed at its laid-out position and offsets, with its rotation and display
        // width and height.
        dc.placeImage(imageIndex, new ImageInfo(imgElement.left, imgElement.top, imgElement.offsetX, imgElement.offsetY, imgElement.getRotatingAngle(), imgElement.getImageWidth(), imgElement.getImageHeight()));
    
        // The graphics state is restored before the link annotation is added, so the annotation is
        // not inside the saved state block.
        dc.restoreState(saveCount);
    
        //set annotation
        if (imgElement.getLinkInfo().getLinkType() != 4)
        {
            //Zero Border Width to prevent a border to be drawn
            float[] rect = new float[]
                    {
                            imgElement.left, imgElement.top, imgElement.left + imgElement.getBoxWidth(), imgElement.top + imgElement.height
                    };
            dc.setBorderWidth(0);
            // The annotation rectangle uses the box width and the height field, not getImageWidth
            // and getImageHeight as the border does.
            switch (imgElement.getLinkInfo().getLinkType())
            {
                case 0: //File
                    // File and PDF links require a link file and throw if it is null. The message
                    // includes the image ID when there is one.
                    if (imgElement.getLinkInfo().getLinkFile() != null)
                        dc.addFileLink(rect, imgElement.getLinkInfo().getLinkFile(), imgElement.getLinkInfo().linkStyle);
                    else
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Link file name is empty.", (imgElement.getID() != null ? StringUtils.concat(new String[]{"The image ID is: ", imgElement.getID()}) : "")}));
                    break;
                case 1: //Local
                {
                    // Links to a paragraph need the target's page number, which this method cannot
                    // use when the document writes directly to a file, so that mode throws.
                    if (document.directOutput != null)
                    {
                        throw new IllegalStateException("Hyperlink to paragraph is not supported in direct-to-file mode.");
                    }
                    else
                    {
                        if (imgElement.getLinkInfo().getTargetID() != null)
                        {
                            // The target is looked up by ID. If no object has that ID, no
                            // annotation is added and no error is raised.
                            Object endElement = document.getObjectByID(imgElement.getLinkInfo().getTargetID());
                            if (endElement != null)
                            {
                                Element2 element2 = CssUtils.cast(endElement, Element2.class);
                                int pageNumber = element2.getPageNumber();
                                // For image and Shape2 targets, the destination y is top plus
                                // height, while other elements use their top. Example: an image
                                // target with top 100 and height 50 links to y 150.
                                if (element2 instanceof ImageElement || element2 instanceof Shape2)
                                    dc.addPageLink(rect, pageNumber, imgElement.getLinkInfo().getDestinationType(), element2.left, element2.top + element2.height, imgElement.getLinkInfo().linkStyle);
                                else
                                    dc.addPageLink(rect, pageNumber, imgElement.getLinkInfo().getDestinationType(), element2.left, element2.top, imgElement.getLinkInfo().linkStyle);
                            }
                        }
                        else
                        {
                            if (imgElement.getLinkInfo().getLinkPageNumber() > 0)
                            {
                                // Without a target ID, a positive page number gives a link to that
                                // page with x 0 and y 10000. A page number of zero or less adds no
                                // link.
                                dc.addPageLink(rect, imgElement.getLinkInfo().getLinkPageNumber(), imgElement.getLinkInfo().getDestinationType(), 0, 10000, imgElement.getLinkInfo().linkStyle);
                            }
                        }
                    }
                    break;
                }
                case 2: //Pdf
                    if (imgElement.getLinkInfo().getLinkFile() != null)
                        dc.addPdfLink(rect, imgElement.getLinkInfo().getLinkFile(), imgElement.getLinkInfo().getLinkPageNumber(), imgElement.getLinkInfo().getDestinationType(), imgElement.getLinkInfo().linkStyle, imgElement.getLinkInfo().isLinkToNewWindow());
                    else
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Link file name is empty.", (imgElement.getID() != null ? StringUtils.concat(new String[]{"The image ID is: ", imgElement.getID()}) : "")}));
                    break;
                case 3: //Web
                    // Web links need a URL and throw if it is null.
                    if (imgElement.getLinkInfo().getUrl() != null)
                        dc.addWebLink(rect, imgElement.getLinkInfo().getUrl(), imgElement.getLinkInfo().linkStyle);
                    else
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Link Url is empty.", (imgElement.getID() != null ? StringUtils.concat(new String[]{"The image ID is: ", imgElement.getID()}) : "")}));
                    break;
                default:
                    break;
            }
        }
    
        // The link annotation has already been added by the time a null inline-item list ends the
        // method.
        if (imgElement.getInlineItems() == null)
        {
            return;
        }
    
        //Draw the inline items of the image.
        Iterator iterator = imgElement.getInlineItems().iterator();
        // Inline items are drawn after the image and its state restore, in list order, so their
        // text is painted on top of the image.
        while (iterator.hasNext())
        {
            TextPropertyReader.drawText(dc, imgElement, (InlineItem) iterator.next());
        }
    }

    /** 
     Reads the image data from XML as base64 data string.
     @param reader The reader.
     @returns Image data bytes.
    */
    private static byte[] readImageData(XmlReader reader)
    {
        // An empty ImageData element yields null, and parseImage then wraps that null in the
        // buffer.
        if (reader.isEmpty())
            return null;
    
        String str = null;
        // Characters trimmed from both ends of each line: newline, tab (9), space and carriage
        // return (13).
        char[] seps = new char[]{'\n', 9, ' ', 13};
        reader.moveToContent();
    
        if (reader.isEmpty())
        {
            return null;
        }
        else
        {
            // Reads until the first node of type 15, which closes ImageData. Type 8 nodes are
            // skipped, and any other node that is not type 1 is treated as text.
            while (reader.read())
            {
                if (reader.getNodeType() == 8)
                    continue;
                else if (reader.getNodeType() == 15)
                    break;
                else if (reader.getNodeType() != 1)
                {
                    // The text is split on newlines, each piece is trimmed of whitespace, and the
                    // pieces are joined. Example: "ab\n  cd \n" becomes "abcd", which is what the
                    // base64 decoder receives.
                    String temp = reader.getValue();
                    String[] tempSeps = StringUtils.split(temp, new char[]{'\n'});
                    for (int i = 0; i < ArrayHelper.wrap(tempSeps).length(); i++)
                        tempSeps[i] = StringUtils.trim(tempSeps[i], seps);
                    // str is reset for every text node, so when several text nodes appear, only
                    // the last one is kept.
                    str = null;
                    for (int i = 0; i < ArrayHelper.wrap(tempSeps).length(); i++)
                        str = StringUtils.concat(str, tempSeps[i]);
                }
            }
        }
    
        // No text node at all gives null, not an empty array.
        if (str == null)
        {
            return null;
        }
        byte[] imageData;
        // The joined string is decoded as base64 into the raw image bytes.
        imageData = FloatHelper.decodeBase64(str);
        return imageData;
    }

    /** 
     Applies the color spaces.
    
     @param imgElement The image element.
     @param dc The canvas.
    */
    private static void applyColorSpaces(ImageElement imgElement, Canvas dc)
    {
        // Every colour space is painted at the image's top-left corner with unit scale factors and
        // the image's rotation, with zero offsets.
        float left = imgElement.left;
        float top = imgElement.top;
        float alpha = 1, beta = 1, rotateAngle = imgElement.getRotatingAngle();
    
        //Paint Color Space.
        ImageData imageData = imgElement.getImageData();
        if ((imageData.getColor() != null))
        {
            if (imageData.getColor().getColorSpaceType() == 4)
            {
                // paintColorSpace is static and receives no canvas.
                Canvas.paintColorSpace(imageData.getColor().getColorSpace(), left, top, alpha, beta, rotateAngle, 0, 0);
            }
        }
    
        // Text and background colours of every inline item with colour-space type 4 are painted
        // too, matching the registrations made in layoutImage.
        for (int i = 0; i < imgElement.getInlineItems().size(); i++)
        {
            InlineItem inlineItem = imgElement.getInlineItems().get(i);
            Color2 color = inlineItem.getTextStyle().getColor();
            if ((color != null))
            {
                if (color.getColorSpaceType() == 4)
                {
                    Canvas.paintColorSpace(color.getColorSpace(), left, top, alpha, beta, rotateAngle, 0, 0);
                }
            }
    
            Color2 color2 = inlineItem.getTextStyle().getBackgroundColor();
            if ((color2 != null))
            {
                if (color2.getColorSpaceType() == 4)
                {
                    Canvas.paintColorSpace(color2.getColorSpace(), left, top, alpha, beta, rotateAngle, 0, 0);
                }
            }
        }
    }
}
