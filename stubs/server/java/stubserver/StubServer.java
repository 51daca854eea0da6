// Stand-in server for the services that can't be had here: the union's API, ProPublica Congress, Open States, Google Calendar, Foursquare, the RSS feeds, the PDF files and the images.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Answers {stub.url}/{original host}/{path}?{query} from the data under /stubdata/ on the class
 * path (stubs/server/data) and from the request. Registered devices are kept in memory.
 */
public final class StubServer {

    /** "METHOD /host/path?query" of each handled request, plus " body" when it had one. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final DateTimeFormatter NEWS_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Map<Long, Device> DEVICES = new ConcurrentHashMap<>();
    private static final AtomicLong LAST_DEVICE_ID = new AtomicLong();
    private static final AtomicLong LAST_CHECKIN_ID = new AtomicLong();
    private static String sUrl;

    private StubServer() {
    }

    public static synchronized String start() {
        if (sUrl == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "stub-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                // The dispatcher thread takes the daemon flag of the thread that starts it, so the
                // server never keeps the JVM alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                sUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("stub.url", sUrl);
        return sUrl;
    }

    /** Written and read by different request threads, hence volatile. */
    private static final class Device {
        volatile String zipCode;
        volatile List<Integer> interestIds = new ArrayList<>();
        volatile boolean pushEnabled;
    }

