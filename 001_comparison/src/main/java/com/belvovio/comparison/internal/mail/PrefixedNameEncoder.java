/*
 * Combines a name with the inherited affix, putting the affix after the name in mode 0 and before
 * it in mode 1, with appendSeparator between them. With no affix the name comes back unchanged.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.system.lang.Defaults;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.api.mail.system.text.ParamBuilder;

/**
 * Joins a name with the configured affix.
 */
class PrefixedNameEncoder extends EncoderBase
{
    @Override
    public String encode(String name)
    {
        // A null or empty affix returns the name as given, null included.
        if (StringUtils.isNullOrEmpty(this.affix))
        {
            return name;
        }

        ParamBuilder buffer = new ParamBuilder();
        switch (this.mode)
        {
            // For example, name inbox with affix x in mode 0 gives inbox, the separator, then x.
            case 0:
                // Affix after the name.
                buffer.append(name);
                appendSeparator(buffer);
                buffer.append(this.affix);
                break;
            case 1:
                // Affix before the name.
                buffer.append(this.affix);
                appendSeparator(buffer);
                buffer.append(name);
                break;
            // Any other mode appends nothing, so the builder's text is returned without the name
            // or the affix.
            default:
                break;
        }

        return buffer.toString();
    }

    @Override
    protected String defaultToken()
    {
        // The default token comes from Defaults.token.
        return Defaults.token();
    }
}
