/*
 * Stores settings that StyleReader reads from a property set: indents, spacing, line spacing, keep
 * flags, font names, two AlignmentSettings borders, two ListDefinition references and a list of
 * NoteTagEntry items. It passes the constant 21 and the object id to Palette. The fields are plain
 * storage with no validation. Only the Transform2 value is copied on the way in and on the way
 * out.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.document.render.engine.base.lang.Transform2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.IGenericList;

public class PictureNode extends Palette<ObjectId>
{
	public PictureNode(ObjectId objectId)
	{
		super(21, objectId);
	}

	/**
	 * The setter stores value.copy() and the getter returns fontStyle.copy(), so the field itself
	 * is never handed out. A null argument makes the setter throw NullPointerException.
	 */
	private Transform2 fontStyle = new Transform2();

	public Transform2 getFontStyle()
	{
		return fontStyle.copy();
	}

	public void setFontStyle(Transform2 value)
	{
		fontStyle = value.copy();
	}

	private ListDefinition tabList;

	public ListDefinition getTabList()
	{
		return tabList;
	}

	public void setTabList(ListDefinition value)
	{
		tabList = value;
	}

	/**
	 * Declared as Float so that null means never set. The setter takes a primitive float, though,
	 * so once the field is set it cannot go back to null; indentFirstLine, indentRight and
	 * rightIndent work the same way.
	 */
	private Float leftIndent;

	public Float getLeftIndent()
	{
		return leftIndent;
	}

	public void setLeftIndent(float value)
	{
		leftIndent = value;
	}

	private Float rightIndent;

	public Float getRightIndent()
	{
		return rightIndent;
	}

	public void setRightIndent(float value)
	{
		rightIndent = value;
	}

	private boolean bidi;

	public boolean isBidi()
	{
		return bidi;
	}

	public void setBidi(boolean value)
	{
		bidi = value;
	}

	private int lineSpacingRule;

	public int getLineSpacingRule()
	{
		return lineSpacingRule;
	}

	public void setLineSpacingRule(int value)
	{
		lineSpacingRule = value;
	}

	private String styleId;

	public final String getStyleId()
	{
		return styleId;
	}

	public final void setStyleId(String value)
	{
		styleId = value;
	}

	private String styleName;

	public final String getStyleName()
	{
		return styleName;
	}

	public final void setStyleName(String value)
	{
		styleName = value;
	}

	private ListDefinition numbering;

	public ListDefinition getNumbering()
	{
		return numbering;
	}

	public void setNumbering(ListDefinition value)
	{
		numbering = value;
	}

	private AlignmentSettings borderTop;

	public AlignmentSettings getBorderTop()
	{
		return borderTop;
	}

	public void setBorderTop(AlignmentSettings value)
	{
		borderTop = value;
	}

	private AlignmentSettings borderBottom;

	public AlignmentSettings getBorderBottom()
	{
		return borderBottom;
	}

	public void setBorderBottom(AlignmentSettings value)
	{
		borderBottom = value;
	}

	private String fontAscii;

	public String getFontAscii()
	{
		return fontAscii;
	}

	public void setFontAscii(String value)
	{
		fontAscii = value;
	}

	private int spacingBefore;

	public int getSpacingBefore()
	{
		return spacingBefore;
	}

	public void setSpacingBefore(int value)
	{
		spacingBefore = value;
	}

	private String fontHint;

	public String getFontHint()
	{
		return fontHint;
	}

	public void setFontHint(String value)
	{
		fontHint = value;
	}

	/**
	 * StyleReader fills this from a short, so any value it sets lies between -32768 and 32767.
	 */
	private int spacingAfter;

	public int getSpacingAfter()
	{
		return spacingAfter;
	}

	public void setSpacingAfter(int value)
	{
		spacingAfter = value;
	}

	private boolean keepWithNext;

	public boolean isKeepWithNext()
	{
		return keepWithNext;
	}

	public void setKeepWithNext(boolean value)
	{
		keepWithNext = value;
	}

	private boolean keepTogether;

	public boolean isKeepTogether()
	{
		return keepTogether;
	}

	public void setKeepTogether(boolean value)
	{
		keepTogether = value;
	}

	private int indentHanging;

	public int getIndentHanging()
	{
		return indentHanging;
	}

	public void setIndentHanging(int value)
	{
		indentHanging = value;
	}

	private Float indentFirstLine;

	public Float getIndentFirstLine()
	{
		return indentFirstLine;
	}

	public void setIndentFirstLine(float value)
	{
		indentFirstLine = value;
	}

	private Float indentRight;

	public Float getIndentRight()
	{
		return indentRight;
	}

	public void setIndentRight(float value)
	{
		indentRight = value;
	}

	private String fontEastAsia;

	public String getFontEastAsia()
	{
		return fontEastAsia;
	}

	public void setFontEastAsia(String value)
	{
		fontEastAsia = value;
	}

	/**
	 * Stored by reference; StyleReader sets it to the list that readLevels returns.
	 */
	private IGenericList<NoteTagEntry> frames;

	public IGenericList<NoteTagEntry> getFrames()
	{
		return frames;
	}

	public void setFrames(IGenericList<NoteTagEntry> value)
	{
		frames = value;
	}

	private float lineSpacing;

	public float getLineSpacing()
	{
		return lineSpacing;
	}

	public void setLineSpacing(float value)
	{
		lineSpacing = value;
	}

	private float lineSpacingAmount;

	public float getLineSpacingAmount()
	{
		return lineSpacingAmount;
	}

	public void setLineSpacingAmount(float value)
	{
		lineSpacingAmount = value;
	}

	private boolean hidden;

	public boolean isHidden()
	{
		return hidden;
	}

	public void setHidden(boolean value)
	{
		hidden = value;
	}
}
