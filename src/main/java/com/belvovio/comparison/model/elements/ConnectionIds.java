/*
 * Provides three lists of long ids: start ids, end ids and connector ids.
 */
package com.belvovio.comparison.model.elements;

import java.util.List;

public interface ConnectionIds
{

    List<Long> getStartIds();

    List<Long> getEndIds();

    List<Long> getConnectorIds();
}
