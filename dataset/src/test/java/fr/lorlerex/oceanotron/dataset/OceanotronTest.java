/*
 * Reads the bundled sample configuration and spot-checks its transformation parameter, data sets
 * and front desks, then writes it out, reads that text back and writes again. The test requires
 * the two written texts to be equal rather than to match the file, so layout may differ from the
 * file while any value lost or changed on the way still shows up.
 */
package fr.lorlerex.oceanotron.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.lorlerex.oceanotron.dataset.types.DataSetType;
import fr.lorlerex.oceanotron.dataset.types.FeatureType;

import java.io.FileReader;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class OceanotronTest {

	@Test
	void shippedConfigurationIsReadAndWrittenBack() throws Exception {
		Oceanotron read;
		// A relative path, so the test must run from the module directory.
		try (FileReader reader = new FileReader("src/main/sample/oceanotron.xml")) {
			read = Oceanotron.unmarshal(reader);
		}
		assertEquals("MAX_DEPTH=1000", describeParameter(read.getDefineTransformationUnit(0).getParameter(0)));
		assertEquals(4, read.getDefineDataSetCount());
		DefineDataSet profiles = read.getDefineDataSet(0);
		assertEquals("BAY_PROFILES", profiles.getId());
		assertEquals(DataSetType.PROFILE, profiles.getType());
		assertEquals("DATA_FILE=data/bay_profiles.txt", describeParameter(profiles.getParameter(0)));
		assertEquals(3, read.getDefineFrontDeskCount());
		DefineFrontDesk shapefile = read.getDefineFrontDesk(1);
		assertEquals("SHAPEFILE", shapefile.getId());
		assertEquals("SHAPEFILE/", shapefile.getBase());
		assertEquals("SURFACE_DRIFTERS", shapefile.getPublishedDataSet(2).getRef());
		assertEquals(FeatureType.TRAJECTORY, shapefile.getPublishedDataSet(2).getType());

		StringWriter written = new StringWriter();
		read.marshal(written);
		Oceanotron again = Oceanotron.unmarshal(new StringReader(written.toString()));
		StringWriter writtenAgain = new StringWriter();
		again.marshal(writtenAgain);
		assertEquals(written.toString(), writtenAgain.toString());
		assertEquals(FeatureType.POINTSERIES, again.getDefineFrontDesk(0).getPublishedDataSet(1).getType());
		// Compared with the first read's content rather than with a literal, so whatever text the
		// sample holds must survive the round trip.
		assertEquals(profiles.getParameter(1).getContent(), again.getDefineDataSet(0).getParameter(1).getContent());
	}

	/**
	 * Folds a parameter's name and content into name=content, so one assertion checks both.
	 */
	private static String describeParameter(Parameter parameter) {
		return parameter.getName() + "=" + parameter.getContent();
	}
}
