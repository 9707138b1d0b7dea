/*
 * Declares the operations a client uses against the media scanner service: lifecycle and
 * connection state, mount and storage-port queries, per-file edits such as favorite, delete, play
 * count and saved position, and queries that list or count media by port, folder, artist, album or
 * ID3 data. Many list queries come in pairs, one returning an ArrayList and a ...CB twin that
 * takes an IGetCallback and returns an int; the paged ones take an inclusive startIndex and a
 * count. Many @Deprecated methods sit beside newer forms, such as String[] path queries beside
 * ArrayList versions. The nested MEDIA_TYPE and SCAN_STATE enums are the type and state values the
 * methods exchange.
 */
package com.vallanix.proxy.media.mediascanner.interfaces;

import com.vallanix.proxy.infrastructure.service.ServiceConnectListener;
import com.vallanix.proxy.media.mediascanner.bean.FileNodeEntry;
import com.vallanix.proxy.media.mediascanner.bean.ID3Info;
import com.vallanix.proxy.media.mediascanner.bean.MediaFileBean;
import com.vallanix.proxy.media.mediascanner.constants.MediaScannerConstantsDef.STORAGE_PORT;

import java.util.ArrayList;
import java.util.List;

/**
 * 对包装后的MediaScannerProxy外部可见方法列表
 */

public interface IMediaScannerInterface {
    void init();

    void uninit();

    @Deprecated
    void connService();

    @Deprecated
    void bindService();

    boolean isAlive();

    /**
     * Connection listeners report success as a boolean, unlike the deprecated registerCallBack,
     * which returns void; per-type callbacks use registerCallBackByType instead.
     */
    boolean registerServiceConnectionListener(ServiceConnectListener listener);

    boolean unregisterServiceConnectionListener(ServiceConnectListener listener);

    @Deprecated
    void registerCallBack(IFilesStateChanged callback);

    @Deprecated
    void unRegisterCallBack(IFilesStateChanged callback);

    boolean isServiceConnected();

    /**
     * isMounted and getMountedPaths deal in mount path strings, while getMountedStorage and
     * getSupportStoragePorts return STORAGE_PORT values; getStoragePort and getStorageMountPath
     * convert between the two.
     */
    boolean isMounted(String mountPath);

    String[] getMountedPaths(STORAGE_PORT port);

    @Deprecated
    ArrayList<MediaFileBean> getAllMusicFolder(STORAGE_PORT inPort);

    @Deprecated
    ArrayList<MediaFileBean> getAllMusicFiles(STORAGE_PORT inPort);

    /**
     * The delete-all state comes back as the listener interface's own STATE enum through
     * getDeletePhotoState.
     */
    void registerPhotoDeleteAllListener(IPhotoDeleteAllListener listener);

    void unRegisterPhotoDeleteAllListener(IPhotoDeleteAllListener listener);

    IPhotoDeleteAllListener.STATE getDeletePhotoState();

    /**
     * Takes the favorite flag as an int, while isFavorite and isFavoriteMusics report it as a
     * boolean.
     */
    void setFavorite(String absPath, int isFavorite);

    /**
     * deleteMediaFile acts on one path; deleteAllMediaFiles is scoped by port and type, and both
     * enums include an "all" member, STORAGE_ALL and ALL.
     */
    void deleteMediaFile(String absPath, MEDIA_TYPE media_type);

    void deleteAllMediaFiles(STORAGE_PORT port, MEDIA_TYPE media_type);

    /**
     * Deprecated together with setDelete below; both take their flag as an int.
     */
    @Deprecated
    void setTop(String absPath, int isTop);

    /***
     * 根据文件路径更新文件信息表中的文件是否被删除字段值
     * @param absPath：文件信息表中文件路径ID+文件名称
     * @param isDeleted： 文件是否被删除
     */
    @Deprecated
    void setDelete(String absPath, int isDeleted);

    /***
     * 更改数据库播放次数字段
     * @param absPath：文件路径
     **/
    void addPlayTimes(String absPath);

