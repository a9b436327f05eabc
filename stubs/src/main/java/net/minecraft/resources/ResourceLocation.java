// Stand-in for Minecraft's ResourceLocation: a namespaced id such as minecraft:diamond.
package net.minecraft.resources;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ResourceLocation {
    public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ResourceLocation decode(ByteBuf buf) {
            byte[] bytes = new byte[ByteBufCodecs.VAR_INT.decode(buf)];
            buf.readBytes(bytes);
            // An invalid id decodes to null here; Minecraft's codec throws when the text is not a
            // valid id.
            return ResourceLocation.tryParse(new String(bytes, StandardCharsets.UTF_8));
        }

        @Override
        public void encode(ByteBuf buf, ResourceLocation id) {
            byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
            ByteBufCodecs.VAR_INT.encode(buf, bytes.length);
            buf.writeBytes(bytes);
        }
    };

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /** Null when the text is not a valid id. */
    public static ResourceLocation tryParse(String text) {
        int colon = text.indexOf(':');
        try {
            return colon < 0 ? withDefaultNamespace(text)
                    : new ResourceLocation(text.substring(0, colon), text.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
