/*
 * Stand-in for the app's one web service (the hosts scores-api.example, livescore.example,
 * matchcenter.example, ... all stand for it), plus a plain stand-in for the few Twitter sign-in
 * calls twitter4j makes (oauth/request_token, oauth/authorize, oauth/access_token,
 * 1.1/account/verify_credentials.json) for any consumer key.
 *
 * Start it from the project folder: java stubs/server/ScoresServer.java
 * It listens on 127.0.0.1 port 80, and port 443 with TLS, where alone the SOAP service answers, and
 * answers by path, whatever the host (stubs/hosts maps the hosts to this machine). The TLS key and
 * its self-signed certificate are made with the JDK's keytool into target/stand-in-tls.p12 when
 * that file is missing; the pom gives that file to the tests as their trust store. It works on the small data set in stubs/data, whose matches are dated
 * relative to the day it runs (Riyadh time): the GET pages compute JSON arrays from it and the
 * request's parameters, the SOAP operations (ScoreServices.asmx?op=NAME) answer one JSON object in
 * a SOAP envelope, and what is posted (users, votes, comments, profiles, alert settings) is kept
 * in memory until the server stops. Any .png/.jpg path (team icons, league and news images,
 * video thumbnails, profile pictures) answers a small generated picture coloured by its id, or the
 * photo a user stored with EditProfile.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ScoresServer {

	static final ZoneOffset RIYADH = ZoneOffset.ofHours(3);
	static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
	static final String SERVICE = "http://www.scores-api.example";
	static final String TWITTER_CALLBACK = "x-oauthflow-linkedin://calback";
	static final SecureRandom RANDOM = new SecureRandom();

	record Champ(String id, String ar, String en, int priority) {}
	record Team(String id, String ar, String en, String champ) {}
	record Match(String id, String champ, int day, String time, String home, String away, int status, int minute, String stadium) {}
	record Event(String match, String team, int minute, String code, String player) {}
	record Standing(String champ, String group, String team, int[] values) {}
	record News(String id, String kind, String champ, String team, int hoursAgo, String title, String text) {}
	record Video(String id, String type, String link, String champ, String team, String match, int hoursAgo, String title) {}
	record Transfer(String id, String player, String from, String to, String price, String kind, int daysAgo) {}
	record Comment(String user, String text, long time) {}
	record TwitterAccount(long id, String screenName, String name) {}

	static class User {
		String id, socialId, name, photo;
	}

	// the data set, read once
	static final Map<String, Champ> champs = new LinkedHashMap<>();
	static final Map<String, Team> teams = new LinkedHashMap<>();
	static final Map<String, Match> matches = new LinkedHashMap<>();
	static final List<Event> events = new ArrayList<>();
	static final List<Standing> standings = new ArrayList<>();
	static final List<News> news = new ArrayList<>();
	static final List<Video> videos = new ArrayList<>();
	static final List<Transfer> transfers = new ArrayList<>();

	// what is posted, kept in memory (guarded by STATE)
	static final Object STATE = new Object();
	static final Map<String, User> users = new LinkedHashMap<>();
	static final Map<String, List<Comment>> comments = new HashMap<>();
	static final Map<String, Map<String, String>> votes = new HashMap<>(); // match -> user -> team
	static final Map<String, String[]> alertSettings = new HashMap<>(); // device|id_type|fav_id -> switches
	static final Map<String, byte[]> photos = new HashMap<>(); // path -> JPEG
	static final Map<String, TwitterAccount> twitterAccounts = new LinkedHashMap<>();
	static final Map<String, String[]> requestTokens = new HashMap<>(); // token -> secret, callback, verifier, screen name
	static final Map<String, TwitterAccount> accessTokens = new HashMap<>();
	static int photoCount = 0;

	static final Path TLS_STORE = Path.of("target", "stand-in-tls.p12");
	static final String TLS_PASSWORD = "stand-in";

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		load(Path.of(args.length > 0 ? args[0] : "stubs/data"));
		// the TLS listener first: the tests wait for port 80, and then may call https at once
		HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", args.length > 2 ? Integer.parseInt(args[2]) : 443), 50);
		secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 80), 50);
		for (HttpServer s : new HttpServer[] { secure, server }) {
			s.createContext("/", ScoresServer::handle);
			s.setExecutor(Executors.newFixedThreadPool(16));
			s.start();
			System.out.println("ScoresServer listening on " + s.getAddress());
		}
	}

	/** The TLS context of target/stand-in-tls.p12, made with keytool for the service's hosts when missing. */
	static SSLContext tls() throws Exception {
		if (!Files.exists(TLS_STORE)) {
			Files.createDirectories(TLS_STORE.getParent());
			Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
					"-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=scores-api.example", "-ext", "SAN=dns:scores-api.example,dns:www.scores-api.example",
					"-storetype", "PKCS12", "-keystore", TLS_STORE.toString(), "-storepass", TLS_PASSWORD).inheritIO().start();
			if (keytool.waitFor() != 0) throw new IOException("keytool could not make " + TLS_STORE);
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(TLS_STORE)) {
			store.load(in, TLS_PASSWORD.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, TLS_PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	// ---------------------------------------------------------------- data set

	static List<String[]> read(Path dir, String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(dir.resolve(file), StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				rows.add(line.split("\\|", -1));
			}
		}
		return rows;
	}

	static int num(String s) {
		return s.isBlank() ? 0 : Integer.parseInt(s.trim());
	}

	static void load(Path dir) throws IOException {
		for (String[] r : read(dir, "championships.txt")) champs.put(r[0], new Champ(r[0], r[1], r[2], num(r[3])));
		for (String[] r : read(dir, "teams.txt")) teams.put(r[0], new Team(r[0], r[1], r[2], r[3]));
		for (String[] r : read(dir, "matches.txt")) {
			matches.put(r[0], new Match(r[0], r[1], num(r[2]), r[3], r[4], r[5], num(r[6]), num(r[7]), r[8]));
		}
		for (String[] r : read(dir, "events.txt")) events.add(new Event(r[0], r[1], num(r[2]), r[3], r[4]));
		events.sort(Comparator.comparingInt(Event::minute));
		for (String[] r : read(dir, "standings.txt")) {
			int[] v = new int[6];
			for (int i = 0; i < 6; i++) v[i] = num(r[3 + i]);
			standings.add(new Standing(r[0], r[1], r[2], v));
		}
		for (String[] r : read(dir, "news.txt")) news.add(new News(r[0], r[1], r[2], r[3], num(r[4]), r[5], r[6]));
		news.sort(Comparator.comparingInt(News::hoursAgo));
		for (String[] r : read(dir, "videos.txt")) videos.add(new Video(r[0], r[1], r[2], r[3], r[4], r[5], num(r[6]), r[7]));
		videos.sort(Comparator.comparingInt(Video::hoursAgo));
		for (String[] r : read(dir, "transfers.txt")) transfers.add(new Transfer(r[0], r[1], r[2], r[3], r[4], r[5], num(r[6])));
		transfers.sort(Comparator.comparingInt(Transfer::daysAgo));
		for (String[] r : read(dir, "users.txt")) {
			User u = new User();
			u.id = r[0];
			u.socialId = r[1];
			u.name = r[2];
			u.photo = SERVICE + "/image/profiles/" + r[0] + ".jpg";
			users.put(u.id, u);
		}
		long now = System.currentTimeMillis();
		for (String[] r : read(dir, "comments.txt")) {
			comments.computeIfAbsent(r[0], k -> new ArrayList<>()).add(new Comment(r[1], r[3], now - num(r[2]) * 60000L));
		}
		for (String[] r : read(dir, "votes.txt")) votes.computeIfAbsent(r[0], k -> new LinkedHashMap<>()).put(r[1], r[2]);
		for (String[] r : read(dir, "twitter.txt")) twitterAccounts.put(r[1], new TwitterAccount(Long.parseLong(r[0]), r[1], r[2]));
	}

	// ---------------------------------------------------------------- HTTP

	static void handle(HttpExchange ex) throws IOException {
		int code = 500;
		try {
			String path = ex.getRequestURI().getRawPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				q.putAll(params(new String(body, StandardCharsets.UTF_8)));
			}
			String lower = path.toLowerCase();
			String page = lower.substring(lower.lastIndexOf('/') + 1);
			if (lower.matches(".*\\.(png|jpe?g|gif)") || lower.contains("/thumbnail/video/")) {
				code = image(ex, path);
				return;
			}
			Object reply;
			switch (page) {
				case "getmatchlist.aspx" -> reply = matchList(q);
				case "getmatch_dt.aspx" -> reply = matchDetails(q);
				case "getnewstandings.aspx" -> reply = standings(param(q, "championid"));
				case "getvideolist.aspx" -> reply = videoList(q);
				case "getnewslist.aspx" -> reply = newsList(q, "news");
				case "getsaudinewslist.aspx" -> reply = newsList(q, "saudi");
				case "gettopnewsteamslist.aspx" -> reply = topNews(q);
				case "gettransferlist.aspx" -> reply = transferList(q);
				case "getallchampionlist.aspx" -> reply = championList();
				case "getchampionteamslist.aspx" -> reply = championTeams();
				case "teampreviousmatch.aspx" -> reply = previousMatches(param(q, "teamid"));
				case "scoreservices.asmx" -> {
					// the operations carry users' names, photos and comments: TLS only
					if (!(ex instanceof HttpsExchange)) {
						code = 403;
						send(ex, 403, "text/plain; charset=utf-8", "ScoreServices.asmx is served over https only".getBytes());
						return;
					}
					code = 200;
					send(ex, 200, "text/xml; charset=utf-8", soap(q, body));
					return;
				}
				case "request_token", "authorize", "authenticate", "access_token", "verify_credentials.json" -> {
					code = twitter(ex, page, q);
					return;
				}
				default -> {
					code = 404;
					send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes());
					return;
				}
			}
			code = 200;
			send(ex, 200, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
			ex.close();
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
	}

	/** Query or form parameters; empty pieces (the app writes "&&championId=") are skipped. */
	static Map<String, String> params(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw == null) return q;
		for (String piece : raw.split("&")) {
			if (piece.isEmpty()) continue;
			int eq = piece.indexOf('=');
			String key = eq < 0 ? piece : piece.substring(0, eq);
			String value = eq < 0 ? "" : piece.substring(eq + 1);
			q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return q;
	}

	/** A parameter by name, whatever its case (the app writes teamid, teamID and teamId); "" when absent. */
	static String param(Map<String, String> q, String name) {
		for (Map.Entry<String, String> e : q.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) return e.getValue().trim();
		}
		return "";
	}

	/** Rows from..to of the list, 1-based and inclusive (all rows when from/to are missing). */
	static <T> List<T> page(List<T> list, Map<String, String> q) {
		int from = Math.max(1, param(q, "from").isEmpty() ? 1 : Integer.parseInt(param(q, "from")));
		int to = param(q, "to").isEmpty() ? list.size() : Math.min(list.size(), Integer.parseInt(param(q, "to")));
		return from > to ? new ArrayList<>() : list.subList(from - 1, to);
	}

	// ---------------------------------------------------------------- matches

	static LocalDateTime kickOff(Match m) {
		if (m.time().equals("-")) {
			return LocalDateTime.now(RIYADH).withSecond(0).withNano(0).minusMinutes(m.minute() + (m.status() == 2 ? 15 : 0));
		}
		return LocalDate.now(RIYADH).plusDays(m.day()).atTime(LocalTime.parse(m.time()));
	}

	static int goals(Match m, String team) {
		int n = 0;
		for (Event e : events) {
			if (e.match().equals(m.id()) && e.team().equals(team) && e.code().equalsIgnoreCase("g")) n++;
		}
		return n;
	}

	/** One match row; kick-off shown in the given zone. Statuses 1 and 2 show the minute, 3 "انتهت". */
	static Map<String, Object> matchRow(Match m, ZoneOffset zone) {
		Champ c = champs.get(m.champ());
		Team h = teams.get(m.home()), a = teams.get(m.away());
		LocalDateTime at = kickOff(m).atOffset(RIYADH).withOffsetSameInstant(zone).toLocalDateTime();
		String current = switch (m.status()) {
			case 0 -> at.format(TIME);
			case 3 -> "انتهت";
			default -> m.minute() + "'";
		};
		return row("matchID", m.id(), "LID", m.champ(), "LAr", c.ar(), "LEn", c.en(), "hTID", m.home(), "hTar", h.ar(), "hT", h.en(),
				"aTID", m.away(), "aTar", a.ar(), "aT", a.en(), "hS", String.valueOf(goals(m, m.home())),
				"aS", String.valueOf(goals(m, m.away())), "status", String.valueOf(m.status()), "current", current,
				"date", at.format(DATE_TIME), "stdAr", m.stadium());
	}

	static List<Object> matchList(Map<String, String> q) {
		String day = param(q, "day").toLowerCase(), champ = param(q, "championId");
		List<Match> found = new ArrayList<>();
		for (Match m : matches.values()) {
			boolean inDay = switch (day) {
				case "yesterday" -> m.day() == -1;
				case "today" -> m.day() == 0;
				case "tomorrow" -> m.day() == 1;
				case "live" -> m.status() == 1 || m.status() == 2;
				default -> false;
			};
			if (inDay && (champ.isEmpty() || champ.equals(m.champ()))) found.add(m);
		}
		found.sort(Comparator.comparingInt((Match m) -> Integer.parseInt(m.champ())).thenComparing(ScoresServer::kickOff).thenComparing(Match::id));
		List<Object> rows = new ArrayList<>();
		for (Match m : found) rows.add(matchRow(m, RIYADH));
		return rows;
	}

	/** The offset the app sends as hur ("+03.00", "-05.30", or a zone name); "" is GMT. */
	static ZoneOffset zone(String hur) {
		Matcher m = Pattern.compile("([+-]?)(\\d{1,2})(?:[.:](\\d{2}))?").matcher(hur);
		if (m.matches()) {
			int minutes = Integer.parseInt(m.group(2)) * 60 + (m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
			return ZoneOffset.ofTotalSeconds((m.group(1).equals("-") ? -minutes : minutes) * 60);
		}
		try {
			return hur.isEmpty() ? ZoneOffset.UTC : ZoneId.of(hur, ZoneId.SHORT_IDS).getRules().getOffset(Instant.now());
		} catch (Exception e) {
			return RIYADH;
		}
	}

	/** The match with its events: {"teamId":[[minute, code, player], ...], ...} for both teams. */
	static List<Object> matchDetails(Map<String, String> q) {
		Match m = matches.get(param(q, "matchid"));
		List<Object> rows = new ArrayList<>();
		if (m == null) return rows;
		Map<String, Object> match = matchRow(m, zone(param(q, "hur")));
		Map<String, Object> byTeam = new LinkedHashMap<>();
		for (String team : new String[] { m.home(), m.away() }) {
			List<Object> list = new ArrayList<>();
			for (Event e : events) {
				if (e.match().equals(m.id()) && e.team().equals(team)) list.add(List.of(String.valueOf(e.minute()), e.code(), e.player()));
			}
			byTeam.put(team, list);
		}
		match.put("events", byTeam);
		rows.add(match);
		return rows;
	}

	/** The table: the stored one plus every finished match, ranked by points, goal difference, goals. */
	static List<Object> standings(String champ) {
		Map<String, Standing> table = new LinkedHashMap<>();
		for (Standing s : standings) {
			if (s.champ().equals(champ)) table.put(s.team(), new Standing(s.champ(), s.group(), s.team(), s.values().clone()));
		}
		for (Match m : matches.values()) {
			if (!m.champ().equals(champ) || m.status() != 3) continue;
			int hg = goals(m, m.home()), ag = goals(m, m.away());
			add(table.get(m.home()), hg, ag);
			add(table.get(m.away()), ag, hg);
		}
		List<Standing> sorted = new ArrayList<>(table.values());
		sorted.sort(Comparator.comparing(Standing::group).thenComparing(s -> -points(s)).thenComparing(s -> -(s.values()[4] - s.values()[5]))
				.thenComparing(s -> -s.values()[4]));
		List<Object> rows = new ArrayList<>();
		int position = 0;
		String group = null;
		for (Standing s : sorted) {
			position = s.group().equals(group) ? position + 1 : 1;
			group = s.group();
			int[] v = s.values();
			rows.add(row("group_Id", s.group(), "league_Id", champ, "position", String.valueOf(position),
					"Team_Id", s.team(), "Team_Name", teams.get(s.team()).ar(), "gp", String.valueOf(v[0]),
					"w", String.valueOf(v[1]), "d", String.valueOf(v[2]), "l", String.valueOf(v[3]), "gs", String.valueOf(v[4]),
					"ga", String.valueOf(v[5]), "gd", String.valueOf(v[4] - v[5]), "p", String.valueOf(points(s))));
		}
		return rows;
	}

	static void add(Standing s, int scored, int conceded) {
		if (s == null) return;
		int[] v = s.values();
		v[0]++;
		v[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
		v[4] += scored;
		v[5] += conceded;
	}

	static int points(Standing s) {
		return s.values()[1] * 3 + s.values()[2];
	}

	/** The team's finished matches, newest first. */
	static List<Object> previousMatches(String team) {
		List<Match> found = new ArrayList<>();
		for (Match m : matches.values()) {
			if (m.status() == 3 && (m.home().equals(team) || m.away().equals(team))) found.add(m);
		}
		found.sort(Comparator.comparing(ScoresServer::kickOff).reversed());
		List<Object> rows = new ArrayList<>();
		for (Match m : found) rows.add(matchRow(m, RIYADH));
		return rows;
	}

	// ---------------------------------------------------------------- news, videos, transfers, leagues

	static String ago(long hours) {
		return LocalDateTime.now(RIYADH).minusHours(hours).format(DATE_TIME);
	}

	static Map<String, Object> newsRow(News n) {
		return row("id", n.id(), "championID", n.champ(), "teamID", n.team(), "title", n.title(),
				"description", n.text(), "image", "http://scores-api.example/image/news/" + n.id() + ".jpg",
				"date_and_time", ago(n.hoursAgo()));
	}

	/** News (or Saudi news), newest first, optionally of one team or one championship. */
	static List<Object> newsList(Map<String, String> q, String kind) {
		String team = param(q, "teamid"), champ = param(q, "championId");
		List<News> found = new ArrayList<>();
		for (News n : news) {
			if (n.kind().equals(kind) && (team.isEmpty() || team.equals(n.team())) && (champ.isEmpty() || champ.equals(n.champ()))) found.add(n);
		}
		List<Object> rows = new ArrayList<>();
		for (News n : page(found, q)) rows.add(newsRow(n));
		return rows;
	}

	/** The newest `top` news of either team of a match. */
	static List<Object> topNews(Map<String, String> q) {
		String home = param(q, "htid"), away = param(q, "atid");
		int top = param(q, "top").isEmpty() ? 5 : Integer.parseInt(param(q, "top"));
		List<Object> rows = new ArrayList<>();
		for (News n : news) {
			if (rows.size() < top && n.kind().equals("news") && (n.team().equals(home) || n.team().equals(away))) rows.add(newsRow(n));
		}
		return rows;
	}

	/** Videos, newest first, optionally of one match, one team (its own or its matches') or one championship. */
	static List<Object> videoList(Map<String, String> q) {
		String match = param(q, "matchId"), team = param(q, "teamId"), champ = param(q, "championId");
		List<Object> rows = new ArrayList<>();
		List<Video> found = new ArrayList<>();
		for (Video v : videos) {
			Match m = matches.get(v.match());
			boolean ofTeam = team.equals(v.team()) || (m != null && (team.equals(m.home()) || team.equals(m.away())));
			if ((match.isEmpty() || match.equals(v.match())) && (team.isEmpty() || ofTeam) && (champ.isEmpty() || champ.equals(v.champ()))) found.add(v);
		}
		for (Video v : page(found, q)) {
			rows.add(row("id", v.id(), "video_type", v.type(), "videoLink", v.link(), "championID", v.champ(),
					"teamID", v.team(), "matchID", v.match(), "title", v.title(), "date_and_time", ago(v.hoursAgo())));
		}
		return rows;
	}

	/** Transfers, newest first, optionally to or from one team or one championship. */
	static List<Object> transferList(Map<String, String> q) {
		String team = param(q, "teamid"), champ = param(q, "championId");
		List<Transfer> found = new ArrayList<>();
		for (Transfer t : transfers) {
			String fromChamp = teams.get(t.from()).champ(), toChamp = teams.get(t.to()).champ();
			if ((team.isEmpty() || team.equals(t.from()) || team.equals(t.to())) && (champ.isEmpty() || champ.equals(fromChamp) || champ.equals(toChamp))) found.add(t);
		}
		List<Object> rows = new ArrayList<>();
		for (Transfer t : page(found, q)) {
			rows.add(row("id", t.id(), "Player_name", t.player(), "transfer_from", t.from(),
					"transfer_from_name", teams.get(t.from()).ar(), "champion_id_from", teams.get(t.from()).champ(),
					"transfer_to", t.to(), "transfer_to_name", teams.get(t.to()).ar(),
					"champion_id_to", teams.get(t.to()).champ(), "transfer_price", t.price(), "transfer_type", t.kind(),
					"transfer_date", LocalDate.now(RIYADH).minusDays(t.daysAgo()).format(DATE), "publish", "1"));
		}
		return rows;
	}

	static List<Champ> champsByPriority() {
		List<Champ> list = new ArrayList<>(champs.values());
		list.sort(Comparator.comparingInt(Champ::priority));
		return list;
	}

	static String leagueImage(Champ c) {
		return "http://scores-api.example/image/leagues/" + c.id() + ".png";
	}

	static List<Object> championList() {
		List<Object> rows = new ArrayList<>();
		for (Champ c : champsByPriority()) {
			rows.add(row("championID", c.id(), "championNameAR", c.ar(), "leagueImageURL", leagueImage(c),
					"priority", String.valueOf(c.priority())));
		}
		return rows;
	}

	/** The team catalogue: each championship's teams, championships sorted by priority. */
	static List<Object> championTeams() {
		List<Object> rows = new ArrayList<>();
		for (Champ c : champsByPriority()) {
			for (Team t : teams.values()) {
				if (!t.champ().equals(c.id())) continue;
				rows.add(row("priority", String.valueOf(c.priority()), "leagueName", c.ar(),
						"leagueImageURL", leagueImage(c), "TeamID", t.id(), "TeamName", t.ar()));
			}
		}
		return rows;
	}

	// ---------------------------------------------------------------- SOAP operations

	/** Answers ScoreServices.asmx?op=NAME with the operation's JSON object inside a SOAP envelope. */
	static byte[] soap(Map<String, String> q, byte[] body) {
		Map<String, Object> reply;
		String op = param(q, "op");
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			if (op.isEmpty()) {
				// no ?op=: the operation is the first element inside soap:Body
				Node n = doc.getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
				while (n != null && n.getNodeType() != Node.ELEMENT_NODE) n = n.getNextSibling();
				op = n == null ? "" : n.getLocalName();
			}
			synchronized (STATE) {
				reply = operation(op, doc);
			}
		} catch (Exception e) {
			reply = code("400");
		}
		// the JSON goes in a CDATA section, so the app (which keeps the text from the first { to the last }) reads it unescaped
		String result = json(reply).replace("]]>", "]]\\u003e");
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result><![CDATA[" + result + "]]></" + op + "Result>"
				+ "</" + op + "Response></soap:Body></soap:Envelope>";
		return envelope.getBytes(StandardCharsets.UTF_8);
	}

	/** The text of the envelope's element with that local name, "" when absent. */
	static String el(Document doc, String name) {
		NodeList list = doc.getElementsByTagNameNS("*", name);
		return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
	}

	static Map<String, Object> code(String code) {
		return row("ResponseCode", code);
	}

	/** A JSON object from key, value, key, value, ... in that order. */
	static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) r.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return r;
	}

	static Map<String, Object> operation(String op, Document doc) {
		Map<String, Object> r = code("200");
		switch (op) {
			case "Registration" -> {
				String social = el(doc, "FacebookIdOrTwitterId");
				if (social.isEmpty()) return code("400");
				User user = null;
				for (User u : users.values()) {
					if (u.socialId.equals(social)) user = u;
				}
				if (user == null) {
					user = new User();
					user.id = String.valueOf(users.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1);
					user.socialId = social;
					user.name = el(doc, "Name");
					String link = el(doc, "image_link");
					user.photo = link.isEmpty() || link.equals("null") ? SERVICE + "/image/profiles/" + user.id + ".jpg" : link;
					users.put(user.id, user);
				}
				r.put("User_id", user.id);
			}
			case "GetProfile" -> {
				User u = users.get(el(doc, "user_id"));
				if (u == null) return code("400");
				r.put("User_Name", u.name);
				r.put("Image_Link", u.photo);
			}
			case "EditProfile" -> {
				User u = users.get(el(doc, "user_id"));
				if (u == null) return code("400");
				String image = el(doc, "image_link");
				if (!image.isEmpty()) {
					byte[] jpeg = Base64.getMimeDecoder().decode(image);
					String path = "/image/profiles/" + u.id + "_" + (++photoCount) + ".jpg";
					photos.put(path, jpeg);
					u.photo = SERVICE + path;
				}
				if (!el(doc, "Name").isEmpty()) u.name = el(doc, "Name");
			}
			case "Vote", "GetVoteDetails" -> {
				String match = el(doc, "match_id");
				if (op.equals("Vote")) {
					String user = el(doc, "user_id"), team = el(doc, "team_id");
					if (user.isEmpty() || team.isEmpty()) return code("400");
					votes.computeIfAbsent(match, k -> new LinkedHashMap<>()).put(user, team);
				}
				Map<String, Integer> counts = new LinkedHashMap<>();
				Match m = matches.get(match);
				if (m != null) {
					counts.put(m.home(), 0);
					counts.put(m.away(), 0);
				}
				for (String team : votes.getOrDefault(match, Map.of()).values()) counts.merge(team, 1, Integer::sum);
				List<Object> list = new ArrayList<>();
				counts.forEach((team, n) -> list.add(row("TeamId", team, "CountVote", String.valueOf(n))));
				r.put("VoteList", list);
			}
			case "GetCommentList" -> {
				List<Comment> list = new ArrayList<>(comments.getOrDefault(el(doc, "match_id"), List.of()));
				list.sort(Comparator.comparingLong(Comment::time).reversed());
				List<Object> rows = new ArrayList<>();
				for (Comment c : list) {
					User u = users.get(c.user());
					rows.add(row("UserName", u.name, "Comment", c.text(), "Photo_Link", u.photo));
				}
				r.put("CommentList", rows);
			}
			case "AddCommentList" -> {
				String user = el(doc, "user_id"), text = el(doc, "comment");
				if (!users.containsKey(user) || text.isEmpty()) return code("400");
				// a later comment always sorts first, even within the same millisecond
				List<Comment> list = comments.computeIfAbsent(el(doc, "match_id"), k -> new ArrayList<>());
				long last = list.stream().mapToLong(Comment::time).max().orElse(0);
				list.add(new Comment(user, text, Math.max(System.currentTimeMillis(), last + 1)));
			}
			case "GetNotificationSetting" -> {
				String[] s = alertSettings.get(alertKey(el(doc, "deviceid"), el(doc, "id_type"), el(doc, "fav_id")));
				if (s == null) s = new String[] { "1", "1", "0", "0", "1", "1", "0" };
				r.put("DeviceTokenList", List.of(row("Enable/Disable push notification", s[0], "Every Goal", s[1], "Red card", s[2],
						"Yellow card", s[3], "Start match ", s[4], "Between match", s[5], "Result", s[6])));
			}
			case "AddNotificationSettingsWithType" -> {
				String[] s = { el(doc, "EnableDisablePushNotification"), el(doc, "EveryGoal"), el(doc, "RedCard"), el(doc, "Yellowcard"),
						el(doc, "StartMatch"), el(doc, "BetweenMatch"), el(doc, "Result") };
				// UpdateStatus 0 (the alert screen) overwrites; saving favourites or registering keeps what a team already has
				boolean overwrite = el(doc, "UpdateStatus").equals("0");
				for (String fav : el(doc, "fav_id").split(",", -1)) {
					String key = alertKey(el(doc, "deviceid"), el(doc, "id_type"), fav.trim());
					if (overwrite || !alertSettings.containsKey(key)) alertSettings.put(key, s);
				}
			}
			default -> {
				return code("404");
			}
		}
		return r;
	}

	/** Settings are kept per device (deviceid up to ",,,"), id_type and fav_id. */
	static String alertKey(String deviceId, String idType, String favId) {
		int cut = deviceId.indexOf(",,,");
		return (cut < 0 ? deviceId : deviceId.substring(0, cut)) + "|" + idType + "|" + favId;
	}

	// ---------------------------------------------------------------- Twitter sign-in stand-in

	static String token() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 20; i++) b.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(RANDOM.nextInt(36)));
		return b.toString();
	}

	/** An oauth_* value from the OAuth Authorization header, or from the parameters. */
	static String oauth(HttpExchange ex, Map<String, String> q, String name) {
		String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header != null) {
			Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(header);
			if (m.find()) return URLDecoder.decode(m.group(1), StandardCharsets.UTF_8);
		}
		return param(q, name);
	}

	/**
	 * No request's OAuth signature, consumer key, nonce or timestamp is checked here, whereas
	 * Twitter answers 401 to a request whose signature does not verify.
	 */
	static int twitter(HttpExchange ex, String page, Map<String, String> q) throws IOException {
		String text;
		synchronized (STATE) {
			switch (page) {
				case "request_token" -> {
					String token = token(), secret = token(), callback = oauth(ex, q, "oauth_callback");
					// An oauth_callback of "oob" is swapped for a fixed app callback, so the flow
					// always ends in a redirect, whereas Twitter treats "oob" as the PIN flow and
					// shows the user a code to type in.
					requestTokens.put(token, new String[] { secret, callback.isEmpty() || callback.equals("oob") ? TWITTER_CALLBACK : callback, null, null });
					text = "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true";
				}
				case "authorize", "authenticate" -> {
					// signs in at once as the first account, or the one named by screen_name, and goes back to the app
					String token = param(q, "oauth_token");
					String[] t = requestTokens.get(token);
					if (t == null) return plain(ex, 401, "Invalid request token");
					String screenName = param(q, "screen_name");
					if (screenName.isEmpty()) screenName = twitterAccounts.keySet().iterator().next();
					if (!twitterAccounts.containsKey(screenName)) {
						long id = twitterAccounts.values().stream().mapToLong(TwitterAccount::id).max().orElse(3000) + 1;
						twitterAccounts.put(screenName, new TwitterAccount(id, screenName, screenName));
					}
					t[2] = token();
					t[3] = screenName;
					String location = t[1] + (t[1].contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + t[2];
					ex.getResponseHeaders().set("Location", location);
					return plain(ex, 302, "<html><body><a href=\"" + location + "\">" + location + "</a></body></html>");
				}
				case "access_token" -> {
					String[] t = requestTokens.get(oauth(ex, q, "oauth_token"));
					if (t == null || t[2] == null || !t[2].equals(oauth(ex, q, "oauth_verifier"))) return plain(ex, 401, "Invalid or expired token");
					requestTokens.remove(oauth(ex, q, "oauth_token"));
					TwitterAccount account = twitterAccounts.get(t[3]);
					// The secret is handed out but not stored, so later calls are matched by token
					// alone, whereas Twitter requires them to be signed with this secret.
					String token = account.id() + "-" + token(), secret = token();
					accessTokens.put(token, account);
					text = "oauth_token=" + token + "&oauth_token_secret=" + secret + "&user_id=" + account.id() + "&screen_name=" + account.screenName();
				}
				default -> {
					TwitterAccount a = accessTokens.get(oauth(ex, q, "oauth_token"));
					if (a == null) {
						send(ex, 401, "application/json; charset=utf-8", "{\"errors\":[{\"message\":\"Invalid or expired token\",\"code\":89}]}".getBytes());
						return 401;
					}
					send(ex, 200, "application/json; charset=utf-8", json(twitterUser(a)).getBytes(StandardCharsets.UTF_8));
					return 200;
				}
			}
		}
		return plain(ex, 200, text);
	}

	static int plain(HttpExchange ex, int code, String text) throws IOException {
		send(ex, code, (text.startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		return code;
	}

	/** The user object as twitter4j 3.0.6 reads it (only id is needed; the rest keeps it whole). */
	static Map<String, Object> twitterUser(TwitterAccount a) {
		// Counts, location, creation time and time zone are the same fixed values for every
		// account here, whereas Twitter returns each account's own.
		return row("id", a.id(), "id_str", String.valueOf(a.id()), "name", a.name(),
				"screen_name", a.screenName(), "location", "الرياض", "description", "",
				"profile_image_url", "http://api.twitter.com/profile_images/" + a.id() + "_normal.png",
				"profile_image_url_https", "https://api.twitter.com/profile_images/" + a.id() + "_normal.png", "protected", false,
				"verified", false, "followers_count", 0, "friends_count", 0, "favourites_count", 0, "statuses_count", 0,
				"listed_count", 0, "created_at", "Mon Jan 06 10:00:00 +0000 2014", "utc_offset", 10800, "time_zone", "Riyadh",
				"lang", "ar");
	}

	// ---------------------------------------------------------------- pictures

	/** A stored profile photo, or a small picture coloured by the id in the path. */
	static int image(HttpExchange ex, String path) throws IOException {
		byte[] stored;
		synchronized (STATE) {
			stored = photos.get(path);
		}
		if (stored != null) {
			send(ex, 200, "image/jpeg", stored);
			return 200;
		}
		String[] parts = path.split("/");
		String name = parts[parts.length - 1].replaceAll("\\.[A-Za-z]+$", "").replace("_normal", "");
		if (name.endsWith("default") && parts.length > 1) name = parts[parts.length - 2]; // /vi/ID/hqdefault.jpg
		boolean png = path.toLowerCase().endsWith(".png");
		Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, 64, 64);
		g.setColor(c.darker());
		g.fillOval(14, 14, 36, 36);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, png ? "png" : "jpg", out);
		send(ex, 200, png ? "image/png" : "image/jpeg", out.toByteArray());
		return 200;
	}

	// ---------------------------------------------------------------- JSON

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		if (o instanceof Map<?, ?> map) {
			b.append('{');
			for (Map.Entry<?, ?> e : map.entrySet()) {
				if (b.length() > 1) b.append(',');
				b.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			}
			return b.append('}').toString();
		}
		if (o instanceof List<?> list) {
			b.append('[');
			for (Object item : list) {
				if (b.length() > 1) b.append(',');
				b.append(json(item));
			}
			return b.append(']').toString();
		}
		if (o instanceof Number || o instanceof Boolean) return String.valueOf(o);
		b.append('"');
		for (char ch : String.valueOf(o).toCharArray()) {
			switch (ch) {
				case '"' -> b.append("\\\"");
				case '\\' -> b.append("\\\\");
				case '\n' -> b.append("\\n");
				case '\r' -> b.append("\\r");
				case '\t' -> b.append("\\t");
				default -> b.append(ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
			}
		}
		return b.append('"').toString();
	}
}
