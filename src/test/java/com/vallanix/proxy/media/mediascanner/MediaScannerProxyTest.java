/*
 * Robolectric tests for the media scanner proxy singleton, run against a temporary folder that is
 * mounted as the first USB port before each test and unmounted after it. Each test drives the
 * proxy's public calls and checks listings, scan callbacks, play records, deletion, tags,
 * thumbnails and pinyin against the same six sample files. Because the proxy is one shared
 * instance, the tests rely on the @After unmount to clear the mount; connect registers the service
 * binder and idles the main looper so that connection callbacks have run before any assertion.
 */
package com.vallanix.proxy.media.mediascanner;

import static android.media.MediaMetadataRetriever.*;
import static com.vallanix.proxy.media.mediascanner.constants.MediaScannerConstantsDef.*;
import static com.vallanix.proxy.media.mediascanner.constants.MediaScannerConstantsDef.STORAGE_PORT.*;
import static com.vallanix.proxy.media.mediascanner.interfaces.IMediaScannerInterface.MEDIA_TYPE.*;
import static com.vallanix.proxy.media.mediascanner.interfaces.IMediaScannerInterface.SCAN_STATE.*;
import static com.vallanix.proxy.media.mediascanner.interfaces.IPhotoDeleteAllListener.STATE.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata;

import android.graphics.*;

