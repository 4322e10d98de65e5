/*
 * Stand-in for geotoolkit's CRS utility, of which the frontdesks call decode alone. The geotoolkit
 * referencing served by the registries cannot start on Java 17, so the work is handed on to
 * Apache SIS.
 */
package org.geotoolkit.referencing;

import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.util.FactoryException;

public final class CRS {

	private CRS() {
	}

	/**
	 * The coordinate reference system of an authority code such as "CRS:84" or "EPSG:4326".
	 */
	public static CoordinateReferenceSystem decode(String code)
			throws NoSuchAuthorityCodeException, FactoryException {
		return org.apache.sis.referencing.CRS.forCode(code);
	}
}
