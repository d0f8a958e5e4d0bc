package app.viewmodel;

import static app.ads.AdTestSupport.await;
import static com.box.wifihomelib.CleanTestSupport.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.box.wifihomelib.entity.AppRubbishInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanCheckViewModelTest {

    @Test
    public void residueFromTableAndAndroidData_deletedWhenChecked() throws Exception {
        File weibo = file("sina/weibo/cache.dat", 300);
        file("Android/data/com.gone.app/files/a.bin", 200);
        CleanCheckViewModel vm = new CleanCheckViewModel((Application) RuntimeEnvironment.getApplication());
        vm.startScan();
        await(() -> vm.residueList.getValue() != null);
        List<AppRubbishInfo> residue = vm.residueList.getValue();
        assertEquals(2, residue.size());
        assertEquals("微博", residue.get(0).appname);
        assertEquals(500, vm.getTotalSize(4));

        vm.checkAllResidue(true);
        vm.startClean(4);
        vm.totalSizeData.setValue(null);
        await(() -> vm.totalSizeData.getValue() != null);
        assertEquals(500L, (long) vm.totalSizeData.getValue());
        assertFalse(weibo.exists());
    }

    @Test
    public void fileGoneBeforeTheCleanIsNotCounted_nothingSelectedPostsZero() throws Exception {
        File kept = file("Download/a.zip", 11 << 20);
        File gone = file("Download/b.zip", 12 << 20);
        CleanCheckViewModel vm = new CleanCheckViewModel((Application) RuntimeEnvironment.getApplication());
        vm.startScan();
        await(() -> vm.largeFileList.getValue() != null);
        assertEquals(2, vm.largeFileList.getValue().size());
        vm.startClean(1);
        await(() -> vm.totalSizeData.getValue() != null);
        assertEquals(0L, (long) vm.totalSizeData.getValue());
        assertTrue(kept.exists());

        vm.selectAll(1, true);
        assertTrue(gone.delete());
        vm.totalSizeData.setValue(null);
        vm.startClean(1);
        await(() -> vm.totalSizeData.getValue() != null);
        assertEquals(11L << 20, (long) vm.totalSizeData.getValue());
        assertFalse(kept.exists());
    }
}
