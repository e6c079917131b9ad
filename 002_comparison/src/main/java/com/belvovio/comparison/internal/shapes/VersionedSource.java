/*
 * Adds a FontHost data source to a versioned, nestable object.
 */
package com.belvovio.comparison.internal.shapes;

interface VersionedSource<TEffectiveDataPVITemp> extends Versioned
{
	FontHost getDataSource();
}
