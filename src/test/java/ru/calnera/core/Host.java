package ru.calnera.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.server.dedicated.DedicatedServer;

/** The stand-in server on a fresh folder, as the README's start runs it; each test class has a JVM of its own. */
final class Host {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static File dir;
    private static DedicatedServer server;

    private Host() {}

    /** config: text of config/hitechcore.cfg, ranks: text of ranks.txt; null for none. */
    static void start(boolean client, String config, String ranks) throws Exception {
        dir = Files.createTempDirectory("hitech").toFile();
        if (config != null) write("config/hitechcore.cfg", config);
        if (ranks != null) write("ranks.txt", ranks);
        server = new DedicatedServer(dir, new PrintStream(OUT, true, "UTF-8"), client);
        server.start();
    }

    /** Stops the world and starts it again from its files. */
    static void restart() throws Exception {
        run("stop");
        server = new DedicatedServer(dir, new PrintStream(OUT, true, "UTF-8"), false);
        server.start();
    }

    static void write(String path, String text) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs console lines and gives what they printed. */
    static String run(String... lines) throws Exception {
        OUT.reset();
        for (String l : lines) server.line(l);
        return new String(OUT.toByteArray(), StandardCharsets.UTF_8);
    }
}
