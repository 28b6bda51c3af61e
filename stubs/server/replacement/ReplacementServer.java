// Replaces the app's server (the one the code names at 203.0.113.x addresses): a small HTTP server
// on 127.0.0.1 that answers each form POST to /<context>/mobile/<name> from the records in
// records.json beside it. On its own: java replacement.ReplacementServer [port] [records file].
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the records once; start binds the server, whose one context sends every request to handle,
 * which decodes the form body and endpoint name. answer serves four names with their own methods
 * and the rest through ENDPOINTS and query.
 */
public class ReplacementServer {

    /** Rows a page, as the app's AppContext.PAGE. */
    private static final int PAGE = 10;
    /** Events getLatestEvent answers, newest first. */
    private static final int LATEST = 3;

    /**
     * One row an endpoint: its name after /mobile/, the records key it answers from (a trailing
     * "!" answers the first row as an object), then what filters the rows, in order:
     * "field=recordField" keeps rows whose recordField equals the request field, "field^recordField"
     * rows whose recordField starts with it (a day, month or year of a date). A leading "*" means
     * the value must name something held (else the error after ":"); a leading "?" means a missing
     * or empty value keeps all rows; otherwise a missing value is an error. "#pageNo" pages the rows.
     */
    private static final String[][] ENDPOINTS = {
        {"getAllStation", "stations"},
        {"getStationList", "stations", "*lineNo=lineNo:未找到该线路"},
        {"getScaleList", "lines"},
        {"getLineParkByLineNo", "lineParks"},
        {"getRunIndex", "runIndex!", "*year=year:未找到该年度的运营指标"},
        {"getMaintainData", "maintain!"},
        {"getEventByCondition", "events", "dateString^eventDate"},
        {"getEventDetail", "eventDetails", "*id=id:未找到该事件"},
        {"getBusinessReportByCondition", "businessReports", "date^fileDate", "type=type"},
        {"getConstructionByCondition", "constructions"},
        {"getWorkNoticeByCondition", "workNotices", "dateString^noticeDate", "?noticeType=noticeType"},
        {"getQualityAccidentByCondition", "qualityAccident", "year^accidentDate"},
        {"getQualityLateByCondition", "qualityLate", "year^lateDate", "type=type", "subType=subType"},
        {"getQualityCleanPassengersByCondition", "qualityCleanPassengers", "year^cleanDate", "type=type", "subType=reason"},
        {"getQualityRescueByCondition", "qualityRescue", "year^rescueDate", "type=type", "subType=reason"},
        {"getQualityComplaintByCondition", "qualityComplaint", "year^complaintDate", "?type=type", "subType=reason"},
        {"getDutyList", "duty", "dateString=dateString"},
        {"getCompanyContactsList", "companyContacts", "*code=code:未找到该部门"},
        {"getManagementContactsList", "managementContacts", "*code=code:未找到该部门"},
        {"getContactsControlRoomList", "controlRooms", "*code=code:未找到该部门"},
        {"getPushMessage", "pushMessages", "#pageNo"},
        {"getTosPush", "tosPush", "#pageNo"},
        {"getCameraByCondition", "cameras"},
    };

    /**
     * Shared by all requests; login and latestEvents change copies of rows, never the held rows.
     */
    private final JSONObject mRecords;
    private HttpServer mServer;