    /**
     * 保存播放进度
     * @param mediaPath：文件路径
     * @param mediaPosition:千位记录
     */
    void updateMediaPlaySavedTime(String mediaPath, long mediaPosition, MEDIA_TYPE type);

    /**
     * 获取当前播放进度
     * @param mediaPath ：音视频媒体路径
     * @return
     */
    long getMediaPlaySavedTime(String mediaPath, MEDIA_TYPE type);

    /***
     * 当前扫描状态
     * @param usbPort：当前扫描的分区号
     * @return:当前分区的当前扫描状态
     **/
    SCAN_STATE getScanningState(String usbPort);


    /**
     * 根据传入的分区不同，报告当前磁盘的文件夹总数
     *
     * @param fileExtensions  指定需要搜的文件格式
     * @param type            指定需要处理的媒体类型
     * @return 返回当前的文件夹总个数
     */
    int getAllPathsNum(String fileExtensions, MEDIA_TYPE type);

    /***
     * 根据传入的分区不同，报告当前磁盘的文件总数
     * @param fileExtensions  指定需要搜的文件格式
     * @param type  指定需要搜的媒体类型
     * @param pathId        指定搜索的路径ID
     * @return：返回当前的文件总个数
     **/
    int getAllFilesNum(String fileExtensions, MEDIA_TYPE type, int pathId);

    /**
     * *
     *
     * @param fileExtensions 根据所传参数，列出所有文件名列表
     * @param mediaType
     * @param pathId
     * @param startIndex     起始序号（包含）
     * @return：返回一个字符串，包含文件名
     */
    String getFileName(String fileExtensions, MEDIA_TYPE mediaType, int pathId, int startIndex);

    /***
     * 根据所传参数，获取文件序号
     * @param fileExtensions
     * @param mediaType
     * @param pathId
     * @param inFileName :  UI层传递进来的fileName
     * @return：返回传入文件序号
     **/
    int getFileIndex(String fileExtensions, MEDIA_TYPE mediaType, int pathId, String inFileName);

    /***
     * 根据所传参数，获取路径序号
     * @param fileExtensions
     * @param mediaType
     * @param inPathName :     UI层传递进来的pathName，函数进行ID转换
     * @return：返回传入路径序号
     **/
    int getPathIndex(String fileExtensions, MEDIA_TYPE mediaType, String inPathName);

    /**
     * Takes only a file name, while isFavoriteMusics also takes a STORAGE_PORT.
     */
    boolean isFavorite(String inFileName);

    /**
     * The four deprecated browser queries return arrays; getPathListForBrowser,
     * getFileListForBrowser and the paged ...ForBrowser methods below return lists.
     */
    @Deprecated
    String[] getPathsForBrowser(MEDIA_TYPE rootType, String absRootPath);

    @Deprecated
    String[] getFilesForBrowser(MEDIA_TYPE rootType, String absPath);

    @Deprecated
    FileNodeEntry[] getFoldersFileNodeEntryForBrowser(MEDIA_TYPE rootType, String absRootPath);

    @Deprecated
    FileNodeEntry[] getFilesFileNodeEntryForBrowser(MEDIA_TYPE rootType, String absPath);

    /**
     * 遍历所传参数磁盘的音频文件列表
     *
     * @param port：指定需要搜的磁盘卷
     * @return 返回一个列表
     */
    ArrayList<MediaFileBean> getMusicFromPort(STORAGE_PORT port);

    //音视频文件单独处理
    @Deprecated
    String[] getAllAudioPaths(String rootPath);

    @Deprecated
    String[] getAllVideoPaths(String rootPath);

    /**
     * 客户端可用图片文件夹列表
     *
     * @param rootPath
     */
    @Deprecated
    String[] getAllImagePaths(String rootPath);

    @Deprecated
    String[] getAllHasAudioFolderPaths(String rootPath);

    @Deprecated
    String[] getAllHasVideoFolderPaths(String rootPath);

    @Deprecated
    String[] getAllHasImageFolderPaths(String rootPath);

