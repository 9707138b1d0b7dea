/*
 * A process-wide singleton that binds a media scanner service, but answers its listing and
 * counting queries itself by walking the file system under paths the host registers as mounted for
 * each storage port. The binder only gates the callback listings, through isServiceConnected.
 * Mounting a path queues a scan on a single worker thread, which counts audio, video and image
 * files and reports scan states to callbacks registered per media type; the scanned-path set and
 * the state map let callers poll progress. Per-path flags for favourite, top, deleted, play count
 * and saved position live in SharedPreferences and shape every listing. ID3 tags, cover art,
 * thumbnails and pinyin come from MediaMetadataRetriever, BitmapFactory and pinyin4j.
 */
package com.vallanix.proxy.media.mediascanner;

import static com.vallanix.proxy.media.mediascanner.constants.MediaScannerConstantsDef.*;
import static com.vallanix.proxy.media.mediascanner.interfaces.IMediaScannerInterface.MEDIA_TYPE.*;
import static com.vallanix.proxy.media.mediascanner.interfaces.IMediaScannerInterface.SCAN_STATE.*;
import static com.vallanix.proxy.media.mediascanner.interfaces.IPhotoDeleteAllListener.STATE.*;
import static com.vallanix.proxy.media.mediascanner.constants.MediaScannerConstantsDef.STORAGE_PORT.*;
import static android.media.MediaMetadataRetriever.*;

import android.content.*;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.vallanix.proxy.infrastructure.service.ServiceConnectListener;
import com.vallanix.proxy.media.mediascanner.bean.*;
import com.vallanix.proxy.media.mediascanner.interfaces.*;
import com.vallanix.proxy.media.mediascanner.utils.ContextUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.*;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 媒体扫描代理：绑定扫描服务，维护挂载表，后台扫描，列出并管理媒体文件
 */
public class MediaScannerProxy implements IMediaScannerInterface {
    /**
     * Explicit target for the bind in init; uninit passes the same component to
     * onServiceDisconnected.
     */
    static final ComponentName SERVICE_COMPONENT =
            new ComponentName("com.vallanix.mediascanner", "com.vallanix.mediascanner.MediaScannerService");
    /**
     * Extensions are lower-case and carry no dot, because extension() lowercases the text after
     * the last dot before every lookup.
     */
    private static final List<String> AUDIO_EXTENSIONS = List.of("mp3", "wma", "aac", "m4a", "flac", "ape", "wav", "ogg", "amr");
    private static final List<String> VIDEO_EXTENSIONS = List.of("mp4", "mkv", "avi", "3gp", "mov", "ts", "flv", "wmv", "rmvb", "mpg");
    private static final List<String> IMAGE_EXTENSIONS = List.of("jpg", "jpeg", "png", "bmp", "gif", "webp");
    /**
     * ALL maps to the three lists joined in audio, video, image order. DEVICE and INVALID have no
     * entry, so callers use getOrDefault with an empty list; only SCANNED_TYPES are looked up with
     * get.
     */
    private static final Map<MEDIA_TYPE, List<String>> EXTENSIONS = Map.of(AUDIO, AUDIO_EXTENSIONS, VIDEO, VIDEO_EXTENSIONS,
            IMAGE, IMAGE_EXTENSIONS, ALL, Stream.of(AUDIO_EXTENSIONS, VIDEO_EXTENSIONS, IMAGE_EXTENSIONS)
                    .flatMap(List::stream).collect(Collectors.toList()));
    /**
     * This order decides which type getMediaType picks first and the order of the per-type
     * SCAN_FILE_END events in scan.
     */
    private static final MEDIA_TYPE[] SCANNED_TYPES = {AUDIO, VIDEO, IMAGE};
    /**
     * Every per-path preference column; deleteMediaFile clears each one once the file is gone from
     * disk.
     */
    private static final String[] STORED_COLUMNS = {C_FILE_INFO_FAVORITE, C_FILE_INFO_TOP, C_FILE_INFO_DELETE,
            C_FILE_INFO_PLAY_TIMES, C_FILE_PLAY_SAVED_TIME};
    private static final MediaScannerProxy INSTANCE = new MediaScannerProxy();

    private final Set<ServiceConnectListener> mConnectListeners = new CopyOnWriteArraySet<>();
    /**
     * The constructor puts one set here for each MEDIA_TYPE, so get never returns null. After that
     * the map itself is only read, while the copy-on-write sets take concurrent adds and removes.
     */
    private final Map<MEDIA_TYPE, Set<IFilesStateChanged>> mCallbacks = new EnumMap<>(MEDIA_TYPE.class);
    private final Set<IPhotoDeleteAllListener> mPhotoDeleteListeners = new CopyOnWriteArraySet<>();
    /**
     * Maps each mount path to its port and keeps paths in sorted order. getMountedPaths then sorts
     * by port with a stable sort, so paths on the same port stay in path order.
     */
    private final Map<String, STORAGE_PORT> mMounts = new ConcurrentSkipListMap<>();
    /**
     * Paths mounted while the boot-complete property did not read BOOT_COMPLETE_OK.
     */
    private final Set<String> mBootCompleteFalsePaths = new CopyOnWriteArraySet<>();
    /**
     * A path is added only when its scan task finishes, and removed on unmount;
     * isNeedScanPathWhenMount reads this set.
     */
    private final Set<String> mScannedPaths = new CopyOnWriteArraySet<>();
    /**
     * Last SCAN_STATE per path; unmounting leaves USB_UNMOUNT here rather than removing the entry.
     */
    private final Map<String, SCAN_STATE> mScanStates = new ConcurrentHashMap<>();
    /**
     * Single thread, so mount scans and delete-all jobs run one at a time in submission order.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private volatile IPhotoDeleteAllListener.STATE mDeletePhotoState = IDLE;
    /**
     * Null while unbound. It is volatile because the connection callback writes it while caller
     * threads read it.
     */
    private volatile IBinder mService;

