/*
 * Keeps the addresses of the remote HTTP endpoints as public static String fields, each built once
 * at class initialization by joining a base host to a path. The mutable base hosts ERPHOST, HOST,
 * HOST_IP and NEWHOST, plus the final SMART_HOST, feed most entries. WebAPI entries pick an
 * App.ashx handler through the module query parameter, sometimes on an explicit port, while HOST
 * and HOST_IP entries call index.php with controller and action parameters. Entries holding only a
 * path, or a port plus a path, carry no host and must be joined to one by the caller. Java runs
 * static initializers in textual order, so each base host must stay declared above the fields that
 * use it.
 */
package com.quaterel.config;

/**
 * Every field is public and most are not final, so any class can read or overwrite them. A static
 * final field whose initializer joins only literals and final constants, such as SMART_HOST and
 * the entries built from it, is a compile-time constant that the compiler copies into each class
 * using it, so changing one means recompiling those classes.
 */
public class URL {
    /**
     * Unlike HOST, this value ends with a slash, so a path joined to it must not start with one or
     * the result gets a double slash.
     */
    public static String EMHOST = "http://www.erp-host.example/";
    public static String ERPHOST = "http://203.0.113.20";
    /**
     * Final with a literal value, so the entries built from it further down are compile-time
     * constants. ERP_AddGgongchang spells out this same address as its own literal instead of
     * referencing it.
     */
    public static final String SMART_HOST = "http://203.0.113.10";
    /**
     * Base for TYPE_A and for the index.php mobile actions from GET_CHAT_ROOM onward. It has the
     * same domain as EMHOST but no trailing slash, so the paths joined to it begin with "/".
     */
    public static String HOST = "http://www.erp-host.example";
    public static final String TYPE_A = HOST + "/gzdan/";
    public static final String TYPE_B = "http://typeb.hosting.example/";
    /**
     * ONE and ONE_ share the path "/site/yiyuango/zid/" but point at different hosts, and ONE_
     * also uses port 8890.
     */
    public static final String ONE = "http://www.shop-host.example/site/yiyuango/zid/";
    /**
     * A complete login address on port 8890 of the erp-host domain, using controller=simple rather
     * than the controller=mobile used by the HOST entries. It is written as a literal, so it stays
     * independent of HOST.
     */
    public static final String STORE = "http://www.erp-host.example:8890/index.php?controller=simple&action=login_act";
    public static final String ONE_ = "http://www.erp-host.example:8890/site/yiyuango/zid/";
    public static final String BUY_CAMERA = "http://www.camera-host.example/site/home/name/10000000000";
    public static String NEWHOST = "http://203.0.113.40";
    public static String AD = NEWHOST + "/ad.txt";
    /**
     * This already carries port 8892, so the login and registration entries built from it append
     * the index.php path directly with no port.
     */
    public static String HOST_IP = "http://203.0.113.30:8892";

    /**
     * The same host and port as HOST_IP, written as a literal, so changing HOST_IP at runtime does
     * not move this address.
     */
    public static final String GET_IP = "http://203.0.113.30:8892/interface/interface.php";//配置ip地址


    /**
     * Each WebAPI entry already contains "?module=", so any further query parameters added to it
     * must start with "&", not "?".
     */
    public static String ADD_XIAO_SHI_PING = ERPHOST + "/WebAPI/App.ashx?module=Addxiaoshipin";
    /**
     * The module is GetOrderList on port 8892, regardless of the field's name.
     */
    public static String ERP_GET_GOODS = ERPHOST + ":8892/WebAPI/App.ashx?module=GetOrderList";
    public static String ERP_GetWagesListdayByphone = ERPHOST + ":8890/WebAPI/App.ashx?module=GetWagesListdayByphone";
    public static String ERP_GET_GetProcedureIDbyPPFB = ERPHOST + "/WebAPI/App.ashx?module=GetProcedureIDbyPPFB";
    public static String getjishibyday = ERPHOST + "/WebAPI/App.ashx?module=getjishibyday";
    public static String AddJiShi = ERPHOST + "/WebAPI/App.ashx?module=AddJiShi";
    /**
     * The same module, GetPackingInfoByid, is reached on port 8895 here and on port 8896 through
     * ERP_GET_PACKINGS3. ERP_GET_PACKINGS2 calls a different module, GetPackingInfoByid2, on the
     * default port.
     */
    public static String ERP_GET_PACKINGS = ERPHOST + ":8895/WebAPI/App.ashx?module=GetPackingInfoByid";
    public static String ERP_GET_PACKINGS3 = ERPHOST + ":8896/WebAPI/App.ashx?module=GetPackingInfoByid";
    public static String ERP_GET_PACKINGS2 = ERPHOST + "/WebAPI/App.ashx?module=GetPackingInfoByid2";
    public static String ERP_AddYaoHuoDansao = ERPHOST + "/WebAPI/App.ashx?module=AddYaoHuoDansao";

