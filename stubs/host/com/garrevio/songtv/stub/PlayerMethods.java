package com.garrevio.songtv.stub;

import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The song server stand-in's answers to the player's calls (SongApi.collect, getSongUrl,
 * getDownloadUrl), added to {@link SongServer}. A VIP song's addresses go only to a VIP user.
 */
final class PlayerMethods {

    private PlayerMethods() {
    }

    static void install(SongServer server) {
        // Content: whether the song is a favourite after the call
        server.on("Collect", form -> {
            String uid = server.client(form).get("Uid").getAsString();
            String songUid = song(server, form).get("Uid").getAsString();
            Set<String> favorites = server.favorites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
            if (Boolean.parseBoolean(form.get("Collect"))) {
                favorites.add(songUid);
            } else {
                favorites.remove(songUid);
            }
            return favorites.contains(songUid);
        });
        server.on("GetSongUrl", form -> address(server, form, "play"));
        server.on("GetDownloadUrl", form -> address(server, form, "download"));
    }

    private static JsonObject song(SongServer server, Map<String, String> form) throws SongServer.Failure {
        JsonObject song = server.song(form.get("SongUid"));
        if (song == null)
            throw new SongServer.Failure(2, "no song " + form.get("SongUid"));
        return song;
    }

    /** The song's video address, marked with the song and the use. */
    private static String address(SongServer server, Map<String, String> form, String use) throws SongServer.Failure {
        JsonObject client = server.client(form);
        JsonObject song = song(server, form);
        if (song.get("Vip").getAsInt() >= 1 && client.get("Vip").getAsInt() != 2)
            throw new SongServer.Failure(4, "VIP歌曲，请开通VIP");
        return song.get("Url").getAsString() + "?SongUid=" + song.get("Uid").getAsString() + "&" + use + "=1";
    }
}
