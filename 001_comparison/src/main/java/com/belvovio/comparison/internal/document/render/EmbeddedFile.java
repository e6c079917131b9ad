package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.engine.notes.model.core.common.ArrayUtils;
import com.belvovio.comparison.internal.engine.notes.model.core.common.MathUtil;
import com.belvovio.comparison.internal.engine.notes.model.core.common.Transform2;
import com.belvovio.comparison.internal.engine.notes.model.core.geometry.Offset;
import com.belvovio.comparison.internal.engine.notes.model.core.geometry.Size2;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.List;

/**
 * Embedded file node of the layout.
 */
public class EmbeddedFile extends LayoutNode implements AlignedElement, PaddedElement, CommentContainer {
	/**
	 * The font style is copied on set and on get, so changing a passed or returned instance never
	 * alters this node.
	 */
	private Transform2 fontStyle = new Transform2();
	private float offsetX;
	private float offsetY;
	private boolean hidden;
	
	/**
     * Gets or sets the text displayed by the attachment.
     */
	private String text;

	public final String getFontName() {
		return this.fontName;
	}

	private String fontName;

	public final void setFontName(String value) {
		this.fontName = value;
	}

	private String fontColor;
	private int alignment;
	private String fileName;
	private String filePath;
	private float width;
	private float height;
	private float marginX;
	private float marginY;
	private byte[] preview;
	private String displayName;
	private byte[] bytes;
	private String extension;
	private boolean selected;

	/**
     * Initializes a new instance of the {@link EmbeddedFile} class.
     */
	public EmbeddedFile() {
		// Content offsets and size all start at 24, and the comment list starts empty rather than
		// null.
		super(10);
		this.setFontStyle(Transform2.createDefault());
		this.setOffsetY(24);
		this.setOffsetX(24);
		this.setWidth(24);
		this.setHeight(24);
		this.setParagraphs(new List<Comment>());
	}
	
	/**
     * Gets or sets font style.
     */
	Transform2 getFontStyle() {
		return this.fontStyle.copy();
	}
	void setFontStyle(Transform2 value) {
		this.fontStyle = value.copy();
	}

	/**
     * Gets or sets the horizontal component of the content size.
     */
	public float getOffsetX() {
		return this.offsetX;
	}
	public void setOffsetX(float value) {
		this.offsetX = value;
	}

	/**
     * Gets or sets the vertical component of the content size.
     */
	public float getOffsetY() {
		return this.offsetY;
	}
	public void setOffsetY(float value) {
		this.offsetY = value;
	}

	/**
     * Gets or sets a value indicating whether this item is hidden.
     */
	public boolean isHidden() {
		return this.hidden;
	}
	public void setHidden(boolean value) {
		this.hidden = value;
	}

	/**
     * Gets or sets the text displayed by the attachment.
     */
	public String getText() {
		return this.text;
	}
	public void setText(String value) {
		this.text = value;
	}

	/**
     * Gets or sets font color.
     */
	public final String getFontColor() {
		return this.fontColor;
	}
	public final void setFontColor(String value) {
		this.fontColor = value;
	}

	/**
     * Gets or sets text alignment.
     */
	@Override
	public int getAlignment() {
		return this.alignment;
	}
	public void setAlignment(int value) {
		this.alignment = value;
	}

	/**
     * Gets or sets name of the file represented by object.
     */
	public String getFileName() {
		return this.fileName;
	}
	void setFileName(String value) {
		this.fileName = value;
	}

	/**
	 * Gets or sets path of the file represented by object.
	 */
	public String getFilePath() {
		return this.filePath;
	}
	void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
     * Gets or sets width of the element.
     */
	public float getWidth() {
		return this.width;
	}
	void setWidth(float value) {
		this.width = value;
	}

	/**
     * Gets or sets height of the element.
     */
	public float getHeight() {
		return this.height;
	}
	void setHeight(float value) {
		this.height = value;
	}

	/**
     * Gets or sets left padding.
     */
	@Override
	public float getPaddingLeft() {
		// Left and top padding are stored in marginX and marginY.
		return this.marginX;
	}
	@Override
	public void setPaddingLeft(float value) {
		this.marginX = value;
	}

	/**
     * Gets or sets top padding.
     */
	@Override
	public float getPaddingTop() {
		return this.marginY;
	}
	@Override
	public void setPaddingTop(float value) {
		this.marginY = value;
	}

	/**
     * Gets or sets preview image bytes.
     */
	public byte[] getPreview() {
		return this.preview;
	}
	void setPreview(byte[] value) {
		this.preview = value;
	}

	/**
     * Gets or sets the display name of the attached file.
     */
	public String getDisplayName() {
		return this.displayName;
	}
	void setDisplayName(String value) {
		this.displayName = value;
	}

	/**
     * Gets or sets the contents of the attached file.
     */
	public byte[] getBytes() {
		return this.bytes;
	}
	void setBytes(byte[] value) {
		this.bytes = value;
	}

	/**
     * Gets or sets the file extension.
     */
	public String getExtension() {
		return this.extension;
	}
	void setExtension(String value) {
		this.extension = value;
	}

	/**
	 * Selection enlarges the file name caption in measureContent from font size 10 to 20.
	 */
	public boolean isSelected() {
		return this.selected;
	}
	public void setSelected(boolean value) {
		this.selected = value;
	}

	private List<Comment> paragraphs;
	@Override
	public final List<Comment> getComments() {
		return this.paragraphs;
	}
	private void setParagraphs(List<Comment> value) {
		this.paragraphs = value;
	}

	@Override
	public void accept(NodeVisitor visitor) {
		// The visitor receives start and end back to back. The comments are not passed to it.
		visitor.visitStart(this);
		{
			visitor.visitEnd(this);
		}
	}

	@Override
	float getMinHeight() {
		return ColumnLayout.measureWidth(this.getComments(), 10);
	}

	/**
	 * Content size plus the file name caption placed below it.
	 */
	@Override
	Size2 measureContent(Size2 availableSize) {
		// The content size comes from the offset pair, not from width and height.
		Size2 size = this.getSize();
		ParagraphStyle p_style = ParagraphStyle.getDefault();
		p_style.setFontSize(this.isSelected() ? 20 : 10);
		
		Size2 nameSize = CellsFormatLoader
				.layout(ArrayUtils
				.asList(new TextHolder[] {
					new TextHolder(this.getFileName(), FontSettings
						.fromOptions(p_style)) }), Float.MAX_VALUE, p_style, 0,
					(float) 0, this.getRootStyle()).getSize();
		// The content gets 10 of extra width and the caption 5, and the wider one wins. The
		// caption sits 15 below the content. For example, content 24x24 and caption 60x12 give
		// max(34, 65) = 65 wide and 24 + 15 + 12 = 51 high.
		return new Size2(MathUtil.max(size.getWidth() + 10, nameSize.getWidth() + 5), size
				.getHeight()
				+ 15 + nameSize.getHeight());
	}

	@Override
	Offset createDefaultOffset() {
		return PositionCalculator.computeBoxOffset(this);
	}

	/**
	 * Content size is built from offsetX and offsetY.
	 */
	Size2 getSize() {
		return new Size2(this.getOffsetX(), this.getOffsetY());
	}
}
