// Stand-in for Minecraft: a level that holds and ticks its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();

    protected Level(final MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }

    // Only the server's own level exists here.
    public boolean isClientSide() { return server == null; }
    /**
     * Adds any entity, even one already held; Minecraft refuses one whose UUID is already loaded
     * and returns false.
     */
    public boolean addFreshEntity(final Entity entity) { return entities.add(entity); }
    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(final Class<T> type, final AABB box,
            final Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(box) && filter.test(entity)).toList();
    }

    public void tick() { getAllEntities().forEach(Entity::tick); entities.removeIf(Entity::isRemoved); }
}
