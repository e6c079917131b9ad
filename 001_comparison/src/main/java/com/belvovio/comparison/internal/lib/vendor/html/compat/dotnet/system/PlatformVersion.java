package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

/**
 * Defines an operating system together with version.
 */
public class PlatformVersion implements DeepCloneable {
    private String extra;

    private int platformId;
    private String description;
    private Version version;
    private boolean includeVersion;

    /**
     * Initializes a new PlatformVersion of a specified platform identifier and version.
     * @param platform    A PlatformID value.
     * @param version    A Version value.
     * @exception ArgumentNullException2    The <b>version</b> is <b>null</b>.
     * @exception UnsupportedTypeException    The <b>platform</b> is invalid.
     */
    public PlatformVersion(int platform, Version version){
        this(platform, version, null);
    }

    /**
     * Initializes a new PlatformVersion of a specified platform identifier and version.
     * @param platform    A PlatformID value.
     * @param version    A Version value.
     * @param extra    An extra string with details.
     * @exception ArgumentNullException2    The <b>version</b> is <b>null</b>.
     * @exception UnsupportedTypeException    The <b>platform</b> is invalid.
     */
    public PlatformVersion(int platform, Version version, String extra){
        // Only ids 0 through 10 inclusive are accepted.
        if ((platform < 0) || (platform > 10)){
            throw new UnsupportedTypeException("Illegal platform Id");
        }
        if (version == null){
            throw new ArgumentNullException2("version");
        }
        this.platformId = platform;
        // Keeps a deep copy of the caller's Version instead of the same instance.
        this.version = (Version) version.deepClone();
        this.extra = extra;
    }

    /**
     * Creates a copy of this PlatformVersion
     * @return The newly created copy of this PlatformVersion.
     */
    @Override
    public Object deepClone()
    {
        PlatformVersion copy = new PlatformVersion(this.platformId, this.version, this.extra);
        copy.includeVersion = this.includeVersion;
        return copy;
    }

    /**
     * Gets the identifier for this platform.
     * @return The identifier for this platform of type PlatformID.
     */
    public int getPlatformId(){
        return platformId;
    }

    /**
     * Gets a human-readable description of the platform.
     * @return The platform description.
     */
    public String describe() {
        // The description is built once and cached, and every later call returns the cached
        // string.
        if (description == null) {
            String strPlatform;
            switch(platformId)
            {
                case 0:
                {
                    strPlatform = "Microsoft Win32S ";
                    break;
                }
                case 1:
                {
                    // Id 1 with a version above 4.0, such as 4.10 or 5.0, reads as 98. Version 4.0
                    // and lower reads as 95.
                    if ((version.getMajor() > 4) || ((version.getMajor() == 4) && (version.getMinor() > 0)))
                    {
                        strPlatform = "Microsoft Windows 98 ";
                        break;
                    }
                    strPlatform = "Microsoft Windows 95 ";
                    break;
                }
                case 2:
                {
                    strPlatform = "Microsoft Windows NT ";
                    break;
                }
                case 3:
                {
                    strPlatform = "Microsoft Windows CE ";
                    break;
                }
                case 5:
                {
                    strPlatform = "XBox ";
                    break;
                }
                case 6:
                {
                    strPlatform = "Mac OS X ";
                    break;
                }
                case 7:
                {
                    strPlatform = "Mac OS ";
                    break;
                }
                case 8:
                {
                    strPlatform = "OS/2 ";
                    break;
                }
                case 9:
                {
                    strPlatform = "IBM i ";
                    break;
                }
                case 10:{
                    strPlatform = "IBM z/OS ";
                    break;
                }
                case 4:
                case 128:
                {
                    strPlatform = "Unix ";
                    break;
                }
                default:
                {
                    strPlatform = "<unknown> ";
                    break;
                }
            }

            if (includeVersion)
            {
                // Only major and minor are shown. For example, version 7.3 on id 9 gives "IBM i
                // V7R3", followed by " extra" when extra is non-empty.
                String strVersion = StringUtils.format("V{0}R{1}", version.getMajor(), version.getMinor());
                String strResult = strPlatform + strVersion;
                description = (StringUtils.stringIsNullOrEmpty(extra)) ? strResult
                        : strResult + " " + extra;
                return description;
            }

            // Without extra, every present version field is shown. With extra, only major.minor is
            // shown. For example, 10.0.19041 with extra "SP1" gives "Microsoft Windows NT 10.0
            // SP1".
            description = (StringUtils.stringIsNullOrEmpty(extra)) ? strPlatform + version.toString()
                    : strPlatform + version.toString(2) + " " + extra;
        }

        return description;
    }


    /**
     * Must be called before the first describe or toString, because the description is cached
     * after that.
     */
    protected void setIncludeVersion(boolean value){
        includeVersion = value;
    }

    /**
     * Returns a string representation of this PlatformVersion.
     * @return The platform description.
     */
    @Override
    public String toString(){
        return describe();
    }
}