    public static String ERP_Get_JIQIGUANLI = ERPHOST + "/WebAPI/App.ashx?module=GetJIQIGUANLI";
    /**
     * This entry and ERP_Getshuliangbiao_lanya use port 8891, while ERP_Getshuliangbiaodigui uses
     * the default port.
     */
    public static String ERP_Getshuliangbiao = ERPHOST + ":8891/WebAPI/App.ashx?module=Getshuliangbiao";
    public static String ERP_Getshuliangbiao_lanya = ERPHOST + ":8891/WebAPI/App.ashx?module=Getshuliangbiao_lanya";
    public static String ERP_Getshuliangbiao_lanya2 = ":8891/WebAPI/App.ashx?module=Getshuliangbiao_lanya";
    public static String ERP_Getshuliangbiaodigui = ERPHOST + "/WebAPI/App.ashx?module=Getshuliangbiaodigui";
    public static String ERP_Get_packinganfenbaoquantity = ERPHOST + "/WebAPI/App.ashx?module=Getpackingandfenbaoquantity";
    public static String ERP_Get_fenbaojiqiremark = ERPHOST + "/WebAPI/App.ashx?module=Getfenbaojiqiremark";

    public static String ERP_GetMsOrderList = ERPHOST + "/WebAPI/App.ashx?module=GetMsOrderList";

    /**
     * Uses HOST_IP's host and port as a literal, with a "/mobile/..." path instead of the
     * index.php query form, and it does not follow changes to HOST_IP.
     */
    public static String ERP_m_GetAppMobileNo = "http://203.0.113.30:8892/mobile/m_GetAppMobileNo";


    public static String ERP_GetCategory = ERPHOST + "/WebAPI/App.ashx?module=GetCategory";
    /**
     * Path only, the host-less form of ERP_GetCategory. The caller supplies the host, for example
     * by prepending ERPHOST.
     */
    public static String ERP_GetCategory2 = "/WebAPI/App.ashx?module=GetCategory";
    public static String ERP_GetDaFeiList = ERPHOST + "/WebAPI/App.ashx?module=GetDaFeiList";
    /**
     * Equal to ERP_GetDaFeiList at initialization, but written as a literal, so only
     * ERP_GetDaFeiList would reflect a host change made before this class initializes.
     */
    public static String ERP_GetDaFeiList2 = "http://203.0.113.20/WebAPI/App.ashx?module=GetDaFeiList";
    public static String ERP_EditCategory = ERPHOST + "/WebAPI/App.ashx?module=EditCategory";
    public static String ERP_AddMS = ERPHOST + "/WebAPI/App.ashx?module=AddMS";
    public static String ERP_GETFILELIST = ERPHOST + "/WebAPI/App.ashx?module=GetFileList";
    public static String ERP_Addstylewages = ERPHOST + "/WebAPI/App.ashx?module=AddStyleWages";
    /**
     * Same module as ERP_Addstylewages, sent to port 8891 instead of the default port.
     */
    public static String ERP_AddstylewagesPort = ERPHOST + ":8891/WebAPI/App.ashx?module=AddStyleWages";
    /**
     * The module is GetStyleSizeColor on port 8892. GetStyleSizeColor01 further down is a separate
     * module on the default port.
     */
    public static String ERP_PATTERN = ERPHOST + ":8892/WebAPI/App.ashx?module=GetStyleSizeColor";
    /**
     * The module is AddPackingProcedure. The next field targets the separate AddPackingProcedureDT
     * module.
     */
    public static String ERP_SAVA_FINISH = ERPHOST + "/WebAPI/App.ashx?module=AddPackingProcedure";
    public static String ERP_AddPackingProcedureDT = ERPHOST + "/WebAPI/App.ashx?module=AddPackingProcedureDT";
    public static String GetTotalOrder = ERPHOST + "/WebAPI/App.ashx?module=GetTotalOrder";
    public static String GetEmployeeGZANDname002 = ERPHOST + "/WebAPI/App.ashx?module=GetEmployeeGZANDname002";
    /**
     * AddCuttingPacking is reached on port 8893 here and on 8894 through ERP_ADD_CUTTING_PACKING3.
     * ERP_ADD_CUTTING_PACKING2 calls a different module, Addorderbuliaoyongl, so it cannot replace
     * the other two.
     */
    public static String ERP_ADD_CUTTING_PACKING = ERPHOST + ":8893/WebAPI/App.ashx?module=AddCuttingPacking";
    public static String ERP_ADD_CUTTING_PACKING3 = ERPHOST + ":8894/WebAPI/App.ashx?module=AddCuttingPacking";
    public static String ERP_ADD_CUTTING_PACKING2 = ERPHOST + "/WebAPI/App.ashx?module=Addorderbuliaoyongl";
    /**
     * Calls GetEmployeeById, while ERP_GET_EMPLOYEE_BY_UID calls GetYGInfoById. The two are not
     * interchangeable.
     */
    public static String ERP_GET_EMPLOYEE_BY_PID = ERPHOST + "/WebAPI/App.ashx?module=GetEmployeeById";
    public static String ERP_GetEmployeephoneANDname = ERPHOST + "/WebAPI/App.ashx?module=GetEmployeephoneANDname";

    public static String ERP_ADD_STYLE = ERPHOST + "/WebAPI/App.ashx?module=AddStyleCategory";
    public static String ERP_modifystylecategoryno = ERPHOST + "/WebAPI/App.ashx?module=modifystylecategoryno";
    public static String ERP_delstylecategorygcid = ERPHOST + "/WebAPI/App.ashx?module=delstylecategorygcid";
    /**
     * The module is GetStyleCount. ERP_STORE_DETAIL and the final GetStyleCountByid hold identical
     * GetStyleCountByid URLs.
     */
    public static String ERP_STORE = ERPHOST + "/WebAPI/App.ashx?module=GetStyleCount";
    /**
     * Same string as ERP_GetEmployeephoneANDname, so changing one field leaves the other as it
     * was.
     */
    public static String ERP_GetEmployeephoneANDname2 = ERPHOST + "/WebAPI/App.ashx?module=GetEmployeephoneANDname";

