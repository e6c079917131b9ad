/*
 * Turns requests for links, notes, file attachments and form-field widgets into TextRenderState
 * records, each handed to AnnotationWriter, and also prepares the RC4 encryptor for the output.
 * Each add method first checks the inherited self(4) guard and its arguments, then fills a fresh
 * TextRenderState: an ordinal chosen per kind, a box from the four-value rect array, an optional
 * ink box, text fields and an action list. It then calls AnnotationWriter.writeAnnotation, or
 * writeWidget for form fields. No state is kept between calls except what the base class holds,
 * such as pdfVersion, the border style and the encryptor, which initEncryption replaces. Bad input
 * raises AnnotationException or IllegalStateException before anything is written.
 */
package com.belvovio.comparison.internal.pdf.annotation;

import com.belvovio.comparison.internal.pdf.editor.Annotation;
import com.belvovio.comparison.internal.document.PdfContext;
import com.belvovio.comparison.internal.document.TextAnnotation;
import com.belvovio.comparison.internal.document.Rectangle2;
import com.belvovio.comparison.internal.layout.TextRenderState;
import com.belvovio.comparison.internal.layout.AnnotationWriter;
import com.belvovio.comparison.internal.layout.Rc4Encryptor;
import com.belvovio.comparison.internal.layout.TextWrapper;
import com.belvovio.comparison.internal.layout.DocumentPart;
import com.belvovio.comparison.internal.layout.FormField;
import com.belvovio.comparison.internal.layout.PdfImageOperations;
import com.belvovio.comparison.internal.runtime.dotnet.port.system.core.base.CssParser;
import com.belvovio.comparison.internal.runtime.dotnet.port.system.core.base.AnnotationException;
import com.belvovio.comparison.internal.runtime.dotnet.port.system.core.base.ArrayHelper;
import com.belvovio.comparison.internal.runtime.dotnet.port.system.globalization.Culture;
import com.belvovio.comparison.internal.runtime.dotnet.port.system.io.ByteBuffer2;
import com.belvovio.comparison.internal.runtime.dotnet.port.system.io.FileSpec;
import com.belvovio.comparison.internal.runtime.dotnet.port.system.collections.ActionList;

import java.security.SecureRandom;
import java.util.Date;

/**
 * PDF file writer and modifier
 */
public class PdfAnnotationAdder extends PdfImageOperations {
    public int lastIndex = -1;
    public ActionList annotationList = null;

    /**
     * 构造函数
     */
    public PdfAnnotationAdder() {
    }

    public PdfAnnotationAdder(DocumentPart part, PdfContext context) {
        super(part);
    }

    /**
     * Does no work of its own: AnnotationWriter.addTextEntry receives this object with all four
     * arguments, and its result is passed straight back.
     */
    public int addTextEntry(String text, int index, boolean flag, float value) {
        return AnnotationWriter.addTextEntry(this, text, index, flag, value);
    }

    /**
     * Add new link to PDF document
     * 
     * @param rect
     *            Link location
     * @param destinationPath
     *            Link destination
     * @param pageIndex
     *            Link destination page number
     * @param destinationType
     *            Link destination type
     * @param stack
     *            Link appearance state and settings
     * @param isVisible
     *            Link visibility
     */
    public void addPdfLink(float[] rect, String destinationPath, int pageIndex, int destinationType, ActionList stack, boolean isVisible) {
        TextRenderState pa = null;

        new Culture("");
        // A -1 from the inherited self(4) ends the call before any argument is examined; the same
        // guard opens the other annotation methods.
        if (self(4) == -1) {
            throw new IllegalStateException("AddPdfLink operation error.");
        }

        // Null and empty paths are both refused, so the String.valueOf call below always receives
        // a real string.
        if (destinationPath == null || destinationPath.length() == 0) {
            throw new AnnotationException("Empty filename in AddPdfLink method.");
        }

        // The rect array is read as lower-left x, lower-left y, upper-right x, upper-right y, so
        // exactly four values are required; a three- or five-element array is refused here rather
        // than read in part.
        if (ArrayHelper.wrap(rect).getLength() != 4) {
            throw new AnnotationException("Invalid position array in AddPdfLink.");
        }

        pa = new TextRenderState();
        {
            pa.label = String.valueOf(destinationPath);
            pa.ordinal = 2;

            // Only 0 through 4 are accepted, and each is copied unchanged, so 3 yields layout.type
            // 3. Any other value, say 5, throws with the number joined directly to the message,
            // giving ...method.5.
            if (destinationType == 0) {
                pa.layout.type = 0;
            } else if (destinationType == 1) {
                pa.layout.type = 1;
            } else if (destinationType == 2) {
                pa.layout.type = 2;
            } else if (destinationType == 3) {
                pa.layout.type = 3;
            } else if (destinationType == 4) {
                pa.layout.type = 4;
            } else {
                throw new AnnotationException("Unknown destination type in AddPdfLink method." + destinationType);
            }

            // The page index is stored as given; unlike addPageLink, no value causes the link to
            // be skipped.
            pa.layout.pageIndex = pageIndex;

            pa.textStyle.setLowerLeftX(rect[0]);
            pa.textStyle.setLowerLeftY(rect[1]);
            pa.textStyle.setUperRightX(rect[2]);
            pa.textStyle.setUperRightY(rect[3]);

            pa.graphicsStack = stack;
            pa.locked = isVisible;
        }
        // The filled state object is handed over whole; this method keeps no reference to it
        // afterwards.
        AnnotationWriter.writeAnnotation(this, pa);
    }

