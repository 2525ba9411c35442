/*
 * The stored user row is read back once the in-memory user is gone, and a cleared user holds fixed
 * defaults; the tests share the User instance and its table, so each empties what it relies on
 * first.
 */
package com.evmelin.Telecarecloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evmelin.Telecarecloud.db.DaoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in user is one stored row, read back when the app starts without a user in memory.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void loadFromDBReadsTheStoredUserBack() {
        User user = User.getInstance();
        user.clear();
        user.setUid("u-42");
        user.setAccount("alice@example.org");
        user.setNickname("alice");
        // Emptying the table leaves only the row saved next, so no user left by another test can
        // be read back instead.
        DaoHelper.getInstance().deleteAll(User.class);
        DaoHelper.getInstance().save(user);

        // as after a restart: nothing in memory
        user.clear();
        // Dropping the instance as well as clearing it means the asserted values can only come
        // from the saved row.
        User.setSelf(null);
        User.getInstance().loadFromDB();

        assertEquals("u-42", User.getInstance().getUid());
        assertEquals("alice", User.getInstance().getNickname());
        assertEquals("alice@example.org", User.getInstance().getAccount());
    }

    @Test
    public void aClearedUserReadsBackItsDefaults() {
        User user = new User();
        user.clear();
        assertEquals("0", user.getType());
        assertEquals("0", user.getGender());
        assertEquals("0", user.getIfHealthPlan());
        assertEquals("1,2,4,9,8,0,0,0,0,0,0,0", user.getModuleOrder());
    }

    @Test
    public void loadFromDBWithoutAStoredUserLeavesAnEmptyUser() {
        DaoHelper.getInstance().deleteAll(User.class);
        User.getInstance().clear();
        User.getInstance().loadFromDB();
        // With no row to read, the uid stays null after the clear.
        assertNull(User.getInstance().getUid());
    }
}
