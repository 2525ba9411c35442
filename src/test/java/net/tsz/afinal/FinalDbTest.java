/*
 * Each test runs after setUp has saved seven Reading rows: five for "u1" at times 100 to 500, one
 * for "u2" at 300 and one with an empty uid at 700. The tests then read them back through
 * filtered, sorted and limited queries, OR-linked conditions and batch updates. Two tests close
 * the database, either through a single object's save, update and delete or by reopening the same
 * file.
 */
package net.tsz.afinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The FinalDb replacement keeps annotated objects in SQLite and queries them with Where, OrderBy,
 * Limit and UpdateSet, as DaoHelper uses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinalDbTest {

    @Table(name = "Reading")
    public static class Reading {
        /**
         * Every new Reading starts with id 1, even the seven saved together, so the id test
         * expects save to give the row a fresh number above 1.
         */
        @Id(column = "id")
        public int id = 1;
        @Property(column = "uid")
        public String uid;
        @Property(column = "recordTime")
        public long recordTime;
        @Property(column = "ifoffline")
        public String ifoffline = "0";
        /**
         * The field is static yet annotated; the reopen test expects its stored value to be
         * written back into it when rows are read.
         */
        @Property(column = "Owner")
        public static String owner;
        /**
         * Transient, so it is not stored; the update test expects it null after a read.
         */
        public transient String notStored;

        Reading() {
        }

        Reading(String uid, long recordTime) {
            this.uid = uid;
            this.recordTime = recordTime;
        }
    }

    private FinalDb db;

    @Before
    public void setUp() {
        db = FinalDb.create(RuntimeEnvironment.getApplication(), "test.db", 1, true, null);
        List<Reading> rows = new ArrayList<Reading>();
        // t from 1 to 5 gives recordTime 100, 200, 300, 400 and 500.
        for (long t = 1; t <= 5; t++) {
            rows.add(new Reading("u1", t * 100));
        }
        rows.add(new Reading("u2", 300));
        rows.add(new Reading("", 700));
        db.save(rows);
    }

    @Test
    public void whereOrderByAndLimitSelectTheNewestRowsInTheRange() {
        // Trace: the "u1" rows are 100 to 500, and GT 100 with LT 500 leaves 200, 300 and 400.
        // DESC orders them 400, 300, 200, and Limit 2 keeps 400 and 300. The "u2" row at 300 is
        // dropped by the uid condition.
        Where w = new Where();
        w.put("uid", "u1");
        w.put("recordTime", Where.Match.GT, 100L);
        w.put("recordTime", Where.Match.LT, 500L);
        OrderBy order = new OrderBy();
        order.put("recordTime", OrderBy.Order.DESC);
        List<Reading> list = db.findAllByWhere(Reading.class, w, order, new Limit(2));
        assertEquals(2, list.size());
        assertEquals(400L, list.get(0).recordTime);
        assertEquals(300L, list.get(1).recordTime);
        assertEquals("u1", list.get(0).uid);
    }

    @Test
    public void indexedConditionsJoinWithTheirLink() {
        Where w = new Where();
        // Joined by their links, the two conditions read uid = '' OR uid = 'u2', which match the
        // 700 row and the "u2" row.
        w.put(Where.Link.AND, "uid", Where.Match.EQ, "", 1);
        w.put(Where.Link.OR, "uid", Where.Match.EQ, "u2", 2);
        assertEquals(2, db.count(Reading.class, w));
    }

    @Test
    public void updateSetChangesOnlyTheMatchingRows() {
        UpdateSet set = new UpdateSet();
        set.put("ifoffline", "1");
        // Only the five "u1" rows get "1"; the other two keep the field's default "0".
        db.updateBatch(Reading.class, set, new Where("uid", "u1"));
        Where offline = new Where();
        offline.put("ifoffline", Where.Match.EQ, "1");
        assertEquals(5, db.count(Reading.class, offline));
        // A null Where counts every row, so all seven are counted.
        assertEquals(7, db.count(Reading.class, null));
    }

    @Test
    public void saveNumbersTheRowAndUpdateAndDeleteFindItByThatId() {
        Reading r = new Reading("u3", 900);
        db.save(r);
        assertTrue(r.id > 1);
        r.recordTime = 901;
        db.update(r);
        Reading back = db.<Reading>findAllByWhere(Reading.class, new Where("uid", "u3")).get(0);
        assertEquals(r.id, back.id);
        assertEquals(901L, back.recordTime);
        assertNull(back.notStored);
        db.delete(back);
        assertEquals(0, db.count(Reading.class, new Where("uid", "u3")));
    }

    @Test
    public void rowsAndAnnotatedStaticFieldsAreReadBackAfterTheDatabaseIsReopened() {
        Reading.owner = "someone";
        // Emptied first, so after reopening exactly the one "u9" row is found.
        db.deleteAll(Reading.class);
        db.save(new Reading("u9", 1));
        // The database is closed here, and a fresh FinalDb over the same file does the reading.
        db.destroy();
        // Cleared after saving, so the final assertion passes only if the read restores the static
        // field from the stored row.
        Reading.owner = null;
        List<Reading> list = FinalDb.create(RuntimeEnvironment.getApplication(), "test.db", 1, true, null)
                .findAll(Reading.class);
        assertEquals(1, list.size());
        assertEquals("u9", list.get(0).uid);
        assertEquals("someone", Reading.owner);
    }
}
