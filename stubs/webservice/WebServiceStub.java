package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static webservice.Store.arr;
import static webservice.Store.copy;
import static webservice.Store.merge;
import static webservice.Store.obj;

/**
 * Stands in for the app's dealer web service (the service behind WebConstant.BASE_SERVICE_URL):
 * a plain HTTP server on 127.0.0.1 that checks each request's Basic auth against the seeded
 * users, keeps everything in memory (seeded from seed.json) and answers every path the app
 * calls in the shape the app's processResponse code reads.
 */
public final class WebServiceStub {

    /** One request: path, its {} parts, the merged query/body params and the signed-in user. */
    static final class Req {
        String method;
        String path;
        String base;
        String[] vars;
        JSONObject user;
        final Map<String, List<String>> params = new LinkedHashMap<>();

        void add(String key, String value) {
            List<String> values = params.get(key);
            if (values == null) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }

        String s(String key) {
            List<String> values = params.get(key);
            return values == null || values.isEmpty() ? "" : values.get(0).trim();
        }

        String var(int i) {
            return vars[i];
        }

        /** The params as JSON: "x[]" and repeated keys become arrays; a single value of only spaces is kept as sent, unless its key ends in "_id"; other blank single values are left out. */
        JSONObject fields() throws JSONException {
            JSONObject f = new JSONObject();
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                String key = e.getKey().endsWith("[]") ? e.getKey().substring(0, e.getKey().length() - 2) : e.getKey();
                if (e.getKey().endsWith("[]") || e.getValue().size() > 1) {
                    f.put(key, new JSONArray(e.getValue()));
                } else if (!e.getValue().get(0).trim().isEmpty() && !e.getValue().get(0).trim().equals("null")) {
                    f.put(key, e.getValue().get(0).trim());
                } else if (!e.getValue().get(0).isEmpty() && e.getValue().get(0).trim().isEmpty() && !key.endsWith("_id")) {
                    f.put(key, e.getValue().get(0));
                }
            }
            return f;
        }
    }

    /** A non-JSON answer (a served file). */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final Store store;
    private final Map<Pattern, Handler> routes = new LinkedHashMap<>();
    private final Random random = new Random();

    private WebServiceStub(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        routes();
    }

    public static WebServiceStub start(int port) throws IOException {
        Store store;
        try {
            store = Store.load();
        } catch (JSONException e) {
            throw new IOException("seed.json: " + e.getMessage(), e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final WebServiceStub stub = new WebServiceStub(server, store);
        server.createContext("/", stub::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        WebServiceStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + stub.getPort());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            synchronized (store) {
                Req r = parse(ex);
                Handler h = null;
                for (Map.Entry<Pattern, Handler> route : routes.entrySet()) {
                    Matcher m = route.getKey().matcher(r.path);
                    if (m.matches()) {
                        r.vars = new String[m.groupCount()];
                        for (int i = 0; i < r.vars.length; i++) {
                            r.vars[i] = m.group(i + 1);
                        }
                        h = route.getValue();
                        break;
                    }
                }
                r.user = signedIn(ex.getRequestHeaders().getFirst("Authorization"));
                if (h == null) {
                    code = 404;
                    out = err("Not found: " + r.path);
                } else if (r.user == null && !r.path.matches("/(file|userimages/.*|latestappupgrade|user/forgotpass)")) {
                    code = 401;
                    out = obj("status", "2", "error", "Invalid email or password.");
                } else {
                    out = h.handle(r);
                }
            }
        } catch (Exception e) {
            code = 500;
            out = "{\"status\":\"error\",\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] body = out instanceof Raw ? ((Raw) out).body : out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof Raw ? ((Raw) out).type : "application/json");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The user whose e-mail and password the Basic header carries (URL-safe Base64, maybe " Basic "). */
    private JSONObject signedIn(String header) {
        if (header == null || !header.trim().toLowerCase(Locale.ENGLISH).startsWith("basic")) {
            return null;
        }
        String token = header.trim().substring(5).trim();
        String plain;
        try {
            plain = new String(Base64.getUrlDecoder().decode(token.replace('+', '-').replace('/', '_')),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = plain.indexOf(':');
        JSONObject user = colon < 0 ? null : store.userByEmail(plain.substring(0, colon));
        return user != null && user.optString("password").equals(plain.substring(colon + 1)) ? user : null;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
        r.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        if (r.path.length() > 1 && r.path.endsWith("/")) {
            r.path = r.path.substring(0, r.path.length() - 1);
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            // a next_page_url with the app's own "?key=value" appended has a second '?'
            form(r, query.replace('?', '&'), false);
        }
        byte[] body = Store.readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) {
            return r;
        }
        if (type.toLowerCase(Locale.ENGLISH).startsWith("multipart/")) {
            multipart(r, body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
            return r;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONArray a = json.optJSONArray(key);
                    for (int i = 0; a != null && i < a.length(); i++) {
                        r.add(key + "[]", a.optString(i));
                    }
                    if (a == null) {
                        r.add(key, json.optString(key));
                    }
                }
                return r;
            } catch (JSONException e) {
                // not JSON after all: read it as a form
            }
        }
        form(r, text, true);
        return r;
    }

    private static void form(Req r, String s, boolean plusIsSpace) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            r.add(decode(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace),
                    eq < 0 ? "" : decode(pair.substring(eq + 1), plusIsSpace));
        }
    }

    private static String decode(String s, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    /** Text parts become params; file parts are kept in the store and the param gets the file name. */
    private void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                String stored = store.files.size() + 1 + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                store.files.put(stored, bytes);
                r.add(name.group(1), stored);
            } else {
                r.add(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        return obj("status", "1", "data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject okRow(JSONObject row) throws JSONException {
        return obj("status", "1", "id", row.get("id"), "data", row);
    }

    private static JSONObject err(String message) throws JSONException {
        return obj("status", "error", "error", message);
    }

    private void route(String path, Handler h) {
        routes.put(Pattern.compile(path.replace("{}", "([^/]+)").replace("{*}", "(.+)")), h);
    }

    private JSONObject lead(Req r) {
        return store.get("leads", r.var(0));
    }

    private static boolean isPost(Req r) {
        return r.method.equalsIgnoreCase("POST");
    }

    // ---------------------------------------------------------------- routing table

    private void routes() {
        // sign-in, profile and lookups around the user
        route("/user/me", r -> {
            JSONObject u = r.user;
            if (u.optInt("status", 1) == 0) {
                return obj("status", "0", "error", "Inactive user.");
            }
            JSONObject org = store.meta.getJSONObject("organization");
            JSONObject out = copy(u);
            out.remove("password");
            out.put("status", "1");
            out.put("type", u.optString("type_name"));
            out.put("organization_id", org.get("id"));
            out.put("organization_name", org.opt("name"));
            out.put("logo", org.opt("logo"));
            out.put("sc_sm_link", org.opt("sc_sm_link"));
            out.put("admin_approves_requests", org.opt("admin_approves_requests"));
            out.put("save_local_contact", org.opt("save_local_contact"));
            out.put("designation", store.get("designations", u.opt("designation_id")));
            out.put("company", store.meta.getJSONObject("company"));
            return out;
        });
        route("/user/me/sendotp", r -> {
            JSONObject otp = store.add("otps", obj("phone", r.s("phone"), "user_id", r.user.get("id"),
                    "otp", 1000 + random.nextInt(9000)));
            return ok(obj("otp", otp.get("otp"), "id", otp.get("id")));
        });
        route("/user/me/update", r -> {
            merge(r.user, r.fields());
            return obj("status", "ok");
        });
        route("/user/me/updateappid", r -> {
            merge(r.user, r.fields());
            return ok(obj("app_id", r.user.opt("app_id")));
        });
        route("/user/forgotpass", r -> store.userByEmail(r.s("email")) != null
                ? obj("status", "1", "Msg", "Mail sent") : obj("status", "0", "error", "E-mail not registered."));
        route("/user/list", r -> {
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject u : store.all("users")) {
                if (r.s("type").isEmpty() || u.optString("type_name").equalsIgnoreCase(r.s("type"))) {
                    users.add(store.userView(u.get("id")));
                }
            }
            if (r.s("return_all").startsWith("y")) {
                return ok(arr(users));
            }
            JSONObject page = Store.page(users, Math.max(1, parseInt(r.s("page"), 1)), 20, r.base + "/user/list");
            page.put("status", "1");
            return page;
        });
        route("/owner/mytree", r -> {
            if (!r.user.optString("is_owner").equals("1")) {
                return obj("status", "0", "error", "Only an owner has a tree.");
            }
            JSONObject org = store.meta.getJSONObject("organization");
            JSONObject element = null;
            JSONArray nodes = new JSONArray();
            for (JSONObject d : store.all("designations")) {
                // the outlet is listed under the designation it reports to
                JSONArray outlets = d.optInt("id") == org.optInt("reports_to_designation") ? new JSONArray().put(org) : new JSONArray();
                JSONObject e = obj("id", d.get("id"), "name", d.get("name"), "outlets", outlets.length(), "permissions", 1,
                        "user", store.by("users", "designation_id", d.get("id")).size(), "outlet_details", outlets);
                if (d.optInt("id") == r.user.optInt("designation_id")) {
                    element = e.put("user", r.user.get("id"));
                } else {
                    nodes.put(obj("element", e));
                }
            }
            return ok(obj("element", element, "nodes", nodes));
        });
        route("/latestappupgrade", r -> {
            List<JSONObject> rows = store.by("app_upgrade", "app_platform", r.s("app_platform").isEmpty()
                    ? "android" : r.s("app_platform"));
            return ok(arr(rows));
        });
        route("/workflow/counters", r -> {
            int calls = 0, homeVisits = 0, dealerVisits = 0, happyCalls = 0, reminders = 0, epr = 0;
            String today = Store.now().substring(0, 10) + " 99";
            for (JSONObject lead : store.findLeads(new JSONObject(), r.user)) {
                JSONObject next = store.pending(lead);
                if ("EPR".equals(store.state(lead))) {
                    epr++;
                }
                if (next == null || next.optString("due_date").compareTo(today) > 0) {
                    continue;
                }
                String action = next.optString("action").toLowerCase(Locale.ENGLISH);
                reminders++;
                calls += action.equals("call") ? 1 : 0;
                homeVisits += action.equals("home visit") ? 1 : 0;
                dealerVisits += action.equals("dealer visit") ? 1 : 0;
                happyCalls += action.contains("happy") ? 1 : 0;
            }
            int money = 0;
            for (JSONObject reason : store.all("receipts_reason")) {
                money += reason.optDouble("pending_amount", 0) > 0 ? 1 : 0;
            }
            return ok(obj("reminders", reminders, "happy_calls", happyCalls, "visits", homeVisits + dealerVisits,
                    "money", money, "calls", calls, "home_visit", homeVisits, "dealer_visit", dealerVisits, "epr", epr));
        });

        // leads
        route("/lead", r -> {
            if (isPost(r)) {
                return ok(new JSONArray().put(store.leadView(store.createLead(r.fields(), r.user))));
            }
            JSONObject f = r.fields();
            List<JSONObject> rows = store.findLeads(f, r.user);
            return ok(Store.page(rows, Math.max(1, f.optInt("page", 1)), Math.max(1, f.optInt("count", 20)),
                    r.base + "/lead"));
        });
        route("/groupedlead/store", r -> {
            JSONObject f = r.fields();
            if (!f.has("locality_id") && f.has("locality") && f.has("city_id")) {
                f.put("locality_id", store.add("localities", obj("cityid", f.get("city_id"), "locality",
                        f.get("locality"), "organizationid", store.meta.getJSONObject("organization").get("id"))).get("id"));
            }
            // the lead's address holds its locality even without lines: the app reads the place back from it
            if (f.has("line1") || f.has("locality_id")) {
                f.put("addressid", store.add("addresses", obj("line1", f.opt("line1"), "line2", f.opt("line2"),
                        "pin_code", f.opt("pin_code"), "state", f.opt("state"), "localityid", f.opt("locality_id"))).get("id"));
            }
            JSONObject lead = store.createLead(f, r.user);
            if (f.has("action")) {
                addFollowup(lead, f, r.user);
            }
            return ok(new JSONArray().put(store.leadView(lead)));
        });
        route("/lead/sources", r -> ok(arr(store.all("lead_sources"))));
        route("/lead/search", r -> {
            String search = r.s("search").toLowerCase(Locale.ENGLISH);
            String by = r.s("searchby").toLowerCase(Locale.ENGLISH);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject lead : store.all("leads")) {
                JSONObject v = store.leadView(lead);
                String hay = by.startsWith("phone") || by.equals("mobile") ? v.optJSONArray("phone_numbers").toString()
                        : by.startsWith("email") ? v.optJSONArray("emails").toString()
                        : by.equals("id") ? v.optString("id")
                        : v.optString("first_name") + " " + v.optString("last_name") + v.optJSONArray("phone_numbers");
                if (!search.isEmpty() && hay.toLowerCase(Locale.ENGLISH).contains(search)
                        && found.size() < parseInt(r.s("count"), 10000)) {
                    found.add(v);
                }
            }
            return ok(arr(found));
        });
        route("/lead/{}", r -> {
            JSONObject lead = lead(r);
            if (lead == null) {
                return err("Lead not found");
            }
            if (isPost(r)) {
                JSONObject f = r.fields();
                String before = lead.optString("assigned_to");
                store.updateLead(lead, f);
                if (f.has("assigned_to") && !before.equals(f.optString("assigned_to"))) {
                    lead.put("prev_assigned_to", before);
                    store.notify(f.opt("assigned_to"), "lead_transfer", "Lead transferred",
                            "Lead " + lead.optString("first_name") + " has been transferred to you", "leads",
                            lead.get("id"), obj("lead_transfer", obj("id", lead.get("id"))));
                }
                return ok(new JSONArray().put(store.leadView(lead)));
            }
            return ok(store.leadView(lead));
        });
        route("/lead/{}/changestatus", r -> {
            JSONObject lead = lead(r);
            JSONObject f = r.fields();
            if (lead == null || !f.has("lead_status")) {
                return err("Lead or lead_status missing");
            }
            // a form key sent twice counts with its last value, as on the service
            List<String> sent = Store.strings(f, "lead_status");
            f.put("lead_status", sent.get(sent.size() - 1));
            // a cancellation sent to an approver waits as CPA until the approver answers
            if (f.has("sent_to") && f.has("booking_cancelled")) {
                f.put("lead_status", "CPA");
            }
            String before = store.state(lead);
            store.setState(lead, f.getString("lead_status"), f);
            if (before.matches("LOST|CLOSED") && !store.state(lead).matches("LOST|CLOSED")) {
                lead.put("reactivated", 1);
            }
            store.touchLead(lead.get("id"), f);
            String reasonType = f.optString("booking_cancelled", f.optString("booking_inactive"));
            JSONObject booking = store.last("bookings", "lead_id", lead.get("id"));
            if (!reasonType.isEmpty() && booking != null) {
                store.add("booking_reasons", obj("booking_id", booking.get("id"), "reason_type", reasonType,
                        "reason", f.has("booking_inactive_reason") ? join(f, "booking_inactive_reason")
                                : f.optString("booking_cancel_reason"),
                        "other_reason", f.optString("other_cancelled_reason", f.optString("other_inactive_reason")),
                        "booking_cancel_amount", f.opt("booking_cancel_amount")));
            }
            if (f.has("sent_to")) {
                JSONObject a = store.add("approvals", obj("lead_id", lead.get("id"), "sent_from", r.user.get("id"),
                        "sent_to", f.get("sent_to"), "approval_type", "booking_cancellation", "approval_status", 0,
                        "notification_status", 0, "request_response", f.optString("booking_cancel_reason")));
                store.notify(f.get("sent_to"), "bookingcancelrequest", "Booking cancellation request",
                        "Booking cancellation requested for " + lead.optString("first_name"), "approvals", a.get("id"), null);
            }
            store.addHistory(lead, obj("response_type", "lead_status", "lead_status", store.state(lead),
                    "response", f.optString("closed_reason", f.optString("lost_remarks"))), r.user);
            return ok(new JSONArray().put(store.state(lead)));
        });
        route("/lead/{}/createleadhistory", r -> {
            JSONObject lead = lead(r);
            if (lead == null) {
                return obj("status", "0", "error", "Lead not found");
            }
            JSONObject f = r.fields();
            JSONArray docs = f.optJSONArray("document");
            JSONArray docTypes = f.optJSONArray("document_type");
            f.remove("document");
            f.remove("document_type");
            // the response is kept as JSON, as the history readers parse it: the text sent is its
            // "comment", a response[key] field its key
            JSONObject said = new JSONObject();
            Iterator<String> keys = copy(f).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.matches("response\\[\\w+\\]")) {
                    said.put(key.substring(9, key.length() - 1), f.remove(key));
                }
            }
            if (f.has("response")) {
                said.put("comment", f.get("response"));
            }
            if (said.length() > 0) {
                f.put("response", said.toString());
            }
            // the hot / warm / cold chosen on a follow-up is the lead's lead_state
            if (f.optString("lead_status").matches("(?i)hot|warm|cold")) {
                lead.put("lead_state", f.getString("lead_status").toLowerCase(Locale.ENGLISH));
            }
            JSONObject h = store.addHistory(lead, f, r.user);
            for (int i = 0; docs != null && i < docs.length(); i++) {
                store.add("documents_uploaded", obj("leadhistory_id", h.get("id"), "lead_id", lead.get("id"),
                        "document_name", docs.getString(i), "file_name", docs.getString(i),
                        "document_type", docTypes != null ? docTypes.optString(i) : ""));
            }
            JSONObject action = store.get("followups", f.opt("workflow_id"));
            if (action != null) {
                merge(action, obj("status", 0, "updated_on", Store.now()));
            }
            if (f.optString("response_type").equals("test_drive") && !f.optString("status").equals("2")
                    && f.optString("not_done_reason").isEmpty()) {
                lead.put("is_testdrive_given", 1);
            }
            store.touchLead(lead.get("id"), f);
            return okRow(store.historyView(h, false));
        });
        route("/lead/{}/leadhistory", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject h : store.by("history", "lead_id", r.var(0))) {
                rows.add(store.historyView(h, true));
            }
            Collections.reverse(rows);
            return ok(Store.page(rows, 1, Math.max(1, rows.size()), r.base + "/lead/" + r.var(0) + "/leadhistory"));
        });
        route("/lead/{}/transfer", r -> {
            JSONObject lead = lead(r);
            if (lead == null) {
                return obj("status", "0", "error", "Lead not found");
            }
            Object from = lead.opt("prev_assigned_to");
            if (r.s("response").equalsIgnoreCase("reject") && from != null) {
                lead.put("assigned_to", from);
            }
            store.notify(from, "lead_transfer_response", "Lead transfer " + r.s("response"),
                    r.s("reason"), "leads", lead.get("id"), null);
            return ok(store.leadView(lead));
        });
        route("/lead/{}/discountapproval", r -> askApproval(r, lead(r), null));
        route("/delivery/{}/deliveryapproval", r -> {
            JSONObject delivery = store.get("deliveries", r.var(0));
            return askApproval(r, delivery == null ? null : store.get("leads", delivery.opt("lead_id")), delivery);
        });
        route("/lead/{}/showdiscountapproval", r -> ok(lastApproval(r.var(0), null)));
        route("/delivery/{}/showdeliveryapproval", r -> ok(lastApproval(null, r.var(0))));
        route("/lead/{}/discountapprovalresponse", r -> answerApproval(r, lastApprovalRow(r.var(0), null), "lead_id"));
        route("/delivery/{}/deliveryapprovalresponse", r -> answerApproval(r, lastApprovalRow(null, r.var(0)), "delivery_id"));
        route("/lead/{}/bookingcancelresponse", r -> {
            JSONObject lead = lead(r);
            JSONObject f = r.fields();
            JSONObject booking = lead == null ? null : store.last("bookings", "lead_id", lead.get("id"));
            if (booking == null) {
                return err("No booking for this lead");
            }
            JSONObject a = store.last("approvals", "lead_id", lead.get("id"));
            if (a == null || !a.optString("approval_type").equals("booking_cancellation")
                    || !a.optString("sent_to").equals(r.user.optString("id"))) {
                return err("Only the user this request was sent to can answer it");
            }
            boolean approved = f.optString("approval_status").matches("1|(?i)approved");
            store.add("booking_reasons", obj("booking_id", booking.get("id"), "reason_type",
                    f.optString("sm_booking_cancelled", "SM_BOOKING_CANCELLED"), "reason", f.opt("booking_cancel_reason")));
            store.setState(lead, approved ? "CANCELLED" : "BOOKED", f);
            merge(a, obj("approval_status", approved ? 1 : 2, "request_response", f.opt("booking_cancel_reason")));
            store.notify(a.opt("sent_from"), "bookingcancelresponse", "Booking cancellation "
                    + (approved ? "approved" : "rejected"), "", "approvals", a.get("id"), null);
            store.addHistory(lead, obj("response_type", "lead_status", "lead_status", store.state(lead)), r.user);
            return ok(new JSONArray().put(store.state(lead)));
        });

        // follow-ups
        route("/followup/{}/create", r -> {
            JSONObject lead = lead(r);
            return lead == null ? err("Lead not found") : okRow(addFollowup(lead, r.fields(), r.user));
        });
        route("/followup/{}/update", r -> {
            JSONObject action = store.get("followups", r.var(0));
            if (action == null) {
                return err("Follow-up not found");
            }
            merge(action, r.fields()).put("updated_on", Store.now());
            store.touchLead(action.opt("lead_id"), r.fields());
            return okRow(action);
        });

        // bookings, deliveries, exchanges, quotations, receipts and brokerage: rows tied to a lead
        for (String[] c : new String[][]{{"booking", "bookings"}, {"delivery", "deliveries"},
                {"receipts", "receipts"}, {"receipts_reason", "receipts_reason"}, {"brokerage", "brokerages"}}) {
            final String coll = c[1];
            route("/" + c[0] + "/(?:store|groupedstore)", r -> okRow(saveRow(coll, null, r)));
            route("/" + c[0], r -> isPost(r) ? okRow(saveRow(coll, null, r))
                    : ok(arr(r.s("lead_id").isEmpty() ? store.all(coll) : store.by(coll, "lead_id", r.s("lead_id")))));
            route("/" + c[0] + "/{}/update", r -> {
                JSONObject row = store.get(coll, r.var(0));
                return row == null ? err("Not found") : okRow(saveRow(coll, row, r));
            });
        }
        route("/brokerage/{}/delete", r -> {
            JSONObject row = store.get("brokerages", r.var(0));
            store.all("brokerages").remove(row);
            return row == null ? err("Not found") : ok(row);
        });
        route("/receipts/{}", r -> ok(arr(store.by("receipts", "lead_id", r.var(0)))));
        route("/receipts_reason/{}", r -> ok(arr(store.by("receipts_reason", "lead_id", r.var(0)))));
        route("/delivery/{}/sendthankyounote", r -> {
            JSONObject row = store.get("deliveries", r.var(0));
            // the note goes out now: kept with the time it was sent
            return row == null ? err("Delivery not found")
                    : okRow(merge(row, obj("send_thank_you_note", 1, "thank_you_note_sent_on", Store.now())));
        });
        route("/product/old/create", r -> okRow(saveRow("exchanges", null, r)));
        route("/product/old/{}/edit", r -> {
            JSONObject row = store.get("exchanges", r.var(0));
            return row == null ? err("Exchange not found") : okRow(saveRow("exchanges", row, r));
        });
        route("/quotation/create", r -> {
            JSONObject f = r.fields();
            JSONArray items = new JSONArray();
            String[] keys = {"name", "description", "amount", "discount", "property_type", "property_id",
                    "free_flag", "scheme_type"};
            for (int i = 0; i < parseInt(r.s("row_count"), 0); i++) {
                JSONObject item = new JSONObject();
                for (String key : keys) {
                    if (f.has(key + i)) {
                        item.put(key, f.remove(key + i));
                    }
                }
                item.put("priceorscheme_type", item.opt("property_type"));
                item.put("priceorscheme_id", item.opt("property_id"));
                items.put(item);
            }
            f.put("quotation_fields", items);
            JSONObject q = store.add("quotations", f);
            store.touchLead(f.opt("lead_id"), f);
            return okRow(q);
        });

        // places
        route("/locality/city", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : store.all("cities")) {
                if (c.optString("city").toLowerCase(Locale.ENGLISH).contains(r.s("search").toLowerCase(Locale.ENGLISH))) {
                    JSONObject state = store.get("states", c.opt("stateid"));
                    out.put(obj("id", c.get("id"), "city", c.optString("city") + "," + (state == null ? "" : state.optString("state"))));
                }
            }
            return out;
        });
        route("/locality/{}/(?:locality|listlocalities)", r -> ok(arr(store.by("localities", "cityid", r.var(0)))));
        route("/locality/{}/addlocality", r -> okRow(store.add("localities", obj("cityid", r.var(0),
                "locality", r.s("locality"), "organizationid", store.meta.getJSONObject("organization").get("id"),
                "created_on", Store.now(), "updated_on", Store.now()))));
        route("/locality/{}/createaddress", r -> {
            JSONObject f = r.fields();
            f.put("localityid", r.var(0));
            return obj("status", "ok", "addressid", store.add("addresses", f).get("id"));
        });

        // catalogue
        route("/product/search", r -> productSearch(r.fields()));
        route("/product/schemes", r -> ok(forVariant("schemes", r.s("variant_id"))));
        route("/product/prices/configeditablefields", r -> ok(store.meta.getJSONObject("editable_fields")));
        route("/product/{}", r -> {
            JSONObject v = store.variantView(r.var(0));
            if (v == null) {
                return err("Variant not found");
            }
            v.put("colors", arr(store.by("colors", "product_id", v.get("product_id"))));
            return ok(v);
        });
        route("/product/{}/details", r -> {
            JSONObject v = store.variantView(r.var(0));
            if (v == null) {
                return err("Variant not found");
            }
            JSONObject p = v.getJSONObject("product");
            JSONObject seg = p.optJSONObject("segment");
            return ok(obj("variant", obj("id", v.get("id"), "name", v.get("variant")),
                    "product", obj("id", p.get("id"), "name", p.get("name")),
                    "segment", seg == null ? null : obj("id", seg.get("id"), "name", seg.opt("type"))));
        });
        route("/product/{}/prices", r -> {
            JSONObject v = store.variantView(r.var(0));
            return v == null ? err("Variant not found")
                    : ok(v.put("prices", arr(store.by("prices", "variant_id", r.var(0)))));
        });
        route("/product/{}/discount", r -> ok(forVariant("discount_caps", r.var(0))));
        route("/variant/{}/accessories", r -> ok(forVariant("accessories", r.var(0))));
        route("/competitionproduct(?:/allproducts)?", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : store.all("products")) {
                if (p.optInt("brand_id") != store.meta.getJSONObject("organization").optInt("brand_id")) {
                    out.put(store.productView(p.get("id")));
                }
            }
            return ok(out);
        });
        route("/competitionproduct/{}/products", r -> ok(arr(store.by("products", "brand_id", r.var(0)))));
        route("/bank/listall", r -> arr(store.all("banks")));
        route("/insurance/listall", r -> ok(arr(store.all("insurance_companies"))));

        // documents and files
        route("/document/search", r -> {
            List<JSONObject> docs = new ArrayList<>();
            for (JSONObject d : store.all("documents")) {
                if ((d.optString("document_name") + d.optString("document_type")).toLowerCase(Locale.ENGLISH)
                        .contains(r.s("search").toLowerCase(Locale.ENGLISH))) {
                    docs.add(copy(d).put("file_url", r.base + "/file?fileloc=/documents/" + d.optString("file_name")));
                }
            }
            return ok(Store.page(docs, Math.max(1, parseInt(r.s("page"), 1)), 50, r.base + "/document/search"));
        });
        route("/document(?:/send)?", r -> {
            store.add("document_sends", r.fields().put("sent_by", r.user.get("id")));
            return new JSONArray().put(obj("status", "1", "data", "Document sent"));
        });
        route("/file", r -> file(r.s("fileloc")));
        route("/userimages/{*}", r -> file(r.var(0)));

        // notifications
        route("/notifications/android", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject n : store.by("notifications", "user_id", r.user.get("id"))) {
                if (n.optInt("read") == 0) {
                    rows.add(0, store.notificationView(n));
                }
            }
            return ok(Store.page(rows, Math.max(1, parseInt(r.s("page"), 1)), 20, r.base + "/notifications/android"));
        });
        route("/notifications/android/(read|readall)", r -> {
            List<String> ids = java.util.Arrays.asList(r.s("ids").split(","));
            for (JSONObject n : store.by("notifications", "user_id", r.user.get("id"))) {
                if (r.var(0).equals("readall") || ids.contains(n.optString("id"))) {
                    n.put("read", 1);
                }
            }
            return ok(new JSONArray(ids));
        });

        // reports and counters counted from the stored rows
        route("/reports/getviews", r -> Reports.views(store, r.params.get("views[]"), r.fields(), r.user));
        route("/reports/{*}", r -> Reports.report(store, r.var(0), r.fields(), r.user));
    }

    // ---------------------------------------------------------------- handlers shared by routes

    private JSONObject addFollowup(JSONObject lead, JSONObject f, JSONObject user) throws JSONException {
        for (JSONObject open : store.by("followups", "lead_id", lead.get("id"))) {
            if (open.optInt("status") == 1) {
                merge(open, obj("status", 0, "updated_on", Store.now()));
            }
        }
        JSONObject row = obj("lead_id", lead.get("id"), "workflow", lead.get("id"), "action", f.opt("action"),
                "action_type", f.opt("action"), "due_date", f.opt("due_date"), "comments", f.optString("comments"),
                "actor", f.has("actor") ? f.get("actor") : user.get("id"), "creator", user.get("id"), "status", 1,
                "created_on", Store.now(), "updated_on", Store.now());
        if (f.has("epr_date")) {
            lead.put("epr_date", f.get("epr_date"));
        }
        store.add("followups", row);
        store.touchLead(lead.get("id"), f);
        if (!row.optString("actor").equals(user.optString("id"))) {
            store.notify(row.get("actor"), "followup", "Follow-up assigned", row.optString("action") + " on "
                    + row.optString("due_date"), "followups", row.get("id"), null);
        }
        return row;
    }

    /** Creates or updates a row of a lead-bound collection and carries its lead fields to the lead. */
    private JSONObject saveRow(String coll, JSONObject row, Req r) throws JSONException {
        JSONObject f = r.fields();
        if (row == null) {
            row = store.add(coll, merge(new JSONObject(), f).put("created_by", r.user.get("id")));
        } else {
            merge(row, f);
        }
        JSONArray docs = f.optJSONArray("document");
        String idKey = coll.equals("deliveries") ? "delivery_id" : coll.replaceAll("s$", "") + "_id";
        for (int i = 0; docs != null && i < docs.length(); i++) {
            JSONArray types = f.optJSONArray("document_type");
            store.add("documents_uploaded", obj(idKey, row.get("id"), "lead_id", row.opt("lead_id"),
                    "document_name", docs.getString(i), "file_name", docs.getString(i),
                    "document_type", types != null ? types.optString(i) : ""));
        }
        store.touchLead(row.opt("lead_id"), f);
        return row;
    }

    private JSONObject askApproval(Req r, JSONObject lead, JSONObject delivery) throws JSONException {
        if (lead == null) {
            return err("Lead not found");
        }
        JSONObject a = merge(new JSONObject(), r.fields());
        a.put("lead_id", lead.get("id"));
        a.put("sent_from", a.optString("sent_from", r.user.getString("id")));
        a.put("approval_status", 0);
        a.put("notification_status", 0);
        String type = a.optString("approval_type", "discount_approval");
        a.put("approval_type", type);
        if (delivery != null) {
            a.put("delivery_id", delivery.get("id"));
        }
        store.add("approvals", a);
        store.notify(a.opt("sent_to"), delivery != null ? "deliveryapproval" + type : "discountapproval",
                delivery != null ? "Delivery approval request" : "Discount approval request",
                "Approval requested for " + lead.optString("first_name"), "approvals", a.get("id"), null);
        return okRow(store.approvalView(a, true));
    }

    private JSONObject lastApprovalRow(String leadId, String deliveryId) {
        JSONObject found = null;
        for (JSONObject a : store.all("approvals")) {
            if (leadId != null ? a.optString("lead_id").equals(leadId) && !a.has("delivery_id")
                    && !a.optString("approval_type").equals("booking_cancellation")
                    : a.optString("delivery_id").equals(deliveryId)) {
                found = a;
            }
        }
        return found;
    }

    private JSONObject lastApproval(String leadId, String deliveryId) throws JSONException {
        JSONObject a = lastApprovalRow(leadId, deliveryId);
        return a == null ? null : store.approvalView(a, true);
    }

    /** An answer to the request the path names (its pathKey), from the user the request was sent to. */
    private JSONObject answerApproval(Req r, JSONObject latest, String pathKey) throws JSONException {
        JSONObject a = r.s("request_id").isEmpty() ? latest : store.get("approvals", r.s("request_id"));
        if (a == null || !a.optString(pathKey).equals(r.var(0))) {
            return err("Approval request not found");
        }
        if (!a.optString("sent_to").equals(r.user.optString("id"))) {
            return err("Only the user this request was sent to can answer it");
        }
        String status = r.s("approval_status");
        int code = status.matches("(?i)approved|1") ? 1 : status.matches("(?i)rejected|2") ? 2 : 0;
        merge(a, obj("approval_status", code, "notification_status", 1, "request_response", r.s("request_response")));
        store.notify(a.opt("sent_from"), a.has("delivery_id") ? "deliveryapprovalresponse" : "discountapprovalresponse",
                "Approval " + (code == 1 ? "approved" : "rejected"), r.s("request_response"), "approvals", a.get("id"), null);
        return ok(store.approvalView(a, true));
    }

    /** Rows of a catalogue collection for a variant; variant_id 0 rows apply to every variant. */
    private JSONArray forVariant(String coll, String variantId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject row : store.all(coll)) {
            if (row.optString("variant_id").equals(variantId) || row.optInt("variant_id") == 0) {
                out.put(copy(row).put("variant_id", parseInt(variantId, 0)));
            }
        }
        return out;
    }

    /** /product/search: distinct segments, models, variants, brands or engine types for the filters sent. */
    private JSONObject productSearch(JSONObject f) throws JSONException {
        String type = f.optString("returntype", "product");
        int ownBrand = store.meta.getJSONObject("organization").optInt("brand_id");
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (JSONObject var : store.all("variants")) {
            JSONObject p = store.get("products", var.opt("product_id"));
            if (p == null || f.optString("current_organization_only").equals("yes") && p.optInt("brand_id") != ownBrand
                    || !f.optString("product", p.optString("id")).equals(p.optString("id"))
                    || !f.optString("brand", p.optString("brand_id")).equals(p.optString("brand_id"))
                    || !f.optString("segment", p.optString("segment_id")).equals(p.optString("segment_id"))
                    || !f.optString("engine_type", var.optString("engine_type")).equalsIgnoreCase(var.optString("engine_type"))) {
                continue;
            }
            JSONObject seg = store.get("segments", p.opt("segment_id"));
            JSONObject brand = store.get("brands", p.opt("brand_id"));
            switch (type) {
                case "segment":
                    out.put("s" + p.opt("segment_id"), obj("segment_id", p.opt("segment_id"),
                            "segment_name", seg == null ? "" : seg.opt("type")));
                    break;
                case "brand":
                    out.put("b" + p.opt("brand_id"), obj("brand_id", p.opt("brand_id"),
                            "brand_name", brand == null ? "" : brand.opt("name")));
                    break;
                case "engine_type":
                    out.put("e" + var.optString("engine_type"), obj("engine_type", var.opt("engine_type")));
                    break;
                case "variant":
                    out.put("v" + var.opt("id"), obj("variant_id", var.get("id"), "variant", var.opt("variant"),
                            "engine_type", var.opt("engine_type"), "product_id", p.get("id")));
                    break;
                default:
                    out.put("p" + p.opt("id"), obj("product_id", p.get("id"), "product", p.opt("name"),
                            "brand_id", p.opt("brand_id"), "segment_id", p.opt("segment_id"), "image", p.opt("image")));
            }
        }
        return ok(arr(new ArrayList<>(out.values())));
    }

    /** A file the app uploaded (looked up by its last path part), else a placeholder of its kind. */
    private Raw file(String location) {
        String name = location.substring(location.lastIndexOf('/') + 1).toLowerCase(Locale.ENGLISH);
        byte[] bytes = store.files.get(location.substring(location.lastIndexOf('/') + 1));
        if (name.endsWith(".pdf")) {
            return new Raw("application/pdf", bytes != null ? bytes : ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>"
                    + "endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R"
                    + "/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        }
        if (bytes == null) {
            return new Raw("image/png", PIXEL);
        }
        return new Raw(name.matches(".*\\.jpe?g") ? "image/jpeg" : name.endsWith(".png") ? "image/png"
                : "application/octet-stream", bytes);
    }

    private static String join(JSONObject f, String key) {
        return String.join(", ", Store.strings(f, key));
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
