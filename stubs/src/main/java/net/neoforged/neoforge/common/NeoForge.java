// Stand-in for NeoForge: the game's event bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    // The example host makes a new one at each game start.
    public static IEventBus EVENT_BUS = BusBuilder.builder().build();
}
