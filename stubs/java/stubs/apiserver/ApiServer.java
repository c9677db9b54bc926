// Stands in for the app's own HTTP API server, which Api_serie calls: every answer is computed
// from a JSON data file (format in stubs/README.md).
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public final class ApiServer {

    private final HttpServer server;
    private final JsonObject data;

    private ApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Loads the data file and serves it on 127.0.0.1:port (0 = a free port). */
    public static ApiServer start(File dataFile, int port) throws IOException {
        JsonObject data;
        try (FileReader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        ApiServer api = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), data);
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(new File(args[0]), Integer.parseInt(args[1])).url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 400;
        JsonElement answer = null;
        try {
            JsonObject req = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            answer = answer(exchange.getRequestURI().getPath() + "/" + req.get("query").getAsString(), req);
            status = answer == null ? 400 : answer.isJsonNull() ? 404 : 200;
        } catch (RuntimeException e) {
            // a body that isn't a JSON object with "query", or data the action can't use: 400
        }
        byte[] body = (status == 200 ? answer.toString() : "{\"error\":" + status + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to one action, JsonNull when what it names is missing, null for an unknown action. */
    private JsonElement answer(String action, JsonObject req) {
        JsonObject mundial = data.getAsJsonObject("mundial");
        switch (action) {
            case "/series/consultar_menu":
                return data.get("menu");
            case "/series/consultar_recientes":
                return recientes(str(req, "opcion"), req.get("offset").getAsInt(), str(req, "seccion"));
            case "/series/buscar_contenido":
                String nombre = str(req, "nombre").toLowerCase();
                String serie = str(req, "serie");
                return listing(filter(data.getAsJsonArray("contenido"), o -> str(o, "nombre").toLowerCase().contains(nombre)
                        && (serie.isEmpty() || str(o, "tipo").equalsIgnoreCase(serie))), 0, Integer.MAX_VALUE);
            case "/series/consultar_capitulos":
                return capitulos(str(req, "idserie"), str(req, "temporada"), req.get("offset").getAsInt(), str(req, "tipo"));
            case "/futbol/consultar_partidos":
                return page(data.getAsJsonArray("futbol"), req.get("offset").getAsInt(), 20);
            case "/mundial/consultar_partidos":
                return page(mundial.getAsJsonArray("partidos"), req.get("offset").getAsInt(), 20);
            case "/mundial/consultar_posiciones":
                return posiciones(mundial);
            case "/mundial/consultar_fase":
                String fase = str(req, "fase");
                return filter(mundial.getAsJsonArray("partidos"), p -> str(p, "Fase").equalsIgnoreCase(fase)
                        || fase.equalsIgnoreCase("Fase de Grupos") && str(p, "Fase").startsWith("Grupo"));
            case "/mundial/consultar_partidos_equipo":
                String equipo = str(req, "equipo");
                return filter(mundial.getAsJsonArray("partidos"),
                        p -> str(p, "Local").equalsIgnoreCase(equipo) || str(p, "Visitante").equalsIgnoreCase(equipo));
            case "/mundial/detalle_partido":
                List<JsonElement> found = filter(mundial.getAsJsonArray("partidos"), p -> str(p, "ID").equals(str(req, "idPartido"))).asList();
                return found.isEmpty() ? JsonNull.INSTANCE : found.get(0);
            default:
                return null;
        }
    }

    /**
     * Newest items of one type, ten per page. The type comes from opcion ("peliculasfull",
     * "TOPPELICULAS", "CSERIES"...); the order or filter from the section, or "TOP10" for a TOP option.
     */
    private JsonArray recientes(String opcion, int offset, String seccion) {
        String tipo = opcion.replaceFirst("^(TOP|C)|full$", "").toUpperCase().replaceFirst("S$", "");
        String s = opcion.startsWith("TOP") ? "TOP10" : seccion.toUpperCase();
        List<JsonElement> items = filter(data.getAsJsonArray("contenido"), o -> str(o, "tipo").equals(tipo)).asList();
        items.sort(Comparator.comparing((JsonElement o) -> str(o, "fecha")).reversed());
        if (s.equals("TOP10") || s.equals("TENDENCIAS")) {
            items.sort(Comparator.comparingInt((JsonElement o) -> o.getAsJsonObject().get("vistas").getAsInt()).reversed());
        } else if (s.equals("JOYAS")) {
            items.sort(Comparator.comparing(o -> str(o, "nombre")));
        } else if (!s.equals("RECIENTES") && !s.equals("S")) {
            items.removeIf(o -> !o.getAsJsonObject().getAsJsonArray("categorias").contains(new JsonPrimitive(s)));
        }
        return listing(items, offset, 10);
    }

    /** Items as listed: without their seasons, with "status" for the catalogue. */
    private static JsonArray listing(Iterable<JsonElement> items, int offset, int size) {
        JsonArray out = new JsonArray();
        for (JsonElement item : page(items, offset, size)) {
            JsonObject o = item.getAsJsonObject().deepCopy();
            o.remove("temporadas");
            if (o.has("estadoserie")) o.add("status", o.get("estadoserie"));
            out.add(o);
        }
        return out;
    }

    /** Episodes of one season, ten per page; server maps are sent as JSON text, as a database column would. */
    private JsonElement capitulos(String idserie, String temporada, int offset, String tipo) {
        List<JsonElement> serie = filter(data.getAsJsonArray("contenido"),
                o -> str(o, "id").equals(idserie) && str(o, "tipo").equals(tipo)).asList();
        if (serie.isEmpty() || !serie.get(0).getAsJsonObject().getAsJsonObject("temporadas").has(temporada)) {
            return JsonNull.INSTANCE;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : page(serie.get(0).getAsJsonObject().getAsJsonObject("temporadas").getAsJsonArray(temporada), offset, 10)) {
            JsonObject cap = e.getAsJsonObject().deepCopy();
            cap.addProperty("temporada", temporada);
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getValue().isJsonObject()) cap.addProperty(f.getKey(), f.getValue().toString());
            }
            out.add(cap);
        }
        return out;
    }

    /** Standings by group letter, from the group matches that have a score. */
    private static JsonObject posiciones(JsonObject mundial) {
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonElement e : mundial.getAsJsonArray("equipos")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            for (String k : new String[] {"pj", "pg", "pe", "pp", "gf", "gc", "gd", "pts"}) {
                t.addProperty(k, 0);
            }
            for (JsonElement p : mundial.getAsJsonArray("partidos")) {
                String gl = str(p, "GL"), gv = str(p, "GV");
                boolean local = str(p, "Local").equals(str(t, "nombre"));
                if (!str(p, "Fase").equalsIgnoreCase("Grupo " + str(t, "grupo")) || !gl.matches("\\d+") || !gv.matches("\\d+")
                        || !local && !str(p, "Visitante").equals(str(t, "nombre"))) {
                    continue;
                }
                int gf = Integer.parseInt(local ? gl : gv), gc = Integer.parseInt(local ? gv : gl);
                add(t, "pj", 1);
                add(t, gf > gc ? "pg" : gf == gc ? "pe" : "pp", 1);
                add(t, "gf", gf);
                add(t, "gc", gc);
                add(t, "gd", gf - gc);
                add(t, "pts", gf > gc ? 3 : gf == gc ? 1 : 0);
            }
            groups.computeIfAbsent(str(t, "grupo"), g -> new ArrayList<>()).add(t);
        }
        JsonObject out = new JsonObject();
        groups.forEach((g, teams) -> {
            teams.sort(Comparator.comparingInt((JsonObject t) -> t.get("pts").getAsInt())
                    .thenComparingInt(t -> t.get("gd").getAsInt()).thenComparingInt(t -> t.get("gf").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            teams.forEach(list::add);
            out.add(g, list);
        });
        return out;
    }

    private static void add(JsonObject o, String key, int n) {
        o.addProperty(key, o.get(key).getAsInt() + n);
    }

    private static JsonArray page(Iterable<JsonElement> items, int offset, int size) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : items) {
            if (i++ >= offset && out.size() < size) out.add(e);
        }
        return out;
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonElement> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (keep.test(e)) out.add(e);
        }
        return out;
    }

    /** A field as text, "" when missing or null. */
    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
