package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.bundled.mail.client.internal.text.StringHelper;
import com.belvovio.comparison.internal.bundled.mail.client.internal.util.ObjectCasts;
import com.belvovio.comparison.internal.bundled.mail.client.system.DateTime;

/**
 * Represents Google user contact group.
 */
public final class GoogleContactGroup {
    private String groupId;
    private DateTime lastModified;
    private String displayName;
    private String email;

    /**
     * Initializes a new instance of the {@link GoogleContactGroup} class.
     */
    GoogleContactGroup() {
        this.lastModified = new DateTime();
    }

    /**
     * Unique identifier of user contact group.
     */
    final void setGroupId(String value) {
        this.groupId = value;
    }

    /**
     * Sets the last modified time.
     */
    final void setLastModified(DateTime value) {
        value.CloneTo(lastModified);
    }

    /**
     * Name of the contact group.
     */
    final void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * The email address of the contact group.
     */
    final void setEmail(String value) {
        this.email = value;
    }

    @Override
    public String toString() {
        return StringHelper.format(StringDecoder.decode(new byte[]{}),
                new Object[]{this.groupId, this.displayName, this.email,
                        ObjectCasts.box(this.lastModified)});
    }
}
