/*
 * Mod entry point that creates the shared SchemManager, registers the schematic commands, several
 * other server commands and a buff, and hooks game events to block damage inside spawn-protected
 * squares. When an item-place event class exists, placement is blocked too. Each protection
 * listener reads the level, tile coordinates and acting client by reflection and asks SCHEM
 * whether that tile is protected. It cancels the event only when a client is found, and sends that
 * client at most one denial message per minute. Listeners read the static SCHEM, so init must run
 * before any of them fires.
 */
package com.quarizo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import necesse.engine.GameEventListener;
import necesse.engine.GameEvents;
import necesse.engine.commands.CommandsManager;
import necesse.engine.events.players.ObjectDamageEvent;
import necesse.engine.events.players.TileDamageEvent;
import necesse.engine.localization.message.StaticMessage;
import necesse.engine.modLoader.annotations.ModEntry;
import necesse.engine.network.server.ServerClient;
import necesse.engine.registries.BuffRegistry;
import necesse.level.maps.Level;

@ModEntry
public class SchemMod {

    /**
     * Static and assigned in init; the listeners below read it, and it is null until init runs.
     */
    public static SchemManager SCHEM;

    // Denial anti-spam (per authentication)
    private static final long CHAT_COOLDOWN_MS = 60_000L; // 1 minute
    /**
     * Maps a client's authentication value to the millisecond time of the last denial message sent
     * to that client.
     */
    private static final Map<Long, Long> lastMsg = new ConcurrentHashMap<>();

    public void init() {
        System.out.println("[EternalSchem] init (schem + spawn protect)");

        // Created before the commands and listeners are registered, so anything they trigger finds
        // the manager already in place.
        SCHEM = new SchemManager();
        SchemCommand.register();

        // Extra commands
        CommandsManager.registerServerCommand(new EgiveServerCommand());
        CommandsManager.registerServerCommand(new EregenServerCommand());

        // Invisibility
        BuffRegistry.registerBuff(InvisibleCommand.BUFF_ID, new InvisibleBuff());
        CommandsManager.registerServerCommand(new InvisibleCommand());

        // Protect against object damage (chests etc.)
        GameEvents.addListener(ObjectDamageEvent.class, new GameEventListener<ObjectDamageEvent>() {
            @Override
            public void onEvent(ObjectDamageEvent event) {
                Level level = getLevel(event);
                Integer tileX = getTileX(event);
                Integer tileY = getTileY(event);
                ServerClient sc = getServerClient(event);

                // An event whose level or coordinates cannot be read is let through rather than
                // cancelled.
                if (level == null || tileX == null || tileY == null) {
                    return;
                }
                if (!SchemMod.SCHEM.isInSpawnProtect(level, tileX, tileY)) {
                    return;
                }

                if (sc == null) {
                    return; // no client behind the damage: leave it alone
                }

                // 1 message per minute, but always cancel
                denyThrottled(sc);
                // Cancels the damage; this runs even when denyThrottled sent no message because of
                // the cooldown.
                event.preventDefault();
            }
        });

        // Protect against tile damage (mining)
        GameEvents.addListener(TileDamageEvent.class, new GameEventListener<TileDamageEvent>() {
            @Override
            public void onEvent(TileDamageEvent event) {
                // Same lookups, checks and order as the object damage listener, applied here to
                // tile damage.
                Level level = getLevel(event);
                Integer tileX = getTileX(event);
                Integer tileY = getTileY(event);
                ServerClient sc = getServerClient(event);

                if (level == null || tileX == null || tileY == null) {
                    return;
                }
                if (!SchemMod.SCHEM.isInSpawnProtect(level, tileX, tileY)) {
                    return;
                }

                if (sc == null) {
                    return; // no client behind the damage: leave it alone
                }

                // 1 message per minute, but always cancel
                denyThrottled(sc);
                event.preventDefault();
            }
        });

        // Optional: if ItemPlaceEvent exists, add it too (won't crash if missing)
        registerPlaceListener("necesse.engine.events.players.ItemPlaceEvent");
    }

