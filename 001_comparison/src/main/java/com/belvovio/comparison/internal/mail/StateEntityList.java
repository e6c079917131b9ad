package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * The comparison state list.
 */
public final class StateEntityList extends EmptyList<StateEntity> { }