    private record Request(String method, String host, String path, Map<String, String> query, String body,
                           Headers headers) {
        boolean is(String method, String path) {
            return this.method.equals(method) && this.path.equals(path);
        }

        JsonObject json() {
            return body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private record Reply(int status, String type, byte[] bytes) {
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + uri.getPath()
                    + (uri.getQuery() != null ? "?" + uri.getQuery() : "") + (body.isEmpty() ? "" : " " + body));
            String[] hostAndPath = uri.getPath().substring(1).split("/", 2);
            reply = route(new Request(exchange.getRequestMethod(), hostAndPath[0],
                    hostAndPath.length > 1 ? hostAndPath[1] : "", query(uri.getRawQuery()), body,
                    exchange.getRequestHeaders()));
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.bytes().length);
        exchange.getResponseBody().write(reply.bytes());
        exchange.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(decode(keyValue[0]), keyValue.length > 1 ? decode(keyValue[1]) : "");
            }
        }
        return query;
    }

    /** Percent-decodes; a '+' stays a '+', as OkHttp leaves it unencoded in query values. */
    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Reply route(Request r) {
        String name = r.path().substring(r.path().lastIndexOf('/') + 1);
        String type = Map.of("pdf", "application/pdf", "jpg", "image/jpeg", "png", "image/png")
                .get(name.substring(name.lastIndexOf('.') + 1));
        if (r.method().equals("GET") && type != null) {
            // Files are picked by the last path segment alone, so the same file name under any
            // host or folder yields the same bytes, where a real site serves each path separately.
            return file(name, type);
        }
        return switch (r.host()) {
            case "api.union.example" -> unionApi(r);
            case "api.propublica.org" -> congress(r);
            case "openstates.org" -> r.is("GET", "api/v1/metadata/") ? json(200, data("states.json")) : notFound(r);
            case "www.googleapis.com" -> calendar(r);
            case "api.foursquare.com" -> foursquare(r);
            default -> feed(r);
        };
    }

    // The union's own API.

    private static Reply unionApi(Request r) {
        String[] p = r.path().split("/");
        if (p[0].equals("devices")) {
            return devices(r, p);
        }
        if (r.is("POST", "bills/by_sponsor")) {
            String bioguideId = r.json().get("bioguideId").getAsString();
            return bills(bill -> contains(bill.get("sponsors"), bioguideId));
        }
        if (!r.method().equals("GET")) {
            return notFound(r);
        }
        if (p.length == 3 && p[0].equals("legislators") && p[2].equals("committees")) {
            return committees(committee -> contains(committee.get("members"), p[1]));
        }
        if (p.length == 3 && p[0].equals("committees") && p[2].equals("members")) {
            return committeeMembers(p[1]);
        }
        return switch (r.path()) {
            case "tweets" -> json(200, content("tweets"));
            case "facebook_posts" -> json(200, Map.of("data", content("facebookPosts")));
            case "breaking_news" -> breakingNews();
            case "regions" -> json(200, Map.of("regions", content("regions")));
            case "fact_sheet" -> json(200, Map.of("issuesAndFacts", content("factSheet")));
            case "mores" -> mores("general");
            case "mores/govt" -> mores("govt");
            case "mores/work" -> mores("work");
            case "member_benefits" -> json(200, Map.of("memberBenefits", content("memberBenefits")));
            case "workplace_resources" -> json(200, Map.of("workplaceResources", content("workplaceResources")));
            case "bills" -> bills(bill -> true);
            case "committees/relevant" -> committees(committee -> committee.get("relevant").getAsBoolean());
            case "districts" -> districts(r.query().get("zip"));
            default -> notFound(r);
        };
    }

    private static Reply devices(Request r, String[] p) {
        if (r.is("POST", "devices")) {
            Device device = new Device();
            JsonElement zipCode = r.json().get("zipCode");
            device.zipCode = zipCode != null ? zipCode.getAsString() : null;
            long id = LAST_DEVICE_ID.incrementAndGet();
            DEVICES.put(id, device);
            return json(200, Map.of("id", id));
        }
        if (p.length != 3) {
            return notFound(r);
        }
        Device device = device(p[1]);
        if (device == null) {
            return json(404, Map.of("success", false, "message", List.of("Device not registered")));
        }
        JsonObject body = r.json();
        switch (r.method() + " " + p[2]) {
            case "POST update_zip_code":
                device.zipCode = body.getAsJsonObject("device").get("zipCode").getAsString();
                return saved("Zip code " + device.zipCode + " saved");
            case "POST update_interests":
                List<Integer> ids = new ArrayList<>();
                body.getAsJsonObject("interest").getAsJsonArray("ids").forEach(id -> ids.add(id.getAsInt()));
                device.interestIds = ids;
                return saved("Your interests have been saved");
            case "POST set_push_notification":
                device.pushEnabled = body.get("isPushEnabled").getAsInt() == 1;
                return saved("Push notifications turned " + (device.pushEnabled ? "on" : "off"));
            case "GET topics":
                return topics(device);
            default:
                return notFound(r);
        }
    }

    private static Device device(String id) {
        try {
            return DEVICES.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Reply saved(String message) {
        return json(200, Map.of("success", true, "message", List.of(message)));
    }

    /** A topic is selected when its id was saved; a sub-topic when its own or its topic's id was. */
    private static Reply topics(Device device) {
        JsonArray topics = content("topics");
        for (JsonObject topic : objects(topics)) {
            boolean whole = device.interestIds.contains(topic.get("id").getAsInt());
            topic.addProperty("isSelected", whole ? 1 : 0);
            for (JsonObject subTopic : objects(topic.get("subTopics"))) {
                boolean selected = whole || device.interestIds.contains(subTopic.get("id").getAsInt());
                subTopic.addProperty("isSelected", selected ? 1 : 0);
            }
        }
        return json(200, Map.of("topics", topics));
    }

    private static Reply breakingNews() {
        JsonArray news = content("breakingNews");
        Instant now = Instant.now();
        for (JsonObject item : objects(news)) {
            item.addProperty("start", NEWS_TIME.format(now.plus(Duration.ofHours(item.remove("startHours").getAsLong()))));
            item.addProperty("end", NEWS_TIME.format(now.plus(Duration.ofHours(item.remove("endHours").getAsLong()))));
        }
        return json(200, Map.of("breakingNews", news));
    }

    private static Reply mores(String list) {
        JsonArray mores = new JsonArray();
        for (JsonObject more : objects(content("mores"))) {
            if (more.remove("list").getAsString().equals(list)) {
                mores.add(more);
            }
        }
        return json(200, Map.of("mores", mores));
    }

    private static Reply bills(Predicate<JsonObject> which) {
        JsonArray bills = new JsonArray();
        for (JsonObject bill : objects(congressData().get("bills"))) {
            if (which.test(bill)) {
                bill.add("sponsors", legislators(bill.get("sponsors")));
                bill.add("coSponsors", legislators(bill.get("coSponsors")));
                bills.add(bill);
            }
        }
        return json(200, Map.of("bills", bills));
    }

    private static JsonArray legislators(JsonElement ids) {
        JsonArray legislators = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject member = member(id.getAsString());
            JsonObject legislator = new JsonObject();
            legislator.addProperty("bioguide_id", id.getAsString());
            legislator.addProperty("name", member.get("first_name").getAsString() + " " + member.get("last_name").getAsString());
            legislator.add("party", member.get("party"));
            legislators.add(legislator);
        }
        return legislators;
    }

    private static Reply committees(Predicate<JsonObject> which) {
        JsonArray committees = new JsonArray();
        for (JsonObject committee : objects(congressData().get("committees"))) {
            if (which.test(committee)) {
                committee.remove("relevant");
                committee.remove("members");
                committees.add(committee);
            }
        }
        return json(200, Map.of("committees", committees));
    }

    private static Reply committeeMembers(String committeeId) {
        List<Map<String, JsonObject>> members = new ArrayList<>();
        for (JsonObject committee : objects(congressData().get("committees"))) {
            if (committee.get("id").getAsString().equals(committeeId)) {
                legislators(committee.get("members")).forEach(l -> members.add(Map.of("legislator", l.getAsJsonObject())));
            }
        }
        return json(200, Map.of("results", List.of(Map.of("members", members))));
    }

    /** A ZIP+4 code is looked up by its first five digits. */
    private static Reply districts(String zip) {
        List<Map<String, String>> districts = new ArrayList<>();
        JsonObject area = zip == null ? null : data("zips.json").getAsJsonObject().getAsJsonObject(zip.length() > 5 ? zip.substring(0, 5) : zip);
        if (area != null) {
            String state = area.get("state").getAsString();
            boolean atLarge = houseSeats(state) == 1;
            for (JsonElement district : area.getAsJsonArray("districts")) {
                districts.add(Map.of("stateAbbr", state, "distNumber", atLarge ? "at large" : district.getAsString()));
            }
        }
        return json(200, Map.of("data", districts));
    }

    // ProPublica Congress API v1.

    private static Reply congress(Request r) {
        // Any non-empty key passes here; ProPublica accepts only keys it has issued.
        String key = r.headers().getFirst("X-API-Key");
        if (key == null || key.isEmpty()) {
            return congressError(403, "API key missing");
        }
        String prefix = "congress/v1/members/";
        if (!r.method().equals("GET") || !r.path().startsWith(prefix)) {
            return congressError(404, "Not found");
        }
        String[] p = r.path().substring(prefix.length()).split("/");
        if (p.length == 1 && p[0].endsWith(".json")) {
            JsonObject member = member(p[0].substring(0, p[0].length() - ".json".length()));
            return member == null ? congressError(404, "Member not found")
                    : json(200, Map.of("status", "OK", "results", List.of(memberDetail(member))));
        }
        if ((p.length == 3 || p.length == 4) && p[p.length - 1].equals("current.json")) {
            JsonArray results = new JsonArray();
            for (JsonObject member : members()) {
                if (text(member, "chamber").equalsIgnoreCase(p[0]) && text(member, "state").equalsIgnoreCase(p[1])
                        && (p.length == 3 || p[2].equals(text(member, "district")))) {
                    results.add(memberListItem(member));
                }
            }
            return json(200, Map.of("status", "OK", "results", results));
        }
        return congressError(404, "Not found");
    }

    private static Reply congressError(int status, String error) {
        return json(status, Map.of("status", "ERROR", "errors", List.of(Map.of("error", error))));
    }

    private static JsonObject memberListItem(JsonObject member) {
        JsonObject item = copy(member, "id", "id");
        item.addProperty("name", text(member, "first_name") + " " + text(member, "last_name"));
        copy(member, item, "first_name", "first_name", "last_name", "last_name", "party", "party");
        if (text(member, "chamber").equals("House")) {
            copy(member, item, "district", "district");
            item.addProperty("at_large", houseSeats(text(member, "state")) == 1);
        }
        copy(member, item, "twitter", "twitter_id", "facebook", "facebook_account", "youtube", "youtube_id");
        item.addProperty("api_uri", "https://api.propublica.org/congress/v1/members/" + text(member, "id") + ".json");
        return item;
    }

    private static JsonObject memberDetail(JsonObject member) {
        JsonObject detail = copy(member, "id", "member_id", "first_name", "first_name", "last_name", "last_name",
                "party", "current_party", "url", "url", "twitter", "twitter_account", "facebook", "facebook_account",
                "youtube", "youtube_account");
        boolean house = text(member, "chamber").equals("House");
        JsonObject role = copy(member, "chamber", "chamber");
        role.addProperty("title", house ? "Representative" : "Senator");
        role.addProperty("short_title", house ? "Rep." : "Sen.");
        copy(member, role, "state", "state", "party", "party");
        if (house) {
            copy(member, role, "district", "district");
            role.addProperty("at_large", houseSeats(text(member, "state")) == 1);
        }
        copy(member, role, "phone", "phone", "office", "office");
        // Only one role, built from the current data, is listed; ProPublica's member detail holds
        // a role for each Congress the member served in.
        JsonArray roles = new JsonArray();
        roles.add(role);
        detail.add("roles", roles);
        return detail;
    }

    private static JsonObject congressData() {
        return data("legislators.json").getAsJsonObject();
    }

    private static List<JsonObject> members() {
        return objects(congressData().get("members"));
    }

    private static JsonObject member(String bioguideId) {
        return members().stream().filter(m -> text(m, "id").equals(bioguideId)).findFirst().orElse(null);
    }

    private static long houseSeats(String state) {
        return members().stream()
                .filter(m -> text(m, "chamber").equals("House") && text(m, "state").equalsIgnoreCase(state)).count();
    }

    // Google Calendar API v3: all-day events, the end date exclusive.

    private static Reply calendar(Request r) {
        // The calendar id and the query (key, timeMin, timeMax and the like) are ignored, so every
        // calendar gets the same events; the Google Calendar API filters by them and rejects
        // requests without credentials.
        if (!r.method().equals("GET") || !r.path().startsWith("calendar/v3/calendars/") || !r.path().endsWith("/events")) {
            return notFound(r);
        }
        JsonArray items = new JsonArray();
        YearMonth month = YearMonth.now();
        for (JsonObject event : objects(data("calendar.json"))) {
            LocalDate start = month.plusMonths(event.get("monthOffset").getAsLong()).atDay(event.get("day").getAsInt());
            JsonObject item = copy(event, "summary", "summary");
            item.addProperty("id", "event" + (items.size() + 1));
            item.addProperty("status", "confirmed");
            item.add("start", GSON.toJsonTree(Map.of("date", start.toString())));
            item.add("end", GSON.toJsonTree(Map.of("date", start.plusDays(event.get("days").getAsLong()).toString())));
            items.add(item);
        }
        return json(200, Map.of("items", items));
    }

    // Foursquare API v2; errors are answered with HTTP 200 and the code in meta, which the app reads.

    private static Reply foursquare(Request r) {
        Map<String, String> q = r.query();
        if (r.is("GET", "v2/venues/search")) {
            if (isEmpty(q.get("client_id")) || isEmpty(q.get("client_secret"))) {
                return foursquareError(400, "invalid_auth", "Missing access credentials.");
            }
            String[] ll = q.getOrDefault("ll", "").split(",");
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(ll[0]);
                lng = Double.parseDouble(ll[1]);
            } catch (RuntimeException e) {
                return foursquareError(400, "param_error", "Must provide a valid ll parameter.");
            }
            // Every venue in the data is returned, ordered by distance, with parameters such as
            // query, radius and limit ignored; the Foursquare API applies them to its results.
            List<JsonObject> venues = new ArrayList<>();
            for (JsonObject venue : objects(data("venues.json"))) {
                JsonObject location = copy(venue, "address", "address", "lat", "lat", "lng", "lng");
                location.addProperty("distance", Math.round(meters(lat, lng, venue.get("lat").getAsDouble(), venue.get("lng").getAsDouble())));
                JsonObject item = copy(venue, "id", "id", "name", "name");
                item.add("location", location);
                venues.add(item);
            }
            venues.sort(Comparator.comparingLong(v -> v.getAsJsonObject("location").get("distance").getAsLong()));
            return json(200, Map.of("meta", Map.of("code", 200), "response", Map.of("venues", venues)));
        }
        if (r.is("POST", "v2/checkins/add")) {
            // Any non-empty token is accepted, where Foursquare checks it against the tokens it
            // issued.
            if (isEmpty(q.get("oauth_token"))) {
                return foursquareError(401, "invalid_auth", "OAuth token invalid or revoked.");
            }
            JsonObject venue = objects(data("venues.json")).stream()
                    .filter(v -> text(v, "id").equals(q.get("venueId"))).findFirst().orElse(null);
            if (venue == null) {
                return foursquareError(400, "param_error", "Value " + q.get("venueId") + " is invalid for venue id");
            }
            JsonObject checkin = new JsonObject();
            checkin.addProperty("id", "checkin" + LAST_CHECKIN_ID.incrementAndGet());
            checkin.addProperty("type", "checkin");
            checkin.addProperty("createdAt", Instant.now().getEpochSecond());
            checkin.addProperty("shout", q.get("shout"));
            checkin.add("venue", GSON.toJsonTree(Map.of("id", text(venue, "id"), "name", text(venue, "name"))));
            return json(200, Map.of("meta", Map.of("code", 200), "response", Map.of("checkin", checkin)));
        }
        return notFound(r);
    }

    private static Reply foursquareError(int code, String type, String detail) {
        return json(200, Map.of("meta", Map.of("code", code, "errorType", type, "errorDetail", detail),
                "response", Map.of()));
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    // RSS 2.0 feeds, PDF files and images of the union's sites.

    private static Reply feed(Request r) {
        JsonObject feed = data("feeds.json").getAsJsonObject().getAsJsonObject(r.host() + "/" + r.path());
        if (!r.method().equals("GET") || feed == null) {
            return notFound(r);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
        for (String tag : List.of("title", "link", "description")) {
            element(xml, tag, text(feed, tag));
        }
        for (JsonObject item : objects(feed.get("items"))) {
            xml.append("<item>\n");
            for (String tag : List.of("title", "link", "pubDate", "description")) {
                element(xml, tag, text(item, tag));
            }
            element(xml, "guid", text(item, "link"));
            if (item.has("image")) {
                xml.append("<enclosure url=\"").append(escape(text(item, "image"))).append("\" length=\"0\" type=\"image/jpeg\"/>\n");
            }
            xml.append("</item>\n");
        }
        xml.append("</channel>\n</rss>\n");
        return new Reply(200, "application/rss+xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void element(StringBuilder xml, String tag, String value) {
        xml.append('<').append(tag).append('>').append(escape(value)).append("</").append(tag).append(">\n");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    private static Reply file(String name, String type) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/files/" + name)) {
            return in == null ? json(404, Map.of("error", "No such file: " + name))
                    : new Reply(200, type, in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Helpers.

    private static Reply notFound(Request r) {
        return json(404, Map.of("error", "Not found: " + r.method() + " /" + r.host() + "/" + r.path()));
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Reads a data file afresh, so handlers may change what they get. Its leading // comment is skipped. */
    private static JsonElement data(String file) {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("/stubdata/" + file),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonArray content(String list) {
        return data("content.json").getAsJsonObject().getAsJsonArray(list);
    }

    private static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> objects = new ArrayList<>();
        array.getAsJsonArray().forEach(element -> objects.add(element.getAsJsonObject()));
        return objects;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A new object with the given values of the source, each pair naming the source's key and the new key. */
    private static JsonObject copy(JsonObject from, String... keyPairs) {
        return copy(from, new JsonObject(), keyPairs);
    }

    /** Copies each value the source has, so a missing one stays missing. */
    private static JsonObject copy(JsonObject from, JsonObject to, String... keyPairs) {
        for (int i = 0; i < keyPairs.length; i += 2) {
            if (from.has(keyPairs[i])) {
                to.add(keyPairs[i + 1], from.get(keyPairs[i]));
            }
        }
        return to;
    }

    private static boolean contains(JsonElement array, String value) {
        return array.getAsJsonArray().contains(new JsonPrimitive(value));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
