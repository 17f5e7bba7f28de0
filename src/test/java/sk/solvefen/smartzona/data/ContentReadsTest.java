package sk.solvefen.smartzona.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import sk.solvefen.smartzona.model.GridLayout;
import sk.solvefen.smartzona.model.ItemRecord;
import sk.solvefen.smartzona.model.PageList;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.model.SectionList;
import sk.solvefen.smartzona.model.Unit;

/** The reads the screens and the beacon code make, on the bundled content as the unpack stores it. */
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
			s.append(o instanceof Catalog ? ((Catalog) o).getId() : o instanceof GridLayout ? ((GridLayout) o).getId()
					: o instanceof ProjectEntry ? ((ProjectEntry) o).getId() : o instanceof BeaconDistanceFilter
					? ((BeaconDistanceFilter) o).getId() : o instanceof ItemRecord ? ((ItemRecord) o).getId()
					: ((Unit) o).getAction()).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void homeScreenReads() {
		ProjectRepository projects = new ProjectRepository();
		Catalog root = projects.getById(145);
		assertEquals("Smart Zone Demo", root.getTitle());
		assertEquals("img/flag_en.png", root.getIconName());
		assertEquals("Menu", root.getMenuTitle());
		assertEquals("146 147", ids(projects.getDescendants(145)));
		// the variant names its main project as {"id":145}, the sub-project as a plain 145
		assertEquals(145, projects.getById(146).getParentId());
		assertEquals(145, projects.getById(147).getParentId());

		assertEquals("11", ids(new CategoryRepository().getRootCategories(145)));
		assertEquals("1001 1004", ids(new ObjectDao2().findByProjectCategory(145, 0)));
		SectionList drawer = new DrawerDao().getByProject(145);
		assertEquals("Menu", drawer.getName());
		assertEquals("HOME CATEGORY OBJECT PROJECT INFO SETTINGS", ids(drawer.sections));
	}

	@Test
	public void categoryAndObjectScreenReads() {
		GridLayout sights = new CategoryRepository().getCategoryById(11, true);
		assertEquals("Sights", sights.getTitle());
		assertEquals("12", ids(sights.columns));
		assertEquals("1003", ids(sights.rows));
		assertEquals("Welcome", sights.footer.getTitle());

		ProjectEntry audio = new ObjectDao2().findById(1002);
		assertEquals("audio/tour.wav", audio.getImageFile());
		assertEquals(12, audio.getCategory());
		ProjectEntry redirect = new ObjectDao2().findById(1004);
		assertEquals("PROJECT", redirect.getRedirectType());
		assertEquals(147, redirect.getRedirectProjectId());

		PageList map = new SmartObjectDao().findBySmartObject(1003);
		assertEquals("1001|1002", map.getObjectIds());
		assertEquals("img/map_overlay.png", map.getMapImage());
		assertEquals(2, map.items.size());
		assertEquals(1001, map.items.get(0).getTargetId());

		assertEquals("Start here", new ParentButtonDao().findByParent(1001, "O").getLabel());
		assertEquals("Welcome", new ParentWindowDao().findByParent(1001, "O").getTitle());
		assertNull(new ParentButtonDao().findByParent(1002, "O"));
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
