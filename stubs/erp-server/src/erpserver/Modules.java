package erpserver;

/*
 * Replacement for the factory's ERP server and the vendor account server, written for this
 * project's tests and runs (not the real servers). This file: dispatch on `module`, the one generic
 * table mechanism and its config table (module → kind, table and options). Modules that compute
 * something have their own code in Work (production, wages) and Trade (stock, sales, boxes, meals).
 *
 * A config line is "Module kind option...", kinds:
 *   add   insert (or merge when the key matches) each item: src=params|param|body items, else the flat fields
 *   edit  merge into the rows whose key matches        del   remove the rows whose key matches
 *   set   merge into the table's single row           list  filter, sort, page       one  first match as [row]
 *   sum   filter, group by g=, sum s=, count n=
 * options: t=table or view  w=reply list key (List)  k=arg:Field key  f=a,b fields taken as they are
 *   m=arg:Field renames  set=Field:value constants (now, true, false)  stamp=Field time  me=Field caller phone
 *   who=Field caller name  uniq=F1,F2 refuse duplicates  eq=arg:Field  lk=arg:Field (contains)
 *   in=arg:Field (arg is a comma list)  has=arg:Field (Field holds a list)  is=Field:value
 *   rg=from:to:Field date range  day=arg:Field same day  pg paging by YS/ys/PageIndex (PageSize, 20)
 *   asc=Field  as=New:Old output aliases  ok (empty is still Status 1)  none=Msg  msg=Msg  argsrc=param
 * An arg written a|b takes the first one sent, a field written A|B matches either; a leading ! makes
 * the filter required (an empty arg then matches nothing); @phone is the caller's phone.
 */

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static erpserver.ErpServer.fail;
import static erpserver.ErpServer.ok;
import static erpserver.Store.*;

final class Modules {
    interface H {
        Object run(Req r) throws Exception;
    }

    static final Map<String, H> CODE = new HashMap<>();
    static final Map<String, Spec> SPECS = new HashMap<>();
    static final Set<String> COMMON = Set.of("module", "os", "phone", "phone1", "code", "clothing", "gcid");
    static final String EMPTY = "没有匹配条件的数据";

