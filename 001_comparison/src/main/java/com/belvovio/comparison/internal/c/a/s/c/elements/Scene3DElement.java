/*
 * Represents a 3D scene made of a camera, a light rig, an optional backdrop and an optional
 * extension list. The reading constructor fills whichever of the four children appear in the
 * source, and the no-argument constructor creates empty camera and light rig objects. writeElement
 * always writes camera and lightRig, then writes backdrop and extLst only when present, all with
 * the prefix "a".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class Scene3DElement extends ElementBase {
	private CameraElement camera;
	private SceneRotation lightRig;
	private Camera2 backdrop;
	private ExtensionList4 extLst;
	private static final NameIndex childNames = new NameIndex("camera", "lightRig", "backdrop", "extLst");

	/**
	 * Fields stay null for any child missing from the source; writeElement requires camera and
	 * lightRig to be non-null.
	 */
	public Scene3DElement(final XmlReader r) {
		parseChildren(r, new ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader child) {
				switch (Scene3DElement.childNames.indexOf(r.getLocalName())) {
				case 0:
					Scene3DElement.this.camera = new CameraElement(r);
					break;
				case 1:
					Scene3DElement.this.lightRig = new SceneRotation(r);
					break;
				case 2:
					Scene3DElement.this.backdrop = new Camera2(r);
					break;
				case 3:
					Scene3DElement.this.extLst = new ExtensionList4(r);
					break;
				default:
					return false;
				}

				return true;
			}
		});
	}

	public Scene3DElement() {
		this.camera = new CameraElement();
		this.lightRig = new SceneRotation();
	}

	@Override
	public void writeElement(final String pfx, final XmlWriter w, final String name) {
		// The namespace URI is passed only when the writer does not already map "a" to DrawingML,
		// so the element declares the namespace that its "a"-prefixed children use.
		if (!"a".equals(w.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
			w.writeStartElement(pfx, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
		} else {
			w.writeStartElement(pfx, name, null);
		}

		this.camera.writeElement("a", w, "camera");
		this.lightRig.writeElement("a", w, "lightRig");
		if (this.backdrop != null) {
			this.backdrop.writeElement("a", w, "backdrop");
		}

		if (this.extLst != null) {
			this.extLst.writeElement("a", w, "extLst");
		}

		w.writeEndElement();
	}

	/**
	 * Creates the backdrop only when none exists and throws DuplicateElementException otherwise;
	 * there is no setter, so a parsed backdrop cannot be swapped out here.
	 */
	public final Camera2 addBackdrop() {
		if (this.backdrop != null) {
			throw new DuplicateElementException("Only one <backdrop> element can be added.");
		} else {
			this.backdrop = new Camera2();
			return this.backdrop;
		}
	}

	public final CameraElement getCamera() {
		return this.camera;
	}

	public final SceneRotation getLightRig() {
		return this.lightRig;
	}

	public final Camera2 getBackdrop() {
		return this.backdrop;
	}
}
