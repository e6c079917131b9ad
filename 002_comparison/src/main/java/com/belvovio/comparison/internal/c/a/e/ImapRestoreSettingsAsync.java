package com.belvovio.comparison.internal.c.a.e;

///
/// Structure provides settings for asynchronous IMAP folders restore operation.
///
public class ImapRestoreSettingsAsync extends ImapRestoreSettings {
}
