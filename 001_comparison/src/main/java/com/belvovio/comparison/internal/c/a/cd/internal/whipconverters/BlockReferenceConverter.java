/*
 * Converts a group drawable by running each child through the converter returned by its
 * createReader. convert nests all child results under one CadSettingsObject that carries the
 * transform, plus the clip when the group's element is a canvas. convertList instead wraps each
 * child result in its own CadSettingsObject with that transform and clip and a name. The name is
 * "Main" without a canvas, or else the canvas name or a name built from the parent canvas. A
 * source that is not a group gives an empty container or an empty list.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.whipconverters;

import com.belvovio.comparison.internal.c.a.cd.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.cadrender.ExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase.DwfWhipDrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.internal.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.drawing.drawable.GroupDrawable;
import com.belvovio.comparison.internal.drawing.path.CanvasElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

public class BlockReferenceConverter extends DwfWhipDrawableConverter {
	@Override
	public PathElement convert(DwfWhipDrawable source, ExportContext context) {
		CadSettingsObject composite = new CadSettingsObject();
		GroupDrawable group = TypeUtils.cast(source, GroupDrawable.class);
		// A non-group source still yields an empty container rather than null.
		if (group == null) {
			return composite;
		}
		CanvasElement canvas = TypeUtils.cast(group.getElement(), CanvasElement.class);
		// Without a canvas element, only the group's transform is applied and no clip is set.
		if (canvas == null) {
			composite.setTransform(group.getTransform());
		} else {
			composite.setTransform(canvas.getTransform());
			composite.setClip(canvas.getClip());
		}
		Iterator iterator = group.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				DwfWhipDrawable child = (DwfWhipDrawable) iterator.next();
				// Children without a converter are skipped, and null results are not added.
				DrawableConverter converter = child.createReader();
				if (converter != null) {
					PathElement path = converter.convert(child, context);
					if (path != null) {
						composite.addChild(path);
					}
				}
			}
		} finally {
			if (TypeUtils.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return composite;
	}

	@Override
	public List<PathElement> convertList(DwfWhipDrawable source, ExportContext context) {
		List<PathElement> collection = new ItemList();
		GroupDrawable group = TypeUtils.cast(source, GroupDrawable.class);
		if (group == null) {
			return collection;
		}
		CanvasElement canvas = TypeUtils.cast(group.getElement(), CanvasElement.class);
		Iterator iterator = group.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				DwfWhipDrawable child = (DwfWhipDrawable) iterator.next();
				DrawableConverter converter = child.createReader();
				if (converter != null) {
					// Each element of the child's list result gets its own wrapper, so transform
					// and clip are repeated on every wrapper.
					Iterator pathIterator = converter.convertList(child, context).iterator();
					try {
						while (pathIterator.hasNext()) {
							PathElement path = (PathElement) pathIterator.next();
							CadSettingsObject composite = new CadSettingsObject();
							if (canvas == null) {
								composite.setTransform(group.getTransform());
								// Wrappers from groups without a canvas are all named "Main".
								composite.setName("Main");
							} else {
								composite.setTransform(canvas.getTransform());
								composite.setClip(canvas.getClip());
								if (StringUtils.isNullOrEmpty(canvas.getName())) {
									// An unnamed canvas takes its name from the parent canvas
									CanvasElement parentCanvas = TypeUtils.cast(canvas.getParent(), CanvasElement.class);
									if (parentCanvas != null && !StringUtils.isNullOrEmpty(parentCanvas.getName())) {
										// Example: a parent canvas named "Layer" gives "Layer_1".
										// If the parent is also unnamed or not a canvas, the
										// wrapper stays unnamed.
										composite.setName(StringUtils.concat(new String[] { parentCanvas.getName(), "_1" }));
									}
								} else {
									composite.setName(canvas.getName());
								}
							}
							// Unlike convert, a null path still adds an empty wrapper to the list.
							if (path != null) {
								composite.addChild(path);
							}
							collection.add(composite);
						}
					} finally {
						if (TypeUtils.is(pathIterator, Disposable.class)) {
							((Disposable) pathIterator).dispose();
						}
					}
				}
			}
		} finally {
			if (TypeUtils.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return collection;
	}

}