    public static String ERP_STORE_DETAIL = ERPHOST + "/WebAPI/App.ashx?module=GetStyleCountByid";

    public static String ERP_STORE_ADD_CUSTOMER = ERPHOST + "/WebAPI/App.ashx?module=AddCustomer";
    public static String ERP_STORE_GET_CUSTOMER = ERPHOST + "/WebAPI/App.ashx?module=GetCustomerList";
    /**
     * Holds the same AddYaoHuoDan URL as ERP_AddBaoHuoDan. It is a separate module from
     * AddGYaoHuoDan and AddYaoHuoDansao.
     */
    public static String ERP_STORE_SAVE = ERPHOST + "/WebAPI/App.ashx?module=AddYaoHuoDan";
    /**
     * The module is GetEmployeeWages on port 8897. ERP_SALARY_LH calls GetEmployeeWagesLH on the
     * default port.
     */
    public static String ERP_SALARY_BY_PHONE_GONGHAO_GXM = ERPHOST + ":8897/WebAPI/App.ashx?module=GetEmployeeWages";
    public static String ERP_GetWagesListByGcid = ERPHOST + "/WebAPI/App.ashx?module=GetWagesListByGcid";
    /**
     * Both Getprocedureslist variants go to port 8896, while ERP_GetProceduresCZList uses the
     * default port.
     */
    public static String ERP_GetProcedureslist = ERPHOST + ":8896/WebAPI/App.ashx?module=Getprocedureslist";
    public static String ERP_GetProcedureslist2 = ERPHOST + ":8896/WebAPI/App.ashx?module=Getprocedureslist2";
    public static String ERP_GetProceduresCZList = ERPHOST + "/WebAPI/App.ashx?module=GetProceduresCZList";
    public static String ERP_GetGChuKuList = ERPHOST + "/WebAPI/App.ashx?module=GetGChuKuList";
    /**
     * Identical to GetGChuKuList_Short further down, and ERP_GetGChuKuList matches GetGChuKuList.
     * Each pair is stored twice, so a change must be made to both copies.
     */
    public static String ERP_GetGChuKuList_Short = "/WebAPI/App.ashx?module=GetGChuKuList";
    public static String ERP_DelGchuhuodanremark = ERPHOST + "/WebAPI/App.ashx?module=DelGchuhuodanremark";
    public static String ERP_AddGdianpu = ERPHOST + "/WebAPI/App.ashx?module=AddGdianpu";
    public static String ERP_AddGCustomer = ERPHOST + "/WebAPI/App.ashx?module=AddGCustomer";
    public static String ERP_GetGcustomerhuikuan = ERPHOST + "/WebAPI/App.ashx?module=GetGcustomerhuikuan";
    public static String ERP_GetHkCount = ERPHOST + "/WebAPI/App.ashx?module=GetHkCount";
    public static String ERP_GetGYaoHuoDan = ERPHOST + "/WebAPI/App.ashx?module=GetGYaoHuoDan";
    public static String ERP_GetGYaoHuoDan3 = ERPHOST + "/WebAPI/App.ashx?module=GetGYaoHuoDan3";
    /**
     * The address equals SMART_HOST but is written out, so it is neither derived from SMART_HOST
     * nor a compile-time constant. The _Port variant sends the same module to port 8888.
     */
    public static String ERP_AddGgongchang = "http://203.0.113.10/WebAPI/App.ashx?module=AddGgongchang";
    public static String ERP_AddGgongchang_Port = "http://203.0.113.10:8888/WebAPI/App.ashx?module=AddGgongchang";
    public static String ERP_EditChRemark = ERPHOST + "/WebAPI/App.ashx?module=EditChRemark";
    public static String ERP_GetEmpGx = ERPHOST + "/WebAPI/App.ashx?module=GetEmpGx";
    public static String ERP_GetGCustomer = ERPHOST + "/WebAPI/App.ashx?module=GetGCustomer";
    /**
     * Path-only forms such as this one and GetGWLList_Short match their full counterparts once a
     * host like ERPHOST is put in front.
     */
    public static String ERP_GetGCustomer_Short = "/WebAPI/App.ashx?module=GetGCustomer";
    public static String GetGWLList = ERPHOST + "/WebAPI/App.ashx?module=GetGWLList";
    public static String GetGWLList_Short = "/WebAPI/App.ashx?module=GetGWLList";
    public static String ERP_AddGWL = ERPHOST + "/WebAPI/App.ashx?module=AddGWL";
    /**
     * ERP_AddQiTaGongZi holds this exact same URL, module addqitagongzi.
     */
    public static String ERP_addqitagongzi = ERPHOST + "/WebAPI/App.ashx?module=addqitagongzi";
    public static String AddGYaoHuoDan = ERPHOST+ "/WebAPI/App.ashx?module=AddGYaoHuoDan";
    public static String AddGYaoHuoDan_Short = "/WebAPI/App.ashx?module=AddGYaoHuoDan";
    public static String AddSizeWage = ERPHOST + "/WebAPI/App.ashx?module=AddSizeWage";
    public static String ERP_GetYhDetailCountLis = ERPHOST + "/WebAPI/App.ashx?module=GetYhDetailCountList";
    public static String ERP_GetYhCountList = ERPHOST + "/WebAPI/App.ashx?module=GetYhCountList";
    public static String GetGChuKuList = ERPHOST + "/WebAPI/App.ashx?module=GetGChuKuList";



