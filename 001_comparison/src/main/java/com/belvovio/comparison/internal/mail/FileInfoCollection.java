/*
 * A typed list of FileInfo entries that adds nothing to the generic list's behavior.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.vendor.lib.mail.runtime.collections.generic.GenericList;

public class FileInfoCollection
        extends GenericList<FileInfo> {

}
