package com.belvovio.comparison.internal.imaging.core.properties;

import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.ElementVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.OdfParseException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.TextRecordData;
import com.belvovio.comparison.internal.core.engine.imaging.framework.metadata.Named;
import com.belvovio.comparison.internal.imaging.core.metadata.Owned;
import com.belvovio.comparison.internal.imaging.core.metadata.Printed;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.types.TypeUtils;

public class ReferenceInfo implements OdfParseException
{
		private String primaryId;

		private String secondaryId;

		private String category;

		private String label;

		protected ReferenceInfo(String primaryId, String category, String label)
		{
				this.setPrimaryId(primaryId);
				this.setCategory(category);
				this.setLabel(label);
		}

		ReferenceInfo()
		{
		}

		/**
		 * Gets the primary identifier.
		 * 
		 * @return The primary identifier.
		 */
		@Override
		public final String getPrimaryId()
		{
				return this.primaryId;
		}

		/**
		 * Sets the primary identifier.
		 * 
		 * @param value The primary identifier.
		 */
		@Override
		public final void setPrimaryId(String value)
		{
				this.primaryId = value;
		}

		/**
		 * Gets the secondary identifier.
		 * 
		 * @return The secondary identifier.
		 */
		@Override
		public final String getSecondaryId()
		{
				return this.secondaryId;
		}

		/**
		 * Sets the secondary identifier.
		 * 
		 * @param value The secondary identifier.
		 */
		@Override
		public final void setSecondaryId(String value)
		{
				this.secondaryId = value;
		}

		/**
		 * Gets the category.
		 * 
		 * @return The category.
		 */
		@Override
		public final String getCategory()
		{
				return this.category;
		}

		/**
		 * Sets the category.
		 * 
		 * @param value The category.
		 */
		@Override
		public final void setCategory(String value)
		{
				this.category = value;
		}

		/**
		 * Gets the label.
		 * 
		 * @return The label.
		 */
		@Override
		public final String getLabel()
		{
				return this.label;
		}

		/**
		 * Sets the label.
		 * 
		 * @param value The label.
		 */
		@Override
		public final void setLabel(String value)
		{
				this.label = value;
		}

		/**
		 * Gets a value indicating whether this instance is incomplete.
		 * 
		 * @return {@code true} if this instance is incomplete; otherwise, {@code false}.
		 */
		@Override
		public final boolean isIncomplete()
		{
				return StringUtils.getTypeName(this.getPrimaryId()) || StringUtils.getTypeName(this.getCategory()) || StringUtils.getTypeName(this.getLabel());
		}

		/**
		 * Processes the reference using the provided {@link ElementVisitor}.
		 * 
		 * @param visitor The {@link ElementVisitor}.
		 */
		@Override
		public final void accept(ElementVisitor visitor)
		{
				if (visitor == null)
					return;

				visitor.visitElement(this);
				visitor.visit((Owned)TypeUtils.cast(this, Owned.class));
				visitor.visit((Printed)TypeUtils.cast(this, Printed.class));
				visitor.visit((Named)TypeUtils.cast(this, Named.class));
		}

		/**
		 * Processes the reference using the provided {@link TextRecordData}.
		 * 
		 * @param visitor The {@link TextRecordData}.
		 */
		@Override
		public final void accept(TextRecordData visitor)
		{
				if (visitor == null)
					return;

				visitor.visit((Owned)TypeUtils.cast(this, Owned.class));
				visitor.visit((Named)TypeUtils.cast(this, Named.class));
				visitor.visit((Printed)TypeUtils.cast(this, Printed.class));
		}
}
