/*
 * Starts the frontdesk web application from src/main/webapp under /oceanotron in an embedded Jetty
 * on a free loopback port. Before that, it copies the shipped sample configuration into a
 * temporary base directory and points system properties at it. One server and one base directory
 * serve every test. Tests reach the application over HTTP through get and getBytes, apart from one
 * that reads the manager singleton directly. Checks that follow a start or a reload poll through
 * await, and tests that edit the configuration or users file put it back in finally blocks.
 */
package fr.lorlerex.oceanotron.frontdesk;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lorlerex.oceanotron.manager.DataSetManager;

import com.linuxense.javadbf.DBFReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.sf.json.JSONObject;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The web application as web.xml wires it, started in Jetty on a copy of the shipped sample
 * configuration.
 */
class FrontdeskApplicationTest {

	/**
	 * Because the field is static, JUnit creates one directory before startApplication and removes
	 * it after the whole class has run.
	 */
	@TempDir
	static Path work;

	private static Path base;
	private static Server server;
	private static String root;
	private static final HttpClient client = HttpClient.newHttpClient();

	@BeforeAll
	static void startApplication() throws Exception {
		base = work.resolve("base");
		// This path and the webapp folder are both relative to the working directory, so the tests
		// must run from the frontdesk module folder.
		Path sample = Path.of("../dataset/src/main/sample");
		try (Stream<Path> files = Files.walk(sample)) {
			// Files.walk visits the sample folder itself first and each parent before its
			// contents. Copying a folder creates only an empty folder, so base and every subfolder
			// exist before files are copied into them. The sample root relativizes to an empty
			// path, which resolves to base itself.
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, base.resolve(sample.relativize(file).toString()));
			}
		}
		// Set before server.start so the application reads this copy when it starts.
		System.setProperty("oceanotron.base.dir", base.toString());
		// a server out of UTC, and a shapefile folder whose name holds a space and that holds a
		// folder of its own
		System.setProperty("user.timezone", "Europe/Paris");
		// In a JVM that is already running, setDefault is what changes the zone. With the default
		// out of UTC, the UTC dates asserted in the DUMMY and THREDDS answers would fail if the
		// output followed the default zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
		// createDirectories makes both levels. getParent keeps the folder whose name has the
		// space, which leaves archive as the folder nested inside it.
		Path shapefiles = Files.createDirectories(work.resolve("shape files").resolve("archive")).getParent();
		System.setProperty("shapefiles.dir", shapefiles.toString());

		// Port 0 lets the system pick a free port, which is read back from the connector below.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		Configuration.ClassList configurations = Configuration.ClassList.setServerDefault(server);
		// Adds Jetty's JNDI environment and annotation processing to the server's default
		// configuration list, so the context also handles environment entries and annotated
		// classes.
		configurations.addAfter("org.eclipse.jetty.webapp.FragmentConfiguration",
				"org.eclipse.jetty.plus.webapp.EnvConfiguration", "org.eclipse.jetty.plus.webapp.PlusConfiguration");
		configurations.addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
				"org.eclipse.jetty.annotations.AnnotationConfiguration");
		WebAppContext application = new WebAppContext("src/main/webapp", "/oceanotron");
		// Parent-first loading makes the webapp use the test's classpath. That is why
		// DataSetManager.getInstance in startUpIndexesEveryPublishedDataSet reaches the same
		// singleton the application filled.
		application.setParentLoaderPriority(true);
		server.setHandler(application);
		server.start();
		root = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/oceanotron";
		// Tests begin only once the shapefile frontdesk lists SURFACE_DRIFTERS, so none of them
		// sees a half-started application.
		await("/SHAPEFILE/", body -> body.contains("SURFACE_DRIFTERS"));
	}

	@AfterAll
	static void stopApplication() throws Exception {
		server.stop();
	}

	@Test
	void homePageTablesTheDataSetsByFrontdesk() throws Exception {
		String page = get("/").body();
		assertTrue(page.contains("<th><a href=\"" + root + "/SHAPEFILE\">SHAPEFILE</a></th>"), page);
		// The three cells after the data set name mark with an image whether the frontdesk of each
		// column publishes it. BAY_PROFILES has two checks and one cross.
		assertTrue(page.contains("<td>BAY_PROFILES</td><td><img src='images/check.png' alt=''></td>"
				+ "<td><img src='images/check.png' alt=''></td><td><img src='images/delete.png' alt=''></td>"), page);
		// The images are served as static files of the webapp.
		assertEquals(200, get("/images/delete.png").statusCode());
	}

	@Test
	void getInfoLinksEachFrontdeskWithItsDataSets() throws Exception {
		String info = get("/getInfo").body();
		assertTrue(info.startsWith("<h1>WELCOME TO OCEANOTRON</h1>"), info);
		// DUMMY lists all four sample data sets, sorted by id.
		assertTrue(info.contains("<li><a href=\"" + root + "/DUMMY\">DUMMY</a></li>\n<b>published datasets:</b>\n<ul>\n"
				+ "<li>BAY_PROFILES</li>\n<li>COASTAL_MOORINGS</li>\n<li>SURFACE_DRIFTERS</li>\n<li>WATER_SAMPLES</li>\n</ul>"), info);
	}

	@Test
	void clientPageGivesTheDataSetsOfEachFrontdeskAsJson() throws Exception {
		String page = get("/client").body();
		// The JSON object is cut from the first opening brace to the last closing one in the page.
		// The +1 keeps that closing brace.
		JSONObject json = JSONObject.fromObject(page.substring(page.indexOf("{"), page.lastIndexOf("}") + 1));
		// SHAPEFILE holds three of the four data sets DUMMY lists, WATER_SAMPLES being left out,
		// and THREDDS holds none.
		assertEquals("[\"BAY_PROFILES\",\"COASTAL_MOORINGS\",\"SURFACE_DRIFTERS\"]", json.getJSONArray("SHAPEFILE").toString());
		assertEquals(0, json.getJSONArray("THREDDS").size());
	}

	@Test
	void startUpIndexesEveryPublishedDataSet() throws Exception {
		assertEquals(base.toString(), System.getProperty("oceanotron.base.dir"));
		DataSetManager manager = DataSetManager.getInstance();
		// Sorted sets compare the two key sets regardless of map order. Every defined data set
		// must have an extractor, and no extractor may lack a definition.
		assertEquals(new TreeSet<>(manager.getAllDataSetsDefinition().keySet()),
				new TreeSet<>(manager.getDataSetModelExtractorsMap().keySet()));
		// Three features, the same count the shapefile test finds as records.
		assertEquals(3, manager.getDataSetModelExtractorsMap().get("SURFACE_DRIFTERS").getMetadata().getNumberOfFeatures());
	}

	@Test
	void reloadReadsTheConfigurationAgainAndTheFrontdesksFollow() throws Exception {
		Path configuration = base.resolve("oceanotron.xml");
		String shipped = Files.readString(configuration);
		// replaceFirst treats this string as a regular expression. It has no special characters,
		// so it matches literally and removes only the first occurrence, which the THREDDS check
		// below shows is the DUMMY publication.
		String published = "<published-data-set><ref>COASTAL_MOORINGS</ref><type>POINTSERIES</type></published-data-set>";
		try {
			// BAY_PROFILES, the first data set published, has lost its data file
			Files.writeString(configuration, shipped.replaceFirst(published, "").replace("data/bay_profiles.txt", "data/missing.txt"));
			assertEquals("reloaded", get("/admin/reload").body().trim());
			// A data set whose file is missing does not keep the others from being published:
			// SURFACE_DRIFTERS stays, while the removed COASTAL_MOORINGS disappears.
			await("/DUMMY/getInfo", body -> !body.contains("COASTAL_MOORINGS") && body.contains("SURFACE_DRIFTERS"));
			// THREDDS follows the same reload: COASTAL_MOORINGS keeps its SHAPEFILE service and
			// loses its DUMMY one.
			await("/THREDDS/SHAPEFILE/COASTAL_MOORINGS.xml",
					body -> body.contains("serviceName=\"SHAPEFILE\"") && !body.contains("serviceName=\"DUMMY\""));

			// A truncated document makes the reload fail, and the answer names the file that could
			// not be read.
			Files.writeString(configuration, "<oceanotron><define-dataSet>");
			String answer = get("/admin/reload").body();
			assertTrue(answer.startsWith("Server exception: cannot read " + configuration), answer);
		} finally {
			// Restored even when an assertion fails, so later tests read the shipped
			// configuration.
			Files.writeString(configuration, shipped);
		}
		// Reloading the shipped file and waiting on all three frontdesks brings back the state
		// every other test expects, whatever order JUnit runs them in.
		assertEquals("reloaded", get("/admin/reload").body().trim());
		await("/DUMMY/getInfo", body -> body.contains("COASTAL_MOORINGS"));
		await("/THREDDS/SHAPEFILE/COASTAL_MOORINGS.xml", body -> body.contains("serviceName=\"DUMMY\""));
		await("/SHAPEFILE/", body -> body.contains("SURFACE_DRIFTERS"));
	}

	@Test
	void reloadUsersReadsTheUsersFileAgain() throws Exception {
		// The first reload runs with the file in place and must succeed.
		assertEquals("users reloaded", get("/admin/reloadUsers").body().trim());
		Path users = base.resolve("users.properties");
		Path aside = work.resolve("users.aside");
		// Moving the file away is what makes the second reload fail. The finally block moves it
		// back for any later test.
		Files.move(users, aside);
		try {
			String answer = get("/admin/reloadUsers").body();
			assertTrue(answer.startsWith("Server exception: cannot read " + users), answer);
		} finally {
			Files.move(aside, users);
		}
	}

	@Test
	void dummyGetInfoDescribesEachPublishedDataSet() throws Exception {
		String info = get("/DUMMY").body();
		// DUMMY's root writes one block per data set: its type, then each variable with short and
		// standard names, value range and unit, then the X, Y, Z box and the time span.
		assertTrue(info.contains("Dataset reference: SURFACE_DRIFTERS\n Dataset type: TRAJECTORY"), info);
		assertTrue(info.contains("    shortName:\tPSAL\n    standardName:\tsea_water_salinity\n"
				+ "    range min value 35.1\n    range max value 35.56\n    metadata names : [value]\n    unit: PSU\n"), info);
		assertTrue(info.contains("X : min: 354.0, max: 355.5\nY : min: 47.2, max: 48.5\nZ : min: 0.0, max: 100.0\n"), info);
		// Times are epoch milliseconds followed by their UTC form.
		assertTrue(info.contains("T : min: 1578643200000 -- 2020-01-10T08:00:00.000Z"), info);
	}

	@Test
	void dummyGetDataDumpsTheFeaturesThatMatchTheCriteria() throws Exception {
		// PRF_001 is left out. PRF_002, at latitude 47.8, passes lat_min 47.5 and keeps both
		// levels 0.0 and 20.0, which shows depth_max includes its bound. Two features make up the
		// page.
		String data = get("/DUMMY/getData?dataset=BAY_PROFILES&parameter=sea_water_temperature&lat_min=47.5&depth_max=20").body();
		assertFalse(data.contains("id: PRF_001"), data);
		assertTrue(data.contains("Feature no 0_________________________\nid: PRF_002"), data);
		assertTrue(data.contains("coordinates: -5.1, 47.8\ndate: 1581768000000"), data);
		assertTrue(data.contains("z, sea_water_temperature, \n0.0, 11.0, \n20.0, 10.7, \nFeature no 1"), data);
		assertTrue(data.contains("id: PRF_003"), data);
		assertTrue(data.contains("   number of features in page: 2\n"), data);
		assertTrue(data.trim().endsWith("<End result>"), data);

		// With limit=1, only Feature no 0 is printed for the two requested ids, while the page
		// line reads 2. Trajectories print time, z, lon and lat columns.
		String limited = get("/DUMMY/getData?dataset=SURFACE_DRIFTERS&limit=1&location._id=DRF_102,DRF_103").body();
		assertTrue(limited.contains("time, z, lon, lat, \n1585785600000, 1.0, -8.2, 45.4, \n1585807200000, 1.0, -8.35, 45.3, "), limited);
		assertFalse(limited.contains("Feature no 1"), limited);
		assertTrue(limited.contains("   number of features in page: 2\n"), limited);

		// depth_min 15 keeps the samples at z 20.0 and 50.0 and drops SMP_301 and SMP_304. Point
		// features show z and the date on lines of their own, before the single value column.
		String points = get("/DUMMY/getData?dataset=WATER_SAMPLES&parameter=moles_of_oxygen_per_unit_mass_in_sea_water&depth_min=15").body();
		assertFalse(points.contains("id: SMP_301"), points);
		assertFalse(points.contains("id: SMP_304"), points);
		assertTrue(points.contains("coordinates: -4.95, 47.55\nz: 20.0\ndate: 1588592400000 -- 2020-05-04T11:40:00.000Z\n"
				+ "moles_of_oxygen_per_unit_mass_in_sea_water, \n251.8, \nFeature no 1_________________________\nid: SMP_303"), points);
		assertTrue(points.contains("coordinates: -5.6, 48.1\nz: 50.0\n"), points);

		// An unknown data set gives a message in the body rather than a dump.
		assertTrue(get("/DUMMY/getData?dataset=NOWHERE").body().contains("dataset NOWHERE unknown"));
	}

	@Test
	void shapefileListingNamesTheGeneratedDataSets() throws Exception {
		String listing = get("/SHAPEFILE").body();
		assertTrue(listing.startsWith("Shapefiles are available for the following datasets:\n"), listing);
		// Entries read id(type), are separated by blank lines and are sorted by id. WATER_SAMPLES
		// is absent, as in the client JSON.
		assertTrue(listing.contains("\nBAY_PROFILES(PROFILE)\n\nCOASTAL_MOORINGS(POINTSERIES)\n\nSURFACE_DRIFTERS(TRAJECTORY)\n"), listing);
	}

	@Test
	void shapefileDownloadIsAZipOfTheShapefile() throws Exception {
		Map<String, byte[]> drifters = unzip(getBytes("/SHAPEFILE/SURFACE_DRIFTERS"));
		// The zip holds exactly the dbf, shp and shx files named after the data set.
		assertEquals(new TreeSet<>(List.of("SURFACE_DRIFTERS.dbf", "SURFACE_DRIFTERS.shp", "SURFACE_DRIFTERS.shx")),
				new TreeSet<>(drifters.keySet()));
		ByteBuffer shp = ByteBuffer.wrap(drifters.get("SURFACE_DRIFTERS.shp")).order(ByteOrder.LITTLE_ENDIAN);
		// In the shapefile standard, the shape type is a little-endian int at byte 32 of the
		// 100-byte header. Here it is 3, polyline; BAY_PROFILES below has 1, point.
		assertEquals(3, shp.getInt(32));
		// Each shx record takes 8 bytes after the 100-byte header, so (length - 100) / 8 counts
		// the records.
		assertEquals(3, (drifters.get("SURFACE_DRIFTERS.shx").length - 100) / 8);
		// first record: header, shape type, box, one part of three points starting at -7.0, 46.0
		assertEquals(3, shp.getInt(100 + 8 + 36 + 4));
		assertArrayEquals(new double[] { -7.0, 46.0 }, new double[] { shp.getDouble(100 + 8 + 48), shp.getDouble(100 + 8 + 56) });
		DBFReader dbf = new DBFReader(new ByteArrayInputStream(drifters.get("SURFACE_DRIFTERS.dbf")));
		assertEquals(3, dbf.getRecordCount());
		// DBF fields are counted from 0. The time field holds text ending in Z.
		assertEquals("timeMin", dbf.getField(6).getName());
		Object[] first = dbf.nextRecord();
		assertEquals("DRF_101", first[0]);
		assertEquals("TEMP", first[2]);
		assertEquals("2020-04-01T00:00:00.00Z", first[6]);

		ByteBuffer profiles = ByteBuffer.wrap(unzip(getBytes("/SHAPEFILE/BAY_PROFILES")).get("BAY_PROFILES.shp"))
				.order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(1, profiles.getInt(32));
		// A point record has no box or counts: after the shape type at 108, x sits at 112 and y at
		// 120.
		assertArrayEquals(new double[] { -4.5, 47.2 }, new double[] { profiles.getDouble(112), profiles.getDouble(120) });

		// A data set without a shapefile gives 404 rather than an empty zip.
		assertEquals(404, get("/SHAPEFILE/NOWHERE").statusCode());
	}

	@Test
	void threddsRootRedirectsToTheCatalogOfEveryPublishedDataSet() throws Exception {
		HttpResponse<String> redirect = get("/THREDDS");
		// HttpClient does not follow redirects unless told to, so the 302 itself is what the test
		// sees.
		assertEquals(302, redirect.statusCode());
		assertEquals(root + "/THREDDS/catalog.html", redirect.headers().firstValue("Location").get());
		String xml = get("/THREDDS/catalog.xml").body();
		// Catalog references are root-relative and go through the first frontdesk of each data
		// set, DUMMY here.
		assertTrue(xml.contains("<catalogRef xlink:href=\"/oceanotron/THREDDS/DUMMY/COASTAL_MOORINGS.xml\""), xml);
		assertTrue(get("/THREDDS/catalog.html").body().contains("<a href=\"/oceanotron/THREDDS/DUMMY/SURFACE_DRIFTERS.html\">"));
	}

	@Test
	void threddsDataSetCatalogDescribesTheDataSet() throws Exception {
		String xml = get("/THREDDS/DUMMY/BAY_PROFILES.xml").body();
		assertTrue(xml.contains("<documentation>Profiles measured by two research vessels in the bay, winter 2020.</documentation>"), xml);
		assertTrue(xml.contains("<keyword vocabulary=\"CF-1.6\">sea_water_salinity</keyword>"), xml);
		assertTrue(xml.contains("<name>Ocean data desk</name>\n      <contact email=\"data.desk@example.org\"/>"), xml);
		assertTrue(xml.contains("<eastwest>\n        <start>354.0</start>\n        <size>1.5</size>"), xml);
		assertTrue(xml.contains("<units>m</units>"), xml);
		// Dates appear in UTC without milliseconds, even under the Paris default zone.
		assertTrue(xml.contains("<start>2020-01-10T08:00:00Z</start>\n      <end>2020-03-20T06:30:00Z</end>"), xml);
		assertTrue(xml.contains("<variable name=\"PSAL\" vocabulary_name=\"sea_water_salinity\" units=\"PSU\"/>"), xml);
		// Access paths are relative to the service base. DUMMY's base ends in getData?dataset=, so
		// the id becomes the query value.
		assertTrue(xml.contains("<access serviceName=\"DUMMY\" urlPath=\"DUMMY/getData?dataset=BAY_PROFILES\"/>"), xml);
		assertTrue(xml.contains("<access serviceName=\"SHAPEFILE\" urlPath=\"SHAPEFILE/BAY_PROFILES\"/>"), xml);
		String html = get("/THREDDS/SHAPEFILE/BAY_PROFILES.html").body();
		// The HTML page joins the context path, the frontdesk base and the id into one link.
		assertTrue(html.contains("<a href=\"/oceanotron/SHAPEFILE/BAY_PROFILES\">"), html);
	}

	/**
	 * HttpClient returns non-2xx answers as ordinary responses, so status codes such as 404 can be
	 * asserted.
	 */
	private static HttpResponse<String> get(String path) throws IOException, InterruptedException {
		return client.send(HttpRequest.newBuilder(URI.create(root + path)).build(),
				HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
	}

	private static byte[] getBytes(String path) throws IOException, InterruptedException {
		return client.send(HttpRequest.newBuilder(URI.create(root + path)).build(),
				HttpResponse.BodyHandlers.ofByteArray()).body();
	}

	/**
	 * Asks until the answer fits: the frontdesks rebuild their state on events, out of the
	 * request's thread.
	 */
	private static void await(String path, Predicate<String> fits) throws Exception {
		String body = null;
		// At most 300 tries, 100 ms apart, which is about 30 seconds plus request time. The last
		// body is reported in the failure.
		for (int i = 0; i < 300; i++) {
			body = get(path).body();
			if (fits.test(body)) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError(path + " answers " + body);
	}

	private static Map<String, byte[]> unzip(byte[] zip) throws IOException {
		Map<String, byte[]> entries = new HashMap<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				// readAllBytes reads only to the end of the current entry. If an entry name
				// repeats, the map keeps the last copy.
				entries.put(entry.getName(), in.readAllBytes());
			}
		}
		return entries;
	}
}
