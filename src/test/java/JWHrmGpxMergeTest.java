/*
 * Builds HRM and GPX record vectors in memory with known times, sets them on a JWHrmGpx, and
 * checks that mergeObjectData pairs each leading record with the nearest record of the other kind
 * inside that kind's time span. Leading data and time adjustments come from the preference lines
 * given to makeHome. Other tests cover the spike filtering of getVecGpxRecordsAdjusted, the merged
 * and GPS tables of the View Data window, and the row events that JWHrmGpxViewDataTabMod fires
 * when its rows are replaced.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Vector;

import org.junit.Test;

/**
 * [merge]: merging the HRM and GPX records by time and the GPS adjusted records.
 */
public class JWHrmGpxMergeTest
{
    private static final long START = 1785571200000L; // 2026-08-01 08:00:00 UTC

    // HRM data: records every 10 s from START, HR 100, 101, ...
    private static void setHrm(JWHrmGpx whg, int intRecords)
    {
        // Only the start date, the 10 s interval and the numbered heart rates are set, so record k
        // lies at START + 10 × (k − 1) s before any adjustment.
        JWHrmGpxHrmHeader hrmHeader = new JWHrmGpxHrmHeader();
        hrmHeader.setDateStartDate(new Date(START));
        hrmHeader.setIntInterval(10);
        Vector vecRecords = new Vector();
        for (int i = 0; i < intRecords; i++)
        {
            JWHrmGpxHrmHrRecord hrRecord = new JWHrmGpxHrmHrRecord();
            hrRecord.setIntRecordNumber(i + 1);
            hrRecord.setIntHRValue(100 + i);
            vecRecords.add(hrRecord);
        }
        whg.setHrmHeader(hrmHeader);
        whg.setVecHrmHrRecords(vecRecords);
    }

    // GPX data: a record at START + each offset (seconds), null for no time; latitude 48 + offset / 10000
    private static void setGpx(JWHrmGpx whg, Integer... intarrOffsets)
    {
        Vector vecRecords = new Vector();
        for (int i = 0; i < intarrOffsets.length; i++)
        {
            JWHrmGpxGpxRecord gpxRecord = new JWHrmGpxGpxRecord();
            gpxRecord.setIntRecordNumber(i + 1);
            // A null offset leaves the record without a time or latitude, so it can't be placed in
            // time.
            if (intarrOffsets[i] != null)
            {
                gpxRecord.setDateTimeValue(new Date(START + intarrOffsets[i] * 1000L));
                // The latitude encodes the offset (3 s gives 48.0003), so a merged position shows
                // which GPX record was used.
                gpxRecord.setDoubleLatitudeValue(48 + intarrOffsets[i] / 10000D);
            }
            gpxRecord.setDoubleLongitudeValue(11.5);
            vecRecords.add(gpxRecord);
        }
        whg.setGpxHeader(new JWHrmGpxGpxHeader());
        whg.setVecGpxRecords(vecRecords);
    }

    /**
     * Returns the merged record at index i, counting from 0.
     */
    private static JWHrmGpxMergedDataRecord merged(JWHrmGpx whg, int i)
    {
        return (JWHrmGpxMergedDataRecord) whg.getVecMergedObjectData().get(i);
    }

    @Test
    public void hrmLeadingMatchesTheNearestGpxRecordWithinTheTrack() throws Exception
    {
        JWHrmGpxTestUtil.makeHome("HrmTimeAdjustment=-30");
        JWHrmGpx whg = new JWHrmGpx();
        setHrm(whg, 6);                 // with the adjustment at -30, -20, -10, 0, 10, 20 s
        setGpx(whg, -24, 3, 8, 11);
        whg.mergeObjectData();

        // HRM leads, so there is one merged record per HRM record.
        assertEquals(6, whg.getVecMergedObjectData().size());
        // -30 s lies before the first GPX record
        assertEquals(1, merged(whg, 0).getIntHrmRecordNumber());
        // GPX record number 0 marks a record without a GPX match; its time stays the adjusted HRM
        // time.
        assertEquals(0, merged(whg, 0).getIntGpxRecordNumber());
        assertEquals(START - 30000, merged(whg, 0).getDateTimeValue().getTime());
        // -20 s: nearest is -24 s; -10 s: nearest is 3 s
        assertEquals(1, merged(whg, 1).getIntGpxRecordNumber());
        assertEquals(2, merged(whg, 2).getIntGpxRecordNumber());
        // 0 s: nearest is 3 s
        JWHrmGpxMergedDataRecord mergedRecord = merged(whg, 3);
        assertEquals(4, mergedRecord.getIntHrmRecordNumber());
        assertEquals(103, mergedRecord.getIntHrmHRValue());
        // The merged time is the HRM record's adjusted time: record 4 is at 30 s − 30 s = START.
        assertEquals(START, mergedRecord.getDateTimeValue().getTime());
        assertEquals(START, mergedRecord.getDateTimeValueHrm().getTime());
        assertEquals(2, mergedRecord.getIntGpxRecordNumber());
        assertEquals(START + 3000, mergedRecord.getDateTimeValueGpx().getTime());
        // The position comes from GPX record 2: 48 + 3 / 10000.
        assertEquals(48.0003, mergedRecord.getDoubleLatitudeValue(), 1e-9);
        assertEquals(11.5, mergedRecord.getDoubleLongitudeValue(), 1e-9);
        // 10 s: nearest is 11 s; 20 s lies after the last GPX record
        assertEquals(4, merged(whg, 4).getIntGpxRecordNumber());
        assertEquals(0, merged(whg, 5).getIntGpxRecordNumber());
        assertEquals(6, merged(whg, 5).getIntHrmRecordNumber());
    }

