/*
 * Runs queries on a data set held in a plain text file and hands back its features as value
 * objects. run takes the definition from DataSetManager, parses the file through TextStorageUnit,
 * keeps features by id and records by spatio-temporal criteria in an ordered result map, and sets
 * a cursor over it. getNextFeatureFromChainProcess then turns one entry per call into a feature
 * through toFeature, and describe derives collection metadata from the kept records. The fields
 * hold the state of the last run, so init must come before reading features or asking for the
 * subsetted metadata.
 */
package fr.lorlerex.oceanotron.manager;

import fr.lorlerex.oceanotron.business.storageBusiness.TextStorageUnit;
import fr.lorlerex.oceanotron.business.storageBusiness.TextStorageUnit.StoredFeature;
import fr.lorlerex.oceanotron.dataset.DefineDataSet;
import fr.lorlerex.oceanotron.dataset.Parameter;
import fr.lorlerex.oceanotron.dataset.types.FeatureType;
import fr.lorlerex.oceanotron.manager.dataset.DataSetModelExtractor;
import fr.lorlerex.oceanotron.util.LonLatPositionImpl;
import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;
import fr.lorlerex.oceanotron.valueObject.csml.Phenomenon;
import fr.lorlerex.oceanotron.valueObject.metadata.DataSetFeatureCollectionMetadataVO;
import fr.lorlerex.oceanotron.valueObject.metadata.ParameterRangeVO;
import fr.lorlerex.oceanotron.valueObject.metadata.SpatioTemporalAxisNames;
import fr.lorlerex.oceanotron.valueObject.metadata.SubsettedFeatureCollectionMetadataVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.FeatureResponseVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.MeasureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronPointFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronPointSeriesFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronProfileFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronTrajectoryFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.RecordMetadataVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.RecordVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.Status;
import fr.lorlerex.oceanotron.valueObject.query.CriteriaSetVO;
import fr.lorlerex.oceanotron.valueObject.query.Operator;
import fr.lorlerex.oceanotron.valueObject.query.QueryVO;
import fr.lorlerex.oceanotron.valueObject.utils.CodeVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.sis.geometry.DirectPosition2D;
import org.apache.sis.referencing.CommonCRS;
import org.geotoolkit.referencing.crs.DefaultGeographicCRS;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.opengis.referencing.crs.SingleCRS;
import org.opengis.referencing.crs.TemporalCRS;
import org.opengis.referencing.crs.VerticalCRS;

/**
 * A session on the data sets: a query run by init, its features read one by one, and the
 * metadata of a data set or of the query's result.
 */
public class SessionManager {

	/** The parameter of a data set definition naming its data file, relative to the base folder. */
	public static final String DATA_FILE = "DATA_FILE";

	/** Depth in metres, positive downwards. */
	public static final VerticalCRS DEPTH_CRS = CommonCRS.Vertical.DEPTH.crs();

	/** Milliseconds since 1970-01-01T00:00:00Z. */
	public static final TemporalCRS TIME_CRS = CommonCRS.Temporal.JAVA.crs();

	/**
	 * Matches selected parameter names such as "feature.record.TEMP.value", capturing "TEMP" as a
	 * phenomenon short name; names of any other form select nothing.
	 */
	private static final Pattern SELECTED_VALUE = Pattern.compile("feature\\.record\\.(.+)\\.value");

	/**
	 * State of the last run: the definition, the parsed file, the indexes of the selected value
	 * columns, the kept records of each feature in file order, and the cursor over them; all stay
	 * null until run.
	 */
	private DefineDataSet definition;
	private TextStorageUnit storage;
	private List<Integer> selectedPhenomena;
	private Map<StoredFeature, List<double[]>> result;
	private Iterator<Map.Entry<StoredFeature, List<double[]>>> cursor;

	/**
	 * The metadata of a whole data set: from its index when it has one, else from its data.
	 */
	public DataSetFeatureCollectionMetadataVO getDataSetFeaturesCollectionMetadatas(String ref)
			throws ManagerException {
		// An indexed data set is answered by its DataSetModelExtractor without reading the data
		// file.
		DataSetModelExtractor index = DataSetManager.getInstance().getDataSetModelExtractorsMap().get(ref);
		if (index != null) {
			return index.getMetadata();
		}
		// A separate session runs the unfiltered query, so this session's own result and cursor
		// stay untouched.
		SessionManager whole = new SessionManager();
		whole.run(null, ref);
		return whole.describe(new DataSetFeatureCollectionMetadataVO());
	}

