/*
 * Container record with no added behavior; MainMasterContainer uses it to wrap each named
 * sub-container.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ProgTagsContainer extends ContainerRecord {
}