    @Test
    public void gpxLeadingMatchesTheNearestHrmRecordAndSkipsRecordsWithoutTime() throws Exception
    {
        JWHrmGpxTestUtil.makeHome("GpxTimeAdjustment=100", "LeadingData=GPX");
        JWHrmGpx whg = new JWHrmGpx();
        setHrm(whg, 4);                 // 0, 10, 20, 30 s
        setGpx(whg, -104, -96, null, -82, -60);  // with the adjustment at -4, 4, no time, 18, 40 s
        whg.mergeObjectData();

        // GPX leads, so there is one merged record per GPX record that has a time: the untimed
        // record 3 is dropped, leaving 4 of 5.
        assertEquals(4, whg.getVecMergedObjectData().size());
        // At −4 s the GPX record lies before the first HRM record at 0 s, so it has no HRM match.
        assertEquals(0, merged(whg, 0).getIntHrmRecordNumber());
        assertEquals(1, merged(whg, 0).getIntGpxRecordNumber());
        JWHrmGpxMergedDataRecord mergedRecord = merged(whg, 1);
        assertEquals(2, mergedRecord.getIntGpxRecordNumber());
        // The merged time is the shifted GPX time, −96 + 100 = 4 s. HRM record 1 at 0 s is 4 s
        // away and record 2 at 10 s is 6 s away, so record 1 wins.
        assertEquals(START + 4000, mergedRecord.getDateTimeValue().getTime());
        assertEquals(START + 4000, mergedRecord.getDateTimeValueGpx().getTime());
        assertEquals(1, mergedRecord.getIntHrmRecordNumber());
        assertEquals(100, mergedRecord.getIntHrmHRValue());
        assertEquals(START, mergedRecord.getDateTimeValueHrm().getTime());
        // GPX record 4 at 18 s matches HRM record 3 at 20 s; record 5 at 40 s lies after the last
        // HRM record at 30 s.
        assertEquals(4, merged(whg, 2).getIntGpxRecordNumber());
        assertEquals(3, merged(whg, 2).getIntHrmRecordNumber());
        assertEquals(5, merged(whg, 3).getIntGpxRecordNumber());
        assertEquals(0, merged(whg, 3).getIntHrmRecordNumber());
    }

    @Test
    public void gpsAdjustmentsDropASpikeFromTheMergeAndTheView() throws Exception
    {
        JWHrmGpxTestUtil.makeHome("UseGpsAdjustments=true");
        JWHrmGpx whg = new JWHrmGpx();
        setHrm(whg, 4);
        setGpx(whg, 0, 10, 20, 30);
        // record 3 jumps 1.1 km in 10 s; record 4 is 0.2 km from record 2 in 20 s
        ((JWHrmGpxGpxRecord) whg.getVecGpxRecords().get(1)).setDoubleLatitudeValue(48.001);
        ((JWHrmGpxGpxRecord) whg.getVecGpxRecords().get(2)).setDoubleLatitudeValue(48.011);
        ((JWHrmGpxGpxRecord) whg.getVecGpxRecords().get(3)).setDoubleLatitudeValue(48.003);

        // The adjusted list drops record 3 and keeps the others in order.
        Vector vecAdjusted = whg.getVecGpxRecordsAdjusted();
        assertEquals(3, vecAdjusted.size());
        assertEquals(1, ((JWHrmGpxGpxRecord) vecAdjusted.get(0)).getIntRecordNumber());
        assertEquals(2, ((JWHrmGpxGpxRecord) vecAdjusted.get(1)).getIntRecordNumber());
        assertEquals(4, ((JWHrmGpxGpxRecord) vecAdjusted.get(2)).getIntRecordNumber());
        // It holds different objects from the originals, and the original vector keeps all four
        // records.
        assertTrue(vecAdjusted.get(0) != whg.getVecGpxRecords().get(0));
        assertEquals(4, whg.getVecGpxRecords().size());

        // With GPS adjustments on, merging uses the adjusted list, so record 3 can't be matched.
        whg.mergeObjectData();
        // HRM record 3 (20 s) is as near to GPX record 2 (10 s) as to 4 (30 s): the earlier wins
        assertEquals(2, merged(whg, 2).getIntGpxRecordNumber());
        assertEquals(4, merged(whg, 3).getIntGpxRecordNumber());

        // the view lists every GPX record, the spike without adjusted values
        JWHrmGpxMainWindow winMain = new JWHrmGpxMainWindow(whg);
        JWHrmGpxViewDataWindow winView = new JWHrmGpxViewDataWindow(whg, winMain);
        JWHrmGpxViewDataTabMod tabm = winView.tabmViewGpsAdjustmentsData;
        // Column 1 holds the record number and column 6 the adjusted latitude, or "-" for the
        // dropped record.
        assertEquals(4, tabm.getRowCount());
        assertEquals("48.0010000000", tabm.getValueAt(1, 6));
        assertEquals("3", tabm.getValueAt(2, 1));
        assertEquals("-", tabm.getValueAt(2, 6));
        assertEquals("48.0030000000", tabm.getValueAt(3, 6));
        winView.dispose();
        winMain.dispose();
    }

