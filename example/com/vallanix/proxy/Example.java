/*
 * Runs under Robolectric: it registers both service hosts, overrides the boot-completed system
 * property and builds a temporary USB tree holding three mp3 files in two folders plus one jpg. It
 * then drives the AAOP manager through connection, app registration, system state and a config
 * value. After that it binds the media scanner, mounts the tree, waits for the background scan and
 * prints the songs, folders, favourite, saved position and pinyin.
 */
package com.vallanix.proxy;

import static com.vallanix.proxy.media.mediascanner.constants.MediaScannerConstantsDef.STORAGE_PORT.STORAGE_USB0;
import static com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_SystemServiceContantsDef.*;

import com.vallanix.proxy.media.mediascanner.*;
import com.vallanix.proxy.media.mediascanner.interfaces.IMediaScannerInterface.MEDIA_TYPE;
import com.vallanix.proxy.system.aaop_systemservice.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * An app's use of both services, after the hosts' part.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        AAOP_SystemServiceStandIn.register();
        MediaScannerServiceStandIn.register();
        // Overridden before the mount below, because addMountedPathToStorage reads a system
        // property at mount time to decide whether to record the path as mounted before boot
        // completed.
        ShadowSystemProperties.override("sys.boot_completed", "1");
        String usb = Files.createTempDirectory("usb").toString();
        for (String name : new String[]{"Pop/Yellow.mp3", "Pop/Clocks.mp3", "Rock/Numb.mp3", "cover.jpg"}) {
            new File(usb, name).getParentFile().mkdirs();
            new File(usb, name).createNewFile();
        }

        AAOP_SystemServiceManager aaop = AAOP_SystemServiceManager.getInstance();
        System.out.println("AAOP connected: " + aaop.getServiceConnection(connected -> { }));
        System.out.println("registered: " + aaop.registerAAOPSystemServiceAPP(new AAOP_SystemServiceBase(), new ArrayList<>()));
        aaop.setSystemState(0, AAOP_SYSTEM_STATUS.AAOP_SYSTEM_UPGRADING);
        System.out.println("system state: " + aaop.getSystemState());
        aaop.setSystemConfiginfo("LVX0123456789", AAOP_SYSTEMINFO_ID.AAOP_SYSTEMINFO_VIN);
        System.out.println("VIN: " + aaop.getSystemConfiginfo(AAOP_SYSTEMINFO_ID.AAOP_SYSTEMINFO_VIN));

        MediaScannerProxy scanner = MediaScannerProxy.getInstance();
        scanner.init();
        // Runs queued main-looper work so the pending bind can deliver its connection callback.
        ShadowLooper.idleMainLooper();
        scanner.addMountedPathToStorage(usb, STORAGE_USB0);
        // The scan runs on the scanner's worker thread, and the path counts as scanned only after
        // every end-of-scan callback has run, so this loop polls until then.
        while (scanner.isNeedScanPathWhenMount(usb)) {
            Thread.sleep(10);
        }
        // Expected order is Pop/Clocks.mp3, Pop/Yellow.mp3, Rock/Numb.mp3. Names sort
        // case-insensitively and cover.jpg is skipped. The folder list is Pop and Rock, because
        // the root holds no audio directly.
        scanner.getMusicFromPort(STORAGE_USB0).forEach(song -> System.out.println("song: " + song.getPath()));
        scanner.getAllMusicFolder(STORAGE_USB0).forEach(folder -> System.out.println("folder: " + folder.getPath()));
        String song = usb + "/Pop/Yellow.mp3";
        // Value 1 is stored as a preference, so the favourites filter keeps only Yellow.mp3 and
        // get(0) is that song.
        scanner.setFavorite(song, 1);
        System.out.println("favourite: " + scanner.getFavoriteSongs(STORAGE_USB0).get(0).getName());
        scanner.updateMediaPlaySavedTime(song, 83000, MEDIA_TYPE.AUDIO);
        System.out.println("position: " + scanner.getMediaPlaySavedTime(song, MEDIA_TYPE.AUDIO));
        System.out.println("pinyin: " + scanner.getFullPy("周杰伦") + " " + scanner.getInitialPy("周杰伦"));
    }
}
