/*
 * Holds eighteen named PropertySet constants as shared static fields, one for each kind of item or
 * header group, such as meetings, tasks, attachments and internet headers. Each constant is built
 * once, when the class initializes, from the string that StringDecoder.decode returns. Every
 * reader of a field gets that same instance, and because the fields are final the references
 * cannot be reassigned.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.PropertySet;

/**
 Well-known named property sets.
 */

public class KnownPropertySets
{
    /**
     * Static initialization runs top to bottom, so if any PropertySet constructor here throws, the
     * class fails to load and none of the constants can be used.
     */
    public static final PropertySet MEETING = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet APPOINTMENT = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet COMMON = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet PUBLIC_STRINGS = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet ADDRESS = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet INTERNET_HEADERS = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet CALENDAR_ASSISTANT = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet UNIFIED_MESSAGING = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet TASK = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet SHARING = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet LOG = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet MESSAGING = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet NOTE = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet POST_RSS = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet MAPI = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet AIR_SYNC = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet ENTITIES = new PropertySet(StringDecoder.decode(new byte[]{}));

    public static final PropertySet ATTACHMENT = new PropertySet(StringDecoder.decode(new byte[]{}));
}