    //获取文件夹下所有音频文件
    @Deprecated
    ArrayList<MediaFileBean> getDirectMusics(String folderPath, STORAGE_PORT port);

    /***
     * 根据输入的存储分区和文件路径，获取该歌曲的ID3信息
     * @param inPort     ：存储分区
     * @param absFilePath   ：歌曲文件路径
     * @return              ：从数据库获取到的歌曲ID3信息
     */
    ID3Info getID3Info(STORAGE_PORT inPort, String absFilePath);

    /**
     * 根据输入的存储分区号，获取所有音频文件的ID3Info列表
     *
     * @param inPort
     * @return ：返回分区上的所有音频ID3信息
     */
    ArrayList<ID3Info> getID3InfoList(STORAGE_PORT inPort);

    /**
     * 根据输入的存储分区号，获取音频文件的艺术家文件夹ID3 info列表
     *
     * @param inPort
     * @return ：复合要求的艺术家名称列表
     */
    ArrayList<MediaFileBean> getArtistFolder(STORAGE_PORT inPort);

    ArrayList<MediaFileBean> getArtistList(STORAGE_PORT inPort, String artistName);

    /**
     * 获取指定艺术家下的全部歌曲
     *
     * @param inPort
     * @param artistName
     * @return
     */
    ArrayList<MediaFileBean> getArtistSongs(STORAGE_PORT inPort, String artistName);

    /**
     * 获取分区上专辑名称（文件夹）
     *
     * @param inPort
     * @return
     */
    ArrayList<MediaFileBean> getAlbumFolders(STORAGE_PORT inPort);

    /**
     * 获取指定艺术家下的全部专辑
     *
     * @param inPort
     * @param artistName
     * @return
     */
    ArrayList<MediaFileBean> getAlbumList(STORAGE_PORT inPort, String artistName);

    /**
     * 获取指定专辑下的歌曲
     *
     * @param inPort
     * @param albumName
     * @return
     */
    ArrayList<MediaFileBean> getAlbumSongs(STORAGE_PORT inPort, String albumName);

    /**
     * 获取指定磁盘收藏的音频文件
     *
     * @param inPort
     * @return
     */
    ArrayList<MediaFileBean> getFavoriteSongs(STORAGE_PORT inPort);

    boolean isFavoriteMusics(STORAGE_PORT inPort, String inFileName);

    /**
     * 返回所传参数文件类型
     *
     * @param absFileUrl：文件路径
     * @return ：文件类型
     */
    MEDIA_TYPE getMediaType(String absFileUrl);

    /**
     * Each deprecated extension array has a List form below: getSupportedAudioExtensionsList,
     * getSupportedVideoExtensionsList and getSupportedImageExtensionsList.
     */
    @Deprecated
    String[] getSupportedAudioExtensionsArray();

    @Deprecated
    String[] getSupportedVideoExtensionsArray();

    @Deprecated
    String[] getSupportedImageExtensionsArray();

    @Deprecated
    List<String> getAllSupportMountedPath();

    /**
     * 根据传入的磁盘挂载路径，得到该磁盘的设备ID号
     *
     * @param mountPath 磁盘的挂载路径
     * @return 对应磁盘的设备ID号
     */
    String getDevID(String mountPath);

    //根据分区得到分区挂载路径

    /**
     * 根据分区，返回实际挂载总路径
     *
     * @param port
     * @return
     */
    String getStorageMountPath(STORAGE_PORT port);

    /**
     * Goes from a file path to its port, the reverse direction of getStorageMountPath, which goes
     * from a port to its mount root.
     */
    STORAGE_PORT getStoragePort(String fileName);

    String getAlbumPicFilePath(String fileName);

    String getThumbnailFilePath(String fileName);

    STORAGE_PORT[] getMountedStorage();

    String[] getBootCompleteFalsePath();

    STORAGE_PORT[] getSupportStoragePorts();

