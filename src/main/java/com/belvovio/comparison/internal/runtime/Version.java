/*
 * Four-part version number: major.minor.build.revision. Build and revision start at -1, meaning
 * not given. Every constructor rejects negative parts, so -1 can appear only by leaving a part
 * out. Comparison, equality, hashing and printing all treat -1 as an ordinary value that ranks
 * below 0.
 */
package com.belvovio.comparison.internal.runtime;

public final class Version implements ICloneable, Comparable {
	private int major;
	private int minor;
	/**
	 * -1 means not given. No constructor stores any other negative value.
	 */
	private int build = -1;
	private int revision = -1;

	/**
	 * Gives 0.0 with build and revision not given, so toString prints "0.0".
	 */
	public Version() {
		this.major = 0;
		this.minor = 0;
	}

	public Version(int major, int minor) {
		if (major < 0) {
			throw new ArgumentOutOfRangeException2("major");
		} else if (minor < 0) {
			throw new ArgumentOutOfRangeException2("minor");
		} else {
			this.major = major;
			this.minor = minor;
		}
	}

	public Version(int major, int minor, int build) {
		if (major < 0) {
			throw new ArgumentOutOfRangeException2("major");
		} else if (minor < 0) {
			throw new ArgumentOutOfRangeException2("minor");
		} else if (build < 0) {
			throw new ArgumentOutOfRangeException2("build");
		} else {
			this.major = major;
			this.minor = minor;
			this.build = build;
		}
	}

	public Version(int major, int minor, int build, int revision) {
		if (major < 0) {
			throw new ArgumentOutOfRangeException2("major");
		} else if (minor < 0) {
			throw new ArgumentOutOfRangeException2("minor");
		} else if (build < 0) {
			throw new ArgumentOutOfRangeException2("build");
		} else if (revision < 0) {
			throw new ArgumentOutOfRangeException2("revision");
		} else {
			this.major = major;
			this.minor = minor;
			this.build = build;
			this.revision = revision;
		}
	}

	/**
	 * Compares major, then minor, then build, then revision, and any Version ranks above null. An
	 * unset part (-1) sorts below any given one, so 1.2 < 1.2.0 < 1.2.0.0.
	 */
	public int compareToVersion(Version value) {
		if (value == null) {
			return 1;
		} else if (this.major != value.major) {
			return this.major > value.major ? 1 : -1;
		} else if (this.minor != value.minor) {
			return this.minor > value.minor ? 1 : -1;
		} else if (this.build != value.build) {
			return this.build > value.build ? 1 : -1;
		} else if (this.revision == value.revision) {
			return 0;
		} else {
			return this.revision > value.revision ? 1 : -1;
		}
	}

	/**
	 * Copies the fields directly instead of calling a constructor. The four-argument constructor
	 * would reject a -1 build or revision.
	 */
	public Object deepClone() {
		Version v = new Version();
		v.major = this.major;
		v.minor = this.minor;
		v.build = this.build;
		v.revision = this.revision;
		return v;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj != null && this.getClass() == obj.getClass()) {
			Version other = (Version) obj;
			return this.major == other.major && this.minor == other.minor && this.build == other.build
					&& this.revision == other.revision;
		} else {
			return false;
		}
	}

	// packs the low bits of each part into one int
	public int hashCode() {
		int accum = 0;
		accum |= (this.major & 0x0000000F) << 28;
		accum |= (this.minor & 0x000000FF) << 20;
		accum |= (this.build & 0x000000FF) << 12;
		accum |= (this.revision & 0x00000FFF);
		return accum;
	}

	public int getMajor() {
		return this.major;
	}

	public int getMinor() {
		return this.minor;
	}

	/**
	 * Counts 0 to 2 always succeed. 3 needs build to be set, and 4 needs both build and revision.
	 * Any other count, including a negative one, throws ArgumentException2.
	 */
	public String toString(int fieldCount) {
		String defaultMarker;
		switch (fieldCount) {
		case 0:
			defaultMarker = StringUtil.EMPTY;
			break;
		case 1:
			defaultMarker = Integer.toString(this.major);
			break;
		case 2:
			defaultMarker = this.major + "." + this.minor;
			break;
		default:
			if (this.build == -1) {
				throw new ArgumentException2();
			}

			if (fieldCount == 3) {
				defaultMarker = StringUtil.concat(this.major, ".", this.minor, ".", this.build);
			} else {
				if (this.revision == -1) {
					throw new ArgumentException2();
				}

				if (fieldCount == 4) {
					defaultMarker = StringUtil.concat(this.major, ".", this.minor, ".", this.build, ".", this.revision);
				} else {
					throw new ArgumentException2();
				}
			}
		}

		return defaultMarker;
	}

	public String toString() {
		// Prints only the parts that are set: 1.2 when build is unset, 1.2.3 when only revision is
		// unset, otherwise all four.
		return this.build == -1 ? this.toString(2) : (this.revision == -1 ? this.toString(3) : this.toString(4));
	}

	/**
	 * Casts without checking, so a non-Version argument throws ClassCastException. Null passes the
	 * cast and returns 1.
	 */
	public int compareTo(Object version) {
		return this.compareToVersion((Version) version);
	}
}