    /**
     * DelEmployee and ERP_DeleteEmployee call different modules, DelEmployee and DeleteEmployee.
     */
    public static String GetStyleSizeColor01 = ERPHOST + "/WebAPI/App.ashx?module=GetStyleSizeColor01";
    public static String DelEmployee = ERPHOST + "/WebAPI/App.ashx?module=DelEmployee";
    public static String GetGChuKuList_Short = "/WebAPI/App.ashx?module=GetGChuKuList";
    public static String ERP_GetGMaterialsize = ERPHOST + "/WebAPI/App.ashx?module=GetGMaterialsize";
    public static String ERP_GetGMaterialsize_Short = "/WebAPI/App.ashx?module=GetGMaterialsize";
    public static String ERP_DelSizeWage = ERPHOST + "/WebAPI/App.ashx?module=DelSizeWage";
    public static String ERP_delqitagongzi = ERPHOST + "/WebAPI/App.ashx?module=delqitagongzi";
    public static String ERP_GetGcustomerqiankuan = ERPHOST + "/WebAPI/App.ashx?module=GetGcustomerqiankuan";
    public static String GetGdianpu = ERPHOST + "/WebAPI/App.ashx?module=GetGdianpu";
    public static String ERP_Getrukuxiang = ERPHOST + "/WebAPI/App.ashx?module=Getrukuxiang";
    public static String ERP_GetProcedureQuantityList = ERPHOST + "/WebAPI/App.ashx?module=GetProcedureQuantityList";



    public static String ERP_GetCategoryQuantity = ERPHOST + "/WebAPI/App.ashx?module=GetCategoryQuantity";

    public static String ERP_GetWagesListByGcid1 = ERPHOST + "/WebAPI/App.ashx?module=GetWagesListByGcid1";


    public static String ERP_getErrInfo = ERPHOST + "/WebAPI/App.ashx?module=getErrInfo";
    public static String ERP_Getqitagongzi = ERPHOST + "/WebAPI/App.ashx?module=Getqitagongzi";
    /**
     * Getdianmingquantity holds this same string under a name without the prefix.
     */
    public static String ERP_Getdianmingquantity = ERPHOST + "/WebAPI/App.ashx?module=Getdianmingquantity";
    public static String Getdianmingquantity = ERPHOST + "/WebAPI/App.ashx?module=Getdianmingquantity";
    public static String ERP_Getyaohuodandetail = ERPHOST + "/WebAPI/App.ashx?module=Getyaohuodandetail";
    public static String ERP_AddQiTaGongZi = ERPHOST + "/WebAPI/App.ashx?module=addqitagongzi";
    public static String ERP_Getsizecolorbypackingid = ERPHOST + "/WebAPI/App.ashx?module=Getsizecolorbypackingid";
    public static String ERP_Getsizecolorbypackingid01 = ERPHOST + "/WebAPI/App.ashx?module=Getsizecolorbypackingid01";
    public static String ERP_SALARY_LH = ERPHOST + "/WebAPI/App.ashx?module=GetEmployeeWagesLH";
    public static String ERP_GET_EMPLOYEE_BY_UID = ERPHOST + "/WebAPI/App.ashx?module=GetYGInfoById";

    public static String ERP_GetEmployeeGZANDname = ERPHOST + "/WebAPI/App.ashx?module=GetEmployeeGZANDname";
    public static String ERP_GetEmployeeGZANDname002 = ERPHOST + "/WebAPI/App.ashx?module=GetEmployeeGZANDname002";
    public static String ERP_GetEmployeeGZ = ERPHOST + "/WebAPI/App.ashx?module=GetEmployeeGZ";
    public static String ERP_AddEmployeeGZinfo = ERPHOST + "/WebAPI/App.ashx?module=AddEmployeeGZinfo";

    /**
     * The meal-setting entries form save/get pairs: SaveDCSetUp writes the setting and
     * GetDCSetUpInfo reads it, both on the default port.
     */
    public static String ERP_DING_CAN_SAVE_SETTING = ERPHOST + "/WebAPI/App.ashx?module=SaveDCSetUp";
    public static String ERP_addprocedurewagebystyle = ERPHOST + "/WebAPI/App.ashx?module=addprocedurewagebystyle";

    public static String ERP_DING_CAN_GET_SETTING = ERPHOST + "/WebAPI/App.ashx?module=GetDCSetUpInfo";



    public static String ERP_DING_CAN_GET_MONTH_DATA = ERPHOST + "/WebAPI/App.ashx?module=GetDCInfoList";


    /**
     * Holds the same SaveDCInfo URL as ERP_SAVE_DC_INFO further down.
     */
    public static String ERP_DING_CAN_SAVE = ERPHOST + "/WebAPI/App.ashx?module=SaveDCInfo";


    public static String ERP_DING_CAN_LING = ERPHOST + "/WebAPI/App.ashx?module=SaveLCInfo";

    public static String ERP_GET_DC_INFO = ERPHOST + "/WebAPI/App.ashx?module=GetDCInfo";
    public static String ERP_SAVE_DC_INFO = ERPHOST + "/WebAPI/App.ashx?module=SaveDCInfo";
    /**
     * Despite the SAVE name, the module is ModifyDcInfo2, the same as ERP_ModifyDcInfo2, and not
     * SaveDCInfo.
     */
    public static String ERP_SAVE_DC_INFO2 = ERPHOST + "/WebAPI/App.ashx?module=ModifyDcInfo2";

    public static String ERP_ModifyDcInfo2 = ERPHOST + "/WebAPI/App.ashx?module=ModifyDcInfo2";

