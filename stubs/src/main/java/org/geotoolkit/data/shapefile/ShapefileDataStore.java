/*
 * Stand-in for geotoolkit's ShapefileDataStore, which no registry serves. It writes an ESRI
 * shapefile for the .shp path given: the .shp and .shx files (Point shapes for a JTS Point
 * geometry attribute, PolyLine shapes for a JTS LineString one) and, through JavaDBF, the .dbf
 * file with one character column per String attribute, named with at most 10 characters.
 */
package org.geotoolkit.data.shapefile;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.geotoolkit.storage.DataStoreException;
import org.opengis.feature.Feature;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Unlike geotoolkit's store, which writes polygon and multi-part shapes and a .prj file too, this
 * stub handles only Point and LineString geometries, and it rewrites the .shp, .shx and .dbf files
 * from every feature held in memory on each call.
 */
public class ShapefileDataStore {

	private static final int POINT = 1;
	private static final int POLYLINE = 3;

	private final String basePath;
	private SimpleFeatureType type;
	private String geometryAttribute;
	private int shapeType;
	private final List<String> columns = new ArrayList<String>();
	private final List<SimpleFeature> features = new ArrayList<SimpleFeature>();

	public ShapefileDataStore(URL url) {
		String path = new File(URI.create(url.toString())).getPath();
		basePath = path.endsWith(".shp") ? path.substring(0, path.length() - 4) : path;
	}

	/**
	 * Takes the feature type and writes the files with no feature.
	 */
	public void createSchema(String name, SimpleFeatureType type) throws DataStoreException {
		this.type = type;
		for (String attribute : type.getAttributeNames()) {
			Class<?> binding = type.getBinding(attribute);
			// Any other geometry class gets no shape here, so a type with only such geometry fails
			// below, where geotoolkit's store accepts polygons and multi-geometries.
			if (binding == Point.class || binding == LineString.class) {
				geometryAttribute = attribute;
				shapeType = binding == Point.class ? POINT : POLYLINE;
			} else if (binding == String.class) {
				columns.add(attribute);
			}
		}
		if (geometryAttribute == null) {
			throw new DataStoreException(name + " has no Point or LineString attribute");
		}
		write();
	}

	/**
	 * Adds the features and writes the files again with all the features added so far.
	 */
	public void addFeatures(String name, Collection<? extends Feature> added) throws DataStoreException {
		if (type == null) {
			throw new DataStoreException("no schema was created for " + name);
		}
		for (Feature feature : added) {
			features.add((SimpleFeature) feature);
		}
		write();
	}

	private void write() throws DataStoreException {
		List<byte[]> contents = new ArrayList<byte[]>();
		double[] box = null;
		for (SimpleFeature feature : features) {
			Coordinate[] points = ((com.vividsolutions.jts.geom.Geometry) feature.getAttribute(geometryAttribute)).getCoordinates();
			double[] featureBox = box(points);
			box = box == null ? featureBox : new double[] { Math.min(box[0], featureBox[0]),
					Math.min(box[1], featureBox[1]), Math.max(box[2], featureBox[2]), Math.max(box[3], featureBox[3]) };
			contents.add(shape(points, featureBox));
		}
		if (box == null) {
			box = new double[4];
		}
		int shpLength = 100;
		for (byte[] content : contents) {
			shpLength += 8 + content.length;
		}
		try (OutputStream shp = new FileOutputStream(basePath + ".shp");
				OutputStream shx = new FileOutputStream(basePath + ".shx")) {
			shp.write(header(shpLength, box));
			shx.write(header(100 + 8 * contents.size(), box));
			int offset = 100;
			for (int i = 0; i < contents.size(); i++) {
				byte[] content = contents.get(i);
				ByteBuffer index = ByteBuffer.allocate(8).putInt(offset / 2).putInt(content.length / 2);
				shx.write(index.array());
				shp.write(ByteBuffer.allocate(8).putInt(i + 1).putInt(content.length / 2).array());
				shp.write(content);
				offset += 8 + content.length;
			}
			writeDbf();
		} catch (IOException e) {
			throw new DataStoreException("cannot write " + basePath + ".shp: " + e.getMessage(), e);
		}
	}

	private static double[] box(Coordinate[] points) {
		double[] box = { points[0].x, points[0].y, points[0].x, points[0].y };
		for (Coordinate point : points) {
			box[0] = Math.min(box[0], point.x);
			box[1] = Math.min(box[1], point.y);
			box[2] = Math.max(box[2], point.x);
			box[3] = Math.max(box[3], point.y);
		}
		return box;
	}

	/**
	 * The 100 bytes that open the .shp and .shx files; the length is in bytes.
	 */
	private byte[] header(int length, double[] box) {
		ByteBuffer header = ByteBuffer.allocate(100);
		header.putInt(9994).position(24);
		header.putInt(length / 2);
		header.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(shapeType);
		for (double bound : box) {
			header.putDouble(bound);
		}
		return header.array();
	}

	/**
	 * The content of a record: a point, or a polyline of one part.
	 */
	private byte[] shape(Coordinate[] points, double[] box) {
		ByteBuffer shape = ByteBuffer.allocate(shapeType == POINT ? 20 : 44 + 4 + 16 * points.length)
				.order(ByteOrder.LITTLE_ENDIAN);
		shape.putInt(shapeType);
		if (shapeType == POINT) {
			return shape.putDouble(points[0].x).putDouble(points[0].y).array();
		}
		for (double bound : box) {
			shape.putDouble(bound);
		}
		shape.putInt(1).putInt(points.length).putInt(0);
		for (Coordinate point : points) {
			shape.putDouble(point.x).putDouble(point.y);
		}
		return shape.array();
	}

	private void writeDbf() throws IOException {
		DBFField[] fields = new DBFField[columns.size()];
		for (int i = 0; i < fields.length; i++) {
			String column = columns.get(i);
			int width = 1;
			for (SimpleFeature feature : features) {
				Object value = feature.getAttribute(column);
				width = Math.max(width, value == null ? 0 : value.toString().length());
			}
			fields[i] = new DBFField(column.substring(0, Math.min(10, column.length())),
					DBFDataType.CHARACTER, Math.min(254, width));
		}
		try (OutputStream dbf = new FileOutputStream(basePath + ".dbf")) {
			DBFWriter writer = new DBFWriter(dbf, StandardCharsets.ISO_8859_1);
			writer.setFields(fields);
			for (SimpleFeature feature : features) {
				Object[] record = new Object[fields.length];
				for (int i = 0; i < record.length; i++) {
					record[i] = feature.getAttribute(columns.get(i));
				}
				writer.addRecord(record);
			}
			writer.close();
		}
	}
}