    /**
     * Each callback updates mService before fanning out, so a listener that checks
     * isServiceConnected inside its callback already sees the new state.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = service;
            mConnectListeners.forEach(ServiceConnectListener::onServiceConnected);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mConnectListeners.forEach(ServiceConnectListener::onServiceDisconnected);
        }
    };

    private MediaScannerProxy() {
        for (MEDIA_TYPE type : MEDIA_TYPE.values()) {
            mCallbacks.put(type, new CopyOnWriteArraySet<>());
        }
    }

    public static MediaScannerProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Binding is asynchronous. Until onServiceConnected arrives, isServiceConnected is false and
     * every callback listing returns MS_ERROR_CODE_SERVICE_DISCONNECT; connService and bindService
     * only call this method.
     */
    public void init() {
        ContextUtil.getContext().bindService(new Intent().setComponent(SERVICE_COMPONENT), mConnection, Context.BIND_AUTO_CREATE);
    }

    public void uninit() {
        ContextUtil.getContext().unbindService(mConnection);
        // unbindService does not deliver onServiceDisconnected, so it is called here to clear
        // mService and inform the listeners.
        mConnection.onServiceDisconnected(SERVICE_COMPONENT);
    }

    public void connService() {
        init();
    }

    public void bindService() {
        init();
    }

    public boolean isAlive() {
        // The field is read once, so a concurrent disconnect cannot null it between the null check
        // and the liveness call. Unlike isServiceConnected, this also checks that the binder's
        // process is alive.
        IBinder service = mService;
        return service != null && service.isBinderAlive();
    }

    public boolean isServiceConnected() {
        return mService != null;
    }

    public boolean registerServiceConnectionListener(ServiceConnectListener listener) {
        // Returns false for a listener that is already registered, because the set ignores
        // duplicates.
        return mConnectListeners.add(listener);
    }

    public boolean unregisterServiceConnectionListener(ServiceConnectListener listener) {
        return mConnectListeners.remove(listener);
    }

    public void registerCallBack(IFilesStateChanged callback) {
        // notifyState adds the ALL set to every notification, so callbacks registered here hear
        // events of every media type.
        registerCallBackByType(ALL, callback);
    }

    public void unRegisterCallBack(IFilesStateChanged callback) {
        unregisterCallBackByType(ALL, callback);
    }

    public boolean registerCallBackByType(MEDIA_TYPE type, IFilesStateChanged callback) {
        return mCallbacks.get(type).add(callback);
    }

    public boolean unregisterCallBackByType(MEDIA_TYPE type, IFilesStateChanged callback) {
        return mCallbacks.get(type).remove(callback);
    }

