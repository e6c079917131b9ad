/*
 * A Cookie variant whose toString builds one line with ParamBuilder. The line starts from the
 * name, then adds each non-empty extra, the attributes, and the version when it is a defined
 * non-zero FourKindRegistry value. A marker follows for formats 0 and 1, then ":" and the value.
 * The encoding is always ByteEncodings.getInstance(), and the reserved name list starts empty.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.util.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.util.reflect.BitMask;
import com.belvovio.comparison.internal.mail.util.text.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class CookieLite extends Cookie
{
    public CookieLite()
    {
        // Format -1 matches neither case of the switch in toString, so a new instance writes no
        // format marker until a format of 0 or 1 is set.
        this.setFormat(-1);
        this.reservedNames = new EmptyList<String>();
    }

    @Override
    public ByteEncodings getEncoding()
    {
        return ByteEncodings.getInstance();
    }

    @Override
    public String toString()
    {
        ParamBuilder sb = new ParamBuilder(this.getName());
        if (this.getExtras() != null)
        {
            for (String extra : this.getExtras())
            {
                if (!StringUtils.isNullOrEmpty(extra))
                {
                    sb.appendParameter(StringDecoder.decode(new byte[] {}), extra);
                }
            }
        }

        if (!StringUtils.isNullOrEmpty(this.getAttributes()))
        {
            sb.appendParameter(StringDecoder.decode(new byte[] {}), this.getAttributes());
        }

        // Version 0 is skipped even if it is a defined value, so only a defined non-zero version
        // adds a parameter.
        if (EnumBase.isDefined(BitMask.typeOf(FourKindRegistry.class), this.getVersion()) && this.getVersion() != 0)
        {
            sb.appendParameter(StringDecoder.decode(new byte[] {}), EnumUtils.toString(FourKindRegistry.class, this.getVersion()));
        }

        switch (this.getFormat())
        {
            case 0:
                sb.append(StringDecoder.decode(new byte[] {}));
                break;
            case 1:
                sb.append(StringDecoder.decode(new byte[] {}));
                break;
        }

        sb.append(":");
        sb.append(this.getValue());

        // A null name is replaced by an empty string so the comparison below always gets a
        // non-null value.
        String name = this.getName() == null ? "" : this.getName();
        if (!StringUtils.equals(name, StringDecoder.decode(new byte[] {}), (short) 5))
        {
            sb.append(StringDecoder.decode(new byte[] {}));
        }

        return sb.toString();
    }

}