    /**
     * The two record entries call different modules, GetDcInfoTJFL and GetDCTJByType.
     */
    public static String ERP_DING_CAN_RECORD1 = ERPHOST + "/WebAPI/App.ashx?module=GetDcInfoTJFL";
    public static String ERP_DING_CAN_RECORD2 = ERPHOST + "/WebAPI/App.ashx?module=GetDCTJByType";
    public static String ERP_GetDCInfoList2 = ERPHOST + "/WebAPI/App.ashx?module=GetDCInfoList2";


    /**
     * Uses port 8896, while ERP_ADD_ORDER_NOT_FRESH on the next line uses the default port.
     */
    public static String ERP_ORDER_NOT_FRESH_BY_OID = ERPHOST + ":8896/WebAPI/App.ashx?module=GetOrderNotFreshByOid";
    public static String ERP_ADD_ORDER_NOT_FRESH = ERPHOST + "/WebAPI/App.ashx?module=AddOrderNotFresh";
    public static String ERP_AddFenBao = ERPHOST + "/WebAPI/App.ashx?module=AddFenBao";
    /**
     * The explicit ":80" is the default HTTP port, so this reaches the same port as the portless
     * entries, but the resulting string is not equal to a portless one.
     */
    public static String ERP_GetPackingFenBao = ERPHOST + ":80/WebAPI/App.ashx?module=GetPackingFenBao";
    public static String ERP_AddOrderRemark = ERPHOST + "/WebAPI/App.ashx?module=AddOrderRemark";
    public static String ERP_GetOrderRemarkByID = ERPHOST + "/WebAPI/App.ashx?module=GetOrderRemarkByID";

    public static String ERP_GetPackingKsmNum = ERPHOST + "/WebAPI/App.ashx?module=GetPackingKsmNum";
    public static String ERP_GetPackingKsmTotal = ERPHOST + "/WebAPI/App.ashx?module=GetPackingKsmTotal";
    public static String ERP_GetEmployee = ERPHOST + "/WebAPI/App.ashx?module=GetEmployee";
    public static String ERP_GetOrderById = ERPHOST + "/WebAPI/App.ashx?module=GetOrderById";

    public static String ERP_AddEmployee = ERPHOST + "/WebAPI/App.ashx?module=AddEmployee";
    /**
     * The module is AddWL. ERP_AddMaterial2 calls AddGWL, the same URL as ERP_AddGWL.
     */
    public static String ERP_AddMaterial = ERPHOST + "/WebAPI/App.ashx?module=AddWL";
    public static String ERP_AddMaterial2 = ERPHOST + "/WebAPI/App.ashx?module=AddGWL";
    public static String ERP_AddMsOrder = ERPHOST + "/WebAPI/App.ashx?module=AddMsOrder";

    public static String ERP_GetfenbaozhijiPackId = ERPHOST + "/WebAPI/App.ashx?module=GetfenbaozhijiPackId";
    public static String ERP_DelMS = ERPHOST + "/WebAPI/App.ashx?module=DelMS";
    public static String ERP_DelMSorder = ERPHOST + "/WebAPI/App.ashx?module=DelMSorder";
    public static String ERP_DelDcInfo = ERPHOST + "/WebAPI/App.ashx?module=DelDcInfo";
    public static String ERP_GetMsOrderChuRuku = ERPHOST + "/WebAPI/App.ashx?module=GetMsOrderChuRuku";
    /**
     * Port 8889 is used here and nowhere else in this class.
     */
    public static String ERP_AddMaterialDetial = ERPHOST + ":8889/WebAPI/App.ashx?module=AddMaterialDetial";
    public static String ERP_GetMaterials = ERPHOST + "/WebAPI/App.ashx?module=GetWLList";
    /**
     * The same URL as GetGWLList. ERP_GetMaterials calls the separate GetWLList module.
     */
    public static String ERP_GetMaterials2 = ERPHOST + "/WebAPI/App.ashx?module=GetGWLList";
    public static String ERP_GetMaterialsWSList = ERPHOST + "/WebAPI/App.ashx?module=GetWSList";
    public static String ERP_Getyaohuodan3 = ERPHOST + "/WebAPI/App.ashx?module=Getyaohuodan3";
    public static String ERP_GetMaterialgongyinghshang = ERPHOST + "/WebAPI/App.ashx?module=GetMaterialgongyinghshang";
    public static String ERP_GetOrdertext = ERPHOST + "/WebAPI/App.ashx?module=GetOrdertext";
    public static String ERP_AddMaterialgongyinghshang = ERPHOST + "/WebAPI/App.ashx?module=AddMaterialgongyinghshang";
    /**
     * Uses port 8891, while the related ERP_GetProcedureDEFAULTBYSTYLECATEID and ERP_AddProcedure
     * use the default port.
     */
    public static String ERP_GetProcedure = ERPHOST + ":8891/WebAPI/App.ashx?module=GetProcedure";

    public static String ERP_Addpackinga = ERPHOST + "/WebAPI/App.ashx?module=AddPackinga";
    public static String ERP_Modifysysout = ERPHOST + "/WebAPI/App.ashx?module=Modifysysout";
    public static String ERP_GetProcedureDEFAULTBYSTYLECATEID = ERPHOST + "/WebAPI/App.ashx?module=GetProceduredefaultBYStylecateid";

