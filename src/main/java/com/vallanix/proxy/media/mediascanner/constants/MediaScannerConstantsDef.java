/*
 * Shared constants for the media scanner proxy: a log tag, Android API levels and boot property
 * values, four negative service error codes, the STORAGE_PORT enum that maps storage slots to
 * integers, database table and column names, and service message identifiers in string and int
 * form. Only STORAGE_PORT has logic, an integer lookup. Several column names share a string with a
 * table name or with another table's column, so the string alone does not say which one is meant.
 */
package com.vallanix.proxy.media.mediascanner.constants;

/**
 * MediaScannerProxy常量定义
 */

public class MediaScannerConstantsDef {
    static public final String TAG = "MSCANNER_";         //log打印检索Tag

    /**
     * Android API levels: 26 is Oreo, 23 Marshmallow, 28 Pie and 17 Jelly Bean MR1; they are
     * declared out of numeric order, so compare against the values, not the field order.
     */
    static public final int SDK_VERSION_O = 26;
    static public final int SDK_VERSION_M = 23;
    static public final int SDK_VERSION_P = 28;
    static public final int SDK_VERSION_JELLY_BEAN_MR1 = 17;
    /**
     * Android system property that the platform sets to "1" once boot has finished; it is matched
     * as the string BOOT_COMPLETE_OK, not parsed as a number.
     */
    static public final String BOOT_COMPLETE = "sys.boot_completed";
    static public final String BOOT_COMPLETE_OK = "1";

    // service 返回值
    public static final int MS_ERROR_CODE_ARRAY_OUTSIDE = -1;   //数组参数越界
    /**
     * With the -1 above, the error codes run from -1 to -4, so no zero or positive value can equal
     * one of them.
     */
    public static final int MS_ERROR_CODE_BAD_PARAM = -2;       //参数错误
    public static final int MS_ERROR_CODE_SERVICE_DISCONNECT = -3;   //service未连接，或断开
    public static final int MS_ERROR_CODE_RUNNING_ABNORMAL = -4;        //service运行异常

    /**
     * INVALID is -1 and STORAGE_ALL is 0, the internal SD, SD and TF slots take 1 to 3, and the
     * six USB ports take 4 to 9, so USB port n has value n + 4 (USB3 is 7).
     */
    public enum STORAGE_PORT {
        INVALID(-1),
        STORAGE_ALL(0),
        STORAGE_INTERNAL_SD(1),
        STORAGE_SD(2),
        STORAGE_TF(3),
        STORAGE_USB0(4),
        STORAGE_USB1(5),
        STORAGE_USB2(6),
        STORAGE_USB3(7),
        STORAGE_USB4(8),
        STORAGE_USB5(9);

        /**
         * Integer code fixed per constant by the constructor, separate from ordinal(); with this
         * declaration order value is always ordinal() - 1, e.g. INVALID is ordinal 0 and value -1.
         */
        private int value;

        private STORAGE_PORT(int value) {
            this.value = value;
        }

