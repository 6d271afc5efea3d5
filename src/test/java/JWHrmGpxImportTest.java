import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Test;

/**
 * [build]: importing HRM and GPX files into JWHrmGpx and loading the preferences.
 */
public class JWHrmGpxImportTest
{
    private static String utc(java.util.Date date)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    @Test
    public void hrmImportStoresHeaderAndRecords() throws Exception
    {
        JWHrmGpxTestUtil.makeHome();
        JWHrmGpx whg = new JWHrmGpx();
        assertFalse(whg.isHRMLoaded());
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.hrm"), 0));

        assertTrue(whg.isHRMLoaded());
        JWHrmGpxHrmHeader hrmHeader = whg.getHrmHeader();
        assertEquals("106", hrmHeader.getStrHrmVersion());
        assertEquals(5, hrmHeader.getIntInterval());
        assertEquals("2026-08-01 08:00:00", utc(hrmHeader.getDateStartDate()));
        assertEquals(20, hrmHeader.getIntTotalTrainingTime());
        assertEquals(1, hrmHeader.getVecLapTimeRecords().size());
        JWHrmGpxHrmLapTimeRecord lapTime = (JWHrmGpxHrmLapTimeRecord) hrmHeader.getVecLapTimeRecords().get(0);
        assertEquals(10000, lapTime.getDateDateValue().getTime());
        assertEquals(215, lapTime.getIntTemperatureValue());

        Vector vecRecords = whg.getVecHrmHrRecords();
        assertEquals(5, vecRecords.size());
        for (int i = 0; i < 5; i++)
        {
            JWHrmGpxHrmHrRecord hrRecord = (JWHrmGpxHrmHrRecord) vecRecords.get(i);
            assertEquals(i + 1, hrRecord.getIntRecordNumber());
            assertEquals(120 + 5 * i, hrRecord.getIntHRValue());
        }
    }

    @Test
    public void hrmImportOfAnUnsupportedVersionStoresNothing() throws Exception
    {
        JWHrmGpxTestUtil.makeHome();
        File filHrm = File.createTempFile("old", ".hrm");
        Files.writeString(filHrm.toPath(), new String(Files.readAllBytes(JWHrmGpxTestUtil.resource("workout.hrm").toPath())).replace("Version=106", "Version=104"));
        JWHrmGpx whg = new JWHrmGpx();
        assertFalse(JWHrmGpxTestUtil.importFile(whg, filHrm, 0));
        assertFalse(whg.isHRMLoaded());
        assertNull(whg.getVecHrmHrRecords());
    }

    @Test
    public void gpxImportReadsTimesInThePreferredTimeZone() throws Exception
    {
        JWHrmGpxTestUtil.makeHome("GpxImportTimeZone=America/New_York");
        JWHrmGpx whg = new JWHrmGpx();
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.gpx"), 1));

        assertTrue(whg.isGPXLoaded());
        assertEquals("Morning Ride", whg.getGpxHeader().getStrName());
        assertTrue(whg.getGpxHeader().getBoolAltitudeValues());
        assertFalse(whg.getGpxHeader().getBoolHRValues());
        Vector vecRecords = whg.getVecGpxRecords();
        assertEquals(4, vecRecords.size());
        JWHrmGpxGpxRecord gpxRecord = (JWHrmGpxGpxRecord) vecRecords.get(1);
        assertEquals(2, gpxRecord.getIntRecordNumber());
        assertEquals(48.1001, gpxRecord.getDoubleLatitudeValue(), 1e-9);
        assertEquals(11.5001, gpxRecord.getDoubleLongitudeValue(), 1e-9);
        // 08:00:10 read as New York time (UTC-4 in August)
        assertEquals("2026-08-01 12:00:10", utc(gpxRecord.getDateTimeValue()));
    }

    @Test
    public void gpxImportWithoutTimeZoneReadsLocalTime() throws Exception
    {
        JWHrmGpxTestUtil.makeHome("GpxImportTimeZone=" + JWHrmGpx.strarrTimeZones[0]);
        JWHrmGpx whg = new JWHrmGpx();
        assertSame(JWHrmGpx.strarrTimeZones[0], whg.getStrPrefGpxImportTimeZone());
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.gpx"), 1));
        // 08:00:10 read as Berlin time (UTC+2 in August)
        assertEquals("2026-08-01 06:00:10", utc(((JWHrmGpxGpxRecord) whg.getVecGpxRecords().get(1)).getDateTimeValue()));
    }

    @Test
    public void invalidPreferenceValuesFallBackToTheDefaultsAndAreNamed() throws Exception
    {
        JWHrmGpxTestUtil.makeHome("HrmTimeAdjustment=abc", "GpxTimeAdjustment=one hour", "GpxImportTimeZone=Mars/Olympus",
                "LeadingData=FIT", "DefaultImportDir=/no/such/folder", "UseGpsAdjustments=true");
        JWHrmGpx whg = new JWHrmGpx();
        assertEquals(0, whg.getIntPrefHrmTimeAdjustment());
        assertEquals(0, whg.getIntPrefGpxTimeAdjustment());
        assertSame(JWHrmGpx.strarrTimeZones[0], whg.getStrPrefGpxImportTimeZone());
        assertTrue(whg.isHrmLeading());
        assertNull(whg.getFilPrefDefaultImportDir());
        assertTrue(whg.useGpsAdjustments());
        String strInvalid = whg.getStrInvalidPreferenceFileValues();
        for (String strValue : new String[] {"HrmTimeAdjustment=abc", "GpxTimeAdjustment=one hour", "GpxImportTimeZone=Mars/Olympus", "LeadingData=FIT", "DefaultImportDir=/no/such/folder"})
        {
            assertTrue(strInvalid, strInvalid.contains(strValue));
        }
        assertFalse(strInvalid.contains("UseGpsAdjustments"));
    }

    @Test
    public void noPreferenceFileGivesTheDefaultsWithoutWarning() throws Exception
    {
        JWHrmGpxTestUtil.makeHome();
        JWHrmGpx whg = new JWHrmGpx();
        assertEquals("", whg.getStrInvalidPreferenceFileValues());
        assertSame(JWHrmGpx.strarrTimeZones[0], whg.getStrPrefGpxImportTimeZone());
        assertTrue(whg.isHrmLeading());
        assertFalse(whg.useGpsAdjustments());
        assertFalse(JWHrmGpx.getBoolUseImportLogging());
    }

    @Test
    public void tagValueEndsAtItsOwnCloseTagNotAtAChildWithTheSamePrefix()
    {
        JWHrmGpxTagParser tagParser = new JWHrmGpxTagParser("<trk><name>Ride</name><trkseg><trkpt lat=\"1\"/></trkseg></trk>");
        assertEquals("<name>Ride</name><trkseg><trkpt lat=\"1\"/></trkseg>", tagParser.readNextTagValue("trk", 0, false));
    }

    @Test
    public void csvReadingKeepsQuotedFirstSectionsAndEmptyLastColumns()
    {
        assertEquals("\"a,b\"", JWHrmGpxUtil.readLine("\"a,b\",c", 0, ',', '"'));
        Vector vecFields = JWHrmGpxUtil.getVecCSVFields("120\t80\t", '\t', '"');
        assertEquals(3, vecFields.size());
        assertEquals("", vecFields.get(2));
    }
}