    public ReplacementServer(File records) {
        try {
            // A missing file or invalid JSON fails construction, not the first request.
            mRecords = new JSONObject(new String(Files.readAllBytes(records.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read records " + records, e);
        }
    }

    /** Starts on 127.0.0.1 at port (0 = any free port) and returns the port. */
    public int start(int port) {
        try {
            mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // No executor is set, so requests are handled one at a time on the server's thread.
        mServer.createContext("/", this::handle);
        mServer.start();
        // With port 0 this is the port the system chose, which AppTestBase uses.
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) {
        // Defaults are port 8765 and a records path relative to the working directory.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File records = new File(args.length > 1 ? args[1] : "stubs/server/records.json");
        port = new ReplacementServer(records).start(port);
        System.out.println("ReplacementServer at http://127.0.0.1:" + port + " with " + records);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        // The body is read as a form: "a=1&b=x%2By" gives a "1" and b "x+y". Only the first "="
        // splits, and a pair without "=" gets "". Empty pairs are skipped, and a repeated name
        // keeps its last value.
        for (String pair : readAll(exchange.getRequestBody()).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        // The endpoint is the last segment after /mobile/, whatever the context path before it;
        // trailing spaces of the app's addresses (sent as is or as %20) are dropped.
        String path = exchange.getRequestURI().getRawPath();
        // A path without /mobile/ gives the name "", which is reported as an unknown endpoint.
        int at = path.lastIndexOf("/mobile/");
        String name = at < 0 ? "" : URLDecoder.decode(path.substring(at + "/mobile/".length()), "UTF-8").trim();
        JSONObject reply;
        try {
            reply = answer(name, params);
        } catch (JSONException e) {
            // A JSONException means the records lack a key or row the endpoint needs; it becomes
            // an error reply.
            reply = reply("errormsg", "记录数据有误:" + e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // Errors go out as HTTP 200 too, told apart by the body's status; the length counts UTF-8
        // bytes, not characters.
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String name, Map<String, String> params) throws JSONException {
        try {
            // These four names are checked before the table, so a table row with one of these
            // names would never be reached.
            if (name.equals("login")) {
                return reply("content", login(params));
            } else if (name.equals("getStationDetail")) {
                return reply("content", stationDetail(params));
            } else if (name.equals("getTos")) {
                return reply("content", tos());
            } else if (name.equals("getLatestEvent")) {
                return reply("content", latestEvents());
            }
            for (String[] endpoint : ENDPOINTS) {
                if (endpoint[0].equals(name)) {
                    return reply("content", query(endpoint, params));
                }
            }
            throw new IllegalArgumentException("未知接口:" + name);
        } catch (IllegalArgumentException e) {
            // Missing parameters, bad pages, unknown "*" values, failed logins and unknown names
            // all arrive here as IllegalArgumentException and become error replies.
            return reply("errormsg", e.getMessage());
        }
    }

    /** {"status":"success","content":value} or {"status":"error","errormsg":value}. */
    private static JSONObject reply(String key, Object value) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", key.equals("content") ? "success" : "error");
        reply.put(key, value);
        return new JSONObject(reply);
    }

    /**
     * For getQualityLateByCondition with year=2026, type=1, subType=2, this keeps the qualityLate
     * rows whose lateDate starts with "2026", then of those the ones with type "1", then subType
     * "2".
     */
    private Object query(String[] endpoint, Map<String, String> params) throws JSONException {
        JSONArray all = mRecords.getJSONArray(endpoint[1].replace("!", ""));
        JSONArray rows = all;
        for (int i = 2; i < endpoint.length; i++) {
            String spec = endpoint[i];
            if (spec.startsWith("#")) {
                rows = page(rows, required(params, spec.substring(1)));
                continue;
            }
            // Strips one leading "*" or "?" and splits at "=", "^" and ":", so
            // "*lineNo=lineNo:msg" gives [lineNo, lineNo, msg].
            String[] parts = spec.replaceFirst("^[*?]", "").split("[=^:]");
            String value = params.get(parts[0]);
            if (spec.startsWith("?") && (value == null || value.isEmpty())) {
                continue;
            }
            // Throws for a missing or empty value, except on the "?" path skipped above.
            value = required(params, parts[0]);
            boolean prefix = spec.contains("^");
            // The "*" check searches all rows, not those left by earlier specs; every "*" spec
            // used here comes first, where the two are the same.
            if (spec.startsWith("*") && select(all, parts[1], value, prefix).length() == 0) {
                throw new IllegalArgumentException(parts[2]);
            }
            rows = select(rows, parts[1], value, prefix);
        }
        // An empty result behind a "!" key makes getJSONObject(0) throw JSONException; for
        // getRunIndex, the "*" check turns an unknown year into its own error first.
        return endpoint[1].endsWith("!") ? rows.getJSONObject(0) : rows;
    }

    private static String required(Map<String, String> params, String field) {
        String value = params.get(field);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("缺少参数" + field);
        }
        return value;
    }

    private static JSONArray select(JSONArray rows, String field, String value, boolean prefix) throws JSONException {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            // optString gives "" for a missing field, and no value reaching here is empty, so such
            // rows never match. As a prefix, "2026" keeps "2026-05-01" but not "2025-12-31".
            String held = rows.getJSONObject(i).optString(field);
            if (prefix ? held.startsWith(value) : held.equals(value)) {
                // Kept rows are the held objects, not copies, so callers copy a row before
                // changing it.
                kept.put(rows.getJSONObject(i));
            }
        }
        return kept;
    }

    /** Page pageNo (from 1) of PAGE rows; a page past the end is empty. */
    private static JSONArray page(JSONArray rows, String pageNo) throws JSONException {
        // The page number must be one to six digits with no leading zero, so pages run from 1 to
        // 999999 and the offset fits an int; "0", "01" and "-1" fail.
        if (!pageNo.matches("[1-9][0-9]{0,5}")) {
            throw new IllegalArgumentException("页码有误:" + pageNo);
        }
        JSONArray kept = new JSONArray();
        // Page 2 starts at index 10: with 15 rows it returns indexes 10 to 14, and page 3 is
        // empty.
        for (int i = (Integer.parseInt(pageNo) - 1) * PAGE; i < rows.length() && kept.length() < PAGE; i++) {
            kept.put(rows.get(i));
        }
        return kept;
    }

    /** The user named by userName if pwd is his, without the password. */
    private JSONObject login(Map<String, String> params) throws JSONException {
        JSONArray users = select(mRecords.getJSONArray("users"), "userName", required(params, "userName"), false);
        // pwd is required only once the user is found, so an unknown name without pwd gets the
        // wrong-credentials error; with duplicate names only the first row is checked.
        if (users.length() == 0 || !users.getJSONObject(0).getString("pwd").equals(required(params, "pwd"))) {
            throw new IllegalArgumentException("用户名或密码错误");
        }
        // The user is copied through its text, so removing pwd leaves the held record, and later
        // logins, intact.
        JSONObject user = new JSONObject(users.getJSONObject(0).toString());
        user.remove("pwd");
        return user;
    }

    /** The station's control room and its facilities. */
    private JSONObject stationDetail(Map<String, String> params) throws JSONException {
        // A missing stationNo, or one no control room holds, becomes an error reply here, so rooms
        // has at least one row; the first is used.
        JSONArray rooms = (JSONArray) query(new String[] {"", "controlRooms", "*stationNo=stationNo:未找到该车站"}, params);
        JSONObject detail = new JSONObject();
        detail.put("controlRoom", rooms.getJSONObject(0));
        detail.put("facilityList", select(mRecords.getJSONArray("facilities"), "stationNo", params.get("stationNo"), false));
        return detail;
    }

    /** {"state":0,"content":[dispatch orders]} encrypted as util.AESUtil.Decrypt reads it. */
    private String tos() throws JSONException {
        JSONObject plain = new JSONObject();
        plain.put("state", 0);
        plain.put("content", mRecords.getJSONArray("tos"));
        try {
            // Uses AES/ECB/PKCS5 keyed by the UTF-8 bytes of the records' aesKey, which must be
            // 16, 24 or 32 bytes; the cipher text is sent as Base64 text.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(mRecords.getString("aesKey").getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest LATEST events, each with its id also as eventId. */
    private JSONArray latestEvents() throws JSONException {
        JSONArray events = mRecords.getJSONArray("events");
        List<JSONObject> sorted = new ArrayList<JSONObject>();
        for (int i = 0; i < events.length(); i++) {
            sorted.add(events.getJSONObject(i));
        }
        // Sorts in descending string order, which matches date order only while every eventDate
        // shares one zero-padded layout; a missing date counts as "" and sorts last, and equal
        // dates keep file order.
        sorted.sort((a, b) -> b.optString("eventDate").compareTo(a.optString("eventDate")));
        JSONArray latest = new JSONArray();
        for (int i = 0; i < sorted.size() && i < LATEST; i++) {
            // Copied, so adding eventId leaves the held record unchanged.
            JSONObject event = new JSONObject(sorted.get(i).toString());
            event.put("eventId", event.getString("id"));
            latest.put(event);
        }
        return latest;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The body is decoded only after all of it is read, so a UTF-8 character split across two
        // reads stays whole.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
