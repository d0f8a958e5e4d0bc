package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.box.wifihomelib.entity.AppRubbishInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanCheckViewModelTest {

    static File file(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    static <T> T await(LiveData<T> liveData) throws InterruptedException {
        for (int i = 0; i < 500 && liveData.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return liveData.getValue();
    }

    @Test
    public void residueFromTableAndAndroidData_deletedWhenChecked() throws Exception {
        File weibo = file("sina/weibo/cache.dat", 300);
        file("Android/data/com.gone.app/files/a.bin", 200);
        CleanCheckViewModel vm = new CleanCheckViewModel((Application) RuntimeEnvironment.getApplication());
        vm.startScan();
        List<AppRubbishInfo> residue = await(vm.residueList);
        assertEquals(2, residue.size());
        assertEquals("微博", residue.get(0).appname);
        assertEquals(500, vm.getTotalSize(4));

        vm.checkAllResidue(true);
        vm.startClean(4);
        vm.totalSizeData.setValue(null);
        assertEquals(500L, (long) await(vm.totalSizeData));
        assertFalse(weibo.exists());
    }

    @Test
    public void fileGoneBeforeTheCleanIsNotCounted_nothingSelectedPostsZero() throws Exception {
        File kept = file("Download/a.zip", 11 << 20);
        File gone = file("Download/b.zip", 12 << 20);
        CleanCheckViewModel vm = new CleanCheckViewModel((Application) RuntimeEnvironment.getApplication());
        vm.startScan();
        assertEquals(2, await(vm.largeFileList).size());
        vm.startClean(1);
        assertEquals(0L, (long) await(vm.totalSizeData));
        assertTrue(kept.exists());

        vm.selectAll(1, true);
        assertTrue(gone.delete());
        vm.totalSizeData.setValue(null);
        vm.startClean(1);
        assertEquals(11L << 20, (long) await(vm.totalSizeData));
        assertFalse(kept.exists());
    }
}
