/*
 * Collects string keys, broadcast action names, characteristic UUID strings and a few mutable
 * globals as static members of one class, plus two methods that build the guide-image lists.
 * Nothing here is computed from input; other code refers to these members, so what counts at run
 * time is each string value, not the Java field name. Editing a value changes the text that
 * senders, receivers and stored entries use. Code built against the old text would then no longer
 * match it.
 */
package com.nordavik.translator.data;

import com.nordavik.translator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members. Nothing in the class needs an instance, though the implicit public
 * constructor still allows one.
 */
public class Constant {
    /**
     * These four keys mix naming styles in their values ("login_user_id" against "loginPhoneNum").
     * Copy the constant instead of retyping the text, because lookups match the exact string.
     */
    public static final String LOGIN_USER_ID = "login_user_id";
    public static final String SCREENING = "screening";
    public static final String LOGIN_PHONE_NUM = "loginPhoneNum";
    public static final String CID = "cid";

    //Sp
    public static final String SP_NAME = "wnkSpName";
    /**
     * The login, login-password and user keys share the "wnk" prefix used by SP_NAME but have
     * distinct values, so entries under them cannot overwrite each other.
     */
    public static final String SP_LOGIN_KEY = "wnkLoginModel";
    public static final String SP_LOGIN_PSD_KEY = "wnkLoginModelPsd";
    public static final String SP_USER_KEY = "wnkUserModel";
    public static final String SP_USER_LANGUAGE = "userLanguage";
    public static final String SP_DEFAULT_LANGUAGE = "defaultLanguage";
    /**
     * The value repeats the field name here, unlike the lowercase keys around it, so renaming the
     * field in an IDE leaves the stored text unchanged.
     */
    public static final String SP_REGISTER_SAVE_PHONE = "SP_REGISTER_SAVE_PHONE";
    public static final String SP_REGISTER_SAVE_EMAIL = "SP_REGISTER_SAVE_EMAIL";
    /**
     * The field names say RECORDE but the values spell "recode". Searching stored data by text
     * must use the value's spelling.
     */
    public static final String SP_TRANS_RECORDE_CODE = "sp_trans_recode_code";
    public static final String SP_TRANS_RECORDE_CODE_TO = "sp_trans_recode_code_to";
    public static final String SP_TRANS_RECORDE_GENERAL_CODE = "sp_trans_recode_general_code";

    //微软翻译
    public static final String SP_TRANS_RECORDE_MICROSOFT_CODE = "sp_trans_recode_microsoft_code";
    /**
     * Each _TO key differs from its partner only by the "_to" suffix, so the two are separate
     * entries.
     */
    public static final String SP_TRANS_RECORDE_MICROSOFT_CODE_TO = "sp_trans_recode_microsoft_code_to";
    /**
     * These two values spell "recorde" while the keys just above spell "recode". Neighbouring keys
     * are therefore not a pattern to derive new ones from.
     */
    public static final String SP_TRANS_RECORDE_MICROSOFT_TRANS_CODE = "sp_trans_recorde_microsoft_trans_code";
    public static final String SP_TRANS_RECORDE_MICROSOFT_TRANS_CODE_TO = "sp_trans_recorde_microsoft_trans_code_to";
    public static final String SP_TRANS_RECORDE_GENERAL_MICROSOFT_CODE = "sp_trans_recode_general_microsoft_code";
    public static final String SP_TRANS_RECORDE_GENERAL_MICROSOFT_TRANS_CODE = "sp_trans_recorde_general_microsoft_trans_code";
    //百度录音翻译
    public static final String SP_TRANS_BAIDU_RECORD_CODE = "sp_trans_baidu_record_code";
    /**
     * Same pairing as the Microsoft keys: a code key, a "_to" partner and a general key, each a
     * distinct string.
     */
    public static final String SP_TRANS_BAIDU_RECORD_CODE_TO = "sp_trans_baidu_record_code_to";
    public static final String SP_TRANS_BAIDU_RECORD_GENERAL_CODE = "sp_trans_baidu_record_general_code";

