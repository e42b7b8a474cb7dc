/*
 * STAND-IN for the lobby services the slider calls over HTTP (com.ralvetro.slidergame.retrofitclient
 * .SGAPIClient). The real lobby is not rebuilt: this one answers from what it is given.
 * POST /gamelist: the games added with addGame, as lobbyFeedObj.gamemetadata (and one category),
 * with brandDNS set to this server's url, so the later calls come back here.
 * GET /gameinit/{game}?ssoToken=..: BIO_COUNTRY and optInStatus given with setGameInit; starts the
 * token's session clock. 404 for a game not in the list, 401 without a token.
 * GET /rcpu/{game}?ssoToken=..: statusCode 55250 when setOpenElsewhere named the game; else the
 * reality-check message given with setRealityCheck (sessionTime = minutes since the token's game
 * init); else 204 (nothing to show).
 * POST /kpi/{game}: recorded, answers "OK".
 * Every request is recorded as "METHOD /path?query body" (getReceived).
 */
package lobby;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LobbyServer {

	/** The game server's "cannot open the game more than once" code. */
	public static final int GAME_OPEN_ELSEWHERE = 55250;

	private final HttpServer server;
	private final List<JsonObject> games = Collections.synchronizedList(new ArrayList<>());
	private final Map<String, Long> sessionStart = new ConcurrentHashMap<>();
	private final Set<String> openElsewhere = ConcurrentHashMap.newKeySet();
	private final List<String> received = Collections.synchronizedList(new ArrayList<>());
	private volatile String bioCountry;
	private volatile Object optInStatus;
	private volatile String realityCheck;

	/** Listens on 127.0.0.1:port (0 = any free port). */
	public static LobbyServer start(int port) throws IOException {
		return new LobbyServer(port);
	}

	private LobbyServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base URL, ending in '/'. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public List<String> getReceived() {
		return new ArrayList<>(received);
	}

	public void addGame(String game, String name, String provider) {
		JsonObject g = new JsonObject();
		g.addProperty("game", game);
		g.addProperty("name", name);
		g.addProperty("provider", provider);
		g.addProperty("sid", "sid-" + game);
		games.add(g);
	}

	/** optInStatus as the server sends it: a Boolean, a String such as "false", or null. */
	public void setGameInit(String bioCountry, Object optInStatus) {
		this.bioCountry = bioCountry;
		this.optInStatus = optInStatus;
	}

	/** The message the next reality-check calls answer with; null for none. */
	public void setRealityCheck(String message) {
		realityCheck = message;
	}

	public void setOpenElsewhere(String game, boolean open) {
		if (open) openElsewhere.add(game.toLowerCase());
		else openElsewhere.remove(game.toLowerCase());
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		received.add(ex.getRequestMethod() + " " + path + (query != null ? "?" + query : "") + (body.isEmpty() ? "" : " " + body));
		String[] parts = path.replaceAll("^/+", "").split("/");
		String op = parts[0];
		String game = parts.length > 1 ? parts[1] : null;
		Map<String, String> params = params(query);
		switch (op) {
			case "gamelist":
				if (!"POST".equals(ex.getRequestMethod())) send(ex, 405, "");
				else gameList(ex, body);
				break;
			case "gameinit":
				gameInit(ex, game, params.get("ssoToken"));
				break;
			case "rcpu":
				realityCheck(ex, game, params.get("ssoToken"));
				break;
			case "kpi":
				send(ex, 200, "\"OK\"");
				break;
			default:
				send(ex, 404, "");
		}
	}

	private void gameList(HttpExchange ex, String body) throws IOException {
		try {
			JsonParser.parseString(body).getAsJsonObject();
		} catch (RuntimeException e) {
			send(ex, 400, "");
			return;
		}
		JsonArray metadata = new JsonArray();
		JsonArray entries = new JsonArray();
		synchronized (games) {
			for (JsonObject g : games) {
				metadata.add(g.deepCopy());
				JsonObject entry = new JsonObject();
				entry.add("game", g.get("game"));
				entries.add(entry);
			}
		}
		JsonObject category = new JsonObject();
		category.addProperty("categoryid", "slider");
		category.addProperty("categoryname", "Slider");
		category.add("gamelist", entries);
		JsonArray categories = new JsonArray();
		categories.add(category);
		JsonObject feed = new JsonObject();
		feed.add("categories", categories);
		feed.add("gamemetadata", metadata);
		JsonObject r = new JsonObject();
		r.addProperty("status", "SUCCESS");
		r.addProperty("statusCode", 200);
		r.addProperty("brandDNS", url());
		r.add("lobbyFeedObj", feed);
		send(ex, 200, r.toString());
	}

	private boolean known(String game) {
		if (game == null) return false;
		synchronized (games) {
			for (JsonObject g : games) {
				if (g.get("game").getAsString().equalsIgnoreCase(game)) return true;
			}
		}
		return false;
	}

	private void gameInit(HttpExchange ex, String game, String token) throws IOException {
		if (token == null || token.isEmpty()) {
			send(ex, 401, "");
			return;
		}
		if (!known(game)) {
			send(ex, 404, "");
			return;
		}
		sessionStart.putIfAbsent(token, System.currentTimeMillis());
		JsonObject r = new JsonObject();
		if (optInStatus instanceof Boolean) r.addProperty("optInStatus", (Boolean) optInStatus);
		else if (optInStatus != null) r.addProperty("optInStatus", optInStatus.toString());
		r.addProperty("BIO_COUNTRY", bioCountry);
		r.addProperty("responsibleGamingURL", url() + "responsible-gaming");
		send(ex, 200, r.toString());
	}

	private void realityCheck(HttpExchange ex, String game, String token) throws IOException {
		if (token == null || token.isEmpty()) {
			send(ex, 401, "");
			return;
		}
		if (game != null && openElsewhere.contains(game.toLowerCase())) {
			JsonObject r = new JsonObject();
			r.addProperty("statusCode", GAME_OPEN_ELSEWHERE);
			r.addProperty("statusMsg", "The game is open in another session");
			send(ex, 200, r.toString());
			return;
		}
		String message = realityCheck;
		if (message == null) {
			send(ex, 204, "");
			return;
		}
		Long start = sessionStart.get(token);
		JsonObject hints = new JsonObject();
		hints.addProperty("usePollingHint", true);
		hints.addProperty("nextPollIntervalInSecs", "3600");
		JsonObject r = new JsonObject();
		r.addProperty("statusCode", 200);
		r.addProperty("featureName", "RCP");
		r.addProperty("operationType", "SHOW");
		r.addProperty("FeatureMessage", message);
		r.addProperty("KeepPlaying", "Keep playing");
		r.addProperty("CloseGame", "Leave game");
		r.addProperty("History", "History");
		r.addProperty("sessionTime", start == null ? 0 : (int) ((System.currentTimeMillis() - start) / 60000));
		r.add("pollingHints", hints);
		send(ex, 200, r.toString());
	}

	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<>();
		if (query == null) return params;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		if (status == 204) {
			ex.sendResponseHeaders(204, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
