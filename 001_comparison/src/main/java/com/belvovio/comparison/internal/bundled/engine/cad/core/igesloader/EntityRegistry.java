/*
 * Maps an IGES entity type and form pair to a factory, and builds entities through that factory.
 * Subclasses fill the shared static map from registerEntities(), which the constructor calls.
 * createCurve reads the type and form id from the primary form through AbstractEntity.readId and
 * dispatches to the matching factory. Factories made by factoryFor create an instance through its
 * no-argument constructor, store it in the entity store, and only then fill in its fields.
 */
package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesdocument.ContextFactory;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesmodel.EntityBuilder;
import com.belvovio.comparison.internal.bundled.engine.cad.runtime.AccessorAnnotation;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * A class to handle registration of user entity classes
 */
public abstract class EntityRegistry implements EntityBuilder {

    /**
     * Static, so every registry instance shares it; keys are the values of
     * AbstractEntity.pack(type, form).
     */
    protected static CadMap<Long, EntityFactory> entityFactories = new Dictionary2<Long, EntityFactory>();
    protected static EntityFactory defaultFactory;

    /**
     * Registers the entity classes through {@link #registerEntities()}
     */
    public EntityRegistry() {
        // Calling the abstract method here runs the subclass override before the subclass's own
        // field initializers have run.
        registerEntities();
    }

    @Override
    public final Curve2 createCurve(int number, IntermediateForm primary, IntermediateForm tertiary,
            FieldDecoder decoder, EntityStore entityStore, ContextFactory globalParameters) {
        EntityFactory[] entityFactory = {null};

        // A type and form pair with no registered factory yields null.
        boolean success = entityFactories.tryGetValue(AbstractEntity.readId(primary, decoder), entityFactory);
        if (success) {
            return entityFactory[0].create(number, primary, tertiary, decoder, entityStore, globalParameters);
        } else {
            return null;
        }
    }

    /**
     * Storing before calling createCurve means that a getEntity call for the same number, made
     * while the fields are parsed, finds this object instead of building another.
     */
    private static <T extends Curve2> T createInstance(Class<T> instantiationClass, int number, IntermediateForm primary,
                                                       IntermediateForm tertiary, FieldDecoder decoder, EntityStore entityStore,
                                                       ContextFactory globalParameters) {
        T entityObject = null;
        try {
            // Needs an accessible no-argument constructor; if InstantiationException or
            // IllegalAccessException is thrown, null is returned and nothing is stored.
            entityObject = instantiationClass.newInstance();
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
        // make sure that newly created entity is in the store
        entityStore.storeEntity(number, entityObject);

        // and then fill internal structure
        entityObject.createCurve(number, primary, tertiary, decoder, entityStore, globalParameters);

        return entityObject;
    }

    protected static <T extends Curve2> EntityFactory factoryFor(final Class<T> entityClass) {
        return new EntityFactory() {
            @Override
            public Curve2 create(int number, IntermediateForm primary, IntermediateForm tertiary,
                                FieldDecoder decoder, EntityStore entityStore, ContextFactory globalParameters) {
                return createInstance(entityClass, number, primary, tertiary, decoder, entityStore,
                        globalParameters);
            }
        };
    }

    protected abstract void registerEntities();

    /**
     * Registers the specified class
     *
     * @param entityClass Entity class to register
     */
    protected <T extends Curve2> void register(int entityType, int entityForm, Class<T> entityClass) {
        // Checking first keeps the earliest registration for a pair, even across registries; later
        // calls for the same type and form are silently ignored.
        if (!entityFactories.containsKey(AbstractEntity.pack(entityType, entityForm))) {
            entityFactories.addItem(AbstractEntity.pack(entityType, entityForm), factoryFor(entityClass));
        }
    }

    protected static abstract class EntityFactory extends AccessorAnnotation {
        public abstract Curve2 create(int number, IntermediateForm primary, IntermediateForm tertiary,
                                           FieldDecoder decoder, EntityStore entityStore, ContextFactory globalParameters);
    }
}
