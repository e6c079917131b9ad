/*
 * A Cookie variant whose toString writes the name, then the attributes, a defined non-zero
 * version, and the extras accepted by isAllowedName. After those come a format marker for formats
 * 0 and 1, an encoding-name parameter, and finally ":" and the value. The constructor fills
 * reservedNames with eight fixed entries. Compared with CookieLite, attributes and version come
 * before the extras here, and extras are filtered by isAllowedName rather than only skipped when
 * empty.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.util.text.LayoutRenderer;
import com.belvovio.comparison.internal.mail.util.reflect.BitMask;
import com.belvovio.comparison.internal.mail.util.text.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class CookieWithEncoding extends Cookie
{
    public CookieWithEncoding()
    {
        // Format -1 falls into neither switch case in toString, so no format marker is written
        // until 0 or 1 is set.
        this.setFormat(-1);
        this.reservedNames = new EmptyList<String>();
        this.reservedNames.addItem(StringDecoder.decode(new byte[] {}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[] {}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[] {}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[] {}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[] {}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[] {}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[] {}));
        this.reservedNames.addItem("");
    }

    @Override
    public String toString()
    {
        ParamBuilder sb = new ParamBuilder(this.getName());
        if (!StringUtils.isNullOrEmpty(this.getAttributes()))
        {
            sb.appendParameter(StringDecoder.decode(new byte[] {}), this.getAttributes());
        }

        if (EnumBase.isDefined(BitMask.typeOf(FourKindRegistry.class), this.getVersion()) && this.getVersion() != 0)
        {
            sb.appendParameter(StringDecoder.decode(new byte[] {}), EnumUtils.toString(FourKindRegistry.class, this.getVersion()));
        }

        if (this.getExtras() != null)
        {
            for (String extra : this.getExtras())
            {
                // Each extra must pass isAllowedName; CookieLite only drops null or empty extras
                // instead.
                if (isAllowedName(extra))
                {
                    sb.appendParameter(StringDecoder.decode(new byte[] {}), extra);
                }
            }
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

        // The encoding name is added only when an encoding is set and it is not a LayoutRenderer
        // instance.
        if (this.getEncoding() != null && !BitMask.isInstance(this.getEncoding(), LayoutRenderer.class))
        {
            sb.appendParameter(StringDecoder.decode(new byte[] {}), this.getEncoding().getEncodingName());
        }

        sb.append(":");
        sb.append(this.getValue());
        // A null name becomes an empty string so the comparison below never receives null.
        String name = this.getName() == null ? "" : this.getName();
        if (!StringUtils.equals(name, StringDecoder.decode(new byte[] {}), (short) 5))
        {
            sb.append(StringDecoder.decode(new byte[] {}));
        }

        return sb.toString();
    }

}