	/**
	 * Runs a query on a data set; its features are then read with getNextFeatureFromChainProcess.
	 */
	public void init(QueryVO query, String ref) throws ManagerException {
		run(query, ref);
	}

	/**
	 * The next feature of the query's result, then a COMPLETED response with no feature.
	 */
	public FeatureResponseVO getNextFeatureFromChainProcess() {
		// Before init, or once every feature was read, the response is COMPLETED with a null
		// feature, so callers read until that status.
		if (cursor == null || !cursor.hasNext()) {
			return new FeatureResponseVO(null, Status.COMPLETED);
		}
		Map.Entry<StoredFeature, List<double[]>> next = cursor.next();
		// Features are built one per call, so only the current feature's kept records become value
		// objects.
		return new FeatureResponseVO(toFeature(next.getKey(), next.getValue()), Status.IN_PROGRESS);
	}

	/**
	 * The metadata of the last query's result, the whole result as one page.
	 */
	public SubsettedFeatureCollectionMetadataVO getSubsettedFeaturesCollectionMetadatas()
			throws ManagerException {
		// result is set only by run, so this metadata needs a query first.
		if (result == null) {
			throw new ManagerException("no query was run in this session");
		}
		SubsettedFeatureCollectionMetadataVO metadata = describe(new SubsettedFeatureCollectionMetadataVO());
		metadata.setNumberOfFeaturesInPage(result.size());
		// The first key of the LinkedHashMap is the first kept feature in file order; an empty
		// result gives a null id.
		metadata.setFirstFeaturetIdInPage(result.isEmpty() ? null : result.keySet().iterator().next().id);
		return metadata;
	}

	/**
	 * Reads the data set and keeps the records that the query selects; a null query selects all
	 * features, all records and all phenomena.
	 */
	private void run(QueryVO query, String ref) throws ManagerException {
		DataSetManager manager = DataSetManager.getInstance();
		definition = manager.getDataSetDefinition(ref);
		String dataFile = parameter(definition, DATA_FILE);
		if (dataFile == null) {
			throw new ManagerException("dataset " + ref + " has no " + DATA_FILE + " parameter");
		}
		File file = new File(manager.getBaseDir(), dataFile);
		try {
			// The file is parsed again on every run; a malformed line becomes a ManagerException
			// whose message carries the file name and line number.
			storage = new TextStorageUnit(file);
		} catch (IOException e) {
			throw new ManagerException("cannot read data file " + file + ": " + e.getMessage(), e);
		}
		// Holds column indexes into storage.getPhenomena(), not names, so toFeature and describe
		// find the values at FIRST_VALUE + index.
		selectedPhenomena = new ArrayList<Integer>();
		Set<String> selectedNames = new LinkedHashSet<String>();
		if (query != null) {
			// With a query that selects no such name, no phenomenon is selected: records are still
			// kept, but features carry no values.
			for (String parameter : query.getSelectedParametersCriteria()) {
				Matcher matcher = SELECTED_VALUE.matcher(parameter);
				if (matcher.matches()) {
					selectedNames.add(matcher.group(1));
				}
			}
		}
		for (int i = 0; i < storage.getPhenomena().size(); i++) {
			// Example: columns TEMP and PSAL with the selection feature.record.PSAL.value give
			// selectedPhenomena [1]; a null query gives [0, 1].
			if (query == null || selectedNames.contains(storage.getPhenomena().get(i).getShortName())) {
				selectedPhenomena.add(i);
			}
		}
		Set<String> ids = new LinkedHashSet<String>();
		List<CriteriaSetVO> criteria = new ArrayList<CriteriaSetVO>();
		if (query != null) {
			for (Object id : query.getIdCriteria()) {
				// Ids are compared as text, so an id of any type matches when its String.valueOf
				// form equals the file's feature id.
				ids.add(String.valueOf(id));
			}
			criteria.addAll(query.getSpatiotemporalCriteria());
		}
		result = new LinkedHashMap<StoredFeature, List<double[]>>();
		for (StoredFeature feature : storage.getFeatures()) {
			// An empty id set means no id filter.
			if (!ids.isEmpty() && !ids.contains(feature.id)) {
				continue;
			}
			List<double[]> kept = new ArrayList<double[]>();
			for (double[] record : feature.records) {
				// The feature's first record in the file, not its first kept record, stands for
				// criteria on the feature itself.
				if (accepts(criteria, record, feature.records.get(0))) {
					kept.add(record);
				}
			}
			// Features with no record left are dropped, so every list in result holds at least one
			// record, which toFeature relies on for its first record.
			if (!kept.isEmpty()) {
				result.put(feature, kept);
			}
		}
		cursor = result.entrySet().iterator();
	}