    public static String ERP_AddProcedure = ERPHOST + "/WebAPI/App.ashx?module=AddProcedure";
    public static String ERP_GetChuKuList = ERPHOST + "/WebAPI/App.ashx?module=GetChuKuList";
    public static String ERP_GetChuKuDetail = ERPHOST + "/WebAPI/App.ashx?module=GetChuKuDetail";
    public static String ERP_ModifyPackingColorSize = ERPHOST + "/WebAPI/App.ashx?module=modifypackingcolorsize";
    public static String ERP_GetHuiKuanList = ERPHOST + "/WebAPI/App.ashx?module=GetHuiKuanList";

    public static String ERP_GetHuiKuanInfo = ERPHOST + "/WebAPI/App.ashx?module=GetHuiKuanInfo";
    public static String ERP_AddCustomerHK = ERPHOST + "/WebAPI/App.ashx?module=AddCustomerHK";
    public static String ERP_UpdatePackingIsStore = ERPHOST + "/WebAPI/App.ashx?module=UpdatePackingIsStore";
    /**
     * The same AddYaoHuoDan URL as ERP_STORE_SAVE.
     */
    public static String ERP_AddBaoHuoDan = ERPHOST + "/WebAPI/App.ashx?module=AddYaoHuoDan";

    public static String ERP_UpdateOrderNO = ERPHOST + "/WebAPI/App.ashx?module=UpdateOrderNO";
    public static String ERP_DeleteAllByOrderID = ERPHOST + "/WebAPI/App.ashx?module=DeleteAllByOrderID";
    public static String ERP_DeleteAllByprocedureID = ERPHOST + "/WebAPI/App.ashx?module=DeleteAllByprocedureID";
    public static String ERP_AddProceduredefault = ERPHOST + "/WebAPI/App.ashx?module=AddProceduredefault";
    public static String ERP_AddprintERWEIMA = ERPHOST + "/WebAPI/App.ashx?module=AddprintERWEIMA";
    public static String ERP_DeleteEmployee = ERPHOST + "/WebAPI/App.ashx?module=DeleteEmployee";

    /**
     * Addcolor and Addsize go to port 8891, while ERP_modifycolorGCID between them uses the
     * default port.
     */
    public static String ERP_Addcolor = ERPHOST + ":8891/WebAPI/App.ashx?module=Addcolor";
    public static String ERP_modifycolorGCID = ERPHOST + "/WebAPI/App.ashx?module=modifycolorGCID";
    public static String ERP_AddSize = ERPHOST + ":8891/WebAPI/App.ashx?module=Addsize";
    public static String ERP_AddProcedureNotFresh = ERPHOST + "/WebAPI/App.ashx?module=AddProcedureNotFresh";
    public static String ERP_Deletegongxunotfresh = ERPHOST + "/WebAPI/App.ashx?module=Deletegongxunotfresh";
    public static String ERP_DELYAOHUODAN3 = ERPHOST + "/WebAPI/App.ashx?module=Delyaohuodan3";
    public static String ERP_ModifyPacking = ERPHOST + "/WebAPI/App.ashx?module=ModifyPacking";
    public static String ERP_Getgonghaoshuliang = ERPHOST + "/WebAPI/App.ashx?module=Getgonghaoshuliang";

    public static String ERP_AddgongxunotfreshDefault = ERPHOST + "/WebAPI/App.ashx?module=AddgongxunotfreshDefault";
    public static String ERP_GetorderprocedureInfo = ERPHOST + "/WebAPI/App.ashx?module=GetorderprocedureInfo";
    /**
     * Uses port 8890, while ERP_modifyStyle on the next line uses the default port.
     */
    public static String ERP_modifyprocedure = ERPHOST + ":8890/WebAPI/App.ashx?module=modifyprocedure";
    public static String ERP_modifyStyle = ERPHOST + "/WebAPI/App.ashx?module=modifyStyle";
    public static String ERP_Getzhiliyonghu = ERPHOST + "/WebAPI/App.ashx?module=Getzhiliyonghu";
    public static String ERP_addzhiliyonghu = ERPHOST + "/WebAPI/App.ashx?module=addzhiliyonghu";


    public static String ERP_Getzhilifuwugong = ERPHOST + "/WebAPI/App.ashx?module=Getzhilifuwugong";
    public static String ERP_addzhilifuwugong = ERPHOST + "/WebAPI/App.ashx?module=addzhilifuwugong";
    public static String ERP_Getzhilibaoxiuxinxi = ERPHOST + "/WebAPI/App.ashx?module=Getzhilibaoxiuxinxi";
    public static String ERP_Addsysouttongzhi = ERPHOST + "/WebAPI/App.ashx?module=AddSysouttongzhi";
    public static String ERP_Getsysouttongzhi = ERPHOST + "/WebAPI/App.ashx?module=Getsysouttongzhi";
    /**
     * Getsysout on the default port. The final field Getsysout at the end of the class sends the
     * same module to port 8891.
     */
    public static String ERP_Getsysout = ERPHOST + "/WebAPI/App.ashx?module=Getsysout";
    public static String ERP_AddInventory = ERPHOST + "/WebAPI/App.ashx?module=AddInventory";
    public static String ERP_ADDzhilibaoxiuxinxi = ERPHOST + "/WebAPI/App.ashx?module=ADDzhilibaoxiuxinxi";
    public static String ERP_Gettwaisdone = ERPHOST + "/WebAPI/App.ashx?module=Gettwaisdone";
    public static String ERP_addtwaisdone = ERPHOST + "/WebAPI/App.ashx?module=addtwaisdone";
    public static String ERP_AddJIQIGUANLI = ERPHOST + "/WebAPI/App.ashx?module=AddJIQIGUANLI";



