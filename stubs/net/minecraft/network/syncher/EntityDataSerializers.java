// Stand-in of Minecraft 26.1's EntityDataSerializers: the value kinds this mod syncs.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final Serializer<Integer> INT = new Serializer<>();
    public static final Serializer<String> STRING = new Serializer<>();
    public static final Serializer<Boolean> BOOLEAN = new Serializer<>();

    private EntityDataSerializers() {}

    public static final class Serializer<T> {
        private Serializer() {}
    }
}