	/**
	 * A criterion named "feature.record.&lt;axis&gt;" tests the record's own value, one named
	 * "feature.&lt;axis&gt;" the value of the feature, which is that of its first record.
	 */
	private static boolean accepts(List<CriteriaSetVO> criteria, double[] record, double[] first) {
		for (CriteriaSetVO criterion : criteria) {
			String name = criterion.getCriteriaName();
			// The axis is the last dotted part of the name, looked up in spatioTempCode, and its
			// ordinal is used directly as the record position; an unknown axis name throws
			// IllegalArgumentException from valueOf.
			int axis = CodeVO.spatioTempCode.valueOf(name.substring(name.lastIndexOf('.') + 1)).ordinal();
			double value = name.contains(".record.") ? record[axis] : first[axis];
			// GREATER_EQUAL rejects values below the bound and any other operator rejects values
			// above it: with bound 10, GREATER_EQUAL rejects 5 and keeps 10, another operator
			// rejects 12. Comparisons with NaN are false, so a NaN value passes both, and a record
			// must pass every criterion to be kept.
			if (criterion.getOperator() == Operator.GREATER_EQUAL ? value < criterion.getValue()
					: value > criterion.getValue()) {
				return false;
			}
		}
		return true;
	}

	private static String parameter(DefineDataSet definition, String name) {
		String content = null;
		for (Parameter parameter : definition.getParameter()) {
			// The loop does not stop at the first match, so a repeated name yields its last
			// content; an absent name yields null.
			if (parameter.getName().equals(name)) {
				content = parameter.getContent();
			}
		}
		return content;
	}

	private FeatureType featureType() {
		// DataSetType and FeatureType list the same four constants, so the name maps one to the
		// other.
		return FeatureType.valueOf(definition.getType().toString());
	}

