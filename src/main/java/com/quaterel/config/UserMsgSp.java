/*
 * Keeps the app's per-user settings and cached data in one private SharedPreferences file, using
 * static methods only. init must run first, because it opens the file into the shared static
 * preferences field, and every accessor goes through that field; a call before init throws
 * NullPointerException. Each setter passes a key and value to one of the generic save helpers at
 * the bottom, which commit synchronously. Each getter passes the same key and a fallback to the
 * matching read helper, so a key never written yields that fallback. Two getters do more: getErpIp
 * seeds a default array on first read, and getUserInfo parses stored text into a UserInfo.
 */
package com.quaterel.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaterel.bean.other.UserInfo;
import com.quaterel.httputils.HttpParse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the class acts as one process-wide settings store with no instance
 * state.
 */
public class UserMsgSp {

	/**
	 * Set only by init and used there to open the file; no other method here reads it.
	 */
	private static Context mcontext;
	/**
	 * Package-private handle shared by every getter and setter, and null until init runs; code in
	 * the same package can also reach it directly.
	 */
	static SharedPreferences preferences;

	/**
	 * Name of the file on disk; changing it would make the getters open a different, empty file,
	 * so every saved value would fall back to its default.
	 */
	private static final String SHARE_PRE_NAME = "user_msg_sp";

