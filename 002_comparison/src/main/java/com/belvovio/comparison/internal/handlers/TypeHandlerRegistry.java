/*
 * Maps element and value classes to shared handler objects, all typed as ColumnCollection, and
 * hands them out by class. A caller passes a Class to getHandler, which turns it into a key with
 * CssUtils.toKey and looks that key up in one static Hashtable. The table is filled on the first
 * lookup and then reused for the life of the class. Both static methods synchronize on the
 * TypeHandlerRegistry class monitor, so the one-time build and every later read are serialized.
 * All callers receive the same handler instances, and a class with no entry yields null rather
 * than an exception.
 */
package com.belvovio.comparison.internal.handlers;

import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.SoftMask;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ShadingPattern;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.LinkTarget;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ElementContext;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.CharSpacing;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.Destination;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FieldNodeValue;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FieldBegin;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FieldValue;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FieldEnd;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FieldSeparator;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.Action;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.HorizontalScale;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.TextKnockout;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.Section;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.SectionBreak;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.CloneableValue;
import com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.BorderValue;
import com.belvovio.comparison.internal.core.lib.pdf.engine.shared.lang.TypeKey;
import com.belvovio.comparison.internal.core.lib.pdf.engine.util.CssUtils;
import com.belvovio.comparison.internal.core.lib.pdf.engine.util.EnumBase;

import java.util.Hashtable;

/**
 * All state and behaviour are static, and the class is final, so a subclass cannot change how
 * lookups work.
 */
public final class TypeHandlerRegistry {
	
	/**
	 * Stays null until the first getHandlerTable call. Once assigned, it keeps pointing at the
	 * same fully populated table. It is read and written only inside methods synchronized on this
	 * class, which also makes the assignment visible to other threads. The values are raw
	 * ColumnCollection, so the table itself records no element type for each handler.
	 */
	private static Hashtable<TypeKey, ColumnCollection> handlerTable = null;