    //fileExtensions以非字母数字分隔；为空取该类型全部
    private static Set<String> extensions(MEDIA_TYPE type, String fileExtensions) {
        // Starts from the type's built-in list and intersects it with the caller's tokens, keeping
        // the built-in order. Example: AUDIO with "MP3;flac, txt" lowercases and splits into mp3,
        // flac and txt, leaving {mp3, flac}. A leading separator produces an empty first token,
        // which matches nothing. A type with no entry, such as DEVICE, gives an empty set, so no
        // file matches.
        Set<String> wanted = new LinkedHashSet<>(EXTENSIONS.getOrDefault(type, List.of()));
        if (fileExtensions != null && !fileExtensions.isEmpty()) {
            wanted.retainAll(Arrays.asList(fileExtensions.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{Nd}]+")));
        }
        return wanted;
    }

    private static String extension(String path) {
        String name = new File(path).getName();
        // Uses only the file name, so dots in folder names are ignored. "a.tar.GZ" gives "gz"; a
        // name with no dot, or one ending in a dot, gives "" and matches no list.
        return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
    }

    public MEDIA_TYPE getMediaType(String absFileUrl) {
        // Only an exact mount path is DEVICE. Anything else is typed by extension, taking the
        // first matching type in SCANNED_TYPES, and otherwise INVALID; a folder is INVALID too.
        // Example: "/u/a.MP3" gives AUDIO and "/u/notes.txt" gives INVALID.
        return isMounted(absFileUrl) ? DEVICE : Arrays.stream(SCANNED_TYPES)
                .filter(type -> EXTENSIONS.get(type).contains(extension(absFileUrl))).findFirst().orElse(MEDIA_TYPE.INVALID);
    }

    public List<String> getSupportedAudioExtensionsList() {
        // Returns the shared immutable list, so a caller that tries to change it gets
        // UnsupportedOperationException; the array variants below hand out fresh copies.
        return AUDIO_EXTENSIONS;
    }

    public List<String> getSupportedVideoExtensionsList() {
        return VIDEO_EXTENSIONS;
    }

    public List<String> getSupportedImageExtensionsList() {
        return IMAGE_EXTENSIONS;
    }

    public String[] getSupportedAudioExtensionsArray() {
        return AUDIO_EXTENSIONS.toArray(new String[0]);
    }

    public String[] getSupportedVideoExtensionsArray() {
        return VIDEO_EXTENSIONS.toArray(new String[0]);
    }

    public String[] getSupportedImageExtensionsArray() {
        return IMAGE_EXTENSIONS.toArray(new String[0]);
    }

    //可见条目：置顶在前，再按名称
    private List<File> children(File dir) {
        // listFiles returns null for a non-directory or unreadable path, which is treated as
        // empty. Dot-prefixed and delete-flagged entries are hidden. The sort key is "not topped",
        // so topped entries, whose key is false, come first, and name breaks ties
        // case-insensitively. Example: b.mp3 (topped), A.mp3 and c.mp3 sort as b.mp3, A.mp3,
        // c.mp3. Each comparison reads preferences.
        File[] entries = dir.listFiles();
        return Arrays.stream(entries == null ? new File[0] : entries)
                .filter(entry -> !entry.getName().startsWith(".") && stored(C_FILE_INFO_DELETE, entry.getPath()) == 0)
                .sorted(Comparator.comparing((File entry) -> stored(C_FILE_INFO_TOP, entry.getPath()) == 0)
                        .thenComparing(File::getName, String.CASE_INSENSITIVE_ORDER))
                .collect(Collectors.toList());
    }

    private static ArrayList<String> directFiles(List<File> children, Set<String> extensions) {
        // Only regular files with a wanted extension are kept, in children's order.
        return children.stream().filter(entry -> entry.isFile() && extensions.contains(extension(entry.getPath())))
                .map(File::getPath).collect(Collectors.toCollection(ArrayList::new));
    }

    private void walk(File dir, Set<String> extensions, List<String> files, List<String> folders) {
        // Depth-first pre-order. A folder's own files are appended before its subfolders are
        // visited, and a folder is recorded only if it holds matching files directly. A parent
        // that holds matches only in subfolders is therefore not listed. Hidden or deleted
        // directories are never entered.
        List<File> children = children(dir);
        List<String> direct = directFiles(children, extensions);
        files.addAll(direct);
        if (!direct.isEmpty()) {
            folders.add(dir.getPath());
        }
        for (File entry : children) {
            if (entry.isDirectory()) {
                walk(entry, extensions, files, folders);
            }
        }
    }

    private ArrayList<String> find(MEDIA_TYPE type, String fileExtensions, boolean folders, String... roots) {
        // One walk fills both lists, and the flag picks which to return. Roots are walked in the
        // order given.
        ArrayList<String> files = new ArrayList<>();
        ArrayList<String> dirs = new ArrayList<>();
        Set<String> extensions = extensions(type, fileExtensions);
        for (String root : roots) {
            walk(new File(root), extensions, files, dirs);
        }
        return folders ? dirs : files;
    }

    private ArrayList<MediaFileBean> beans(List<String> paths, MEDIA_TYPE folderType) {
        // With a null folderType, each path is typed by getMediaType. Folder listings pass their
        // type instead, because a directory would type as INVALID.
        return paths.stream().map(path -> new MediaFileBean(path, new File(path).getName(), folderType == null ? getMediaType(path) : folderType))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    private static <T> ArrayList<T> page(List<T> list, int startIndex, int count) {
        // Returns an empty list for negative arguments or a start past the end. The end index is
        // computed in long so that count = Integer.MAX_VALUE cannot overflow. Example: size 10,
        // start 8 and MAX_VALUE clamp to 10, giving elements 8 and 9.
        if (startIndex < 0 || count < 0 || startIndex >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(startIndex, (int) Math.min(list.size(), (long) startIndex + count)));
    }

    private int deliver(IGetCallback callback, int startIndex, int count, Callable<List<?>> listing, Object... args) {
        // Checks run in a fixed order: bad arguments, including any null in args, then a
        // disconnected service, then a listing exception, then an out-of-range start. Only
        // startIndex > 0 can be out of range. Example: a 5-item list with start 5 returns
        // MS_ERROR_CODE_ARRAY_OUTSIDE, while start 0 on an empty list delivers an empty list and
        // returns 0. The callback runs synchronously on the caller's thread.
        if (callback == null || startIndex < 0 || count < 0 || Arrays.asList(args).contains(null)) {
            return MS_ERROR_CODE_BAD_PARAM;
        }
        if (!isServiceConnected()) {
            return MS_ERROR_CODE_SERVICE_DISCONNECT;
        }
        List<?> list;
        try {
            list = listing.call();
        } catch (Exception e) {
            Log.e(TAG, "listing failed", e);
            return MS_ERROR_CODE_RUNNING_ABNORMAL;
        }
        if (startIndex > 0 && startIndex >= list.size()) {
            return MS_ERROR_CODE_ARRAY_OUTSIDE;
        }
        ArrayList<?> result = page(list, startIndex, count);
        callback.onResult(result);
        return result.size();
    }

    private int deliver(IGetCallback callback, Callable<List<?>> listing, Object... args) {
        // Whole-list variant: start 0 never trips the range check, and page clamps
        // Integer.MAX_VALUE.
        return deliver(callback, 0, Integer.MAX_VALUE, listing, args);
    }

    public ArrayList<String> getFileListForBrowser(MEDIA_TYPE type, String folderPath) {
        // Direct files only, without recursion, in children's order.
        return directFiles(children(new File(folderPath)), extensions(type, null));
    }

    public int getFileListForBrowserCB(MEDIA_TYPE type, String folderPath, IGetCallback callback) {
        return deliver(callback, () -> getFileListForBrowser(type, folderPath), type, folderPath);
    }

    public ArrayList<String> getPathListForBrowser(MEDIA_TYPE type, String folderPath) {
        // Keeps a child only if a recursive search below it finds a matching file. A plain file
        // lists nothing, so it drops out. Each child costs a full walk of its subtree.
        return children(new File(folderPath)).stream().map(File::getPath)
                .filter(path -> !find(type, null, false, path).isEmpty()).collect(Collectors.toCollection(ArrayList::new));
    }

    public int getPathListForBrowserCB(MEDIA_TYPE type, String folderPath, IGetCallback callback) {
        return deliver(callback, () -> getPathListForBrowser(type, folderPath), type, folderPath);
    }

    public ArrayList<MediaFileBean> getMediaFileListForBrowser(String folderPath, MEDIA_TYPE type, int startIndex, int numFiles) {
        // Every bean is built before paging, so each page still reads the whole folder.
        return page(beans(getFileListForBrowser(type, folderPath), null), startIndex, numFiles);
    }

    public int getMediaFileListForBrowserCB(String folderPath, MEDIA_TYPE type, int startIndex, int numFiles, IGetCallback callback) {
        return deliver(callback, startIndex, numFiles, () -> beans(getFileListForBrowser(type, folderPath), null), folderPath, type);
    }

    public ArrayList<MediaFileBean> getMediaFolderListForBrowser(String folderPath, MEDIA_TYPE type, int startIndex, int numFolder) {
        // Folder beans carry the requested type, since a directory would otherwise type as
        // INVALID.
        return page(beans(getPathListForBrowser(type, folderPath), type), startIndex, numFolder);
    }

    public int getMediaFolderListForBrowserCB(String folderPath, MEDIA_TYPE type, int startIndex, int numFolder, IGetCallback callback) {
        return deliver(callback, startIndex, numFolder, () -> beans(getPathListForBrowser(type, folderPath), type), folderPath, type);
    }

    public String[] getPathsForBrowser(MEDIA_TYPE rootType, String absRootPath) {
        return getPathListForBrowser(rootType, absRootPath).toArray(new String[0]);
    }

    public String[] getFilesForBrowser(MEDIA_TYPE rootType, String absPath) {
        return getFileListForBrowser(rootType, absPath).toArray(new String[0]);
    }

    private static FileNodeEntry[] nodes(List<String> paths, boolean folder) {
        return paths.stream().map(path -> new FileNodeEntry(path, new File(path).getName(), folder)).toArray(FileNodeEntry[]::new);
    }

    public FileNodeEntry[] getFoldersFileNodeEntryForBrowser(MEDIA_TYPE rootType, String absRootPath) {
        return nodes(getPathListForBrowser(rootType, absRootPath), true);
    }

    public FileNodeEntry[] getFilesFileNodeEntryForBrowser(MEDIA_TYPE rootType, String absPath) {
        return nodes(getFileListForBrowser(rootType, absPath), false);
    }

    public ArrayList<String> getAllAudioPathList(String rootPath) {
        // Walks any root, whether it is mounted or not.
        return find(AUDIO, null, false, rootPath);
    }

    public ArrayList<String> getAllVideoPathList(String rootPath) {
        return find(VIDEO, null, false, rootPath);
    }

    public ArrayList<String> getAllImagePathList(String rootPath) {
        return find(IMAGE, null, false, rootPath);
    }

    public ArrayList<String> getAllAudioFolderPathList(String rootPath) {
        return find(AUDIO, null, true, rootPath);
    }

    public ArrayList<String> getAllVideoFolderPathList(String rootPath) {
        return find(VIDEO, null, true, rootPath);
    }

    public ArrayList<String> getAllImageFolderPathList(String rootPath) {
        return find(IMAGE, null, true, rootPath);
    }

    public int getAllAudioPathListCB(String rootPath, IGetCallback cb) {
        return deliver(cb, () -> getAllAudioPathList(rootPath), rootPath);
    }

    public int getAllVideoPathListCB(String rootPath, IGetCallback cb) {
        return deliver(cb, () -> getAllVideoPathList(rootPath), rootPath);
    }

    public int getAllImagePathListCB(String rootPath, IGetCallback cb) {
        return deliver(cb, () -> getAllImagePathList(rootPath), rootPath);
    }

    public int getAllAudioFolderPathListCB(String rootPath, IGetCallback cb) {
        return deliver(cb, () -> getAllAudioFolderPathList(rootPath), rootPath);
    }

    public int getAllVideoFolderPathListCB(String rootPath, IGetCallback cb) {
        return deliver(cb, () -> getAllVideoFolderPathList(rootPath), rootPath);
    }

    public int getAllImageFolderPathListCB(String rootPath, IGetCallback cb) {
        return deliver(cb, () -> getAllImageFolderPathList(rootPath), rootPath);
    }

    public String[] getAllAudioPaths(String rootPath) {
        return getAllAudioPathList(rootPath).toArray(new String[0]);
    }

    public String[] getAllVideoPaths(String rootPath) {
        return getAllVideoPathList(rootPath).toArray(new String[0]);
    }

    public String[] getAllImagePaths(String rootPath) {
        return getAllImagePathList(rootPath).toArray(new String[0]);
    }

    public String[] getAllHasAudioFolderPaths(String rootPath) {
        return getAllAudioFolderPathList(rootPath).toArray(new String[0]);
    }

    public String[] getAllHasVideoFolderPaths(String rootPath) {
        return getAllVideoFolderPathList(rootPath).toArray(new String[0]);
    }

    public String[] getAllHasImageFolderPaths(String rootPath) {
        return getAllImageFolderPathList(rootPath).toArray(new String[0]);
    }

    public int getAllAudioCountForBrowser(String rootPath) {
        return getAllAudioPathList(rootPath).size();
    }

    public int getAllVideoCountForBrowser(String rootPath) {
        return getAllVideoPathList(rootPath).size();
    }

    public int getAllImageCountForBrowser(String rootPath) {
        return getAllImagePathList(rootPath).size();
    }

    public ArrayList<MediaFileBean> getDirectMusicList(String rootPath) {
        return beans(getFileListForBrowser(AUDIO, rootPath), null);
    }

    public ArrayList<MediaFileBean> getDirectMusics(String folderPath, STORAGE_PORT port) {
        // Empty unless the folder lies under a mount registered for the given port.
        return onPort(port, folderPath) ? getDirectMusicList(folderPath) : new ArrayList<>();
    }

    private ArrayList<String> portFiles(STORAGE_PORT port, MEDIA_TYPE type, boolean folders) {
        // STORAGE_ALL walks every mount; results follow the order of getMountedPaths.
        return find(type, null, folders, getMountedPaths(port));
    }

    private boolean onPort(STORAGE_PORT port, String path) {
        // Maps the path to its owning mount first. A path under no mount yields null, which no
        // port's list contains, so the result is false.
        return Arrays.asList(getMountedPaths(port)).contains(getMountedPath(path));
    }

    public ArrayList<MediaFileBean> getMusicFromPort(STORAGE_PORT port) {
        return beans(portFiles(port, AUDIO, false), null);
    }

    public ArrayList<MediaFileBean> getAllMusicFiles(STORAGE_PORT inPort) {
        return getMusicFromPort(inPort);
    }

    public ArrayList<MediaFileBean> getAllMusicFolder(STORAGE_PORT inPort) {
        return beans(portFiles(inPort, AUDIO, true), AUDIO);
    }

    public ArrayList<MediaFileBean> getMediaFileListForPort(STORAGE_PORT port, MEDIA_TYPE type, int startIndex, int numFiles) {
        return page(beans(portFiles(port, type, false), null), startIndex, numFiles);
    }

    public int getMediaFileListForPortCB(STORAGE_PORT port, MEDIA_TYPE type, int startIndex, int numFiles, IGetCallback callback) {
        return deliver(callback, startIndex, numFiles, () -> beans(portFiles(port, type, false), null), port, type);
    }

    public ArrayList<MediaFileBean> getMediaFolderListForPort(STORAGE_PORT port, MEDIA_TYPE type, int startIndex, int numFolder) {
        return page(beans(portFiles(port, type, true), type), startIndex, numFolder);
    }

    public int getMediaFolderListForPortCB(STORAGE_PORT port, MEDIA_TYPE type, int startIndex, int numFolder, IGetCallback cb) {
        return deliver(cb, startIndex, numFolder, () -> beans(portFiles(port, type, true), type), port, type);
    }

    private List<String> indexFiles(String fileExtensions, MEDIA_TYPE type, int pathId) {
        // pathId indexes the folder list built over all mounts with the same filter; the result is
        // bare file names, not paths, or null for a bad index. Each call redoes the full walk, so
        // an index holds only while mounts, files and flags stay unchanged.
        List<String> folders = find(type, fileExtensions, true, getMountedPaths(STORAGE_ALL));
        if (pathId < 0 || pathId >= folders.size()) {
            return null;
        }
        return directFiles(children(new File(folders.get(pathId))), extensions(type, fileExtensions)).stream()
                .map(file -> new File(file).getName()).collect(Collectors.toList());
    }

    public int getAllPathsNum(String fileExtensions, MEDIA_TYPE type) {
        return find(type, fileExtensions, true, getMountedPaths(STORAGE_ALL)).size();
    }

    public int getPathIndex(String fileExtensions, MEDIA_TYPE mediaType, String inPathName) {
        // Returns -1 unless inPathName equals a folder path exactly as the walk builds it.
        return find(mediaType, fileExtensions, true, getMountedPaths(STORAGE_ALL)).indexOf(inPathName);
    }

    public int getAllFilesNum(String fileExtensions, MEDIA_TYPE type, int pathId) {
        List<String> names = indexFiles(fileExtensions, type, pathId);
        // A bad pathId returns MS_ERROR_CODE_ARRAY_OUTSIDE rather than 0, so it differs from an
        // empty folder.
        return names == null ? MS_ERROR_CODE_ARRAY_OUTSIDE : names.size();
    }

    public String getFileName(String fileExtensions, MEDIA_TYPE mediaType, int pathId, int startIndex) {
        List<String> names = indexFiles(fileExtensions, mediaType, pathId);
        // Null for either a bad pathId or a bad startIndex.
        return names == null || startIndex < 0 || startIndex >= names.size() ? null : names.get(startIndex);
    }

    public int getFileIndex(String fileExtensions, MEDIA_TYPE mediaType, int pathId, String inFileName) {
        List<String> names = indexFiles(fileExtensions, mediaType, pathId);
        return names == null ? -1 : names.indexOf(inFileName);
    }

    public int getAllAudioCount(String fileExtensions) {
        return find(AUDIO, fileExtensions, false, getMountedPaths(STORAGE_ALL)).size();
    }

    public int getAllVideoCount(String fileExtensions) {
        return find(VIDEO, fileExtensions, false, getMountedPaths(STORAGE_ALL)).size();
    }

    public int getAllImageCount(String fileExtensions) {
        return find(IMAGE, fileExtensions, false, getMountedPaths(STORAGE_ALL)).size();
    }

    public void addMountedPathToStorage(String mountedPath, STORAGE_PORT port) {
        // Putting an existing path again replaces its port.
        mMounts.put(mountedPath, port);
        // A property read that failed returns null, and that also counts as not complete, because
        // equals(null) is false.
        if (!BOOT_COMPLETE_OK.equals(systemProperty(BOOT_COMPLETE))) {
            mBootCompleteFalsePaths.add(mountedPath);
        }
        // Returns before any scanning, and isNeedScanPathWhenMount stays true until the queued
        // scan ends. Mounting an already scanned path queues another scan, but its flag is already
        // set.
        mWorker.execute(() -> scan(mountedPath));
    }

    public void removeMountedPathToStorage(String mountedPath) {
        // Clears the path from all three collections first. The unmount event then reaches only
        // callbacks registered under ALL.
        mMounts.remove(mountedPath);
        mBootCompleteFalsePaths.remove(mountedPath);
        mScannedPaths.remove(mountedPath);
        notifyState(mountedPath, USB_UNMOUNT, ALL, portInfo(mountedPath));
    }

    private static String systemProperty(String key) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // reflective failure is logged and read as null.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "read " + key, e);
            return null;
        }
    }

