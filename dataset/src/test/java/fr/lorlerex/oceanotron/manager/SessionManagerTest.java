/*
 * Drives the session manager end to end against the sample data. Each test points the
 * oceanotron.base.dir system property at a directory, reloads DataSetManager and builds a QueryVO
 * with the helpers at the bottom. It then calls init and pulls features one at a time with
 * getNextFeatureFromChainProcess until a COMPLETED status comes with no feature. The session comes
 * from the shared ServiceLocator, and the base directory is a JVM-wide property, so readSample
 * resets both before every test.
 */
package fr.lorlerex.oceanotron.manager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lorlerex.oceanotron.ServiceLocator;
import fr.lorlerex.oceanotron.manager.dataset.DataSetModelExtractor;
import fr.lorlerex.oceanotron.util.LonLatPositionImpl;
import fr.lorlerex.oceanotron.valueObject.metadata.DataSetFeatureCollectionMetadataVO;
import fr.lorlerex.oceanotron.valueObject.metadata.SpatioTemporalAxisNames;
import fr.lorlerex.oceanotron.valueObject.metadata.SubsettedFeatureCollectionMetadataVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.FeatureResponseVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.MeasureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronPointSeriesFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronProfileFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronTrajectoryFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.RecordVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.Status;
import fr.lorlerex.oceanotron.valueObject.query.CriteriaSetVO;
import fr.lorlerex.oceanotron.valueObject.query.Operator;
import fr.lorlerex.oceanotron.valueObject.query.QueryVO;
import fr.lorlerex.oceanotron.valueObject.utils.CodeVO;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SessionManagerTest {

	/**
	 * Epoch milliseconds of two times an hour apart; they are passed as double criterion values
	 * and compared with the long entries of time records.
	 */
	private static final long JUNE_FIRST_1H = DateTime.parse("2020-06-01T01:00:00Z").getMillis();
	private static final long JUNE_FIRST_2H = DateTime.parse("2020-06-01T02:00:00Z").getMillis();

	private final SessionManager session = ServiceLocator.instance().getSessionManager();

	@BeforeEach
	void readSample() throws ManagerException {
		// Must be set before reload, which reads the configuration from this directory; the
		// missing-files test moves it to a temporary directory, so this reset keeps the other
		// tests on the sample.
		System.setProperty("oceanotron.base.dir", "src/main/sample");
		DataSetManager.reload();
	}

	@Test
	void profileQueryKeepsTheSelectedDepthsOfTheProfilesInTheArea() throws ManagerException {
		// For a profile, y is a feature-level criterion (feature.y) and z is per record
		// (feature.record.z), so the latitude bound keeps or drops whole profiles and the depth
		// bound drops single depths.
		QueryVO query = query("PROFILE", "TEMP", criterion(CodeVO.spatioTempCode.y, "PROFILE", Operator.GREATER_EQUAL, 47.5),
				criterion(CodeVO.spatioTempCode.z, "PROFILE", Operator.LESS_EQUAL, 20));
		session.init(query, "BAY_PROFILES");

		// The first feature returned must be PRF_002, so the criteria leave out one profile; the
		// cast holds because a PROFILE data set answers with profile features.
		OceanotronProfileFeatureVO second = (OceanotronProfileFeatureVO) session.getNextFeatureFromChainProcess().getFeature();
		assertEquals("PRF_002", second.getId());
		assertArrayEquals(new double[] { -5.1, 47.8 }, second.getLocation().getCoordinate());
		assertEquals(DateTime.parse("2020-02-15T12:00:00Z").getMillis(), second.getTime().getMillis());
		// Depths above 20 are dropped while 20 itself stays, so LESS_EQUAL is inclusive.
		assertEquals(Arrays.asList(0.0, 20.0), values(second.getZValues()));
		// Only TEMP was selected, so only its standard name appears, while available_phenomenons
		// still lists TEMP,PSAL.
		assertEquals(Arrays.asList("sea_water_temperature"), new ArrayList<>(second.getPhenomenonsAsMap().keySet()));
		assertEquals(Arrays.asList(11.0, 10.7), values(second.getMeasures("sea_water_temperature")));
		assertEquals("degree_Celsius", second.getUnitOfMeasure("sea_water_temperature"));
		assertEquals("TEMP,PSAL", second.getOptionalMetadataMap().get(CodeVO.featureMetadata.available_phenomenons.name()));

		OceanotronProfileFeatureVO third = (OceanotronProfileFeatureVO) session.getNextFeatureFromChainProcess().getFeature();
		assertEquals("PRF_003", third.getId());
		assertEquals(Arrays.asList(0.0), values(third.getZValues()));

		// After exactly two features the answer ends with COMPLETED and a null feature.
		FeatureResponseVO end = session.getNextFeatureFromChainProcess();
		assertEquals(Status.COMPLETED, end.getStatus());
		assertNull(end.getFeature());
	}

	@Test
	void pointSeriesQueryKeepsTheIdsAndTimesAsked() throws ManagerException {
		// For a point series, time is per record (feature.record.t), so the one-hour window
		// filters single records.
		QueryVO query = query("POINTSERIES", "SLEV",
				criterion(CodeVO.spatioTempCode.t, "POINTSERIES", Operator.GREATER_EQUAL, JUNE_FIRST_1H),
				criterion(CodeVO.spatioTempCode.t, "POINTSERIES", Operator.LESS_EQUAL, JUNE_FIRST_2H));
		query.setIdCriteria(Arrays.asList("MOOR_01"));
		session.init(query, "COASTAL_MOORINGS");

		OceanotronPointSeriesFeatureVO series = (OceanotronPointSeriesFeatureVO) session.getNextFeatureFromChainProcess().getFeature();
		assertEquals("MOOR_01", series.getId());
		assertEquals(5.0, series.getZ());
		// Both window ends are kept, so both bounds are inclusive.
		assertEquals(Arrays.asList(JUNE_FIRST_1H, JUNE_FIRST_2H), values(series.getTimeValues()));
		assertEquals(Arrays.asList(1.85, 2.40), values(series.getMeasures("sea_surface_height")));
		// The feature metadata holds the kept time bounds as strings of epoch milliseconds.
		assertEquals(String.valueOf(JUNE_FIRST_1H), series.getOptionalMetadataMap().get("t.valid_min"));
		assertEquals(String.valueOf(JUNE_FIRST_2H), series.getOptionalMetadataMap().get("t.valid_max"));
		assertEquals(Status.COMPLETED, session.getNextFeatureFromChainProcess().getStatus());

		// On the same query object, the time bound is replaced with one that keeps no record; a
		// new init then gives COMPLETED at once, so init starts a fresh answer instead of
		// continuing the old one.
		query.setSpatiotemporalCriteria(Arrays.asList(criterion(CodeVO.spatioTempCode.t, "POINTSERIES", Operator.LESS_EQUAL, 0)));
		session.init(query, "COASTAL_MOORINGS");
		assertEquals(Status.COMPLETED, session.getNextFeatureFromChainProcess().getStatus());
	}

	@Test
	void trajectoryQueryKeepsTheRecordsInsideTheArea() throws ManagerException {
		// A null short name selects no phenomenon. For trajectories, longitude is per record, so
		// the bound of at least -8.3 filters single positions.
		session.init(query("TRAJECTORY", null, criterion(CodeVO.spatioTempCode.x, "TRAJECTORY", Operator.GREATER_EQUAL, -8.3)),
				"SURFACE_DRIFTERS");

		OceanotronTrajectoryFeatureVO first = (OceanotronTrajectoryFeatureVO) session.getNextFeatureFromChainProcess().getFeature();
		assertEquals("DRF_101", first.getId());
		assertEquals(3, first.getLocationValues().getMeasureVOs().size());
		// With no phenomenon selected, the feature carries positions but no measures.
		assertTrue(first.getPhenomenonsAsMap().isEmpty());
		OceanotronTrajectoryFeatureVO second = (OceanotronTrajectoryFeatureVO) session.getNextFeatureFromChainProcess().getFeature();
		assertEquals("DRF_102", second.getId());
		LonLatPositionImpl position = (LonLatPositionImpl) second.getLocationValues().getMeasureVOs().get(0).getValue();
		// The longitude keeps its signed form, not the 0..360 form of LonLatPositionConverter.
		assertEquals(-8.2, position.getLongitude());
		assertEquals(45.4, position.getLatitude());
		assertEquals(Arrays.asList(1.0), values(second.getZValues()));
		assertEquals(Status.COMPLETED, session.getNextFeatureFromChainProcess().getStatus());

		// Read after the answer completes, it describes the features just returned: two features,
		// a page starting at DRF_101, and an X minimum of -8.2, at or above the -8.3 bound.
		SubsettedFeatureCollectionMetadataVO subset = session.getSubsettedFeaturesCollectionMetadatas();
		assertEquals(2, subset.getNumberOfFeatures());
		assertEquals("DRF_101", subset.getFirstFeaturetIdInPage());
		assertEquals(-8.2, subset.getSpatioTemporalParameterRanges().get(SpatioTemporalAxisNames.X).getMinValue());
	}

	@Test
	void collectionMetadataDescribesTheDataAndIsIndexed() throws ManagerException {
		// Computed from the data file, since no index has been installed yet in this test.
		DataSetFeatureCollectionMetadataVO metadata = session.getDataSetFeaturesCollectionMetadatas("BAY_PROFILES");
		assertEquals(3, metadata.getNumberOfFeatures());
		assertEquals("PROFILE", metadata.getFeatureType());
		assertEquals(Arrays.asList("VESSEL_A", "VESSEL_B"), metadata.getPlatforms());
		// The range bounds are Objects, so the double literal is boxed and assertEquals(Object,
		// Object) passes only if the stored value is a Double.
		assertEquals(9.8, metadata.getOceanicParameterRanges().get("sea_water_temperature").getMinValue());
		assertEquals(12.5, metadata.getOceanicParameterRanges().get("sea_water_temperature").getMaxValue());
		assertEquals("PSU", metadata.getRecordMetadatas().get("sea_water_salinity").getUnitsOfMeasure());
		assertEquals(-6.0, metadata.getSpatioTemporalParameterRanges().get(SpatioTemporalAxisNames.X).getMinValue());
		assertEquals(100.0, metadata.getSpatioTemporalParameterRanges().get(SpatioTemporalAxisNames.Z).getMaxValue());
		// T bounds are DateTime, so the value is cast and compared by its milliseconds.
		assertEquals(DateTime.parse("2020-01-10T08:00:00Z").getMillis(),
				((DateTime) metadata.getSpatioTemporalParameterRanges().get(SpatioTemporalAxisNames.T).getMinValue()).getMillis());
		assertEquals("m", metadata.getSpatioTemporalParameterCRSs().get(SpatioTemporalAxisNames.Z)
				.getCoordinateSystem().getAxis(0).getUnit().toString());

		// Builds an index that fetches the metadata through the session, then installs it as the
		// whole index map; the same call must then return that exact object, so the session
		// answers from the index instead of recomputing.
		DataSetModelExtractor index = new DataSetModelExtractor(session, "BAY_PROFILES", "PROFILE", true);
		HashMap<String, DataSetModelExtractor> indexes = new HashMap<>();
		indexes.put("BAY_PROFILES", index);
		DataSetManager.getInstance().setDataSetModelExtractorsMap(indexes);
		assertSame(index.getMetadata(), session.getDataSetFeaturesCollectionMetadatas("BAY_PROFILES"));
	}

	@Test
	void missingFilesAndUnknownIdsAreManagerExceptions(@TempDir Path base) throws Exception {
		// An unknown data set id fails with a message that names the id.
		assertTrue(assertThrows(ManagerException.class, () -> session.init(new QueryVO(), "NOWHERE"))
				.getMessage().contains("NOWHERE"));

		// With an empty temporary directory as base, reload must fail and name the missing
		// oceanotron.xml.
		System.setProperty("oceanotron.base.dir", base.toString());
		assertTrue(assertThrows(ManagerException.class, DataSetManager::reload).getMessage().contains("oceanotron.xml"));

		// Copies the three configuration files but no data, so reload succeeds while init fails
		// and names the missing bay_profiles.txt.
		for (String name : new String[] { "oceanotron.xml", "oceanotron.properties", "users.properties" }) {
			Files.copy(new File("src/main/sample", name).toPath(), base.resolve(name));
		}
		DataSetManager.reload();
		assertTrue(assertThrows(ManagerException.class, () -> session.init(new QueryVO(), "BAY_PROFILES"))
				.getMessage().contains("bay_profiles.txt"));
		Files.createDirectory(base.resolve("data"));
		Files.writeString(base.resolve("data/bay_profiles.txt"), "phenomenon TEMP sea_water_temperature degree_Celsius\n"
				+ "PRF_001 VESSEL_A -4.50 47.20 0 2020-01-10T08:00:00Z warm\n");
		assertTrue(assertThrows(ManagerException.class, () -> session.init(new QueryVO(), "BAY_PROFILES"))
				.getMessage().contains("bay_profiles.txt line 2"));
		// Deleting users.properties after the load makes reloadUsers fail and name that file.
		Files.delete(base.resolve("users.properties"));
		assertTrue(assertThrows(ManagerException.class, () -> DataSetManager.getInstance().reloadUsers())
				.getMessage().contains("users.properties"));
	}

	/**
	 * Selects one phenomenon's values as feature.record.<shortName>.value (none when shortName is
	 * null), always adds the x parameter, and sets the given spatio-temporal criteria.
	 */
	private static QueryVO query(String featureType, String shortName, CriteriaSetVO... criteria) {
		QueryVO query = new QueryVO();
		List<String> parameters = new ArrayList<>();
		if (shortName != null) {
			parameters.add("feature.record." + shortName + ".value");
		}
		// The x name depends on the feature type: feature.x for PROFILE, feature.record.x for
		// TRAJECTORY.
		parameters.add(CodeVO.spatioTempCode.x.getCriteriaName(featureType));
		query.setSelectedParametersCriteria(parameters);
		query.setSpatiotemporalCriteria(Arrays.asList(criteria));
		return query;
	}

	/**
	 * Takes the axis name from getCriteriaName, so the criterion uses the feature-level or
	 * per-record form that the feature type expects.
	 */
	private static CriteriaSetVO criterion(CodeVO.spatioTempCode axis, String featureType, Operator operator, double value) {
		CriteriaSetVO criterion = new CriteriaSetVO();
		criterion.setCriteriaName(axis.getCriteriaName(featureType));
		criterion.setOperator(operator);
		criterion.setValue(value);
		return criterion;
	}

	/**
	 * Unwraps a record's measures into their raw values in order, so a whole record can be
	 * compared with one list.
	 */
	private static List<Object> values(RecordVO record) {
		List<Object> values = new ArrayList<>();
		for (MeasureVO measure : record.getMeasureVOs()) {
			values.add(measure.getValue());
		}
		return values;
	}
}