	/**
	 * The value object of the data set's feature type for the kept records of a feature.
	 */
	private AbstractFeature toFeature(StoredFeature stored, List<double[]> records) {
		// Never empty here, since run keeps no feature without records.
		double[] first = records.get(0);
		AbstractFeature feature;
		switch (featureType()) {
		case PROFILE:
			OceanotronProfileFeatureVO profile = new OceanotronProfileFeatureVO();
			// A profile takes its position and time from the first kept record, with the depths of
			// all kept records as its vertical axis.
			profile.setLocation(new DirectPosition2D(DefaultGeographicCRS.WGS84,
					first[TextStorageUnit.LONGITUDE], first[TextStorageUnit.LATITUDE]));
			profile.setTime(new DateTime((long) first[TextStorageUnit.TIME], DateTimeZone.UTC));
			profile.setZCoordinateReferenceSystem(DEPTH_CRS);
			profile.setZValues(column(records, TextStorageUnit.DEPTH));
			feature = profile;
			break;
		case POINTSERIES:
			// A point series takes a fixed position and depth from the first kept record and the
			// times of all kept records.
			OceanotronPointSeriesFeatureVO series = new OceanotronPointSeriesFeatureVO();
			series.setLocation(new DirectPosition2D(DefaultGeographicCRS.WGS84,
					first[TextStorageUnit.LONGITUDE], first[TextStorageUnit.LATITUDE]));
			series.setZ(first[TextStorageUnit.DEPTH]);
			series.setTimeCoordinateReferenceSystem(TIME_CRS);
			series.setTimeValues(column(records, TextStorageUnit.TIME));
			feature = series;
			break;
		case TRAJECTORY:
			// A trajectory has no single location; the LONGITUDE column becomes one longitude and
			// latitude pair per record.
			OceanotronTrajectoryFeatureVO trajectory = new OceanotronTrajectoryFeatureVO();
			trajectory.setTimeCoordinateReferenceSystem(TIME_CRS);
			trajectory.setZCoordinateReferenceSystem(DEPTH_CRS);
			trajectory.setTimeValues(column(records, TextStorageUnit.TIME));
			trajectory.setZValues(column(records, TextStorageUnit.DEPTH));
			trajectory.setLocationValues(column(records, TextStorageUnit.LONGITUDE));
			feature = trajectory;
			break;
		default:
			// Covers POINT: only the first kept record is used.
			OceanotronPointFeatureVO point = new OceanotronPointFeatureVO();
			point.setLocation(new DirectPosition2D(DefaultGeographicCRS.WGS84,
					first[TextStorageUnit.LONGITUDE], first[TextStorageUnit.LATITUDE]));
			point.setZ(first[TextStorageUnit.DEPTH]);
			point.setTime(new DateTime((long) first[TextStorageUnit.TIME], DateTimeZone.UTC));
			feature = point;
		}
		feature.setId(stored.id);
		feature.setPlatformCode(stored.platformCode);
		feature.setName(stored.id);
		feature.setDescription(definition.getName());
		feature.setValueClass(Double.class);
		List<String> available = new ArrayList<String>();
		for (int i = 0; i < storage.getPhenomena().size(); i++) {
			Phenomenon phenomenon = storage.getPhenomena().get(i);
			RecordVO values = column(records, TextStorageUnit.FIRST_VALUE + i);
			// available names every phenomenon with at least one non-NaN value among the kept
			// records, selected or not; only selected ones are attached with their values.
			if (range(records, TextStorageUnit.FIRST_VALUE + i) != null) {
				available.add(phenomenon.getShortName());
			}
			if (selectedPhenomena.contains(i)) {
				feature.addPhenomenon(phenomenon, storage.getUnit(i), values);
			}
		}
		// Times come from parsed dates and are never NaN, so this range is not null.
		double[] time = range(records, TextStorageUnit.TIME);
		Map<String, String> metadata = feature.getOptionalMetadataMap();
		metadata.put(CodeVO.featureMetadata.available_phenomenons.name(), String.join(",", available));
		metadata.put(CodeVO.featureMetadata.filename.name(), storage.getFile().getName());
		metadata.put(CodeVO.featureMetadata.fileindex.name(), String.valueOf(stored.fileIndex));
		// The update date is the data file's last-modified time in UTC.
		metadata.put(CodeVO.featureMetadata.date_update.name(),
				new DateTime(storage.getFile().lastModified(), DateTimeZone.UTC).toString());
		// Kept times in epoch milliseconds, e.g. records at 1000 and 5000 give t.valid_min 1000
		// and t.valid_max 5000.
		metadata.put("t.valid_min", String.valueOf((long) time[0]));
		metadata.put("t.valid_max", String.valueOf((long) time[1]));
		return feature;
	}

	/**
	 * One position of the records as measures: Double values, Long times, or LonLatPositionImpl
	 * locations for the longitude.
	 */
	private static RecordVO column(List<double[]> records, int position) {
		RecordVO column = new RecordVO();
		for (double[] record : records) {
			// Values are boxed as Double unless replaced below; times become Long, and the
			// longitude position becomes a pair built from the same record's longitude and
			// latitude.
			Object value = record[position];
			if (position == TextStorageUnit.TIME) {
				value = (long) record[position];
			} else if (position == TextStorageUnit.LONGITUDE) {
				value = new LonLatPositionImpl(record[TextStorageUnit.LONGITUDE], record[TextStorageUnit.LATITUDE]);
			}
			column.getMeasureVOs().add(new MeasureVO(value));
		}
		return column;
	}

	/**
	 * The smallest and largest value at one position of the records, NaN left out; null when
	 * there is none.
	 */
	private static double[] range(List<double[]> records, int position) {
		// range is created at the first non-NaN value; values 3, NaN, 1, 7 give [1, 7].
		double[] range = null;
		for (double[] record : records) {
			double value = record[position];
			if (Double.isNaN(value)) {
				continue;
			}
			if (range == null) {
				range = new double[] { value, value };
			}
			range[0] = Math.min(range[0], value);
			range[1] = Math.max(range[1], value);
		}
		return range;
	}

