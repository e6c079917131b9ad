/*
 * Specializes EmptyList to hold OptionsModel entries and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

public final class OptionsModelList extends EmptyList<OptionsModel> { }