    static final String[] CONFIG = {
            // system settings, notices
            "AddSysouttongzhi add t=notices f=txt stamp=time me=phone who=Name msg=发送成功",
            "getErrInfo list t=scanerrors none=没有数据",
            "Modifysysout set t=settings src=param",
            // employees
            "AddEmployee add t=employees src=params uniq=EmployeeNo",
            "GetEmployee list t=vemployees w=EmployeeList asc=EmployeeNo ok",
            "GetEmpGx one t=employees eq=!@phone:TelephoneNo ok",
            "GetEmployeephoneANDname one t=employees eq=!NO:EmployeeNo w=User as=XingMing:Name,DianHua:TelephoneNo",
            "getjishibyday list t=timers day=kaishitime01:shangbantime01 asc=id",
            "GetYGInfoById one t=employees eq=!Uid:ID w=employeeInfo",
            // styles, colours, sizes, labels
            "Addcolor add t=colors m=colorname:Name,colorordersize:pack uniq=Name,pack",
            "Addsize add t=sizes m=sizename:Name uniq=Name",
            "AddprintERWEIMA add t=printlog src=param f=remark,remark2 stamp=time me=phone",
            "EditCategory edit t=styles k=categroyId:ID f=xishuimai,biaoqian,diaopai,remark,picadress",
            "GetCategory one t=styles eq=!categroyId:ID",
            "GetDaFeiList one t=dafei eq=!IndexNo:IndexNo",
            "modifycolorGCID del t=colors k=colorid:ID",
            "modifyStyle edit t=orders k=styleid:ID m=stylecategoryid:StyleCategoryID",
            "modifystylecategoryno edit t=styles k=stylecategoryid:ID m=stylecategoryno:CategoryName f=picadress,remark",
            // orders and their quantity tables
            "GetOrderRemarkByID list t=order_remarks eq=!Oid:Oid w=OrderRemarkList",
            "UpdateOrderNO edit t=orders k=Oid:ID m=NNO:OrderNo",
            "GetFileList list t=files eq=OrderId:OrderId,FileType:FileType",
            "Getshuliangbiao sum t=vbundles eq=oid|orderid|pingjun_remark3:CuttingID,stylecateid|StyleCategoryID:StyleCategoryID,IsStore:IsStore"
                    + " rg=StartDate:EndDate:CuttingTime has=procedureid:ProcIDs,procedurename:ProcNames"
                    + " g=ColorID,ColorName,SizeID,SizeName,CategoryName,StyleCategoryID s=Quantity n=ZaShu w=Rows",
            "Getshuliangbiao_lanya list t=vbundles eq=!oid|orderid:CuttingID asc=PackingNo w=Rows",
            "Getshuliangbiaodigui sum t=vbundles eq=stylecateid:StyleCategoryID rg=StartDate:EndDate:CuttingTime"
                    + " g=ColorName,SizeName,SizeID,StyleCategoryID s=Quantity",
            "GetPackingKsmNum sum t=vbundles eq=!orderid:CuttingID is=Scanned:1 g=CategoryName,StyleCategoryID,ColorName,SizeName s=Quantity",
            "GetPackingKsmTotal sum t=vbundles eq=category:StyleCategoryID,isys:IsStore is=Scanned:1 g=CategoryName,ColorName,SizeName s=Quantity",
            "GetCategoryQuantity sum t=vwage eq=category:cuttingid,stylecategoryid:StyleCategoryID g=CategoryName,StyleCategoryID,ProcedureName"
                    + " s=Quantity n=RsCount as=CategoryId:StyleCategoryID none=没有数据",
            // bundles, splits
            "AddPackinga edit t=procedures k=procedureid:ID f=packinga",
            "GetfenbaozhijiPackId list t=vbundles rg=StartDate:EndDate:CuttingTime lk=CategoryName:CategoryName,ColorName:ColorName asc=PackingNo w=PackList ok",   // 打菲 clears its list on an empty PackList
            "ModifyPacking edit t=bundles src=param k=PackingID:ID f=Quantity,bhquantity",
            "modifypackingcolorsize edit t=bundles k=Packingid:ID m=sizeid:SizeID,colorid:ColorID",
            // procedures
            "AddOrderNotFresh add t=notfresh src=params f=procedureid who=caozuoyuan",
            "AddProcedureNotFresh add t=notfresh m=gongxunotfreshname:GXName,styleid:StyleID uniq=GXName,StyleID",
            "Deletegongxunotfresh del t=notfresh k=procedurenotfreshid:ID",
            "GetProceduredefaultBYStylecateid list t=default_procedures eq=!stylecateid:StyleCateID asc=ProcedureNo w=ProcedureList",
            "GetProcedureIDbyPPFB list t=procedures eq=!oid:StyleID asc=ProcedureNo",
            // wages
            "AddSizeWage add t=sizewages src=body uniq=SizeID",
            "delqitagongzi del t=otherwages k=Id:ID",
            "DelSizeWage del t=sizewages k=ID:ID",
            "GetStyleSizeColor01 list t=sizewages asc=ID",
            "Getqitagongzi list t=vother eq=employeeid:EmployeeID|GongHao rg=StartDay:EndDay:date",
            "GetProcedureQuantityList sum t=vwage rg=StartDate:EndDate:day lk=proName:ProcedureName eq=employeeno:GongHao"
                    + " g=GongHao,XingMin,OrderNo,CategoryName,ProcedureName,wages1,wages2,wages3,wages4,wages5,wagetype"
                    + " s=Quantity n=RsCount none=没有数据",
            "GetProceduresCZList sum t=vwage rg=StartDate:EndDate:day lk=proName:ProcedureName,OrderNo:OrderNo,CategoryName:CategoryName"
                    + " eq=employeeno:GongHao g=GongHao,XingMin,OrderNo,CategoryName,ColorName,SizeName,ProcedureName,"
                    + "wages1,wages2,wages3,wages4,wages5,wagetype s=Quantity n=RsCount",
            "Getprocedureslist sum t=vwage rg=StartDay|StartDate:EndDay|EndDate:day lk=proName:ProcedureName,OrderNo:OrderNo,CategoryName:CategoryName"
                    + " eq=employeeno:GongHao g=GongHao,XingMin,OrderNo,CategoryName,ColorName,SizeName,ProcedureName,danjia,"
                    + "wages1,wages2,wages3,wages4,wages5,wagetype s=Quantity,jinE n=RsCount"
                    + " as=danming:OrderNo,kuan:CategoryName,gongxuming:ProcedureName,shuliang:Quantity,gonghao:GongHao",
            "Getprocedureslist2 sum t=vwage rg=StartDay|StartDate:EndDay|EndDate:day lk=proName:ProcedureName,OrderNo:OrderNo,CategoryName:CategoryName"
                    + " eq=employeeno:GongHao g=GongHao,XingMin,OrderNo,CategoryName,ProcedureName,"
                    + "wages1,wages2,wages3,wages4,wages5,wagetype s=Quantity,jinE n=RsCount",
            // meals
            "DelDcInfo del t=meals k=id:ID",
            "GetDCSetUpInfo list t=mealsettings asc=DC_type w=SetUpList"
                    + " as=GuoQiShiJian:DC_ExpDate,CanFei:DC_CanFei,KaiShiLC:DC_LCDate,LingCanJS:DC_LCEndDate,CanLei:Cname",
            "ModifyDcInfo2 edit t=meals src=body k=ID:ID m=LcDate:LCDate",
            "SaveDCSetUp add t=mealsettings src=params k=DC_type:DC_type",
            // store, customers, receivables
            "AddCustomer add t=storecustomers k=id:ID m=name:Name,phone:TelephoneNo f=dianming uniq=Name",
            "AddInventory add t=inventory src=params stamp=time",
            "GetCustomerList list t=storecustomers w=CustomerList as=TelephoneNo:TelephoneNo,Address:Address,Remark:Remark",
            "GetChuKuList list t=salenotes eq=dianming:dianming,Kid:KeHuID rg=stime:etime:ShiJian pg w=ChuKuList",
            "Getyaohuodan3 list t=vsalelines argsrc=param lk=customername:CustomerName,stylecategoryname:CategoryName,"
                    + "colorname:colorname,chukudanno:chukudanNO eq=dianming:dianming rg=stime:etime:Created pg w=yaohuodan3Info",
            "AddCustomerHK add t=receipts src=params f=Type stamp=JZSJ who=JZR",
            "GetHuiKuanInfo list t=vreceipts eq=!KHID:KHID w=HuiKuanList",
            // materials
            "AddMaterialgongyinghshang add t=suppliers m=name:gongyingshangname,telephoneno:TelephoneNo f=remark uniq=gongyingshangname",
            "AddMS add t=materialmoves src=param stamp=datetime who=employeename",
            "AddMsOrder add t=materialorders src=param",
            "AddWL add t=materials src=params",
            "DelMS del t=materialmoves k=Oid:ID",
            "DelMSorder del t=materialorders k=Oid:ID",
            "GetMaterialgongyinghshang list t=suppliers",
            "GetMsOrderList list t=vmaterialorders eq=orderId:orderid,MsOrderID:ID w=MoList",
            "GetWLList list t=vmaterials w=WLList",
            "GetWSList list t=materialmoves argsrc=param eq=MaterialID:MaterialID,orderid:orderid,ruku:Ruku"
                    + " lk=Material:Material,Employeename:employeename,gongyingshang:Gongyeshang rg=StartTime:StopTime:datetime pg"
                    + " as=MId:ID,ruku:Ruku,remark:Remark,gongyeshang:Gongyeshang,danjia:Danjia,danwei:Danwei,yanse:Yanse,"
                    + "guige:Guige,mujiahao:Mujiahao,style:Style,stylecate:Stylecate",
            // G-billing: customers, materials, notes, payments, shops
            "AddGWL add t=gmaterials src=body|params",
            "GetGWLList list t=gmaterials asc=ID",
            "AddGdianpu set t=shops f=name,ip,sysoutgcid,Address1,Address2,remark1",   // 店铺资料: the one shop record, saved again as edited
            "GetGdianpu list t=shops lk=name:name,ip:ip,address:Address1",
            "AddGhuikuanqueren edit t=gpayments k=ID:ID set=sfqueren:true who=querenren",
            "EditChdImg edit t=gnotes k=chuhuodanNO:chuhuodanNO f=tupian1,luxiang1,tupian2,luxiang2",
            "GetGYDan3Detail list t=gnotesizes in=YaoHuoID:YaoHuoID asc=ID",
            // boxes
            "DelBoxMaterial del t=boxes k=Id:ID",
            "UpBoxMaterialStatus edit t=boxes k=Id:ID m=status:Status",
            "RevokeCkMaterial edit t=boxes k=boxId:ID set=Status:0,Chukutime:,ChukuNo:,chukuphone:",
            "Getrukuxiang list t=vboxes rg=starttime:endtime:Rukutime lk=CategoryName:stylecategoryNAME99 eq=gonghao:gonghao99,"
                    + "id:ID,isChuKu:shifouchuku",
            // machines, quality, misc
            "AddJIQIGUANLI add t=machines src=param k=jiqiID:jiqiID stamp=date",
            "GetJIQIGUANLI list t=vmachines eq=JiqiId:jiqiID ok",   // no machine recorded yet: the screen still lays out its 1000 rows
            "Getzhilibaoxiuxinxi list t=repairs rg=date:date2:date lk=sousuo:remark",
            "Getzhilifuwugong one t=serviceprovider",
            "Getzhiliyonghu one t=qualityuser",
            "Addxiaoshipin add t=videos stamp=time me=phone",
    };

