package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.core.lib.graphics.impl.lang.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

class ParamsState extends DataObject
{
        /*================================ Fields ================================*/

        //region Fields
        public int index;

        public String label;

        public byte[] data;

        public int flags;
        //endregion

        //region Constructors

        /**
         * Initializes a new instance of the class.
         */
        public ParamsState()
        {

        }

        //endregion

        //region Public Methods

        /**
         * Returns a hash code for this instance.
         *
         * @return A 32-bit signed integer that is the hash code for this instance.
         */
        @Override
        public 
        int hashCode()
        {
            return super.hashCode();
        }

        /**
         * Copies fields to another instance.
         *
         * @param dl1 The other {@code ParamsState} to copy into.
         */
        public 
        void copyTo(ParamsState dl1)
        {
            // Shallow copy: the data array reference is shared, so changing its contents shows up
            // in both instances.
            dl1.index = this.index;
            dl1.label = this.label;
            dl1.data = this.data;
            dl1.flags = this.flags;
        }

        /**
         * Duplicates this instance as a new object.
         *
         * @return The newly created instance.
         */
        public 
        ParamsState duplicate()
        {
        	// Same shallow copy as copyTo, so the data array is shared.
        	ParamsState dl1 = new ParamsState();
            this.copyTo(dl1);
            return dl1;
        }

        //endregion

        //region Private Instance Methods

        /**
         * Determines whether the specified instance is equal to this instance.
         *
         * @param dl1 The object to compare to this instance.
         * @return <c>true</c> if the specified instance is equal to this instance; otherwise, <c>false</c>.
         */
        private 
        boolean sameValues(ParamsState dl1)
        {
            // All four fields take part in equality.
            return
                dl1.index == this.index &&
                ObjectUtils.areEqual(dl1.label, this.label) &&
                ObjectUtils.areEqual(dl1.data , this.data) &&
                dl1.flags == this.flags;
        }

        /**
         * Determines whether the specified object is equal to this instance.
         *
         * @param o The object to compare with this instance.
         * @return <c>true</c> if the specified object is equal to this instance; otherwise, <c>false</c>.
         */
        @Override
        public 
        boolean equals(Object o)
        {
            // The assertion only fires when assertions are enabled. Otherwise a null argument
            // returns false below.
            assert null != (Object)o;

            if (ObjectUtils.referenceEquals(null, o)) return false;
            if (ObjectUtils.referenceEquals(this, o)) return true;

            if (!(o instanceof ParamsState))
            {
                return false;
            }

            return this.sameValues((ParamsState)o);
        }

        @Override
        public 
        Object Clone()
        {
            return this.duplicate();
        }

        @Override
        public 
        void CloneTo(Object o)
        {
            // Throws ClassCastException unless the target is a ParamsState.
            this.copyTo((ParamsState)o);
        }
        
        //endregion
}
