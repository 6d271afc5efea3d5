/*
 * Imports the sample HRM and GPX workouts, writes a GPX file through the export window's
 * writeGpxFile and checks the result, either by importing it back into a fresh JWHrmGpx or by
 * searching the written text. The third test drives the window by button clicks instead and checks
 * the two refusals of the GPX run: no GPX data loaded, and no target file chosen. Each test first
 * calls JWHrmGpxTestUtil.makeHome, so preferences come only from the lines it is given, and
 * disposes its windows at the end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/**
 * [export]: the export window writes a GPX file with heart rate that the GPX import reads back.
 */
public class JWHrmGpxExportWindowTest
{
    @Test
    public void mergedDataExportedIsReadBackWithTheHeartRates() throws Exception
    {
        // GPX times are read as UTC, so they line up with the fixed epoch values asserted after
        // the reimport.
        JWHrmGpxTestUtil.makeHome("GpxImportTimeZone=UTC");
        JWHrmGpx whg = new JWHrmGpx();
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.hrm"), 0));
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.gpx"), 1));
        JWHrmGpxMainWindow winMain = new JWHrmGpxMainWindow(whg);
        JWHrmGpxExportWindow winExport = new JWHrmGpxExportWindow(whg, winMain);
        File filExport = File.createTempFile("export", ".gpx");
        // HRM record 1 has no GPX match; records 2 to 5 lie at GPX records 1, 2, 3, 3
        assertEquals(4, winExport.writeGpxFile(filExport));
        winExport.dispose();
        winMain.dispose();

        // A new JWHrmGpx loaded only from the written file shows what the export really holds; the
        // trailing 1 selects the GPX import, as 0 selects HRM.
        JWHrmGpx whgReimport = new JWHrmGpx();
        assertTrue(JWHrmGpxTestUtil.importFile(whgReimport, filExport, 1));
        assertTrue(whgReimport.getGpxHeader().getBoolHRValues());
        assertEquals("JW HRM & GPX Tool", whgReimport.getGpxHeader().getStrGpxCreator());
        Vector vecRecords = whgReimport.getVecGpxRecords();
        assertEquals(4, vecRecords.size());
        double[] dblarrLatitudes = {48.1000, 48.1001, 48.1002, 48.1002};
        for (int i = 0; i < 4; i++)
        {
            JWHrmGpxGpxRecord gpxRecord = (JWHrmGpxGpxRecord) vecRecords.get(i);
            // Each point carries an HRM heart rate: HRM record 2 has 125 and the rate steps by 5,
            // so i = 3 gives 140 from HRM record 5.
            assertEquals(125 + 5 * i, gpxRecord.getIntHRValue());
            // Latitudes come from GPX records 1, 2, 3, 3, so the last two points share 48.1002.
            assertEquals(dblarrLatitudes[i], gpxRecord.getDoubleLatitudeValue(), 1e-9);
            // Times step by 5000 ms, the HRM interval, while GPX record 3 is used twice, so each
            // point keeps its HRM record's time and not the GPX time.
            assertEquals(1785571205000L + 5000L * i, gpxRecord.getDateTimeValue().getTime());
        }
    }

    @Test
    public void gpxOnlyExportOfAFileWithoutHeartRateWritesNoHeartRate() throws Exception
    {
        // With GpxTimeAdjustment at 60 s, the time asserted below is the shifted time rather than
        // the file's raw time.
        JWHrmGpxTestUtil.makeHome("GpxImportTimeZone=UTC", "GpxTimeAdjustment=60");
        JWHrmGpx whg = new JWHrmGpx();
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.gpx"), 1));
        JWHrmGpxMainWindow winMain = new JWHrmGpxMainWindow(whg);
        JWHrmGpxExportWindow winExport = new JWHrmGpxExportWindow(whg, winMain);
        File filExport = File.createTempFile("export", ".gpx");
        assertEquals(4, winExport.writeGpxFile(filExport));
        winExport.dispose();
        winMain.dispose();

        String strGpx = Files.readString(filExport.toPath());
        // Without HRM data, no heart rate element is written.
        assertFalse(strGpx.contains("gpxtpx:hr"));
        assertTrue(strGpx.contains("<name>Morning Ride</name>"));
        // Coordinates are written with ten decimal places.
        assertTrue(strGpx.contains("<trkpt lat=\"48.1003000000\" lon=\"11.5003000000\">"));
        assertTrue(strGpx.contains("<time>2026-08-01T08:01:30Z</time>"));
    }

    @Test
    public void runGpxExportChecksTheDataAndTheTarget() throws Exception
    {
        JWHrmGpxTestUtil.makeHome();
        JWHrmGpx whg = new JWHrmGpx();
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.hrm"), 0));
        JWHrmGpxMainWindow winMain = new JWHrmGpxMainWindow(whg);
        JWHrmGpxTestUtil.click(winMain, "jbutExport");
        JWHrmGpxExportWindow winExport = null;
        // The export window opens asynchronously, so this polls the main window's winExport field
        // for up to 100 × 50 ms.
        for (int i = 0; i < 100 && winExport == null; i++)
        {
            Thread.sleep(50);
            winExport = (JWHrmGpxExportWindow) JWHrmGpxTestUtil.getField(winMain, "winExport");
        }
        // A target is set so that the only failing check is the missing GPX data.
        JWHrmGpxTestUtil.setField(winExport, "filTargetFile", File.createTempFile("export", ".gpx"));
        JWHrmGpxTestUtil.click(winExport, "jbutRunGpx");
        assertEquals("Please import GPX data first.", JWHrmGpxTestUtil.closeDialog());

        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.gpx"), 1));
        JWHrmGpxTestUtil.click(winExport, "jbutClose");
        JWHrmGpxTestUtil.click(winMain, "jbutExport");
        // shown again with the target cleared
        JWHrmGpxTestUtil.click(winExport, "jbutRunGpx");
        assertEquals("Please select a target GPX file.", JWHrmGpxTestUtil.closeDialog());
        // The refusal leaves the export window open.
        assertTrue(winExport.isShowing());
        winExport.dispose();
        winMain.dispose();
    }
}