    public boolean isMounted(String mountPath) {
        return mMounts.containsKey(mountPath);
    }

    public String[] getMountedPaths(STORAGE_PORT port) {
        // Example: "/m/b" and "/m/a" both on one port come out as "/m/a", "/m/b". Across ports,
        // the order follows the port enum's declaration order.
        return mMounts.entrySet().stream()
                .filter(mount -> port == STORAGE_ALL || mount.getValue() == port)
                .sorted(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey).toArray(String[]::new);
    }

    public List<String> getAllSupportMountedPath() {
        return Arrays.asList(getMountedPaths(STORAGE_ALL));
    }

    public String getStorageMountPath(STORAGE_PORT port) {
        return Arrays.stream(getMountedPaths(port)).findFirst().orElse(null);
    }

    public STORAGE_PORT[] getMountedStorage() {
        // Ports with at least one mount, in enum order; INVALID and STORAGE_ALL are never
        // included.
        return Arrays.stream(getSupportStoragePorts()).filter(mMounts::containsValue).toArray(STORAGE_PORT[]::new);
    }

    public STORAGE_PORT[] getSupportStoragePorts() {
        return Arrays.stream(STORAGE_PORT.values())
                .filter(port -> port != STORAGE_PORT.INVALID && port != STORAGE_ALL).toArray(STORAGE_PORT[]::new);
    }