	/**
	 * MODE_PRIVATE limits the file to this app. Calling init again reopens the same named file, so
	 * values already saved are kept.
	 */
	public static void init(Context context) {
		mcontext = context;
		preferences = mcontext
				.getSharedPreferences(SHARE_PRE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Keys for the user record, the raw login text and the password; all three are read and
	 * written further down through the string helpers.
	 */
	private static final String USER_MSG = "user_msg";
	private static final String LOGIN_INFO = "login_info";
	private static final String USER_PSW = "user_psw";

	/**
	 * Public keys for values written through the generic helpers; of these three, only ERP_NO is
	 * read in this class, by getGongHao.
	 */
	public static final String ERP_NAME = "ERP_NAME";
	public static final String ERP_NO = "ERP_NO";
	public static final String GONG_GAO = "GONG_GAO";

	public static void setPrintFlag(boolean flag) {
		// The key is a bare literal here and in getPrintFlag; the two must stay identical or the
		// getter will only ever see its default.
		saveBooleanDataToSharePreference("PRINT_FLAG", flag);
	}

	public static boolean getPrintFlag() {

		// False until a value has been saved.
		return getBooleanDataByKey("PRINT_FLAG", false);
	}
	
	public static void setPai(boolean flag) {
		saveBooleanDataToSharePreference("PAI_FLAG", flag);
	}
	public static boolean getPai() {
		return getBooleanDataByKey("PAI_FLAG", false);
	}
	
	
	/**
	 * Stored under the MO_RENG_FLAG text rather than a key named after the method, so that is
	 * where existing saved values live.
	 */
	public static void setYueZong(boolean flag) {
		saveBooleanDataToSharePreference("MO_RENG_FLAG", flag);
	}
	public static boolean getYueZong() {
		// Unlike most neighbouring flags this one defaults to true, so a fresh install starts with
		// it on.
		return getBooleanDataByKey("MO_RENG_FLAG", true);
	}
	
	
	private static final String MO_RENG_FLAG = "MO_RENG_FLAG";
	
	
	private static final String PAI_FLAG = "PAI_FLAG";

	private static final String PRINT_FLAG = "PRINT_FLAG";
	private static final String SHOWPIHAOFLAG = "show_pihao_flag";

	public static void setShowPihaoFlag(boolean flag) {
		saveBooleanDataToSharePreference(SHOWPIHAOFLAG, flag);
	}

	public static boolean getShowPihaoFlag() {

		// Defaults to true, so the flag counts as on until a false is saved.
		return getBooleanDataByKey(SHOWPIHAOFLAG, true);
	}
	public static final String GO_SAOFEI = "GO_SAOFEI";
	public static void setGoSaofei(boolean flag) {
		saveBooleanDataToSharePreference(GO_SAOFEI, flag);
	}

	public static boolean getGoSaofei() {

		return getBooleanDataByKey(GO_SAOFEI, false);
	}

	public static final String SET_NUM = "SET_NUM";
	public static void setNum(boolean flag) {
		saveBooleanDataToSharePreference(SET_NUM, flag);
	}

	public static boolean getNum() {

		return getBooleanDataByKey(SET_NUM, false);
	}
	
	
	public static final String CODE_TYPE = "SET_NUM";
	public static void setCodeType(boolean flag) {
		saveBooleanDataToSharePreference(CODE_TYPE, flag);
	}

	public static boolean getCodeType() {

		return getBooleanDataByKey(CODE_TYPE, false);
	}
	
	/**
	 * The stored key keeps this exact spelling; changing it would make existing installs read the
	 * default true again.
	 */
	public static final String FRIST_LOGIN = "FRIST_LOGIN";

	public static void setFristLogin(boolean flag) {
		saveBooleanDataToSharePreference(FRIST_LOGIN, flag);
	}

	public static boolean getFristLogin() {

		// Defaults to true, so an install with nothing saved is treated as a first login until a
		// false is stored.
		return getBooleanDataByKey(FRIST_LOGIN, true);
	}

	private static final String SIZE_TYPE = "SIZE_TYPE";

	public static void setSizeType(int sizeType) {
		saveIntDataToSharePreference(SIZE_TYPE, sizeType);
	}

	/**
	 * Zero when nothing has been saved.
	 */
	public static int getSizeType() {
		return getIntDataByKey(SIZE_TYPE, 0);
	}

	private static final String PATTERN_HENG_ZAHAO = "PATTERN_HENG_ZAHAO";

	public static void setPatternHeng(int x) {
		saveIntDataToSharePreference(PATTERN_HENG_ZAHAO, x);
	}

	/**
	 * Values are persisted under the string value, not the constant name; editing the string
	 * orphans any number already saved under it.
	 */
	private static final String PATTERN_HENG_ZAHAO3 = "PATTERN_HENG_ZAHA3";

	public static void setPatternHeng3(int x) {
		saveIntDataToSharePreference(PATTERN_HENG_ZAHAO3, x);
	}

	private static final String PATTERN_SHU_ZAHAO = "PATTERN_SHU_ZAHAO";

	public static void setPatternShu(int x) {
		saveIntDataToSharePreference(PATTERN_SHU_ZAHAO, x);
	}

	/**
	 * Zero when nothing has been saved, like the other pattern getters.
	 */
	public static int getPatternShu() {
		return getIntDataByKey(PATTERN_SHU_ZAHAO, 0);
	}

	/**
	 * This key backs getBlueAddress2 and setBlueAddress2, not the user-name accessors further
	 * down.
	 */
	public static final String SAVE_USER_NAME2 = "SAVE_USER_NAME2";

	public static String getBlueAddress2() {
		return getStringDataByKey(SAVE_USER_NAME2, "");
	}

	public static void setBlueAddress2(String address) {
		saveStringDataToSharePreference(SAVE_USER_NAME2, address);
	}

	public static final String SAVE_OTHER_NO = "SAVE_OTHER_NO";

	/**
	 * Empty string until setOtherNo, further down, has stored a value.
	 */
	public static String getOtherNo() {
		return getStringDataByKey(SAVE_OTHER_NO, "");
	}
	
	public static final String ZAHAO = "ZaHao";

	public static void setZAHAO(String zahao) {
		saveStringDataToSharePreference(ZAHAO, zahao);
	}

	public static String getZAHAO() {
		// Falls back to the text "0" rather than to an empty string.
		return getStringDataByKey(ZAHAO, "0");
	}

	public static void setOtherNo(String otherNo) {
		saveStringDataToSharePreference(SAVE_OTHER_NO, otherNo);
	}

	public static final String SAVE_BULE_DATA = "SAVE_BULE_DATA";

	public static String getBuleData() {
		return getStringDataByKey(SAVE_BULE_DATA, "");
	}

	public static void setBuleData(String s) {
		saveStringDataToSharePreference(SAVE_BULE_DATA, s);
	}

	public static final String SAVE_BULE_ADDRESS = "SAVE_BULE_ADDRESS";

	public static String getBuleAddress() {
		return getStringDataByKey(SAVE_BULE_ADDRESS, "");
	}

	public static void setBuleAdress(String address) {
		saveStringDataToSharePreference(SAVE_BULE_ADDRESS, address);
	}

	public static final String SAVE_UP_COLOR = "SAVE_UP_COLOR";

	/**
	 * Falls back to "[]", the text of an empty JSON array, so code that builds a JSONArray from
	 * the result sees zero elements instead of failing on empty text.
	 */
	public static String getUPCOLOR() {
		return getStringDataByKey(SAVE_UP_COLOR, "[]");
	}

	public static void setUPCOLOR(String upColor) {
		saveStringDataToSharePreference(SAVE_UP_COLOR, upColor);
	}

	public final static String SAVE_LING_CAN_TIME = "SAVE_LING_CAN_TIME";

	public static String getLingCanTime() {
		return getStringDataByKey(SAVE_LING_CAN_TIME, "");
	}

	public static void setLingCanTime(String time) {
		saveStringDataToSharePreference(SAVE_LING_CAN_TIME, time);
	}

	public final static String SAVE_LING_CAN_DATA_LC = "SAVE_LING_CAN_DATA_LC";

	/**
	 * This key defaults to "[]", while the sibling SAVE_LING_CAN_DATA below defaults to "".
	 * Callers parsing the two need different empty handling.
	 */
	public static String getLingCanDataLc() {
		return getStringDataByKey(SAVE_LING_CAN_DATA_LC, "[]");
	}

	public static void setLingCanDataLc(String data) {
		saveStringDataToSharePreference(SAVE_LING_CAN_DATA_LC, data);
	}

	public final static String SAVE_LING_CAN_DATA = "SAVE_LING_CAN_DATA";

	public static String getLingCanData() {
		// Empty string when nothing is saved, so a JSON parse of the result must guard against
		// empty text.
		return getStringDataByKey(SAVE_LING_CAN_DATA, "");
	}

	public static void setLingCanData(String data) {
		saveStringDataToSharePreference(SAVE_LING_CAN_DATA, data);
	}

	public static final String SAVE_BULE_TYPE = "SAVE_BULE_TYPE";

	public static String getBuleType() {
		// Falls back to the text "2" when no type has been saved.
		return getStringDataByKey(SAVE_BULE_TYPE, "2");
	}

	public static void setBuleType(String type) {
		saveStringDataToSharePreference(SAVE_BULE_TYPE, type);
	}

	public static final String SAVE_USER_NAME = "SAVE_USER_NAME";

	public static String getUserName() {
		return getStringDataByKey(SAVE_USER_NAME, "");
	}

	public static void setUserName(String userName) {
		saveStringDataToSharePreference(SAVE_USER_NAME, userName);
	}

	public static final String SAVE_VIDEO_LIST = "SAVE_VIDEO_LIST";

	/**
	 * Empty string until a list has been saved; the list is kept as one string.
	 */
	public static String getSaveVdeioList() {
		return getStringDataByKey(SAVE_VIDEO_LIST, "");
	}

	public static void setSaveVdeioList(String list) {
		saveStringDataToSharePreference(SAVE_VIDEO_LIST, list);
	}

	public static final String BLUE_ADDRESS = "BLUE_ADDRESS";

	public static String getBlueAddress() {
		return getStringDataByKey(BLUE_ADDRESS, "");
	}

	/**
	 * Writes the BLUE_ADDRESS key that getBlueAddress reads, separate from SAVE_BULE_ADDRESS and
	 * SAVE_USER_NAME2.
	 */
	public static void settBlueAddress(String m) {
		saveStringDataToSharePreference(BLUE_ADDRESS, m);
	}

	public static final String SAVE_GONG_HAO = "SAVE_GONG_HAO";

	public static String getSaveGongHao() {
		return getStringDataByKey(SAVE_GONG_HAO, "");
	}

	/**
	 * Reads ERP_NO, not SAVE_GONG_HAO. No method in this class writes ERP_NO, so a value shows up
	 * here only if it was stored under that key through the generic save helper.
	 */
	public static String getGongHao() {
		return getStringDataByKey(ERP_NO, "");
	}

	public static void setSaveGongHao(String s) {
		saveStringDataToSharePreference(SAVE_GONG_HAO, s);
	}

	public static final String BLUE_BEAN = "BLUE_BEAN";

	/**
	 * When nothing has been saved, returns a fixed JSON object literal with every field already
	 * filled, so a caller that parses it on first run gets a complete object rather than missing
	 * fields.
	 */
	public static String getBlueBean() {
		return getStringDataByKey(
				BLUE_BEAN,
				"{\"changming\":\"\",\"doubleQrFlag\":true,\"gaodu\":50,\"gongxuInt\":\"1\",\"huodanPrintStyle\":false,\"kuandu\":60,\"lieFlag\":false,\"mulLineFlag\":true,\"nong\":7,\"notPrintQrFlag\":false,\"ordernoFlag\":true,\"select1\":false,\"select10\":false,\"select2\":true,\"select3\":false,\"select4\":false,\"select41\":false,\"select5\":false,\"select6\":false,\"select7\":true,\"select8\":true,\"select9\":false,\"shangInt\":\"60\",\"sizeDifEmptyFlag\":false,\"sudu\":1,\"zuoInt\":\"113\"}");
	}

	public static void setBlueBean(String s) {
		saveStringDataToSharePreference(BLUE_BEAN, s);
	}

	public static final String USER_DIANZI_PHONE = "USER_DIANZI_PHONE";

	
	
	public static String getUserDianziPhone() {
		return getStringDataByKey(USER_DIANZI_PHONE, "");
	}

	public static void setUserDianziPhone(String s) {
		saveStringDataToSharePreference(USER_DIANZI_PHONE, s);
	}

	public static final String USER_PHONE = "USER_PHONE";

	public static String getUserPhone() {
		return getStringDataByKey(USER_PHONE, "");
	}

	public static void setUserPhone(String s) {
		saveStringDataToSharePreference(USER_PHONE, s);
	}

	public static final String USER_CODE = "USER_CODE";

	public static String getUserCode() {
		return getStringDataByKey(USER_CODE, "");
	}

	public static void setUserCode(String s) {
		saveStringDataToSharePreference(USER_CODE, s);
	}

	public static final String ERP_PHONE_REMARKS = "ERP_PHONE_REMARKS";

	public static String getUserRemarks() {
		// The default is a JSON array of five objects, with index values 0 to 4, each carrying a
		// remarks text; once setUserRemarks, further down, has written this key, the built-in
		// default is no longer returned.
		return getStringDataByKey(ERP_PHONE_REMARKS,
				"[{\"index\":0,\"remarks\":\"0厂\"},{\"index\":1,\"remarks\":\"1厂\"},{\"index\":2,\"remarks\":\"3厂\"},{\"index\":3,\"remarks\":\"4厂\"},{\"index\":4,\"remarks\":\"5厂\"}]");
	}

	/**
	 * Each numbered process-name getter falls back to a one-element JSON array holding a single
	 * name object, so first use shows one entry until a list is saved.
	 */
	public static final String SAVE_GONGXU_NAME6 = "SAVE_GONGXU_NAME6";

	public static void setGongxuName6(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME6, s);
	}

	public static String getGongxuName6() {
		return getStringDataByKey(SAVE_GONGXU_NAME6, "[{\"name\":\"缝\"}]");
	}

	public static final String SAVE_GONGXU_NAME7 = "SAVE_GONGXU_NAME7";

	public static void setGongxuName7(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME7, s);
	}

