package com.quarizo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import necesse.engine.commands.PermissionLevel;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;

/**
 * Cross-version permission helpers for Necesse servers.
 * Works across versions even if API names change (reflection + fallbacks).
 */
public final class PermissionsUtil {
    private PermissionsUtil() {}

    /**
     * Returns true if the client has at least the given PermissionLevel.
     * Order of attempts:
     *  1) ServerClient#hasPermission(PermissionLevel)
     *  2) ServerClient#getPermissionLevel() >= required (by level value)
     *  3) ServerClient#permissionLevel >= required (field)
     *  4) Server#getPermissionLevel(ServerClient) >= required
     *  5) Server ownership: isServerOwner(ServerClient), isHost(ServerClient),
     *        getOwnerClient(), getHostClient(), getOwner()
     *  6) ServerClient flags: isServerOwner(), isOwner(), isAdmin()
     */
    public static boolean hasAtLeast(ServerClient sc, PermissionLevel required) {
        // A null client or level never passes.
        if (sc == null || required == null) return false;

        // 1) ServerClient.hasPermission(PermissionLevel)
        try {
            Method m = sc.getClass().getMethod("hasPermission", PermissionLevel.class);
            Object r = m.invoke(sc, required);
            // Any Boolean answer ends the search, even false. Later sources are tried only when a
            // call throws or returns a non-Boolean.
            if (r instanceof Boolean) return (Boolean) r;
        } catch (Throwable ignored) {}

        // 2) ServerClient.getPermissionLevel() >= required
        try {
            Method m = sc.getClass().getMethod("getPermissionLevel");
            Object pl = m.invoke(sc);
            if (pl instanceof PermissionLevel) {
                PermissionLevel have = (PermissionLevel) pl;
                // Numeric levels are compared, so any level at or above the required one satisfies
                // it.
                return have.getLevel() >= required.getLevel();
            }
        } catch (Throwable ignored) {}

        // 3) ServerClient.permissionLevel field
        try {
            Field f = sc.getClass().getField("permissionLevel");
            Object pl = f.get(sc);
            if (pl instanceof PermissionLevel) {
                PermissionLevel have = (PermissionLevel) pl;
                return have.getLevel() >= required.getLevel();
            }
        } catch (Throwable ignored) {}

        // 4) Server#getPermissionLevel(ServerClient)
        Server srv = sc.getServer();
        // Steps 4 and 5 need a server; without one, only the client's own flags below are
        // consulted.
        if (srv != null) {
            try {
                Method m = srv.getClass().getMethod("getPermissionLevel", ServerClient.class);
                Object pl = m.invoke(srv, sc);
                if (pl instanceof PermissionLevel) {
                    PermissionLevel have = (PermissionLevel) pl;
                    return have.getLevel() >= required.getLevel();
                }
            } catch (Throwable ignored) {}

            // 5) Server ownership flags for the given ServerClient
            if (callBool(srv, "isServerOwner", ServerClient.class, sc)) return true;
            // Owner and host answers grant every required level, including levels above admin.
            if (callBool(srv, "isHost",        ServerClient.class, sc)) return true;

            // ALSO accept if sc ends up being the same object your server considers its host/owner
            if (sameObject(srv, "getOwnerClient", sc)) return true;
            // This is an identity match: the getter must return this exact ServerClient instance,
            // not an equal one.
            if (sameObject(srv, "getHostClient",  sc)) return true;
            if (sameObject(srv, "getOwner",       sc)) return true;
        }

        // 6) ServerClient ownership flags (no args)
        if (callBool(sc, "isServerOwner")) return true;
        if (callBool(sc, "isOwner"))       return true;
        // isAdmin only counts when the requirement is admin or lower, so it cannot satisfy OWNER
        // or SERVER.
        if (required.getLevel() <= PermissionLevel.ADMIN.getLevel() && callBool(sc, "isAdmin")) return true;

        return false;
    }

    /** Convenience: admin or owner */
    public static boolean isAdminOrOwner(ServerClient sc) {
        // Each call reruns the whole lookup chain. The later two checks only matter when a source
        // answers per level instead of by ordering.
        return hasAtLeast(sc, PermissionLevel.ADMIN)
                || hasAtLeast(sc, PermissionLevel.OWNER)
                || hasAtLeast(sc, PermissionLevel.SERVER);
    }

    // ---- internal small helpers ----
    private static boolean callBool(Object target, String method) {
        try {
            Method m = target.getClass().getMethod(method);
            Object r = m.invoke(target);
            // A missing method, a null or non-Boolean result, and any thrown error all read as
            // false.
            return (r instanceof Boolean) && ((Boolean) r);
        } catch (Throwable ignore) { return false; }
    }
    private static boolean callBool(Object target, String method, Class<?> pType, Object arg) {
        try {
            Method m = target.getClass().getMethod(method, pType);
            Object r = m.invoke(target, arg);
            return (r instanceof Boolean) && ((Boolean) r);
        } catch (Throwable ignore) { return false; }
    }
    private static boolean sameObject(Object target, String getterNoArgs, Object expect) {
        try {
            Method m = target.getClass().getMethod(getterNoArgs);
            Object r = m.invoke(target);
            // A null result never matches here, because hasAtLeast has already rejected a null
            // client.
            return r == expect;
        } catch (Throwable ignore) { return false; }
    }
}
