// Stand-in for Minecraft: a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /**
     * No character check here, unlike Minecraft, which throws on an invalid namespace or path.
     */
    public static ResourceLocation fromNamespaceAndPath(final String namespace, final String path) {
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
