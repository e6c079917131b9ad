package com.belvovio.comparison.internal.mail;

public class LegacySaveOptions extends ContactSaveOptions
{
    /**
     * Creates instance of LegacySaveOptions
     **/
    public LegacySaveOptions()
    {
        super(1);
    }

    /**
     * Creates instance of LegacySaveOptions
     **/
    static public LegacySaveOptions createDefault()
    {
        return new LegacySaveOptions();
    }

}