    static {
        for (String line : CONFIG) {
            Spec s = new Spec(line);
            SPECS.put(s.module, s);
        }
        Work.register();
        Trade.register();
    }

    static Object dispatch(Req r) throws Exception {
        String m = r.s("module");
        H h = CODE.get(m);
        Spec s = SPECS.get(m);
        if (h == null && s == null) {
            for (Map.Entry<String, H> e : CODE.entrySet()) if (e.getKey().equalsIgnoreCase(m)) h = e.getValue();
            for (Map.Entry<String, Spec> e : SPECS.entrySet()) if (e.getKey().equalsIgnoreCase(m)) s = e.getValue();
        }
        if (h != null) return h.run(r);
        if (s != null) return s.run(r);
        return fail("服务器没有模块 " + m);
    }

    /** Rows of a stored table (copies) or of a view computed from the stored tables. */
    static List<Map<String, Object>> rows(Req r, String name) {
        List<Map<String, Object>> v = Work.view(r, name);
        if (v == null) v = Trade.view(r, name);
        if (v != null) return v;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : r.db.t(name)) out.add(copy(x));
        return out;
    }

    /** Empty result: Status 0 "没有匹配条件的数据" (ends the app's paging), unless ok. */
    static Object list(Req r, String wrap, List<Map<String, Object>> rows, boolean emptyOk, String none, Object... extra) {
        if (rows.isEmpty() && !emptyOk) return fail(none == null ? EMPTY : none);
        int i = 1;
        for (Map<String, Object> x : rows) x.putIfAbsent("xH", i++);
        Map<String, Object> m = ok(wrap, rows, "RsCount", rows.size());
        m.putAll(row(extra));
        return m;
    }

    /** Page YS (or ys, PageIndex) of size PageSize (default 20); no page number = all rows. */
    static List<Map<String, Object>> page(Map<String, String> a, List<Map<String, Object>> rows) {
        int p = (int) d(firstArg(a, "YS", "ys", "PageIndex")), size = (int) d(firstArg(a, "PageSize"));
        if (size <= 0) size = 20;
        if (p <= 0) return rows;
        int from = Math.min(rows.size(), (p - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static String firstArg(Map<String, String> a, String... ks) {
        for (String k : ks) if (a.get(k) != null && !a.get(k).trim().isEmpty()) return a.get(k).trim();
        return "";
    }

    /** Groups rows by the fields g, summing s and counting into n (the first row's ID is kept). */
    static List<Map<String, Object>> group(List<Map<String, Object>> rows, List<String> g, List<String> s, String n) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> x : rows) {
            StringBuilder key = new StringBuilder();
            for (String f : g) key.append(s(x.get(f))).append('\u0001');
            Map<String, Object> o = out.get(key.toString());
            if (o == null) {
                o = new LinkedHashMap<>();
                o.put("ID", x.get("ID"));
                for (String f : g) o.put(f, x.get(f) == null ? "" : x.get(f));
                for (String f : s) o.put(f, 0L);
                if (n != null) o.put(n, 0L);
                out.put(key.toString(), o);
            }
            for (String f : s) o.put(f, num(d(o.get(f)) + d(x.get(f))));
            if (n != null) o.put(n, (long) d(o.get(n)) + 1);
        }
        return new ArrayList<>(out.values());
    }

    static int cmp(Object a, Object b) {
        String x = s(a), y = s(b);
        if (x.matches("-?\\d+(\\.\\d+)?") && y.matches("-?\\d+(\\.\\d+)?")) return Double.compare(d(x), d(y));
        return x.compareTo(y);
    }

    static final Comparator<Map<String, Object>> NEWEST = (x, y) -> cmp(y.get("ID"), x.get("ID"));

    // ---- the generic mechanism ------------------------------------------------------------------

    static final class Spec {
        final String module, kind;
        final Map<String, String> o = new HashMap<>();
        final boolean pg, ok;

        Spec(String line) {
            String[] p = line.trim().split("\\s+");
            module = p[0];
            kind = p[1];
            for (int i = 2; i < p.length; i++) {
                int e = p[i].indexOf('=');
                o.put(e < 0 ? p[i] : p[i].substring(0, e), e < 0 ? "" : p[i].substring(e + 1));
            }
            pg = o.containsKey("pg");
            ok = o.containsKey("ok");
        }

        String t() {
            return o.get("t");
        }

        String w() {
            return o.getOrDefault("w", "List");
        }

        List<String> csv(String k) {
            String v = o.get(k);
            return v == null || v.isEmpty() ? new ArrayList<>() : Arrays.asList(v.split(","));
        }

        List<String[]> pairs(String k) {
            List<String[]> l = new ArrayList<>();
            for (String x : csv(k)) l.add(x.split(":", -1));
            return l;
        }

        Object run(Req r) {
            switch (kind) {
                case "add":
                    return add(r);
                case "edit":
                case "set":
                    return edit(r);
                case "del":
                    return del(r);
                default:
                    return query(r);
            }
        }

        /** The values an argument spec names: "a|b" = first sent, "@phone" = caller. */
        String arg(Req r, Map<String, String> a, String spec) {
            for (String k : spec.replace("!", "").split("\\|")) {
                String v = "@phone".equals(k) ? r.phone() : a.getOrDefault(k, "").trim();
                if (!v.isEmpty()) return v;
            }
            return "";
        }

        /** The items a write carries: from src (JSON field or body), else the flat fields. */
        List<Map<String, Object>> items(Req r) {
            List<Map<String, Object>> l = new ArrayList<>();
            if (o.containsKey("src")) for (String k : o.get("src").split("\\|")) if (l.isEmpty()) l = r.items(k);
            List<Map<String, Object>> out = new ArrayList<>();
            if (l.isEmpty() && (!o.containsKey("src") || "body".equals(o.get("src")))) {
                Map<String, Object> flat = new LinkedHashMap<>();
                if (o.containsKey("f") || o.containsKey("m")) {
                    for (String f : csv("f")) if (r.a.containsKey(f)) flat.put(f, r.s(f));
                    for (String[] m : pairs("m")) if (r.a.containsKey(m[0])) flat.put(m[0], r.s(m[0]));
                } else for (Map.Entry<String, String> e : r.a.entrySet())
                    if (!COMMON.contains(e.getKey())) flat.put(e.getKey(), e.getValue().trim());
                if (o.containsKey("k")) {
                    String ka = pairs("k").get(0)[0];
                    if (r.a.containsKey(ka)) flat.put(ka, r.s(ka));
                }
                out.add(flat);
            } else for (Map<String, Object> x : l) {
                Map<String, Object> c = copy(x);
                if (o.containsKey("src")) for (String f : csv("f")) if (r.a.containsKey(f)) c.put(f, r.s(f));
                out.add(c);
            }
            for (Map<String, Object> c : out) {
                for (String[] m : pairs("m")) if (c.containsKey(m[0]) && !m[0].equals(m[1])) c.put(m[1], c.remove(m[0]));
                for (String[] sv : pairs("set")) c.put(sv[0], constant(sv[1]));
                if (o.containsKey("who")) c.put(o.get("who"), name(r));
            }
            return out;
        }

        static Object constant(String v) {
            return "now".equals(v) ? now() : "true".equals(v) ? (Object) true : "false".equals(v) ? (Object) false : v;
        }

        Object add(Req r) {
            String[] k = o.containsKey("k") ? pairs("k").get(0) : new String[]{"ID", "ID"};
            Object last = null;
            int n = 0;
            for (Map<String, Object> it : items(r)) {
                String key = s(it.get(k[0]));
                if ("ID".equals(k[1]) && "0".equals(key)) it.remove(k[0]);   // the app sends ID 0 for a new record
                Map<String, Object> hit = key.isEmpty() || !it.containsKey(k[0]) ? null : r.db.find(t(), k[1], key);
                if (!k[0].equals(k[1]) && it.containsKey(k[0])) it.put(k[1], it.remove(k[0]));
                if (hit != null) {
                    hit.putAll(it);
                    last = hit.get("ID");
                } else {
                    if (dup(r, it)) return fail("已存在，不能重复添加");
                    if (o.containsKey("stamp")) it.putIfAbsent(o.get("stamp"), now());
                    if (o.containsKey("me")) it.putIfAbsent(o.get("me"), r.phone());
                    last = r.db.add(t(), it).get("ID");
                }
                n++;
            }
            if (n == 0) return fail("没有要保存的数据");
            return ok("Msg", o.getOrDefault("msg", "保存成功"), "ID", last);
        }

        boolean dup(Req r, Map<String, Object> it) {
            List<String> u = csv("uniq");
            if (u.isEmpty() || s(it.get(u.get(0))).isEmpty()) return false;
            outer:
            for (Map<String, Object> x : r.db.t(t())) {
                for (String f : u) if (!s(x.get(f)).equals(s(it.get(f)))) continue outer;
                return true;
            }
            return false;
        }

        Object edit(Req r) {
            List<Map<String, Object>> items = items(r);
            if ("set".equals(kind)) {
                if (r.db.t(t()).isEmpty()) r.db.add(t(), new LinkedHashMap<>());
                for (Map<String, Object> it : items) r.db.t(t()).get(0).putAll(it);
                return ok("Msg", "保存成功");
            }
            String[] k = pairs("k").get(0);
            int n = 0;
            for (Map<String, Object> it : items) {
                String key = s(it.remove(k[0]));
                if (key.isEmpty()) continue;
                it.remove(k[1]);
                // a comma list of keys (the box screens send the ticked boxes so) edits each of them
                for (String one : key.split("\\s*,\\s*")) for (Map<String, Object> x : r.db.all(t(), k[1], one)) {
                    x.putAll(it);
                    n++;
                }
            }
            return n == 0 ? fail("没有找到要修改的记录") : ok("Msg", o.getOrDefault("msg", "修改成功"));
        }

        Object del(Req r) {
            String[] k = pairs("k").get(0);
            String key = arg(r, r.a, k[0]);
            if (key.isEmpty()) return fail("没有找到要删除的记录");
            List<String> keys = Arrays.asList(key.split("\\s*,\\s*"));
            int n = r.db.remove(t(), x -> keys.contains(s(x.get(k[1]))));
            return n == 0 ? fail("没有找到要删除的记录") : ok("Msg", "删除成功");
        }

        @SuppressWarnings("unchecked")
        Object query(Req r) {
            Map<String, String> a = new LinkedHashMap<>(r.a);
            if (o.containsKey("argsrc")) for (Map.Entry<String, Object> e : r.json(o.get("argsrc")).entrySet())
                if (e.getValue() instanceof Map) for (Map.Entry<?, ?> f : ((Map<?, ?>) e.getValue()).entrySet()) a.put(s(f.getKey()), s(f.getValue()));
                else a.put(e.getKey(), s(e.getValue()));
            List<Map<String, Object>> rows = filter(r, a, Modules.rows(r, t()));
            if (o.containsKey("asc")) {
                String f = o.get("asc");
                rows.sort((x, y) -> cmp(x.get(f), y.get(f)));
            } else if ("sum".equals(kind)) rows.sort((x, y) -> cmp(x.get("ID"), y.get("ID")));
            else rows.sort(NEWEST);
            if ("sum".equals(kind)) rows = group(rows, csv("g"), csv("s"), o.get("n"));
            int total = rows.size();
            if (pg) rows = page(a, rows);
            if ("one".equals(kind) && rows.size() > 1) rows = new ArrayList<>(rows.subList(0, 1));
            for (Map<String, Object> x : rows) for (String[] p : pairs("as")) x.put(p[0], x.get(p[1]) == null ? "" : x.get(p[1]));
            Object reply = list(r, w(), rows, ok, o.get("none"));
            if (reply instanceof Map && pg) ((Map<String, Object>) reply).put("RsCount", total);
            return reply;
        }

        List<Map<String, Object>> filter(Req r, Map<String, String> a, List<Map<String, Object>> rows) {
            List<Map<String, Object>> out = new ArrayList<>();
            next:
            for (Map<String, Object> x : rows) {
                for (String kind : new String[]{"eq", "lk", "in", "has"})
                    for (String[] p : pairs(kind)) {
                        String v = arg(r, a, p[0]);
                        if (v.isEmpty() || "all".equals(v) || "-1".equals(v)) {
                            if (p[0].startsWith("!")) continue next;
                            continue;
                        }
                        boolean hit = false;
                        for (String f : p[1].split("\\|")) {
                            Object fv = x.get(f);
                            if ("eq".equals(kind)) hit |= v.equals(s(fv));
                            if ("lk".equals(kind)) hit |= s(fv).contains(v);
                            if ("in".equals(kind)) hit |= Arrays.asList(v.split("\\s*,\\s*")).contains(s(fv));
                            if ("has".equals(kind)) hit |= fv instanceof List && ((List<?>) fv).stream().anyMatch(e -> v.equals(s(e)));
                        }
                        if (!hit) continue next;
                    }
                for (String[] p : pairs("is")) if (!p[1].equals(s(x.get(p[0])))) continue next;
                if (o.containsKey("rg")) {
                    String[] p = o.get("rg").split(":");
                    String from = day(arg(r, a, p[0])), to = day(arg(r, a, p[1])), dv = day(x.get(p[2]));
                    if ((!from.isEmpty() || !to.isEmpty()) && dv.isEmpty()) continue;
                    if (!from.isEmpty() && dv.compareTo(from) < 0 || !to.isEmpty() && dv.compareTo(to) > 0) continue;
                }
                if (o.containsKey("day")) {
                    String[] p = o.get("day").split(":");
                    String dv = day(arg(r, a, p[0]));
                    if (!dv.isEmpty() && !dv.equals(day(x.get(p[1])))) continue;
                }
                out.add(x);
            }
            return out;
        }
    }

    /** The caller's name: their employee record's Name, else their account's nick name or phone. */
    static String name(Req r) {
        Map<String, Object> e = r.me();
        if (e != null) return s(e.get("Name"));
        Map<String, Object> u = r.db.find("users", "mobile", r.phone());
        return u != null && !s(u.get("nick_name")).isEmpty() ? s(u.get("nick_name")) : r.phone();
    }
}