    public static final String LOGIN = HOST_IP + "/index.php?controller=mobile&action=m_Login_by_code";

    public static final String REG = HOST_IP + "/index.php?controller=mobile&action=m_reg";

    public static final String VARCODE = HOST_IP + "/index.php?controller=mobile&action=m_getCode";

    public static final String CHECKCODE = HOST_IP + "/index.php?controller=mobile&action=m_CheckCode";

    public static final String UPDATE_PSW = HOST_IP + "/index.php?controller=mobile&action=m_UpdatePassword";

    /**
     * From here the mobile actions use HOST, a different server from HOST_IP, so login and these
     * chat or package calls can go to separate hosts.
     */
    public static final String GET_CHAT_ROOM = HOST + "/index.php?controller=mobile&action=m_GetChatRoomByPosition";

    public static final String GET_CHAT_ROOM_BY_AREA_Id = HOST + "/index.php?controller=mobile&action=m_GetChatRoomByAreaId";

    public static final String SEND_PACKAGE = HOST + "/index.php?controller=mobile&action=m_SendPackage";

    public static final String GRAB_PACKAGE = HOST + "/index.php?controller=mobile&action=m_GrabPackage";

    public static final String GRAB_PACKAGE_HISTORY = HOST + "/index.php?controller=mobile&action=m_GetPackageHistory";


    public static final String JOIN_CHAT_ROOM = HOST + "/index.php?controller=mobile&action=m_JoinChatRoomById";
    public static final String SEARCH_CHAT_ROOM = HOST + "/index.php?controller=mobile&action=m_GetChatRoomByKeywords";
    public static final String GET_AREA = HOST + "/index.php?controller=mobile&action=m_GetAreaByParentId";
    public static final String GET_USER_MSG = HOST + "/index.php?controller=mobile&action=m_GetRyIdByMobile";


    /**
     * Same index.php controller=mobile form as the entries above, with action m_CheckUpdate.
     */
    public static final String CHECK_APP_UPDATE = HOST + "/index.php?controller=mobile&action=m_CheckUpdate";

    //添加商品
    public static final String UPLOADITEM = HOST + "/index.php?controller=mobile&action=m_AddGoods";

    //商品分类
    public static final String ITEM_CATGORY = HOST + "/index.php?controller=mobile&action=m_GetCatgory";


    //获取组员信息
    public static final String GET_MEMBERS = HOST + "/index.php?controller=mobile&action=m_getMembersByPosition";

    //上传图片
    public static final String UP_LOAD_PIC = HOST + "/index.php?controller=mobile&action=m_UploadPic";

    //添加朋友圈
    public static final String SEND_DYNC = HOST + "/index.php?controller=mobile&action=m_AddMoments";

    //朋友圈点赞
    public static final String ZAN__DYNC = HOST + "/index.php?controller=mobile&action=m_AddMoments_Like";

    //朋友圈回复
    public static final String REPLY_DYNC = HOST + "/index.php?controller=mobile&action=m_AddMoments_Reply";

    //朋友圈列表
    public static final String DYNC_LIST = HOST + "/index.php?controller=mobile&action=m_GetMoments";

    //朋友圈删除
    public static final String DEL_DYNC = HOST + "/index.php?controller=mobile&action=m_DelMoments";

    //朋友圈回复删除
    public static final String DEL_DYNC_REPLY = HOST + "/index.php?controller=mobile&action=m_DelMoments_Reply";


    //修改图像
    public static final String UPDATE_HEAD_ICON = HOST + "/index.php?controller=mobile&action=m_UpdateAvatar";

    //视频列表
    public static final String VIDEO_LIST = HOST + "/index.php?controller=mobile&action=m_GetMoniterDeviceList";

    //管理员信息
    public static final String GROUPER_MSG = HOST + "/index.php?controller=mobile&action=m_GetAreaMasterByAreaId";

    //修改昵称
    public static final String UPDATE_NICK_NAME = HOST + "/index.php?controller=mobile&action=m_UpdateNickname";
    //转赠红包
    public static final String TRANSFER_MONEY = HOST + "/index.php?controller=mobile&action=m_TransferMoney";



    public static final String ADD_PACKING_CHANGE_NUM = SMART_HOST + "/WebAPI/App.ashx?module=AddPackingChangeNum";
    public static final String GET_PACKING_CHANGE_NUM = SMART_HOST + "/WebAPI/App.ashx?module=GetPackingChangeNum";
    public static final String GetGgongchang = SMART_HOST + "/WebAPI/App.ashx?module=GetGgongchang";
    public static final String DeleteDaiqiandan = SMART_HOST + "/WebAPI/App.ashx?module=DeleteDaiqiandan";
    /**
     * Adds port 8888 to SMART_HOST, as ERP_AddGgongchang_Port does for the same address.
     */
    public static final String EditDaiqiandan = SMART_HOST + ":8888/WebAPI/App.ashx?module=EditDaiqiandan";

    /**
     * Path-only constants with no host, so the caller must put a scheme and host in front before
     * sending a request.
     */
    public static final String UpLoadFileRemark = "/WebAPI/App.ashx?module=UpLoadFileRemark";
    public static final String EditChdImg = "/WebAPI/App.ashx?module=EditChdImg";


