/*
 * Checks that files read into JWHrmGpx through JWHrmGpxTestUtil.importFile (0 for HRM, 1 for GPX)
 * fill its header and record vectors, that broken HRM input stores nothing, and that the HRM
 * importer releases its source file when a log write fails. Further tests cover the preference
 * file read at construction, where invalid values fall back to defaults and are listed. The rest
 * cover the text helpers: entity recoding, tag value extraction, and CSV field splitting and
 * joining.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Test;

/**
 * [build]: importing HRM and GPX files into JWHrmGpx and loading the preferences.
 */
public class JWHrmGpxImportTest
{
    /**
     * Formats in UTC so the expected strings don't depend on the JVM's default time zone.
     */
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
        // The file's 10:00 local start is stored as an instant; printed in UTC it reads 08:00.
        assertEquals("2026-08-01 08:00:00", utc(hrmHeader.getDateStartDate()));
        assertEquals(20, hrmHeader.getIntTotalTrainingTime());
        assertEquals(1, hrmHeader.getVecLapTimeRecords().size());
        JWHrmGpxHrmLapTimeRecord lapTime = (JWHrmGpxHrmLapTimeRecord) hrmHeader.getVecLapTimeRecords().get(0);
        // The lap time is a Date holding 10000 ms, which makes it a 10 s duration and not a
        // wall-clock time.
        assertEquals(10000, lapTime.getDateDateValue().getTime());
        assertEquals(215, lapTime.getIntTemperatureValue());

