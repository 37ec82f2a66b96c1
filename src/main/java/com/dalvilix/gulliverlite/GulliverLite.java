/*
 * Mod entry point, run once at startup. It records whether Pehkui is loaded, registers a built-in
 * resource pack that starts enabled, and then calls each registration method in a fixed order:
 * items, effects, potions, brewing and commands first, then server networking, then the feature
 * handlers and blocks. Both guide book registrations are made here, the first-join gift and the
 * command.
 */
package com.dalvilix.gulliverlite;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2960;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GulliverLite implements ModInitializer {
    public static final String MOD_ID = "gulliverlite";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);
    /**
     * Stays false until onInitialize runs, so any code reading it earlier sees Pehkui as absent.
     */
    public static boolean PEHKUI_LOADED = false;

    @Override
    public void onInitialize() {
        PEHKUI_LOADED = FabricLoader.getInstance().isModLoaded("pehkui");
        LOGGER.info("[GulliverLite] Pehkui loaded: {}", PEHKUI_LOADED);

        // The mod's own container is needed to register the built-in pack. If it cannot be found,
        // startup fails with an IllegalStateException rather than going on without the pack.
        ModContainer self = FabricLoader.getInstance().getModContainer(MOD_ID)
                .orElseThrow(() -> new IllegalStateException("Missing mod container for " + MOD_ID));
        ResourceManagerHelper.registerBuiltinResourcePack(
                new class_2960(MOD_ID, "ant_pockets_pack"),
                self,
                ResourcePackActivationType.DEFAULT_ENABLED
        );

        // Registry
        ModItems.registerAll();
        ModEffects.register();
        ModPotions.register();
        ModBrewing.register();
        ResetSizeCommand.register();

        // Networking
        Net.initServer();

        // Features
        MountBirdsHandler.register();
        ServerTickHandler.register();
        LilypadRaftHandler.register();
        RocketRideHandler.register();
        GuideBook.register();      // give-on-first-join + util
        GuideBookCommand.register(); // /gulliverguide + /glguide
        PickupHandler.register();
        SizeCommand.register();
        BigPlayerQoLHandler.register();
        FlowerHideHandler.register();
        HideyHomes.register();
        ModBlocks.register();
    }
}