	/**
	 * Returns the handler registered for the given class, or null when no entry's key equals
	 * CssUtils.toKey of that class. The T extends EnumBase bound limits callers to EnumBase
	 * subtypes at compile time. Because the table holds raw values, the cast to
	 * ColumnCollection<T> is unchecked. The JVM does not verify that the stored handler really
	 * works on T, so a mismatched registration shows up only later, as a ClassCastException where
	 * the caller uses a T-typed result. Example: getHandler(LineCap.class) returns the
	 * LineCapHandler instance created for the LineCap entry.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T extends EnumBase> ColumnCollection<T> getHandler(Class<T> classToCreateHandlerFor) {
		// The lookup succeeds only if this key equals the one computed for the same class while
		// the table was built, and both come from CssUtils.toKey. A null key would make
		// Hashtable.get throw NullPointerException.
		final TypeKey key = CssUtils.toKey(classToCreateHandlerFor);
		// Going through getHandlerTable, rather than reading the field directly, is what triggers
		// the build on the very first request. The nested synchronized call re-enters the monitor
		// this thread already holds, so it cannot deadlock. Every caller asking for the same class
		// gets the same handler object back, so any state a handler keeps is shared between those
		// callers.
		return (ColumnCollection) getHandlerTable().get(key);
	}
	
	// Lazily builds the table mapping each element type key to its handler.
	private static synchronized Hashtable<TypeKey, ColumnCollection> getHandlerTable() {
		// Only the first caller finds null here. The check runs under the class monitor, so two
		// threads cannot both build the table.
		if (handlerTable == null) {
			// Entries go into this local table first and reach the field only after the last put.
			// If any handler constructor throws midway, the field stays null and no caller ever
			// sees a partial table. The next call then starts the build over.
			Hashtable<TypeKey, ColumnCollection> t = new Hashtable<TypeKey, ColumnCollection>();
			
			// Each put pairs the key of one class with a new handler instance, created once when
			// the table is built. The pairing is fixed by this code, not by name matching: StartOp
			// maps to an EmptyRecord and SeparatorNode to a TableCell, for example. To change
			// which handler a class gets, edit its pair here. Hashtable rejects null keys and
			// values with NullPointerException. If two classes ever produce equal keys, the later
			// put silently replaces the earlier one. There are 128 put calls in total.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FontSizeUnit.class), new FontSizeUnitHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.RectangleValue.class), new RectangleValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.StartOp.class), new EmptyRecord());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.TextState.class), new TextStateHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.PathSegment.class), new PathSegmentHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ColorSpaceValue.class), new ColorSpaceValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.LineStyle.class), new LineStyleHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.SeparatorNode.class), new TableCell());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ImageData.class), new ImageDataHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ContentStream.class), new ContentStreamHandler());
			// ShadingPattern is imported and so written briefly, while most other classes are
			// fully qualified. Both forms name the same class, so the choice does not affect the
			// key.
			t.put(CssUtils.toKey(ShadingPattern.class), new ShadingPatternHandler());
			t.put(CssUtils.toKey(ElementContext.class), new ElementContextHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ClipRegion.class), new ClipRegionHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.MarkedContent.class), new MarkedContentHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ChoiceValue.class), new ChoiceItem());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.MarginValue.class), new Margin());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.StartMarker.class), new StartMarkerHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ArtifactRef.class), new ArtifactRefHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.GlyphRun.class), new GlyphRunHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.DashPattern.class), new DashPatternHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.InlineImage.class), new InlineImageHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.TextMatrix.class), new TextMatrixHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.WordSpacing.class), new WordSpacingHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FontStyleValue.class), new FontStyleValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.RelativeSizeValue.class), new RelativeSizeValueHandler());
			t.put(CssUtils.toKey(CharSpacing.class), new CharSpacingHandler());
			t.put(CssUtils.toKey(HorizontalScale.class), new HorizontalScaleHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.GraphicsStateValue.class), new GraphicsState());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.CellRef.class), new CellRefHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.LineWidth.class), new LineWidthHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.LineCap.class), new LineCapHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.LineJoin.class), new LineJoinHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.MiterLimit.class), new MiterLimitHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.RenderingIntent.class), new RenderingIntentHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.Operator.class), new OperatorHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.TransformData.class), new TransformDataHandler());
			// Keys are not limited to the model.elements package. This one comes from css.value,
			// and later entries take classes from the resources and fonts packages.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.css.value.QuotesType.class), new QuotesTypeHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FlatnessValue.class), new FlatnessValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.CallbackValue.class), new CallbackValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.TextRise.class), new TextRiseHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.TextLeading.class), new TextLeadingHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ClearStateValue.class), new ClearStateOp());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FontSizeValue.class), new FontSizeValueHandler());
			// TextKnockout closes this first block of entries. The blank lines that follow only
			// group the puts, and every group lands in the same table.
			t.put(CssUtils.toKey(TextKnockout.class), new TextKnockoutHandler());
			
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.XObjectRef.class), new XObjectRefHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.NullValueNode.class), new NullValueNodeHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.DocumentContext2.class), new DocumentContext2Handler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.CellRange.class), new CellRangeHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.Reference.class), new ReferenceHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ColorValue.class), new ColorValueHandler());
			t.put(CssUtils.toKey(CloneableValue.class), new CloneableValueHandler());
			// NodeImpl is keyed to a ByteText handler, so a lookup for NodeImpl returns that
			// instance.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.NodeImpl.class), new ByteText());

			t.put(CssUtils.toKey(BorderValue.class), new Border());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.Artifact.class), new ArtifactHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.BorderStyle.class), new BorderStyleHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.TextValue.class), new TextValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.NumberValue.class), new NumberValueHandler());
			// Item maps to a DocumentContext3 instance, not to a handler named after Item.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.Item.class), new DocumentContext3());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.BooleanValue.class), new BooleanValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.NameValue.class), new NameValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.Context.class), new ContextHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.Style.class), new StyleHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.RendererSettings.class), new RendererSettingsHandler());
			// ColumnGroup is keyed to a ColumnCollectionHandler, which, like every value here,
			// must itself be a ColumnCollection to fit the table's value type.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ColumnGroup.class), new ColumnCollectionHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ArrayValue.class), new ArrayValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ImageMask.class), new ImageMaskHandler());
			t.put(CssUtils.toKey(Section.class), new SectionHandler());
			t.put(CssUtils.toKey(SectionBreak.class), new SectionBreakHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FieldRecord.class), new FieldRecordHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.StringValue.class), new StringValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.DictionaryValue.class), new DictionaryValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.StreamValue.class), new StreamValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.IndirectRef.class), new IndirectRefHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FormField.class), new FormFieldHandler());
			t.put(CssUtils.toKey(FieldValue.class), new FieldValueHandler());
			// CompositeValue has neither an import nor a package prefix, so it resolves to a type
			// in this handlers package.
			t.put(CssUtils.toKey(CompositeValue.class), new CompositeValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.resources.ResourceName.class), new ResourceNameHandler());
			// StringTable is served by a DefaultStrings instance.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.StringTable.class), new DefaultStrings());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.PageBox.class), new PageBoxHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.RotationValue.class), new RotationValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.DeepCloneable.class), new DeepCloneableHandler());

			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.TransparencyGroup.class), new TransparencyGroupHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ArtifactOwner.class), new ArtifactOwnerHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ResourceLoadingCallback.class), new ResourceLoadingCallbackHandler());
			t.put(CssUtils.toKey(SoftMask.class), new SoftMaskHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.SetFontFamilyOp.class), new SetFontFamilyOpHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.BlendMode.class), new BlendModeHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.AlphaValue.class), new AlphaValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.OverprintMode.class), new OverprintModeHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.LayoutValue.class), new Layout());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.AbstractGraphics.class), new AbstractGraphicsHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.TextRenderMode.class), new TextRenderModeHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FontReference.class), new FontReferenceHandler());
			// TokenValue is served by a TokenInfo instance.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.TokenValue.class), new TokenInfo());

			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.MarkedPoint.class), new MarkedPointHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.PropertyList.class), new PropertyListHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.OptionalContent.class), new OptionalContentHandler());
			// GraphicsRenderer is keyed to an instance of SyntaxException. Whatever that type is,
			// it must be a ColumnCollection for this put to compile against the table's declared
			// value type.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.GraphicsRenderer.class), new SyntaxException());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.Border3.class), new Border3Handler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.AnnotationFlags.class), new AnnotationFlagsHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.BorderEffect.class), new BorderEffectHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.GraphicsValue.class), new GraphicsValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.BackgroundImageData.class), new BackgroundImageDataHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FontStyleSetting.class), new FontStyleSettingHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.OperatorValue.class), new OperatorValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ContextValue.class), new ContextValueHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ReferenceValue.class), new ReferenceValueHandler());
			t.put(CssUtils.toKey(LinkTarget.class), new LinkTargetHandler());
			t.put(CssUtils.toKey(Destination.class), new DestinationHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.PageLabel.class), new PageLabelHandler());
			t.put(CssUtils.toKey(FieldNodeValue.class), new FieldNode());
			t.put(CssUtils.toKey(FieldBegin.class), new FieldBeginHandler());
			t.put(CssUtils.toKey(FieldEnd.class), new FieldEndHandler());
			t.put(CssUtils.toKey(FieldSeparator.class), new FieldSeparatorHandler());
			t.put(CssUtils.toKey(Action.class), new ActionHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.OutlineItem.class), new OutlineItemHandler());

			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.Bookmark.class), new BookmarkHandler());
			// The key is computed for the nested Entry class of EntryTable, so a lookup must pass
			// EntryTable.Entry.class. EntryTable.class is a different Class object and matches
			// only if CssUtils.toKey gives both classes equal keys.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.EntryTable.Entry.class), new EntryTableEntryHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.ViewerPreference.class), new ViewerPreferenceHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.PageMode.class), new PageModeHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.PageLayoutMode.class), new PageLayoutModeHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.RecordField.class), new RecordFieldHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FontFamilySetting.class), new FontFamilySettingHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.FontHeaderSetting.class), new FontHeaderSettingHandler());
			// DocumentValue maps to a DocumentFactory instance.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.DocumentValue.class), new DocumentFactory());
			// This handler's class lives in the resources package and is instantiated by its
			// qualified name. It is otherwise registered like every other entry.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.SetFontHeaderOp.class), new com.belvovio.comparison.internal.core.lib.pdf.engine.resources.SetFontHeaderOpHandler());
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.model.elements.EncryptionValue.class), new EncryptionValueHandler());
			// SetFontNameOp is taken from the fonts package, so this key belongs to that class.
			t.put(CssUtils.toKey(com.belvovio.comparison.internal.core.lib.pdf.engine.fonts.SetFontNameOp.class), new SetFontNameOpHandler());
			// Publishing the filled table in one assignment is what lets later calls skip the
			// build. From here on the null check fails and the same instance is returned.
			handlerTable = t;
		}
		// The caller gets the live shared table, not a copy. Within this class only getHandler
		// receives it, and getHandler only reads from it.
		return handlerTable;
	}
}
