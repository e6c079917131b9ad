/*
 * Holds mail helpers; the private constructor prevents creating instances.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.protocol.impl;

/**
 * 邮件工具类
 */
public final class MailUtils {

    private MailUtils() {}

}
