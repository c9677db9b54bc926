/*
 * Reads server settings from the private "config" SharedPreferences. Name and domain lists are
 * stored as JSON string arrays and decoded with Gson. Each group letter has a boolean switch that
 * defaults to false. Pelicula_modal_servidores uses the switches to decide which name lists take
 * part in its sorting.
 */
package com.ellavex.plus.Movies;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class Server_Manager {
    private static final String PREF_NAME = "config";
    private final SharedPreferences prefs;
    private final Gson gson;
    private final Type listType;

    public Server_Manager(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
        // The anonymous TypeToken keeps the List<String> type that erasure would drop, so Gson
        // decodes into strings.
        listType = new TypeToken<List<String>>() {}.getType();
    }

    /**
     * A stored value such as ["a","b"] decodes to a two-element list. A missing key returns an
     * immutable empty list instead of null.
     */
    private List<String> getList(String key) {
        String json = prefs.getString(key, null);
        if (json != null) {
            return gson.fromJson(json, listType);
        } else {
            return Collections.emptyList();
        }
    }

    public List<String> getNameServerD() {
        return getList("NAMESERVER_D");
    }

    public List<String> getNameServerV() {
        return getList("NAMESERVER_V");
    }

    public List<String> getNameServerF() {
        return getList("NAMESERVER_F");
    }

    public List<String> getNameServerW() {
        return getList("NAMESERVER_W");
    }

    public List<String> getNameServerL() {
        return getList("NAMESERVER_L");
    }

    public List<String> getDominiosD() {
        return getList("DOMINIOS_D");
    }

    public List<String> getDominiosV() {
        return getList("DOMINIOS_V");
    }

    public List<String> getDominiosF() {
        return getList("DOMINIOS_F");
    }

    public List<String> getDominiosW() {
        return getList("DOMINIOS_W");
    }

    public List<String> getDominiosL() {
        return getList("DOMINIOS_L");
    }

    /**
     * An absent key reads as false, so a group counts as disabled until its switch is stored as
     * true.
     */
    public boolean isServerDEnabled() {
        return prefs.getBoolean("SERVER_D", false);
    }

    public boolean isServerVEnabled() {
        return prefs.getBoolean("SERVER_V", false);
    }

    public boolean isServerFEnabled() {
        return prefs.getBoolean("SERVER_F", false);
    }

    public boolean isServerWEnabled() {
        return prefs.getBoolean("SERVER_W", false);
    }

    public boolean isServerLEnabled() {
        return prefs.getBoolean("SERVER_L", false);
    }


}
