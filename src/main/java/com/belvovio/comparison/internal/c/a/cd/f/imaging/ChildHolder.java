/*
 * Package-private contract returning a CadProduct array, shared by ReaderResolver and
 * WriterResolver.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.metering.license.CadProduct;

interface ChildHolder {
	CadProduct[] getChildren();
}