        Vector vecRecords = whg.getVecHrmHrRecords();
        assertEquals(5, vecRecords.size());
        for (int i = 0; i < 5; i++)
        {
            JWHrmGpxHrmHrRecord hrRecord = (JWHrmGpxHrmHrRecord) vecRecords.get(i);
            // Record numbers start at 1, and heart rates climb by 5 from 120.
            assertEquals(i + 1, hrRecord.getIntRecordNumber());
            assertEquals(120 + 5 * i, hrRecord.getIntHRValue());
        }
    }

    @Test
    public void hrmImportOfAnUnsupportedVersionOrAZeroStartDateStoresNothing() throws Exception
    {
        JWHrmGpxTestUtil.makeHome();
        String strHrm = new String(Files.readAllBytes(JWHrmGpxTestUtil.resource("workout.hrm").toPath()));
        // There are two variants of the valid file: HRM version 104 instead of 106, and a date and
        // start time of all zeros. Each must make the import fail.
        for (String strInvalid : new String[] {strHrm.replace("Version=106", "Version=104"),
                strHrm.replace("Date=20260801", "Date=00000000").replace("StartTime=10:00:00.0", "StartTime=00:00:00.0")})
        {
            File filHrm = File.createTempFile("invalid", ".hrm");
            Files.writeString(filHrm.toPath(), strInvalid);
            JWHrmGpx whg = new JWHrmGpx();
            assertFalse(JWHrmGpxTestUtil.importFile(whg, filHrm, 0));
            assertFalse(whg.isHRMLoaded());
            // A failed import leaves the record vector null, not empty.
            assertNull(whg.getVecHrmHrRecords());
        }
    }

    @Test
    public void hrmImportClosesTheSourceFileWhenTheLogCannotBeWritten() throws Exception
    {
        JWHrmGpxTestUtil.makeHome();
        File filHrm = File.createTempFile("workout", ".hrm");
        Files.copy(JWHrmGpxTestUtil.resource("workout.hrm").toPath(), filHrm.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A temp copy gives the source a unique path to look for among the open descriptors.
        JWHrmGpxImporter who = new JWHrmGpxImporter(new JWHrmGpx());
        who.setBoolConsoleMode(true);
        who.setFilSourceFile(filHrm);
        who.setBoolLog(true);
        // By reflection, the importer's log writer is replaced with one whose every write throws,
        // so the import fails while the source is open.
        JWHrmGpxTestUtil.setField(who, "bwLog", new BufferedWriter(new Writer()
        {
            public void write(char[] cbuf, int off, int len) throws IOException
            {
                throw new IOException("No space left on device");
            }
            public void flush() {}
            public void close() {}
        }));
        assertFalse(who.runPolarHRM106Import());
        // This lists the process's descriptors through Linux /proc/self/fd and checks that none
        // still links to the source file.
        for (File filFd : new File("/proc/self/fd").listFiles())
        {
            try
            {
                assertNotEquals(filHrm.getCanonicalPath(), Files.readSymbolicLink(filFd.toPath()).toString());
            }
            catch (NoSuchFileException x)
            {
                // descriptor closed while listing
            }
        }
    }

    @Test
    public void gpxImportReadsTimesInThePreferredTimeZone() throws Exception
    {
        // GPX times are interpreted in the zone named by this preference.
        JWHrmGpxTestUtil.makeHome("GpxImportTimeZone=America/New_York");
        JWHrmGpx whg = new JWHrmGpx();
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.gpx"), 1));

        assertTrue(whg.isGPXLoaded());
        assertEquals("Morning Ride", whg.getGpxHeader().getStrName());
        // The sample track has elevations but no heart rates.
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
        // assertSame checks that the constructor keeps the array element itself, not merely an
        // equal string.
        assertSame(JWHrmGpx.strarrTimeZones[0], whg.getStrPrefGpxImportTimeZone());
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.gpx"), 1));
        // 08:00:10 read as Berlin time (UTC+2 in August)
        assertEquals("2026-08-01 06:00:10", utc(((JWHrmGpxGpxRecord) whg.getVecGpxRecords().get(1)).getDateTimeValue()));
    }

    @Test
    public void invalidPreferenceValuesFallBackToTheDefaultsAndAreNamed() throws Exception
    {
        // The first five values can't be parsed or resolved; UseGpsAdjustments=true is valid.
        JWHrmGpxTestUtil.makeHome("HrmTimeAdjustment=abc", "GpxTimeAdjustment=one hour", "GpxImportTimeZone=Mars/Olympus",
                "LeadingData=FIT", "DefaultImportDir=/no/such/folder", "UseGpsAdjustments=true");
        JWHrmGpx whg = new JWHrmGpx();
        assertEquals(0, whg.getIntPrefHrmTimeAdjustment());
        assertEquals(0, whg.getIntPrefGpxTimeAdjustment());
        assertSame(JWHrmGpx.strarrTimeZones[0], whg.getStrPrefGpxImportTimeZone());
        // Each bad value falls back to its default: 0 s adjustments, the first zone, HRM leading
        // and no import folder.
        assertTrue(whg.isHrmLeading());
        assertNull(whg.getFilPrefDefaultImportDir());
        assertTrue(whg.useGpsAdjustments());
        String strInvalid = whg.getStrInvalidPreferenceFileValues();
        for (String strValue : new String[] {"HrmTimeAdjustment=abc", "GpxTimeAdjustment=one hour", "GpxImportTimeZone=Mars/Olympus", "LeadingData=FIT", "DefaultImportDir=/no/such/folder"})
        {
            assertTrue(strInvalid, strInvalid.contains(strValue));
        }
        // The valid value is applied and is not named among the invalid ones.
        assertFalse(strInvalid.contains("UseGpsAdjustments"));
    }

    @Test
    public void noPreferenceFileGivesTheDefaultsWithoutWarning() throws Exception
    {
        JWHrmGpxTestUtil.makeHome();
        JWHrmGpx whg = new JWHrmGpx();
        // Without a file nothing is reported, so there is nothing to warn about.
        assertEquals("", whg.getStrInvalidPreferenceFileValues());
        assertSame(JWHrmGpx.strarrTimeZones[0], whg.getStrPrefGpxImportTimeZone());
        assertTrue(whg.isHrmLeading());
        assertFalse(whg.useGpsAdjustments());
        // Import logging is a static flag, and it is off by default.
        assertFalse(JWHrmGpx.getBoolUseImportLogging());
    }

    @Test
    public void gpxNameKeepsEntityTextThatWasEncodedInTheFile()
    {
        // Only one level of &amp; is decoded, so the &quot; that the file held as text stays as
        // text.
        assertEquals("Say &quot;Hi&quot;", JWHrmGpxUtil.recodeCDATAXML("Say &amp;quot;Hi&amp;quot;"));
    }

    @Test
    public void tagValueEndsAtItsOwnCloseTagNotAtAChildWithTheSamePrefix()
    {
        JWHrmGpxTagParser tagParser = new JWHrmGpxTagParser("<trk><name>Ride</name><trkseg><trkpt lat=\"1\"/></trkseg></trk>");
        // The value ends at the matching </trk>; the inner </trkseg> begins with the same
        // characters but is passed over.
        assertEquals("<name>Ride</name><trkseg><trkpt lat=\"1\"/></trkseg>", tagParser.readNextTagValue("trk", 0, false));
    }

    @Test
    public void csvFieldsKeepTheirQuotesDelimitersAndEmptyLastColumns()
    {
        // readLine returns the field starting at index 0, keeping its quotes and the comma inside
        // them.
        assertEquals("\"a,b\"", JWHrmGpxUtil.readLine("\"a,b\",c", 0, ',', '"'));
        // A trailing tab yields an empty last field, so there are three fields.
        Vector vecFields = JWHrmGpxUtil.getVecCSVFields("120\t80\t", '\t', '"');
        assertEquals(3, vecFields.size());
        assertEquals("", vecFields.get(2));
        // a line with an unclosed quote is read once, not twice
        assertEquals(new Vector(Arrays.asList("120", "note")), JWHrmGpxUtil.getVecCSVFields("120\t\"note", '\t', '"'));
        // quotes inside a quoted field are doubled, so the line reads back as the same fields
        Vector vecWritten = new Vector(Arrays.asList("say \"hi\"", "80"));
        // Joining with getStrCSVFields and splitting again gives back the original fields.
        assertEquals(vecWritten, JWHrmGpxUtil.getVecCSVFields(JWHrmGpxUtil.getStrCSVFields(vecWritten, '\t', '"', true), '\t', '"'));
    }
}