	public static String getGongxuName7() {
		return getStringDataByKey(SAVE_GONGXU_NAME7, "[{\"name\":\"烫\"}]");
	}

	public static final String SAVE_GONGXU_NAME8 = "SAVE_GONGXU_NAME8";

	public static void setGongxuName8(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME8, s);
	}

	public static String getGongxuName8() {
		return getStringDataByKey(SAVE_GONGXU_NAME8, "[{\"name\":\"查工资\"}]");
	}

	public static final String SAVE_GONGXU_NAME9 = "SAVE_GONGXU_NAME9";

	public static void setGongxuName9(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME9, s);
	}

	public static String getGongxuName9() {
		return getStringDataByKey(SAVE_GONGXU_NAME9, "[{\"name\":\"月工资\"}]");
	}

	public static final String SAVE_GONGXU_NAME10 = "SAVE_GONGXU_NAME10";

	public static void setGongxuName10(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME10, s);
	}

	public static String getGongxuName10() {
		return getStringDataByKey(SAVE_GONGXU_NAME10, "[{\"name\":\"日报表3\"}]");
	}

	public static final String SAVE_GONGXU_NAME11 = "SAVE_GONGXU_NAME11";

	public static void setGongxuName11(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME11, s);
	}

	public static String getGongxuName11() {
		return "[{\"name\":\"扫码选\"}]";
	}

	public static final String SAVE_GONGXU_NAME5 = "SAVE_GONGXU_NAME5";

	public static void setGongxuName5(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME5, s);
	}

	public static String getGongxuName5() {
		return getStringDataByKey(SAVE_GONGXU_NAME5, "[{\"name\":\"平车\"}]");
	}

	public static final String SAVE_GONGXU_NAME4 = "SAVE_GONGXU_NAME4";

	public static void setGongxuName4(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME4, s);
	}

	public static String getGongxuName4() {
		return getStringDataByKey(SAVE_GONGXU_NAME4, "[{\"name\":\"返工\"}]");
	}

	public static final String SAVE_GONGXU_NAME3 = "SAVE_GONGXU_NAME3";

	public static void setGongxuName3(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME3, s);
	}

	public static String getGongxuName3() {
		return getStringDataByKey(SAVE_GONGXU_NAME3, "[{\"name\":\"拷边\"}]");
	}

	public static final String SAVE_GONGXU_NAME2 = "SAVE_GONGXU_NAME2";

	public static void setGongxuName2(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME2, s);
	}

	public static String getGongxuName2() {
		return getStringDataByKey(SAVE_GONGXU_NAME2, "[{\"name\":\"记床\"}]");
	}

	public static final String SAVE_GONGXU_NAME1 = "SAVE_GONGXU_NAME1";

	public static void setGongxuName1(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME1, s);
	}

	public static final String SCAN_GONG_XU = "SCAN_GONG_XU";

	public static String getGongxuName1() {
		return getStringDataByKey(SAVE_GONGXU_NAME1, "[{\"name\":\"领货\"}]");
	}

	public static final String SAVE_GONGXU_NAME = "SAVE_GONGXU_NAME";

	public static void setGongxuName(String s) {
		saveStringDataToSharePreference(SAVE_GONGXU_NAME, s);
	}

	public static String getGongxuName() {
		// Unlike the numbered variants, this one defaults to an empty array.
		return getStringDataByKey(SAVE_GONGXU_NAME, "[]");
	}

	public static final String SAVE_USER_SELECT_TYPE = "SAVE_USER_SELECT_TYPE";
	public static final String SAVE_GONGXU_LOCK = "SAVE_GONGXU_LOCK";

	public static void setLockGongXu(boolean s) {
		saveBooleanDataToSharePreference(SAVE_GONGXU_LOCK, s);
	}

	public static boolean getLockGongXu() {
		// False until a value has been saved, so the lock starts off.
		return getBooleanDataByKey(SAVE_GONGXU_LOCK, false);
	}

	private static final String SAVE_CHUKU = "SAVE_CHUKU";

	public static void setChuku(boolean s) {
		saveBooleanDataToSharePreference(SAVE_CHUKU, s);
	}

	public static boolean getChuku() {
		// False until a value has been saved.
		return getBooleanDataByKey(SAVE_CHUKU, false);
	}

	private static final String SAVE_IP = "SAVE_IP";

	public static void setUserIp3(String s) {
		saveStringDataToSharePreference(SAVE_IP, s);
	}

	/**
	 * Empty string by default, unlike getUserIp and getUserIp2, which fall back to "[]".
	 */
	public static String getUserIp3() {
		return getStringDataByKey(SAVE_IP, "");
	}

	public static final String SHAO_MA_CHU_KU_LIST = "SHAO_MA_CHU_KU_LIST";

	public static void setShaoMaChuKuList(String s) {
		saveStringDataToSharePreference(SHAO_MA_CHU_KU_LIST, s);
	}

	public static String getShaoMaChuKuList() {
		// An empty JSON array text until a list is saved; the list is stored as a single string.
		return getStringDataByKey(SHAO_MA_CHU_KU_LIST, "[]");
	}

	public static final String SAVE_BLUE_LIST = "SAVE_BLUE_LIST";

	public static void setBlueList(String s) {
		saveStringDataToSharePreference(SAVE_BLUE_LIST, s);
	}

	public static String getBlueList() {
		// Same empty-array fallback as the other list keys.
		return getStringDataByKey(SAVE_BLUE_LIST, "[]");
	}

	public static final String SAVE_ORDER_NAME = "SAVE_ORDER_NAME";

	public static void setOrderName(String s) {
		saveStringDataToSharePreference(SAVE_ORDER_NAME, s);
	}

	public static String getOrderName() {
		// Defaults to an empty JSON array text, even though the value is named as a single order
		// name.
		return getStringDataByKey(SAVE_ORDER_NAME, "[]");
	}

	public static final String xianshi_chima = "xianshi_chima";

	public static void setXianShiChiMa(String s) {
		saveStringDataToSharePreference(xianshi_chima, s);
	}

	public static String getXianShiChiMa() {
		// Empty string until setXianShiChiMa stores a value.
		return getStringDataByKey(xianshi_chima, "");
	}

	/**
	 * Overwrites the key whose default getUserRemarks supplies; passing null removes the entry, so
	 * the five-entry default comes back.
	 */
	public static void setUserRemarks(String s) {
		saveStringDataToSharePreference(ERP_PHONE_REMARKS, s);
	}

	public static final String ERP_SELECT_KEY = "ERP_SELECT_KEY";
	public static final String ERP_PHONE_IP = "ERP_PHONE_IP";
	public static final String ERP_PHONE_IP2 = "ERP_PHONE_IP2";

	public static String getUserSelectKey() {
		// Empty JSON array text until setUserSelectKey stores a list.
		return getStringDataByKey(ERP_SELECT_KEY, "[]");
	}

	public static void setUserSelectKey(String s) {
		saveStringDataToSharePreference(ERP_SELECT_KEY, s);
	}

	public static String getUserSelectType() {
		// Reads the key declared next to SAVE_GONGXU_LOCK above; it falls back to an empty JSON
		// array text.
		return getStringDataByKey(SAVE_USER_SELECT_TYPE, "[]");
	}

	public static void setUserSelectType(String s) {
		saveStringDataToSharePreference(SAVE_USER_SELECT_TYPE, s);
	}

	/**
	 * getUserIp and getUserIp2 read separate keys; both fall back to an empty JSON array text.
	 */
	public static String getUserIp() {
		return getStringDataByKey(ERP_PHONE_IP, "[]");
	}

	public static String getUserIp2() {
		return getStringDataByKey(ERP_PHONE_IP2, "[]");
	}

	public static final String SAVE_DACHENLV = "SAVE_DACHENLV";

	public static void setDachenLv(String s) {
		saveStringDataToSharePreference(SAVE_DACHENLV, s);
	}

	public static String getDachenLv() {
		// Empty string until a value is saved.
		return getStringDataByKey(SAVE_DACHENLV, "");
	}

	/**
	 * Counterpart of getUserIp; the caller supplies the full stored text, usually JSON array text
	 * given that getter's default.
	 */
	public static void setUserIp(String s) {
		saveStringDataToSharePreference(ERP_PHONE_IP, s);
	}

	public static void setUserIp2(String s) {
		saveStringDataToSharePreference(ERP_PHONE_IP2, s);
	}

	public static final String ERP_BLUE_SET = "ERP_BLUE_SET";
	public static final String ERP_BLUE_SETC = "ERP_BLUE_SETC";

	/**
	 * ERP_BLUE_SET and ERP_BLUE_SETC are independent keys, and both fall back to an empty JSON
	 * array text.
	 */
	public static String getBuleSet() {
		return getStringDataByKey(ERP_BLUE_SET, "[]");
	}

	public static void setBuleSet(String s) {
		saveStringDataToSharePreference(ERP_BLUE_SET, s);
	}

	public static String getBuleSetC() {
		return getStringDataByKey(ERP_BLUE_SETC, "[]");
	}

	public static void setBuleSetC(String s) {
		saveStringDataToSharePreference(ERP_BLUE_SETC, s);
	}

	public static final String ERP_PRINT_BEAN = "ERP_PRINT_BEAN";

	public static String getErpPrint() {
		// Empty JSON array text until setErpPrint stores a value.
		return getStringDataByKey(ERP_PRINT_BEAN, "[]");
	}

	public static void setErpPrint(String s) {
		saveStringDataToSharePreference(ERP_PRINT_BEAN, s);
	}

	public static int getPatternHeng() {
		// Reads the key written by setPatternHeng near the top; zero when unset.
		return getIntDataByKey(PATTERN_HENG_ZAHAO, 0);
	}

	public static int getPatternHeng3() {
		// Reads the key whose stored text ends in ZAHA3; zero when unset.
		return getIntDataByKey(PATTERN_HENG_ZAHAO3, 0);
	}

	private static final String PATTERN_PRINT_DATE = "PATTERN_PRINT_DATE";

	public static int getPatternPrintDateType() {
		// Falls back to 3, not 0 as the other pattern getters do.
		return getIntDataByKey(PATTERN_PRINT_DATE, 3);
	}

	public static void setPatternPrintDateType(int x) {
		saveIntDataToSharePreference(PATTERN_PRINT_DATE, x);
	}

	private static final String PATTERN_HENG_ZAHAO2 = "PATTERN_HENG_ZAHAO2";

	public static void setPatternHeng2(int x) {
		saveIntDataToSharePreference(PATTERN_HENG_ZAHAO2, x);
	}

	public static int getPatternHeng2() {
		// Zero when nothing has been saved.
		return getIntDataByKey(PATTERN_HENG_ZAHAO2, 0);
	}

	private static final String ATTENTION_PROCEDURE = "ATTENTION_PROCEDURE";
	private static final String ATTENTION_PROCEDURE2 = "ATTENTION_PROCEDURE2";

	/**
	 * Stores the array's JSON text. A null array throws NullPointerException before anything is
	 * written.
	 */
	public static void setAttentionProcedure(JSONArray procedure) {
		saveStringDataToSharePreference(ATTENTION_PROCEDURE,
				procedure.toString());
	}

	/**
	 * Falls back to "", not "[]", so a caller that parses the result must handle empty text.
	 */
	public static String getAttentionProcedure() {
		return getStringDataByKey(ATTENTION_PROCEDURE, "");
	}

	public static void setAttentionProcedure2(JSONArray procedure) {
		saveStringDataToSharePreference(ATTENTION_PROCEDURE2,
				procedure.toString());
	}

	public static String getAttentionProcedure2() {
		// Same empty-string fallback as getAttentionProcedure, under a separate key.
		return getStringDataByKey(ATTENTION_PROCEDURE2, "");
	}

	private static final String FAST_ORDER = "FAST_ORDER";
	private static final String FAST_ORDER2 = "FAST_ORDER2";

	public static void setFastOrder(JSONArray procedure) {
		// Stores the array as JSON text; the getter returns that text, not a JSONArray.
		saveStringDataToSharePreference(FAST_ORDER, procedure.toString());
	}

	public static String getFastOrder() {
		// Empty string until an array has been saved.
		return getStringDataByKey(FAST_ORDER, "");
	}

	public static void setFastOrder2(JSONArray procedure) {
		saveStringDataToSharePreference(FAST_ORDER2, procedure.toString());
	}

	public static String getFastOrder2() {
		// Independent of FAST_ORDER; empty string until saved.
		return getStringDataByKey(FAST_ORDER2, "");
	}

	private static final String ERP_PHONE = "ERP_PHONE";

	public static void setErpPhone(String s) {
		saveStringDataToSharePreference(ERP_PHONE, s);
	}

	public static String getErpPhone() {
		// Empty string until setErpPhone stores a value.
		return getStringDataByKey(ERP_PHONE, "");
	}

	public static final String ERP_IP = "ERP_IP";

	/**
	 * Stores the array's JSON text, which getErpIp reads back and may replace with a seeded
	 * default.
	 */
	public static void setErpIp(JSONArray s) {
		saveStringDataToSharePreference(ERP_IP, s.toString());
	}

	/**
	 * Reads ERP_IP. If the stored text is missing, or begins with four empty objects, it first
	 * writes a four-element default array and then reads again. Example: on a fresh install ip is
	 * "", so an array is committed whose first object holds input_ip1, an empty input_remark1 and
	 * checkbox1 true, followed by three empty objects, and that array's text is returned.
	 */
	public static String getErpIp() {
		String ip = getStringDataByKey(ERP_IP, "");
		// Nothing stored yet, or only empty entries: seed a default first entry
		if (TextUtils.isEmpty(ip) || ip.startsWith("[{},{},{},{}")) {
			// JSONObject.put declares JSONException, which is swallowed. If building fails,
			// nothing is saved and the second read returns the same text as the first.
			try {
				JSONArray arr = new JSONArray();
				JSONObject one = new JSONObject();
				one.put("input_ip1", "13900000000001");
				one.put("input_remark1", "");
				one.put("checkbox1", true);
				arr.put(one);
				arr.put(new JSONObject());
				arr.put(new JSONObject());
				arr.put(new JSONObject());
				// setErpIp commits synchronously, so the read below already sees the seeded text.
				setErpIp(arr);
			} catch (Exception ignored) {
			}

		}
		// Reading again rather than returning arr.toString() keeps the result identical to what
		// the store holds, including when seeding failed.
		return getStringDataByKey(ERP_IP, "");
	}

	public static void setSalaryPhone(String s) {
		// A null number is stored as an empty string instead of going to putString, where a null
		// value would remove the key; in both cases getSalaryPhone then yields "".
		if (s == null)
			s = "";
		saveStringDataToSharePreference(SALARY_PHONE, s);
	}

	public static String getSalaryPhone() {
		return getStringDataByKey(SALARY_PHONE, "");
	}

	private static final String SALARY_PHONE = "SALARY_PHONE";

	private static final String LAT = "lat";

	/**
	 * Falls back to a fixed coordinate text when no latitude has been saved; getLng does the same
	 * for longitude. Both are kept as strings, so any numeric parsing is left to the caller.
	 */
	public static String getLat() {
		return getStringDataByKey(LAT, "23.11705");
	}

	public static void setLat(String lat) {
		saveStringDataToSharePreference(LAT, lat);
	}

	public static String getLng() {
		return getStringDataByKey(LNG, "113.27599");
	}

	public static void setLng(String value) {
		saveStringDataToSharePreference(LNG, value);
	}

	private static final String LNG = "lng";

	private static final String STREET_ID = "street_id";

	public static void setStreetId(String value) {
		saveStringDataToSharePreference(STREET_ID, value);
	}

	public static String getStreetId() {
		// Empty string until a street id is saved.
		return getStringDataByKey(STREET_ID, "");
	}

	private static final String CHAT_ROOM_NAME = "chat_room_name";

	public static String getChatRoomName() {
		// Empty string until a room name is saved.
		return getStringDataByKey(CHAT_ROOM_NAME, "");
	}

	public static void setChatRoomName(String value) {
		saveStringDataToSharePreference(CHAT_ROOM_NAME, value);
	}

	private static final String CURRENT_CHAT_MOBILE = "current_chat_mobile";

	/**
	 * 保存当前登录的联系人的mobile
	 * 
	 * @param value
	 */
	public static void setCurrentChatMobile(String value) {
		saveStringDataToSharePreference(CURRENT_CHAT_MOBILE, value);
	}

	/**
	 * 取出当前登录的联系人的mobile
	 * 
	 * @return
	 */
	public static String getCurrentChatMobile() {
		return getStringDataByKey(CURRENT_CHAT_MOBILE, "");
	}

	private static final String CHAT_ROOM_ID = "chat_room_id";

	/**
	 * 保存当前聊天室的id
	 * 
	 * @param chatRoomId
	 */
	public static void setChatRoomId(String chatRoomId) {
		saveStringDataToSharePreference(CHAT_ROOM_ID, chatRoomId);
	}

	/**
	 * 取出当前的聊天室的id
	 * 
	 * @return
	 */
	public static String getChatRoomId() {
		return getStringDataByKey(CHAT_ROOM_ID, "");
	}

	private static final String USER_ACCOUNT = "user_account";

	public static void setUserAccount(String s) {
		saveStringDataToSharePreference(USER_ACCOUNT, s);
	}

	public static String getUserAccount() {
		// Empty string until setUserAccount stores a value.
		return getStringDataByKey(USER_ACCOUNT, "");
	}

	/**
	 * Fields et1 to et5 use bare literal keys with no constant, so each setter and getter pair
	 * must spell its literal identically.
	 */
	public static void setEt1(String s) {
		saveStringDataToSharePreference("et1", s);
	}

	public static String getEt1() {
		return getStringDataByKey("et1", "");
	}

	public static void setEt2(String s) {
		saveStringDataToSharePreference("et2", s);
	}

	public static String getEt2() {
		return getStringDataByKey("et2", "");
	}

	public static void setEt5(String s) {
		saveStringDataToSharePreference("et5", s);
	}

	public static String getEt5() {
		return getStringDataByKey("et5", "");
	}

	public static void setEt4(String s) {
		saveStringDataToSharePreference("et4", s);
	}

	public static String getEt4() {
		return getStringDataByKey("et4", "");
	}

	public static void setEt3(String s) {
		saveStringDataToSharePreference("et3", s);
	}

	public static String getEt3() {
		return getStringDataByKey("et3", "");
	}

	/**
	 * 保存当前的登录密码
	 * 
	 * @param psw
	 */
	public static void setUserPsw(String psw) {
		saveStringDataToSharePreference(USER_PSW, psw);
	}

	public static String getUserPsw() {
		// Empty string until setUserPsw has stored a value.
		return getStringDataByKey(USER_PSW, "");
	}

	/*
	 * 保存用户信息
	 */
	public static void setUserMsg(String userInfo) {
		saveStringDataToSharePreference(USER_MSG, userInfo);
	}

	/**
	 * 存储当前登陆的信息
	 * 
	 * @param msg
	 */
	public static void setLoginInfo(String msg) {
		saveStringDataToSharePreference(LOGIN_INFO, msg);
	}

	/**
	 * Returns a new, empty UserInfo when isNull rejects the stored text, so that case never yields
	 * null. Otherwise it passes the text to HttpParse.parseUserInfo and returns that result.
	 * Example: after setUserMsg("null"), the literal text counts as empty and a fresh UserInfo
	 * comes back.
	 */
	public static UserInfo getUserInfo() {
		String userInfo = getStringDataByKey(USER_MSG, "");
		if (isNull(userInfo)) {
			return new UserInfo();
		}
		HttpParse parse = new HttpParse();
		return parse.parseUserInfo(userInfo);
	}

	public static String getLoginInfo() {
		// Empty string until setLoginInfo stores a value.
		return getStringDataByKey(LOGIN_INFO, "");
	}

	/**
	 * Opens a fresh editor per call and commits at once, so each setter is one synchronous write
	 * on the calling thread, and commit's boolean result is not passed back. Under the
	 * SharedPreferences contract a null value removes the key, so the next read yields the
	 * caller's default.
	 */
	public static void saveStringDataToSharePreference(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Removes the key whatever type it holds, despite the name; after that, any getter on that key
	 * returns its default.
	 */
	public static void deleteStringDataToSharePreference(String key) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Pairs with getLongDataByKey; no typed setter in this class uses it.
	 */
	public static void saveLongDataToSharePreference(String key, long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Used by every boolean flag setter above, each as a single synchronous commit.
	 */
	public static void saveBooleanDataToSharePreference(String key, boolean flag) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, flag);
		editor.commit();
	}

	/**
	 * Used by the size-type and pattern setters; values are stored exactly as passed, with no
	 * range check.
	 */
	public static void saveIntDataToSharePreference(String key, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Throws ClassCastException if the key holds a value of another type, such as a boolean saved
	 * under the same name, so every key here must keep one type.
	 */
	public static String getStringDataByKey(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	/**
	 * The default is returned only when the key is absent; a stored 0 is returned as 0.
	 */
	public static int getIntDataByKey(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	/**
	 * The same type rule applies: a non-boolean value under this key throws ClassCastException
	 * instead of returning the default.
	 */
	public static boolean getBooleanDataByKey(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public static long getLongDataByKey(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);

	}

	/**
	 * Treats null, an empty string and the four-letter text "null" as empty. Example:
	 * isNull("null") is true, while isNull(" ") is false because TextUtils.isEmpty does not trim.
	 */
	public static boolean isNull(String s) {
		if (TextUtils.isEmpty(s) || s.equals("null")) {
			return true;
		}
		return false;
	}

}
