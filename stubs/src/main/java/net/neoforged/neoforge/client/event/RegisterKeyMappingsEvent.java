// Stand-in for NeoForge: posted on the mod bus to collect the mod's key mappings.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keyMappings;

    public RegisterKeyMappingsEvent(final List<KeyMapping> keyMappings) { this.keyMappings = keyMappings; }
    public void register(final KeyMapping key) { keyMappings.add(key); }
}
