package erpserver;

/*
 * Replacement for the factory's ERP server and the vendor account server, written for this
 * project's tests and runs (not the real servers). This file: the modules that compute something
 * on the trade side - finished-goods stock and store sales, receivables, materials, billing notes
 * (开单) with their payments and statistics, boxes, meals, uploaded files.
 *
 * Stock of a style/colour/size: finished (CP) = stored bundles (IsStore, or orders of type 2 入库)
 * less what the sales notes took; semi-finished (BCP) = bundles not stored yet. A billing note (gnotes,
 * its lines gnotelines and their sizes gnotesizes) moves G-material stock out (Ruku 0) or in (Ruku 1);
 * what a customer owes is the notes not settled in cash less the payments (gpayments) on that side.
 */

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static erpserver.ErpServer.fail;
import static erpserver.ErpServer.ok;
import static erpserver.Modules.CODE;
import static erpserver.Modules.EMPTY;
import static erpserver.Modules.group;
import static erpserver.Modules.list;
import static erpserver.Store.*;
import static erpserver.Work.field;
import static erpserver.Work.inRange;
import static erpserver.Work.nameOf;

final class Trade {
    private Trade() {
    }

    static void register() {
        // finished goods, store sales
        CODE.put("AddYaoHuoDan", Trade::addSale);
        CODE.put("AddYaoHuoDansao", Trade::addScannedSale);
        CODE.put("Delyaohuodan3", r -> {
            String no = r.s("chukudanNO");
            int n = r.db.remove("salenotes", x -> no.equals(s(x.get("DanHao"))));
            r.db.remove("salelines", x -> no.equals(s(x.get("DanHao"))));
            return n == 0 ? fail("没有找到这张出库单") : ok("Msg", "删除成功");
        });
        CODE.put("GetChuKuDetail", r -> {
            Map<String, Object> n = r.db.find("salenotes", "DanHao", r.s("BH"));
            if (n == null) return fail(EMPTY);
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : view(r, "vsalelines"))
                if (r.s("BH").equals(s(x.get("chukudanNO"))))
                    l.add(row("SC", x.get("CategoryName"), "SD", x.get("colorname"), "BH", x.get("chukudanNO"), "SL", x.get("quantity"),
                            "DJ", x.get("Price"), "XiangXi", x.get("XiangXi"), "CID", x.get("StyleCateID"), "colorId", x.get("ColorID")));
            return list(r, "ChuKuDetail", l, false, null, "ChuKuTime", s(n.get("ShiJian")));
        });
        CODE.put("Getyaohuodandetail", r -> {
            Map<String, Object> l = r.db.get("salelines", r.s("yaohuodan3id"));
            if (l == null) return fail(EMPTY);
            return ok("SizeData", sizes(r, l));
        });
        CODE.put("Getdianmingquantity", Trade::storeReport);
        CODE.put("GetStyleCount", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            double cp = 0, bcp = 0;
            for (Map<String, Object> x : group(stock(r, ""), List.of("StyleCategoryID", "CategoryName"), List.of("CP", "BCP", "count"), null)) {
                l.add(row("ID", x.get("StyleCategoryID"), "CategoryName", x.get("CategoryName"), "CP", x.get("CP"), "BCP", x.get("BCP"),
                        "count", x.get("count")));
                cp += d(x.get("CP"));
                bcp += d(x.get("BCP"));
            }
            // The screens keep a "总数" (total) row on top of the styles.
            if (!l.isEmpty()) l.add(0, row("ID", "", "CategoryName", "总数", "CP", num(cp), "BCP", num(bcp), "count", num(cp + bcp)));
            return list(r, "StyleCount", l, false, null);
        });
        CODE.put("GetStyleCount2", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : group(stock(r, ""), List.of("StyleCategoryID", "CategoryName"), List.of("BCP", "BCPn"), null))
                if (d(x.get("BCP")) != 0) l.add(row("stylecategoryid", x.get("StyleCategoryID"), "stylecategoryname", x.get("CategoryName"),
                        "BCP", x.get("BCP"), "count", x.get("BCPn")));
            return list(r, "BanChengPin", l, false, null);
        });
        CODE.put("GetStyleCountByid", r -> {
            List<Map<String, Object>> cp = new ArrayList<>(), bcp = new ArrayList<>();
            for (Map<String, Object> x : stock(r, r.s("sid"))) {
                Map<String, Object> inv = r.db.get("inventory", x.get("inventoryid"));
                Map<String, Object> c = row("inventoryid", x.get("inventoryid"), "yanseid", x.get("ColorID"), "yanse", x.get("ColorName"),
                        "chimaid", x.get("SizeID"), "chima", x.get("SizeName"), "CP", x.get("CP"), "BCP", x.get("BCP"), "count", x.get("count"),
                        "huojianhao", s(field(inv, "huojianhao")), "UnitPrice", s(field(inv, "UnitPrice")), "remark1", s(field(inv, "remark1")),
                        "remark2", s(field(inv, "remark2")), "remark3", s(field(inv, "remark3")));
                cp.add(c);
                Map<String, Object> b = copy(c);
                b.put("count", num(d(x.get("BCPn"))));
                if (d(x.get("BCP")) != 0) bcp.add(b);
            }
            if (cp.isEmpty()) return fail(EMPTY);
            return ok("ChengPin", cp, "BanChengPin", bcp);
        });
        CODE.put("GetHuiKuanList", Trade::receivables);
        // materials
        CODE.put("GetMsOrderChuRuku", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : view(r, "vmaterialorders"))
                if (r.s("MaterialId").equals(s(x.get("MaterialID")))) l.add(row("OrderNo", x.get("OrderNo"), "CategoryName", x.get("CategoryName"),
                        "shifashuliang", x.get("shifashuliang"), "shengyushuliang", x.get("shengyushuliang"),
                        "shigoushuliang", s(x.get("shigoushuliang")), "weiruku", s(x.get("weiruku"))));
            return list(r, "Data", l, false, null);
        });
        // billing notes, payments
        CODE.put("AddGYaoHuoDan", Trade::addNote);
        CODE.put("GetGYaoHuoDan3", r -> {
            Map<String, Object> n = r.db.find("gnotes", "chuhuodanNO", r.s("chuhuodanNO"));
            if (n == null) return fail(EMPTY);
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> l : r.db.all("gnotelines", "chuhuodanNO", n.get("chuhuodanNO"))) lines.add(copy(l));
            Map<String, Object> h = copy(n), prev = null, pay = r.db.find("gpayments", "DanHao", n.get("chuhuodanNO"));
            // the customer's note before this one on the same side (上欠单号) and what was owed before this note (上欠) and after it (下欠)
            double before = 0;
            for (Map<String, Object> x : r.db.all("gnotes", "GCustomerid", n.get("GCustomerid"))) {
                if (!s(x.get("Ruku")).equals(s(n.get("Ruku"))) || d(x.get("ID")) >= d(n.get("ID"))) continue;
                prev = x;
                if (!"1".equals(s(x.get("xianjie")))) before += d(x.get("BCjinE"));
            }
            for (Map<String, Object> p : r.db.all("gpayments", "customerID", n.get("GCustomerid")))
                if (s(p.get("isru")).equals(s(n.get("Ruku"))) && p != pay && s(p.get("jizhangshijian")).compareTo(s(n.get("time"))) <= 0) before -= d(p.get("bencijine"));
            h.putAll(row("Address", s(n.get("GCustomeraddress")), "BC_wuliaojinE", s(n.get("BCjinE")), "scidanhao", s(field(prev, "chuhuodanNO")),
                    "scidanhaotime", s(field(prev, "time")), "scidanhaozongqian", s(num(before)), "BC_huikuan_jinE", s(field(pay, "bencijine")),
                    "BC_huikuan_Remark", s(field(pay, "remark")), "yuE", s(num(before + ("1".equals(s(n.get("xianjie"))) ? 0 : d(n.get("BCjinE")))
                            - d(field(pay, "bencijine"))))));
            h.put("YhList", lines);
            return ok("ChList", List.of(h), "YhList", lines);
        });
        CODE.put("DelGchuhuodanremark", r -> {
            Map<String, Object> n = r.db.find("gnotes", "chuhuodanNO", r.s("chuhuodanNO"));
            if (n == null) return fail("没有找到这张单");
            for (Map<String, Object> l : r.db.all("gnotelines", "chuhuodanNO", n.get("chuhuodanNO"))) stockMove(r, l, !"1".equals(s(n.get("Ruku"))));
            String no = s(n.get("chuhuodanNO"));
            r.db.remove("gnotes", x -> no.equals(s(x.get("chuhuodanNO"))));
            r.db.remove("gnotelines", x -> no.equals(s(x.get("chuhuodanNO"))));
            r.db.remove("gnotesizes", x -> no.equals(s(x.get("chuhuodanNO"))));
            return ok("Msg", "删除成功");
        });
        CODE.put("EditChRemark", r -> {
            String[] p = r.s("daiqiandan").split(":");
            Map<String, Object> n = r.db.find("gnotes", "chuhuodanNO", p[p.length - 1]);
            if (n == null) return fail("没有找到这张单");
            n.put("tuisongtime", now());
            n.put("remark2", r.s("daiqiandan"));
            if ("0".equals(s(n.get("Status")))) n.put("Status", "99");
            return ok("Msg", "推送成功");
        });
        CODE.put("GetGChuKuList", Trade::noteList);
        // customers (Ru 0, also when the app leaves Ru out) and suppliers (Ru 1); ID "0" or none is a new one
        CODE.put("AddGCustomer", r -> {
            int n = 0;
            for (Map<String, Object> c : r.items("params")) {
                Map<String, Object> old = "0".equals(s(c.get("ID"))) ? null : r.db.get("gcustomers", c.get("ID"));
                if (old != null) old.putAll(c);
                else {
                    c.remove("ID");
                    c.putIfAbsent("Ru", "0");
                    r.db.add("gcustomers", c);
                }
                n++;
            }
            return n == 0 ? fail("没有要保存的数据") : ok("Msg", "保存成功");
        });
        CODE.put("GetGCustomer", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : r.db.t("gcustomers"))
                if ((!r.has("ru") || r.s("ru").equals(s(c.get("Ru")).isEmpty() ? "0" : s(c.get("Ru"))))
                        && (partnerPhone(r).isEmpty() || partnerPhone(r).equals(s(c.get("TelephoneNo"))))) l.add(copy(c));   // a partner factory: itself
            return list(r, "List", l, false, null);
        });
        CODE.put("AddGShifousaoma", r -> {
            int n = 0;
            for (String no : r.s("chuhuodanNO").split(",")) {
                Map<String, Object> x = r.db.find("gnotes", "chuhuodanNO", no.trim());
                if (x == null) continue;
                x.put("shifousaoma", r.s("sfsm"));
                x.put("saomatime", now());
                if ("1".equals(r.s("sfsm"))) x.put("Status", "1");
                n++;
            }
            return n == 0 ? fail("没有找到这张单") : ok("Msg", "保存成功");
        });
        // the vendor signing server confirms the pushed copies (daiqiandan "ip:name:no") of the notes it is given:
        // signed, they leave the lists of notes waiting to be signed
        CODE.put("EditDaiqiandan", r -> {
            if (!r.has("chuhuodanNO")) return fail("没有要确认的单");
            List<String> nos = List.of(r.s("chuhuodanNO").split("\\s*,\\s*"));
            for (Map<String, Object> x : r.db.t("partners")) {
                List<String> left = new ArrayList<>();
                for (String e : entries(x.get("daiqiandan"))) if (!nos.contains(e) && !nos.contains(e.substring(e.lastIndexOf(':') + 1))) left.add(e);
                x.put("daiqiandan", String.join("*", left));
            }
            return ok("Msg", "确认成功");
        });
        CODE.put("AddGgongchang", Trade::partnerAdd);
        CODE.put("GetGgongchang", Trade::partnerList);
        // what is left of the caller's notes to sign once it deleted some
        CODE.put("DeleteDaiqiandan", r -> {
            partner(r, r.phone()).put("daiqiandan", r.s("daiqiandan"));
            return ok("Msg", "删除成功");
        });
        // a repayment: to a supplier (Ru 1) it is on the payable side, from a customer on the receivable one
        CODE.put("AddMqHk", r -> payment(r, "1".equals(s(field(r.db.find("gcustomers", "TelephoneNo", r.s("customerphone")), "Ru"))) ? "1" : "0"));
        CODE.put("AddMgysfukuan", r -> payment(r, "1"));
        // a customer's repayment, sent by its own app (我的供应商: it reaches this factory as its supplier)
        CODE.put("AddGcustomerhuikuan", r -> payment(r, "0"));
        CODE.put("GetGcustomerqiankuan", r -> {
            List<Map<String, Object>> l = balances(r, r.has("isru") ? r.s("isru") : "0", r.s("GcustomerID"));
            l.removeIf(b -> !partnerPhone(r).isEmpty() && !partnerPhone(r).equals(s(b.get("customerphone"))));
            // 我的应收款: the accounts whose last repayment was booked in its dates; one never repaid is open whatever the dates
            l.removeIf(b -> !s(b.get("jizhangshijian")).isEmpty() && !inRange(b.get("jizhangshijian"), r.s("stime"), r.s("etime")));
            return l.isEmpty() ? fail(EMPTY) : ok("HKList", l, "List", l, "RsCount", l.size());
        });
        CODE.put("GetGysFuKuan", r -> list(r, "List", balances(r, "1", ""), false, null));
        // payments per customer on one side (ru) in the date range: confirmed ones (status or sfqueren 1) or open ones (0)
        CODE.put("GetHkCount", r -> {
            String side = r.has("ru") ? r.s("ru") : "0", conf = r.any("sfqueren", "status");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> b : balances(r, side, "")) {
                if (!partnerPhone(r).isEmpty() && !partnerPhone(r).equals(s(b.get("customerphone")))) continue;
                double n = 0, amount = 0;
                for (Map<String, Object> p : payments(r, side, conf))
                    if (s(b.get("ID")).equals(s(p.get("customerID")))) {
                        n++;
                        amount += d(p.get("bencijine"));
                    }
                b.put("HkCount", (long) n);
                b.put("HkJine", num(amount));
                b.put("RsCount", (long) n);   // 收款总 (ErpShouKuanZongActivity) reads the count and sum under these names
                b.put("BCjinE", num(amount));
                if (n > 0) l.add(b);
            }
            return list(r, "List", l, false, null);
        });
        CODE.put("GetGcustomerhuikuan", Trade::paymentList);
        CODE.put("GetYhCountList", Trade::noteStats);
        CODE.put("GetYhDetailCountList", Trade::noteSizeStats);
        CODE.put("GetGMaterialsize", Trade::materialSizes);
        CODE.put("UpLoadFileRemark", Trade::upload);
        // boxes
        CODE.put("AddMaterialDetial", Trade::addBox);
        CODE.put("AddBoxCkMaterial", Trade::boxOut);
        CODE.put("GetMaterialDetial", Trade::boxList);
        CODE.put("GetBoxCount", r -> {
            Map<String, Object> m = row();
            for (int t = 1; t <= 7; t++) m.put("Box" + t + "Count", 0L);
            m.put("BoxCk6Count", 0L);
            for (Map<String, Object> b : r.db.t("boxes")) {
                String k = "3".equals(s(b.get("Status"))) ? ("6".equals(s(b.get("BoxType"))) ? "BoxCk6Count" : null) : "Box" + s(b.get("BoxType")) + "Count";
                if (k != null && m.containsKey(k)) m.put(k, (long) d(m.get(k)) + 1);
            }
            return ok("List", List.of(m));
        });
        CODE.put("GetBoxTotal", r -> boxTotals(r, false));
        CODE.put("GetBoxCrkTotal", r -> boxTotals(r, true));
        // meals
        CODE.put("GetDCInfo", r -> {
            String month = day(r.s("year") + "-" + r.s("month"));
            List<Map<String, Object>> mine = new ArrayList<>(), cf = new ArrayList<>();
            for (Map<String, Object> m : r.db.all("meals", "YG_Phone", r.phone()))
                if (!month.isEmpty() && day(m.get("Date")).startsWith(month.substring(0, 7))) mine.add(copy(m));
            // The meal classes are A1-A4 (A = the set meal, 1-4 = breakfast to late-night), as the booking cells show them.
            for (Map<String, Object> st : r.db.t("mealsettings")) cf.add(row("ID", st.get("ID"), "lei", "A" + s(st.get("DC_type")), "wages", s(st.get("DC_CanFei"))));
            return ok("List", mine, "SetList", rows(r, "mealsettings"), "CfList", cf);
        });
        CODE.put("GetDCInfoList2", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : r.db.t("meals")) {
                if (r.has("Date") && !day(r.s("Date")).equals(day(m.get("Date")))) continue;
                Map<String, Object> x = copy(m), e = r.db.find("employees", "TelephoneNo", m.get("YG_Phone"));
                x.put("Name", first(e, "Name").isEmpty() ? s(m.get("Name")) : s(e.get("Name")));
                x.put("EmployeeNo", s(field(e, "EmployeeNo")));
                x.put("yinhang", s(field(e, "yinhang")));
                x.put("remark1", s(field(e, "remark")));
                x.put("yue", "");
                x.put("LcDate", s(m.get("LCDate")));
                x.putIfAbsent("Remark", "");
                l.add(x);
            }
            return ok("List", l, "SetList", rows(r, "mealsettings"), "RsCount", l.size());
        });
        CODE.put("GetDcInfoTJFL", r -> {
            String dayArg = day(r.s("year") + "-" + r.s("month") + "-" + (r.has("day") ? r.s("day") : "1"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : r.db.t("meals"))
                if (r.has("day") ? dayArg.equals(day(m.get("Date"))) : day(m.get("Date")).startsWith(dayArg.isEmpty() ? "" : dayArg.substring(0, 7)))
                    l.add(m);
            List<Map<String, Object>> g = group(l, List.of("DC_type", "DC_lei"), List.of(), "DCS");
            for (Map<String, Object> x : g) x.put("CanLei", s(x.get("DC_lei")).isEmpty() ? s(x.get("DC_type")) : s(x.get("DC_lei")));
            return list(r, "DCinfoTJ", g, false, null);
        });
        CODE.put("SaveDCInfo", Trade::saveMeals);
        CODE.put("GetDCTJByType", r -> {
            String month = day(r.s("year") + "-" + r.s("month")), dayArg = r.has("day") ? day(r.s("year") + "-" + r.s("month") + "-" + r.s("day")) : "";
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : r.db.t("meals")) {
                String dv = day(m.get("Date"));
                if (month.isEmpty() || !dv.startsWith(month.substring(0, 7)) || !dayArg.isEmpty() && !dayArg.equals(dv)) continue;
                if (!"5".equals(r.s("type")) && r.has("type") && !r.s("type").equals(s(m.get("DC_type")))) continue;
                Map<String, Object> e = r.db.find("employees", "TelephoneNo", m.get("YG_Phone"));
                if (r.has("gonghao") && !r.s("gonghao").equals(s(field(e, "EmployeeNo")))) continue;
                l.add(row("YG_Phone", s(m.get("YG_Phone")), "Name", e == null ? s(m.get("Name")) : s(e.get("Name")),
                        "EmployeeNo", s(field(e, "EmployeeNo")), "Wages", num(d(m.get("DcWage")))));
            }
            return list(r, "List", group(l, List.of("YG_Phone", "Name", "EmployeeNo"), List.of("Wages"), "RsCount"), false, null);
        });
        CODE.put("SaveLCInfo", r -> {
            Map<String, Object> hit = null;
            for (Map<String, Object> m : r.db.all("meals", "YG_Phone", r.phone()))
                if (today().equals(day(m.get("Date"))) && s(m.get("LCDate")).isEmpty() && (hit == null || inWindow(r, m))) hit = m;
            if (hit == null) return fail("今天没有订餐或已领餐");
            hit.put("LCDate", now());
            return ok("Msg", "领餐成功");
        });
    }

    static List<Map<String, Object>> rows(Req r, String table) {
        return Modules.rows(r, table);
    }

    /** Views this file provides; null for other names. */
    static List<Map<String, Object>> view(Req r, String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        switch (name) {
            case "vsalelines": {
                int i = 1;
                for (Map<String, Object> l : r.db.t("salelines")) {
                    Map<String, Object> x = copy(l), n = r.db.find("salenotes", "DanHao", l.get("DanHao"));
                    StringBuilder detail = new StringBuilder();
                    for (Map<String, Object> sz : sizes(r, l)) detail.append(s(sz.get("Sizename"))).append("×").append(s(sz.get("Quantity"))).append(" ");
                    x.putAll(row("CategoryName", nameOf(r, "styles", l.get("StyleCateID")), "colorname", nameOf(r, "colors", l.get("ColorID")),
                            "CustomerName", s(field(n, "KeHuMing")), "chukudanNO", s(l.get("DanHao")), "yaohuodan3id", l.get("ID"),
                            "Created", s(field(n, "ShiJian")), "dianming", s(field(n, "dianming")), "quantity", l.get("Quantity"),
                            "remark", s(field(n, "BeiZhu")), "rownumber", i++, "XiangXi", detail.toString().trim(),
                            "KeHuID", s(field(n, "KeHuID"))));
                    x.remove("SizeData");
                    out.add(x);
                }
                return out;
            }
            case "vreceipts": {
                for (Map<String, Object> x : r.db.t("receipts")) {
                    Map<String, Object> c = copy(x);
                    c.put("KeHuM", nameOf(r, "storecustomers", x.get("KHID")));
                    double owed = 0;
                    for (Map<String, Object> n : r.db.all("salenotes", "KeHuID", x.get("KHID"))) owed += d(n.get("JinE"));
                    for (Map<String, Object> p : r.db.all("receipts", "KHID", x.get("KHID")))
                        if (d(p.get("ID")) <= d(x.get("ID"))) owed -= d(p.get("HKJE"));
                    c.put("HQKJE", num(owed));
                    out.add(c);
                }
                return out;
            }
            case "vmaterials": {
                for (Map<String, Object> m : r.db.t("materials")) {
                    Map<String, Object> c = copy(m);
                    double q = d(m.get("Quantity"));
                    for (Map<String, Object> mv : r.db.all("materialmoves", "MaterialID", m.get("ID")))
                        q += "1".equals(s(mv.get("Ruku"))) ? Math.abs(d(mv.get("Quantity"))) : -Math.abs(d(mv.get("Quantity")));
                    c.put("Quantity", num(q));
                    out.add(c);
                }
                return out;
            }
            case "vmaterialorders": {
                for (Map<String, Object> m : r.db.t("materialorders")) {
                    Map<String, Object> c = copy(m), o = r.db.get("orders", m.get("orderid"));
                    double issued = 0;
                    for (Map<String, Object> mv : r.db.all("materialmoves", "MaterialID", m.get("MaterialID")))
                        if (s(mv.get("orderid")).equals(s(m.get("orderid"))) && !"1".equals(s(mv.get("Ruku")))) issued += Math.abs(d(mv.get("Quantity")));
                    c.put("OrderNo", s(field(o, "OrderNo")));
                    c.put("CategoryName", nameOf(r, "styles", field(o, "StyleCategoryID")));
                    c.put("shifashuliang", num(issued));
                    c.put("shengyushuliang", num(d(m.get("shigoushuliang")) - issued));
                    c.putIfAbsent("Quantity", d(m.get("shigoushuliang")));
                    out.add(c);
                }
                return out;
            }
            case "vboxes": {
                for (Map<String, Object> b : r.db.t("boxes"))
                    out.add(row("ID", b.get("ID"), "ID99", b.get("ID"), "gcid99", "", "xiangno99", s(b.get("BoxNo")), "starttime99", s(b.get("Rukutime")),
                            "Rukutime", s(b.get("Rukutime")), "endtime", s(b.get("Chukutime")), "gonghao99", s(b.get("Phone")),
                            "stylecategoryNAME99", s(b.get("Name")), "gongxuming99", "", "sizename99", "", "colorname99", "", "shifousizecolor99", 0L,
                            "quantity", s(b.get("Quantity")), "quantitydetail", s(b.get("Remark")), "adress", s(b.get("Mujiahao")),
                            "chuohuodetail", s(b.get("ChukuNo")), "chuhuoren299", s(b.get("chukuphone")), "shifouchuku", s(b.get("Status")),
                            "remark", s(b.get("Remark2"))));
                return out;
            }
            case "vmachines": {
                for (Map<String, Object> m : r.db.t("machines")) {
                    Map<String, Object> c = copy(m);
                    c.putAll(row("Remark0GongYi", s(m.get("RemarkGongYi")), "Remark1jiqiname", s(m.get("Remark1")), "Remark2zhenshu", s(m.get("Remark2")),
                            "Remark3beizhu", s(m.get("Remark3")), "sizeID", s(m.get("SizeId")), "sizeName", nameOf(r, "sizes", m.get("SizeId")),
                            "sizeID2", "", "sizeID3", "", "RemarkYiZhi", "", "ColorID2", "", "ColorID3", ""));
                    // the loom table's 数量: the pieces of the machine's order (text, as the screen reads it)
                    double q = 0;
                    for (Map<String, Object> b : r.db.all("bundles", "CuttingID", m.get("OrderID"))) q += d(b.get("Quantity"));
                    c.putIfAbsent("quantity", q == 0 ? "" : s(num(q)));
                    out.add(c);
                }
                return out;
            }
            default:
                return null;
        }
    }

    // ---- finished goods and store sales -------------------------------------------------------------

    static String nextNo(Req r, String prefix, String table, String field) {
        String base = prefix + today().replace("-", "");
        int n = 1;
        while (r.db.find(table, field, base + String.format("%03d", n)) != null) n++;
        return base + String.format("%03d", n);
    }

    /** Sizes of a sales line: its SizeData, else its own size and quantity. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> sizes(Req r, Map<String, Object> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (l.get("SizeData") instanceof List)
            for (Object o : (List<Object>) l.get("SizeData")) if (o instanceof Map) out.add(copy((Map<String, Object>) o));
        for (Map<String, Object> sz : out) sz.putIfAbsent("Sizename", nameOf(r, "sizes", sz.get("SizeID")));
        if (out.isEmpty()) out.add(row("ID", l.get("ID"), "SizeID", s(l.get("SizeID")), "Sizename", nameOf(r, "sizes", l.get("SizeID")),
                "Quantity", l.get("Quantity"), "YaoHuoID", l.get("ID")));
        return out;
    }

    static Object addSale(Req r) {
        List<Map<String, Object>> items = r.items("params");
        if (items.isEmpty()) return fail("没有要保存的数据");
        String cust = first(items.get(0), "Customer");
        Map<String, Object> c = r.db.get("storecustomers", cust);
        if (c == null) c = r.db.find("storecustomers", "Name", cust);
        String no = nextNo(r, "CK", "salenotes", "DanHao");
        double qty = 0, amount = 0;
        for (Map<String, Object> it : items) {
            double q = d(it.get("Quantity"));
            if (q == 0) for (Map<String, Object> sz : sizes(r, it)) q += d(sz.get("Quantity"));
            Map<String, Object> l = copy(it);
            l.remove("ID");
            l.put("DanHao", no);
            l.put("Quantity", num(q));
            l.put("jinE", num(q * d(it.get("Price"))));
            r.db.add("salelines", l);
            qty += q;
            amount += q * d(it.get("Price"));
        }
        r.db.add("salenotes", row("DanHao", no, "dianming", r.s("dianming"), "KeHuID", s(field(c, "ID")),
                "KeHuMing", c == null ? cust : s(c.get("Name")), "ShuLiang", num(qty), "JinE", num(amount),
                "ShiJian", now(), "BeiZhu", r.s("quantityremark"), "xianjie", r.s("xianjie"), "isPrint", r.has("print") ? 1L : 0L,
                "phone", r.phone()));
        return ok("Msg", "保存成功", "DanHao", no, "ChukuLis", List.of(noteAccount(r, no)));
    }

    /** What the delivery note prints under its lines: the customer's debt after the last receipt (回款), the sales since, the total. */
    static Map<String, Object> noteAccount(Req r, String no) {
        Map<String, Object> n = r.db.find("salenotes", "DanHao", no);
        String kid = s(n.get("KeHuID")), paidAt = "";
        double paid = 0, before = 0, after = 0;
        long times = 0;
        for (Map<String, Object> p : r.db.all("receipts", "KHID", kid)) {
            paid += d(p.get("HKJE"));
            if (s(p.get("JZSJ")).compareTo(paidAt) > 0) paidAt = s(p.get("JZSJ"));
        }
        for (Map<String, Object> x : kid.isEmpty() ? List.of(n) : r.db.all("salenotes", "KeHuID", kid)) {
            if (s(x.get("ShiJian")).compareTo(paidAt) < 0) before += d(x.get("JinE"));
            else {
                after += d(x.get("JinE"));
                times++;
            }
        }
        return row("chuhuodanNO", no, "CkTime", s(n.get("ShiJian")), "QKjinE", num(before + after - paid), "huikuanjine", num(before - paid),
                "huikuanjinetime", paidAt, "yaohuocishu", String.valueOf(times), "yaohuojine", num(after),
                "zongqiankuanjine", num(before + after - paid));
    }

    static Object addScannedSale(Req r) {
        Map<String, Object> st = r.db.find("styles", "CategoryName", r.s("stylecategoryname"));
        Map<String, Object> co = r.db.find("colors", "Name", r.s("colorname")), sz = r.db.find("sizes", "Name", r.s("sizename"));
        if (st == null) return fail("没有这个款：" + r.s("stylecategoryname"));
        String no = nextNo(r, "CK", "salenotes", "DanHao");
        r.db.add("salelines", row("DanHao", no, "StyleCateID", s(st.get("ID")), "ColorID", s(field(co, "ID")), "SizeID", s(field(sz, "ID")),
                "Quantity", r.s("quantity"), "Price", "", "jinE", 0L));
        r.db.add("salenotes", row("DanHao", no, "dianming", r.s("dianming"), "KeHuID", "", "KeHuMing", "", "ShuLiang", r.s("quantity"),
                "JinE", 0L, "ShiJian", now(), "BeiZhu", "扫码", "isPrint", 0L, "phone", r.phone()));
        return ok("Msg", "保存成功", "DanHao", no);
    }

    /** Stock per style/colour/size (of one style when sid is given). */
    static List<Map<String, Object>> stock(Req r, String sid) {
        Map<String, Map<String, Object>> m = new LinkedHashMap<>();
        for (Map<String, Object> b : Work.bundles(r)) {
            if (!sid.isEmpty() && !sid.equals(s(b.get("StyleCategoryID")))) continue;
            Map<String, Object> x = stockRow(r, m, s(b.get("StyleCategoryID")), s(b.get("ColorID")), s(b.get("SizeID")));
            x.put("1".equals(s(b.get("IsStore"))) ? "CP" : "BCP", num(d(x.get("1".equals(s(b.get("IsStore"))) ? "CP" : "BCP")) + d(b.get("Quantity"))));
            if (!"1".equals(s(b.get("IsStore")))) x.put("BCPn", (long) d(x.get("BCPn")) + 1);   // bundles not stored yet (扎数)
        }
        for (Map<String, Object> l : r.db.t("salelines")) {
            if (!sid.isEmpty() && !sid.equals(s(l.get("StyleCateID")))) continue;
            for (Map<String, Object> sz : sizes(r, l)) {
                Map<String, Object> x = stockRow(r, m, s(l.get("StyleCateID")), s(l.get("ColorID")), s(sz.get("SizeID")));
                x.put("CP", num(d(x.get("CP")) - d(sz.get("Quantity"))));
            }
        }
        for (Map<String, Object> x : m.values()) x.put("count", num(d(x.get("CP")) + d(x.get("BCP"))));
        return new ArrayList<>(m.values());
    }

    static Map<String, Object> stockRow(Req r, Map<String, Map<String, Object>> m, String st, String co, String sz) {
        return m.computeIfAbsent(st + "-" + co + "-" + sz, k -> row("ID", k, "inventoryid", k, "StyleCategoryID", st,
                "CategoryName", nameOf(r, "styles", st), "ColorID", co, "ColorName", nameOf(r, "colors", co), "SizeID", sz,
                "SizeName", nameOf(r, "sizes", sz), "CP", 0L, "BCP", 0L));
    }

    /** Sales per store (type 1) or per customer of one store (type 2), with profit over stock cost. */
    static Object storeReport(Req r) {
        boolean byCustomer = "2".equals(r.s("type"));
        Map<String, Map<String, Object>> m = new LinkedHashMap<>();
        for (Map<String, Object> l : view(r, "vsalelines")) {
            if (!inRange(l.get("Created"), r.s("stime"), r.s("etime"))) continue;
            if (byCustomer && r.has("dianming") && !r.s("dianming").equals(s(l.get("dianming")))) continue;
            String key = byCustomer ? s(l.get("CustomerName")) : s(l.get("dianming"));
            Map<String, Object> x = m.computeIfAbsent(key, k -> row(byCustomer ? "CustomerName" : "dianming", k, "quantity", 0L, "jine", 0L,
                    "lirun", 0L, "packingid", ""));
            double q = d(l.get("quantity")), amount = d(l.get("jinE"));
            Map<String, Object> inv = r.db.get("inventory", s(l.get("StyleCateID")) + "-" + s(l.get("ColorID")) + "-" + s(l.get("SizeID")));
            x.put("quantity", num(d(x.get("quantity")) + q));
            x.put("jine", num(d(x.get("jine")) + amount));
            x.put("lirun", num(d(x.get("lirun")) + amount - q * d(field(inv, "UnitPrice"))));
        }
        return list(r, "List", new ArrayList<>(m.values()), false, null);
    }

    /** Per store customer: sales (要货) against receipts (还款). */
    static Object receivables(Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : r.db.t("storecustomers")) {
            double sold = 0, paid = 0;
            String soldAt = "", paidAt = "";
            for (Map<String, Object> n : r.db.all("salenotes", "KeHuID", c.get("ID"))) {
                sold += d(n.get("JinE"));
                soldAt = s(n.get("ShiJian"));
            }
            for (Map<String, Object> p : r.db.all("receipts", "KHID", c.get("ID")))
                if (!r.has("Type") || r.s("Type").equals(s(p.get("Type")))) {
                    paid += d(p.get("HKJE"));
                    paidAt = s(p.get("JZSJ"));
                }
            if (sold == 0 && paid == 0) continue;
            l.add(row("KHID", c.get("ID"), "KeHuMing", s(c.get("Name")), "QianKuanJE", num(sold - paid), "YaoHuoSJ", soldAt,
                    "YaoHuoJE", num(sold), "HuanKuanSJ", paidAt, "HuanKuanJE", num(paid), "qiankuan", num(sold - paid), "date", soldAt));
        }
        return list(r, "HuiKuanList", l, false, null);
    }

    // ---- billing notes and payments ------------------------------------------------------------------

    static void stockMove(Req r, Map<String, Object> line, boolean in) {
        Map<String, Object> m = r.db.get("gmaterials", line.get("GMaterialID"));
        double q = d(first(line, "quantity", "Quantity"));
        if (m != null) m.put("Quantity", num(d(m.get("Quantity")) + (in ? q : -q)));
    }

    /** 开单: a note from the lines in the JSON body; replies the new note number in Msg. */
    @SuppressWarnings("unchecked")
    static Object addNote(Req r) {
        List<Map<String, Object>> items = r.items("body");
        if (items.isEmpty()) return fail("没有要开单的物料");
        boolean in = "1".equals(r.s("ru"));
        Map<String, Object> f = items.get(0);
        Map<String, Object> c = r.db.get("gcustomers", first(f, "customerId", "customerIdC"));
        if (c == null) c = r.db.find("gcustomers", "TelephoneNo", r.any("TelephoneNo").isEmpty() ? first(f, "customerPhone", "customerPhoneC") : r.s("TelephoneNo"));
        String no = nextNo(r, in ? "RK" : "CH", "gnotes", "chuhuodanNO"), time = now();
        double qty = 0, amount = 0;
        for (Map<String, Object> it : items) {
            double q = d(first(it, "quantity", "Quantity")), p = d(it.get("Price"));
            double a = first(it, "jinE").isEmpty() ? q * p : d(it.get("jinE"));
            Map<String, Object> line = r.db.add("gnotelines", row("chuhuodanNO", no, "GMaterialID", first(it, "GMaterialID"),
                    "GMaterialNAME", first(it, "GMaterialNAME", "Name"), "Price", num(p), "quantity", num(q), "quantity2", first(it, "quantity2", "Quantity2"),
                    "jinE", num(a), "danwei", first(it, "danwei"), "time", time, "gcid", r.s("gcid"), "OrderId", first(it, "OrderId"),
                    "OrderNo", first(it, "OrderNo"), "BoxNo", first(it, "BoxNo"), "Ruku", in ? "1" : "0",
                    "GCustomerphone", s(field(c, "TelephoneNo")), "GCustomername", s(field(c, "Name"))));
            if (it.get("SizeData") instanceof List) for (Object o : (List<Object>) it.get("SizeData")) {
                if (!(o instanceof Map)) continue;
                Map<String, Object> sz = (Map<String, Object>) o;
                r.db.add("gnotesizes", row("YaoHuoID", line.get("ID"), "chuhuodanNO", no, "GMaterialID", first(it, "GMaterialID"),
                        "GMaterialNAME", line.get("GMaterialNAME"), "Sizename", first(sz, "Sizename"), "Quantity", d(sz.get("Quantity")),
                        "GCustomerphone", s(field(c, "TelephoneNo")), "GCustomername", s(field(c, "Name")), "time", time, "Ruku", in ? "1" : "0"));
            }
            if (!"0".equals(r.s("isjkc"))) stockMove(r, line, in);
            qty += q;
            amount += a;
        }
        String xianjie = r.has("xianjie") ? r.s("xianjie") : first(f, "xianjie").isEmpty() ? "0" : first(f, "xianjie");
        r.db.add("gnotes", row("chuhuodanNO", no, "GCustomerid", s(field(c, "ID")), "GCustomerphone", s(field(c, "TelephoneNo")),
                "GCustomername", c == null ? first(f, "GCustomerName", "GCustomerNameC") : s(c.get("Name")), "GCustomeraddress",
                r.has("address") ? r.s("address") : s(field(c, "Address")), "time", time, "xianjie", xianjie, "Ruku", in ? "1" : "0",
                "Status", "0", "shifousaoma", 0L, "saomatime", "", "BCquantity", num(qty), "BCjinE", num(amount), "remark1", r.s("remark"), "remark2", "",
                "tupian1", "", "tupian2", "", "luxiang1", "", "luxiang2", "", "tuisongtime", "", "bujiankucun", "0".equals(r.s("isjkc")),
                "boxId", r.s("boxId"), "BoxType", r.s("BoxType"), "phone", r.phone()));
        for (String id : r.s("boxId").split(",")) {
            Map<String, Object> b = r.db.get("boxes", id.trim());
            if (b != null) b.putAll(row("Status", "3", "Chukutime", time, "ChukuNo", no, "chukuphone", r.phone()));
        }
        if (d(r.s("bcfkje")) != 0 && c != null)
            r.db.add("gpayments", row("customerID", c.get("ID"), "customerphone", s(c.get("TelephoneNo")), "customername", s(c.get("Name")),
                    "bencijine", num(d(r.s("bcfkje"))), "remark", r.s("bcfkbz"), "fangshi", r.s("bcfkfs"), "jizhangshijian", time,
                    "isru", in ? "1" : "0", "sfqueren", true, "querenren", Modules.name(r), "DanHao", no));
        return ok("Msg", no, "chuhuodanNO", no);
    }

    /**
     * Billing notes by date, customer, side (RuKu), kind (xianjie: 0 on account, 1 cash, 2 transfer, 88 customer
     * request) and state (Status, a comma list: 0 new, 99 pushed, 1 signed; when it is given the signing flag
     * shifousaoma does not filter); zs 1 sums them per customer.
     */
    static Object noteList(Req r) {
        List<String> states = r.has("Status") ? List.of(r.s("Status").split("\\s*,\\s*")) : List.of();
        String side = r.any("RuKu", "Ruku");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> n : r.db.t("gnotes")) {
            if (!inRange(n.get("time"), r.s("stime"), r.s("etime"))) continue;
            if (r.has("xianjie") && !r.s("xianjie").equals(s(n.get("xianjie"))) || !side.isEmpty() && !side.equals(s(n.get("Ruku")))) continue;
            if (r.has("GCustomerPhonee") && !r.s("GCustomerPhonee").equals(s(n.get("GCustomerphone")))) continue;
            if (!partnerPhone(r).isEmpty() && !partnerPhone(r).equals(s(n.get("GCustomerphone")))) continue;
            if (r.has("GCustomername") && !s(n.get("GCustomername")).contains(r.s("GCustomername"))) continue;
            if (!states.isEmpty() ? !states.contains(s(n.get("Status")))
                    : r.has("shifousaoma") && !r.s("shifousaoma").equals(s(n.get("shifousaoma")))) continue;
            l.add(copy(n));
        }
        l.sort(Modules.NEWEST);
        if ("1".equals(r.s("zs"))) l = group(l, List.of("GCustomerid", "GCustomername", "GCustomerphone"), List.of("BCquantity", "BCjinE"), "RsCount");
        return list(r, "ChuKuList", l, false, null);
    }

    /** A payment received from a customer (side 0) or paid to a supplier (side 1). */
    static Object payment(Req r, String side) {
        double amount = d(r.s("bencijine"));
        if (amount == 0) return fail("请输入金额");
        String phone = r.has("customerphone") ? r.s("customerphone") : partnerPhone(r);
        Map<String, Object> c = r.db.find("gcustomers", "TelephoneNo", phone);
        Map<String, Object> p = r.db.add("gpayments", row("customerID", s(field(c, "ID")), "customerphone", phone,
                "customername", s(field(c, "Name")), "bencijine", num(amount), "remark", r.s("remark"), "jizhangshijian", now(),
                "isru", side, "sfqueren", false, "querenren", "", "tupian", "", "imgpwd", ""));
        List<Map<String, Object>> b = c == null ? List.of() : balances(r, side, s(c.get("ID")));
        p.put("zongqiankuan", b.isEmpty() ? 0L : b.get(0).get("zongqiankuan"));
        return ok("Msg", "保存成功");
    }

    /** Payments on a side in the request's date range; conf "1" only confirmed ones, "0" only open ones. */
    static List<Map<String, Object>> payments(Req r, String side, String conf) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : r.db.t("gpayments")) {
            if (!side.isEmpty() && !side.equals(s(p.get("isru"))) || !inRange(p.get("jizhangshijian"), r.s("stime"), r.s("etime"))) continue;
            boolean confirmed = Boolean.TRUE.equals(p.get("sfqueren")) || "1".equals(s(p.get("sfqueren")));
            if (("1".equals(conf) || "true".equals(conf)) && !confirmed || ("0".equals(conf) || "false".equals(conf)) && confirmed) continue;
            l.add(p);
        }
        return l;
    }

    /** Payments (HKList) by side, state, customer and date, each with the customer's account around it. */
    static Object paymentList(Req r) {
        String name = r.any("Gcustomername", "GCustomername"), phone = r.s("Gcustomerphone");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : payments(r, r.s("isru"), r.s("sfqueren"))) {
            if (!name.isEmpty() && !s(p.get("customername")).contains(name) || !phone.isEmpty() && !phone.equals(s(p.get("customerphone")))) continue;
            if (!partnerPhone(r).isEmpty() && !partnerPhone(r).equals(s(p.get("customerphone")))) continue;
            if (r.has("customerId") && !r.s("customerId").equals(s(p.get("customerID")))) continue;
            Map<String, Object> x = copy(p), prev = null;
            double owed = 0, paid = 0, after = 0;
            int notesAfter = 0;
            for (Map<String, Object> n : r.db.all("gnotes", "GCustomerid", p.get("customerID"))) {
                if (!s(n.get("Ruku")).equals(s(p.get("isru"))) || "1".equals(s(n.get("xianjie")))) continue;
                if (s(n.get("time")).compareTo(s(p.get("jizhangshijian"))) <= 0) owed += d(n.get("BCjinE"));
                else {
                    notesAfter++;
                    after += d(n.get("BCjinE"));
                }
            }
            for (Map<String, Object> q : r.db.all("gpayments", "customerID", p.get("customerID"))) {
                if (!s(q.get("isru")).equals(s(p.get("isru"))) || d(q.get("ID")) > d(p.get("ID"))) continue;
                paid += d(q.get("bencijine"));
                if (d(q.get("ID")) < d(p.get("ID"))) prev = q;
            }
            List<Map<String, Object>> b = balances(r, s(p.get("isru")), s(p.get("customerID")));
            x.putAll(row("zongqiankuan", b.isEmpty() ? 0L : b.get(0).get("yuE"), "scihuikuantime", s(field(prev, "jizhangshijian")),
                    "scihuikuanjine", s(field(prev, "bencijine")), "huikuanhouqian", num(owed - paid), "huikuanhouyaohuocishu", notesAfter,
                    "huikuanhouyaohuojine", num(after), "remark1", s(p.get("remark"))));
            l.add(x);
        }
        l.sort(Modules.NEWEST);
        return list(r, "HKList", l, false, null);
    }

    /**
     * What each customer (side 0) or supplier (side 1) owes: unsettled notes less payments. zongqiankuan and dkjine are
     * what was owed right after the last repayment (all notes up to it less all payments), zqkjine and jhcs what was
     * bought and how many notes since; with no repayment every note is bought since.
     */
    static List<Map<String, Object>> balances(Req r, String side, String customerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : r.db.t("gcustomers")) {
            if (!customerId.isEmpty() && !"all".equals(customerId) && !customerId.equals(s(c.get("ID")))) continue;
            double owed = 0, paid = 0, open = 0, after = 0;
            int notes = 0, openCount = 0, notesAfter = 0;
            String last = "";
            Map<String, Object> lastPay = row();
            for (Map<String, Object> p : r.db.all("gpayments", "customerID", c.get("ID"))) {
                if (!side.equals(s(p.get("isru")))) continue;
                paid += d(p.get("bencijine"));
                last = s(p.get("jizhangshijian"));
                lastPay = p;
                if (!Boolean.TRUE.equals(p.get("sfqueren"))) {
                    open += d(p.get("bencijine"));
                    openCount++;
                }
            }
            for (Map<String, Object> n : r.db.all("gnotes", "GCustomerid", c.get("ID"))) {
                if (!side.equals(s(n.get("Ruku"))) || "1".equals(s(n.get("xianjie")))) continue;
                owed += d(n.get("BCjinE"));
                notes++;
                if (last.isEmpty() || s(n.get("time")).compareTo(last) > 0) {
                    after += d(n.get("BCjinE"));
                    notesAfter++;
                }
            }
            if (customerId.isEmpty() && notes == 0 && paid == 0) continue;
            out.add(row("ID", c.get("ID"), "customerID", c.get("ID"), "customerphone", s(c.get("TelephoneNo")), "customerName", s(c.get("Name")),
                    "customername", s(c.get("Name")), "GCustomerid", c.get("ID"), "GCustomername", s(c.get("Name")),
                    "GCustomerphone", s(c.get("TelephoneNo")), "GysName", s(c.get("Name")), "GysPhone", s(c.get("TelephoneNo")),
                    "EmployeeNo", s(c.get("EmployeeNo")), "zongqiankuan", num(owed - after - paid), "zqkjine", num(after),
                    "zongqiankuanjine", num(owed - paid), "yuE", num(owed - paid), "yaohuocishu", notes, "yaohuojine", num(owed),
                    "bencijine", num(paid), "jizhangshijian", last, "dkjine", num(owed - after - paid), "jhcs", notesAfter, "HkCount", openCount,
                    "HkJine", num(open), "RsCount", notes, "showName", s(c.get("Name")),
                    // the last payment, as the note detail shows it (上次回款 amount [time], method (remark))
                    "scidanhaozongqian", s(lastPay.get("bencijine")), "time", last, "BC_huikuan_fangshi", s(lastPay.get("fangshi")),
                    "BC_huikuan_Remark", s(lastPay.get("remark"))));
        }
        return out;
    }

    /** Movement statistics of note lines: zs 1/3 by material, 2/4 by customer and material, else the lines (IsSm: the note's state). */
    static Object noteStats(Req r) {
        String zs = r.s("zs"), side = r.has("RuKu") ? r.s("RuKu") : "0";
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : r.db.t("gnotelines")) {
            if (!side.equals(s(x.get("Ruku"))) || !inRange(x.get("time"), r.s("stime"), r.s("etime"))) continue;
            if (r.has("MaterialID") && !r.s("MaterialID").equals(s(x.get("GMaterialID")))) continue;
            if (r.has("GCustomerphone") && !r.s("GCustomerphone").equals(s(x.get("GCustomerphone")))) continue;
            if (!partnerPhone(r).isEmpty() && !partnerPhone(r).equals(s(x.get("GCustomerphone")))) continue;
            if (r.has("OrderId") && !r.s("OrderId").equals(s(x.get("OrderId")))) continue;
            Map<String, Object> c = copy(x), m = r.db.get("gmaterials", x.get("GMaterialID"));
            c.put("Profit", num(d(x.get("jinE")) - d(x.get("quantity")) * d(field(m, "jinhuojiage"))));
            c.put("jine", x.get("jinE"));
            c.put("OrderID", s(x.get("OrderId")));
            c.put("quantity2", num(d(x.get("quantity2"))));
            c.put("IsSm", (long) d(field(r.db.find("gnotes", "chuhuodanNO", x.get("chuhuodanNO")), "Status")));
            l.add(c);
        }
        if ("1".equals(zs) || "3".equals(zs)) l = group(l, List.of("GMaterialID", "GMaterialNAME", "danwei"), List.of("quantity", "jinE", "Profit"), "RsCount");
        else if ("2".equals(zs) || "4".equals(zs)) l = group(l, List.of("GMaterialID", "GMaterialNAME", "danwei", "GCustomerphone", "GCustomername"),
                List.of("quantity", "jinE", "Profit"), "RsCount");
        for (Map<String, Object> x : l) x.put("jine", x.get("jinE"));
        return list(r, "List", l, false, null);
    }

    /** Note sizes: zs 2 by customer x material x size, else (1) by material x size. */
    static Object noteSizeStats(Req r) {
        String side = r.has("RuKu") ? r.s("RuKu") : "0";
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : r.db.t("gnotesizes"))
            if (side.equals(s(x.get("Ruku"))) && inRange(x.get("time"), r.s("stime"), r.s("etime"))
                    && (partnerPhone(r).isEmpty() || partnerPhone(r).equals(s(x.get("GCustomerphone"))))) {
                Map<String, Object> c = copy(x);
                c.put("quantity", x.get("Quantity"));
                l.add(c);
            }
        List<String> g = "2".equals(r.s("zs")) ? List.of("GCustomerphone", "GCustomername", "GMaterialID", "GMaterialNAME", "Sizename")
                : List.of("GMaterialID", "GMaterialNAME", "Sizename");
        return list(r, "List", group(l, g, List.of("quantity"), "RsCount"), false, null);
    }

    /** Sizes of a G-material, or of every one for "all" (its Remark2 list and the sizes its notes used) with their stock. */
    static Object materialSizes(Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        int i = 1;
        for (Map<String, Object> m : r.db.t("gmaterials")) {
            String id = s(m.get("ID"));
            if (!"all".equals(r.s("GMaterialID")) && !id.equals(r.s("GMaterialID"))) continue;
            Set<String> names = new LinkedHashSet<>();
            for (String n : s(m.get("Remark2")).split("[,，/ ]+")) if (!n.isEmpty()) names.add(n);
            for (Map<String, Object> x : r.db.all("gnotesizes", "GMaterialID", id)) names.add(s(x.get("Sizename")));
            for (String n : names) {
                double q = 0;
                for (Map<String, Object> x : r.db.all("gnotesizes", "GMaterialID", id))
                    if (n.equals(s(x.get("Sizename")))) q += "1".equals(s(x.get("Ruku"))) ? d(x.get("Quantity")) : -d(x.get("Quantity"));
                l.add(row("ID", i++, "GMaterialID", id, "Sizename", n, "Quantity", num(q)));
            }
        }
        return list(r, "List", l, false, null);
    }

    static Object upload(Req r) {
        byte[] data = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (data == null) return fail("没有收到文件");
        String name = r.any("FileName", "file_filename").replaceAll("[^A-Za-z0-9._-]", "_");
        Map<String, Object> f = r.db.add("files", row("FileName", r.any("FileName", "file_filename"), "data", Base64.getEncoder().encodeToString(data),
                "MdPwd", Long.toHexString(Double.doubleToLongBits(Math.random())), "time", now(), "phone", r.phone()));
        String path = "/upload/" + f.get("ID") + "_" + (name.isEmpty() ? "file.jpg" : name);
        f.put("FilePath", path);
        f.put("key", path);
        return ok("Msg", path, "MdPwd", f.get("MdPwd"));
    }

    // ---- the vendor signing server and its partner factories ------------------------------------------

    /** A factory asking as this factory's customer (gongchang 1: the 签单 tab reaches its suppliers so): its phone, else "". */
    static String partnerPhone(Req r) {
        return "1".equals(r.s("gongchang")) ? r.phone() : "";
    }

    /**
     * The signing server's record of a factory (by its phone): the notes pushed to it to sign (daiqiandan,
     * "ip.code:name:no" joined by '*'), its suppliers (mygongyingshang, "ip.code:name:phone") and the phone that may
     * sign for it (souquanphone).
     */
    static Map<String, Object> partner(Req r, String phone) {
        Map<String, Object> p = r.db.find("partners", "phone", phone);
        return p != null ? p : r.db.add("partners", row("phone", phone, "gongchangname", "", "souquanphone", "", "daiqiandan", "",
                "mygongyingshang", "", "time", now()));
    }

    static List<String> entries(Object joined) {
        List<String> l = new ArrayList<>();
        for (String e : s(joined).split("\\*")) if (!e.trim().isEmpty()) l.add(e.trim());
        return l;
    }

    static String joinEntry(Object joined, String entry) {
        List<String> l = entries(joined);
        if (!entry.trim().isEmpty() && !l.contains(entry.trim())) l.add(entry.trim());
        return String.join("*", l);
    }

    /** A note a supplier pushes to its customer (gongchangphone) to sign, or the phone a factory lets sign for it. */
    static Object partnerAdd(Req r) {
        Map<String, Object> b = r.body instanceof Map ? r.json("body") : row();
        if (b.containsKey("souquanphone")) {
            partner(r, first(b, "phone", "gongchangphone")).put("souquanphone", first(b, "souquanphone"));
            return ok("Msg", "修改成功");
        }
        String owner = first(b, "gongchangphone").isEmpty() ? r.s("gongchangphone") : first(b, "gongchangphone");
        String note = first(b, "daiqiandan").isEmpty() ? r.s("daiqiandan") : first(b, "daiqiandan");
        if (owner.isEmpty() || note.isEmpty()) return fail("没有要推送的单");
        Map<String, Object> p = partner(r, owner);
        p.put("daiqiandan", joinEntry(p.get("daiqiandan"), note));
        p.put("mygongyingshang", joinEntry(p.get("mygongyingshang"), first(b, "mygongyingshang")));
        return ok("Msg", "推送成功");
    }

    /** The caller's record first, then those of the factories it signs for; isgq 1 makes it sign for dqphone. */
    static Object partnerList(Req r) {
        String me = r.phone();
        if ("1".equals(r.s("isgq")) && r.has("dqphone") && !me.isEmpty()) partner(r, r.s("dqphone")).put("souquanphone", me);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : r.db.t("partners")) {
            if (me.isEmpty() || !me.equals(s(p.get("phone"))) && !me.equals(s(p.get("souquanphone")))) continue;
            if (me.equals(s(p.get("phone")))) l.add(0, copy(p));
            else l.add(copy(p));
        }
        return list(r, "List", l, true, null);
    }

    // ---- boxes ---------------------------------------------------------------------------------------
    // A box's Status: 0 not stocked in, 1 stocked in, 2 in the store, 3 out (as the box list screens ask and show them).

    /** A new box (or an edit of one) from the JSON body; replies its BoxId and BoxNo. */
    static Object addBox(Req r) {
        Map<String, Object> box = r.body instanceof Map ? copy(r.json("body")) : row();
        if (r.body instanceof List) box.put("Remark", GSON.toJson(r.body));
        Map<String, Object> old = r.db.get("boxes", box.get("ID"));
        if (old != null) {
            old.putAll(box);
            return ok("Msg", "保存成功", "BoxId", old.get("ID"), "BoxNo", old.get("BoxNo"));
        }
        box.remove("ID");
        if (first(box, "Quantity").isEmpty() || d(box.get("Quantity")) == 0) {
            double q = 0;
            Object rowsOf = Req.parse(s(box.get("Remark")));
            if (rowsOf instanceof List) for (Object o : (List<?>) rowsOf)
                if (o instanceof Map) q += d(first(castMap(o), "Quantity", "quantity", "showQuantity"));
            if (q != 0) box.put("Quantity", num(q));
        }
        box.putAll(row("BoxType", r.s("BoxType"), "IsBox", r.s("IsBox"), "Type", r.s("Type"), "Phone", r.phone(), "Status", "0",
                "Chukutime", "", "ChukuNo", "", "chukuphone", ""));
        box.putIfAbsent("Rukutime", now());
        if (first(box, "Rukutime").isEmpty()) box.put("Rukutime", now());
        r.db.add("boxes", box);
        box.put("BoxNo", String.format("%06d", (long) d(box.get("ID"))));
        box.put("boxid", s(box.get("ID")));
        return ok("Msg", "保存成功", "BoxId", box.get("ID"), "BoxNo", box.get("BoxNo"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    /** 出库: whole boxes (boxId list with isqbck=1) or part of one box (rows in the body's Remark). */
    static Object boxOut(Req r) {
        Map<String, Object> body = r.body instanceof Map ? r.json("body") : row();
        String ids = r.has("boxId") ? r.s("boxId") : first(body, "ID", "boxid");
        int n = 0;
        for (String id : ids.split(",")) {
            Map<String, Object> b = r.db.get("boxes", id.trim());
            if (b == null) continue;
            if ("1".equals(r.s("isqbck")) || body.isEmpty()) {
                b.putAll(row("Status", "3", "Chukutime", now(), "chukuphone", r.phone(),
                        "Remark4", r.any("remark4", "orderNO"), "GCustomerNameC", r.s("GCustomerNameC"), "customerPhoneC", r.s("customerPhoneC")));
            } else {
                double q = 0;
                Object rowsOf = Req.parse(s(body.get("Remark")));
                if (rowsOf instanceof List) for (Object o : (List<?>) rowsOf)
                    if (o instanceof Map) q += d(first(castMap(o), "showQuantity", "Quantity", "quantity"));
                b.put("Quantity", num(d(b.get("Quantity")) - q));
                r.db.add("boxmoves", row("BoxID", b.get("ID"), "Quantity", num(q), "Remark", s(body.get("Remark")), "time", now(),
                        "orderNO", r.any("orderNO", "remark4"), "GCustomerNameC", r.s("GCustomerNameC"), "customerPhoneC", r.s("customerPhoneC"),
                        "phone", r.phone()));
            }
            n++;
        }
        return n == 0 ? fail("没有找到箱") : ok("Msg", "出库成功");
    }

    static Object boxList(Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        String status = r.s("status");
        for (Map<String, Object> b : r.db.t("boxes")) {
            if (r.has("BoxType") && !r.s("BoxType").equals(s(b.get("BoxType"))) || r.has("Id") && !r.s("Id").equals(s(b.get("ID")))) continue;
            if (!status.isEmpty() && !status.equals(s(b.get("Status"))) || r.has("IsBox") && !r.s("IsBox").equals(s(b.get("IsBox")))) continue;
            if (r.has("benren") && !"0".equals(r.s("benren")) && !r.phone().equals(s(b.get("Phone")))) continue;
            if (!inRange("3".equals(s(b.get("Status"))) ? b.get("Chukutime") : b.get("Rukutime"), r.s("stime"), r.s("etime"))) continue;
            Map<String, Object> x = copy(b);
            Object rowsOf = Req.parse(s(b.get("Remark")));
            List<Object> items = rowsOf instanceof List ? castList(rowsOf) : new ArrayList<>();
            if (r.has("orderId") && !s(b.get("Remark4")).equals(r.s("orderId"))
                    && items.stream().noneMatch(o -> o instanceof Map && r.s("orderId").equals(first(castMap(o), "OrderId")))) continue;
            if (r.has("materId") && !r.s("materId").equals(s(b.get("Remark2")))   // the totals screen sends the material name (Remark2)
                    && items.stream().noneMatch(o -> o instanceof Map && r.s("materId").equals(first(castMap(o), "GMaterialID", "ID")))) continue;
            x.put("materInfos", items);
            x.put("dataList", items);
            l.add(x);
        }
        l.sort(Modules.NEWEST);
        // no boxes is still a reply: the 出入库 list asks for the boxes out again on a failed one
        return list(r, "List", Modules.page(r.a, l), true, null);
    }

    @SuppressWarnings("unchecked")
    static List<Object> castList(Object o) {
        return (List<Object>) o;
    }

    /**
     * Box totals by material and shelf: isru 1 the boxes in stock (by the day stored), 0 those out (Status 3,
     * by the day they left); GetBoxCrkTotal counts a box out also among those stored and splits by IsRu.
     */
    static Object boxTotals(Req r, boolean inOut) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> b : r.db.t("boxes")) {
            if (r.has("BoxType") && !r.s("BoxType").equals(s(b.get("BoxType"))) || r.has("status") && !r.s("status").equals(s(b.get("Status")))) continue;
            boolean out = "3".equals(s(b.get("Status")));
            for (String ru : inOut && out ? List.of("1", "0") : List.of(out ? "0" : "1")) {
                if (r.has("isru") && !r.s("isru").equals(ru)) continue;
                if (!inRange("0".equals(ru) ? b.get("Chukutime") : b.get("Rukutime"), r.s("stime"), r.s("etime"))) continue;
                Map<String, Object> x = copy(b);
                x.putIfAbsent("danwei", "");
                x.put("Remark2", first(b, "Remark2", "Name"));
                x.put("IsRu", ru);
                l.add(x);
            }
        }
        List<String> g = new ArrayList<>(List.of("Remark2", "Mujiahao", "danwei"));
        if (inOut) g.add("IsRu");
        return list(r, "List", group(l, g, List.of("Quantity"), "RsCount"), false, null);
    }

    // ---- meals -------------------------------------------------------------------------------------

    /**
     * Bookings sent by the 订餐 grid (Date, DC_type, DC_lei, DcWages) or meal records with an ID (LcDate):
     * a booking of the caller for the same day and meal is kept once, a record with an ID is updated.
     */
    static Object saveMeals(Req r) {
        List<Map<String, Object>> items = r.items("body");
        if (items.isEmpty()) items = r.items("params");
        if (items.isEmpty()) return fail("没有要保存的数据");
        for (Map<String, Object> it : items) {
            Map<String, Object> x = copy(it);
            if (x.containsKey("LcDate")) x.put("LCDate", x.remove("LcDate"));
            if (x.containsKey("DcWages")) x.put("DcWage", x.remove("DcWages"));
            Map<String, Object> hit = x.containsKey("ID") ? r.db.get("meals", x.get("ID")) : null;
            if (hit == null && !x.containsKey("ID"))
                for (Map<String, Object> m : r.db.all("meals", "YG_Phone", r.phone()))
                    if (day(m.get("Date")).equals(day(x.get("Date"))) && s(m.get("DC_type")).equals(s(x.get("DC_type")))) hit = m;
            if (hit != null) {
                x.remove("ID");
                hit.putAll(x);
            } else if (x.containsKey("ID")) {
                return fail("没有找到要修改的记录");
            } else {
                x.put("YG_Phone", r.phone());
                x.put("Name", Modules.name(r));
                r.db.add("meals", x);
            }
        }
        return ok("Msg", "保存成功");
    }

    /** True when now is inside the collection window of the booking's meal type. */
    static boolean inWindow(Req r, Map<String, Object> meal) {
        Map<String, Object> st = r.db.find("mealsettings", "DC_type", meal.get("DC_type"));
        String t = now().substring(11, 16), from = s(field(st, "DC_LCDate")), to = s(field(st, "DC_LCEndDate"));
        return !from.isEmpty() && t.compareTo(from) >= 0 && (to.isEmpty() || t.compareTo(to) <= 0);
    }
}