	/**
	 * Fills the metadata of the records that the last run kept.
	 */
	private <T extends DataSetFeatureCollectionMetadataVO> T describe(T metadata) {
		// The kept records of all features are pooled so the ranges below span the whole result.
		List<double[]> records = new ArrayList<double[]>();
		List<String> platforms = new ArrayList<String>();
		List<String> featureMetadatas = new ArrayList<String>();
		for (Map.Entry<StoredFeature, List<double[]>> feature : result.entrySet()) {
			records.addAll(feature.getValue());
			// Each platform code appears once, in the order first seen.
			if (!platforms.contains(feature.getKey().platformCode)) {
				platforms.add(feature.getKey().platformCode);
			}
			// Only the first feature is built to read the key names; an empty result leaves the
			// list empty.
			if (featureMetadatas.isEmpty()) {
				// every feature carries the same metadata names
				featureMetadatas.addAll(toFeature(feature.getKey(), feature.getValue()).getOptionalMetadataMap().keySet());
			}
		}
		metadata.setDataSetName(definition.getName());
		metadata.setQualityProtocol(parameter(definition, "QUALITY_PROTOCOL"));
		metadata.setExternalDocumentation(parameter(definition, "EXTERNAL_DOCUMENTATION"));
		metadata.setThesaurus(parameter(definition, "THESAURUS"));
		metadata.setFeatureType(featureType().toString());
		metadata.setNumberOfFeatures(result.size());
		metadata.setValueClass(Double.class);
		metadata.setPlatforms(platforms);
		metadata.setFeatureMetadatas(featureMetadatas);
		Map<String, String> optionalMetadata = new LinkedHashMap<String, String>();
		// Every definition parameter, DATA_FILE included, is exposed as optional metadata; a
		// repeated name keeps its last content.
		for (Parameter parameter : definition.getParameter()) {
			optionalMetadata.put(parameter.getName(), parameter.getContent());
		}
		metadata.setOptionalMetadataMap(optionalMetadata);

		Map<String, ParameterRangeVO> oceanicRanges = new LinkedHashMap<String, ParameterRangeVO>();
		Map<String, Phenomenon> phenomenons = new LinkedHashMap<String, Phenomenon>();
		Map<String, RecordMetadataVO> recordMetadatas = new LinkedHashMap<String, RecordMetadataVO>();
		// Only selected phenomena with at least one non-NaN value are listed, keyed by standard
		// name, so a later column with the same standard name replaces an earlier one.
		for (int i : selectedPhenomena) {
			Phenomenon phenomenon = storage.getPhenomena().get(i);
			double[] range = range(records, TextStorageUnit.FIRST_VALUE + i);
			if (range == null) {
				continue;
			}
			oceanicRanges.put(phenomenon.getStandardName(), new ParameterRangeVO(range[0], range[1]));
			phenomenons.put(phenomenon.getStandardName(), phenomenon);
			recordMetadatas.put(phenomenon.getStandardName(),
					new RecordMetadataVO(Collections.singletonList("value"), storage.getUnit(i)));
		}
		metadata.setOceanicParameterRanges(oceanicRanges);
		metadata.setPhenomenonsAsMap(phenomenons);
		metadata.setRecordMetadatas(recordMetadatas);

		Map<SpatioTemporalAxisNames, SingleCRS> crss = new EnumMap<SpatioTemporalAxisNames, SingleCRS>(SpatioTemporalAxisNames.class);
		crss.put(SpatioTemporalAxisNames.X, DefaultGeographicCRS.WGS84);
		crss.put(SpatioTemporalAxisNames.Y, DefaultGeographicCRS.WGS84);
		crss.put(SpatioTemporalAxisNames.Z, DEPTH_CRS);
		crss.put(SpatioTemporalAxisNames.T, TIME_CRS);
		metadata.setSpatioTemporalParameterCRSs(crss);

		Map<SpatioTemporalAxisNames, ParameterRangeVO> ranges = new EnumMap<SpatioTemporalAxisNames, ParameterRangeVO>(SpatioTemporalAxisNames.class);
		for (SpatioTemporalAxisNames axis : SpatioTemporalAxisNames.values()) {
			// As in accepts, the axis ordinal is the record position; an empty result, or an axis
			// whose values are all NaN, gets a range with null bounds.
			double[] range = range(records, axis.ordinal());
			Object min = range == null ? null : range[0];
			Object max = range == null ? null : range[1];
			// Time bounds are turned from epoch milliseconds into UTC DateTime values, while the
			// other axes keep plain doubles.
			if (range != null && axis == SpatioTemporalAxisNames.T) {
				min = new DateTime((long) range[0], DateTimeZone.UTC);
				max = new DateTime((long) range[1], DateTimeZone.UTC);
			}
			ranges.put(axis, new ParameterRangeVO(min, max));
		}
		metadata.setSpatioTemporalParameterRanges(ranges);
		return metadata;
	}
}