    /*****************************RECORD*****************************/
    public static final String SP_BLE_RECORD_TYPE = "SP_BLE_RECORD_TYPE";
    /**
     * MANUAL and AUTO carry different strings from each other and from CLICK_TYPE, so an equals
     * check tells all three apart.
     */
    public static final String SP_BLE_RECORD_CLICK_TYPE = "SP_BLE_RECORD_CLICK_TYPE";
    public static final String SP_BLE_RECORD_CLICK_TYPE_MANUAL = "SP_BLE_RECORD_CLICK_TYPE_MANUAL";
    public static final String SP_BLE_RECORD_CLICK_TYPE_AUTO = "SP_BLE_RECORD_CLICK_TYPE_AUTO";
    /**
     * The SMALL, NORMAL and BIG strings are distinct, so a stored size compared with equals
     * matches at most one of them.
     */
    public static final String SP_BLE_RECORD_FONT_SIZE = "SP_BLE_RECORD_FONT_SIZE";
    public static final String SP_BLE_RECORD_FONT_SIZE_SMALL = "SP_BLE_RECORD_FONT_SIZE_SMALL";
    public static final String SP_BLE_RECORD_FONT_SIZE_NORMAL = "SP_BLE_RECORD_FONT_SIZE_NORMAL";
    public static final String SP_BLE_RECORD_FONT_SIZE_BIG = "SP_BLE_RECORD_FONT_SIZE_BIG";

    /**
     * Every value in this block equals its field name, so a stored entry can be traced back to its
     * constant by text search.
     */
    public static final String SP_BLE_RECORD_IS_LIGHT = "SP_BLE_RECORD_IS_LIGHT";
    public static final String SP_BLE_RECORD_IS_AUTO_CLEAR = "SP_BLE_RECORD_IS_AUTO_CLEAR";
    public static final String SP_BLE_RECORD_EXTRA_MAC_ADDRESS = "SP_BLE_RECORD_EXTRA_MAC_ADDRESS";
    public static final String SP_BLE_RECORD_EXTRA_AUTO_CONNECT = "SP_BLE_RECORD_EXTRA_AUTO_CONNECT";
    public static final String SP_BLE_RECORD_EXTRA_BLE_NAME = "SP_BLE_RECORD_EXTRA_BLE_NAME";
    public static final String SP_BLE_RECORD_PLACE = "SP_BLE_RECORD_PLACE";
    public static final String SP_BLE_RECORD_BIT_RAT = "SP_BLE_RECORD_BIT_RAT";
    public static final String SP_BLE_RECORD_OFFLINE_CLIENTID = "SP_BLE_RECORD_OFFLINE_CLIENTID";

    /**
     * Device keys use the SP_BLE_DEVICE_ prefix and are separate strings from the
     * SP_BLE_GET_DEVICE_ keys below.
     */
    public static final String SP_BLE_DEVICE_SN = "SP_BLE_DEVICE_SN";
    public static final String SP_BLE_DEVICE_SPACE_SIZE = "SP_BLE_DEVICE_SPACE_SIZE";
    public static final String SP_BLE_DEVICE_TYPE = "SP_BLE_DEVICE_TYPE";
    public static final String SP_BLE_DEVICE_BAT = "SP_BLE_DEVICE_BAT";
    public static final String SP_BLE_DEVICE_TIME = "SP_BLE_DEVICE_TIME";
    public static final String SP_BLE_DEVICE_VERSION = "SP_BLE_DEVICE_VERSION";
    /**
     * Kept as the String "13", not an int. Any comparison must be a string equals, and a numeric
     * 13 would not match.
     */
    public static final String appType = "13";

