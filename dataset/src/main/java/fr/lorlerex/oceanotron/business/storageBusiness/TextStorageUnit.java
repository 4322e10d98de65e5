package fr.lorlerex.oceanotron.business.storageBusiness;

import fr.lorlerex.oceanotron.valueObject.csml.Phenomenon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * A data file in plain text. Blank lines and lines starting with '#' are skipped. A line
 * "phenomenon &lt;short name&gt; &lt;standard name&gt; &lt;unit&gt;" declares the next value
 * column. Every other line is a record: feature id, platform code, longitude (-180..180),
 * latitude, depth, ISO-8601 time, then one value per declared phenomenon (NaN when missing). The
 * records of a feature share its id and keep their order in the file.
 */
public class TextStorageUnit {

	/** Positions in a record: longitude, latitude, depth, time in epoch ms, then the values. */
	public static final int LONGITUDE = 0, LATITUDE = 1, DEPTH = 2, TIME = 3, FIRST_VALUE = 4;

	private final File file;
	private final List<Phenomenon> phenomena = new ArrayList<Phenomenon>();
	private final List<String> units = new ArrayList<String>();
	private final Map<String, StoredFeature> features = new LinkedHashMap<String, StoredFeature>();

	public TextStorageUnit(File file) throws IOException {
		this.file = file;
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line;
			int lineNumber = 0;
			while ((line = reader.readLine()) != null) {
				lineNumber++;
				String[] fields = line.trim().split("\\s+");
				if (line.trim().isEmpty() || fields[0].startsWith("#")) {
					continue;
				}
				try {
					read(fields);
				} catch (RuntimeException e) {
					throw new IOException(file.getName() + " line " + lineNumber + ": " + e.getMessage(), e);
				}
			}
		}
	}

	private void read(String[] fields) {
		if (fields[0].equals("phenomenon")) {
			if (fields.length != 4) {
				throw new IllegalArgumentException("a phenomenon needs a short name, a standard name and a unit");
			}
			phenomena.add(new Phenomenon(fields[1], fields[2]));
			units.add(fields[3]);
			return;
		}
		if (fields.length != FIRST_VALUE + 2 + phenomena.size()) {
			throw new IllegalArgumentException("expected " + (FIRST_VALUE + 2 + phenomena.size())
					+ " fields, found " + fields.length);
		}
		double[] record = new double[FIRST_VALUE + phenomena.size()];
		for (int i = 0; i < record.length; i++) {
			String field = fields[i + 2];
			record[i] = i == TIME ? DateTime.parse(field).getMillis() : Double.parseDouble(field);
		}
		StoredFeature feature = features.get(fields[0]);
		if (feature == null) {
			feature = new StoredFeature(fields[0], fields[1], features.size());
			features.put(feature.id, feature);
		}
		feature.records.add(record);
	}

	public File getFile() {
		return file;
	}

	/**
	 * In the order of the value columns.
	 */
	public List<Phenomenon> getPhenomena() {
		return phenomena;
	}

	public String getUnit(int phenomenon) {
		return units.get(phenomenon);
	}

	/**
	 * In the order of their first record in the file.
	 */
	public List<StoredFeature> getFeatures() {
		return new ArrayList<StoredFeature>(features.values());
	}

	/**
	 * The records of one feature of the file.
	 */
	public static class StoredFeature {
		public final String id;
		public final String platformCode;
		public final int fileIndex;
		public final List<double[]> records = new ArrayList<double[]>();

		StoredFeature(String id, String platformCode, int fileIndex) {
			this.id = id;
			this.platformCode = platformCode;
			this.fileIndex = fileIndex;
		}
	}
}
