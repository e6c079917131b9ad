package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents the save option for the WebDAV service when saving the contact
 */
public class WebDavContactSaveOptions extends ContactSaveOptions
{
    public WebDavContactSaveOptions()
    {
        super(1);
    }

    public static WebDavContactSaveOptions getDefault()
    {
        return new WebDavContactSaveOptions();
    }
}
