/*
 * Runs a shape through up to eight effect stages taken from an EffectList and returns the result
 * as render groups. render and applyEffectsInPlace build an EffectContext from the options and a
 * TextNode built from the shape. They wrap the shape and a RestorePoint in a group and pass it to
 * applyStages. render returns a new node, while applyEffectsInPlace writes into a group the caller
 * owns. applyStages calls applyStage in index order, feeds some stage outputs into later stages,
 * and uses mergeStages to collect the non-null results into one group.
 */
package com.belvovio.comparison.internal.fields2;

final class EffectApplier {
    private EffectList effectList;

    /**
     * EffectContext instance
     */
    private EffectContext context;

    private EffectApplier(EffectList effectList, EffectContext context) {
        this.effectList = effectList;
        this.context = context;
    }

    static com.belvovio.comparison.internal.datetime.RenderNode applyEffects(EffectList effectList,
                                                                             com.belvovio.comparison.internal.datetime.RenderNode shape, ShapeRenderOptions options, int defaultRatio, boolean isCloned)
            throws Exception {
        // Passes ratio 1, no render state and isCloned false, so with an empty list this path
        // always hands back the input node unchanged.
        return render(effectList, shape, options, 1, null, false);

    }

    static com.belvovio.comparison.internal.datetime.RenderNode applyEffectsStyled(EffectList effectList,
                                                                                   com.belvovio.comparison.internal.datetime.RenderNode shape, ShapeRenderOptions options, RenderState defaultRenderState,
                                                                                   boolean isCloned) throws Exception {
        // Unlike applyEffects, this passes ratio 12700 and the caller's render state, so a render
        // state alone is enough to send the shape through the stages.
        return render(effectList, shape, options, 12700, defaultRenderState, isCloned);

    }

    private static com.belvovio.comparison.internal.datetime.RenderNode render(EffectList effectList,
                                                                               com.belvovio.comparison.internal.datetime.RenderNode shape, ShapeRenderOptions options, int defaultRatio,
                                                                               RenderState defaultRenderState, boolean isCloned) throws Exception {
        // Rendering mode 1 skips all effect work, and the same node object comes back.
        if (options.getSaveOptions().getDmlEffectsRenderingMode() == 1) {
            return shape;
        }

        ShapeNodeBuilder c = new ShapeNodeBuilder();
        com.belvovio.comparison.internal.datetime.TextNode xml = c.build(shape);
        EffectContext context = new EffectContext(options, xml, defaultRatio, defaultRenderState, isCloned);
        EffectApplier applier = new EffectApplier(effectList, context);
        // The input is returned as-is only when there are no effects and also no render state. A
        // render state with an empty list still goes through applyStages so its transform and
        // opacity get applied.
        if (applier.effectList == null || applier.effectList.getCount() == 0) {
            if (applier.context.getRenderState() == null) {
                return shape;
            }
        }

        com.belvovio.comparison.internal.datetime.RenderGroup shapes = new com.belvovio.comparison.internal.datetime.RenderGroup();
        shapes.add(shape);
        shapes.add(new com.belvovio.comparison.internal.datetime.RestorePoint());
        return applier.applyStages(shapes, null, false);

    }

    static void applyEffectsInPlace(EffectList effectList, com.belvovio.comparison.internal.datetime.ShapeItem shape,
                                    com.belvovio.comparison.internal.datetime.RenderGroup shapes, ShapeRenderOptions options, int defaultRatio,
                                    RenderState defaultRenderState, boolean isCloned) throws Exception {
        if (options.getSaveOptions().getDmlEffectsRenderingMode() == 1) {
            return;
        }

        com.belvovio.comparison.internal.datetime.ItemNodeBuilder c = new com.belvovio.comparison.internal.datetime.ItemNodeBuilder();
        com.belvovio.comparison.internal.datetime.TextNode xml = c.build(shape);
        EffectContext context = new EffectContext(options, xml, 12700, null, isCloned);
        EffectApplier applier = new EffectApplier(effectList, context);
        // With nothing to apply, the shape is appended to the caller's group unchanged, and no
        // stage runs.
        if ((applier.effectList == null || applier.effectList.getCount() == 0) && applier.context.getRenderState() == null) {
            shapes.add((com.belvovio.comparison.internal.datetime.RenderItem) shape);
        } else {
            // A suppressed context also appends the plain shape and stops before any stage runs.
            if (applier.context.isSuppressed()) {
                shapes.add((com.belvovio.comparison.internal.datetime.RenderItem) shape);
                return;
            }

            com.belvovio.comparison.internal.datetime.RenderGroup localShapes = new com.belvovio.comparison.internal.datetime.RenderGroup();
            localShapes.add((com.belvovio.comparison.internal.datetime.RenderItem) shape);
            localShapes.add(new com.belvovio.comparison.internal.datetime.RestorePoint());
            // flag true makes applyStages insert effect groups into shapes around the existing
            // items and append the content, instead of building a fresh group.
            applier.applyStages(localShapes, shapes, true);
        }
    }

