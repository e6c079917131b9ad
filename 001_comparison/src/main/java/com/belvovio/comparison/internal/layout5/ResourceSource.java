/*
 * Supplies resources as raw bytes by path, or as a DtdResource stream by name.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.io.DtdResource;

interface ResourceSource {
    byte[] readResource(String path);

    DtdResource loadResourceStream(String name);
}