    public String[] getBootCompleteFalsePath() {
        return mBootCompleteFalsePaths.toArray(new String[0]);
    }

    public String getMountedPath(String path) {
        // Appending the separator stops mount "/mnt/usb1" from claiming "/mnt/usb10/x". The first
        // matching mount in getMountedPaths order wins. path must be non-null whenever any mount
        // exists.
        return Arrays.stream(getMountedPaths(STORAGE_ALL))
                .filter(mount -> path.equals(mount) || path.startsWith(mount + File.separator)).findFirst().orElse(null);
    }

    public boolean checkMountPath(String absPath) {
        return getMountedPath(absPath) != null;
    }

    public STORAGE_PORT getStoragePort(String fileName) {
        String mount = getMountedPath(fileName);
        // Unmounted paths map to STORAGE_PORT.INVALID, never to null.
        return mount == null ? STORAGE_PORT.INVALID : mMounts.get(mount);
    }

    public boolean isNeedScanPathWhenMount(String mountPath) {
        // Also true for a path that was never mounted.
        return !mScannedPaths.contains(mountPath);
    }

    public boolean isDeviceExist(String mountPath) {
        return isMounted(mountPath) && new File(mountPath).exists();
    }

    public String getDevID(String mountPath) {
        try {
            // The device number of the filesystem holding the mount, read from the unix attribute
            // view; null when the path is not mounted or on IOException.
            return isMounted(mountPath) ? String.valueOf(Files.getAttribute(new File(mountPath).toPath(), "unix:dev")) : null;
        } catch (IOException e) {
            Log.e(TAG, "device id of " + mountPath, e);
            return null;
        }
    }

