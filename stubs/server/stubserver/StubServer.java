// Stand-in for the app's server, which can't be had: a small working replacement on the JDK HttpServer
// and gson, bound to 127.0.0.1. It keeps its state in memory, seeded from seed.json beside this file,
// answers the endpoints the app calls (paths matched without regard to case) in the app's envelope
// (ErrCode 0 = success, Msg on error), serves the audio, video and image files it holds, and the plain
// web pages the app opens (answer.html, study_chart.html, personal_plan.html).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class StubServer {

	private final HttpServer http;
	private final Map<String, List<JsonObject>> t = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private JsonObject seed;
	private int upCount;
	private static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

	/** Query/form/multipart parameters, keys matched without regard to case; files by part name. */
	static class P extends TreeMap<String, String> {
		final Map<String, byte[]> files = new HashMap<>();
		final Map<String, String> types = new HashMap<>();
		boolean multipart;
		P() { super(String.CASE_INSENSITIVE_ORDER); }
		String s(String k) { String v = get(k); return v == null ? "" : v; }
		int i(String k) { return i(k, 0); }
		int i(String k, int d) {
			try { return containsKey(k) ? (int) Double.parseDouble(get(k).trim()) : d; } catch (Exception e) { return d; }
		}
		boolean has(String k) { return containsKey(k); }
	}

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> { Thread th = new Thread(r, "stub-server"); th.setDaemon(true); return th; }));
		reset();
	}

	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer(port);
		s.http.start();
		return s;
	}

	public int port() { return http.getAddress().getPort(); }

	public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

	public void stop() { http.stop(0); }

	/** Back to the seeded state. */
	public synchronized void reset() {
		try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
			seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		t.clear();
		files.clear();
		upCount = 0;
		long now = now();
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			JsonElement v = e.getValue();
			if (v.isJsonArray() && (v.getAsJsonArray().size() == 0 || v.getAsJsonArray().get(0).isJsonObject())) {
				List<JsonObject> l = T(e.getKey());
				for (JsonElement x : v.getAsJsonArray()) {
					JsonObject o = x.getAsJsonObject().deepCopy();
					for (String k : new String[] {"PostTime", "ReceiveTime"})
						if (o.has(k)) o.addProperty("_t", now - I(o, k));
					l.add(o);
				}
			}
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stub server at " + s.baseUrl());
	}

	// ---------------------------------------------------------------- http

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
			String lower = path.toLowerCase();
			P p = params(ex);
			if (lower.startsWith("files/")) { file(ex, path.substring(6)); return; }
			if (lower.matches("(user)?avatar/\\d+(\\.png)?")) {
				byte[] b;
				synchronized (this) { b = files.get("avatar-" + lower.replaceAll("\\D", "")); }
				send(ex, 200, "image/png", b != null ? b : png(new Color(120, 160, 220)), null);
				return;
			}
			if (lower.endsWith(".html")) {
				String html;
				synchronized (this) { html = page(lower.substring(lower.lastIndexOf('/') + 1), p).replace("{base}", baseUrl()); }
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
				return;
			}
			JsonObject r;
			synchronized (this) { r = api(lower, p); }
			if (r == null) {
				System.err.println("stub server: no endpoint " + path);
				r = err("no such endpoint: " + path);
				send(ex, 404, "application/json; charset=utf-8", json(r), null);
				return;
			}
			// The app's upload helper reads only the HTTP status, so a refused upload answers 400.
			send(ex, p.multipart && I(r, "ErrCode") != 0 ? 400 : 200, "application/json; charset=utf-8", json(r), null);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8", json(err(String.valueOf(e))), null);
		} finally {
			ex.close();
		}
	}

	private byte[] json(JsonObject r) {
		return GSON.toJson(r).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b, String range) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		int from = 0;
		if (range != null && range.startsWith("bytes=") && code == 200) {
			try { from = Integer.parseInt(range.substring(6, range.indexOf('-'))); } catch (Exception e) { from = 0; }
			if (from > 0 && from < b.length) {
				code = 206;
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
			} else from = 0;
		}
		ex.sendResponseHeaders(code, b.length - from);
		try (OutputStream o = ex.getResponseBody()) { o.write(b, from, b.length - from); }
	}

	private static P params(HttpExchange ex) throws IOException {
		P p = new P();
		query(p, ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (ct.toLowerCase().startsWith("multipart/form-data")) { p.multipart = true; multipart(p, body, ct); }
		else if (body.length > 0) query(p, new String(body, StandardCharsets.UTF_8));
		return p;
	}

	private static void query(P p, String q) {
		if (q == null || q.isEmpty()) return;
		if (q.chars().allMatch(c -> c <= 0xFF)) q = new String(q.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		for (String kv : q.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			p.put(dec(k), dec(v));
		}
	}

	private static String dec(String s) {
		try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
	}

	private static void multipart(P p, byte[] body, String ct) {
		String bd = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		byte[] sep = ("--" + bd).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int next = indexOf(body, sep, start);
			if (next < 0) break;
			int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (hEnd < 0 || hEnd > next) break;
			String head = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
			int dEnd = next - 2 >= hEnd + 4 ? next - 2 : next;
			byte[] data = java.util.Arrays.copyOfRange(body, hEnd + 4, dEnd);
			String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
			if (head.toLowerCase().contains("filename=")) {
				p.files.put(name, data);
				p.types.put(name, head.replaceAll("(?is).*content-type:\\s*([^\\s;]+).*", "$1").toLowerCase());
			}
			else p.put(name, new String(data, StandardCharsets.UTF_8));
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- files

	private void file(HttpExchange ex, String name) throws IOException {
		byte[] b;
		synchronized (this) { b = files.get(name); }
		String n = name.toLowerCase();
		if (b == null) {
			if (n.endsWith(".mp3")) b = mp3();
			else if (n.endsWith(".png") || n.endsWith(".jpg")) b = png(new Color(Math.abs(name.hashCode()) % 200, 150, 200));
			else if (n.endsWith(".mp4")) b = mp4();
			else if (n.endsWith(".dic")) b = "HELLO HH AH L OW\nPARK P AA R K\n".getBytes(StandardCharsets.UTF_8);
			else if (n.endsWith(".lm")) b = "\\data\\\nngram 1=2\n\n\\1-grams:\n-1.0 HELLO\n-1.0 PARK\n\n\\end\\\n".getBytes(StandardCharsets.UTF_8);
			else { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null); return; }
		}
		String type = n.endsWith(".mp3") ? "audio/mpeg" : n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg"
				: n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
		send(ex, 200, type, b, ex.getRequestHeaders().getFirst("Range"));
	}

	/** About one second of silent MPEG-1 Layer III (mono, 44.1 kHz, 128 kbit/s: 417-byte frames of zeros). */
	static byte[] mp3() {
		byte[] b = new byte[417 * 38];
		for (int f = 0; f < 38; f++) {
			b[f * 417] = (byte) 0xFF; b[f * 417 + 1] = (byte) 0xFB; b[f * 417 + 2] = (byte) 0x90; b[f * 417 + 3] = (byte) 0xC0;
		}
		return b;
	}

	static byte[] png(Color c) {
		try {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(c);
			g.fillRect(0, 0, 64, 64);
			g.dispose();
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ImageIO.write(img, "png", o);
			return o.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A placeholder MP4: an ftyp box and an empty mdat box. */
	static byte[] mp4() {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
		o.writeBytes(ftyp);
		o.writeBytes(new byte[] {0, 0, 0, 8, 'm', 'd', 'a', 't'});
		return o.toByteArray();
	}

	private String store(byte[] b, String ext) {
		String name = "up" + (++upCount) + "." + ext;
		files.put(name, b);
		return "{base}files/" + name;
	}

	// ---------------------------------------------------------------- helpers

	List<JsonObject> T(String name) { return t.computeIfAbsent(name, k -> new ArrayList<>()); }

	static int I(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
		try { return (int) e.getAsDouble(); } catch (Exception x) { return 0; }
	}

	static double D(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		try { return e == null || e.isJsonNull() ? 0 : e.getAsDouble(); } catch (Exception x) { return 0; }
	}

	static String S(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static long now() { return System.currentTimeMillis() / 1000; }

	static String time() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	static String today() { return LocalDate.now().toString(); }

	JsonObject find(String table, String key, int id) {
		for (JsonObject o : T(table)) if (I(o, key) == id) return o;
		return null;
	}

	JsonObject first(String table, Predicate<JsonObject> f) {
		for (JsonObject o : T(table)) if (f.test(o)) return o;
		return null;
	}

	List<JsonObject> all(String table, Predicate<JsonObject> f) {
		return T(table).stream().filter(f).collect(Collectors.toList());
	}

	int count(String table, Predicate<JsonObject> f) { return (int) T(table).stream().filter(f).count(); }

	JsonObject add(String table, JsonObject o) {
		int id = 0;
		for (JsonObject x : T(table)) id = Math.max(id, I(x, "Id"));
		o.addProperty("Id", id + 1);
		T(table).add(o);
		return o;
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	static JsonObject put(JsonObject o, String k, Object v) {
		if (v instanceof JsonElement) o.add(k, (JsonElement) v);
		else if (v instanceof Number) o.addProperty(k, (Number) v);
		else if (v instanceof List) o.add(k, arr((List<?>) v));
		else if (v != null) o.addProperty(k, String.valueOf(v));
		return o;
	}

	static JsonArray arr(List<?> l) {
		JsonArray a = new JsonArray();
		for (Object x : l) {
			if (x instanceof JsonElement) a.add((JsonElement) x);
			else if (x instanceof Number) a.add((Number) x);
			else a.add(String.valueOf(x));
		}
		return a;
	}

	static JsonObject ok(Object... kv) {
		JsonObject o = obj("ErrCode", 0, "Msg", "ok");
		for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	static JsonObject err(String msg) { return obj("ErrCode", 1, "Msg", msg, "MSG", msg); }

	static <X> List<X> page(List<X> l, P p, int def) {
		int size = p.i("pageSize", def), pg = Math.max(1, p.i("pageId", p.i("pageIndex", 1)));
		if (size <= 0) size = def;
		int from = Math.min(l.size(), (pg - 1) * size);
		return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	static void def(JsonObject o, String... keys) {
		for (String k : keys) if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, "");
	}

	static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

	static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

	// ---------------------------------------------------------------- entities as the app reads them

	JsonObject user(int id) { return find("users", "Id", id); }

	String uname(int id) { JsonObject u = user(id); return u == null ? "" : S(u, "UserName"); }

	String gender(int id) { JsonObject u = user(id); return u == null || S(u, "Gender").isEmpty() ? "m" : S(u, "Gender"); }

	static String avatar(int id) { return "{base}userAvatar/" + id + ".png"; }

	boolean teacher(int id) { return "2".equals(S(user(id), "UserType")); }

	boolean follows(int follower, int followed) {
		return first("follows", f -> I(f, "FollowerId") == follower && I(f, "UserId") == followed) != null;
	}

	boolean liked(int uid, int type, int id) {
		return first("likes", l -> I(l, "UserId") == uid && I(l, "ObjectType") == type && I(l, "ObjectId") == id) != null;
	}

	int likes(int type, int id) { return count("likes", l -> I(l, "ObjectType") == type && I(l, "ObjectId") == id); }

	JsonObject userInfo(JsonObject u) {
		JsonObject r = u.deepCopy();
		r.addProperty("AvatarUrl", avatar(I(u, "Id")));
		def(r, "RegisterTime", "TargetScore", "ExamDistrict", "ExamTime", "AbroadTime", "TargetCountry", "LifeTime", "UserType",
				"Password", "PhoneNumber", "UserName", "Email", "Location", "Sign", "AuthorizeId");
		if (S(r, "Gender").isEmpty()) r.addProperty("Gender", "m");
		if (!r.has("isCollection")) r.addProperty("isCollection", 1);
		return r;
	}

	JsonObject newUser(Object... kv) {
		JsonObject u = obj("UserType", "1", "isCollection", 0, "isNewUser", 1, "Gender", "m", "RegisterTime", time(), "integral", 0, "experience", 0);
		for (int i = 0; i + 1 < kv.length; i += 2) put(u, (String) kv[i], kv[i + 1]);
		add("users", u);
		if (S(u, "UserName").isEmpty()) u.addProperty("UserName", "user" + I(u, "Id"));
		return u;
	}

	JsonObject baseUser(int id) {
		return obj("UserId", id, "userId", id, "AvatarUrl", avatar(id), "userAvatar", avatar(id), "UserName", uname(id), "Gender", gender(id),
				"Tag", teacher(id) ? "teacher" : "", "Content", S(user(id), "Sign"), "HasInvite", 0);
	}

	JsonObject teacherModel(int id, int me) {
		JsonObject u = user(id);
		return obj("TeacherId", id, "TeacherName", uname(id), "TeacherSex", gender(id), "TeacherCountry", S(u, "TeacherCountry"),
				"HasFollowed", follows(me, id) ? 1 : 0, "FansCount", count("follows", f -> I(f, "UserId") == id),
				"CourseCount", count("courses", c -> I(c, "TeacherId") == id), "CommentCount", count("answers", a -> I(a, "TeacherId") == id && I(a, "HasGuidance") == 1),
				"AvatarUrl", avatar(id), "BackGroundImg", "{base}files/teacher_bg.png", "TeacherIntroduce", S(u, "TeacherIntroduce"),
				"DetailInfo", S(u, "DetailInfo"), "FollowCount", "" + count("follows", f -> I(f, "FollowerId") == id));
	}

	JsonObject question(int id) { return find("questions", "Id", id); }

	String avgScore(int qid) {
		List<JsonObject> l = all("answers", a -> I(a, "ToeflId") == qid && I(a, "HasGuidance") == 1);
		return l.isEmpty() ? "0" : String.format("%.1f", l.stream().mapToDouble(a -> D(a, "Score")).average().orElse(0));
	}

	JsonObject q(JsonObject q, int me) {
		JsonObject r = q.deepCopy();
		int id = I(q, "Id");
		List<JsonObject> mine = all("answers", a -> I(a, "ToeflId") == id && I(a, "UserId") == me);
		r.addProperty("HasAnswer", mine.isEmpty() ? 0 : 1);
		r.addProperty("AvgScore", avgScore(id));
		r.addProperty("LearnedTime", mine.isEmpty() ? "" : S(mine.get(mine.size() - 1), "CreateTime"));
		r.addProperty("ExamedInfo", (S(q, "Examedtime") + " " + S(q, "Examedarea")).trim());
		if (!r.has("ImageUrl")) r.addProperty("ImageUrl", "{base}files/question.png");
		def(r, "Title", "Question", "CreateTime", "Tag", "Describe", "TpoTag");
		return r;
	}

	List<JsonObject> qs(List<JsonObject> l, int me) { return l.stream().map(x -> q(x, me)).collect(Collectors.toList()); }

	JsonObject detail(JsonObject q, int me) {
		JsonObject r = q(q, me);
		int id = I(q, "Id");
		List<JsonObject> st = new ArrayList<>();
		for (JsonObject s : all("statements", s -> I(s, "ToeflId") == id)) {
			JsonObject x = s.deepCopy();
			JsonObject sc = first("repeatScores", z -> I(z, "UserId") == me && I(z, "StatementId") == I(s, "Id"));
			x.addProperty("Score", sc == null ? "" : S(sc, "Score"));
			def(x, "PhraseCN", "PhraseEN", "AudioUrl", "DicUrl", "LmUrl");
			st.add(x);
		}
		r.add("ToeflStatements", arr(st));
		r.add("ToeflIdList", arr(List.of(id)));
		JsonObject my = latest(me, id);
		r.addProperty("MyAnswerId", my == null ? 0 : I(my, "Id"));
		r.addProperty("SpeakerAvatar", avatar(I(q, "SpeakerId")));
		def(r, "Article", "ArticleTitle", "SpeakerAudioPath", "ListeningPath", "SpeakerName", "SpeakerDescribe", "Examedarea", "Examedtime", "TestAudio", "QuesContent");
		return r;
	}

	JsonObject latest(int uid, int qid) {
		JsonObject my = null;
		for (JsonObject a : T("answers")) if (I(a, "UserId") == uid && I(a, "ToeflId") == qid) my = a;
		return my;
	}

	JsonObject answer(JsonObject a, int me) {
		JsonObject r = a.deepCopy();
		int id = I(a, "Id"), uid = I(a, "UserId");
		JsonObject q = question(I(a, "ToeflId"));
		r.addProperty("UserName", uname(uid));
		r.addProperty("UserAvatar", avatar(uid));
		r.addProperty("Sex", gender(uid));
		r.addProperty("Title", S(q, "Title"));
		if (!r.has("Content")) r.addProperty("Content", S(q, "Describe"));
		r.addProperty("ToeflImage", q != null && q.has("ImageUrl") ? S(q, "ImageUrl") : "{base}files/question.png");
		for (String k : new String[] {"PartId", "SectionId", "TagIndex"}) r.addProperty(k, I(q, k));
		r.addProperty("Tag", S(q, "Tag"));
		r.addProperty("CommentNums", count("answerComments", c -> I(c, "UploadId") == id));
		r.addProperty("ZanNums", likes(2, id));
		r.addProperty("HasLike", liked(me, 2, id) ? 1 : 0);
		r.addProperty("HasFollowed", follows(me, uid) ? 1 : 0);
		r.addProperty("UserExtraInfo", S(user(uid), "TargetScore").isEmpty() ? "" : "Target " + S(user(uid), "TargetScore"));
		JsonObject tr = a.has("TeacherReply") ? a.getAsJsonObject("TeacherReply").deepCopy() : obj("HasReply", 0, "AnswerId", id);
		int tid = I(tr, "TeacherId");
		tr.addProperty("TeacherName", uname(tid));
		tr.addProperty("TeacherAvatarUrl", tid == 0 ? "" : avatar(tid));
		tr.addProperty("TeacherDescribe", S(user(tid), "Sign"));
		def(tr, "CourseText", "RecFileUrl", "ReplyTime", "ReplyContent");
		r.add("TeacherReply", tr);
		def(r, "Score", "ToeflUploadUrl");
		return r;
	}

	List<JsonObject> answers(List<JsonObject> l, int me) { return l.stream().map(x -> answer(x, me)).collect(Collectors.toList()); }

	static <X> List<X> rev(List<X> l) { List<X> r = new ArrayList<>(l); java.util.Collections.reverse(r); return r; }

	JsonObject answerList(List<JsonObject> l, P p, int me, int def) {
		return ok("AnswerNums", l.size(), "Answers", answers(page(l, p, def), me));
	}

	JsonObject comment(JsonObject c) {
		JsonObject r = c.deepCopy();
		int uid = I(c, "UserId");
		r.addProperty("UserName", uname(uid));
		r.addProperty("UserAvatar", avatar(uid));
		r.addProperty("Sex", gender(uid));
		if (!r.has("LikeNums")) r.addProperty("LikeNums", 0);
		def(r, "CommentTime", "Content", "RecordUrl", "CommentTag");
		return r;
	}

	JsonObject post(JsonObject p, int me) {
		JsonObject r = p.deepCopy();
		int id = I(p, "Id"), uid = I(p, "PosterId");
		r.addProperty("UserName", uname(uid));
		r.addProperty("AvatarUrl", avatar(uid));
		r.addProperty("Sex", gender(uid));
		r.addProperty("LikeNums", likes(3, id));
		r.addProperty("HasLike", liked(me, 3, id) ? 1 : 0);
		r.addProperty("CommentNums", count("comments", c -> I(c, "ObjectType") == 3 && I(c, "ObjectId") == id));
		r.addProperty("PostTime", (int) (now() - (p.has("_t") ? p.get("_t").getAsLong() : now())));
		def(r, "PostTypeName", "ImageUrl", "Theme", "Content", "RecordUrl");
		return r;
	}

	JsonObject posts(List<JsonObject> l, P p, int me) {
		l = new ArrayList<>(l);
		l.sort(Comparator.comparingLong((JsonObject x) -> x.has("_t") ? -x.get("_t").getAsLong() : 0));
		return postPage(l, p, me);
	}

	JsonObject postPage(List<JsonObject> l, P p, int me) {
		List<JsonObject> r = page(l, p, 8).stream().map(x -> post(x, me)).collect(Collectors.toList());
		return ok("Posts", r, "posts", r);
	}

	boolean booked(int uid, int cid) { return first("bookings", b -> I(b, "UserId") == uid && I(b, "CourseId") == cid) != null; }

	boolean bought(int uid, int cid) { return first("purchases", b -> I(b, "UserId") == uid && I(b, "CourseId") == cid) != null; }

	static boolean free(JsonObject c) { return D(c, "Price") <= 0; }

	JsonObject course(JsonObject c, int me) {
		JsonObject r = c.deepCopy();
		int id = I(c, "Id");
		r.addProperty("HasBooked", booked(me, id) || bought(me, id) ? 1 : 0);
		r.addProperty("HasBuy", bought(me, id) || free(c) ? 1 : 0);
		r.addProperty("HasLike", liked(me, 6, id) ? 1 : 0);
		r.addProperty("LikeNum", I(c, "LikeNum") + likes(6, id));
		// the classroom opens 15 minutes before the start (1), is closed before that (0) and after the end (2)
		String now = time(), open = S(c, "BeginTime").isEmpty() ? "" : LocalDateTime.parse(S(c, "BeginTime").replace(' ', 'T')).minusMinutes(15).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		if (!open.isEmpty()) r.addProperty("EnterFlag", now.compareTo(open) < 0 ? 0 : now.compareTo(S(c, "EndTime")) <= 0 ? 1 : 2);
		if (!r.has("Tag")) r.add("Tag", new JsonArray());
		if (!r.has("PPTPath")) r.add("PPTPath", new JsonArray());
		def(r, "Title", "Price", "ImageUrl", "Desc", "TeacherName", "Corner", "TagString", "Time", "Location", "BeginTime", "TypeString", "EndTime");
		return r;
	}

	JsonObject courses(List<JsonObject> l, P p, int me, int def) {
		List<JsonObject> r = page(l, p, def).stream().map(x -> course(x, me)).collect(Collectors.toList());
		return ok("CommonCourses", r, "Courses", r, "ExamedCourses", r);
	}

	JsonObject lastComment(int type, int id) {
		JsonObject c = null;
		for (JsonObject x : T("comments")) if (I(x, "ObjectId") == id && I(x, "ObjectType") == type) c = x;
		return c == null ? null : comment(c);
	}

	JsonObject courseDetail(JsonObject c, int me) {
		JsonObject r = course(c, me);
		int id = I(c, "Id"), tid = I(c, "TeacherId");
		JsonObject tu = user(tid);
		r.addProperty("Price", (int) D(c, "Price"));
		r.addProperty("NowTime", time());
		r.add("TeacherList", arr(List.of(teacherModel(tid, me))));
		r.add("RelatedCourses", arr(all("courses", x -> I(x, "Id") != id).stream().map(x -> course(x, me)).collect(Collectors.toList())));
		Set<Integer> us = new LinkedHashSet<>();
		for (JsonObject b : T("bookings")) if (I(b, "CourseId") == id) us.add(I(b, "UserId"));
		for (JsonObject b : T("purchases")) if (I(b, "CourseId") == id) us.add(I(b, "UserId"));
		r.add("Users", arr(us.stream().map(this::baseUser).collect(Collectors.toList())));
		int ctype = I(c, "CourseType") == 2 ? 6 : I(c, "CourseType") == 3 ? 4 : 7;
		JsonObject cm = lastComment(ctype, id);
		if (cm != null) r.add("Comment", cm);
		r.addProperty("HasComment", first("comments", x -> I(x, "ObjectId") == id && I(x, "UserId") == me && I(x, "ObjectType") == ctype) != null ? 1 : 0);
		r.addProperty("ChapterCount", count("chapters", x -> I(x, "CourseId") == id) + count("videos", x -> I(x, "CourseId") == id));
		r.addProperty("TeacherId", tid);
		r.addProperty("TeacherSex", gender(tid));
		r.addProperty("TeacherAvatar", avatar(tid));
		r.addProperty("TeacherAvatarUrl", avatar(tid));
		r.addProperty("TeacherCountry", S(tu, "TeacherCountry"));
		r.addProperty("TeacherDetails", S(tu, "TeacherIntroduce"));
		r.addProperty("TeacherInfo", S(tu, "TeacherIntroduce"));
		r.addProperty("Course_UserId", me);
		def(r, "Kefu_QQ", "Kefu_Phone", "Teacher_QQ", "FitUsers", "Attention", "Target", "Site", "AgoPrice", "ChannelId", "Password", "Advert",
				"QQKey", "RecordPath", "CreateTime", "TeacherContact");
		return r;
	}

	JsonObject tip(String kind, int type, int sender, int receiver, int objectId, String title) {
		if (receiver <= 0 || receiver == sender) return null;
		return add("tips", obj("Kind", kind, "Type", type, "SenderId", sender, "ReceiverId", receiver, "ObjectId", objectId, "Title", title, "HasRead", 0));
	}

	JsonObject tipModel(JsonObject x) {
		JsonObject r = x.deepCopy();
		r.addProperty("SenderName", uname(I(x, "SenderId")));
		r.addProperty("SenderAvatarUrl", avatar(I(x, "SenderId")));
		return r;
	}

	int unreadTips(int uid, String kind) { return count("tips", x -> I(x, "ReceiverId") == uid && S(x, "Kind").equals(kind) && I(x, "HasRead") == 0); }

	void notify(int to, int from, int msgType, int objectId, String content) {
		add("notifies", obj("ToUserId", to, "UserId", from, "MsgType", msgType, "HasNewMsg", 1, "Content", content, "ObjectId", objectId, "_t", now(), "WebUrl", ""));
	}

	boolean inList(JsonObject o, String k, int uid) {
		if (!o.has(k)) return false;
		for (JsonElement e : o.getAsJsonArray(k)) if (e.getAsInt() == uid) return true;
		return false;
	}

	void addToList(JsonObject o, String k, int uid) {
		if (!o.has(k)) o.add(k, new JsonArray());
		if (!inList(o, k, uid)) o.getAsJsonArray(k).add(uid);
	}

	List<JsonObject> notifies(int uid, boolean system) {
		return all("notifies", n -> (I(n, "MsgType") >= 100) == system && (I(n, "ToUserId") == 0 || I(n, "ToUserId") == uid) && !inList(n, "DeletedBy", uid));
	}

	boolean unread(JsonObject n, int uid) { return I(n, "HasNewMsg") == 1 && !inList(n, "ReadBy", uid); }

	JsonObject notifyModel(JsonObject n, int uid) {
		JsonObject r = n.deepCopy();
		r.addProperty("HasNewMsg", unread(n, uid) ? 1 : 0);
		r.addProperty("UserName", uname(I(n, "UserId")));
		r.addProperty("AvatarUrl", avatar(I(n, "UserId")));
		r.addProperty("ReceiveTime", (int) (now() - (n.has("_t") ? n.get("_t").getAsLong() : now())));
		def(r, "Content", "WebUrl");
		r.addProperty("Url", S(r, "WebUrl"));
		r.addProperty("TypeId", S(r, "WebUrl").isEmpty() ? 0 : 1);
		return r;
	}

	/** The questions of a forecast (forecastId or extraId) or a tag (name or id); all when neither is given. */
	List<JsonObject> seq(P p) {
		int fid = p.i("forecastId", p.i("extraId"));
		String tag = p.s("tag");
		return all("questions", q -> fid > 0 ? I(q, "ForecastId") == fid
				: tag.isEmpty() || tag.equals("null") || tag.equals("0") || tag.equalsIgnoreCase(S(q, "Tag")) || tag.equals(S(q, "TagId"))
					|| tag.equals(S(q, "Examedtime")) || tag.equals(S(q, "TpoTag")));
	}

	// ---------------------------------------------------------------- plans, exams, points

	JsonObject planOf(int uid) { return first("plans", x -> I(x, "UserId") == uid); }

	int done(int uid, int type, String day) {
		if (type == 6) return count("answers", a -> I(a, "UserId") == uid && S(a, "CreateTime").startsWith(day));
		if (type == 8) return count("examFinished", a -> I(a, "UserId") == uid && S(a, "Day").equals(day));
		if (type == 2 || type == 3 || type == 7) return count("bookings", a -> I(a, "UserId") == uid && S(a, "Day").equals(day));
		if (type == 5) return count("comments", a -> I(a, "UserId") == uid && I(a, "ObjectType") == 3 && S(a, "CommentTime").startsWith(day));
		return 0;
	}

	JsonObject planDay(JsonObject plan, int idx) {
		String day = LocalDate.parse(S(plan, "StartDay")).plusDays(idx).toString();
		List<JsonObject> tasks = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray("planTasks")) {
			JsonObject x = e.getAsJsonObject().deepCopy();
			x.addProperty("FinishCount", Math.min(I(x, "TargetCount"), done(I(plan, "UserId"), I(x, "Type"), day)));
			tasks.add(x);
		}
		return obj("Time", day, "IsToday", Integer.signum(day.compareTo(today())) + 1, "PlanTaskList", tasks); // 0 past, 1 today, 2 to come
	}

	int dayIndex(JsonObject plan) {
		long d = LocalDate.now().toEpochDay() - LocalDate.parse(S(plan, "StartDay")).toEpochDay();
		return (int) Math.max(1, Math.min(I(plan, "TotalDay"), d + 1));
	}

	int finishDays(JsonObject plan) {
		int n = 0;
		for (int i = 0; i < dayIndex(plan); i++) {
			boolean all = true;
			for (JsonElement e : planDay(plan, i).getAsJsonArray("PlanTaskList"))
				all &= I(e.getAsJsonObject(), "FinishCount") >= I(e.getAsJsonObject(), "TargetCount");
			if (all) n++;
		}
		return n;
	}

	JsonObject examItem(JsonObject x, int uid) {
		JsonObject r = x.deepCopy();
		r.addProperty("UserAvatar", avatar(3));
		def(r, "ContentTitle", "RecFilePath", "ImgFilePath", "Content");
		return r;
	}

	/** The IELTS exam on review: the first block and the chosen card's block, each question followed by the user's recording. */
	List<JsonObject> examReview(int uid, int examId) {
		List<JsonObject> items = all("examItems", x -> I(x, "ExamId") == examId);
		Set<Integer> blocks = new LinkedHashSet<>(List.of(0));
		for (JsonObject x : items)
			if (first("examRecords", r -> I(r, "UserId") == uid && I(r, "QuestionId") == I(x, "Id")) != null) blocks.add(I(x, "Block"));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject x : items) {
			if (!blocks.contains(I(x, "Block"))) continue;
			out.add(examItem(x, uid));
			JsonObject rec = first("examRecords", r -> I(r, "UserId") == uid && I(r, "QuestionId") == I(x, "Id"));
			if (rec != null) out.add(obj("Id", I(x, "Id"), "IsQuestion", 0, "Type", I(x, "Type"), "UserAvatar", avatar(uid), "RecFilePath", S(rec, "RecFilePath"),
					"RecTime", I(rec, "RecTime"), "Content", "", "ContentTitle", "", "ImgFilePath", ""));
		}
		return out;
	}

	boolean examFinished(int uid, int examId) { return first("examFinished", f -> I(f, "UserId") == uid && I(f, "ExamId") == examId) != null; }

	/** An uploaded recording: a non-empty audio part whose bytes start as an MP3 does (an ID3 tag or a frame sync), or as AMR
	 *  (the IELTS mock exam records AMR with MediaRecorder and sends it as audio/mp3). */
	static byte[] mp3Part(P p) {
		for (Map.Entry<String, byte[]> f : p.files.entrySet()) {
			byte[] b = f.getValue();
			if (p.types.getOrDefault(f.getKey(), "").startsWith("audio/") && b.length > 3
					&& (b[0] == 'I' && b[1] == 'D' && b[2] == '3' || (b[0] & 0xFF) == 0xFF && (b[1] & 0xE0) == 0xE0
							|| new String(b, 0, Math.min(5, b.length), StandardCharsets.ISO_8859_1).equals("#!AMR"))) return b;
		}
		return null;
	}

	static final Map<String, Integer> POINTS = Map.of("", 1, "enteronline", 5, "comment", 2, "exam", 10, "register", 20, "repeat", 2,
			"share", 5, "upload", 5, "teachercomment", 5, "daka", 5);

	int rank(int type, JsonObject u) {
		int id = I(u, "Id");
		if (type == 1) return count("answers", a -> I(a, "UserId") == id);
		if (type == 2) return I(u, "allStudyTime") / 3600;
		JsonObject plan = planOf(id);
		return plan == null ? 0 : finishDays(plan) * 100 / Math.max(1, I(plan, "TotalDay"));
	}

	JsonObject reviewAverages(int uid) {
		List<JsonObject> l = all("answers", a -> I(a, "UserId") == uid && I(a, "HasGuidance") == 1 && a.has("TeacherReply"));
		double w = 0, g = 0, v = 0, f = 0;
		for (JsonObject a : l) {
			JsonObject tr = a.getAsJsonObject("TeacherReply");
			w += I(tr, "WordScore"); g += I(tr, "GrammarScore"); v += I(tr, "VoiceScore"); f += I(tr, "FluencyScore");
		}
		int n = Math.max(1, l.size());
		return obj("wordPoint", w / n, "grammarPoint", g / n, "voicePoint", v / n, "fluencyPoint", f / n, "count", l.size(),
				"avgScore", l.stream().mapToDouble(a -> D(a, "Score")).average().orElse(0));
	}

	// ---------------------------------------------------------------- endpoints

	JsonObject api(String path, P p) {
		int uid = p.i("userId", p.i("myId"));
		switch (path) {
		// ---- account and profile
		case "user/login" -> {
			String acc = p.s("account");
			JsonObject u = first("users", x -> !acc.isEmpty() && (acc.equals(S(x, "PhoneNumber")) || acc.equalsIgnoreCase(S(x, "Email"))));
			if (u == null) return err("nouser");
			if (!S(u, "Password").equals(p.s("password"))) return err("passworderror");
			JsonObject r = userInfo(u);
			u.addProperty("isNewUser", 0);
			return ok("userInfo", r);
		}
		case "user/thirdlogin", "user/thridlogin" -> {
			String aid = p.s("authorizeId"), type = p.s("type");
			if (aid.isEmpty()) return err("noauthorizeid");
			JsonObject u = first("users", x -> aid.equals(S(x, "AuthorizeId")) && type.equals(S(x, "AuthType")));
			// a platform's user has the platform's name as UserType (the app's settings read it on logout)
			if (u == null) u = newUser("AuthorizeId", aid, "AuthType", type, "UserType", type, "UserName", p.s("userName"), "Gender", "f".equals(p.s("gender")) ? "f" : "m",
					"Location", p.s("location"), "Age", p.i("age"), "ThirdAvatarUrl", p.s("avatarUrl"));
			JsonObject r = userInfo(u);
			u.addProperty("isNewUser", 0);
			return ok("userInfo", r);
		}
		case "user/hasphoneregister" -> {
			String ph = p.s("phone");
			return ok("HasRegister", first("users", x -> !ph.isEmpty() && ph.equals(S(x, "PhoneNumber"))) == null ? 0 : 1);
		}
		case "user/phoneregister" -> {
			String ph = p.s("phone");
			if (ph.isEmpty() || p.s("password").isEmpty()) return err("phone and password are needed");
			if (first("users", x -> ph.equals(S(x, "PhoneNumber"))) != null) return err("hasregister");
			JsonObject u = newUser("PhoneNumber", ph, "Password", p.s("password"));
			return ok("userInfo", userInfo(u));
		}
		case "user/register" -> {
			String em = p.has("email") ? p.s("email") : p.s("account");
			if (em.isEmpty() || first("users", x -> em.equalsIgnoreCase(S(x, "Email"))) != null) return err("hasregister");
			return ok("userInfo", userInfo(newUser("Email", em, "Password", p.s("password"))));
		}
		case "user/updateuserinfo", "user/addmyinfo", "user/addlifetime", "user/addexamdistrict", "user/addexamtime", "user/addtargetcountry",
				"user/addabroadtime", "user/setphonenumber", "user/setusersign", "user/setphonemodel", "user/bindemail", "user/bindthrid" -> {
			JsonObject u = user(p.i("userId", p.i("userid")));
			if (u == null) return err("nouser");
			String[][] map = {{"score", "TargetScore"}, {"examTime", "ExamTime"}, {"examArea", "ExamDistrict"}, {"examDistrict", "ExamDistrict"},
					{"sign", "Sign"}, {"userName", "UserName"}, {"name", "UserName"}, {"gender", "Gender"}, {"abroadTime", "AbroadTime"},
					{"lifeTime", "LifeTime"}, {"country", "TargetCountry"}, {"phone", "PhoneNumber"}, {"phoneModel", "PhoneModel"}, {"email", "Email"}};
			for (String[] m : map)
				if (p.has(m[0]) && (!p.s(m[0]).isEmpty() || !List.of("userName", "name", "gender").contains(m[0]))) u.addProperty(m[1], p.s(m[0]));
			if (path.equals("user/addmyinfo")) u.addProperty("isCollection", 1);
			return ok();
		}
		case "user/changeavatar" -> {
			int id = p.i("userId");
			byte[] b = p.files.isEmpty() ? null : p.files.values().iterator().next();
			if (user(id) == null || b == null) return err("no avatar");
			files.put("avatar-" + id, b);
			return ok("AvatarUrl", avatar(id));
		}
		case "user/getuserrelatedinfo" -> {
			int id = p.i("userid", p.i("userId")), me = p.i("myId", id);
			JsonObject u = user(id);
			if (u == null) return err("nouser");
			JsonObject plan = planOf(id);
			return ok("userRelatedInfo", obj("UserBgImage", "{base}files/user_bg.png", "FollowerNums", count("follows", f -> I(f, "UserId") == id),
					"AttentionNums", count("follows", f -> I(f, "FollowerId") == id), "PostNums", count("posts", x -> I(x, "PosterId") == id),
					"QQKey", "", "WeixinNumber", "示例学堂", "TagList", "", "AvatarUrl", avatar(id), "AnswerSumCount", count("answers", a -> I(a, "UserId") == id),
					"FinishRate", plan == null ? "0%" : finishDays(plan) * 100 / Math.max(1, I(plan, "TotalDay")) + "%",
					"CouponSum", "" + count("coupons", c -> I(c, "UserId") == id && I(c, "Used") == 0), "HasFollow", follows(me, id) ? 1 : 0, "QQNumber", "",
					"IntegralsSum", I(u, "integral"), "StudyHour", I(u, "allStudyTime") / 3600,
					"UserName", S(u, "UserName"), "ZanNums", count("likes", l -> (I(l, "ObjectType") == 2 && I(find("answers", "Id", I(l, "ObjectId")), "UserId") == id)
							|| (I(l, "ObjectType") == 3 && I(find("posts", "Id", I(l, "ObjectId")), "PosterId") == id)),
					"IdString", "" + id, "Sign", S(u, "Sign"), "Gender", gender(id)));
		}
		case "user/getuserhomepage" -> {
			int id = p.i("userid"), me = p.i("myId");
			JsonObject u = user(id);
			if (u == null) return err("nouser");
			JsonObject r = userInfo(u);
			r.addProperty("per", I(u, "experience") % 100);
			r.addProperty("PostNums", count("posts", x -> I(x, "PosterId") == id));
			r.addProperty("FollowerNums", count("follows", f -> I(f, "UserId") == id));
			r.addProperty("AttentionNums", count("follows", f -> I(f, "FollowerId") == id));
			r.addProperty("toeflNums", count("answers", a -> I(a, "UserId") == id));
			r.addProperty("HasFollowed", follows(me, id) ? 1 : 0);
			r.remove("Password");
			return ok("userHome", r);
		}
		case "more/dofeedback" -> {
			if (p.s("content").isEmpty()) return err("empty feedback");
			add("feedback", obj("Email", p.s("email"), "Content", p.s("content"), "Time", time()));
			return ok();
		}
		// ---- home, adverts, tips, notifications
		case "home/getstartadvert" -> { return ok("advertInfoList", T("startAdverts"), "AdvertInfoList", T("startAdverts")); }
		case "home/homepage", "toefl/homepage" -> {
			JsonObject u = user(uid), plan = planOf(uid);
			JsonObject r = ok("AdvertInfoList", T("adverts"), "advertInfoList", T("adverts"), "HasStudyPlan", plan == null ? 0 : 1,
					"ContinueDay", I(u, "ContinueDay"), "HasNewMsg", notifies(uid, false).stream().anyMatch(n -> unread(n, uid))
							|| notifies(uid, true).stream().anyMatch(n -> unread(n, uid)) ? 1 : 0,
					"ExamCount", T("exams").size(), "ExerciseCount", T("questions").size(),
					"DoneExamCount", (int) T("examFinished").stream().filter(x -> I(x, "UserId") == uid).map(x -> I(x, "ExamId")).distinct().count(),
					"DoneExerciseCount", (int) T("answers").stream().filter(x -> I(x, "UserId") == uid).map(x -> I(x, "ToeflId")).distinct().count(),
					"TodayCourseList", all("courses", c -> I(c, "Today") == 1).stream().map(c -> course(c, uid)).collect(Collectors.toList()),
					"Version", "1.0", "ForcastNums", T("forecasts").size(), "TpoToeflNums", T("tpoTypes").size(),
					"OldToeflNums", T("questions").size(), "MyToeflAnswerNums", count("answers", a -> I(a, "UserId") == uid), "scoreMsg", "");
			JsonObject avg = reviewAverages(uid);
			r.add("ScoreInfo", obj("voicePoint", D(avg, "voicePoint"), "grammarPoint", D(avg, "grammarPoint"), "wordPoint", D(avg, "wordPoint"),
					"fluencyPoint", D(avg, "fluencyPoint"), "MyAvgScore", D(avg, "avgScore")));
			if (plan != null) r.add("PlanDetail", obj("Title", S(plan, "Title"), "TotalDay", I(plan, "TotalDay"), "FinishDay", finishDays(plan),
					"DayIndex", dayIndex(plan), "TodayPlan", planDay(plan, dayIndex(plan) - 1)));
			return r;
		}
		case "user/getalltipsnums" -> {
			return ok("NotifyTipsNums", (int) (notifies(uid, true).stream().filter(n -> unread(n, uid)).count() + notifies(uid, false).stream().filter(n -> unread(n, uid)).count()),
					"ReplyTipsNums", unreadTips(uid, "comment"), "ZanTipNums", unreadTips(uid, "zan"), "FollowerTipNums", unreadTips(uid, "follower"),
					"ChatTipNums", count("chats", c -> I(c, "ReceiverId") == uid && I(c, "HasRead") == 0), "TeacherReplyForAnswerTipsNums", unreadTips(uid, "teacher"));
		}
		case "user/getzantips", "user/getcommenttips" -> {
			String kind = path.endsWith("zantips") ? "zan" : "comment";
			List<JsonObject> l = page(rev(all("tips", x -> I(x, "ReceiverId") == uid && S(x, "Kind").equals(kind))), p, 8).stream().map(this::tipModel).collect(Collectors.toList());
			return ok(kind.equals("zan") ? "ZanTips" : "CommentTips", l);
		}
		case "user/readthis" -> {
			int type = p.i("type"), oid = p.i("objectId"), me = p.i("userId", p.i("userid")); // the chat list sends "userid"
			if (type == 4) { for (JsonObject c : all("chats", c -> I(c, "ReceiverId") == me && I(c, "SenderId") == oid)) c.addProperty("HasRead", 1); }
			else {
				String kind = type == 1 ? "teacher" : type == 2 ? "comment" : "zan";
				for (JsonObject x : all("tips", x -> I(x, "ReceiverId") == me && S(x, "Kind").equals(kind) && I(x, "ObjectId") == oid)) x.addProperty("HasRead", 1);
			}
			return ok();
		}
		case "more/getnotifies" -> {
			List<JsonObject> l = notifies(uid, true).stream().map(n -> notifyModel(n, uid)).collect(Collectors.toList());
			return ok("MessageList", l, "Notifies", l, "NewNotifyNum", (int) l.stream().filter(n -> I(n, "HasNewMsg") == 1).count(), "NewMsgNum", 0);
		}
		case "more/getmessagelist" -> {
			boolean sys = p.i("type") == 2;
			List<JsonObject> l = page(rev(notifies(uid, sys)), p, 8).stream().map(n -> notifyModel(n, uid)).collect(Collectors.toList());
			return ok("MessageList", l, "NewNotifyNum", (int) notifies(uid, true).stream().filter(n -> unread(n, uid)).count(),
					"NewMsgNum", (int) notifies(uid, false).stream().filter(n -> unread(n, uid)).count());
		}
		case "more/clearnewmsg", "more/deletemsg" -> {
			JsonObject n = find("notifies", "Id", p.i("Id", p.i("msgId")));
			if (n == null) return err("no message");
			addToList(n, path.endsWith("clearnewmsg") ? "ReadBy" : "DeletedBy", uid);
			return ok();
		}
		case "user/getteacherreplysbyuserid" -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject a : rev(all("answers", a -> I(a, "UserId") == uid && I(a, "HasGuidance") == 1))) {
				JsonObject tr = a.getAsJsonObject("TeacherReply");
				int tid = I(tr, "TeacherId"), aid = I(a, "Id");
				l.add(obj("Id", I(tr, "Id"), "HasRead", unreadTips(uid, "teacher") > 0 && first("tips", x -> I(x, "ObjectId") == aid && S(x, "Kind").equals("teacher") && I(x, "HasRead") == 0) != null ? 0 : 1,
						"TeacherId", tid, "ToeflId", I(a, "ToeflId"), "UsertoefluploadId", aid, "Hasreview", 1, "TeacherAvatarUrl", avatar(tid),
						"TeacherName", uname(tid), "ReviewContent", S(tr, "ReplyContent"), "ReviewTime", S(tr, "ReplyTime")));
			}
			return ok("TeacherReplys", l);
		}
		case "toefl/getexercisehome" -> {
			return ok("TipsModel", obj("ExamNum", T("exams").size(), "ForcastNum", T("forecasts").size(), "ToeflNum", T("questions").size()));
		}
		// ---- question bank
		case "toefl/getqueslist", "toefl/gettoefls", "toefl/getieltslist", "toefl/getgoodtoefls", "toefl/getpastyearsexampaper" -> {
			int part = p.i("partId"), tag = p.i("ielts_tagId"), sec = p.i("section"), type = p.i("typeId");
			String year = p.s("examedyear");
			List<JsonObject> l = page(all("questions", q -> (part <= 0 || I(q, "PartId") == part) && (tag <= 0 || I(q, "TagId") == tag)
					&& (sec <= 0 || I(q, "SectionId") == sec) && (type <= 0 || I(q, "SectionId") == type)
					&& (year.isEmpty() || year.equals("0") || year.equals("-1") || S(q, "Examedtime").startsWith(year))), p, 8);
			List<JsonObject> r = qs(l, uid);
			return ok("Toefls", r, "QuesModelList", r, "HotToefls", r, "GoodToefls", r, "PastedToefls", r);
		}
		case "toefl/gettagname" -> {
			int part = p.i("partId");
			return ok("TagNames", page(all("tags", x -> part <= 0 || I(x, "PartId") == part), p, 100));
		}
		case "toefl/gettpotypes" -> {
			return ok("TagNames", page(T("tpoTypes"), p, 100), "tpoTypes", T("tpoTypes").stream().map(x -> S(x, "TagName")).collect(Collectors.toList()));
		}
		case "toefl/gettoefltypes" -> { return ok("toeflTypes", seed.get("toeflTypes")); }
		case "toefl/getexamedtimes" -> { return ok("TagNames", page(T("examedTimes"), p, 100)); }
		case "like/getexamedtimestring" -> { return ok("examTimes", T("examedTimes").stream().map(x -> S(x, "TagName")).collect(Collectors.toList())); }
		case "toefl/gettpos" -> {
			String tpo = p.s("tpo_tag");
			int type = p.i("typeId");
			List<JsonObject> r = qs(page(all("questions", q -> (tpo.isEmpty() || tpo.equals(S(q, "TpoTag"))) && (type <= 0 || I(q, "SectionId") == type)), p, 8), uid);
			return ok("TpoToefls", r);
		}
		case "toefl/gethottoefls" -> {
			List<JsonObject> l = new ArrayList<>(T("questions"));
			l.sort(Comparator.comparingInt((JsonObject q) -> I(q, "ViewNums")).reversed());
			List<JsonObject> r = qs(page(l, p, 8), uid);
			return ok("Toefls", r, "QuesModelList", r, "HotToefls", r);
		}
		case "toefl/getforecasts" -> { return ok("forecastList", page(T("forecasts"), p, 8)); }
		case "toefl/getforecastdetailsbyid" -> {
			int fid = p.i("forecastId");
			return ok("Toefls", qs(page(all("questions", q -> I(q, "ForecastId") == fid), p, 8), uid));
		}
		case "toefl/toefldetailbytoeflid", "toefldetailpage/gettoefldetails" -> {
			JsonObject q = question(p.i("toeflId"));
			if (q == null) return err("no question");
			JsonObject my = latest(uid, I(q, "Id"));
			JsonObject r = ok("ToeflDetail", detail(q, uid), "ToeflDetails", detail(q, uid), "HasAnswer", my == null ? 0 : 1,
					"RelatedToefl", qs(all("questions", x -> I(x, "Id") != I(q, "Id") && I(x, "PartId") == I(q, "PartId")), uid));
			if (my != null) r.add("MyAnswer", answer(my, uid));
			return r;
		}
		case "toefl/getquesdetailbytag" -> {
			List<JsonObject> l = seq(p);
			if (l.isEmpty()) return err("no question");
			int id = p.i("toeflId"), i = 0;
			for (int k = 0; k < l.size(); k++) if (I(l.get(k), "Id") == id) i = k;
			JsonObject d = detail(l.get(i), uid);
			d.addProperty("QuesIndex", i + 1);
			d.addProperty("QuesCount", l.size());
			d.addProperty("BeforeQuesId", i > 0 ? I(l.get(i - 1), "Id") : 0);
			d.addProperty("AfterQuesId", i + 1 < l.size() ? I(l.get(i + 1), "Id") : 0);
			d.add("ToeflIdList", arr(l.stream().map(x -> I(x, "Id")).collect(Collectors.toList())));
			int cur = I(l.get(i), "Id");
			return ok("QuesDetail", d, "RelatedToefl", qs(all("questions", x -> I(x, "Id") != cur && I(x, "PartId") == I(l.get(0), "PartId")), uid));
		}
		case "toefl/getqueslistbytag" -> {
			List<JsonObject> r = qs(page(seq(p), p, 8), uid);
			return ok("QuesModelList", r, "Toefls", r);
		}
		case "toefl/getmyquesbytag" -> {
			Set<Integer> ids = seq(p).stream().map(x -> I(x, "Id")).collect(Collectors.toSet());
			return answerList(rev(all("answers", a -> I(a, "UserId") == uid && ids.contains(I(a, "ToeflId")))), p, uid, 8);
		}
		case "toefl/mylearnedtoeflsbyuserid", "toefl/getlearnedtoeflids" -> {
			List<Integer> ids = rev(all("answers", a -> I(a, "UserId") == uid)).stream().map(a -> I(a, "ToeflId")).distinct().collect(Collectors.toList());
			List<JsonObject> r = page(ids, p, 14).stream().map(this::question).filter(x -> x != null).map(x -> q(x, uid)).collect(Collectors.toList());
			return ok("MyLearnedToefls", r);
		}
		case "toefl/addtoeflclicks" -> {
			JsonObject q = question(p.i("vocabularyId", p.i("toeflId")));
			if (q != null) q.addProperty("ViewNums", I(q, "ViewNums") + 1);
			return ok();
		}
		case "toefl/addrepeatscore" -> {
			int u = p.i("userid");
			String[] ids = p.s("statementid").split(","), sc = p.s("score").split(",");
			for (int k = 0; k < ids.length && k < sc.length; k++) {
				int sid;
				try { sid = Integer.parseInt(ids[k].trim()); } catch (NumberFormatException e) { continue; }
				T("repeatScores").removeIf(z -> I(z, "UserId") == u && I(z, "StatementId") == sid);
				add("repeatScores", obj("UserId", u, "StatementId", sid, "Score", sc[k].trim()));
			}
			return ok();
		}
		case "toefldetailpage/getrepeatscore" -> { return ok("Score", 0); }
		// ---- answers, reviews, invitations
		case "toefldetailpage/uploadtoeflrecord", "user/onlysavemyrec" -> {
			byte[] b = mp3Part(p);
			JsonObject q = question(p.i("toeflId"));
			if (b == null || user(uid) == null || q == null) return err("upload needs userId, toeflId and the MP3 recording");
			JsonObject a = add("answers", obj("UserId", uid, "ToeflId", I(q, "Id"), "Duration", p.i("recordingTime"), "Content", p.s("toeflTitle"),
					"ShareFlag", p.i("shareFlag"), "PushToTeacher", p.i("pushToTeacher"), "HasGuidance", 0, "Score", "0", "PlayNums", 0,
					"ToeflUploadUrl", store(b, "mp3"), "CreateTime", time()));
			return ok("UploadId", I(a, "Id"));
		}
		case "toefldetailpage/getmynewestuploadid" -> {
			int id = 0;
			for (JsonObject a : T("answers")) if (I(a, "UserId") == uid) id = Math.max(id, I(a, "Id"));
			return id == 0 ? err("no answer") : ok("UploadId", id);
		}
		case "toefldetailpage/uploadmyrecord" -> {
			JsonObject a = find("answers", "Id", p.i("myRecordId"));
			if (a == null) return err("no answer");
			if (p.i("ShareFlag") == 1) a.addProperty("ShareFlag", 1);
			if (p.i("pushToTeacher") == 1 && I(a, "PushToTeacher") == 0) {
				JsonObject u = user(I(a, "UserId"));
				int cost = I(seed.getAsJsonObject("invite"), "Point");
				if (!hasPackage(u)) {
					if (I(u, "integral") < cost) return err("积分不足");
					u.addProperty("integral", I(u, "integral") - cost);
				}
				a.addProperty("PushToTeacher", 1);
			}
			return ok();
		}
		case "toefldetailpage/pushuploadrecordtoteacher" -> {
			JsonObject a = find("answers", "Id", p.i("toeflUploadId"));
			if (a == null) return err("no answer");
			a.addProperty("PushToTeacher", 1);
			a.addProperty("TeacherId", p.i("teacherId"));
			return ok();
		}
		case "toefl/toeflanswersbytoeflid", "toefldetailpage/getotheruploadrecords", "toefl/gettoeflanswer" -> {
			int qid = p.i("toeflId");
			return answerList(rev(all("answers", a -> I(a, "ToeflId") == qid && I(a, "ShareFlag") == 1)), p, uid, 8);
		}
		case "toefl/alltoeflanswers" -> { return answerList(rev(all("answers", a -> I(a, "ShareFlag") == 1)), p, uid, 14); }
		case "toefl/recommendedtoeflanswers" -> {
			return answerList(rev(all("answers", a -> I(a, "ShareFlag") == 1 && (I(a, "Recommended") == 1 || I(a, "HasGuidance") == 1))), p, uid, 14);
		}
		case "toefl/gettoeflanswerlist" -> {
			int me = p.i("userid");
			List<JsonObject> l = answers(rev(all("answers", a -> I(a, "ShareFlag") == 1)), me);
			if (p.i("type") == 2) l.sort(Comparator.comparingDouble((JsonObject a) -> D(a, "Score")).reversed());
			if (p.i("type") == 3) l.sort(Comparator.comparingInt((JsonObject a) -> I(a, "CommentNums")).reversed());
			return ok("AnswerNums", l.size(), "Answers", page(l, p, 4));
		}
		case "toefl/mytoefldetailbyuploadid", "toefldetailpage/getmytoeflupload" -> {
			JsonObject a = find("answers", "Id", p.i("uploadId"));
			if (a == null) return err("no answer");
			return ok("AnswerDatail", answer(a, uid), "MyUploadRecord", answer(a, uid), "HasReply", I(a, "HasGuidance"));
		}
		case "toefl/toeflcommentsbyuploadid", "toefldetailpage/gettoefluploadcomments" -> {
			int id = p.i("uploadId");
			List<JsonObject> l = rev(all("answerComments", c -> I(c, "UploadId") == id));
			List<JsonObject> r = page(l, p, 8).stream().map(this::comment).collect(Collectors.toList());
			return ok("CommentsCounts", l.size(), "ToeflAnswerComments", r, "ToeflUploadComments", r);
		}
		case "toefl/addcommentforanswer" -> {
			JsonObject a = find("answers", "Id", p.i("uploadId"));
			if (a == null || user(uid) == null) return err("no answer");
			int[] sc = {p.i("wordScore"), p.i("grammarScore"), p.i("voiceScore"), p.i("fluencyScore")};
			int n = p.has("fluencyScore") ? 4 : 3;
			double avg = p.has("wordScore") ? (sc[0] + sc[1] + sc[2] + (n == 4 ? sc[3] : 0)) / (double) n : p.i("score");
			byte[] b = p.files.isEmpty() ? null : p.files.values().iterator().next();
			JsonObject c = add("answerComments", obj("UploadId", I(a, "Id"), "UserId", uid, "CommentType", p.i("commentType"), "Content", p.s("content"),
					"RecordUrl", b == null ? "" : store(b, "mp3"), "RecordDuration", p.i("recordDuration"), "WordScore", sc[0], "GrammarScore", sc[1],
					"VoiceScore", sc[2], "FluencyScore", sc[3], "AvgScore", avg, "CommentTime", time()));
			int owner = I(a, "UserId");
			if (teacher(uid)) {
				a.add("TeacherReply", obj("Id", I(c, "Id"), "TeacherId", uid, "WordScore", sc[0], "GrammarScore", sc[1], "VoiceScore", sc[2], "FluencyScore", sc[3],
						"AvgScore", avg, "HasReply", 1, "AnswerId", I(a, "Id"), "RecDuration", p.i("recordDuration"), "RecFileUrl", S(c, "RecordUrl"),
						"ReplyContent", p.s("content"), "ReplyTime", time(), "CourseId", 0, "CourseType", 0, "CourseText", ""));
				a.addProperty("HasGuidance", 1);
				a.addProperty("TeacherId", uid);
				a.addProperty("Score", String.format("%.1f", avg));
				tip("teacher", 1, uid, owner, I(a, "Id"), p.s("title"));
				notify(owner, uid, 1, I(a, "Id"), uname(uid) + " reviewed your answer");
			} else tip("comment", 2, uid, owner, I(a, "Id"), p.s("title"));
			return ok();
		}
		case "toefl/mylearnedtoeflswithscorebyuserid" -> {
			List<JsonObject> r = answers(page(rev(all("answers", a -> I(a, "UserId") == uid)), p, 8), p.i("myId", uid));
			return ok("MyLearnedToeflsWithScore", r);
		}
		case "toefl/getuserlearnedanswers" -> {
			int type = p.i("type");
			return answerList(rev(all("answers", a -> I(a, "UserId") == uid && (type == 1 ? I(a, "HasGuidance") == 1
					: type != 2 || count("answerComments", c -> I(c, "UploadId") == I(a, "Id")) > 0))), p, uid, 12);
		}
		case "toefl/addplayanswercount" -> {
			JsonObject a = find("answers", "Id", p.i("answerId"));
			if (a != null) a.addProperty("PlayNums", I(a, "PlayNums") + 1);
			return ok();
		}
		case "toefl/deleteanswer" -> {
			int id = p.i("uploadId");
			return T("answers").removeIf(a -> I(a, "Id") == id && I(a, "UserId") == uid) ? ok() : err("no answer");
		}
		case "user/getinviteinfo" -> {
			int id = p.i("uploadId");
			JsonObject a = find("answers", "Id", id), inv = seed.getAsJsonObject("invite");
			List<JsonObject> l = all("invites", x -> I(x, "UploadId") == id);
			return ok("InviteUserName", l.stream().map(x -> uname(I(x, "InviteUserId"))).collect(Collectors.joining(" ")), "InviteCount", l.size(),
					"Point", I(inv, "Point"), "Months1Price", D(inv, "Months1Price"), "Months2Price", D(inv, "Months2Price"), "Months3Price", D(inv, "Months3Price"),
					"CommentPrice", D(inv, "CommentPrice"), "StartTime", hasPackage(user(I(a, "UserId"))) ? S(user(I(a, "UserId")), "PackageStart") : "",
					"EndTime", hasPackage(user(I(a, "UserId"))) ? S(user(I(a, "UserId")), "PackageEnd") : "", "HasFreeTeacher", 0, "HasPayTeacher", I(a, "PushToTeacher"),
					"HasRandomInvite", l.stream().anyMatch(x -> I(x, "Random") == 1) ? 1 : 0);
		}
		case "user/searchinviteuser" -> {
			int id = p.i("uploadId"), type = p.i("type");
			String text = p.s("content").toLowerCase();
			JsonObject a = find("answers", "Id", id);
			// type 1: fellow users (not teachers) to invite to review the answer; type 2: any user, to find friends
			List<JsonObject> l = all("users", u -> (type != 1 || !teacher(I(u, "Id"))) && I(u, "Id") != I(a, "UserId") && S(u, "UserName").toLowerCase().contains(text));
			List<JsonObject> r = new ArrayList<>();
			for (JsonObject u : page(l, p, 8)) {
				JsonObject m = baseUser(I(u, "Id"));
				m.addProperty("HasInvite", first("invites", x -> I(x, "UploadId") == id && I(x, "InviteUserId") == I(u, "Id")) != null ? 1 : 0);
				m.addProperty("Type", type);
				m.addProperty("ObjectId", id);
				r.add(m);
			}
			return ok("InviteUserList", r);
		}
		case "user/inviteuser", "user/randominviteuser" -> {
			JsonObject a = find("answers", "Id", p.i("uploadId"));
			if (a == null) return err("no answer");
			int owner = I(a, "UserId");
			List<Integer> who = new ArrayList<>();
			if (path.endsWith("randominviteuser")) {
				for (JsonObject u : T("users"))
					if (who.size() < Math.max(1, p.i("userCount")) && I(u, "Id") != owner && !teacher(I(u, "Id"))) who.add(I(u, "Id"));
			} else who.add(p.i("InviteUserId"));
			for (int w : who) {
				if (first("invites", x -> I(x, "UploadId") == I(a, "Id") && I(x, "InviteUserId") == w) != null) continue;
				add("invites", obj("UploadId", I(a, "Id"), "InviteUserId", w, "Type", p.i("type"), "Random", path.endsWith("randominviteuser") ? 1 : 0));
				notify(w, owner, 1, I(a, "Id"), uname(owner) + " invites you to review an answer");
			}
			return ok();
		}
		// ---- comments, likes, follows
		case "comments/getcommentsbyid" -> {
			int type = p.i("objectType"), id = p.i("objectId");
			List<JsonObject> l = rev(all("comments", c -> I(c, "ObjectType") == type && I(c, "ObjectId") == id));
			if (p.has("pageId")) l = page(l, p, 8);
			return ok("comments", l.stream().map(this::comment).collect(Collectors.toList()));
		}
		case "comments/addcomment" -> {
			if (user(uid) == null) return err("nouser");
			byte[] b = p.files.isEmpty() ? null : p.files.values().iterator().next();
			if (p.s("content").isEmpty() && b == null) return err("empty comment");
			add("comments", obj("ObjectType", p.i("objectType"), "ObjectId", p.i("objectId"), "UserId", uid, "CommentType", p.i("commentType"),
					"Content", p.s("content"), "RecordUrl", b == null ? "" : store(b, "mp3"), "RecordDuration", p.i("recordDuration"),
					"CommentScore", p.i("score"), "CommentTag", "", "CommentTime", time()));
			tip("comment", p.i("objectType"), uid, p.i("receiverId"), p.i("objectId"), p.s("title"));
			return ok();
		}
		case "like/like", "forum/addpostlike" -> {
			int type = p.i("objectType", 3), id = p.i("objectId", p.i("postId"));
			if (!T("likes").removeIf(l -> I(l, "UserId") == uid && I(l, "ObjectType") == type && I(l, "ObjectId") == id)) {
				T("likes").add(obj("UserId", uid, "ObjectType", type, "ObjectId", id));
				tip("zan", type, uid, p.i("receiverId"), id, p.s("title"));
			}
			return ok("LikeNums", likes(type, id));
		}
		case "forum/addfollow" -> {
			int followed = p.i("userId"), follower = p.i("followerId");
			if (followed == follower || user(followed) == null) return err("cannot follow");
			if (p.i("hasfollow") == 1) T("follows").removeIf(f -> I(f, "FollowerId") == follower && I(f, "UserId") == followed);
			else if (!follows(follower, followed)) {
				T("follows").add(obj("FollowerId", follower, "UserId", followed));
				tip("follower", 0, follower, followed, follower, "");
			}
			return ok();
		}
		case "forum/getfollowers" -> {
			int flag = p.i("flag");
			List<JsonObject> l = new ArrayList<>();
			// flag 1: whom userId follows (关注); 0: who follows userId (粉丝), as MeFragment and FollowerListActivity read it
			for (JsonObject f : page(rev(all("follows", f -> I(f, flag == 1 ? "FollowerId" : "UserId") == uid)), p, 8)) {
				int o = I(f, flag == 1 ? "UserId" : "FollowerId");
				l.add(obj("UserId", o, "AvatarUrl", avatar(o), "UserName", uname(o), "UserSex", gender(o), "UserSign", S(user(o), "Sign")));
			}
			return ok("followers", l);
		}
		// ---- mock exams
		case "exam/getexamlist" -> {
			int me = p.i("userid"), extra = p.i("extraId");
			List<JsonObject> l = extra > 0 ? all("exams", e -> I(e, "Id") == extra) : page(T("exams"), p, 8);
			// FinishFlag 1 finished, 2 locked (the exam before it is not finished), 0 open
			return ok("ExamList", l.stream().map(e -> obj("Id", I(e, "Id"), "ImgUrl", S(e, "ImgUrl"), "Title", S(e, "Title"),
					"FinishFlag", examFinished(me, I(e, "Id")) ? 1 : T("exams").indexOf(e) > 0 && !examFinished(me, I(T("exams").get(T("exams").indexOf(e) - 1), "Id")) ? 2 : 0))
					.collect(Collectors.toList()));
		}
		case "exam/getexamdetailone" -> {
			int me = p.i("userid"), ex = p.i("examId");
			if (find("exams", "Id", ex) == null) return err("no exam");
			return ok("ExamDetail", p.i("isComplete") == 1 ? examReview(me, ex)
					: all("examItems", x -> I(x, "ExamId") == ex && I(x, "Block") == 0).stream().map(x -> examItem(x, me)).collect(Collectors.toList()));
		}
		case "exam/gettoeflexamdetail" -> {
			// TOEFL flow: per question a tip, then reading/listening parts, then the question; a last entry ends it.
			// On review only the answered questions come back, each with the user's recording.
			int me = p.i("userid"), ex = p.i("examId");
			if (find("exams", "Id", ex) == null) return err("no exam");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject x : all("toeflExamItems", x -> I(x, "ExamId") == ex)) {
				JsonObject rec = first("examRecords", r -> I(r, "UserId") == me && I(r, "QuestionId") == I(x, "Id"));
				if (p.i("isComplete") != 1) l.add(examItem(x, me));
				else if (I(x, "IsQuestion") == 1 && rec != null) {
					JsonObject r = examItem(x, me);
					r.addProperty("RecFilePath", S(rec, "RecFilePath"));
					r.addProperty("RecTime", I(rec, "RecTime"));
					l.add(r);
				}
			}
			return ok("ExamDetail", l);
		}
		case "exam/getexamdetailtwo" -> {
			int me = p.i("userid"), ex = p.i("examId"), opt = p.i("option");
			return ok("ExamDetail", all("examItems", x -> I(x, "ExamId") == ex && I(x, "Block") == opt).stream().map(x -> examItem(x, me)).collect(Collectors.toList()));
		}
		case "exam/uploadexamrecord" -> {
			byte[] b = mp3Part(p);
			int ex = p.i("examId"), qid = p.i("questionId");
			if (b == null || user(uid) == null) return err("upload needs userId and the MP3 recording");
			T("examRecords").removeIf(r -> I(r, "UserId") == uid && I(r, "QuestionId") == qid);
			add("examRecords", obj("UserId", uid, "ExamId", ex, "QuestionId", qid, "RecTime", p.i("recordTime"), "RecFilePath", store(b, b[0] == '#' ? "amr" : "mp3")));
			return ok();
		}
		case "exam/finishexam" -> {
			int me = p.i("userid"), ex = p.i("examId");
			if (first("examFinished", f -> I(f, "UserId") == me && I(f, "ExamId") == ex) == null)
				add("examFinished", obj("UserId", me, "ExamId", ex, "Day", today()));
			return ok();
		}
		case "exam/resetexam" -> {
			int ex = p.i("examId");
			T("examRecords").removeIf(r -> I(r, "UserId") == uid && I(r, "ExamId") == ex);
			T("examFinished").removeIf(r -> I(r, "UserId") == uid && I(r, "ExamId") == ex);
			return ok();
		}
		// ---- forum
		case "forum/forumhomepage" -> {
			Map<Integer, Integer> n = new HashMap<>();
			for (JsonObject x : T("posts")) n.merge(I(x, "PosterId"), 1, Integer::sum);
			List<JsonObject> act = n.entrySet().stream().sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()).limit(8)
					.map(e -> obj("UserId", e.getKey(), "AvatarUrl", avatar(e.getKey()), "UserName", uname(e.getKey()), "Sex", gender(e.getKey()),
							"PostNums", e.getValue(), "HasFollowed", follows(uid, e.getKey()) ? 1 : 0)).collect(Collectors.toList());
			JsonObject kinds = new JsonObject();
			for (int k = 1; k <= 8; k++) { int kk = k; kinds.addProperty("PostType" + k, count("posts", x -> I(x, "PostTypeId") == kk)); }
			return ok("ActivePosters", act, "KindsPostNums", kinds,
					"RecommendedPosts", rev(all("posts", x -> I(x, "Recommended") == 1)).stream().map(x -> post(x, uid)).collect(Collectors.toList()));
		}
		case "forum/gethomepageposts", "forum/getallposts", "forum/getmoments" -> {
			int type = p.i("type");
			List<JsonObject> l = type == 3 ? all("posts", x -> follows(uid, I(x, "PosterId"))) : new ArrayList<>(T("posts"));
			if (type != 2) return posts(l, p, uid);
			l.sort(Comparator.comparingInt((JsonObject x) -> I(x, "ViewNums") + likes(3, I(x, "Id"))).reversed());
			return postPage(l, p, uid);
		}
		case "forum/getkindposts" -> {
			int kind = p.i("postTypeId", p.i("extraId")), type = p.i("type"), me = p.i("myId");
			// type 1 newest, 2 hottest (views and likes), 3 by the posters I follow
			List<JsonObject> l = all("posts", x -> (kind <= 0 || I(x, "PostTypeId") == kind) && (type != 3 || follows(me, I(x, "PosterId"))));
			if (type != 2) return posts(l, p, me);
			l.sort(Comparator.comparingInt((JsonObject x) -> I(x, "ViewNums") + likes(3, I(x, "Id"))).reversed());
			return postPage(l, p, me);
		}
		case "forum/getpostdetails" -> {
			JsonObject x = find("posts", "Id", p.i("postId"));
			if (x == null) return err("no post");
			x.addProperty("ViewNums", I(x, "ViewNums") + 1);
			JsonObject r = post(x, p.i("myId"));
			return ok("Post", r, "posts", r);
		}
		case "forum/getlikeposts" -> {
			return posts(all("posts", x -> liked(uid, 3, I(x, "Id"))), p, uid);
		}
		case "forum/getmyposts" -> { int me = p.i("myId"); return posts(all("posts", x -> I(x, "PosterId") == me), p, me); }
		case "forum/getposts" -> { int id = p.i("userId"); return posts(all("posts", x -> I(x, "PosterId") == id), p, p.i("myId")); }
		case "forum/sendpost" -> {
			// a picture comes as the part "png", each other part is a recording ("mp3"; the teacher's records send one part
			// per file): each recording makes a post of its own
			List<byte[]> recs = p.files.entrySet().stream().filter(f -> !f.getKey().equals("png")).map(Map.Entry::getValue).collect(Collectors.toList());
			if (recs.isEmpty()) recs.add(null);
			byte[] img = p.files.get("png");
			int poster = p.i("PosterId", uid);
			if (recs.get(0) == null && p.s("Content").isEmpty()) return err("empty post");
			String imageUrl = img != null ? store(img, "png") : p.s("ImagePath");
			for (byte[] b : recs) add("posts", obj("PosterId", poster, "PostTypeId", p.i("PostTypeId", 1), "PostTypeName", "", "Theme", p.s("Theme"), "Content", p.s("Content"),
					"HasRec", b == null ? 0 : 1, "RecordUrl", b == null ? "" : store(b, "mp3"), "RecordDuration", p.i("RecordDuration"),
					"HasImage", imageUrl.isEmpty() ? 0 : 1, "ImageUrl", imageUrl, "ViewNums", 0, "_t", now()));
			return ok();
		}
		// ---- chat
		case "user/getchatlist", "user/getletterdetails" -> {
			int me = p.i("myId", uid), other = p.i("userId");
			// The older letter screen names the pair by roomId = its own id + the other's id, and sends its own id as userId.
			if (p.i("roomId") > 0) { me = p.i("userId"); other = p.i("roomId") - me; }
			final int m0 = me, o0 = other;
			List<JsonObject> l = rev(page(rev(all("chats", c -> (I(c, "SenderId") == m0 && I(c, "ReceiverId") == o0)
					|| (I(c, "SenderId") == o0 && I(c, "ReceiverId") == m0))), p, 8));
			return ok("ChatList", l.stream().map(c -> obj("OtherId", o0, "Content", S(c, "Content"), "Time", S(c, "Time"),
					"IsMy", I(c, "SenderId") == m0 ? 1 : 0)).collect(Collectors.toList()),
					"LetterDetailList", l.stream().map(c -> obj("UserId", I(c, "SenderId"), "Content", S(c, "Content"), "CreateTime", S(c, "Time"),
					"RecordUrl", S(c, "RecordUrl"), "HasRecord", S(c, "RecordUrl").isEmpty() ? 0 : 1, "UserName", uname(I(c, "SenderId")),
					"UserAvatarUrl", avatar(I(c, "SenderId")))).collect(Collectors.toList()));
		}
		case "user/addchat", "user/addletter" -> {
			int me = p.i("myId", p.i("senderId")), other = p.i("userid", p.i("receiverId"));
			byte[] b = p.files.isEmpty() ? null : p.files.values().iterator().next();
			if (user(me) == null || user(other) == null) return err("nouser");
			add("chats", obj("SenderId", me, "ReceiverId", other, "Content", p.s("content"), "Time", time(), "HasRead", 0, "RecordUrl", b == null ? "" : store(b, "mp3")));
			return ok();
		}
		case "user/getchatuserlist", "user/getletterlist" -> {
			Map<Integer, JsonObject> last = new java.util.LinkedHashMap<>();
			for (JsonObject c : T("chats")) {
				if (I(c, "SenderId") == uid) last.put(I(c, "ReceiverId"), c);
				else if (I(c, "ReceiverId") == uid) last.put(I(c, "SenderId"), c);
			}
			List<JsonObject> l = new ArrayList<>();
			for (Map.Entry<Integer, JsonObject> e : last.entrySet()) {
				int o = e.getKey();
				l.add(obj("UserId", o, "Content", S(e.getValue(), "Content"), "AvatarUrl", avatar(o), "UserName", uname(o),
						"HasNewMsg", count("chats", c -> I(c, "SenderId") == o && I(c, "ReceiverId") == uid && I(c, "HasRead") == 0)));
			}
			return ok("ChatUserList", rev(l));
		}
		// ---- courses
		case "course/getonlinecourses" -> { return courses(all("courses", c -> I(c, "CourseType") == 1), p, uid, 8); }
		case "course/getmyonlinecourses" -> { return courses(all("courses", c -> I(c, "CourseType") == 1 && (booked(uid, I(c, "Id")) || bought(uid, I(c, "Id")))), p, uid, 14); }
		case "course/getexamedcourses" -> { return courses(all("courses", c -> I(c, "CourseType") == 2), p, uid, 8); }
		case "course/getmyexamedcourses" -> { return courses(all("courses", c -> I(c, "CourseType") == 2 && bought(uid, I(c, "Id"))), p, uid, 14); }
		case "course/getcourselist" -> {
			int cat = p.i("courseType", p.i("extraId"));
			String s = p.s("search").toLowerCase();
			return courses(all("courses", c -> (cat <= 0 || I(c, "Category") == cat) && S(c, "Title").toLowerCase().contains(s)), p, uid, 8);
		}
		case "course/getcourses" -> { return ok("courses", T("courses").stream().map(c -> videoCourse(c, uid)).collect(Collectors.toList())); }
		case "course/getrecommendedcourse" -> {
			int me = p.i("userid");
			List<JsonObject> img = new ArrayList<>();
			for (int k : new int[] {1, 3, 4, 5}) img.add(obj("ImageUrl", "{base}files/course_type" + k + ".png", "CourseType", k));
			return ok("HomeImage", img, "CommonCourses", all("courses", c -> I(c, "Recommended") == 1).stream().map(c -> course(c, me)).collect(Collectors.toList()));
		}
		case "course/getmycourses" -> {
			int type = p.i("type");
			return courses(all("courses", c -> type == 2 ? liked(uid, 6, I(c, "Id")) : type == 1 ? bought(uid, I(c, "Id")) || (booked(uid, I(c, "Id")) && !free(c))
					: booked(uid, I(c, "Id")) && free(c)), p, uid, 8);
		}
		case "course/getusecouponcourse" -> {
			JsonObject cp = find("coupons", "Id", p.i("couponId"));
			if (cp == null) return err("no coupon");
			return courses(all("courses", c -> !free(c) && (I(cp, "CourseId") == 0 || I(cp, "CourseId") == I(c, "Id")) && D(c, "Price") >= D(cp, "CoursePrice")), p, uid, 8);
		}
		case "course/getonlinecoursedetail", "course/getexamedcoursedetail" -> {
			JsonObject c = find("courses", "Id", p.i("courseId"));
			if (c == null) return err("no course");
			JsonObject d = courseDetail(c, uid);
			if (path.endsWith("examedcoursedetail")) { d.addProperty("Price", S(c, "Price")); return ok("ExamedCourseDetail", d); }
			return ok("CourseDetail", d);
		}
		case "course/addbookcourse", "course/bookcourse" -> {
			JsonObject c = find("courses", "Id", p.i("courseId"));
			if (c == null || user(uid) == null) return err("no course");
			if (!free(c) && !bought(uid, I(c, "Id"))) return err("未付费");
			if (!booked(uid, I(c, "Id"))) {
				add("bookings", obj("UserId", uid, "CourseId", I(c, "Id"), "Day", today()));
				c.addProperty("PeopleNum", I(c, "PeopleNum") + 1);
			}
			return ok();
		}
		case "course/entercourse" -> {
			JsonObject c = find("courses", "Id", p.i("courseId"));
			if (c != null) c.addProperty("EnterNums", I(c, "EnterNums") + 1);
			return ok();
		}
		case "course/buyexamedcourse" -> {
			JsonObject c = find("courses", "Id", p.i("courseId"));
			if (c == null || user(uid) == null) return err("no course");
			// The purchase itself comes from the payment provider's notice (pay/alipayNotify); without a paid order it stays unbought.
			if (!bought(uid, I(c, "Id")) && !free(c)) return err("未付费");
			if (!p.s("phone").isEmpty() && S(user(uid), "PhoneNumber").isEmpty()) user(uid).addProperty("PhoneNumber", p.s("phone"));
			return ok();
		}
		case "course/getexamedcoursetimes" -> {
			JsonObject c = find("courses", "Id", p.i("courseid"));
			int me = p.i("userid");
			List<JsonObject> l = new ArrayList<>();
			if (c != null && bought(me, I(c, "Id")) && c.has("ClassTimes")) {
				int k = 0;
				for (JsonElement e : c.getAsJsonArray("ClassTimes")) l.add(obj("Id", ++k, "ExamedCourse_UserId", me, "Desc", "Lesson " + k, "ClassTime", e.getAsString()));
			}
			return ok("ClassTimes", l);
		}
		case "like/addexamedcourselike" -> {
			int me = p.i("userid"), id = p.i("courseId");
			if (!liked(me, 6, id)) T("likes").add(obj("UserId", me, "ObjectType", 6, "ObjectId", id));
			return ok();
		}
		case "course/getcoursechapter" -> {
			int cid = p.i("courseId");
			JsonObject c = find("courses", "Id", cid);
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject x : all("chapters", x -> I(x, "CourseId") == cid)) {
				JsonObject r = x.deepCopy();
				r.addProperty("HasBuy", c != null && (free(c) || bought(uid, cid)) ? 1 : 0);
				r.addProperty("TeacherId", I(c, "TeacherId"));
				if (!r.has("PPTPath")) r.add("PPTPath", new JsonArray());
				l.add(r);
			}
			return ok("ChapterList", l);
		}
		case "course/getcoursedetailsbyid" -> {
			JsonObject c = find("courses", "Id", p.i("courseId"));
			if (c == null) return err("no course");
			int cid = I(c, "Id");
			JsonObject d = videoCourse(c, uid);
			List<JsonObject> vids = all("videos", v -> I(v, "CourseId") == cid);
			List<JsonObject> ch = new ArrayList<>();
			for (int chap : vids.stream().map(v -> I(v, "ChapterId")).distinct().collect(Collectors.toList())) {
				List<JsonObject> in = vids.stream().filter(v -> I(v, "ChapterId") == chap).map(v -> video(v, uid)).collect(Collectors.toList());
				ch.add(obj("chapterTitle", S(in.get(0), "ChapterTitle"), "videoCounts", in.size(), "videos", in));
			}
			return ok("CourseDetails", d, "courseDetails", ch);
		}
		case "course/getvideolist" -> {
			int cid = p.i("courseId");
			return ok("VideoList", all("videos", v -> I(v, "CourseId") == cid).stream().map(v -> video(v, uid)).collect(Collectors.toList()));
		}
		case "course/getvideobyid" -> {
			JsonObject v = find("videos", "Id", p.i("videoId"));
			return v == null ? err("no video") : ok("Video", video(v, uid));
		}
		case "course/addstudenttovideo" -> {
			int vid = p.i("videoId");
			if (first("videoViews", x -> I(x, "UserId") == uid && I(x, "VideoId") == vid) == null) T("videoViews").add(obj("UserId", uid, "VideoId", vid));
			return ok();
		}
		case "course/getvideoofstudents" -> {
			int vid = p.i("videoId");
			return ok("userHeaders", all("videoViews", x -> I(x, "VideoId") == vid).stream().map(x -> baseUser(I(x, "UserId"))).collect(Collectors.toList()));
		}
		case "course/getvideoofquestions" -> {
			int vid = p.i("videoId");
			return ok("questions", all("videoQuestions", x -> I(x, "CourseId") == vid));
		}
		case "pay/getallcouponlist" -> {
			int cid = p.i("courseId");
			JsonObject course = find("courses", "Id", cid);
			double price = p.s("price").isEmpty() && course != null ? D(course, "Price") : D(obj("x", p.s("price")), "x");
			List<JsonObject> l = all("coupons", c -> I(c, "UserId") == uid && I(c, "Used") == 0
					&& (cid <= 0 || ((I(c, "CourseId") == 0 || I(c, "CourseId") == cid) && price >= D(c, "CoursePrice"))));
			return ok("CouponList", page(l, p, 8));
		}
		case "pay/getmaxcoupon" -> {
			int cid = p.i("courseId");
			JsonObject c = find("courses", "Id", cid);
			JsonObject best = null;
			for (JsonObject x : T("coupons"))
				if (I(x, "UserId") == uid && I(x, "Used") == 0 && (I(x, "CourseId") == 0 || I(x, "CourseId") == cid) && D(c, "Price") >= D(x, "CoursePrice")
						&& (best == null || D(x, "Price") > D(best, "Price"))) best = x;
			return ok("CouponId", best == null ? 0 : I(best, "Id"), "MaxCoupon", best == null ? 0 : (int) D(best, "Price"));
		}
		case "course/getcoursecoupon", "course/getvideocoupon", "course/getanswercoupon" -> {
			int cid = p.i("courseId");
			if (user(uid) == null) return err("nouser");
			if (first("coupons", x -> I(x, "UserId") == uid && I(x, "FromCourse") == cid && S(x, "Kind").equals(path)) != null) return ok("CouponInfo", "");
			add("coupons", obj("UserId", uid, "Price", "10", "CoursePrice", "50", "DueTime", LocalDate.now().plusMonths(3).toString(),
					"Tips", "For courses over 50", "CourseId", 0, "FromCourse", cid, "Kind", path));
			return ok("CouponInfo", "10");
		}
		// ---- live-class microphone queue
		case "course/getmicuserlist", "course/applymic", "course/cancelmic", "course/forbiddenmic", "course/openmic", "course/endallmic",
				"course/getmicbuttoninfo", "course/setmicinfo", "course/setteacherspeak", "course/startonline", "course/setonlinepptno", "course/setcourseadvert" -> {
			int cid = p.i("courseid", p.i("courseId"));
			JsonObject c = find("courses", "Id", cid);
			if (c == null) return err("no course");
			if (!c.has("Mic")) c.add("Mic", new JsonArray());
			JsonArray mic = c.getAsJsonArray("Mic");
			int target = p.i("userid", uid);
			switch (path) {
			case "course/applymic" -> { addToList(c, "Mic", uid); }
			case "course/cancelmic" -> { mic.remove(new com.google.gson.JsonPrimitive(uid)); }
			case "course/forbiddenmic" -> { mic.remove(new com.google.gson.JsonPrimitive(target)); c.addProperty("Speaker", 0); }
			case "course/openmic" -> { c.addProperty("Speaker", target); }
			case "course/endallmic" -> { c.add("Mic", new JsonArray()); c.addProperty("Speaker", 0); }
			case "course/setmicinfo" -> { c.addProperty("MicNum", p.i("micNum")); c.addProperty("MicTime", p.i("micTime")); }
			case "course/setteacherspeak" -> { c.addProperty("TeacherSpeak", p.i("speakStatus")); }
			case "course/startonline" -> { c.addProperty("IsBegin", 1); }
			case "course/setonlinepptno" -> { c.addProperty("PPTNo", p.i("pptNo")); }
			case "course/setcourseadvert" -> { c.addProperty("Advert", p.s("advert")); }
			default -> { }
			}
			mic = c.getAsJsonArray("Mic");
			int pos = 0;
			for (int k = 0; k < mic.size(); k++) if (mic.get(k).getAsInt() == uid) pos = k + 1;
			List<JsonObject> us = new ArrayList<>();
			for (JsonElement e : mic) us.add(baseUser(e.getAsInt()));
			return ok("UserList", us, "MyMicOrder", pos == 0 ? "" : "" + pos, "UserCount", us.size(), "MicOrder", pos == 0 ? "" : "" + pos,
					"MicTime", I(c, "MicTime") == 0 ? 60 : I(c, "MicTime"), "ButtonActive", 1, "TeacherSpeak", I(c, "TeacherSpeak"),
					"ButtonMsg", pos == 0 ? "举手" : "排队中", "IsFirst", pos == 1 ? 1 : 0, "HasCoupon", 0);
		}
		// ---- teachers
		case "teacher/getteacherhomepage", "user/getteacherinfo" -> {
			int tid = p.i("tuserid", uid);
			return teacher(tid) ? ok("Teacher", teacherModel(tid, p.i("myId"))) : err("no teacher");
		}
		case "teacher/getteachercourse" -> {
			int tid = p.i("tuserid");
			String now = time();
			List<JsonObject> mine = all("courses", c -> I(c, "TeacherId") == tid);
			return ok("CurrentCourse", mine.stream().filter(c -> S(c, "EndTime").compareTo(now) >= 0).map(c -> course(c, 0)).collect(Collectors.toList()),
					"PastCourse", mine.stream().filter(c -> S(c, "EndTime").compareTo(now) < 0).map(c -> course(c, 0)).collect(Collectors.toList()));
		}
		case "teacher/getcommentanswer" -> {
			int tid = p.i("tuserid");
			return answerList(rev(all("answers", a -> I(a, "TeacherId") == tid && I(a, "HasGuidance") == 1)), p, uid, 8);
		}
		// ---- plans, points, leaderboard, report
		case "plan/getstudybaselist" -> { return ok("StudyBaseList", T("studyBase")); }
		case "plan/getstudytargetlist" -> { return ok("StudyTargetList", T("studyTarget")); }
		case "plan/setstudyplan" -> {
			JsonObject b = find("studyBase", "Id", p.i("baseId")), tg = find("studyTarget", "Id", p.i("targetId"));
			if (user(uid) == null || b == null || tg == null) return err("choose a level and a target");
			T("plans").removeIf(x -> I(x, "UserId") == uid);
			String start = today(); // startTime is the chosen day as yyyymmdd
			try { start = LocalDate.parse(p.s("startTime"), java.time.format.DateTimeFormatter.BASIC_ISO_DATE).toString(); } catch (Exception e) { }
			add("plans", obj("UserId", uid, "BaseId", I(b, "Id"), "TargetId", I(tg, "Id"), "StartTime", p.i("startTime"), "StartDay", start,
					"TotalDay", seed.get("planDays").getAsInt(), "Title", S(b, "Title") + " -> " + S(tg, "Title")));
			return ok();
		}
		case "plan/getstudyplanlist" -> {
			JsonObject plan = planOf(uid);
			if (plan == null) return ok("FinishDay", 0, "TotalDay", 0, "DayIndex", 0, "Title", "", "PlanList", new JsonArray());
			List<JsonObject> days = new ArrayList<>();
			for (int k = 0; k < I(plan, "TotalDay"); k++) days.add(planDay(plan, k));
			return ok("FinishDay", finishDays(plan), "TotalDay", I(plan, "TotalDay"), "DayIndex", dayIndex(plan), "Title", S(plan, "Title"), "PlanList", days);
		}
		case "toefl/gettodayfinishedplans" -> {
			List<JsonObject> l = rev(all("finishedPlans", x -> S(x, "Day").equals(today()))).stream().map(x -> obj("Id", I(x, "Id"), "UserId", I(x, "UserId"),
					"PlanToeflNums", I(x, "PlanToeflNums"), "UserName", uname(I(x, "UserId")), "AvatarUrl", avatar(I(x, "UserId")), "FinishedTime", S(x, "FinishedTime")))
					.collect(Collectors.toList());
			// the run of days, up to today, on which the user finished the daily plan
			LocalDate d = LocalDate.now();
			if (first("finishedPlans", x -> I(x, "UserId") == uid && S(x, "Day").equals(today())) == null) d = d.minusDays(1);
			int streak = 0;
			while (true) {
				String day = d.toString();
				if (first("finishedPlans", x -> I(x, "UserId") == uid && S(x, "Day").equals(day)) == null) break;
				streak++;
				d = d.minusDays(1);
			}
			return ok("MyPlantCounts", streak, "FinshedPlans", l);
		}
		case "toefl/addfinishedplans" -> {
			if (user(uid) == null) return err("nouser");
			if (first("finishedPlans", x -> I(x, "UserId") == uid && S(x, "Day").equals(today())) == null)
				add("finishedPlans", obj("UserId", uid, "PlanToeflNums", p.i("planNums"), "Day", today(), "FinishedTime", time()));
			return ok();
		}
		case "integral/updateexperience" -> {
			JsonObject u = user(uid);
			String act = p.s("action");
			if (u == null || !POINTS.containsKey(act)) return err("nouser or unknown action");
			boolean once = act.isEmpty() || act.equals("register");
			if (once && first("awards", x -> I(x, "UserId") == uid && S(x, "Action").equals(act) && (act.equals("register") || S(x, "Day").equals(today()))) != null)
				return ok("PointValue", 0);
			add("awards", obj("UserId", uid, "Action", act, "Day", today()));
			int v = POINTS.get(act);
			u.addProperty("integral", I(u, "integral") + v);
			u.addProperty("experience", I(u, "experience") + v);
			return ok("PointValue", v);
		}
		case "integral/addstudytime" -> {
			JsonObject u = user(uid);
			if (u == null) return err("nouser");
			u.addProperty("allStudyTime", I(u, "allStudyTime") + p.i("studyTime"));
			u.addProperty("todayStudyTime", I(u, "todayStudyTime") + p.i("studyTime"));
			return ok();
		}
		case "integral/getstudytime" -> { JsonObject u = user(uid); return ok("allStudyTime", I(u, "allStudyTime"), "todayStudyTime", I(u, "todayStudyTime")); }
		case "integral/synchronous" -> { return ok(); }
		case "toefl/getranklist", "toefl/getrankinglistbytype" -> {
			int type = Math.max(1, p.i("rankType", 1));
			List<JsonObject> us = all("users", u -> !teacher(I(u, "Id")));
			us.sort(Comparator.comparingInt((JsonObject u) -> rank(type, u)).reversed());
			List<JsonObject> l = page(us, p, 8).stream().map(u -> obj("Rank", String.valueOf(rank(type, u)),
					"AvatarUrl", avatar(I(u, "Id")), "Gender", gender(I(u, "Id")), "UserId", I(u, "Id"), "HasFollowed", follows(uid, I(u, "Id")) ? 1 : 0,
					"UserName", S(u, "UserName"), "PractiseNums", rank(1, u), "AvgScore", (int) D(reviewAverages(I(u, "Id")), "avgScore"))).collect(Collectors.toList());
			return ok("RankList", l, "Users", l, "RankType", type);
		}
		case "report/getreport" -> {
			JsonObject a = reviewAverages(uid);
			List<JsonObject> us = all("users", u -> !teacher(I(u, "Id")));
			us.sort(Comparator.comparingInt((JsonObject u) -> rank(1, u)).reversed());
			int myRank = 0;
			for (int k = 0; k < us.size(); k++) if (I(us.get(k), "Id") == uid) myRank = k + 1;
			String[] adv = {"Use a wider range of words.", "Check your tenses.", "Work on clear pronunciation.", "Link your ideas smoothly."};
			String[] key = {"wordPoint", "grammarPoint", "voicePoint", "fluencyPoint"};
			List<JsonObject> ad = new ArrayList<>();
			for (int k = 0; k < 4; k++) ad.add(obj("Type", k + 1, "Point", D(a, key[k]), "Advice", adv[k]));
			return ok("AdviceInfoes", ad, "wordPoint", D(a, "wordPoint"), "grammarPoint", D(a, "grammarPoint"), "voicePoint", D(a, "voicePoint"),
					"avgScore", D(a, "avgScore"), "myRank", myRank, "myAnswerCount", count("answers", x -> I(x, "UserId") == uid),
					"scoreMsg", I(a, "count") == 0 ? "No reviewed answers yet" : "Based on " + I(a, "count") + " reviewed answers");
		}
		case "pay/alipaynotify" -> {
			// The payment provider's notice (AliPay's notify_url). Orders stay unpaid unless the notice says the trade succeeded.
			Map<String, String> body = new HashMap<>();
			for (String kv : p.s("body").split("%")) if (kv.contains("=")) body.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
			boolean paid = List.of("TRADE_SUCCESS", "TRADE_FINISHED").contains(p.s("trade_status"));
			JsonObject bo = GSON.toJsonTree(body).getAsJsonObject();
			int u = I(bo, "userid"), type = I(bo, "paytype"), cid = I(bo, "courseid");
			add("orders", obj("OutTradeNo", p.s("out_trade_no"), "UserId", u, "PayType", type, "Body", p.s("body"), "State", paid ? "paid" : "unpaid", "Time", time()));
			if (!paid || user(u) == null) return ok("State", "unpaid");
			if (type == 2) {
				for (String v : String.valueOf(body.get("videoId")).split(","))
					try { T("videoPurchases").add(obj("UserId", u, "VideoId", Integer.parseInt(v.trim()))); } catch (NumberFormatException e) { }
			} else if (type == 3) {
				JsonObject a = find("answers", "Id", cid);
				if (a != null) a.addProperty("PushToTeacher", 1);
			} else if (type == 4) {
				user(u).addProperty("PackageStart", today());
				user(u).addProperty("PackageEnd", LocalDate.now().plusMonths(1).toString());
			} else if (!bought(u, cid)) add("purchases", obj("UserId", u, "CourseId", cid, "Phone", String.valueOf(body.get("phone")), "Time", time()));
			JsonObject cp = find("coupons", "Id", I(bo, "couponId"));
			if (cp != null && I(cp, "UserId") == u) cp.addProperty("Used", 1);
			return ok("State", "paid");
		}
		case "clientinterface/version_check" -> { return ok("Version", "1.0"); }
		default -> { return null; }
		}
	}

	JsonObject videoCourse(JsonObject c, int me) {
		int cid = I(c, "Id");
		JsonObject d = courseDetail(c, me);
		List<JsonObject> vids = all("videos", v -> I(v, "CourseId") == cid);
		d.addProperty("Price", D(c, "Price"));
		d.addProperty("Introduce", S(c, "Desc"));
		d.addProperty("Crowd", S(c, "FitUsers"));
		d.addProperty("VideoCount", vids.size());
		d.addProperty("VideoSumTime", vids.stream().mapToInt(v -> I(v, "Time")).sum());
		d.add("StudentList", d.get("Users"));
		d.addProperty("StudentCount", d.getAsJsonArray("Users").size());
		return d;
	}

	boolean hasPackage(JsonObject u) { return !S(u, "PackageEnd").isEmpty() && S(u, "PackageEnd").compareTo(today()) >= 0; }

	JsonObject video(JsonObject v, int me) {
		JsonObject r = v.deepCopy();
		r.addProperty("HasBuy", D(v, "Price") <= 0 || bought(me, I(v, "CourseId"))
				|| first("videoPurchases", x -> I(x, "UserId") == me && I(x, "VideoId") == I(v, "Id")) != null ? 1 : 0);
		def(r, "ImageUrl", "VideoUrl", "Title", "Introduce");
		return r;
	}

	// ---------------------------------------------------------------- web pages

	String page(String name, P p) {
		int uid = p.i("userid");
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(name)).append("</title></head><body>\n");
		switch (name) {
		case "answer.html" -> {
			JsonObject a = find("answers", "Id", p.i("uploadid"));
			if (a == null) { b.append("<p>No such answer.</p>"); break; }
			JsonObject m = answer(a, uid), q = question(I(a, "ToeflId"));
			int owner = I(a, "UserId");
			String title = S(m, "Title").replace("/", " ");
			b.append("<h1>").append(esc(S(m, "Title"))).append("</h1>\n<p><a href=\"app://answer-avatar//").append(owner).append("//0\">")
					.append(esc(S(m, "UserName"))).append("</a> ").append(I(a, "Duration")).append("s, score ").append(esc(S(m, "Score"))).append("</p>\n")
					.append("<p><audio controls src=\"").append(esc(S(a, "ToeflUploadUrl"))).append("\"></audio></p>\n");
			JsonObject tr = m.getAsJsonObject("TeacherReply");
			if (I(tr, "HasReply") == 1)
				b.append("<p>Teacher <a href=\"app://answer-avatar//").append(I(tr, "TeacherId")).append("//1\">").append(esc(S(tr, "TeacherName")))
						.append("</a>: ").append(esc(S(tr, "ReplyContent"))).append("</p>\n");
			b.append("<h2>Comments</h2><ul>\n");
			for (JsonObject c : all("answerComments", c -> I(c, "UploadId") == I(a, "Id")))
				b.append("<li>").append(esc(uname(I(c, "UserId")))).append(": ").append(esc(S(c, "Content")))
						.append(S(c, "RecordUrl").isEmpty() ? "" : "<audio controls src=\"" + esc(S(c, "RecordUrl")) + "\"></audio> " + I(c, "RecordDuration") + "s").append("</li>\n");
			b.append("</ul>\n");
			String again = I(q, "PartId") + "//" + I(q, "SectionId") + "//" + enc(S(q, "Describe"));
			if ("mine".equals(p.s("from"))) {
				b.append("<p><a href=\"app://answer-require//").append(I(a, "Id")).append("\">Ask a teacher to review</a></p>\n")
						.append("<p><a href=\"app://answer-again//").append(again).append("\">Answer again</a></p>\n");
			} else {
				b.append("<p><a href=\"app://answer-review//").append(I(a, "Id")).append("//").append(owner).append("//").append(esc(title)).append("\">Review this answer</a></p>\n")
						.append("<p><a href=\"app://answer-pk//").append(again).append("\">Answer it too</a></p>\n")
						.append("<p><a href=\"app://answer-talk//").append(owner).append("//").append(esc(S(m, "UserName").replace("/", " "))).append("\">Chat</a></p>\n");
			}
			if (I(tr, "CourseId") > 0) {
				JsonObject c = find("courses", "Id", I(tr, "CourseId"));
				String kind = I(c, "CourseType") == 2 ? "examed" : I(c, "CourseType") == 3 ? "recordcourse" : "onlinecourse";
				b.append("<p>Recommended: <a href=\"app://").append(kind).append("//").append(I(c, "Id")).append("\">").append(esc(S(c, "Title"))).append("</a></p>\n");
			}
		}
		case "study_chart.html" -> {
			JsonObject u = user(uid), avg = reviewAverages(uid);
			b.append("<h1>Study chart</h1><table border=\"1\">\n")
					.append("<tr><td>Answers</td><td>").append(count("answers", a -> I(a, "UserId") == uid)).append("</td></tr>\n")
					.append("<tr><td>Reviewed answers</td><td>").append(I(avg, "count")).append("</td></tr>\n")
					.append("<tr><td>Average score</td><td>").append(String.format("%.1f", D(avg, "avgScore"))).append("</td></tr>\n")
					.append("<tr><td>Mock exams done</td><td>").append(count("examFinished", f -> I(f, "UserId") == uid)).append("</td></tr>\n")
					.append("<tr><td>Study hours</td><td>").append(I(u, "allStudyTime") / 3600).append("</td></tr>\n</table>\n");
		}
		case "personal_plan.html" -> {
			JsonObject plan = planOf(uid);
			b.append("<h1>My study plan</h1>\n");
			if (plan == null) b.append("<p>No plan yet.</p>\n");
			else {
				b.append("<p>").append(esc(S(plan, "Title"))).append(": day ").append(dayIndex(plan)).append(" of ").append(I(plan, "TotalDay"))
						.append(", ").append(finishDays(plan)).append(" days done</p>\n<ul>\n");
				for (JsonElement e : planDay(plan, dayIndex(plan) - 1).getAsJsonArray("PlanTaskList")) {
					JsonObject x = e.getAsJsonObject();
					b.append("<li>").append(esc(S(x, "Content"))).append(" ").append(I(x, "FinishCount")).append("/").append(I(x, "TargetCount")).append("</li>\n");
				}
				b.append("</ul>\n");
			}
			b.append("<p><a href=\"app://main-page\">Back to home</a></p>\n");
		}
		default -> b.append("<h1>").append(esc(name)).append("</h1>\n");
		}
		return b.append("</body></html>\n").toString();
	}
}
