/*
 * ApiServer: a stand-in for the bus-ticket app's REST server. It is our own code, not the real
 * server: it keeps all state in memory (users, tokens, buses, seats, orders, uploads) and serves
 * it over loopback with the JDK's HttpServer. It is used by the Robolectric tests and by the start
 * command on this machine. Every answer is computed from the request and the current state.
 */
package com.zalvinia.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    private static ApiServer running;

    private static final int ROWS = 9;
    private static final int PER_ROW = 4;
    private static final int DAYS = 30;

    private final HttpServer server;
    private final ExecutorService pool;
    private volatile CountDownLatch answers = new CountDownLatch(0);
    private final int port;
    private final String apiClient;
    private final String authToken;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();

    /** Promotions shown by get-promotion-offers; tests may add or clear entries. */
    public final List<Map<String, Object>> promotions =
            Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final Map<String, String> userByMobile = new HashMap<>();
    private final Map<String, String[]> verifications = new HashMap<>(); // id -> {userId, code}
    private final Map<String, String> tokens = new HashMap<>();          // token -> userId
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, Map<String, Object>> drafts = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Bus> busByKey = new HashMap<>();           // date|type -> bus
    private final Map<Integer, Bus> busById = new HashMap<>();
    private final Map<Integer, Set<String>> booked = new HashMap<>();    // bus id -> booked seat numbers

    private int nextUser = 1;
    private int nextVerification = 1;
    private int nextOrder = 1;
    private int nextDraft = 1;
    private int nextUpload = 1;
    private int nextBus = 1;

    /** A bus of one day and direction; its seats are derived from its id. */
    private static final class Bus {
        final int id;
        final LocalDate date;
        final String type;

        Bus(int id, LocalDate date, String type) {
            this.id = id;
            this.date = date;
            this.type = type;
        }

        String time() { return "1".equals(type) ? "08:30:00" : "16:00:00"; }
        String title() { return "1".equals(type) ? "Dhaka to Shariatpur" : "Shariatpur to Dhaka"; }
        String code() { return ("1".equals(type) ? "DS-" : "SD-") + id; }
        String systemId() { return "BUS-" + id; }
        String price() { return "25.00"; }
        String dateText() { return date.toString(); }
    }

    /** Thrown by endpoints to refuse a request with a 4xx JSON {"msg": ...}. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private ApiServer(int port, String apiClient, String authToken) throws IOException {
        this.apiClient = apiClient;
        this.authToken = authToken;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        this.port = server.getAddress().getPort();
        seedPromotions();
    }

    public static synchronized ApiServer start(int port, String apiClient, String authToken) {
        if (running != null) {
            return running;
        }
        try {
            ApiServer s = new ApiServer(port, apiClient, authToken);
            s.server.start();
            running = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start ApiServer on port " + port, e);
        }
    }

    public void stop() {
        synchronized (ApiServer.class) {
            server.stop(0);
            pool.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    public int getPort() {
        return port;
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Sign-up plus code verification for a mobile number; returns the api_token. */
    public synchronized String signIn(String mobile) {
        return issueToken(userFor(mobile));
    }

    /** Keeps every answer back until release(), as a slow network does. */
    public void hold() {
        answers = new CountDownLatch(1);
    }

    public void release() {
        answers.countDown();
    }

    public synchronized void reset() {
        release();
        for (Map<?, ?> m : Arrays.asList(users, userByMobile, verifications, tokens, drafts, uploads, booked)) {
            m.clear();
        }
        orders.clear();
        seedPromotions();
    }

    public synchronized int bookedSeatCount(String busId) {
        Set<String> seats = booked.get(toInt(busId));
        return seats == null ? 0 : seats.size();
    }

    private void seedPromotions() {
        synchronized (promotions) {
            promotions.clear();
            String today = LocalDate.now().toString() + " 10:00:00";
            promotions.add(map("id", "1", "title", "Eid special", "price", "20.00",
                    "desc", "Save on every ticket during Eid.", "updated_at", today));
            promotions.add(map("id", "2", "title", "Family pack", "price", "60.00",
                    "desc", "Four seats for the price of three.", "updated_at", today));
            promotions.add(map("id", "3", "title", "Early bird", "price", "22.50",
                    "desc", "Book a week ahead and pay less.", "updated_at", today));
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            answers.await();
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                handleApi(ex, path.substring(5));
                return;
            }
            byte[] data = null;
            String type = "application/pdf";
            if (path.startsWith("/tickets/") && path.endsWith(".pdf")) {
                data = ticketPdf(path.substring(9, path.length() - 4));
            } else if (path.startsWith("/uploads/")) {
                data = upload(path.substring(1));
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            }
            if (data == null) {
                sendJson(ex, 404, msg("Not found"));
            } else {
                sendBytes(ex, 200, type, data);
            }
        } catch (Exception e) {
            sendJson(ex, 500, msg("Server error"));
        } finally {
            ex.close();
        }
    }

    private void handleApi(HttpExchange ex, String name) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (!apiClient.equals(ex.getRequestHeaders().getFirst("API-CLIENT"))
                || !authToken.equals(ex.getRequestHeaders().getFirst("AUTH-TOKEN"))) {
            sendJson(ex, 403, msg("Invalid client"));
            return;
        }
        String userId = null;
        if (!name.equals("sign-up") && !name.equals("mobile-sign-up-code-verification")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                if (auth != null && auth.startsWith("Bearer ")) {
                    userId = tokens.get(auth.substring(7).trim());
                }
            }
            if (userId == null) {
                sendJson(ex, 401, map("message", "Unauthenticated."));
                return;
            }
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            sendJson(ex, 404, msg("Not found"));
            return;
        }
        try {
            sendJson(ex, 200, call(name, userId, parseBody(ex.getRequestHeaders().getFirst("Content-Type"), raw)));
        } catch (Refusal r) {
            sendJson(ex, r.code, msg(r.getMessage()));
        }
    }

    private void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        sendBytes(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---------------------------------------------------------------- body parsers

    private Map<String, Object> parseBody(String contentType, byte[] raw) {
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            return parseMultipart(contentType, raw);
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.contains("json") || (type.isEmpty() && text.trim().startsWith("{"))) {
            return parseJson(text);
        }
        return parseForm(text);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parseJson(String text) {
        if (text.trim().isEmpty()) {
            return new LinkedHashMap<>();
        }
        try {
            Map<String, Object> m = gson.fromJson(text, Map.class);
            return m == null ? new LinkedHashMap<String, Object>() : m;
        } catch (RuntimeException e) {
            throw new Refusal(422, "Malformed JSON body");
        }
    }

    private static Map<String, Object> parseForm(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Parts with a filename (or a non-text content type) become byte[], others UTF-8 strings. */
    private static Map<String, Object> parseMultipart(String contentType, byte[] raw) {
        Map<String, Object> m = new LinkedHashMap<>();
        String boundary = param(contentType, "boundary");
        if (boundary == null) {
            return m;
        }
        String body = new String(raw, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + boundary;
        int pos = body.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (body.startsWith("--", start)) {
                break;
            }
            start = body.indexOf("\r\n", start) + 2;
            int next = body.indexOf("\r\n" + delimiter, start);
            if (start < 2 || next < 0) {
                break;
            }
            String part = body.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? part : part.substring(0, split);
            String content = split < 0 ? "" : part.substring(split + 4);
            String name = null;
            String partType = "";
            boolean file = false;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    file = param(line, "filename") != null;
                } else if (lower.startsWith("content-type:")) {
                    partType = lower.substring(13).trim();
                }
            }
            if (name != null) {
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                boolean binary = file || (!partType.isEmpty() && !partType.startsWith("text/"));
                m.put(name, binary ? bytes : new String(bytes, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
        return m;
    }

    /** Reads key=value or key="value" out of a header value such as a Content-Disposition. */
    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- endpoints

    private synchronized Map<String, Object> call(String name, String userId, Map<String, Object> in) {
        switch (name) {
            case "sign-up": return signUp(in);
            case "mobile-sign-up-code-verification": return verify(in);
            case "get-promotion-offers": return promotionOffers(in);
            case "edit-profile": return editProfile(userId, in);
            case "profile-photo-edit": return photo(userId, in);
            case "get-available-bus-date": return availableDates(in);
            case "get-available-bus-seat-by-date": return seatsByDate(in);
            case "order-draft": return draft(userId, in);
            case "booking-ticket": return book(userId, in, false);
            case "booking-ticket-both": return book(userId, in, true);
            case "get-orders-list": return ordersList(userId, in);
            case "biman-bus-ticket-info": return ticketInfo(userId, in);
            default: throw new Refusal(404, "Not found");
        }
    }

    private Map<String, Object> signUp(Map<String, Object> in) {
        String mobile = str(in.get("mobile"));
        refuseIf(empty(mobile), 422, "The mobile field is required");
        String userId = userFor(mobile.trim());
        Map<String, Object> user = users.get(userId);
        for (String k : new String[] {"country_code", "country_name", "phone_code"}) {
            if (!empty(str(in.get(k)))) {
                user.put(k, str(in.get(k)));
            }
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        String id = String.valueOf(nextVerification++);
        verifications.put(id, new String[] {userId, code});
        Map<String, Object> attrs = copy(user, "country_code", "country_name", "phone_code", "mobile");
        return ok("Verification code sent", "data", map("code", code, "id", id, "attrs", attrs));
    }

    private Map<String, Object> verify(Map<String, Object> in) {
        String[] v = verifications.get(str(in.get("id")));
        String code = str(in.get("code"));
        refuseIf(v == null || code == null || !v[1].equals(code.trim()), 422, "Invalid verification code");
        String token = issueToken(v[0]);
        Map<String, Object> user = users.get(v[0]);
        Map<String, Object> data = copy(user, "id", "name", "sur_name", "date_of_birth", "mobile", "email", "agent_code",
                "push_not_key");
        data.put("api_token", token);
        return ok("Verified", "data", data);
    }

    private Map<String, Object> promotionOffers(Map<String, Object> in) {
        int limit = toInt(in.get("limit"));
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (promotions) {
            for (Map<String, Object> p : promotions) {
                if (limit > 0 && list.size() >= limit) {
                    break;
                }
                list.add(map("id", str(p.get("id")), "title", str(p.get("title")), "price", str(p.get("price")),
                        "desc", str(p.get("desc")), "updated_at", str(p.get("updated_at"))));
            }
        }
        refuseIf(list.isEmpty(), 404, "No promotion offers found");
        return ok("Promotion offers", "data", page(list));
    }

    private Map<String, Object> editProfile(String userId, Map<String, Object> in) {
        String email = str(in.get("email"));
        refuseIf(email != null && !(email.contains("@") && email.contains(".")), 422,
                "The email must be a valid email address");
        Map<String, Object> user = users.get(userId);
        String[][] fields = {{"full_name", "name"}, {"sur_name", "sur_name"}, {"email", "email"}, {"agent_code", "agent_code"}};
        for (String[] f : fields) {
            if (in.containsKey(f[0])) {
                user.put(f[1], str(in.get(f[0])));
            }
        }
        return ok("Profile updated", "data", copy(user, "id", "name", "sur_name", "email", "agent_code", "mobile", "date_of_birth"));
    }

    private Map<String, Object> photo(String userId, Map<String, Object> in) {
        Object part = in.get("prof_photo");
        refuseIf(!(part instanceof byte[]) || ((byte[]) part).length == 0, 422, "The prof photo field is required");
        byte[] data = (byte[]) part;
        boolean png = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        String file = "uploads/avatar_" + userId + "_" + (nextUpload++) + (png ? ".png" : ".jpg");
        uploads.put(file, data);
        users.get(userId).put("avatar", file);
        return ok("Profile photo updated", "data", map("avatar", file));
    }

    private Map<String, Object> availableDates(Map<String, Object> in) {
        String type = str(in.get("destination_type"));
        refuseIf(!"1".equals(type) && !"2".equals(type), 422, "The destination type must be 1 or 2");
        int need = Math.max(1, toInt(in.get("seat_count")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bus bus : comingBuses(type)) {
            List<Map<String, Object>> free = new ArrayList<>();
            int i = 0;
            for (String seat : seatNumbers()) {
                i++;
                if (!isBooked(bus, seat)) {
                    free.add(map("id", seatId(bus, i), "seat_no", seat));
                }
            }
            if (free.size() < need) {
                continue;
            }
            list.add(map("id", bus.id, "title", bus.title(), "created_date", bus.dateText(), "created_time", bus.time(),
                    "ticket_price", bus.price(), "bus_code", bus.code(), "system_id", bus.systemId(),
                    "destination_type", bus.type, "bus_seat", free));
        }
        if (list.isEmpty()) {
            return map("status", "404", "msg", "No bus available");
        }
        return ok("Available buses", "dataInfo", list);
    }

    private Map<String, Object> seatsByDate(Map<String, Object> in) {
        comingBuses("1");
        comingBuses("2");
        Bus bus = busById.get(toInt(in.get("bus_id")));
        String date = str(in.get("journeyDate"));
        refuseIf(bus == null, 404, "Bus not found");
        refuseIf(!empty(date) && !bus.dateText().equals(date.trim()), 404, "No bus on this date");
        Map<String, Object> info = map("id", String.valueOf(bus.id), "user_type", "bus", "title", bus.title(),
                "ticket_price", bus.price(), "created_date", bus.dateText(), "bus_code", bus.code(),
                "total_seat", String.valueOf(ROWS * PER_ROW), "created_by", "admin", "system_id", bus.systemId());
        String stamp = bus.dateText() + " " + bus.time();
        List<Map<String, Object>> seats = new ArrayList<>();
        int i = 0;
        for (String seat : seatNumbers()) {
            i++;
            boolean taken = isBooked(bus, seat);
            seats.add(map("id", String.valueOf(seatId(bus, i)), "bus_id", String.valueOf(bus.id), "seat_no", seat,
                    "is_booked", taken ? "1" : "0",
                    "booked_date", taken ? bus.dateText() : null,
                    "booked_month", taken ? String.valueOf(bus.date.getMonthValue()) : null,
                    "booked_year", taken ? String.valueOf(bus.date.getYear()) : null,
                    "booked_year_week_no", taken ? String.valueOf(bus.date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)) : null,
                    "bus_sys_id", bus.systemId(), "created_at", stamp, "updated_at", stamp, "deleted_at", null,
                    "system_id", "SEAT-" + seatId(bus, i)));
        }
        return ok("Seat details", "dataInfo", map("busInfo", info, "seat_details", seats));
    }

    private Map<String, Object> draft(String userId, Map<String, Object> in) {
        String id = String.valueOf(nextDraft++);
        Map<String, Object> d = new LinkedHashMap<>(in);
        d.put("id", id);
        drafts.put(userId, d);
        return ok("Draft saved", "dataInfo", "{\"id\":\"" + id + "\"}");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> book(String userId, Map<String, Object> in, boolean both) {
        refuseIf(empty(str(in.get("payment_token_id"))), 422, "Payment failed");
        for (String k : new String[] {"name", "sur_name", "res_mobile_no", "bd_mobile_no", "seatNo"}) {
            refuseIf(empty(str(in.get(k))), 422, "The " + k + " field is required");
        }
        List<Bus> legs = new ArrayList<>();
        if (both) {
            Object dest = in.get("destination");
            if (dest instanceof String && ((String) dest).trim().startsWith("[")) {
                dest = gson.fromJson((String) dest, List.class);
            }
            refuseIf(!(dest instanceof List) || ((List<Object>) dest).isEmpty(), 422, "The destination field is required");
            for (Object o : (List<Object>) dest) {
                legs.add(requireBus(o instanceof Map ? ((Map<String, Object>) o).get("bus_id") : null));
            }
        } else {
            legs.add(requireBus(in.get("bus_id")));
        }
        Set<String> seats = new LinkedHashSet<>();
        for (String s : str(in.get("seatNo")).split(",")) {
            if (!s.trim().isEmpty()) {
                seats.add(s.trim().toUpperCase());
            }
        }
        refuseIf(seats.isEmpty(), 422, "The seatNo field is required");
        List<String> all = seatNumbers();
        for (Bus bus : legs) {
            for (String s : seats) {
                refuseIf(!all.contains(s), 422, "Seat " + s + " does not exist");
                refuseIf(isBooked(bus, s), 422, "Seat " + s + " is already booked");
            }
        }
        List<Map<String, Object>> legInfo = new ArrayList<>();
        for (Bus bus : legs) {
            booked.computeIfAbsent(bus.id, k -> new LinkedHashSet<String>()).addAll(seats);
            legInfo.add(map("bus_id", String.valueOf(bus.id), "tickets", String.join(",", seats), "destination_type", bus.type,
                    "created_date", bus.dateText(), "created_time", bus.time()));
        }
        String id = String.valueOf(nextOrder++);
        Map<String, Object> order = map("id", id, "user_id", userId);
        for (String k : new String[] {"name", "sur_name", "total_amount", "bd_mobile_no", "res_mobile_no", "destination_location",
                "type_1", "type_2", "type_3", "journeyDate", "journeyTime", "returnDate", "returnTime", "going_air_name",
                "going_flight_no", "return_air_name", "return_flight_no", "payment_token_id"}) {
            order.put(k, str(in.get(k)));
        }
        order.put("agent_code", users.get(userId).get("agent_code"));
        order.put("seats", String.join(",", seats));
        order.put("legs", legInfo);
        order.put("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        orders.add(order);
        drafts.remove(userId);
        return ok("Your ticket has been booked successfully", "dataInfo", "{\"id\":\"" + id + "\"}");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> ordersList(String userId, Map<String, Object> in) {
        int limit = toInt(in.get("limit"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0 && (limit <= 0 || list.size() < limit); i--) {
            Map<String, Object> o = orders.get(i);
            if (!userId.equals(o.get("user_id"))) {
                continue;
            }
            Map<String, Object> item = map("id", o.get("id"), "name", o.get("name"), "sur_name", o.get("sur_name"), "dob", null);
            item.putAll(copy(o, "total_amount", "bd_mobile_no", "res_mobile_no", "destination_location", "agent_code"));
            item.put("system_id", "ORD-" + o.get("id"));
            item.put("get_persons_details", Collections.singletonList(map("id", o.get("id"), "order_id", o.get("id"),
                    "type", "1", "name", o.get("name"), "surname", o.get("sur_name"), "dob", null)));
            List<Map<String, Object>> busInfo = new ArrayList<>();
            for (Map<String, Object> leg : (List<Map<String, Object>>) o.get("legs")) {
                Map<String, Object> details = copy(leg, "destination_type", "created_date", "created_time");
                busInfo.add(map("tickets", leg.get("tickets"), "get_bus_details", Collections.singletonList(details)));
            }
            item.put("get_order_bus_info", busInfo);
            list.add(item);
        }
        refuseIf(list.isEmpty(), 404, "No booking found");
        return ok("Booking list", "data", page(list));
    }

    private Map<String, Object> ticketInfo(String userId, Map<String, Object> in) {
        Map<String, Object> order = findOrder(str(in.get("order_id")));
        refuseIf(order == null || !userId.equals(order.get("user_id")), 404, "Order not found");
        return ok("Ticket info", "data", map("pdf_file", rootUrl() + "tickets/" + order.get("id") + ".pdf"));
    }

    // ---------------------------------------------------------------- ticket PDF

    @SuppressWarnings("unchecked")
    private synchronized byte[] ticketPdf(String orderId) {
        Map<String, Object> o = findOrder(orderId);
        if (o == null) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        lines.add("Bus ticket - order " + o.get("id") + " (ORD-" + o.get("id") + ")");
        lines.add("Passenger: " + o.get("name") + " " + o.get("sur_name"));
        lines.add("Mobile: " + o.get("bd_mobile_no") + " / " + o.get("res_mobile_no"));
        for (Map<String, Object> leg : (List<Map<String, Object>>) o.get("legs")) {
            lines.add(("1".equals(leg.get("destination_type")) ? "Dhaka to Shariatpur" : "Shariatpur to Dhaka")
                    + " on " + leg.get("created_date") + " at " + leg.get("created_time") + ", seats " + leg.get("tickets"));
        }
        lines.add("Total amount: " + o.get("total_amount"));
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL\n");
        for (String line : lines) {
            text.append('(').append(pdfEscape(line)).append(") Tj T*\n");
        }
        text.append("ET\n");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length(); // ASCII only, so chars == bytes
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String pdfEscape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                b.append('\\').append(c);
            } else {
                b.append(c >= 32 && c < 127 ? c : '?');
            }
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- state helpers

    private String userFor(String mobile) {
        String id = userByMobile.get(mobile);
        if (id != null) {
            return id;
        }
        id = String.valueOf(nextUser++);
        users.put(id, map("id", id, "name", null, "sur_name", null, "date_of_birth", null, "mobile", mobile, "email", null,
                "agent_code", null, "push_not_key", null, "country_code", null, "country_name", null, "phone_code", null));
        userByMobile.put(mobile, id);
        return id;
    }

    private String issueToken(String userId) {
        byte[] b = new byte[30];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x & 0xff));
        }
        tokens.put(token.toString(), userId);
        return token.toString();
    }

    /** The buses of one direction for the next DAYS days starting tomorrow, created on demand. */
    private List<Bus> comingBuses(String type) {
        List<Bus> list = new ArrayList<>();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        for (int d = 0; d < DAYS; d++) {
            LocalDate date = tomorrow.plusDays(d);
            String key = date + "|" + type;
            Bus bus = busByKey.get(key);
            if (bus == null) {
                bus = new Bus(nextBus++, date, type);
                busByKey.put(key, bus);
                busById.put(bus.id, bus);
            }
            list.add(bus);
        }
        return list;
    }

    private Bus requireBus(Object id) {
        comingBuses("1");
        comingBuses("2");
        Bus bus = busById.get(toInt(id));
        refuseIf(bus == null, 422, "The selected bus is invalid");
        return bus;
    }

    private static List<String> seatNumbers() {
        List<String> list = new ArrayList<>();
        for (int r = 0; r < ROWS; r++) {
            for (int c = 1; c <= PER_ROW; c++) {
                list.add((char) ('A' + r) + String.valueOf(c));
            }
        }
        return list;
    }

    private static int seatId(Bus bus, int index) {
        return bus.id * 100 + index;
    }

    private boolean isBooked(Bus bus, String seat) {
        Set<String> taken = booked.get(bus.id);
        return taken != null && taken.contains(seat);
    }

    private synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    private Map<String, Object> findOrder(String id) {
        for (Map<String, Object> o : orders) {
            if (o.get("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** An ordered map from alternating keys and values. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> copy(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, from.get(k));
        }
        return m;
    }

    private static void refuseIf(boolean refuse, int code, String msg) {
        if (refuse) {
            throw new Refusal(code, msg);
        }
    }

    private static Map<String, Object> ok(String msg, String key, Object data) {
        return map("status", "200", "msg", msg, key, data);
    }

    private static Map<String, Object> page(List<Map<String, Object>> list) {
        return map("current_page", "1", "data", list);
    }

    private static Map<String, Object> msg(String text) {
        return map("msg", text);
    }

    /** String form of a request value; Gson turns JSON numbers into doubles, so drop a ".0". */
    private static String str(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o) && !((Double) o).isInfinite()) {
            return String.valueOf(((Double) o).longValue());
        }
        return o instanceof byte[] ? new String((byte[]) o, StandardCharsets.UTF_8) : o.toString();
    }

    private static int toInt(Object o) {
        try {
            return (int) Double.parseDouble(str(o).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