    private static Bundle portInfo(String path) {
        Bundle info = new Bundle();
        info.putString(SCANNER_STATE_USB_PORT, path);
        return info;
    }

    private void scan(String mountedPath) {
        // Events go out in order: USB_MOUNTED, then SCAN_FILE_START to ALL callbacks, then one
        // SCAN_FILE_END for each of audio, video and image.
        Bundle mounted = portInfo(mountedPath);
        notifyState(mountedPath, USB_MOUNTED, ALL, mounted);
        notifyState(mountedPath, SCAN_FILE_START, ALL, mounted);
        // Every supported file is counted by type. Example: the three-mp3, one-jpg tree gives 3
        // audio, 0 video and 1 image; a missing type reads as 0.
        Map<MEDIA_TYPE, Long> counts = find(ALL, null, false, mountedPath).stream()
                .collect(Collectors.groupingBy(this::getMediaType, Collectors.counting()));
        for (MEDIA_TYPE type : SCANNED_TYPES) {
            // Each end event gets a copy of the mount bundle, so the type and count keys never
            // leak into the other events.
            Bundle info = new Bundle(mounted);
            info.putString(SCANNER_STATE_MEDIA_TYPE, type.name());
            info.putInt(SCANNER_STATE_CURRENT_TOTAL_COUNTS, counts.getOrDefault(type, 0L).intValue());
            notifyState(mountedPath, SCAN_FILE_END, type, info);
        }
        // The path is marked scanned only after all notifications. A callback that throws ends the
        // task before this line, leaving the path marked as needing a scan.
        mScannedPaths.add(mountedPath);
    }

    private void notifyState(String path, SCAN_STATE state, MEDIA_TYPE type, Bundle info) {
        // The state is recorded first, so getScanningState reflects it even with no callbacks. The
        // snapshot merges the type's set with ALL's set, and LinkedHashSet calls a callback
        // registered in both only once.
        mScanStates.put(path, state);
        Set<IFilesStateChanged> callbacks = new LinkedHashSet<>(mCallbacks.get(type));
        callbacks.addAll(mCallbacks.get(ALL));
        callbacks.forEach(callback -> callback.onFilesStateChanged(state, info));
    }

    public SCAN_STATE getScanningState(String usbPort) {
        // Null for a path that was never mounted.
        return mScanStates.get(usbPort);
    }

    private static SharedPreferences prefs() {
        return ContextUtil.getContext().getSharedPreferences("mediascanner", Context.MODE_PRIVATE);
    }

    private static long stored(String column, String path) {
        // The key is the column, ':' and the path; a missing key reads as 0, meaning unset.
        return prefs().getLong(column + ":" + path, 0);
    }

    private static void store(String column, String path, long value) {
        // Writing 0 removes the key instead of storing it, so cleared flags leave no entries.
        // apply changes memory at once and writes to disk in the background.
        SharedPreferences.Editor editor = prefs().edit();
        (value == 0 ? editor.remove(column + ":" + path) : editor.putLong(column + ":" + path, value)).apply();
    }

    private ArrayList<MediaFileBean> portMusic(STORAGE_PORT port, String column) {
        List<String> files = portFiles(port, AUDIO, false);
        // Keeps port audio whose column is non-zero, in walk order.
        files.removeIf(file -> stored(column, file) == 0);
        return beans(files, null);
    }

    public void setFavorite(String absPath, int isFavorite) {
        // Any non-zero value marks a favourite; 0 clears it.
        store(C_FILE_INFO_FAVORITE, absPath, isFavorite);
    }

    public boolean isFavorite(String inFileName) {
        return stored(C_FILE_INFO_FAVORITE, inFileName) != 0;
    }

