package sk.solvefen.smartzona.data;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sk.solvefen.smartzona.model.BeaconDistanceFilter;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.model.ItemRecord;

/** The beacon code's reads and the language filter, on the bundled content as the unpack stores it; sparse records. */
@RunWith(RobolectricTestRunner.class)
public class ContentReadsTest {

	@Before
	public void unpack() throws Exception {
		UnpackTest.unpack();
	}

	@After
	public void reset() {
		if (Database.instance.isOpen()) Database.instance.close();
		Database.instance = null;
	}

	private static String ids(List<?> list) {
		StringBuilder s = new StringBuilder();
		for (Object o : list) {
			s.append(o instanceof Catalog ? ((Catalog) o).getId() : o instanceof BeaconDistanceFilter
					? ((BeaconDistanceFilter) o).getId() : ((ItemRecord) o).getId()).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void beaconsAndRegionsOfTheVisibleProjectsOnly() {
		// the current project is the English root: its beacons and regions count, the Slovak variant's don't
		assertEquals("501 502", ids(new ObjectDao().getActiveObjects()));
		ArrayList regions = new RegionDao().getRegionsForVisibleProjects();
		assertEquals("301", ids(regions));
		assertEquals("Welcome to the demo zone", ((ItemRecord) regions.get(0)).getEnterMessage());
	}

	@Test
	public void filterProjectsKeepsTheAskedLanguage() {
		ProjectRepository projects = new ProjectRepository();
		assertEquals("146", ids(projects.filterProjects(145, "SK", false)));
		assertEquals("147", ids(projects.filterProjects(145, "en", true)));
		// no language asked: only projects without a language, and all of these have one
		assertEquals("", ids(projects.filterProjects(145, "", true)));
	}

	@Test
	public void recordsWithoutTheNotNullTextsStillStore() throws Exception {
		ObjectDao2 objects = new ObjectDao2();
		objects.upsertObject(SmartObjectParser.parseObject(new JSONObject("{\"Id\":7,\"Name\":\"Bare\",\"Type\":\"OBJECT\"}")));
		assertEquals("", objects.findById(7).getAudio());
		RegionDao regions = new RegionDao();
		regions.syncRegionsToProject(RegionParser.parseRegions(new JSONArray("[{\"Id\":9,\"Name\":\"Gate\"}]")), 145);
		assertEquals("", regions.getRegionById("9").getEnterMessage());
	}
}
