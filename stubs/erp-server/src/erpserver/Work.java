package erpserver;

/*
 * Replacement for the factory's ERP server and the vendor account server, written for this
 * project's tests and runs (not the real servers). This file: the modules that compute something
 * on the production side - login, employees, styles, cutting orders and their bundles, procedures,
 * scanning work (入菲), splits, rework - and the wage lines every wage module and report is built on.
 *
 * Tables: employees, styles, colors, sizes, orders, bundles (CuttingID = order), procedures (StyleID =
 * order), default_procedures (StyleCateID = style), work (one bundle x procedure x worker, GongHao =
 * work number), splits (a bundle x procedure shared out by quantity), rework, otherwages, sizewages.
 * A wage line: quantity (the split's, else the work's ShuLiang, else the bundle's Quantity) x unit price
 * (the price noted when the work was recorded, else the procedure's Wages<employee wagetype>), and x the
 * size ratio bili<procedure FloatRatio> of the bundle's size when the request asks for size wages.
 */

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static erpserver.ErpServer.fail;
import static erpserver.ErpServer.ok;
import static erpserver.Modules.CODE;
import static erpserver.Modules.EMPTY;
import static erpserver.Modules.list;
import static erpserver.Modules.page;
import static erpserver.Store.*;

final class Work {
    private Work() {
    }

