package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.encoding.ByteEncodings;

public final class FlaggedSaveOptions extends ContactSaveOptions
{
    //#region LocalVariables
    private boolean enabled = true;
    private ByteEncodings cachedHandle;
    //#endregion

    //#region constructors
    /**
     Initializes a new instance of the FlaggedSaveOptions class
     */
    public FlaggedSaveOptions()
    {
        super(0);
    }

    /**
     Initializes a new instance of the FlaggedSaveOptions class
     
     @param dataModelVersion Data model version
     @param onFlagsEnabled Whether the option is enabled
     */
    public FlaggedSaveOptions(int dataModelVersion, boolean onFlagsEnabled)
    {
        this();
        this.setVersion(dataModelVersion);
        this.setEnabled(onFlagsEnabled);
    }
    //#endregion

    //#region interfaceproperties
    /**
     Returns true if the option is enabled.
     
     @return true if the option is enabled.
     */
    public final boolean getEnabled()
    {
        return enabled;
    }
    /**
     Sets whether the option is enabled.
     
     @param value true to enable the option
     */
    public final void setEnabled(boolean value)
    {
        enabled = value;
    }
    //#endregion

    //#region InternalMethods
    /**
     Returns the Encodings instance.
     */
    ByteEncodings getHandle() { return cachedHandle; }
    //#endregion

    //#region create default
    /**
     Creates a FlaggedSaveOptions instance.
     
     @return FlaggedSaveOptions
     */
    public static FlaggedSaveOptions createDefault()
    {
        return new FlaggedSaveOptions(0,true);
    }
//#endregion
}
