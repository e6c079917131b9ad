/*
 * Holds the optional effect children of an effect list: blur, fillOverlay, glow, innerShdw,
 * outerShdw, prstShdw, reflection and softEdge, each in its own field. The reader constructor
 * fills the fields through readContent, which maps each child's local name through childNames to a
 * switch case. The no-argument constructor calls init, and the factories set up in initChildren
 * let callers add each effect through the private create methods, which allow one of each. write
 * emits the present children in a fixed order under the "a" prefix, so output order does not
 * depend on the order they were read in.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.text.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.InvalidElementException;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlWriter;

public class EffectList extends FormElementBase
{
	/**
	 * Indices 0 to 7 follow the order given in the static block, and the case numbers in
	 * readContent depend on that order, so the two must change together.
	 */
	private static final NameIndex childNames;
	private DocumentContext3 blur;
	private BlendSettings fillOverlay;
	private GlowEffect glow;
	private OuterShadowEffect innerShadow;
	private ShadowEffect outerShadow;
	private PresetShadowEffect presetShadow;
	private OuterShadow reflection;
	private Rotation softEdge;
	/**
	 * One factory/builder pair per effect. Each factory forwards to the matching private create
	 * method; the builders are anonymous subclasses with empty bodies.
	 */
	private DocumentContext3.Factory blurFactory;
	private DocumentContext3.Builder blurBuilder;
	private BlendSettings.BlendSettingsHolder fillOverlayFactory;
	private BlendSettings.Builder fillOverlayBuilder;
	private GlowEffect.Factory glowFactory;
	private GlowEffect.Builder glowBuilder;
	private OuterShadowEffect.ShadowFactory innerShadowFactory;
	private OuterShadowEffect.ShadowHolder innerShadowBuilder;
	private ShadowEffect.ShadowEffectFactory outerShadowFactory;
	private ShadowEffect.ShadowEffectType outerShadowBuilder;
	private PresetShadowEffect.Factory presetShadowFactory;
	private PresetShadowEffect.Builder presetShadowBuilder;
	private OuterShadow.OuterShadowFactory reflectionFactory;
	private OuterShadow.OuterShadowBase reflectionBuilder;
	private Rotation.Factory softEdgeFactory;
	private Rotation.Builder softEdgeBuilder;

	@Override
	protected void readContent(XmlReader reader)
	{
		// The element's own name is captured before the reader moves, so the loop can stop at the
		// end tag that closes this element.
		String name = reader.getLocalName();
		readAttributes(reader);
		// A self-closing element has no children, so reading on would run into the parent's
		// following content.
		if (reader.isEmptyElement())
		{
			return;
		}
		// After a skip, the isEof test ends the loop if the skip reached the end of input, since
		// no read() call is made to report it.
		boolean ignoreBranch = false;
		// After a skip the reader already stands on the next node; stop at this element's end tag (node type 15)
		while ((ignoreBranch && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), name)))
		{
			ignoreBranch = false;
			// node type 1: start of a child element
			if (reader.getNodeType() == 1)
			{
				// Unknown names give a result no case matches and fall to default. A repeated
				// child, such as two glow elements, replaces the earlier object here, whereas
				// createGlow throws for a second glow.
				switch (childNames.indexOf(reader.getLocalName()))
				{
				case 0:
					// Each child constructor is handed the reader while it stands on that child's
					// start tag.
					blur = new DocumentContext3(reader);
					break;
				case 1:
					fillOverlay = new BlendSettings(reader);
					break;
				case 2:
					glow = new GlowEffect(reader);
					break;
				case 3:
					innerShadow = new OuterShadowEffect(reader);
					break;
				case 4:
					outerShadow = new ShadowEffect(reader);
					break;
				case 5:
					presetShadow = new PresetShadowEffect(reader);
					break;
				case 6:
					reflection = new OuterShadow(reader);
					break;
				case 7:
					softEdge = new Rotation(reader);
					break;
				default:
					reader.skip();
					ignoreBranch = true;
					break;
				}
			}
		}
	}

	/**
	 * No attributes are read, so the reader is not moved off the element before readContent checks
	 * isEmptyElement.
	 */
	private void readAttributes(XmlReader reader)
	{

	}

	/**
	 * Builds the list from the element the reader stands on, through the base class's readElement.
	 */
	public EffectList(XmlReader reader)
	{
		readElement(reader);
	}

	/**
	 * After this constructor every effect field is null until it is added through its factory.
	 */
	public EffectList()
	{
		init();
	}

	/**
	 * There is nothing to reset, because every effect field's default is null.
	 */
	@Override
	protected void resetDefaults()
	{

	}

	@Override
	protected void initChildren()
	{
		// Each factory is an inner instance, so its create call acts on this EffectList's fields
		// and enforces the one-per-effect rule below.
		this.blurFactory = new DocumentContext3.Factory()
		{
			@Override
			public DocumentContext3 createDocumentContext3()
			{
				return EffectList.this.createBlur();
			}
		};
		this.blurBuilder = new DocumentContext3.Builder()
		{

		};
		this.fillOverlayFactory = new BlendSettings.BlendSettingsHolder()
		{

			@Override
			public BlendSettings createBlendSettings()
			{
				return EffectList.this.createFillOverlay();
			}
		};
		this.fillOverlayBuilder = new BlendSettings.Builder()
		{

		};
		this.glowFactory = new GlowEffect.Factory()
		{

			@Override
			public GlowEffect createGlowEffect()
			{
				return EffectList.this.createGlow();
			}
		};
		this.glowBuilder = new GlowEffect.Builder()
		{

		};
		this.innerShadowFactory = new OuterShadowEffect.ShadowFactory()
		{

			@Override
			public OuterShadowEffect createOuterShadowEffect()
			{
				return EffectList.this.createInnerShadow();
			}
		};
		this.innerShadowBuilder = new OuterShadowEffect.ShadowHolder()
		{

		};
		this.outerShadowFactory = new ShadowEffect.ShadowEffectFactory()
		{

			@Override
			public ShadowEffect createShadowEffect()
			{
				return EffectList.this.createOuterShadow();
			}
		};
		this.outerShadowBuilder = new ShadowEffect.ShadowEffectType()
		{

		};
		this.presetShadowFactory = new PresetShadowEffect.Factory()
		{

			@Override
			public PresetShadowEffect createPresetShadowEffect()
			{
				return EffectList.this.createPresetShadow();
			}
		};
		this.presetShadowBuilder = new PresetShadowEffect.Builder()
		{

		};
		this.reflectionFactory = new OuterShadow.OuterShadowFactory()
		{

			@Override
			public OuterShadow createOuterShadow()
			{
				return EffectList.this.createReflection();
			}
		};
		this.reflectionBuilder = new OuterShadow.OuterShadowBase()
		{

		};
		this.softEdgeFactory = new Rotation.Factory()
		{

			@Override
			public Rotation createRotation()
			{
				return EffectList.this.createSoftEdge();
			}
		};
		this.softEdgeBuilder = new Rotation.Builder()
		{

		};
	}

	@Override
	protected void initLinks()
	{

	}

	@Override
	public void write(String ns, XmlWriter writer, String name)
	{
		// The caller chooses the prefix and name of the element itself, but all children are
		// written under "a".
		writer.writeStartElement(ns, name, null);
		// Null fields are left out. The write order, from blur to softEdge, matches the index
		// order in childNames.
		if (this.blur != null)
		{
			this.blur.write("a", writer, "blur");
		}
		if (this.fillOverlay != null)
		{
			this.fillOverlay.write("a", writer, "fillOverlay");
		}
		if (this.glow != null)
		{
			this.glow.write("a", writer, "glow");
		}
		if (this.innerShadow != null)
		{
			// innerShadow is written as innerShdw and outerShadow as outerShdw, the same names
			// readContent maps to those fields.
			this.innerShadow.write("a", writer, "innerShdw");
		}
		if (this.outerShadow != null)
		{
			this.outerShadow.write("a", writer, "outerShdw");
		}
		if (this.presetShadow != null)
		{
			this.presetShadow.write("a", writer, "prstShdw");
		}
		if (this.reflection != null)
		{
			this.reflection.write("a", writer, "reflection");
		}
		if (this.softEdge != null)
		{
			this.softEdge.write("a", writer, "softEdge");
		}
		writer.writeEndElement();
	}

	/**
	 * Returns the factory created in initChildren; the field stays null until that method has run.
	 */
	public DocumentContext3.Factory getBlurFactory()
	{
		return blurFactory;
	}

	/**
	 * Throws InvalidElementException on a second call. Otherwise it stores a new empty instance
	 * before returning it, so the caller fills in the very object that write will emit.
	 */
	private DocumentContext3 createBlur()
	{
		if (blur != null)
		{
			throw new InvalidElementException("Only one <blur> element can be added.");
		}
		blur = new DocumentContext3();
		return blur;
	}

	public BlendSettings.BlendSettingsHolder getFillOverlayFactory()
	{
		return fillOverlayFactory;
	}

	/**
	 * Same single-instance rule as createBlur: a second call throws, and the first stores the new
	 * object and returns it.
	 */
	private BlendSettings createFillOverlay()
	{
		if (fillOverlay != null)
		{
			throw new InvalidElementException("Only one <fillOverlay> element can be added.");
		}
		fillOverlay = new BlendSettings();
		return fillOverlay;
	}

	public GlowEffect.Factory getGlowFactory()
	{
		return glowFactory;
	}

	private GlowEffect createGlow()
	{
		if (glow != null)
		{
			throw new InvalidElementException("Only one <glow> element can be added.");
		}
		glow = new GlowEffect();
		return glow;
	}

	public OuterShadowEffect.ShadowFactory getInnerShadowFactory()
	{
		return innerShadowFactory;
	}

	private OuterShadowEffect createInnerShadow()
	{
		if (innerShadow != null)
		{
			throw new InvalidElementException("Only one <innerShdw> element can be added.");
		}
		innerShadow = new OuterShadowEffect();
		return innerShadow;
	}

	public ShadowEffect.ShadowEffectFactory getOuterShadowFactory()
	{
		return outerShadowFactory;
	}

	/**
	 * Follows the same rule; the field is typed ShadowEffect and is written as outerShdw.
	 */
	private ShadowEffect createOuterShadow()
	{
		if (outerShadow != null)
		{
			throw new InvalidElementException("Only one <outerShdw> element can be added.");
		}
		outerShadow = new ShadowEffect();
		return outerShadow;
	}

	public PresetShadowEffect.Factory getPresetShadowFactory()
	{
		return presetShadowFactory;
	}

	private PresetShadowEffect createPresetShadow()
	{
		if (presetShadow != null)
		{
			throw new InvalidElementException("Only one <prstShdw> element can be added.");
		}
		presetShadow = new PresetShadowEffect();
		return presetShadow;
	}

	public OuterShadow.OuterShadowFactory getReflectionFactory()
	{
		return reflectionFactory;
	}

	private OuterShadow createReflection()
	{
		if (reflection != null)
		{
			throw new InvalidElementException("Only one <reflection> element can be added.");
		}
		reflection = new OuterShadow();
		return reflection;
	}

	public Rotation.Factory getSoftEdgeFactory()
	{
		return softEdgeFactory;
	}

	/**
	 * Follows the same rule; the new Rotation is stored as softEdge and written under that name.
	 */
	private Rotation createSoftEdge()
	{
		if (softEdge != null)
		{
			throw new InvalidElementException("Only one <softEdge> element can be added.");
		}
		softEdge = new Rotation();
		return softEdge;
	}

	/**
	 * Each getter returns the stored object itself, or null when that effect was neither read nor
	 * created.
	 */
	public DocumentContext3 getBlur()
	{
		return blur;
	}

	public BlendSettings getFillOverlay()
	{
		return fillOverlay;
	}

	public GlowEffect getGlow()
	{
		return glow;
	}

	public OuterShadowEffect getInnerShadow()
	{
		return innerShadow;
	}

	public ShadowEffect getOuterShadow()
	{
		return outerShadow;
	}

	public PresetShadowEffect getPresetShadow()
	{
		return presetShadow;
	}

	public OuterShadow getReflection()
	{
		return reflection;
	}

	public Rotation getSoftEdge()
	{
		return softEdge;
	}

	/**
	 * Runs once when the class loads, before any instance can call readContent.
	 */
	static
	{
		childNames = new NameIndex("blur", "fillOverlay", "glow", "innerShdw", "outerShdw", "prstShdw", "reflection", "softEdge");
	}
}
