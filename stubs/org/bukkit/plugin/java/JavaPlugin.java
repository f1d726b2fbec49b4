// Stand-in for Bukkit's JavaPlugin: a plug-in's data folder, its config.yml and the methods a server calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private Server server;
    private File dataFolder;
    private ConfigurationSection config;

    public void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if(file.exists()) return;
        try(InputStream in = getClass().getResourceAsStream("/config.yml")) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Unlike Bukkit, which falls back to the bundled config.yml as defaults, here a key missing
     * from the file gives null, and a read error leaves an empty section.
     */
    public void reloadConfig() {
        Map<String, Object> values = null;
        try(InputStream in = Files.newInputStream(new File(dataFolder, "config.yml").toPath())) {
            values = new Yaml().load(in);
        } catch(IOException e) {
            e.printStackTrace();
        }
        config = new ConfigurationSection(values == null ? Map.of() : values);
    }

    public ConfigurationSection getConfig() {
        if(config == null) reloadConfig();
        return config;
    }
}
