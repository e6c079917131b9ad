package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.core.DateTime;
import com.belvovio.comparison.internal.c.a.n.internal.core.FloatMath;
import com.belvovio.comparison.internal.c.a.n.internal.core.TextStyles;
import com.belvovio.comparison.internal.c.a.n.internal.drawing.Color;
import com.belvovio.comparison.internal.c.a.n.internal.drawing.Position;
import com.belvovio.comparison.internal.c.a.n.internal.drawing.Size;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

/**
 * Represents file attached as a comment.
 */
public class AttachedFile extends Node implements IOutlineElementChildNode, IPageChildNode {
    private DateTime lastModifiedTime;
    private float maxWidth;
    private float maxHeight;
    private boolean sizeSetByUser;

    private String text;
    private String alternativeTextTitle;
    private String alternativeTextDescription;
    private int alignment;

    private String fileName;
    private String filePath;
    private float width;
    private float height;
    private float horizontalOffset;
    private float verticalOffset;
    private byte[] icon;
    private String iconExtension;
    private byte[] bytes;
    private String extension;
    private boolean printout;
    // Used in outline mode
    private List<NoteTagCore> tags;

    /**
     * New attachments default to a 24 by 24 size and an empty tag list.
     */
    AttachedFile(Document document) {
        super(document, 10);
        // Replaced by the current time below.
        this.lastModifiedTime = new DateTime();

        // setTags is called only here, so getTagsInternal never returns null.
        this.setTags(new List<NoteTagCore>());

        this.setLastModifiedTimeInternal(DateTime.now());
        // The icon size comes from these maximums, so the default icon is 24 by 24.
        this.setMaxHeight(24);
        this.setMaxWidth(24);
        this.setWidth(24);
        this.setHeight(24);
    }

    /**
     * Returns date and time of last file modification.
     */
    /* package */DateTime getLastModifiedTimeInternal() {
        // Callers receive lastModifiedTime.copy(), not the stored field.
        return this.lastModifiedTime.copy();
    }

    /* package */void setLastModifiedTimeInternal(DateTime value) {
        // The value's copy() is stored, not the caller's object.
        this.lastModifiedTime = value.copy();
    }

    public float getMaxWidth() {
        return this.maxWidth;
    }

    public void setMaxWidth(float value) {
        this.maxWidth = value;
    }

    public float getMaxHeight() {
        return this.maxHeight;
    }

    public void setMaxHeight(float value) {
        this.maxHeight = value;
    }

    /**
     * If true then a file size is explicitly set by an user, otherwise the file is converted automatically.
     */
    public boolean isSizeSetByUser() {
        return this.sizeSetByUser;
    }

    public void setSizeSetByUser(boolean value) {
        this.sizeSetByUser = value;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets the Alternative Text title of the AttachedFile.
     */
    public final String getAlternativeTextTitle() {
        return this.alternativeTextTitle;
    }

    /**
     * Sets the Alternative Text title of the AttachedFile.
     */
    public final void setAlternativeTextTitle(String value) {
        this.alternativeTextTitle = value;
    }

    /**
     * Gets the Alternative Text description of the AttachedFile.
     */
    public final String getAlternativeTextDescription() {
        return this.alternativeTextDescription;
    }

    /**
     * Sets the Alternative Text description of the AttachedFile.
     */
    public final void setAlternativeTextDescription(String value) {
        this.alternativeTextDescription = value;
    }

    @Override
    public int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }

    /**
     * File name (without path).
     */
    public String getFileName() {
        return this.fileName;
    }

    /* package */void setFileName(String value) {
        this.fileName = value;
    }

    /**
     * File path including name.
     */
    public String getFilePath() {
        return this.filePath;
    }

    /* package */void setFilePath(String value) {
        this.filePath = value;
    }

    /**
     * Actual width of the control in the document.
     */
    public float getWidth() {
        return this.width;
    }

    /* package */void setWidth(float value) {
        this.width = value;
    }

    /**
     * Actual height of the control in the document.
     */
    public float getHeight() {
        return this.height;
    }

