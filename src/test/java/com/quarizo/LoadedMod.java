package com.quarizo;

import java.nio.file.Files;
import java.nio.file.Paths;

import standin.ConsoleServer;

/** The console server with the mod loaded once for the whole run, as the game's registries are static. */
final class LoadedMod {
    /**
     * Built on first use of the class, so every test shares one server and whatever state earlier
     * tests left.
     */
    static final ConsoleServer CONSOLE = load();

    private static ConsoleServer load() {
        try {
            // A zone left by an earlier run would be loaded by init.
            Files.deleteIfExists(Paths.get("schem_spawnprotect.txt"));
            return new ConsoleServer("com.quarizo.SchemMod");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types the lines in the console, in order, and gives back all it printed. */
    static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(CONSOLE.run(line));
        }
        return out.toString();
    }

    static int count(String text, String part) {
        // Quoting makes the part literal, and -1 keeps trailing empty pieces so a match at the end
        // still counts: count("a.b.", ".") splits into 3 pieces, giving 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