        /**
         * Linear scan over values(), which returns a fresh array on each call, ending at the first
         * match; an unknown code gives null, not INVALID, so getType(10) returns null while
         * getType(-1) returns INVALID.
         */
        public static STORAGE_PORT getType(int value) {
            for (STORAGE_PORT e : STORAGE_PORT.values()) {
                if (e.getValue() == value) {
                    return e;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    // 数据表及字段名常量
    //分区表
    static public final String TABLE_PARTIONS = "partions";
    static public final String C_ID = "id";
    static public final String C_PARTIONS_MOUNT_PATH = "mount_path";

    //路径名表

    static public final String TABLE_PATH = "path_name";

    //艺术家表
    static public final String TABLE_ARTIST = "artist_name";

    //专辑表
    static public final String TABLE_ALBUM = "album_name";

    //写作家表
    static public final String TABLE_COMPOSER = "composer_name";

    //种类表
    static public final String TABLE_GENRE = "genre_name";

    //文件信息表
    static public final String TABLE_FILE_INFO = "file_info";

    //ID3信息表
    static public final String TABLE_ID3_INFO = "id3_info";

    /**
     * Its file_id column (C_THUMBNAIL_FILE_ID) has the same string as C_ID3_INFO_FILE_ID.
     */
    static public final String TABLE_THUMBNAIL = "thumbnail";

    /**
     * Same string as TABLE_PATH, both "path_name".
     */
    static public final String C_FILE_INFO_PATH_NAME = "path_name";
    /**
     * Names come in three columns, plain, _py and _full_py; id3_info repeats the triple for title,
     * album name and artist name.
     */
    static public final String C_NAME = "name";
    static public final String C_NAME_PY = "name_py";
    static public final String C_NAME_FULL_PY = "name_full_py";
    static public final String C_FILE_INFO_PARTION_ID = "partion_id";//关联字段
    //路径名称常量
    static public final String C_FILE_INFO_PATH_ID = "path_id";//路径名表ID，关联ID
    //ID3INFO常量
    static public final String C_ID3_INFO_FILE_ID = "file_id";
    static public final String C_ID3_INFO_TITLE = "title";
    static public final String C_ID3_INFO_TITLE_PY = "title_py";
    static public final String C_ID3_INFO_ALBUM_ID = "album_id";
    static public final String C_ID3_INFO_DURATION = "duration";
    //多媒体缩略图信息常量
    static public final String C_THUMBNAIL_FILE_ID = "file_id";
    static public final String C_THUMBNAIL_IMG_PATH = "thumb_path";
    static public final String C_THUMBNAIL_FILE_NAME = "file_name";
    static public final String C_THUMBNAIL_IMG_PATH_PY = "thumb_path_py";
    //文件信息表常量
    static public final String C_FILE_INFO_FILE_EXIST = "file_exist";
    static public final String C_FILE_INFO_THUMBNAIL_EXIST = "thumbnail_exist";
    static public final String C_FILE_INFO_ID3_EXIST = "id3_exist";//文件
// 信息表文件是否已经有ID3标签信息
    static public final String C_FILE_INFO_MOD_TIME = "mod_time";//文件修改时间
    /**
     * The deletion flag lives in a column literally named "hide", so deleted-file queries must use
     * this constant rather than a name built from "delete".
     */
    static public final String C_FILE_INFO_DELETE = "hide";//文件是否删除
    static public final String C_FILE_INFO_NEW = "new";//文件是否新增

    static public final String C_FILE_INFO_MEDIA_TYPE = "media_type";//文件类型
    static public final String C_FILE_INFO_FAVORITE = "favorite";//文件是否收藏

    static public final String C_FILE_INFO_PLAY_TIMES = "play_times";//文件播放次数
    static public final String C_FILE_PLAY_SAVED_TIME = "play_saved_time";//文件记忆点
    static public final String C_FILE_INFO_TOP = "top";

//表ID3INFO中常量
    static public final String C_ID3_INFO_TITLE_FULL_PY = "title_full_py";
    /**
     * Equals TABLE_ALBUM; likewise the artist, composer and genre name columns below equal
     * TABLE_ARTIST, TABLE_COMPOSER and TABLE_GENRE.
     */
    static public final String C_ID3_INFO_ALBUM_NAME = "album_name";
    static public final String C_ID3_INFO_ALBUM_NAME_PY = "album_name_py";
    static public final String C_ID3_INFO_ALBUM_NAME_FULL_PY = "album_name_full_py";
    static public final String C_ID3_INFO_ARTIST_NAME = "artist_name";
    static public final String C_ID3_INFO_ARTIST_NAME_PY = "artist_name_py";
    static public final String C_ID3_INFO_ARTIST_NAME_FULL_PY = "artist_name_full_py";
    static public final String C_ID3_INFO_ARTIST_ID = "artist_id";
    static public final String C_ID3_INFO_COMPOSER_NAME = "composer_name";
    static public final String C_ID3_INFO_COMPOSER_ID = "composer_id";
    static public final String C_ID3_INFO_GENRE_NAME = "genre_name";
    static public final String C_ID3_INFO_GENRE_ID = "genre_id";
    static public final String C_ID3_INFO_CD_TRACK_NUMBER = "track_number";
    static public final String C_ID3_INFO_PIC = "pic_name";
    static public final int FILE_NONE_EXIST = 0;          //文件不存在

    /**
     * String names exist for mount, unmount and the scan, save, parse, first-notify and loop
     * events; MSG_DELETE_STATE and MSG_RESTART_SERVICE below have int ids only.
     */
    static public final String MSG_STORAGE_MOUNTED_STR = "mediaStorageMounted";        //service消息_磁盘已经挂载
    static public final String MSG_STORAGE_UNMOUNTED_STR = "mediaStorageUnmounted";     //service消息_磁盘已经卸载
    static public final String MSG_SCAN_FILE_START_STR = "fileScanStart";               //service消息_遍历开始
    static public final String MSG_SCAN_FILE_END_STR = "fileScanEnd";                   //service消息_遍历结束
    static public final String MSG_SAVE_FILE_END_STR = "fileSaveEnd";                   //service消息_保存数据结束
    static public final String MSG_PARSE_ID3_END_STR = "fileParseID3End";               //service消息_Parse id3
    static public final String MSG_PARSE_THUMBNAIL_END_STR = "fileParseThumbnailEnd";   //service消息_算缩略图结束
    static public final String MSG_SCAN_FILE_FIRST_NOTIFY_STR = "fileScanFirstNotify";               //service消息: 首次扫描完成UI弹窗更新
    static public final String MSG_SCAN_FILE_LOOP_STR = "fileScanLoop";     //service消息: 运行中遍历搜刮状态
    /**
     * Int ids run without gaps from 0x00 to 0x0A (0 to 10); adding one after 0x0A leaves every
     * existing id unchanged.
     */
    static public final int MSG_STORAGE_MOUNTED = 0x00;         //service消息_磁盘已经挂载
    static public final int MSG_STORAGE_UNMOUNTED = 0x01;         //service消息_磁盘已经卸载
    static public final int MSG_SCAN_FILE_START = 0x02;         //service消息_遍历开始
    static public final int MSG_SCAN_FILE_END = 0x03;           //service消息_遍历结束
    static public final int MSG_SAVE_FILE_END = 0x04;           //service消息_保存数据结束
    static public final int MSG_PARSE_ID3_END = 0x05;           //service消息_parse id3 end
    static public final int MSG_PARSE_THUMBNAIL_END = 0x06;     //service消息_算缩略图结束
    static public final int MSG_DELETE_STATE = 0x07;           //service消息_删除状态
    static public final int MSG_RESTART_SERVICE = 0x08;           //service消息_重启service
    static public final int MSG_SCAN_FILE_FIRST_NOTIFY = 0x09;           //service消息_首次扫描完成通知
    static public final int MSG_SCAN_FILE_LOOP = 0x0A;           //service消息_运行中遍历状态

    /**
     * FILE_CHANGED and FILE_EXIST are single bits, 0x01 and 0x02, distinct from FILE_NONE_EXIST,
     * which is 0.
     */
    static public final int FILE_CHANGED = 0x01;          //file is need update
    static public final int FILE_EXIST = 0x02;            //file already存在

    final static public String SCANNER_STATE_CURRENT_TOTAL_COUNTS = "SCANNER_STATE_CURRENT_TOTAL_COUNTS";
    final static public String SCANNER_STATE_NEW_COUNTS = "SCANNER_STATE_NEW_COUNTS";
    final static public String SCANNER_STATE_USB_PORT = "SCANNER_STATE_USB_PORT";
    final static public String SCANNER_STATE_MEDIA_TYPE = "SCANNER_STATE_MEDIA_TYPE";
    final static public String SCANNER_STATE_MEDIA_TYPE_AUDIO = "SCANNER_STATE_MEDIA_TYPE_AUDIO";
    final static public String SCANNER_STATE_MEDIA_TYPE_VIDEO = "SCANNER_STATE_MEDIA_TYPE_VIDEO";
    final static public String SCANNER_STATE_MEDIA_TYPE_IMAGE = "SCANNER_STATE_MEDIA_TYPE_IMAGE";
    final static public String SCANNER_STATE_MEDIA_INFO = "SCANNER_STATE_MEDIA_INFO";
    final static public String ID3_INFO = "id3info";

}
