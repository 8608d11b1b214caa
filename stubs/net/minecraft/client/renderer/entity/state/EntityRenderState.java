// Stand-in of Minecraft 26.1's EntityRenderState: what a renderer extracted from an entity, plus Fabric's attached data.
package net.minecraft.client.renderer.entity.state;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;
import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

import org.jspecify.annotations.Nullable;

public class EntityRenderState implements FabricRenderState {
    public double x, y, z;
    public float ageInTicks;
    private final Map<RenderStateDataKey<?>, Object> data = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> @Nullable T getData(RenderStateDataKey<T> key) { return (T) data.get(key); }

    @Override
    public <T> void setData(RenderStateDataKey<T> key, @Nullable T value) { data.put(key, value); }
}
