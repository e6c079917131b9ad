/*
 * Collects indexed string pairs from a WHIP parameter-list opcode. materializeRead reads the
 * flags, requires opcode type 1, then picks a layout by the context's decimal revision: below 37
 * it reads one string as key 0, otherwise it loops over parenthesized entries holding an index and
 * two strings. Every entry goes through addParameter, which refuses key -255, and a bare quoted
 * string met inside the list is also stored as key 0 and ends the read.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfString;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipAttribute;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 Contains information about a parameter list.
**/
@CadSerializable
public class ParameterListAttribute extends DwfWhipAttribute
{
    private final ItemList<IndexedStringPair> items = new ItemList<IndexedStringPair>(2);

    public void addParameter(IndexedStringPair item)
    {
        // Key -255 is rejected with ParseException2; every other key, including duplicates, is
        // appended.
        if (item.getKey() == -255)
        {
            throw new ParseException2("User should use add_url_optimized");
        }
        items.addItem(item);
    }

    @Override
    public void materializeRead(DwfWhipOpcodeParser opcodeParser, DwfWhipReader2 whipReader)
    {
        super.materializeRead(opcodeParser, whipReader);

        // The flags are read before the opcode type is checked, so a wrong type fails after they
        // are consumed.
        whipReader.readFlags();
        if (opcodeParser.getOpcodeType() != 1)
        {
            throw new ParseException2("Operate is not valid for this object");
        }
        // For example major revision 0 and minor 36 give 36, which takes this single-string path,
        // while 0 and 55 give 55 and use the list below.
        if (whipReader.getContext().getVersion().getDecimalRevision() < 37)
        {
            // single URL
            whipReader.skipWhitespace();
            DwfString s = new DwfString();
            s.read(whipReader);
            opcodeParser.skip(whipReader);
            addParameter(new IndexedStringPair(0, s, new DwfString()));
            setMaterialized(true);
            return;
        }

        int index = 0;
        DwfString first = new DwfString();
        DwfString second = new DwfString();
        // The loop ends on a ')' seen at list level, on a single quoted string or on an exception.
        // Each entry has the form "(index first second)".
        while (true)
        {
            whipReader.skipWhitespace();
            byte[] c = new byte[1];
            c = whipReader.readBytes(1);
            // check opening or closing bracket
            char ch = HandleParser.charFromByte(c[0]);
            // For an entry with index 3, the pair is stored under key 3 only once the closing ')'
            // is found after the second string; any other byte there raises ParseException2.
            if (ch == '(')
            {
                // item index
                index = whipReader.readShort();
                // first string
                first = new DwfString();
                first.read(whipReader);
                // second string
                second = new DwfString();
                second.read(whipReader);
                c = whipReader.readBytes(1);
                if (HandleParser.charFromByte(c[0]) == ')')
                {
                    addParameter(new IndexedStringPair(index, first, second));
                }
                else
                {
                    throw new ParseException2("Corrupted file");
                }
            }
            else if (ch == ')')
            {
                // end of list
                whipReader.unreadBytes(c);
                // The ')' was pushed back just before, so the opcode parser's skip starts at the
                // list's closing bracket.
                opcodeParser.skip(whipReader);
                setMaterialized(true);
                return;
            }
            else if (ch == '\'')
            {
                // Single URL
                whipReader.unreadBytes(c);
                // A quote here means a bare string, so it is read whole and stored as key 0, the
                // same as in the older layout.
                DwfString tmp = new DwfString();
                tmp.read(whipReader);
                opcodeParser.skip(whipReader);
                addParameter(new IndexedStringPair(0, tmp, new DwfString()));
                setMaterialized(true);
                return;
            }
            else
            {
                // Any other byte is pushed back and a short is read and dropped, then the loop
                // goes on with the next byte.
                whipReader.unreadBytes(c);
                whipReader.readShort();
            }
        }
    }
}