    public boolean isFavoriteMusics(STORAGE_PORT inPort, String inFileName) {
        // The file must also lie under a mount of inPort.
        return onPort(inPort, inFileName) && isFavorite(inFileName);
    }

    public ArrayList<MediaFileBean> getFavoriteSongs(STORAGE_PORT inPort) {
        return portMusic(inPort, C_FILE_INFO_FAVORITE);
    }

    public void setTop(String absPath, int isTop) {
        // Non-zero puts the path ahead of its siblings in every listing.
        store(C_FILE_INFO_TOP, absPath, isTop);
    }

    public void setDelete(String absPath, int isDeleted) {
        // Hides the path from every listing without touching the disk. A hidden directory hides
        // its whole subtree, since walk never enters it.
        store(C_FILE_INFO_DELETE, absPath, isDeleted);
    }

    public void addPlayTimes(String absPath) {
        // The first call stores 1, because an absent key reads as 0.
        store(C_FILE_INFO_PLAY_TIMES, absPath, stored(C_FILE_INFO_PLAY_TIMES, absPath) + 1);
    }

    public void updateMediaPlaySavedTime(String mediaPath, long mediaPosition, MEDIA_TYPE type) {
        // type is unused. This shares its key with setPlayTime, so either getter reads it back; a
        // position of 0 clears it.
        store(C_FILE_PLAY_SAVED_TIME, mediaPath, mediaPosition);
    }

    public long getMediaPlaySavedTime(String mediaPath, MEDIA_TYPE type) {
        return stored(C_FILE_PLAY_SAVED_TIME, mediaPath);
    }

    public void setPlayTime(String absPath, long absFilePlayTime) {
        store(C_FILE_PLAY_SAVED_TIME, absPath, absFilePlayTime);
    }

    public long getPlayTime(STORAGE_PORT port, String absFilePath) {
        return stored(C_FILE_PLAY_SAVED_TIME, absFilePath);
    }

    public ArrayList<MediaFileBean> getLastPlaySongs(STORAGE_PORT port) {
        // Songs with a non-zero play count, in walk order rather than by recency.
        return portMusic(port, C_FILE_INFO_PLAY_TIMES);
    }

    public boolean deleteLastPlaySong(String mediaPath) {
        // The result says whether the song had been played; its count and saved position are
        // cleared either way.
        boolean played = stored(C_FILE_INFO_PLAY_TIMES, mediaPath) > 0;
        store(C_FILE_INFO_PLAY_TIMES, mediaPath, 0);
        store(C_FILE_PLAY_SAVED_TIME, mediaPath, 0);
        return played;
    }

    public boolean deleteAllLastPlaySong(STORAGE_PORT port) {
        // map runs for every file because reduce consumes the whole stream, so all are cleared;
        // the result is true if any had been played.
        return portFiles(port, AUDIO, false).stream().map(this::deleteLastPlaySong).reduce(false, Boolean::logicalOr);
    }

    public void deleteMediaFile(String absPath, MEDIA_TYPE media_type) {
        // Deletes only when the extension belongs to media_type; ALL accepts any supported one.
        // Example: an .mp3 with VIDEO is left on disk. Stored flags are cleared only after a
        // successful delete.
        if (EXTENSIONS.getOrDefault(media_type, List.of()).contains(extension(absPath)) && new File(absPath).delete()) {
            for (String column : STORED_COLUMNS) {
                store(column, absPath, 0);
            }
        }
    }

    public void deleteAllMediaFiles(STORAGE_PORT port, MEDIA_TYPE media_type) {
        // Queued behind any pending scans, and the file list is gathered when the job runs, not at
        // call time.
        mWorker.execute(() -> {
            boolean photos = media_type == IMAGE;
            if (photos) {
                // Only IMAGE jobs change the photo state, to DELETING and then FINISH; listeners
                // are called on the worker thread.
                setDeletePhotoState(DELETING);
            }
            portFiles(port, media_type, false).forEach(file -> deleteMediaFile(file, media_type));
            if (photos) {
                setDeletePhotoState(FINISH);
            }
        });
    }

    private void setDeletePhotoState(IPhotoDeleteAllListener.STATE state) {
        mDeletePhotoState = state;
        mPhotoDeleteListeners.forEach(listener -> listener.onDeleteStateChanged(state));
    }

    public void registerPhotoDeleteAllListener(IPhotoDeleteAllListener listener) {
        mPhotoDeleteListeners.add(listener);
    }

    public void unRegisterPhotoDeleteAllListener(IPhotoDeleteAllListener listener) {
        mPhotoDeleteListeners.remove(listener);
    }

    public IPhotoDeleteAllListener.STATE getDeletePhotoState() {
        return mDeletePhotoState;
    }

