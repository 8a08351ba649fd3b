// Stand-in for Minecraft 1.7.10's net.minecraft.server.management.UserListBansEntry: who is banned, by whom, why and until when.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.util.Date;

public class UserListBansEntry {
    final String uuid, name, source, reason;
    final long created;
    final Long expires;

    /**
     * Null created, source or reason get no defaults; the game uses now, "(Unknown)" and "Banned
     * by an operator."
     */
    public UserListBansEntry(GameProfile profile, Date created, String source, Date expires, String reason) {
        uuid = profile.getId().toString();
        name = profile.getName();
        this.created = created.getTime();
        this.source = source;
        this.expires = expires == null ? null : expires.getTime();
        this.reason = reason;
    }

    boolean expired() { return expires != null && expires < System.currentTimeMillis(); }

    @Override
    public String toString() { return "You are banned from this server! Reason: " + reason + (expires == null ? "" : ". Your ban will be removed on " + new Date(expires)); }
}