    /* package */void setHeight(float value) {
        this.height = value;
    }

    /**
     * Horizontal offset of the control in the document.
     */
    @Override
    public float getHorizontalOffset() {
        return this.horizontalOffset;
    }

    public void setHorizontalOffset(float value) {
        this.horizontalOffset = value;
    }

    /**
     * Vertical offset of the control in the document.
     */
    @Override
    public float getVerticalOffset() {
        return this.verticalOffset;
    }

    public void setVerticalOffset(float value) {
        this.verticalOffset = value;
    }

    /**
     * Image that is displayed in the document as the file's icon.
     */
    public byte[] getIcon() {
        // The stored array itself is returned, so changes made through it show in this node.
        return this.icon;
    }

    /* package */void setIcon(byte[] value) {
        this.icon = value;
    }

    /**
     * Gets extension of an image that is displayed in the document as the file's icon; e.g. .jpg, .png, etc.
     */
    public String getIconExtension() {
        return this.iconExtension;
    }

    /* package */void setIconExtension(String value) {
        this.iconExtension = value;
    }

    /**
     * Content of the stored file.
     */
    public byte[] getBytes() {
        // The stored array itself is returned, not a copy.
        return this.bytes;
    }

    /* package */void setBytes(byte[] value) {
        this.bytes = value;
    }

    /**
     * Gets extension of attached file; e.g. .doc, .pdf, etc.
     */
    public String getExtension() {
        return this.extension;
    }

    /* package */void setExtension(String value) {
        this.extension = value;
    }

    /**
     * true if the Attached File has been marked to be printed out.
     */
    public boolean isPrintout() {
        return this.printout;
    }

    public void setPrintout(boolean value) {
        this.printout = value;
    }

    /**
     * Used in outline mode
     */
    /* package */List<NoteTagCore> getTagsInternal() {
        return this.tags;
    }

    private void setTags(List<NoteTagCore> value) {
        this.tags = value;
    }

    @Override
    public void accept(DocumentVisitor visitor) {
        // An attached file has no children, so its start and end are visited back to back.
        visitor.visitAttachedFileStart(this);
        visitor.visitAttachedFileEnd(this);
    }

    float calculateTagsWidth() {
        // The tags in outline mode are measured for layout.
        return TagLayout.calculateWidth(this.getTagsInternal(), 11);
    }

    @Override
    Size calculateInnerSize(Size parentInnerSize) {
        Size iconSize = this.getIconSize();

        // Printouts get twice the font size, 20 instead of 10.
        int fontSize = this.isPrintout() ? 20 : 10;
        TextStyle textStyle = new TextStyle();
        textStyle.setFontSize(fontSize);
        textStyle.setFontColorInternal(Color.black());
        textStyle.setFontName("Calibri");

        // The file name is measured with Float.MAX_VALUE as its width limit, in black 10- or
        // 20-point Calibri.
        Size textSize = TextMeasurer.measure(this.getFileName(),
                                             Float.MAX_VALUE,
                                             textStyle,
                                             TextStyles.of(new TextStyle[0]),
                                             0,
                                             0,
                                             this.getDocument().getDocumentContext())
                                    .getSize();

        // The icon gets 10 units of horizontal margin and the text 5. With a 24-wide icon and
        // 40-wide text the width is max(34, 45) = 45.
        float iconWidthWithMargins = iconSize.getWidth() + 10;
        float textWidthWithMargins = textSize.getWidth() + 5;

        float widht = FloatMath.max(iconWidthWithMargins, textWidthWithMargins);

        // The icon and the label are stacked with 15 units between them. A 24-high icon and
        // 12-high text give 24 + 15 + 12 = 51.
        return new Size(widht, iconSize.getHeight() + 15 + textSize.getHeight());
    }

    @Override
    Position calculateRelativePosition() {
        return RelativePositionCalculator.calculate(this);
    }

    /**
     * returns icon size
     */
    /* package */Size getIconSize() {
        // Built from the maximum size, not from the actual width and height.
        return new Size(this.getMaxWidth(), this.getMaxHeight());
    }
}
