/*
 * Keeps every collection as a list of JSON rows in memory, filled from a seed document whose array
 * members become rows and whose other members go into meta, which must hold an organization with
 * an id before createLead or userView can run. add gives each row the next id of its collection
 * unless the row already has a positive id, and stamps created_at and updated_at; lookups scan a
 * whole collection and compare values as strings, ignoring case. Writes to a lead go through
 * createLead, updateLead, touchLead and setState. The view methods (leadLite, leadView, formView,
 * approvalView, historyView, notificationView) return copies of rows with related rows nested by
 * their stored ids, so building a view never changes the stored rows. findLeads builds leadView
 * for each lead the user may see, drops those that fail any filter, and sorts the rest; page then
 * cuts that list into one page.
 */
package webservice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-memory data of the stand-in dealer web service: the collections seeded from seed.json
 * (users, catalogue, lookups) and everything the app writes (leads, follow-ups, bookings, ...),
 * plus the views that nest them the way the app's parsers read them.
 */
final class Store {

    /** Lead keys that bookings, deliveries, history and status writes also carry for the lead. */
    private static final Set<String> LEAD_SHARED = new HashSet<>(Arrays.asList(
            "purchase_mode", "is_exchange", "is_existing_vehicle", "is_testdrive_given", "sent_quote",
            "quote_date", "corporate_name", "customer_type", "pan_number", "primary_variant_id",
            "lead_state", "interested_in_competition", "expected_month_of_conversion", "dms_id",
            "old_vehicle_id", "old_vehicle_make_year", "profession", "gender", "dob", "anniversary",
            "interested_competition_model_id"));
    /** Array params that become the lead's own lists rather than plain fields. */
    private static final Set<String> LEAD_LISTS = new HashSet<>(Arrays.asList(
            "phone", "phone_type", "phone_id", "email", "email_type", "variant", "color_id"));
    private static final Set<String> CONTROL = new HashSet<>(Arrays.asList(
            "_method", "id", "page", "app_request"));

    final JSONObject meta = new JSONObject();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JSONObject>> colls = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();

