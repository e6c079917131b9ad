package com.belvovio.comparison.internal.mail;

class StreamHolder extends GenericHolder<MailItem> {
}
