// Stand-in of Minecraft 26.1's EntityRenderDispatcher: one renderer per entity type, made from its registered provider.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.jspecify.annotations.Nullable;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context();

    public @Nullable EntityRenderer<?, ?> getRenderer(Entity entity) {
        EntityRendererProvider<?> provider = EntityRendererRegistry.get(entity.getType());
        // Renderers are built lazily on the first request and cached per type in this stub, unlike
        // Minecraft, which builds them all when resources reload.
        return provider == null ? null : renderers.computeIfAbsent(entity.getType(), type -> provider.create(context));
    }

    /** Draws the entity: a fresh render state, extracted from it, submitted by its type's renderer. */
    public void submit(Entity entity, float partialTick, SubmitNodeCollector queue) {
        EntityRenderer<?, ?> renderer = getRenderer(entity);
        if (renderer != null) draw(renderer, entity, partialTick, queue);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity, S extends EntityRenderState> void draw(EntityRenderer<T, S> renderer, Entity entity,
                                                                           float partialTick, SubmitNodeCollector queue) {
        S state = renderer.createRenderState();
        renderer.extractRenderState((T) entity, state, partialTick);
        // Each draw here gets a new PoseStack and an empty CameraRenderState, unlike Minecraft,
        // which passes the caller's pose and camera.
        renderer.submit(state, new PoseStack(), queue, new CameraRenderState());
    }
}