    Store(JSONObject seed) throws JSONException {
        Iterator<String> keys = seed.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray rows = seed.optJSONArray(key);
            if (rows == null) {
                meta.put(key, seed.get(key));
                continue;
            }
            for (int i = 0; i < rows.length(); i++) {
                add(key, rows.getJSONObject(i));
            }
        }
    }

    /** Reads seed.json: the ideal.service.seed path, else the class path, else the source tree. */
    static Store load() throws IOException, JSONException {
        String path = System.getProperty("ideal.service.seed");
        InputStream in = path == null ? Store.class.getResourceAsStream("seed.json") : null;
        if (in == null) {
            in = new FileInputStream(new File(path != null ? path : "stubs/webservice/seed.json"));
        }
        try {
            return new Store(new JSONObject(new String(readAll(in), StandardCharsets.UTF_8)));
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- generic rows

    List<JSONObject> all(String coll) {
        List<JSONObject> rows = colls.get(coll);
        if (rows == null) {
            rows = new ArrayList<>();
            colls.put(coll, rows);
        }
        return rows;
    }

    JSONObject get(String coll, Object id) {
        return id == null ? null : first(coll, "id", id);
    }

    JSONObject first(String coll, String key, Object val) {
        List<JSONObject> rows = by(coll, key, val);
        return rows.isEmpty() ? null : rows.get(0);
    }

    JSONObject last(String coll, String key, Object val) {
        List<JSONObject> rows = by(coll, key, val);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    List<JSONObject> by(String coll, String key, Object val) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : all(coll)) {
            if (row.has(key) && row.optString(key).equalsIgnoreCase(String.valueOf(val))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Stores a row under the next id of its collection, stamped like the service's tables. */
    JSONObject add(String coll, JSONObject row) throws JSONException {
        int id = row.optInt("id", 0);
        int next = Math.max(id, seq.containsKey(coll) ? seq.get(coll) + 1 : 1);
        seq.put(coll, next);
        row.put("id", id > 0 ? id : next);
        String now = now();
        if (!row.has("created_at")) {
            row.put("created_at", now);
        }
        row.put("updated_at", row.optString("updated_at", now));
        all(coll).add(row);
        return row;
    }

    /** Copies the request fields onto a row, leaving its id and the control keys alone. */
    static JSONObject merge(JSONObject row, JSONObject fields) throws JSONException {
        Iterator<String> keys = fields.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!CONTROL.contains(key)) {
                row.put(key, fields.get(key));
            }
        }
        row.put("updated_at", now());
        return row;
    }

    static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.put((String) kv[i], kv[i + 1]);
            }
        }
        return o;
    }

    static JSONArray arr(List<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject row : rows) {
            a.put(row);
        }
        return a;
    }

    static List<String> strings(JSONObject o, String key) {
        List<String> out = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                out.add(a.optString(i).trim());
            }
        } else if (o.has(key)) {
            out.add(o.optString(key).trim());
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    // ---------------------------------------------------------------- users and catalogue

    JSONObject userByEmail(String email) {
        for (JSONObject u : all("users")) {
            if (u.optString("email").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /** A user as nested in leads, history and approvals: numeric type, no password. */
    JSONObject userView(Object id) throws JSONException {
        JSONObject u = get("users", id);
        if (u == null) {
            return null;
        }
        JSONObject v = copy(u);
        v.remove("password");
        v.remove("type_name");
        v.put("organization", meta.getJSONObject("organization").getInt("id"));
        v.put("created_on", u.optString("created_at"));
        v.put("updated_on", u.optString("updated_at"));
        return v;
    }

    boolean isConsultant(JSONObject user) {
        return user.optString("type_name").equalsIgnoreCase("Sales Consultant");
    }

    /** The lead's source by name (the app sends a source's code, the lead keeps its name). */
    String sourceName(JSONObject lead) {
        JSONObject s = first("lead_sources", "code", lead.optString("lead_source"));
        return s != null ? s.optString("name") : lead.optString("lead_source");
    }

    JSONObject productView(Object id) throws JSONException {
        JSONObject p = get("products", id);
        if (p == null) {
            return null;
        }
        JSONObject v = copy(p);
        v.put("segment", get("segments", p.opt("segment_id")));
        v.put("brand", get("brands", p.opt("brand_id")));
        return v;
    }

    JSONObject variantView(Object id) throws JSONException {
        JSONObject var = get("variants", id);
        if (var == null) {
            return null;
        }
        JSONObject v = copy(var);
        v.put("name", var.optString("variant"));
        v.put("product", productView(var.opt("product_id")));
        return v;
    }

    // ---------------------------------------------------------------- leads

    JSONObject createLead(JSONObject f, JSONObject user) throws JSONException {
        JSONObject lead = obj("organizationid", meta.getJSONObject("organization").getInt("id"),
                "created_by", user.getInt("id"), "assigned_to", user.getInt("id"), "lead_state", "none",
                "is_exchange", 0, "is_existing_vehicle", 0, "is_testdrive_given", 0, "reactivated", 0,
                "epr_date", now(), "workflow", obj("state", "EPR", "updated_on", now()));
        updateLead(lead, f);
        add("leads", lead);
        lead.put("created_on", lead.getString("created_at"));
        lead.getJSONObject("workflow").put("id", lead.getInt("id"));
        return lead;
    }

    /** Applies lead fields from a create or PATCH: plain fields, phones, e-mails and variants. */
    void updateLead(JSONObject lead, JSONObject f) throws JSONException {
        JSONObject plain = copy(f);
        for (String key : LEAD_LISTS) {
            plain.remove(key);
        }
        merge(lead, plain);
        JSONObject source = first("lead_sources", "code", f.optString("lead_source", "-"));
        if (source != null) {
            lead.put("lead_source", source.getString("name"));
        }
        if (f.has("phone")) {
            JSONArray phones = pairs(f, "phone", "phone_type", "phone_number");
            List<String> ids = strings(f, "phone_id");
            JSONArray kept = lead.optJSONArray("phones");
            for (int i = 0; !ids.isEmpty() && kept != null && i < phones.length(); i++) {
                int at = i < ids.size() && ids.get(i).matches("\\d+")
                        ? Integer.parseInt(ids.get(i)) - lead.optInt("id") * 100 - 1 : -1;
                kept.put(at >= 0 && at < kept.length() ? at : kept.length(), phones.get(i));
            }
            lead.put("phones", ids.isEmpty() || kept == null ? phones : kept);
        }
        if (f.has("email")) {
            lead.put("emails", pairs(f, "email", "email_type", "email_id"));
        }
        if (f.has("variant")) {
            lead.put("variants", new JSONArray(strings(f, "variant")));
            lead.put("colors", new JSONArray(strings(f, "color_id")));
            for (String variant : strings(f, "variant")) {
                if (!f.has("primary_variant_id") && !variant.isEmpty()) {
                    lead.put("primary_variant_id", variant);
                    break;
                }
            }
        }
        lead.put("updated_on", now());
    }

    private static JSONArray pairs(JSONObject f, String valueKey, String typeKey, String outKey)
            throws JSONException {
        List<String> values = strings(f, valueKey);
        List<String> types = strings(f, typeKey);
        JSONArray out = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            out.put(obj(outKey, values.get(i), valueKey.equals("phone") ? "phone_type" : "email_type",
                    i < types.size() ? types.get(i) : ""));
        }
        return out;
    }

    /** Carries the lead-level fields of another write over to its lead. */
    JSONObject touchLead(Object leadId, JSONObject f) throws JSONException {
        JSONObject lead = get("leads", leadId);
        if (lead != null) {
            Iterator<String> keys = f.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (LEAD_SHARED.contains(key)) {
                    lead.put(key, f.get(key));
                }
            }
            lead.put("updated_on", now());
        }
        return lead;
    }

    String state(JSONObject lead) {
        return lead.optJSONObject("workflow").optString("state");
    }

    void setState(JSONObject lead, String state, JSONObject f) throws JSONException {
        JSONObject wf = lead.getJSONObject("workflow");
        for (String key : new String[]{"lost_to", "lost_to_variant_id", "lost_to_co_dealer_name",
                "lost_remarks", "closed_reason", "lost_to_product_id"}) {
            if (f.has(key)) {
                wf.put(key, f.get(key));
            }
        }
        wf.put("state", state.toUpperCase(Locale.ENGLISH));
        wf.put("updated_on", now());
        lead.put("updated_on", now());
    }

    /** The flat lead with its workflow, contacts, variants, creator and booking: nested in other rows. */
    JSONObject leadLite(JSONObject lead) throws JSONException {
        JSONObject v = copy(lead);
        for (String key : new String[]{"phones", "emails", "variants", "colors"}) {
            v.remove(key);
        }
        v.put("phone_numbers", contacts(lead, "phones"));
        v.put("emails", contacts(lead, "emails"));
        JSONArray variants = new JSONArray();
        List<String> ids = strings(lead, "variants");
        List<String> colors = strings(lead, "colors");
        for (int i = 0; i < ids.size(); i++) {
            JSONObject var = variantView(ids.get(i));
            JSONObject color = i < colors.size() ? get("colors", colors.get(i)) : null;
            if (var != null && color != null) {
                var.put("color", color);
                var.put("color_id", color.getInt("id"));
            }
            if (var != null) {
                variants.put(var);
            }
        }
        v.put("interestedvariant", variants);
        v.put("primaryvariant", variantView(lead.opt("primary_variant_id")));
        v.put("state", state(lead));
        v.put("creator", userView(lead.opt("created_by")));
        v.put("assigned", userView(lead.opt("assigned_to")));
        v.put("interestedcolor", colors.isEmpty() ? null : get("colors", colors.get(0)));
        JSONObject booking = last("bookings", "lead_id", lead.get("id"));
        if (booking != null) {
            JSONObject b = formView(booking, "booking_id", "booking_reasons");
            b.put("bank", get("banks", booking.opt("bank_id")));
            b.put("vechile_color", get("colors", booking.opt("vehicle_color")));
            for (JSONObject a : by("approvals", "lead_id", lead.get("id"))) {
                if (a.optString("approval_type").equals("booking_cancellation")) {
                    b.put("booking_cancel", a);
                }
            }
            v.put("booking", b);
            v.put("booking_id", booking.get("id"));
            v.put("booking_date", booking.optString("booking_date", booking.getString("created_at")));
        }
        return v;
    }

    private JSONArray contacts(JSONObject lead, String key) throws JSONException {
        JSONArray a = lead.optJSONArray(key);
        JSONArray out = new JSONArray();
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject c = copy(a.getJSONObject(i));
            c.put("id", lead.getInt("id") * 100 + i + 1);
            c.put("lead_id", lead.has("lead_id") ? lead.get("lead_id") : lead.get("id"));
            out.put(c);
        }
        return out;
    }

    /** The lead as GET /lead/{id} and the listing return it. */
    JSONObject leadView(JSONObject lead) throws JSONException {
        Object id = lead.get("id");
        JSONObject v = leadLite(lead);
        JSONObject wf = v.getJSONObject("workflow");
        wf.put("lead_id", id);
        wf.put("action", arr(by("followups", "lead_id", id)));
        if (lead.has("reference_lead_id")) {
            JSONObject ref = get("leads", lead.get("reference_lead_id"));
            if (ref != null) {
                v.put("reference", obj("id", ref.get("id"), "salutation", ref.opt("salutation"),
                        "first_name", ref.opt("first_name"), "last_name", ref.opt("last_name")));
            }
        }
        JSONArray exchanges = new JSONArray();
        for (JSONObject ex : by("exchanges", "lead_id", id)) {
            JSONObject e = copy(ex);
            e.put("variant", variantView(ex.opt("variant_id")));
            exchanges.put(e);
        }
        v.put("exchange_product", exchanges);
        JSONObject delivery = last("deliveries", "lead_id", id);
        if (delivery != null) {
            JSONObject d = formView(delivery, "delivery_id", "delivery_reasons");
            JSONArray approvals = new JSONArray();
            for (JSONObject a : by("approvals", "delivery_id", delivery.get("id"))) {
                approvals.put(approvalView(a, false));
            }
            d.put("delivery_approval", approvals);
            v.put("delivery", d);
            v.put("delivery_id", delivery.get("id"));
            v.put("delivery_date", delivery.optString("delivery_date", delivery.getString("created_at")));
        }
        JSONArray approvals = new JSONArray();
        for (JSONObject a : by("approvals", "lead_id", id)) {
            if (!a.has("delivery_id")) {
                approvals.put(approvalView(a, false));
            }
        }
        v.put("discount_approval", approvals);
        JSONArray history = new JSONArray();
        for (JSONObject h : by("history", "lead_id", id)) {
            history.put(historyView(h, false));
        }
        v.put("history", history);
        JSONArray quotations = new JSONArray();
        // newest first, as the service lists a lead's quotations
        List<JSONObject> saved = by("quotations", "lead_id", id);
        Collections.reverse(saved);
        for (JSONObject q : saved) {
            quotations.put(copy(q).put("name", q.optString("quotation_type", "Quotation"))
                    .put("variant", variantView(q.opt("variant_id"))).put("color", get("colors", q.opt("color_id"))));
        }
        v.put("quotations", quotations);
        v.put("old_product", productView(lead.opt("old_vehicle_id")));
        Object rival = lead.has("interested_competition_model_id") ? lead.get("interested_competition_model_id")
                : wf.opt("lost_to_product_id");
        v.put("competiotion_product", productView(rival));
        v.put("brokerage", arr(by("brokerages", "lead_id", id)));
        v.put("receipts_reason", arr(by("receipts_reason", "lead_id", id)));
        v.put("locality", localityView(lead.opt("locality_id")));
        v.put("address", addressView(lead.opt("addressid")));
        return v;
    }

    JSONObject addressView(Object id) throws JSONException {
        JSONObject address = get("addresses", id);
        return address == null ? null : copy(address).put("locality", localityView(address.opt("localityid")));
    }

    /**
     * A booking or delivery form with its reasons (stored ones and the form's *reason* fields),
     * uploaded documents, own contacts and address.
     */
    private JSONObject formView(JSONObject row, String idKey, String reasonsKey) throws JSONException {
        JSONObject v = copy(row);
        JSONArray reasons = arr(by("booking_reasons", idKey, row.get("id")));
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.contains("reason") && !key.startsWith("other")) {
                for (String reason : strings(row, key)) {
                    reasons.put(obj("reason_type", key, "reason", reason, "other_reason", row.opt("other_" + key),
                            "management_approval_name", row.opt("management_approval_name")));
                }
            }
        }
        v.put(reasonsKey, reasons);
        v.put("documents", arr(by("documents_uploaded", idKey, row.get("id"))));
        v.put("phone_numbers", contacts(obj("id", row.get("id"), "lead_id", row.opt("lead_id"),
                "phones", row.has("phone") ? pairs(row, "phone", "phone_type", "phone_number") : null), "phones"));
        v.put("emails", contacts(obj("id", row.get("id"), "lead_id", row.opt("lead_id"),
                "emails", row.has("email") ? pairs(row, "email", "email_type", "email_id") : null), "emails"));
        v.put("address", addressView(row.opt("addressid")));
        return v;
    }

    JSONObject localityView(Object id) throws JSONException {
        JSONObject l = get("localities", id);
        if (l == null) {
            return null;
        }
        JSONObject v = copy(l);
        JSONObject city = get("cities", l.opt("cityid"));
        v.put("city", city == null ? null : copy(city).put("state", get("states", city.opt("stateid"))));
        return v;
    }

    /** A lead-history row with its author, documents, follow-up and (optionally) lead. */
    JSONObject historyView(JSONObject h, boolean withLead) throws JSONException {
        JSONObject v = copy(h);
        v.put("createdby", userView(h.opt("created_by")));
        v.put("documents", arr(by("documents_uploaded", "leadhistory_id", h.get("id"))));
        JSONObject action = get("followups", h.opt("workflow_id"));
        if (action != null) {
            v.put("workflow", action);
        }
        if (withLead) {
            JSONObject lead = get("leads", h.opt("lead_id"));
            if (lead != null) {
                JSONObject l = copy(lead);
                l.remove("workflow");
                v.put("lead", l);
            }
        }
        return v;
    }

    JSONObject addHistory(JSONObject lead, JSONObject f, JSONObject user) throws JSONException {
        JSONObject h = copy(f);
        h.put("lead_id", lead.get("id"));
        h.put("created_by", user.get("id"));
        h.put("lead_progress", state(lead));
        return add("history", h);
    }

    /** A discount, delivery or cancellation approval with its people, variant and lead. */
    JSONObject approvalView(JSONObject a, boolean withDelivery) throws JSONException {
        JSONObject v = copy(a);
        v.put("sender", userView(a.opt("sent_from")));
        v.put("receiver", userView(a.opt("sent_to")));
        JSONObject lead = get("leads", a.opt("lead_id"));
        if (lead != null) {
            JSONObject l = leadLite(lead);
            v.put("lead", l);
            Object variant = a.has("variant_id") ? a.get("variant_id") : lead.opt("primary_variant_id");
            v.put("variant", variantView(variant));
            if (withDelivery && a.has("delivery_id")) {
                JSONObject d = get("deliveries", a.get("delivery_id"));
                v.put("delivery", d == null ? null : copy(d).put("lead", l));
            }
        }
        return v;
    }

    // ---------------------------------------------------------------- listing

    /** Lead fields the listing filters read, by the filter's parameter name. */
    private String field(JSONObject v, String param) {
        JSONObject wf = v.optJSONObject("workflow");
        JSONObject booking = v.optJSONObject("booking");
        JSONObject delivery = v.optJSONObject("delivery");
        switch (param) {
            case "lead_status":
                return wf.optString("state");
            case "lost_to":
            case "closed_reason":
                return wf.optString(param);
            case "creation_date":
                return v.optString("created_on");
            case "lost_date":
                return state(v).equals("LOST") ? wf.optString("updated_on") : "";
            case "closed_date":
                return state(v).equals("CLOSED") ? wf.optString("updated_on") : "";
            case "cancelled_date":
                return state(v).equals("CANCELLED") ? wf.optString("updated_on") : "";
            case "expected_delivery":
                return booking == null ? "" : booking.optString("expected_delivery");
            case "cancel_reason":
                return booking == null ? "" : reasons(booking);
            case "lead_source":
                return sourceName(v);
            case "delivery_date":
            case "booking_date":
                return v.optString(param);
            case "product_id":
                JSONObject pv = v.optJSONObject("primaryvariant");
                return pv == null ? "" : pv.optString("product_id");
            case "variant_id":
                return v.optString("primary_variant_id");
            case "followup":
            case "followup_due":
                JSONObject next = pending(v);
                return next == null ? "" : next.optString(param.equals("followup") ? "action" : "due_date");
            case "followup_status":
                return historyHas(v, "home visit") ? "x" : "";
            case "search":
                return v.optString("first_name") + " " + v.optString("last_name") + " "
                        + v.optString("id") + " " + v.optString("dms_id") + " "
                        + v.optJSONArray("phone_numbers") + v.optJSONArray("emails");
            default:
                return v.optString(param);
        }
    }

    private static String reasons(JSONObject booking) {
        JSONArray a = booking.optJSONArray("booking_reasons");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; a != null && i < a.length(); i++) {
            sb.append(a.optJSONObject(i).optString("reason")).append(',');
        }
        return sb.toString();
    }

    JSONObject pending(JSONObject leadView) {
        JSONObject wf = leadView.optJSONObject("workflow");
        JSONArray actions = wf == null ? null : wf.optJSONArray("action");
        JSONObject found = null;
        for (int i = 0; actions != null && i < actions.length(); i++) {
            if (actions.optJSONObject(i).optInt("status") == 1) {
                found = actions.optJSONObject(i);
            }
        }
        return found;
    }

    private boolean historyHas(JSONObject v, String action) {
        for (JSONObject a : by("followups", "lead_id", v.opt("id"))) {
            if (a.optInt("status") == 0 && a.optString("action").equalsIgnoreCase(action)) {
                return true;
            }
        }
        return false;
    }

    /** Does one listing filter let the lead through. */
    private boolean matches(JSONObject v, String param, String value, JSONObject user) {
        String want = value.trim().toLowerCase(Locale.ENGLISH);
        if (want.isEmpty()) {
            return true;
        }
        String base = param.replaceAll("_(from|to)$", "");
        if (RANGES.contains(base)) {
            String have = field(v, base);
            if (have.isEmpty()) {
                return false;
            }
            String day = normDate(value);
            return param.endsWith("_from") ? have.compareTo(day) >= 0 : have.compareTo(day + " 99") <= 0;
        }
        switch (param) {
            case "search":
                return field(v, "search").toLowerCase(Locale.ENGLISH).contains(want);
            case "is_exchange":
            case "is_testdrive_given":
                return (want.startsWith("y") || want.equals("1")) == (v.optInt(param) == 1);
            case "dms_id":
            case "followup_status":
                boolean has = !field(v, param).isEmpty();
                return want.contains("y") && has || want.contains("n") && !has;
            case "onlydue":
                String due = field(v, "followup_due");
                return !want.equals("true") || !due.isEmpty() && due.compareTo(normDate(now()) + " 99") <= 0;
            case "my_leads":
                return !want.startsWith("y") || v.optInt("assigned_to") == user.optInt("id");
            default:
                String have = field(v, param).toLowerCase(Locale.ENGLISH);
                for (String one : want.split(",")) {
                    if (!one.trim().isEmpty() && have.equals(one.trim())) {
                        return true;
                    }
                }
                return false;
        }
    }

    /** Turns the dates the app sends (yyyy-MM-dd, dd-MM-yyyy, dd-MMM-yyyy) into yyyy-MM-dd. */
    static String normDate(String s) {
        for (String pattern : new String[]{"yyyy-MM-dd", "dd-MMM-yyyy", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy-MM"}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.ENGLISH);
                in.setLenient(false);
                return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(in.parse(s.trim()));
            } catch (java.text.ParseException e) {
                // try the next pattern
            }
        }
        return s.trim();
    }

    private static final Set<String> RANGES = new HashSet<>(Arrays.asList("creation_date", "lost_date",
            "closed_date", "cancelled_date", "booking_date", "delivery_date", "expected_delivery", "followup_due"));
    static final Set<String> FILTERS = new HashSet<>(Arrays.asList("lead_state", "lead_status",
            "lead_source", "is_exchange", "is_testdrive_given", "search", "followup", "variant_id",
            "onlydue", "followup_status", "lost_date_from", "lost_date_to", "closed_reason",
            "closed_date_from", "closed_date_to", "cancel_reason", "followup_due_from", "followup_due_to",
            "product_id", "creation_date_from", "creation_date_to", "assigned_to", "created_by",
            "expected_delivery_from", "expected_delivery_to", "booking_date_from", "booking_date_to",
            "delivery_date_from", "delivery_date_to", "cancelled_date_from", "cancelled_date_to",
            "dms_id", "lost_to", "interested_in_competition", "expected_month_of_conversion", "my_leads"));

    /** The leads a user may see that pass every filter sent, in the order asked for. */
    List<JSONObject> findLeads(JSONObject f, JSONObject user) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject lead : all("leads")) {
            if (isConsultant(user) && lead.optInt("assigned_to") != user.getInt("id")
                    && lead.optInt("created_by") != user.getInt("id")) {
                continue;
            }
            JSONObject v = leadView(lead);
            boolean ok = true;
            Iterator<String> keys = f.keys();
            while (ok && keys.hasNext()) {
                String key = keys.next();
                if (FILTERS.contains(key)) {
                    ok = matches(v, key, f.optString(key).replaceAll("^\\[|\\]$|\"", ""), user);
                }
            }
            if (ok) {
                out.add(v);
            }
        }
        final String order = f.optString("order_by", "date");
        final String stamp = order.matches("date|created_at") ? "created_on" : "updated_on";
        Collections.sort(out, (a, b) -> {
            switch (order) {
                case "name":
                case "first_name":
                    return (a.optString("first_name") + a.optString("last_name"))
                            .compareToIgnoreCase(b.optString("first_name") + b.optString("last_name"));
                case "followup":
                case "due_date":
                    return field(a, "followup_due").compareTo(field(b, "followup_due"));
                case "lead_state":
                    return a.optString(order).compareTo(b.optString(order));
                default:
                    return b.optString(stamp).compareTo(a.optString(stamp));
            }
        });
        return out;
    }

    /** A page of rows in the shape of the service's paginator. */
    static JSONObject page(List<JSONObject> rows, int page, int perPage, String url) throws JSONException {
        int total = rows.size();
        int last = Math.max(1, (total + perPage - 1) / perPage);
        int from = (page - 1) * perPage;
        JSONObject p = obj("total", total, "per_page", perPage, "current_page", page, "last_page", last,
                "from", total == 0 ? 0 : from + 1, "to", Math.min(total, from + perPage));
        p.put("next_page_url", page < last ? url + "?page=" + (page + 1) : JSONObject.NULL);
        p.put("prev_page_url", page > 1 ? url + "?page=" + (page - 1) : JSONObject.NULL);
        p.put("data", arr(rows.subList(Math.min(from, total), Math.min(total, from + perPage))));
        return p;
    }

    // ---------------------------------------------------------------- notifications

    void notify(Object toUser, String alertType, String title, String body, String refColl, Object refId,
                JSONObject actionSent) throws JSONException {
        if (toUser == null || get("users", toUser) == null) {
            return;
        }
        JSONObject approval = actionSent == null && refColl.equals("approvals") ? get(refColl, refId) : null;
        if (approval != null) {
            // an approval's notification carries the request as the list reads it: type, amounts, reasons,
            // answer, and the variant with its model
            actionSent = copy(approval).put("variant", approvalView(approval, false).opt("variant"));
        }
        add("notifications", obj("user_id", toUser, "alert_type", alertType, "notif_title", title,
                "notif_body", body, "ref_coll", refColl, "ref_id", refId, "read", 0,
                "action_sent", actionSent == null ? "" : actionSent.toString()));
    }

    /** A notification with the current state of what it is about, as NotificationFragment reads it. */
    JSONObject notificationView(JSONObject n) throws JSONException {
        JSONObject v = copy(n);
        JSONObject ref = get(n.optString("ref_coll"), n.opt("ref_id"));
        if (ref != null && n.optString("ref_coll").equals("approvals")) {
            v.put("info", approvalView(ref, true));
        } else if (ref != null && n.optString("ref_coll").equals("leads")) {
            v.put("info", leadView(ref));
        } else if (ref != null && n.optString("ref_coll").equals("followups")) {
            JSONObject lead = get("leads", ref.opt("lead_id"));
            if (lead != null) {
                JSONObject info = leadView(lead);
                info.put("action", ref.opt("action"));
                info.put("due_date", ref.opt("due_date"));
                info.getJSONObject("workflow").put("lead", leadLite(lead));
                v.put("lead_info", info);
            }
        }
        return v;
    }
}