    /**
     * getMountedPath, checkMountPath, isNeedScanPathWhenMount and isDeviceExist all take path
     * strings; only the first returns a path, the others return a boolean.
     */
    String getMountedPath(String path);

    boolean checkMountPath(String absPath);

    boolean isNeedScanPathWhenMount(String mountPath);

    boolean isDeviceExist(String mountPath);

    @Deprecated
    void addMountedPathToStorage(String mountedPath, STORAGE_PORT port);

    @Deprecated
    void removeMountedPathToStorage(String mountedPath);

    @Deprecated
    void setPlayTime(String absPath, long absFilePlayTime);

    @Deprecated
    long getPlayTime(STORAGE_PORT port, String absFilePath);

    /**
     * Recently played songs are read per port, removed one at a time by path with
     * deleteLastPlaySong, or removed all at once per port with deleteAllLastPlaySong; both deletes
     * return a boolean.
     */
    ArrayList<MediaFileBean> getLastPlaySongs(STORAGE_PORT port);

    boolean deleteLastPlaySong(String mediaPath);

    boolean deleteAllLastPlaySong(STORAGE_PORT port);

    /**
     * Returns the same ID3Info type as getID3Info but is keyed by path alone, with no
     * STORAGE_PORT.
     */
    ID3Info parseID3(String mediaPath);

    /**
     * These three counts filter by an extension string; the ...CountForBrowser variants at the end
     * take a root path instead.
     */
    int getAllAudioCount(String fileExtensions);

    int getAllVideoCount(String fileExtensions);

    int getAllImageCount(String fileExtensions);

    /**
     * 返回输入的字符串，所有中文字符的第一个字符
     *
     * @param inputString: 输入的字符串（可以包含中/英/数字/空格，若包含中文只有有效）
     * @return ：返回被part得到的所有字符的首字母按照之前顺序并接之后的字符
     */
    String getInitialPy(String inputString);

    String getFullPy(String inputStr);

    /**
     * Scoped by MEDIA_TYPE and returning a boolean, it takes the same IFilesStateChanged callback
     * as the deprecated registerCallBack.
     */
    boolean registerCallBackByType(MEDIA_TYPE type, IFilesStateChanged callback);

    boolean unregisterCallBackByType(MEDIA_TYPE type, IFilesStateChanged callback);

    ArrayList<MediaFileBean> getMediaFileListForPort(STORAGE_PORT port, MEDIA_TYPE type,
                                                     int startIndex, int numFiles);

    /**
     * Callback form of getMediaFileListForPort with the same port, type and paging arguments; it
     * returns an int rather than the list.
     */
    int getMediaFileListForPortCB(STORAGE_PORT port, MEDIA_TYPE type, int startIndex, int numFiles, IGetCallback callback);

    /**
     * 获取分区上的媒体文件夹列表
     *
     * @param port
     * @param type      填入需要获取的类型
     * @param startIndex
     * @param numFolder 填入返回数量
     * @return
     */
    ArrayList<MediaFileBean> getMediaFolderListForPort(STORAGE_PORT port, MEDIA_TYPE type,
                                                       int startIndex, int numFolder);

    int getMediaFolderListForPortCB(STORAGE_PORT port, MEDIA_TYPE type, int startIndex, int numFolder, IGetCallback cb);

    /**
     * 根据传入参数遍历文件
     *
     * @param folderPath：文件夹路径
     * @param type           VIDEO - 搜视频
     *                       AUDIO - 搜音频
     *                       IMAGE - 搜图片
     * @param startIndex     起始序号（包含）
     * @param numFiles       （返回最多文件数）
     * @return 返回文件名列表
     */
    ArrayList<MediaFileBean> getMediaFileListForBrowser(String folderPath, MEDIA_TYPE type, int
            startIndex, int numFiles);

    /**
     * Callback form of getMediaFileListForBrowser with the same paging: startIndex is inclusive
     * and numFiles is an upper bound, so 20 and 10 ask for at most entries 20 to 29.
     */
    int getMediaFileListForBrowserCB(String folderPath, MEDIA_TYPE type,
                                     int startIndex, int numFiles, IGetCallback callback);