import com.vallanix.proxy.infrastructure.service.ServiceConnectListener;
import com.vallanix.proxy.media.mediascanner.bean.MediaFileBean;
import com.vallanix.proxy.media.mediascanner.interfaces.IMediaScannerInterface.*;
import com.vallanix.proxy.media.mediascanner.utils.ContextUtil;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MediaScannerProxyTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MediaScannerProxy proxy = MediaScannerProxy.getInstance();
    private String root;

    @Before
    public void mountSampleFolder() throws Exception {
        root = tmp.getRoot().getPath();
        new File(path("sub")).mkdir();
        // Sample tree: two visible mp3s whose first letters differ in case, a hidden .h.mp3, a
        // jpg, and in sub an upper-case .MP3 and an mp4; the counts and orders asserted below
        // depend on exactly these names.
        for (String name : new String[]{"a.mp3", "B.mp3", ".h.mp3", "c.jpg", "sub/d.MP3", "sub/e.mp4"}) {
            new File(path(name)).createNewFile();
        }
        mount();
    }

    @After
    public void unmount() {
        proxy.removeMountedPathToStorage(root);
    }

    private void mount() throws InterruptedException {
        proxy.addMountedPathToStorage(root, STORAGE_USB0);
        // Polls every 10 ms for up to 500 tries, about 5 s, until the path no longer needs
        // scanning; a timeout does not fail here, so a slow scan only shows up as a later failed
        // assertion.
        for (int i = 0; i < 500 && proxy.isNeedScanPathWhenMount(root); i++) {
            Thread.sleep(10);
        }
    }

    private String path(String name) {
        return root + "/" + name;
    }

    private static List<String> names(List<MediaFileBean> beans) {
        return beans.stream().map(MediaFileBean::getName).collect(Collectors.toList());
    }

    private void connect() {
        // Makes bindService hand out the service binder, then init binds; idling the main looper
        // delivers the connection callback, which would otherwise stay queued.
        MediaScannerServiceStandIn.register();
        proxy.init();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initAndUninitTellListeners() {
        List<Boolean> events = new ArrayList<>();
        // The connected callback records isAlive and the disconnected one records
        // isServiceConnected, so the expected [true, false] checks that both flags follow init and
        // uninit.
        proxy.registerServiceConnectionListener(new ServiceConnectListener() {
            public void onServiceConnected() {
                events.add(proxy.isAlive());
            }

            public void onServiceDisconnected() {
                events.add(proxy.isServiceConnected());
            }
        });
        connect();
        proxy.uninit();
        assertEquals(List.of(true, false), events);
    }

    @Test
    public void mountTableAndMediaTypes() {
        // root + "x/a.mp3" shares root as a string prefix but lies in a sibling folder, and must
        // give INVALID, so port lookup has to match whole folders.
        assertEquals(List.of(STORAGE_USB0, STORAGE_PORT.INVALID, root), List.of(proxy.getMountedStorage()[0],
                proxy.getStoragePort(root + "x/a.mp3"), proxy.getBootCompleteFalsePath()[0]));
        // The mount root counts as DEVICE, an upper-case .MP3 is still AUDIO, and a plain folder
        // is INVALID.
        assertEquals(List.of(DEVICE, AUDIO, MEDIA_TYPE.INVALID),
                List.of(proxy.getMediaType(root), proxy.getMediaType(path("sub/d.MP3")), proxy.getMediaType(path("sub"))));
        assertNotNull(proxy.getDevID(root));
        proxy.removeMountedPathToStorage(root);
        assertSame(USB_UNMOUNT, proxy.getScanningState(root));
    }

    @Test
    public void scanNotifiesItsTypeAndAll() throws Exception {
        // Lists that are safe for concurrent writes, since the scan callbacks may arrive on
        // another thread while the test reads.
        List<String> audio = new CopyOnWriteArrayList<>();
        List<SCAN_STATE> all = new CopyOnWriteArrayList<>();
        // Unmounts the setup mount first so the listeners registered next see a whole scan from
        // the mount event on.
        proxy.removeMountedPathToStorage(root);
        proxy.registerCallBackByType(AUDIO, (state, info) -> audio.add(state + " " + info.getInt(SCANNER_STATE_CURRENT_TOTAL_COUNTS)));
        proxy.registerCallBack((state, info) -> all.add(state));
        mount();
        // The audio listener hears only its own end event, with count 3: a.mp3, B.mp3 and
        // sub/d.MP3, leaving out the hidden .h.mp3.
        assertEquals(List.of("SCAN_FILE_END 3"), audio);
        // The general listener gets every event: the mount, one start and three ends, only one of
        // which reaches the audio listener.
        assertEquals(List.of(USB_MOUNTED, SCAN_FILE_START, SCAN_FILE_END, SCAN_FILE_END, SCAN_FILE_END), all);
    }

    @Test
    public void listingsSkipHiddenPinTopAndPage() {
        // Start 1 with size 5 over [a.mp3, B.mp3] leaves B.mp3 alone, so a sorts before B even
        // though "B" comes before "a" in plain character order.
        assertEquals(List.of("B.mp3"), names(proxy.getMediaFileListForBrowser(root, AUDIO, 1, 5)));
        // Includes sub/d.MP3 from the subfolder but not the hidden file.
        assertEquals(List.of(path("a.mp3"), path("B.mp3"), path("sub/d.MP3")), proxy.getAllAudioPathList(root));
        assertEquals(List.of(root, path("sub")), proxy.getAllAudioFolderPathList(root));
        // Across all ports, only sub holds a video; a range larger than the result is accepted.
        assertEquals(List.of("sub"), names(proxy.getMediaFolderListForPort(STORAGE_ALL, VIDEO, 0, 9)));
        // Pinning c.jpg with 1 and marking a.mp3 deleted with 1 turn the ALL listing of root into
        // c.jpg followed by B.mp3.
        proxy.setTop(path("c.jpg"), 1);
        proxy.setDelete(path("a.mp3"), 1);
        assertEquals(List.of(path("c.jpg"), path("B.mp3")), proxy.getFileListForBrowser(ALL, root));
    }

    @Test
    public void callbackFormGivesResultOrErrorCode() {
        List<Object> results = new ArrayList<>();
        // Returns the call's code and appends any delivered result to results.
        BiFunction<String, Integer, Integer> list = (folder, start) -> proxy.getMediaFileListForBrowserCB(folder, AUDIO, start, 5, results::addAll);
        // Before connect the callback form only reports the disconnect code.
        assertEquals(MS_ERROR_CODE_SERVICE_DISCONNECT, (int) list.apply(root, 0));
        connect();
        // A null folder and start -1 are BAD_PARAM, start 2 with two visible files is
        // ARRAY_OUTSIDE, and start 1 returns 1 while the callback receives B.mp3.
        assertEquals(List.of(MS_ERROR_CODE_BAD_PARAM, MS_ERROR_CODE_BAD_PARAM, MS_ERROR_CODE_ARRAY_OUTSIDE, 1),
                List.of(list.apply(null, 0), list.apply(root, -1), list.apply(root, 2), list.apply(root, 1)));
        assertEquals("B.mp3", ((MediaFileBean) results.get(0)).getName());
        // Planting a String under the top key for a.mp3 in the mediascanner preferences makes the
        // next listing report RUNNING_ABNORMAL rather than throw.
        ContextUtil.getContext().getSharedPreferences("mediascanner", 0).edit().putString("top:" + path("a.mp3"), "x").commit();
        assertEquals(MS_ERROR_CODE_RUNNING_ABNORMAL, (int) list.apply(root, 0));
        // Drops the connection so it does not carry into later tests on the shared instance.
        proxy.uninit();
    }

    @Test
    public void indexCallsOverMountedFolders() {
        // Expected: index 1 for sub under AUDIO with ".MP3", ARRAY_OUTSIDE for the count call at
        // 2, and index 0 for d.MP3 when no folder is given.
        assertEquals(List.of(1, MS_ERROR_CODE_ARRAY_OUTSIDE, 0), List.of(proxy.getPathIndex(".MP3", AUDIO, path("sub")),
                proxy.getAllFilesNum(null, AUDIO, 2), proxy.getFileIndex(null, AUDIO, 1, "d.MP3")));
        // The extension argument is a semicolon-separated list; these indices pick B.mp3.
        assertEquals("B.mp3", proxy.getFileName("wma;mp3", AUDIO, 0, 1));
    }

    @Test
    public void favouritesPlayTimesAndPositions() {
        proxy.setFavorite(path("B.mp3"), 1);
        assertEquals(List.of("B.mp3"), names(proxy.getFavoriteSongs(STORAGE_USB0)));
        // addPlayTimes puts a.mp3 into the last-played list, and the saved position 4200 is read
        // back through getPlayTime.
        proxy.addPlayTimes(path("a.mp3"));
        proxy.updateMediaPlaySavedTime(path("a.mp3"), 4200, AUDIO);
        assertEquals(4200, proxy.getPlayTime(STORAGE_USB0, path("a.mp3")));
        assertEquals(List.of("a.mp3"), names(proxy.getLastPlaySongs(STORAGE_USB0)));
        // Clearing last-played also clears the saved position, so a.mp3 reads back 0 afterwards.
        assertTrue(proxy.deleteAllLastPlaySong(STORAGE_USB0));
        assertEquals(0, proxy.getMediaPlaySavedTime(path("a.mp3"), AUDIO));
    }

    @Test
    public void deleteOneFileAndAllImages() throws Exception {
        proxy.setFavorite(path("B.mp3"), 1);
        // Deleting with a type that does not match the file is expected to keep a.mp3, while the
        // matching AUDIO call removes B.mp3 and its favourite mark.
        proxy.deleteMediaFile(path("a.mp3"), VIDEO);
        proxy.deleteMediaFile(path("B.mp3"), AUDIO);
        assertFalse(proxy.isFavorite(path("B.mp3")));
        // Seeded with the current state so that the list starts at IDLE before the listener
        // reports DELETING and FINISH.
        List<Object> states = new CopyOnWriteArrayList<>(List.of(proxy.getDeletePhotoState()));
        proxy.registerPhotoDeleteAllListener(states::add);
        proxy.deleteAllMediaFiles(STORAGE_USB0, IMAGE);
        // Waits up to about 5 s for the background delete to report all three states.
        for (int i = 0; i < 500 && states.size() < 3; i++) {
            Thread.sleep(10);
        }
        assertEquals(List.of(IDLE, DELETING, FINISH), states);
        // Deleting all images for USB0 removes c.jpg; the mp3 kept by the mismatched call is still
        // on disk.
        assertEquals(List.of(true, false, false), List.of(new File(path("a.mp3")).exists(),
                new File(path("B.mp3")).exists(), new File(path("c.jpg")).exists()));
    }

    @Test
    public void id3TagsGroupSongsByArtistAndAlbum() {
        // Robolectric's metadata shadow serves these tags for the paths; files without a tag get
        // none.
        addMetadata(path("a.mp3"), METADATA_KEY_ARTIST, "Alice");
        addMetadata(path("sub/d.MP3"), METADATA_KEY_ARTIST, "Alice");
        addMetadata(path("B.mp3"), METADATA_KEY_ALBUM, "Second");
        assertEquals("Second", proxy.getID3Info(STORAGE_USB0, path("B.mp3")).getAlbum());
        // The search text "lic" finds Alice, so artist matching is by substring.
        assertEquals(List.of("Alice"), names(proxy.getArtistList(STORAGE_USB0, "lic")));
        // Both tagged files are listed, across folders, with the root file first.
        assertEquals(List.of("a.mp3", "d.MP3"), names(proxy.getArtistSongs(STORAGE_USB0, "Alice")));
        assertEquals(List.of("Second"), names(proxy.getAlbumFolders(STORAGE_USB0)));
    }

    @Test
    public void thumbnailScalesRealPngToLongerSide() throws Exception {
        // A 320x80 image should come back as 160x40: the longer side goes to 160 and the 4:1 ratio
        // is kept.
        ImageIO.write(new BufferedImage(320, 80, BufferedImage.TYPE_INT_RGB), "png", new File(path("wide.png")));
        Bitmap thumbnail = BitmapFactory.decodeFile(proxy.getThumbnailFilePath(path("wide.png")));
        assertEquals(List.of(160, 40), List.of(thumbnail.getWidth(), thumbnail.getHeight()));
    }

    @Test
    public void contextUtilGivesTheApplicationAndPortsMapByValue() {
        assertSame(RuntimeEnvironment.getApplication(), ContextUtil.getContext());
        // Ports are looked up by their number: 4 is USB0 and 10 matches none, giving null.
        assertSame(STORAGE_USB0, STORAGE_PORT.getType(4));
        assertNull(STORAGE_PORT.getType(10));
    }

    @Test
    public void pinyinOfMixedText() {
        // Chinese characters become pinyin initials or full syllables, while the space and the
        // Latin word pass through unchanged.
        assertEquals("zjl Jay", proxy.getInitialPy("周杰伦 Jay"));
        assertEquals("zhoujielun Jay", proxy.getFullPy("周杰伦 Jay"));
    }
}
