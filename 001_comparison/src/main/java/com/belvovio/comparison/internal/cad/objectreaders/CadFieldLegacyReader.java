/*
 * Reads a field object whose data entries carry extra values and whose text values are stored
 * inline, by filling the hooks that CadFieldReader.read calls for each data entry. For each entry
 * the base reader calls readExtraData, then the value, then readExtraText. A type-4 value reaches
 * readValueString, which reads a bit-short byte count and then that many bytes from the bit array.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadField;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadFieldData;

public class CadFieldLegacyReader extends CadFieldReader
{
	public CadFieldLegacyReader(CadField entity, int entityType, ObjectContext context)
	{
		super(entity, entityType, context);
	}

	@Override
	protected void readExtraData(CadFieldData field)
	{
		field.setAttribute93(readBitLong());
	}

	@Override
	protected void readExtraText(CadFieldData field)
	{
		field.setAttribute94(readBitLong());
		field.setAttribute300(readText());
		field.setAttribute302(readText());
	}

	@Override
	protected String readValueString()
	{
		short length = readBitShort();

        // A zero or negative count gives an empty string, and the offset moves only past the short
        // itself.
        if (length <= 0)
        {
            return StringUtils.EMPTY;
        }
        else
        {
            byte[] fio = CadBitPacker.extractBytes(getBitArray(), this.offset, length);
            // The offset counts bits, so the string's bytes advance it by eight bits each; for
            // example, a count of 10 moves it 80 bits.
            this.offset += length * 8;

            int[] offset = new int[] { 0 };
			// Half the byte count is passed as the character count; a count of 10 asks for 5
			// characters in the version's encoding.
			String result = CadBitPacker.decodeString(fio, length / 2, getVersion().getEncoding(), offset);
            int bytesCount = offset[0];

            return result;
        }
	}
}
