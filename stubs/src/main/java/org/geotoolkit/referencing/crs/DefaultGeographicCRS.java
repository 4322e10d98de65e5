/*
 * Stand-in for geotoolkit's DefaultGeographicCRS, of which the code uses the WGS84 constant and the
 * type. The geotoolkit referencing served by the registries cannot start on Java 17, so the CRS
 * is Apache SIS's.
 */
package org.geotoolkit.referencing.crs;

import org.apache.sis.referencing.CommonCRS;
import org.opengis.referencing.crs.GeographicCRS;

public class DefaultGeographicCRS extends org.apache.sis.referencing.crs.DefaultGeographicCRS {

	private static final long serialVersionUID = 1L;

	/** WGS 84, longitude first, in degrees. */
	public static final DefaultGeographicCRS WGS84 = new DefaultGeographicCRS(
			CommonCRS.WGS84.normalizedGeographic());

	protected DefaultGeographicCRS(GeographicCRS crs) {
		super(crs);
	}
}