    /**
     * These SP_BLE_GET_DEVICE_ strings are separate from the ACTION_BEL_GET_DEVICE_ action names
     * further down, even where the suffixes agree.
     */
    public static final String SP_BLE_GET_DEVICE_VERSION = "SP_BLE_GET_DEVICE_VERSION";
    public static final String SP_BLE_GET_DEVICE_BATTERY = "SP_BLE_GET_DEVICE_BATTERY";
    public static final String SP_BLE_GET_DEVICE_MEMORY_SIZE_TOTAL = "SP_BLE_GET_DEVICE_MEMORY_SIZE_TOTAL";
    public static final String SP_BLE_GET_DEVICE_MEMORY_SIZE_SURPLUS = "SP_BLE_GET_DEVICE_MEMORY_SIZE_SURPLUS";
    public static final String SP_BLE_GET_DEVICE_LIGHT = "SP_BLE_GET_DEVICE_LIGHT";
    public static final String SP_BLE_GET_DEVICE_DENOISE = "SP_BLE_GET_DEVICE_DENOISE";


    //特征定义的128位UUID
    public static final String UUID_SCAN = "0011200a-2233-4455-6677-889912345678";
    /**遥控指令使用的UUID**/
    public static final String UUID_CONTROL = "0011203a-2233-4455-6677-889912345678";
    /**
     * Held as text, not java.util.UUID. Where an API wants a UUID object, one must be built from
     * the string, for example with UUID.fromString. All five values share their last four groups.
     */
    public static final String UUID_RECEIVE_DATA = "0011201a-2233-4455-6677-889912345678";
    public static final String UUID_SEND_DATA = "0011202a-2233-4455-6677-889912345678";

    /**
     * An ordinary string key, unrelated in format to the UUID strings around it.
     */
    public static final String BLUETOOTH_OPTION = "BLUETOOTH_OPTION";

    //传输文件的UUID
    public static final String UUID_RECEIVE_FILE_DATA = "0011204a-2233-4455-6677-889912345678";
    //广播
    public static final String ACTION_BEL_GET_DEVICE_VERSION = "ACTION_BEL_GET_DEVICE_VERSION";
    /**
     * Action names match by exact string, so sender and receiver must both use the same constant.
     * Note the "BEL" spelling in these four.
     */
    public static final String ACTION_BEL_GET_DEVICE_BATTERY = "ACTION_BEL_GET_DEVICE_BATTERY";
    public static final String ACTION_BEL_GET_DEVICE_MEMORY_SIZE_TOTAL = "ACTION_BEL_GET_DEVICE_MEMORY_SIZE_TOTAL";
    public static final String ACTION_BEL_GET_DEVICE_MEMORY_SIZE_SURPLUS = "ACTION_BEL_GET_DEVICE_MEMORY_SIZE_SURPLUS";
    //连接状态改变
    public static final String ACTION_NET_CONNECT_CHANGE = "ACTION_NET_CONNECT_CHANGE";
    //语言
    public static final String ACTION_RECORD_PEN_CHANGE_LANGUAGE = "ACTION_RECORD_PEN_CHANGE_LANGUAGE";
    //录音笔连接状态改变
    public static final String ACTION_RECORD_PEN_BLE_CONNECTED = "ACTION_RECORD_PEN_BLE_CONNECTED";
    /**
     * The spelling "CONNECTTING" appears in both name and value, so it matches itself
     * consistently.
     */
    public static final String ACTION_RECORD_PEN_BLE_CONNECTTING = "ACTION_RECORD_PEN_BLE_CONNECTTING";
    public static final String ACTION_RECORD_PEN_BLE_DISCONNECTED = "ACTION_RECORD_PEN_BLE_DISCONNECTED";
    public static final String ACTION_RECORD_PEN_BLE_RECORDING = "ACTION_RECORD_PEN_BLE_RECORDING";
    /**
     * Each connection-state action is its own string, so a receiver gets only the ones it
     * registers for.
     */
    public static final String ACTION_RECORD_PEN_BLE_OFFLINE_UPING = "ACTION_RECORD_PEN_BLE_OFFLINE_UPING";
    public static final String ACTION_RECORD_PEN_BLE_OFFLINE_FILE_COUNT_DISPLAY = "ACTION_RECORD_PEN_BLE_OFFLINE_FILE_COUNT_DISPLAY";
    //录音笔 操作相关
    public static final String ACTION_RECORD_PEN_START = "ACTION_RECORD_PEN_START";
    /**
     * Each operation is a separate action, so the MUC pause and resume variants below are not
     * received by listeners of the plain ones.
     */
    public static final String ACTION_RECORD_PEN_STOP = "ACTION_RECORD_PEN_STOP";
    public static final String ACTION_RECORD_PEN_PAUSE = "ACTION_RECORD_PEN_PAUSE";
    public static final String ACTION_RECORD_PEN_PAUSE_MUC = "ACTION_RECORD_PEN_PAUSE_MUC";
    public static final String ACTION_RECORD_PEN_RESUME = "ACTION_RECORD_PEN_RESUME";
    public static final String ACTION_RECORD_PEN_RESUME_MUC = "ACTION_RECORD_PEN_RESUME_MUC";