    // --- Denial throttling: at most one message per cooldown, per authentication ---
    private static void denyThrottled(ServerClient client) {
        if (client == null) {
            return;
        }

        long auth = client.authentication;
        long now = System.currentTimeMillis();

        Long last = lastMsg.get(auth);
        // Sends when there is no record yet or the cooldown has passed. Denials at 0 ms and 59,999
        // ms produce one message; a third at 60,000 ms produces a second.
        if (last == null || (now - last) >= CHAT_COOLDOWN_MS) {
            // The timestamp is stored before sending, so a failed send still starts the cooldown.
            lastMsg.put(auth, now);
            denyImmediate(client, "This spawn area is protected.");
        }
    }

    private static void denyImmediate(ServerClient client, String msg) {
        try {
            if (client != null) {
                client.sendChatMessage(new StaticMessage(msg));
            }
        } catch (Throwable ignored) {
        }
    }

    // --- Reflection helpers (work across differently shaped event classes) ---
    private static ServerClient getServerClient(Object event) {
        try {
            Object o = event.getClass().getField("client").get(event);
            if (o instanceof ServerClient) {
                return (ServerClient) o;
            }
        } catch (Throwable ignored) {
        }

        try {
            Object o = event.getClass().getField("serverClient").get(event);
            if (o instanceof ServerClient) {
                return (ServerClient) o;
            }
        } catch (Throwable ignored) {
        }

        try {
            Object player = event.getClass().getField("player").get(event);
            if (player == null) {
                return null;
            }
            Object o = player.getClass().getMethod("getServerClient").invoke(player);
            if (o instanceof ServerClient) {
                return (ServerClient) o;
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Tries a public level field first, then a getLevel method. A value that is not a Level falls
     * through to the next attempt.
     */
    private static Level getLevel(Object event) {
        try {
            Object o = event.getClass().getField("level").get(event);
            if (o instanceof Level) {
                return (Level) o;
            }
        } catch (Throwable ignored) {
        }

        try {
            Object o = event.getClass().getMethod("getLevel").invoke(event);
            if (o instanceof Level) {
                return (Level) o;
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Reflection returns an int field as a boxed Integer, so the cast succeeds. A value of another
     * type throws and falls through to the method attempt, and null is returned when both fail.
     */
    private static Integer getTileX(Object event) {
        try {
            return (Integer) event.getClass().getField("tileX").get(event);
        } catch (Throwable ignored) {
        }
        try {
            return (Integer) event.getClass().getMethod("getTileX").invoke(event);
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static Integer getTileY(Object event) {
        try {
            return (Integer) event.getClass().getField("tileY").get(event);
        } catch (Throwable ignored) {
        }
        try {
            return (Integer) event.getClass().getMethod("getTileY").invoke(event);
        } catch (Throwable ignored) {
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerPlaceListener(String className) {
        try {
            // Class.forName throws when the class is absent; the catch below then skips
            // registration without failing init.
            Class<?> cls = Class.forName(className);
            GameEventListener<Object> listener = new GameEventListener<Object>() {
                @Override
                public void onEvent(Object event) {
                    ServerClient sc = getServerClient(event);
                    Level level = getLevel(event);
                    Integer tileX = getTileX(event);
                    Integer tileY = getTileY(event);

                    if (level == null || tileX == null || tileY == null) {
                        return;
                    }
                    if (!SCHEM.isInSpawnProtect(level, tileX, tileY)) {
                        return;
                    }
                    if (sc == null) {
                        return;
                    }

                    // throttle deny message, but always cancel
                    denyThrottled(sc);
                    // Tries preventDefault first and falls back to a cancel method. If neither
                    // exists, the event is left as it is.
                    try {
                        event.getClass().getMethod("preventDefault").invoke(event);
                    } catch (Throwable ignored) {
                        try {
                            event.getClass().getMethod("cancel").invoke(event);
                        } catch (Throwable ignored2) {
                        }
                    }
                }
            };
            // Raw casts are needed because the event class is only known at runtime.
            GameEvents.addListener((Class) cls, (GameEventListener) listener);
            System.out.println("[EternalSchem] Registered spawn-protect place listener: " + className);
        } catch (Throwable t) {
            // Any Throwable from the lookup or the registration ends up here, not only a missing
            // class.
            System.out.println("[EternalSchem] ItemPlaceEvent not found; skipping (" + className + ")");
        }
    }
}
