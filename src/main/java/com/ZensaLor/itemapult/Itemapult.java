/*
 * Mod entry point: on construction it registers the throwables settings as a common config file
 * named itemapult-throwables.toml, then hands the mod event bus to the throwables module.
 */
package com.ZensaLor.itemapult;

import com.ZensaLor.itemapult.modules.throwables.ThrowablesConfig;
import com.ZensaLor.itemapult.modules.throwables.ThrowablesModule;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(Itemapult.MODID)
public final class Itemapult {
    public static final String MODID = "itemapult";

    public Itemapult(final IEventBus modEventBus, final ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, ThrowablesConfig.SPEC, "itemapult-throwables.toml");
        ThrowablesModule.initialize(modEventBus);
    }
}
