/*
 * Parses the tag definitions of a DGN tag element out of a byte buffer into a private list of
 * DgnTag objects. Starting after the tag set name, a running offset steps through each record's
 * name, id, prompt, type code and a default value whose width depends on the type, so every read
 * depends on the lengths consumed before it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnTag;
import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.c.a.cd.internal.fL.a;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public class DgnTagElement extends DgnElement {

    private final List<DgnTag> tags = new List<DgnTag>(2);
    public DgnTagElement(byte[] buffer, byte[] buff) {
        int tagsCount = a.c(buffer, 40);
        a.c(buffer, 42);
        String tagSetName = a.d(buffer, 44);
        if ((buff != null) && (buff.length >= 8) && (buff[0] & 0xFF) == 3 && (buff[1] & 0xFF) == 16
                && (buff[2] & 0xFF) == 47 && (buff[3] & 0xFF) == 125) {
            int TotTagsNum = a.c(buff, 4);
            TotTagsNum &= 65535;
        }
        // Records begin after the set name and two more bytes; a six-character name gives 44 + 6 +
        // 1 + 1 = 52.
        int offset = (int) (44 + tagSetName.length() + 1 + 1);
        // Masking keeps the count within 0 to 65535.
        for (int i = 0; i < (tagsCount & 65535); i++) {
            if (offset >= buffer.length) {
                throw new IndexOutOfRangeException();
            }
            DgnTag tag = new DgnTag();
            tag.setName(a.d(buffer, offset));
            offset += tag.getName().length() + 1;
            tag.setId(a.c(buffer, offset));
            offset += 2;
            tag.setUserPrompt(a.d(buffer, offset));
            offset += tag.getUserPrompt().length() + 1;
            int type = a.c(buffer, offset);
            offset += 2;
            // Five further bytes after the type code are skipped.
            offset += 5;
            // tag types: 1 = string, 3/5 = integer, 4 = float
            if ((type & 65535) == 1) {
                tag.setType(1);
                tag.setdefaultStringValue(a.d(buffer, offset));
                offset += tag.getdefaultStringValue().length() + 1;
            } else if ((type & 65535) == 3 || (type & 65535) == 5) {
                tag.setType(3);
                tag.setdefaultIntegerValue(a.a(buffer, offset));
                offset += 4;
            } else if ((type & 65535) == 4) {
                tag.setType(4);
                tag.setdefaultFloatValue(a.b(buffer, offset));
                offset += 8;
            } else {
                // Other type codes set no type or default; four bytes are skipped.
                offset += 4;

            }
            tags.addItem(tag);
        }
    }
}
