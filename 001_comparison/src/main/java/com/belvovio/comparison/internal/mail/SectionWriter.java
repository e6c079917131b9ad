/*
 * The callback contract for handling a response stream on behalf of a container reader command.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.base.io.RandomAccessSource;

interface SectionWriter
{
    void handleResponse(RandomAccessSource stream, ContainerReader command);
}