    /**
     * shapes is the working group that stages read and replace. targetShapes is touched only when
     * flag is true, and in that case it is also the return value.
     */
    private com.belvovio.comparison.internal.datetime.RenderNode applyStages(com.belvovio.comparison.internal.datetime.RenderGroup shapes,
                                                                             com.belvovio.comparison.internal.datetime.RenderGroup targetShapes, boolean flag) throws Exception {
        com.belvovio.comparison.internal.datetime.RenderGroup fillGroup = null;
        com.belvovio.comparison.internal.datetime.RenderGroup fullShapes1 = null;
        com.belvovio.comparison.internal.datetime.RenderGroup fullShapes2 = null;

        // Stages 0 to 4 run only when there is no render state or its X and Y positions sum to
        // zero. For example, X=3 and Y=-3 qualifies just as 0 and 0 does.
        if (this.context.getRenderState() == null || this.context.getRenderState().getPositionX() + this.context.getRenderState().getPositionY() == 0) {
            // A null result means no fill-overlay effect, so the original group is kept.
            com.belvovio.comparison.internal.datetime.RenderGroup tmpShapes = applyStage(0, shapes, false);
            if (tmpShapes != null) {
                shapes = tmpShapes;
            }

            fullShapes1 = applyStage(1, shapes, true);
            fillGroup = applyStage(2, shapes, false);
            // When soft edge is present and an inner shadow was produced, both are merged first so
            // soft edge works on them together. Clearing fullShapes1 keeps the inner shadow from
            // being added a second time at the end.
            if (this.effectList != null && this.effectList.getEffect(3) != null && fullShapes1 != null) {
                shapes = mergeStages(shapes, fullShapes1);
                fullShapes1 = null;
            }

            tmpShapes = applyStage(3, shapes, false);
            if (tmpShapes != null) {
                this.context.setModified(true);
                shapes = tmpShapes;
            }

            // The blur result is not used to replace shapes here; it later becomes contentShapes
            // in place of shapes.
            fullShapes2 = applyStage(4, shapes, false);
        }

        if (this.context.getRenderState() != null) {
            // This runs whenever a render state exists, including when stages 0 to 4 were skipped.
            shapes = ShapeTransformer.transform(shapes, true, this.context.getScale(), this.context.getNode().getTransform());
        }

        com.belvovio.comparison.internal.datetime.RenderGroup fullShapes3 = applyStage(5, shapes, true);
        if (fullShapes3 != null) {
            this.context.setModified(true);
        }

        com.belvovio.comparison.internal.datetime.RenderGroup contentShapes = fullShapes2 != null ? fullShapes2 : shapes;
        // When merging is off, the outer-shadow source is the bare shapes group without glow, blur
        // or inner-shadow output.
        com.belvovio.comparison.internal.datetime.RenderGroup sourceShapes = this.context.shouldMerge()
                ? mergeStages(fullShapes3, contentShapes, fullShapes1) : shapes;

        com.belvovio.comparison.internal.datetime.RenderGroup outerOuterShadowGroup = applyStage(6, sourceShapes, true);
        // Outer shadow is applied twice. The second-phase result is the one placed in the output;
        // the plain result only feeds the reflection input below.
        com.belvovio.comparison.internal.datetime.RenderGroup outerShadowGroup = applyStage(6, sourceShapes, false);
        com.belvovio.comparison.internal.datetime.RenderGroup fullShadowGroup = applyStage(7, mergeStages(fillGroup, outerShadowGroup, fullShapes3, contentShapes),
                true);
        if (this.context.getRenderState() != null) {
            // apply reads shapes before they are cleared, and shapes then holds just the changed
            // group. Pointing contentShapes at it means any blur output is dropped from the final
            // content in this case.
            RenderStateApplier opacityChanger = new RenderStateApplier(this.context.getRenderState(), 12700, true);
            com.belvovio.comparison.internal.datetime.RenderGroup changedShapes = opacityChanger.apply(shapes);
            shapes.clear();
            shapes.add(changedShapes);
            contentShapes = shapes;
        }

        if (flag) {
            if (fullShapes3 != null) {
                // Glow goes two places before the end of the target, clamped at zero. For example,
                // a count of 5 inserts at 3, and a count of 1 inserts at 0.
                targetShapes.insert(Math.max(0, targetShapes.getCount() - 2), fullShapes3);
            }

            if (fillGroup != null) {
                targetShapes.insert(0, fillGroup);
            }

            // This insert at 0 comes after the preset shadow insert, so the outer shadow ends up
            // ahead of the preset shadow in the target.
            if (outerOuterShadowGroup != null) {
                targetShapes.insert(0, outerOuterShadowGroup);
            }

            targetShapes.add(mergeStages(contentShapes, fullShapes1));
            return targetShapes;
        }

        // Children are added in this order: reflection, outer shadow, preset shadow, glow,
        // content, inner shadow. Absent stages are left out.
        return mergeStages(fullShadowGroup, outerOuterShadowGroup, fillGroup, fullShapes3, contentShapes, fullShapes1);
    }