    private static <T> T retrieve(String path, Function<MediaMetadataRetriever, T> read) {
        // try-with-resources releases the retriever on every path. An unusable path or a failing
        // reader is logged and gives null.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            return read.apply(retriever);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot read " + path, e);
            return null;
        }
    }

    public ID3Info parseID3(String mediaPath) {
        return retrieve(mediaPath, retriever -> {
            // Duration text is parsed as a long, and is 0 when absent. A non-numeric value throws
            // inside retrieve, which turns the whole result into null.
            String duration = retriever.extractMetadata(METADATA_KEY_DURATION);
            return new ID3Info(retriever.extractMetadata(METADATA_KEY_TITLE),
                    retriever.extractMetadata(METADATA_KEY_ARTIST),
                    retriever.extractMetadata(METADATA_KEY_ALBUM),
                    retriever.extractMetadata(METADATA_KEY_COMPOSER),
                    retriever.extractMetadata(METADATA_KEY_GENRE),
                    retriever.extractMetadata(METADATA_KEY_CD_TRACK_NUMBER),
                    duration == null ? 0 : Long.parseLong(duration));
        });
    }

    public ID3Info getID3Info(STORAGE_PORT inPort, String absFilePath) {
        return onPort(inPort, absFilePath) ? parseID3(absFilePath) : null;
    }

    public ArrayList<ID3Info> getID3InfoList(STORAGE_PORT inPort) {
        // Unreadable files are dropped, so positions here need not match getMusicFromPort.
        return portFiles(inPort, AUDIO, false).stream().map(this::parseID3).filter(Objects::nonNull)
                .collect(Collectors.toCollection(ArrayList::new));
    }

    //tag为null的歌曲不计入
    private TreeMap<String, ArrayList<MediaFileBean>> songsBy(STORAGE_PORT port, Function<ID3Info, String> tag) {
        // The TreeMap orders keys by case-sensitive natural order. Songs keep walk order within a
        // group, and every call re-reads the tags of every song on the port.
        TreeMap<String, ArrayList<MediaFileBean>> groups = new TreeMap<>();
        for (MediaFileBean song : getMusicFromPort(port)) {
            ID3Info info = parseID3(song.getPath());
            String key = info == null ? null : tag.apply(info);
            if (key != null) {
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(song);
            }
        }
        return groups;
    }

    private static ArrayList<MediaFileBean> folders(Map<String, ?> groups) {
        // Group beans have a null path; the name carries the group key and the type is AUDIO.
        return groups.keySet().stream().map(name -> new MediaFileBean(null, name, AUDIO)).collect(Collectors.toCollection(ArrayList::new));
    }

    public ArrayList<MediaFileBean> getArtistFolder(STORAGE_PORT inPort) {
        return folders(songsBy(inPort, ID3Info::getArtist));
    }

    public ArrayList<MediaFileBean> getArtistList(STORAGE_PORT inPort, String artistName) {
        // Case-sensitive substring match. Example: query "Band" groups artists "Band A" and "My
        // Band" but not "band C".
        return folders(songsBy(inPort, info -> info.getArtist() != null && info.getArtist().contains(artistName) ? info.getArtist() : null));
    }

    public ArrayList<MediaFileBean> getArtistSongs(STORAGE_PORT inPort, String artistName) {
        // Exact artist key; an unknown name gives an empty list.
        return songsBy(inPort, ID3Info::getArtist).getOrDefault(artistName, new ArrayList<>());
    }

    public ArrayList<MediaFileBean> getAlbumFolders(STORAGE_PORT inPort) {
        return folders(songsBy(inPort, ID3Info::getAlbum));
    }

    public ArrayList<MediaFileBean> getAlbumList(STORAGE_PORT inPort, String artistName) {
        // Albums of songs whose artist equals artistName exactly.
        return folders(songsBy(inPort, info -> artistName.equals(info.getArtist()) ? info.getAlbum() : null));
    }

    public ArrayList<MediaFileBean> getAlbumSongs(STORAGE_PORT inPort, String albumName) {
        return songsBy(inPort, ID3Info::getAlbum).getOrDefault(albumName, new ArrayList<>());
    }

    private static String cachedJpeg(String fileName, String prefix, Function<String, Bitmap> picture) {
        // The cache file name is the prefix plus the hex hash of the source path. An existing file
        // is returned without calling picture, so decoding happens only on a miss. A null bitmap
        // caches nothing, so the next call tries again.
        File jpeg = new File(ContextUtil.getContext().getCacheDir(), prefix + Integer.toHexString(fileName.hashCode()) + ".jpg");
        if (jpeg.exists()) {
            return jpeg.getPath();
        }
        Bitmap bitmap = picture.apply(fileName);
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // JPEG at quality 90; the cached path is returned only after a successful write.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return jpeg.getPath();
        } catch (IOException e) {
            Log.e(TAG, "write " + jpeg, e);
            return null;
        }
    }

    public String getAlbumPicFilePath(String fileName) {
        return cachedJpeg(fileName, "album_", path -> {
            // Decodes the embedded art bytes. No art, or an unreadable file, gives null.
            byte[] picture = retrieve(path, MediaMetadataRetriever::getEmbeddedPicture);
            return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        });
    }

    public String getThumbnailFilePath(String fileName) {
        return cachedJpeg(fileName, "thumb_", path -> {
            // Videos use a frame that the retriever picks itself; types other than video and image
            // give null.
            if (getMediaType(path) == VIDEO) {
                return retrieve(path, MediaMetadataRetriever::getFrameAtTime);
            }
            Bitmap image = getMediaType(path) == IMAGE ? BitmapFactory.decodeFile(path) : null;
            if (image == null) {
                return null;
            }
            // Scales the longer side to 160 px and keeps the aspect ratio, which also enlarges
            // small images. Example: 4000x3000 becomes 160x120, and 80x40 becomes 160x80. The
            // max(1, …) keeps thin images valid: 1000x2 gives a height of round(0.32) = 0, raised
            // to 1.
            float scale = 160f / Math.max(image.getWidth(), image.getHeight());
            return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                    Math.max(1, Math.round(image.getHeight() * scale)), true);
        });
    }

    private static String pinyin(String input, boolean initialsOnly) {
        // Output has no tone marks, and ü is written as v. Characters with no pinyin reading, such
        // as Latin letters or digits, pass through unchanged.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder result = new StringBuilder();
        try {
            for (char c : input.toCharArray()) {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (readings == null || readings.length == 0) {
                    result.append(c);
                } else {
                    // A character with several readings uses its first; initials keep only the
                    // first letter of that syllable.
                    result.append(initialsOnly ? readings[0].substring(0, 1) : readings[0]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The format is fixed above, so this fires only if those settings form a combination
            // pinyin4j rejects.
            throw new IllegalStateException(e);
        }
        return result.toString();
    }

    public String getInitialPy(String inputString) {
        return pinyin(inputString, true);
    }

    public String getFullPy(String inputStr) {
        return pinyin(inputStr, false);
    }
}
