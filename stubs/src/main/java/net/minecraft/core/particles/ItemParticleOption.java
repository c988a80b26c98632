// Stand-in for Minecraft: particles that show an item.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public record ItemParticleOption(String type, ItemStack stack) {
}
