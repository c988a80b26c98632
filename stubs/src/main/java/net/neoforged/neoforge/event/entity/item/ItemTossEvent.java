// Stand-in for NeoForge: posted before a player tosses an item; a listener may cancel it.
package net.neoforged.neoforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ItemTossEvent extends Event implements ICancellableEvent {
    private final ItemEntity entity;

    public ItemTossEvent(final ItemEntity entity, final Player player) { this.entity = entity; }
    public ItemEntity getEntity() { return entity; }
}