    /**
     * Add new note object to pdf document
     * 
     * @param rect
     *            Note location
     * @param inkList
     *            Note ink location
     * @param noteContent
     *            Note text
     * @param noteHeading
     *            Heading text
     * @param noteIcon
     *            Note icon type
     * @param isVisible
     *            Note visibility flag
     * @param source
     *            Note Annotation object with state and settings
     */
    public void addNote(float[] rect, float[] inkList, String noteContent, String noteHeading, String noteIcon,
            boolean isVisible, Annotation source) {
        TextRenderState pa = null;

        new Culture("");
        if (self(4) == -1) {
            throw new IllegalStateException("AddNote operation error.");
        }

        // Only rect is length-checked. When inkList is not null, every branch reads its indexes 0
        // to 3, so it must then hold at least four values.
        if (ArrayHelper.wrap(rect).getLength() != 4) {
            throw new AnnotationException("Invalid position array in AddNote method.");
        }

        // A TextAnnotation source picks its branch from getAnnotationType(), and each branch
        // writes one annotation and returns. Any other source, including null because instanceof
        // is false for null, goes to the plain-note branch at the end.
        if (source instanceof TextAnnotation) {
            // Type 6 becomes ordinal 7 and takes its text from the source's getNoteContent(), not
            // from the noteContent argument.
            if (((TextAnnotation) source).getAnnotationType() == 6) {
                pa = new TextRenderState();
                {
                    pa.ordinal = 7;

                    pa.pageResources = source.getStyle();
                    // Border width and colour channels are copied only when the style has a
                    // border; without one, these four fields keep the values TextRenderState
                    // starts with.
                    if (source.getStyle().getBorder() != null) {
                        pa.spacing = source.getStyle().getBorder().getPen().getLineWidth();
                        pa.padding = source.getStyle().getBorder().getPen().getColor().rgb.getRed();
                        pa.lineHeight = source.getStyle().getBorder().getPen().getColor().rgb.getGreen();
                        pa.baseline = source.getStyle().getBorder().getPen().getColor().rgb.getBlue();
                    }

                    pa.title = ((TextAnnotation) source).getNoteContent();

                    pa.textStyle.setLowerLeftX(rect[0]);
                    pa.textStyle.setLowerLeftY(rect[1]);
                    pa.textStyle.setUperRightX(rect[2]);
                    pa.textStyle.setUperRightY(rect[3]);

                    if (inkList != null) {
                        pa.secondaryStyle = new Rectangle2();
                        pa.secondaryStyle.setLowerLeftX(inkList[0]);
                        pa.secondaryStyle.setLowerLeftY(inkList[1]);
                        pa.secondaryStyle.setUperRightX(inkList[2]);
                        pa.secondaryStyle.setUperRightY(inkList[3]);
                    }
                }
                AnnotationWriter.writeAnnotation(this, pa);
                return;
            }

            // Type 2 becomes ordinal 8. Unlike type 6, it keeps the source itself in contentRoot
            // and takes its text from the method arguments.
            if (((TextAnnotation) source).getAnnotationType() == 2) {
                pa = new TextRenderState();
                {
                    pa.ordinal = 8;

                    pa.pageResources = source.getStyle();

                    pa.contentRoot = source;
                    // String.valueOf on a null String yields the text "null", so a missing
                    // noteContent or noteHeading is stored as that word rather than as null, here
                    // and in the type 5 branch.
                    pa.title = String.valueOf(noteContent);
                    pa.keywords = String.valueOf(noteHeading);

                    pa.textStyle.setLowerLeftX(rect[0]);
                    pa.textStyle.setLowerLeftY(rect[1]);
                    pa.textStyle.setUperRightX(rect[2]);
                    pa.textStyle.setUperRightY(rect[3]);

                    if (inkList != null) {
                        pa.secondaryStyle = new Rectangle2();
                        pa.secondaryStyle.setLowerLeftX(inkList[0]);
                        pa.secondaryStyle.setLowerLeftY(inkList[1]);
                        pa.secondaryStyle.setUperRightX(inkList[2]);
                        pa.secondaryStyle.setUperRightY(inkList[3]);
                    }
                }
                AnnotationWriter.writeAnnotation(this, pa);
                return;
            }

            // Types 3 and 4 share one body and differ only in the ordinal, 10 or 11; their text
            // comes from the source's own note content and heading.
            if (((TextAnnotation) source).getAnnotationType() == 3
                    || ((TextAnnotation) source).getAnnotationType() == 4) {
                pa = new TextRenderState();
                {
                    if (((TextAnnotation) source).getAnnotationType() == 3) {
                        pa.ordinal = 10;
                    }

                    if (((TextAnnotation) source).getAnnotationType() == 4) {
                        pa.ordinal = 11;
                    }

                    pa.pageResources = source.getStyle();

                    pa.contentRoot = source;
                    pa.title = ((TextAnnotation) source).getNoteContent();
                    pa.keywords = ((TextAnnotation) source).getNoteHeading();

                    pa.textStyle.setLowerLeftX(rect[0]);
                    pa.textStyle.setLowerLeftY(rect[1]);
                    pa.textStyle.setUperRightX(rect[2]);
                    pa.textStyle.setUperRightY(rect[3]);

                    if (inkList != null) {
                        pa.secondaryStyle = new Rectangle2();
                        pa.secondaryStyle.setLowerLeftX(inkList[0]);
                        pa.secondaryStyle.setLowerLeftY(inkList[1]);
                        pa.secondaryStyle.setUperRightX(inkList[2]);
                        pa.secondaryStyle.setUperRightY(inkList[3]);
                    }
                }
                AnnotationWriter.writeAnnotation(this, pa);
                return;
            }

            // Type 5 is built like type 2, with ordinal 12 instead of 8.
            if (((TextAnnotation) source).getAnnotationType() == 5) {
                pa = new TextRenderState();
                {
                    pa.ordinal = 12;

                    pa.pageResources = source.getStyle();

                    pa.contentRoot = source;
                    pa.title = String.valueOf(noteContent);
                    pa.keywords = String.valueOf(noteHeading);

                    pa.textStyle.setLowerLeftX(rect[0]);
                    pa.textStyle.setLowerLeftY(rect[1]);
                    pa.textStyle.setUperRightX(rect[2]);
                    pa.textStyle.setUperRightY(rect[3]);

                    if (inkList != null) {
                        pa.secondaryStyle = new Rectangle2();
                        pa.secondaryStyle.setLowerLeftX(inkList[0]);
                        pa.secondaryStyle.setLowerLeftY(inkList[1]);
                        pa.secondaryStyle.setUperRightX(inkList[2]);
                        pa.secondaryStyle.setUperRightY(inkList[3]);
                    }
                }
                AnnotationWriter.writeAnnotation(this, pa);
                return;
            }

            // Types 9, 7 and 8 map to ordinals 13, 14 and 15. They also carry the attached file
            // type in author and the attached file name in label.
            if (((TextAnnotation) source).getAnnotationType() == 9
                    || ((TextAnnotation) source).getAnnotationType() == 7
                    || ((TextAnnotation) source).getAnnotationType() == 8) {
                pa = new TextRenderState();
                {
                    if (((TextAnnotation) source).getAnnotationType() == 9) {
                        pa.ordinal = 13;
                    }

                    if (((TextAnnotation) source).getAnnotationType() == 7) {
                        pa.ordinal = 14;
                    }

                    if (((TextAnnotation) source).getAnnotationType() == 8) {
                        pa.ordinal = 15;
                    }

                    pa.pageResources = source.getStyle();

                    pa.contentRoot = source;
                    pa.author = ((TextAnnotation) source).getAttachedFileType();
                    pa.label = ((TextAnnotation) source).getAttachedFileName();
                    ((TextAnnotation) source).getAttachedFileType();
                    pa.title = ((TextAnnotation) source).getNoteContent();
                    pa.keywords = ((TextAnnotation) source).getNoteHeading();

                    pa.textStyle.setLowerLeftX(rect[0]);
                    pa.textStyle.setLowerLeftY(rect[1]);

                    // The box size depends on the ordinal just set. For ordinal 15 (type 8), the
                    // upper-right corner is lower-left plus FixedWidth and FixedHeight, so rect
                    // {100, 200, 300, 220} with a 20 by 30 size gives (100, 200) to (120, 230),
                    // and rect[2] and rect[3] go unused.
                    if (pa.ordinal == 15) {
                        pa.textStyle.setUperRightX(pa.textStyle.getLowerLeftX()
                                + ((TextAnnotation) source).FixedWidth);
                        pa.textStyle.setUperRightY(pa.textStyle.getLowerLeftY()
                                + ((TextAnnotation) source).FixedHeight);
                    } else {
                        pa.textStyle.setUperRightX(rect[2]);
                        // For ordinals 13 and 14, the stored width is the note heading measured in
                        // the source's style. With rect {100, 200, 300, 220} and a heading 48
                        // units wide, the box spans x 100 to 148 and y 200 to 220.
                        pa.textStyle.setUperRightX(pa.textStyle.getLowerLeftX()
                                + TextWrapper.measureStringWidth(((TextAnnotation) source).getNoteHeading(), source.getStyle()));
                        pa.textStyle.setUperRightY(rect[3]);
                    }

                    if (inkList != null) {
                        pa.secondaryStyle = new Rectangle2();
                        pa.secondaryStyle.setLowerLeftX(inkList[0]);
                        pa.secondaryStyle.setLowerLeftY(inkList[1]);
                        pa.secondaryStyle.setUperRightX(inkList[2]);
                        pa.secondaryStyle.setUperRightY(inkList[3]);
                    }
                }
                AnnotationWriter.writeAnnotation(this, pa);
                return;
            }
        } else {
            // Plain notes use ordinal 0 and are the only kind in this method to record isVisible.
            pa = new TextRenderState();
            {
                pa.ordinal = 0;
                pa.visible = isVisible;

                pa.textStyle.setLowerLeftX(rect[0]);
                pa.textStyle.setLowerLeftY(rect[1]);
                pa.textStyle.setUperRightX(rect[2]);
                pa.textStyle.setUperRightY(rect[3]);

                if (inkList != null) {
                    pa.secondaryStyle = new Rectangle2();
                    pa.secondaryStyle.setLowerLeftX(inkList[0]);
                    pa.secondaryStyle.setLowerLeftY(inkList[1]);
                    pa.secondaryStyle.setUperRightX(inkList[2]);
                    pa.secondaryStyle.setUperRightY(inkList[3]);
                }

                // When the document's version text is "12", any non-empty icon is refused; a null
                // or empty icon is still allowed.
                if ("12".equals(CssParser.toVersionString(pdfVersion))) {
                    if (noteIcon != null && noteIcon.length() != 0) {
                        throw new IllegalStateException("Note with icon is not supported in PDF1.2");
                    }
                }

                // A null or empty icon gives level 6. Otherwise the icon must parse as an integer,
                // which is then offset by 4, so "1" gives 5 and "2" gives 6, the same level as no
                // icon. Text such as "abc" fails the parse and is rethrown as AnnotationException
                // carrying the icon string.
                if (noteIcon == null || noteIcon.length() == 0) {
                    pa.level = 6;
                } else {
                    try {
                        pa.level = Integer.valueOf(noteIcon);
                        pa.level += 4;
                    } catch (Exception ex) {
                        throw new AnnotationException("Unknown icon type.", noteIcon);
                    }
                }

                // Here a null heading stays null and a null content leaves title untouched, unlike
                // the String.valueOf calls in the typed branches.
                pa.keywords = noteHeading != null ? String.valueOf(noteHeading) : null;
                if (noteContent != null) {
                    pa.title = String.valueOf(noteContent);
                }

            }
            AnnotationWriter.writeAnnotation(this, pa);
            return;
        }
    }

