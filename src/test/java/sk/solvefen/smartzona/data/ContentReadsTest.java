/*
 * Each test starts from a freshly unpacked copy of the bundled content, which also resets and
 * reopens the shared Database singleton. It then checks that DAO and repository reads, language
 * filtering and JSON parsing return known ids or default values. The ids helper turns result lists
 * into space-separated id strings, so each expectation reads as one literal. After each test the
 * singleton is closed and cleared, so state never carries over into the next test.
 */
package sk.solvefen.smartzona.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import sk.solvefen.smartzona.model.BeaconDistanceFilter;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.model.ItemRecord;

/** The beacon code's reads and the language filter, on the bundled content as the unpack stores it; sparse records, links and images. */
@RunWith(RobolectricTestRunner.class)
public class ContentReadsTest {

	/**
	 * The unpack runs before every test, so each test starts from the same database state. A
	 * change made by one test, such as the redirect object stored below, cannot leak into another.
	 */
	@Before
	public void unpack() throws Exception {
		UnpackTest.unpack();
	}

	@After
	public void reset() {
		// Database.instance is static, so it outlives a test. Closing it and nulling the reference
		// means the next unpack builds its own instance.
		if (Database.instance.isOpen()) Database.instance.close();
		Database.instance = null;
	}

	/**
	 * Each element is mapped to its id by its runtime type: Catalog, then BeaconDistanceFilter,
	 * otherwise a cast to ItemRecord. Any other type throws ClassCastException. An empty list
	 * gives "". A list holding 501 and 502 builds "501 502 ", which trims to "501 502".
	 */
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
		// The list is raw, so an element must be cast to ItemRecord before its region fields can
		// be read.
		ArrayList regions = new RegionDao().getRegionsForVisibleProjects();
		assertEquals("301", ids(regions));
		assertEquals("Welcome to the demo zone", ((ItemRecord) regions.get(0)).getEnterMessage());
	}

	@Test
	public void filterProjectsKeepsTheAskedLanguage() {
		ProjectRepository projects = new ProjectRepository();
		// Projects 146 and 147 are the variants under root 145, so each asked language is expected
		// to select exactly one of them.
		assertEquals("146", ids(projects.filterProjects(145, "SK", false)));
		assertEquals("147", ids(projects.filterProjects(145, "en", true)));
		// no language asked: only projects without a language, and all of these have one
		assertEquals("", ids(projects.filterProjects(145, "", true)));
	}

	@Test
	public void recordsWithoutTheNotNullTextsStillStore() throws Exception {
		ObjectDao2 objects = new ObjectDao2();
		// The JSON carries only Id, Name and Type. The stored record must still read back its
		// audio as "" rather than null.
		objects.upsertObject(SmartObjectParser.parseObject(new JSONObject("{\"Id\":7,\"Name\":\"Bare\",\"Type\":\"OBJECT\"}")));
		assertEquals("", objects.findById(7).getAudio());
		RegionDao regions = new RegionDao();
		// The region is synced into project 145 with only Id and Name. Note that getRegionById
		// takes the id as a String.
		regions.syncRegionsToProject(RegionParser.parseRegions(new JSONArray("[{\"Id\":9,\"Name\":\"Gate\"}]")), 145);
		assertEquals("", regions.getRegionById("9").getEnterMessage());
	}

	@Test
	public void emptyObjectsParseToDefaults() throws Exception {
		// an object, its window and map settings, and a point, each sent as {}
		Catalog p = ProjectParser.parseProjectFromString("{\"Id\":5,\"objects\":[{},{\"Id\":8,\"Window\":{},\"mapConstraints\":{}}],\"points\":[{}]}");
		assertEquals(2, p.objects.size());
		assertEquals(5, p.objects.get(0).getProject());
		assertNotNull(p.objects.get(1).window);
		// An empty mapConstraints object still yields a constraint, with id 0 rather than null.
		assertEquals(0, p.objects.get(1).mapConstraint.getId());
		assertEquals(1, p.points.size());
	}

	@Test
	public void aLinkToAProjectNotStoredHereIsSkipped() throws Exception {
		ProjectRepository projects = new ProjectRepository();
		// The link list is captured before the insert, so the assertion is relative: adding a
		// redirect to the absent project 999 must not change whatever 145 already links.
		String linked = ids(projects.getLinkedProjects(145));
		// a redirect object of 145 opens project 999, which this device doesn't hold
		new ObjectDao2().upsertObject(SmartObjectParser.parseObject(new JSONObject(
				"{\"Id\":8,\"Type\":\"REDIRECT\",\"redirectType\":\"PROJECT\",\"launcherProject\":999,\"project\":145}")));
		assertEquals(linked, ids(projects.getLinkedProjects(145)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anImageThatCannotBeDecodedLoadsAsNull() throws Exception {
		// the real decoder (in the default graphics mode every file decodes); an error page saved as an image
		File broken = ContentFiles.getFile(FileType.ImgProjectFile, 145, "img/broken.png");
		// Writing the HTML bytes replaces the file at the path the content store uses for project
		// 145's image.
		Files.write(broken.toPath(), "<html>Not found</html>".getBytes());
		// 48 is the requested size. The expected outcome is a null bitmap, not a thrown exception.
		assertNull(ContentFiles.loadScaledBitmap(FileType.ImgProjectFile, 145, "img/broken.png", 48));
	}
}
