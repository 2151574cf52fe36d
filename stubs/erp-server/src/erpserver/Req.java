package erpserver;

/*
 * Replacement for the factory's ERP server and the vendor account server, written for this
 * project's tests and runs (not the real servers). This file: one request, its fields merged from
 * the query string, a urlencoded or multipart form, and a JSON body.
 */

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static erpserver.Store.*;

final class Req {
    final Store db;
    final ErpServer srv;
    final Map<String, String> a = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    Object body;
    String path = "";

    Req(ErpServer srv) {
        this.srv = srv;
        this.db = srv.db;
    }

    String s(String k) {
        String v = a.get(k);
        return v == null ? "" : v.trim();
    }

    boolean has(String k) {
        return !s(k).isEmpty();
    }

    String any(String... ks) {
        for (String k : ks) if (has(k)) return s(k);
        return "";
    }

    /** The caller's phone (phone1 is the sub-account form some requests send). */
    String phone() {
        return any("phone1", "phone");
    }

    /** The caller's employee record: the one whose TelephoneNo is the request's phone. */
    Map<String, Object> me() {
        Map<String, Object> e = db.find("employees", "TelephoneNo", phone());
        return e != null ? e : db.find("employees", "TelephoneNo", s("phone"));
    }

    /** A JSON field (or "body" for the JSON body) as a list of objects; one object is a list of one. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> items(String k) {
        Object o = "body".equals(k) ? body : parse(s(k));
        List<Map<String, Object>> out = new ArrayList<>();
        if (o instanceof Map) out.add((Map<String, Object>) o);
        if (o instanceof List) for (Object x : (List<Object>) o) if (x instanceof Map) out.add((Map<String, Object>) x);
        return out;
    }

    Map<String, Object> json(String k) {
        List<Map<String, Object>> l = items(k);
        return l.isEmpty() ? new LinkedHashMap<>() : l.get(0);
    }

    static Object parse(String text) {
        String t = text == null ? "" : text.trim();
        if (!(t.startsWith("[") || t.startsWith("{"))) return null;
        try {
            return clean(GSON.fromJson(t, Object.class));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** k=v&k=v, %-escapes decoded leniently (raw UTF-8 and stray '%' are kept as they are). */
    void form(String q) {
        if (q == null) return;
        for (String p : q.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            String k = dec(i < 0 ? p : p.substring(0, i)), v = i < 0 ? "" : dec(p.substring(i + 1));
            if (!a.containsKey(k) || !v.isEmpty()) a.put(k, v);
        }
    }

    static String dec(String s) {
        byte[] raw = s.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length; i++) {
            int c = raw[i];
            if (c == '+') b.write(' ');
            else if (c == '%' && i + 2 < raw.length && hex(raw[i + 1]) >= 0 && hex(raw[i + 2]) >= 0) {
                b.write(hex(raw[i + 1]) * 16 + hex(raw[i + 2]));
                i += 2;
            } else b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static int hex(int c) {
        return Character.digit(c, 16);
    }

    /** multipart/form-data as loopj sends it: text parts become fields, file parts go to files. */
    void multipart(byte[] data, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            int next = indexOf(data, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2 >= headEnd + 4 ? next - 2 : next;
            byte[] content = java.util.Arrays.copyOfRange(data, headEnd + 4, end);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                files.put(name, content);
                a.putIfAbsent(name + "_filename", file);
            } else if (name != null) a.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] d, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= d.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (d[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
