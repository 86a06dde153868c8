/*
 * Checks where DatabasePathConfig places the SDK's database for each external-storage state. When
 * storage is mounted, the file goes under CacheDirs.getRootDir() and the SDK is not downgraded.
 * That database is reported to the server once, and the report is remembered in shared preferences
 * across processes. When storage is removed, the file stays in the app's own database path, the
 * SDK is downgraded and nothing is reported. The storage state must be set before getInstance,
 * because startServer's reset has cleared the instance and the next call creates it.
 */
package com.dalsaria.euthenia.database;

import static com.dalsaria.euthenia.AdsTestSupport.await;
import static com.dalsaria.euthenia.AdsTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import com.dalsaria.euthenia.AdsTestSupport;
import com.dalsaria.euthenia.storage.CacheDirs;
import com.dalsaria.euthenia.stub.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseContextTest {

    private Application app;
    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AdsTestSupport.startServer(app);
    }

    @After
    public void tearDown() throws Exception {
        AdsTestSupport.stopServer(server);
    }

    @Test
    public void databaseGoesToSharedStorageAndIsReportedOnce() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        assertEquals(new File(CacheDirs.getRootDir(), "euthenia.db"), DatabasePathConfig.getInstance().databaseFile);
        assertFalse(DowngradeState.isDowngraded());
        await("database report", () -> server.diskReports.size() == 1);
        // sqlposition "0" goes with the shared-storage location.
        assertEquals("0", server.diskReports.get(0).get("sqlposition"));
        assertEquals(Build.VERSION.RELEASE, server.diskReports.get(0).get("androidversionname"));
        // The "isRequsetSql" flag, spelled as the SDK stores it, is what stops the next process
        // from reporting again.
        await("report remembered", () -> app.getSharedPreferences("dbfile", 0).getBoolean("isRequsetSql", false));

        // The next process opens the same database and reports nothing.
        AdsTestSupport.resetSdk(app);
        assertEquals(new File(CacheDirs.getRootDir(), "euthenia.db"), DatabasePathConfig.getInstance().databaseFile);
        settle(500);
        assertEquals(1, server.diskReports.size());
    }

    @Test
    public void withoutSharedStorageDatabaseStaysWithTheApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        assertEquals(app.getDatabasePath("euthenia.db"), DatabasePathConfig.getInstance().databaseFile);
        assertTrue(DowngradeState.isDowngraded());
        // Writing a row proves the app-local database is open and holds the monitor table.
        DatabasePathConfig.getInstance().database.execSQL("insert into monitor (uuid) values (?)", new Object[]{"written"});
        settle(500);
        assertTrue(server.diskReports.isEmpty());
    }
}