    /**
     * 根据所传参数遍历所有文件夹路径
     *
     * @param folderPath      文件夹名称
     * @param type
     * @param startIndex起始序号（包含）
     * @param numFolder（返回最多文件数）
     * @return 返回包含文件夹路径的列表
     */
    ArrayList<MediaFileBean> getMediaFolderListForBrowser(String folderPath, MEDIA_TYPE type,
                                                          int startIndex, int numFolder);

    int getMediaFolderListForBrowserCB(String folderPath, MEDIA_TYPE type,
                                       int startIndex, int numFolder, IGetCallback callback);

    /**
     * getPathListForBrowser and getFileListForBrowser, with their CB forms, take the media type
     * first and the folder second, the reverse of the paged ...ForBrowser methods above.
     */
    ArrayList<String> getPathListForBrowser(MEDIA_TYPE type, String folderPath);

    int getPathListForBrowserCB(MEDIA_TYPE type, String folderPath, IGetCallback callback);

    ArrayList<String> getFileListForBrowser(MEDIA_TYPE type, String folderPath);

    int getFileListForBrowserCB(MEDIA_TYPE type, String folderPath, IGetCallback callback);

    /**
     * The six ...PathList and ...FolderPathList queries take only a root path; each has a ...CB
     * twin that takes an IGetCallback and returns an int.
     */
    ArrayList<String> getAllAudioPathList(String rootPath);

    int getAllAudioPathListCB(String rootPath, IGetCallback cb);

    ArrayList<String> getAllVideoPathList(String rootPath);

    int getAllVideoPathListCB(String rootPath, IGetCallback cb);

    ArrayList<String> getAllImagePathList(String rootPath);

    int getAllImagePathListCB(String rootPath, IGetCallback cb);

    ArrayList<String> getAllAudioFolderPathList(String rootPath);

    int getAllAudioFolderPathListCB(String rootPath, IGetCallback cb);

    ArrayList<String> getAllVideoFolderPathList(String rootPath);

    int getAllVideoFolderPathListCB(String rootPath, IGetCallback cb);

    ArrayList<String> getAllImageFolderPathList(String rootPath);

    int getAllImageFolderPathListCB(String rootPath, IGetCallback cb);

    /**
     * List form beside the deprecated getDirectMusics, which also takes a STORAGE_PORT; this one
     * takes only the root path.
     */
    ArrayList<MediaFileBean> getDirectMusicList(String rootPath);

    List<String> getSupportedAudioExtensionsList();

    List<String> getSupportedVideoExtensionsList();

    List<String> getSupportedImageExtensionsList();

    /**
     * Scoped by a root path, unlike getAllAudioCount and its siblings, which take an extension
     * filter.
     */
    int getAllAudioCountForBrowser(String rootPath);

    int getAllVideoCountForBrowser(String rootPath);

    int getAllImageCountForBrowser(String rootPath);

    /**
     * Constants are declared alphabetically, so ordinal() runs ALL 0, AUDIO 1 up to VIDEO 5;
     * inserting a constant shifts the ordinals of every later one.
     */
    enum MEDIA_TYPE {
        ALL, AUDIO, DEVICE, IMAGE, INVALID, VIDEO
    }

    /**
     * Also alphabetical, so ordinals do not match the MSG_ ids in the constants: PARSE_ID3_END is
     * ordinal 0 while MSG_PARSE_ID3_END is 0x05, and USB_MOUNTED is 7 while MSG_STORAGE_MOUNTED is
     * 0x00, so an ordinal cannot stand in for a message id.
     */
    enum SCAN_STATE {
        PARSE_ID3_END,
        PARSE_THUMBNAIL_END,
        SAVE_FILE_END,
        SCAN_FILE_END,
        SCAN_FILE_FIRST,
        SCAN_FILE_LOOP,
        SCAN_FILE_START,
        USB_MOUNTED,
        USB_UNMOUNT
    }
}
