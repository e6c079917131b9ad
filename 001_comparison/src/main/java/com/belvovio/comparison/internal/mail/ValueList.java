/*
 * Specializes GenericBase for an EmptyList of DocumentPermissions, adding no members.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class ValueList
  extends GenericBase<EmptyList<DocumentPermissions>>
{}