    /**
     * Null arguments are skipped, so if every argument is null the result is an empty group rather
     * than null.
     */
    private static com.belvovio.comparison.internal.datetime.RenderGroup mergeStages(com.belvovio.comparison.internal.datetime.RenderGroup... shapeArrays) {
        com.belvovio.comparison.internal.datetime.RenderGroup result = new com.belvovio.comparison.internal.datetime.RenderGroup();
        for (int i = 0; i < shapeArrays.length; ++i) {
            if (shapeArrays[i] != null) {
                result.add(shapeArrays[i]);
            }
        }

        return result;
    }

    /**
     * Returns null when the list is null, the slot is empty, or the index is outside 0 to 7. The
     * effect stored at an index must be the class its case casts to, or a ClassCastException is
     * thrown.
     */
    private com.belvovio.comparison.internal.datetime.RenderGroup applyStage(int effectIndex, com.belvovio.comparison.internal.datetime.RenderGroup shapes,
                                                                             boolean isSecondPhase) throws Exception {
        EffectRenderer effectStage = null;
        Effect effect = null;
        if (this.effectList != null && (effect = this.effectList.getEffect(effectIndex)) != null) {
            switch (effectIndex) {
                case 0:
                    effectStage = new FillOverlayRenderer((FillOverlayEffect) effect, this.context);
                    break;
                case 1:
                    effectStage = new InnerShadowRenderer((InnerShadowEffect) effect, this.context);
                    break;
                case 2:
                    effectStage = new PresetShadowRenderer((PresetShadowEffect) effect, this.context);
                    break;
                case 3:
                    effectStage = new SoftEdgeRenderer((SoftEdgeEffect) effect, this.context);
                    break;
                case 4:
                    effectStage = new BlurRenderer((BlurEffect) effect, this.context);
                    break;
                case 5:
                    effectStage = new GlowRenderer((GlowEffect) effect, this.context);
                    break;
                case 6:
                    effectStage = new OuterShadowRenderer((OuterShadowEffect) effect, this.context);
                    break;
                case 7:
                    effectStage = new ReflectionRenderer((ReflectionEffect) effect, this.context);
                    break;
            }

        }

        if (effectStage == null) {
            return null;
        }

        com.belvovio.comparison.internal.datetime.RenderGroup result = effectStage.apply(shapes);
        // Without a render state, a second-phase result is returned unchanged.
        if (isSecondPhase) {
            RenderState reflection = null;
            if (this.context.getRenderState() != null) {
                reflection = this.context.getRenderState().copy();
                // The copy's X takes the negated Y, so Y=40 gives X=-40. Reflection (index 7) also
                // flips the sign of scaleX and skewX. The original render state is left untouched
                // because only the copy is changed.
                reflection.setPositionX(-reflection.getPositionY());
                if (effectIndex == 7) {
                    reflection.setScaleX(-reflection.getScaleX());
                    reflection.setSkewX(-reflection.getSkewX());
                }
            }

            if (reflection != null) {
                RenderStateApplier reflector = new RenderStateApplier(reflection, this.context.getRatio(), true);
                result = reflector.apply(result);
            }
        }

        return result;
    }
}