    static void register() {
        CODE.put("CheckLoginUser", Work::checkLogin);
        CODE.put("Getsysouttongzhi", r -> {
            List<Map<String, Object>> l = r.db.t("notices");
            return l.isEmpty() ? fail(EMPTY) : ok("TongZhi", s(l.get(l.size() - 1).get("txt")));
        });
        CODE.put("Getsysout", r -> list(r, "Sysout", List.of(settings(r)), true, null));
        CODE.put("DeleteEmployee", r -> r.db.remove("employees", e -> r.phone().equals(s(e.get("TelephoneNo")))) > 0
                ? ok("Msg", "离职成功") : fail("没有找到你的员工资料"));
        CODE.put("AddJiShi", Work::addJiShi);
        CODE.put("GetEmployeeById", Work::employeeById);
        CODE.put("GetEmployeeGZANDname", r -> {
            Map<String, Object> e = r.me();
            if (e == null) return list(r, "List", new ArrayList<>(), true, null);
            return list(r, "List", List.of(stats(r, e, today().substring(0, 7))), true, null);
        });
        CODE.put("GetEmployeeGZANDname002", Work::employeesToday);
        CODE.put("AddStyleCategory", Work::addStyle);
        CODE.put("GetStyleSizeColor", Work::styleSizeColor);
        CODE.put("AddCuttingPacking", Work::addCutting);
        CODE.put("Addorderbuliaoyongl", r -> {
            String oid = r.s("orderid");
            r.db.remove("fabric", f -> oid.equals(s(f.get("CuttingID"))));
            for (Map<String, Object> it : r.items("params")) {
                it.put("CuttingID", oid);
                it.remove("ID");
                r.db.add("fabric", copy(it));
            }
            return ok("Msg", "保存成功");
        });
        CODE.put("AddOrderRemark", Work::addOrderRemark);
        CODE.put("DeleteAllByOrderID", Work::deleteOrder);
        CODE.put("GetOrderList", Work::orderList);
        CODE.put("GetOrdertext", Work::orderText);
        CODE.put("GetorderprocedureInfo", Work::progress);
        CODE.put("GetPackQuantity", r -> {
            List<String> g = new ArrayList<>(List.of("StyleCategoryID", "CategoryName"));
            if ("1".equals(r.s("iscolor"))) g.add("ColorName");
            if ("1".equals(r.s("issize"))) g.add("SizeName");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : view(r, "vbundles")) if (inRange(b.get("CuttingTime"), r.s("stime"), r.s("etime"))) rows.add(b);
            return list(r, "List", Modules.group(rows, g, List.of("Quantity"), "RsCount"), false, null);
        });
        CODE.put("GetTotalOrder", r -> {
            String c = r.s("Categroy");
            long qty = 0, n = 0;
            Set<String> orders = new LinkedHashSet<>();
            for (Map<String, Object> b : view(r, "vbundles"))
                if (c.isEmpty() || c.equals(s(b.get("StyleCategoryID"))) || c.equals(s(b.get("CategoryName")))) {
                    qty += (long) d(b.get("Quantity"));
                    n++;
                    orders.add(s(b.get("CuttingID")));
                }
            return ok("Msg", "共" + orders.size() + "床 " + n + "扎 " + qty + "件", "Quantity", qty, "ZaShu", n, "OrderCount", orders.size());
        });
        CODE.put("Getgonghaoshuliang", r -> {
            double q = 0;
            for (Map<String, Object> l : view(r, "vwage"))
                if (r.s("employeeNO").equals(s(l.get("GongHao"))) && (r.s("procedureid").isEmpty() || r.s("procedureid").equals(s(l.get("procedureid")))))
                    q += d(l.get("Quantity"));
            return ok("Quantity", num(q));
        });
        CODE.put("GetPackingInfoByid", Work::packingSheet);
        CODE.put("Getsizecolorbypackingid01", r -> {
            // one ticket, or the box dialog's tickets joined by ','
            List<String> ids = new ArrayList<>();
            for (String code : r.s("packingid").split(",")) {
                Map<String, Object> b = bundle(r, code.trim());
                if (b != null) ids.add(s(b.get("ID")));
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : bundles(r)) if (ids.contains(s(x.get("ID")))) l.add(x);
            return list(r, "List", l, false, null);
        });
        CODE.put("GetPackingInfoByid2", Work::fabricSheet);
        CODE.put("AddPackingProcedure", Work::savePackings);
        CODE.put("AddPackingProcedureDT", Work::scan);
        CODE.put("AddFenBao", Work::addSplits);
        CODE.put("GetPackingFenBao", Work::splitList);
        // 考勤 (KaoqinActivity): clock-ins are the rows of bundle "0" (GetPackingFenBao Pid 0), kept apart from the
        // splits the wages are built on; the shift (remark5 1 早班 06:00, 2 中班 11:30, 3 晚班 17:30) goes by the time.
        CODE.put("Addfenbao_shangban", r -> {
            String t = now().substring(11, 16);
            String shift = t.compareTo("06:00") >= 0 && t.compareTo("11:30") < 0 ? "1" : t.compareTo("11:30") >= 0 && t.compareTo("17:30") < 0 ? "2" : "3";
            r.db.add("attendance", row("PackingID", "0", "ProcedureID", "0", "quanxin502", r.s("quanxin502"), "remark2", r.s("remark2"),
                    "SJ", now(), "remark4", "", "remark5", shift, "phone", r.phone()));
            return ok("Msg", "打卡成功");
        });
        CODE.put("modifyFenBao", r -> {
            Map<String, Object> x = r.db.get("attendance", r.s("id"));
            if (x == null) return fail("没有找到打卡记录");
            x.put("remark4", now());
            return ok("Msg", "下班打卡成功");
        });
        CODE.put("UpdatePackingIsStore", r -> {
            Map<String, Object> b = bundle(r, r.s("Pid"));
            if (b == null) return fail("没有找到这一扎");
            b.put("IsStore", "1");
            for (Map<String, Object> w : r.db.all("work", "PackingID", r.s("Pid"))) {
                Map<String, Object> p = r.db.get("procedures", w.get("ProcedureID"));
                if (r.s("GXName").isEmpty() || p != null && r.s("GXName").equals(s(p.get("Name")))) w.put("IsStore", "1");
            }
            return ok("Msg", "入库成功");
        });
        CODE.put("addtwaisdone", Work::addRework);
        CODE.put("Gettwaisdone", Work::reworkList);
        CODE.put("AddgongxunotfreshDefault", r -> {
            Map<String, Object> x = r.has("kuan_styleid") ? r.db.get("styles", r.s("kuan_styleid")) : r.db.get("orders", r.s("styleid"));
            if (x == null) return fail("没有找到要修改的记录");
            x.put("gongxunotDefault", r.s("gongxunotDefault"));
            return ok("Msg", "修改成功");
        });
        CODE.put("AddProcedure", r -> saveProcedures(r, "procedures", "StyleID"));
        CODE.put("AddProceduredefault", r -> {
            Object reply = saveProcedures(r, "default_procedures", "StyleCateID");
            List<Map<String, Object>> l = r.items("params");
            Map<String, Object> st = l.isEmpty() ? null : r.db.get("styles", l.get(0).get("StyleCateID"));
            if (st != null) for (String k : new String[]{"picadress2", "picadress3", "picadress4"}) if (r.a.containsKey(k)) st.put(k, r.s(k));
            return reply;
        });
        CODE.put("DeleteAllByprocedureID", r -> {
            // The row-range delete sends several IDs joined with ".".
            List<Map<String, Object>> ps = new ArrayList<>();
            if (r.has("procedureID")) for (String one : r.s("procedureID").split("\\.")) ps.addAll(r.db.all("procedures", "ID", one));
            else if (r.has("StyleID")) ps = r.db.all("procedures", "StyleID", r.s("StyleID"));
            if (ps.isEmpty()) return fail("没有找到要删除的工序");
            for (Map<String, Object> p : new ArrayList<>(ps)) {
                String id = s(p.get("ID"));
                r.db.remove("procedures", x -> id.equals(s(x.get("ID"))));
                r.db.remove("work", x -> id.equals(s(x.get("ProcedureID"))));
                r.db.remove("splits", x -> id.equals(s(x.get("ProcedureID"))));
            }
            return ok("Msg", "删除成功");
        });
        CODE.put("GetProcedure", r -> {
            String oid = r.s("oid");
            if (oid.isEmpty() && r.has("packingid")) oid = s(field(bundle(r, r.s("packingid")), "CuttingID"));
            List<Map<String, Object>> ps = procedures(r, oid);
            for (Map<String, Object> p : ps) p.putIfAbsent("Type", "");
            return list(r, "ProcedureList", ps, false, null);
        });
        CODE.put("GetOrderNotFreshByOid", Work::notFresh);
        CODE.put("modifyprocedure", Work::copyProcedures);
        CODE.put("addqitagongzi", r -> {
            Map<String, Object> o = row();
            for (Map.Entry<String, String> e : r.a.entrySet())
                if (!Modules.COMMON.contains(e.getKey()) && !e.getKey().matches("year|month|day|sign")) o.put(e.getKey(), e.getValue().trim());
            String date = r.has("date") ? r.s("date") : day(r.s("year") + "-" + r.s("month") + "-" + (r.has("day") ? r.s("day") : "1"));
            o.put("date", day(date).isEmpty() ? today() : day(date));
            o.put("caozuodate", now());
            r.db.add("otherwages", o);
            return ok("Msg", "保存成功");
        });
        CODE.put("AddStyleWages", Work::repriceStyle);
        CODE.put("GetEmployeeWages", r -> {
            List<Map<String, Object>> l = wageQuery(r, false);
            l.sort((x, y) -> Modules.cmp(y.get("shijian"), x.get("shijian")));
            // nothing at all is an empty first page (the screens clear their list only then);
            // a page past the end says so, which ends their paging
            return list(r, "List", page(r.a, l), d(Modules.firstArg(r.a, "YS", "ys")) <= 1, null);
        });
        CODE.put("GetEmployeeWagesLH", r -> {
            List<Map<String, Object>> l = wageQuery(r, true);
            l.removeIf(x -> "1".equals(s(x.get("IsStore"))));
            return list(r, "List", l, false, null);
        });
        CODE.put("GetEmployeeGZ", Work::wageSummary);
        CODE.put("GetWagesListByGcid1", Work::payroll);
        CODE.put("GetWagesListdayByphone", Work::dailySheet);
    }

    /** Views (computed rows) this file provides; null for other names. */
    static List<Map<String, Object>> view(Req r, String name) {
        switch (name) {
            case "vbundles":
                return bundles(r);
            case "vwage":
                return wageLines(r);
            case "vemployees": {
                // every column of the employee table, empty where a record never had it
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> e : r.db.t("employees")) {
                    Map<String, Object> x = copy(e);
                    for (String k : new String[]{"Name", "EmployeeNo", "TelephoneNo", "Address", "CardID", "GongXu1", "GongXu2",
                            "GongXu3", "yinhang", "yinhangkahao", "remark"}) x.putIfAbsent(k, "");
                    x.putIfAbsent("Gender", "1");
                    x.putIfAbsent("wagetype", "1");
                    out.add(x);
                }
                return out;
            }
            case "vother": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> o : r.db.t("otherwages")) {
                    Map<String, Object> x = copy(o), e = employee(r, o.get("employeeid"));
                    x.put("EmployeeID", e == null ? s(o.get("employeeid")) : e.get("ID"));
                    x.put("GongHao", e == null ? s(o.get("employeeid")) : s(e.get("EmployeeNo")));
                    x.put("Name", s(field(e, "Name")));
                    x.put("Phone", s(field(e, "TelephoneNo")));
                    out.add(x);
                }
                return out;
            }
            default:
                return null;
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    static Object field(Map<String, Object> m, String k) {
        return m == null ? null : m.get(k);
    }

    /** A bundle by its ID or by its ticket code "<ID>s<digit sum>" (a wrong digit sum finds none). */
    static Map<String, Object> bundle(Req r, Object code) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d+)s(\\d*)$").matcher(s(code));
        if (!m.find()) return r.db.get("bundles", code);
        int sum = 0;
        for (char c : m.group(1).toCharArray()) sum += c - '0';
        return m.group(2).isEmpty() || Integer.parseInt(m.group(2)) == sum ? r.db.get("bundles", m.group(1)) : null;
    }

    static String nameOf(Req r, String table, Object id) {
        return s(field(r.db.get(table, id), "styles".equals(table) ? "CategoryName" : "Name"));
    }

    /** An employee by record ID or work number (EmployeeNo). */
    static Map<String, Object> employee(Req r, Object idOrNo) {
        Map<String, Object> e = r.db.find("employees", "EmployeeNo", idOrNo);
        return e != null ? e : r.db.get("employees", idOrNo);
    }

    static boolean inRange(Object date, String from, String to) {
        String dv = day(date), f = day(from), t = day(to);
        if ((!f.isEmpty() || !t.isEmpty()) && dv.isEmpty()) return false;
        return (f.isEmpty() || dv.compareTo(f) >= 0) && (t.isEmpty() || dv.compareTo(t) <= 0);
    }

    /** The settings row (Getsysout) over its defaults. */
    static Map<String, Object> settings(Req r) {
        Map<String, Object> m = row("quanxian10", "", "quanxian11", "", "quanxian12", "", "quanxian13", "", "quanxian14", "",
                "sfgetpackinginfo", false, "shifouduycl", "", "wageyesorno", "", "gongxuDfault", "", "gongxunotDfault", "",
                "shifouxianshidate", false, "shifouxianshiwage", "", "BossDay", "", "quanxian502", "");
        if (!r.db.t("settings").isEmpty()) m.putAll(r.db.t("settings").get(0));
        return m;
    }

    /** Procedures of an order, by ProcedureNo. */
    static List<Map<String, Object>> procedures(Req r, String orderId) {
        List<Map<String, Object>> ps = new ArrayList<>();
        for (Map<String, Object> p : r.db.all("procedures", "StyleID", orderId)) ps.add(copy(p));
        ps.sort((x, y) -> Modules.cmp(x.get("ProcedureNo"), y.get("ProcedureNo")));
        return ps;
    }

    /** A procedure of the order named by its ID, its number or its name. */
    static Map<String, Object> procedure(Req r, String orderId, String token) {
        String t = token.trim();
        if (t.isEmpty()) return null;
        Map<String, Object> p = r.db.get("procedures", t);
        if (p != null && (orderId.isEmpty() || orderId.equals(s(p.get("StyleID"))))) return p;
        for (String f : new String[]{"ProcedureNo", "Name"})
            for (Map<String, Object> x : r.db.all("procedures", "StyleID", orderId)) if (t.equals(s(x.get(f)))) return x;
        return null;
    }

    /** Unit price of a procedure for an employee: Wages<wagetype>, else Wages1. */
    static double price(Map<String, Object> p, Map<String, Object> e) {
        if (p == null) return 0;
        int wt = (int) d(field(e, "wagetype"));
        String v = wt >= 1 && wt <= 5 ? s(p.get("Wages" + wt)) : "";
        return d(v.isEmpty() ? p.get("Wages1") : v);
    }

    /** Bundles with their order, style, colour and size, and which procedures are done on them. */
    static List<Map<String, Object>> bundles(Req r) {
        Map<String, List<String>> done = new HashMap<>(), names = new HashMap<>();
        for (String t : new String[]{"work", "splits"})
            for (Map<String, Object> w : r.db.t(t)) {
                String pid = s(w.get("ProcedureID"));
                done.computeIfAbsent(s(w.get("PackingID")), k -> new ArrayList<>()).add(pid);
                names.computeIfAbsent(s(w.get("PackingID")), k -> new ArrayList<>()).add(nameOf(r, "procedures", pid));
            }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : r.db.t("bundles")) {
            Map<String, Object> x = copy(b), o = r.db.get("orders", b.get("CuttingID"));
            String id = s(b.get("ID"));
            x.put("OrderNo", s(field(o, "OrderNo")));
            x.put("OrderNO", s(field(o, "OrderNo")));
            x.put("OrderId", s(b.get("CuttingID")));
            x.put("StyleCategoryID", s(field(o, "StyleCategoryID")));
            x.put("CategoryName", nameOf(r, "styles", field(o, "StyleCategoryID")));
            x.put("CuttingTime", s(field(o, "CuttingTime")));
            x.put("leixing", s(field(o, "leixing")));
            x.put("ColorName", nameOf(r, "colors", b.get("ColorID")));
            x.put("SizeName", nameOf(r, "sizes", b.get("SizeID")));
            x.put("PID", id);
            x.put("packingid", id);
            x.put("cardid", id);
            x.putIfAbsent("remark3", "");
            x.put("IsStore", "1".equals(s(b.get("IsStore"))) || "2".equals(s(field(o, "leixing"))) ? "1" : "0");
            x.put("ProcIDs", done.getOrDefault(id, new ArrayList<>()));
            x.put("ProcNames", names.getOrDefault(id, new ArrayList<>()));
            x.put("Scanned", done.containsKey(id) ? "1" : "0");
            out.add(x);
        }
        return out;
    }

    /** One line per recorded work cell, or per split where the cell was shared out. */
    static List<Map<String, Object>> wageLines(Req r) {
        boolean sizeWage = r.a.containsKey("sizewage");
        Map<String, List<Map<String, Object>>> splits = new LinkedHashMap<>();
        for (Map<String, Object> f : r.db.t("splits"))
            splits.computeIfAbsent(s(f.get("PackingID")) + "|" + s(f.get("ProcedureID")), k -> new ArrayList<>()).add(f);
        List<Map<String, Object>> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> w : r.db.t("work")) {
            String key = s(w.get("PackingID")) + "|" + s(w.get("ProcedureID"));
            if (splits.containsKey(key)) {
                if (seen.add(key)) for (Map<String, Object> f : splits.get(key)) out.add(line(r, w, f, sizeWage));
            } else out.add(line(r, w, null, sizeWage));
        }
        for (Map.Entry<String, List<Map<String, Object>>> e : splits.entrySet())
            if (!seen.contains(e.getKey())) for (Map<String, Object> f : e.getValue()) out.add(line(r, null, f, sizeWage));
        return out;
    }

    static Map<String, Object> line(Req r, Map<String, Object> w, Map<String, Object> split, boolean sizeWage) {
        Map<String, Object> src = split != null ? split : w;
        Map<String, Object> b = bundle(r, src.get("PackingID"));
        Map<String, Object> o = r.db.get("orders", field(b, "CuttingID"));
        Map<String, Object> p = r.db.get("procedures", src.get("ProcedureID"));
        Map<String, Object> e = employee(r, src.get("GongHao"));
        double qty = split != null ? d(split.get("ShuLiang")) : d(first(w, "ShuLiang").isEmpty() ? field(b, "Quantity") : w.get("ShuLiang"));
        double unit = w != null && !s(w.get("danjia")).isEmpty() ? d(w.get("danjia")) : price(p, e);
        String ratioNo = s(field(p, "FloatRatio")), bili = "";
        Map<String, Object> sw = r.db.find("sizewages", "SizeID", field(b, "SizeID"));
        if (sw != null && ratioNo.matches("\\d+")) bili = s(sw.get("bili" + ratioNo));
        double amount = qty * unit * (sizeWage && !bili.isEmpty() ? d(bili) : 1);
        String date = split != null ? first(split, "SJ", "Date") : s(w.get("Date"));
        Map<String, Object> x = row("ID", src.get("ID"), "pid", s(src.get("PackingID")), "PID", s(field(w, "ID")),
                "procedureid", s(src.get("ProcedureID")), "cuttingid", s(field(b, "CuttingID")), "sizeId", s(field(b, "SizeID")),
                "EmployeeID", s(field(e, "ID")), "gonghao", s(src.get("GongHao")), "GongHao", s(src.get("GongHao")),
                "name", s(field(e, "Name")), "XingMin", s(field(e, "Name")), "phone", s(field(e, "TelephoneNo")),
                "jiqino", "", "gongxuming", s(field(p, "Name")), "ProcedureName", s(field(p, "Name")),
                "ProcedureNo", s(field(p, "ProcedureNo")), "kuan", nameOf(r, "styles", field(o, "StyleCategoryID")),
                "CategoryName", nameOf(r, "styles", field(o, "StyleCategoryID")), "StyleCategoryID", s(field(o, "StyleCategoryID")),
                "yanse", nameOf(r, "colors", field(b, "ColorID")), "ColorName", nameOf(r, "colors", field(b, "ColorID")),
                "chima", nameOf(r, "sizes", field(b, "SizeID")), "SizeName", nameOf(r, "sizes", field(b, "SizeID")),
                "zahao", s(field(b, "PackingNo")), "danming", s(field(o, "OrderNo")), "OrderNo", s(field(o, "OrderNo")),
                "danjia", num(unit), "shuliang", num(split != null ? d(field(b, "Quantity")) : qty), "Quantity", num(qty), "FBSL", split != null ? s(num(qty)) : "0",
                "jinE", num(amount), "Wages", num(amount), "bili", sizeWage ? bili : "", "FloatRatio", ratioNo, "shijian", date, "day", day(date),
                "remark", s(src.get("remark")), "cipin", "", "feipin", "", "IsStore", s(field(w, "IsStore")).isEmpty()
                        ? s(field(b, "IsStore")) : s(w.get("IsStore")),
                "wagetype", s(field(e, "wagetype")), "IsCZ", s(field(p, "Name")).contains("裁") ? "1" : "0");
        for (int i = 1; i <= 5; i++) x.put("wages" + i, d(field(p, "Wages" + i)));
        x.put("wagestype", x.get("wagetype"));
        return x;
    }

    /** Month (yyyy-MM) totals of an employee for the main screen. */
    static Map<String, Object> stats(Req r, Map<String, Object> e, String prefix) {
        double pay = 0, pieces = 0;
        Set<String> bundles = new LinkedHashSet<>();
        for (Map<String, Object> l : wageLines(r))
            if (s(e.get("EmployeeNo")).equals(s(l.get("GongHao"))) && s(l.get("day")).startsWith(prefix)) {
                pay += d(l.get("jinE"));
                pieces += d(l.get("Quantity"));
                bundles.add(s(l.get("cuttingid")) + "/" + s(l.get("zahao")));
            }
        return row("Name", s(e.get("Name")), "gonghao", s(e.get("EmployeeNo")), "GongXu1", s(e.get("GongXu1")),
                "GongXu2", s(e.get("GongXu2")), "GongXu3", s(e.get("GongXu3")), "gongzi", num(pay), "jianshu", num(pieces),
                "zhashu", bundles.size(), "gcming", "", "phone", s(e.get("TelephoneNo")));
    }

    // ---- login, employees ------------------------------------------------------------------------

    static Object checkLogin(Req r) {
        String phone = r.s("phone"), code = r.s("code");
        Map<String, Object> u = null;
        // A sub-account is the account's mobile followed by a 3-digit number.
        for (String p : phone.matches("1\\d{10}\\d{3}") ? new String[]{phone, phone.substring(0, 11)} : new String[]{phone})
            for (String f : new String[]{"mobile", "username"}) if (u == null) u = r.db.find("users", f, p);
        if (u == null || code.isEmpty() || !code.equals(s(u.get("password")))) return fail("登录失败，请检查手机号和密码是否正确");
        return ok("Msg", "登录成功");
    }

    static Object addJiShi(Req r) {
        Map<String, Object> it = r.json("param");
        if ("2".equals(r.s("JsType"))) {
            Map<String, Object> t = r.db.get("timers", it.get("id"));
            if (t == null) return fail("没有找到计时记录");
            t.put("xiabantime02", now());
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                t.put("gongshi02", num((f.parse(now()).getTime() - f.parse(s(t.get("shangbantime01"))).getTime()) / 3600000.0));
            } catch (java.text.ParseException ex) {
                t.put("gongshi02", 0L);
            }
            return ok("Msg", "保存成功");
        }
        Map<String, Object> t = row("employeeid01", it.get("employeeid01"), "leixing01", s(it.get("leixing01")),
                "shangbantime01", first(it, "shangbantime01").isEmpty() ? now() : first(it, "shangbantime01"),
                "shangbanleixing01", "", "xiabantime02", "", "xiabanleixing02", "", "gongshi02", 0L, "koushi03", 0L, "koushiyuanyin03", "");
        r.db.add("timers", t);
        t.put("id", t.get("ID"));
        return ok("Msg", "保存成功", "id", t.get("ID"));
    }

    static Object employeeById(Req r) {
        Map<String, Object> w = r.db.get("work", r.s("pid"));
        if (w == null) w = r.db.get("splits", r.s("pid"));
        if (w == null) return fail(EMPTY);
        Map<String, Object> e = employee(r, w.get("GongHao")), b = bundle(r, w.get("PackingID"));
        Map<String, Object> o = r.db.get("orders", field(b, "CuttingID"));
        return list(r, "employeeInfo", List.of(row("Name", s(field(e, "Name")), "TelephoneNo", s(field(e, "TelephoneNo")),
                "EmployeeNo", s(w.get("GongHao")), "Date", first(w, "Date", "SJ"), "CuttingID", s(field(b, "CuttingID")),
                "CuttingNo", s(field(o, "OrderNo")), "GxName", nameOf(r, "procedures", w.get("ProcedureID")))), false, null);
    }

    /** Today's totals per employee, the caller first (spoken after a repeated scan). */
    static Object employeesToday(Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        Map<String, Object> me = r.me();
        if (me == null) return list(r, "List", l, true, null);
        l.add(stats(r, me, today()));
        for (Map<String, Object> e : r.db.t("employees")) if (e != me) l.add(stats(r, e, today()));
        return list(r, "List", l, false, null, "RsCount", l.size());
    }

    // ---- styles ------------------------------------------------------------------------------------

    static Object addStyle(Req r) {
        if (r.has("delstylecategorygcid")) {
            String id = r.s("delstylecategorygcid");
            return r.db.remove("styles", x -> id.equals(s(x.get("ID")))) > 0 ? ok("Msg", "删除成功") : fail("没有找到这个款");
        }
        String name = r.s("CategoryName");
        if (name.isEmpty()) return fail("请输入款号");
        if (r.db.find("styles", "CategoryName", name) != null) return fail("款号已存在");
        Map<String, Object> st = r.db.add("styles", row("CategoryName", name, "picadress", r.s("picadress"), "picadress2", "",
                "picadress3", "", "picadress4", "", "remark", r.s("remark"), "xishuimai", "", "biaoqian", "", "diaopai", ""));
        return ok("Msg", "保存成功", "ID", st.get("ID"));
    }

    static Object styleSizeColor(Req r) {
        List<Map<String, Object>> styles = new ArrayList<>(), sizes = new ArrayList<>(), colors = new ArrayList<>();
        for (Map<String, Object> st : r.db.t("styles"))
            styles.add(row("ID", st.get("ID"), "CategoryName", s(st.get("CategoryName")), "remark", s(st.get("remark")),
                    "picadress", s(st.get("picadress")), "picadress2", s(st.get("picadress2")), "picadress3", s(st.get("picadress3")),
                    "picadress4", s(st.get("picadress4"))));
        for (Map<String, Object> x : r.db.t("sizes")) sizes.add(row("ID", x.get("ID"), "Name", s(x.get("Name"))));
        boolean pack = "1".equals(r.s("colorordersize"));
        for (Map<String, Object> x : r.db.t("colors"))
            if (pack == "1".equals(s(x.get("pack")))) colors.add(row("ID", x.get("ID"), "Name", s(x.get("Name"))));
        Map<String, Object> m = ok("styleList", styles, "sizeList", sizes, "colorList", colors);
        String boss = s(settings(r).get("BossDay"));
        if (!boss.isEmpty()) m.put("BossMonth", boss);
        Map<String, Object> st = r.db.get("styles", r.s("stylecategoryid"));
        if (st != null) for (String k : new String[]{"picadress", "picadress2", "picadress3", "picadress4"}) m.put(k, s(st.get(k)));
        return m;
    }

    // ---- orders (cutting beds) and bundles -------------------------------------------------------------

    static Object addCutting(Req r) {
        List<Map<String, Object>> items = r.items("params");
        String oid = r.any("orderid2", "orderid");
        Map<String, Object> o = oid.isEmpty() ? null : r.db.get("orders", oid);
        if (o == null && !oid.isEmpty()) return fail("没有找到这个床次");
        if (items.isEmpty()) return fail("没有要保存的扎");
        if (o == null) {
            if (r.db.get("styles", r.s("StyleCategoryID")) == null) return fail("请选择款");
            String no = r.s("StyleNo");
            if (no.isEmpty()) no = today().replace("-", "") + "-" + (r.db.t("orders").size() + 1);
            o = r.db.add("orders", row("OrderNo", no, "StyleCategoryID", r.s("StyleCategoryID"), "CuttingTime", now(),
                    "leixing", r.has("leixing") ? r.s("leixing") : "0", "Category", r.s("Category"), "inventory", r.s("inventory"),
                    "packingjihua", r.s("packingjihua"), "Pattern", "", "BZ", "", "phone", r.phone()));
            for (int i = 2; i <= 10; i++) o.put("Remark" + i, r.s("remark" + i));
        }
        String cid = s(o.get("ID"));
        long no = 0;
        for (Map<String, Object> b : r.db.all("bundles", "CuttingID", cid)) no = Math.max(no, (long) d(b.get("PackingNo")));
        for (Map<String, Object> it : items) {
            String pno = first(it, "PackingNo");
            r.db.add("bundles", row("CuttingID", cid, "PackingNo", pno.isEmpty() ? String.valueOf(++no) : pno,
                    "SizeID", first(it, "SizeID"), "ColorID", first(it, "ColorID"), "Quantity", first(it, "Quantity"),
                    "remark", first(it, "remark"), "remark2", first(it, "remark2"), "pihao", first(it, "pihao", "remark"),
                    "IsStore", "0"));
            if (!pno.isEmpty()) no = Math.max(no, (long) d(pno));
        }
        for (Map<String, Object> f : r.items("orderbuliaoyonglparams")) {
            f.put("CuttingID", cid);
            r.db.add("fabric", copy(f));
        }
        totals(r, o);
        return ok("Msg", "保存成功", "ID", o.get("ID"), "OrderNo", o.get("OrderNo"));
    }

    static void totals(Req r, Map<String, Object> o) {
        double q = 0;
        List<Map<String, Object>> bs = r.db.all("bundles", "CuttingID", o.get("ID"));
        for (Map<String, Object> b : bs) q += d(b.get("Quantity"));
        o.put("Quantity", num(q));
        o.put("ZaShu", bs.size());
    }

    static Object addOrderRemark(Req r) {
        Map<String, Object> o = r.db.get("orders", r.s("Oid"));
        if (o == null) return fail("没有找到这个床次");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : r.a.entrySet()) {
            String k = e.getKey();
            if (Modules.COMMON.contains(k) || "Oid".equals(k)) continue;
            String key = k.matches("(?i)remark\\d+") ? "Remark" + k.substring(6) : k;
            o.put(key, e.getValue());
            text.append(text.length() > 0 ? " " : "").append("BZ".equals(k) ? "" : key + ":").append(e.getValue());
        }
        r.db.add("order_remarks", row("Oid", r.s("Oid"), "Remark", text.toString(), "time", now(), "phone", r.phone()));
        return ok("Msg", "保存成功");
    }

    static Object deleteOrder(Req r) {
        String oid = r.s("Oid");
        if (r.db.remove("orders", x -> oid.equals(s(x.get("ID")))) == 0) return fail("没有找到这个床次");
        Set<String> bids = new LinkedHashSet<>();
        for (Map<String, Object> b : r.db.all("bundles", "CuttingID", oid)) bids.add(s(b.get("ID")));
        r.db.remove("bundles", x -> oid.equals(s(x.get("CuttingID"))));
        r.db.remove("procedures", x -> oid.equals(s(x.get("StyleID"))));
        r.db.remove("work", x -> bids.contains(s(x.get("PackingID"))));
        r.db.remove("splits", x -> bids.contains(s(x.get("PackingID"))));
        r.db.remove("fabric", x -> oid.equals(s(x.get("CuttingID"))));
        r.db.remove("order_remarks", x -> oid.equals(s(x.get("Oid"))));
        return ok("Msg", "删除成功");
    }

    static Map<String, Object> goods(Req r, Map<String, Object> o) {
        Map<String, Object> g = copy(o);
        Map<String, Object> st = r.db.get("styles", o.get("StyleCategoryID"));
        g.put("CategoryName", s(field(st, "CategoryName")));
        g.put("StyleID", s(o.get("ID")));
        g.put("Pattern", first(o, "Pattern").isEmpty() ? s(field(st, "picadress")) : s(o.get("Pattern")));
        for (int i = 2; i <= 10; i++) g.putIfAbsent("Remark" + i, "");
        // the order lists read ZaShu as "<bundles worked on>/<their pieces>  <bundles>/<pieces>"
        Set<String> worked = new LinkedHashSet<>();
        for (Map<String, Object> w : r.db.t("work")) worked.add(s(w.get("PackingID")));
        long n = 0, nw = 0;
        double q = 0, qw = 0;
        for (Map<String, Object> b : r.db.all("bundles", "CuttingID", o.get("ID"))) {
            n++;
            q += d(b.get("Quantity"));
            if (worked.contains(s(b.get("ID")))) {
                nw++;
                qw += d(b.get("Quantity"));
            }
        }
        g.put("ZaShu", nw + "/" + num(qw) + "  " + n + "/" + num(q));
        return g;
    }

    static Object orderList(Req r) {
        String lx = r.s("leixing"), cat = r.s("Category"), bill = r.s("billId");
        String month = r.has("month") && !"0".equals(r.s("month")) ? day(r.s("year") + "-" + r.s("month")) : "";
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : r.db.t("orders")) {
            String ol = s(o.get("leixing")).isEmpty() ? "0" : s(o.get("leixing"));
            if (!"1111".equals(lx) && cat.isEmpty() && !(lx.isEmpty() ? "0" : lx).equals(ol)) continue;
            if (!cat.isEmpty() && !cat.equals(s(o.get("StyleCategoryID"))) && !cat.equals(s(o.get("Category")))) continue;
            Map<String, Object> g = goods(r, o);
            if (!bill.isEmpty() && !s(g.get("OrderNo")).contains(bill) && !s(g.get("CategoryName")).contains(bill)) continue;
            if (r.has("StartDate") || r.has("EndDate")) {
                if (!inRange(o.get("CuttingTime"), r.s("StartDate"), r.s("EndDate"))) continue;
            } else if (!month.isEmpty() && !day(o.get("CuttingTime")).startsWith(month.substring(0, 7))) continue;
            l.add(g);
        }
        l.sort(Modules.NEWEST);
        Map<String, Object> e = r.me();
        Map<String, Object> m = ok("List", page(r.a, l), "RsCount", l.size(), "EmployeeNo", s(field(e, "EmployeeNo")),
                "xingming", s(field(e, "Name")), "GCID", r.s("gcid"));
        if (e != null) {
            m.put("GX", List.of(row("GongXu1", s(e.get("GongXu1")), "GongXu2", s(e.get("GongXu2")), "GongXu3", s(e.get("GongXu3")))));
            Map<String, Object> st = stats(r, e, today().substring(0, 7));
            m.put("BZ9", "工资:" + st.get("gongzi") + " 件数:" + st.get("jianshu") + " 扎数:" + st.get("zhashu"));
        } else m.put("BZ9", "");
        return m;
    }

    static Object orderText(Req r) {
        String oid = r.s("orderId");
        if (oid.isEmpty() && r.has("MsOrderID")) oid = s(field(r.db.get("materialorders", r.s("MsOrderID")), "orderid"));
        Map<String, Object> o = r.db.get("orders", oid);
        if (o == null) return fail(EMPTY);
        StringBuilder fab = new StringBuilder();
        for (Map<String, Object> f : r.db.all("fabric", "CuttingID", oid))
            fab.append(fab.length() > 0 ? "；" : "").append(first(f, "pihao")).append(" ").append(first(f, "yongliang"));
        return list(r, "Sysout", List.of(row("OrderNo", s(o.get("OrderNo")), "OrderTime", s(o.get("CuttingTime")), "OId", o.get("ID"),
                "CategoryName", nameOf(r, "styles", o.get("StyleCategoryID")), "Fabric", fab.toString())), false, null);
    }

    /** Progress of an order per procedure: bundles and pieces done and left. */
    static Object progress(Req r) {
        String oid = r.s("oid");
        List<Map<String, Object>> bs = r.db.all("bundles", "CuttingID", oid), out = new ArrayList<>();
        double total = 0;
        for (Map<String, Object> b : bs) total += d(b.get("Quantity"));
        for (Map<String, Object> p : procedures(r, oid)) {
            String pid = s(p.get("ID"));
            double q = 0;
            int n = 0;
            for (Map<String, Object> b : bs) {
                boolean done = false;
                for (String t : new String[]{"work", "splits"})
                    for (Map<String, Object> w : r.db.all(t, "PackingID", b.get("ID"))) done |= pid.equals(s(w.get("ProcedureID")));
                if (done) {
                    n++;
                    q += d(b.get("Quantity"));
                }
            }
            // the app reads procedurename as "<ProcedureNo>,<Name>" (the bill filter takes the part after the comma)
            out.add(row("Procedureid", pid, "procedurename", s(p.get("ProcedureNo")) + "," + s(p.get("Name")), "quantity", num(q), "packingquantity", n,
                    "nofinishquantity", num(total - q), "nofinishpackingquantity", bs.size() - n,
                    "percentage", total == 0 ? "0%" : Math.round(q * 100 / total) + "%"));
        }
        return list(r, "List", page(r.a, out), false, null);
    }

    /** The bundle sheet: order header, bundles, procedure columns and who did each cell. */
    static Object packingSheet(Req r) {
        List<Map<String, Object>> bs;
        Map<String, Object> o;
        if (r.has("packingid")) {
            Map<String, Object> b = bundle(r, r.s("packingid"));
            if (b == null) return fail("不是本厂菲票");
            bs = new ArrayList<>(List.of(b));
            o = r.db.get("orders", b.get("CuttingID"));
        } else {
            o = r.db.get("orders", r.s("oid"));
            bs = new ArrayList<>();
            for (Map<String, Object> b : r.db.all("bundles", "CuttingID", r.s("oid")))
                if ((r.s("sizeID").isEmpty() || r.s("sizeID").equals(s(b.get("SizeID"))))
                        && (r.s("colorID").isEmpty() || r.s("colorID").equals(s(b.get("ColorID"))))) bs.add(b);
            bs.sort((x, y) -> Modules.cmp(x.get("PackingNo"), y.get("PackingNo")));
            Map<String, String> a = new HashMap<>(r.a);
            a.put("PageSize", "100");
            bs = page(a, bs);
        }
        if (o == null || bs.isEmpty()) return fail(EMPTY);
        String oid = s(o.get("ID")), cat = nameOf(r, "styles", o.get("StyleCategoryID"));
        List<Map<String, Object>> gx = new ArrayList<>(), cells = new ArrayList<>(), packs = new ArrayList<>();
        for (Map<String, Object> p : procedures(r, oid))
            if (r.s("gongxuming").isEmpty() || s(p.get("Name")).contains(r.s("gongxuming")))
                gx.add(row("GxId", p.get("ID"), "GxName", s(p.get("Name")), "ProcedureNo", p.get("ProcedureNo"),
                        "remark", s(p.get("Remark")), "b", s(p.get("b"))));
        for (Map<String, Object> b : bs) {
            Map<String, Object> pk = row("ID", b.get("ID"), "zaHao", s(b.get("PackingNo")), "chiMa", nameOf(r, "sizes", b.get("SizeID")),
                    "yanSe", nameOf(r, "colors", b.get("ColorID")), "shuLiang", s(b.get("Quantity")), "pihao", s(b.get("pihao")),
                    "remark", s(b.get("remark")), "remark2", s(b.get("remark2")), "CuttingID", oid, "OrderID", oid, "orderNo", s(o.get("OrderNo")),
                    "categoryName", cat, "SizeID", s(b.get("SizeID")), "ColorID", s(b.get("ColorID")));
            for (Map.Entry<String, Object> e : b.entrySet()) if (e.getKey().matches("[A-Za-z]")) pk.put(e.getKey(), e.getValue());
            packs.add(pk);
            for (Map<String, Object> g : gx) {
                String pid = s(g.get("GxId"));
                List<Map<String, Object>> sp = new ArrayList<>();
                for (Map<String, Object> f : r.db.all("splits", "PackingID", b.get("ID"))) if (pid.equals(s(f.get("ProcedureID")))) sp.add(f);
                for (Map<String, Object> w : r.db.all("work", "PackingID", b.get("ID"))) {
                    if (!pid.equals(s(w.get("ProcedureID")))) continue;
                    Map<String, Object> e = employee(r, w.get("GongHao"));
                    String q = first(w, "ShuLiang").isEmpty() ? s(b.get("Quantity")) : s(w.get("ShuLiang"));
                    if (sp.isEmpty()) cells.add(row("ID", w.get("ID"), "Pid", w.get("ID"), "GxId", pid, "GxName", g.get("GxName"),
                            "GongHao", s(w.get("GongHao")), "EmployeeName", s(field(e, "Name")), "ShuLiang", q, "shuLiang", q,
                            "SFfenbao", "0", "shijian", s(w.get("Date")), "remark", s(w.get("remark")), "remark2", s(w.get("remark2")),
                            "IsStore", s(w.get("IsStore")), "CardID", s(w.get("CardID")), "B", s(b.get("B")), "zaHao", s(b.get("PackingNo"))));
                }
                for (Map<String, Object> f : sp) {
                    Map<String, Object> e = employee(r, f.get("GongHao"));
                    cells.add(row("ID", f.get("ID"), "Pid", f.get("ID"), "GxId", pid, "GxName", g.get("GxName"), "GongHao", s(f.get("GongHao")),
                            "EmployeeName", s(field(e, "Name")), "ShuLiang", s(f.get("ShuLiang")), "shuLiang", s(f.get("ShuLiang")),
                            "SFfenbao", "1", "shijian", s(f.get("SJ")), "remark", s(f.get("remark")), "remark2", "", "IsStore", "",
                            "CardID", "", "B", s(b.get("B")), "zaHao", s(b.get("PackingNo"))));
                }
            }
        }
        Map<String, Object> head = row("CuttingID", oid, "CuttingNo", s(o.get("OrderNo")), "orderNo", s(o.get("OrderNo")),
                "categoryName", cat, "OrderId", oid, "StyleCategoryID", s(o.get("StyleCategoryID")), "Quantity", s(o.get("Quantity")),
                "ZaShu", s(o.get("ZaShu")));
        return ok("orderinfo", List.of(head), "packingList", packs, "GX", gx, "GXList", cells);
    }

    /** Bundles of an order with the fabric used for their batch (pihao). */
    static Object fabricSheet(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String oid = r.s("oid");
        if (oid.isEmpty() && r.has("packingid")) oid = s(field(bundle(r, r.s("packingid")), "CuttingID"));
        for (Map<String, Object> b : r.db.all("bundles", "CuttingID", oid)) {
            Map<String, Object> f = null;
            for (Map<String, Object> x : r.db.all("fabric", "CuttingID", oid))
                if (s(x.get("pihao")).equals(s(b.get("pihao"))) || s(x.get("zaHao")).equals(s(b.get("PackingNo")))) f = x;
            out.add(row("zaHao", s(b.get("PackingNo")), "pihao", s(b.get("pihao")), "chiMa", nameOf(r, "sizes", b.get("SizeID")),
                    "yanSe", nameOf(r, "colors", b.get("ColorID")), "shuLiang", s(b.get("Quantity")), "a", d(field(f, "a")),
                    "b", d(field(f, "b")), "c", d(field(f, "c")), "cengshu", d(field(f, "cengshu")), "yongliang", d(field(f, "yongliang")),
                    "danwei", s(field(f, "danwei")), "buliaoremark", first(f, "buliaoremark", "remark"), "remark2", s(field(f, "remark2"))));
        }
        return list(r, "pihaoList", out, false, null);
    }

    // ---- recording work --------------------------------------------------------------------------------

    /** Who did a bundle x procedure cell: the record of worker gh if there is one, else the first. */
    static Map<String, Object> done(Req r, Object packingId, Object procedureId, String gh) {
        Map<String, Object> any = null;
        for (String t : new String[]{"work", "splits"})
            for (Map<String, Object> w : r.db.all(t, "PackingID", packingId))
                if (s(procedureId).equals(s(w.get("ProcedureID")))) {
                    if (gh.equals(s(w.get("GongHao")))) return w;
                    if (any == null) any = w;
                }
        return any;
    }

    /** A refused 入菲, kept in the error log (getErrInfo): EID "1" = 记扎, CSN = who scanned. */
    static Object scanError(Req r, String packing, String gh, String msg) {
        r.db.add("scanerrors", row("CSN", Modules.name(r) + " " + gh, "Info", "菲票" + packing + " " + msg, "ErrorTime", now(), "EID", "1"));
        return fail(msg);
    }

    /** Work (EID "1", 记扎) or splits (EID "2", 分包) of a worker about to be deleted, kept in the error/deletion log. */
    static void logDeleted(Req r, String table, Map<String, Object> b, String pid, String gh) {
        Map<String, Object> p = r.db.get("procedures", pid), o = r.db.get("orders", b.get("CuttingID")), e = employee(r, gh);
        for (Map<String, Object> w : r.db.all(table, "PackingID", b.get("ID")))
            if (pid.equals(s(w.get("ProcedureID"))) && gh.equals(s(w.get("GongHao"))))
                r.db.add("scanerrors", row("Info", String.join(",", s(b.get("PackingNo")), nameOf(r, "colors", b.get("ColorID")),
                        nameOf(r, "sizes", b.get("SizeID")), first(w, "ShuLiang").isEmpty() ? s(b.get("Quantity")) : s(w.get("ShuLiang")),
                        s(field(o, "OrderNo")), s(field(p, "ProcedureNo"))), "ErrorTime", now(), "EID", "work".equals(table) ? "1" : "2",
                        "CSN", Modules.name(r) + "," + s(field(e, "TelephoneNo")) + " " + gh + " " + s(field(e, "Name")) + "," + nameOf(r, "styles", field(o, "StyleCategoryID"))));
    }

    /** 入菲: a scanned bundle's procedures (ID, numbers or names joined by '.') done by the worker. */
    static Object scan(Req r) {
        List<Map<String, Object>> items = r.items("param");
        if (items.isEmpty()) return fail("没有要保存的数据");
        List<Map<String, Object>> added = new ArrayList<>();
        List<String> mine = new ArrayList<>(), others = new ArrayList<>();
        for (Map<String, Object> it : items) {
            String pk = first(it, "PackingID");
            Map<String, Object> b = bundle(r, pk);
            if (b == null) return scanError(r, pk, "", "不是本厂菲票");
            String eid = first(it, "EmployeeID");
            Map<String, Object> e = eid.isEmpty() || "0".equals(eid) ? r.me() : employee(r, eid);
            if (e == null) return scanError(r, pk, eid, "没有找到员工" + ("0".equals(eid) || eid.isEmpty() ? "，请先在员工资料里登记手机号" : eid));
            String gh = s(e.get("EmployeeNo")), oid = s(b.get("CuttingID"));
            List<Map<String, Object>> ps = new ArrayList<>();
            Map<String, Object> whole = procedure(r, oid, first(it, "ProcedureID"));
            if (whole != null) ps.add(whole);
            else for (String t : first(it, "ProcedureID").split("\\.")) {
                Map<String, Object> p = procedure(r, oid, t);
                if (p != null && !ps.contains(p)) ps.add(p);
            }
            if (ps.isEmpty()) return scanError(r, pk, gh, "这一扎没有此工序：" + first(it, "ProcedureID"));
            for (Map<String, Object> p : ps) {
                Map<String, Object> w = done(r, b.get("ID"), p.get("ID"), gh);
                if (w != null) {
                    (gh.equals(s(w.get("GongHao"))) ? mine : others).add(s(p.get("Name")) + (gh.equals(s(w.get("GongHao"))) ? "" : "(" + s(w.get("GongHao")) + ")"));
                    continue;
                }
                r.db.add("work", row("PackingID", s(b.get("ID")), "CuttingID", oid, "ProcedureID", s(p.get("ID")), "GongHao", gh,
                        "EmployeeID", s(e.get("ID")), "ShuLiang", "", "Date", first(it, "Date").isEmpty() ? now() : first(it, "Date"),
                        "CardID", first(it, "CardID"), "danjia", num(price(p, e)), "IsStore", "0", "phone", r.phone()));
                added.add(p);
            }
            if (added.isEmpty()) {
                String msg = !mine.isEmpty() && others.isEmpty() ? "扎号" + s(b.get("PackingNo")) + " " + String.join(",", mine) + " 本人已入菲"
                        : "扎号" + s(b.get("PackingNo")) + " " + String.join(",", others) + " 已入菲";
                return scanError(r, pk, gh, msg);
            }
            List<String> names = new ArrayList<>();
            for (Map<String, Object> p : added) names.add(s(p.get("Name")));
            String msg = "扎号" + s(b.get("PackingNo")) + " " + String.join(",", names) + " 入菲成功"
                    + (mine.isEmpty() ? "" : "，" + String.join(",", mine) + " 本人已入菲")
                    + (others.isEmpty() ? "" : "，" + String.join(",", others) + " 已入菲");
            return ok("Msg", msg, "List", List.of(row("ZaHao", s(b.get("PackingNo")), "PackingID", s(b.get("ID")),
                    "OrderNo", nameOrder(r, oid), "CategoryName", nameOf(r, "styles", field(r.db.get("orders", oid), "StyleCategoryID")),
                    "GongXu", String.join(",", names), "GongHao", gh)));
        }
        return ok();
    }

    static String nameOrder(Req r, String oid) {
        return s(field(r.db.get("orders", oid), "OrderNo"));
    }

    /** The bundle sheet's save: set (or, with EmployeeID "-<no>", clear) who did each cell. */
    static Object savePackings(Req r) {
        List<Map<String, Object>> items = r.items("param");
        if (items.isEmpty()) return fail("没有要保存的数据");
        for (Map<String, Object> it : items) {
            String gh = first(it, "GongHao", "EmployeeID").replaceFirst("^-", "");
            if (bundle(r, first(it, "PackingID")) == null) return fail("没有找到扎 " + first(it, "PackingID"));
            if (!gh.isEmpty() && employee(r, gh) == null) return fail("工号" + gh + "不存在");
        }
        int n = 0;
        for (Map<String, Object> it : items) {
            Map<String, Object> b = bundle(r, first(it, "PackingID"));
            for (Map.Entry<String, Object> e : it.entrySet()) if (e.getKey().matches("[A-Za-z]")) b.put(e.getKey(), e.getValue());
            Map<String, Object> p = procedure(r, s(b.get("CuttingID")), first(it, "ProcedureID"));
            String raw = first(it, "EmployeeID", "GongHao"), gh = first(it, "GongHao", "EmployeeID").replaceFirst("^-", "");
            if (p == null || gh.isEmpty()) continue;
            String pid = s(p.get("ID")), bid = s(b.get("ID"));
            if (raw.startsWith("-")) {
                logDeleted(r, "work", b, pid, gh);
                logDeleted(r, "splits", b, pid, gh);
                n += r.db.remove("work", w -> bid.equals(s(w.get("PackingID"))) && pid.equals(s(w.get("ProcedureID"))) && gh.equals(s(w.get("GongHao"))));
                n += r.db.remove("splits", w -> bid.equals(s(w.get("PackingID"))) && pid.equals(s(w.get("ProcedureID"))) && gh.equals(s(w.get("GongHao"))));
                continue;
            }
            Map<String, Object> e = employee(r, gh), w = null;
            for (Map<String, Object> x : r.db.all("work", "PackingID", bid)) if (pid.equals(s(x.get("ProcedureID")))) w = x;
            if (w == null) w = r.db.add("work", row("PackingID", bid, "CuttingID", s(b.get("CuttingID")), "ProcedureID", pid, "IsStore", "0"));
            w.put("GongHao", gh);
            w.put("EmployeeID", s(e.get("ID")));
            w.put("Date", first(it, "Date").isEmpty() ? now() : first(it, "Date"));
            w.put("ShuLiang", first(it, "ShuLiang"));
            w.put("danjia", num(price(p, e)));
            w.put("phone", r.phone());
            n++;
        }
        return ok("Msg", "保存成功", "Count", n);
    }

    /** 分包: replace the splits of one bundle x procedure (an empty list removes them). */
    static Object addSplits(Req r) {
        Map<String, Object> b = bundle(r, r.s("Pid"));
        if (b == null) return fail("不是本厂菲票");
        Map<String, Object> p = procedure(r, s(b.get("CuttingID")), r.s("GXid"));
        String bid = s(b.get("ID")), pid = p == null ? r.s("GXid") : s(p.get("ID"));
        List<Map<String, Object>> items = r.items("params");
        if (!items.isEmpty() && first(items.get(0), "GongHao").startsWith("-")) {
            // a work number written "-<no>" takes that worker's share off (删除 in the wage list)
            int n = 0;
            for (Map<String, Object> it : items) {
                String gh = first(it, "GongHao").substring(1);
                logDeleted(r, "splits", b, pid, gh);
                n += r.db.remove("splits", x -> bid.equals(s(x.get("PackingID"))) && pid.equals(s(x.get("ProcedureID"))) && gh.equals(s(x.get("GongHao"))));
            }
            return n == 0 ? fail("没有找到要删除的记录") : ok("Msg", "删除成功");
        }
        List<String> whose = new ArrayList<>();
        for (Map<String, Object> it : items) {
            String gh = first(it, "GongHao");
            // "0" is the caller's own share (入菲 with a quantity on the scan screen)
            if ("0".equals(gh) && r.me() != null) it.put("GongHao", gh = s(r.me().get("EmployeeNo")));
            if (!gh.isEmpty() && employee(r, gh) == null) return fail("工号" + gh + "不存在");
            whose.add(gh);
        }
        // the split dialog sends the whole list (with a time field, perhaps empty); a share entered alone on the scan screen replaces only that worker's
        r.db.remove("splits", x -> bid.equals(s(x.get("PackingID"))) && pid.equals(s(x.get("ProcedureID")))
                && (r.a.containsKey("time") || whose.contains(s(x.get("GongHao")))));
        String time = r.has("time") ? r.s("time") : now(), who = Modules.name(r);
        double total = 0;
        for (Map<String, Object> it : items) {
            Map<String, Object> e = employee(r, first(it, "GongHao"));
            Map<String, Object> f = row("PackingID", bid, "CuttingID", s(b.get("CuttingID")), "ProcedureID", pid,
                    "SizeID", s(b.get("SizeID")), "ColorID", s(b.get("ColorID")), "GongHao", first(it, "GongHao"), "YGGH", first(it, "GongHao"),
                    "EmployeeID", s(field(e, "ID")), "YGXM", s(field(e, "Name")), "ShuLiang", first(it, "ShuLiang"), "SL", d(it.get("ShuLiang")),
                    "SJ", time, "Date", time, "remark", first(it, "remark"), "remark1", first(it, "remark1"), "remark2", first(it, "remark2"),
                    "remark4", first(it, "remark4"), "remark5", first(it, "remark5"), "caozuoyuan", who,
                    "danjia", num(price(p, e)));
            r.db.add("splits", f);
            total += d(it.get("ShuLiang"));
        }
        return ok("Msg", items.isEmpty() ? "已删除分包" : "扎号" + s(b.get("PackingNo")) + " 分" + items.size() + "人 共" + num(total) + "件");
    }

    static Object splitList(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String who = "";
        Map<String, Object> b = bundle(r, r.s("Pid"));
        Map<String, Object> p = b == null ? null : procedure(r, s(b.get("CuttingID")), r.s("GXid"));
        for (Map<String, Object> f : r.db.t("0".equals(r.s("Pid")) ? "attendance" : "splits")) {
            if (!"0".equals(r.s("Pid")) && r.has("Pid") && !(b != null ? s(b.get("ID")) : r.s("Pid")).equals(s(f.get("PackingID")))) continue;
            if (!"0".equals(r.s("GXid")) && r.has("GXid") && !(p != null ? s(p.get("ID")) : r.s("GXid")).equals(s(f.get("ProcedureID")))) continue;
            if (r.has("Date") && !day(r.s("Date")).isEmpty() && !day(r.s("Date")).equals(day(f.get("SJ")))) continue;
            out.add(copy(f));
            who = s(f.get("caozuoyuan"));
        }
        // no split yet is an empty list, not an error: the split dialog closes on a failed reply
        return list(r, "PackingInfoList", out, true, null, "CaoZuoYuan", who);
    }

    // ---- rework --------------------------------------------------------------------------------------

    static Object addRework(Req r) {
        if (r.has("id")) {
            Map<String, Object> x = r.db.get("rework", r.s("id"));
            if (x == null) return fail("没有找到返工记录");
            x.put("ok", r.s("ok"));
            x.put("okdate", now());
            return ok("Msg", "确认成功");
        }
        int n = 0;
        for (String src : new String[]{"params", "packingchangenum"})
            for (Map<String, Object> it : r.items(src)) {
                // the screen pads the list it doesn't fill with one empty item
                if (first(it, "packingid").isEmpty()) continue;
                Map<String, Object> b = bundle(r, it.get("packingid"));
                if ("packingchangenum".equals(src)) {
                    // 扣数 of a bundle x procedure: one value, replaced on each save
                    r.db.remove("reworkchange", x -> s(field(b, "ID")).equals(s(x.get("packingid"))) && first(it, "procedureid").equals(s(x.get("procedureid"))));
                    r.db.add("reworkchange", row("packingid", s(field(b, "ID")), "procedureid", first(it, "procedureid"), "changeNum", first(it, "changenum")));
                    n++;
                    continue;
                }
                Map<String, Object> o = r.db.get("orders", field(b, "CuttingID"));
                Map<String, Object> p = r.db.get("procedures", it.get("procedureid"));
                Map<String, Object> e = employee(r, it.get("employeeNO"));
                Map<String, Object> x = copy(it);
                x.putAll(row("kind", src, "PackingNo", s(field(b, "PackingNo")), "StyleNo", s(field(o, "OrderNo")),
                        "stylecateNO", nameOf(r, "styles", field(o, "StyleCategoryID")), "size", nameOf(r, "sizes", field(b, "SizeID")),
                        "color", nameOf(r, "colors", field(b, "ColorID")), "procedureNO", s(field(p, "Name")),
                        "GxName", s(field(p, "Name")), "quantit", first(it, "quantity"), "date", now(), "employeename", s(field(e, "Name")),
                        "caozuoyuan", Modules.name(r), "ok", "0", "okdate", ""));
                r.db.add("rework", x).put("id", x.get("ID"));
                n++;
            }
        return n == 0 ? fail("没有要保存的数据") : ok("Msg", "保存成功");
    }

    static Object reworkList(Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : r.db.t("rework"))
            if ((!r.has("packingid") || r.s("packingid").equals(s(x.get("packingid")))) && (!r.has("ok") || r.s("ok").equals(s(x.get("ok")))))
                l.add(copy(x));
        l.sort(Modules.NEWEST);
        for (int i = 0; i < l.size(); i++) l.get(i).put("xH", String.valueOf(i + 1));
        List<Map<String, Object>> change = new ArrayList<>();
        Map<String, Object> b = bundle(r, r.s("packingid"));
        if (b != null) for (Map<String, Object> p : procedures(r, s(b.get("CuttingID")))) {
            Map<String, Object> w = done(r, b.get("ID"), p.get("ID"), "");
            String changeNum = "";
            for (Map<String, Object> c : r.db.all("reworkchange", "packingid", b.get("ID")))
                if (s(p.get("ID")).equals(s(c.get("procedureid")))) changeNum = s(c.get("changeNum"));
            change.add(row("GxId", p.get("ID"), "GxName", s(p.get("Name")), "procedureid", p.get("ID"), "procedureNO", s(p.get("ProcedureNo")),
                    "employeeNO", s(field(w, "GongHao")), "changeNum", changeNum, "quantit", s(b.get("Quantity")), "remark2", "", "sake", ""));
        }
        if (l.isEmpty() && change.isEmpty()) return fail(EMPTY);
        return ok("List", r.has("packingid") ? l : page(r.a, l), "packingchangenumlist", change);
    }

    // ---- procedures -----------------------------------------------------------------------------------

    static Object saveProcedures(Req r, String table, String owner) {
        List<Map<String, Object>> items = r.items("params");
        if (items.isEmpty()) return fail("没有要保存的工序");
        for (Map<String, Object> it : items) {
            Map<String, Object> p = first(it, "ID").isEmpty() ? null : r.db.get(table, it.get("ID"));
            if (p == null && !first(it, "ProcedureNo").isEmpty())
                for (Map<String, Object> x : r.db.all(table, owner, it.get(owner)))
                    if (s(x.get("ProcedureNo")).equals(first(it, "ProcedureNo"))) p = x;
            if (r.has("b")) it.put("b", r.s("b"));
            if (r.has("notfreshid")) it.put("notfreshid", r.s("notfreshid"));
            if (p != null) {
                it.remove("ID");
                p.putAll(it);
                continue;
            }
            if (first(it, "ProcedureNo").isEmpty()) {
                long no = 0;
                for (Map<String, Object> x : r.db.all(table, owner, it.get(owner))) no = Math.max(no, (long) d(x.get("ProcedureNo")));
                it.put("ProcedureNo", no + 1);
            }
            it.remove("ID");
            r.db.add(table, copy(it));
        }
        return ok("Msg", "保存成功");
    }

    /** Copies procedures into an order: from another order (00orderid) or from its style's defaults. */
    static Object copyProcedures(Req r) {
        String target = r.s("11styleid");
        if (r.db.get("orders", target) == null) return fail("没有找到这个床次");
        List<Map<String, Object>> src = new ArrayList<>();
        if (r.has("00orderid")) src = procedures(r, r.s("00orderid"));
        else for (Map<String, Object> p : r.db.all("default_procedures", "StyleCateID", r.s("stylecategoryid"))) src.add(copy(p));
        if (src.isEmpty()) return fail("没有可复制的工序");
        int n = 0;
        for (Map<String, Object> p : src) {
            boolean exists = false;
            for (Map<String, Object> x : r.db.all("procedures", "StyleID", target)) exists |= s(x.get("ProcedureNo")).equals(s(p.get("ProcedureNo")));
            if (exists) continue;
            Map<String, Object> c = copy(p);
            c.remove("ID");
            c.put("StyleID", target);
            r.db.add("procedures", c);
            n++;
        }
        return ok("Msg", "复制成功" + n + "道工序");
    }

    /** 不分货工序 sheet: orders (OrderInfo) and their irregular-procedure rows with 5 worker slots. */
    static Object notFresh(Req r) {
        Set<String> oids = new LinkedHashSet<>();
        if (r.has("oid")) oids.add(r.s("oid"));
        if (r.has("packingid")) for (String pk : r.s("packingid").split("[,.]")) oids.add(s(field(bundle(r, pk), "CuttingID")));
        if (r.has("stylecateid")) for (Map<String, Object> o : r.db.all("orders", "StyleCategoryID", r.s("stylecateid"))) oids.add(s(o.get("ID")));
        List<Map<String, Object>> info = new ArrayList<>(), rows = new ArrayList<>();
        for (String oid : oids) {
            Map<String, Object> o = r.db.get("orders", oid);
            double zjs = 0;
            for (Map<String, Object> b : r.db.all("bundles", "CuttingID", oid)) zjs += d(b.get("Quantity"));
            if (o != null) info.add(row("ID", o.get("ID"), "OrderNo", s(o.get("OrderNo")), "ZJS", num(zjs),
                    "CategoryName", nameOf(r, "styles", o.get("StyleCategoryID")), "StyleID", s(o.get("ID"))));
        }
        String me = s(field(r.me(), "EmployeeNo")), who = Modules.name(r);
        for (Map<String, Object> x : r.db.t("notfresh")) {
            if (!oids.contains(s(x.get("StyleID"))) && !r.s("stylecateid").equals(s(x.get("StyleID")))) continue;
            if (r.has("procedurename") && !r.s("procedurename").equals(s(x.get("GXName")))) continue;
            Map<String, Object> c = copy(x);
            c.putIfAbsent("GXID", c.get("ID"));
            c.put("isMe", who.equals(s(x.get("caozuoyuan"))));
            for (int i = 1; i <= 5; i++) {
                for (String k : new String[]{"ID", "YGID", "YGGH", "ShuLiang", "ShiJian", "Workid"}) c.putIfAbsent(k + i, "");
                c.put("canEdit" + i, s(c.get("YGGH" + i)).isEmpty() || s(c.get("YGGH" + i)).equals(me));
            }
            rows.add(c);
        }
        if (info.isEmpty() && rows.isEmpty()) return fail(EMPTY);
        return ok("OrderInfo", info, "OrderNotFresInfo", rows);
    }

    // ---- wages -------------------------------------------------------------------------------------------

    /** Wage lines of GetEmployeeWages(LH): PG = phone, work number or name; date and text filters. */
    static List<Map<String, Object>> wageQuery(Req r, boolean all) {
        String pg = r.s("PG");
        String from = r.s("StartDay"), to = r.s("EndDay"), prefix = "";
        if (!all && from.isEmpty() && to.isEmpty() && r.has("year") && r.has("month")) {
            prefix = day(r.s("year") + "-" + r.s("month")).substring(0, 7);
            if (r.has("day")) prefix = day(prefix + "-" + r.s("day"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : wageLines(r)) {
            if (!pg.isEmpty() && !pg.equals(s(l.get("phone"))) && !pg.equals(s(l.get("GongHao"))) && !pg.equals(s(l.get("name")))) continue;
            if (!all && !inRange(l.get("day"), from, to)) continue;
            if (!s(l.get("day")).startsWith(prefix)) continue;
            if (!s(l.get("danming")).contains(r.s("danming")) || !s(l.get("kuan")).contains(r.s("kuan"))
                    || !s(l.get("gongxuming")).contains(r.s("gongxuming"))) continue;
            if (r.has("gonghao") && !r.s("gonghao").equals(s(l.get("GongHao")))) continue;
            if (r.has("chima") && !r.s("chima").equals(s(l.get("chima"))) || r.has("yanse") && !r.s("yanse").equals(s(l.get("yanse")))) continue;
            out.add(l);
        }
        return out;
    }

    /** 覆盖: the work of a style in a period takes the procedures' current prices. */
    static Object repriceStyle(Req r) {
        int n = 0;
        for (Map<String, Object> w : r.db.t("work")) {
            Map<String, Object> o = r.db.get("orders", w.get("CuttingID"));
            if (!r.s("stylecategoryid").equals(s(field(o, "StyleCategoryID"))) || !inRange(w.get("Date"), r.s("stime"), r.s("etime"))) continue;
            w.put("danjia", num(price(r.db.get("procedures", w.get("ProcedureID")), employee(r, w.get("GongHao")))));
            n++;
        }
        for (Map<String, Object> f : r.db.t("splits")) {
            Map<String, Object> o = r.db.get("orders", f.get("CuttingID"));
            if (r.s("stylecategoryid").equals(s(field(o, "StyleCategoryID"))) && inRange(f.get("SJ"), r.s("stime"), r.s("etime")))
                f.put("danjia", num(price(r.db.get("procedures", f.get("ProcedureID")), employee(r, f.get("GongHao")))));
        }
        return ok("Msg", "覆盖成功，共" + n + "条");
    }

    /** Other wages (qitagongzi1..10) per work number in a period. */
    static Map<String, double[]> otherWages(Req r, String from, String to) {
        Map<String, double[]> m = new LinkedHashMap<>();
        for (Map<String, Object> o : view(r, "vother"))
            if (inRange(o.get("date"), from, to)) {
                double[] v = m.computeIfAbsent(s(o.get("GongHao")), k -> new double[10]);
                for (int i = 0; i < 10; i++) v[i] += d(o.get("qitagongzi" + (i + 1)));
            }
        return m;
    }

    static Object wageSummary(Req r) {
        Map<String, Map<String, Object>> by = new LinkedHashMap<>();
        for (Map<String, Object> l : wageLines(r)) {
            if (!inRange(l.get("day"), r.s("Stime"), r.s("Etime")) || r.has("GH") && !s(l.get("GongHao")).startsWith(r.s("GH"))) continue;
            Map<String, Object> x = by.computeIfAbsent(s(l.get("GongHao")), k -> row("GongHao", k, "Name", l.get("name"), "JJGZ", 0L, "SSGZ", 0L));
            x.put("JJGZ", num(d(x.get("JJGZ")) + d(l.get("jinE"))));
        }
        Map<String, double[]> other = otherWages(r, r.s("Stime"), r.s("Etime"));
        for (Map.Entry<String, double[]> e : other.entrySet())
            if (!r.has("GH") || e.getKey().startsWith(r.s("GH")))
                by.computeIfAbsent(e.getKey(), k -> row("GongHao", k, "Name", s(field(employee(r, k), "Name")), "JJGZ", 0L, "SSGZ", 0L));
        for (Map<String, Object> x : by.values()) {
            double o = 0;
            for (double v : other.getOrDefault(s(x.get("GongHao")), new double[10])) o += v;
            x.put("SSGZ", num(d(x.get("JJGZ")) + o));
        }
        List<Map<String, Object>> l = new ArrayList<>(by.values());
        l.sort((x, y) -> Modules.cmp(x.get("GongHao"), y.get("GongHao")));
        return list(r, "List", page(r.a, l), false, null);
    }

    /** 查工资: per employee, piece wages and quantity plus other wages, StartDay..EndDay. */
    static Object payroll(Req r) {
        String from = r.s("StartDay"), to = r.s("EndDay"), gh = r.s("gonghao");
        Map<String, Map<String, Object>> by = new LinkedHashMap<>();
        for (Map<String, Object> l : wageLines(r)) {
            if (!inRange(l.get("day"), from, to) || !s(l.get("GongHao")).startsWith(gh)) continue;
            Map<String, Object> x = by.computeIfAbsent(s(l.get("GongHao")), k -> payRow(r, k));
            x.put("Wages", num(d(x.get("Wages")) + d(l.get("jinE"))));
            x.put("Quantity", num(d(x.get("Quantity")) + d(l.get("Quantity"))));
        }
        for (Map.Entry<String, double[]> e : otherWages(r, from, to).entrySet()) {
            if (!e.getKey().startsWith(gh)) continue;
            Map<String, Object> x = by.computeIfAbsent(e.getKey(), k -> payRow(r, k));
            for (int i = 0; i < 10; i++) x.put("qitagongzi" + (i + 1), num(e.getValue()[i]));
        }
        List<Map<String, Object>> l = new ArrayList<>(by.values());
        l.sort((x, y) -> Modules.cmp(x.get("gonghao"), y.get("gonghao")));
        return list(r, "Rows", l, false, null);
    }

    static Map<String, Object> payRow(Req r, String gh) {
        Map<String, Object> e = employee(r, gh);
        Map<String, Object> x = row("gonghao", gh, "name", s(field(e, "Name")), "phone", s(field(e, "TelephoneNo")),
                "EmployeeID", s(field(e, "ID")), "Wages", 0L, "Quantity", 0L, "remark", s(field(e, "remark")),
                "yinhang", s(field(e, "yinhang")), "yinhangkahao", s(field(e, "yinhangkahao")));
        for (int i = 1; i <= 10; i++) x.put("qitagongzi" + i, 0L);
        return x;
    }

    /** 31-day wage table: per employee per day (riqi), wages, pieces and bundle count. */
    static Object dailySheet(Req r) {
        String month = day(r.s("month"));
        String prefix = month.isEmpty() ? today().substring(0, 7) : month.substring(0, 7);
        if (r.has("day") && r.s("day").matches("\\d{1,2}")) prefix = String.format("%s-%02d", prefix, Integer.parseInt(r.s("day")));
        Map<String, Map<String, Object>> by = new LinkedHashMap<>();
        for (Map<String, Object> l : wageLines(r)) {
            if (!s(l.get("day")).startsWith(prefix) || r.has("employeeNO") && !r.s("employeeNO").equals(s(l.get("GongHao")))) continue;
            Map<String, Object> x = by.computeIfAbsent(s(l.get("GongHao")) + "|" + s(l.get("day")), k -> row("gonghao", l.get("GongHao"),
                    "name", l.get("name"), "phone", l.get("phone"), "riqi", l.get("day"), "Wages", 0L, "quantity", 0L, "RsCount", 0L, "remark", ""));
            x.put("Wages", num(d(x.get("Wages")) + d(l.get("jinE"))));
            x.put("quantity", num(d(x.get("quantity")) + d(l.get("Quantity"))));
            x.put("RsCount", (long) d(x.get("RsCount")) + 1);
        }
        List<Map<String, Object>> l = new ArrayList<>(by.values());
        l.sort((x, y) -> Modules.cmp(x.get("riqi"), y.get("riqi")));
        // a month (or day) without work is an empty table, not an error: the screen then clears it
        return list(r, "List", l, true, null);
    }
}
