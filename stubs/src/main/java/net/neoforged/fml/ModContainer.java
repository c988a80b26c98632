// Stand-in for the loader: a loaded mod, whose configs live in the config folder.
package net.neoforged.fml;

import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path gameDir;

    public ModContainer(final String modId, final Path gameDir) { this.modId = modId; this.gameDir = gameDir; }
    public String getModId() { return modId; }

    // Loads the file, writes back what the spec corrected, and hands it to the spec.
    public void registerConfig(final ModConfig.Type type, final ModConfigSpec spec, final String fileName) {
        final Path file = gameDir.resolve("config").resolve(fileName);
        file.getParent().toFile().mkdirs();
        final CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().sync().build();
        config.load();
        spec.acceptConfig(config);
        config.save();
    }
}
