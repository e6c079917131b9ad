/*
 * Specializes GenericBase for an EmptyList of ClassificationOverride, adding no members.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class OverrideList
  extends GenericBase<EmptyList<ClassificationOverride>>
{}
