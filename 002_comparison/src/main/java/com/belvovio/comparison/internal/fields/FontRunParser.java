/*
 * Overrides two record readers of GanttChartReader to decode colors, font and pattern from packed
 * bytes. readTextRecord adds a color to the base record, and readFontRun builds a CellStyle from
 * four bytes checked against the inherited font map.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.system.collections.IGenericDictionary;
import com.belvovio.comparison.internal.core.project.fields.system.convert.TypeConvert;
import com.belvovio.comparison.internal.core.project.fields.system.drawing.Color;
import com.belvovio.comparison.internal.core.project.fields.system.drawing.Font;
import com.belvovio.comparison.internal.core.project.fields.system.drawing.FontInfo;

class FontRunParser extends GanttChartReader
{
    FontRunParser(byte[] run, byte[] facility, IGenericDictionary<Integer, byte[]> ignoredFormats)
    {
        super(run, facility, ignoredFormats);
    }
    
    @Override
    protected PatternedCell readTextRecord(byte[] words, int offset)
    {
        // The base reader builds the cell; only its color is derived here, from the bytes at
        // offset + 10 and offset + 11.
        PatternedCell item = super.readTextRecord(words, offset);
        
        int runStyle = TypeConvert.toInt32(Byte.valueOf(words[offset + 10]), 6);
        byte backgroundColor = TypeConvert.toByte(Integer.valueOf(runStyle >> 4), 9);
        byte foregroundColor = words[offset + 11];
        // The upper four bits of byte 10 give a base index, and the low bit of byte 11 picks the
        // mapping: with byte 10 = 0x50 the base is 5, giving index 2 when the bit is clear and 6
        // when it is set.
        if ((TypeConvert.toInt32(Byte.valueOf(foregroundColor), 6) & 0x1) == 0)
            foregroundColor = (byte) (TypeConvert.toInt32(Byte.valueOf(backgroundColor), 6) / 2);
        else
            foregroundColor = (byte) (TypeConvert.toInt32(Byte.valueOf(backgroundColor), 6) + 1);
        
        int mappedIndex = TypeConvert.toInt32(Byte.valueOf(foregroundColor), 6);
        item.setColor(ColorTable.colorOf(mappedIndex).getValue());
        
        return item;
    }
    
    @Override
    protected CellStyle readFontRun(byte[] buffer, int index, int type)
    {
        CellStyle style = new CellStyle();
        style.setItemType(type);
        
        // Byte 0 is the font key; a key not in the font map yields null instead of a style.
        if (!getFontMap().containsKey(TypeConvert.toInt32(Byte.valueOf(buffer[index]), 6)))
            return null;
        
        FontInfo fontStyle = (FontInfo) getFontMap().get(TypeConvert.toInt32(Byte.valueOf(buffer[index]), 6));
        
        style.setFont(new Font(fontStyle.getName()));
        style.setSizeInPoints(fontStyle.getSize());
        style.setFontStyle(ByteReader.maskFlags(buffer[index + 1]));
        
        // The low four bits of byte 2 select the cell font color.
        style.applyCellFont(ColorTable.colorOf(TypeConvert.toInt32(Byte.valueOf(buffer[index + 2]), 6) & 15).getValue());
        
        // Bit 1 of byte 3 forces the default label color; otherwise the high nibble of byte 2
        // halved, plus 8 when bit 0 of byte 3 is set, picks it: byte 2 = 0xA0 gives 160 / 2 >> 4 =
        // 5, or 13 with bit 0 set.
        if ((TypeConvert.toInt32(Byte.valueOf(buffer[index + 3]), 6) & 2) == 2)
            style.applyLabelFont(Color.DEFAULT.getValue());
        else
        {
            int baseIndex = TypeConvert.toInt32(Byte.valueOf(TypeConvert.toByte(
                    Integer.valueOf((TypeConvert.toInt32(Byte.valueOf(buffer[index + 2]), 6) & 240) / 2 >> 4), 9)), 6);
            int colorIndex = TypeConvert.toInt32(Byte.valueOf(TypeConvert.toByte(
                    Integer.valueOf(8 * (TypeConvert.toInt32(Byte.valueOf(buffer[index + 3]), 6) & 1)), 9)), 6);
            style.applyLabelFont(ColorTable.colorOf(baseIndex + colorIndex).getValue());
        }

        // The pattern is byte 3 with its two low bits dropped, so 0x0D gives 3.
        style.setBackgroundPattern(TypeConvert.toInt32(Byte.valueOf(buffer[index + 3]), 6) / 4);
        
        return style;
    }
}
