/*
 * Represents a version of two to four non-negative parts, where build and revision hold -1 while
 * absent. Values come from the numeric constructors or from a dotted string. compareVersion orders
 * versions field by field and backs compareTo and the static less/greater helpers. equals and
 * hashCode read the same four fields, so equal versions hash alike, and toString chooses how many
 * parts to print from which fields are set.
 */
package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

public final class Version implements DeepCloneable, Comparable {
    private int major;
    private int minor;
    /**
     * -1 marks build as absent; it sorts below every set build and makes toString stop after
     * minor.
     */
    private int build = -1;
    private int revision = -1;

    /**
     * Gives 0.0 with build and revision left absent.
     */
    public Version() {
        this.major = 0;
        this.minor = 0;
    }

    public int compareVersion(Version value) {
        if (value == null)
            return 1;
        if (this.major != value.major)
            if (this.major > value.major)
                return 1;
            else
                return -1;
        if (this.minor != value.minor)
            if (this.minor > value.minor)
                return 1;
            else
                return -1;
        // An absent part (-1) is lower than any set one, so 1.2 compares less than 1.2.0.
        if (this.build != value.build)
            if (this.build > value.build)
                return 1;
            else
                return -1;
        if (this.revision == value.revision)
            return 0;
        if (this.revision > value.revision)
            return 1;
        else
            return -1;
    }

    public Version(int major, int minor) {
        if (major < 0) {
            throw new ArgumentOutOfRangeException2("major");
        }
        if (minor < 0) {
            throw new ArgumentOutOfRangeException2("minor");
        }
        this.major = major;
        this.minor = minor;
    }

    public Version(int major, int minor, int build) {
        if (major < 0) {
            throw new ArgumentOutOfRangeException2("major");
        }
        if (minor < 0) {
            throw new ArgumentOutOfRangeException2("minor");
        }
        if (build < 0) {
            throw new ArgumentOutOfRangeException2("build");
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    public Version(int major, int minor, int build, int revision) {
        if (major < 0) {
            throw new ArgumentOutOfRangeException2("major");
        }
        if (minor < 0) {
            throw new ArgumentOutOfRangeException2("minor");
        }
        if (build < 0) {
            throw new ArgumentOutOfRangeException2("build");
        }
        if (revision < 0) {
            throw new ArgumentOutOfRangeException2("revision");
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.revision = revision;
    }

    public Version(String version) {
        int minor = -1;
        int major = -1;
        int build = -1;
        int revision = -1;
        if (version == null)
            throw new ArgumentNullException2("version");
        // "1.2.3" splits into three parts, giving build 3 and revision -1; "1" or "1.2.3.4.5" is
        // rejected before any parsing.
        String[] strArray = StringUtils.split(version, '.');
        int length = strArray.length;
        if ((length < 2) || (length > 4))
            throw new UnsupportedTypeException(
                    "There must be 2, 3 or 4 components in the version string.");
        if (length > 0)
            major = IntUtil.parse(strArray[0]);
        if (length > 1)
            minor = IntUtil.parse(strArray[1]);
        // The range checks run after parsing, so a negative part is rejected with the name of the
        // field it would fill.
        if (major < 0)
            throw new ArgumentOutOfRangeException2("major");
        if (minor < 0)
            throw new ArgumentOutOfRangeException2("minor");
        if (length > 2) {
            build = IntUtil.parse(strArray[2]);
            if (build < 0)
                throw new ArgumentOutOfRangeException2("build");
        }
        if (length > 3) {
            revision = IntUtil.parse(strArray[3]);
            if (revision < 0)
                throw new ArgumentOutOfRangeException2("revision");
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.revision = revision;
    }

    @Override
    public Object deepClone() {
        // Fields are copied directly, bypassing the constructor checks, so an absent build or
        // revision stays -1.
        Version version = new Version();
        version.major = this.major;
        version.minor = this.minor;
        version.build = this.build;
        version.revision = this.revision;
        return version;
    }

    @Override
    public boolean equals(Object v) {
        if (this == v)
            return true;
        if ((v == null) || (this.getClass() != v.getClass()))
            return false;
        Version version = (Version) v;
        return this.major == version.major && this.minor == version.minor
                && this.build == version.build
                && this.revision == version.revision;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result |= (this.major & 0xf) << 28;
        result |= (this.minor & 0xff) << 20;
        result |= (this.build & 0xff) << 12;
        result |= (this.revision & 0xfff);
        return result;
    }

    public int getMajor() {
        return this.major;
    }

    public int getMinor() {
        return this.minor;
    }

    public String toString(int fieldCount) {
        switch (fieldCount) {
            case 0:
                return StringUtils.EMPTY;
            case 1:
                return Integer.toString(this.major);
            case 2:
                return this.major + "." + this.minor;
            // Counts 3 and 4 need the matching parts to be set, so new Version(1, 2,
            // 3).toString(4) throws because revision is -1; counts above 4 or below 0 always
            // throw.
            default:
                if (this.build == -1)
                    throw new UnsupportedTypeException();
                if (fieldCount == 3)
                    return StringUtils.concatAll(this.major, ".", this.minor,
                            ".", this.build);
                if (this.revision == -1)
                    throw new UnsupportedTypeException();
                if (fieldCount == 4)
                    return StringUtils.concatAll(this.major, ".", this.minor,
                            ".", this.build, ".", this.revision);
                throw new UnsupportedTypeException();
        }
    }

    @Override
    public String toString() {
        // Prints every set part: 1.2 stays two parts, and 1.2.3 prints three.
        if (this.build == -1)
            return this.toString(2);
        if (this.revision == -1)
            return this.toString(3);
        return this.toString(4);
    }

    public static boolean isEqual(Version v1, Version v2) {
        // Two nulls are equal, and a null on one side only is unequal.
        if (DomUtils.referenceEquals(v1, null))
            return DomUtils.referenceEquals(v2, null);
        return v1.equals(v2);
    }

    public static boolean isGreaterThan(Version v1, Version v2) {
        // Swaps the arguments, so a null v2 here reaches the null check in isLessThan and throws.
        return isLessThan(v2, v1);
    }

    public static boolean isGreaterThanOrEqual(Version v1, Version v2) {
        return isLessThanOrEqual(v2, v1);
    }

    public static boolean isNotEqual(Version v1, Version v2) {
        return !isEqual(v1, v2);
    }

    public static boolean isLessThan(Version v1, Version v2) {
        if (v1 == null)
            throw new ArgumentNullException2("v1");
        // A null v2 does not throw here: compareVersion returns 1 for it, so the result is false.
        return v1.compareVersion(v2) < 0;
    }

    public static boolean isLessThanOrEqual(Version v1, Version v2) {
        if (v1 == null)
            throw new ArgumentNullException2("v1");
        return v1.compareVersion(v2) <= 0;
    }

    @Override
    public int compareTo(Object v) {
        // A non-Version argument fails the cast with ClassCastException, and null sorts below this
        // version.
        return this.compareVersion((Version) v);
    }
}
