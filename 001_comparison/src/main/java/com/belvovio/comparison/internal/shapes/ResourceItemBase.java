/*
 * Base for resource items that accept an image through a package-private bind hook.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.imaging.ImageResource;

public abstract class ResourceItemBase implements ResourceItem {
    abstract void bind(ImageResource image);
}