    /**
     * Attaches a file to Pdf document
     * 
     * @param rect
     *            Attachment position
     * @param fileInfo
     *            Array of file description parameters
     * @param spec
     *            File description object
     */
    public void attachFile(float[] rect, String[] fileInfo, FileSpec spec) {
        // The length of fileInfo is checked before the self(4) guard, so a wrong-sized array fails
        // first, with IllegalStateException. Its entries are, in order, path, note content,
        // heading, annotation title and icon, and any of them may be null.
        if (ArrayHelper.wrap(fileInfo).getLength() != 5) {
            throw new IllegalStateException("Invalid file info array in AttachFile method.");
        }

        String filePath = fileInfo[0];
        String noteContent = fileInfo[1];
        String noteHeading = fileInfo[2];
        String annotationTitle = fileInfo[3];
        String attachmentIcon = fileInfo[4];

        TextRenderState pa = null;

        new Culture("");
        if (self(4) == -1) {
            throw new IllegalStateException("AttachFile operation error.");
        }

        if (ArrayHelper.wrap(rect).getLength() != 4) {
            throw new AnnotationException("Invalid position array in AttachFile method.");
        }

        // Attachments are refused outright for a version text of "12"; this check comes after the
        // rect check.
        if ("12".equals(CssParser.toVersionString(pdfVersion))) {
            throw new IllegalStateException("AttachFile operation is not supported in PDF1.2.");
        }

        // A file must come from at least one source: a non-empty path or a FileSpec. An empty path
        // with a spec passes. Both may be given, and then both label and tag are set below.
        if ((filePath == null || filePath.length() == 0) && spec == null) {
            throw new AnnotationException("Empty file name in AttachFile method.");
        }

        pa = new TextRenderState();
        {
            pa.ordinal = 5;

            pa.textStyle.setLowerLeftX(rect[0]);
            pa.textStyle.setLowerLeftY(rect[1]);
            pa.textStyle.setUperRightX(rect[2]);
            pa.textStyle.setUperRightY(rect[3]);

            // No icon gives level 2. A given icon must parse and fall in 0 to 3, so "3" passes and
            // "4" throws AnnotationException. A non-numeric icon is not caught here, so the
            // NumberFormatException from Integer.valueOf reaches the caller.
            if (attachmentIcon == null || attachmentIcon.length() == 0) {
                pa.level = 2;
            } else {
                pa.level = Integer.valueOf(attachmentIcon);
                int type = pa.level;
                switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    throw new AnnotationException(
                            "Unknown icon type for embedded file in AttachFile method.", attachmentIcon);
                }
            }

            // Each optional value is stored only when present; otherwise the field keeps its
            // TextRenderState default.
            if (spec != null) {
                pa.tag = spec;
            }
            if (filePath != null) {
                pa.label = String.valueOf(filePath);
            }
            if (noteContent != null) {
                pa.title = String.valueOf(noteContent);
            }
            if (noteHeading != null) {
                pa.keywords = String.valueOf(noteHeading);
            }
            if (annotationTitle != null) {
                pa.author = String.valueOf(annotationTitle);
            }
        }
        AnnotationWriter.writeAnnotation(this, pa);
    }

    /**
     * Add new page link to document
     * 
     * @param rect
     *            Link position
     * @param destination
     *            Link destination page
     * @param destinationType
     *            Link destination type
     * @param offsetX
     *            Destination horizontal position
     * @param offsetY
     *            Destination vertical position
     * @param stack
     *            Link state and properties
     */
    public void addPageLink(float[] rect, int destination, int destinationType, float offsetX, float offsetY,
            ActionList stack) {
        // A destination of zero or less returns silently, before the self(4) guard and the rect
        // check, so nothing is written and no error is raised.
        if (destination <= 0) {
            return;
        }

        TextRenderState pa = null;

        new Culture("");
        if (self(4) == -1) {
            throw new IllegalStateException("AddPageLink operation error.");
        }

        if (ArrayHelper.wrap(rect).getLength() != 4) {
            throw new AnnotationException("Invalid position array in AddPageLink method.");
        }

        pa = new TextRenderState();
        {
            pa.ordinal = 1;

            // Same 0 to 4 mapping as in addPdfLink; here the error message has a space before the
            // appended value.
            if (destinationType == 0) {
                pa.layout.type = 0;
            } else if (destinationType == 1) {
                pa.layout.type = 1;
            } else if (destinationType == 2) {
                pa.layout.type = 2;
            } else if (destinationType == 3) {
                pa.layout.type = 3;
            } else if (destinationType == 4) {
                pa.layout.type = 4;
            } else {
                throw new AnnotationException("Unknown destination type in AddPageLink method. " + destinationType);
            }

            pa.layout.pageIndex = destination;

            pa.textStyle.setLowerLeftX(rect[0]);
            pa.textStyle.setLowerLeftY(rect[1]);
            pa.textStyle.setUperRightX(rect[2]);
            pa.textStyle.setUperRightY(rect[3]);

            // The offsets are stored unchecked, beside the destination page, for the writer to
            // use.
            pa.offsetX = offsetX;
            pa.offsetY = offsetY;
            pa.graphicsStack = stack;
        }
        AnnotationWriter.writeAnnotation(this, pa);
    }

    /**
     * Add new file link to document
     * 
     * @param rect
     *            Link position
     * @param filePath
     *            File path
     * @param stack
     *            Link state and properties
     */
    public void addFileLink(float[] rect, String filePath, ActionList stack) {
        TextRenderState pa = null;

        if (self(4) == -1) {
            throw new IllegalStateException("AddFileLink operation error.");
        }

        if (ArrayHelper.wrap(rect).getLength() != 4) {
            throw new AnnotationException("Invalid position array in AddFileLink method.");
        }

        // The path must be non-empty; label holds it and ordinal 4 marks the kind.
        if (filePath == null || filePath.length() == 0) {
            throw new AnnotationException("Empty file name in AddFileLink method.");
        }

        pa = new TextRenderState();
        {
            pa.label = String.valueOf(filePath);
            pa.ordinal = 4;

            pa.textStyle.setLowerLeftX(rect[0]);
            pa.textStyle.setLowerLeftY(rect[1]);
            pa.textStyle.setUperRightX(rect[2]);
            pa.textStyle.setUperRightY(rect[3]);

            pa.graphicsStack = stack;
        }
        AnnotationWriter.writeAnnotation(this, pa);
    }

    /**
     * Add new web link to document
     * 
     * @param rect
     *            Link position
     * @param url
     *            Link destination
     * @param stack
     *            Link state and properties
     */
    public void addWebLink(float[] rect, String url, ActionList stack) {
        TextRenderState pa = null;
        if (self(4) == -1) {
            throw new IllegalStateException("AddWebLink operation error.");
        }

        if (ArrayHelper.wrap(rect).getLength() != 4) {
            throw new AnnotationException("Invalid position array in AddWebLink method.");
        }

        // The checks run in the same order as in addFileLink: state guard, four-value rect, then a
        // non-empty url.
        if (url == null || url.length() == 0) {
            throw new AnnotationException("Empty url in AddWebLink method.");
        }

        pa = new TextRenderState();
        {
            pa.label = String.valueOf(url);
            pa.ordinal = 3;

            pa.textStyle.setLowerLeftX(rect[0]);
            pa.textStyle.setLowerLeftY(rect[1]);
            pa.textStyle.setUperRightX(rect[2]);
            pa.textStyle.setUperRightY(rect[3]);

            pa.graphicsStack = stack;
        }
        AnnotationWriter.writeAnnotation(this, pa);
    }

    /**
     * Set border width of all annotations
     */
    public void setBorderWidth(float value) {
        // The border setters use self(6) rather than self(4) as their guard.
        if (self(6) == -1) {
            throw new IllegalStateException("BorderWidth property error.");
        }

        // Zero is allowed; only negative widths are refused.
        if (value < 0) {
            throw new AnnotationException("Negative annotation border width.");
        }

        getBorderStyle().width = value;
    }

    /**
     * Set border color of all annotations
     */
    public void setBorderColor(float[] value) {
        if (self(6) == -1) {
            throw new IllegalStateException("BorderColor property error.");
        }

        // Exactly three components are needed, each within 0 to 1 inclusive. {1, 0.5, 0} is
        // stored, while {255, 0, 0} or a four-element array is refused before any component
        // changes.
        if (ArrayHelper.wrap(value).getLength() != 3 || value[0] < 0 || value[0] > 1 ||
                value[1] < 0 || value[1] > 1 || value[2] < 0 || value[2] > 1) {
            throw new AnnotationException("Invalid color data in BorderColor property.");
        }

        this.getBorderStyle().red = value[0];
        this.getBorderStyle().green = value[1];
        this.getBorderStyle().blue = value[2];
    }

    /**
     * Set border dash gap
     */
    public void setBorderDashGap(int value) {
        // Unlike width and colour, the dash gap and style setters store their value with no guard
        // and no check.
        getBorderStyle().dashGap = value;
    }

    /**
     * Set border style
     */
    public void setBorderStyle(int value) {
        getBorderStyle().style = value;
    }

    /**
     * Sets up RC4 encryption (40-bit or 128-bit) from the given passwords and permissions
     */
    public void initEncryption(boolean is128, String userPassword, String ownerPassword, int permissions) {
        // Both passwords go through toBytes; a null password stays null and is dealt with when the
        // pads are built.
        byte[] userPswrd = toBytes(userPassword);
        byte[] ownerPswrd = toBytes(ownerPassword);

        // Each call replaces the encryptor, so every hash and key below is computed afresh.
        encryptor = new Rc4Encryptor();

        // The given bits are ORed into a fixed high mask and the two lowest bits are cleared. With
        // permissions 4, the 128-bit path gives 0xfffff0c4 and the 40-bit path 0xffffffc4; 7 ends
        // the same as 4, since its low two bits are dropped.
        permissions = is128 ? (0xfffff0c0 | permissions) : (0xffffffc0 | permissions);
        permissions &= 0xfffffffc;
        encryptor.permissions = permissions;

        // userPad is always 32 bytes: the password's first 32 bytes, with Rc4Encryptor.padding
        // filling the rest. "abc" gives 3 password bytes plus 29 padding bytes; null, like an
        // empty password, gives padding alone.
        byte[] userPad = new byte[32];
        if (userPswrd == null) {
            System.arraycopy(Rc4Encryptor.padding, 0, userPad, 0, 32);
        } else {
            System.arraycopy(userPswrd, 0, userPad, 0, Math.min(userPswrd.length, 32));
            if (userPswrd.length < 32) {
                System.arraycopy(Rc4Encryptor.padding, 0, userPad, userPswrd.length, 32 - userPswrd.length);
            }
        }

        // ownerPad is built the same way, except that a missing owner password puts 16 random
        // bytes over the first half of the padding.
        byte[] ownerPad = new byte[32];

        if (ownerPswrd == null || ownerPswrd.length == 0) {
            System.arraycopy(Rc4Encryptor.padding, 0, ownerPad, 0, 32);
            new Date().getTime();
            // no owner password given: use random bytes so it cannot be derived
            byte[] randomOwner = new byte[16];
            new SecureRandom().nextBytes(randomOwner);
            System.arraycopy(randomOwner, 0, ownerPad, 0, 16);
        } else {
            System.arraycopy(ownerPswrd, 0, ownerPad, 0, Math.min(ownerPswrd.length, 32));
            if (ownerPswrd.length < 32) {
                System.arraycopy(Rc4Encryptor.padding, 0, ownerPad, ownerPswrd.length, 32 - ownerPswrd.length);
            }
        }

        // The key length is 16 bytes (128 bits) or 5 bytes (40 bits). This array first serves as
        // the scratch key for the owner hash and later receives the derived file key.
        encryptor.documentId = new byte[is128 ? 16 : 5];

        // The owner hash starts from the MD5 of ownerPad, which the 128-bit path rehashes 50 more
        // times.
        encryptor.md5.update(ownerPad);
        byte[] digest = encryptor.md5.digest();

        if (is128) {
            for (int k = 0; k < 50; ++k) {
                encryptor.md5.update(digest);
                digest = encryptor.md5.digest();
            }
            // ownerHash is written as 32 bytes and is never allocated here. The encryptor must
            // therefore already hold ownerHash and userHash arrays of at least 32 bytes.
            System.arraycopy(userPad, 0, encryptor.ownerHash, 0, 32);
            // Twenty RC4 passes run over userPad. Pass k is keyed with the first 16 digest bytes,
            // each XORed with k, so pass 0 uses the digest unchanged.
            for (int k = 0; k < 20; ++k) {
                for (int i = 0; i < encryptor.documentId.length; i++) {
                    encryptor.documentId[i] = (byte) (digest[i] ^ k);
                }
                encryptor.setKey(encryptor.documentId);
                encryptor.encryptInPlace(encryptor.ownerHash);
            }
        } else {
            // The 40-bit path encrypts userPad once, keyed with the first 5 digest bytes.
            encryptor.scheduleKey(digest, 0, encryptor.documentId.length);
            encryptor.encryptBytes(userPad, encryptor.ownerHash);
        }

        new Date().getTime();
        // encryptionKey is the MD5 of 16 random bytes, so it differs on every call; it feeds both
        // key derivations below.
        byte[] idSeed = new byte[16];
        new SecureRandom().nextBytes(idSeed);
        encryptor.md5.update(idSeed);
        byte[] time = encryptor.md5.digest();
        encryptor.encryptionKey = time;

        // The key input is userPad (32 bytes), then ownerHash, then the four permission bytes
        // lowest first, then encryptionKey. For 0xfffff0c4 the permission bytes are c4 f0 ff ff.
        ByteBuffer2 buffer = new ByteBuffer2();
        buffer.write(userPad, 0, 32);
        buffer.write(encryptor.ownerHash, 0, encryptor.ownerHash.length);

        encryptor.counterBytes[0] = (byte) permissions;
        encryptor.counterBytes[1] = (byte) (permissions >> 8);
        encryptor.counterBytes[2] = (byte) (permissions >> 16);
        encryptor.counterBytes[3] = (byte) (permissions >> 24);
        buffer.write(encryptor.counterBytes, 0, 4);
        buffer.write(encryptor.encryptionKey, 0, encryptor.encryptionKey.length);

        encryptor.md5.update(buffer.toByteArray());
        byte mkey[] = encryptor.md5.digest();

        // The 128-bit path rehashes the key digest 50 times. On either path, its first 5 or 16
        // bytes become documentId.
        if (is128) {
            for (int k = 0; k < 50; k++) {
                encryptor.md5.update(mkey);
                mkey = encryptor.md5.digest();
            }
        }

        System.arraycopy(mkey, 0, encryptor.documentId, 0, encryptor.documentId.length);

        // For 128 bits, the user hash is the first 16 bytes of the MD5 over the padding and
        // encryptionKey, with bytes 16 to 31 set to zero. Then 20 RC4 passes run over bytes 0 to
        // 15, keyed by documentId XOR k, with digest reused as the key buffer.
        if (is128) {
            buffer = new ByteBuffer2();
            buffer.write(Rc4Encryptor.padding, 0, Rc4Encryptor.padding.length);
            buffer.write(encryptor.encryptionKey, 0, encryptor.encryptionKey.length);
            encryptor.md5.update(buffer.toByteArray());
            digest = encryptor.md5.digest();
            int len = 16;
            System.arraycopy(digest, 0, encryptor.userHash, 0, len);

            for (int k = len; k < 32; ++k) {
                encryptor.userHash[k] = 0;
            }

            for (int k = 0; k < 20; ++k) {
                for (int i = 0; i < encryptor.documentId.length; i++) {
                    digest[i] = (byte) (encryptor.documentId[i] ^ k);
                }
                encryptor.scheduleKey(digest, 0, encryptor.documentId.length);
                encryptor.processBytes(encryptor.userHash, 0, 16, encryptor.userHash);
            }
        } else {
            // For 40 bits, the user hash is Rc4Encryptor.padding encrypted once, keyed with the
            // 5-byte documentId.
            encryptor.setKey(encryptor.documentId);
            encryptor.encryptBytes(Rc4Encryptor.padding, encryptor.userHash);
        }
    }

    /**
     * Converts string to array of bytes
     * 
     * @param str
     *            String value
     * @return Converted result
     */
    public static byte[] toBytes(String str) {
        // Null maps to null and an empty string to an empty array. Each char is narrowed to its
        // low 8 bits, so 'A' gives 0x41 and U+20AC gives 0xAC.
        if (str == null) {
            return null;
        }
        int len = str.length();
        byte[] b = new byte[len];
        for (int k = 0; k < len; ++k) {
            b[k] = (byte) str.charAt(k);
        }
        return b;
    }

    /**
     * Fields are added depth-first, each parent before its children: a field A with kids B (which
     * has kid C) and D is added as A, B, C, D.
     */
    private void addAnnotationRecursive(ActionList laml, FormField value) {
        laml.addItem(value);
        ActionList kids = value.children;
        if (kids != null) {
            for (int k = 0; k < kids.size(); ++k) {
                addAnnotationRecursive(laml, (FormField) kids.get_Item(k));
            }
        }
    }

    /**
     * Add widget annotation of new field
     * 
     * @param value
     *            The widget annotation to add
     */
    public void addAnnotation(FormField value) {
        TextRenderState pa = new TextRenderState();
        // Widgets use ordinal 6 and go through writeWidget, with no self guard and no rect check.
        pa.ordinal = 6;
        pa.widgetList = new ActionList();
        // Only a top-level field, one with no parent, fills the list. For a child field the list
        // stays empty, and writeWidget is still called with it.
        if (value.parent == null) {
            addAnnotationRecursive(pa.widgetList, value);
        }
        AnnotationWriter.writeWidget(this, pa);
    }
}
