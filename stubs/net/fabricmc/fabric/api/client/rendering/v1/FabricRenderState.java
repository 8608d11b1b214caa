// Stand-in of Fabric API's FabricRenderState: extra data that mods attach to a render state.
package net.fabricmc.fabric.api.client.rendering.v1;

import org.jspecify.annotations.Nullable;

public interface FabricRenderState {
    <T> @Nullable T getData(RenderStateDataKey<T> key);

    <T> void setData(RenderStateDataKey<T> key, @Nullable T value);
}
