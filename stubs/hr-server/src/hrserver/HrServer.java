/*
 * Stands in for the company's HR web service, which the app's jobs talk to. It serves the one
 * employee of hr-data.json (the app's encrypted numbers and ids are not read), computes every
 * answer from that data and from what the app sent before, and keeps its state in memory. main
 * takes the port (default 8080) and listens on 127.0.0.1 only.
 */
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class HrServer extends NanoHTTPD {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    private final JsonObject data;
    private final Map<String, String> devices = new LinkedHashMap<>();
    // Ids given to new requests and photos start above the data file's.
    private int lastId = 10000;

    public HrServer(int port) {
        this(port, defaultData());
    }

    public HrServer(int port, JsonObject data) {
        super("127.0.0.1", port);
        this.data = data.deepCopy();
    }

    public static JsonObject defaultData() {
        return new JsonParser().parse(new InputStreamReader(
                HrServer.class.getResourceAsStream("/hr-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** Device tokens sent by wsUpdateDeviceInfo, each with its platform. */
    public synchronized Map<String, String> devices() {
        return new LinkedHashMap<>(devices);
    }

    public static void main(String[] args) throws Exception {
        HrServer server = new HrServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("HR web service stand-in running; type this endpoint into the app: " + server.endpoint());
        Thread.currentThread().join();
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        // The app sends {endpoint}/{Method}/... with raw segments, some empty ("//" after
        // GetWorkFlowList), so empty segments are dropped.
        List<String> seg = new ArrayList<>();
        for (String s : session.getUri().split("/")) {
            if (!s.isEmpty()) seg.add(s);
        }
        String name = seg.isEmpty() ? "" : seg.remove(0);
        String base = "http://" + session.getHeaders().getOrDefault("host", "127.0.0.1:" + getListeningPort());
        try {
            switch (session.getMethod() + " " + name + "/" + seg.size()) {
                case "GET GetCustomerConfig/0":
                    return json(array(data.get("customer_config")));
                case "POST wsAuthenticateUser/0":
                    return json(login(body(session)));
                case "POST wsUpdateDeviceInfo/0":
                    return json(updateDevice(body(session)));
                case "GET GetLeaveTypeEntitled/3":
                case "GET GetLeavesEntitled/3":
                    return json(entitled(number(seg.get(2))));
                case "GET GetWorkFlowList/4":
                    return json(workFlowList(seg.get(2), seg.get(3)));
                case "GET GetLeaveDetails/2":
                    return json(details(seg.get(0), seg.get(1)));
                case "GET GetFileAttachment/2":
                    if (seg.get(1).equals("D")) return json(photos(seg.get(0), base));
                    break;
                case "POST wsUpdateLeaveDT/0":
                    return json(applyLeave(body(session)));
                case "POST wsSubmitLeave/0":
                    return json(submitLeave(body(session)));
                case "GET GetSystemDocumentType/2":
                    return json(documentTypes());
                case "GET GetPayDocument/5":
                    if (seg.get(4).equals("A")) return json(payDocuments(seg.get(2), number(seg.get(3)), base));
                    break;
                case "GET attachment/1":
                    return attachment(seg.get(0));
                case "GET document/1":
                    return document(seg.get(0));
            }
            return status(Response.Status.NOT_FOUND);
        } catch (Exception e) {
            return status(Response.Status.BAD_REQUEST);
        }
    }

    // ----- sign-in and device

    private JsonObject login(JsonObject in) {
        List<String> missing = new ArrayList<>();
        for (String key : new String[]{"userid", "password", "customercode"}) {
            if (s(in, key).isEmpty()) missing.add(key);
        }
        if (!missing.isEmpty()) return reply(1, "Sign-in refused: missing " + String.join(", ", missing));
        JsonObject e = employee();
        if (!e.get("active").getAsBoolean()) return reply(2, "Sign-in refused: " + s(e, "name") + " is no longer an active employee");

        int pending = 0;
        for (JsonObject r : requests()) {
            if (mine(r) && s(r, "status").equals("P")) pending++;
        }
        JsonObject out = reply(0, "Welcome, " + s(e, "name"));
        out.addProperty("EmployeeNo", s(e, "no"));
        out.addProperty("EmployeeID", s(e, "id"));
        out.addProperty("EmployeeName", s(e, "name"));
        out.addProperty("Gender", s(e, "gender"));
        out.addProperty("DateJoined", s(e, "date_joined"));
        out.addProperty("YearOfService", s(e, "year_of_service"));
        out.addProperty("PayslipMonth", s(e, "payslip_month"));
        out.addProperty("PayslipYear", s(e, "payslip_year"));
        out.addProperty("EAYear", s(e, "ea_year"));
        out.addProperty("EditionID", s(e, "edition_id"));
        out.addProperty("PrimarySuperiorName", s(superior(), "name"));
        out.addProperty("PrimarySuperiorNo", s(superior(), "no"));
        out.addProperty("RequestsCount", String.valueOf(pending));
        return out;
    }

    private JsonObject updateDevice(JsonObject in) {
        if (s(in, "device_regid").isEmpty()) return reply(1, "Device token missing");
        devices.put(s(in, "device_regid"), s(in, "device_platform"));
        return reply(0, "Device registered");
    }

    // ----- leave

    private JsonArray entitled(int year) {
        JsonArray out = new JsonArray();
        // Annual leave first: the app shows the first row's balance.
        for (boolean annual : new boolean[]{true, false}) {
            for (JsonElement el : data.getAsJsonArray("leave_types")) {
                JsonObject t = el.getAsJsonObject();
                if (s(t, "category").equals("A") != annual) continue;
                double yearly = t.get("yearly_days").getAsDouble();
                double taken = daysOf(s(t, "code"), year, "A");
                JsonObject o = new JsonObject();
                o.addProperty("CODE", s(t, "code"));
                o.addProperty("DESCRIPTION", s(t, "description"));
                o.addProperty("LEAVE_CATEGORY", s(t, "category"));
                o.addProperty("CC_TYPE_YEARLYBALANCE", yearly);
                o.addProperty("CC_TYPE_TAKEN", taken);
                o.addProperty("CC_TYPE_BALANCE", yearly - taken - daysOf(s(t, "code"), year, "P"));
                out.add(o);
            }
        }
        return out;
    }

    /** Days of the employee's own requests of one type, year and status. */
    private double daysOf(String code, int year, String status) {
        double sum = 0;
        for (JsonObject r : requests()) {
            if (mine(r) && s(r, "leave_code").equals(code) && s(r, "status").equals(status)
                    && date(r, "from").getYear() == year) {
                sum += days(r);
            }
        }
        return sum;
    }

    /** Inclusive calendar days for full-day leave, half a day for a half, hours / 8 for hourly. */
    private static double days(JsonObject r) {
        switch (s(r, "period")) {
            case "1":
            case "2":
                return 0.5;
            case "H":
                return ChronoUnit.MINUTES.between(LocalTime.parse(s(r, "start_time")), LocalTime.parse(s(r, "end_time"))) / 60.0 / 8;
            default:
                return ChronoUnit.DAYS.between(date(r, "from"), date(r, "to")) + 1;
        }
    }

    /** statuses: one-letter codes joined by |; action R: own requests, A: requests the employee decides. */
    private JsonArray workFlowList(String statuses, String action) {
        List<String> wanted = Arrays.asList(statuses.split("\\|"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : requests()) {
            boolean ours = action.equals("R") ? mine(r) : action.equals("A") && decidedByMe(r);
            if (ours && wanted.contains(s(r, "status"))) found.add(r);
        }
        found.sort(Comparator.comparing((JsonObject r) -> s(r, "from")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : found) {
            JsonObject o = new JsonObject();
            o.addProperty("AGENTID", s(r, "agentid"));
            o.addProperty("MONITOR_ID", s(r, "monitorid"));
            o.addProperty("CC_AGENTID", s(r, "agentid"));
            o.addProperty("CC_MONITOR_ID", s(r, "monitorid"));
            o.addProperty("LEAVE_DATE_FROM", dateTime(r, "from", "start_time"));
            o.addProperty("LEAVE_DATE_TO", dateTime(r, "to", "end_time"));
            o.addProperty("STATUS", s(r, "status"));
            o.addProperty("CC_WF_STATUS", s(r, "status"));
            o.addProperty("CC_APPL_DESC", s(leaveType(s(r, "leave_code")), "description"));
            o.addProperty("CC_DETAILS2", datesText(r));
            o.addProperty("CC_REQUEST_DATE", DAY.format(date(r, "request_date")));
            // The remark of the last step: the applicant's while pending, the approver's after.
            o.addProperty("CC_REMARKS", s(r, s(r, "status").equals("P") ? "remark" : "decision_remark"));
            o.addProperty("CC_EMPLOYEE_NAME", name(s(r, "applicant_no")));
            o.addProperty("CC_RECIPIENT_NAME", name(s(r, "approver_no")));
            out.add(o);
        }
        return out;
    }

    private JsonArray details(String agentId, String monitorId) {
        JsonArray out = new JsonArray();
        JsonObject r = request(agentId);
        if (r == null || !s(r, "monitorid").equals(monitorId)) return out;
        JsonObject o = new JsonObject();
        o.addProperty("AGENTID", s(r, "agentid"));
        o.addProperty("MONITOR_ID", s(r, "monitorid"));
        o.addProperty("STATUS", s(r, "status"));
        o.addProperty("REQUESTOR_NAME", name(s(r, "applicant_no")));
        o.addProperty("EMPLOYEE_NAME", name(s(r, "applicant_no")));
        o.addProperty("CC_APPL_DESC", s(leaveType(s(r, "leave_code")), "description"));
        o.addProperty("WF_REMARKS", s(r, "remark"));
        o.addProperty("CC_REQUEST_DATE", DAY.format(date(r, "request_date")));
        o.addProperty("CC_DETAILS2", datesText(r));
        o.addProperty("CC_RECIPIENT_NAME", name(s(r, "approver_no")));
        out.add(o);
        return out;
    }

    private JsonArray photos(String agentId, String base) {
        JsonArray out = new JsonArray();
        JsonObject r = request(agentId);
        if (r == null || !r.has("photos")) return out;
        for (JsonElement el : r.getAsJsonArray("photos")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(el.getAsJsonObject(), "id"));
            o.addProperty("attach_url", base + "/attachment/" + s(el.getAsJsonObject(), "id") + ".jpg");
            out.add(o);
        }
        return out;
    }

    private Response attachment(String file) {
        for (JsonObject r : requests()) {
            if (!r.has("photos")) continue;
            for (JsonElement el : r.getAsJsonArray("photos")) {
                if ((s(el.getAsJsonObject(), "id") + ".jpg").equals(file)) {
                    return bytes("image/jpeg", Base64.getDecoder().decode(s(el.getAsJsonObject(), "jpeg_base64")));
                }
            }
        }
        return status(Response.Status.NOT_FOUND);
    }

    private JsonObject applyLeave(JsonObject in) {
        JsonObject type = leaveType(s(in, "leave_code"));
        if (type == null) return reply(1, "Unknown leave type: " + s(in, "leave_code"));
        String period = s(in, "leave_period_flag");
        if (!Arrays.asList("F", "1", "2", "H").contains(period)) return reply(2, "Unknown leave period: " + period);
        LocalDate from, to;
        try {
            from = LocalDate.of(in.get("year_from").getAsInt(), in.get("month_from").getAsInt(), in.get("day_from").getAsInt());
            to = LocalDate.of(in.get("year_to").getAsInt(), in.get("month_to").getAsInt(), in.get("day_to").getAsInt());
        } catch (RuntimeException e) {
            return reply(3, "The leave dates are not valid dates");
        }
        if (to.isBefore(from)) return reply(4, "The leave ends before it starts");
        if (!period.equals("F") && !to.equals(from)) return reply(5, "Half-day and hourly leave must start and end on the same day");

        JsonObject r = new JsonObject();
        r.addProperty("applicant_no", s(employee(), "no"));
        r.addProperty("approver_no", s(superior(), "no"));
        r.addProperty("leave_code", s(type, "code"));
        r.addProperty("period", period);
        r.addProperty("from", from.toString());
        r.addProperty("to", to.toString());
        if (period.equals("H")) {
            try {
                LocalTime start = LocalTime.parse(s(in, "start_time")), end = LocalTime.parse(s(in, "end_time"));
                if (!end.isAfter(start)) return reply(6, "Hourly leave must end after it starts");
                r.addProperty("start_time", start.toString());
                r.addProperty("end_time", end.toString());
            } catch (RuntimeException e) {
                return reply(6, "Hourly leave needs a valid start and end time");
            }
        }
        double days = days(r);
        double balance = type.get("yearly_days").getAsDouble()
                - daysOf(s(type, "code"), from.getYear(), "A") - daysOf(s(type, "code"), from.getYear(), "P");
        if (days > balance) {
            return reply(7, "Not enough " + s(type, "description") + ": " + fmt(days) + " day(s) asked, " + fmt(balance) + " left");
        }
        r.addProperty("agentid", String.valueOf(++lastId));
        r.addProperty("monitorid", String.valueOf(++lastId));
        r.addProperty("status", "P");
        r.addProperty("request_date", LocalDate.now().toString());
        r.addProperty("remark", s(in, "wf_remarks"));
        r.addProperty("decision_remark", "");
        JsonArray photos = new JsonArray();
        if (in.has("attach_items")) {
            for (JsonElement el : in.getAsJsonArray("attach_items")) {
                String file = s(el.getAsJsonObject(), "file_data");
                if (file.isEmpty()) continue;
                JsonObject p = new JsonObject();
                p.addProperty("id", String.valueOf(++lastId));
                p.addProperty("jpeg_base64", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(file)));
                photos.add(p);
            }
        }
        if (photos.size() > 0) r.add("photos", photos);
        data.getAsJsonArray("requests").add(r);

        JsonObject out = reply(0, fmt(days) + " day(s) of " + s(type, "description") + " requested; waiting for "
                + s(superior(), "name") + " to decide");
        out.addProperty("agentid", s(r, "agentid"));
        out.addProperty("id", s(r, "monitorid"));
        return out;
    }

    private JsonObject submitLeave(JsonObject in) {
        JsonObject r = request(s(in, "agentid"));
        if (r == null || (!s(in, "monitorid").isEmpty() && !s(r, "monitorid").equals(s(in, "monitorid")))) {
            return reply(1, "No such leave request");
        }
        if (!decidedByMe(r)) return reply(2, "This leave request is not yours to decide");
        if (!s(r, "status").equals("P")) return reply(3, "This leave request is no longer pending");
        String decision = s(in, "wf_status");
        if (!decision.equals("A") && !decision.equals("R")) return reply(4, "Unknown decision: " + decision);
        r.addProperty("status", decision);
        r.addProperty("decision_remark", s(in, "wf_remarks"));
        return reply(0, "Leave of " + name(s(r, "applicant_no")) + " " + (decision.equals("A") ? "approved" : "rejected"));
    }

    // ----- pay documents

    private JsonArray documentTypes() {
        JsonArray out = new JsonArray();
        for (JsonElement el : data.getAsJsonArray("document_types")) {
            JsonObject o = new JsonObject();
            o.addProperty("system_type", s(el.getAsJsonObject(), "system_type"));
            o.addProperty("system_type_description", s(el.getAsJsonObject(), "system_type_description"));
            out.add(o);
        }
        return out;
    }

    private JsonArray payDocuments(String type, int year, String base) {
        JsonArray out = new JsonArray();
        for (String file : documentNames(type, year)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", file.substring(0, file.length() - 4));
            o.addProperty("attach_url", base + "/document/" + file);
            out.add(o);
        }
        return out;
    }

    /**
     * Files of a type and year: payslips TYPE_YYYY_MM.pdf for each month from joining up to now, a
     * yearly form TYPE_YYYY.pdf for each past year since joining. The app caches by file name.
     */
    private List<String> documentNames(String type, int year) {
        List<String> names = new ArrayList<>();
        JsonObject t = documentType(type);
        if (t == null) return names;
        YearMonth joined = YearMonth.from(date(employee(), "date_joined")), now = YearMonth.now();
        if (t.get("yearly").getAsBoolean()) {
            if (year >= joined.getYear() && year < now.getYear()) names.add(type + "_" + year + ".pdf");
        } else {
            for (int m = 1; m <= 12; m++) {
                YearMonth ym = YearMonth.of(year, m);
                if (!ym.isBefore(joined) && !ym.isAfter(now)) names.add(String.format("%s_%d_%02d.pdf", type, year, m));
            }
        }
        return names;
    }

    private Response document(String file) throws IOException {
        String[] part = file.replaceAll("\\.pdf$", "").split("_");
        if (part.length < 2 || !documentNames(part[0], number(part[1])).contains(file)) return status(Response.Status.NOT_FOUND);
        JsonObject t = documentType(part[0]), e = employee();
        int year = number(part[1]);
        boolean yearly = t.get("yearly").getAsBoolean();
        // A yearly form sums the months paid in that year.
        int months = yearly ? 12 - (date(e, "date_joined").getYear() == year ? date(e, "date_joined").getMonthValue() - 1 : 0) : 1;
        String period = yearly ? "Year " + year
                : YearMonth.of(year, number(part[2])).getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + year;

        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                int y = 780;
                text(cs, 60, y, 16, s(data, "company"));
                text(cs, 60, y -= 24, 13, s(t, "system_type_description") + " - " + period);
                text(cs, 60, y -= 30, 11, "Employee: " + s(e, "name") + " (" + s(e, "no") + ")");
                if (yearly) text(cs, 60, y -= 16, 11, "Months paid: " + months);
                double net = 0;
                y -= 14;
                for (JsonElement el : data.getAsJsonArray("pay_lines")) {
                    double amount = el.getAsJsonObject().get("amount").getAsDouble() * months;
                    net += amount;
                    text(cs, 60, y -= 16, 11, s(el.getAsJsonObject(), "description"));
                    amount(cs, y, 11, amount);
                }
                text(cs, 60, y -= 24, 12, "Net pay");
                amount(cs, y, 12, net);
            }
            if (yearly) {
                String password = s(data, "tax_form_password");
                StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                policy.setPreferAES(true);
                doc.protect(policy);
            }
            doc.save(out);
            return bytes("application/pdf", out.toByteArray());
        }
    }

    /** An amount right-aligned at x = 500. */
    private static void amount(PDPageContentStream cs, float y, float size, double amount) throws IOException {
        String text = String.format(Locale.ENGLISH, "%,.2f", amount);
        text(cs, 500 - PDType1Font.HELVETICA.getStringWidth(text) / 1000 * size, y, size, text);
    }

    private static void text(PDPageContentStream cs, float x, float y, float size, String text) throws IOException {
        cs.beginText();
        cs.setFont(PDType1Font.HELVETICA, size);
        cs.newLineAtOffset(x, y);
        cs.showText(text);
        cs.endText();
    }

    // ----- data helpers

    private JsonObject employee() {
        return data.getAsJsonObject("employee");
    }

    private JsonObject superior() {
        return data.getAsJsonObject("superior");
    }

    private List<JsonObject> requests() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement el : data.getAsJsonArray("requests")) list.add(el.getAsJsonObject());
        return list;
    }

    private JsonObject request(String agentId) {
        for (JsonObject r : requests()) {
            if (s(r, "agentid").equals(agentId)) return r;
        }
        return null;
    }

    private boolean mine(JsonObject r) {
        return s(r, "applicant_no").equals(s(employee(), "no"));
    }

    private boolean decidedByMe(JsonObject r) {
        return s(r, "approver_no").equals(s(employee(), "no"));
    }

    private JsonObject leaveType(String code) {
        return find("leave_types", "code", code);
    }

    private JsonObject documentType(String type) {
        return find("document_types", "system_type", type);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement el : data.getAsJsonArray(list)) {
            if (s(el.getAsJsonObject(), key).equals(value)) return el.getAsJsonObject();
        }
        return null;
    }

    private String name(String no) {
        List<JsonElement> people = new ArrayList<>(Arrays.asList(employee(), superior()));
        data.getAsJsonArray("staff").forEach(people::add);
        for (JsonElement p : people) {
            if (s(p.getAsJsonObject(), "no").equals(no)) return s(p.getAsJsonObject(), "name");
        }
        return no;
    }

    /** The dates as text: "05 Mar 2026 - 07 Mar 2026", one day alone, or with its half or hours. */
    private static String datesText(JsonObject r) {
        String from = DAY.format(date(r, "from")), to = DAY.format(date(r, "to"));
        switch (s(r, "period")) {
            case "1":
                return from + " (first half)";
            case "2":
                return from + " (second half)";
            case "H":
                DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
                return from + " " + LocalTime.parse(s(r, "start_time")).format(hm) + " - " + LocalTime.parse(s(r, "end_time")).format(hm);
            default:
                return from.equals(to) ? from : from + " - " + to;
        }
    }

    /** A day of the request as ISO date-time ("2026-03-09T00:00"), at its hour for hourly leave. */
    private static String dateTime(JsonObject r, String day, String time) {
        return date(r, day).atTime(r.has(time) ? LocalTime.parse(s(r, time)) : LocalTime.MIDNIGHT).toString();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static LocalDate date(JsonObject o, String key) {
        return LocalDate.parse(s(o, key));
    }

    /** A number segment; anything else (the app may send "null") reads as 0. */
    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double days) {
        return days == Math.rint(days) ? String.valueOf((long) days) : String.valueOf(days);
    }

    private static JsonArray array(JsonElement element) {
        JsonArray a = new JsonArray();
        a.add(element);
        return a;
    }

    private static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject body(IHTTPSession session) throws IOException {
        byte[] b = new byte[number(session.getHeaders().getOrDefault("content-length", "0"))];
        new DataInputStream(session.getInputStream()).readFully(b);
        return new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Response json(JsonElement body) {
        return closed(newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", body.toString()));
    }

    private static Response bytes(String mime, byte[] b) {
        return closed(newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(b), b.length));
    }

    private static Response status(Response.Status status) {
        return closed(newFixedLengthResponse(status, "text/plain", ""));
    }

    /** One call a connection, so no client keeps a socket that a stopped stand-in has closed. */
    private static Response closed(Response response) {
        response.closeConnection(true);
        return response;
    }
}
