/*
 * Header whose name, namespace and version are what ScannerBase compares when it merges duplicate
 * entries.
 */
package com.belvovio.comparison.internal.registry.model;

import com.belvovio.comparison.internal.runtime.Version;

public class ContentSource
{
    public String name;
    public String namespace;
    public Version version;
}