    /**
     * These fields are final but built from the non-final ERPHOST, so they are evaluated at
     * initialization rather than inlined. Several repeat earlier non-final entries, for example
     * GetHkCount equals ERP_GetHkCount and GetGYaoHuoDan3 equals ERP_GetGYaoHuoDan3.
     */
    public static final String GetPackQuantity = ERPHOST + "/WebAPI/App.ashx?module=GetPackQuantity";
    public static final String GetDcWages = ERPHOST + "/WebAPI/App.ashx?module=GetDcWages";
    public static final String GetGcustomerqiankuan = ERPHOST + "/WebAPI/App.ashx?module=GetGcustomerqiankuan";
    public static final String GetGcustomerhuikuan = ERPHOST + "/WebAPI/App.ashx?module=GetGcustomerhuikuan";
    public static final String GetHkCount = ERPHOST + "/WebAPI/App.ashx?module=GetHkCount";
    public static final String AddMqHk = ERPHOST + "/WebAPI/App.ashx?module=AddMqHk";
    public static final String AddGhuikuanqueren = ERPHOST + "/WebAPI/App.ashx?module=AddGhuikuanqueren";
    public static final String GetYhCountList = ERPHOST + "/WebAPI/App.ashx?module=GetYhCountList";
    /**
     * Matches ERP_GetYhDetailCountLis, whose name drops the final "t" but whose module is
     * GetYhDetailCountList.
     */
    public static final String GetYhDetailCountList = ERPHOST + "/WebAPI/App.ashx?module=GetYhDetailCountList";
    public static final String GetGYaoHuoDan3 = ERPHOST + "/WebAPI/App.ashx?module=GetGYaoHuoDan3";
    public static final String GetGYDan3Detail = ERPHOST + "/WebAPI/App.ashx?module=GetGYDan3Detail";
    public static final String AddGShifousaoma = ERPHOST + "/WebAPI/App.ashx?module=AddGShifousaoma";
    /**
     * Each _Short field below repeats a full entry's path without the host. For example, ERPHOST
     * joined to GetHkCount_Short gives the same string as GetHkCount at initialization.
     */
    public static final String AddGcustomerhuikuan = ERPHOST + "/WebAPI/App.ashx?module=AddGcustomerhuikuan";
    public static final String AddGcustomerhuikuan_Short = "/WebAPI/App.ashx?module=AddGcustomerhuikuan";
    public static final String GetGcustomerqiankuan_Short = "/WebAPI/App.ashx?module=GetGcustomerqiankuan";
    public static final String GetGcustomerhuikuan_Short = "/WebAPI/App.ashx?module=GetGcustomerhuikuan";
    public static final String GetHkCount_Short = "/WebAPI/App.ashx?module=GetHkCount";
    public static final String GetYhCountList_Short = "/WebAPI/App.ashx?module=GetYhCountList";
    public static final String GetYhDetailCountList_Short = "/WebAPI/App.ashx?module=GetYhDetailCountList";
    public static final String GetGYaoHuoDan3_Short = "/WebAPI/App.ashx?module=GetGYaoHuoDan3";
    public static final String GetGYDan3Detail_Short = "/WebAPI/App.ashx?module=GetGYDan3Detail";
    public static final String AddGShifousaoma_Short = "/WebAPI/App.ashx?module=AddGShifousaoma";


    /**
     * GetMaterialDetial goes to port 8890, while ERP_AddMaterialDetial sends its add counterpart
     * to port 8889.
     */
    public static final String GetMaterialDetialPort = ERPHOST+":8890/WebAPI/App.ashx?module=GetMaterialDetial";
    public static final String GetStyleCount2 = ERPHOST+"/WebAPI/App.ashx?module=GetStyleCount2";
    public static final String GetGysFuKuan = ERPHOST+"/WebAPI/App.ashx?module=GetGysFuKuan";
    public static final String AddMgysfukuan = ERPHOST+"/WebAPI/App.ashx?module=AddMgysfukuan";
    public static final String GetStyleCountByid = ERPHOST+"/WebAPI/App.ashx?module=GetStyleCountByid";

    /**
     * The box-material write entries use port 8890, while the three count and total reads after
     * them use the default port.
     */
    public static final String AddBoxCkMaterial = ERPHOST+ ":8890/WebAPI/App.ashx?module=AddBoxCkMaterial";
    public static final String UpBoxMaterialStatus = ERPHOST+ ":8890/WebAPI/App.ashx?module=UpBoxMaterialStatus";
    public static final String RevokeCkMaterial = ERPHOST+ ":8890/WebAPI/App.ashx?module=RevokeCkMaterial";
    /**
     * The module is DelBoxMaterial, regardless of the field's spelling.
     */
    public static final String DeltetMaterial= ERPHOST+ ":8890/WebAPI/App.ashx?module=DelBoxMaterial";
    public static final String GetBoxCount = ERPHOST+"/WebAPI/App.ashx?module=GetBoxCount";
    public static final String GetBoxTotal = ERPHOST+"/WebAPI/App.ashx?module=GetBoxTotal";
    public static final String GetBoxCrkTotal = ERPHOST+"/WebAPI/App.ashx?module=GetBoxCrkTotal";


    /**
     * These three go to port 8891. Getsysout here differs from ERP_Getsysout only by that port.
     */
    public static final String Addfenbao_shangban = ERPHOST+":8891/WebAPI/App.ashx?module=Addfenbao_shangban";
    public static final String modifyFenBao = ERPHOST+":8891/WebAPI/App.ashx?module=modifyFenBao";
    public static final String Getsysout = ERPHOST+":8891/WebAPI/App.ashx?module=Getsysout";

}