    /**
     * Single, batch and all deletes are three distinct actions.
     */
    public static final String ACTION_RECORD_PEN_DELETE = "ACTION_RECORD_PEN_DELETE";
    public static final String ACTION_RECORD_PEN_DELETE_BATCH = "ACTION_RECORD_PEN_DELETE_BATCH";
    public static final String ACTION_RECORD_PEN_DELETE_ALL = "ACTION_RECORD_PEN_DELETE_ALL";

    /**
     * Light, place and bit-rate changes each get their own action string.
     */
    public static final String ACTION_RECORD_PEN_LIGHT = "ACTION_RECORD_PEN_LIGHT";
    public static final String ACTION_RECORD_PEN_PLACE = "ACTION_RECORD_PEN_PLACE";
    public static final String ACTION_RECORD_PEN_BIT_RAT = "ACTION_RECORD_PEN_BIT_RAT";

    /**
     * Close and disconnect are different strings, so a listener for one misses the other.
     */
    public static final String ACTION_RECORD_PEN_CLOSE = "ACTION_RECORD_PEN_CLOSE";
    public static final String ACTION_RECORD_PEN_DISCONNECT = "ACTION_RECORD_PEN_DISCONNECT";
    //录音列表
    public static final String ACTION_RECORD_PEN_RECORD_REFRESH = "ACTION_RECORD_PEN_RECORD_REFRESH";
    //设备列表
    public static final String ACTION_RECORD_PEN_DEVICE_RECORDING = "ACTION_RECORD_PEN_DEVICE_RECORDING";
    /**
     * The device-list refresh differs from the record-list refresh above it.
     */
    public static final String ACTION_RECORD_PEN_DEVICE_REFRESH = "ACTION_RECORD_PEN_DEVICE_REFRESH";
    //文件上传
    public static final String ACTION_RECORD_PEN_FILE_UP = "ACTION_RECORD_PEN_FILE_UP";
    /**
     * These upload and transfer actions are separate names that any receiver must list one by one.
     */
    public static final String ACTION_RECORD_PEN_FILE_UP_OFF = "ACTION_RECORD_PEN_FILE_UP_OFF";
    public static final String ACTION_RECORD_PEN_FILE_TRANS_OVER = "ACTION_RECORD_PEN_FILE_TRANS_OVER";
    public static final String ACTION_TRANS_HISTORY_REFRESH = "ACTION_TRANS_HISTORY_REFRESH";
    /**
     * No ACTION_RECORD_PEN_ prefix here, unlike most actions above.
     */
    public static final String ACTION_MCU_BAT = "ACTION_MCU_BAT";

