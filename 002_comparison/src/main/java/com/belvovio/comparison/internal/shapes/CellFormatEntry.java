/*
 * Holds the attributes of one cell format as mutable values. readFrom and writeTo copy thirteen
 * scalar values between the entry and a schema CellFormat: six apply flags, four ids, two booleans
 * and xfId. Neither method copies alignment, protection or extLst; those are reached only through
 * their own accessors.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.CellAlignment;
import com.belvovio.comparison.internal.spreadsheet.model.CellProtection;
import com.belvovio.comparison.internal.spreadsheet.model.ExtensionList;
import com.belvovio.comparison.internal.shapes.schema.CellFormat;

class CellFormatEntry
{
	
    /**
     * The six apply flags start at -1, not 0, and writeTo writes that value unless readFrom or a
     * setter has replaced it.
     */
    private byte applyAlignment = (byte)-1;
    private byte applyBorder = (byte)-1;
    private byte applyFill = (byte)-1;
    private byte applyFont = (byte)-1;
    private byte applyNumberFormat = (byte)-1;
    private byte applyProtection = (byte)-1;
    /**
     * An entry made without readFrom keeps ids of 0 and booleans of false.
     */
    private long borderId;
    private long fillId;
    private long fontId;
    private long numFmtId;
    private boolean pivotButton;
    private boolean quotePrefix;
    private long xfId;
    
    private CellAlignment alignment;
    private CellProtection protection;
    private ExtensionList extLst;

    public long getXfId()
    {
      return xfId;
    }

    public void setXfId(long value)
    {
      xfId = value;
    }

    public boolean isQuotePrefix()
    {
      return quotePrefix;
    }

    public void setQuotePrefix(boolean value)
    {
      quotePrefix = value;
    }

    public boolean isPivotButton()
    {
      return pivotButton;
    }

    public void setPivotButton(boolean value)
    {
      pivotButton = value;
    }

    public long getNumFmtId()
    {
      return numFmtId;
    }

    public void setNumFmtId(long value)
    {
      numFmtId = value;
    }

    public long getFontId()
    {
      return fontId;
    }

    public void setFontId(long value)
    {
      fontId = value;
    }

    public long getFillId()
    {
      return fillId;
    }

    public void setFillId(long value)
    {
      fillId = value;
    }

    public long getBorderId()
    {
      return borderId;
    }

    public void setBorderId(long value)
    {
      borderId = value;
    }

    public byte getApplyProtection()
    {
      return applyProtection;
    }

    public void setApplyProtection(byte value)
    {
      applyProtection = value;
    }

    public byte getApplyNumberFormat()
    {
      return applyNumberFormat;
    }

    public void setApplyNumberFormat(byte value)
    {
      applyNumberFormat = value;
    }

    public byte getApplyFont()
    {
      return applyFont;
    }

    public void setApplyFont(byte value)
    {
      applyFont = value;
    }

    public byte getApplyFill()
    {
      return applyFill;
    }

    public void setApplyFill(byte value)
    {
      applyFill = value;
    }

    public byte getApplyBorder()
    {
      return applyBorder;
    }

    public void setApplyBorder(byte value)
    {
      applyBorder = value;
    }

    public byte getApplyAlignment()
    {
      return applyAlignment;
    }

    public void setApplyAlignment(byte value)
    {
      applyAlignment = value;
    }

	void readFrom(CellFormat cellFormat)
	{
		// A null source returns at once and leaves every field as it was.
		if (cellFormat == null)
			return;
		
		// Each of the thirteen values is replaced, so a second readFrom overwrites the first
		// instead of merging with it.
		applyAlignment = cellFormat.getApplyAlignment();
		applyBorder = cellFormat.getApplyBorder();
		applyFill = cellFormat.getApplyFill();
		applyFont = cellFormat.getApplyFont();
		applyNumberFormat = cellFormat.getApplyNumberFormat();
		applyProtection = cellFormat.getApplyProtection();
		borderId = cellFormat.getBorderId();
		fillId = cellFormat.getFillId();
		fontId = cellFormat.getFontId();
		numFmtId = cellFormat.getNumFmtId();
		pivotButton = cellFormat.getPivotButton();
		quotePrefix = cellFormat.getQuotePrefix();
		xfId = cellFormat.getXfId();
	}

	/**
	 * Writes the same thirteen values that readFrom reads, in the same order, and writes each one
	 * unconditionally, so defaults overwrite whatever the target held. cellFormat must not be
	 * null.
	 */
	void writeTo(CellFormat cellFormat)
	{
		cellFormat.setApplyAlignment(applyAlignment);
		cellFormat.setApplyBorder(applyBorder);
		cellFormat.setApplyFill(applyFill);
		cellFormat.setApplyFont(applyFont);
		cellFormat.setApplyNumberFormat(applyNumberFormat);
		cellFormat.setApplyProtection(applyProtection);
		cellFormat.setBorderId(borderId);
		cellFormat.setFillId(fillId);
		cellFormat.setFontId(fontId);
		cellFormat.setNumFmtId(numFmtId);
		cellFormat.setPivotButton(pivotButton);
		cellFormat.setQuotePrefix(quotePrefix);
		cellFormat.setXfId(xfId);
	}
	
	/**
	 * Alignment, protection and extLst are set and read only here, never by readFrom or writeTo.
	 */
	CellAlignment getAlignment()
	{
		return alignment;
	}
	void setAlignment(CellAlignment value)
	{
		alignment = value;
	}
	CellProtection getProtection()
	{
		return protection; 
	}
	void setProtection(CellProtection value)
	{
		protection = value;
		}
	ExtensionList getExtLst()
	{
		return extLst;
	}
	void setExtLst(ExtensionList value)
	{
		extLst = value;
	}

}