    @Test
    public void viewDataShowsTheMergedRecordsOfImportedFiles() throws Exception
    {
        JWHrmGpxTestUtil.makeHome("GpxImportTimeZone=UTC");
        JWHrmGpx whg = new JWHrmGpx();
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.hrm"), 0));
        assertTrue(JWHrmGpxTestUtil.importFile(whg, JWHrmGpxTestUtil.resource("workout.gpx"), 1));
        JWHrmGpxMainWindow winMain = new JWHrmGpxMainWindow(whg);
        JWHrmGpxViewDataWindow winView = new JWHrmGpxViewDataWindow(whg, winMain);
        try
        {
            // The merged table is the model shown first in the view.
            JWHrmGpxViewDataTabMod tabm = winView.tabmViewMergedData;
            assertEquals(tabm, ((javax.swing.JTable) JWHrmGpxTestUtil.getField(winView, "jtabViewData")).getModel());
            // There are five rows, one per HRM record, since HRM leads by default.
            assertEquals(5, tabm.getRowCount());
            assertEquals("GPX Rec.", tabm.getColumnName(2));
            // Without a GPX match the GPX column holds text instead of a number; column 5 holds
            // the HRM record number.
            assertEquals("No GPX match.", tabm.getValueAt(0, 2));
            assertEquals("1", tabm.getValueAt(0, 5));
            // HRM record 2 (08:00:05 UTC) and GPX record 1 (08:00:05 UTC)
            assertEquals("1", tabm.getValueAt(1, 2));
            assertEquals("48.1000000000", tabm.getValueAt(1, 3));
            assertEquals("2", tabm.getValueAt(1, 5));
            assertEquals("125", tabm.getValueAt(1, 6));
            // HRM record 5 (08:00:20 UTC) is nearest to GPX record 3 (08:00:15 UTC)
            assertEquals("3", tabm.getValueAt(4, 2));
            assertEquals("140", tabm.getValueAt(4, 6));
        }
        finally
        {
            winView.dispose();
            winMain.dispose();
        }
    }

    @Test
    public void tableUpdateNamesOnlyTheAddedOrRemovedRows()
    {
        // The column and the first two rows are set before the listener is added, so only the
        // updates are recorded.
        JWHrmGpxViewDataTabMod tabm = new JWHrmGpxViewDataTabMod();
        tabm.addColumn("HR");
        tabm.fillTable(rows(2));
        Vector<javax.swing.event.TableModelEvent> vecEvents = new Vector<javax.swing.event.TableModelEvent>();
        tabm.addTableModelListener(vecEvents::add);
        // Growing from 2 to 5 rows fires one INSERT for the new rows 2 to 4.
        tabm.tableUpdated(rows(5));
        assertEquals(javax.swing.event.TableModelEvent.INSERT, vecEvents.get(0).getType());
        assertEquals(2, vecEvents.get(0).getFirstRow());
        assertEquals(4, vecEvents.get(0).getLastRow());
        // Shrinking from 5 to 1 fires one DELETE covering the old rows 1 to 4.
        tabm.tableUpdated(rows(1));
        assertEquals(javax.swing.event.TableModelEvent.DELETE, vecEvents.get(1).getType());
        assertEquals(1, vecEvents.get(1).getFirstRow());
        assertEquals(4, vecEvents.get(1).getLastRow());
        assertEquals(1, tabm.getRowCount());
    }

    /**
     * Builds rows of one cell each, "100", "101" and so on.
     */
    private static Vector rows(int intRows)
    {
        Vector vecRows = new Vector();
        for (int i = 0; i < intRows; i++)
        {
            Vector vecRow = new Vector();
            vecRow.add("" + (100 + i));
            vecRows.add(vecRow);
        }
        return vecRows;
    }
}