    //imei
    public static final String ACTION_IMEI_CHECK_SUCCSESS = "ACTION_IMEI_CHECK_SUCCSESS";
    /**
     * The value keeps the spelling "SUCCSESS" of its partner above, and any matching text must use
     * that spelling.
     */
    public static final String ACTION_IMEI_CHECK_FAIL = "ACTION_IMEI_CHECK_FAIL";

    //动态刷新
    public static final String DYNAMICRAREFRESH = "refreshDynamic";
    // 引导页
    public static final String IS_FIRST = "isFirst";

    /**
     * The UNRECORD and RECORD state actions have different values despite their shared prefix.
     */
    public static final String ACTION_RECORD_PEN_DEVICE_RECORDING_STATE_UNRECORD = "ACTION_RECORD_PEN_DEVICE_RECORDING_STATE_UNRECORD";
    public static final String ACTION_RECORD_PEN_DEVICE_RECORDING_STATE_RECORD = "ACTION_RECORD_PEN_DEVICE_RECORDING_STATE_RECORD";
    //暂停录音
    public static final String ACTION_RECORD_PEN_DEVICE_RECORD_PAUSE = "ACTION_RECORD_PEN_DEVICE_RECORD_PAUSE";
    //停止录音
    public static final String ACTION_RECORD_PEN_DEVICE_RECORD_STOP = "ACTION_RECORD_PEN_DEVICE_RECORD_STOP";
    //录音笔遥控
    public static final String ACTION_RECORD_PEN_DEVICE_CONTRAL = "ACTION_RECORD_PEN_DEVICE_CONTRAL";

    /**
     * This one triggers a dialog, not a device command.
     */
    public static final String ACTION_RECORD_PEN_SHOW_EDIT_DIALOG = "ACTION_RECORD_PEN_SHOW_EDIT_DIALOG";

    /**
     * These strings differ from ACTION_IMEI_CHECK_SUCCSESS and ACTION_IMEI_CHECK_FAIL, so the two
     * pairs never match each other.
     */
    public static final String ACTION_RECORD_PEN_IMEI_CHECK_SUCCSESS = "ACTION_RECORD_PEN_IMEI_CHECK_SUCCSESS";
    public static final String ACTION_RECORD_PEN_IMEI_CHECK_FAIL = "ACTION_RECORD_PEN_IMEI_CHECK_FAIL";
    //录音笔识别翻译
    public static final String ACTION_RECORD_PEN_FILE_BAIDU_ASR_STOP = "ACTION_RECORD_PEN_FILE_BAIDU_ASR_STOP";

    /**
     * ASR_CONTENT, ASR_VOICE_VALUE and APP_NAME are not final. Any code can reassign them, and
     * every reader in the process sees the latest value. ASR_CONTENT starts as an empty string.
     */
    public static String ASR_CONTENT = "";
    /**
     * Starts at 0.0f until some code assigns it.
     */
    public static float ASR_VOICE_VALUE = 0;
    //app name
    public static String APP_NAME = "WNKLink";
    /**
     * Builds a new ArrayList on each call holding three boxed drawable ids in page order 1, 2, 3.
     * A caller may change its copy without affecting later calls.
     */
    public static List<Object> getUserGuidesZh(){
        List<Object> userGuides = new ArrayList<>();
        userGuides.add(R.drawable.guide_img_zh_1);
        userGuides.add(R.drawable.guide_img_zh_2);
        userGuides.add(R.drawable.guide_img_zh_3);
        return userGuides;
    }
    /**
     * Same shape as getUserGuidesZh: three ids, fresh list. Both languages therefore give the same
     * page count, three.
     */
    public static List<Object> getUserGuidesEn(){
        List<Object> userGuides = new ArrayList<>();
        userGuides.add(R.drawable.guide_img_en_1);
        userGuides.add(R.drawable.guide_img_en_2);
        userGuides.add(R.drawable.guide_img_en_3);
        return userGuides;
    }
}
