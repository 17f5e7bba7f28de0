/*
 * Opens a fresh Database singleton for each test, stores region messages with varied states and
 * cleaning flags, and checks which ones clearOnStart leaves behind.
 */
package sk.solvefen.smartzona.data;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.solvefen.smartzona.model.DetailedStats;

/** The region message store, cleared at start as MainActivity clears it. */
@RunWith(RobolectricTestRunner.class)
public class SmartMessageDaoTest {

	@Before
	public void open() {
		Database.instance = null;
		Database.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void reset() {
		if (Database.instance.isOpen()) Database.instance.close();
		Database.instance = null;
	}

	/**
	 * The cleaning flag is stored through setOnlinePending. Project is always 145 and the update
	 * time is the current clock.
	 */
	private static void store(int region, int state, long stateTime, int cleanOnStart) {
		DetailedStats m = new DetailedStats();
		m.setUpdatedAt(System.currentTimeMillis());
		m.setState(state);
		m.setStateTime(stateTime);
		m.setRegionId(region);
		m.setProjectId(145);
		m.setOnlinePending(cleanOnStart);
		new SmartMessageDao().insertMessage(m);
	}

	@Test
	public void clearOnStartKeepsOnlyEnteredRegionsNotMarkedForCleaning() {
		// Only region 1 combines state 3 with flag 0. Region 2 is flagged for cleaning, and
		// regions 3 and 4 have other states, so exactly one row should survive.
		store(1, 3, 0, 0);
		store(2, 3, 0, 1);
		store(3, 2, 0, 0);
		store(4, 1, 0, 0);
		SmartMessageDao dao = new SmartMessageDao();
		dao.clearOnStart();
		assertEquals(1, dao.getAll().size());
		assertEquals(1, dao.getByRegion(1).getRegionId());
	}
}
